package cn.dornezo.passguard;

import android.view.MotionEvent;
import android.view.View;

final class TouchReleaseListener implements View.OnTouchListener 
{
	private PassGuardKeyboard keyboard;

	TouchReleaseListener(PassGuardKeyboard paramPassGuardKeyboard) {
		this.keyboard = paramPassGuardKeyboard;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int i = paramMotionEvent.getAction();
		// Action values 1 and 3 are ACTION_UP and ACTION_CANCEL; both end a long-press delete
		// loop.
		if (i == 1 || i == 3) {
			this.keyboard.isLongPressing = false;
		}
		// Returns false so the click and long-click listeners still receive the event.
		return false;
	}
}

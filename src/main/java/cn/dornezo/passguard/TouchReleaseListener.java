/*
 * Watches every touch on the view it is attached to and clears the keyboard's isLongPressing flag
 * when the finger lifts or the gesture is cancelled. LongPressThread's delete loop then stops at
 * its next check. Returning false lets the touch still reach the view's own handling.
 */
package cn.dornezo.passguard;

import android.view.MotionEvent;
import android.view.View;

final class TouchReleaseListener implements View.OnTouchListener 
{
	private PassGuardKeyboard keyboard;

	TouchReleaseListener(PassGuardKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// Release and cancel both end a long-press delete loop.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			this.keyboard.isLongPressing = false;
		}
		return false;
	}
}

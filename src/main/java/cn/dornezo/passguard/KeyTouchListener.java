/*
 * Shows a key-preview bubble when a key is pressed and hides it when the key is released. Both
 * steps use the same three-part test: the keyboard is not a numpad, the view's string tag is one
 * character other than space, and the screen is in portrait. A bubble shown on down is therefore
 * the one hidden on up, provided the orientation has not changed in between.
 */
package cn.dornezo.passguard;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

/*实现OnTouchListener接口*/
final class KeyTouchListener implements android.view.View.OnTouchListener
{
    /*加密键盘*/
	private PassGuardKeyboard keyboard;
	
	KeyTouchListener(PassGuardKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	/*重写OnTouch事件*/
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
        /*按钮名字*/
		String str = (String) view.getTag();
		// Keys that reach the letter-keyboard checks need a non-null String tag, because
		// str.length() is called on it.
		int act = event.getAction();

	    switch (act) 
		{
	    case MotionEvent.ACTION_DOWN :
	    	/*确认屏幕位置（全局）*/
	    	int[] buttonPosition = new int[2];
	    	/*将位置存储到数组里*/
	    	view.getLocationOnScreen(buttonPosition);
	    	
	    	/*按钮宽度和高度的两倍*/
	    	int tipWidth = view.getWidth() << 1;
	    	// The bubble is twice the key's size each way, so a 40x60 px key gets an 80x120 px
	    	// tip.
	    	int tipHeight = view.getHeight() << 1;
	    	
	    	/*判断是否是数字键盘*/
	    	if ( !(Boolean) keyboard.getOption(KeyboardOption.IS_NUMPAD)) 
	    	{
			    /*判断按钮的可变性：竖版显示*/
			    if ((str.length() == 1) && !str.equals(" ") 
			    	&& (keyboard.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))
			    {
				    // Bubbles show only on letter keyboards, for one-character tags other than
				    // space, in portrait; the bubble is centred on the key.
				    keyboard.showTip(str, buttonPosition[0] + view.getWidth() / 2, buttonPosition[1] + view.getHeight() / 2, tipWidth, tipHeight, buttonPosition);
			    }
			}

	    	break;
	    case MotionEvent.ACTION_UP:
	    	if ( !(Boolean) keyboard.getOption(KeyboardOption.IS_NUMPAD)) 
			{
			    if ((str.length() == 1) && !str.equals(" ") && (keyboard.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT))
			    {
				    keyboard.hideTip(str);
			    }
			}
	    	
	    	break;
	    }

		// Returning false leaves the touch unconsumed, so the key's click and long-click listeners
		// still fire.
		return false;
	}
}

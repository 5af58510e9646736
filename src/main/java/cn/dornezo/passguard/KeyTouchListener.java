package cn.dornezo.passguard;

import android.view.MotionEvent;
import android.view.View;

/*实现OnTouchListener接口*/
final class KeyTouchListener implements android.view.View.OnTouchListener
{
    /*加密键盘*/
	private PassGuardKeyboard keyboard;
	
	KeyTouchListener(PassGuardKeyboard paramPassGuardKeyboard)
	{
		this.keyboard = paramPassGuardKeyboard;
	}

	/*重写OnTouch事件*/
	@Override
	public final boolean onTouch(View paramView,MotionEvent paramMotionEvent)
	{
        /*按钮名字*/
		String str = (String) paramView.getTag();
		int act = paramMotionEvent.getAction();

	    switch (act) 
		{
	    case MotionEvent.ACTION_DOWN :
	    	/*确认屏幕位置（全局）*/
	    	int[] ButtonGlobalPosition = new int[2];
	    	/*将位置存储到数组里*/
	    	paramView.getLocationOnScreen(ButtonGlobalPosition);
	    	
	    	/*按钮宽度和高度的两倍*/
	    	int cxh = paramView.getWidth() << 1;
	    	// Twice the key's width and height are passed to showTip as the bubble size.
	    	int cxv = paramView.getHeight() << 1;
	    	
	    	/*判断是否是数字键盘*/
	    	if ( !((Boolean) keyboard.getOption(KeyboardOption.IS_NUMPAD)).booleanValue()) 
	    	{
			    /*判断按钮的可变性：竖版显示*/
			    if ((str.length() == 1) && (str.compareTo(" ") != 0) 
			    	&& (keyboard.context.getResources().getConfiguration().orientation == 1))
			    {
				    // Bubbles show only on letter keyboards, for one-character tags other than
				    // space, in orientation 1, which is portrait; the bubble is centred on the
				    // key.
				    keyboard.showTip(str, ButtonGlobalPosition[0] + paramView.getWidth() / 2, ButtonGlobalPosition[1] + paramView.getHeight() / 2, cxh, cxv, ButtonGlobalPosition);
			    }
			}

	    	break;
	    case MotionEvent.ACTION_UP:
	    	if ( !((Boolean) keyboard.getOption(KeyboardOption.IS_NUMPAD)).booleanValue()) 
			{
			    // Same test as on press, so hideTip is called only for keys that received showTip.
			    if ((str.length() == 1) && (str.compareTo(" ") != 0) && (keyboard.context.getResources().getConfiguration().orientation == 1))
			    {
				    keyboard.hideTip(str);
			    }
			}
	    	
	    	break;
	    }

		// Returns false so the click listener still receives the touch.
		return false;
	}
}

/*
 * Starts a repeating delete on a long press. It sets the keyboard's isLongPressing flag and
 * launches a LongPressThread, which keeps deleting until TouchReleaseListener clears the flag.
 */
package cn.dornezo.passguard;

import android.view.View;

final class LongPressListener implements View.OnLongClickListener {

	PassGuardKeyboard keyboard;

	LongPressListener(PassGuardKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	
	/*要注意的一点是：
	 * 如果同时为一个按钮添加了长按和点击监听，当手指长按时，长按回调函数会被优先执行，
	 * 并且它的return返回值将决定是否继续执行点击回调函数。
	 * 如果长按回调函数的return返回true的话，系统就会认为长按事件已经被处理，将不再继续执行点击回调函数
	*/
	@Override
	public final boolean onLongClick(View view) {
		//启动长按线程
		this.keyboard.isLongPressing = true;
		new LongPressThread(this).start();
		return false;// 禁用震动
	}
}

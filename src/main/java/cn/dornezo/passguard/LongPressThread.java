/*
 * Posts a LongPressRunnable to the keyboard's handler every 100 ms while isLongPressing stays
 * true, so a held key deletes about ten characters a second.
 */
package cn.dornezo.passguard;

final class LongPressThread extends Thread 
{
	LongPressListener listener;

	LongPressThread(LongPressListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			while (this.listener.keyboard.isLongPressing) {
				this.listener.keyboard.handler.post(new LongPressRunnable(this));
				sleep(100L);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

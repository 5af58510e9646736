/*
 * Sleeps 500 ms, then posts a MaskRunnable to the keyboard's handler so the text box is masked on
 * the UI thread.
 */
package cn.dornezo.passguard;

/*隐藏字符延迟线程*/
/*用来掩盖text内容*/
final class MaskDelayThread extends Thread {

	KeyboardClickListener listener;

	MaskDelayThread(KeyboardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			sleep(500L);
			this.listener.keyboard.handler.post(new MaskRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

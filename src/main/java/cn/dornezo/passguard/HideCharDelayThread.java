/*
 * Sleeps 500 ms off the UI thread, then posts a HideCharRunnable to the keyboard's handler so the
 * input box text is masked on the UI thread.
 */
package cn.dornezo.passguard;

/*隐藏字符延迟线程*/
final class HideCharDelayThread extends Thread {

	KeyboardClickListener listener;

	HideCharDelayThread(KeyboardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			sleep(500L);
			this.listener.keyboard.handler.post(new HideCharRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

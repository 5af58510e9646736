/*
 * Runs on the keyboard's handler and masks the input box text, which it reaches through the delay
 * thread's listener.
 */
package cn.dornezo.passguard;

final class HideCharRunnable implements Runnable {

	private HideCharDelayThread thread;

	HideCharRunnable(HideCharDelayThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		this.thread.listener.keyboard.inputBox.maskText();
	}
}

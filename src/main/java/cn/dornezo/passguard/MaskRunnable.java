/*
 * Runs on the keyboard's handler and masks the text box, which it reaches through the delay
 * thread's listener.
 */
package cn.dornezo.passguard;

final class MaskRunnable implements Runnable {

	private MaskDelayThread thread;

	MaskRunnable(MaskDelayThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		this.thread.listener.keyboard.textBox.maskText();
	}
}

/*
 * Deletes one character on the UI thread for each tick of the long-press loop. It removes the
 * buffer's last character when IS_ENCRYPT is on and the text box's when IS_NEED_TEXTVIEW is on,
 * and always deletes from the input box.
 */
package cn.dornezo.passguard;

final class LongPressRunnable implements Runnable {

	private LongPressThread thread;

	LongPressRunnable(LongPressThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if ((Boolean) this.thread.listener.keyboard.getOption(KeyboardOption.IS_ENCRYPT)) {
			this.thread.listener.keyboard.deleteLastEncrypted();
		}
		if ((Boolean) this.thread.listener.keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW)) {
			this.thread.listener.keyboard.textBox.deleteChar();
		}
		this.thread.listener.keyboard.inputBox.deleteChar();
	}
}

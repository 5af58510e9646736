/*
 * When IS_WEBVIEW is set, builds a display string from the keyboard's state and passes it to the
 * page's addText function. The call goes through a javascript: URL, together with webInputId.
 */
package cn.dornezo.passguard;

final class WebViewInputRunnable implements Runnable {

	private PassGuardKeyboard keyboard;

	WebViewInputRunnable(PassGuardKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void run()
	{
		if( (Boolean) keyboard.getOption(KeyboardOption.IS_WEBVIEW) )
		{
			String txt = this.keyboard.editText.getText().toString();
			String decryptStr = "";
			if (this.keyboard.encryptedText != null && this.keyboard.encryptedText.length() > 0) { decryptStr = PassGuardEncrypt.Decrypt(this.keyboard.encryptedText, this.keyboard.decryptKey); }
			// Without a text box, the display length is taken from the decrypted buffer instead of
			// editText.
			txt = (!(Boolean) this.keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW)) ? decryptStr : txt;
			// In encrypt mode the page receives a prefix of maskTemplate as long as txt, so
			// maskTemplate must be at least that long; otherwise the input box text is sent.
			String templateTxt = (((Boolean) this.keyboard.getOption(KeyboardOption.IS_ENCRYPT))) ? this.keyboard.maskTemplate
					.substring(0, txt.length()) : this.keyboard.inputBox.getText();
			/*转义后再放入JS字符串字面量*/
			if (templateTxt != null) {
				templateTxt = templateTxt.replace("\\", "\\\\").replace("'", "\\'");
			}
			this.keyboard.webView.loadUrl("javascript:addText('" + this.keyboard.webInputId+ "','" + templateTxt+ "')");
		}
	}
}

package cn.dornezo.passguard;

/**
 * 把EditText作为输入框容器
 */
final class TextEditorAdapter implements TextOperator {

	private PassGuardKeyboard keyboard;

	TextEditorAdapter(PassGuardKeyboard paramPassGuardKeyboard) {
		this.keyboard = paramPassGuardKeyboard;
	}

	@Override
	public final String getText() {
		return this.keyboard.editText.getText().toString();
	}

	@Override
	public final void setSelection(int paramInt1, int paramInt2) {
		this.keyboard.editText.setSelection(paramInt1, paramInt2);
	}

	@Override
	public final void insertText(String paramString) {
		if (paramString == null)
			return;
		CharSequence localCharSequence = this.keyboard.editText.getText();
		if (localCharSequence != null) {
			if (localCharSequence.length() > 0) {
				int i;
				// Normalises the selection so i is the lower bound and j the upper, whichever way
				// it was dragged.
				if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
						.getSelectionEnd()) {
					i = this.keyboard.editText.getSelectionStart();
				} else {
					i = this.keyboard.editText.getSelectionEnd();
				}
				int j;
				if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
						.getSelectionEnd()) {
					j = this.keyboard.editText.getSelectionEnd();
				} else {
					j = this.keyboard.editText.getSelectionStart();
				}
				// The whole text is rebuilt around the selection: for "abcd" with 1..3 selected,
				// inserting "x" gives "axd".
				this.keyboard.editText.setText("");
				this.keyboard.editText.append(localCharSequence.subSequence(0, i)
								+ paramString
								+ localCharSequence.subSequence(j,
										localCharSequence.length()));
				// Places the caret one past i, which is right after the inserted text only when
				// paramString is one character long.
				this.keyboard.editText.setSelection(i + 1);
			} else {
				this.keyboard.editText.append(paramString);
			}
			if (((Boolean) this.keyboard.getOption(KeyboardOption.IS_WEBVIEW))
					.booleanValue()) {
				this.keyboard.syncWebView();
			}
		}
	}

	@Override
	public final void deleteChar() {
		int i;
		if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
				.getSelectionEnd()) {
			i = this.keyboard.editText.getSelectionStart();
		} else {
			i = this.keyboard.editText.getSelectionEnd();
		}
		int j;
		if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
				.getSelectionEnd()) {
			j = this.keyboard.editText.getSelectionEnd();
		} else {
			j = this.keyboard.editText.getSelectionStart();
		}
		// At position 0 with no selection there is nothing before the caret to delete.
		if ((i == 0) && (i == j))
			return;
		CharSequence localCharSequence = this.keyboard.editText.getText();
		if ((localCharSequence != null) && (localCharSequence.length() > 0)) {
			this.keyboard.editText.setText("");
			// With no selection, one character before the caret is removed ("abc" with caret 2
			// gives "ac"); with a selection, only the selected range goes.
			this.keyboard.editText.append(localCharSequence.subSequence(0,
					i == j ? i - 1 : i), 0, i == j ? i - 1 : i);
			this.keyboard.editText.append(localCharSequence.subSequence(j,
					localCharSequence.length()), 0, localCharSequence.length()
					- j);
			this.keyboard.editText.setSelection(i == j ? i - 1 : i);
		}
		if (((Boolean) this.keyboard.getOption(KeyboardOption.IS_WEBVIEW)).booleanValue())
			this.keyboard.syncWebView();
	}

	@Override
	public final void moveLeft() {
		int i = this.keyboard.editText.getSelectionStart();
		if (i > 0)
			this.keyboard.editText.setSelection(i - 1);
	}

	@Override
	public final void moveRight() {
		int i = this.keyboard.editText.getSelectionEnd();
		if (i < this.keyboard.editText.length())
			this.keyboard.editText.setSelection(i + 1);
	}

	@Override
	public final int getSelectionStart() {
		if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
				.getSelectionEnd()) {
			return this.keyboard.editText.getSelectionStart();
		}
		return this.keyboard.editText.getSelectionEnd();
	}

	@Override
	public final int getSelectionEnd() {
		if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
				.getSelectionEnd()) {
			return this.keyboard.editText.getSelectionEnd();
		}
		return this.keyboard.editText.getSelectionStart();
	}

	@Override
	public final void clear() {
		this.keyboard.editText.setText("");
	}

	@Override
	public final void maskText() {
		int i = this.keyboard.editText.length();
		int j = this.keyboard.editText.getSelectionStart();
		int k = this.keyboard.editText.getSelectionEnd();
		this.keyboard.editText.setText("");
		// Swaps each character for "*" with the length unchanged, so the saved selection stays
		// valid.
		for (int i2 = 0; i2 != i; i2++) {
			this.keyboard.editText.append("*");
		}
		this.keyboard.editText.setSelection(j, k);
	}

	@Override
	public final void onKeyboardShow() {
	}

	@Override
	public final void onKeyboardHide() {
	}
}

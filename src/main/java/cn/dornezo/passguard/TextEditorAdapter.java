/*
 * Implements TextOperator over the keyboard's editText, giving the keyboard a box it can insert
 * into, delete from, mask, and move the caret in. Each edit clears the field, appends the rebuilt
 * text, and restores the caret with setSelection. Selection bounds are normalised so start is the
 * smaller end, whichever way the selection was dragged. When IS_WEBVIEW is set, insertText and
 * deleteChar then call syncWebView so the page copy follows the field.
 */
package cn.dornezo.passguard;

/**
 * 把EditText作为输入框容器
 */
final class TextEditorAdapter implements TextOperator {

	private PassGuardKeyboard keyboard;

	TextEditorAdapter(PassGuardKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final String getText() {
		return this.keyboard.editText.getText().toString();
	}

	@Override
	public final void setSelection(int start, int end) {
		this.keyboard.editText.setSelection(start, end);
	}

	@Override
	public final void insertText(String text) {
		if (text == null)
			return;
		CharSequence current = this.keyboard.editText.getText();
		if (current != null) {
			if (current.length() > 0) {
				int start;
				// Normalises the selection so start is the lower bound and end the upper,
				// whichever way it was dragged.
				if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
						.getSelectionEnd()) {
					start = this.keyboard.editText.getSelectionStart();
				} else {
					start = this.keyboard.editText.getSelectionEnd();
				}
				int end;
				if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
						.getSelectionEnd()) {
					end = this.keyboard.editText.getSelectionEnd();
				} else {
					end = this.keyboard.editText.getSelectionStart();
				}
				// The field is rebuilt as prefix + text + suffix, which replaces any selection.
				// For example, "abcd" with 1..3 selected and text "x" becomes "axd".
				this.keyboard.editText.setText("");
				this.keyboard.editText.append(current.subSequence(0, start)
								+ text
								+ current.subSequence(end,
										current.length()));
				// Places the caret one past start, which is right after the inserted text only when
				// text is one character long.
				this.keyboard.editText.setSelection(start + 1);
			} else {
				// An empty field skips the selection work and just appends the text.
				this.keyboard.editText.append(text);
			}
			// Web view sync runs only in the non-null branch, after the field has been updated.
			if ((Boolean) this.keyboard.getOption(KeyboardOption.IS_WEBVIEW)) {
				this.keyboard.syncWebView();
			}
		}
	}

	@Override
	public final void deleteChar() {
		int start;
		if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
				.getSelectionEnd()) {
			start = this.keyboard.editText.getSelectionStart();
		} else {
			start = this.keyboard.editText.getSelectionEnd();
		}
		int end;
		if (this.keyboard.editText.getSelectionStart() < this.keyboard.editText
				.getSelectionEnd()) {
			end = this.keyboard.editText.getSelectionEnd();
		} else {
			end = this.keyboard.editText.getSelectionStart();
		}
		// A bare caret at position 0 has nothing before it to delete.
		if ((start == 0) && (start == end))
			return;
		CharSequence current = this.keyboard.editText.getText();
		if ((current != null) && (current.length() > 0)) {
			this.keyboard.editText.setText("");
			// A bare caret deletes the character before it; a selection deletes the selected text.
			// For example, "abcd" with the caret at 2 keeps "a", appends "cd" to give "acd", and
			// leaves the caret at 1.
			this.keyboard.editText.append(current.subSequence(0,
					start == end ? start - 1 : start), 0, start == end ? start - 1 : start);
			this.keyboard.editText.append(current.subSequence(end,
					current.length()), 0, current.length()
					- end);
			this.keyboard.editText.setSelection(start == end ? start - 1 : start);
		}
		if ((Boolean) this.keyboard.getOption(KeyboardOption.IS_WEBVIEW))
			this.keyboard.syncWebView();
	}

	@Override
	public final void moveLeft() {
		// Collapses to a caret one left of the raw selection start; at 0 nothing changes.
		int caret = this.keyboard.editText.getSelectionStart();
		if (caret > 0)
			this.keyboard.editText.setSelection(caret - 1);
	}

	@Override
	public final void moveRight() {
		int caret = this.keyboard.editText.getSelectionEnd();
		// Collapses to a caret one right of the raw selection end, stopping at the end of the
		// text.
		if (caret < this.keyboard.editText.length())
			this.keyboard.editText.setSelection(caret + 1);
	}

	@Override
	public final int getSelectionStart() {
		// Returns the lower of the two selection ends; for a bare caret both are equal.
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
		// Length and selection are read before setText clears the field, so the same positions can
		// be restored on the masked text.
		int length = this.keyboard.editText.length();
		int start = this.keyboard.editText.getSelectionStart();
		int end = this.keyboard.editText.getSelectionEnd();
		this.keyboard.editText.setText("");
		// One '*' is written per original character, so "ab3" becomes "***" and the length is
		// kept.
		for (int index = 0; index != length; index++) {
			this.keyboard.editText.append("*");
		}
		this.keyboard.editText.setSelection(start, end);
	}

	/**
	 * Show and hide events need no work for this box.
	 */
	@Override
	public final void onKeyboardShow() {
	}

	@Override
	public final void onKeyboardHide() {
	}
}

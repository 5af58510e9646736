/*
 * Text operations the keyboard uses on its target: selection, caret moves, insert, delete, clear,
 * masking, and show and hide events.
 */
package cn.dornezo.passguard;

/*键盘写入文字的目标*/
interface TextOperator {
	String getText();

	void setSelection(int start, int end);

	void insertText(String text);

	void deleteChar();

	void moveLeft();

	void moveRight();

	int getSelectionStart();

	int getSelectionEnd();

	void clear();

	void maskText();

	void onKeyboardShow();

	void onKeyboardHide();
}

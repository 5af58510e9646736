/*
 * A password field that keeps the system keyboard closed and holds its keyboard settings in an
 * option map. Callers set options with the setters, build the keyboard with initPassGuardKeyBoard,
 * then open and close it with StartPassGuardKeyBoard and StopPassGuardKeyBoard. Until
 * initPassGuardKeyBoard runs, keyboard is null, so those methods, clear and the output getters
 * must come after it. The static activeEdit tracks which field has its keyboard open. Each output
 * method reads the plain text from the keyboard's encrypted buffer, checks it against MATCH_REGEX,
 * and hashes or encrypts it, returning "" when it is rejected.
 */
package cn.dornezo.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import org.bouncycastle.util.encoders.Hex;

import java.util.EnumMap;
import java.util.Map;

/*密码输入框：不弹系统输入法，点击时由调用方打开安全键盘；输入框只显示掩码，
 * 密码在键盘的加密缓存中，取用时按需给出摘要或密文*/
public class PassGuardEdit extends android.support.v7.widget.AppCompatEditText {
	/*键盘按键不乱序*/
	public static final int KEY_NONE_CHAOS = 0;

	/*当前打开键盘的输入框*/
	private static PassGuardEdit activeEdit;

	/**
	 * After the constructor every KeyboardOption has an entry. Readers cast each value by its key
	 * (Boolean, Integer, String or doAction), so a setter must store the matching type. The
	 * keyboard is given this same map object, not a copy.
	 */
	private final Map<KeyboardOption, Object> options = new EnumMap<KeyboardOption, Object>(KeyboardOption.class);
	private PassGuardKeyboard keyboard;

	public PassGuardEdit(Context context) {
		this(context, null);
	}

	public PassGuardEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every option first gets Boolean.FALSE, so no get returns a missing entry; the puts below
		// then replace the options that are not flags.
		for (KeyboardOption option : KeyboardOption.values()) {
			options.put(option, Boolean.FALSE);
		}
		// Integer.MAX_VALUE means no length limit; the keyboard caps its mask template at 256
		// characters.
		options.put(KeyboardOption.MAX_LENGTH, Integer.valueOf(Integer.MAX_VALUE));
		options.put(KeyboardOption.IS_REORDER, Integer.valueOf(KEY_NONE_CHAOS));
		options.put(KeyboardOption.INPUT_REGEX, "");
		options.put(KeyboardOption.MATCH_REGEX, "");
		options.put(KeyboardOption.CIPHER_KEY, "");
		options.put(KeyboardOption.KEYBOARD_SHOW_ACTION, null);
		options.put(KeyboardOption.KEYBOARD_HIDE_ACTION, null);
		// Focus alone no longer opens the system keyboard, so input comes only through the secure
		// keyboard.
		setShowSoftInputOnFocus(false);
	}

	/*键盘输入后同步到当前输入框：光标留在末尾*/
	public static void synKeyboardInput(String input) {
		if (activeEdit != null) {
			// Moves the caret to the end of the current text, so the caret stays after the last
			// masked character.
			activeEdit.setSelection(activeEdit.length());
		}
	}

	public void setEncrypt(boolean encrypt) {
		options.put(KeyboardOption.IS_ENCRYPT, encrypt);
	}

	public void setMatchRegex(String regex) {
		options.put(KeyboardOption.MATCH_REGEX, regex == null ? "" : regex);
	}

	public void setMaxLength(int maxLength) {
		options.put(KeyboardOption.MAX_LENGTH, maxLength);
		// Replaces any existing filters with one LengthFilter. The keyboard reads MAX_LENGTH only
		// when it is built, so this must be called before initPassGuardKeyBoard for the mask to
		// match.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	/*不允许剪贴时，长按与文字选择都关闭*/
	public void setClip(boolean clip) {
		options.put(KeyboardOption.IS_CLIP, clip);
		setLongClickable(clip);
		// Long click and text selection both follow the same flag.
		setTextIsSelectable(clip);
	}

	public void setButtonPress(boolean press) {
		options.put(KeyboardOption.IS_BUTTON_NEED_PRESS, press);
		// One flag drives both the press behaviour and its animation option.
		options.put(KeyboardOption.IS_BUTTON_NEED_PRESS_ANIM, press);
	}

	public void useNumberPad(boolean numberPad) {
		options.put(KeyboardOption.IS_NUMPAD, numberPad);
	}

	public void setReorder(int reorder) {
		options.put(KeyboardOption.IS_REORDER, reorder);
	}

	public void setInputRegex(String regex) {
		options.put(KeyboardOption.INPUT_REGEX, regex);
	}

	public void setCipherKey(String key) {
		options.put(KeyboardOption.CIPHER_KEY, key);
	}

	public void setShowPassword(boolean show) {
		options.put(KeyboardOption.IS_PASSWORD_NEED_SHOW, show);
	}

	public void setKeyBoardShowAction(doAction action) {
		options.put(KeyboardOption.KEYBOARD_SHOW_ACTION, action);
	}

	public void setKeyBoardHideAction(doAction action) {
		options.put(KeyboardOption.KEYBOARD_HIDE_ACTION, action);
	}

	/*设置完毕后建键盘*/
	public void initPassGuardKeyBoard() {
		// The keyboard reads MAX_LENGTH and IS_NUMPAD in its constructor, so set those first.
		// Calling this again replaces the keyboard, and its encrypted buffer and key with it.
		keyboard = new PassGuardKeyboard(getContext(), this, options);
	}

	public void StartPassGuardKeyBoard() {
		// Another field is closed only when it shares this field's root view; fields in other
		// windows keep their keyboards.
		if (activeEdit != null && activeEdit != this && activeEdit.getRootView() == getRootView()) {
			/*同一页面上另一个输入框的键盘先关闭*/
			activeEdit.StopPassGuardKeyBoard();
		}
		// Set before show so that input callbacks already see this field as active.
		activeEdit = this;
		requestFocus();
		// show does nothing if the popup is already up, but the show action below still runs on
		// every call.
		keyboard.show();
		runAction(KeyboardOption.KEYBOARD_SHOW_ACTION);
	}

	public void StopPassGuardKeyBoard() {
		// The hide action runs only when the keyboard was actually visible, so repeated stops do
		// not repeat it.
		if (keyboard.isShowing()) {
			keyboard.hide();
			runAction(KeyboardOption.KEYBOARD_HIDE_ACTION);
		}
		// Clears the active field only if it is this one, so stopping a background field does not
		// forget the field that is open.
		if (activeEdit == this) {
			activeEdit = null;
		}
	}

	private void runAction(KeyboardOption option) {
		Object action = options.get(option);
		// instanceof is false for null, so an unset action is skipped.
		if (action instanceof doAction) {
			((doAction) action).doActionFunction();
		}
	}

	public boolean isKeyBoardShowing() {
		// The only keyboard accessor that is safe to call before initPassGuardKeyBoard; it returns
		// false then.
		return keyboard != null && keyboard.isShowing();
	}

	public int getKeyboardHeight() {
		return keyboard.getHeight();
	}

	public void clear() {
		keyboard.clear();
	}

	/*符合提交正则(MATCH_REGEX)的密码，不符合时为null：摘要与密文只对合格的密码给出*/
	private String matchedPassword() {
		String regex = (String) options.get(KeyboardOption.MATCH_REGEX);
		String plain = keyboard.plainText();
		// An empty regex accepts anything, including "". With regex "\\d{6}", "123456" is returned
		// and "12345" gives null, because matches needs the whole string to match.
		return regex.length() == 0 || plain.matches(regex) ? plain : null;
	}

	/*密文还需要调用方设置的密钥(setCipherKey)*/
	private String keyedPassword() {
		// An empty key makes every keyed getter return "" even for a matching password.
		return cipherKey().length() == 0 ? null : matchedPassword();
	}

	private String cipherKey() {
		return (String) options.get(KeyboardOption.CIPHER_KEY);
	}

	public String getMD5() {
		String password = matchedPassword();
		// A rejected password gives "", which callers should treat as no value.
		return password == null ? "" : PassGuardEncrypt.md5(password);
	}

	public String getSM3Ciphertext() {
		String password = matchedPassword();
		return password == null ? "" : PassGuardEncrypt.sm3(password);
	}

	public String getSM2Ciphertext() {
		String password = keyedPassword();
		return password == null ? "" : PassGuardEncrypt.sm2(password, cipherKey());
	}

	public String getSM4Ciphertext() {
		String password = keyedPassword();
		return password == null ? "" : PassGuardEncrypt.sm4(password, cipherKey());
	}

	public String getAESCiphertext() {
		String password = keyedPassword();
		// The AES getter hex-decodes the key here, while SM2 and SM4 take the hex string and
		// RSA+AES takes Base64.
		return password == null ? "" : PassGuardEncrypt.aes(password, Hex.decode(cipherKey()));
	}

	public String getRSAAESCiphertext() {
		String password = keyedPassword();
		return password == null ? "" : PassGuardEncrypt.rsaAes(password, cipherKey());
	}
}

/*
 * A popup keyboard whose buttons are built from the key tables below and shown at the bottom of
 * the field's window. Typed text is kept only in encryptedText under a random per-instance AES
 * key. Each append or delete decrypts the whole buffer, edits it and encrypts it again.
 * Package-private fields and helpers are shared with the listener and adapter objects that get
 * this instance. Layout switches rebuild every button, and reordering and case changes act only on
 * character keys.
 */
package cn.dornezo.passguard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.bouncycastle.util.encoders.Hex;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*安全键盘：按键视图、按键监听与加密缓存。输入的明文只存在加密缓存中，输入框里只显示掩码*/
final class PassGuardKeyboard {
	/*IS_REORDER 中的乱序标志位*/
	static final int REORDER_FLAG = 1;

	/**
	 * Each entry becomes a button tag; label() turns function tags such as "shift" into visible
	 * text, and character tags show as themselves.
	 */
	private static final String[][] LETTERS = {
			{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
			{"a", "s", "d", "f", "g", "h", "j", "k", "l"},
			{"shift", "z", "x", "c", "v", "b", "n", "m", "backspace"},
			{"changenumber", "changespecial", " ", "done"}};
	private static final String[][] NUMBERS = {
			{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
			{"-", "/", ":", ";", "(", ")", "$", "&", "@"},
			{"changespecial", ".", ",", "?", "!", "'", "\"", "backspace"},
			{"changeletter", " ", "done"}};
	private static final String[][] SPECIALS = {
			{"[", "]", "{", "}", "#", "%", "^", "*", "+", "="},
			{"_", "\\", "|", "~", "<", ">", "`", "€", "£"},
			{"changenumber", "¥", "·", ".", ",", "?", "!", "backspace"},
			{"changeletter", " ", "done"}};
	/**
	 * The "numpad" prefix lets label() strip it to the digit while buildKeys still treats these as
	 * character keys.
	 */
	private static final String[][] NUMPAD = {
			{"numpad1", "numpad2", "numpad3"},
			{"numpad4", "numpad5", "numpad6"},
			{"numpad7", "numpad8", "numpad9"},
			{"backspace", "numpad0", "done"}};

	Context context;
	EditText editText;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	TextOperator inputBox;
	/*不显示预览行(IS_NEED_TEXTVIEW 未开启)时，文字框就是输入框本身*/
	TextOperator textBox;
	/*加密缓存与其密钥*/
	String encryptedText = "";
	/**
	 * 32 hex characters from 16 random bytes, new for each keyboard, so a rebuilt keyboard cannot
	 * read an old buffer.
	 */
	String decryptKey;
	String maskTemplate;
	boolean isCapsLock;
	boolean isLongPressing;
	boolean isQwerty;
	boolean isShift;
	/**
	 * Holds character keys only, so reorderKeys and caseLetters never move or change function
	 * keys.
	 */
	Button[] keyButtons = new Button[0];
	Thread maskThread;
	WebView webView;
	String webInputId;

	private final Map<KeyboardOption, Object> options;
	private final LinearLayout keyboardView;
	private final PopupWindow popup;
	private PopupWindow tipWindow;

	PassGuardKeyboard(Context c, EditText edit, Map<KeyboardOption, Object> options) {
		this.context = c;
		this.editText = edit;
		this.options = options;
		this.inputBox = new TextEditorAdapter(this);
		this.textBox = this.inputBox;
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		this.decryptKey = Hex.toHexString(key);
		StringBuilder mask = new StringBuilder();
		// MAX_LENGTH 6 gives "******"; the default Integer.MAX_VALUE stops at 256 stars.
		for (int i = 0; i < ((Integer) getOption(KeyboardOption.MAX_LENGTH)).intValue() && i < 256; i++) {
			mask.append('*');
		}
		this.maskTemplate = mask.toString();
		keyboardView = new LinearLayout(c);
		keyboardView.setOrientation(LinearLayout.VERTICAL);
		keyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
		int pad = dp(3);
		keyboardView.setPadding(pad, pad, pad, pad);
		popup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// IS_NUMPAD is read once here; the number pad has no layout-change keys, so it stays for
		// this keyboard's life.
		buildKeys(((Boolean) getOption(KeyboardOption.IS_NUMPAD)) ? NUMPAD : LETTERS);
	}

	Object getOption(KeyboardOption option) {
		return options.get(option);
	}

	private int dp(int value) {
		// Truncates: with density 2.75, dp(3) is 8.25, which gives 8.
		return (int) (value * context.getResources().getDisplayMetrics().density);
	}

	private static GradientDrawable round(int color, int radius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(radius);
		return d;
	}

	/*字符键白色，功能键灰色，按下时变深*/
	private StateListDrawable keyBackground(boolean function) {
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state that matches, so pressed wins over selected, and
		// the empty state set must come last as the default.
		states.addState(new int[]{android.R.attr.state_pressed}, round(Color.parseColor("#9CA3AF"), dp(4)));
		states.addState(new int[]{android.R.attr.state_selected}, round(Color.parseColor("#3B82F6"), dp(4)));
		states.addState(new int[0], round(function ? Color.parseColor("#E5E7EB") : Color.WHITE, dp(4)));
		return states;
	}

	private static String label(String tag) {
		if (tag.startsWith("numpad")) {
			return tag.substring("numpad".length());
		}
		switch (tag) {
			case "shift":
				return "⇧";
			case "backspace":
				return "删除";
			case "done":
				return "完成";
			case "changenumber":
				return "123";
			case "changespecial":
				return "#+=";
			case "changeletter":
				return "ABC";
			case " ":
				return "空格";
			default:
				return tag;
		}
	}

	private void buildKeys(String[][] rows) {
		// Compares references, so only the LETTERS table itself counts as the QWERTY layout.
		isQwerty = rows == LETTERS;
		keyboardView.removeAllViews();
		List<Button> keys = new ArrayList<Button>();
		KeyboardClickListener click = new KeyboardClickListener(this);
		KeyTouchListener touch = new KeyTouchListener(this);
		for (String[] row : rows) {
			LinearLayout line = new LinearLayout(context);
			line.setGravity(Gravity.CENTER);
			for (String tag : row) {
				Button key = new Button(context);
				// Depends on references: label returns the tag object itself for character tags,
				// so != is true only for mapped function tags and numpad tags. Numpad tags get new
				// substrings, so they are excluded by name. Space maps to "空格", so it is a
				// function key too.
				boolean function = label(tag) != tag && !tag.startsWith("numpad");
				key.setTag(tag);
				key.setText(label(tag));
				key.setAllCaps(false);
				key.setTextColor(Color.BLACK);
				key.setPadding(0, 0, 0, 0);
				key.setBackground(keyBackground(function));
				key.setOnClickListener(click);
				if (tag.equals("backspace")) {
					key.setOnLongClickListener(new LongPressListener(this));
					key.setOnTouchListener(new TouchReleaseListener(this));
				} else {
					key.setOnTouchListener(touch);
				}
				// Space is tested first and gets weight 4; other function keys get 1.5 and
				// character keys 1.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(44), tag.equals(" ") ? 4 : function ? 1.5f : 1);
				lp.setMargins(dp(2), dp(3), dp(2), dp(3));
				line.addView(key, lp);
				if (!function) {
					keys.add(key);
				}
			}
			keyboardView.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Rebuilding resets shift and caps; letter tags come back lowercase from the table.
		keyButtons = keys.toArray(new Button[0]);
		isShift = false;
		isCapsLock = false;
	}

	void show() {
		if (!popup.isShowing()) {
			// Anchored at the bottom of the field's root view.
			popup.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
			inputBox.onKeyboardShow();
		}
	}

	void hide() {
		if (popup.isShowing()) {
			popup.dismiss();
			inputBox.onKeyboardHide();
		}
		// The tip is closed even when the popup was already hidden.
		hideTip(null);
	}

	boolean isShowing() {
		return popup.isShowing();
	}

	int getHeight() {
		// Measures at full screen width with unbounded height, so this works before the popup has
		// ever been shown.
		keyboardView.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return keyboardView.getMeasuredHeight();
	}

	/*明文：解密缓存*/
	String plainText() {
		// An empty buffer returns "" without decrypting; every edit stores an empty result as ""
		// to keep that shortcut valid.
		return encryptedText.length() == 0 ? "" : PassGuardEncrypt.Decrypt(encryptedText, decryptKey);
	}

	void clear() {
		// The mask thread is stopped before the buffer and the visible text are cleared.
		cancelMaskThread();
		encryptedText = "";
		inputBox.clear();
	}

	void onDone() {
		((PassGuardEdit) editText).StopPassGuardKeyBoard();
	}

	void cancelMaskThread() {
		if (maskThread != null) {
			// Nulled after interrupt so a later cancel does not interrupt the same thread again.
			maskThread.interrupt();
			maskThread = null;
		}
	}

	/*打乱字符键的位置：字符在按键之间重新分配*/
	void reorderKeys() {
		List<String> tags = new ArrayList<String>();
		for (Button key : keyButtons) {
			tags.add((String) key.getTag());
		}
		// SecureRandom shuffle; each button then shows the tag it now carries, keeping that
		// letter's current case.
		Collections.shuffle(tags, new SecureRandom());
		for (int i = 0; i < keyButtons.length; i++) {
			keyButtons[i].setTag(tags.get(i));
			keyButtons[i].setText(label(tags.get(i)));
		}
	}

	void resetKeyButton(Button key) {
		key.setPressed(false);
		key.setSelected(false);
	}

	void showTip(String key, int centerX, int centerY, int w2, int h2, int[] screenPos) {
		hideTip(null);
		// With a 1080-pixel screen and w2 of 200, width is 100. A centerX of 60 picks "left", 1030
		// picks "right", and anything between picks "top".
		int width = w2 / 2;
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		String direction = centerX < width ? "left" : centerX > screenWidth - width ? "right" : "top";
		TipView tip = new TipView(context, key, width, 0, direction, screenPos);
		tipWindow = new PopupWindow(tip, width, 2 * width);
		// Not touchable, so the tip does not catch touches meant for the keys below it.
		tipWindow.setTouchable(false);
		// The window is centred on the key horizontally and starts three quarters of h2 above
		// centerY.
		tipWindow.showAtLocation(editText.getRootView(), Gravity.NO_GRAVITY, centerX - width / 2, centerY - h2 + h2 / 4);
	}

	void hideTip(String key) {
		if (tipWindow != null) {
			tipWindow.dismiss();
			tipWindow = null;
		}
	}

	void syncWebView() {
		if (webView != null) {
			// Does nothing unless a WebView is set; the sync is posted to the main thread.
			handler.post(new WebViewInputRunnable(this));
		}
	}

	/*换键盘形态：字母、数字或符号*/
	void changeLayout(String type) {
		if (type.equals("changeletter")) {
			buildKeys(LETTERS);
		} else if (type.equals("changenumber")) {
			buildKeys(NUMBERS);
		} else {
			// Any other type, including "changespecial", opens the symbol layout.
			buildKeys(SPECIALS);
		}
	}

	/*加密缓存去掉最后一个字符*/
	void deleteLastEncrypted() {
		String plain = plainText();
		if (plain.length() > 0) {
			String rest = plain.substring(0, plain.length() - 1);
			// Drops the last UTF-16 char, then encrypts again; if nothing is left, it stores ""
			// instead of ciphertext.
			encryptedText = rest.length() == 0 ? "" : PassGuardEncrypt.Encrypt(rest, decryptKey);
		}
	}

	/*输入限制正则：未设置时都允许*/
	boolean isInputAllowed(String ch) {
		String regex = (String) getOption(KeyboardOption.INPUT_REGEX);
		// matches needs the whole string: "[0-9]" allows "5" but not "a". A null or empty regex
		// allows everything.
		return regex == null || regex.length() == 0 || ch.matches(regex);
	}

	/*字符加入加密缓存*/
	void appendEncrypted(String ch) {
		// The whole buffer is decrypted, extended and encrypted again for each character.
		encryptedText = PassGuardEncrypt.Encrypt(plainText() + ch, decryptKey);
	}

	/*字母键切换大小写*/
	void toggleLetterCase() {
		caseLetters(null);
	}

	/*按 Shift 状态设字母大小写，Shift 键随之高亮*/
	void applyShift() {
		caseLetters(isShift);
		// Only LETTERS has a "shift" tag, so in other layouts this finds nothing.
		View shift = keyboardView.findViewWithTag("shift");
		if (shift != null) {
			shift.setSelected(isShift);
		}
	}

	/*字母键设为大写(true)、小写(false)，或各自切换(null)*/
	private void caseLetters(Boolean upper) {
		for (Button key : keyButtons) {
			String tag = (String) key.getTag();
			if (tag.length() == 1 && Character.isLetter(tag.charAt(0))) {
				// With null, each key flips its own case; with true or false, all letter keys get
				// that case.
				boolean toUpper = upper != null ? upper : !Character.isUpperCase(tag.charAt(0));
				String cased = toUpper ? tag.toUpperCase() : tag.toLowerCase();
				key.setTag(cased);
				key.setText(cased);
			}
		}
	}
}

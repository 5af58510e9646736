package cn.dornezo.passguard;

/**
 * Each option's value is cast at the point of use: Boolean flags, MAX_LENGTH and IS_REORDER as
 * Integer, with IS_REORDER tested by bit.
 */
public enum KeyboardOption {
	/**
	 * 是/否WebView控件键盘
	 */
	IS_WEBVIEW,
	/**
	 * 密码可见开关
	 */
	IS_PASSWORD_NEED_SHOW,
	/**
	 * 剪切板开关
	 */
	IS_CLIP,
	/**
	 * 文本加密开关
	 */
	IS_ENCRYPT,
	/**
	 *  按钮按下效果
	 */
	IS_BUTTON_NEED_PRESS,
	
	/**
	 * 是否是数字键盘 Boolean
	 */
	IS_NUMPAD,
	
	/**
	 * 外部监视开关
	 */
	IS_WATCH_OUTSIDE,
	/**
	 * 键盘按钮重排标志 Integer（按位）
	 */
	IS_REORDER,
	/**
	 * 输入框最大长度
	 */
	MAX_LENGTH,
	/**
	 * 键盘显示回调 Action
	 */
	KEYBOARD_SHOW_ACTION,
	/**
	 * 键盘隐藏回调 Action
	 */
	KEYBOARD_HIDE_ACTION,
	/**
	 * 输入限制的正则表达式
	 */
	INPUT_REGEX,
	/**
	 * 提交限制的正则表达式
	 */
	MATCH_REGEX,
	/**
	 * 加密密钥
	 */
	CIPHER_KEY,
	/**
	 * RSA公钥
	 */
	PUBLIC_KEY,
	/**
	 * ECC公钥
	 */
	ECC_KEY,
	/** 
	 * 输入框显示
	 * Boolean 
	 * */
	IS_NEED_TEXTVIEW,
	/**
	 * 是否需要触摸按钮效果
	 * Boolean
	 */
	IS_BUTTON_NEED_PRESS_ANIM,
	/**
	 * 输入框显示明文
	 */
	IS_PLAINTEXT
}

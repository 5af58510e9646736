/*
 * No-argument callback stored as a keyboard show or hide option.
 */
package cn.dornezo.passguard;

/*键盘显示、隐藏时的回调*/
public interface doAction {
	void doActionFunction();
}

/*
 * Adds PassGuard-specific options to KeyBoradConfig, and its constructor fills both its own fields
 * and inherited ones. WTEncryKeyBorad.setKeyBoradConfig reads each getter and pushes the values to
 * the field before building the keyboard.
 */
package com.selvara.gome.gcommon.encrypt.config;

public class WTKeyBoradConfig extends KeyBoradConfig {
    /**
     * clip;//是否支持剪切复制
     * <p>
     * buttonPress;//是否开启按钮动效
     * <p>
     * inputRegex;//允许输入字符的正则
     * <p>
     * matchRegex;//密码格式校验
     * <p>
     * reorder;//密码键盘排序
     */
    private boolean clip;

    /**
     * Passed to setButtonPress on the field.
     */
    private boolean buttonPress;
    /**
     * Applied only when non-empty; a null or "" value leaves the field's input filter as it was.
     */
    private String inputRegex;
    /**
     * Passed unchanged to setReorder; this class gives the int no meaning of its own.
     */
    private int reorder;
    /**
     * Passed to setMatchRegex even when null.
     */
    private String matchRegex;

    /**
     * random is stored but the keyboard takes its button effect from buttonPress.
     */
    public WTKeyBoradConfig(int maxLength, boolean random, boolean numberPad, boolean isClip, boolean buttonPress, String inputRegex, int reorder,
                            String matchRegex) {
        // minPw, keyBoardType and effect are not set here, so they keep Java's defaults, 0 and
        // false.
        this.matchRegex = matchRegex;
        // Stored in the inherited maxPw, the value WTEncryKeyBorad reads through getMaxPw.
        this.maxPw = maxLength;
        this.random = random;
        this.numBroad = numberPad;
        this.clip = isClip;
        this.buttonPress = buttonPress;
        this.inputRegex = inputRegex;
        this.reorder = reorder;
    }

    public String getMatchRegex() {
        return matchRegex;
    }

    public void setMatchRegex(String matchRegex) {
        this.matchRegex = matchRegex;
    }

    public boolean isClip() {
        return clip;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public boolean isButtonPress() {
        return buttonPress;
    }

    public void setButtonPress(boolean buttonPress) {
        this.buttonPress = buttonPress;
    }

    public String getInputRegex() {
        return inputRegex;
    }

    public void setInputRegex(String inputRegex) {
        this.inputRegex = inputRegex;
    }

    public int getReorder() {
        return reorder;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }
}

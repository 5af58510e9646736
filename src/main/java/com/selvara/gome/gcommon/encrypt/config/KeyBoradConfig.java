package com.selvara.gome.gcommon.encrypt.config;

/**
 * Holds common keyboard settings in protected fields so subclass constructors can assign them
 * directly. WTEncryKeyBorad reads maxPw and numBroad from here through a WTKeyBoradConfig.
 */
public class KeyBoradConfig {
    protected int minPw;
    /**
     * WTEncryKeyBorad uses this both as the maximum length and as the length at which it reports a
     * finished entry.
     */
    protected int maxPw;
    protected int keyBoardType;
    protected boolean effect;
    protected boolean random;
    /**
     * Passed to useNumberPad to choose the numeric keypad layout.
     */
    protected boolean numBroad;

    public boolean isNumBroad() {
        return numBroad;
    }

    public void setNumBroad(boolean numBroad) {
        this.numBroad = numBroad;
    }

    public int getMinPw() {
        return minPw;
    }

    public void setMinPw(int minPw) {
        this.minPw = minPw;
    }

    public int getMaxPw() {
        return maxPw;
    }

    public void setMaxPw(int maxPw) {
        this.maxPw = maxPw;
    }

    public int getKeyBoardType() {
        return keyBoardType;
    }

    public void setKeyBoardType(int keyBoardType) {
        this.keyBoardType = keyBoardType;
    }

    public boolean isEffect() {
        return effect;
    }

    public void setEffect(boolean effect) {
        this.effect = effect;
    }

    public boolean isRandom() {
        return random;
    }

    public void setRandom(boolean random) {
        this.random = random;
    }
}

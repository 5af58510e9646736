/*
 * Wraps a PassGuardEdit secure field as an EncryptKeybroad, driving its custom keyboard and
 * turning the typed secret into ciphertext. The base constructor calls init(), which casts the
 * field, blocks selection menus and attaches the text watcher, touch listener and show/hide
 * action. setKeyBoradConfig then applies a WTKeyBoradConfig and builds the keyboard. Its maxPw
 * sets the length at which the listener's onFinish fires with getEncrypt's output. setEncryptType
 * chooses the cipher getEncrypt reads, and setRandomNum hands the field a cipher key.
 */
package com.selvara.gome.gcommon.encrypt;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import cn.dornezo.passguard.PassGuardEdit;
import cn.dornezo.passguard.doAction;

import com.selvara.gome.gcommon.encrypt.config.KeyBoradConfig;
import com.selvara.gome.gcommon.encrypt.config.WTKeyBoradConfig;

public class WTEncryKeyBorad extends EncryptKeybroad {

    /**
     * Values for setEncryptType; getEncrypt switches on them to pick the matching PassGuardEdit
     * getter.
     */
    public static final int ENCRYPT_TYPE_RSA_AES = 1;
    public static final int ENCRYPT_TYPE_AES_256 = 2;
    public static final int ENCRYPT_TYPE_SM2 = 3;
    public static final int ENCRYPT_TYPE_SM3 = 4;
    public static final int ENCRYPT_TYPE_SM4 = 5;
    public static final int ENCRYPT_TYPE_MD5 = 6;
    private PassGuardEdit passGuardEdit;
    /**
     * This initializer runs after init() has returned from the base constructor, so MD5 is the
     * starting type regardless of init().
     */
    private int encryptType = ENCRYPT_TYPE_MD5;//默认MD5
    private KeyBoradListener listener;

    static {
        // Loads the native library once, when the class is first initialized, before any instance
        // can use the field.
        System.loadLibrary("YYTPassGuard");
    }

    /**
     * Stays 0 until setKeyBoradConfig copies maxPw into it.
     */
    private int encryptLength;

    /**
     * The field must be a PassGuardEdit because init() casts mEditText to that type.
     */
    public WTEncryKeyBorad(PassGuardEdit editText, Activity context) {
        super(editText, context);
    }


    /**
     * With the keyboard open, Back closes it and returns false. Any other key, or Back while the
     * keyboard is closed, returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && passGuardEdit.isKeyBoardShowing()) {
            passGuardEdit.StopPassGuardKeyBoard();
            return false;
        }
        return true;
    }

    @Override
    public void init() {

        passGuardEdit = (PassGuardEdit) mEditText;
        passGuardEdit.setEncrypt(true);
        passGuardEdit.setLongClickable(false);
        // Returning false from onCreateActionMode cancels the action mode, so no copy/paste
        // selection menu appears on the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            passGuardEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode arg0) {

                }

                @Override
                public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
                    return false;
                }

            });
        }
        passGuardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reports the new length, then fires onFinish when it equals encryptLength; with maxPw
            // 6, typing the sixth character delivers getEncrypt(). Before any config encryptLength
            // is 0, so an empty text reaching here also matches.
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onChange(s.toString().length());
                }
                if (s.toString().length() == encryptLength) {
                    if (listener != null) {
                        listener.onFinish(getEncrypt());
                    }
                }
            }
        });
        // A touch opens the keyboard and wipes prior input through the posted clear(). Returning
        // false lets the view still handle the touch itself.
        passGuardEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                show();
                clear();
                return false;
            }
        });
        // One action serves both show and hide, so onShowCallBack learns the direction by reading
        // isKeyBoardShowing at call time.
        doAction action = new doAction() {
            @Override
            public void doActionFunction() {
                onShowCallBack(passGuardEdit.isKeyBoardShowing());
            }
        };

        passGuardEdit.setKeyBoardShowAction(action);
        passGuardEdit.setKeyBoardHideAction(action);
    }

    @Override
    public void setKeyBoradConfig(KeyBoradConfig keyBoradConfig) {
        // Ignores null and any config that is not a WTKeyBoradConfig, leaving the keyboard
        // unconfigured and encryptLength unchanged.
        if (keyBoradConfig == null) {
            return;
        }
        if (!(keyBoradConfig instanceof WTKeyBoradConfig)) {
            return;
        }
        WTKeyBoradConfig config = (WTKeyBoradConfig) keyBoradConfig;
        int maxPw = config.getMaxPw();
        boolean numBroad = config.isNumBroad();
        boolean buttonPress = config.isButtonPress();
        boolean clip = config.isClip();

        String inputRegex = config.getInputRegex();
        int reorder = config.getReorder();
        String matchRegex = config.getMatchRegex();
        // maxPw serves both as the field's length limit and as the length that triggers onFinish.
        encryptLength = maxPw;

        passGuardEdit.setMatchRegex(matchRegex);
        passGuardEdit.setMaxLength(maxPw);
        passGuardEdit.setClip(clip);
        passGuardEdit.setButtonPress(buttonPress);
        passGuardEdit.useNumberPad(numBroad);
        passGuardEdit.setReorder(reorder);
        // The input regex is applied only when non-empty, while matchRegex above is passed even
        // when null.
        if (!TextUtils.isEmpty(inputRegex)) {
            passGuardEdit.setInputRegex(inputRegex);
        }
        // Runs last, after every setting above has been applied to the field.
        passGuardEdit.initPassGuardKeyBoard();
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }


    /**
     * An empty or null value is ignored, so any earlier cipher key stays in place.
     */
    public void setRandomNum(String randomNum) {
        if (TextUtils.isEmpty(randomNum)) {
            return;
        }
        if (passGuardEdit != null) {
            passGuardEdit.setCipherKey(randomNum);
        }
    }

    /**
     * Returns "" when the field is absent or encryptType matches none of the six constants.
     */
    public String getEncrypt() {
        if (passGuardEdit == null) {
            return "";
        }
        String encrypt = "";
        switch (encryptType) {
            case ENCRYPT_TYPE_MD5:
                encrypt = passGuardEdit.getMD5();
                break;
            case ENCRYPT_TYPE_SM2:
                encrypt = passGuardEdit.getSM2Ciphertext();
                break;
            case ENCRYPT_TYPE_SM3:
                encrypt = passGuardEdit.getSM3Ciphertext();
                break;
            case ENCRYPT_TYPE_SM4:
                encrypt = passGuardEdit.getSM4Ciphertext();

                break;

            case ENCRYPT_TYPE_RSA_AES:
                encrypt = passGuardEdit.getRSAAESCiphertext();
                break;
            case ENCRYPT_TYPE_AES_256:
                encrypt = passGuardEdit.getAESCiphertext();
                break;
        }
        return encrypt;
    }

    @Override
    public void refresh() {
        if (passGuardEdit != null) {
            passGuardEdit.clear();
        }
    }

    @Override
    public void setListener(KeyBoradListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isShow() {

        return passGuardEdit.isKeyBoardShowing();
    }

    @Override
    public void hide() {
        passGuardEdit.StopPassGuardKeyBoard();
    }

    @Override
    public void show() {
        if (!passGuardEdit.isKeyBoardShowing()) {
            passGuardEdit.StartPassGuardKeyBoard();
        }
    }

    @Override
    public void clear() {
        // Posting runs the clear after the current event, such as the touch that called it, has
        // finished on the UI thread.
        passGuardEdit.post(new Runnable() {
            @Override
            public void run() {
                if (passGuardEdit != null) {
                    passGuardEdit.clear();
                }
            }
        });
    }


    @Override
    public String getMd5() {
        return passGuardEdit.getMD5();
    }

    /**
     * Empty hook called with the keyboard's showing state on every show and hide; subclasses
     * override it to react.
     */
    public void onShowCallBack(boolean b) {
    }


    /**
     * 获取键盘高度
     */
    public int getKeyboardHeight() {
        return passGuardEdit.getKeyboardHeight();
    }

}

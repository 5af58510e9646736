/*
 * Base class for a secure-input keyboard tied to one EditText and Activity. The constructor stores
 * both and immediately calls the subclass's init(). After that, callers configure the keyboard,
 * show or hide it, and receive length and result events through KeyBoradListener.
 */
package com.selvara.gome.gcommon.encrypt;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.selvara.gome.gcommon.encrypt.config.KeyBoradConfig;

public abstract class EncryptKeybroad {

    protected EditText mEditText;

    protected Activity mActivity;


    /**
     * init() runs here, before any subclass field initializers. A subclass field that init()
     * assigns and that also has an initializer gets reset once this constructor returns.
     */
    public EncryptKeybroad(EditText editText, Activity activity) {
        mEditText = editText;
        mActivity = activity;
        //设置键盘
        init();
    }

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract void init();

    public abstract void setKeyBoradConfig(KeyBoradConfig keyBoradConfig);

    public abstract void refresh();

    public abstract void setListener(KeyBoradListener listener);

    public abstract boolean isShow();

    public abstract void hide();

    public abstract void show();

    public abstract void clear();

    public abstract String getMd5();

    /**
     * onChange reports the current text length after each edit; onFinish delivers the encrypted
     * result.
     */
    public interface KeyBoradListener {
        void onChange(int len);

        void onFinish(String result);
    }
}

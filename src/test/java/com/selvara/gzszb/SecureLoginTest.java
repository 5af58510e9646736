/*
 * Covers the login module: one-key login, SMS login, registration on to setting a password, the
 * secure password keyboard with its digest and cipher outputs, and the privacy dialog. Password
 * fields are PassGuardEdit views whose keyboard opens in a PopupWindow on touch. The tests press
 * keys by view tag and fetch that popup from the application shadow. The keyboard's outputs are
 * checked against the JDK's MD5 and Bouncy Castle's SM4 and SM3 run over the same plain text. The
 * SMS tests read issued codes and the call log from the base class's backend.
 */
package com.selvara.gzszb;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.encrypt.WTEncryKeyBorad;
import com.selvara.gome.glogin.ui.activity.OneKeyLoginActivity;
import com.selvara.gome.glogin.ui.activity.RegisterStepOneActivity;
import com.selvara.gome.glogin.ui.activity.SetPassActivity;
import com.selvara.gome.glogin.ui.activity.UserLoginActivity;
import com.selvara.gome.glogin.view.PrivacyDealDialog;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import cn.dornezo.passguard.PassGuardEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecureLoginTest extends BackendTestBase {
    /**
     * 32 hex characters, which decode to the 16-byte key SM4 uses. The same string is passed to
     * setRandomNum and decoded for the check.
     */
    static final String SM4_KEY = "0123456789abcdeffedcba9876543210";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static UserLoginActivity loginScreen(String mode) {
        // The business_type_key extra picks the screen's mode ("smsLogin" or "mobilePassLogin"),
        // and setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(app(), UserLoginActivity.class).putExtra("business_type_key", mode)).setup().get();
    }

    /** Touches the password field, which opens the secure keyboard, and returns its window. */
    static PopupWindow openKeyboard(PassGuardEdit edit) {
        // Lets pending main-thread work run before the touch is dispatched.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (5,5), inside the field, is enough to open the keyboard; the next line
        // asserts it is showing.
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> true);
        assertTrue(edit.isKeyBoardShowing());
        return shadowOf((android.app.Application) app()).getLatestPopupWindow();
    }

    static void type(PopupWindow keyboard, String... keys) {
        for (String key : keys) {
            // Keys are found by tag: letters and digits by their text, and control keys by names
            // such as "shift", "backspace", "changenumber", "changeletter" and "done".
            keyboard.getContentView().findViewWithTag(key).performClick();
        }
    }

    static void waitForMask() {
        try {
            // The field shows the last typed character in plain text and masks it after a delay.
            // This real sleep outlasts that delay, and waitFor then lets the masking run.
            Thread.sleep(700);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
    }

    static String md5(String text) throws Exception {
        // Lowercase hex MD5 of the UTF-8 bytes, compared with board.getMd5().
        return Hex.toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void oneKeyLoginShowsTheNumberAndOpensTheTwoLoginModes() {
        OneKeyLoginActivity oneKey = follow(new Intent(app(), OneKeyLoginActivity.class));
        assertEquals("138****0000", text(oneKey, R.id.tv_phone));
        assertEquals(View.VISIBLE, oneKey.findViewById(R.id.ll_agreement_container).getVisibility());
        // Pressing next without accepting the agreement raises a toast and makes no SMS login
        // call.
        oneKey.findViewById(R.id.go_next).performClick();
        waitForToast("请阅读并同意用户协议和隐私政策");
        assertFalse(backend.calls.contains("user.login.sms"));
        oneKey.findViewById(R.id.login_account).performClick();
        assertEquals("mobilePassLogin", nextStarted(oneKey).getStringExtra("business_type_key"));
        oneKey.findViewById(R.id.login_sms).performClick();
        Intent sms = nextStarted(oneKey);
        assertEquals("smsLogin", sms.getStringExtra("business_type_key"));
        assertEquals(UserLoginActivity.class.getName(), sms.getComponent().getClassName());
    }

    @Test
    public void smsLoginSendsTheCodeAndLogsIn() {
        UserLoginActivity login = loginScreen("smsLogin");
        assertEquals("短信登录", text(login, R.id.tv_content_type));
        login.findViewById(R.id.tv_get_code).performClick();
        // Input is checked before any request: first an empty phone, then a five-digit number.
        assertEquals("请输入手机号", lastToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("12345");
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", lastToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        login.findViewById(R.id.tv_get_code).performClick();
        // The code button turns off once a code has been sent.
        waitFor(() -> !login.findViewById(R.id.tv_get_code).isEnabled());
        String code = backend.issuedCode("13800000002");
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.go_next).performClick();
        waitForToast("验证码错误");

        login.findViewById(R.id.tv_get_code).performClick();
        // Asks for a second code. The size bound ends the wait even if the backend happens to
        // issue the same code again.
        waitFor(() -> !backend.issuedCode("13800000002").equals(code) || backend.calls.size() > 8);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(backend.issuedCode("13800000002"));
        assertTrue(login.findViewById(R.id.go_next).isEnabled());
        login.findViewById(R.id.go_next).performClick();
        waitFor(login::isFinishing);
        assertEquals("1002", GlobalConfig.uid);
        assertTrue(GlobalConfig.isLogin);
        // After login the screen finishes and starts the main page by its data URI.
        assertEquals("gzszb://main_page", nextStarted(login).getDataString());
    }

    @Test
    public void registrationGoesOnToSettingThePassword() {
        UserLoginActivity login = loginScreen("mobilePassLogin");
        assertEquals("账号登录", text(login, R.id.tv_content_type));
        login.findViewById(R.id.title_bar_right_layout).performClick();
        // Registration is started for a result, so it is fetched with
        // getNextStartedActivityForResult.
        RegisterStepOneActivity register = follow(shadowOf(login).getNextStartedActivityForResult().intent);
        assertEquals("注册", text(register, R.id.tv_content_type));
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000001");
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> backend.calls.contains("user.get_sms_code"));
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(backend.issuedCode("13800000001"));
        register.findViewById(R.id.go_next).performClick();
        SetPassActivity setPass = follow(shadowOf(register).getNextStartedActivityForResult().intent);
        assertEquals("设置密码", text(setPass, R.id.tv_content_type));

        PassGuardEdit first = (PassGuardEdit) ((android.view.ViewGroup) setPass.findViewById(R.id.ll_container_pass_01)).getChildAt(0);
        PassGuardEdit second = (PassGuardEdit) ((android.view.ViewGroup) setPass.findViewById(R.id.ll_container_pass_02)).getChildAt(0);
        // Text set directly is filtered: only "ab" of "密码ab" is kept.
        first.setText("密码ab");
        assertEquals("ab", first.getText().toString());
        first.setText("");
        View next = setPass.findViewById(R.id.go_next);
        // Next stays off with six characters in the first field and five in the second. It turns
        // on only when the second field also reaches six.
        type(openKeyboard(first), "a", "b", "c", "d", "e", "f");
        assertFalse(next.isEnabled());
        type(openKeyboard(second), "a", "b", "c", "d", "e");
        assertFalse(next.isEnabled());
        // The latest popup is the second field's keyboard, which is still open.
        type(shadowOf((android.app.Application) app()).getLatestPopupWindow(), "f");
        assertTrue(next.isEnabled());
    }

    @Test
    public void theSecureKeyboardTypesMasksSwitchesAndCloses() {
        UserLoginActivity login = loginScreen("mobilePassLogin");
        PassGuardEdit edit = login.findViewById(R.id.input_login_pwd);
        // The system soft keyboard is turned off so that only the secure keyboard types into this
        // field.
        assertFalse(edit.getShowSoftInputOnFocus());
        PopupWindow keyboard = openKeyboard(edit);
        type(keyboard, "a");
        assertEquals("a", edit.getText().toString());
        waitForMask();
        assertEquals("*", edit.getText().toString());
        // "shift" makes the next letter "B", and backspace removes "c", so two masked characters
        // remain: a and B.
        type(keyboard, "shift", "B", "c", "backspace");
        waitForMask();
        assertEquals("**", edit.getText().toString());
        type(keyboard, "changenumber");
        assertTrue(keyboard.getContentView().findViewWithTag("7") != null);
        type(keyboard, "7", "changeletter", "done");
        assertFalse(edit.isKeyBoardShowing());
        // Three characters: a, B and 7. "done" closes the keyboard.
        assertEquals(3, edit.length());
    }

    @Test
    public void theKeyboardGivesItsOutputsForAMatchingPasswordOnly() throws Exception {
        UserLoginActivity login = loginScreen("mobilePassLogin");
        PassGuardEdit edit = login.findViewById(R.id.input_login_pwd);
        WTEncryKeyBorad board = ReflectionHelpers.getField(login, "encryptKeybroad");
        PopupWindow keyboard = openKeyboard(edit);
        // For this entry, a digit followed by five letters, getMd5 stays empty, so the board gives
        // no digest for it.
        type(keyboard, "changenumber", "1", "changeletter", "a", "b", "c", "d", "e");
        assertEquals("", board.getMd5());
        openKeyboard(edit);
        // Reopening the keyboard empties the field, and typing continues through the same popup.
        waitFor(() -> edit.length() == 0);
        type(keyboard, "a", "b", "c", "d", "e", "f", "g");
        // Seven letters then a backspace leave "abcdef", and the digest follows the deletion.
        type(keyboard, "backspace");
        assertEquals(md5("abcdef"), board.getMd5());

        // getEncrypt is empty until setRandomNum supplies the SM4 key.
        assertEquals("", board.getEncrypt());
        board.setRandomNum(SM4_KEY);
        // SM4Engine wrapped directly with its default padding: the hex from getEncrypt must
        // decrypt back to the plain password.
        PaddedBufferedBlockCipher sm4 = new PaddedBufferedBlockCipher(new SM4Engine());
        sm4.init(false, new KeyParameter(Hex.decode(SM4_KEY)));
        byte[] cipher = Hex.decode(board.getEncrypt());
        byte[] plain = new byte[sm4.getOutputSize(cipher.length)];
        int n = sm4.processBytes(cipher, 0, cipher.length, plain, 0);
        n += sm4.doFinal(plain, n);
        assertEquals("abcdef", new String(plain, 0, n, StandardCharsets.UTF_8));

        // After switching to SM3, getEncrypt becomes the 32-byte SM3 digest of the plain text, in
        // hex.
        board.setEncryptType(WTEncryKeyBorad.ENCRYPT_TYPE_SM3);
        SM3Digest sm3 = new SM3Digest();
        sm3.update("abcdef".getBytes(StandardCharsets.UTF_8), 0, 6);
        byte[] digest = new byte[32];
        sm3.doFinal(digest, 0);
        assertEquals(Hex.toHexString(digest), board.getEncrypt());

        // With the rule set to lowercase letters, the digit 5 is refused and the digest does not
        // change.
        edit.setInputRegex("[a-z]");
        type(keyboard, "changenumber", "5");
        assertEquals(md5("abcdef"), board.getMd5());
    }

    @Test
    public void thePrivacyDialogReportsTheChoice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyDealDialog dialog = new PrivacyDealDialog();
        // A one-element array, because the listener lambda can only capture effectively final
        // locals.
        final boolean[] agreed = {false};
        dialog.setOnConfirmListener(v -> agreed[0] = true);
        dialog.show(host.getSupportFragmentManager(), "privacy");
        waitFor(() -> dialog.getView() != null);
        // The detail link does not confirm; only btn_ok reports agreement.
        dialog.getView().findViewById(R.id.tv_look_detail).performClick();
        assertFalse(agreed[0]);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(agreed[0]);
    }
}

/*
 * Tests the login screen and what follows it against the stub backend. The account is chosen by
 * phone: 13800000001 with abc123, 13800000002 with mch888, and 13800000003 with init000 for a
 * first login. fill and login are the shared entry points, and MainTest and AgentHomeTest use
 * login to reach the main page. Every wait on a toast or a started intent runs the main looper,
 * and it fails after ten seconds.
 */
package com.selvara.gzszb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.gcommon.web.AgentWebActivity;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gome.glogin.ui.activity.AgentUserLoginActivity;
import com.selvara.gome.glogin.ui.activity.ForgetPwdActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends BackendTestBase {

    /**
     * Sets both fields and the agreement box without clicking, so each test can trigger its own
     * refusal.
     */
    static void fill(Activity a, String phone, String password, boolean agree) {
        ((EditText) a.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(agree);
    }

    /** Logs in from the launcher and returns the main-page intent that the login sends. */
    static Intent login(String phone, String password) {
        Activity a = launch();
        fill(a, phone, password, true);
        a.findViewById(R.id.login_account_go_next).performClick();
        // peek leaves the intent queued so that nextStarted can return and remove it. A login that
        // starts nothing times out here.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    @Test
    public void startShowsTheFormWithItsButtonDisabledUntilItIsFilled() {
        Activity a = launch();
        assertTrue(a instanceof AgentUserLoginActivity);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_phone).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_password).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.checkbox).getVisibility());
        Button go = a.findViewById(R.id.login_account_go_next);
        // The button is off with both fields empty and stays off with only a password. It turns on
        // as soon as the phone is set too, without idling the looper.
        assertFalse(go.isEnabled());
        ((EditText) a.findViewById(R.id.login_password)).setText("abc123");
        assertFalse(go.isEnabled());
        ((EditText) a.findViewById(R.id.login_phone)).setText("13800000001");
        assertTrue(go.isEnabled());
    }

    @Test
    public void anAgentLogsInAndGoesToTheMainPage() {
        Intent main = login("13800000001", "abc123");
        assertEquals("gzszb://main_page", main.getDataString());
        // The user info travels as a serializable extra, and the login also fills GlobalConfig; 0
        // is the source type this login leaves there.
        BUserInfoResponse sent = (BUserInfoResponse) main.getSerializableExtra("b_user_info");
        assertEquals("A1001", sent.source_id);
        assertEquals(0, GlobalConfig.b_source_type);
        assertEquals("A1001", GlobalConfig.b_source_id);
        assertEquals("1001", GlobalConfig.b_uid);
        assertEquals("13800000001", GlobalConfig.b_phone);
        // getInstance is called with the application before the static get reads the stored user
        // info.
        PreferenceUtil.getInstance(app());
        assertEquals("A1001", ((BUserInfoResponse) PreferenceUtil.get(GlobalConfig.B_USER_INFO_KEY)).source_id);
    }

    @Test
    public void refusedLoginsShowTheirToasts() {
        Activity a = launch();
        // One activity takes four refusals in a fixed order: a wrong password, an unchecked
        // agreement, empty fields, then a phone number the app rejects. waitForToast compares the
        // latest toast exactly, so each step needs a toast text that differs from the one before.
        fill(a, "13800000001", "wrong1", true);
        a.findViewById(R.id.login_account_go_next).performClick();
        waitForToast("账号或密码错误");

        fill(a, "13800000001", "abc123", false);
        a.findViewById(R.id.login_account_go_next).performClick();
        waitForToast("请阅读并勾选《用户授权协议》《隐私协议》");

        fill(a, "", "", true);
        a.findViewById(R.id.login_account_go_next).performClick();
        waitForToast("请输入账号和密码");

        fill(a, "12345678901", "abc123", true);
        a.findViewById(R.id.login_account_go_next).performClick();
        waitForToast("请输入正确的手机号");
        // None of the four attempts started a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstLoginSetsAPasswordThenGoesHome() {
        Activity a = launch();
        // After its first login, this account must set a password: the form switches to the
        // password layout.
        fill(a, "13800000003", "init000", true);
        a.findViewById(R.id.login_account_go_next).performClick();
        waitForToast("登录成功,请设置密码!");
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_setting_pwd_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.login_account_layout).getVisibility());

        ((EditText) a.findViewById(R.id.login_setting_pwd_one)).setText("newpass1");
        ((EditText) a.findViewById(R.id.login_setting_pwd_two)).setText("newpass2");
        // Mismatched entries give a toast and leave the form in place.
        a.findViewById(R.id.login_setting_pwd_go_next).performClick();
        waitForToast("密码不一致，请重新输入");

        ((EditText) a.findViewById(R.id.login_setting_pwd_two)).setText("newpass1");
        // Once the entries match, the main page opens. A fresh login with the new password then
        // succeeds, so the backend kept it.
        a.findViewById(R.id.login_setting_pwd_go_next).performClick();
        waitForToast("密码设置成功！");
        assertEquals("gzszb://main_page", nextStarted(a).getDataString());
        assertEquals("gzszb://main_page", login("13800000003", "newpass1").getDataString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Activity login = launch();
        // The forgot-password link starts ForgetPwdActivity, and follow builds that activity from
        // the intent.
        login.findViewById(R.id.login_update_pwd).performClick();
        ForgetPwdActivity a = follow(nextStarted(login));
        ((EditText) a.findViewById(R.id.forget_pwd_phone)).setText("13800000002");
        TextView obtain = a.findViewById(R.id.forget_pwd_obtain_code);
        obtain.performClick();
        waitForToast("验证码已发送");
        assertFalse(obtain.isEnabled());
        // The issued code is read straight from the backend. The wrong code is whichever of 000000
        // and 111111 differs from it, so it can never match by chance.
        String code = backend.issuedCode("13800000002");

        EditText codeField = a.findViewById(R.id.forget_pwd_code);
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        // The password form appears right after the click, with no wait. The code is judged only
        // when the new password is submitted, which gives the error toast and keeps the activity
        // open.
        a.findViewById(R.id.forget_go_next).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_setting_pwd_layout).getVisibility());
        ((EditText) a.findViewById(R.id.login_setting_pwd_one)).setText("Qwer1234");
        ((EditText) a.findViewById(R.id.login_setting_pwd_two)).setText("Qwer1234");
        a.findViewById(R.id.login_setting_pwd_go_next).performClick();
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());

        // The title bar's left button goes back to the code form. The passwords are not typed
        // again, and the later submit succeeds with them.
        a.findViewById(R.id.title_bar_left_layout).performClick();
        codeField.setText(code);
        a.findViewById(R.id.forget_go_next).performClick();
        a.findViewById(R.id.login_setting_pwd_go_next).performClick();
        waitForToast("修改密码成功，请重新登录");
        assertTrue(a.isFinishing());

        // The new password logs in and the old one is refused.
        assertEquals("gzszb://main_page", login("13800000002", "Qwer1234").getDataString());
        Activity old = launch();
        fill(old, "13800000002", "mch888", true);
        old.findViewById(R.id.login_account_go_next).performClick();
        waitForToast("账号或密码错误");
    }

    @Test
    public void agreementLinksOpenTheWebPageWithATitleBar() {
        Activity a = launch();
        // The agreement page opens with its title bar. The WebView is taken as the second child of
        // base_web_layout, so that layout's child order matters.
        a.findViewById(R.id.login_user_agreement).performClick();
        AgentWebActivity web = follow(nextStarted(a));
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_bar_view).getVisibility());
        android.webkit.WebView view = (android.webkit.WebView) ((android.view.ViewGroup) web.findViewById(R.id.base_web_layout)).getChildAt(1);
        assertEquals("https://h5.platform.example/protocol/service-agreement.html", shadowOf(view).getLastLoadedUrl());

        a.findViewById(R.id.login_privacy_agreement).performClick();
        // The privacy link passes its page as the url extra.
        assertEquals("https://h5.platform.example/protocol/privacy-agreement.html", nextStarted(a).getStringExtra("url"));
    }
}

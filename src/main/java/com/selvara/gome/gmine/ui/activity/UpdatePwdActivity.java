/*
 * Lets a logged-in user replace the login password through an SMS check on the phone number held
 * in GlobalConfig. initData reads that number, masks it for display and wires the send-code label
 * to sendSms. A successful send stores the returned sms_ident and starts a countdown on that
 * label. A shared text watcher toggles the complete button as the three fields change. updatePwd
 * validates the input, then submits the phone, sms_ident, both passwords (each passed through
 * GMethodUtils.getKeyRandomNum) and the typed code in one request, so a code must have been sent
 * before any submit goes through.
 */
package com.selvara.gome.gmine.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.SendSmsRequest;
import com.selvara.gome.glogin.entity.requestbean.UserFindPassRequest;
import com.selvara.gome.glogin.entity.response.SendSmsResponse;
import com.selvara.gome.glogin.view.GLoginCountDownTimer;

/**
 * 修改登录密码
 */

public class UpdatePwdActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;
    private EditText update_pwd_two;
    private EditText update_pwd_code_edit;
    private EditText update_pwd_one;
    private TextView update_pwd_code_tv;
    private TextView update_pwd_phone;
    private Button update_pwd_complete;

    private String phone;

    /**
     * 验证码计时工具
     */
    private GLoginCountDownTimer codeDownTimer;
    /**
     * Token from the send-SMS call; stays null until a send succeeds, and updatePwd refuses to
     * submit while it is empty.
     */
    private String sms_ident;
    private String verificationCode;

    @Override
    protected void initView() {
        mTitlebar = (TitleBar) findViewById(com.selvara.gome.gmine.R.id.title_bar_view);
        mTitlebar.setLeftImageResource(com.selvara.gome.gcommon.R.drawable.common_return);
        mTitlebar.setTitle("修改登录密码");
        mTitlebar.setLeftLayoutClickListener(v -> {
            finish();
        });
        update_pwd_phone = (TextView) findViewById(com.selvara.gome.gmine.R.id.update_pwd_phone);
        update_pwd_code_tv = (TextView) findViewById(com.selvara.gome.gmine.R.id.update_pwd_code_tv);
        update_pwd_complete = (Button) findViewById(com.selvara.gome.gmine.R.id.update_pwd_complete);
        // Starts disabled; only nextTextWatcher turns it on once the fields hold text.
        update_pwd_complete.setEnabled(false);
        update_pwd_one = (EditText) findViewById(com.selvara.gome.gmine.R.id.update_pwd_one);
        update_pwd_code_edit = (EditText) findViewById(com.selvara.gome.gmine.R.id.update_pwd_code_edit);
        update_pwd_two = (EditText) findViewById(com.selvara.gome.gmine.R.id.update_pwd_two);
        // One watcher is shared by all three fields, so each edit re-reads every field rather than
        // just the one that changed.
        update_pwd_one.addTextChangedListener(nextTextWatcher);
        update_pwd_code_edit.addTextChangedListener(nextTextWatcher);
        update_pwd_two.addTextChangedListener(nextTextWatcher);
        update_pwd_complete.setOnClickListener(v -> {
            updatePwd();
        });
    }

    @Override
    protected void initData() {
        PreferenceUtil.getInstance(this);
        phone = GlobalConfig.b_phone;
        // Without a stored phone there is nothing to send a code to or submit as login_name, so
        // the screen closes at once.
        if(TextUtils.isEmpty(phone)) {
            showToast(this, "用户信息获取失败，请重新登录后再重试！");
            finish();
        } else {
            update_pwd_phone.setText(MethodUtils.blurPhone(phone));
        }

        // Captures phone as read above; each tap sends a new request and, on success, replaces
        // sms_ident and the timer.
        update_pwd_code_tv.setOnClickListener(v -> sendSms(phone));
    }

    private void sendSms(String login_name) {
        SendSmsRequest request = new SendSmsRequest();
        request.login_name = login_name;
        GLoginRequest.requestGetSms(mContext, request, new GLoadingCallBack<SendSmsResponse>(mContext) {
            @Override
            public void onSuccess(String code, SendSmsResponse response) {
                showToast(UpdatePwdActivity.this, getResources().getString(com.selvara.gome.glogin.R.string.send_sms));
                // A later successful send overwrites this, so only the most recent code's ident is
                // submitted.
                sms_ident = response.sms_ident;
                // The timer drives update_pwd_code_tv, and onDestroy cancels whichever timer this
                // field holds last.
                codeDownTimer = new GLoginCountDownTimer(update_pwd_code_tv);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.myToast(UpdatePwdActivity.this.mContext, message);
            }
        });
    }

    /**
     * Checks run in a fixed order, so the first failing one decides the toast: empty code, no
     * sms_ident yet, send label enabled, empty passwords, then a mismatch. Each failure only
     * toasts and returns, leaving the typed input in place.
     */
    private void updatePwd() {
        String pass = update_pwd_one.getText().toString().trim();
        String passAgain = update_pwd_two.getText().toString().trim();
        String codeStr = update_pwd_code_edit.getText().toString().trim();

        if (TextUtils.isEmpty(codeStr)) {
            showToast(UpdatePwdActivity.this, "请输入正确的验证码!");
            return;
        }
        if(TextUtils.isEmpty(sms_ident)) {
            showToast(UpdatePwdActivity.this, "验证码错误，请重试！");
            return;
        }
        // An enabled send-code label is taken to mean no countdown is running on it, so the code
        // is treated as expired and a new send is asked for.
        if (update_pwd_code_tv.isEnabled()) {
            showToast(UpdatePwdActivity.this, "验证码已过期，请重新发送！");
            return;
        }

        //输入的验证码随新密码提交，由服务端校验
        verificationCode = codeStr;

        if (!TextUtils.isEmpty(pass) && !TextUtils.isEmpty(passAgain)) {
            // Compared on the trimmed plain text, before either value is transformed for the
            // request.
            if (pass.equals(passAgain)) {
                if(!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(sms_ident) || !TextUtils.isEmpty(verificationCode)) {
                    UserFindPassRequest request = new UserFindPassRequest();
                    request.login_name = phone;
                    request.sms_ident = sms_ident;
                    // Both fields go through the same transform and are sent as two separate
                    // values.
                    request.pass_word = GMethodUtils.getKeyRandomNum(pass);
                    request.pass_again = GMethodUtils.getKeyRandomNum(passAgain);
                    request.valid_code = verificationCode;
                    GLoginRequest.requestUserFindPass(UpdatePwdActivity.this, request, new GLoadingCallBack<String>(mContext) {
                        @Override
                        public void onSuccess(String code, String response) {
                            showToast(UpdatePwdActivity.this, "修改密码成功，请重新登录");
                            finish();
                        }

                        @Override
                        public void onFailure(String failCode, String errorData, String message, Exception e) {
                            // The server's message is shown as is, and the screen stays open with
                            // the fields kept so the user can retry.
                            showToast(UpdatePwdActivity.this, message);
                        }
                    });
                } else {
                    showToast(UpdatePwdActivity.this, "参数错误，请重试！");
                    finish();
                }

            } else {
                showToast(UpdatePwdActivity.this, "输入密码不一致，请重试!");
            }
        } else {
            showToast(UpdatePwdActivity.this, "请输入要修改的密码");
        }

    }

    private TextWatcher nextTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed the same way as in updatePwd, so a field holding only spaces counts as
            // empty.
            String pwdOne = update_pwd_one.getText().toString().trim();
            String pwdTwo = update_pwd_two.getText().toString().trim();
            String pwdCode = update_pwd_code_edit.getText().toString().trim();

            if (TextUtils.isEmpty(pwdOne) || (TextUtils.isEmpty(pwdTwo) && TextUtils.isEmpty(pwdCode))) {
                update_pwd_complete.setEnabled(false);
            } else {
                update_pwd_complete.setEnabled(true);
            }

        }
    };

    @Override
    protected int getContentViewId() {
        return com.selvara.gome.gmine.R.layout.activity_update_pwd;
    }

    @Override
    protected void onDestroy() {
        if (codeDownTimer != null) {
            // Cancels the countdown started by the last successful send, if there was one.
            codeDownTimer.cancel();
        }
        super.onDestroy();
    }
}

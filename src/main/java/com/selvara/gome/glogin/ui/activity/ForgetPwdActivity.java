/*
 * Runs a two-step password reset: the first panel takes a phone number and an SMS code, and the
 * second takes the new password twice. Tapping the code view checks the number and requests an
 * SMS. A successful response sets sms_ident and mPhone and starts the countdown on the code view.
 * The next button checks the code and countdown state, keeps the code in verificationCode and
 * switches panels through switchPwdStatus. The last button sends mPhone, sms_ident, the code and
 * both passwords in one request, so the code is only checked by that call, and success closes the
 * screen.
 */
package com.selvara.gome.glogin.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.view.ClearEditText;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.SendSmsRequest;
import com.selvara.gome.glogin.entity.requestbean.UserFindPassRequest;
import com.selvara.gome.glogin.entity.response.SendSmsResponse;
import com.selvara.gome.glogin.ui.LoginBaseActivity;
import com.selvara.gome.glogin.view.GLoginCountDownTimer;

/**
 * 忘记密码
 */

public class ForgetPwdActivity  extends LoginBaseActivity {
    /**
     * 控制界面的变量
     * <p>
     * forget_send_sms_layout 发送短信界面布局
     * login_setting_pwd_layout 更改密码界面布局
     * <p>
     * pwdStatus 控制界面显示 0 显示发送短信界面 1：更改密码界面
     */

    private LinearLayout forget_send_sms_layout;
    private LinearLayout login_setting_pwd_layout;

    /**
     * Only switchPwdStatus writes this: 0 shows the SMS panel and 1 the password panel, and the
     * title bar's left action is rebound on every switch.
     */
    private int pwdStatus = 0;
    private Button goNext;
    private ClearEditText forget_pwd_phone;
    private ClearEditText forget_pwd_code;
    private TextView codeTextview;
    private Button nextSettingPwdBtn;
    private ClearEditText loginSettingPwdOne;
    private ClearEditText loginSettingPwdTwo;

    //验证码倒计时
    private GLoginCountDownTimer codeDownTimer;


    /**
     * verificationCode is set only by the next button, and sms_ident and mPhone only by a
     * successful SMS response; the submit button refuses to send while any of the three is empty.
     */
    private String verificationCode;
    private String sms_ident;
    /**
     * Holds the number the SMS was sent to, not the current phone field text, so editing the field
     * after sending does not change the number used for the reset.
     */
    private String mPhone;

    //短信界面文本监听器
    private TextWatcher nextTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Enables next only for an 11-character trimmed phone and a non-empty code. For
            // example "13800000000" with code "5" enables it, while a 10-digit number, or spaces
            // inside the number ("138 0000 0000" is 13 characters), keep it disabled.
            if (null != forget_pwd_phone && forget_pwd_phone.getText().toString().trim().length() == 11
                    && null != forget_pwd_code && !TextUtils.isEmpty(forget_pwd_code.getText().toString().trim())
                    ) {
                goNext.setEnabled(true);
            } else {
                goNext.setEnabled(false);
            }
        }
    };

    //设置密码界面文本监听器

    private TextWatcher settingPwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only emptiness is checked here and matching is decided on click, so two different
            // passwords still enable the button.
            String pwdOne = loginSettingPwdOne.getText().toString().trim();
            String pwdTwo = loginSettingPwdTwo.getText().toString().trim();

            if (!TextUtils.isEmpty(pwdOne) && !TextUtils.isEmpty(pwdTwo)) {
                nextSettingPwdBtn.setEnabled(true);
            } else {
                nextSettingPwdBtn.setEnabled(false);
            }
        }
    };

    @Override
    protected int getContentViewId() {

        return R.layout.activity_forget_pwd;
    }


    @Override
    protected void initView() {
        super.initView();

        forget_send_sms_layout = (LinearLayout) findViewById(R.id.forget_send_sms_layout);
        login_setting_pwd_layout = (LinearLayout) findViewById(R.id.login_setting_pwd_layout);
        forget_pwd_phone = (ClearEditText) findViewById(R.id.forget_pwd_phone);
        forget_pwd_code = (ClearEditText) findViewById(R.id.forget_pwd_code);
        forget_pwd_phone.addTextChangedListener(nextTextWatcher);
        forget_pwd_code.addTextChangedListener(nextTextWatcher);

        loginSettingPwdOne = (ClearEditText) findViewById(R.id.login_setting_pwd_one);
        loginSettingPwdTwo = (ClearEditText) findViewById(R.id.login_setting_pwd_two);
        nextSettingPwdBtn = (Button) findViewById(R.id.login_setting_pwd_go_next);
        // Starts disabled so the password panel cannot submit until its watcher sees text in both
        // fields.
        nextSettingPwdBtn.setEnabled(false);
        nextSettingPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pwdOne = loginSettingPwdOne.getText().toString().trim();
                String pwdTwo = loginSettingPwdTwo.getText().toString().trim();
                // The compare is done after trimming, so "abc " and "abc" count as equal, and the
                // trimmed value is what gets submitted.
                if (pwdOne.equals(pwdTwo)) {
                    // Blocks submission when this activity instance has no successful SMS response
                    // or no stored code.
                    if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(sms_ident)
                            || TextUtils.isEmpty(verificationCode)) {
                        showToast(ForgetPwdActivity.this,"参数错误，请重试！");
                        return;
                    }
                    updatePwd(pwdOne, pwdTwo,mPhone,sms_ident,verificationCode);
                } else {
                    showToast(ForgetPwdActivity.this,"输入密码不一致，请重试!");
                }
            }
        });
        loginSettingPwdOne.addTextChangedListener(settingPwdTextWatcher);
        loginSettingPwdTwo.addTextChangedListener(settingPwdTextWatcher);


        //下一步按钮
        goNext = (Button) findViewById(R.id.forget_go_next);
        // Starts disabled; only nextTextWatcher enables it.
        goNext.setEnabled(false);
        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String code = forget_pwd_code.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {

                    showToast(ForgetPwdActivity.this,"请输入正确的验证码!");
                    return;
                }
                // An empty sms_ident means no SMS request has succeeded yet, so there is nothing
                // to pair the code with.
                if (TextUtils.isEmpty(sms_ident)) {
                    showToast(ForgetPwdActivity.this,"验证码错误，请重试！");
                    return;
                }
                // An enabled code view is read as an expired code, so this test depends on how
                // GLoginCountDownTimer sets the view's enabled state while it counts and after it
                // finishes.
                if (codeTextview.isEnabled()) { //验证码已失效
                    showToast(ForgetPwdActivity.this,"验证码已过期，请重新发送！");
                    return;
                }
                //输入的验证码随新密码提交，由服务端校验
                verificationCode = code;
                // Switching leaves the phone, code and SMS fields as they are, so the close icon
                // returns to the first panel with them intact.
                switchPwdStatus(1);

            }
        });

        //验证码
        codeTextview = (TextView) findViewById(R.id.forget_pwd_obtain_code);
        codeTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String phone = forget_pwd_phone.getText().toString().trim();

                // Full number validation happens here, before any network call; the 11-character
                // test in the watcher only gates the next button.
                if (MethodUtils.isChinaPhoneLegal(phone)) {
                    sendSms(phone);
                } else {
                    showToast(ForgetPwdActivity.this,"请输入正确的手机号");
                }

            }
        });

        // Always opens on the SMS panel, which also binds the back arrow to closing the activity.
        switchPwdStatus(0);
    }


    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * 获取验证码
     */
    private void sendSms(final String phone) {

        SendSmsRequest smsRequest = new SendSmsRequest();
        smsRequest.login_name = phone;
        GLoginRequest.requestGetSms(mContext, smsRequest, new GLoadingCallBack<SendSmsResponse>(mContext) {
            @Override
            public void onSuccess(String code, SendSmsResponse response) {

                showToast(ForgetPwdActivity.this,getResources().getString(R.string.send_sms));
                // The phone is saved only after the send succeeds, so mPhone and sms_ident always
                // come from the same response.
                sms_ident = response.sms_ident;
                mPhone = phone;
                // Cancels any running countdown before starting a new one, so repeated sends don't
                // leave two timers driving the same code view.
                if (codeDownTimer != null) {
                    codeDownTimer.cancel();
                }
                codeDownTimer = new GLoginCountDownTimer(codeTextview);
                codeDownTimer.start();
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // A failure with an empty message shows nothing.
                if (!TextUtils.isEmpty(message)) {
                    MethodUtils.myToast(mContext, message);
                }
            }
        });
    }

    /**
     * 更新用户密码
     *
     * @param pwdOne         密码1
     * @param pwdTwo         密码2
     */
    private void updatePwd(final String pwdOne, final String pwdTwo,String login_name,String sms_ident,
                           String valid_code) {

        // The sms_ident parameter shadows the field, so the request uses the value the caller
        // passes, which is the field as it was at click time.
        UserFindPassRequest bean = new UserFindPassRequest();
        bean.login_name = login_name;
        bean.sms_ident = sms_ident;
        // Both passwords pass through GMethodUtils.getKeyRandomNum before going into the request.
        bean.pass_word = GMethodUtils.getKeyRandomNum(pwdOne);
        bean.pass_again = GMethodUtils.getKeyRandomNum(pwdTwo);
        bean.valid_code = valid_code;

        GLoginRequest.requestUserFindPass(this, bean, new GLoadingCallBack<String>(mContext) {
            @Override
            public void onSuccess(String code, String bean) {

                // The activity finishes on success, and the toast asks the user to sign in again
                // with the new password.
                showToast(ForgetPwdActivity.this,"修改密码成功，请重新登录");
                ForgetPwdActivity.this.finish();
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {

                // Unlike sendSms, the message is shown even when it is empty.
                showToast(ForgetPwdActivity.this,message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started in sendSms before the activity is torn down, so it no longer
        // drives codeTextview.
        if (codeDownTimer != null) {
            codeDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 转换界面
     *
     * @param status 输入 0 or 1
     */
    private void switchPwdStatus(int status) {

        pwdStatus = status;
        switch (pwdStatus) {
            case 0://发送验证码

                forget_send_sms_layout.setVisibility(View.VISIBLE);
                login_setting_pwd_layout.setVisibility(View.GONE);
                // On the SMS panel the left action closes the whole activity.
                mTitlebar.setLeftImageResource(R.drawable.icon_back).setLeftLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ForgetPwdActivity.this.finish();
                    }
                });
                break;
            case 1://设置密码

                forget_send_sms_layout.setVisibility(View.GONE);
                login_setting_pwd_layout.setVisibility(View.VISIBLE);
                // On the password panel the left action only steps back to the SMS panel, reusing
                // this method with status 0.
                mTitlebar.setLeftImageResource(R.drawable.close_x).setLeftLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switchPwdStatus(0);

                    }
                });
                break;
            // Any other value is stored in pwdStatus but leaves the panels and the title bar as
            // they were.
            default:
                break;

        }
    }

}

/*
 * Runs the first verification step shared by registration, phone binding and password recovery. It
 * shows the phone and SMS-code rows, hides the password row, and sets the title, help link,
 * agreement row and title-bar action for the business type in paramsFrom. sendSms asks the server
 * for a code and starts a countdown once the send succeeds. doBusiness then passes the phone, the
 * entered code and sms_ident to SetPassActivity for the next step. The countdown timer is the only
 * state kept across calls: each successful send replaces it, and onDestroy cancels it.
 */
package com.selvara.gome.glogin.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.glogin.GloginConstant;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.SendSmsRequest;
import com.selvara.gome.glogin.view.GLoginCountDownTimer;

/**
 * 用户通过手机号和验证码来绑定或注册帐号的时候用到<br>
 * 1、绑定手机号/注册验证输入手机号和获取验证码;<br>
 * 2、忘记密码第一步：输入手机号和验证码,然后下一步跳转到设置密码界面SetPassActivity<br>
 */

public class RegisterStepOneActivity extends LoginBusinessMobileVerifyActivity{
    /**
     * Passed to SetPassActivity as the "sms_ident" extra; doBusiness goes on only while it is
     * non-empty.
     */
    private String sms_ident = "ds";
    private GLoginCountDownTimer loginCountDownTimer;

    @Override
    public void initView() {
        super.initView();
        llVerifyCode.setVisibility(View.VISIBLE);
        llPass.setVisibility(View.GONE);
        // 0 is also the value UserLoginActivity sets for its SMS-code mode, which matches the
        // visible code row and hidden password row.
        checkType = 0;
        if (!TextUtils.isEmpty(paramsFrom)){
            changeLayout();
        }

    }

    /**
     * Each known business type sets its own title and toggles the help link, agreement row and
     * title-bar action. A value that matches none of the constants changes nothing, and only the
     * register type shows a right title-bar action.
     */
    private void changeLayout() {
        if (GloginConstant.BUSINESS_TYPE_FIND_PASS_TYPE_ONE.equals(paramsFrom)){
            tv_content_type.setText(getStringRes(R.string.glogin_forget_password));
            mTitlebar.setRightLayoutVisibility(View.GONE);
            tv_forget_pass.setText(getStringRes(R.string.glogin_un_receive_verify_code));
            tv_forget_pass.setVisibility(View.VISIBLE);
            ll_agreement_container.setVisibility(View.GONE);

        }if (GloginConstant.BUSINESS_TYPE_BINDING_PHONE.equals(paramsFrom)){
            tv_content_type.setText(getStringRes(R.string.glogin_bind_phone));
            mTitlebar.setRightLayoutVisibility(View.GONE);
            tv_forget_pass.setVisibility(View.GONE);
            ll_agreement_container.setVisibility(View.VISIBLE);
        }if (GloginConstant.BUSINESS_TYPE_REGISTER.equals(paramsFrom)){
            tv_content_type.setText(getStringRes(R.string.glogin_user_register));
            tv_forget_pass.setVisibility(View.GONE);
            ll_agreement_container.setVisibility(View.VISIBLE);
            mTitlebar.setRightLayoutVisibility(View.VISIBLE).setRightTitle(getStringRes(R.string.glogin_sms_login)).setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This result tells UserLoginActivity, which asked with the register request
                    // code, to switch back to SMS login instead of treating this as a completed
                    // login.
                    RegisterStepOneActivity.this.setResult(GloginConstant.PARAMS_RESULT_CODE_REGISTER);
                    finish();

                }
            });
        }

    }

    @Override
    protected void doBusiness() {
        super.doBusiness();
        // Trimmed so that spaces around the typed code are not forwarded.
        String validCode = et_verify_code.getText().toString().trim();
        if (!TextUtils.isEmpty(sms_ident)){//跳转到设置密码页面
            Intent intent = new Intent(mContext,SetPassActivity.class);
            // Forget-password goes on as its second step; registration and binding pass their own type.
            intent.putExtra(GloginConstant.BUSINESS_TYPE_KEY, GloginConstant.BUSINESS_TYPE_FIND_PASS_TYPE_ONE.equals(paramsFrom)
                    ? GloginConstant.BUSINESS_TYPE_FIND_PASS_TYPE_TWO : paramsFrom);
            // phone is the field kept by the base class, while sendSms reads etPhone directly, so
            // both must hold the same number for the code to match.
            intent.putExtra("login_name",phone);
            intent.putExtra("valid_code",validCode);
            intent.putExtra("sms_ident",sms_ident);
            startActivityForResult(intent,100);
        }
    }


    @Override
    protected void sendSms() {
        // The base step runs first; the request is then built from the trimmed phone text and a
        // fixed sms_ident label.
        super.sendSms();
        SendSmsRequest sendSmsRequest = new SendSmsRequest();
        sendSmsRequest.login_name = etPhone.getText().toString().trim();
        sendSmsRequest.sms_ident = "sms_identifying";

        GLoginRequest.requestGetSms(mContext, sendSmsRequest, new GLoadingCallBack<String>(mContext) {
            @Override
            public void onSuccess(String code, String respBean) {
                // A fresh timer is built on every successful send, and it drives the send button's
                // countdown; the previous one is cancelled first.
                if (loginCountDownTimer != null) {
                    loginCountDownTimer.cancel();
                }
                loginCountDownTimer = new GLoginCountDownTimer(tvSendSms);
                loginCountDownTimer.start();
                MethodUtils.e(respBean);
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // A failed send is only logged: no message reaches the user and no countdown is
                // started.
                MethodUtils.e(errorData);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops any countdown still running from the last successful send before the screen is
        // torn down.
        if (loginCountDownTimer != null) {
            loginCountDownTimer.cancel();
        }
        super.onDestroy();
    }

}

/*
 * Runs the login screen in one of two modes chosen by paramsFrom: SMS-code login, which is the
 * default, or account/password login. switchLoginType swaps the visible input rows, title and
 * links to match the mode. In account mode, the register and forgot-password links open
 * RegisterStepOneActivity for a result, and a register result switches the screen back to SMS
 * mode. In SMS mode, doBusiness logs in with phone and code; loadUserInfo then fetches the profile
 * with the returned uid and token, saves it, sets RESULT_OK and finishes. finish opens the main
 * page unless isOpen is still true.
 */
package com.selvara.gome.glogin.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.JumpIntentBridgeUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.ghttp.network2.callback.GJsonCallBack;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.glogin.GloginConstant;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.SendSmsRequest;
import com.selvara.gome.glogin.entity.requestbean.UserInfoRequest;
import com.selvara.gome.glogin.entity.requestbean.UserSmsLoginRequest;
import com.selvara.gome.glogin.entity.response.UserProfileBean;
import com.selvara.gome.glogin.view.GLoginCountDownTimer;

/**
 * 用户登录 <br/>
 * 1 验证码快速登录<br/>
 * 2 用户名密码登录<br/>
 * 3 获取短信验证码<br/>
 */

public class UserLoginActivity extends LoginBusinessMobileVerifyActivity {
    boolean isPassKeyboardInited = false;
    private GLoginCountDownTimer loginCountDownTimer;
    /**
     * Read from the HOMEACT_IS_OPEN extra and false when that extra is absent. A successful SMS
     * login clears it, so the closing finish then opens the main page.
     */
    private boolean isOpen;

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        isOpen = getIntent().getBooleanExtra(GlobalConfig.HOMEACT_IS_OPEN, false);
        // Defaulting runs after super.initView, so a business type that is already present is
        // kept, and an empty one becomes SMS login.
        if (TextUtils.isEmpty(paramsFrom)){
            paramsFrom = GloginConstant.BUSINESS_TYPE_SMS_LOGIN;
        }
        switchLoginType();
    }


    /**
     * Only the account and SMS constants are handled; any other value leaves the layout as the
     * base class built it. checkType is 1 in account mode and 0 in SMS mode.
     */
    private void switchLoginType() {
        if (GloginConstant.BUSINESS_TYPE_ACCOUNT_LOGIN.equals(paramsFrom)) { //手机密码登录
            checkType = 1;
            tv_content_type.setText(getStringRes(R.string.glogin_account_Login));
            mTitlebar.setLeftImageResource(R.drawable.common_nav_return).setRightTitle(getStringRes(R.string.glogin_user_register)).setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RegisterStepOneActivity.class);
                    intent.putExtra(GloginConstant.BUSINESS_TYPE_KEY,GloginConstant.BUSINESS_TYPE_REGISTER);
                    // The register screen's result switches this screen back to SMS login in
                    // onActivityResult.
                    startActivityForResult(intent,GloginConstant.PARAMS_REQUEST_CODE_REGISTER);
                }
            });
            tv_forget_pass.setText(getStringRes(R.string.glogin_forget_password));
            tv_forget_pass.setVisibility(View.VISIBLE);
            tv_forget_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,RegisterStepOneActivity.class);
                    intent.putExtra(GloginConstant.BUSINESS_TYPE_KEY,GloginConstant.BUSINESS_TYPE_FIND_PASS_TYPE_ONE);
                    startActivityForResult(intent,GloginConstant.PARAMS_REQUEST_CODE_FIND_PASS);
                }
            });
            llVerifyCode.setVisibility(View.GONE);
            llPass.setVisibility(View.VISIBLE);
            // Guarded by isPassKeyboardInited, so a later call to switchLoginType in account mode
            // does not initialize the key board a second time.
            if(!isPassKeyboardInited){
                initPassKeyBoard(); // 初始化密码键盘
            }
        } else if (GloginConstant.BUSINESS_TYPE_SMS_LOGIN.equals(paramsFrom)) {  //手机短信登录
            checkType = 0;
            tv_content_type.setText(getStringRes(R.string.glogin_sms_login));
            mTitlebar.setRightTitle("");
            tv_forget_pass.setText(getStringRes(R.string.glogin_un_receive_verify_code));
            tv_forget_pass.setVisibility(View.VISIBLE);
            // An empty listener replaces the forgot-password one, so the link no longer opens
            // password recovery after the screen switches from account mode to SMS mode.
            tv_forget_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            llVerifyCode.setVisibility(View.VISIBLE);
            llPass.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化密码键盘并记录已初始化
     */
    @Override
    protected void initPassKeyBoard() {
        super.initPassKeyBoard();
        isPassKeyboardInited = true;
    }

    @Override
    protected void doBusiness() {
        super.doBusiness();
        //手机号短信登录
        UserSmsLoginRequest userSmsLoginRequest = new UserSmsLoginRequest();
        userSmsLoginRequest.scene = "0";
        // The code is trimmed, and login_name takes the phone field kept by the base class rather
        // than the current etPhone text.
        userSmsLoginRequest.valid_code = et_verify_code.getText().toString().trim();
        userSmsLoginRequest.login_name = phone;
        userSmsLoginRequest.auth_channel = "0";

        GLoginRequest.requestUserSmsLogin(mContext, userSmsLoginRequest, new GLoadingCallBack<UserProfileBean>(mContext) {
            @Override
            public void onSuccess(String code, UserProfileBean respBean) {
                // A null body is ignored without any message. isOpen is cleared before the profile
                // fetch, so any later finish opens the main page, even if that fetch fails.
                if (null != respBean) {
                    isOpen = false;
                    loadUserInfo(respBean);
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                if (!TextUtils.isEmpty(message)){
                    MethodUtils.myToast(mContext,message);
                }else {
                    MethodUtils.myToast(mContext,"登录报错信息");
                }
            }
        });

    }

    /**
     * Second stage of login. It needs both uid and token from the login response and does nothing,
     * with no message, when either is empty. On success, the profile is saved before RESULT_OK is
     * set and finish runs; that finish also opens the main page because isOpen was cleared.
     */
    private void loadUserInfo(final UserProfileBean bean) {
        if (!TextUtils.isEmpty(bean.uid) && !TextUtils.isEmpty(bean.token)) {

            UserInfoRequest infoRequest = new UserInfoRequest();
            infoRequest.token = bean.token;
            infoRequest.uid = bean.uid;

            GLoginRequest.requestGetUserInfo(mContext, infoRequest, new GJsonCallBack<UserProfileBean>(mContext) {
                @Override
                public void onSuccess(String code, UserProfileBean respBean) {
                    if (null != respBean) {
                        saveUserInfo(respBean);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MethodUtils.myToast(mContext,"获取用户信息失败");
                    }
                }

                @Override
                public void onFailure(String failCode, String errorData, String message, Exception e) {
                    if (!TextUtils.isEmpty(message)){
                        MethodUtils.myToast(mContext,message);
                    }else {
                        MethodUtils.myToast(mContext,"获取用户信息失败");
                    }
                }
            });

        }
    }

    @Override
    protected void sendSms() {
        // Same send flow as RegisterStepOneActivity, except that a failure here shows the server
        // message when it is not empty; errorData is logged either way.
        super.sendSms();
        //短信验证码
        SendSmsRequest sendSmsRequest = new SendSmsRequest();
        sendSmsRequest.login_name = etPhone.getText().toString().trim();
        sendSmsRequest.sms_ident = "sms_identifying";

        GLoginRequest.requestGetSms(mContext, sendSmsRequest, new GLoadingCallBack<String>(mContext) {
            @Override
            public void onSuccess(String code, String respBean) {
                // Each successful send replaces the countdown, cancelling the old one first so
                // only one countdown is left running for tvSendSms.
                if (loginCountDownTimer != null) {
                    loginCountDownTimer.cancel();
                }
                loginCountDownTimer = new GLoginCountDownTimer(tvSendSms);
                loginCountDownTimer.start();
                MethodUtils.e(respBean);
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                if (!TextUtils.isEmpty(message)){
                    MethodUtils.myToast(mContext,message);
                }
                MethodUtils.e(errorData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GloginConstant.PARAMS_REQUEST_CODE_REGISTER && resultCode == GloginConstant.PARAMS_RESULT_CODE_REGISTER){
            // Only this request/result pair is handled. The find-password request and other
            // results leave the mode unchanged.
            paramsFrom = GloginConstant.BUSINESS_TYPE_SMS_LOGIN;
            switchLoginType();
        }
    }

    /**
     * Every exit through finish, including the one after a successful login, opens the main page
     * first while isOpen is false. When isOpen is true, the screen just closes.
     */
    @Override
    public void finish() {
        if (!isOpen){
            jumpToMain();
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any countdown still running from the last send before the screen goes away.
        if (loginCountDownTimer != null) {
            loginCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void jumpToMain() {
        Intent intent = JumpIntentBridgeUtil.jumpIntent(mContext,R.string.main_page_host);
        // startActivity throws ActivityNotFoundException when nothing resolves the intent, so the
        // main page is opened only when some activity can handle it.
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        MethodUtils.e("onBackPressed");
        super.onBackPressed();
    }
}

/*
 * Runs a two-screen agent login tracked in loginStatus: screen 1 takes a phone number and
 * password, and screen 2 asks a first-time user to set a new password. The account button checks
 * the agreement box and the phone, then loginAccountPwd sends the password login. Its success
 * stores uid and chains into getUserInfoById, which keeps the first business-account record,
 * records the phone in GlobalConfig, and then either opens screen 2 (force_pwd_flag "1") or goes
 * home. On screen 2, requestUpdatePwd sends the new password and on success goes home with the
 * record kept earlier. The title-bar button and the back key both return from screen 2 to screen
 * 1.
 */
package com.selvara.gome.glogin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.JumpIntentBridgeUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.view.ClearEditText;
import com.selvara.gome.gcommon.web.AgentWebActivity;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.UserFindPassRequest;
import com.selvara.gome.glogin.entity.requestbean.UserInfoRequest;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gome.glogin.entity.response.UserProfileBean;
import com.selvara.gome.glogin.ui.LoginBaseActivity;

public class AgentUserLoginActivity extends LoginBaseActivity {
    private LinearLayout login_account_layout,login_setting_pwd_layout,login_agreement_layout;
    private TextView forgetPwd,login_user_agreement,login_privacy_agreement;

    private Button nextAccountBtn,nextSettingPwdBtn;
    private ClearEditText loginPhone,loginPassword,loginSettingPwdOne,loginSettingPwdTwo;
    /**
     * Kept from getUserInfoById so the set-password success handler can still pass it to jumpHome;
     * null until that lookup succeeds.
     */
    private BUserInfoResponse userInfoResponse;
    /**
     * Set from the password-login response; the set-password button sends no request while it is
     * empty.
     */
    private String uid;
    private CheckBox checkbox;
    /**
     * 登入的状态：
     * 1  默认登录
     * 2  账号首次登入设置密码
     */
    private int loginStatus = 1;

     /**
      * Attached to the phone and password fields, so the button state follows either edit.
      */
     private TextWatcher accountTextWatcher = new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
             // Both fields are read instead of s because the same watcher serves both inputs, so
             // an edit to either re-evaluates the pair.
             String phone = loginPhone.getText().toString().trim();
             String password = loginPassword.getText().toString().trim();
             // Enables the button only for an 11-character trimmed phone and a non-empty password;
             // a 10-digit phone, for example, keeps it disabled whatever the password.
             if(TextUtils.isEmpty(phone) || phone.length() != 11 || TextUtils.isEmpty(password)){
                 nextAccountBtn.setEnabled(false);
             }else{
                 nextAccountBtn.setEnabled(true);
             }
         }
     };

    /**
     * Attached to both new-password fields.
     */
    private TextWatcher settingPwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String pwdOne = loginSettingPwdOne.getText().toString().trim();
            String pwdTwo = loginSettingPwdTwo.getText().toString().trim();
            // Only checks that both fields are filled; whether they match is checked on click.
            if(!TextUtils.isEmpty(pwdOne) && !TextUtils.isEmpty(pwdTwo)){
                nextSettingPwdBtn.setEnabled(true);
            }else{
                nextSettingPwdBtn.setEnabled(false);
            }
        }
    };
    @Override
    protected int getContentViewId() {
        return R.layout.activity_agent_user_login;
    }

    @Override
    protected void initView() {
        super.initView();
        login_account_layout = (LinearLayout)findViewById(R.id.login_account_layout);
        login_setting_pwd_layout = (LinearLayout)findViewById(R.id.login_setting_pwd_layout);
        login_agreement_layout = (LinearLayout)findViewById(R.id.login_agreement_layout);
        forgetPwd = (TextView)findViewById(R.id.login_update_pwd);
        // Opens the forgotten-password screen without finishing this one.
        forgetPwd.setOnClickListener(v -> {
            startActivity(new Intent(this, ForgetPwdActivity.class));
        });
        checkbox = (CheckBox)findViewById(R.id.checkbox);
        login_user_agreement = (TextView)findViewById(R.id.login_user_agreement);
        login_user_agreement.setOnClickListener(v -> {
            // Opens the user agreement in the in-app web screen; the privacy link below does the
            // same with its own page.
            Intent intent = new Intent(this, AgentWebActivity.class);
            intent.putExtra("isShowTite",true);
            intent.putExtra("url","https://h5.platform.example/protocol/service-agreement.html");
            startActivity(intent);
        });
        login_privacy_agreement = (TextView)findViewById(R.id.login_privacy_agreement);
        login_privacy_agreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, AgentWebActivity.class);
            intent.putExtra("isShowTite",true);
            intent.putExtra("url","https://h5.platform.example/protocol/privacy-agreement.html");
            startActivity(intent);
        });
        nextAccountBtn = (Button)findViewById(R.id.login_account_go_next);
        nextSettingPwdBtn = (Button)findViewById(R.id.login_setting_pwd_go_next);
        loginPhone = (ClearEditText)findViewById(R.id.login_phone);
        loginPassword = (ClearEditText)findViewById(R.id.login_password);
        loginPhone.addTextChangedListener(accountTextWatcher);
        loginPassword.addTextChangedListener(accountTextWatcher);
        loginSettingPwdOne = (ClearEditText)findViewById(R.id.login_setting_pwd_one);
        loginSettingPwdTwo = (ClearEditText)findViewById(R.id.login_setting_pwd_two);
        loginSettingPwdOne.addTextChangedListener(settingPwdTextWatcher);
        loginSettingPwdTwo.addTextChangedListener(settingPwdTextWatcher);
        // Both buttons start disabled, since the watchers only run once text changes.
        nextAccountBtn.setEnabled(false);
        nextSettingPwdBtn.setEnabled(false);
        nextAccountBtn.setOnClickListener(v -> {
            // The agreement box must be ticked before any input is checked or sent.
            if(checkBoxStatus()){
                String phone = loginPhone.getText().toString().trim();
                String password = loginPassword.getText().toString().trim();
                // This toast appears only when both fields are empty; otherwise the phone must
                // pass isChinaPhoneLegal before the login request is sent.
                if(TextUtils.isEmpty(phone) && TextUtils.isEmpty(password)){
                    showToast(this,"请输入账号和密码");
                }else{
                    if(MethodUtils.isChinaPhoneLegal(phone)){
                        loginAccountPwd(phone,password);
                    }else{
                        showToast(this,"请输入正确的手机号");
                    }
                }
            }else{
                showToast(this,"请阅读并勾选《用户授权协议》《隐私协议》");
            }

        });

        nextSettingPwdBtn.setOnClickListener(v -> {
            String pwdOne = loginSettingPwdOne.getText().toString().trim();
            String pwdTwo = loginSettingPwdTwo.getText().toString().trim();
            // Compares the trimmed entries; the request goes out only when a prior login has set
            // uid.
            if(pwdOne.equals(pwdTwo)){
                if(!TextUtils.isEmpty(uid)){
                    requestUpdatePwd(uid,pwdOne,pwdTwo);
                }
            }else{
                showToast(this,"密码不一致，请重新输入");
            }

        });

        // On screen 2 the close icon returns to screen 1; screen 1 hides this icon, but a click
        // there would finish the activity.
        mTitlebar.setLeftImageResource(R.drawable.close_x).setLeftLayoutClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch (loginStatus) {
                    case 1:
                        finish();
                        break;
                    case 2:
                        switchLoginStatus(1);
                        break;
                    default:
                        break;
                }
            }
        });

        // Starts on the account screen, which also hides the title-bar button.
        switchLoginStatus(1);
    }

    /**
     * 界面切换
     */
    private void switchLoginStatus(int loginType) {
        // The new status is stored first so the close button and back key read it.
        loginStatus = loginType;
        switch (loginStatus) {
            case 1:
                login_account_layout.setVisibility(View.VISIBLE);
                login_setting_pwd_layout.setVisibility(View.GONE);
                mTitlebar.getLeftLayout().setVisibility(View.GONE);
                login_agreement_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                login_account_layout.setVisibility(View.GONE);
                login_setting_pwd_layout.setVisibility(View.VISIBLE);
                mTitlebar.getLeftLayout().setVisibility(View.VISIBLE);
                login_agreement_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void loginAccountPwd(String phone,String password){

        UserFindPassRequest userLoginRequest = new UserFindPassRequest();
        userLoginRequest.login_name = phone;
        // The password is passed through GMethodUtils.getKeyRandomNum and that result is sent,
        // alongside fixed scene, auth_channel and alg_type values.
        userLoginRequest.login_pwd = GMethodUtils.getKeyRandomNum(password);
        userLoginRequest.scene = "2";
        userLoginRequest.auth_channel = "0";
        userLoginRequest.alg_type = "MD5";
        GLoginRequest.requestUserAccountLogin(this, userLoginRequest, new GLoadingCallBack<UserProfileBean>(mContext) {
            @Override
            public void onSuccess(String code, UserProfileBean data) {
                //{'force_pwd_flag':'0','uid':'2'}
                if(MethodUtils.isNotEmpty(data)){
                    String force_pwd_flag = data.force_pwd_flag;
                    // Saved to the field before the second request so the set-password screen can
                    // send it later.
                    uid = data.uid;
                    // The flag and phone are carried along because they are only acted on after
                    // the account lookup succeeds.
                    getUserInfoById(uid,force_pwd_flag,phone);
                }else{
                    showToast(AgentUserLoginActivity.this,"获取用户信息失败，请重试！");
                }
            }
            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // Failures show the server's message as a toast and leave the screen as it is.
                showToast(AgentUserLoginActivity.this,message);
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoById(String userid,String force_pwd_flag,String phone){
        UserInfoRequest requestUserInfo = new UserInfoRequest();
        requestUserInfo.userId = userid;
        GLoginRequest.requestUserInfoByuserId(mContext,requestUserInfo, new GLoadingCallBack<BUserInfoResponse[]>(mContext) {
            @Override
            public void onSuccess(String code, BUserInfoResponse[] data) {
                // A null or empty array means the user has no business account, so login stops
                // with the no-permission toast.
                if(MethodUtils.isNotEmpty(data)){
                    // Only the first record is used; the sample response holds one.
                    userInfoResponse = data[0];
                    saveBUserInfo(userInfoResponse);
                    //绑定手机号
                    GlobalConfig.b_phone = phone;
                    // A flag of "1" sends the user to set a password before entering; any other
                    // value, such as "0", goes straight home.
                    if(force_pwd_flag.equals("1")){
                        switchLoginStatus(2);
                        showToast(AgentUserLoginActivity.this,"登录成功,请设置密码!");
                    }else{
                        jumpHome(userInfoResponse);
                    }
                }else{
                    showToast(AgentUserLoginActivity.this,"此账号暂无权限，请联系客服！");
                }
            }
            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                showToast(AgentUserLoginActivity.this,message);
            }
        });
    }

    private void requestUpdatePwd(String uid,String pwdOne,String pwdTwo){
        UserFindPassRequest userFindPassRequest = new UserFindPassRequest();
        userFindPassRequest.uid = uid;
        // Each new password entry is transformed separately, the same way as the login password,
        // while pass_orig and force_pwd_flag are fixed values.
        userFindPassRequest.pass_word = GMethodUtils.getKeyRandomNum(pwdOne);
        userFindPassRequest.pass_again = GMethodUtils.getKeyRandomNum(pwdTwo);
        userFindPassRequest.pass_orig = "000000";
        userFindPassRequest.force_pwd_flag = "1";
        GLoginRequest.requestUpdatePwd(mContext, userFindPassRequest, new GLoadingCallBack<String>(mContext) {
            @Override
            public void onSuccess(String code, String data) {
                // The response data is ignored; going home depends on the record saved by
                // getUserInfoById, and screen 2 is only reached after that lookup succeeds.
                if(MethodUtils.isNotEmpty(userInfoResponse)){
                    showToast(AgentUserLoginActivity.this,"密码设置成功！");
                    jumpHome(userInfoResponse);
                }else
                    showToast(AgentUserLoginActivity.this,"信息获取失败，请重试！");
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                showToast(AgentUserLoginActivity.this,message);
            }
        });
    }

    private void jumpHome(BUserInfoResponse userInfo){
        // Builds the home intent from the main_page_host string; the user record is added to the
        // bundle only when it is non-empty.
        Intent intent = JumpIntentBridgeUtil.jumpIntent(this,R.string.main_page_host);
        Bundle bundle = new Bundle();
        if(MethodUtils.isNotEmpty(userInfo))
        bundle.putSerializable(GlobalConfig.B_USER_INFO_KEY,userInfo);
        jump(this,intent,bundle);
        // Finishing removes the login screen so back from home does not return here.
        finish();
    }

    private boolean checkBoxStatus(){
        return checkbox.isChecked();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on screen 2 returns to screen 1 and consumes the event; on screen 1 it gets the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (loginStatus == 2) {
                switchLoginStatus(1);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

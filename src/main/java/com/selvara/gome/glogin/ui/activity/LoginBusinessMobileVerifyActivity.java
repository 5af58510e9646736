/*
 * Base screen for phone-based sign-in steps: it collects a phone number plus either an SMS code or
 * a password. It enables the next button only once the inputs reach the required lengths.
 * checkType selects the mode through isVerifyScene, and the shared login_TextWatcher applies the
 * matching rule. sendSms and doBusiness here only run the phone and agreement checks, stopping
 * with a toast on failure, and are protected so subclasses can build on them. The password field
 * exists only after initPassKeyBoard inflates it into llPass and binds the encrypting keyboard.
 */
package com.selvara.gome.glogin.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dornezo.passguard.PassGuardEdit;

import com.selvara.gome.gcommon.encrypt.WTEncryKeyBorad;
import com.selvara.gome.gcommon.encrypt.config.WTKeyBoradConfig;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.glogin.GloginConstant;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.ui.LoginBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginBusinessMobileVerifyActivity extends LoginBaseActivity{

    protected TextView tv_content_type;
    protected LinearLayout llVerifyCode;
    protected LinearLayout llPass;
    /**
     * Never changed in this class, so isVerifyScene is true unless a subclass sets the value to 1.
     */
    protected int checkType = 0; // 0: 验证码； 1： 密码；
    protected EditText etPhone;
    protected LinearLayout llPhone;

    protected Button goNext;
    protected EditText loginPwd;
    protected EditText et_verify_code;
    protected TextView tvSendSms;
    protected LinearLayout ll_agreement_container;
    protected CheckBox checkBox;
    protected TextView tv_deals;
    protected TextView tv_forget_pass;
    /**
     * Read in initView from the launching intent's BUSINESS_TYPE_KEY extra; null if the extra is
     * absent.
     */
    protected String paramsFrom;
    protected WTEncryKeyBorad encryptKeybroad;
    protected String phone;

    private TextWatcher login_TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Code mode needs exactly 6 code characters and hides the keyboard once they are
            // reached; password mode needs at least 6. For example phone "13800000000" with code
            // "123456" enables next, but "12345" or "1234567" does not.
            if (isVerifyScene()) {
                if (null != etPhone && etPhone.getText().toString().trim().length() == 11
                        && null != et_verify_code
                        && et_verify_code.getText().toString().trim().length() == 6) {
                    hideInputMethodManager();
                    goNext.setEnabled(true);
                } else {
                    goNext.setEnabled(false);
                }
            } else {
                // loginPwd is null until initPassKeyBoard runs, and the null check keeps password
                // mode disabled until then.
                if (null != etPhone && etPhone.getText().toString().trim().length() == 11
                        && null != loginPwd
                        && loginPwd.getText().toString().trim().length() >= 6) {
                    goNext.setEnabled(true);
                } else {
                    goNext.setEnabled(false);
                }
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.glogin_activity_input_phone_pass;
    }

    @Override
    public void initView() {
        super.initView();
        paramsFrom = getIntent().getStringExtra(GloginConstant.BUSINESS_TYPE_KEY);

        tv_content_type = (TextView) findViewById(R.id.tv_content_type);
        goNext = (Button) findViewById(R.id.go_next);
        llPhone = (LinearLayout) findViewById(R.id.ll_container_phone);
        llVerifyCode = (LinearLayout) findViewById(R.id.ll_container_verify_code);
        tvSendSms = (TextView) findViewById(R.id.tv_get_code);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ll_agreement_container = (LinearLayout) findViewById(R.id.ll_agreement_container);
        llPass = (LinearLayout) findViewById(R.id.ll_container_pass_01);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        tv_deals = (TextView) findViewById(R.id.tv_deals);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        et_verify_code.addTextChangedListener(login_TextWatcher);
        etPhone.addTextChangedListener(login_TextWatcher);
        mTitlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setLeftImageResource(R.drawable.common_nav_return);


        // Starts disabled; only login_TextWatcher enables it.
        goNext.setEnabled(false);
        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBusiness();
            }
        });

        tvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送短信
                sendSms();
            }
        });



    }

    protected void sendSms() {
        // The field is set before validation, so it keeps the last typed value even when the
        // checks below fail.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MethodUtils.myToast(mContext, getStringRes(R.string.glogin_please_input_phone));
            return;
        }

        // Accepts only 11 digits that start with 1; see isMobileNO.
        if (!isMobileNO(phone)) {
            MethodUtils.myToast(mContext, getStringRes(R.string.glogin_check_input_phone));
            return;
        }

    }

    // 处理业务
    protected void doBusiness() {
        // The agreement must be ticked only while its container is visible; a hidden container
        // skips the check.
        if (ll_agreement_container.getVisibility() == View.VISIBLE ) {
            if (!checkBox.isChecked()) {
                MethodUtils.myToast(mContext, getStringRes(R.string.glogin_agreement));
                return;
            }
        }

    }
    protected void initPassKeyBoard() {
        llPass.setVisibility(View.VISIBLE);
        View viewPass = View.inflate(this, R.layout.layout_login_pwd_login_wt, null);
        if (null != viewPass) {
            loginPwd = (EditText) viewPass.findViewById(R.id.input_login_pwd);
            // The cast requires the inflated input_login_pwd view to be a PassGuardEdit; any other
            // type throws ClassCastException here and again below.
            loginPwd.setTextSize(16);
            ((PassGuardEdit) loginPwd).setShowPassword(true);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llPass.addView(viewPass,params);
        }
        // Attached here because loginPwd does not exist yet when initView wires the other fields.
        loginPwd.addTextChangedListener(login_TextWatcher);
        encryptKeybroad = new WTEncryKeyBorad((PassGuardEdit) loginPwd, this);
        // SM4 is selected before the config is applied. The rule's regex allows one leading letter
        // or underscore, then 5 to 17 letters, digits or underscores: "a_1234" passes, "1abcde"
        // fails on its first character, and "abc" is too short.
        encryptKeybroad.setEncryptType(WTEncryKeyBorad.ENCRYPT_TYPE_SM4);
        // 密码规则 6～18位，字母或下划线开头，允许下划线（_）及字母数字，不能含特殊字符
         encryptKeybroad.setKeyBoradConfig(new WTKeyBoradConfig(18, true,
                 false, false,
                 true, "",
                 PassGuardEdit.KEY_NONE_CHAOS,
                 "^[a-zA-Z_]\\w{5,17}$"));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public boolean isVerifyScene() {
        // True for checkType 0, the code mode; any other value counts as password mode.
        return checkType == 0;
    }

    public static boolean isMobileNO(String mobiles) {
        // matches() requires the whole string to fit, so the pattern means exactly 11 digits with
        // a leading 1: "13800138000" passes, while "1380013800" and "23800138000" fail. A null
        // argument throws from matcher.
        Pattern p = Pattern.compile("^(1[0-9])\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}

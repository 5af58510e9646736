/*
 * Second step of password setup, where the user types a new password twice into two secure input
 * fields. Each field is inflated from the same layout and wrapped by its own WTEncryKeyBorad with
 * SM4 encryption and identical key-board rules. One shared TextWatcher strips Chinese ideographs
 * from both fields as the user types, and it enables the next button only while both lengths are
 * between 6 and 18. initData reads the business type and the login_name, valid_code and sms_ident
 * extras, and it picks the title from the type.
 */
package com.selvara.gome.glogin.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dornezo.passguard.PassGuardEdit;

import com.selvara.gome.gcommon.encrypt.WTEncryKeyBorad;
import com.selvara.gome.gcommon.encrypt.config.WTKeyBoradConfig;
import com.selvara.gome.glogin.GloginConstant;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.ui.LoginBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 忘记密码第二步：<br/>
 * 1、通过手机号和验证码修改密码<br/>
 * 2、修改第二次输入密码<br/>
 */

public class SetPassActivity extends LoginBaseActivity {
    private TextView tv_content_type;
    private LinearLayout llPass;
    private LinearLayout llpass1;
    private EditText loginPwd;
    private EditText loginPwd2;
    private Button goNext;
    private WTEncryKeyBorad encryptKeybroad;
    private WTEncryKeyBorad encryptKeybroad2;
    private String paramsFrom;
    private String login_name;
    private String valid_code;
    private String sms_ident;

    @Override
    protected int getContentViewId() {
        return R.layout.glogin_activity_input_set_pass;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_content_type = (TextView) findViewById(R.id.tv_content_type);
        goNext = (Button) findViewById(R.id.go_next);
        llPass = (LinearLayout) findViewById(R.id.ll_container_pass_01);
        llpass1 = (LinearLayout) findViewById(R.id.ll_container_pass_02);
        // initView binds tv_content_type, and initData writes to it, so initView must run before
        // initData.
        initKeyBoard();
    }

    /**
     * Each View.inflate call gives a separate view tree, so the two inputs share no views.
     * textWatcher is already set here because instance field initializers run when the activity is
     * constructed.
     */
    private void initKeyBoard() {
        View view = View.inflate(this, R.layout.layout_login_pwd_login_wt, null);
        if (null != view) {
            // input_login_pwd in this layout must be a PassGuardEdit because it is cast to one;
            // any other view type throws ClassCastException.
            loginPwd = (EditText) view.findViewById(R.id.input_login_pwd);
            loginPwd.setTextSize(16);
            loginPwd.setHint("请设置密码");
            ((PassGuardEdit) loginPwd).setShowPassword(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llPass.addView(view, params);
        }
        loginPwd.addTextChangedListener(textWatcher);
        encryptKeybroad = new WTEncryKeyBorad((PassGuardEdit) loginPwd, this);
        encryptKeybroad.setEncryptType(WTEncryKeyBorad.ENCRYPT_TYPE_SM4);    // 当前密码加密类型
        // The pattern takes a letter or underscore followed by 5 to 17 word characters, 6 to 18 in
        // all. For example "a_1234" passes, and "1abcde" fails on its first character. These
        // bounds match the length check in afterTextChanged.
        encryptKeybroad.setKeyBoradConfig(new WTKeyBoradConfig(18, true, false, false, true, "", PassGuardEdit.KEY_NONE_CHAOS, "^[a-zA-Z_]\\w{5,17}$"));
        View view2 = View.inflate(this, R.layout.layout_login_pwd_login_wt, null);
        if (null != view2) {
            loginPwd2 = (EditText) view2.findViewById(R.id.input_login_pwd);
            loginPwd2.setTextSize(16);
            loginPwd2.setHint("请再次输入密码");
            ((PassGuardEdit) loginPwd2).setShowPassword(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpass1.addView(view2, params);
        }
        loginPwd2.addTextChangedListener(textWatcher);
        encryptKeybroad2 = new WTEncryKeyBorad((PassGuardEdit) loginPwd2, this);
        encryptKeybroad2.setEncryptType(WTEncryKeyBorad.ENCRYPT_TYPE_SM4);    // 当前密码加密类型
        encryptKeybroad2.setKeyBoradConfig(new WTKeyBoradConfig(18, true, false, false, true, "", PassGuardEdit.KEY_NONE_CHAOS, "^[a-zA-Z_]\\w{5,17}$"));
    }

    /**
     * @param str 判断是否含有汉字
     * @return 返回替换后的字符串（将汉字去除）
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The range U+4E00 to U+9FA5 covers common CJK ideographs. The trim that follows also
        // drops edge spaces, so "密码 ab " becomes "ab".
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    @Override
    protected void initData() {
        super.initData();
        paramsFrom = getIntent().getStringExtra(GloginConstant.BUSINESS_TYPE_KEY);
        login_name = getIntent().getStringExtra("login_name");
        valid_code = getIntent().getStringExtra("valid_code");
        sms_ident = getIntent().getStringExtra("sms_ident");
        // An empty type keeps the layout's own title. The forget-password second-step type gets
        // the recovery title, and every other type gets the set-password title.
        if (!TextUtils.isEmpty(paramsFrom)) {
            if (paramsFrom.equals(GloginConstant.BUSINESS_TYPE_FIND_PASS_TYPE_TWO)) {
                tv_content_type.setText("忘记密码");
            } else {
                tv_content_type.setText("设置密码");
            }

        }
    }

    /**
     * Shared by both fields, so a change in either field re-filters both and re-checks both
     * lengths.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String pwd = loginPwd.getText().toString();
            String pwd2 = loginPwd2.getText().toString();
            String pwdFiltered = stringFilter(pwd);
            String pwd2Filtered = stringFilter(pwd2);
            // Text is written back only when filtering changed it. setText fires this watcher
            // again, but on that pass the text is already clean, so the loop ends. For "ab中", the
            // field becomes "ab" and the cursor moves to its end.
            if (!pwd.equals(pwdFiltered)) {
                loginPwd.setText(pwdFiltered);
                loginPwd.setSelection(pwdFiltered.length());
            }
            if (!pwd2.equals(pwd2Filtered)) {
                loginPwd2.setText(pwd2Filtered);
                loginPwd2.setSelection(pwd2Filtered.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Lengths are counted after filtering. For example, 5 and 8 characters keep the button
            // disabled, while 6 and 18 enable it.
            if (loginPwd.getText().length() >= 6 && loginPwd.getText().length() <= 18 && loginPwd2.getText().length() >= 6 && loginPwd2.getText().length() <= 18) {
                goNext.setEnabled(true);
            } else {
                goNext.setEnabled(false);
            }

        }
    };

}

/*
 * Shared constants for the login module: string keys and values naming each login-related business
 * flow (register, one- or two-step password recovery, phone binding, password or SMS login, set
 * password), two login-mode ints, and request and result codes for starting screens and reporting
 * back.
 */
package com.selvara.gome.glogin;

public class GloginConstant {

    public final static String BUSINESS_TYPE_KEY = "business_type_key";
    public final static String BUSINESS_TYPE_REGISTER = "user_register";//注册
    public final static String BUSINESS_TYPE_FIND_PASS_TYPE_ONE = "findPassOne";//找回密码一步
    public final static String BUSINESS_TYPE_FIND_PASS_TYPE_TWO = "findPassTwo";//重置密码（找回密码两步）
    public final static String BUSINESS_TYPE_BINDING_PHONE = "user_bind_mobile";//绑定手机号
    public final static String BUSINESS_TYPE_ACCOUNT_LOGIN = "mobilePassLogin";
    public final static String BUSINESS_TYPE_SMS_LOGIN = "smsLogin";
    public final static String BUSINESS_TYPE_SET_PASS = "SetPass";//设置密码
    public final static String BUSINESS_JUMP_TO_ACCOUNT_LOGIN = "jump_to_account_login";//跳转到密码登录

    public final static int DEAL_LOGIN_PASS = 0;//帐号、密码登录
    public final static int DEAL_LOGIN_SMS = 1;//短信登录

    /**
     * Request codes run 101 to 104 and result codes 201 to 203, so no request code equals a result
     * code.
     */
    public final static int PARAMS_REQUEST_CODE_REGISTER = 101; //跳转注册页面请求码
    public final static int PARAMS_REQUEST_CODE_FIND_PASS = 102;
    public final static int PARAMS_REQUEST_ACCOUNT_LOGIN = 103;
    public final static int PARAMS_REQUEST_SMS_LOGIN = 104;

    public final static int PARAMS_RESULT_CODE_REGISTER = 201; //跳转注册页面返回码
    public final static int PARAMS_RESULT_CODE_BIND_PHONE = 202;
    public final static int PARAMS_RESULT_CODE_FIND_PASS = 203;
}

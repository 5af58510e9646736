/*
 * Relative endpoint paths for the login module, each passed by GLoginRequest to
 * GcommonRequest.requestCommon; all sit under gzszCoreApi except the user-by-ID lookup, which uses
 * gzszBizWeb.
 */
package com.selvara.gome.glogin.api;

public class GloginApi {
    /**
     * 发送短信
     */
    public static final String API_SEND_SMS = "gzszCoreApi/user/get_sms_code";

    /**
     * 短信登陆
     */
    public static final String API_LOGIN_SMS = "gzszCoreApi/user/login/sms";

    /**
     * 密码重置(忘记密码)
     */
    public static final String API_FORGET_ACCOUNT_PASS = "gzszCoreApi/user/forget_pwd";

    /**
     * 密码登录
     */
    public static final String API_LOGIN_ACCOUNT = "gzszCoreApi/user/login_pwd";

    /**
     * 获取用户信息
     */
    public static final String API_USER_INFO = "gzszCoreApi//user/view";

    /**
     * 更改密码
     */
    public static final String API_UPDATE_PWD = "gzszCoreApi/user/update_pwd";
    /**
     * 通过ID获取B账户信息
     */
    public static final String API_USER_INFO_BY_USERID = "gzszBizWeb/login/getSourceByUserId";
}

package com.selvara.gome.glogin.entity.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

/**
 * One parameter bean shared by password login, password reset and password update, with each call
 * filling only its own subset. For example, the login screen sets login_name and login_pwd, while
 * the update sets uid, pass_word and pass_again.
 */
public class UserFindPassRequest extends BaseRequestBizParams {
    /**
     * sms_ident : 1234567890
     * valid_code : 887654
     * scene : 2
     * auth_channel : 0
     * alg_type : MD5
     */

    public String sms_ident;
    public String valid_code;
    public String scene;
    public String auth_channel;
    public String alg_type;
    public String login_name;
    public String login_pwd;
    public String pass_word;
    public String pass_again;
    public String pass_orig;
    public String uid;
    public String force_pwd_flag;
}

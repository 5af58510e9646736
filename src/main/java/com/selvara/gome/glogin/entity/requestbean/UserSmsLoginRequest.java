/*
 * Parameters for the SMS login call sent through GLoginRequest.requestUserSmsLogin, with public
 * fields set directly by the caller.
 */
package com.selvara.gome.glogin.entity.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class UserSmsLoginRequest extends BaseRequestBizParams {
    /**
     * login_name : 1234567890
     * valid_code : 887654
     * scene : 2
     * auth_channel : 0
     */

    public String login_name;
    public String valid_code;
    public String scene;
    public String auth_channel;
    public String auth_info;
    public String login_auth_id;
}

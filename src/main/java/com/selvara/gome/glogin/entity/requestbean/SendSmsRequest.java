/*
 * Parameters for the send-SMS call made through GLoginRequest.requestGetSms; callers set both
 * public fields directly.
 */
package com.selvara.gome.glogin.entity.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class SendSmsRequest extends BaseRequestBizParams {
    /**
     * sms_ident : 用户手机号(命名需要修改)
     * login_name : 短信验证码具体内容(命名需要修改)
     */

    public String sms_ident;
    public String login_name;
}

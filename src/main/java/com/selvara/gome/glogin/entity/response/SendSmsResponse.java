/*
 * Response shape for the send-SMS call: an SMS identifier and code at the top level, with the
 * nested MsgReturnDTO carrying the operation's return code, error message and request number.
 */
package com.selvara.gome.glogin.entity.response;

public class SendSmsResponse {

    /**
     * sms_ident : 短信标识
     * code : 200
     * msgReturnDTO : {"opErrMsg":"返回错误信息","opRetCode":"0","reqNo":"0300000023015032919221966"}
     */

    public String sms_ident;
    public String code;
    public MsgReturnDTO msgReturnDTO;

    public static class MsgReturnDTO {
        /**
         * opErrMsg : 返回错误信息
         * opRetCode : 0
         * reqNo : 0300000023015032919221966
         */

        public String opErrMsg;
        public String opRetCode;
        public String reqNo;
    }
}

/*
 * One business-account record returned by the user-by-ID lookup; as the sample response shows,
 * data holds an array of these, and the login screen takes the first. It is Serializable so it can
 * be placed in a Bundle and handed to the home screen.
 */
package com.selvara.gome.glogin.entity.response;

import java.io.Serializable;

public class BUserInfoResponse implements Serializable {

    public String id;
    /**
     * user_id : 19419
     * source_no : 20000150
     * source_type : 2
     * source_id : 19419
     * role_code : 103
     * role_name : 销售
     * mch_name : 示例商户
     * platform_source : 1
     * created_time : 1606638454
     */

    public String user_id;
    public String source_no;
    public int source_type;
    public String source_id;
    public String role_code;
    public String role_name;
    public String mch_name;
    public String platform_source;
    public long created_time;
    public String sourceMobile;
}


/**
 {"status":true,"code":"0000","msg":"操作成功","data":
 [{"id":"9","user_id":"19419","source_no":"20000150","source_type":"2","source_id":"19419","role_code":"103","role_name":"销售","mch_name":"示例商户","platform_source":"1","created_time":1606638454}],
 "body":null}
 * **/

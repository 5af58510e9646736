/*
 * Public string fields for a response's code, message, sub-code, sub-message and biz_params.
 */
package com.selvara.gome.gcommon.entity;

public class BaseResponseBean {
    public String code;
    public String msg;
    public String sub_code;
    public String sub_msg;
    public String biz_params;
}

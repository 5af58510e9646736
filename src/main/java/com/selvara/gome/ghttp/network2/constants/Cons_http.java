/*
 * Shared string constants for the network layer: the JSON field names read from a response (code,
 * sub code, message), the request parameter names used for method, business parameters and
 * signing, the success codes, and negative codes for local net, parse and signature errors.
 */
package com.selvara.gome.ghttp.network2.constants;

/**
 * 网络请求常量类
 */

public class Cons_http {

    public static final String op_ret_code = "code";                  //返回码
    public static final String sub_ret_code = "sub_code";             //子错误码
    public static final String op_err_msg = "msg";                    //错误信息格式

    public static final String sub_ret_msg = "sub_msg";               //子错误码信息

    public static final String PARAMS_METHOD = "method";              //method
    public static final String PARAMS_BIZ_PARAMS = "biz_params";  //biz_param
    public static final String PARAMS_SIGN = "sign";                  //签名
    public static final String PARAMS_SIGN_TYPE = "sign_type";        //canshu


    /**
     * Codes are strings, so compare them with equals.
     */
    public static final String success_000000 = "000000";   //返回码中  成功 状态码

    public static final String success_000 = "000";   //返回码中  成功 状态码

    public static final String RETURN_CODE_NET_ERROR = "-2"; //网络错误
    public static final String RETURN_CODE_PARSER_ERROR = "-3"; //解析错误
    public static final String RETURN_CODE_SIGNATURE_ERROR = "-4"; //签名错误

}

/*
 * Static gateway and H5 base settings for test and release. BASE_URL and BASE_H5 are non-final and
 * start at the release values. GcommonParamsUtil prefixes relative paths with BASE_URL.
 */
package com.selvara.gome.gcommon.gapi;

public class GCommonApi {
    public static final String url_test = "http://10.156.215.41:9000/";
    public static final String url_release = "https://gateway.example/";

    public static final String web_test = "http://test-notify.example:18080/bussiness/index.html#/";
    public static final String web_release = "https://h5.example/app/index.html#/";

    public static int ENV_TYPE;//0:测试环境 1:正式环境

    public static String BASE_URL = url_release;
    public static String BASE_H5 = web_release;


}

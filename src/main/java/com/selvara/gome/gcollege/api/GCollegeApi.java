/*
 * Holds the relative endpoint path used to request the business-school topic data.
 */
package com.selvara.gome.gcollege.api;

public class GCollegeApi {

    /*******************商学院：START*********************/
    public static final String API_COLLEGE_INFO = "gmgtMgtApi/topic/topicAll";//获取-商学院信息
    /*******************商学院：END*********************/
}

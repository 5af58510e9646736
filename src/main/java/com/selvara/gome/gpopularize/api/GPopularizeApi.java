/*
 * Holds the relative endpoint path for fetching the agent home data.
 */
package com.selvara.gome.gpopularize.api;

public class GPopularizeApi {
    public static final String API_GET_HOME_POPULARIZE_INFO="gzszBizCtrl/home/getAgentHomeData";

}

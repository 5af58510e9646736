/*
 * Parameters for the transaction-indicator call; every field, including the time range and paging
 * values, is a String, so numbers must be formatted by the caller.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMerchantTransactionDataCountRequestBean extends BaseRequestBizParams{

    public String agent_id;
    public String begin_time;
    public String end_time;
    public String time_unit;
    public String page_size;
    public String page_no;
    public String req_no;
}

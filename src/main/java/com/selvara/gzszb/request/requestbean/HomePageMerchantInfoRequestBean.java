/*
 * Parameters for the merchant home-data call, mirroring the agent bean with merchant_id.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMerchantInfoRequestBean extends BaseRequestBizParams{

    public String merchant_id;
    public String terminal;
}

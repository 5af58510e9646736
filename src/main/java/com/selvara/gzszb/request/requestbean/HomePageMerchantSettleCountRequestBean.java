/*
 * Settlement-count parameters: an int type, defaulting to 0, and an mch_agent_id string.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMerchantSettleCountRequestBean extends BaseRequestBizParams {
    public int type;

    public String mch_agent_id;
}

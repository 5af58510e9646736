/*
 * Parameters for the business-analysis call: merchant_id and terminal, both strings.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class BusinessAnalysisRequestBean extends BaseRequestBizParams{
    public String merchant_id;
    public String terminal;
}

/*
 * Adds no fields, so only inherited BaseRequestBizParams values go with the merchant-count
 * request.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMerchantCountRequestBean extends BaseRequestBizParams{
}

/*
 * Parameters for adding a coupon-template favourite, identified only by the atno string.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMerchantAddCoupontemplateCollectionRequestBean extends BaseRequestBizParams {
    /**
     *  调用者(atno:商户编号)
     */

    public String atno;
}

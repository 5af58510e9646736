/*
 * Same single atno field as the add bean; used for both cancelling and querying favourites.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMerchantCancelCoupontemplateCollectionRequestBean extends BaseRequestBizParams{

    /**
     * 调用者(atno:商户编号)
     */

    public String atno;
}

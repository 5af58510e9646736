/*
 * Request bean holding a single ino string on top of the shared base parameters.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMerchantGetCoupontemplateCollectionRequestBean extends BaseRequestBizParams{

    // 调用者(ino:合作商编号)
    public String ino;
}

/*
 * Pairs the atno and at_name Strings of one coupon template entry.
 */
package com.selvara.gzszb.request.responsebean;

public class HomePageMerchantGetCoupontemplateCollectionResponseBean {

    public String atno;
    public String at_name;
}

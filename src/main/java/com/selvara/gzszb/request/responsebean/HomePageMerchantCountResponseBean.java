/*
 * Holds three merchant counts (all, deleted and new) as Strings.
 */
package com.selvara.gzszb.request.responsebean;

public class HomePageMerchantCountResponseBean {

    public String allNum;
    public String delNum;
    public String newNum;
}

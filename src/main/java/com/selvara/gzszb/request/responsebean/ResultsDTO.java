/*
 * Holds one merchant search hit listed in SearchMerchantResponse.results; cate and target_type are
 * int, and the rest are Strings.
 */
package com.selvara.gzszb.request.responsebean;

public class ResultsDTO {

    public String id;
    public String name;
    public String logo;
    public String brief;
    public int cate;

    public int target_type;
    public String target_params;
}

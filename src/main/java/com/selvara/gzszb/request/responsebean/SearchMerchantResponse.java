/*
 * Holds a paged merchant search reply; unlike the transaction statistics bean its paging values
 * are int, and results holds ResultsDTO hits.
 */
package com.selvara.gzszb.request.responsebean;

import java.util.List;

public class SearchMerchantResponse {

    public String req_no;
    public int hits_total;
    public int page_size;
    public int page_no;
    public int page_total;
    public List<ResultsDTO> results;

}

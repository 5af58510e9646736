/*
 * Holds a paged statistics reply whose paging values are Strings. It has one ResultItem per
 * agent_id, each listing DataItem rows of a date with its count, sum, min, max and avg.
 */
package com.selvara.gzszb.request.responsebean;

import java.util.ArrayList;

public class HomePageMerchantTransactionDataCountResponseBean {

    public String req_no;
    public String hits_total;
    public String page_size;
    public String page_no;
    public ArrayList<ResultItem> results;
    public String page_total;

    public class DataItem {

        public String date;
        public String count;
        public String sum;
        public String min;
        public String max;
        public String avg;
    }

    public class ResultItem {

        public String agent_id;
        public ArrayList<DataItem> data;
    }
}

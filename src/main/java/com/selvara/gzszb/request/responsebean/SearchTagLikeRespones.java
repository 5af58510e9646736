/*
 * Holds a paged list of matching keywords with hit counts; unlike the hot-keyword bean, its
 * Results keeps the default identity equals.
 */
package com.selvara.gzszb.request.responsebean;

import java.util.List;

public class SearchTagLikeRespones {

    public String req_no;
    public int hits_total;
    public int page_size;
    public int page_total;
    public List<Results> results;

    public static class Results {

        public int hits_count;
        public String keyword;
    }
}

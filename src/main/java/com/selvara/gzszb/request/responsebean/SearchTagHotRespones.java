/*
 * Holds a paged, Serializable list of hot keywords with hit counts.
 */
package com.selvara.gzszb.request.responsebean;

import java.io.Serializable;
import java.util.List;

public class SearchTagHotRespones implements Serializable {

    public String req_no;
    public int hits_total;
    public int page_size;
    public int page_total;
    public List<Results> results;

    public static class Results implements Serializable {

        /**
         * Two Results are equal when their keywords are equal, whatever their hits_count, so
         * List.contains or remove match by keyword alone. A null keyword on the receiver throws
         * NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Results) {
                Results other = (Results) obj;
                return this.keyword.equals(other.keyword);
            }
            return false;
        }

        public int hits_count;
        public String keyword;

    }
}

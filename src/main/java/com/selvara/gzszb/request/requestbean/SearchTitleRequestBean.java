/*
 * Shared parameters for all three search calls; the numeric fields are boxed Integers, so they
 * stay null rather than 0 when unset, while position and sort values are strings.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class SearchTitleRequestBean extends BaseRequestBizParams{

    public String req_no;
    public String source_code;
    public Integer scene;
    public Integer page_size;
    public Integer page_no;
    public String cat1st_id;
    public String goods_tag;
    public String pos_lo;
    public String pos_la;
    public String sorts;
    public Integer search_type;
    public String keyword;
}

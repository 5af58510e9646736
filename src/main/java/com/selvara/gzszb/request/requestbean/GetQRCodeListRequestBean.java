/*
 * Parameters for the QR-code list query: string ids plus int paging fields that start at 0.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class GetQRCodeListRequestBean  extends BaseRequestBizParams{

    public String agent_id;
    public String mch_id;
    public int pager_len;
    public int pager;
    public String source_id;
}

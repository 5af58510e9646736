/*
 * Wraps the scanned QR content string for the verification call in GHomeRequest.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class QrScanRequestBean extends BaseRequestBizParams{
    /**
     * qr_code_content ： 二维码内容
     * */
    public String qr_code_content;
}

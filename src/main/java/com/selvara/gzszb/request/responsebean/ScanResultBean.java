/*
 * Holds a scan result: qr_code_content with its business_type and status, all Strings.
 */
package com.selvara.gzszb.request.responsebean;

public class ScanResultBean {
    public String qr_code_content;
    public String business_type;
    public String status;
}

/*
 * Describes one QR code with its merchant, agent, batch and binding data; it is Serializable, so
 * it fits in an Intent or Bundle. qr_code_stat and is_delete are int, and the rest are Strings.
 */
package com.selvara.gzszb.request.responsebean;

import java.io.Serializable;

public class QRCodeListResponseBean implements Serializable {

    public String mch_name;
    public String agent_name;
    public String created_time;
    public int qr_code_stat;
    public String qr_code_no;
    public String batch_num;
    public int is_delete;
    public String mch_id;
    public String bind_time;
    public String id;
    public String qr_code_url;
    public String agent_no;
    public String agent_id;
    public String payment_sn;
}

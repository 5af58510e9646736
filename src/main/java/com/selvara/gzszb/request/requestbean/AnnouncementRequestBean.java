/*
 * Parameters for the announcement list call, keyed by topic_code, plus an if_parent string.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class AnnouncementRequestBean extends BaseRequestBizParams{

  public String topic_code;

  public String if_parent;
}

/*
 * Request bean carrying a single announcement id for the detail call.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class AnnouncementDetailRequestBean extends BaseRequestBizParams{


  /**
   * 公告Id
   */
  public String id;
}

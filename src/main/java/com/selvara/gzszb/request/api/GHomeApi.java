/*
 * Relative endpoint paths for the home, coupon-favourite, search, QR and announcement calls, one
 * String constant per server operation, with the first segment naming the backend service. None
 * has a leading slash or host, so each becomes a full address only when combined with a base
 * elsewhere. As compile-time constants they are inlined into calling classes such as GHomeRequest,
 * so changing a path needs those callers rebuilt.
 */
package com.selvara.gzszb.request.api;

public class GHomeApi {
//       查询代理商主页数据
  public final static String API_GET_HOME_AGENT_INFO = "gzszBizCtrl/home/getAgentHomeData";
//       商户主页数据查询接口
  public final static String API_GET_HOME_MERCHANT_INFO = "gzszBizCtrl/merchant/getMerchantHomeData";

//       查询商户主页的菜单
    public final static String API_GET_HOME_PAGE_MENU = "gzszBizWeb/login/getMenu";
//       查询商户主页的商户数
    public final static String API_GET_HOME_MERCHANT_COUNT = "gzszBizWeb/login/getMchCount";
//       统计已结算，未结算，可提现
    public final static String API_GET_HOME_COUNT_SETTLE = "gzszBizWeb/bizMch/countSettle";

//       代理商/商户交易指标
  public final static String API_GET_HOME_TRANSACTION_DATA = "gzszDataApi/report/agent/trans";

//      二维码核销接口
  public final static String API_QRCODE_SCAN = "gzszCoreCtrl/gzszCrlApi/qr_code/qr_code_verify";

//        删除商户模板收藏
  public final static  String API_GET_HOME_CANCEL_COUPON_TEMPLATE_COLLECTION = "gzszCsApi/mgr/cancelCouponsTypeFavorite";
//        查询商户优惠券模板收藏
  public final static  String API_GET_HOME_COUPON_TEMPLATE_COLLECTION = "gzszCsApi/mgr/getCouponsTypeFavorites";
//        添加商户优惠劵模板收藏
  public final static String API_GET_HOME_ADD_COUPON_TEMPLATE_COLLECTION = "gzszCsApi/mgr/addCouponsTypeFavorite";


//        商户列表搜索列表  商品搜索列表  关键词搜索
  public final static  String API_SEARCH_MERCHANT = "gzszDataApi/search/doc/article_mch";
//        标签搜索列表
  public final static  String API_SEARCH_TAG_LIKE = "gzszDataApi/search/hot/list";
//        热搜接口
  public final static  String API_SEARCH_TAG_HOT= "gzszDataApi/search/hot/all";


//  查询商户二维码列表
  public final static  String API_GET_QRCODE_LIST= "gzszBizWeb/bizMch/getQRCodeList";

//    商户经营分析数据
  public final static  String API_BUSINESS_ANALYSIS = "gzszBizCtrl/merchant/getBusinessAnalysisData";

//   公告topic请求
    public final static String API_ANNOUNCEMENT="gmgtMgtApi/topic/queryContentByTopicCode";
    /**
     * Takes an AnnouncementDetailRequestBean id, while API_ANNOUNCEMENT above lists content by
     * topic code; both sit under gmgtMgtApi rather than the gzsz services.
     */
    public final static String API_ANNOUNCEMENT_DETAIL="gmgtMgtApi/topic/getContentById";
}

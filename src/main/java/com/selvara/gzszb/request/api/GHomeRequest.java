/*
 * Static wrappers that turn each home-page server operation into one call to
 * GcommonRequest.requestCommon, passing the Context, the path constant from GHomeApi, the typed
 * request bean and the GBaseCallBack through unchanged. No method keeps state or checks its
 * arguments, and all return void, so any reply has to come back through the callback. The bean
 * type in each signature decides which fields a caller can fill for that endpoint, and every bean
 * extends BaseRequestBizParams.
 */
package com.selvara.gzszb.request.api;

import android.content.Context;

import com.selvara.gome.gcommon.gapi.GcommonRequest;
import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;
import com.selvara.gzszb.request.requestbean.AnnouncementDetailRequestBean;
import com.selvara.gzszb.request.requestbean.AnnouncementRequestBean;
import com.selvara.gzszb.request.requestbean.BusinessAnalysisRequestBean;
import com.selvara.gzszb.request.requestbean.GetQRCodeListRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageAgentInfoRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMenuRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantAddCoupontemplateCollectionRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantCancelCoupontemplateCollectionRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantCountRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantInfoRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantSettleCountRequestBean;
import com.selvara.gzszb.request.requestbean.HomePageMerchantTransactionDataCountRequestBean;
import com.selvara.gzszb.request.requestbean.QrScanRequestBean;
import com.selvara.gzszb.request.requestbean.SearchTitleRequestBean;

public class GHomeRequest {

    /**查询代理商主页数据*/
    public static void requestGetHomeAgentInfo(Context context, HomePageAgentInfoRequestBean requestBean, GBaseCallBack callBack){
        // Agent and merchant home data differ only in bean and path: this one sends agent_id with
        // terminal, the next merchant_id with terminal.
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_AGENT_INFO,requestBean,callBack);
    }

    /**查询商户主页数据*/
    public static void requestGetHomeMerchantInfo(Context context, HomePageMerchantInfoRequestBean requestBean, GBaseCallBack callBack){
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_MERCHANT_INFO,requestBean,callBack);
    }

    /**查询商户主页的菜单*/
    public static void requestHomePageMenu(Context context, HomePageMenuRequestBean requestBean, GBaseCallBack callBack){
        // The menu request carries platformSource and role_code, both left null if the caller does
        // not set them.
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_PAGE_MENU,requestBean,callBack);
    }
    /**查询商户主页的商户数*/
    public static void requestHomePageMerchantCount(Context context, HomePageMerchantCountRequestBean requestBean, GBaseCallBack callBack){
        // Its bean declares no fields, so only the inherited base parameters accompany this
        // request.
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_MERCHANT_COUNT,requestBean,callBack);
    }

    /**查询商户主页的统计已结算，未结算，可提现*/
    public static void requestHomePageMerchantSettleCount(Context context, HomePageMerchantSettleCountRequestBean requestBean, GBaseCallBack callBack){
       // The settle bean's int type field stays 0 unless set, next to the mch_agent_id string.
       GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_COUNT_SETTLE,requestBean,callBack);
    }

    /**查询代理商/商户交易指标 */
    public static void requestHomePageMerchantTransactionDataCount(Context context, HomePageMerchantTransactionDataCountRequestBean requestBean, GBaseCallBack callBack){
        // All transaction bean fields, including begin_time, end_time and paging, are Strings the
        // caller must format.
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_TRANSACTION_DATA,requestBean,callBack);
    }

    /**添加商户优惠劵模板收藏 */
    public static void requestAddCouponsTemplateCollection(Context context, HomePageMerchantAddCoupontemplateCollectionRequestBean requestBean, GBaseCallBack callBack){
        // Adding a favourite identifies the caller only by atno.
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_ADD_COUPON_TEMPLATE_COLLECTION,requestBean,callBack);
    }
   /**删除商户模板收藏 */
    public static void requestCancelCouponsTemplateCollection(Context context, HomePageMerchantCancelCoupontemplateCollectionRequestBean requestBean, GBaseCallBack callBack){
        // Cancel and the query below take the same bean type, so both send just atno.
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_CANCEL_COUPON_TEMPLATE_COLLECTION,requestBean,callBack);
    }
  /**查询商户优惠券模板收藏 */
    public static void requestGetCouponsTemplateCollection(Context context, HomePageMerchantCancelCoupontemplateCollectionRequestBean requestBean, GBaseCallBack callBack){
        GcommonRequest.requestCommon(context, GHomeApi.API_GET_HOME_COUPON_TEMPLATE_COLLECTION,requestBean,callBack);
    }
    /**标签搜索列表 */
    public static void requestSearchTagLike(Context context, SearchTitleRequestBean requestBean, GBaseCallBack callBack){
        // Tag search, the keyword search and the hot list below all take SearchTitleRequestBean
        // and differ only in the path they pass.
        GcommonRequest.requestCommon(context, GHomeApi.API_SEARCH_TAG_LIKE,requestBean,callBack);
    }

    /**商户列表搜索列表 /商品搜索列表  */
  public static void requestSearchMerchant(Context context, SearchTitleRequestBean requestBean, GBaseCallBack callBack){
    GcommonRequest.requestCommon(context, GHomeApi.API_SEARCH_MERCHANT,requestBean,callBack);
  }
  /**热搜接口 */
  public static void requestSearchTagHot(Context context, SearchTitleRequestBean requestBean, GBaseCallBack callBack){
    GcommonRequest.requestCommon(context, GHomeApi.API_SEARCH_TAG_HOT,requestBean,callBack);
  }

  /**二维码核销接口 */
  public static void requestQrcodeScan(Context context, QrScanRequestBean requestBean, GBaseCallBack callBack){
        // Verifies scanned QR content held in qr_code_content; the outcome arrives through
        // callBack.
        GcommonRequest.requestCommon(context, GHomeApi.API_QRCODE_SCAN,requestBean,callBack);
    }

    /**商户经营分析数据 */
    public static void requestBusinessAnalysisData(Context context, BusinessAnalysisRequestBean requestBean, GBaseCallBack callBack){
        // Analysis data is requested with merchant_id and terminal, the same fields as the
        // merchant home call.
        GcommonRequest.requestCommon(context, GHomeApi.API_BUSINESS_ANALYSIS,requestBean,callBack);
    }

    /**公告*/
    public static void requestAnnouncementInfo(Context context, AnnouncementRequestBean requestBean, GBaseCallBack callBack){
        // Lists announcements by topic_code and if_parent; the detail call below then fetches one
        // item by its id.
        GcommonRequest.requestCommon(context, GHomeApi.API_ANNOUNCEMENT,requestBean,callBack);
    }

  /**公告详情*/
  public static void requestAnnouncementDetail(Context context, AnnouncementDetailRequestBean requestBean, GBaseCallBack callBack){
    GcommonRequest.requestCommon(context, GHomeApi.API_ANNOUNCEMENT_DETAIL,requestBean,callBack);
  }

    /**
     * 查询商户二维码列表接口
     */
    public static void requestGetQRCodeList(Context context, GetQRCodeListRequestBean requestBean, GBaseCallBack callBack){
        // QR list paging uses the int fields pager and pager_len, which stay 0 when the caller
        // leaves them unset.
        GcommonRequest.requestCommon(context,GHomeApi.API_GET_QRCODE_LIST,requestBean,callBack);
    }


}

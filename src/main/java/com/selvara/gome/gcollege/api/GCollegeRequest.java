/*
 * Sends the business-school info request by handing the GCollegeApi endpoint constant, the
 * caller's parameters and its callback to the shared GcommonRequest.requestCommon.
 */
package com.selvara.gome.gcollege.api;

import android.content.Context;

import com.selvara.gome.gcollege.entity.request.CollegeInfoRequestBean;
import com.selvara.gome.gcommon.gapi.GcommonRequest;
import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;

public class GCollegeRequest {

    /**
     * 获取-用户商学院信息
     *
     * @param context
     * @param params
     * @param callBack
     */
    public static void requestGetCollegeInfo(Context context, CollegeInfoRequestBean params, GBaseCallBack callBack) {
        // This method returns nothing, so the response or failure reaches the caller only through
        // callBack.
        GcommonRequest.requestCommon(context, GCollegeApi.API_COLLEGE_INFO, params, callBack);
    }
}

/*
 * Builds form parameters for a POST and hands them, with a callback, to HttpsRequest.post.
 * requestCommonSignNew sends the caller's fields plus common fields and a sign, while
 * requestApiWithNoSign sends only a data field holding encrypted JSON.
 */
package com.selvara.gome.ghttp.network2.api;

import android.content.Context;

import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;
import com.selvara.gome.ghttp.network2.core.HttpsRequest;
import com.selvara.gome.ghttp.network2.core.RequestParams;

import java.util.Map;

public class GApiRequest {
    public static void requestCommonSignNew(Context context, String url, Map<String,String> map,
                                            GBaseCallBack callBack) {
        RequestParams params = new RequestParams();
        // The helper fills map in place and returns that same map, so the caller's map is changed
        // and now also holds the common fields and sign.
        map.putAll(GParamsUtil.getRequestSignCommonParams(context,map));
        params.addParmasWithMap(map);
        HttpsRequest.post(context, url, params, callBack);
    }
    /**
     * 业务参数签名并加密后放入data字段提交
     * @param context
     * @param url
     * @param bizparams
     * @param extraParams
     * @param callBack
     */
    @Deprecated
    private static void requestApiWithNoSign(Context context, String url, Map<String,Object> bizparams,
                                             Map<String,Object> extraParams,
                                             GBaseCallBack callBack) {
        RequestParams params = new RequestParams();
        Map<String,String> map = GParamsUtil.getApiRequestMap(context,bizparams,extraParams);
        params.addParmasWithMap(map);
        HttpsRequest.post(context, url, params, callBack);
    }



}

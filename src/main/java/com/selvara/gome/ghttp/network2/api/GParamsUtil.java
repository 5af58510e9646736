/*
 * Assembles request parameter maps. The signed path adds fixed common fields, a timestamp and a
 * request number to the caller's map. It then serialises the map with SortParamsUtil.sortMap and
 * stores the hash of that text under sign. The older path signs the business parameters and merges
 * the extras. It turns the result into JSON, encrypts that with SM4Utils.encryptData_CBC and
 * returns it as the only data entry.
 */
package com.selvara.gome.ghttp.network2.api;

import android.content.Context;
import android.text.TextUtils;

import com.selvara.gome.ghttp.network2.util.SignUtil;
import com.selvara.gome.ghttp.signutil.MacHash256Util;
import com.selvara.gome.ghttp.signutil.SortParamsUtil;
import com.selvara.gome.ghttp.sm43.SM4Utils;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gome.ghttp.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description：去处理各种参数列表。
 */
public class GParamsUtil {

    private static Map<String, String> getRequestCommonParams(Context context) {
        Map<String, String> post_request_map = new HashMap<String, String>();
        post_request_map.put("charset", "UTF-8");
        post_request_map.put("format", "JSON");
        post_request_map.put("verson", "1.0");
        post_request_map.put("timestamp", GMethodUtils.getTimeStamp());
        post_request_map.put("req_no", GMethodUtils.getReqNo());
        // sign_type is fixed at MD5 here, which picks the MD5 branch in the private
        // getApiRequestMap for every map built through getRequestSignCommonParams.
        post_request_map.put("sign_type", "MD5");
        return post_request_map;
    }

    @Deprecated
    public static Map<String, String> getApiRequestMap(Context context, Map<String,Object> bizparams,
                                                       Map<String,Object> extraParams) {
        // The signature is computed before the extras are merged, so extraParams are not part of
        // it; bizparams itself is modified in place.
        bizparams.put("signature",SignUtil.getSignatureFromMap(bizparams,context,1));
        if (null != extraParams && !extraParams.isEmpty()) {
            bizparams.putAll(extraParams);
        }
        String json =JsonUtils.jsonString(bizparams);
        GMethodUtils.e(json);
        String s = SM4Utils.encryptData_CBC(json);
        Map<String,String> map = new HashMap<>();
        map.put("data", s);
        return map;
    }

    /**
     * 获取公共请求参数
     *
     * @param context
     * @param map
     * @return
     */
    public static Map<String, String> getRequestSignCommonParams(Context context, Map<String, String> map) {
        // Common fields are put after the caller's entries, so they replace any entries of the
        // same name, such as timestamp.
        map.putAll(getRequestCommonParams(context));
        return getApiRequestMap(context, map);
    }

    /**
     * 对排序后的请求参数计算签名并放入sign字段
     */
    private static Map<String, String> getApiRequestMap(Context context, Map<String, String> mapParams) {
        String s = SortParamsUtil.sortMap(mapParams);

        String sign_type=mapParams.get("sign_type");
        if (TextUtils.isEmpty(sign_type)){
            sign_type="RSA2";
        }
        String sign="";
        if ("RSA2".equals(sign_type)){
            //mac256 加密
             sign = MacHash256Util.hmacSHA256(s, "<HMAC_KEY_PLACEHOLDER>");
        }else{
             sign = MacHash256Util.MD5(s);//MD5加密
        }
        mapParams.put("sign", sign);
        return mapParams;

    }

}

/*
 * Builds the two parts of a gateway call: the request address, and a parameter map holding the
 * method name and optional JSON business parameters.
 */
package com.selvara.gome.gcommon.gapi;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

import java.util.HashMap;
import java.util.Map;

public class GcommonParamsUtil {
    public static String getRequestUrl(String methodMapUrl) {
        // Anything starting with "http", including "https", is used as is; anything else is
        // appended to BASE_URL.
        if (methodMapUrl.startsWith("http")) {
            return methodMapUrl;
        } else {
            return GCommonApi.BASE_URL + methodMapUrl;
        }
    }

    public static Map<String, String> getRequestMapWithUrl(String methodMapUrl,
                                                           BaseRequestBizParams baseRequestBizParams) {
        Map<String, String> mMap = new HashMap<>();
        // Slashes become dots, so "order/list" gives method "order.list". A null params object
        // leaves biz_params out of the map.
        mMap.put("method", methodMapUrl.replace("/", "."));
        if (baseRequestBizParams != null) {
            mMap.put("biz_params", baseRequestBizParams.toBizParams());
        }
        return mMap;
    }
}

/*
 * Sends a signed gateway request from one combined path. The path is split into the target address
 * and the method name. The address, parameter map and callback are then handed to
 * GApiRequest.requestCommonSignNew.
 */
package com.selvara.gome.gcommon.gapi;

import android.content.Context;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;
import com.selvara.gome.ghttp.network2.api.GApiRequest;
import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;

import java.util.Map;

public class GcommonRequest {
    public static void requestCommon(Context context,
                                     String methodMapUrl,
                                     BaseRequestBizParams baseRequestBizParams,
                                     GBaseCallBack callBack) {
        String mapUrl;
        Map<String, String> requestMapWithUrl;
        if (methodMapUrl.contains("/")) {
            // first segment is the url path, the remaining segments form the method name
            String[] methodArray = methodMapUrl.split("/");
            String topUrl = methodArray[0];
            mapUrl = GcommonParamsUtil.getRequestUrl(topUrl);
            StringBuilder methodMap = new StringBuilder();
            for (int i = 1; i < methodArray.length; i++) {
                methodMap.append(methodArray[i]).append("/");
            }
            // "a/b/c" splits into a, b and c. The rest builds "b/c/", which is cut to "b/c" and
            // becomes method "b.c". At least one non-empty segment must follow the first slash:
            // "a/" leaves an empty builder, so substring gets length -1 and throws.
            requestMapWithUrl = GcommonParamsUtil.getRequestMapWithUrl(methodMap.toString()
                    .substring(0, methodMap.toString().length() - 1), baseRequestBizParams);
        } else {
            // Without a slash, the whole string serves as both the address suffix and the method
            // name.
            mapUrl = GcommonParamsUtil.getRequestUrl(methodMapUrl);
            requestMapWithUrl = GcommonParamsUtil.getRequestMapWithUrl(methodMapUrl, baseRequestBizParams);
        }

        GApiRequest.requestCommonSignNew(context, mapUrl, requestMapWithUrl, callBack);

    }
}

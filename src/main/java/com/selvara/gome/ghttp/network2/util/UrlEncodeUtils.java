/*
 * Appends parameters to a URL as key=value pairs joined by &, encoding the values through
 * GMethodUtils.getEncode when asked. Keys are appended as given.
 */
package com.selvara.gome.ghttp.network2.util;

import com.selvara.gome.ghttp.util.GMethodUtils;

import java.util.Map;

/**
 * 拼接GET、DELETE、HEAD请求的查询串
 */
public class UrlEncodeUtils {

    public static String getFullUrl(String url, Map<String, String> params, boolean urlEncode) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A URL that already contains ? gets & instead, so a/b?x=1 with y=2 becomes a/b?x=1&y=2,
        // and a null value gives y=.
        sb.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            first = false;
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(entry.getKey()).append("=").append(urlEncode ? GMethodUtils.getEncode(value) : value);
        }
        return sb.toString();
    }
}

/*
 * Builds a signature string from request parameters: non-null values are converted to strings,
 * joined by SortParamsUtil.sortMap, and then hashed with MD5 or with HMAC-SHA256 under
 * MacPrivateKey.KEY.
 */
package com.selvara.gome.ghttp.network2.util;

import android.content.Context;

import com.selvara.gome.ghttp.signutil.MacHash256Util;
import com.selvara.gome.ghttp.signutil.MacPrivateKey;
import com.selvara.gome.ghttp.signutil.SortParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务参数签名
 */
public class SignUtil {
    public static final int TYPE_MD5 = 1;

    /**
     * 参数按key排序拼接密钥后签名；type 1 为MD5，其余为HMAC-SHA256
     */
    public static String getSignatureFromMap(Map<String, Object> params, Context context, int type) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A key with a null value signs the same as a missing key, and String.valueOf turns 5
            // into "5".
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String preSign = SortParamsUtil.sortMap(map);
        return type == TYPE_MD5 ? MacHash256Util.MD5(preSign) : MacHash256Util.hmacSHA256(preSign, MacPrivateKey.KEY);
    }
}

/*
 * Request parameter base that serializes itself to JSON through JsonUtils.
 */
package com.selvara.gome.gcommon.entity;

import com.selvara.gome.ghttp.util.JsonUtils;

public class BaseRequestBizParams {
    public String toBizParams() {
        return JsonUtils.jsonString(this);
    }
}

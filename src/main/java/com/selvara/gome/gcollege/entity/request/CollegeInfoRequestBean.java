package com.selvara.gome.gcollege.entity.request;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

/**
 * Describe: 获取-商学院信息接口请求参数
 *
 */
public class CollegeInfoRequestBean extends BaseRequestBizParams {
    /**
     * 查询哪个位置的图片
     */
    public String codeId;
}

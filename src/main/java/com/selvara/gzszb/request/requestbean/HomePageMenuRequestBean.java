/*
 * Menu request parameters; platformSource and role_code default to null when a caller leaves them
 * unset.
 */
package com.selvara.gzszb.request.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class HomePageMenuRequestBean extends BaseRequestBizParams{

    /**
     * platformSource : 渠道来源
     * role_code : 角色编码
     */

    public String platformSource;
    public String role_code;
}

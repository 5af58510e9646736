/*
 * Parameters for both user-info calls; the agent login screen fills only userId for the lookup by
 * user ID.
 */
package com.selvara.gome.glogin.entity.requestbean;

import com.selvara.gome.gcommon.entity.BaseRequestBizParams;

public class UserInfoRequest extends BaseRequestBizParams {
    /**
     * token : 1234567890
     * uid : 887654
     * is_iden : 2
     */
    public String uid;
    public String is_iden;
    public String token;
    public String userId;
}

/*
 * Static entry points for each login-module server call. Every method works the same way. It
 * passes the caller's Context, a fixed endpoint path from GloginApi, the filled request bean and
 * the callback straight to GcommonRequest.requestCommon. The bean's public fields carry the
 * parameters, and the callback receives the outcome. Password login, password reset and password
 * update all share UserFindPassRequest, and both user-info calls share UserInfoRequest.
 */
package com.selvara.gome.glogin.api;

import android.content.Context;

import com.selvara.gome.gcommon.gapi.GcommonRequest;
import com.selvara.gome.ghttp.network2.callback.GBaseCallBack;
import com.selvara.gome.glogin.entity.requestbean.SendSmsRequest;
import com.selvara.gome.glogin.entity.requestbean.UserFindPassRequest;
import com.selvara.gome.glogin.entity.requestbean.UserInfoRequest;
import com.selvara.gome.glogin.entity.requestbean.UserSmsLoginRequest;

public class GLoginRequest {

    /**
     * 发送短信
     * @param mContext
     * @param requestBizParams
     * @param loadingCallBack
     */
    public static void requestGetSms(Context mContext, SendSmsRequest requestBizParams, GBaseCallBack loadingCallBack){
        GcommonRequest.requestCommon(mContext, GloginApi.API_SEND_SMS,requestBizParams,loadingCallBack);
    }
    /**
     * 短信登陆
     */
    public static void requestUserSmsLogin(Context mContext, UserSmsLoginRequest requestBizParams, GBaseCallBack loadingCallBack){
        GcommonRequest.requestCommon(mContext, GloginApi.API_LOGIN_SMS,requestBizParams,loadingCallBack);
    }
    /**
     * 密码重置(忘记密码)
     */
    public static void requestUserFindPass(Context mContext, UserFindPassRequest requestBizParams, GBaseCallBack loadingCallBack){
        GcommonRequest.requestCommon(mContext, GloginApi.API_FORGET_ACCOUNT_PASS,requestBizParams,loadingCallBack);
    }
    /**
     * 密码登录
     */
    public static void requestUserAccountLogin(Context mContext, UserFindPassRequest requestBizParams, GBaseCallBack loadingCallBack){
        // Uses UserFindPassRequest rather than a login-specific bean; the login screen fills
        // login_name, login_pwd, scene, auth_channel and alg_type.
        GcommonRequest.requestCommon(mContext, GloginApi.API_LOGIN_ACCOUNT,requestBizParams,loadingCallBack);
    }

    /**
     * 获取用户信息
     */
    public static void requestGetUserInfo(Context mContext, UserInfoRequest requestBizParams, GBaseCallBack loadingCallBack){
        GcommonRequest.requestCommon(mContext, GloginApi.API_USER_INFO,requestBizParams,loadingCallBack);
    }

    /**
     * 更改密码
     */
    public static void requestUpdatePwd(Context mContext, UserFindPassRequest requestBizParams, GBaseCallBack loadingCallBack){
        GcommonRequest.requestCommon(mContext, GloginApi.API_UPDATE_PWD,requestBizParams,loadingCallBack);
    }

    /**
     * 通过ID获取B账户信息
     */
    public static void requestUserInfoByuserId(Context mContext, UserInfoRequest requestBizParams, GBaseCallBack loadingCallBack){
        // Unlike the other calls, this path sits under the gzszBizWeb prefix, and the login screen
        // expects its result as an array of BUserInfoResponse.
        GcommonRequest.requestCommon(mContext, GloginApi.API_USER_INFO_BY_USERID,requestBizParams,loadingCallBack);
    }

}

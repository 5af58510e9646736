/*
 * Keeps the login state in GlobalConfig's static fields in step with the user profiles stored
 * through PreferenceUtil. Each update method can first persist its object under a fixed key, then
 * copies selected fields into GlobalConfig. The save methods call them with persisting on.
 * convertLoginData reads the stored user profile back, sets isLogin from whether one was found,
 * and copies its fields without saving again.
 */
package com.selvara.gome.glogin.util;

import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.AppUtil;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gome.glogin.entity.response.UserProfileBean;

public class UserProfileUpdateUtil {

    /**
     * 根据参数进行UserProfile数据更新
     *
     * @param saveToSP    是否保存对象到SP中，true保存对象到SP中，进行登录流程中对象信息更新。
     *                    false:App进行重启后，需要进行Gconfig相应的实体内容更新。
     */
    public static void updateUserProfile(UserProfileBean userProfile, boolean saveToSP) {
        // getInstance is called with the application before the static put, and its return value
        // is not used.
        if (saveToSP) {
            PreferenceUtil.getInstance(AppUtil.getApp());
            PreferenceUtil.put(GlobalConfig.USER_INFO_KEY, userProfile);
        }
        // A null userProfile throws a NullPointerException here in either mode. Neither update
        // method touches isLogin; only convertLoginData sets it.
        GlobalConfig.uid = userProfile.uid;
        GlobalConfig.token = userProfile.token;
        GlobalConfig.login_name = userProfile.login_name;

    }

    public static void updateBUserProfile(BUserInfoResponse mBUserInfoResponse, boolean saveToSP) {
        if (saveToSP) {
            PreferenceUtil.getInstance(AppUtil.getApp());
            PreferenceUtil.put(GlobalConfig.B_USER_INFO_KEY, mBUserInfoResponse);
        }
        // Fields map one to one, for example id to b_id and user_id to b_uid. A null response
        // throws here, as in updateUserProfile.
        GlobalConfig.b_id = mBUserInfoResponse.id;
        GlobalConfig.b_uid = mBUserInfoResponse.user_id;
        GlobalConfig.b_source_id = mBUserInfoResponse.source_id;
        GlobalConfig.b_mch_name = mBUserInfoResponse.mch_name;
        GlobalConfig.b_source_type = mBUserInfoResponse.source_type;
        GlobalConfig.b_roleCode = mBUserInfoResponse.role_code;
        GlobalConfig.b_platform_source = mBUserInfoResponse.platform_source;
        GlobalConfig.b_source_no = mBUserInfoResponse.source_no;
    }


    /**
     * The cast assumes whatever is stored under USER_INFO_KEY is a UserProfileBean. On null,
     * isLogin becomes false but uid, token and login_name keep the values they already held. The B
     * profile saved by saveBUserInfo is not restored here.
     */
    public static void convertLoginData() {
        PreferenceUtil.getInstance(AppUtil.getApp());
        UserProfileBean userProfile = (UserProfileBean) PreferenceUtil.get(GlobalConfig.USER_INFO_KEY);
        if (userProfile != null) {
            GlobalConfig.isLogin = true;
            updateUserProfile(userProfile, false);
        } else {
            GlobalConfig.isLogin = false;
        }
    }


    public static void saveUserInfo(UserProfileBean userProfileBean) {
        updateUserProfile(userProfileBean, true);
    }

    public static void saveBUserInfo(BUserInfoResponse mBUserInfoResponse) {
        updateBUserProfile(mBUserInfoResponse, true);
    }
}

/*
 * Fetches a user's profile from the server for a uid and token and reports the outcome through
 * AuthLoginListener. One shared instance is kept in a static field. The Application it is given is
 * stored in another static field and used as the request context and callback context.
 */
package com.selvara.gome.glogin.util.authlogin;

import android.app.Application;

import com.selvara.gome.ghttp.network2.callback.GJsonCallBack;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.UserInfoRequest;
import com.selvara.gome.glogin.entity.response.UserProfileBean;

public class LoginManagerUtil {
    private static LoginManagerUtil instance = null;
    private static Application mcontext = null;

    /**
     * Once an instance exists, later calls return it and ignore their argument, so the Application
     * from the first call stays in use.
     */
    public static LoginManagerUtil getInstance(Application context) {
        if (instance == null) {
            synchronized (LoginManagerUtil.class) {
                instance = new LoginManagerUtil(context);
            }
        }
        return instance;
    }

    public LoginManagerUtil(Application context) {
        this.mcontext = context;
    }

    public interface AuthLoginListener {
        void onLoginResult(UserProfileBean userProfile, boolean isSuc);
    }

    /**
     * 根据uid和token获取用户信息
     */
    public void AuthLogin(String uid, String token, AuthLoginListener loginListener) {
        UserInfoRequest request = new UserInfoRequest();
        request.uid = uid;
        request.token = token;
        // onSuccess reports success only for a non-null parsed profile, so a success reply with no
        // profile reaches the listener as (null, false). onFailure always reports (null, false).
        // With a null listener, both callbacks do nothing.
        GLoginRequest.requestGetUserInfo(mcontext, request, new GJsonCallBack<UserProfileBean>(mcontext) {
            @Override
            public void onSuccess(String code, UserProfileBean userProfile) {
                if (loginListener != null) {
                    loginListener.onLoginResult(userProfile, userProfile != null);

                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                if (loginListener != null) {
                    loginListener.onLoginResult(null, false);
                }
            }
        });
    }
}

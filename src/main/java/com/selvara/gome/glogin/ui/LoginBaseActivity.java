/*
 * Shared base for the login screens: initView looks up the title bar for subclasses, and two
 * helpers hand a fetched user profile or B-user record to UserProfileUpdateUtil for storage.
 */
package com.selvara.gome.glogin.ui;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.glogin.R;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gome.glogin.entity.response.UserProfileBean;
import com.selvara.gome.glogin.util.UserProfileUpdateUtil;

/**
 * Base for the login screens: binds the title bar and saves the logged-in user.
 */
public abstract class LoginBaseActivity extends BaseCommonActivity {

    protected TitleBar mTitlebar;

    @Override
    protected void initView() {
        // The subclass layout must contain title_bar_view, or mTitlebar stays null.
        mTitlebar = (TitleBar) findViewById(R.id.title_bar_view);
    }

    @Override
    protected void initData() {

    }

    public void saveUserInfo(UserProfileBean userInfoBean) {
        // A null profile is ignored; otherwise the global login flag is raised before the profile
        // is stored.
        if (userInfoBean != null) {
            GlobalConfig.isLogin = true;
            UserProfileUpdateUtil.saveUserInfo(userInfoBean);
        }
    }

    public void saveBUserInfo(BUserInfoResponse bUserInfo) {
        UserProfileUpdateUtil.saveBUserInfo(bUserInfo);
    }
}

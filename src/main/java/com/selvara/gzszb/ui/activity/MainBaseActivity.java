/*
 * Base for this module's activities: it saves a fetched user profile while marking the user logged
 * in, supplies empty initView and initData, and paints the status bar in the same color
 * MainActivity uses for the agent home tab.
 */
package com.selvara.gzszb.ui.activity;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.glogin.entity.response.UserProfileBean;
import com.selvara.gome.glogin.util.UserProfileUpdateUtil;
import com.selvara.gzszb.R;
import com.jaeger.library.StatusBarUtil;

public abstract class MainBaseActivity extends BaseCommonActivity {

    public final static String PARAMS_JUMP_TO = "params_jump_to";
    public final static String PARAMS_FROM = "params_from";

    protected TitleBar mTitlebar;

    public void saveUserInfo(UserProfileBean userInfoBean) {
        // A null profile is ignored and leaves GlobalConfig.isLogin unchanged.
        if (userInfoBean != null) {
            GlobalConfig.isLogin = true;

            UserProfileUpdateUtil.saveUserInfo(userInfoBean);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_3970e8), 0);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Settings screen whose rows open the system permissions screen and a web page. Its exit button
 * logs the user out after a confirmation dialog. Logging out clears the stored preference data,
 * builds an intent for the login screen from a string resource, starts it, and then calls
 * ActivityManager's exit.
 */
package com.selvara.gome.gmine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.ActivityManager;
import com.selvara.gome.gcommon.util.JumpIntentBridgeUtil;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.gcommon.view.DeleteDialog;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.gcommon.web.AgentWebActivity;

public class SettingActivity extends BaseCommonActivity {
    private TitleBar mTitlebar;
    private RelativeLayout setting_system_authority_layout;
    private RelativeLayout setting_update_pwd_layout;
    private RelativeLayout setting_about_layout;
    private Button setting_exit_login;

    /**
     * 初始化控件操作
     */
    @Override
    protected void initView() {
        mTitlebar = findViewById(com.selvara.gome.gmine.R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("设置");
        mTitlebar.setLeftLayoutClickListener(v -> finish());
        setting_system_authority_layout = findViewById(com.selvara.gome.gmine.R.id.setting_system_authority_layout);
        setting_system_authority_layout.setOnClickListener(view -> startActivity(new Intent(SettingActivity.this, SystemAuthorityActivity.class)));
        setting_update_pwd_layout = findViewById(com.selvara.gome.gmine.R.id.setting_update_pwd_layout);
        setting_update_pwd_layout.setOnClickListener(view -> {
        });
        setting_about_layout = findViewById(com.selvara.gome.gmine.R.id.setting_about_layout);
        //关于我们界面
        setting_about_layout.setOnClickListener(view -> startActivity(new Intent(SettingActivity.this, AgentWebActivity.class)));
        setting_exit_login = findViewById(com.selvara.gome.gmine.R.id.setting_exit_login);
        setting_exit_login.setOnClickListener(view -> exitLogin());
    }

    /**
     * Nothing is cleared until the listener given to DeleteDialog is invoked; the last argument is
     * the prompt text.
     */
    private void exitLogin() {
        //退出当前登录
        DeleteDialog deleteDialog = new DeleteDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除信息保存
                PreferenceUtil.getInstance(SettingActivity.this);
                // This clears the preference data that UserProfileUpdateUtil writes profiles into.
                // With the stored profile gone, a later convertLoginData would set isLogin to
                // false. GlobalConfig's static fields are not reset here and keep their values in
                // this process.
                PreferenceUtil.clearData();
                // 跳转到登录界面
                Intent intent = JumpIntentBridgeUtil.jumpIntent(SettingActivity.this, com.selvara.gome.gmine.R.string.login_agent_host);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above the target if it is already in
                // the task. The jump is issued before ActivityManager's exit call, so the login
                // screen is already requested when that call runs.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                jump(SettingActivity.this, intent, null);
                ActivityManager.getInstance().exit();
            }
        }, "确认退出当前账号？");
        deleteDialog.show();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return com.selvara.gome.gmine.R.layout.activity_setting;
    }
}

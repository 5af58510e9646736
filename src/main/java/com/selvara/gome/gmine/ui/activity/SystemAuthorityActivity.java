/*
 * Permission overview screen that shows whether access is on for camera, album, location and
 * notifications. Each of the four rows sends the user to the app's system settings page. The
 * status is re-read in onResume rather than once at creation, so coming back from the settings
 * page refreshes the labels.
 */
package com.selvara.gome.gmine.ui.activity;

import android.Manifest;
import android.widget.TextView;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.permission.PermissionUtils;
import com.selvara.gome.gcommon.util.NotificationsUtils;
import com.selvara.gome.gcommon.view.TitleBar;

public class SystemAuthorityActivity extends BaseCommonActivity {
    private TitleBar mTitlebar;
    private TextView authority_camera_open;
    private TextView authority_album_open;
    private TextView authority_location_open;
    private TextView authority_notice_open;

    /**
     * 初始化控件操作
     */
    @Override
    protected void initView() {
        mTitlebar = findViewById(com.selvara.gome.gmine.R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("系统权限");
        mTitlebar.setLeftLayoutClickListener(v -> finish());
        authority_camera_open = findViewById(com.selvara.gome.gmine.R.id.authority_camera_open);
        // All four rows open the same app settings page, and the user picks which permission to
        // change there.
        authority_camera_open.setOnClickListener(view -> PermissionUtils.openAppSettings(SystemAuthorityActivity.this));
        authority_album_open = findViewById(com.selvara.gome.gmine.R.id.authority_album_open);
        authority_album_open.setOnClickListener(view -> PermissionUtils.openAppSettings(SystemAuthorityActivity.this));
        authority_location_open = findViewById(com.selvara.gome.gmine.R.id.authority_location_open);
        authority_location_open.setOnClickListener(view -> PermissionUtils.openAppSettings(SystemAuthorityActivity.this));
        authority_notice_open = findViewById(com.selvara.gome.gmine.R.id.authority_notice_open);
        authority_notice_open.setOnClickListener(view -> PermissionUtils.openAppSettings(SystemAuthorityActivity.this));
    }

    @Override
    protected void initData() {

    }


    /**
     * Each row ends in one of two states. When granted, it shows 已开启 in color_999999; otherwise it
     * shows 去开启 in color_3289FD.
     */
    private void testingAuthority() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            swichTextColor(authority_camera_open, com.selvara.gome.gmine.R.color.color_999999, "已开启");
        } else {
            swichTextColor(authority_camera_open, com.selvara.gome.gmine.R.color.color_3289FD, "去开启");
        }
        // The album row counts as on only when both checks pass; if either one is false, it shows
        // 去开启.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA) && PermissionUtils.isGranted(Manifest.permission_group.STORAGE)) {
            swichTextColor(authority_album_open, com.selvara.gome.gmine.R.color.color_999999, "已开启");
        } else {
            swichTextColor(authority_album_open, com.selvara.gome.gmine.R.color.color_3289FD, "去开启");
        }
        // Location is judged by the fine location permission alone.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            swichTextColor(authority_location_open, com.selvara.gome.gmine.R.color.color_999999, "已开启");
        } else {
            swichTextColor(authority_location_open, com.selvara.gome.gmine.R.color.color_3289FD, "去开启");
        }
        // Notifications are checked through NotificationsUtils instead of a runtime permission
        // check.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            swichTextColor(authority_notice_open, com.selvara.gome.gmine.R.color.color_999999, "已开启");
        } else {
            swichTextColor(authority_notice_open, com.selvara.gome.gmine.R.color.color_3289FD, "去开启");
        }
    }

    /**
     * getResources().getColor(int) takes a color resource id, so callers pass R.color ids, not raw
     * color values.
     */
    private void swichTextColor(TextView textview, int color, String text) {
        textview.setText(text);
        textview.setTextColor(getResources().getColor(color));
    }


    @Override
    protected int getContentViewId() {
        return com.selvara.gome.gmine.R.layout.activity_system_authority;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // testingAuthority writes to the four TextViews, so they must already be found by initView
        // before the first onResume.
        testingAuthority();
    }
}

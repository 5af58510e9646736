/*
 * Shows a screen with a title bar holding a fixed title and a back button that closes it. initData
 * is empty, so the screen requests no data.
 */
package com.selvara.gzszb.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gzszb.R;

public class InformationEntryActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_information_entry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate runs. ADJUST_PAN pans the window to
        // keep the focused field visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("基本信息");
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}

package com.selvara.gome.gpopularize.ui.activity;

import android.view.View;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * History screen titled by the three record categories built in initData.
 */
public class VoucherRecordActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;
    private List<String> names;

    @Override
    protected void initView() {
        mTitlebar = findViewById(com.selvara.gome.gpopularize.R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("历史记录");
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // This list keeps the tab order: issuing, redemption, rebate. Nothing in this class hands
        // it to a pager yet.
        names = new ArrayList<>();
        names.add("发券记录");
        names.add("核销记录");
        names.add("返利记录");
    }

    @Override
    protected int getContentViewId() {
        return com.selvara.gome.gpopularize.R.layout.activity_voucher_record;
    }
}

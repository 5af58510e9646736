/*
 * Shows the voucher record screen: a title bar whose left button closes the activity, and a
 * ViewPager of record pages linked to a TabLayout. initData builds three page names and hands them
 * to VoucherRecordFragmentAdapter, which makes one page per name. It then attaches the pager to
 * the tabs.
 */
package com.selvara.gome.gpopularize.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.gpopularize.ui.adapter.VoucherRecordFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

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
                // The left button only closes this screen; no result is set for the caller.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // This list keeps the tab order: issuing, redemption, rebate. The pager's adapter makes
        // one record page per name, and the tabs follow the pager.
        names = new ArrayList<>();
        names.add("发券记录");
        names.add("核销记录");
        names.add("返利记录");
        VoucherRecordFragmentAdapter adapter = new VoucherRecordFragmentAdapter(getSupportFragmentManager());
        // setList copies the names into the adapter's own list, so later changes to names here do
        // not change the pages.
        adapter.setList(names);
        ViewPager pager = findViewById(com.selvara.gome.gpopularize.R.id.voucher_record_pager);
        // The adapter must be set on the pager before the tabs are linked, because the tabs are
        // built from the pager's adapter.
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(com.selvara.gome.gpopularize.R.id.voucher_record_tab)).setupWithViewPager(pager);
    }

    @Override
    protected int getContentViewId() {
        return com.selvara.gome.gpopularize.R.layout.activity_voucher_record;
    }
}

/*
 * Shows a fixed four-row list of merchant information sections (basic, settlement, contact, other)
 * under a title bar whose back button closes the screen. initView sets up the title bar and a
 * vertical RecyclerView; initData then builds the rows locally, with no request, and attaches a
 * MerchantInfoListAdapter, so the view must exist before the data step runs.
 */
package com.selvara.gzszb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gzszb.R;
import com.selvara.gzszb.entity.MerchantEntryListBean;
import com.selvara.gzszb.ui.adapter.MerchantInfoListAdapter;

import java.util.ArrayList;

public class MerchantInfoActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;
    private RecyclerView recyclerView;

    /**
     * Appended to by getMessageList, which is called only from initData, so after that call it
     * holds the four section entries.
     */
    private ArrayList<MerchantEntryListBean> merchant_entry_list = new ArrayList<MerchantEntryListBean>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_merchant_info;
    }

    @Override
    protected void initView() {

        mTitlebar = (TitleBar) findViewById(R.id.title_bar_view);
        mTitlebar.setTitle("商户信息");
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        //初始化 RecyclerView
        recyclerView = findViewById(R.id.merchant_entry_list_recycler);
        //设置线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        getMessageList();
    }

    //构建商户信息列表
    private void getMessageList() {

        // Only the first and third arguments carry text; the other string fields are empty and the
        // flag is false in all four rows.
        MerchantEntryListBean merchantEntryListBean1 = new MerchantEntryListBean(
                "基本信息",
                "",
                "商户基础资料信息",
                "",
                "",
                "",
                false);
        MerchantEntryListBean merchantEntryListBean2 = new MerchantEntryListBean(
                "结算信息",
                "",
                "商户结算信息",
                "",
                "",
                "",
                false);
        MerchantEntryListBean merchantEntryListBean3 = new MerchantEntryListBean(
                "联系人信息",
                "",
                "联系人信息",
                "",
                "",
                "",
                false);
        MerchantEntryListBean merchantEntryListBean4 = new MerchantEntryListBean(
                "其他信息",
                "",
                "其他补充资料信息",
                "",
                "",
                "",
                false);

        merchant_entry_list.add(merchantEntryListBean1);
        merchant_entry_list.add(merchantEntryListBean2);
        merchant_entry_list.add(merchantEntryListBean3);
        merchant_entry_list.add(merchantEntryListBean4);

        // The adapter is built only after all four adds, so its first layout already has every
        // row, in the order added.
        MerchantInfoListAdapter mAdapter = new MerchantInfoListAdapter(mContext, merchant_entry_list);
        recyclerView.setAdapter(mAdapter);

    }

}

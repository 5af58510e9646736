/*
 * Shows the member list under a title bar whose back button closes the screen; the rows come
 * wholly from MineVipAdapter, which is built with only this activity and is given no data here.
 * initView finds the views and initData styles and attaches the list, so the RecyclerView must be
 * found first.
 */
package com.selvara.gzszb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.gpopularize.ui.view.RecycleViewDivider;
import com.selvara.gzszb.R;
import com.selvara.gzszb.ui.adapter.MineVipAdapter;

/**
 * @description 我的会员
 */
public class MineVipActivity extends BaseCommonActivity {
    private TitleBar mTitlebar;
    private RecyclerView mine_vip_recycler;
    private MineVipAdapter mineVipAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_vip;
    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("我的会员");
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mine_vip_recycler = (RecyclerView)findViewById(R.id.mine_vip_recycler);
    }

    @Override
    protected void initData() {
        // The divider is added before the adapter is attached, and setHasFixedSize tells the
        // RecyclerView that adapter changes do not resize the view itself, so it can skip relayout
        // of its own bounds.
        mine_vip_recycler.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,20,getResources().getColor(R.color.color_f7f7f7)));
        mine_vip_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mine_vip_recycler.setHasFixedSize(true);
        mineVipAdapter = new MineVipAdapter(this);
        mine_vip_recycler.setAdapter(mineVipAdapter);
    }
}

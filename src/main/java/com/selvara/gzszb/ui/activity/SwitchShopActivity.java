/*
 * Lists the account records returned for the current user: getDataList requests them by
 * GlobalConfig.b_uid through GLoginRequest, and a non-empty reply goes to SwitchShopAdapter in
 * setInfo. An empty reply or a failure only shows a toast and leaves the list without an adapter.
 * The return button closes the screen.
 */
package com.selvara.gzszb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.glogin.api.GLoginRequest;
import com.selvara.gome.glogin.entity.requestbean.UserInfoRequest;
import com.selvara.gome.glogin.entity.response.BUserInfoResponse;
import com.selvara.gzszb.R;
import com.selvara.gzszb.ui.adapter.SwitchShopAdapter;

import java.util.ArrayList;

/**
 * 切换商户列表页面
 */
public class SwitchShopActivity extends BaseCommonActivity {

    private LinearLayout switch_shop_list_return;
    private RecyclerView recyclerView;
    /**
     * Replaced, not appended to, by each successful reply.
     */
    private ArrayList<BUserInfoResponse> mList = new ArrayList<BUserInfoResponse>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_switch_shop;
    }

    @Override
    protected void initView() {
        //切换商户 RecyclerView
        recyclerView = findViewById(R.id.switch_shop_list_recycler);
        //设置线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //切换商户返回按钮
        switch_shop_list_return = (LinearLayout) findViewById(R.id.switch_shop_list_return);
        switch_shop_list_return.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getDataList();
    }

    //请求商户接口
    private void getDataList() {
        UserInfoRequest userInfo = new UserInfoRequest();
        // The id is read from GlobalConfig when the request is built, so it must already be set
        // when this screen loads its data.
        userInfo.userId = GlobalConfig.b_uid;

        GLoginRequest.requestUserInfoByuserId(mContext, userInfo, new GLoadingCallBack<ArrayList<BUserInfoResponse>>(mContext) {

            @Override
            public void onSuccess(String code, ArrayList<BUserInfoResponse> list) {
                if (MethodUtils.isNotEmpty(list)) {
                    mList = list;
                    setInfo(mList);
                } else {
                    // A reply that fails the non-empty check is handled like a failure: a toast
                    // asks the user to retry, and the list stays without an adapter.
                    showToast(SwitchShopActivity.this, "用户信息获取失败，请重试！");
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // Shows the message as the toast text.
                showToast(SwitchShopActivity.this, message);
            }
        });
    }

    private void setInfo(ArrayList<BUserInfoResponse> list) {

        // A new adapter is built and attached on each call rather than updating an existing one.
        SwitchShopAdapter shopAdapter = new SwitchShopAdapter(SwitchShopActivity.this, list);
        recyclerView.setAdapter(shopAdapter);
    }
}

/*
 * Shows a two-tab message screen: system notices, built from three fixed local entries, and
 * announcements fetched through GHomeRequest. Each tab owns one RecyclerView, and the tab listener
 * and show() make the selected tab's list visible and hide the other, but only when that list's
 * status flag says it has content. The Intent extra "type" picks the starting tab, and show() runs
 * after announcements arrive to apply visibility for whichever tab is then selected. initView must
 * run before initData, which fills both lists.
 */
package com.selvara.gzszb.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gzszb.R;
import com.selvara.gzszb.entity.MessageCenterListBean;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.AnnouncementRequestBean;
import com.selvara.gzszb.request.responsebean.AnnouncementResponseBean;
import com.selvara.gzszb.ui.adapter.MessageCenterAnnouncementListAdapter;
import com.selvara.gzszb.ui.adapter.MessageCenterListAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class MessageListActivity extends BaseCommonActivity {

    private LinearLayout message_list_return;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;

    private TabLayout message_list_tab;//tab 选择器
    /**
     * Tab labels; the selection listener compares tab text with the same literal as index 0, so
     * the two must stay equal.
     */
    private String[] tabs = {"系统通知", "公告"};

    private ArrayList<MessageCenterListBean> message_list1 = new ArrayList<MessageCenterListBean>();
    private ArrayList<AnnouncementResponseBean> message_list2 = new ArrayList<AnnouncementResponseBean>();

    /**
     * 0 starts on system notices, 1 on announcements; it is also passed to the system notice
     * adapter.
     */
    private Integer type = 0;//默认
    /**
     * Both flags only gate showing a list: while a flag is false, selecting its tab changes no
     * visibility and the other list stays as it was.
     */
    private Boolean announcementStatus = false;//默认，状态，有无内容
    private Boolean systemMessageStatus = false;//默认，状态，有无内容

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        //获取参数
        type = getIntent().getIntExtra("type", 0);//默认系统通知界面(0系统通知，1公告)

        Window window = getWindow();
        // setStatusBarColor takes effect only with this flag set, so it is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        //白色底黑色字体
        StatusBarUtil.setLightMode(this);

        //初始化 RecyclerView
        recyclerView1 = (RecyclerView) findViewById(R.id.message_list1_recycler);
        recyclerView2 = (RecyclerView) findViewById(R.id.message_list2_recycler);
        //设置线性布局
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //Tab
        message_list_tab = (TabLayout) findViewById(R.id.message_list_tab);

        //消息返回按钮
        message_list_return = (LinearLayout) findViewById(R.id.message_list_return);

        // Any other type value adds no tabs, leaving the tab layout empty and show() with no
        // position to match.
        switch (type) {
            case 0://系统通知
                message_list_tab.addTab(message_list_tab.newTab().setText(tabs[0]), true);
                message_list_tab.addTab(message_list_tab.newTab().setText(tabs[1]), false);
                break;
            case 1://公告
                message_list_tab.addTab(message_list_tab.newTab().setText(tabs[0]), false);
                message_list_tab.addTab(message_list_tab.newTab().setText(tabs[1]), true);
                break;
        }

        // Registered after the tabs are added, so the initial selection above does not reach it;
        // starting visibility comes from the layout and later from show().
        message_list_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("系统通知")) {//显示系统通知界面
                    if (systemMessageStatus) {//有内容
                        recyclerView1.setVisibility(View.VISIBLE);//显示系统通知界面
                        recyclerView2.setVisibility(View.GONE);//隐藏公告界面
                    }
                } else {//默认显示公告界面
                    if (announcementStatus) {//有内容
                        recyclerView1.setVisibility(View.GONE);//隐藏系统通知界面
                        recyclerView2.setVisibility(View.VISIBLE);//显示公告界面
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        message_list_return.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getMessageList();
    }

    //获取消息列表
    private void getMessageList() {

        // The request is started first; the three local entries below are added without waiting
        // for its reply.
        getAnnouncement();

        MessageCenterListBean messageCenterListBean1 = new MessageCenterListBean(
                "09:23",
                "系统公告",
                "系统公告的内容");
        MessageCenterListBean messageCenterListBean2 = new MessageCenterListBean(
                "19:13",
                "系统公告",
                "系统公告的内容");
        MessageCenterListBean messageCenterListBean3 = new MessageCenterListBean(
                "21:24",
                "系统公告",
                "系统公告的内容");

        message_list1.add(messageCenterListBean1);
        message_list1.add(messageCenterListBean2);
        message_list1.add(messageCenterListBean3);

        // The flag follows MethodUtils.isNotEmpty on the list, and the adapter is attached only
        // when it is set.
        systemMessageStatus = MethodUtils.isNotEmpty(message_list1);
        if (systemMessageStatus) {
            MessageCenterListAdapter mAdapter1 = new MessageCenterListAdapter(mContext, message_list1, type);
            recyclerView1.setAdapter(mAdapter1);
        }
    }

    //获取公告列表信息
    private void getAnnouncement() {
        AnnouncementRequestBean announcementRequestBean = new AnnouncementRequestBean();
        // Both request fields are fixed strings, so every call asks for the same announcement set.
        announcementRequestBean.if_parent = "1";
        announcementRequestBean.topic_code = "TOPIC1621913373949";
        GHomeRequest.requestAnnouncementInfo(mContext, announcementRequestBean, new GLoadingCallBack<ArrayList<AnnouncementResponseBean>>(mContext) {
            @Override
            public void onSuccess(String code, ArrayList<AnnouncementResponseBean> announcementResponseBean) {
                // A reply that fails this check leaves announcementStatus false and skips show(),
                // so the announcement tab never displays its list.
                if (MethodUtils.isNotEmpty(announcementResponseBean)) {
                    // The reply list replaces the field rather than being added into it.
                    message_list2 = announcementResponseBean;
                    announcementStatus = MethodUtils.isNotEmpty(message_list2);
                    MessageCenterAnnouncementListAdapter mAdapter2 = new MessageCenterAnnouncementListAdapter(mContext, message_list2);
                    recyclerView2.setAdapter(mAdapter2);
                    // Applies visibility now, since the user may already be on a tab while the
                    // list was still loading.
                    show();
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // Only errorData is logged; the user sees no message and show() is not called, so
                // visibility stays as the layout set it until a tab is switched.
                MethodUtils.e(errorData);
            }
        });
    }

    /**
     * Positions 0 and 1 follow the order the tabs were added in initView; with no tabs the
     * position is -1 and nothing changes.
     */
    public void show() {
        switch (message_list_tab.getSelectedTabPosition()) {
            case 0:
                if (systemMessageStatus) {//有内容
                    recyclerView1.setVisibility(View.VISIBLE);//显示系统通知界面
                    recyclerView2.setVisibility(View.GONE);//隐藏公告界面
                }
                break;
            case 1:
                if (announcementStatus) {//有内容
                    recyclerView1.setVisibility(View.GONE);//隐藏系统通知界面
                    recyclerView2.setVisibility(View.VISIBLE);//显示公告界面
                }
                break;
        }
    }

}

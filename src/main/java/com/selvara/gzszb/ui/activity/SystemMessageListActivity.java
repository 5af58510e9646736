/*
 * Shows a vertical list of system announcements under a white status bar, with a return control
 * that closes the screen. initData calls getMessageList, which sends an announcement request and
 * then, in the same call, fills the field list with three fixed entries and hands that list to the
 * adapter. The request callback never touches that list, so the rows shown come only from the
 * fixed entries.
 */
package com.selvara.gzszb.ui.activity;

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
import com.selvara.gzszb.ui.adapter.MessageCenterListAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class SystemMessageListActivity extends BaseCommonActivity {


    private RecyclerView recyclerView1;
    private LinearLayout message_list_return;

    private ArrayList<MessageCenterListBean> message_list1 = new ArrayList<MessageCenterListBean>();
    private Boolean systemMessageStatus = false;


    @Override
    protected void initView() {

//修改颜色
        Window window = getWindow();
        // The system-bar background flag has to be on for the window to draw the status bar color
        // set on the next line.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The bar is made white here, and the light-mode call after it switches the status bar
        // icons to dark so they stay visible against that white.
        window.setStatusBarColor(getResources().getColor(R.color.white));
//设置状态栏颜色由亮变暗
        StatusBarUtil.setLightMode(this);

        recyclerView1 = (RecyclerView) findViewById(R.id.message_list1_recycler);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        message_list_return = findViewById(R.id.message_list_return);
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


    /**
     * Nothing clears message_list1, so each call appends three more entries to the same field list
     * and builds a new adapter over it.
     */
    private void getMessageList() {

        //系统公告
        getSystemMessage();

        MessageCenterListBean tempBean1 = new MessageCenterListBean("09:23", "系统公告", "系统公告的内容");
        MessageCenterListBean tempBean2 = new MessageCenterListBean("19:13", "系统公告", "系统公告的内容");
        MessageCenterListBean tempBean3 = new MessageCenterListBean("21:24", "系统公告", "系统公告的内容");
        message_list1.add(tempBean1);
        message_list1.add(tempBean2);
        message_list1.add(tempBean3);

        // The recycler is made visible and given an adapter only when the list has entries;
        // otherwise it keeps whatever visibility the layout gives it.
        systemMessageStatus = MethodUtils.isNotEmpty(message_list1);
        if (systemMessageStatus) {
            recyclerView1.setVisibility(View.VISIBLE);
            // The adapter gets the field list itself, so later changes to message_list1 reach the
            // screen only once the adapter is told about them.
            MessageCenterListAdapter adapter = new MessageCenterListAdapter(mContext, message_list1, 0);
            recyclerView1.setAdapter(adapter);

        }

    }

    //系统公告
    private void getSystemMessage() {

        AnnouncementRequestBean requestBean = new AnnouncementRequestBean();
        requestBean.if_parent = "1";
        requestBean.topic_code = "TOPIC1621913373949";
        // The request and its callback are both built with mContext; success and failure are
        // handled only inside the callback below.
        GHomeRequest.requestAnnouncementInfo(mContext, requestBean, new GLoadingCallBack<ArrayList<AnnouncementResponseBean>>(mContext) {
            @Override
            public void onSuccess(String code, ArrayList<AnnouncementResponseBean> list) {


                boolean systemMessageStatus = MethodUtils.isNotEmpty(list);

            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {

                // On failure only the raw answer is logged; the screen keeps the list it already
                // showed.
                MethodUtils.e(errorData);
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_message_list;
    }


}

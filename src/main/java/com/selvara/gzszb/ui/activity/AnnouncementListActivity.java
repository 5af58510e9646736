/*
 * Lists announcements for one fixed topic. initView sets a white status bar with dark icons and a
 * vertical RecyclerView, and initData goes through getMessageList to getAnnouncement. A non-empty
 * reply replaces message_list2 and attaches a new MessageCenterAnnouncementListAdapter. An empty
 * reply or a failure leaves the screen as it was.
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
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.AnnouncementRequestBean;
import com.selvara.gzszb.request.responsebean.AnnouncementResponseBean;
import com.selvara.gzszb.ui.adapter.MessageCenterAnnouncementListAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class AnnouncementListActivity extends BaseCommonActivity {

    private LinearLayout message_list_return;
    /**
     * Becomes true only after a non-empty reply and then gates showing the list.
     */
    private Boolean announcementStatus = false;
    /**
     * Starts empty; each successful reply replaces it rather than adding to it.
     */
    private ArrayList<AnnouncementResponseBean> message_list2 = new ArrayList<>();
    private RecyclerView recyclerView2 ;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_announcement_list;
    }
    @Override
    protected void initView() {
        //状态栏颜色&白底黑字
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏
        window.setStatusBarColor(getResources().getColor(R.color.white));
        // Dark status bar icons keep them readable on the white bar set above.
        StatusBarUtil.setLightMode(this);
        recyclerView2 = (RecyclerView) findViewById(R.id.message_list2_recycler);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        message_list_return = (LinearLayout) findViewById(R.id.message_list_return);
        message_list_return.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Data loading begins here; getMessageList is the single entry point for fetching list
        // content.
        getMessageList();
    }
    //获取信息列表接口方法集合
    private void getMessageList() {
        //获取公告
        getAnnouncement();
    }
    //获取公告
    private void getAnnouncement() {
        AnnouncementRequestBean requestBean = new AnnouncementRequestBean();
        requestBean.if_parent = "1";

        //topic_code参数为获取对应类型公告信息所需的参数
        requestBean.topic_code = "TOPIC1621913373949";
        // The reply is expected as a list with one bean per announcement, matching the adapter's
        // input.
        GHomeRequest.requestAnnouncementInfo(mContext, requestBean, new GLoadingCallBack<ArrayList<AnnouncementResponseBean>>(mContext) {

            @Override
            public void onSuccess(String code, ArrayList<AnnouncementResponseBean> announcementResponse) {
                // A null or empty reply changes nothing, so the RecyclerView keeps whatever
                // visibility and adapter it already had.
                if (MethodUtils.isNotEmpty(announcementResponse)) {
                    message_list2 = announcementResponse;
                    announcementStatus = MethodUtils.isNotEmpty(message_list2);
                    if (announcementStatus) {
                        recyclerView2.setVisibility(View.VISIBLE);
                        // A new adapter is attached for every successful reply rather than
                        // refreshing an existing one.
                        MessageCenterAnnouncementListAdapter adapter = new MessageCenterAnnouncementListAdapter(mContext, message_list2);
                        recyclerView2.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // Only the raw answer is logged. The user sees no error message.
                MethodUtils.e(errorData);
            }
        });
    }
}

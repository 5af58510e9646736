/*
 * Lists the QR code plates for the current agent or merchant, eight per page, with load-more
 * paging. initData requests page 1, and each load-more gesture requests page_no. The success
 * callback either builds the adapter over the first page or appends a later page to mlist, and
 * advances page_no only when a page actually arrived. mlist, the adapter and page_no are shared
 * between the callback and the load-more listener, so appending depends on page 1 having loaded
 * first.
 */
package com.selvara.gzszb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.gpopularize.ui.view.RecycleViewDivider;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.GetQRCodeListRequestBean;
import com.selvara.gzszb.request.responsebean.QRCodeListResponseBean;
import com.selvara.gzszb.ui.adapter.CodeManagementAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class CodeManagementActivity extends BaseCommonActivity {

    private TitleBar mTitlebar;
    private RecyclerView code_manage_recycler;
    /**
     * Created in the first-page callback and null until page 1 returns data.
     */
    private CodeManagementAdapter codeManagementAdapter;
    private List<QRCodeListResponseBean> mlist;

    private RefreshLayout code_manage_smart;
    /**
     * Next page to request. It starts at 1 and grows by one after each page that returns data, so
     * a failed or empty load leaves the next request on the same page.
     */
    private int page_no = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_code_management;
    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.title_bar_view);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("码牌管理");
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });

        code_manage_recycler = findViewById(R.id.code_manage_recycler);
        code_manage_recycler.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.color_f7f7f7)));
        code_manage_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        code_manage_recycler.setHasFixedSize(true);

        code_manage_smart = findViewById(R.id.code_manage_smart);
        // Load more always asks for page_no. After the first successful load that is 2, then 3,
        // and so on.
        code_manage_smart.setOnLoadMoreListener(refreshLayout -> {
            getQRCodeList(page_no);
        });
    }

    @Override
    protected void initData() {
        getQRCodeList(page_no);
    }

    //获取码牌列表
    private void getQRCodeList(final int page) {
        GetQRCodeListRequestBean getQRCodeListRequestBean = new GetQRCodeListRequestBean();
        // A b_source_type of 0 sends the id as an agent id; any other value sends it as a merchant
        // id.
        if (GlobalConfig.b_source_type == 0) {
            getQRCodeListRequestBean.agent_id = GlobalConfig.b_source_id;
        } else {
            getQRCodeListRequestBean.mch_id = GlobalConfig.b_source_id;
        }

        getQRCodeListRequestBean.pager = page;
        getQRCodeListRequestBean.pager_len = 8;

        GHomeRequest.requestGetQRCodeList(mContext, getQRCodeListRequestBean, new GLoadingCallBack<List<QRCodeListResponseBean>>(mContext) {
            @Override
            public void onSuccess(String code, List<QRCodeListResponseBean> qrCodeListResponseBeans) {
                // Pages after the first are added to mlist and reported to the adapter that was
                // created for page 1.
                if (page > 1) {
                    if (MethodUtils.isNotEmpty(qrCodeListResponseBeans) && qrCodeListResponseBeans.size() > 0) {
                        mlist.addAll(qrCodeListResponseBeans);
                        codeManagementAdapter.notifyDataSetChanged();
                        page_no++;
                    } else {
                        // An empty later page is treated as the end of the list. page_no stays
                        // put, so another pull asks for that same page again.
                        showToast(CodeManagementActivity.this, "已全部加载...");
                    }
                } else {
                    if (MethodUtils.isNotEmpty(qrCodeListResponseBeans)) {
                        // The first page replaces mlist and builds a fresh adapter, which is also
                        // given b_source_type.
                        mlist = qrCodeListResponseBeans;
                        codeManagementAdapter = new CodeManagementAdapter(CodeManagementActivity.this, GlobalConfig.b_source_type, mlist);
                        code_manage_recycler.setAdapter(codeManagementAdapter);
                        page_no++;
                    } else {
                        // Nothing is set on the recycler here, so the list stays empty and later
                        // loads keep asking for page 1.
                        MethodUtils.myToast(mContext, "未获取到码牌信息。。。");
                    }
                }

                // Ends the load-more footer animation after a 1000 ms delay. The same call in
                // onFailure ensures the footer stops on either outcome.
                code_manage_smart.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                MethodUtils.myToast(mContext, message);

                code_manage_smart.finishLoadMore(1000);
            }
        });
    }
}

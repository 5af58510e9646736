/*
 * Shows one announcement in a WebView. The intent gives a type, used as the title with 系统通知 as
 * fallback, and an id. initData sends the id through GHomeRequest.requestAnnouncementDetail and
 * loads the returned content_url. Without an id no request is made and the page stays empty;
 * webview must be found in initView before a reply arrives, because the callback uses it.
 */
package com.selvara.gzszb.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.view.TitleBar;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.AnnouncementDetailRequestBean;
import com.selvara.gzszb.request.responsebean.AnnouncementDetailResponseBean;

/**
 * 类简述：公告详情
 */
public class AnnouncementDetailsActivity extends BaseCommonActivity {

    private WebView webview;
    private TitleBar mTitlebar;
    private String mId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_announcement_details;
    }

    @Override
    protected void initView() {
        // Null or empty when the extra is missing, which selects the default title.
        String type = getIntent().getStringExtra("type");
        mTitlebar = (TitleBar) findViewById(R.id.title_bar_view);
        // May be null; initData then skips the request.
        mId = getIntent().getStringExtra("id");
        webview = (WebView) findViewById(R.id.webview);
        mTitlebar.setLeftImageResource(R.drawable.common_return);
        if (TextUtils.isEmpty(type)) {
            mTitlebar.setTitle("系统通知");
        } else {
            mTitlebar.setTitle(type);
        }
        mTitlebar.setLeftLayoutClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        initWebView();
    }

    private void initWebView() {
        MethodUtils.webSetting(webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        // A default WebChromeClient lets the page show JavaScript dialogs and report progress and
        // titles.
        webview.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(mId)) {
            AnnouncementDetailRequestBean requestBean = new AnnouncementDetailRequestBean();
            requestBean.id = mId;
            GHomeRequest.requestAnnouncementDetail(mContext, requestBean, new GLoadingCallBack<AnnouncementDetailResponseBean>(mContext) {

                @Override
                public void onSuccess(String code, AnnouncementDetailResponseBean bean) {
                    // Both the bean and content_url must be non-empty; otherwise the page stays
                    // blank with no message.
                    if (MethodUtils.isNotEmpty(bean) && MethodUtils.isNotEmpty(bean.content_url)) {

                        webview.loadUrl(bean.content_url);
                    }
                }

                @Override
                public void onFailure(String failCode, String errorData, String message, Exception e) {
                    // Only the raw answer is logged. The user sees no error and the page stays
                    // blank.
                    MethodUtils.e(errorData);
                }
            });
        }
    }
}

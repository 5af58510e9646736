/*
 * Hosts a web page in an AgentWeb view placed in the layout's container, with a title bar shown
 * only on request, and connects the page to native code. The URL and title-bar visibility come
 * from the launching Intent. getUrl, getAgentWebParent and the indicator getters are hooks the
 * base class calls when it builds the web view. onCreate registers the AndroidInterface bridge on
 * mAgentWeb after super.onCreate. When a scan started through that bridge returns,
 * onActivityResult wraps the scanned code or the error as JSON and calls the page back, using the
 * function name the bridge stored in AppUtil.methodName.
 */
package com.selvara.gome.gcommon.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selvara.gome.gcommon.R;
import com.selvara.gome.gcommon.common.Constants;
import com.selvara.gome.gcommon.util.AppUtil;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.view.TitleBar;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AgentWebActivity extends BaseAgentWebActivity {
    private LinearLayout base_web_layout;
    private TitleBar mTitlebar;
    private String baseUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_activity);
        base_web_layout = (LinearLayout) findViewById(R.id.base_web_layout);
        mTitlebar = (TitleBar) findViewById(R.id.title_bar_view);

        mTitlebar.setLeftImageResource(R.drawable.common_return);
        mTitlebar.setTitle("");
        mTitlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title bar shows only when the launching Intent carries isShowTite set to true; a
        // missing extra defaults to false, so the bar is hidden.
        if (getIntent().getBooleanExtra("isShowTite",false)){
            mTitlebar.setVisibility(View.VISIBLE);
        }else {
            mTitlebar.setVisibility(View.GONE);
        }

        // Exposes an AndroidInterface to page scripts under the JavaScript object name given here;
        // it keeps a reference to this activity so it can start the scan screen and finish the
        // page.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("gomepay", new AndroidInterface(mAgentWeb,this));
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return (ViewGroup) findViewById(R.id.base_web_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only when it does not consume the key does the activity's
        // default handling run.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected int getIndicatorColor() {
        return getResources().getColor(R.color.color_3289FD);
    }

    @Override
    protected int getIndicatorHeight() {
        return 2;
    }
    @Override
    protected void setTitle(WebView view, String title) {
        super.setTitle(view, title);
        String webTitle = title;
        // Titles longer than 10 characters are cut to their first 10 plus "...", so a 14-character
        // title shows as 13 characters; null or short titles pass through unchanged.
        if (!TextUtils.isEmpty(title) && title.length()>10){
            webTitle = title.substring(0,10).concat("...");
        }
        mTitlebar.setTitle(webTitle);
    }

    @Override
    protected String getUrl() {
        // Read fresh from the Intent on every call and also kept in baseUrl; an empty or missing
        // url only shows a toast, and that value is still returned to the base class.
        baseUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(baseUrl)){
            //告诉用户URL错误
            MethodUtils.myToast(this,"地址错误，请重试！");
        }
        return baseUrl;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scan request code that AndroidInterface passes to
        // startActivityForResult is handled; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_SCAN){
            String code = data.getStringExtra("url");
            String err = data.getStringExtra("err");
            // No err extra means success: a non-empty code goes to the page with return_code 00,
            // while an empty code is only logged and the page gets no callback.
            if (TextUtils.isEmpty(err)) {
                if (!TextUtils.isEmpty(code)) {
                    Map<String,String> params = new HashMap<>();
                    params.put("return_code","00");
                    params.put("return_msg","成功");
                    params.put("qr_code",code);
                    String jsonString = MethodUtils.toJsonStr(params);
                    // Builds a javascript: URL that calls the stored function with one argument;
                    // JSONObject.quote turns the JSON text into a quoted, escaped string literal,
                    // so the page receives the JSON as a string it must parse.
                    String methodName = "javascript:"+ AppUtil.methodName+"("+ JSONObject.quote(jsonString)+")";
                    MethodUtils.e(
                            "AgentWebActivity",
                            "onActivityResult: --------->"+methodName
                    );
                    mAgentWeb.getJsAccessEntrace().quickCallJs(
                            methodName
                    );
                } else {
                    MethodUtils.e("二维码识别失败，请重试");
                }

            } else {
                // Error path: return_code 01 with err as the message, plus qr_code when the scan
                // also returned a code.
                Map<String,String> params = new HashMap<>();
                params.put("return_code","01");
                params.put("return_msg",err);
                if (!TextUtils.isEmpty(code))
                    params.put("qr_code",code);
                String jsonString = MethodUtils.toJsonStr(params);
                String methodName = "javascript:"+ AppUtil.methodName+"("+ JSONObject.quote(jsonString)+")";
                MethodUtils.e(
                        "AgentWebActivity",
                        "onActivityResult: --------->"+methodName
                );
                mAgentWeb.getJsAccessEntrace().quickCallJs(
                        methodName
                );
            }
        }
    }
}

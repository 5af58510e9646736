/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry serves. It holds only
 * what the app calls: a WebView added to the given parent under a progress indicator, the JS
 * interface holder, quick JS calls, back-key history and the page lifecycle.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentWeb {
    private final WebView mWebView;
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();
    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Back goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private int mIndicatorHeight;
        private WebChromeClient mChromeClient = new WebChromeClient();

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            mIndicatorColor = color;
            mIndicatorHeight = heightDp;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb go(String url) {
            final ProgressBar indicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setProgressTintList(android.content.res.ColorStateList.valueOf(mIndicatorColor));
            int height = (int) (mIndicatorHeight * mActivity.getResources().getDisplayMetrics().density);
            // The indicator and the WebView become two separate children of the parent, so in a
            // LinearLayout the bar pushes the page down. AgentWeb instead wraps both in one frame
            // that it adds with the given layout params.
            mParent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            WebView webView = new WebView(mActivity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            final WebChromeClient client = mChromeClient;
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    client.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    client.onReceivedTitle(view, title);
                }
            });
            mParent.addView(webView, mLayoutParams);
            AgentWeb agentWeb = new AgentWeb(webView);
            if (url != null && url.length() > 0) {
                webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public class JsInterfaceHolder {
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        /**
         * A whole "javascript:" statement is run as given; a function name is called with the
         * params, each wrapped in quotes unless it is JSON.
         */
        public void quickCallJs(String method, String... params) {
            String script;
            if (params.length == 0 && method.startsWith("javascript:")) {
                script = method.substring("javascript:".length());
            } else {
                StringBuilder sb = new StringBuilder(method).append("(");
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(isJson(params[i]) ? params[i] : "\"" + params[i] + "\"");
                }
                script = sb.append(")").toString();
            }
            mWebView.evaluateJavascript(script, null);
        }

        private boolean isJson(String value) {
            try {
                new JSONObject(value);
                return true;
            } catch (Exception e) {
                try {
                    new JSONArray(value);
                    return true;
                } catch (Exception e1) {
                    return false;
                }
            }
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            // Pauses only this WebView, whereas AgentWeb's lifecycle also calls pauseTimers, which
            // pauses JavaScript timers for every WebView in the process.
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        public void onDestroy() {
            // Destroys the WebView while it is still attached. AgentWeb's lifecycle first clears
            // the WebView and removes it from its parent.
            mWebView.destroy();
        }
    }
}

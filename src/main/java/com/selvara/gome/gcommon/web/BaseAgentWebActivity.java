/*
 * Activity base that builds an AgentWeb inside its content as soon as a layout id is set, and
 * forwards pause, resume and destroy to the web lifecycle. Subclasses supply the parent view and
 * may override the URL, the progress bar colour and height, and the title hook. The parent must
 * exist in the layout given to setContentView, because the build runs right after it.
 */
package com.selvara.gome.gcommon.web;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;

/**
 * Describe: AgentWeb页面基类，setContentView之后即构建mAgentWeb并加载getUrl()
 */
public abstract class BaseAgentWebActivity extends AppCompatActivity {
    protected AgentWeb mAgentWeb;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        buildAgentWeb();
    }

    protected void buildAgentWeb() {
        // A width and height of -1 mean MATCH_PARENT, so the web view fills its parent.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Passes the page title to the setTitle(WebView, String) hook, which does
                        // nothing by default.
                        setTitle(view, title);
                    }
                })
                .go(getUrl());
    }

    protected abstract ViewGroup getAgentWebParent();

    protected int getIndicatorColor() {
        return Color.BLUE;
    }

    protected int getIndicatorHeight() {
        return 2;
    }

    protected void setTitle(WebView view, String title) {
    }

    protected String getUrl() {
        return null;
    }

    @Override
    protected void onPause() {
        // Stays null until setContentView(int) has run.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}

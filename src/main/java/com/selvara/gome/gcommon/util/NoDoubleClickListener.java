/*
 * Forwards a click to onNoDoubleClick only if more than MIN_CLICK_DELAY_TIME ms have passed since
 * the last forwarded one. The time is kept per instance, so views that share one listener are
 * throttled together.
 */
package com.selvara.gome.gcommon.util;

import android.view.View;

/**
 * Describe: 防止重复点击，一秒内只响应一次
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}

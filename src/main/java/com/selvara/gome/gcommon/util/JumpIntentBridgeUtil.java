/*
 * Builds a VIEW intent whose URI is the fixed scheme followed by the host string resource, and
 * limits it to this app's package so that only components in this app can resolve it.
 */
package com.selvara.gome.gcommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Describe: 按host路由跳转，manifest中目标Activity声明相同scheme与host的VIEW过滤器
 */
public class JumpIntentBridgeUtil {
    public static final String SCHEME = "gzszb";

    public static Intent jumpIntent(Context context, int hostRes) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(SCHEME + "://" + context.getString(hostRes)));
        intent.setPackage(context.getPackageName());
        return intent;
    }
}

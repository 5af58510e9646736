package com.selvara.gome.gcommon.util;

import android.app.Application;

/**
 * Describe: 应用级工具
 */
public class AppUtil {
    //H5扫码等回调的js方法名
    public static String methodName;

    private static Application sApp;

    public static Application getApp() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sApp;
    }
}

/*
 * Holds a shared JS callback name, and gets the process Application by reflection on
 * ActivityThread.currentApplication, with no stored context.
 */
package com.selvara.gome.gcommon.util;

import android.app.Application;

/**
 * Describe: 应用级工具
 */
public class AppUtil {
    //H5扫码等回调的js方法名
    public static String methodName;

    /**
     * 当前进程的Application
     */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}

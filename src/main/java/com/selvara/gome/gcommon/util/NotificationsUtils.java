/*
 * Reports whether the user currently allows this app to post notifications, using
 * NotificationManagerCompat.
 */
package com.selvara.gome.gcommon.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Describe: 通知权限状态
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}

/*
 * Registers or unregisters a subscriber with the default EventBus only when need is true, checking
 * the current registration first so that duplicate calls are ignored.
 */
package com.selvara.gome.gcommon.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: EventBus注册管理
 */
public class EventBusUtil {

    public static void register(Object subscriber, boolean need) {
        if (need && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber, boolean need) {
        if (need && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}

/*
 * A singleton list of activities that callers register and remove themselves. exit finishes every
 * registered activity and empties the list.
 */
package com.selvara.gome.gcommon.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: Activity堆栈管理
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void exit() {
        // Iterates over a copy so that finish callbacks which call removeActivity do not change
        // the list during the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}

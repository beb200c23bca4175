/*
 * Static registry of live activities, held in one list shared by all callers.
 */
package com.solleria.xiaoyao.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities; BaseActivity adds each in onCreate and removes it in onDestroy.
 */
public class ActivityManager {

    /**
     * A plain list: an activity added twice appears twice, and remove drops only the first match.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void add(Activity activity) {
        sActivities.add(activity);
    }

    public static void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭所有activity
     */
    public static void closeAll() {
        // Iterates over a copy, because finish may lead to remove on this same list, which would
        // break an iterator over the original.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    /**
     * Whether an activity of this simple class name is alive.
     */
    public static boolean findActivity(String simpleName) {
        for (Activity activity : sActivities) {
            // Compares simple names only, so classes with the same name in different packages
            // match each other.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }
}

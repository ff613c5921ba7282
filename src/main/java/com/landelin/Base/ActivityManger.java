package com.landelin.Base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, added and removed by BaseActivity.
 */
public class ActivityManger {

    private static List<Activity> activities = new ArrayList<>();

    public static void addac(Activity activity) {
        activities.add(activity);
    }

    public static void removeac(Activity activity) {
        activities.remove(activity);
    }

    // Finishes every open activity; the process keeps running.
    public static void finshApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}

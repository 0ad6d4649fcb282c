/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities: each screen adds itself when created and pops itself when
 * destroyed, so that popAllActivity can close them all.
 */
public class UIManager {
    private static UIManager uiManager;
    private final Stack<Activity> activities = new Stack<>();

    public static UIManager getInstance() {
        if (uiManager == null) {
            uiManager = new UIManager();
        }
        return uiManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void popAllActivity() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

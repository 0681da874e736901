package com.bm.cccar.tools;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the open activities by name, so that they can all be closed at once. */
public class ActivityTaskManager {
    private static ActivityTaskManager instance;
    private final Map<String, WeakReference<Activity>> activities = new LinkedHashMap<String, WeakReference<Activity>>();

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    /** A later activity under the same name takes the earlier one's place. */
    public void putActivity(String name, Activity activity) {
        activities.put(name, new WeakReference<Activity>(activity));
    }

    public void closeAllActivity() {
        for (WeakReference<Activity> reference : activities.values()) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

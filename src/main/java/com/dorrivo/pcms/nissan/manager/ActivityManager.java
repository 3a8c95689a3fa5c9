/*
 * Keeps a process-wide list of open activities, created lazily by a synchronized getter. Pages add
 * and remove themselves, and popAllActivityExceptOne finishes the rest in one pass.
 */
package com.dorrivo.pcms.nissan.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有打开的页面，用于退出登录或退出程序时一并关闭
 */
public class ActivityManager {
    private static ActivityManager instance;
    /**
     * Duplicates are allowed; remove drops one occurrence, and removing an activity that is not
     * listed does nothing.
     */
    private final List<Activity> activityStack = new ArrayList<Activity>();

    public static synchronized ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭除cls类之外的所有页面，cls为null时全部关闭
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates over a copy because the loop removes from activityStack, which would otherwise
        // throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Compares the exact class, so an instance of a subclass of cls is still finished.
            if (cls == null || !cls.equals(activity.getClass())) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}

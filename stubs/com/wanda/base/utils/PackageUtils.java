package com.wanda.base.utils;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;

import java.util.List;

/**
 * Stand-in for the maker's base library: whether this app's task is the one in front.
 */
public final class PackageUtils {
    @SuppressWarnings("deprecation")
    public static boolean isMyPackageRunningOnTop() {
        Context app = ActivityThread.currentApplication();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && app.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
    }
}

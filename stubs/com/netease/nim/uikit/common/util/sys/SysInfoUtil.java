package com.netease.nim.uikit.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Stand-in for the NetEase UI kit's SysInfoUtil: stackResumed tells whether the app's task already
 * holds other screens below the current one (so a notification entrance need not start the app
 * from its first screen).
 */
public class SysInfoUtil {
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && Build.VERSION.SDK_INT >= 29 && info.numActivities > 1) {
                return true;
            }
        }
        return false;
    }
}

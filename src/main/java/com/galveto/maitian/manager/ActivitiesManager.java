/*
 * Tracks live activities and how many are started, by registering itself for lifecycle callbacks
 * on the first getAppManager call. Created activities join a list and leave it when destroyed,
 * which lets finishAllActivity close them all; the started count rises on start and falls on stop
 * to tell whether a page is visible. Activities created before that first call are never recorded.
 */
package com.galveto.maitian.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galveto.maitian.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面：可一次关闭全部页面，判断应用是否在前台
 */
public class ActivitiesManager implements Application.ActivityLifecycleCallbacks {

    private static ActivitiesManager manager;

    private final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Activities between onStart and onStop; above zero means at least one is visible, e.g. A and
     * B started, B stopped leaves 1.
     */
    private int startedCount;

    private ActivitiesManager() {
    }

    /**
     * 第一次调用时开始记录（在 Application.onCreate 中调用即可记录全部页面）
     */
    public static synchronized ActivitiesManager getAppManager() {
        if (manager == null) {
            manager = new ActivitiesManager();
            ((Application) App.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(manager);
        }
        return manager;
    }

    /**
     * 关闭全部页面
     */
    public void finishAllActivity() {
        List<Activity> list;
        synchronized (activities) {
            // Copying and clearing under the lock lets finish() run outside it, so
            // onActivityDestroyed removing entries cannot change the list being walked.
            list = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 是否有页面在前台
     */
    public boolean isAppRunningForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below zero, e.g. when an activity that started before
        // registration later stops.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}

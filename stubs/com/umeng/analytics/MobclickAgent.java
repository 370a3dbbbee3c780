package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent. The served com.umeng.umsdk:common jar can't be loaded on
 * this JVM (its class files fail verification), and there is no analytics server here, so this
 * records nothing: every call the app makes is accepted and dropped.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}

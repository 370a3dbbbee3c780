/*
 * Application subclass that stores itself and its context in statics on start and sets up the
 * cache, download, image-loader and xUtils components. It starts the messaging SDK through
 * initialization() either right away, when the stored consent flag allows it, or later when a
 * caller invokes it. The static device and package helpers read through applicationContext, so
 * they work only after onCreate has run. A static name-to-Activity map lets one screen finish
 * another that was registered under a known name.
 */
package com.galveto.maitian;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.galveto.maitian.manager.ActivitiesManager;
import com.galveto.maitian.manager.AppCacheManager;
import com.galveto.maitian.manager.FileDownloadManager;
import com.galveto.maitian.manager.UserCacheManager;
import com.galveto.maitian.util.MyPerference;
import com.netease.nim.NimApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：全局上下文、设备信息、待关闭页面表，并在启动时初始化缓存、文件下载、图片加载器和数据库；
 * 第三方 SDK 在用户同意隐私协议后由 initialization() 初始化
 */
public class App extends Application {

    private static App instance;
    public static Context applicationContext;
    /**
     * 第三方 SDK 是否已初始化
     */
    public static boolean isInitSDK = false;
    private static final Map<String, Activity> destoryMap = new HashMap<String, Activity>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        ActivitiesManager.getAppManager();
        AppCacheManager.init(Constants.PATH_CACHE);
        UserCacheManager.init(MyPerference.getUserId());
        FileDownloadManager.init(this, Constants.PATH_DOWNLOAD);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
        // 已同意过隐私协议的用户直接初始化
        if (!MyPerference.getInstance(this).getBoolean("isPower2", true)) {
            // isPower2 defaults to true when unset, so a fresh install does not start the SDK
            // here.
            initialization();
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return applicationContext;
    }

    /**
     * 同意隐私协议后初始化即时通讯等第三方 SDK
     */
    public void initialization() {
        // The static flag turns repeat calls into no-ops, so onCreate and a later consent path can
        // both call this without starting the SDK twice. The flag is set only after NimApp's
        // onCreate returns.
        if (isInitSDK) {
            return;
        }
        NimApp.getInstance(this).onCreate(this);
        isInitSDK = true;
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        // Posts to the main looper, so the runnable runs on the UI thread after about delayMillis,
        // whichever thread calls this.
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 当前登录的环信/云信账号
     */
    public String getUserName() {
        // Returns an empty string when no hxusername preference is stored.
        return new MyPerference(this).getString("hxusername", "");
    }

    /**
     * 添加到待关闭页面表
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        // Registering a second activity under the same name replaces the first entry without
        // finishing that activity.
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭表中该名字的页面
     */
    public static void destoryActivity(String activityName) {
        // Removing the entry before finishing means each registration is finished at most once; an
        // unknown name does nothing.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }

    public static String getDeviceId_2() {
        // Reads ANDROID_ID from secure settings through applicationContext, which is set in
        // onCreate.
        return Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo packageInfo() {
        try {
            return applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (Exception e) {
            // When the lookup fails, an empty PackageInfo is used, so getVersionCode returns "0"
            // and getVersionName returns null.
            return new PackageInfo();
        }
    }

    public static String getVersionCode() {
        return String.valueOf(packageInfo().versionCode);
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 渠道号：清单里 application 的 UMENG_CHANNEL
     */
    public static String getChannelId() {
        try {
            // Any exception, including a null metaData when the application has no meta-data,
            // yields an empty string; a missing key instead gives null from Bundle.getString.
            return applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            return "";
        }
    }
}

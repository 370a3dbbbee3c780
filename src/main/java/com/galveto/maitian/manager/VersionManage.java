/*
 * Coordinates version checks for the native app and its bundled H5 web content. startWork hands
 * the activity to both sub-managers and keeps the WebView. checkVersion then puts package, channel
 * and device details into a BaseRequest and sends it through APIClient. The reply is parsed with
 * Gson and acted on via HandlerUtil.runOnUiThread. A newer client version goes to
 * AppVersionManager first, and the H5 check waits for that manager's click callback; otherwise the
 * H5 check runs at once. A finished H5 download clears the WebView cache and reloads it.
 */
package com.galveto.maitian.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.VersionResponse;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.BaseRequest;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class VersionManage {
    private H5VersionManage h5VersionManage = new H5VersionManage();
    private BaseActivity activity;
    /**
     * Kept only so that a completed H5 download can clear the cache and reload; stopWork does not
     * clear it.
     */
    private WebView webView;
    private AppVersionManager appVersionManager = new AppVersionManager();

    /**
     * Must be called before checkVersion, because checkVersion reads package data through the
     * stored activity.
     */
    public void startWork(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        if (h5VersionManage != null)
            h5VersionManage.startWork(activity);
        if (appVersionManager != null)
            appVersionManager.startWork(activity);
    }

    public void stopWork() {
        if (h5VersionManage != null)
            h5VersionManage.stopWork();
        if (appVersionManager != null)
            appVersionManager.stopWork();
        // After this, the first use of activity in checkVersion throws inside its try block, so
        // the exception is printed and no request is sent.
        activity = null;
    }

    /**
     * Builds the request from installed package info. Any failure here is caught and printed, and
     * no request is sent; examples are a null metadata bundle or a failed package lookup.
     */
    public void checkVersion(final int h5version) {
        try {
            PackageInfo pi = this.activity.getPackageManager()
                    .getPackageInfo(this.activity.getPackageName(), 0);
            ApplicationInfo applicationInfo = this.activity.getPackageManager()
                    .getApplicationInfo(this.activity.getPackageName(), PackageManager.GET_META_DATA);
            // The channel id comes from the manifest meta-data; an empty or absent value falls
            // back to the fixed default below.
            String channelId = applicationInfo.metaData.getString("UMENG_CHANNEL");
            if (StringUtils.isEmpty(channelId)) {
                channelId = "111";
            }
            BaseRequest req = new BaseRequest();
            req.versionName = pi.versionName;// 版本名称
            req.versionCode = pi.versionCode + "";// 版本号
            req.channelId = channelId + "";// 渠道号
            req.model = Build.MODEL + "";// 手机型号
            req.systemVersion = Build.VERSION.RELEASE + "";// 手机版本号
            // The device id is always sent empty.
            req.deviceId = "";
            req.HtmlIFiveVersion = h5version + "";// 当前h5版本号
            final int versionCode = pi.versionCode;
            requestVersion(req, versionCode, h5version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求app版本检测
     * @param req
     * @param versionCode
     * @param h5version
     */
    private void requestVersion(BaseRequest req, int versionCode, int h5version) {
        // The failure callback is empty, so a network error leaves both the app and the H5 content
        // unchecked with no feedback.
        APIClient.toTestVersion(req, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                Log.d("aaaaa", result);
                // Gson returns null for an empty body, which the null check inside the posted
                // runnable covers.
                final VersionResponse response = new Gson().fromJson(result, VersionResponse.class);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.isSuccess()) {
                            VersionResponse.VersionInfo data = response.data;
                            if (null != data) {
                                // Example: installed versionCode 12 with server ClientVersionNUM
                                // 13 takes the upgrade branch; a server value of 12 or lower goes
                                // straight to the H5 check.
                                if (response.data.ClientVersionNUM > versionCode) {
                                    // app有更新
                                    appVersionManager.setVersionUpgrage(activity, response, versionCode, false);
                                    // The H5 check is deferred into this callback, so it runs only
                                    // if AppVersionManager invokes oncli.
                                    appVersionManager.setObj(new AppVersionManager.OClic() {
                                        @Override
                                        public void oncli() {
                                            h5VersionManage.toCheckH5Version(response, h5version, new H5VersionManage.DownloadCallBack() {
                                                @Override
                                                public void complete() {
                                                    // Clearing the cache first keeps the reload from
                                                    // serving pages out of the WebView's cache.
                                                    if (webView != null) {
                                                        webView.clearCache(true);
                                                        webView.reload();
                                                    }
                                                }

                                                @Override
                                                public void error() {

                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // With no newer client, the H5 version is checked at once
                                    // against the same response and the current H5 version.
                                    h5VersionManage.toCheckH5Version(response, h5version, new H5VersionManage.DownloadCallBack() {
                                        @Override
                                        public void complete() {
                                            if (webView != null) {
                                                webView.clearCache(true);
                                                webView.reload();
                                            }
                                        }

                                        @Override
                                        public void error() {

                                        }

                                    });
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
}

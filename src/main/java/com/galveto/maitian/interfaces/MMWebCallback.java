/*
 * Callbacks a host screen implements so web page code can reach native features such as titles,
 * location, page navigation, file downloads, permission status and back-key handling. The host
 * also hands out its WebView through getWebView.
 */
package com.galveto.maitian.interfaces;

import android.webkit.WebView;

import com.galveto.maitian.local.WebDownloadFileBean;

public interface MMWebCallback {
    void setWebTitle(String title);

    WebView getWebView();

    void appGetLocationInfo();

    void appOpenNewPage(String str);

    String appGetPageParams();

    void appDownloadFile(WebDownloadFileBean webDownloadFileBean);

    void appPermissionStatus(String str);

    void appSetNativeSystemBackKeyType(int i);

    //返回对应页
    void appBackToPreviousPage(String str);

    //返回指定页
    void appBackToTargetPage(String str, String callBackName);

    void appSetPageTitle(String str);

    void appResultMessageCallback(String callback);

    void setShowLayer(String content);

    //播放震动
    void appPlayShotAudioAndVibration(String title);

}

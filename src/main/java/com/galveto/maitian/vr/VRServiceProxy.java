/*
 * Adapts the VR viewer SDK's single instance to the app's own listener interfaces. Each register
 * method wraps the app listener in an SDK listener and registers it.
 * setWebViewJavascriptInterface, the unregister methods and destroyResource pass straight through.
 * The class keeps no state, so every call acts on the SDK's one shared instance.
 */
package com.galveto.maitian.vr;

import android.app.Activity;
import android.webkit.WebView;

import com.telveza.vrhouse.vrviewsdk.VRViewerSdk;
import com.telveza.vrhouse.vrviewsdk.ViewerErrorEnum;
import com.telveza.vrhouse.vrviewsdk.ViewerPublishListener;
import com.telveza.vrhouse.vrviewsdk.ViewerStateListener;

/**
 * 应用与VR看房SDK（VRViewerSdk）之间的代理：把网页绑给SDK，并把SDK的发布、带看状态回调转成应用自己的监听。
 */
public class VRServiceProxy {

    /** 网页要求发布（推送给被叫方）时回调 */
    public interface VRPublishListener {
        void onNeedPublish();
    }

    /** 带看直播（观察者）状态 */
    public interface VRStateListener {
        void joinViewer();

        void leaveViewer();

        void requestViewer();

        void finishViewer();

        void onViewerError(ViewerErrorEnum error);

        void exitVr();
    }

    /** 把VR网页绑定到SDK（SDK在网页里注册它的JS接口） */
    public void setWebViewJavascriptInterface(WebView webView, Activity activity) {
        VRViewerSdk.INSTANCE.setWebViewJavascriptInterface(webView, activity);
    }

    public void registerPublishListener(final VRPublishListener listener) {
        // The SDK's meeting id is dropped. listener must be non-null, because it is called without
        // a check when the SDK fires.
        VRViewerSdk.INSTANCE.registerPublishListener(new ViewerPublishListener() {
            @Override
            public void onNeedPublish(String meetingId) {
                listener.onNeedPublish();
            }
        });
    }

    public void unregisterPublishListener() {
        VRViewerSdk.INSTANCE.unregisterPublishListener();
    }

    public void registerViewerStateListener(final VRStateListener listener) {
        // Each SDK callback maps to one app callback, except that both finishViewer and
        // leaveConference reach the app's finishViewer. As with publishing, listener must be
        // non-null.
        VRViewerSdk.INSTANCE.registerViewerStateListener(new ViewerStateListener() {
            @Override
            public void exitVr() {
                listener.exitVr();
            }

            @Override
            public void finishViewer() {
                listener.finishViewer();
            }

            @Override
            public void requestViewer() {
                listener.requestViewer();
            }

            @Override
            public void someOneJoinViewer() {
                listener.joinViewer();
            }

            @Override
            public void someOneLeaveViewer() {
                listener.leaveViewer();
            }

            @Override
            public void leaveConference() {
                // 自己离开房间，带看结束
                listener.finishViewer();
            }

            @Override
            public void onViewerError(ViewerErrorEnum errorEnum) {
                listener.onViewerError(errorEnum);
            }
        });
    }

    public void unregisterViewerStateListener() {
        VRViewerSdk.INSTANCE.unregisterViewerStateListener();
    }

    /** 退出带看页时释放SDK（房间、网页上的JS接口、监听） */
    public void destroyResource() {
        VRViewerSdk.INSTANCE.destroyResource();
    }
}

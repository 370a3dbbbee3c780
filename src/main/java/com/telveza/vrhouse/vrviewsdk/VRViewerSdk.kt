/*
 * Holds the SDK's process-wide settings and listener slots in one singleton, which JavaScriptApi
 * and IMWebViewActivity read to route page events to the host app. Callers set the app key,
 * register listeners and bind a WebView through ViewerManager. On teardown they call
 * destroyResource, which clears the publish and state listeners but leaves the log listener and
 * app key set.
 */
package com.telveza.vrhouse.vrviewsdk

import app.talraria.room.ViewerManager
import android.app.Activity
import android.webkit.WebView

object VRViewerSdk {

    internal var viewerAppKey = ""
    internal var viewerLogListener: ViewerLogListener? = null
    internal var viewerStateListener: ViewerStateListener? = null
    internal var publishListener: ViewerPublishListener? = null
    internal var needLogin = true
    /**
     * Used in the Logcat tag when no log listener is set.
     */
    const val version = "MT_1.0.1"

    /**
     *  SDK 初始化，传入appkey
     */
    fun initSDk(appKey: String) {
        viewerAppKey = appKey
    }

    /**
     * Tears down ViewerManager first, then drops both listeners, so state callbacks reach an app
     * again only after a new registerViewerStateListener.
     */
    fun destroyResource() {
        ViewerManager.instance.destroy()
        unregisterPublishListener()
        unregisterViewerStateListener()
    }

    /**
     *  获取 conferenceId
     */
    fun getConferenceId(): String {
        return ViewerManager.instance.defaultTag
    }

    /**
     *  将传入的webView 绑定到 ViewerManager
     */
    fun customizeIM(webView: WebView, activity : Activity, needLogin: Boolean) {
        ViewerManager.instance.bindWebView(webView)
    }

    /**
     * 设置 js bridge
     */
    fun setWebViewJavascriptInterface(webView: WebView, activity : Activity) {
        // Same binding as customizeIM; IMWebViewActivity goes through this one.
        ViewerManager.instance.bindWebView(webView)
    }

    /**
     * 日志回调
     */
    fun setViewerLogListener(listener: ViewerLogListener) {
        this.viewerLogListener = listener
    }

    /**
     * SDK 状态监听
     */
    fun registerViewerStateListener(listener: ViewerStateListener) {
        // Only one state listener is held; registering replaces the previous one.
        this.viewerStateListener = listener
    }

    /**
     * 解除注册SDK 状态监听
     */
    fun unregisterViewerStateListener() {
        viewerStateListener = null
    }

    /**
     * 注册发布监听
     */
    fun registerPublishListener(listener: ViewerPublishListener) {
        this.publishListener = listener
    }

    /**
     * 解除注册发布监听
     */
    fun unregisterPublishListener() {
        publishListener = null
    }

    /**
     * 不做处理
     */
    fun receivedCmd(cmd: String) {

    }

}

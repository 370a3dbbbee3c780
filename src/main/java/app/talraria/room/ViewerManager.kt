/*
 * A process-wide singleton that links a WebView page to a TRTC voice call. Call bindWebView first:
 * it keeps a weak reference to the WebView, exposes JavaScriptApi to the page, and gets the shared
 * TRTCCloud with ViewerTrtcListener as its listener. The page's room data goes through
 * enterRoomFromJson into enterRoom, and TRTC reports results through the listener. Replies to the
 * page go through callJs, which posts KFMessageListener calls to the WebView. destroy undoes all
 * of this.
 */
package app.talraria.room

import android.os.Build
import android.webkit.WebView

import app.talraria.log.logd

import com.telveza.vrhouse.vrviewsdk.im.JavaScriptApi
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

import java.lang.ref.WeakReference

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

import org.json.JSONObject

/**
 * @描述 语音通话
 */
class ViewerManager {

    companion object {

        /**
         * SYNCHRONIZED means the first access from any thread builds the one instance exactly
         * once.
         */
        private val lazyInstance: Lazy<ViewerManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViewerManager() }

        fun getInstance(): ViewerManager {
            return lazyInstance.value
        }

        /**
         * This renames the getter so it does not clash on the JVM with the getInstance() function
         * above, which returns the same object.
         */
        @get:JvmName("instance")
        val instance: ViewerManager
            get() = lazyInstance.value
    }

    private var trtcCloud: TRTCCloud? = null
    /**
     * A weak reference, so this singleton does not keep the WebView alive; once the WebView is
     * collected, callJs does nothing.
     */
    private var webViewRef: WeakReference<WebView>? = null

    fun bindWebView(webView: WebView) {
        webViewRef = WeakReference(webView)
        webView.addJavascriptInterface(JavaScriptApi, "JavaScriptApi")
        // The application context keeps the shared TRTCCloud from holding an Activity.
        trtcCloud = TRTCCloud.sharedInstance(webView.context.applicationContext)
        trtcCloud?.setListener(ViewerTrtcListener)
    }

    internal var defaultTag: String = ""

    fun exitRoom() {
        logd("VRViewerManager.exitRoom")
        // The run block runs only when no TRTCCloud is held, and then tells the page the leave
        // failed. Otherwise the result arrives in ViewerTrtcListener.onExitRoom.
        trtcCloud?.exitRoom() ?: run {
            callJs("KFMessageListener.onLeaveConferenceCb", false)
        }
    }

    fun switchToSpeaker() {
        logd("VRViewerManager.switchToSpeaker")
        //使用扬声器播放
        this.trtcCloud?.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        this.trtcCloud?.setAudioCaptureVolume(150)
    }

    fun destroy() {
        logd("VRViewerManager.destroySharedInstance")
        webViewRef?.get()?.removeJavascriptInterface("JavaScriptApi")
        trtcCloud?.also {
            it.stopLocalAudio()
            it.exitRoom()
            it.setListener(null)
        }
        trtcCloud = null
        // This must run before webViewRef is cleared below, because callJs needs the reference to
        // reach the page.
        callJs("KFMessageListener.onAppEndTour", true)
        webViewRef = null
        TRTCCloud.destroySharedInstance()
    }

    /**
     * @描述 WebView 调用 Js
     * @参数 funName js方法名
     * @参数 value 参数
     */
    fun callJs(funName: String, value: Boolean?) {
        // Posting moves the script call onto the WebView's thread, since callers such as TRTC
        // callbacks may run on another thread.
        webViewRef?.get()?.also {
            it.post(JsCallRunnable(it, value, funName))
        }
    }

    /**
     * The default of false lets every failure path call this with no argument.
     */
    fun notifyJoinConference(result: Boolean = false) {
        callJs("KFMessageListener.onJoinConferenceCb", result)
    }

    /**
     * Any missing key or wrong type throws and counts as a failure, and so does null data. For
     * example, an empty userId reports false without calling enterRoom. An empty roomId is not
     * checked.
     */
    fun enterRoomFromJson(data: JSONObject?) {
        data?.also {
            try {
                val strRoomId = it.getString("roomId")
                val userId = it.getString("userId")
                val userSig = it.getString("userSig")
                val sdkAppID = it.getInt("sdkAppID")
                if (userId.isNotEmpty() && userSig.isNotEmpty()) {
                    this.enterRoom(sdkAppID, userId, strRoomId, userSig)
                } else {
                    notifyJoinConference()
                }
            } catch (e: Exception) {
                notifyJoinConference()
            }
        } ?: run {
            notifyJoinConference()
        }
    }

    /**
     * @描述 调用API进入称为roomId的音视频通话房间
     * @参数 strRoomId 房间号
     */
    fun enterRoom(SDKAppId: Int, userId: String, strRoomId: String, userSig: String) {
        val mParams = TRTCCloudDef.TRTCParams()
        mParams.sdkAppId = SDKAppId
        mParams.userId = userId
        mParams.strRoomId = strRoomId
        mParams.userSig = userSig
        logd("SDKAppId--->$SDKAppId")
        logd("strRoomId--->$strRoomId")
        // Volume evaluation and local audio start before entering the room as an audio call.
        // Success or failure comes later through onEnterRoom. With no TRTCCloud, failure is
        // reported at once.
        trtcCloud?.also {
            it.enableAudioVolumeEvaluation(2000)
            it.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
            it.enterRoom(mParams, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)
        } ?: notifyJoinConference()
    }

    internal fun muteLocalAudio(value: Int) {
        logd("VRViewerManager.muteLocalAudio")
        // Only 1 mutes; any other value unmutes.
        trtcCloud?.muteLocalAudio(value == 1)
    }

    /**
     * Guards each call with if(fn) so that a missing page function is skipped. For example,
     * onJoinConferenceCb with true becomes
     * "javascript:if(KFMessageListener.onJoinConferenceCb){KFMessageListener.onJoinConferenceCb(true)}".
     * A null value calls the function with no argument.
     */
    private class JsCallRunnable(private val webView: WebView,
                                 private val value: Boolean?,
                                 private val funName: String
    ) : Runnable {

        override fun run() {
            // evaluateJavascript exists only from API 19; older devices run the same script as a
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                value?.let {
                    webView.evaluateJavascript("javascript:if(${funName}){${funName}($it)}", null)
                } ?: run {
                    webView.evaluateJavascript("javascript:if(${funName}){${funName}()}", null)
                }
            } else {
                value?.let {
                    webView.loadUrl("javascript:if(${funName}){${funName}($it)}", null)
                } ?: run {
                    webView.loadUrl("javascript:if(${funName}){${funName}()}", null)
                }
            }
        }
    }
}

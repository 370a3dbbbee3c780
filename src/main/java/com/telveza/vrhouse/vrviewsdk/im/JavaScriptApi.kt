/*
 * Receives calls from page JavaScript through @JavascriptInterface methods, logs them via
 * ViewerLog, and turns them into SDK listener callbacks or ViewerManager actions. postMessage
 * parses a JSON string holding an action name and an optional params object, then hands both to
 * dispatch. Dispatch maps each known action to one call and ignores unknown ones. Listeners are
 * read from VRViewerSdk at call time, so a listener that is not set makes the call a no-op.
 */
package com.telveza.vrhouse.vrviewsdk.im

import app.talraria.log.ViewerLog
import app.talraria.room.ViewerManager

import android.util.Log
import android.webkit.JavascriptInterface

import com.telveza.vrhouse.vrviewsdk.VRViewerSdk

import org.json.JSONObject

object JavaScriptApi {
    const val KEY = "JavaScriptApi"

    @JavascriptInterface
    fun notifyNoOneResponds() {
        ViewerLog.logd("notifyNoOneResponds")
    }

    @JavascriptInterface
    fun postMessage(event : String) {
        ViewerLog.logd("postMessage $event")
        try {
            val jEve = JSONObject(event)
            val action = jEve.getString("action")
            // A missing or JSON-null params yields null: muteLocalAudio then does nothing, while
            // joinConference passes the null on.
            val params = if (jEve.has("params") && !jEve.isNull("params")) jEve.getJSONObject("params") else null
            val callback = ""
            dispatch(action, params, callback)
        } catch (e: Exception) {
            // Any failure is reported to the log listener if set, otherwise to Logcat, and the
            // message is dropped. This covers bad JSON, a missing action, non-object params, or a
            // dispatch error such as params lacking "mute".
            VRViewerSdk.viewerLogListener?.postLogEvent(Log.ERROR, "postEvent 解析错误") ?: Log.e("[TalraRiaSdk(${VRViewerSdk.version})]", "postEvent 解析错误")
        }
    }

    @JavascriptInterface
    fun pushToCallee(meetingId: String) {
        ViewerLog.logd(meetingId)
        ViewerLog.logd("pushToCallee meetingId=$meetingId")
        // A no-op when no publish listener is registered.
        VRViewerSdk.publishListener?.onNeedPublish(meetingId)
    }

    @JavascriptInterface
    fun writeLogToFile(msg: String) {
        ViewerLog.logd(msg)
    }

    private fun dispatch(action: String, params :JSONObject?, callback: String) {
        when(action) {
            "onEvent" -> {

            }

            "beforeJoinConference" -> {
                VRViewerSdk.viewerStateListener?.requestViewer()
            }

            "onExitVr" -> {
                VRViewerSdk.viewerStateListener?.exitVr()
            }

            "muteLocalAudio" -> {
                params?.let {
                    // Throws if "mute" is absent or not numeric; postMessage's catch absorbs it.
                    val mute = it.getInt("mute")
                    ViewerManager.instance.muteLocalAudio(mute)
                }
            }

            "joinConference" -> {
                ViewerManager.instance.enterRoomFromJson(params)
            }

            "leaveConference" -> {
                ViewerManager.instance.exitRoom()
            }
        }
    }
}

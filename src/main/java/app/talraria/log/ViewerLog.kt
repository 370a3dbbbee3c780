/*
 * Sends debug and error messages to the SDK's log listener when one is set, and otherwise to
 * Logcat under a fixed tag.
 */
package app.talraria.log

import android.util.Log

import com.telveza.vrhouse.vrviewsdk.VRViewerSdk

internal fun logd(logContent: String) {
    // The listener is read once into a local, so the null check and the call use the same value.
    val l = VRViewerSdk.viewerLogListener
    if (l != null) {
        l.postLogEvent(Log.DEBUG, logContent)
    } else {
        Log.d("[TalraRiaSdk(MT_1.0.1)]", logContent)
    }
}

internal fun loge(logContent: String) {
    val l = VRViewerSdk.viewerLogListener
    if (l != null) {
        l.postLogEvent(Log.ERROR, logContent)
    } else {
        Log.e("[TalraRiaSdk(MT_1.0.1)]", logContent)
    }
}

object ViewerLog {
    fun logd(logContent: String) = app.talraria.log.logd(logContent)
}

/*
 * The one TRTCCloudListener, registered by ViewerManager.bindWebView. It turns TRTC events into
 * log lines, page callbacks through ViewerManager.callJs, and calls on
 * VRViewerSdk.viewerStateListener when that listener is set. Room entry, exit, errors, and remote
 * users joining or leaving are forwarded. The connection, audio-frame, and mic callbacks only log.
 */
package app.talraria.room

import android.os.Bundle

import app.talraria.log.logd
import app.talraria.log.loge

import com.telveza.vrhouse.vrviewsdk.VRViewerSdk
import com.telveza.vrhouse.vrviewsdk.ViewerErrorEnum
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

import java.util.ArrayList

/**
 * @description 处理TRTC的事件通知
 */
object ViewerTrtcListener : TRTCCloudListener() {

    /**
     * 请查看 TRTCCloudListener -> onError() API 注释
     */
    override fun onError(errorCode: Int, errorMsg: String?, extraInfo: Bundle?) {
        //提示错误
        loge("TRTCCloud onError [$errorCode] $errorMsg")
        // Every error code is reported as the same DISCONNECT_ERROR.
        VRViewerSdk.viewerStateListener?.onViewerError(ViewerErrorEnum.DISCONNECT_ERROR)
    }

    /**
     * 请查看 TRTCCloudListener -> onWarning() API 注释
     */
    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        //提示警告
        loge("TRTCCloud onWarning [$warningCode] $warningMsg")
    }


    /**
     * 请查看 TRTCCloudListener -> onEnterRoom() API 注释
     */
    override fun onEnterRoom(elapsed: Long) {
        logd("onEnterRoom $elapsed")
        // Only a positive elapsed counts as success. Zero or a negative value, such as -1, reports
        // false to the page and REQUEST_VIEWER_ERROR to the state listener.
        if (elapsed > 0) {
            //加入成功
            ViewerManager.getInstance().switchToSpeaker()
            ViewerManager.getInstance().notifyJoinConference(true)
            VRViewerSdk.viewerStateListener?.requestViewer()
        } else {
            //加入失败
            ViewerManager.getInstance().notifyJoinConference(false)
            VRViewerSdk.viewerStateListener?.onViewerError(ViewerErrorEnum.REQUEST_VIEWER_ERROR)
        }
    }

    /**
     * 请查看 TRTCCloudListener -> onExitRoom() API 注释
     */
    override fun onExitRoom(reason: Int) {
        logd("onExitRoom $reason")
        // The page hears of a successful leave whatever the reason, and then the viewer is
        // finished.
        ViewerManager.getInstance().callJs("KFMessageListener.onLeaveConferenceCb", true)
        VRViewerSdk.viewerStateListener?.finishViewer()
    }


    override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
        // Only the remote list is read; for each user, the id and quality are logged.
        remoteQuality?.forEach {
            logd("${it.userId}===${it.quality}")
            when (it.quality) {
                TRTCCloudDef.TRTC_QUALITY_Excellent -> {

                }
                TRTCCloudDef.TRTC_QUALITY_Good -> {

                }
                TRTCCloudDef.TRTC_QUALITY_Poor -> {

                }
                TRTCCloudDef.TRTC_QUALITY_Bad -> {

                }
                TRTCCloudDef.TRTC_QUALITY_Vbad -> {

                }
            }

        }
    }

    /**
     * 请查看 TRTCCloudListener -> onUserAudioAvailable() API 注释
     */
    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        logd("onUserAudioAvailable $userId $available")
    }

    /**
     * 请查看 TRTCCloudListener -> onRemoteUserEnterRoom() API 注释
     */
    override fun onRemoteUserEnterRoom(userId: String?) {
        logd("onRemoteUserEnterRoom $userId")
        // Each join is forwarded on its own without the user id, and no count of users is kept
        // here.
        VRViewerSdk.viewerStateListener?.someOneJoinViewer()
    }

    /**
     * 请查看 TRTCCloudListener -> onRemoteUserLeaveRoom() API 注释
     */
    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        logd("onRemoteUserLeaveRoom $userId $reason")
        // Each leave is forwarded the same way as a join, without the user id.
        VRViewerSdk.viewerStateListener?.someOneLeaveViewer()
    }

    override fun onSendFirstLocalAudioFrame() {
        logd("onFirstAudioFrame---->")
    }

    override fun onFirstAudioFrame(userId: String?) {
        logd("onFirstAudioFrame $userId")
    }

    /**
     * Reconnect, recovery, and loss are only logged; the state listener is not told of them.
     */
    override fun onTryToReconnect() {
        logd("onTryToReconnect")
    }

    override fun onConnectionRecovery() {
        logd("onConnectionRecovery")
    }

    override fun onConnectionLost() {
        logd("onConnectionLost")
    }

    override fun onMicDidReady() {
        logd("onMicDidReady")
    }
}

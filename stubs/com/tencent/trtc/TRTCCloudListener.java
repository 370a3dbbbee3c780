package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Tencent TRTC SDK's TRTCCloudListener: the events a TRTCCloud reports, each
 * empty until overridden. The stand-in TRTCCloud calls them on the main thread.
 */
public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    /** result > 0: 进房耗时（毫秒）；result < 0: 进房失败的错误码 */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onSendFirstLocalAudioFrame() {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }

    public void onConnectionLost() {
    }

    public void onMicDidReady() {
    }
}

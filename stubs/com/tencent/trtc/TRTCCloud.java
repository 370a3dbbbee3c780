package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Stand-in for the Tencent TRTC SDK's TRTCCloud (real-time audio/video rooms). The served TRTC
 * AAR loads Android-only native libraries and needs Tencent's media servers, so this one only
 * answers room calls: enterRoom with complete parameters reports onEnterRoom(elapsed ms),
 * incomplete ones onEnterRoom(-3316); exitRoom reports onExitRoom(0). Events reach the listener set at the time they are delivered, on the main
 * thread, as the SDK's do. There is no microphone or speaker here: the audio calls change nothing.
 */
public class TRTCCloud {
    /** 进房参数不完整 */
    private static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || params.sdkAppId == 0 || TextUtils.isEmpty(params.userId)
                || TextUtils.isEmpty(params.userSig) || TextUtils.isEmpty(params.strRoomId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    TRTCCloudListener l = listener;
                    if (l != null) l.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener l = listener;
                if (l != null) l.onExitRoom(0);
            }
        });
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void setAudioCaptureVolume(int volume) {
    }

    public void enableAudioVolumeEvaluation(int interval) {
    }

    private void post(Runnable event) {
        mainHandler.post(event);
    }
}

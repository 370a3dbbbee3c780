package com.tencent.rtmp.video.display;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent LiteAV SDK's VirtualDisplayManager (screen projection), which is not
 * served: it keeps the pending capture requests of a projection session, and the handler on
 * which ProjectionCallback ends that session (ProjectionStopTask). No screen is captured here.
 */
public class VirtualDisplayManager {

    /** 投屏采集结果回调 */
    public interface VirtualDisplayListener {
        void onStartFinish(boolean success, boolean permissionDenied);

        void onCaptureError();
    }

    /** 一个等待中的采集请求 */
    static class CaptureRequest {
        VirtualDisplayListener listener;
        Throwable error;
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    final Map<Object, CaptureRequest> requests = new HashMap<>();

    /**
     * Back to no session: no capture request is left pending.
     */
    void reset() {
        requests.clear();
    }
}

/*
 * Runs on the manager's handler after projection stops: takes all pending capture requests out of
 * the manager, tells each listener the capture failed, then resets the manager.
 */
package com.tencent.rtmp.video.display;

import java.util.HashMap;
import java.util.Map;

final class ProjectionStopTask implements Runnable {

    private final VirtualDisplayManager manager;

    private ProjectionStopTask(VirtualDisplayManager manager) {
        this.manager = manager;
    }

    public static Runnable create(VirtualDisplayManager manager) {
        return new ProjectionStopTask(manager);
    }

    @Override
    public final void run() {
        // Copy before clearing, so the loop walks a private snapshot even if listener callbacks
        // change the map.
        Map<Object, VirtualDisplayManager.CaptureRequest> copy = new HashMap<>(manager.requests);
        manager.requests.clear();

        // Tell every pending request that the projection session has ended.
        for (VirtualDisplayManager.CaptureRequest request : copy.values()) {
            if (request.listener != null) {
                // A request that already holds an error reports a capture error; any other request
                // reports a failed start, with both flags false.
                if (request.error != null) {
                    request.listener.onCaptureError();
                } else {
                    request.listener.onStartFinish(false, false);
                }
            }
        }

        manager.reset();
    }
}

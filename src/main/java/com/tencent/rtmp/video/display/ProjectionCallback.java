/*
 * Handles the end of a screen-capture projection session by logging it and posting a stop task to
 * the manager's handler, so cleanup runs on that handler's thread instead of inside this callback.
 */
package com.tencent.rtmp.video.display;

import android.media.projection.MediaProjection;

import com.tencent.rtmp.video.BaseBridge;

final class ProjectionCallback extends MediaProjection.Callback {
    final VirtualDisplayManager manager;

    ProjectionCallback(VirtualDisplayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStop() {
        BaseBridge.printLog("VirtualDisplayManager", "MediaProjection session is no longer valid");
        this.manager.handler.post(ProjectionStopTask.create(manager));
    }
}

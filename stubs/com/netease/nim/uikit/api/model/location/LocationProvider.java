package com.netease.nim.uikit.api.model.location;

import android.content.Context;

/**
 * Stand-in for the NetEase UI kit's LocationProvider: the app's place picker (requestLocation,
 * used by the chat screen's location button) and map viewer (openMap, used when a location
 * message is tapped), registered with NimUIKit.setLocationProvider.
 */
public interface LocationProvider {
    interface Callback {
        void onSuccess(double longitude, double latitude, String address);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double longitude, double latitude, String address);
}

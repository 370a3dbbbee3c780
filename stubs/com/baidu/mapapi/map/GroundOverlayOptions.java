/*
 * Chained setters fill a GroundOverlay's bounds, image and z-index; newOverlay throws without
 * bounds or image.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's GroundOverlayOptions: image, bounds and z-index of a ground
 * overlay to add.
 */
public final class GroundOverlayOptions extends OverlayOptions {
    private LatLngBounds bounds;
    private BitmapDescriptor image;
    private int zIndex;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (bounds == null || image == null) {
            throw new IllegalStateException("ground overlay's bounds and image can not be null");
        }
        GroundOverlay overlay = new GroundOverlay();
        overlay.bounds = bounds;
        overlay.image = image;
        overlay.zIndex = zIndex;
        return overlay;
    }
}

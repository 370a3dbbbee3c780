package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's Projection: converts between map points and pixels of the map
 * view. Linear around the current centre: at zoom level z one pixel spans 2^(18-z) metres (the
 * SDK's scale), the centre of the view is the map's centre, y grows southwards.
 */
public final class Projection {
    private static final double METRES_PER_DEGREE = 111319.49;

    private final LatLng target;
    private final int width, height;
    private final double latPerPx, lngPerPx;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
        double metresPerPx = Math.pow(2, 18 - zoom);
        latPerPx = metresPerPx / METRES_PER_DEGREE;
        lngPerPx = metresPerPx / (METRES_PER_DEGREE * Math.max(0.01, Math.cos(Math.toRadians(target.latitude))));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        return new LatLng(target.latitude - (point.y - height / 2.0) * latPerPx,
                target.longitude + (point.x - width / 2.0) * lngPerPx);
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - target.longitude) / lngPerPx),
                (int) Math.round(height / 2.0 - (latLng.latitude - target.latitude) / latPerPx));
    }

    /** The part of the map that the view shows. */
    LatLngBounds visibleBounds() {
        return new LatLngBounds.Builder().include(fromScreenLocation(new Point(0, height)))
                .include(fromScreenLocation(new Point(width, 0))).build();
    }
}

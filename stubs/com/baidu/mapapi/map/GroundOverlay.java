package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's GroundOverlay: an image laid over a rectangle of the map.
 */
public final class GroundOverlay extends Overlay {
    LatLngBounds bounds;
    BitmapDescriptor image;
}

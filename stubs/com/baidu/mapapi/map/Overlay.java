package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK's Overlay: something placed on a BaiduMap (a marker, a ground
 * overlay). It keeps its z-index and extra info and can be taken off the map again.
 */
public abstract class Overlay {
    BaiduMap map;
    int zIndex;
    /** Drawing order among overlays of the same z-index (later is on top). */
    long order;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}

package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's TextureMapView (a TextureView-based map view in the SDK): a plain view that draws
 * no map. It holds the BaiduMap controller, tells it its size (visible bounds, map loaded) and
 * passes touches on to it (drag to pan, tap on a marker or the map).
 */
public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onViewSized();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && map.onTouch(event);
    }
}

/*
 * Keeps what callers set and turns touches on its view into the SDK's callbacks: a drag past the
 * touch slop moves the centre through Projection and reports start, change and finish. A plain tap
 * goes to the info window, then the topmost marker hit (by zIndex, then by add order), then the
 * map click listener. Status changes from code are clamped to the zoom limits and reported once
 * per burst of changes.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap, the map controller behind a MapView/TextureMapView.
 * It draws no map: it keeps what the code sets (centre, zoom, zoom limits, overlays, info window,
 * location data, listeners) and gives it back, works out the visible bounds from the centre, the
 * zoom and the view's size (see Projection), and calls the code's listeners as the SDK does:
 * status changes (setMapStatus/animateMapStatus or a drag on the view) call
 * OnMapStatusChangeListener start/change/finish on the main looper, the first layout of the view
 * calls OnMapLoadedCallback, a tap on a marker's icon calls OnMarkerClickListener (also
 * {@link #clickMarker}), a tap elsewhere OnMapClickListener, every touch OnMapTouchListener.
 */
public class BaiduMap {
    // 状态变化原因，同 SDK：1 手势，3 开发者调用
    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private long order;

    // SDK 默认：北京市中心，12 级，缩放范围 4 - 21
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private float maxZoom = 21, minZoom = 4;

    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;

    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;
    private OnMapLoadedCallback loadedCallback;

    private boolean notifyPending;
    private boolean loaded;
    private boolean destroyed;

    // 拖动手势状态
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    BaiduMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, getProjection().visibleBounds());
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight());
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** The stand-in doesn't animate: the change is made at once and reported like setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) {
            return;
        }
        maxZoom = max;
        minZoom = min;
        zoom = clampZoom(zoom);
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null || destroyed) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlay.order = ++order;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /** As in the SDK: what the location layer shows (for tests). */
    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        // The configuration is stored but never read, so it changes nothing here, while in the SDK
        // it sets how the location layer is drawn (mode and custom icon).
        myLocationConfiguration = configuration;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /** The markers now on the map whose position lies in the bounds, bottom first. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : sortedOverlays()) {
            if (overlay instanceof Marker && bounds != null && bounds.contains(((Marker) overlay).position)) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Stand-in only: a click on the marker, as a tap on its icon gives (for tests and callers). */
    public boolean clickMarker(Marker marker) {
        OnMarkerClickListener listener = markerListener;
        return marker != null && marker.map == this && listener != null && listener.onMarkerClick(marker);
    }

    // ---- 以下供 MapView / TextureMapView / Overlay 调用 ----

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    void bringToTop(Overlay overlay) {
        overlay.order = ++order;
    }

    /** First layout with a size: the map counts as loaded. */
    void onViewSized() {
        if (loaded || destroyed || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        loaded = true;
        handler.post(() -> {
            OnMapLoadedCallback callback = loadedCallback;
            if (!destroyed && callback != null) {
                callback.onMapLoaded();
            }
        });
    }

    void destroy() {
        destroyed = true;
        clear();
        handler.removeCallbacksAndMessages(null);
        statusListener = null;
        markerListener = null;
        mapClickListener = null;
        touchListener = null;
        loadedCallback = null;
    }

    boolean onTouch(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        OnMapTouchListener touch = touchListener;
        if (touch != null) {
            touch.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger drag changes the map here: there is no pinch zoom, rotation or
                // tilt, all of which the SDK's gestures provide.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && uiSettings.scrollGestures
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                    OnMapStatusChangeListener l = statusListener;
                    if (l != null) {
                        MapStatus status = getMapStatus();
                        l.onMapStatusChangeStart(status);
                        l.onMapStatusChangeStart(status, REASON_GESTURE);
                    }
                }
                if (dragging) {
                    // 地图随手指移动：新中心是手指反方向移动后的点
                    Point centre = new Point(view.getWidth() / 2 - Math.round(event.getX() - lastX),
                            view.getHeight() / 2 - Math.round(event.getY() - lastY));
                    target = getProjection().fromScreenLocation(centre);
                    lastX = event.getX();
                    lastY = event.getY();
                    OnMapStatusChangeListener l = statusListener;
                    if (l != null) {
                        l.onMapStatusChange(getMapStatus());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    OnMapStatusChangeListener l = statusListener;
                    if (l != null) {
                        l.onMapStatusChangeFinish(getMapStatus());
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    // ---- 内部 ----

    private void onTap(float x, float y) {
        Projection projection = getProjection();
        InfoWindow window = infoWindow;
        if (window != null && window.listener != null && window.bitmap != null
                && hit(projection.toScreenLocation(window.position), window.bitmap, window.yOffset, x, y)) {
            window.listener.onInfoWindowClick();
            return;
        }
        List<Overlay> sorted = sortedOverlays();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Overlay overlay = sorted.get(i);
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                if (hit(projection.toScreenLocation(marker.position), marker.icon, 0, x, y)) {
                    clickMarker(marker);
                    return;
                }
            }
        }
        OnMapClickListener listener = mapClickListener;
        if (listener != null) {
            // Every other tap reaches onMapClick: onMapPoiClick is never called, since there are
            // no base-map POIs, whereas the SDK reports a tap on a map POI through onMapPoiClick.
            listener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** Whether (x, y) falls on an image whose bottom centre sits yOffset pixels below the point. */
    private boolean hit(Point anchor, BitmapDescriptor image, int yOffset, float x, float y) {
        if (anchor == null || image == null) {
            return false;
        }
        int[] size = image.size(view.getContext());
        float bottom = anchor.y + yOffset;
        return x >= anchor.x - size[0] / 2f && x <= anchor.x + size[0] / 2f && y >= bottom - size[1] && y <= bottom;
    }

    private List<Overlay> sortedOverlays() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex != b.zIndex ? Integer.compare(a.zIndex, b.zIndex) : Long.compare(a.order, b.order);
            }
        });
        return sorted;
    }

    private float clampZoom(float z) {
        return Math.max(minZoom, Math.min(maxZoom, z));
    }

    private void apply(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        LatLng newTarget = update.target != null ? update.target : target;
        float newZoom = clampZoom((Float.isNaN(update.zoom) ? zoom : update.zoom) + update.zoomBy);
        if (newTarget.latitude == target.latitude && newTarget.longitude == target.longitude && newZoom == zoom) {
            return;
        }
        target = newTarget;
        zoom = newZoom;
        // 同 SDK：变化在主线程稍后回调；连续多次变化合并为一次
        if (notifyPending) {
            return;
        }
        notifyPending = true;
        handler.post(() -> {
            notifyPending = false;
            OnMapStatusChangeListener l = statusListener;
            if (destroyed || l == null) {
                return;
            }
            MapStatus status = getMapStatus();
            l.onMapStatusChangeStart(status);
            l.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        });
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}

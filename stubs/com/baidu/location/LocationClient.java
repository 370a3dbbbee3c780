package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's LocationClient (the device's position). It reports the
 * position that Java system properties set, read at each fix:
 * <ul>
 * <li>{@code maitian.location} = "latitude,longitude" (bd09ll), e.g. "39.9983,116.4753";</li>
 * <li>{@code maitian.location.city} = a city name (北京 / 北京市, 福州, 厦门): the city reported;
 * alone, the fix is that city's centre.</li>
 * </ul>
 * City and address come from the nearest place of {@link PlaceList} (within 50 km), and only when
 * the option asks for the address (setIsNeedAddress). With neither property set the fix fails as
 * the SDK's does without a usable signal: locType 62 (TypeCriteriaException), no coordinates, no
 * city. start() reports one fix, and then one every scan span when that is >= 1000 ms;
 * requestLocation() asks for one more. Fixes arrive on the main looper.
 */
public final class LocationClient {
    private static final double MAX_PLACE_METRES = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (!started) {
                return;
            }
            BDLocation location = locate(option.isNeedAddress);
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                schedule(option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (!started) {
            started = true;
            schedule(0);
        }
    }

    public void stop() {
        started = false;
        pending = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0: a fix is on its way; 1: the client isn't started (as in the SDK). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (pending) {
            // 已有一次定位在途，合并为一次
            return 0;
        }
        schedule(0);
        return 0;
    }

    private void schedule(long delayMillis) {
        handler.removeCallbacks(fix);
        pending = true;
        handler.postDelayed(fix, delayMillis);
    }

    private static BDLocation locate(boolean needAddress) {
        BDLocation location = new BDLocation();
        String cityName = System.getProperty("maitian.location.city");
        PlaceList.Place city = PlaceList.city(cityName);
        LatLng point = parse(System.getProperty("maitian.location"));
        if (point == null && city != null) {
            point = city.location;
        }
        if (point == null) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = point.latitude;
        location.longitude = point.longitude;
        location.radius = 40;
        if (needAddress) {
            PlaceList.Place place = PlaceList.nearest(point, MAX_PLACE_METRES);
            if (city != null) {
                location.city = city.city;
            } else if (cityName != null && !cityName.trim().isEmpty()) {
                location.city = cityName.trim();
            } else if (place != null) {
                location.city = place.city;
            }
            if (place != null && place.city.equals(location.city)) {
                location.addrStr = place.address();
            } else if (location.city != null) {
                location.addrStr = (city != null ? city.province : "") + location.city;
            }
        }
        return location;
    }

    private static LatLng parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

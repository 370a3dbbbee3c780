package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's PoiSearch: a nearby search over the small place list it ships
 * ({@link PlaceList}) instead of Baidu's servers: the places of the keyword's kind within the
 * radius, nearest first, the asked page of them. An empty page carries RESULT_NOT_FOUND. Results
 * arrive on the main looper, as the SDK's do.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null || option.keyword == null) {
            return false;
        }
        List<PlaceList.Place> found = PlaceList.nearby(option.location, option.radius, option.keyword);
        final PoiResult result = new PoiResult();
        int from = Math.max(0, option.pageNum) * option.pageCapacity;
        if (option.pageCapacity <= 0 || from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.poiList = new ArrayList<>();
            for (PlaceList.Place place : found.subList(from, Math.min(found.size(), from + option.pageCapacity))) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address();
                info.location = place.location;
                result.poiList.add(info);
            }
        }
        handler.post(() -> {
            OnGetPoiSearchResultListener l = listener;
            if (l != null) {
                l.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

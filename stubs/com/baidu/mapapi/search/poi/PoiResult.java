package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's PoiResult: one page of the places a search found.
 */
public class PoiResult extends SearchResult {
    List<PoiInfo> poiList;

    public List<PoiInfo> getAllPoi() {
        return poiList;
    }

    public int getCurrentPageCapacity() {
        return poiList == null ? 0 : poiList.size();
    }
}

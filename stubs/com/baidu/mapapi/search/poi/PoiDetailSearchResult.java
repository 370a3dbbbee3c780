package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's PoiDetailSearchResult (the details of places asked for by id). The stand-in's PoiSearch only searches nearby, so
 * it never sends one.
 */
public class PoiDetailSearchResult extends SearchResult {
}

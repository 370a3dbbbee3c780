package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's PoiIndoorResult (places found inside a building). The stand-in's PoiSearch only searches nearby, so
 * it never sends one.
 */
public class PoiIndoorResult extends SearchResult {
}

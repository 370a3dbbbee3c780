package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi: a labelled place of the base map that was tapped. The
 * stand-in draws no base map, so it never reports one.
 */
public final class MapPoi {
}

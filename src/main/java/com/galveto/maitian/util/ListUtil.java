/*
 * Treats a null list like an empty one, so callers can test both cases with one call.
 */
package com.galveto.maitian.util;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

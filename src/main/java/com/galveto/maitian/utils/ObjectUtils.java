/*
 * Null-safe equality and boxing of primitive long and int arrays into wrapper arrays of the same
 * length and order.
 */
package com.galveto.maitian.utils;

/**
 * 对象工具：判等与基本类型数组装箱
 */
public class ObjectUtils {

    /**
     * 两个都为 null 或 equals 时相等
     */
    public static boolean isEquals(Object actual, Object expected) {
        // The identity check returns true for the same reference, including two nulls, before
        // equals is called.
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    public static Long[] transformLongArray(long[] source) {
        // A null source throws NullPointerException here; an empty source gives an empty array.
        Long[] destination = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            destination[i] = source[i];
        }
        return destination;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] destination = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            destination[i] = source[i];
        }
        return destination;
    }
}

/*
 * Static helpers for arrays: an emptiness check, and lookups of the element before or after a
 * given one, optionally wrapping around the ends. A lookup finds the first element that
 * ObjectUtils.isEquals matches with the target, then steps one position back or forward. A miss
 * returns the supplied default, or null in the shorter overloads. The long and int overloads
 * reject empty arrays with IllegalArgumentException instead of returning the default. They then
 * pass the array through ObjectUtils conversion helpers and call the generic versions.
 */
package com.galveto.maitian.utils;

/**
 * 数组集合相关工具类
 */
public class ArrayUtils {

    /**
     * Throwing here means the class cannot be instantiated, even through reflection.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * 判断数组是否为空
     */
    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 获取数组中指定元素的前一个元素（顺序）
     * <p>需要重写对象的equals方法</p>
     *
     * @param source       数组
     * @param target       指定元素
     * @param defaultValue 没有可返回的元素时的默认返回值
     * @param loop         是否循环查找
     *                     <p>{@code true}: 指定元素位于数组开头时返回数组最后一个元素</p>
     *                     <p>{@code false}: 指定元素位于数组开头时返回默认值</p>
     * @return 数组中指定元素的前一个元素
     */
    public static <V> V getLast(V[] source, V target, V defaultValue, boolean loop) {
        if (isEmpty(source)) return defaultValue;
        // -1 marks not found. The loop breaks at the first match, so when the target appears twice
        // the earliest position decides.
        int index = -1;
        for (int i = 0, len = source.length; i < len; i++) {
            if (ObjectUtils.isEquals(target, source[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultValue;
        } else if (index == 0) {
            return loop ? source[source.length - 1] : defaultValue;
        } else {
            return source[index - 1];
        }
    }

    /**
     * 获取数组中指定元素的下一个元素（顺序）
     * <p>需要重写对象的equals方法</p>
     *
     * @param source       数组
     * @param target       指定元素
     * @param defaultValue 没有可返回的元素时的默认返回值
     * @param loop         是否循环查找
     *                     <p>{@code true}: 指定元素位于数组末尾时返回数组第一个元素</p>
     *                     <p>{@code false}: 指定元素位于数组末尾时返回默认值</p>
     * @return 数组中指定元素的下一个元素
     */
    public static <V> V getNext(V[] source, V target, V defaultValue, boolean loop) {
        if (isEmpty(source)) return defaultValue;
        int index = -1;
        for (int i = 0, len = source.length; i < len; i++) {
            if (ObjectUtils.isEquals(target, source[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return defaultValue;
        } else if (index == source.length - 1) {
            return loop ? source[0] : defaultValue;
        } else {
            return source[index + 1];
        }
    }

    /**
     * @see #getLast(Object[], Object, Object, boolean)
     */
    public static <V> V getLast(V[] source, V target, boolean loop) {
        // Passes null as the default, so a missing target or an end that does not wrap yields
        // null.
        return getLast(source, target, null, loop);
    }

    /**
     * @see #getNext(Object[], Object, Object, boolean)
     */
    public static <V> V getNext(V[] source, V target, boolean loop) {
        // Passes null as the default, so a missing target or an end that does not wrap yields
        // null.
        return getNext(source, target, null, loop);
    }

    /**************************JDK默认支持8种基本数据类型的数组***************************/

    /**
     * @see #getLast(Object[], Object, Object, boolean)
     */
    public static long getLast(long[] source, long target, long defaultValue, boolean loop) {
        // A null array throws NullPointerException at this length check. The target and default
        // are autoboxed when handed to the generic method.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformLongArray(source), target, defaultValue, loop);
    }

    /**
     * @see #getNext(Object[], Object, Object, boolean)
     */
    public static long getNext(long[] source, long target, long defaultValue, boolean loop) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformLongArray(source), target, defaultValue, loop);
    }

    /**
     * @see #getLast(Object[], Object, Object, boolean)
     */
    public static int getLast(int[] source, int target, int defaultValue, boolean loop) {
        // A null array throws NullPointerException at this length check, before any conversion
        // happens.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformIntArray(source), target, defaultValue, loop);
    }

    /**
     * @see #getNext(Object[], Object, Object, boolean)
     */
    public static int getNext(int[] source, int target, int defaultValue, boolean loop) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformIntArray(source), target, defaultValue, loop);
    }
}

/*
 * Hands objects between screens through one static map: save stores a value under a key and remove
 * returns it and drops the entry.
 */
package com.galveto.maitian.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面间传递不便放进Intent的数据：save 存入，remove 取出并删除
 */
public class Passer<T> {

    /**
     * Static, so every Passer instance shares it whatever T is; values stay until removed, and
     * remove gives null for an absent key.
     */
    private static final Map<String, Object> DATA = new HashMap<String, Object>();

    public void save(String key, Object value) {
        synchronized (DATA) {
            DATA.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <V> V remove(String key) {
        synchronized (DATA) {
            return (V) DATA.remove(key);
        }
    }
}

/*
 * Holds one process-wide string-to-string map behind a singleton that is created on first use.
 * Only instance creation is synchronized; put, get, remove and clear go straight to an
 * unsynchronized HashMap.
 */
package com.galveto.maitian.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存管理器
 *
 */
public class MemoryCacheManager {


    private static MemoryCacheManager manager = null;
    /**
     * Lives for as long as the singleton, so entries stay until remove or clear is called.
     */
    private Map<String, String> memoryData;


    private MemoryCacheManager() {
        memoryData = new HashMap<>();
    }


    public static synchronized MemoryCacheManager getInstance() {
        if (manager == null) {
            manager = new MemoryCacheManager();
        }
        return manager;
    }

    public void put(String key, String value) {
        memoryData.put(key, value);
    }

    public String get(String key) {
        return memoryData.get(key);
    }

    public void clear() {
        memoryData.clear();
    }

    public String remove(String key) {
        return memoryData.remove(key);
    }
}

/*
 * Static holder for two CacheManager instances rooted at per-user subdirectories of the general
 * cache path and the circle cache path. Both getters return null before init and after clear.
 */
package com.galveto.maitian.manager;

import com.galveto.maitian.local.Constants;

import java.io.File;

/**
 * 缓存管理
 *
 */
public class UserCacheManager {

    private static CacheManager cacheManager;

    // 圈子缓存
    private static CacheManager circleCacheManager;

    private static UserCacheManager userCacheManager;

    private UserCacheManager() {
    }

    /**
     * Each field is created only when it is null. A second init with another userId keeps the
     * first user's caches until clear resets all three fields. For example, userId "42" roots the
     * cache at new File(PATH_CACHE, "42").
     */
    public static void init(String userId) {
        if (null == userCacheManager) {
            userCacheManager = new UserCacheManager();
        }
        if (null == cacheManager) {
            cacheManager = CacheManager.get(new File(Constants.PATH_CACHE, userId));
        }
        if (null == circleCacheManager) {
            circleCacheManager = CacheManager.get(new File(Constants.PATH_CACHE_CIRCLE, userId));
        }
    }

    public static void clear() {
        cacheManager = null;
        userCacheManager = null;
        circleCacheManager = null;
    }

    public static CacheManager getUserCacheManager() {
        return cacheManager;
    }

    public static CacheManager getUserCircleCacheManager() {
        return circleCacheManager;
    }

}

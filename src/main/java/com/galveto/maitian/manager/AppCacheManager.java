/*
 * Keeps one process-wide CacheManager rooted at a directory that is given once at startup, and
 * returns it through getCacheManager.
 */
package com.galveto.maitian.manager;

import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.FileUtils;

import java.io.File;

public class AppCacheManager {

    private static AppCacheManager appCacheManager;
    private static CacheManager cacheManager;
    private static CacheManager circleCacheManager;

    private AppCacheManager(){

    }

    /**
     * A null or empty path skips creating the directory and the cache, so getCacheManager returns
     * null until a call passes a real path.
     */
    public static void init(String path){
        if (appCacheManager == null){
            appCacheManager = new AppCacheManager();
        }
        if (!StringUtils.isEmpty(path)){
            FileUtils.mkdir(new File(path));
            cacheManager = CacheManager.get(path);
        }
    }

    public static CacheManager getCacheManager() {
        return cacheManager;
    }
}

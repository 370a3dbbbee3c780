/*
 * Process-wide LRU of decoded bitmaps keyed by file path, created lazily on the first getInstance
 * call and bounded by bytes rather than by entry count.
 */
package com.easemob.chatuidemo.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 大图内存缓存（按图片路径），占用不超过可用内存的八分之一
 */
public class ImageCache {
    private static ImageCache imageCache;

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Each entry is counted as its pixel bytes, which matches the byte budget. For
                // example, a 256 MB heap limit gives a 32 MB cap, and a 1000x750 ARGB_8888 bitmap
                // counts as 4000 × 750 = 3,000,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }
}

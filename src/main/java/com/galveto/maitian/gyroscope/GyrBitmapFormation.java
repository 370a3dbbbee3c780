/*
 * Glide transformation that scales a bitmap uniformly until it covers both the target width and
 * height, keeping its aspect ratio. equals, hashCode and updateDiskCacheKey all depend on the same
 * width and height. Glide therefore treats two instances with equal sizes as one transformation
 * and caches their output under one key.
 */
package com.galveto.maitian.gyroscope;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * VR全景图的Glide变换：按比例缩放到给定高度，宽度不小于给定宽度；
 * 多出的宽度留给GyroscopeImageView随手机转动左右平移显示。
 */
public class GyrBitmapFormation extends BitmapTransformation {

    private static final String ID = "com.galveto.maitian.gyroscope.GyrBitmapFormation";
    private final int width;
    private final int height;

    public GyrBitmapFormation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive target or an empty source leaves the bitmap untouched, which also keeps
        // the ratios below from dividing by zero.
        if (width <= 0 || height <= 0 || toTransform.getWidth() <= 0 || toTransform.getHeight() <= 0) {
            return toTransform;
        }
        // The larger ratio makes both sides reach their targets. For example, a 4000x1000 source
        // with targets 1080x1920 gives max(1.92, 0.27) = 1.92 and a 7680x1920 result.
        float scale = Math.max((float) height / toTransform.getHeight(), (float) width / toTransform.getWidth());
        int w = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int h = Math.max(1, Math.round(toTransform.getHeight() * scale));
        // Returning the input when no resize is needed avoids allocating a copy of the same size.
        if (w == toTransform.getWidth() && h == toTransform.getHeight()) {
            return toTransform;
        }
        return Bitmap.createScaledBitmap(toTransform, w, h, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GyrBitmapFormation && ((GyrBitmapFormation) o).width == width
                && ((GyrBitmapFormation) o).height == height;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * width + 17 * height;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + width + "x" + height).getBytes(Charset.forName("UTF-8")));
    }
}

package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, either a snapshot of a view
 * or a drawable resource. Only its size is used (to hit-test taps); nothing is drawn.
 */
public final class BitmapDescriptor {
    Bitmap bitmap;
    final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** Width and height in pixels, {0, 0} when unknown. */
    int[] size(Context context) {
        if (bitmap != null && !bitmap.isRecycled()) {
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        if (resId != 0 && context != null) {
            try {
                Drawable d = context.getResources().getDrawable(resId, null);
                return new int[]{Math.max(0, d.getIntrinsicWidth()), Math.max(0, d.getIntrinsicHeight())};
            } catch (Exception e) {
                // 资源不可用时按无尺寸处理
            }
        }
        return new int[]{0, 0};
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}

/*
 * A ViewPager for zoomable images that catches IllegalArgumentException from its own touch
 * handling and reports the event as not handled, instead of letting the exception propagate. Both
 * overridden touch methods apply this same catch.
 */
package com.galveto.maitian.multi_image_selector.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放可缩放图片（PhotoView）的ViewPager：双指缩放时ViewPager拦截触摸可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉，避免崩溃。
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false from intercept leaves the gesture with the child view, so the
            // PhotoView keeps a pinch in progress.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failed event is reported as not consumed; the next event goes through the normal
            // handling again.
            return false;
        }
    }
}

/*
 * An ImageView that measures normally, then reuses its measured width as its height so the image
 * area is square.
 */
package com.galveto.maitian.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义正方形图片的ImageView
 */
class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured width of 240px gives a 240x240 view, whatever height the
        // parent's spec offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}

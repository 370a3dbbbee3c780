/*
 * ImageView that fits a wide image to the view height and draws only a window of it, shifted
 * sideways by progress. While attached it is registered with the GyroscopeManager singleton, and
 * detaching removes it. The manager pushes new progress values through setProgress, and each one
 * triggers a redraw.
 */
package com.galveto.maitian.gyroscope;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示VR全景图的ImageView：图片比View宽时，只显示其中一段，随陀螺仪（GyroscopeManager）的转动左右平移。
 */
public class GyroscopeImageView extends ImageView {

    private float progress;// -1～1，0为居中

    public GyroscopeImageView(Context context) {
        super(context);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Package-private, so only code in this package, such as GyroscopeManager, can move the image.
     * invalidate schedules onDraw with the new offset.
     */
    void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // addView also pushes the current progress, so a newly attached view starts at the present
        // angle rather than centred.
        GyroscopeManager.getInstance().addView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the manager stops calling setProgress on a view that is leaving
        // the window.
        GyroscopeManager.getInstance().removeView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        int vw = getWidth();
        int vh = getHeight();
        // Images no wider than the view, or without an intrinsic size (colour drawables report
        // -1), use normal ImageView drawing.
        if (dw <= vw || dw <= 0 || dh <= 0) {
            super.onDraw(canvas);
            return;
        }
        // 按高度缩放后的宽度，多出的部分按进度平移
        float scale = (float) vh / dh;
        float scaledWidth = dw * scale;
        // A wide image may still fit once scaled to the view height. For example, 1200x1000 in a
        // 1080x600 view scales by 0.6 to 720 wide and is drawn normally.
        if (scaledWidth <= vw) {
            super.onDraw(canvas);
            return;
        }
        // Half the overflow: translating by -maxOffset centres the image, progress -1 shifts it to
        // translate 0 (left edge) and progress 1 to -2*maxOffset (right edge). For example,
        // scaledWidth 3840 in a 1080 view gives maxOffset 1380, and progress 0.5 translates by
        // -2070.
        float maxOffset = (scaledWidth - vw) / 2;
        // save and restore keep this translation and scale from leaking into later drawing on the
        // same canvas.
        canvas.save();
        canvas.translate(-maxOffset - progress * maxOffset, 0);
        canvas.scale(scale, scale);
        // Bounds are set at intrinsic size because the canvas scale already maps them to view
        // pixels.
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(canvas);
        canvas.restore();
    }
}

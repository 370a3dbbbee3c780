/*
 * Draws the image clipped to a rectangle with 4 dp rounded corners: onDraw rebuilds the rounded
 * path from the current width and height on every draw, clips the canvas to it, lets ImageView
 * draw, then restores the canvas.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 房源列表的封面图：四角裁成圆角显示。
 */
public class HeadImageView extends ImageView {

	/**
	 * Path and rectangle are reused across draws so onDraw allocates nothing per frame.
	 */
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	private float mRadius;

	public HeadImageView(Context context) {
		super(context);
		init(context);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Corner radius in pixels is 4 dp times the screen density, e.g. 8 px at density 2.0.
		mRadius = 4 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mClip.reset();
		mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		// Saving and restoring keeps the clip from applying to anything drawn on this canvas after
		// the image.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}

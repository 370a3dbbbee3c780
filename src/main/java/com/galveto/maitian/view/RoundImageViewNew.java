/*
 * Clips the image before ImageView draws it, choosing the shape from mType on each draw.
 * TYPE_CIRCLE gives a centred circle, and any other value gives a rounded rectangle covering the
 * whole view.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 对比页选中房源的图片：setType(TYPE_CIRCLE)裁成圆形，setType(TYPE_ROUND)（默认）裁成圆角矩形。
 */
public class RoundImageViewNew extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	private int mType = TYPE_ROUND;
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RoundImageViewNew(Context context) {
		this(context, null);
	}

	public RoundImageViewNew(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The corner radius is fixed at 4dp in pixels, for example 12 at density 3.
		mRadius = 4 * context.getResources().getDisplayMetrics().density;
	}

	public void setType(int type) {
		mType = type;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		mClip.reset();
		if (mType == TYPE_CIRCLE) {
			mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		} else {
			mRect.set(0, 0, w, h);
			mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		}
		// save and restore keep the clip from affecting anything drawn on this canvas after this
		// view.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}

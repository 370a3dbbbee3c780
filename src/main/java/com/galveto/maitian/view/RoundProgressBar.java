/*
 * Draws a circular progress ring: a light grey full circle, a red arc for mProgress out of 100
 * starting at the top and running clockwise, and the percentage centred inside.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galveto.maitian.R;

/**
 * 圆环进度（房源匹配度）：灰色底环上按进度（0～100）画红色圆弧，中间显示“进度%”。
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress;
	private final float mRingWidth;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRingWidth = 3 * context.getResources().getDisplayMetrics().density;
	}

	public void setProgress(int progress) {
		// Clamps the value to 0..100, so 130 becomes 100 and -5 becomes 0. postInvalidate allows
		// calls from a non-UI thread.
		mProgress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Half the stroke is subtracted so the ring's outer edge stays inside the view. A view too
		// small for the stroke draws nothing.
		float radius = Math.min(cx, cy) - mRingWidth / 2;
		if (radius <= 0) {
			return;
		}
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRingWidth);
		mPaint.setColor(0xffdddddd);
		canvas.drawCircle(cx, cy, radius, mPaint);
		mPaint.setColor(getResources().getColor(R.color.tab_red_50));
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is twelve o'clock, so a progress of 25 sweeps 90 degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(radius * 0.6f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Shifting the baseline by half of ascent plus descent centres the text vertically on cy.
		canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
	}
}

/*
 * Records a freehand outline from touch. Down starts a new path and moves add line segments. Up
 * closes the path, computes its bounds, builds a Region from the path clipped to those bounds for
 * hit tests, and passes a copy of the path and the float bounds to the listener. Every touch event
 * redraws the stroke, and setCencle clears the path, region and bounds.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galveto.maitian.R;

/**
 * 地图画圈找房：手指在地图上画一个圈，抬起时把圈闭合，并把路径和它的外框交给OnResultListener。
 * getContanisAddress判断屏幕上的点是否落在圈内。
 */
public class PathView extends View {

	public interface OnResultListener {
		void onClick(Path path, RectF rectF);
	}

	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Region mRegion = new Region();
	private final Rect mBounds = new Rect();
	private OnResultListener mListener;

	public PathView(Context context) {
		super(context);
		init(context);
	}

	public PathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mPaint.setColor(context.getResources().getColor(R.color.tab_red_50));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5);
	}

	public void setOnResultListener(OnResultListener listener) {
		mListener = listener;
	}

	/** 清掉上次画的圈，重新开始画 */
	public void setCencle() {
		mPath.reset();
		mRegion.setEmpty();
		mBounds.setEmpty();
		invalidate();
	}

	/** 画的圈在本View里的外框（像素） */
	public Rect getBounds() {
		// Returns a copy, so callers cannot change the stored bounds.
		return new Rect(mBounds);
	}

	/** 点(x, y)是否在画的圈内 */
	public boolean getContanisAddress(int x, int y) {
		// False until the first outline is finished, and again after setCencle, because the region
		// is then empty.
		return mRegion.contains(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch discards the drawn path. The region and bounds keep the previous
				// outline until this one is finished.
				mPath.reset();
				mPath.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				mPath.lineTo(x, y);
				break;
			case MotionEvent.ACTION_UP:
				mPath.lineTo(x, y);
				mPath.close();
				RectF rectF = new RectF();
				// Exact bounds of the path; roundOut enlarges them to whole pixels so the clip
				// region covers the full outline.
				mPath.computeBounds(rectF, true);
				rectF.roundOut(mBounds);
				// The region is the area enclosed by the path inside its rounded-out box;
				// getContanisAddress tests points against it.
				mRegion.setPath(mPath, new Region(mBounds));
				if (mListener != null) {
					// The listener gets a copy, so later drawing does not change the path it
					// holds.
					mListener.onClick(new Path(mPath), rectF);
				}
				break;
			default:
				break;
		}
		invalidate();
		// Consumes every event so this view receives the whole gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(mPath, mPaint);
	}
}

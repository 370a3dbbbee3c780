/*
 * Fills a caller-supplied Path in the tab_red_50 colour in place of the TextView's own content.
 * onDraw does not call the superclass, so any text set on the view is not drawn.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galveto.maitian.R;

public class RailView extends TextView {
	private Path mPath;
	private final Paint mGesturePaint = new Paint();

	public RailView(Context context) {
		super(context);
		init(context);
	}

	public RailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGesturePaint.setColor(context.getResources().getColor(
				R.color.tab_red_50));
		mGesturePaint.setStyle(Paint.Style.FILL);
		mGesturePaint.setStrokeWidth(5);
	}

	/**
	 * Keeps the path reference and schedules a redraw with postInvalidate, which can be called off
	 * the UI thread. A null path leaves the view blank.
	 */
	public void set(Path path) {
		mPath = path;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mPath != null) {
			canvas.drawPath(mPath, mGesturePaint);
		}
	}
}

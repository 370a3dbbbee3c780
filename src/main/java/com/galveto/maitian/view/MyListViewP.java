/*
 * Adds up horizontal and vertical finger travel since each down event. When disAllow is set and
 * horizontal travel exceeds vertical, it declines to intercept the move; in every other case
 * ListView's own interception decides.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/****
 * 扩展listview，横向滑动时可不拦截触摸事件
 *
 */
public class MyListViewP extends ListView {

	/**
	 * Accumulated absolute travel since the last ACTION_DOWN, plus the last seen finger position.
	 */
	private float xDistance, yDistance, xLast, yLast;
	private boolean disAllow = false;//横向滑动时是否不拦截

	public void setDisAllow(boolean disAllow) {
		this.disAllow = disAllow;
	}

	public MyListViewP(Context context) {
		super(context);
	}

	public MyListViewP(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewP(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				// Moves of (10, 3) and then (4, 8) give xDistance 14 and yDistance 11, so with
				// disAllow set the second move is not intercepted.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
				if (xDistance > yDistance && disAllow) {
					return false;
				}
				break;

			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}

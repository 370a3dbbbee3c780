/*
 * Keeps a ListView from scrolling by dropping every move event. It also swallows the release when
 * the finger lifts over a different row than it went down on.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListViewNoScroll extends ListView {

	private int mPosition;

	public MyListViewNoScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewNoScroll(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean consume = true;
		int action = ev.getActionMasked() & 0xff;
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 按下事件
			// pointToPosition gives INVALID_POSITION when the point is off any row, and that value
			// is also compared on release.
			mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			consume = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:// 抬起事件
		case MotionEvent.ACTION_CANCEL:
			int currrentItem = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Returning without dispatch means neither the list nor its children see the release,
			// so no item click fires. setPressed(false) clears the highlight left from the press.
			if (currrentItem != mPosition) {
				setPressed(false);
				invalidate();
				return true;
			}
			consume = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:// 滑动事件不分发，列表不滚动
			break;
		default:
			consume = super.dispatchTouchEvent(ev);
			break;
		}
		return consume;
	}

}

/*
 * Adds an optional row limit to SpinerPopWindow: before each show, a list longer than the limit
 * gets a fixed height, measured from its first row, and scrolls inside that height.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 分销城市的下拉列表：同SpinerPopWindow，可限定一次显示的行数（多出的行在列表内滚动）。
 */
public class FX_SpinerPopWindow extends SpinerPopWindow {

	private int mVisibleCount;

	public FX_SpinerPopWindow(Context context) {
		super(context);
	}

	/** 最多同时显示count行 */
	public void setVisibleCount(int count) {
		mVisibleCount = count;
	}

	@Override
	public void show(View view) {
		ViewGroup.LayoutParams lp = mListView.getLayoutParams();
		ListAdapter adapter = mListView.getAdapter();
		if (lp != null && adapter != null && mVisibleCount > 0 && adapter.getCount() > mVisibleCount) {
			View item = adapter.getView(0, null, mListView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Every row is assumed to be as tall as the first; 40 px rows with a 1 px divider and
			// a count of 5 give 205 px.
			lp.height = (item.getMeasuredHeight() + mListView.getDividerHeight()) * mVisibleCount;
			mListView.setLayoutParams(lp);
		}
		super.show(view);
	}
}

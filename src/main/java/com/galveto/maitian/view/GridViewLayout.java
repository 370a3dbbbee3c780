/*
 * Shows every adapter item as fixed rows of four equal columns inside a vertical LinearLayout,
 * without scrolling or view recycling. setAdapter moves the data observer from the old adapter to
 * the new one, and every data change rebuilds all rows through fill.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 不滚动的网格：把适配器的各项按每行固定列数（4列）排成多行，全部显示（用于详情页头部的房屋配套）。
 */
public class GridViewLayout extends LinearLayout {

	private static final int NUM_COLUMNS = 4;
	private ListAdapter mAdapter;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public GridViewLayout(Context context) {
		this(context, null);
	}

	public GridViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		fill();
	}

	private void fill() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		LinearLayout row = null;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (i % NUM_COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Passing a null convertView asks for a new view for every item on each rebuild.
			View item = mAdapter.getView(i, null, row);
			row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// 最后一行不满时用空位补齐，保持各列等宽
		int rest = mAdapter.getCount() % NUM_COLUMNS;
		if (row != null && rest != 0) {
			// For 6 items, rest is 2, so two empty weighted views fill columns three and four of
			// the second row.
			for (int i = rest; i < NUM_COLUMNS; i++) {
				row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
			}
		}
	}
}

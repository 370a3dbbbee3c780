/*
 * A dropdown popup holding a ListView backed by NormalSpinerAdapter. Callers fill it with
 * refreshData, open it under an anchor with show, and receive the clicked position through the
 * listener passed to setItemListener. The popup dismisses itself before it reports the click.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
import com.galveto.maitian.adapter.NormalSpinerAdapter;

import java.util.List;

/**
 * 在某个View下方弹出的下拉列表，点中一项后关闭并回调IOnItemSelectListener。
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	protected Context mContext;
	protected ListView mListView;
	private NormalSpinerAdapter mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable, with a non-null background, lets a touch outside
		// the popup or the back key dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new NormalSpinerAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void refreshData(List<String> list, int selIndex) {
		// A null list is ignored, so the previous items stay shown.
		if (list != null) {
			mAdapter.refreshData(list, selIndex);
		}
	}

	/** 在view下方显示，宽度与view相同 */
	public void show(View view) {
		// The width is read from the anchor at show time, so the anchor must already be laid out;
		// before layout getWidth returns 0.
		setWidth(view.getWidth());
		showAsDropDown(view);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}

/*
 * Forwards every row to the IItem at that position, passing the context, the recycled view and the
 * position. Count and items are read straight from the list given at construction.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galveto.maitian.item.IItem;

import java.util.List;

/**
 * 通用适配器：每一项是一个IItem，由它自己生成自己的View。列表由调用方持有，改动后notifyDataSetChanged。
 */
public class MaitianBaseAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<? extends IItem> mItems;

	public MaitianBaseAdapter(Context context, List<? extends IItem> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are asked for.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mItems.get(position).getView(mContext, convertView, position);
	}
}

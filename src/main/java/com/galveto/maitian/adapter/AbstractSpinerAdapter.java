/*
 * Backs a drop-down list. refreshData swaps in a new list and a selected index, and getView shows
 * each element's toString text in a recycled row. It calls setSelected only on the row whose
 * position equals that index, so that row's selected state can differ.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框（SpinerPopWindow）的列表适配器：每行显示一项的文字，当前选中项被标为选中。
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/** 下拉框某一项被选中 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	protected Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	private int mSelectItem = 0;
	private LayoutInflater mInflater;

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The index is clamped into range: -3 becomes 0, and 7 on five items becomes 4. On an empty
	 * list it ends at -1, so no row is selected.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the element's text rather than the element, and getView casts it back to String.
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
		}
		TextView textView = ViewHolder.get(convertView, R.id.textView);
		textView.setText((String) getItem(pos));
		textView.setSelected(pos == mSelectItem);
		return convertView;
	}
}

/*
 * Backs the community-name search drop-down. refreshData stores a list and a marked index, and
 * getView shows each element's toString text. Clicking a row passes its position to the
 * constructor's context when that context implements MyInterFace.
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
 * 小区名模糊搜索下拉框的适配器：点中一行时把位置交给页面（页面实现MyInterFace）。
 */
public abstract class FX_SearchHouseAbstractSpinerAdapter<T> extends BaseAdapter {

	/** 由使用下拉框的页面实现，接收点中的位置 */
	public interface MyInterFace {
		void getValue(int pos);
	}

	protected Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	/**
	 * Starts at -1, so no row is marked before the first refreshData.
	 */
	private int mSelectItem = -1;
	private LayoutInflater mInflater;

	public FX_SearchHouseAbstractSpinerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/** selIndex为-1时不标选中项 */
	public void refreshData(List<T> objects, int selIndex) {
		// There is no clamping: any index outside 0 to size-1 simply marks no row.
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
		}
		TextView textView = ViewHolder.get(convertView, R.id.textView);
		textView.setText((String) getItem(pos));
		textView.setSelected(pos == mSelectItem);
		// The listener is replaced on every bind, so a recycled row reports its current position,
		// not the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With any other context, the click does nothing.
				if (mContext instanceof MyInterFace) {
					((MyInterFace) mContext).getValue(pos);
				}
			}
		});
		return convertView;
	}
}

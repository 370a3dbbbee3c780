/*
 * Renders subway lines as the left-hand column of a two-level picker. Unlike the sibling adapters,
 * it extends BaseAdapter and keeps its own select field. Callers set that field through setSelect,
 * which also triggers a redraw. getView then colors rows whose getSubwayNOWithEqual equals it red,
 * or only row 0 while it is null.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectSubWayAdatper extends BaseAdapter<ListSubWayBean> {
	/**
	 * Holds the selected line key. It starts as null, meaning no choice yet and row 0 is
	 * highlighted.
	 */
	private String select;
	public SelectSubWayAdatper(Context context) {
		super(context);
	}
	
	/**
	 * notifyDataSetChanged makes the list call getView again, so the new highlight appears without
	 * the caller reloading data.
	 */
	public void setSelect(String select){
		this.select = select;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_select_address_left_item, null);
		}
		// The view id select_tv_cencle belongs to the ada_select_address_left_item layout inflated
		// above.
		TextView tv = ViewHolder.get(convertView, R.id.select_tv_cencle);
		tv.setText(mList.get(position).getSubwayName());
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			if (select.equals(mList.get(position).getSubwayNOWithEqual())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		}
		return convertView;
	}

}

/*
 * Region list for the area-choice dialog, tinting red the row whose position equals select and the
 * rest dark.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.util.ViewHolder;

/**
 * 热门小区“选择区域”弹框的区域列表：setSelect的那一行标红（-1时不标）。
 */
public class FxDialogMtHotRecAdapter extends BaseAdapter<ListRegionBean> {

	/**
	 * -1 matches no position, so no row is red.
	 */
	private int select = -1;

	public FxDialogMtHotRecAdapter(Context context) {
		super(context);
	}

	/**
	 * Only stores the position. The colour changes on the next redraw, because this method does
	 * not notify the list.
	 */
	public void setSelect(int select) {
		this.select = select;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ada_sort_item, null);
		}
		TextView select_tv = ViewHolder.get(convertView, R.id.select_tv);
		select_tv.setText(mList.get(position).getRegionName());
		// Both colours are set, so a recycled row drops its old highlight.
		select_tv.setTextColor(mContext.getResources().getColor(
				position == select ? R.color.tab_red : R.color.black_80));
		return convertView;
	}
}

/*
 * Shows rent type choices as text rows, with the name as the label and getNoWithEqual as the
 * selection key. The inherited select value chooses the red rows. While it is null the first row
 * is red, and once set, exact key matches are red. The remaining rows are black_80.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListRentTypeBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectRentTypeAdapter extends BaseSelectAdapter<ListRentTypeBean> {


	public SelectRentTypeAdapter(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_select_more_item, null);
		}
		TextView tv = ViewHolder.get(convertView, R.id.more_tv);
		tv.setText(mList.get(position).getName());
		// A color is written on every path because convertView may come from a row that was
		// previously red.
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			// Rows with the same key would all be red, and a select matching none leaves every row
			// dark.
			if (select.equals(mList.get(position).getNoWithEqual())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		}

		return convertView;
	}

}

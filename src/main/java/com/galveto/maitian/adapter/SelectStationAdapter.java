/*
 * Lists the stations of a subway line as text rows, using ListSubWayBean.Station items and the
 * ada_selsect_item layout. The label is getStationName. The inherited select string is compared
 * with getStationNOWithEqual to pick the red rows. With no selection, position 0 is red and all
 * others are dark.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectStationAdapter extends BaseSelectAdapter<ListSubWayBean.Station> {


	public SelectStationAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused. The text and color set below overwrite its previous
		// content.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_selsect_item, null);
		}
		TextView tv = ViewHolder.get(convertView, R.id.select_tv);
		tv.setText(mList.get(position).getStationName());
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			// Matching uses the key, not the station name, so select has to be in that key form.
			if (select.equals(mList.get(position).getStationNOWithEqual())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		}
		return convertView;
	}

}

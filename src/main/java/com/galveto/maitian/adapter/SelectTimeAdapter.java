/*
 * Shows ListDecorateBean options as text rows in the ada_select_more_item layout, labeled by name.
 * The inherited select string is matched against getNoWithEqual. Matching rows are red and other
 * rows are black_80. Before a selection exists, position 0 is red as the default.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectTimeAdapter extends BaseSelectAdapter<ListDecorateBean> {


	public SelectTimeAdapter(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when the list offers no recycled view. Otherwise the old view is
		// rewritten.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_select_more_item, null);
		}
		TextView tv = ViewHolder.get(convertView, R.id.more_tv);
		tv.setText(mList.get(position).getName());
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			// With select "x", only rows whose key is "x" turn red, and if none match, all rows,
			// including row 0, are dark.
			if (select.equals(mList.get(position).getNoWithEqual())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		}

		return convertView;
	}

}

/*
 * Presents rent filter options from RentPriceListBean in the ada_select_more_item row, showing
 * each name. The inherited select string is matched against getExpression to color rows. Matches
 * are red and others black_80. Before any selection exists, position 0 is red and the rest are
 * dark.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.RentPriceListBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectRentMoreAdapter extends BaseSelectAdapter<RentPriceListBean> {


	public SelectRentMoreAdapter(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; a reused row is fully rewritten below.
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
			// For example, with select equal to item 2's expression, row 2 is red and row 0 turns
			// dark even though it was the default.
			if (select.equals(mList.get(position).getExpression())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		}

		return convertView;
	}

}

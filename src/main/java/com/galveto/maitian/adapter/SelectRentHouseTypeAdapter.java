/*
 * Renders rent house type choices as text rows in ada_selsect_item. The label is the item name,
 * but the selected row is found by comparing select with getExpression. With select null, position
 * 0 is red as a default. When select is set, only matching rows are red.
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

public class SelectRentHouseTypeAdapter extends BaseSelectAdapter<RentPriceListBean> {


	public SelectRentHouseTypeAdapter(Context context) {
		super(context);
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_selsect_item, null);
		}
		// The lookup targets select_tv, the id used by the ada_selsect_item layout inflated above.
		final TextView tv = ViewHolder.get(convertView, R.id.select_tv);
		tv.setText(mList.get(position).getName());
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));

			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			// Because the label and the compared value differ, setting select to a name instead of
			// an expression would leave all rows dark.
			if (select.equals(mList.get(position).getExpression())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));

			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));

			}
		}
		

		return convertView;
	}

}

/*
 * Builds the rows of a selectable list of rent price options, each showing the item's name in one
 * text view. The list, inflater, context and select value are inherited from BaseSelectAdapter,
 * and select decides which rows turn red. While select is null only the first row is red. Once it
 * is set, rows whose name equals it are red and all other rows are dark.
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

public class SelectMoneyRentAdapter extends BaseSelectAdapter<RentPriceListBean> {


	public SelectMoneyRentAdapter(Context context) {
		super(context);
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_selsect_item, null);
		}
		final TextView tv = ViewHolder.get(convertView, R.id.select_tv);
		tv.setText(mList.get(position).getName());
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));

			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			// The comparison uses the same name that is displayed, so two items with equal names
			// both turn red, and a select value matching no name leaves every row dark.
			if (select.equals(mList.get(position).getName())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));

			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));

			}
		}
		

		return convertView;
	}

}

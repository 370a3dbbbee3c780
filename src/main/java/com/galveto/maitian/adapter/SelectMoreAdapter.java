/*
 * Renders area options as single text rows and colors them from the inherited select value. Each
 * row displays getDisplayName, but selection is tested against getDisplayNOWithEqual. A null
 * select marks only row 0 red. Any other value marks the rows whose key equals it.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectMoreAdapter extends BaseSelectAdapter<ListAreaBean> {


	public SelectMoreAdapter(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_select_more_item, null);
		}
		TextView tv = ViewHolder.get(convertView, R.id.more_tv);
		tv.setText(mList.get(position).getDisplayName());
		// Each path assigns a color because a recycled convertView keeps whatever color its
		// previous row had.
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			// select must hold the key form, not the label. If no key matches, even row 0 stays
			// dark.
			if (select.equals(mList.get(position).getDisplayNOWithEqual())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {

				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		}

		return convertView;
	}
}

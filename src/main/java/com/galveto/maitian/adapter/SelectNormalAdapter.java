/*
 * Lists ListNormalBean options in the shared ada_select_more_item row, one label per row.
 * Highlighting depends on the inherited select field. While it is null the first row defaults to
 * red. Otherwise red goes to each row whose getDisplayNOWithEqual value equals select, and every
 * remaining row gets black_80.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectNormalAdapter extends BaseSelectAdapter<ListNormalBean> {


	public SelectNormalAdapter(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused when the list supplies one, so only the text and color below
		// change between rows.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.ada_select_more_item, null);
		}
		TextView tv = ViewHolder.get(convertView, R.id.more_tv);
		tv.setText(mList.get(position).getDisplayName());
		if (select == null) {
			if (position == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		} else {

			// Equality is exact and case-sensitive per String.equals, and it is checked against
			// the key rather than the shown label.
			if (select.equals(mList.get(position).getDisplayNOWithEqual())) {
				tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
			} else {

				tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
			}
		}

		return convertView;
	}
}

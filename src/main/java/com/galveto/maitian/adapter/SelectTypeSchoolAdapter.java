/*
 * Renders school options from GoToSchoolList as text rows in ada_selsect_item, showing
 * getDisplayName. Selection compares the inherited select value with getDisplayNOWithEqual. Rows
 * with an equal key are red and others are black_80. Without a selection, only row 0 is red.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.GoToSchoolList;
import com.galveto.maitian.util.ViewHolder;

public class SelectTypeSchoolAdapter extends BaseSelectAdapter<GoToSchoolList> {
	
	public SelectTypeSchoolAdapter(Context context) {
			super(context);
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.ada_selsect_item, null);
			}
			TextView tv = ViewHolder.get(convertView, R.id.select_tv);
			tv.setText(mList.get(position).getDisplayName());
			// Both outcomes set a color because recycled row views keep the color of the row they
			// last showed.
			if (select == null) {
				if (position == 0) {
					tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
				} else {
					tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
				}
			} else {
	
				// The key differs from the label, so select must carry the key form or no row will
				// match.
				if (select.equals(mList.get(position).getDisplayNOWithEqual())) {
					tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
				} else {
					tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
				}
			}
			return convertView;
		}

}

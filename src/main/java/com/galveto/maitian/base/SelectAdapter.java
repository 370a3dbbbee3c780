package com.galveto.maitian.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.ViewHolder;

public class SelectAdapter<T extends ListBean> extends BaseSelectAdapter<T>{

	public SelectAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.ada_select_more_item, null);  
		}
		
		TextView tv = ViewHolder.get(convertView, R.id.more_tv);
		tv.setText(mList.get(position).getDisplayName());
		// With no selection yet, only row 0 gets the red highlight as the default. Otherwise
		// matching uses getDisplayNOWithEqual(), not the display name, so select must hold that
		// form of the value.
		boolean selected = select == null ? position == 0
				: select.equals(mList.get(position).getDisplayNOWithEqual());
		tv.setTextColor(mContext.getResources().getColor(selected ? R.color.tab_red : R.color.black_80));
		
		return convertView;
	}

}

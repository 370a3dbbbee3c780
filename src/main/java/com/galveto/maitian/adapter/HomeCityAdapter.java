/*
 * Lists city names in a selection menu and highlights the entry whose name equals the current city
 * name; item storage, the typed getItem and the inflater come from the project's generic
 * BaseAdapter.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.util.ViewHolder;

public class HomeCityAdapter extends BaseAdapter<CityInterfaceResponse.CityInterfaceDomain>{
	Context context;
	private int position;

	public HomeCityAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.menu_select_city_item,
					null);
		}
		TextView tv_name = (TextView) ViewHolder.get(convertView,
				R.id.menu_city_tv);
		tv_name.setText(getItem(position).getInterfaceCityName());
		// Both branches set a color because a recycled row keeps the color it had for whichever
		// city it showed before.
		if (Constants.CITY_NAME_CURRENT.equals(getItem(position).getInterfaceCityName())){
			tv_name.setTextColor(context.getResources().getColor(R.color.tab_red));
		}else {
			tv_name.setTextColor(context.getResources().getColor(R.color.black_80));
		}
		return convertView;
	}

}

/*
 * Binds each HouseList item into a reused ada_look_house row, filling its photo, title, area,
 * first layout entry, total price and unit label. Items are read through getItem and mList from
 * the BaseAdapter parent.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

public class LookHouseAdapter extends BaseAdapter<HouseList>{

	public LookHouseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ada_look_house, null);
		}
		ImageView houseIcon = ViewHolder.get(convertView, R.id.look_photo);
		TextView description = ViewHolder.get(convertView, R.id.look_description);
		TextView look_area = ViewHolder.get(convertView, R.id.look_area);
		TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
		TextView look_money = ViewHolder.get(convertView, R.id.look_money);
		TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
		PredicateLayout layout=ViewHolder.get(convertView, R.id.look_tag_name);
		// The background colour goes in first, so a reused row shows no old photo before
		// finalBitmap fills in this item's image.
		houseIcon.setImageResource(R.color.img_background);
		String houseImg=mList.get(position).getHouseImg();
		HttpClientConfig.finalBitmap(houseImg, houseIcon);
		description.setText(getItem(position).getTitle());
		// The cast drops the fraction, so an area of 89.7 shows as 89 followed by the ping string.
		look_area.setText((int)getItem(position).getAreaSize()+getString(R.string.ping));
		// Only the first layout entry is shown. When layout is null, this text view is cleared.
		if (getItem(position).getLayout()!=null) {
			look_sum_room.setText(getItem(position).getLayout().get(0)+getString(R.string.tv_house_num));
		} else {
			look_sum_room.setText("");
		}
		// Appending an empty string turns the numeric total into text, and the wan label is set
		// beside it.
		look_money.setText(getItem(position).getPriceTotal()+"");
		look_wan.setText(getString(R.string.wan));
		
		return convertView;
	}

}

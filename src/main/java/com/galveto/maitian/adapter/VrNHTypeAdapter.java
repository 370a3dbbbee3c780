/*
 * Fills list rows for VR house-type layouts from the base adapter's mList, one row per Layout
 * showing its name, total price and a formatted room summary. Holders are kept in the view tag, so
 * recycled rows skip the view lookups.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;

/**
 * 新房VR户型全景adapter
 */
public class VrNHTypeAdapter extends BaseAdapter<Layout> {

	public VrNHTypeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MViewHolder holder = null;
		if (convertView == null) {
			holder = new MViewHolder();
			convertView = mInflater.inflate(
					R.layout.layout_nh_vr_house_type_item, null);
			holder.name = (TextView) ViewHolder.get(convertView,
					R.id.tv_name);
			holder.price = (TextView) ViewHolder.get(convertView,
					R.id.tv_price);
			holder.room = (TextView) ViewHolder.get(convertView,
					R.id.tv_room);
			convertView.setTag(holder);
		} else {
			holder = (MViewHolder) convertView.getTag();
		}
		Layout layout = mList.get(position);
		// A null Layout returns the row untouched, so a recycled view keeps the previous item's
		// text.
		if (layout == null)
			return convertView;
		holder.name.setText(layout.layoutName);
		// Trailing zeros and dot are stripped from the price by rvZeroAndDot before the unit
		// string is appended.
		holder.price.setText(StringUtils.rvZeroAndDot(layout.totalPrice)
				+ getString(R.string.tv_million_wyuan));
		// The format string takes rooms, sitting rooms, toilets and area, in that order.
		holder.room.setText(String.format(mContext.getResources().getString(R.string.house_type_list_type),
				layout.roomNum, layout.getSitRoomNum(), layout.toiletNum,
				layout.area));
		return convertView;
	}

	class MViewHolder {
		TextView name;
		TextView price;
		TextView room;
	}

}

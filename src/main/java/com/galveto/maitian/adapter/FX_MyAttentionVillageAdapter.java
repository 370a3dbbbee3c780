/*
 * Binds one row per followed residential community: picture, name, household count, number of
 * units for sale and average second-hand price. Rows are recycled, so each bind sets the image and
 * every text again.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FX_MyAttentionHouseResponse;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;

public class FX_MyAttentionVillageAdapter extends BaseAdapter<FX_MyAttentionHouseResponse.DataInfo>{
	
	public FX_MyAttentionVillageAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fx_item_myattention_village, null);
			}
			HeadImageView img_house_photos = ViewHolder.get(convertView,R.id.img_house_photos);
			TextView tv_community_name = ViewHolder.get(convertView, R.id.tv_community_name);
			TextView tv_bus_area = ViewHolder.get(convertView, R.id.tv_bus_area);
			TextView tv_sum_room = ViewHolder.get(convertView, R.id.tv_sum_room);
			TextView tv_secondaverage_price = ViewHolder.get(convertView, R.id.tv_secondaverage_price);

			// The picture loads only when an area key is present. Otherwise the image is
			// cleared.
			if(!TextUtils.isEmpty(mList.get(position).getAreaKey())) {
				HttpClientConfig.finalBitmap_FX(mList.get(position).getCommunityPicUrl() , img_house_photos, mList.get(position).getAreaKey());
			} else {
				img_house_photos.setImageDrawable(null);
			}
			tv_community_name.setText(mList.get(position).getCommunityName());
			// Counts get their unit characters appended, for example 350 becomes "350户".
			tv_bus_area.setText(mList.get(position).getHouseTotal()+"户");
			// The int cast drops any fraction, so 12.9 shows as "12套". The price below is
			// truncated the same way.
			tv_sum_room.setText((int)(mList.get(position).getOnlineSales())+"套");
			tv_secondaverage_price.setText((int)(mList.get(position).getSecondAveragePrice())+"");
		return convertView;
	}
}

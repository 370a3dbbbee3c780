/*
 * Hot-community list. Each FX_CommunityHotReBean fills a row inflated from
 * fx_item_myattention_village, with prices shown as the bean gives them.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.FX_CommunityHotReBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;

/**
 * 热门小区列表：图片、小区名、在售套数、近一年成交均价、在售均价。
 */
public class FxCommunityHotReAdapter extends BaseAdapter<FX_CommunityHotReBean> {

	public FxCommunityHotReAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fx_item_myattention_village, null);
		}
		HeadImageView img_house_photos = ViewHolder.get(convertView, R.id.img_house_photos);
		TextView tv_community_name = ViewHolder.get(convertView, R.id.tv_community_name);
		TextView tv_bus_area = ViewHolder.get(convertView, R.id.tv_bus_area);
		TextView tv_sum_room = ViewHolder.get(convertView, R.id.tv_sum_room);
		TextView tv_secondaverage_price = ViewHolder.get(convertView, R.id.tv_secondaverage_price);
		FX_CommunityHotReBean bean = mList.get(position);
		// Passes the city code that is current at bind time to finalBitmap_FX.
		HttpClientConfig.finalBitmap_FX(bean.getCommunityPicUrl(), img_house_photos, Constants.CITY_CODE_CURRENT);
		tv_community_name.setText(bean.getReName());
		// Count and prices are joined as text, so 12 shows as 在售12套. The yearly price follows its
		// label with no unit added.
		tv_bus_area.setText("在售" + bean.getSaleHouNum() + "套");
		tv_sum_room.setText("近一年成交均价" + bean.getSoldYearUnitPrice());
		// The sale unit price is shown as given, with no label.
		tv_secondaverage_price.setText(bean.getSaleUnitPrice());
		return convertView;
	}
}

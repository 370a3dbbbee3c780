/*
 * Store-address search results, one address per row of spiner_item_layout.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.FxGetStoreRegionResponse;
import com.galveto.maitian.util.ViewHolder;

/**
 * 分销城市门店地图按地址搜索的结果列表：每行显示门店地址。
 */
public class FxStoreSearchResultAdapter extends BaseAdapter<FxGetStoreRegionResponse.FxStoreRegion> {

	public FxStoreSearchResultAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
		}
		TextView textView = ViewHolder.get(convertView, R.id.textView);
		// This is the only bound value, and recycled rows are reused as is, so each bind
		// overwrites the previous address.
		textView.setText(mList.get(position).getShopAdress());
		return convertView;
	}
}

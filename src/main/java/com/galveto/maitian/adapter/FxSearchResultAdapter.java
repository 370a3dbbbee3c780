/*
 * Search suggestions in rows inflated from new_house_spiner_item_layout, each showing a name and
 * an optional house count.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.FxSearchResultResponse;
import com.galveto.maitian.util.ViewHolder;

/**
 * 分销城市找房搜索框的联想结果：显示名称（无显示名时用关键字），有在售/在租套数时显示套数。
 */
public class FxSearchResultAdapter extends BaseAdapter<FxSearchResultResponse.FxSearchResult> {

	public FxSearchResultAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_house_spiner_item_layout, null);
		}
		TextView textView = ViewHolder.get(convertView, R.id.textView);
		TextView houseCount = ViewHolder.get(convertView, R.id.house_count);
		FxSearchResultResponse.FxSearchResult item = mList.get(position);
		// Shows the display name, or the key name when that is empty.
		textView.setText(TextUtils.isEmpty(item.getDISNAME()) ? item.getKEYNAME() : item.getDISNAME());
		// The sale count is preferred, then the rent count, so "" and "7" show 7套. If both are
		// empty the count is hidden, and visibility is set either way for recycled rows.
		String count = !TextUtils.isEmpty(item.getONLINESALES()) ? item.getONLINESALES() : item.getRENTONLINESALES();
		if (TextUtils.isEmpty(count)) {
			houseCount.setVisibility(View.GONE);
		} else {
			houseCount.setVisibility(View.VISIBLE);
			houseCount.setText(count + "套");
		}
		return convertView;
	}
}

/*
 * House-search suggestions in rows of new_house_spiner_item_layout. Each row shows a name and,
 * when the ONLINESALES count is present, that count labelled for sale or for rent according to
 * index.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.SearchResultResponse;
import com.galveto.maitian.util.ViewHolder;

import java.util.List;

/**
 * 北京找房搜索框的联想结果：显示名称，以及在售（租房为在租）套数。
 */
public class SearchResultAdapter extends BaseAdapter<SearchResultResponse.SearchResult> {

	private int index = 1;// 1二手房 2租房

	public SearchResultAdapter(Context context) {
		super(context);
	}

	/**
	 * index is stored before setList, so the rows drawn for the new list use the new label.
	 */
	public void setList(List<SearchResultResponse.SearchResult> list, int index) {
		this.index = index;
		setList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_house_spiner_item_layout, null);
		}
		TextView textView = ViewHolder.get(convertView, R.id.textView);
		TextView houseCount = ViewHolder.get(convertView, R.id.house_count);
		SearchResultResponse.SearchResult item = mList.get(position);
		textView.setText(TextUtils.isEmpty(item.getDISNAME()) ? item.getKEYNAME() : item.getDISNAME());
		// An empty count hides the label, and visibility is set either way for recycled rows.
		if (TextUtils.isEmpty(item.getONLINESALES())) {
			houseCount.setVisibility(View.GONE);
		} else {
			houseCount.setVisibility(View.VISIBLE);
			// index 2 with "15" shows 在租15套, and any other index, such as 1, shows 在售15套.
			houseCount.setText((index == 2 ? "在租" : "在售") + item.getONLINESALES() + "套");
		}
		return convertView;
	}
}

/*
 * Shows one school-district community per row: its name, average price per square metre,
 * second-hand listing count and building count. Each number is followed by its unit.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.SchoolInfoResponse;
import com.galveto.maitian.util.ViewHolder;

/**
 * @Description: 学区房小区列表适配器
 */

public class SchoolCommAdapter extends BaseAdapter<SchoolInfoResponse.Data.SchoolSeatList> {
	/**
	 * Holds a copy of the constructor's context; getView uses only the inflater and the list.
	 */
	Context context;

	public SchoolCommAdapter(Context mContext) {
		super(mContext);
		this.context = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ada_school_comm_item,null);
		}
		//小区名称
		TextView tvCommunity = ViewHolder.get(convertView, R.id.school_comm_name);
		//小区均价
		TextView tvAveragePrice = ViewHolder.get(convertView, R.id.school_comm_price_average);
		//二手房源个数
		TextView tvHouseNum = ViewHolder.get(convertView, R.id.school_house_online);
		//楼栋个数
		TextView tvSeatNUm = ViewHolder.get(convertView, R.id.school_house_count);
		
		// 当为空时，直接返回
		if (mList.get(position) == null) {
			// A null entry skips all binding, so the row is returned with whatever text its reused
			// views already carried.
			return convertView;
		}

		// 小区名称
		tvCommunity.setText(mList.get(position).getRe_name());
		//均价
		tvAveragePrice.setText(mList.get(position).getSalePriceZX() + "元/平");
		//二手房源个数
		tvHouseNum.setText(mList.get(position).getHouNum() + "套");
		//楼栋个数
		tvSeatNUm.setText(mList.get(position).getSeatNum() + "栋");
		
		return convertView;
	}

}

/*
 * Shows a community's past sales, one item_community_sales row per record, with layout and
 * direction, floor, price over area, broker name and sale time. The broker name is coloured by
 * whether the broker has an ID and status "1". Tapping the name opens the broker's detail screen
 * after logging an analytics event.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.GardenInfoResponse;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;

public class CommunitySalesAdapter extends BaseAdapter<GardenInfoResponse.CommunitySales>{

	/**
	 * Picks the analytics event on a broker tap: 1, the default, logs the community-detail event,
	 * and any other value logs the history-deal event.
	 */
	private int flags=1;
	
	

	public CommunitySalesAdapter(Context context) {
		super(context);
	}
	
	public CommunitySalesAdapter(Context context,int flags) {
		super(context);
		this.flags=flags;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_community_sales, null);
		} else {
			view = convertView;
		}
		TextView tv_layout = ViewHolder.get(view, R.id.chengjiao_chao_xiang);
		TextView tv_floor = ViewHolder.get(view, R.id.chengjiao_lou_ceng);
		TextView tv_price = ViewHolder.get(view, R.id.chengjiao_money);
		TextView tv_consultant = ViewHolder.get(view, R.id.chengjiao_name);
		TextView tv_date = ViewHolder.get(view, R.id.chengjiao_time);
		// An empty layout list leaves the room count out.
		tv_layout.setText((mList.get(position).getHouseInfo().getLayout().isEmpty() ? "" : mList.get(position).getHouseInfo().getLayout().get(0)+getString(R.string.shi))+" "+mList.get(position).getHouseInfo().getDirection());
		tv_floor.setText(mList.get(position).getHouseInfo().getFloor());
		// Price and area share one view: the sale price as given, a slash, then the area formatted
		// by getDoubleCast with the ping suffix.
		tv_price.setText(mList.get(position).getSalesPrice()+"/"+StringUtils.getDoubleCast(mList.get(position).getHouseInfo().getAreaSize())+getString(R.string.ping));
		// A broker whose name equals the customer_service string is shown as "- -".
		if(getString(R.string.customer_service).equals(getItem(position).getBrokerInfo().getBrokerName())){
			tv_consultant.setText("- -");
		}else{
		tv_consultant.setText(mList.get(position).getBrokerInfo().getBrokerName());
		}
		// The name is red only when the broker has an ID and status "1"; an empty ID or any other
		// status gives black_40.
		if(TextUtils.isEmpty(getItem(position).getBrokerInfo().getBrokerID())){
			tv_consultant.setTextColor(mContext.getResources().getColor(R.color.black_40));
		}else if("1".equals(mList.get(position).getBrokerInfo().getStatus())){
			tv_consultant.setTextColor(mContext.getResources().getColor(R.color.tab_red));
		}else{
			tv_consultant.setTextColor(mContext.getResources().getColor(R.color.black_40));
		}
		tv_date.setText(mList.get(position).getSalesTime());
		
		//点击经纪人名字进入经纪人详情
		tv_consultant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing when the broker ID is empty or the status is "0". Any other
				// status, including ones drawn in black_40, still opens the detail screen.
				if(TextUtils.isEmpty(getItem(position).getBrokerInfo().getBrokerID())){
					return;
				}
				if("0".equals(mList.get(position).getBrokerInfo().getStatus())){
					return;
				}
				if(flags==1){
					BaseActivity.toYMCustomEvent(mContext,"CommunityDetailOfHistoryDealBrokerNameClicked");
				}else{
					BaseActivity.toYMCustomEvent(mContext,"HistoryDealOfBrokerNameClicked");
				}

				Intent in = new Intent(mContext, ConsultantInfoActivity.class);
				in.putExtra("BorkerID", getItem(position).getBrokerInfo().getBrokerID());
				mContext.startActivity(in);
			}
		});

		return view;
	}

}

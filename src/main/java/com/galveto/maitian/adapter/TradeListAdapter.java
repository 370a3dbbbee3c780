/*
 * Binds each signed trade into a row showing a buy or sell icon, property, signing date and bid
 * price, plus one nested view per note built by TradeViewHolder. Tapping the row opens the trade
 * progress screen with that trade's sign and company ids, while taps on the notes area are
 * consumed there and do not open it.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.TradeListActivity;
import com.galveto.maitian.activity.TradeProgressActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.NoteListBean;
import com.galveto.maitian.bean.TradeListBean;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.viewholder.TradeViewHolder;

public class TradeListAdapter extends BaseAdapter<TradeListBean> {

	public TradeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated without a parent, so layout parameters on the item layout's root are not
			// applied from XML.
			convertView = mInflater.inflate(R.layout.item_trade, null);
		}
		ImageView sign = ViewHolder.get(convertView, R.id.img_sign);
		TextView title = ViewHolder.get(convertView, R.id.tv_title);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		TextView money = ViewHolder.get(convertView, R.id.tv_money);
		LinearLayout content = ViewHolder.get(convertView, R.id.ll_content);
		LinearLayout root = ViewHolder.get(convertView, R.id.ll_root_view);
		
		// Only 1 (buy) and 2 (sell) set an icon; any other value leaves whatever image the view
		// already holds.
		if(mList.get(position).buyOrSell == 1){
			sign.setImageResource(R.drawable.icon_buy);
		}else if(mList.get(position).buyOrSell == 2){
			sign.setImageResource(R.drawable.icon_sell);
		}
		
		title.setText(mList.get(position).propertyUnit);
		time.setText("签约日期：" + mList.get(position).signDate);
		money.setText(mList.get(position).bidPrice);
		// Copied into final locals so the click listeners keep this row's ids even after the view
		// is rebound to another trade.
		final String signId =  mList.get(position).id;
		final String companyId = mList.get(position).companyId;
		
		if(mList.get(position).noteList != null && mList.get(position).noteList.size() > 0){
			content.setVisibility(View.VISIBLE);
			// Emptied before re-adding so a recycled row does not keep the previous trade's notes.
			content.removeAllViews();
			for(NoteListBean bean : mList.get(position).noteList ){
				TradeViewHolder holder = new TradeViewHolder(mContext, bean,signId,companyId);
				content.addView(holder.getView(content));
			}
		}else{
			content.setVisibility(View.GONE);
		}
		
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//交易流程
				mContext.startActivity(new Intent(mContext, TradeProgressActivity.class).
						putExtra("trade_signId", signId).putExtra("trade_companyId", companyId));
				// Closes the list screen when it is the host, so going back from the progress
				// screen does not return to this list.
				if(mContext instanceof TradeListActivity){
					((TradeListActivity) mContext).finish();
				}
			}
		});
		
		// The empty listener makes the notes area clickable, so taps there are consumed and never
		// reach the row listener.
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拦截点击，不触发外层跳转
			}
		});
		
		
		return convertView;
	}
}

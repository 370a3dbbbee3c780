/*
 * Fills one row per followed consultant with head photo, star level, name, follow count, years of
 * service, second-hand and rental deal counts and service areas, and wires up its chat icon.
 * Tapping chat opens ChatActivity when the user is logged in. Otherwise it opens LoginActivity
 * with the same broker extras. The Str field is shared by all rows and is rewritten whenever a row
 * with service cycles is bound.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.ChatActivity;
import com.galveto.maitian.activity.LoginActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.AttentionHouseConsultantsResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.RoundImageView;

public class MyAttentionHouseConAdapter extends BaseAdapter<AttentionHouseConsultantsResponse.Consultants> {
	Context context;
	private int type;
	RatingBar ratingBar;
	public MyAttentionHouseConAdapter(Context context){
		super(context);
		this.context = context;
	}
	String Str = "暂无商圈信息";
	Handler mhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String name = mList.get(type).getServiceCycles().toString();
			String value = "";
			
			for(int i= 0 ; i < mList.get(type).getServiceCycles().size() ; i++){
				String cycleName = mList.get(type).getServiceCycles().get(i).getCycleName();
				value += "|"+cycleName;
			}
			
			
			Str = "["+name+"]"+value;
		
		}
		
	};
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
	if (convertView == null) {
			
			// Inflating against parent with attachToRoot false keeps the row's layout params from
			// the XML without adding the row to the list yet.
			convertView = mInflater.inflate(R.layout.item_attention_consult, parent, false);	
	}
	
	RoundImageView headimg = ViewHolder.get(convertView, R.id.item_fragment_consult_headimg);
	RatingBar bar = ViewHolder.get(convertView, R.id.item_fragment_consult_ratingbar);
	TextView username = ViewHolder.get(convertView, R.id.item_fragment_consult_username);
	TextView dealAndRent = ViewHolder.get(convertView, R.id.item_fragment_consult_deal_sell);
	TextView addresslayout = ViewHolder.get(convertView, R.id.item_fragment_consult_service_tv);
	TextView address = ViewHolder.get(convertView, R.id.item_fragment_consult_service);
	TextView consult_see=ViewHolder.get(convertView, R.id.tv_consult_see);
	TextView consult_year=ViewHolder.get(convertView, R.id.tv_consult_year_value);
	ImageView chat = ViewHolder.get(convertView, R.id.item_fragment_consult_chat);
	
	final String headImg = mList.get(position).getBrokerPic();
	HttpClientConfig.finalBitmap(headImg, headimg);

	// The level is cut to an int before it drives the rating bar, so 3.8 draws as level 3.
	int level = (int)mList.get(position).getBrokerSales().getBrokersLevel();
	bar.setLeve(level);
	username.setText(mList.get(position).getBrokerName());
	
	
	consult_see.setText(mList.get(position).getBrokerSales().getFollowCount()+"");
	consult_year.setText(mList.get(position).getBrokerSeniority()+"年");
	
	// With 5 second-hand and 2 rental transactions this reads 二手(5)|租房(2).
	String sell = "二手("+mList.get(position).getBrokerSales().getCustomerTransactions()+")"
			+"|租房("+mList.get(position).getBrokerSales().getCustomerTransactionsRent()+")";
	
	dealAndRent.setText(sell);
	
	// The region comes from the first cycle only, and cycle names are joined with a bar, so cycles
	// A and B in region R give [R]A|B. With no cycles, both the label and the value are hidden.
	if (!ListUtil.isEmpty(mList.get(position).getServiceCycles())) {
		address.setVisibility(View.VISIBLE);
		addresslayout.setVisibility(View.VISIBLE);
		String name = mList.get(position).getServiceCycles().get(0).getRegionName();
		String value = "";
		for(int i= 0 ; i < mList.get(position).getServiceCycles().size() ; i++){
			String cycleName = mList.get(position).getServiceCycles().get(i).getCycleName();
			if (i == 0) {
				value = cycleName;
			}else {
				value = value + "|"+cycleName;
			}
		}
		Str = "["+name+"]"+value;
		address.setText(Str);
	}else {
		address.setVisibility(View.GONE);
		addresslayout.setVisibility(View.GONE);
	}
	
	// A new listener is set on every bind, so a reused row opens the chat for its current
	// position, which the listener captures as final.
	chat.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Taps that come too soon after the last one are ignored, and each accepted tap is
			// logged as a custom event before the login check.
			if (!RepeatClickUtils.isFastDoubleClick()) {
				BaseActivity.toYMCustomEvent(mContext, "MyBrokerOfDirectMessageClicked");
				if (new IsLogin(mContext).isLogin()) {
					Intent intent = new Intent(mContext,ChatActivity.class);
					intent.putExtra("BorkerID", mList.get(position).getBrokerID());
					intent.putExtra("secretaryName", mList.get(position).getBrokerName());
					// The chat user id is the broker ID with broker_ in front, so ID 42 becomes
					// broker_42, and the level is passed as an integer string.
					intent.putExtra("userId", "broker_"+mList.get(position).getBrokerID());
					intent.putExtra("headerImg", mList.get(position).getBrokerPic());
					intent.putExtra("brokersLevel", (int)mList.get(position).getBrokerSales().getBrokersLevel()+"");
					mContext.startActivity(intent);
				}else {
					Intent it=new Intent(mContext, LoginActivity.class);
					it.putExtra("BorkerID", mList.get(position).getBrokerID());
					it.putExtra("secretaryName", mList.get(position).getBrokerName());
					it.putExtra("userId", "broker_"+mList.get(position).getBrokerID());
					it.putExtra("headerImg", mList.get(position).getBrokerPic());
					it.putExtra("brokersLevel", (int)mList.get(position).getBrokerSales().getBrokersLevel()+"");
					// This marks the login as started from the broker chat button; the other
					// extras match those sent to ChatActivity.
					it.putExtra("where_from_login", 1);
					mContext.startActivity(it);
				}
			}
			
		}
	});
	
	
		
		return convertView;
	}
	
	
}

/*
 * Fills item_community_sonsultant rows with a broker's photo, name, phone number, viewing count
 * and star rating, and handles taps on the phone number. getView stores the row position as the
 * phone view's tag and registers the adapter itself as its click listener. onClick reads that tag
 * back to find the broker. A phone tap records a custom event and a server event log, then passes
 * the number to the hosting FX_CommunityInfoActivity and shows a call dialog only when the context
 * is that activity.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.RatingBar;

public class CommentCounselorAdapter extends BaseAdapter<CommInfoResponse.Data.CommunityInfo.ExcellentBrokerList> implements View.OnClickListener {

	private Context context;
	/**
	 * Number of the broker last tapped, written in onClick before phoneTask reads it through
	 * toCallPhone.
	 */
	private String telStr;

	/**
	 * msg and houseCode are accepted but not stored, so this acts like the one-argument
	 * constructor.
	 */
	public CommentCounselorAdapter(Context context,int msg,String houseCode) {
		super(context);
		this.context=context;
	}

	public CommentCounselorAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_community_sonsultant,
					null);
		}
		ImageView img_headImage = ViewHolder.get(view, R.id.counselor_headimage);
		TextView tv_consult_name = ViewHolder.get(view, R.id.act_consultinfo_username);
		TextView tv_consultant_telephone=ViewHolder.get(view, R.id.act_consultinfo_tele);
		// The tag and listener are set before the null check below, so even a row for a null item
		// carries the current position that onClick uses to index mList.
		tv_consultant_telephone.setTag(position);
		tv_consultant_telephone.setOnClickListener(this);
		TextView tv_consult_see=ViewHolder.get(view, R.id.act_consultinfo_see);
		RatingBar ratBar=ViewHolder.get(view, R.id.act_consultinfo_ratingbar);
		LinearLayout ll_leavemessage=ViewHolder.get(view, R.id.counselor_message);
		// A null item returns the row with its other views left as they were from their last use.
		if (mList.get(position) == null) {
			return view;
		}
		if (!TextUtils.isEmpty(mList.get(position).getWork_Photo()) && mList.get(position).getWork_Photo().contains("no_pic.jpg")) {
			HttpClientConfig.finalBitmap(mList.get(position).getWork_Photo(), img_headImage,R.drawable.defalut_counselor);
		} else {
			HttpClientConfig.finalBitmap(mList.get(position).getWork_Photo(), img_headImage,R.drawable.defalut_counselor);
		}
		tv_consult_name.setText(mList.get(position).getPerName());
		tv_consultant_telephone.setText(mList.get(position).getPerTel());
		tv_consult_see.setText(mList.get(position).getLookPlanNum());
		// The star level arrives as a string; Integer.parseInt throws NumberFormatException if it
		// is null or not a whole number.
		ratBar.setLeve(Integer.parseInt(mList.get(position).getPerStarLevel()));
		// The leave-message block is hidden on every bind.
		ll_leavemessage.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.counselor_message:
			CommInfoResponse.Data.CommunityInfo.ExcellentBrokerList consultant = mList.get((Integer) v.getTag());
			Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
			intent.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
			intent.putExtra("AreaValue", Constants.CITY_VALUE_CURRENT);
			intent.putExtra("BorkerID", mList.get((Integer) v.getTag()).getID());
			context.startActivity(intent);
			break;
		case R.id.act_consultinfo_tele:
			// Any exception from these steps, including a missing tag unboxed to int, is caught
			// and printed, and no dialog is shown.
			try {
				// When the current city code equals FZ_CODE the FZ event name is logged; every
				// other city logs the XM name.
				if(Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					BaseActivity.toYMCustomEvent(context, "FZCellDetailsBrokerPhoneCount");
				}else{
					BaseActivity.toYMCustomEvent(context, "XMCellDetailsBrokerPhoneCount");
				}
				SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_COMMUNITYINFO_NORMAL, Constants.EVENT_TYPE_PHONE, mList.get((Integer) v.getTag()).getID(), MyPerference.getUserId(), "", Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_COMMUNITYINFO_FX, Constants.EVENT_URL_COMMINFO_COMM_PHONE));
				telStr = mList.get((Integer) v.getTag()).getPerTel();
				if(context instanceof FX_CommunityInfoActivity){
					((FX_CommunityInfoActivity) context).setTelStr(telStr);
				}
				phoneTask();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Other hosts still get both event logs but no call prompt.
	 */
	private void phoneTask(){
		if(context instanceof FX_CommunityInfoActivity){
			toCallPhone();
		}
	}
	
	private void toCallPhone() {
		SystemUtils.showPhoneDialog(context, telStr, telStr);
	}

}

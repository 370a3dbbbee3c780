/*
 * Lists tourist messages for the customer-source helper screen, one row per saved message model.
 * Each bind fills in the name, the time and the new-message dot, clears the four tag fields, then
 * sends a request for this tourist's tags. When the request succeeds, the first tag record is
 * applied on the UI thread, but only if the row still shows the same tourist. Tapping the chat
 * area logs an event, marks the message as read in the local store, and opens the chat screen.
 */
package com.galveto.maitian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ChatActivity;
import com.galveto.maitian.activity.FX_TouristTrackActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.FX_BiaoQianResponse;
import com.galveto.maitian.dao.FX_SaveYouKeMsgDao;
import com.galveto.maitian.dao.model.FX_SaveYoukeMessageModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.util.DateUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Date;

import org.apache.http.Header;

public class FX_KeYuanHelperAdapter extends BaseAdapter<FX_SaveYoukeMessageModel> {

	private Context context;
	private Activity activity;

	public FX_KeYuanHelperAdapter(Context context) {
		super(context);
		// The context must be an Activity, because getBiaoQian posts its view updates through it.
		// Any other context makes this cast throw.
		activity = (Activity) context;
		this.context = context;
		saveYouKeMsgDao = new FX_SaveYouKeMsgDao(context);
		// Read from the "uid" preference, with an empty string as the default.
		brokerId = new MyPerference(context).getString("uid", "");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.act_item_keyuanhelper_msg, parent, false);
		}
		ImageView iv_is_new_msg = (ImageView) convertView.findViewById(R.id.iv_is_new_msg);
		TextView tv_youke_name = (TextView) convertView.findViewById(R.id.tv_youke_name);
		LinearLayout li_to_chat = (LinearLayout) convertView.findViewById(R.id.li_to_chat);

		LinearLayout li_details = (LinearLayout) convertView.findViewById(R.id.li_details);
		LinearLayout li_bus_area = (LinearLayout) convertView.findViewById(R.id.li_bus_area);
		LinearLayout li_village = (LinearLayout) convertView.findViewById(R.id.li_village);
		LinearLayout li_price = (LinearLayout) convertView.findViewById(R.id.li_price);
		LinearLayout li_house_type = (LinearLayout) convertView.findViewById(R.id.li_house_type);

		TextView tv_bus_area = (TextView) convertView.findViewById(R.id.tv_bus_area);
		TextView tv_village = (TextView) convertView.findViewById(R.id.tv_village);
		TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		TextView tv_house_type = (TextView) convertView.findViewById(R.id.tv_house_type);
		TextView tv_msg_time = (TextView) convertView.findViewById(R.id.msg_time);
		final FX_SaveYoukeMessageModel model = getItem(position);
		// The stored message time is turned into a Date and formatted for display by DateUtil.
		Date msgTime = new Date(model.getMsgTime());
		tv_msg_time.setText(DateUtil.formatDateToConversation(context, msgTime));
		// A tourist with no name shows the string resource tv_noname instead.
		tv_youke_name.setText(TextUtils.isEmpty(model.getTouristName())?context.getString(R.string.tv_noname):model.getTouristName());
		if (model.isNewMsg()) {
			iv_is_new_msg.setVisibility(View.VISIBLE);
		} else {
			iv_is_new_msg.setVisibility(View.GONE);
		}
		li_details.setVisibility(View.VISIBLE);
		// Every bind clears the tags and sends one request. A reply for a tourist the row no longer
		// shows is dropped.
		tv_bus_area.setText("");
		tv_village.setText("");
		tv_price.setText("");
		tv_house_type.setText("");
		li_bus_area.setVisibility(View.GONE);
		li_village.setVisibility(View.GONE);
		li_price.setVisibility(View.GONE);
		li_house_type.setVisibility(View.GONE);
		getBiaoQian(Constants.CITY_VALUE_CURRENT, model.getSenderId(), isPerIdentity, tv_bus_area, tv_village, tv_price, tv_house_type, li_bus_area, li_village, li_price, li_house_type);

		li_to_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_KYXZS_TOTALTRACE,
						Constants.EVENT_TYPE_SIXIN, MyPerference.getUserId(), "",
						"", Constants.CITY_CODE_CURRENT,
						Constants.EVENT_PAGE_KEYUANHELPER, Constants.EVENT_ACT_KEYUANHELPER));
				// Marks the message as read by its emob account before the chat opens.
				saveYouKeMsgDao.updateItemIsNewMsg(model.getHxEmobAccount(), false);
				Intent intent = new Intent(context, ChatActivity.class);
				/**
				 * isPerIdentity：代表是否是经纪人身份查看消息
				 * perId：游客ID
				 *
				 */
				intent.putExtra("isPerIdentity", 0);
				intent.putExtra("perId", model.getSenderId());
				intent.putExtra("userId", model.getHxEmobAccount());
				// "3" is the secretary type sent for tourist chats; the broker list sends "2".
				intent.putExtra("secretaryType", "3");
				intent.putExtra("secretaryName", model.getTouristName());
				intent.putExtra("BorkerID", "");
				intent.putExtra("headerImg", "");
				intent.putExtra("brokersLevel", "");
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Local store of saved tourist messages. The click handler uses it to clear the new-message
	 * flag.
	 */
	private FX_SaveYouKeMsgDao saveYouKeMsgDao;
	private String brokerId;

	/**
	 * Passed as is to the tag request for every row.
	 */
	private String isPerIdentity = "0";

	private void getBiaoQian(String cityId, final String perId, String isPerIdentity, final TextView tv_bus_area,
							 final TextView tv_village, final TextView tv_price, final TextView tv_house_type, final LinearLayout li_bus_area, final LinearLayout li_village, final LinearLayout li_price, final LinearLayout li_house_type) {
		// The tourist id is stored as the tag of the business-area view. This tag is what the
		// UI-thread check later compares against, so a recycled row keeps only the latest
		// request's reply.
		tv_bus_area.setTag(perId);
		APIClient.getBiaoQian(mContext, cityId, perId, isPerIdentity, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					// A malformed body, or a null result from Gson, throws here or at isSuccess,
					// and is caught below, leaving the row cleared.
					final FX_BiaoQianResponse response = gson.fromJson(responseString, FX_BiaoQianResponse.class);
					if (response.isSuccess()) {
						// An empty data list leaves the fields cleared. Otherwise only the first
						// record is used.
						if (!ListUtils.isEmpty(response.getData())) {

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (!TextUtils.equals(perId, (String) tv_bus_area.getTag())) {
										return;
									}
									// Each tag's layout visibility is left to
									// FX_TouristTrackActivity.setLinViewVisible, based on that
									// tag's value.
									FX_TouristTrackActivity.setLinViewVisible(response.getData().get(0).getCycleName(), li_bus_area);
									FX_TouristTrackActivity.setLinViewVisible(response.getData().get(0).getCommunityName(), li_village);
									FX_TouristTrackActivity.setLinViewVisible(response.getData().get(0).getPrice(), li_price);
									FX_TouristTrackActivity.setLinViewVisible(response.getData().get(0).getHouseType(), li_house_type);

									tv_bus_area.setText(response.getData().get(0).getCycleName());
									tv_village.setText(response.getData().get(0).getCommunityName());
									tv_price.setText(response.getData().get(0).getPrice());
									tv_house_type.setText(response.getData().get(0).getHouseType());
								}
							});
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			// On failure nothing changes, and the row keeps the tags cleared at bind.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
								  Throwable throwable) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});

	}

}

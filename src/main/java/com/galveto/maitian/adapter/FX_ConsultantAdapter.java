/*
 * Binds one row per broker in a list: photo, star rating, name, sale, rent and viewing counts, and
 * the service areas the broker covers, grouped by region. Each row's chat icon gets a click
 * listener when the row is bound. A tap logs tracking events, then asks the IM helper whether the
 * broker is online. The callback either opens a one-to-one chat, sends the user to the login
 * screen with the chat details attached, or shows a toast.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.FX_ConsultantListInfoResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.ConsultantRoundImageView;
import com.galveto.maitian.view.RatingBar;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FX_ConsultantAdapter extends BaseAdapter<FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean> {

	public FX_ConsultantAdapter(Context context) {
		super(context);
	}




	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A recycled row keeps whatever the previous broker left in it, so every field below is
		// set again on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fx_item_fragment_consult, parent, false);
		}
		ConsultantRoundImageView iv_image = ViewHolder.get(convertView, R.id.item_fragment_consult_headimg);
		RatingBar rb_stars = ViewHolder.get(convertView, R.id.item_fragment_consult_ratingbar);
		TextView userName = ViewHolder.get(convertView, R.id.item_fragment_consult_username);
		TextView tv_deal_sell = ViewHolder.get(convertView, R.id.item_fragment_consult_deal_sell);
		TextView tv_see = ViewHolder.get(convertView, R.id.item_fragment_consult_see);
		TextView tv_service = ViewHolder.get(convertView, R.id.item_fragment_consult_service);
		TextView tv_rent = ViewHolder.get(convertView, R.id.item_fragment_consult_deal_rent);
		TextView tv_rent_text = ViewHolder.get(convertView, R.id.item_fragment_consult_deal_rent_text);
		ImageView imgChat = ViewHolder.get(convertView, R.id.item_fragment_consult_chat);
		// A null entry skips the text and image updates, so the recycled views keep their old
		// content, but the chat listener is still attached.
		if (mList.get(position) != null) {
			HttpClientConfig.finalBitmap(mList.get(position).getBrokerPic(), iv_image, R.drawable.defalut_counselor);
			// perStarLevel should be an integer string. Null, empty or other text shows zero stars.
			int starLevel = 0;
			try {
				starLevel = Integer.parseInt(mList.get(position).getPerStarLevel());
			} catch (NumberFormatException e) {
			}
			rb_stars.setLeve(starLevel);
			userName.setText(mList.get(position).getBrokerName());
			// A count of "12" shows as "(12)". Null or empty shows "(0)" rather than "()".
			if(TextUtils.isEmpty(mList.get(position).getPerHouNum())){
				tv_deal_sell.setText("(0)");
			}else{
				tv_deal_sell.setText("("+mList.get(position).getPerHouNum()+")");
			}
			// The rent count is an int, so a missing one shows as (0).
			tv_rent.setText("("+mList.get(position).getRentNum()+")");
			// INVISIBLE hides the rent count but keeps its space, so the other columns stay where
			// they are in cities that do not show rentals.
			if(!Constants.CITY_SHOW_RENT_HOUSE_CURRENT){
				tv_rent.setVisibility(View.INVISIBLE);
				tv_rent_text.setVisibility(View.INVISIBLE);
			}else{
				tv_rent.setVisibility(View.VISIBLE);
				tv_rent_text.setVisibility(View.VISIBLE);
			}
			tv_see.setText("("+mList.get(position).getBrokerPlanlookNum()+")");
			// Starts empty so that a broker with no service cycles clears any text left in a
			// recycled row.
			String tv_fu = "";
			if(!ListUtil.isEmpty(mList.get(position).getServiceCycles())){
				List<String> areaNames = new ArrayList<String>();
				List<String> groups = new ArrayList<String>();
				for(int i=0;i<mList.get(position).getServiceCycles().size();i++){

					String areaName = mList.get(position).getServiceCycles().get(i).getRegionName();
					String cycleName = mList.get(position).getServiceCycles().get(i).getCycleName();

					//同一区域的商圈用","连接到该区域的"[区域]商圈"后面
					int areaIndex = TextUtils.isEmpty(areaName) ? -1 : areaNames.indexOf(areaName);
					// An empty region name always gets -1, so each such cycle becomes its own
					// "[]cycle" group instead of being merged.
					if(areaIndex >= 0){
						groups.set(areaIndex, groups.get(areaIndex)+","+cycleName);
					}else{
						areaNames.add(areaName);
						groups.add("["+areaName+"]"+cycleName);
					}

				}
				// Cycles (A,x), (B,y), (A,z) build groups "[A]x,z" and "[B]y", which are joined to
				// "[A]x,z|[B]y".
				tv_fu = TextUtils.join("|", groups);
			}
			tv_service.setText(tv_fu);
		}
		imgChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Two events are logged that differ only in the last argument. Both come before
				// the double-click check, so every tap is logged, even one that is then ignored.
				SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_BROKER_LIST_SEARCH,
						Constants.EVENT_TYPE_SIXIN, mList.get(position).getBrokerID(), MyPerference.getUserId(), "",
						Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERLIST, Constants.EVENT_URL_CHAT));
				SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_BROKER_LIST_SEARCH,
						Constants.EVENT_TYPE_SIXIN, mList.get(position).getBrokerID(), MyPerference.getUserId(), "",
						Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERLIST, Constants.EVENT_URL_CHAT_BROKER));
				// Only the FZ and XM city codes record a custom event; other cities skip it.
				if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					BaseActivity.toYMCustomEvent(mContext,"FZBrokerListMessageCount");
				}else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					BaseActivity.toYMCustomEvent(mContext,"XMBrokerListMessageCount");
				}


				if (RepeatClickUtils.isFastDoubleClick()) {
					return;
				}

				// The callback uses the entry read when the tap happened.
				final FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean bean = mList.get(position);
				// The online state is looked up by the broker's NIM id, and the reply comes back
				// through the callback.
				NimUserHelper.getInstance().isNimOnline(bean.getNimId(), new ContactOnlineCallback() {

					@Override
					public void onlineCallback(boolean isOnline, boolean hasLogin, boolean isAppOnBackGround) {

						if(isOnline && !TextUtils.isEmpty(bean.getNimId())) {
							// While the app is in the background the tap is dropped silently, with
							// no toast.
							if (isAppOnBackGround) {
								return;
							}else {
								String imAccount = bean.getNimId();
								P2PUserInfo info = new P2PUserInfo();
								info.setBorkerID(bean.getBrokerID());
								info.setSecretaryName(bean.getBrokerName());
								info.setUserId(bean.getEmobUserName());
								info.setHeaderImg(bean.getBrokerPic());
								// A null star level becomes the text "null" through string
								// concatenation.
								info.setBrokersLevel(bean.getPerStarLevel()+"");
								info.setSecretaryType("2");
								info.setAccount(imAccount);

								// A user who is not logged in is sent to the login screen with the
								// chat details attached, so login can go on to open this chat.
								if (hasLogin) {
									SessionHelper.startP2PSession(mContext, info);
								} else {
									Intent intent = new Intent(mContext, FX_LoginActivity.class);
									intent.putExtra("where_from_login",1);
									intent.putExtra("p2pUserInfo",info);
									mContext.startActivity(intent);
								}
							}

						} else {
							// Shown when the broker is offline or has no NIM id.
							Toast.makeText(mContext,R.string.hx_chat_tishi,Toast.LENGTH_SHORT).show();
						}

					}

				});

			}
		});
		return convertView;
	}

	


}

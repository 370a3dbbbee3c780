/*
 * Binds rows for followed housing consultants, each showing avatar, position, name, viewing count,
 * years of experience, star rating and service areas, with a message button. Labels and avatar
 * loading depend on the item's area key, and the service cycles are merged into one string grouped
 * by region. The message button records analytics and server events, then checks online status
 * through NimUserHelper and opens a one-to-one chat session only when the consultant is online and
 * has a chat id.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.FX_AttentionHouseConsultantsResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.ShapeImageView;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

/**
 * 房讯我的关注顾问Adapter
 */
public class FX_AttentionConsultantAdapter extends BaseAdapter<FX_AttentionHouseConsultantsResponse.DataInfo>{

	/**
	 * Scratch holder for the joined service-area text, cleared again right after it is shown.
	 */
	private String Str = "";
	public FX_AttentionConsultantAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.fx_item_attention_consults, parent, false);
		}
		
		TextView item_fragment_consult_position = ViewHolder.get(convertView, R.id.tv_post);//岗位
		TextView congyeyear_text = ViewHolder.get(convertView, R.id.item_fragment_congyeyear_text);
		congyeyear_text.setText("从业年限：");
		ShapeImageView item_fragment_consult_headimg = ViewHolder.get(convertView, R.id.item_fragment_consult_headimg);//头像
		RatingBar item_fragment_consult_ratingbar = ViewHolder.get(convertView, R.id.item_fragment_consult_ratingbar);//星级
		// The rating, and the service area text below, are reset before the null-item check, so a
		// recycled row does not keep a previous consultant's values.
		item_fragment_consult_ratingbar.setLeve(0);
		TextView item_fragment_consult_username = ViewHolder.get(convertView, R.id.item_fragment_consult_username);//用户名
		TextView item_fragment_consult_see = ViewHolder.get(convertView, R.id.item_fragment_consult_see);//带看
		TextView tv_fileld = ViewHolder.get(convertView,R.id.item_fragment_consult_service);//商圈区域
		tv_fileld.setText("");
		ImageView item_fragment_consult_chat = ViewHolder.get(convertView, R.id.item_fragment_consult_chat);//私信
		TextView item_fragment_consult_service_tv = ViewHolder.get(convertView,R.id.item_fragment_consult_service_tv);//服务范围
		TextView item_fragment_congyeyear = ViewHolder.get(convertView,R.id.item_fragment_congyeyear);//从业年限
		TextView item_fragment_consult_see_text = ViewHolder.get(convertView, R.id.item_fragment_consult_see_text);//带看
		// A null item leaves the row with only the resets above and no click listener set.
		if(mList.get(position) == null)
			return convertView;
		// Any exception while binding, for example Integer.parseInt on a star level that is not an
		// integer, is printed, and the remaining fields keep their earlier values; the chat
		// listener below is still set.
		try {
		item_fragment_consult_position.setText(TextUtils.isEmpty(mList.get(position).getPositionName()) ? "" : mList.get(position).getPositionName());
		// With an empty area key, neither the avatar nor the viewing and service labels are set
		// for this row.
		if(!TextUtils.isEmpty(mList.get(position).getAreaKey())){
			HttpClientConfig.finalBitmap_FX(mList.get(position).getBrokerPic(), item_fragment_consult_headimg,R.drawable.defalut_counselor,mList.get(position).getAreaKey());
			// The BJ_CODE area gets the completed-viewings and service-range labels; every other
			// area gets the recent-viewings and service-district labels.
			if(Constants.BJ_CODE.equals(mList.get(position).getAreaKey())){
				item_fragment_consult_see_text.setText("完成带看：");
				item_fragment_consult_service_tv.setText("服务范围：");
			}else{
				item_fragment_consult_see_text.setText("近期带看：");
				item_fragment_consult_service_tv.setText("服务商圈：");
			}
		}
		item_fragment_consult_username.setText(mList.get(position).getBrokerName());
		item_fragment_consult_see.setText(mList.get(position).getBrokerPlanlookNum() + "次");
		item_fragment_congyeyear.setText(mList.get(position).getBrokerSeniority() + "年");
			if(!ListUtil.isEmpty(mList.get(position).getServiceCycles())){
				List<String> regions = new ArrayList<String>();
				List<String> groups = new ArrayList<String>();
				for(int i = 0;i<mList.get(position).getServiceCycles().size();i++){
					String region =  mList.get(position).getServiceCycles().get(i).getRegionName();
					String name =  mList.get(position).getServiceCycles().get(i).getCycleName();

					// Entries are grouped by region. The first entry is "[region]name". A later
					// entry whose region already appears adds ",name" to that region's group, and a
					// new region adds "|[region]name". For example, (A,x), (A,y), (B,z) gives "[A]x,y|[B]z".
					int idx = TextUtils.isEmpty(region) ? -1 : regions.indexOf(region);
					// An empty or null region gives an index of -1, so such an entry never merges
					// and always starts its own bracketed group.
					if(idx >= 0){
						groups.set(idx, groups.get(idx) + "," + name);
					}else{
						regions.add(region);
						groups.add("[" + region + "]" + name);
					}
				}
				// Groups are joined with "|", then Str is cleared so later rows start empty.
				Str = TextUtils.join("|", groups);
				tv_fileld.setText(Str);
				Str = "";
			}
		if(!TextUtils.isEmpty(mList.get(position).getPerStarLevel()))
		    item_fragment_consult_ratingbar.setLeve(Integer.parseInt(mList.get(position).getPerStarLevel()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		item_fragment_consult_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both analytics events are counted before the double-click guard, so a rejected
				// fast second tap is still counted.
				BaseActivity.toYMCustomEvent(mContext, "PersonalCenterBrokerMessageCount");
				//友盟埋点计数-房讯-我的关注经纪人h聊
				BaseActivity.toYMCustomEvent(mContext, "MyBrokerOfDirectMessageClicked");
				 if(RepeatClickUtils.isFastDoubleClick()){
								 return;
				}	
					String brokerid = "";
					try {
						// Removes any "I=" from the broker id; if the id is null, the exception is
						// printed and the empty default is kept.
						brokerid = mList.get(position).getBrokerID().contains("I=")
								? mList.get(position).getBrokerID().replace("I=", "")
								: mList.get(position).getBrokerID();
					} catch (Exception e) {
						e.printStackTrace();
					}
				SystemUtils.eventLogToServer(new EventLogRequest(
							Constants.EVENT_URL_BROKER_MYATTENTION, Constants.EVENT_TYPE_SIXIN, brokerid,
							MyPerference.getUserId(), "", mList.get(position).getAreaKey(),
							Constants.EVENT_URL_MYATTIONBROKERS, Constants.EVENT_URL_CHAT));
					// A final copy is needed for use inside the online-status callback.
					final String brokeridfinal = brokerid;
					// The item is read again through position when the callback runs, so the chat
					// opens with whatever is in the list at that time.
					NimUserHelper.getInstance().isNimOnline(mList.get(position).getNimId(), new ContactOnlineCallback() {
						@Override
						public void onlineCallback(boolean imOnline, boolean EMOnline, boolean cooperatorOnline) {
							// A chat opens only when the IM side reports the consultant online and
							// the item has a chat id; otherwise a long toast is shown.
							if (imOnline && !TextUtils.isEmpty(mList.get(position).getNimId())) {
								P2PUserInfo p2PUserInfo = new P2PUserInfo();
								p2PUserInfo.setAreaKey(mList.get(position).getAreaKey());
								p2PUserInfo.setAreaValue(mList.get(position).getAreaValue());
								p2PUserInfo.setBorkerID(brokeridfinal);
								p2PUserInfo.setSecretaryName(mList.get(position).getBrokerName());
								p2PUserInfo.setUserId(mList.get(position).getEmobUserName());
								p2PUserInfo.setAccount(mList.get(position).getNimId());
								p2PUserInfo.setHeaderImg(mList.get(position).getBrokerPic());
								p2PUserInfo.setBrokersLevel(mList.get(position).getPerStarLevel() + "");
								p2PUserInfo.setSecretaryType("2");
								SessionHelper.startP2PSession(mContext, p2PUserInfo);
							} else {
								Toast.makeText(mContext, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
							}
						}
					});
		}
		});
		return convertView;
	}

}

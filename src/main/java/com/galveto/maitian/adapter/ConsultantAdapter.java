/*
 * Binds one broker row per list item: position name, avatar, rating level, resale and rental deal
 * counts, service areas grouped by region, and the newest comment with its score. Every call reads
 * the item at the given position from mList and writes it into views found through ViewHolder on a
 * recycled or newly inflated row. The chat icon sends two server event logs and an analytics
 * event, then asks for the broker's NIM online status. Depending on that status, it shows a toast,
 * does nothing, opens a P2P session, or opens the login screen carrying a P2PUserInfo. The ID card
 * and business license icons open a photo viewer with mode 2 or 1.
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
import android.widget.Toast;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.SearchActivity;
import com.galveto.maitian.activity.StartPhotoBJHandler;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.ConsultantListInfoBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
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

/**
 * 找经纪人adapter
 */
public class ConsultantAdapter extends BaseAdapter<ConsultantListInfoBean.Data.Lists> {
	/**
	 * Scratch buffer for the service-area text, shared across getView calls; it is emptied after
	 * each row's text is set, so one row's areas never leak into the next.
	 */
	private String Str = "";

	public ConsultantAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate only when no recycled row is given; the listeners below are replaced on each
		// bind so they always capture the current position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_fragment_consult,
					parent, false);
		}

		final TextView post = ViewHolder.get(convertView, R.id.tv_post);
		ConsultantRoundImageView consultImg = ViewHolder.get(convertView,
				R.id.item_fragment_consult_headimg);
		RatingBar consultRatingBar = ViewHolder.get(convertView,
				R.id.item_fragment_consult_ratingbar);
		TextView consultUsername = ViewHolder.get(convertView,
				R.id.item_fragment_consult_username);
		TextView tvDeal = ViewHolder.get(convertView,
				R.id.item_fragment_consult_deal_sell);
		TextView tvTitleSkill = ViewHolder.get(convertView,
				R.id.item_fragment_consult_service_tv);
		TextView tvSkills = ViewHolder.get(convertView,
				R.id.item_fragment_consult_service);
		ImageView consultChat = ViewHolder
				.get(convertView, R.id.item_fragment_consult_chat);
		LinearLayout consultComments = ViewHolder.get(convertView,
				R.id.consult_comments);
		TextView tvComments = ViewHolder.get(convertView,
				R.id.consult_comments_content);
		TextView tvCommentPoint = ViewHolder.get(convertView,
				R.id.comment_point);
		ImageView iv_info_card = ViewHolder
				.get(convertView, R.id.iv_info_card);//身份证
		ImageView ivBusinessLicense = ViewHolder.get(convertView,
				R.id.iv_business_license);//营业执照

		// A null or empty PositionName shows as empty text instead of the string "null".
		post.setText(TextUtils.isEmpty(mList.get(position).PositionName) ? "" : mList.get(position).PositionName);
		HttpClientConfig.finalBitmap(mList.get(position).getBrokerPic(),
				consultImg, R.drawable.defalut_counselor);

		String dealNum = "";
		// When BrokerSales is missing, the rating falls back to level 0 and both counts to 0.
		// Otherwise the counts are truncated by the int casts: for example, 12.0 and 3.0 give
		// "二手房(12)|租房(3)".
		if (mList.get(position).getBrokerSales() != null) {
			consultRatingBar.setLeve((int) mList.get(position)
					.getBrokerSales().getBrokersLevel());
			dealNum = "二手房(" + (int) mList.get(position).getBrokerSales().getCustomerTransactions() + ")|租房(" + (int) mList.get(position).getBrokerSales().getCustomerTransactionsRent() + ")";
		} else {
			dealNum = "二手房" + "(" + 0 + ")|租房(0)";
			consultRatingBar.setLeve(0);
		}

		consultUsername.setText(mList.get(position).getBrokerName() );
		tvDeal.setText(dealNum);

		// With no service cycles, both the skill title and the skill text are hidden instead of
		// showing an empty line.
		if (!ListUtil.isEmpty(mList.get(position).getServiceCycles())) {
			tvSkills.setVisibility(View.VISIBLE);
			tvTitleSkill.setVisibility(View.VISIBLE);
			// Cycles are grouped by region: "[region]cycle", more cycles of the previous cycle's
			// region joined by ",", new regions joined by "|". Example: (A,x),(A,y),(B,z) gives
			// "[A]x,y|[B]z". An empty region always starts a new group.
			for (int i = 0; i < mList.get(position).getServiceCycles().size(); i++) {
				String regionName =
						mList.get(position).getServiceCycles().get(i).getRegionName();
				String serviceCycle =
						mList.get(position).getServiceCycles().get(i).getCycleName();
				if (!TextUtils.isEmpty(regionName) && i > 0
						&& regionName.equals(mList.get(position).getServiceCycles().get(i - 1).getRegionName())) {
					Str += "," + serviceCycle;
				} else {
					if (i == 0) {
						Str = "[" + regionName + "]"
								+ serviceCycle;
					} else {
						Str += "|[" + regionName + "]"
								+ serviceCycle;
					}


				}
			}
			tvSkills.setText(Str);
			// Reset so the next row starts from an empty buffer.
			Str = "";
		} else {
			tvSkills.setVisibility(View.GONE);
			tvTitleSkill.setVisibility(View.GONE);
		}


		// The comment block is shown only when there is a newest comment; an empty score then
		// defaults to a displayed 5.
		if (TextUtils.isEmpty(mList.get(position).getNewestComment())) {
			consultComments.setVisibility(View.GONE);
		} else {
			tvComments.setText(SmileUtils.getSmiledText(mContext, mList.get(position).getNewestComment()));
			consultComments.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(mList.get(position).getNewestCOMMENTSCORE())) {
				tvCommentPoint.setText("评分:5分");
			} else {
				tvCommentPoint.setText("评分:" + mList.get(position).getNewestCOMMENTSCORE() + "分");
			}
		}
        /*
         * 聊天
         * */
		consultChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores a second tap that comes too soon after the first, before any event is
				// logged or a screen is opened.
				if (RepeatClickUtils.isFastDoubleClick()){
					return;
				}

				//列表 发送信息
				SystemUtils.eventLogToServer(new EventLogRequest(
						Constants.EVENT_URL_BROKER_LIST_SEARCH,
						Constants.EVENT_TYPE_SIXIN,
						mList.get(position).getBrokerID(),
						MyPerference.getUserId(), "",
						Constants.CITY_CODE_CURRENT,
						Constants.EVENT_URL_BROKERLIST,
						Constants.EVENT_URL_CHAT));

				//列表 发送信息
				SystemUtils.eventLogToServer(new EventLogRequest(
						Constants.EVENT_URL_BROKER_LIST_SEARCH,
						Constants.EVENT_TYPE_SIXIN,
						mList.get(position).getBrokerID(),
						MyPerference.getUserId(), "",
						Constants.CITY_CODE_CURRENT,
						Constants.EVENT_URL_BROKERLIST,
						Constants.EVENT_URL_CHAT_BROKER));

				//友盟统计
				if (mContext instanceof SearchActivity) {
					// The analytics event name depends on whether the hosting context is a
					// SearchActivity. It follows the two server logs, which differ only in their
					// last URL constant.
					BaseActivity.toYMCustomEvent(mContext, "SearchBrokerOfBrokerDirectMessageClicked");
				} else {
					BaseActivity.toYMCustomEvent(mContext, "FindBrokerOfBrokerDirectMessageClicked");
				}

				// The online check is asynchronous, so the chat decision is made in the callback,
				// not in onClick.
				NimUserHelper.getInstance().isNimOnline(mList.get(position).getNimId(), new ContactOnlineCallback() {
					@Override
					public void onlineCallback(boolean isOnline, boolean isPcOnline, boolean isAnOnline) {
						// A toast is shown when the broker is offline or has no NIM id, even if
						// the status reported online.
						if (!isOnline || TextUtils.isEmpty(mList.get(position).getNimId())) {
							Toast.makeText(mContext, R.string.hx_chat_tishi, Toast.LENGTH_SHORT).show();
						} else {
							// When isAnOnline is true, the tap ends here with no feedback.
							if (isAnOnline) return;

							final String imAccid = mList.get(position).getNimId();

							P2PUserInfo info = new P2PUserInfo();
							info.setBorkerID(mList.get(position).getBrokerID());
							info.setSecretaryName(mList.get(position).getBrokerName());
							info.setUserId(mList.get(position).getEmobUserName());
							info.setHeaderImg(mList.get(position).getBrokerPic());
							// A missing BrokerSales is sent as level "0", matching the rating
							// shown in the row.
							info.setBrokersLevel((mList.get(position).getBrokerSales() != null
									? (int) mList.get(position).getBrokerSales().getBrokersLevel() : 0) + "");
							info.setSecretaryType("2");
							info.setAccount(imAccid);


							// isPcOnline chooses between opening the session directly and routing
							// through FX_LoginActivity, which receives the same P2PUserInfo as an
							// extra.
							if (isPcOnline) {
								SessionHelper.startP2PSession(mContext, info); //登录了，直接聊天

							} else {
								//未登录云信
								Intent intent = new Intent(mContext, FX_LoginActivity.class);
								// The login screen reads "where_from_login" = 1 and the
								// "p2pUserInfo" extra to know where to continue after login.
								intent.putExtra("where_from_login", 1);
								intent.putExtra("p2pUserInfo", info);
								mContext.startActivity(intent);
							}

						}
					}
				});
			}
		});

		/*
		* 身份证
		* */
		iv_info_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the ID card picture in viewer mode 2; a null item does nothing.
				if (mList != null && mList.get(position) != null) {
					StartPhotoBJHandler.startPhotoBJActivity(mList.get(position).BrokerIDCardPic, mContext, 2);
				}
			}
		});

		/*
		* 营业执照
		* */
		ivBusinessLicense.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row with no Store has no license picture, so the tap is ignored; otherwise the
				// viewer opens in mode 1.
				if (mList != null && mList.get(position) != null && mList.get(position).Store != null) {
					StartPhotoBJHandler.startPhotoBJActivity(mList.get(position).Store.LicensePicPath, mContext, 1);
				}
			}
		});

		return convertView;
	}
}

/*
 * Binds a list of broker comments on a house listing to rows in one of two layouts, chosen by
 * isEND. Every row shows the broker's avatar, name, rating, comment text, time and follow count;
 * the isEND layout adds chat, phone, like and document photo buttons. Chat fetches broker data
 * over HTTP, checks online status, builds a P2PUserInfo and either opens a session or starts login
 * carrying it. The like and report flows keep the comment id and reason in fields so that
 * commentLike and setReport can run again after login returns. setHouseType and setHouseInfo feed
 * the like endpoint choice and the house card sent in chat.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.CommentActivity;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.RentInfoActivity;
import com.galveto.maitian.activity.StartPhotoBJHandler;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CommentLikeRequest;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.ConsultantRoundImageView;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.whellview.OnClickPhoneListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CounselorCommentAdapter extends BaseAdapter<HouseInfoResponse.CommentList> {

	private Context ctx;

	private OnClickPhoneListener listener;
	/**
	 * Preference file whose "user" entry decides whether the broker id is appended to the shared
	 * house link in chat.
	 */
	private final String FILE_NAME = "maitian_preferences";
	private String houseCode,id,houseType,houseInfo;
	/**
	 * 1 picks the house-detail analytics event names and plain report text; any other value takes
	 * the rental branch in reports and for avatar and name taps, while chat and call events fire
	 * only for 1 or 2.
	 */
	private int index = 1;
	/**举报的类型*/
	private  String jubaoText;

	/**
	 * 评论ID
	 */
	private  String commentId;
	/**
	 * Chooses the layout, so set it before rows are created; a recycled convertView keeps the
	 * layout it was first inflated with.
	 */
	private boolean isEND = false;
	private P2PUserInfo p2PUserInfo;
	
	/**
	 * Leaves index at 1 and listener and ctx unset, with an empty houseCode.
	 */
	public CounselorCommentAdapter(Context c) {
		super(c);
		houseCode = "";
	}


	private void callPhone(String  phone,String direct) {
		SystemUtils.showPhoneDialog(mContext, phone,direct,Constants.YM_HOME_FREGMENT_TEL);
	}

	public void isEndTrue() {
		isEND = true;
	}
	public CounselorCommentAdapter(Context ctx, int index, String houseCode, OnClickPhoneListener listener) {
		super(ctx);
		this.ctx = ctx;
		this.index = index;
		this.houseCode = houseCode;
		this.listener = listener;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate only when no view is recycled; ViewHolder.get then finds child views in either
		// layout by the same ids.
		if(convertView == null){
			if (isEND) {
				convertView = mInflater.inflate(R.layout.ada_counselor_commentss_new, null);
			}else {
				convertView = mInflater.inflate(R.layout.ada_counselor_comment_new, null);
			}
		}
		ConsultantRoundImageView counselorIcon = (ConsultantRoundImageView)ViewHolder.get(convertView, R.id.counselor_icon);
		TextView counselorName = (TextView)ViewHolder.get(convertView, R.id.counselor_name);
		TextView commentContent = (TextView)  ViewHolder.get(convertView, R.id.counselor_comment);
		TextView commentTime = (TextView) ViewHolder.get(convertView, R.id.counselor_comment_time);
		TextView tvInform = (TextView) ViewHolder.get(convertView, R.id.counselor_inform);
		TextView looked_times = (TextView) ViewHolder.get(convertView, R.id.tv_looked_times);
		RatingBar counselor_rating_bar = (RatingBar) ViewHolder.get(convertView,R.id.counselor_rating_bar);
		// Rows with no broker are returned here, before any text or click handler is bound.
		if(mList.get(position).getCommentBroker() == null) return convertView;
		HttpClientConfig.finalBitmap(mList.get(position).getCommentBroker().getBrokerInfo().getBrokerPic(), counselorIcon, R.drawable.defalut_counselor);
		counselorName.setText(mList.get(position).getCommentBroker().getBrokerInfo().getBrokerName());
		counselor_rating_bar.setLeve((int)mList.get(position).getCommentBroker().getBrokerSaleData().getBrokersLevel());
		if (mList.get(position).getCommentInfo() != null) {
			commentContent.setText(Html.fromHtml(mList.get(position).getCommentInfo().getCommentContent()));

			commentTime.setText(mList.get(position).getCommentInfo().getCommentTime());
			// A count of 0 clears the text; any other count goes into the house_feedbace_look_text
			// format, so 3 is formatted as 3.
			int times = mList.get(position).getCommentInfo().getFollowTimes();
			if (times==0) {
				looked_times.setText("");
			}else if (times>=50) {
				looked_times.setText(String.format(getString(R.string.house_feedbace_look_text), times));
			}else {
				looked_times.setText(String.format(getString(R.string.house_feedbace_look_text), times));
			}
		}
		// Views and handlers below exist only in the isEND layout.
		if (isEND) {
			// 拨打电话
			final ImageView call_phone = (ImageView) ViewHolder.get(convertView,R.id.call_phone);
			// 拨打即时通信工具
			ImageView call_im = (ImageView) ViewHolder.get(convertView,R.id.call_im);
			// 点赞
			final ImageView img_praise = (ImageView) ViewHolder.get(convertView,R.id.img_praise);
			// 上次带看时间
			TextView tv_looked_time = (TextView) ViewHolder.get(convertView,R.id.tv_looked_time);
			// 点赞数
			final TextView tv_praise_num = (TextView) ViewHolder.get(convertView,R.id.tv_praise_num);
			// 证件照
			ImageView iv_info_card = (ImageView) ViewHolder.get(convertView, R.id.iv_info_card);
			// 营业执照
			ImageView iv_business = (ImageView) ViewHolder.get(convertView, R.id.iv_business_license);
			
			if (mList.get(position).getCommentInfo() != null) {
				tv_looked_time.setText(mList.get(position).getCommentInfo().getLastFollowTimeTxt());
			}
			
			// The count is shown in parentheses, for example 7 becomes "(7)".
			tv_praise_num.setText("("+mList.get(position).getLikeTimes()+")");
			boolean memberLiked = mList.get(position).isMemberLiked();
			if (memberLiked) {
					//表示点过赞
				img_praise.setImageResource(R.drawable.icon_bj_house_feedback_paraise_ok);
			} else{
					//没有点过赞
				img_praise.setImageResource(R.drawable.icon_bj_house_feedback_paraise_default);
			}
			call_im.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (index == 1) {
						BaseActivity.toYMCustomEvent(mContext, "BJLivechatonFeedbackPageofHouseDetail");
					} else if (index == 2) {
						BaseActivity.toYMCustomEvent(mContext, "BJLivechatonFeedbackPageofRentHouseDetail");
					}
					// The analytics event above fires before this guard, so rapid repeat taps are
					// still counted but start no second request.
					if (RepeatClickUtils.isFastDoubleClick()) {
						return;
					}
					String borkerID = mList.get(position).getCommentBroker().getBrokerInfo().getBrokerID();
					if(TextUtils.isEmpty(borkerID)) {
						ToastUtil.show(mContext, getString(R.string.tip_consultant_is_not_online));
						return;
					}
					// Removes every "I=" substring from the id before the lookup; an empty id has
					// already stopped with the not-online toast.
					APIClient.getBrokerInfo(borkerID.replace("I=", ""), new TextHttpResponseHandler() {

						@Override
						public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
							ToastUtil.show(mContext, getString(R.string.tip_network_request_failed));
						}

						@Override
						public void onSuccess(int arg0, Header[] arg1, String arg2) {

							BrokerInfobean bean = new Gson()
									.fromJson(arg2,
											BrokerInfobean.class);
							if(bean.isSuccess()){
								NimUserHelper.getInstance().isNimOnline(bean.getData().getBrokerInfo().getNimId(), new ContactOnlineCallback() {
									@Override
									public void onlineCallback(boolean isOnline, boolean isExist, boolean isBlack) {
										// A broker who is offline or has no NIM id gets the
										// not-online toast; a blacklisted one silently stops.
										if (!isOnline || TextUtils.isEmpty(bean.getData().getBrokerInfo().getNimId())) {
											ToastUtil.show(mContext, getString(R.string.tip_consultant_is_not_online));
											return;
										}
										if (isBlack){
											return;
										}
										// Kept in a field so sendIM can open the session, and also
										// passed to the login screen when the user is not signed
										// in.
										p2PUserInfo = new P2PUserInfo();
										p2PUserInfo.setBorkerID(mList.get(position).getCommentBroker().getBrokerInfo().getBrokerID());
										p2PUserInfo.setSecretaryName(mList.get(position).getCommentBroker().getBrokerInfo().getBrokerName());
										p2PUserInfo.setUserId(bean.getData().getEmobUserName());
										p2PUserInfo.setAccount(bean.getData().getBrokerInfo().getNimId());
										p2PUserInfo.setHeaderImg(mList.get(position).getCommentBroker().getBrokerInfo().getBrokerPic());
										p2PUserInfo.setBrokersLevel(""+(int)mList.get(position).getCommentBroker().getBrokerSaleData().getBrokersLevel());
										p2PUserInfo.setHouseType(houseType);
										// houseInfo is parsed as a JSON list; only its first entry
										// is changed, e.g. a url "…?a=1" becomes "…?a=1&brokerid="
										// plus the broker id when the stored role is "user" or
										// absent.
										List<HouseList> houseList = new Gson().fromJson(houseInfo, new TypeToken<List<HouseList>>(){}.getType());
										if(houseList != null && houseList.size() > 0){
											String url = houseList.get(0).getUrl();
											/* 身份为普通用户时，在房源链接中附加经纪人ID */
											String money = "";
											SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
											if(sp!=null) {
												money = sp.getString("user", "user");
												if("user".equals(money)){
													url = url + "&brokerid=" + mList.get(position).getCommentBroker().getBrokerInfo().getBrokerID();
												}
											}
											houseList.get(0).setUrl(url);
										}
										// A list that fails to parse as non-null is still
										// serialized here as-is.
										p2PUserInfo.setHouseArr(new Gson().toJson(houseList));
										p2PUserInfo.setStageId(houseCode);
										p2PUserInfo.setSecretaryType("2");
										if(new IsLogin(mContext).isLogin()){
											sendIM();
										} else {
											Intent intent = new Intent();
											intent.putExtra("p2pUserInfo", p2PUserInfo);
											intent.putExtra("stageId", houseCode);
											intent.setClass(mContext, FX_LoginActivity.class);
											intent.putExtra("where_from_login", 1);
											intent.putExtra("houseType", houseType);
											mContext.startActivity(intent);
										}
									}
								});
							}
					}
					});
				}
			});

			img_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stored in the field so commentLike can find this row again, even after a
					// login round trip.
					id = getItem(position).getCommentInfo().getHouseCommentID();
					request = new CommentLikeRequest();
					if (new IsLogin(mContext).isLogin()) {//判断用户是否登录
						commentLike();
					} else {
						Intent intent = new Intent(mContext, FX_LoginActivity.class);
						intent.putExtra("where_from_login",25);
						// Only a CommentActivity host starts login, with request code 25; from
						// other hosts the tap does nothing while logged out.
						if(mContext instanceof CommentActivity) {
							((CommentActivity)mContext).startActivityForResult(intent,25);
						}
					}
				}
			});
			call_phone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (index == 1) {
						BaseActivity.toYMCustomEvent(mContext, "BJMobileonFeedbackPageofHouseDetail");
					} else if (index == 2) {
						BaseActivity.toYMCustomEvent(mContext, "BJMobileonFeedbackPageofRentHouseDetail");
					}
					String phoneNum = mList.get(position).getCommentBroker().getBrokerInfo().getBrokerPhone();
					// The broker's number is passed as both the number and the direct argument of
					// the dialog.
					callPhone(phoneNum,phoneNum);
				}
			});
			
			iv_info_card.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each link of the chain is checked so a missing broker or broker info does
					// nothing instead of opening the photo viewer.
					if (mList != null && mList.get(position) != null && mList.get(position).getCommentBroker() != null && mList.get(position).getCommentBroker().getBrokerInfo() != null) {
						StartPhotoBJHandler.startPhotoBJActivity(mList.get(position).getCommentBroker().getBrokerInfo().getBrokerIDCardPic(), mContext, 2);
					}
				}
			});
			
			iv_business.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the store license photo with mode 1, where the ID card above uses mode
					// 2.
					if (mList != null && mList.get(position) != null && mList.get(position).getCommentBroker() != null && mList.get(position).getCommentBroker().Store != null) {
						StartPhotoBJHandler.startPhotoBJActivity(mList.get(position).getCommentBroker().Store.LicensePicPath, mContext, 1);
					}
				}
			});

		}
		// Avatar and name taps log the same event and open the broker profile with the "BorkerID"
		// extra.
		counselorIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (index == 1){
					BaseActivity.toYMCustomEvent(mContext, "BJPiconFeedbackPageofHouseDetail");
				}else{
					BaseActivity.toYMCustomEvent(mContext, "BJPiconFeedbackPageofRentHouseDetail");
				}

				Intent intent = new Intent(mContext, ConsultantInfoActivity.class);
				intent.putExtra("BorkerID", mList.get(position).getCommentBroker().getBrokerInfo().getBrokerID());
				mContext.startActivity(intent);
			}
		});
		counselorName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (index == 1){
					BaseActivity.toYMCustomEvent(mContext, "BJPiconFeedbackPageofHouseDetail");
				}else{
					BaseActivity.toYMCustomEvent(mContext, "BJPiconFeedbackPageofRentHouseDetail");
				}

				Intent intent = new Intent(mContext, ConsultantInfoActivity.class);
				intent.putExtra("BorkerID", mList.get(position).getCommentBroker().getBrokerInfo().getBrokerID());
				mContext.startActivity(intent);
			}
		});
		/**
		 * 举报功能
		 */
		Constants.WHO_LOGIN2 = MyPerference.getWhoLogin();
		// The dialog offers four reasons; the chosen one is sent along with the house code and
		// comment id.
		tvInform.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final AlertDialog alertDialog = new AlertDialog(mContext);
				alertDialog.reportDialog("举报", "房评抄袭", "房评与实际不符", "房评含敏感词汇", "房评照片与实际不符", new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Only ids 1 to 4 set a reason; any other id leaves jubaoText with its
						// previous value, null if never set.
						if(view.getId()==1){
							/**
							 * 房评抄袭
							 */
							jubaoText="房评抄袭";
						}else if(view.getId()==2){
							/**
							 * 房评与实际不符
							 */
							jubaoText="房评与实际不符";
						}else if(view.getId()==3){
							/**
							 * 房评含敏感词汇
							 */
							jubaoText="房评含敏感词汇";
						}else if(view.getId()==4){
							/**
							 * 房评照片与实际不符
							 */
							jubaoText="房评照片与实际不符";
						}

						// Trimmed, and an empty id is replaced with "0" before it is sent.
						commentId = getItem(position).getCommentInfo().getHouseCommentID().trim();
						if(TextUtils.isEmpty(commentId)) commentId = "0";
							/**
							 * 判断用户状态是否在登陆状态，如果未登录，则提醒登录
							 */
						if (new IsLogin(mContext).isLogin()) {
							//判断点击从哪里进入
									if (index == 1){
										//二手房
										report(houseCode, jubaoText, commentId);
									}else {
										//租房
										report(houseCode, jubaoText +"&type=2", commentId);
									}
						} else {
							//如果没有登陆，跳转到登录界面
							Intent intentLogin = new Intent(mContext,FX_LoginActivity.class);

							/**
							 * 举报的标记
							 */
							MyPerference.setLoginIsFromTipOff(true);
										// Login is started for a result from the host so it can
										// call setReport afterwards; detail screens use code 12,
										// CommentActivity 13, and other hosts start nothing.
										if (mContext instanceof HouseInfoActivity){
											intentLogin.putExtra("where_from_login", 12);
											((HouseInfoActivity)mContext).startActivityForResult(intentLogin, 12);
										}else if (mContext instanceof RentInfoActivity){
											//租房详情
											intentLogin.putExtra("where_from_login", 12);
											((RentInfoActivity)mContext).startActivityForResult(intentLogin, 12);
										}else if (mContext instanceof CommentActivity){
											/** 更多评论*/
											intentLogin.putExtra("where_from_login", 13);
											((CommentActivity)mContext).startActivityForResult(intentLogin, 13);
										}
						}
					}
				});
			}
		});
		
		
		return convertView;
	}

	/**
	 * Sends the report only when MyNetUtils says a connection exists; otherwise a failure toast
	 * shows and nothing is sent.
	 */
	public void report(String houseCode ,final String jubao,String commentId) {
		if (!MyNetUtils.isConnected(mContext,0)) {
				Toast.makeText(mContext,
						getString(R.string.inform_defeated),
						Toast.LENGTH_SHORT).show();
				
			} else {
				APIClient.setReportCommentHouse(houseCode, MyPerference.getUserId(), jubao, commentId,new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
							// Decodes the body with the platform default charset; only status 1000
							// shows the success toast, and other statuses, parse errors and HTTP
							// failures show nothing.
							String str = new String(responseBody);
							try {
								JSONObject js = new JSONObject(str);
								int status = js.getInt("status");
								if(status == 1000){
									ToastUtil.show(mContext, getString(R.string.inform_succeed));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
							@Override
							public void onFailure(int statusCode,Header[] headers, byte[] responseBody,Throwable error) {}
						});
			}
	}
	/**
	 * Re-sends using the houseCode, jubaoText and commentId kept from the last report tap, without
	 * the rental suffix added in getView.
	 */
	public void setReport(){
		report(houseCode,jubaoText,commentId);
	}

	private CommentLikeRequest request;

	/**
	 * Finds the row whose comment id equals the stored id, then counts the like locally before
	 * sending it.
	 */
	public void commentLike() {
		// This local position shadows the index field; -1 means no row matched.
		int index = -1;
		for (final HouseInfoResponse.CommentList model : mList) {
			if (!TextUtils.isEmpty(id)
					&& id.equals(model.getCommentInfo().getHouseCommentID())) {
				index = mList.indexOf(model);
				break;
			}

		}
		boolean isFollow = false;
		if (index >= 0) {
			isFollow = mList.get(index).isMemberLiked();
		}
		// Runs only after a like tap created the request, for a matched row not already liked, so
		// repeated calls cannot count one member twice.
		if (request != null && index >= 0 && !isFollow) {
			
			// Updated before the request, e.g. 4 likes show as 5 at once; the server reply is not
			// examined.
			int likeTimes = mList.get(index).getLikeTimes();
			mList.get(index).setLikeTimes(likeTimes+1);
			mList.get(index).setMemberLiked(true);
			notifyDataSetChanged();
			request.setCommentId(mList.get(index).getCommentInfo().getHouseCommentID());
			request.setHouseCode(mList.get(index).getCommentInfo().getHouseID());
			request.setMemberId(MyPerference.getUserId());
			
			// A houseType other than "1" or "2" updates the row but sends no request.
			if ("1".equals(houseType)) {
				APIClient.getCommentLike(request, new JsonHttpResponseHandler());
				} else if ("2".equals(houseType)) {
					APIClient.getRentCommentLike(request, new JsonHttpResponseHandler());
					}
			}

	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public void setHouseInfo(String houseInfo) {
		this.houseInfo = houseInfo;
	}
	/**
	 * Does nothing until a chat tap has built p2PUserInfo, so a host calling this after login only
	 * opens a session in that case.
	 */
	public void sendIM() {
		if (p2PUserInfo != null){
			SessionHelper.startP2PSession(mContext, p2PUserInfo);
		}
	}
}

/*
 * Builds and refreshes a profile page that shows one of three panels depending on login state and
 * the stored role: a plain user panel, a consultant panel for the BJ_CODE city, or a distribution
 * consultant panel for any other broker city. Each resume or unhide runs setUserOrBrokerInfo,
 * which reads MyPerference and requests the matching profile through APIClient, or replays a
 * cached JSON string when offline. It then fills the views through setBrokerInfo or
 * setBrokerInfo_fxfx, and brokers also get an unread badge from getCustomerManagerList. One
 * onClick switch routes every tappable row, most of them checking IsLogin before opening an
 * activity, and popups handle invitation codes and sharing. initView must run before any refresh,
 * because every refresh writes to the view fields it binds.
 */
package com.galveto.maitian.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_AttentionFangYuanActivity;
import com.galveto.maitian.activity.FX_ConsutlsCommentsHouseActivity;
import com.galveto.maitian.activity.FX_ConsutlsEntrustHouseActivity;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.FX_MyAttentionHouseActivity;
import com.galveto.maitian.activity.FX_MyAttentionHouseConsultantsActivity;
import com.galveto.maitian.activity.FX_MyEntrustHouseActivity;
import com.galveto.maitian.activity.FX_MyFindHouseDemandActivity;
import com.galveto.maitian.activity.FX_RegisterActivity;
import com.galveto.maitian.activity.MineHouseCommentActivity;
import com.galveto.maitian.activity.MyConsignMeHouseActivity;
import com.galveto.maitian.activity.MyReceiveCommentActivity;
import com.galveto.maitian.activity.ShareCodeActivity;
import com.galveto.maitian.activity.ToolsActivity;
import com.galveto.maitian.activity.TradeHandler;
import com.galveto.maitian.activity.VrLookTrackActivity;
import com.galveto.maitian.activity.newhouse.BrokerSeeHouseListActivity;
import com.galveto.maitian.activity.newhouse.CustomerManagerListActivity;
import com.galveto.maitian.activity.user.UserInfoActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.bean.newhouse.pager.CustomerManageListResponseBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CustomerManageListRequest;
import com.galveto.maitian.http.net.CustomerManageListResponse;
import com.galveto.maitian.http.net.FX_GRZXCommitYaoqingmaResponse;
import com.galveto.maitian.http.net.FX_GRZXYaoQingMaRequest;
import com.galveto.maitian.http.net.GetBrokerInfoResponse;
import com.galveto.maitian.http.net.GetMemberRequest;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.http.net.LoginOutRequest;
import com.galveto.maitian.http.net.MemberInfoBean;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.ConsultantRoundImageView;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.SharePopupWindow;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 分销项目用的我的页面
 *
 */
public class FX_MyFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Preference store read by nearly every method for the role key "user", "uid", "broker_city",
	 * "brokerinfo" and "inviter"; it is created in onCreateView and created again on each
	 * setUserOrBrokerInfo call.
	 */
	private MyPerference mp;
	private Button bt_log_or_register;
	private TextView tv_userphone;
	private ConsultantRoundImageView img_mine_user;
	private ConsultantRoundImageView img_mine_fx;
	/**
	 * Avatar of the consultant panel, filled by setBrokerInfo, while img_mine_fx is the avatar of
	 * the distribution panel, filled by setBrokerInfo_fxfx.
	 */
	ConsultantRoundImageView headImg;
	private TextView tv_guwenname_fx, tv_guwen_phone;
	private TextView tv_guwenphone_fx;
	private TextView tv_guwenname;
	private RatingBar user_ratingbar_fx;//分销
	private TextView tv_secord_house;
	private TextView tv_finish_look_value;
	private TextView tv_work_time_value;
	private TextView tv_work_are_value;
	private TextView tv_old_guke_value_fx;
	private TextView tv_finish_look_value_fx;
	private TextView tv_congye_years_value_fx;
	private RatingBar user_ratingbar;
	/**
	 * Holds the service-area text that setBrokerInfo builds; that method sets it back to empty
	 * after showing it, so it is empty again when the method returns.
	 */
	String Str = "";
	private LinearLayout layout_about_house;
	private LinearLayout layout_attention_consultant, layout_consultants, layout_user,layout_consultant_fx;
	private LinearLayout layout_sell_house, layout_comment_house,layout_sell_house_fx;
	private LinearLayout layout_attention_fangyuan;
	private LinearLayout layout_attention_house;
	private LinearLayout layout_look_house,layout_comment_house_fx;
	//二维码
	private LinearLayout layout_consultant_share_code,layout_share_code,layout_consultant_share_code_fx,layout_mine_new_customer_manager_list,layout_mine_new_customer_manager_list_fx;
	private LinearLayout layout_consultant_share_friend,layout_share_friend,layout_consultant_share_friend_fx,layout_mine_new_house_see_list_fx;
	private LinearLayout layout_mine_tools,layout_mine_tools_fx,layout_mine_new_house_see_list,layout_mine_receive_comment,layout_mine_house_trade,layout_vr_take_look_track;
	private LinearLayout layout_yaoqingma;
	private ImageView iv_cancel_yaoqingma, iv_show_cancel_yaoqingma;
	private Button btn_tijiao_yaoqingma;
	private EditText et_input_yaoqingma;
	private TextView tv_show_yaoqingma_num, tv_service_area_fx;

	private View view_line;
	private TextView tv_point;
	private TextView unRead;
	private TextView unReadFX;
	/**
	 * Status breakdown from the latest successful getCustomerManagerList reply; it stays null
	 * until one arrives and is passed as the "type" extra when the customer list opens.
	 */
	private ArrayList<CustomerManageListResponse.StatusListBean> statusList;
	/**
	 * Root kept across view re-creation so onCreateView can return the same hierarchy instead of
	 * inflating again; it also anchors the invitation popup.
	 */
	private View mView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A cached root still attached to an old parent is detached first, because a ViewGroup
		// throws when asked to add a child that already has a parent.
		if (null != mView) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			return mView;
		}
		// Only the first inflation creates mp here; later calls return the cached view before
		// reaching this line.
		mp=new MyPerference(context);

		// With a non-null root, LayoutInflater attaches the layout to topContentView and returns
		// that root, so mView is the container holding the page rather than the inflated layout
		// itself.
		mView = inflater.inflate(R.layout.fragment_mine, topContentView);
		return mView;
	}

	// 页面变为不可见
	@Override
	public void onPause() {
		super.onPause();
		// Ends analytics page timing under the name "MyFragment" when the page is no longer
		// visible.
		MobclickAgent.onPageEnd("MyFragment");
	}

	// 页面变为可见
	@Override
	public void onResume() {
		super.onResume();
		// Both refreshes re-read stored login, role and city, so changes made on other screens
		// appear when this page returns to the front.
		setUserOrBrokerInfo();
		setTradeStatus();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Fragments toggled with show and hide do not receive onResume, so the same two refreshes
		// run here whenever the fragment becomes visible again.
		if(!hidden){
			setUserOrBrokerInfo();
			setTradeStatus();
		}
	}
	/**
	 * The trade row and its divider are visible only while the current city code equals BJ_CODE or
	 * FZ_CODE; every other city hides both.
	 */
	public void setTradeStatus() {
		if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE) || Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {

			setTradeVisible(View.VISIBLE);
		}else {
			setTradeVisible(View.GONE);
		}
		// The red dot reads a per-user boolean key, for example user id 42 reads "jyRed42", and
		// stays hidden when the key is absent.
		tv_point.setVisibility(mp.getBoolean("jyRed"+ MyPerference.getUserId(),false)?View.VISIBLE:View.GONE);
	}

	/**
	 * Resets the header to its logged-out look, then sends the logout request; toLoginOut clears
	 * stored user data without waiting for the server reply.
	 */
	public void logOut() {
		layout_user.setVisibility(View.VISIBLE);
		bt_log_or_register.setVisibility(View.VISIBLE);
		img_mine_user.setEnabled(true);
		bt_log_or_register.setText(getResources().getString(
				R.string.log_or_register));
		tv_userphone.setVisibility(View.GONE);
		// The request is built from the stored user and device ids before toLoginOut runs
		// clearUserInfo, so it carries the ids of the session being ended.
		LoginOutRequest request = new LoginOutRequest(
				MyPerference.getUserId(),
				MyPerference.getDeviceID());
		toLoginOut(request);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {// oncreateview之后执行此方法
		super.onActivityCreated(savedInstanceState);
		// Guarded because EventBus throws if the same subscriber is registered twice, which would
		// happen if onActivityCreated ran again on this instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Binds every view field; onResume follows onActivityCreated, so the fields are set before
		// the first refresh touches them.
		initView();
	}

	public void initView() {
		setTitleText(getString(R.string.tv_mine));

		layout_user = (LinearLayout) findviewbyMyid(R.id.layout_user);

		//分销
		img_mine_fx = (ConsultantRoundImageView) findviewbyMyid(R.id.img_mine_fx);//分销顾问头像
		tv_guwenname_fx = (TextView) findviewbyMyid(R.id.tv_guwenname_fx);
		tv_guwenphone_fx = (TextView) findviewbyMyid(R.id.tv_guwen_phone_fx);

		tv_userphone = (TextView) findviewbyMyid(R.id.tv_userphone);
		bt_log_or_register = (Button) findviewbyMyid(R.id.bt_log_or_register);
		img_mine_user = (ConsultantRoundImageView) findviewbyMyid(R.id.img_mine_user);
		// The default counselor image stays until setBrokerInfo_fxfx loads the broker's picture.
		img_mine_fx.setImageResource(R.drawable.defalut_counselor);//设置默认头像
		//顾问界面
		layout_consultant_fx = (LinearLayout) findviewbyMyid(R.id.fx_layout_consultants);
		user_ratingbar_fx = (RatingBar) findviewbyMyid(R.id.user_ratingbar_fx);
		layout_consultants = (LinearLayout) findviewbyMyid(R.id.layout_consultants);
		headImg = (ConsultantRoundImageView) findviewbyMyid(R.id.img_mine);
		tv_guwenname = (TextView) findviewbyMyid(R.id.tv_guwenname);
		user_ratingbar = (RatingBar) findviewbyMyid(R.id.user_ratingbar);
		tv_guwen_phone = (TextView) findviewbyMyid(R.id.tv_guwen_phone);
		tv_secord_house = (TextView) findviewbyMyid(R.id.tv_secord_house);
		tv_finish_look_value = (TextView) findviewbyMyid(R.id.tv_finish_look_value);
		tv_work_time_value = (TextView) findviewbyMyid(R.id.tv_work_time_value);
		tv_work_are_value = (TextView) findviewbyMyid(R.id.tv_work_are_value);
		layout_sell_house = (LinearLayout) findviewbyMyid(R.id.layout_sell_house);
		layout_comment_house = (LinearLayout) findviewbyMyid(R.id.layout_comment_house);
		layout_mine_tools = (LinearLayout) findviewbyMyid(R.id.layout_mine_tools);
		layout_consultant_share_code = (LinearLayout) findviewbyMyid(R.id.layout_consultant_share_code);
		layout_consultant_share_friend = (LinearLayout) findviewbyMyid(R.id.layout_consultant_share_friend);
		layout_mine_house_trade = (LinearLayout) findviewbyMyid(R.id.layout_mine_house_trade);
		tv_point = (TextView) findviewbyMyid(R.id.tv_point);
		view_line = findviewbyMyid(R.id.view_line);

		//分销
		tv_congye_years_value_fx = (TextView) findviewbyMyid(R.id.tv_congye_years_value_fx);
		// These two fields are bound to R.id.tv_old_guke_value and R.id.tv_service_area, ids
		// without the _fx suffix used by the neighbouring fields.
		tv_old_guke_value_fx = (TextView) findviewbyMyid(R.id.tv_old_guke_value);
		tv_finish_look_value_fx = (TextView) findviewbyMyid(R.id.tv_finish_look_value_fx);
		tv_service_area_fx = (TextView)findviewbyMyid(R.id.tv_service_area);
		layout_mine_new_customer_manager_list = (LinearLayout)findviewbyMyid(R.id.layout_mine_new_customer_manager_list);
		layout_mine_new_customer_manager_list_fx = (LinearLayout)findviewbyMyid(R.id.layout_mine_new_customer_manager_list_fx);
		layout_mine_new_house_see_list = (LinearLayout)findviewbyMyid(R.id.layout_mine_new_house_see);
		layout_mine_new_house_see_list_fx = (LinearLayout)findviewbyMyid(R.id.layout_mine_new_house_see_fx);
		layout_mine_receive_comment = (LinearLayout)findviewbyMyid(R.id.layout_mine_receive_comment);
		layout_sell_house_fx = (LinearLayout) findviewbyMyid(R.id.layout_sell_house_fx);
		layout_comment_house_fx = (LinearLayout) findviewbyMyid(R.id.layout_comment_house_fx);
		layout_mine_tools_fx = (LinearLayout) findviewbyMyid(R.id.layout_mine_tools_fx);
		layout_attention_consultant = (LinearLayout) findviewbyMyid(R.id.layout_attention_consultant);
		layout_about_house = (LinearLayout) findviewbyMyid(R.id.layout_about_house);
		layout_attention_fangyuan = (LinearLayout) findviewbyMyid(R.id.layout_attention_fangyuan);
		layout_attention_house = (LinearLayout) findviewbyMyid(R.id.layout_attention_house);
		layout_look_house = (LinearLayout) findviewbyMyid(R.id.layout_look_house);
		layout_vr_take_look_track = (LinearLayout) findviewbyMyid(R.id.layout_vr_take_look_track);
		layout_share_code = (LinearLayout) findviewbyMyid(R.id.layout_share_code);
		layout_share_friend = (LinearLayout) findviewbyMyid(R.id.layout_share_friend);
		layout_consultant_share_code_fx = (LinearLayout) findviewbyMyid(R.id.layout_consultant_share_code_fx);
		layout_consultant_share_friend_fx = (LinearLayout) findviewbyMyid(R.id.layout_consultant_share_friend_fx);
		layout_yaoqingma = (LinearLayout) findviewbyMyid(R.id.layout_yaoqingma);
		unRead = (TextView) findviewbyMyid(R.id.unread);
		unReadFX = (TextView) findviewbyMyid(R.id.unread_fx);

		// All rows route to the single onClick switch; the popup buttons get the same listener
		// later in showPopupwindow, because their views live in separately inflated layouts.
		bt_log_or_register.setOnClickListener(this);
		tv_userphone.setOnClickListener(this);
		img_mine_user.setOnClickListener(this);
		layout_mine_new_customer_manager_list.setOnClickListener(this);
		layout_mine_new_house_see_list.setOnClickListener(this);
		layout_mine_new_customer_manager_list_fx.setOnClickListener(this);
		layout_mine_new_house_see_list_fx.setOnClickListener(this);
		layout_mine_receive_comment.setOnClickListener(this);
		layout_sell_house_fx.setOnClickListener(this);
		layout_comment_house_fx.setOnClickListener(this);
		layout_mine_tools_fx.setOnClickListener(this);
		layout_attention_consultant.setOnClickListener(this);
		layout_about_house.setOnClickListener(this);
		layout_attention_fangyuan.setOnClickListener(this);
		layout_attention_house.setOnClickListener(this);
		layout_look_house.setOnClickListener(this);
		layout_vr_take_look_track.setOnClickListener(this);
		layout_share_code.setOnClickListener(this);
		layout_share_friend.setOnClickListener(this);
		layout_consultant_share_code_fx.setOnClickListener(this);
		layout_consultant_share_friend_fx.setOnClickListener(this);
		layout_yaoqingma.setOnClickListener(this);
		layout_sell_house.setOnClickListener(this);//卖房等
		layout_comment_house.setOnClickListener(this);
		layout_mine_tools.setOnClickListener(this);
		layout_consultant_share_code.setOnClickListener(this);
		layout_consultant_share_friend.setOnClickListener(this);
		layout_mine_house_trade.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Rows that have a plain and an _fx twin share a branch or open the same activity, since
		// only one of the two panels is visible at a time.
		switch (v.getId()) {

		case R.id.bt_log_or_register:
			startActivity(new Intent(getActivity(), FX_LoginActivity.class));
			break;

		case R.id.btn_tologin:
			Constants.ISUSERRESET = true;
			startActivity(new Intent(getActivity(), FX_LoginActivity.class));
			break;

		case R.id.btn_toregister:
			// Passes 11 under "where_from_register" as the caller code that the register screen
			// receives.
			startActivity(new Intent(getActivity(), FX_RegisterActivity.class)
					.putExtra("where_from_register", 11));
			break;

		case R.id.img_mine_user:
		case R.id.tv_userphone:

			// The avatar and the phone text both lead to the profile screen only while IsLogin
			// reports a valid login, and to the login screen otherwise.
			if (new IsLogin(context).isLogin()) {
				// 跳转到用户个人信息页面
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			} else {
				startActivity(new Intent(getActivity(), FX_LoginActivity.class));
			}
			break;


		case R.id.layout_mine_new_customer_manager_list:
		case R.id.layout_mine_new_customer_manager_list_fx:
			// Both unread badges are hidden at tap time; they come back only if a later
			// getCustomerManagerList reply carries a nonzero count.
			unRead.setVisibility(View.GONE);
			unReadFX.setVisibility(View.GONE);
			// If no count reply has succeeded yet, statusList is null and the extra is sent as
			// null.
			startActivity(new Intent(getActivity(), CustomerManagerListActivity.class).putExtra("type",statusList));
			break;
		case R.id.layout_mine_new_house_see:
		case R.id.layout_mine_new_house_see_fx:
			startActivity(new Intent(getActivity(), BrokerSeeHouseListActivity.class));
			break;

		case R.id.layout_mine_receive_comment:
			startActivity(new Intent(getActivity(), MyReceiveCommentActivity.class));
			break;

		case R.id.layout_sell_house://卖房等
			startActivity(new Intent(getActivity(), MyConsignMeHouseActivity.class));
			break;
		case R.id.layout_sell_house_fx:
			startActivity(new Intent(getActivity(), FX_ConsutlsEntrustHouseActivity.class));
			break;

		case R.id.layout_comment_house:
			startActivity(new Intent(getActivity(), MineHouseCommentActivity.class));
			break;
		case R.id.layout_comment_house_fx:
			//分销
			startActivity(new Intent(getActivity(), FX_ConsutlsCommentsHouseActivity.class));
			break;
		case R.id.layout_mine_tools:
			startActivity(new Intent(getActivity(), ToolsActivity.class));
			break;
		case R.id.layout_mine_tools_fx:
			startActivity(new Intent(getActivity(), ToolsActivity.class));
			break;
		case R.id.layout_consultant_share_code:
			startActivity(new Intent(getActivity(), ShareCodeActivity.class));
			break;
		case R.id.layout_consultant_share_code_fx:
			startActivity(new Intent(getActivity(), ShareCodeActivity.class));
			break;
		case R.id.layout_consultant_share_friend:
			shareToFriend();
			break;
		case R.id.layout_consultant_share_friend_fx:
			shareToFriend();
			break;

		case R.id.layout_share_code:
			//我的二维码分享
			toYMCustomEvent(context, "wodefenxiangerweima");
			startActivity(new Intent(getActivity(), ShareCodeActivity.class));
			// The second event depends on role and city: role "user" logs one name, role "broker"
			// logs an FZ- or XM-prefixed name only when the current city is FZ_CODE or XM_CODE,
			// and any other role or city logs nothing more.
			if (mp.getString("user", "").equals("user")) {
				toYMCustomEvent(context, "WoDeFenXiangErWeiMaCount");
			}else if(mp.getString("user", "").equals("broker")){
				if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					toYMCustomEvent(context, "FZBrokerWoDeFenXiangErWeiMaCount");
				} else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					toYMCustomEvent(context, "XMBrokerWoDeFenXiangErWeiMaCount");
				}
			}
			break;
		case R.id.layout_share_friend:
			//我的好友分享
			toYMCustomEvent(context, "wodefenxianghaoyou");
			shareToFriend();
			if (mp.getString("user", "").equals("user")) {
				toYMCustomEvent(context, "WoDeFenXiangHaoYouCount");
			}else if(mp.getString("user", "").equals("broker")){
				if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					toYMCustomEvent(context, "FZBrokerWoDeFenXiangHaoYouCount");
				} else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					toYMCustomEvent(context, "XMBrokerWoDeFenXiangHaoYouCount");
				}
			}

			break;
		// Each login-gated row sends its own where_from_login number (19, 16, 26, 17, 18, 20, 24,
		// 21) so the login screen receives which row started it.
		case R.id.layout_attention_consultant:
			// 判断用户的登录状态是否有效
			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(),
						FX_LoginActivity.class);
				intent.putExtra("where_from_login", 19);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),
						FX_MyAttentionHouseConsultantsActivity.class));
			}
			break;

		case R.id.layout_about_house:
			// 判断用户的登录状态是否有效
			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(),
						FX_LoginActivity.class);
				intent.putExtra("where_from_login", 16);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),
						FX_MyEntrustHouseActivity.class));
			}
			break;

		case R.id.layout_vr_take_look_track:
			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(),
						FX_LoginActivity.class);
				intent.putExtra("where_from_login", 26);
				startActivity(intent);
			}else {
				startActivity(new Intent(getActivity(),
						VrLookTrackActivity.class));
			}
			break;
		case R.id.layout_attention_fangyuan:
			// 判断用户的登录状态是否有效
			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(),
						FX_LoginActivity.class);
				intent.putExtra("where_from_login", 17);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),
						FX_AttentionFangYuanActivity.class));
			}
			break;
		case R.id.layout_attention_house:
			// 判断用户的登录状态是否有效
			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(),
						FX_LoginActivity.class);
				intent.putExtra("where_from_login", 18);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),
						FX_MyAttentionHouseActivity.class));
			}
			break;

		case R.id.layout_look_house:
			// 判断用户的登录状态是否有效
			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(),
						FX_LoginActivity.class);
				intent.putExtra("where_from_login", 20);
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(),
						FX_MyFindHouseDemandActivity.class));
			}
			break;
		case R.id.layout_mine_house_trade:
			// Fast repeat taps return before the analytics event, so a double tap neither logs
			// twice nor starts two trade lookups.
			if(RepeatClickUtils.isFastDoubleClick()){
				return;
			}
			toYMCustomEvent(context, "BJTradeCount");

			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(), FX_LoginActivity.class);
				intent.putExtra("where_from_login", 24);
				startActivity(intent);
			}else {
				new TradeHandler().getSignSize(getActivity());
			}
			break;
		case R.id.layout_yaoqingma:
			if (!new IsLogin(context).isLogin()) {
				Intent intent = new Intent(getActivity(), FX_LoginActivity.class);
				intent.putExtra("where_from_login", 21);
				// Unlike the other gated rows, this one starts login with startActivityForResult
				// and request code 21, so onActivityResult can reopen the invitation popup
				// afterwards.
				startActivityForResult(intent, 21);
			}else{
				showPopupwindow();
			}
			break;
		case R.id.btn_tijiao_yaoqingma://提交邀请码(点击,判断与提交)
			// Blank or whitespace-only input does nothing; otherwise the popup is dismissed before
			// the trimmed code is sent.
			if(!TextUtils.isEmpty(et_input_yaoqingma.getText().toString().trim())){
				hide();
				commitYaoQingMa(et_input_yaoqingma.getText().toString().trim());
			}
			break;
		case R.id.iv_show_cancel_yaoqingma:
		case R.id.iv_cancel_yaoqingma:
			hide();
	        break;	
		default:
			break;
		}

	}

	/**
	 * Keeps the trade row and its divider in the same visibility state.
	 */
	public void setTradeVisible(int flag){
		layout_mine_house_trade.setVisibility(flag);
		view_line.setVisibility(flag);
	}

	// 提交邀请码到服务端
	private void commitYaoQingMa(final String yaoqingma) {
		// When offline, no request is made and the load-failure toast appears instead.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}
		// The code is sent with the stored "uid"; the reply is parsed with Gson, and a parse error
		// only prints its stack trace without a toast.
		FX_GRZXYaoQingMaRequest request = new FX_GRZXYaoQingMaRequest(yaoqingma,mp.getString("uid", ""));
		APIClient.toCommitYaoqingma(request,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							FX_GRZXCommitYaoqingmaResponse res = new Gson().fromJson(responseString,
									FX_GRZXCommitYaoqingmaResponse.class);
							if (res.isSuccess()) {
								// Only a success flag stores the code under "inviter", which makes
								// the next showPopupwindow call use the read-only layout; the
								// server's status text is toasted for success and rejection alike.
								mp.save("inviter", yaoqingma);
							}

							showToast(res.getStatusDes());// 提示
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}
				});
	}

	/**
	 * Built on the first share and then reused, so the analytics listener below is attached once
	 * and survives later taps.
	 */
	SharePopupWindow sharePopWindow;
	// 分享给好友(微信、微信朋友圈、QQ和QQ空间)
	private void shareToFriend() {

		// The connectivity check comes before construction, so taps while offline never create the
		// popup.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}

		// The popup keeps the title, content, icon and target URL fixed at first creation, with
		// four share platforms.
		if (null == sharePopWindow) {
			// 创建popupwindow
			sharePopWindow = new SharePopupWindow(
					getActivity(),
					getString(R.string.share_friend_info_title),
					getString(R.string.share_friend_info_content),
					"",
					R.drawable.share_maitian_icon,
					Constants.SHARE_CODE_TARGET_URL,
					new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE,
					SHARE_PLATFORM.QQ, SHARE_PLATFORM.QZONE});
			sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
				@Override
				public void shareAnalysis(SHARE_PLATFORM platform) {
					// Each platform logs a role-specific count (user, or an FZ or XM broker
					// decided by the current city) and then a generic per-platform event that is
					// logged whatever the role.
					if (platform == SHARE_PLATFORM.WEIXIN) {

						if (mp.getString("user", "").equals("user")) {
							toYMCustomEvent(context, "WoDeWeiXinCount");
						}else if (mp.getString("user", "").equals("broker")) {
							// 分销顾问分享
							if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "FZBrokerWoDeWeiXinCount");
							} else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "XMBrokerWoDeWeiXinCount");
							}
						}
						//分享到微信好友
						toYMCustomEvent(context, "wodeweixinfenxiang");
					} else if (platform == SHARE_PLATFORM.WEIXIN_CIRCLE) {//朋友圈

						if (mp.getString("user", "").equals("user")) {
							toYMCustomEvent(context, "WoDePengYouQuanCount");
						}else if (mp.getString("user", "").equals("broker")) {
							// 分销顾问分享
							if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "FZBrokerWoDePengYouQuanCount");
							} else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "XMBrokerWoDePengYouQuanCount");
							}
						}
						//分享到微信朋友圈
						toYMCustomEvent(context, "wodepengyouquanfenxiang");
					} else if (platform == SHARE_PLATFORM.QQ) {

						if (mp.getString("user", "").equals("user")) {
							toYMCustomEvent(context, "WoDeQQHaoYouCount");
						}else if (mp.getString("user", "").equals("broker")) {
							// 分销顾问分享
							if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "FZBrokerWoDeQQHaoYouCount");
							} else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "XMBrokerWoDeQQHaoYouCount");
							}
						}
						//分享到QQ好友
						toYMCustomEvent(context, "wodeqqhaoyou");
					} else if (platform == SHARE_PLATFORM.QZONE) {


						if (mp.getString("user", "").equals("user")) {
							toYMCustomEvent(context, "WoDeQQKongJianCount ");
						}else if (mp.getString("user", "").equals("broker")) {
							// 分销顾问分享
							if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "FZBrokerWoDeQQKongJianCount");
							} else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
								toYMCustomEvent(context, "XMBrokerWoDeQQKongJianCount");
							}
						}
						//分享到QQ空间
						toYMCustomEvent(context, "wodeqqkongjian");
					}
				}

				@Override
				public void clickNoShareFunction() {

				}
			});
		}

		// Anchored to the view R.id.fragement_my, at the bottom centre with zero offsets.
		sharePopWindow.showAtLocation(
				findviewbyMyid(R.id.fragement_my),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Requests distribution-broker data with the current city code and value; on success with data
	 * it fills the panel and caches the raw JSON under "brokerinfo", which setUserOrBrokerInfo
	 * replays when offline. A null data object toasts an empty string, a false success flag toasts
	 * the server message, and network failures are silent.
	 */
	public void getConsultantInfoDetails_fx(String brokerId) {
		// 获取经纪人信息
		APIClient.getBrokerInfo_FX(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, brokerId,
				new TextHttpResponseHandler() {


					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							Gson gson = new Gson();
							FX_BrokerInfoResponse res = new FX_BrokerInfoResponse();
							res = gson.fromJson(responseString,
									FX_BrokerInfoResponse.class);
							if (res.isSuccess()) {
								if (res.getData() != null) {
									// The panel is filled before caching, so an exception thrown
									// while filling skips the cache write as well.
									setBrokerInfo_fxfx(responseString);
									mp.saveString("brokerinfo", responseString);
								} else {
									showToast("");
								}
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {

					}
				});
	}

	/**
	 * Strips trailing zeros and then a trailing dot, but only when the first dot is past index 0:
	 * "3.500" becomes "3.5", "10.0" becomes "10", "100" has no dot and stays "100", and ".50" is
	 * left as is. A null argument throws, and each caller wraps it in a try block.
	 */
	private String subZeroAndDot(String str) {
		if (str.indexOf(".") > 0) {
			str = str.replaceAll("0+?$", "");// 去掉多余的0
			str = str.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return str;
	}



	/**
	 * Parses the JSON, saves broker id, phone, name and picture with role "broker" through
	 * MyPerference.setBrokerInfoSave, then fills the distribution panel. Empty input or missing
	 * data returns with the views unchanged.
	 */
	public void setBrokerInfo_fxfx(String brokerInfo) {
		if (TextUtils.isEmpty(brokerInfo))
			return;
		Gson gson = new Gson();
		FX_BrokerInfoResponse res = new FX_BrokerInfoResponse();
		res = gson.fromJson(brokerInfo, FX_BrokerInfoResponse.class);
		FX_BrokerInfoResponse.Data data = res.getData();
		if (data == null)
			return;

		MyPerference.setBrokerInfoSave(data.getBrokerID(),
				data.getBrokerPhone(), data.getBrokerName(), "broker",
				data.getBrokerPic());

		HttpClientConfig.finalBitmap_FX_def(data.getBrokerPic(), img_mine_fx,
				R.drawable.defalut_counselor);

		tv_guwenname_fx.setText(data.getBrokerName());
		tv_guwenphone_fx.setText(data.getBrokerPhone());
		// An empty or null cycle list yields an empty area text.
		tv_service_area_fx.setText(getServiceCycles(data.getServiceCycles()));

		// The star level and the three counters share one try, so a non-numeric star level makes
		// parseInt throw and leaves all three counters with their previous text.
		try {
			user_ratingbar_fx.setLeve(Integer.parseInt(data.getPerStarLevel()));//等级
			tv_congye_years_value_fx.setText(subZeroAndDot((data.getBrokerSeniority())));//从业
			tv_old_guke_value_fx.setText(subZeroAndDot((data.getBrokerRegularCustomer())));//老客户
			tv_finish_look_value_fx.setText(subZeroAndDot((data.getBrokerPlanlookNum())));//计划
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Groups adjacent entries that share a region: regions A, A, B with cycles x, y, z give
	 * "[A]x,y|[B]z". Only neighbours merge, so A, B, A yields three groups, and an empty region
	 * name never merges and prints as "[]".
	 */
	private String getServiceCycles(List<FX_BrokerInfoResponse.Data.ServiceCyclesInfo> serviceCycles){
		String str = "";
		if(ListUtil.isEmpty(serviceCycles)){
			return str;
		}

		for (int i = 0; i < serviceCycles.size(); i++) {
			String regionName =  serviceCycles.get(i).getRegionName();
			String cycleName =  serviceCycles.get(i).getCycleName();
			if(!TextUtils.isEmpty(regionName) && i > 0 && regionName.equals(serviceCycles.get(i - 1).getRegionName())){
				str = str + "," + cycleName;
			}
			else {
				if(i == 0){
					str = "[" + regionName + "]" + cycleName;
				}else{
					str = str + "|" + "[" + regionName + "]" + cycleName;
				}
			}
		}
		return str;
	}

	// 请求经纪人信息
	public void getConsultantInfoDetails(String brokerId) {
		// 获取经纪人信息
		APIClient.getBrokerInfo(brokerId, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			// Follows the same steps as the distribution request, but caches under the same
			// "brokerinfo" key, so the cached string's format depends on which panel loaded last.
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				try {
					Gson gson = new Gson();
					GetBrokerInfoResponse res = gson.fromJson(responseString,
							GetBrokerInfoResponse.class);
					if (res.isSuccess()) {
						if (res.getData() != null) {
							setBrokerInfo(responseString);
							mp.saveString("brokerinfo", responseString);
						} else {
							showToast("");
						}
					} else {
						showToast(res.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {

			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(LookHouseEvent event) {
		// Only an event whose state equals 6 triggers hidePopWindow; every other state is ignored
		// by this subscriber.
		if (event.getmBlackState() == 6) {
			hidePopWindow();
		}
	}

	/**
	 * Parses a GetBrokerInfoResponse string and fills the consultant panel; identity is saved
	 * first through setBrokerInfoSave, and derived figures are saved through mp.setOthersInfo at
	 * the end. Empty input or missing data returns early.
	 */
	public void setBrokerInfo(String brokerInfo) {
		if (TextUtils.isEmpty(brokerInfo))
			return;
		Gson gson = new Gson();
		GetBrokerInfoResponse res = gson.fromJson(brokerInfo, GetBrokerInfoResponse.class);
		GetBrokerInfoResponse.BrokerData data = res.getData();
		if (data == null)
			return;

		MyPerference.setBrokerInfoSave(data.getBrokerInfo().getBrokerID(),
				data.getBrokerInfo().getBrokerPhone(), data.getBrokerInfo()
						.getBrokerName(), "broker", data.getBrokerInfo()
						.getBrokerPic());

		StringBuffer county_name = new StringBuffer();

		HttpClientConfig.finalBitmap_FX_def(data.getBrokerInfo().getBrokerPic(), headImg,
				R.drawable.defalut_counselor);

		tv_guwenname.setText(data.getBrokerInfo().getBrokerName());
		tv_guwen_phone.setText(data.getBrokerInfo().getBrokerPhone());
		// The int casts truncate any fractional value toward zero, for example a level of 4.8
		// displays as 4.
		user_ratingbar.setLeve((int) data.getBrokerSaleData().getBrokersLevel());
		int secondSale = (int) data.getBrokerSaleData()
				.getCustomerTransactions();
		int secondRent = (int) data.getBrokerSaleData()
				.getCustomerTransactionsRent();
		// Produces text such as sale label + "(3)" + separator + rent label + "(1)" from the sale
		// and rent counts.
		String secordStr = getString(R.string.secord_houses) + "(" + secondSale
				+ ")" + getString(R.string.tv_line)
				+ getString(R.string.rent_house) + "(" + secondRent + ")";
		tv_secord_house.setText(secordStr);
		tv_finish_look_value.setText(String.valueOf((int) data
				.getBrokerSaleData().getFollowCount()));
		tv_work_time_value.setText(String.valueOf((int) data.getBrokerInfo()
				.getBrokerSeniority()));
		// Same adjacent-region grouping as getServiceCycles, but written into the Str field;
		// regions A, A, B with cycles x, y, z give "[A]x,y|[B]z".
		if (data.getBrokerInfo().getServiceCycles() != null
				&& data.getBrokerInfo().getServiceCycles().size() > 0) {
			for (int i = 0; i < data.getBrokerInfo().getServiceCycles().size(); i++) {
				String regionName = data.getBrokerInfo()
						.getServiceCycles().get(i).getRegionName();
				String cycleName = data.getBrokerInfo().getServiceCycles()
						.get(i).getCycleName();
				if (!TextUtils.isEmpty(regionName) && i > 0 && regionName.equals(data.getBrokerInfo()
						.getServiceCycles().get(i - 1).getRegionName())) {
					Str = Str + "," + cycleName;
				} else {
					if (i == 0) {
						Str = "[" + regionName + "]" + cycleName;
					} else {
						Str = Str + "|" + "[" + regionName + "]" + cycleName;
					}
				}
			}
		}

		// When nothing was built, the "nothing" string is shown instead.
		if (!StringUtils.isEmpty(Str)) {
			tv_work_are_value.setText(Str);
			Str = "";
		} else {
			tv_work_are_value.setText(getString(R.string.nothing));
		}



		// The area value is read back from the TextView, so when no cycles exist the stored text
		// is the "nothing" placeholder rather than an empty string.
		mp.setOthersInfo(secondSale, secondRent, (int) data.getBrokerSaleData()
				.getWaitSellCount(), (int) data.getBrokerSaleData()
				.getFollowCount(), (int) data.getBrokerInfo()
				.getBrokerSeniority(), tv_work_are_value.getText().toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the guarded register in onActivityCreated; the subscription lasts across view
		// re-creation until the fragment itself is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 用户退出,清除本地用户信息数据
	 *
	 * */
	public void toLoginOut(LoginOutRequest request) {
		// The reply is parsed, but its success flag does not change what happens next, and a parse
		// error only prints a stack trace.
		APIClient.toLoginOut(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				try {
					LoginAndRegisterResponse loginResponse = new Gson()
							.fromJson(responseString,
									LoginAndRegisterResponse.class);
					loginResponse.isSuccess();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {

			}
		});
		// Stored user data is cleared right after the asynchronous request is queued, without
		// waiting for a reply, and LookHouseEvent(2) is posted to the EventBus.
		MyPerference.getInstance(context);
		MyPerference.clearUserInfo();
		EventBus.getDefault().post(new LookHouseEvent(2));
	}

	// 点击输入邀请码
	private void showPopupwindow() {
		//输入 邀请码
		View view = getActivity().getLayoutInflater().inflate(R.layout.fx_grzx_input_yaoqingma,
				null);
		//已有邀请码
		View view1 = getActivity().getLayoutInflater().inflate(R.layout.fx_grzx_show_yaoqingma,
				null);

		// Both layouts are inflated on every call and rebind the shared fields, so those fields
		// always point at the newest popup; the submit button starts disabled until TextChange
		// sees non-blank input.
		iv_cancel_yaoqingma = (ImageView) view
				.findViewById(R.id.iv_cancel_yaoqingma);
		btn_tijiao_yaoqingma = (Button) view
				.findViewById(R.id.btn_tijiao_yaoqingma);
		et_input_yaoqingma = (EditText) view.findViewById(R.id.et_input_yaoqingma);
		btn_tijiao_yaoqingma.setEnabled(false);
		iv_cancel_yaoqingma.setOnClickListener(this);
		btn_tijiao_yaoqingma.setOnClickListener(this);
		et_input_yaoqingma.addTextChangedListener(new TextChange(1));

		tv_show_yaoqingma_num = (TextView) view1.findViewById(R.id.tv_show_yaoqingma_num);
		iv_show_cancel_yaoqingma = (ImageView) view1.findViewById(R.id.iv_show_cancel_yaoqingma);
		iv_show_cancel_yaoqingma.setOnClickListener(this);

		//计算出屏幕宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The popup is 100 pixels narrower than the display, for example 980 on a 1080-pixel-wide
		// screen.
		int width = wm.getDefaultDisplay().getWidth();

		// A stored "inviter" value picks the read-only layout showing that code; with none stored,
		// the input layout is used.
		if(!TextUtils.isEmpty(mp.getString("inviter", ""))){
			yaoqingma_PopupWindow = new PopupWindow(view1,width-100, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			tv_show_yaoqingma_num.setText(mp.getString("inviter", ""));
		}else {
			yaoqingma_PopupWindow = new PopupWindow(view,width-100, ViewGroup.LayoutParams.WRAP_CONTENT, true);// true,设置任意地方点击是关闭窗口
		}

		// Giving the popup a background drawable lets outside touches and the back key dismiss it
		// on platform versions that need one for that.
		yaoqingma_PopupWindow.setBackgroundDrawable(new BitmapDrawable());
		yaoqingma_PopupWindow.setTouchable(true);
		yaoqingma_PopupWindow.setFocusable(true);
		yaoqingma_PopupWindow.setOutsideTouchable(true);
		// Every dismissal path restores full window opacity, undoing the 0.8 dim applied when the
		// popup is shown.
		yaoqingma_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// popupWindow销毁时，背景变成不透明
				backgroundAlpha(1f);
			}
		});


		yaoqingma_PopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the popup dismisses it through hide and is consumed; all other
				// touches pass through.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

					hide();
					return true;
				}
				return false;
			}
		});

		// The popup is fully configured but shown only when Constants.MAINFLAG equals 3; for any
		// other value the method returns without showing it.
		if(Constants.MAINFLAG != 3){
			return;
		}

		yaoqingma_PopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		backgroundAlpha(0.8f);// 设置背景颜色变暗
	}

	/**
	 * 设置程序背景透明
	 * @param alpha
	 */
	public void backgroundAlpha(float alpha) {
		// Changes alpha on the host activity's window attributes; FLAG_DIM_BEHIND is added on
		// every call, including the reset to 1.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Enables the submit button and switches its background between red and gray from the trimmed
	 * input; afterTextChanged reads et_input_yaoqingma rather than the Editable argument, so it
	 * relies on showPopupwindow having just rebound that field to the watched input.
	 */
	public class TextChange implements TextWatcher {
		private CharSequence temp;
		int flag = 0;

		public TextChange(int i) {
			flag = i;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if (!TextUtils
					.isEmpty(et_input_yaoqingma.getText().toString()
							.trim())) {
				btn_tijiao_yaoqingma.setBackgroundResource(R.drawable.btn_red_selector);
				btn_tijiao_yaoqingma.setEnabled(true);

			} else {
				btn_tijiao_yaoqingma.setBackgroundResource(R.drawable.bg_btn_gray_solid);
				btn_tijiao_yaoqingma.setEnabled(false);

			}
		}

	}


	/**
	 * Holds the most recently created popup; hide dismisses only that one and does nothing before
	 * the first popup exists.
	 */
	private PopupWindow yaoqingma_PopupWindow;
	public void hide() {
		if (null != yaoqingma_PopupWindow) {
			yaoqingma_PopupWindow.dismiss();
		}
	}

	// 登录返回后弹出邀请码窗口
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on resultCode, so the popup reopens only when the login screen finishes
		// with result code 21.
		if (21==resultCode) {
			showPopupwindow();
		}
	}


	/**
	 * All work sits in one try, so an exception at any step, for example an unbound view field, is
	 * printed and the rest of the refresh is skipped.
	 */
	private void setUserOrBrokerInfo() {
		try {
			setTitleText(getString(R.string.tv_mine));
			// mp is recreated on every refresh.
			mp = new MyPerference(context);
			if (new IsLogin(context).isLogin()) {//已登录
				// Role "user" shows the user panel with the stored phone and fetches sex and
				// nickname in the background; a logged-in session whose role is neither "user" nor
				// "broker" leaves the panels unchanged.
				if (mp.getString("user", "").equals("user")) {

					bt_log_or_register.setVisibility(View.GONE);
					tv_userphone.setVisibility(View.VISIBLE);
					tv_userphone.setText(mp.getString("phoneNum", ""));

					layout_consultant_fx.setVisibility(View.GONE);
					layout_consultants.setVisibility(View.GONE);
					layout_user.setVisibility(View.VISIBLE);
					getUserInfo(MyPerference.getUserId());
				}else if(mp.getString("user", "").equals("broker")){
					String city = mp.getString("broker_city","");
					// A stored broker city that differs from the current one switches the global
					// city first; if the current code still differs from the stored city
					// afterwards, including when the stored city is empty, the broker is logged
					// out below.
					if(!TextUtils.isEmpty(city) && !Constants.CITY_CODE_CURRENT.equals(city)){
						Constants.changeCityByAreaKey(city);
					}

					if(Constants.CITY_CODE_CURRENT.equals(city)){
						// Broker city BJ_CODE uses the consultant panel and the plain broker
						// request; every other city uses the distribution panel. Both fall back to
						// the cached "brokerinfo" JSON when offline.
						if( Constants.BJ_CODE.equals( city ) ){
							layout_consultants.setVisibility(View.VISIBLE);
							layout_consultant_fx.setVisibility(View.GONE);
							layout_user.setVisibility(View.GONE);
							if (MyNetUtils.isConnected(context, 0)) {
								getConsultantInfoDetails(mp.getString("uid", ""));
							} else {
								setBrokerInfo(mp.getString("brokerinfo", ""));
							}
						}else{
							layout_consultants.setVisibility(View.GONE);
							layout_consultant_fx .setVisibility(View.VISIBLE);
							layout_user.setVisibility(View.GONE);
							if (MyNetUtils.isConnected(context, 0)) {
								getConsultantInfoDetails_fx(mp.getString("uid", ""));
							} else {
								setBrokerInfo_fxfx(mp.getString("brokerinfo", ""));
							}
						}
						// The unread count is requested for both broker panels, even while
						// offline, since only the detail requests check connectivity.
						getCustomerManagerList();
					}else{
						logOut();
					}
				}
			} else {//未登录
				layout_consultants.setVisibility(View.GONE);
				layout_consultant_fx .setVisibility(View.GONE);
				layout_user.setVisibility(View.VISIBLE);
				bt_log_or_register.setVisibility(View.VISIBLE);
				bt_log_or_register.setText(getResources().getString(
						R.string.log_or_register));
				tv_userphone.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * The reply's sex and nickname are written to MyPerference only; no view on this page is
	 * updated from them.
	 */
	private void getUserInfo(String id){
		GetMemberRequest request = new GetMemberRequest();
		request.id = id;
		APIClient.getMember(request, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Log.d("aaaaaa",responseString);
					MemberInfoBean res = new Gson().fromJson(responseString, MemberInfoBean.class);
					if (res.getData()!=null) {
						MyPerference.setUserSex(res.getData().getSex());
						MyPerference.setUserNickName(res.getData().getNiceName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

		});
	}
	/**
	 * 获取新房状态数量
	 */
	private void getCustomerManagerList(){
		CustomerManageListRequest request = new CustomerManageListRequest();
		request.userId = mp.getString("uid", "");
		// Maps the stored broker city to the request city value: FZ and XM get their own values,
		// and any other city, including an empty one, falls back to the BJ value.
		String currentCity = mp.getString("broker_city", "");
		if (Constants.FZ_CODE.equals(currentCity)) {
			request.cityCode = Constants.FZ_CODE_VALUE;
		} else if (Constants.XM_CODE.equals(currentCity)) {
			request.cityCode = Constants.XM_CODE_VALUE;
		} else {
			request.cityCode = Constants.BJ_CODE_VALUE;
		}

		APIClient.getRemindNums(getActivity(),request, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				// A null parse result or empty content leaves both badges and statusList as they
				// were.
				CustomerManageListResponseBean res = new ResponseHandler().parseRes(getActivity(), "getReminds", responseString, headers, CustomerManageListResponseBean.class,false);

				if(res != null ){
					if(!ListUtil.isEmpty(res.content)){
						// Only the first content entry is read: its count drives the badge, and
						// its statusList is kept for the customer list screen.
						CustomerManageListResponse res2 = res.content.get(0);
						int total = res2.count;
						statusList = res2.statusList;
						String currentCity = mp.getString("broker_city", "");
						// A nonzero count shows the badge of the panel matching the broker city,
						// for example count 5 with BJ_CODE sets unRead to "5", and leaves the
						// other badge untouched; a zero count hides both.
						if(total != 0) {
							if (Constants.BJ_CODE.equals(currentCity)) {
								unRead.setVisibility(View.VISIBLE);
								unRead.setText(String.valueOf(total));
							} else {
								unReadFX.setVisibility(View.VISIBLE);
								unReadFX.setText(String.valueOf(total));
							}
						}else{
							unRead.setVisibility(View.GONE);
							unReadFX.setVisibility(View.GONE);
						}
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}
}

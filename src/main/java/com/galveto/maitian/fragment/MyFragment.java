/*
 * Shows the account tab: login and register buttons when nobody is logged in, otherwise a scroll
 * view holding either a plain user section with the phone number or a consultant section with
 * avatar, name, phone, rating, deal counts, work years and service area. After onCreateView,
 * onActivityCreated binds the views and fills the consultant section from cached preference
 * values. Each onResume then chooses the panel and, for a broker, requests fresh data. The success
 * handler for that request refills the same views and writes the figures back to preferences.
 * Clicks on rows and buttons open the matching activities.
 */
package com.galveto.maitian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.HouseWithMeActivity2;
import com.galveto.maitian.activity.LoginActivity;
import com.galveto.maitian.activity.MineHouseCommentActivity;
import com.galveto.maitian.activity.MyAttentionHouseActivity;
import com.galveto.maitian.activity.MyAttentionHouseConsultantsActivity;
import com.galveto.maitian.activity.MyConsignMeHouseActivity;
import com.galveto.maitian.activity.MyFindHouseDemandActivity;
import com.galveto.maitian.activity.MyReceiveCommentActivity;
import com.galveto.maitian.activity.FX_RegisterActivity;
import com.galveto.maitian.activity.ToolsActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetBrokerInfoResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.RoundImageView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class MyFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Cached root view, kept across onCreateView calls so the layout is inflated only once per
	 * fragment instance.
	 */
	private View mView = null;
	private LinearLayout layout_look_house, layout_mine_receive_comment,
			layout_not_login, layout_user, layout_consultant, layout_sell_house,
			layout_comment_house, layout_mine_tools, layout_attention_consultant,
			layout_about_house, layout_attention_house;
	private Button btn_tologin, btn_toregister;
	private RoundImageView headImg;
	private TextView tv_guwenname, tv_guwenphone, tv_userphone,
			tv_secord_house, tv_work_time_value, tv_finish_look_value,
			tv_work_are_value, tv_ratingbar;
	private RatingBar user_ratingbar;
	private ScrollView scroll_view;
	/**
	 * Preference wrapper, created in onCreateView and again on every onResume; initView reads it,
	 * so it must exist before initView runs.
	 */
	private MyPerference mp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
		// A recreated fragment view reuses the cached one, which must first leave its old parent,
		// since a View that already has a parent cannot be added to another container without an
		// IllegalStateException.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mp = new MyPerference(context);
			// With a non-null root, inflate attaches the layout to that root and returns the root,
			// so mView becomes topContentView itself whenever that field is set.
			mView = inflater.inflate(R.layout.fragment_mine, topContentView);
		}
		return mView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so the analytics library can time how long this page
		// is visible.
		MobclickAgent.onPageEnd("MyFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyFragment");
		mp=new MyPerference(context);
		// Runs after initView, so every view used here is bound. The stored role picks the
		// section: user shows only the phone number, broker also triggers a server refresh.
		if (new IsLogin(context).isLogin()) {
			if (mp.getString("user", null).equals("user")) {
				tv_userphone.setText(mp.getString("phoneNum", null));
				scroll_view.setVisibility(View.VISIBLE);
				layout_not_login.setVisibility(View.GONE);
				layout_consultant.setVisibility(View.GONE);
				layout_user.setVisibility(View.VISIBLE);
			} else if (mp.getString("user", null).equals("broker")) {
				// The request is asynchronous, so the consultant section appears at once with the
				// cached values from initView and is updated when the response arrives.
				getConsultantInfoDetails(mp.getString("uid", null));
				scroll_view.setVisibility(View.VISIBLE);
				layout_not_login.setVisibility(View.GONE);
				layout_consultant.setVisibility(View.VISIBLE);
				layout_user.setVisibility(View.GONE);
			}
		} else {
			// Only the scroll view is hidden here, so the user and consultant sections keep their
			// previous visibility inside it until the next logged-in resume.
			scroll_view.setVisibility(View.GONE);
			layout_not_login.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs here because it needs mp and the inflated view, and the lifecycle
		// guarantees it finishes before onResume touches the views.
		initView();
	}

	public void initView() {
		setTitleText(getString(R.string.tv_mine));
		scroll_view = (ScrollView) findviewbyMyid(R.id.scroll_view);
		layout_not_login = (LinearLayout) findviewbyMyid(R.id.layout_not_login);
		layout_user = (LinearLayout) findviewbyMyid(R.id.layout_user);
		layout_consultant = (LinearLayout) findviewbyMyid(R.id.layout_consultants);
		btn_toregister = (Button) findviewbyMyid(R.id.btn_toregister);
		btn_tologin = (Button) findviewbyMyid(R.id.btn_tologin);
		headImg = (RoundImageView) findviewbyMyid(R.id.img_mine);
		tv_guwenname = (TextView) findviewbyMyid(R.id.tv_guwenname);
		tv_guwenphone = (TextView) findviewbyMyid(R.id.tv_guwen_phone);
		tv_userphone = (TextView) findviewbyMyid(R.id.tv_userphone);
		tv_secord_house = (TextView) findviewbyMyid(R.id.tv_secord_house);
		headImg.setImageResource(R.drawable.default_avatar);
		tv_finish_look_value = (TextView) findviewbyMyid(R.id.tv_finish_look_value);
		tv_work_time_value = (TextView) findviewbyMyid(R.id.tv_work_time_value);
		tv_work_are_value = (TextView) findviewbyMyid(R.id.tv_work_are_value);
		layout_mine_receive_comment = (LinearLayout) findviewbyMyid(R.id.layout_mine_receive_comment);
		layout_sell_house = (LinearLayout) findviewbyMyid(R.id.layout_sell_house);
		layout_comment_house = (LinearLayout) findviewbyMyid(R.id.layout_comment_house);
		layout_mine_tools = (LinearLayout) findviewbyMyid(R.id.layout_mine_tools);
		layout_attention_consultant = (LinearLayout) findviewbyMyid(R.id.layout_attention_consultant);
		layout_about_house = (LinearLayout) findviewbyMyid(R.id.layout_about_house);
		layout_attention_house = (LinearLayout) findviewbyMyid(R.id.layout_attention_house);
		layout_look_house = (LinearLayout) findviewbyMyid(R.id.layout_look_house);
		user_ratingbar = (RatingBar) findviewbyMyid(R.id.user_ratingbar);
		tv_ratingbar = (TextView) findviewbyMyid(R.id.tv_ratingbar);
		// Cached consultant figures are applied only when a user name is stored; otherwise these
		// texts keep what the layout defines until setBrokerInfo runs.
		if (!StringUtils.isEmpty(mp.getString("userName", null))) {
			tv_guwenname.setText(mp.getString("userName", null));
			HttpClientConfig.finalBitmap(mp.getString("uIconUrl", null),headImg);
			tv_guwenphone.setText(mp.getString("phoneNum", null));
			user_ratingbar.setLeve(Integer.parseInt(mp.getString("brokerLevel","0")));
			// Label from the two deal counts: both non-zero gives secord_house(3), tv_line,
			// rent_house(2); only one non-zero shows just that one; both zero falls back to the
			// wait_sell count, e.g. wait_sell(5).
			if(mp.getInt("secondhouse",0)!=0&&mp.getInt("renthouse",0)!=0){
				tv_secord_house.setText(getString(R.string.secord_house)+ "("+ mp.getInt("secondhouse",0) + ")" + getString(R.string.tv_line)+ getString(R.string.rent_house)+ "(" + mp.getInt("renthouse",0)+ ")");
			}else if(mp.getInt("secondhouse",0)!=0&&mp.getInt("renthouse",0)==0){
				tv_secord_house.setText(getString(R.string.secord_house)+ "("+ mp.getInt("secondhouse",0) + ")");
			}else if(mp.getInt("secondhouse",0)==0&&mp.getInt("renthouse",0)!=0){
				tv_secord_house.setText(getString(R.string.rent_house)+ "("+ mp.getInt("renthouse",0) + ")");
			}else{
				tv_secord_house.setText(getString(R.string.wait_sell)+"("+mp.getInt("sellcount",0)+")");
			}
			tv_finish_look_value.setText(mp.getInt("lookvalue",0)+"");
			tv_work_time_value.setText(mp.getInt("timeValue",0)+"年");
			tv_work_are_value.setText(mp.getString("workValue", null));
		}
		layout_mine_receive_comment.setOnClickListener(this);
		layout_sell_house.setOnClickListener(this);
		layout_comment_house.setOnClickListener(this);
		layout_mine_tools.setOnClickListener(this);
		btn_toregister.setOnClickListener(this);
		btn_tologin.setOnClickListener(this);
		layout_attention_consultant.setOnClickListener(this);
		layout_about_house.setOnClickListener(this);
		layout_attention_house.setOnClickListener(this);
		layout_look_house.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each case opens one screen with a plain Intent carrying no extras; only ids registered
		// in initView reach this switch.
		switch (view.getId()) {
		case R.id.layout_attention_house:
			startActivity(new Intent(getActivity(),
					MyAttentionHouseActivity.class));
			break;
		case R.id.layout_comment_house:
			startActivity(new Intent(getActivity(),
					MineHouseCommentActivity.class));
			break;
		case R.id.btn_tologin:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.btn_toregister:
			startActivity(new Intent(getActivity(), FX_RegisterActivity.class));
			break;
		case R.id.layout_mine_receive_comment:
			startActivity(new Intent(getActivity(),MyReceiveCommentActivity.class));
			break;
		case R.id.layout_sell_house:
			startActivity(new Intent(getActivity(),MyConsignMeHouseActivity.class));
			break;
		case R.id.layout_mine_tools:
			startActivity(new Intent(getActivity(), ToolsActivity.class));
			break;
		case R.id.layout_about_house:
			startActivity(new Intent(getActivity(),HouseWithMeActivity2.class));
			break;
		case R.id.layout_attention_consultant:
			startActivity(new Intent(getActivity(),MyAttentionHouseConsultantsActivity.class));
			break;
		case R.id.layout_look_house:
			startActivity(new Intent(getActivity(),MyFindHouseDemandActivity.class));
			break;
		default:
			break;
		}
	}

	public void getConsultantInfoDetails(String brokerId) {
		// The response body arrives as text and is parsed with Gson; a failed request, or any
		// exception while parsing or applying the data, leaves the views as initView set them.
		APIClient.getBrokerInfo(brokerId, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String content) {
				try {
					Gson gson = new Gson();
					GetBrokerInfoResponse response = gson.fromJson(content,GetBrokerInfoResponse.class);
					if (response.isSuccess()) {
						if (response.getData() != null) {
							setBrokerInfo(response.getData());
						} else {
							showToast("");
						}
					} else {
						// When isSuccess is false, the server's own message is shown as a toast
						// and the views stay unchanged.
						showToast(response.getMessage());
					}
				} catch (Exception e) {
				}
			}

		});
	}

	/**
	 * Mirrors the cached-value logic in initView with live data, then saves the figures through
	 * setOthersInfo so the next initView can show them before any request returns.
	 */
	public void setBrokerInfo(GetBrokerInfoResponse.BrokerData data) {
		StringBuffer work_are = new StringBuffer();
		// 图片
		HttpClientConfig.finalBitmap(data.getBrokerInfo().getBrokerPic(), headImg);
		tv_guwenname.setText(data.getBrokerInfo().getBrokerName());
		tv_guwenphone.setText(data.getBrokerInfo().getBrokerPhone());
		// The int cast drops any fractional part of the level for the bar, while tv_ratingbar
		// shows the level unchanged.
		user_ratingbar.setLeve((int)data.getBrokerSaleData().getBrokersLevel());
		tv_ratingbar.setText(data.getBrokerSaleData().getBrokersLevel()+"");
		int secondhouse=(int)data.getBrokerSaleData().getCustomerTransactions();
		int renthouse=(int)data.getBrokerSaleData().getCustomerTransactionsRent();
		if(secondhouse!=0&&renthouse!=0){
			tv_secord_house.setText(getString(R.string.secord_house)+ "("+ secondhouse + ")" + getString(R.string.tv_line)+ getString(R.string.rent_house)+ "(" + renthouse+ ")");
		}else if(secondhouse!=0&&renthouse==0){
			tv_secord_house.setText(getString(R.string.secord_house)+ "("+ secondhouse + ")");
		}else if(secondhouse==0&&renthouse!=0){
			tv_secord_house.setText(getString(R.string.rent_house)+ "("+ renthouse + ")");
		}else{
			tv_secord_house.setText(getString(R.string.wait_sell)+"("+(int)data.getBrokerSaleData().getWaitSellCount()+")");
		}
		tv_finish_look_value.setText((int)data.getBrokerSaleData().getFollowCount()+"");
		tv_work_time_value.setText((int)data.getBrokerInfo().getBrokerSeniority()+"年");
		// Joins region names with commas and no trailing one, since a comma follows only indices
		// below size-1; regions A, B, C give "A,B,C".
		if(data.getBrokerInfo().getServiceCycles()!=null&&data.getBrokerInfo().getServiceCycles().size()>0){
		for (int i = 0; i < data.getBrokerInfo().getServiceCycles().size(); i++) {
			work_are.append(data.getBrokerInfo().getServiceCycles().get(i).getRegionName());
			if(i<data.getBrokerInfo().getServiceCycles().size()-1){
				work_are.append(",");
			}
		}
		}
		// The placeholder is set first and replaced only by a non-empty join; the stored work area
		// is read back from the view, so the placeholder itself is cached when no regions exist.
		tv_work_are_value.setText("暂无");
		if (!StringUtils.isEmpty(work_are.toString())) {
			tv_work_are_value.setText(work_are.toString());
		}
		mp.setOthersInfo(secondhouse,renthouse,(int)data.getBrokerSaleData().getWaitSellCount(),(int)data.getBrokerSaleData().getFollowCount(),(int)data.getBrokerInfo().getBrokerSeniority(),tv_work_are_value.getText().toString());
	}

}

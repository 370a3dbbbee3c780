/*
 * Shows one of four recommendation lists for a single community (gardenId) in one list view:
 * brokers, homes for sale, homes for rent and nearby communities. Two tab strips, the one in the
 * layout and the one passed in, share the same child indexes as view ids. A click in either strip
 * updates the shared position, highlights both strips and calls initData. Brokers come in through
 * setList. The other three lists are fetched by async requests whose callbacks fill an adapter and
 * attach it only if its tab is still the one selected. Item clicks open a detail screen chosen by
 * the type of the clicked item.
 */
package com.galveto.maitian.viewholder.communitybj;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.BJ_CommunityInfoActivity;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.RentInfoActivity;
import com.galveto.maitian.adapter.GuWenAdapter;
import com.galveto.maitian.adapter.HouseAdapter;
import com.galveto.maitian.adapter.MyAttentionVillageAdapter;
import com.galveto.maitian.adapter.Rent2Adapter;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.ExcellentBrokerListBean;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.event.EventSelectBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.HouseSecondResponse;
import com.galveto.maitian.http.net.MyAttentionHouseResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.MyListView2;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class CommRecommendViewHolder extends BaseViewHolder implements View.OnClickListener{

	/**
	 * Id of the selected tab, which is also the child's index. It starts at 0, so tab 0 counts as
	 * already shown before any click.
	 */
	private int position = 0;
	private LinearLayout xiao_qu_tui_jian;
	private Rent2Adapter mRentingAdapter;// 出租
	private HouseAdapter mLookAdapter; // 在售
	private GuWenAdapter mGuWenAdapter;

	private MyListView2 xiaoqu_vp_tui_jian;
	private LinearLayout xiao_qu_tui_jian_av;
	private MyAttentionVillageAdapter adapter;
	private EventSelectBean eventSelectBean;
	private String gardenId;


	@Override
	public void onClick(View v) {
		// A click on the tab already selected does nothing, so nothing is reloaded. Before any
		// other tab has been picked, a click on tab 0 is also ignored.
		if (position == v.getId()) {
			return;
		}

		position = v.getId();

		// 改变tab颜色
		changedClick(xiao_qu_tui_jian, position);
		// The constructor gives both strips the same ids, so a click in either strip highlights
		// the child at that index in both.
		changedClick(xiao_qu_tui_jian_av, position);
		
		initData(position);

	}

	/**
	 * Tab 0 shows the broker list stored by setList. Tabs 1 and 2 reuse their adapter only when it
	 * already holds data, and otherwise start a request. Tab 3 sends a request every time. Any
	 * other id leaves the list as it is.
	 */
	private void initData(int position){
		switch (position) {
		case 0:
			if (mGuWenAdapter == null) {
				mGuWenAdapter = new GuWenAdapter(context);				
			}
			xiaoqu_vp_tui_jian.setAdapter(mGuWenAdapter);
			mGuWenAdapter.setList(excellentBrokerListBean);
			break;
		case 1:			
			if(mLookAdapter != null && !ListUtils.isEmpty(mLookAdapter.getData())){
				xiaoqu_vp_tui_jian.setAdapter(mLookAdapter);
			}else{
				getHouseSecond(); // 在售
			}
			break;
		case 2:	 
			if(mRentingAdapter != null && !ListUtils.isEmpty(mRentingAdapter.getData())){
				xiaoqu_vp_tui_jian.setAdapter(mRentingAdapter);
			}else{
				getHouseRent();
			}
			break;
		case 3:
			getSideGarden();
			break;
		}
	}
	
	public void changedClick(LinearLayout xiao_qu_pei_tao, int i) {
		setLayoutColor(xiao_qu_pei_tao);
		// Child i must be a TextView, or the cast throws. setLayoutColor from the base class is
		// applied to the whole strip before this one child is turned tab_red.
		TextView pei_Tao_Tv = (TextView) xiao_qu_pei_tao.getChildAt(i);
		pei_Tao_Tv.setTextColor(getResCoclor(R.color.tab_red));
	}

	private List<RentHouseInfo> mRentList; // 出租

	/**
	 * Filled by setList and handed to the broker adapter again each time tab 0 is selected.
	 */
	private List<VillageBean.ExcellentBrokerList> excellentBrokerListBean;
	/**
	 * Page number for the rent request. At 1 the response replaces mRentList; above 1 it is
	 * appended to the existing list.
	 */
	int pageSecond = 1;

	public CommRecommendViewHolder(View v, Context context, String gardenId, LinearLayout linearLayout){	
		this.gardenId = gardenId;
		view = v;
		this.context = context;
		this.xiao_qu_tui_jian_av =linearLayout;

		xiao_qu_tui_jian = (LinearLayout) getView(R.id.xiao_qu_tui_jian);
		// Each id is set to the child's index, so onClick and initData read an id as a tab number.
		// The second strip must have at least as many children as the first, or getChildAt returns
		// null.
		for (int i = 0; i < xiao_qu_tui_jian.getChildCount(); i++) {
			xiao_qu_tui_jian.getChildAt(i).setId(i);
			xiao_qu_tui_jian.getChildAt(i).setOnClickListener(this);

			xiao_qu_tui_jian_av.getChildAt(i).setId(i);
			xiao_qu_tui_jian_av.getChildAt(i).setOnClickListener(this);
		}

		xiaoqu_vp_tui_jian = (MyListView2) getView(R.id.xiaoqu_vp_tui_jian); 
		xiaoqu_vp_tui_jian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The type of the item picks the target screen, so one listener serves all four
				// adapters. Items of any other type are ignored.
				if(parent.getAdapter().getItem(position) instanceof VillageBean.ExcellentBrokerList){
					toYMCustomEvent(context, "CommunityRecommendedOfBrokerCardClicked");
					Intent mIntent = new Intent(context, ConsultantInfoActivity.class);
					mIntent.putExtra("BorkerID", ((VillageBean.ExcellentBrokerList) parent.getAdapter().getItem(position)).getBrokerID());
					context.startActivity(mIntent);
				}else if(parent.getAdapter().getItem(position) instanceof HouseList){//在售
					toYMCustomEvent(context, "CommunityRecommendedOfSecondHouseCardClicked");
					HouseList mHouseListInfo = (HouseList) parent.getAdapter().getItem(position);
					Intent mIntent = new Intent(context,HouseInfoActivity.class);
					mIntent.putExtra("stageId", mHouseListInfo.getHouseCode());	
					mIntent.putExtra("house_pic", mHouseListInfo.getHouseImg());
					context.startActivity(mIntent);
				}else if(parent.getAdapter().getItem(position) instanceof RentHouseInfo){//在租
					toYMCustomEvent(context, "CommunityRecommendedOfRentHouseCardClicked");
					Intent mIntent = new Intent(context,RentInfoActivity.class);
					mIntent.putExtra("stageId", ((RentHouseInfo) parent.getAdapter().getItem(position)).getHouseId());
					context.startActivity(mIntent);
				}else if(parent.getAdapter().getItem(position) instanceof MyAttentionHouseResponse.HouseData){
					toYMCustomEvent(context, "CommunityRecommendedOfCommunityCardClicked");
					Intent mIntent = new Intent(context,BJ_CommunityInfoActivity.class);
					// The community id comes from the nested community info of the clicked item.
					mIntent.putExtra("communityID", ((MyAttentionHouseResponse.HouseData) parent.getAdapter().getItem(position)).getCommunityInfo().getCommunityID());
					context.startActivity(mIntent);
				}
			}
		});
		mGuWenAdapter = new GuWenAdapter(context);
	}

	public void setList(BaseBean bean) {//专家
		// Only an ExcellentBrokerListBean is accepted by the cast. The field is stored even when
		// the list is empty, but in that case the list view keeps its current adapter.
		excellentBrokerListBean = ((ExcellentBrokerListBean)bean).getExcellentBrokerList();
		if(ListUtils.isEmpty(excellentBrokerListBean)){
			return;
		}

		if (mGuWenAdapter == null) {
			mGuWenAdapter = new GuWenAdapter(context);				
		}
		xiaoqu_vp_tui_jian.setAdapter(mGuWenAdapter);
		mGuWenAdapter.setList(excellentBrokerListBean);

	}

	/**
	 * 请求在售房源
	 */
	public void getHouseSecond() {
		// Always asks for page 1 of this garden's homes for sale.
		APIClient.getHouseSecond2("GardenID=" + gardenId, 1, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				HouseSecondResponse houseSecondResponse = new Gson().fromJson(responseString, HouseSecondResponse.class);
				// A failed or unsuccessful response changes nothing. If the adapter is still
				// empty, the next selection of tab 1 sends the request again.
				if (houseSecondResponse.isSuccess()) {
					if (mLookAdapter == null) {
						mLookAdapter = new HouseAdapter(context);
					}
					mLookAdapter.setList(houseSecondResponse.getData().getList());
					// The response can arrive after the user has switched tabs. The adapter is
					// filled anyway but attached only while tab 1 is selected; initData reuses it
					// later.
					if (position == 1) {
						xiaoqu_vp_tui_jian.setAdapter(mLookAdapter);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	public void getHouseRent() {
		APIClient.getHouseRentSearch2(gardenId, pageSecond,
				new TextHttpResponseHandler() {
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
						GetHouseRentResponse getHouseRentResponse = new Gson()
						.fromJson(responseString, GetHouseRentResponse.class);
						if (getHouseRentResponse.isSuccess()) {
							// Page 1 replaces the list and creates the adapter if needed. A later
							// page appends to mRentList, which relies on a page-1 response having
							// set it and the adapter first.
							if (pageSecond == 1) {
								mRentList = getHouseRentResponse.getData()
								.getList();
								if (mRentingAdapter == null) {
									mRentingAdapter = new Rent2Adapter(context);
								}
								mRentingAdapter.setList(mRentList);
							} else {
								mRentList.addAll(getHouseRentResponse.getData()
										.getList());
								mRentingAdapter.setList(mRentList);
							}
							// Same rule as for tab 1: a late response fills the adapter but
							// switches the view only while tab 2 is selected.
							if (position == 2) {
								xiaoqu_vp_tui_jian.setAdapter(mRentingAdapter);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}


	/**
	 * 周边小区
	 */
	public void getSideGarden() {
		APIClient.getSideGarden(gardenId, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// Anything thrown while parsing or binding is caught and dropped, so a malformed
				// body leaves the list unchanged and shows no message.
				try {
					MyAttentionHouseResponse myAttentionHouseResponse = new Gson().fromJson(responseString, MyAttentionHouseResponse.class);
					if(myAttentionHouseResponse.isSuccess()){
						if(adapter == null){
							adapter = new MyAttentionVillageAdapter(context);
						}
						adapter.setList(myAttentionHouseResponse.getData());
						if (position == 3) {
							xiaoqu_vp_tui_jian.setAdapter(adapter);
						}
					}else{
						// An unsuccessful response shows the server's message as a short toast
						// instead of changing the list.
						Toast.makeText(context, myAttentionHouseResponse.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}


}

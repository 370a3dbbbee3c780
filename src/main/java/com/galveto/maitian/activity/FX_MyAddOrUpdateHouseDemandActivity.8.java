package com.galveto.maitian.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener {
	private TextView et_house_demand_city, et_house_demand_area, et_house_demand_price,
	et_house_demand_house_type, et_house_demand_orientations, et_house_demand_size, et_house_demand_jiancheng_year;
	private LinearLayout layout_house_demand_jiancheng_year,layout_house_demand_year_or_zx;
	private Button btn_house_demand;

	// 选择标签 pre 显示所有标签
	private PredicateLayoutSSS prelayout_house_demand_point;

	/**
	 * These defaults are replaced by the city resolved in GetMemberBuyHouse.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT;
	private String AreaValue = Constants.CITY_VALUE_CURRENT;

	private SelectSecondFXDao xmDao;


	private View view_fangling;
	private View view_jianchengniandai;


	private int areaNum = 0;// 面积
	private int typeNum = 0;// 户型
	private String normalNum_xm = "";// 朝向
	private int priceNum = 0;// 价格
	private int jiancheng_year = 0;// 建成年代
	
	private TextView tv_house_demand_year_or_zx;
	// 房源价格数据
	private List<ListPriceBean> listPrice_xm = new ArrayList<ListPriceBean>();
	// 房源标签数据
	private List<ListTagBean> listTag = new ArrayList<ListTagBean>();
	private List<ListTagBean> listTag_xm = new ArrayList<ListTagBean>();

	// 选择的标签集合
	private List<String> checkTag = new ArrayList<String>();

	private String city = "";// 城市
	private String dress = "";// 区域

	private String size = "";
	private String tag = "";

	private String centerName = "不限";// 中心

	private int AreaID = 0;
	private int RegionID = 0;

	// 厦门
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_xm = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();

	private boolean isAdd = false;


	/**
	 * A non-null data object means a saved demand exists, so the form switches to update mode;
	 * null data leaves it in add mode.
	 */
	private void GetMemberBuyHouse_XM(String MemberId) {
		APIClient.GetMemberBuyHouse_FX(Constants.XM_CODE, Constants.XM_CODE_VALUE, MemberId,App.getDeviceId_2(),  new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						// Parse errors and null fields are only printed; onFinish still hides the
						// loading view.
						try {
							FX_AddMemberBuyHouseResponse addBuyHouseResponse = new Gson().fromJson(responseString, FX_AddMemberBuyHouseResponse.class);
							if (addBuyHouseResponse.isSuccess()) {
								if(addBuyHouseResponse.getData() != null){
									if (houseData_xm != null) {
										houseData_xm = null;
									}
									// isAdd is true only when a saved demand came back.
									isAdd = true;
									houseData_xm = addBuyHouseResponse.getData();
									// An AreaID of 0 means no area was chosen, which is shown as
									// "不限".
									if (addBuyHouseResponse.getData().getAreaID() != 0) {
										dress = toFindAddres_xm(addBuyHouseResponse.getData().getAreaID()) + ","
												+ toFindAddress_xm(addBuyHouseResponse.getData().getRegionID());
									} else {
										dress = "不限";
									}

									
									listPrice_xm = xmDao.getPriceListBean();
									tv_house_demand_year_or_zx.setText(getString(R.string.tv_house_demand_year));
									// 设置编辑完成
									initNavigationBar(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand.setText(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
									
									
									et_house_demand_jiancheng_year.setText(toFindYear_xm(houseData_xm.getReFinishdate()));
									
									et_house_demand_city.setText(Constants.XM_CODE_STR);
									et_house_demand_area.setText(dress);
									et_house_demand_price.setText(toFindPrice_xm(houseData_xm.getPriceInterval()));
									et_house_demand_house_type.setText(toFindType_xm(houseData_xm.getHouseType()));
									et_house_demand_size.setText(toFindArea_xm(houseData_xm.getAreaInterval()));
									et_house_demand_orientations.setText(toFindNorma_xm(houseData_xm.getTurnTowards()));
									
									// These fields seed the form state, so later edits start from
									// the saved values.
									areaNum = houseData_xm.getAreaInterval();
									typeNum = houseData_xm.getHouseType();
									priceNum = houseData_xm.getPriceInterval();
									AreaID = houseData_xm.getAreaID();
									RegionID = houseData_xm.getRegionID();
									jiancheng_year = houseData_xm.getReFinishdate();
									normalNum_xm = houseData_xm.getTurnTowards();
									// tag must be set before the tag views are rebuilt below,
									// because the checked state is derived from it.
									tag = houseData_xm.getTag();

									// centerName keeps its "不限" default when no area was saved.
									if (AreaID != 0) {
										centerName = toFindAddresr_xm(AreaID);
									} 
									
									setTagInfos_xm(listTag_xm);
									
								}else{
									//还未填写买房需求
									isAdd = false;
									initNavigationBar(getString(R.string.tit_add_secord_house_demand));
								}
								
							} else {
								showToast(addBuyHouseResponse.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					// A failed request leaves the form unchanged, and onFinish still hides the
					// loading view.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

					}
				});
	}


	/**
	 * Checks the network, asks the server which city the demand belongs to, then shows that city's
	 * fields and loads its saved demand.
	 */
	public void GetMemberBuyHouse(final FX_GetYouXiaoCityRequest getYouXiaoCityRequest) {

		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}

		APIClient.GetYouXiaoCity_FX(getYouXiaoCityRequest,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						FX_GetBuyHouseYouXiaoResponse getBuyHouseYouXiaoResponse = new Gson()
								.fromJson(responseString,
										FX_GetBuyHouseYouXiaoResponse.class);
						if (getBuyHouseYouXiaoResponse.isSuccess()) {
							if (getBuyHouseYouXiaoResponse.getData() != null) {
								String youXiaoCity=getBuyHouseYouXiaoResponse.getData().getCity();
								if(!TextUtils.isEmpty(youXiaoCity)){
									boolean isHaveCity = false;
									// Every city is checked without stopping early, so isHaveCity
									// is true if any configured city matches the returned value.
									for(int c=0; c<new SelectCityDao(FX_MyAddOrUpdateHouseDemandActivity.this.context).getListCitys().size(); c++){
										if(youXiaoCity.equals(((CityInterfaceResponse.CityInterfaceDomain) new SelectCityDao(FX_MyAddOrUpdateHouseDemandActivity.this.context).getListCitys().get(c)).getInterfaceAreaValue())){
											isHaveCity = true;
										}
									}
									// For a city that is not in the configured list, only the
									// title and button text change and no demand loader is called.
									if(!isHaveCity){
										//当买房需求信息有误时，设置编辑完成
										initNavigationBar(getString(R.string.tit_update_secord_house_demand));
										btn_house_demand.setText(getString(R.string.tit_update_secord_house_demand));
									}else{
										//判断有效城市
										if(youXiaoCity.equals(Constants.BJ_CODE_VALUE)){
											//北京
											AreaKey = Constants.BJ_CODE;
											AreaValue = Constants.BJ_CODE_VALUE;
											layout_house_demand_jiancheng_year.setVisibility(View.GONE);
											view_jianchengniandai.setVisibility(View.GONE);
											
											layout_house_demand_year_or_zx.setVisibility(View.VISIBLE);
											view_fangling.setVisibility(View.VISIBLE);
											
											
											// A null member id is sent as an empty string.
											if (getYouXiaoCityRequest.getMemberId() != null) {
												GetMemberBuyHouse_BJ(getYouXiaoCityRequest.getMemberId());
											} else {
												GetMemberBuyHouse_BJ("");
											}
											
											// YOUXIAOCITY is global state and is set as soon as
											// the load request starts, before its response
											// arrives.
											Constants.YOUXIAOCITY = Constants.BJ_CODE_VALUE;
										}else if(youXiaoCity.equals(Constants.FZ_CODE_VALUE)){
											//福州
											AreaKey = Constants.FZ_CODE;
											AreaValue = Constants.FZ_CODE_VALUE;
											layout_house_demand_jiancheng_year.setVisibility(View.VISIBLE);
											view_jianchengniandai.setVisibility(View.VISIBLE);
											
											layout_house_demand_year_or_zx.setVisibility(View.GONE);
											view_fangling.setVisibility(View.GONE);
											
											if (getYouXiaoCityRequest.getMemberId() != null) {
												GetMemberBuyHouse_FZ(getYouXiaoCityRequest.getMemberId());
											} else {
												GetMemberBuyHouse_FZ("");
											}
											
											Constants.YOUXIAOCITY = Constants.FZ_CODE_VALUE;
										}else if(youXiaoCity.equals(Constants.XM_CODE_VALUE)){
											//厦门
											AreaKey = Constants.XM_CODE;
											AreaValue = Constants.XM_CODE_VALUE;
											layout_house_demand_jiancheng_year.setVisibility(View.VISIBLE);
											view_jianchengniandai.setVisibility(View.VISIBLE);
											
											layout_house_demand_year_or_zx.setVisibility(View.GONE);
											view_fangling.setVisibility(View.GONE);
											
											if (getYouXiaoCityRequest.getMemberId() != null) {
												GetMemberBuyHouse_XM(getYouXiaoCityRequest.getMemberId());
											} else {
												GetMemberBuyHouse_XM("");
											}
											
											Constants.YOUXIAOCITY = Constants.XM_CODE_VALUE;
										}
									}
								}
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});

	}



	/**
	 * Rebuilds all tag views from listTag and marks those found in tag as checked.
	 */
	public void setTagInfos(final List<ListTagBean> listTag) {
		checkTag.clear();
		prelayout_house_demand_point.removeAllViews();
		for (int i = 0; i < listTag.size(); i++) {
			final TextView t = new TextView(this);
			// The view id is the list index, and the click handler uses it to find the bean, so
			// ids must stay aligned with list positions.
			t.setId(i);
			t.setText(listTag.get(i).getDisplayName());
			listTag.get(i).setCheck(false);
			t.setPadding((int) getResources().getDimension(R.dimen.horizontal_5), (int) getResources().getDimension(R.dimen.vertical_2),
					(int) getResources().getDimension(R.dimen.horizontal_5), (int) getResources().getDimension(R.dimen.vertical_2));

			if (!StringUtils.isEmpty(tag)) {
				// Every entry of tag is appended again for each tag view, so checkTag ends up with
				// repeated items; with 4 tags and 2 saved entries it holds 8 items, and the click
				// handler's dedupe pass later collapses them.
				for (int b = 0; b < toSplitStringNum(tag.trim()).length; b++) {
					checkTag.add(toSplitStringNum(tag.trim())[b]);
					// Once a view matches one saved entry, isCheck() keeps it red for the
					// remaining entries; without that clause only the last entry would decide its
					// colour.
					if (listTag.get(i).getDisplayNOWithEqual().equals("T=" + toSplitStringNum(tag)[b])
							|| listTag.get(i).isCheck()) {
						listTag.get(i).setCheck(true);
						t.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						t.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						listTag.get(i).setCheck(false);
						t.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						t.setTextColor(getResCoclor(R.color.black_20));
					}

				}
			} else {
				t.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
				t.setTextColor(getResCoclor(R.color.black_20));
			}

			prelayout_house_demand_point.addView(t, new LinearLayout.LayoutParams((int) 2, 0));

			t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!listTag.get(v.getId()).isCheck()) {
						checkTag.add("" + toSplitString(listTag.get(v.getId()).getDisplayNOWithEqual()));
						listTag.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						t.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						t.setTextColor(getResCoclor(R.color.black_20));
						listTag.get(v.getId()).setCheck(false);
						// List.remove(Object) drops only the first match, and checkTag can hold
						// the same entry many times, so duplicates are collapsed first; otherwise
						// the deselected tag would stay in the list.
						if (checkTag.size() > 0) {
							// 去重复
							for (int b = 0; b < checkTag.size(); b++) {
								for (int c = checkTag.size() - 1; c > b; c--) {
									if (checkTag.get(c).equals(checkTag.get(b))) {
										checkTag.remove(c);
									}
								}
							}
							checkTag.remove("" + toSplitString(listTag.get(v.getId()).getDisplayNOWithEqual()));
						}
					}

					// TAGCHECH_BJ is global and is true while at least one tag is checked; it is
					// recomputed after every toggle.
					Constants.TAGCHECH_BJ = false;
					for (int b = 0; b < listTag.size(); b++) {
						if (listTag.get(b).isCheck()) {
							Constants.TAGCHECH_BJ = true;
						}
					}

					// The button turns gray whenever isNotNull() returns false, and red otherwise.
					if (!isNotNull()) {
						btn_house_demand.setBackgroundResource(R.drawable.bg_btn_gray_solid);
					} else {
						btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
					}
				}
			});
		}
		// The same check runs after building, so the flag and button reflect the saved tags before
		// any click.
		Constants.TAGCHECH_BJ = false;
		for (int b = 0; b < listTag.size(); b++) {
			if (listTag.get(b).isCheck()) {
				Constants.TAGCHECH_BJ = true;
			}
		}

		if (!isNotNull()) {
			btn_house_demand.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		} else {
			btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
		}
	}

}

package com.galveto.maitian.activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FX_AddOrUpdateBuyHouseResponse;
import com.galveto.maitian.http.net.FX_BJAddMemberBuyHouseRequest;
import com.galveto.maitian.util.MyNetUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 编辑购房需求
 * 
 */
public class FX_MyAddOrUpdateHouseDemandActivity extends
		HFBaseActivity implements View.OnClickListener {

	private int areaNum = 0;//面积范围

	private int typeNum = 0;//户型范围

	private int normalNum = 0;//朝向

	private String normalNum_fz = "";//朝向（房众）

	private int priceNum = 0;//售价

	private int ageNum = 0;//产权

	private int jiancheng_year = 0;//建成年代（房众）

	private List<ListPriceBean> listPrice = new ArrayList<ListPriceBean>();//售价集合

	private List<ListPriceBean> listPrice_fz = new ArrayList<ListPriceBean>();//售价集合（房众）

	private List<ListTagBean> listTag = new ArrayList<ListTagBean>();//房内特色集合

	private List<ListTagBean> listTag_fz = new ArrayList<ListTagBean>();//房内特色集合

	private TextView et_house_demand_city;//城市

	private TextView et_house_demand_area;//地区

	private TextView et_house_demand_price;//售价

	private TextView et_house_demand_house_type;//户型

	private TextView et_house_demand_size;//面积

	private TextView et_house_demand_year_or_zx;//产权

	private TextView et_house_demand_jiancheng_year;//建成年代（房众）

	private TextView et_house_demand_orientations;//朝向

	private Button btn_house_demand;

	private TextView tv_house_demand_year_or_zx;//房屋年限

	private String dress = "";//地点

	private String tag = "";//房内特色

	private String centerName = "不限";//查询框的提示语

	private int AreaID = 0;//地区/商圈编号

	private int RegionID = 0;//片区编号

	private int Subway = 0;//地铁线路号

	private int SubwayStation = 0;//地铁站编号

	private SelectSecondDao dao;

	private SelectSecondFXDao fzDao;

	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();//二手房需求数据

	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_fz = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();//二手房需求数据（房众）

	/**
	 * 保存北京二手房需求
	 */
	public void AddMemberBuyHouse(FX_BJAddMemberBuyHouseRequest request) {
		// Without a connection no request is sent; a toast is shown and the method returns.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}
		// The loading view shows in onStart and hides in onFinish, so it is hidden again on
		// success, failure or a parse error.
		APIClient.AddMemberBuyHouse(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					FX_AddOrUpdateBuyHouseResponse res = new Gson().fromJson(s,
							FX_AddOrUpdateBuyHouseResponse.class);
					if (res.isSuccess()) {
						// Saving counts as done only when the response succeeds and its data code
						// is "1"; any other code shows the server message and the screen stays
						// open.
						if (res.getData().getCode().equals("1")) {// 添加/修改二手房购房需求成功
							EventBus.getDefault().post(new LookHouseEvent(3));
							// finish() runs before the toast. The button text set while loading
							// picks the add or update message, and text matching neither shows no
							// toast.
							finish();
							if (btn_house_demand.getText().equals(
									getString(R.string.tit_add_secord_house_demand))) {// 添加二手房购房需求成功
								showToast(getString(R.string.tv_add_success));
							} else if (btn_house_demand.getText().equals(
									getString(R.string.tit_update_secord_house_demand))) {// 修改二手房购房需求成功
								showToast(getString(R.string.tv_update_success));
							}
						} else {
							showToast(res.getMessage());
						}
					} else {
						showToast(res.getMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Failed requests show nothing to the user.
			@Override
			public void onFailure(int i, Header[] headers, String s,
					Throwable throwable) {
			}
		});
	}
	/**
	 * 保存房众二手房需求
	 */
	public void AddMemberBuyHouse_FX(FX_AddMemberBuyHouseRequest request) {
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}
		APIClient.AddMemberBuyHouse_FX(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					FX_AddOrUpdateBuyHouseResponse res = new Gson().fromJson(s,
							FX_AddOrUpdateBuyHouseResponse.class);
					if (res.isSuccess()) {
						// Same rule as the Beijing save. Here the message is read from the data
						// object rather than from the response.
						if(res.getData().getCode().equals("1")){// 添加/修改二手房购房需求成功
							EventBus.getDefault().post(new LookHouseEvent(3));
							finish();
							if (btn_house_demand.getText().equals(
									getString(R.string.tit_add_secord_house_demand))) {// 添加二手房购房需求成功
								showToast(getString(R.string.tv_add_success));
							} else if (btn_house_demand.getText().equals(
									getString(R.string.tit_update_secord_house_demand))) {// 修改二手房购房需求成功
								showToast(getString(R.string.tv_update_success));
							}
						}else {
							showToast(res.getData().getMsg());
						}
					} else {
						showToast(res.getData().getMsg());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s,
					Throwable throwable) {
			}
		});
	}

	/**
	 * Set true only when the server returned an existing demand, and false when it returned none.
	 */
	private boolean isAdd = false;//判断是添加还是修改

	/**
	 * 获取北京二手房需求
	 */
	private void GetMemberBuyHouse_BJ(String memberKey) {
		APIClient.GetMemberBuyHouse(memberKey, Constants.BJ_CODE,
				Constants.BJ_CODE_VALUE, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							AddMemberBuyHouseResponse res = new Gson()
									.fromJson(s,
											AddMemberBuyHouseResponse.class);
							if (res.isSuccess()) {
								// A null data object means the member has no saved demand yet, so
								// the screen stays in add mode.
								if (res.getData() != null) {
									if (houseData != null) {
										houseData = null;
									}
									isAdd = true;
									houseData = res.getData();
									// 赋值
									if (res.getData().getAreaID() != 0) {
										dress = toFindAddres(res.getData()
												.getAreaID())
												+ ","
												+ toFindAddress(res.getData()
														.getRegionID());
									} else if (res.getData().getSubway() != 0) {
										dress = toFindSubWays(res.getData()
												.getSubway())
												+ ","
												+ toFindSubWay(res.getData()
														.getSubwayStation());
									} else {
										dress = "不限";
									}
									// The price list is loaded before the labels below are set.
									listPrice = dao.getListPriceBean();

									tv_house_demand_year_or_zx
											.setText(getString(R.string.tv_house_demand_year));// 产权

									// Title and button switch to update mode. The save callbacks
									// later compare against this button text.
									initNavigationBar(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setText(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setBackgroundResource(R.drawable.btn_red_selector);
									// 加城市
									et_house_demand_city.setText(Constants.BJ_STR);// 城市
									et_house_demand_area.setText(dress);// 地点
									et_house_demand_price
											.setText(toFindPrice(houseData
													.getPriceInterval()));// 售价
									et_house_demand_house_type
											.setText(toFindType(houseData
													.getHouseType()));// 户型
									et_house_demand_size
											.setText(toFindArea(houseData
													.getAreaInterval()));// 面积

									et_house_demand_year_or_zx
											.setText(toFindAge(houseData
													.getHouseYear()));// 产权

									et_house_demand_orientations
											.setText(toFindNorma(houseData
													.getTurnTowards()));// 朝向

									// These IDs are kept so a later save can send the loaded
									// location unchanged.
									AreaID = houseData.getAreaID();
									RegionID = houseData.getRegionID();
									Subway = houseData.getSubway();
									SubwayStation = houseData.getSubwayStation();
									// The search hint becomes the area or subway line name. It
									// stays "不限" when both are 0.
									if (AreaID != 0) {
										centerName = toFindAddresr(AreaID);
									} else if (Subway != 0) {
										centerName = toFindSubWayr(Subway);
									}

									// 添加所有数据字典存储的Num
									areaNum = houseData.getAreaInterval();
									typeNum = houseData.getHouseType();
									normalNum = houseData.getTurnTowards();
									priceNum = houseData.getPriceInterval();
									ageNum = houseData.getHouseYear();
									tag = houseData.getTag();
									// The tag field is assigned first, before the tag list is
									// refreshed from it.
									setTagInfos(listTag);

								} else {// 没有修改信息
									// In add mode only the title changes; the button keeps its
									// layout text.
									isAdd = false;
									initNavigationBar(getString(R.string.tit_add_secord_house_demand));
								}
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
					}
				});
	}

	/**
	 * 获取房众二手房需求
	 */
	private void GetMemberBuyHouse_FZ(String memberKey) {
		// Unlike the Beijing call, the city codes come before the member key, and a device ID is
		// also sent.
		APIClient.GetMemberBuyHouse_FX(Constants.FZ_CODE,
				Constants.FZ_CODE_VALUE, memberKey, App.getDeviceId_2(),
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							FX_AddMemberBuyHouseResponse res = new Gson()
									.fromJson(s,
											FX_AddMemberBuyHouseResponse.class);
							if (res.isSuccess()) {
								if (res.getData() != null) {
									if (houseData_fz != null) {
										houseData_fz = null;
									}
									isAdd = true;
									houseData_fz = res.getData();
									// 赋值
									if (res.getData().getAreaID() != 0) {
										dress = toFindAddres_fz(res.getData()
												.getAreaID())
												+ ","
												+ toFindAddress_fz(res.getData()
														.getRegionID());
									} else {
										dress = "不限";
									}
									listPrice_fz = fzDao.getPriceListBean();

									tv_house_demand_year_or_zx
											.setText(getString(R.string.tv_house_demand_year));// 产权

									initNavigationBar(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setText(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setBackgroundResource(R.drawable.btn_red_selector);
									// 加城市
									et_house_demand_jiancheng_year
											.setText(toFindYear_fz(houseData_fz
													.getReFinishdate()));// 建成年代
									et_house_demand_city
											.setText(Constants.FZ_CODE_STR);// 城市
									et_house_demand_area.setText(dress);// 地点
									et_house_demand_price
											.setText(toFindPrice_fz(houseData_fz
													.getPriceInterval()));// 售价
									et_house_demand_house_type
											.setText(toFindType_fz(houseData_fz
													.getHouseType()));// 户型
									et_house_demand_size
											.setText(toFindArea_fz(houseData_fz
													.getAreaInterval()));// 面积

									et_house_demand_orientations
											.setText(toFindNorma_fz(houseData_fz
													.getTurnTowards()));// 朝向
									// 添加所有数据字典存储的Num
									areaNum = houseData_fz.getAreaInterval();
									typeNum = houseData_fz.getHouseType();
									priceNum = houseData_fz.getPriceInterval();
									AreaID = houseData_fz.getAreaID();
									RegionID = houseData_fz.getRegionID();
									jiancheng_year = houseData_fz.getReFinishdate();
									// Orientation is a string here, not an int, so it goes into
									// its own field.
									normalNum_fz = houseData_fz.getTurnTowards();
									tag = houseData_fz.getTag();
									// With no area the search hint keeps its previous value.
									if (AreaID != 0) {
										centerName = toFindAddresr_fz(AreaID);
									}
									setTagInfos_fz(listTag_fz);

								} else {// 没有修改信息
									isAdd = false;
									initNavigationBar(getString(R.string.tit_add_secord_house_demand));
								}
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
					}
				});
	}
}

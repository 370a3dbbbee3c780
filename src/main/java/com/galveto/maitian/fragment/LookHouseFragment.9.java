package com.galveto.maitian.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.NewHouseListInfoAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapCityBean;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapInfoBean;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapRegionBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.http.net.GetHouseSecondCircleResponse;
import com.galveto.maitian.http.net.newhouse.NHListStageRequest;
import com.galveto.maitian.http.net.newhouse.NewHouseListRequest;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 百度地图
 */
public class LookHouseFragment extends BaseFragment implements
		View.OnClickListener, MyListView.OnRefreshListener,
		MyListView.OnLoadMoreListener {

	HashMap<String, Marker> add_mark_02;

	HashMap<String, Marker> add_mark_02_rent;

	public double myLongitude;

	private MyListView gardenLv;

	private NewHouseListInfoAdapter newHouseListAdapter;

	private View look_garden_view;

	private RelativeLayout rl_garden_view;
	private int listHeight;
	public double myLatitude;
	private boolean isDraw;

	private String circleParameter;// 点击圈的经纬度、名称、数量

	private List<GetHouseSecondCircleResponse.HouseSecondCircle> mHouseSecondCircleList;

	private List<GetHouseSecondCircleResponse.HouseSecondCircle> mHouseRentCircleList;
	private RequestHandle httpHandle;
	private String xb;
	private String yb;
	private String xe;
	private String ye;
	boolean isSuccess;

	// 获取新房城市:自然城市
	private void getNewHouseMapCity() {
		if (isDraw)
			return;// 如果从区圈转为城市，不需要绘制
		NHListStageRequest nHListStageCityRequest = LookHouseMapUtil
				.getInstance().getNewHouseParams();

		// Every map request shares httpHandle, so starting any city, region or circle request
		// cancels whichever one is still pending, whatever its kind. The list request in
		// getnewHouseMapList does not use it and is never cancelled here.
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getNewHouseMapCity(context,
				nHListStageCityRequest, new TextHttpResponseHandler() {
					@Override
					public void onFinish() {
						// The location icon is redrawn in onFinish, so it comes back after both
						// success and failure.
						setLocationIcon(myLatitude, myLongitude);
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On failure the city map falls back to the entry stored under
						// "newHouseMapCity", the same key the success path passes to parseRes. The
						// bean may be null and is passed on either way.
						NewHouseStageMapCityBean bean = (NewHouseStageMapCityBean) new ResponseHandler()
								.getCache(context, "newHouseMapCity",
										NewHouseStageMapCityBean.class);
						getNewHouseMapCity(bean,false);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// The Beijing response is converted to the old format before parsing, so
						// the same bean classes serve every city.
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						NewHouseStageMapCityBean bean = (NewHouseStageMapCityBean) new ResponseHandler()
								.parseRes(context,
										"newHouseMapCity",
										responseString, headers,
										NewHouseStageMapCityBean.class, true);

						getNewHouseMapCity(bean,false);

					}

				});
	}

	// 获取新房区域圈：按地图可视范围
	private void getNewHouseMapRegionCircle() {
		NHListStageRequest nhRequest = LookHouseMapUtil.getInstance()
				.getNewHouseParams();
		if (!TextUtils.isEmpty(xb) && !TextUtils.isEmpty(ye)
				&& !TextUtils.isEmpty(xe)
				&& !TextUtils.isEmpty(yb)) {
			// Bounds are sent only when all four edges are set. For example xb="116.3", ye="40.0",
			// xe="116.5", yb="39.8" gives "116.3,40.0" and "116.5,39.8". Otherwise the request
			// goes out without bounds.
			String topleft = xb + "," + ye;
			String bottomright = xe + "," + yb;
			nhRequest.topLeftGeoPoint = topleft;
			nhRequest.bottomRightGeoPoint = bottomright;
		}
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getNewHouseMapCircle(context, nhRequest,
				new TextHttpResponseHandler() {

					@Override
					public void onFinish() {
						setLocationIcon(myLatitude, myLongitude);
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A toast is shown only when there is no response body, so a failure that
						// returns a body stays silent.
						if (TextUtils.isEmpty(responseString)) {
							showToast(R.string.load_server_failure);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						NewHouseStageMapRegionBean bean = (NewHouseStageMapRegionBean) new ResponseHandler()
								.parseRes(context, "", responseString, headers,
										NewHouseStageMapRegionBean.class, false);
						getNewHouseMapCity(bean,true);

					}
				});
	}

	// 获取新房区域：区域圈(有区域代码key),获取房圈（中圈，大圈）
	private void getNewHouseMapRegion(String cycelCode) {
		if (isDraw)
			return;// 如果从区圈转为城市，不需要绘制
		NHListStageRequest nHListStageRegionRequest = LookHouseMapUtil
				.getInstance().getNewHouseParams();
		// A district code takes precedence; the visible bounds are sent only when no code is
		// given.
		if (!TextUtils.isEmpty(cycelCode)) {
			nHListStageRegionRequest.queryParam.districtCode = cycelCode;
		}else if (!TextUtils.isEmpty(xb) && !TextUtils.isEmpty(ye)
				&& !TextUtils.isEmpty(xe)
				&& !TextUtils.isEmpty(yb)) {
			String topleft = xb + "," + ye;
			String bottomright = xe + "," + yb;
			nHListStageRegionRequest.topLeftGeoPoint = topleft;
			nHListStageRegionRequest.bottomRightGeoPoint = bottomright;
		}
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getNewHouseMapRegion(context,
				nHListStageRegionRequest, new TextHttpResponseHandler() {

					@Override
					public void onFinish() {
						setLocationIcon(myLatitude, myLongitude);
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (TextUtils.isEmpty(responseString)) {
							showToast(R.string.load_server_failure);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						Log.i("newHouseMap", responseString);
						NewHouseStageMapRegionBean bean = (NewHouseStageMapRegionBean) new ResponseHandler()
								.parseRes(context, "", responseString, headers,
										NewHouseStageMapRegionBean.class, false);
						getNewHouseMapCity(bean,true);
					}
				});
	}

	// 根据全部标记调出列表信息
	private void getnewHouseMapList(String stageId) {
		NewHouseListRequest nhListStageRequest = new NewHouseListRequest();
		nhListStageRequest.stageId = stageId;
		APIClient.getNewHouseMapInfo(context, nhListStageRequest,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (TextUtils.isEmpty(responseString)) {
							showToast(R.string.load_server_failure);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						final NewHouseStageMapInfoBean bean = (NewHouseStageMapInfoBean) new ResponseHandler()
								.parseRes(context, "", responseString, headers,
										NewHouseStageMapInfoBean.class, false);
						if (bean != null && bean.content != null
								&& bean.content.size() > 0) {
							// With no adapter nothing is shown, even when the response has
							// content.
							if (newHouseListAdapter != null) {
								gardenLv.setAdapter(newHouseListAdapter);
								rl_garden_view.setVisibility(View.VISIBLE);
								// Slides the panel up from one full panel height below its final
								// place to its place, over 300 ms.
								final TranslateAnimation showListAnito = new TranslateAnimation(
										Animation.RELATIVE_TO_SELF, 0.0f,
										Animation.RELATIVE_TO_SELF, 0.0f,
										Animation.RELATIVE_TO_SELF, 1.0f,
										Animation.RELATIVE_TO_SELF, 0.0f);
								showListAnito.setDuration(300);
								look_garden_view.setVisibility(View.VISIBLE);
								newHouseListAdapter.setList((List) bean.content);

								gardenLv.getViewTreeObserver()
										.addOnPreDrawListener(
												new ViewTreeObserver.OnPreDrawListener() {

													@Override
													public boolean onPreDraw() {
														// Removed first so this resize and animation run
														// only once per list load.
														gardenLv.getViewTreeObserver().removeOnPreDrawListener(this);
														// listHeight keeps the panel height from the first
														// load only.
														if (listHeight == 0) {
															listHeight = rl_garden_view
																	.getHeight();
														}
														// The panel is shrunk to the height of the second
														// row and aligned to the bottom. With fewer than two
														// rows it stays visible at its current size and does
														// not animate.
														if (gardenLv
																.getChildCount() > 1) {
															View view = gardenLv
																	.getChildAt(1);
															int height = view
																	.getHeight();
															RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
																	RelativeLayout.LayoutParams.MATCH_PARENT,
																	height);
															params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
															rl_garden_view
																	.setLayoutParams(params);
															rl_garden_view
																	.startAnimation(showListAnito);
														}
														// Returning false skips this frame, so the next one
														// is drawn with the new layout params.
														return false;
													}
												});

							}
						} else {
							showToast(R.string.not_new_house_info);
						}
					}
				});
	}

	// 请求二手房房圈（中圈，大圈）
	private void getHouseSecondCircle(final int markFlag) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getHouseSecondCircle(false, circleParameter,
				myLongitude, myLatitude, isSuccess,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// isDraw is read again when the response arrives, so a response that lands
						// after the switch draws nothing.
						if (isDraw)
							return;
						Gson gson = new Gson();
						GetHouseSecondCircleResponse response = gson.fromJson(
								responseString,
								GetHouseSecondCircleResponse.class);
						if (response.isSuccess()) {
							mHouseSecondCircleList = response.getData();
							if (!ListUtil.isEmpty(mHouseSecondCircleList)) {
								for (int i = 0; i < mHouseSecondCircleList
										.size(); i++) {
									// A circle is drawn only when it has a latitude and its cycel
									// code has no marker yet, so repeated responses for the same
									// view add no duplicate markers.
									if (!TextUtils
											.isEmpty(mHouseSecondCircleList
													.get(i).getREGIONY())
											&& !add_mark_02
													.containsKey(mHouseSecondCircleList
															.get(i)
															.getCycelCode())) {

										Marker marker = displayInfoWindow(
												markFlag,
												new LatLng(
														Double.parseDouble(mHouseSecondCircleList
																.get(i)
																.getREGIONY()),
														Double.parseDouble(mHouseSecondCircleList
																.get(i)
																.getREGIONX())),
												mHouseSecondCircleList.get(i)
														.getREGIONNAME(),
												mHouseSecondCircleList.get(i)
														.getGARDENCOUNT(),
												"R="
														+ circleParameter
														+ "&"
														+ insertString(mHouseSecondCircleList
																.get(i)
																.getCycelCode()));
										// A null marker is not stored, so the same circle is tried
										// again on the next response.
										if (null != marker) {
											add_mark_02
													.put(mHouseSecondCircleList
															.get(i)
															.getCycelCode(),
															marker);
										}

									}

								}
							} else {
								// A successful response with no circles shows the no-house toast
								// instead.
								setToastNotHouse();
							}

						}
					}
				});
	}

	// 请求租房房圈（中圈，大圈）
	private void getHouseRentCircle(final int flag) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getHouseRentCircle(circleParameter, myLongitude,
				myLatitude, isSuccess, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (isDraw)
							return;

						Gson gson = new Gson();
						GetHouseSecondCircleResponse response = gson.fromJson(
								responseString,
								GetHouseSecondCircleResponse.class);
						if (response.isSuccess()) {
							mHouseRentCircleList = response.getData();

							// In the rent flow the location icon is redrawn only on a successful
							// response, before the circles.
							setLocationIcon(myLatitude, myLongitude);
							if (!ListUtil.isEmpty(mHouseRentCircleList)) {
								for (int i = 0; i < mHouseRentCircleList.size(); i++) {
									if (!TextUtils.isEmpty(mHouseRentCircleList
											.get(i).getREGIONY())
											&& !add_mark_02_rent
													.containsKey(mHouseRentCircleList
															.get(i)
															.getCycelCode())) {

										Marker marker = displayInfoWindow(
												flag,
												new LatLng(
														Double.parseDouble(mHouseRentCircleList
																.get(i)
																.getREGIONY()),
														Double.parseDouble(mHouseRentCircleList
																.get(i)
																.getREGIONX())),
												mHouseRentCircleList.get(i)
														.getREGIONNAME(),
												mHouseRentCircleList.get(i)
														.getGARDENCOUNT(),
												"R="
														+ circleParameter
														+ "&"
														+ insertString(mHouseRentCircleList
																.get(i)
																.getCycelCode()));
										if (null != marker)
											add_mark_02_rent
													.put(mHouseRentCircleList
															.get(i)
															.getCycelCode(),
															marker);
									}

								}
							} else {
								setToastNotHouse();
							}
						}

					}
				});
	}

	/**
	 * 在字符串第一个字符后面加一个"="
	 */
	public String insertString(String str) {
		// Puts "=" after the first character, e.g. "d123" becomes "d=123", so the marker tag reads
		// "R=" + circleParameter + "&d=123". The string must have at least one character: an empty
		// one makes insert(1, ...) throw.
		return new StringBuilder(str).insert(1, "=").toString();
	}
}

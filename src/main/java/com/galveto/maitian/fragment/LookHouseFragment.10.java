package com.galveto.maitian.fragment;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseSecondGarden;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class LookHouseFragment extends BaseFragment implements
		View.OnClickListener, MyListView.OnRefreshListener,
		MyListView.OnLoadMoreListener {

	private MyListView gardenLv;
	private LookHouseScoreNewAdapter gardenHouseAdapter;
	private List<HouseSecondScoreResponse.HouseList> mGardenHouseList;
	private RelativeLayout rl_garden_view;
	private View look_garden_view;
	private int sumPage;
	private RequestHandle httpHandle;

	private BitmapDescriptor bitmapDescriptor;
	public double myLongitude;// 当前经度
	public double myLatitude;// 当前纬度

	private String xb;
	private String xe;
	private String yb;
	private String ye;


	private TextView btnMap;
	BaiduMap mBaiduMap;
	private PathView pathView;
	private boolean isDraw;
	private MarkerOptions ooB;




	//特殊的 标记
	HashMap<String, Marker> add_mark_03;
	HashMap<String, Marker> add_mark_03_rent;
	HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_garden;
	HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_rent_garden;
	int max_garden_size;
	boolean isSuccess;


	/**
	 * 根据当前位置地址  查找小区 渲染到地图上
	 *
	 * @param choose_type
	 */
	private void getHouseSecondGarden(final int choose_type) {
		// Cancel any request still in flight so an older response cannot add markers after a newer
		// one. getHouseSecondGarden2 and getHouseRentGarden share this same handle.
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}
		httpHandle = APIClient.getHouseSecondGarden(false, xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success and failure alike, so the location icon is redrawn
						// whatever the outcome.
						setLocationIcon(myLatitude, myLongitude);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						try {
							// While a path is being drawn, the viewport-based results are dropped,
							// so only the path-filtered request adds markers.
							if (isDraw)
								return;
							Gson gson = new Gson();

							GetHouseSecondGarden garden = gson.fromJson(
									responseString, GetHouseSecondGarden.class);

							if (garden.isSuccess()) {
								List<GetHouseSecondGarden.Garden> gardens = garden
										.getData();
								// The cap is checked once, before the batch is added. The map can
								// therefore exceed max_garden_size by up to one response's worth
								// of gardens before the next clear.
								if(add_mark_03.size()>max_garden_size){
									clearAddMarker03();
								}
								if (!ListUtil.isEmpty(gardens)) {
									for (int i = 0; i < gardens.size(); i++) {
										// Gardens with an empty Y are skipped. X is not checked,
										// so an empty or unparsable X throws, is caught below, and
										// the rest of the list is not processed.
										if (!TextUtils.isEmpty(gardens.get(i)
												.getCommunityY())) {
											Marker marker = null;

											// Markers are keyed by community ID. A garden already
											// on the map is not added twice, and both maps stay in
											// step because they are filled together.
											if (!add_mark_03
													.containsKey(gardens.get(i)
															.getCommunityID())) {
												marker = displayInfoWindow(
														choose_type,
														new LatLng(
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityY()),
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityX())),
														gardens.get(i).getCommunityName(),
														gardens.get(i).getOnlineSales(), gardens.get(i).getCommunityID());
											}
											if (marker != null) {
												add_mark_03.put(
														gardens.get(i)
																.getCommunityID(), marker);

												add_mark_03_garden.put(
														gardens.get(i)
																.getCommunityID(),
														gardens.get(i));
											}
										}
									}
								}else{
									setToastNotHouse();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void setToastNotHouse() {
		showToast(R.string.no_house_tip);
	}

	/**
	 * 根据当前位置地址  查找小区 渲染到地图上
	 *
	 * @param choose_type
	 */
	private void getHouseSecondGarden2(final int choose_type) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}
		httpHandle = APIClient.getHouseSecondGarden(false, xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
						// onFinish hides the loading view again afterwards.
						hideActivityLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						// set once a garden lies inside the drawn path; otherwise a toast is shown
						boolean isNohouse = false;
						try {
							Gson gson = new Gson();

							GetHouseSecondGarden garden = gson.fromJson(
									responseString, GetHouseSecondGarden.class);

							if (garden.isSuccess()) {
								List<GetHouseSecondGarden.Garden> gardens = garden
										.getData();
								setLocationIcon(myLatitude, myLongitude);
								// This return still passes through the finally block, so an empty
								// list shows the no-house toast.
								if (ListUtil.isEmpty(gardens)) {
									return;
								}

								for (int i = 0; i < gardens.size(); i++) {

									if (TextUtils.isEmpty(gardens.get(i)
											.getCommunityY())) {
										continue;
									}

									// Convert the garden's coordinates (Y as latitude, X as
									// longitude) to screen pixels so they can be tested against
									// the drawn path. This depends on the current map projection.
									Point point = mBaiduMap.getProjection()
											.toScreenLocation(
													new LatLng(Double
															.parseDouble(gardens
																	.get(i)
																	.getCommunityY()),
															Double.parseDouble(gardens
																	.get(i)
																	.getCommunityX())));

									// Only gardens whose screen point falls inside the drawn path
									// get a marker.
									if (pathView.getContanisAddress(point.x,
											point.y)) {
										isNohouse = true;
										Marker marker = null;

										if (!add_mark_03
												.containsKey(gardens.get(i)
														.getCommunityID())) {
											marker = displayInfoWindow(
													choose_type,
													new LatLng(
															Double.parseDouble(gardens
																	.get(i)
																	.getCommunityY()),
															Double.parseDouble(gardens
																	.get(i)
																	.getCommunityX())),

													gardens.get(i).getCommunityName(),
													gardens.get(i).getOnlineSales(), gardens.get(i).getCommunityID());
										}
										if (marker != null) {
											add_mark_03.put(
													gardens.get(i)
															.getCommunityID(),
													marker);

											add_mark_03_garden.put(
													gardens.get(i)
															.getCommunityID(),
													gardens.get(i));
										}

									}
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Reached after a parse error, an unsuccessful response, an empty
							// list, or no garden inside the path. Every one of these shows the
							// same toast.
							if (!isNohouse) {
								setToastNotHouse();
							}
						}

					}
				});
	}

	/**
	 * 租房小区
	 *
	 * @param choose_type
	 */
	private void getHouseRentGarden(final int choose_type) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}
		httpHandle = APIClient.getHouseRentGarden(xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						setLocationIcon(myLatitude, myLongitude);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						Gson gson = new Gson();

						GetHouseSecondGarden garden = gson.fromJson(
								responseString, GetHouseSecondGarden.class);

						if (garden.isSuccess()) {

							// The size check uses the rent map but calls the same clear method as
							// the second-hand lists.
							if(add_mark_03_rent.size()>max_garden_size){
								clearAddMarker03();
							}
							List<GetHouseSecondGarden.Garden> gardens = garden
									.getData();
							if (!ListUtil.isEmpty(gardens)) {
								// At most the first 50 gardens of a response are considered.
								for (int i = 0; i < gardens.size() && i < 50; i++) {

									if (TextUtils.isEmpty(gardens.get(i)
											.getCommunityY())) {
										continue;
									}

									String communityName = gardens.get(i)
											.getCommunityName();

									Marker marker = null;
									if (!add_mark_03_rent
											.containsKey(gardens.get(i)
													.getCommunityID()))
										marker = displayInfoWindow(
												choose_type,
												new LatLng(
														Double.parseDouble(gardens
																.get(i)
																.getCommunityY()),
														Double.parseDouble(gardens
																.get(i)
																.getCommunityX())),
												communityName, gardens.get(i).getOnlineSales(),
												gardens.get(i).getCommunityID());
									if (marker != null) {
										add_mark_03_rent
												.put(gardens.get(i)
														.getCommunityID(),
														marker);

										add_mark_03_rent_garden.put(gardens
														.get(i).getCommunityID(),
												gardens.get(i));
									}
								}
							}else{
								setToastNotHouse();
							}
						}

					}
				});
	}

	private void getHouseRentGarden2(final int choose_type) {
		// The handle is not kept, so this request is neither cancelled by nor able to cancel the
		// other garden requests.
		APIClient.getHouseRentGarden(xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						// A network failure here shows the no-house tip rather than the
						// server-failure message.
						showToast(getString(R.string.no_house_tip));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						try {
							Gson gson = new Gson();

							GetHouseSecondGarden garden = gson.fromJson(
									responseString, GetHouseSecondGarden.class);

							if (garden.isSuccess()) {
								List<GetHouseSecondGarden.Garden> gardens = garden
										.getData();
								setLocationIcon(myLatitude, myLongitude);
								if (!ListUtil.isEmpty(gardens)) {

									for (int i = 0; i < gardens.size(); i++) {

										if (TextUtils.isEmpty(gardens.get(i)
												.getCommunityY())) {
											continue;
										}

										Point point = mBaiduMap.getProjection()
												.toScreenLocation(
														new LatLng(Double
																.parseDouble(gardens
																		.get(i)
																		.getCommunityY()),
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityX())));

										if (pathView.getContanisAddress(point.x,
												point.y)) {
											String communityName = gardens.get(i)
													.getCommunityName();

											Marker marker = null;
											if (!add_mark_03_rent
													.containsKey(gardens.get(i)
															.getCommunityID()))
												marker = displayInfoWindow(
														choose_type,
														new LatLng(
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityY()),
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityX())),

														communityName, gardens.get(i).getOnlineSales(),
														gardens.get(i).getCommunityID());
											if (marker != null) {
												add_mark_03_rent
														.put(gardens.get(i)
																		.getCommunityID(),
																marker);
												add_mark_03_rent_garden.put(
														gardens.get(i)
																.getCommunityID(),
														gardens.get(i));
											}
										}
									}
								}else{
									setToastNotHouse();
								}
							} else {
								showToast(getString(R.string.no_house_tip));

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}


	private Marker displayInfoWindow(int choose_type, LatLng latLngx,
			String communityName, String onlineSales, String communityID) {
		Marker marker = null;
		try {
			// One TextView is reused for every marker. BitmapDescriptorFactory.fromView renders it
			// to a bitmap at this call, so later text changes do not affect markers already added.
			if (btnMap == null) {
				btnMap = new TextView(context);
				btnMap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				btnMap.setGravity(Gravity.CENTER);
				btnMap.setPadding(0, 5, 0, 0);
			}

			// Type 3 shows "name(count + unit)" in red. Type 1 shows name and count on two lines.
			// Any other type adds the unit after the count.
			if (choose_type == 3) {
				btnMap.setTextSize(14);
				btnMap.setTextColor(getResCoclor(R.color.tab_red));
				btnMap.setBackgroundResource(R.drawable.bg_map_new);
				btnMap.setText(communityName + "(" + onlineSales+getString(R.string.tao)+")");

			} else {
				btnMap.setTextSize(12);
				btnMap.setTextColor(getResCoclor(R.color.white));

				btnMap.setBackgroundResource(R.drawable.bg_map_item_selector);

				if (choose_type == 1) {
					btnMap.setText(communityName + "\n" + onlineSales);
				} else {
					btnMap.setText(communityName + "\n" + onlineSales+getString(R.string.tao));
				}

			}

			bitmapDescriptor = BitmapDescriptorFactory.fromView(btnMap);

			// The options object is reused too. Position, icon and title are overwritten on every
			// call.
			if(ooB ==null){
				ooB = new MarkerOptions();
			}
			// The title carries the community ID, the same key used in the marker and garden maps.
			ooB.position(latLngx).icon(bitmapDescriptor).zIndex(5).title(communityID);

			// Returns null if anything above throws, and callers then skip storing the garden.
			marker = (Marker) (mBaiduMap.addOverlay(ooB));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return marker;
	}

	public void getHouseSecond(String boundsYBegin2){

		APIClient.getHouseSecond3(false, boundsYBegin2,page,new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Always ends the list's loading state, whether the request succeeded or failed.
				gardenLv.onLoadMoreComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				showToast(R.string.load_server_failure);
				// Re-enables load-more so the same page can be retried.
				gardenLv.setCanLoadMore(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				HouseSecondScoreResponse secondScoreResponse = new Gson().fromJson(
						responseString, HouseSecondScoreResponse.class);
				if (secondScoreResponse.isSuccess()) {
					// Page 1 installs the adapter and replaces the list. Later pages append to it.
					if (page == 1) {
						gardenLv.setAdapter(gardenHouseAdapter);
						mGardenHouseList = secondScoreResponse.getData()
								.getList();
						gardenLv.setCanLoadMore(true);
					} else {
						mGardenHouseList.addAll(secondScoreResponse.getData()
								.getList());
					}

					// An empty result returns before page is incremented, so the same page is
					// requested again next time.
					if (ListUtil.isEmpty(mGardenHouseList)) {
						return;
					}

					// This uses integer division. For example, count 25 with ps 10 and psAdd 9
					// gives 34 / 10 = 3 pages.
					sumPage = (secondScoreResponse.getData().getCount() + APIClient.psAdd)
							/ APIClient.ps;
					// Load-more is switched off once the last page has been fetched.
					if (page >= sumPage) {
						gardenLv.setCanLoadMore(false);
					}
					if (page == 1) {
						rl_garden_view.setVisibility(View.VISIBLE);
						// Slides the panel up from one full height below its place over 300 ms.
						// This happens only when the first page arrives.
						TranslateAnimation goneTranslateAnimation = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
								0, TranslateAnimation.RELATIVE_TO_SELF, 1,
								TranslateAnimation.RELATIVE_TO_SELF, 0);
						goneTranslateAnimation.setDuration(300);
						look_garden_view
								.setVisibility(View.VISIBLE);
						rl_garden_view.startAnimation(goneTranslateAnimation);
					}
					// The page advances only after a successful, non-empty load.
					page++;
					gardenHouseAdapter.setList(mGardenHouseList);

				}
			}
		});

	}
}

/*
 * Shows new-housing developments on a Baidu map at two levels, held in `rating`: 1 shows city-wide
 * markers while the rounded zoom is below 14, and 3 shows markers for the visible bounds, a
 * district, or a hand-drawn area. Map gestures, marker taps, the draw button and filter events
 * from the event bus all clear the current markers and issue one request through `httpHandle`,
 * which cancels any earlier map request still running. Results are drawn by `LookHouseMapUtil`
 * into one of two marker maps, so the other level's markers can be removed on its own. A one-shot
 * location fix centres the map and may add a "my location" marker. Tapping a region-level marker
 * slides up a list of that stage's houses.
 */
package com.galveto.maitian.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.newhouse.NewHouseInfoActivity;
import com.galveto.maitian.adapter.NewHouseListInfoAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapCityBean;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapInfoBean;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapRegionBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectAddressHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectMoreHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectPriceHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectTypeHouseNewBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.http.net.newhouse.NHListStageRequest;
import com.galveto.maitian.http.net.newhouse.NewHouseListRequest;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.RailView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as the listener for its own buttons, map markers, map camera changes, geocode results, the
 * drawing view and the house list, so all of these share the fields below.
 */
public class FXLookNewHouseFragment extends BaseFragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener,
                                              OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener, PathView.OnResultListener, AdapterView.OnItemClickListener {

	/**
	 * Backdrop shown with the house list; tapping it calls `hideGarden`.
	 */
	private View look_garden_view;
	private View mView = null;
	private RelativeLayout look_tab_map;
	private TextureMapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private ImageView ivAddress, ivMoney, ivHouseType, ivMore;
	private ImageView map_findMe;
	private ImageView map_draw;
	private SelectListView mSelectListView;
	private TextView tvAddress, tvMoney, tvHouseType, tvMore;
	/**
	 * Starting and reset zoom; it rounds to 13, below the region threshold of 14, so the reset map
	 * shows city-level markers.
	 */
	private float initZoom = 13.170899f;
	/**
	 * Result of the latest location fix; the find-me button does nothing but show a toast while
	 * this is false.
	 */
	private boolean isSuccess;
	private LocationClient mLocClient;
	private UiSettings mUiSettings;
	private Marker myMarker;
	/**
	 * Stays 0 until `getDefaultLocation` stores a fix or a preset city centre.
	 */
	private double myLongitude = 0;
	private double myLatitude = 0;
	private View myView;
	private PathView pathView;
	/**
	 * True from pressing the draw button until pressing it again or an address filter arrives;
	 * while true, `getNewHouseMapCity`, `getNewHouseMapRegion` and camera-driven reloads do
	 * nothing.
	 */
	private boolean isDraw = false;
	/**
	 * Marker level: 1 for city-level markers, 3 for region or stage markers; marker taps and
	 * filter events branch on it.
	 */
	private int rating = 1;
	/**
	 * Ground overlay picturing the drawn polygon; removed whenever drawing mode is left.
	 */
	private GroundOverlay pathMarker;
	/**
	 * Visible or drawn bounds kept as strings so they can be joined into the request's geo points;
	 * empty strings mean no bounds are sent.
	 */
	private String swLongitude, swLatitude, neLongitude, neLatitude;
	private GeoCoder mSearch;
	/**
	 * Markers drawn for rating 1; kept so `clearMarkers` can take them off the map.
	 */
	private HashMap<String, Marker> add_mark_01_rent = new HashMap<>();
	/**
	 * Markers drawn for rating 3, from region queries and polygon queries.
	 */
	private HashMap<String, Marker> add_mark_03_rent = new HashMap<>();
	private MyListView gardenLv;
	private RelativeLayout rl_garden_view;
	private int listHeight;
	private TextView btnMap;
	/**
	 * Handle of the one map-marker request in flight; each new request cancels it first, so an
	 * older reply cannot draw over a newer one.
	 */
	private RequestHandle httpHandle;
	private NewHouseListInfoAdapter newHouseListAdapter;
	private boolean isShowMylocation;
	private MyLocationListenner myListener = new MyLocationListenner();
	private boolean isAdress;
	private MarkerOptions markerOptions;
	/**
	 * Created on the thread that builds the fragment; camera-change work is posted through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Zoom at the start of a camera change, compared with the zoom at its finish.
	 */
	private float zoom;

	/**
	 * Reacts to a changed filter. In drawing mode, any filter other than address re-queries inside
	 * the drawn area. Otherwise drawing mode is left and the right level is reloaded.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent event) {
		clearMap();
		// An address choice overrides a drawn area, so only non-address filters keep the polygon
		// query.
		if (isDraw && event.getType() != SelectEvent.TYEP_ADDRESS) {
			getNewHouseMapRegionCircle();
		} else {
			// Same steps as turning drawing off with the draw button, minus the camera reload,
			// since this method reloads below.
			if (isDraw) {
				isDraw = false;
				if (pathMarker != null) {
					pathMarker.remove();
				}
				map_draw.setImageResource(R.drawable.map_hua);
				pathView.setVisibility(View.GONE);
				mUiSettings.setAllGesturesEnabled(true);
				mUiSettings.setOverlookingGesturesEnabled(false);
			}
			if (mSelectListView.getmBean() instanceof SelectAddressHouseNewBean) {
				// An empty address value means "any area": return to the starting zoom and
				// city-level markers.
				if (TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS_VALUE)) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(initZoom).build()));
					rating = 1;
					setRating01Point();
				} else if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS_VALUE)) {
					// Bounds are cleared so the region request carries no geo box, and the flag
					// tells `onGetGeoCodeResult` to load the region after the map moves to the
					// geocoded place.
					rating = 3;
					cencleParameter();
					LookHouseMapUtil.getInstance().getMarkerClick().set(true);
					mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing)).address(SelectHouseNewBean.SELECTADDRESS));
				}
			} else {
				// Other filters keep the district code already stored in the current request, so a
				// region-level reload stays in the same district.
				String adCode = null;
				if (LookHouseMapUtil.getInstance().getNhRequest() != null) {
					adCode = LookHouseMapUtil.getInstance().getNhRequest().queryParam.districtCode;
				}
				if (rating == 3) {
					getNewHouseMapRegion(adCode);
				} else if (rating == 1) {
					setRating01Point();
				}
			}
		}
		// Refreshes the tab labels and icons to match the new filter values.
		setTabValue();
	}

	@Override public void onMapStatusChange(MapStatus mapStatus) {

	}

	@Override public void onMapStatusChangeStart(MapStatus mapStatus) {
		// Saved so `onMapStatusChangeFinish` can tell whether this change altered the zoom.
		zoom = mapStatus.zoom;
	}

	@Override public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

	}

	/**
	 * The reload runs in a posted runnable, after this callback returns. Drawing mode ignores
	 * camera changes.
	 */
	@Override public void onMapStatusChangeFinish(final MapStatus mapStatus) {
		handler.post(new Runnable() {
			@Override public void run() {
				if (!isDraw && mapStatus != null) {
					// Zooms rounding below 10 snap back to 10. For example, 9.4 rounds to 9 and is
					// reset, while 9.6 rounds to 10 and is kept.
					if (Math.round(mapStatus.zoom) < 10) {
						mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10f).build()));
					} else {
						// `getAndSet` runs first and so clears the flag on every finish. A reload
						// is skipped only when the flag was set by a marker tap or geocode and the
						// zoom did not change during this move.
						if ((!LookHouseMapUtil.getInstance().getMarkerClick().getAndSet(false)) || zoom != mapStatus.zoom) {
							baidumapchange(mapStatus);
						}
					}
				}
			}
		});
	}

	/**
	 * Returns false on every path. A tap on the "index" my-location marker does nothing else.
	 */
	@Override public boolean onMarkerClick(Marker marker) {
		if (marker.getTitle().equals("index")) {
			return false;
		}
		switch (rating) {

		// City-level tap: the marker title is used as a district code. Zoom 13.5 rounds to 14,
		// which the camera logic treats as region level. The flag stops the camera finish from
		// issuing a second, bounds-based request when the zoom is unchanged.
		case 1:
			clearMap();
			rating = 3;
			LookHouseMapUtil.getInstance().getMarkerClick().set(true);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 13.5f));
			getNewHouseMapRegion(marker.getTitle());
			break;
		// Region-level tap: the marker title is used as a stage id. The adapter is created on
		// first use, and only then does `getnewHouseMapList` show results.
		case 3:
			if (newHouseListAdapter == null) {
				newHouseListAdapter = new NewHouseListInfoAdapter(context);
				gardenLv.setCanRefresh(false);// 隐藏刷新
				gardenLv.setCanLoadMore(false);// 隐藏加载更多
			}
			getnewHouseMapList(marker.getTitle());
			break;
		}
		return false;
	}

	@Override public void onGetGeoCodeResult(GeoCodeResult result) {
		// On a failed geocode, the flag is cleared so the next camera move reloads normally.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			LookHouseMapUtil.getInstance().getMarkerClick().set(false);
			return;
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 13.5f));
		// The flag may already have been consumed by a camera finish; in that case the camera
		// logic has done the reload instead.
		if (LookHouseMapUtil.getInstance().getMarkerClick().get()) {
			getNewHouseMapRegion(null);
		}
	}

	@Override public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

	}

	/**
	 * Called when a polygon is finished. Screen y grows downward, so the bounding rectangle's
	 * bottom-left maps to the south-west corner and its top-right to the north-east. `isDraw`
	 * stays true, so camera moves still do not reload and the draw button next acts as "exit".
	 */
	@Override public void onClick(Path path, RectF rectF) {
		Rect rect = pathView.getBounds();
		Point southwest = new Point(rect.left, rect.bottom);
		Point northeast = new Point(rect.right, rect.top);

		LatLng sw = mBaiduMap.getProjection().fromScreenLocation(southwest);
		LatLng ne = mBaiduMap.getProjection().fromScreenLocation(northeast);

		swLongitude = sw.longitude + "";
		swLatitude = sw.latitude + "";
		neLongitude = ne.longitude + "";
		neLatitude = ne.latitude + "";
		// The overlay is built before `pathView` is hidden because `setMapRail` reads `pathView`'s
		// size.
		setMapRail(path);
		getNewHouseMapRegionCircle();
		pathView.setVisibility(View.GONE);
		// Re-enables pan and zoom but keeps tilting off, matching the setup in
		// `onActivityCreated`.
		mUiSettings.setAllGesturesEnabled(true);
		mUiSettings.setOverlookingGesturesEnabled(false);
	}

	@Override public void onClick(View v) {

		switch (v.getId()) {

		case R.id.map_findMe:
			// Both the fix and a China-bounds check must pass before moving; otherwise the same
			// error toast is shown.
			LatLng myLatLng = new LatLng(myLatitude, myLongitude);
			if (!isSuccess) {
				showToast(getString(R.string.location_error));
				return;
			}
			if (!LocationUtil.IsInsideChina(myLatLng)) {
				showToast(getString(R.string.location_error));
				return;
			}
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(myLatLng, 13.5f);
			mBaiduMap.animateMapStatus(msu);
			break;
		case R.id.map_draw:
			// Ignores rapid repeat taps so the mode does not flip twice.
			if (RepeatClickUtils.isFastDoubleClick())
				return;
			clearMap();
			if (!isDraw) {
				map_draw.setImageResource(R.drawable.map_afresh);
				pathView.setVisibility(View.VISIBLE);
				pathView.setCencle();
				// Zooms to 13.5 (rounds to 14) if needed, so drawing starts at region level. The
				// camera finish is posted and runs after `isDraw` is set below, so it triggers no
				// reload.
				if (Math.round(mBaiduMap.getMapStatus().zoom) < 14) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getMapStatus().target, 13.5f));// 设置地图放大级别
				}
				rating = 3;
				isDraw = true;
				// With gestures off, touches reach `pathView` instead of moving the map.
				mUiSettings.setAllGesturesEnabled(false);
			} else {
				isDraw = false;
				if (pathMarker != null) {
					pathMarker.remove();
				}
				map_draw.setImageResource(R.drawable.map_hua);
				pathView.setVisibility(View.GONE);
				mUiSettings.setAllGesturesEnabled(true);
				mUiSettings.setOverlookingGesturesEnabled(false);
				// Leaving drawing mode reloads for the current view, because camera-driven reloads
				// were suppressed while drawing.
				baidumapchange(mBaiduMap.getMapStatus());
			}
			break;
		case R.id.look_address:
			SelectAddressHouseNewBean addressBean = new SelectAddressHouseNewBean(1, 0);
			mSelectListView.showView(addressBean);
			break;
		case R.id.look_garden_view:
			hideGarden();
			break;
		case R.id.look_money:
			SelectPriceHouseNewBean priceBean = new SelectPriceHouseNewBean(1, 0);
			mSelectListView.showView(priceBean);
			break;
		case R.id.look_house_type:
			SelectTypeHouseNewBean typeBean = new SelectTypeHouseNewBean(1, 0);
			mSelectListView.showView(typeBean);
			break;
		case R.id.look_more:
			SelectMoreHouseNewBean moreHouseBean = new SelectMoreHouseNewBean(1, 0);
			mSelectListView.showView(moreHouseBean);
			break;
		}
	}

	/**
	 * Nothing happens until stage data has loaded. List positions are one ahead of adapter
	 * indices, so position 1 opens data item 0.
	 */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (newHouseListAdapter == null || newHouseListAdapter.getData() == null || newHouseListAdapter.getData().size() < 1) {
			return;
		}
		Intent intent = new Intent(context, NewHouseInfoActivity.class);
		intent.putExtra("stageId", newHouseListAdapter.getData().get(position - 1).stageId);
		intent.putExtra("house_pic", newHouseListAdapter.getData().get(position - 1).pictureUrl);
		startActivity(intent);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment recreated over the same instance reuses its view. The view is first detached
		// from its old parent, since a view can have only one parent.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			return mView;
		} else {
			// Inflating with a non-null root attaches the layout to `topContentView` and returns
			// that root.
			mView = inflater.inflate(R.layout.frg_look_rent_house_sec_vill, topContentView);
			return mView;
		}
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guards against registering twice when the activity is recreated while the fragment
		// survives.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		topContentView2.setVisibility(View.GONE);
		ivAddress = (ImageView) findviewbyMyid(R.id.look_iv_address);
		ivMoney = (ImageView) findviewbyMyid(R.id.look_iv_money);
		ivHouseType = (ImageView) findviewbyMyid(R.id.look_iv_house_type);
		ivMore = (ImageView) findviewbyMyid(R.id.look_iv_more);
		tvAddress = (TextView) findviewbyMyid(R.id.look_tv_address);
		tvMoney = (TextView) findviewbyMyid(R.id.look_tv_money);
		tvHouseType = (TextView) findviewbyMyid(R.id.look_tv_house_type);
		tvMore = (TextView) findviewbyMyid(R.id.look_tv_more);
		findviewbyMyid(R.id.look_address).setOnClickListener(this);
		findviewbyMyid(R.id.look_money).setOnClickListener(this);
		findviewbyMyid(R.id.look_house_type).setOnClickListener(this);
		findviewbyMyid(R.id.look_more).setOnClickListener(this);
		look_garden_view = findviewbyMyid(R.id.look_garden_view);
		mSelectListView = (SelectListView) findviewbyMyid(R.id.look_select_lv);

		look_tab_map = (RelativeLayout) findviewbyMyid(R.id.look_tab_map);
		mMapView = (TextureMapView) findviewbyMyid(R.id.bmapView);
		map_findMe = (ImageView) findviewbyMyid(R.id.map_findMe);
		map_draw = (ImageView) findviewbyMyid(R.id.map_draw);
		pathView = (PathView) findviewbyMyid(R.id.pathview);
		gardenLv = (MyListView) findviewbyMyid(R.id.look_garden_house_list);
		rl_garden_view = (RelativeLayout) findviewbyMyid(R.id.rl_garden_view);
		look_tab_map.setVisibility(View.VISIBLE);
		map_findMe.setVisibility(View.GONE);
		look_garden_view.setOnClickListener(this);
		map_findMe.setOnClickListener(this);
		map_draw.setOnClickListener(this);
		pathView.setOnResultListener(this);
		// Any geocoder left from an earlier creation is destroyed before a new one replaces it.
		if (mSearch != null) {
			mSearch.destroy();
		}
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		gardenLv.setOnItemClickListener(this);

		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
		// Minimum zoom is 10.17, which rounds to 10, so the snap-back in `onMapStatusChangeFinish`
		// is only a fallback.
		mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setCompassEnabled(false);
		mUiSettings.setOverlookingGesturesEnabled(false);
		// Runs last because it needs `mBaiduMap` and the views found above.
		initAll();
	}

	/**
	 * `isDraw` must be false before `getNewHouseMapCity`, which returns early while drawing.
	 */
	private void resetAllDefaultValue() {
		clearMap();
		isDraw = false;
		rating = 1;
		if (pathMarker != null) {
			pathMarker.remove();
		}
		map_draw.setImageResource(R.drawable.map_hua);
	}

	/**
	 * Order matters: reset state, restore the default filter, show tab labels, centre the map and
	 * start locating, then request city-level markers.
	 */
	public void initAll() {
		resetAllDefaultValue();
		if (context instanceof FXLookHouseActivity) {
			((FXLookHouseActivity) context).setIsMap(1);
		}
		LookHouseMapUtil.getInstance().setNewHouseDefault();
		setTabValue();
		initBaiduMap();
		getNewHouseMapCity();
	}

	@Override public void onResume() {
		if (mMapView != null) {
			// The Baidu map view must receive the host lifecycle calls to resume and pause
			// rendering.
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override public void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		// The location client is stopped and its listener removed so no fix arrives after the
		// fragment is gone.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		super.onDestroy();
	}

	@Override public void onDetach() {
		// Filter state lives in the shared `LookHouseMapUtil` instance, so it is reset here before
		// the next screen uses it.
		LookHouseMapUtil.getInstance().setNewHouseDefault();
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}

	private void setTabValue() {
		LookHouseMapUtil.getInstance().setNewHouseTabValue(context, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
	}

	/**
	 * 获取地图找房返回
	 * @param pager
	 * @param isRegion
	 * @param <T>
	 */
	private <T> void getNewHouseMapCity(Pager<T> pager, boolean isRegion) {
		// An empty or missing page only shows a toast and leaves the map cleared. Otherwise
		// markers go into the city map or the region map according to `isRegion`.
		if (pager == null || pager.content == null || pager.content.size() <= 0) {
			showToast(R.string.not_new_house_info);
			return;
		}
		if (!isRegion){
			LookHouseMapUtil.getInstance().drawNewHouseMapMarker(context, pager.content, add_mark_01_rent, mBaiduMap, btnMap, markerOptions, isRegion);

		}else {
			LookHouseMapUtil.getInstance().drawNewHouseMapMarker(context, pager.content, add_mark_03_rent, mBaiduMap, btnMap, markerOptions, isRegion);

		}
	}

	/**
	 * 获取地图找房
	 */
	private void getNewHouseMapCity() {
		// Drawing mode keeps the polygon results; city-level reloads are skipped.
		if (isDraw) {
			return;
		}

		NHListStageRequest nhRequest = LookHouseMapUtil.getInstance().getNewHouseParams();

		// Cancels the previous marker request so its late reply cannot add stale markers.
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}

		httpHandle = APIClient.getNewHouseMapCity(context, nhRequest, new TextHttpResponseHandler() {

			@Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// For the Beijing city code, replies are converted by `ModelUtil` before parsing.
				if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					responseString = ModelUtil.nHBeanToOldeBean(responseString);
				}
				ResponseHandler mResponseHandler = new ResponseHandler();
				// Parsed with the key "newHouseMapCity"; on failure the cache under that same key
				// is read, so the last city-level result can still be drawn.
				NewHouseStageMapCityBean bean = mResponseHandler.parseRes(context, "newHouseMapCity", responseString, headers, NewHouseStageMapCityBean.class, true);
				getNewHouseMapCity(bean, false);
			}

			@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				ResponseHandler mResponseHandler = new ResponseHandler();
				NewHouseStageMapCityBean bean = mResponseHandler.getCache(context, "newHouseMapCity", NewHouseStageMapCityBean.class);
				getNewHouseMapCity(bean, false);
			}

			@Override public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * 查询地图范围内的所有楼盘返回（地图采用多边圈划返回）
	 */
	private void getNewHouseMapRegionCircle() {
		// Sends the drawn area as its bounding box. For example, south-west (116.30, 39.90) and
		// north-east (116.40, 40.00) give a top-left of "116.30,40.00" and a bottom-right of
		// "116.40,39.90". Unlike the other loaders, it has no `isDraw` check, because it is meant
		// for drawing mode.
		NHListStageRequest nhRequest = LookHouseMapUtil.getInstance().getNewHouseParams();
		if (!TextUtils.isEmpty(swLongitude) && !TextUtils.isEmpty(neLatitude) && !TextUtils.isEmpty(neLongitude) && !TextUtils.isEmpty(swLatitude)) {
			String topLeftGeoPoint = swLongitude + "," + neLatitude;
			String bottomRightGeoPoint = neLongitude + "," + swLatitude;
			nhRequest.topLeftGeoPoint = topLeftGeoPoint;
			nhRequest.bottomRightGeoPoint = bottomRightGeoPoint;
		}

		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}

		httpHandle = APIClient.getNewHouseMapCircle(context, nhRequest, new TextHttpResponseHandler() {

			@Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					responseString = ModelUtil.nHBeanToOldeBean(responseString);
				}
				ResponseHandler mResponseHandler = new ResponseHandler();
				NewHouseStageMapRegionBean bean = mResponseHandler.parseRes(context, "", responseString, headers, NewHouseStageMapRegionBean.class, false);
				getNewHouseMapCity(bean,true);
			}

			@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failure toast is shown only when the error body is empty.
				if (TextUtils.isEmpty(responseString)) {
					showToast(R.string.load_server_failure);
				}
			}

			@Override public void onFinish() {
				super.onFinish();
			}
		});
	}



	/**
	 * A district code, from a marker tap or an earlier request, takes precedence over bounds. With
	 * neither, the request carries only the filter parameters.
	 */
	private void getNewHouseMapRegion(String adCode) {
		if (isDraw) {
			return;
		}
		NHListStageRequest nhRequest = LookHouseMapUtil.getInstance().getNewHouseParams();
		// The `queryParam` field of the request returned by `getNewHouseParams` is filled in
		// place.
		if (!TextUtils.isEmpty(adCode)) {
			nhRequest.queryParam.districtCode = adCode;
		} else {
			if (!TextUtils.isEmpty(swLongitude) && !TextUtils.isEmpty(neLatitude) && !TextUtils.isEmpty(neLongitude) && !TextUtils.isEmpty(swLatitude)) {
				String topLeftGeoPoint = swLongitude + "," + neLatitude;
				String bottomRightGeoPoint = neLongitude + "," + swLatitude;
				nhRequest.topLeftGeoPoint = topLeftGeoPoint;
				nhRequest.bottomRightGeoPoint = bottomRightGeoPoint;
			}
		}

		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}

		httpHandle = APIClient.getNewHouseMapRegion(context, nhRequest, new TextHttpResponseHandler() {

			@Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					responseString = ModelUtil.nHBeanToOldeBean(responseString);
				}
				ResponseHandler mResponseHandler = new ResponseHandler();
				NewHouseStageMapRegionBean bean = mResponseHandler.parseRes(context, "", responseString, headers, NewHouseStageMapRegionBean.class, false);
				getNewHouseMapCity(bean,true);
			}

			@Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (TextUtils.isEmpty(responseString)) {
					showToast(R.string.load_server_failure);
				}
			}

			@Override public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Loads the houses of one stage for the bottom list. This request is not stored in
	 * `httpHandle`, so map reloads do not cancel it.
	 */
	private void getnewHouseMapList(String stageId) {
		NewHouseListRequest nhStageRequest = new NewHouseListRequest();
		nhStageRequest.stageId = stageId;
		APIClient.getNewHouseMapInfo(context, nhStageRequest, new TextHttpResponseHandler() {
			@Override public void onStart() {
				super.onStart();
				// The loading view wraps the whole request: shown on start, hidden on finish
				// whether the request succeeds or fails.
				showActivityLoadingView();
			}

			@Override public void onFinish() {
				super.onFinish();
				hideActivityLoadingView();
			}

			@Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					responseString = ModelUtil.nHBeanToOldeBean(responseString);
				}
				ResponseHandler mResponseHandler = new ResponseHandler();
				NewHouseStageMapInfoBean stageMapBean = mResponseHandler.parseRes(context, "", responseString, headers, NewHouseStageMapInfoBean.class, false);
				if (stageMapBean == null || stageMapBean.content == null || stageMapBean.content.size() <= 0) {
					showToast(R.string.not_new_house_info);
					return;
				}
				// Results are shown only once `onMarkerClick` has created the adapter.
				if (newHouseListAdapter != null) {
					gardenLv.setAdapter(newHouseListAdapter);
					rl_garden_view.setVisibility(View.VISIBLE);
					// Slides the panel from one full height below its place up to its place over
					// 300 ms.
					TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
					animation.setDuration(300);
					look_garden_view.setVisibility(View.VISIBLE);
					newHouseListAdapter.setList((List) stageMapBean.content);

					// Runs once, before the next draw after the list is filled. The panel is
					// resized to the height of the list's second child, then the slide-in starts.
					// Returning false cancels that frame, so the next pass draws with the new
					// size.
					gardenLv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override public boolean onPreDraw() {
							gardenLv.getViewTreeObserver().removeOnPreDrawListener(this);
							if (listHeight == 0) {
								listHeight = rl_garden_view.getHeight();
							}
							if (gardenLv.getChildCount() > 1) {
								int itemHeight = gardenLv.getChildAt(1).getHeight();
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								rl_garden_view.setLayoutParams(layoutParams);
								rl_garden_view.startAnimation(animation);
							}
							return false;
						}
					});
				}
			}

			@Override public void onFailure(int arg0, Header[] header, String err, Throwable arg3) {
				if (TextUtils.isEmpty(err)) {
					showToast(R.string.load_server_failure);
				}
			}

		});

	}

	private void initBaiduMap() {
		// The map is centred on the city default before the asynchronous fix arrives.
		getDefaultLocation(0, 0);
		try {
			mLocClient = new LocationClient(context);
			mLocClient.registerLocationListener(myListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// bd09ll coordinates match the Baidu map, so a fix can be used as a map position
			// without conversion.
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			option.setIsNeedLocationDescribe(true);
			mLocClient.setLocOption(option);
			mLocClient.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideGarden() {
		// Does nothing if the panel is already hidden. Both views are hidden only after the 300 ms
		// slide-down ends, so the panel stays visible while it moves.
		if (rl_garden_view.getVisibility() == View.VISIBLE) {
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					1f);
			animation.setDuration(300);
			animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation arg0) {
				}

				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					rl_garden_view.setVisibility(View.GONE);
					look_garden_view.setVisibility(View.GONE);

				}
			});
			rl_garden_view.startAnimation(animation);
		}
	}

	/**
	 * 设置地图定位
	 */
	private void getDefaultLocation(double longitude, double latitude) {
		// A fix is used only when both coordinates are non-zero. Otherwise preset centres apply
		// for the FZ and XM city codes, and any other city keeps the previous coordinates (0,0 at
		// first). The map is then centred at `initZoom`.
		if (latitude != 0 && longitude != 0) {
			myLongitude = longitude;
			myLatitude = latitude;
		} else if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
			myLongitude = 119.332886;
			myLatitude = 26.087444;
		} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
			myLongitude = 118.088771;
			myLatitude = 24.500880;
		}

		LatLng latlng = new LatLng(myLatitude, myLongitude);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, initZoom));
	}

	// 跳转至系统开启GPS
	public void openGPS(Context context) {
		// Opens the system location settings screen.
		startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
	}

	/**
	 * 弹出开启GPS
	 */
	private void openGpsDialogForMap() {
		// Shown only when the location permission check passes; it is not cancelable, so the user
		// must choose settings or cancel.
		if (!EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.tip_open_location_service_title));
		builder.setMessage(getString(R.string.tip_open_location_service_content));
		builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openGPS(context);
			}
		});
		builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// On cancel, the address picker is reopened only when `isAdress` is set, and the
				// flag is cleared first.
				if (isAdress) {
					isAdress = false;
					SelectAddressHouseNewBean addressBean = new SelectAddressHouseNewBean(1, 0);
					mSelectListView.showView(addressBean);
				}
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialog) {
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Handles the single fix requested by `initBaiduMap`.
	 */
	public class MyLocationListenner extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Starts as success; a null fix or any of the three listed error types turns it off.
			isSuccess = true;
			if (bdLocation == null) {
				isSuccess = false;
			} else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
				isSuccess = false;
			} else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
				isSuccess = false;
			} else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
				isSuccess = false;
			}
			String myAddrCity = bdLocation != null ? bdLocation.getCity() : null;
			// The fix is used only if its city name contains the current city's name. Otherwise
			// the map falls back to the default centre and the find-me button is hidden.
			if (isSuccess && !TextUtils.isEmpty(myAddrCity) && myAddrCity.contains(Constants.CITY_NAME_CURRENT)) {
				isShowMylocation = true;
				Constants.CITYLOCATION = myAddrCity;
				getDefaultLocation(bdLocation.getLongitude(), bdLocation.getLatitude());
			} else {
				isShowMylocation = false;
				getDefaultLocation(0, 0);
			}
			setLocationIcon();
			if (!isSuccess) {
				openGpsDialogForMap();
			}
			// Stopping after the first fix makes locating one-shot; later positions are never
			// tracked.
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.stop();
			}
		}

	}

	/**
	 * Button visibility changes go through `runOnUiThread`, so they happen on the main thread
	 * whatever thread delivers the fix.
	 */
	private void setLocationIcon() {
		if (isShowMylocation) {
			context.runOnUiThread(new Runnable() {
				@Override public void run() {
					if (map_findMe.getVisibility() == View.GONE) {
						map_findMe.setVisibility(View.VISIBLE);
					}
				}
			});
			try {
				if (myMarker != null) {
					// The old marker is removed first, so at most one my-location marker exists.
					myMarker.remove();
				}
				if (mBaiduMap != null) {
					// The label view is inflated once and reused for later markers.
					if (myView == null) {
						myView = inflater.inflate(R.layout.layout_map_text, null);
						TextView tv = (TextView) myView.findViewById(R.id.map_text);
						tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
						tv.setText(getString(R.string.baidu_my_location));
					}
					LatLng latlng = new LatLng(myLatitude, myLongitude);
					BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(myView);
					// The "index" title makes `onMarkerClick` ignore this marker. Its zIndex of 5
					// puts it above the drawn-area overlay at 4.
					MarkerOptions markerOptions = new MarkerOptions().position(latlng).icon(bitmapDes).zIndex(5).title("index");
					myMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
					myMarker.setToTop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			context.runOnUiThread(new Runnable() {
				@Override public void run() {
					if (map_findMe.getVisibility() == View.VISIBLE) {
						map_findMe.setVisibility(View.GONE);
					}
				}
			});

		}
	}

	/**
	 * The level threshold uses the rounded zoom, so 13.4 gives city level (13) and 13.5 gives
	 * region level (14). Only the other level's markers are removed. At region level, the visible
	 * bounds are saved so the region request covers the current view.
	 */
	private void baidumapchange(MapStatus mapStatus) {
		if (Math.round(mapStatus.zoom) < 14) {
			rating = 1;
			clearMarkers(add_mark_03_rent);
			getNewHouseMapCity();
		} else if (Math.round(mapStatus.zoom) >= 14) {
			rating = 3;
			clearMarkers(add_mark_01_rent);
			swLongitude = mapStatus.bound.southwest.longitude + "";
			swLatitude = mapStatus.bound.southwest.latitude + "";
			neLongitude = mapStatus.bound.northeast.longitude + "";
			neLatitude = mapStatus.bound.northeast.latitude + "";
			getNewHouseMapRegion(null);
		}
	}

	private void clearMap() {
		clearMarkers(add_mark_01_rent);
		clearMarkers(add_mark_03_rent);
	}

	private void clearMarkers(HashMap<String, Marker> hashMap) {
		// Removing through the iterator empties the map while looping without a
		// ConcurrentModificationException.
		Iterator<Map.Entry<String, Marker>> it = hashMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Marker> entry = it.next();
			Marker marker = entry.getValue();
			marker.remove();
			it.remove();

		}
	}

	/**
	 * Empty strings make the bounds checks in both region loaders leave out the geo points.
	 */
	private void cencleParameter() {
		swLongitude = "";
		swLatitude = "";
		neLongitude = "";
		neLatitude = "";
	}

	private void setRating01Point() {
		rating = 1;
		getNewHouseMapCity();
	}

	/**
	 * Renders the drawn path into a `RailView` the size of `pathView`, turns it into a bitmap, and
	 * pins it as a ground overlay. The screen corners (0,0) and the bottom-right, extended by the
	 * `map_vertical` dimension, become its geographic bounds. If any step throws, no overlay is
	 * added and `pathMarker` keeps its earlier value.
	 */
	private void setMapRail(Path path) {
		try {
			RailView rail = new RailView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pathView.getWidth(), pathView.getHeight());
			rail.setLayoutParams(params);
			rail.setPadding(pathView.getWidth() / 2, pathView.getHeight() / 2, pathView.getWidth() / 2, pathView.getHeight() / 2);
			rail.set(path);
			rail.setTextSize(14);
			rail.setTextColor(getResCoclor(R.color.white));
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(rail);

			Point point01 = new Point(0, 0);
			Point point02 = new Point(pathView.getWidth(), pathView.getHeight() + getDimens(R.dimen.map_vertical));
			LatLng s = mBaiduMap.getProjection().fromScreenLocation(point01);
			LatLng n = mBaiduMap.getProjection().fromScreenLocation(point02);
			// `LatLngBounds.Builder` orders the corners itself, so the screen points need not be
			// given south-west first.
			LatLngBounds bounds = new LatLngBounds.Builder().include(n).include(s).build();
			GroundOverlayOptions options = new GroundOverlayOptions().positionFromBounds(bounds).image(bitmap).zIndex(4);
			pathMarker = (GroundOverlay) mBaiduMap.addOverlay(options);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

/*
 * Shows a community's surroundings on a map: the community itself as a green marker with a name
 * bubble, plus red markers for nearby places in one category at a time, chosen through a row of
 * category tabs. initView reads a GardenMatchingBean from the intent, centres the map on it,
 * reveals and tags a tab for each category in its list, and draws the points of the preselected
 * tab through getMatchingTab. Each tab's tag holds its index in matchintList, and onClick uses
 * that index to redraw through setMapQIPao, which clears the map and re-adds the centre marker
 * through displayInfoWindow. A location client runs alongside only until the first usable fix puts
 * the user's position on the map, and the lifecycle methods forward to the MapView and stop the
 * client.
 */
package com.galveto.maitian.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.GardenMatchingBean;
import com.galveto.maitian.http.net.GardenInfoResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtil;

import java.util.List;

public class GardenCircumActivity extends HFBaseActivity implements
		View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private MyLocationConfiguration.LocationMode mCurrentMode;

	/**
	 * Receives fixes from mLocClient; it checks mMapView for null, so fixes that arrive after
	 * onDestroy are dropped.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	boolean isFirstLoc = true;// 是否首次定位
	BitmapDescriptor mCurrentMarker;
	/**
	 * Icon shared by every surrounding-place marker; it is recycled in onDestroy, so no marker may
	 * be built from it afterwards.
	 */
	BitmapDescriptor map_red = BitmapDescriptorFactory
			.fromResource(R.drawable.map_red);
	/**
	 * X and Y coordinates of the community, copied from the intent bean and combined into
	 * ptCenter.
	 */
	private double flagX;
	private double flagY;

	LinearLayout tab;
	/**
	 * The seven category tabs each have a container, an icon, a label and a divider line, and the
	 * same index-based highlighting is applied to all seven.
	 */
	LinearLayout circum_store;
	LinearLayout circum_traffic;
	LinearLayout circum_school;
	LinearLayout circum_hospital;
	LinearLayout circum_catering;
	LinearLayout circum_shopping;
	LinearLayout circum_play;
	ImageView circum_store_pic;
	ImageView circum_traffic_pic;
	ImageView circum_school_pic;
	ImageView circum_hospital_pic;
	ImageView circum_catering_pic;
	ImageView circum_shopping_pic;
	ImageView circum_play_pic;
	TextView circum_store_text;
	TextView circum_traffic_text;
	TextView circum_school_text;
	TextView circum_hospital_text;
	TextView circum_catering_text;
	TextView circum_shopping_text;
	TextView circum_play_text;

	View circum_store_line;
	View circum_traffic_line;
	View circum_school_line;
	View circum_hospital_line;
	View circum_catering_line;
	View circum_shopping_line;
	View circum_play_line;
	// InfoWindow
	private InfoWindow mInfoWindow;
	/**
	 * Position of the community, used for the initial camera and for the green marker that
	 * displayInfoWindow re-adds after each clear.
	 */
	private LatLng ptCenter;

	/**
	 * Categories of surrounding places, each with its own point list; the tab tags are indices
	 * into this list.
	 */
	private List<GardenInfoResponse.CommunitySideMatchingList> matchintList;
	private String name;
	/**
	 * Label colour captured from the layout before any highlighting, so onClick can restore
	 * unselected tabs to it.
	 */
	private ColorStateList defaultTabTextColor;

	@Override
	public int layoutResID() {
		return R.layout.act_garden_circum;
	}

	GardenMatchingBean matchingBean;
	/**
	 * Index into matchintList of the category shown first; it must be a valid index when the list
	 * is non-empty, because getMatchingTab reads it directly.
	 */
	private int matchingTab;

	@Override
	@SuppressLint("InflateParams")
	public void initView() {
		initNavigationBar(R.string.circum);
		// Permission
		EasyPermission.requestPermissions(context,
				112, Constants.LOCATION_PERM);

		tab = (LinearLayout) findViewById(R.id.garden_circum_tab);
		circum_store = (LinearLayout) findViewById(R.id.circum_store);
		circum_traffic = (LinearLayout) findViewById(R.id.circum_traffic);
		circum_school = (LinearLayout) findViewById(R.id.circum_school);
		circum_hospital = (LinearLayout) findViewById(R.id.circum_hospital);
		circum_catering = (LinearLayout) findViewById(R.id.circum_catering);
		circum_shopping = (LinearLayout) findViewById(R.id.circum_shopping);
		circum_play = (LinearLayout) findViewById(R.id.circum_play);
		circum_store.setOnClickListener(this);
		circum_traffic.setOnClickListener(this);
		circum_school.setOnClickListener(this);
		circum_hospital.setOnClickListener(this);
		circum_catering.setOnClickListener(this);
		circum_shopping.setOnClickListener(this);
		circum_play.setOnClickListener(this);
		circum_store_pic = (ImageView) findViewById(R.id.circum_store_pic);
		circum_traffic_pic = (ImageView) findViewById(R.id.circum_traffic_pic);
		circum_school_pic = (ImageView) findViewById(R.id.circum_school_pic);
		circum_hospital_pic = (ImageView) findViewById(R.id.circum_hospital_pic);
		circum_catering_pic = (ImageView) findViewById(R.id.circum_catering_pic);
		circum_shopping_pic = (ImageView) findViewById(R.id.circum_shopping_pic);
		circum_play_pic = (ImageView) findViewById(R.id.circum_play_pic);
		circum_store_line = findViewById(R.id.circum_store_line);
		circum_traffic_line = findViewById(R.id.circum_traffic_line);
		circum_school_line = findViewById(R.id.circum_school_line);
		circum_hospital_line = findViewById(R.id.circum_hospital_line);
		circum_catering_line = findViewById(R.id.circum_catering_line);
		circum_shopping_line = findViewById(R.id.circum_shopping_line);
		circum_play_line = findViewById(R.id.circum_play_line);
		circum_store_text = (TextView) findViewById(R.id.circum_store_text);
		circum_traffic_text = (TextView) findViewById(R.id.circum_traffic_text);
		circum_school_text = (TextView) findViewById(R.id.circum_school_text);
		circum_hospital_text = (TextView) findViewById(R.id.circum_hospital_text);
		circum_catering_text = (TextView) findViewById(R.id.circum_catering_text);
		circum_shopping_text = (TextView) findViewById(R.id.circum_shopping_text);
		circum_play_text = (TextView) findViewById(R.id.circum_play_text);
		// Read before the loop below recolours the preselected label, so it still holds the
		// layout's default colours.
		defaultTabTextColor = circum_store_text.getTextColors();

		// The activity cannot work without this extra: the lines below dereference it immediately.
		matchingBean = (GardenMatchingBean) getIntent().getSerializableExtra(
				"circum");

		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		flagX = matchingBean.getMapX();
		flagY = matchingBean.getMapY();

		matchingTab = matchingBean.getMatchingTab();
		// 开启定位图
		mBaiduMap.setMyLocationEnabled(true);
		// Location setup sits in a try block, so a failure to create or start the client is only
		// logged and the map still shows the community.
		try {
			// 定位初始化
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll"); // 设置坐标类型
			// Requests a fix every 1000 ms; the listener stops the client after the first usable
			// fix, so the interval only matters until then.
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Latitude comes from the Y value and longitude from the X value.
		ptCenter = new LatLng(flagY, flagX);
		name = matchingBean.getName();
		mBaiduMap
				.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ptCenter, 15));

		// Zoom is limited to the range 10.17 to 20 around the initial level of 15.
		mBaiduMap.setMaxAndMinZoomLevel(20, (float) 10.17);

		// Drawn before the list check below, so the community marker and its name bubble appear
		// even when there are no surrounding categories.
		displayInfoWindow();

		matchintList = matchingBean.getMatchintList();
		// With no categories no tab is tagged and the marker-click and map-status listeners below
		// are never installed; onClick also returns early in this case.
		if (ListUtil.isEmpty(matchintList)) {
			return;
		}

		// Each known category label reveals its tab and divider and tags the tab with its list
		// position i; the tab whose index equals matchingTab also gets its pressed icon and red
		// label. A label matching none of the seven gives no tab, and if a label repeats, the
		// later index overwrites the tag.
		for (int i = 0; i < matchintList.size(); i++) {
			if (matchintList.get(i).getMatching().equals("麦田门店")) {
				circum_store.setVisibility(View.VISIBLE);
				circum_store_line.setVisibility(View.VISIBLE);
				circum_store.setTag(i);
				if (i == matchingTab) {
					circum_store_pic
							.setImageResource(R.drawable.store_m_pressed);
					circum_store_text.setTextColor(getResCoclor(R.color.tab_red));
				}
			} else if (matchintList.get(i).getMatching().equals("交通")) {

				circum_traffic.setVisibility(View.VISIBLE);
				circum_traffic_line.setVisibility(View.VISIBLE);
				circum_traffic.setTag(i);
				if (i == matchingTab) {
					circum_traffic_pic
							.setImageResource(R.drawable.traffic_pressed);
					circum_traffic_text.setTextColor(getResCoclor(R.color.tab_red));
				}
			} else if (matchintList.get(i).getMatching().equals("教育")) {
				circum_school.setTag(i);
				circum_school.setVisibility(View.VISIBLE);
				circum_school_line.setVisibility(View.VISIBLE);
				if (i == matchingTab) {
					circum_school_pic
							.setImageResource(R.drawable.school_pressed);
					circum_school_text.setTextColor(getResCoclor(R.color.tab_red));
				}
			} else if (matchintList.get(i).getMatching().equals("医疗")) {
				circum_hospital.setTag(i);
				circum_hospital.setVisibility(View.VISIBLE);
				circum_hospital_line.setVisibility(View.VISIBLE);
				if (i == matchingTab) {
					circum_hospital_pic
							.setImageResource(R.drawable.hospital_pressed);
					circum_hospital_text.setTextColor(getResCoclor(R.color.tab_red));
				}
			} else if (matchintList.get(i).getMatching().equals("餐饮")) {
				circum_catering.setTag(i);
				circum_catering.setVisibility(View.VISIBLE);
				circum_catering_line.setVisibility(View.VISIBLE);
				if (i == matchingTab) {
					circum_catering_pic
							.setImageResource(R.drawable.catering_pressed);
					circum_catering_text.setTextColor(getResCoclor(R.color.tab_red));
				}
			} else if (matchintList.get(i).getMatching().equals("购物")) {
				circum_shopping.setTag(i);
				circum_shopping.setVisibility(View.VISIBLE);
				circum_shopping_line.setVisibility(View.VISIBLE);
				if (i == matchingTab) {
					circum_shopping_pic
							.setImageResource(R.drawable.shopping_pressed);
					circum_shopping_text.setTextColor(getResCoclor(R.color.tab_red));
				}
			} else if (matchintList.get(i).getMatching().equals("娱乐")) {
				circum_play.setTag(i);
				circum_play.setVisibility(View.VISIBLE);
				circum_play_line.setVisibility(View.VISIBLE);
				if (i == matchingTab) {
					circum_play_pic.setImageResource(R.drawable.play_pressed);
					circum_play_text.setTextColor(getResCoclor(R.color.tab_red));
				}
			}
		}
		// 初始化选中周边的周边数据
		getMatchingTab(matchingTab);
		// 地图点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			// Builds a fresh bubble for the tapped marker: the centre marker, titled "index",
			// shows the community name, while place markers show their title of name, newline,
			// address.
			@Override
			public boolean onMarkerClick(Marker marker) {
				TextView textView = new TextView(context);
				textView.setBackgroundResource(R.drawable.map_text);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(14);

				if ("index".equals(marker.getTitle())) {
					// 组装气泡
					textView.setText(name);
				} else {
					// Only titles whose part from the first newline onward exceeds 30 characters
					// are wrapped. The loop inserts a newline every 25 positions counted from that
					// first newline, recomputing its bound from the growing buffer; for example a
					// 1-character name plus a 40-character address gives length 42 and newline
					// index 1, so (42-1)/25 = 1 break lands at index 26, after 24 address
					// characters, and the bound for i = 2 is (43-1)/25 = 1, which ends the loop.
					if (marker.getTitle().length()
							- marker.getTitle().indexOf("\n") > 30) {
						// 字符串
						StringBuffer buffer = new StringBuffer(
								marker.getTitle());
						// 设置换行条件
						int numb = 25;
						for (int i = 1; i <= (buffer.length() - buffer.indexOf("\n"))
								/ numb; i++) {
							// 换行
							buffer.insert(buffer.indexOf("\n") + (i * numb),
									"\n");
						}
						textView.setText(buffer);
					} else {
						// 组装气泡
						textView.setText(marker.getTitle());
					}
				}

				LatLng ll = marker.getPosition();
				// The bubble is anchored at the marker and shifted vertically by the negated
				// horizontal-margin dimension, the same offset displayInfoWindow uses.
				mInfoWindow = new InfoWindow(textView, ll,
						-getDimensInt(R.dimen.activity_horizontal_margin));
				// 显示气泡
				mBaiduMap.showInfoWindow(mInfoWindow);

				return false;
			}
		});

		// 缩放比例改变
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}

			// When a gesture or update ends below zoom 10, the map is set back to zoom 10; the
			// update is posted through runOnUiThread.
			@Override
			public void onMapStatusChangeFinish(final MapStatus status) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (status.zoom < 10) {
							mBaiduMap
									.setMapStatus(MapStatusUpdateFactory
											.newMapStatus(new MapStatus.Builder()
													.zoom((float) 10.0).build()));
						}
					}
				});
			}
		});
	}

	/**
	 * 点击标签显示数据
	 * 
	 * @param point
	 */
	private void getMatchingTab(int point) {
		// Replaces the markers on the map with the points of the category at index point; an index
		// outside matchintList throws.
		setMapQIPao(matchintList.get(point).getPointList());
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing without categories, since the tabs then carry no tags to read.
		if (ListUtil.isEmpty(matchintList)) {
			return;
		}
		// All icons and labels are reset to the unpressed state first, so only the clicked tab
		// ends up highlighted.
		circum_store_pic.setImageResource(R.drawable.store_m);
		circum_traffic_pic.setImageResource(R.drawable.traffic);
		circum_school_pic.setImageResource(R.drawable.school);
		circum_hospital_pic.setImageResource(R.drawable.hospital);
		circum_catering_pic.setImageResource(R.drawable.catering);
		circum_shopping_pic.setImageResource(R.drawable.shopping);
		circum_play_pic.setImageResource(R.drawable.play);
		circum_store_text.setTextColor(defaultTabTextColor);
		circum_traffic_text.setTextColor(defaultTabTextColor);
		circum_school_text.setTextColor(defaultTabTextColor);
		circum_hospital_text.setTextColor(defaultTabTextColor);
		circum_catering_text.setTextColor(defaultTabTextColor);
		circum_shopping_text.setTextColor(defaultTabTextColor);
		circum_play_text.setTextColor(defaultTabTextColor);
		// Each case highlights the clicked tab and draws the category whose index was stored in
		// that tab's tag during initView; a tab only receives a tag when its category exists in
		// matchintList.
		switch (v.getId()) {
		case R.id.circum_catering:
			circum_catering_pic.setImageResource(R.drawable.catering_pressed);
			circum_catering_text.setTextColor(getResCoclor(R.color.tab_red));
			getMatchingTab((Integer) circum_catering.getTag());
			break;
		case R.id.circum_hospital:
			circum_hospital_pic.setImageResource(R.drawable.hospital_pressed);
			circum_hospital_text.setTextColor(getResCoclor(R.color.tab_red));
			getMatchingTab((Integer) circum_hospital.getTag());
			break;
		case R.id.circum_play:
			circum_play_pic.setImageResource(R.drawable.play_pressed);
			circum_play_text.setTextColor(getResCoclor(R.color.tab_red));
			getMatchingTab((Integer) circum_play.getTag());
			break;
		case R.id.circum_school:
			circum_school_pic.setImageResource(R.drawable.school_pressed);
			circum_school_text.setTextColor(getResCoclor(R.color.tab_red));
			getMatchingTab((Integer) circum_school.getTag());
			break;
		case R.id.circum_shopping:
			circum_shopping_pic.setImageResource(R.drawable.shopping_pressed);
			circum_shopping_text.setTextColor(getResCoclor(R.color.tab_red));
			getMatchingTab((Integer) circum_shopping.getTag());
			break;
		case R.id.circum_store:
			circum_store_pic.setImageResource(R.drawable.store_m_pressed);
			circum_store_text.setTextColor(getResCoclor(R.color.tab_red));
			getMatchingTab((Integer) circum_store.getTag());

			break;
		case R.id.circum_traffic:
			circum_traffic_pic.setImageResource(R.drawable.traffic_pressed);
			circum_traffic_text.setTextColor(getResCoclor(R.color.tab_red));
			getMatchingTab((Integer) circum_traffic.getTag());
			break;
		default:
			break;
		}
	}

	/**
	 * 设置地图气泡
	 * 
	 * @param markerList
	 */
	private void setMapQIPao(List<GardenInfoResponse.PointList> markerList) {
		// 每添加一次删除地图上所有的气泡
		mBaiduMap.clear();
		// Every point becomes a red marker with z-index 5, titled name, newline, address; the
		// marker click handler relies on that newline when wrapping.
		for (int i = 0; i < markerList.size(); i++) {
			MarkerOptions options = new MarkerOptions()
					.position(
							new LatLng(markerList.get(i).getPointY(), markerList
									.get(i).getPointX()))
					.icon(map_red)
					.zIndex(5)
					// 设置获取气泡数据
					.title(markerList.get(i).getName() + "\n"
							+ markerList.get(i).getAddress());
			mBaiduMap.addOverlay(options);
		}
		// clear() above also removed the community marker and its bubble, so they are re-added
		// here, above the place markers at z-index 9.
		displayInfoWindow();
	}

	/**
	 * 显示中心点数据
	 */
	@SuppressLint("InflateParams")
	private void displayInfoWindow() {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_green);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(ptCenter)
				.icon(bitmap).zIndex(9).title("index");
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
		// Each call adds another marker at ptCenter; setMapQIPao clears the map first, so a redraw
		// leaves one centre marker.
		TextView textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.map_text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(14);
		// 组装气泡
		textView.setText(name);

		// 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
		mInfoWindow = new InfoWindow(textView, ptCenter,
				-getDimensInt(R.dimen.activity_horizontal_margin));
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner extends BDAbstractLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Fixes with a server, network or criteria error are skipped while the client keeps
			// running, so it tries again on the next scan interval.
			if (location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException
					|| location.getLocType() == BDLocation.TypeCriteriaException)
				return;
			// The direction is fixed at 100 and is not read from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
			}
			// Stopping after the first usable fix places the user's position once; it is not
			// tracked afterwards.
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The location layer is switched off and the MapView destroyed before mMapView is set to
		// null, which then makes late location callbacks return early; map_red is recycled only
		// after the map that used it is gone.
		if (mLocClient != null)
			// 退出时销毁定位
			mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// 回收 bitmap 资源
		map_red.recycle();
		super.onDestroy();
	}
}

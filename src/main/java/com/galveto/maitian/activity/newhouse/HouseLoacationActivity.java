/*
 * Shows one housing estate on a Baidu map together with nearby facilities of one chosen category.
 * initView reads the estate from the KEY_LOACATION extra, centres the map on it and draws its
 * marker and name bubble. It then starts device location and runs the traffic search by default. A
 * tab tap goes through onClick, switchMatchingTab and setMapQIPao to a nearby search, whose answer
 * arrives in onGetPoiResult. That callback wipes the map, redraws the estate and adds one red
 * marker per result; marker taps show a bubble with the marker's title.
 */
package com.galveto.maitian.activity.newhouse;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.GardenMatchingBean;
import com.galveto.maitian.util.EasyPermission;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 周边设施
 */

public class HouseLoacationActivity extends HFBaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMarkerClickListener,
    BaiduMap.OnMapStatusChangeListener, OnGetPoiSearchResultListener {

    /**
     * Intent extra key under which callers pass the GardenMatchingBean for the estate.
     */
    public static final String KEY_LOACATION = "location";

    private GardenMatchingBean bean;
    private MapView map; // 地图
    private BaiduMap baiduMap; // 百度地图
    private InfoWindow mInfoWindow;// 泡泡view
    private LocationClient locationClient; // 定位SDK的核心类
    /**
     * Centre of every nearby search and position of the estate marker; set in initView before the
     * first search.
     */
    private LatLng center; //传入的经纬度

    //点击到附近设施的标题
    private final String KEY_TITLE = "title";

    private ImageView circum_traffic_pic; //周边交通
    private ImageView circum_school_pic; //周边教育
    private ImageView circum_hospital_pic; //周边医疗
    private ImageView circum_catering_pic; //周边餐饮
    private ImageView circum_shopping_pic; //周边购物
    private ImageView circum_play_pic; //周边娱乐
    /**
     * Tab codes used only inside switchMatchingTab to pick a search keyword; they are not view
     * ids.
     */
    private final int TAG_TRAFFIC = 250;
    private final int TAG_EDUCATION = 251; //教育
    private final int TAG_HOSPITAL = 252; //医疗
    private final int TAG_CATERING = 253; //餐饮
    private final int TAG_SHOPPING = 254; //购物
    private final int TAG_PLAY = 255; //娱乐
    private AtomicBoolean isFirst = new AtomicBoolean(true);

    /**
     * 周边设施建立覆盖物
     */
    private PoiSearch poi = PoiSearch.newInstance();
    /**
     * One red icon shared by every result marker and released in onDestroy.
     */
    private BitmapDescriptor map_red = BitmapDescriptorFactory.fromResource(R.drawable.map_red); //红色气泡，附近设施的气泡

    /**
     * 1.切换 附近设施的tab
     *
     * @param TAG
     */
    private void switchMatchingTab(int TAG) {
        // A code that matches no case sends no search.
        switch (TAG) {
            case TAG_TRAFFIC:
                setMapQIPao("地铁$公交");
                break;
            case TAG_EDUCATION:
                setMapQIPao("教育");
                break;
            case TAG_HOSPITAL:
                setMapQIPao("医疗");
                break;
            case TAG_CATERING:
                setMapQIPao("餐饮");
                break;
            case TAG_SHOPPING:
                setMapQIPao("购物");
                break;
            case TAG_PLAY:
                setMapQIPao("娱乐");
                break;
        }
    }

    /**
     * 2.查询附近设施覆盖物，结果在 onGetPoiResult 中回调
     *
     * @param keyword
     */
    private void setMapQIPao(String keyword) {
        // The query is centred on center, so this must not run before initView has set it.
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.location(center);
        poiNearbySearchOption.keyword(keyword);
        // Only the first page within 3000 metres is asked for, at most 20 entries; no later page
        // is ever requested here.
        poiNearbySearchOption.radius(3000);
        poiNearbySearchOption.pageNum(0);
        poiNearbySearchOption.pageCapacity(20);
        // The call itself returns no results; they come back through onGetPoiResult, the listener
        // set in initView.
        poi.searchNearby(poiNearbySearchOption);
    }

    /**
     * 3.显示庭址气泡
     */
    private void displayInfoWindow() {
        // The estate marker is titled KEY_TITLE, which onMarkerClick uses to tell it from result
        // markers. Its zIndex 9 puts it above the result markers at 5.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_green);
        MarkerOptions option = new MarkerOptions().position(center).icon(icon).zIndex(9).title(KEY_TITLE);
        baiduMap.addOverlay(option);
        TextView locationTv = new TextView(context);
        locationTv.setBackgroundResource(R.drawable.map_text);
        locationTv.setGravity(Gravity.CENTER);
        locationTv.setTextSize(14.0f);
        locationTv.setText(bean.getName());
        // The bubble is shifted from the marker point by the negated horizontal-margin dimension.
        mInfoWindow = new InfoWindow(locationTv, center, -getDimensInt(R.dimen.activity_horizontal_margin));
        baiduMap.showInfoWindow(mInfoWindow);
    }

    @Override protected void onPause() {
        // MapView needs the activity lifecycle passed on: pause and resume here, destroy in
        // onDestroy.
        map.onPause();
        super.onPause();
    }

    @Override protected void onResume() {
        map.onResume();
        super.onResume();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // locationClient is null when initView ended early, and this check covers that case.
        if (locationClient != null) locationClient.stop();
        poi.destroy();
        // 缺少传入数据时 initView 提前结束，地图未初始化
        if (baiduMap != null) baiduMap.setMyLocationEnabled(false);
        if (map != null) map.onDestroy();
        // Nulling map makes a late onReceiveLocation call return without touching the map.
        map = null;
        map_red.recycle();
    }

    @Override public void initView() {

        initNavigationBar(R.string.newhouse_location_and_nearby);
        // Location permission is requested with code 112; the rest of setup goes on without
        // waiting for the answer.
        EasyPermission.requestPermissions(context, 112, Constants.LOCATION_PERM);

        // Without the estate there is nothing to centre on, so the screen closes before the map is
        // set up.
        bean = (GardenMatchingBean) getIntent().getSerializableExtra(KEY_LOACATION);
        if (bean == null) {
            finish();
            return;
        }

        map = (MapView) findViewById(R.id.mv); //地图
        circum_traffic_pic = (ImageView) findViewById(R.id.circum_traffic_pic);
        circum_school_pic = (ImageView) findViewById(R.id.circum_school_pic);
        circum_hospital_pic = (ImageView) findViewById(R.id.circum_hospital_pic);
        circum_catering_pic = (ImageView) findViewById(R.id.circum_catering_pic);
        circum_shopping_pic = (ImageView) findViewById(R.id.circum_shopping_pic);
        circum_play_pic = (ImageView) findViewById(R.id.circum_play_pic);

        findViewById(R.id.circum_traffic).setOnClickListener(this);
        findViewById(R.id.circum_school).setOnClickListener(this);
        findViewById(R.id.circum_hospital).setOnClickListener(this);
        findViewById(R.id.circum_catering).setOnClickListener(this);
        findViewById(R.id.circum_shopping).setOnClickListener(this);
        findViewById(R.id.circum_play).setOnClickListener(this);

        map.showZoomControls(false); //不显示地图缩放控件
        // Search answers come back to this activity through onGetPoiResult.
        poi.setOnGetPoiSearchResultListener(this);
        baiduMap = map.getMap();
        baiduMap.setMyLocationEnabled(true); //.开启定位图层
        baiduMap.setOnMarkerClickListener(this); //气泡监听
        baiduMap.setOnMapStatusChangeListener(this);// 1.设置地图状态变化监听

        // A failure to create or start the location client is only printed, so the map and the
        // searches still work without a device location.
        try {
            locationClient = new LocationClient(this); // 实例化LocationClient类 //百度定位sdk监听
            locationClient.registerLocationListener(this); // 注册监听
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Updates every 1000 ms are asked for, but onReceiveLocation stops the client after
            // the first fix it draws.
            option.setScanSpan(1000);
            locationClient.setLocOption(option);// 设置定位参数
            locationClient.start(); // 调用此方法开始定位
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getMapX is used as latitude and getMapY as longitude, the argument order LatLng takes.
        center = new LatLng(bean.getMapX(), bean.getMapY());

        // Opens at zoom 15 on the estate; users can then zoom only between 10.17 and 20.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 15));
        baiduMap.setMaxAndMinZoomLevel(20.0f, 10.17f); //地图最大，最小范围比例
        // Drawn before the first search; onGetPoiResult clears the map and redraws this every time
        // an answer arrives.
        displayInfoWindow();

        // 默认选中周边交通并请求对应的数据
        circum_traffic_pic.setImageResource(R.drawable.traffic_pressed);

        // Matches the traffic tab press, so the screen opens with traffic highlighted and
        // searched.
        switchMatchingTab(TAG_TRAFFIC);
    }

    @Override public void onClick(View view) {

        // All six icons are reset to unpressed first, so only the tapped tab ends up highlighted.
        circum_traffic_pic.setImageResource(R.drawable.traffic);
        circum_school_pic.setImageResource(R.drawable.school);
        circum_hospital_pic.setImageResource(R.drawable.hospital);
        circum_catering_pic.setImageResource(R.drawable.catering);
        circum_shopping_pic.setImageResource(R.drawable.shopping);
        circum_play_pic.setImageResource(R.drawable.play);

        switch (view.getId()) {
            case R.id.circum_traffic: //周边交通
                circum_traffic_pic.setImageResource(R.drawable.traffic_pressed);
                switchMatchingTab(TAG_TRAFFIC);
                break;

            case R.id.circum_school: //周边教育
                circum_school_pic.setImageResource(R.drawable.school_pressed);
                switchMatchingTab(TAG_EDUCATION);
                break;

            case R.id.circum_hospital: //周边医疗
                circum_hospital_pic.setImageResource(R.drawable.hospital_pressed);
                switchMatchingTab(TAG_HOSPITAL);
                break;

            case R.id.circum_catering: //周边餐饮
                circum_catering_pic.setImageResource(R.drawable.catering_pressed);
                switchMatchingTab(TAG_CATERING);
                break;

            case R.id.circum_shopping: //周边购物
                circum_shopping_pic.setImageResource(R.drawable.shopping_pressed);
                switchMatchingTab(TAG_SHOPPING);
                break;

            case R.id.circum_play: // 周边娱乐
                circum_play_pic.setImageResource(R.drawable.play_pressed);
                switchMatchingTab(TAG_PLAY);
                break;

        }

    }

    @Override public void onReceiveLocation(BDLocation location) { //百度定位sdk
        // A null fix, or one after onDestroy has nulled map, is ignored.
        if (location == null || map == null) {
            return;
        }
        // The fix is drawn on the location layer switched on in initView. It uses the reported
        // radius as accuracy and a fixed direction of 100.
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude())
            .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        if (isFirst.get()) {
            isFirst.set(false);
        }
        // Stopping here limits location to a single fix per start.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 地图marker点击事件
     */
    @Override public boolean onMarkerClick(Marker marker) {
        TextView locationTv = new TextView(context);
        locationTv.setBackgroundResource(R.drawable.map_text);
        locationTv.setGravity(Gravity.CENTER);
        locationTv.setTextSize(14.0f);
        // The estate marker shows the estate name. Result markers carry the "name\naddress" titles
        // set in onGetPoiResult.
        if (KEY_TITLE.equals(marker.getTitle())) { //点击的是自己庭址
            locationTv.setText(bean.getName());
        } else { //点击的是地图上的其他气泡
            // Long titles are wrapped: when the text from the first newline onward is longer than
            // 30 characters, newlines go in every 25 characters past that first newline. Example:
            // a 5-character name and a 60-character address give length 66 with the first newline
            // at index 5. Since 61 > 30, the loop bound stays 2 as the buffer grows, so newlines
            // are inserted at indices 30 and 55.
            if ((marker.getTitle().length() - marker.getTitle().indexOf("\n")) > 30) {
                StringBuffer sb = new StringBuffer(marker.getTitle());
                for (int i = 1; i <= (sb.length() - sb.indexOf("\n")) / 25; i++) {
                    sb.insert(sb.indexOf("\n") + i * 25, "\n");
                }
                locationTv.setText(sb);
            } else {
                locationTv.setText(marker.getTitle());
            }
        }
        LatLng ll = marker.getPosition();
        mInfoWindow = new InfoWindow(locationTv, ll, -getDimensInt(R.dimen.activity_horizontal_margin));
        baiduMap.showInfoWindow(mInfoWindow);
        return false;
    }

    @Override public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 地图缩放级别小于10时恢复到10
     */
    @Override public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The zoom check and reset are posted to the UI thread before the map is changed.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (mapStatus.zoom < 10.00f) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
                }
            }
        });
    }

    /**
     * 具体某一类覆盖物 查找结果回调接口
     */
    @Override public void onGetPoiResult(PoiResult result) {
        // clear() removes every overlay, including the estate marker, so the estate is redrawn
        // before the results or the empty-result toast.
        baiduMap.clear();
        displayInfoWindow();
        // A null result, a null list, a page capacity of zero or a not-found error all count as no
        // data and leave only the estate on the map.
        if (result == null || result.getAllPoi() == null || result.getCurrentPageCapacity() == 0
            || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) { //搜索为空了
            showToast(getString(R.string.msg_map_search_no_data));
            return;
        }
        //list集合是附近设施点数据
        for (int i = 0; i < result.getAllPoi().size(); i++) {
            // Each result becomes a red marker below the estate marker. Its title is the name, a
            // newline, then the address, which is the form onMarkerClick wraps.
            MarkerOptions option2 = new MarkerOptions().position(result.getAllPoi().get(i).location).icon(map_red).zIndex(5)
                .title(result.getAllPoi().get(i).name + "\n" + result.getAllPoi().get(i).address);
            baiduMap.addOverlay(option2);
        }
    }

    /**
     * Detail and indoor callbacks are left empty; this screen only sends nearby searches.
     */
    @Override public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override public void onGetPoiIndoorResult(PoiIndoorResult result) { //不处理 室内覆盖物回调
    }

    @Override public void onGetPoiDetailResult(PoiDetailSearchResult result) { //不处理 覆盖物详情回调

    }

    @Override public int layoutResID() {
        return R.layout.activity_house_location;
    }

}

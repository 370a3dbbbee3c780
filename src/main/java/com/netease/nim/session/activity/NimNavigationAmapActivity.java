/*
 * Shows a shared location on a Baidu map. It puts a red marker at the latitude and longitude
 * extras of the launching intent and centres the camera there at zoom 18. At the same time a
 * location client reports the device position every 5 s to the map's location layer. If either
 * coordinate is missing or zero, showMap returns before it gets the map, so no marker is drawn and
 * the listener skips its updates because mBaiduMap stays null.
 */
package com.netease.nim.session.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.NIMUI;
import com.netease.nim.uikit.common.activity.ToolBarOptions;

public class NimNavigationAmapActivity extends NIMUI {
    private TextureMapView vBDTextureMapview;
    private LocationClient mLocationClient;
    private MyLocationListenner locationListenner = new MyLocationListenner();
    private TextView sendButton;
    private double dCurrLatitude;
    private double dCurrLongitude;
    private String sCurrAddress;
    private OverlayOptions currOverlayOptions;
    private MyLocationConfiguration.LocationMode currLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
    private BitmapDescriptor currBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_green);
    /**
     * Set only in showMap once the coordinates pass the zero check, otherwise null, and the
     * listener checks for that.
     */
    private BaiduMap mBaiduMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_map_view_amap_navigation_layout);

        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "位置";
        setToolBar(R.id.toolbar, options);

        initView();
        initLocation();
        showMap();
    }

    private void initView() {
        vBDTextureMapview = (TextureMapView) findViewById(R.id.autonavi_mapView);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.nim_action_bar_right_clickable_tv, null);
        sendButton = (TextView) view.findViewById(R.id.action_bar_right_clickable_textview);
        sendButton.setText(R.string.location_navigate);
        sendButton.setVisibility(View.INVISIBLE);
    }

    private void showMap() {
        // Missing extras read as 0.0, the same value the check below rejects.
        double dLatitude = getIntent().getDoubleExtra("latitude", 0.0);
        double dLongitude = getIntent().getDoubleExtra("longitude", 0.0);
        String sAddress = getIntent().getStringExtra("address");
        // A point with exactly zero latitude or exactly zero longitude is rejected too. For
        // example, latitude 0.0 with longitude 116.4 leaves the map blank and without a marker.
        if(dLatitude == 0 || dLongitude == 0){
            return;
        }
        // 显示缩放控件
        vBDTextureMapview.showZoomControls(true);
        mBaiduMap = vBDTextureMapview.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        LatLng ll = new LatLng(dLatitude, dLongitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_red);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions markerOptions = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(markerOptions);
        // The marker and the camera target share the same LatLng, so the marker ends up at the
        // centre of the view.
        builder.target(ll);
        builder.zoom(18f);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // 开启定位图层
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(currLocationMode, true, currBitmapDescriptor));
        // Turns on the layer that the listener fills with setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        vBDTextureMapview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        vBDTextureMapview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vBDTextureMapview.onDestroy();
        // Stops the 5 s updates so the listener no longer reaches the destroyed map.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private void initLocation() {
        try {
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(locationListenner);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            option.setOpenGps(true);//使用gps
            option.setCoorType("bd09ll");//返回百度经纬度坐标系的定位结果
            option.setScanSpan(5000);//连续定位请求的间隔为5000ms
            option.setIsNeedAddress(true);//需要地址信息
            option.setIsNeedLocationDescribe(true);//需要地址描述
            mLocationClient.setLocOption(option);
            // Started right away, with no permission request on this screen, so locating depends
            // on permission granted earlier.
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // These hold the device position, not the shared point that the marker shows.
            dCurrLatitude = location.getLatitude();
            dCurrLongitude = location.getLongitude();
            // The address is copied only from network-based fixes; GPS fixes leave it unchanged.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sCurrAddress = location.getAddrStr();
            }
            // Built for every fix, but applied only when the map was set up in showMap.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 地图未初始化时（无有效坐标）不设置定位数据
            if (mBaiduMap != null) {
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
            }
        }
    }

}

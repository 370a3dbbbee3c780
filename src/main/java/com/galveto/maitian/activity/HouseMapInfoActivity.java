/*
 * Shows a house's position on a Baidu map together with the user's own position. initView reads
 * the house coordinates and address from the launching intent, draws a labelled marker there,
 * centres the map on it at zoom 13, and starts a LocationClient. That client's listener adds a "my
 * location" marker on the first usable fix and then stops the client. Map listeners hide the info
 * window on map taps, show a small info window on marker taps, and pull the zoom back to 10 when a
 * gesture ends below it. onDestroy stops the client and nulls mMapView so late fixes are ignored.
 */
package com.galveto.maitian.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.util.EasyPermission;

public class HouseMapInfoActivity extends HFBaseActivity{

    private MapView mMapView;
    /**
     * Longitude of the house, read from the flag_x extra and passed as the second LatLng argument.
     */
    private double flagX;
    /**
     * Latitude of the house, read from the flag_y extra and passed as the first LatLng argument.
     */
    private double flagY;
    /**
     * Compared with the tapped marker in the marker click listener; only a match shows the info
     * window.
     */
    private Marker mMarker;
    /**
     * 地图对象
     */
    private BaiduMap mBaiduMap;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Cleared after the first accepted fix, so setLocationIcon adds at most one my-location marker
     * per activity instance.
     */
    boolean isFirstLoc = true;// 是否首次定位
    LocationClient mLocClient;
    BitmapDescriptor mCurrentMarker;
    BitmapDescriptor map_red = BitmapDescriptorFactory.fromResource(R.drawable.map_red);

    InfoWindow mInfoWindow;
    @Override
    public void initView() {

        initNavigationBar(getString(R.string.di_li_wei_zhi));
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // Asks for the location permissions with request code 112 before the location client is
        // started below.
        EasyPermission.requestPermissions(context,112, Constants.LOCATION_PERM);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        // Missing extras default to 0.0, so the map then centres on latitude 0, longitude 0.
        flagX = getIntent().getDoubleExtra("flag_x", 0.00D);
        flagY = getIntent().getDoubleExtra("flag_y", 0.00D);
        //开启个人位置显示
        mBaiduMap.setMyLocationEnabled(true);
        // A failure while building or starting the client is only logged, so the house marker and
        // map listeners below are still installed.
        try{
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            //设置百度坐标类型
            option.setCoorType("bd09ll");
            //设置定位请求间隔（毫秒）
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
            // Fixes arrive at MyLocationListenner.onReceiveLocation, which stops the client after
            // the first usable one despite the 1000 ms interval.
            mLocClient.start();
        }catch(Exception e){
            e.printStackTrace();
        }
        // flagY goes in as latitude and flagX as longitude.
        LatLng latLng = new LatLng(flagY, flagX);
        displayInfoWindow(latLng,getIntent().getStringExtra("address"));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 13));
        // Limits zoom to between 10.17 and 20; the status-change listener below also resets any
        // finished zoom under 10.
        mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            // Rebuilt on each matching tap; the window click moves the tapped marker 0.005 degrees
            // north and east and hides the window.
            InfoWindow.OnInfoWindowClickListener listener = null;
            @Override
            public boolean onMarkerClick(final Marker arg0) {
                // Built on every tap, but only used when the tapped marker is mMarker.
                final TextView view = new TextView(getApplicationContext());
                view.setBackgroundResource(R.drawable.map_text);
                view.setText("当前位置");
                view.setTextColor(getResCoclor(R.color.black_60));
                if (arg0 == mMarker) {
                    listener = new InfoWindow.OnInfoWindowClickListener() {

                        @Override
                        public void onInfoWindowClick() {
                            // 点击infowindow
                            LatLng ll = arg0.getPosition();
                            LatLng llNew = new LatLng(ll.latitude + 0.005,
                                    ll.longitude + 0.005);
                            arg0.setPosition(llNew);
                            mBaiduMap.hideInfoWindow();

                        }
                    };
                    // infowindow位置
                    LatLng ll = arg0.getPosition();
                    // infowindow上下偏移量
                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll,
                            -47, listener);
                    // 显示infowindow
                    mBaiduMap.showInfoWindow(mInfoWindow);

                }
                // Returning true marks every marker tap as handled here, including taps on markers
                // that do not match.
                return true;
            }
        });
        //当InfoWindow显示时，点击地图其他位置隐藏
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            public void onMapPoiClick(MapPoi poi) {
                return;
            }

            public void onMapClick(LatLng point) {
                mBaiduMap.hideInfoWindow();
                return;
            }
        });
        //限制地图最小显示级别
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus arg0) {
                // The correction is posted to the UI thread; a gesture finishing at zoom 9.5, for
                // example, is reset through a new MapStatus built with zoom 10.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (arg0.zoom < 10) {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
                        }
                    }
                });
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }
        });
    }

    @Override
    public int layoutResID() {
        return R.layout.act_house_map_info;
    }



    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Only GPS, network and offline fixes are used; other types are dropped and the client
            // keeps running until one of these arrives.
            int locType = location.getLocType();
            if (locType != BDLocation.TypeGpsLocation
                    && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

            if (isFirstLoc) {
                setLocationIcon(location.getLatitude(), location.getLongitude());
                isFirstLoc = false;
            }
            // Stopping here makes this a one-shot position lookup; onDestroy stops the client
            // again if it is still running.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
    /**
     * Frames the house and a second point. The zoom is the count of scale steps in array that are
     * at least the straight-line distance, plus 5, and the centre is the midpoint. For 3000 m the
     * ten entries from 2000000 down to 5000 qualify, giving zoom 15; at distance 0 all 17 qualify,
     * giving 22; above 2000000 none do, giving 5. mLocationX is used as latitude and mLocationY as
     * longitude.
     */
    private void getDistance(double mLocationX, double mLocationY) {
        int array[] = { 2000000, 1000000, 500000, 200000, 100000, 50000,
                25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0 };
        int tempLength = (int) DistanceUtil.getDistance(new LatLng(flagY, flagX),
                new LatLng(mLocationX, mLocationY));
        // 统计不小于两点距离的刻度数，据此得出缩放级别
        int index = 0;
        while (index < 17 && array[index] >= tempLength) {
            index++;
        }
        index += 5;
        // The parameters are reused to hold the midpoint latitude and longitude.
        mLocationX = (flagY + mLocationX) / 2;
        mLocationY = (flagX + mLocationY) / 2;
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(
                new LatLng(mLocationX, mLocationY), index);
        mBaiduMap.animateMapStatus(status);
    }
    /**
     * 房源位置标记
     * @param latLng
     * @param address
     */
    private void displayInfoWindow(LatLng latLng,String address){
        // The icon is a snapshot of this inflated layout taken by
        // BitmapDescriptorFactory.fromView, so the label must be set before that call.
        View v = inflater.inflate(R.layout.layout_map_text, null);
        TextView text = (TextView) v.findViewById(R.id.map_text);
        text.setGravity(Gravity.CENTER);
        text.setText(address);
        // A null address hides the label, leaving the rest of the layout as the icon.
        if(address == null){
            text.setVisibility(View.GONE);
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(v);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(5);
        mBaiduMap.addOverlay(markerOptions);
    }
    /**
     * 当前地图定位
     * @param mLocationX
     * @param mLocationY
     */
    public void setLocationIcon(double mLocationX,double mLocationY){
        // Reuses the house marker's layout, with map_red in its icon slot and the my-location
        // string as text; mLocationX is latitude and mLocationY longitude.
        View v =  inflater.inflate(R.layout.layout_map_text,null);
        TextView text = (TextView) v.findViewById(R.id.map_text);
        ImageView imageView = (ImageView) v.findViewById(R.id.map_location_icon);
        imageView.setImageResource(R.drawable.map_red);
        text.setGravity(Gravity.CENTER);
        text.setText(getString(R.string.baidu_my_location));
        LatLng latLng = new LatLng(mLocationX, mLocationY);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(v);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng).icon(descriptor).zIndex(5).title("index");
        Marker mMarketMyLocation = (Marker) mBaiduMap.addOverlay(options);
        // Both markers share zIndex 5, so setToTop puts this one above the house marker where they
        // overlap.
        mMarketMyLocation.setToTop();
    }


    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        try{
            // mLocClient is null if its constructor threw in initView.
            if (mLocClient != null) {
                mLocClient.stop();
            }
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            // With mMapView null, onReceiveLocation ignores any fix delivered after destruction.
            mMapView = null;
        }catch (Exception e){
        }
        // Exceptions from the teardown steps are swallowed, so this call still runs after one of
        // them fails.
        super.onDestroy();
    }
}

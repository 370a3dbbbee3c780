/*
 * Lets the user pick a location on a Baidu map and hands it back to whoever opened the screen.
 * start stores a callback in a static field before launching, and the send button passes the
 * current longitude, latitude and address to it and then closes. Those coordinates come from the
 * device's first good location fix, and afterwards from the map centre each time a pan or zoom
 * ends. The address is refreshed by a reverse-geocode request. Location errors stop the client and
 * may offer a location-settings dialog, and a few flags carry the request to re-locate across the
 * trip to settings until onRestart acts on them.
 */
package com.netease.nim.session.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.util.EasyPermission;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.NIMUI;
import com.netease.nim.uikit.common.activity.ToolBarOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class NimLocationActivity extends NIMUI {
    /**
     * Static so that start can hand it over before the activity exists. A later start replaces it,
     * and nothing here clears it when the screen closes, so Send reports to whichever callback was
     * stored last.
     */
    private static LocationProvider.Callback callback;

    public static void start(Context context, LocationProvider.Callback callback) {
        NimLocationActivity.callback = callback;
        Intent intent = new Intent(context, NimLocationActivity.class);
        context.startActivity(intent);
    }

    private TextureMapView vBDTextureMapview = null;
    private BaiduMap vBDMap = null;
    private LocationClient mLocationClient;
    private MyLocationListenner locationListenner = new MyLocationListenner();
    private GeoCoder mSearch;
    /**
     * Starting coordinates, sent as they are if Send is pressed before any fix or map move
     * overwrites them.
     */
    private double dCurrLatitude = 39.91905528818284;
    private double dCurrLongitude = 116.4029759294845;
    /**
     * Set from a string resource in onCreate, then overwritten by the first network-based fix and
     * by each successful reverse geocode.
     */
    private String sCurrAddress;
    /**
     * While true, the next good fix overwrites the picked coordinates and recentres the map. It is
     * cleared after one such fix and set again after a permission grant or a return from settings.
     */
    private boolean isCreate = true;
    private MyLocationConfiguration.LocationMode currLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
    private BitmapDescriptor currBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_green);
    /**
     * Arms the location-settings dialog for a single showing; openGpsDialogForMap clears it as
     * soon as it is entered.
     */
    private boolean mNeedShowGPSDialogForMap = false;
    /**
     * Set when the user heads to settings or accepts the permission tip; onRestart then
     * re-requests a location.
     */
    private boolean mNeedRequestLocAgain = false;
    /**
     * Set only by the permission tip, so that onRestart can re-arm the settings dialog.
     */
    private boolean mIsNeedCheckGPSDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_map_view_amap_layout);

        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "位置";
        setToolBar(R.id.toolbar, options);
        sCurrAddress = getString(R.string.msg_bj_default_address);
        // Order matters: the map view must exist before showMap uses it, and the client and
        // geocoder must be built before a fix can call showMap(true) or start a reverse geocode.
        initViews();
        initActionBar();
        initLocation();
        initSearchGeo();
        // false registers the map listener and the location layer without moving the camera;
        // centring waits for the first fix.
        showMap(false);
        // Request code 101 is matched in onRequestPermissionsResult. The settings dialog is armed
        // here only when the call returns true.
        if(EasyPermission.requestPermissions(this, 101, Constants.LOCATION_PERM)) {
            mNeedShowGPSDialogForMap = true;
        }
        // Null only if creating the client threw, in which case no location is ever requested.
        if (mLocationClient != null) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
    }

    private void initViews() {
        vBDTextureMapview = (TextureMapView) findView(R.id.nim_map_view_texturemapview);
        vBDMap = vBDTextureMapview.getMap();
    }

    private void initActionBar() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.nim_action_bar_right_clickable_tv, null);
        TextView sendButton = (TextView) view.findViewById(R.id.action_bar_right_clickable_textview);
        sendButton.setText(R.string.send);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback stored, the button just closes the screen.
                if (callback != null) {
                    callback.onSuccess(dCurrLongitude, dCurrLatitude, sCurrAddress);
                }
                finish();
            }
        });
        getToolBar().addView(view, null);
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
            // With a 5000 ms scan span, fixes keep arriving every 5 s after start. Only a fix that
            // arrives while isCreate is set moves the picked point; later fixes only move the
            // location marker.
            mLocationClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSearchGeo(){
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if(geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR){
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only a successful result replaces sCurrAddress; on any error the address from
                // the earlier spot is kept.
                if(reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR){
                    sCurrAddress = reverseGeoCodeResult.getAddress();
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
    }

    private void showMap(boolean isFirstLoc) {
        vBDTextureMapview.showZoomControls(true);
        // Centres on the stored coordinates at zoom 18 only when a first fix calls it; the call
        // from onCreate passes false.
        if (isFirstLoc) {
            MapStatus.Builder builder = new MapStatus.Builder();
            LatLng ll = new LatLng(dCurrLatitude, dCurrLongitude);
            builder.target(ll);
            builder.zoom(18.0f);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
            vBDMap.setMapStatus(mapStatusUpdate);
        }
        vBDMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Once the user stops panning or zooming, the map centre becomes the picked point.
            // From then on, Send reports that centre rather than the device position.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Runs the update on the UI thread, which is where the send button reads these
                // fields.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LatLng ll = vBDMap.getMapStatus().target;
                        dCurrLatitude = ll.latitude;
                        dCurrLongitude = ll.longitude;
                        if(mSearch != null) {
                            //发起反向地理编码请求(经纬度->地址信息)
                            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                            // The reply arrives in onGetReverseGeoCodeResult. Until then, Send
                            // pairs the new coordinates with the previous address.
                            mSearch.reverseGeoCode(reverseGeoCodeOption.location(ll));
                        }
                    }
                });
            }
        });
        // 开启定位图层
        vBDMap.setMyLocationConfigeration(new MyLocationConfiguration(currLocationMode, true, currBitmapDescriptor));
        // The configuration shows the device position with the green drawable and with direction
        // enabled; the position itself comes from setMyLocationData in the listener.
        vBDMap.setMyLocationEnabled(true);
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
    protected void onRestart() {
        super.onRestart();
        // Reached after a return from location settings or from the permission tip. It re-locates
        // and sets isCreate so that the next fix recentres the map.
        if (mNeedRequestLocAgain) {
            mNeedRequestLocAgain = false;
            requestLoc();
            isCreate = true;
        }
        // Re-arms the dialog so that a failing fix after the return can offer settings again.
        if (mIsNeedCheckGPSDialog) {
            mIsNeedCheckGPSDialog = false;
            mNeedShowGPSDialogForMap = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vBDTextureMapview.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // mSearch is created in onCreate, so it is present here.
        mSearch.destroy();
    }

    /**
     * 获取地址经纬度信息
     *
     * @param dCurrLatitude
     * @param dCurrLongitude
     */
    private String getAddressInfo(double dCurrLatitude, double dCurrLongitude) {
        // Latitude comes first in the location parameter, then longitude.
        String url = "http://api.map.baidu.com/geocoder/v2/?location=" + dCurrLatitude + "," + dCurrLongitude + "&output=json&ak=YOUR_BAIDU_AK&pois=0";
        String responseInfo = getRequest(url);
        JSONObject jsonObject = JSONObject.parseObject(responseInfo);
        return null;
    }

    /**
     * Returns the whole response body with line breaks removed, or an empty string on any I/O
     * failure or non-200 status, so it never returns null. It blocks and sets only a 3 s connect
     * timeout, so it can't run on Android's main thread.
     */
    public static String getRequest(final String address) {
        String strLocation = "";
        StringBuilder infoBuilder = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(address);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");//使用GET方法发送HTTP请求
            httpURLConnection.setConnectTimeout(3000);//超时设置，防止网络异常的情况
            // getInputStream throws for statuses of 400 and above, so those cases end in the
            // IOException branch before the status check below is reached.
            inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream(), "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            if (httpURLConnection.getResponseCode() == 200) {
                String str;
                while ((str = bufferedReader.readLine()) != null) {
                    infoBuilder.append(str);
                }
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader before the stream it wraps, then releases the connection; a
            // failure while closing is only logged.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        strLocation = infoBuilder.toString();
        return strLocation;
    }

    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Each error branch stops the client, which ends the 5 s updates. After that, only
            // requestLoc restarts locating, after a permission grant or a return from settings.
            if (location.getLocType() == BDLocation.TypeServerError) {
                Toast.makeText(NimLocationActivity.this, "服务端网络定位失败,请检查网络是否通畅或手机权限确定已打开",
                        Toast.LENGTH_SHORT).show();
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                openGpsDialogForMap();
                return;
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Toast.makeText(NimLocationActivity.this, "网络不通导致定位失败，请检查网络是否通畅或手机权限确定已打开",
                        Toast.LENGTH_SHORT).show();
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                openGpsDialogForMap();
                return;
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                Toast.makeText(NimLocationActivity.this, "无法获取有效定位依据导致定位失败, 请检查网络是否通畅或手机权限确定已打开",
                        Toast.LENGTH_SHORT).show();
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
                openGpsDialogForMap();
                return;
            }

            // Only the first good fix after creation, a permission grant or a return from settings
            // overwrites the picked point, so later fixes leave the user's map choice alone.
            if (isCreate) {
                dCurrLatitude = location.getLatitude();
                dCurrLongitude = location.getLongitude();
                // The address is taken from the fix only for network-based results; a GPS fix
                // keeps the current address until a reverse geocode replaces it.
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sCurrAddress = location.getAddrStr();
                }
                showMap(true); // 第一次定位
                isCreate = false;
            }
            // Every good fix, first or not, updates the location marker.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            vBDMap.setMyLocationData(locData);
        }
    }

    private void openGpsDialogForMap() {
        // One showing per arming: the flag is cleared before the permission check. Without
        // location permission the dialog is skipped and stays disarmed until something sets the
        // flag again.
        if (mNeedShowGPSDialogForMap) {
            mNeedShowGPSDialogForMap = false;
            if (!EasyPermission.checkPermission(this, Constants.LOCATION_PERM)) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.tip_open_location_service_title));
            dialog.setMessage(getString(R.string.tip_open_location_service_content));
            dialog.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openGPS();
                    // When the user comes back, onRestart sees this flag and calls requestLoc.
                    mNeedRequestLocAgain = true;
                }
            });

            dialog.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            // Back and outside touches can't dismiss it, so only the two buttons close it.
            dialog.setCancelable(false);
            dialog.create().show();
        }
    }

    /**
     * 打开GPS设置界面
     */
    public void openGPS() {
        // Request code 0 gets no handling in onActivityResult; the return is detected in onRestart
        // instead.
        startActivityForResult(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The listener's error branches may have stopped the client, so it is started again before the
     * request.
     */
    private void requestLoc() {
        if (null != mLocationClient) {
            if (mLocationClient.isStarted()) {
                mLocationClient.requestLocation();
            } else {
                mLocationClient.start();
                mLocationClient.requestLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 101){
            // On a grant, the dialog is armed and isCreate is set, so the fix that follows
            // recentres the map.
            if (EasyPermission.isPermissionGranted(grantResults)) {
                mNeedShowGPSDialogForMap = true;
                isCreate = true;
                requestLoc();
            } else {
                EasyPermission.showRequestPermissionsTip(1, new PermissionDialogClickListener() {
                    @Override
                    public void left() {
                    }

                    @Override
                    public void right() {
                        // The right-hand choice sets both flags, so onRestart re-locates and
                        // re-arms the settings dialog when the user comes back.
                        mNeedRequestLocAgain = true;
                        mIsNeedCheckGPSDialog = true;
                    }
                }, this, getString(R.string.loc_permission), permissions);
            }
        }
    }
}

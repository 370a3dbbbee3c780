package com.galveto.maitian.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseSecondGarden;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.view.CustomViewPager;
import com.galveto.maitian.view.MyListView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookHouseFragment extends BaseFragment implements View.OnClickListener,MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

    private CustomViewPager mVp;

    /************select  start******************/
    private SelectConfirmModel confirmModel;
    /*** 0-二手房 1-出租房  2-新房*/
    private int index;
    private ImageView look_iv_map;
    private TextView look_tv_map;
    boolean isFirst;
    private List<GeoCoder> geoList;
    ////百度地图
    TextureMapView mMapView;

    private RelativeLayout look_tab_map;

    //定位客户端
    LocationClient mLocClient;

    BaiduMap mBaiduMap;

    /**
     * Markers per level, keyed by string: 01 for rating 1, 02 for rating 2 and 03 for rating 3.
     * The _rent maps are used when index is not 0.
     */
    HashMap<String, Marker> add_mark_01;
    HashMap<String, Marker> add_mark_02;
    HashMap<String, Marker> add_mark_03;
    HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_garden;

    HashMap<String, Marker> add_mark_01_rent;
    HashMap<String, Marker> add_mark_02_rent;
    HashMap<String, Marker> add_mark_03_rent;
    HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_rent_garden;

    private String xb;
    private String yb;
    private String xe;
    private String ye;

    private int rating;//   1 省级    2 市级    3 Bounds

    /**周边功能*/
    private LatLng lat_current;
    public double myLatitude;//当前纬度
    public double myLongitude;//当前经度

    /*** map 切换 list,address*/
    private int isShowMap ;

    /*** geocoder search*/
    private GeoCoder mSearch;

    private int nearFlags;//  1成功 2不成功需要提示权限但不能一直提示 3不在定位城市

    private boolean mNeedShowGPSDialogForMap;//是否显示GPS对话框
    private int mapOrAddress;//当前在地图或者是address
    /*是否返回定位 1 地图当前位置点  2地图定位*/
    private int mActionType;
    /**
     * Set before a requested fix and cleared at the end of onReceiveLocation.
     */
    private boolean mInterceptLocation;//是否onReceiveLocation拦截

    private void lookMap() {
        mVp.setVisibility(View.GONE);//viewpager GONE
        // isShowMap 1 marks map mode. openGpsDialogForMap shows nothing while it is 0.
        isShowMap = 1;
        look_iv_map.setImageResource(R.drawable.map_listing);
        look_tab_map.setVisibility(View.VISIBLE);
        look_tv_map.setText(getString(R.string.select_map_list));

        // Pending geocoders are destroyed before the list is emptied so none outlives the switch
        // to the map.
        if (!ListUtil.isEmpty(geoList)){
            for (GeoCoder coder:geoList){
                coder.destroy();
            }
            geoList.clear();
        }
        mapSelectRequest(false,false);
        isFirstKnowDraw();
    }  @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void setSelectContent(){
    }

    private void isFirstKnowDraw() {


    }

    private void areaClickOp(){//circle operation
        // Constants.FINISH gates the action and is consumed here, so it runs once per time it is
        // set to true.
        if (Constants.FINISH) {
            Constants.FINISH = false;

            hideGarden();

            // When location failed, address mode is reset and dialog1 is shown instead of the
            // address view.
            if (nearFlags == 2){
                mapOrAddress = 0;


                dialog1();

            } else {
                showAddress();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // On grant, a fix is requested and mActionType 1 makes the callback rerun areaClickOp.
            // On denial, the left choice reruns it as a failure; the right choice waits in address
            // mode for the next fix.
            case 112://address dialog
                if (EasyPermission.isPermissionGranted(grantResults)){
                    mInterceptLocation = true;
                    if (mLocClient != null){
                        if (mLocClient.isStarted())
                            mLocClient.requestLocation();
                        else {
                            mLocClient.start();
                            mLocClient.requestLocation();
                        }
                    }
                    mActionType = 1;
                }else {
                    String msg = context.getString(R.string.loc_permission);
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {
                            nearFlags = 2;
                            areaClickOp();
                        }

                        @Override
                        public void right() {
                            mapOrAddress = 0;//address
                            mActionType = 2;
                        }
                    },getActivity(),msg,permissions);

                }
                break;
            // Arms the GPS dialog so that a failed fix after the grant can offer location
            // settings.
            case 104:
                if (EasyPermission.isPermissionGranted(grantResults)){
                    mInterceptLocation = true;
                    mNeedShowGPSDialogForMap = true;
                    if (mLocClient != null){
                        if (mLocClient.isStarted())
                            mLocClient.requestLocation();
                        else {
                            mLocClient.start();
                            mLocClient.requestLocation();
                        }
                    }
                }else {
                    String msg = context.getString(R.string.loc_permission);

                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {

                        }

                        @Override
                        public void right() {
                            mInterceptLocation = true;
                            mNeedShowGPSDialogForMap = true;
                        }
                    },getActivity(),msg,permissions);


                }
                break;
        }
    }

    /***
     * 显示对话框开启GPS
     */
    private void openGpsDialogForMap()
    {
        // The flag is cleared before any check, so each permission grant allows at most one
        // dialog. It shows only with the map open, permission held and the last fix failed.
        if (mNeedShowGPSDialogForMap) {

            mNeedShowGPSDialogForMap = false;
            if (isShowMap == 0) return;//list return
            if (!EasyPermission.checkPermission(getActivity(),Constants.LOCATION_PERM))
                return;
            if (nearFlags != 2)
                return;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.tip_open_location_service_title));
            builder.setMessage(getString(R.string.tip_open_location_service_content));
            builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openGPS(context);
                }
            });
            builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    nearFlags = 2;
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            // Only the two buttons can close the dialog; back and outside taps are ignored.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Assume success, then downgrade. A null location, a destroyed map view, or a server,
            // network or criteria error all count as failure.
            isSuccess = true;
            //map view 销毁后视为定位失败
            if (location == null || null == mMapView){
                isSuccess = false;
            }else {
                if (location.getLocType() == BDLocation.TypeServerError){//167
                    isSuccess = false;
                }else if (location.getLocType() == BDLocation.TypeNetWorkException){//63
                    isSuccess = false;
                }else if (location.getLocType() == BDLocation.TypeCriteriaException){//62
                    isSuccess = false;
                }
            }

            // The client is stopped after every callback, so each requestLocation yields one fix.
            // The permission handler starts it again when it is not running.
            if (null != mLocClient && mLocClient.isStarted()){
                mLocClient.stop();
            }
            // lat receives the longitude and lon the latitude; the assignments below pair them
            // that way, so myLongitude = lat is the intended pairing. A missing location yields 0
            // for both.
            double lat = location != null ? location.getLongitude() : 0;
            double lon = location != null ? location.getLatitude() : 0;
            String cityLoc = location != null ? location.getCity() : null;

            // Only the first callback places the location icon, even when the fix failed. In that
            // case it falls back to the current city's fixed centre. For an unmatched city code
            // the coordinates keep their prior values, 0.0 on the first run.
            if (isFirst){
                isFirst = false;

                if (isSuccess){
                    myLongitude = lat;
                    myLatitude = lon;
                }else {
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)){
                        myLongitude = 116.4029759294845;
                        myLatitude = 39.91905528818284;
                    }else if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                        myLongitude = 119.332886;
                        myLatitude = 26.087444;
                    }else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                        myLongitude = 118.090062;
                        myLatitude = 24.516801;
                    }
                }
                lat_current = new LatLng(myLatitude,myLongitude);
                setLocationIcon(myLatitude,myLongitude);

            }


            if (isSuccess){
                // A fix counts as local only when the reported city contains the current city
                // name. Otherwise nearFlags becomes 3 and the position keeps its earlier value, so
                // the icon stays where it was.
                if (!TextUtils.isEmpty(cityLoc) && cityLoc.contains(Constants.CITY_NAME_CURRENT)){
                    //当前城市相同
                    Constants.CITYLOCATION = cityLoc;
                    nearFlags = 1;//   1成功 2不成功需要提示权限但不能一直提示 3不在定位城市
                    myLongitude = lat;
                    myLatitude = lon;

                }else {
                    nearFlags = 3;//   1成功 2不成功需要提示权限但不能一直提示 3不在定位城市
                }
                lat_current = new LatLng(myLatitude,myLongitude);
                setLocationIcon(myLatitude,myLongitude);

            }else {
                //// 1 success   2 fail    3 citys
                nearFlags = 2;
                openGpsDialogForMap();
            }

            // mActionType replays the action that waited for this fix. It is reset to 0 so the
            // action runs once only.
            switch (mActionType){
                case 1:
                    mActionType = 0;
                    areaClickOp();//点击事件操作FINISH
                    break;
                case 2:
                    mActionType = 0;
                    if (mapOrAddress == 0){
                        showAddress();
                    }
                    break;
            }
            mInterceptLocation = false;
        }

    }


    boolean isSuccess = false;

    void clearMap() {
        // Clearing the map drops every overlay, including the location icon, so the icon is added
        // again.
        mBaiduMap.clear();
        setLocationIcon(myLongitude, myLatitude);
        if (index == 0) {
            add_mark_01.clear();
            add_mark_02.clear();
            add_mark_03.clear();
            add_mark_03_garden.clear();
        } else {
            add_mark_01_rent.clear();
            add_mark_02_rent.clear();
            add_mark_03_rent.clear();
            add_mark_03_rent_garden.clear();
        }

    }

    void clearAddMarker01() {
        if (index == 0) {
            // Each marker is removed from the map before the map of references is emptied.
            // Clearing alone would leave it drawn.
            for (Map.Entry<String, Marker> entry : add_mark_01.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_01.clear();
        } else {
            for (Map.Entry<String, Marker> entry : add_mark_01_rent.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_01_rent.clear();
        }

    }

    void clearAddMarker02() {
        if (index == 0) {
            for (Map.Entry<String, Marker> entry : add_mark_02.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_02.clear();
        } else {
            for (Map.Entry<String, Marker> entry : add_mark_02_rent.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_02_rent.clear();
        }
    }

    void clearAddMarker03() {
        if (index == 0) {
            for (Map.Entry<String, Marker> entry : add_mark_03.entrySet()) {
                entry.getValue().remove();
            }
            // The garden map is cleared together with its markers to keep the two in step.
            add_mark_03.clear();
            add_mark_03_garden.clear();
        } else {
            for (Map.Entry<String, Marker> entry : add_mark_03_rent.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_03_rent.clear();
            add_mark_03_rent_garden.clear();
        }

    }

    private void baidumapchange(MapStatus mapStatus){
        if (APIClient.confirmDao != null){
            confirmModel = APIClient.confirmDao.getConfirmDao();
        }
        if (index != 2){
            // Zoom is rounded, so 11.6 already counts as 12. Below 12 means city points (rating
            // 1). 12 to 13 means the region around the centre via reverse geocoding (rating 2). 14
            // and above means gardens inside the visible bounds (rating 3).
            if (Math.round(mapStatus.zoom) < 12){//print position
                setRating01Point();

            } else if (Math.round(mapStatus.zoom) >= 12 && Math.round(mapStatus.zoom) < 14){//print region
                clearAddMarker01();
                clearAddMarker03();
                rating = 2;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapStatus.target));

            } else {//print area
                clearAddMarker01();
                clearAddMarker02();
                rating = 3;

                // The bounds are sent as strings: x is longitude, y is latitude, b the southwest
                // corner and e the northeast.
                xb = "" + mapStatus.bound.southwest.longitude;
                yb = "" + mapStatus.bound.southwest.latitude;
                xe = "" + mapStatus.bound.northeast.longitude;
                ye = "" + mapStatus.bound.northeast.latitude;
                // Within this branch index is 0 or 1; any other value fetches nothing.
                if (index == 0) {
                    getHouseSecondGarden(3);
                } else if (index == 1) {
                    getHouseRentGarden(3);
                }
            }
        }else {//新房地图找房
            // New houses have only two levels, split at rounded zoom 14.
            if (Math.round(mapStatus.zoom) < 14) {//
                setRating01Point();
            } else if (Math.round(mapStatus.zoom) >= 14) {//
                clearAddMarker01();
                rating = 3;

                xb = "" + mapStatus.bound.southwest.longitude;
                yb = "" + mapStatus.bound.southwest.latitude;
                xe = "" + mapStatus.bound.northeast.longitude;
                ye = "" + mapStatus.bound.northeast.latitude;
                getNewHouseMapRegion(null);
            }
        }

    }

    private void setRating01Point() {
        clearAddMarker02();
        clearAddMarker03();
        rating = 1;
        if (index == 0) {
            getHouseSecondRegion(1);
        } else if (index == 1) {
            getHouseRentRegion(1);
        } else if (index == 2) {
            getNewHouseMapCity();
        }
    }

    private void addNewHouse(List<MyListView> marks){
    }
}

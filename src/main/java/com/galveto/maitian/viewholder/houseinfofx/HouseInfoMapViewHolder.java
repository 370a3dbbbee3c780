/*
 * Fills the community section of a house detail page with a Baidu TextureMapView and community
 * figures (name, average price, homes on sale, build year, property fee). The constructor binds
 * the views and runs initMap, which sets the zoom range, disables compass, rotation and overlook,
 * and routes map taps to HouseMapInfoActivity. setList stores the coordinates, name and ID that
 * the click handlers reuse, centres the map and adds a name marker. messageTransfer relays page
 * lifecycle strings: it resumes the map, or it destroys the map and nulls its references, after
 * which setList skips all map work.
 */
package com.galveto.maitian.viewholder.houseinfofx;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.activity.HouseMapInfoActivity;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;

public class HouseInfoMapViewHolder extends BaseViewHolder implements View.OnClickListener {

    BaiduMap mBaiduMap = null;
    TextureMapView mMapView = null;
    /**
     * Marker icon that messageTransfer recycles on page destroy.
     */
    BitmapDescriptor map_red = BitmapDescriptorFactory.fromResource(R.drawable.map_red);
    private UiSettings mUiSettings;
    private Handler handler = new Handler();
    private TextView house_info_look_map;//查看地图
    private TextView house_info_more_info;//更多信息
    private TextView house_info_name;//小区名称
    private TextView house_info_jun_jia;//均价
    private TextView house_info_zai_shou;//在售
    private TextView community_time_built;//建筑年代
    private TextView community_property_costs;//物业费用
    View v_01;
    View v_02;
    RelativeLayout ll_baidumap_title;
    RelativeLayout ll_communityinfo_title;
    LinearLayout ll_communityinfo_content;
    private String communityID;
    private String mapName;
    /**
     * Longitude-side coordinate parsed from getCommunityX. It stays 0 until setList receives
     * coordinates, and onClick treats 0 as missing data.
     */
    private double flagX;
    private double flagY;

    public HouseInfoMapViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;

        house_info_look_map = (TextView) getView(R.id.house_info_look_map);
        house_info_look_map.setOnClickListener(this);
        house_info_more_info = (TextView) getView(R.id.house_info_more_info);
        house_info_more_info.setOnClickListener(this);
        mMapView = (TextureMapView) getView(R.id.bmapView);
        house_info_name = (TextView) getView(R.id.house_info_name);
        house_info_name.setOnClickListener(this);
        house_info_jun_jia = (TextView) getView(R.id.house_info_jun_jia);
        house_info_zai_shou = (TextView) getView(R.id.house_info_zai_shou);
        community_time_built = (TextView) getView(R.id.community_time_built);
        community_property_costs = (TextView) getView(R.id.community_property_costs);
        v_01 = getView(R.id.v_01);
        v_02 = getView(R.id.v_02);
        ll_baidumap_title = (RelativeLayout) getView(R.id.ll_baidumap_title);
        ll_communityinfo_title = (RelativeLayout) getView(R.id.ll_communityinfo_title);
        ll_communityinfo_content = (LinearLayout) getView(R.id.ll_communityinfo_content);

        initMap();
    }

    /**
     * "mapView.Refresh" resumes map rendering. "FX_HouseInfoDestroy" disables location, destroys
     * the view and then nulls both references, so that later setList calls return before touching
     * the map.
     */
    public void messageTransfer(String msg) {

        if ("mapView.Refresh".equals(msg)) {
            mMapView.onResume();

        } else if ("FX_HouseInfoDestroy".equals(msg)) {

            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mBaiduMap = null;
            mMapView = null;

            map_red.recycle();
        }
    }



    private void initMap() {
        // 不显示地图缩放控件（按钮控制栏)
        mMapView.showZoomControls(false);
        // The BaiduMap controller is taken from the view here, and every later map call goes
        // through it.
        mBaiduMap = mMapView.getMap();

        // A tap anywhere on the map opens the full map page with the same coordinates and name as
        // the "look map" text.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                BaseViewHolder.toYMCustomEvent(context, "HouseDetailOfMapDetailClickedForBuyHouse");
                Intent intent = new Intent(context, HouseMapInfoActivity.class);
                intent.putExtra("flag_x", flagX);
                intent.putExtra("flag_y", flagY);
                intent.putExtra("address", mapName);
                context.startActivity(intent);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {

                // The status change is finished, but the reset is posted to the handler so that it
                // runs on a later main-loop pass rather than inside the callback. For example, a
                // pinch ending at zoom 9.5 is snapped back to 10.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //缩放级别低于10时恢复到10
                        if (mapStatus.zoom < 10)
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10.0f).build()));
                    }
                });
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            int height, bottom;

            @Override
            public void onTouch(MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    height = mMapView.getTop();
                    bottom = mMapView.getBottom();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (motionEvent.getY() < height) {

                    } else {
                        int mapY = (int) motionEvent.getY();
                    }
                }
            }
        });


        // The map starts at zoom 12. The next line limits the zoom to between 10.17 and 20,
        // because its arguments are the maximum first and the minimum second.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(12).build()));
        mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);
        mUiSettings = mBaiduMap.getUiSettings();
        // 指南针
        mUiSettings.setCompassEnabled(false);
        // 缩放手势
        mUiSettings.setZoomGesturesEnabled(true);
        // 移动手势
        mUiSettings.setScrollGesturesEnabled(true);
        // 旋转手势
        mUiSettings.setRotateGesturesEnabled(false);
        // 鱼眼手势
        mUiSettings.setOverlookingGesturesEnabled(false);
    }


    public void setList(Object object) {
        HouseSecondInfoResponse.Data.CommunityInfo.CommunityHInfo communityInfo = (HouseSecondInfoResponse.Data.CommunityInfo.CommunityHInfo) object;
        if (communityInfo != null) {
            // The map block is shown only when an X coordinate is present; otherwise it is hidden
            // while the community figures are still filled.
            if (!TextUtils.isEmpty(communityInfo.getCommunityX())) {
                hideOrShowBaiduMapView(true);

                // Both coordinates are parsed before the null check on mBaiduMap, so the click
                // handlers still get them after the map has been destroyed.
                flagX = Double.parseDouble(communityInfo.getCommunityX());
                flagY = Double.parseDouble(communityInfo.getCommunityY());
                if(mBaiduMap == null){
                    return;
                }
                // LatLng takes latitude first, so the Y value is used as latitude and the X value
                // as longitude.
                LatLng latLng = new LatLng(Double.parseDouble(communityInfo.getCommunityY()), Double.parseDouble(communityInfo.getCommunityX()));
                this.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                // Each call adds another marker overlay, and earlier ones are not cleared here.
                displayInfoWindow(new LatLng(Double.parseDouble(communityInfo.getCommunityY()), Double.parseDouble(communityInfo.getCommunityX())), communityInfo.getCommunityName());

            } else {
                hideOrShowBaiduMapView(false);
            }
            mapName = communityInfo.getCommunityName();
            // Any exception while filling the community figures hides the whole community block
            // instead of leaving it half filled.
            try {
                hideOrShowCommunityInfoView(true);
                house_info_name.setText(communityInfo.getCommunityName());
                house_info_jun_jia.setText(communityInfo.getSecondAveragePrice()+getString(R.string.yuan_ping));
                house_info_zai_shou.setText(communityInfo.getHouNum()+getString(R.string.tao));
                communityID = communityInfo.getCommunityID();
                community_time_built.setText(communityInfo.getBuildYear()+getString(R.string.nian));
                community_property_costs.setText(communityInfo.getPropertyFee());
            } catch (Exception e) {
                hideOrShowCommunityInfoView(false);
            }
        } else {
            // Null data hides the community block, but the map block keeps its current visibility.
            hideOrShowCommunityInfoView(false);
        }
    }

    /**
     * The marker is built by inflating a text layout, setting the name, and snapshotting the view
     * as a bitmap descriptor. It is drawn at z-index 5. If any step throws, no marker is added.
     */
    private void displayInfoWindow(LatLng location, String text) {
        View locationView = null;
        try {
            locationView = LayoutInflater.from(context).inflate(R.layout.layout_map_text, null);
            //build the text view
            TextView textView = (TextView) locationView.findViewById(R.id.map_text);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            //convert locationView as a bitmap
            BitmapDescriptor snapshot = BitmapDescriptorFactory.fromView(locationView);
            MarkerOptions options = new MarkerOptions().position(location).icon(snapshot).zIndex(5);
            mBaiduMap.addOverlay(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the divider, the map title and the map view together. The map view is checked for
     * null because it is cleared on page destroy.
     */
    void hideOrShowBaiduMapView(boolean flag) {
        if (flag) {
            v_01.setVisibility(View.VISIBLE);
            ll_baidumap_title.setVisibility(View.VISIBLE);
            if (mMapView != null)
                mMapView.setVisibility(View.VISIBLE);
        } else {
            v_01.setVisibility(View.GONE);
            ll_baidumap_title.setVisibility(View.GONE);
            if (mMapView != null)
                mMapView.setVisibility(View.GONE);
        }


    }

    /**
     * Toggles the divider, the title and the content of the community block together.
     */
    void hideOrShowCommunityInfoView(boolean flag) {
        if (flag) {
            v_02.setVisibility(View.VISIBLE);
            ll_communityinfo_title.setVisibility(View.VISIBLE);
            ll_communityinfo_content.setVisibility(View.VISIBLE);
        } else {
            v_02.setVisibility(View.GONE);
            ll_communityinfo_title.setVisibility(View.GONE);
            ll_communityinfo_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_info_look_map:
                toYMCustomEvent(context, "HouseDetailOfMapDetailClickedForBuyHouse");
                // A flagX of exactly 0, which is the value before setList has supplied
                // coordinates, shows a toast instead of opening the map page.
                if (flagX == 0) {
                    showToast(getString(R.string.tip_map_data_incorrect));
                    return;
                }
                Intent intent = new Intent(context, HouseMapInfoActivity.class);
                intent.putExtra("flag_x", flagX);
                intent.putExtra("flag_y", flagY);
                intent.putExtra("address", mapName);
                context.startActivity(intent);
                break;//查看地图
            case R.id.house_info_more_info://更多信息
            // The "more info" text and the community name both fall through to the community page
            // with the stored communityID.
            case R.id.house_info_name://小区名称
                Intent intent2 = new Intent(context, FX_CommunityInfoActivity.class);
                intent2.putExtra("communityID", communityID);
                context.startActivity(intent2);
                break;
        }
    }
}

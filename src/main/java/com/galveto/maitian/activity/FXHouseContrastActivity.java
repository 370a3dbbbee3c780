/*
 * Shows two rental listings side by side so they can be compared, using the two house codes passed
 * in the launching Intent. initView binds the views, makes both maps static through initMap, then
 * initData sends one request for both listings; on success setViewData fills the left column from
 * the first returned element and the right column from the second. The click handler opens
 * listing, broker or community screens using the codes and ids that setViewData stored in fields.
 * The map views get their lifecycle calls in onPause, onResume and onDestroy, guarded because
 * initView returns before binding anything when the device is offline.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FXHouseContrastResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.RatingBar;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

//租房房源对比界面
public class FXHouseContrastActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * Stays null when initView takes the offline branch, and the lifecycle methods test it before
     * touching either map view.
     */
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView duibi_pic1;
    private ImageView duibi_consultant_icon1;
    private TextView duibi_title1;
    private TextView duibi_money1;
    private LinearLayout duibi_unit_price;
    private TextView duibi_huxing1;
    private TextView duibi_areasize1;
    private TextView duibi_name1;
    private TextView duibi_consultant_name1;
    private TextView duibi_consultant_year1;
    private RatingBar duibi_consultant_level1;
    private TextView duibi_consultant_tel1;
    private PredicateLayoutSSS duibi_tag_name1;
    private LinearLayout linearLayout;

    private ImageView duibi_pic2;
    private ImageView duibi_consultant_icon2;
    private TextView duibi_title2;
    private TextView duibi_money2;
    private TextView duibi_huxing2;
    private TextView duibi_areasize2;
    private TextView duibi_name2;
    private TextView duibi_consultant_name2;
    private TextView duibi_consultant_year2;
    private RatingBar duibi_consultant_level2;
    private TextView duibi_consultant_tel2;
    private PredicateLayoutSSS duibi_tag_name2;
    private TextView duibi_towards1;
    private TextView duibi_towards2;
    private LinearLayout line_oritation;
    /**
     * Community ids for the two columns, built as strings from ReId in setViewData and null until
     * that runs; onClick sends them to the community screen.
     */
    private String villageId1;
    private String villageId2;
    /**
     * Broker ids for the two columns, set only when the matching listing carries BrokerInfo,
     * otherwise left null.
     */
    private String brokerid1;
    private String brokerid2;
    /**
     * One marker icon shared by both maps; it is recycled in onDestroy after both map views are
     * destroyed.
     */
    private BitmapDescriptor map_green = BitmapDescriptorFactory.fromResource(R.drawable.map_green);
    /**
     * House codes read from the Intent extras "houseCode" and "contrastHouseCode"; they are both
     * the request parameters and the codes passed on when a title is tapped.
     */
    private String hasecode1;
    private String hasecode2;
    private TextureMapView mMapView2;
    private BaiduMap mBaiduMap2;
    /**
     * Copied from the current city constants when initData runs; AreaValue goes into the request,
     * and both are forwarded to the broker screen.
     */
    private String AreaKey;
    private String AreaValue;

    /**
     * Strips trailing zeros from a decimal string and then a dangling dot, e.g. "3.50" becomes
     * "3.5" and "2.0" becomes "2." then "2"; the reluctant "0+?" still takes every trailing zero
     * because the match must reach the end.
     */
    private String format(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Only strings with a dot after the first character are trimmed, so "350" keeps its
            // zeros and ".50" is returned unchanged; null and empty input also come back as they
            // are.
            if (str.indexOf(".") > 0) {
                str = str.replaceAll("0+?$", "");// 去掉后面无用的零
                str = str.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
            }
        }
        return str;
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_fxhouse_contrast;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.compare_home));
        // When the connectivity check fails, an empty-data view replaces the content and nothing
        // else is bound, so the view fields and map views stay null.
        if (!MyNetUtils.isConnected(context, 5)) {
            setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
            return;
        }
        mMapView = (TextureMapView) findViewById(R.id.duibi_map1);
        mMapView2 = (TextureMapView) findViewById(R.id.duibi_map2);

        duibi_pic1 = (ImageView) findViewById(R.id.duibi_pic1);
        duibi_pic2 = (ImageView) findViewById(R.id.duibi_pic2);

        duibi_consultant_icon1 = (ImageView) findViewById(R.id.duibi_consultant_icon1);
        duibi_consultant_icon2 = (ImageView) findViewById(R.id.duibi_consultant_icon2);
        duibi_title1 = (TextView) findViewById(R.id.duibi_title1);
        duibi_title2 = (TextView) findViewById(R.id.duibi_title2);
        duibi_money1 = (TextView) findViewById(R.id.duibi_money1);
        duibi_money2 = (TextView) findViewById(R.id.duibi_money2);
        duibi_unit_price = (LinearLayout) findViewById(R.id.duibi_unit_price);
        duibi_huxing1 = (TextView) findViewById(R.id.duibi_huxing1);
        duibi_huxing2 = (TextView) findViewById(R.id.duibi_huxing2);
        duibi_areasize1 = (TextView) findViewById(R.id.duibi_areasize1);
        duibi_areasize2 = (TextView) findViewById(R.id.duibi_areasize2);
        duibi_name1 = (TextView) findViewById(R.id.duibi_name1);
        duibi_name2 = (TextView) findViewById(R.id.duibi_name2);
        duibi_consultant_name1 = (TextView) findViewById(R.id.duibi_consultant_name1);
        duibi_consultant_name2 = (TextView) findViewById(R.id.duibi_consultant_name2);
        duibi_consultant_year1 = (TextView) findViewById(R.id.duibi_consultant_year1);
        duibi_consultant_year2 = (TextView) findViewById(R.id.duibi_consultant_year2);
        duibi_consultant_level1 = (RatingBar) findViewById(R.id.duibi_consultant_level1);
        duibi_consultant_level2 = (RatingBar) findViewById(R.id.duibi_consultant_level2);
        duibi_consultant_tel1 = (TextView) findViewById(R.id.duibi_consultant_tel1);
        duibi_consultant_tel2 = (TextView) findViewById(R.id.duibi_consultant_tel2);
        duibi_tag_name1 = (PredicateLayoutSSS) findViewById(R.id.duibi_tese1);
        duibi_tag_name2 = (PredicateLayoutSSS) findViewById(R.id.duibi_tese2);
        linearLayout = (LinearLayout) findViewById(R.id.duibi_info_fx);
        line_oritation = (LinearLayout) findViewById(R.id.line_oritation);
        duibi_towards1 = (TextView) findViewById(R.id.duibi_towards1);
        duibi_towards2 = (TextView) findViewById(R.id.duibi_towards2);

        // Titles open listing details, community names open the community screen, and broker icons
        // and names open the broker screen; all routes go through onClick.
        duibi_title1.setOnClickListener(this);
        duibi_title2.setOnClickListener(this);
        duibi_name1.setOnClickListener(this);
        duibi_name2.setOnClickListener(this);
        duibi_consultant_tel2.setOnClickListener(this);
        duibi_consultant_tel1.setOnClickListener(this);
        duibi_consultant_icon1.setOnClickListener(this);
        duibi_consultant_name1.setOnClickListener(this);
        duibi_consultant_icon2.setOnClickListener(this);
        duibi_consultant_name2.setOnClickListener(this);
        // initMap must come before initData so mBaiduMap and mBaiduMap2 exist before setViewData
        // adds markers to them.
        initMap();
        initData();
    }

    private void initData() {
        hasecode1 = getIntent().getStringExtra("houseCode"); // 房源编码1
        hasecode2 = getIntent().getStringExtra("contrastHouseCode"); // 对比房源编码
        AreaKey = Constants.CITY_CODE_CURRENT;
        AreaValue = Constants.CITY_VALUE_CURRENT;
        // The handler's onStart and onFinish wrap the whole request with the loading view, so it
        // is hidden after both success and failure.
        APIClient.getCollection(hasecode1, hasecode2, AreaValue, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                // A network or HTTP failure replaces the content with the same empty-data view
                // used when offline.
                setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                FXHouseContrastResponse response;
                // Malformed JSON, a response not flagged as successful, or missing data all return
                // silently, leaving the comparison views blank.
                try {
                    response = new Gson().fromJson(res, FXHouseContrastResponse.class);
                } catch (Exception e) {
                    return;
                }
                if (response == null || !response.isSuccess() || response.data == null) {
                    return;
                }

                setViewData(response.data);
            }
        });


    }

    /**
     * Rebuilds one column's tag strip: an optional rent-style tag comes first, then one tag per
     * feature in list order.
     */
    private void setTagScore(PredicateLayoutSSS linearLayout, FXHouseContrastResponse.HouseRentInfoBean houseInfo, List<FXHouseContrastResponse.FeatureBean> feature) {
        // Clears earlier tags so calling this again for the same column does not stack duplicates.
        linearLayout.removeAllViews();
        // The rent-style tag is added only when RentStyleText is non-empty and always uses the
        // blue background bitmap.
        if (!TextUtils.isEmpty(houseInfo.RentStyleText)) {
            TextView textView = new TextView(context);
            textView.setText(houseInfo.RentStyleText);
            textView.setTextSize(12);
            int horizontal_5 = (int) context.getResources().getDimension(R.dimen.horizontal_5);
            int vertical_2 = (int) context.getResources().getDimension(R.dimen.vertical_2);
            textView.setPadding(horizontal_5, vertical_2, horizontal_5, vertical_2);
            textView.setTextColor(Color.parseColor("#0066cc"));
            // The background is a bitmap built from the already padded and sized TextView, so
            // text, size and padding must be set before this call.
            textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, "blue")));
            linearLayout.addView(textView);
        }
        for (int i = 0; i < feature.size(); i++) {
            TextView textView = new TextView(context);
            // Each feature tag gets its index as id, so ids restart at 0 in each column.
            textView.setId(i);
            textView.setText(feature.get(i).Name);
            textView.setTextSize(12);
            int horizontal_5 = (int) context.getResources().getDimension(R.dimen.horizontal_5);
            int vertical_2 = (int) context.getResources().getDimension(R.dimen.vertical_2);
            textView.setPadding(horizontal_5, vertical_2, horizontal_5, vertical_2);
            textView.setBackgroundColor(Color.RED);
            // Text color and background bitmap both come from the feature's Color string via
            // CreateBitmapImage.
            textView.setTextColor(CreateBitmapImage.getTagTextColor(feature.get(i).Color));
            textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, feature.get(i).Color)));
            linearLayout.addView(textView, new LinearLayout.LayoutParams(2, 0));
        }
    }

    /**
     * Fills the comparison columns from the response list: an empty list changes nothing, one
     * element fills only the left column, and elements after the second are ignored.
     */
    private void setViewData(List<FXHouseContrastResponse.DataBean> data) {
        if (data.size() > 0) {
            FXHouseContrastResponse.DataBean data1 = data.get(0);
            //房源1
            HttpClientConfig.finalBitmap(data1.DefaultPic, duibi_pic1, R.drawable.no_pic);
            duibi_title1.setText(data1.HouseRentInfo.RentTitle);
            //tag
            if (data1.HouseRentInfo.Feature != null) {
                setTagScore(duibi_tag_name1, data1.HouseRentInfo, data1.HouseRentInfo.Feature);
            }
            //租金
            duibi_money1.setText(data1.HouseRentInfo.PriceText + getString(R.string.yuan_yue));
            //户型
            duibi_huxing1.setText(data1.HouseRentInfo.HouseRentType);
            //面积
            duibi_areasize1.setText(data1.HouseRentInfo.AreaText + getString(R.string.ping));
            //方向
            duibi_towards1.setText(data1.HouseRentInfo.RentToward);
            //设置地图
            if (!TextUtils.isEmpty(data1.HouseRentInfo.GardenX) && !TextUtils.isEmpty(data1.HouseRentInfo.GardenY)) {
                try {
                    // GardenY is used as latitude and GardenX as longitude; if either fails to
                    // parse, the catch leaves the map at its default view with no marker.
                    LatLng p1 = new LatLng(Double.parseDouble(data1.HouseRentInfo.GardenY), Double.parseDouble(data1.HouseRentInfo.GardenX));
                    // Centres the first map on the listing at zoom level 17 before adding its
                    // marker.
                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(p1).zoom(17).build());
                    mBaiduMap.setMapStatus(msu);
                    //构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions()
                            .position(p1)
                            .icon(map_green).zIndex(5);
                    //在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);
                } catch (Exception e) {
                }
            }

            //小区名
            duibi_name1.setText(data1.HouseRentInfo.ReName);
            // Concatenating with "" turns ReId into a string even when it is not one, so the
            // community screen always receives text.
            villageId1 = data1.HouseRentInfo.ReId + "";
            //经纪人
            if (data1.BrokerInfo != null) {
                HttpClientConfig.finalBitmap(data1.BrokerInfo.BrokerPic, duibi_consultant_icon1, R.drawable.defalut_counselor_head);
                duibi_consultant_name1.setText(data1.BrokerInfo.BrokerName);
                // The rating bar is made visible only when broker data exists; if PerStarLevel is
                // not an integer the parse error is ignored and the bar keeps its default level.
                duibi_consultant_level1.setVisibility(View.VISIBLE);
                try {
                    duibi_consultant_level1.setLeve(Integer.parseInt(data1.BrokerInfo.PerStarLevel));
                } catch (Exception e) {
                }
                // Seniority passes through format, so "3.0" is shown as "3" between the two
                // surrounding strings.
                duibi_consultant_year1.setText(getString(R.string.cong_ye_m) + format(data1.BrokerInfo.BrokerSeniority) + getString(R.string.nian));
                brokerid1 = data1.BrokerInfo.BrokerID;
            }

            // The second column is filled only when at least two listings came back, using the
            // same steps as the first column on the second set of views.
            if (data.size() > 1) {
                FXHouseContrastResponse.DataBean data2 = data.get(1);
                //房源2
                HttpClientConfig.finalBitmap(data2.DefaultPic, duibi_pic2, R.drawable.no_pic);
                duibi_title2.setText(data2.HouseRentInfo.RentTitle);
                //tag
                if (data2.HouseRentInfo.Feature != null) {
                    setTagScore(duibi_tag_name2, data2.HouseRentInfo, data2.HouseRentInfo.Feature);
                }
                //租金
                duibi_money2.setText(data2.HouseRentInfo.PriceText + getString(R.string.yuan_yue));
                //户型
                duibi_huxing2.setText(data2.HouseRentInfo.HouseRentType);
                //面积
                duibi_areasize2.setText(data2.HouseRentInfo.AreaText + getString(R.string.ping));
                //方向
                duibi_towards2.setText(data2.HouseRentInfo.RentToward);
                //地图定位
                if (!TextUtils.isEmpty(data2.HouseRentInfo.GardenX) && !TextUtils.isEmpty(data2.HouseRentInfo.GardenY)) {
                    try {
                        // Same coordinate order as the first column: GardenY is latitude and
                        // GardenX is longitude, with parse errors leaving the second map unmarked.
                        LatLng p2 = new LatLng(Double.parseDouble(data2.HouseRentInfo.GardenY), Double.parseDouble(data2.HouseRentInfo.GardenX));
                        MapStatusUpdate msu2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(p2).zoom(17).build());
                        mBaiduMap2.setMapStatus(msu2);
                        //构建MarkerOption，用于在地图上添加Marker
                        MarkerOptions option2 = new MarkerOptions()
                                .position(p2)
                                .icon(map_green).zIndex(5);
                        //在地图上添加Marker，并显示
                        mBaiduMap2.addOverlay(option2);
                    } catch (Exception e) {
                    }
                }

                //小区名
                duibi_name2.setText(data2.HouseRentInfo.ReName);
                // Stored for the second community-name click, in the same way as villageId1.
                villageId2 = data2.HouseRentInfo.ReId + "";
                //经纪人
                if (data2.BrokerInfo != null) {
                    HttpClientConfig.finalBitmap(data2.BrokerInfo.BrokerPic, duibi_consultant_icon2, R.drawable.defalut_counselor_head);
                    duibi_consultant_name2.setText(data2.BrokerInfo.BrokerName);
                    duibi_consultant_level2.setVisibility(View.VISIBLE);
                    try {
                        // As in the first column, a non-numeric PerStarLevel leaves the second
                        // rating bar at its default level.
                        duibi_consultant_level2.setLeve(Integer.parseInt(data2.BrokerInfo.PerStarLevel));
                    } catch (Exception e) {
                    }
                    duibi_consultant_year2.setText(getString(R.string.cong_ye_m) + format(data2.BrokerInfo.BrokerSeniority) + getString(R.string.nian));
                    brokerid2 = data2.BrokerInfo.BrokerID;
                }
            }
        }
    }

    /**
     * Turns both maps into static previews: zoom controls, compass and every gesture are off, so
     * the user cannot pan away from the marker placed in setViewData.
     */
    private void initMap() {
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        // getMap is read right after each view is bound; setViewData and onDestroy rely on these
        // two fields.
        mBaiduMap = mMapView.getMap();
        mMapView2.showZoomControls(false);
        mBaiduMap2 = mMapView2.getMap();
        //设置交互
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);

        UiSettings uiSettings2 = mBaiduMap2.getUiSettings();
        uiSettings2.setCompassEnabled(false);
        uiSettings2.setZoomGesturesEnabled(false);
        uiSettings2.setScrollGesturesEnabled(false);
        uiSettings2.setRotateGesturesEnabled(false);
        uiSettings2.setOverlookingGesturesEnabled(false);
    }

    /**
     * Starts the given screen with a single string extra; a null value is passed on as null.
     */
    private void intentActivity(Class cls, String key, String value) {
        startActivity(new Intent(FXHouseContrastActivity.this, cls).putExtra(key, value));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; each column's icon and name share one case, so
        // both open the same broker screen.
        switch (v.getId()) {
            case R.id.duibi_title2:
                intentActivity(FXRentInfoActivity.class, "houseCode", hasecode2);
                break;
            case R.id.duibi_title1:
                intentActivity(FXRentInfoActivity.class, "houseCode", hasecode1);
                break;
            case R.id.duibi_consultant_icon2:
            case R.id.duibi_consultant_name2:
                Intent intent2 = new Intent(this, FX_ConsultantInfoActivity.class);
                // The broker id is sent under the key "BorkerID" together with the city key and
                // value captured in initData.
                intent2.putExtra("BorkerID", brokerid2);
                intent2.putExtra("AreaKey", AreaKey);
                intent2.putExtra("AreaValue", AreaValue);
                startActivity(intent2);
                break;
            case R.id.duibi_consultant_icon1:
            case R.id.duibi_consultant_name1:
                Intent intent = new Intent(this, FX_ConsultantInfoActivity.class);
                intent.putExtra("BorkerID", brokerid1);
                intent.putExtra("AreaKey", AreaKey);
                intent.putExtra("AreaValue", AreaValue);
                startActivity(intent);
                break;
            case R.id.duibi_name1:
                // Sends the community id stored by setViewData, which is null until the response
                // has been handled.
                intentActivity(FX_CommunityInfoActivity.class, "communityID", villageId1);
                break;
            case R.id.duibi_name2:
                intentActivity(FX_CommunityInfoActivity.class, "communityID", villageId2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Both map views are bound in the same step of initView, so testing mMapView alone covers
        // mMapView2 too.
        if (mMapView != null) {
            mMapView.onPause();
            mMapView2.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
            mMapView2.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Each map view is destroyed before its field is cleared, and the map fields are nulled
        // with it so no later call reaches a destroyed map.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mMapView = null;
        mBaiduMap = null;
        if (mMapView2 != null) {
            mMapView2.onDestroy();
        }
        mMapView2 = null;
        mBaiduMap2 = null;
        // The shared icon is recycled only after both maps are destroyed, since both markers use
        // it.
        map_green.recycle();
        super.onDestroy();
    }
}

/*
 * Compares two listings side by side. initView reads two house codes and an index from the
 * launching Intent, then picks one of three comparison requests by current city and index. The
 * chosen response handler fills the column-1 views from data entry 0 and the column-2 views from
 * entry 1. The handlers also store picture URLs, community IDs, broker IDs, phone text and VR
 * fields in instance fields, which onClick later reads to open detail, community, broker, dialer
 * and VR screens. Both map views are static previews centred on each community and share one
 * marker icon, and the lifecycle overrides forward pause, resume and destroy to them. Permission
 * results and one activity result code resume a pending VR launch or phone call through vrClickPos
 * and telStr.
 */
package com.galveto.maitian.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.CommunityChangeBean;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseCompareInfo;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.http.net.HouseRentDiffResponse;
import com.galveto.maitian.http.net.HouseSecondDiffResponse;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.http.net.RentInfoResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.RatingBar;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 房源对比
 */

public class ContrastActivity extends HFBaseActivity implements View.OnClickListener {
    /**
     * Column-1 map view. It is kept as a field because onPause, onResume and onDestroy must
     * forward to it, and onDestroy sets it to null afterwards.
     */
    private TextureMapView mMapView;
    private TextureMapView mMapView2;
    /**
     * Map controller of mMapView. The response handlers test it for null before drawing, and
     * onDestroy nulls it together with mBaiduMap2, so that single check stands for both maps.
     */
    private BaiduMap mBaiduMap;
    private BaiduMap mBaiduMap2;
    /**
     * One marker icon, built when the activity object is created and shared by the markers on both
     * maps. onDestroy recycles it only after both map views are destroyed, so no marker may be
     * added after that point.
     */
    BitmapDescriptor map_green = BitmapDescriptorFactory.fromResource(R.drawable.map_green);
    private ImageView duibi_pic1, duibi_pic2, duibi_consultant_icon1, duibi_consultant_icon2;
    private TextView duibi_title1, duibi_title2, duibi_money1, duibi_money2, duibi_paydown1,
            duibi_paydown2, duibi_areasize1, duibi_areasize2, duibi_floor1, duibi_floor2, duibi_towards1,
            duibi_towards2;
    private TextView duibi_huxing1, duibi_huxing2;
    private PredicateLayoutSSS duibi_tag_name1, duibi_tag_name2;
    /**
     * Unit-price row. Only the rent comparison hides it, since rent responses carry no per-area
     * price here.
     */
    private LinearLayout duibi_unit_price;
    private LinearLayout linearLayout;
    /**
     * ll_cankaoshoufu row. initView hides it only for the Beijing second-hand or villa comparison,
     * right after starting that request.
     */
    private LinearLayout ll_cankaoshoufu;
    private TextView duibi_consultant_name1, duibi_consultant_name2, duibi_consultant_year1, duibi_consultant_year2;
    private TextView duibi_consultant_tel1, duibi_consultant_tel2, duibi_name1, duibi_name2, duibi_junjia1, duibi_junjia2,
            duibi_unit_price1, duibi_unit_price2;
    private RatingBar duibi_consultant_level1, duibi_consultant_level2;
    /**
     * Listing type from the Intent extra "index", defaulting to 1 when the extra is absent. Values
     * 1 and Constants.INDEX_BJ_VILLA_VALUE select the Beijing second-hand request. onClick also
     * uses it to choose detail screens and analytics events.
     */
    private int index;
    /**
     * Filled by the response handlers and read by onClick. A tap before the response arrives
     * therefore sends null community IDs or pictures to the next screen.
     */
    private String cummunity1, cummunity2, pic1, pic2;
    /**
     * House codes from extras "code1" and "code2". They are joined with a comma into the single
     * request parameter, and are passed as "stageId" to detail screens and to the VR screen.
     */
    private String hasecode1, hasecode2;
    HouseSecondInfoResponse response1, response2;
    /**
     * Caption of the price row. The rent comparison replaces it with the monthly-rent string.
     */
    private TextView compare_money;
    /**
     * Orientation row. The rent comparison hides it because it fills no direction.
     */
    private LinearLayout line_oritation;
    /**
     * Broker IDs per column. The Beijing handlers set them from the first comment's broker, the
     * other-city handler from houseInfo. They stay null when no broker is found, which makes the
     * broker taps in onClick return early.
     */
    private String brokerId1, brokerId2;

    @Override
    public int layoutResID() {
        // Layout resource id handed to HFBaseActivity for this screen.
        return R.layout.act_duibi;
    }

    @Override
    public void initView() {
        // Everything below runs before any request is sent. The click listeners therefore exist
        // while the fields they read are still null.
        initNavigationBar(getString(R.string.compare_home));
        mMapView = (TextureMapView) findViewById(R.id.duibi_map1);
        // Zoom buttons are hidden and, below, every gesture is turned off. Each map is a fixed
        // preview that only the response handlers move.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        mMapView2 = (TextureMapView) findViewById(R.id.duibi_map2);
        mMapView2.showZoomControls(false);
        mBaiduMap2 = mMapView2.getMap();

        //地图控制
        UiSettings mapSetting = mBaiduMap.getUiSettings();
        mapSetting.setCompassEnabled(false);//指南针
        mapSetting.setZoomGesturesEnabled(false);//捏合放大缩小
        mapSetting.setScrollGesturesEnabled(false);//拖动
        mapSetting.setRotateGesturesEnabled(false);//旋转
        mapSetting.setOverlookingGesturesEnabled(false);//俯仰

        // Same fixed settings for the column-2 map, so both previews behave alike.
        UiSettings mapSetting2 = mBaiduMap2.getUiSettings();
        mapSetting2.setCompassEnabled(false);//指南针
        mapSetting2.setZoomGesturesEnabled(false);//捏合放大缩小
        mapSetting2.setScrollGesturesEnabled(false);//拖动
        mapSetting2.setRotateGesturesEnabled(false);//旋转
        mapSetting2.setOverlookingGesturesEnabled(false);//俯仰

        // Either code may be missing. String concatenation then puts the text null into the
        // request parameter; for example only code2 = B gives "null,B".
        hasecode1 = getIntent().getStringExtra("code1");
        hasecode2 = getIntent().getStringExtra("code2");

        duibi_pic1 = (ImageView) findViewById(R.id.duibi_pic1);
        duibi_pic2 = (ImageView) findViewById(R.id.duibi_pic2);
        duibi_consultant_icon1 = (ImageView) findViewById(R.id.duibi_consultant_icon1);
        duibi_consultant_icon2 = (ImageView) findViewById(R.id.duibi_consultant_icon2);
        duibi_title1 = (TextView) findViewById(R.id.duibi_title1);
        duibi_title2 = (TextView) findViewById(R.id.duibi_title2);
        compare_money = (TextView) findViewById(R.id.compare_money);
        duibi_money1 = (TextView) findViewById(R.id.duibi_money1);
        duibi_money2 = (TextView) findViewById(R.id.duibi_money2);
        duibi_unit_price = (LinearLayout) findViewById(R.id.duibi_unit_price);
        duibi_unit_price1 = (TextView) findViewById(R.id.duibi_unit_price1);
        duibi_unit_price2 = (TextView) findViewById(R.id.duibi_unit_price2);
        duibi_huxing1 = (TextView) findViewById(R.id.duibi_huxing1);
        duibi_huxing2 = (TextView) findViewById(R.id.duibi_huxing2);
        duibi_areasize1 = (TextView) findViewById(R.id.duibi_areasize1);
        duibi_areasize2 = (TextView) findViewById(R.id.duibi_areasize2);
        duibi_name1 = (TextView) findViewById(R.id.duibi_name1);
        duibi_name2 = (TextView) findViewById(R.id.duibi_name2);
        duibi_junjia1 = (TextView) findViewById(R.id.duibi_junjia1);
        duibi_junjia2 = (TextView) findViewById(R.id.duibi_junjia2);
        duibi_consultant_name1 = (TextView) findViewById(R.id.duibi_consultant_name1);
        duibi_consultant_name2 = (TextView) findViewById(R.id.duibi_consultant_name2);
        duibi_consultant_year1 = (TextView) findViewById(R.id.duibi_consultant_year1);
        duibi_consultant_year2 = (TextView) findViewById(R.id.duibi_consultant_year2);
        duibi_consultant_level1 = (RatingBar) findViewById(R.id.duibi_consultant_level1);
        duibi_consultant_level2 = (RatingBar) findViewById(R.id.duibi_consultant_level2);
        duibi_consultant_tel1 = (TextView) findViewById(R.id.duibi_consultant_tel1);
        // Tel views are clickable and onClick dials whatever text they show, so the handlers must
        // write a phone number into them before a tap makes sense.
        duibi_consultant_tel1.setOnClickListener(this);
        duibi_consultant_tel2 = (TextView) findViewById(R.id.duibi_consultant_tel2);
        duibi_consultant_tel2.setOnClickListener(this);
        duibi_tag_name1 = (PredicateLayoutSSS) findViewById(R.id.duibi_tese1);
        duibi_tag_name2 = (PredicateLayoutSSS) findViewById(R.id.duibi_tese2);
        // Titles, community names, broker photos and broker names all route to onClick, which
        // tells them apart by view id.
        duibi_title1.setOnClickListener(this);
        duibi_title2.setOnClickListener(this);
        duibi_name1.setOnClickListener(this);
        duibi_name2.setOnClickListener(this);
        duibi_consultant_icon1.setOnClickListener(this);
        duibi_consultant_name1.setOnClickListener(this);
        duibi_consultant_icon2.setOnClickListener(this);
        duibi_consultant_name2.setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.duibi_info_fx);
        ll_cankaoshoufu = (LinearLayout) findViewById(R.id.ll_cankaoshoufu);
        line_oritation = (LinearLayout) findViewById(R.id.line_oritation);
        duibi_paydown1 = (TextView) findViewById(R.id.duibi_paydown1);
        duibi_paydown2 = (TextView) findViewById(R.id.duibi_paydown2);
        duibi_floor1 = (TextView) findViewById(R.id.duibi_floor1);
        duibi_floor2 = (TextView) findViewById(R.id.duibi_floor2);
        duibi_towards1 = (TextView) findViewById(R.id.duibi_towards1);
        duibi_towards2 = (TextView) findViewById(R.id.duibi_towards2);
        // VR buttons are held in fields declared further down. Their appearance is decided later,
        // when a handler passes each listing's VR flag to VrHandler.
        vr_take_look_1 = (TextView) findViewById(R.id.layout_vr_take_look_1);
        vr_take_look_2 = (TextView) findViewById(R.id.layout_vr_take_look_2);
        vr_take_look_1.setOnClickListener(this);
        vr_take_look_2.setOnClickListener(this);

        // In Beijing, index 1 or the villa value uses the second-hand comparison and any other
        // index uses the rent comparison. Every other city uses getHouseInfoDiffFX whatever the
        // index is; for example, index 1 in another city still takes the other-city request.
        index = getIntent().getIntExtra("index", 1);//房源类型
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {//北京对比通用接口
            if (isSecondOrVilla()) {
                getHouseSecondDiff();
                // Hidden only on this branch; the rent and other-city branches leave the row as
                // laid out.
                ll_cankaoshoufu.setVisibility(View.GONE);//北京二手房参考首付区域隐藏
            } else {
                getHouseRentDiff();
            }
        } else {//其他城市对比通用接口
            getHouseInfoDiffFX();
        }
    }

    /**
     * Beijing second-hand and villa comparison. The success handler parses the whole body with
     * Gson and reads entries 0 and 1 of getData() only when isSuccess() holds. No loading view is
     * shown, and a failure leaves the screen as laid out.
     */
    public void getHouseSecondDiff() {
        APIClient.getHouseSecondDiff(hasecode1 + "," + hasecode2, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Parsing happens before the try block below, so the catch absorbs only failures
                // that occur after isSuccess() has been checked.
                HouseSecondDiffResponse response = new Gson().fromJson(responseString, HouseSecondDiffResponse.class);
                if (response.isSuccess()) {
                    // One try covers every step, so the first exception skips all later steps
                    // while views already set keep their text. Causes include fewer than two
                    // entries, a null nested object and an unparsable number.
                    try {
                        // Entry 0 always feeds the column-1 views and fields, and entry 1 feeds
                        // column 2.
                        HouseInfoResponse.Data data1 = response.getData().get(0);
                        HouseInfoResponse.Data data2 = response.getData().get(1);
                        //基本信息
                        SellHouseResponse.HouseInfo houseInfo1 = response.getData().get(0).getHouseInfo();
                        SellHouseResponse.HouseInfo houseInfo2 = response.getData().get(1).getHouseInfo();
                        duibi_title1.setText(response.getData().get(0).getHouseTitle());
                        duibi_title2.setText(response.getData().get(1).getHouseTitle());

                        // Each listing's VR flag goes to VrHandler to configure its button. The
                        // id, URL and title saved next are what toWebVr1 and toWebVr2 pass on when
                        // the button is tapped.
                        VrHandler.get().setVRTakeLook(Constants.CITY_CODE_CURRENT, vr_take_look_1, data1.VrLookFlag);
                        VrHandler.get().setVRTakeLook(Constants.CITY_CODE_CURRENT, vr_take_look_2, data2.VrLookFlag);
                        vrId1 = data1.getHouseInfo().VrId;
                        vrId2 = data2.getHouseInfo().VrId;
                        vrHouseUrl1 = data1.VrHouseUrl;
                        vrHouseUrl2 = data2.VrHouseUrl;
                        vrHouseTitle1 = data1.getHouseTitle();
                        vrHouseTitle2 = data2.getHouseTitle();

                        // Picture and community id are saved for onClick: the picture goes to the
                        // detail screen as house_pic, and the id goes to the community screen.
                        pic1 = response.getData().get(0).getDefaultPic();
                        pic2 = response.getData().get(1).getDefaultPic();
                        cummunity1 = houseInfo1.getCommunityID();
                        cummunity2 = houseInfo2.getCommunityID();
                        HttpClientConfig.finalBitmap(response.getData().get(0).getDefaultPic(), duibi_pic1);
                        HttpClientConfig.finalBitmap(response.getData().get(1).getDefaultPic(), duibi_pic2);
                        // Total-price text is StringUtils.getMoneyValue's result followed by the
                        // unit string itself. The unit from the response therefore decides both
                        // the formatting call and the suffix.
                        duibi_money1.setText(StringUtils.getMoneyValue(context, houseInfo1.getPriceTotalUnit(), houseInfo1.getPriceTotal())
                                + houseInfo1.getPriceTotalUnit());
                        duibi_money2.setText(StringUtils.getMoneyValue(context, houseInfo2.getPriceTotalUnit(), houseInfo2.getPriceTotal())
                                + houseInfo2.getPriceTotalUnit());
                        duibi_unit_price1.setText(houseInfo1.getPriceSingle() + getString(R.string.yuan_ping));
                        duibi_unit_price2.setText(houseInfo2.getPriceSingle() + getString(R.string.yuan_ping));
                        // Indices 0, 1 and 3 of the layout list are shown, so at least four
                        // entries are needed. For example, [3, 2, 1, 2] gives 3 + shi + 2 + ting +
                        // 2 + wei and skips index 2. A null or shorter list leaves the text
                        // unchanged.
                        List<String> list1 = houseInfo1.getLayout();
                        if (list1 != null && list1.size() > 3) {
                            duibi_huxing1.setText(list1.get(0) + getString(R.string.shi) + list1.get(1) + getString(R.string.ting) +
                                    list1.get(3) + getString(R.string.wei));
                        }
                        List<String> list2 = houseInfo2.getLayout();
                        if (list2 != null && list2.size() > 3) {
                            duibi_huxing2.setText(list2.get(0) + getString(R.string.shi) + list2.get(1) + getString(R.string.ting) +
                                    list2.get(3) + getString(R.string.wei));
                        }
                        // Areas are shown only when both are non-zero, so either both cells get a
                        // value or neither does; for example, 89.5 and 0 leaves both cells blank.
                        double areaSize1 = houseInfo1.getAreaSize();
                        double areaSize2 = houseInfo2.getAreaSize();
                        if (areaSize1 != 0 && areaSize2 != 0) {
                            duibi_areasize1.setText(StringUtils.getDoubleCast(areaSize1) + getString(R.string.ping));
                            duibi_areasize2.setText(StringUtils.getDoubleCast(areaSize2) + getString(R.string.ping));
                        }
                        // Community name and coordinates come from the nested community info. The
                        // second-hand average price comes from the change info and is formatted
                        // with getDoubleCast.
                        VillageBean villageBean1 = response.getData().get(0).getCommunityInfo().getCommunityInfo();
                        VillageBean villageBean2 = response.getData().get(1).getCommunityInfo().getCommunityInfo();
                        CommunityChangeBean changeInfo1 = response.getData().get(0).getCommunityInfo().getCommunityChangeInfo();
                        CommunityChangeBean changeInfo2 = response.getData().get(1).getCommunityInfo().getCommunityChangeInfo();

                        duibi_name1.setText(villageBean1.getCommunityName());
                        duibi_name2.setText(villageBean2.getCommunityName());
                        duibi_junjia1.setText(StringUtils.getDoubleCast(changeInfo1.getSecondAveragePrice()) + getString(R.string.yuan_ping));
                        duibi_junjia2.setText(StringUtils.getDoubleCast(changeInfo2.getSecondAveragePrice()) + getString(R.string.yuan_ping));
                        // The duibi_info_fx block becomes visible once the basic fields above have
                        // been filled without an exception.
                        linearLayout.setVisibility(View.VISIBLE);
                        // First pay arrives as text. Only non-null, non-empty text is parsed; text
                        // that is not a number throws NumberFormatException into the catch,
                        // skipping floor, direction, brokers, tags and maps.
                        if (houseInfo1.getFirstPay() != null && !"".equals(houseInfo1.getFirstPay())) {
                            duibi_paydown1.setText(StringUtils.getDoubleCast(Double.parseDouble(houseInfo1.getFirstPay())) + getString(R.string.wan_yuan));
                        }

                        if (houseInfo2.getFirstPay() != null && !"".equals(houseInfo2.getFirstPay())) {
                            duibi_paydown2.setText(StringUtils.getDoubleCast(Double.parseDouble(houseInfo2.getFirstPay())) + getString(R.string.wan_yuan));
                        }

                        // getFloor keeps only the part before the slash, so 2/5 shows 2.
                        duibi_floor1.setText(getFloor(houseInfo1.getFloor()));
                        duibi_floor2.setText(getFloor(houseInfo2.getFloor()));

                        duibi_towards1.setText(houseInfo1.getDirection());
                        duibi_towards2.setText(houseInfo2.getDirection());

                        //顾问信息
                        List<HouseInfoResponse.CommentList> commentList1 = response.getData().get(0).getCommentList();
                        List<HouseInfoResponse.CommentList> commentList2 = response.getData().get(1).getCommentList();
                        // Broker data comes only from the first comment of each listing. With no
                        // comments the broker views keep their defaults and brokerId stays null,
                        // so taps on that broker do nothing.
                        if (!ListUtil.isEmpty(commentList1)) {
                            BrokerInfobean.Data.BrokerInfo commentBroker1 = commentList1.get(0).getCommentBroker().getBrokerInfo();//顾问信息
                            brokerId1 = commentBroker1.getBrokerID();
                            duibi_consultant_name1.setText(commentBroker1.getBrokerName());
                            // Seniority and, below, level are cast to int, which truncates; 3.7
                            // years shows as 3.
                            duibi_consultant_year1.setText(getString(R.string.cong_ye_m) + (int) commentBroker1.getBrokerSeniority() + getString(R.string.nian));
                            HttpClientConfig.finalBitmapExpert(commentBroker1.getBrokerPic(), duibi_consultant_icon1);
                            duibi_consultant_level1.setVisibility(View.VISIBLE);
                            duibi_consultant_level1.setLeve((int) commentList1.get(0).getCommentBroker().getBrokerSaleData().getBrokersLevel());
                            // On this path the tel view is hidden but still receives the number.
                            duibi_consultant_tel1.setVisibility(View.GONE);
                            duibi_consultant_tel1.setText(commentBroker1.getBrokerPhone());
                        }

                        // Same steps for column 2, reading only the first comment of the second
                        // listing.
                        if (!ListUtil.isEmpty(commentList2)) {
                            BrokerInfobean.Data.BrokerInfo commentBroker2 = commentList2.get(0).getCommentBroker().getBrokerInfo();
                            brokerId2 = commentBroker2.getBrokerID();
                            duibi_consultant_name2.setText(commentBroker2.getBrokerName());
                            duibi_consultant_year2.setText(getString(R.string.cong_ye_m) + (int) commentBroker2.getBrokerSeniority() + getString(R.string.nian));
                            HttpClientConfig.finalBitmapExpert(commentBroker2.getBrokerPic(), duibi_consultant_icon2);
                            duibi_consultant_level2.setVisibility(View.VISIBLE);
                            duibi_consultant_level2.setLeve((int) commentList2.get(0).getCommentBroker().getBrokerSaleData().getBrokersLevel());
                            duibi_consultant_tel2.setVisibility(View.GONE);
                            duibi_consultant_tel2.setText(commentBroker2.getBrokerPhone());
                        }
                        //标签
                        setTagScore(duibi_tag_name1, houseInfo1);
                        // Tags are built after the broker section, so an exception there leaves
                        // the tag layouts empty.
                        setTagScore(duibi_tag_name2, houseInfo2);

                        // Maps are drawn last. Both map references are nulled together in
                        // onDestroy, so this single check also keeps mBaiduMap2 from being used
                        // after destruction.
                        if (mBaiduMap == null) return;
                        // Only CommunityY is checked for emptiness. Y is parsed as latitude and X
                        // as longitude; the map is centred there at zoom 17 and given the shared
                        // marker at z-index 5. An X that is not a number throws into the catch.
                        if (!TextUtils.isEmpty(villageBean1.getCommunityY())) {
                            LatLng center = new LatLng(Double.parseDouble(villageBean1.getCommunityY()),
                                    Double.parseDouble(villageBean1.getCommunityX()));
                            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder().target(center).zoom(17.0f).build());
                            mBaiduMap.setMapStatus(statusUpdate);

                            OverlayOptions options3 = new MarkerOptions().position(center).icon(map_green).zIndex(5);
                            mBaiduMap.addOverlay(options3);
                        }
                        // Second column uses the same steps on its own map; a failure in the first
                        // block skips this one.
                        if (!TextUtils.isEmpty(villageBean2.getCommunityY())) {
                            LatLng center = new LatLng(Double.parseDouble(villageBean2.getCommunityY()),
                                    Double.parseDouble(villageBean2.getCommunityX()));
                            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder().target(center).zoom(17.0f).build());
                            mBaiduMap2.setMapStatus(statusUpdate);

                            OverlayOptions options3 = new MarkerOptions().position(center).icon(map_green).zIndex(5);
                            mBaiduMap2.addOverlay(options3);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Failure is ignored here: no message is shown and the views keep their layout
            // defaults.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 截取所在楼层,2/5 -> 2
     */
    private String getFloor(String initFloor) {
        // Null or empty input, and input without a slash, is returned unchanged (null stays null).
        // For example, 12/30 gives 12, and /5 gives an empty string.
        String floor = "";
        if (!TextUtils.isEmpty(initFloor) && initFloor.contains("/")) {
            floor = initFloor.substring(0, initFloor.indexOf("/"));
        } else {
            floor = initFloor;
        }
        return floor;
    }

    /**
     * 非北京城市通用房源对象对比接口
     */
    public void getHouseInfoDiffFX() {
        // Other-city comparison, which uses a different response shape, HouseCompareInfo. Unlike
        // the Beijing requests, it shows the loading view on start, hides it in onFinish and
        // closes the activity on failure.
        APIClient.getHouseCompareInfo(hasecode1 + "," + hasecode2, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Paired with hideLoadingView in onFinish, which the handler reaches after success
                // and after failure.
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HouseCompareInfo response = new Gson().fromJson(responseString, HouseCompareInfo.class);
                if (response.isSuccess()) {
                    try {
                        // No VR title is saved on this path, so vrHouseTitle1 and vrHouseTitle2
                        // keep whatever they held, null after a fresh start, when the VR screen
                        // opens.
                        HouseSecondInfoResponse.Data data1 = response.getData().get(0);
                        HouseSecondInfoResponse.Data data2 = response.getData().get(1);
                        //基本信息
                        HouseSecondInfoResponse.Data.HouseInfo houseInfo1 = response.getData().get(0).getHouseInfo();
                        HouseSecondInfoResponse.Data.HouseInfo houseInfo2 = response.getData().get(1).getHouseInfo();
                        VrHandler.get().setVRTakeLook(Constants.CITY_CODE_CURRENT, vr_take_look_1, data1.VrLookFlag);
                        VrHandler.get().setVRTakeLook(Constants.CITY_CODE_CURRENT, vr_take_look_2, data2.VrLookFlag);
                        vrId1 = houseInfo1.VrId;
                        vrId2 = houseInfo2.VrId;
                        vrHouseUrl1 = data1.VrHouseUrl;
                        vrHouseUrl2 = data2.VrHouseUrl;

                        pic1 = response.getData().get(0).getDefaultPic();
                        pic2 = response.getData().get(1).getDefaultPic();
                        cummunity1 = houseInfo1.getCommunityID();
                        cummunity2 = houseInfo2.getCommunityID();
                        HttpClientConfig.finalBitmap(pic1, duibi_pic1);
                        HttpClientConfig.finalBitmap(pic2, duibi_pic2);
                        // Total price is converted to text, passed through getStringCase, and
                        // wan_yuan is appended, whatever unit the listing uses.
                        duibi_money1.setText(StringUtils.getStringCase(houseInfo1.getPriceTotal() + "")
                                + getString(R.string.wan_yuan));
                        duibi_money2.setText(StringUtils.getStringCase(houseInfo2.getPriceTotal() + "")
                                + getString(R.string.wan_yuan));
                        duibi_unit_price1.setText(houseInfo1.getPriceSingle() + getString(R.string.yuan_ping));
                        duibi_unit_price2.setText(houseInfo2.getPriceSingle() + getString(R.string.yuan_ping));
                        // This layout list uses indices 0, 1 and 2, so three entries suffice; [3,
                        // 2, 1] gives 3 + shi + 2 + ting + 1 + wei.
                        List<String> list1 = houseInfo1.getLayout();
                        if (list1 != null && list1.size() > 2) {
                            duibi_huxing1.setText(list1.get(0) + getString(R.string.shi) + list1.get(1) + getString(R.string.ting) + list1.get(2) + getString(R.string.wei));
                        }
                        List<String> list2 = houseInfo2.getLayout();
                        if (list2 != null && list2.size() > 2) {
                            duibi_huxing2.setText(list2.get(0) + getString(R.string.shi) + list2.get(1) + getString(R.string.ting) + list2.get(2) + getString(R.string.wei));
                        }
                        double areaSize1 = houseInfo1.getAreaSize();
                        double areaSize2 = houseInfo2.getAreaSize();
                        if (areaSize1 != 0 && areaSize2 != 0) {
                            duibi_areasize1.setText(StringUtils.getDoubleCast(areaSize1) + getString(R.string.ping));
                            duibi_areasize2.setText(StringUtils.getDoubleCast(areaSize2) + getString(R.string.ping));
                        }

                        // Here name, average price and coordinates all sit on one community
                        // object. The average price is appended as it stands, without
                        // getDoubleCast.
                        HouseSecondInfoResponse.Data.CommunityInfo.CommunityHInfo villageBean1 = response.getData().get(0).getCommunityInfo().getCommunityInfo();
                        HouseSecondInfoResponse.Data.CommunityInfo.CommunityHInfo villageBean2 = response.getData().get(1).getCommunityInfo().getCommunityInfo();

                        duibi_name1.setText(villageBean1.getCommunityName());
                        duibi_name2.setText(villageBean2.getCommunityName());
                        duibi_junjia1.setText(villageBean1.getSecondAveragePrice() + getString(R.string.yuan_ping));
                        duibi_junjia2.setText(villageBean2.getSecondAveragePrice() + getString(R.string.yuan_ping));

                        // Broker fields come straight from houseInfo rather than from a comment
                        // list, so on reaching this point both columns assign brokerId, possibly
                        // null or empty.
                        brokerId1 = houseInfo1.getBrokerID();
                        duibi_consultant_name1.setText(houseInfo1.getPer_Name());
                        duibi_consultant_year1.setText(getString(R.string.cong_ye_m) + houseInfo1.getWorkingYears()
                                + getString(R.string.nian));
                        HttpClientConfig.finalBitmapExpert(houseInfo1.getWork_Photo(), duibi_consultant_icon1);
                        // Level text is parsed with Integer.parseInt, so non-numeric or decimal
                        // text such as 4.5 throws. The catch then skips title, tags, maps, first
                        // pay, floor, direction and phone for the rest of the response.
                        duibi_consultant_level1.setLeve(Integer.parseInt(houseInfo1.getPerLevel()));
                        duibi_title1.setText(houseInfo1.getTitle());

                        brokerId2 = houseInfo2.getBrokerID();
                        duibi_consultant_name2.setText(houseInfo2.getPer_Name());
                        duibi_consultant_year2.setText(getString(R.string.cong_ye_m) + houseInfo2.getWorkingYears()
                                + getString(R.string.nian));
                        HttpClientConfig.finalBitmapExpert(houseInfo2.getWork_Photo(), duibi_consultant_icon2);
                        duibi_consultant_level2.setLeve(Integer.parseInt(houseInfo2.getPerLevel()));
                        duibi_title2.setText(houseInfo2.getTitle());

                        //标签
                        setTagScoreFX(duibi_tag_name1, houseInfo1);
                        setTagScoreFX(duibi_tag_name2, houseInfo2);
                        // Same destroyed-map guard as in the Beijing handlers; returning here also
                        // skips first pay, floor, direction and phone below.
                        if (mBaiduMap == null) return;
                        // Y is parsed as latitude and X as longitude, centred at zoom 17 with the
                        // shared marker, just as on the Beijing path.
                        if (!TextUtils.isEmpty(villageBean1.getCommunityY())) {
                            LatLng center = new LatLng(Double.parseDouble(villageBean1.getCommunityY()),
                                    Double.parseDouble(villageBean1.getCommunityX()));
                            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder().target(center).zoom(17.0f).build());
                            mBaiduMap.setMapStatus(statusUpdate);

                            OverlayOptions options3 = new MarkerOptions().position(
                                    center).icon(map_green).zIndex(5);
                            mBaiduMap.addOverlay(options3);
                        }
                        if (!TextUtils.isEmpty(villageBean2.getCommunityY())) {
                            LatLng center2 = new LatLng(Double.parseDouble(villageBean2.getCommunityY()),
                                    Double.parseDouble(villageBean2.getCommunityX()));
                            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder().target(center2).zoom(17.0f).build());
                            mBaiduMap2.setMapStatus(statusUpdate);

                            OverlayOptions options3 = new MarkerOptions().position(center2).icon(map_green).zIndex(5);
                            mBaiduMap2.addOverlay(options3);
                        }
                        // Made visible only after the maps, so any earlier exception leaves this
                        // block in its layout state.
                        linearLayout.setVisibility(View.VISIBLE);
                        // First pay here is already numeric and goes straight through
                        // getDoubleCast.
                        duibi_paydown1.setText(StringUtils.getDoubleCast(houseInfo1.getFirstPay()) + getString(R.string.wan_yuan));
                        duibi_paydown2.setText(StringUtils.getDoubleCast(houseInfo2.getFirstPay()) + getString(R.string.wan_yuan));
                        // Floor is cut to its first three characters as they stand, not split at a
                        // slash as getFloor does. Text shorter than three characters throws and
                        // skips direction and phone.
                        duibi_floor1.setText(houseInfo1.getFloor().substring(0, 3));
                        duibi_floor2.setText(houseInfo2.getFloor().substring(0, 3));
                        duibi_towards1.setText(houseInfo1.getDirection());
                        duibi_towards2.setText(houseInfo2.getDirection());
                        // Phone numbers are written into the tel views; onClick reads this text
                        // back when either view is tapped.
                        duibi_consultant_tel1.setText(houseInfo1.getPer_Tel());
                        duibi_consultant_tel2.setText(houseInfo2.getPer_Tel());

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Any failed request closes the comparison screen; onFinish still hides the
                // loading view.
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

        });
    }

    /**
     * Beijing rent comparison, using the same two-entry pattern as getHouseSecondDiff. Prices are
     * monthly rent, the unit-price and orientation rows are hidden, and no first pay, floor,
     * direction, phone or VR data is filled.
     */
    public void getHouseRentDiff() {
        APIClient.getHouseRentDiff(hasecode1 + "," + hasecode2, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HouseRentDiffResponse response = new Gson().fromJson(responseString, HouseRentDiffResponse.class);
                if (response.isSuccess()) {
                    try {
                        //基本信息
                        RentInfoResponse.HouseRentInfo rentHouseInfo1 = response.getData().get(0).getHouseRentInfo();
                        RentInfoResponse.HouseRentInfo rentHouseInfo2 = response.getData().get(1).getHouseRentInfo();
                        duibi_title1.setText(response.getData().get(0).getHouseTitle());
                        duibi_title2.setText(response.getData().get(1).getHouseTitle());
                        pic1 = response.getData().get(0).getDefaultPic();
                        pic2 = response.getData().get(1).getDefaultPic();
                        cummunity1 = rentHouseInfo1.getCommunityID();
                        cummunity2 = rentHouseInfo2.getCommunityID();
                        HttpClientConfig.finalBitmap(response.getData().get(0).getDefaultPic(), duibi_pic1);
                        HttpClientConfig.finalBitmap(response.getData().get(1).getDefaultPic(), duibi_pic2);
                        // Caption changed so the price row reads as rent rather than sale price.
                        compare_money.setText(getString(R.string.select_rent_money));
                        // Monthly rent is cast to int, so 4500.8 shows as 4500 followed by
                        // yuan_yue.
                        duibi_money1.setText((int) rentHouseInfo1.getPriceMonthlyRent() + getString(R.string.yuan_yue));
                        duibi_money2.setText((int) rentHouseInfo2.getPriceMonthlyRent() + getString(R.string.yuan_yue));
                        duibi_unit_price.setVisibility(View.GONE);
                        // Same four-entry rule as the second-hand path: indices 0, 1 and 3 are
                        // shown.
                        List<String> list1 = rentHouseInfo1.getLayout();
                        if (list1 != null && list1.size() > 3) {
                            duibi_huxing1.setText(list1.get(0) + getString(R.string.shi) + list1.get(1) + getString(R.string.ting) + list1.get(3) + getString(R.string.wei));
                        }
                        List<String> list2 = rentHouseInfo2.getLayout();
                        if (list2 != null && list2.size() > 3) {
                            duibi_huxing2.setText(list2.get(0) + getString(R.string.shi) + list2.get(1) + getString(R.string.ting) + list2.get(3) + getString(R.string.wei));
                        }
                        double areaSize1 = rentHouseInfo1.getAreaSize();
                        double areaSize2 = rentHouseInfo2.getAreaSize();
                        if (areaSize1 != 0 && areaSize2 != 0) {
                            duibi_areasize1.setText(StringUtils.getDoubleCast(areaSize1) + getString(R.string.ping));
                            duibi_areasize2.setText(StringUtils.getDoubleCast(areaSize2) + getString(R.string.ping));
                        }
                        // Hidden because rent listings fill no direction on this path.
                        line_oritation.setVisibility(View.GONE);
                        VillageBean villageBean1 = response.getData().get(0).getCommunityInfo().getCommunityInfo();
                        VillageBean villageBean2 = response.getData().get(1).getCommunityInfo().getCommunityInfo();

                        duibi_name1.setText(villageBean1.getCommunityName());
                        duibi_name2.setText(villageBean2.getCommunityName());
                        // Average price is read from the change info on the listing entry itself
                        // and truncated to int; 65432.9 shows as 65432.
                        duibi_junjia1.setText((int) response.getData().get(0).getCommunityChangeInfo().getSecondAveragePrice() + getString(R.string.yuan_ping));
                        duibi_junjia2.setText((int) response.getData().get(1).getCommunityChangeInfo().getSecondAveragePrice() + getString(R.string.yuan_ping));

                        //顾问信息
                        List<HouseInfoResponse.CommentList> commentList1 = response.getData().get(0).getCommentList();
                        List<HouseInfoResponse.CommentList> commentList2 = response.getData().get(1).getCommentList();
                        // Broker from the first comment, as on the second-hand path. The tel views
                        // are not touched here, so they keep their layout text.
                        if (!ListUtil.isEmpty(commentList1)) {
                            BrokerInfobean.Data.BrokerInfo commentBroker1 = commentList1.get(0).getCommentBroker().getBrokerInfo();
                            brokerId1 = commentBroker1.getBrokerID();
                            duibi_consultant_name1.setText(commentBroker1.getBrokerName());
                            duibi_consultant_year1.setText(getString(R.string.cong_ye_m) + (int) commentBroker1.getBrokerSeniority() + getString(R.string.nian));
                            HttpClientConfig.finalBitmapExpert(commentBroker1.getBrokerPic(), duibi_consultant_icon1);
                            duibi_consultant_level1.setVisibility(View.VISIBLE);
                            duibi_consultant_level1.setLeve((int) commentList1.get(0).getCommentBroker().getBrokerSaleData().getBrokersLevel());
                        }

                        if (!ListUtil.isEmpty(commentList2)) {
                            BrokerInfobean.Data.BrokerInfo commentBroker2 = commentList2.get(0).getCommentBroker().getBrokerInfo();
                            brokerId2 = commentBroker2.getBrokerID();
                            duibi_consultant_name2.setText(commentBroker2.getBrokerName());
                            duibi_consultant_year2.setText(getString(R.string.cong_ye_m) + (int) commentBroker2.getBrokerSeniority() + getString(R.string.nian));
                            HttpClientConfig.finalBitmapExpert(commentBroker2.getBrokerPic(), duibi_consultant_icon2);
                            duibi_consultant_level2.setVisibility(View.VISIBLE);
                            duibi_consultant_level2.setLeve((int) commentList2.get(0).getCommentBroker().getBrokerSaleData().getBrokersLevel());
                        }
                        //标签
                        setTagRent(duibi_tag_name1, rentHouseInfo1);
                        // Rent tags take their own method because rent listings expose a separate
                        // tag list type.
                        setTagRent(duibi_tag_name2, rentHouseInfo2);

                        // Same destroyed-map guard before both maps are centred and marked.
                        if (mBaiduMap == null) return;
                        if (!TextUtils.isEmpty(villageBean1.getCommunityY())) {
                            LatLng center = new LatLng(Double.parseDouble(villageBean1.getCommunityY()),
                                    Double.parseDouble(villageBean1.getCommunityX()));
                            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder().target(center).zoom(17.0f).build());
                            mBaiduMap.setMapStatus(statusUpdate);

                            OverlayOptions options3 = new MarkerOptions().position(center).icon(map_green).zIndex(5);
                            mBaiduMap.addOverlay(options3);
                        }
                        if (!TextUtils.isEmpty(villageBean2.getCommunityY())) {
                            LatLng center = new LatLng(Double.parseDouble(villageBean2.getCommunityY()),
                                    Double.parseDouble(villageBean2.getCommunityX()));
                            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder().target(center).zoom(17.0f).build());
                            mBaiduMap2.setMapStatus(statusUpdate);

                            OverlayOptions options3 = new MarkerOptions().position(center).icon(map_green).zIndex(5);
                            mBaiduMap2.addOverlay(options3);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Failure is ignored, as in the second-hand comparison.
            @Override
            public void onFailure(int i, Header[] headers, String s,
                                  Throwable throwable) {

            }
        });
    }

    @Override
    protected void onPause() {
        // Both map views must receive the activity's pause and resume; each is forwarded before
        // calling super.
        mMapView.onPause();
        mMapView2.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        mMapView2.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Maps are destroyed and their references nulled; the null mBaiduMap is what late response
        // handlers check before drawing. The shared icon is recycled only after both maps are
        // gone.
        mMapView.onDestroy();
        mMapView = null;
        mBaiduMap = null;

        mMapView2.onDestroy();
        mMapView2 = null;
        mBaiduMap2 = null;

        map_green.recycle();
        super.onDestroy();
    }

    //二手房标签
    private void setTagScore(PredicateLayoutSSS hottag_layout, SellHouseResponse.HouseInfo item) {
        // Builds one styled TextView per named tag and appends it to the layout. Tags are added
        // only while the layout holds fewer children than there are tags, so an empty layout
        // receives every named tag. getDisplayTag() is read on every step and must not be null.
        if (hottag_layout.getChildCount() < item.getDisplayTag().size()) {
            for (int i = 0; i < item.getDisplayTag().size(); i++) {
                TextView text = new TextView(context);
                // Id is the tag's position in the list, so tags with empty names leave gaps; for
                // tags [A, empty, B] the views get ids 0 and 2.
                text.setId(i);
                if (!TextUtils.isEmpty(item.getDisplayTag().get(i)
                        .getTagName())) {
                    text.setText(item.getDisplayTag().get(i)
                            .getTagName());
                    text.setTextSize(12);
                    // Padding comes from dimension resources and is truncated to whole pixels.
                    int px = (int) context.getResources()
                            .getDimension(R.dimen.horizontal_5);
                    int py = (int) context.getResources()
                            .getDimension(R.dimen.vertical_2);
                    text.setPadding(px, py, px, py);
                    // Red fill is a placeholder that the bitmap background below replaces.
                    text.setBackgroundColor(Color.RED);
                    // Text colour is CreateBitmapImage.getColor applied to the tag style.
                    // Color.parseColor throws IllegalArgumentException on text it cannot read,
                    // which ends the loop and reaches the handler's catch.
                    text.setTextColor(Color.parseColor(CreateBitmapImage.getColor(item.getDisplayTag().get(i)
                            .getTagStyle())));
                    // Background bitmap is built from the configured TextView and the tag style,
                    // so text, size and padding must be set before this call.
                    Bitmap bitmap = CreateBitmapImage
                            .getInstance()
                            .getBitmap(text,
                                    item.getDisplayTag().get(i)
                                            .getTagStyle());
                    Drawable drawable = new BitmapDrawable(bitmap);
                    text.setBackgroundDrawable(drawable);
                    // Layout parameters are passed to PredicateLayoutSSS with the values 2 and 0
                    // as they stand.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            2, 0);
                    hottag_layout.addView(text, params);
                }
            }
        }
    }

    //二手房（其他城市）标签
    private void setTagScoreFX(PredicateLayoutSSS hottag_layout, HouseSecondInfoResponse.Data.HouseInfo item) {
        // Same steps and child-count rule as setTagScore, applied to the other-city house type.
        if (hottag_layout.getChildCount() < item.getDisplayTag().size()) {
            for (int i = 0; i < item.getDisplayTag().size(); i++) {
                TextView text = new TextView(context);
                text.setId(i);
                if (!TextUtils.isEmpty(item.getDisplayTag().get(i)
                        .getTagName())) {
                    text
                            .setText(item.getDisplayTag().get(i)
                                    .getTagName());
                    text.setTextSize(12);
                    int px = (int) context.getResources()
                            .getDimension(R.dimen.horizontal_5);
                    int py = (int) context.getResources()
                            .getDimension(R.dimen.vertical_2);
                    text.setPadding(px, py, px, py);
                    text.setBackgroundColor(Color.RED);
                    text.setTextColor(Color.parseColor(CreateBitmapImage.getColor(item.getDisplayTag().get(i)
                            .getTagStyle())));
                    Bitmap bitmap = CreateBitmapImage
                            .getInstance()
                            .getBitmap(text,
                                    item.getDisplayTag().get(i)
                                            .getTagStyle());
                    Drawable drawable = new BitmapDrawable(bitmap);
                    text.setBackgroundDrawable(drawable);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            2, 0);
                    hottag_layout.addView(text, params);
                }
            }
        }
    }

    //租房标签
    private void setTagRent(PredicateLayoutSSS hottag_layout, RentInfoResponse.HouseRentInfo item) {
        // Rent tags: every tag is added, including empty names, with no child-count check, so a
        // second call adds the tags again. The text size is left at its default.
        if (!ListUtil.isEmpty(item.getHouseRentTagList())) {
            for (int i = 0; i < item.getHouseRentTagList().size(); i++) {
                TextView text = new TextView(context);
                text.setId(i);
                text.setText(item.getHouseRentTagList().get(i).getTagName());
                int px = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int py = (int) context.getResources().getDimension(R.dimen.vertical_2);
                text.setPadding(px, py, px, py);
                text.setBackgroundColor(Color.RED);
                // Here the tag style is parsed directly as a colour, without
                // CreateBitmapImage.getColor; text parseColor cannot read throws
                // IllegalArgumentException.
                text.setTextColor(Color.parseColor(item.getHouseRentTagList().get(i).getTagStyle()));
                Bitmap bitmap = CreateBitmapImage.getInstance().getBitmap(text, item.getHouseRentTagList().get(i).getTagStyle());
                Drawable drawable = new BitmapDrawable(bitmap);
                text.setBackgroundDrawable(drawable);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
                hottag_layout.addView(text, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every branch reads fields set by the response handlers, so before
        // a response arrives the extras carry null values.
        switch (v.getId()) {
            case R.id.duibi_title1:
                // In Beijing, index 1 opens HouseInfoActivity with the picture and logs the buy
                // event; the villa index opens the same screen with no event; any other index
                // opens RentInfoActivity. Other cities always open FX_HouseInfoSecondActivity.
                // Every case passes the house code as stageId.
                Intent intent = new Intent();
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {//北京二手房、租房详情
                    if (index == 1) {
                        toYMCustomEvent(context, "HouseContrastOfHouseTitleClickedForBuyHouse");
                        intent.setClass(context, HouseInfoActivity.class);
                        intent.putExtra("house_pic", pic1);
                    } else if (isVilla()){//北京别墅
                        intent.setClass(context, HouseInfoActivity.class);
                        intent.putExtra("house_pic", pic1);
                    } else {
                        toYMCustomEvent(context, "HouseContrastOfHouseTitleClickedForRentHouse");
                        intent.setClass(context, RentInfoActivity.class);
                    }
                } else {//其他城市二手房详情跳转
                    intent.setClass(context, FX_HouseInfoSecondActivity.class);
                }
                intent.putExtra("stageId", hasecode1);
                startActivity(intent);
                break;
            case R.id.duibi_title2:
                // Same routing for column 2, using pic2 and hasecode2.
                Intent intent2 = new Intent();
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {//北京二手房、租房详情
                    if (index == 1) {
                        toYMCustomEvent(context, "HouseContrastOfHouseTitleClickedForBuyHouse");
                        intent2.setClass(context, HouseInfoActivity.class);
                        intent2.putExtra("house_pic", pic2);
                    } else if (isVilla()) {//北京别墅
                        intent2.setClass(context, HouseInfoActivity.class);
                        intent2.putExtra("house_pic", pic2);
                    } else {
                        toYMCustomEvent(context, "HouseContrastOfHouseTitleClickedForRentHouse");
                        intent2.setClass(context, RentInfoActivity.class);
                    }
                } else {//其他城市二手房详情跳转
                    intent2.setClass(context, FX_HouseInfoSecondActivity.class);
                }
                intent2.putExtra("stageId", hasecode2);
                startActivity(intent2);
                break;
            case R.id.duibi_name1:
                // An analytics event is logged for index 1 or any non-villa index. The target
                // screen depends only on the city and receives the community id saved by the
                // handler.
                if (index == 1) {
                    toYMCustomEvent(context, "HouseContrastOfCommunityNameClickedForBuyHouse");
                } else if (!isVilla()){
                    toYMCustomEvent(context, "HouseContrastOfCommunityNameClickedForRentHouse");
                }

                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {//北京小区跳转
                    startActivity(new Intent(context, BJ_CommunityInfoActivity.class)
                            .putExtra("communityID", cummunity1));
                } else {//其他城市小区跳转
                    startActivity(new Intent(context, FX_CommunityInfoActivity.class)
                            .putExtra("communityID", cummunity1));
                }
                break;
            case R.id.duibi_name2:
                if (index == 1) {
                    toYMCustomEvent(context, "HouseContrastOfCommunityNameClickedForBuyHouse");
                } else if (!isVilla()){
                    toYMCustomEvent(context, "HouseContrastOfCommunityNameClickedForRentHouse");
                }

                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    startActivity(new Intent(context, BJ_CommunityInfoActivity.class)
                            .putExtra("communityID", cummunity2));
                } else {
                    startActivity(new Intent(context, FX_CommunityInfoActivity.class)
                            .putExtra("communityID", cummunity2));
                }
                break;
            case R.id.duibi_consultant_icon1:
            case R.id.duibi_consultant_name1: //顾问详情
                // For column 1 the event is logged only in Beijing, decided by comparing the city
                // value rather than the city code.
                if (index == 1) {
                    if (Constants.BJ_CODE_VALUE.equals(Constants.CITY_VALUE_CURRENT)) {//北京
                        toYMCustomEvent(context, "HouseContrastOfBrokerHeaderOrNameClickedForBuyHouse");
                    }
                } else if (!isVilla()){
                    if (Constants.BJ_CODE_VALUE.equals(Constants.CITY_VALUE_CURRENT)) {//北京
                        toYMCustomEvent(context, "HouseContrastOfBrokerHeaderOrNameClickedForRentHouse");
                    }
                }
                // Without a broker id nothing opens; this happens when the listing's response gave
                // no broker.
                if (TextUtils.isEmpty(brokerId1)) return;
                Intent intent4 = new Intent();
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {//北京顾问
                    intent4.setClass(context, ConsultantInfoActivity.class);
                } else {
                    intent4.setClass(context, FX_ConsultantInfoActivity.class);
                }
                intent4.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
                intent4.putExtra("AreaValue", Constants.CITY_VALUE_CURRENT);
                // "I=" is removed before the id is passed as BorkerID; I=123 becomes 123.
                intent4.putExtra("BorkerID", brokerId1.replace("I=", ""));
                startActivity(intent4);
                break;
            case R.id.duibi_consultant_icon2:
            case R.id.duibi_consultant_name2: //顾问详情
                // For column 2 the event is logged in every city, as long as the index is 1 or not
                // the villa value.
                if (index == 1) {
                    toYMCustomEvent(context, "HouseContrastOfBrokerHeaderOrNameClickedForBuyHouse");
                } else if (!isVilla()){
                    toYMCustomEvent(context, "HouseContrastOfBrokerHeaderOrNameClickedForRentHouse");
                }
                if (TextUtils.isEmpty(brokerId2)) return;
                Intent intent3 = new Intent();
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {//北京顾问
                    intent3.setClass(context, ConsultantInfoActivity.class);
                    // In Beijing brokerId2 is passed unchanged; other cities strip "I=" from it as
                    // column 1 does.
                    intent3.putExtra("BorkerID", brokerId2);
                } else {
                    intent3.setClass(context, FX_ConsultantInfoActivity.class);
                    intent3.putExtra("BorkerID", brokerId2.replace("I=", ""));
                }
                intent3.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
                intent3.putExtra("AreaValue", Constants.CITY_VALUE_CURRENT);
                startActivity(intent3);
                break;
            case R.id.duibi_consultant_tel1://拨打电话
                try {
                    // Phone taps log the FZ_CODE event in that city and the other event in every
                    // other city, then dial the shown text.
                    if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        toYMCustomEvent(context, "FZHousingDetailSadviserHousingComparisonBrokerPhoneCount");
                    } else {
                        toYMCustomEvent(context, "XMHousingDetailSadviserHousingComparisonBrokerPhoneCount");
                    }
                    // getText() is cast to String, and a non-String CharSequence throws
                    // ClassCastException, which the catch prints. The number is kept in telStr so
                    // the phone-permission callback can reuse it.
                    telStr = (String) duibi_consultant_tel1.getText();
                    phoneTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.duibi_consultant_tel2://拨打电话
                try {
                    if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        toYMCustomEvent(context, "FZHousingDetailSadviserHousingComparisonBrokerPhoneCount");
                    } else {
                        toYMCustomEvent(context, "XMHousingDetailSadviserHousingComparisonBrokerPhoneCount");
                    }
                    telStr = (String) duibi_consultant_tel2.getText();
                    phoneTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_vr_take_look_1: //房源对比VR带看模块
                // vrClickPos remembers the column, so the permission or activity result can resume
                // the same VR launch.
                vrClickPos = 1;
                // With microphone permission already granted the VR screen opens at once.
                // Otherwise the request result arrives in onRequestPermissionsResult under
                // RC_RECORD_AUDIO_PERM.
                if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    toWebVr1();
                } else {
                    EasyPermission.requestPermissions(context, Constants.RC_RECORD_AUDIO_PERM, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case R.id.layout_vr_take_look_2: //房源对比VR带看模块
                // Same steps for column 2; a later tap on either button overwrites vrClickPos.
                vrClickPos = 2;
                if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    toWebVr2();
                } else {
                    EasyPermission.requestPermissions(context, Constants.RC_RECORD_AUDIO_PERM, Manifest.permission.RECORD_AUDIO);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否是二手房或者别墅
     * @return
     */
    private boolean isSecondOrVilla() {
        // True for index 1 or the villa value; initView uses it to choose the Beijing second-hand
        // request over the rent one.
        return index == 1 || index == Constants.INDEX_BJ_VILLA_VALUE;
    }

    /**
     * 判断是否是别墅
     * @return
     */
    private boolean isVilla() {
        // Villa listings share the second-hand request, but their title, community and broker taps
        // log no analytics events in onClick.
        return index == Constants.INDEX_BJ_VILLA_VALUE;
    }

    private void phoneTask() {
        // Single step kept separate from the click handler; it only opens the phone dialog.
        toCallPhone();
    }

    /**
     * Last phone text tapped, shared between onClick and the RC_CALL_PHONE permission result.
     */
    private String telStr;

    private void toCallPhone() {
        // SystemUtils.showPhoneDialog receives telStr for both of its string arguments.
        SystemUtils.showPhoneDialog(context, telStr, telStr);
    }

    /**
     * Stays 0 until a VR button is tapped, then holds 1 or 2. The result callbacks do nothing
     * while it is 0.
     */
    private int vrClickPos;

    /**
     * VR fields are set only by the two second-hand handlers, so after a rent comparison they are
     * still null.
     */
    private String vrHouseUrl1;
    private String vrHouseUrl2;
    private String vrId1;
    private String vrId2;
    private String vrHouseTitle1;
    private String vrHouseTitle2;

    /**
     * VR buttons, wired to onClick in initView and configured by VrHandler in the sale handlers.
     */
    private TextView vr_take_look_1;
    private TextView vr_take_look_2;

    private void toWebVr1() {
        // Logs the click, then passes the column-1 URL, house code, broker id, VR id, title, an
        // empty string and the city code to VrHandler.
        clickStatistics();
        VrHandler.get().startWebVrTakeLook(context, vrHouseUrl1, hasecode1,
                brokerId1, vrId1, vrHouseTitle1, "", Constants.CITY_CODE_CURRENT);
    }

    private void toWebVr2() {
        // Column-2 counterpart of toWebVr1, reading the second set of saved fields.
        clickStatistics();
        VrHandler.get().startWebVrTakeLook(context, vrHouseUrl2, hasecode2,
                brokerId2, vrId2, vrHouseTitle2, "", Constants.CITY_CODE_CURRENT);
    }

    private void clickStatistics() {
        // Event key is the current city code followed by a fixed suffix, so each city counts
        // separately.
        BaseActivity.toYMCustomEvent(context, Constants.CITY_CODE_CURRENT + "VRButtonOfContrastPageClicked");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 27 replays the VR launch for the column in vrClickPos; any other result code
        // does nothing here.
        if (resultCode == 27) {
            switch (vrClickPos) {
                case 1: //房源对比VR带看模块
                    toWebVr1();
                    break;
                case 2: //房源对比VR带看模块
                    toWebVr2();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Phone permission results go to EasyPermission together with telStr, so the pending call
        // can continue. The microphone result either resumes the VR launch for vrClickPos or, when
        // denied, shows the audio-permission tip.
        switch (requestCode) {
            case SystemUtils.RC_CALL_PHONE://拨打电话
                EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context, telStr);
                break;
            case Constants.RC_RECORD_AUDIO_PERM:
                if (EasyPermission.isPermissionGranted(grantResults)) {
                    switch (vrClickPos) {
                        case 1:
                            toWebVr1();
                            break;
                        case 2:
                            toWebVr2();
                            break;
                    }
                } else {
                    EasyPermission.showRequestPermissionsTip(context, getString(R.string.text_audio_permission), permissions);
                }
                break;
        }
    }
}

/*
 * Shows a Baidu map of stores: it fetches the store list, puts a name marker on each store inside
 * the visible area, and lets the user pick a store by tapping a marker or searching by address.
 * initView wires up the views, the map and the location client, then requests the stores; that
 * request's callback starts location, and each location fix centers the map the first time and,
 * one second later, adds markers. Most updates run when a map movement ends: newly visible stores
 * get markers, a pending search selection is completed, and the store popup is hidden unless a
 * marker tap caused the move. Each marker's title holds its store's index in the sorted store
 * list, and add_mark, add_region and select_marker rely on this to swap normal and selected
 * markers. Location permission, the GPS settings dialog and returns from settings are tied
 * together through mActionType and mNeedShowGPSDialogForMap so that location is requested again.
 */
package com.galveto.maitian.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.adapter.StoreSearchResultAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetStoreRegionResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.URISyntaxException;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class StoreActivity extends HFBaseActivity {
    private BitmapDescriptor bitmapDescriptor;

    RelativeLayout pop_store;// 底部地图弹窗
    ImageView pop_store_iv;
    TextView pop_store_name_tv;
    TextView pop_store_address_tv;
    TextView pop_store_distance_tv;
    RelativeLayout pop_store_gowhere_rl, pop_store_phone_rl;

    LinearLayout storeTitleLl;
    EditText storeSearchEt;
    ImageView storeDeleteIv;
    ImageView storeBackIv;
    RelativeLayout storeRl;


    /**
     * 文字绘图按钮
     */
    TextView btnMap;
    TextView btnMapSelect;
    LatLng current;

    /**
     * 回到定位点按钮
     */
    Button storeMylocationBt;

    /**
     * 搜索结果容器
     */
    LinearLayout storeSearchResultLl;

    /**
     * 搜索结果
     */
    ListView storeSearchResultLv;

    /**
     * 关键字搜索结果Adapter
     */
    StoreSearchResultAdapter keyResultAdapter;

    /**
     * Map corners last worked out by hasStore or setlatestStore: the north-east one comes from the
     * view's top-right point and the south-west one from its bottom-left point.
     */
    LatLng ne;
    LatLng sw;
    /**
     * Shared by both marker builders, which replace it on each call, and reused by setLocationIcon
     * if it is already set.
     */
    private MarkerOptions markerOptions;
    private boolean isMarkClick = false; //表示点击标记后不触发关闭事件

    /**
     * 地图容器
     */
    TextureMapView bTMapStore = null;
    /**
     * 地图容器 控制器
     */
    BaiduMap bMap = null;
    /**
     * One-shot locator: the listener stops it after each fix, so requestLoc has to start it again
     * to get a new position.
     */
    LocationClient mLocClient;
    MyLocationListenner myListener = new MyLocationListenner();
    /**
     * 标记点
     */
    Marker mark_location;

    /**
     * Marker drawn with the selected style; its title is the store's index in stroeRegionList,
     * used to put the normal marker back.
     */
    Marker select_marker;

    /**
     * 是否为首次定位
     */
    boolean isFirstLoc = true;
    /**
     * 是否有数据
     */
    boolean hasData = false;

    /**
     * 是否在中国
     */
    boolean isInChina = false;


    /**
     * Keeps a reference to every normal-style marker bitmap made by displayInfoWindow.
     */
    List<BitmapDescriptor> list_descript = new ArrayList<BitmapDescriptor>();
    /**
     * Stores that already have a marker on the map, so setlatestStore never adds a second marker
     * for the same store.
     */
    List<GetStoreRegionResponse.StoreRegion> add_region = new ArrayList<GetStoreRegionResponse.StoreRegion>();
    /**
     * Store markers now on the map, normal or selected; an entry is removed whenever its marker is
     * swapped for the other style.
     */
    List<Marker> add_mark = new ArrayList<Marker>();

    /**
     * Position used for distances, routes and the my-location marker; it falls back to fixed
     * default coordinates when the first fix fails.
     */
    double myLatitude;
    double myLongitude;

    /**
     * Store whose selected marker is showing; the marker tap handler compares against it to tell a
     * new selection from a repeat tap.
     */
    GetStoreRegionResponse.StoreRegion select_region;
    /**
     * 是否已添加本机定位标记
     */
    boolean isAddMyLocation = false;
    /**
     * 门店列表集合
     */
    List<GetStoreRegionResponse.StoreRegion> stroeRegionList;


    /**
     * Chinese-locale collator, so store addresses are sorted by Chinese collation order and not by
     * raw character codes.
     */
    Collator collator = Collator.getInstance(Locale.CHINA);

    /**
     * Store picked from the search results; it waits here until the map finishes moving and
     * setScreenPoint selects it.
     */
    GetStoreRegionResponse.StoreRegion keyItemClickRegion;

    /**
     * 是否是搜索结果项点击操作
     */
    boolean isKeyItemClick = false;


    /**
     * Set by each location fix: true only when the fix succeeded and its city contains the current
     * city name; it decides whether the my-location marker and button appear.
     */
    boolean isShowMylocation = true;

    /**
     * True when the last fix was accepted; otherwise the popup shows 0.0km and the route button
     * only shows an error toast.
     */
    boolean isSuccessLocation = false;

    @Override
    public int layoutResID() {
        return R.layout.activity_store;
    }

    @Override
    public void initView() {
        // Popup views for the tapped store; showPopStore fills them in and rebinds their click
        // handlers.
        pop_store = (RelativeLayout) findViewById(R.id.pop_store);
        pop_store_iv = (ImageView) findViewById(R.id.pop_store_iv);
        pop_store_name_tv = (TextView) findViewById(R.id.pop_store_name_tv);
        pop_store_address_tv = (TextView) findViewById(R.id.pop_store_address_tv);
        pop_store_distance_tv = (TextView) findViewById(R.id.pop_store_distance_tv);
        pop_store_gowhere_rl = (RelativeLayout) findViewById(R.id.pop_store_gowhere_rl);
        pop_store_phone_rl = (RelativeLayout) findViewById(R.id.pop_store_phone_rl);

        storeRl = (RelativeLayout) findViewById(R.id.store_rl);

        // The base title bar is hidden because this layout has its own search bar and back button.
        title_rl.setVisibility(View.GONE);
        storeTitleLl = (LinearLayout) findViewById(R.id.store_title_tip_ll);
        storeDeleteIv = (ImageView) findViewById(R.id.store_delete_iv);

        storeBackIv = (ImageView) findViewById(R.id.store_back_iv);
        storeSearchEt = (EditText) findViewById(R.id.store_search_et);
        storeSearchEt.addTextChangedListener(new TextKeyChange());
        // Hides the title tip while the search box has focus and shows it again when focus leaves,
        // which closeSearch triggers by moving focus to storeRl.
        storeSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    storeTitleLl.setVisibility(View.INVISIBLE);
                } else {
                    storeTitleLl.setVisibility(View.VISIBLE);
                }
            }
        });

        storeDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeSearchEt.setText("");
            }
        });

        storeSearchEt.setOnKeyListener(new View.OnKeyListener() {
            //重写onKey方法,i=按键码
            @Override
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                // Enter picks the first row now in the search results and moves the map there;
                // setScreenPoint then selects it when the move ends. Returning false lets the key
                // event carry on as usual.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtil.hideSoftInput(context);

                    hideKeySearchResult();

                    try {
                        boolean isPass = storeSearchEt.getText().length() > 0;
                        if (isPass) {

                            if (keyResultAdapter != null && keyResultAdapter.getCount() > 0) {
                                isKeyItemClick = true;
                                keyItemClickRegion = keyResultAdapter.getItem(0);

                                // Ordinate is read as latitude and abscissa as longitude, here and
                                // everywhere a store position is parsed.
                                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(keyItemClickRegion.getOrdinate()), Double.parseDouble(keyItemClickRegion.getAbscissa())));
                                bMap.animateMapStatus(update);
                            } else {
                                showToast(R.string.store_no_search_tip);
                            }
                        } else {
                            showToast(R.string.store_et_no_key);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        });
        storeBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        storeMylocationBt = (Button) findViewById(R.id.store_mylocation_bt);
        storeSearchResultLl = (LinearLayout) findViewById(R.id.store_search_result_ll);
        storeSearchResultLv = (ListView) findViewById(R.id.store_search_result_lv);

        bTMapStore = (TextureMapView) findViewById(R.id.bTMapStore);
        bMap = bTMapStore.getMap();
        // Lets the user zoom between 10.17 and 20; the start zoom of about 16.07 lies inside that
        // range.
        bMap.setMaxAndMinZoomLevel(20, 10.17f);

        MapStatus status = new MapStatus.Builder().zoom(16.0673F).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(status);
        bMap.setMapStatus(u);

        keyResultAdapter = new StoreSearchResultAdapter(context);
        storeSearchResultLv.setAdapter(keyResultAdapter);
        storeSearchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtil.hideSoftInput(context);
                hideKeySearchResult();
                // Same path as Enter, except the row the user tapped is used instead of the first
                // row.
                isKeyItemClick = true;
                keyItemClickRegion = keyResultAdapter.getItem(position);
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(keyItemClickRegion.getOrdinate()), Double.parseDouble(keyItemClickRegion.getAbscissa())));
                bMap.animateMapStatus(update);
            }
        });

        // 隐藏缩放控件
        bTMapStore.showZoomControls(false);

        try {
            // 开启定位
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // 设置坐标为百度经纬度
            option.setCoorType("bd09ll");
            // 需要地址信息
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            mLocClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Store loading starts here; location only starts when this request finishes, whether it
        // succeeds or fails.
        getHouseSecondRegion();

        bMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // The my-location marker has the title "index" and is ignored; every other
                    // title is parsed as a store index.
                    if (!marker.getTitle().equals("index")) {
                        // Tells the next map-move end not to hide the popup, because showPopStore
                        // below moves the map itself.
                        isMarkClick = true;
                        KeyboardUtil.hideSoftInput(context);
                        // 获取点所对应的门店
                        int position = Integer.parseInt(marker.getTitle());
                        // 当前点坐标
                        GetStoreRegionResponse.StoreRegion cp = stroeRegionList.get(position);
                        // 判断是否与上次选中的门店相同
                        if (select_region != cp) {
                            // 取消上一次的选中效果
                            if (select_marker != null) {
                                // Puts the previous selection back as a normal marker with the
                                // same index title, so only one store at a time looks selected.
                                int select_postion = Integer.parseInt(select_marker.getTitle());
                                add_mark.remove(select_marker);
                                select_marker.remove();
                                add_mark.add(displayInfoWindow(stroeRegionList.get(select_postion), "" + select_postion));

                            }
                            // The tapped normal marker is removed and a selected-style marker is
                            // drawn at the same spot with the same title.
                            add_mark.remove(marker);
                            marker.remove();

                            // 记录本次点击的坐标
                            select_region = cp;

                            select_marker = displayInfoWindowSelect(select_region, "" + position);
                            add_mark.add(select_marker);
                            // 添加点击地址信息弹出框
                            showPopStore(cp);
                        } else {
                            // Tapping the already selected store only shows the popup again and
                            // moves the map to it, with no marker redraw.
                            showPopStore(cp);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 因为有触发关闭事件，所以选择为true，不让百度默认弹出信息框
                return true;
            }
        });

        bMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus status) {

                // All map updates after a move run here on the UI thread, whether the move came
                // from a drag, a search pick or a marker tap.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 滚动结束后添加需要现实的标记
                        if (isMarkClick) {
                            isMarkClick = false;
                        } else
                            pop_store.setVisibility(View.GONE);
                        try {
                            // A zoom below 10 is reset to 10 and the rest is skipped; the zoom
                            // change raises another finish event, which then runs the normal path.
                            if (status.zoom < 10) {
                                MapStatus status = new MapStatus.Builder().zoom(10).build();
                                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(status);
                                bMap.setMapStatus(u);
                                return;
                            }

                            // 如果没搜到数据
                            if (!isFirstLoc) {
                                boolean isHas = hasStore();
                                if (!isHas) {
                                    ToastUtil.show(StoreActivity.this, R.string.store_no_tip);
                                }


                            }

                            // 如果是在中国
                            if (isInChina && !isAddMyLocation) {
                                isAddMyLocation = true;
                                // 添加定位到本机

                                setLocationIcon(myLatitude, myLongitude);
                            }

                            // Adds markers for newly visible stores and completes any pending
                            // search selection.
                            setScreenPoint();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        storeMylocationBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isInChina is only set by the first location fix, so before any fix this button
                // just shows an error toast.
                if (isInChina) {
                    LatLng p = new LatLng(myLatitude, myLongitude);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(p);
                    bMap.animateMapStatus(update);
                } else {
                    showToast(getString(R.string.location_error));
                }
            }
        });

        // When the permission request returns true, the GPS settings dialog is allowed to open
        // once a location fix fails.
        if(EasyPermission.requestPermissions(this, 103, Constants.LOCATION_PERM)){
            mNeedShowGPSDialogForMap = true;
        }

    }

    /**
     * Fetches all stores, sorts them by address and draws the ones that are visible. Location is
     * started in both callbacks, so centering and marker drawing wait for this request.
     */
    private void getHouseSecondRegion() {
        APIClient.getStoreRegion(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (mLocClient != null){
                    mLocClient.start();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Location starts whatever the store result is, so the map can center on the user.
                if(mLocClient != null){
                    mLocClient.start();
                }
                GetStoreRegionResponse result = new Gson().fromJson(s, GetStoreRegionResponse.class);
                // Sorting must happen before any marker is drawn, because marker titles store
                // positions in this sorted list.
                if (result.isSuccess()) {
                    List<GetStoreRegionResponse.StoreRegion> ls = result.getData();
                    stroeRegionList = ls;
                    Collections.sort(stroeRegionList, new Comparator<GetStoreRegionResponse.StoreRegion>() {
                        @Override
                        public int compare(GetStoreRegionResponse.StoreRegion storeRegion, GetStoreRegionResponse.StoreRegion t1) {
                            return collator.compare(storeRegion.getAddress(), t1.getAddress());
                        }
                    });
                    // Markers are drawn only when the list has entries; with an empty list nothing
                    // is drawn and hasData stays false.
                    if (!ListUtil.isEmpty(ls)) {
                        hasData = true;
                        setScreenPoint();
                    }


                }
            }
        });
    }

    /**
     * 添加文字标记
     */
    private Marker displayInfoWindow(GetStoreRegionResponse.StoreRegion region, String index) {
        // One TextView is reused for every normal marker: its text is set and then captured as a
        // bitmap, so each marker keeps its own name image. The title passed in should be the
        // store's index in stroeRegionList.
        if (btnMap == null) {
            btnMap = new TextView(context);
            btnMap.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            btnMap.setGravity(Gravity.CENTER);
            btnMap.setBackgroundResource(R.drawable.bg_map_new);
            btnMap.setTextColor(getResCoclor(R.color.tab_red));
            btnMap.setTextSize(14);
        }
        btnMap.setText(region.getName());
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(btnMap);
        markerOptions = new MarkerOptions();
        LatLng cp = new LatLng(Double
                .parseDouble(region.getOrdinate()), Double
                .parseDouble(region.getAbscissa()));

        // Returns null without adding an overlay when no bitmap could be made from the view.
        if (descriptor != null) {
            list_descript.add(descriptor);
            markerOptions.position(cp).icon(descriptor)
                    .zIndex(5).title(index);
        } else {
            return null;
        }
        return (Marker) (bMap.addOverlay(markerOptions));
    }

    /**
     * 添加选中效果
     *
     * @param region
     * @param index
     */
    private Marker displayInfoWindowSelect(GetStoreRegionResponse.StoreRegion region, String index) {
        // Same as displayInfoWindow but with the selected background and white text; these bitmaps
        // are not added to list_descript.
        if (btnMapSelect == null) {
            btnMapSelect = new TextView(context);
            btnMapSelect.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            btnMapSelect.setGravity(Gravity.CENTER);
            btnMapSelect.setBackgroundResource(R.drawable.bg_map_select_new);
            btnMapSelect.setTextColor(getResCoclor(R.color.white));
            btnMapSelect.setTextSize(14);
        }
        btnMapSelect.setText(region.getName());
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(btnMapSelect);
        markerOptions = new MarkerOptions();
        LatLng cp = new LatLng(Double
                .parseDouble(region.getOrdinate()), Double
                .parseDouble(region.getAbscissa()));
        if (descriptor != null) {
            markerOptions.position(cp).icon(descriptor)
                    .zIndex(5).title(index);
        } else {
            return null;
        }
        return (Marker) (bMap.addOverlay(markerOptions));
    }

    /**
     * 判断区域内存在标签
     */
    boolean hasStore() {
        // Returns true when at least one store lies inside the map's visible area. Example: with
        // sw at (39.90, 116.38) and ne at (39.93, 116.42), a store at (39.91, 116.40) counts.
        // Returns false when the map, projection or list is not ready, or when parsing fails.
        try {
            boolean hasStore = false;

            if (bTMapStore != null && stroeRegionList != null && bMap != null && bMap.getProjection() != null) {
                // 屏幕显示地图的范围
                int bottomY = bTMapStore.getBottom();
                int topY = bTMapStore.getTop();
                int rightX = bTMapStore.getRight();
                int leftX = bTMapStore.getLeft();
                ne = bMap.getProjection().fromScreenLocation(new Point(rightX, topY));
                sw = bMap.getProjection().fromScreenLocation(new Point(leftX, bottomY));

                int cntStroe = 0;
                for (int i = 0; i < stroeRegionList.size(); i++) {
                    double lat = Double.parseDouble(stroeRegionList.get(i).getOrdinate());
                    double lon = Double.parseDouble(stroeRegionList.get(i).getAbscissa());
                    if (lon >= sw.longitude && lon <= ne.longitude && lat >= sw.latitude
                            && lat <= ne.latitude) {
                        cntStroe++;

                    }
                }

                if (cntStroe == 0) {
                    hasStore = false;

                } else {
                    hasStore = true;
                }
            }

            return hasStore;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Adds a normal marker for each store that has none yet and lies inside the visible area.
     * Markers are never removed when the map moves away, so panning only adds to add_mark and
     * add_region.
     */
    void setlatestStore() {
        try {
            if (bTMapStore != null && bMap != null && bMap.getProjection() != null) {
                // 屏幕显示地图的范围
                int bottomY = bTMapStore.getBottom();
                int topY = bTMapStore.getTop();
                int rightX = bTMapStore.getRight();
                int leftX = bTMapStore.getLeft();
                ne = bMap.getProjection().fromScreenLocation(new Point(rightX, topY));
                sw = bMap.getProjection().fromScreenLocation(new Point(leftX, bottomY));

                if (stroeRegionList == null) {
                    return;
                }
                // 判断未添加的点是否在地图可见范围内，在则添加
                for (int i = 0; i < stroeRegionList.size(); i++) {
                    boolean hasPoint = add_region.contains(stroeRegionList.get(i));
                    if (!hasPoint) {
                        double lat = Double.parseDouble(stroeRegionList.get(i).getOrdinate());
                        double lon = Double.parseDouble(stroeRegionList.get(i).getAbscissa());
                        // 如果在指定范围内
                        if (lon >= sw.longitude && lon <= ne.longitude && lat >= sw.latitude
                                && lat <= ne.latitude) {
                            // The title is the loop index i, so the marker points back to this
                            // store's position in the sorted list.
                            add_mark.add(displayInfoWindow(stroeRegionList.get(i), "" + i));
                            add_region.add(stroeRegionList.get(i));
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加定位按钮
     */
    public void setLocationIcon(final double lat, final double lon) {
        // With isShowMylocation false, the my-location button is hidden and no marker is drawn.
        if (isShowMylocation) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    storeMylocationBt.setVisibility(View.VISIBLE);
                }
            });


            try {
                // Any older my-location marker is removed first, so at most one exists.
                if (mark_location != null) {
                    mark_location.remove();
                }
                // 添加标记
                View v = inflater.inflate(R.layout.layout_map_text, null);
                TextView marker_text = (TextView) v.findViewById(R.id.map_text);
                marker_text.setGravity(Gravity.CENTER);
                marker_text.setText(getString(R.string.baidu_my_location));
                LatLng cp = new LatLng(lat, lon);
                bitmapDescriptor = BitmapDescriptorFactory.fromView(v);
                if (markerOptions == null) {
                    markerOptions = new MarkerOptions();
                }
                // The title "index" makes the marker tap handler skip this marker.
                markerOptions.position(cp).icon(bitmapDescriptor)
                        .zIndex(5).title("index");
                mark_location = (Marker) (bMap
                        .addOverlay(markerOptions));
                // Raised above the store markers, which use the same zIndex.
                mark_location.setToTop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    storeMylocationBt.setVisibility(View.GONE);

                }
            });


        }
    }


    /**
     * Fills the popup for a store, moves the map to it, and rebinds the call and route buttons to
     * this store. Names over 10 characters are cut to their first 9 plus an ellipsis, so a
     * 12-character name shows 9 characters and "...".
     */
    void showPopStore(GetStoreRegionResponse.StoreRegion store) {

        String name = store.getName();
        if (!android.text.TextUtils.isEmpty(name)) {
            if (name.length() > 10) {
                pop_store_name_tv.setText(name.substring(0, 9) + "...");
            } else {
                pop_store_name_tv.setText(name);
            }
        }
        pop_store_address_tv.setText(store.getAddress());

        // The user's position is captured now, so the route button uses the position from when the
        // popup opened.
        LatLng cp = new LatLng(myLatitude, myLongitude);
        LatLng cp2 = new LatLng(Double
                .parseDouble(store.getOrdinate()), Double
                .parseDouble(store.getAbscissa()));
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(cp2);
        bMap.animateMapStatus(update);
        double distance = SystemUtils.getDistance(cp, cp2);
        if (isSuccessLocation) {
            DecimalFormat decimalFormat = new DecimalFormat("######0.0"); //保留一位小数
            // Metres are turned into kilometres with one decimal: a 2360 m distance shows as
            // "2.4km".
            String p = decimalFormat.format(distance / (double) 1000); //format 返回的是字符串
            pop_store_distance_tv.setText(p + "km");
        } else {
            pop_store_distance_tv.setText("0.0km");
        }

        // The handlers are replaced on each call, so they always act on the store shown last.
        pop_store_phone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneTask(store.getPhone());
            }
        });


        pop_store_gowhere_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSuccessLocation) {
                    if (isInChina) {
                        startRoutePlanDriving(cp, cp2, store.getName());
                    } else {
                        showToast(getString(R.string.location_error));
                    }
                } else {
                    showToast(getString(R.string.location_error));
                }

            }
        });

        pop_store.setVisibility(View.VISIBLE);
    }

    /**
     * Number from the last call attempt, kept so it can be called again once the phone permission
     * (request code 100) is granted.
     */
    private String phoneNum = "";

    /**
     * Uses the store's own number when it has one; otherwise it offers the fixed city numbers from
     * Constants.
     */
    private void phoneTask(String telNum) {
        this.phoneNum = telNum;
        if (!TextUtils.isEmpty(telNum)) {
            SystemUtils.showPhoneDialog(this, telNum, telNum);
        } else {
            SystemUtils.showPhoneDialog(this, Constants.CITY_PHONE_CURRENT, Constants.CITY_PHONE_CURRENT, Constants.YM_HOME_FREGMENT_TEL);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The map view's lifecycle calls follow the activity's lifecycle.
        if (bTMapStore != null) {
            bTMapStore.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bTMapStore != null) {
            bTMapStore.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            // Location stops before the map is destroyed; after that bTMapStore is null, so any
            // later fix is treated as failed.
            mLocClient.stop();
        }
        if (bTMapStore != null) {
            bTMapStore.onDestroy();
        }
        super.onDestroy();
        bTMapStore = null;
    }

    public void hideKeySearchResult() {
        storeSearchResultLl.setVisibility(View.GONE);
    }

    /**
     * Collects stores whose address contains the text, in sorted order, and stops once 8 have been
     * found. With no matches the list is emptied and hidden; isPhocusClick decides if a no-result
     * toast is shown, and typing passes false so no toast appears while typing.
     */
    public void getKeySearchResult(String first, boolean isPhocusClick) {
        List<GetStoreRegionResponse.StoreRegion> list = new ArrayList<GetStoreRegionResponse.StoreRegion>();

        if (!ListUtil.isEmpty(stroeRegionList)) {
            if (!TextUtils.isEmpty(first)) {
                for (int i = 0; i < stroeRegionList.size(); i++) {
                    if (stroeRegionList.get(i).getAddress().contains(first)) {
                        list.add(stroeRegionList.get(i));
                    }

                    if (list.size() > 7) {
                        break;
                    }
                }
            }
        }

        if (list.size() > 0) {
            storeSearchResultLl.setVisibility(View.VISIBLE);
            if (list.size() > 8) {
                keyResultAdapter.setList(list.subList(0, 8));
            } else {
                keyResultAdapter.setList(list);
            }
        } else {
            if (isPhocusClick) {
                showToast(R.string.store_search_no_result);
            }
            keyResultAdapter.setList(list);
            storeSearchResultLl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示的门店标记
     */
    private void setStorePoint() {
        // 显示新的标记
        setlatestStore();
    }

    /**
     * 搜索框改变事件
     */
    public class TextKeyChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit re-runs the address search on the full text; an empty box hides the clear
            // button and the results.
            boolean isPass = storeSearchEt.getText().length() > 0;
            if (isPass) {
                storeDeleteIv.setVisibility(View.VISIBLE);
                // 关键字搜索
                getKeySearchResult(storeSearchEt.getText().toString(), false);
            } else {
                storeDeleteIv.setVisibility(View.GONE);
                hideKeySearchResult();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Moving focus to the root layout takes it off the search box, which brings back the title tip
     * through the focus listener.
     */
    void closeSearch() {
        storeRl.requestFocus();
        KeyboardUtil.hideSoftInput(context);
    }


    /**
     * 定位SDK监听类 继承BDAbstractLocationListener类 重写onReceiveLocation方法
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                //判断是否定位成功
                isSuccessLocation = location != null && bTMapStore != null && location.getLocType() != 167 && location.getLocType() != 63 && location.getLocType() != 62;

                String city = location != null ? location.getCity(): "";
                // The client is stopped after every fix, so one start gives one fix; requestLoc
                // starts it again later.
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.stop();
                }

                //定位不成功||定位成功时非当前城市：不显示定位图标
                if (!isSuccessLocation || TextUtils.isEmpty(city) || !city.contains(Constants.CITY_NAME_CURRENT)) {
                    isShowMylocation = false;
                } else {
                    isShowMylocation = true;
                }
                // 第一次定位才调整地图，否则以用户滑动为主
                if (isFirstLoc) {
                    double locationLon = location.getLongitude();
                    double locationLat = location.getLatitude();

                    if (isSuccessLocation) {
                        myLongitude = locationLon;
                        myLatitude = locationLat;
                    } else {
                        // 默认北京市坐标
                        myLongitude = 116.4029759294845;
                        myLatitude = 39.91905528818284;
                    }
                    current = new LatLng(myLatitude, myLongitude);
                    setLocationIcon(myLatitude, myLongitude);
                    isInChina = true;
                    MapStatusUpdate i = MapStatusUpdateFactory.newLatLng(
                            current);
                    bMap.animateMapStatus(i);
                    isFirstLoc = false;
                }
                if (!isSuccessLocation) {
                    // Offers the location settings dialog, which shows at most once per time
                    // mNeedShowGPSDialogForMap is set.
                    openGpsDialogForMap();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Always posted, even after an error, so markers are added one second after the
                // fix, once the map has had time to move.
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Every message, whatever its content, just refreshes markers and any pending search
     * selection.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setScreenPoint();
        }
    };

    /**
     * Runs after a location fix or a map move. It first adds markers for visible stores, then, if
     * a search pick is waiting, turns the old selection back to normal and draws the picked store
     * as selected.
     */
    private void setScreenPoint() {
        setStorePoint();

        // 在地图停止滚动时，触发点击事件
        if (isKeyItemClick) {
            isKeyItemClick = false;

            if (select_marker != null) {
                int select_postion = Integer.parseInt(select_marker.getTitle());
                add_mark.remove(select_marker);
                select_marker.remove();
                add_mark.add(displayInfoWindow(stroeRegionList.get(select_postion), "" + select_postion));
            }


            // The picked store may already have a normal marker; it is found by its index title
            // and removed so the selected marker replaces it and the store does not show twice.
            if (add_region.contains(keyItemClickRegion)) {
                // 判断是否在已添加的标记中
                for (int i = 0; i < add_mark.size(); i++) {
                    if (add_mark.get(i).getTitle()
                            .equals(stroeRegionList.indexOf(keyItemClickRegion) + "")) {
                        Marker marker = add_mark.get(i);
                        add_mark.remove(marker);
                        marker.remove();
                        break;
                    }
                }
            } else {
                // If it had no marker yet, it is recorded now so setlatestStore will not also give
                // it a normal marker.
                add_region.add(keyItemClickRegion);
            }

            // 记录本次点击的坐标
            select_region = keyItemClickRegion;

            select_marker = displayInfoWindowSelect(select_region, "" + stroeRegionList.indexOf(keyItemClickRegion));

            add_mark.add(select_marker);
            // 添加点击地址信息弹出框
            showPopStore(select_region);


        }
    }

    /**
     * Starts driving directions from the user to the store. When the Baidu Map package is not
     * found it uses the SDK route helper; otherwise it opens the app with a bdapp intent URI that
     * carries both coordinates and driving mode.
     */
    public void startRoutePlanDriving(LatLng startPoint, LatLng endPoint, String endName) {
        RouteParaOption option = new RouteParaOption().startPoint(startPoint).endPoint(endPoint);
        boolean isBaiduMapInstalled = isAvilible(this, "com.baidu.BaiduMap");
        if (!isBaiduMapInstalled) {
            try {
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = null;
            try {
                intent = Intent.getIntent("intent://map/direction?" +
                        "origin=latlng:" + startPoint.latitude + "," + startPoint.longitude + "|name:我的位置&" +   //起点
                        "destination=name:终点|latlng:" + endPoint.latitude + "," + endPoint.longitude + "&" +  //终点
                        "mode=driving&" +          //导航路线方式
                        "src=" + "示例应用" + "#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Collects the names of all installed packages and checks if the given one is among them; a
     * null package list counts as not installed.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 retries the saved phone call once granted. Code 103, if granted, resets
        // isFirstLoc so the next fix recenters the map; if denied, a tip dialog opens whose right
        // button sets mActionType to 4 so onRestart asks for location again.
        switch (requestCode) {
            // 拨打电话权限
            case 100:
                if(EasyPermission.isPermissionGranted(grantResults)){
                    phoneTask(phoneNum);
                } else {
                    EasyPermission.showRequestPermissionsTip(StoreActivity.this, getString(R.string.phone_permission),permissions);
                }
                break;
            // 定位权限
            case 103:
                if(EasyPermission.isPermissionGranted(grantResults)){
                    mNeedShowGPSDialogForMap = true;
                    isFirstLoc = true;
                    requestLoc();
                } else {
                    EasyPermission.showRequestPermissionsTip(1, new PermissionDialogClickListener() {
                        @Override
                        public void left() {
                            mNeedShowGPSDialogForMap = false;
                        }
                        @Override
                        public void right() {
                            mActionType = 4;
                        }
                    }, StoreActivity.this, context.getString(R.string.loc_permission),permissions);
                }
                break;
            default:
                break;
        }
    }

    //弹出框变量
    private boolean mNeedShowGPSDialogForMap = false;
    /**
     * The flag is cleared before the permission check, so without location permission the dialog
     * is skipped and not offered again until the flag is set once more.
     */
    private void openGpsDialogForMap() {
        if(mNeedShowGPSDialogForMap){
            mNeedShowGPSDialogForMap = false;

            if (!EasyPermission.checkPermission(StoreActivity.this, Constants.LOCATION_PERM)){
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.tip_open_location_service_title));
            builder.setMessage(getString(R.string.tip_open_location_service_content));
            builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openGPS();
                }
            });
            builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
            // Not cancelable, so the dialog only closes through its two buttons and the cancel
            // listener never runs.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * 启动跳转gps
     */
    public void openGPS() {
        // Opens system location settings and sets mActionType to 3, so onRestart asks for location
        // again when the user returns.
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(myIntent, 0);
        mActionType = 3;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 3 means the user was sent to location settings, 4 means the user was sent to grant
     * permission; onRestart handles each once and then resets it to 0.
     */
    private int mActionType = 0;

    @Override
    protected void onRestart() {
        super.onRestart();

        // Both cases reset isFirstLoc so the new fix recenters the map; case 4 also allows the GPS
        // dialog again in case location is still off.
        switch (mActionType){
            //返回前调用了去设置开启GPS位置
            case 3:
                isFirstLoc = true;
                requestLoc();
                mActionType = 0;
                break;
            //返回前调用了去授权设置开启定位信息
            case 4:
                isFirstLoc = true;
                mNeedShowGPSDialogForMap = true;
                requestLoc();
                mActionType = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Restarts the one-shot client if the last fix stopped it, then asks for a new fix that goes
     * to MyLocationListenner.
     */
    private void requestLoc() {
        if (mLocClient != null){
            if (mLocClient.isStarted()){
                mLocClient.requestLocation();
            } else {
                mLocClient.start();
                mLocClient.requestLocation();
            }
        }
    }
}

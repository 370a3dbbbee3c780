/*
 * Shows a map of stores for the current city code, lets the user find a store by typing part of
 * its address, and opens a detail card with distance, call and driving-route actions. Once the map
 * has loaded, the store list is fetched and sorted by address, and only after that response does
 * the one-shot location client start; each fix schedules setScreenPoint one second later.
 * setScreenPoint adds a marker for each store inside the visible area that has none yet, and each
 * finished camera move at zoom 10 or more calls it again, so markers build up as the user pans.
 * Each store marker's title is its index in the sorted list, and the own-position marker uses the
 * title "index". add_region, add_mark, select_region and select_marker track which store has which
 * marker and which one is drawn as selected, while the isKeyItemClick and isMarkClick flags carry
 * search picks and marker taps into the camera-move callback.
 */
package com.galveto.maitian.activity;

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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.adapter.FxStoreSearchResultAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FxGetStoreRegionResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.StorePopWindow;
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

/**
 * Uses context, inflater, title_rl, showToast and getResCoclor from its base classes; initView
 * builds the whole screen from the layout returned by layoutResID.
 */
public class FxStoreActivity extends HFBaseActivity {
    LinearLayout storeTitleLl;
    EditText storeSearchEt;
    ImageView storeDeleteIv;
    ImageView storeBackIv;
    RelativeLayout storeRl;
    Button storeMylocationBt;

    //用于搜索
    LinearLayout storeSearchResultLl;
    ListView storeSearchResultLv;
    FxStoreSearchResultAdapter keyResultAdapter;
    /**
     * Set by the first location fix to the real position when the fix succeeded, otherwise to the
     * city fallback point.
     */
    LatLng current;

    /**
     * Set by a marker tap so that the camera move started by showPopStore does not hide the card
     * it just opened; the next finished move clears the flag instead of hiding the card.
     */
    private boolean isMarkClick = false;


    @Override
    public int layoutResID() {
        return R.layout.activity_store;
    }

    @Override
    public void initView() {
        pop_store = (RelativeLayout) findViewById(R.id.pop_store);
        pop_store_iv = (ImageView) findViewById(R.id.pop_store_iv);
        pop_store_name_tv = (TextView) findViewById(R.id.pop_store_name_tv);
        pop_store_address_tv = (TextView) findViewById(R.id.pop_store_address_tv);
        pop_store_distance_tv = (TextView) findViewById(R.id.pop_store_distance_tv);
        pop_store_gowhere_rl = (RelativeLayout) findViewById(R.id.pop_store_gowhere_rl);
        pop_store_phone_rl = (RelativeLayout) findViewById(R.id.pop_store_phone_rl);
        MyNetUtils.isConnected(context);
        storeRl = (RelativeLayout) findViewById(R.id.store_rl);
        // The shared title bar is hidden because this layout carries its own search bar.
        title_rl.setVisibility(View.GONE);
        storeTitleLl = (LinearLayout) findViewById(R.id.store_title_tip_ll);
        storeDeleteIv = (ImageView) findViewById(R.id.store_delete_iv);
        storeBackIv = (ImageView) findViewById(R.id.store_back_iv);
        storeSearchEt = (EditText) findViewById(R.id.store_search_et);
        storeSearchEt.addTextChangedListener(new TextKeyChange());
        storeSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The tip row is hidden while the search field has focus and returns when focus
                // leaves, which closeSearch triggers by focusing storeRl.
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
                // Clearing the text fires TextKeyChange, which hides this delete button and the
                // result list.
                storeSearchEt.setText("");
            }
        });
        storeSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter jumps to the first listed match instead of searching again. Only
                // ACTION_DOWN is handled, so the matching ACTION_UP does nothing. The card opens
                // later, through isKeyItemClick, once the pan finishes.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtil.hideSoftInput(context);
                    hideKeySearchResult();

                    boolean bbstorete = storeSearchEt.getText().length() > 0 ? true : false;
                    try {
                        if (bbstorete) {
                            if (keyResultAdapter != null && keyResultAdapter.getCount() > 0) {//搜索到内容
                                isKeyItemClick = true;
                                keyItemClickRegion = keyResultAdapter.getItem(0);
                                // Stores keep latitude in pointY and longitude in pointX as
                                // strings; a non-numeric value throws here and the catch drops the
                                // jump.
                                LatLng latLng = new LatLng(Double.parseDouble(keyItemClickRegion.getPointY()), Double.parseDouble(keyItemClickRegion.getPointX()));
                                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                                bMap.animateMapStatus(mapStatusUpdate);
                            } else {//没有搜索到内容 提示
                                showToast(R.string.store_no_search_tip);
                            }

                        } else {//没搜索内容 提示
                            showToast(R.string.store_et_no_key);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returning false leaves the key event to the EditText's own handling.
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

        // Bounds the zoom range and sets a starting zoom before any center is chosen.
        bMap.setMaxAndMinZoomLevel(20, (float) 10.17);
        MapStatus ms = new MapStatus.Builder().zoom((float) 16.0673).build();
        bMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

        keyResultAdapter = new FxStoreSearchResultAdapter(context);
        storeSearchResultLv.setAdapter(keyResultAdapter);
        storeSearchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtil.hideSoftInput(context);

                hideKeySearchResult();

                //根据点击的item得到Lat和lng.然后根据lat和lng接管私有变量,然后移动地图到该点,使图层中增加这个点(并且将这个理点设置为地图展示的中心)
                isKeyItemClick = true;
                // Picking a result records the store and sets isKeyItemClick, then pans to it.
                // setScreenPoint, run when the pan finishes, swaps in the selected marker and
                // opens the card.
                keyItemClickRegion = keyResultAdapter.getItem(position);
                LatLng latLng = new LatLng(Double.parseDouble(keyItemClickRegion.getPointY()), Double.parseDouble(keyItemClickRegion.getPointX()));
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                bMap.animateMapStatus(mapStatusUpdate);
            }
        });
        bTMapStore.showZoomControls(false);

        try {
            // 定位初始化(Gps)
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Asks for bd09ll coordinates and for address data, because onReceiveLocation compares
            // the fix's city name.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);

            mLocClient.setLocOption(option);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Store data is requested only after the map has loaded, so the setScreenPoint
                // called from the response runs against a loaded map.
                getHouseSecondRegion();
            }
        });

        bMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // The own-position marker, titled "index", is ignored. Tapping an unselected
                    // store redraws the previous selection as a normal marker, replaces the tapped
                    // marker with a selected-look one under the same index, and shows the card.
                    // Tapping the selected store only shows the card again. Returning true
                    // consumes the tap.
                    if (marker.getTitle().equals("index")) {

                    } else {
                        isMarkClick = true;
                        KeyboardUtil.hideSoftInput(context);
                        int index = Integer.parseInt(marker.getTitle());
                        FxGetStoreRegionResponse.FxStoreRegion item = stroeRegionList.get(index);
                        // Compared by reference: both the list item and select_region come from
                        // stroeRegionList.
                        if (select_region != item) {
                            if (select_marker != null) {
                                int last_index = Integer.parseInt(select_marker.getTitle());
                                add_mark.remove(select_marker);
                                select_marker.remove();
                                add_mark.add(displayInfoWindow(stroeRegionList.get(last_index), last_index + ""));

                            }
                            add_mark.remove(marker);
                            marker.remove();
                            select_region = item;
                            select_marker = displayInfoWindowSelect(select_region, index + "");
                            add_mark.add(select_marker);
                            showPopStore(item);
                        } else
                            showPopStore(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        bMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isMarkClick)
                            isMarkClick = false;
                        else
                            pop_store.setVisibility(View.GONE);
                        try {
                            // Zoom below 10 is forced back to 10, and this pass ends there without
                            // drawing markers; the forced change finishes as another move.
                            if (mapStatus.zoom < 10) {
                                bMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10f).build()));
                                return;
                            }
                            // The no-store toast waits until the first fix has arrived, so it does
                            // not fire while the map sits on its default center.
                            if (!isFirstLoc && !hasStore()) {
                                ToastUtil.show(FxStoreActivity.this, R.string.store_no_tip);
                            }
                            // The own-position marker is drawn here once, on the first move after
                            // a fix has set isInChina.
                            if (isInChina && !isAddMyLocation) {
                                isAddMyLocation = true;
                                setLocationIcon(myLatitude, myLongitude);
                            }
                            setScreenPoint();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }
        });
        storeMylocationBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isInChina turns true after the first fix even when it failed, so this pans to
                // either the real position or the city fallback point.
                if (isInChina) {
                    LatLng latLng = new LatLng(myLatitude, myLongitude);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                    bMap.animateMapStatus(mapStatusUpdate);
                } else {
                    showToast(getString(R.string.location_error));
                }
            }
        });

        // The initial center is chosen by city code; for any other code it stays at 0,0 until a
        // fix moves the camera.
        double defaultLatitude = 0;
        double defaultLongitude = 0;
        if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
            defaultLongitude = 119.332886;
            defaultLatitude = 26.087444;
        } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
            defaultLongitude = 118.143238;
            defaultLatitude = 24.503709;
        }
        LatLng latLng = new LatLng(defaultLatitude, defaultLongitude);
        bMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

        // Request code 103 is matched in onRequestPermissionsResult. When this call returns true,
        // the flag lets a failed first fix open the location-service dialog.
        if (EasyPermission.requestPermissions(FxStoreActivity.this, 103, Constants.LOCATION_PERM)) {
            mNeedShowGPSDialogForMap = true;
        }
    }

    TextureMapView bTMapStore = null;
    /**
     * bTMapStore is nulled in onDestroy, and onReceiveLocation treats a null map view as a failed
     * fix.
     */
    BaiduMap bMap = null;

    /**
     * Fetches the stores for the current city. Both outcomes start the location client, but only a
     * successful response with data also sets hasData and draws visible markers.
     */
    private void getHouseSecondRegion() {

        APIClient.getStoreRegionFx(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Even when the fetch fails, location still starts so the user's position can be
                // shown without stores.
                if (mLocClient!=null) {
                    //查询失败定位一下
                    mLocClient.start();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Gson gson = new Gson();
                    FxGetStoreRegionResponse response = gson.fromJson(responseString, FxGetStoreRegionResponse.class);
                    if (response.isSuccess()) {
                        List<FxGetStoreRegionResponse.FxStoreRegion> region = response.getData();
                        // region and stroeRegionList are the same list, so sorting one sorts the
                        // other. Markers are titled with indices into this sorted order, so the
                        // list must not be reordered once markers exist. A null data list makes
                        // the sort throw, and the catch then skips starting location.
                        stroeRegionList = region;

                        Collections.sort(stroeRegionList, new Comparator<FxGetStoreRegionResponse.FxStoreRegion>() {
                            @Override
                            public int compare(FxGetStoreRegionResponse.FxStoreRegion lhs, FxGetStoreRegionResponse.FxStoreRegion rhs) {
                                // Orders stores by address using the Chinese-locale collator.
                                return collator.compare(lhs.getShopAdress(), rhs.getShopAdress());
                            }
                        });
                        // An empty list leaves hasData false and does not start location.
                        if (!ListUtil.isEmpty(region)) {
                            hasData = true;
                            if (mLocClient!=null) {
                                //查询成功定位一下
                                mLocClient.start();
                            }
                            setScreenPoint();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each change filters the loaded stores again, with no toasts. An empty field hides the delete
     * button and the result list.
     */
    public class TextKeyChange implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean bbstorete = storeSearchEt.getText().length() > 0 ? true : false;
            if (bbstorete) {
                storeDeleteIv.setVisibility(View.VISIBLE);
                getKeySearchResult(storeSearchEt.getText().toString(), false);
            } else {
                storeDeleteIv.setVisibility(View.GONE);
                hideKeySearchResult();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    LocationClient mLocClient;
    /**
     * Created when the field is set up, so it exists by the time initView registers it.
     */
    MyLocationListenner myListener = new MyLocationListenner();
    boolean isFirstLoc = true;//是否首次定位
    private BitmapDescriptor bitmapDescriptor;
    private MarkerOptions markerOptions;
    /**
     * The own-position marker. setLocationIcon replaces it, so at most one exists.
     */
    Marker mark_location;
    boolean hasData = false;
    boolean hasDrawPoint = false;
    /**
     * Set after the first fix, whether or not it succeeded. It gates the my-location button, the
     * one-time own-marker draw in the camera callback, and navigation.
     */
    boolean isInChina = false;

    /**
     * Draws the store name onto one reused TextView, takes a bitmap of it, and adds a normal-look
     * marker whose title is the given index. The bitmap is kept in list_descript so onDestroy can
     * recycle it. This method also overwrites the shared markerOptions, which setLocationIcon
     * reuses.
     */
    private Marker displayInfoWindow(FxGetStoreRegionResponse.FxStoreRegion store, String index) {
        // The view is built once and only its text changes, so each bitmap must be taken right
        // after setText.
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
        btnMap.setText(store.getShopName());
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
        markerOptions = new MarkerOptions();
        // A non-numeric pointY or pointX throws NumberFormatException to the caller.
        LatLng latLng = new LatLng(Double.parseDouble(store.getPointY()), Double.parseDouble(store.getPointX()));

        if (bitmap != null) {
            list_descript.add(bitmap);
            markerOptions.position(latLng).icon(bitmap).zIndex(5).title(index);
            return (Marker) bMap.addOverlay(markerOptions);
        } else {
            return null;
        }
    }

    TextView btnMap;

    /**
     * Works like displayInfoWindow but uses the selected background and white text. Its bitmap is
     * not added to list_descript.
     */
    private Marker displayInfoWindowSelect(FxGetStoreRegionResponse.FxStoreRegion store, String index) {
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
        btnMapSelect.setText(store.getShopName());
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMapSelect);
        markerOptions = new MarkerOptions();
        LatLng latLng = new LatLng(Double.parseDouble(store.getPointY()), Double.parseDouble(store.getPointX()));

        if (bitmap != null) {
            markerOptions.position(latLng).icon(bitmap).zIndex(5).title(index);
            return (Marker) bMap.addOverlay(markerOptions);
        } else {
            return null;
        }
    }

    TextView btnMapSelect;
    /**
     * Bitmaps of normal markers, recycled and cleared in onDestroy.
     */
    List<BitmapDescriptor> list_descript = new ArrayList<>();

    /**
     * The visible area in map coordinates: ne is the top-right corner and sw the bottom-left.
     * hasStore and setlatestStore both recompute them.
     */
    LatLng ne;
    LatLng sw;

    /**
     * 判断地图范围中是否有门店
     */
    boolean hasStore() {
        // Counts stores whose point lies inside the sw–ne box and skips any with an empty
        // coordinate. For example, with sw at (10.0, 20.0) and ne at (10.5, 20.5), a store at
        // latitude 10.2 and longitude 20.3 counts, but one at latitude 10.6 does not. Any
        // exception, including a null list before the fetch succeeds, gives false.
        boolean result = false;
        try {
            int num = 0;
            // The map view's own edges are projected into map coordinates to get the visible area.
            int bottom = bTMapStore.getBottom();
            int top = bTMapStore.getTop();
            int right = bTMapStore.getRight();
            int left = bTMapStore.getLeft();

            ne = bMap.getProjection().fromScreenLocation(
                    new Point(right, top));

            sw = bMap.getProjection().fromScreenLocation(
                    new Point(left, bottom));
            for (int i = 0; i < stroeRegionList.size(); i++) {
                if (TextUtils.isEmpty(stroeRegionList.get(i).getPointX()) || TextUtils.isEmpty(stroeRegionList.get(i).getPointY())) {
                    continue;
                }
                double lat = Double.parseDouble(stroeRegionList.get(i).getPointY());
                double lng = Double.parseDouble(stroeRegionList.get(i).getPointX());
                if (lng >= sw.longitude && lng <= ne.longitude
                        && lat >= sw.latitude && lat <= ne.latitude) {
                    num++;
                }
            }
            if (num == 0) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Makes the camera callback draw the own-position marker only once.
     */
    boolean isAddMyLocation = false;
    Collator collator = Collator.getInstance(Locale.CHINA);

    /**
     * Adds a normal marker for each store inside the visible box that is not yet in add_region,
     * titled with its list index, and records the store in add_region so later passes skip it.
     * Markers are only added here, never removed when they leave the view.
     */
    void setlatestStore() {
        try {

            int bottom = bTMapStore.getBottom();
            int top = bTMapStore.getTop();
            int right = bTMapStore.getRight();
            int left = bTMapStore.getLeft();
            ne = bMap.getProjection().fromScreenLocation(
                    new Point(right, top));
            sw = bMap.getProjection().fromScreenLocation(
                    new Point(left, bottom));
            if (stroeRegionList != null) {
                for (int i = 0; i < stroeRegionList.size(); i++) {
                    if (!add_region.contains(stroeRegionList.get(i))) {
                        if (TextUtils.isEmpty(stroeRegionList.get(i).getPointX()) || TextUtils.isEmpty(stroeRegionList.get(i).getPointY())) {
                            continue;
                        }
                        double lat = Double.parseDouble(stroeRegionList.get(i).getPointY());
                        double lng = Double.parseDouble(stroeRegionList.get(i).getPointX());
                        if (lng >= sw.longitude && lng <= ne.longitude
                                && lat >= sw.latitude && lat <= ne.latitude) {
                            add_mark.add(displayInfoWindow(stroeRegionList.get(i), i + ""));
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
     * Null until a fetch succeeds. Marker titles index into it.
     */
    List<FxGetStoreRegionResponse.FxStoreRegion> stroeRegionList;
    /**
     * Stores that already have a marker, normal or selected.
     */
    List<FxGetStoreRegionResponse.FxStoreRegion> add_region = new ArrayList<>();
    /**
     * The marker objects currently on the map, excluding the own-position marker.
     */
    List<Marker> add_mark = new ArrayList<>();

    /**
     * Whether the last fix succeeded; the card's distance text and navigation depend on it.
     */
    boolean isSuccessLocation = false;
    /**
     * Whether the fix lies in the current city; it controls the own-position marker and the
     * my-location button.
     */
    boolean isShowMylocation = true;

    /**
     * 定位
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null location, a missing map view, or a server, network or criteria error each
            // count as a failure.
            boolean isSuccess = true;
            if (location == null || bTMapStore == null) {
                isSuccess = false;
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                isSuccess = false;
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                isSuccess = false;
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                isSuccess = false;
            }

            if (mLocClient != null && mLocClient.isStarted()) {
                // The client is stopped after every callback, so each start or requestLoc yields a
                // single fix.
                mLocClient.stop();
            }
            isSuccessLocation = isSuccess;

            try {
                // A null location throws here. The catch skips the rest, but the finally block
                // still schedules a refresh.
                String city = location.getCity();
                // The own position is shown only for a successful fix whose city name contains
                // CITY_NAME_CURRENT.
                if (isSuccess && !TextUtils.isEmpty(city) && city.contains(Constants.CITY_NAME_CURRENT)) {
                    isShowMylocation = true;
                } else {
                    isShowMylocation = false;
                }
                // Only the first fix after start, a granted permission or a return from settings
                // moves the stored position; later fixes only update the flags. isFirstLoc is
                // reset in onRequestPermissionsResult and onRestart.
                if (isFirstLoc) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    if (isSuccess) {
                        myLongitude = longitude;
                        myLatitude = latitude;
                    } else {
                        // On failure the stored position falls back to a fixed point for each city
                        // code. For any other code it keeps its previous value, which is 0,0
                        // before any fix.
                        if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                            myLongitude = 119.332886;
                            myLatitude = 26.087444;
                        } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                            //厦门定位位置修正
                            myLongitude = 118.090062;
                            myLatitude = 24.516801;
                        }
                        showToast(getString(R.string.location_error));
                    }
                    if ((isSuccess && !TextUtils.isEmpty(city) && city.contains(Constants.CITY_NAME_CURRENT)) || Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE) || Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                    } else {
                    }
                    current = new LatLng(myLatitude, myLongitude);
                    setLocationIcon(myLatitude, myLongitude);
                    isInChina = true;

                    // The camera follows only a successful in-city fix; otherwise it stays where
                    // it is.
                    if (isSuccess && !TextUtils.isEmpty(city) && city.contains(Constants.CITY_NAME_CURRENT)) {
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(current);
                        bMap.animateMapStatus(mapStatusUpdate);
                    }
                    isFirstLoc = false;
                }

                if (!isSuccess) {
                    // openGpsDialogForMap shows its dialog at most once each time
                    // mNeedShowGPSDialogForMap is set.
                    openGpsDialogForMap();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // One second later mHandler runs setScreenPoint to draw the stores around the new
                // view, even after an exception.
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    }

    /**
     * Every message, whatever its what value, runs setScreenPoint. Pending messages are cleared in
     * onDestroy.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            setScreenPoint();
        }
    };

    /**
     * 地图上显示我的位置
     *
     * @param latitude
     * @param longitude
     */
    public void setLocationIcon(final double latitude, final double longitude) {
        // When the own position should not show, only the button is hidden; an existing
        // own-position marker stays on the map.
        if (isShowMylocation) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    storeMylocationBt.setVisibility(View.VISIBLE);
                }
            });

            try {
                // The previous own-position marker is removed before a new one is added.
                if (mark_location != null)
                    mark_location.remove();
                View view = inflater.inflate(R.layout.layout_map_text, null);
                TextView textview = (TextView) view.findViewById(R.id.map_text);
                textview.setGravity(Gravity.CENTER);
                textview.setText(getString(R.string.baidu_my_location));
                LatLng latLng = new LatLng(latitude, longitude);
                bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                if (markerOptions == null)
                    markerOptions = new MarkerOptions();
                // Overwrites the position, icon and title on the shared markerOptions. The title
                // "index" makes the tap listener ignore this marker.
                markerOptions.position(latLng).icon(bitmapDescriptor).zIndex(5).title("index");
                Overlay overlay = bMap.addOverlay(markerOptions);
                mark_location = (Marker) overlay;
                // Keeps the own-position marker above the store markers, which use the same
                // zIndex.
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
     * The start point for distance and navigation; 0,0 until the first fix.
     */
    double myLongitude, myLatitude;
    /**
     * Set by a search pick and consumed by the next setScreenPoint.
     */
    boolean isKeyItemClick = false;
    FxGetStoreRegionResponse.FxStoreRegion keyItemClickRegion;
    /**
     * The store currently drawn as selected and its marker. The tap handler compares select_region
     * by reference.
     */
    FxGetStoreRegionResponse.FxStoreRegion select_region;
    Marker select_marker;

    StorePopWindow popStore;
    RelativeLayout pop_store;
    ImageView pop_store_iv;
    TextView pop_store_distance_tv, pop_store_address_tv, pop_store_name_tv;
    RelativeLayout pop_store_gowhere_rl, pop_store_phone_rl;

    /**
     * Fills the card, pans to the store, shows the distance from the stored position, and binds
     * the call and navigation actions to this store. Each call replaces the previous click
     * listeners.
     */
    void showPopStore(final FxGetStoreRegionResponse.FxStoreRegion store) {
        String storename = store.getShopName();
        if (!TextUtils.isEmpty(storename)) {
            // Names longer than 10 characters keep their first 9 plus "...", so a 12-character
            // name shows as 9 characters and the ellipsis. An empty name leaves the previous text
            // in place.
            if (storename.length() > 10) {
                storename = storename.substring(0, 9) + "...";
                pop_store_name_tv.setText(storename);
            } else {
                pop_store_name_tv.setText(storename);
            }
        }


        pop_store_address_tv.setText(store.getShopAdress());

        LatLng store_latLng_start = new LatLng(myLatitude, myLongitude);
        final LatLng store_latLng = new LatLng(Double.parseDouble(store.getPointY()), Double.parseDouble(store.getPointX()));

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(store_latLng);
        // This pan ends in the camera callback; after a marker tap, isMarkClick keeps the card
        // open through it.
        bMap.animateMapStatus(mapStatusUpdate);

        // The result is divided by 1000 and labeled km. With the pattern "######0.0", a value of
        // 2360 shows as "2.4km". Without a successful fix the card shows 0.0km.
        double juli = SystemUtils.getDistance(store_latLng_start, store_latLng);
        if (isSuccessLocation) {
            DecimalFormat decimalFormat = new DecimalFormat("######0.0");
            pop_store_distance_tv.setText(decimalFormat.format(juli / 1000.0) + "km");
        } else {
            pop_store_distance_tv.setText("0.0km");
        }
        pop_store_phone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //电话响应
                if (!TextUtils.isEmpty(store.getShopTel())) {
                    // A store number is called with an analytics event and index for its city
                    // code; a store without a number falls back to the city's general number.
                    // telStr and telIndex are kept in fields because onRequestPermissionsResult
                    // passes them to EasyPermission again.
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                        BaseActivity.toYMCustomEvent(context, "FZStoreServicePhnoeCount");
                        telStr = store.getShopTel();
                        telIndex = Constants.YM_FZ_STORE_TEL;
                        phoneTask();
                    } else {
                        BaseActivity.toYMCustomEvent(context, "XMStoreServicePhnoeCount");
                        telStr = store.getShopTel();
                        telIndex = Constants.YM_XM_STORE_TEL;
                        phoneTask();
                    }
                } else {
                    telStr = Constants.CITY_PHONE_CURRENT;
                    telIndex = Constants.YM_HOME_FREGMENT_TEL;
                    phoneTask();
                }
            }
        });
        // The start point is fixed when the card opens, so a later fix does not change this card's
        // route.
        final LatLng finalStore_latLng_start = store_latLng_start;
        pop_store_gowhere_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //导航响应
                if (isSuccessLocation) {
                    // Navigation needs both a successful last fix and the isInChina flag;
                    // otherwise a location error toast is shown.
                    if (isInChina) {
                        startRoutePlanDriving(finalStore_latLng_start, store_latLng, store.getShopName());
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

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause and resume lifecycle to the map view.
        bTMapStore.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bTMapStore.onResume();
    }

    @Override
    public void onDestroy() {
        // Location and pending refreshes are stopped before the map is destroyed, so neither draws
        // on a destroyed map. Only the normal-marker bitmaps are recycled. bTMapStore is nulled
        // last, so a late location callback counts as a failed fix.
        if (mLocClient != null)
            mLocClient.stop();
        mHandler.removeCallbacksAndMessages(null);
        bTMapStore.onDestroy();
        for (BitmapDescriptor descriptor : list_descript) {
            descriptor.recycle();
        }
        list_descript.clear();
        super.onDestroy();
        bTMapStore = null;
    }

    /**
     * 搜索框消失
     */
    public void hideKeySearchResult() {
        storeSearchResultLl.setVisibility(View.GONE);
    }


    /**
     * 根据搜索框关键字得到搜索内容
     *
     * @param key
     */
    public void getKeySearchResult(String key, boolean showTips) {
        // Matches the key as a substring of each store's address, not its name, in sorted order.
        // The loop breaks once eight matches are collected, so with 12 matches only the first 8
        // are listed. With no store list or an empty key, the list is emptied and hidden, and a
        // toast is shown only when showTips is true.
        List<FxGetStoreRegionResponse.FxStoreRegion> list_store = new ArrayList<>();
        if (!ListUtil.isEmpty(stroeRegionList) && !TextUtils.isEmpty(key)) {//不为空
            for (int i = 0; i < stroeRegionList.size(); i++) {
                if (stroeRegionList.get(i).getShopAdress().contains(key)) {
                    list_store.add(stroeRegionList.get(i));
                    if (list_store.size() > 7) {//最多8条,含有该关键字的门店可能很多
                        break;
                    }
                }
            }
        }

        if (list_store.size() > 0) {//有值
            storeSearchResultLl.setVisibility(View.VISIBLE);
            if (list_store.size() > 8) {
                keyResultAdapter.setList(list_store.subList(0, 8));
            } else {
                keyResultAdapter.setList(list_store);
            }
        } else {//无值
            if (showTips) {
                showToast(R.string.store_search_no_result);
            }
            keyResultAdapter.setList(list_store);
            storeSearchResultLl.setVisibility(View.GONE);
        }
    }

    /**
     * 添加门店为点
     */
    private void setStorePoint() {
        setlatestStore();
    }

    /**
     * 关闭搜索框
     */
    void closeSearch() {
        // Moving focus to the layout fires the search field's focus listener, which shows the tip
        // row again.
        storeRl.requestFocus();
        KeyboardUtil.hideSoftInput(context);
    }


    /**
     * map导航更新
     */
    private void setScreenPoint() {

        setStorePoint();

        //界面点击搜索门店结果
        if (isKeyItemClick) {
            isKeyItemClick = false;
            if (select_marker != null) {
                int last_index = Integer.parseInt(select_marker.getTitle());
                add_mark.remove(select_marker);
                select_marker.remove();
                add_mark.add(displayInfoWindow(stroeRegionList.get(last_index), last_index + ""));
            }
            if (add_region.contains(keyItemClickRegion)) {
                for (int i = 0; i < add_mark.size(); i++) {
                    // The normal marker is found by its title, which is the picked store's index
                    // in stroeRegionList.
                    if (add_mark.get(i).getTitle().equals(stroeRegionList.indexOf(keyItemClickRegion) + "")) {
                        Marker marker = add_mark.get(i);
                        add_mark.remove(marker);
                        marker.remove();
                        break;
                    }
                }
            } else {
                add_region.add(keyItemClickRegion);
            }
            select_region = keyItemClickRegion;
            select_marker = displayInfoWindowSelect(select_region, stroeRegionList.indexOf(keyItemClickRegion) + "");
            add_mark.add(select_marker);
            showPopStore(select_region);
        }
    }

    /***
     * 打开百度地图驾车导航
     */
    public void startRoutePlanDriving(LatLng start, LatLng end, String name) {
        // When isAvilible reports the package missing, the SDK route helper is asked to open the
        // driving route. Otherwise an intent URI with the bdapp scheme and both coordinates is
        // launched directly.
        RouteParaOption option = new RouteParaOption().startPoint(start).endPoint(end);
        if (!isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String strintent = "intent://map/direction?" + "origin=latlng:" + start.latitude + "," + start.longitude + "|name:我的位置" +
                        "&destination=name:终点|latlng:" +
                        end.latitude + "," + end.longitude +
                        "&mode=driving" +
                        "&src=示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                // Parses the URI string into an Intent; a malformed string throws
                // URISyntaxException, which is caught below.
                Intent intent = Intent.getIntent(strintent);
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null package list counts as not installed.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名字逐一取出，压入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * The last chosen number and analytics index, shared by the call dialog and the permission
     * result handler.
     */
    private String telStr;
    private int telIndex;

    private void phoneTask() {
        toCallPhone();

    }


    private void toCallPhone() {
        // Passes the number as both the shown text and the number to dial, along with the
        // analytics index.
        SystemUtils.showPhoneDialog(this.context, telStr, telStr, telIndex);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context, telStr, new int[]{telIndex});
        if (requestCode == 103) {
            boolean isPass = EasyPermission.isPermissionGranted(grantResults);
            if (isPass) {
                //位置权限
                mNeedShowGPSDialogForMap = true;
                isFirstLoc = true;
                requestLoc();
            } else {
                EasyPermission.showRequestPermissionsTip(1, new PermissionDialogClickListener() {
                    @Override
                    public void left() {
                    }

                    @Override
                    public void right() {
                        mActionType = ACTION_TYPE_OPEN_APP;
                    }
                }, FxStoreActivity.this, context.getString(R.string.loc_permission), permissions);
            }
        }
    }

    /**
     * Allows the location-service dialog to show once; openGpsDialogForMap clears it.
     */
    private boolean mNeedShowGPSDialogForMap = false;

    /**
     * Records why the user left the screen; onRestart acts on it and resets it to 0.
     */
    private int mActionType = 0;


    private static final int ACTION_TYPE_OPEN_GPS = 3;
    private static final int ACTION_TYPE_OPEN_APP = 4;
    @Override
    protected void onRestart() {
        // On return from location settings or from the permission tip, asks for a fresh fix that
        // is treated as the first. OPEN_APP also sets the dialog flag again.
        super.onRestart();
        switch (mActionType) {
            case ACTION_TYPE_OPEN_GPS:
                requestLoc();
                isFirstLoc = true;
                mActionType = 0;
                break;
            case ACTION_TYPE_OPEN_APP:
                requestLoc();
                isFirstLoc = true;
                mNeedShowGPSDialogForMap = true;
                mActionType = 0;
                break;
            default:
                break;
        }
    }


    /**
     * 地图打开gps
     */
    private void openGpsDialogForMap() {
        // The flag is cleared before the permission check, so the dialog does not come back
        // without permission until the flag is set again. setCancelable(false) means only the two
        // buttons close it.
        if (mNeedShowGPSDialogForMap) {
            mNeedShowGPSDialogForMap = false;
            //权限不通过
            if (!EasyPermission.checkPermission(FxStoreActivity.this, Constants.LOCATION_PERM)) {
                return;
            }
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(context);
            dialog.setTitle(getString(R.string.tip_open_location_service_title));
            dialog.setMessage(getString(R.string.tip_open_location_service_content));
            dialog.setPositiveButton(getString(R.string.tit_setting),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            openGPS();
                        }
                    });
            dialog.setNegativeButton(getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            dialog.setCancelable(false);
            dialog.create().show();
        }
    }

    public void openGPS() {
        // Opens the system location settings. mActionType makes onRestart request a new fix on
        // return; request code 0 gets no special handling in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0);
        mActionType = ACTION_TYPE_OPEN_GPS;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestLoc() {
        // Starts the client if needed before asking for a fix; the listener stops it again after
        // delivery. Does nothing when the client was never created.
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                mLocClient.start();
                mLocClient.requestLocation();
            }
        }
    }

}

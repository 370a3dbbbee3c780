/*
 * Shows a Baidu map centered on the coordinates of the FX_DictPriceBean passed in the launching
 * intent, and labels it with per-community second-hand average prices for the visible area. After
 * a two-second loading wait, requestData converts the map view's corners to coordinates and asks
 * APIClient for items inside that box. Each returned item with a usable price becomes a text
 * marker, recorded in add_maps by community ID. Later requests fire when a map move ends at a zoom
 * of at least zoomLevelRating2_start, and the isCanRequest flag keeps only one request in flight
 * at a time. Tapping a marker opens FxReStatisticActivity for that community.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.FX_DictPriceBean;
import com.galveto.maitian.bean.Fx_MtHotReMapBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FxGetReHousingResponse;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 各区二手房均价
 *
 */
public class FxReStatisticMapActivity extends HFBaseActivity {

    /**
     * Intent extra key under which the launching screen must put a serializable FX_DictPriceBean;
     * initView casts it without a null check.
     */
    public static String ParamKey = "param";
    // mapview 地图主控件
    TextureMapView bTMapStore = null;
    BaiduMap bMap = null;
    boolean isInChina = false;
    LatLng northEast, southWest, current;
    FX_DictPriceBean dictPriceBean;

    List<BitmapDescriptor> list_add_descript = new ArrayList<>();
    private BitmapDescriptor bitmapDescriptor;
    List<Fx_MtHotReMapBean> data_map = new ArrayList<>();
    /**
     * Keyed by community ID. It stops the same community from getting a second marker, and the
     * marker click handler uses it to find the item behind a marker title.
     */
    HashMap<String, Fx_MtHotReMapBean> add_maps = new HashMap<>();
    List<Marker> add_mark = new ArrayList<>();
    TextView btnMap;
    private MarkerOptions markerOptions;

    /**
     * Cleared when a request starts and set again on failure or once the response has been
     * handled, so map moves during a request do not start another one.
     */
    boolean isCanRequest = true;
    float zoomLevelMin = 17.0f;
    float zoomLevel = 17f;
    boolean isFirst = true;

    @Override
    public int layoutResID() {
        return R.layout.fx_activity_re_statistic_map;
    }

    @Override
    public void initView() {

        initNavigationBar("各区二手房均价");
        dictPriceBean = (FX_DictPriceBean) getIntent().getSerializableExtra(ParamKey);
        // 获取地图控件引用
        bTMapStore = (TextureMapView) findViewById(R.id.bTMapStore);
        bMap = bTMapStore.getMap();
        // Zoom is held between 10.17 and 20. It starts at 17, which is below
        // zoomLevelRating2_start, so settling at the initial zoom does not trigger a load by
        // itself.
        bMap.setMaxAndMinZoomLevel(20f, 10.17f);
        MapStatus mMapStatus = new MapStatus.Builder().zoom(zoomLevel).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        bMap.setMapStatus(mapStatusUpdate);
        bTMapStore.showZoomControls(false);
        // LatLng takes latitude first, so the bean's Y value is the latitude and its X value is
        // the longitude. Both strings must parse as doubles or initView throws.
        current = new LatLng(Double.parseDouble(dictPriceBean.getDictY()), Double.parseDouble(dictPriceBean.getDictX()));
        MapStatusUpdate mapStatusUpdat1e = MapStatusUpdateFactory.newLatLng(current);
        bMap.animateMapStatus(mapStatusUpdat1e);

        bMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = null;
                String key = marker.getTitle();
                intent = new Intent(context, FxReStatisticActivity.class);
                // The marker title holds the community ID set in displayInfoWindow, and that ID is
                // passed on to the statistics screen.
                intent.putExtra(FxReStatisticActivity.ParamKey, add_maps.get(key).getCommunityID());
                startActivity(intent);
                return true;
            }
        });
        bMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus status) {

                // Reposts the check to the UI thread, because requestData reads view bounds and
                // the map projection.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCanRequest && status.zoom >= zoomLevelRating2_start) {
                            requestData();
                        }
                    }
                });
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

        });

        // The first load comes from here and not from the zoom listener. A background sleep of two
        // seconds runs while the loading view is shown, then requestData is called on the main
        // thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingView();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideLoadingView();
                requestData();
            }
        }.execute();
    }

    private void requestData() {
        // Closes the gate before the call. Every exit path of getHouseSecondRegion, including a
        // thrown exception, sets it back to true.
        isCanRequest = false;
        getHouseSecondRegion();
    }

    private void getHouseSecondRegion() {
        try {

            int bottom = bTMapStore.getBottom();
            int top = bTMapStore.getTop();
            int right = bTMapStore.getRight();
            int left = bTMapStore.getLeft();
            // The view's right/top corner maps to the north-east bound and its left/bottom corner
            // to the south-west bound, so the request covers what is on screen.
            northEast = bMap.getProjection().fromScreenLocation(new Point(right, top));
            southWest = bMap.getProjection().fromScreenLocation(new Point(left, bottom));
            // The bounds are sent as strings in the order south-west longitude, south-west
            // latitude, north-east longitude, north-east latitude. The city comes from Constants
            // and the code comes from the bean.
            APIClient.getFxMtHotReMap(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, dictPriceBean.getDictCode(),"" + southWest.longitude,
                    "" + southWest.latitude, "" + northEast.longitude, "" + northEast.latitude, "0",
                    new TextHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onFailure(int code, Header[] header, String content, Throwable error) {
                            isCanRequest = true;
                        }

                        @Override
                        public void onSuccess(int code, Header[] header, String content) {

                            boolean isNoXiaoquTip = false;
                            try {

                                // Once more than 100 communities are recorded, both the record and
                                // every overlay are dropped. Markers then build up again from this
                                // response on, which caps growth as the user pans.
                                if (add_maps.size() > 100) {
                                    add_maps.clear();
                                    bMap.clear();
                                }
                                FxGetReHousingResponse statisticResponse = new Gson().fromJson(content, FxGetReHousingResponse.class);
                                if (statisticResponse.isSuccess()) {
                                    for (int i = 0; i < statisticResponse.getData().size(); i++) {
                                        // The default of -1 stays when parsing fails. That passes
                                        // the non-zero test below, and displayInfoWindow then
                                        // fails its own parse and catches it, so no marker is
                                        // added but the flag is still set.
                                        double price = -1;
                                        try {
                                            price = Double.parseDouble(statisticResponse.getData().get(i).getSecondAveragePrice());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A price of exactly 0 is skipped and does not count
                                        // toward suppressing the empty-area toast.
                                        if (price != 0) {
                                            isNoXiaoquTip = true;
                                            displayInfoWindow(statisticResponse.getData().get(i));
                                        }

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            } finally {
                                // Runs even when parsing throws. The gate reopens, and the toast
                                // appears when no item passed the price test, including when the
                                // response was unsuccessful or empty.
                                isCanRequest = true;
                                if (!isNoXiaoquTip) {
                                    try {
                                        showToast(R.string.map_no_xiaoqu_tip);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            isCanRequest = true;
        }
    }

    void addData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        }.execute();
    }

    private Marker displayInfoWindow(Fx_MtHotReMapBean item) {
        try {
            if(isFinishing()){
                return null;
            }
            // Items whose community already has a marker are ignored, so overlapping requests
            // after panning do not stack duplicates.
            if (!add_maps.containsKey(item.getCommunityID())) {
                // A single TextView is built lazily and reused for every marker. Its text is
                // replaced each time before it is rendered into a new bitmap descriptor.
                if (btnMap == null) {
                    btnMap = new TextView(context);
                    btnMap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    btnMap.setGravity(Gravity.CENTER);
                    btnMap.setBackgroundResource(R.drawable.bg_map_new);
                    btnMap.setTextColor(getResCoclor(R.color.tab_red));
                    btnMap.setTextSize(14);
                }
                // The price is divided by 10000 before formatting, so "35000" becomes 3.5 before
                // StringUtils.getDoubleCast formats it with the argument 1. The unit string is
                // then appended after the shop name on a second line.
                String price = StringUtils.getDoubleCast(Double.parseDouble(item.getSecondAveragePrice()) / 10000, 1);
                btnMap.setText((item.getShopName()) + "\r\n(" + price + context.getString(R.string.wanyuan_ping_new) + ")");
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(btnMap);

                markerOptions = new MarkerOptions();
                LatLng llQiPai = new LatLng(Double.parseDouble(item.getPointY()), Double.parseDouble(item.getPointX()));
                if (descriptor != null) {
                    // The title is set to the community ID so that the click handler can look the
                    // item back up in add_maps. The item is recorded only when a marker is
                    // actually added.
                    markerOptions.position(llQiPai).icon(descriptor).zIndex(5).title(item.getCommunityID());

                    add_maps.put(item.getCommunityID(), item);
                    return (Marker) (bMap.addOverlay(markerOptions));
                } else {
                    return null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    @Override
    protected void onPause() {
        super.onPause();
        try {
            bTMapStore.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            bTMapStore.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        try {
            // Overlays are cleared and the map view is destroyed before super.onDestroy. Any
            // exception here is caught and printed, which also skips the calls that follow it.
            bMap.clear();
            bMap = null;
            bTMapStore.onDestroy();
            super.onDestroy();
            bTMapStore = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    float zoomLevelRating2_start = 17.204699f;

}

package com.galveto.maitian.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.RentNewAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseSecondRegionResponse;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class LookHouseFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

    //TextureView
    TextureMapView mMapView;
    //百度地图对象
    BaiduMap mBaiduMap;

    private String flag;

    // 地址解析对象集合
    private List<GeoCoder> geoList;

    private LookHouseScoreNewAdapter mLookAdapter;
    private RentNewAdapter mRentingAdapter;

    private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseRentRegionList;
    private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseSecondRegionList;

    //地图发送的请求
    private RequestHandle httpHandle;

    private GeoCoder mSearch;

    private Dialog selectDialog;
    private TextView sortMoRen, sortMoneyLowTall, sortAreaTallLow, sortAreaLowTall, sortChange, sortNeed, sortMoneyTallLow;

    private boolean isRent, isSecond;
    private TextView btnMap;//按钮

    private RelativeLayout sort_need;



    /**
     * ====================================================百度地图定位相关属性开始===========================================================
     */
    //定位相关
    LocationClient mLocClient;
    private MarkerOptions ooB;
    public MyLocationListenner myListener;
    //定位所得的坐标
    public double myLongitude, myLatitude;

    //为true时不再请求和绘制区域数据
    private boolean isDraw;

    /**
     * ====================================================百度地图定位相关属性结束===========================================================
     */

    //当前房源类型（出售/出租）
    private int index;

    private int selectRentRedId, selectHouseRedId;

    //地图覆盖物缓存，按编号存放
    HashMap<String, Marker> add_mark_01, add_mark_01_rent, add_mark_03_rent;
    //是否首次取得地图区域数据，首次结果会被缓存
    boolean isFirstInHouseRentMap, isFirstInHouseSecondMap;
    //为true时本次onResume不请求定位
    private boolean mInterceptLocation;
    //随区域请求一同发送的标识
    boolean isSuccess;

    private void showSelectDialog() {
        // The dialog and its views are built once and reused. Later calls only refresh texts and
        // colours.
        if (selectDialog == null) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct);
            LinearLayout llContent = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
            ImageView iv_close = (ImageView) selectDialog.findViewById(R.id.sort_close);
            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);
            // The content width is the screen width minus select_more_right on both sides, e.g.
            // 1080 - 2 * 40 = 1000 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right) * 2, FrameLayout.LayoutParams.WRAP_CONTENT);
            llContent.setLayoutParams(params);
            iv_close.setOnClickListener(this);
            sortMoRen.setOnClickListener(this);
            sortNeed.setOnClickListener(this);
            sortChange.setOnClickListener(this);
            sortMoneyTallLow.setOnClickListener(this);
            sortMoneyLowTall.setOnClickListener(this);
            sortAreaTallLow.setOnClickListener(this);
            sortAreaLowTall.setOnClickListener(this);
        }
        // The dialog is reused, so every option is reset to black before the current choice is
        // marked red.
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));

        // A missing "user" key defaults to "user", so the sort_need row is shown unless another
        // value has been saved.
        MyPerference perference = new MyPerference(context);
        String string = perference.getString("user", "user");
        if (string.equals("user")) {
            sort_need.setVisibility(View.VISIBLE);
        } else {
            sort_need.setVisibility(View.GONE);
        }

        // index 1 uses the rent price labels, isRent and selectRentRedId. Any other index uses the
        // sale labels, isSecond and selectHouseRedId.
        if (index == 1) {
            toYMCustomEvent(context, "SortingIconClickedForBuyHouse");//点击出售房源列表的排序
            sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));
            // Without a saved need, sortNeed is greyed and sortChange reads "add". It still keeps
            // its click listener.
            if (isRent) {
                sortChange.setText(getString(R.string.sort_alter_need));
                sortNeed.setTextColor(getResCoclor(R.color.black_80));
            } else {
                sortChange.setText(getString(R.string.sort_add_need));
                sortNeed.setTextColor(getResCoclor(R.color.black_40));
            }

            setSelectRed(selectRentRedId);
        } else {
            toYMCustomEvent(context, "SortingIconClickedForRentHouse");//点击出租房源列表的排序
            sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
            if (isSecond) {
                sortNeed.setTextColor(getResCoclor(R.color.black_80));
                sortChange.setText(getString(R.string.sort_alter_need));
            } else {
                sortChange.setText(getString(R.string.sort_add_need));
                sortNeed.setTextColor(getResCoclor(R.color.black_40));
            }

            setSelectRed(selectHouseRedId);
        }

        selectDialog.show();
    }

    /**
     * pos 1 to 6 highlight default, need, price high-low, price low-high, area high-low and area
     * low-high. Any other value, such as 0, highlights nothing.
     */
    private void setSelectRed(int pos) {
        switch (pos) {
            case 1:
                sortMoRen.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 2:
                sortNeed.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 3:
                sortMoneyTallLow.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 4:
                sortMoneyLowTall.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 5:
                sortAreaTallLow.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 6:
                sortAreaLowTall.setTextColor(getResCoclor(R.color.tab_red));
                break;

        }
    }

    @Override
    public void onPause() {
        // The map view is paused before super.onPause and resumed before super.onResume.
        mMapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("LookHouseFragment");
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
        // mInterceptLocation skips exactly one location request and is then cleared.
        if (mInterceptLocation) {
            mInterceptLocation = false;
        } else {
            if (mLocClient != null) {
                // requestLocation needs a started client, so start() is called first when it is
                // not running.
                if (mLocClient.isStarted()) {
                    mLocClient.requestLocation();
                } else {
                    mLocClient.start();
                    mLocClient.requestLocation();
                }
            }
        }
        setEntry();
        if ("addNewHouse".equals(flag)) {
            topContactTitle.setTabCenterView();
        }
        MobclickAgent.onPageStart("LookHouseFragment");
        // index 0 refreshes the sale list adapter; any other value refreshes the rent adapter.
        if (index == 0) {
            if (mLookAdapter != null)
                mLookAdapter.notifyDataSetChanged();
        } else {
            if (mRentingAdapter != null) {
                mRentingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // An exception here skips the rest of this block, but EventBus unregister and
        // super.onDestroy still run.
        try {
            // The LookHouseMapUtil singleton outlives this fragment, so its new-house state is
            // reset here.
            LookHouseMapUtil.getInstance().setNewHouseDefault();
            if (mLocClient != null) {
                // The client is stopped before its listener is removed, so no further callbacks
                // reach this fragment.
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(myListener);
            }
            mMapView.onDestroy();
            mSearch.destroy();
            mMapView = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * 请求二手房地图请求的行政区
     */
    private void getHouseSecondRegion(final int itemData) {
        // While isDraw is true no region request is sent.
        if (isDraw)
            return;
        // Cancel any request still running so that only the latest region response draws.
        // httpHandle is shared with getHouseRentRegion, so starting either request also cancels
        // the other.
        if (httpHandle != null && !httpHandle.isCancelled()) {
            httpHandle.cancel(true);
        }
        httpHandle = APIClient.getHouseSecondRegion(false, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showToast(R.string.load_server_failure);
                // An empty string means nothing has been saved yet, so nothing is drawn.
                String perFirstHouseSecondMap = MyPerference.getInstance(context).getString("houseSecondMap", "");
                if (!TextUtils.isEmpty(perFirstHouseSecondMap)) {
                    GetHouseSecondRegionResponse response = new Gson().fromJson(perFirstHouseSecondMap, GetHouseSecondRegionResponse.class);
                    setMapData(response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the location icon is redrawn
                // either way.
                setLocationIcon(myLatitude, myLongitude);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    GetHouseSecondRegionResponse response = new Gson().fromJson(s, GetHouseSecondRegionResponse.class);
                    if (response.isSuccess()) {
                        // Only the first successful response is saved. It is what onFailure falls
                        // back to when later requests fail.
                        if (isFirstInHouseSecondMap) {
                            MyPerference.getInstance(context).save("houseSecondMap", s);
                            isFirstInHouseSecondMap = false;
                        }
                        setMapData(response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void setMapData(GetHouseSecondRegionResponse response) {
                // Checked again because the response can arrive after drawing has been switched
                // off.
                if (isDraw)
                    return;
                mHouseSecondRegionList = response.getData();
                if (!ListUtil.isEmpty(mHouseSecondRegionList)) {
                    // Only the first region's REGIONX decides the branch: either the whole list is
                    // drawn from stored coordinates, or every region is geocoded by name.
                    if (!TextUtils.isEmpty(mHouseSecondRegionList.get(0).getREGIONX())) {
                        //已有坐标，直接绘制
                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                            // Markers are cached by REGIONNO, so repeated responses do not add a
                            // second marker for the same region. A null marker is not cached, so
                            // that region is tried again on the next response.
                            if (!add_mark_01.containsKey(mHouseSecondRegionList.get(i).getREGIONNO())) {
                                // LatLng takes latitude first, so REGIONY is the latitude and
                                // REGIONX the longitude. Both are parsed with Double.parseDouble,
                                // so a non-numeric value throws.
                                Marker marker = displayInfoWindow(itemData, new LatLng(Double.parseDouble(mHouseSecondRegionList.get(i).getREGIONY()), Double.parseDouble(mHouseSecondRegionList.get(i).getREGIONX())), mHouseSecondRegionList.get(i).getREGIONNAME(), mHouseSecondRegionList.get(i).getGARDENCOUNT(), mHouseSecondRegionList.get(i).getREGIONNO());
                                if (marker != null) {
                                    add_mark_01.put(mHouseSecondRegionList.get(i).getREGIONNO(), marker);
                                }
                            }

                        }
                    } else {
                        //没有坐标通过地图搜索
                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                            // Each region gets its own GeoCoder, held in geoList so it stays
                            // referenced while its search is pending.
                            final GeoCoder mm = GeoCoder.newInstance();
                            geoList.add(mm);
                            // The search is always limited to the city given by R.string.beijing.
                            GeoCodeOption geoOption = new GeoCodeOption().city(getString(R.string.beijing)).address(mHouseSecondRegionList.get(i).getREGIONNAME());
                            mm.geocode(geoOption);
                            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult result) {
                                    // A failed search shows a toast for that region only and
                                    // leaves it without coordinates.
                                    if (result == null
                                            || result.error != SearchResult.ERRORNO.NO_ERROR) {
                                        // 地址信息异常
                                        Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_SHORT)
                                                .show();
                                        return;
                                    }
                                    String str1 = null, str2 = null, str3 = null;
                                    // A result is matched back to its region by comparing the
                                    // region name with the returned address. If nothing matches,
                                    // str1 to str3 stay null and the marker is drawn without a
                                    // name, count or number.
                                    for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                                        if (mHouseSecondRegionList.get(i).getREGIONNAME().equals(result.getAddress())) {
                                            str1 = result.getAddress();
                                            str2 = mHouseSecondRegionList.get(i).getGARDENCOUNT();
                                            str3 = mHouseSecondRegionList.get(i).getREGIONNO();
                                            // Write the found coordinates back as strings, in the
                                            // same REGIONX = longitude, REGIONY = latitude layout
                                            // the server uses.
                                            mHouseSecondRegionList.get(i).setREGIONX(result.getLocation().longitude + "");
                                            mHouseSecondRegionList.get(i).setREGIONY(result.getLocation().latitude + "");
                                        }
                                    }
                                    displayInfoWindow(itemData, result.getLocation(), str1, str2, str3);


                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                                }
                            };

                            mm.setOnGetGeoCodeResultListener(listener);

                        }
                    }

                } else {
                    setToastNotHouse();
                }
            }
        });
    }

    private void getHouseRentRegion(final int itemData) {
        if (isDraw)
            return;
        if (httpHandle != null && !httpHandle.isCancelled()) {
            httpHandle.cancel(true);
        }
        httpHandle = APIClient.getHouseRentRegion(myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showToast(R.string.load_server_failure);
                String perFirstHouseRentMap = MyPerference.getInstance(context).getString("houseRentMap", "");
                if (!TextUtils.isEmpty(perFirstHouseRentMap)) {
                    GetHouseSecondRegionResponse response = new Gson().fromJson(perFirstHouseRentMap, GetHouseSecondRegionResponse.class);
                    setMapData(response);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setLocationIcon(myLatitude, myLongitude);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    GetHouseSecondRegionResponse response = new Gson().fromJson(s, GetHouseSecondRegionResponse.class);
                    if (response.isSuccess()) {
                        // As with second-hand houses, only the first successful rent response is
                        // saved, under "houseRentMap".
                        if (isFirstInHouseRentMap) {
                            MyPerference.getInstance(context).save("houseRentMap", s);
                            isFirstInHouseRentMap = false;
                        }
                        setMapData(response);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            private void setMapData(GetHouseSecondRegionResponse response) {
                if (isDraw)
                    return;
                mHouseRentRegionList = response.getData();
                if (!ListUtil.isEmpty(mHouseRentRegionList)) {
                    // When the first rent region has no REGIONX, nothing is drawn for rent. This
                    // handler has no geocoding branch.
                    if (!TextUtils.isEmpty(mHouseRentRegionList.get(0).getREGIONX())) {
                        //已有坐标，直接绘制
                        for (int i = 0; i < mHouseRentRegionList.size(); i++) {
                            if (!add_mark_01_rent.containsKey(mHouseRentRegionList.get(i).getREGIONNO())) {
                                Marker marker = displayInfoWindow(itemData, new LatLng(Double.parseDouble(mHouseRentRegionList.get(i).getREGIONY()), Double.parseDouble(mHouseRentRegionList.get(i).getREGIONX())), mHouseRentRegionList.get(i).getREGIONNAME(), mHouseRentRegionList.get(i).getGARDENCOUNT(), mHouseRentRegionList.get(i).getREGIONNO());
                                if (marker != null) {
                                    add_mark_01_rent.put(mHouseRentRegionList.get(i).getREGIONNO(), marker);
                                }
                            }


                        }
                    }

                } else {
                    setToastNotHouse();
                }
            }
        });
    }

    /**
     * mapOrTall selects the marker cache: false uses add_mark_01_rent, true uses add_mark_03_rent.
     * A null or empty pager only shows a toast.
     */
    private <T> void getNewHouseMapCity(Pager<T> pager, boolean mapOrTall) {
        if (pager != null && pager.content != null && pager.content.size() > 0) {
            if (!mapOrTall) {
                LookHouseMapUtil.getInstance().drawNewHouseMapMarker(context, pager.content, add_mark_01_rent, mBaiduMap, btnMap, ooB, mapOrTall);
            } else {
                LookHouseMapUtil.getInstance().drawNewHouseMapMarker(context, pager.content, add_mark_03_rent, mBaiduMap, btnMap, ooB, mapOrTall);
            }

        } else {
            showToast(R.string.not_new_house_info);
        }
    }

}

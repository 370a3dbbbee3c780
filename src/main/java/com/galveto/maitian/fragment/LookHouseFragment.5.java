package com.galveto.maitian.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.easemob.chatuidemo.App;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.RentInfoActivity;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.RentNewAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.bean.newhouse.selectbase.SelectAddressHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectHouseNewBean;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectedDao;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.dao.model.SelectedModel;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.view.CustomViewPager;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.SelectListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the list and map views for second-hand, rent and new houses; the shared filter and map
 * state below is reset per page in onPageSelected.
 */
public class LookHouseFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener,
        MyListView.OnLoadMoreListener {
    private float zoom;

    private MyListView lvLookHouse;

    private LookHouseScoreNewAdapter mLookAdapter;
    private RentNewAdapter mRentingAdapter;
    private CustomViewPager mVp;
    private ImageView map_draw;
    SelectListView mSelectListView;

    private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
    private List<RentHouseInfo> mRentList;
    /**
     * 当前页：0 二手房，1 租房，2 新房
     */
    private int index; 
    private String rankSecond, rankRent;
    private GeoCoder mSearch; // 搜索模块
    private String houseCodes = "";

    private SelectedModel selectedModel;
    private SelectedDao selectedDao;
    private SelectConfirmDaoN confirmDao;
    private MyListView lvRenting;
    float zoomLevel01;
    private UiSettings mUiSettings;
    private int rating;
    private PathView pathView;
    private boolean isDraw;
    private int selectHouseRedId;
    private int selectRentRedId;
    private LatLng startLatlng;//地图覆盖物的中心点
    /**
     * Query box as strings: xb/yb are the south-west longitude/latitude, xe/ye the north-east
     * ones. Empty means no box.
     */
    private String xb, xe, yb, ye;
    private String circleParameter;             // 圈房级别的条件判断
    private boolean mRentFirstParameterLoad;

    BaiduMap mBaiduMap;
    public double myLongitude;
    public double myLatitude;

    /**
     * 分页加载的参数：二手房
     */
    private int pageSecond = 1;

    /**
     * 分页加载的参数：租房
     */
    private int pageRent = 1;
    /**
     * Set to 1 after a second-hand filter request and to 2 after a rent one, and only when
     * mapSelectRequest is true.
     */
    private int isMapCircle;

    /**
     * Clears the circle condition and the query box together, so a new filter never reuses the box
     * of an earlier map view.
     */
    private void cencleParameter() {
    	circleParameter = "";
    	xb = "";
    	yb = "";
    	xe = "";
    	ye = "";
	}

    /**
     * 拖动条件的圆圈
     *
     * @param mapSelectRequest       true 时记录圈房标记
     * @param mapSelectRequestChange 无筛选条件时按当前级别重新加载地图
     */
    private void mapSelectRequest(boolean mapSelectRequest, boolean mapSelectRequestChange) {
        // Stays null when APIClient.confirmDao is null, and then every filter branch below is
        // skipped and only the last two branches can run.
        SelectConfirmModel mConfirmModel = null;
        if (APIClient.confirmDao != null) {
            mConfirmModel = APIClient.confirmDao.getConfirmDao(1);
        }
        // Leaves drawing mode first: the path overlay is hidden and gestures come back, but
        // overlooking stays off.
        isDraw = false;
        clearMap();
        map_draw.setImageResource(R.drawable.map_hua);
        pathView.setVisibility(View.GONE);
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setOverlookingGesturesEnabled(false);
        if (index == 0) { // 二手房
            // Branch order matters: "nearby" is checked before subway, a community (right) before
            // a circle (center), so the most specific saved filter wins.
            if (mConfirmModel != null && getString(R.string.fujin).equals(mConfirmModel.getAddressLeft())
                    && !TextUtils.isEmpty(mConfirmModel.getAddressCenter())) {
                rating = 3;
                cencleParameter();
                // Centres on the user's own position at zoom 14.5, the community level (rating 3).
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude), 14.5f));
                // The bounds are read after a delay instead of right after setMapStatus, so the
                // query box is taken from the map after it moved.
                App.getInstance().runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        MapStatus mMapStatus = mBaiduMap.getMapStatus();
                        LatLngBounds mBounds = mMapStatus.bound;
                        // A double plus "" gives its decimal text, e.g. a south-west corner at
                        // 116.3, 39.9 gives xb "116.3" and yb "39.9".
                        xb = mBounds.southwest.longitude + "";
                        yb = mBounds.southwest.latitude + "";
                        xe = mBounds.northeast.longitude + "";
                        ye = mBounds.northeast.latitude + "";

                        getHouseSecondGarden(3);
                    }
                }, 150);
                if (mapSelectRequest) {
                    isMapCircle = 1;
                }
            } else if (mConfirmModel != null && getString(R.string.ditie).equals(mConfirmModel.getAddressLeft())) {
                rating = 1;
                cencleParameter();
                // Subway filters show the whole city from startLatlng at zoom 11, the region level
                // (rating 1).
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(startLatlng, 11f));
                getHouseSecondRegion(1);
                if (mapSelectRequest) {
                    isMapCircle = 1;
                }
            }
            // 小区级别
            else if (mConfirmModel != null && !TextUtils.isEmpty(mConfirmModel.getAddressRight())) {
                rating = 3;
                cencleParameter();
                // The community is found by geocoding its circle name plus community name within
                // the city.
                mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                        .address(mConfirmModel.getCenterName() + mConfirmModel.getRightName()));
                getHouseSecondGarden(3);
                if (mapSelectRequest) {
                    isMapCircle = 1;
                }
            }
            // 圈级别
            else if (mConfirmModel != null && !TextUtils.isEmpty(mConfirmModel.getAddressCenter())) {
                rating = 2;
                cencleParameter();
                // Only the geocode request is sent in this branch; no list fetch is started here.
                mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                        .address(getString(R.string.beijing) + mConfirmModel.getCenterName()));
            }
            else if (mapSelectRequestChange) { // 圈房或者加载地图数据，此类型为圈房，不要启动全城加载
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel01).build()));
                setRating01Point();
            } else { // 刷新数据
                // Refetches at the current rating: 1 region, 2 circle, 3 community with a box
                // taken from the visible map. Any other value fetches nothing.
                switch (rating) {
                    case 1:
                        getHouseSecondRegion(1);
                        break;
                    case 2:
                        getHouseSecondCircle(2);
                        break;
                    case 3:
                        MapStatus mMapStatus = mBaiduMap.getMapStatus();
                        LatLngBounds mBounds = mMapStatus.bound;
                        xb = mBounds.southwest.longitude + "";
                        yb = mBounds.southwest.latitude + "";
                        xe = mBounds.northeast.longitude + "";
                        ye = mBounds.northeast.latitude + "";

                        getHouseSecondGarden(3);
                        break;
                }
            }

        } else if (index == 1) { // 租房
            if (mConfirmModel != null && getString(R.string.fujin).equals(mConfirmModel.getAddressLeftRent())
                    && !TextUtils.isEmpty(mConfirmModel.getAddressCenterRent())) {
                rating = 3;
                cencleParameter();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude), 14.5f));
                App.getInstance().runOnUiThreadDelay(new Runnable() {

                    @Override
                    public void run() {
                        MapStatus mMapStatus = mBaiduMap.getMapStatus();
                        LatLngBounds mBounds = mMapStatus.bound;
                        xb = mBounds.southwest.longitude + "";
                        yb = mBounds.southwest.latitude + "";
                        xe = mBounds.northeast.longitude + "";
                        ye = mBounds.northeast.latitude + "";

                        getHouseRentGarden(3);
                    }
                }, 50);

                if (mapSelectRequest) {
                    isMapCircle = 2;
                }
            } else if (mConfirmModel != null && getString(R.string.ditie).equals(mConfirmModel.getAddressLeftRent())) {
                rating = 1;
                cencleParameter();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(startLatlng, 11f));
                getHouseRentRegion(1);
                if (mapSelectRequest) {
                    isMapCircle = 2;
                }
            } else if (mConfirmModel != null && !TextUtils.isEmpty(mConfirmModel.getAddressRightRent())) {// 小区级别
                rating = 3;
                cencleParameter();
                mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                        .address(mConfirmModel.getCenterRentName() + mConfirmModel.getRightRentName()));
                getHouseRentGarden(3);
                if (mapSelectRequest) {
                    isMapCircle = 2;
                }
            } else if (mConfirmModel != null && !TextUtils.isEmpty(mConfirmModel.getAddressCenterRent())) {// 圈级别
                cencleParameter();
                rating = 2;
                mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                        .address(getString(R.string.beijing) + mConfirmModel.getCenterRentName()));
            } else if (mapSelectRequestChange) { // 圈房或者加载地图数据，此类型为圈房，不要启动全城加载
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel01).build()));
                setRating01Point();
            } else { // 刷新数据
                switch (rating) {
                    case 1:
                        getHouseRentRegion(1);
                        break;
                    case 2:
                        getHouseRentCircle(2);
                        break;
                    case 3:
                        MapStatus mMapStatus = mBaiduMap.getMapStatus();
                        LatLngBounds mBounds = mMapStatus.bound;
                        xb = mBounds.southwest.longitude + "";
                        yb = mBounds.southwest.latitude + "";
                        xe = mBounds.northeast.longitude + "";
                        ye = mBounds.northeast.latitude + "";

                        getHouseRentGarden(3);
                        break;
                }
            }

        } else if (index == 2) { // 新房
            if (mSelectListView.getmBean() instanceof SelectAddressHouseNewBean) {
                // An empty address value means no new-house address is chosen, so the city-wide
                // region points are shown.
                if (TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS_VALUE)) {
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11f).build()));
                    setRating01Point();
                } else if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS_VALUE)) {
                    rating = 3;
                    cencleParameter();
                    // The marker-click flag is set before the geocode request is sent.
                    LookHouseMapUtil.getInstance().getMarkerClick().set(true);
                    mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                            .address(SelectHouseNewBean.SELECTADDRESS));
                }
            } else {
                String districtCode = null;
                // districtCode stays null when there is no new-house request yet.
                if (LookHouseMapUtil.getInstance().getNhRequest() != null) {
                    districtCode = LookHouseMapUtil.getInstance().getNhRequest().queryParam.districtCode;
                }
                // Only ratings 3 and 1 trigger a reload here; other ratings do nothing.
                if (rating == 3) { // 单位为楼盘
                    getNewHouseMapRegion(districtCode);
                } else if (rating == 1) {
                    setRating01Point();
                }
            }

        }
    }

    /**
     * Builds the two list pages, second-hand at position 0 and rent at position 1, so the page
     * position matches index.
     */
    private void initViewPager() {
        final List<View> views = new ArrayList<View>();
        View vLookHouse = inflater.inflate(R.layout.pullrefresh_layout, null);
        View vRenting = inflater.inflate(R.layout.pullrefresh_layout, null);
        lvLookHouse = (MyListView) vLookHouse;
        lvRenting = (MyListView) vRenting;
        lvLookHouse.setCanLoadMore(true);
        lvLookHouse.setAutoLoadMore(true);
        lvLookHouse.setCanRefresh(true);
        lvLookHouse.setOnLoadListener(this);
        lvLookHouse.setOnRefreshListener(this);
        lvRenting.setCanLoadMore(true);
        lvRenting.setAutoLoadMore(true);
        lvRenting.setCanRefresh(true);
        lvRenting.setOnLoadListener(this);
        lvRenting.setOnRefreshListener(this);
        views.add(lvLookHouse);
        mLookAdapter = new LookHouseScoreNewAdapter(context);
        mLookAdapter.setHouseCodes(houseCodes);
        lvLookHouse.setAdapter(mLookAdapter);
        lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mHouseSecondList != null) { // 防止数据异步加载，添加界面已经显示，数据还没有返回，造成服务崩溃
                    // Position 0 is the list header, so item n sits at n - 1; positions outside
                    // the data range (header or footer) are ignored.
                    if (arg2 - 1 < 0 || arg2 - 1 >= mHouseSecondList.size()) { // 在头部和尾部时不合法
                        return;
                    }
                    if (mHouseSecondList.get(arg2 - 1).getHouseDetail() == null) {
                        showToast(getString(R.string.tip_housing_data_error));
                        return;
                    }
                    toYMCustomEvent(context, "HouseListItemClickedForBuyHouse");
                    // Codes are appended without a separator, e.g. "A1" then "B2" gives "A1B2".
                    // Strings are immutable, so each adapter only sees the codes passed in its own
                    // setHouseCodes call.
                    houseCodes += mHouseSecondList.get(arg2 - 1).getHouseDetail().getHouseCode();
                    mLookAdapter.setHouseCodes(houseCodes);
                    Intent i = new Intent(LookHouseFragment.this.context, HouseInfoActivity.class);
                    i.putExtra("stageId", mHouseSecondList.get(arg2 - 1).getHouseDetail().getHouseCode());
                    i.putExtra("house_pic", mHouseSecondList.get(arg2 - 1).getHouseDetail().getHouseImg());
                    startActivity(i);
                    // One model is reused for every click; only the house id changes before each
                    // insert.
                    if (selectedModel == null) {
                        selectedModel = new SelectedModel();
                    }
                    selectedModel.setHouseId(mHouseSecondList.get(arg2 - 1).getHouseDetail().getHouseCode());
                    selectedDao.insertDao(selectedModel);
                }
            }
        });
        views.add(lvRenting);
        mRentingAdapter = new RentNewAdapter(context);
        mRentingAdapter.setHouseCodes(houseCodes);

        lvRenting.setAdapter(mRentingAdapter);
        lvRenting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (mRentList != null) { // 防止数据异步加载，添加界面已经显示，数据还没有返回，造成服务崩溃
                    // Same position rule as the second-hand list: the data item is at position -
                    // 1.
                    if (arg2 - 1 >= 0 && mRentList.size() > arg2 - 1) { // 在头部和尾部时不合法
                        if (TextUtils.isEmpty(mRentList.get(arg2 - 1).getHouseId())) {
                            showToast(getString(R.string.tip_housing_data_error));
                            return;
                        }
                        toYMCustomEvent(context, "HouseListItemClickedForRentHouse");
                        houseCodes += mRentList.get(arg2 - 1).getHouseId();
                        mRentingAdapter.setHouseCodes(houseCodes);
                        Intent i = new Intent(LookHouseFragment.this.context, RentInfoActivity.class);
                        i.putExtra("houseTitle", mRentList.get(arg2 - 1).getTitle());
                        i.putExtra("stageId", mRentList.get(arg2 - 1).getHouseId());
                        startActivity(i);
                        if (selectedModel == null) {
                            selectedModel = new SelectedModel();
                        }
                        selectedModel.setHouseId(mRentList.get(arg2 - 1).getHouseId());
                        selectedDao.insertDao(selectedModel);
                    }
                }
            }
        });
        mVp.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The views are kept in the list and only detached here, so they can be added back
                // when the page comes back into range.
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MyListView lv = (MyListView) views.get(position);
                container.addView(lv, 0);
                return lv;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the view itself, so identity is the right match.
                return arg0 == arg1;
            }

        });
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                Log.e("tag", "arg0=" + arg0);
                index = arg0;
                initChange();
                // isRentMapToList starts true, so the first page change only clears that flag and
                // keeps the saved filters. Later changes delete them unless
                // mRentFirstParameterLoad is set.
                if (isRentMapToList) {
                	isRentMapToList=false;
				}else if (!mRentFirstParameterLoad) {
                	deleteConfirmDao();
				}
                // Every page other than 0 resets the rent paging and rank, including page 2.
                if (index == 0) {//二手房
                    rankSecond = "";
                    pageSecond = 1;
                    selectHouseRedId = 1;
                } else {//1----租房
                    rankRent = "";
                    pageRent = 1;
                    selectRentRedId = 1;
                }

                // Pages 0, 1 and 2 post LookHouseEvent 4, 5 and 6.
                if (arg0 == 0) {
                    EventBus.getDefault().post(new LookHouseEvent(4));
                } else if (arg0 == 1) {
                    EventBus.getDefault().post(new LookHouseEvent(5));
                } else if (arg0 == 2) {
                    EventBus.getDefault().post(new LookHouseEvent(6));
                }
                mSelectListView.hideView();
            }
        });
    }

    /**
     * Called on every page change, so all four type flags start true on the new page.
     */
    private void initChange() {
         typeChange1 = true;
         typeChange2 = true;
         typeChange3 = true;
         typeChange4 = true;
    }

    
    boolean typeChange1 = true;
    boolean typeChange2 = true;
    boolean typeChange3 = true;
    boolean typeChange4 = true;
    boolean isRentMapToList=true;//在租房页面操作时间---地图/列表转换
    
}

package com.galveto.maitian.fragment;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.BJ_CommunityInfoActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.activity.RentInfoActivity;
import com.galveto.maitian.activity.newhouse.NewHouseInfoActivity;
import com.galveto.maitian.activity.newhouse.NewHouseSeekActivity;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.NewHouseListInfoAdapter;
import com.galveto.maitian.adapter.Rent2Adapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.NewHouseStageMapInfo;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetHouseSecondGarden;
import com.galveto.maitian.http.net.GetHouseSecondRegionResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.CustomViewPager;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.SelectListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map-and-list fragment for browsing homes: index 0 is second-hand sale, 1 is rent and 2 is new
 * homes. Map taps drill down through rating levels 1 (city), 2 (district) and 3 (community).
 */
public class LookHouseFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener{

    private int index;//二手房索引0、租房索引1、新房索引2
    private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseSecondRegionList;//二手房区域
    private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseRentRegionList;//租房区域
    List<ListSubWayBean> mSubWayListSecond;
    List<ListRegionBean> mRefionListSecond;
    List<ListNearBean> mListNearSecond;
    List<ListPriceBean> mListPriceSecond;
    List<ListSubWayBean> mSubWayListRent;
    List<ListRegionBean> mRefionListRent;
    List<ListNearBean> mListNearRent;
    List<ListPriceBean> mListPriceRent;
    // 百度地图相关
    TextureMapView mMapView = null;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener;
    private LatLng startLatlng;

    private CustomViewPager mVp;
    boolean isFirst;
    /**
     * 地图选项卡
     */
    private LinearLayout llMap;
    private ImageView look_iv_map;
    private TextView look_tv_map;
    /**
     * 排序
     */
    public static ImageView ivSort;
    /**
     * 地图
     */
    private RelativeLayout look_tab_map;
    private PathView pathView;
    private ImageView map_draw;
    private ImageView map_findMe;
    private ImageView map_cencle;
    private TextView tvAddress;//区域
    private TextView tvMoney;//总款
    private TextView tvHouseType;//户型
    private TextView tvMore;//更多

    /**
     * 下拉选择器
     */
    SelectListView mSelectListView;
    private ImageView ivAddress;
    private ImageView ivMoney;
    private ImageView ivHouseType;
    private ImageView ivMore;

    //地图
    private float zoom; //用于判断滑动过程中地图层级是否改变
    private int rating; // 1-城市级别, 2-区级别, 3-小区级别
    private UiSettings mUiSettings;
    private String circleParameter;  //圈给接口
    private String xb; //圈给接口
    private String yb; //圈给接口
    private String xe; //圈给接口
    private String ye; //圈给接口
    private List<GeoCoder> geoList;
    private GeoCoder mSearch = null; // 搜索模块
    private boolean isDraw; //是否进入了画圈状态
    private Path path; //画圈路径

    private RelativeLayout rl_garden_view;//小区的信息页面
    private View look_garden_view;//小区列表外遮罩曾
    private MyListView gardenLv;//小区列表
    private Rent2Adapter gardenRentAdapter;//出租列表适配器
    private ListNullGoCounselorAdapter mListNullAdapter;//搜索到null的适配器
    private LookHouseScoreNewAdapter gardenHouseAdapter;//出售列表适配器
    private NewHouseListInfoAdapter newHouseListAdapter;//新房
    private String gardenId;//列表适配器传递的小区id

    private List<HouseSecondScoreResponse.HouseList> mGardenHouseList;//出售列表
    private List<RentHouseInfo> mGardenRentList;//出租列表
    private LookHouseModel lookHouseModel;//区域户型钱总楼层
    private LookHouseDao lookhouseDao;//存数据

    private String rankSecond, rankRent;//出售
    /**
     * 当选中条目为最新的时候加入排序规则
     */
    private int selectRentRedId, selectHouseRedId;

    HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_garden;
    HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_rent_garden;
    //小区
    private View headviewGarden;//小区列表头布局的view
    private TextView gardenName;
    private TextView gardenJunJiaMoney;
    private TextView gardenJunJiaUnit;
    private TextView gardenSum;
    private TextView gardenZaiShow;
    private TextView gardenZaiLiShi;

    float zoomLevel01;

    SelectSecondDao addressDao;
    SelectRentDao addressDaoRent;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadView();
        mVp = (CustomViewPager) findviewbyMyid(R.id.look_vp);
        EventBus.getDefault().register(this);
        // The DAOs are created only once, so a second onActivityCreated on the same instance
        // reuses them.
        if(addressDao == null){
            addressDao = new SelectSecondDao(context);
        }
        if(addressDaoRent == null){
            addressDaoRent = new SelectRentDao(context);
        }
        mRefionListSecond = addressDao.getListRegionBean();
        mSubWayListSecond = addressDao.getListSubWayBean();
        mListNearSecond = addressDao.getListNear();
        mListPriceSecond = addressDao.getListPriceBean();

        mRefionListRent = addressDaoRent.getListRegionBean();
        mSubWayListRent = addressDaoRent.getListSubWayBean();
        mListNearRent = addressDaoRent.getListNear();
        mListPriceRent = addressDaoRent.getListPriceBean();

        initViewPager();
        getLeftImg();
        setRightImgGone();
        getRightSeek().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek screen numbers its tabs from 1, so sale is sent as 1 and rent as 2. New
                // homes use a separate screen with a fixed 3.
                if (index != 2) {
                    startActivity(new Intent(context, HouseSeekActivity.class).putExtra("index", index + 1));
                } else {
                    Intent intent = new Intent(context, NewHouseSeekActivity.class);
                    intent.putExtra("index", 3);
                    startActivity(intent);
                }
            }
        });
        mSelectListView = (SelectListView) findviewbyMyid(R.id.look_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
            @Override
            public void onClick(int id) {
                // selectedFinish runs first and resets the tabs. The switch then highlights only
                // the tab matching id, and any other id restores the tab state for the current
                // index.
                selectedFinish(id);
                switch (id) {
                    case 1://区域
                        ivAddress.setImageResource(R.drawable.search_title_img_open);
                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 2://总款
                        ivMoney.setImageResource(R.drawable.search_title_img_open);
                        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 3://户型
                        ivHouseType.setImageResource(R.drawable.search_title_img_open);
                        tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 4://更多
                        ivMore.setImageResource(R.drawable.search_title_img_open);
                        tvMore.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    default:
                        setTabsValue(index);
                        break;
                }
            }
        });
        findviewbyMyid(R.id.look_address).setOnClickListener(this);
        findviewbyMyid(R.id.look_money).setOnClickListener(this);
        findviewbyMyid(R.id.look_house_type).setOnClickListener(this);
        findviewbyMyid(R.id.look_more).setOnClickListener(this);

        llMap = (LinearLayout) findviewbyMyid(R.id.look_map);
        llMap.setVisibility(View.VISIBLE);
        look_iv_map = (ImageView) findviewbyMyid(R.id.look_iv_map);
        look_tv_map = (TextView) findviewbyMyid(R.id.look_tv_map);
        findviewbyMyid(R.id.look_view).setVisibility(View.VISIBLE);
        ivSort = (ImageView) findviewbyMyid(R.id.main_select_sort);
        llMap.setOnClickListener(this);
        ivSort.setOnClickListener(this);
        ivAddress = (ImageView) findviewbyMyid(R.id.look_iv_address);
        ivMoney = (ImageView) findviewbyMyid(R.id.look_iv_money);
        ivHouseType = (ImageView) findviewbyMyid(R.id.look_iv_house_type);
        ivMore = (ImageView) findviewbyMyid(R.id.look_iv_more);
        tvAddress = (TextView) findviewbyMyid(R.id.look_tv_address);
        tvMoney = (TextView) findviewbyMyid(R.id.look_tv_money);
        tvHouseType = (TextView) findviewbyMyid(R.id.look_tv_house_type);
        tvMore = (TextView) findviewbyMyid(R.id.look_tv_more);
        //地图
        look_tab_map = (RelativeLayout) findviewbyMyid(R.id.look_tab_map);
        pathView = (PathView) findviewbyMyid(R.id.pathview);
        map_draw = (ImageView) findviewbyMyid(R.id.map_draw);
        map_findMe = (ImageView) findviewbyMyid(R.id.map_findMe);
        map_cencle = (ImageView) findviewbyMyid(R.id.map_cencle);
        map_draw.setOnClickListener(this);
        map_findMe.setOnClickListener(this);
        map_cencle.setOnClickListener(this);

        //小区
        rl_garden_view = (RelativeLayout) findviewbyMyid(R.id.rl_garden_view);
        gardenLv = (MyListView) findviewbyMyid(R.id.look_garden_house_list);
        gardenLv.setCanLoadMore(true);
        gardenLv.setAutoLoadMore(true);
        gardenLv.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses gardenId from the last community marker tapped, so it keeps
                // paging that community's list.
                if (index == 0) {
                    getHouseSecond("GardenID=" + gardenId);
                } else {
                    getHouseRent("GardenID=" + gardenId);
                }
            }
        });
        look_garden_view = findviewbyMyid(R.id.look_garden_view);
        look_garden_view.setOnClickListener(this);
        gardenHouseAdapter = new LookHouseScoreNewAdapter(context);
        gardenHouseAdapter.setShowMatching(false);
        gardenRentAdapter = new Rent2Adapter(context);
        mListNullAdapter = new ListNullGoCounselorAdapter(context);

        lookhouseDao = new LookHouseDao(context);//保存的数据
        lookHouseModel = lookhouseDao.getLookHouseModel();
        // With no saved filter model, an empty one is used and the selection labels are filled
        // from it.
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseModel();
            setSelectContent();
        }

        gardenLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (index == 0) {//出售
                    Intent intent = new Intent(context, HouseInfoActivity.class);
                    // List positions are one ahead of data indexes, so position 1 reads item 0.
                    // Position 0 would give -1 and throw.
                    intent.putExtra("stageId", mGardenHouseList.get(position - 1).getHouseDetail().getHouseCode());
                    intent.putExtra("house_pic", mGardenHouseList.get(position - 1).getHouseDetail().getHouseImg());
                    startActivity(intent);
                    toYMCustomEvent(context, "MapOfHouseCardClickedForBuyHouse");
                } else if (index == 1) {//出租
                    Intent intent = new Intent(context, RentInfoActivity.class);
                    intent.putExtra("stageId", mGardenRentList.get(position - 1).getHouseId());
                    startActivity(intent);
                    toYMCustomEvent(context, "MapOfHouseCardClickedForRentHouse");
                } else if (index == 2) {//新房
                    // Only the new-home branch checks for an empty adapter. It still applies the
                    // same one-position offset.
                    if (newHouseListAdapter != null && newHouseListAdapter.getData() != null && newHouseListAdapter.getData().size() >= 1) {
                        Intent intent = new Intent(context, NewHouseInfoActivity.class);
                        intent.putExtra("stageId", ((NewHouseStageMapInfo) newHouseListAdapter.getData().get(position - 1)).stageId);
                        intent.putExtra("house_pic", ((NewHouseStageMapInfo) newHouseListAdapter.getData().get(position - 1)).pictureUrl);
                        startActivity(intent);
                    }
                }
            }
        });
        // Page 1 is opened only when the argument asks for it. The arguments are cleared so the
        // jump is not repeated if the view is created again.
        if (getArguments() != null && getArguments().getInt("index") == 1) {
            mVp.setCurrentItem(1);
            getArguments().clear();
        }

        mMapView = (TextureMapView) findviewbyMyid(R.id.bmapView);
        mMapView.showZoomControls(false);// 隐藏缩放控件
        mBaiduMap = mMapView.getMap();

        // ******************************** MAP start *********************************
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new com.baidu.mapapi.map.MapStatus.Builder().zoom(11.0f).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setMaxAndMinZoomLevel(20.0f, 10.17f);

        // If the location client fails to start, the error is only printed and the map still loads
        // without a position.
        try {
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // bd09ll coordinates match the Baidu map, so located points need no conversion before
            // display.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            mLocClient.setLocOption(option);
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);//指南针
        mUiSettings.setOverlookingGesturesEnabled(false); // 禁用俯视手势
        // This records the initial map centre, taken after the zoom-11 status has been applied.
        startLatlng = mBaiduMap.getMapStatus().target;
        geoList = new ArrayList<>();
        mSearch = GeoCoder.newInstance();
        // Geo与反Geo搜索
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                try {
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        String address = reverseGeoCodeResult.getAddress();
                        // The address is split at the city marker string. With no marker, index
                        // [1] is out of range and the outer catch drops the result. Only results
                        // whose city part equals the Beijing string go further.
                        String addressDetail[] = address.split(getString(R.string.chengshi));
                        String city = addressDetail[0];
                        String area = reverseGeoCodeResult.getAddress().split(getString(R.string.chengshi))[1];
                        if (!getString(R.string.beijing).equals(city)) {
                            return;
                        } else {
                            // Reverse geocoding only acts at district level. At other ratings the
                            // result is ignored.
                            if (rating == 2) {
                                area = area.split(getString(R.string.qu))[0];
                                if (index == 0) {
                                    if (!ListUtils.isEmpty(mHouseSecondRegionList)) {
                                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                                            if (area.equals(mHouseSecondRegionList.get(i).getREGIONNAME())) {
                                                // The first character of the region number is
                                                // dropped before it is used as the circle parameter.
                                                // The loop stops at the first name match.
                                                circleParameter = mHouseSecondRegionList.get(i).getREGIONNO().substring(1);
                                                //圈给接口
                                                getHouseSecondCircle(2);
                                                return;
                                            }
                                        }
                                    } else {
                                        // When the server region list is empty, the region is
                                        // looked up by name in the local table instead. The part
                                        // after '=' becomes the parameter, and a value without '='
                                        // throws into the catch.
                                        ListRegionBean listRegionBean = new SelectSecondDao(context).getRegionBeanByName(area);
                                        if (listRegionBean != null) {
                                            String[] ss = listRegionBean.getRegionNOWithEqual().split("=");
                                            circleParameter = ss[1];
                                            //圈给接口
                                            getHouseSecondCircle(2);
                                        }
                                    }
                                } else {
                                    if (!ListUtils.isEmpty(mHouseRentRegionList)) {
                                        for (int i = 0; i < mHouseRentRegionList.size(); i++) {
                                            if (area.equals(mHouseRentRegionList.get(i).getREGIONNAME())) {
                                                circleParameter = mHouseRentRegionList.get(i).getREGIONNO().substring(1);
                                                //圈给接口
                                                getHouseRentCircle(2);
                                                return;
                                            }
                                        }
                                    } else {
                                        ListRegionBean listRegionBean = new SelectRentDao(context).getRegionBeanByName(area);
                                        if (listRegionBean != null) {
                                            String[] ss = listRegionBean.getRegionNOWithEqual().split("=");
                                            circleParameter = ss[1];
                                            //圈给接口
                                            getHouseRentCircle(2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (index != 2) {
                        if (rating == 2) {
                            // At district level the map zooms one step past zoomLevel01, then
                            // reverse geocodes the same point so the district's houses get loaded.
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), zoomLevel01 + 1));
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
                        } else {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), 14.5f));
                        }
                    } else {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), 13.5f));
                        // For new homes, the region is reloaded only when the move came from a
                        // marker tap.
                        if (LookHouseMapUtil.getInstance().getMarkerClick().get()) {
                            getNewHouseMapRegion(null);
                        }
                    }
                }
            }
        });
        Handler handler = new Handler();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {
                // The zoom at the start of a move is kept so the end of the move can tell whether
                // the level changed.
                zoom = status.zoom;
            }

            public void onMapStatusChange(MapStatus status) {
            }

            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                // Work is posted to the main-thread handler instead of running inside the map
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // While a circle is being drawn, map moves trigger no reload.
                        if (isDraw) return;
                        // The rounded zoom is tested, so 9.6 counts as 10 and passes, while 9.4
                        // counts as 9 and snaps the map back to level 10.
                        int zoom = Math.round(mapStatus.zoom);
                        if (zoom < 10) {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new com.baidu.mapapi.map.MapStatus.Builder().zoom(10).build()));
                            return;
                        }
                        // 由点击标记引起且层级未变时不刷新
                        if (LookHouseMapUtil.getInstance().getMarkerClick().getAndSet(false) && LookHouseFragment.this.zoom == mapStatus.zoom) {

                        } else {
                            baidumapchange(mapStatus);
                        }
                    }
                });
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }
        });


        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            ImageView gardenImg;
            GetHouseSecondGarden.Garden garden;

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers titled "index" return false, which leaves the tap to the map's default
                // handling and does not drill down.
                if (marker.getTitle().equals("index")) {
                    return false;
                } else {
                    switch (rating) {
                        case 1: //城市级别
                            // A city-level tap moves to district level at zoom 11.5. The marker
                            // title without its first character selects the district.
                            rating = 2;
                            clearMap();
                            circleParameter = marker.getTitle().substring(1);
                            if (index == 0) {
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 11.5f));
                                //圈给接口
                                getHouseSecondCircle(2);
                                toYMCustomEvent(context, "MapOfRegionIconClickedForBuyHouse");
                            } else if (index == 1) {
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 11.5f));
                                //圈给接口
                                getHouseRentCircle(2);
                                toYMCustomEvent(context, "MapOfRegionIconClickedForRentHouse");
                            } else if (index == 2) {
                                // New homes skip district level and go straight to level 3 at zoom
                                // 13.5, using the whole title. The flag marks the next map move as
                                // caused by this tap.
                                rating = 3;
                                circleParameter = marker.getTitle();
                                LookHouseMapUtil.getInstance().getMarkerClick().set(true);
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 13.5f));
                                getNewHouseMapRegion(circleParameter);
                            }
                            break;
                        case 2: //区域级别
                            // A district-level tap moves to community level at zoom 14.5. The
                            // marker title goes in yb and the other bounds are blank, so the
                            // garden query is keyed by that title rather than by a rectangle.
                            rating = 3;
                            clearMap();
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 14.5f));
                            xb = "";
                            yb = marker.getTitle();
                            xe = "";
                            ye = "";
                            if (index == 0) {
                                getHouseSecondGarden(3);
                                toYMCustomEvent(context, "MapOfBusinessCircleClickedForBuyHouse");
                            } else if (index == 1) {
                                getHouseRentGarden(3);
                                toYMCustomEvent(context, "MapOfBusinessCircleClickedForRentHouse");
                            }
                            break;
                        case 3:
                            if (index != 2) {
                                //小区级别
                                try {
                                if (index == 0) {
                                    // If the title is not in the map, garden is null. The first
                                    // use below then throws into the catch and the panel is not
                                    // updated.
                                    garden = add_mark_03_garden.get(marker.getTitle());
                                    toYMCustomEvent(context, "MapOfCommunityClickedForBuyHouse");
                                } else {
                                    garden = add_mark_03_rent_garden.get(marker.getTitle());
                                    toYMCustomEvent(context, "MapOfCommunityClickedForRentHouse");
                                }
                                // The community header is inflated once and reused. Id 1 lets the
                                // list be placed below it and lets the new-home branch find and
                                // remove it.
                                if (headviewGarden == null) {
                                    headviewGarden = inflater.inflate(R.layout.headview_map_garden, null);
                                    gardenImg = (ImageView) headviewGarden.findViewById(R.id.headview_map_garden_photo);
                                    gardenName = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_name);
                                    gardenJunJiaMoney = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_money);
                                    gardenJunJiaUnit = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_wan);
                                    gardenSum = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_sum);
                                    gardenZaiShow = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_zaishou);
                                    gardenZaiLiShi = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_lishi_right);
                                    headviewGarden.setId(1);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    rl_garden_view.addView(headviewGarden, params);
                                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params1.addRule(RelativeLayout.BELOW, 1);
                                    gardenLv.setLayoutParams(params1);
                                    headviewGarden.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The click handler reads the garden field when
                                            // tapped, so it always opens the community from the
                                            // most recent marker tap.
                                            startActivity(new Intent(context, BJ_CommunityInfoActivity.class).putExtra("communityID", garden.getCommunityID()));
                                            if (index == 0) {
                                                toYMCustomEvent(context, "MapOfCommunityCardClickedForBuyHouse");
                                            } else {
                                                toYMCustomEvent(context, "MapOfCommunityCardClickedForRentHouse");
                                            }
                                        }
                                    });
                                }
                                HttpClientConfig.finalBitmap(garden.getPicUrl(), gardenImg);
                                gardenName.setText(garden.getCommunityName());
                                // The average price is divided by 10000 to show it in units of ten
                                // thousand, so 65000 displays as 6.5. A non-numeric price throws
                                // into the catch.
                                gardenJunJiaMoney.setText("" + StringUtils.getDoubleCast(Double.parseDouble(garden.getSecondAveragePrice()) / 10000));
                                gardenJunJiaUnit.setText(getString(R.string.wanyuan_ping));
                                gardenSum.setText(getString(R.string.zhu_hu) + "：" + garden.getHouseTotal());
                                if (index == 0) {
                                    gardenZaiShow.setText(getString(R.string.zaishou) + garden.getOnlineSales() + getString(R.string.tao));
                                } else {
                                    gardenZaiShow.setText(getString(R.string.house_rent) + garden.getOnlineSales() + getString(R.string.tao));

                                }
                                gardenZaiLiShi.setText(garden.getTransaction() + getString(R.string.tao));
                                // Paging restarts at 1 so the new community's list replaces the
                                // previous one instead of adding to it.
                                page = 1;
                                gardenLv.removeSpace();
                                if (index == 0) {
                                    gardenId = add_mark_03_garden.get(marker.getTitle()).getCommunityID();
                                    getHouseSecond("GardenID=" + gardenId);
                                } else {
                                    gardenId = add_mark_03_rent_garden.get(marker.getTitle()).getCommunityID();
                                    getHouseRent("GardenID=" + gardenId);
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (index == 2) {
                                    //新房
                                    for (int i = 0; i < rl_garden_view.getChildCount(); i++) {
                                        View v = rl_garden_view.getChildAt(i);
                                        if (v.getId() == 1) {
                                            rl_garden_view.removeViewAt(i);
                                            headviewGarden = null;
                                        }
                                    }
                                    // The new-home adapter is created on first use, and
                                    // pull-to-refresh and load-more are turned off for the list at
                                    // that point.
                                    if (newHouseListAdapter == null) {
                                        newHouseListAdapter = new NewHouseListInfoAdapter(context);
                                        gardenLv.setCanRefresh(false);
                                        gardenLv.setCanLoadMore(false);
                                    }
                                    getnewHouseMapList(marker.getTitle());
                                }
                            }
                            break;
                    }
                    return true;
                }
            }
        });
        //地图 start
        pathView.setOnResultListener(new PathView.OnResultListener() {
            @Override
            public void onClick(final Path path, RectF bounds) {
                // The drawn path is kept for the map overlay. Only its screen bounding rectangle
                // is sent to the server.
                LookHouseFragment.this.path = path;
                Rect rect = pathView.getBounds();
                // Screen y grows downward, so bottom-left maps to the south-west corner (xb, yb)
                // and top-right to the north-east corner (xe, ye).
                Point p1 = new Point(rect.left, rect.bottom);
                Point p2 = new Point(rect.right, rect.top);
                LatLng gp1 = mBaiduMap.getProjection().fromScreenLocation(p1);
                LatLng gp2 = mBaiduMap.getProjection().fromScreenLocation(p2);
                xb = gp1.longitude + "";
                yb = gp1.latitude + "";
                xe = gp2.longitude + "";
                ye = gp2.latitude + "";
                setMapRail();
                if (index == 0) {
                    getHouseSecondGarden2(3);
                    toYMCustomEvent(context, "MapOfCircleIconClickedNumForBuyHouse");
                } else if (index == 1) {//租房
                    getHouseRentGarden2(3);
                    toYMCustomEvent(context, "MapOfCircleIconClickedNumForRentHouse");
                } else if (index == 2) {//新房
                    getNewHouseMapRegionCircle();
                }
                pathView.setVisibility(View.GONE);
                // Enabling all gestures also turns on overlooking, so that is switched off again
                // right after.
                mUiSettings.setAllGesturesEnabled(Boolean.TRUE);
                mUiSettings.setOverlookingGesturesEnabled(false); // 禁用俯视手势
            }
        });
        // ******************************** MAP end *********************************
        index = getActivity().getIntent().getIntExtra("arg_entry", -1) == 242 ? 1 : 0;
        if (getActivity().getIntent().getBooleanExtra("arg_guide", false)) {
            if (index == 0) {
                // A guide entry presets the sort "&OR=4" and highlight id 2, but only for the tab
                // just chosen.
                rankSecond = "&OR=4";
                selectHouseRedId = 2;
            } else {
                rankRent = "&OR=4";
                selectRentRedId = 2;
            }
        }
        // An entry of 243 skips the first data load and leaves the pager's visibility unchanged.
        if (243 != getActivity().getIntent().getIntExtra("arg_entry", -1)) {
            getScoreTypeFirstIn();
            isFirst();
            mVp.setVisibility(View.VISIBLE);
        }
    }

}

package com.galveto.maitian.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.FXRentInfoActivity;
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.activity.FX_RentHouseDemandActivity;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.RentFXAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.base.LoadingView;
import com.galveto.maitian.bean.Fx_MtHotReMapBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListRegionBean.Cycle;
import com.galveto.maitian.bean.RentPriceListBean;
import com.galveto.maitian.bean.SelectAddressFXBean;
import com.galveto.maitian.bean.SelectHouseTypeRentFXBean;
import com.galveto.maitian.bean.SelectMoneyRentFXBean;
import com.galveto.maitian.bean.SelectMoreRentFXBean;
import com.galveto.maitian.dao.LookRentHouseFXDao;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.SelectedDao;
import com.galveto.maitian.dao.model.LookRentHouseFXModel;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.dao.model.SelectedModel;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FXMapCommunityDetailResponse;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.http.net.FxDictHousingResponse;
import com.galveto.maitian.http.net.FxGetReHousingResponse;
import com.galveto.maitian.http.net.HouseRentFxResponse;
import com.galveto.maitian.http.net.HouseRentsBean;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView.OnLoadMoreListener;
import com.galveto.maitian.view.MyListView.OnRefreshListener;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.RailView;
import com.galveto.maitian.view.SelectListView;
import com.galveto.maitian.view.WindowKnow;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 租房列表
 */
public class FXLookHouseRentFragment extends BaseFragment implements OnClickListener, OnRefreshListener, OnLoadMoreListener {


    /**
     * Root view kept across onCreateView calls, so a re-created view hierarchy reuses the same
     * inflated layout, map and lists instead of inflating them again.
     */
    private View mView = null;
    private LoadingView loadingView; // 等待视图
    private TextView tvAddress, tvMoney, tvHouseType, tvMore, sortMoneyTallLow, sortTime,
            sortMoneyLowTall, sortAreaTallLow, sortAreaLowTall, sortNeed, sortMoRen, sortChange;
    private RelativeLayout sort_need;
    private ImageView ivAddress, ivMoney, ivHouseType, ivMore, map_cencle;
    public static ImageView ivSort;
    private TextView look_tv_map;
    private MyListView lvLookHouse;
    /**
     * Empty-state adapter swapped into the main list in place of mLookAdapter: index 2 for a
     * successful but empty result, index 5 when nothing loaded and no cached response exists.
     */
    private ListNullGoCounselorAdapter mListNullAdapter;

    /**
     * True until the first non-empty page 1 of listings has been written to the local cache in
     * getHouseSecondScore; later loads in the same run leave that cached response alone.
     * resetAllDefaultValue sets it back to true.
     */
    private boolean isFirst = true;
    SelectConfirmFXModel fz_model;
    SelectConfirmFXModel xm_model;
    /**
     * Store of opened house codes; initView reads it into houseCodes once, and each list click
     * inserts the clicked rent code and appends it to houseCodes.
     */
    private SelectedDao selectedDao;

    //租赁
    private String houseCodes;

    /**
     * Set to true once getScoreType gets a response with data; until then the demand sort option
     * does nothing, is drawn in the lighter grey, and the dialog offers the add-demand text
     * instead of the alter-demand text.
     */
    private boolean isRent = false;

    /**
     * Listings for every page loaded so far: replaced on page 1, appended on later pages. It stays
     * null until the first successful load, which is how setNullView knows nothing has been shown
     * yet.
     */
    private List<HouseRentsBean> mHouseSecondList;

    //租赁房
    private LookRentHouseFXDao lookhouseDao;
    /**
     * Cache row holding one raw listing response and the lookRentIp value at save time; a
     * non-empty ip is what setNullView takes as a usable cache.
     */
    private LookRentHouseFXModel lookHouseModel;
    private RentFXAdapter mLookAdapter;
    /**
     * Next page to request. Refresh, sort choices and LookHouseEvent state 2 reset it to 1; only a
     * successful load that leaves rows still to fetch moves it forward.
     */
    private int pageSecond = 1;
    /**
     * Sort fragment appended to the listing request, such as "&OR=12"; an empty string means
     * default order. It is set alongside selectRentHouseRedId, which only decides what the sort
     * dialog paints red.
     */
    private String rankSecond = "";
    SelectSecondFXDao addressDao;
    private SelectConfirmFXDao confirmDao;// 数据库操作对象

    protected int sumSecond;
    /**
     * Which sort option setSelectRed paints red: 1 default, 2 demand, 3 rent high to low, 4 rent
     * low to high, 5 area high to low, 6 area low to high, 7 time; onClick sets each together with
     * its rankSecond.
     */
    private int selectRentHouseRedId = 1;

    // 标签页
    private LinearLayout look_map, look_select_tab;
    private ImageView look_iv_map;
    public static boolean changeVilla = false;

    private SelectAddressFXBean mAddressBean;
    private RelativeLayout look_tab_map;
    private PathView pathView;
    /**
     * Last outline finished on pathView; setMapRail renders it as a ground overlay after drawing
     * and again when a filter change arrives while draw mode is on.
     */
    private Path path;
    /**
     * Dropdown selector used by all four tabs; each tab passes its own bean to showView, and its
     * listener reports which tab opened or that it closed.
     */
    SelectListView mSelectListView;
    List<ListNearBean> mListNear;
    // 百度地图
    MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    BaiduMap mBaiduMap = null;
    TextureMapView mMapView = null;
    GeoCoder mSearch;   // 地址解析
    /**
     * Region list for the current city, loaded once in initAll together with the nearby and price
     * lists; setTabsValue walks it to turn saved codes back into tab labels.
     */
    List<ListRegionBean> mRefionList;
    List<RentPriceListBean> mListPrice;
    private LatLng lat_current;// 当前位置经纬度
    /**
     * Coordinates sent with listing requests and used for the my-location marker; both are -1
     * until the first fix, which stores either the fix itself or a fixed point chosen by the
     * current city code.
     */
    public double myLongitude = -1;
    public double myLatitude = -1;
    private ImageView map_draw, map_findMe;
    /**
     * True while draw mode is on; the map-status listener and setDataMap do nothing while it is
     * set, and community results are then kept only when they fall inside the drawn path.
     */
    private boolean isDraw = false;
    public int isShowMap = 0;// 判断是否是点击地图按钮
    private int entry = -1;// 判断从哪个页面点开的商圈列表
    private int rating = 1; // 0:城市级别;1:商圈级别;2:小区级别

    float zoomLevelRating1 = 13;// 层2商圈级别使用缩放值
    float zoomLevelRating2 = 17;// 层3小区级别使用缩放值

    /**
     * Most checks use this value with >= and <, so a pinch from 16.5 to 17.2 at rating 1 switches
     * to communities, and a move back to 16.9 at rating 2 drops to regions.
     */
    float zoomLevelRating2_start = 17.031603f;// 层2(商圈)--> 层3(小区)换层使用缩放值

    /**
     * Community markers now on the map keyed by CommunityID; used to skip duplicates, to find the
     * community behind a tapped marker, and wiped once it holds more than max_garden_size entries.
     */
    HashMap<String, Fx_MtHotReMapBean> add_maps = new HashMap<String, Fx_MtHotReMapBean>();
    /**
     * Region markers now on the map keyed by dict id; clearMapPoint empties it along with the
     * overlays, and when it is empty at rating 1 the status listener reloads regions.
     */
    HashMap<String, FxDictHousingResponse.FxDictBean> add_maps_one = new HashMap<String, FxDictHousingResponse.FxDictBean>();
    HashMap<String, Fx_MtHotReMapBean> data_maps = new HashMap<String, Fx_MtHotReMapBean>();

    /**
     * Set false while a region or community request is in flight and true again when it ends; at
     * rating 2 the status listener reacts only while it is true, so one camera move cannot stack
     * several community requests.
     */
    boolean isCanRequest = true;// 是否可以发起请求
    /**
     * Region id sent with community requests; a tapped region marker sets it from its title, and
     * starting draw mode resets it to "0".
     */
    String dicId = "0";// 商圈点击ID
    int dicNumber = 0;// 商圈数量
    boolean isFirstBaidu = true; // 判断是否是第一次进入百度地图
    /**
     * Tab whose dropdown is open: 1 address, 2 price, 3 house type, 4 more, 0 none. selectedFinish
     * uses it to restore the previous tab's look before recording the new one.
     */
    private int selected = 0;// 判断哪个被选中
    /**
     * One flag per tab, true when setTabsValue found that tab's filter empty or at its default;
     * selectedFinish reads it to choose the grey look or the plain closed icon when the tab
     * closes.
     */
    boolean typeChange1 = true, typeChange2 = true, typeChange3 = true, typeChange4 = true;
    // 小区
    List<HouseRentsBean> mGardenHouseList;
    private Dialog selectDialog;
    /**
     * Static so the static hideGardenList can reach the community panel; onDestroy nulls them only
     * when they still point into this fragment's view.
     */
    static View look_garden_view;
    static RelativeLayout rl_garden_view;
    MyListView gardenLv;
    RentFXAdapter gardenHouseAdapter;
    /**
     * Shared TextViews used as templates for marker images; each marker gets its own bitmap from
     * BitmapDescriptorFactory.fromView, so setting new text for the next marker leaves earlier
     * markers as they were.
     */
    private TextView btnMap, btnMapRat02;
    private View headviewGarden;
    private ImageView gardenImg;
    private TextView gardenName, gardenSum, gardenZh, gardenZaiShow, gardenCj;
    /**
     * Community whose detail panel is open; the panel header click and the panel's load-more both
     * read it.
     */
    String gardenId;
    private int sumPage;
    /**
     * Values set by the location code: 1 for a fix inside the current city, 2 for a failed fix or
     * declined permission, 3 for a fix outside the city; showAddress passes it to the address
     * selector.
     */
    private int nearFlags = 0;// 是否使用我的位置
    boolean isShowMylocation = false;// 是否显示我的位置的小人
    boolean isBigLevel = false;
    /**
     * Where an address action started: 0 from the list's area tab, 1 after switching to the map. A
     * later fix or the settings dialog reopens the address panel only when it is 0.
     */
    private int mapOrAddress = -1;  //  列表或地图点击
    /**
     * Set when the last confirmed filter change came from the address tab; the geocoder listener
     * and mapSelectRequest then move the camera to the chosen place, and the geocoder listener
     * clears it after the move.
     */
    boolean isChangeGeo = false;

    /**
     * Once add_maps holds more than this, the next community response clears the map and add_maps
     * before drawing its own markers.
     */
    int max_garden_size = 70;// 最大显示三级的数量
    float initZoom = 13.170899f;   // 初始地图缩放

    /**
     * true表示来自地图点击
     * false时表示来自列表点击 或者 地图切换到列表
     */
    private boolean mIsFormMap = false;
    /**
     * One-shot request to offer the location settings dialog on the map; openGpsDialogForMap
     * clears it on its first call whether or not the dialog is then shown.
     */
    private boolean mNeedShowGPSDialogForMap = false;

    /**
     * Set when a permission grant has already called requestLoc, so the onResume that follows
     * skips one request; the next fix clears it too.
     */
    private boolean mInterceptLocation = false; // 是否拦截掉定位操作
    /**
     * Read and reset by the next location fix, which then runs the deferred action.
     */
    private int mActionType = 0;   // 0:无操作 1：区域点击 2：定位点击

    // 记录用户首次点击地图按钮
    private boolean mIsFirstClickMap = true;

    /**
     * Guards that drop a listing request or a type request while one of the same kind is still
     * running; each is cleared in its own request's onFinish.
     */
    boolean isRequestSecond = false;
    boolean isRequest = false;

    /**
     * Branches on the entry code read in initAll: 241 opens the list, schedules the list tip and
     * starts the type query, which loads the list; 243 opens straight on the map at region level
     * and schedules the draw tip. Any other code only hides the top bar.
     */
    private void setEntry() {
        switch (entry) {
            case 241:
                firstReminder();
                getScoreType();
                setTabsValue();
                break;
            case 243:
                // 直接进入地图
                setTabsValue();
                isShowMap = 1;
                if (context instanceof FXLookHouseActivity) {
                    ((FXLookHouseActivity) context).setIsMap(isShowMap);
                }
                look_iv_map.setImageResource(R.drawable.map_listing);
                look_tab_map.setVisibility(View.VISIBLE);
                look_tv_map.setText(getString(R.string.select_map_list)); //切换列表
                mIsFormMap = true;

                // rating is 1 here after resetAllDefaultValue, so region markers are loaded at
                // once for the map entry.
                if (rating == 1) {
                    clearMapPoint();
                    isCanRequest = true;
                    getHouseSecondRegion();
                }
                isFirstDraw();
                break;
            default:
                break;
        }
        topContentView2.setVisibility(View.GONE);
    }

    // 清掉百度地图上覆盖物
    void clearMapPoint() {
        // BaiduMap.clear removes every overlay, including the my-location marker and any drawn
        // rail, so the location marker is added back right away; add_maps is left alone, and
        // callers that switch level clear it themselves.
        try {
            mBaiduMap.clear();
            add_maps_one.clear();
            setLocationIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every map, list, sort and request flag to its start value so initAll can run again
     * on a live fragment; map_draw must already be bound, so this only works after initView.
     */
    private void resetAllDefaultValue() {
        if (add_maps == null) {
            add_maps = new HashMap<String, Fx_MtHotReMapBean>();
        } else {
            add_maps.clear();
        }
        if (add_maps_one == null) {
            add_maps_one = new HashMap<String, FxDictHousingResponse.FxDictBean>();
        } else {
            add_maps_one.clear();
        }

        isFirst = true;

        isRent = false;

        pageSecond = 1;

        selectRentHouseRedId = 1;

        // entry is read from the intent right after this, in initAll.
        entry = -1;// 判断从哪个页面点开的商圈列表
        type = 0;

        isDraw = false;
        isShowMap = 0;// 判断是否是点击地图按钮
        rating = 1; // 0:城市级别;1:商圈级别;2:小区级别

        isCanRequest = true;// 是否可以发起请求
        dicId = "0";// 商圈点击ID
        dicNumber = 0;// 商圈数量
        isFirstBaidu = true; // 判断是否是第一次进入百度地图
        selected = 0;// 判断哪个被选中
        typeChange1 = true;
        typeChange2 = true;
        typeChange3 = true;
        typeChange4 = true;

        nearFlags = 0;
        isShowMylocation = false;
        mapOrAddress = -1;
        isChangeGeo = false;
        mIsFormMap = false;
        mNeedShowGPSDialogForMap = false;
        mInterceptLocation = false;
        mActionType = 0;
        isRequestSecond = false;
        isRequest = false;
        isFirstIn = true;
        isFirstInHouseSenondMap = true;
        isChanged = false;
        isSuccess = true;

        map_draw.setImageResource(R.drawable.map_hua);
    }

    /**
     * Order matters: doItFirst saves any filters from the intent before setEntry calls
     * setTabsValue, and the region list must be loaded before setTabsValue looks up labels. When
     * the map entry set mIsFormMap, location permission is requested with code 104; if that call
     * returns true, the GPS dialog is armed for the next failed fix.
     */
    public void initAll() {
        resetAllDefaultValue();

        // Without an activity the list entry 241 is used.
        entry = getActivity() != null ? getActivity().getIntent().getIntExtra("arg_entry", -1) : 241;

        doItFirst();

        // Stored data for both the FZ and XM codes must exist; missing either calls finish() and
        // stops the setup here.
        SelectSecondFXDao daoFz = new SelectSecondFXDao(context, Constants.FZ_CODE);
        if (daoFz.mResponse == null) {
            finish();
            return;
        }
        SelectSecondFXDao daoXm = new SelectSecondFXDao(context, Constants.XM_CODE);
        if (daoXm.mResponse == null) {
            finish();
            return;
        }
        addressDao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        mRefionList = addressDao.getRegionListBean();
        mListNear = addressDao.getNearListBean();
        mListPrice = addressDao.getRentPriceList();

        initBaiduMap();
        lookhouseDao = new LookRentHouseFXDao(context);
        lookHouseModel = lookhouseDao.getLookHouseModel();
        // With no cached row a fresh model is used; it has no ip, so setNullView shows the empty
        // state instead of a cache.
        if (null == lookHouseModel) {
            lookHouseModel = new LookRentHouseFXModel();
            setSelectContent();
        }
        // An argument index of 1 is consumed once by clearing the bundle.
        if (getArguments() != null) {
            int index = getArguments().getInt("index");
            if (index == 1) {
                getArguments().clear();
            }
        }

        setEntry();
        if (mIsFormMap) {
            if (EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM)) {
                mNeedShowGPSDialogForMap = true;
            }
        }
    }

    /**
     * Views are bound first and initAll runs last, because initAll and setEntry touch the map,
     * list and tab views. The selector listener first lets selectedFinish restore the previously
     * open tab, then paints the newly opened tab (types 1 to 4) red with the open icon; any other
     * type re-reads the saved filters into the tabs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        loadView();
        initView();
        initListView();
        getLeftImg();
        setRightImgGone();
        mSelectListView = (SelectListView) findviewbyMyid(R.id.look_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
            @Override
            public void onClick(int type) {
                selectedFinish(type);
                switch (type) {
                    case 1:
                        ivAddress.setImageResource(R.drawable.search_title_img_open);
                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 2:
                        ivMoney.setImageResource(R.drawable.search_title_img_open);
                        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 3:
                        ivHouseType.setImageResource(R.drawable.search_title_img_open);
                        tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 4:
                        ivMore.setImageResource(R.drawable.search_title_img_open);
                        tvMore.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    default:
                        setTabsValue();
                        break;
                }
            }
        });
        mListNullAdapter = new ListNullGoCounselorAdapter(context);
        initAll();

        // Rows in the community panel open the rental detail with the row's rent code, taken from
        // the adapter rather than from mGardenHouseList.
        gardenLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FXRentInfoActivity.class);
                HouseRentsBean bean = (HouseRentsBean) parent.getAdapter().getItem(position);
                intent.putExtra("houseCode", bean.getRentCode());
                startActivity(intent);
            }
        });
    }

    /**
     * Result of the latest fix; returning from the location settings screen sets it back to true,
     * and listing requests send it with the coordinates.
     */
    boolean isSuccess = true;// 是否定位成功

    /**
     * Restores the tab that was open before newSelected: grey text with the screen icon when its
     * filter is empty, otherwise only the closed icon with its red text kept. Passing 0 or the
     * already selected tab changes nothing, and selected keeps its value.
     */
    private void selectedFinish(int newSelected) {
        if (newSelected == 0 || newSelected == selected) {
            return;
        }
        switch (selected) {
            case 1:
                if (typeChange1) {
                    ivAddress.setImageResource(R.drawable.select_screen);
                    tvAddress.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivAddress.setImageResource(R.drawable.search_title_img);
                }
                break;
            case 2:
                if (typeChange2) {
                    ivMoney.setImageResource(R.drawable.select_screen);
                    tvMoney.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivMoney.setImageResource(R.drawable.search_title_img);
                }
                break;
            case 3:
                if (typeChange3) {
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivHouseType.setImageResource(R.drawable.search_title_img);
                }
                break;
            case 4:
                if (typeChange4) {
                    ivMore.setImageResource(R.drawable.select_screen);
                    tvMore.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivMore.setImageResource(R.drawable.search_title_img);
                }
                break;
            default:
                break;
        }
        selected = newSelected;
    }

    // 百度位置服务更新监听
    public class MyLocationListenner extends BDAbstractLocationListener {
        /**
         * Each fix updates isSuccess, isShowMylocation, nearFlags, the stored coordinates and the
         * location marker, stops the client, and then runs any action waiting in mActionType.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 地图数据为空则，显示定位失败
            isSuccess = true;
            // A null fix, or loc type 167, 63 or 62, counts as failed; every other loc type counts
            // as a success.
            if (location == null) {
                isSuccess = false;
            } else {
                if (location.getLocType() == 167) {
                    isSuccess = false;
                } else if (location.getLocType() == 63) {
                    isSuccess = false;
                } else if (location.getLocType() == 62) {
                    isSuccess = false;
                }
            }

            double longi = location != null ? location.getLongitude() : 0;
            double lati = location != null ? location.getLatitude() : 0;
            String str = location != null ? location.getCity() : null;

            // The my-location marker is shown only for a successful fix whose city name contains
            // CITY_NAME_CURRENT.
            if (isSuccess && !TextUtils.isEmpty(str) && str.contains(Constants.CITY_NAME_CURRENT)) {
                isShowMylocation = true;
            } else {
                isShowMylocation = false;
            }
            // 初始化定位数据
            boolean firstFix = isFirstBaidu;
            // The first fix seeds the coordinates: a local fix is used as is, otherwise a fixed
            // point for the FZ or XM code is stored (other codes keep -1). Only a local fix also
            // moves the camera there at initZoom; firstFix stops the marker being drawn twice for
            // this fix.
            if (isFirstBaidu) {
                isFirstBaidu = false;
                if (isSuccess && !TextUtils.isEmpty(str) && str.contains(Constants.CITY_NAME_CURRENT)) {
                    myLongitude = longi;
                    myLatitude = lati;
                } else {
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                        myLongitude = 119.332886;
                        myLatitude = 26.087444;
                    } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                        myLongitude = 118.143238;
                        myLatitude = 24.503709;
                    }
                }
                setLocationIcon();
                if (isSuccess && !TextUtils.isEmpty(str) && str.contains(Constants.CITY_NAME_CURRENT)) {
                    lat_current = new LatLng(myLatitude, myLongitude);
                    try {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(lat_current));
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(initZoom).build()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // For a success outside the city, nearFlags becomes 3 and lat_current is built from
            // the coordinates stored earlier, not from this fix.
            if (isSuccess) {
                // 定位成功
                if (!TextUtils.isEmpty(str) && str.contains(Constants.CITY_NAME_CURRENT)) {
                    // The raw fix is reported through APIClient before the stored coordinates are
                    // replaced.
                    APIClient.getAddMemberCoordinate(location.getLongitude() + "", location.getLatitude() + "");
                    myLongitude = longi;
                    myLatitude = lati;
                    nearFlags = 1;
                    Constants.CITYLOCATION = str;
                } else {
                    nearFlags = 3;// 不在当前城市
                }
                // lat_current is only set on success, so the find-me button keeps showing the
                // location error until some fix succeeds.
                lat_current = new LatLng(myLatitude, myLongitude);
                if (!firstFix) {
                    setLocationIcon();
                }
            } else {
                // A failed fix marks location as unavailable and offers the GPS settings dialog
                // when the map asked for it.
                nearFlags = 2;// 定位失败
                openGpsDialogForMap();
            }
            // Stopping here makes each start deliver a single fix; requestLoc starts the client
            // again whenever another fix is wanted.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
            // Runs the action that waited for this fix: 1 opens the area selector through
            // areaClickOp, 2 opens the address panel only when the action started from the list
            // (mapOrAddress 0).
            switch (mActionType) {
                case 1:
                    // 区域选择
                    mActionType = 0;
                    areaClickOp();
                    break;
                case 2:
                    // 定位点击
                    mActionType = 0;
                    if (mapOrAddress == 0) {
                        // 列表点击的
                        showAddress();
                    }
                    break;
            }
            // Cleared so that the next onResume requests a fix again.
            mInterceptLocation = false;
        }
    }

    /**
     * 百度地图
     */
    void initBaiduMap() {
        // The map, its listeners, the geocoder and the location client are built only on the first
        // call; later calls only move the camera back to the city default. Zoom is limited to
        // 10.17 to 20, and compass and overlook gestures are turned off.
        if (null == mMapView || null == mBaiduMap) {
            mMapView = (TextureMapView) findviewbyMyid(R.id.bmapView);
            mMapView.showZoomControls(false);
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);
            mUiSettings = mBaiduMap.getUiSettings();
            mUiSettings.setCompassEnabled(false);
            mUiSettings.setOverlookingGesturesEnabled(false);
            // Work for a finished camera move is posted through this Handler, bound to the thread
            // that ran initBaiduMap, instead of running inside the SDK callback.
            final Handler handler = new Handler();
            // 地图改变监听
            mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {

                @Override
                public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

                }

                @Override
                public void onMapStatusChangeStart(MapStatus arg0) {

                }

                @Override
                public void onMapStatusChangeFinish(final MapStatus arg0) {

                    // Ignored in draw mode. Zoom under 10 is reset to 10 and nothing loads. At
                    // rating 1, reaching the threshold clears regions, sets rating 2 and asks for
                    // communities, while below it regions reload only if none are shown. At rating
                    // 2 nothing happens while a request runs; otherwise communities reload at or
                    // above the threshold, and below it the map drops to rating 1 and reloads
                    // regions.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDraw) {
                                if (null != arg0) {
                                    // 防止缩小地图使地图隐没
                                    if (arg0.zoom < 10) {
                                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
                                        return;
                                    }
                                    if (rating == 1) {
                                        if (arg0.zoom >= zoomLevelRating2_start) {
                                            clearMapPoint();
                                            isCanRequest = true;
                                            rating = 2;
                                            requestDataRat2();
                                        } else {
                                            if (add_maps_one.size() <= 0) {
                                                clearMapPoint();
                                                add_maps.clear();
                                                getHouseSecondRegion();
                                            }
                                        }
                                    } else if (rating == 2) {
                                        if (isCanRequest && arg0.zoom >= zoomLevelRating2_start) {
                                            requestDataRat2();
                                        } else if (isCanRequest && arg0.zoom < zoomLevelRating2_start) {
                                            rating = 1;
                                            clearMapPoint();
                                            add_maps.clear();
                                            getHouseSecondRegion();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onMapStatusChange(MapStatus arg0) {

                }
            });
            // 地图点标点击监听
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

                Fx_MtHotReMapBean garden;

                // Marker titles carry the routing data: "index" is the location marker; at rating
                // 1 a title is "dictId,count,x,y" as built by displayInfoWindow, and at rating 2
                // it is a CommunityID key into add_maps. Returning true marks the tap as handled.
                @Override
                public boolean onMarkerClick(Marker arg0) {
                    // Returning false hands the location marker back to the SDK's default
                    // handling.
                    if (arg0.getTitle().equals("index")) {
                        return false;
                    }
                    switch (rating) {
                        case 1:
                            try {
                                // A title "7,40,110.5,30.2" gives dicId "7", dicNumber 40 and a
                                // zoom target of latitude 30.2, longitude 110.5; a target is built
                                // only when the title has more than three parts.
                                String[] str = arg0.getTitle().split(",");
                                dicId = str[0];
                                dicNumber = Integer.parseInt(str[1]);

                                clearMapPoint();

                                isCanRequest = true;
                                rating = 2;
                                try {
                                    LatLng latLng = null;
                                    if (str.length > 3) {
                                        latLng = new LatLng(Double.parseDouble(str[3]), Double.parseDouble(str[2]));
                                    }
                                    // 切换到小区级别缩放
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevelRating2_start));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Communities for the tapped region are requested with a
                                // two-second delay through mHandler rather than at once.
                                requestDataRat2FromRat1();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            // With no network the tap is consumed and no panel opens.
                            if (!MyNetUtils.isConnected(context)) {
                                return true;
                            }


                            // Unknown titles or beans with no CommunityID consume the tap and open
                            // nothing.
                            garden = add_maps.get(arg0.getTitle());
                            if (garden == null || TextUtils.isEmpty(garden.getCommunityID())) {
                                return true;
                            }
                            gardenId = garden.getCommunityID();
                            // The panel header is inflated once; giving it id 1 lets gardenLv be
                            // laid out BELOW it inside rl_garden_view.
                            if (headviewGarden == null) {
                                // 初始化
                                headviewGarden = inflater.inflate(R.layout.headview_map_garden_rent_fx, null);
                                gardenImg = (ImageView) headviewGarden.findViewById(R.id.headview_map_garden_photo);
                                gardenName = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_name);
                                gardenSum = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_sum);
                                gardenZh = (TextView) headviewGarden.findViewById(R.id.tv_zh);
                                gardenZaiShow = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_zaishou);
                                gardenCj = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_cj);
                                headviewGarden.setId(1);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                rl_garden_view.addView(headviewGarden, params);
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                params1.addRule(RelativeLayout.BELOW, 1);
                                gardenLv.setLayoutParams(params1);

                                headviewGarden.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, FX_CommunityInfoActivity.class);
                                        intent.putExtra("communityID", gardenId);
                                        startActivity(intent);
                                    }
                                });
                            }
                            // Every tap restarts paging at page 1; getMapCommunityDetail slides
                            // the panel in once the first page arrives.
                            page = 1;
                            gardenLv.removeSpace();
                            getMapCommunityDetail(gardenId);
                            break;
                        default:
                            break;
                    }

                    return true;
                }
            });

            // 画地图监听
            pathView.setOnResultListener(new PathView.OnResultListener() {
                // When a shape is finished, the outline is kept, drawn as a rail overlay and used
                // to filter the community request; the drawing surface is hidden and map gestures
                // return, with overlook still off.
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(Path path, RectF rect) {
                    FXLookHouseRentFragment.this.path = path;
                    setMapRail();
                    requestDataRat2();
                    pathView.setVisibility(View.GONE);
                    mUiSettings.setAllGesturesEnabled(true);
                    mUiSettings.setOverlookingGesturesEnabled(false);
                }
            });

            // 地址解析监听
            mSearch = GeoCoder.newInstance();

            // Geocode results finish an address change. If isChangeGeo is set, the camera jumps to
            // the result at the current level's zoom and the flag is cleared; otherwise the
            // current zoom first decides whether the level must switch. Both paths clear markers
            // and reload that level, except that no community request is made while drawing.
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    try {
                        // Null results and results with an error change nothing.
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            if (rating == 1) {
                                // 用户选择的地址
                                if (!isChangeGeo) {
                                    // 已达到小区级别缩放，代表要找该点的小区
                                    if (mBaiduMap.getMapStatus().zoom >= zoomLevelRating2_start) {
                                        rating = 2;
                                        clearMapPoint();
                                        add_maps.clear();
                                        isCanRequest = true;
                                        requestDataRat2FromRat1();
                                        return;
                                    }
                                } else {
                                    isChangeGeo = false;
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), zoomLevelRating1));
                                }
                                clearMapPoint();
                                add_maps.clear();
                                getHouseSecondRegion();
                            } else if (rating == 2) {
                                if (!isChangeGeo) {
                                    // 低于小区级别缩放，代表要找该点的商圈
                                    if (mBaiduMap.getMapStatus().zoom < zoomLevelRating2_start) {
                                        rating = 1;
                                        clearMapPoint();
                                        add_maps.clear();
                                        getHouseSecondRegion();
                                        return;
                                    }
                                } else {
                                    isChangeGeo = false;
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), zoomLevelRating2_start));
                                }
                                clearMapPoint();
                                add_maps.clear();
                                if (!isDraw) {
                                    requestDataRat2FromRat1();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                }
            });
            // The camera starts on the city default before any fix; only a first fix inside the
            // city moves it.
            setDefaultBaidu();
            // The client is set up for GPS, bd09ll coordinates and address details, which the
            // listener needs for getCity; any failure here leaves the fragment without location
            // updates.
            try {
                mLocClient = new LocationClient(context);
                mLocClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);// 打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型
                option.setIsNeedAddress(true);
                option.setIsNeedLocationDescribe(true);
                mLocClient.setLocOption(option);
                mLocClient.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setDefaultBaidu();
        }
    }

    /**
     * Centres the camera at initZoom on a fixed point for the FZ or XM city code; any other code
     * centres it on latitude 0, longitude 0.
     */
    private void setDefaultBaidu() {
        double latitude = 0, longitude = 0;
        if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
            latitude = 26.087444;
            longitude = 119.332886;
        } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
            latitude = 24.50088;
            longitude = 118.088771;
        }
        LatLng latng = new LatLng(latitude, longitude);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latng));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(initZoom).build()));
    }

    // 设置画框框
    private void setMapRail() {
        // Turns the drawn path into a ground overlay: a RailView the size of pathView draws the
        // path, is captured as a bitmap and stretched over the map area between the screen corners
        // below. Failures are printed and leave the map without a rail.
        try {
            RailView railView = new RailView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pathView.getWidth(), pathView.getHeight());
            railView.setLayoutParams(params);
            railView.setPadding(pathView.getWidth() / 2, pathView.getHeight() / 2, pathView.getWidth() / 2, pathView.getHeight() / 2);
            railView.set(path);
            railView.setTextSize(14);
            railView.setTextColor(getResCoclor(R.color.white));
            BitmapDescriptor textBitmap = BitmapDescriptorFactory.fromView(railView);
            Point p1 = new Point(0, 0);
            // The lower corner adds map_vertical to pathView's height, so the overlay reaches that
            // far below the drawing surface.
            Point p2 = new Point(pathView.getWidth(), pathView.getHeight() + getDimens(R.dimen.map_vertical));
            LatLng point1 = mBaiduMap.getProjection().fromScreenLocation(p1);
            LatLng point2 = mBaiduMap.getProjection().fromScreenLocation(p2);
            LatLngBounds bounds = new LatLngBounds.Builder().include(point2).include(point1).build();
            GroundOverlayOptions ooGroundOverlay = new GroundOverlayOptions().positionFromBounds(bounds).image(textBitmap).zIndex(4);
            mBaiduMap.addOverlay(ooGroundOverlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the tab, map and community panel views and routes their taps to onClick. selectedDao's
     * deletetDao runs before getConfirmDao, so houseCodes reflects the store after that deletion.
     */
    private void initView() {
        look_select_tab = (LinearLayout) findviewbyMyid(R.id.look_select_tab);

        findviewbyMyid(R.id.look_address).setOnClickListener(this);
        findviewbyMyid(R.id.look_money).setOnClickListener(this);
        findviewbyMyid(R.id.look_house_type).setOnClickListener(this);
        findviewbyMyid(R.id.look_more).setOnClickListener(this);

        ivSort = (ImageView) findviewbyMyid(R.id.main_select_sort);
        ivSort.setOnClickListener(this);
        look_map = (LinearLayout) findviewbyMyid(R.id.look_map);
        look_map.setVisibility(View.VISIBLE);
        look_map.setOnClickListener(this);

        ivAddress = (ImageView) findviewbyMyid(R.id.look_iv_address);
        ivMoney = (ImageView) findviewbyMyid(R.id.look_iv_money);
        ivHouseType = (ImageView) findviewbyMyid(R.id.look_iv_house_type);
        ivMore = (ImageView) findviewbyMyid(R.id.look_iv_more);

        tvAddress = (TextView) findviewbyMyid(R.id.look_tv_address);
        tvMoney = (TextView) findviewbyMyid(R.id.look_tv_money);
        tvHouseType = (TextView) findviewbyMyid(R.id.look_tv_house_type);
        tvMore = (TextView) findviewbyMyid(R.id.look_tv_more);
        look_tab_map = (RelativeLayout) findviewbyMyid(R.id.look_tab_map);
        look_iv_map = (ImageView) findviewbyMyid(R.id.look_iv_map);
        look_tv_map = (TextView) findviewbyMyid(R.id.look_tv_map);
        pathView = (PathView) findviewbyMyid(R.id.pathview);

        map_draw = (ImageView) findviewbyMyid(R.id.map_draw);
        map_findMe = (ImageView) findviewbyMyid(R.id.map_findMe);
        map_cencle = (ImageView) findviewbyMyid(R.id.map_cencle);
        map_findMe.setOnClickListener(this);
        map_draw.setOnClickListener(this);
        map_cencle.setOnClickListener(this);

        look_garden_view = findviewbyMyid(R.id.look_garden_view);
        look_garden_view.setOnClickListener(this);
        rl_garden_view = (RelativeLayout) findviewbyMyid(R.id.rl_garden_view);
        gardenLv = (MyListView) findviewbyMyid(R.id.look_garden_house_list);
        // The panel pages automatically through getMapCommunityDetail using the shared page
        // counter and the current gardenId.
        gardenLv.setCanLoadMore(true);
        gardenLv.setAutoLoadMore(true);
        gardenLv.setOnLoadListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                getMapCommunityDetail(gardenId);
            }
        });
        gardenHouseAdapter = new RentFXAdapter(context);
        gardenHouseAdapter.setIndex(6);
        selectedDao = new SelectedDao();
        selectedDao.deletetDao();
        houseCodes = selectedDao.getConfirmDao();
    }

    /**
     * Select 1 means filters were confirmed. On the map, a non-address change while drawing
     * redraws the rail and reloads communities inside it; any other change leaves draw mode and
     * goes through mapSelectRequest. In the list it sets isChangeGeo and refreshes from page 1.
     * Tabs are repainted after either select value.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {
        int select = event.getSelect();
        switch (select) {

            case 1:
                if (isShowMap == 1) {
                    // 地图中的
                    if (isDraw && event.getType() != SelectEvent.TYEP_ADDRESS) {
                        // 重置画区域
                        clearMapPoint();
                        // The rail is drawn again because clearMapPoint just removed it with every
                        // other overlay.
                        setMapRail();
                        add_maps.clear();
                        requestDataRat2();
                        mUiSettings.setAllGesturesEnabled(true);
                        mUiSettings.setOverlookingGesturesEnabled(false);
                    } else {

                        if (event.getType() == SelectEvent.TYEP_ADDRESS) {
                            isChangeGeo = true;
                        } else {
                            isChangeGeo = false;
                        }

                        if (isDraw) {
                            isDraw = false;
                            clearMapPoint();
                            add_maps.clear();
                            map_draw.setImageResource(R.drawable.map_hua);
                            pathView.setVisibility(View.GONE);
                            mUiSettings.setAllGesturesEnabled(true);
                            mUiSettings.setOverlookingGesturesEnabled(false);
                        }
                        mapSelectRequest(true);
                    }

                } else {
                    if (event.getType() == SelectEvent.TYEP_ADDRESS) {
                        isChangeGeo = true;
                    } else {
                        isChangeGeo = false;
                    }
                    onRefresh();
                }
                setTabsValue();
                break;
            // Writes any pending models with indexes 0 and 1 and nulls each after writing, so a
            // repeated event writes nothing.
            case 11:
                if (fz_model != null) {
                    new SelectConfirmFXDao(context).insertDao(fz_model, 0);
                    fz_model = null;
                }
                if (xm_model != null) {
                    new SelectConfirmFXDao(context).insertDao(xm_model, 1);
                    xm_model = null;
                }
                setTabsValue();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the map to match the saved address filter and loads that level. A saved cycle leads to
     * community level, using its stored coordinate or geocoding its name when the coordinate is
     * missing. A saved name alone geocodes in draw mode, otherwise shows regions, centring on the
     * region first when the change came from the address tab. No address reloads the current
     * level.
     */
    private void mapSelectRequest(boolean updateMap) {
        try {
            SelectConfirmFXModel daoModel = new SelectConfirmFXDao(App.getContext()).getConfirmDao();
            clearMapPoint();
            add_maps.clear();
            String cycle = "", region = "", name = "";
            if (daoModel != null) {
                cycle = daoModel.getAddressRight();
                region = daoModel.getRightName();
                name = daoModel.getCenterName();
            }
            final String province = Constants.FZ_STR_PROVINCE;
            final String city = Constants.CITY_NAME_CURRENT;
            if (!TextUtils.isEmpty(cycle)) {
                rating = 2;
                SelectSecondFXDao addressDao01 = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
                Cycle cycleBean = addressDao01.getRegionCycleBeanByName(name, region);
                // A missing or blank coordinate falls back to forward geocoding of province, city,
                // name and region; the geocoder listener then picks the level.
                if (cycleBean == null || TextUtils.isEmpty(cycleBean.getPRegionX()) || TextUtils.isEmpty(cycleBean.getPRegionY())) {
                    // 正向地址编码
                    mSearch.geocode(new GeoCodeOption().city(Constants.CITY_NAME_CURRENT).address(province + city + name + region));
                } else {
                    // Stored X is longitude and Y is latitude, so the LatLng is built as (Y, X).
                    try {
                        //小区级别
                        LatLng latLngAdd = new LatLng(Double.parseDouble(cycleBean.getPRegionY()), Double.parseDouble(cycleBean.getPRegionX()));
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLngAdd, zoomLevelRating2_start));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    requestDataRat2FromRat1();
                }

            } else {
                if (!TextUtils.isEmpty(name)) {
                    if (isDraw) {
                        mSearch.geocode(new GeoCodeOption().city(Constants.CITY_NAME_CURRENT).address(province + city + name));
                    } else {
                        // 商圈级别
                        rating = 1;

                        try {
                            setTabsValue();
                            if (isChangeGeo) {
                                isCanRequest = false;
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevelRating1).build()));
                                SelectSecondFXDao addressDao01 = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
                                // Region names are looked up with the character 区 removed, so a
                                // saved name "X区" is matched as "X".
                                String regionStr = name.replace("区", "");
                                ListRegionBean regionBean = addressDao01.getRegionBeanByName(regionStr);
                                if (regionBean != null) {
                                    //商圈级别
                                    LatLng latLngAdd = new LatLng(Double.parseDouble(regionBean.getRegionY()), Double.parseDouble(regionBean.getRegionX()));
                                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLngAdd));
                                }
                            } else {
                                // Without an address-tab change, a map already at community zoom
                                // stays at community level instead of being pulled back to
                                // regions.
                                if (mBaiduMap.getMapStatus().zoom >= zoomLevelRating2_start) {
                                    // 已达到小区级别,清商圈换小区
                                    clearMapPoint();
                                    add_maps.clear();
                                    rating = 2;
                                    isCanRequest = true;
                                    requestDataRat2();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 请求商圈
                        getHouseSecondRegion();
                    }
                } else {
                    // 没有请求地址
                    if (rating == 1) {
                        // With no saved address the current level reloads; rating 2 first frees
                        // isCanRequest so the request is not skipped.
                        getHouseSecondRegion();
                    } else if (rating == 2) {
                        isCanRequest = true;
                        // 小区
                        requestDataRat2();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LookHouseEvent接受之后刷新列表
     *
     * @param lookhouseEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LookHouseEvent lookhouseEvent) {
        // State 2 reloads the list from page 1. State 3 closes the sort dialog and re-queries the
        // type with isChanged set, so the returned city switches sorting to demand or back to
        // default.
        switch (lookhouseEvent.getmBlackState()) {

            case 2:
                pageSecond = 1;
                getHouseSecondScore();
                break;
            case 3:
                if (null != selectDialog && selectDialog.isShowing()) {
                    selectDialog.dismiss();
                }
                isChanged = true;
                getScoreType();

                break;
            default:
                break;
        }
        setTabsValue();
    }

    /**
     * The list pages through onLoadMore and refreshes through onRefresh; the adapter receives
     * houseCodes, which every row click extends.
     */
    private void initListView() {

        lvLookHouse = (MyListView) findviewbyMyid(R.id.look_house_sec_vill_list);
        lvLookHouse.setCanLoadMore(true);
        lvLookHouse.setAutoLoadMore(true);
        lvLookHouse.setCanRefresh(true);
        lvLookHouse.setOnLoadListener(this);
        lvLookHouse.setOnRefreshListener(this);
        mLookAdapter = new RentFXAdapter(context);
        mLookAdapter.setHouseCodes(houseCodes);
        lvLookHouse.setAdapter(mLookAdapter);

        lvLookHouse.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {

                // Listing indexes are taken as the click position minus one, so a click at
                // position 1 reads index 0.
                if (mHouseSecondList == null || mHouseSecondList.size() < 1) {
                    return;
                }
                if (mHouseSecondList.get(pos - 1) == null) {
                    showToast(getString(R.string.tip_housing_data_error));
                    return;
                }
                // Codes are joined with no separator, and the whole string is handed to the
                // adapter again after each click.
                houseCodes = houseCodes + mHouseSecondList.get(pos - 1).getRentCode();
                mLookAdapter.setHouseCodes(houseCodes);
                toUMengEvent("SearchHouseOfSearchListItemClickedForRentHouse");
                Intent intent = new Intent(context, FXRentInfoActivity.class);
                intent.putExtra("houseCode", mHouseSecondList.get(pos - 1).getRentCode());
                startActivity(intent);

                SelectedModel model = new SelectedModel();
                model.setHouseId(mHouseSecondList.get(pos - 1).getRentCode());
                selectedDao.insertDao(model);
            }
        });
    }

    // 获取类型
    public void getScoreType() {
        // Queries GetYouXiaoCity_FX with the device id, user id and request type "2", then loads
        // the list through initData on both success and failure. type becomes 1 when the returned
        // city equals CITY_VALUE_CURRENT and 0 otherwise. Offline, only the cache fallback runs
        // and no list request is made.
        if (!MyNetUtils.isConnected(context, 0)) {
            setNullView();
            return;
        }

        // A call made while another is running returns at once; the running call still loads the
        // list when it ends.
        if (isRequest) {
            return;
        }

        isRequest = true;
        APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(), MyPerference.getUserId(), "2"), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    FX_GetBuyHouseYouXiaoResponse bean = new Gson().fromJson(
                            responseString, FX_GetBuyHouseYouXiaoResponse.class);

                    if (bean.getData() != null) {
                        // Example: a returned city equal to CITY_VALUE_CURRENT gives type 1, and
                        // with isChanged set changSelected switches to "&OR=4" at page 1.
                        if (Constants.CITY_VALUE_CURRENT.equals(bean.getData().getCity())) {
                            type = 1;
                            if (isChanged) {
                                changSelected();
                                isChanged = false;
                            }
                        } else {
                            type = 0;
                            if (isChanged) {
                                changNoSelected();
                                isChanged = false;
                            }
                        }
                        isRent = true;
                        mLookAdapter.setNeedOrChange(true);
                    }
                } catch (Exception e) {
                }
                // Reached whether or not parsing succeeded; a malformed body leaves type and
                // isRent unchanged.
                initData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                initData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isRequest = false;
            }

        });
    }

    /**
     * Switches to demand sort ("&OR=4", red id 2) and restarts paging at page 1.
     */
    private void changSelected() {
        pageSecond = 1;
        rankSecond = "&OR=4";
        selectRentHouseRedId = 2;
        setSelectContent();
    }

    /**
     * Returns to the default order (empty rankSecond, red id 1) at page 1.
     */
    private void changNoSelected() {
        rankSecond = "";
        pageSecond = 1;
        selectRentHouseRedId = 1;
    }

    /**
     * 1 when the returned city matches the current one, else 0; it is sent with every listing
     * request, and the demand sort sets "&OR=4" only when it is 1.
     */
    int type = 0;

    /**
     * Entry point getScoreType uses to load the list once the type is known.
     */
    public void initData() {
        getHouseSecondScore();
    }

    /**
     * Loads page pageSecond with the current sort, type and location; page 1 replaces the list and
     * later pages append. pageSecond advances only while fewer rows than TotalCount are held and
     * the last page was not empty. With TotalCount 25 and pages of 10, pages 1 and 2 move
     * pageSecond to 3; page 3 brings the list to 25, so load-more is turned off and the all-loaded
     * footer shown.
     */
    public void getHouseSecondScore() {

        if (!MyNetUtils.isConnected(context, 1)) {
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            setNullView();
            return;
        }

        // Overlapping calls are dropped; onFinish clears the guard and ends both the refresh and
        // load-more indicators.
        if (isRequestSecond) {
            return;
        }

        isRequestSecond = true;
        // The coordinates are -1 until a fix arrives, and isSuccess tells the request whether they
        // came from a good fix.
        APIClient.getHouseRentFXScore(context, rankSecond, pageSecond, type, myLongitude, myLatitude, isSuccess, "", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lvLookHouse.onRefreshComplete();
                lvLookHouse.onLoadMoreComplete();
                isRequestSecond = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // 未加载出来，从数据库中取
                setNullView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("http------rent-->", responseString);
                try {
                    HouseRentFxResponse houseRentResponse = new Gson().fromJson(responseString, HouseRentFxResponse.class);
                    if (houseRentResponse.isSuccess()) {
                        // The real adapter is attached again on page 1 because an earlier load may
                        // have left the empty-state adapter in place.
                        if (pageSecond == 1) {
                            lvLookHouse.setAdapter(mLookAdapter);
                            mHouseSecondList = houseRentResponse.getData().getHouseRents();
                            lvLookHouse.removeAllDataLoadView();
                            lvLookHouse.setCanLoadMore(true);
                            // 存到数据库中
                            if (!ListUtil.isEmpty(mHouseSecondList)) {
                                // Only the first non-empty page 1 of a run is cached, together
                                // with the current lookRentIp, which marks the cache as usable.
                                if (isFirst) {
                                    lookHouseModel.setRentHouseIp(APIClient.lookRentIp);
                                    lookHouseModel.setRentHouse(responseString);
                                    lookhouseDao.insertDao(lookHouseModel);
                                    isFirst = false;
                                }
                            }
                        } else {
                            mHouseSecondList.addAll(houseRentResponse.getData().getHouseRents());
                        }
                        // 判断有下一页数据
                        if (mHouseSecondList.size() < houseRentResponse.getData().getTotalCount() && (houseRentResponse.getData().getHouseRents().size() != 0)) {
                            // Advancing here means the next onLoadMore asks for the following page
                            // without further bookkeeping.
                            pageSecond++;
                            lvLookHouse.removeAllDataLoadView();
                        } else {
                            // 判断没有
                            lvLookHouse.setCanLoadMore(false);
                            // The all-loaded footer appears only past page 1 with rows present; a
                            // result that fits on page 1 shows no footer.
                            if (!ListUtil.isEmpty(mHouseSecondList) && pageSecond != 1) {
                                // 加载完毕
                                lvLookHouse.setDataAllLoad();
                            }
                        }
                        mLookAdapter.setList(mHouseSecondList);
                        // An empty result swaps in the empty-state adapter with index 2 and hides
                        // the sort button; any rows bring the sort button back.
                        if (ListUtil.isEmpty(mHouseSecondList)) {
                            ivSort.setVisibility(View.GONE);
                            lvLookHouse.setAdapter(mListNullAdapter);
                            mListNullAdapter.setIndex(2);
                            lvLookHouse.removeAllDataLoadView();
                        } else {
                            ivSort.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 首页未请求到数据时，从缓存中取列表数据
    private void setNullView() {
        // Fallback for failed or offline loads that acts only when nothing has loaded yet (page 1
        // and a null list): it shows the cached response if the cache has an ip recorded,
        // otherwise the empty-state adapter with index 5. Errors while reading the cache are
        // silently ignored.
        try {
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            // Once any page has loaded, a later failure keeps the rows already shown.
            if (pageSecond == 1 && mHouseSecondList == null) {
                // 从数据库中取
                if (!TextUtils.isEmpty(lookHouseModel.getRentHouseIp())) {
                    lvLookHouse.setAdapter(mLookAdapter);

                    String housedetail = lookhouseDao.getLookHouseModel().getRentHouse();
                    HouseRentFxResponse houseRentResponse = new Gson().fromJson(housedetail, HouseRentFxResponse.class);
                    mHouseSecondList = houseRentResponse.getData().getHouseRents();
                    mLookAdapter.setList(mHouseSecondList);
                } else {
                    // 显示无数据图片
                    mListNullAdapter.setIndex(5);
                    lvLookHouse.setAdapter(mListNullAdapter);
                }
            }
        } catch (Exception e) {
        }
    }

    // 设置初始化时显示的内容
    private void setSelectContent() {
    }

    // 展示新手引导
    private void firstReminder() {
        // The list tip is shown 500 ms later on the UI thread through the App instance.
        App.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                isFirstKnow();
            }
        }, 500);
    }

    /**
     * Schedules the draw tip the same way; isFirstKnowDraw has an empty body, so nothing appears.
     */
    private void isFirstDraw() {
        App.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                isFirstKnowDraw();
            }
        }, 500);
    }

    /**
     * Shows or hides the draw and cancel map buttons together; callers pass a View visibility
     * constant.
     */
    public void setVisible(int visible) {
        map_draw.setVisibility(visible);
        map_cencle.setVisibility(visible);
    }

    private void isFirstKnowDraw() {
    }

    /**
     * Shows the list tip anchored on the sort button once for any user whose "user" preference is
     * not "broker"; the shown flag is saved even if showing the tip throws.
     */
    private void isFirstKnow() {
        // 是否启动新手引导
        if (!MyPerference.getInstance(context).getString("user", "user").equals("broker")) {
            if (!MyPerference.getInstance(context).getBoolean("is_first_know", false)) {
                try {
                    new WindowKnow(getActivity()).show(ivSort, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyPerference.getInstance(context).saveBoolean("is_first_know", true);
            }
        }
    }

    /**
     * Opens the address selector with the current nearFlags, marked as a map selector while the
     * map is showing; Constants.FINISH is cleared first, as the other tabs do.
     */
    private void showAddress() {
        Constants.FINISH = false;
        mAddressBean = new SelectAddressFXBean(1, 0, nearFlags);
        if (isShowMap == 1) {
            mAddressBean.setMap(true);
        }
        mSelectListView.showView(mAddressBean);
    }

    /**
     * Dispatches taps from the tabs, map buttons, panel backdrop and sort dialog. Each sort option
     * sets rankSecond and its red id, restarts at page 1, reloads the list and closes the dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.look_garden_view:
                hideGardenList();
                break;
            case R.id.map_findMe:
                // Find-me needs a fix (lat_current) that passes LocationUtil.IsInsideChina; it
                // then animates to community zoom on that point and adds the location marker
                // again.
                if (lat_current == null) {
                    // 请求失败
                    showToast(getString(R.string.location_error));
                } else {
                    // 是否在国内
                    boolean isIn = LocationUtil.IsInsideChina(lat_current);
                    if (!isIn) {
                        showToast(getString(R.string.location_error));
                        return;
                    }
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(lat_current, zoomLevelRating2_start));
                    setLocationIcon();
                }
                break;
            case R.id.main_select_sort:
                showSelectDialog();
                break;
            case R.id.map_draw:
                // Taps that RepeatClickUtils reports as a fast double click are ignored.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Entering draw mode sends a city-specific event, resets region filtering with
                // dicId "0", brings the map to at least community zoom around its current centre,
                // clears markers and disables all map gestures so strokes go to pathView.
                if (!isDraw) {
                    if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        toYMCustomEvent(context, "FZMapOfCircleIconClickedForBuyHouse");
                    } else {
                        toYMCustomEvent(context, "XMMapOfCircleIconClickedForBuyHouse");
                    }
                    dicId = "0";
                    map_draw.setImageResource(R.drawable.map_afresh);
                    pathView.setVisibility(View.VISIBLE);
                    pathView.setCencle();
                    if (mBaiduMap.getMapStatus().zoom < zoomLevelRating2_start) {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getMapStatus().target, zoomLevelRating2_start));
                    }
                    rating = 2;
                    clearMapPoint();
                    add_maps.clear();
                    isDraw = true;
                    mUiSettings.setAllGesturesEnabled(false);
                } else {
                    isDraw = false;
                    clearMapPoint();
                    add_maps.clear();
                    map_draw.setImageResource(R.drawable.map_hua);
                    pathView.setVisibility(View.GONE);
                    mUiSettings.setAllGesturesEnabled(true);
                    mUiSettings.setOverlookingGesturesEnabled(false);

                    // Leaving draw mode reloads by zoom: communities at or above
                    // zoomLevelRating2_start, regions at or below zoomLevelRating1 + 1 (14).
                    // Between 14 and the threshold nothing is requested here.
                    if (mBaiduMap.getMapStatus().zoom >= zoomLevelRating2_start) {
                        rating = 2;
                        requestDataRat2();
                    } else if (mBaiduMap.getMapStatus().zoom <= zoomLevelRating1 + 1.0f) {
                        rating = 1;
                        clearMapPoint();
                        add_maps.clear();
                        getHouseSecondRegion();
                    }
                }
                break;
            case R.id.look_address:
                toUMengEvent("AreaIconClickedForRentHouseCount");
                // With a selector already open, the address panel replaces it directly; otherwise
                // location permission is requested with code 112, and if that call returns true
                // the area action runs now.
                if (mSelectListView.isShowing()) {
                    hideGardenList();
                    showAddress();
                } else {
                    if (EasyPermission.requestPermissions(getActivity(), 112, Constants.LOCATION_PERM)) {
                        areaClickOp();
                    }
                }
                break;
            case R.id.look_money:
                toUMengEvent("PriceIconClickedForRentHouseCount");
                // Price, house type and More open only while Constants.FINISH is true and clear it
                // first, so further taps are ignored until something sets it true again.
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGardenList();
                    SelectMoneyRentFXBean bean = new SelectMoneyRentFXBean(1);
                    mSelectListView.showView(bean);
                }
                break;
            case R.id.look_house_type:
                toUMengEvent("HouseTypeIconClickedForRentHouseCount");
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGardenList();
                    SelectHouseTypeRentFXBean bean = new SelectHouseTypeRentFXBean(1);
                    mSelectListView.showView(bean);
                }
                break;
            case R.id.look_more:
                toUMengEvent("AnotherTypeIconClinkedForRentHouseCount");
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGardenList();
                    SelectMoreRentFXBean bean = new SelectMoreRentFXBean(1);
                    mSelectListView.showView(bean);
                }
                break;
            case R.id.look_map:
                toUMengEvent("MapIconClinkedForRentHouseCount");
                lookMap();
                break;
            case R.id.sort_mo_ren:

                rankSecond = "";
                pageSecond = 1;
                getHouseSecondScore();
                selectRentHouseRedId = 1;
                selectDialog.dismiss();
                setSelectContent();

                break;
            case R.id.sort_time_tall_low:

                rankSecond = "&OR=31";
                pageSecond = 1;
                getHouseSecondScore();
                selectRentHouseRedId = 7;
                selectDialog.dismiss();
                setSelectContent();

                break;
            case R.id.sort_need_tall_low:
                // The demand option acts only once isRent is set, and rankSecond becomes "&OR=4"
                // only when type is 1; with type 0 the previous rankSecond is kept for the reload.
                if (isRent) {
                    if (type == 1) {
                        rankSecond = "&OR=4";
                    }
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectDialog.dismiss();
                    selectRentHouseRedId = 2;
                }

                setSelectContent();
                break;

            case R.id.sort_close:
                selectDialog.dismiss();
                break;
            case R.id.sort_money_tall_low:

                rankSecond = "&OR=12";
                pageSecond = 1;
                getHouseSecondScore();
                selectRentHouseRedId = 3;
                selectDialog.dismiss();
                setSelectContent();

                break;

            case R.id.sort_area_tall_low:

                rankSecond = "&OR=22";
                pageSecond = 1;
                getHouseSecondScore();
                selectRentHouseRedId = 5;
                selectDialog.dismiss();
                setSelectContent();

                break;

            case R.id.sort_money_low_tall:

                rankSecond = "&OR=11";
                pageSecond = 1;
                getHouseSecondScore();
                selectRentHouseRedId = 4;
                selectDialog.dismiss();
                setSelectContent();

                break;
            case R.id.sort_area_low_tall:

                rankSecond = "&OR=21";
                pageSecond = 1;
                getHouseSecondScore();
                selectRentHouseRedId = 6;
                selectDialog.dismiss();
                setSelectContent();

                break;

            // Opens the rental demand screen with indexs 0; the sort dialog stays open.
            case R.id.sort_need_change:
                Intent intent = new Intent(context, FX_RentHouseDemandActivity.class);
                intent.putExtra("indexs", 0);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Toggles between list and map. It first drops any nearby address filter, repaints the tabs
     * and hides the community panel. If a selector is open it only closes it, and only while
     * FINISH allows, without switching. The map tip is shown once, recorded in the
     * is_first_know_map preference.
     */
    public void lookMap() {
        clearNearDao();
        setTabsValue();
        hideGardenList();
        if (mSelectListView.isShowing()) {
            if (Constants.FINISH) {
                Constants.FINISH = false;
                mSelectListView.hideView();
            }
        } else {
            if (null != getActivity() && !getActivity().isFinishing()) {
                if (!MyPerference.getInstance(context).getBoolean("is_first_know_map", false)) {
                    new WindowKnow(context).show(ivSort, 3);
                    MyPerference.getInstance(context).saveBoolean("is_first_know_map", true);
                }
            }
            if (isShowMap == 0) {
                // 切换到地图页面
                lookMapView();
                // Switching to the map asks for location permission with code 104; if that call
                // returns true and the last fix failed, the GPS dialog is offered now.
                if (EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM) && nearFlags == 2) {
                    mNeedShowGPSDialogForMap = true;
                    openGpsDialogForMap(); // 定位暂未开启的情况
                }
            } else {
                // 切换到列表页面
                lvLookHouse.setVisibility(View.VISIBLE);
                isShowMap = 0;
                if (context instanceof FXLookHouseActivity) {
                    ((FXLookHouseActivity) context).setIsMap(isShowMap);
                }
                look_iv_map.setImageResource(R.drawable.map);
                look_tv_map.setText(getString(R.string.select_map)); //地图
                look_tab_map.setVisibility(View.GONE);
                // Switching back to the list reloads it from page 1 and schedules the list tip.
                onRefresh();
                firstReminder();
            }
        }
    }

    /**
     * Puts the UI in map mode and clears all markers. A leftover draw mode is turned off and
     * communities are requested two seconds later; otherwise mapSelectRequest positions the map
     * from the saved address.
     */
    private void lookMapEvent() {
        // 切换到地图页面
        isShowMap = 1;
        if (context instanceof FXLookHouseActivity) {
            ((FXLookHouseActivity) context).setIsMap(isShowMap);
        }
        look_iv_map.setImageResource(R.drawable.map_listing);
        look_tv_map.setText(getString(R.string.select_map_list)); //切换列表
        look_tab_map.setVisibility(View.VISIBLE);
        // 在进入地图时候，清除Point
        clearMapPoint();
        add_maps.clear();
        if (isDraw) {
            isDraw = false;
            map_draw.setImageResource(R.drawable.map_hua);
            pathView.setVisibility(View.GONE);
            mUiSettings.setAllGesturesEnabled(true);
            mUiSettings.setOverlookingGesturesEnabled(false);
            requestDataRat2FromRat1();
        } else {
            mapSelectRequest(true);
        }
    }

    /**
     * Hides the list and records that this map session began from the map button (mapOrAddress 1)
     * before switching and scheduling the draw tip.
     */
    private void lookMapView() {
        lvLookHouse.setVisibility(View.GONE);
        mapOrAddress = 1;
        lookMapEvent();
        isFirstDraw();
    }

    /**
     * Slides the community panel down by its own height over 300 ms, hiding it and its backdrop
     * when the animation ends. Returns true only when the panel was visible and the animation
     * started; otherwise, including when the static views are null and the exception is printed,
     * it returns false.
     */
    public static boolean hideGardenList() {

        try {
            if (rl_garden_view.getVisibility() == View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1);
                animation.setDuration(300);
                animation.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        rl_garden_view.setVisibility(View.GONE);
                        look_garden_view.setVisibility(View.GONE);
                    }
                });
                rl_garden_view.startAnimation(animation);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the sort dialog on first use and reuses it afterwards. Each showing resets every
     * option to the normal colour, shows the demand row only when the "user" preference is "user",
     * greys the demand option until isRent is set, and then paints the current
     * selectRentHouseRedId red.
     */
    private void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct);
            LinearLayout sortLl = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
            ImageView sortClose = (ImageView) selectDialog.findViewById(R.id.sort_close);
            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sortTime = (TextView) selectDialog.findViewById(R.id.sort_time_tall_low);
            sortTime.setVisibility(View.VISIBLE);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);

            // The options block is as wide as the screen minus twice select_more_right.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right) * 2,
                    LayoutParams.WRAP_CONTENT);
            sortLl.setLayoutParams(params);

            sortClose.setOnClickListener(this);
            sortMoRen.setOnClickListener(this);
            sortTime.setOnClickListener(this);
            sortNeed.setOnClickListener(this);
            sortChange.setOnClickListener(this);
            sortMoneyTallLow.setOnClickListener(this);
            sortMoneyLowTall.setOnClickListener(this);
            sortAreaTallLow.setOnClickListener(this);
            sortAreaLowTall.setOnClickListener(this);

        }

        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortTime.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));

        MyPerference perference = new MyPerference(context);
        String user = perference.getString("user", "user");

        if (user.equals("user")) {
            sort_need.setVisibility(View.VISIBLE);
        } else {
            sort_need.setVisibility(View.GONE);
        }

        sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
        sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));

        if (isRent) {
            sortChange.setText(getString(R.string.sort_alter_need));
            sortNeed.setTextColor(getResCoclor(R.color.black_80));
        } else {
            sortChange.setText(getString(R.string.sort_add_need));
            sortNeed.setTextColor(getResCoclor(R.color.black_40));
        }
        setSelectRed(selectRentHouseRedId);
        selectDialog.show();
    }

    /**
     * Ids outside 1 to 7 leave every option in its reset colour.
     */
    private void setSelectRed(int redid) {
        switch (redid) {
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
            case 7:
                sortTime.setTextColor(getResCoclor(R.color.tab_red));
                break;
            default:
                return;
        }

    }

    /**
     * The texture map is paused with the fragment, and analytics page timing ends under a fixed
     * page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

        MobclickAgent.onPageEnd("LookHouseSecAndVillFragment");
    }

    /**
     * Resumes the map and analytics timing, refreshes the list rows, and asks for a new fix unless
     * a permission grant just requested one.
     */
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("LookHouseSecAndVillFragment");
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mLookAdapter != null) {
            mLookAdapter.notifyDataSetChanged();
        }
        // 重置定位监听
        if (mInterceptLocation) {
            mInterceptLocation = false;
        } else {
            requestLoc();
        }
    }

    /**
     * On re-creation the same view is detached from its old parent and returned. Because a root is
     * passed to inflate, LayoutInflater attaches the layout to topContentView and returns that
     * root, so mView is topContentView itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != mView) {
            ((ViewGroup) mView.getParent()).removeView(mView);
            return mView;
        }
        mView = inflater.inflate(R.layout.frg_look_rent_house_sec_vill, topContentView);

        return mView;
    }


    /**
     * Unregisters from EventBus, drops pending delayed community requests, releases the static
     * panel views if they are this fragment's, stops and unregisters the location client, destroys
     * the geocoder, then clears and destroys the map. Exceptions are printed so super.onDestroy
     * still runs.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (mView != null && look_garden_view == mView.findViewById(R.id.look_garden_view)) {
                look_garden_view = null;
                rl_garden_view = null;
            }
            if (mLocClient != null) {
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(myListener);
                mLocClient = null;
            }
            if (mSearch != null) {
                mSearch.destroy();
                mSearch = null;
            }
            mBaiduMap.clear();
            mBaiduMap = null;
            mMapView.onDestroy();
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Inserts "=" after the first character, so "R5" becomes "R=5"; the input needs at least one
     * character, since index 1 must not be past its end.
     */
    public String insertString(String s) {
        return new StringBuilder(s).insert(1, "=").toString();
    }

    /**
     * Requests pageSecond, which the last successful load already advanced.
     */
    @Override
    public void onLoadMore() {
        getHouseSecondScore();
    }

    /**
     * Restarts at page 1 and goes through getScoreType, which loads the list when it ends.
     */
    @Override
    public void onRefresh() {
        pageSecond = 1;
        getScoreType();
    }

    /**
     * 设置标签页的值
     */
    @SuppressWarnings("deprecation")
    public void setTabsValue() {
        // Repaints the four filter tabs from the saved SelectConfirmFXModel and, when a model
        // exists, records in typeChange1 to typeChange4 whether each filter is empty. With no
        // saved model all four get their default labels. Labels longer than three characters are
        // cut to three plus "...", so "abcdef" becomes "abc...". An exception stops painting where
        // it happened and is only printed.
        try {
            if (null == confirmDao) {
                confirmDao = new SelectConfirmFXDao(context);
            }
            SelectConfirmFXModel selectConfirmModel = confirmDao.getConfirmDao();
            if (null == selectConfirmModel) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMoney.setImageResource(R.drawable.select_screen);
                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);
                tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                tvMoney.setText(R.string.select_rent_money);
                return;
            }
            // The first entry of select_address_add_fx selects the region branch below and the
            // second the nearby branch; any other left value leaves the address tab as it was.
            String[] levels = context.getResources().getStringArray(R.array.select_address_add_fx);
            // 地址标签页
            String address_left = selectConfirmModel.getAddressLeft();
            String address_center = selectConfirmModel.getAddressCenter();
            String address_right = selectConfirmModel.getAddressRight();

            String moneyRent = selectConfirmModel.getMoneyRent();
            String moneyIntervalRent = selectConfirmModel.getMoneyIntervalRent();
            String houseType = selectConfirmModel.getHouseTypeName();

            String moreArea = selectConfirmModel.getMoreArea();
            String moreAreaInterval = selectConfirmModel.getMoreAreaInterval();
            String moreNormal = selectConfirmModel.getMoreNormal();
            String moreTag = selectConfirmModel.getMoreTag();
            String moreTime = selectConfirmModel.getMoreTime();
            String moreLevel = selectConfirmModel.getMoreLevel();
            String moreStyle = selectConfirmModel.getMoreStyle();
            String moreLift = selectConfirmModel.getMoreLift();


            if (!TextUtils.isEmpty(address_left)
                    && !TextUtils.isEmpty(address_center)) {
                if (levels[0].equals(address_left)) {
                    // A centre equal to the first region's code shows the default address label,
                    // the same as no address.
                    if (mRefionList.get(0).getRegionNOWithEqual().equals(address_center)) {
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                    } else {
                        // Otherwise the saved centre code picks the region and the saved right
                        // code picks its cycle; on a match the tab shows the cycle name cut to
                        // three characters, in red with the closed icon. The break only leaves the
                        // cycle loop, so later regions are still checked.
                        for (int i = 0; i < mRefionList.size(); i++) {
                            if (mRefionList.get(i).getRegionNOWithEqual().equals(address_center)) {
                                List<Cycle> cycleList = mRefionList.get(i).getCycle();
                                for (int j = 0; j < cycleList.size(); j++) {
                                    if (cycleList.get(j).getCycleNOWithEqual().equals(address_right)) {
                                        String addString = cycleList.get(j).getCycleName();
                                        if (addString.length() > 3) {
                                            addString = addString.substring(0, 3) + "...";
                                        }
                                        if (!TextUtils.isEmpty(address_right)) {
                                            tvAddress.setText(addString);
                                        } else {
                                            if (!TextUtils.isEmpty(address_center)) {
                                                if ("R=0".equals(address_center)) {
                                                    tvAddress.setText(getString(R.string.select_address));
                                                    tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                                                    ivAddress.setImageResource(R.drawable.select_screen);
                                                    typeChange1 = true;
                                                    break;
                                                } else {
                                                    tvAddress.setText(mRefionList.get(i).getRegionName());
                                                }
                                            }
                                        }
                                        tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
                                        ivAddress.setImageResource(R.drawable.search_title_img);
                                        typeChange1 = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (levels[1].equals(address_left)) {
                    // A nearby selection always shows the fujin label in red.
                    tvAddress.setText(getString(R.string.fujin));
                    tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
                    ivAddress.setImageResource(R.drawable.search_title_img);
                    typeChange1 = false;
                }
            } else {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                typeChange1 = true;
            }
            // 价格
            if (!TextUtils.isEmpty(moneyRent)) {
                // The custom-price text saved by doItFirst routes to initMoneyInterval; other
                // price names are cut to three characters, and the tv_not_rule value counts as no
                // price filter.
                if ("自定义价格".equals(moneyRent)) {
                    initMoneyInterval(moneyIntervalRent);
                } else {
                    if (moneyRent.length() > 3) {
                        moneyRent = moneyRent.substring(0, 3) + "...";
                    }
                    if (moneyRent.equals(getString(R.string.tv_not_rule))) {
                        tvMoney.setText(R.string.select_rent_money);
                        tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
                        ivMoney.setImageResource(R.drawable.select_screen);
                        typeChange2 = true;
                    } else {
                        tvMoney.setText(moneyRent);
                        tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
                        ivMoney.setImageResource(R.drawable.search_title_img);
                        typeChange2 = false;
                    }
                }

            } else {
                // A saved interval with no price name still gets the interval label.
                if (!TextUtils.isEmpty(moneyIntervalRent)) {
                    initMoneyInterval(moneyIntervalRent);
                } else {
                    tvMoney.setText(R.string.select_rent_money);
                    tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
                    ivMoney.setImageResource(R.drawable.select_screen);
                    typeChange2 = true;
                }

            }
            // 户型
            if (!TextUtils.isEmpty(houseType)) {
                // The bu_xian value counts as no house-type filter.
                if (getString(R.string.bu_xian).equals(houseType)) {
                    tvHouseType.setText(getString(R.string.select_house_type));
                    tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    typeChange3 = true;
                } else {
                    if (houseType.length() > 3) {
                        houseType = houseType.substring(0, 3) + "...";
                    }
                    tvHouseType.setText(houseType);
                    tvHouseType.setTextColor(context.getResources().getColor(R.color.tab_red));
                    ivHouseType.setImageResource(R.drawable.search_title_img);
                    typeChange3 = false;
                }
            } else {
                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);
                typeChange3 = true;
            }

            // The More tab keeps its text and turns red as soon as any of its eight saved fields
            // is non-empty.
            if (TextUtils.isEmpty(moreArea)
                    && TextUtils.isEmpty(moreNormal)
                    && TextUtils.isEmpty(moreTag)
                    && TextUtils.isEmpty(moreTime)
                    && TextUtils.isEmpty(moreLift)
                    && TextUtils.isEmpty(moreAreaInterval)
                    && TextUtils.isEmpty(moreLevel) && TextUtils.isEmpty(moreStyle)) {
                tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                typeChange4 = true;
            } else {
                tvMore.setTextColor(context.getResources().getColor(R.color.tab_red));
                ivMore.setImageResource(R.drawable.search_title_img);
                typeChange4 = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the price label from a saved interval such as "1000,3000": the bounds are joined with
     * a dash, then the label is cut to three characters plus "...", giving "100...". A value with
     * no comma throws here, and setTabsValue's catch absorbs it.
     */
    @SuppressWarnings("deprecation")
    private void initMoneyInterval(String moneyIntervalRent) {
        String[] price = moneyIntervalRent.split(",");
        moneyIntervalRent = price[0] + "-" + price[1] + "2131690845";
        if (moneyIntervalRent.length() > 3) {
            moneyIntervalRent = moneyIntervalRent.substring(0, 3) + "...";
        }
        tvMoney.setText(moneyIntervalRent);
        tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
        ivMoney.setImageResource(R.drawable.search_title_img);
        typeChange2 = false;
    }

    // 将传入的筛选条件存入数据库
    private void doItFirst() {
        // Copies a query from the SIFTING_BOUTIQUE extra into SelectConfirmFXDao so the tabs and
        // requests start with it; with no extra the stored filters are deleted. Each "&" item is
        // stored by the first key it contains, so keys are tested before any key they contain:
        // "NEAR=" before "R=", "SB=" and "AB=" before "B=", "DT=" before "T=".
        Intent intent = context.getIntent();
        String boutiqueKey = intent.getStringExtra("SIFTING_BOUTIQUE");
        if (!TextUtils.isEmpty(boutiqueKey)) {

            SelectConfirmFXModel daoModel = new SelectConfirmFXModel();
            // Dropping the "&" before SE= and AE= keeps each range in one item: "SB=1000&SE=3000"
            // becomes "SB=1000SE=3000" and survives the split below.
            boutiqueKey = boutiqueKey.contains("&SE=") ? boutiqueKey.replace("&SE=", "SE=") : boutiqueKey;
            boutiqueKey = boutiqueKey.contains("&AE=") ? boutiqueKey.replace("&AE=", "AE=") : boutiqueKey;

            String[] strings = boutiqueKey.split("&");
            for (String item : strings) {
                if (item.contains("D=")) {
                    daoModel.setAddressRight(item);
                } else if (item.contains("ZX=")) {
                    daoModel.setMoreLevel(item);
                } else if (item.contains("NEAR=")) {
                    // A nearby item sets the fujin label as the left value, keeps the item as the
                    // centre and clears the right side.
                    daoModel.setAddressLeft(context.getResources().getString(R.string.fujin));
                    daoModel.setAddressCenter(item);
                    daoModel.setAddressRight("");
                    daoModel.setRightName("");
                } else if (item.contains("R=")) {
                    daoModel.setAddressLeft(context.getResources().getString(R.string.quyu));
                    daoModel.setAddressRight("");
                    daoModel.setRightName("");
                    daoModel.setAddressCenter(item);
                } else if (item.contains("C=")) {
                    daoModel.setAddressRight(item);
                } else if (item.contains("S=")) {
                    daoModel.setMoney(item);
                } else if (item.contains("H=")) {
                    // House-type items are matched against the city's house-type list to recover a
                    // display name; without a match only the code is stored.
                    if (null == addressDao) {
                        addressDao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
                    }
                    List<ListHouseTypeBean> listHouseTypeBeans = addressDao.getHouseTypeListBean();
                    for (ListHouseTypeBean bean : listHouseTypeBeans) {
                        if (item.equals(bean.getDisplayNOWithEqual())) {
                            daoModel.setHouseTypeName(bean.getDisplayName());
                        }
                    }
                    daoModel.setHouseType(item);
                } else if (item.contains("O=")) {
                    daoModel.setMoreNormal(item);
                } else if (item.contains("AG=")) {
                } else if (item.contains("L=")) {
                    daoModel.setMoreNormal(item);
                } else if (item.contains("Y=")) {
                } else if (item.contains("SB=")) {
                    // A price range item "SB=1000SE=3000" is stored as "1000,3000". The money
                    // label is set to the same custom-price text that setTabsValue checks for. An
                    // item with no SE= part is ignored.
                    String[] s = item.split("SE=");
                    if (s != null && s.length >= 2 && !TextUtils.isEmpty(s[0])) {
                        item = s[0].replace("SB=", "") + "," + s[1];
                        daoModel.setMoneyInterval(item);
                        daoModel.setMoney("自定义价格");
                    }
                } else if (item.contains("J=")) {
                    daoModel.setMoreTime(item);
                } else if (item.contains("DT=")) {
                    daoModel.setMoreLift(item);
                } else if (item.contains("AB=")) {
                    // An area range "AB=50AE=90" is stored as "50,90"; an item without AE= is not
                    // stored.
                    String[] s = item.split("AE=");
                    if (s != null && s.length >= 2 && !TextUtils.isEmpty(s[0])) {
                        item = s[0].replace("AB=", "") + "," + s[1];
                        daoModel.setMoreAreaInterval(item);
                    }

                } else if (item.contains("B=")) {
                    daoModel.setAddressLeft(context.getResources().getString(R.string.ditie));
                    daoModel.setAddressCenter(item);
                    daoModel.setAddressRight("");
                    daoModel.setRightName("");
                } else if (item.contains("A=")) {
                    daoModel.setMoreArea(item);
                } else if (item.contains("T=")) {
                    // A multi-tag item "T=1,2,3" is rewritten as "T=1,T=2,T=3"; a single tag is
                    // stored unchanged.
                    if (item.contains(",")) {
                        String s = item.replace("T=", "");
                        String[] tags = s.split(",");
                        String ts = "";
                        for (int i = 0; i < tags.length; i++) {
                            ts = i == 0 ? "T=" + tags[0] : ts + ",T=" + tags[i];
                            item = ts;
                        }
                    }
                    daoModel.setMoreTag(item);
                }
            }
            // All parsed items go in as one model, replacing what the tabs will read.
            if (confirmDao == null) {
                confirmDao = new SelectConfirmFXDao(context);
            }
            confirmDao.insertDao(daoModel);
        } else {
            new SelectConfirmFXDao(context).deletetDao();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Prefixes the event name with "FZ" or "XM" by the current city code; any other code sends
     * nothing.
     */
    public void toUMengEvent(String mEvent) {
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "FZ" + mEvent);
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "XM" + mEvent);
        }
    }

    /**
     * Sets Constants.FINISH true, the flag the selector tabs check before opening.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Constants.FINISH = true;
    }

    /**
     * Becomes false after the first successful region load; from then on a response holding a
     * single region may recentre the map.
     */
    boolean isFirstIn = true;
    boolean isFirstInHouseSenondMap = true; // 是否首次缓存商圈地图数据

    /**
     * Loads region markers for the whole city, with isCanRequest false until onFinish. A success
     * is dropped once the zoom is past zoomLevelRating2_start; otherwise the first successful body
     * of the run is saved under a per-city preference key and drawn. A failure shows a toast and
     * draws the saved body if there is one.
     */
    private void getHouseSecondRegion() {

        isCanRequest = false;
        APIClient.getFxHouseRentRegion(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {

            // Per-request flags: hasData records whether any region was drawn, and isFirst lets a
            // single-region result recentre the camera only once.
            boolean hasData = false;
            boolean isFirst = true;

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                showToast(R.string.load_server_failure);
                String key = "";
                if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    key = "houseSecondMapFZ";
                } else {
                    key = "houseSecondMapXM";
                }
                String data = MyPerference.getInstance(context).getString(key, "");
                if (!TextUtils.isEmpty(data)) {
                    FxDictHousingResponse houseResponse = new Gson().fromJson(data, FxDictHousingResponse.class);
                    setDataMap(houseResponse);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isCanRequest = true;
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    // The comparison is strict, so a response arriving at exactly the threshold
                    // zoom is still drawn.
                    if (mBaiduMap.getMapStatus().zoom > zoomLevelRating2_start) {
                        // 已进入小区级别
                        return;
                    }
                    FxDictHousingResponse houseResponse = new Gson().fromJson(arg2, FxDictHousingResponse.class);
                    if (houseResponse.isSuccess()) {
                        if (isFirstInHouseSenondMap) {
                            String key = "";
                            if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                                key = "houseSecondMapFZ";
                            } else {
                                key = "houseSecondMapXM";
                            }
                            MyPerference.getInstance(context).save(key, arg2);
                            isFirstInHouseSenondMap = false;
                        }
                        setDataMap(houseResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The no-house toast follows every onSuccess in which setDataMap drew
                        // nothing, including the early return above.
                        if (!hasData) {
                            showToast(R.string.map_no_house_tip);
                        }
                        isFirstIn = false;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            // Regions whose DictHJ is "0" get no marker; each other region goes through
            // displayInfoWindow, which skips ids already drawn. Nothing is drawn in draw mode, and
            // a parse error skips only that region.
            private void setDataMap(FxDictHousingResponse houseResponse) {
                if (isDraw) {
                    return;
                }
                for (int i = 0; i < houseResponse.getData().size(); i++) {
                    try {
                        if (!houseResponse.getData().get(i).getDictHJ().equals("0")) {
                            hasData = true;
                            displayInfoWindow(houseResponse.getData().get(i));
                            // Recentring needs exactly one region in the response and a load after
                            // the first one.
                            if (isFirst && !isFirstIn && houseResponse.getData().size() == 1) {
                                isFirst = false;
                                LatLng latlng = new LatLng(Double.parseDouble(houseResponse.getData().get(i).getPointY()), Double.parseDouble(houseResponse.getData().get(i).getPointX()));
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Draws a marker from raw values using the shared btnMap template, labelled total over avg
     * with the tao suffix and titled "dicId,avg".
     */
    private void displayInfoWindow(LatLng latlng, String total, String avg, String dicId) {
        try {
            if (mBaiduMap != null) {
                if (null == btnMap) {
                    btnMap = new TextView(context);
                    btnMap.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    btnMap.setGravity(Gravity.CENTER);
                    btnMap.setPadding(0, 5, 0, 0);
                }
                btnMap.setTextSize(12);
                btnMap.setTextColor(getResCoclor(R.color.white));
                btnMap.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
                btnMap.setText(total + "\n" + avg + getString(R.string.tao));

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
                MarkerOptions option = new MarkerOptions();
                option.position(latlng).icon(bitmap).zIndex(5).title(dicId + "," + avg);
                mBaiduMap.addOverlay(option);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one region marker unless its dict id is already in add_maps_one. The marker sits at
     * (PointY, PointX), while its title carries RPointX and RPointY, which onMarkerClick uses as
     * the zoom target. The id is recorded only after a bitmap was made.
     */
    private void displayInfoWindow(FxDictHousingResponse.FxDictBean fxDictBean) {
        try {

            if (add_maps_one.containsKey(fxDictBean.getDictId())) {
                return;
            }

            if (mBaiduMap != null) {

                if (null == btnMap) {
                    btnMap = new TextView(context);
                    btnMap.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    btnMap.setGravity(Gravity.CENTER);
                    btnMap.setPadding(0, 5, 0, 0);
                }
                btnMap.setTextSize(12);
                btnMap.setTextColor(getResCoclor(R.color.white));
                btnMap.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
                btnMap.setText(fxDictBean.getDictName() + "\n" + fxDictBean.getDictHJ()
                        + getString(R.string.tao));

                LatLng latlng = new LatLng(Double.parseDouble(fxDictBean.getPointY()), Double.parseDouble(fxDictBean.getPointX()));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
                if (bitmap != null) {

                    MarkerOptions option = new MarkerOptions();
                    option.position(latlng).icon(bitmap).zIndex(5).title(fxDictBean.getDictId() + "," + fxDictBean.getDictHJ() + "," + fxDictBean.getRPointX() + "," + fxDictBean.getRPointY());
                    mBaiduMap.addOverlay(option);
                    add_maps_one.put(fxDictBean.getDictId(), fxDictBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests communities inside the visible map rectangle, filtered by dicId; the north-east
     * corner comes from the view's right and top edges and the south-west from its left and
     * bottom. The response is drawn only while the map is still at community zoom, and
     * isCanRequest is restored on success and on failure.
     */
    private void getHouseSecondRegionRat2() {
        try {
            int bottom = mMapView.getBottom();
            int top = mMapView.getTop();
            int right = mMapView.getRight();
            int left = mMapView.getLeft();
            LatLng ne = mBaiduMap.getProjection().fromScreenLocation(new Point(right, top));
            LatLng sw = mBaiduMap.getProjection().fromScreenLocation(new Point(left, bottom));
            APIClient.getFxRentHotReMapList(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, dicId,
                    sw.longitude + "", sw.latitude + "", ne.longitude + "", ne.latitude + "", new TextHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                            showToast(R.string.load_server_failure);
                            isCanRequest = true;
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            boolean hasData = false;
                            try {
                                if (mBaiduMap.getMapStatus().zoom < zoomLevelRating2_start) {
                                    // 已退出小区级别
                                    return;
                                }
                                // With 71 markers held, for example, the map and add_maps are
                                // wiped before this batch, so the count restarts from this
                                // response.
                                if (add_maps.size() > max_garden_size) {
                                    add_maps.clear();
                                    mBaiduMap.clear();
                                }
                                FxGetReHousingResponse houseResponse = new Gson().fromJson(responseString, FxGetReHousingResponse.class);
                                if (houseResponse.isSuccess()) {
                                    // Bounds are measured again here because the camera may have
                                    // moved since the request was sent.
                                    int bottom = mMapView.getBottom();
                                    int top = mMapView.getTop();
                                    int right = mMapView.getRight();
                                    int left = mMapView.getLeft();
                                    LatLng ne = mBaiduMap.getProjection().fromScreenLocation(new Point(right, top));
                                    LatLng sw = mBaiduMap.getProjection().fromScreenLocation(new Point(left, bottom));
                                    for (int i = 0; i < houseResponse.getData().size(); i++) {
                                        // Communities with HouNum "0" are skipped.
                                        if ("0".equals(houseResponse.getData().get(i).getHouNum())) {
                                            continue;
                                        }
                                        if (isDraw) {
                                            // 判断点是否在绘制中
                                            Point p = mBaiduMap.getProjection().toScreenLocation(
                                                    new LatLng(Double.parseDouble(houseResponse.getData().get(i).getPointY()), Double.parseDouble(houseResponse.getData().get(i).getPointX())));
                                            // In draw mode a community is kept only when its
                                            // screen position lies inside the drawn path.
                                            if (pathView.getContanisAddress(p.x, p.y)) {
                                                // 在绘制的范围内
                                                hasData = true;
                                                displayInfoWindowRat02(houseResponse.getData().get(i));
                                            }
                                        } else {
                                            // 判断点是否处在当前屏幕范围
                                            double pointY = Double.parseDouble(houseResponse.getData().get(i).getPointY());
                                            double pointX = Double.parseDouble(houseResponse.getData().get(i).getPointX());
                                            // Outside draw mode a community is kept when its
                                            // longitude lies between sw and ne longitudes and its
                                            // latitude between sw and ne latitudes.
                                            if (pointX >= sw.longitude && pointX <= ne.longitude && pointY >= sw.latitude && pointY <= ne.latitude) {
                                                hasData = true;
                                                displayInfoWindowRat02(houseResponse.getData().get(i));
                                            }
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                isCanRequest = true;
                            }
                            // hasData is still false after an early return or a parse error, so
                            // the toast appears then too.
                            if (!hasData) {
                                try {
                                    showToast(R.string.no_house_tip);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one community marker unless its CommunityID is already in add_maps, labelled
     * "name(count tao)" in the shared btnMapRat02 view and titled with the id so onMarkerClick can
     * find the bean. Returns the marker, or null for a duplicate, a missing bitmap or bad
     * coordinates.
     */
    private Marker displayInfoWindowRat02(Fx_MtHotReMapBean bean) {
        try {

            if (add_maps.containsKey(bean.getCommunityID())) {
                return null;
            }
            if (null == btnMapRat02) {
                btnMapRat02 = new TextView(context);
                btnMapRat02.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                btnMapRat02.setGravity(Gravity.CENTER);
                btnMapRat02.setBackgroundResource(R.drawable.bg_map_new);
                btnMapRat02.setTextColor(getResCoclor(R.color.tab_red));
                btnMapRat02.setTextSize(14);
            }
            btnMapRat02.setText(bean.getShopName() + "(" + bean.getHouNum() + getString(R.string.tao) + ")");
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMapRat02);
            MarkerOptions option = new MarkerOptions();
            LatLng markPo = new LatLng(Double.parseDouble(bean.getPointY()), Double.parseDouble(bean.getPointX()));
            if (bitmap != null) {
                option.position(markPo).icon(bitmap).zIndex(5).title(bean.getCommunityID());
                add_maps.put(bean.getCommunityID(), bean);
                return (Marker) mBaiduMap.addOverlay(option);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Marks a request as running before sending it, so the rating 2 status branch waits until the
     * response or failure resets the flag.
     */
    private void requestDataRat2() {
        isCanRequest = false;
        getHouseSecondRegionRat2();
    }

    /**
     * Delays the community request by two seconds through message 0 on mHandler; onDestroy removes
     * messages still pending.
     */
    private void requestDataRat2FromRat1() {
        // 延迟2秒请求小区数据
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Any message, whatever its what value, triggers requestDataRat2.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            requestDataRat2();
        }
    };

    /**
     * Fetches one page of the tapped community's rentals with the shared page counter and
     * APIClient.ps. Page 1 resets the panel's adapter, header texts and image, then slides the
     * panel up from below. Each success appends, advances page and sets sumPage = (TotalCount +
     * psAdd) / ps; if ps were 10 and psAdd 9, 25 houses would give 3 pages, so load-more stops
     * after page 3.
     */
    public void getMapCommunityDetail(String gardenID) {
        APIClient.GetMapRentCommunityDetail(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, gardenID, page, APIClient.ps, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                gardenLv.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(R.string.load_server_failure);
                // A failure keeps load-more on and page unchanged, so the same page can be fetched
                // again.
                gardenLv.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                FXMapCommunityDetailResponse communityDetailResponse = new Gson().fromJson(responseString, FXMapCommunityDetailResponse.class);
                if (communityDetailResponse.isSuccess()) {
                    if (page == 1) {
                        gardenLv.removeAllDataLoadView();
                        gardenLv.setAdapter(gardenHouseAdapter);
                        mGardenHouseList = communityDetailResponse.getData().getHouseSecondAPP().getHouseRents();
                        // A null first page becomes an empty list so later pages can be appended
                        // to it.
                        if (mGardenHouseList == null) {
                            mGardenHouseList = new ArrayList<HouseRentsBean>();
                        }
                        gardenLv.setCanLoadMore(true);

                        HttpClientConfig.finalBitmap(communityDetailResponse.getData().getCommunityPicUrl(), gardenImg);
                        gardenName.setText(communityDetailResponse.getData().getCommunityName());
                        gardenZh.setText("住户：" + communityDetailResponse.getData().getHouseTotal());
                        gardenZaiShow.setText("在租：" + communityDetailResponse.getData().getHouNum() + "套");
                        // Trailing zeros are trimmed from the sales figure, so "12.50" shows as
                        // 12.5.
                        gardenCj.setText("历史成交：" + rvZeroAndDot(communityDetailResponse.getData().getOnlineSales()) + "套");
                    } else {
                        mGardenHouseList.addAll(communityDetailResponse.getData().getHouseSecondAPP().getHouseRents());
                    }
                    sumPage = (communityDetailResponse.getData().getHouseSecondAPP().getTotalCount() + APIClient.psAdd) / APIClient.ps;
                    if (page >= sumPage) {
                        gardenLv.setCanLoadMore(false);
                        // The all-loaded footer appears only when TotalCount is larger than one
                        // page.
                        if (communityDetailResponse.getData().getHouseSecondAPP().getTotalCount() > APIClient.ps) {
                            gardenLv.setDataAllLoad();
                        }
                    }
                    if (page == 1) {
                        rl_garden_view.setVisibility(View.VISIBLE);
                        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                                TranslateAnimation.RELATIVE_TO_SELF, 0);
                        animation.setDuration(300);
                        look_garden_view.setVisibility(View.VISIBLE);
                        rl_garden_view.startAnimation(animation);
                    }
                    // page advances only after a successful page, ready for the next load-more.
                    page++;
                    gardenHouseAdapter.setList(mGardenHouseList);
                }
            }
        });

    }

    /**
     * Shows or hides the find-me button from isShowMylocation through runOnUiThread. When shown,
     * it replaces the one location marker, placed at the stored coordinates, titled "index" so
     * onMarkerClick passes it on, and raised above the other markers.
     */
    public void setLocationIcon() {
        if (isShowMylocation) {
            // 显示定位按钮
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    map_findMe.setVisibility(View.VISIBLE);
                }
            });
            try {
                if (mBaiduMap != null) {
                    View mapViewText = inflater.inflate(R.layout.layout_map_text, null);
                    TextView textview = (TextView) mapViewText.findViewById(R.id.map_text);
                    textview.setGravity(Gravity.CENTER);
                    textview.setText(getString(R.string.baidu_my_location));
                    LatLng latlng = new LatLng(myLatitude, myLongitude);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mapViewText);
                    MarkerOptions option = new MarkerOptions();
                    option.position(latlng).icon(bitmap).zIndex(5).title("index");
                    if (mLocationMarker != null) {
                        mLocationMarker.remove();
                    }
                    mLocationMarker = (Marker) mBaiduMap.addOverlay(option);
                    mLocationMarker.setToTop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 隐藏定位按钮
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    map_findMe.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Set by LookHouseEvent state 3 and consumed by the next successful getScoreType, which then
     * switches the sort to match the returned type.
     */
    boolean isChanged = false;

    /**
     * The single location marker; setLocationIcon removes the previous one before adding a new
     * one.
     */
    private Marker mLocationMarker;

    private UiSettings mUiSettings;

    /**
     * Offers the location settings after a failed fix. Without location permission it skips the
     * dialog, keeps nearFlags at 2 and, for list-started actions, opens the address panel at once.
     * Choosing settings sets mActionType 2, so the fix requested on return opens the address
     * panel; choosing cancel opens it straight away without location.
     */
    private void dialog1() {
        if (!EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM)) {
            nearFlags = 2;
            if (mapOrAddress == 0) {
                showAddress();
            }
            return;
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle(getString(R.string.tip_open_location_service_title));
        adb.setMessage(getString(R.string.tip_open_location_service_content));
        adb.setPositiveButton(getString(R.string.tit_setting),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        mActionType = 2;
                        openGPS(context);
                    }
                });
        adb.setNegativeButton(getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        nearFlags = 2;
                        if (mapOrAddress == 0) {
                            showAddress();
                        }
                    }
                });
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                Constants.FINISH = true;
            }
        });
        // The dialog cannot be dismissed with back or an outside tap, so one of the two buttons
        // decides what happens next.
        adb.setCancelable(false);
        adb.create().show();
    }

    /**
     * Adds a full-screen loading overlay to the activity, hidden at first; its touch listener
     * returns true, so touches never reach the views beneath it while it is shown.
     */
    private void loadView() {
        loadingView = new LoadingView(context);
        loadingView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (getActivity() != null) {
            getActivity().addContentView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the system location settings with request code 0, which onActivityResult watches for.
     */
    public void openGPS(Context context) {
        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
    }

    /**
     * Any return from the settings screen sets isSuccess back to true, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            isSuccess = true;
        }
    }

    /**
     * Trims trailing zeros and then a trailing dot when the string has a dot after its first
     * character: "12.50" gives "12.5", "12.00" gives "12", "120" stays "120". An empty string
     * returns null.
     */
    public String rvZeroAndDot(String s) {
        if (s.isEmpty()) {
            return null;
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 清除附近的地址筛选条件
     */
    private void clearNearDao() {
        // When the saved address is the nearby one (its centre name equals the fujin label), its
        // left value is set to null, the other address fields are blanked, and the model is saved
        // again.
        if (confirmDao == null) {
            confirmDao = new SelectConfirmFXDao(context);
        }
        SelectConfirmFXModel confirmModel = confirmDao.getConfirmDao();
        if (confirmModel != null && getString(R.string.fujin).equals(confirmModel.getCenterName())) {
            confirmModel.setAddressLeft(null);
            String addStr = "";
            confirmModel.setAddressCenter(addStr);
            confirmModel.setAddressRight(addStr);
            confirmModel.setCenterName(addStr);
            confirmModel.setRightName(addStr);
            confirmDao.insertDao(confirmModel);
        }

    }

    /**
     * Code 112 comes from the list's area tab: a grant requests a fix and defers the area selector
     * to it through mActionType 1; a refusal shows a tip whose left choice opens the selector
     * without location and whose right choice defers the address panel to the next fix. Code 104
     * comes from the map: a grant or the tip's right choice arms the GPS dialog and skips one
     * onResume fix request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                //列表->行政区
                if (EasyPermission.isPermissionGranted(grantResults)) {
                    // mInterceptLocation stops the onResume that follows the permission dialog
                    // from requesting a second fix.
                    mInterceptLocation = true;
                    requestLoc();
                    mActionType = 1;
                } else {
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                                                                 @Override
                                                                 public void left() {
                                                                     nearFlags = 2;
                                                                     areaClickOp();
                                                                 }

                                                                 @Override
                                                                 public void right() {
                                                                     mapOrAddress = 0;
                                                                     mActionType = 2;
                                                                 }
                                                             }, getActivity(), context.getString(R.string.loc_permission),
                            permissions);
                }
                break;
            case 104:
                // 地图视图
                if (EasyPermission.isPermissionGranted(grantResults)) {
                    mInterceptLocation = true;
                    mNeedShowGPSDialogForMap = true;
                    requestLoc();
                } else {
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {
                        }

                        @Override
                        public void right() {
                            mInterceptLocation = true;
                            mNeedShowGPSDialogForMap = true;
                        }
                    }, getActivity(), context.getString(R.string.loc_permission), permissions);
                }
                break;
        }
    }

    /**
     * Opens the area selector only while Constants.FINISH is true: after a failed fix it goes
     * through dialog1 with mapOrAddress 0, otherwise straight to showAddress.
     */
    private void areaClickOp() {
        if (Constants.FINISH) {
            Constants.FINISH = false;
            hideGardenList();
            if (nearFlags == 2) {
                mapOrAddress = 0;
                dialog1();
            } else {
                showAddress();
            }
        }
    }

    /**
     * Starts the client again if a previous fix stopped it, then asks for one fix; a null client,
     * before initBaiduMap or after onDestroy, is ignored.
     */
    private void requestLoc() {
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                mLocClient.start();
                mLocClient.requestLocation();
            }
        }
    }

    /**
     * Shows the location settings dialog for the map at most once per arming, and only when the
     * map is showing, permission is held and the last fix failed; each earlier return still
     * consumes the flag.
     */
    private void openGpsDialogForMap() {
        if (mNeedShowGPSDialogForMap) {
            mNeedShowGPSDialogForMap = false;
            // In list view the armed request is dropped, not kept for later.
            if (isShowMap == 0) {
                // 列表视图
                return;
            }
            if (!EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM)) {
                return;
            }
            if (nearFlags != 2) {
                return;
            }
            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setTitle(getString(R.string.tip_open_location_service_title));
            adb.setMessage(getString(R.string.tip_open_location_service_content));
            adb.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    openGPS(context);
                }
            });
            adb.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    nearFlags = 2;
                }
            });
            adb.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                }
            });
            adb.setCancelable(false);
            adb.create().show();
        }
    }
}

/*
 * Shows a paged list of villa listings and a map that switches between region, circle and
 * community markers. Both views follow the filter conditions saved in SelectConfirmDaoN slot 1. On
 * start, doItFirst writes any preset filters from the launching intent into that slot.
 * onActivityCreated then wires views, map, geocoder and location client, and runs a city check
 * that sets type, rankSecond and isLook before the first page is loaded. On the map, rating (1, 2
 * or 3) picks the tier and the zoom thresholds decide when it changes. The marker maps add_mark_01
 * to add_mark_03 stop duplicates, and clearMap empties them together with the map. The bounds
 * fields xb, yb, xe, ye and circleParameter, the paging counters, isDraw, nearFlags and
 * mActionType are shared by click handlers, EventBus events, permission results and the location
 * listener, so these run in a fixed order.
 */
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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.activity.BJ_CommunityInfoActivity;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.base.LoadingView;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectedDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.dao.model.SelectedModel;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.http.net.GetHouseSecondCircleResponse;
import com.galveto.maitian.http.net.GetHouseSecondGarden;
import com.galveto.maitian.http.net.GetHouseSecondRegionResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.RailView;
import com.galveto.maitian.view.SelectListView;
import com.galveto.maitian.view.WindowKnow;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Registers itself with lvLookHouse as refresh and load-more listener. It is also the click
 * listener for the filter tabs, the map buttons and every row of the sort dialog.
 */
public class BJ_LookVillaFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

    /**
     * Main listing list. Its adapter is switched between mLookAdapter (real rows) and
     * mListNullAdapter (empty or offline state), depending on the last response.
     */
    private MyListView lvLookHouse;
    private SelectListView mSelectListView;
    private LoadingView loadingView;
    private LookHouseDao lookhouseDao;
    private LookHouseModel lookHouseModel;
    private LinearLayout llMap;
    /**
     * Rows shown in lvLookHouse. A page-1 response replaces the list and later pages are appended
     * to it. Item clicks index it with position - 1, so list positions are one ahead of list
     * indices.
     */
    private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
    /**
     * Created lazily by doItFirst when an H= token needs the house type list, or by
     * initDaoAndList, whichever runs first.
     */
    private SelectSecondDao addressDao;

    /**
     * Saved filter conditions. Slot 1 is the slot this class writes in doItFirst, clears in
     * deleteConfirmDao and reads in setTabsValue.
     */
    private SelectConfirmDaoN confirmDao;
    /**
     * The plain lists are filled from their "Second" counterparts at the start of setTabsValue.
     * The "Second" lists are loaded once in initDaoAndList.
     */
    private List<ListRegionBean> mRefionList;
    private List<ListRegionBean> mRefionListSecond;
    private List<ListSubWayBean> mSubWayList;
    private List<ListSubWayBean> mSubWayListSecond;
    private List<ListNearBean> mListNear;
    private List<ListNearBean> mListNearSecond;
    private List<ListPriceBean> mListPrice;
    private List<ListPriceBean> mListPriceSecond;
    private List<ListHouseTypeBean> mListHouseType;
    /**
     * Static, so one sort button reference is shared by every instance of this class. WindowKnow
     * tips also use it as their anchor.
     */
    public static ImageView ivSort;
    private ImageView look_iv_map;
    private TextView look_tv_map;
    private RelativeLayout look_tab_map;
    /**
     * Text read from selectedDao after its delete call. Each list item click appends the tapped
     * house code to it, and the updated text is given back to mLookAdapter.
     */
    private String houseCodes;
    private ImageView ivAddress;
    private ImageView ivMoney;
    private ImageView ivHouseType;
    private ImageView ivMore;
    private SelectedDao selectedDao;
    private SelectedModel selectedModel;

    private TextView tvAddress;
    private TextView tvMoney;
    private TextView tvHouseType;
    private TextView tvMore;
    private RelativeLayout sort_need;
    private View look_garden_view;
    private RelativeLayout rl_garden_view;
    private MyListView gardenLv;
    private LookHouseScoreNewAdapter gardenHouseAdapter;
    /**
     * Listings of the community whose marker was last tapped, paged through the page field by
     * getHouseSecond.
     */
    private List<HouseSecondScoreResponse.HouseList> mGardenHouseList;
    private PathView pathView;
    /**
     * Outline from the last finished drawing on pathView. setMapRail reads it to draw the rail
     * overlay.
     */
    private Path path;
    private Dialog selectDialog;
    private ImageView map_draw;
    private ImageView map_findMe;
    private ImageView map_cencle;
    /**
     * The location marker carries this title. The marker click handler returns false for it, so no
     * tier logic runs when it is tapped. Every other marker carries its data id as title.
     */
    private final String MARKER_TITLE = "index";// 标注点标识
    private TextView sortNeed;
    private TextView sortChange;
    private TextView sortMoneyTallLow;
    private TextView sortMoneyLowTall;
    private TextView sortAreaTallLow;
    private TextView sortAreaLowTall;
    private TextView sortMoRen;
    /**
     * Last known position used by the find-me button. It stays null until the location listener
     * has handled at least one fix.
     */
    private LatLng lat_current;
    /**
     * The single "my location" marker. setLocationIcon removes the previous one before adding a
     * new one, so only one is drawn.
     */
    private Marker mark_location;
    /**
     * Page count of the main list, derived from the server count in getHouseSecondScore.
     */
    protected int sumSecond;
    private final boolean isVilla = true;
    private ListNullGoCounselorAdapter mListNullAdapter;
    private LookHouseScoreNewAdapter mLookAdapter;

    /**
     * Root view kept across onCreateView calls, so the layout is inflated only once per fragment
     * instance.
     */
    private View mView = null;
    /**
     * Becomes true once the city check returns data. It enables the need-based sort row and
     * switches the demand button label in showSelectDialog.
     */
    private boolean isSecond = false;
    private boolean needOrChange = false;
    // 地图相关
    private BaiduMap mBaiduMap = null;
    private TextureMapView mMapView = null;

    private LocationClient mLocClient;

    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Both coordinates stay at -1 until the first location fix or a city fallback replaces them.
     */
    public double myLongitude = -1;// 我的坐标
    public double myLatitude = -1;
    /**
     * Current marker tier: 1 for regions, 2 for circles, 3 for communities. It starts at 1. The
     * marker click handler reads it to decide which tier a tap opens next.
     */
    private int rating = 1;
    /**
     * True while draw mode is on. Map-change handling and the region, circle and plain community
     * responses then return without adding markers. getHouseSecondGarden2 does not check it, so
     * results for a drawn area still appear.
     */
    private boolean isDraw = false;
    /**
     * One MarkerOptions object reused for every marker. Each call to displayInfoWindow overwrites
     * its position, icon and title before adding it.
     */
    private MarkerOptions ooB;
    private BitmapDescriptor bitmapDescriptor;
    /**
     * A single TextView that is restyled and turned into a bitmap for each marker. The bitmap is
     * taken at once, so reusing the view does not change markers already placed.
     */
    private TextView btnMap;
    /**
     * 0 while the list is shown, 1 while the map is shown. It controls the map toggle, the left
     * list in the address panel and the GPS prompt.
     */
    private int isShowMap = 0;
    private int sumPage;
    /**
     * Next page of the main list to request. It is reset to 1 on refresh, sort change or filter
     * change, and increased after each successful page until sumSecond is reached.
     */
    private int pageSecond = 1;
    /**
     * Sort fragment added to the list request: "" for default, "&OR=4" for need, "&OR=11" and
     * "&OR=12" for price, "&OR=31" and "&OR=32" for area.
     */
    private String rankSecond = "";
    /**
     * Sort row highlighted red in the sort dialog. The values 1 to 6 map to rows as in
     * setSelectRed.
     */
    private int selectHouseRedId = 1;
    /**
     * Header above the community listings panel. It is inflated and added the first time a
     * community marker is tapped, then only refilled.
     */
    private View headviewGarden;

    private String gardenId;

    private TextView gardenName, gardenJunJiaMoney, gardenJunJiaUnit;
    private TextView gardenSum;
    private TextView gardenZaiShow;
    private TextView gardenZaiLiShi;

    /**
     * Either "&IsLook=1" or null. It is set by dealTakeLook and passed to every main list request.
     */
    private String isLook;

    /**
     * Only the first successful region response in this fragment's life is written to preferences
     * as the offline fallback for the region tier.
     */
    boolean isFirstInHouseSecondMap = true;
    /**
     * Markers already on the map, keyed by region number (01), circle code (02) and community id
     * (03). A key that is already present is skipped, so repeated responses for the same area add
     * no duplicates.
     */
    private HashMap<String, Marker> add_mark_01 = new HashMap<String, Marker>();
    private HashMap<String, Marker> add_mark_02 = new HashMap<String, Marker>();
    private HashMap<String, Marker> add_mark_03 = new HashMap<String, Marker>();
    /**
     * Community data keyed by the same id as the marker title. A tap on a community marker looks
     * up its details here.
     */
    private HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_garden = new HashMap<String, GetHouseSecondGarden.Garden>();
    /**
     * Zoom thresholds used by baidumapchange. A zoom of zoomLevel01 or less shows regions, a zoom
     * strictly between the two shows circles, and zoomLevel02 or more shows communities. For
     * example, zoom 13 falls in the circle tier.
     */
    private float zoomLevel01 = 11.987799f;
    private float zoomLevel02 = 14.0129f;
    /**
     * When more than this many community markers are held, getHouseSecondGarden removes them all
     * before adding the next batch, which limits how many are drawn at once.
     */
    private int max_garden_size = 70;

    private boolean mIsFirstClickMap = true;
    /**
     * Map centre captured right after the initial zoom is set. Choosing a subway filter on the map
     * returns here.
     */
    private LatLng startLatlng;
    /**
     * One GeoCoder per region whose coordinates had to be looked up by name. They are kept here so
     * destroyGeoCoders can release them together.
     */
    private List<GeoCoder> geoList;
    private SelectAddressBean mAddressBean;
    /**
     * Shared geocoder. Its result listener, set in setListener, drives the circle tier: geocode
     * leads to a zoom, reverse geocode leads to a circle request.
     */
    private GeoCoder mSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call, even when the cached view is reused, so the preset filters from the
        // intent are written again each time the view is created.
        doItFirst();
        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned again.
        if (null != mView) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // LayoutInflater.inflate with a non-null root attaches the layout to that root and
            // returns the root itself, so mView becomes topContentView.
            mView = inflater.inflate(R.layout.frg_bj_look_villa, topContentView);
        }
        return mView;
    }

    /**
     * Resets the selection state and, when the intent carries preset filters, turns them into a
     * SelectConfirmModel stored in slot 1. Without presets, slot 1 is cleared.
     */
    private void doItFirst() {
        // 删除选中的数据
        selectedDao = new SelectedDao();
        selectedDao.deletetDao();
        // Read after deletetDao, so this reflects whatever the DAO returns once the selection has
        // been cleared.
        houseCodes = selectedDao.getConfirmDao();
        // 加载精选房源
        String siftingBoutique = context.getIntent().getStringExtra("SIFTING_BOUTIQUE");
        // The extra is a '&'-separated list of key=value tokens. Each token is sorted into the
        // model field that matches its key.
        if (!TextUtils.isEmpty(siftingBoutique)) {
            // 创建对象
            SelectConfirmModel selectConfirmModel = new SelectConfirmModel();
            // 处理数据
            if (siftingBoutique.contains("&SE=")) {
                // Removing the '&' in front of SE= and AE= joins each range end to its start
                // token, so the later split keeps both together. For example, "SB=100&SE=200&H=2"
                // becomes "SB=100SE=200&H=2", which splits into "SB=100SE=200" and "H=2".
                siftingBoutique = siftingBoutique.replace("&SE=", "SE=");
            }
            if (siftingBoutique.contains("&AE=")) {
                siftingBoutique = siftingBoutique.replace("&AE=", "AE=");
            }
            String[] contents = siftingBoutique.split("&");
            // Tokens are matched with contains, not with a prefix check, so the order of the tests
            // matters. NEAR= must be tested before R=, and SB= and AB= before B=, because the
            // longer keys contain the shorter ones.
            for (String str : contents) {
                if (str.contains("D=")) {
                    selectConfirmModel.setAddressRight(str);
                } else if (str.contains("NEAR=")) {
                    // Near preset: the left label is R.string.fujin and the centre holds the raw
                    // token. Right and its name are cleared so an earlier D= or C= token does not
                    // stay with it.
                    selectConfirmModel.setAddressLeft(context.getResources().getString(R.string.fujin));
                    selectConfirmModel.setAddressCenter(str);
                    selectConfirmModel.setAddressRight("");
                    selectConfirmModel.setRightName("");
                } else if (str.contains("R=")) {
                    // Region preset: the left label is R.string.quyu and the token becomes the
                    // centre. Right is cleared, so a D= or C= token placed after it in the string
                    // is still kept, but one placed before it is lost.
                    selectConfirmModel.setAddressLeft(context.getResources().getString(R.string.quyu));
                    selectConfirmModel.setAddressRight("");
                    selectConfirmModel.setRightName("");
                    selectConfirmModel.setAddressCenter(str);
                } else if (str.contains("C=")) {
                    selectConfirmModel.setAddressRight(str);
                } else if (str.contains("H=")) {
                    if (null == addressDao)
                        addressDao = new SelectSecondDao(context);
                    // The display name comes from the DAO entry whose numbered form equals the
                    // token. If none matches, the name stays unset, but the raw house type token
                    // is still saved.
                    mListHouseType = addressDao.getListHouseTypeBean();
                    for (ListHouseTypeBean bean : mListHouseType) {
                        if (str.equals(bean.getDisplayNOWithEqual())) {
                            selectConfirmModel.setHouseTypeName(bean.getDisplayName());
                        }
                    }
                    selectConfirmModel.setHouseType(str);
                } else if (str.contains("O=")) {
                    selectConfirmModel.setMoreNormal(str);
                } else if (str.contains("AG=")) {
                    // AG= and Y= both write the age field, so when both appear the later token
                    // wins.
                    selectConfirmModel.setMoreAge(str);
                } else if (str.contains("L=")) {
                    selectConfirmModel.setMoreFloor(str);
                } else if (str.contains("Y=")) {
                    selectConfirmModel.setMoreAge(str);
                } else if (str.contains("SB=")) {
                    // "SB=100SE=200" splits into ["SB=100", "200"], which gives the interval
                    // "100,200". A token without the SE= part is ignored.
                    String[] contentss = str.split("SE=");
                    if (contentss != null && contentss.length >= 2 && !TextUtils.isEmpty(contentss[0])) {
                        selectConfirmModel.setMoneyInterval(contentss[0].replace("SB=", "") + "," + contentss[1]);
                        // The money label is set to the custom-price string. setTabsValue compares
                        // against that string to decide that the tab should show the interval
                        // text.
                        selectConfirmModel.setMoney(getString(R.string.text_custom_price));
                    }
                } else if (str.contains("AB=")) {
                    // Works the same way as the price range: "AB=80AE=120" gives the interval
                    // "80,120". A token without the AE= part is ignored.
                    String[] contentss = str.split("AE=");
                    if (contentss != null && contentss.length >= 2 && !TextUtils.isEmpty(contentss[0])) {
                        selectConfirmModel.setAreaInterval(contentss[0].replace("AB=", "") + "," + contentss[1]);
                    }
                } else if (str.contains("B=")) {
                    selectConfirmModel.setAddressLeft(context.getResources().getString(R.string.ditie));
                    selectConfirmModel.setAddressCenter(str);
                    selectConfirmModel.setAddressRight("");
                    selectConfirmModel.setRightName("");
                } else if (str.contains("S=")) {
                    // Reached only after the SB= test, so a plain price token never collides with
                    // a custom price range token.
                    selectConfirmModel.setMoney(str);
                } else if (str.contains("A=")) {
                    selectConfirmModel.setMoreArea(str);
                } else if (str.contains("T=")) {
                    // A multi-value tag list is rewritten with the key on every value. For
                    // example, "T=1,2,3" has its values split into 1, 2 and 3 and is rebuilt step
                    // by step as "T=1", then "T=1,T=2", then "T=1,T=2,T=3".
                    String content;
                    if (str.contains(",")) {
                        content = str.replace("T=", "");
                        String[] tetStr = content.split(",");
                        for (int k = 0; k < tetStr.length; k++) {
                            if (k == 0) {
                                content = "T=" + tetStr[0];
                            } else {
                                content = content + ",T=" + tetStr[k];
                            }
                        }
                    } else {
                        content = str;
                    }
                    selectConfirmModel.setMoreTag(content);
                }
            }
            // 更新数据
            if (null == confirmDao)
                confirmDao = new SelectConfirmDaoN(context);
            // Stored in slot 1, the same slot that setTabsValue and mapSelectRequest read back.
            confirmDao.insertDao(selectConfirmModel, 1);
        } else {
            // With no preset, slot 1 is cleared so filters left by an earlier visit do not reach
            // the first request.
            deleteConfirmDao();
        }
    }


    private SelectConfirmModel confirmModel;
    private SelectConfirmModel confirmModel2;

    /**
     * 删除选择条件数据
     */
    private void deleteConfirmDao() {
        if (null == confirmDao)
            confirmDao = new SelectConfirmDaoN(context);
        confirmDao.deletetDao(1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The setup calls run in a set order. initView must run before initListViewAndAdapter,
        // which uses gardenLv. initMapAndLocation must run before setListener, which attaches
        // listeners to mSearch and mBaiduMap. The first city check runs last because its callback
        // uses mLookAdapter.
        super.onActivityCreated(savedInstanceState);

        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // greenrobot EventBus throws if a subscriber is registered twice, hence the
            // isRegistered check before registering.
            EventBus.getDefault().register(this);
        }
        // 加载数据
        getTitleText(getString(R.string.title_villa)).setTextSize(20);
        getLeftImg();
        setRightImgGone();

        loadView();
        initView();
        initListViewAndAdapter();
        initDaoAndList();
        initMapAndLocation();
        setListener();
        getScoreTypeFirstIn();// 从接口获取数据
        // Shows the first-time tip after a short delay, not right away.
        isFirst();// 是否首次进入
    }

    /**
     * Configures the map view, restarts the location client with a fresh listener registration,
     * and recreates the geocoders. Any earlier instances are released first.
     */
    private void initMapAndLocation() {
        // 初始化地图
        mMapView = (TextureMapView) findviewbyMyid(R.id.bmapView);
        mMapView.showZoomControls(false);// 设置比例尺、放大镜等是否显示
        mBaiduMap = mMapView.getMap();
        // Zoom 11 lies within the 10.17 to 20 range set on the next line and is below zoomLevel01,
        // so the map opens in the region tier.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11.0f).build()));// 设置地图放大比例
        mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);// 设置最大和最小缩放级别

        // 定位
        try {
            // The old client is stopped and its listener unregistered before a new client is
            // created, so one location fix never reaches myListener twice.
            if (mLocClient != null) {
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(myListener);
            }
            // Coordinates are requested as bd09ll, the type the map's LatLng values use here, so
            // fixes can be placed on the map without conversion.
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开GPS
            option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
            option.setIsNeedLocationDescribe(true);// 返回的定位结果包含地址描述信息

            mLocClient.setLocOption(option);
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);// 除去指南针
        mUiSettings.setOverlookingGesturesEnabled(false);// 不让 3d 效果
        // Taken after the zoom is set, so startLatlng is the centre of the initial view. Subway
        // filters move the map back here.
        startLatlng = mBaiduMap.getMapStatus().target;

        // Region geocoders from an earlier setup are destroyed and the list is recreated empty.
        // mSearch is also replaced, and its listener is attached later in setListener.
        destroyGeoCoders();
        geoList = new ArrayList<GeoCoder>();
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance(); // 地址解析，地点反编码初始化

    }

    private void initDaoAndList() {
        // 地图选择列表初始化
        if (addressDao == null)
            addressDao = new SelectSecondDao(context);

        // The option lists are loaded once here. setTabsValue later matches the saved filter
        // tokens against them to build the tab labels.
        mRefionListSecond = addressDao.getListRegionBean();
        mSubWayListSecond = addressDao.getListSubWayBean();
        mListNearSecond = addressDao.getListNear();
        mListPriceSecond = addressDao.getListPriceBean();
        // 离线数据初始化
        lookhouseDao = new LookHouseDao(context);
        // Cached listing response for offline use. When nothing is cached an empty model is
        // created, so setNullData can call getHouse() without a null check.
        lookHouseModel = lookhouseDao.getLookHouseModel();
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseModel();
            setSelectContent();
        }
    }

    private void initView() {
        mSelectListView = (SelectListView) findviewbyMyid(R.id.look_select_lv);
        llMap = (LinearLayout) findviewbyMyid(R.id.look_map);

        llMap.setVisibility(View.VISIBLE);
        look_iv_map = (ImageView) findviewbyMyid(R.id.look_iv_map);
        look_tv_map = (TextView) findviewbyMyid(R.id.look_tv_map);
        findviewbyMyid(R.id.look_view).setVisibility(View.VISIBLE);
        ivSort = (ImageView) findviewbyMyid(R.id.main_select_sort);
        ivAddress = (ImageView) findviewbyMyid(R.id.look_iv_address);
        ivMoney = (ImageView) findviewbyMyid(R.id.look_iv_money);
        ivHouseType = (ImageView) findviewbyMyid(R.id.look_iv_house_type);
        ivMore = (ImageView) findviewbyMyid(R.id.look_iv_more);
        tvAddress = (TextView) findviewbyMyid(R.id.look_tv_address);
        tvMoney = (TextView) findviewbyMyid(R.id.look_tv_money);
        tvHouseType = (TextView) findviewbyMyid(R.id.look_tv_house_type);
        tvMore = (TextView) findviewbyMyid(R.id.look_tv_more);
        look_tab_map = (RelativeLayout) findviewbyMyid(R.id.look_tab_map);
        pathView = (PathView) findviewbyMyid(R.id.pathview);
        map_draw = (ImageView) findviewbyMyid(R.id.map_draw);
        map_findMe = (ImageView) findviewbyMyid(R.id.map_findMe);
        map_cencle = (ImageView) findviewbyMyid(R.id.map_cencle);

        rl_garden_view = (RelativeLayout) findviewbyMyid(R.id.rl_garden_view);
        gardenLv = (MyListView) findviewbyMyid(R.id.look_garden_house_list);

        look_garden_view = findviewbyMyid(R.id.look_garden_view);

    }

    private void setListener() {
        // 筛选栏及地图按钮点击监听
        findviewbyMyid(R.id.look_address).setOnClickListener(this);
        findviewbyMyid(R.id.look_money).setOnClickListener(this);
        findviewbyMyid(R.id.look_house_type).setOnClickListener(this);
        findviewbyMyid(R.id.look_more).setOnClickListener(this);
        llMap.setOnClickListener(this);
        ivSort.setOnClickListener(this);
        map_draw.setOnClickListener(this);
        map_findMe.setOnClickListener(this);
        map_cencle.setOnClickListener(this);
        look_garden_view.setOnClickListener(this);

        getRightSeek().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with the villa index, so the search applies to this
                // listing type.
                startActivity(new Intent(context, HouseSeekActivity.class).putExtra("index", Constants.INDEX_BJ_VILLA_VALUE));
            }
        });

        // SelectListView 监听
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {

            @Override
            public void onClick(int selectindex) {
                // selectedFinish first restores the tab that was open before. The switch then
                // highlights the tab that was just opened.
                selectedFinish(selectindex);
                switch (selectindex) {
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
                        // Index 0, or any index outside 1 to 4, re-reads slot 1 and redraws every
                        // tab from the saved conditions.
                        setTabsValue();
                        break;
                }

            }
        });

        // 设置别墅点击进入详情
        gardenLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, HouseInfoActivity.class);
                // The list position is one ahead of the index in mGardenHouseList, hence position
                // - 1 for both extras.
                intent.putExtra("stageId", mGardenHouseList.get(position - 1).getHouseDetail().getHouseCode());
                intent.putExtra("house_pic", mGardenHouseList.get(position - 1).getHouseDetail().getHouseImg());
                startActivity(intent);
            }
        });

        // Reverse geocoding turns a map centre into a region and loads its circles. Geocoding
        // turns a filter name into a location and zooms there.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                try {
                    if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        // The address is split on R.string.chengshi. The part before it is
                        // compared with R.string.beijing, and the part after it is split on
                        // R.string.qu to get the region name. If a separator is missing, the index
                        // access throws and the catch below ends the handling.
                        String[] str1 = result.getAddress().split(getString(R.string.chengshi));
                        String address1 = str1[0];
                        String address = result.getAddress().split(getString(R.string.chengshi))[1];
                        // Circles are loaded only while rating is 2, so a reverse geocode that
                        // returns after the user has moved to another tier is ignored.
                        if (getString(R.string.beijing).equals(address1) && rating == 2) {
                            address = address.split(getString(R.string.qu))[0];
                            // The region number is taken from the last server region list when one
                            // is loaded. substring(1) drops its first character. Otherwise the DAO
                            // is searched by name, and the part after '=' is used, so "R=5" gives
                            // "5".
                            if (!ListUtils.isEmpty(mHouseSecondRegionList)) {
                                for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                                    if (address.equals(mHouseSecondRegionList.get(i).getREGIONNAME())) {
                                        circleParameter = (mHouseSecondRegionList.get(i).getREGIONNO()).substring(1);
                                        getHouseSecondCircle(2);
                                        break;
                                    }
                                }
                            } else {
                                SelectSecondDao addressDao = new SelectSecondDao(context);
                                ListRegionBean bean = addressDao.getRegionBeanByName(address);
                                if (bean != null) {
                                    circleParameter = bean.getRegionNOWithEqual().split("=")[1];
                                    getHouseSecondCircle(2);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (rating == 2) {
                        // A rating 2 search zooms to zoomLevel01 + 1, about 12.99, which lies in
                        // the circle tier. It then reverse geocodes the same point, which sends
                        // the handler above to load the circles.
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), zoomLevel01 + 1));// 设置地图放大比例
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation())); // 把经纬度转换为地址
                    } else {
                        // Other ratings zoom to 14.5, which is above zoomLevel02 and therefore
                        // lands in the community tier.
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 14.5f));// 设置地图放大比例
                    }
                }
            }
        });
        // Created on the thread running setListener, so the posted runnables run later on that
        // thread's looper, after the map callback has returned.
        final Handler mHandler = new Handler();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus arg0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // While drawing, map movement must not reload markers, because the drawn
                        // path only makes sense against the current view.
                        if (isDraw)
                            return;
                        // The minimum zoom is set to 10.17 in initMapAndLocation. A zoom below 10
                        // is pushed back to 10 and nothing is loaded for it.
                        if (arg0.zoom < 10f) {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10.0f).build()));// 设置地图放大比例
                            return;
                        }
                        baidumapchange(arg0);
                    }
                });

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }
        });
        // 选取出覆盖物的点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            private GetHouseSecondGarden.Garden garden;
            private ImageView gardenImg;

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false for the location marker leaves the tap to the map's default
                // handling.
                if (MARKER_TITLE.equals(marker.getTitle())) {
                    return false;
                }
                switch (rating) {
                    case 1:
                        // Region tap: the map zooms to 12.1, which is between zoomLevel01
                        // (11.9878) and zoomLevel02 (14.0129), so the next tier decision also
                        // picks circles. The region marker's title is its REGIONNO, and
                        // substring(1) of it becomes circleParameter.
                        rating = 2;
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 12.1f));// 设置地图放大比例
                        clearMap();
                        circleParameter = marker.getTitle().substring(1);
                        getHouseSecondCircle(2);
                        break;
                    case 2:
                        // Circle tap: the map zooms to 14.5 (community tier). The circle marker's
                        // title, built in getHouseSecondCircle, is sent in yb with the other
                        // bounds blank, and the request then covers that circle, not the visible
                        // area.
                        rating = 3;
                        clearMap();
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 14.5f));// 设置地图放大比例
                        xb = "";
                        yb = marker.getTitle();
                        xe = "";
                        ye = "";
                        getHouseSecondGarden(3);
                        break;
                    case 3:
                        try {
                            // Community tap: the header is filled from the stored community data,
                            // and page 1 of that community's listings is requested.
                            garden = add_mark_03_garden.get(marker.getTitle());
                            if (null == headviewGarden) {
                                headviewGarden = inflater.inflate(R.layout.headview_map_garden, null);
                                gardenImg = (ImageView) headviewGarden.findViewById(R.id.headview_map_garden_photo);
                                gardenName = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_name);
                                gardenJunJiaMoney = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_money);
                                gardenJunJiaUnit = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_wan);
                                gardenSum = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_sum);
                                gardenZaiShow = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_zaishou);
                                gardenZaiLiShi = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_lishi_right);
                                // The header gets id 1 so that gardenLv can be placed BELOW it in
                                // the RelativeLayout through the parms1 rule.
                                headviewGarden.setId(1);
                                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                rl_garden_view.addView(headviewGarden, parms);

                                RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                parms1.addRule(RelativeLayout.BELOW, headviewGarden.getId());
                                gardenLv.setLayoutParams(parms1);

                                headviewGarden.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // garden is read at click time, so the header opens
                                        // whichever community marker was tapped last.
                                        startActivity(new Intent(context, BJ_CommunityInfoActivity.class).putExtra("communityID", garden.getCommunityID()));
                                    }
                                });
                            }
                            HttpClientConfig.finalBitmap(garden.getPicUrl(), gardenImg);
                            gardenName.setText(garden.getCommunityName());
                            // The average price is divided by 10000 before formatting. For
                            // example, 56000 becomes 5.6, which is shown with the wanyuan_ping
                            // unit.
                            gardenJunJiaMoney.setText(StringUtils.getDoubleCast(Double.parseDouble(garden.getSecondAveragePrice()) / 10000.0) + "");
                            gardenJunJiaUnit.setText(getString(R.string.wanyuan_ping));
                            gardenSum.setText(getString(R.string.zhu_hu) + "：" + garden.getHouseTotal());
                            gardenZaiShow.setText(getString(R.string.zaishou) + garden.getOnlineSales() + getString(R.string.tao));
                            gardenZaiLiShi.setText(garden.getTransaction() + getString(R.string.tao));

                            // page is reset and the list spacing cleared before the request, so
                            // getHouseSecond treats the response as a new page 1 and replaces the
                            // old community's rows.
                            page = 1;
                            gardenLv.removeSpace();
                            gardenId = add_mark_03_garden.get(marker.getTitle()).getCommunityID();
                            getHouseSecond("GardenID=" + gardenId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }


                // Returning true marks every tier marker tap as handled.
                return true;
            }
        });

        pathView.setOnResultListener(new PathView.OnResultListener() {

            @Override
            public void onClick(Path path, RectF rectF) {
                // On finishing a drawing, the path and the visible bounds are stored. The rail
                // overlay is drawn, then communities in the bounds are requested and filtered to
                // the path by getHouseSecondGarden2.
                BJ_LookVillaFragment.this.path = path;
                LatLngBounds latLng = mBaiduMap.getMapStatus().bound;
                xb = latLng.southwest.longitude + "";
                yb = latLng.southwest.latitude + "";
                xe = latLng.northeast.longitude + "";
                ye = latLng.northeast.latitude + "";
                setMapRail();
                getHouseSecondGarden2(3);// 刷新小区数据
                // The drawing layer is hidden and gestures are turned back on, but isDraw stays
                // true, so panning still does not reload the tiers until draw mode is left.
                pathView.setVisibility(View.GONE);
                mUiSettings.setAllGesturesEnabled(true);
                mUiSettings.setOverlookingGesturesEnabled(false);
            }
        });

    }

    private int selected;

    /**
     * Restores the tab that was open before. typeChangeN true means that filter has no value, so
     * its text goes grey. false keeps the red text and only swaps the arrow back. Index 0 or a
     * repeat of the open index changes nothing.
     */
    private void selectedFinish(int selectIndex) {
        if (selectIndex == 0 || selectIndex == selected)
            return;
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
        this.selected = selectIndex;
    }

    /**
     * Draws the stored path into a RailView the size of pathView, turns it into a bitmap, and
     * places it as a ground overlay. The corners are the screen points (0,0) and (width, height +
     * map_vertical) converted to map coordinates. zIndex 4 keeps it under the markers, which use
     * 5.
     */
    private void setMapRail() {
        try {
            RailView pathView = new RailView(context);
            pathView.setLayoutParams(new FrameLayout.LayoutParams(this.pathView.getWidth(), this.pathView.getHeight()));
            pathView.setPadding(this.pathView.getWidth() / 2, this.pathView.getHeight() / 2, this.pathView.getWidth() / 2, this.pathView.getHeight() / 2);
            pathView.set(path);
            pathView.setTextSize(14);
            pathView.setTextColor(getResCoclor(R.color.white));
            BitmapDescriptor bt = BitmapDescriptorFactory.fromView(pathView);
            Point ptcenter = new Point(0, 0);
            Point point = new Point(this.pathView.getWidth(), this.pathView.getHeight() + getDimens(R.dimen.map_vertical));
            LatLng lngBL = mBaiduMap.getProjection().fromScreenLocation(ptcenter);
            LatLng lngTR = mBaiduMap.getProjection().fromScreenLocation(point);
            LatLngBounds latLngBounds = new LatLngBounds.Builder().include(lngTR).include(lngBL).build();
            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(latLngBounds).image(bt).zIndex(4);
            mBaiduMap.addOverlay(groundOverlayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地图页面事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LookHouseEvent event) {
        // Any of these events first returns the screen to list mode, which also starts a refresh
        // through onRefresh, and clears the map parameters.
        look_tab_map.setVisibility(View.GONE);
        mSelectListView.hideView();
        setGoneMap();
        cencleParameter();
        switch (event.getmBlackState()) {
            case 0:
                // State 0 only scrolls the list to the top.
                lvLookHouse.setSelection(0);
                break;
            case 2:
                // State 2 reloads page 1 and sends the current coordinates to the server.
                pageSecond = 1;
                getHouseSecondScore();
                APIClient.getAddMemberCoordinate(myLongitude + "", myLatitude + "");
                break;
            case 3:
                if (selectDialog != null && selectDialog.isShowing())
                    selectDialog.dismiss();
                // isChanged is only read in the city-check response. setGoneMap above has already
                // started that request, so the flag still reaches it. getScoreType here returns at
                // once while isRequest is true.
                isChanged = true;
                getScoreType();
                break;

            default:
                break;
        }
        // The tab labels are redrawn from slot 1 after every event.
        setTabsValue();
    }

    /**
     * City check before a list reload. When the city matches the current city value, type becomes
     * 1, and a pending isChanged applies the need sort. Otherwise type becomes 0 and a pending
     * isChanged applies the default sort. After any success or failure the list is reloaded.
     */
    public void getScoreType() {
        if (!MyNetUtils.isConnected(context, 0)) {
            setNullData();
            return;
        }
        // Allows only one check at a time. isRequest is cleared in onFinish, whatever the result.
        if (isRequest)
            return;
        isRequest = true;
        APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(), MyPerference.getUserId(), "1"),
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {

                        try {
                            FX_GetBuyHouseYouXiaoResponse response = new Gson().fromJson(arg2, FX_GetBuyHouseYouXiaoResponse.class);
                            if (response != null && response.getData() != null) {
                                // 成功，判断城市
                                if (Constants.CITY_VALUE_CURRENT.equals(response.getData().getCity())) {
                                    type = 1;
                                    if (isChanged) {
                                        changSelected();
                                        isChanged = false;
                                    }

                                } else {
                                    type = 0;
                                    if (isChanged) {
                                        changDefault();
                                        isChanged = false;
                                    }
                                }
                                // Any response with data marks the user as having a demand,
                                // whichever city it names. The adapter is told so through
                                // setNeedOrChange.
                                needOrChange = true;
                                isSecond = true;
                                mLookAdapter.setNeedOrChange(needOrChange);
                            } else {
                                needOrChange = false;
                                type = 0;
                            }
                            dealTakeLook(response);
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        // On failure the list is still reloaded, with the type and sort left from
                        // before.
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
     * Same check as getScoreType, run once at startup. On a matching city it also applies the need
     * sort (&OR=4, red row 2) directly, without waiting for isChanged.
     */
    public void getScoreTypeFirstIn() {
        if (!MyNetUtils.isConnected(context, 0)) {
            setNullData();
            return;
        }
        if (isRequest)
            return;
        isRequest = true;
        APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(), MyPerference.getUserId(), "1"),
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {

                        try {
                            FX_GetBuyHouseYouXiaoResponse response = new Gson().fromJson(arg2, FX_GetBuyHouseYouXiaoResponse.class);
                            if (response != null && response.getData() != null) {
                                // 成功，判断城市
                                if (Constants.CITY_VALUE_CURRENT.equals(response.getData().getCity())) {
                                    type = 1;
                                    rankSecond = "&OR=4";
                                    selectHouseRedId = 2;
                                    if (isChanged) {
                                        changSelected();
                                        isChanged = false;
                                    }

                                } else {
                                    type = 0;
                                    if (isChanged) {
                                        changDefault();
                                        isChanged = false;
                                    }
                                }
                                needOrChange = true;
                                isSecond = true;
                                mLookAdapter.setNeedOrChange(needOrChange);
                            } else {
                                needOrChange = false;
                                type = 0;
                            }
                            dealTakeLook(response);
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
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
     * 普通用户时，根据需求结果和城市设置 IsLook 参数
     */
    private void dealTakeLook(FX_GetBuyHouseYouXiaoResponse response) {
        isLook = null;
        String role = new MyPerference(context).getString("user", "");
        if ("user".equals(role)) {// user
            if (response != null) {
                if (!response.isSuccess()) {
                    isLook = "&IsLook=1";
                } else if (response.getData() != null) {
                    if (!Constants.BJ_CODE_VALUE.equals(response.getData().getCity())) {
                        isLook = "&IsLook=1";
                    }
                }
            }

        }
    }

    /**
     * Need sort from page 1. setSelectContent is empty, so only the three fields change.
     */
    private void changSelected() {
        pageSecond = 1;
        rankSecond = "&OR=4";
        selectHouseRedId = 2;
        setSelectContent();
    }

    /**
     * Default sort from page 1, with the default row highlighted.
     */
    private void changDefault() {
        pageSecond = 1;
        rankSecond = "";
        selectHouseRedId = 1;
    }

    public void initData() {
        getHouseSecondScore();
    }

    /**
     * Leaves map mode: the list toggle is restored, the list is refreshed, draw mode ends and all
     * markers are cleared. clearMap adds the location marker back.
     */
    void setGoneMap() {
        if (mAddressBean != null) {
            mAddressBean.setLeftList(false);
        }
        isShowMap = 0;
        look_iv_map.setImageResource(R.drawable.map);
        look_tv_map.setText(getString(R.string.select_map));
        look_tab_map.setVisibility(View.GONE);
        this.onRefresh();
        isDraw = false;
        clearMap();
        map_draw.setImageResource(R.drawable.map_hua);
        pathView.setVisibility(View.GONE);
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setOverlookingGesturesEnabled(false);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {
        // Only select == 1 is handled. In list mode this refreshes the list. In map mode it
        // redraws the markers for the new conditions.
        if (event.getSelect() == 1) {
            if (isShowMap == 0) {
                onRefresh();
            } else {
                // A drawn area is kept for non-address changes: the rail is redrawn and
                // communities are filtered to the same path again. An address change leaves draw
                // mode through mapSelectRequest.
                if (isDraw && event.getType() != SelectEvent.TYEP_ADDRESS) {
                    clearMap();
                    setMapRail();
                    getHouseSecondGarden2(3);
                } else {
                    if (event.getType() != SelectEvent.TYEP_ADDRESS)
                        mapSelectRequest(true, false);
                    else
                        mapSelectRequest(true, true);
                }
            }
            setTabsValue();
        }
    }

    /**
     * 地图联动
     */
    private void mapSelectRequest(boolean isCurrentCity, boolean needLocation) {
        SelectConfirmModel confirmModel = null;
        if (APIClient.confirmDao != null) {
            confirmModel = APIClient.confirmDao.getConfirmDao(1);
        }
        isDraw = false;
        clearMap();
        map_draw.setImageResource(R.drawable.map_hua);
        pathView.setVisibility(View.GONE);
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setOverlookingGesturesEnabled(false);
        if (confirmModel != null && getString(R.string.fujin).equals(confirmModel.getAddressLeft()) && !TextUtils.isEmpty(confirmModel.getAddressCenter())) {// 附近，以当前定位加载周边小区
            rating = 3;
            cencleParameter();
            // Near: the map centres on the user's position at 14.5. The bounds are read after a
            // 150 ms delay, so they belong to the new view and not the old one.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(myLatitude, myLongitude), 14.5f));// 设置地图放大比例
            App.getInstance().runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    LatLngBounds latLngBound = mBaiduMap.getMapStatus().bound;
                    xb = latLngBound.southwest.longitude + "";
                    yb = latLngBound.southwest.latitude + "";
                    xe = latLngBound.northeast.longitude + "";
                    ye = latLngBound.northeast.latitude + "";
                    getHouseSecondGarden(3);
                }
            }, 150);

            if (isCurrentCity) {
                isMapCircle = 1;
            }
        } else if (confirmModel != null && getString(R.string.ditie).equals(confirmModel.getAddressLeft())) {// 地铁，回到初始位置显示区域
            rating = 1;
            cencleParameter();
            // Subway: the map goes back to the start position at zoom 11 and shows the region
            // tier.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(startLatlng, 11.0f));// 设置地图放大比例
            getHouseSecondRegion(1);
            if (isCurrentCity) {
                isMapCircle = 1;
            }
        } else if (confirmModel != null && !TextUtils.isEmpty(confirmModel.getAddressRight())) {// 判断是否有选择板块
            rating = 3;
            cencleParameter();
            // Circle chosen: the centre and right names are geocoded. rating is 3, so the geocode
            // result zooms to 14.5. Communities are also requested at once, with the bounds that
            // cencleParameter just cleared.
            mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing)).address(confirmModel.getCenterName() + confirmModel.getRightName()));
            getHouseSecondGarden(3);
            if (isCurrentCity) {
                isMapCircle = 1;
            }
        } else if (confirmModel != null && !TextUtils.isEmpty(confirmModel.getAddressCenter())) {
            rating = 2;
            cencleParameter();
            // Region only: rating is 2, so the geocode result zooms into the circle tier and
            // reverse geocodes, which loads the circles.
            mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing)).address(getString(R.string.beijing) + confirmModel.getCenterName()));
        } else {
            // No address: needLocation resets the zoom to zoomLevel01 and shows regions. Otherwise
            // the tier already on screen is reloaded in place.
            if (needLocation) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel01).build()));// 设置地图放大比例
                setRating01Point();
            } else {
                // 获取地图当前的位置，加载数据
                switch (rating) {
                    case 1:
                        getHouseSecondRegion(1);
                        break;
                    case 2:
                        getHouseSecondCircle(2);
                        break;
                    case 3:
                        LatLngBounds latLngBound = mBaiduMap.getMapStatus().bound;
                        xb = latLngBound.southwest.longitude + "";
                        yb = latLngBound.southwest.latitude + "";
                        xe = latLngBound.northeast.longitude + "";
                        ye = latLngBound.northeast.latitude + "";
                        getHouseSecondGarden(3);// 刷新小区数据
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Blanks the circle id and the four bounds, so the next tier request does not reuse an area
     * from an earlier one.
     */
    private void cencleParameter() {
        circleParameter = "";
        xb = "";
        yb = "";
        xe = "";
        ye = "";
    }

    /**
     * Sets up the main list with refresh and auto load-more through this fragment, and the
     * community list with its own load-more. The empty-state adapter is created here but only
     * attached when needed.
     */
    private void initListViewAndAdapter() {
        lvLookHouse = (MyListView) findviewbyMyid(R.id.lv_datas);
        lvLookHouse.setCanLoadMore(true);
        lvLookHouse.setAutoLoadMore(true);
        lvLookHouse.setCanRefresh(true);
        lvLookHouse.setOnLoadListener(this);
        lvLookHouse.setOnRefreshListener(this);
        mLookAdapter = new LookHouseScoreNewAdapter(context);
        mLookAdapter.setVilla(true);
        mLookAdapter.setHouseCodes(houseCodes);
        lvLookHouse.setAdapter(mLookAdapter);

        // 小区房源列表，上拉加载更多
        gardenLv.setCanLoadMore(true);
        gardenLv.setAutoLoadMore(true);
        gardenLv.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the last tapped gardenId. page was increased after the previous
                // success.
                getHouseSecond("GardenID=" + gardenId);
            }

        });
        gardenHouseAdapter = new LookHouseScoreNewAdapter(context);
        gardenHouseAdapter.setVilla(true);
        gardenHouseAdapter.setShowMatching(false);
        mListNullAdapter = new ListNullGoCounselorAdapter(context);

        // 房源条目点击监听
        lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mHouseSecondList == null) {
                    return;
                }
                // A row without detail data is reported and not opened.
                if (mHouseSecondList.get(i - 1).getHouseDetail() == null) {
                    showToast(getString(R.string.tip_housing_data_error));
                    return;
                }
                // The tapped code is appended to houseCodes and the new text is given to the
                // adapter before the detail screen opens. The code is also saved through
                // selectedDao below.
                houseCodes = houseCodes + mHouseSecondList.get(i - 1).getHouseDetail().getHouseCode();
                mLookAdapter.setHouseCodes(houseCodes);
                Intent intent = new Intent(context, HouseInfoActivity.class);
                intent.putExtra("stageId", mHouseSecondList.get(i - 1).getHouseDetail().getHouseCode());
                intent.putExtra("house_pic", mHouseSecondList.get(i - 1).getHouseDetail().getHouseImg());
                startActivity(intent);

                // One SelectedModel is reused. Each click overwrites its house id before inserting
                // it.
                if (selectedModel == null)
                    selectedModel = new SelectedModel();
                selectedModel.setHouseId(mHouseSecondList.get(i - 1).getHouseDetail().getHouseCode());
                selectedDao.insertDao(selectedModel);
            }
        });

    }


    /**
     * Offline or failed load. Load-more is switched off. Only when the first page is empty does it
     * fall back to the cached response, or to the empty-state adapter with index 5 when nothing is
     * cached. A bad cached JSON is caught and leaves the list as it was.
     */
    private void setNullData() {
        try {

            lvLookHouse.setCanLoadMore(false);
            if (pageSecond == 1 && ListUtil.isEmpty(mHouseSecondList)) {
                if (!TextUtils.isEmpty(lookHouseModel.getHouse())) {// 有缓存

                    showToast(getStringFragment(R.string.load_server_failure));
                    lvLookHouse.setAdapter(mLookAdapter);
                    mHouseSecondList = new Gson().fromJson(lookhouseDao.getLookHouseModel().getHouse(), HouseSecondScoreResponse.class).getData().getList();
                    mLookAdapter.setList(mHouseSecondList, type);
                } else {
                    mListNullAdapter.setIndex(5);
                    lvLookHouse.setAdapter(mListNullAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getHouseSecondScore() {
        if (!MyNetUtils.isConnected(context, 0)) {
            // Offline: both spinners are stopped here, because no request will run to stop them in
            // onFinish.
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            setNullData();

            return;
        }
        // The request carries the sort, page, type, coordinates, location success flag and isLook,
        // so every change to these fields affects the next page.
        APIClient.getHouseSecondScore_youke(true, context, rankSecond, pageSecond, type, myLongitude, myLatitude, isSuccess, isLook, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lvLookHouse.onRefreshComplete();
                lvLookHouse.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                setNullData();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    HouseSecondScoreResponse secondScore_response = new Gson().fromJson(arg2, HouseSecondScoreResponse.class);
                    if (secondScore_response.isSuccess()) {
                        // Page 1 re-attaches the real adapter, which may have been replaced by the
                        // empty-state one, and replaces the rows. A non-empty page 1 is cached as
                        // raw JSON for setNullData.
                        if (pageSecond == 1) {
                            lvLookHouse.setAdapter(mLookAdapter);
                            mHouseSecondList = secondScore_response.getData().getList();
                            lvLookHouse.setCanLoadMore(true);
                            if (!ListUtil.isEmpty(mHouseSecondList)) {
                                lookHouseModel.setHouseIp(APIClient.lookHouseIp);
                                lookHouseModel.setHouse(arg2);
                                lookhouseDao.insertDao(lookHouseModel);
                            }
                        } else {
                            mHouseSecondList.addAll(secondScore_response.getData().getList());
                        }

                        // Page count with integer division. For example, with ps = 20 and psAdd =
                        // 19, a count of 45 gives 64 / 20 = 3 pages.
                        sumSecond = (secondScore_response.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                        // On the last page load-more stops, and the all-loaded footer appears only
                        // beyond page 1. Otherwise pageSecond moves on, so the next onLoadMore
                        // asks for the following page.
                        if (pageSecond >= sumSecond) {
                            lvLookHouse.setCanLoadMore(false);
                            if (!ListUtil.isEmpty(mHouseSecondList) && pageSecond != 1) {
                                lvLookHouse.setDataAllLoad();
                            }
                        } else {
                            pageSecond++;
                        }
                        mLookAdapter.setList(mHouseSecondList, type);
                        // An empty result shows the empty-state adapter with the villa index and
                        // hides the sort button, which has nothing to sort.
                        if (ListUtil.isEmpty(mHouseSecondList)) {
                            lvLookHouse.setAdapter(mListNullAdapter);
                            mListNullAdapter.setIndex(Constants.INDEX_BJ_VILLA_VALUE);
                            ivSort.setVisibility(View.GONE);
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


    /**
     * 是否第一次进来知道
     */
    private void isFirst() {
        // The tip waits 500 ms before checking whether it should show.
        App.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                isFirstKnow();
            }
        }, 500);
    }

    /**
     * Shows the sort tip once, for any role except "broker". The is_first_know flag is saved right
     * after showing, so it never appears again.
     */
    private void isFirstKnow() {
        try {
            String role = MyPerference.getInstance(context).getString("user", "user");
            if (!role.equals("broker") && !MyPerference.getInstance(context).getBoolean("is_first_know", false)) {
                WindowKnow windowKnow = new WindowKnow(getActivity());
                windowKnow.show(ivSort, 1);
                MyPerference.getInstance(context).saveBoolean("is_first_know", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true means that filter tab has no value set. setTabsValue writes these flags and
     * selectedFinish reads them to restore the icon and colour.
     */
    private boolean typeChange1 = true;
    private boolean typeChange2 = true;
    private boolean typeChange3 = true;
    private boolean typeChange4 = true;
    /**
     * Lock for the city check, so overlapping refreshes start only one request.
     */
    boolean isRequest = false;
    /**
     * 1 when the city check matched the current city, otherwise 0. It is passed to every list
     * request and to the adapter.
     */
    private int type = 0;

    /**
     * Applies one visibility value, such as View.GONE, to the draw and cancel buttons together.
     */
    public void setVisible(int type) {
        map_draw.setVisibility(type);
        map_cencle.setVisibility(type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_address:
                // With a panel already open, tapping the address tab switches it to the address
                // panel. Otherwise location permission is requested first with code 112. If it is
                // already granted the area flow runs now; if not, onRequestPermissionsResult
                // continues it.
                if (mSelectListView.isShowing()) {
                    hideGarden();
                    showAddress();
                } else {
                    if (EasyPermission.requestPermissions(getActivity(), 112, Constants.LOCATION_PERM)) {
                        areaClickOp();
                    }
                }
                break;
            case R.id.look_house_type:
                // Constants.FINISH is a global gate. It is cleared before a panel opens, so fast
                // repeated taps cannot open two. dialog1's cancel listener sets it back to true.
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGarden();
                    SelectHouseTypeBean houseTypeBean1 = new SelectHouseTypeBean(1);
                    mSelectListView.showView(houseTypeBean1);
                }
                break;
            case R.id.look_money:
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGarden();
                    SelectMoneyBean mAdapter = new SelectMoneyBean(1);
                    mSelectListView.showView(mAdapter);
                }
                break;
            case R.id.look_more:
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGarden();
                    SelectMoreBean moreBean = new SelectMoreBean(1, true);
                    mSelectListView.showView(moreBean);
                }
                break;
            case R.id.look_map:
                hideGarden();
                // With a filter panel open, the map button only closes the panel.
                if (mSelectListView.isShowing()) {// 判斷是否顯示
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        mSelectListView.hideView();
                    }
                } else {
                    if (!getActivity().isFinishing()) {
                        // The map tip is shown once, and only while the activity is not finishing.
                        if (!MyPerference.getInstance(context).getBoolean("is_first_know_map", false)) {
                            WindowKnow windowKnow = new WindowKnow(context);
                            windowKnow.show(ivSort, 3);
                            MyPerference.getInstance(context).saveBoolean("is_first_know_map", true);
                        }
                    }
                    if (isShowMap == 0) {
                        lookMap();
                        // Entering map mode asks for location permission with code 104. When it is
                        // already granted and the last fix failed (nearFlags 2), the GPS prompt is
                        // armed and shown.
                        if (EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM)) {
                            if (nearFlags == 2) {
                                mNeedShowGPSDialogForMap = true;
                                openGpsDialogForMap();
                            }
                        }
                    } else {
                        // Leaving the map shows the list again. isFirst shows the sort tip only if
                        // it was never shown before.
                        lvLookHouse.setVisibility(View.VISIBLE);
                        setGoneMap();
                        isFirst();
                    }
                }
                break;
            case R.id.main_select_sort:
                showSelectDialog();
                break;
            case R.id.look_garden_view:
                hideGarden();
                break;
            // 重新画图
            case R.id.map_draw:
                // Fast repeated taps are ignored, so draw mode cannot be switched on and off by a
                // double tap.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Entering draw mode: the map moves to 14.5 unless it is already in the community
                // tier, the markers are cleared, and all gestures are disabled so the finger draws
                // on pathView instead of moving the map.
                if (!isDraw) {
                    map_draw.setImageResource(R.drawable.map_afresh);
                    pathView.setVisibility(View.VISIBLE);
                    pathView.setCencle();
                    if (rating != 3) {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getMapStatus().target, 14.5f));// 设置地图放大比例
                    }
                    clearMap();// 清空所有的marker
                    rating = 3;
                    isDraw = true;
                    mUiSettings.setAllGesturesEnabled(false);
                } else {
                    // Leaving draw mode: the rail and markers are cleared, gestures are turned
                    // back on, and baidumapchange reloads the tier for the current zoom.
                    isDraw = false;
                    clearMap();// 清空所有的marker
                    map_draw.setImageResource(R.drawable.map_hua);
                    pathView.setVisibility(View.GONE);
                    mUiSettings.setAllGesturesEnabled(true);
                    mUiSettings.setOverlookingGesturesEnabled(false);
                    baidumapchange(mBaiduMap.getMapStatus());
                }
                break;
            case R.id.map_cencle:
                // Ends draw mode and reloads communities for the whole visible area, not the drawn
                // shape.
                isDraw = false;
                map_cencle.setVisibility(View.GONE);
                clearMap();
                LatLngBounds latLngBound = mBaiduMap.getMapStatus().bound;
                xb = latLngBound.southwest.longitude + "";
                yb = latLngBound.southwest.latitude + "";
                xe = latLngBound.northeast.longitude + "";
                ye = latLngBound.northeast.latitude + "";
                getHouseSecondGarden(3);// 刷新小区数据
                break;

            case R.id.map_findMe:
                // Find-me needs a successful last fix and a position inside China, as checked by
                // LocationUtil.
                if (!isSuccess || lat_current == null) {// 定位失败
                    showToast(getString(R.string.location_error));
                    return;
                }
                if (!LocationUtil.IsInsideChina(lat_current)) {
                    showToast(getString(R.string.location_error));
                    return;
                }
                // Animates to the user's position at 14.67, inside the community tier.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(lat_current, 14.67f);
                mBaiduMap.animateMapStatus(u);
                break;
            case R.id.sort_area_low_tall:
                // Each sort row stores its sort fragment, restarts at page 1, reloads, marks its
                // row red and closes the dialog. Area low-to-high is &OR=31, row 6.
                rankSecond = "&OR=31";
                pageSecond = 1;
                getHouseSecondScore();
                selectHouseRedId = 6;
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_tall_low:
                rankSecond = "&OR=32";
                pageSecond = 1;
                getHouseSecondScore();
                selectHouseRedId = 5;
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_close:
                selectDialog.dismiss();
                break;
            case R.id.sort_mo_ren:
                rankSecond = "";
                pageSecond = 1;
                getHouseSecondScore();
                selectHouseRedId = 1;
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_low_tall:
                rankSecond = "&OR=11";
                pageSecond = 1;
                getHouseSecondScore();
                selectHouseRedId = 4;
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_tall_low:
                rankSecond = "&OR=12";
                pageSecond = 1;
                getHouseSecondScore();
                selectHouseRedId = 3;
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_need_change:
                // Opens the demand editor with indexs 0 and leaves the sort dialog open.
                startActivity(new Intent(context, FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs", 0));
                break;
            case R.id.sort_need_tall_low:
                // Need sort works only when a demand exists. &OR=4 is applied only when type is 1,
                // otherwise the list reloads with its current sort. Without a demand nothing
                // reloads and the dialog stays open.
                if (isSecond) {
                    if (type == 1) {
                        rankSecond = "&OR=4";
                    }
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectDialog.dismiss();
                    selectHouseRedId = 2;
                }
                setSelectContent();
                break;
            default:
                break;
        }
    }

    /**
     * Slides the community panel down by its own height over 300 ms. It is hidden only when the
     * animation ends, because hiding it at once would cut the slide short.
     */
    private void hideGarden() {
        if (rl_garden_view.getVisibility() == View.VISIBLE) {
            TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            mShowAction.setDuration(300);
            mShowAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_garden_view.setVisibility(View.GONE);
                    look_garden_view.setVisibility(View.GONE);
                }
            });

            rl_garden_view.startAnimation(mShowAction);
        }
    }

    private void showAddress() {// 显示地址筛选，地图模式下显示左侧列表
        // A new panel model is built each time, so it always carries the current nearFlags. In map
        // mode it also shows the left list.
        mAddressBean = new SelectAddressBean(1, nearFlags);
        if (isShowMap == 1) {
            mAddressBean.setLeftList(true);
        }
        mSelectListView.showView(mAddressBean);
    }

    private int isMapCircle;

    /**
     * The dialog is built once and reused. Each showing resets every row to black_80, then sets
     * visibility and labels from role and demand, and finally marks the current sort red.
     */
    private void showSelectDialog() {
        if (null == selectDialog) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct);
            LinearLayout sort_ll = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
            ImageView sort_close = (ImageView) selectDialog.findViewById(R.id.sort_close);
            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);
            // The sort card is the screen width minus the select_more_right margin on each side.
            sort_ll.setLayoutParams(new FrameLayout.LayoutParams(
                    HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right) * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
            sort_close.setOnClickListener(this);
            sortMoRen.setOnClickListener(this);
            sortNeed.setOnClickListener(this);
            sortChange.setOnClickListener(this);
            sortMoneyTallLow.setOnClickListener(this);
            sortMoneyLowTall.setOnClickListener(this);
            sortAreaTallLow.setOnClickListener(this);
            sortAreaLowTall.setOnClickListener(this);
        }
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));
        MyPerference mMyPerference = new MyPerference(context);
        String role = mMyPerference.getString("user", "user");
        // The need-based rows are shown only to the "user" role.
        if (role.equals("user")) {
            sort_need.setVisibility(View.VISIBLE);
        } else {
            sort_need.setVisibility(View.GONE);
        }
        sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
        sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
        // With no demand, the need row is greyed and the button offers to add a demand instead of
        // changing it.
        if (isSecond) {// true代表有需求
            sortNeed.setTextColor(getResCoclor(R.color.black_80));
            sortChange.setText(getString(R.string.sort_alter_need));
        } else {
            sortChange.setText(getString(R.string.sort_add_need));
            sortNeed.setTextColor(getResCoclor(R.color.black_40));
        }
        setSelectRed(selectHouseRedId);
        selectDialog.show();
    }

    /**
     * Row mapping: 1 default, 2 need, 3 price high to low, 4 price low to high, 5 area high to
     * low, 6 area low to high.
     */
    private void setSelectRed(int selecd) {
        switch (selecd) {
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

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // The map view is tied to the fragment lifecycle. TextureMapView needs onPause, onResume
        // and onDestroy forwarded to it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
        // A permission result that has just requested location sets mInterceptLocation, so this
        // resume skips one request and does not ask twice.
        if (mInterceptLocation) {
            mInterceptLocation = false;
        } else {
            requestLoc();
        }
        if (mLookAdapter != null) {
            // List rows are redrawn on every resume.
            mLookAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The location listener stops the client after each fix, so the client is started again before
     * a new fix is requested.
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

    @Override
    public void onDestroy() {
        try {
            if (mLocClient != null) {
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(myListener);
            }
            // mMapView is nulled after destroy. A location callback arriving later then sees null
            // and records a failure instead of touching the map.
            mMapView.onDestroy();
            mSearch.destroy();
            destroyGeoCoders();
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseSecondRegionList;// 区域集合
    private List<GetHouseSecondCircleResponse.HouseSecondCircle> mHouseSecondCircleList;// 板块集合

    /**
     * 获取区域数据并显示在地图上，请求失败时使用缓存
     *
     * @param ratingCode 标注级别
     */
    private void getHouseSecondRegion(final int ratingCode) {
        if (isDraw)
            return;
        APIClient.getHouseSecondRegion(true, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the location marker is drawn again after
                // region markers are added.
                setLocationIcon(myLatitude, myLongitude);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    GetHouseSecondRegionResponse mResponse = new Gson().fromJson(arg2, GetHouseSecondRegionResponse.class);
                    if (mResponse.isSuccess()) {
                        // Only the first successful response is cached under houseSecondMap.
                        // onFailure falls back to that cached text.
                        if (isFirstInHouseSecondMap) {
                            MyPerference.getInstance(context).save("houseSecondMap", arg2);
                            isFirstInHouseSecondMap = false;
                        }
                        setMapData(mResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(R.string.load_server_failure);
                String houseSecondStr = MyPerference.getInstance(context).getString("houseSecondMap", "");
                if (!TextUtils.isEmpty(houseSecondStr)) {
                    setMapData(new Gson().fromJson(houseSecondStr, GetHouseSecondRegionResponse.class));
                }
            }

            private void setMapData(GetHouseSecondRegionResponse mResponse) {
                // Checked again because the response can arrive after draw mode has started.
                if (isDraw)
                    return;
                mHouseSecondRegionList = mResponse.getData();
                if (!ListUtil.isEmpty(mHouseSecondRegionList)) {
                    // Only the first region is checked for a REGIONX value. That one check decides
                    // whether the whole list uses server coordinates or name geocoding.
                    if (!TextUtils.isEmpty(mHouseSecondRegionList.get(0).getREGIONX())) {
                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                            if (!add_mark_01.containsKey(mHouseSecondRegionList.get(i).getREGIONNO())) {
                                // Region markers are placed at (REGIONY, REGIONX) with the name
                                // and count on two lines. The title is REGIONNO, which the click
                                // handler turns into circleParameter.
                                Marker mark = displayInfoWindow(ratingCode, new LatLng(Double.parseDouble(mHouseSecondRegionList.get(i).getREGIONY()),
                                        Double.parseDouble(mHouseSecondRegionList.get(i).getREGIONX())), mHouseSecondRegionList.get(i).getREGIONNAME(),
                                        mHouseSecondRegionList.get(i).getGARDENCOUNT(), mHouseSecondRegionList.get(i).getREGIONNO());
                                if (null != mark) {
                                    add_mark_01.put(mHouseSecondRegionList.get(i).getREGIONNO(), mark);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                            // Each geocoder is added to geoList, so destroyGeoCoders can release
                            // it when the map reloads or the fragment is destroyed.
                            GeoCoder mGeocoderSearch = GeoCoder.newInstance();
                            geoList.add(mGeocoderSearch);
                            mGeocoderSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing)).address(mHouseSecondRegionList.get(i).getREGIONNAME()));
                            mGeocoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult result) {
                                    if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) { // 详细地址转经纬度
                                        String title = null, count = null, No = null;
                                        // The region is found again by comparing names with the
                                        // geocode address. Its coordinates are written back into
                                        // the list, but the marker is not added to add_mark_01.
                                        for (int k = 0; k < mHouseSecondRegionList.size(); k++) {
                                            if (mHouseSecondRegionList.get(k).getREGIONNAME().equals(result.getAddress())) {
                                                title = result.getAddress();
                                                count = mHouseSecondRegionList.get(k).getGARDENCOUNT();
                                                No = mHouseSecondRegionList.get(k).getREGIONNO();
                                                mHouseSecondRegionList.get(k).setREGIONX(result.getLocation().longitude + "");
                                                mHouseSecondRegionList.get(k).setREGIONY(result.getLocation().latitude + "");
                                            }
                                        }
                                        displayInfoWindow(ratingCode, result.getLocation(), title, count, No);
                                    } else {
                                        Toast.makeText(context, getString(R.string.tip_can_not_find_the_result), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                                }
                            });
                        }
                    }
                } else {
                    setToastNotHouse();
                }
            }
        });
    }

    /**
     * 获取板块内容
     */
    private void getHouseSecondCircle(final int ratingCode) {
        APIClient.getHouseSecondCircle(true, circleParameter, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(R.string.load_server_failure);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                if (isDraw)
                    return;
                GetHouseSecondCircleResponse mResponse = new Gson().fromJson(arg2, GetHouseSecondCircleResponse.class);
                if (mResponse != null && mResponse.isSuccess()) {
                    mHouseSecondCircleList = mResponse.getData();
                    if (!ListUtil.isEmpty(mHouseSecondCircleList)) {
                        for (int i = 0; i < mHouseSecondCircleList.size(); i++) {
                            if (TextUtils.isEmpty(mHouseSecondCircleList.get(i).getREGIONY()) || TextUtils.isEmpty(mHouseSecondCircleList.get(i).getREGIONX())) {// 当获取的y值为空时，这些点抛弃
                                continue;
                            }
                            if (!add_mark_02.containsKey(mHouseSecondCircleList.get(i).getCycelCode())) {// 判断是否已有该标注
                                // The marker title packs region and circle into one query. For
                                // example, circleParameter "5" and code "C12" give "R=5&C=12". A
                                // tap then sends this to the community request.
                                Marker mark = displayInfoWindow(ratingCode, new LatLng(Double.parseDouble(mHouseSecondCircleList.get(i).getREGIONY()), Double.parseDouble(mHouseSecondCircleList.get(i).getREGIONX())),
                                        mHouseSecondCircleList.get(i).getREGIONNAME(), mHouseSecondCircleList.get(i).getGARDENCOUNT(), "R=" + circleParameter + "&" + insertString(mHouseSecondCircleList.get(i).getCycelCode()));
                                if (null != mark) {
                                    add_mark_02.put(mHouseSecondCircleList.get(i).getCycelCode(), mark);
                                }

                            }
                        }
                    } else {
                        setToastNotHouse();
                    }
                }
            }
        });
    }

    /**
     * Puts "=" after the first character, so "C12" becomes "C=12". src needs at least one
     * character, because insert(1) on an empty string throws StringIndexOutOfBoundsException.
     */
    public String insertString(String src) {
        return new StringBuilder(src).insert(1, "=").toString();
    }

    /**
     * 获取地图范围内的小区
     */
    private void getHouseSecondGarden(final int ratingCode) {
        APIClient.getHouseSecondGarden(true, xb, yb, xe, ye, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(R.string.load_server_failure);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                setLocationIcon(myLatitude, myLongitude);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {

                try {
                    if (isDraw)
                        return;
                    GetHouseSecondGarden mResponse = new Gson().fromJson(arg2, GetHouseSecondGarden.class);
                    if (mResponse.isSuccess()) {
                        List<GetHouseSecondGarden.Garden> data = mResponse.getData();
                        // The cap is checked before the new batch is added. Above 70 markers, all
                        // community markers are removed and the batch starts from an empty map.
                        if (add_mark_03.size() > max_garden_size) {
                            clearAddMarker03();
                        }
                        if (ListUtil.isEmpty(data)) {
                            setToastNotHouse();
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            // Communities with no Y coordinate are skipped, because no LatLng can
                            // be built for them.
                            if (TextUtils.isEmpty(data.get(i).getCommunityY())) {
                                continue;
                            }
                            if (!add_mark_03.containsKey(data.get(i).getCommunityID())) {
                                Marker mark = displayInfoWindow(ratingCode, new LatLng(Double.parseDouble(data.get(i).getCommunityY()), Double.parseDouble(data.get(i).getCommunityX())), data.get(i).getCommunityName(),
                                        data.get(i).getOnlineSales(), data.get(i).getCommunityID());
                                if (null != mark) {
                                    add_mark_03.put(data.get(i).getCommunityID(), mark);
                                    add_mark_03_garden.put(data.get(i).getCommunityID(), data.get(i));
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setToastNotHouse() {
        showToast(R.string.no_house_tip);
    }

    /**
     * 框选区域内的小区
     */
    private void getHouseSecondGarden2(final int ratingCode) {
        APIClient.getHouseSecondGarden(true, xb, yb, xe, ye, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                BJ_LookVillaFragment.this.showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                BJ_LookVillaFragment.this.hideActivityLoadingView();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(R.string.load_server_failure);
                BJ_LookVillaFragment.this.hideActivityLoadingView();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {

                // Records whether any community fell inside the path. The no-listing toast is
                // shown when none did, also after an exception.
                boolean ipExit = false;
                try {
                    GetHouseSecondGarden mResponse = new Gson().fromJson(arg2, GetHouseSecondGarden.class);
                    if (mResponse.isSuccess()) {
                        List<GetHouseSecondGarden.Garden> data = mResponse.getData();
                        setLocationIcon(myLatitude, myLongitude);
                        if (ListUtil.isEmpty(data)) {
                            setToastNotHouse();

                            return;
                        }

                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.isEmpty(data.get(i).getCommunityY())) {
                                continue;
                            }
                            Projection projection = mBaiduMap.getProjection();
                            Point point = projection.toScreenLocation(new LatLng(Double.parseDouble(data.get(i).getCommunityY()),
                                    Double.parseDouble(data.get(i).getCommunityX())));
                            // The containment test uses screen pixels, so it matches the path only
                            // while the map has not moved since the drawing.
                            if (!pathView.getContanisAddress(point.x, point.y)) {
                                continue;
                            }
                            ipExit = true;
                            if (!add_mark_03.containsKey(data.get(i).getCommunityID())) {
                                Marker mark = displayInfoWindow(ratingCode, new LatLng(Double.parseDouble(data.get(i).getCommunityY()),
                                        Double.parseDouble(data.get(i).getCommunityX())), data.get(i).getCommunityName(), data.get(i).getOnlineSales(),
                                        data.get(i).getCommunityID());
                                if (null != mark) {
                                    add_mark_03.put(data.get(i).getCommunityID(), mark);
                                    add_mark_03_garden.put(data.get(i).getCommunityID(), data.get(i));
                                }
                            }
                        }
                    }
                    if (!ipExit) {
                        setToastNotHouse();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!ipExit) {
                        setToastNotHouse();
                    }
                }

            }
        });
    }

    /**
     * Builds one marker from the shared TextView. Tier 3 shows red text on bg_map_new as
     * "name(count + tao)". Tiers 1 and 2 show white text on two lines, and tier 2 adds the tao
     * suffix. Returns null on any exception, and callers then skip storing it.
     */
    private Marker displayInfoWindow(int type, LatLng latLng, String title1, String title2, String id) {
        try {
            if (btnMap == null) {
                btnMap = new TextView(context);
                btnMap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                btnMap.setGravity(Gravity.CENTER);// 设置居中
                btnMap.setPadding(0, 5, 0, 0);// 上边距
            }
            if (type == 3) {
                btnMap.setTextSize(14);
                btnMap.setTextColor(getResCoclor(R.color.tab_red));
                btnMap.setBackgroundResource(R.drawable.bg_map_new); // 设置背景色
                btnMap.setText(title1 + "(" + title2 + getString(R.string.tao) + ")"); // 设置标题
            } else {
                btnMap.setTextSize(12);
                btnMap.setTextColor(getResCoclor(R.color.white));
                btnMap.setBackgroundResource(R.drawable.bg_map_item_selector); // 设置背景色
                if (type == 1) {
                    btnMap.setText(title1 + "\n" + title2); // 设置标题
                } else {
                    btnMap.setText(title1 + "\n" + title2 + getString(R.string.tao)); // 设置标题
                }
            }
            bitmapDescriptor = BitmapDescriptorFactory.fromView(btnMap);// 获取文字bitmap
            if (null == ooB) {
                ooB = new MarkerOptions();
            }
            // zIndex 5 keeps markers above the rail overlay at 4. The title carries the id that
            // the click handler later reads.
            ooB.position(latLng).icon(bitmapDescriptor).zIndex(5).title(id);// 添加标题
            return (Marker) mBaiduMap.addOverlay(ooB); // 添加到当前地图显示
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads one page of listings for the given filter, such as "GardenID=" + gardenId. page is
     * increased only after a non-empty success.
     */
    public void getHouseSecond(final String s) {
        APIClient.getHouseSecond3(true, s, page, new TextHttpResponseHandler() {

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
                // After a failure load-more is switched back on, so the same page can be retried.
                gardenLv.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                HouseSecondScoreResponse secondScore_response = new Gson().fromJson(arg2, HouseSecondScoreResponse.class);
                if (secondScore_response.isSuccess()) {
                    // Page 1 re-attaches the adapter and replaces the rows. Later pages append to
                    // them.
                    if (page == 1) {
                        gardenLv.setAdapter(gardenHouseAdapter);
                        mGardenHouseList = secondScore_response.getData().getList();
                        gardenLv.setCanLoadMore(true);
                    } else {
                        mGardenHouseList.addAll(secondScore_response.getData().getList());
                    }
                    // An empty page 1 leaves the panel hidden and page unchanged.
                    if (ListUtil.isEmpty(mGardenHouseList)) {
                        return;
                    }
                    // Same page-count arithmetic as the main list, for the community listings.
                    sumPage = (secondScore_response.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                    if (page >= sumPage) {
                        gardenLv.setCanLoadMore(false);
                    }
                    // The panel slides up from its own height over 300 ms only for page 1. Later
                    // pages just fill the list.
                    if (page == 1) {
                        rl_garden_view.setVisibility(View.VISIBLE);
                        TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                        mShowAction.setDuration(300);
                        look_garden_view.setVisibility(View.VISIBLE);
                        rl_garden_view.startAnimation(mShowAction);
                    }
                    page++;
                    gardenHouseAdapter.setList(mGardenHouseList);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        getHouseSecondScore();
    }

    @Override
    public void onRefresh() {
        pageSecond = 1;
        getScoreType();
    }

    /**
     * Outcome of the last location fix. It starts true and is sent with every map and list
     * request. Returning from the location settings screen sets it back to true.
     */
    boolean isSuccess = true;
    boolean isFirst = true;

    /**
     * 设置定位图标
     */
    public void setLocationIcon(double latitude, double longitude) {
        try {
            if (isSuccess) {
                if (mark_location != null) {
                    mark_location.remove();
                }
                View contenView = inflater.inflate(R.layout.layout_map_text, null);
                TextView btnBitmap = (TextView) contenView.findViewById(R.id.map_text);
                btnBitmap.setGravity(Gravity.CENTER);// 设置居中
                btnBitmap.setText(getString(R.string.baidu_my_location));
                LatLng ll = new LatLng(latitude, longitude);
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(contenView);
                // 构建MarkerOption，用于在地图上添加Marker
                MarkerOptions options = new MarkerOptions().position(ll).icon(bdA).zIndex(5).title(MARKER_TITLE);
                mark_location = (Marker) mBaiduMap.addOverlay(options);// 在地图上添加Marker，并显示
                mark_location.setToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private UiSettings mUiSettings;

    /**
     * 地图加载定位管理类
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Starts optimistic. A null fix, a destroyed map view or one of the listed error codes
            // turns it false.
            isSuccess = true;
            if (bdLocation == null || mMapView == null) {
                isSuccess = false;
            } else {
                if (bdLocation.getLocType() == 167) {// 167----服务端定位失败
                    isSuccess = false;
                } else if (bdLocation.getLocType() == 63) {// 63----网络异常，没有成功向服务器发起请求
                    isSuccess = false;
                } else if (bdLocation.getLocType() == 62) {// 62----无法获取有效定位依据
                    isSuccess = false;
                }
            }

            if (mLocClient != null && mLocClient.isStarted()) // 如果开始定位
            {
                // One fix per request. requestLoc starts the client again when another fix is
                // needed.
                mLocClient.stop();// 停止定位服务
            }
            // When the fix is null, the previous coordinates are kept.
            double myLon1 = bdLocation != null ? bdLocation.getLongitude() : myLongitude;// 经度
            double myLat1 = bdLocation != null ? bdLocation.getLatitude() : myLatitude;// 纬度
            String cityName = bdLocation != null ? bdLocation.getCity() : null;
            // First fix only: a success uses its coordinates. A failure uses fixed fallback
            // coordinates chosen by the current city code, and for any other code they stay -1.
            // Either way the location marker is drawn.
            if (isFirst) {
                isFirst = false;
                if (isSuccess) {
                    myLongitude = myLon1;
                    myLatitude = myLat1;
                } else {
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
                        myLongitude = 116.4029759294845;
                        myLatitude = 39.91905528818284;
                    } else if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                        myLongitude = 119.332886;
                        myLatitude = 26.087444;
                    } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                        myLongitude = 118.090062;
                        myLatitude = 24.516801;
                    }
                }
                lat_current = new LatLng(myLatitude, myLongitude);
                setLocationIcon(myLatitude, myLongitude);
            }
            if (isSuccess) {// 定位成功
                // A fix counts as local only when the city name contains the current city name. It
                // is then published to Constants and becomes the user's position. A fix elsewhere
                // sets nearFlags 3 and does not move the stored position.
                if (!TextUtils.isEmpty(cityName) && cityName.contains(Constants.CITY_NAME_CURRENT)) {// 定位在当前城市
                    Constants.CITYLOCATION = cityName;
                    Constants.LONGITUDE = myLon1 + "";
                    Constants.LATITUDE = myLat1 + "";
                    nearFlags = 1;
                    myLongitude = myLon1;
                    myLatitude = myLat1;
                } else {
                    nearFlags = 3;
                }
                lat_current = new LatLng(myLatitude, myLongitude);
                setLocationIcon(myLatitude, myLongitude);
            } else {// 定位失败
                // A failed fix sets nearFlags 2 and shows the GPS prompt if map mode asked for it.
                nearFlags = 2;
                if (mNeedShowGPSDialogForMap) {
                    openGpsDialogForMap();
                }
            }
            // Continues an action that was waiting for this fix. Case 1 (MODE_PROCECC) reopens the
            // area flow. Case 2 (MODE_FINISH) shows the address panel if mapOrAddress is 0. Both
            // reset mActionType to MODE_REQUEST (0) so they run once.
            switch (mActionType) {
                case MODE_PROCECC:
                    mActionType = MODE_REQUEST;
                    areaClickOp();
                    break;
                case MODE_FINISH:
                    mActionType = MODE_REQUEST;
                    if (mapOrAddress == 0) {
                        showAddress();
                    }
                    break;
                default:
                    break;
            }
            // Clears the skip flag, so the next onResume may request a fix again.
            mInterceptLocation = false;

        }
    }

    /**
     * Asks the user to turn on location services for the area panel. Without the permission, it
     * skips the dialog and shows the address panel with nearFlags 2.
     */
    private void dialog1() {
        if (!EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM)) {
            nearFlags = 2;
            if (mapOrAddress == 0) {
                showAddress();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.tip_open_location_service_title));
        builder.setMessage(getString(R.string.tip_open_location_service_content));

        builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Setting MODE_FINISH makes the next fix open the address panel, because
                // mapOrAddress is 0 in this flow.
                mActionType = MODE_FINISH;
                openGPS(context);
            }
        });
        builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining marks location as failed and still opens the address panel, without
                // near options tied to a fix.
                nearFlags = 2;
                if (mapOrAddress == 0) {
                    showAddress();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Constants.FINISH = true;
            }
        });
        // The dialog cannot be dismissed by back press or outside taps, so one of the two buttons
        // has to be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 打开Gps 的设置页面
     */
    public void openGPS(Context context) {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(i, 0);
    }

    /**
     * Full-screen loading overlay added to the activity. Its touch listener returns true, so it
     * takes every touch while visible. It starts hidden.
     */
    private void loadView() {
        loadingView = new LoadingView(context);
        loadingView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        getActivity().addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the four tab labels, colours and arrows from slot 1. It also sets the typeChange
     * flags that selectedFinish later reads. Any exception, such as an empty option list, is
     * caught and stops the update there.
     */
    void setTabsValue() {
        try {
            SelectConfirmDaoN dao = new SelectConfirmDaoN(context);
            SelectConfirmModel selectConfirmModel = dao.getConfirmDao(1);
            // No saved conditions: every tab goes back to its default grey label.
            if (selectConfirmModel == null) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(getResCoclor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                tvMoney.setTextColor(getResCoclor(R.color.black_40));
                ivMoney.setImageResource(R.drawable.select_screen);
                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);
                tvMore.setTextColor(getResCoclor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                tvMoney.setText(R.string.select_money);
            } else {
                // Indexes 0, 1 and 2 of this array are the labels for region, subway and near, the
                // same values stored as addressLeft.
                String[] address = getStringArray(R.array.select_address_add);
                String addressLeft = selectConfirmModel.getAddressLeft(); // 区域
                String addressCenter = selectConfirmModel.getAddressCenter(); // 地址
                String addressRight = selectConfirmModel.getAddressRight(); // 区域
                String money = selectConfirmModel.getMoney(); // 价格区间
                String moneyInterval = selectConfirmModel.getMoneyInterval(); // 自定义价格区间
                String houseTypeName = selectConfirmModel.getHouseTypeName(); // 户型
                String moreArea = selectConfirmModel.getMoreArea(); // 面积
                String areaInterval = selectConfirmModel.getAreaInterval(); // 自定义面积区间
                String moreNormal = selectConfirmModel.getMoreNormal(); // 标签
                String moreTag = selectConfirmModel.getMoreTag(); // 标签
                String moreNew = "";
                // 选择数据
                mRefionList = mRefionListSecond;
                mSubWayList = mSubWayListSecond;
                mListNear = mListNearSecond;
                mListPrice = mListPriceSecond;
                String moreAge = selectConfirmModel.getMoreAge(); // 楼龄
                String moreFloor = selectConfirmModel.getMoreFloor(); // 楼层
                if (TextUtils.isEmpty(addressLeft) || TextUtils.isEmpty(addressCenter)) {// 地址获取为空
                    tvAddress.setText(getString(R.string.select_address));
                    tvAddress.setTextColor(getResCoclor(R.color.black_40));
                    ivAddress.setImageResource(R.drawable.select_screen);
                    typeChange1 = true;
                } else {// 不为空
                    if (address[0].equals(addressLeft)) {// 區域 ：--不限--和板块

                        // When the centre equals the first region entry, the region is the "all"
                        // choice and the tab keeps its default label.
                        if (mRefionList.get(0).getRegionNOWithEqual().equals(addressCenter)) {// 全部为区域
                            tvAddress.setText(getString(R.string.select_address));
                            tvAddress.setTextColor(getResCoclor(R.color.black_40));
                            ivAddress.setImageResource(R.drawable.select_screen);
                        } else {// 有板块
                            for (int i = 0; i < mRefionList.size(); i++) {
                                if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
                                    List<ListRegionBean.Cycle> cycle = mRefionList.get(i).getCycle();
                                    for (int j = 0; j < cycle.size(); j++) {
                                        // With no right value, the first circle matches, and the
                                        // tab shows the region name. With a right value, the tab
                                        // shows the matching circle name, cut to 3 characters plus
                                        // "...". For example, "ABCDE" becomes "ABC...".
                                        if (TextUtils.isEmpty(addressRight) || cycle.get(j).getCycleNOWithEqual().equals(addressRight)) {
                                            String cycleName = cycle.get(j).getCycleName();
                                            if (cycleName.length() > 3) {
                                                cycleName = cycleName.substring(0, 3) + "...";
                                            }
                                            if (TextUtils.isEmpty(addressRight)) {
                                                if (!TextUtils.isEmpty(addressCenter)) {
                                                    tvAddress.setText(mRefionList.get(i).getRegionName());
                                                }
                                            } else {
                                                tvAddress.setText(cycleName);
                                            }
                                            tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                                            ivAddress.setImageResource(R.drawable.search_title_img);
                                            typeChange1 = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (address[1].equals(addressLeft)) {// 地铁 地铁线路不限和地铁
                        // Subway follows the region rules: the first line means "all", a line
                        // alone shows the line name, and a station shows its cut-down name.
                        if (mSubWayList.get(0).getSubwayNOWithEqual().equals(addressCenter)) {// 全部为地铁线路
                            tvAddress.setText(getString(R.string.select_address));
                            tvAddress.setTextColor(getResCoclor(R.color.black_40));
                            ivAddress.setImageResource(R.drawable.select_screen);
                        } else {// 有地铁
                            for (int i = 0; i < mSubWayList.size(); i++) {
                                if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressCenter)) {
                                    List<ListSubWayBean.Station> station = mSubWayList.get(i).getStation();
                                    for (int j = 0; j < station.size(); j++) {
                                        if (TextUtils.isEmpty(addressRight) || station.get(j).getStationNOWithEqual().equals(addressRight)) {
                                            String stationName = station.get(j).getStationName();
                                            if (stationName.length() > 3) {
                                                stationName = stationName.substring(0, 3) + "...";
                                            }
                                            if (TextUtils.isEmpty(addressRight)) {
                                                if (!TextUtils.isEmpty(addressCenter)) {
                                                    tvAddress.setText(mSubWayList.get(i).getSubwayName());
                                                }
                                            } else {
                                                tvAddress.setText(stationName);
                                            }
                                            tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                                            ivAddress.setImageResource(R.drawable.search_title_img);
                                            typeChange1 = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (address[2].equals(addressLeft)) {// 附近
                        // Near shows the display name of the matching near option, shortened the
                        // same way.
                        for (int i = 0; i < mListNear.size(); i++) {
                            if (addressCenter.equals(mListNear.get(i).getDisplayNOWithEqual())) {
                                String displayName = mListNear.get(i).getDisplayName();
                                String nearAdder = displayName;
                                if (displayName.length() > 3) {
                                    nearAdder = displayName.substring(0, 3) + "...";
                                }
                                tvAddress.setText(nearAdder);
                                tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                                ivAddress.setImageResource(R.drawable.search_title_img);
                                typeChange1 = false;
                                break;
                            }
                        }
                    }
                }
                // Price: with neither a preset nor an interval the tab is grey. The custom-price
                // label or an interval alone shows the interval text. Otherwise the matching price
                // option name is shown.
                if (TextUtils.isEmpty(money)) {// 没有价格数据
                    if (TextUtils.isEmpty(moneyInterval)) {
                        tvMoney.setText(R.string.select_money);
                        tvMoney.setTextColor(getResCoclor(R.color.black_40));
                        ivMoney.setImageResource(R.drawable.select_screen);
                        typeChange2 = true;
                    } else {
                        initMoneyInterval(moneyInterval);
                    }
                } else {
                    if (getString(R.string.text_custom_price).equals(money)) {
                        initMoneyInterval(moneyInterval);
                    } else {
                        for (int i = 0; i < mListPrice.size(); i++) {
                            if (money.equals(mListPrice.get(i).getDisplayNOWithEqual())) {
                                String displayName = mListPrice.get(i).getDisplayName();
                                String moneyText = displayName;
                                if (moneyText.length() > 3) {
                                    moneyText = moneyText.substring(0, 3) + "...";
                                }

                                tvMoney.setText(moneyText);
                                tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                                ivMoney.setImageResource(R.drawable.search_title_img);
                                typeChange2 = false;
                                break;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(houseTypeName)) {
                    tvHouseType.setText(getString(R.string.hu_xing));
                    tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    typeChange3 = true;
                } else {
                    // The "no limit" house type (R.string.bu_xian) counts as no value.
                    if (getString(R.string.bu_xian).equals(houseTypeName)) {
                        tvHouseType.setText(getString(R.string.hu_xing));
                        tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                        ivHouseType.setImageResource(R.drawable.select_screen);
                        typeChange3 = true;
                    } else {
                        String houseName = houseTypeName;
                        if (houseName.length() > 3) {
                            houseName = houseName.substring(0, 3) + "...";
                        }
                        tvHouseType.setText(houseName);
                        tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                        ivHouseType.setImageResource(R.drawable.search_title_img);
                        typeChange3 = false;
                    }

                }
                // The More tab turns red when any of its seven fields has a value. moreNew is
                // always empty here.
                if (TextUtils.isEmpty(moreArea) && TextUtils.isEmpty(moreNormal) && TextUtils.isEmpty(moreTag) && TextUtils.isEmpty(moreNew)
                        && TextUtils.isEmpty(moreAge) && TextUtils.isEmpty(moreFloor) && TextUtils.isEmpty(areaInterval)) {
                    tvMore.setTextColor(getResCoclor(R.color.black_40));
                    ivMore.setImageResource(R.drawable.select_screen);
                    typeChange4 = true;
                } else {
                    tvMore.setTextColor(getResCoclor(R.color.tab_red));
                    ivMore.setImageResource(R.drawable.search_title_img);
                    typeChange4 = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns "min,max" into the tab text. For example, "100,200" becomes "100-200" plus the wanyuan
     * unit, then is cut to "100...". Without a comma, money[1] throws, and setTabsValue's catch
     * handles it.
     */
    private void initMoneyInterval(String moneyInterval) {
        String[] money = moneyInterval.split(",");
        String money1 = money[0] + "-" + money[1] + getString(R.string.wanyuan);
        String moneyText = money1;
        if (moneyText.length() > 3) {
            moneyText = moneyText.substring(0, 3) + "...";
        }

        tvMoney.setText(moneyText);
        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
        ivMoney.setImageResource(R.drawable.search_title_img);
        typeChange2 = false;
    }

    /**
     * mBaiduMap.clear removes every overlay, including the rail and the location marker. The
     * location marker is added back, and all marker maps are emptied so later responses add their
     * markers again.
     */
    void clearMap() {
        mBaiduMap.clear();
        setLocationIcon(myLatitude, myLongitude);
        add_mark_01.clear();
        add_mark_02.clear();
        add_mark_03.clear();
        add_mark_03_garden.clear();
    }

    /**
     * Removes only region markers, leaving other tiers and the location marker on the map.
     */
    void clearAddMarker01() {// 清除为一的覆盖物
        for (Map.Entry<String, Marker> entry : add_mark_01.entrySet()) {
            entry.getValue().remove();
        }
        add_mark_01.clear();
    }

    void clearAddMarker02() {// 清除为二的覆盖物
        for (Map.Entry<String, Marker> entry : add_mark_02.entrySet()) {
            entry.getValue().remove();
        }
        add_mark_02.clear();
    }

    /**
     * Also clears the community data map, so a later tap cannot find data for a marker that was
     * removed.
     */
    void clearAddMarker03() {// 清除为三的覆盖物
        for (Map.Entry<String, Marker> entry : add_mark_03.entrySet()) {
            entry.getValue().remove();
        }
        add_mark_03.clear();
        add_mark_03_garden.clear();
    }


    /**
     * Runs only while the FINISH gate is open. When the last fix failed, it goes through dialog1;
     * otherwise it opens the address panel directly.
     */
    private void areaClickOp() {
        if (Constants.FINISH) {
            Constants.FINISH = false;
            hideGarden();
            if (nearFlags == 2) {
                mapOrAddress = 0;
                dialog1();
            } else {
                showAddress();
            }
        }
    }

    // 地图范围参数
    private String xb;
    private String xe;
    private String yb;
    private String ye;
    /**
     * Region number sent to the circle request. It is set from a region marker title, from a
     * reverse geocode lookup, and cleared by cencleParameter.
     */
    private String circleParameter;


    /**
     * Chooses the tier from the zoom after the map has moved. For example, 11.5 loads regions, 13
     * clears the other tiers and reverse geocodes the centre to load circles, and 14.5 loads
     * communities in the new bounds.
     */
    private void baidumapchange(MapStatus ms) {

        if (APIClient.confirmDao != null) {
            confirmModel = APIClient.confirmDao.getConfirmDao();
        }

        if (ms.zoom <= zoomLevel01) {// 显示区域
            setRating01Point();
        } else if (ms.zoom > zoomLevel01 && ms.zoom < zoomLevel02) {// 显示板块
            clearAddMarker01();
            clearAddMarker03();
            rating = 2;
            // Circles load only if the reverse geocode names the R.string.beijing city and the
            // region is found. Otherwise the circle tier stays empty.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ms.target)); // 把经纬度转换为地址
        } else {// 显示小区
            clearAddMarker01();
            clearAddMarker02();
            rating = 3;
            xb = ms.bound.southwest.longitude + "";
            yb = ms.bound.southwest.latitude + "";
            xe = ms.bound.northeast.longitude + "";
            ye = ms.bound.northeast.latitude + "";
            if (confirmModel != null && !TextUtils.isEmpty(confirmModel.getAddressCenter())) {
                String name = confirmModel.getAddressCenter().split("=")[0];
                "R".equals(name);
            }
            getHouseSecondGarden(3);
        }
    }

    /**
     * Clears the circle and community markers and loads regions. Region markers already shown
     * stay, because their keys are still in add_mark_01.
     */
    private void setRating01Point() {
        clearAddMarker02();
        clearAddMarker03();
        rating = 1;
        getHouseSecondRegion(1);
    }


    /**
     * Set by LookHouseEvent state 3. The next city-check success reads it once to apply the need
     * or default sort, then clears it.
     */
    boolean isChanged = false;

    /**
     * 我要地图查看
     */
    private void lookMap() {
        lvLookHouse.setVisibility(View.GONE);
        isShowMap = 1;
        look_iv_map.setImageResource(R.drawable.map_listing);
        look_tab_map.setVisibility(View.VISIBLE);
        look_tv_map.setText(getString(R.string.select_map_list));
        destroyGeoCoders();
        mapSelectRequest(false, false);
        isFirstKnowDraw();
    }

    /**
     * Destroys every region geocoder in geoList and empties the list. A null or empty list is
     * left as it is.
     */
    private void destroyGeoCoders() {
        if (!ListUtil.isEmpty(geoList)) {
            for (GeoCoder g : geoList) {
                g.destroy();
            }
            geoList.clear();
        }
    }

    private void isFirstKnowDraw() {

    }

    /**
     * 区域选择操作标识与附近定位状态
     */
    private int mapOrAddress = -1;
    /**
     * 0 before any fix, 1 when the fix is in the current city, 2 when the fix or permission
     * failed, 3 when the fix is in another city. It is passed to the address panel and decides
     * whether dialog1 is shown.
     */
    private int nearFlags = 0;

    /**
     * 定位失败时是否提示打开位置服务
     */
    private boolean mNeedShowGPSDialogForMap = false;
    /**
     * Set by permission results that request a fix themselves, so the resume that follows the
     * permission dialog does not request another. The location listener clears it.
     */
    private boolean mInterceptLocation = false;
    private static final int MODE_REQUEST = 0;
    private static final int MODE_PROCECC = 1;
    private static final int MODE_FINISH = 2;
    /**
     * Action left waiting for the next fix. MODE_PROCECC is set when permission 112 is granted,
     * MODE_FINISH by dialog1's settings button or the 112 denial tip's right button.
     */
    private int mActionType = MODE_REQUEST;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 104:
                if (EasyPermission.isPermissionGranted(grantResults)) {
                    mInterceptLocation = true;
                    mNeedShowGPSDialogForMap = true;
                    // The GPS prompt is armed before the request, so a failed fix on the map shows
                    // it.
                    requestLoc();
                } else {
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void right() {
                            mInterceptLocation = true;
                            mNeedShowGPSDialogForMap = true;
                        }

                        @Override
                        public void left() {
                        }
                    }, getActivity(), context.getString(R.string.loc_permission), permissions);
                }
                break;
            case 112:
                if (EasyPermission.isPermissionGranted(grantResults)) {
                    mInterceptLocation = true;
                    requestLoc();
                    // MODE_PROCECC makes the next fix run areaClickOp again, now with nearFlags
                    // set by that fix.
                    mActionType = MODE_PROCECC;
                } else {
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {
                            // Left button: location is marked failed and the area flow runs again.
                            // dialog1 then finds no permission and opens the address panel
                            // directly.
                            nearFlags = 2;
                            areaClickOp();
                        }

                        @Override
                        public void right() {
                            mapOrAddress = 0;
                            mActionType = MODE_FINISH;
                        }
                    }, getActivity(), context.getString(R.string.loc_permission), permissions);
                }
                break;
        }

    }

    /**
     * One-shot prompt for map mode. The flag is cleared first, so it shows at most once per
     * arming. It does nothing in list mode, without location permission, or when the last fix did
     * not fail.
     */
    private void openGpsDialogForMap() {
        if (!mNeedShowGPSDialogForMap) {
            return;
        }
        mNeedShowGPSDialogForMap = false;
        if (isShowMap == 0) {
            return;
        }
        if (!EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM)) {
            return;
        }
        if (nearFlags != 2) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.tip_open_location_service_title));
        builder.setMessage(getString(R.string.tip_open_location_service_content));
        builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openGPS(context);
            }
        });
        builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling keeps nearFlags at 2, so a later attempt can arm the prompt again.
                nearFlags = 2;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings screen (request 0) resets isSuccess to true, so the
        // following requests no longer report a failed fix.
        if (requestCode == 0) {
            isSuccess = true;
        }
    }

    private void setSelectContent() {

    }
}

/*
 * Shows second-hand houses (index 0) or villas (index 1) either as a paged list or as markers on a
 * Baidu map, with four filter tabs above them for address, price, house type and more. doItFirst
 * turns intent extras into a SelectConfirmFXModel and stores it through SelectConfirmFXDao.
 * setTabsValue and mapSelectRequest read that record back, and EventBus events from the filter
 * views trigger reloads. The list path runs getScoreType, then initData, then getHouseSecondScore
 * or getHouseVillScore, and falls back to a response cached in LookHouseFXDao when offline. The
 * map path switches between rating 1 (district markers from getHouseSecondRegion) and rating 2
 * (community markers inside the visible bounds or a drawn shape), driven by zoom changes, marker
 * taps, geocoding and location results.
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
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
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
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.adapter.FXLookHouseAdapter;
import com.galveto.maitian.adapter.FXLookHouseScoreSecondAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseScoreVillAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.base.LoadingView;
import com.galveto.maitian.bean.Fx_MtHotReMapBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.SelectAddressFXBean;
import com.galveto.maitian.bean.SelectHouseTypeFXBean;
import com.galveto.maitian.bean.SelectMoneyFXBean;
import com.galveto.maitian.bean.SelectMoreFXBean;
import com.galveto.maitian.bean.SelectVillaHouseTypeBean;
import com.galveto.maitian.dao.LookHouseFXDao;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.SelectedDao;
import com.galveto.maitian.dao.model.LookHouseFXModel;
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
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.view.MyListView;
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
 * 描　述：  二手房／别墅
 */
public class LookHouseSecAndVillFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener,
        MyListView.OnLoadMoreListener {

    public static boolean changeVilla = false;
    public static boolean showDialog = true;
    /**
     * Cached root view. onCreateView detaches and returns it instead of inflating again, so when
     * the view is rebuilt the screen keeps the widgets and state that are already held in the
     * fields.
     */
    private View mView = null;
    //首次进入
    private boolean isFirst = true;
    /**
     * Set by getScoreType only when the demand-city response carries data while this tab is
     * active. The sort dialog reads them to enable the demand sort item and to choose between its
     * add and alter labels.
     */
    private boolean isSecond = false;
    private boolean isVilla = false;

    //地址 均价 户型 更多 列表-添加
    private LinearLayout look_select_tab;

    /**
     * Replaces the list adapter when a first page is empty or nothing is cached. The value passed
     * to setIndex tells the cases apart: index + 1 for an empty second-hand result, index for an
     * empty villa result, and 5 when no cached response exists.
     */
    private ListNullGoCounselorAdapter mListNullAdapter;
    private ImageView ivAddress, ivMoney, ivHouseType, ivMore;
    private TextView tvAddress, tvMoney, tvHouseType, tvMore;

    //地图
    private RelativeLayout look_tab_map;
    private ImageView look_iv_map;
    private TextView look_tv_map;

    /**
     * The DAO stores the raw body of the first non-empty first page for each tab. setNullView
     * parses that body again when the network is down, so the list still shows the last known
     * houses.
     */
    private LookHouseFXDao lookhouseDao;
    private LookHouseFXModel lookHouseModel;

    //地图
    private LinearLayout look_map;

    //列表(二手房与别墅字段)
    private MyListView lvLookHouse;
    /**
     * Only the adapter that matches the tab chosen at creation is built in initListView. The other
     * one stays null for the life of the view.
     */
    private FXLookHouseAdapter mLookAdapter;
    private LookHouseScoreVillAdapter mLookVillaAdapter;
    /**
     * These lists are replaced on page 1 and appended on later pages, and they are the same
     * objects the adapters receive through setList. Item clicks index into them with position - 1.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mHouseSecondList;
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mVillaList;

    //存储“选中”的房源code码
    private SelectedDao selectedDao;
    /**
     * Codes of houses opened from the list, appended one after another. After each click the grown
     * string is passed to the active adapter. It is read from SelectedDao right after initView
     * clears that table.
     */
    private String houseCodes;

    protected int sumSecond;
    protected int sumVilla;

    //当前显示
    private int index = 0;
    //访问第2页 二手房
    private int pageSecond = 1;
    //区 商圈 model 存 fz
    SelectConfirmFXModel fz_model;
    //区 商圈 model 存 xm
    SelectConfirmFXModel xm_model;
    //入口类型
    private int entry = -1;
    //访问第2页 别墅
    private int pageVill = 1;
    //请求条件 二手房
    private String rankSecond = "";
    //请求条件 别墅
    private String rankVilla = "";
    //点击列表弹出对话框标记 二手房
    private int selectHouseRedId = 1;
    //点击列表弹出对话框标记 别墅
    private int selectVillaRedId = 1;
    //1-需求城市为当前城市 0-否
    private int type = 0;
    /**
     * Created lazily by whichever of doItFirst, setTabsValue or clearNearDao runs first. It holds
     * one filter record whose fields come in pairs: plain getters for tab 0 and getters with a
     * Villa suffix for tab 1.
     */
    private SelectConfirmFXDao confirmDao;

    /**
     * Dictionary lookups for the current city code. doItFirst may create this early to resolve
     * house-type names, and onActivityCreated then replaces it with a new instance.
     */
    SelectSecondFXDao addressDao;
    //地址类
    private SelectAddressFXBean mAddressBean;

    BaiduMap mBaiduMap = null;
    TextureMapView mMapView = null;
    /**
     * Used when a filter names a district or business circle that has no stored coordinates. Its
     * result listener moves the map and then picks between the rating 1 and rating 2 loads.
     */
    GeoCoder mSearch;

    // 定位相关
    public double myLongitude = -1;
    /**
     * These coordinates stay at -1 until the first location callback. The list requests pass them
     * as they are, so a list load that runs before any fix sends -1 for both values.
     */
    public double myLatitude = -1;
    /**
     * The same listener instance is registered in initBaiduMap and unregistered in onDestroy.
     */
    MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    /**
     * Set only when a location fix succeeds. map_findMe refuses to recenter while it is null.
     */
    private LatLng lat_current;

    /**
     * The sort button. It is hidden whenever a loaded list is empty and shown otherwise. It also
     * anchors the one-time hint windows shown by isFirstKnow and by the map toggle.
     */
    public static ImageView ivSort;

    //画圈
    private boolean isDraw = false;
    /**
     * pathView captures the shape the user draws. Its result callback stores the closed path here,
     * setMapRail renders it onto the map, and getContanisAddress filters community points against
     * it.
     */
    private PathView pathView;
    private Path path;
    private ImageView map_draw, map_findMe, map_cencle;

    //是否是地图页 0为列表 1为地图
    private int isShowMap = 0;
    //地图级别 区域、商圈、板块
    private int rating = 1;

    //地图（新 一级level小 二级level大）
    float zoomLevelRating1 = 14f;
    float zoomLevelRating2 = 17f;
    /**
     * Threshold between the two marker levels. At or above it the map shows communities (rating
     * 2), and below it districts (rating 1). For example, zoom 17.0 is below 17.031603, so it
     * stays at district level even though it is above zoomLevelRating2.
     */
    float zoomLevelRating2_start = 17.031603f;

    //数据 区域商圈
    HashMap<String, Fx_MtHotReMapBean> add_maps = new HashMap<>();
    //数据 大区域
    HashMap<String, FxDictHousingResponse.FxDictBean> add_maps_one = new HashMap<>();
    HashMap<String, Fx_MtHotReMapBean> data_maps = new HashMap<>();

    /**
     * One reused TextView per marker kind. Each marker's bitmap is a snapshot taken by fromView
     * right after setText, so the same view can produce every label in turn.
     */
    private TextView btnMap;
    private TextView btnMapRat02;
    // UI相关
    private UiSettings mUiSettings;

    //判断地图是否可以请求接口
    boolean isCanRequest = true;
    //缩放等级对应的 域id以及套多少条信息
    String dicId = "0";
    /**
     * dicId and dicNumber are the first two comma-separated fields of a tapped district marker's
     * title. dicId is sent with every visible-bounds community request and is reset to "0" when
     * drawing starts.
     */
    int dicNumber = 0;
    //是否第一次进入
    boolean isFirstBaidu = true;

    //地图模式（地图、区域、商圈）
    List<ListRegionBean> mRefionList;
    List<ListNearBean> mListNear;
    /**
     * setTabsValue resolves the stored price key against this list to show the price name on the
     * money tab.
     */
    List<ListPriceBean> mListPrice;


    /**
     * The filter tab (1 to 4) whose arrow was last painted open. selectedFinish restores that
     * tab's idle look before it records the newly opened one.
     */
    private int selected = 0;
    /**
     * True means the matching tab has no active filter, so selectedFinish resets it to grey text
     * and the idle icon. False keeps the red text and only swaps the arrow back. setTabsValue
     * keeps these flags in step with the stored filter.
     */
    boolean typeChange1 = true;
    boolean typeChange2 = true;
    boolean typeChange3 = true;
    boolean typeChange4 = true;

    /**
     * The drop-down filter view shared by all four tabs. Its listener reports which tab it opened,
     * and 0 or any other value means all tabs should be repainted.
     */
    SelectListView mSelectListView;

    private TextView sortAreaLowTall, sortAreaTallLow, sortPriceTallLow, sortPriceLowTall;
    private TextView sortMoneyTallLow, sortMoneyLowTall;
    private TextView sortNeed,sortNew;
    private TextView sortMoRen;
    private RelativeLayout sort_need;
    /**
     * Built once by showSelectDialog and reused. Its item colours are reset and recoloured on
     * every show.
     */
    private Dialog selectDialog;
    //定位状态 1 在当前城市 2 定位失败 3 不在当前城市
    private int nearFlags = 0;

    //是否显示定位图标
    boolean isShowMylocation = true;
    //是否是最大层级
    boolean isBigLevel = false;
    //点击地址 0 还是地图模式 1（未开启定位模式）
    private int mapOrAddress = -1;
    //判断是否是修改地址
    boolean isChangeGeo = false;
    //清除内存用
    int max_garden_size = 70;

    //默认缩放等级
    float initZoom = 13.170899f;

    //地图标志 拿去绘制小区布局
    static View look_garden_view;
    /**
     * Static together with look_garden_view because the static hideGardenList needs them. They
     * hold the slide-up community panel and the view whose click closes it.
     */
    static RelativeLayout rl_garden_view;
    /**
     * The panel adapters are separate from the list adapters. getMapCommunityDetail installs the
     * one that matches index on page 1.
     */
    FXLookHouseScoreSecondAdapter gardenHouseAdapter;
    LookHouseScoreVillAdapter gardenVillAdapter;
    private ImageView gardenImg;
    private TextView gardenName, gardenSum, gardenZaiShow;
    /**
     * The community panel's list. A header with the community picture and name is added above it
     * once, on the first community marker tap.
     */
    MyListView gardenLv;
    List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mGardenHouseList;
    private View headviewGarden;
    /**
     * Community of the last tapped marker. The panel's load-more listener and the header click
     * both reuse it.
     */
    String gardenId;
    /**
     * Set only by entry 243. onActivityCreated then requests location permission with code 104 and
     * arms the GPS dialog flag.
     */
    private boolean mIsFormMap = false;
    /**
     * 是否需要显示GPS弹窗
     */
    private boolean mNeedShowGPSDialogForMap = false;
    /**
     * When true, the next onResume skips requestLoc once and clears the flag. It is raised after a
     * permission result has already started a location request, so the resume that follows the
     * system dialog does not ask a second time.
     */
    private boolean mInterceptLocation = false;
    /**   0 无操作  1 定位后处理地址点击  2 定位后显示地址选择   */
    private int mActionType = 0;


    /**
     * Reads the entry code once and then removes it from the intent, so a later rebuild of the
     * view sees -1. Entry 242 sets index to 1 before doItFirst runs. This order matters because
     * doItFirst writes either the plain fields or the Villa fields, depending on index.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		entry = getActivity().getIntent().getIntExtra("arg_entry", -1);
		getActivity().getIntent().removeExtra("arg_entry");

		if (entry == 242) {
			index = 1;
		}

		doItFirst();
		// On a second creation the cached view is first removed from its old parent. A view that
		// still has a parent cannot be attached again.
		if (mView != null) {
			((ViewGroup)mView.getParent()).removeView(mView);
			return mView;
		}
		mView = inflater.inflate(R.layout.frg_look_house_sec_vill,
				topContentView);
		return mView;
	}

    /**
     * Turns the SIFTING_BOUTIQUE extra, a list of KEY=value tokens joined by &, into one
     * SelectConfirmFXModel and saves it. When the extra is absent or empty, the stored filter is
     * deleted instead, so the screen starts without filters.
     */
    private void doItFirst() {
        String selectStr = context.getIntent().getStringExtra("SIFTING_BOUTIQUE");
        //如果不为空 插入数据进去 则走重新获得的逻辑
        if (!TextUtils.isEmpty(selectStr)) {
            SelectConfirmFXModel selectModel = new SelectConfirmFXModel();
            // Removing the & in front of SE= and AE= glues each upper bound onto its SB= or AB=
            // token, so the split below keeps each range in one piece. For example,
            // "SB=100&SE=200" becomes "SB=100SE=200".
            if (selectStr.contains("&SE=")) {
                selectStr = selectStr.replace("&SE=", "SE=");
            }
            if (selectStr.contains("&AE=")) {
                selectStr = selectStr.replace("&AE=", "AE=");
            }

            // Each token is then matched by the first key it contains.
            String[] lookStrs = selectStr.split("&");

            // The checks use contains and run in order, so a key that contains another key must be
            // tested first. NEAR= is checked before R=, DT= before T=, and AB= before both B= and
            // A=. A token that matches no key is dropped silently.
            if (index == 0) {
                for (String str : lookStrs
                        ) {
                    if (str.contains("D=")) {
                        selectModel.setAddressRight(str);
                    } else if (str.contains("ZX=")) {
                        selectModel.setMoreLevel(str);
                    } else if (str.contains("NEAR=")) {
                        // Choosing nearby or a region clears the right column and its name, so a
                        // business circle from an earlier choice cannot stay active next to the
                        // new left-column choice.
                        selectModel.setAddressLeft(context.getResources().getString(R.string.fujin));
                        selectModel.setAddressCenter(str);
                        selectModel.setAddressRight("");
                        selectModel.setRightName("");
                    } else if (str.contains("R=")) {
                        selectModel.setAddressLeft(context.getResources().getString(R.string.quyu));
                        selectModel.setAddressRight("");
                        selectModel.setRightName("");
                        selectModel.setAddressCenter(str);
                    } else if (str.contains("C=")) {
                        selectModel.setAddressRight(str);
                    } else if (str.contains("S=")) {
                        selectModel.setMoney(str);
                    } else if (str.contains("H=")) {
                        // The house-type list is scanned for the entry whose key-with-equals
                        // equals the whole token. For example, "H=2" matches an entry whose
                        // getDisplayNOWithEqual is "H=2". With no match, only the raw token is
                        // stored and the display name stays unset.
                        if (addressDao == null) {
                            addressDao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
                        }
                        List<ListHouseTypeBean> houseTypeList = addressDao.getHouseTypeListBean();
                        for (ListHouseTypeBean beans : houseTypeList
                                ) {
                            if (str.equals(beans.getDisplayNOWithEqual())) {
                                selectModel.setHouseTypeName(beans.getDisplayName());
                            }
                        }
                        selectModel.setHouseType(str);
                    } else if (str.contains("O=")) {
                        selectModel.setMoreNormal(str);
                    } else if (str.contains("AG=")) {
                        //忽略
                    } else if (str.contains("L=")) {
                        selectModel.setMoreNormal(str);

                    } else if (str.contains("Y=")) {
                        //忽略
                    } else if (str.contains("SB=")) {
                        // This relies on the SE= part having been folded into this token above.
                        // moneyStr[0] holds "SB=" plus the lower bound, and moneyStr[1] holds the
                        // upper bound. A token without the SE= part is ignored.
                        String[] moneyStr = str.split("SE=");
                        if (moneyStr != null && moneyStr.length >= 2 && !TextUtils.isEmpty(moneyStr[0])) {
                            selectModel.setMoneyInterval(moneyStr[0].replace("SB=", "") + "," + moneyStr[1]);
                            selectModel.setMoney("自定义价格");
                        }
                    } else if (str.contains("J=")) {
                        selectModel.setMoreTime(str);

                    } else if (str.contains("DT=")) {
                        //电梯
                        selectModel.setMoreLift(str);
                    } else if (str.contains("AB=")) {
                        // Same split as the price range. "AB=50AE=90" gives "50,90". A token
                        // without an AE= part splits into one element and is dropped.
                        String[] areaStr = str.split("AE=");
                        if (areaStr != null && areaStr.length >= 2 && !TextUtils.isEmpty(areaStr[0])) {
                            selectModel.setMoreAreaInterval(areaStr[0].replace("AB=", "") + "," + areaStr[1]);
                        }
                    } else if (str.contains("B=")) {
                        selectModel.setAddressLeft(context.getResources().getString(R.string.ditie));
                        selectModel.setAddressCenter(str);
                        selectModel.setAddressRight("");
                        selectModel.setRightName("");
                    } else if (str.contains("A=")) {
                        selectModel.setMoreArea(str);
                    } else if (str.contains("T=")) {
                        //标签
                        if (str.contains(",")) {
                            // A tag list such as "T=1,2,3" is rewritten as "T=1,T=2,T=3", so each
                            // value carries its own key. A single value passes through unchanged.
                            String tag_street = str.replace("T=", "");
                            String[] arrT = tag_street.split(",");
                            for (int i = 0; i < arrT.length; i++) {
                                if (i == 0) {
                                    str = "T=" + arrT[0];
                                } else {
                                    str = str + ",T=" + arrT[i];
                                }
                            }
                        }
                        selectModel.setMoreTag(str);
                    }
                }
            } else {
                // The villa branch mirrors the one above but writes the Villa fields. It reads
                // house type from BS= and drops the keys this tab does not use.
                for (String str : lookStrs
                        ) {
                    if (str.contains("D=")) {
                        selectModel.setAddressRightVilla(str);
                    } else if (str.contains("ZX=")) {
                        selectModel.setMoreLevelVilla(str);
                    } else if (str.contains("NEAR=")) {
                        selectModel.setAddressLeftVilla(context.getResources().getString(R.string.fujin));
                        selectModel.setAddressCenterVilla(str);
                        selectModel.setAddressRightVilla("");
                        selectModel.setRightNameVilla("");
                    } else if (str.contains("R=")) {
                        selectModel.setAddressLeftVilla(context.getResources().getString(R.string.quyu));
                        selectModel.setAddressRightVilla("");
                        selectModel.setRightNameVilla("");
                        selectModel.setAddressCenterVilla(str);

                    } else if (str.contains("C=")) {
                        selectModel.setAddressRightVilla(str);

                    } else if (str.contains("BS=")) {
                        // BS= must be tested before S= because "BS=" contains "S=". The key is
                        // resolved against the villa house-type list, not the second-hand one.
                        if (addressDao == null) {
                            addressDao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
                        }
                        List<ListHouseTypeBean> houseTypeList = addressDao.getviallHouseTypeListBean();
                        for (ListHouseTypeBean beans : houseTypeList
                                ) {
                            if (str.equals(beans.getDisplayNOWithEqual())) {
                                selectModel.setHouseTypeNameVilla(beans.getDisplayName());
                            }
                        }
                        selectModel.setHouseTypeVilla(str);
                    } else if (str.contains("O=") || str.contains("AG=") || str.contains("L=") || str.contains("Y=")) {
                        //别墅不处理这些条件
                    } else if (str.contains("S=")) {
                        selectModel.setMoneyVilla(str);
                    } else if (str.contains("SB=")) {
                        String[] moneyStr = str.split("SE=");
                        if (moneyStr != null && moneyStr.length >= 2 && !TextUtils.isEmpty(moneyStr[0])) {
                            selectModel.setMoneyIntervalVilla(moneyStr[0].replace("SB=", "") + "," + moneyStr[1]);
                            selectModel.setMoneyVilla("自定义价格");
                        }
                    } else if (str.contains("J=") || str.contains("DT=")) {
                        //别墅不处理这些条件
                    } else if (str.contains("AB=")) {
                        String[] areaStr = str.split("AE=");
                        if (areaStr != null && areaStr.length >= 2 && !TextUtils.isEmpty(areaStr[0])) {
                            selectModel.setMoreAreaIntervalVilla(areaStr[0].replace("AB=", "") + "," + areaStr[1]);
                        }
                    } else if (str.contains("B=")) {
                        selectModel.setAddressLeftVilla(context.getResources().getString(R.string.ditie));
                        selectModel.setAddressCenterVilla(str);
                        selectModel.setAddressRightVilla("");
                        selectModel.setRightNameVilla("");
                    } else if (str.contains("A=")) {
                        selectModel.setMoreAreaVilla(str);
                    } else if (str.contains("T=")) {
                        //标签
                        if (str.contains(",")) {
                            String tag_street = str.replace("T=", "");
                            String[] arrT = tag_street.split(",");
                            for (int i = 0; i < arrT.length; i++) {
                                if (i == 0) {
                                    str = "T=" + arrT[0];
                                } else {
                                    str = str + ",T=" + arrT[i];
                                }
                            }
                        }
                        selectModel.setMoreTagVilla(str);

                    }
                }
            }

            // Created here because doItFirst runs from onCreateView, before onActivityCreated has
            // set up the other DAOs.
            if (confirmDao == null) {
                confirmDao = new SelectConfirmFXDao(context);
            }
            confirmDao.insertDao(selectModel);
        } else {
            // With no extra, the stored filter is cleared, so filters from an earlier visit do not
            // carry over into this one.
            new SelectConfirmFXDao(context).deletetDao();
        }

    }

    /**
     * Applies the entry code once the views, adapters and map exist. 241 and 242 set the title,
     * schedule the sort hint and start the list load through getScoreType for tab 0 or tab 1. 243
     * opens straight into map mode on tab 0. Any other code, including -1, starts no load from
     * here.
     */
    private void setEntry() {


        switch (entry) {
            case 241:
                getTitleText(getString(R.string.title_contact_left)).setTextSize(20);
                firstReminder();
                getScoreType();
                setTabsValue(0);
                break;
            case 242:
                getTitleText(getString(R.string.title_villa)).setTextSize(20);
                firstReminder();
                getScoreType();
                setTabsValue(1);
                break;
            case 243:
                getTitleText(getString(R.string.title_contact_left)).setTextSize(20);
                setTabsValue(0);

                //调用百度地图
                isShowMap = 1;
                mIsFormMap = true;
                look_iv_map.setImageResource(R.drawable.map_listing);
                look_tab_map.setVisibility(View.VISIBLE);
                look_tv_map.setText(getString(R.string.select_map_list));

                // rating is still 1 at this point, so district markers are requested immediately
                // instead of waiting for the first map status change.
                if (rating == 1) {
                    clearMapPoint();
                    isCanRequest = true;
                    getHouseSecondRegion();
                }
                isFirstDraw();
                break;
        }
    }

    //清除细点与大点
    void clearMapPoint() {
        // Removes every overlay and forgets the district ids, so displayInfoWindow can draw those
        // districts again. It then re-adds the my-location marker, because mBaiduMap.clear removed
        // it too. add_maps is not touched here, so callers that want community markers redrawn
        // clear it themselves.
        try {
            mBaiduMap.clear();
            add_maps_one.clear();
            setLocationIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the screen in a fixed order: EventBus, loading overlay, dictionary check, views,
     * list, map, then setEntry. setEntry needs the map widgets and adapters that the earlier steps
     * create.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        loadView();


        // The screen closes before any view setup if the dictionary response for the tab's city
        // code is missing: FZ_CODE for index 0 and XM_CODE for index 1.
        if (new SelectSecondFXDao(context, Constants.FZ_CODE).mResponse == null && index == 0) {
            finish();
            return;
        }

        // Same check as above for tab 1.
        if (new SelectSecondFXDao(context, Constants.XM_CODE).mResponse == null && index == 1) {
            finish();
            return;
        }


        // The region, nearby and price lists are read once. setTabsValue later resolves stored
        // filter keys against mRefionList and mListPrice.
        addressDao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        mRefionList = addressDao.getRegionListBean();
        mListNear = addressDao.getNearListBean();
        mListPrice = addressDao.getPriceListBean();

        initView();
        initListView();
        getLeftImg();
        initBaiduMap();
        setRightImgGone();
        getRightSeek().setOnClickListener(new View.OnClickListener() {

            // Takes snapshots of both stored filters, id 0 and id 1, before the search screen
            // opens. A later SelectEvent with select value 11 writes them back.
            @Override
            public void onClick(View v) {
                // 记录原始数据
                fz_model = new SelectConfirmFXDao(context)
                        .getConfirmDaoById(0);
                xm_model = new SelectConfirmFXDao(context)
                        .getConfirmDaoById(1);
                startActivity(new Intent(context, FxHouseSeekActivity.class).putExtra("HOUSE_TYPE", index).putExtra("IS_SINGLE_SEARCH", false));
            }
        });
        mSelectListView = (SelectListView) findviewbyMyid(R.id.look_select_lv);
        // selectedFinish runs first, so the tab that was open before is reset before the tapped
        // one is painted open.
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
            @Override
            public void onClick(int index) {
                selectedFinish(index);
                switch (index) {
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
                        // The callback's index parameter shadows the field, which is why the
                        // default branch qualifies it to repaint from the tab that is actually
                        // shown.
                        setTabsValue(LookHouseSecAndVillFragment.this.index);
                        break;
                }
            }
        });

        mListNullAdapter = new ListNullGoCounselorAdapter(context);
        //从数据库获得
        lookhouseDao = new LookHouseFXDao(context);
        // If no cached row exists yet, a fresh model is used, so the first successful load can
        // fill it and save it.
        lookHouseModel = lookhouseDao.getLookHouseModel();
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseFXModel();
            setSelectContent();
        }
        // An index argument of 1 is consumed by clearing all arguments. Nothing else in this
        // method reads it.
        if (getArguments() != null) {
            int testIndex = getArguments().getInt("index");
            if (testIndex == 1) {
                getArguments().clear();

            }
        }
        // Rows in the community panel open the house detail, passing the current tab as the
        // isVilla extra.
        gardenLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("stageId", ((HouseSecondScoreFXResponse.Data.ListHouseSecond) parent.getAdapter().getItem(position)).getHouseCode());
                intent.putExtra("house_pic", ((HouseSecondScoreFXResponse.Data.ListHouseSecond) parent.getAdapter().getItem(position)).getTopImg());
                intent.putExtra("isVilla", "" + index);
                intent.setClass(context, FX_HouseInfoSecondActivity.class);
                startActivity(intent);
            }
        });
        setEntry();
        // When permission code 104 is granted at once, the GPS flag is armed, so
        // openGpsDialogForMap can prompt after the next failed fix.
        if (mIsFormMap && EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM)) {
            mNeedShowGPSDialogForMap = true;
        }
    }



    /**
     * Restores the previously opened tab when a different tab opens. Passing 0, or the tab that is
     * already recorded, changes nothing. For example, with selected 2 and i 3, the money tab is
     * reset according to typeChange2, and selected becomes 3.
     */
    private void selectedFinish(int i) {
        if (i == 0 || i == selected)
            return;
        switch (selected) {
            case 1:
                if (typeChange1){
                    ivAddress.setImageResource(R.drawable.select_screen);
                    tvAddress.setTextColor(getResCoclor(R.color.black_40));
                }else {
                    ivAddress.setImageResource(R.drawable.search_title_img);
                }
                break;
            case 2:
                if (typeChange2){
                    ivMoney.setImageResource(R.drawable.select_screen);
                    tvMoney.setTextColor(getResCoclor(R.color.black_40));
                }else {
                    ivMoney.setImageResource(R.drawable.search_title_img);
                }
                break;
            case 3:
                if (typeChange3){
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                }else {
                    ivHouseType.setImageResource(R.drawable.search_title_img);
                }
                break;
            case 4:
                if (typeChange4){
                    ivMore.setImageResource(R.drawable.select_screen);
                    tvMore.setTextColor(getResCoclor(R.color.black_40));
                }else {
                    ivMore.setImageResource(R.drawable.search_title_img);
                }
                break;
        }
        selected = i;
    }

    /**
     * Creates the map, its status, marker and draw listeners, the geocoder and the location
     * client. It relies on initView having already found pathView and the other map widgets.
     */
    void initBaiduMap() {
        //百度地图
        mMapView = (TextureMapView) findviewbyMyid(R.id.bmapView);
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();
        // Zoom is limited to the range 10.17 to 20. The status listener below also pushes any zoom
        // under 10 back to 10.
        mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);

        // The Handler is created on the calling thread, so the marker decisions are posted there
        // and run after the status callback has returned.
        final Handler handler = new Handler();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus status) {
                //设置缩放级别
                handler.post(new Runnable() {
                    public void run() {
                        // While drawing, map moves never trigger loads. Only the drawn path drives
                        // requests.
                        if (isDraw) return;
                        if (status.zoom < 10) {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
                            return;
                        }

                        // At rating 1, crossing the threshold upward switches to community
                        // markers. Otherwise districts are fetched only when none are drawn, so
                        // panning at district level does not fetch again. At rating 2,
                        // isCanRequest gates both a refresh of the visible communities and the
                        // fall back to districts. For example, zooming from 16 to 17.5 at rating 1
                        // clears the map and requests rating 2 data.
                        switch (rating) {
                            case 1:
                                if (status.zoom >= zoomLevelRating2_start) {
                                    clearMapPoint();
                                    isCanRequest = true;
                                    rating = 2;
                                    requestDataRat2();
                                }else if(add_maps_one.size()>0){

                                }else {
                                    clearMapPoint();
                                    add_maps.clear();
                                    getHouseSecondRegion();
                                }
                                break;
                            case 2:
                                //判断如果可以 且当前地图等级大于大点等级 执行请求数据
                                if (isCanRequest && status.zoom >= zoomLevelRating2_start) {
                                    requestDataRat2();
                                }
                                //如果还可以请求 地图等级却小于大点等级
                                else if (isCanRequest && status.zoom < zoomLevelRating2_start) {
                                    rating = 1;
                                    clearMapPoint();
                                    add_maps.clear();
                                    getHouseSecondRegion();
                                }
                                break;
                        }
                    }
                });
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The my-location marker is titled "index", and returning false leaves its tap to
                // the map's default handling.
                if (marker.getTitle().equals("index")) return false;
                Fx_MtHotReMapBean garden;
                switch (rating) {
                    //地图请求规则
                    //等级1 大圈 以点击的小区域为中心 放大到等级.
                    case 1:
                        // District titles are "dictId,count,rPointX,rPointY", as built in
                        // displayInfoWindow(bean). The tap sets dicId, switches to rating 2, zooms
                        // to the threshold on the R point, and lets mHandler load the communities
                        // two seconds later.
                        try {
                            String[] dicIdStr = marker.getTitle().split(",");
                            dicId = dicIdStr[0];
                            dicNumber = Integer.parseInt(dicIdStr[1]);
                            clearMapPoint();
                            isCanRequest = true;
                            rating = 2;
                            try {
                                LatLng ll = null;
                                // The R point is read only when the title has more than three
                                // fields. Y is latitude and X is longitude.
                                if (dicIdStr.length > 3) {
                                    ll = new LatLng(Double.parseDouble(dicIdStr[3]), Double.parseDouble(dicIdStr[2]));
                                }
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, zoomLevelRating2_start));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            requestDataRat2FromRat1();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    case 2:
                        // Community markers are titled with their community id, which is the key
                        // into add_maps. Taps while offline do nothing.
                        if (MyNetUtils.isConnected(context)) {
                            garden = add_maps.get(marker.getTitle());
                        } else {
                            return true;
                        }
                        if (garden == null || TextUtils.isEmpty(garden.getCommunityID()))
                            return true;
                        gardenId = garden.getCommunityID();
                        // The panel header is inflated and attached only once. It gets id 1 so
                        // that the list can be placed below it with RelativeLayout.BELOW.
                        if (headviewGarden == null) {
                            headviewGarden = inflater
                                    .inflate(
                                            R.layout.headview_map_garden_fx, null);
                            gardenImg = (ImageView) headviewGarden.findViewById(R.id.headview_map_garden_photo);
                            gardenName = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_name);
                            gardenSum = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_sum);
                            gardenZaiShow = (TextView) headviewGarden.findViewById(R.id.headview_map_garden_zaishou);
                            headviewGarden.setId(1);

                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                            rl_garden_view.addView(headviewGarden, lp);

                            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            lp2.addRule(RelativeLayout.BELOW, 1);

                            gardenLv.setLayoutParams(lp2);
                            headviewGarden.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("communityID", gardenId);
                                    intent.setClass(context, FX_CommunityInfoActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                        // page restarts at 1 for each tapped community, so getMapCommunityDetail
                        // replaces the list, fills the header and slides the panel in.
                        page = 1;
                        gardenLv.removeSpace();
                        getMapCommunityDetail(gardenId);
                        break;
                }
                return true;
            }
        });

        // When the user finishes a shape, it is pinned to the map as an overlay. The visible
        // communities are then requested and filtered to those inside the shape, and gestures are
        // turned back on, except overlooking.
        pathView.setOnResultListener(new PathView.OnResultListener() {
            @Override
            public void onClick(Path path, RectF rectf) {
                LookHouseSecAndVillFragment.this.path = path;
                setMapRail();
                requestDataRat2();
                pathView.setVisibility(View.GONE);
                mUiSettings.setAllGesturesEnabled(true);
                mUiSettings.setOverlookingGesturesEnabled(false);
            }
        });

        // 新建地理编码检索实例
        mSearch = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            // isChangeGeo separates two callers. True means a new address filter, so the map jumps
            // to the geocoded point at the current level's zoom before loading. False means the
            // map stays where it is, and the current zoom decides whether to switch levels first.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                try {
                    // A failed or empty geocode leaves the map and its markers unchanged.
                    if (result == null
                            || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    //如果在最小等级 去点击地址 定位到那边 然后去掉小点 并且使等级变为大点等级 然后请求数据 并且return掉
                    if (rating == 1) {
                        if (!isChangeGeo) {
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
                        //如果在大点模式 改变地址 或者移动地图 地图会走到这个
                        if (!isChangeGeo) {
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
                        // In draw mode the markers are cleared but nothing is reloaded, because
                        // the drawn shape drives loading.
                        if (isDraw) {
                            return;
                        }
                        requestDataRat2FromRat1();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });


        // If the current city code matches neither constant, the initial centre stays at 0,0.
        double longtitude = 0;
        double latitude = 0;
        //福州
        if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
            latitude = 26.087444;
            longtitude = 119.332886;
            //厦门
        } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
            latitude = 24.50088;
            longtitude = 118.088771;

        }

        LatLng center = new LatLng(latitude, longtitude);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
        // The centre and the zoom are applied as two separate updates. The second one keeps the
        // centre set by the first.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(initZoom).build()));
        //定位
        try {
            // 定位初始化
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            // The client asks for bd09ll coordinates, the Baidu map's own system, and for address
            // data, so the fix's city name can be compared with CITY_NAME_CURRENT.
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
    }

    /**
     * Renders the drawn path into a RailView the size of pathView and pins it as a ground overlay
     * at zIndex 4. The screen points (0,0) and (width, height + map_vertical) are projected to
     * coordinates and used as the overlay bounds, so the overlay covers the area the shape was
     * drawn on.
     */
    private void setMapRail() {
        try {
            RailView railView = new RailView(context);
            railView.setLayoutParams(new FrameLayout.LayoutParams(pathView.getWidth(), pathView.getHeight()));
            railView.setPadding(pathView.getWidth() / 2, pathView.getHeight() / 2, pathView.getWidth() / 2, pathView.getHeight() / 2);
            railView.set(path);
            railView.setTextSize(14);
            railView.setTextColor(getResCoclor(R.color.white));
            BitmapDescriptor bd = BitmapDescriptorFactory.fromView(railView);

            Point leftBottomPoint = new Point(0, 0);
            Point rightBottomPoint = new Point(pathView.getWidth(), pathView.getHeight() + getDimens(R.dimen.map_vertical));
            LatLng leftBottomLatLng = mBaiduMap.getProjection().fromScreenLocation(leftBottomPoint);
            LatLng rightBottomLatLng = mBaiduMap.getProjection().fromScreenLocation(rightBottomPoint);
            LatLngBounds latLngBounds = new LatLngBounds.Builder().include(rightBottomLatLng).include(leftBottomLatLng).build();
            GroundOverlayOptions oo = new GroundOverlayOptions().positionFromBounds(latLngBounds).image(bd).zIndex(4);
            mBaiduMap.addOverlay(oo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up every widget and registers this fragment as the click listener for the tabs, the
     * sort button, the map toggle and the map buttons. The viewed-house table is cleared before
     * houseCodes is read, so houseCodes comes from a table that was just emptied.
     */
    private void initView() {
        look_select_tab = (LinearLayout) findviewbyMyid(R.id.look_select_tab);
        //添加 地址 均价 户型 更多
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

        // Panel load-more reuses gardenId. page is advanced by each successful response.
        gardenLv.setCanLoadMore(true);
        gardenLv.setAutoLoadMore(true);
        gardenLv.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMapCommunityDetail(gardenId);
            }
        });

        // Both panel adapters are given index 6.
        gardenHouseAdapter = new FXLookHouseScoreSecondAdapter(context);
        gardenVillAdapter = new LookHouseScoreVillAdapter(context);
        gardenHouseAdapter.setIndex(6);
        gardenVillAdapter.setIndex(6);

        // The table is cleared before it is read, and initListView then passes the result to the
        // list adapter.
        selectedDao = new SelectedDao();
        selectedDao.deletetDao();
        houseCodes = selectedDao.getConfirmDao();
    }

    /**
     * Select value 1 means a filter was confirmed. On the map the markers are redrawn for the new
     * filter, and in the list page one is reloaded. Select value 11 restores the filter snapshots
     * taken before search opened. Both end by repainting the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {
        switch (event.getSelect()) {
            case 1:
                //判断是否是在地图
                if (isShowMap == 1) {
                    // While drawing, only an address change leaves draw mode. Any other filter
                    // change keeps the shape and reloads the communities inside it.
                    if (!isDraw || event.getType() == SelectEvent.TYEP_ADDRESS) {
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
                    } else {
                        // Draw mode with a filter other than address: the shape overlay is rebuilt
                        // with setMapRail, because clearMapPoint removed it.
                        clearMapPoint();
                        setMapRail();
                        add_maps.clear();
                        requestDataRat2();
                        mUiSettings.setAllGesturesEnabled(true);
                        mUiSettings.setOverlookingGesturesEnabled(false);
                    }
                } else {
                    if (event.getType() == SelectEvent.TYEP_ADDRESS) {
                        isChangeGeo = true;
                    } else {
                        isChangeGeo = false;
                    }
                    onRefresh();
                }
                setTabsValue(index);
                break;
            case 11:
                if (fz_model != null) {
                    new SelectConfirmFXDao(context).insertDao(fz_model, 0);
                    fz_model = null;
                }
                if (xm_model != null) {
                    new SelectConfirmFXDao(context).insertDao(xm_model, 1);
                    xm_model = null;
                }
                setTabsValue(index);
                break;
        }
    }

    /**
     * Chooses the map level from the current tab's stored filter. A business circle forces rating
     * 2 centred on its stored point, or geocodes the name when the point is missing. A district
     * alone gives rating 1, or rating 2 when the map is already zoomed in and the address did not
     * change. With no address, the current rating is reloaded.
     */
    private void mapSelectRequest(boolean isRedraw) {
        try {
            SelectConfirmFXModel model = new SelectConfirmFXDao(App.getContext()).getConfirmDao();
            clearMapPoint();
            add_maps.clear();
            String addressRight = "", rightName = "", cycleName = "";
            if (model != null) {
                if (index == 0) {
                    addressRight = model.getAddressRight();
                    rightName = model.getRightName();
                    cycleName = model.getCenterName();
                } else {
                    addressRight = model.getAddressRightVilla();
                    rightName = model.getRightNameVilla();
                    cycleName = model.getCenterNameVilla();
                }
            }
            // The geocode query joins the province, city, district and circle names into one
            // address string.
            String provice = Constants.FZ_STR_PROVINCE;
            String cityName = Constants.CITY_NAME_CURRENT;
            if (!TextUtils.isEmpty(addressRight)) {
                rating = 2;
                ListRegionBean.Cycle cycleBean = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT)
                        .getRegionCycleBeanByName(cycleName, rightName);

                //商圈坐标缺失时走地理编码
                if (cycleBean == null || TextUtils.isEmpty(cycleBean.getPRegionX()) || TextUtils.isEmpty(cycleBean.getPRegionY())) {
                    mSearch.geocode(new GeoCodeOption().city(Constants.CITY_NAME_CURRENT).address(provice + cityName + cycleName + rightName));
                    return;
                }

                try {
                    // Y is latitude and X is longitude. If parsing fails, the map stays where it
                    // is, but the rating 2 load is still scheduled.
                    LatLng ll = new LatLng(Double.parseDouble(cycleBean.getPRegionY()), Double.parseDouble(cycleBean.getPRegionX()));
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, zoomLevelRating2_start));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestDataRat2FromRat1();

            } else {
                if (!TextUtils.isEmpty(cycleName)) {
                    if (isDraw) {
                        mSearch.geocode(new GeoCodeOption().city(Constants.CITY_NAME_CURRENT).address(provice + cityName + cycleName));
                        return;
                    }

                    //在最小等级 去点击地址 定位到那边 然后去掉小点 并且使等级变为大点等级 然后请求数据 并且return掉
                    rating = 1;
                    try {
                        setTabsValue(index);
                        // After an address change, the map zooms to level 14 and centres on the
                        // district's stored point. The district is looked up by name with the
                        // character 区 removed.
                        if (isChangeGeo) {
                            isCanRequest = false;
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevelRating1).build()));
                            //将request的获得区域
                            ListRegionBean beanCycle = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT).getRegionBeanByName(cycleName.replace("区", ""));
                            if (beanCycle != null) {
                                LatLng ll = new LatLng(Double.parseDouble(beanCycle.getRegionY()), Double.parseDouble(beanCycle.getRegionX()));
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                            }
                        } else {
                            if (mBaiduMap.getMapStatus().zoom >= zoomLevelRating2_start) {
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

                    getHouseSecondRegion();

                } else if (rating == 1) {
                    getHouseSecondRegion();

                } else if (rating == 2) {
                    isCanRequest = true;
                    requestDataRat2();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 2 reloads page one of the current tab. State 3 closes the sort dialog and checks the
     * demand city again with isChanged set, so getScoreType resets the sort before loading.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LookHouseEvent event) {
        switch (event.getmBlackState()) {
            case 2:
                if (index == 0) {
                    pageSecond = 1;
                    getHouseSecondScore();
                } else {
                    pageVill = 1;
                    getHouseVillScore();
                }
                break;
            case 3:
                if (selectDialog != null && selectDialog.isShowing()) {
                    selectDialog.dismiss();
                }
                isChanged = true;
                getScoreType();
                break;
            default:
                break;
        }
        setTabsValue(index);
    }

    /**
     * Sets up the main list for pull-to-refresh and automatic load-more, with this fragment as
     * both listener.
     */
    private void initListView() {
        lvLookHouse = (MyListView) findviewbyMyid(R.id.look_house_sec_vill_list);
        lvLookHouse.setCanLoadMore(true);
        lvLookHouse.setAutoLoadMore(true);
        lvLookHouse.setCanRefresh(true);
        lvLookHouse.setOnLoadListener(this);
        lvLookHouse.setOnRefreshListener(this);
        // Only the adapter for the tab chosen at creation is built. The other stays null, so this
        // screen serves one tab for its whole life.
        if (index == 0) {
            mLookAdapter = new FXLookHouseAdapter(context);
            mLookAdapter.setHouseCodes(houseCodes);
            lvLookHouse.setAdapter(mLookAdapter);
        } else {
            mLookVillaAdapter = new LookHouseScoreVillAdapter(context);
            mLookVillaAdapter.setHouseCodes(houseCodes);
            lvLookHouse.setAdapter(mLookVillaAdapter);
        }
        lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("aaaaa", "点击了");
                if (index == 0) {
                    if (mHouseSecondList == null || mHouseSecondList.size() < 1)
                        return;

                    // Rows are offset by one, so position 1 maps to list element 0. A null element
                    // shows an error toast instead of opening the detail.
                    if (mHouseSecondList.get(position - 1) == null) {
                        showToast(getString(R.string.tip_housing_data_error));
                        return;
                    }

                    // The tapped code is appended to houseCodes, pushed to the adapter and saved
                    // through SelectedDao before and after the detail screen is started.
                    houseCodes += mHouseSecondList.get(position - 1).getHouseCode();
                    mLookAdapter.setHouseCodes(houseCodes);
                    Intent intent = new Intent();
                    intent.setClass(context, FX_HouseInfoSecondActivity.class);
                    intent.putExtra("stageId", mHouseSecondList.get(position - 1).getHouseCode());
                    intent.putExtra("house_pic", mHouseSecondList.get(position - 1).getTopImg());
                    intent.putExtra("isVilla", "" + index);
                    startActivity(intent);
                    SelectedModel selectedModel = new SelectedModel();
                    selectedModel.setHouseId(mHouseSecondList.get(position - 1).getHouseCode());
                    selectedDao.insertDao(selectedModel);

                } else {
                    if (mVillaList == null || mVillaList.size() < 1)
                        return;
                    // Villa rows need a non-empty room number id before they can open, while
                    // second-hand rows only need a non-null element. isVilla is always sent as "1"
                    // here.
                    if (TextUtils.isEmpty(mVillaList.get(position - 1).getRoomNumberID())) {
                        showToast(getString(R.string.tip_housing_data_error));
                        return;
                    }

                    houseCodes += mVillaList.get(
                            position - 1).getHouseCode();
                    mLookVillaAdapter.setHouseCodes(houseCodes);
                    Intent intent = new Intent();
                    intent.setClass(context, FX_HouseInfoSecondActivity.class);
                    intent.putExtra("stageId", mVillaList.get(position - 1).getHouseCode());
                    intent.putExtra("house_pic", mVillaList.get(position - 1).getTopImg());
                    intent.putExtra("isVilla", "1");
                    startActivity(intent);
                    SelectedModel selectedModel = new SelectedModel();
                    selectedModel.setHouseId(mVillaList.get(position - 1).getHouseCode());
                    selectedDao.insertDao(selectedModel);
                }
            }
        });
    }

    /**
     * Keeps getScoreType from overlapping itself. onFinish clears it after either outcome.
     */
    boolean isRequest = false;

    /**
     * Asks the server for the city of the user's buying demand and sets type to 1 when it equals
     * CITY_VALUE_CURRENT, otherwise 0. initData runs after both success and failure, so the list
     * always loads. When offline, the method goes straight to setNullView without loading.
     */
    public void getScoreType() {
        if (!MyNetUtils.isConnected(context, 0)) {
            setNullView();
            return;
        }
        if (isRequest) return;
        isRequest = true;
        APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(), MyPerference.getUserId(), "1"),
                new TextHttpResponseHandler() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isRequest = false;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String body) {
                        try {
                            Gson gson = new Gson();
                            FX_GetBuyHouseYouXiaoResponse youxiaoResponse = gson.fromJson(
                                    body, FX_GetBuyHouseYouXiaoResponse.class);
                            // A response without data leaves type, isChanged and the sort
                            // unchanged, but the list still loads.
                            if (youxiaoResponse.getData() != null) {
                                if (Constants.CITY_VALUE_CURRENT.equals(youxiaoResponse.getData().getCity())) {
                                    type = 1;
                                    // isChanged is consumed only here. After a demand change, a
                                    // matching city switches to the demand sort, and a different
                                    // city returns to the default sort.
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
                                if (index == 0) {
                                    isSecond = true;
                                    mLookAdapter.setNeedOrChange(true);
                                } else {
                                    isVilla = true;
                                    mLookVillaAdapter.setNeedOrChange(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        initData();

                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        initData();
                    }
                });
    }

    /**
     * One-shot flag raised by LookHouseEvent state 3 and cleared by getScoreType once it has
     * applied the sort change.
     */
    private boolean isChanged;

    /**
     * Switches the current tab to the demand sort "&OR=4", marks item 2 in the sort dialog and
     * restarts at page 1.
     */
    private void changSelected() {
        if (index == 0) {
            pageSecond = 1;
            rankSecond = "&OR=4";
            selectHouseRedId = 2;
            setSelectContent();
        } else {
            pageVill = 1;
            rankVilla = "&OR=4";
            selectVillaRedId = 2;
            setSelectContent();
        }
    }

    /**
     * Returns the current tab to the default sort with an empty rank, marks item 1 and restarts at
     * page 1.
     */
    private void changNoSelected() {
        if (index == 0) {
            rankSecond = "";
            pageSecond = 1;
            selectHouseRedId = 1;
        } else {
            rankVilla = "";
            pageVill = 1;
            selectVillaRedId = 1;
        }
    }

    /**
     * Loads the active tab with whatever page counter and rank are currently set.
     */
    public void initData() {
        if (index == 0) {
            getHouseSecondScore(); // 二手房数据加载
        } else {
            getHouseVillScore();// 别墅数据加载
        }

    }

    /**
     * Shared by both list loaders, so a second-hand request and a villa request never overlap.
     * Each handler's onFinish clears it.
     */
    boolean isRequestSecond = false;

    // 二手房列表
    public void getHouseSecondScore() {
        // Loads one page with rankSecond and pageSecond. Page 1 replaces the list, later pages
        // append. pageSecond advances while fewer rows are held than count and the page was not
        // empty. For example, with count 45 and 20 rows a page: after page 1, 20 < 45 so page 2;
        // after page 2, 40 < 45 so page 3; after page 3, 45 rows are held and load-more stops.
        if (!MyNetUtils.isConnected(context, 1)) {
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            setNullView();
            return;
        }
        if (isRequestSecond) return;
        isRequestSecond = true;
        // The coordinates are sent as held, so a load before the first fix carries -1 for both.
        APIClient.getHouseSecondFXScore_youke(context, rankSecond, pageSecond, type, myLongitude, myLatitude, isSuccess,
                new TextHttpResponseHandler() {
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
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        setNullView();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            HouseSecondScoreFXResponse response = new Gson().fromJson(arg2,
                                    HouseSecondScoreFXResponse.class);
                            if (response.isSuccess()) {
                                // The adapter is set again on page 1 because an earlier empty
                                // result may have put mListNullAdapter in its place.
                                if (pageSecond == 1) {
                                    lvLookHouse.setAdapter(mLookAdapter);
                                    mHouseSecondList = response.getData().getListHouseSecond();
                                    lvLookHouse.removeAllDataLoadView();
                                    lvLookHouse.setCanLoadMore(true);
                                    //首次获得的数据存入数据库 无网络时显示
                                    if (!ListUtil.isEmpty(mHouseSecondList) && isFirst) {
                                        lookHouseModel.setHouseIp(APIClient.lookHouseIp);
                                        lookHouseModel.setHouse(arg2);
                                        lookhouseDao.insertDao(lookHouseModel);
                                        isFirst = false;
                                    }
                                } else {
                                    mHouseSecondList.addAll(response.getData().getListHouseSecond());
                                }
                                // When the size check fails, load-more is switched off. The
                                // all-loaded footer is shown only if more than one page was
                                // fetched.
                                if (mHouseSecondList.size() < response.getData().getCount()
                                        && response.getData().getListHouseSecond().size() != 0) {
                                    pageSecond++;
                                    lvLookHouse.removeAllDataLoadView();
                                } else {
                                    lvLookHouse.setCanLoadMore(false);
                                    if (!ListUtil.isEmpty(mHouseSecondList) && pageSecond != 1) {
                                        lvLookHouse.setDataAllLoad();
                                    }
                                }
                                mLookAdapter.setList(mHouseSecondList);
                                // An empty result hides the sort button and shows the empty
                                // adapter with index + 1, which is 1 on this tab.
                                if (ListUtil.isEmpty(mHouseSecondList)) {
                                    ivSort.setVisibility(View.GONE);
                                    lvLookHouse.setAdapter(mListNullAdapter);
                                    mListNullAdapter.setIndex(index + 1);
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

    // 无数据时显示缓存的房源或空页面
    private void setNullView() {
        // Acts only before anything has been loaded for the tab (page 1 and a null list), so a
        // failed later page keeps what is already on screen. The cached body is parsed with the
        // same response class as a live one. Second-hand availability is judged by getHouseIp and
        // villa availability by getVilla. Any exception is swallowed.
        try {
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            if (index == 0) {
                // A cached body is shown only when the list is still null, so a refresh that fails
                // after a good load leaves that earlier data visible.
                if (pageSecond == 1 && mHouseSecondList == null) {
                    if (!TextUtils.isEmpty(lookHouseModel.getHouseIp())) {
                        lvLookHouse.setAdapter(mLookAdapter);
                        mHouseSecondList = new Gson().fromJson(lookhouseDao.getLookHouseModel().getHouse(),
                                HouseSecondScoreFXResponse.class).getData().getListHouseSecond();
                        mLookAdapter.setList(mHouseSecondList);
                    } else {
                        mListNullAdapter.setIndex(5);
                        lvLookHouse.setAdapter(mListNullAdapter);
                    }
                }
            } else if (pageVill == 1 && mVillaList == null) {
                if (!TextUtils.isEmpty(lookHouseModel.getVilla())) {
                    lvLookHouse.setAdapter(mLookVillaAdapter);
                    mVillaList = new Gson().fromJson(lookhouseDao.getLookHouseModel().getVilla(),
                            HouseSecondScoreFXResponse.class).getData().getListHouseSecond();
                    mLookVillaAdapter.setList(mVillaList);
                } else {
                    mListNullAdapter.setIndex(5);
                    lvLookHouse.setAdapter(mListNullAdapter);
                }
            }
        } catch (Exception e) {
        }
    }

    // 别墅列表
    public void getHouseVillScore() {
        // Same flow as getHouseSecondScore, but with pageVill and rankVilla. Here the page counter
        // advances on the size check alone, and a failure turns load-more back on before
        // setNullView runs.
        if (!MyNetUtils.isConnected(context, 1)) {
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            setNullView();
            return;
        }
        // The same busy flag as the second-hand loader, so only one list request runs at a time.
        if (isRequestSecond) return;
        isRequestSecond = true;
        APIClient.getHouseVillaFXScore_youke(context, rankVilla, pageVill, type, myLongitude, myLatitude, isSuccess,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isRequestSecond = false;
                        lvLookHouse.onRefreshComplete();
                        lvLookHouse.onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        lvLookHouse.setCanLoadMore(true);
                        setNullView();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                        HouseSecondScoreFXResponse response = new Gson().fromJson(arg2,
                                HouseSecondScoreFXResponse.class);
                        if (response.isSuccess()) {
                            if (pageVill == 1) {
                                // On page 1 the old villa rows are cleared before the adapter is
                                // set again.
                                mLookVillaAdapter.clearData();
                                lvLookHouse.setAdapter(mLookVillaAdapter);
                                mVillaList = response.getData().getListHouseSecond();
                                lvLookHouse.setCanLoadMore(true);
                                //首次获得的数据存入数据库 无网络时显示
                                if (!ListUtil.isEmpty(mVillaList) && isFirst) {
                                    lookHouseModel.setVilla(arg2);
                                    lookHouseModel.setVillaIp(APIClient.lookVillaIp);
                                    lookhouseDao.insertDao(lookHouseModel);
                                    isFirst = false;
                                }
                            } else {
                                mVillaList.addAll(response.getData().getListHouseSecond());
                            }
                            // Example: with count 30 and 12 rows held, pageVill advances. At 30
                            // rows, load-more is switched off.
                            if (mVillaList.size() < response.getData().getCount()) {
                                pageVill++;
                            } else {
                                lvLookHouse.setCanLoadMore(false);
                                if (!ListUtil.isEmpty(mVillaList) && pageVill != 1) {
                                    lvLookHouse.setDataAllLoad();
                                }
                            }
                            mLookVillaAdapter.setList(mVillaList);
                            if (ListUtil.isEmpty(mVillaList)) {
                                ivSort.setVisibility(View.GONE);
                                lvLookHouse.setAdapter(mListNullAdapter);
                                // An empty villa result passes index, which is 1 here, to the
                                // empty adapter.
                                mListNullAdapter.setIndex(index);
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


    /**
     * Any message triggers a visible-bounds community load. requestDataRat2FromRat1 posts one two
     * seconds ahead, so the bounds are read after the map has had time to reach its new centre and
     * zoom.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDataRat2();
        }
    };

    boolean isFirstInitMap = true;

    /**
     * Handles every location callback. Only the first one sets the start position, using the fix
     * when it lies in the current city and a per-city default otherwise. A successful fix in the
     * city updates the coordinates and sets nearFlags to 1, a fix elsewhere sets 3, and a failure
     * sets 2 and may show the GPS dialog. Afterwards the client is stopped, and any pending
     * mActionType runs once.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // isSuccess is set to true again on each callback, so it reflects only this fix. The
            // list requests also read it.
            isSuccess = true;
            if (location == null){
                isSuccess = false;
            } else if (location.getLocType() == 167) {
                // 服务端定位失败
                isSuccess = false;
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                // 当前网络不同时，定位失败
                isSuccess = false;
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                // 当前的位置参数模糊或者不可信
                isSuccess = false;
            }

            // A null location is treated as 0,0 with no city, which fails the city check below.
            double longitude = location == null ? 0 : location.getLongitude();
            double latitude = location == null ? 0 : location.getLatitude();
            String ctcj = location == null ? null : location.getCity();
            //如果failure 或者成功定位但是城市不是当前城市
            if (!isSuccess || TextUtils.isEmpty(ctcj) || !ctcj.contains(Constants.CITY_NAME_CURRENT)) {
                isShowMylocation = false;
            } else {
                isShowMylocation = true;
            }

            // The map centres on the fix only on the first callback and only when the fix is in
            // the current city. Otherwise the initial centre from initBaiduMap stays.
            if (isFirstBaidu) {
                isFirstBaidu = false;
                //没有开启定位
                if (!isSuccess || TextUtils.isEmpty(ctcj) || !ctcj.contains(Constants.CITY_NAME_CURRENT)) {
                    //跳到默认经纬度
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                        myLongitude = 119.332886;
                        myLatitude = 26.087444;
                    } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                        myLongitude = 118.143238;
                        myLatitude = 24.503709;
                    }
                } else {
                    myLongitude = longitude;
                    myLatitude = latitude;
                }
                // On the first callback the my-location marker is drawn here. Later successful
                // callbacks draw it again further down, and isShowMylocation decides whether it
                // appears at all.
                setLocationIcon();

                if (isSuccess && !TextUtils.isEmpty(ctcj) && ctcj.contains(Constants.CITY_NAME_CURRENT)) {
                    lat_current = new LatLng(myLatitude, myLongitude);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(lat_current));
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(initZoom).build()));
                }
            }


            if (isSuccess) {

                // 当前所在城市信息
                if (TextUtils.isEmpty(ctcj) || !ctcj.contains(Constants.CITY_NAME_CURRENT)) {
                    nearFlags = 3;
                } else {
                    // The fix is reported to the server and becomes the working position only when
                    // it lies in the current city.
                    APIClient.getAddMemberCoordinate(location.getLongitude() + "", location.getLatitude() + "");
                    myLongitude = longitude;
                    myLatitude = latitude;
                    nearFlags = 1;
                    Constants.CITYLOCATION = ctcj;
                }
                // lat_current is set on every successful fix. For a fix outside the city it takes
                // the coordinates already held, which after the first callback are the city
                // default.
                lat_current = new LatLng(myLatitude, myLongitude);

                if (!isFirstBaidu) {
                    setLocationIcon();
                }
            } else {
                //没有开启定位服务
                nearFlags = 2;
                openGpsDialogForMap();
            }
            //关闭
            if (mLocClient != null && mLocClient.isStarted())
                mLocClient.stop();

            // Runs the step a permission or settings prompt left pending, and then clears it. 1
            // reopens the address tab logic, and 2 opens the address picker if mapOrAddress is 0.
            switch (mActionType) {
                //定位
                case 1:
                    mActionType = 0;
                    areaClickOp();
                    break;

                case 2:
                    mActionType = 0;
                    //显示选择地址
                    if (mapOrAddress == 0) {
                        showAddress();
                    }
                    break;
                default:
                    break;
            }
            // Lowered here as well, so a later onResume requests location again.
            mInterceptLocation = false;
        }
    }

    /**
     * Loads district markers for the city and tab. isCanRequest stays false while the request runs
     * and is set back to true in onFinish. The first success in this fragment caches the body in
     * MyPerference under a key for each city and tab. A failure draws that cached body instead,
     * when there is one.
     */
    private void getHouseSecondRegion() {
        isCanRequest = false;
        APIClient.getFxHouseSecondRegion(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT,
                "" + index,
                new TextHttpResponseHandler() {
                    // Per-request state. hasData records whether any district had houses, and it
                    // drives the empty toast. isFirst limits recentering to once per request.
                    boolean hasData = false;
                    boolean isFirst = true;

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        // The failure toast is shown even when the cached body is drawn
                        // afterwards.
                        showToast(R.string.load_server_failure);
                        String result2="";
                        //福州数据
                        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            if (index == 0) {
                                result2 = MyPerference.getInstance(context).getString("houseSecondMapFZ", "");
                            } else {
                                result2 = MyPerference.getInstance(context).getString("houseVillaMapFZ", "");
                            }

                            //厦门数据
                        } else {
                            if (index == 0) {
                                result2 = MyPerference.getInstance(context).getString("houseSecondMapXM", "");
                            } else {
                                result2 = MyPerference.getInstance(context).getString("houseVillaMapXM", "");
                            }
                        }
                        if (!TextUtils.isEmpty(result2)) {
                            FxDictHousingResponse response = null;
                            Gson gson = new Gson();
                            response = gson.fromJson(result2, FxDictHousingResponse.class);
                            setDataMap(response);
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
                            // A response that arrives after the user has zoomed past the threshold
                            // is dropped, because community markers now own the map.
                            if (mBaiduMap.getMapStatus().zoom>zoomLevelRating2_start){
                                return;
                            }


                            FxDictHousingResponse response = null;
                            Gson gson = new Gson();
                            response = gson.fromJson(arg2, FxDictHousingResponse.class);
                            if (response.isSuccess()) {
                                // Only the first successful body is written to the cache. Later
                                // successes are drawn but not saved.
                                if (isFirstInHouseSenondMap) {
                                    String id2="";
                                    //福州数据
                                    if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                                        if (index == 0) {
                                             id2="houseSecondMapFZ";
                                        } else {
                                            id2="houseVillaMapFZ";
                                        }

                                        //厦门数据
                                    } else {
                                        if (index == 0) {
                                            id2="houseSecondMapXM";
                                        } else {
                                            id2="houseVillaMapXM";
                                        }
                                    }
                                    MyPerference.getInstance(context).save(id2,arg2);

                                    isFirstInHouseSenondMap = false;
                                }
                                setDataMap(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (!hasData) {
                                    showToast(R.string.map_no_house_tip);
                                }

                                // isFirstIn turns false only after the first success has been
                                // drawn, so setDataMap's recentering can apply only from the
                                // second successful load onward.
                                isFirstIn = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    // Draws every district that has houses. Nothing is drawn in draw mode.
                    private void setDataMap(FxDictHousingResponse response) {

                        if (isDraw) {
                            return;
                        }

                        // Each entry is wrapped on its own, so one bad coordinate skips only that
                        // district.
                        for (int i = 0; i < response.getData().size(); i++) {
                            try {
                                if (!response.getData().get(i).getDictHJ().equals("0")) {
                                    hasData = true;
                                    displayInfoWindow(response.getData().get(i));
                                    //仅仅一个并且第一次进入的时候移动过去
                                    if (isFirst && !isFirstIn) {
                                        // The map recenters only when the response holds exactly
                                        // one district. The point is read with Y as latitude and X
                                        // as longitude.
                                        if (response.getData().size() == 1) {
                                            isFirst = false;
                                            LatLng ll = new LatLng(
                                                    Double.parseDouble(response.getData().get(i).getPointY()),
                                                    Double.parseDouble(response.getData().get(i).getPointX()));
                                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * isFirstIn turns false after the first successful district load. isFirstInHouseSenondMap
     * turns false after its body is cached.
     */
    boolean isFirstIn = true;
    boolean isFirstInHouseSenondMap = true;


    /**
     * Draws a district label at a given point, showing the name and count, and titles it
     * "name,count".
     */
    private void displayInfoWindow(LatLng ll, String la, String lt, String related_Area_Name) {
        try {
            if (mBaiduMap == null)
                return;

            if (btnMap == null) {
                btnMap = new TextView(context);
                btnMap.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                btnMap.setGravity(Gravity.CENTER);
                btnMap.setPadding(0, 5, 0, 0);
            }
            btnMap.setTextSize(12);
            btnMap.setTextColor(getResCoclor(R.color.white));
            btnMap.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
            btnMap.setText(la + "\n" + lt + getString(R.string.tao));

            //绘制标注
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
            MarkerOptions o = new MarkerOptions().position(ll).icon(bitmap).zIndex(5).title(related_Area_Name + "," + lt);
            mBaiduMap.addOverlay(o);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws one district label. Ids already in add_maps_one are skipped, so repeated loads do not
     * stack duplicates. The title packs the id, the count and the R point that the marker click
     * handler reads back. The id is recorded only after the overlay is added.
     */
    private void displayInfoWindow(FxDictHousingResponse.FxDictBean bean) {

        try {
            if (add_maps_one.containsKey(bean.getDictId())) return;

            if (mBaiduMap == null)
                return;

            if (btnMap == null) {
                btnMap = new TextView(context);
                btnMap.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                btnMap.setGravity(Gravity.CENTER);
                btnMap.setPadding(0, 5, 0, 0);
            }

            btnMap.setTextSize(12);
            btnMap.setTextColor(getResCoclor(R.color.white));
            btnMap.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
            btnMap.setText(bean.getDictName() + "\n" + bean.getDictHJ() + getString(R.string.tao));

            //绘制标注
            LatLng ll = new LatLng(
                    Double.parseDouble(bean.getPointY()),
                    Double.parseDouble(bean.getPointX()));

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
            if (bitmap == null) return;
            // The title's fields are comma-separated, so the marker click handler's split gives
            // id, count, rPointX and rPointY in that order.
            MarkerOptions o = new MarkerOptions().position(ll).icon(bitmap).zIndex(5).title(bean.getDictId() + "," + bean.getDictHJ() + "," + bean.getRPointX() + "," + bean.getRPointY());
            mBaiduMap.addOverlay(o);
            add_maps_one.put(bean.getDictId(), bean);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //请求当前可视范围内的小区
    private void getHouseSecondRegionRat2() {
        // Projects the map view's top-right and bottom-left corners to coordinates and asks for
        // communities inside that box, filtered by dicId.
        try {
            int bottomView = mMapView.getBottom();
            int topView = mMapView.getTop();
            int rightView = mMapView.getRight();
            int leftView = mMapView.getLeft();


            Point topRightPoint = new Point(rightView, topView);
            Point bottomLeftPoint = new Point(leftView, bottomView);

            LatLng topRightll = mBaiduMap.getProjection().fromScreenLocation(topRightPoint);
            LatLng bottomLeftll = mBaiduMap.getProjection().fromScreenLocation(bottomLeftPoint);

            // The box is sent as bottom-left longitude and latitude followed by top-right
            // longitude and latitude.
            APIClient.getFxMtHotReMapListFragement(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, dicId,
                    bottomLeftll.longitude + "", bottomLeftll.latitude + "", topRightll.longitude + "", topRightll.latitude + "",
                    "" + index, new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, String arg2,
                                              Throwable arg3) {
                            showToast(R.string.load_server_failure);
                            isCanRequest = true;
                        }

                        @Override
                        public void onSuccess(int arg0, Header[] arg1, String arg2) {
                            // A response that arrives after zooming below the threshold is
                            // ignored. The finally block still turns requests back on.
                            boolean hasData = false;
                            try {
                                //要想显示大点 必须大于大点之上的等级
                                if (mBaiduMap.getMapStatus().zoom < zoomLevelRating2_start) {
                                    return;
                                }
                                //超过一定数量 直接清空 不然会直接卡住
                                if (add_maps.size() > max_garden_size) {
                                    // Past 70 community markers the map is wiped, including the
                                    // my-location marker and any shape overlay, and it is refilled
                                    // only from this response.
                                    add_maps.clear();
                                    mBaiduMap.clear();
                                }
                                FxGetReHousingResponse response = null;
                                Gson gson = new Gson();
                                response = gson.fromJson(arg2,
                                        FxGetReHousingResponse.class);
                                if (response.isSuccess()) {


                                    // The bounds are recomputed when the response arrives, because
                                    // the map may have moved since the request was sent.
                                    int bottomView = mMapView.getBottom();
                                    int topView = mMapView.getTop();
                                    int rightView = mMapView.getRight();
                                    int leftView = mMapView.getLeft();


                                    Point topRightPoint = new Point(rightView, topView);
                                    Point bottomLeftPoint = new Point(leftView, bottomView);

                                    LatLng topRightll = mBaiduMap.getProjection().fromScreenLocation(topRightPoint);
                                    LatLng bottomLeftll = mBaiduMap.getProjection().fromScreenLocation(bottomLeftPoint);

                                    for (int i = 0; i < response.getData().size(); i++) {
                                        if ("0".equals(response.getData().get(i).getHouNum())) {
                                            continue;
                                        }
                                        // In draw mode each community is projected to screen
                                        // coordinates and kept only if pathView reports the point
                                        // inside the shape.
                                        if (isDraw) {
                                            LatLng a = new LatLng(Double.parseDouble(response.getData().get(i).getPointY()),
                                                    Double.parseDouble(response.getData().get(i).getPointX()));

                                            Point placePoint = mBaiduMap.getProjection().toScreenLocation(a);
                                            if (pathView.getContanisAddress(placePoint.x, placePoint.y)) {
                                                displayInfoWindowRat02(response.getData().get(i));
                                                hasData = true;
                                            }

                                        } else {


                                            double y = Double.parseDouble(response.getData()
                                                    .get(i).getPointY());
                                            double x = Double.parseDouble(response.getData()
                                                    .get(i).getPointX());
                                            // Outside draw mode a community is kept only if its
                                            // point lies inside the current bounding box.
                                            // Communities with zero houses were skipped above.
                                            if (x >= bottomLeftll.longitude && x <= topRightll.longitude && y >= bottomLeftll.latitude && y <= topRightll.latitude) {
                                                displayInfoWindowRat02(response.getData().get(i));
                                                hasData = true;
                                            }
                                        }
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {

                                // Requests are turned back on whatever the outcome. onFailure does
                                // the same.
                                isCanRequest = true;
                            }

                            // The no-houses toast also appears when the response was ignored or
                            // failed to parse, because hasData stays false.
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
     * Draws one community marker, titled with its community id so that the marker click handler
     * can find it in add_maps. It returns null for an id already drawn, a missing bitmap or an
     * error.
     */
    private Marker displayInfoWindowRat02(Fx_MtHotReMapBean bean) {
        try {
            if (add_maps.containsKey(bean.getCommunityID())) return null;
            if (btnMapRat02 == null) {
                //绘制小区
                btnMapRat02 = new TextView(context);
                btnMapRat02.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                btnMapRat02.setGravity(Gravity.CENTER);
                btnMapRat02.setBackgroundResource(R.drawable.bg_map_new);
                btnMapRat02.setTextColor(getResCoclor(R.color.tab_red));
                btnMapRat02.setTextSize(14);
            }
            btnMapRat02.setText(bean.getShopName() + "(" + bean.getHouNum() + getString(R.string.tao) + ")");
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMapRat02);

            LatLng ll = new LatLng(
                    Double.parseDouble(bean.getPointY()),
                    Double.parseDouble(bean.getPointX()));
            MarkerOptions o = null;
            if (bitmap != null) {
                // The bean is recorded only when a bitmap exists, so a failed label can be drawn
                // on a later load.
                o = new MarkerOptions().position(ll).icon(bitmap).zIndex(5).title(bean.getCommunityID());

                add_maps.put(bean.getCommunityID(), bean);
                return (Marker) mBaiduMap.addOverlay(o);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Lowers isCanRequest so the status listener cannot start a parallel load. The response
     * handlers raise it again.
     */
    private void requestDataRat2() {
        isCanRequest = false;
        getHouseSecondRegionRat2();
    }

    /**
     * Waits two seconds before loading communities. Repeated calls each post their own message.
     */
    private void requestDataRat2FromRat1() {
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }


    /**
     * Page count for the community panel, computed on each response.
     */
    private int sumPage;

    /**
     * Loads one page of a community's houses into the slide-up panel. Page 1 also fills the header
     * and slides the panel in, while later pages append. The list comes from getHouseSecondAPP for
     * both tabs, and only the adapter differs.
     */
    public void getMapCommunityDetail(String communityID
    ) {
        APIClient.GetMapCommunityDetail(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, communityID,
                page, APIClient.ps, "" + index,
                new TextHttpResponseHandler() {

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
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        showToast(R.string.load_server_failure);
                        gardenLv.setCanLoadMore(true);
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        FXMapCommunityDetailResponse response = null;
                        Gson gson = new Gson();
                        response = gson.fromJson(arg2,
                                FXMapCommunityDetailResponse.class);
                        if (response.isSuccess()) {
                            if (page == 1) {
                                gardenLv.removeAllDataLoadView();

                                if (index == 0) {
                                    gardenLv.setAdapter(gardenHouseAdapter);
                                } else {
                                    gardenLv.setAdapter(gardenVillAdapter);
                                }

                                // A missing list becomes an empty one, so later pages can append
                                // to it.
                                mGardenHouseList = response.getData().getHouseSecondAPP().getListHouseSecond();
                                if (mGardenHouseList == null) {
                                    mGardenHouseList = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();
                                }
                                gardenLv.setCanLoadMore(true);

                                HttpClientConfig.finalBitmap(response.getData().getCommunityPicUrl(), gardenImg);
                                gardenName.setText(response.getData().getCommunityName());
                                gardenSum.setText(response.getData().getSecondAveragePrice());
                                gardenZaiShow.setText("共" + response.getData().getHouseSecondAPP().getCount() + "套待售房源");


                            } else {
                                mGardenHouseList.addAll(response.getData().getHouseSecondAPP().getListHouseSecond());
                            }

                            // sumPage = (count + psAdd) / ps. For example, with ps 10 and psAdd 9,
                            // a count of 25 gives 34 / 10 = 3 pages, and load-more stops once page
                            // reaches 3.
                            sumPage = (response.getData().getHouseSecondAPP().getCount()
                                    + APIClient.psAdd)
                                    / APIClient.ps;
                            //加载更多
                            if (page >= sumPage) {
                                gardenLv.setCanLoadMore(false);
                                // The all-loaded footer appears only when the count is larger than
                                // one page.
                                if (response.getData().getHouseSecondAPP().getCount() > APIClient.ps) {
                                    gardenLv.setDataAllLoad();
                                }

                            }

                            // The panel slides up from its own height to 0 over 300 ms, and its
                            // close view is shown at the same time.
                            if (page == 1) {
                                rl_garden_view.setVisibility(View.VISIBLE);
                                TranslateAnimation translateAnimation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0,
                                        Animation.RELATIVE_TO_SELF, 0,
                                        Animation.RELATIVE_TO_SELF, 1,
                                        Animation.RELATIVE_TO_SELF, 0);
                                translateAnimation.setDuration(300);
                                look_garden_view.setVisibility(View.VISIBLE);
                                rl_garden_view.startAnimation(translateAnimation);
                            }

                            // page advances only on success, so a failed page is fetched again on
                            // the next load-more.
                            page++;
                            if (index == 0) {
                                gardenHouseAdapter.setList(mGardenHouseList);
                            } else {
                                gardenVillAdapter.setList(mGardenHouseList);
                            }
                        }
                    }
                });
    }

    /**
     * One click handler serves the tabs, the map buttons and every item in the sort dialog.
     * Constants.FINISH works as a shared gate: each filter tab opens only while it is true and
     * sets it to false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears any nearby filter, repaints the tabs and closes the community panel before
            // toggling. If a filter list is open, the tap only closes it, and only while the gate
            // allows.
            case R.id.look_map:
                //清除掉附近的筛选
                clearNearDao();
                setTabsValue(index);
                hideGardenList();

                // The toggle returns here while a filter list is showing, so the view does not
                // switch.
                if (mSelectListView.isShowing()) {
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        mSelectListView.hideView();
                    }
                    return;
                }
                // The map hint is shown only once, keyed by is_first_know_map in MyPerference.
                if (!getActivity().isFinishing() && !MyPerference.getInstance(context).getBoolean("is_first_know_map", false)) {
                    WindowKnow window = new WindowKnow(context);
                    window.show(ivSort, 3);
                    MyPerference.getInstance(context).saveBoolean("is_first_know_map", true);
                }

                //列表改地图
                if (isShowMap == 0) {
                    lookMap();
                    // When permission 104 is already granted and the last fix failed, the GPS
                    // dialog is armed and offered right away.
                    if (EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM)) {
                        if (nearFlags == 2) {
                            mNeedShowGPSDialogForMap = true;
                            openGpsDialogForMap();
                        }
                    }

                } else {
                    //地图改列表
                    lookList();

                }
                break;
            // With a filter list already open, the address picker replaces it directly. Otherwise
            // location permission 112 is requested, and areaClickOp runs now or from the
            // permission result.
            case R.id.look_address:
                if (mSelectListView.isShowing()) {
                    hideGardenList();
                    showAddress();
                    return;
                }

                // If permission is not granted yet, areaClickOp runs later from
                // onRequestPermissionsResult.
                if (EasyPermission.requestPermissions(getActivity(), 112, Constants.LOCATION_PERM)) {
                    areaClickOp();
                }
                break;
            // The money, house-type and more tabs open only while the gate is true, and they close
            // the community panel first.
            case R.id.look_money:
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGardenList();
                    SelectMoneyFXBean mMyCommonBean = new SelectMoneyFXBean(
                            1, index);
                    mSelectListView.showView(mMyCommonBean);
                }


                break;
            case R.id.look_house_type:

                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGardenList();
                    if (index == 0) {
                        SelectHouseTypeFXBean mySelectHouseTypeBean = new SelectHouseTypeFXBean(
                                1);
                        mSelectListView.showView(mySelectHouseTypeBean);
                    } else {
                        SelectVillaHouseTypeBean mySelectVillaHouseTypeBean = new SelectVillaHouseTypeBean(
                                1);
                        mSelectListView.showView(mySelectVillaHouseTypeBean);
                    }
                }

                break;
            case R.id.look_more:
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    hideGardenList();
                    SelectMoreFXBean mySelectMoreBean = new SelectMoreFXBean(
                            1, index);
                    mSelectListView.showView(mySelectMoreBean);
                }
                break;
            // Toggles draw mode. Entering it resets dicId, zooms to at least the threshold,
            // switches to rating 2, clears the markers and turns gestures off so that touches
            // reach pathView. Fast double taps are ignored.
            case R.id.map_draw:
                if (RepeatClickUtils.isFastDoubleClick())
                    return;
                if (!isDraw) {
                    if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        toYMCustomEvent(context, "FZMapOfCircleIconClickedForBuyHouse");
                    } else {
                        toYMCustomEvent(context, "XMMapOfCircleIconClickedForBuyHouse");
                    }

                    // dicId "0" is sent with the bounds request while drawing.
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
                    //重新请求数据
                    if (mBaiduMap.getMapStatus().zoom >= zoomLevelRating2_start) {
                        rating = 2;
                        requestDataRat2();
                    } else if (mBaiduMap.getMapStatus().zoom <= zoomLevelRating1 + 1) {
                        rating = 1;
                        clearMapPoint();
                        add_maps.clear();
                        getHouseSecondRegion();
                    }
                }
                break;
            // Recentering needs a successful fix inside China. It animates to the community
            // threshold zoom and draws the marker again.
            case R.id.map_findMe:
                if (lat_current == null) {
                    showToast(getString(R.string.location_error));
                    return;
                }
                // A fix outside China shows the same toast as a missing fix.
                if (!LocationUtil.IsInsideChina(lat_current)) {
                    showToast(getString(R.string.location_error));
                    return;
                }

                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(lat_current, zoomLevelRating2_start));

                setLocationIcon();

                break;
            case R.id.look_garden_view:
                hideGardenList();
                break;
            case R.id.main_select_sort:
                showSelectDialog();
                break;
            // Each sort item sets the tab's rank string and the id used for its red highlight,
            // restarts at page 1, reloads, closes the dialog and calls setSelectContent. The ids 1
            // to 9 match the cases in setSelectRed.
            case R.id.sort_mo_ren:
                if (index == 0) {
                    rankSecond = "";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 1;
                } else {
                    rankVilla = "";
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 1;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
            // The demand sort acts only after getScoreType has found demand data for this tab.
            // Without type 1 the rank stays as it was, but page 1 still reloads. When the
            // condition fails, the dialog stays open.
            case R.id.sort_need_tall_low:
                if (index == 0 && isSecond) {
                    if (type == 1)
                        rankSecond = "&OR=4";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectDialog.dismiss();
                    selectHouseRedId = 2;
                }
                if (index == 1 && isVilla) {
                    if (type == 1)
                        rankVilla = "&OR=4";
                    pageVill = 1;
                    getHouseVillScore();
                    selectDialog.dismiss();
                    selectVillaRedId = 2;
                }
                setSelectContent();
                break;
            // Opens the demand editor with the current tab and leaves the sort dialog open.
            case R.id.sort_need_change:
                Intent intent = new Intent(context, FX_MyAddOrUpdateHouseDemandActivity.class);
                intent.putExtra("indexs", 0);
                intent.putExtra("isVilla", index);
                startActivity(intent);
                break;
            case R.id.sort_money_tall_low:
                if (index == 0) {
                    rankSecond = "&OR=12";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 3;
                } else {
                    rankVilla = "&OR=12";
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 3;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_low_tall:
                if (index == 0) {
                    rankSecond = "&OR=11";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 4;
                } else {
                    rankVilla = "&OR=11";
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 4;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_tall_low:
                if (index == 0) {
                    rankSecond = "&OR=32";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 5;
                } else {
                    rankVilla = "&OR=32";
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 5;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_low_tall:
                if (index == 0) {
                    rankSecond = "&OR=31";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 6;
                } else {
                    rankVilla = "&OR=31";
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 6;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_tall_low:
                if (index == 0) {
                    rankSecond = "&OR=22";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 7;
                } else {
                    rankVilla = "&OR=22";
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 7;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_low_tall:
                if (index == 0) {
                    rankSecond = "&OR=21";
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 8;
                } else {
                    rankVilla = "&OR=21";
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 8;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_close:
                selectDialog.dismiss();
                break;
            case R.id.sort_house_new:
                if (index == 0) {
                    rankSecond = "&OR=34";//楼龄排序常量
                    pageSecond = 1;
                    getHouseSecondScore();
                    selectHouseRedId = 9;
                } else {
                    rankVilla = "&OR=34";//楼龄排序常量
                    pageVill = 1;
                    getHouseVillScore();
                    selectVillaRedId = 9;
                }
                selectDialog.dismiss();
                setSelectContent();
                break;
        }
    }

    /**
     * Shows the list, resets the map toggle and reloads page one through onRefresh and
     * getScoreType.
     */
    private void lookList() {
        // 列表
        lvLookHouse.setVisibility(View.VISIBLE);
        isShowMap = 0;
        look_iv_map.setImageResource(R.drawable.map);
        look_tv_map.setText(getString(R.string.select_map));
        look_tab_map.setVisibility(View.GONE);
        onRefresh();
        firstReminder();


    }

    /**
     * Hides the list and enters map mode, then schedules the draw hint.
     */
    private void lookMap() {

        lvLookHouse.setVisibility(View.GONE);
        // mapOrAddress 1 keeps the location callback's step 2 from opening the address picker by
        // itself.
        mapOrAddress = 1;
        lookMapEvent();

        isFirstDraw();

    }

    /**
     * Switches the toggle to map mode and clears the markers. Leaving a drawn shape schedules a
     * community reload, and otherwise the stored filter decides the level through
     * mapSelectRequest.
     */
    private void lookMapEvent() {
        isShowMap = 1;
        look_iv_map.setImageResource(R.drawable.map_listing);
        look_tab_map.setVisibility(View.VISIBLE);
        look_tv_map.setText(getString(R.string.select_map_list));
        clearMapPoint();
        add_maps.clear();
        // Any shape from earlier is dropped on entering the map, and gestures are turned back on.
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
     * Slides the community panel down over 300 ms and hides both the panel and its close view when
     * the animation ends. It returns true only if it started hiding a visible panel, and false if
     * the panel was hidden already or the views are not set.
     */
    public static boolean hideGardenList() {
        try {
            if (rl_garden_view.getVisibility() == View.VISIBLE) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                translateAnimation.setDuration(300);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {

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
                rl_garden_view.startAnimation(translateAnimation);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the dialog once and reuses it. On each show every item is reset to grey, the demand
     * row and its labels are set for the user and demand state, and the current tab's chosen item
     * is turned red.
     */
    private void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct_fx);
            LinearLayout sortLl = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
            ImageView closeView = (ImageView) selectDialog.findViewById(R.id.sort_close);
            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);

            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortPriceTallLow = (TextView) selectDialog.findViewById(R.id.sort_up_tall_low);
            sortPriceLowTall = (TextView) selectDialog.findViewById(R.id.sort_up_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);
            sortNew = (TextView) selectDialog.findViewById(R.id.sort_house_new);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right) * 2,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            sortLl.setLayoutParams(params);
            closeView.setOnClickListener(this);
            sortMoRen.setOnClickListener(this);
            sortNeed.setOnClickListener(this);
            sortChange.setOnClickListener(this);
            sortMoneyTallLow.setOnClickListener(this);
            sortMoneyLowTall.setOnClickListener(this);
            sortAreaTallLow.setOnClickListener(this);
            sortAreaLowTall.setOnClickListener(this);
            sortPriceTallLow.setOnClickListener(this);
            sortPriceLowTall.setOnClickListener(this);
            sortNew.setOnClickListener(this);
            selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    ivSort.setImageResource(R.drawable.main_select_sort);
                }
            });
        }
        // All colours are reset first, so only one item ends up red.
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortPriceTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortPriceLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));
        sortNew.setTextColor(getResCoclor(R.color.black_80));

        // The role read from MyPerference defaults to "user", so when no role is stored the demand
        // row is shown.
        if (new MyPerference(context).getString("user", "user").equals("user")) {
            sort_need.setVisibility(View.VISIBLE);
        } else {
            sort_need.setVisibility(View.GONE);
        }
        sortMoneyTallLow.setText(getString(R.string.sort_tp_tall_low));
        sortMoneyLowTall.setText(getString(R.string.sort_tp_low_tall));

        // Without demand data for either tab, the demand item is greyed and the change button
        // offers to add a demand.
        if (isVilla || isSecond) {
            sortChange.setText(getString(R.string.sort_alter_need));
            sortNeed.setTextColor(getResCoclor(R.color.black_80));
        } else {
            sortChange.setText(getString(R.string.sort_add_need));
            sortNeed.setTextColor(getResCoclor(R.color.black_20));
        }
        int selectId;
        if (index == 0) {
            selectId = selectHouseRedId;
        } else {
            selectId = selectVillaRedId;
        }
        setSelectRed(selectId);
        selectDialog.show();
    }

    private TextView sortChange;

    /**
     * Turns red the item whose id the sort handlers stored. Ids outside 1 to 9 leave every item
     * grey.
     */
    private void setSelectRed(int selectId) {
        switch (selectId) {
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
                sortPriceTallLow.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 8:
                sortPriceLowTall.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 9:
                sortNew.setTextColor(getResCoclor(R.color.tab_red));
                break;
            default:
                break;
        }
    }


    /**
     * Umeng page tracking pairs onPageEnd here with onPageStart in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LookHouseSecAndVillFragment");

    }

    /**
     * Resumes the map view and refreshes the active adapter, so rows pick up houseCodes changed
     * while away. Location is requested again unless a permission result has just done so.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LookHouseSecAndVillFragment");
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Only the adapter for the current tab exists, so only that one is refreshed.
        if (index == 0) {
            if (mLookAdapter != null) {
                mLookAdapter.notifyDataSetChanged();
            }
        } else {
            if (mLookVillaAdapter != null) {
                mLookVillaAdapter.notifyDataSetChanged();
            }
        }

        // 定位
        if (mInterceptLocation) {
            // This skip is used up once. The location callback also lowers the flag.
            mInterceptLocation = false;
        } else {
            requestLoc();
        }
    }

    /**
     * Unregisters from EventBus, then stops location, the geocoder and the map. Errors are
     * swallowed so that super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        try {
            if (mLocClient != null) {
                mLocClient.unRegisterLocationListener(myListener);
                mLocClient.stop();
                mLocClient = null;
            }
            if (mSearch != null) {
                mSearch.destroy();
                mSearch = null;
            }
            // The map objects are set to null after they are destroyed.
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
     * Inserts "=" after the first character, so "R3" becomes "R=3". StringBuilder.insert at offset
     * 1 throws for an input shorter than one character.
     */
    public String insertString(String str) {

        StringBuilder builder = new StringBuilder(str);
        builder.insert(1, "=");
        str = builder.toString();
        return str;
    }

    /**
     * Fetches the next page with the counter the last response left set.
     */
    @Override
    public void onLoadMore() {
        if (index == 0) {
            getHouseSecondScore();
        } else {
            getHouseVillScore();
        }
    }

    /**
     * Restarts the current tab at page 1 and checks the demand city before loading.
     */
    @Override
    public void onRefresh() {
        if (index == 0) {
            pageSecond = 1;
        } else {
            pageVill = 1;
        }
        getScoreType();
    }

    /**
     * Repaints the four filter tabs from the current tab's stored filter. With no record, every
     * tab shows its idle label. Labels longer than three characters are cut to three plus "...",
     * so "ABCDE" shows as "ABC...". The region and circle names shown come from mRefionList.
     */
    void setTabsValue(int tabIndex) {
        try {
            if (confirmDao == null) {
                confirmDao = new SelectConfirmFXDao(context);
            }
            SelectConfirmFXModel dao = confirmDao.getConfirmDao();
            if (dao == null) {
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
                tvMoney.setText(R.string.select_money);
                return;
            }
            // Entry 0 of this array is the label for choosing by region and entry 1 the label for
            // nearby. addressLeft is compared against both.
            String[] tempStr = context.getResources().getStringArray(R.array.select_address_add_fx);
            String addressLeft = "", addressCenter = "", addressRight = "", money = "", moneyInterval = "", houseTypeName = "",
                    moreArea = "", moreNormal = "", moreAreaInterval = "", moreTag = "", moreTime = "", moreLift = "", moreLevel = "";
            if (index == 0) {
                addressLeft = dao.getAddressLeft();
                addressCenter = dao.getAddressCenter();
                addressRight = dao.getAddressRight();
                money = dao.getMoney();
                moneyInterval = dao.getMoneyInterval();
                houseTypeName = dao.getHouseTypeName();
                moreArea = dao.getMoreArea();
                moreAreaInterval = dao.getMoreAreaInterval();
                moreNormal = dao.getMoreNormal();
                moreTag = dao.getMoreTag();
                moreTime = dao.getMoreTime();
                moreLevel = dao.getMoreLevel();
            } else {
                addressLeft = dao.getAddressLeftVilla();
                addressCenter = dao.getAddressCenterVilla();
                addressRight = dao.getAddressRightVilla();
                money = dao.getMoneyVilla();
                moneyInterval = dao.getMoneyIntervalVilla();
                houseTypeName = dao.getHouseTypeNameVilla();
                moreArea = dao.getMoreAreaVilla();
                moreAreaInterval = dao.getMoreAreaIntervalVilla();
                moreNormal = dao.getMoreNormalVilla();
                moreTag = dao.getMoreTagVilla();
                moreTime = dao.getMoreTimeVilla();
                moreLevel = dao.getMoreLevelVilla();
            }

            moreLift = dao.getMoreLift();
            // Both the left and the centre column must be set for the address tab to show a
            // filter.
            if (TextUtils.isEmpty(addressLeft) || TextUtils.isEmpty(addressCenter)) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                typeChange1 = true;
            } else {
                // A region filter is shown only when both the region key and the circle key are
                // found in mRefionList. The first region entry counts as no filter.
                if (tempStr[0].equals(addressLeft)) {
                    // The first entry of mRefionList is treated as "all regions", so selecting it
                    // leaves the tab idle.
                    if (mRefionList.get(0).getRegionNOWithEqual().equals(addressCenter)) {
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                    } else {
                        for (int i = 0; i < mRefionList.size(); i++) {
                            if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
                                List<ListRegionBean.Cycle> cycleList = mRefionList.get(i).getCycle();
                                for (int j = 0; j < cycleList.size(); j++) {
                                    if (cycleList.get(j).getCycleNOWithEqual().equals(addressRight)) {
                                        String cycleName = cycleList.get(j).getCycleName();
                                        // Names are cut only for display. The stored filter keeps
                                        // the full key.
                                        if (cycleName.length() > 3) {
                                            cycleName = cycleName.substring(0, 3) + "...";
                                        }
                                        if (TextUtils.isEmpty(addressRight)){
                                            if(!TextUtils.isEmpty(addressCenter)){
                                                if("R=0".equals(addressCenter)){
                                                    tvAddress.setText(getString(R.string.select_address));
                                                    tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                                                    ivAddress.setImageResource(R.drawable.select_screen);
                                                    typeChange1 = true;
                                                    break;
                                                }else {
                                                    tvAddress.setText(mRefionList.get(i).getRegionName());
                                                }
                                            }
                                        }else {
                                            tvAddress.setText(cycleName);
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
                } else if (tempStr[1].equals(addressLeft)) {
                    tvAddress.setText(getString(R.string.fujin));
                    tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
                    ivAddress.setImageResource(R.drawable.search_title_img);
                    typeChange1 = false;
                }
            }
            // "自定义价格" is the marker that doItFirst writes for a custom range. In that case the
            // range string, not a list entry, gives the label.
            if (!TextUtils.isEmpty(money)) {
                if ("自定义价格".equals(money)) {
                    initMoneyInterval(moneyInterval);
                } else {
                    for (int i = 0; i < mListPrice.size(); i++) {
                        if (money.equals(mListPrice.get(i).getDisplayNOWithEqual())) {
                            String priceName = mListPrice.get(i).getDisplayName();
                            if (priceName.length() > 3) {
                                priceName = priceName.substring(0, 3) + "...";
                            }
                            tvMoney.setText(priceName);
                            tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
                            ivMoney.setImageResource(R.drawable.search_title_img);
                            typeChange2 = false;
                            break;
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(moneyInterval)) {
                    initMoneyInterval(moneyInterval);
                } else {
                    tvMoney.setText(R.string.select_money);
                    tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
                    ivMoney.setImageResource(R.drawable.select_screen);
                    typeChange2 = true;
                }
            }
            // A house type equal to the bu_xian string resets the tab to its idle label.
            if (!TextUtils.isEmpty(houseTypeName)) {
                if (getString(R.string.bu_xian).equals(houseTypeName)) {
                    tvHouseType.setText(getString(R.string.select_house_type));
                    tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    typeChange3 = true;
                } else {
                    if (houseTypeName.length() > 3) {
                        houseTypeName = houseTypeName.substring(0, 3) + "...";
                    }
                    tvHouseType.setText(houseTypeName);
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
            if (TextUtils.isEmpty(moreArea) && TextUtils.isEmpty(moreNormal) && TextUtils.isEmpty(moreTag)
                    && TextUtils.isEmpty(moreTime) && TextUtils.isEmpty(moreLift) && TextUtils.isEmpty(moreAreaInterval)
                    && TextUtils.isEmpty(moreLevel)) {
                // The more tab turns red when any one of its seven fields is set.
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
     * Expects "low,high" as written by doItFirst, and a value without a comma throws. The label is
     * cut to three characters, so "100,200" is shown as "100...".
     */
    private void initMoneyInterval(String moneyInterval) {
        String[] moneyStrs = moneyInterval.split(",");
        moneyInterval = moneyStrs[0]+"-"+moneyStrs[1] + "2131690845";
        if (moneyInterval.length() > 3) {
            moneyInterval = moneyInterval.substring(0, 3) + "...";
        }
        tvMoney.setText(moneyInterval);
        tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
        ivMoney.setImageResource(R.drawable.search_title_img);
        typeChange2 = false;
    }

    private void setSelectContent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Opens the shared filter gate again, so tabs on the next screen can open their lists.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Constants.FINISH = true;
    }


    /**
     * Shows or hides the find-me button on the UI thread. When the fix is usable, it adds a "my
     * location" label titled "index" at myLatitude and myLongitude, raised above the other
     * markers. clearMapPoint calls it because mBaiduMap.clear removes this marker.
     */
    public void setLocationIcon() {
        if (isShowMylocation) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    map_findMe.setVisibility(View.VISIBLE);
                }
            });

            try {
                if (mBaiduMap == null)
                    return;

                View view = inflater.inflate(R.layout.layout_map_text, null);
                TextView tv = (TextView) view.findViewById(R.id.map_text);
                tv.setGravity(Gravity.CENTER);
                tv.setText(getString(R.string.baidu_my_location));
                LatLng ll = new LatLng(myLatitude, myLongitude);

                //绘制标注
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                // The title "index" is what the marker click handler checks to ignore taps on this
                // marker.
                MarkerOptions o = new MarkerOptions().position(ll).icon(bitmap).zIndex(5).title("index");


                Marker m = (Marker) mBaiduMap.addOverlay(o);
                m.setToTop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    map_findMe.setVisibility(View.GONE);
                }
            });


        }
    }

    /**
     * Shows or hides the draw and cancel buttons together.
     */
    public void setVisible(int visible) {
        map_draw.setVisibility(visible);
        map_cencle.setVisibility(visible);
    }

    /**
     * Runs isFirstKnowDraw on the UI thread 500 ms later.
     */
    private void isFirstDraw() {
        App.getInstance().runOnUiThreadDelay(new Runnable() {

            @Override
            public void run() {
                isFirstKnowDraw();
            }
        }, 500);
    }


    private void isFirstKnowDraw() {
    }


    /**
     * Shows the sort hint once for users whose stored role is not "broker". The flag is saved even
     * if showing the window threw.
     */
    private void isFirstKnow() {
        if (!MyPerference.getInstance(context).getString("user", "user").equals("broker") && !MyPerference.getInstance(context).getBoolean("is_first_know", false)) {
            try {
                WindowKnow window = new WindowKnow(getActivity());
                window.show(ivSort, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyPerference.getInstance(context).saveBoolean("is_first_know", true);
        }
    }

    /**
     * Runs isFirstKnow on the UI thread 500 ms later.
     */
    private void firstReminder() {
        App.getInstance().runOnUiThreadDelay(new Runnable() {

            @Override
            public void run() {
                isFirstKnow();
            }
        }, 500);
    }


    /**
     * Closes the gate and opens the address picker with the current location state, so the picker
     * knows whether the fix succeeded, failed or lies in another city. In map mode it also marks
     * the picker as map-driven.
     */
    private void showAddress() {
        Constants.FINISH = false;
        mAddressBean = new SelectAddressFXBean(1, index, nearFlags);
        if (isShowMap == 1) {
            mAddressBean.setMap(true);
        }
        mSelectListView.showView(mAddressBean);
    }

    private LoadingView loadingView;
    /**
     * Adds a full-screen loading overlay to the activity that consumes every touch while shown. It
     * starts hidden.
     */
    private void loadView() {
        loadingView = new LoadingView(context);

        // Returning true absorbs touches, so controls under the overlay cannot be used while it is
        // visible.
        loadingView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        getActivity().addContentView(loadingView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shared by the location listener and both list loaders. It is set to true again when the
     * location settings screen returns.
     */
    boolean isSuccess = true;
    /**
     * Opens the system location settings with request code 0, which onActivityResult recognises.
     */
    public void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        startActivityForResult(GPSIntent,0);
    }

    /**
     * Any return from request code 0 marks location as usable again, whatever the result code. The
     * next fix then decides the real state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0){
            isSuccess = true;
        }
    }

    /**
     * Removes a nearby address choice from the current tab's filter, recognised by a centre name
     * equal to the fujin string, and keeps every other filter field.
     */
    private void clearNearDao() {
        if (confirmDao == null) {
            confirmDao = new SelectConfirmFXDao(context);
        }
        SelectConfirmFXModel dao = confirmDao.getConfirmDao();
        if (dao != null)
            if (index == 0) {
                String addressCenter = dao.getCenterName();
                if (getString(R.string.fujin).equals(addressCenter)) {
                    dao.setAddressLeft(null);
                    dao.setAddressCenter("");
                    dao.setAddressRight("");
                    dao.setCenterName("");
                    dao.setRightName("");
                    confirmDao.insertDao(dao);
                }
            } else {
                String addressCenter = dao.getCenterNameVilla();
                if (getString(R.string.fujin).equals(addressCenter)) {
                    dao.setAddressLeftVilla(null);
                    dao.setAddressCenterVilla("");
                    dao.setAddressRightVilla("");
                    dao.setCenterNameVilla("");
                    dao.setRightNameVilla("");
                    confirmDao.insertDao(dao);
                }
            }
    }

    /**
     * Code 104 comes from the map and code 112 from the address tab. On grant, mInterceptLocation
     * stops the onResume that follows from requesting location a second time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 104:
                // On denial of 104, the tip dialog's right button only arms the flags. No location
                // request is made from here.
                if(EasyPermission.isPermissionGranted(grantResults)){
                    mInterceptLocation = true;
                    mNeedShowGPSDialogForMap = true;
                    requestLoc();
                }else{
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {
                        }

                        @Override
                        public void right() {
                            mInterceptLocation = true;
                            //启动地图
                            mNeedShowGPSDialogForMap = true;
                        }
                    },getActivity(),context.getString(R.string.loc_permission),permissions);
                }
                break;
            // On a 112 grant, mActionType is set to 1 after the request, so the callback runs
            // areaClickOp. On denial, the left button opens the picker without location, and the
            // right button leaves step 2 pending for the next fix.
            case 112:
                if(EasyPermission.isPermissionGranted(grantResults)){
                    mInterceptLocation = true;
                    requestLoc();
                    mActionType = 1;
                }else{
                    //没给定位权限
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {
                            //显示手动选择地址页面
                            nearFlags = 2;
                            areaClickOp();
                        }

                        @Override
                        public void right() {
                            mapOrAddress = 0;
                            mActionType = 2;
                        }
                    },getActivity(),context.getString(R.string.loc_permission),permissions);
                }
                break;

        }

    }

    /**
     * The listener stops the client after each fix, so a stopped client is started again before
     * requesting. Before initBaiduMap the client is null and nothing happens.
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

    private void openGpsDialogForMap() {
        //列表请求定位的时候会回调到这里 所以检车地图是否显示 是否有定位权限 是列表都不执行
        if (mNeedShowGPSDialogForMap) {
            //重置
            mNeedShowGPSDialogForMap = false;
            //如果不是地图 return
            if (isShowMap == 0) return;
            //如果定位权限 没给 return
            if (!EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM)) return;
            //如果能找到位置 则return
            if (nearFlags != 2) return;

            // The dialog cannot be cancelled. Settings goes through openGPS, and cancel keeps
            // nearFlags at 2.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.tip_open_location_service_title));
            builder.setMessage(getString(R.string.tip_open_location_service_content));
            builder.setPositiveButton(getString(R.string.tit_setting),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openGPS(context);
                        }
                    });
            builder.setNegativeButton(getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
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
    }

    /**
     * Runs only while the gate is open. After a failed fix, the GPS dialog comes first with
     * mapOrAddress 0. Otherwise the picker opens directly.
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
     * Without location permission the picker opens at once, in the no-location state. Otherwise
     * the user is asked to turn location services on.
     */
    private void dialog1() {
        //如果没权限 直接显示地址选择
        if (!EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM)) {
            nearFlags = 2;
            //显示
            if (mapOrAddress == 0)
                showAddress();
            return;
        }
        // Settings sets mActionType to 2, so the fix after returning opens the picker. Cancel
        // opens the picker immediately without location.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.tip_open_location_service_title));
        builder.setMessage(getString(R.string.tip_open_location_service_content));
        builder.setPositiveButton(getString(R.string.tit_setting),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActionType = 2;
                        openGPS(context);
                    }
                });
        builder.setNegativeButton(getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        nearFlags = 2;
                        //显示
                        if (mapOrAddress == 0)
                            showAddress();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Constants.FINISH = true;
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}

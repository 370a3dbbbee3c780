/*
 * Shows houses for sale and for rent in two swipeable list pages, and on a Baidu map for sale,
 * rent and new houses, with the shared field index choosing which tab every branch serves. Filter
 * conditions arrive as an "&"-joined string in the activity intent; doItFirst or dealRentMessage
 * parses them into a SelectConfirmModel stored in slot 1, which setTabsValue and mapSelectRequest
 * read back later. List pages load one page at a time through APIClient, after getScoreType has
 * asked which city the user's demand belongs to and picked the sort order and the type flag. Map
 * markers load by drill level (rating 1 regions, 2 circles, 3 gardens), and a per-level HashMap
 * keyed by code stops the same marker from being drawn twice. The location listener fills
 * myLongitude, myLatitude, isSuccess and nearFlags, which the map requests, the find-me button and
 * the address filter all rely on.
 */
package com.galveto.maitian.fragment;

import android.app.Dialog;
import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.NewHouseListInfoAdapter;
import com.galveto.maitian.adapter.Rent2Adapter;
import com.galveto.maitian.adapter.RentNewAdapter;
import com.galveto.maitian.adapter.newhouse.NewHouseAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.base.LoadingView;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.newhouse.StageListContent;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectedDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.dao.model.SelectedModel;
import com.galveto.maitian.http.net.GetHouseSecondCircleResponse;
import com.galveto.maitian.http.net.GetHouseSecondGarden;
import com.galveto.maitian.http.net.GetHouseSecondRegionResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.view.CustomViewPager;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PathView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.AdapterView;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveto.maitian.activity.BJ_CommunityInfoActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.activity.RentInfoActivity;
import com.galveto.maitian.activity.newhouse.NewHouseInfoActivity;
import com.galveto.maitian.activity.newhouse.NewHouseSeekActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import de.greenrobot.event.EventBus;
import android.widget.FrameLayout;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.RailView;
import com.loopj.android.http.TextHttpResponseHandler;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import org.apache.http.Header;
import android.util.Log;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.galveto.maitian.App;
import com.galveto.maitian.bean.newhouse.selectbase.SelectAddressHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectHouseNewBean;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.view.WindowKnow;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.FX_RentHouseDemandActivity;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectMoreHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectPriceHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectTypeHouseNewBean;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.RepeatClickUtils;
import android.widget.Toast;
import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.util.HFUtil;
import com.umeng.analytics.MobclickAgent;
import android.view.ViewTreeObserver;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapCityBean;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapInfoBean;
import com.galveto.maitian.bean.newhouse.pager.NewHouseStageMapRegionBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.http.net.newhouse.NHListStageRequest;
import com.galveto.maitian.http.net.newhouse.NewHouseListRequest;
import android.view.Gravity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import com.galveto.maitian.base.BaseActivity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import java.util.Map;
/**
 * Both list pages and the garden panel register this fragment or a local listener for
 * pull-to-refresh and load-more; onRefresh and onLoadMore use index to choose between the sale and
 * rent requests.
 */
public class LookHouseFragment extends BaseFragment implements View.OnClickListener,
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

	/**
	 * Static, so every instance shares one reference to the sort icon; the list loaders show it
	 * only when the current page has rows, and the first-time guide windows use it as their
	 * anchor.
	 */
	public static ImageView ivSort;

	/**
	 * **************************列表*****************************
	 */
	private MyListView lvLookHouse;
	/**
	 * Adapter of the sale page; it is given houseCodes, which an item click extends with the code
	 * of each house it opens.
	 */
	private LookHouseScoreNewAdapter mLookAdapter;
	/**
	 * Sale rows of the list page; a page-1 response replaces the list, later pages append to it,
	 * and item clicks read it at position - 1.
	 */
	private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
	private NewHouseAdapter newHouseAdapter;
	/**
	 * Overlay the user draws a circle on; its result listener turns the drawn bounds into the
	 * xb/yb/xe/ye query box.
	 */
	private PathView pathView;
	/**
	 * Last path drawn on pathView; setMapRail renders it again as a ground overlay, also after a
	 * filter change while drawing.
	 */
	private Path path;
	/**
	 * onResume compares flag with this same literal to show the centre (new house) tab.
	 */
	public static final String FLAG_NEWHOUSE = "addNewHouse";
	public static final String KEY_FLAG = "keyFlag";
	private List<StageListContent> listStage = new ArrayList<StageListContent>();

	/**
	 * 租房
	 */
	private MyListView lvRenting;
	private RentNewAdapter mRentingAdapter;
	/**
	 * Rent rows of the list page, replaced on page 1 and appended on later pages, like
	 * mHouseSecondList.
	 */
	private List<RentHouseInfo> mRentList;

	/**
	 * mView is cached so onCreateView hands back the same layout; headviewGarden is inflated on
	 * the first garden-marker tap and keeps view id 1, which the new-house branch searches for to
	 * remove it.
	 */
	private View mView = null, headviewGarden;
	private ImageView ivHouseType, ivAddress, ivMore, ivMoney;
	private TextView tvHouseType, tvAddress, tvMore, tvMoney;
	/**
	 * Map/list toggle button; it is hidden on the new-house tab, which is map-only.
	 */
	private LinearLayout llMap;

	/**
	 * *******************地图详情******************************
	 */
	// 获得百度地图实例化
	BaiduMap mBaiduMap = null;
	// 获取地图控件实例
	TextureMapView mMapView = null;
	private ImageView map_cencle, map_draw;// 取消地图，圈地
	private RelativeLayout sort_need; // 点击附近布局
	private TextView sortNeed, sortChange; // 附近，变化
	private ImageView look_iv_map;// 地图
	private TextView look_tv_map; // 列表还是地图显示
	private RelativeLayout look_tab_map; // 地图模式，列表模式布局
	private ImageView map_findMe;// 地图找到自己定位所在
	/**
	 * Receives each location fix; the location client is stopped after every callback, so each
	 * later fix needs a new start and request.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Stays -1 until the first location callback, which stores the fix or a city default; requests
	 * sent earlier carry -1.
	 */
	public double myLongitude = -1;// 定位自己的位置的经度
	public double myLatitude = -1;// 定位自己的位置的纬度
	/**
	 * True once the city request returned data; the list adapters receive it through
	 * setNeedOrChange.
	 */
	private boolean needOrChange;
	private UiSettings mUiSettings;
	/**
	 * Map drill level: 1 shows regions, 2 circles inside a region, 3 gardens (or new-house
	 * projects); marker taps, zoom changes and filters move it between levels.
	 */
	private int rating = 1;// 查寻级别
	/**
	 * True while the user is drawing or viewing a drawn circle; the region, circle and garden
	 * loaders return early while it is set, so zoom-driven reloads do not overwrite the circled
	 * result.
	 */
	private boolean isDraw; // 标记地图圈内进入
	/**
	 * 0 while the list pager is visible, 1 while the map is shown; lookMap sets 1 and setGoneMap
	 * sets 0.
	 */
	private int isShowMap = 0;// 是列表还是地图显示
	/**
	 * Handle of the latest map request; most map loaders cancel it before starting, so an older
	 * level's response cannot arrive after the new one and draw stale markers.
	 */
	private RequestHandle httpHandle;
	/**
	 * Shared geocoder whose single listener handles both directions: forward results recentre the
	 * map, reverse results find the region under the map centre at rating 2.
	 */
	private GeoCoder mSearch;
	LocationClient mLocClient; // 百度地图的定位类
	/**
	 * Extra geocoders created when region data has no coordinates; lookMap destroys and clears
	 * them each time the map opens.
	 */
	private List<GeoCoder> geoList;
	/**
	 * Holds the last page-1 sale and rent responses as JSON; setNullData reads them when the
	 * network or the request fails.
	 */
	private LookHouseModel lookHouseModel;
	private LookHouseDao lookhouseDao;
	/**
	 * flag is set from outside through setFlag; isLook is the extra sale-list parameter computed
	 * by dealTakeLook.
	 */
	private String flag, isLook;
	/**
	 * Zoom at the start of a map move; the move's finish compares it with the final zoom to tell a
	 * marker-tap move from a real zoom.
	 */
	private float zoom;
	// 当前的经纬度
	private LatLng lat_current = null;
	/**
	 * Map target read right after the initial zoom is applied; the subway filter recentres on it
	 * at zoom 11.
	 */
	private LatLng startLatlng; // 自动定位的经度纬度
	// 四个点的经纬度
	private String xb, xe, yb, ye;
	/**
	 * Set to 1 on the sale tab and 2 on the rent tab when mapSelectRequest is called with its
	 * first argument true.
	 */
	private int isMapCircle;
	// 标注地图上面的标识
	Marker mark_location;

	// 选择下拉列表的值
	SelectListView mSelectListView;
	SelectSecondDao addressDao;
	SelectRentDao addressDaoRent;
	// 商圈名称,区域名称,地铁名称
	List<ListRegionBean> mRefionList, mRefionListRent, mRefionListSecond;
	/**
	 * The Second and Rent variants are loaded once in onActivityCreated; setTabsValue points
	 * mRefionList, mSubWayList and mListNear at one set or the other by index.
	 */
	List<ListNearBean> mListNear, mListNearRent, mListNearSecond;
	List<ListSubWayBean> mSubWayList, mSubWayListSecond, mSubWayListRent;

	// 附近筛选后的地址
	private SelectAddressBean mAddressBean;

	// 租房地图查询
	private SelectRentAddressBean mRentAddressBean;

	// 标注地图上面的标识
	HashMap<String, Marker> add_mark_01 = new HashMap<String, Marker>();
	HashMap<String, Marker> add_mark_02 = new HashMap<String, Marker>();
	HashMap<String, Marker> add_mark_03 = new HashMap<String, Marker>();
	HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_garden = new HashMap<String, GetHouseSecondGarden.Garden>();
	HashMap<String, Marker> add_mark_01_rent = new HashMap<String, Marker>();
	HashMap<String, Marker> add_mark_02_rent = new HashMap<String, Marker>();
	HashMap<String, Marker> add_mark_03_rent = new HashMap<String, Marker>();
	HashMap<String, GetHouseSecondGarden.Garden> add_mark_03_rent_garden = new HashMap<String, GetHouseSecondGarden.Garden>();

	/**
	 * Zoom used to show the region level; a forward geocode at rating 2 zooms to this value plus
	 * 1, about 12.99.
	 */
	float zoomLevel01 = 11.987799f;
	float zoomLevel02 = 14.0129f;
	/**
	 * When the garden map of the current tab already holds more than 70 markers, a new garden
	 * response removes them all before drawing its own.
	 */
	int max_garden_size = 70;

	/**
	 * Sort suffix appended to the list request: "" is the default order, "&OR=4" the demand order,
	 * and the sort dialog sets the price and area codes.
	 */
	private String rankSecond = "", rankRent = "";
	/**
	 * Set when the city request returns data for the sale (isSecond) or rent (isRent) tab; the
	 * sort dialog then enables the demand sort and labels the demand entry as an edit.
	 */
	private boolean isSecond = false;

	private boolean isRent = false;
	private RelativeLayout rl_garden_view;
	private View look_garden_view;
	private TextView sortMoneyTallLow, sortMoneyLowTall, sortAreaTallLow,
			sortAreaLowTall, sortMoRen;
	private ListNullGoCounselorAdapter mListNullAdapter;
	boolean isFirstLocation = true;
	/**
	 * Set by entry 243 so the next map-button click only asks for location permission instead of
	 * the GPS dialog path.
	 */
	boolean isFromMap = false;
	// 是否第一次加载
	boolean isFirstInHouseSecondMap = true;
	boolean isFirstInHouseRentMap = true;
	/**
	 * One-shot request consumed by openGpsDialogForMap, which clears it before deciding whether to
	 * show the dialog.
	 */
	private boolean mNeedShowGPSDialogForMap = false;
	/**
	 * Follow-up the next location callback runs: 1 repeats the address-tab click, 2 reopens the
	 * address panel when mapOrAddress is 0; 0 means none.
	 */
	private int mActionType = 0;
	/**
	 * Set after a permission grant that already asked for a location fix, so the following
	 * onResume skips a second request.
	 */
	private boolean mInterceptLocation = false;

	/**
	 * ***********************判断 买房，租房对应的项是否选中，传值有用到*****************
	 */
	private Dialog selectDialog;
	// 是2手房，租房，楼盘
	private final int VALUE_SECOND_STATE = 4;
	private final int VALUE_RENT_STATE = 5;
	private final int VALUE_NEW_STATE = 6;

	/**
	 * Filter tab (1 address, 2 price, 3 house type, 4 more) whose panel was opened last;
	 * selectedFinish resets its icon when another tab opens.
	 */
	private int selected;

	/**
	 * ****************************新房列表*************************************
	 */
	private LoadingView loadingView;
	/**
	 * Codes of opened houses appended one after another with no separator; both list adapters
	 * receive the growing string.
	 */
	private String houseCodes;
	private NewHouseListInfoAdapter newHouseListAdapter;
	private SelectedDao selectedDao;
	private SelectedModel selectedModel;
	/**
	 * One MarkerOptions reused for every marker; displayInfoWindow overwrites its position, icon
	 * and title before each addOverlay.
	 */
	private MarkerOptions ooB;
	private BitmapDescriptor bitmapDescriptor;

	/**
	 * 是否是独栋别墅
	 */
	private final boolean isVilla = false;

	private CustomViewPager mVp;
	private SelectConfirmModel confirmModel;
	/**
	 * True when the fragment was opened with a rent filter; it keeps onPageSelected from deleting
	 * the stored filter.
	 */
	private boolean mRentFirstParameterLoad = false;
	/**
	 * Region or district code sent by the circle requests; for sale and rent it is a marker title
	 * or region number without its first character, for new houses the whole marker title.
	 */
	private String circleParameter;
	/**
	 * 1 when the city returned by the city request equals the current city, otherwise 0; it is
	 * sent with both list requests and handed to the adapters.
	 */
	private int type = 0;
	/**
	 * Current tab: 0 sale, 1 rent, 2 new houses; nearly every branch in the class reads it.
	 */
	private int index;
	/**
	 * Single TextView drawn into each marker bitmap; it is created once and restyled per marker
	 * type.
	 */
	private TextView btnMap;
	private SelectConfirmDaoN confirmDao;
	/**
	 * True while the matching filter tab (1 address, 2 price, 3 house type, 4 more) has no active
	 * choice; selectedFinish then greys the tab instead of keeping it red.
	 */
	boolean typeChange1 = true;
	boolean typeChange2 = true;
	boolean typeChange3 = true;
	boolean typeChange4 = true;
	/**
	 * Blocks a second city request while one is in flight; onFinish clears it on success and
	 * failure alike.
	 */
	boolean isRequest = false;
	/**
	 * Set by LookHouseEvent state 3 so the next city response also resets the sort order through
	 * changSelected or changDefault.
	 */
	boolean isChanged = false;
	/**
	 * Starts true and is set again when the map returns to the list; the next page change clears
	 * it instead of deleting the stored filter.
	 */
	boolean isRentMapToList=true;//在租房页面操作时间---地图/列表转换
	/**
	 * Page totals computed from each response as (count + psAdd) / ps with integer division.
	 */
	protected int sumRent;
	protected int sumSecond;
	private int sumPage;
	/**
	 * Blocks overlapping rent-list requests; it is cleared in onFinish and onFailure.
	 */
	boolean isRequestRent = false;
	private SelectConfirmModel confirmModel2;
	private List<GetHouseSecondCircleResponse.HouseSecondCircle> mHouseRentCircleList;
	private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseRentRegionList;
	private List<GetHouseSecondCircleResponse.HouseSecondCircle> mHouseSecondCircleList;
	private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseSecondRegionList;
	/**
	 * Sort entry highlighted in the dialog, 1 to 6 in the order default, demand, price high-low,
	 * price low-high, area high-low, area low-high.
	 */
	private int selectRentRedId = 1;
	private int selectHouseRedId = 1;
	/**
	 * Houses of the tapped garden shown in the bottom panel; page 1 replaces them and later pages
	 * append.
	 */
	private List<HouseSecondScoreResponse.HouseList> mGardenHouseList;
	private List<RentHouseInfo> mGardenRentList;
	private Rent2Adapter gardenRentAdapter;
	private LookHouseScoreNewAdapter gardenHouseAdapter;
	private MyListView gardenLv;
	private TextView gardenName, gardenZaiShow, gardenZaiLiShi, gardenJunJiaUnit,
			gardenJunJiaMoney, gardenSum;
	/**
	 * Height of the garden panel captured the first time a new-house list is shown; hideGarden
	 * restores it after the slide-out.
	 */
	private int listHeight;
	List<ListHouseTypeBean> mListHouseType;
	List<ListHouseTypeBean> mListRentHouseType;
	/**
	 * Next page to request; a successful response raises it by one until the page total is
	 * reached, and a refresh or sort change sets it back to 1.
	 */
	private int pageSecond = 1;
	private int pageRent = 1;
	/**
	 * True until the first location callback, which is the only one that may fall back to a city
	 * default position.
	 */
	boolean isFirst = true;
	List<ListPriceBean> mListPrice;
	List<ListPriceBean> mListPriceSecond;
	List<ListPriceBean> mListPriceRent;
	/**
	 * 0 means the address panel should reopen once the location prompt or the permission flow
	 * ends; -1 means nothing is pending.
	 */
	private int mapOrAddress = -1;
	/**
	 * Location state: 0 before any fix, 1 located inside the current city, 2 failed, 3 located
	 * outside the current city; the address bean receives it.
	 */
	private int nearFlags = 0;
	/**
	 * Result of the latest location callback; the find-me button, the own-position marker and
	 * every map request depend on it.
	 */
	boolean isSuccess = false;

	/**
	 * doItFirst runs on every call, even when the cached view is returned, so an intent filter is
	 * parsed again each time the view is recreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup group,
			Bundle savedInstanceState) {
		doItFirst();
		// A view can have only one parent, so the cached layout is detached from its old container
		// before it is returned.
		if (mView != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
			return mView;
		}
		mView = inflater.inflate(R.layout.frg_look_house, topContentView);

		return mView;
	}

	/**
	 * 读取传入的筛选条件并存入数据库，没有条件时清空已存的条件
	 */
	private void doItFirst() {
		// deletetDao runs before getConfirmDao, so houseCodes is read from the table as it stands
		// after that call.
		selectedDao = new SelectedDao();
		selectedDao.deletetDao();
		houseCodes = selectedDao.getConfirmDao();

		// The filter string is a list of "KEY=value" tokens joined by "&"; TypeT 5 sends it to the
		// rent parser.
		String outFilter = context.getIntent()
				.getStringExtra("SIFTING_BOUTIQUE");
		int tyep = context.getIntent().getIntExtra("TypeT", 0);
		if (5 == tyep) {// 租房的
			mRentFirstParameterLoad = true;
			dealRentMessage(outFilter);
		} else {
			// With no filter, the stored slot-1 filter is deleted so the tabs start unselected.
			if (!TextUtils.isEmpty(outFilter)) {
				SelectConfirmModel confirmModel = new SelectConfirmModel();
				// SE=、AE= 与前面的 SB=、AB= 合为一项
				if (outFilter.contains("&SE=")) {
					outFilter = outFilter.replace("&SE=", "SE=");
				}
				if (outFilter.contains("&AE=")) {
					outFilter = outFilter.replace("&AE=", "AE=");
				}
				// The tests use contains(), so their order matters: "NEAR=" is tested before "R="
				// because "NEAR=x" also contains "R=", and "SB=" and "AB=" are tested before "B="
				// for the same reason.
				String[] outStrArray = outFilter.split("&");
				for (int i = 0; i < outStrArray.length; i++) {
					// A "D=" token fills only the right (garden) level and keeps whatever left and
					// centre levels other tokens set.
					if (outStrArray[i].contains("D=")) {
						confirmModel.setAddressRight(outStrArray[i]);
					} else if (outStrArray[i].contains("NEAR=")) {// 附近
						confirmModel
								.setAddressLeft(context.getResources()
										.getString(R.string.fujin));
						confirmModel.setAddressCenter(outStrArray[i]);
						confirmModel.setAddressRight("");
						confirmModel.setRightName("");
					} else if (outStrArray[i].contains("R=")) {// 区域
						confirmModel.setAddressLeft(context.getResources()
								.getString(R.string.quyu));
						confirmModel.setAddressRight("");
						confirmModel.setRightName("");
						confirmModel.setAddressCenter(outStrArray[i]);
					} else if (outStrArray[i].contains("C=")) {// 商圈
						confirmModel.setAddressRight(outStrArray[i]);
					} else if (outStrArray[i].contains("H=")) {// 户型
						if (addressDao == null) {
							addressDao = new SelectSecondDao(context);
						}
						// The label is the display name of the house-type entry whose number
						// equals the token; if several match the last wins, and with no match only
						// the code is stored.
						mListHouseType = addressDao.getListHouseTypeBean();
						for (ListHouseTypeBean bean : mListHouseType) {
							if (outStrArray[i].equals(bean
									.getDisplayNOWithEqual())) {
								confirmModel.setHouseTypeName(bean
										.getDisplayName());
							}
						}
						confirmModel.setHouseType(outStrArray[i]);
					} else if (outStrArray[i].contains("O=")) {// 朝向，通用
						confirmModel.setMoreNormal(outStrArray[i]);
					} else if (outStrArray[i].contains("AG=")) {// 楼龄
						confirmModel.setMoreAge(outStrArray[i]);
					} else if (outStrArray[i].contains("L=")) {// 层数
						confirmModel.setMoreFloor(outStrArray[i]);
					} else if (outStrArray[i].contains("Y=")) {// 房龄
						confirmModel.setMoreAge(outStrArray[i]);
					} else if (outStrArray[i].contains("SB=")) {// 自定义单价设置
						String str = outStrArray[i];
						// Splitting the merged token on "SE=" separates the two bounds:
						// "SB=10&SE=20" was joined to "SB=10SE=20", which splits into ["SB=10",
						// "20"] and is stored as "10,20". A token with no "SE=" part, or with an
						// empty first piece, is ignored, so the price interval stays unset.
						String[] arr = str.split("SE=");
						if (arr != null && arr.length >= 2
								&& !TextUtils.isEmpty(arr[0])) {
							confirmModel
									.setMoneyInterval(arr[0].replace("SB=", "")
											+ "," + arr[1]);
							confirmModel.setMoney(getString(R.string.text_custom_price));
						}
					} else if (outStrArray[i].contains("AB=")) {// 自定义面积
						String str = outStrArray[i];
						// Like the price case, a token without an "AE=" part is ignored.
						String[] arr = str.split("AE=");
						if (arr != null && arr.length >= 2
								&& !TextUtils.isEmpty(arr[0])) {
							confirmModel
									.setAreaInterval(arr[0].replace("AB=", "")
											+ "," + arr[1]);
						}
					} else if (outStrArray[i].contains("B=")) {// 地铁
						confirmModel.setAddressLeft(context.getResources()
								.getString(R.string.ditie));
						confirmModel.setAddressCenter(outStrArray[i]);
						confirmModel.setAddressRight("");
						confirmModel.setRightName("");
					} else if (outStrArray[i].contains("S=")) {// 单价
						confirmModel.setMoney(outStrArray[i]);
					} else if (outStrArray[i].contains("A=")) {// 面积
						confirmModel.setMoreArea(outStrArray[i]);
					} else if (outStrArray[i].contains("T=")) {// 标签
						if (outStrArray[i].contains(",")) {
							String ba = outStrArray[i].replace("T=", "");
							String[] ba1 = ba.split(",");
							for (int j = 0; j < ba1.length; j++) {
								if (j == 0) {
									outStrArray[i] = "T=" + ba1[0];
								} else {
									outStrArray[i] = outStrArray[i] + ",T="
											+ ba1[j];
								}
							}
						}
						confirmModel.setMoreTag(outStrArray[i]);
					}
				}
				if (confirmDao == null) {
					confirmDao = new SelectConfirmDaoN(context);
				}
				// Stored in slot 1, the slot setTabsValue and mapSelectRequest read back.
				confirmDao.insertDao(confirmModel, 1);
			} else {
				deleteConfirmDao();
			}
		}
	}

	/**
	 * Parses the same filter string into the rent fields of the model; unlike the sale parser it
	 * skips empty tokens, ignores the age and floor tokens, and also accepts "Z=" and "F=".
	 */
	private void dealRentMessage(String outFilter) {
		if (!TextUtils.isEmpty(outFilter)) {
			SelectConfirmModel confirmModel = new SelectConfirmModel();
			// SE=、AE= 与前面的 SB=、AB= 合为一项
			if (outFilter.contains("&SE=")) {
				outFilter = outFilter.replace("&SE=", "SE=");
			}
			if (outFilter.contains("&AE=")) {
				outFilter = outFilter.replace("&AE=", "AE=");
			}
			String[] outStrArray = outFilter.split("&");
			for (int i = 0; i < outStrArray.length; i++) {
				// An empty token appears, for example, when the string starts with "&", because
				// the split then yields "" first.
				if (TextUtils.isEmpty(outStrArray[i])) {
					continue;
				}
				if (outStrArray[i].contains("D=")) {
					confirmModel.setAddressRightRent(outStrArray[i]);
				} else if (outStrArray[i].contains("NEAR=")) {
					confirmModel
							.setAddressLeftRent(context.getResources()
									.getString(R.string.fujin));
					confirmModel.setAddressCenterRent(outStrArray[i]);
					confirmModel.setAddressRightRent("");
					confirmModel.setRightRentName("");
				} else if (outStrArray[i].contains("R=")) {
					confirmModel.setAddressLeftRent(context.getResources()
							.getString(R.string.quyu));
					confirmModel.setAddressRightRent("");
					confirmModel.setRightRentName("");
					confirmModel.setAddressCenterRent(outStrArray[i]);
				} else if (outStrArray[i].contains("C=")) {
					confirmModel.setAddressRightRent(outStrArray[i]);
				} else if (outStrArray[i].contains("H=")) {
					if (addressDaoRent == null) {
						addressDaoRent = new SelectRentDao(context);
					}
					mListRentHouseType = addressDaoRent.getListHouseTypeBean();
					for (ListHouseTypeBean bean : mListRentHouseType) {
						if (outStrArray[i].equals(bean.getDisplayNOWithEqual())) {
							confirmModel.setHouseTypeNameRent(bean
									.getDisplayName());
						}
					}
					confirmModel.setHouseTypeRent(outStrArray[i]);
				} else if (outStrArray[i].contains("O=")) {
					confirmModel.setMoreNormalRent(outStrArray[i]);
				} else if (outStrArray[i].contains("AG=")) {
					// 租房没有此条件，忽略
				} else if (outStrArray[i].contains("L=")) {
					// 租房没有此条件，忽略
				} else if (outStrArray[i].contains("Y=")) {
					// 租房没有此条件，忽略
				} else if (outStrArray[i].contains("SB=")) {
					String str = outStrArray[i];
					String[] arr = str.split("SE=");
					if (arr != null && arr.length >= 2
							&& !TextUtils.isEmpty(arr[0])) {
						confirmModel
								.setMoneyIntervalRent(arr[0].replace("SB=", "")
										+ "," + arr[1]);
						confirmModel.setMoneyRent(getString(R.string.text_custom_price));
					}

				} else if (outStrArray[i].contains("AB=")) {
					String str = outStrArray[i];
					String[] arr = str.split("AE=");
					if (arr != null && arr.length >= 2
							&& !TextUtils.isEmpty(arr[0])) {
						confirmModel
								.setAreaIntervalRent(arr[0].replace("AB=", "")
										+ "," + arr[1]);
					}
				} else if (outStrArray[i].contains("B=")) {
					confirmModel.setAddressLeftRent(context.getResources()
							.getString(R.string.ditie));
					confirmModel.setAddressCenterRent(outStrArray[i]);
					confirmModel.setAddressRightRent("");
					confirmModel.setRightRentName("");
				} else if (outStrArray[i].contains("S=")) {
					confirmModel.setMoneyRent(outStrArray[i]);
				} else if (outStrArray[i].contains("A=")) {
					confirmModel.setMoreAreaRent(outStrArray[i]);
				} else if (outStrArray[i].contains("Z=")) {// 装修程度
					confirmModel.setMoreItemRent(outStrArray[i]);
				} else if (outStrArray[i].contains("F=")) {// 租房类型
					confirmModel.setMoreRentType(outStrArray[i]);
				} else if (outStrArray[i].contains("T=")) {
					if (outStrArray[i].contains(",")) {
						String ba = outStrArray[i].replace("T=", "");
						String[] ba1 = ba.split(",");
						if (ba1 != null) {
							for (int j = 0; j < ba1.length; j++) {
								if (j == 0) {
									outStrArray[i] = "T=" + ba1[0];
								} else {
									outStrArray[i] = outStrArray[i] + ",T="
											+ ba1[j];
								}
							}
						}
					}
					confirmModel.setMoreTagRent(outStrArray[i]);
				}
			}
			if (confirmDao == null) {
				confirmDao = new SelectConfirmDaoN(context);
			}
			confirmDao.insertDao(confirmModel, 1);
		} else {
			deleteConfirmDao();
		}
	}

	/**
	 * Community id of the last tapped garden marker; the garden list's load-more asks for the next
	 * page of the same garden with it.
	 */
	private String gardenId;
	/**
	 * onResume compares flag with "addNewHouse" to show the centre tab.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

    @Override
    public void onStart() {
        super.onStart();

    }
	
    /**
     * Reads the entry code once and removes it from the intent, so later onResume calls fall to
     * the default case. 241 opens the sale page, 242 the rent page, and 243 the sale tab in map
     * mode.
     */
    private void setEntry() {
        int entry = getActivity().getIntent().getIntExtra("arg_entry", -1);
        getActivity().getIntent().removeExtra("arg_entry");

        getTopTabButton(mVp);

        switch (entry) {
            case 241:{
                if (mVp.getCurrentItem() != 0) {
                    mVp.setCurrentItem(0);
                }
                setTabsValue(0);
            }
                break;
            case 242:{
                if (mVp.getCurrentItem() != 1) {
                    mVp.setCurrentItem(1);
                }
                setTabsValue(1);
            }
                break;
            case 243: {
                if (mVp.getCurrentItem() != 0) {
                    mVp.setCurrentItem(0);
                }
                index=0;
                setTabsValue(0);
                
                // Both flags are set before performClick, so the map-button branch of onClick
                // takes the isFromMap path and only requests location permission.
                isFromMap = true;
                mNeedShowGPSDialogForMap = true;
                llMap.performClick();
                isFirstDraw();
            }
                break;
            default:{
            }
                break;
        }

		// Tab listeners are installed again on every onResume; in list mode a tap switches the
		// pager page or, if already there, scrolls the list to the top.
		topContactTitle.tabLeft.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                hideGarden();
                
                if (index != 0) {
                    llMap.setVisibility(View.VISIBLE);
                }
				index = 0;
                if (isShowMap == 0) {
                    if (mVp.getCurrentItem() != 0) {
                        mVp.setCurrentItem(0);
                    } else if (mVp.getCurrentItem() == 0) {
                        if (lvLookHouse != null) {
                            lvLookHouse.setSelection(0);
                        }
                    }
                } else {
                    // In map mode the stored filter is deleted, the map goes back to rating 1, and
                    // mapSelectRequest reloads the map for the new tab.
                    deleteConfirmDao();
                    initMap();
                    topContactTitle.setBack(index);
                    mapSelectRequest(true, false);
    				setTabsValue(index);
                    mSelectListView.hideView();
                }
            }
		});
		topContactTitle.tabRight.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                hideGarden();
                
                if (index != 1) {
                    llMap.setVisibility(View.VISIBLE);
                }

				index = 1;
                if (isShowMap == 0) {
                    if (mVp.getCurrentItem() != 1) {
                        mVp.setCurrentItem(1);
                    } else if (mVp.getCurrentItem() == 1) {
                        if (lvRenting != null) {
                            lvRenting.setSelection(0);
                        }
                    }
                } else {
                    deleteConfirmDao();
                    initMap();
                    topContactTitle.setBack(index);
                    mapSelectRequest(true, false);
    				setTabsValue(index);
                    mSelectListView.hideView();
                }
            }
		});
		// The new-house tab always uses the map: it hides the map/list toggle, resets the
		// new-house query, opens the map and then clears all markers and marker maps.
		topContactTitle.tabCenter.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                hideGarden();
                
                if (index != 2) {
                    llMap.setVisibility(View.GONE);
                }
                
				index=2;
                initMap();
                lookMap();
                LookHouseMapUtil.getInstance().setNewHouseDefault();
                topContactTitle.setBack(index);
                clearMap();
				setTabsValue(index);
                mSelectListView.hideView();
			}
		});
	}
    
    /**
     * Creates the DAO on first use and deletes slot 1, the stored filter that the tabs and the map
     * read.
     */
    private void deleteConfirmDao() {
        if (confirmDao == null) {
            confirmDao = new SelectConfirmDaoN(context);
        }
        confirmDao.deletetDao(1);
    }
    /**
     * Builds all views and listeners; loadView runs first so the loading overlay exists before any
     * request can show it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadView();
        mVp = (CustomViewPager) findviewbyMyid(R.id.look_vp);
        // Registration is checked first so a repeated call does not register the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(addressDao == null){
            addressDao = new SelectSecondDao(context);
        }
        if(addressDaoRent == null){
            addressDaoRent = new SelectRentDao(context);
        }
        // Lookup lists for both tabs are read once here; setTabsValue later picks one set by index
        // to turn stored codes into labels.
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
                // The search screen receives 1 for sale and 2 for rent (index + 1); the new-house
                // tab opens its own search with 3.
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
                // selectedFinish runs first so the tab that was open before gets its closed look,
                // then the newly opened tab is highlighted; any other id recomputes all tabs from
                // the stored filter.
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
        // The garden panel loads more pages of the same garden through gardenId, on the sale or
        // rent request depending on index.
        gardenLv.setCanLoadMore(true);
        gardenLv.setAutoLoadMore(true);
        gardenLv.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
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
        // The saved list responses come from the database; a missing record is replaced by an
        // empty model so later saves and reads have an object.
        lookHouseModel = lookhouseDao.getLookHouseModel();
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseModel();
            setSelectContent();
        }

        gardenLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (index == 0) {//出售
                    if (mGardenHouseList == null || position < 1 || position > mGardenHouseList.size()) {
                        return;
                    }
                    Intent intent = new Intent(context, HouseInfoActivity.class);
                    // List positions are one ahead of data indexes, so position 1 reads item 0.
                    // The header (position 0) and the footer row are ignored above.
                    intent.putExtra("stageId", mGardenHouseList.get(position - 1).getHouseDetail().getHouseCode());
                    intent.putExtra("house_pic", mGardenHouseList.get(position - 1).getHouseDetail().getHouseImg());
                    startActivity(intent);
                    toYMCustomEvent(context, "MapOfHouseCardClickedForBuyHouse");
                } else if (index == 1) {//出租
                    if (mGardenRentList == null || position < 1 || position > mGardenRentList.size()) {
                        return;
                    }
                    Intent intent = new Intent(context, RentInfoActivity.class);
                    intent.putExtra("stageId", mGardenRentList.get(position - 1).getHouseId());
                    startActivity(intent);
                    toYMCustomEvent(context, "MapOfHouseCardClickedForRentHouse");
                } else if (index == 2) {//新房
                    // Rows outside the data, such as the header at position 0, are ignored. It
                    // applies the same one-position offset.
                    if (newHouseListAdapter != null && newHouseListAdapter.getData() != null && position >= 1 && position <= newHouseListAdapter.getData().size()) {
                        Intent intent = new Intent(context, NewHouseInfoActivity.class);
                        intent.putExtra("stageId", newHouseListAdapter.getData().get(position - 1).stageId);
                        intent.putExtra("house_pic", newHouseListAdapter.getData().get(position - 1).pictureUrl);
                        startActivity(intent);
                    }
                }
            }
        });
        // Opening with argument index 1 shows the rent page; the arguments are cleared so it is
        // not applied again.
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

        // Location uses GPS and bd09ll coordinates, the system the map uses; a failure here is
        // only printed, and later code checks mLocClient for null.
        try {
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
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
        // Read after the zoom has been set, so it is the map centre the subway filter later
        // returns to.
        startLatlng = mBaiduMap.getMapStatus().target;
        geoList = new ArrayList<>();
        mSearch = GeoCoder.newInstance();
        // Geo与反Geo搜索
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                try {
                    // Only successful reverse results are used: the address is split on the city
                    // word into the city before it and the rest after it, and anything outside the
                    // Beijing city name is ignored.
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        String address = reverseGeoCodeResult.getAddress();
                        String addressDetail[] = address.split(getString(R.string.chengshi));
                        String city = addressDetail[0];
                        String area = reverseGeoCodeResult.getAddress().split(getString(R.string.chengshi))[1];
                        if (!getString(R.string.beijing).equals(city)) {
                            return;
                        } else {
                            // At rating 2 the rest of the address is cut at the district word, and
                            // the remaining area name is looked up among the loaded regions to
                            // request that region's circles.
                            if (rating == 2) {
                                area = area.split(getString(R.string.qu))[0];
                                if (index == 0) {
                                    if (!ListUtils.isEmpty(mHouseSecondRegionList)) {
                                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                                            if (area.equals(mHouseSecondRegionList.get(i).getREGIONNAME())) {
                                                // The leading character of the region number is
                                                // dropped, matching how a region-marker title
                                                // becomes circleParameter.
                                                circleParameter = mHouseSecondRegionList.get(i).getREGIONNO().substring(1);
                                                //圈给接口
                                                getHouseSecondCircle(2);
                                                return;
                                            }
                                        }
                                    } else {
                                        // Without loaded regions, the region is found by name in
                                        // the local database and the value after "=" of its region
                                        // number is used.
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
                // For sale and rent, rating 2 zooms to about 12.99 and reverse-geocodes the spot
                // to load its circles, and other ratings zoom to 14.5; new houses zoom to 13.5 and
                // load projects only if a marker tap set the click flag.
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (index != 2) {
                        if (rating == 2) {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), zoomLevel01 + 1));
                            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
                        } else {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), 14.5f));
                        }
                    } else {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), 13.5f));
                        if (LookHouseMapUtil.getInstance().getMarkerClick().get()) {
                            getNewHouseMapRegion(null);
                        }
                    }
                } else {
                    // A failed geocode clears the marker-click flag so the next map move is not
                    // mistaken for a marker tap.
                    LookHouseMapUtil.getInstance().getMarkerClick().set(false);
                }
            }
        });
        // Work is posted to this handler, so the reload runs after the status-change callback has
        // returned.
        Handler handler = new Handler();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {
                // Zoom at the start of a move, kept in the field; the finish handler's local zoom
                // variable hides it.
                zoom = status.zoom;
            }

            public void onMapStatusChange(MapStatus status) {
            }

            public void onMapStatusChangeFinish(final MapStatus mapStatus) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No reload while drawing; a rounded zoom below 10 (9.4 rounds to 9) is
                        // reset to 10 instead of loading anything.
                        if (isDraw) return;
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
                // The own-position marker is titled "index"; returning false leaves that click to
                // the map's default handling.
                if (marker.getTitle().equals("index")) {
                    return false;
                } else {
                    switch (rating) {
                        // At rating 1 a region marker's title without its first character becomes
                        // circleParameter and the map zooms to 11.5 on it. The new-house tab jumps
                        // straight to rating 3 and sends the whole title as district code.
                        case 1: //城市级别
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
                                rating = 3;
                                circleParameter = marker.getTitle();
                                LookHouseMapUtil.getInstance().getMarkerClick().set(true);
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), 13.5f));
                                getNewHouseMapRegion(circleParameter);
                            }
                            break;
                        // A circle marker's title, such as "R=12&C=5", is passed alone in yb with
                        // the other bounds empty, so the garden request asks for that circle
                        // instead of a box.
                        case 2: //区域级别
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
                                    // The tapped title is a community id, which looks up the
                                    // garden data saved when the marker was drawn.
                                    garden = add_mark_03_garden.get(marker.getTitle());
                                    toYMCustomEvent(context, "MapOfCommunityClickedForBuyHouse");
                                } else {
                                    garden = add_mark_03_rent_garden.get(marker.getTitle());
                                    toYMCustomEvent(context, "MapOfCommunityClickedForRentHouse");
                                }
                                // The garden header is inflated once and given id 1 so the garden
                                // list can be laid out below it; its click opens the community
                                // page of the garden shown last.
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
                                // The average price is divided by 10000 before formatting, so
                                // "45000" is shown as 4.5; a value that does not parse throws and
                                // is caught below.
                                gardenJunJiaMoney.setText("" + StringUtils.getDoubleCast(Double.parseDouble(garden.getSecondAveragePrice()) / 10000));
                                gardenJunJiaUnit.setText(getString(R.string.wanyuan_ping));
                                gardenSum.setText(getString(R.string.zhu_hu) + "：" + garden.getHouseTotal());
                                if (index == 0) {
                                    gardenZaiShow.setText(getString(R.string.zaishou) + garden.getOnlineSales() + getString(R.string.tao));
                                } else {
                                    gardenZaiShow.setText(getString(R.string.house_rent) + garden.getOnlineSales() + getString(R.string.tao));

                                }
                                gardenZaiLiShi.setText(garden.getTransaction() + getString(R.string.tao));
                                // Resetting page to 1 makes the following request replace the
                                // garden list and slide the panel in again.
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
                                    // The new-house list adapter is created once and the panel's
                                    // refresh and load-more are turned off with it, since
                                    // new-house projects come in a single response.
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
                    // Returning true marks every non-location marker click as handled.
                    return true;
                }
            }
        });
        //地图 start
        pathView.setOnResultListener(new PathView.OnResultListener() {
            @Override
            public void onClick(final Path path, RectF bounds) {
                LookHouseFragment.this.path = path;
                // Screen y grows downwards, so the bounds' left-bottom corner gives the south-west
                // point (xb, yb) and the right-top corner the north-east point (xe, ye).
                Rect rect = pathView.getBounds();
                Point p1 = new Point(rect.left, rect.bottom);
                Point p2 = new Point(rect.right, rect.top);
                LatLng gp1 = mBaiduMap.getProjection().fromScreenLocation(p1);
                LatLng gp2 = mBaiduMap.getProjection().fromScreenLocation(p2);
                xb = gp1.longitude + "";
                yb = gp1.latitude + "";
                xe = gp2.longitude + "";
                ye = gp2.latitude + "";
                // The outline is drawn before the request, then the drawing overlay is hidden and
                // gestures are turned back on.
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
                mUiSettings.setAllGesturesEnabled(Boolean.TRUE);
                mUiSettings.setOverlookingGesturesEnabled(false); // 禁用俯视手势
            }
        });
        // ******************************** MAP end *********************************
        index = getActivity().getIntent().getIntExtra("arg_entry", -1) == 242 ? 1 : 0;
        // A guide entry preselects the demand sort (OR=4, red entry 2) for the starting tab.
        if (getActivity().getIntent().getBooleanExtra("arg_guide", false)) {
            if (index == 0) {
                rankSecond = "&OR=4";
                selectHouseRedId = 2;
            } else {
                rankRent = "&OR=4";
                selectRentRedId = 2;
            }
        }
        // Entry 243 skips the first list load and the guide, because setEntry opens the map for
        // it.
        if (243 != getActivity().getIntent().getIntExtra("arg_entry", -1)) {
            getScoreTypeFirstIn();
            isFirst();
            mVp.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Goes back to the region level at zoom 11; callers reload markers afterwards.
	 */
	private void initMap() {
		rating = 1;
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11).build()));
	}

	// 完成状态
	private void selectedFinish(int i) {
		if (i != 0) {
			if (i != selected) {
				switch (selected) {
					case 1://点击地址完成
						if (typeChange1) {
							ivAddress.setImageResource(R.drawable.select_screen);
							tvAddress.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
							ivAddress.setImageResource(R.drawable.search_title_img);
						}
						break;
					case 2: //售价
						if (typeChange2) {
							ivMoney.setImageResource(R.drawable.select_screen);
							tvMoney.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
							ivMoney.setImageResource(R.drawable.search_title_img);
						}
						break;
					case 3: // 户型
						if (typeChange3) {
							ivHouseType.setImageResource(R.drawable.select_screen);
							tvHouseType.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
							ivHouseType.setImageResource(R.drawable.search_title_img);
						}
						break;
					case 4://更多
						if (typeChange4) {
							ivMore.setImageResource(R.drawable.select_screen);
							tvMore.setTextColor(getResCoclor(R.color.black_40));
						}else
						{
						ivMore.setImageResource(R.drawable.search_title_img);
						}
						break;
				}
				selected = i;
			}
		}
	}

	/**
	 * 设置画的线
	 */
	private void setMapRail() {
		// RailView draws the path at pathView's size and is rendered to a bitmap, placed as a
		// ground overlay from the screen's top-left to its bottom-right extended by map_vertical;
		// zIndex 4 keeps it below markers at 5.
		try {
			RailView railView = new RailView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pathView.getWidth(), pathView.getHeight());
			railView.setLayoutParams(params);
			railView.setPadding(pathView.getWidth() / 2, pathView.getHeight() / 2, pathView.getWidth() / 2, pathView.getHeight() / 2);
			railView.set(path);
			railView.setTextSize(14);
			railView.setTextColor(getResCoclor(R.color.white));
			BitmapDescriptor bdr = BitmapDescriptorFactory
					.fromView(railView);
			Point point1 = new Point(0, 0);
			Point point2 = new Point(pathView.getWidth(), pathView.getHeight() + getDimens(R.dimen.map_vertical));
			LatLng leftTop = mBaiduMap.getProjection().fromScreenLocation(point1);
			LatLng rightBottom = mBaiduMap.getProjection().fromScreenLocation(point2);
			LatLngBounds latLngBounds = new LatLngBounds.Builder().include(rightBottom).include(leftTop).build();
			GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions().positionFromBounds(latLngBounds).image(bdr).zIndex(4);
			mBaiduMap.addOverlay(groundOverlayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Any LookHouseEvent brings the screen back to the list and clears the map query box. State 0
	 * or 1 shows the sale or rent page, 2 reloads both lists from page 1 and reports the position,
	 * and 3 reruns the city check with a sort reset.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(LookHouseEvent event) {
		look_tab_map.setVisibility(View.GONE);
		mSelectListView.hideView();
		setGoneMap(event);

		cencleParameter();

		switch (event.getmBlackState()) {
			case 0:
				lvLookHouse.setSelection(0);
				mVp.setCurrentItem(0);
				break;
			case 1:
				lvRenting.setSelection(0);
				mVp.setCurrentItem(1);
				break;
			case 2:
				pageSecond = 1;
				getHouseSecondScore();
				pageRent =1;
				getHouseRentScore();
				String lng = myLongitude + "";
				String lat = myLatitude + "";
				APIClient.getAddMemberCoordinate(lng, lat);
				break;
			case 3:
                if(selectDialog != null && selectDialog.isShowing()){
                    selectDialog.dismiss();
                }
                // isChanged makes the city response reset the sort, and getScoreType returns at
                // once if a city request is still running.
                isChanged = true;
                    getScoreType();
				break;

		}
		setTabsValue(index);
	}

	/**
	 * Offline, the cached list is shown instead. Otherwise the city of the user's demand is
	 * requested for index + 1 (1 sale, 2 rent); the answer sets type, needOrChange and isLook, and
	 * then the current page's list is loaded.
	 */
	public void getScoreType(){
		if (!MyNetUtils.isConnected(context, 0)) {
			setNullData();
			return;
		}
		if(isRequest){
			return;
		}
		isRequest =true;
		APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(),MyPerference.getUserId(),index + 1 + ""), new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				try {
					Gson gson = new Gson();
					FX_GetBuyHouseYouXiaoResponse bean = gson.fromJson(responseString, FX_GetBuyHouseYouXiaoResponse.class);
					if (bean != null && bean.getData()!= null) {
						if(Constants.CITY_VALUE_CURRENT.equals(bean.getData().getCity())) {
							type = 1;
							if(isChanged){
								changSelected();
								isChanged = false;
							}
						}else {
							type = 0;
							if(isChanged){
								changDefault();
								isChanged = false;
							}
						}
						needOrChange = true;
						if (index == 0) {
							isSecond = true;
							mLookAdapter.setNeedOrChange(needOrChange);
						} else  {
							isRent = true;
							mRentingAdapter.setNeedOrChange(needOrChange);
						}
					} else {
						needOrChange = false;
						type = 0;
					}
					// dealTakeLook and initData also run when the response had no data; a failed
					// request loads the list with the previous settings.
					dealTakeLook(bean);
					initData();


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.print("----失败" + responseString);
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
	 * Same flow as getScoreType, but when the city matches it also preselects the demand sort for
	 * the current tab, as the first load after entering does.
	 */
	public void getScoreTypeFirstIn(){
		if (!MyNetUtils.isConnected(context, 0)) {
			setNullData();
			return;
		}
		if(isRequest){
			return;
		}
		isRequest =true;
		APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(MyPerference.getDeviceID(),MyPerference.getUserId(),index + 1 + ""), new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				try {
					Gson gson = new Gson();
					FX_GetBuyHouseYouXiaoResponse bean = gson.fromJson(responseString, FX_GetBuyHouseYouXiaoResponse.class);
					if (bean != null && bean.getData()!= null) {
						if(Constants.CITY_VALUE_CURRENT.equals(bean.getData().getCity())) {
							type = 1;
							if(index==0) {
								rankSecond = "&OR=4";
								selectHouseRedId = 2;
							} else {
								rankRent = "&OR=4";
								selectRentRedId = 2;
							}
							if(isChanged){
								changSelected();
								isChanged = false;
							}
						}else {
							type = 0;
							if(isChanged){
								changDefault();
								isChanged = false;
							}
						}
						needOrChange = true;
						if (index == 0) {
							isSecond = true;
							mLookAdapter.setNeedOrChange(needOrChange);
						} else  {
							isRent = true;
							mRentingAdapter.setNeedOrChange(needOrChange);
						}
					} else {
						needOrChange = false;
						type = 0;
					}
					dealTakeLook(bean);
					initData();


				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				System.out.print("----失败" + responseString);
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
	 * isLook为买房列表的附加参数，为空不传参，不为空传参&IsLook=1
	 */
	private void dealTakeLook(FX_GetBuyHouseYouXiaoResponse bean){
		isLook = null;
		if("user".equals(new MyPerference(context).getString("user", ""))
				&&index==0&&bean!=null) {
			if(!bean.isSuccess()){
				isLook = "&IsLook=1";
			}else {
				if (bean.getData() != null) {
					if(!Constants.BJ_CODE_VALUE.equals(bean.getData().getCity()))
						isLook="&IsLook=1";
				}
			}
		}

	}


	/**
	 * Both branches restart at page 1 with the demand sort highlighted as entry 2.
	 */
	private void changSelected(){
        if(index==0){
            pageSecond = 1;
            rankSecond = "&OR=4";
            selectHouseRedId = 2;
				setSelectContent();
        }else {
            pageRent = 1;
            rankRent = "&OR=4";
            selectRentRedId = 2;
				setSelectContent();
        }
	}

	/**
	 * Restores the default order and entry 1 for the current tab only, starting again from page 1.
	 */
	private void changDefault(){
        if(index==0){
            pageSecond = 1;
            rankSecond = "";
            selectHouseRedId = 1;
        }else {
            pageRent = 1;
            rankRent = "";
            selectRentRedId = 1;
        }
	}

	/**
	 * Loads the current page of the visible list tab; the rent loader ignores the call while
	 * another rent request is running.
	 */
	public void initData() {
        if(index==0){
            getHouseSecondScore();
        }else {
            getHouseRentScore();
        }
	}


	/**
	 * 隐藏地图，回到列表
	 */
	void setGoneMap(LookHouseEvent event) {
		if (index == 0) {
            if(mAddressBean!=null)
            mAddressBean.setLeftList(false);
		} else if (index == 1) {
            if(mRentAddressBean!=null)
            mRentAddressBean.setLeftList(false);
		}

		isShowMap = 0;
		look_iv_map.setImageResource(R.drawable.map);
		look_tv_map.setText(getString(R.string.select_map));
        look_tab_map.setVisibility(View.GONE);
        if((event == null || event.getmBlackState() == 4 || event.getmBlackState() == 5)){
            onRefreshFirstIn();
        }else{
        onRefresh();
        }
		isDraw = false;
        // isRentMapToList is set before switching pages, so onPageSelected keeps the stored filter
        // on this switch.
        if(mVp.getCurrentItem()!=index) {
            isRentMapToList = true;
            mVp.setCurrentItem(index, false);
        }
		// Drawing mode is left completely: markers cleared, draw icon reset, overlay hidden and
		// gestures restored without tilt.
		clearMap();
		map_draw.setImageResource(R.drawable.map_hua);
		pathView.setVisibility(View.GONE);
		mUiSettings.setAllGesturesEnabled(true);
		mUiSettings.setOverlookingGesturesEnabled(false);

    }

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent event) {
		// Select value 1 means the filter changed. In list mode the list refreshes; in map mode a
		// drawn circle is redrawn and queried again unless the change was an address, an address
		// change recentres through mapSelectRequest(true, true), and other changes reload the
		// current level.
		switch (event.getSelect()) {
			case 1://更新列表数据
				if(isShowMap==0) {
					onRefresh();
				}else {
                    if (isDraw && event.getType()!=SelectEvent.TYEP_ADDRESS) {
						clearMap();
						setMapRail();
						if(index == 0) {
							getHouseSecondGarden2(3);
							toYMCustomEvent(context, "MapOfCircleIconClickedNumForBuyHouse");
						} else if(index == 1) {
							getHouseRentGarden2(3);//绘制区域
							toYMCustomEvent(context, "MapOfCircleIconClickedNumForRentHouse");
						} else if(index ==2){
							getNewHouseMapRegionCircle();
						}
					}else if(event.getType()==SelectEvent.TYEP_ADDRESS){
						mapSelectRequest(true, true);
					}else{
						mapSelectRequest(true, false);
					}
				}
				setTabsValue(index);
				break;
		}
	}

    /**
     * Empties circleParameter and the query box, so the next garden or region request does not
     * carry an earlier area.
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
        // The filter is read from slot 1 through APIClient.confirmDao; without that DAO the model
        // stays null and only the rating-based reload runs.
        SelectConfirmModel mConfirmModel = null;
        if (APIClient.confirmDao != null) {
            mConfirmModel = APIClient.confirmDao.getConfirmDao(1);
        }
        isDraw = false;
        clearMap();
        map_draw.setImageResource(R.drawable.map_hua);
        pathView.setVisibility(View.GONE);
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setOverlookingGesturesEnabled(false);
        if (index == 0) { // 二手房
            // The first matching condition decides the view: nearby, subway, garden, region, a
            // forced region reload, then a reload of the current rating.
            if (mConfirmModel != null && getString(R.string.fujin).equals(mConfirmModel.getAddressLeft())
                    && !TextUtils.isEmpty(mConfirmModel.getAddressCenter())) {
                rating = 3;
                cencleParameter();
                // Nearby centres on the own position at zoom 14.5 and requests gardens 150 ms
                // later, with bounds read from the map after that move.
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

                        getHouseSecondGarden(3);
                    }
                }, 150);
                if (mapSelectRequest) {
                    isMapCircle = 1;
                }
            } else if (mConfirmModel != null && getString(R.string.ditie).equals(mConfirmModel.getAddressLeft())) {
                rating = 1;
                cencleParameter();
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
                // A garden-level filter geocodes region name plus garden name to recentre the map,
                // and requests gardens right away with the box currently in the fields.
                mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                        .address(mConfirmModel.getCenterName() + mConfirmModel.getRightName()));
                getHouseSecondGarden(3);
                if (mapSelectRequest) {
                    isMapCircle = 1;
                }
            }
            // 圈级别
            else if (mConfirmModel != null && !TextUtils.isEmpty(mConfirmModel.getAddressCenter())) {
                // A region-level filter only geocodes the region; the geocode listener then zooms
                // to about 12.99 and reverse-geocodes to load the circles.
                rating = 2;
                cencleParameter();
                mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                        .address(getString(R.string.beijing) + mConfirmModel.getCenterName()));
            }
            else if (mapSelectRequestChange) { // 圈房或者加载地图数据，此类型为圈房，不要启动全城加载
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel01).build()));
                setRating01Point();
            } else { // 刷新数据
                // With no filter the current level reloads; at rating 3 the box is taken from the
                // visible map bounds.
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
                // The rent branch mirrors the sale one, with a 50 ms delay before the bounds are
                // read.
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
            // On the new-house tab the address panel decides: with no address value the city level
            // is drawn, otherwise the address is geocoded with the marker-click flag set so the
            // result loads that district's projects.
            if (mSelectListView.getmBean() instanceof SelectAddressHouseNewBean) {
                if (TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS_VALUE)) {
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(11f).build()));
                    setRating01Point();
                } else if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS_VALUE)) {
                    rating = 3;
                    cencleParameter();
                    LookHouseMapUtil.getInstance().getMarkerClick().set(true);
                    mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing))
                            .address(SelectHouseNewBean.SELECTADDRESS));
                }
            } else {
                // Outside the address panel, the district code of the last new-house request is
                // reused at rating 3, and rating 1 redraws the city level.
                String districtCode = null;
                if (LookHouseMapUtil.getInstance().getNhRequest() != null) {
                    districtCode = LookHouseMapUtil.getInstance().getNhRequest().queryParam.districtCode;
                }
                if (rating == 3) { // 单位为楼盘
                    getNewHouseMapRegion(districtCode);
                } else if (rating == 1) {
                    setRating01Point();
                }
            }

        }
    }

    /**
     * Builds the two list pages (sale, then rent) in one fixed list, so the pager always has two
     * pages and page index equals tab index.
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
                    if (arg2 - 1 < 0 || arg2 - 1 >= mHouseSecondList.size()) { // 在头部和尾部时不合法
                        return;
                    }
                    if (mHouseSecondList.get(arg2 - 1).getHouseDetail() == null) {
                        showToast(getString(R.string.tip_housing_data_error));
                        return;
                    }
                    toYMCustomEvent(context, "HouseListItemClickedForBuyHouse");
                    // The clicked house code is appended and the adapter is given the longer
                    // string, then the click is also saved through selectedDao.
                    houseCodes += mHouseSecondList.get(arg2 - 1).getHouseDetail().getHouseCode();
                    mLookAdapter.setHouseCodes(houseCodes);
                    Intent i = new Intent(LookHouseFragment.this.context, HouseInfoActivity.class);
                    i.putExtra("stageId", mHouseSecondList.get(arg2 - 1).getHouseDetail().getHouseCode());
                    i.putExtra("house_pic", mHouseSecondList.get(arg2 - 1).getHouseDetail().getHouseImg());
                    startActivity(i);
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
        // Pages are the prebuilt list views themselves; instantiateItem adds the view at position
        // 0 and returns it as the page key.
        mVp.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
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

            // A page change updates index and resets the tab flags and that tab's sort. The stored
            // filter is deleted unless the switch came from leaving the map or the fragment opened
            // with a rent filter.
            @Override
            public void onPageSelected(int arg0) {
                Log.e("tag", "arg0=" + arg0);
                index = arg0;
                initChange();
                if (isRentMapToList) {
                	isRentMapToList=false;
				}else if (!mRentFirstParameterLoad) {
                	deleteConfirmDao();
				}
                if (index == 0) {//二手房
                    rankSecond = "";
                    pageSecond = 1;
                    selectHouseRedId = 1;
                } else {//1----租房
                    rankRent = "";
                    pageRent = 1;
                    selectRentRedId = 1;
                }

                // Page 0 posts state 4 and page 1 state 5, which this fragment receives itself and
                // reloads the list through setGoneMap; the pager has only two pages, so 2 does not
                // arrive.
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
     * All four filter tabs are marked as having no choice, so the next selectedFinish greys them
     * until setTabsValue finds values.
     */
    private void initChange() {
         typeChange1 = true;
         typeChange2 = true;
         typeChange3 = true;
         typeChange4 = true;
    }


    /***
     * 加载失败时显示缓存数据或空列表
     */
    private void setNullData() {
        // Load-more is turned off; only page 1 with an empty list falls back, to the cached
        // response if one exists or to the empty-state adapter with index 5. A cache that cannot
        // be parsed is caught below.
        try {
            // 二手房源
            if (index == 0) {
                lvLookHouse.setCanLoadMore(false);
                if (pageSecond == 1 && ListUtil.isEmpty(mHouseSecondList)) {
                    if (!TextUtils.isEmpty(lookHouseModel.getHouse())) {
                        showToast(getStringFragment(R.string.load_server_failure));
                        lvLookHouse.setAdapter(mLookAdapter);
                        HouseSecondScoreResponse mHouseSecondlist = new Gson().fromJson(lookhouseDao.getLookHouseModel().getHouse(), HouseSecondScoreResponse.class);
                        mHouseSecondList = mHouseSecondlist.getData().getList();
                        mLookAdapter.setList(mHouseSecondList, type);
                    } else {
                        mListNullAdapter.setIndex(5);
                        lvLookHouse.setAdapter(mListNullAdapter);
                    }
                }

            } else {
                // 出租房源
                lvRenting.setCanLoadMore(false);
                if (pageRent == 1 && ListUtil.isEmpty(mRentList)) {
                    if (!TextUtils.isEmpty(lookHouseModel.getRent())) {
                        showToast(getStringFragment(R.string.load_server_failure));
                        lvRenting.setAdapter(mRentingAdapter);
                        GetHouseRentResponse mRentList1 = new Gson().fromJson(lookhouseDao.getLookHouseModel().getRent(), GetHouseRentResponse.class);
                        mRentList = mRentList1.getData().getList();
                        mRentingAdapter.setList(mRentList, type);
                    } else {
                        mListNullAdapter.setIndex(5);
                        lvRenting.setAdapter(mListNullAdapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取二手房的数据列表
     */
    public void getHouseSecondScore() {
        if (!MyNetUtils.isConnected(context, 0)) {
            lvLookHouse.onRefreshComplete();
            lvLookHouse.onLoadMoreComplete();
            setNullData();
            return;
        }
        APIClient.getHouseSecondScore_youke(false, context, rankSecond, pageSecond, type, myLongitude,
                myLatitude, isSuccess, isLook, new TextHttpResponseHandler() {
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
                            public void onFailure(int statusCode, Header[] headers,
                                                  String responseString, Throwable throwable) {
                                setNullData();
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                HouseSecondScoreResponse mResponse = new Gson().fromJson(
                                        responseString, HouseSecondScoreResponse.class);
                                // Page 1 replaces the list, restores the adapter (an empty result
                                // may have swapped in the empty-state one) and saves the response
                                // to the database if it has rows; later pages append.
                                if (mResponse.isSuccess()) {
                                    if (pageSecond == 1) {
                                        lvLookHouse.setAdapter(mLookAdapter);
                                        mHouseSecondList = mResponse.getData().getList();
                                        lvLookHouse.setCanLoadMore(true);
                                        if (!ListUtil.isEmpty(mHouseSecondList)) {
                                            lookHouseModel.setHouseIp(APIClient.lookHouseIp);
                                            lookHouseModel.setHouse(responseString);
                                            lookhouseDao.insertDao(lookHouseModel);
                                        }
                                    } else {
                                        mHouseSecondList.addAll(mResponse.getData().getList());
                                    }
                                    // Integer division gives the page total; were ps 10 and psAdd
                                    // 9, a count of 25 gives 34 / 10 = 3 pages. pageSecond
                                    // advances only while below it, and the "all loaded" footer
                                    // appears only after page 1.
                                    sumSecond = (mResponse.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                                    if (pageSecond >= sumSecond) {
                                        lvLookHouse.setCanLoadMore(false);
                                        if (!ListUtil.isEmpty(mHouseSecondList) && pageSecond != 1) {
                                            lvLookHouse.setDataAllLoad();
                                        }
                                    } else {
                                        pageSecond++;
                                    }
                                    mLookAdapter.setList(mHouseSecondList, type);
                                    // An empty result shows the empty-state adapter for index + 1
                                    // and hides the sort icon.
                                    if (ListUtil.isEmpty(mHouseSecondList)) {
                                        lvLookHouse.setAdapter(mListNullAdapter);
                                        mListNullAdapter.setIndex(index + 1);
                                        ivSort.setVisibility(View.GONE);
                                    } else {
                                        ivSort.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

        );
    }

    /**
     * 判断是否第一次进入看房首页，是则显示指引
     */
    private void isFirst() {
        if (index == 0) {
            App.getInstance().runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    isFirstKnow();
                }
            }, 500L);
        }
    }

    private void isFirstDraw() {
        if (index == 0) {
            isFirstKnowDraw();
        }
    }


    /**
     * 获取出租的数据列表
     */
    public void getHouseRentScore() {
        if (isRequestRent) {
            return;
        }
        isRequestRent = true;
        APIClient.getHouseRentScore(rankRent, pageRent, type, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isRequestRent = false;
                lvRenting.onRefreshComplete();
                lvRenting.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                isRequestRent = false;
                lvRenting.setCanLoadMore(true);
                setNullData();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GetHouseRentResponse mResponse = new Gson().fromJson(
                        responseString, GetHouseRentResponse.class);
                // Page 1 clears the adapter and saves the response; the page total and page
                // advance follow the same (count + psAdd) / ps rule as the sale list.
                if (mResponse.isSuccess()) {
                    if (pageRent == 1) {
                        mRentingAdapter.clearData();
                        lvRenting.setAdapter(mRentingAdapter);
                        mRentList = mResponse.getData().getList();
                        lvRenting.setCanLoadMore(true);
                        if (!ListUtil.isEmpty(mRentList)) {
                            lookHouseModel.setRent(responseString);
                            lookHouseModel.setRentIp(APIClient.lookRentIp);
                            lookhouseDao.insertDao(lookHouseModel);
                        }
                    } else {
                        mRentList.addAll(mResponse.getData().getList());
                    }
                    sumRent = (mResponse.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                    if (pageRent >= sumRent) {
                        lvRenting.setCanLoadMore(false);
                        if (!ListUtil.isEmpty(mRentList) && pageRent != 1) {
                            lvRenting.setDataAllLoad();
                        }
                    } else {
                        pageRent++;
                    }
                    mRentingAdapter.setList(mRentList, type);
                    // An empty rent result shows the empty-state adapter with index itself (1)
                    // rather than index + 1.
                    if (ListUtil.isEmpty(mRentList)) {
                        lvRenting.setAdapter(mListNullAdapter);
                        mListNullAdapter.setIndex(index);
                        ivSort.setVisibility(View.GONE);
                    } else {
                        ivSort.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Shows the sort guide once for any role other than "broker", then records that in
     * preferences.
     */
    private void isFirstKnow() {
        try {
            if (!MyPerference.getInstance(context).getString("user", "user").equals("broker")
                    && !MyPerference.getInstance(context).getBoolean("is_first_know", false)) {
                new WindowKnow(getActivity()).show(ivSort, 1);
                MyPerference.getInstance(context).saveBoolean("is_first_know", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisible(int visibility) {
        map_draw.setVisibility(visibility);
        map_cencle.setVisibility(visibility);
    }

	/**
	 * Constants.FINISH is a static gate against double taps: opening a filter panel sets it to
	 * false, and it must be true again before another panel opens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.look_address:
				if (index==2){
					showAddress();
					return;
				}

				// On sale and rent, the address panel first needs location permission (request
				// 112); when the request reports false, onRequestPermissionsResult continues the
				// flow.
				if (mSelectListView.isShowing()){
					hideGarden();
					showAddress();
				}else {
						boolean hasPermission = EasyPermission
								.requestPermissions(getActivity(),
										112,
										Constants.LOCATION_PERM);
						if (!hasPermission)
							return;
					areaClickOp();
				}
				break;
			case R.id.look_money:
				if(Constants.FINISH){// 重复点击判断，防止快速点击
					Constants.FINISH = false;
					hideGarden();
					if (index==0){
						SelectMoneyBean mcb = new SelectMoneyBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap ==0){
							toYMCustomEvent(context, "PriceIconClickedForBuyHouse");

						}else {
							toYMCustomEvent(context, "MapOfPriceIconClickedForBuyHouse");
						}	
					}else if (index==1){
						SelectRentMoneyBean mcb = new SelectRentMoneyBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap ==0){
							toYMCustomEvent(context, "PriceIconClickedForRentHouse");

						}else {
							toYMCustomEvent(context, "MapOfPriceIconClickedForRentHouse");
						}	
					}else if (index==2){
						SelectPriceHouseNewBean bean = new SelectPriceHouseNewBean(1, 0);
						mSelectListView.showView(bean);
					}
				}
				break;
			case R.id.look_house_type:
				if(Constants.FINISH){// 重复点击判断，防止快速点击
					Constants.FINISH = false;
					hideGarden();
					if (index==0){
						SelectHouseTypeBean mcb = new SelectHouseTypeBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap ==0){
							toYMCustomEvent(context, "HouseTypeIconClickedForBuyHouse");
						}else {
							toYMCustomEvent(context, "MapOfHouseTypeIconClickedForBuyHouse");
						}	
					}else if (index==1){
						SelectRentHouseTypeBean mcb = new SelectRentHouseTypeBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap ==0){
							toYMCustomEvent(context, "HouseTypeIconClickedForRentHouse");
						}else {
							toYMCustomEvent(context, "MapOfHouseTypeIconClickedForRentHouse");

						}
					}else if (index==2){
						SelectTypeHouseNewBean bean = new SelectTypeHouseNewBean(1, 0);
						mSelectListView.showView(bean);
					}
				}
				break;
			case R.id.look_more:
				if(Constants.FINISH){// 重复点击判断，防止快速点击
					Constants.FINISH = false;
					hideGarden();
					if (index==0){
						SelectMoreBean mcb = new SelectMoreBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap==0){
							toYMCustomEvent(context, "OtherIconClickedForBuyHouse");
						}else {
							toYMCustomEvent(context, "MapOfOtherIconClickedForBuyHouse");
						}
					}else if (index==1){
						SelectRentMoreBean mcb = new SelectRentMoreBean(1);
						mSelectListView.showView(mcb);
						if (isShowMap==0){
							toYMCustomEvent(context, "OtherIconClickedForRentHouse");

						}else {
							toYMCustomEvent(context, "MapOfOtherIconClickedForRentHouse");
						}
					}else if (index==2){
						SelectMoreHouseNewBean bean = new SelectMoreHouseNewBean(1, 0);
						mSelectListView.showView(bean);
					}
				}
				break;
			case R.id.look_map://地图
				// While a filter panel is open, the map button only closes it; otherwise it
				// switches between list and map.
				hideGarden();
				if (mSelectListView.isShowing()){
					if(Constants.FINISH){// 重复点击判断，防止快速点击
						Constants.FINISH = false;
						mSelectListView.hideView();
					}
					return;
				}
				if (!getActivity().isFinishing()){
					if (!MyPerference.getInstance(context).getBoolean("is_first_know_map", false)){
						WindowKnow mWindow = new WindowKnow(context);
						mWindow.show(ivSort, 3);
						MyPerference.getInstance(context).saveBoolean("is_first_know_map", true);
					}
				}
				// Opening the map asks for location permission (request 104); with permission and
				// a failed fix (nearFlags 2) it also offers to open location settings.
				if (isShowMap==0){
					lookMap();
					if (isFromMap) {
						isFromMap = false;
						boolean hasPermission = EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM);
						if (!hasPermission) return;
					} else if (EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM)) {
						if (nearFlags == 2) {
							mNeedShowGPSDialogForMap = true;
							openGpsDialogForMap();
						}
					}
				}else {
					if (index==0){
						toYMCustomEvent(context, "MapOfMapIconClickedForBuyHouse");
					}else {
						toYMCustomEvent(context, "MapOfMapIconClickedForRentHouse");
					}
					mVp.setVisibility(View.VISIBLE);
					setGoneMap(null);
					isFirst();
				}
				break;
			case R.id.map_findMe:// 重新定位
				// The position must come from a successful fix and lie inside China before the map
				// animates to it, at 14.67 for sale and rent or 13.5 for new houses.
				if (isSuccess){
					if (lat_current==null){
						showToast(getString(R.string.location_error));
						return;
					}
					boolean inside = LocationUtil.IsInsideChina(lat_current);
					if (!inside) {
						showToast(getString(R.string.location_error));
						return;
					}
					MapStatusUpdate update;
					if (index!=2){// 不是新房
						update= MapStatusUpdateFactory.newLatLngZoom(lat_current, 14.67f);
					}else {
						update= MapStatusUpdateFactory.newLatLngZoom(lat_current, 13.5f);
					}
					mBaiduMap.animateMapStatus(update); 
				}else {
					showToast(getString(R.string.location_error));
				}
				break;
			case R.id.map_draw://圈选
				if (RepeatClickUtils.isFastDoubleClick()) {
					return;
				}
				// Starting a drawing zooms up to 14.5 when the rounded zoom is below 15 (13.5
				// below 14 for new houses), jumps to rating 3 and freezes map gestures while the
				// finger draws.
				if (!isDraw) {
					map_draw.setImageResource(R.drawable.map_afresh);
					pathView.setVisibility(View.VISIBLE);
					pathView.setCencle();
					clearMap();
					if (index != 2) {
						if (Math.round(mBaiduMap.getMapStatus().zoom) < 15) {
							mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getMapStatus().target,14.5f));
						}
					} else {
						if (Math.round(mBaiduMap.getMapStatus().zoom) < 14) {
							mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mBaiduMap.getMapStatus().target,13.5f));
						}
					}
					rating = 3;
					isDraw = true;
					mUiSettings.setAllGesturesEnabled(false);
				} else {
					// Ending a drawing restores the draw icon and gestures and reloads the level
					// that fits the current zoom.
					isDraw = false;
					clearMap();
					map_draw.setImageResource(R.drawable.map_hua);
					pathView.setVisibility(View.GONE);
					mUiSettings.setAllGesturesEnabled(true);
					mUiSettings.setOverlookingGesturesEnabled(false);
					baidumapchange(mBaiduMap.getMapStatus());
				}

				if (index==0){
					toYMCustomEvent(context, "MapOfCircleIconClickedForBuyHouse");
				}else if (index==1){
					toYMCustomEvent(context, "MapOfCircleIconClickedForRentHouse");
				}
				break;
			case R.id.map_cencle://取消圈选
				// The drawn area is dropped and gardens or projects are requested again for the
				// whole visible map.
				isDraw = false;
				map_cencle.setVisibility(View.GONE);
				clearMap();
				LatLngBounds bound = mBaiduMap.getMapStatus().bound;
				xb=bound.southwest.longitude+"";
				yb=bound.southwest.latitude+"";
				xe=bound.northeast.longitude+"";
				ye=bound.northeast.latitude+"";

				if (index==0){
					getHouseSecondGarden(3);
				}else if (index==1){
					getHouseRentGarden(3);
				}else if (index==2){//新房
					//新房地图数据接口
					getNewHouseMapRegion(null);
				}
				break;
			case R.id.main_select_sort://筛选
				showSelectDialog();
				break;
			case R.id.sort_close://取消
				selectDialog.dismiss();
				break;
			// Every sort entry resets to page 1, reloads the current tab, stores the highlight
			// number and closes the dialog; sale sends area codes 32/31, rent 22/21.
			case R.id.sort_mo_ren://默认
				if (index==0){
					rankSecond = "";
					pageSecond = 1;
					getHouseSecondScore();
					selectHouseRedId = 1;
				}else {
					rankRent = "";
					pageRent = 1;
					getHouseRentScore();
					selectRentRedId = 1;
				}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_money_tall_low://价格从高到低
				if (index==0){
					rankSecond = "&OR=12";
					pageSecond = 1;
					getHouseSecondScore();
					selectHouseRedId = 3;
				}else {
					rankRent = "&OR=12";
					pageRent = 1;
					getHouseRentScore();
					selectRentRedId = 3;
				}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_money_low_tall://价格从低到高
				if (index==0){
					rankSecond = "&OR=11";
					pageSecond = 1;
					getHouseSecondScore();
					selectHouseRedId = 4;
				}else {
					rankRent = "&OR=11";
					pageRent = 1;
					getHouseRentScore();
					selectRentRedId = 4;
				}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_area_tall_low://面积从高到低
					if (index==0){
						rankSecond = "&OR=32";
						pageSecond = 1;
						getHouseSecondScore();
						selectHouseRedId = 5;
					}else {
						rankRent = "&OR=22";
						pageRent = 1;
						getHouseRentScore();
						selectRentRedId = 5;
					}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_area_low_tall://面积从低到高
					if (index==0){
						rankSecond = "&OR=31";
						pageSecond = 1;
						getHouseSecondScore();
						selectHouseRedId = 6;
					}else {
						rankRent = "&OR=21";
						pageRent = 1;
						getHouseRentScore();
						selectRentRedId = 6;
					}
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_need_tall_low://需求从高到低
				// The demand sort acts only after the city request returned data for that tab; the
				// rank changes to "&OR=4" only when type is 1, otherwise the list reloads with its
				// previous rank.
				if (index==0 && isSecond){//二手房
					if (type == 1){
						rankSecond = "&OR=4";
					}
					pageSecond = 1;
					getHouseSecondScore();
					selectDialog.dismiss();
					selectHouseRedId = 2;
				}
				if (index==1 && isRent){//租房
					if (type == 1){
						rankRent = "&OR=4";
					}
					pageRent = 1;
					getHouseRentScore();
					selectDialog.dismiss();
					selectRentRedId = 2;
				}
				setSelectContent();
				break;
			case R.id.sort_need_change://需求修改
				// The demand-edit entry opens the sale or rent demand form, passing index as
				// "indexs".
				if (index==0){
					if (isSecond){//二手房
						toYMCustomEvent(context, "SortingIconCorrectHouseNeedsClickedForBuyHouse");
					}else {
						toYMCustomEvent(context, "SortingIconAddHouseNeedsClickedForBuyHouse");
					}
					startActivity(new Intent(context, FX_MyAddOrUpdateHouseDemandActivity.class)
							.putExtra("indexs", index));
				}else {
					if (isRent){//租房
						toYMCustomEvent(context, "SortingIconCorrectHouseNeedsClickedForRentHouse");
					}else {
						toYMCustomEvent(context, "SortingIconAddHouseNeedsClickedForRentHouse");
					}
					startActivity(new Intent(context, FX_RentHouseDemandActivity.class)
							.putExtra("indexs", index));
				}
				break;
			case R.id.look_garden_view://房源列表以外的区域
				hideGarden();
				break;

		}
	}

	/**
	 * On a map entry it only requests location permission and clears isFromMap; otherwise it arms
	 * and tries the GPS dialog.
	 */
	private void openGpsDialog() {
		if (isFromMap) {
			isFromMap = false;
			boolean hasPermission = EasyPermission.requestPermissions(getActivity(), 104, Constants.LOCATION_PERM);
			if (!hasPermission)
				return;
		} else {
			mNeedShowGPSDialogForMap = true;
			openGpsDialogForMap();
		}
	}


	/**
	 * 影藏房源列表已外的区域
	 */
	private void hideGarden() {
		// The panel slides down by its own height in 300 ms, then it and the dimmer are hidden and
		// the height captured by the new-house list is restored, bottom-aligned.
		if (rl_garden_view.getVisibility() == View.VISIBLE) {
			TranslateAnimation alphaAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			alphaAnimation.setDuration(300);
			Animation.AnimationListener al = new Animation.AnimationListener() {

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
					if (listHeight > 0) {
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								listHeight);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						rl_garden_view.setLayoutParams(params);
					}
				}
			};
			alphaAnimation.setAnimationListener(al);
			rl_garden_view.startAnimation(alphaAnimation);
		}
	}

	/**
	 * A new bean is built on each call with the current nearFlags; in map mode the left list is
	 * enabled on it.
	 */
	private void showAddress() {
		if (index==0){
			mAddressBean = new SelectAddressBean(1,nearFlags);
			if (isShowMap ==1){
				mAddressBean.setLeftList(true);
				toYMCustomEvent(context, "MapOfAreaIconClickedForBuyHouse");
			}else {
				toYMCustomEvent(context, "AreaIconClickedForBuyHouse");
			}
			mSelectListView.showView(mAddressBean);
		}else if (index==1){
			mRentAddressBean = new SelectRentAddressBean(1,nearFlags);
			if (isShowMap ==1){
				mRentAddressBean.setLeftList(true);
				toYMCustomEvent(context, "MapOfAreaIconClickedForRentHouse");
			}else {
				toYMCustomEvent(context, "AreaIconClickedForRentHouse");
			}
			mSelectListView.showView(mRentAddressBean);
		}else if (index==2){
			SelectAddressHouseNewBean bean = new SelectAddressHouseNewBean(1, 0);
			mSelectListView.showView(bean);
		}
	}

    private void showSelectDialog() {
        // The dialog is built once, with its width set to the screen width minus twice the
        // select_more_right margin, and every entry sends its click to onClick.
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
        // All entries go back to the normal colour before the current highlight is applied, so
        // only one entry is red.
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));

        MyPerference perference = new MyPerference(context);
        String string = perference.getString("user", "user");
        // The demand-sort section is shown only for the "user" role.
        if (string.equals("user")) {
            sort_need.setVisibility(View.VISIBLE);
        } else {
            sort_need.setVisibility(View.GONE);
        }

        if (index == 1) {
            toYMCustomEvent(context, "SortingIconClickedForBuyHouse");//点击出售房源列表的排序
            sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));
            // Without a demand for this tab, the demand entry is greyed and its neighbour reads
            // "add" instead of "alter".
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
     * Colours entry pos red: 1 default, 2 demand, 3 price high-low, 4 price low-high, 5 area
     * high-low, 6 area low-high; any other value leaves all entries unhighlighted.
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
        // The map view is paused before the fragment's own pause.
        mMapView.onPause();
        super.onPause();
        MobclickAgent.onPageEnd("LookHouseFragment");
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
        // A fix is requested on every resume unless a permission grant has just asked for one; a
        // stopped client is started first.
        if (mInterceptLocation) {
            mInterceptLocation = false;
        } else {
            if (mLocClient != null) {
                if (mLocClient.isStarted()) {
                    mLocClient.requestLocation();
                } else {
                    mLocClient.start();
                    mLocClient.requestLocation();
                }
            }
        }
        // setEntry runs on every resume, so the tab listeners are reinstalled and a one-time entry
        // code is applied on the first resume after it is set.
        setEntry();
        if ("addNewHouse".equals(flag)) {
            topContactTitle.setTabCenterView();
        }
        MobclickAgent.onPageStart("LookHouseFragment");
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
        try {
            // The location client is stopped and its listener removed before the map is destroyed;
            // mMapView is then set to null, which makes a later location callback count as failed.
            LookHouseMapUtil.getInstance().setNewHouseDefault();
            if (mLocClient != null) {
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
        if (isDraw)
            return;
        if (httpHandle != null && !httpHandle.isCancelled()) {
            httpHandle.cancel(true);
        }
        httpHandle = APIClient.getHouseSecondRegion(false, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showToast(R.string.load_server_failure);
                // On failure the first region response saved in preferences is drawn, if one was
                // saved.
                String perFirstHouseSecondMap = MyPerference.getInstance(context).getString("houseSecondMap", "");
                if (!TextUtils.isEmpty(perFirstHouseSecondMap)) {
                    GetHouseSecondRegionResponse response = new Gson().fromJson(perFirstHouseSecondMap, GetHouseSecondRegionResponse.class);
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
                        // Only the first successful response of this fragment is saved as the
                        // offline copy.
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
                if (isDraw)
                    return;
                mHouseSecondRegionList = response.getData();
                if (!ListUtil.isEmpty(mHouseSecondRegionList)) {
                    // Only the first region is checked: if it has coordinates all regions are
                    // drawn directly, and regions already in add_mark_01 are skipped.
                    if (!TextUtils.isEmpty(mHouseSecondRegionList.get(0).getREGIONX())) {
                        //已有坐标，直接绘制
                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                            if (!add_mark_01.containsKey(mHouseSecondRegionList.get(i).getREGIONNO())) {
                                Marker marker = displayInfoWindow(itemData, new LatLng(Double.parseDouble(mHouseSecondRegionList.get(i).getREGIONY()), Double.parseDouble(mHouseSecondRegionList.get(i).getREGIONX())), mHouseSecondRegionList.get(i).getREGIONNAME(), mHouseSecondRegionList.get(i).getGARDENCOUNT(), mHouseSecondRegionList.get(i).getREGIONNO());
                                if (marker != null) {
                                    add_mark_01.put(mHouseSecondRegionList.get(i).getREGIONNO(), marker);
                                }
                            }

                        }
                    } else {
                        //没有坐标通过地图搜索
                        for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                            // Otherwise each region gets its own geocoder, kept in geoList so
                            // lookMap can destroy it.
                            final GeoCoder mm = GeoCoder.newInstance();
                            geoList.add(mm);
                            GeoCodeOption geoOption = new GeoCodeOption().city(getString(R.string.beijing)).address(mHouseSecondRegionList.get(i).getREGIONNAME());
                            mm.geocode(geoOption);
                            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult result) {
                                    if (result == null
                                            || result.error != SearchResult.ERRORNO.NO_ERROR) {
                                        // 地址信息异常
                                        Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_SHORT)
                                                .show();
                                        return;
                                    }
                                    String regionName = null, gardenCount = null, regionNo = null;
                                    // A result is matched back to its region by comparing the
                                    // region name with the returned address. If nothing matches,
                                    // regionName, gardenCount and regionNo stay null and the marker
                                    // is drawn without a name, count or number.
                                    for (int i = 0; i < mHouseSecondRegionList.size(); i++) {
                                        if (mHouseSecondRegionList.get(i).getREGIONNAME().equals(result.getAddress())) {
                                            regionName = result.getAddress();
                                            gardenCount = mHouseSecondRegionList.get(i).getGARDENCOUNT();
                                            regionNo = mHouseSecondRegionList.get(i).getREGIONNO();
                                            mHouseSecondRegionList.get(i).setREGIONX(result.getLocation().longitude + "");
                                            mHouseSecondRegionList.get(i).setREGIONY(result.getLocation().latitude + "");
                                        }
                                    }
                                    // The marker is added to the map but not to add_mark_01, so a
                                    // later redraw of the same region is not prevented by the map.
                                    displayInfoWindow(itemData, result.getLocation(), regionName, gardenCount, regionNo);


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

    /**
     * Same as the sale region loader, using the rent marker map and the "houseRentMap" copy; when
     * the first region has no coordinates nothing is drawn.
     */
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
     * Draws the markers of any paged new-house response: false puts them in add_mark_01_rent as
     * city-level markers, true in add_mark_03_rent as project markers. An empty or missing page
     * shows a "no new house" toast.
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

	// 获取新房城市:自然城市
	private void getNewHouseMapCity() {
		if (isDraw)
			return;// 如果从区圈转为城市，不需要绘制
		NHListStageRequest nHListStageCityRequest = LookHouseMapUtil
				.getInstance().getNewHouseParams();

		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getNewHouseMapCity(context,
				nHListStageCityRequest, new TextHttpResponseHandler() {
					@Override
					public void onFinish() {
						setLocationIcon(myLatitude, myLongitude);
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						NewHouseStageMapCityBean bean = new ResponseHandler()
								.getCache(context, "newHouseMapCity",
										NewHouseStageMapCityBean.class);
						getNewHouseMapCity(bean,false);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// With the Beijing city code active, the response is converted to the
						// older bean format before parsing.
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						NewHouseStageMapCityBean bean = new ResponseHandler()
								.parseRes(context,
										"newHouseMapCity",
										responseString, headers,
										NewHouseStageMapCityBean.class, true);

						getNewHouseMapCity(bean,false);

					}

				});
	}

	// 获取新房区域圈：按地图可视范围
	private void getNewHouseMapRegionCircle() {
		NHListStageRequest nhRequest = LookHouseMapUtil.getInstance()
				.getNewHouseParams();
		if (!TextUtils.isEmpty(xb) && !TextUtils.isEmpty(ye)
				&& !TextUtils.isEmpty(xe)
				&& !TextUtils.isEmpty(yb)) {
			String topleft = xb + "," + ye;
			String bottomright = xe + "," + yb;
			nhRequest.topLeftGeoPoint = topleft;
			nhRequest.bottomRightGeoPoint = bottomright;
		}
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getNewHouseMapCircle(context, nhRequest,
				new TextHttpResponseHandler() {

					@Override
					public void onFinish() {
						setLocationIcon(myLatitude, myLongitude);
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A toast is shown only when the failure came with no response body.
						if (TextUtils.isEmpty(responseString)) {
							showToast(R.string.load_server_failure);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						NewHouseStageMapRegionBean bean = new ResponseHandler()
								.parseRes(context, "", responseString, headers,
										NewHouseStageMapRegionBean.class, false);
						getNewHouseMapCity(bean,true);

					}
				});
	}

	// 获取新房区域：区域圈(有区域代码key),获取房圈（中圈，大圈）
	private void getNewHouseMapRegion(String cycelCode) {
		if (isDraw)
			return;// 如果从区圈转为城市，不需要绘制
		NHListStageRequest nHListStageRegionRequest = LookHouseMapUtil
				.getInstance().getNewHouseParams();
		if (!TextUtils.isEmpty(cycelCode)) {
			nHListStageRegionRequest.queryParam.districtCode = cycelCode;
		}else if (!TextUtils.isEmpty(xb) && !TextUtils.isEmpty(ye)
				&& !TextUtils.isEmpty(xe)
				&& !TextUtils.isEmpty(yb)) {
			String topleft = xb + "," + ye;
			String bottomright = xe + "," + yb;
			nHListStageRegionRequest.topLeftGeoPoint = topleft;
			nHListStageRegionRequest.bottomRightGeoPoint = bottomright;
		}
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getNewHouseMapRegion(context,
				nHListStageRegionRequest, new TextHttpResponseHandler() {

					@Override
					public void onFinish() {
						setLocationIcon(myLatitude, myLongitude);
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (TextUtils.isEmpty(responseString)) {
							showToast(R.string.load_server_failure);
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						Log.i("newHouseMap", responseString);
						NewHouseStageMapRegionBean bean = new ResponseHandler()
								.parseRes(context, "", responseString, headers,
										NewHouseStageMapRegionBean.class, false);
						getNewHouseMapCity(bean,true);
					}
				});
	}

	// 根据全部标记调出列表信息
	private void getnewHouseMapList(String stageId) {
		NewHouseListRequest nhListStageRequest = new NewHouseListRequest();
		nhListStageRequest.stageId = stageId;
		APIClient.getNewHouseMapInfo(context, nhListStageRequest,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if (TextUtils.isEmpty(responseString)) {
							showToast(R.string.load_server_failure);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							// 转换北京接口
							responseString = ModelUtil
									.nHBeanToOldeBean(responseString);
						}
						final NewHouseStageMapInfoBean bean = new ResponseHandler()
								.parseRes(context, "", responseString, headers,
										NewHouseStageMapInfoBean.class, false);
						if (bean != null && bean.content != null
								&& bean.content.size() > 0) {
							if (newHouseListAdapter != null) {
								gardenLv.setAdapter(newHouseListAdapter);
								rl_garden_view.setVisibility(View.VISIBLE);
								final TranslateAnimation showListAnito = new TranslateAnimation(
										Animation.RELATIVE_TO_SELF, 0.0f,
										Animation.RELATIVE_TO_SELF, 0.0f,
										Animation.RELATIVE_TO_SELF, 1.0f,
										Animation.RELATIVE_TO_SELF, 0.0f);
								showListAnito.setDuration(300);
								look_garden_view.setVisibility(View.VISIBLE);
								newHouseListAdapter.setList((List) bean.content);

								// The panel height is set to the height of the list's second child
								// once the list has laid out; the listener removes itself so this
								// runs once.
								gardenLv.getViewTreeObserver()
										.addOnPreDrawListener(
												new ViewTreeObserver.OnPreDrawListener() {

													@Override
													public boolean onPreDraw() {
														gardenLv.getViewTreeObserver().removeOnPreDrawListener(this);
														// listHeight keeps the first full panel height,
														// which hideGarden restores after a project list
														// shrank the panel.
														if (listHeight == 0) {
															listHeight = rl_garden_view
																	.getHeight();
														}
														if (gardenLv
																.getChildCount() > 1) {
															View view = gardenLv
																	.getChildAt(1);
															int height = view
																	.getHeight();
															RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
																	RelativeLayout.LayoutParams.MATCH_PARENT,
																	height);
															params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
															rl_garden_view
																	.setLayoutParams(params);
															rl_garden_view
																	.startAnimation(showListAnito);
														}
														// Returning false cancels this one frame, so the
														// panel first appears at its new height with the
														// slide-in animation.
														return false;
													}
												});

							}
						} else {
							showToast(R.string.not_new_house_info);
						}
					}
				});
	}

	// 请求二手房房圈（中圈，大圈）
	private void getHouseSecondCircle(final int markFlag) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getHouseSecondCircle(false, circleParameter,
				myLongitude, myLatitude, isSuccess,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (isDraw)
							return;
						Gson gson = new Gson();
						GetHouseSecondCircleResponse response = gson.fromJson(
								responseString,
								GetHouseSecondCircleResponse.class);
						if (response != null && response.isSuccess()) {
							mHouseSecondCircleList = response.getData();
							if (!ListUtil.isEmpty(mHouseSecondCircleList)) {
								for (int i = 0; i < mHouseSecondCircleList
										.size(); i++) {
									// A circle is drawn only when it has both coordinates and its cycel
									// code has no marker yet, so repeated responses for the same
									// view add no duplicate markers.
									if (!TextUtils
											.isEmpty(mHouseSecondCircleList
													.get(i).getREGIONY())
											&& !TextUtils.isEmpty(mHouseSecondCircleList.get(i).getREGIONX())
											&& !add_mark_02
													.containsKey(mHouseSecondCircleList
															.get(i)
															.getCycelCode())) {

										// The marker title is "R=" + region + "&" + the circle
										// code with "=" after its first character, so region "12"
										// and code "C5" give "R=12&C=5", the value a circle tap
										// later sends as yb.
										Marker marker = displayInfoWindow(
												markFlag,
												new LatLng(
														Double.parseDouble(mHouseSecondCircleList
																.get(i)
																.getREGIONY()),
														Double.parseDouble(mHouseSecondCircleList
																.get(i)
																.getREGIONX())),
												mHouseSecondCircleList.get(i)
														.getREGIONNAME(),
												mHouseSecondCircleList.get(i)
														.getGARDENCOUNT(),
												"R="
														+ circleParameter
														+ "&"
														+ insertString(mHouseSecondCircleList
																.get(i)
																.getCycelCode()));
										if (null != marker) {
											add_mark_02
													.put(mHouseSecondCircleList
															.get(i)
															.getCycelCode(),
															marker);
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

	// 请求租房房圈（中圈，大圈）
	private void getHouseRentCircle(final int flag) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);// 取消上一次请求
		}
		httpHandle = APIClient.getHouseRentCircle(circleParameter, myLongitude,
				myLatitude, isSuccess, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if (isDraw)
							return;

						Gson gson = new Gson();
						GetHouseSecondCircleResponse response = gson.fromJson(
								responseString,
								GetHouseSecondCircleResponse.class);
						if (response != null && response.isSuccess()) {
							mHouseRentCircleList = response.getData();

							setLocationIcon(myLatitude, myLongitude);
							if (!ListUtil.isEmpty(mHouseRentCircleList)) {
								for (int i = 0; i < mHouseRentCircleList.size(); i++) {
									if (!TextUtils.isEmpty(mHouseRentCircleList
											.get(i).getREGIONY())
											&& !TextUtils.isEmpty(mHouseRentCircleList.get(i).getREGIONX())
											&& !add_mark_02_rent
													.containsKey(mHouseRentCircleList
															.get(i)
															.getCycelCode())) {

										Marker marker = displayInfoWindow(
												flag,
												new LatLng(
														Double.parseDouble(mHouseRentCircleList
																.get(i)
																.getREGIONY()),
														Double.parseDouble(mHouseRentCircleList
																.get(i)
																.getREGIONX())),
												mHouseRentCircleList.get(i)
														.getREGIONNAME(),
												mHouseRentCircleList.get(i)
														.getGARDENCOUNT(),
												"R="
														+ circleParameter
														+ "&"
														+ insertString(mHouseRentCircleList
																.get(i)
																.getCycelCode()));
										if (null != marker)
											add_mark_02_rent
													.put(mHouseRentCircleList
															.get(i)
															.getCycelCode(),
															marker);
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
	 * 在字符串第一个字符后面加一个"="
	 */
	public String insertString(String str) {
		return new StringBuilder(str).insert(1, "=").toString();
	}


	/**
	 * 根据当前位置地址  查找小区 渲染到地图上
	 *
	 * @param choose_type
	 */
	private void getHouseSecondGarden(final int choose_type) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}
		httpHandle = APIClient.getHouseSecondGarden(false, xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						setLocationIcon(myLatitude, myLongitude);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						try {
							if (isDraw)
								return;
							Gson gson = new Gson();

							GetHouseSecondGarden garden = gson.fromJson(
									responseString, GetHouseSecondGarden.class);

							if (garden.isSuccess()) {
								List<GetHouseSecondGarden.Garden> gardens = garden
										.getData();
								// The cap is checked before drawing, so once more than 70 markers
								// exist they are all removed and only this response's gardens
								// stay.
								if(add_mark_03.size()>max_garden_size){
									clearAddMarker03();
								}
								if (!ListUtil.isEmpty(gardens)) {
									for (int i = 0; i < gardens.size(); i++) {
										// Gardens without a latitude are skipped; a longitude that
										// does not parse throws, which is caught below and stops
										// the remaining gardens.
										if (!TextUtils.isEmpty(gardens.get(i)
												.getCommunityY())) {
											Marker marker = null;

											if (!add_mark_03
													.containsKey(gardens.get(i)
															.getCommunityID())) {
												marker = displayInfoWindow(
														choose_type,
														new LatLng(
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityY()),
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityX())),
														gardens.get(i).getCommunityName(),
														gardens.get(i).getOnlineSales(), gardens.get(i).getCommunityID());
											}
											if (marker != null) {
												add_mark_03.put(
														gardens.get(i)
																.getCommunityID(), marker);

												add_mark_03_garden.put(
														gardens.get(i)
																.getCommunityID(),
														gardens.get(i));
											}
										}
									}
								}else{
									setToastNotHouse();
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
	 * 根据当前位置地址  查找小区 渲染到地图上
	 *
	 * @param choose_type
	 */
	private void getHouseSecondGarden2(final int choose_type) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}
		httpHandle = APIClient.getHouseSecondGarden(false, xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
						hideActivityLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						// set once a garden lies inside the drawn path; otherwise a toast is shown
						boolean isNohouse = false;
						try {
							Gson gson = new Gson();

							GetHouseSecondGarden garden = gson.fromJson(
									responseString, GetHouseSecondGarden.class);

							if (garden.isSuccess()) {
								List<GetHouseSecondGarden.Garden> gardens = garden
										.getData();
								setLocationIcon(myLatitude, myLongitude);
								// Returning here still runs the finally block, so an empty result
								// shows the "no house" toast too.
								if (ListUtil.isEmpty(gardens)) {
									return;
								}

								for (int i = 0; i < gardens.size(); i++) {

									if (TextUtils.isEmpty(gardens.get(i)
											.getCommunityY())) {
										continue;
									}

									Point point = mBaiduMap.getProjection()
											.toScreenLocation(
													new LatLng(Double
															.parseDouble(gardens
																	.get(i)
																	.getCommunityY()),
															Double.parseDouble(gardens
																	.get(i)
																	.getCommunityX())));

									if (pathView.getContanisAddress(point.x,
											point.y)) {
										isNohouse = true;
										Marker marker = null;

										if (!add_mark_03
												.containsKey(gardens.get(i)
														.getCommunityID())) {
											marker = displayInfoWindow(
													choose_type,
													new LatLng(
															Double.parseDouble(gardens
																	.get(i)
																	.getCommunityY()),
															Double.parseDouble(gardens
																	.get(i)
																	.getCommunityX())),

													gardens.get(i).getCommunityName(),
													gardens.get(i).getOnlineSales(), gardens.get(i).getCommunityID());
										}
										if (marker != null) {
											add_mark_03.put(
													gardens.get(i)
															.getCommunityID(),
													marker);

											add_mark_03_garden.put(
													gardens.get(i)
															.getCommunityID(),
													gardens.get(i));
										}

									}
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The toast appears whenever no garden fell inside the path, including
							// a failed response or a parse error.
							if (!isNohouse) {
								setToastNotHouse();
							}
						}

					}
				});
	}

	/**
	 * 租房小区
	 *
	 * @param choose_type
	 */
	private void getHouseRentGarden(final int choose_type) {
		if (httpHandle != null && !httpHandle.isCancelled()) {
			httpHandle.cancel(true);
		}
		httpHandle = APIClient.getHouseRentGarden(xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						setLocationIcon(myLatitude, myLongitude);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						Gson gson = new Gson();

						GetHouseSecondGarden garden = gson.fromJson(
								responseString, GetHouseSecondGarden.class);

						if (garden.isSuccess()) {

							if(add_mark_03_rent.size()>max_garden_size){
								clearAddMarker03();
							}
							List<GetHouseSecondGarden.Garden> gardens = garden
									.getData();
							if (!ListUtil.isEmpty(gardens)) {
								for (int i = 0; i < gardens.size() && i < 50; i++) {

									if (TextUtils.isEmpty(gardens.get(i)
											.getCommunityY())) {
										continue;
									}

									String communityName = gardens.get(i)
											.getCommunityName();

									Marker marker = null;
									if (!add_mark_03_rent
											.containsKey(gardens.get(i)
													.getCommunityID()))
										marker = displayInfoWindow(
												choose_type,
												new LatLng(
														Double.parseDouble(gardens
																.get(i)
																.getCommunityY()),
														Double.parseDouble(gardens
																.get(i)
																.getCommunityX())),
												communityName, gardens.get(i).getOnlineSales(),
												gardens.get(i).getCommunityID());
									if (marker != null) {
										add_mark_03_rent
												.put(gardens.get(i)
														.getCommunityID(),
														marker);

										add_mark_03_rent_garden.put(gardens
														.get(i).getCommunityID(),
												gardens.get(i));
									}
								}
							}else{
								setToastNotHouse();
							}
						}

					}
				});
	}

	/**
	 * The rent version of the path filter; its handle is not stored in httpHandle, so later map
	 * requests do not cancel it.
	 */
	private void getHouseRentGarden2(final int choose_type) {
		APIClient.getHouseRentGarden(xb, yb, xe,
				ye, myLongitude, myLatitude,isSuccess, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showActivityLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideActivityLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showToast(getString(R.string.no_house_tip));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						try {
							Gson gson = new Gson();

							GetHouseSecondGarden garden = gson.fromJson(
									responseString, GetHouseSecondGarden.class);

							if (garden.isSuccess()) {
								List<GetHouseSecondGarden.Garden> gardens = garden
										.getData();
								setLocationIcon(myLatitude, myLongitude);
								if (!ListUtil.isEmpty(gardens)) {

									for (int i = 0; i < gardens.size(); i++) {

										if (TextUtils.isEmpty(gardens.get(i)
												.getCommunityY())) {
											continue;
										}

										Point point = mBaiduMap.getProjection()
												.toScreenLocation(
														new LatLng(Double
																.parseDouble(gardens
																		.get(i)
																		.getCommunityY()),
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityX())));

										if (pathView.getContanisAddress(point.x,
												point.y)) {
											String communityName = gardens.get(i)
													.getCommunityName();

											Marker marker = null;
											if (!add_mark_03_rent
													.containsKey(gardens.get(i)
															.getCommunityID()))
												marker = displayInfoWindow(
														choose_type,
														new LatLng(
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityY()),
																Double.parseDouble(gardens
																		.get(i)
																		.getCommunityX())),

														communityName, gardens.get(i).getOnlineSales(),
														gardens.get(i).getCommunityID());
											if (marker != null) {
												add_mark_03_rent
														.put(gardens.get(i)
																		.getCommunityID(),
																marker);
												add_mark_03_rent_garden.put(
														gardens.get(i)
																.getCommunityID(),
														gardens.get(i));
											}
										}
									}
								}else{
									setToastNotHouse();
								}
							} else {
								showToast(getString(R.string.no_house_tip));

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * Builds one marker from the shared TextView: type 3 shows the garden name with its count in
	 * red, type 1 name and count in white, other types add the unit after the count. The view is
	 * captured as a bitmap before it is reused, and the title holds the id later clicks look up.
	 */
	private Marker displayInfoWindow(int choose_type, LatLng latLngx,
			String communityName, String onlineSales, String communityID) {
		Marker marker = null;
		try {
			if (btnMap == null) {
				btnMap = new TextView(context);
				btnMap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				btnMap.setGravity(Gravity.CENTER);
				btnMap.setPadding(0, 5, 0, 0);
			}

			if (choose_type == 3) {
				btnMap.setTextSize(14);
				btnMap.setTextColor(getResCoclor(R.color.tab_red));
				btnMap.setBackgroundResource(R.drawable.bg_map_new);
				btnMap.setText(communityName + "(" + onlineSales+getString(R.string.tao)+")");

			} else {
				btnMap.setTextSize(12);
				btnMap.setTextColor(getResCoclor(R.color.white));

				btnMap.setBackgroundResource(R.drawable.bg_map_item_selector);

				if (choose_type == 1) {
					btnMap.setText(communityName + "\n" + onlineSales);
				} else {
					btnMap.setText(communityName + "\n" + onlineSales+getString(R.string.tao));
				}

			}

			bitmapDescriptor = BitmapDescriptorFactory.fromView(btnMap);

			if(ooB ==null){
				ooB = new MarkerOptions();
			}
			ooB.position(latLngx).icon(bitmapDescriptor).zIndex(5).title(communityID);

			// Any exception leaves marker null, and every caller then skips storing it.
			marker = (Marker) (mBaiduMap.addOverlay(ooB));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return marker;
	}

	/**
	 * Loads one page of the tapped garden's houses for sale, using the shared page counter that a
	 * garden tap resets to 1.
	 */
	public void getHouseSecond(String boundsYBegin2){

		APIClient.getHouseSecond3(false, boundsYBegin2,page,new TextHttpResponseHandler() {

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
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				showToast(R.string.load_server_failure);
				gardenLv.setCanLoadMore(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				HouseSecondScoreResponse secondScoreResponse = new Gson().fromJson(
						responseString, HouseSecondScoreResponse.class);
				if (secondScoreResponse.isSuccess()) {
					if (page == 1) {
						gardenLv.setAdapter(gardenHouseAdapter);
						mGardenHouseList = secondScoreResponse.getData()
								.getList();
						gardenLv.setCanLoadMore(true);
					} else {
						mGardenHouseList.addAll(secondScoreResponse.getData()
								.getList());
					}

					// An empty list returns before page is advanced and before the panel is shown.
					if (ListUtil.isEmpty(mGardenHouseList)) {
						return;
					}

					sumPage = (secondScoreResponse.getData().getCount() + APIClient.psAdd)
							/ APIClient.ps;
					if (page >= sumPage) {
						gardenLv.setCanLoadMore(false);
					}
					// Only the first page slides the panel up from below in 300 ms; page then
					// advances for the next load-more.
					if (page == 1) {
						rl_garden_view.setVisibility(View.VISIBLE);
						TranslateAnimation goneTranslateAnimation = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
								0, TranslateAnimation.RELATIVE_TO_SELF, 1,
								TranslateAnimation.RELATIVE_TO_SELF, 0);
						goneTranslateAnimation.setDuration(300);
						look_garden_view
								.setVisibility(View.VISIBLE);
						rl_garden_view.startAnimation(goneTranslateAnimation);
					}
					page++;
					gardenHouseAdapter.setList(mGardenHouseList);

				}
			}
		});

	}

    /**
     * Rent counterpart of getHouseSecond; a failed request only turns load-more back on, without a
     * toast.
     */
    public void getHouseRent(final String sortType) {
        APIClient.getHouseRentSearch3(sortType, page, new TextHttpResponseHandler() {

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
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                gardenLv.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {


                GetHouseRentResponse mSecondResponse = new Gson().fromJson(responseString, GetHouseRentResponse.class);

                if (mSecondResponse.isSuccess()) {
                    if (page == 1) {
                        gardenLv.setAdapter(gardenRentAdapter);
                        mGardenRentList = mSecondResponse.getData().getList();
                        gardenLv.setCanLoadMore(true);
                    } else {
                        mGardenRentList.addAll(mSecondResponse.getData().getList());
                    }
                    if (ListUtil.isEmpty(mGardenRentList)) {
                        return;
                    }
                    sumPage = (mSecondResponse.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                    if (page >= sumPage) {//最后一页了
                        gardenLv.setCanLoadMore(false);
                    }
                    if (page == 1) {
                        rl_garden_view.setVisibility(View.VISIBLE);
                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
                        animation.setDuration(300);
                        look_garden_view.setVisibility(View.VISIBLE);
                        rl_garden_view.startAnimation(animation);

                    }
                    page++;
                    gardenRentAdapter.setList(mGardenRentList);
                }

            }
        });

    }

    /**
     * Requests the next page of the current tab; the page number was already raised by the last
     * successful response.
     */
    @Override
    public void onLoadMore() {
        if (index == 0) {
            getHouseSecondScore();
        } else {
            getHouseRentScore();
        }
    }

    /**
     * Restarts the current tab at page 1; getScoreType then loads the list after the city check,
     * or shows the cached list when offline.
     */
    @Override
    public void onRefresh() {
        if (index == 0) {
            pageSecond = 1;
        } else {
            pageRent = 1;
        }
        getScoreType();
    }

    /**
     * Like onRefresh but through getScoreTypeFirstIn, which may also preselect the demand sort.
     */
    private void onRefreshFirstIn() {
        if (index == 0) {
            pageSecond = 1;
        } else {
            pageRent = 1;
        }
        getScoreTypeFirstIn();
    }

    /**
     * Only after a successful fix: the old own-position marker is removed and a new one titled
     * "index" is added and put on top, so there is never more than one.
     */
    public void setLocationIcon(double lat, double lon) {
        try {
            if (isSuccess) {
                if (mark_location != null)
                    mark_location.remove();
                View markerView = inflater.inflate(R.layout.layout_map_text, null);
                TextView tv = (TextView) markerView.findViewById(R.id.map_text);
                tv.setGravity(Gravity.CENTER);
                tv.setText(getString(R.string.baidu_my_location));
                LatLng ll = new LatLng(lat, lon);
                // 构建MarkerOption，用于在地图上添加Marker
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
                MarkerOptions option = new MarkerOptions().position(ll)
                        .icon(bitmap).zIndex(5).title("index");
                mark_location = (Marker) mBaiduMap.addOverlay(option);
                mark_location.setToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With location permission, offers to open location settings, and cancel marks the location as
     * failed and reopens the address panel when mapOrAddress is 0; without permission it does the
     * same directly.
     */
    private void dialog1() {
        boolean bl = EasyPermission.checkPermission(getActivity(), Constants.LOCATION_PERM);//定位权限
        if (bl) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.tip_open_location_service_title));
            builder.setMessage(getString(R.string.tip_open_location_service_content));
            builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mActionType = 2;
                    openGPS(context);
                }
            });
            builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    nearFlags = 2;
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
        } else {
            nearFlags = 2;
            if (mapOrAddress == 0)
                showAddress();
        }
    }

    /**
     * 打开GPS
     *
     * @param context
     */
    public void openGPS(Context context) {
        // Opens the system location settings with request code 0; onActivityResult only passes the
        // result to super.
        Intent GPSIntent = new Intent();
        GPSIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        startActivityForResult(GPSIntent, 0);
    }

    /**
     * 加载dialog
     */
    private void loadView() {
        // A full-screen overlay that consumes every touch is added to the activity and hidden
        // until a loader shows it.
        loadingView = new LoadingView(context);
        loadingView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        getActivity().addContentView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(View.GONE);
    }

    /**
     * tab上的数据展示
     */
    void setTabsValue(int tabIndex) {
        // The new-house tab gets its labels from LookHouseMapUtil; sale and rent labels are
        // rebuilt below from the filter stored in slot 1.
        if (index == 2) {//新房
            if (context instanceof BaseActivity) {

                LookHouseMapUtil.getInstance().setNewHouseTabValue(context,tvAddress,ivAddress,tvMoney,ivMoney,tvHouseType,ivHouseType,tvMore,ivMore);
            }
            return;
        }
        String addressMode, addressFirstLevel, addressSecondLevel, price, priceInterval, houseTypeName, moreArea, areaInterval, moreNormal, moreTag, moreRentType, moreAge, moreFloor;

        try {
            SelectConfirmModel model = new SelectConfirmDaoN(context).getConfirmDao(1);
            // Without a stored filter all four tabs show their default labels in grey, with the
            // price label chosen by index.
            if (model == null) {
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
                if (index == 0) {
                    tvMoney.setText(R.string.select_money);
                } else if (index == 1) {
                    tvMoney.setText(R.string.select_rent_money);
                }
                return;
            }
            // addValues holds the labels of the three address modes in the order region, subway,
            // nearby, compared with the stored mode below.
            String[] addValues = getStringArray(R.array.select_address_add);
            String moreItem = "";
            // Index 0 reads the second-hand fields, and other indexes read the rent fields. The
            // lookup lists are switched to match the tab, so the label search below uses the right
            // data. Only rent has moreItem and moreRentType.
            if (index == 0) {
                addressMode = model.getAddressLeft();
                addressFirstLevel = model.getAddressCenter();
                addressSecondLevel = model.getAddressRight();
                price = model.getMoney();
                priceInterval = model.getMoneyInterval();
                houseTypeName = model.getHouseTypeName();
                moreArea = model.getMoreArea();
                areaInterval = model.getAreaInterval();
                moreNormal = model.getMoreNormal();
                moreTag = model.getMoreTag();
                moreRentType = null;
                mRefionList = mRefionListSecond;
                mSubWayList = mSubWayListSecond;
                mListNear = mListNearSecond;
                mListPrice = mListPriceSecond;
            } else {
                addressMode = model.getAddressLeftRent();
                addressFirstLevel = model.getAddressCenterRent();
                addressSecondLevel = model.getAddressRightRent();
                price = model.getMoneyRent();
                priceInterval = model.getMoneyIntervalRent();
                houseTypeName = model.getHouseTypeNameRent();
                moreArea = model.getMoreAreaRent();
                areaInterval = model.getAreaIntervalRent();
                moreNormal = model.getMoreNormalRent();
                moreTag = model.getMoreTagRent();
                moreItem = model.getMoreItemRent();
                moreRentType = model.getMoreRentType();
                mRefionList = mRefionListRent;
                mSubWayList = mSubWayListRent;
                mListNear = mListNearRent;
                mListPrice = mListPriceRent;
            }

            moreAge = model.getMoreAge();
            moreFloor = model.getMoreFloor();

            // Address needs both a mode (addressMode) and a first-level value (addressFirstLevel).
            // Otherwise the tab shows its unselected state.
            if (!TextUtils.isEmpty(addressMode) && !TextUtils.isEmpty(addressFirstLevel)) {
                // 地址的显示
                if (addValues[0].equals(addressMode)) {//区域,商圈
                    // When addressFirstLevel equals the first region entry's number, the tab shows
                    // the default address label.
                    if (mRefionList.get(0).getRegionNOWithEqual().equals(addressFirstLevel)) {
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(getResCoclor(R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                    } else {
                        for (int i = 0; i < mRefionList.size(); i++) {
                            if (mRefionList.get(i).getRegionNOWithEqual().equals(addressFirstLevel)) {
                                List<ListRegionBean.Cycle> cycle = mRefionList.get(i).getCycle();
                                // A label is only set when a second-level entry matches
                                // addressSecondLevel. If nothing matches, the tab text and
                                // typeChange1 keep their previous values.
                                for (int j = 0; j < cycle.size(); j++) {
                                    if (cycle.get(j).getCycleNOWithEqual().equals(addressSecondLevel)) {
                                        String cycleName = cycle.get(j).getCycleName();
                                        // Labels longer than three characters are cut to their
                                        // first three followed by "...", so a five-character name
                                        // shows as three characters and "...".
                                        if (cycleName.length() > 3) {
                                            cycleName = cycleName.substring(0, 3) + "...";
                                        }
                                        // An empty addressSecondLevel can only get here through an
                                        // entry whose number is also empty. In that case the region
                                        // name is shown instead of the circle name.
                                        if (TextUtils.isEmpty(addressSecondLevel)) {
                                            if (!TextUtils.isEmpty(addressFirstLevel)) {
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
                } else if (addValues[1].equals(addressMode)) {//地铁
                    // Subway labels follow the region rules, with lines as the first level and
                    // stations as the second.
                    if (mSubWayList.get(0).getSubwayNOWithEqual().equals(addressFirstLevel)) {
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(getResCoclor(R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                    } else {
                        for (int i = 0; i < mSubWayList.size(); i++) {
                            if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressFirstLevel)) {
                                List<ListSubWayBean.Station> station = mSubWayList.get(i).getStation();

                                for (int j = 0; j < station.size(); j++) {
                                    if (station.get(j).getStationNOWithEqual().equals(addressSecondLevel)) {
                                        String stationName = station.get(j).getStationName();
                                        if (stationName.length() > 3) {
                                            stationName = stationName.substring(0, 3) + "...";
                                        }
                                        if (TextUtils.isEmpty(addressSecondLevel)) {
                                            if (!TextUtils.isEmpty(addressFirstLevel)) {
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
                } else if (addValues[2].equals(addressMode)) {//附近的小区
                    // Nearby areas have one level only, so addressFirstLevel alone selects the
                    // label.
                    for (int i = 0; i < mListNear.size(); i++) {
                        if (addressFirstLevel.equals(mListNear.get(i).getDisplayNOWithEqual())) {
                            String displayName = mListNear.get(i).getDisplayName();
                            if (displayName.length() > 3) {
                                displayName = displayName.substring(0, 3) + "...";
                            }
                            tvAddress.setText(displayName);
                            tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                            ivAddress.setImageResource(R.drawable.search_title_img);
                            typeChange1 = false;
                            break;
                        }
                    }
                }
            } else {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(getResCoclor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                typeChange1 = true;
            }

            // A stored price is shown by the display name of its list entry; with no price but an
            // interval, the interval text is used instead.
            if (!TextUtils.isEmpty(price)) {
                // A custom price keeps its range in priceInterval rather than a list entry.
                if (!"自定义价格".equals(price)) {
                    for (int i = 0; i < mListPrice.size(); i++) {
                        if (price.equals(mListPrice.get(i).getDisplayNOWithEqual())) {
                            String displayName = mListPrice.get(i).getDisplayName();
                            if (displayName.length() > 3) {
                                displayName = displayName.substring(0, 3) + "...";
                            }
                            tvMoney.setText(displayName);
                            tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                            ivMoney.setImageResource(R.drawable.search_title_img);
                            typeChange2 = false;
                            break;
                        }
                    }
                } else {
                    initMoneyInterval(priceInterval);
                }
            } else {
                if (!TextUtils.isEmpty(priceInterval)) {
                    initMoneyInterval(priceInterval);
                } else {
                    if (index == 0) {
                        tvMoney.setText(R.string.select_money);
                    } else {
                        tvMoney.setText(R.string.select_rent_money);
                    }
                    tvMoney.setTextColor(getResCoclor(R.color.black_40));
                    ivMoney.setImageResource(R.drawable.select_screen);
                    typeChange2 = true;
                }

            }

            // A house-type name equal to the "unlimited" string counts as no choice.
            if (!TextUtils.isEmpty(houseTypeName)) {
                if (!getString(R.string.bu_xian).equals(houseTypeName)) {
                    if (houseTypeName.length() > 3) {
                        houseTypeName = houseTypeName.substring(0, 3) + "...";
                    }
                    tvHouseType.setText(houseTypeName);
                    tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                    ivHouseType.setImageResource(R.drawable.search_title_img);
                    typeChange3 = false;
                } else {
                    tvHouseType.setText(getString(R.string.hu_xing));
                    tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    typeChange3 = true;
                }

            } else {
                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);
                typeChange3 = true;
            }
            // The More tab stays grey only when every one of its values is empty; a rent type of
            // "F=0" counts as empty too.
            if (TextUtils.isEmpty(moreArea) && TextUtils.isEmpty(moreNormal)
                    && TextUtils.isEmpty(moreTag) && TextUtils.isEmpty(moreItem) &&
                    TextUtils.isEmpty(moreAge) && TextUtils.isEmpty(moreFloor) &&
                    TextUtils.isEmpty(areaInterval) && (TextUtils.isEmpty(moreRentType) || "F=0".equals(moreRentType))) {
                tvMore.setTextColor(getResCoclor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                typeChange4 = true;
            } else {
                tvMore.setTextColor(getResCoclor(R.color.tab_red));
                ivMore.setImageResource(R.drawable.search_title_img);
                typeChange4 = false;
            }

        } catch (Exception e) {
            e.printStackTrace(); 	// 出现异常
        }
    }

    /**
     * 自定义价格区间的展示，参数格式为"最低,最高"
     */
    private void initMoneyInterval(String interval) {
        // The interval is "low,high", so "10,20" splits into "10" and "20"; an interval without a
        // comma throws, which the caller's catch block absorbs.
        String[] count = interval.split(",");

        String textMoney = count[0] + "-" + count[1] + "2131690845";
        // The composed text is longer than three characters, so it is always cut to its first
        // three followed by "...".
        if (textMoney.length() > 3) {
            textMoney = textMoney.substring(0, 3) + "...";
        }
        tvMoney.setText(textMoney);
        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
        ivMoney.setImageResource(R.drawable.search_title_img);
        typeChange2 = false;
    }

    /**
     * Hides the list pager, shows the map controls, destroys geocoders left from earlier region
     * lookups and loads the map without marking a circle request.
     */
    private void lookMap() {
        mVp.setVisibility(View.GONE);//viewpager GONE
        isShowMap = 1;
        look_iv_map.setImageResource(R.drawable.map_listing);
        look_tab_map.setVisibility(View.VISIBLE);
        look_tv_map.setText(getString(R.string.select_map_list));

        if (!ListUtil.isEmpty(geoList)){
            for (GeoCoder coder:geoList){
                coder.destroy();
            }
            geoList.clear();
        }
        mapSelectRequest(false,false);
        isFirstKnowDraw();
    }  @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void setSelectContent(){
    }

    private void isFirstKnowDraw() {


    }

    /**
     * Opens the address panel behind the FINISH gate; after a failed fix it first shows the
     * location dialog and marks that the panel should reopen afterwards.
     */
    private void areaClickOp(){//circle operation
        if (Constants.FINISH) {
            Constants.FINISH = false;

            hideGarden();

            if (nearFlags == 2){
                mapOrAddress = 0;


                dialog1();

            } else {
                showAddress();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Request 112 comes from the address tab: a grant asks for a fix and sets mActionType
            // 1, so the next location callback repeats the address click.
            case 112://address dialog
                if (EasyPermission.isPermissionGranted(grantResults)){
                    mInterceptLocation = true;
                    if (mLocClient != null){
                        if (mLocClient.isStarted())
                            mLocClient.requestLocation();
                        else {
                            mLocClient.start();
                            mLocClient.requestLocation();
                        }
                    }
                    mActionType = 1;
                }else {
                    String msg = context.getString(R.string.loc_permission);
                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {
                            nearFlags = 2;
                            areaClickOp();
                        }

                        @Override
                        public void right() {
                            mapOrAddress = 0;//address
                            mActionType = 2;
                        }
                    },getActivity(),msg,permissions);

                }
                break;
            // Request 104 comes from the map button: a grant asks for a fix and arms the GPS
            // dialog, which the callback shows if that fix fails.
            case 104:
                if (EasyPermission.isPermissionGranted(grantResults)){
                    mInterceptLocation = true;
                    mNeedShowGPSDialogForMap = true;
                    if (mLocClient != null){
                        if (mLocClient.isStarted())
                            mLocClient.requestLocation();
                        else {
                            mLocClient.start();
                            mLocClient.requestLocation();
                        }
                    }
                }else {
                    String msg = context.getString(R.string.loc_permission);

                    EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
                        @Override
                        public void left() {

                        }

                        @Override
                        public void right() {
                            mInterceptLocation = true;
                            mNeedShowGPSDialogForMap = true;
                        }
                    },getActivity(),msg,permissions);


                }
                break;
        }
    }

    /***
     * 显示对话框开启GPS
     */
    private void openGpsDialogForMap()
    {
        // The request is consumed on entry; the dialog appears only in map mode, with location
        // permission, and after a failed fix.
        if (mNeedShowGPSDialogForMap) {

            mNeedShowGPSDialogForMap = false;
            if (isShowMap == 0) return;//list return
            if (!EasyPermission.checkPermission(getActivity(),Constants.LOCATION_PERM))
                return;
            if (nearFlags != 2)
                return;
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
     * A fix counts as failed when it is null, when the map view has been destroyed, or when its
     * type is a server, network or criteria error; the client is stopped after every callback.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            isSuccess = true;
            //map view 销毁后视为定位失败
            if (location == null || null == mMapView){
                isSuccess = false;
            }else {
                if (location.getLocType() == BDLocation.TypeServerError){//167
                    isSuccess = false;
                }else if (location.getLocType() == BDLocation.TypeNetWorkException){//63
                    isSuccess = false;
                }else if (location.getLocType() == BDLocation.TypeCriteriaException){//62
                    isSuccess = false;
                }
            }

            if (null != mLocClient && mLocClient.isStarted()){
                mLocClient.stop();
            }
            // lat holds the fix's longitude and lon its latitude; they are stored into myLongitude
            // and myLatitude in that order.
            double lat = location != null ? location.getLongitude() : 0;
            double lon = location != null ? location.getLatitude() : 0;
            String cityLoc = location != null ? location.getCity() : null;

            if (isFirst){
                isFirst = false;

                // Only the first callback stores a position even on failure, using the default
                // coordinates of the Beijing, Fuzhou or Xiamen city code; any other city keeps -1.
                if (isSuccess){
                    myLongitude = lat;
                    myLatitude = lon;
                }else {
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)){
                        myLongitude = 116.4029759294845;
                        myLatitude = 39.91905528818284;
                    }else if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                        myLongitude = 119.332886;
                        myLatitude = 26.087444;
                    }else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                        myLongitude = 118.090062;
                        myLatitude = 24.516801;
                    }
                }
                lat_current = new LatLng(myLatitude,myLongitude);
                setLocationIcon(myLatitude,myLongitude);

            }


            if (isSuccess){
                // A fix inside the current city updates the shared constants and the own position;
                // a fix elsewhere sets state 3 and keeps the previous position, but the marker is
                // redrawn.
                if (!TextUtils.isEmpty(cityLoc) && cityLoc.contains(Constants.CITY_NAME_CURRENT)){
                    //当前城市相同
                    Constants.CITYLOCATION = cityLoc;
                    Constants.LONGITUDE = lat + "";
                    Constants.LATITUDE = lon + "";
                    nearFlags = 1;//   1成功 2不成功需要提示权限但不能一直提示 3不在定位城市
                    myLongitude = lat;
                    myLatitude = lon;

                }else {
                    nearFlags = 3;//   1成功 2不成功需要提示权限但不能一直提示 3不在定位城市
                }
                lat_current = new LatLng(myLatitude,myLongitude);
                setLocationIcon(myLatitude,myLongitude);

            }else {
                //// 1 success   2 fail    3 citys
                nearFlags = 2;
                openGpsDialogForMap();
            }

            // Runs the follow-up requested by a permission grant or the location dialog, then
            // clears mInterceptLocation.
            switch (mActionType){
                case 1:
                    mActionType = 0;
                    areaClickOp();//点击事件操作FINISH
                    break;
                case 2:
                    mActionType = 0;
                    if (mapOrAddress == 0){
                        showAddress();
                    }
                    break;
            }
            mInterceptLocation = false;
        }

    }

    /**
     * Removes every overlay, redraws the own-position marker and empties the marker maps of the
     * current tab; new houses share the _rent maps, so any index other than 0 clears those.
     */
    void clearMap() {
        mBaiduMap.clear();
        setLocationIcon(myLatitude, myLongitude);
        if (index == 0) {
            add_mark_01.clear();
            add_mark_02.clear();
            add_mark_03.clear();
            add_mark_03_garden.clear();
        } else {
            add_mark_01_rent.clear();
            add_mark_02_rent.clear();
            add_mark_03_rent.clear();
            add_mark_03_rent_garden.clear();
        }

    }

    /**
     * Removes only the region markers of the current tab from the map and empties their map.
     */
    void clearAddMarker01() {
        if (index == 0) {
            for (Map.Entry<String, Marker> entry : add_mark_01.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_01.clear();
        } else {
            for (Map.Entry<String, Marker> entry : add_mark_01_rent.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_01_rent.clear();
        }

    }

    void clearAddMarker02() {
        if (index == 0) {
            for (Map.Entry<String, Marker> entry : add_mark_02.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_02.clear();
        } else {
            for (Map.Entry<String, Marker> entry : add_mark_02_rent.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_02_rent.clear();
        }
    }

    /**
     * Also empties the garden data map, so a later garden tap cannot find data for a removed
     * marker.
     */
    void clearAddMarker03() {
        if (index == 0) {
            for (Map.Entry<String, Marker> entry : add_mark_03.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_03.clear();
            add_mark_03_garden.clear();
        } else {
            for (Map.Entry<String, Marker> entry : add_mark_03_rent.entrySet()) {
                entry.getValue().remove();
            }
            add_mark_03_rent.clear();
            add_mark_03_rent_garden.clear();
        }

    }

    /**
     * Picks the level from the rounded zoom: below 12 regions, 12 to 13 circles (12.6 rounds to
     * 13), 14 and up gardens inside the visible bounds. New houses switch from city to projects at
     * 14.
     */
    private void baidumapchange(MapStatus mapStatus){
        if (APIClient.confirmDao != null){
            confirmModel = APIClient.confirmDao.getConfirmDao();
        }
        if (index != 2){
            if (Math.round(mapStatus.zoom) < 12){//print position
                setRating01Point();

            } else if (Math.round(mapStatus.zoom) >= 12 && Math.round(mapStatus.zoom) < 14){//print region
                clearAddMarker01();
                clearAddMarker03();
                rating = 2;
                // The circle level does not ask for circles directly: the reverse geocode of the
                // map centre finds its region and then requests that region's circles.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapStatus.target));

            } else {//print area
                clearAddMarker01();
                clearAddMarker02();
                rating = 3;

                xb = "" + mapStatus.bound.southwest.longitude;
                yb = "" + mapStatus.bound.southwest.latitude;
                xe = "" + mapStatus.bound.northeast.longitude;
                ye = "" + mapStatus.bound.northeast.latitude;
                if (index == 0) {
                    getHouseSecondGarden(3);
                } else if (index == 1) {
                    getHouseRentGarden(3);
                }
            }
        }else {//新房地图找房
            if (Math.round(mapStatus.zoom) < 14) {//
                setRating01Point();
            } else if (Math.round(mapStatus.zoom) >= 14) {//
                clearAddMarker01();
                rating = 3;

                xb = "" + mapStatus.bound.southwest.longitude;
                yb = "" + mapStatus.bound.southwest.latitude;
                xe = "" + mapStatus.bound.northeast.longitude;
                ye = "" + mapStatus.bound.northeast.latitude;
                getNewHouseMapRegion(null);
            }
        }

    }

    /**
     * Removes circle and garden markers, sets rating 1 and requests the top level for the current
     * tab: regions for sale and rent, city markers for new houses.
     */
    private void setRating01Point() {
        clearAddMarker02();
        clearAddMarker03();
        rating = 1;
        if (index == 0) {
            getHouseSecondRegion(1);
        } else if (index == 1) {
            getHouseRentRegion(1);
        } else if (index == 2) {
            getNewHouseMapCity();
        }
    }

    private void addNewHouse(List<MyListView> marks){
    }
}

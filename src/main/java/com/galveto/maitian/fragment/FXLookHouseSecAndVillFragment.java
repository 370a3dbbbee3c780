/*
 * Shows second-hand houses (index 0) or villas (index 1) either as a paged list or on a Baidu map,
 * filtered by a filter model stored in SelectConfirmFXDao. onActivityCreated finds the views and
 * then calls initAll, which resets all state, turns the intent's entry code and filter string into
 * stored filters, sets up the map and location client, and branches into list or map mode. In list
 * mode getScoreType asks the server for the user's city before initData loads pages; the flags
 * isRequest and isRequestSecond stop overlapping requests. The map has two levels held in rating:
 * 1 shows region count markers, and 2 shows community markers inside the visible bounds or inside
 * a hand-drawn path. Zoom changes, marker taps, geocode results and filter events move between the
 * two levels, while add_maps and add_maps_one keep any marker from being added twice. The location
 * listener fills myLatitude/myLongitude and nearFlags, then resumes any action that was waiting
 * for a fix through mActionType.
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
import android.provider.Settings;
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
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.galveto.maitian.activity.FX_CommunityInfoActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.adapter.FXLookHouseScoreSecondAdapter;
import com.galveto.maitian.adapter.FXLookSecondHouseAdapter;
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
 * 二手房和别墅的列表与地图界面
 */
public class FXLookHouseSecAndVillFragment extends BaseFragment implements
		View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
	/**
	 * Cached root view, so that a recreated fragment view returns the same layout and keeps its
	 * state.
	 */
	private View mView = null;
	private LookHouseFXDao lookhouseDao;

	/**
	 * Only the first non-empty page-1 list response is written to lookhouseDao as an offline
	 * cache; after that this is false.
	 */
	private boolean isFirst = true;
	/**
	 * Set true once getScoreType returns data for the second-hand list; while false, the "need"
	 * sort option is greyed and does nothing.
	 */
	private boolean isSecond = false;
	/**
	 * Villa counterpart of isSecond: it enables the need-based sort for index 1.
	 */
	private boolean isVilla = false;
	private ImageView ivAddress, ivMoney, ivHouseType, ivMore;
	private TextView tvAddress, tvMoney, tvHouseType, tvMore;
	/**
	 * Static, so it is shared by every instance; the list handlers hide it when the result list is
	 * empty and show it otherwise.
	 */
	public static ImageView ivSort;
	/** 默认是0为二手房，1为别墅 */
	private int index = 0;
	/** 二手房页数 */
	private int pageSecond = 1;
	/** 别墅页数 */
	private int pageVill = 1;
	private LinearLayout look_select_tab, look_map;
	private LoadingView loadingView;
	/** 二手房排序标示符号 */
	private String rankSecond = "";
	/** 别墅排序标示符号 */
	private String rankVilla = "";
	/**
	 * Houses of the community tapped on the map, shown in the sliding garden panel for either
	 * index; page 1 replaces it and later pages append.
	 */
	List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mGardenHouseList;
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mHouseSecondList;
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mVillaList;
	private FXLookSecondHouseAdapter mLookAdapter;
	private LookHouseScoreVillAdapter mLookVillaAdapter;
	private MyListView lvLookHouse;
	private LookHouseFXModel lookHouseModel;
	private SelectAddressFXBean mAddressBean;
	/**
	 * Sort ids 1 to 9 map to dialog options in setSelectRed: 1 default, 2 need, 3/4 total price,
	 * 5/6 area, 7/8 unit price, 9 newest.
	 */
	private int selectVillaRedId = 1, selectHouseRedId = 1;// 红色标示默认为“默认排序”
	/**
	 * Entry code read from the intent extra "arg_entry"; setEntry acts on 241, 242 and 243 and
	 * ignores any other value.
	 */
	private int entry = -1;
	/**
	 * 1 when the server reports the same city as CITY_VALUE_CURRENT, else 0; it is sent with each
	 * list request and gates the "&OR=4" need sort.
	 */
	private int type = 0;
	private Dialog selectDialog;
	SelectListView mSelectListView;
	private TextView sortMoRen, sortMoneyTallLow, sortMoneyLowTall,
	sortPriceTallLow, sortPriceLowTall, sortAreaTallLow, sortAreaLowTall,
	sortNew, sortNeed, sortChange;
	BaiduMap mBaiduMap = null;
	TextureMapView mMapView = null;
	public double myLongitude = -1;
	public double myLatitude = -1;
	private boolean isDraw = false;
	private RelativeLayout look_tab_map, sort_need;
	/**
	 * setEntry, lookMap and lookMapEvent switch this between 0 and 1 and mirror it to
	 * FXLookHouseActivity.setIsMap.
	 */
	public int isShowMap = 0; // 1 地图显示
	private ImageView look_iv_map, map_draw, map_cencle, map_findMe;
	private TextView look_tv_map;
	private PathView pathView;
	private Path path;
	/**
	 * Map level: 1 means region count markers, 2 means community markers; the status listener, the
	 * marker click and the geocoder all branch on it.
	 */
	private int rating = 1;
	float zoomLevelRating1 = 13f;
	float zoomLevelRating2 = 17f;
	/**
	 * Zoom at or above which level 2 is used; marker taps, find-me and the start of drawing all
	 * zoom to exactly this value.
	 */
	float zoomLevelRating2_start = 17.031603f;
	/**
	 * Community markers on the map, keyed by CommunityID; a level-2 marker tap looks up its bean
	 * here by the marker title.
	 */
	HashMap<String, Fx_MtHotReMapBean> add_maps = new HashMap<String, Fx_MtHotReMapBean>();
	/**
	 * Region markers on the map, keyed by dict id, so the same region is not drawn twice;
	 * clearMapPoint empties it together with the overlays.
	 */
	HashMap<String, FxDictHousingResponse.FxDictBean> add_maps_one = new HashMap<String, FxDictHousingResponse.FxDictBean>();
	HashMap<String, Fx_MtHotReMapBean> data_maps = new HashMap<String, Fx_MtHotReMapBean>();
	/**
	 * False while a region or level-2 request is in flight; the level-2 branch of the map status
	 * listener only starts a request while it is true.
	 */
	boolean isCanRequest = true;
	/**
	 * Region id from the last tapped region marker, sent with every level-2 request; starting a
	 * drawing resets it to "0".
	 */
	String dicId = "0";
	int dicNumber = 0;
	MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * 1 after a fix inside the current city, 3 after a fix elsewhere, 2 when location failed or
	 * permission was refused; this value is passed to the address panel and decides whether
	 * dialog1 is shown.
	 */
	private int nearFlags = 0; // 位置连不连接
	LocationClient mLocClient;
	/**
	 * Only the first location callback places the map and sets the fallback coordinates; later
	 * callbacks only update them.
	 */
	boolean isFirstBaidu = true;
	private int selected = 0;
	/**
	 * True while a filter tab shows its unselected grey state; setTabsValue keeps them current and
	 * selectedFinish uses them to restore a tab when another tab opens.
	 */
	boolean typeChange1 = true, typeChange2 = true, typeChange3 = true,
	typeChange4 = true;
	SelectSecondFXDao addressDao;
	List<ListRegionBean> mRefionList;
	List<ListNearBean> mListNear;
	List<ListPriceBean> mListPrice;
	private SelectConfirmFXDao confirmDao;
	SelectConfirmFXModel xm_model, fz_model;
	private UiSettings mUiSettings;
	boolean isShowMylocation = false;
	// 是否是大比例尺
	boolean isBigLevel = false;
	/**
	 * dialog1 and pending action 2 only reopen the address panel when this is 0.
	 */
	private int mapOrAddress = -1;// -1不是地图或者附近 0代表地址 1代表地图
	GeoCoder mSearch;
	/**
	 * True when the last filter change came from the address tab; the map is then moved to the new
	 * area instead of reloading the current view.
	 */
	boolean isChangeGeo = false;
	/**
	 * Last known position; find-me refuses to act while it is null or outside China.
	 */
	private LatLng lat_current;

	private ListNullGoCounselorAdapter mListNullAdapter;
	private SelectedDao selectedDao;
	private String houseCodes;
	// 楼盘图标在屏幕消失最多楼盘数量
	int max_garden_size = 70;
	// 初始化地图比例尺
	float initZoom = 13.170899f;
	// 判断是否从地图点进去的列表
	private boolean mIsFormMap = false;
	// 是否要显示打开定位服务的对话框
	private boolean mNeedShowGPSDialogForMap = false;
	/**
	 * Set when a permission result has already started a location request, so that the following
	 * onResume does not start another; the listener clears it.
	 */
	private boolean mInterceptLocation = false;
	private int mActionType = 0; // 0 无操作，1 定位后执行地址点击，2 定位后显示地址选择

	// 楼盘图标
	private TextView btnMap;
	/**
	 * One TextView reused for every community marker; BitmapDescriptorFactory.fromView renders it
	 * into a bitmap at each call, so reusing it does not change markers already placed.
	 */
	private TextView btnMapRat02;
	// 楼盘详情界面
	private View headviewGarden;
	private TextView gardenName, gardenSum, gardenZaiShow;
	private ImageView gardenImg;
	RelativeLayout rl_garden_view;
	View look_garden_view;
	MyListView gardenLv;
	/** 楼盘Id */
	String gardenId;
	/**
	 * Both garden adapters use index 6; the one that matches index is bound on page 1 of a
	 * community detail.
	 */
	LookHouseScoreVillAdapter gardenVillAdapter;
	FXLookHouseScoreSecondAdapter gardenHouseAdapter;
	/**
	 * Total page count of the open community's house list, recomputed on every detail response.
	 */
	private int sumPage;
	protected int sumSecond;
	protected int sumVilla;
	/**
	 * A single guard shared by getHouseSecondScore and getHouseVillScore, so only one list request
	 * of either kind runs at a time; it is cleared in onFinish.
	 */
	boolean isRequestSecond = false;
	/**
	 * Guard for getScoreType; it is cleared in onFinish, whether the request succeeded or failed.
	 */
	boolean isRequest = false;
	/** 第一次进入地图 */
	boolean isFirstIn = true;
	/** 第一次点放大缩小缩略图数据 */
	boolean isFirstInHouseSenondMap = true;
	/** 是否是第一次初始化地图 */
	boolean isFirstInitMap = true;
	private boolean isChanged = false;
	/**设置是否联网判断定位*/
	boolean isSuccess = true;
	/**
	 * Static, so their values outlive this instance; setEntry sets showDialog to true when the map
	 * opens directly.
	 */
	public static boolean changeVilla = false,showDialog = true;

	/**
	 * Returns the cached view on later calls; the first call inflates the layout into
	 * topContentView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("==BaseFragment==", "onCreateView()="
				+ getClass().getSimpleName());
		// The cached view is still attached to its old parent, and Android refuses to add a view
		// that already has a parent, so it is detached before being returned.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			parent.removeView(mView);
			return mView;
		}
		// With a non-null root, inflate attaches the layout to that root and returns the root, so
		// mView is topContentView itself.
		mView = inflater.inflate(R.layout.frg_look_house_sec_vill,
				topContentView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: initView reads houseCodes before initListView hands it to both list
		// adapters, and initAll runs last because it uses the tab, map and list views found by
		// those calls.
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		loadView();
		initView();
		initListView();
		getLeftImg();
		setRightImgGone();
		getRightSeek().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes a copy of both stored filter models (ids 0 and 1) before the search screen
				// opens; a SelectEvent with select 11 writes them back afterwards.
				fz_model = new SelectConfirmFXDao(context)
						.getConfirmDaoById(0);
				xm_model = new SelectConfirmFXDao(context)
						.getConfirmDaoById(1);
				startActivity(new Intent(context, FxHouseSeekActivity.class)
				.putExtra("HOUSE_TYPE", index).putExtra(
						"IS_SINGLE_SEARCH", false));

			}
		});
		mSelectListView = (SelectListView) findviewbyMyid(R.id.look_select_lv);
		// dialogId 1 to 4 is the panel just opened, so its tab turns red with the open arrow; any
		// other id repaints every tab from the stored filter.
		mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
			@Override
			public void onClick(int dialogId) {
				// Runs first so that the tab opened before returns to its own state before the new
				// one is highlighted.
				selectedFinish(dialogId);
				switch (dialogId) {
				case 1:
					ivAddress
					.setImageResource(R.drawable.search_title_img_open);
					tvAddress.setTextColor(getResCoclor(R.color.tab_red));
					break;
				case 2:
					ivMoney.setImageResource(R.drawable.search_title_img_open);
					tvMoney.setTextColor(getResCoclor(R.color.tab_red));
					break;
				case 3:
					ivHouseType
					.setImageResource(R.drawable.search_title_img_open);
					tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
					break;

				case 4:

					ivMore.setImageResource(R.drawable.search_title_img_open);
					tvMore.setTextColor(getResCoclor(R.color.tab_red));
					break;

				default:
					setTabsValue(index);
					break;
				}
			}
		});
		mListNullAdapter = new ListNullGoCounselorAdapter(context);
		// Runs after the listeners above are set, because setEntry may switch straight into map
		// mode and use them.
		initAll();
		// 楼盘详情界面点击房源进入2手房楼盘详情界面
		gardenLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Garden panel rows come from its adapter, so the tapped item is read through
				// parent.getAdapter() rather than from mGardenHouseList.
				Intent intent = new Intent(context,
						FX_HouseInfoSecondActivity.class);
				intent.putExtra("stageId", ((HouseSecondScoreFXResponse.Data.ListHouseSecond) parent
								.getAdapter().getItem(position))
								.getHouseCode());
				intent.putExtra("house_pic", ((HouseSecondScoreFXResponse.Data.ListHouseSecond) parent
								.getAdapter().getItem(position))
								.getTopImg());
				intent.putExtra("isVilla", index + "");
				startActivity(intent);
			}
		});
	}

	/**
	 * Restores the tab recorded in selected, then records position; 0 and the tab already open are
	 * ignored. Example: with selected 2 and position 3, the money tab gets the grey screen icon
	 * and grey text when typeChange2 is true, and only the closed arrow (its red text kept) when a
	 * price filter is active.
	 */
	private void selectedFinish(int position) {
		if (position == 0) {
		} else if (position != selected) {
			switch (selected) {
			case 0:
				break;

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
			}
			selected = position;
		}

	}

	/**
	 * Turns the "SIFTING_BOUTIQUE" filter string from the launching intent into a
	 * SelectConfirmFXModel and stores it; with no string, any stored filter is deleted so an old
	 * session's filters do not apply.
	 */
	private void doItFirst() {
		// 处理活动跳转到列表界面带入的筛选条件
		String params = context.getIntent().getStringExtra("SIFTING_BOUTIQUE");
		if (!TextUtils.isEmpty(params)) {
			SelectConfirmFXModel model = new SelectConfirmFXModel();
			// Removing the '&' before "SE=" and "AE=" keeps each custom range in one token.
			// Example: "R=3&SB=100&SE=200" becomes "R=3&SB=100SE=200", which splits into "R=3" and
			// "SB=100SE=200".
			if (params.contains("&SE=")) {
				params = params.replace("&SE=", "SE=");
			}
			if (params.contains("&AE=")) {
				params = params.replace("&AE=", "AE=");
			}
			// Each token is matched by substring and only the first matching branch runs, so
			// longer keys that contain shorter ones must be tested first: "NEAR=" before "R=",
			// "BS=" before "S=", "AB=" before "B=", "DT=" before "T=".
			String[] choicesNo = params.split("&");
			// index picks the setters: second-hand fields here, and the Villa-suffixed fields in
			// the else branch.
			if (index == 0) {
				for (String choiceNo : choicesNo) {
					// "D=" is tested before every other key and fills the right-hand address slot.
					if (choiceNo.contains("D=")) {
						model.setAddressRight(choiceNo);
					} else if (choiceNo.contains("ZX=")) {
						model.setMoreLevel(choiceNo);
					}
					// 附近
					else if (choiceNo.contains("NEAR=")) {
						model.setAddressLeft(context
								.getResources().getString(R.string.fujin));
						model.setAddressCenter(choiceNo);
						model.setAddressRight("");
						model.setRightName("");
					}
					// 区域
					else if (choiceNo.contains("R=")) {
						model.setAddressLeft(context
								.getResources().getString(R.string.quyu));
						model.setAddressRight("");
						model.setRightName("");
						model.setAddressCenter(choiceNo);
					}
					// 板块
					else if (choiceNo.contains("C=")) {
						model.setAddressRight(choiceNo);
					}
					// 价格
					else if (choiceNo.contains("S=")) {
						model.setMoney(choiceNo);
					}
					// 户型
					else if (choiceNo.contains("H=")) {
						// The display name comes from the city's house-type dictionary by
						// comparing the whole token with getDisplayNOWithEqual; with no match the
						// name stays unset but the code is still stored.
						if (addressDao == null) {
							addressDao = new SelectSecondFXDao(
									context,
									Constants.CITY_CODE_CURRENT);
						}
						List<ListHouseTypeBean> listHouseTypeBean = addressDao
						.getHouseTypeListBean();
						for (ListHouseTypeBean bean : listHouseTypeBean) {
							if (choiceNo.equals(bean.getDisplayNOWithEqual())) {
								model.setHouseTypeName(bean.getDisplayName());
							}
						}
						model.setHouseType(choiceNo);
						// 其他
					} else if (choiceNo.contains("O=")) {
						model.setMoreNormal(choiceNo);
						// 其他
					} else if (choiceNo.contains("AG=")) {
						// 其他
					} else if (choiceNo.contains("L=")) {
						model.setMoreNormal(choiceNo);
						// 其他
					} else if (choiceNo.contains("Y=")) {
						// 其他
					}
					// 自定义价格
					else if (choiceNo.contains("SB=")) {
						// Expects the merged form "SB=<low>SE=<high>"; the stored interval is
						// "<low>,<high>", and the money label is set to the custom-price text. A
						// token without the "SE=" part is ignored.
						String[] moreText = choiceNo.split("SE=");
						if (moreText != null && moreText.length >= 2
								&& !TextUtils.isEmpty(moreText[0])) {
							model.setMoneyInterval(moreText[0].replace(
									"SB=", "")
									+ ","
									+ moreText[1]);
							model.setMoney("自定义价格");
						}
					}
					// 时间
					else if (choiceNo.contains("J=")) {
						model.setMoreTime(choiceNo);
					}
					// 电梯
					else if (choiceNo.contains("DT=")) {
						model.setMoreLift(choiceNo);
					}
					// 自定义面积
					else if (choiceNo.contains("AB=")) {
						// Same as the custom price. Example: "AB=50AE=90" splits on "AE=" into
						// "AB=50" and "90" and is stored as "50,90"; a token without "AE=" is
						// ignored.
						String[] moreText = choiceNo.split("AE=");
						if (moreText != null && moreText.length >= 2
								&& !TextUtils.isEmpty(moreText[0])) {
							model.setMoreAreaInterval(moreText[0].replace(
									"AB=", "")
									+ ","
									+ moreText[1]);
						}
					}
					// 地铁
					else if (choiceNo.contains("B=")) {
						model.setAddressLeft(context
								.getResources().getString(R.string.ditie));
						model.setAddressCenter(choiceNo);
						model.setAddressRight("");
						model.setRightName("");
					}
					// 面积
					else if (choiceNo.contains("A=")) {
						model.setMoreArea(choiceNo);
					}
					// 优势
					else if (choiceNo.contains("T=")) {
						// Several tags are stored with the key repeated. Example: "T=1,2,3"
						// becomes "T=1,T=2,T=3"; a single "T=1" is stored unchanged.
						String moreTag = choiceNo;
						if (choiceNo.contains(",")) {// 优势筛选里面多选
							String[] moreTags = choiceNo.replace("T=", "").split(
									",");
							moreTag = "";
							for (int i = 0; i < moreTags.length; i++) {
								if (i == 0) {
									moreTag = "T=" + moreTags[0];
								} else {
									moreTag = moreTag + ",T="
									+ moreTags[i];
								}
							}
						}
						model.setMoreTag(moreTag);
					}
				}
			} else {
				// Villa parsing follows the same token order but fills the Villa fields; several
				// keys reach branches that store nothing.
				for (String choiceNo : choicesNo) {
					if (choiceNo.contains("D=")) {
						model.setAddressRightVilla(choiceNo);
					} else if (choiceNo.contains("ZX=")) {
						model.setMoreLevelVilla(choiceNo);
					}
					// 附近
					else if (choiceNo.contains("NEAR=")) {
						model.setAddressLeftVilla(context
								.getResources().getString(R.string.fujin));
						model.setAddressCenterVilla(choiceNo);
						model.setAddressRightVilla("");
						model.setRightNameVilla("");
					}
					// 区域
					else if (choiceNo.contains("R=")) {
						model.setAddressLeftVilla(context
								.getResources().getString(R.string.quyu));
						model.setAddressRightVilla("");
						model.setRightNameVilla("");
						model.setAddressCenterVilla(choiceNo);
					}
					// 板块
					else if (choiceNo.contains("C=")) {
						model.setAddressRightVilla(choiceNo);
					}
					// 别墅户型
					else if (choiceNo.contains("BS=")) {
						// The villa house-type dictionary comes from getviallHouseTypeListBean;
						// matching works as in the second-hand branch.
						if (addressDao == null) {
							addressDao = new SelectSecondFXDao(
									context,
									Constants.CITY_CODE_CURRENT);
						}
						List<ListHouseTypeBean> listHouseTypeBean = addressDao
						.getviallHouseTypeListBean();
						for (ListHouseTypeBean bean : listHouseTypeBean) {
							if (choiceNo.equals(bean.getDisplayNOWithEqual())) {
								model.setHouseTypeNameVilla(bean
										.getDisplayName());
							}
						}
						model.setHouseTypeVilla(choiceNo);
						// 其他
					} else if (choiceNo.contains("O=")) {
						// 其他
					} else if (choiceNo.contains("AG=")) {
						// 其他
					} else if (choiceNo.contains("L=")) {
						// 其他
					} else if (choiceNo.contains("Y=")) {
						// 其他
					}
					// 价格
					else if (choiceNo.contains("S=")) {
						model.setMoneyVilla(choiceNo);
					} else if (choiceNo.contains("SB=")) {
						String[] moreText = choiceNo.split("SE=");
						if (moreText != null && moreText.length >= 2
								&& !TextUtils.isEmpty(moreText[0])) {
							model.setMoneyIntervalVilla(moreText[0].replace(
									"SB=", "")
									+ ","
									+ moreText[1]);
							model.setMoneyVilla("自定义价格");
						}
					}
					// 时间
					else if (choiceNo.contains("J=")) {
					} else if (choiceNo.contains("DT=")) {
					}
					// 自定义面积
					else if (choiceNo.contains("AB=")) {
						String[] moreText = choiceNo.split("AE=");
						if (moreText != null && moreText.length >= 2
								&& !TextUtils.isEmpty(moreText[0])) {
							model.setMoreAreaIntervalVilla(moreText[0].replace(
									"AB=", "")
									+ ","
									+ moreText[1]);
						}
					} else if (choiceNo.contains("B=")) {
						model.setAddressLeftVilla(context
								.getResources().getString(R.string.ditie));
						model.setAddressCenterVilla(choiceNo);
						model.setAddressRightVilla("");
						model.setRightNameVilla("");
					} else if (choiceNo.contains("A=")) {
						model.setMoreAreaVilla(choiceNo);
					}
					// 优势
					else if (choiceNo.contains("T=")) {
						String moreTag = choiceNo;
						if (choiceNo.contains(",")) {// 优势筛选里面多选
							String[] moreTags = choiceNo.replace("T=",
									"").split(",");
							moreTag = "";
							for (int i = 0; i < moreTags.length; i++) {
								if (i == 0) {
									moreTag = "T=" + moreTags[0];
								} else {
									moreTag = moreTag + ",T="
									+ moreTags[i];
								}
							}
						}
						model.setMoreTagVilla(moreTag);

					}
				}
			}
			// insertDao replaces the stored filter with the parsed model.
			if (confirmDao == null) {
				confirmDao = new SelectConfirmFXDao(context);
			}
			confirmDao.insertDao(model);
		} else {
			// No filter string, so the stored filter is deleted.
			new SelectConfirmFXDao(context).deletetDao();
		}
	}

	/**
	 * 241 and 242 open the second-hand or villa list and load it through getScoreType; 243 opens
	 * the second-hand map directly and requests region markers without loading the list. In every
	 * case the second title area is hidden.
	 */
	private void setEntry() {
		switch (entry) {
		case 241:// 二手房列表
			getTitleText(getString(R.string.title_contact_left)).setTextSize(20f);
			firstReminder();
			getScoreType();
			setTabsValue(0);
			break;
		case 242:// 别墅列表
			getTitleText(getString(R.string.title_villa)).setTextSize(20f);
			firstReminder();
			getScoreType();
			setTabsValue(1);
			break;
		case 243:// 直接进入二手房地图
			getTitleText(getString(R.string.title_contact_left)).setTextSize(20f);
			setTabsValue(0);
			isShowMap = 1;
			// The hosting activity keeps its own copy of the map flag.
			if (context instanceof FXLookHouseActivity) {
				((FXLookHouseActivity) context).setIsMap(1);
			}
			showDialog = true;
			mIsFormMap = true;
			look_iv_map.setImageResource(R.drawable.map_listing);
			look_tab_map.setVisibility(View.VISIBLE);
			look_tv_map.setText(getString(R.string.select_map_list));
			// Level 1 at entry: clears the map and fetches region counts; isCanRequest is set so
			// later status changes may request data again.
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

	/**
	 * mBaiduMap.clear removes every overlay, including the location marker and any drawn rail, so
	 * the location marker is added again. add_maps_one is emptied because displayInfoWindow would
	 * otherwise skip regions that are no longer drawn; callers empty add_maps themselves.
	 */
	void clearMapPoint() {
		try {
			mBaiduMap.clear();
			add_maps_one.clear();
			setLocationIcon();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every flag, counter and marker map to its start value so that initAll starts clean;
	 * rankSecond, rankVilla and the fetched lists are not touched. map_draw must already be found,
	 * so initView has to run first.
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
		isSecond = false;
		isVilla = false;
		index = 0;
		pageSecond = 1;
		pageVill = 1;
		selectVillaRedId = 1;
		selectHouseRedId = 1;
		entry = -1;
		type = 0;
		isDraw = false;
		isShowMap = 0;
		rating = 1;
		isCanRequest = true;
		dicId = "0";
		dicNumber = 0;
		isFirstBaidu = true;
		selected = 0;
		typeChange1 = true;
		typeChange2 = true;
		typeChange3 = true;
		typeChange4 = true;
		nearFlags = 0; // 位置连不连接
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
	 * Sets up the whole screen from the intent: it resets state, stores the intent's filters, and
	 * loads the city's region, nearby and price dictionaries. It then sets up the map and list
	 * cache and enters the mode chosen by the entry code.
	 */
	public void initAll() {
		resetAllDefaultValue();
		int arg_entry = 241;
		// With an activity, a missing extra gives -1 and setEntry then does nothing; 241 is used
		// only when there is no activity.
		if(getActivity() != null){
			arg_entry = getActivity().getIntent().getIntExtra("arg_entry", -1);

		}
		entry = arg_entry;
		if (entry == 242) {
			index = 1;
		}
		doItFirst();
		// The screen closes before any map set-up when the SelectSecondFXDao for FZ_CODE has no
		// response and index is 0, or the one for XM_CODE has none and index is 1.
		if (new SelectSecondFXDao(context, Constants.FZ_CODE).mResponse == null
				&& index == 0) {
			finish();
			return;
		} else if (new SelectSecondFXDao(context, Constants.XM_CODE).mResponse == null
				&& index == 1) {
			finish();
			return;
		}
		addressDao = new SelectSecondFXDao(context,
				Constants.CITY_CODE_CURRENT);
		mRefionList = addressDao.getRegionListBean();
		mListNear = addressDao.getNearListBean();
		mListPrice = addressDao.getPriceListBean();
		// Must come before setEntry, because entry 243 uses mBaiduMap and mUiSettings at once.
		initBaiduMap();
		lookhouseDao = new LookHouseFXDao(context);
		lookHouseModel = lookhouseDao.getLookHouseModel();
		// No cached list in the database, so an empty model is kept; list responses fill it later
		// and setNullView reads it offline.
		if (lookHouseModel == null) {
			lookHouseModel = new LookHouseFXModel();
			setSelectContent();// 设置默认字段到头部筛选框
		}
		if (getArguments() != null && getArguments().getInt("index") == 1) {
			getArguments().clear();
		}
		setEntry();
		// Map entry asks for location permission with request code 104. If it is already granted,
		// the GPS prompt is armed so that a failed location fix can offer location settings;
		// otherwise onRequestPermissionsResult continues.
		if (mIsFormMap) {
			boolean flag = EasyPermission.requestPermissions(
					getActivity(),
					104,
					Constants.LOCATION_PERM);

			if (flag) {
				mNeedShowGPSDialogForMap = true;
			}
		}
	}

	/**
	 * Finds the tab, sort, map and garden views and wires their clicks to onClick. The garden list
	 * loads its next page through getMapCommunityDetail, using the page counter that the previous
	 * success advanced.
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
		gardenLv.setCanLoadMore(true);
		gardenLv.setAutoLoadMore(true);
		gardenLv.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getMapCommunityDetail(gardenId);
			}
		});
		gardenHouseAdapter = new FXLookHouseScoreSecondAdapter(context);
		gardenHouseAdapter.setIndex(6);
		gardenVillAdapter = new LookHouseScoreVillAdapter(context);
		gardenVillAdapter.setIndex(6);

		// Viewed-house records are deleted each time the views are set up; houseCodes is then read
		// and grows as rows are tapped.
		selectedDao = new SelectedDao();
		selectedDao.deletetDao();
		houseCodes = selectedDao.getConfirmDao();
	}

	/**
	 * select 1 means a filter was confirmed, and select 11 means the search screen returned and
	 * the filter copies taken before it should be stored again. In both cases the tabs are
	 * repainted.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent event) {
		int select = event.getSelect();
		switch (select) {
		case 1:
			if (isShowMap == 1) {
				// Drawing is active and the change is not to the address: the drawn area stays,
				// its rail is drawn again, and communities inside it are fetched again.
				if (isDraw && event.getType() != SelectEvent.TYEP_ADDRESS) { // 手绘
					clearMapPoint();
					setMapRail();
					add_maps.clear();
					requestDataRat2();
					mUiSettings.setAllGesturesEnabled(true);
					mUiSettings.setOverlookingGesturesEnabled(false);
				} else {
					// Any other change cancels drawing, then mapSelectRequest places the map from
					// the new filter.
					if (event.getType() == SelectEvent.TYEP_ADDRESS) {
						isChangeGeo = true;
					} else {
						isChangeGeo = false;
					}
					if (isDraw) { // 其他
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
			setTabsValue(index);
			break;
		// Slot 0 and slot 1 receive the copies taken when the search screen opened; the copies are
		// then dropped so they are written only once.
		case 11:
			if (fz_model != null) {
				new SelectConfirmFXDao(context).insertDao(fz_model,
						0);
				fz_model = null;
			}
			if (xm_model != null) {
				new SelectConfirmFXDao(context).insertDao(xm_model,
						1);
				xm_model = null;
			}
			setTabsValue(index);
			break;

		default:
			break;
		}
	}

	/**
	 * Places the map from the stored address filter. A cycle (right slot) gives level 2 at the
	 * cycle's coordinates; a region alone gives level 1, moving the map only when isChangeGeo is
	 * set; no address reloads the current level.
	 */
	private void mapSelectRequest(boolean canChange) {
		try {
			SelectConfirmFXModel model = new SelectConfirmFXDao(App.getContext())
			.getConfirmDao();
			clearMapPoint();
			add_maps.clear();
			String addressRight = null, addressLeftShow = null, addressCenterShow = null;
			// The right slot holds the cycle code; the right and center names are used for lookups
			// and geocoding. With no stored model all three are empty, so the last branch runs.
			if (model != null) {
				if (index == 0) {
					addressRight = model.getAddressRight();
					addressLeftShow = model.getRightName();
					addressCenterShow = model.getCenterName();
				} else {
					addressRight = model.getAddressRightVilla();
					addressLeftShow = model.getRightNameVilla();
					addressCenterShow = model.getCenterNameVilla();
				}

			} else {
				addressRight = "";
				addressLeftShow = "";
				addressCenterShow = "";
			}
			// 板块不为空时按照板块地理位置走
			String cityProvince = Constants.FZ_STR_PROVINCE;// 省
			String cityNamed = Constants.CITY_NAME_CURRENT;// 市
			// With a cycle chosen, the map goes to level 2 at the cycle coordinates from the
			// dictionary; if it has none, the address is geocoded instead.
			if (!TextUtils.isEmpty(addressRight)) {
				rating = 2;
				SelectSecondFXDao addressDao = new SelectSecondFXDao(
						context, Constants.CITY_CODE_CURRENT);
				ListRegionBean.Cycle cycleBean = addressDao
				.getRegionCycleBeanByName(addressCenterShow,
						addressLeftShow);
				if (cycleBean != null
						&& !TextUtils.isEmpty(cycleBean.getPRegionX())
						&& !TextUtils.isEmpty(cycleBean.getPRegionY())) {
					try {
						// In these dictionaries Y is latitude and X is longitude.
						LatLng latData = new LatLng(
								Double.parseDouble(cycleBean.getPRegionY()), Double
								.parseDouble(cycleBean.getPRegionX()));
						MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLngZoom(latData, zoomLevelRating2_start);
						mBaiduMap.setMapStatus(mapStatusUpdate);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The level-2 request runs 2000 ms later through mHandler, after the map has
					// moved, so the bounds it reads belong to the new view.
					requestDataRat2FromRat1();
				} else {
					// The address is province, city, region name and cycle name joined;
					// geocoderListener handles the answer according to rating.
					mSearch.geocode(new GeoCodeOption().city(
							Constants.CITY_NAME_CURRENT).address(
							cityProvince + cityNamed + addressCenterShow
							+ addressLeftShow));
				}
				// 否则如果区不为空就按照区地理位置走
			} else if (!TextUtils.isEmpty(addressCenterShow)) {
				// While drawing, only the region is geocoded and nothing else happens here.
				if (isDraw) {
					mSearch.geocode(new GeoCodeOption().city(
							Constants.CITY_NAME_CURRENT).address(
							cityProvince + cityNamed + addressCenterShow));
					return;
				}
				rating = 1;
				try {
					setTabsValue(index);
					// An address change zooms out to level-1 zoom and then centers on the region;
					// the dictionary name is matched with "区" removed, and with no match the map
					// only zooms.
					if (isChangeGeo) {
						isCanRequest = false;
						MapStatusUpdate msu = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().zoom(
								zoomLevelRating1).build());
						mBaiduMap.setMapStatus(msu);
						SelectSecondFXDao dao = new SelectSecondFXDao(
								context, Constants.CITY_CODE_CURRENT);
						// getRegionBeanByName can return null; the map is then left at the new
						// zoom and the region markers are still fetched below.
						ListRegionBean bean = dao
						.getRegionBeanByName(addressCenterShow
								.replace("区", ""));
						if (bean != null) {
							LatLng latData = new LatLng(Double.parseDouble(bean
									.getRegionY()), Double.parseDouble(bean
									.getRegionX()));
							MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newLatLng(latData);
							mBaiduMap.setMapStatus(mapStatusUpdate);
						}
					} else if (mBaiduMap.getMapStatus().zoom >= zoomLevelRating2_start) {
						clearMapPoint();
						add_maps.clear();
						rating = 2;
						isCanRequest = true;
						requestDataRat2();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				getHouseSecondRegion();
			} else {
				// No address filter: reload whichever level is showing.
				if (rating == 1) {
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
	 * State 2 reloads page 1 of the current list. State 3 closes the sort dialog and sets
	 * isChanged, so the next getScoreType answer switches the need sort on or off through
	 * changSelected or changNoSelected. Both repaint the tabs.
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
	 * Sets up the pull-to-refresh list with this fragment as refresh and load-more listener, and
	 * binds the adapter that matches index.
	 */
	private void initListView() {
		lvLookHouse = (MyListView) findviewbyMyid(R.id.look_house_sec_vill_list);
		lvLookHouse.setCanLoadMore(true);
		lvLookHouse.setAutoLoadMore(true);
		lvLookHouse.setCanRefresh(true);
		lvLookHouse.setOnLoadListener(this);
		lvLookHouse.setOnRefreshListener(this);
		mLookAdapter = new FXLookSecondHouseAdapter(context);
		mLookAdapter.setHouseCodes(houseCodes);
		mLookVillaAdapter = new LookHouseScoreVillAdapter(context);
		mLookVillaAdapter.setHouseCodes(houseCodes);
		if (index == 0) {
			lvLookHouse.setAdapter(mLookAdapter);
		} else {
			lvLookHouse.setAdapter(mLookVillaAdapter);
		}
		// Row positions are offset by one from the data lists: position p opens item p-1.
		lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (index == 0) { // 二手房
						if (mHouseSecondList == null
								|| mHouseSecondList.size() <= 0) {
							return;
						}
						// A null item gets a data-error toast and nothing opens.
						if(mHouseSecondList.get(position-1) == null){
							showToast(getString(R.string.tip_housing_data_error));
							return;
						}
						// The tapped house code is added to houseCodes with no separator, given to
						// the adapter so the row shows as viewed, and stored through selectedDao.
						houseCodes = houseCodes
								+ mHouseSecondList
								.get(position - 1).getHouseCode();
						mLookAdapter.setHouseCodes(houseCodes);
						Intent intent = new Intent(context,
								FX_HouseInfoSecondActivity.class);
						intent.putExtra("stageId", mHouseSecondList.get(
								position - 1).getHouseCode());
						intent.putExtra("house_pic", mHouseSecondList.get(
								position - 1).getTopImg());
						intent.putExtra("isVilla", index + "");
						startActivity(intent);
						SelectedModel model = new SelectedModel();
						model.setHouseId(mHouseSecondList.get(position - 1)
								.getHouseCode());
						selectedDao.insertDao(model);
					} else { // 别墅
						if (mVillaList == null) {
							return;
						}
						// Villa rows without a RoomNumberID are refused with a data-error toast.
						if(TextUtils.isEmpty(mVillaList.get(
								position - 1).getRoomNumberID())){
							showToast(getString(R.string.tip_housing_data_error));
							return;
						}
						houseCodes = houseCodes
								+ mVillaList.get(position - 1).getHouseCode();
						mLookVillaAdapter.setHouseCodes(houseCodes);
						Intent intent = new Intent(context,
								FX_HouseInfoSecondActivity.class);
						intent.putExtra("stageId", mVillaList
								.get(position - 1).getHouseCode());
						intent.putExtra("house_pic", mVillaList
								.get(position - 1).getTopImg());
						intent.putExtra("isVilla", "1");
						startActivity(intent);
						SelectedModel model = new SelectedModel();
						model.setHouseId(mVillaList.get(position - 1)
								.getHouseCode());
						selectedDao.insertDao(model);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Offline, it shows cached or empty content at once. Otherwise it asks the server for the
	 * user's city to set type, then calls initData whether the call succeeds, fails or cannot be
	 * parsed, so the list always loads.
	 */
	public void getScoreType() {
		if (!MyNetUtils.isConnected(context, 0)) {
			setNullView();
			return;
		}
		// A second call while one is running is dropped; onFinish clears the flag.
		if (isRequest) {
			return;
		}
		isRequest = true;
		String myid = MyPerference.getDeviceID();
		String userId = MyPerference.getUserId();
		APIClient.GetYouXiaoCity_FX(new FX_GetYouXiaoCityRequest(myid, userId,
				"1"), new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						FX_GetBuyHouseYouXiaoResponse buyHouseYouXiaoResponse = null;
						try {
							buyHouseYouXiaoResponse = new Gson().fromJson(
									responseString,
									FX_GetBuyHouseYouXiaoResponse.class);
							// type becomes 1 only when the server's city equals
							// CITY_VALUE_CURRENT. The isChanged branch applies or clears the need
							// sort once, after a demand change.
							if (buyHouseYouXiaoResponse.getData() != null) {
								if (Constants.CITY_VALUE_CURRENT
										.equals(buyHouseYouXiaoResponse
												.getData().getCity())) {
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
								// Any answer with data enables the need sort for the current kind.
								if (index == 0) {
									isSecond = true;
									mLookAdapter.setNeedOrChange(true);
								} else {
									isVilla = true;
									mLookVillaAdapter.setNeedOrChange(true);
								}
							}
						} catch (Exception e) {
						}
						// Loads the list after the type is known, so the request carries the new
						// type.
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
	 * Chooses the need-based sort "&OR=4", marks sort id 2 red, and restarts paging at page 1 for
	 * the current kind.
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
	 * Goes back to default order (empty rank, sort id 1) and restarts paging for the current kind.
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
	 * Loads the list of the current kind from its current page counter.
	 */
	public void initData() {
		if (index == 0) {
			getHouseSecondScore();
		} else {
			getHouseVillScore();
		}
	}

	/**
	 * 获取二手房列表数据
	 */
	public void getHouseSecondScore() {
		// Loads page pageSecond of second-hand houses with the current sort, type and location.
		// Offline it ends the refresh or load-more indicators and falls back to setNullView.
		// pageSecond advances only after a successful response, so a failed load-more retries the
		// same page.
		if (!MyNetUtils.isConnected(context, 1)) {
			lvLookHouse.onRefreshComplete();
			lvLookHouse.onLoadMoreComplete();
			setNullView();
			return;
		}
		// Only one list request of either kind runs at a time.
		if (isRequestSecond) {
			return;
		}
		isRequestSecond = true;
		APIClient.getHouseSecondFXScore_youke(context, rankSecond, pageSecond,
		type, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {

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
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				setNullView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					HouseSecondScoreFXResponse secondScoreResponse = new Gson()
					.fromJson(responseString,
							HouseSecondScoreFXResponse.class);
					if (secondScoreResponse.isSuccess()) {
						// Page 1 replaces the list and binds the house adapter again, because an
						// earlier empty result may have swapped in the empty-view adapter; later
						// pages append.
						if (pageSecond == 1) {
							lvLookHouse.setAdapter(mLookAdapter);
							mHouseSecondList = secondScoreResponse.getData()
							.getListHouseSecond();
							lvLookHouse.removeAllDataLoadView();
							lvLookHouse.setCanLoadMore(true);
							// Stores the first non-empty page-1 JSON, together with the server
							// address, as the offline cache that setNullView reads.
							if (!ListUtil.isEmpty(mHouseSecondList) && isFirst) {

								lookHouseModel
								.setHouseIp(APIClient.lookHouseIp);
								lookHouseModel.setHouse(responseString);
								lookhouseDao.insertDao(lookHouseModel);
								isFirst = false;
							}
						} else {
							mHouseSecondList.addAll(secondScoreResponse
									.getData().getListHouseSecond());
						}
						// More pages remain while the loaded count is below the server count and
						// the last page was not empty. Example with count 45 and 20 items a page:
						// 20 and 40 keep loading; at 45 load-more stops and the all-loaded footer
						// shows because the page is not 1.
						if (mHouseSecondList.size() < secondScoreResponse
								.getData().getCount()
								&& secondScoreResponse.getData()
								.getListHouseSecond().size() != 0) {
							pageSecond++;
							lvLookHouse.removeAllDataLoadView();
						} else {
							lvLookHouse.setCanLoadMore(false);
							if (!ListUtil.isEmpty(mHouseSecondList)
									&& pageSecond != 1) {
								lvLookHouse.setDataAllLoad();
							}
						}
						mLookAdapter.setList(mHouseSecondList);
						// An empty result shows the counselor empty view with index + 1 (1 for
						// houses) and hides the sort button.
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

	/**
	 * Offline or failure fallback. It only acts on page 1 when no list is loaded yet: it shows the
	 * cached response if one was stored, or else the empty view with index 5. Exceptions, parse
	 * errors included, are swallowed.
	 */
	private void setNullView() {
		try {
			lvLookHouse.onRefreshComplete();
			lvLookHouse.onLoadMoreComplete();
			if (index == 0) {
				// Second-hand: the cache counts as present when its stored server address is
				// non-empty; the villa branch checks the stored villa JSON instead.
				if (pageSecond == 1) {
					if (mHouseSecondList == null) {
						if (!TextUtils.isEmpty(lookHouseModel.getHouseIp())) {
							lvLookHouse.setAdapter(mLookAdapter);
							mHouseSecondList = new Gson().fromJson(
									lookhouseDao.getLookHouseModel().getHouse(),
									HouseSecondScoreFXResponse.class).getData()
									.getListHouseSecond();
							mLookAdapter.setList(mHouseSecondList);
						} else {
							mListNullAdapter.setIndex(5);
							lvLookHouse.setAdapter(mListNullAdapter);
						}
					}

				}
			} else {
				if (pageVill == 1) {
					if (mVillaList == null) {
						if (!TextUtils.isEmpty(lookHouseModel.getVilla())) {
							lvLookHouse.setAdapter(mLookVillaAdapter);
							mVillaList = new Gson().fromJson(
									lookhouseDao.getLookHouseModel().getVilla(),
									HouseSecondScoreFXResponse.class).getData()
									.getListHouseSecond();
							mLookVillaAdapter.setList(mVillaList);
						} else {
							mListNullAdapter.setIndex(5);
							lvLookHouse.setAdapter(mListNullAdapter);
						}
					}

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取别墅列表数据
	 */
	public void getHouseVillScore() {
		// Villa version of getHouseSecondScore; it shares the isRequestSecond guard, so a house
		// and a villa request never overlap.
		if (!MyNetUtils.isConnected(context, 1)) {
			lvLookHouse.onRefreshComplete();
			lvLookHouse.onLoadMoreComplete();
			setNullView();
			return;
		}
		// Dropped while any list request is running.
		if (isRequestSecond) {
			return;
		}
		isRequestSecond = true;
		APIClient.getHouseVillaFXScore_youke(context, rankVilla, pageVill,
		type, myLongitude, myLatitude, isSuccess, new TextHttpResponseHandler() {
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
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failure leaves load-more enabled so that scrolling can retry the same page.
				lvLookHouse.setCanLoadMore(true);
				setNullView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				HouseSecondScoreFXResponse mobilePhoneBean = new Gson()
				.fromJson(responseString,
						HouseSecondScoreFXResponse.class);
				if (mobilePhoneBean.isSuccess()) {
					// Page 1 clears the adapter and rebinds it; the first non-empty page-1 JSON is
					// cached with the villa server address.
					if (pageVill == 1) {
						mLookVillaAdapter.clearData();
						lvLookHouse.setAdapter(mLookVillaAdapter);
						mVillaList = mobilePhoneBean.getData()
						.getListHouseSecond();
						lvLookHouse.setCanLoadMore(true);
						if (!ListUtil.isEmpty(mVillaList) && isFirst) {
							lookHouseModel.setVilla(responseString);
							lookHouseModel
							.setVillaIp(APIClient.lookVillaIp);
							lookhouseDao.insertDao(lookHouseModel);
							isFirst = false;
						}
					} else {
						mVillaList.addAll(mobilePhoneBean.getData()
								.getListHouseSecond());
					}
					// Paging continues only while the loaded count is below the server count;
					// unlike the house list, an empty page does not stop it.
					if (mVillaList.size() < mobilePhoneBean.getData()
							.getCount()) {
						pageVill++;
					} else {
						lvLookHouse.setCanLoadMore(false);
						if (!ListUtil.isEmpty(mVillaList) && pageVill != 1) {
							lvLookHouse.setDataAllLoad();
						}
					}
					mLookVillaAdapter.setList(mVillaList);

					// An empty villa list shows the empty view with index itself (1 here).
					if (ListUtil.isEmpty(mVillaList)) {
						ivSort.setVisibility(View.GONE);
						lvLookHouse.setAdapter(mListNullAdapter);
						mListNullAdapter.setIndex(index);
						lvLookHouse.removeAllDataLoadView();
					} else {
						ivSort.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * After 500 ms, isFirstKnow shows a one-time tip anchored on the sort button.
	 */
	private void firstReminder() {
		// 加载完成之后提醒用户
		App.getInstance().runOnUiThreadDelay(new Runnable() {
			@Override
			public void run() {
				isFirstKnow();
			}
		}, 500);
	}

	private void isFirstDraw() {
		// 加载完成之后提醒用户
		App.getInstance().runOnUiThreadDelay(new Runnable() {
			@Override
			public void run() {
				isFirstKnowDraw();
			}
		}, 500);
	}

	/**
	 * Shows or hides the draw and cancel map buttons together.
	 */
	public void setVisible(int is) {
		map_draw.setVisibility(is);
		map_cencle.setVisibility(is);
	}

	private void isFirstKnowDraw() {

	}

	/**
	 * Skipped for users whose stored "user" value is "broker"; for others the tip shows once,
	 * after which "is_first_know" is saved as true. A failure to show still saves the flag.
	 */
	private void isFirstKnow() {
		if (!MyPerference.getInstance(context).getString("user", "user")
		.equals("broker")) {
			if (!MyPerference.getInstance(context).getBoolean(
					"is_first_know", false)) {
				try {
					new WindowKnow(getActivity())
					.show(ivSort, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				MyPerference.getInstance(context).saveBoolean(
						"is_first_know", true);
			}
		}
	}

	/**
	 * Opens the address panel. Constants.FINISH is shared: the tab handlers open a panel only
	 * while it is true and clear it first, so repeated taps during opening are ignored; onDetach
	 * and a cancelled dialog set it back to true.
	 */
	private void showAddress() {
		Constants.FINISH = false;
		mAddressBean = new SelectAddressFXBean(
				1, index, nearFlags);
		if (isShowMap == 1) {
			mAddressBean.setMap(true);
		}
		mSelectListView.showView(mAddressBean);
	}

	/**
	 * Every tab click closes the garden panel before its filter panel opens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_address:
			// With a panel already open, the address panel replaces it at once and no permission
			// is requested.
			if (mSelectListView.isShowing()) {
				hideGardenList();
				showAddress();
			} else {
				// Request code 112: if permission is already granted, the tab opens now; otherwise
				// onRequestPermissionsResult continues after the user answers.
				boolean flag = EasyPermission
				.requestPermissions(
						getActivity(),
						112,
						Constants.LOCATION_PERM);
				if (flag) {
					areaClickOp();
				}
			}
			break;
		case R.id.look_money:
			// Price, house type and more open only while no other panel is opening; house type
			// chooses the villa bean when index is 1.
			if (Constants.FINISH) {
				Constants.FINISH = false;
				hideGardenList();
				SelectMoneyFXBean bean = new SelectMoneyFXBean(
						1, index);
				mSelectListView.showView(bean);
			}
			break;
		case R.id.look_house_type:
			if (Constants.FINISH) {
				Constants.FINISH = false;
				hideGardenList();
				if (index == 0) {
					SelectHouseTypeFXBean houseTypeBean = new SelectHouseTypeFXBean(
							1);
					mSelectListView.showView(houseTypeBean);
				} else {
					SelectVillaHouseTypeBean villaHouseTypeBean = new SelectVillaHouseTypeBean(
							1);
					mSelectListView.showView(villaHouseTypeBean);
				}
			}
			break;
		case R.id.look_more:
			if (Constants.FINISH) {
				Constants.FINISH = false;
				hideGardenList();
				SelectMoreFXBean selectFX = new SelectMoreFXBean(
						1, index);
				mSelectListView.showView(selectFX);
			}

			break;
		case R.id.look_map: // 查看地图
			lookMap();
			break;
		case R.id.main_select_sort: // 排序选择
			showSelectDialog();
			break;

		// A quick second tap is ignored. The first tap starts drawing: it zooms in to the level-2
		// threshold if needed, clears markers and turns off map gestures so that strokes reach
		// pathView.
		case R.id.map_draw:
			if(RepeatClickUtils.isFastDoubleClick()){
				return;
			}
			if(!isDraw){
				if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					toYMCustomEvent(context, "FZMapOfCircleIconClickedForBuyHouse");
				} else {
					toYMCustomEvent(context, "XMMapOfCircleIconClickedForBuyHouse");
				}
				dicId = "0";
				map_draw.setImageResource(R.drawable.map_afresh);
				pathView.setVisibility(View.VISIBLE);
				pathView.setCencle();
				// Drawing always happens at level 2, so the map is raised to the threshold zoom
				// while keeping its center.
				if (mBaiduMap.getMapStatus().zoom < zoomLevelRating2_start) {
					MapStatus mMapStatus = mBaiduMap.getMapStatus();
					mBaiduMap.setMapStatus(MapStatusUpdateFactory
							.newLatLngZoom(mMapStatus.target,
									zoomLevelRating2_start));
				}
				rating = 2;
				clearMapPoint();
				add_maps.clear();
				isDraw = true;
				// Gestures stay off until the path result listener or a cancel turns them back on.
				mUiSettings.setAllGesturesEnabled(false);
			}else{
				isDraw = false;
				clearMapPoint();
				add_maps.clear();
				map_draw.setImageResource(R.drawable.map_hua);
				pathView.setVisibility(View.GONE);
				mUiSettings.setAllGesturesEnabled(true);
				mUiSettings.setOverlookingGesturesEnabled(false);
				// Stopping a drawing reloads by zoom: at or above the threshold it reloads level
				// 2, at or below level-1 zoom + 1 (14) it reloads regions; in between, for example
				// at 15.5, the map stays empty until the next status change.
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
		// Find-me needs a known position inside China; it animates there at threshold zoom and
		// adds the location marker again.
		case R.id.map_findMe:
			if (lat_current == null) {
				showToast(getString(R.string.location_error));
				return;
			}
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

		// 排序对话框上的选项
		case R.id.sort_mo_ren:
			// Each sort option sets the rank string for the current kind, restarts at page 1,
			// reloads, records the red id for the dialog, then closes the dialog and refreshes the
			// selection content.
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

		case R.id.sort_need_tall_low:
			// Need sort acts only after getScoreType enabled it. "&OR=4" is applied only when type
			// is 1; with type 0 the old rank string is kept while id 2 is shown red.
			if (index == 0 && isSecond) {
				if (type == 1) {
					rankSecond = "&OR=4";
				}
				pageSecond = 1;
				getHouseSecondScore();
				selectDialog.dismiss();
				selectHouseRedId = 2;
			}
			if (index == 1 && isVilla) {
				if (type == 1) {
					rankVilla = "&OR=4";
				}
				pageVill = 1;
				getHouseVillScore();
				selectDialog.dismiss();
				selectVillaRedId = 2;
			}
			setSelectContent();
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
		case R.id.sort_house_new:
			if (index == 0) {
				rankSecond = "&OR=34";
				pageSecond = 1;
				getHouseSecondScore();
				selectHouseRedId = 9;
			} else {
				rankVilla = "&OR=34";
				pageVill = 1;
				getHouseVillScore();
				selectVillaRedId = 9;
			}
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_need_change:
			// Opens the demand editor, passing the current kind as "isVilla" (0 or 1).
			Intent intent = new Intent(context,
					FX_MyAddOrUpdateHouseDemandActivity.class);
			intent.putExtra("indexs", 0);
			intent.putExtra("isVilla", index);
			startActivity(intent);
			break;
		case R.id.sort_close:
			selectDialog.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Switches between list and map. It first removes a "nearby" address filter, and if a filter
	 * panel is open the tap only closes it. The map tip shows once.
	 */
	public void lookMap() {
		clearNearDao();
		setTabsValue(index);
		hideGardenList();
		// Closes the panel only when no other panel is opening, and returns either way.
		if (mSelectListView.isShowing()) {
			if (Constants.FINISH) {
				Constants.FINISH = false;
				mSelectListView.hideView();
			}
			return;
		}
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (!MyPerference.getInstance(context).getBoolean(
					"is_first_know_map", false)) {
				WindowKnow windowKnow = new WindowKnow(context);
				windowKnow.show(ivSort, 3);
				MyPerference.getInstance(context).saveBoolean(
						"is_first_know_map", true);
			}
		}
		// Going to the map: after the view switch, location permission is requested with code 104.
		if (isShowMap == 0) {
			lookMapView();
			boolean flag = EasyPermission
			.requestPermissions(
					getActivity(),
					104,
					Constants.LOCATION_PERM);
			// Permission already held but the last fix failed: the GPS prompt is armed and shown
			// right away.
			if (flag) {
				if (nearFlags == 2) {
					mNeedShowGPSDialogForMap = true;
					openGpsDialogForMap();
				}
			}
		} else {
			// Back to the list: restores the list, refreshes page 1 and shows the sort reminder.
			lvLookHouse.setVisibility(View.VISIBLE);
			isShowMap = 0;
			if (context instanceof FXLookHouseActivity) {
				((FXLookHouseActivity) context).setIsMap(0);
			}
			look_iv_map.setImageResource(R.drawable.map);
			look_tv_map.setText(getString(R.string.select_map));
			look_tab_map.setVisibility(View.GONE);
			onRefresh();
			firstReminder();
		}
	}

	/**
	 * Hides the list and records that the map started this flow, so dialog1 does not reopen the
	 * address panel.
	 */
	private void lookMapView() {
		lvLookHouse.setVisibility(View.GONE);
		mapOrAddress = 1;
		lookMapEvent();
		isFirstDraw();
	}

	/**
	 * Enters map mode and clears markers; a drawing still active is cancelled, and level 2 is
	 * reloaded after the delay; otherwise the stored filter places the map.
	 */
	private void lookMapEvent() {
		isShowMap = 1;
		if (context instanceof FXLookHouseActivity) {
			((FXLookHouseActivity) context).setIsMap(1);
		}
		look_iv_map.setImageResource(R.drawable.map_listing);
		look_tab_map.setVisibility(View.VISIBLE);
		look_tv_map.setText(getString(R.string.select_map_list));
		clearMapPoint();
		add_maps.clear();
		// The cancelled drawing is followed by a delayed level-2 reload of the current view.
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
	 * Closes the garden panel: it slides down over 300 ms, is hidden when the slide ends, and
	 * returns whether a close was started.
	 */
	public boolean hideGardenList() {
		// Returns false when the panel is already hidden; the views are set to gone only in
		// onAnimationEnd.
		boolean flag = false;
		try {
			if (rl_garden_view.getVisibility() == View.VISIBLE) {
				TranslateAnimation closeAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				closeAnimation.setDuration(300);
				closeAnimation.setAnimationListener(new Animation.AnimationListener() {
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
				rl_garden_view.startAnimation(closeAnimation);
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}

	/** 排序下拉框 */
	private void showSelectDialog() {
		// The dialog is built and wired once; each later show only resets colors, texts and
		// visibility.
		if (selectDialog == null) {
			selectDialog = new Dialog(context, R.style.dialog_20black);
			selectDialog.setContentView(R.layout.dialog_selelct_fx);
			LinearLayout ll = (LinearLayout) selectDialog
			.findViewById(R.id.sort_ll);
			ImageView close = (ImageView) selectDialog
			.findViewById(R.id.sort_close);
			sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
			sort_need = (RelativeLayout) selectDialog
			.findViewById(R.id.sort_need);
			sortNeed = (TextView) selectDialog
			.findViewById(R.id.sort_need_tall_low);
			sortChange = (TextView) selectDialog
			.findViewById(R.id.sort_need_change);
			sortMoneyTallLow = (TextView) selectDialog
			.findViewById(R.id.sort_money_tall_low);
			sortMoneyLowTall = (TextView) selectDialog
			.findViewById(R.id.sort_money_low_tall);
			sortPriceTallLow = (TextView) selectDialog
			.findViewById(R.id.sort_up_tall_low);
			sortPriceLowTall = (TextView) selectDialog
			.findViewById(R.id.sort_up_low_tall);
			sortAreaTallLow = (TextView) selectDialog
			.findViewById(R.id.sort_area_tall_low);
			sortAreaLowTall = (TextView) selectDialog
			.findViewById(R.id.sort_area_low_tall);
			sortNew = (TextView) selectDialog.findViewById(R.id.sort_house_new);
			// Dialog width is the screen width less twice the select_more_right margin.
			ll.setLayoutParams(new FrameLayout.LayoutParams(HFUtil
					.getScreenResolutionWidth()
					- getDimens(R.dimen.select_more_right) * 2,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			close.setOnClickListener(this);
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
			selectDialog
			.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					ivSort.setImageResource(R.drawable.main_select_sort);
				}
			});
		}

		sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
		sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
		sortPriceTallLow.setTextColor(getResCoclor(R.color.black_80));
		sortPriceLowTall.setTextColor(getResCoclor(R.color.black_80));
		sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
		sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
		sortNeed.setTextColor(getResCoclor(R.color.black_80));
		sortMoRen.setTextColor(getResCoclor(R.color.black_80));
		sortNew.setTextColor(getResCoclor(R.color.black_80));
		// The need-sort row shows only when the stored "user" value is "user".
		if (new MyPerference(context).getString("user", "user").equals("user")) {
			sort_need.setVisibility(View.VISIBLE);
		} else {
			sort_need.setVisibility(View.GONE);
		}
		sortMoneyTallLow.setText(getString(R.string.sort_tp_tall_low));
		sortMoneyLowTall.setText(getString(R.string.sort_tp_low_tall));

		// Until getScoreType has enabled the need sort, that option is grey and the change row
		// reads "add need" instead of "alter need".
		if (isVilla || isSecond) {
			sortChange.setText(getString(R.string.sort_alter_need));
			sortNeed.setTextColor(getResCoclor(R.color.black_80));
		} else {
			sortChange.setText(getString(R.string.sort_add_need));
			sortNeed.setTextColor(getResCoclor(R.color.black_20));
		}
		if (index == 0) {
			setSelectRed(selectHouseRedId);
		} else {
			setSelectRed(selectVillaRedId);
		}
		selectDialog.show();
	}

	/**
	 * Colors one option red by sort id; an id outside 1 to 9 leaves all of them in the default
	 * color.
	 */
	private void setSelectRed(int redId) {
		switch (redId) {
		case 1: {
			sortMoRen.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 2: {
			sortNeed.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 3: {
			sortMoneyTallLow.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 4: {
			sortMoneyLowTall.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 5: {
			sortAreaTallLow.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 6: {
			sortAreaLowTall.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 7: {
			sortPriceTallLow.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 8: {
			sortPriceLowTall.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		case 9: {
			sortNew.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
		}
	}

	/**
	 * The map view is paused and resumed with the fragment, and the analytics page is ended and
	 * started.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mMapView != null)
			mMapView.onPause();
		MobclickAgent.onPageEnd("LookHouseSecAndVillFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LookHouseSecAndVillFragment");
		if (mMapView != null)
			mMapView.onResume();
		// Refreshes rows so that houses opened from the list show as viewed on return.
		if (index == 0) {
			if (mLookAdapter != null) {
				mLookAdapter.notifyDataSetChanged();
			}
		} else {
			if (mLookVillaAdapter != null) {
				mLookVillaAdapter.notifyDataSetChanged();
			}
		}
		// A permission result has already started a location request, so this resume skips it
		// once.
		if (mInterceptLocation) {
			mInterceptLocation = false;
		} else {
			requestLoc();
		}
	}

	/**
	 * Delayed level-2 messages are removed before the map is destroyed, so none runs on a released
	 * map; location, map and geocoder are then released.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		mHandler.removeCallbacksAndMessages(null);
		try {
			mLocClient.stop();
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient = null;
			mBaiduMap.clear();
			mBaiduMap = null;
			mMapView.onDestroy();
			mMapView = null;
			if (mSearch != null) {
				mSearch.destroy();
				mSearch = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Inserts "=" after the first character: "R5" becomes "R=5". An empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	public String insertString(String type) {
		StringBuilder sb = new StringBuilder(type);
		sb.insert(1, "=");
		return sb.toString();
	}

	/**
	 * Loads the next page from the counter that the last success advanced.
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
	 * Restarts the current list at page 1 through getScoreType, so type is checked again before
	 * the load.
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
	 * Repaints the four filter tabs from the stored filter for the current index (the argument is
	 * not read) and updates typeChange1 to typeChange4 for selectedFinish. With no stored filter
	 * every tab shows default text in grey.
	 */
	public void setTabsValue(int tabIndex) {
		try {
			if (confirmDao == null) {
				confirmDao = new SelectConfirmFXDao(context);
			}
			SelectConfirmFXModel model = confirmDao.getConfirmDao();
			if (model == null) {
				tvAddress.setText(getString(R.string.select_address));
				tvAddress.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivAddress.setImageResource(R.drawable.select_screen);
				tvMoney.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivMoney.setImageResource(R.drawable.select_screen);
				tvHouseType.setText(getString(R.string.hu_xing));
				tvHouseType.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivHouseType.setImageResource(R.drawable.select_screen);
				tvMore.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivMore.setImageResource(R.drawable.select_screen);
				tvMoney.setText(R.string.select_money);
			} else {
				String addressLeft = null, addressCenterShow = null, addressRight = null;
				String defaultSecond = context.getResources().getString(
						R.string.select_address);
				String[] addressTypes = context.getResources().getStringArray(
						R.array.select_address_add_fx);
				String money = null, houseTypeName = null, moreArea = null, moreNormal = null, moreTag = null, moreTime = null, moreLevel = null, moreAreaInterval = null, moreLift = null, moneyInterval = null;
				if (index == 0) {
					addressLeft = model.getAddressLeft();
					addressCenterShow = model.getAddressCenter();
					addressRight = model.getAddressRight();
					money = model.getMoney();
					moneyInterval = model.getMoneyInterval();
					houseTypeName = model.getHouseTypeName();
					moreArea = model.getMoreArea();
					moreAreaInterval = model.getMoreAreaInterval();
					moreNormal = model.getMoreNormal();
					moreTag = model.getMoreTag();
					moreTime = model.getMoreTime();
					moreLevel = model.getMoreLevel();
				} else {
					addressLeft = model.getAddressLeftVilla();
					addressCenterShow = model.getAddressCenterVilla();
					addressRight = model.getAddressRightVilla();
					money = model.getMoneyVilla();
					moneyInterval = model.getMoneyIntervalVilla();
					houseTypeName = model.getHouseTypeNameVilla();
					moreArea = model.getMoreAreaVilla();
					moreAreaInterval = model.getMoreAreaIntervalVilla();
					moreNormal = model.getMoreNormalVilla();
					moreTag = model.getMoreTagVilla();
					moreTime = model.getMoreTimeVilla();
					moreLevel = model.getMoreLevelVilla();
				}
				// The lift filter is read from the second-hand field for both index values.
				moreLift = model.getMoreLift();
				// Address: no type or no region gives the default grey text. For a region-type
				// filter whose region is the first dictionary entry the text stays default;
				// otherwise the tab turns red only when one of that region's cycles equals the
				// stored cycle code.
				if (TextUtils.isEmpty(addressLeft)
						|| TextUtils.isEmpty(addressCenterShow)) {
					tvAddress.setText(defaultSecond);
					tvAddress
					.setTextColor(context.getResources().getColor(
							R.color.black_40));
					ivAddress.setImageResource(R.drawable.select_screen);
					typeChange1 = true;
				} else if (addressTypes[0].equals(addressLeft)) {
					if (mRefionList.get(0).getRegionNOWithEqual()
							.equals(addressCenterShow)) {
						tvAddress.setText(defaultSecond);
						tvAddress
						.setTextColor(context.getResources().getColor(
								R.color.black_40));
						ivAddress.setImageResource(R.drawable.select_screen);
					} else {
						// Looks up the region by its code and then its cycle by the stored right
						// code; names longer than three characters are cut, e.g. a five-character
						// name shows its first three plus "...".
						for (int i = 0; i < mRefionList.size(); i++) {
							if (mRefionList
									.get(i)
									.getRegionNOWithEqual()
									.equals(addressCenterShow)) {
								List<ListRegionBean.Cycle> sList = mRefionList.get(i)
								.getCycle();
								for (int j = 0; j < sList.size(); j++) {
									String s = sList.get(j)
									.getCycleNOWithEqual();
									if (s.equals(addressRight)) {
										s = sList.get(j).getCycleName();
										if (s.length() > 3) {
											s = s.substring(0, 3) + "...";
										}
										if (!TextUtils.isEmpty(addressRight)) {
											tvAddress.setText(s);
										} else if (!TextUtils
												.isEmpty(addressCenterShow)) {
											if ("R=0".equals(addressCenterShow)) {// 不限
												tvAddress
												.setText(defaultSecond);
												tvAddress
												.setTextColor(context
														.getResources()
														.getColor(
																R.color.black_40));
												ivAddress
												.setImageResource(R.drawable.select_screen);
												typeChange1 = true;

												break;
											}
											tvAddress.setText(mRefionList
													.get(i).getRegionName());
										}
										tvAddress
										.setTextColor(context
												.getResources()
												.getColor(
														R.color.tab_red));
										ivAddress
										.setImageResource(R.drawable.search_title_img);
										typeChange1 = false;
										break;
									}
								}
							}
						}
					}
				} else if (addressTypes[1].equals(addressLeft)) {
					tvAddress.setText(getString(R.string.fujin));
					tvAddress.setTextColor(context.getResources().getColor(
							R.color.tab_red));
					ivAddress.setImageResource(R.drawable.search_title_img);
					typeChange1 = false;
				}
				// A preset price code is looked up in the price dictionary and shown cut to three
				// characters; the custom-price label, or an interval with no label, is shown
				// through initMoneyInterval.
				if (!TextUtils.isEmpty(money)) {
					if (!"自定义价格".equals(money)) {
						for (int i = 0; i < mListPrice.size(); i++) {
							if (money.equals(mListPrice.get(i)
									.getDisplayNOWithEqual())) {
								String moneyData = mListPrice.get(i)
								.getDisplayName();
								if (moneyData.length() > 3) {
									moneyData = moneyData.substring(0, 3)
									+ "...";
								}
								tvMoney.setText(moneyData);
								tvMoney.setTextColor(context.getResources()
										.getColor(R.color.tab_red));
								ivMoney.setImageResource(R.drawable.search_title_img);
								typeChange2 = false;
								break;
							}
						}
					} else {
						initMoneyInterval(moneyInterval);
					}
				} else if (!TextUtils.isEmpty(moneyInterval)) {
					initMoneyInterval(moneyInterval);
				} else {
					tvMoney.setText(R.string.select_money);
					tvMoney.setTextColor(context.getResources().getColor(
							R.color.black_40));
					ivMoney.setImageResource(R.drawable.select_screen);
					typeChange2 = true;
				}
				// A house-type name equal to the "no limit" string shows the prompt text in grey;
				// any other name shows cut to three characters in red.
				if (!TextUtils.isEmpty(houseTypeName)) {

					if (!getString(R.string.bu_xian).equals(houseTypeName)) {
						if (houseTypeName.length() > 3) {
							houseTypeName = houseTypeName.substring(0, 3)
							+ "...";
						}
						tvHouseType.setText(houseTypeName);
						tvHouseType.setTextColor(context.getResources()
								.getColor(R.color.tab_red));
						ivHouseType.setImageResource(R.drawable.search_title_img);
						typeChange3 = false;
					} else {
						tvHouseType.setText(getString(R.string.select_house_type));
						tvHouseType.setTextColor(context.getResources().getColor(
								R.color.black_40));
						ivHouseType.setImageResource(R.drawable.select_screen);
						typeChange3 = true;
					}

				} else {
					tvHouseType.setText(getString(R.string.hu_xing));
					tvHouseType.setTextColor(context.getResources().getColor(
							R.color.black_40));
					ivHouseType.setImageResource(R.drawable.select_screen);
					typeChange3 = true;
				}
				// The more tab turns red when any one of its seven fields is non-empty.
				if (TextUtils.isEmpty(moreArea) && TextUtils.isEmpty(moreNormal)
						&& TextUtils.isEmpty(moreTag)
						&& TextUtils.isEmpty(moreTime)
						&& TextUtils.isEmpty(moreLift)
						&& TextUtils.isEmpty(moreAreaInterval)
						&& TextUtils.isEmpty(moreLevel)) {
					tvMore.setTextColor(context.getResources().getColor(
							R.color.black_40));
					ivMore.setImageResource(R.drawable.select_screen);
					typeChange4 = true;
				} else {
					tvMore.setTextColor(context.getResources().getColor(
							R.color.tab_red));
					ivMore.setImageResource(R.drawable.search_title_img);
					typeChange4 = false;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示自定义价格区间
	 */
	private void initMoneyInterval(String moneyInterval) {
		// Expects "low,high" and joins the two parts with "-" plus a fixed trailing literal, then
		// cuts to three characters: "100,200" shows as "100...". A value without a comma throws,
		// and setTabsValue's try catches it.
		String[] moneyIntervalArray = moneyInterval.split(",");
		String moneyIntervalData = moneyIntervalArray[0] + "-"
		+ moneyIntervalArray[1] + "2131690845";
		if (moneyIntervalData.length() > 3) {
			moneyIntervalData = moneyIntervalData.substring(0, 3)
			+ "...";
		}
		tvMoney.setText(moneyIntervalData);
		tvMoney.setTextColor(context.getResources().getColor(
				R.color.tab_red));
		ivMoney.setImageResource(R.drawable.search_title_img);
		typeChange2 = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// 获取地图数据
	private void getHouseSecondRegion() {
		// Level-1 request for region counts of the current city and kind; isCanRequest stays false
		// until onFinish.
		isCanRequest = false;
		APIClient.getFxHouseSecondRegion(Constants.CITY_CODE_CURRENT,
		Constants.CITY_VALUE_CURRENT, index + "",
		new TextHttpResponseHandler() {
			boolean hasData = false;
			boolean isFirst = true;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					// If the user zoomed past the threshold while waiting, the answer is dropped
					// and hasData is set so no "no houses" toast appears.
					if (mBaiduMap.getMapStatus().zoom > zoomLevelRating2_start) {
						hasData = true;
						return;
					}

					FxDictHousingResponse houseRegion = new Gson()
					.fromJson(responseString,
							FxDictHousingResponse.class);
					if (houseRegion.isSuccess()) {
						// The first successful answer of this fragment's life is saved in
						// preferences under a key built from city code and kind; onFailure draws
						// from that copy.
						if (isFirstInHouseSenondMap) {
							// 缓存数据的存储KEY
							String key = null;
							if (Constants.FZ_CODE
									.equals(Constants.CITY_CODE_CURRENT)) {
								key = index == 0 ? "houseSecondMapFZ"
								: "houseVillaMapFZ";
							} else {
								key = index == 0 ? "houseSecondMapXM"
								: "houseVillaMapXM";
							}
							MyPerference.getInstance(context).save(key,
									responseString);
							isFirstInHouseSenondMap = false;
						}
						setDataMap(houseRegion);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// The toast shows when no region had a non-"0" count; isFirstIn becomes
						// false after the first answer.
						if (!hasData) {
							showToast(R.string.map_no_house_tip);
						}
						isFirstIn = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// 在地图上渲染区域数据
			private void setDataMap(FxDictHousingResponse houseRegion) {
				// Nothing is drawn while drawing mode is on.
				if (isDraw) {
					return;
				}
				for (int i = 0; i < houseRegion.getData().size(); i++) {
					try {
						if (!houseRegion.getData().get(i).getDictHJ()
								.equals("0")) {
							hasData = true;
							displayInfoWindow(houseRegion.getData().get(i));
							// Recenters on the only region, at most once per request and never on
							// the first map answer.
							if (isFirst && !isFirstIn && houseRegion.getData().size() == 1) {
								isFirst = false;
								LatLng locationLatLng = new LatLng(Double
										.parseDouble(houseRegion
												.getData()
												.get(i)
												.getPointY()),
												Double.parseDouble(houseRegion
														.getData()
														.get(i)
														.getPointX()));
								mBaiduMap.setMapStatus(MapStatusUpdateFactory
										.newLatLng(locationLatLng));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// On failure the cached region data is drawn if any was saved; the failure toast
				// shows first.
				showToast(R.string.load_server_failure);
				String key = null;
				if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
					key = index == 0 ? "houseSecondMapFZ"
					: "houseVillaMapFZ";
				} else {
					key = index == 0 ? "houseSecondMapXM"
					: "houseVillaMapXM";
				}
				String data = MyPerference.getInstance(context).getString(key,
				"");
				if (!TextUtils.isEmpty(data)) {
					FxDictHousingResponse houseRegion = new Gson()
					.fromJson(data,
							FxDictHousingResponse.class);

					setDataMap(houseRegion);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// A new level-1 or level-2 request may start again.
				isCanRequest = true;
			}
		});
	}

	/**
	 * 在指定位置添加区域房源数量标注
	 */
	private void displayInfoWindow(LatLng latLng, String name, String count, String dictId) {
		// Draws one count marker titled "dictId,count" at the given point; the shared btnMap is
		// rendered into the bitmap.
		try {
			if (mBaiduMap != null) {
				if (btnMap == null) {
					btnMap = new TextView(context);
					btnMap.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					btnMap.setGravity(Gravity.CENTER);
					btnMap.setPadding(0, 5, 0, 0);
				}
				btnMap.setTextSize(12);
				btnMap.setTextColor(getResCoclor(R.color.white));
				btnMap.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
				btnMap.setText(name + "\n" + count + getString(R.string.tao));
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
				MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap)
				.zIndex(5)
				.title(dictId + "," + count);
				mBaiduMap.addOverlay(option);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加区域房源数量标注，点击后进入下一级地图
	 */
	private void displayInfoWindow(FxDictHousingResponse.FxDictBean dictBean) {
		// Draws a region marker once per dict id, titled "dictId,count,rX,rY". The marker click
		// reads the region id, parses the count, and builds the zoom target from the third field
		// as longitude and the fourth as latitude.
		try {
			/** 若已经添加就会返回 */
			if (add_maps_one.containsKey(dictBean.getDictId())) {
				return;
			}
			if (mBaiduMap == null) {
				return;
			}
			if (btnMap == null) {
				btnMap = new TextView(context);
				btnMap.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				btnMap.setGravity(Gravity.CENTER);
				btnMap.setPadding(0, 5, 0, 0);
			}
			btnMap.setTextSize(12);
			btnMap.setTextColor(getResCoclor(R.color.white));
			btnMap.setBackgroundResource(R.drawable.fx_re_statistic_bg_map_item_selector);
			btnMap.setText(dictBean.getDictName() + "\n" + dictBean.getDictHJ()
			+ getString(R.string.tao));
			LatLng ll = new LatLng(Double.parseDouble(dictBean.getPointY()),
					Double.parseDouble(dictBean.getPointX()));
			// fromView renders the TextView at this moment, so btnMap can be reused for the next
			// region.
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btnMap);
			if (bitmap == null) {
				return;
			}
			MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap)
			.zIndex(5)
			.title(dictBean.getDictId() + "," + dictBean.getDictHJ() + ","
					+ dictBean.getRPointX() + "," + dictBean.getRPointY());
			mBaiduMap.addOverlay(option);
			// Recorded only after the overlay was added, so a failed region can be tried again
			// later.
			add_maps_one.put(dictBean.getDictId(), dictBean);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求当前地图可视范围内的楼盘
	 */
	private void getHouseSecondRegionRat2() {
		// Builds the visible bounds from the map view's corners: (right, top) becomes the
		// top-right LatLng and (left, bottom) the bottom-left. It sends them with dicId and index;
		// the answer adds community markers inside the bounds, or inside the drawn path while
		// drawing.
		try {
			int screenHeight = mMapView.getBottom();
			int screenTop = mMapView.getTop();
			int screenRight = mMapView.getRight();
			int screenLeft = mMapView.getLeft();
			// Screen points become coordinates through the map projection, so the bounds follow
			// the current zoom and center.
			LatLng topRight = mBaiduMap.getProjection().fromScreenLocation(
					new Point(screenRight, screenTop));
			LatLng botLeft = mBaiduMap.getProjection().fromScreenLocation(
					new Point(screenLeft, screenHeight));
			APIClient.getFxMtHotReMapListFragement(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, dicId,
					botLeft.longitude + "", botLeft.latitude + "",
					topRight.longitude + "", topRight.latitude + "", index + "",
					new TextHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers,
								String responseString, Throwable throwable) {
							showToast(R.string.load_server_failure);
							isCanRequest = true;
						}

						@Override
						public void onSuccess(int statusCode,
								Header[] headers,
								String responseString) {
							boolean hasData = false;
							try {
								// If the map was zoomed below the threshold during the request,
								// the answer is dropped.
								if (mBaiduMap.getMapStatus().zoom < zoomLevelRating2_start) {
									return;
								}
								// More than 70 community markers clears them all, with every
								// overlay, before new ones are added, which keeps the count
								// bounded.
								if (add_maps.size() > max_garden_size) {
									add_maps.clear();
									mBaiduMap.clear();
								}
								FxGetReHousingResponse houseRegionRat02 = new Gson()
								.fromJson(responseString,
										FxGetReHousingResponse.class);
								if (houseRegionRat02.isSuccess()) {
									// The bounds are read again at answer time because the map may
									// have moved since the request.
									int screenHeight = mMapView
									.getBottom();
									int screenTop = mMapView.getTop();
									int screenRight = mMapView
									.getRight();
									int screenLeft = mMapView
									.getLeft();
									LatLng topRight = mBaiduMap
									.getProjection()
									.fromScreenLocation(
											new Point(
													screenRight,
													screenTop));
									LatLng botLeft = mBaiduMap
									.getProjection()
									.fromScreenLocation(
											new Point(
													screenLeft,
													screenHeight));
									for (int i = 0; i < houseRegionRat02
									.getData().size(); i++) {
										if ("0".equals(houseRegionRat02
												.getData().get(i)
												.getHouNum()))// 去掉没有房源的数据
										{
											continue;
										}

										// In drawing mode each community is projected to screen
										// pixels and kept only if pathView says the point lies
										// inside the drawn shape.
										if (isDraw) {
											// 楼盘坐标转为屏幕坐标
											Point point = mBaiduMap
											.getProjection()
											.toScreenLocation(
													new LatLng(
															Double
															.parseDouble(houseRegionRat02
																	.getData()
																	.get(i)
																	.getPointY()),
																	Double
																	.parseDouble(houseRegionRat02
																			.getData()
																			.get(i)
																			.getPointX())));
											// 判断是否在手绘区内
											if (pathView.getContanisAddress(
													point.x, point.y)) {
												hasData = true;
												displayInfoWindowRat02(houseRegionRat02
														.getData().get(i));
											}

										} else {
											// pX is read from PointY (latitude) and pY from PointX
											// (longitude), and the bounds test pairs them that
											// way; communities outside the current view are
											// skipped.
											double pX = Double
											.parseDouble(houseRegionRat02
													.getData().get(i)
													.getPointY());
											double pY = Double
											.parseDouble(houseRegionRat02
													.getData().get(i)
													.getPointX());
											if ((pY >= botLeft.longitude)
													&& (pY <= topRight.longitude)
													&& (pX >= botLeft.latitude)
													&& (pX <= topRight.latitude)) {
												displayInfoWindowRat02(houseRegionRat02
														.getData().get(
																i));
												hasData = true;
											}

										}
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								isCanRequest = true;
							}
							// Runs after isCanRequest is reset, so a missing toast never blocks
							// the next request.
							try {
								if (!hasData) {
									showToast(R.string.no_house_tip);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示楼盘
	 * @param houseRegionRat02 楼盘坐标数据
	 */
	private Marker displayInfoWindowRat02(Fx_MtHotReMapBean houseRegionRat02) {
		// Adds one community marker titled with its CommunityID, so the marker click can find the
		// bean in add_maps. It returns null for a community already shown, a missing bitmap or any
		// failure.
		try {

			/** 若已经添加就会返回 */
			if (add_maps.containsKey(houseRegionRat02.getCommunityID())) {
				return null;
			}
			if (btnMapRat02 == null) {
				btnMapRat02 = new TextView(context);
				btnMapRat02.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				btnMapRat02.setGravity(Gravity.CENTER);
				btnMapRat02.setBackgroundResource(R.drawable.bg_map_new);
				btnMapRat02.setTextColor(getResCoclor(R.color.tab_red));
				btnMapRat02.setTextSize(14);

			}
			btnMapRat02.setText(houseRegionRat02.getShopName() + "("
					+ houseRegionRat02.getHouNum() + getString(R.string.tao) + ")");
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromView(btnMapRat02);
			MarkerOptions option = new MarkerOptions();
			LatLng ll = new LatLng(
					Double.parseDouble(houseRegionRat02.getPointY()),
					Double.parseDouble(houseRegionRat02.getPointX()));
			if (bitmap == null) {
				return null;
			}
			option.position(ll).icon(bitmap)
					.zIndex(5)
					.title(houseRegionRat02.getCommunityID());

			// Recorded before addOverlay; the map returns the Marker, which is cast here.
			add_maps.put(houseRegionRat02.getCommunityID(), houseRegionRat02);
			// 在地图上添加Marker
			return (Marker) mBaiduMap.addOverlay(option);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every message, whatever its what value, starts a level-2 request; requestDataRat2FromRat1
	 * posts them and onDestroy removes them.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			default:
				requestDataRat2();
				break;
			}

		}
	};

	/**
	 * Marks a level-2 request as in flight before starting it.
	 */
	private void requestDataRat2() {
		isCanRequest = false;
		getHouseSecondRegionRat2();
	}

	/**
	 * Delays the level-2 request by 2000 ms so that a map move just started is finished and the
	 * new bounds are used.
	 */
	private void requestDataRat2FromRat1() {
		mHandler.sendEmptyMessageDelayed(0, 2000);
	}

	// 根据楼盘Id获取楼盘详情及房源列表
	public void getMapCommunityDetail(String communityID) {

		// Loads one page of the community's houses using the inherited page counter, which the
		// marker click resets to 1. Page 1 fills the header and slides the panel up; page advances
		// after each success.
		APIClient.GetMapCommunityDetail(
				Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, communityID, page,
				APIClient.ps, index + "", new TextHttpResponseHandler() {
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
					public void onFailure(int statusCode,
							Header[] headers,
							String responseString, Throwable throwable) {
						showToast(R.string.load_server_failure);
						gardenLv.setCanLoadMore(true);
					}

					@Override
					public void onSuccess(int statusCode,
							Header[] headers,
							String responseString) {
						FXMapCommunityDetailResponse houseMapGarden = new Gson()
						.fromJson(responseString,
								FXMapCommunityDetailResponse.class);
						if (houseMapGarden.isSuccess()) {
							// Page 1 binds the adapter that matches index, replaces the list,
							// treats a null list as empty, and loads the header image, name,
							// average price and for-sale count.
							if (page == 1) {
								gardenLv.removeAllDataLoadView();
								if (index == 0) {
									gardenLv.setAdapter(gardenHouseAdapter);
								} else {
									gardenLv.setAdapter(gardenVillAdapter);
								}
								mGardenHouseList = houseMapGarden.getData()
								.getHouseSecondAPP().getListHouseSecond();
								if (mGardenHouseList == null) {
									mGardenHouseList = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();
								}
								gardenLv.setCanLoadMore(true);
								HttpClientConfig
								.finalBitmap(
										houseMapGarden
										.getData()
										.getCommunityPicUrl(),
										gardenImg);
								gardenName.setText(houseMapGarden
										.getData()
										.getCommunityName());
								gardenSum.setText(houseMapGarden
										.getData()
										.getSecondAveragePrice());
								gardenZaiShow
								.setText("共"
										+ houseMapGarden
										.getData()
										.getHouseSecondAPP()
										.getCount()
										+ "套待售房源");
							} else {
								mGardenHouseList.addAll(houseMapGarden
										.getData()
										.getHouseSecondAPP()
										.getListHouseSecond());
							}
							// Page count by integer division. Example: with ps 10 and psAdd 9, a
							// count of 25 gives (25 + 9) / 10 = 3 pages.
							sumPage = (houseMapGarden.getData()
									.getHouseSecondAPP().getCount() + APIClient.psAdd)
									/ APIClient.ps;
							// Past the last page load-more stops; the all-loaded footer shows only
							// when there was more than one page.
							if (page >= sumPage) {
								gardenLv.setCanLoadMore(false);
								if (houseMapGarden.getData()
										.getHouseSecondAPP().getCount() > APIClient.ps) {
									gardenLv.setDataAllLoad();
								}
							}
							// 判断是否第一次展开楼盘详情
							if (page == 1) {
								// The panel slides from its own height down below up to its place
								// over 300 ms, and the dim view behind it is shown.
								rl_garden_view.setVisibility(View.VISIBLE);
								TranslateAnimation openAnimation = new TranslateAnimation(
										Animation.RELATIVE_TO_SELF,
										0.0f,
										Animation.RELATIVE_TO_SELF,
										0.0f,
										Animation.RELATIVE_TO_SELF,
										1.0f,
										Animation.RELATIVE_TO_SELF,
										0.0f);
								openAnimation.setDuration(300);
								look_garden_view
								.setVisibility(View.VISIBLE);
								rl_garden_view
								.startAnimation(openAnimation);
							}
							page++;

							if (index == 0) {
								gardenHouseAdapter
								.setList(mGardenHouseList);
							} else {
								gardenVillAdapter
								.setList(mGardenHouseList);
							}
						}

					}

				});
	}

	/**
	 * Lets filter tabs open again the next time this screen is used.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		Constants.FINISH = true;
	}

	/**
	 * Shows the find-me button and draws the location marker only while the last fix was inside
	 * the current city; otherwise it hides the button. It runs after every clearMapPoint, which
	 * removes the marker.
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
				if (mBaiduMap == null) {
					return;
				}
				View view = inflater.inflate(R.layout.layout_map_text, null);
				TextView textView = (TextView) view.findViewById(R.id.map_text);
				textView.setGravity(Gravity.CENTER);
				textView.setText(getString(R.string.baidu_my_location));
				// The marker uses myLatitude/myLongitude, which can hold fallback city
				// coordinates; its title "index" makes the marker click ignore it.
				LatLng ll = new LatLng(myLatitude, myLongitude);
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
				// Raised to the top so community and region markers do not cover it.
				MarkerOptions option = new MarkerOptions().position(ll)
				.icon(bitmap).zIndex(5)
				.title("index");
				Marker mo = (Marker) mBaiduMap.addOverlay(option);
				mo.setToTop();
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
	 * Without location permission it records a failed location and opens the address panel when
	 * the address tab started this. With permission it offers location settings, and choosing
	 * settings makes the next location fix reopen the address panel.
	 */
	private void dialog1() {
		if (!EasyPermission.checkPermission(getActivity(),
				Constants.LOCATION_PERM)) {
			nearFlags = 2;
			if (mapOrAddress == 0) {
				showAddress();
			}
			return;
		}
		// The dialog cannot be dismissed with back; cancel marks the location as failed and opens
		// the address panel when mapOrAddress is 0.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.tip_open_location_service_title));
		builder.setMessage(getString(R.string.tip_open_location_service_content));
		builder.setPositiveButton(getString(R.string.tit_setting),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Action 2 makes the next location callback reopen the address panel after
						// the user returns from settings.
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
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Sets up the map, its listeners, the geocoder and the location client once; later calls only
	 * reset the default position. Zoom is limited to 10.17 to 20, and the compass and tilt
	 * gestures are off.
	 */
	void initBaiduMap() {
		if (mMapView == null || mBaiduMap == null) {
			mMapView = (TextureMapView) findviewbyMyid(R.id.bmapView);
			mMapView.showZoomControls(false);
			mBaiduMap = mMapView.getMap();
			// The minimum zoom lies below level-1 zoom (13) and the maximum above the level-2
			// threshold, so both levels can be reached.
			mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);
			mUiSettings = mBaiduMap.getUiSettings();
			mUiSettings.setCompassEnabled(false);
			mUiSettings.setOverlookingGesturesEnabled(false);
			final Handler handler = new Handler();
			mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				@Override
				public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
				}

				@Override
				public void onMapStatusChangeStart(MapStatus arg0) {
				}

				@Override
				public void onMapStatusChangeFinish(final MapStatus arg0) {
					// Posted to the main thread; while drawing, status changes trigger nothing.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(!isDraw){
								if (arg0 != null) {
									// Zoom below 10 is set back to 10.
									if (arg0.zoom < 10) {
										mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new  MapStatus.Builder().zoom(10).build()));
									} else {
										// From level 1, reaching the threshold switches to level
										// 2. Example: zooming from 13.2 to 17.5 clears regions,
										// sets rating 2 and fetches communities in view; below the
										// threshold, regions are fetched again only if none are
										// shown.
										if (rating == 1) {
											if (arg0.zoom >= zoomLevelRating2_start) {
												clearMapPoint();
												isCanRequest = true;
												rating = 2;
												requestDataRat2();
												return;
											} else {
												if (add_maps_one.size() <= 0) {
													clearMapPoint();

													add_maps.clear();
													getHouseSecondRegion();
												}
											}
										} else if (rating == 2) {
											// At level 2 a new request starts only when none is in
											// flight: at or above the threshold it reloads
											// communities for the new bounds, and below it goes
											// back to level 1.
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
						}
					});
				}

				@Override
				public void onMapStatusChange(MapStatus arg0) {
				}
			});
			// Region markers zoom in to their point; community markers open the garden panel.
			mBaiduMap
			.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				private Fx_MtHotReMapBean garden;

				@Override
				public boolean onMarkerClick(Marker marker) {
					// The location marker is passed to the map's default handling.
					if (marker.getTitle().equals("index")) {
						return false;
					}
					switch (rating) {
					// Region tap: the title gives dicId and count; the map moves to the region
					// point at threshold zoom and level 2 loads after the 2000 ms delay.
					case 1:
						try {
							String[] domains = marker.getTitle()
							.split(",");
							dicId = domains[0];
							dicNumber = Integer
							.parseInt(domains[1]);
							clearMapPoint();
							isCanRequest = true;
							rating = 2;
							try {
								LatLng ll = null;
								// The point is read only when the title has four parts, and there
								// the fourth part is latitude and the third longitude.
								if (domains.length > 3) {
									ll = new LatLng(
											Double.parseDouble(domains[3]),
											Double.parseDouble(domains[2]));
								}
								MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
								.newLatLngZoom(ll,
										zoomLevelRating2_start);
								mBaiduMap.setMapStatus(mapStatusUpdate);
							} catch (Exception e) {
								e.printStackTrace();
							}
							requestDataRat2FromRat1();
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
					// Community tap: offline, unknown or id-less markers are consumed with no
					// action.
					case 2:
						if (!MyNetUtils.isConnected(context)) {
							return true;
						}
						// The marker title is the CommunityID key used in displayInfoWindowRat02.
						garden = add_maps.get(marker.getTitle());
						if (garden == null) {
							return true;
						}
						if (TextUtils.isEmpty(garden.getCommunityID()))
							return true;
						// 记录楼盘Id
						gardenId = garden.getCommunityID();
						if (headviewGarden == null) {
							headviewGarden = inflater.inflate(
									R.layout.headview_map_garden_fx, null);
							gardenImg = (ImageView) headviewGarden
							.findViewById(R.id.headview_map_garden_photo);
							gardenName = (TextView) headviewGarden
							.findViewById(R.id.headview_map_garden_name);
							gardenSum = (TextView) headviewGarden
							.findViewById(R.id.headview_map_garden_sum);
							gardenZaiShow = (TextView) headviewGarden
							.findViewById(R.id.headview_map_garden_zaishou);
							// The header gets id 1 so that the garden list can be placed below it
							// with RelativeLayout.BELOW; the header is built and added only once.
							headviewGarden.setId(1);
							RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							mLayoutParams
							.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							rl_garden_view.addView(headviewGarden,
									mLayoutParams);
							// 适配布局lv
							RelativeLayout.LayoutParams lvParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							lvParams.addRule(RelativeLayout.BELOW, 1);
							gardenLv.setLayoutParams(lvParams);
							headviewGarden
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											context,
											FX_CommunityInfoActivity.class);
									intent.putExtra("communityID",
											gardenId);
									startActivity(intent);
								}
							});
						}
						// Each tap starts the panel at page 1 of the tapped community.
						page = 1;
						gardenLv.removeSpace();
						getMapCommunityDetail(gardenId);
						break;

					}

					return true;
				}

			});

			// A finished drawing stores the path, pins it as a rail on the map and fetches
			// communities inside it, then hides the drawing layer and turns gestures back on.
			pathView.setOnResultListener(new PathView.OnResultListener() {
				@Override
				public void onClick(Path path, RectF mergePath) {
					FXLookHouseSecAndVillFragment.this.path = path;
					setMapRail();
					requestDataRat2();
					pathView.setVisibility(View.GONE);
					mUiSettings.setAllGesturesEnabled(true);
					mUiSettings.setOverlookingGesturesEnabled(false);
				}
			});

			// Geocoder answers move the map after address filters; errors and empty results are
			// ignored.
			mSearch = GeoCoder.newInstance();
			OnGetGeoCoderResultListener geocoderListener = new OnGetGeoCoderResultListener() {

				@Override
				public void onGetGeoCodeResult(GeoCodeResult result) {
					try {
						if (result == null
								|| result.error != SearchResult.ERRORNO.NO_ERROR) {
							return;
						}
						// Level 1 without an address change: if the map is already past the
						// threshold it switches to level 2 with the delay; otherwise regions are
						// reloaded. With an address change it moves to the result at level-1 zoom
						// first.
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
								mBaiduMap.setMapStatus(MapStatusUpdateFactory
										.newLatLngZoom(result.getLocation(),
												zoomLevelRating1));
							}
							clearMapPoint();

							add_maps.clear();
							getHouseSecondRegion();
						} else if (rating == 2) {
							// Level 2 without an address change goes back to level 1 when zoomed
							// out; with one it moves to the result at threshold zoom. Communities
							// are reloaded with the delay, except while drawing.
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
								mBaiduMap.setMapStatus(MapStatusUpdateFactory
										.newLatLngZoom(result.getLocation(),
												zoomLevelRating2_start));
							}
							clearMapPoint();
							add_maps.clear();
							if (!isDraw) {
								requestDataRat2FromRat1();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onGetReverseGeoCodeResult(
						ReverseGeoCodeResult arg0) {
				}

			};
			mSearch.setOnGetGeoCodeResultListener(geocoderListener);
			// The default city position is set before the location client starts, so the map has a
			// center before any fix.
			setDefaultBaidu();
			try {
				// Requests bd09ll coordinates with GPS and address detail; the listener needs the
				// city name to decide whether the fix is inside the current city.
				mLocClient = new LocationClient(context);
				mLocClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);// 打开gps
				option.setCoorType("bd09ll");// 百度经纬度坐标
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
	 * 设置默认的经纬度，区分福州和厦门
	 */
	private void setDefaultBaidu() {
		// Centers on fixed coordinates chosen by city code, then sets initZoom in a second update;
		// an unknown city code centers on 0,0.
		double longitude = 0, latitude = 0;
		if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
			latitude = 26.087444;
			longitude = 119.332886;
		} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
			latitude = 24.50088;
			longitude = 118.088771;
		}
		LatLng ll = new LatLng(latitude, longitude);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newLatLng(ll));
		MapStatusUpdate msu = MapStatusUpdateFactory
		.newMapStatus(new MapStatus.Builder()
				.zoom(initZoom).build());
		mBaiduMap.setMapStatus(msu);
	}

	/**
	 * Turns the drawn path into a RailView bitmap the size of pathView and pins it as a ground
	 * overlay over that screen area (plus map_vertical), so it moves with the map. zIndex 4 keeps
	 * it below the markers at 5.
	 */
	private void setMapRail() {
		try {
			RailView rail = new RailView(context);
			// The padding of half the view on each side is passed to RailView before the path is
			// set.
			rail.setLayoutParams(new FrameLayout.LayoutParams( pathView.getWidth(), pathView.getHeight()));
			rail.setPadding(pathView.getWidth()/2, pathView.getHeight()/2,
					pathView.getWidth()/2, pathView.getHeight()/2);
			rail.set(path);
			rail.setTextSize(14);
			rail.setTextColor(getResCoclor(R.color.white));
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(rail);
			// The overlay corners are the view's top-left and bottom-right screen points,
			// converted through the current projection.
			Point topPoint = new Point(0, 0);
			Point botPoint = new Point(pathView.getWidth(), pathView
					.getHeight()
					+ getDimens(R.dimen.map_vertical));
			LatLng bot = mBaiduMap.getProjection().fromScreenLocation(topPoint);
			LatLng top = mBaiduMap.getProjection().fromScreenLocation(botPoint);

			LatLngBounds bounds = new LatLngBounds.Builder().include(top)
			.include(bot).build();
			GroundOverlayOptions ooA = new GroundOverlayOptions()
			.positionFromBounds(bounds).image(bitmap).zIndex(4);
			mBaiduMap.addOverlay(ooA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles every location fix, sets isSuccess, isShowMylocation and nearFlags, and stops the
	 * client after each callback; requestLoc starts it again when needed.
	 */
	public class MyLocationListenner extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location or type 167, 63 or 62 counts as failure; isSuccess is also sent with
			// list requests.
			isSuccess = true;
			if (location == null) {
				isSuccess = false;
			}else if(location.getLocType() == 167) {
				isSuccess = false;
			}else if(location.getLocType() == 63) {
				isSuccess = false;
			}else if(location.getLocType() == 62) {
				isSuccess = false;
			}
			double longitude = location == null ? 0 : location
			.getLongitude();
			double latitude = location == null ? 0 : location.getLatitude();
			String cityValue = location == null ? null : location.getCity();
			// The location marker shows only for a successful fix whose city name contains the
			// current city name.
			if(!isSuccess||TextUtils.isEmpty(cityValue)||!cityValue.contains(Constants.CITY_NAME_CURRENT)){
				isShowMylocation = false;
			}else{
				isShowMylocation = true;
			}

			// First callback only: a failed or out-of-city fix stores fixed fallback coordinates
			// for the current city code, and the map centers on the real fix only when it is
			// inside the city.
			if (isFirstBaidu) {
				isFirstBaidu = false;
				if(!isSuccess||TextUtils.isEmpty(cityValue)||!cityValue.contains(Constants.CITY_NAME_CURRENT)){
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						myLongitude = 119.332886;
						myLatitude = 26.087444;
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						myLongitude = 118.143238;
						myLatitude = 24.503709;
					}

				}else{
					myLongitude = longitude;
					myLatitude = latitude;
				}

				setLocationIcon();

				if(isSuccess&&!TextUtils.isEmpty(cityValue)&&cityValue.contains(Constants.CITY_NAME_CURRENT)){
					lat_current = new LatLng(myLatitude, myLongitude); 
					mBaiduMap
					.setMapStatus(MapStatusUpdateFactory.newLatLng(lat_current));
					MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder()
							.zoom(initZoom).build());
					mBaiduMap.setMapStatus(msu);
				}
			}
			// A successful in-city fix is reported to the server and gives nearFlags 1; any other
			// successful fix gives 3. lat_current is set either way, from the stored coordinates.
			if(isSuccess){
				if(!TextUtils.isEmpty(cityValue)&&cityValue.contains(Constants.CITY_NAME_CURRENT)){
					APIClient.getAddMemberCoordinate(
							location.getLongitude() + "",
							location.getLatitude() + "");
					myLongitude = longitude;
					myLatitude = latitude;
					nearFlags = 1;
					Constants.CITYLOCATION = cityValue;
				}else{
					nearFlags = 3;
				}
				lat_current = new LatLng(myLatitude, myLongitude); 
				if (!isFirstBaidu) {
					setLocationIcon();
				}
			}else{
				// A failure gives nearFlags 2 and may show the GPS prompt when the map armed it.
				nearFlags = 2;
				openGpsDialogForMap();
			} 
			// One fix per request: the client is stopped so it does not keep running after the
			// answer.
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.stop();
			}
			// Runs the action that waited for this fix: 1 opens the address tab, 2 reopens the
			// address panel if the address tab started the flow.
			switch (mActionType) {
			case 1:
				mActionType = 0;
				areaClickOp();
				break;
			case 2:
				mActionType = 0;
				if (mapOrAddress == 0) {
					showAddress();
				}

				break;
			}
			mInterceptLocation = false;
		}
	}

	/**
	 * 打开系统定位设置
	 */
	public void openGPS(Context context) {
		// Opens the system location settings with request code 0; onActivityResult then marks
		// location as usable again, and onResume requests a fix.
		startActivityForResult(
				new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);// 此为设置完成后返回到获取界面

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 returns from location settings; isSuccess is reset so the next list request is
		// sent as located.
		switch (requestCode) {
		case 0:
			isSuccess = true;
			break;
		}
	}

	/**
	 * Removes a "nearby" address selection from the stored filter for the current kind, because
	 * the mode switch does not keep it.
	 */
	private void clearNearDao() {
		if (confirmDao == null) {
			confirmDao = new SelectConfirmFXDao(context);
		}
		SelectConfirmFXModel model = confirmDao.getConfirmDao();
		if (model == null) {
		} else {
			if (index == 0) {
				if (getString(R.string.fujin).equals(model.getCenterName())) {
					model.setAddressLeft(null);
					model.setAddressCenter("");
					model.setAddressRight("");
					model.setCenterName("");
					model.setRightName("");
					confirmDao.insertDao(model);
				}
			} else {
				if (getString(R.string.fujin).equals(model.getCenterNameVilla())) {
					model.setAddressLeftVilla(null);
					model.setAddressCenterVilla("");
					model.setAddressRightVilla("");
					model.setCenterNameVilla("");
					model.setRightNameVilla("");
					confirmDao.insertDao(model);
				}
			}
		}
	}

	/**
	 * A full-screen overlay that consumes every touch is added to the activity and starts hidden.
	 */
	private void loadView() {
		loadingView = new LoadingView(context);
		loadingView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		if(getActivity()!=null){
			getActivity().addContentView(loadingView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 112 comes from the address tab and 104 from map entry. A grant starts a location request and
	 * sets mInterceptLocation so onResume does not start a second one.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// After a grant, action 1 opens the address tab when the fix arrives. If refused, the left
		// choice opens the panel without location, and the right choice makes the next fix reopen
		// the panel.
		case 112:
			if (EasyPermission.isPermissionGranted(grantResults)) {
				mInterceptLocation = true;
				requestLoc();
				mActionType = 1;
			} else {
				// The tip dialog's right button sets pending action 2, which the next location
				// callback runs.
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
				}, getActivity(), 	context.getString(R.string.loc_permission), permissions);
			}
			break;
		// Map permission: a grant arms the GPS prompt and requests a fix; after a refusal, the
		// right choice of the tip arms the same state for the next fix.
		case 104:
			if (EasyPermission.isPermissionGranted(grantResults)) {
				mInterceptLocation = true;
				mNeedShowGPSDialogForMap = true;
				requestLoc();
			} else {

				String str = "";
				if (context != null) {
					str = context.getString(R.string.loc_permission);

				} else if (getActivity() != null) {
					str = getActivity().getString(R.string.loc_permission);
				}
				EasyPermission.showRequestPermissionsTip(new PermissionDialogClickListener() {
					
					@Override
					public void right() {
						mInterceptLocation = true;
						mNeedShowGPSDialogForMap = true;
					}
					
					@Override
					public void left() {
					}
				}, getActivity(), str, permissions);

			}
			break;

		default:
			break;
		}
	}

	/**
	 * The listener stops the client after each fix, so a stopped client is started before a new
	 * fix is requested.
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
	 * A one-shot prompt: the flag is consumed first, and the dialog shows only in map mode, with
	 * permission, after a failed fix.
	 */
	private void openGpsDialogForMap() {
		if (mNeedShowGPSDialogForMap) {
			mNeedShowGPSDialogForMap = false;
			// 当前是否是地图
			if (isShowMap == 0) {
				return;
			}
			// 地图的是否有权限
			if (!EasyPermission.checkPermission(getActivity(),
					Constants.LOCATION_PERM)) {
				return;
			}

			if (nearFlags != 2) {
				return;
			}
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
			builder
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			builder.setCancelable(false);
			builder.create().show();
		}

	}

	/**
	 * Opens the address panel once no other panel is opening; after a failed fix it first goes
	 * through dialog1, with mapOrAddress 0 so the panel follows.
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

	private void setSelectContent() {
	}
}

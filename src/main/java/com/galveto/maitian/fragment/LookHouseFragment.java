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

/**
 * House-search fragment with list and map modes. When its view is created it parses an incoming
 * filter string into stored selection conditions.
 */
public class LookHouseFragment extends BaseFragment implements View.OnClickListener,
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

	public static ImageView ivSort;

	/**
	 * **************************列表*****************************
	 */
	private MyListView lvLookHouse;
	private LookHouseScoreNewAdapter mLookAdapter;
	private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
	private NewHouseAdapter newHouseAdapter;
	private PathView pathView;
	private Path path;
	public static final String FLAG_NEWHOUSE = "addNewHouse";
	public static final String KEY_FLAG = "keyFlag";
	private List<StageListContent> listStage = new ArrayList<StageListContent>();

	/**
	 * 租房
	 */
	private MyListView lvRenting;
	private RentNewAdapter mRentingAdapter;
	private List<RentHouseInfo> mRentList;

	private View mView = null, headviewGarden;
	private ImageView ivHouseType, ivAddress, ivMore, ivMoney;
	private TextView tvHouseType, tvAddress, tvMore, tvMoney;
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
	public MyLocationListenner myListener = new MyLocationListenner();
	public double myLongitude = -1;// 定位自己的位置的经度
	public double myLatitude = -1;// 定位自己的位置的纬度
	private boolean needOrChange;
	private UiSettings mUiSettings;
	private int rating = 1;// 查寻级别
	private boolean isDraw; // 标记地图圈内进入
	private int isShowMap = 0;// 是列表还是地图显示
	private RequestHandle httpHandle;
	private GeoCoder mSearch;
	LocationClient mLocClient; // 百度地图的定位类
	private List<GeoCoder> geoList;
	private LookHouseModel lookHouseModel;
	private LookHouseDao lookhouseDao;
	private String flag, isLook;
	private float zoom;
	// 当前的经纬度
	private LatLng lat_current = null;
	private LatLng startLatlng; // 自动定位的经度纬度
	// 四个点的经纬度
	private String xb, xe, yb, ye;
	private int isMapCircle;
	// 标注地图上面的标识
	Marker mark_location;

	// 选择下拉列表的值
	SelectListView mSelectListView;
	SelectSecondDao addressDao;
	SelectRentDao addressDaoRent;
	// 商圈名称,区域名称,地铁名称
	List<ListRegionBean> mRefionList, mRefionListRent, mRefionListSecond;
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

	float zoomLevel01 = 11.987799f;
	float zoomLevel02 = 14.0129f;
	int max_garden_size = 70;

	private String rankSecond = "", rankRent = "";
	private boolean isSecond = false;

	private boolean isRent = false;
	private RelativeLayout rl_garden_view;
	private View look_garden_view;
	private TextView sortMoneyTallLow, sortMoneyLowTall, sortAreaTallLow,
			sortAreaLowTall, sortMoRen;
	private ListNullGoCounselorAdapter mListNullAdapter;
	boolean isFirstLocation = true;
	boolean isFromMap = false;
	// 是否第一次加载
	boolean isFirstInHouseSecondMap = true;
	boolean isFirstInHouseRentMap = true;
	private boolean mNeedShowGPSDialogForMap = false;
	private int mActionType = 0;
	private boolean mInterceptLocation = false;

	/**
	 * ***********************判断 买房，租房对应的项是否选中，传值有用到*****************
	 */
	private Dialog selectDialog;
	// 是2手房，租房，楼盘
	private final int VALUE_SECOND_STATE = 4;
	private final int VALUE_RENT_STATE = 5;
	private final int VALUE_NEW_STATE = 6;

	private int selected;

	/**
	 * ****************************新房列表*************************************
	 */
	private LoadingView loadingView;
	private String houseCodes;
	private NewHouseListInfoAdapter newHouseListAdapter;
	private SelectedDao selectedDao;
	private SelectedModel selectedModel;
	private MarkerOptions ooB;
	private BitmapDescriptor bitmapDescriptor;

	/**
	 * 是否是独栋别墅
	 */
	private final boolean isVilla = false;

	private CustomViewPager mVp;
	private SelectConfirmModel confirmModel;
	private boolean mRentFirstParameterLoad = false;
	private String circleParameter;
	private int type = 0;
	private int index;
	private TextView btnMap;
	private SelectConfirmDaoN confirmDao;
	boolean typeChange1 = true;
	boolean typeChange2 = true;
	boolean typeChange3 = true;
	boolean typeChange4 = true;
	boolean isRequest = false;
	boolean isChanged = false;
	boolean isRentMapToList = false;
	protected int sumRent;
	protected int sumSecond;
	private int sumPage;
	boolean isRequestRent = false;
	private SelectConfirmModel confirmModel2;
	private List<GetHouseSecondCircleResponse.HouseSecondCircle> mHouseRentCircleList;
	private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseRentRegionList;
	private List<GetHouseSecondCircleResponse.HouseSecondCircle> mHouseSecondCircleList;
	private List<GetHouseSecondRegionResponse.HouseSecondRegion> mHouseSecondRegionList;
	private int selectRentRedId = 1;
	private int selectHouseRedId = 1;
	private List<HouseSecondScoreResponse.HouseList> mGardenHouseList;
	private List<RentHouseInfo> mGardenRentList;
	private Rent2Adapter gardenRentAdapter;
	private LookHouseScoreNewAdapter gardenHouseAdapter;
	private MyListView gardenLv;
	private TextView gardenName, gardenZaiShow, gardenZaiLiShi, gardenJunJiaUnit,
			gardenJunJiaMoney, gardenSum;
	private int listHeight;
	List<ListHouseTypeBean> mListHouseType;
	List<ListHouseTypeBean> mListRentHouseType;
	private int pageSecond = 1;
	private int pageRent = 1;
	boolean isFirst = true;
	List<ListPriceBean> mListPrice;
	List<ListPriceBean> mListPriceSecond;
	List<ListPriceBean> mListPriceRent;
	private int mapOrAddress = -1;
	private int nearFlags = 0;
	boolean isSuccess = true;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup group,
			Bundle savedInstanceState) {
		doItFirst();
		// The view is kept across recreations. It has to be detached from its old parent before it
		// is returned, because a view can have only one parent. doItFirst runs before this check,
		// so the incoming filter is re-read and stored every time the view is created.
		if (mView != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
			return mView;
		}
		// With a non-null root, inflate attaches the layout to topContentView and returns that
		// root. So mView holds the container, not the inflated layout itself.
		mView = inflater.inflate(R.layout.frg_look_house, topContentView);

		return mView;
	}

	/**
	 * 读取传入的筛选条件并存入数据库，没有条件时清空已存的条件
	 */
	private void doItFirst() {
		selectedDao = new SelectedDao();
		selectedDao.deletetDao();
		houseCodes = selectedDao.getConfirmDao();

		String outFilter = context.getIntent()
				.getStringExtra("SIFTING_BOUTIQUE");
		int tyep = context.getIntent().getIntExtra("TypeT", 0);
		// 5 is the same value as VALUE_RENT_STATE. Any other TypeT, including the default 0 when
		// the extra is missing, is parsed as a sale filter.
		if (5 == tyep) {// 租房的
			mRentFirstParameterLoad = true;
			dealRentMessage(outFilter);
		} else {
			if (!TextUtils.isEmpty(outFilter)) {
				SelectConfirmModel confirmModel = new SelectConfirmModel();
				// SE=、AE= 与前面的 SB=、AB= 合为一项
				if (outFilter.contains("&SE=")) {
					outFilter = outFilter.replace("&SE=", "SE=");
				}
				if (outFilter.contains("&AE=")) {
					outFilter = outFilter.replace("&AE=", "AE=");
				}
				// Branch order below matters because each token is matched with contains() on the
				// whole string. "NEAR=" also contains "R=", "SB=" and "AB=" contain "B=", and a
				// merged "SB=...SE=" token also contains "S=". So each longer key must be tested
				// before the shorter key it contains, or the token lands in the wrong field.
				String[] outStrArray = outFilter.split("&");
				for (int i = 0; i < outStrArray.length; i++) {
					// "D=" and "C=" both set the right-hand address, while "NEAR=", "R=" and "B="
					// reset it to empty. A district or circle token therefore survives only if it
					// comes after the region-type token in the string.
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
						mListHouseType = addressDao.getListHouseTypeBean();
						// A display name is set only when the token equals a known code exactly.
						// Without a match only the raw token is stored. If several beans match,
						// the last one wins.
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
						// This shares setMoreAge with the "AG=" branch, so when both keys are
						// present the later token in the string decides the stored value.
						confirmModel.setMoreAge(outStrArray[i]);
					} else if (outStrArray[i].contains("SB=")) {// 自定义单价设置
						String str = outStrArray[i];
						// Splitting the merged token on "SE=" separates the two bounds:
						// "SB=10&SE=20" was joined to "SB=10SE=20", which splits into ["SB=10",
						// "20"] and is stored as "10,20".
						String[] arr = str.split("SE=");
						confirmModel
								.setMoneyInterval(arr[0].replace("SB=", "")
										+ "," + arr[1]);
						confirmModel.setMoney(getString(R.string.text_custom_price));
					} else if (outStrArray[i].contains("AB=")) {// 自定义面积
						String str = outStrArray[i];
						String[] arr = str.split("AE=");
						confirmModel
								.setAreaInterval(arr[0].replace("AB=", "")
										+ "," + arr[1]);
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
							// A comma list of tags is rewritten so each tag carries its own key:
							// "T=1,2,3" becomes "T=1,T=2,T=3". A single tag is stored unchanged.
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
				// All conditions are written in one insert after every token has been read. Keys
				// that match no branch are dropped without notice.
				confirmDao.insertDao(confirmModel, 1);
			} else {
				// An empty or missing filter clears the stored conditions, so no earlier selection
				// carries over into this screen.
				deleteConfirmDao();
			}
		}
	}

	/**
	 * Rent counterpart of the sale parsing in doItFirst. It follows the same token rules but
	 * writes the rent fields, also accepts "Z=" and "F=", and ignores the sale-only keys. It is
	 * called when TypeT is 5.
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
			// The same ordering rule as the sale parser applies: longer keys such as "NEAR=",
			// "SB=" and "AB=" must be tested before the shorter keys they contain.
			String[] outStrArray = outFilter.split("&");
			for (int i = 0; i < outStrArray.length; i++) {
				// Empty pieces come from a leading, trailing or doubled "&". They are skipped
				// here, while the sale parser lets them fall through every branch without a match.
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
					// This is the same split as the sale parser. A token with no "SE=" part, or
					// with an empty first piece, is ignored, so the price interval stays unset.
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
					// Like the price case, an area token without an "AE=" part or with an empty
					// first piece is ignored.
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
					// These keys are rent-only and have no branch in the sale parser, where such
					// tokens are dropped.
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

	private String gardenId;
}

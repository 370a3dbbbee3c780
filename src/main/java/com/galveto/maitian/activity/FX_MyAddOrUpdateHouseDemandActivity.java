/*
 * Runs the screen where a user creates or edits a home-purchase demand for one of three city
 * branches, BJ, FZ and XM. initView loads every pick list from the local DAOs and pre-fills the
 * form. The saved demand comes either from the intent or from two server calls, GetMemberBuyHouse
 * and then a per-city GetMemberBuyHouse_* call. Each row click fills the parallel lists
 * isDeformity and deformityNum and opens one shared spinner, whose listener uses chooseIs to write
 * the chosen text and numeric code back. The area row opens a three-column popup, and the
 * setTagInfos* methods build toggleable tag views. AreaKey decides which branch's lists and
 * methods every step uses, and the static Constants.TAGCHECH_* and Constants.YOUXIAOCITY values
 * are shared with other code. On submit, isNotNull gates the request, a local copy is stored for
 * users who are not logged in, and the demand is posted to the server.
 */
package com.galveto.maitian.activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.galveto.maitian.Constants;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.adapter.SelectStationAdapter;
import com.galveto.maitian.adapter.SelectSubWayAdatper;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.listBuiltYearBean;
import com.galveto.maitian.dao.FX_MyFindHouseDemondDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.FX_MyFindHouseDemondModel;
import com.galveto.maitian.http.net.AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.galveto.maitian.view.PredicateLayoutSSS;

import java.util.ArrayList;
import java.util.List;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import android.text.TextUtils;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.http.net.FX_AddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_BJAddMemberBuyHouseRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AdapterView;
import com.galveto.maitian.util.StringUtils;
import com.google.gson.Gson;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_AddOrUpdateBuyHouseResponse;
import com.loopj.android.http.TextHttpResponseHandler;
import de.greenrobot.event.EventBus;
import org.apache.http.Header;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.util.ListUtils;
import android.text.Editable;
import android.text.TextWatcher;
public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener {
	/**
	 * True when an existing saved demand is being edited. initView shows the add title when it is
	 * false and the update title plus the red button when it is true. The fetch responses reset it
	 * from whether the server returned data.
	 */
	private boolean isAdd = false;
	/**
	 * Read from the intent. A value of 0 means no city data was passed, so initView asks the
	 * server which city holds a saved demand. Any other value means flags, isAdd, dress, city and
	 * houseData are all read from the intent instead.
	 */
	private int indexs = 0;
	private MyPerference mp = null;
	private String[] address;
	private SelectSecondDao dao;
	private SelectRentDao rentDao;//租房需求
	private SelectSecondFXDao xmDao;
	private SelectSecondFXDao fzDao;
	private TextView et_house_demand_orientations,tv_house_demand_year_or_zx,et_house_demand_year_or_zx,et_house_demand_city,et_house_demand_jiancheng_year,et_house_demand_area,et_house_demand_price,
			et_house_demand_size,et_house_demand_house_type;
	private LinearLayout layout_house_demand_orientations,layout_house_demand_year_or_zx,layout_house_demand_jiancheng_year,layout_house_demand_city,layout_house_demand_type,layout_house_demand_area,layout_house_demand_price,
			layout_house_demand_size;
	/**
	 * Key and value of the city currently picked on this screen, starting from the global current
	 * city. The BJ and FZ checks select their own lists and builders, and in most handlers any
	 * other key falls through to the XM lists.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT;
	private String AreaValue = Constants.CITY_VALUE_CURRENT;
	/**
	 * Three parallel lists behind the shared spinner: the display names, the code at the same
	 * position (such as "S=4"), and, for the city list only, the interface area value. The
	 * spinner's pos indexes all three, so each row click rebuilds them together before showing the
	 * spinner.
	 */
	private List<String> isDeformity = new ArrayList<>();
	private List<String> deformityNum = new ArrayList<>();
	private List<String> deformityAreaValue = new ArrayList<>();
	/**
	 * Numeric codes of the current picks, taken from the number after "=" in a code. For example,
	 * "A=3" gives areaNum 3. A value of 0 is what the toFind* methods map to the tv_not_rule text.
	 */
	private int areaNum = 0;
	private int typeNum = 0;
	private int normalNum = 0;
	/**
	 * FZ and XM keep orientation as a letter-plus-number string such as "O5", made by
	 * toSplitString_fx. At submit, normalNum_fx receives a copy of whichever of the two belongs to
	 * the current city, for the locally stored model.
	 */
	private String normalNum_fx = "";
	private String normalNum_fz = "";
	private String normalNum_xm = "";
	private int priceNum = 0;
	private int ageNum = 0;
	private int jiancheng_year = 0;
	private int decorateNum = 0;
	/**
	 * Tells the shared spinner listener which row opened it. onClick sets it after showing the
	 * list: 2 price, 3 house type, 4 size, 5 year or decoration, 6 orientation, 7 city, 8
	 * jiancheng year.
	 */
	private int chooseIs = 0;
	private String style = "";
	private String age = "";
	private String normal = "";
	private String normal_fz = "";
	private String normal_xm ="";
	/**
	 * Comma-separated ids of the saved tags, for example "3,7". The setTagInfos* methods read it
	 * to pre-check matching views, and a null or empty value leaves every view gray.
	 */
	private String tag = "";

	private List<listBuiltYearBean> listBuiltYear = new ArrayList<>();
	private List<ListDecorateBean> listDecorate = new ArrayList<>();
	private List<ListDecorateBean> listYear_fz = new ArrayList<>();
	private List<ListDecorateBean> listYear_xm = new ArrayList<>();
	/**
	 * Display texts produced by the toFind* lookups in initView, then written into the matching
	 * fields.
	 */
	private String jiancheng_years = "";
	
	private String decorate = "";
	/**
	 * Area field text in the "center,right" form, taken from the intent or rebuilt from a fetched
	 * demand.
	 */
	private String dress = "";

	/**
	 * "secord" when indexs is 0, otherwise taken from the intent. "rent" makes the year row show
	 * and store the decoration value instead of the house age.
	 */
	private String flags = "";

	private String prices = "";

	private String size = "";

	/**
	 * Display name of the city passed in the intent, compared with BJ_STR, FZ_CODE_STR and
	 * XM_CODE_STR. It stays "" when indexs is 0, so no branch of the initView pre-fill matches.
	 */
	private String city = "";

	private PopupWindow popupWindow;

	private Button btn_house_demand;

	/**
	 * DAO for the one locally stored demand that is kept for users who are not logged in. initView
	 * loads the model, and submit replaces it.
	 */
	private FX_MyFindHouseDemondDao myFindHouseDemondDao;

	private FX_MyFindHouseDemondModel myFindHouseDemondModel;

	private ListView mLeftLv,mCenterLv,mRightLv;
	private List<ListAreaBean> listArea = new ArrayList<>();
	private List<ListAreaBean> listArea_fz = new ArrayList<>();
	private List<ListAreaBean> listArea_xm = new ArrayList<>();
	private List<ListHouseTypeBean> listHouseType = new ArrayList<>();
	private List<ListHouseTypeBean> listHouseType_fz = new ArrayList<>();
	private List<ListHouseTypeBean> listHouseType_xm = new ArrayList<>();
	private List<ListNormalBean> listNormal = new ArrayList<>();
	private List<ListTagBean> listNormal_fz = new ArrayList<>();
	private List<ListTagBean> listNormal_xm = new ArrayList<>();


	private List<ListPriceBean> listPrice = new ArrayList<>();
	private List<ListPriceBean> listPrice_fz = new ArrayList<>();
	private List<ListPriceBean> listPrice_xm = new ArrayList<>();

	/**
	 * Container that holds the tag views built by the setTagInfos* methods; each rebuild empties
	 * it first.
	 */
	private PredicateLayoutSSS prelayout_house_demand_point;

	private List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_fz = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_xm = new ArrayList<ListRegionBean>();
	private List<ListSubWayBean> mSubWayList = new ArrayList<>();
	private List<ListTagBean> listTag = new ArrayList<>();
	private List<ListTagBean> listTag_fz = new ArrayList<>();
	private List<ListTagBean> listTag_xm = new ArrayList<>();
	/**
	 * Ids of the checked tags, as number strings, kept separately per branch. checkTag_fx receives
	 * a copy of the FZ or XM list at submit, for the local model.
	 */
	private List<String> checkTag = new ArrayList<>();
	private List<String> checkTag_fx = new ArrayList<>();
	private List<String> checkTag_fz = new ArrayList<>();
	private List<String> checkTag_xm = new ArrayList<>();
	private SelectAddressAdapter mLeftAdapter;
	private SelectAddressCenterAdapter mCenterAdapter;
	private SelectCycleAdapter mRightAdapter;
	private SelectStationAdapter mStationAdapter;
	private SelectSubWayAdatper mSubWayAdapter;

	private String addressLeft = "";
	private String addressCenter = "";
	private String addressRight = "";
	/**
	 * Name of the middle-column pick in the area popup. It starts at "不限", the entry that closes
	 * the popup without a right-column choice.
	 */
	private String centerName = "不限";
	private String rightName = "";
	private View view_fangling;
	private View view_jianchengniandai;
	/**
	 * Position of the field's current text in the list handed to the spinner, or -1 when nothing
	 * matches.
	 */
	private  int index = -1;
	/**
	 * Ids behind the area pick: AreaID and RegionID form the region/cycle pair, and Subway and
	 * SubwayStation form the line/station pair. The BJ popup handlers zero one pair when they set
	 * the other.
	 */
	private int AreaID = 0;
	private int RegionID = 0;
	private int Subway = 0;
	private int SubwayStation = 0;
	/**
	 * Saved demand for each branch. Each starts as an empty object, so the getters work before a
	 * fetch or the intent replaces it.
	 */
	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_fz = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_xm = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();
	/**
	 * One spinner popup shared by every list row; chooseIs tells its listener which row it is
	 * serving.
	 */
	private FX_SpinerPopWindow mSpinerPopWindow;

	/**
	 * Only calls through to the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}


	@Override
	public void initView() {
		// The stored model may be null when nothing was saved; the submit path checks for that.
		myFindHouseDemondDao  =  new FX_MyFindHouseDemondDao(context);
		myFindHouseDemondModel  = 	myFindHouseDemondDao.getConfirmDao();
		
		mp = new MyPerference(context);
		dao = new SelectSecondDao(context);
		rentDao = new SelectRentDao(context);
		fzDao = new SelectSecondFXDao(context, Constants.FZ_CODE);
		xmDao = new SelectSecondFXDao(context, Constants.XM_CODE);
		prelayout_house_demand_point = (PredicateLayoutSSS) findViewById(R.id.prelayout_house_demand_point);
		et_house_demand_jiancheng_year = (TextView) findViewById(R.id.et_house_demand_jiancheng_year);
		et_house_demand_city = (TextView) findViewById(R.id.et_house_demand_city);
		et_house_demand_area = (TextView) findViewById(R.id.et_house_demand_area);
		et_house_demand_price = (TextView) findViewById(R.id.et_house_demand_price);
		et_house_demand_house_type = (TextView) findViewById(R.id.et_house_demand_house_type);
		et_house_demand_size = (TextView) findViewById(R.id.et_house_demand_size);
		et_house_demand_year_or_zx = (TextView) findViewById(R.id.et_house_demand_year_or_zx);
		et_house_demand_orientations = (TextView) findViewById(R.id.et_house_demand_orientations);
		layout_house_demand_jiancheng_year = (LinearLayout) findViewById(R.id.layout_house_demand_jiancheng_year);
		view_jianchengniandai = findViewById(R.id.view_jianchengniandai);
		layout_house_demand_city = (LinearLayout) findViewById(R.id.layout_house_demand_city);
		layout_house_demand_area = (LinearLayout) findViewById(R.id.layout_house_demand_area);
		layout_house_demand_price = (LinearLayout) findViewById(R.id.layout_house_demand_price);
		layout_house_demand_type = (LinearLayout) findViewById(R.id.layout_house_demand_type);
		layout_house_demand_size = (LinearLayout) findViewById(R.id.layout_house_demand_size);
		layout_house_demand_year_or_zx = (LinearLayout) findViewById(R.id.layout_house_demand_year_or_zx);
		view_fangling = findViewById(R.id.view_fangling);
		layout_house_demand_orientations = (LinearLayout) findViewById(R.id.layout_house_demand_orientations);
		btn_house_demand = (Button) findViewById(R.id.btn_house_demand);
		tv_house_demand_year_or_zx = (TextView) findViewById(R.id.tv_house_demand_year_or_zx);
		// Missing extra defaults to 0, which takes the server-lookup path.
		indexs = getIntent().getIntExtra("indexs", 0);
		if (indexs == 0) {
			flags = "secord";
			// The request carries the device id, the stored uid and "1". Its reply sets AreaKey
			// and starts the per-city fetch asynchronously, so the rest of initView still runs
			// with the default AreaKey.
			FX_GetYouXiaoCityRequest param  =   new FX_GetYouXiaoCityRequest(App.getDeviceId_2(), new MyPerference(context).getString("uid", ""), "1");
			GetMemberBuyHouse(param);
			
		} else {
			// Intent path: flags, isAdd, dress and city must all be present, because city.equals
			// is called on the extra right away.
			flags = getIntent().getStringExtra("flags");
			isAdd = getIntent().getBooleanExtra("isAdd", true);
			dress = getIntent().getStringExtra("dress"); // 小区名称
			city = getIntent().getStringExtra("city");
			if (city.equals(Constants.BJ_STR)) {
				// Sets the static Constants.YOUXIAOCITY. City picks in the spinner compare against
				// it to decide whether to fetch that city's saved demand.
				Constants.YOUXIAOCITY =  Constants.BJ_CODE_VALUE;
				AreaValue = Constants.BJ_CODE_VALUE;
				AreaKey = Constants.BJ_CODE;
				houseData = (AddMemberBuyHouseResponse.AddMemberBuyHouseData) getIntent().getSerializableExtra("houseData");
				
			} else if (city.equals(Constants.FZ_CODE_STR)) {
				Constants.YOUXIAOCITY =  Constants.FZ_CODE_VALUE;
				AreaKey = Constants.FZ_CODE;
				AreaValue = Constants.FZ_CODE_VALUE;
				houseData_fz = (FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData) getIntent().getSerializableExtra("houseData");
				
			} else if (city.equals(Constants.XM_CODE_STR)) {
				Constants.YOUXIAOCITY =  Constants.XM_CODE_VALUE;
				AreaKey = Constants.XM_CODE;
				AreaValue = Constants.XM_CODE_VALUE;
				houseData_xm = (FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData) getIntent().getSerializableExtra("houseData");
			}
		}
		// 查询数据库数据
		listDecorate = rentDao.getListDecorateBean();
		listBuiltYear = dao.getlistBuiltYearBean();
		mRefionList_fz = fzDao.getRegionListBean();
		mRefionList_xm = xmDao.getRegionListBean();
		mRefionList = dao.getListRegionBean();
		mSubWayList = dao.getListSubWayBean();
		listPrice = dao.getListPriceBean();
		listPrice_fz = fzDao.getPriceListBean();
		listPrice_xm = xmDao.getPriceListBean();
		listHouseType = dao.getListHouseTypeBean();// 北京户型
		listHouseType_fz = fzDao.getHouseTypeListBean();
		listHouseType_xm = xmDao.getHouseTypeListBean();
		listArea = dao.getListAreaBean();
		listArea_fz = fzDao.getAreaListBean();
		listArea_xm = xmDao.getAreaListBean();
		listNormal = dao.getListNormalBean();
		listNormal_fz = fzDao.getOrientationList();
		listNormal_xm = xmDao.getOrientationList();
		listYear_fz = fzDao.getYearListBean();
		listYear_xm = xmDao.getYearListBean();
		listTag = dao.getListTagBean();
		listTag_fz = fzDao.getTagListBean();
		listTag_xm = xmDao.getTagListBean();

		// The year label is set to the house-year text before any fetch has returned.
		tv_house_demand_year_or_zx.setText(getString(R.string.tv_house_demand_year));
		// When isAdd is false the screen reads as a new demand; when it is true it reads as an
		// update and the button turns red.
		if (!isAdd) {
			initNavigationBar(getString(R.string.tit_add_secord_house_demand));
			btn_house_demand.setText(getString(R.string.tit_add_secord_house_demand));

		} else {
			initNavigationBar(getString(R.string.tit_update_secord_house_demand));
			btn_house_demand.setText(getString(R.string.tit_update_secord_house_demand));
			btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);

		}
		
		if (city.equals(Constants.FZ_CODE_STR) && isAdd){
		    
		    // FZ pre-fill copies the saved codes and turns each into display text with the _fz
		    // lookups. Orientation stays a string such as "O5".
		    areaNum = houseData_fz.getAreaInterval();
			typeNum = houseData_fz.getHouseType();
			priceNum = houseData_fz.getPriceInterval();
			AreaID = houseData_fz.getAreaID();
			RegionID = houseData_fz.getRegionID();
			jiancheng_year = houseData_fz.getReFinishdate();
			normalNum_fz = houseData_fz.getTurnTowards();
			jiancheng_years = toFindYear_fz(jiancheng_year);
			prices = toFindPrice_fz(priceNum);
			size = toFindArea_fz(areaNum);
			style = toFindType_fz(typeNum);
			normal_fz = toFindNorma_fz(normalNum_fz);
			tag = houseData_fz.getTag();
		}
		
		if (city.equals(Constants.XM_CODE_STR) && isAdd){
			// XM pre-fill follows the same steps as FZ, using the _xm lists.
			areaNum = houseData_xm.getAreaInterval();
			typeNum = houseData_xm.getHouseType();
			priceNum = houseData_xm.getPriceInterval();
			AreaID = houseData_xm.getAreaID();
			RegionID = houseData_xm.getRegionID();
			jiancheng_year = houseData_xm.getReFinishdate();
			normalNum_xm = houseData_xm.getTurnTowards();
			jiancheng_years = toFindYear_xm(jiancheng_year);
			prices = toFindPrice_xm(priceNum);
			size = toFindArea_xm(areaNum);
			style = toFindType_xm(typeNum);
			normal_xm = toFindNorma_xm(normalNum_xm);
			tag = houseData_xm.getTag();
		}
		
		
		if (city.equals(Constants.BJ_STR) && isAdd) {
			
		
			// BJ pre-fill also restores the subway ids and the decoration code. centerName takes
			// the region name when AreaID is set, otherwise the subway line name.
			areaNum = houseData.getAreaInterval();
			typeNum = houseData.getHouseType();
			normalNum = houseData.getTurnTowards();
			priceNum = houseData.getPriceInterval();
			ageNum = houseData.getHouseYear();
			decorateNum = houseData.getDecoration();
			AreaID = houseData.getAreaID();
			RegionID = houseData.getRegionID();
			Subway = houseData.getSubway();
			SubwayStation = houseData.getSubwayStation();
			prices = toFindPrice(priceNum);
			size = toFindArea(areaNum);
			style = toFindType(typeNum);
			age = toFindAge(ageNum);
			normal = toFindNorma(normalNum);
			decorate = toFindDecorate(decorateNum);
			if (houseData.getAreaID() != 0) {
				centerName = toFindAddresr(houseData.getAreaID());
			} else if (houseData.getSubway() != 0) {
				centerName = toFindSubWayr(houseData.getSubway());
			}
			
			tag = houseData.getTag();
		}
		
		// The tags are built after the tag field is filled, so the saved ids come out checked;
		// each builder also recomputes its TAGCHECH flag.
		if(AreaKey.equals(Constants.BJ_CODE)){
			setTagInfos(listTag);
		}else if(AreaKey.equals(Constants.FZ_CODE)){
			setTagInfos_fz(listTag_fz);
		}else{
			setTagInfos_xm(listTag_xm);
		}
		
		if (city.equals(Constants.BJ_STR)) { // 判断不同的城市 ，区分不同的添加和修改
			et_house_demand_city.setText(Constants.BJ_STR);
			et_house_demand_area.setText(dress);
			et_house_demand_price.setText(prices);
			et_house_demand_house_type.setText(style);
			et_house_demand_size.setText(size);
			// For a rent demand the year row shows the decoration text; otherwise it shows the
			// house age.
			if(flags.equals("rent")){
				et_house_demand_year_or_zx.setText(decorate);
			}else{
				et_house_demand_year_or_zx.setText(age);
			}
			
			et_house_demand_orientations.setText(normal);
			
		} else if (city.equals(Constants.FZ_CODE_STR)) {
			et_house_demand_orientations.setText(normal_fz);
			et_house_demand_jiancheng_year.setText(jiancheng_years);
			
			et_house_demand_city.setText(Constants.FZ_CODE_STR);
			et_house_demand_area.setText(dress);
			et_house_demand_price.setText(prices);
			et_house_demand_house_type.setText(style);
			et_house_demand_size.setText(size);
			et_house_demand_jiancheng_year.setText(jiancheng_years);
		
		}else if (city.equals(Constants.XM_CODE_STR)) {
			et_house_demand_orientations.setText(normal_xm);
			et_house_demand_jiancheng_year.setText(jiancheng_years);
			et_house_demand_city.setText(Constants.XM_CODE_STR);
			et_house_demand_area.setText(dress);
			et_house_demand_price.setText(prices);
			et_house_demand_house_type.setText(style);
			et_house_demand_size.setText(size);
			et_house_demand_jiancheng_year.setText(jiancheng_years);
		}
		

		// 给输入添加addTextChanged
		TextChange tc = new TextChange();
		// The watchers are attached after the pre-fill, so the setText calls above do not fire
		// them. After this, every change to these fields recolors the submit button.
		et_house_demand_jiancheng_year.addTextChangedListener(tc);
		et_house_demand_city.addTextChangedListener(tc);
		et_house_demand_area.addTextChangedListener(tc);
		et_house_demand_price.addTextChangedListener(tc);
		et_house_demand_house_type.addTextChangedListener(tc);
		et_house_demand_size.addTextChangedListener(tc);
		et_house_demand_year_or_zx.addTextChangedListener(tc);
		et_house_demand_orientations.addTextChangedListener(tc);
		// 添加布局线性监听
		layout_house_demand_jiancheng_year.setOnClickListener(this);
		layout_house_demand_city.setOnClickListener(this);
		layout_house_demand_area.setOnClickListener(this);
		layout_house_demand_price.setOnClickListener(this);
		layout_house_demand_type.setOnClickListener(this);
		layout_house_demand_size.setOnClickListener(this);
		layout_house_demand_year_or_zx.setOnClickListener(this);
		layout_house_demand_orientations.setOnClickListener(this);

		btn_house_demand.setOnClickListener(this);

		// The spinner starts with the still-empty isDeformity list; each row click refills it
		// before showing.
		mSpinerPopWindow = new FX_SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(isDeformity, 0);
		mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				// Dispatches on chooseIs to decide which field and which code the picked position
				// writes to.
				if (chooseIs == 1) {
					setIsisDeformity(pos, et_house_demand_area);
				} else if (chooseIs == 7) { //城市选择
					
					// Compares the picked city's key, not its name. The BJ city shows the year row
					// and hides the jiancheng row.
					if(Constants.BJ_CODE.equals(deformityNum.get(pos))){
						layout_house_demand_jiancheng_year.setVisibility(View.GONE);
						view_jianchengniandai.setVisibility(View.GONE);
						layout_house_demand_year_or_zx.setVisibility(View.VISIBLE);
						view_fangling.setVisibility(View.VISIBLE);
						// The fields are cleared only when the city actually changes, so picking
						// the same city again keeps what was entered. Setting tag to null makes
						// the following tag rebuild show every tag unchecked and empty checkTag.
						if(!AreaKey.equals(Constants.BJ_CODE)){
							
							AreaKey = deformityNum.get(pos);
							AreaValue = deformityAreaValue.get(pos);
							et_house_demand_area.setText("");
							et_house_demand_price.setText("");
							et_house_demand_house_type.setText("");
							et_house_demand_size.setText("");
							et_house_demand_jiancheng_year.setText("");
							et_house_demand_year_or_zx.setText("");
							et_house_demand_orientations.setText("");
							tag = null;
							
						}
						
						
						setTagInfos(listTag);
						
						// The saved BJ demand is fetched only when the picked city equals the
						// global Constants.YOUXIAOCITY.
						if(Constants.BJ_CODE_VALUE.equals(Constants.YOUXIAOCITY)){
							GetMemberBuyHouse_BJ(new MyPerference(context).getString("uid", ""));
						}
					}else{
						layout_house_demand_jiancheng_year.setVisibility(View.VISIBLE);
						view_jianchengniandai.setVisibility(View.VISIBLE);
						layout_house_demand_year_or_zx.setVisibility(View.GONE);
						view_fangling.setVisibility(View.GONE);
						// FZ and XM both show the jiancheng row. Any key other than FZ_CODE takes
						// the XM branch.
						if(Constants.FZ_CODE.equals(deformityNum.get(pos))){
							if(!AreaKey.equals(Constants.FZ_CODE)){
								
								AreaKey = deformityNum.get(pos);
								AreaValue = deformityAreaValue.get(pos);
								et_house_demand_area.setText("");
								et_house_demand_price.setText("");
								et_house_demand_house_type.setText("");
								et_house_demand_size.setText("");
								et_house_demand_jiancheng_year.setText("");
								et_house_demand_year_or_zx.setText("");
								et_house_demand_orientations.setText("");
								tag = null;
							}
							
							setTagInfos_fz(listTag_fz);
							if(Constants.FZ_CODE_VALUE.equals(Constants.YOUXIAOCITY)){
								GetMemberBuyHouse_FZ(new MyPerference(context).getString("uid", ""));
							}
						}else{
							if(!AreaKey.equals(Constants.XM_CODE)){
								
								AreaKey = deformityNum.get(pos);
								AreaValue = deformityAreaValue.get(pos);
								et_house_demand_area.setText("");
								et_house_demand_price.setText("");
								et_house_demand_house_type.setText("");
								et_house_demand_size.setText("");
								et_house_demand_jiancheng_year.setText("");
								et_house_demand_year_or_zx.setText("");
								et_house_demand_orientations.setText("");
								tag = null;
							}
							setTagInfos_xm(listTag_xm);
							if(Constants.XM_CODE_VALUE.equals(Constants.YOUXIAOCITY)){
								GetMemberBuyHouse_XM(new MyPerference(context).getString("uid", ""));
							}
						}
					}
					// The city text is written after the branch, which fires the watcher once the
					// other fields are already cleared.
					setIsisDeformity(pos, et_house_demand_city);
				} else if(chooseIs == 8){
					setIsisDeformity(pos, et_house_demand_jiancheng_year);
					// For example, a code of "J=3" gives jiancheng_year 3.
					jiancheng_year = toSplitString(deformityNum.get(pos));
				} else if (chooseIs == 2) { //价格选择
					setIsisDeformity(pos, et_house_demand_price);
					priceNum = toSplitString(deformityNum.get(pos));
				} else if (chooseIs == 3) { //户型
					setIsisDeformity(pos, et_house_demand_house_type);
					typeNum = toSplitString(deformityNum.get(pos));
				} else if (chooseIs == 4) { //面积
					setIsisDeformity(pos, et_house_demand_size);
					// Size uses the position-aware parser, so position 0 gives 0 whatever its code
					// is.
					areaNum = toSplitString(pos,deformityNum.get(pos));
				} else if (chooseIs == 5) { //房龄
					setIsisDeformity(pos, et_house_demand_year_or_zx);
					// The same row stores decoration for rent and house age otherwise.
					if(flags.equals("rent")){
						decorateNum = toSplitString(deformityNum.get(pos));
					}else{
						ageNum = toSplitString(deformityNum.get(pos));
					}
					
				} else if (chooseIs == 6) { //朝向
					setIsisDeformity(pos, et_house_demand_orientations);
					// BJ orientation is stored as an int; for example, position 2 with "O=5" gives
					// 5. FZ and XM keep the string "O5" from toSplitString_fx.
					if(AreaKey.equals(Constants.BJ_CODE)){
						normalNum = toSplitString(pos,deformityNum.get(pos));
					}else if(AreaKey.equals(Constants.FZ_CODE)){
						normalNum_fz = toSplitString_fx(pos,deformityNum.get(pos));
					}else{
						normalNum_xm = toSplitString_fx(pos,deformityNum.get(pos));
					}
				
				}

			}
		});


		// Final layout follows AreaKey. This overrides the city text set during the pre-fill, and
		// on the server-lookup path it reflects the default key until the reply arrives.
		if(AreaKey.equals(Constants.BJ_CODE)){
			layout_house_demand_jiancheng_year.setVisibility(View.GONE);
			view_jianchengniandai.setVisibility(View.GONE);
			layout_house_demand_year_or_zx.setVisibility(View.VISIBLE);
			view_fangling.setVisibility(View.VISIBLE);
			et_house_demand_city.setText(Constants.BJ_STR);
		}else{
			
			layout_house_demand_jiancheng_year.setVisibility(View.VISIBLE);
			view_jianchengniandai.setVisibility(View.VISIBLE);
			layout_house_demand_year_or_zx.setVisibility(View.GONE);
			view_fangling.setVisibility(View.GONE);
			if(AreaKey.equals(Constants.FZ_CODE)){
				et_house_demand_city.setText(Constants.FZ_CODE_STR);
			}else{
				et_house_demand_city.setText(Constants.XM_CODE_STR);
			}
		}
		
	
	}

    // Shows the entry at the given position, if that position is valid.
    private void setIsisDeformity(int i, TextView exchange_minesdemand_isunified2) {
        if (i >= 0 && i < isDeformity.size()) {
            exchange_minesdemand_isunified2.setText(isDeformity.get(i));
        }
    }

	/**
	 * 点击事件处理
	 */

	@Override
	public void onClick(View v) {
		// Each list row rebuilds the parallel spinner lists for the current AreaKey, marks the
		// entry whose text matches the field, shows the spinner and records chooseIs. The submit
		// button instead validates the form and sends it.
		switch (v.getId()) {
		case R.id.layout_house_demand_city: // 选择城市
			
			index = -1;
			// removeAll on the list itself empties it.
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			deformityAreaValue.removeAll(deformityAreaValue);
			// Each city row supplies a display name, an area key and an area value at the same
			// position in the three lists.
			for(int i = 0;i<new SelectCityDao(context).getListCitys().size();i++){
				isDeformity.add(new SelectCityDao(this.context).getListCitys().get(i).getInterfaceCityName());
				deformityNum.add(new SelectCityDao(this.context).getListCitys().get(i).getInterfaceAreaKey());
				deformityAreaValue.add(new SelectCityDao(this.context).getListCitys().get(i).getInterfaceAreaValue());
			}
			
			// The loop does not break, so index ends on the last name that matches, or stays -1.
			for(int i =0;i<isDeformity.size();i++){
				if(isDeformity.get(i).equals(et_house_demand_city.getText().toString())){
					index = i;
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_city);
			// chooseIs is set after show; the listener only reads it when an item is clicked
			// later.
			chooseIs = 7;
			
			break;
		case R.id.layout_house_demand_area: // 选择地区
			
			// The area row uses its own three-column popup instead of the shared spinner.
			showPopupWindow(layout_house_demand_area);
			
			break;
		case R.id.layout_house_demand_type: // 选择户型
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// Each entry adds its display name and its code, such as "H=2", at the same position.
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listHouseType.size();i++){
					if(listHouseType.get(i).getDisplayName().equals(et_house_demand_house_type.getText().toString())){
						index = i;
					}
					isDeformity.add(listHouseType.get(i).getDisplayName());
					deformityNum.add(listHouseType.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listHouseType_fz.size();i++){
					if(listHouseType_fz.get(i).getDisplayName().equals(et_house_demand_house_type.getText().toString())){
						index = i;
					}
					isDeformity.add(listHouseType_fz.get(i).getDisplayName());
					deformityNum.add(listHouseType_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listHouseType_xm.size();i++){
					if(listHouseType_xm.get(i).getDisplayName().equals(et_house_demand_house_type.getText().toString())){
						index = i;
					}
					isDeformity.add(listHouseType_xm.get(i).getDisplayName());
					deformityNum.add(listHouseType_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_type);
			chooseIs = 3;
			
			break;
		case R.id.layout_house_demand_price: // 选择房屋总价
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// Price codes have the "S=" form; the spinner listener keeps their number in priceNum.
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listPrice.size();i++){
					if(listPrice.get(i).getDisplayName().equals(et_house_demand_price.getText().toString())){
						index = i;
					}
					isDeformity.add(listPrice.get(i).getDisplayName());
					deformityNum.add(listPrice.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listPrice_fz.size();i++){
					if(listPrice_fz.get(i).getDisplayName().equals(et_house_demand_price.getText().toString())){
						index = i;
					}
					isDeformity.add(listPrice_fz.get(i).getDisplayName());
					deformityNum.add(listPrice_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listPrice_xm.size();i++){
					if(listPrice_xm.get(i).getDisplayName().equals(et_house_demand_price.getText().toString())){
						index = i;
					}
					isDeformity.add(listPrice_xm.get(i).getDisplayName());
					deformityNum.add(listPrice_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_price);
			chooseIs = 2;
			
			break;
		case R.id.layout_house_demand_size: // 选择房屋面积
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// Size codes have the "A=" form; their number becomes areaNum through the
			// position-aware parser.
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listArea.size();i++){
					if(listArea.get(i).getDisplayName().equals(et_house_demand_size.getText().toString())){
						index = i;
					}
					isDeformity.add(listArea.get(i).getDisplayName());
					deformityNum.add(listArea.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listArea_fz.size();i++){
					if(listArea_fz.get(i).getDisplayName().equals(et_house_demand_size.getText().toString())){
						index = i;
					}
					isDeformity.add(listArea_fz.get(i).getDisplayName());
					deformityNum.add(listArea_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listArea_xm.size();i++){
					if(listArea_xm.get(i).getDisplayName().equals(et_house_demand_size.getText().toString())){
						index = i;
					}
					isDeformity.add(listArea_xm.get(i).getDisplayName());
					deformityNum.add(listArea_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_size);
			chooseIs = 4;
			
			break;
		// Reads the BJ built-year list even when flags is "rent", although the listener then
		// stores the pick as decorateNum.
		case R.id.layout_house_demand_year_or_zx:// 选择楼龄（北京）
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			for(int i =0;i<listBuiltYear.size();i++){
				if(listBuiltYear.get(i).getDisplayName().equals(et_house_demand_year_or_zx.getText().toString())){
					index = i;
				}
				isDeformity.add(listBuiltYear.get(i).getDisplayName());
				deformityNum.add(listBuiltYear.get(i).getDisplayNOWithEqual());
			}
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_year_or_zx);
			chooseIs = 5;
			break;
			
		case R.id.layout_house_demand_jiancheng_year: // 选择建成年代（福州，厦门）
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// The jiancheng list reads getName and getNoWithEqual, whose codes have the "J=" form.
			// Any key other than FZ uses the XM list.
			if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listYear_fz.size();i++){
					if(listYear_fz.get(i).getName().equals(et_house_demand_jiancheng_year.getText().toString())){
						index = i;
					}
					isDeformity.add(listYear_fz.get(i).getName());
					deformityNum.add(listYear_fz.get(i).getNoWithEqual());
				}
			}else{
				for(int i =0;i<listYear_xm.size();i++){
					if(listYear_xm.get(i).getName().equals(et_house_demand_jiancheng_year.getText().toString())){
						index = i;
					}
					isDeformity.add(listYear_xm.get(i).getName());
					deformityNum.add(listYear_xm.get(i).getNoWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_jiancheng_year);
			chooseIs = 8;
			
			break;
		case R.id.layout_house_demand_orientations: // 选择朝向
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			// Orientation codes have the "O=" form. The listener stores BJ picks as an int and
			// FZ/XM picks as a string.
			if(AreaKey.equals(Constants.BJ_CODE)){
				for(int i =0;i<listNormal.size();i++){
					if(listNormal.get(i).getDisplayName().equals(et_house_demand_orientations.getText().toString())){
						index = i;
					}
					isDeformity.add(listNormal.get(i).getDisplayName());
					deformityNum.add(listNormal.get(i).getDisplayNOWithEqual());
				}
			}else if(AreaKey.equals(Constants.FZ_CODE)){
				for(int i =0;i<listNormal_fz.size();i++){
					if(listNormal_fz.get(i).getDisplayName().equals(et_house_demand_orientations.getText().toString())){
						index = i;
					}
					isDeformity.add(listNormal_fz.get(i).getDisplayName());
					deformityNum.add(listNormal_fz.get(i).getDisplayNOWithEqual());
				}
			}else{
				for(int i =0;i<listNormal_xm.size();i++){
					if(listNormal_xm.get(i).getDisplayName().equals(et_house_demand_orientations.getText().toString())){
						index = i;
					}
					isDeformity.add(listNormal_xm.get(i).getDisplayName());
					deformityNum.add(listNormal_xm.get(i).getDisplayNOWithEqual());
				}
			}
			
			mSpinerPopWindow.refreshData(isDeformity,index);
			mSpinerPopWindow.show(layout_house_demand_orientations);
			chooseIs = 6;
			
			break;
		case R.id.btn_house_demand:
			
			// isNotNull requires city, area, price and house type, plus the year or jiancheng
			// field for the branch, plus at least one checked tag.
			if(isNotNull()){
				
				if(AreaKey.equals(Constants.BJ_CODE)){
					
					// The BJ request uses the BJ constants for key and value rather than AreaKey
					// and AreaValue.
					FX_BJAddMemberBuyHouseRequest AddMemberBuyHouseRequest = new FX_BJAddMemberBuyHouseRequest();
					AddMemberBuyHouseRequest.setAreaKey(Constants.BJ_CODE);
					AddMemberBuyHouseRequest.setAreaValue(Constants.BJ_CODE_VALUE);
					AddMemberBuyHouseRequest.setAreaID(AreaID);
					AddMemberBuyHouseRequest.setRegionID(RegionID);
					AddMemberBuyHouseRequest.setPriceInterval(priceNum);
					AddMemberBuyHouseRequest.setAreaInterval(areaNum);
					AddMemberBuyHouseRequest.setHouseType(typeNum);
					AddMemberBuyHouseRequest.setHouseYear(ageNum);
					AddMemberBuyHouseRequest.setTurnTowards(normalNum);
					// getAppendString also removes duplicates from checkTag itself; for example,
					// ["3","7","3"] is sent as "3,7".
					if(checkTag.size()>0){
						String tagIDs = getAppendString(checkTag);
						AddMemberBuyHouseRequest.setTag(tagIDs);
					}else{
						AddMemberBuyHouseRequest.setTag("");
					}
					AddMemberBuyHouseRequest.setMachineID(MyPerference.getDeviceID());
					
					AddMemberBuyHouseRequest.setSubway(Subway);
					AddMemberBuyHouseRequest.setSubwayStation(SubwayStation);
					
					// A logged-in user is identified by the stored uid. Otherwise the member id is
					// sent empty, and the demand is also saved locally.
					if(new IsLogin(this.context).isLogin()){
						AddMemberBuyHouseRequest.setMemberID(mp.getString("uid", ""));
					}else{
						AddMemberBuyHouseRequest.setMemberID("");
						
						// Both branches build the same model. When one already exists, the stored
						// row is deleted first, so the store holds a single demand.
						if(myFindHouseDemondModel==null){
							myFindHouseDemondModel =  new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setSubway(Subway);
							myFindHouseDemondModel.setSubwayStation(SubwayStation);
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							myFindHouseDemondModel.setReFinishdate(0);
							// getAppendString_fx returns "" for an empty list, so no tag check is
							// needed here.
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag)); //touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(""+normalNum);
							myFindHouseDemondModel.setHouseYear(ageNum);
						}else{
							myFindHouseDemondDao.deletetDao();
							myFindHouseDemondModel = new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setSubway(Subway);
							myFindHouseDemondModel.setSubwayStation(SubwayStation);
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							myFindHouseDemondModel.setReFinishdate(0);
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag)); // touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(""+normalNum);
							myFindHouseDemondModel.setHouseYear(ageNum);
						}
						myFindHouseDemondDao.insertDao(myFindHouseDemondModel);
					}

					// The local copy is already saved when the network check fails, so it survives
					// without a connection.
					if(!MyNetUtils.isConnected(context,0)){
						showToast(R.string.load_server_failure);
						return;
					}else{
						// The add and update texts call the same method; a button showing any
						// other text sends nothing.
						if(btn_house_demand.getText().equals(getString(R.string.tit_add_secord_house_demand))){
							AddMemberBuyHouse(AddMemberBuyHouseRequest);
						}else if(btn_house_demand.getText().equals(getString(R.string.tit_update_secord_house_demand))){
							AddMemberBuyHouse(AddMemberBuyHouseRequest);
						}
					}
					
				}else{
					// FZ and XM share one request type, filled from AreaKey and AreaValue and
					// carrying jiancheng_year instead of the house age.
					FX_AddMemberBuyHouseRequest AddMemberBuyHouseRequest = new FX_AddMemberBuyHouseRequest();
					AddMemberBuyHouseRequest.setAreaKey(AreaKey);
					AddMemberBuyHouseRequest.setAreaValue(AreaValue);
					AddMemberBuyHouseRequest.setAreaID(AreaID);
					AddMemberBuyHouseRequest.setRegionID(RegionID);
					AddMemberBuyHouseRequest.setPriceInterval(priceNum);
					AddMemberBuyHouseRequest.setAreaInterval(areaNum);
					AddMemberBuyHouseRequest.setHouseType(typeNum);
					AddMemberBuyHouseRequest.setReFinishdate(jiancheng_year);
					// The city's orientation string and tags are copied into the _fx fields for
					// the local model. checkTag_fx is replaced only when the city list has
					// entries.
					if(AreaKey.equals(Constants.FZ_CODE)){
						AddMemberBuyHouseRequest.setTurnTowards(normalNum_fz);
						normalNum_fx = normalNum_fz;
						if(checkTag_fz.size()>0){
							checkTag_fx.clear();
							checkTag_fx.addAll(checkTag_fz);
							String tagIDs = getAppendString(checkTag_fz);
							AddMemberBuyHouseRequest.setTag(tagIDs);
						}else{
							AddMemberBuyHouseRequest.setTag("");
						}
					}else{
						AddMemberBuyHouseRequest.setTurnTowards(normalNum_xm);
						normalNum_fx = normalNum_xm;
						if(checkTag_xm.size()>0){
							checkTag_fx.clear();
							checkTag_fx.addAll(checkTag_xm);
							String tagIDs = getAppendString(checkTag_xm);
							AddMemberBuyHouseRequest.setTag(tagIDs);
						}else{
							AddMemberBuyHouseRequest.setTag("");
						}
					}
					AddMemberBuyHouseRequest.setMachineID(App.getDeviceId_2());
					
					if(new IsLogin(this.context).isLogin()){
						AddMemberBuyHouseRequest.setMemberID(mp.getString("uid", ""));
					}else{
						AddMemberBuyHouseRequest.setMemberID("");
						if(myFindHouseDemondModel==null){
							myFindHouseDemondModel =  new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							myFindHouseDemondModel.setReFinishdate(jiancheng_year);
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag_fx)); //touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(normalNum_fx);
							// FZ/XM models store 0 for the house year, and the BJ models store 0
							// for ReFinishdate.
							myFindHouseDemondModel.setHouseYear(0);
						}else{
							myFindHouseDemondDao.deletetDao();
							myFindHouseDemondModel = new FX_MyFindHouseDemondModel();
							myFindHouseDemondModel.setUid(getUid());
							myFindHouseDemondModel.setAreaKey(AreaKey);
							myFindHouseDemondModel.setAreaValue(AreaValue);
							myFindHouseDemondModel.setAreaID(AreaID);
							myFindHouseDemondModel.setRegionID(RegionID);
							myFindHouseDemondModel.setPriceInterval(priceNum);
							myFindHouseDemondModel.setAreaInterval(areaNum);
							myFindHouseDemondModel.setHouseType(typeNum);
							myFindHouseDemondModel.setReFinishdate(jiancheng_year);
							myFindHouseDemondModel.setTag(getAppendString_fx(checkTag_fx)); // touristTag
							myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
							myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
							myFindHouseDemondModel.setTurnTowards(normalNum_fx);
							myFindHouseDemondModel.setHouseYear(0);
						}
						myFindHouseDemondDao.insertDao(myFindHouseDemondModel);
					}

					if(!MyNetUtils.isConnected(context,0)){
						showToast(R.string.load_server_failure);
						return;
					}else{
						// The button text is not consulted here; every FZ/XM submit goes to the
						// same call.
						AddMemberBuyHouse_FX(AddMemberBuyHouseRequest);
					}
				}
				
			}else{
				// Builds a prompt naming each missing part, each followed by "、". For example,
				// with city and price empty it reads "请选择城市、价格、" before trimming.
				StringBuffer TitleString = new StringBuffer();
				TitleString.append("请选择");
				if(TextUtils.isEmpty(et_house_demand_city.getText().toString())){
					TitleString.append("城市、");
				}
				if(TextUtils.isEmpty(et_house_demand_area.getText().toString())){
					TitleString.append("地区、");
				}
				if(TextUtils.isEmpty(et_house_demand_price.getText().toString())){
					TitleString.append("价格、");
				}
				if(TextUtils.isEmpty(et_house_demand_house_type.getText().toString())){
					TitleString.append("户型、");
				}
				if(Constants.BJ_CODE.equals(AreaKey)){
					//楼龄
					if(TextUtils.isEmpty(et_house_demand_year_or_zx.getText().toString()))
						TitleString.append("楼龄、");
					//房源特点
					if(!Constants.TAGCHECH_BJ)
						TitleString.append("房源特点、");
				}else if(Constants.FZ_CODE.equals(AreaKey)){
					//建成年代
					if(TextUtils.isEmpty(et_house_demand_jiancheng_year.getText().toString()))
						TitleString.append("楼龄、");
					//房源特点
					if(!Constants.TAGCHECH_FZ)
						TitleString.append("房源特点、");
				}else if(Constants.XM_CODE.equals(AreaKey)){
					//建成年代
					if(TextUtils.isEmpty(et_house_demand_jiancheng_year.getText().toString()))
						TitleString.append("楼龄、");
					//房源特点
					if(!Constants.TAGCHECH_XM)
						TitleString.append("房源特点、");
				}
				
				// Cuts the text at the last "、", giving "请选择城市、价格" in that example.
				String LAST_MESSAGE_STR = TitleString.toString().substring(0, TitleString.toString().lastIndexOf("、"));
				
				showToast(LAST_MESSAGE_STR);
			}
			
			break;
		}
	}

    /**
     * Inflates a fresh popup on each open and fills it with the builder for the current AreaKey,
     * with the XM builder for any key other than BJ and FZ.
     */
    private void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.layout_address, null);
        if (AreaKey.equals(Constants.BJ_CODE)) {
            setPopwindView(contentView);
        } else if (AreaKey.equals(Constants.FZ_CODE)) {
            setPopwindView_fz(contentView);
        } else {
            setPopwindView_xm(contentView);
        }
        // Both width and height come from the anchor's width, and the popup is focusable.
        popupWindow = new PopupWindow(contentView, v.getWidth(), v.getWidth(),
                true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch pass on to the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.bg_menu_more);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.showAsDropDown(v);
    }

    /**
     * 区域选择和地铁选择
     */
    public void setPopwindView(View contentView) {
        // Resets all four ids and every column choice before reading the field, so an unparsable
        // or empty field opens on the first region. This needs mRefionList to be non-empty.
        addressLeft = "区域";
        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
        addressRight = "";
        centerName = mRefionList.get(0).getRegionName();
        rightName = "";
        AreaID = 0;
        RegionID = 0;
        Subway = 0;
        SubwayStation = 0;

        // The field text is expected in the "centerName,rightName" form written when a right-list
        // item is picked. regionNames[1] is read only when the value has a second part.
        if (!TextUtils.isEmpty(et_house_demand_area.getText().toString()) && !"不限".equals(et_house_demand_area.getText().toString())) {//已设置的时候
            // Subway lines are searched first and regions second; a region with the same name
            // overwrites a subway match because its loop runs later.
            String[] regionNames = et_house_demand_area.getText().toString().split(",");
            for (int i = 0; i < mSubWayList.size(); i++) {
                if (mSubWayList.get(i).getSubwayName().equals(regionNames[0])) {
                    addressLeft = "地铁";
                    addressCenter = mSubWayList.get(i).getSubwayNOWithEqual();
                    centerName = mSubWayList.get(i).getSubwayName();
                    for (int j = 0; j < mSubWayList.get(i).getStation().size(); j++) {
                        if (regionNames.length > 1 && mSubWayList.get(i).getStation().get(j).getStationName().equals(regionNames[1])) {
                            addressRight = mSubWayList.get(i).getStation().get(j).getStationNOWithEqual();
                            rightName = mSubWayList.get(i).getStation().get(j).getStationName();
                        }
                    }
                    // When no station name matched, addressRight is "", which toSplitString turns
                    // into 0.
                    Subway = toSplitString(addressCenter);
                    SubwayStation = toSplitString(addressRight);
                    break;
                }
            }
            for (int i = 0; i < mRefionList.size(); i++) {
                if (mRefionList.get(i).getRegionName().equals(regionNames[0])) {
                    addressLeft = "区域";
                    addressCenter = mRefionList.get(i).getRegionNOWithEqual();
                    centerName = mRefionList.get(i).getRegionName();
                    for (int j = 0; j < mRefionList.get(i).getCycle().size(); j++) {
                        if (regionNames.length > 1 && mRefionList.get(i).getCycle().get(j).getCycleName().equals(regionNames[1])) {
                            addressRight = mRefionList.get(i).getCycle().get(j).getCycleNOWithEqual();
                            rightName = mRefionList.get(i).getCycle().get(j).getCycleName();
                        }
                    }
                    AreaID = toSplitString(addressCenter);
                    RegionID = toSplitString(addressRight);
                    Subway = 0;
                    SubwayStation = 0;
                    break;
                }
            }
        } else {
            addressLeft = "区域";
            addressCenter = mRefionList.get(0).getRegionNOWithEqual();
            addressRight = "";
            centerName = mRefionList.get(0).getRegionName();
            rightName = "";
        }
        // The adapters are rebuilt on every open, so selections from an earlier popup do not carry
        // over.
        address = context.getResources().getStringArray(R.array.select_address);
        mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
        mCenterAdapter = new SelectAddressCenterAdapter(context);
        mRightAdapter = new SelectCycleAdapter(context);
        mSubWayAdapter = new SelectSubWayAdatper(context);
        mStationAdapter = new SelectStationAdapter(context);
        mLeftLv = (ListView) contentView.findViewById(R.id.address_left_lv);
        mCenterLv = (ListView) contentView.findViewById(R.id.address_center_lv);
        mRightLv = (ListView) contentView.findViewById(R.id.address_right_lv);

        // The column set follows the parsed left choice: regions with cycles, or lines with
        // stations.
        if (addressLeft.equals("区域")) {
            mLeftLv.setAdapter(mLeftAdapter);
            mCenterLv.setAdapter(mCenterAdapter);
            mRightLv.setAdapter(mRightAdapter);
            mCenterAdapter.setList(mRefionList);
            for (int i = 0; i < mRefionList.size(); i++) {
                if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
                    mRightAdapter.setList(mRefionList.get(i).getCycle());
                    break;
                }
            }
            mLeftAdapter.setSelect(addressLeft.trim());
            mCenterAdapter.setSelect(addressCenter);
            mRightAdapter.setSelect(addressRight);
        } else {
            mLeftLv.setAdapter(mLeftAdapter);
            mCenterLv.setAdapter(mSubWayAdapter);
            mRightLv.setAdapter(mStationAdapter);
            mSubWayAdapter.setList(mSubWayList);
            for (int i = 0; i < mSubWayList.size(); i++) {
                if (mSubWayList.get(i).getSubwayNOWithEqual().equals(addressCenter)) {
                    mStationAdapter.setList(mSubWayList.get(i).getStation());
                    break;
                }
            }
            mLeftAdapter.setSelect(addressLeft.trim());
            mSubWayAdapter.setSelect(addressCenter);
            mStationAdapter.setSelect(addressRight);
        }

        // Position 0 switches the columns to regions and position 1 to subway lines. A column is
        // filled with its first entry's children only the first time it is shown.
        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        mCenterLv.setAdapter(mCenterAdapter);
                        mRightLv.setAdapter(mRightAdapter);
                        if (mCenterAdapter.getCount() == 0) {
                            mCenterAdapter.setList(mRefionList);
                            mRightAdapter.setList(mRefionList.get(0).getCycle());
                        }
                        addressLeft = context.getResources().getString(R.string.quyu);
                        break;
                    case 1:
                        mCenterLv.setAdapter(mSubWayAdapter);
                        mRightLv.setAdapter(mStationAdapter);
                        if (mSubWayAdapter.getCount() == 0) {
                            mSubWayAdapter.setList(mSubWayList);
                            mStationAdapter.setList(mSubWayList.get(0).getStation());
                        }
                        addressLeft = context.getResources().getString(R.string.ditie);
                        break;
                    default:
                        break;
                }
                mLeftAdapter.setSelect(addressLeft);
            }
        });

        // The type of the clicked item tells whether the center column holds regions or lines.
        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
                    ListRegionBean item = (ListRegionBean) parent.getAdapter().getItem(position);
                    mRightLv.setAdapter(mRightAdapter);
                    mRightAdapter.setList(item.getCycle());
                    addressCenter = item.getRegionNOWithEqual();
                    centerName = item.getRegionName();
                    mCenterAdapter.setSelect(addressCenter);
                } else {
                    ListSubWayBean item = (ListSubWayBean) parent.getAdapter().getItem(position);
                    mRightLv.setAdapter(mStationAdapter);
                    mStationAdapter.setList(item.getStation());
                    addressCenter = item.getSubwayNOWithEqual();
                    centerName = item.getSubwayName();
                    mSubWayAdapter.setSelect(addressCenter);
                }
                // A code starting with "R" is a region, so only AreaID is set; any other code is
                // treated as a subway line. For example, "R=3" gives AreaID 3 with the other three
                // ids at 0.
                if (addressCenter.split("=")[0].equals("R")) {
                    AreaID = toSplitString(addressCenter);
                    RegionID = 0;
                    Subway = 0;
                    SubwayStation = 0;
                } else {
                    Subway = toSplitString(addressCenter);
                    SubwayStation = 0;
                    AreaID = 0;
                    RegionID = 0;
                }
                // The "不限" entry closes the popup right away with that text, which setPopwindView
                // treats as unset on the next open.
                if ("不限".equals(centerName)) {
                    RegionID = 0;
                    SubwayStation = 0;
                    et_house_demand_area.setText(centerName);
                    popupWindow.dismiss();
                }
            }
        });

        // Picking a right-column item stores it, fills in a default center when none is set, then
        // recomputes all four ids from the code prefixes.
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
                    ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
                    addressRight = item.getCycleNOWithEqual();
                    rightName = item.getCycleName();
                    mRightAdapter.setSelect(addressRight);
                } else {
                    ListSubWayBean.Station item = (ListSubWayBean.Station) parent.getAdapter().getItem(position);
                    addressRight = item.getStationNOWithEqual();
                    rightName = item.getStationName();
                    mStationAdapter.setSelect(addressRight);
                }
                // Falls back to the region column and the first region when no left or center
                // choice exists yet.
                if (addressLeft == null) {
                    addressLeft = context.getResources().getString(R.string.quyu);
                }
                if (addressCenter == null || "".equals(addressCenter)) {
                    addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                    centerName = mRefionList.get(0).getRegionName();
                }
                // Checks the left choice against the quyu resource string, not against the literal
                // used when parsing.
                if (addressLeft.equals(context.getResources().getString(R.string.quyu))) {
                    RegionID = toSplitString(addressRight);
                    if (!addressCenter.split("=")[0].equals("R") || StringUtils.isEmpty(addressCenter)) {
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                        centerName = mRefionList.get(0).getRegionName();
                        AreaID = toSplitString(addressCenter);
                    }
                } else {
                    SubwayStation = toSplitString(addressRight);
                    if (!addressCenter.split("=")[0].equals("B") || StringUtils.isEmpty(addressCenter)) {
                        addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
                        centerName = mSubWayList.get(0).getSubwayName();
                        Subway = toSplitString(addressCenter);
                    }
                }
                // Region wins when the left column or the center prefix says so. For example,
                // center "R=3" with right "C=12" gives AreaID 3, RegionID 12 and zero subway ids,
                // while center "B=2" with right "D=40" gives Subway 2 and SubwayStation 40.
                if (addressLeft.equals(context.getResources().getString(R.string.quyu)) || addressCenter.split("=")[0].equals("R")) {
                    AreaID = toSplitString(addressCenter);
                    if (addressRight.split("=")[0].equals("C")) {
                        RegionID = toSplitString(addressRight);
                        Subway = 0;
                        SubwayStation = 0;
                    } else if (StringUtils.isEmpty(addressRight)) {
                        RegionID = 0;
                        Subway = 0;
                        SubwayStation = 0;
                    }
                } else if (addressLeft.equals(context.getResources().getString(R.string.ditie)) || addressCenter.split("=")[0].equals("B")) {
                    Subway = toSplitString(addressCenter);
                    if (addressRight.split("=")[0].equals("D")) {
                        SubwayStation = toSplitString(addressRight);
                        AreaID = 0;
                        RegionID = 0;
                    } else if (StringUtils.isEmpty(addressRight)) {
                        SubwayStation = 0;
                        AreaID = 0;
                        RegionID = 0;
                    }
                } else {
                    AreaID = 0;
                    RegionID = 0;
                    Subway = 0;
                    SubwayStation = 0;
                }
                // Writes the "center,right" text that the next open parses back.
                et_house_demand_area.setText(centerName + "," + rightName);
                popupWindow.dismiss();
            }
        });
    }

	/**
	 * FZ version of the area popup: regions and cycles only, using mRefionList_fz, whose first
	 * entry must exist.
	 */
	public void setPopwindView_fz(View popwindView) {
		// 清除上次选择地址值
		AreaID = 0;
		RegionID = 0;
		addressLeft = "区域";
		addressRight = "";
		addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
		centerName = mRefionList_fz.get(0).getRegionName();
		rightName = "";

		if (!TextUtils.isEmpty(et_house_demand_area.getText().toString())
				&& !"不限".equals(et_house_demand_area.getText().toString())) {
			// The first part is matched to a region name and the second, if present, to one of its
			// cycle names.
			String[] zyd_address = et_house_demand_area.getText().toString()
					.split(",");
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (mRefionList_fz.get(i).getRegionName()
						.equals(zyd_address[0])) {
					addressCenter = mRefionList_fz.get(i).getRegionNOWithEqual();
					centerName = mRefionList_fz.get(i).getRegionName();
					for (int j = 0; j < mRefionList_fz.get(i).getCycle().size(); j++) {
						if (zyd_address.length > 1
								&& mRefionList_fz.get(i).getCycle().get(j)
								.getCycleName().equals(zyd_address[1])) {
							addressRight = mRefionList_fz.get(i).getCycle()
									.get(j).getCycleNOWithEqual();
							rightName = mRefionList_fz.get(i).getCycle().get(j)
									.getCycleName();
						}
					}
					// RegionID becomes 0 when no cycle matched, because addressRight is still "".
					AreaID = toSplitString(addressCenter);
					RegionID = toSplitString(addressRight);
					break;
				}
			}
		}else{
			addressLeft = "区域";
			addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
			addressRight = "";
			centerName = mRefionList_fz.get(0).getRegionName();
			rightName = "";
		}

		// The left column uses the select_address_fx array.
		address = context.getResources().getStringArray(R.array.select_address_fx);

		mLeftAdapter = new SelectAddressAdapter(context, address,addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		mRightAdapter = new SelectCycleAdapter(context);

		// 区域列表
		mLeftLv = (ListView) popwindView.findViewById(R.id.address_left_lv);
		// 地址列表
		mCenterLv = (ListView) popwindView.findViewById(R.id.address_center_lv);
		// 板块列表
		mRightLv = (ListView) popwindView.findViewById(R.id.address_right_lv);

		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);
		mCenterAdapter.setList(mRefionList_fz);
		for (int i = 0; i < mRefionList_fz.size(); i++) {
			if (mRefionList_fz.get(i).getRegionNOWithEqual()
					.equals(addressCenter)) {
				mRightAdapter.setList(mRefionList_fz.get(i).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);

		// Any left-column click restores the region lists and marks the quyu resource text as
		// selected.
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(mRefionList_fz);
					mRightAdapter.setList(mRefionList_fz.get(0).getCycle());
				}
				addressLeft = context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);

			}
		});

		// The center column only holds ListRegionBean items here, so the item is cast directly.
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListRegionBean region_item = (ListRegionBean) parent
						.getAdapter().getItem(position);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(region_item.getCycle());
				addressCenter = region_item.getRegionNOWithEqual();
				centerName = region_item.getRegionName();
				mCenterAdapter.setSelect(addressCenter);

				// AreaID is written here only for a code whose prefix is not R; region codes get
				// their AreaID in the right-list handler.
				if (!addressCenter.split("=")[0].equals("R")) {
					AreaID = toSplitString(addressCenter);
				}

				// "不限" clears RegionID and closes the popup with that text.
				if ("不限".equals(centerName)) {
					RegionID = 0;
					et_house_demand_area.setText(centerName);
					popupWindow.dismiss();
				}

			}
		});

		// Recomputes AreaID and RegionID from the center and right codes. A center without the R
		// prefix sets both to 0.
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent
							.getAdapter().getItem(position);
					addressRight = item.getCycleNOWithEqual();
					rightName = item.getCycleName();
					mRightAdapter.setSelect(addressRight);
				}

				if (null == addressLeft) {
					addressLeft = context.getResources()
							.getString(R.string.quyu);
				}
				// 如果区县为空
				if (null == addressCenter) {
					addressCenter = mRefionList_fz.get(0)
							.getRegionNOWithEqual();
					centerName = mRefionList_fz.get(0).getRegionName();
				}
				// A cycle code such as "C=12" sets RegionID 12 before the center is checked.
				if (addressRight.split("=")[0].equals("C")) {
					RegionID = toSplitString(addressRight);

					if (!addressCenter.split("=")[0].equals("R")
							&& StringUtils.isEmpty(addressCenter)) {
						addressCenter = mRefionList_fz.get(0)
								.getRegionNOWithEqual();
						centerName = mRefionList_fz.get(0).getRegionName();
						AreaID = toSplitString(addressCenter);
					}

				}

				// For example, center "R=3" with right "" gives AreaID 3 and RegionID 0.
				if (addressCenter.split("=")[0].equals("R")) {

					AreaID = toSplitString(addressCenter);

					if (addressRight.split("=")[0].equals("C")) {
						RegionID = toSplitString(addressRight);
					} else if (StringUtils.isEmpty(addressRight)) {
						RegionID = 0;
					}

				} else {
					AreaID = 0;
					RegionID = 0;
				}

				// Writes the same "center,right" form that the parsing step at the start of this
				// method reads.
				et_house_demand_area.setText(centerName + "," + rightName);
				popupWindow.dismiss();
			}
		});

	}
	
	/**
	 * XM version of the area popup; it follows the FZ steps, using mRefionList_xm, whose first
	 * entry must exist.
	 */
	public void setPopwindView_xm(View popwindView) {
		// 清除上次选择地址值
		AreaID = 0;
		RegionID = 0;
		addressLeft = "区域";
		addressRight = "";
		addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
		centerName = mRefionList_xm.get(0).getRegionName();
		rightName = "";

		if (!TextUtils.isEmpty(et_house_demand_area.getText().toString())
				&& !"不限".equals(et_house_demand_area.getText().toString())) {
			String[] zyd_address = et_house_demand_area.getText().toString()
					.split(",");
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (mRefionList_xm.get(i).getRegionName()
						.equals(zyd_address[0])) {
					addressCenter = mRefionList_xm.get(i).getRegionNOWithEqual();
					centerName = mRefionList_xm.get(i).getRegionName();
					for (int j = 0; j < mRefionList_xm.get(i).getCycle().size(); j++) {
						if (zyd_address.length > 1
								&& mRefionList_xm.get(i).getCycle().get(j)
								.getCycleName().equals(zyd_address[1])) {
							addressRight = mRefionList_xm.get(i).getCycle()
									.get(j).getCycleNOWithEqual();
							rightName = mRefionList_xm.get(i).getCycle().get(j)
									.getCycleName();
						}
					}
					AreaID = toSplitString(addressCenter);
					RegionID = toSplitString(addressRight);
					break;
				}
			}
		}else{
			addressLeft = "区域";
			addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
			addressRight = "";
			centerName = mRefionList_xm.get(0).getRegionName();
			rightName = "";
		}

		address = context.getResources().getStringArray(R.array.select_address_fx);

		mLeftAdapter = new SelectAddressAdapter(context, address,addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		mRightAdapter = new SelectCycleAdapter(context);

		// 区域列表
		mLeftLv = (ListView) popwindView.findViewById(R.id.address_left_lv);
		// 地址列表
		mCenterLv = (ListView) popwindView.findViewById(R.id.address_center_lv);
		// 板块列表
		mRightLv = (ListView) popwindView.findViewById(R.id.address_right_lv);

		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);
		mCenterAdapter.setList(mRefionList_xm);
		for (int i = 0; i < mRefionList_xm.size(); i++) {
			if (mRefionList_xm.get(i).getRegionNOWithEqual()
					.equals(addressCenter)) {
				mRightAdapter.setList(mRefionList_xm.get(i).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);

		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(mRefionList_xm);
					mRightAdapter.setList(mRefionList_xm.get(0).getCycle());
				}
				addressLeft = context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);

			}
		});

		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListRegionBean region_item = (ListRegionBean) parent
						.getAdapter().getItem(position);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(region_item.getCycle());
				addressCenter = region_item.getRegionNOWithEqual();
				centerName = region_item.getRegionName();
				mCenterAdapter.setSelect(addressCenter);

				if (!addressCenter.split("=")[0].equals("R")) {
					AreaID = toSplitString(addressCenter);
				}

				if ("不限".equals(centerName)) {
					RegionID = 0;
					et_house_demand_area.setText(centerName);
					popupWindow.dismiss();
				}

			}
		});

		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle item = (ListRegionBean.Cycle) parent
							.getAdapter().getItem(position);
					addressRight = item.getCycleNOWithEqual();
					rightName = item.getCycleName();
					mRightAdapter.setSelect(addressRight);
				}

				if (null == addressLeft) {
					addressLeft = context.getResources()
							.getString(R.string.quyu);
				}
				// 如果区县为空
				if (null == addressCenter) {
					addressCenter = mRefionList_xm.get(0)
							.getRegionNOWithEqual();
					centerName = mRefionList_xm.get(0).getRegionName();
				}
				// As in the FZ handler, a cycle code sets RegionID first, then the center prefix
				// decides AreaID.
				if (addressRight.split("=")[0].equals("C")) {
					RegionID = toSplitString(addressRight);

					if (!addressCenter.split("=")[0].equals("R")
							&& StringUtils.isEmpty(addressCenter)) {
						addressCenter = mRefionList_xm.get(0)
								.getRegionNOWithEqual();
						centerName = mRefionList_xm.get(0).getRegionName();
						AreaID = toSplitString(addressCenter);
					}

				}

				if (addressCenter.split("=")[0].equals("R")) {

					AreaID = toSplitString(addressCenter);

					if (addressRight.split("=")[0].equals("C")) {
						RegionID = toSplitString(addressRight);
					} else if (StringUtils.isEmpty(addressRight)) {
						RegionID = 0;
					}

				} else {
					AreaID = 0;
					RegionID = 0;
				}

				et_house_demand_area.setText(centerName + "," + rightName);
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * 保存北京二手房需求
	 */
	public void AddMemberBuyHouse(FX_BJAddMemberBuyHouseRequest request) {
		// Checks the connection again, so this method can be called on its own without the onClick
		// check.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}
		// The loading view is shown when the request starts and hidden in onFinish.
		APIClient.AddMemberBuyHouse(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					FX_AddOrUpdateBuyHouseResponse res = new Gson().fromJson(s,
							FX_AddOrUpdateBuyHouseResponse.class);
					// A save counts as done only when the response reports success and its data
					// code is "1". The event with 3 is posted before finish so that subscribers
					// can refresh.
					if (res.isSuccess()) {
						if (res.getData().getCode().equals("1")) {// 添加/修改二手房购房需求成功
							EventBus.getDefault().post(new LookHouseEvent(3));
							finish();
							// The success text follows the button's text, which still reads add or
							// update at this point.
							if (btn_house_demand.getText().equals(
									getString(R.string.tit_add_secord_house_demand))) {// 添加二手房购房需求成功
								showToast(getString(R.string.tv_add_success));
							} else if (btn_house_demand.getText().equals(
									getString(R.string.tit_update_secord_house_demand))) {// 修改二手房购房需求成功
								showToast(getString(R.string.tv_update_success));
							}
						} else {
							showToast(res.getMessage());
						}
					} else {
						showToast(res.getMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failed HTTP call shows nothing; onFinish still hides the loading view.
			@Override
			public void onFailure(int i, Header[] headers, String s,
					Throwable throwable) {
			}
		});
	}
	/**
	 * 保存房众二手房需求
	 */
	public void AddMemberBuyHouse_FX(FX_AddMemberBuyHouseRequest request) {
		// Sends the FZ/XM request through its own endpoint, with the same loading and success
		// handling as the BJ save.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}
		APIClient.AddMemberBuyHouse_FX(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					FX_AddOrUpdateBuyHouseResponse res = new Gson().fromJson(s,
							FX_AddOrUpdateBuyHouseResponse.class);
					if (res.isSuccess()) {
						// Same rule as the Beijing save. Here a failed code's message is read from
						// the data object rather than from the response.
						if(res.getData().getCode().equals("1")){// 添加/修改二手房购房需求成功
							EventBus.getDefault().post(new LookHouseEvent(3));
							finish();
							if (btn_house_demand.getText().equals(
									getString(R.string.tit_add_secord_house_demand))) {// 添加二手房购房需求成功
								showToast(getString(R.string.tv_add_success));
							} else if (btn_house_demand.getText().equals(
									getString(R.string.tit_update_secord_house_demand))) {// 修改二手房购房需求成功
								showToast(getString(R.string.tv_update_success));
							}
						}else {
							showToast(res.getData().getMsg());
						}
					} else {
						showToast(res.getMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s,
					Throwable throwable) {
			}
		});
	}

	/**
	 * 获取北京二手房需求
	 */
	private void GetMemberBuyHouse_BJ(String memberKey) {
		// Loads the member's saved BJ demand and, when one exists, switches the screen to update
		// mode with every field restored.
		APIClient.GetMemberBuyHouse(memberKey, Constants.BJ_CODE,
				Constants.BJ_CODE_VALUE, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							AddMemberBuyHouseResponse res = new Gson()
									.fromJson(s,
											AddMemberBuyHouseResponse.class);
							if (res.isSuccess()) {
								if (res.getData() != null) {
									if (houseData != null) {
										houseData = null;
									}
									// Having data means an existing demand is edited, so isAdd
									// becomes true.
									isAdd = true;
									houseData = res.getData();
									// 赋值
									if (res.getData().getAreaID() != 0) {
										// Builds the area text from the region and cycle names.
										// With RegionID 0 the second part is the tv_not_rule text.
										// With no area, the subway line and station are used, and
										// with neither it is "不限".
										dress = toFindAddres(res.getData()
												.getAreaID())
												+ ","
												+ toFindAddress(res.getData()
														.getRegionID());
									} else if (res.getData().getSubway() != 0) {
										dress = toFindSubWays(res.getData()
												.getSubway())
												+ ","
												+ toFindSubWay(res.getData()
														.getSubwayStation());
									} else {
										dress = "不限";
									}
									// The price list is read again before its lookup fills the
									// price field.
									listPrice = dao.getListPriceBean();

									tv_house_demand_year_or_zx
											.setText(getString(R.string.tv_house_demand_year));// 产权

									initNavigationBar(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setText(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setBackgroundResource(R.drawable.btn_red_selector);
									// 加城市
									et_house_demand_city.setText(Constants.BJ_STR);// 城市
									et_house_demand_area.setText(dress);// 地点
									et_house_demand_price
											.setText(toFindPrice(houseData
													.getPriceInterval()));// 售价
									et_house_demand_house_type
											.setText(toFindType(houseData
													.getHouseType()));// 户型
									et_house_demand_size
											.setText(toFindArea(houseData
													.getAreaInterval()));// 面积

									et_house_demand_year_or_zx
											.setText(toFindAge(houseData
													.getHouseYear()));// 产权

									et_house_demand_orientations
											.setText(toFindNorma(houseData
													.getTurnTowards()));// 朝向

									// The ids are restored after the fields are written. The
									// watchers only check text, so this order does not change the
									// button color.
									AreaID = houseData.getAreaID();
									RegionID = houseData.getRegionID();
									Subway = houseData.getSubway();
									SubwayStation = houseData.getSubwayStation();
									if (AreaID != 0) {
										centerName = toFindAddresr(AreaID);
									} else if (Subway != 0) {
										centerName = toFindSubWayr(Subway);
									}

									// 添加所有数据字典存储的Num
									areaNum = houseData.getAreaInterval();
									typeNum = houseData.getHouseType();
									normalNum = houseData.getTurnTowards();
									priceNum = houseData.getPriceInterval();
									ageNum = houseData.getHouseYear();
									tag = houseData.getTag();
									// Runs last, after tag is assigned, so the saved tags come out
									// checked and the TAGCHECH_BJ flag and button color are up to
									// date.
									setTagInfos(listTag);

								} else {// 没有修改信息
									// No saved demand: the screen stays in add mode.
									isAdd = false;
									initNavigationBar(getString(R.string.tit_add_secord_house_demand));
								}
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
					}
				});
	}

	/**
	 * 获取房众二手房需求
	 */
	private void GetMemberBuyHouse_FZ(String memberKey) {
		// The FZ lookup passes key, value, member key and device id, in a different order from the
		// BJ call.
		APIClient.GetMemberBuyHouse_FX(Constants.FZ_CODE,
				Constants.FZ_CODE_VALUE, memberKey, App.getDeviceId_2(),
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						try {
							FX_AddMemberBuyHouseResponse res = new Gson()
									.fromJson(s,
											FX_AddMemberBuyHouseResponse.class);
							if (res.isSuccess()) {
								if (res.getData() != null) {
									if (houseData_fz != null) {
										houseData_fz = null;
									}
									isAdd = true;
									houseData_fz = res.getData();
									// 赋值
									if (res.getData().getAreaID() != 0) {
										// FZ has no subway data, so a demand without an area shows
										// "不限".
										dress = toFindAddres_fz(res.getData()
												.getAreaID())
												+ ","
												+ toFindAddress_fz(res.getData()
														.getRegionID());
									} else {
										dress = "不限";
									}
									listPrice_fz = fzDao.getPriceListBean();

									tv_house_demand_year_or_zx
											.setText(getString(R.string.tv_house_demand_year));// 产权

									initNavigationBar(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setText(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand
											.setBackgroundResource(R.drawable.btn_red_selector);
									// 加城市
									et_house_demand_jiancheng_year
											.setText(toFindYear_fz(houseData_fz
													.getReFinishdate()));// 建成年代
									et_house_demand_city
											.setText(Constants.FZ_CODE_STR);// 城市
									et_house_demand_area.setText(dress);// 地点
									et_house_demand_price
											.setText(toFindPrice_fz(houseData_fz
													.getPriceInterval()));// 售价
									et_house_demand_house_type
											.setText(toFindType_fz(houseData_fz
													.getHouseType()));// 户型
									et_house_demand_size
											.setText(toFindArea_fz(houseData_fz
													.getAreaInterval()));// 面积

									et_house_demand_orientations
											.setText(toFindNorma_fz(houseData_fz
													.getTurnTowards()));// 朝向
									// 添加所有数据字典存储的Num
									areaNum = houseData_fz.getAreaInterval();
									typeNum = houseData_fz.getHouseType();
									priceNum = houseData_fz.getPriceInterval();
									AreaID = houseData_fz.getAreaID();
									RegionID = houseData_fz.getRegionID();
									// jiancheng_year and the orientation string are restored so
									// that a resubmit sends the same values.
									jiancheng_year = houseData_fz.getReFinishdate();
									normalNum_fz = houseData_fz.getTurnTowards();
									tag = houseData_fz.getTag();
									if (AreaID != 0) {
										centerName = toFindAddresr_fz(AreaID);
									}
									setTagInfos_fz(listTag_fz);

								} else {// 没有修改信息
									isAdd = false;
									initNavigationBar(getString(R.string.tit_add_secord_house_demand));
								}
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
					}
				});
	}


	/**
	 * Loads the member's saved XM demand with the same steps as the FZ fetch, using the _xm lists.
	 */
	private void GetMemberBuyHouse_XM(String MemberId) {
		APIClient.GetMemberBuyHouse_FX(Constants.XM_CODE, Constants.XM_CODE_VALUE, MemberId,App.getDeviceId_2(),  new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						try {
							FX_AddMemberBuyHouseResponse addBuyHouseResponse = new Gson().fromJson(responseString, FX_AddMemberBuyHouseResponse.class);
							if (addBuyHouseResponse.isSuccess()) {
								if(addBuyHouseResponse.getData() != null){
									if (houseData_xm != null) {
										houseData_xm = null;
									}
									isAdd = true;
									houseData_xm = addBuyHouseResponse.getData();
									// With AreaID 0 the area text is "不限"; otherwise it is region
									// name plus cycle name.
									if (addBuyHouseResponse.getData().getAreaID() != 0) {
										dress = toFindAddres_xm(addBuyHouseResponse.getData().getAreaID()) + ","
												+ toFindAddress_xm(addBuyHouseResponse.getData().getRegionID());
									} else {
										dress = "不限";
									}

									
									listPrice_xm = xmDao.getPriceListBean();
									tv_house_demand_year_or_zx.setText(getString(R.string.tv_house_demand_year));
									// 设置编辑完成
									initNavigationBar(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand.setText(getString(R.string.tit_update_secord_house_demand));
									btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
									
									
									et_house_demand_jiancheng_year.setText(toFindYear_xm(houseData_xm.getReFinishdate()));
									
									et_house_demand_city.setText(Constants.XM_CODE_STR);
									et_house_demand_area.setText(dress);
									et_house_demand_price.setText(toFindPrice_xm(houseData_xm.getPriceInterval()));
									et_house_demand_house_type.setText(toFindType_xm(houseData_xm.getHouseType()));
									et_house_demand_size.setText(toFindArea_xm(houseData_xm.getAreaInterval()));
									et_house_demand_orientations.setText(toFindNorma_xm(houseData_xm.getTurnTowards()));
									
									areaNum = houseData_xm.getAreaInterval();
									typeNum = houseData_xm.getHouseType();
									priceNum = houseData_xm.getPriceInterval();
									AreaID = houseData_xm.getAreaID();
									RegionID = houseData_xm.getRegionID();
									jiancheng_year = houseData_xm.getReFinishdate();
									normalNum_xm = houseData_xm.getTurnTowards();
									tag = houseData_xm.getTag();

									if (AreaID != 0) {
										centerName = toFindAddresr_xm(AreaID);
									} 
									
									// Rebuilt after tag is set, so the saved tags are pre-checked.
									setTagInfos_xm(listTag_xm);
									
								}else{
									//还未填写买房需求
									isAdd = false;
									initNavigationBar(getString(R.string.tit_add_secord_house_demand));
								}
								
							} else {
								showToast(addBuyHouseResponse.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

					}
				});
	}


	/**
	 * Asks the server which city holds the member's demand, then picks that branch and fetches its
	 * saved data.
	 */
	public void GetMemberBuyHouse(final FX_GetYouXiaoCityRequest getYouXiaoCityRequest) {

		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}

		APIClient.GetYouXiaoCity_FX(getYouXiaoCityRequest,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						FX_GetBuyHouseYouXiaoResponse getBuyHouseYouXiaoResponse = new Gson()
								.fromJson(responseString,
										FX_GetBuyHouseYouXiaoResponse.class);
						// A missing data object or an empty city leaves the screen unchanged.
						if (getBuyHouseYouXiaoResponse.isSuccess()) {
							if (getBuyHouseYouXiaoResponse.getData() != null) {
								String youXiaoCity=getBuyHouseYouXiaoResponse.getData().getCity();
								if(!TextUtils.isEmpty(youXiaoCity)){
									boolean isHaveCity = false;
									// Checks whether the returned city value appears among the
									// interface area values of the local city list.
									for(int c=0; c<new SelectCityDao(FX_MyAddOrUpdateHouseDemandActivity.this.context).getListCitys().size(); c++){
										if(youXiaoCity.equals(new SelectCityDao(FX_MyAddOrUpdateHouseDemandActivity.this.context).getListCitys().get(c).getInterfaceAreaValue())){
											isHaveCity = true;
										}
									}
									// A city that is not in the local list only switches the title
									// and button text to update.
									if(!isHaveCity){
										//当买房需求信息有误时，设置编辑完成
										initNavigationBar(getString(R.string.tit_update_secord_house_demand));
										btn_house_demand.setText(getString(R.string.tit_update_secord_house_demand));
									}else{
										//判断有效城市
										if(youXiaoCity.equals(Constants.BJ_CODE_VALUE)){
											//北京
											AreaKey = Constants.BJ_CODE;
											AreaValue = Constants.BJ_CODE_VALUE;
											// BJ shows the year row and hides the jiancheng row.
											layout_house_demand_jiancheng_year.setVisibility(View.GONE);
											view_jianchengniandai.setVisibility(View.GONE);
											
											layout_house_demand_year_or_zx.setVisibility(View.VISIBLE);
											view_fangling.setVisibility(View.VISIBLE);
											
											
											// A null member id is sent as "".
											if (getYouXiaoCityRequest.getMemberID() != null) {
												GetMemberBuyHouse_BJ(getYouXiaoCityRequest.getMemberID());
											} else {
												GetMemberBuyHouse_BJ("");
											}
											
											// The global Constants.YOUXIAOCITY is set right after
											// the fetch starts, while the fetch result arrives
											// later.
											Constants.YOUXIAOCITY = Constants.BJ_CODE_VALUE;
										}else if(youXiaoCity.equals(Constants.FZ_CODE_VALUE)){
											//福州
											AreaKey = Constants.FZ_CODE;
											AreaValue = Constants.FZ_CODE_VALUE;
											// FZ shows the jiancheng row and hides the year row.
											layout_house_demand_jiancheng_year.setVisibility(View.VISIBLE);
											view_jianchengniandai.setVisibility(View.VISIBLE);
											
											layout_house_demand_year_or_zx.setVisibility(View.GONE);
											view_fangling.setVisibility(View.GONE);
											
											if (getYouXiaoCityRequest.getMemberID() != null) {
												GetMemberBuyHouse_FZ(getYouXiaoCityRequest.getMemberID());
											} else {
												GetMemberBuyHouse_FZ("");
											}
											
											Constants.YOUXIAOCITY = Constants.FZ_CODE_VALUE;
										}else if(youXiaoCity.equals(Constants.XM_CODE_VALUE)){
											//厦门
											AreaKey = Constants.XM_CODE;
											AreaValue = Constants.XM_CODE_VALUE;
											// XM shows the jiancheng row and hides the year row.
											layout_house_demand_jiancheng_year.setVisibility(View.VISIBLE);
											view_jianchengniandai.setVisibility(View.VISIBLE);
											
											layout_house_demand_year_or_zx.setVisibility(View.GONE);
											view_fangling.setVisibility(View.GONE);
											
											if (getYouXiaoCityRequest.getMemberID() != null) {
												GetMemberBuyHouse_XM(getYouXiaoCityRequest.getMemberID());
											} else {
												GetMemberBuyHouse_XM("");
											}
											
											Constants.YOUXIAOCITY = Constants.XM_CODE_VALUE;
										}
									}
								}
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});

	}



	/**
	 * Rebuilds the BJ tag views from listTag, checks those whose ids appear in tag, and wires
	 * toggles that keep checkTag, the check flags, Constants.TAGCHECH_BJ and the button color in
	 * step.
	 */
	public void setTagInfos(final List<ListTagBean> listTag) {
		// checkTag is emptied first, so it holds only ids from tag and later clicks.
		checkTag.clear();
		prelayout_house_demand_point.removeAllViews();
		for (int i = 0; i < listTag.size(); i++) {
			final TextView t = new TextView(this);
			// The view id is set to its list position, so the click handler can find its entry
			// with v.getId().
			t.setId(i);
			t.setText(listTag.get(i).getDisplayName());
			// The check flag is cleared before matching, so flags from an earlier build do not
			// leak in.
			listTag.get(i).setCheck(false);
			t.setPadding((int) getResources().getDimension(R.dimen.horizontal_5), (int) getResources().getDimension(R.dimen.vertical_2),
					(int) getResources().getDimension(R.dimen.horizontal_5), (int) getResources().getDimension(R.dimen.vertical_2));

			// The saved ids are added once per tag view, so checkTag holds duplicates until a
			// toggle removes them. For example, tag "3,7" with five views gives ten entries.
			if (!StringUtils.isEmpty(tag)) {
				for (int b = 0; b < toSplitStringNum(tag.trim()).length; b++) {
					checkTag.add(toSplitStringNum(tag.trim())[b]);
					// Once an id matches, isCheck keeps the view red for the rest of the saved
					// ids.
					if (listTag.get(i).getDisplayNOWithEqual().equals("T=" + toSplitStringNum(tag)[b])
							|| listTag.get(i).isCheck()) {
						listTag.get(i).setCheck(true);
						t.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						t.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						listTag.get(i).setCheck(false);
						t.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						t.setTextColor(getResCoclor(R.color.black_20));
					}

				}
			} else {
				t.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
				t.setTextColor(getResCoclor(R.color.black_20));
			}

			prelayout_house_demand_point.addView(t, new LinearLayout.LayoutParams(2, 0));

			t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checking a tag adds its number, so "T=7" adds "7".
					if (!listTag.get(v.getId()).isCheck()) {
						checkTag.add("" + toSplitString(listTag.get(v.getId()).getDisplayNOWithEqual()));
						listTag.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						t.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						t.setTextColor(getResCoclor(R.color.black_20));
						listTag.get(v.getId()).setCheck(false);
						// Duplicates are removed first, because remove(Object) deletes only the
						// first equal entry; without this a repeated id would stay after
						// unchecking.
						if (checkTag.size() > 0) {
							// 去重复
							for (int b = 0; b < checkTag.size(); b++) {
								for (int c = checkTag.size() - 1; c > b; c--) {
									if (checkTag.get(c).equals(checkTag.get(b))) {
										checkTag.remove(c);
									}
								}
							}
							checkTag.remove("" + toSplitString(listTag.get(v.getId()).getDisplayNOWithEqual()));
						}
					}

					// The flag is true when at least one tag is checked; isNotNull reads it.
					Constants.TAGCHECH_BJ = false;
					for (int b = 0; b < listTag.size(); b++) {
						if (listTag.get(b).isCheck()) {
							Constants.TAGCHECH_BJ = true;
						}
					}

					if (!isNotNull()) {
						btn_house_demand.setBackgroundResource(R.drawable.bg_btn_gray_solid);
					} else {
						btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
					}
				}
			});
		}
		// The flag and the button color are recomputed after the build, so a rebuild with no saved
		// tags turns the button gray.
		Constants.TAGCHECH_BJ = false;
		for (int b = 0; b < listTag.size(); b++) {
			if (listTag.get(b).isCheck()) {
				Constants.TAGCHECH_BJ = true;
			}
		}

		if (!isNotNull()) {
			btn_house_demand.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		} else {
			btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
		}
	}


	
	/**
	 * FZ tag builder. It follows the BJ builder, but uses checkTag_fz and Constants.TAGCHECH_FZ
	 * and stops scanning at the first checked tag.
	 */
	public void setTagInfos_fz(final List<ListTagBean> listTag){
		
		checkTag_fz.clear();

		prelayout_house_demand_point.removeAllViews();
		for (int i = 0; i < listTag.size(); i++) {
			final TextView tv = new TextView(this);
			tv.setId(i);
			tv.setText(listTag.get(i).getDisplayName());
			listTag.get(i).setCheck(false);
			int padSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.horizontal_5);
			int VertPadSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.vertical_2);
			tv.setPadding(
					padSize,
					VertPadSize,
					padSize,
					VertPadSize);
			
			if(StringUtils.isEmpty(tag)){
				tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
				tv.setTextColor(getResCoclor(R.color.black_20));
				
			}else{
				
				// Each saved id is added to checkTag_fz once per view, with the duplicates removed
				// on uncheck.
				String[] split = toSplitStringNum(tag.trim());
				for(int b = 0; b < split.length; b++){
					checkTag_fz.add(split[b]);
					if(listTag.get(i).getDisplayNOWithEqual().equals("T=" + toSplitStringNum(tag)[b]) || listTag.get(i).isCheck()){
						listTag.get(i).setCheck(true);
						tv.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					}else{
						listTag.get(i).setCheck(false);
						tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));
					}

				}
				
			}
			

			prelayout_house_demand_point.addView(tv, new LinearLayout.LayoutParams(2,
					0));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listTag.get(v.getId()).isCheck() == false) {

						String string = listTag.get(v.getId()).getDisplayNOWithEqual();
						checkTag_fz.add(toSplitString(string) +"");
						listTag.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));

						listTag.get(v.getId()).setCheck(false);

						if (checkTag_fz.size() > 0) {
							// Removes the repeated ids so that the single remove below clears the
							// tag entirely.
							for(int v1 = 0; v1 < checkTag_fz.size(); v1++){
								for(int v2 = checkTag_fz.size() - 1; v2 > v1; v2--){
									if(checkTag_fz.get(v2).equals(checkTag_fz.get(v1))){
										checkTag_fz.remove(v2);
									}
								}
							}
							
							String string = listTag.get(v.getId()).getDisplayNOWithEqual();
							checkTag_fz.remove(toSplitString(string) + "");

						}
					}
					Constants.TAGCHECH_FZ = false;
					for (int i = 0; i < listTag.size(); i++) {
						if (listTag.get(i).isCheck()) {
							Constants.TAGCHECH_FZ = true;
							break;
						}
					}
					if (isNotNull()) {
						btn_house_demand
								.setBackgroundResource(R.drawable.btn_red_selector);
					} else {
						btn_house_demand
								.setBackgroundResource(R.drawable.bg_btn_gray_solid);
					}

				}
			});
		}
		Constants.TAGCHECH_FZ = false;
		for (int i = 0; i < listTag.size(); i++) {
			if (listTag.get(i).isCheck()) {
				Constants.TAGCHECH_FZ = true;
				break;
			}
		}
		if (isNotNull()) {
			btn_house_demand
					.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			btn_house_demand
					.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}
	
	
	}
	
	
	/**
	 * XM tag builder with the same steps as FZ, using checkTag_xm and Constants.TAGCHECH_XM.
	 */
	public void setTagInfos_xm(final List<ListTagBean> listTag){
		
		checkTag_xm.clear();
		

		prelayout_house_demand_point.removeAllViews();
		for (int i = 0; i < listTag.size(); i++) {
			final TextView tv = new TextView(this);
			tv.setId(i);
			tv.setText(listTag.get(i).getDisplayName());
			listTag.get(i).setCheck(false);
			int padSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.horizontal_5);
			int VertPadSize = (int) FX_MyAddOrUpdateHouseDemandActivity.this
					.getResources().getDimension(R.dimen.vertical_2);
			tv.setPadding(
					padSize,
					VertPadSize,
					padSize,
					VertPadSize);
			
			if(StringUtils.isEmpty(tag)){
				tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
				tv.setTextColor(getResCoclor(R.color.black_20));
			}else{
				String[] split =  toSplitStringNum(tag.trim());
				for(int b = 0; b < split.length; b++){
					checkTag_xm.add(split[b]);
					if(listTag.get(i).getDisplayNOWithEqual().equals("T=" + toSplitStringNum(tag)[b]) || listTag.get(i).isCheck()){
						listTag.get(i).setCheck(true);
						tv.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					}else{
						listTag.get(i).setCheck(false);
						tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));
					}

				}
				
			}
			

			prelayout_house_demand_point.addView(tv, new LinearLayout.LayoutParams(2,
					0));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listTag.get(v.getId()).isCheck() == false) {

						String string = listTag.get(v.getId()).getDisplayNOWithEqual();
						checkTag_xm.add(toSplitString(string) + "");
						listTag.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));

						listTag.get(v.getId()).setCheck(false);

					   if (checkTag_xm.size() > 0) {
									for(int k = 0; k < checkTag_xm.size(); k++){
										for(int m = checkTag_xm.size() - 1; m > k; m--){
											if(checkTag_xm.get(m).equals(checkTag_xm.get(k))){
												checkTag_xm.remove(m);
											}
										}
									}
									String string = listTag.get(v.getId()).getDisplayNOWithEqual();
									checkTag_xm.remove(toSplitString(string) + "");
						}
					}
					Constants.TAGCHECH_XM = false;
					for (int i = 0; i < listTag.size(); i++) {
						if (listTag.get(i).isCheck()) {
							Constants.TAGCHECH_XM = true;
							break;
						}
					}
					if (isNotNull()) {
						btn_house_demand
								.setBackgroundResource(R.drawable.btn_red_selector);
					} else {
						btn_house_demand
								.setBackgroundResource(R.drawable.bg_btn_gray_solid);
					}

				}
			});
		}
		Constants.TAGCHECH_XM = false;
		for (int i = 0; i < listTag.size(); i++) {
			if (listTag.get(i).isCheck()) {
				Constants.TAGCHECH_XM = true;
				break;
			}
		}
		if (isNotNull()) {
			btn_house_demand
					.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			btn_house_demand
					.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}
	
	
	}
	
	/**
	 * Reports whether the form can be submitted, using the field texts and the branch's static tag
	 * flag. Size and orientation are not required.
	 */
	public boolean isNotNull() {

		boolean JianchengDate = false;
		boolean CityIsNotNull = false;
		boolean AreaIsNotNull = false;
		boolean PriceIsNotNull = false;
		boolean HouseTypeIsNotNull = false;
		boolean ZxDateIsNotNull = false;

		if (et_house_demand_jiancheng_year.getText().length() > 0) {
			JianchengDate = true;
		}
		if (et_house_demand_city.getText().length() > 0) {
			CityIsNotNull = true;
		}
		if (et_house_demand_area.getText().length() > 0) {
			AreaIsNotNull = true;
		}
		if (et_house_demand_price.getText().length() > 0) {
			PriceIsNotNull = true;
		}
		if (et_house_demand_house_type.getText().length() > 0) {
			HouseTypeIsNotNull = true;
		}

		if (et_house_demand_year_or_zx.getText().length() > 0) {
			ZxDateIsNotNull = true;
		}

		// BJ needs the year field; FZ, and any other key through the final branch, need the
		// jiancheng field instead. The non-short-circuit & only combines flags that are already
		// computed.
		if (AreaKey.equals(Constants.BJ_CODE)) {
			if ((CityIsNotNull & AreaIsNotNull & PriceIsNotNull
					& HouseTypeIsNotNull & ZxDateIsNotNull
					& Constants.TAGCHECH_BJ)) {
				return true;
			}
		} else if (AreaKey.equals(Constants.FZ_CODE)) {
			if ((CityIsNotNull & AreaIsNotNull & PriceIsNotNull
					& HouseTypeIsNotNull & JianchengDate & Constants.TAGCHECH_FZ)) {
				return true;
			}
		} else {
			if ((CityIsNotNull & AreaIsNotNull & PriceIsNotNull
					& HouseTypeIsNotNull & JianchengDate & Constants.TAGCHECH_XM)) {
				return true;
			}

		}

		return false;
	}

	// 发现里面的匹配方法
	public String toSplitString_fx(int i, String regionid) {

		// Position 0 gives "", the empty orientation. Otherwise the letter and number are joined
		// without "=", so "O=5" becomes "O5", which toFindNorma_fz reads back by dropping the
		// first character.
		if (i == 0) {
			return "";
		} else {

			String[] split = regionid.split("=");

			String city = "1";
			for (int j = 0; j < split.length; j++) {

				city = split[0] + split[1];

			}

			return city;
		}
	}

	/**
	 * Position 0 gives 0 whatever the code is. Otherwise it returns the number after "=", so
	 * position 3 with "A=4" gives 4. The code must have the KEY=NUMBER form.
	 */
	public int toSplitString(int i, String regionid) {

		if (i == 0) {
			return 0;
		} else {

			String[] split = regionid.split("=");

			String city = "1";
			for (int j = 0; j < split.length; j++) {

				city = split[1];

			}

			return Integer.parseInt(city);
		}
	}

	/**
	 * An empty or null code gives 0. Otherwise it parses the part after "=", so "C=12" gives 12.
	 * Codes without a numeric second part cannot be parsed.
	 */
	public int toSplitString(String cycleid) {
		if (StringUtils.isEmpty(cycleid)) {
			return 0;
		} else {

			String[] split = cycleid.split("=");

			String city = "1";
			for (int j = 0; j < split.length; j++) {

				city = split[1];

			}

			return Integer.parseInt(city);

		}
	}

	/**
	 * Joins the ids with commas after removing duplicates from the caller's list itself, keeping
	 * the first occurrence; ["3","7","3"] becomes "3,7". The submit path calls it only after
	 * checking that the list is not empty.
	 */
	public String getAppendString(List<String> list) {
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < list.size(); i++){
			// Scans backward from the end so that removals do not shift the positions still to be
			// checked.
			for(int k = list.size() - 1; k > i; k --){
				if(list.get(k).equals(list.get(i))){
					list.remove(k);
				}
			}
		}
		
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
			sb.append(",");
		}


		// Drops the trailing comma.
		return sb.toString().substring(0,
				sb.toString().length() - 1);
	}
	
	/**
	 * Same dedupe-and-join as getAppendString, except that an empty list returns "".
	 */
	public String getAppendString_fx(List<String> list) {
		
		
		if(list.size() == 0){
			return "";
		}else{
			
			StringBuffer sb = new StringBuffer();
			
			for(int i = 0; i < list.size(); i++){
				for(int k = list.size() - 1; k > i; k --){
					if(list.get(k).equals(list.get(i))){
						list.remove(k);
					}
				}
			}
			
			for (int i = 0; i < list.size(); i++) {
				sb.append(list.get(i));
				sb.append(",");
			}
			
		
			
			return sb.toString().substring(0,sb.toString().length() - 1);
			
		}
		
	}

	/**
	 * Splits a comma-separated id string, so "3,7" becomes ["3","7"].
	 */
	public String[] toSplitStringNum(String strNum) {
		return strNum.split(",");
	}


	
	/*------------匹配函数-------------*/

	/**
	 * 匹配街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddres(int regionid) {
		// An id of 0 is looked up as 1. The last region whose code equals "R=" plus the id
		// supplies the name, and "" is returned when none matches.
		regionid = regionid == 0 ? 1 : regionid;
		String address = "";
		if (mRefionList != null) {
			for (int i = 0; i < mRefionList.size(); i++) {
				if (mRefionList.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddres_fz(int regionid) {
		// FZ region-name lookup with the same 0-to-1 rule and "" default.
		regionid = regionid == 0 ? 1 : regionid;
		String address = "";
		if (mRefionList_fz != null) {
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (mRefionList_fz.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_fz.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddres_xm(int regionid) {
		// XM region-name lookup with the same 0-to-1 rule and "" default.
		regionid = regionid == 0 ? 1 : regionid;
		String address = "";
		if (mRefionList_xm != null) {
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (mRefionList_xm.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_xm.get(i).getRegionName();
				}
			}
		}
		return address;

	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param cycleid
	 * @return
	 */
	public String toFindAddress(int cycleid) {
		// Cycle id 0 gives the tv_not_rule text. Otherwise every region's cycles are searched for
		// "C=" plus the id, and "" is returned when none matches.
		String address = "";
		if (cycleid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mRefionList != null) {
			for (int i = 0; i < mRefionList.size(); i++) {
				if (!ListUtils.isEmpty(mRefionList.get(i).getCycle())) {
					for (int k = 0; k < mRefionList.get(i).getCycle().size(); k++) {
						if (mRefionList.get(i).getCycle().get(k)
								.getCycleNOWithEqual().equals("C=" + cycleid)) {
							address = mRefionList.get(i).getCycle().get(k)
									.getCycleName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param cycleid
	 * @return
	 */
	public String toFindAddress_fz(int cycleid) {
		// FZ cycle-name lookup following the same rules.
		String address = "";
		if (cycleid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mRefionList_fz != null) {
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (!ListUtils.isEmpty(mRefionList_fz.get(i).getCycle())) {
					for (int k = 0; k < mRefionList_fz.get(i).getCycle().size(); k++) {
						if (mRefionList_fz.get(i).getCycle().get(k)
								.getCycleNOWithEqual().equals("C=" + cycleid)) {
							address = mRefionList_fz.get(i).getCycle().get(k)
									.getCycleName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配街道或地位
	 * 
	 * @param cycleid
	 * @return
	 */
	public String toFindAddress_xm(int cycleid) {
		// XM cycle-name lookup following the same rules.
		String address = "";
		if (cycleid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mRefionList_xm != null) {
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (!ListUtils.isEmpty(mRefionList_xm.get(i).getCycle())) {
					for (int k = 0; k < mRefionList_xm.get(i).getCycle().size(); k++) {
						if (mRefionList_xm.get(i).getCycle().get(k)
								.getCycleNOWithEqual().equals("C=" + cycleid)) {
							address = mRefionList_xm.get(i).getCycle().get(k)
									.getCycleName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配地铁站
	 * 
	 * @param stationid
	 * @return
	 */
	public String toFindSubWay(int stationid) {
		// Station id 0 gives the tv_not_rule text. Otherwise every line's stations are searched
		// for "D=" plus the id.
		String address = "";
		if (stationid == 0) {
			address = getString(R.string.tv_not_rule);
		} else if (mSubWayList != null) {
			for (int i = 0; i < mSubWayList.size(); i++) {
				if (!ListUtils.isEmpty(mSubWayList.get(i).getStation())) {
					for (int k = 0; k < mSubWayList.get(i).getStation().size(); k++) {
						if (mSubWayList.get(i).getStation().get(k)
								.getStationNOWithEqual().equals("D=" + stationid)) {
							address = mSubWayList.get(i).getStation().get(k)
									.getStationName();
						}
					}
				}
			}
		}
		return address;
	}

	/**
	 * 匹配地铁线
	 * 
	 * @param subwayid
	 * @return
	 */
	public String toFindSubWays(int subwayid) {
		subwayid = subwayid == 0 ? 1 : subwayid;
		String address = null;
		if (mSubWayList != null) {
			for (int i = 0; i < mSubWayList.size(); i++) {
				if (mSubWayList.get(i).getSubwayNOWithEqual()
						.equals("B=" + subwayid)) {
					address = mSubWayList.get(i).getSubwayName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配所有街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddresr(int regionid) {
		// Same region search as toFindAddres, but it returns null instead of "" when nothing
		// matches.
		regionid = regionid == 0 ? 1 : regionid;
		String address = null;
		if (mRefionList != null) {
			for (int i = 0; i < mRefionList.size(); i++) {
				if (mRefionList.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配所有街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddresr_fz(int regionid) {
		// FZ variant that returns null when no region matches.
		regionid = regionid == 0 ? 1 : regionid;
		String address = null;
		if (mRefionList_fz != null) {
			for (int i = 0; i < mRefionList_fz.size(); i++) {
				if (mRefionList_fz.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_fz.get(i).getRegionName();
				}
			}
		}
		return address;
	}

	/**
	 * 匹配所有街道或地位
	 * 
	 * @param regionid
	 * @return
	 */
	public String toFindAddresr_xm(int regionid) {
		// XM variant that returns null when no region matches.
		regionid = regionid == 0 ? 1 : regionid;
		String address = null;
		if (mRefionList_xm != null) {
			for (int i = 0; i < mRefionList_xm.size(); i++) {
				if (mRefionList_xm.get(i).getRegionNOWithEqual()
						.equals("R=" + regionid)) {
					address = mRefionList_xm.get(i).getRegionName();
				}
			}
		}
		return address;
	}

    /**
     * Same search as toFindSubWays: 0 becomes 1 and the result is null when no line matches.
     */
    public String toFindSubWayr(int subwayNO) {
        if (subwayNO == 0) {
            subwayNO = 1;
        }
        String type = null;

        if (mSubWayList != null) {
            for (int i = 0; i < mSubWayList.size(); i++) {
                if (mSubWayList.get(i).getSubwayNOWithEqual().equals("B=" + subwayNO)) {
                    type = mSubWayList.get(i).getSubwayName();
                }
            }
        }

        return type;
    }



    /**
     * The area-interval code 0 gives the tv_not_rule text. Otherwise the entry coded "A=" plus the
     * number is used, and null is returned when none matches.
     */
    public String toFindArea(int areaNO) {
        String type = null;
        if (areaNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listArea != null) {
                for (int i = 0; i < listArea.size(); i++) {
                    if (listArea.get(i).getDisplayNOWithEqual().equals("A=" + areaNO)) {
                        type = listArea.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * FZ area-interval lookup, with 0 giving the tv_not_rule text and null when nothing matches.
     */
    public String toFindArea_fz(int areaNO) {
        String type = null;
        if (areaNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listArea_fz != null) {
                for (int i = 0; i < listArea_fz.size(); i++) {
                    if (listArea_fz.get(i).getDisplayNOWithEqual().equals("A=" + areaNO)) {
                        type = listArea_fz.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * XM area-interval lookup, with 0 giving the tv_not_rule text and null when nothing matches.
     */
    public String toFindArea_xm(int areaNO) {
        String type = null;
        if (areaNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listArea_xm != null) {
                for (int i = 0; i < listArea_xm.size(); i++) {
                    if (listArea_xm.get(i).getDisplayNOWithEqual().equals("A=" + areaNO)) {
                        type = listArea_xm.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * Price lookup on "S=" codes, for example 4 matches "S=4". 0 gives the tv_not_rule text and an
     * unknown number gives null.
     */
    public String toFindPrice(int buldgPriceNO) {
        String type = null;
        if (buldgPriceNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listPrice != null) {
                for (int i = 0; i < listPrice.size(); i++) {
                    if (listPrice.get(i).getDisplayNOWithEqual().equals("S=" + buldgPriceNO)) {
                        type = listPrice.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * FZ price lookup on "S=" codes.
     */
    public String toFindPrice_fz(int buldgPriceNO) {
        String type = null;
        if (buldgPriceNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listPrice_fz != null) {
                for (int i = 0; i < listPrice_fz.size(); i++) {
                    if (listPrice_fz.get(i).getDisplayNOWithEqual().equals("S=" + buldgPriceNO)) {
                        type = listPrice_fz.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * XM price lookup on "S=" codes.
     */
    public String toFindPrice_xm(int buldgPriceNO) {
        String type = null;
        if (buldgPriceNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listPrice_xm != null) {
                for (int i = 0; i < listPrice_xm.size(); i++) {
                    if (listPrice_xm.get(i).getDisplayNOWithEqual().equals("S=" + buldgPriceNO)) {
                        type = listPrice_xm.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * BJ house-age lookup on "Y=" codes.
     */
    public String toFindAge(int builtYearClassNO) {
        String type = null;
        if (builtYearClassNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listBuiltYear != null) {
                for (int i = 0; i < listBuiltYear.size(); i++) {
                    if (listBuiltYear.get(i).getDisplayNOWithEqual().equals("Y=" + builtYearClassNO)) {
                        type = listBuiltYear.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * FZ jiancheng-year lookup on "J=" codes, using the name fields of ListDecorateBean.
     */
    public String toFindYear_fz(int builtYearClassNO) {
        String type = null;
        if (builtYearClassNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listYear_fz != null) {
                for (int i = 0; i < listYear_fz.size(); i++) {
                    if (listYear_fz.get(i).getNoWithEqual().equals("J=" + builtYearClassNO)) {
                        type = listYear_fz.get(i).getName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * XM jiancheng-year lookup on "J=" codes.
     */
    public String toFindYear_xm(int builtYearClassNO) {
        String type = null;
        if (builtYearClassNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listYear_xm != null) {
                for (int i = 0; i < listYear_xm.size(); i++) {
                    if (listYear_xm.get(i).getNoWithEqual().equals("J=" + builtYearClassNO)) {
                        type = listYear_xm.get(i).getName();
                    }
                }
            }

        }

        return type;
    }


    /**
     * BJ orientation lookup on "O=" codes.
     */
    public String toFindNorma(int newOldHouseNO) {
        String type = null;
        if (newOldHouseNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listNormal != null) {
                for (int i = 0; i < listNormal.size(); i++) {
                    if (listNormal.get(i).getDisplayNOWithEqual().equals("O=" + newOldHouseNO)) {
                        type = listNormal.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * Takes the stored string form, such as "O5", drops its first character and matches "O=5". An
     * empty value gives the tv_not_rule text.
     */
    public String toFindNorma_fz(String newOldHouseNOIDS) {
        String type = null;
        if (TextUtils.isEmpty(newOldHouseNOIDS)) {
            type = getString(R.string.tv_not_rule);
        } else {
            newOldHouseNOIDS = newOldHouseNOIDS.substring(1);
            if (listNormal_fz != null) {
                for (int i = 0; i < listNormal_fz.size(); i++) {
                    if (listNormal_fz.get(i).getDisplayNOWithEqual().equals("O=" + newOldHouseNOIDS)) {
                        type = listNormal_fz.get(i).getDisplayName();
                    }
                }
            }
        }

        return type;
    }

    /**
     * XM orientation lookup with the same first-character drop, so "O5" matches "O=5".
     */
    public String toFindNorma_xm(String newOldHouseNOIDS) {
        String type = null;
        if (TextUtils.isEmpty(newOldHouseNOIDS)) {
            type = getString(R.string.tv_not_rule);
        } else {
            newOldHouseNOIDS = newOldHouseNOIDS.substring(1);
            if (listNormal_xm != null) {
                for (int i = 0; i < listNormal_xm.size(); i++) {
                    if (listNormal_xm.get(i).getDisplayNOWithEqual().equals("O=" + newOldHouseNOIDS)) {
                        type = listNormal_xm.get(i).getDisplayName();
                    }
                }
            }


        }

        return type;
    }


    /**
     * Decoration lookup on "Z=" codes in the rent list.
     */
    public String toFindDecorate(int renovateLevelNO) {
        String type = null;
        if (renovateLevelNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listDecorate != null) {
                for (int i = 0; i < listDecorate.size(); i++) {
                    if (listDecorate.get(i).getNoWithEqual().equals("Z=" + renovateLevelNO)) {
                        type = listDecorate.get(i).getName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * BJ house-type lookup on "H=" codes.
     */
    public String toFindType(int houseTypeNO) {
        String type = null;
        if (houseTypeNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listHouseType != null) {
                for (int i = 0; i < listHouseType.size(); i++) {
                    if (listHouseType.get(i).getDisplayNOWithEqual().equals("H=" + houseTypeNO)) {
                        type = listHouseType.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    public String toFindType_fz(int houseTypeNO) {
        String type = null;
        if (houseTypeNO == 0) {
            type = getString(R.string.tv_not_rule);
        } else {
            if (listHouseType_fz != null) {
                for (int i = 0; i < listHouseType_fz.size(); i++) {
                    if (listHouseType_fz.get(i).getDisplayNOWithEqual().equals("H=" + houseTypeNO)) {
                        type = listHouseType_fz.get(i).getDisplayName();
                    }
                }
            }

        }

        return type;
    }

    /**
     * The tv_not_rule text is set for 0, but the list is still searched for "H=" plus the number,
     * so the result stays that text unless an entry is coded "H=0".
     */
    public String toFindType_xm(int houseTypeNO) {
        String type = null;
        if (houseTypeNO == 0) {
            type = getString(R.string.tv_not_rule);
        }

        if (listHouseType_xm != null) {
            for (int i = 0; i < listHouseType_xm.size(); i++) {
                if (listHouseType_xm.get(i).getDisplayNOWithEqual().equals("H=" + houseTypeNO)) {
                    type = listHouseType_xm.get(i).getDisplayName();
                }
            }
        }

        return type;
    }


    /**
     * 判断当前城市是否是厦门：厦门返回1，否则返回0
     */
    public int getUid() {
        // Reads the global current city, not the city picked on this screen, so an FZ demand saved
        // while that global is XM gets uid 1.
        boolean b = Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE);
        if (b) {
            // 1:厦门的
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public int layoutResID() {
        // Layout inflated by the base activity before initView runs.
        return R.layout.fx_activity_addorupdate_housedemand;
    }


    /**
     * One watcher, shared by every form field, that recolors the submit button after each text
     * change.
     */
    public class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Red when isNotNull passes, gray otherwise; the button stays clickable either way,
            // and onClick shows the missing-field prompt.
            if (isNotNull()) {
                btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
            } else {
                btn_house_demand.setBackgroundResource(R.drawable.bg_btn_gray_solid);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}

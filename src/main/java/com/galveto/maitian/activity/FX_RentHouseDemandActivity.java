/*
 * Collects a renter's housing requirements for one city and submits them to the server, handling
 * Beijing and the FZ/XM cities along two separate paths. On start it loads each city's option
 * lists from local DAOs, builds the tag chips, and asks the server which city already has a saved
 * demand; if one exists, the form is filled from it and switches to update mode. Field clicks fill
 * the shared isDeformity/deformityNum lists and open one spinner popup, whose callback uses
 * chooseIs to decide which field the choice writes. Beijing submits numeric codes held in the
 * num_* and location-id fields, while FZ/XM submit the displayed texts, and a guest's demand is
 * also stored locally before sending.
 */
package com.galveto.maitian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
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
import com.galveto.maitian.bean.ListRentTypeBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.RentPriceListBean;
import com.galveto.maitian.bean.liElevatorBean;
import com.galveto.maitian.dao.FX_MyRentHouseDemondDao;
import com.galveto.maitian.dao.FX_MyRentHouseDemondFxDao;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModel;
import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModelFx;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.handler.FxRentHouseDemandHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FX_AddOrUpdateBuyHouseResponse;
import com.galveto.maitian.http.net.FX_AddRentNeedRequest;
import com.galveto.maitian.http.net.FX_AddRentNeedResponse;
import com.galveto.maitian.http.net.FX_BJ_AddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.http.net.GetFXHouseNeedResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 租房需求
 */
public class FX_RentHouseDemandActivity extends HFBaseActivity implements
		View.OnClickListener {

	/**
	 * Values for chooseIs, telling the shared spinner callback which field the selected row
	 * belongs to.
	 */
	public static final int CITY_CLICK = 1;
	public static final int AREA_CLICK = 2;
	public static final int PRICE_CLICK = 3;
	public static final int HOUSE_TYPE_CLICK = 4;// 房型
	public static final int SIZE_CLICK = 5;// 面积

	/**
	 * These continue the chooseIs codes; each one pairs with one show* method and one TextView in
	 * onClick and the spinner callback.
	 */
	public static final int ZX_CLICK = 6;
	public static final int DT_CLICK = 7;
	public static final int RENT_TYPE_CLICK = 8;
	public static final int ORIENTATIONS_CLICK = 9;

	/**
	 * Clickable rows that open a picker; the matching TextView below holds the chosen label that
	 * validation and submission read.
	 */
	private LinearLayout layout_house_demand_city; // 城市选择
	private LinearLayout layout_house_demand_area; // 地区选择
	private LinearLayout layout_house_demand_price; // 价格选择
	private LinearLayout layout_house_demand_type; // 房型选择
	private LinearLayout layout_house_demand_size; // 面积选择
	private LinearLayout layout_house_demand_zx; // 装修选择
	private LinearLayout layout_house_demand_dt; // 电梯选择
	private LinearLayout layout_house_demand_rent_type; // 租赁方式
	private LinearLayout layout_house_demand_orientations; // 朝向选择

	/**
	 * Display fields for the selections; each has the shared TextChange watcher, so any text
	 * change re-evaluates the submit button background.
	 */
	private TextView et_house_demand_city; // 城市选择框
	private TextView et_house_demand_area; // 地区选择框
	private TextView et_house_demand_price; // 价格选择框
	private TextView et_house_demand_house_type; // 房型选择框
	private TextView et_house_demand_size; // 面积选择框
	private TextView et_house_demand_zx; // 装修选择框
	private TextView et_house_demand_dt; // 电梯选择框
	private TextView et_house_demand_rent_type; // 租赁方式选择框
	private TextView et_house_demand_orientations; // 朝向选择框

	private Button btn_house_demand; // 提交按钮

	/**
	 * Helper for parsing option codes, testing whether fields are empty, and mapping Beijing codes
	 * back to labels.
	 */
	private FxRentHouseDemandHandler handler;

	/**
	 * One spinner popup reused by every single-choice field; its rows are whatever isDeformity
	 * holds when it is refreshed.
	 */
	private FX_SpinerPopWindow mSpinerPopWindow; // 条件选择框

	/**
	 * Index of the row to mark as selected in the spinner; -1 means the current field text matched
	 * no row, and onClick resets it before each list is built.
	 */
	private int selectPos = -1;

	/**
	 * Current city key; it decides whether the Beijing or the FZ/XM lists, tags and request type
	 * are used, and it changes only through the city picker or a server echo.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT; // 城市标识码
	private String AreaValue = Constants.CITY_VALUE_CURRENT; // 城市标识Key
	/**
	 * isDeformity holds the labels shown in the spinner and deformityNum holds the code at the
	 * same index, so the spinner position indexes both lists.
	 */
	private List<String> isDeformity = new ArrayList<String>();
	private List<String> deformityNum = new ArrayList<String>();

	/**
	 * Local store for a Beijing demand saved while the user is not logged in.
	 */
	private FX_MyRentHouseDemondDao fx_MyRentHouseDemondDao; // 插入数据库
	private FX_MyRentHouseDemondModel fx_MyRentHouseDemondModel; // 数据库实体

	/**
	 * Which field the next spinner selection writes; the area row does not set it because it uses
	 * its own popup.
	 */
	private int chooseIs = 0; // 条件选择框设值

	private MyPerference mp = null;
	/**
	 * Local store for an FZ/XM demand saved while the user is not logged in.
	 */
	private FX_MyRentHouseDemondFxDao houseNeedFxDao;
	private FX_MyRentHouseDemondModelFx houseNeedModelFx;

	/**
	 * True once the server returns an existing demand; it switches the title and button text
	 * between add and update.
	 */
	private boolean updateDemand = false;

	/**
	 * City area values, index-aligned with isDeformity and deformityNum while the city picker is
	 * open.
	 */
	private List<String> areaValueList = new ArrayList<String>();

	// region 北京
	private SelectSecondDao bjSecondDao;
	/**
	 * The Beijing option lists below are filled once in initBjData and stay the same for the life
	 * of the screen.
	 */
	private SelectRentDao bjRentDao;

	/**
	 * Beijing regions (each with its cycles) and subway lines (each with its stations), used by
	 * the three-column area popup.
	 */
	private List<ListRegionBean> mRefionList;
	private List<ListSubWayBean> mSubWayList;
	private List<ListPriceBean> listPrice;
	private List<ListHouseTypeBean> listHouseType;
	private List<ListAreaBean> listArea;
	private List<ListDecorateBean> listDecorate;
	private List<ListRentTypeBean> listRentMode;
	private List<ListNormalBean> listOritation;
	private List<ListTagBean> listTag;
	private List<liElevatorBean> liElevator;

	/**
	 * Popup for the area picker; it is rebuilt on each area click, and item handlers dismiss it
	 * after a choice.
	 */
	private PopupWindow popupWindow;
	/**
	 * Labels for the popup's left column, loaded from a different string array for Beijing and for
	 * FZ/XM.
	 */
	private String[] address;
	private ListView mLeftLv;
	private ListView mCenterLv;
	private ListView mRightLv;
	private SelectAddressAdapter mLeftAdapter;
	private SelectAddressCenterAdapter mCenterAdapter;
	private SelectCycleAdapter mRightAdapter;
	private SelectSubWayAdatper mSubWayAdapter;
	private SelectStationAdapter mStationAdapter;

	/**
	 * State of the area popup: the address* fields hold the left tab label and the center and
	 * right codes, and centerName and rightName hold the labels written to the area field.
	 */
	private String addressLeft = "";
	private String addressCenter = "";
	private String addressRight = "";
	/**
	 * Center label shown when nothing is picked; setBjData and the popup setup overwrite it.
	 */
	private String centerName = "不限";
	private String rightName = "";

	/**
	 * Beijing location ids sent with the request; a region choice sets AreaID/RegionID and zeroes
	 * the subway pair, and a subway choice does the reverse, so zero means no constraint.
	 */
	private int AreaID = 0;
	private int RegionID = 0;
	private int Subway = 0;
	private int SubwayStation = 0;

	/**
	 * Beijing numeric codes for each single-choice field, parsed from the chosen row's code or
	 * taken from the server echo; FZ/XM submissions read the field texts instead.
	 */
	private int num_price;
	private int num_houseType;
	private int num_houseSize;
	private int num_zx;
	private int num_dt;
	private int num_rentType;
	private int num_orientations;

	/**
	 * Area text rebuilt from the saved Beijing ids in setBjData.
	 */
	private String adress = "";

	// endregion

	private List<ListRegionBean> mRefionListFz;
	/**
	 * FZ option lists, loaded once from the FZ code's database in initFxData.
	 */
	private List<ListAreaBean> rentDtListFz;
	private List<RentPriceListBean> rentPriceListFz;
	private List<RentPriceListBean> rentHouseTypeListFz;
	private List<RentPriceListBean> rentAreaListFz;
	private List<RentPriceListBean> rentHouseLevelListFz;
	private List<RentPriceListBean> rentTypeListFz;
	private List<ListTagBean> rentOrientationListFz;
	private List<RentPriceListBean> rentTagListFz;
	private SelectSecondFXDao selectSecondFZDao;

	/**
	 * XM option lists, loaded the same way as the FZ lists but from the XM code's database.
	 */
	private List<ListRegionBean> mRefionListXm;
	private List<ListAreaBean> rentDtListXm;
	private List<RentPriceListBean> rentPriceListXm;
	private List<RentPriceListBean> rentHouseTypeListXm;
	private List<RentPriceListBean> rentAreaListXm;
	private List<RentPriceListBean> rentHouseLevelListXm;
	private List<RentPriceListBean> rentTypeListXm;
	private List<ListTagBean> rentOrientationListXm;
	private List<RentPriceListBean> rentTagListXm;
	private SelectSecondFXDao selectSecondXMDao;

	/**
	 * Last Beijing demand echoed by the server; it starts empty so the field is never null.
	 */
	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();

	/**
	 * checkTagBj holds the value part of each checked Beijing tag code, and checkTagFx holds the
	 * names of checked FZ/XM tags; both are recreated whenever the city changes.
	 */
	private List<String> checkTagBj = new ArrayList<String>();
	private List<String> checkTagFx = new ArrayList<String>();

	/**
	 * Container for the tag chips, cleared and refilled whenever the tags are rebuilt.
	 */
	private PredicateLayoutSSS prelayout_house_demand_point;

	/**
	 * Saved tag strings from the server echo, used only to pre-check chips when tags are rebuilt;
	 * clearAllData empties them on a city change.
	 */
	private String tagBj = "";
	private String tagFX = "";

	/**
	 * Layout inflated by the base activity for this screen.
	 */
	@Override
	public int layoutResID() {
		return R.layout.fx_rent_activity_addorupdate_housedemand;
	}

	/**
	 * The order matters: the handler and the preferences must exist before initViews attaches
	 * watchers that call validation, the views must exist before title and city text are set, and
	 * the option lists must be loaded before setTagInfo reads the tag lists.
	 */
	@Override
	public void initView() {
		// Created first because the TextChange watcher calls handler methods as soon as updateCity
		// sets the city text.
		handler = new FxRentHouseDemandHandler(context);
		mp = new MyPerference(context);
		initViews();
		updateTitleName();
		updateCity();
		setPopItemClickListener();

		// Beijing and FZ/XM data are both loaded up front, because the user can switch city
		// without leaving the screen.
		initBjData();

		initFxData();

		// Builds the chips for the starting city with nothing pre-checked, since tagBj and tagFX
		// are still empty here.
		setTagInfo();
		
		// Asks the server for this device and user's rental city; its callback may load and fill
		// in an existing demand, so it runs last, after every list and view is ready.
		FX_GetYouXiaoCityRequest request = new FX_GetYouXiaoCityRequest(App.getDeviceId_2(), mp.getString("uid", ""),"2"); //2租房
		GetMemberBuyHouse(request);
	}

	/**
	 * Loads the FZ and XM lists through two DAO instances that differ only in their city code,
	 * then creates the local store for FZ/XM guest demands.
	 */
	private void initFxData() {
		selectSecondFZDao = new SelectSecondFXDao(context, Constants.FZ_CODE);
		mRefionListFz = selectSecondFZDao.getRegionListBean();
		rentPriceListFz = selectSecondFZDao.getRentPriceList();
		rentHouseTypeListFz = selectSecondFZDao.getRentHouseTypeList();
		rentAreaListFz = selectSecondFZDao.getRentAreaList();
		rentHouseLevelListFz = selectSecondFZDao.getRentHouseLevelList();
		rentDtListFz = selectSecondFZDao.getLiftListBean();
		rentTypeListFz = selectSecondFZDao.getRentStyleList();
		rentOrientationListFz = selectSecondFZDao.getOrientationList();
		rentTagListFz = selectSecondFZDao.getRentTagList();

		selectSecondXMDao = new SelectSecondFXDao(context, Constants.XM_CODE);
		mRefionListXm = selectSecondXMDao.getRegionListBean();
		rentPriceListXm = selectSecondXMDao.getRentPriceList();
		rentHouseTypeListXm = selectSecondXMDao.getRentHouseTypeList();
		rentAreaListXm = selectSecondXMDao.getRentAreaList();
		rentHouseLevelListXm = selectSecondXMDao.getRentHouseLevelList();
		rentDtListXm = selectSecondXMDao.getLiftListBean();
		rentTypeListXm = selectSecondXMDao.getRentStyleList();
		rentOrientationListXm = selectSecondXMDao.getOrientationList();
		rentTagListXm = selectSecondXMDao.getRentTagList();

		houseNeedFxDao = new FX_MyRentHouseDemondFxDao(context); // 数据库dao
	}

	//region 北京数据
	private void initBjData() {
		// One DAO gives Beijing regions and subway lines, and the other gives every rental option
		// list, including tags and elevator choices.
		bjSecondDao = new SelectSecondDao(context);
		bjRentDao = new SelectRentDao(context);

		mRefionList = bjSecondDao.getListRegionBean();
		mSubWayList = bjSecondDao.getListSubWayBean();
		listPrice = bjRentDao.getListPriceBean();
		listHouseType = bjRentDao.getListHouseTypeBean();
		listArea = bjRentDao.getListAreaBean();
		listDecorate = bjRentDao.getListDecorateBean();
		listRentMode = bjRentDao.getListRentTypeBean();
		listOritation = bjRentDao.getListNormalBean();
		listTag = bjRentDao.getListTagBean();
		liElevator = bjRentDao.getliElevator();

		fx_MyRentHouseDemondDao = new FX_MyRentHouseDemondDao(context); // 数据库dao
	}

	//endregion

	private void setPopItemClickListener() {
		// The popup starts with the empty shared list, and each field's show method refills it
		// before showing it.
		mSpinerPopWindow = new FX_SpinerPopWindow(this);
		mSpinerPopWindow.refreshData(isDeformity, 0);
		// The callback reads chooseIs to decide which TextView and which num_* field receive the
		// row at pos, using the labels and codes that the show method built.
		mSpinerPopWindow
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

					@Override
					public void onItemClick(int pos) {
						// A city change is applied only when the chosen key differs from the
						// current one, so picking the same city keeps what was already entered.
						if (chooseIs == CITY_CLICK) {
							setIsisDeformity(pos, et_house_demand_city);
							// AreaKey and AreaValue must be updated before clearAllData and
							// setTagInfo, because setTagInfo chooses its tag list from AreaKey.
							if (!AreaKey.equals(deformityNum.get(pos))) {
								AreaKey = deformityNum.get(pos);
								AreaValue = areaValueList.get(pos);

								clearAllData();

								setTagInfo();

								// The saved demand is fetched again only for the city the server
								// reported as having one; any other city starts with an empty
								// form.
								if (Constants.RENT_YOUXIAO_CITY.equals(AreaValue)) {
									if (Constants.BJ_CODE_VALUE.equals(AreaValue)) {
										GetMemberRentHouse(Constants.BJ_CODE, Constants.BJ_CODE_VALUE);
									} else if (Constants.FZ_CODE_VALUE.equals(AreaValue)) {
										getMemberFXRentHouse(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, mp.getString("uid", ""), MyPerference.getDeviceID());
									} else if (Constants.XM_CODE_VALUE.equals(AreaValue)) {
										getMemberFXRentHouse(Constants.XM_CODE, Constants.XM_CODE_VALUE, mp.getString("uid", ""), MyPerference.getDeviceID());
									}
								}
							}
						} else if (chooseIs == PRICE_CLICK) {
							// For Beijing the code has the form prefix=value and is reduced to a
							// number for the request; for FZ/XM num_price is also set but is not
							// sent, because that request uses the label.
							setIsisDeformity(pos, et_house_demand_price);
							num_price = handler.getStringValue(deformityNum.get(pos));
						} else if (chooseIs == HOUSE_TYPE_CLICK) {
							setIsisDeformity(pos, et_house_demand_house_type);
							num_houseType = handler.getStringValue(deformityNum.get(pos));
						} else if (chooseIs == SIZE_CLICK) {
							setIsisDeformity(pos, et_house_demand_size);
							num_houseSize = handler.getStringValue(deformityNum.get(pos));
						} else if (chooseIs == ZX_CLICK) {
							setIsisDeformity(pos, et_house_demand_zx);
							num_zx = handler.getStringValue(deformityNum.get(pos));
						} else if (chooseIs == DT_CLICK) {
							setIsisDeformity(pos, et_house_demand_dt);
							num_dt = handler.getStringValue(deformityNum.get(pos));
						} else if (chooseIs == RENT_TYPE_CLICK) {
							setIsisDeformity(pos, et_house_demand_rent_type);
							num_rentType = handler.getStringValue(deformityNum.get(pos));
						} else if (chooseIs == ORIENTATIONS_CLICK) {
							setIsisDeformity(pos, et_house_demand_orientations);
							num_orientations = handler.getStringValue(deformityNum.get(pos));
						}
					}
				});
	}

	/**
	 * Clears every choice except the city, including the Beijing codes and location ids, so values
	 * from the old city cannot go out with the new one; the TextChange watcher updates the button
	 * as each field empties.
	 */
	private void clearAllData(){
		et_house_demand_area.setText("");
		et_house_demand_price.setText("");
		et_house_demand_house_type.setText("");
		et_house_demand_size.setText("");
		et_house_demand_zx.setText("");
		et_house_demand_dt.setText("");
		et_house_demand_rent_type.setText("");
		et_house_demand_orientations.setText("");

		tagBj = "";
		tagFX = "";

		// New lists are created instead of clearing the old ones; setTagInfos and setTagInfosFx
		// clear them again anyway.
		checkTagBj = new ArrayList<>();
		checkTagFx = new ArrayList<>();

		num_price = 0;
		num_houseType = 0;
		num_houseSize = 0;
		num_zx = 0;
		num_dt = 0;
		num_rentType = 0;
		num_orientations = 0;

		AreaID = 0;
		RegionID = 0;
		Subway = 0;
		SubwayStation = 0;
	}

	/**
	 * FZ and XM use the name-based chip builder over their own tag list; any other key, Beijing
	 * included, uses the Beijing builder.
	 */
	private void setTagInfo() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setTagInfosFx(rentTagListFz);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setTagInfosFx(rentTagListXm);
		}else {
			setTagInfos(listTag);
		}
	}

	/**
	 * The title and the button share one string, and addOrUpdateSuccess later compares the button
	 * text to choose its success toast, so both must be set together.
	 */
	private void updateTitleName() {
		if (!updateDemand) {
			initNavigationBar(getString(R.string.tit_add_rent_house_demand));
			btn_house_demand.setText(getString(R.string.tit_add_rent_house_demand));
		} else {
			initNavigationBar(getString(R.string.tit_update_rent_house_demand));
			btn_house_demand.setText(getString(R.string.tit_update_rent_house_demand));
		}
		btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
	}

	/**
	 * Any key other than FZ or XM shows the Beijing label, which matches the fallback used in
	 * setTagInfo.
	 */
	private void updateCity() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			et_house_demand_city.setText(Constants.FZ_CODE_STR);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			et_house_demand_city.setText(Constants.XM_CODE_STR);
		}else{
			et_house_demand_city.setText(Constants.BJ_STR);
		}
	}

	/**
	 * Binds the views, shares one TextChange watcher across all nine fields, and routes every row
	 * click and the submit button to onClick.
	 */
	private void initViews() {
		layout_house_demand_city = (LinearLayout) findViewById(R.id.layout_house_demand_city);
		layout_house_demand_area = (LinearLayout) findViewById(R.id.layout_house_demand_area);
		layout_house_demand_price = (LinearLayout) findViewById(R.id.layout_house_demand_price);
		layout_house_demand_type = (LinearLayout) findViewById(R.id.layout_house_demand_type);
		layout_house_demand_size = (LinearLayout) findViewById(R.id.layout_house_demand_size);
		layout_house_demand_zx = (LinearLayout) findViewById(R.id.layout_house_demand_zx);
		layout_house_demand_dt = (LinearLayout) findViewById(R.id.layout_house_demand_dt);
		layout_house_demand_rent_type = (LinearLayout) findViewById(R.id.layout_house_demand_rent_type);
		layout_house_demand_orientations = (LinearLayout) findViewById(R.id.layout_house_demand_orientations);

		et_house_demand_city = (TextView) findViewById(R.id.et_house_demand_city);
		et_house_demand_area = (TextView) findViewById(R.id.et_house_demand_area);
		et_house_demand_price = (TextView) findViewById(R.id.et_house_demand_price);
		et_house_demand_house_type = (TextView) findViewById(R.id.et_house_demand_house_type);
		et_house_demand_size = (TextView) findViewById(R.id.et_house_demand_size);
		et_house_demand_zx = (TextView) findViewById(R.id.et_house_demand_zx);
		et_house_demand_dt = (TextView) findViewById(R.id.et_house_demand_dt);
		et_house_demand_rent_type = (TextView) findViewById(R.id.et_house_demand_rent_type);
		et_house_demand_orientations = (TextView) findViewById(R.id.et_house_demand_orientations);

		prelayout_house_demand_point = (PredicateLayoutSSS) findViewById(R.id.prelayout_house_demand_point);

		btn_house_demand = (Button) findViewById(R.id.btn_house_demand);

		FX_RentHouseDemandActivity.TextChange itextWatch = new FX_RentHouseDemandActivity.TextChange();
		et_house_demand_city.addTextChangedListener(itextWatch);
		et_house_demand_area.addTextChangedListener(itextWatch);
		et_house_demand_price.addTextChangedListener(itextWatch);
		et_house_demand_house_type.addTextChangedListener(itextWatch);
		et_house_demand_size.addTextChangedListener(itextWatch);
		et_house_demand_zx.addTextChangedListener(itextWatch);
		et_house_demand_dt.addTextChangedListener(itextWatch);
		et_house_demand_rent_type.addTextChangedListener(itextWatch);
		et_house_demand_orientations.addTextChangedListener(itextWatch);

		layout_house_demand_city.setOnClickListener(this);
		layout_house_demand_area.setOnClickListener(this);
		layout_house_demand_price.setOnClickListener(this);
		layout_house_demand_type.setOnClickListener(this);
		layout_house_demand_size.setOnClickListener(this);
		layout_house_demand_zx.setOnClickListener(this);
		layout_house_demand_dt.setOnClickListener(this);
		layout_house_demand_rent_type.setOnClickListener(this);
		layout_house_demand_orientations.setOnClickListener(this);
		btn_house_demand.setOnClickListener(this);
	}

	/**
	 * Each click starts from an empty option list and no preselected row, so labels from the
	 * previous field cannot leak into the next popup.
	 */
	@Override
	public void onClick(View v) {
		selectPos = -1;
		// removeAll with the list itself empties it in place, keeping the same list objects that
		// the spinner and its callback share.
		isDeformity.removeAll(isDeformity);
		deformityNum.removeAll(deformityNum);
		switch (v.getId()) {
		case R.id.layout_house_demand_city: // 选择城市
			chooseIs = CITY_CLICK;
			showCity();
			break;
		case R.id.layout_house_demand_area: // 选择地区
			// The area row uses its own three-column popup instead of the shared spinner, so
			// chooseIs keeps its previous value.
			showPopupWindow(layout_house_demand_area);
			break;
		case R.id.layout_house_demand_price: // 选择价格
			chooseIs = PRICE_CLICK;
			showPrice();
			break;
		case R.id.layout_house_demand_type: // 选择房型
			chooseIs = HOUSE_TYPE_CLICK;
			showHouseType();
			break;
		case R.id.layout_house_demand_size: // 选择面积
			chooseIs = SIZE_CLICK;
			showHouseSize();
			break;
		case R.id.layout_house_demand_zx: // 选择装修
			chooseIs = ZX_CLICK;
			showHouseZX();
			break;
		case R.id.layout_house_demand_dt: // 选择电梯
			chooseIs = DT_CLICK;
			showDT();
			break;
		case R.id.layout_house_demand_rent_type: // 选择租赁方式
			chooseIs = RENT_TYPE_CLICK;
			showRentMode();
			break;
		case R.id.layout_house_demand_orientations: // 选择朝向
			chooseIs = ORIENTATIONS_CLICK;
			showOrientations();
			break;
		case R.id.btn_house_demand: // 提交
			toSubmit();
			break;
		}

	}

	/**
	 * Every single-choice show method follows this pattern: FZ/XM fill the shared lists from their
	 * own list, Beijing builds label and code pairs inline, and the row whose label equals the
	 * current text becomes selectPos.
	 */
	private void showDT() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setFxSelectListData(rentDtListFz, et_house_demand_dt);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setFxSelectListData(rentDtListXm, et_house_demand_dt);
		}else {
			// With no Beijing elevator options the method returns without showing anything.
			if (ListUtils.isEmpty(liElevator)) return;

			// If more than one label matches the current text, the last match wins, because
			// selectPos is overwritten on each match.
			for (int i = 0; i < liElevator.size(); i++) {
				if (liElevator.get(i).getDisplayName()
						.equals(et_house_demand_dt.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(liElevator.get(i).getDisplayName());
				deformityNum.add(liElevator.get(i).getDisplayNOWithEqual());
			}
		}

		// For FZ/XM an empty list leaves the shared lists empty, and the popup is still shown
		// here.
		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_dt);
	}

	/**
	 * Beijing sends numeric codes and location ids, while FZ/XM send the display texts. When
	 * validation fails, a toast names every missing field instead of submitting.
	 */
	private void toSubmit() {
		if (isNotNull()) {
			if (Constants.BJ_CODE.equals(AreaKey)) {
				// 北京

				setBjDefaultValue();

				// Arguments are positional: the Beijing key and value, location ids, then the
				// option codes, device id, rent mode and elevator code, in the order the
				// constructor defines.
				FX_BJ_AddMemberBuyHouseRequest request = new FX_BJ_AddMemberBuyHouseRequest(
						Constants.BJ_CODE,
						Constants.BJ_CODE_VALUE,
						AreaID,
						RegionID,
						num_price,
						num_houseSize,
						num_houseType,
						num_zx,
						num_orientations,
						Subway,
						SubwayStation,
						MyPerference.getDeviceID(),
						num_rentType,
						num_dt
				);

				// A guest sends an empty member id, so the server relies on the device id passed
				// in the constructor.
				if(new IsLogin(context).isLogin()){
					request.setMemberID(mp.getString("uid",""));
				}else {
					request.setMemberID("");
				}

				// Checked Beijing tags are joined by handler.getAppendString; none checked sends
				// an empty string.
				if(checkTagBj == null || checkTagBj.size() <= 0){
					request.setTag("");
				}else {
					request.setTag(handler.getAppendString(checkTagBj));
				}

				// A guest's demand is also written to the local table before the network call,
				// whether or not the server then accepts it.
				if(!new IsLogin(context).isLogin()){//未登录
					saveBjHouseNeed(request);
				}

				AddMemberRentHouse(request);

			} else {
				// FZ/XM request fields are public and filled straight from the TextViews, so the
				// server receives the same labels the user saw.
				FX_AddRentNeedRequest request = new FX_AddRentNeedRequest();
				request.AreaKey = AreaKey;
				request.AreaValue = AreaValue;

				// A not-limited area (tv_not_rule) is sent as that same string for both region and
				// cycle.
				if(getString(R.string.tv_not_rule).equals(et_house_demand_area.getText().toString().trim())){//不限
					request.RegionName = getString(R.string.tv_not_rule) ;
					request.CycleName = getString(R.string.tv_not_rule) ;
				}else {
					// Other area text has the form region,cycle as written by the popup; with
					// fewer than two parts, RegionName and CycleName stay unset.
					String[] area = et_house_demand_area.getText().toString().trim().split(",");
					if(area != null && area.length >= 2){
						request.RegionName = area[0];
						request.CycleName = area[1];
					}
				}

				request.PriceInterval = et_house_demand_price.getText().toString().trim();
				request.AreaInterval = et_house_demand_size.getText().toString().trim();
				request.HouseType = et_house_demand_house_type.getText().toString().trim();
				request.Decoration = et_house_demand_zx.getText().toString().trim();
				// Both branches produce the same result, because getFxTagStr joins checkTagFx,
				// which holds the current city's checked tag names.
				if(Constants.XM_CODE.equals(AreaKey)){
					request.Tag = getFxTagStr(rentTagListXm);
				}else {
					request.Tag = getFxTagStr(rentTagListFz);
				}
				request.Elevator = et_house_demand_dt.getText().toString().trim();
				request.RentMode = et_house_demand_rent_type.getText().toString().trim();
				request.TurnTowards = et_house_demand_orientations.getText().toString().trim();
				request.MemberID = mp.getString("uid","");
				request.MachineID = MyPerference.getDeviceID();

				//未登录存储数据
				if(!new IsLogin(context).isLogin()){//未登录
					saveFxHouseNeed(request);
				}

				// The demand is submitted for both guests and logged-in users; success closes the
				// screen.
				AddMemberFXRentHouse(request);
			}
		} else {
			// The message starts with the choose prompt, and each missing required field adds its
			// own string.
			StringBuffer sb = new StringBuffer();
			sb.append(getString(R.string.tv_house_demand_choose));

			// Only city, area, price, house type, decoration, rent mode and tags are required;
			// size, elevator and orientation are optional.
			if (handler.tvIsEmpty(et_house_demand_city)) {
				sb.append(getString(R.string.not_select_city));
			}

			if (handler.tvIsEmpty(et_house_demand_area)) {
				sb.append(getString(R.string.not_select_area));
			}

			if (handler.tvIsEmpty(et_house_demand_price)) {
				sb.append(getString(R.string.not_select_price));
			}

			if (handler.tvIsEmpty(et_house_demand_house_type)) {
				sb.append(getString(R.string.not_select_house_type));
			}

			if (handler.tvIsEmpty(et_house_demand_zx)) {
				sb.append(getString(R.string.not_select_zx));
			}

			if (handler.tvIsEmpty(et_house_demand_rent_type)) {
				sb.append(getString(R.string.not_select_rent_type));
			}

			// getCityTagCheck also refreshes the three global tag flags as a side effect.
			if (!getCityTagCheck()) {// 小标签没有选择
				sb.append(getString(R.string.not_select_house_tag));
			}

			// Everything from the last 、 onward is dropped, which removes the trailing separator
			// after the final missing-field name.
			String rel = sb.toString().substring(0, sb.toString().lastIndexOf("、"));

			showToast(rel);
		}
	}

	/**
	 * Optional Beijing fields left empty take the code of the first row in their list; for
	 * example, with no size chosen, num_houseSize becomes the value parsed from listArea's first
	 * code.
	 */
	private void setBjDefaultValue(){
		if(TextUtils.isEmpty(et_house_demand_size.getText().toString().trim())){//选填 默认为不限
			if(!ListUtils.isEmpty(listArea)){
				num_houseSize = handler.getStringValue(listArea.get(0).getDisplayNOWithEqual());
			}
		}

		if(TextUtils.isEmpty(et_house_demand_dt.getText().toString().trim())){//选填 默认为不限
			if(!ListUtils.isEmpty(liElevator)){
				num_dt = handler.getStringValue(liElevator.get(0).getDisplayNOWithEqual());
			}
		}

		if(TextUtils.isEmpty(et_house_demand_orientations.getText().toString().trim())){//选填 默认为不限
			if(!ListUtils.isEmpty(listOritation)){
				num_orientations = handler.getStringValue(listOritation.get(0).getDisplayNOWithEqual());
			}
		}
	}

	/**
	 * Writes a guest's Beijing demand to its table and first deletes the FZ/XM guest table, so
	 * only the most recent city's guest demand stays stored.
	 */
	private void saveBjHouseNeed(FX_BJ_AddMemberBuyHouseRequest request){
		// Deleting the other city group's table keeps local storage to a single guest demand.
		houseNeedFxDao.deletetDao();

		//region 北京租房
		fx_MyRentHouseDemondModel = new FX_MyRentHouseDemondModel(); // 数据库实体
		// The row key comes from the handler based on the area key.
		fx_MyRentHouseDemondModel.setUid(handler.getUid(request.getAreaKey()));
		fx_MyRentHouseDemondModel.setAreaKey(request.getAreaKey());
		fx_MyRentHouseDemondModel.setAreaValue(request.getAreaValue());
		fx_MyRentHouseDemondModel.setAreaID(request.getAreaID());
		fx_MyRentHouseDemondModel.setRegionID(request.getRegionID());
		fx_MyRentHouseDemondModel.setPriceInterval(request.getPriceInterval());
		fx_MyRentHouseDemondModel.setAreaInterval(request.getAreaInterval());
		fx_MyRentHouseDemondModel.setHouseType(request.getHouseType());
		fx_MyRentHouseDemondModel.setDecoration(request.getDecoration());
		fx_MyRentHouseDemondModel.setTurnTowards(request.getTurnTowards());
		fx_MyRentHouseDemondModel.setTag(request.getTag());
		fx_MyRentHouseDemondModel.setSubway(request.getSubway());
		fx_MyRentHouseDemondModel.setSubwayStation(request.getSubwayStation());
		fx_MyRentHouseDemondModel.setMachineID(request.getMachineID());
		fx_MyRentHouseDemondModel.setRentMode(request.getRentMode());
		fx_MyRentHouseDemondModel.setElevator(request.getElevator());

		// Stored values are the same codes sent in the request, tag string included.
		fx_MyRentHouseDemondDao.insertDao(fx_MyRentHouseDemondModel);

		//endregion
	}

	/**
	 * Mirror of saveBjHouseNeed for FZ/XM: it clears the Beijing guest table, then stores the
	 * label-based request fields.
	 */
	private void saveFxHouseNeed(FX_AddRentNeedRequest request){

		fx_MyRentHouseDemondDao.deletetDao();

		houseNeedModelFx = new FX_MyRentHouseDemondModelFx(); // 数据库实体
		houseNeedModelFx.setUid(handler.getUid(request.AreaKey));
		houseNeedModelFx.setAreaKey(request.AreaKey);
		houseNeedModelFx.setAreaValue(request.AreaValue);
		houseNeedModelFx.setRegionName(request.RegionName);
		houseNeedModelFx.setCycleName(request.CycleName);
		houseNeedModelFx.setPriceInterval(request.PriceInterval);
		houseNeedModelFx.setAreaInterval(request.AreaInterval);
		houseNeedModelFx.setHouseType(request.HouseType);
		houseNeedModelFx.setDecoration(request.Decoration);
		houseNeedModelFx.setTag(request.Tag);
		houseNeedModelFx.setElevator(request.Elevator);
		houseNeedModelFx.setRentMode(request.RentMode);
		houseNeedModelFx.setTurnTowards(request.TurnTowards);
		houseNeedModelFx.setMachineID(request.MachineID);

		// Only the FZ/XM table is inserted into; the Beijing table was cleared above.
		houseNeedFxDao.insertDao(houseNeedModelFx);
	}

	/**
	 * Joins checkTagFx with commas and cuts the last comma; for example ["A","B"] becomes "A,B,"
	 * and then "A,B", and no checked tags gives "".
	 */
	private String getFxTagStr(List<RentPriceListBean> tagList){
		StringBuffer bufferTag = new StringBuffer();
		if(!ListUtils.isEmpty(checkTagFx)){
			for(int j=0; j<checkTagFx.size(); j++){
				bufferTag.append(checkTagFx.get(j)).append(",");
			}
		}
		// The trim happens before the cut, so a trailing comma is always the final character
		// removed.
		return TextUtils.isEmpty(bufferTag.toString().trim()) ? "" : bufferTag.toString().trim().substring(0, bufferTag.toString().trim().length()-1);
	}

	/**
	 * 添加或更新成功逻辑
	 */
	private void addOrUpdateSuccess(){
		// The toast is chosen by comparing the button text with the add and update strings that
		// updateTitleName set.
		if (btn_house_demand.getText().equals(getString(R.string.tit_add_rent_house_demand))) {
			showToast(getString(R.string.tv_add_rent_success));
		} else if (btn_house_demand.getText().equals(getString(R.string.tit_update_rent_house_demand))) {
			showToast(getString(R.string.tv_update_rent_success));
		}

		// Tells subscribers that the rent demand changed before this screen closes.
		EventBus.getDefault().post(new LookHouseEvent(3));

		finish();
	}

	/**
	 * For Beijing the rent-mode rows use getName and getNoWithEqual, not the display-name getters
	 * the other Beijing lists use.
	 */
	private void showRentMode() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setFxSelectListData(rentTypeListFz, et_house_demand_rent_type);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setFxSelectListData(rentTypeListXm, et_house_demand_rent_type);
		}else {
			if (ListUtils.isEmpty(listRentMode)) return;

			for (int i = 0; i < listRentMode.size(); i++) {
				if (listRentMode.get(i).getName()
						.equals(et_house_demand_rent_type.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(listRentMode.get(i).getName());
				deformityNum.add(listRentMode.get(i).getNoWithEqual());
			}
		}

		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_rent_type);
	}

	/**
	 * City rows come from the city DAO, and three parallel lists are filled: labels, area keys and
	 * area values, all indexed by the spinner position.
	 */
	private void showCity() {
		// areaValueList is cleared here because onClick clears only the two shared lists.
		areaValueList.clear();
		// getListCitys is called again on every iteration, so the DAO must return the same
		// ordering each time for the three lists to stay aligned.
		SelectCityDao cityDao = new SelectCityDao(context);
		if (ListUtils.isEmpty(cityDao.getListCitys())) {
			return;
		}

		// Row i gives the label, the key in deformityNum and the value in areaValueList, which the
		// spinner callback reads at pos.
		for (int i = 0; i < cityDao.getListCitys().size(); i++) {
			isDeformity
					.add(cityDao.getListCitys().get(i).getInterfaceCityName());
			deformityNum.add(cityDao.getListCitys().get(i)
					.getInterfaceAreaKey());
			areaValueList.add(cityDao.getListCitys().get(i)
					.getInterfaceAreaValue());
		}

		// Preselection runs as a separate pass over the built labels, comparing them with the
		// current city text.
		for (int i = 0; i < isDeformity.size(); i++) {
			if (isDeformity.get(i).equals(
					et_house_demand_city.getText().toString())) {
				selectPos = i;
			}
		}

		// Shows the city spinner under the city row with the matching row highlighted.
		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_city);
	}

	/**
	 * Orientation options: FZ/XM use their tag-bean lists through setFxSelectListData, and Beijing
	 * uses listOritation's display names and codes.
	 */
	private void showOrientations() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setFxSelectListData(rentOrientationListFz, et_house_demand_orientations);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setFxSelectListData(rentOrientationListXm, et_house_demand_orientations);
		}else {
			if (ListUtils.isEmpty(listOritation)) return;

			for (int i = 0; i < listOritation.size(); i++) {
				if (listOritation.get(i).getDisplayName()
						.equals(et_house_demand_orientations.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(listOritation.get(i).getDisplayName());
				deformityNum.add(listOritation.get(i).getDisplayNOWithEqual());
			}
		}

		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_orientations);
	}

	/**
	 * Decoration options: FZ/XM use their house-level lists, and Beijing uses listDecorate's names
	 * and codes.
	 */
	private void showHouseZX() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setFxSelectListData(rentHouseLevelListFz, et_house_demand_zx);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setFxSelectListData(rentHouseLevelListXm, et_house_demand_zx);
		}else {
			if (ListUtils.isEmpty(listDecorate)) return;
			for (int i = 0; i < listDecorate.size(); i++) {
				if (listDecorate.get(i).getName()
						.equals(et_house_demand_zx.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(listDecorate.get(i).getName());
				deformityNum.add(listDecorate.get(i).getNoWithEqual());
			}
		}

		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_zx);
	}

	/**
	 * Size options: FZ/XM use their rent-area lists, and Beijing uses listArea's display names and
	 * codes.
	 */
	private void showHouseSize() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setFxSelectListData(rentAreaListFz, et_house_demand_size);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setFxSelectListData(rentAreaListXm, et_house_demand_size);
		}else {
			if (ListUtils.isEmpty(listArea)) return;

			for (int i = 0; i < listArea.size(); i++) {
				if (listArea.get(i).getDisplayName()
						.equals(et_house_demand_size.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(listArea.get(i).getDisplayName());
				deformityNum.add(listArea.get(i).getDisplayNOWithEqual());
			}
		}

		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_size);
	}

	/**
	 * House-type options: FZ/XM use their house-type lists, and Beijing uses listHouseType's
	 * display names and codes.
	 */
	private void showHouseType() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setFxSelectListData(rentHouseTypeListFz, et_house_demand_house_type);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setFxSelectListData(rentHouseTypeListXm, et_house_demand_house_type);
		}else {
			if (ListUtils.isEmpty(listHouseType)) return;

			for (int i = 0; i < listHouseType.size(); i++) {
				if (listHouseType.get(i).getDisplayName()
						.equals(et_house_demand_house_type.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(listHouseType.get(i).getDisplayName());
				deformityNum.add(listHouseType.get(i).getDisplayNOWithEqual());
			}
		}

		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_type);
	}

	/**
	 * Price options: FZ/XM use their price lists, and Beijing uses listPrice's display names and
	 * codes.
	 */
	private void showPrice() {
		if(Constants.FZ_CODE.equals(AreaKey)){
			setFxSelectListData(rentPriceListFz, et_house_demand_price);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setFxSelectListData(rentPriceListXm, et_house_demand_price);
		}else {
			if (ListUtils.isEmpty(listPrice)) return;

			for (int i = 0; i < listPrice.size(); i++) {
				if (listPrice.get(i).getDisplayName()
						.equals(et_house_demand_price.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(listPrice.get(i).getDisplayName());
				deformityNum.add(listPrice.get(i).getDisplayNOWithEqual());
			}
		}

		mSpinerPopWindow.refreshData(isDeformity, selectPos);
		mSpinerPopWindow.show(layout_house_demand_price);
	}

	/**
	 * 租房赋值
	 * @param rentPriceListFx
	 * @param tv
	 */
	private void setFxSelectListData(List<? extends Object> rentPriceListFx, TextView tv){
		// Fills isDeformity and deformityNum from an FZ/XM list whose element type is decided by
		// its first element; an empty list, or an unlisted type, leaves both lists empty.
		if(ListUtils.isEmpty(rentPriceListFx)) return;

		// RentPriceListBean rows use the name as the label and the expression as the code.
		if(rentPriceListFx.get(0) instanceof RentPriceListBean){
			for (int i = 0; i < rentPriceListFx.size(); i++) {
				if (((RentPriceListBean)rentPriceListFx.get(i)).getName()
						.equals(tv.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(((RentPriceListBean)rentPriceListFx.get(i)).getName());
				deformityNum.add(((RentPriceListBean)rentPriceListFx.get(i)).getExpression());
			}
		}else if(rentPriceListFx.get(0) instanceof ListAreaBean){
			for (int i = 0; i < rentPriceListFx.size(); i++) {
				if (((ListAreaBean)rentPriceListFx.get(i)).getDisplayName()
						.equals(tv.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(((ListAreaBean)rentPriceListFx.get(i)).getDisplayName());
				deformityNum.add(((ListAreaBean)rentPriceListFx.get(i)).getDisplayNOWithEqual());
			}
		}else if(rentPriceListFx.get(0) instanceof ListTagBean){
			for (int i = 0; i < rentPriceListFx.size(); i++) {
				if (((ListTagBean)rentPriceListFx.get(i)).getDisplayName()
						.equals(tv.getText().toString())) {
					selectPos = i;
				}
				isDeformity.add(((ListTagBean)rentPriceListFx.get(i)).getDisplayName());
				deformityNum.add(((ListTagBean)rentPriceListFx.get(i)).getDisplayNOWithEqual());
			}
		}
	}

	/**
	 * Inflates a new area view on every open and hands it to the Beijing or the FZ/XM setup, which
	 * also creates the adapters and list views this method needs.
	 */
	private void showPopupWindow(View layout_address) {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.layout_address, null);

		// The setup must run before the PopupWindow is created, because it fills the three list
		// views inside popView.
		if(Constants.FZ_CODE.equals(AreaKey)){
			setPopwindViewFx(popView, mRefionListFz);
		}else if(Constants.XM_CODE.equals(AreaKey)){
			setPopwindViewFx(popView, mRefionListXm);
		}else {
			setPopwindView(popView);
		}

		// The popup is square, with the clicked row's width used for both width and height, and it
		// is focusable.
		popupWindow = new PopupWindow(popView, layout_address.getWidth(),
				layout_address.getWidth(), true);
		popupWindow.setTouchable(true);
		// Returning false lets every touch pass through to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 设置背景
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_menu_more));
		// Anchored under the area row.
		popupWindow.showAsDropDown(layout_address);
	}

	/**
	 * True only when every required field has text and the current city has a checked tag; used
	 * for both the button colour and submission.
	 */
	public boolean isNotNull() {
		return allTvIsEmpty() && getCityTagCheck();
	}

	/**
	 * 当前城市的标签是否被选择
	 */
	private boolean getCityTagCheck() {

		// All three cities' flags are recomputed on each call, but only the current AreaKey's flag
		// is returned.
		Constants.TAGCHECH_RENT_BJ = false;
		if (!ListUtils.isEmpty(listTag)) {
			for (int i = 0; i < listTag.size(); i++) {
				if (listTag.get(i).isCheck()) {
					Constants.TAGCHECH_RENT_BJ = true;
				}
			}
		}

		Constants.TAGCHECH_RENT_FZ = false;
		if (!ListUtils.isEmpty(rentTagListFz)) {
			for (int i = 0; i < rentTagListFz.size(); i++) {
				if (rentTagListFz.get(i).isCheck()) {
					Constants.TAGCHECH_RENT_FZ = true;
				}
			}
		}

		Constants.TAGCHECH_RENT_XM = false;
		if (!ListUtils.isEmpty(rentTagListXm)) {
			for (int i = 0; i < rentTagListXm.size(); i++) {
				if (rentTagListXm.get(i).isCheck()) {
					Constants.TAGCHECH_RENT_XM = true;
				}
			}
		}

		// Any key other than FZ or XM returns the Beijing flag.
		if(Constants.FZ_CODE.equals(AreaKey)){
			return Constants.TAGCHECH_RENT_FZ;
		}else if(Constants.XM_CODE.equals(AreaKey)){
			return Constants.TAGCHECH_RENT_XM;
		}else {
			return Constants.TAGCHECH_RENT_BJ;
		}
	}

	/**
	 * Despite its name, returns true only when all six required TextViews are non-empty.
	 */
	private boolean allTvIsEmpty() {
		return handler.tvIsNotEmpty(et_house_demand_city)
				&& handler.tvIsNotEmpty(et_house_demand_area)
				&& handler.tvIsNotEmpty(et_house_demand_price)
				&& handler.tvIsNotEmpty(et_house_demand_house_type)
				&& handler.tvIsNotEmpty(et_house_demand_zx)
				&& handler.tvIsNotEmpty(et_house_demand_rent_type);
	}

	/**
	 * Writes the label at pos to tv; positions below zero are ignored.
	 */
	private void setIsisDeformity(int pos, TextView tv) {
		if (!(pos >= 0 && pos <= isDeformity.size())) {
			return;
		}
		tv.setText(isDeformity.get(pos));
	}

	/**
	 * 租房小标签赋值
	 */
	public void setTagInfos(final List<ListTagBean> listTag) {
		// Rebuilds the Beijing chips: checkTagBj is reseeded from tagBj, each tag starts
		// unchecked, and it is checked again only if its code matches one of the saved values.
		checkTagBj.clear();
		prelayout_house_demand_point.removeAllViews();
		// getStringArr splits the saved tag string into the values that seed checkTagBj.
		if(!TextUtils.isEmpty(tagBj)){
			String[] curretBjTag = handler.getStringArr(tagBj.trim());

			for(int i=0; i<curretBjTag.length; i++){
				checkTagBj.add(curretBjTag[i]);
			}
		}

		// Each chip's view id is its list index, so the click handler finds its bean with
		// v.getId().
		for (int i = 0; i < listTag.size(); i++) {
			final TextView t = new TextView(context);
			t.setId(i);
			t.setText(listTag.get(i).getDisplayName());
			// Each tag's check flag is reset before matching, so a flag left from an earlier build
			// cannot carry over.
			listTag.get(i).setCheck(false);

			int padd_hor = (int) getResources().getDimension(R.dimen.horizontal_5);
			int padd_ver = (int) getResources().getDimension(R.dimen.vertical_2);
			t.setPadding(padd_hor,padd_ver,padd_hor,padd_ver);

			// The tag is compared with every saved value rebuilt as "T=" plus the value; once a
			// match checks it, the isCheck term keeps later iterations from unchecking it.
			if (!StringUtils.isEmpty(tagBj)) {
				for (int j = 0; j < handler.getStringArr(tagBj.trim()).length; j++) {
					if (listTag.get(i).getDisplayNOWithEqual()
							.equals("T=" + handler.getStringArr(tagBj)[j])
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
			
			// Chips go into the predicate layout, which handles their placement.
			prelayout_house_demand_point.addView(t, new LinearLayout.LayoutParams(2, 0));
			// A click toggles the bean's flag and colours, and adds or removes the parsed code
			// value in checkTagBj, which becomes the submitted tag string.
			t.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The toggle follows the bean's flag, not the chip's colour, so the two stay
					// in sync only while every change goes through this handler.
					if (!listTag.get(v.getId()).isCheck()) {
						checkTagBj.add("" + handler.getStringValue(listTag.get(v.getId()).getDisplayNOWithEqual()));
						listTag.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						t.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						t.setTextColor(getResCoclor(R.color.black_20));
						listTag.get(v.getId()).setCheck(false);
						// Removes by value, so if the same value was added twice, one copy
						// remains.
						if (checkTagBj.size() > 0)
							checkTagBj.remove("" + handler.getStringValue(listTag.get(v.getId()).getDisplayNOWithEqual()));
					}
					// Checking or unchecking a tag changes isNotNull, so the button is
					// re-evaluated here, because tags have no text watcher.
					updateButtonStatus();
				}
			});
		}

		// Runs once after the rebuild, because resetting every flag may have changed the tag
		// check.
		updateButtonStatus();
	}

	/**
	 * 房源小标签赋值
	 */
	public void setTagInfosFx(final List<RentPriceListBean> fxTagList) {
		// FZ/XM version of setTagInfos, with tags matched and recorded by name: checkTagFx is
		// seeded from tagFX and each tag is checked again if its name equals one of the saved
		// names.
		checkTagFx.clear();
		prelayout_house_demand_point.removeAllViews();
		// Starts as an empty array, so the match loop below is skipped when nothing was saved.
		String[] curretBjTag = new String[0];
		if(!TextUtils.isEmpty(tagFX)){
			curretBjTag = handler.getStringArr(tagFX.trim());

			for(int i=0; i<curretBjTag.length; i++){
				checkTagFx.add(curretBjTag[i]);
			}
		}

		for (int i = 0; i < fxTagList.size(); i++) {
			final TextView t = new TextView(context);
			t.setId(i);
			t.setText(fxTagList.get(i).getName());
			fxTagList.get(i).setCheck(false);

			int padd_hor = (int) getResources().getDimension(R.dimen.horizontal_5);
			int padd_ver = (int) getResources().getDimension(R.dimen.vertical_2);
			t.setPadding(padd_hor,padd_ver,padd_hor,padd_ver);

			// Same matching rule as Beijing: a match on any saved name checks the tag, and the
			// isCheck term keeps it checked through later non-matching names.
			if (curretBjTag != null && curretBjTag.length > 0) {
				for (int j = 0; j < curretBjTag.length; j++) {
					if (fxTagList.get(i).getName().equals(curretBjTag[j]) || fxTagList.get(i).isCheck()) {
						fxTagList.get(i).setCheck(true);
						t.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						t.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						fxTagList.get(i).setCheck(false);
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
					// Adds or removes the tag name in checkTagFx, which getFxTagStr later joins
					// for submission.
					if (!fxTagList.get(v.getId()).isCheck()) {
						checkTagFx.add(fxTagList.get(v.getId()).getName());
						fxTagList.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						t.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						t.setTextColor(getResCoclor(R.color.black_20));
						fxTagList.get(v.getId()).setCheck(false);
						if (checkTagFx.size() > 0)
							checkTagFx.remove(fxTagList.get(v.getId()).getName());
					}
					updateButtonStatus();
				}
			});
		}

		updateButtonStatus();
	}


	/**
	 * One instance watches all nine fields; only onTextChanged acts, re-evaluating the button on
	 * every edit, including setText calls from code.
	 */
	public class TextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			updateButtonStatus();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Changes only the background, red when valid and grey otherwise; the button stays clickable,
	 * and toSubmit checks validity again.
	 */
	private void updateButtonStatus(){
		if(isNotNull()){

			btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
		}else{
			btn_house_demand.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}
	}

	/**
	 * 设置房需求信息
	 * @param houseNeed
	 */
	private void setFXHouseNeedData(GetFXHouseNeedResponse.FXHouseNeedData houseNeed) {
		// Fills the FZ/XM form from the server's saved demand; a null payload leaves the form
		// untouched.
		if (houseNeed == null) {
			return;
		}

		// Only when both region and cycle are not-limited is the single not-limited label shown;
		// otherwise the area becomes region,cycle, the form toSubmit splits again.
		if(getString(R.string.tv_not_rule).equals(houseNeed.RegionName) && getString(R.string.tv_not_rule).equals(houseNeed.CycleName)){
			et_house_demand_area.setText(getString(R.string.tv_not_rule));
		}else {
			et_house_demand_area.setText(houseNeed.RegionName + "," + houseNeed.CycleName);
		}
		et_house_demand_price.setText(houseNeed.PriceInterval);
		et_house_demand_house_type.setText(houseNeed.HouseType);
		// The optional fields go through handler.setTextContent instead of setText.
		handler.setTextContent(et_house_demand_size, houseNeed.AreaInterval);
		et_house_demand_zx.setText(houseNeed.Decoration);
		handler.setTextContent(et_house_demand_dt, houseNeed.Elevator);
		et_house_demand_rent_type.setText(houseNeed.RentMode);
		handler.setTextContent(et_house_demand_orientations, houseNeed.TurnTowards);
		// The saved tag names are stored before setTagInfo so the rebuilt chips come out
		// pre-checked.
		tagFX = houseNeed.Tag;
		setTagInfo();
	}

	/**
	 * 北京数据
	 * @param houseData
	 */
	private void setBjData(AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData){
		// Rebuilds the area text from saved ids: a nonzero AreaID gives region,cycle names,
		// otherwise a nonzero Subway gives line,station names, and both zero give the not-limited
		// label.
		if(houseData.getAreaID() != 0){
			adress =  handler.toFindAddresByAreaIdBj(mRefionList, houseData.getAreaID())
					+","
					+ handler.toFindAddressByRegionIDBj(mRefionList, houseData.getRegionID());
		}else if(houseData.getSubway() != 0){
			adress =  handler.toFindSubWayBj(mSubWayList, houseData.getSubway())
					+","
					+ handler.toFindSubWayStationBj(mSubWayList, houseData.getSubwayStation());
		}else {
			adress = getString(R.string.tv_not_rule);
		}

		et_house_demand_area.setText(adress);
		et_house_demand_price.setText(handler.toFindPriceBj(listPrice, houseData.getPriceInterval()));
		et_house_demand_house_type.setText(handler.toFindHouseTypeBj(listHouseType, houseData.getHouseType()));
		et_house_demand_size.setText(handler.toFindAreaBj(listArea, houseData.getAreaInterval()));
		et_house_demand_zx.setText(handler.toFindDecorateBj(listDecorate, houseData.getDecoration()));
		et_house_demand_dt.setText(handler.toFindElevatorBj(liElevator, houseData.getElevator()));
		et_house_demand_rent_type.setText(handler.toRentModeBj(listRentMode, houseData.getRentMode()));
		et_house_demand_orientations.setText(handler.toFindOrientationsBj(listOritation, houseData.getTurnTowards()));

		// The saved codes are copied into the submit fields as well as shown, so resubmitting
		// without changes sends the same values.
		AreaID = houseData.getAreaID();
		RegionID = houseData.getRegionID();
		Subway = houseData.getSubway();
		SubwayStation = houseData.getSubwayStation();

		num_price = houseData.getPriceInterval();
		num_houseType = houseData.getHouseType();
		num_houseSize = houseData.getAreaInterval();
		num_zx = houseData.getDecoration();
		num_dt = houseData.getElevator();
		num_rentType = houseData.getRentMode();
		num_orientations = houseData.getTurnTowards();
		// The saved tag values must be set before setTagInfo runs so the chips come out
		// pre-checked.
		tagBj = houseData.getTag();
		setTagInfo();

		// centerName starts the area popup on the saved region or subway line.
		if(AreaID != 0){
			centerName = handler.toFindAddresByAreaIdBj(mRefionList,AreaID);
		}else if(Subway != 0){
			centerName = handler.toFindSubWayBj(mSubWayList, Subway);
		}
	}

	/**
	 * 地址列表
	 *
	 * @param contentView
	 */
	public void setPopwindView(View contentView) {
		// Sets up the Beijing area popup: the left column switches between regions and subway
		// lines, the center lists regions or lines, and the right lists cycles or stations, all
		// restored from the current area text.
		if(ListUtils.isEmpty(mRefionList)) return;

		// Defaults point to the first region with no right-hand choice, and the location ids are
		// zeroed until the user picks again.
		addressLeft = getString(R.string.quyu);
		addressCenter = mRefionList.get(0).getRegionNOWithEqual();
		addressRight = "";
		centerName = mRefionList.get(0).getRegionName();
		rightName = "";

		// Opening the popup clears the location ids, so AreaID, RegionID, Subway and SubwayStation
		// are non-zero again only after a choice in the popup.
		AreaID = 0;
		RegionID = 0;
		Subway = 0;
		SubwayStation = 0;

		// Left-column labels for Beijing, region and subway.
		address = this.context.getResources().getStringArray(
				R.array.select_address);

		// Creates new adapters and binds the list views, so earlier selections are rebuilt from
		// the fields below.
		initAreaPop(contentView);

		// An empty or not-limited area text falls back to the first region.
		if(TextUtils.isEmpty(et_house_demand_area.getText().toString()) || getString(R.string.tv_not_rule).equals(et_house_demand_area.getText().toString())){//未填写地址
			addressLeft = getString(R.string.quyu);
			addressCenter = mRefionList.get(0).getRegionNOWithEqual();
			addressRight = "";
			centerName = mRefionList.get(0).getRegionName();
			rightName = "";
		}else {//地址已填写
			// The area text has the form center,right; the subway lines are searched first, then
			// the regions, so a name found in both resolves to the region.
			String[] currentAdress = et_house_demand_area.getText().toString().split(",");
			//region 地铁
			for(int i=0; i<mSubWayList.size(); i++){
				// A matching line switches the left tab to subway and records the line's code and
				// the matching station's code and label.
				if(mSubWayList.get(i).getSubwayName().equals(currentAdress[0])){
					addressLeft = getString(R.string.ditie);
					addressCenter = mSubWayList.get(i).getSubwayNOWithEqual();
					centerName = mSubWayList.get(i).getSubwayName();

					for(int j=0; j<mSubWayList.get(i).getStation().size(); j++){
						if(mSubWayList.get(i).getStation().get(j).getStationName().equals(currentAdress[1])){
							addressRight = mSubWayList.get(i).getStation().get(j).getStationNOWithEqual();
							rightName = mSubWayList.get(i).getStation().get(j).getStationName();
						}
					}
					// Stops at the first matching line; the region scan below still runs.
					break;
				}
			}
			//endregion

			//region 区域
			for(int k=0; k<mRefionList.size(); k++){
				// A matching region switches back to the region tab and records its code and the
				// matching cycle.
				if(mRefionList.get(k).getRegionName().equals(currentAdress[0])){
					addressLeft = getString(R.string.quyu);
					addressCenter = mRefionList.get(k).getRegionNOWithEqual();
					centerName = mRefionList.get(k).getRegionName();

					for(int j=0; j<mRefionList.get(k).getCycle().size(); j++){
						if(mRefionList.get(k).getCycle().get(j).getCycleName().equals(currentAdress[1])){
							addressRight = mRefionList.get(k).getCycle().get(j).getCycleNOWithEqual();
							rightName = mRefionList.get(k).getCycle().get(j).getCycleName();
						}
					}
					// Stops at the first matching region.
					break;
				}
			}
			//endregion
		}

		// Installs the adapter set that matches the restored tab and shows the children of the
		// center item whose code equals addressCenter.
		if (addressLeft.equals(getString(R.string.quyu))) {
			mLeftLv.setAdapter(mLeftAdapter);
			mCenterLv.setAdapter(mCenterAdapter);
			mRightLv.setAdapter(mRightAdapter);
			mCenterAdapter.setList(mRefionList);
			for (int p = 0; p < mRefionList.size(); p++) {
				if (mRefionList.get(p).getRegionNOWithEqual().equals(addressCenter)) {
					mRightAdapter.setList(mRefionList.get(p).getCycle());
					break;
				}
			}
			mLeftAdapter.setSelect(addressLeft.trim());
			mCenterAdapter.setSelect(addressCenter);
			mRightAdapter.setSelect(addressRight);
		} else {
			// Subway tab: lines in the center, the chosen line's stations on the right.
			mLeftLv.setAdapter(mLeftAdapter);
			mCenterLv.setAdapter(mSubWayAdapter);
			mRightLv.setAdapter(mStationAdapter);
			mSubWayAdapter.setList(mSubWayList);
			for (int p = 0; p < mSubWayList.size(); p++) {
				if (mSubWayList.get(p).getSubwayNOWithEqual()
						.equals(addressCenter)) {
					mStationAdapter.setList(mSubWayList.get(p).getStation());
					break;
				}
			}
			mLeftAdapter.setSelect(addressLeft.trim());
			mSubWayAdapter.setSelect(addressCenter);
			mStationAdapter.setSelect(addressRight);
		}

		// Left-column clicks swap the center and right adapters; position 0 is regions and 1 is
		// subway, and an empty center adapter gets the full list plus the first item's children.
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The lists are filled only on first use, so switching tabs back and forth keeps
				// the items already shown.
				if (position == 0) {
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
					// The first region's cycles are shown by default so the right column is not
					// empty.
					if (mCenterAdapter.getCount() == 0) {
						mCenterAdapter.setList(mRefionList);
						mRightAdapter.setList(mRefionList.get(0).getCycle());
					}
					addressLeft = context.getResources().getString(R.string.quyu);
				} else if (position == 1) {
					mCenterLv.setAdapter(mSubWayAdapter);
					mRightLv.setAdapter(mStationAdapter);
					if (mSubWayAdapter.getCount() == 0) {
						mSubWayAdapter.setList(mSubWayList);
						mStationAdapter.setList(mSubWayList.get(0).getStation());
					}
					addressLeft = context.getResources().getString(R.string.ditie);
				}
				mLeftAdapter.setSelect(addressLeft);
			}
		});

		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The center item's type tells which tab is active; in both branches the code,
				// label and highlight are recorded and the right column shows the item's children.
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {
					ListRegionBean regionBean = (ListRegionBean) parent.getAdapter().getItem(position);
					mRightLv.setAdapter(mRightAdapter);
					mRightAdapter.setList(regionBean.getCycle());
					addressCenter = regionBean.getRegionNOWithEqual();
					centerName = regionBean.getRegionName();
					mCenterAdapter.setSelect(addressCenter);
				} else {
					ListSubWayBean subWayBean = (ListSubWayBean) parent.getAdapter().getItem(position);
					mRightLv.setAdapter(mStationAdapter);
					mStationAdapter.setList(subWayBean.getStation());
					addressCenter = subWayBean.getSubwayNOWithEqual();
					centerName = subWayBean.getSubwayName();
					mSubWayAdapter.setSelect(addressCenter);
				}

				// The centre code has the form "prefix=value". getStringValue parses the part
				// after "=". An "R" code goes to AreaID, and any other code goes to Subway. The
				// other pair's centre id is zeroed.
				if (addressCenter.split("=")[0].equals("R")) {
					// The center ids are set at once, so picking only a center still narrows the
					// location.
					AreaID = handler.getStringValue(addressCenter);
					Subway = 0;
				}else{
					Subway = handler.getStringValue(addressCenter);
					AreaID = 0;
				}

				//选择区域或地铁如果是不限则直接显示不限
				if(getString(R.string.tv_not_rule).equals(centerName)){
					// A not-limited center clears both child ids, shows the label alone and closes
					// the popup without waiting for a right-hand pick.
					RegionID = 0;
					SubwayStation = 0;

					et_house_demand_area.setText(centerName);
					popupWindow.dismiss();
				}
			}
		});

		// A right-hand pick records the child, repairs the center if it does not match the tab,
		// recomputes all four ids, writes center,right to the area field and closes the popup.
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Cycles belong to regions and stations to subway lines, and each branch records
				// its own code, label and highlight.
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle circleBean = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
					addressRight = circleBean.getCycleNOWithEqual();
					rightName = circleBean.getCycleName();
					mRightAdapter.setSelect(addressRight);
				} else {
					ListSubWayBean.Station stationBean = (ListSubWayBean.Station) parent.getAdapter().getItem(position);
					addressRight = stationBean.getStationNOWithEqual();
					rightName = stationBean.getStationName();
					mStationAdapter.setSelect(addressRight);
				}

				// Falls back to the region tab and the first region if either was never set.
				if (addressLeft == null) addressLeft = context.getResources().getString(R.string.quyu);

				if (addressCenter == null || "".equals(addressCenter)) {
					addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					centerName = mRefionList.get(0).getRegionName();
				}

				// On the region tab the cycle id is taken first; if the center is not an R code it
				// is replaced by the first region.
				if (addressLeft.equals(context.getResources().getString(R.string.quyu))) {
					RegionID = handler.getStringValue(addressRight); //区域选择

					// The center's prefix must match the tab (R for regions, B for subway lines);
					// otherwise the first item of that tab's list takes its place.
					if (!addressCenter.split("=")[0].equals("R") || StringUtils.isEmpty(addressCenter)) {
						addressCenter = mRefionList.get(0).getRegionNOWithEqual();
						centerName = mRefionList.get(0).getRegionName();
						AreaID = handler.getStringValue(addressCenter);
					}
				} else {
					// Subway-tab counterpart: the station id is taken, and the center is repaired
					// to the first line if it is not a B code.
					SubwayStation = handler.getStringValue(addressRight);

					if (!addressCenter.split("=")[0].equals("B") || StringUtils.isEmpty(addressCenter)) {
						addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
						centerName = mSubWayList.get(0).getSubwayName();
						Subway = handler.getStringValue(addressCenter);
					}
				}

				// Final id resolution: when neither region state holds, the subway branch runs,
				// and a tab with a center from neither family zeroes every id.
				if(!addressLeft.equals(context.getResources().getString(R.string.quyu))
						&& !addressCenter.split("=")[0].equals("R")){
					if(!addressLeft.equals(context.getResources().getString(R.string.ditie))
							&& !addressCenter.split("=")[0].equals("B")){
						AreaID = 0;
						RegionID = 0;
						Subway = 0;
						SubwayStation = 0;
					}else {//地铁
						// For a D station code the station id is set and the region pair is
						// zeroed; an empty right code clears the station and the region pair.
						Subway = handler.getStringValue(addressCenter);

						if(addressRight.split("=")[0].equals("D")){
							SubwayStation = handler.getStringValue(addressRight);
							AreaID = 0;
							RegionID = 0;
						}else if(StringUtils.isEmpty(addressRight)){
							SubwayStation = 0;
							AreaID = 0;
							RegionID = 0;
						}
					}
				}else{//区域
					// Region branch: AreaID comes from the center, and a C cycle code sets
					// RegionID, clearing the subway pair; an empty right code clears RegionID and
					// the subway pair.
					AreaID = handler.getStringValue(addressCenter);

					if(addressRight.split("=")[0].equals("C")){
						RegionID = handler.getStringValue(addressRight);
						Subway = 0;
						SubwayStation = 0;
					}else if(StringUtils.isEmpty(addressRight)){
						RegionID = 0;
						Subway = 0;
						SubwayStation = 0;
					}
				}

				// Writes center,right, the format that toSubmit and setPopwindView split on the
				// comma.
				et_house_demand_area.setText(centerName + "," + rightName);
				popupWindow.dismiss();
			}
		});
	}


	/**
	 * FZ/XM area popup: a single region tab, with selection tracked by region and cycle names
	 * instead of codes, since the FZ/XM request sends the names.
	 */
	public void setPopwindViewFx(View contentView, final List<ListRegionBean> refionList) {
		if(ListUtils.isEmpty(refionList)) return;

		// The FZ/XM setup tracks names only and does not touch the Beijing location ids.
		addressLeft = getString(R.string.quyu);
		centerName = refionList.get(0).getRegionName();
		rightName = "";

		// The FZ/XM left-column labels come from their own string array.
		address = this.context.getResources().getStringArray(
				R.array.select_address_fx);

		initAreaPop(contentView);
		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);

		// The regions are loaded at once, since there is no subway tab to switch to.
		mCenterAdapter.setList(refionList);

		// With no usable area text, the first region is shown and no cycle is selected.
		if(TextUtils.isEmpty(et_house_demand_area.getText().toString()) || getString(R.string.tv_not_rule).equals(et_house_demand_area.getText().toString())){//未填写地址
			addressLeft = getString(R.string.quyu);
			centerName = refionList.get(0).getRegionName();
			rightName = "";
		}else {//地址已填写
			// Restores the region and cycle labels from the region,cycle text, stopping at the
			// first region whose name matches.
			String[] currentAdress = et_house_demand_area.getText().toString().split(",");
			for(int i=0; i<refionList.size(); i++){
				if(refionList.get(i).getRegionName().equals(currentAdress[0])){
					centerName = refionList.get(i).getRegionName();

					for(int j=0; j<refionList.get(i).getCycle().size(); j++){
						if(refionList.get(i).getCycle().get(j).getCycleName().equals(currentAdress[1])){
							rightName = refionList.get(i).getCycle().get(j).getCycleName();
						}
					}
					break;
				}
			}
		}

		// The right column shows the cycles of the region whose name equals centerName.
		for (int p = 0; p < refionList.size(); p++) {
			if (refionList.get(p).getRegionName().equals(centerName)) {
				mRightAdapter.setList(refionList.get(p).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(centerName);
		mRightAdapter.setSelect(rightName);


		// Any left click goes back to the region lists, filling them only if the center adapter is
		// still empty.
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(refionList);
					mRightAdapter.setList(refionList.get(0).getCycle());
				}
				addressLeft = context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);
			}
		});

		// A center pick shows that region's cycles; a not-limited region is written alone and
		// closes the popup.
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListRegionBean regionBean = (ListRegionBean) parent.getAdapter().getItem(position);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(regionBean.getCycle());
				centerName = regionBean.getRegionName();
				mCenterAdapter.setSelect(centerName);

				//选择区域如果是不限则直接显示不限
				if(getString(R.string.tv_not_rule).equals(centerName)){
					et_house_demand_area.setText(centerName);
					popupWindow.dismiss();
				}
			}
		});

		// A right pick records the cycle name and writes region,cycle to the area field, which
		// toSubmit later splits for the FZ/XM request.
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle circleBean = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
					rightName = circleBean.getCycleName();
					mRightAdapter.setSelect(addressRight);
				}

				if (addressLeft == null) addressLeft = context.getResources().getString(R.string.quyu);

				// If addressCenter is null, the label falls back to the first region's name.
				if (addressCenter == null) centerName = refionList.get(0).getRegionName();

				et_house_demand_area.setText(centerName + "," + rightName);

				popupWindow.dismiss();
			}
		});
	}

	// 初始化城区或地铁对话框
	private void initAreaPop(View contentView) {
		// New adapters and list lookups for each opening of the popup; the left adapter gets the
		// current left labels and tab.
		mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		mRightAdapter = new SelectCycleAdapter(context);
		mSubWayAdapter = new SelectSubWayAdatper(context);
		mStationAdapter = new SelectStationAdapter(context);
		mLeftLv = (ListView) contentView.findViewById(R.id.address_left_lv);
		mCenterLv = (ListView) contentView.findViewById(R.id.address_center_lv);
		mRightLv = (ListView) contentView.findViewById(R.id.address_right_lv);
	}

	/**
	 * Only warns when offline; the caller still goes on and sends the request.
	 */
	private void beforeRequest() {
		// The 0 argument is passed through to MyNetUtils unchanged.
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
		}
	}

	/**
	 * 添加房源需求发布
	 * @param request
	 */
	private void AddMemberFXRentHouse(FX_AddRentNeedRequest request){
		// Sends an FZ/XM demand, with a loading view shown from start to finish.
		beforeRequest();
		// Uses the text-based request; the response result "1" means the demand was stored.
		APIClient.AddFXRentNeed(request, new TextHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				// Parsing errors are caught and only printed, so a malformed body leaves the
				// screen as it is.
				try {
					FX_AddRentNeedResponse response = new Gson().fromJson(
							responseString, FX_AddRentNeedResponse.class);
					// isSuccess covers the call as a whole; the inner result carries the business
					// outcome and its message.
					if (response.isSuccess()) {
						if("1".equals(response.getData().getResult())){
							addOrUpdateSuccess();
						}else{
							showToast(response.getData().getMsg());
						}
					} else {
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					// Nothing is shown to the user on this path.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Any transport failure shows the generic server-failure toast.
				showToast(R.string.load_server_failure);
			}
		});
	}

	/**
	 * 添加或者编辑北京租房需求
	 * @param request
	 */
	public void AddMemberRentHouse(FX_BJ_AddMemberBuyHouseRequest request) {
		// Sends a Beijing add or update; success is an inner code of "1", and any other code shows
		// the server's message.
		beforeRequest();

		APIClient.AddMemberRentHouse(request, new TextHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					// The Beijing response class differs from the FZ/XM one and reads getCode
					// instead of getResult.
					FX_AddOrUpdateBuyHouseResponse response = new Gson().fromJson(responseString, FX_AddOrUpdateBuyHouseResponse.class);
					if (response.isSuccess()) {
						if("1".equals(response.getData().getCode()) ){
							addOrUpdateSuccess();
						}else {
							showToast(response.getData().getMsg());
						}
					} else {
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				showToast(R.string.load_server_failure);
			}
		});
	}

	/**
	 * 获取有效城市
	 * @param request
	 */
	public void GetMemberBuyHouse(FX_GetYouXiaoCityRequest request) {
		// Asks which city holds this member's or device's rent demand; the "2" argument in
		// initView marks the rental type.
		beforeRequest();

		APIClient.GetYouXiaoCity_FX(request, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Parsed outside any try block.
				FX_GetBuyHouseYouXiaoResponse response = new Gson().fromJson(responseString, FX_GetBuyHouseYouXiaoResponse.class);
				// A successful reply with a city saves it globally, and the spinner callback later
				// compares city changes against it, then loads that city's saved demand.
				if(response.isSuccess() && response.getData() != null){
					String city = response.getData().getCity();
					if(!TextUtils.isEmpty(city)){
						// Stored before dispatch so that later city switches can check it.
						Constants.RENT_YOUXIAO_CITY = city;
						if(Constants.BJ_CODE_VALUE.equals(Constants.RENT_YOUXIAO_CITY)){
							GetMemberRentHouse(Constants.BJ_CODE, Constants.BJ_CODE_VALUE);
						}else if(Constants.FZ_CODE_VALUE.equals(Constants.RENT_YOUXIAO_CITY)){
							getMemberFXRentHouse(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, mp.getString("uid", ""), MyPerference.getDeviceID());
						}else if(Constants.XM_CODE_VALUE.equals(Constants.RENT_YOUXIAO_CITY)){
							getMemberFXRentHouse(Constants.XM_CODE, Constants.XM_CODE_VALUE, mp.getString("uid", ""), MyPerference.getDeviceID());
						}
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			// Failures are ignored, and the form stays in add mode.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});
	}

	/**
	 * 获取租房需求回显数据
	 * @param AreaKey
	 * @param AreaValue
	 * @param uid
	 * @param deviceID
	 */
	private void getMemberFXRentHouse(final String AreaKey, final String AreaValue, String uid, String deviceID) {
		// Loads a saved FZ/XM demand, filling the form and switching to update mode; the
		// parameters shadow the fields, so the fields are assigned through the activity reference.
		beforeRequest();

		// Skips the request when the handler does not list this area value as a supported city.
		if(!handler.cityExist(AreaValue)) return;

		// The request is keyed by area key and value, user id and device id, so guests are matched
		// by device.
		APIClient.getFXRentNeed(AreaKey, AreaValue, uid, deviceID, new TextHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					GetFXHouseNeedResponse response = new Gson().fromJson(responseString, GetFXHouseNeedResponse.class);
					if (response.isSuccess()) {
						// Update mode and the city are set before the fields are filled, so the
						// title, button text and tag list match the loaded city.
						updateDemand = true;
						updateTitleName();
						// Assigning AreaKey before setFXHouseNeedData makes setTagInfo build the
						// chips from this city's tag list.
						FX_RentHouseDemandActivity.this.AreaKey = AreaKey;
						FX_RentHouseDemandActivity.this.AreaValue = AreaValue;
						updateCity();
						setFXHouseNeedData(response.data);
					} else {
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	/**
	 * 北京租房需求回显数据
	 */
	public void GetMemberRentHouse(final String areaKey, final String areaValue) {
		// Beijing counterpart of getMemberFXRentHouse; the member id comes from preferences.
		beforeRequest();

		// Skips the request when the handler does not list the area value as a supported city.
		if(!handler.cityExist(areaValue)) return;

		APIClient.GetMemberRentHouse(areaKey, areaValue, mp.getString("uid", ""), MyPerference.getDeviceID(), new TextHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				try {
					AddMemberBuyHouseResponse response = new Gson().fromJson(responseString, AddMemberBuyHouseResponse.class);
					// A successful reply without data means no saved demand, so the screen stays
					// in add mode.
					if (response.isSuccess()) {
						// houseData is stored before setBjData copies its codes into the form and
						// the submit fields.
						if(response.getData() != null){
							updateDemand = true;
							updateTitleName();
							AreaKey = areaKey;
							AreaValue = areaValue;
							updateCity();
							houseData = response.getData();
							setBjData(houseData);
						}else {
							// Only the title is reset here; the button text keeps whatever
							// updateTitleName set earlier.
							updateDemand = false;
							initNavigationBar(getString(R.string.tit_add_rent_house_demand));
						}
					} else {
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			}
		});
	}

}

package com.galveto.maitian.activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.App;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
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
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.galveto.maitian.view.PredicateLayoutSSS;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding or updating a house demand in one of three cities: Beijing (BJ), Fuzhou (FZ)
 * or Xiamen (XM). Each city has its own option lists and saved-demand object. One shared popup
 * fills whichever field chooseIs names.
 */
public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener  {

	private LinearLayout layout_house_demand_city, layout_house_demand_area, layout_house_demand_price, layout_house_demand_type,
			layout_house_demand_size, layout_house_demand_year_or_zx, layout_house_demand_orientations, layout_house_demand_jiancheng_year;
	private Button btn_house_demand;
	private PredicateLayoutSSS prelayout_house_demand_point;
	private TextView et_house_demand_jiancheng_year, et_house_demand_city, et_house_demand_area, et_house_demand_price, et_house_demand_house_type,
			et_house_demand_size, et_house_demand_year_or_zx, et_house_demand_orientations ;
	private MyPerference mp;
	/**
	 * AreaKey and AreaValue default to the current-city constants. They only change from an
	 * intent's city or from a city picked in the popup, and they decide which tag set and
	 * orientation handling apply.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT;
	private String AreaValue = Constants.CITY_VALUE_CURRENT;
	/**
	 * These three lists are read by the same popup position. deformityNum and deformityAreaValue
	 * must stay index-aligned with isDeformity, or a pick reads the wrong code.
	 */
	private List<String> isDeformity = new ArrayList<String>();
	private List<String> deformityNum = new ArrayList<String>();
	private List<String> deformityAreaValue = new ArrayList<String>();
	private FX_SpinerPopWindow mSpinerPopWindow;
	private int areaNum = 0, typeNum = 0, normalNum = 0, priceNum = 0, ageNum = 0, jiancheng_year = 0,decorateNum = 0;
	private String normalNum_fz = "";
	private String normalNum_xm = "";
	/**
	 * Tells the popup listener which field the next pick belongs to: 1 area, 2 price, 3 house
	 * type, 4 size, 5 age or decoration, 6 orientation, 7 city, 8 build year.
	 */
	private int chooseIs = 0; // 对应的布局
	private SelectSecondDao dao;
	private SelectSecondFXDao fzDao;
	private SelectSecondFXDao xmDao;
	private SelectRentDao rentDao;
	private List<ListAreaBean> listArea = new ArrayList<ListAreaBean>(); // 北京面积段
	private List<ListAreaBean> listArea_fz = new ArrayList<ListAreaBean>();
	private List<ListAreaBean> listArea_xm = new ArrayList<ListAreaBean>();
	private List<ListHouseTypeBean> listHouseType = new ArrayList<ListHouseTypeBean>(); // 北京户型
	private List<ListHouseTypeBean> listHouseType_fz = new ArrayList<ListHouseTypeBean>();
	private List<ListHouseTypeBean> listHouseType_xm = new ArrayList<ListHouseTypeBean>();
	private List<ListNormalBean> listNormal = new ArrayList<ListNormalBean>(); // 北京朝向
	private List<ListTagBean> listNormal_fz = new ArrayList<ListTagBean>();
	private List<ListTagBean> listNormal_xm = new ArrayList<ListTagBean>();
	private List<ListPriceBean> listPrice = new ArrayList<ListPriceBean>(); // 北京价格段
	private List<ListPriceBean> listPrice_fz = new ArrayList<ListPriceBean>();
	private List<ListPriceBean> listPrice_xm = new ArrayList<ListPriceBean>();
	private List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_fz = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_xm = new ArrayList<ListRegionBean>();
	private List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>();
	private List<ListTagBean> listTag = new ArrayList<ListTagBean>();
	private List<ListTagBean> listTag_fz = new ArrayList<ListTagBean>();
	private List<ListTagBean> listTag_xm = new ArrayList<ListTagBean>();
	private List<ListDecorateBean> listYear_fz = new ArrayList<ListDecorateBean>();
	private List<ListDecorateBean> listYear_xm = new ArrayList<ListDecorateBean>();
	private List<listBuiltYearBean> listBuiltYear = new ArrayList<listBuiltYearBean>();
	private List<ListDecorateBean> listDecorate = new ArrayList<ListDecorateBean>();
	
	private String city = "",jiancheng_years = "";// 当前是 从哪个城市进入的
	private String flags = "",dress = "", prices = "", size = "", style = "", age = "", normal = "",normal_fz ="",normal_xm ="",decorate = "", tag = "";
	/**
	 * Stays 不限 unless the Beijing prefill finds a nonzero AreaID or Subway.
	 */
	private String centerName = "不限";
	private int AreaID = 0, RegionID = 0, Subway = 0, SubwayStation = 0;

	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_fz = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_xm = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();

	private boolean isAdd = false;
	/**
	 * 0 takes the server-fetch path; any other value reads flags, city and houseData from the
	 * intent instead.
	 */
	private int indexs = 0; // 0 为二手房
	private View view_jianchengniandai,view_fangling;
	private FX_MyFindHouseDemondModel  myFindHouseDemondModel;
	private FX_MyFindHouseDemondDao    myFindHouseDemondDao ;
	private TextView tv_house_demand_year_or_zx;


	@Override
	public void initView() {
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
		indexs = getIntent().getIntExtra("indexs", 0);
		// On this path city stays "", so none of the city-specific prefill or label blocks below
		// match. isAdd also stays false, so the add title is used.
		if (indexs == 0) {
			flags = "secord";
			FX_GetYouXiaoCityRequest param  =   new FX_GetYouXiaoCityRequest(App.getDeviceId_2(), new MyPerference(context).getString("uid", ""), "1");
			GetMemberBuyHouse(param);
			
		} else {
			// The city extra is required on this path, because city.equals is called on it right
			// after.
			flags = getIntent().getStringExtra("flags");
			// Defaults to true when the extra is absent. true selects the update title and the
			// prefill from houseData.
			isAdd = getIntent().getBooleanExtra("isAdd", true);
			dress = getIntent().getStringExtra("dress"); // 小区名称
			city = getIntent().getStringExtra("city");
			if (city.equals(Constants.BJ_STR)) {
				// YOUXIAOCITY is a shared static. The popup later compares against it to decide
				// whether to refetch the saved demand for a chosen city.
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

		tv_house_demand_year_or_zx.setText(getString(R.string.tv_house_demand_year));
		// false shows the add title; true shows the update title and the red button.
		if (!isAdd) {
			initNavigationBar(getString(R.string.tit_add_secord_house_demand));
			btn_house_demand.setText(getString(R.string.tit_add_secord_house_demand));

		} else {
			initNavigationBar(getString(R.string.tit_update_secord_house_demand));
			btn_house_demand.setText(getString(R.string.tit_update_secord_house_demand));
			btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);

		}
		
		// Prefill happens only when updating. The raw codes are kept in the Num fields so an
		// unchanged field is sent back with its original value.
		if (city.equals(Constants.FZ_CODE_STR) && isAdd){
		    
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
			// AreaID takes precedence over Subway. If both are 0, centerName keeps its default.
			if (houseData.getAreaID() != 0) {
				centerName = toFindAddresr(houseData.getAreaID());
			} else if (houseData.getSubway() != 0) {
				centerName = toFindSubWayr(houseData.getSubway());
			}
			
			tag = houseData.getTag();
		}
		
		// Any key other than BJ or FZ falls through to the Xiamen tags.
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
			// The shared field shows decoration for rent demands and house age otherwise. The
			// popup's case 5 follows the same rule.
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

		mSpinerPopWindow = new FX_SpinerPopWindow(this);
		// Starts with isDeformity, which is still empty here.
		mSpinerPopWindow.refreshData(isDeformity, 0);
		mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				if (chooseIs == 1) {
					setIsisDeformity(pos, et_house_demand_area);
				} else if (chooseIs == 7) { //城市选择
					
					// Beijing shows the age/decoration row and hides the build-year row. FZ and XM
					// do the reverse.
					if(Constants.BJ_CODE.equals(deformityNum.get(pos))){
						layout_house_demand_jiancheng_year.setVisibility(View.GONE);
						view_jianchengniandai.setVisibility(View.GONE);
						layout_house_demand_year_or_zx.setVisibility(View.VISIBLE);
						view_fangling.setVisibility(View.VISIBLE);
						// Switching to a different city clears every field and the tag, since
						// option codes from one city's lists don't apply to another's. Re-picking
						// the current city keeps what was entered.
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
						
						// The saved demand is refetched only when the picked city is the one
						// recorded in YOUXIAOCITY.
						if(Constants.BJ_CODE_VALUE.equals(Constants.YOUXIAOCITY)){
							GetMemberBuyHouse_BJ(new MyPerference(context).getString("uid", ""));
						}
					}else{
						layout_house_demand_jiancheng_year.setVisibility(View.VISIBLE);
						view_jianchengniandai.setVisibility(View.VISIBLE);
						layout_house_demand_year_or_zx.setVisibility(View.GONE);
						view_fangling.setVisibility(View.GONE);
						// Any non-Beijing code other than FZ is handled as Xiamen.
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
					// Runs after the branch, so the city label is set whichever city was picked.
					setIsisDeformity(pos, et_house_demand_city);
				} else if(chooseIs == 8){
					setIsisDeformity(pos, et_house_demand_jiancheng_year);
					// Only the field text and its code change here. Other fields keep their
					// values.
					jiancheng_year = toSplitString(deformityNum.get(pos));
				} else if (chooseIs == 2) { //价格选择
					setIsisDeformity(pos, et_house_demand_price);
					priceNum = toSplitString(deformityNum.get(pos));
				} else if (chooseIs == 3) { //户型
					setIsisDeformity(pos, et_house_demand_house_type);
					typeNum = toSplitString(deformityNum.get(pos));
				} else if (chooseIs == 4) { //面积
					setIsisDeformity(pos, et_house_demand_size);
					// Size, like Beijing orientation, is parsed with the position passed as well.
					// The other fields use only the code string.
					areaNum = toSplitString(pos,(String) deformityNum.get(pos));
				} else if (chooseIs == 5) { //房龄
					setIsisDeformity(pos, et_house_demand_year_or_zx);
					// Which variable receives the pick depends on flags, matching the label choice
					// made at setup.
					if(flags.equals("rent")){
						decorateNum = toSplitString(deformityNum.get(pos));
					}else{
						ageNum = toSplitString(deformityNum.get(pos));
					}
					
				} else if (chooseIs == 6) { //朝向
					setIsisDeformity(pos, et_house_demand_orientations);
					// Beijing stores orientation as an int. FZ and XM keep it as a string in their
					// own variable.
					if(AreaKey.equals(Constants.BJ_CODE)){
						normalNum = toSplitString(pos,(String) deformityNum.get(pos));
					}else if(AreaKey.equals(Constants.FZ_CODE)){
						normalNum_fz = toSplitString_fx(pos,(String) deformityNum.get(pos));
					}else{
						normalNum_xm = toSplitString_fx(pos,(String) deformityNum.get(pos));
					}
				
				}

			}
		});


		// Runs last, so it overrides the row visibility and city label set earlier. On the
		// server-fetch path this is the only place the city label is set.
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

}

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

/**
 * Holds the form state for adding or updating a house demand. Several selections keep separate
 * fields and lists per suffix (none, _fx, _fz, _xm), so one set is never overwritten by another.
 */
public class FX_MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener {
	private boolean isAdd = false;
	private int indexs = 0;
	private MyPerference mp = null;
	private String[] address;
	private SelectSecondDao dao;
	private SelectRentDao rentDao;//租房需求
	private SelectSecondFXDao xmDao;
	/**
	 * Same DAO type as xmDao, but kept as a separate field so each can hold its own instance.
	 */
	private SelectSecondFXDao fzDao;
	private TextView et_house_demand_orientations,tv_house_demand_year_or_zx,et_house_demand_year_or_zx,et_house_demand_city,et_house_demand_jiancheng_year,et_house_demand_area,et_house_demand_price,
			et_house_demand_size,et_house_demand_house_type;
	private LinearLayout layout_house_demand_orientations,layout_house_demand_year_or_zx,layout_house_demand_jiancheng_year,layout_house_demand_city,layout_house_demand_type,layout_house_demand_area,layout_house_demand_price,
			layout_house_demand_size;
	/**
	 * Copied once when the activity object is built. Reassigning Constants.CITY_CODE_CURRENT
	 * afterwards does not change AreaKey, and the same holds for AreaValue.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT;
	private String AreaValue = Constants.CITY_VALUE_CURRENT;
	/**
	 * Every list field starts as an empty ArrayList rather than null, so size checks and loops are
	 * valid before any data is loaded.
	 */
	private List<String> isDeformity = new ArrayList<>();
	private List<String> deformityNum = new ArrayList<>();
	private List<String> deformityAreaValue = new ArrayList<>();
	private int areaNum = 0;
	private int typeNum = 0;
	private int normalNum = 0;
	private String normalNum_fx = "";
	private String normalNum_fz = "";
	private String normalNum_xm = "";
	private int priceNum = 0;
	private int ageNum = 0;
	private int jiancheng_year = 0;
	private int decorateNum = 0;
	private int chooseIs = 0;
	private String style = "";
	private String age = "";
	private String normal = "";
	private String normal_fz = "";
	private String normal_xm ="";
	private String tag = "";

	private List<listBuiltYearBean> listBuiltYear = new ArrayList<>();
	private List<ListDecorateBean> listDecorate = new ArrayList<>();
	private List<ListDecorateBean> listYear_fz = new ArrayList<>();
	private List<ListDecorateBean> listYear_xm = new ArrayList<>();
	private String jiancheng_years = "";
	
	private String decorate = "";
	private String dress = "";

	private String flags = "";

	private String prices = "";

	private String size = "";

	private String city = "";

	private PopupWindow popupWindow;

	private Button btn_house_demand;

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

	private PredicateLayoutSSS prelayout_house_demand_point;

	private List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_fz = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mRefionList_xm = new ArrayList<ListRegionBean>();
	private List<ListSubWayBean> mSubWayList = new ArrayList<>();
	private List<ListTagBean> listTag = new ArrayList<>();
	private List<ListTagBean> listTag_fz = new ArrayList<>();
	private List<ListTagBean> listTag_xm = new ArrayList<>();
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
	 * Starts at the 不限 label while addressLeft, addressCenter and addressRight start empty, so
	 * this name is non-empty before any address is chosen.
	 */
	private String centerName = "不限";
	private String rightName = "";
	private View view_fangling;
	private View view_jianchengniandai;
	/**
	 * Starts at -1, which no list position can equal, whereas indexs starts at 0.
	 */
	private  int index = -1;
	private int AreaID = 0;
	private int RegionID = 0;
	private int Subway = 0;
	private int SubwayStation = 0;
	/**
	 * The response data holders are created up front, so these references are never null at
	 * construction and their fields can be filled before any server response arrives.
	 */
	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_fz = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();
	private FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData houseData_xm = new FX_AddMemberBuyHouseResponse.FX_AddMemberBuyHouseData();
	private FX_SpinerPopWindow mSpinerPopWindow;

	@Override
	protected void onResume() {
		// Android requires the super call here; without it the framework throws
		// SuperNotCalledException.
		super.onResume();

	}

}

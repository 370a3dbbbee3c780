/*
 * Runs a form screen for adding or updating a rental housing demand. Area, price, house type,
 * size, decoration and orientation are picked from popup lists built from local DAO data, and
 * feature tags are toggled as text views. Each pick writes a display string into a TextView and a
 * numeric code into a matching field. Those codes, plus the area and subway IDs, are what the
 * submit button sends through APIClient. With indexs 1 the screen first asks the server for the
 * user's valid city and, when it equals Constants.BJ_CODE_VALUE, loads any saved demand and
 * switches to update mode; otherwise the form is filled from intent extras. A TextWatcher and the
 * tag handlers recompute isNotNull to color the button, and users who are not logged in also get
 * the demand written to a local table.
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
import com.galveto.maitian.bean.ListAgeBean;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.dao.FX_MyRentHouseDemondDao;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModel;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.FX_AddOrUpdateBuyHouseResponse;
import com.galveto.maitian.http.net.FX_BJ_AddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_GetBuyHouseYouXiaoResponse;
import com.galveto.maitian.http.net.FX_GetYouXiaoCityRequest;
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
 * Implements OnClickListener itself, so onClick dispatches every option row and the submit button
 * by view ID.
 */
public class MyAddOrUpdateHouseDemandActivity extends HFBaseActivity implements View.OnClickListener {
	private PopupWindow popupWindow;
	private SelectAddressAdapter mLeftAdapter;
	private ListView mLeftLv;// 左边,区域，地铁
	private String[] address;// 区域 地铁数组
	/**
	 * Position in the spinner list of the entry whose name equals the field's current text, or -1
	 * when none matches; refreshData receives it to preselect that row.
	 */
	private int index_rent = -1;
	/**
	 * Display names shown by the shared spinner popup. It is rebuilt on every row click and kept
	 * index-aligned with deformityNum, so pos in the item listener means the same option in both
	 * lists.
	 */
	private List<String> isDeformity = new ArrayList<String>();
	/**
	 * Codes of the form prefix=number, for example "S=3" for a price option, parallel to
	 * isDeformity; toSplitString turns the chosen one into the stored number.
	 */
	private List<String> deformityNum = new ArrayList<String>();
	private FX_SpinerPopWindow mSpinerPopWindow;
	/**
	 * Numeric codes sent to the server for area, house type, orientation, price, age and
	 * decoration. The toFind lookups for area, price, type and orientation show the tv_not_rule
	 * text for 0.
	 */
	private int areaNum = 0;
	private int typeNum = 0;
	private int normalNum = 0;
	private int priceNum = 0;
	private int ageNum = 0;
	private int decorateNum = 0;
	/**
	 * Records which row opened the shared spinner popup (2 price, 3 type, 4 size, 5 decoration or
	 * age, 6 orientation), so the single item listener knows which field and code to update.
	 */
	private int chooseIs = 0;
	private PredicateLayoutSSS prelayout_house_demand_point;

	private TextView et_house_demand_area;

	private TextView et_house_demand_price;

	private TextView et_house_demand_house_type;

	private TextView et_house_demand_size;

	private TextView et_house_demand_year_or_zx;

	private TextView et_house_demand_orientations;

	private LinearLayout layout_house_demand_area;

	private LinearLayout layout_house_demand_price;

	private LinearLayout layout_house_demand_type;

	private LinearLayout layout_house_demand_size;

	private LinearLayout layout_house_demand_year_or_zx;

	private LinearLayout layout_house_demand_orientations;

	private Button btn_house_demand;

	private TextView tv_house_demand_year_or_zx;

	private List<ListAreaBean> listArea = new ArrayList<ListAreaBean>();

	private List<ListHouseTypeBean> listHouseType = new ArrayList<ListHouseTypeBean>();
	private List<ListNormalBean> listNormal = new ArrayList<ListNormalBean>();
	private List<ListPriceBean> listPrice = new ArrayList<ListPriceBean>();
	/**
	 * Regions from SelectSecondDao, each with an R= code and a list of cycles with C= codes. The
	 * address popup uses index 0 as its default, so this list must hold at least one entry when
	 * the popup opens.
	 */
	List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();
	/**
	 * Subway lines with B= codes, each holding stations with D= codes; index 0 is the default line
	 * in subway mode.
	 */
	List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>();
	private List<ListTagBean> listTag = new ArrayList<ListTagBean>();
	/**
	 * Chosen tag numbers as strings. It can hold duplicates; getAppendString and
	 * getAppendString_fx drop them in place before joining.
	 */
	private List<String> checkTag = new ArrayList<String>();
	private List<ListAgeBean> listAge = new ArrayList<ListAgeBean>();
	private List<ListDecorateBean> listDecorate = new ArrayList<ListDecorateBean>();

	private SelectStationAdapter mStationAdapter;// 右边:站点

	/**
	 * Set to "rent" when indexs is 1, otherwise read from the intent; it decides whether the fifth
	 * field shows decoration or house age.
	 */
	private String flags = "";
	/**
	 * Text placed in the area field at start and after loading a saved demand, either
	 * "centerName,rightName" or 不限.
	 */
	private String dress = "";
	private String prices = "";
	private String size = "";
	private String style = "";
	private String age = "";
	private String normal = "";
	private String decorate = "";
	/**
	 * Comma-separated tag numbers of a saved demand; setTagInfos marks each list entry whose code
	 * equals "T=" plus one of them.
	 */
	private String tag = "";

	private String addressLeft = "";// 区域／地铁
	private String addressCenter = "";// 区域／地铁线
	private String addressRight = "";// 商圈／站点
	// 显示地址选择控件中的Textview
	private String centerName = "不限";
	private String rightName = "";

	/**
	 * IDs sent to the server. A completed region pick zeroes Subway and SubwayStation, and a
	 * completed subway pick zeroes AreaID and RegionID.
	 */
	private int AreaID = 0;
	private int RegionID = 0;

	private int Subway = 0;
	private int SubwayStation = 0;
	private SelectSecondDao dao;
	private SelectRentDao rentDao;
	/**
	 * Demand being edited. The intent extra or the server response replaces it, and while it is
	 * non-null its values are copied into the form.
	 */
	private AddMemberBuyHouseResponse.AddMemberBuyHouseData houseData = new AddMemberBuyHouseResponse.AddMemberBuyHouseData();
	private MyPerference mp = null;
	/**
	 * True makes the screen show update titles and prefill from houseData; false shows add titles.
	 * The intent default is true, and GetMemberRentHouse sets it from whether a saved demand
	 * exists.
	 */
	private boolean isAdd = false;
	private FX_MyRentHouseDemondDao fx_MyRentHouseDemondDao;
	/**
	 * Locally stored demand used when the user is not logged in; submit calls deletetDao when a
	 * record exists and then inserts a freshly built one.
	 */
	private FX_MyRentHouseDemondModel fx_MyRentHouseDemondModel;
	/**
	 * Launch mode from the intent extra "indexs". The value 1 loads the demand from the server
	 * instead of reading the other extras.
	 */
	private int indexs = 0;

	@Override
	public int layoutResID() {
		return R.layout.activity_addorupdate_housedemand;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

@Override
public void initView() {
    // 初始化基础组件和数据源
    mp = new MyPerference(context);
    dao = new SelectSecondDao(context);
    rentDao = new SelectRentDao(context);
    fx_MyRentHouseDemondDao = new FX_MyRentHouseDemondDao(context);
    // Read once here; the submit handler uses a non-null result to decide whether the old local
    // row must be deleted first.
    fx_MyRentHouseDemondModel = fx_MyRentHouseDemondDao.getConfirmDao();
    prelayout_house_demand_point = (PredicateLayoutSSS) findViewById(R.id.prelayout_house_demand_point);
    et_house_demand_area = (TextView) findViewById(R.id.et_house_demand_area);
    et_house_demand_price = (TextView) findViewById(R.id.et_house_demand_price);
    et_house_demand_house_type = (TextView) findViewById(R.id.et_house_demand_house_type);
    et_house_demand_size = (TextView) findViewById(R.id.et_house_demand_size);
    et_house_demand_year_or_zx = (TextView) findViewById(R.id.et_house_demand_year_or_zx);
    et_house_demand_orientations = (TextView) findViewById(R.id.et_house_demand_orientations);
    layout_house_demand_area = (LinearLayout) findViewById(R.id.layout_house_demand_area);
    layout_house_demand_price = (LinearLayout) findViewById(R.id.layout_house_demand_price);
    layout_house_demand_type = (LinearLayout) findViewById(R.id.layout_house_demand_type);
    layout_house_demand_size = (LinearLayout) findViewById(R.id.layout_house_demand_size);
    layout_house_demand_year_or_zx = (LinearLayout) findViewById(R.id.layout_house_demand_year_or_zx);
    layout_house_demand_orientations = (LinearLayout) findViewById(R.id.layout_house_demand_orientations);
    btn_house_demand = (Button) findViewById(R.id.btn_house_demand);
    tv_house_demand_year_or_zx = (TextView) findViewById(R.id.tv_house_demand_year_or_zx);
    // 获取启动本Activity的传递参数
    indexs = getIntent().getIntExtra("indexs", 0);
    if (indexs == 1) {
        // indexs==1 时从服务器读取已有的租房需求
        flags = "rent";
        // 构建获取有效城市信息请求
        FX_GetYouXiaoCityRequest request1 = new FX_GetYouXiaoCityRequest(
                App.getDeviceId_2(), new MyPerference(context).getString(
                "uid", ""), "2");
        // 发送请求获取房屋需求信息
        GetMemberBuyHouse(request1);
    } else {
        // 否则使用调用方传入的参数
        flags = getIntent().getStringExtra("flags");
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        dress = getIntent().getStringExtra("dress");
        // An absent extra leaves houseData null, which skips both prefill blocks below.
        houseData = (AddMemberBuyHouseResponse.AddMemberBuyHouseData) getIntent().getSerializableExtra("houseData");
    }
    // 初始化数据列表
    listDecorate = rentDao.getListDecorateBean();
    listAge = dao.getListAgeBean();
    mRefionList = dao.getListRegionBean();
    mSubWayList = dao.getListSubWayBean();
    listArea = rentDao.getListAreaBean();
    listHouseType = rentDao.getListHouseTypeBean();
    listNormal = rentDao.getListNormalBean();
    listPrice = rentDao.getListPriceBean();
    listTag = rentDao.getListTagBean();
    // 检查是否有数据，如果没有则提示用户，并禁用布局元素
    if (ListUtils.isEmpty(listPrice)) {
        showToast(getString(R.string.tip_no_information_obtained));
        btn_house_demand.setEnabled(false);
        layout_house_demand_area.setEnabled(false);
        layout_house_demand_price.setEnabled(false);
        layout_house_demand_type.setEnabled(false);
        layout_house_demand_size.setEnabled(false);
        layout_house_demand_year_or_zx.setEnabled(false);
        layout_house_demand_orientations.setEnabled(false);
    }
    // 设置装修一栏的标签文字
    tv_house_demand_year_or_zx.setText(getString(R.string.tv_house_demand_zx));
    // false keeps the default button background with add titles; true switches to update titles
    // and the red selector background.
    if (isAdd == false) {
        // 如果是添加模式
        initNavigationBar(getString(R.string.tit_add_rent_house_demand));
        btn_house_demand.setText(getString(R.string.tit_add_rent_house_demand));
    } else {
        // 如果是更新模式
        initNavigationBar(getString(R.string.tit_update_rent_house_demand));
        btn_house_demand.setText(getString(R.string.tit_update_rent_house_demand));
        btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
    }
    // 如果房屋数据存在且为更新模式，则填充数据
    if (houseData != null && isAdd == true) {
        areaNum = houseData.getAreaInterval(); // 面积
        typeNum = houseData.getHouseType(); // 户型
        normalNum = houseData.getTurnTowards(); // 朝向
        priceNum = houseData.getPriceInterval(); // 价格
        ageNum = houseData.getHouseYear(); // 房龄
        decorateNum = houseData.getDecoration(); // 装修
        AreaID = houseData.getAreaID(); // 区域ID
        RegionID = houseData.getRegionID(); // 商圈ID
        Subway = houseData.getSubway(); // 地铁
        SubwayStation = houseData.getSubwayStation(); // 地铁站
        // 填充具体信息
        prices = toFindPrice(priceNum); // 价格
        size = toFindArea(areaNum); // 面积
        style = toFindType(typeNum); // 户型
        age = toFindAge(ageNum); // 房龄
        normal = toFindNorma(normalNum); // 朝向
        decorate = toFindDecorate(decorateNum); // 装修
        // 根据区域ID或地铁ID查找对应的中心名
        if (houseData.getAreaID() != 0) {
            centerName = toFindAddresr(houseData.getAreaID());
        } else if (houseData.getSubway() != 0) {
            centerName = toFindSubWayr(houseData.getSubway());
        }
        tag = houseData.getTag(); // 标签
    }
    // 如果房屋数据存在，则更新界面上的对应文本
    if (houseData != null) {
        et_house_demand_area.setText(dress); // 区域
        et_house_demand_price.setText(prices); // 价格
        et_house_demand_house_type.setText(style); // 户型
        et_house_demand_size.setText(size); // 面积
        // 根据标志设置装修或房龄
        if (flags.equals("rent")) {
            et_house_demand_year_or_zx.setText(decorate);
        } else {
            et_house_demand_year_or_zx.setText(age);
        }
        et_house_demand_orientations.setText(normal); // 朝向
    }
    // 为各个文本视图添加文本变化监听器
    TextChange textChange = new TextChange();
    et_house_demand_area.addTextChangedListener(textChange);
    et_house_demand_price.addTextChangedListener(textChange);
    et_house_demand_house_type.addTextChangedListener(textChange);
    et_house_demand_size.addTextChangedListener(textChange);
    et_house_demand_year_or_zx.addTextChangedListener(textChange);
    et_house_demand_orientations.addTextChangedListener(textChange);
    // 设置各个视图的点击事件监听器
    layout_house_demand_area.setOnClickListener(this);
    layout_house_demand_price.setOnClickListener(this);
    layout_house_demand_type.setOnClickListener(this);
    layout_house_demand_size.setOnClickListener(this);
    layout_house_demand_year_or_zx.setOnClickListener(this);
    layout_house_demand_orientations.setOnClickListener(this);
    btn_house_demand.setOnClickListener(this);
    // 初始化并设置Spinner弹出窗口
    mSpinerPopWindow = new FX_SpinerPopWindow(this);
    mSpinerPopWindow.refreshData(isDeformity, 0);
    mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
        @Override
        public void onItemClick(int pos) {
            // 根据选择的类别和索引，设置相应的视图文本和相关数值
            if (chooseIs == 1) {
                // 区域
                setIsisDeformity(pos, et_house_demand_area);
            } else if (chooseIs == 2) {
                // 价格
                setIsisDeformity(pos, et_house_demand_price);
                // Example: the option code "S=3" splits into "S" and "3", so priceNum becomes 3.
                priceNum = toSplitString(deformityNum.get(pos));
            } else if (chooseIs == 3) {
                // 户型
                setIsisDeformity(pos, et_house_demand_house_type);
                typeNum = toSplitString(deformityNum.get(pos));
            } else if (chooseIs == 4) {
                // 面积
                setIsisDeformity(pos, et_house_demand_size);
                // The two-argument form maps position 0 to 0 whatever its code, so the first size
                // option is stored as 0, while position 2 with "A=5" stores 5.
                areaNum = toSplitString(pos, deformityNum.get(pos));
            } else if (chooseIs == 5) {
                // 装修或房龄
                setIsisDeformity(pos, et_house_demand_year_or_zx);
                if (flags.equals("rent")) {
                    // In rent mode the fifth row lists decoration options taken from listDecorate
                    // starting at its second entry.
                    decorateNum = toSplitString(deformityNum.get(pos));
                } else {
                    ageNum = toSplitString(deformityNum.get(pos));
                }
            } else if (chooseIs == 6) {
                // 朝向
                setIsisDeformity(pos, et_house_demand_orientations);
                // Same position rule as size: the first orientation option is stored as 0.
                normalNum = toSplitString(pos, deformityNum.get(pos));
            }
        }
    });
    // 设置标签信息
    setTagInfos(listTag);
}

	/**
	 * Copies the chosen display name into the given field, which fires TextChange and re-colors
	 * the button; the guard rejects negative positions.
	 */
	private void setIsisDeformity(int pos, TextView textView) {
		if (pos >= 0 && pos <= isDeformity.size()) {
			textView.setText(isDeformity.get(pos));
		}
	}

@Override
public void onClick(View v) {
    // Each option row repeats one pattern. It clears the two shared lists, refills them in the
    // same order from one DAO list, finds the entry matching the field's current text for
    // preselection, shows the popup under the row and records chooseIs for the item listener.
    switch (v.getId()) {
        case R.id.layout_house_demand_area:
            // 显示区域选择的PopupWindow
            showPopupWindow(layout_house_demand_area);
            break;
        case R.id.layout_house_demand_price:
            // 设置标志位为不确定
            index_rent = -1;
            // 移除之前的数据
            isDeformity.removeAll(isDeformity);
            deformityNum.removeAll(deformityNum);
            // 添加价格选项数据
            for (int i = 0; i < listPrice.size(); i++) {
                // If several names match the current text, the last one becomes the preselected
                // index.
                if (listPrice.get(i).getDisplayName().equals(et_house_demand_price.getText().toString()))
                    index_rent = i;
                isDeformity.add(listPrice.get(i).getDisplayName());
                deformityNum.add(listPrice.get(i).getDisplayNOWithEqual());
            }
            // 刷新PopupWindow数据并显示
            mSpinerPopWindow.refreshData(isDeformity, index_rent);
            mSpinerPopWindow.show(layout_house_demand_price);
            chooseIs = 2;
            break;
        case R.id.layout_house_demand_type:
            // 设置标志位为不确定
            index_rent = -1;
            // 移除之前的数据
            isDeformity.removeAll(isDeformity);
            deformityNum.removeAll(deformityNum);
            // 添加户型选项数据
            for (int i = 0; i < listHouseType.size(); i++) {
                if (listHouseType.get(i).getDisplayName().equals(et_house_demand_house_type.getText().toString()))
                    index_rent = i;
                isDeformity.add(listHouseType.get(i).getDisplayName());
                deformityNum.add(listHouseType.get(i).getDisplayNOWithEqual());
            }
            // 刷新PopupWindow数据并显示
            mSpinerPopWindow.refreshData(isDeformity, index_rent);
            mSpinerPopWindow.show(layout_house_demand_type);
            chooseIs = 3;
            break;
        case R.id.layout_house_demand_size:
            // 设置标志位为不确定
            index_rent = -1;
            // 移除之前的数据
            isDeformity.removeAll(isDeformity);
            deformityNum.removeAll(deformityNum);
            // 添加面积选项数据
            for (int i = 0; i < listArea.size(); i++) {
                if (listArea.get(i).getDisplayName().equals(et_house_demand_size.getText().toString()))
                    index_rent = i;
                isDeformity.add(listArea.get(i).getDisplayName());
                deformityNum.add(listArea.get(i).getDisplayNOWithEqual());
            }
            // 刷新PopupWindow数据并显示
            mSpinerPopWindow.refreshData(isDeformity, index_rent);
            mSpinerPopWindow.show(layout_house_demand_size);
            chooseIs = 4;
            break;
        case R.id.layout_house_demand_year_or_zx:
            // 设置标志位为不确定
            index_rent = -1;
            // 移除之前的数据
            isDeformity.removeAll(isDeformity);
            deformityNum.removeAll(deformityNum);
            // 添加装修选项数据（跳过第一项）
            for (int i = 1; i < listDecorate.size(); i++) {
                if (listDecorate.get(i).getName().equals(et_house_demand_year_or_zx.getText().toString()))
                    index_rent = i - 1;
                isDeformity.add(listDecorate.get(i).getName());
                deformityNum.add(listDecorate.get(i).getNoWithEqual());
            }
            // 刷新PopupWindow数据并显示
            mSpinerPopWindow.refreshData(isDeformity, index_rent);
            mSpinerPopWindow.show(layout_house_demand_year_or_zx);
            chooseIs = 5;
            break;
        case R.id.layout_house_demand_orientations:
            // 设置标志位为不确定
            index_rent = -1;
            // 移除之前的数据
            isDeformity.removeAll(isDeformity);
            deformityNum.removeAll(deformityNum);
            // 添加朝向选项数据
            for (int i = 0; i < listNormal.size(); i++) {
                if (listNormal.get(i).getDisplayName().equals(
                        et_house_demand_orientations.getText().toString()))
                    index_rent = i;
                isDeformity.add(listNormal.get(i).getDisplayName());
                deformityNum.add(listNormal.get(i).getDisplayNOWithEqual());
            }
            // 刷新PopupWindow数据并显示
            mSpinerPopWindow.refreshData(isDeformity, index_rent);
            mSpinerPopWindow.show(layout_house_demand_orientations);
            chooseIs = 6;
            break;
        case R.id.btn_house_demand:
            // 根据不同条件添加或更新租赁请求信息
            if (isNotNull()) {
                // The request carries the city key and value constants, the four address IDs, the
                // price, size, type, decoration and orientation codes, and the device ID.
                FX_BJ_AddMemberBuyHouseRequest request = new FX_BJ_AddMemberBuyHouseRequest(
                        Constants.BJ_CODE, Constants.BJ_CODE_VALUE, AreaID,
                        RegionID, priceNum, areaNum, typeNum, decorateNum,
                        normalNum, Subway, SubwayStation, MyPerference
                        .getDeviceID(), 0, 0);
                // Logged-in users are identified by the stored uid. Others send an empty member
                // ID, and the demand is also saved to the local table.
                if (new IsLogin(context).isLogin()) {
                    request.setMemberID(mp.getString("uid", ""));
                } else {
                    request.setMemberID("");
                    // 若用户未登录，则将租赁请求信息保存至本地数据库
                    if (fx_MyRentHouseDemondModel == null) {
                        // 本地没有记录时，创建新的记录
                        fx_MyRentHouseDemondModel = new FX_MyRentHouseDemondModel();
                        // getUid gives 1 or 0 depending on the current city code, not on the
                        // logged-in user.
                        fx_MyRentHouseDemondModel.setUid(getUid());
                        fx_MyRentHouseDemondModel.setAreaKey(Constants.BJ_CODE);
                        fx_MyRentHouseDemondModel
                                .setAreaValue(Constants.BJ_CODE_VALUE);
                        fx_MyRentHouseDemondModel.setAreaID(AreaID);
                        fx_MyRentHouseDemondModel.setRegionID(RegionID);
                        fx_MyRentHouseDemondModel.setPriceInterval(priceNum);
                        fx_MyRentHouseDemondModel.setAreaInterval(areaNum);
                        fx_MyRentHouseDemondModel.setHouseType(typeNum);
                        fx_MyRentHouseDemondModel.setDecoration(decorateNum);
                        fx_MyRentHouseDemondModel.setTurnTowards(normalNum);
                        fx_MyRentHouseDemondModel
                                .setTag(getAppendString_fx(checkTag));
                        fx_MyRentHouseDemondModel.setSubway(Subway);
                        fx_MyRentHouseDemondModel
                                .setSubwayStation(SubwayStation);
                        fx_MyRentHouseDemondModel.setMachineID(App
                                .getDeviceId_2());
                    } else {
                        // 本地已有记录时，先删除本地旧记录，再添加新记录
                        fx_MyRentHouseDemondDao.deletetDao();
                        fx_MyRentHouseDemondModel = new FX_MyRentHouseDemondModel();
                        fx_MyRentHouseDemondModel.setUid(getUid());
                        fx_MyRentHouseDemondModel.setAreaKey(Constants.BJ_CODE);
                        fx_MyRentHouseDemondModel
                                .setAreaValue(Constants.BJ_CODE_VALUE);
                        fx_MyRentHouseDemondModel.setAreaID(AreaID);
                        fx_MyRentHouseDemondModel.setRegionID(RegionID);
                        fx_MyRentHouseDemondModel.setPriceInterval(priceNum);
                        fx_MyRentHouseDemondModel.setAreaInterval(areaNum);
                        fx_MyRentHouseDemondModel.setHouseType(typeNum);
                        fx_MyRentHouseDemondModel.setDecoration(decorateNum);
                        fx_MyRentHouseDemondModel.setTurnTowards(normalNum);
                        fx_MyRentHouseDemondModel
                                .setTag(getAppendString_fx(checkTag));
                        fx_MyRentHouseDemondModel.setSubway(Subway);
                        fx_MyRentHouseDemondModel
                                .setSubwayStation(SubwayStation);
                        fx_MyRentHouseDemondModel.setMachineID(App
                                .getDeviceId_2());
                    }
                    // 将租赁请求信息插入本地数据库
                    fx_MyRentHouseDemondDao
                            .insertDao(fx_MyRentHouseDemondModel);
                }
                // 添加或更新租赁房屋信息
                if (checkTag.size() > 0) {
                    request.setTag(getAppendString(checkTag)); // 如果有标签数据，则添加标签
                } else {
                    request.setTag("");
                }
                AddMemberRentHouse(request);
            } else {
                // 如果必填项未填写完整，则提示用户
                StringBuffer buffer = new StringBuffer();
                buffer.append("请选择");
                if (TextUtils.isEmpty(et_house_demand_area.getText().toString())) {
                    buffer.append("地区、");
                }
                if (TextUtils.isEmpty(et_house_demand_price.getText().toString())) {
                    buffer.append("价格、");
                }
                if (TextUtils.isEmpty(et_house_demand_house_type.getText().toString())) {
                    buffer.append("户型、");
                }
                if (TextUtils.isEmpty(et_house_demand_year_or_zx.getText().toString())) {
                    buffer.append("装修、");
                }
                // Tag presence comes from the static flag kept up to date by setTagInfos and the
                // tag clicks, not from checkTag.
                if (!Constants.TAGCHECH_RENT_BJ) {
                    buffer.append("房源特点、");
                }
                // 显示未填写的项目信息
                showToast(buffer.toString().substring(0,
                        buffer.toString().lastIndexOf("、")));
            }
            break;
    }
}


	/**
	 * Adapters for the address popup's three columns. The left column picks region or subway mode,
	 * the center lists regions or lines, and the right lists cycles or stations. The center and
	 * right ListViews switch between the two adapter pairs.
	 */
	private SelectAddressCenterAdapter mCenterAdapter;

	private ListView mRightLv;// 右边 商圈 或者站点
	private ListView mCenterLv;// 中间 区域 或者地铁线

	private SelectSubWayAdatper mSubWayAdapter;
	private SelectCycleAdapter mRightAdapter;

	/**
	 * Inflates the three-column address layout, wires it through setPopwindView, then shows it
	 * below the anchor. The window is focusable and takes the anchor's width as both its width and
	 * height.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.layout_address, null);
		setPopwindView(contentView);

		popupWindow = new PopupWindow(contentView, view.getWidth(),
				view.getWidth(), true);
		popupWindow.setTouchable(true);

		// Returning false lets every touch go through the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_menu_more));
		popupWindow.showAsDropDown(view);
	}

	/**
	 * Runs each time the address popup opens. It resets all four IDs to 0 and restores the
	 * previous choice by parsing the area field text. It then installs the adapters and the three
	 * click listeners that rebuild the IDs from the user's picks.
	 */
	public void setPopwindView(View contentView) {

		addressLeft = "区域";
		addressCenter = mRefionList.get(0).getRegionNOWithEqual();
		addressRight = "";
		centerName = mRefionList.get(0).getRegionName();
		rightName = "";

		AreaID = 0;
		RegionID = 0;
		Subway = 0;
		SubwayStation = 0;

		// 已选择过地址时，回显上次选择的区域或地铁

		if (TextUtils.isEmpty(et_house_demand_area.getText().toString())
				|| "不限".equals(et_house_demand_area.getText().toString())) {
			addressLeft = "区域";
			addressCenter = mRefionList.get(0).getRegionNOWithEqual();
			addressRight = "";
			centerName = mRefionList.get(0).getRegionName();
			rightName = "";
		} else {
			// The field holds "centerName,rightName", so ss[0] is a region or line name and ss[1]
			// a cycle or station name.
			String[] ss = et_house_demand_area.getText().toString().split(",");
			for (int j = 0; j < mSubWayList.size(); j++) {
				if (mSubWayList.get(j).getSubwayName().equals(ss[0])) {
					addressLeft = "地铁";
					addressCenter = mSubWayList.get(j).getSubwayNOWithEqual();
					centerName = mSubWayList.get(j).getSubwayName();
					for (int i = 0; i < mSubWayList.get(j).getStation().size(); i++) {
						if (mSubWayList.get(j).getStation().get(i)
								.getStationName().equals(ss[1])) {
							addressRight = mSubWayList.get(j).getStation()
									.get(i).getStationNOWithEqual();
							rightName = mSubWayList.get(j).getStation().get(i)
									.getStationName();
						}
					}
					break;
				}
			}

			// Regions are searched after subway lines, so if a name exists in both lists the
			// region match decides the restored mode.
			for (int i = 0; i < mRefionList.size(); i++) {
				if (mRefionList.get(i).getRegionName().equals(ss[0])) {
					addressLeft = "区域";
					addressCenter = mRefionList.get(i).getRegionNOWithEqual();
					centerName = mRefionList.get(i).getRegionName();
					for (int j = 0; j < mRefionList.get(i).getCycle().size(); j++) {
						if (mRefionList.get(i).getCycle().get(j).getCycleName()
								.equals(ss[1])) {
							addressRight = mRefionList.get(i).getCycle().get(j)
									.getCycleNOWithEqual();
							rightName = mRefionList.get(i).getCycle().get(j)
									.getCycleName();
						}
					}
					break;
				}
			}
		}

		// The left column comes from a string array resource; the left click listener treats
		// position 0 as region mode and position 1 as subway mode.
		address = context.getResources().getStringArray(R.array.select_address);

		mLeftAdapter = new SelectAddressAdapter(context,address,addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		mRightAdapter = new SelectCycleAdapter(context);
		mSubWayAdapter = new SelectSubWayAdatper(context);
		mStationAdapter = new SelectStationAdapter(context);

		mLeftLv = (ListView) contentView.findViewById(R.id.address_left_lv);
		mCenterLv = (ListView) contentView.findViewById(R.id.address_center_lv);
		mRightLv = (ListView) contentView.findViewById(R.id.address_right_lv);

		// 设置加载内容
		if (addressLeft.equals("区域")) {
			mLeftLv.setAdapter(mLeftAdapter);
			mCenterLv.setAdapter(mCenterAdapter);
			mRightLv.setAdapter(mRightAdapter);
			mCenterAdapter.setList(mRefionList);
			for (int i = 0; i < mRefionList.size(); i++) {
				if (mRefionList.get(i).getRegionNOWithEqual()
						.equals(addressCenter)) {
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
				if (mSubWayList.get(i).getSubwayNOWithEqual()
						.equals(addressCenter)) {
					mStationAdapter.setList(mSubWayList.get(i).getStation());
					break;
				}
			}
			mLeftAdapter.setSelect(addressLeft.trim());
			mSubWayAdapter.setSelect(addressCenter);
			mStationAdapter.setSelect(addressRight);

		}

		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				switch (position) {
				case 0:// 区域
					mCenterLv.setAdapter(mCenterAdapter);
					mRightLv.setAdapter(mRightAdapter);
					// Lists are filled only the first time a mode is shown, with the right column
					// defaulting to the children of the first entry.
					if (mCenterAdapter.getCount() == 0) {
						mCenterAdapter.setList(mRefionList);
						mRightAdapter.setList(mRefionList.get(0).getCycle());
					}
					addressLeft = context.getResources().getString(R.string.quyu);
					break;
				case 1:// 地铁信息
					mCenterLv.setAdapter(mSubWayAdapter);
					mRightLv.setAdapter(mStationAdapter);
					if (mSubWayAdapter.getCount() == 0) {
						mSubWayAdapter.setList(mSubWayList);
						mStationAdapter.setList(mSubWayList.get(0).getStation());
					}
					addressLeft = context.getResources().getString(R.string.ditie);
					break;
				}

				mLeftAdapter.setSelect(addressLeft);
			}
		});

		// 中间列表选择监听
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item type tells the active mode: ListRegionBean items come from
				// mCenterAdapter, and any other item is treated as a subway line.
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean) {// 区域
					ListRegionBean regionBean = (ListRegionBean) parent
							.getAdapter().getItem(position);
					mRightLv.setAdapter(mRightAdapter);
					mRightAdapter.setList(regionBean.getCycle());
					addressCenter = regionBean.getRegionNOWithEqual();
					centerName = regionBean.getRegionName();
					mCenterAdapter.setSelect(addressCenter);
				} else {// 地铁信息
					ListSubWayBean subWayBean = (ListSubWayBean) parent
							.getAdapter().getItem(position);
					mRightLv.setAdapter(mStationAdapter);
					mStationAdapter.setList(subWayBean.getStation());
					addressCenter = subWayBean.getSubwayNOWithEqual();
					centerName = subWayBean.getSubwayName();
					mSubWayAdapter.setSelect(addressCenter);

				}
				
				// Codes starting with R update AreaID. Anything else is taken as a line, so "B=7"
				// sets Subway to 7.
				if(addressCenter.split("=")[0].equals("R")){
					AreaID = toSplitString(addressCenter);
				} else {
					Subway = toSplitString(addressCenter);
				}
				
				// 设置选择文字
				if("不限".equals(centerName)){
					RegionID = 0;
					SubwayStation = 0;
					et_house_demand_area.setText(centerName);
					
					popupWindow.dismiss();	
				}
			}
		});
		// 商圈站点
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle cycle = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
					addressRight = cycle.getCycleNOWithEqual();
					rightName = cycle.getCycleName();
					mRightAdapter.setSelect(addressRight);
				} else {
					ListSubWayBean.Station station = (ListSubWayBean.Station) parent
							.getAdapter().getItem(position);
					addressRight = station.getStationNOWithEqual();
					rightName = station.getStationName();
					mStationAdapter.setSelect(addressRight);
				}

				// 拼接地址栏
				if(addressLeft ==null){
					addressLeft = context.getResources().getString(R.string.quyu);
				}
				if(addressCenter ==null || "".equals(addressCenter)){
					addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					centerName = mRefionList.get(0).getRegionName();
				}
				// First pass: store the right-hand number. If the center code does not belong to
				// the current mode, replace it with the first entry of that mode.
				if(addressLeft.equals(context.getResources().getString(R.string.quyu))){
					RegionID = toSplitString(addressRight);
					if(addressCenter.split("=")[0].equals("R") && !StringUtils.isEmpty(addressCenter)){
						
					} else {
						addressCenter =  mRefionList.get(0).getRegionNOWithEqual();
						centerName = mRefionList.get(0).getRegionName();
						AreaID = toSplitString(addressCenter);
					}
				} else {
					SubwayStation = toSplitString(addressRight);
					if(addressCenter.split("=")[0].equals("B") && !StringUtils.isEmpty(addressCenter)){
						
					} else {
						addressCenter = mSubWayList.get(0).getSubwayNOWithEqual();
						centerName = mSubWayList.get(0).getSubwayName();
						Subway = toSplitString(addressCenter);
					}
				}
				
					
				// Second pass sets the final IDs. Center "R=4" with right "C=12" gives AreaID 4,
				// RegionID 12, and zero subway IDs. In subway mode, "B=2" with "D=9" gives Subway
				// 2, SubwayStation 9, and zero region IDs.
				if(addressLeft.equals(context.getResources().getString(R.string.quyu)) || addressCenter.split("=")[0].equals("R")){
					AreaID = toSplitString(addressCenter);
					if(addressRight.split("=")[0].equals("C")){
						RegionID = toSplitString(addressRight);// 商圈
						Subway =0;
						SubwayStation =0;
					} else if(StringUtils.isEmpty(addressRight)){
						RegionID =0;// 商圈
						Subway =0;
						SubwayStation =0;
					}
				} else if(addressLeft.equals(context.getResources().getString(R.string.ditie)) || addressCenter.split("=")[0].equals("B")){
					Subway = toSplitString(addressCenter);
					if(addressRight.split("=")[0].equals("D")){
						SubwayStation = toSplitString(addressRight);
						AreaID =0;
						RegionID =0;
					} else if(StringUtils.isEmpty(addressRight)){
						SubwayStation =0;
						AreaID =0;//区域
						RegionID =0;
					}
				} else {
					AreaID =0;
					RegionID =0;
					Subway =0;
					SubwayStation =0;
				}
				
				
				
				// The comma-joined text is the format setPopwindView parses back the next time the
				// popup opens.
				et_house_demand_area.setText(centerName + ","+ rightName);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Sends the demand when a connection is available. The loading view is shown in onStart and
	 * hidden in onFinish for both outcomes.
	 */
	public void AddMemberRentHouse(FX_BJ_AddMemberBuyHouseRequest request) {
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}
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

			// Network failures show a message. The loading view is still hidden in onFinish.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				showToast(R.string.load_server_failure);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					FX_AddOrUpdateBuyHouseResponse addResponse = gson
							.fromJson(responseString,
									FX_AddOrUpdateBuyHouseResponse.class);
					// Success needs both isSuccess and a data code of "1". The toast text depends
					// on which title the button shows. A LookHouseEvent(3) is then posted on the
					// default EventBus and the screen closes; other codes leave the screen as it
					// is.
					if (addResponse.isSuccess()) {
						if ("1".equals(addResponse.getData().getCode())) {
							if (btn_house_demand.getText().equals(
									getString(R.string.tit_add_rent_house_demand))) {
								showToast(getString(R.string.tv_add_rent_success));
							} else if(btn_house_demand.getText().equals(
									getString(R.string.tit_update_rent_house_demand))){
								showToast(getString(R.string.tv_update_rent_success));
							}
							EventBus.getDefault().post(new LookHouseEvent(3));
							MyAddOrUpdateHouseDemandActivity.this.finish();
						}
					} else {
						showToast(addResponse.getMessage());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * First step of loading a saved demand. It asks the server for the user's valid city and
	 * continues only when that city equals Constants.BJ_CODE_VALUE; failures and other cities
	 * leave the form as initView set it up.
	 */
	public void GetMemberBuyHouse(FX_GetYouXiaoCityRequest request) {
		if (!MyNetUtils.isConnected(context, 0)) {
			showToast(R.string.load_server_failure);
			return;
		}
		APIClient.GetYouXiaoCity_FX(request, new TextHttpResponseHandler() {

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
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				FX_GetBuyHouseYouXiaoResponse buyHouseResponse = gson.fromJson(
						responseString, FX_GetBuyHouseYouXiaoResponse.class);
				if (buyHouseResponse.isSuccess()) {
					if (buyHouseResponse.getData() != null) {
						String cityCh = buyHouseResponse.getData().getCity();
						if (!TextUtils.isEmpty(cityCh)
								&& cityCh.equals(Constants.BJ_CODE_VALUE)) {
							// A null member ID is sent as an empty string to the next request.
							if (request.getMemberID() != null) {
								GetMemberRentHouse(request.getMemberID());
							} else {
								GetMemberRentHouse("");
							}
						}
					}
				}

			}
		});
	}

	/**
	 * Second step of loading a saved demand. It confirms the local city list contains
	 * Constants.BJ_CODE_VALUE, then fetches the saved demand. With data it prefills the form in
	 * update mode; without data it sets add mode.
	 */
	public void GetMemberRentHouse(String memberId) {
		boolean isHave = false;
		// The city list is read from a new SelectCityDao for the size check and again for each
		// element.
		for (int i = 0; i < new SelectCityDao(context).getListCitys().size(); i++) {
			String areaValue = new SelectCityDao(context).getListCitys().get(i)
					.getInterfaceAreaValue();
			if (Constants.BJ_CODE_VALUE.equals(areaValue)) {
				isHave = true;
			}
		}
		if (!isHave) {
			return;
		}

		APIClient.GetMemberRentHouse(Constants.BJ_CODE,
				Constants.BJ_CODE_VALUE, memberId, MyPerference.getDeviceID(),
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
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						try {
							Gson gson = new Gson();
							AddMemberBuyHouseResponse addMemberBuyHouseResponse = gson
									.fromJson(responseString,
											AddMemberBuyHouseResponse.class);
							if (addMemberBuyHouseResponse.isSuccess()) {
								if (addMemberBuyHouseResponse.getData() != null) {

									// A saved demand switches the screen to update mode. Titles,
									// button, field texts, address IDs and codes all come from the
									// server data.
									if (houseData != null) {
										houseData = null;
									}
									isAdd = true;
									houseData = addMemberBuyHouseResponse
											.getData();
									// The address text uses the same precedence as initView:
									// region and cycle, else line and station, else 不限. A zero
									// cycle or station ID shows the tv_not_rule text after the
									// comma.
									if (addMemberBuyHouseResponse.getData()
											.getAreaID() != 0) {
										dress = toFindAddresr(addMemberBuyHouseResponse
												.getData().getAreaID())
												+ ","
												+ toFindAddressr(addMemberBuyHouseResponse
														.getData().getRegionID());
									} else if (addMemberBuyHouseResponse
											.getData().getSubway() != 0) {
										dress = toFindSubWayr(addMemberBuyHouseResponse
												.getData().getSubway())
												+ ","
												+ toFindSubWayStationr(addMemberBuyHouseResponse
														.getData()
														.getSubwayStation());
									} else {
										dress = "不限";
									}
									// listPrice is reloaded from the DAO before the price lookup
									// below.
									listPrice = rentDao.getListPriceBean();
									tv_house_demand_year_or_zx
											.setText(getString(R.string.tv_house_demand_zx));
									initNavigationBar(getString(R.string.tit_update_rent_house_demand));
									btn_house_demand.setText(getString(R.string.tit_update_rent_house_demand));
									btn_house_demand
											.setBackgroundResource(R.drawable.btn_red_selector);
									et_house_demand_area.setText(dress);
									et_house_demand_price
											.setText(toFindPrice(houseData
													.getPriceInterval()));
									et_house_demand_house_type
											.setText(toFindType(houseData
													.getHouseType()));
									et_house_demand_size
											.setText(toFindArea(houseData
													.getAreaInterval()));

									// This path always shows decoration in the fifth field, so
									// ageNum is left as it was.
									et_house_demand_year_or_zx
											.setText(toFindDecorate(houseData
													.getDecoration()));
									et_house_demand_orientations
											.setText(toFindNorma(houseData
													.getTurnTowards()));

									AreaID = houseData.getAreaID();
									RegionID = houseData.getRegionID();
									Subway = houseData.getSubway();
									SubwayStation = houseData
											.getSubwayStation();

									if (AreaID != 0) {
										centerName = toFindAddresr(AreaID);
									} else if (Subway != 0) {
										centerName = toFindSubWayr(Subway);
									}

									areaNum = houseData.getAreaInterval();
									typeNum = houseData.getHouseType();
									normalNum = houseData.getTurnTowards();
									priceNum = houseData.getPriceInterval();
									decorateNum = houseData.getDecoration();
									tag = houseData.getTag();

									// Rebuilding the tag views applies the saved tags, resets
									// checkTag from them, and refreshes the button state.
									setTagInfos(listTag);

								} else {
									// No saved demand on the server, so the form stays in add
									// mode.
									isAdd = false;
									initNavigationBar(getString(R.string.tit_add_rent_house_demand));
								}
							} else {
								showToast(addMemberBuyHouseResponse
										.getMessage());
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
	 * Rebuilds the tag row from scratch. It clears checkTag and the layout, then creates one
	 * TextView per tag with its list index as the view ID, marks tags found in the tag field, and
	 * installs a toggle handler. Finally it recomputes the shared TAGCHECH_RENT_BJ flag and the
	 * button background.
	 */
	public void setTagInfos(List<ListTagBean> list) {
		checkTag.clear();
		prelayout_house_demand_point.removeAllViews();
		for (int i = 0; i < list.size(); i++) {

			final TextView tv = new TextView(this);
			// The click handler reads list.get(v.getId()), so the view ID must stay equal to the
			// list index.
			tv.setId(i);
			tv.setText(list.get(i).getDisplayName());
			list.get(i).setCheck(false);

			int padding_horizontal = (int) getResources().getDimension(
					R.dimen.horizontal_5); // 水平
			int padding_vertical = (int) getResources().getDimension(
					R.dimen.vertical_2); // 垂直
			tv.setPadding(padding_horizontal, padding_vertical,
					padding_horizontal, padding_vertical);

			// For each saved code u, the item turns red if its code equals "T=" + u or an earlier
			// u already marked it. With tag "2,5" and an item "T=5", it is gray after u=0 and red
			// after u=1.
			if (!StringUtils.isEmpty(tag)) {
				for (int u = 0; u < toSplitStringNum(tag.trim()).length; u++) {
					// Every saved code is added once per list item, so checkTag holds duplicates
					// that the join helpers remove.
					checkTag.add(toSplitStringNum(tag.trim())[u]);
					if (list.get(i).getDisplayNOWithEqual()
							.equals("T=" + toSplitStringNum(tag)[u])) {
						list.get(i).setCheck(true);
						tv.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					} else if (list.get(i).isCheck()) {
						list.get(i).setCheck(true);
						tv.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));
					} else {
						list.get(i).setCheck(false);
						tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));
					}
				}
			} else {
				tv.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
				tv.setTextColor(getResCoclor(R.color.black_20));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(2, 0);
			prelayout_house_demand_point.addView(tv, lp);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Selecting appends the tag's number, so an item with code "T=4" adds "4".
					if (!list.get(v.getId()).isCheck()) {
						checkTag.add(""
								+ toSplitString(list.get(v.getId())
										.getDisplayNOWithEqual()));
						list.get(v.getId()).setCheck(true);
						v.setBackgroundResource(R.drawable.bg_button_red_tag_use);
						tv.setTextColor(getResCoclor(R.color.tab_red_80));

					} else {
						v.setBackgroundResource(R.drawable.bg_btn_gray_tag_use);
						tv.setTextColor(getResCoclor(R.color.black_20));
						list.get(v.getId()).setCheck(false);

						// Duplicates are removed first because List.remove(Object) drops only the
						// first equal element. After dedup, one removal clears the tag completely.
						if (checkTag.size() > 0) {
							for (int i = 0; i < checkTag.size(); i++) {
								for (int j = checkTag.size() - 1; j > i; j--) {
									if (checkTag.get(j).equals(
											checkTag.get(i))) {
										checkTag.remove(j);
									}
								}
							}
							checkTag.remove(""
									+ toSplitString(list.get(v.getId())
											.getDisplayNOWithEqual()));
						}

					}

					// The flag is static in Constants and is recomputed from every item's check
					// state on each toggle; isNotNull reads it.
					Constants.TAGCHECH_RENT_BJ = false;
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).isCheck()) {
							Constants.TAGCHECH_RENT_BJ = true;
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

		// Same recomputation after the rebuild, so the flag matches the tags just marked from tag.
		Constants.TAGCHECH_RENT_BJ = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isCheck()) {
				Constants.TAGCHECH_RENT_BJ = true;
			}
		}
		if (isNotNull()) {
			btn_house_demand.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			btn_house_demand
					.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}

	}

	/**
	 * Required items are area, price, house type, the decoration or age field, and at least one
	 * tag; size and orientation are optional. The non-short-circuit & evaluates every operand but
	 * gives the same result as &&.
	 */
	public boolean isNotNull() {
		if (et_house_demand_area.getText().length() > 0
				& et_house_demand_price.getText().length() > 0
				& et_house_demand_house_type.getText().length() > 0
				& et_house_demand_year_or_zx.getText().length() > 0
				& Constants.TAGCHECH_RENT_BJ) {
			return true;
		} else {
			return false;
		}
	}

	// 非0时分割
	public int toSplitString(int num, String date) {
		String num1 = "1";
		if (num == 0) {
			return 0;
		} else {
			String[] indexDate = date.split("=");
			for (int i = 0; i < indexDate.length; i++) {
				num1 = indexDate[1];
			}
			return Integer.parseInt(num1);
		}
	}

	/**
	 * Same parse without the position rule: an empty code gives 0 and "H=2" gives 2. A code
	 * lacking = or a numeric part makes the indexing or Integer.parseInt throw.
	 */
	public int toSplitString(String date) {
		String num1 = "1";
		if (!StringUtils.isEmpty(date)) {
			String[] indexDate = date.split("=");
			for (int i = 0; i < indexDate.length; i++) {
				num1 = indexDate[1];
			}
			return Integer.parseInt(num1);
		} else {
			return 0;
		}
	}

	/**
	 * Removes later duplicates from the given list in place. Because j scans downward, a removal
	 * only shifts elements already compared. It then joins the rest with commas and cuts the last
	 * comma. The caller must pass at least one element.
	 */
	public String getAppendString(List<String> linShi) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < linShi.size(); i++) {
			for (int j = linShi.size() - 1; j > i; j--) {
				if (linShi.get(j).equals(linShi.get(i))) {
					linShi.remove(j);
				}
			}
		}

		for (int i = 0; i < linShi.size(); i++) {
			sb.append(linShi.get(i));
			sb.append(",");
		}
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Only onTextChanged acts: every change re-evaluates isNotNull and switches the button between
	 * the red selector and the gray background.
	 */
	public class TextChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (isNotNull()) {
				btn_house_demand
						.setBackgroundResource(R.drawable.btn_red_selector);
			} else {
				btn_house_demand
						.setBackgroundResource(R.drawable.bg_btn_gray_solid);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Splits a comma-joined tag string such as "2,5" into its parts.
	 */
	public String[] toSplitStringNum(String num1) {
		return num1.split(",");
	}

	/**
	 * Maps a cycle ID to its name by scanning every region's cycles for "C=" + id. An ID of 0
	 * gives the tv_not_rule text, no match gives null, and the last match wins.
	 */
	public String toFindAddressr(int regionID) {
		String regionName = null;
		if (regionID == 0) {
			regionName = getString(R.string.tv_not_rule);
		} else {
			if (mRefionList != null) {
				for (int i = 0; i < mRefionList.size(); i++) {
					if (!ListUtils.isEmpty(mRefionList.get(i).getCycle())) {
						for (int j = 0; j < mRefionList.get(i).getCycle()
								.size(); j++) {
							if (mRefionList.get(i).getCycle().get(j)
									.getCycleNOWithEqual()
									.equals("C=" + regionID)) {
								regionName = mRefionList.get(i).getCycle()
										.get(j).getCycleName();
							}
						}
					}
				}
			}
		}
		return regionName;
	}

	/**
	 * Maps a region ID to its name by its "R=" code. An ID of 0 is looked up as 1, so a missing
	 * area ID shows the region whose code is R=1. No match gives null.
	 */
	public String toFindAddresr(int areaKey) {
		if (areaKey == 0) {
			areaKey = 1;
		}
		String regionName = null;
		if (mRefionList != null) {
			for (int i = 0; i < mRefionList.size(); i++) {
				if (mRefionList.get(i).getRegionNOWithEqual()
						.equals("R=" + areaKey)) {
					regionName = mRefionList.get(i).getRegionName();
				}
			}
		}
		return regionName;
	}

	/**
	 * Maps a station ID to its name by scanning every line's stations for "D=" + id. An ID of 0
	 * gives the tv_not_rule text and no match gives null.
	 */
	public String toFindSubWayStationr(int subwayStationID) {
		String subwayStationName = null;
		if (subwayStationID == 0) {
			subwayStationName = getString(R.string.tv_not_rule);
		} else {
			if (mSubWayList != null) {
				for (int i = 0; i < mSubWayList.size(); i++) {
					if (!ListUtils.isEmpty(mSubWayList.get(i).getStation())) {
						for (int j = 0; j < mSubWayList.get(i).getStation()
								.size(); j++) {
							if (mSubWayList.get(i).getStation().get(j)
									.getStationNOWithEqual()
									.equals("D=" + subwayStationID)) {
								subwayStationName = mSubWayList.get(i)
										.getStation().get(j).getStationName();
							}
						}
					}
				}
			}
		}
		return subwayStationName;
	}

	/**
	 * Maps a line ID to its name by its "B=" code. An ID of 0 is looked up as 1, as in the region
	 * lookup.
	 */
	public String toFindSubWayr(int subwayID) {
		if (subwayID == 0) {
			subwayID = 1;
		}
		String subwayName = null;
		if (mSubWayList != null) {
			for (int i = 0; i < mSubWayList.size(); i++) {
				if (mSubWayList.get(i).getSubwayNOWithEqual()
						.equals("B=" + subwayID)) {
					subwayName = mSubWayList.get(i).getSubwayName();
				}
			}
		}
		return subwayName;
	}

	/**
	 * Lookups for area (A=), price (S=), type (H=) and orientation (O=) share one shape. A key of
	 * 0 gives the tv_not_rule text; otherwise the result is the display name of the last entry
	 * with a matching code, or null.
	 */
	public String toFindArea(int areaKey) {
		String displayName = null;
		if (areaKey == 0) {
			displayName = getString(R.string.tv_not_rule);
		} else if (listArea != null) {
			for (int i = 0; i < listArea.size(); i++) {
				if (listArea.get(i).getDisplayNOWithEqual()
						.equals("A=" + areaKey)) {
					displayName = listArea.get(i).getDisplayName();
				}
			}
		}
		return displayName;
	}

	public String toFindPrice(int priceKey) {
		String displayName = null;
		if (priceKey == 0) {
			displayName = getString(R.string.tv_not_rule);
		} else if (listPrice != null) {
			for (int i = 0; i < listPrice.size(); i++) {
				if (listPrice.get(i).getDisplayNOWithEqual()
						.equals("S=" + priceKey)) {
					displayName = listPrice.get(i).getDisplayName();
				}
			}
		}
		return displayName;
	}

	/**
	 * Age (AG=) has no zero case, so 0 is searched like any other code and gives null when nothing
	 * matches.
	 */
	public String toFindAge(int ageKey) {
		String displayName = null;
		if (listAge != null) {
			for (int i = 0; i < listAge.size(); i++) {
				if (listAge.get(i).getDisplayNOWithEqual()
						.equals("AG=" + ageKey)) {
					displayName = listAge.get(i).getDisplayName();
				}
			}
		}
		return displayName;
	}

	public String toFindNorma(int normalKey) {
		String displayName = null;
		if (normalKey == 0) {
			displayName = getString(R.string.tv_not_rule);
		} else if (listNormal != null) {
			for (int i = 0; i < listNormal.size(); i++) {
				if (listNormal.get(i).getDisplayNOWithEqual()
						.equals("O=" + normalKey)) {
					displayName = listNormal.get(i).getDisplayName();
				}
			}
		}
		return displayName;
	}

	/**
	 * Decoration (Z=) also has no zero case; it returns the name of the last entry whose code
	 * matches.
	 */
	public String toFindDecorate(int decorateKey) {
		String name = null;
		if (listDecorate != null) {
			for (int i = 0; i < listDecorate.size(); i++) {
				if (listDecorate.get(i).getNoWithEqual()
						.equals("Z=" + decorateKey)) {
					name = listDecorate.get(i).getName();
				}
			}
		}
		return name;
	}

	public String toFindType(int typeKey) {
		String displayName = null;
		if (typeKey == 0) {
			displayName = getString(R.string.tv_not_rule);
		} else if (listHouseType != null) {
			for (int i = 0; i < listHouseType.size(); i++) {
				if (listHouseType.get(i).getDisplayNOWithEqual()
						.equals("H=" + typeKey)) {
					displayName = listHouseType.get(i).getDisplayName();
				}
			}
		}
		return displayName;
	}

	/**
	 * Returns 1 when the current city code equals Constants.XM_CODE, else 0; the result is stored
	 * as the uid of the local record.
	 */
	public int getUid() {
		if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Same dedup and join as getAppendString, except that an empty list returns an empty string,
	 * so a local record can be saved without tags.
	 */
	public String getAppendString_fx(List<String> linShi) {
		if (linShi.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < linShi.size(); i++) {
			for (int j = linShi.size() - 1; j > i; j--) {
				if (linShi.get(j).equals(linShi.get(i))) {
					linShi.remove(j);
				}
			}
		}

		for (int i = 0; i < linShi.size(); i++) {
			sb.append(linShi.get(i));
			sb.append(",");
		}
		return sb.toString().substring(0, sb.toString().length() - 1);
	}
}

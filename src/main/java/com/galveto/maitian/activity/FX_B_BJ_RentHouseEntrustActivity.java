/*
 * Runs a rental-listing form. The user picks a city, an area, a house type and a payment style
 * from popups, and types a village name that starts a live search. The user also fills in price,
 * name, phone, an image code and an SMS code, then submits. AreaKey, set by the city picker,
 * decides at every step which dictionary fills the pickers, which search response is parsed and
 * which API call carries the form. Each text change runs isNotnull, which restyles the submit and
 * send-code buttons. Picker popups open through a Handler 200 ms after the keyboard is hidden, and
 * the shared picker reads isChoose to learn which field a tapped row fills.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
import com.galveto.maitian.adapter.FX_SearchHouseAbstractSpinerAdapter;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListRentTypeBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.RentPriceListBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.handler.CodeImageHandler;
import com.galveto.maitian.handler.FXRentHouseEntrustHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FXB_SellEntrustResponse;
import com.galveto.maitian.http.net.FXEntrustSearchHouseResponse;
import com.galveto.maitian.http.net.FX_AddRentEntrustRequest;
import com.galveto.maitian.http.net.FX_AddSellHouseRequest;
import com.galveto.maitian.http.net.FX_BJ_EntrustSearchHouseResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.FX_SearchHouse_SpinerPopWindow;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Form for entrusting a house for rent. Fukuzhou and Xiamen cities (Constants.FZ_CODE / XM_CODE)
 * use their own dictionaries, search response and submit request; every other city uses the
 * Beijing-style data and FX_AddSellHouseRequest. The city, house-type and rent-type pickers share
 * the isDeformity/deformityNum lists; the village search keeps its own lists.
 */
public class FX_B_BJ_RentHouseEntrustActivity extends HFBaseActivity implements View.OnClickListener, FX_SearchHouseAbstractSpinerAdapter.MyInterFace {

	/**
	 * View references, bound once by id in initView and read by onClick, isNotnull and the popup
	 * callbacks.
	 */
	private TextView tv_submit_maitian;
	private Button btn_submit_maitian;
	private EditText et_sell_yourname;
	private EditText et_sell_phonenumber;
	private EditText et_sell_code;
	private LinearLayout layout_sell_yourname;
	private LinearLayout layout_sell_phonenumber;
	private LinearLayout layout_sell_code;
	private LinearLayout layout_sell_city;
	private LinearLayout layout_sell_area;
	private LinearLayout layout_sell_housetype;
	private LinearLayout layout_sell_villagename;
	private LinearLayout layout_sell_expectedprice;
	private RelativeLayout re_house_other_info;
	private TextView et_sell_city_name;
	private TextView et_sell_area_name;
	private TextView et_sell_housetype;
	private TextView tv_sell_city_select;
	private TextView tv_sell_area_select;
	private TextView tv_sell_housetype_select;
	private Button btn_sendvcode;
	/**
	 * Countdown handed to codeImageHandler.postAuthCodeImage together with the send-code button.
	 * Its onTick and onFinish restyle that button, and a successful submission cancels it.
	 */
	private TimeCount time;
	private EditText et_sell_villagename;
	private EditText et_sell_expectedprice;
	private EditText et_house_other_info;
	private TextView point_info_nume;
	private View v_rent_type_line;
	private EditText etImgVcode;
	private ImageView ivImgVcode;
	private TextView tvChangeGroup;
	/**
	 * Single-choice popup reused for city, house type and payment style. Its one item listener,
	 * set in initView, branches on isChoose to decide which field the tapped row fills.
	 */
	private FX_SpinerPopWindow mSpinerPopWindow;
	/**
	 * Dropdown under the village row that lists search hits. A tapped row comes back through
	 * getValue with its position in searchNames.
	 */
	private FX_SearchHouse_SpinerPopWindow mSearchHouse_SpinerPopWindow;
	/**
	 * Hits of the last successful search for cities other than the two special codes. Each
	 * successful response replaces the whole list.
	 */
	private List<FX_BJ_EntrustSearchHouseResponse.DataInfo> searchHouseList = new ArrayList<FX_BJ_EntrustSearchHouseResponse.DataInfo>();
	/**
	 * Hits of the last successful search for the two special cities. getHouseSearch keeps at most
	 * five entries here.
	 */
	private List<FXEntrustSearchHouseResponse.DataBean.SearchListBean> fxSearchHouseList = new ArrayList<FXEntrustSearchHouseResponse.DataBean.SearchListBean>();

	// 标识是否选择搜索的数据，用于文本改变时,区分是选择的文本还是手动输入的文本
	private boolean isSelectedSearch = false;

	/**
	 * Full text of the last picked search hit, and the shortened form written into the field.
	 * onClick submits the full text whenever the field still shows exactly the shortened form.
	 */
	private String et_villagename_AllStr = "";
	private String et_villagename_PartStr = "";

	private String addressLeft = "";// 选择的 区域
	private String addressCenter = "";// 选择的片区
	/**
	 * Code of the cycle picked in the right column of the area popup. It is reset to empty each
	 * time the popup is rebuilt.
	 */
	private String addressRight = "";
	/**
	 * Display names of the picked region and cycle. The right-column click joins them as
	 * "region,cycle" into the area field, which is the form submission later splits at the first
	 * comma.
	 */
	private String centerName = "不限";
	private String rightName = "";

	private MyPerference mp;
	private SelectSecondDao dao;
	private SelectRentDao bjRentDao;

	/**
	 * Dictionary lists. mRefionList and mSubWayList come from SelectSecondDao in initView. The two
	 * special-city region lists let getValue turn a search key into area text.
	 */
	private List<ListHouseTypeBean> mHouseTypeList = new ArrayList<ListHouseTypeBean>();
	private List<RentPriceListBean> mFxHouseTypeList = new ArrayList<RentPriceListBean>();
	private List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();
	private List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>();
	private List<ListRegionBean> mFzRefionList = new ArrayList<ListRegionBean>();
	private List<ListRegionBean> mXmRefionList = new ArrayList<ListRegionBean>();

	/**
	 * Starts from the app's current city constants and changes only when the city picker selects
	 * another row. Every branch between the two dictionary sets compares it with Constants.FZ_CODE
	 * and XM_CODE.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT;                        //区域的拼写
	private String AreaValue = Constants.CITY_VALUE_CURRENT;
	private SelectSecondFXDao fzDao;
	/**
	 * Recreated for the current AreaKey each time a special-city picker or the area popup opens,
	 * so a city change takes effect on the next open.
	 */
	private SelectSecondFXDao fxRentDao;
	private SelectSecondFXDao xmDao;
	/**
	 * Used only in getValue, where getFxAreaString converts a special-city KEYURL into the text
	 * shown in the area field.
	 */
	private FXRentHouseEntrustHandler fxEntrustHandler;
	
	@Override
	public int layoutResID() {
		return R.layout.activity_entrust_rent_fx;
	}
	
	/**
	 * Defers popup display. onClick posts what=1 for city, 2 for area, 3 for house type and 4 for
	 * payment style, each 200 ms after hiding the keyboard. onClick sets isChoose and index in the
	 * same pass, so both hold their new values before the message runs.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// The city list was already rebuilt and preselected in onClick, so this
					// message only shows it.
					mSpinerPopWindow.show(layout_sell_city);
		
					break;
				case 2:
					showPopupWindow(layout_sell_area);
		
					break;
				case 3:
					showHouseType(layout_sell_housetype);
		
					break;
				case 4:
					sheRentType(layout_rent_type);
					break;
			}
		
		}
	};
	
	@Override
	public void initView() {
		initNavigationBar(R.string.home_enter_rent_consignation);
		mp = new MyPerference(context);
		fxEntrustHandler = new FXRentHouseEntrustHandler(this);
		// Registers this screen under the name that both submit callbacks later pass to
		// App.destoryActivity.
		App.getInstance();
		App.addDestoryActivity(this, "FX_B_BJ_RentHouseEntrustActivity");
		tv_sell_housetype_select = (TextView) findViewById(R.id.tv_sell_housetype_select);
		tv_sell_city_select = (TextView) findViewById(R.id.tv_sell_city_select);
		tv_sell_area_select = (TextView) findViewById(R.id.tv_sell_area_select);
		tv_submit_maitian = (TextView) findViewById(R.id.tv_submit_maitian);
		layout_sell_city = (LinearLayout) findViewById(R.id.layout_sell_city);
		layout_sell_area = (LinearLayout) findViewById(R.id.layout_sell_area);
		layout_sell_housetype = (LinearLayout) findViewById(R.id.layout_sell_housetype);
		layout_sell_villagename = (LinearLayout) findViewById(R.id.layout_sell_villagename);
		layout_sell_expectedprice = (LinearLayout) findViewById(R.id.layout_sell_expectedprice);
		layout_sell_code = (LinearLayout) findViewById(R.id.layout_sell_code);
		re_house_other_info = (RelativeLayout) findViewById(R.id.re_house_other_info);
		layout_sell_yourname = (LinearLayout) findViewById(R.id.layout_sell_yourname);
		layout_sell_phonenumber = (LinearLayout) findViewById(R.id.layout_sell_phonenumber);
	
		et_sell_city_name = (TextView) findViewById(R.id.et_sell_city_name);
		et_sell_area_name = (TextView) findViewById(R.id.et_sell_area_name);
		et_sell_housetype = (TextView) findViewById(R.id.et_sell_housetype);
		et_sell_villagename = (EditText) findViewById(R.id.et_sell_villagename);
		et_sell_expectedprice = (EditText) findViewById(R.id.et_sell_expectedprice);
		et_house_other_info = (EditText) findViewById(R.id.et_house_other_info);
		et_sell_yourname = (EditText) findViewById(R.id.et_sell_yourname);
		et_sell_phonenumber = (EditText) findViewById(R.id.et_sell_phonenumber);
		et_sell_code = (EditText) findViewById(R.id.et_sell_code);
		btn_sendvcode = (Button) findViewById(R.id.btn_sendvcode);
		btn_submit_maitian = (Button) findViewById(R.id.btn_submit_maitian);
		point_info_nume = (TextView) findViewById(R.id.point_info_nume);
		layout_rent_type = (LinearLayout) findViewById(R.id.layout_rent_type);
		tv_rent_type = (TextView) findViewById(R.id.tv_rent_type);
		tv_rent_type_select = (TextView) findViewById(R.id.tv_rent_type_select);
		v_rent_type_line = findViewById(R.id.v_rent_type_line);
		etImgVcode = (EditText) findViewById(R.id.et_img_vcode);
		ivImgVcode = (ImageView) findViewById(R.id.iv_img_vcode);
		tvChangeGroup = (TextView) findViewById(R.id.tv_change_group);
		
		layout_sell_city.setOnClickListener(this);
		layout_sell_area.setOnClickListener(this);
		layout_sell_housetype.setOnClickListener(this);
		layout_rent_type.setOnClickListener(this);
		layout_sell_villagename.setOnClickListener(this);
		layout_sell_expectedprice.setOnClickListener(this);
		layout_sell_code.setOnClickListener(this);
		re_house_other_info.setOnClickListener(this);
		layout_sell_yourname.setOnClickListener(this);
		layout_sell_phonenumber.setOnClickListener(this);
		btn_sendvcode.setOnClickListener(this);
		btn_submit_maitian.setOnClickListener(this);
		tvChangeGroup.setOnClickListener(this);
		
		// The city starts filled from the app's current city name. That lets the "choose a city
		// first" checks in onClick pass unless that value is empty.
		et_sell_city_name.setText(Constants.CITY_NAME_CURRENT);
		tv_sell_city_select.setVisibility(View.GONE);
		// For a logged-in user the phone is prefilled from the saved phoneNum preference.
		// isNotnull(0) runs here by hand because the text watchers are attached further down and
		// do not see this setText.
		if (new IsLogin(context).isLogin()) {
			et_sell_phonenumber.setText(new MyPerference(context).getString("phoneNum", ""));
			isNotnull(0);
		}
	
		// Text fields start non-focusable, so a tap arrives as a click in onClick. onClick opens
		// the keyboard only once a city is present and otherwise shows a toast.
		et_sell_villagename.setFocusable(false);
		et_sell_expectedprice.setFocusable(false);
		et_house_other_info.setFocusable(false);
		et_sell_yourname.setFocusable(false);
		et_sell_phonenumber.setFocusable(false);
		et_sell_code.setFocusable(false);
	
		et_sell_villagename.setOnClickListener(this);
		et_sell_expectedprice.setOnClickListener(this);
		et_house_other_info.setOnClickListener(this);
		et_sell_yourname.setOnClickListener(this);
		et_sell_phonenumber.setOnClickListener(this);
		et_sell_code.setOnClickListener(this);
	
		// Each watcher's flag names its field: 1 village, 2 price, 3 name, 4 phone, 5 SMS code, 6
		// other info, 7 image code. isNotnull receives that flag, and flag 5 leaves the send-code
		// button untouched.
		et_sell_villagename.addTextChangedListener(new TextChange(1));
		et_sell_expectedprice.addTextChangedListener(new TextChange(2));
		et_sell_yourname.addTextChangedListener(new TextChange(3));
		et_sell_phonenumber.addTextChangedListener(new TextChange(4));
		et_sell_code.addTextChangedListener(new TextChange(5));
		et_house_other_info.addTextChangedListener(new TextChange(6));
		etImgVcode.addTextChangedListener(new TextChange(7));
		// Countdown of 89,200 ms with 100 ms ticks. TimeCount.onTick shows how the remaining time
		// becomes the seconds label.
		time = new TimeCount(89200, 100);
		mSpinerPopWindow = new FX_SpinerPopWindow(this);
		// Starts with the shared list while it is still empty; each picker refills that list and
		// refreshes the popup before showing it.
		mSpinerPopWindow.refreshData(isDeformity, 0);
		mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			// pos indexes the shared lists that the picker selected by isChoose has just filled.
			// The city branch also reads deformityNum and deformityAreaValue at the same position.
			public void onItemClick(int pos) {
				if (isChoose == 1) {//城市
					setIsisDeformity(pos, et_sell_city_name);
					String _AreaKey = AreaKey;//记下原来的城市，用于判断城市是否改变
					// deformityNum and deformityAreaValue were filled in the same loop as
					// isDeformity in onClick's city case, so pos points to the same city in all
					// three lists.
					AreaKey = deformityNum.get(pos);
					AreaValue = deformityAreaValue.get(pos);
					// A different city clears area, house type, payment style, village and price,
					// because those values come from the previous city's dictionaries. Picking the
					// same city again keeps them.
					if (!AreaKey.equals(_AreaKey)) {
						et_sell_area_name.setText("");
						tv_sell_area_select.setVisibility(View.VISIBLE);
						et_sell_housetype.setText("");
						tv_sell_housetype_select.setVisibility(View.VISIBLE);
						tv_rent_type.setText("");
						tv_rent_type_select.setVisibility(View.VISIBLE);
						et_sell_villagename.setText("");
						et_sell_expectedprice.setText("");
					}
					if (!TextUtils.isEmpty(et_sell_city_name.getText().toString())) {
						tv_sell_city_select.setVisibility(View.GONE);
					}
				} else if (isChoose == 2) {// 房型
					et_sell_housetype.setText(isDeformity.get(pos));
					tv_sell_housetype_select.setVisibility(View.GONE);
				
				} else if (isChoose == 3) {//付款方式
					tv_rent_type.setText(isDeformity.get(pos));
					tv_rent_type_select.setVisibility(View.GONE);
				
				}
				// Called directly because setText on these TextViews triggers no watcher, so the
				// buttons would otherwise keep their old state.
				isNotnull(0);
			
			}
		});
		// Initialised with the shared list, but showSearchHouse replaces its data with searchNames
		// before every show.
		mSearchHouse_SpinerPopWindow = new FX_SearchHouse_SpinerPopWindow(context);
		mSearchHouse_SpinerPopWindow.refreshData(isDeformity, 0);
		dao = new SelectSecondDao(context);
		fzDao = new SelectSecondFXDao(context, Constants.FZ_CODE);
		xmDao = new SelectSecondFXDao(context, Constants.XM_CODE);
		// Region lists are read once here. setPopwindView uses mRefionList, and getValue uses the
		// two special-city lists.
		mRefionList = dao.getListRegionBean();
		mSubWayList = dao.getListSubWayBean();
		mFzRefionList = fzDao.getRegionListBean();
		mXmRefionList = xmDao.getRegionListBean();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		//验证码
		btn_sendvcode.setEnabled(false);
		// The send-code button stays disabled until isNotnull finds its required fields filled.
		// The image code is fetched now, and again on each tap of tvChangeGroup.
		codeImageHandler.startWork(this,"6" , ivImgVcode);
		codeImageHandler.getAuthCodeImage();
	}
	
	private LinearLayout layout_rent_type;
	private TextView tv_rent_type;
	private TextView tv_rent_type_select;
	
	/**
	 * Recomputes both buttons from the current text of the required fields. The submit button
	 * turns red and enabled when every field is non-empty and the image code is longer than 3
	 * characters; an image code of "ab1" keeps it grey. The send-code button has its own test,
	 * which requires a phone longer than 10 characters but not the SMS code. fg is the calling
	 * watcher's flag.
	 */
	public void isNotnull(int fg) {
		boolean isClick1 = et_sell_housetype.getText().length() > 0;
		boolean isClickSummary = et_sell_city_name.getText().length() > 0;
		boolean isClickGroup = et_sell_area_name.getText().length() > 0;
		boolean isClickTitle = et_sell_villagename.getText().length() > 0;
		boolean isClickTwo = et_sell_expectedprice.getText().length() > 0;
		boolean isClickThree = et_sell_yourname.getText().length() > 0;
		boolean isClickFour = et_sell_phonenumber.getText().length() > 0;
		boolean isClickFive = et_sell_code.getText().length() > 0;
		boolean isClickSeven = tv_rent_type.getText().length() > 0;
		boolean isClickImg = etImgVcode.getText().length() > 3;
		if (isClickSummary && isClickGroup && isClickTitle && isClickTwo && isClickThree && isClickFour && isClickFive && isClickSeven && isClick1 && isClickImg) {
			btn_submit_maitian.setBackgroundResource(R.drawable.btn_red_selector);
			btn_submit_maitian.setEnabled(true);
		} else {
			btn_submit_maitian.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}
		// A 10-character phone fails this test and an 11-character one passes. The send-code block
		// is skipped when fg is 5, so edits to the SMS code never restyle that button.
		boolean isPhone = et_sell_phonenumber.getText().length() > 10;
		if (fg != 5) {
			if (isClickSummary && isClickGroup && isClickTitle && isClickTwo && isClickThree && isClickFour && isPhone && isClick1 && isClickImg) {
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
				btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
				btn_sendvcode.setEnabled(true);
			} else {
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
				btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
				btn_sendvcode.setEnabled(false);
			}
		}
	}
	
	private SelectCycleAdapter mRightAdapter;
	private SelectAddressAdapter mLeftAdapter;
	private SelectAddressCenterAdapter mCenterAdapter;
	/**
	 * Labels for the left column of the area popup, loaded from a string array when the popup is
	 * built.
	 */
	private String[] address;                        // 装最左边列表的值
	private ListView mLeftLv;                        // 左边列表
	private ListView mCenterLv;                      // 中间列表
	private ListView mRightLv;                       // 右边列表
	private PopupWindow popupWindow;
	/**
	 * Row to preselect in the shared picker. It is reset to -1 before each picker opens and then
	 * set to the last row whose name equals the field's current text.
	 */
	private int index = -1;
	/**
	 * 1 means city, 2 house type, 3 payment style. onClick sets it, and the shared picker's item
	 * listener reads it.
	 */
	private int isChoose = 0;
	/**
	 * Shared by the city, house-type and rent-type pickers. Each picker rebuilds
	 * these lists before it shows, and the item callbacks read them by position.
	 */
	private List<String> isDeformity = new ArrayList<String>();
	/**
	 * Parallel lists rebuilt by showSearchHouse. searchNames.get(i) is shown in the dropdown, and
	 * searchKeys.get(i) becomes the area text in getValue.
	 */
	private List<String> searchNames = new ArrayList<String>();
	private List<String> searchKeys = new ArrayList<String>();
	/**
	 * Codes for the rows of isDeformity. deformityAreaValue is filled only by the city picker and
	 * supplies AreaValue.
	 */
	private List<String> deformityNum = new ArrayList<String>();
	private List<String> deformityAreaValue = new ArrayList<String>();
	/**
	 * Loads and refreshes the image code into ivImgVcode and sends the SMS code request. It is
	 * used from initView and onClick.
	 */
	private CodeImageHandler codeImageHandler=new CodeImageHandler();
	
	/**
	 * Reads every field before the switch, so each case works from one snapshot of the form.
	 */
	@Override
	public void onClick(View v) {

		final String et_sell_housetypestr = et_sell_housetype.getText().toString().trim();
		final String et_sell_citystr = et_sell_city_name.getText().toString().trim();
		final String et_sell_areastr = et_sell_area_name.getText().toString().trim();
		final String et_sell_villagenamestr = et_sell_villagename.getText().toString().trim();
		final String tv_sell_rent = tv_rent_type.getText().toString().trim();
		
		// For example, a picked name of 20 characters shows as its first 12 characters plus "...".
		// If the field still holds exactly that text, the stored full name is used instead.
		String et_sell_villagenamestr1 = !TextUtils.isEmpty(et_sell_villagenamestr) && et_sell_villagenamestr.equals(et_villagename_PartStr) ? et_villagename_AllStr : et_sell_villagenamestr;
		
		final String et_sell_expectedpricestr = et_sell_expectedprice.getText().toString().trim();
		final String et_sell_yournamestr = et_sell_yourname.getText().toString().trim();
		final String et_sell_phonenumberstr = et_sell_phonenumber.getText().toString().trim();
		final String et_sell_codestr = et_sell_code.getText().toString().trim();
		
		switch (v.getId()) {
			// 提交
			case R.id.btn_submit_maitian:
				// A fast second tap returns before the analytics events and the request.
				if (RepeatClickUtils.isFastDoubleClick()) {//连续点击
					return;
				}
				toYMCustomEvent(context, "BJRentHouseCount");
				toYMCustomEvent(context, "RentDelegateHouseCount");
	
				// Checks run in a fixed order and stop at the first failure with its own toast:
				// city, village, area, house type, payment style, price, name, phone, image code,
				// SMS code, SMS code length, then network.
				if (StringUtils.isEmpty(et_sell_citystr)) {
					showToast(getString(R.string.tv_city_is_null));
					return;
				}
	
				if (StringUtils.isEmpty(et_sell_villagenamestr1)) {
					showToast(getString(R.string.tv_village_name_is_null));
					return;
				}
	
				if (StringUtils.isEmpty(et_sell_areastr)) {
					showToast(getString(R.string.tv_area_is_null));
					return;
				}
	
				if (StringUtils.isEmpty(et_sell_housetypestr)) {
					showToast(getString(R.string.tv_housetype_is_null));
					return;
				}
				if (StringUtils.isEmpty(tv_sell_rent)) {
					showToast(getString(R.string.tv_rent_type_is_null));
					return;
				}
	
				if (StringUtils.isEmpty(et_sell_expectedpricestr)) {
					showToast(getString(R.string.tv_expprice_rent_is_null));
					return;
				}
	
				if (StringUtils.isEmpty(et_sell_yournamestr)) {
					showToast(getString(R.string.tv_name_is_null));
					return;
				}
	
				if (StringUtils.isEmpty(et_sell_phonenumberstr)) {
					showToast(getString(R.string.tv_phone_is_null));
					return;
				}
				if(TextUtils.isEmpty(etImgVcode.getText().toString())){
					showToast(getString(R.string.tv_image_code_is_null));
					return;
				}

				if (StringUtils.isEmpty(et_sell_codestr)) {
					showToast(getString(R.string.tv_vcode_is_null));
					return;
				}
	
				// A 3-character SMS code stops here; 4 or more characters pass.
				if (et_sell_codestr.length() < 4) {
					showToast(getString(R.string.tv_isnot_vcode));
					return;
				}
				if (!MyNetUtils.isConnected(context, 0)) {
					showToast(R.string.load_server_failure);
					return;
				}
				// Optional notes; an empty value is sent as an empty string.
				final String et_house_other_infostr = et_house_other_info.getText().toString().trim();
				// The area field holds either "不限" or text split at its first comma. "不限" is sent
				// as both region and cycle. "East,North" is sent as "East" and "North".
				if (Constants.FZ_CODE.equals(AreaKey) || Constants.XM_CODE.equals(AreaKey)) {
					if ("不限".equals(et_sell_areastr)) {
						// The two request types take arguments in different orders.
						// FX_AddRentEntrustRequest starts with the city key and value, while
						// FX_AddSellHouseRequest starts with uid and puts the city near the end.
						FxAddRentHouse(new FX_AddRentEntrustRequest(AreaKey, AreaValue, et_sell_villagenamestr1, "不限", "不限", et_sell_expectedpricestr, tv_sell_rent, et_sell_housetypestr,
								mp.getString("uid", ""), et_sell_yournamestr, et_sell_phonenumberstr, TextUtils.isEmpty(et_house_other_infostr) ? "" : et_house_other_infostr, et_sell_codestr));
					} else {
						FxAddRentHouse(new FX_AddRentEntrustRequest(AreaKey, AreaValue, et_sell_villagenamestr1, et_sell_areastr.substring(0, et_sell_areastr.indexOf(",")), et_sell_areastr.substring(et_sell_areastr.indexOf(",") + 1, et_sell_areastr.length()), et_sell_expectedpricestr, tv_sell_rent, et_sell_housetypestr,
								mp.getString("uid", ""), et_sell_yournamestr, et_sell_phonenumberstr, TextUtils.isEmpty(et_house_other_infostr) ? "" : et_house_other_infostr, et_sell_codestr));
					}
				} else {
					//区域是否为不限
					if ("不限".equals(et_sell_areastr)) {
						AddRentHouse(new FX_AddSellHouseRequest(mp.getString("uid", ""), et_sell_yournamestr, et_sell_villagenamestr1, et_sell_phonenumberstr, TextUtils.isEmpty(et_house_other_infostr) ? "" : et_house_other_infostr, et_sell_housetypestr, tv_sell_rent, et_sell_expectedpricestr, AreaKey, AreaValue, "不限", "不限", et_sell_codestr));
					} else {
						AddRentHouse(new FX_AddSellHouseRequest(mp.getString("uid", ""), et_sell_yournamestr, et_sell_villagenamestr1, et_sell_phonenumberstr, TextUtils.isEmpty(et_house_other_infostr) ? "" : et_house_other_infostr, et_sell_housetypestr, tv_sell_rent, et_sell_expectedpricestr, AreaKey, AreaValue, et_sell_areastr.substring(0, et_sell_areastr.indexOf(",")), et_sell_areastr.substring(et_sell_areastr.indexOf(",") + 1, et_sell_areastr.length()), et_sell_codestr));
					}
				}
	
				break;
			//提交验证码--------------------
			case R.id.btn_sendvcode:
				// The phone must pass isMobileNum. On failure the case breaks out with a toast and
				// leaves the button as it was.
				if (!PatternStringUtirl.isMobileNum(et_sell_phonenumberstr)) {
					showToast(getString(R.string.tv_phone_isnot_right));
					break;
				}
	
				if (!MyNetUtils.isConnected(context, 0)){
					showToast(R.string.load_server_failure);
					return;
				}
				
				// The button is greyed and disabled before the request, so it cannot be tapped
				// again while the request is pending. The timer handed over below drives its later
				// state.
				if(btn_sendvcode!=null){
					btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
					btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
					btn_sendvcode.setEnabled(false);
				}
	
				if (codeImageHandler!=null){
					// Passes the phone field, the image-code field, the timer and the button, with
					// the same "6" given to startWork in initView.
					codeImageHandler.postAuthCodeImage(et_sell_phonenumber,etImgVcode,time,btn_sendvcode,"6");
				}

				break;
			// The layout rows only warn when no city is set. Taps on the EditTexts themselves go
			// to their own cases, which open the keyboard.
			case R.id.layout_sell_yourname:
				if (TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.et_sell_yourname:
				if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					KeyboardUtil.showKeyboard(et_sell_yourname);
				} else {
					// Focus is dropped again so the next tap on this field is still routed to
					// onClick.
					et_sell_yourname.setFocusable(false);
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.layout_sell_phonenumber:
				if (TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.et_sell_phonenumber:
				if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					KeyboardUtil.showKeyboard(et_sell_phonenumber);
				} else {
					et_sell_phonenumber.setFocusable(false);
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.layout_sell_code:
				if (TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.et_sell_code:
				if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					KeyboardUtil.showKeyboard(et_sell_code);
				} else {
					et_sell_code.setFocusable(false);
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.layout_sell_expectedprice:
				if (TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.et_sell_expectedprice:
				if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					KeyboardUtil.showKeyboard(et_sell_expectedprice);
				} else {
					et_sell_expectedprice.setFocusable(false);
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.re_house_other_info:
				if (TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.et_house_other_info:
				if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					KeyboardUtil.showKeyboard(et_house_other_info);
				} else {
					et_house_other_info.setFocusable(false);
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.layout_sell_villagename:
				if (TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.et_sell_villagename:
				if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					KeyboardUtil.showKeyboard(et_sell_villagename);
				} else {
					et_sell_villagename.setFocusable(false);
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			// House type and payment style reset index to -1 and defer their picker by 200 ms.
			// isChoose is assigned after posting, which still comes before the delayed message
			// runs.
			case R.id.layout_sell_housetype:
				KeyboardUtil.hideSoftInput(context);
				if (!StringUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					index = -1;
					handler.sendEmptyMessageDelayed(3, 200);
					isChoose = 2;
				} else {
					showToast(getResources().getString(R.string.tit_first_city));
				}
			
				break;
			case R.id.layout_rent_type:
				KeyboardUtil.hideSoftInput(context);
				if (!StringUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					index = -1;
					handler.sendEmptyMessageDelayed(4, 200);
					isChoose = 3;
				} else {
					showToast(getResources().getString(R.string.tit_first_city));
				}
			
				break;
			// Area uses its own three-column popup and changes neither isChoose nor index.
			case R.id.layout_sell_area:
				KeyboardUtil.hideSoftInput(context);
				if (!StringUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
					handler.sendEmptyMessageDelayed(2, 200);
				} else {
					showToast(getResources().getString(R.string.tit_first_city));
				}
				break;
			case R.id.layout_sell_city:
				KeyboardUtil.hideSoftInput(context);
				index = -1;
				// removeAll with the list itself empties it. The three lists are then refilled
				// together from SelectCityDao.
				isDeformity.removeAll(isDeformity);
				deformityNum.removeAll(deformityNum);
				deformityAreaValue.removeAll(deformityAreaValue);
				// getListCitys is called again for the size test and for every getter. The DAO
				// must return the same order each time for the three lists to stay aligned.
				for (int i = 0; i < new SelectCityDao(context).getListCitys().size(); i++) {
					isDeformity.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceCityName());
					deformityNum.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceAreaKey());
					deformityAreaValue.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceAreaValue());
				}
				// index ends as the last row whose name equals the current city, or stays -1 when
				// none does.
				for (int i = 0; i < isDeformity.size(); i++) {
					if (isDeformity.get(i).equals(et_sell_city_name.getText().toString())) {
						index = i;
					}
				}
				mSpinerPopWindow.refreshData(isDeformity, index);
				handler.sendEmptyMessageDelayed(1, 200);
				isChoose = 1;
				break;
			case R.id.tv_change_group:
				if (codeImageHandler != null) {
					codeImageHandler.getAuthCodeImage();
				}
				break;
			default:
				break;
		}
	
	}
	
	/**
	 * Copies the tapped row's text into tv after a bounds test on pos.
	 */
	private void setIsisDeformity(int pos, TextView tv) {
		if (pos >= 0 && pos <= isDeformity.size()) {
			tv.setText(isDeformity.get(pos));
		}
	}
	
	/**
	 * Same rule as the per-field cases in onClick: open the keyboard on et once a city is set,
	 * otherwise drop its focus and ask for a city first.
	 */
	private void setEditTextFocusableAndToast(EditText et) {
		if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
			KeyboardUtil.showKeyboard(et);
		} else {
			et.setFocusable(false);
			showToast(getResources().getString(R.string.tit_first_city));
		}
	}
	
	//付款方式
	private void sheRentType(View v) {
		// Rebuilds the shared lists with payment styles for the current city and shows the picker
		// under v. Special cities read getRentStyleList from a new SelectSecondFXDao; other cities
		// read SelectRentDao. The codes go into deformityNum, but the picker listener copies only
		// the name into tv_rent_type. A null or empty list shows a toast and no popup.
		if (Constants.FZ_CODE.equals(AreaKey) || Constants.XM_CODE.equals(AreaKey)) {
			fxRentDao = new SelectSecondFXDao(context, AreaKey);
			mFxHouseTypeList = fxRentDao.getRentStyleList();
			isDeformity.clear();
			deformityNum.clear();
			if (mFxHouseTypeList != null && mFxHouseTypeList.size() > 0) {
				for (int i = 0; i < mFxHouseTypeList.size(); i++) {
					isDeformity.add(mFxHouseTypeList.get(i).getName());
					deformityNum.add(mFxHouseTypeList.get(i).getExpression());
					// Preselects the row whose name matches the field's current text; otherwise
					// index keeps the -1 set in onClick.
					if (mFxHouseTypeList.get(i).getName().equals(tv_rent_type.getText().toString()))
						index = i;
				}
				mSpinerPopWindow.refreshData(isDeformity, index);
				mSpinerPopWindow.show(v);
			} else {
				showToast(getString(R.string.tv_not_get_housetype));
			}
		} else {
			bjRentDao = new SelectRentDao(context);
			List<ListRentTypeBean> bjRentTypeList = bjRentDao.getListRentTypeBean();
			isDeformity.clear();
			deformityNum.clear();
			if (bjRentTypeList != null && bjRentTypeList.size() > 0) {
				for (int i = 0; i < bjRentTypeList.size(); i++) {
					isDeformity.add(bjRentTypeList.get(i).getName());
					deformityNum.add(bjRentTypeList.get(i).getNoWithEqual());
					if (bjRentTypeList.get(i).getName().equals(tv_rent_type.getText().toString()))
						index = i;
				}
				mSpinerPopWindow.refreshData(isDeformity, index);
				mSpinerPopWindow.show(v);
			} else {
				showToast(getString(R.string.tv_not_get_housetype));
			}
		}
	}
	//房型
	private void showHouseType(View v) {
		// Same pattern as sheRentType, but with house types. Special cities read
		// getRentHouseTypeList. Other cities read display names and their codes from
		// SelectSecondDao.
		if (Constants.FZ_CODE.equals(AreaKey) || Constants.XM_CODE.equals(AreaKey)) {
			fxRentDao = new SelectSecondFXDao(context, AreaKey);
			mFxHouseTypeList = fxRentDao.getRentHouseTypeList();
			isDeformity.clear();
			deformityNum.clear();
			if (mFxHouseTypeList != null && mFxHouseTypeList.size() > 0) {
				for (int i = 0; i < mFxHouseTypeList.size(); i++) {
					isDeformity.add(mFxHouseTypeList.get(i).getName());
					deformityNum.add(mFxHouseTypeList.get(i).getExpression());
					if (mFxHouseTypeList.get(i).getName().equals(et_sell_housetype.getText().toString()))
						index = i;
				}
				mSpinerPopWindow.refreshData(isDeformity, index);
				mSpinerPopWindow.show(v);
			} else {
				showToast(getString(R.string.tv_not_get_housetype));
			}
		} else {
			// Uses the dao created in initView, unlike the per-call DAO in the branch above.
			mHouseTypeList = dao.getListHouseTypeBean();
			isDeformity.clear();
			deformityNum.clear();
			if (mHouseTypeList != null && mHouseTypeList.size() > 0) {
				for (int i = 0; i < mHouseTypeList.size(); i++) {
					isDeformity.add(mHouseTypeList.get(i).getDisplayName());
					deformityNum.add(mHouseTypeList.get(i).getDisplayNOWithEqual());
					if (mHouseTypeList.get(i).getDisplayName().equals(et_sell_housetype.getText().toString()))
						index = i;
				}
				mSpinerPopWindow.refreshData(isDeformity, index);
				mSpinerPopWindow.show(v);
			} else {
				showToast(getString(R.string.tv_not_get_housetype));
			}
		}
	}
	
	/**
	 * Description 显示搜索的房屋
	 *
	 * @param tv
	 */
	private void showSearchHouse(View tv) {
		// Rebuilds the search lists from the last search result. getValue later reads them by the
		// row the user tapped. An empty village field closes the popup, so a response that arrives
		// after the text was cleared does not reopen it.
		searchNames.clear();
		searchKeys.clear();
		if (TextUtils.isEmpty(et_sell_villagename.getText().toString().trim())) {
			mSearchHouse_SpinerPopWindow.dismiss();
			return;
		}
		if (Constants.FZ_CODE.equals(AreaKey) || Constants.XM_CODE.equals(AreaKey)) {
			if (fxSearchHouseList != null && fxSearchHouseList.size() > 0) {
				for (int i = 0; i < fxSearchHouseList.size(); i++) {

					// Only the text before the first space is listed; "Foo Bar" shows as "Foo".
					// For these cities searchKeys keeps KEYURL, which getValue turns into an
					// area. Other cities keep KEYAREA, which is shown as the area directly.
					String[] names = fxSearchHouseList.get(i).getDISNAME().split(" ");//取空格前的第一段
					if (null != names && names.length > 0) {
						searchNames.add(names[0]);
						searchKeys.add(fxSearchHouseList.get(i).getKEYURL());
					}
				}
				// Passes -1 as the selected row, so no hit is preselected.
				mSearchHouse_SpinerPopWindow.refreshData(searchNames, -1);
				mSearchHouse_SpinerPopWindow.show(tv);
			} else {
				mSearchHouse_SpinerPopWindow.dismiss();
			}
		} else {
			// Every hit is listed with its full DISNAME. The five-entry cap applies only to the
			// special-city path in getHouseSearch.
			if (searchHouseList != null && searchHouseList.size() > 0) {
				for (int i = 0; i < searchHouseList.size(); i++) {
					searchNames.add(searchHouseList.get(i).getDISNAME());
					searchKeys.add(searchHouseList.get(i).getKEYAREA());
				}
				mSearchHouse_SpinerPopWindow.refreshData(searchNames, -1);
				mSearchHouse_SpinerPopWindow.show(tv);
			} else {
				mSearchHouse_SpinerPopWindow.dismiss();
			}
		}
	}
	
	/**
	 * Description 搜索楼盘网络请求
	 *
	 * @param text
	 * @param AreaKey
	 * @param AreaValue
	 */
	private void getHouseSearch(final String text, final String AreaKey, final String AreaValue) {
		// Queries buildings matching text. The AreaKey parameter shadows the field, so the parser
		// is chosen by the city in force when the request was sent. On success the matching list
		// is refilled and the dropdown redrawn. A server-side failure shows its message, and a
		// parse error closes the dropdown.
		APIClient.getEntrustHouseSearchResult(text, AreaKey, AreaValue, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					Gson gson = new Gson();
					if (Constants.FZ_CODE.equals(AreaKey) || Constants.XM_CODE.equals(AreaKey)) {
						FXEntrustSearchHouseResponse mFXResponse = gson.fromJson(s, FXEntrustSearchHouseResponse.class);
						if (mFXResponse.isSuccess()) {
							fxSearchHouseList.clear();
							// More than five hits are cut to the first five: eight hits keep
							// indices 0 to 4.
							if (mFXResponse.getData().getSearchList().size() > 5) {
								fxSearchHouseList.addAll(mFXResponse.getData().getSearchList().subList(0, 5));
							} else {
								fxSearchHouseList.addAll(mFXResponse.getData().getSearchList());
							}
							// Each keystroke sends its own request, so whichever response arrives
							// last decides what the dropdown shows.
							showSearchHouse(layout_sell_villagename);
						} else {
							showToast(mFXResponse.getMessage());
						}
					} else {
						FX_BJ_EntrustSearchHouseResponse mBJResponse = gson.fromJson(s, FX_BJ_EntrustSearchHouseResponse.class);
						if (mBJResponse.isSuccess()) {
							searchHouseList.clear();
							searchHouseList.addAll(mBJResponse.getData());
							showSearchHouse(layout_sell_villagename);
						} else {
							showToast(mBJResponse.getMessage());
						}
					}
				} catch (Exception e) {
					mSearchHouse_SpinerPopWindow.dismiss();
					e.printStackTrace();
				}
			}
	
			// A network failure leaves the dropdown and both hit lists as they were.
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
	
			}
		});
	}
	
	/**
	 * Sets the title and wires the back icon to onBack, skipping either view if it is absent. The
	 * long-click listener returns false, leaving the event unconsumed.
	 */
	@Override
	public void initNavigationBar(String titleStr) {

		TextView tvTitle = (TextView) findViewById(R.id.nav_title);
		if (tvTitle != null && titleStr != null)
			tvTitle.setText(titleStr);
		ImageView btnBack = (ImageView) findViewById(R.id.nav_back);
		if (btnBack != null) {
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBack();
				}
			});
			btnBack.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
		}
	}
	
	//最后提交--------------------//
	private void FxAddRentHouse(final FX_AddRentEntrustRequest mEntrustRequest) {
		// Submits the special-city request. Success needs both isSuccess and getData().getResult()
		// == 1. Then the countdown is cancelled, this screen and FX_MyEntrustHouseActivity are
		// passed by name to App.destoryActivity, and, when the launching intent carried a
		// non-empty entrustfrom extra, the entrust list opens at pageIndex 2. Other results show
		// the server message; a parse error is only logged.
		APIClient.AddRentHouse_FX(mEntrustRequest, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
		
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					Gson gson = new Gson();
					FX_SellEntrustResponse mResponse = gson.fromJson(s, FX_SellEntrustResponse.class);
					if (mResponse.isSuccess()) {
						if (mResponse.getData().getResult() == 1) {// 恭喜委托成功
							// Cancelling first stops onTick from writing to the send-code button
							// after the screen finishes.
							time.cancel();
							App.getInstance();
							App.destoryActivity("FX_B_BJ_RentHouseEntrustActivity");
							App.getInstance();
							App.destoryActivity("FX_MyEntrustHouseActivity");
							tv_submit_maitian.setText(R.string.tv_service_success);
							showToast(R.string.tv_service_success);
							//添加成功之后，进到我的委托
							if (!TextUtils.isEmpty(getIntent().getStringExtra("entrustfrom"))) {
								Intent intent = new Intent(FX_B_BJ_RentHouseEntrustActivity.this, FX_MyEntrustHouseActivity.class);
								intent.putExtra("pageIndex", 2);
								startActivity(intent);
							}
							FX_B_BJ_RentHouseEntrustActivity.this.finish();
						} else {
							showToast(mResponse.getData().getMsg());
						}
					} else {
						showToast(mResponse.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// Any transport failure shows the same generic server-failure toast and keeps the
				// form filled for another try.
				showToast(R.string.load_server_failure);
			}
		});
	}

	/**
	 * 提交非福州、厦门城市的出租委托
	 * @param mEntrustRequest
	 */
	private void AddRentHouse(final FX_AddSellHouseRequest mEntrustRequest) {
		// Same success path as FxAddRentHouse, but the response is FXB_SellEntrustResponse and
		// success is getData().getCode() == 1.
		APIClient.AddRentHouse_FX_BJ(mEntrustRequest, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
		
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					Gson gson = new Gson();
					FXB_SellEntrustResponse mResponse = gson.fromJson(s, FXB_SellEntrustResponse.class);
					if (mResponse.isSuccess()) {
						if (mResponse.getData().getCode() == 1) {// 恭喜委托成功
							time.cancel();
							App.getInstance();
							App.destoryActivity("FX_B_BJ_RentHouseEntrustActivity");
							App.getInstance();
							App.destoryActivity("FX_MyEntrustHouseActivity");
							tv_submit_maitian.setText(R.string.tv_service_success);
							showToast(R.string.tv_service_success);
							//添加成功之后，进到我的委托
							if (!TextUtils.isEmpty(getIntent().getStringExtra("entrustfrom"))) {
								Intent intent = new Intent(FX_B_BJ_RentHouseEntrustActivity.this, FX_MyEntrustHouseActivity.class);
								intent.putExtra("pageIndex", 2);
								startActivity(intent);
							}
							FX_B_BJ_RentHouseEntrustActivity.this.finish();
						}
						// 委托失败，显示失败原因
						else {
							showToast(mResponse.getData().getMsg());
						}
					} else {
						showToast(mResponse.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				showToast(R.string.load_server_failure);
			}
		});
	}
	
	/**
	 * Builds the area popup for a special city from a new SelectSecondFXDao. By default the first
	 * region is selected with no cycle. If the area field has text, it is split at commas: the
	 * region whose name equals the first part is selected, then the cycle whose name equals the
	 * second part. For "East,North" both are preselected. getRegionListBean is called again at
	 * each use.
	 */
	private void setFxPopwindView(View v) {
		fxRentDao = new SelectSecondFXDao(context, AreaKey);
		List<ListRegionBean> regionList = fxRentDao.getRegionListBean();
		// The region list must not be empty, because element 0 is read here before any check.
		centerName = regionList.get(0).getRegionName();
		rightName = "";
		// 左边列表默认选中文字（ 区域 ):
		addressLeft = getString(R.string.quyu);
		// 中间列表默认选中文字:从第一个开始
		addressCenter = fxRentDao.getRegionListBean().get(0).getRegionNOWithEqual();
		addressRight = "";
		if (!TextUtils.isEmpty(et_sell_area_name.getText().toString())) {
	
			String[] addressArray = et_sell_area_name.getText().toString().split(",");
			if (addressArray != null && addressArray.length > 0) {
				for (int i = 0; i < fxRentDao.getRegionListBean().size(); i++) {
					if (fxRentDao.getRegionListBean().get(i).getRegionName().equals(addressArray[0])) {
						addressLeft = getString(R.string.quyu);
						addressCenter = fxRentDao.getRegionListBean().get(i).getRegionNOWithEqual();
						centerName = fxRentDao.getRegionListBean().get(i).getRegionName();
						if (addressArray != null && addressArray.length > 1) {
							for (int j = 0; j < fxRentDao.getRegionListBean().get(i).getCycle().size(); j++) {
								if (fxRentDao.getRegionListBean().get(i).getCycle().get(j).getCycleName().equals(addressArray[1])) {
									addressRight = fxRentDao.getRegionListBean().get(i).getCycle().get(j).getCycleNOWithEqual();
									rightName = fxRentDao.getRegionListBean().get(i).getCycle().get(j).getCycleName();
								}
							}
						}
						break;
					}
				}
			}
		} else {
			addressLeft = getString(R.string.quyu);
			addressCenter = fxRentDao.getRegionListBean().get(0).getRegionNOWithEqual();
			addressRight = "";
		}
	
		// Left labels come from the select_address_fx array. A left-row click resets the selection
		// to the 区域 string, whichever row was tapped.
		address = context.getResources().getStringArray(R.array.select_address_fx);
		// 初始化 左边列表数据适配器
		mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
		// 初始化 中间列表数据适配器
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		// 初始化 填装右边列表数据适配器
		mRightAdapter = new SelectCycleAdapter(context);
		// 实例化三个列表控件
		mLeftLv = (ListView) v.findViewById(R.id.address_left_lv);
		mCenterLv = (ListView) v.findViewById(R.id.address_center_lv);
		mRightLv = (ListView) v.findViewById(R.id.address_right_lv);
		// 给三个列表控件设置对应的布局样式
	
		mLeftLv.setAdapter(mLeftAdapter);
	
	
		mCenterLv.setAdapter(mCenterAdapter);
	
		mRightLv.setAdapter(mRightAdapter);
	
		// The right column starts with the cycles of the preselected region, found by matching its
		// code.
		mCenterAdapter.setList(fxRentDao.getRegionListBean());
	
		for (int i = 0; i < fxRentDao.getRegionListBean().size(); i++) {
			if (fxRentDao.getRegionListBean().get(i).getRegionNOWithEqual().equals(addressCenter)) {
				mRightAdapter.setList(fxRentDao.getRegionListBean().get(i).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);
	
	 /*
	  * 设置 左边列表的点击事件：中间和右边列表为空时填装数据，左边选中值设为 “区域”
	  */
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 设置 mCenterLv 和 mRightLv 的适配器,设置 mCenterLv 和 mRightLv 的数据
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				// Reattaches both adapters, refills them from the first region when the center
				// list is empty, then marks the 区域 label as selected.
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(fxRentDao.getRegionListBean());
					mRightAdapter.setList(fxRentDao.getRegionListBean().get(0).getCycle());
				}
				addressLeft = context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);
			}
		});
	
	 /*
	  * 设置 中间列表mCenterLv 的点击事件：记录选中的区域并刷新右边列表，选中 “不限” 时直接完成选择
	  */
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			    // Selecting a region refreshes the right column with its cycles. The "不限" region
			    // finishes the choice at once, writing only "不限" into the area field.
			    ListRegionBean bean = (ListRegionBean) arg0.getAdapter().getItem(arg2);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(bean.getCycle());
				addressCenter = bean.getRegionNOWithEqual();
				centerName = bean.getRegionName();
				mCenterAdapter.setSelect(addressCenter);
				// 选中 “不限” 后弹出窗口消失
				if ("不限".equals(centerName)) {
					et_sell_area_name.setText(centerName);
					tv_sell_area_select.setVisibility(View.GONE);
					isNotnull(0);
					popupWindow.dismiss();
				}
			}
		});
	
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	
				// Finishes the choice: region "East" with cycle "North" writes "East,North", which
				// submission splits back into its two parts.
				ListRegionBean.Cycle cycleBean = (ListRegionBean.Cycle) arg0.getAdapter().getItem(arg2);
				addressRight = cycleBean.getCycleNOWithEqual();
				rightName = cycleBean.getCycleName();
				mRightAdapter.setSelect(addressRight);
				if (addressLeft == null) {
					addressLeft = context.getResources().getString(R.string.quyu);
				}
				if (addressCenter == null) {
					addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					centerName = mRefionList.get(0).getRegionName();
				}
				if (!addressCenter.split("=")[0].equals("R") && StringUtils.isEmpty(addressCenter)) {
					addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					centerName = mRefionList.get(0).getRegionName();
				}
				et_sell_area_name.setText(centerName + "," + rightName);
				tv_sell_area_select.setVisibility(View.GONE);
				isNotnull(0);
				popupWindow.dismiss();
	
			}
		});
	}

	/**
	 * Inflates a new three-column layout on each open, fills it for the current city and shows it
	 * under v.
	 */
	private void showPopupWindow(View v) {
		View mPopView = LayoutInflater.from(this).inflate(R.layout.layout_address, null);
		if (Constants.FZ_CODE.equals(AreaKey) || Constants.XM_CODE.equals(AreaKey)) {
			setFxPopwindView(mPopView);
		} else {
			setPopwindView(mPopView);
		}
		showPopwindowOptions(v, mPopView);
	}

	/*
 * 设置 popupwindow 的布局显示 这是三个列表的适配器对象封装的步骤
 */
	public void setPopwindView(View v) {
		// mRefionList must hold at least one region, because element 0 seeds the defaults.
		centerName = mRefionList.get(0).getRegionName();
		rightName = "";
		// 左边列表默认选中文字（ 区域 ):
		addressLeft = getString(R.string.quyu);
		// 中间列表默认选中文字:从第一个开始
		addressCenter = mRefionList.get(0).getRegionNOWithEqual();
		addressRight = "";
		if (!TextUtils.isEmpty(et_sell_area_name.getText().toString())) {
	
			String[] addressArray = et_sell_area_name.getText().toString().split(",");
			if (addressArray != null && addressArray.length > 0) {
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals(addressArray[0])) {
						addressLeft = getString(R.string.quyu);
						addressCenter = mRefionList.get(i).getRegionNOWithEqual();
						centerName = mRefionList.get(i).getRegionName();
						if (addressArray != null && addressArray.length > 1) {
							for (int j = 0; j < mRefionList.get(i).getCycle().size(); j++) {
								if (mRefionList.get(i).getCycle().get(j).getCycleName().equals(addressArray[1])) {
									addressRight = mRefionList.get(i).getCycle().get(j).getCycleNOWithEqual();
									rightName = mRefionList.get(i).getCycle().get(j).getCycleName();
								}
							}
						}
						break;
					}
				}
			}
		} else {
			addressLeft = getString(R.string.quyu);
			addressCenter = mRefionList.get(0).getRegionNOWithEqual();
			addressRight = "";
		}
	
		address = context.getResources().getStringArray(R.array.select_address_bj);
		// 初始化 左边列表数据适配器
		mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
		// 初始化 中间列表数据适配器
		mCenterAdapter = new SelectAddressCenterAdapter(context);
		// 初始化 填装右边列表数据适配器
		mRightAdapter = new SelectCycleAdapter(context);
		// 实例化三个列表控件
		mLeftLv = (ListView) v.findViewById(R.id.address_left_lv);
		mCenterLv = (ListView) v.findViewById(R.id.address_center_lv);
		mRightLv = (ListView) v.findViewById(R.id.address_right_lv);
		// 给三个列表控件设置对应的布局样式
	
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
	
	 /*
	  * 设置 左边列表的点击事件：中间和右边列表为空时填装数据，左边选中值设为 “区域”
	  */
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 设置 mCenterLv 和 mRightLv 的适配器,设置 mCenterLv 和 mRightLv 的数据
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(mRefionList);
					mRightAdapter.setList(mRefionList.get(0).getCycle());
				}
				addressLeft = context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);
			}
		});
	
	 /*
	  * 设置 中间列表mCenterLv 的点击事件：记录选中的区域并刷新右边列表，选中 “不限” 时直接完成选择
	  */
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			    ListRegionBean bean = (ListRegionBean) arg0.getAdapter().getItem(arg2);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(bean.getCycle());
				addressCenter = bean.getRegionNOWithEqual();
				centerName = bean.getRegionName();
				mCenterAdapter.setSelect(addressCenter);
				// 选中 “不限” 后弹出窗口消失
				if ("不限".equals(centerName)) {
					et_sell_area_name.setText(centerName);
					tv_sell_area_select.setVisibility(View.GONE);
					isNotnull(0);
					popupWindow.dismiss();
	
				}
			}
		});
	
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	
				ListRegionBean.Cycle cycleBean = (ListRegionBean.Cycle) arg0.getAdapter().getItem(arg2);
				addressRight = cycleBean.getCycleNOWithEqual();
				rightName = cycleBean.getCycleName();
				mRightAdapter.setSelect(addressRight);
				if (addressLeft == null) {
					addressLeft = context.getResources().getString(R.string.quyu);
				}
				if (addressCenter == null) {
					addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					centerName = mRefionList.get(0).getRegionName();
				}
				if (!addressCenter.split("=")[0].equals("R") && StringUtils.isEmpty(addressCenter)) {
					addressCenter = mRefionList.get(0).getRegionNOWithEqual();
					centerName = mRefionList.get(0).getRegionName();
				}
				et_sell_area_name.setText(centerName + "," + rightName);
				tv_sell_area_select.setVisibility(View.GONE);
				isNotnull(0);
				popupWindow.dismiss();
	
			}
		});
	
	
	}
	
	// 实现popupWindow点击事件
	@Override
	public void getValue(int pos) {
		// Handles a tap on search row pos. isSelectedSearch is raised before setText so the
		// village watcher skips the search for this change. Names longer than 15 characters show
		// their first 12 plus "...", so 16 characters become 15. The area field then gets text
		// from searchKeys at pos: a KEYURL converted against the city's region list for the two
		// special cities, otherwise the raw KEYAREA.
		try {
			KeyboardUtil.hideSoftInput(context);
			isSelectedSearch = true;
			mSearchHouse_SpinerPopWindow.dismiss();
			et_villagename_AllStr = searchNames.get(pos);
			if (searchNames.get(pos).length() > 15) {
				et_sell_villagename.setText(searchNames.get(pos).subSequence(0, 12) + "...");
				// PartStr changes only for long names, so for a short pick it keeps the value from
				// an earlier long pick.
				et_villagename_PartStr = searchNames.get(pos).subSequence(0, 12) + "...";
			} else {
				et_sell_villagename.setText(searchNames.get(pos));
			}
			if (Constants.FZ_CODE.equals(AreaKey)) {
				et_sell_area_name.setText(fxEntrustHandler.getFxAreaString(searchKeys.get(pos), mFzRefionList));
			} else if (Constants.XM_CODE.equals(AreaKey)) {
				et_sell_area_name.setText(fxEntrustHandler.getFxAreaString(searchKeys.get(pos), mXmRefionList));
			} else {
				et_sell_area_name.setText(searchKeys.get(pos));
			}
			tv_sell_area_select.setVisibility(View.GONE);
			isNotnull(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a popup below v that is as wide and as tall as v is wide. From API 24 it reads v's
	 * window position and places the popup at v's bottom edge with showAtLocation; earlier
	 * versions use showAsDropDown. The touch interceptor returns false, so touches reach the
	 * popup's own lists.
	 */
	public void showPopwindowOptions(View v, View view) {
		// The last constructor argument makes the popup focusable.
		popupWindow = new PopupWindow(view, v.getWidth(), v.getWidth(), true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_more));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				int[] location = new int[2];
				v.getLocationInWindow(location);
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			popupWindow.showAsDropDown(v);
		}
	}
	
	/**
	 * Drives the send-code button: each tick greys it, disables it and shows the seconds left; the
	 * finish re-enables it with the get-again text.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
	
		@Override
		public void onFinish() {
			btn_sendvcode.setText(R.string.get_again);
			btn_sendvcode.setEnabled(true);
			btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
			btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
		}
	
		@Override
		public void onTick(long millisUntilFinished) {
			btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
			btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
			btn_sendvcode.setEnabled(false);
			// Adding 800 before the integer division rounds up: 89,200 ms left shows "90s", and
			// 1,250 ms shows "2s".
			btn_sendvcode.setText(((millisUntilFinished + 800) / 1000) + "s");
		}
	}
	
	/**
	 * One watcher per field, told apart by flag. onTextChanged reruns isNotnull for every field,
	 * and afterTextChanged adds the work specific to a field.
	 */
	public class TextChange implements TextWatcher {
		private CharSequence temp;
		int flag = 0;
	
		public TextChange(int flag) {
			super();
			this.flag = flag;
		}
	
		@Override
		public void afterTextChanged(Editable arg0) {
			String villageName = et_sell_villagename.getText().toString().trim();
			if (flag == 1) {
	
				// The flag raised by getValue absorbs the one change its setText causes and is
				// then cleared. A typed change searches with the trimmed text, and clearing the
				// field closes the dropdown.
				if (isSelectedSearch) {
					isSelectedSearch = false;
				} else {
					if (!TextUtils.isEmpty(villageName)) {
						getHouseSearch(villageName, AreaKey, AreaValue);
					} else {
						mSearchHouse_SpinerPopWindow.dismiss();
					}
				}
			}
	
			if (flag == 6) {
				// Shows the current character count of the other-info text.
				point_info_nume.setText("" + arg0.length());
			}
	
			if (flag == 2) {
				String expectedPrice = et_sell_expectedprice.getText().toString().trim();
				// A price of exactly "0" is cleared, so a first typed "0" disappears while "10"
				// stays. The setText here fires this watcher again with empty text, which passes
				// through.
				if (expectedPrice.length() == 1 && expectedPrice.equals("0")) {
					et_sell_expectedprice.setText("");
				}
			}
	
		}
	
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Saves the latest text, then reruns isNotnull with this watcher's flag.
			temp = s;
			isNotnull(flag);
		}
	
	}
	
}

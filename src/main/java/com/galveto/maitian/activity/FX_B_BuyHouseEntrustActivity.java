/*
 * Drives a form that builds a house-buying request (city, area, house type, budget, description,
 * name, phone, image code and SMS code) and posts it to the server. initView wires every input to
 * onClick and to a TextChange watcher, and each edit calls isNotnull to restyle the submit and
 * send-code buttons. City and house-type choices share one spinner popup and three parallel lists,
 * with isChoose telling the spinner callback which field to fill. Area choices use a three-column
 * popup built for the current AreaKey. Picker clicks go through a Handler with a 200 ms delay.
 * Submit runs validation in order, then AddSellHouse posts the request and finishes the screen on
 * success.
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
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.handler.CodeImageHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FXB_SellEntrustResponse;
import com.galveto.maitian.http.net.FX_AddBuyHouseRequest;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 描述:  买房委托
 *
 * FileName: FX_B_BuyHouseEntrustActivity.java
 */
public class FX_B_BuyHouseEntrustActivity extends HFBaseActivity implements View.OnClickListener {
	private TextView tv_buy_housetype_select,tv_buy_area_select,tv_buy_city_select,et_buy_city_name,et_buy_area_name,et_buy_housetype,tvChangeGroup,tv_commit_success;
	private LinearLayout layout_buy_city,layout_buy_area,layout_buy_housetype,layout_buy_code,layout_buy_phonenumber,layout_buy_yourname,layout_buy_budget;
	private RelativeLayout re_house_other_info;//房源描述
	private EditText et_buy_budget,et_house_other_info,et_buy_yourname,et_buy_phonenumber,et_buy_code,etImgVcode;//买房内容
	private Button btn_sendvcode ,btn_submit_maitian;//发送验证码,提交委托
	private TextView point_info_nume;//房源描述  输入字数
	private ImageView ivImgVcode;//图形验证码
	private MyPerference mp; // 存储
	private FX_SpinerPopWindow mSpinerPopWindow; //选择框 
	SelectSecondDao dao; 
	SelectSecondFXDao fzDao; 
	SelectSecondFXDao xmDao;
	/**
	 * Turns the delayed messages from onClick into popups: 1 opens the city spinner, 2 the area
	 * popup and 3 the house-type spinner. Each popup opens 200 ms after the soft keyboard is asked
	 * to hide.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					mSpinerPopWindow.show(layout_buy_city);
					break;
				case 2:
					showPopupWindow(layout_buy_area);
					break;
				case 3:
					// House types exist only for the two city codes checked here; any other
					// AreaKey leaves message 3 without a popup.
					if (AreaKey.equals(Constants.FZ_CODE)) {
						showHouseType_fz(layout_buy_housetype);
					}else if (AreaKey.equals(Constants.XM_CODE)) {
						showHouseType_xm(layout_buy_housetype);
					}
					break;
				default:
					break;
			}
		};
	};
	private PopupWindow popupWindow;
	ListView mLeftLv; // 左侧列表
	ListView mCenterLv; // 中间区域列表
	ListView mRightLv; // 右侧列表
	SelectAddressAdapter mLeftAdapter; // 左侧列表
	SelectAddressCenterAdapter mCenterAdapter; // 中间区域列表
	SelectCycleAdapter mRightAdapter; // 右侧列表
	/**
	 * Selection codes for the three area columns; addressCenter and addressRight hold the region
	 * and cycle values from getRegionNOWithEqual and getCycleNOWithEqual.
	 */
	private String addressLeft = "", addressCenter = "", addressRight = "";
	/**
	 * Display names of the chosen region and cycle; the area field is set to
	 * "centerName,rightName", or to centerName alone when the region is 不限.
	 */
	private String centerName = "不限",rightName = "";
	String[] address; // 左侧显示的内容
	List<ListHouseTypeBean> mHouseTypeList_fz = new ArrayList<ListHouseTypeBean>(); // 福州户型	
	List<ListHouseTypeBean> mHouseTypeList_xm = new ArrayList<ListHouseTypeBean>(); // 厦门户型
	List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>(); // 区域列表
	List<ListRegionBean> mRefionList_fz = new ArrayList<ListRegionBean>(); // 福州区域列表
	List<ListRegionBean> mRefionList_xm = new ArrayList<ListRegionBean>(); // 厦门区域列表
	List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>(); // 地铁线路列表
	
	/**
	 * City code sent in the request; the city spinner replaces it, and a change of value clears
	 * the area, house type and budget.
	 */
	private String AreaKey = Constants.CITY_CODE_CURRENT;
	/**
	 * Parsed with Integer.parseInt, so a non-numeric value from Constants or from the city list
	 * throws.
	 */
	private int AreaValue = Integer.parseInt(Constants.CITY_VALUE_CURRENT);//城市对应的AreaValue
	
	/**
	 * Preselected row handed to the spinner; -1 means the current text matched no row.
	 */
	private int index = -1;
	private TimeCount time; //验证码倒计时时间
	/**
	 * Display names for the open spinner; the city and house-type pickers both refill this list,
	 * so its contents depend on which picker opened last.
	 */
	private List<String> isDeformity = new ArrayList<String>();
	/**
	 * 0 before any picker is used, 1 after the city picker opens and 2 after the house-type picker
	 * opens; the spinner callback uses it to decide which field a row fills.
	 */
	private int isChoose = 0;
	/**
	 * Kept index-aligned with isDeformity: area keys for the city picker, or the
	 * getDisplayNOWithEqual values for the house-type picker.
	 */
	private List<String> deformityNum = new ArrayList<String>();
	/**
	 * Area values for the city picker, index-aligned with isDeformity; only the city branch fills
	 * and reads it.
	 */
	private List<String> deformityAreaValue = new ArrayList<String>();
	/**
	 * Loads the image captcha into ivImgVcode and, on the send-code path, receives the phone
	 * field, captcha field, timer and button.
	 */
	private CodeImageHandler codeImageHandler = new CodeImageHandler();

	@Override
	public void initView() {
		initNavigationBar("买房委托");
		mp = new MyPerference(context); // 用于存储
		// Registers this screen by name so that the success path of AddSellHouse can close it
		// through App.destoryActivity.
		App.getInstance().addDestoryActivity(this, "FX_B_BuyHouseEntrustActivity");
		tv_buy_housetype_select = (TextView) findViewById(R.id.tv_buy_housetype_select);
		tv_buy_area_select = (TextView) findViewById(R.id.tv_buy_area_select);
		tv_buy_city_select = (TextView) findViewById(R.id.tv_buy_city_select);
		
		layout_buy_city = (LinearLayout) findViewById(R.id.layout_buy_city);
		layout_buy_area = (LinearLayout) findViewById(R.id.layout_buy_area);
		layout_buy_housetype = (LinearLayout) findViewById(R.id.layout_buy_housetype);
		layout_buy_code = (LinearLayout) findViewById(R.id.layout_buy_code);
		layout_buy_phonenumber = (LinearLayout) findViewById(R.id.layout_buy_phonenumber);
		layout_buy_yourname = (LinearLayout) findViewById(R.id.layout_buy_yourname);
		layout_buy_budget = (LinearLayout) findViewById(R.id.layout_buy_budget);
		re_house_other_info = (RelativeLayout) findViewById(R.id.re_house_other_info);

		et_buy_city_name = (TextView) findViewById(R.id.et_buy_city_name);
		et_buy_area_name = (TextView) findViewById(R.id.et_buy_area_name);
		et_buy_housetype = (TextView) findViewById(R.id.et_buy_housetype);

		et_buy_budget = (EditText) findViewById(R.id.et_buy_budget);
		et_house_other_info = (EditText) findViewById(R.id.et_house_other_info);
		et_buy_yourname = (EditText) findViewById(R.id.et_buy_yourname);
		et_buy_phonenumber = (EditText) findViewById(R.id.et_buy_phonenumber);
		et_buy_code = (EditText) findViewById(R.id.et_buy_code);
		btn_sendvcode = (Button) findViewById(R.id.btn_sendvcode);
		btn_submit_maitian = (Button) findViewById(R.id.btn_submit_maitian);
		tv_commit_success = (TextView) findViewById(R.id.tv_commit_success);
		point_info_nume = (TextView) findViewById(R.id.point_info_nume);
		etImgVcode = (EditText) findViewById(R.id.et_img_vcode);
		ivImgVcode = (ImageView) findViewById(R.id.iv_img_vcode);
		tvChangeGroup = (TextView) findViewById(R.id.tv_change_group);

		// When the current city differs from Constants.BJ_STR the city is prefilled and its
		// "please select" hint hidden, so area and other fields are usable at once.
		if (!Constants.BJ_STR.equals(Constants.CITY_NAME_CURRENT)) {
			et_buy_city_name.setText(Constants.CITY_NAME_CURRENT);
			tv_buy_city_select.setVisibility(View.GONE);
		}
		// A logged-in user gets the phone number saved under "phoneNum", and isNotnull(0) restyles
		// both buttons for the prefilled value.
		if(new IsLogin(context).isLogin()){
			et_buy_phonenumber.setText(new MyPerference(context).getString("phoneNum", ""));
			isNotnull(0);
		}
		
		/**
		 * 禁止EditText 获取焦点
		 */
		et_buy_budget.setFocusable(false);
		// These fields cannot take focus directly; the click cases in onClick call
		// KeyboardUtil.showKeyboard only after a city is chosen, and otherwise keep them
		// unfocusable and show a toast.
		et_house_other_info.setFocusable(false);
		et_buy_yourname.setFocusable(false);
		et_buy_phonenumber.setFocusable(false);
		et_buy_code.setFocusable(false);

		et_buy_budget.setOnClickListener(this);
		et_house_other_info.setOnClickListener(this);
		et_buy_yourname.setOnClickListener(this);
		et_buy_phonenumber.setOnClickListener(this);
		et_buy_code.setOnClickListener(this);

		
		// Flags tell the watcher which field changed: 1 budget, 2 name, 3 phone, 4 SMS code, 5
		// description and 6 image code; isNotnull uses 4 to leave the send-code button alone.
		et_buy_budget.addTextChangedListener(new TextChange(1));
		et_buy_yourname.addTextChangedListener(new TextChange(2));
		et_buy_phonenumber.addTextChangedListener(new TextChange(3));
		et_buy_code.addTextChangedListener(new TextChange(4));
		et_house_other_info.addTextChangedListener(new TextChange(5));
		etImgVcode.addTextChangedListener(new TextChange(6));
		
		layout_buy_city.setOnClickListener(this);
		layout_buy_area.setOnClickListener(this);
		layout_buy_housetype.setOnClickListener(this);
		layout_buy_code.setOnClickListener(this);
		layout_buy_phonenumber.setOnClickListener(this);
		layout_buy_yourname.setOnClickListener(this);
		layout_buy_budget.setOnClickListener(this);
		re_house_other_info.setOnClickListener(this);
		
		btn_sendvcode.setOnClickListener(this);
		btn_submit_maitian.setOnClickListener(this);
		tvChangeGroup.setOnClickListener(this);
		
		// Countdown of 89 200 ms with a tick every 100 ms; onTick turns the remaining time into
		// whole seconds for the button label.
		time = new TimeCount(89200, 100);
		mSpinerPopWindow = new FX_SpinerPopWindow(FX_B_BuyHouseEntrustActivity.this);
		// The list is still empty here; onClick fills it before the popup is shown.
		mSpinerPopWindow.refreshData(isDeformity, 0);
		// Runs when a spinner row is picked; pos indexes isDeformity and the parallel lists built
		// by the picker that opened last.
		mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
					@Override
					public void onItemClick(int pos) {
						// City picker: shows the name, then takes the area key and value from the
						// same row index.
						if (isChoose ==1) {
							setIsisDeformity(pos, et_buy_city_name);
							String key = AreaKey;
							AreaKey=deformityNum.get(pos);
							AreaValue = Integer.parseInt(deformityAreaValue.get(pos));
							// A different city invalidates the area, house type and budget, so
							// they are cleared and their hints shown again; reselecting the same
							// city keeps them.
							if(!AreaKey.equals(key)){
								et_buy_area_name.setText("");
								tv_buy_area_select.setVisibility(View.VISIBLE);
								et_buy_housetype.setText("");
								tv_buy_housetype_select.setVisibility(View.VISIBLE);
								et_buy_budget.setText("");
							}
							if(!TextUtils.isEmpty(et_buy_city_name.getText().toString()))
								tv_buy_city_select.setVisibility(View.GONE);
						}else if (isChoose ==2) {
							// House-type picker: the row's display name is the chosen type; the
							// code in deformityNum is not read here.
							et_buy_housetype.setText(isDeformity.get(pos));
							tv_buy_housetype_select.setVisibility(View.GONE);
						}
						// Refreshes button states after either choice, since both fields feed
						// isNotnull.
						isNotnull(0);
					}
				});
		dao = new SelectSecondDao(context);
		fzDao = new SelectSecondFXDao(context, Constants.FZ_CODE);
		xmDao = new SelectSecondFXDao(context, Constants.XM_CODE);
		// Region lists are read once here; setPopwindView_fz and setPopwindView_xm call get(0) on
		// their list, so the matching list must not be empty when the area popup opens.
		mRefionList = dao.getListRegionBean(); // 区域列表
		mSubWayList = dao.getListSubWayBean();// 地铁
		mRefionList_fz = fzDao.getRegionListBean();
		mRefionList_xm = xmDao.getRegionListBean();
		
		//button置灰
		btn_sendvcode.setEnabled(false);
		
		//加载图形验证码
		codeImageHandler.startWork(this, "5", ivImgVcode);
		// startWork must come first so that getAuthCodeImage has the target ImageView; the same
		// "5" is passed again in postAuthCodeImage.
		codeImageHandler.getAuthCodeImage();
	}
	
	/**
	 * One watcher per field; flag records which field it watches so that shared logic can branch
	 * on the source.
	 */
	public class TextChange implements TextWatcher{
		private CharSequence temp;
		int flag = 0;
		public TextChange(int flag ) {
			this.flag = flag;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			this.temp = s;
			// Rechecks every field on each keystroke, so button states always follow the current
			// text.
			isNotnull(this.flag);
		}

		@Override
		public void afterTextChanged(Editable s) {		
			// Shows the description length as a plain number, e.g. "12" after twelve characters.
			if (this.flag == 5) {
				point_info_nume.setText("" + s.length());
			}
			if (this.flag == 1) {
				String str_budget = et_buy_budget.getText().toString().trim();
				// A budget of exactly "0" is cleared, so the field cannot hold a lone zero; "10"
				// and "05" are left as typed. Clearing fires this watcher again with empty text,
				// which ends there.
				if (str_budget.length() == 1 && str_budget.equals("0")) {
					et_buy_budget.setText("");
				}
			}
		}

	}

	@Override
	public int layoutResID() {
		return R.layout.activity_buyhouse_entrust;
	}

	@Override
	public void onClick(View v) {
		// All fields are read once up front, but only the submit case uses these local copies.
		String str_buy_housetype = et_buy_housetype.getText().toString().trim();
		String str_buy_city = et_buy_city_name.getText().toString().trim();
		String str_buy_area = et_buy_area_name.getText().toString().trim();
		String str_buy_budget = et_buy_budget.getText().toString().trim();
		String str_info = et_house_other_info.getText().toString().trim();
		String str_buy_yourname = et_buy_yourname.getText().toString().trim();
		String str_buy_phonenumber = et_buy_phonenumber.getText().toString().trim();
		String str_buy_code = et_buy_code.getText().toString().trim();
		
		switch (v.getId()) {
		case R.id.layout_buy_city:
			KeyboardUtil.hideSoftInput(context);
			// Rebuilds the three parallel lists from the city table, skipping the BJ_STR entry,
			// then marks the row whose name equals the current city.
			index = -1;
			isDeformity.removeAll(isDeformity);
			deformityNum.removeAll(deformityNum);
			deformityAreaValue.removeAll(deformityAreaValue);
			// The loop bound and each row read come from a fresh SelectCityDao query, so the rows
			// read at one index come from the same table.
			for (int i = 0; i < new SelectCityDao(context).getListCitys().size(); i++) {
				if (!Constants.BJ_STR.equals(new SelectCityDao(context).getListCitys().get(i).getInterfaceCityName())) {
					isDeformity.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceCityName());
					deformityNum.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceAreaKey());
					deformityAreaValue.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceAreaValue());
				}
			}
			// Without a break the last matching row wins; index stays -1 if no city is set yet.
			for (int i = 0; i < isDeformity.size(); i++) {
				if (isDeformity.get(i).equals(et_buy_city_name.getText().toString()))
					index = i;
			}
			mSpinerPopWindow.refreshData(isDeformity, index);
			// Opens the spinner 200 ms later through the Handler; isChoose is set right after,
			// before the delayed message runs.
			handler.sendEmptyMessageDelayed(1, 200);
			isChoose =1;
			break;
		case R.id.layout_buy_area:
			KeyboardUtil.hideSoftInput(context);
			// Area needs a city first, since showPopupWindow picks its region list from AreaKey.
			if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				handler.sendEmptyMessageDelayed(2, 200);
			}else
				showToast(getResources().getString(R.string.tit_first_city));
			break;
		case R.id.layout_buy_housetype:
			KeyboardUtil.hideSoftInput(context);
			if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				index = -1;
				// index is reset so showHouseType_fz or showHouseType_xm only marks a row that
				// matches the current text.
				handler.sendEmptyMessageDelayed(3, 200);
				isChoose =2;
			}else
				showToast(getResources().getString(R.string.tit_first_city));
			break;
			
		// The cases that follow guard each input the same way: with a city chosen the keyboard is
		// shown for that field, otherwise it stays unfocusable and a toast asks for a city first.
		case R.id.et_buy_budget://买房预算
			if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				KeyboardUtil.showKeyboard(et_buy_budget);
			}else{
				et_buy_budget.setFocusable(false);
				showToast(getResources().getString(R.string.tit_first_city));
			}
			break;
		case R.id.re_house_other_info://房源描述
			if (TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				showToast(getResources().getString(R.string.tit_first_city));
			}
			break;
		case R.id.et_house_other_info://房源描述
			if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				KeyboardUtil.showKeyboard(et_house_other_info);
			}else{
				et_house_other_info.setFocusable(false);
				showToast(getResources().getString(R.string.tit_first_city));
			}
			break;
		case R.id.et_buy_yourname://您的姓名
			if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				KeyboardUtil.showKeyboard(et_buy_yourname);
			}else{
				et_buy_yourname.setFocusable(false);
				showToast(getResources().getString(R.string.tit_first_city));
			}
			break;
		// Taps on the rows around these inputs only remind the user to choose a city; they open no
		// keyboard.
		case R.id.layout_buy_budget:
		case R.id.layout_buy_yourname:
		case R.id.layout_buy_code:
		case R.id.layout_buy_phonenumber://您的手机
			if (TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				showToast(getResources().getString(R.string.tit_first_city));
			}
			break;
		case R.id.et_buy_phonenumber://您的手机
			if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				KeyboardUtil.showKeyboard(et_buy_phonenumber);
			}else{
				et_buy_phonenumber.setFocusable(false);
				showToast(getResources().getString(R.string.tit_first_city));
			}
			break;
		case R.id.et_buy_code://手机验证码
			if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
				KeyboardUtil.showKeyboard(et_buy_code);
			}else{
				et_buy_code.setFocusable(false);
				showToast(getResources().getString(R.string.tit_first_city));
			}
			break;
		case R.id.btn_submit_maitian:
			// Drops a quick second tap before any validation or request.
			if (RepeatClickUtils.isFastDoubleClick()) {
				return;
			}
			toYMCustomEvent(context, "SaleDelegateHouseCount");
			// Checks run in screen order and stop at the first failure, so only one toast shows
			// per tap: city, area, house type, budget, name, phone, image code, then SMS code.
			if (StringUtils.isEmpty(str_buy_city)) {
				showToast(getString(R.string.tv_city_is_null));
				return;
			}
			if (StringUtils.isEmpty(str_buy_area)) {
				showToast(getString(R.string.tv_area_is_null));
				return;
			}
			if (StringUtils.isEmpty(str_buy_housetype)) {
				showToast(getString(R.string.tv_housetype_is_null));
				return;
			}
			if (StringUtils.isEmpty(str_buy_budget)) {
				showToast(getString(R.string.tv_budget_is_null));
				return;
			}
			if (StringUtils.isEmpty(str_buy_yourname)) {
				showToast(getString(R.string.tv_name_is_null));
				return;
			}
			if (StringUtils.isEmpty(str_buy_phonenumber)) {
				showToast(getString(R.string.tv_phone_is_null));
				return;
			}
			if (TextUtils.isEmpty(etImgVcode.getText().toString())) {
				showToast(getString(R.string.tv_image_code_is_null));
				return;
			}
			if (StringUtils.isEmpty(str_buy_code)) {
				showToast(getString(R.string.tv_vcode_is_null));
				return;
			}
			// An SMS code needs at least 4 characters; "123" fails here and "1234" passes.
			if (!(str_buy_code.length() >= 4)) {
				showToast(getString(R.string.tv_isnot_vcode));
				return;
			}
			// The network check comes last, so an empty form reports its missing field first, even
			// offline.
			if (!MyNetUtils.isConnected(context, 0)) {
				showToast(R.string.load_server_failure);
				return;
			}
			// A 不限 area sends 不限 for both the region and the cycle fields.
			if ("不限".equals(str_buy_area)) {
				AddSellHouse(new FX_AddBuyHouseRequest(AreaKey,AreaValue, "不限", "不限", str_buy_yourname, str_buy_budget, str_buy_housetype, StringUtils.deleteHtml(str_info), mp.getString("uid", ""), str_buy_phonenumber, str_buy_code));
			}else {
				// Splits "region,cycle" at the first comma: "RegionA,CycleB" gives "RegionA" and
				// "CycleB"; "RegionA," gives "RegionA" and "". The uid defaults to "" when the
				// preference has none.
				AddSellHouse(new FX_AddBuyHouseRequest(AreaKey,AreaValue, str_buy_area.substring(0, str_buy_area.indexOf(",")), str_buy_area.substring(str_buy_area.indexOf(",") + 1, str_buy_area.length()), str_buy_yourname, str_buy_budget, str_buy_housetype, StringUtils.deleteHtml(str_info), mp.getString("uid", ""), str_buy_phonenumber, str_buy_code));
			}
			break;
		case R.id.btn_sendvcode:
			// The send-code button only checks the phone format and network here; the image code
			// is checked by postAuthCodeImage.
			if(!PatternStringUtirl.isMobileNum(str_buy_phonenumber)){
				showToast(getString(R.string.tv_phone_isnot_right));
				return;
			}
			if (!MyNetUtils.isConnected(context, 0)) {
				showToast(R.string.load_server_failure);
				return;
			}
			// Greys out and disables the button before the request, so repeated taps cannot send a
			// second one while the first is pending.
			if (btn_sendvcode != null) {
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
				btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
				btn_sendvcode.setEnabled(false);
			}
			//判断图形验证码是否正确
			if (codeImageHandler != null) {
				// The handler receives the countdown timer and button along with both input
				// fields.
				codeImageHandler.postAuthCodeImage(et_buy_phonenumber, etImgVcode, time, btn_sendvcode, "5");
			}
			break;
		case R.id.tv_change_group:
			// Loads a new captcha image on demand.
			if (codeImageHandler != null) {
				codeImageHandler.getAuthCodeImage();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 已选择城市时弹出键盘, 否则提示先选择城市
	 * @param edit
	 */
	private void setEditTextFocusableAndToast(EditText edit) {
		if (!TextUtils.isEmpty(et_buy_city_name.getText().toString().trim())) {
			KeyboardUtil.showKeyboard(edit);
		}else{
			edit.setFocusable(false);
			showToast(getResources().getString(R.string.tit_first_city));
		}
	}

	/**
	 * showHouseType_fz 点击户型弹窗福州
	 * @param view
	 */
	private void showHouseType_fz(View view) {
		// House types are read again on each opening, then copied into the shared spinner lists.
		mHouseTypeList_fz = fzDao.getHouseTypeListBean();
		isDeformity.clear();
		deformityNum.clear();
		// A null or empty list shows a toast instead of an empty popup.
		if (mHouseTypeList_fz != null && mHouseTypeList_fz.size()>0) {
			for (int i = 0; i < mHouseTypeList_fz.size(); i++) {
				isDeformity.add(mHouseTypeList_fz.get(i).getDisplayName());
				deformityNum.add(mHouseTypeList_fz.get(i).getDisplayNOWithEqual());
				// Marks the row whose name equals the current house-type text; if none matches,
				// index keeps the -1 set in onClick.
				if (mHouseTypeList_fz.get(i).getDisplayName().equals(et_buy_housetype.getText().toString()))
					index = i;
			}
			mSpinerPopWindow.refreshData(isDeformity, index);
			mSpinerPopWindow.show(view);
		}else {
			showToast(getString(R.string.tv_not_get_housetype));
		}
	}
	/**
	 * showHouseType_xm 点击户型弹窗厦门
	 * @param view
	 */
	private void showHouseType_xm(View view) {
		// Same flow as showHouseType_fz, but with the list from xmDao.
		mHouseTypeList_xm = xmDao.getHouseTypeListBean();
		isDeformity.clear();
		deformityNum.clear();
		if (mHouseTypeList_xm != null && mHouseTypeList_xm.size()>0) {
			for (int i = 0; i < mHouseTypeList_xm.size(); i++) {
				isDeformity.add(mHouseTypeList_xm.get(i).getDisplayName());
				deformityNum.add(mHouseTypeList_xm.get(i).getDisplayNOWithEqual());
				if (mHouseTypeList_xm.get(i).getDisplayName().equals(et_buy_housetype.getText().toString()))
					index = i;
			}
			mSpinerPopWindow.refreshData(isDeformity, index);
			mSpinerPopWindow.show(view);
		}else {
			showToast(getString(R.string.tv_not_get_housetype));
		}
	}
	
	/**
	 * showPopupWindow 点击区域加载弹窗
	 * @param view
	 */
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_address, null);
		// Any AreaKey other than FZ_CODE gets the xm region list, unlike the house-type branch in
		// the Handler, which checks both codes.
		if (Constants.FZ_CODE.equals(AreaKey)){
			setPopwindView_fz(contentView);
		}else {
			setPopwindView_xm(contentView);
		}
		showPopwindowOptions(view, contentView);	
	}
	
	/**
	 * Drives the send-code button during the wait: each tick keeps it greyed, disabled and
	 * labelled with the seconds left, and finish restores it with the "get again" text.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_sendvcode.setText(R.string.get_again);
			btn_sendvcode.setEnabled(true);
			btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
			btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
			btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
			btn_sendvcode.setEnabled(false);
			// Adds 800 ms before integer division: at the start 89 200 gives 90 000 / 1000 =
			// "90s", and 200 ms left gives "1s".
			long RemainingTime = (millisUntilFinished + 800) / 1000;
			btn_sendvcode.setText(RemainingTime + "s");
		}
	}

	/**
	 * 自定义导航栏
	 */
	@Override
	public void initNavigationBar(String title) {
		TextView mTextView = (TextView) findViewById(R.id.nav_title);
		// Both the title view and the title must be non-null before the text is set.
		if (mTextView != null && title != null)mTextView.setText(title);
		
		ImageView mImageView = (ImageView) findViewById(R.id.nav_back);
		if (mImageView != null) {
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBack();
				}
			});
			// Returning false leaves the long press unconsumed.
			mImageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					return false;
				}
			});
		}
	}
	
	/**
	 * 判断是否为空
	 */
	public void isNotnull(int from){
		// Each flag only tests that its field is non-empty, except where a minimum length is set
		// below.
		boolean hasHouseType = et_buy_housetype.getText().length() > 0;//户型 
		boolean hasCity = et_buy_city_name.getText().length() > 0;//城市
		boolean hasArea = et_buy_area_name.getText().length() > 0;//区域
		boolean hasBudget = et_buy_budget.getText().length() > 0;//预算金额
		boolean hasYourname = et_buy_yourname.getText().length() > 0;//姓名
		boolean hasPhoneNumber = et_buy_phonenumber.getText().length() > 0;//手机号
		// At least 11 characters; a 10-digit number keeps the send-code button disabled.
		boolean hasPhoneNumberLength  = et_buy_phonenumber.getText().length() > 10;//手机号长度
		boolean hasCode = et_buy_code.getText().length() > 0;//验证码
		// At least 4 characters of image code, e.g. "abcd" passes and "abc" fails.
		boolean hasVcode3 = etImgVcode.getText().length() > 3;//图形验证码
		// The submit button needs every required field plus an SMS code; the description is
		// optional.
		if (hasCity && hasArea && hasBudget && hasYourname && hasPhoneNumber && hasCode &&hasHouseType && hasVcode3) {
			btn_submit_maitian.setBackgroundResource(R.drawable.btn_red_selector);
			btn_submit_maitian.setEnabled(true);
		}else{
			btn_submit_maitian.setBackgroundResource(R.drawable.bg_btn_gray_solid);
		}
		
		// Typing in the SMS-code field (flag 4) skips this block, so it does not change the
		// send-code button while a countdown runs. Other calls, including from 0, re-evaluate it.
		if (from != 4) {
			if (hasCity && hasArea && hasBudget && hasYourname && hasPhoneNumber && hasPhoneNumberLength &&hasHouseType && hasVcode3) {
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
				btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
				btn_sendvcode.setEnabled(true);
			}else{
				btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
				btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
				btn_sendvcode.setEnabled(false);
			}
		}
		
	}
	
	/**
	 * 方法描述：委托下单
	 */
	private void AddSellHouse(FX_AddBuyHouseRequest request){
		// Posts the request; both callbacks parse the body with Gson into FXB_SellEntrustResponse,
		// and any exception is caught and printed.
		APIClient.AddBuyHouse_FX(request, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				try {
					// The error body is parsed for a message. An empty body shows the general
					// server failure message; a parse failure shows nothing.
					if (!TextUtils.isEmpty(responseString)) {
						FXB_SellEntrustResponse res = new Gson().fromJson(responseString, FXB_SellEntrustResponse.class);
						if (res != null) {
							showToast(res.getMessage());
						}
					} else {
						showToast(R.string.load_server_failure);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					FXB_SellEntrustResponse res = new Gson().fromJson(responseString, FXB_SellEntrustResponse.class);
					// Success needs res.isSuccess() and a data code of exactly 1; otherwise the
					// data message or the top-level message is shown.
					if (res.isSuccess()) {
						if (res.getData().getCode() ==1) {
							// Stops the countdown so that its ticks no longer update the button
							// after the screen closes.
							time.cancel();
							// Closes the screens registered under these names, including this one
							// from initView, before the optional jump below.
							App.getInstance().destoryActivity("FX_B_BuyHouseEntrustActivity");
							App.getInstance().destoryActivity("FX_MyEntrustHouseActivity");
							tv_commit_success.setText(R.string.tv_service_success);
							showToast(R.string.tv_service_success);
							// When the starting intent carries a non-empty "entrustfrom" extra,
							// the user is sent to FX_MyEntrustHouseActivity at page 0.
							if(!TextUtils.isEmpty(getIntent().getStringExtra("entrustfrom"))){
								Intent intent = new Intent(FX_B_BuyHouseEntrustActivity.this, FX_MyEntrustHouseActivity.class);
								intent.putExtra("pageIndex", 0);
								startActivity(intent);
							}
							finish();
						}else {
							showToast(res.getData().getMsg());
						}
					}else {
						showToast(res.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	
	/**
	 * 创建popwindow 福州
	 */
	public void setPopwindView_fz(View leftView){
		// Defaults to the first region with no cycle, so the list must hold at least one entry.
		centerName = mRefionList_fz.get(0).getRegionName();
		rightName = "";
		addressLeft = "区域";
		addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
		addressRight = ""; 
		
		// 回显已选区域
		if (!TextUtils.isEmpty(et_buy_area_name.getText().toString())) {
			// Restores the last choice from the field text, "RegionA,CycleB" or just "RegionA", so
			// the popup reopens on it.
			String mstr = et_buy_area_name.getText().toString();
			// split drops trailing empty strings, so "RegionA," yields one element and no cycle is
			// restored.
			String tar[] = mstr.split(",");
			if (tar.length > 0) {
				for (int i = 0; i < mRefionList_fz.size(); i++) {
					if (mRefionList_fz.get(i).getRegionName().equals(tar[0])) {
						addressCenter = mRefionList_fz.get(i).getRegionNOWithEqual();
						centerName = mRefionList_fz.get(i).getRegionName();
						// Without a break in the inner loop, the last cycle with a matching name
						// wins.
						if (tar.length > 1) {
							for (int j = 0; j < mRefionList_fz.get(i).getCycle().size(); j++)
								if (mRefionList_fz.get(i).getCycle().get(j).getCycleName().equals(tar[1])) {
									addressRight = mRefionList_fz.get(i).getCycle().get(j).getCycleNOWithEqual();
									rightName = mRefionList_fz.get(i).getCycle().get(j).getCycleName();
								}
						}
						break;
					}
				}
			}
		} else {
			// Empty area text resets to the first region with no cycle selected.
			addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
			centerName = mRefionList_fz.get(0).getRegionName();
			addressRight ="";
			rightName = "";
		}
		
		// Left-column labels come from the select_address_fx string array.
		address = this.context.getResources().getStringArray(R.array.select_address_fx);

		mLeftAdapter = new SelectAddressAdapter(this.context, address, addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(this.context);
		mRightAdapter = new SelectCycleAdapter(this.context);

		mLeftLv = (ListView) leftView.findViewById(R.id.address_left_lv);
		mCenterLv = (ListView) leftView.findViewById(R.id.address_center_lv);
		mRightLv = (ListView) leftView.findViewById(R.id.address_right_lv);

		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);

		// The center column shows all regions, and the right column the cycles of the region
		// matching addressCenter.
		mCenterAdapter.setList(mRefionList_fz);
		// If addressCenter matches no region, the right column is left empty.
		for (int i = 0; i < mRefionList_fz.size(); i++) {
			if (mRefionList_fz.get(i).getRegionNOWithEqual().equals(addressCenter)) {
				mRightAdapter.setList(mRefionList_fz.get(i).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);
		
		// A left-column tap reattaches both adapters and, if the center column is empty, fills it
		// with all regions and the first region's cycles.
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				// The center adapter's list is filled earlier in this method, so this branch runs
				// only when that list was empty.
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(mRefionList_fz);
					mRightAdapter.setList(mRefionList_fz.get(0).getCycle());
				}
				addressLeft = FX_B_BuyHouseEntrustActivity.this.context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);
			}
		});

		// Picking a region swaps the right column to its cycles and records it; the popup stays
		// open for a cycle choice.
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListRegionBean bean = (ListRegionBean) parent.getAdapter().getItem(position);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(bean.getCycle());
				addressCenter = bean.getRegionNOWithEqual();
				centerName = bean.getRegionName();
				mCenterAdapter.setSelect(addressCenter);
				// A region named 不限 finishes the choice at once: the field shows 不限 alone and the
				// popup closes.
				if ("不限".equals(centerName)) {
					et_buy_area_name.setText(centerName);
					tv_buy_area_select.setVisibility(View.GONE);
					isNotnull(0);
					popupWindow.dismiss();
				}
			}
		});

		// A right-column tap writes "region,cycle" to the field and closes the popup; if the item
		// is not a Cycle, the previous cycle values stay in place.
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The type check keeps the cast from failing if the adapter returns another kind
				// of item.
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle cycle = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
					addressRight = cycle.getCycleNOWithEqual();
					rightName = cycle.getCycleName();
					mRightAdapter.setSelect(addressRight);
				}
				if (addressLeft == null) {
					addressLeft = FX_B_BuyHouseEntrustActivity.this.context.getResources().getString(R.string.quyu);
				}
				if (addressCenter == null) {
					addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
					centerName = mRefionList_fz.get(0).getRegionName();
				}
				if (addressRight.split("=")[0].equals("C")) {
					if (!addressCenter.split("=")[0].equals("R")) {
						if (StringUtils.isEmpty(addressCenter)) {
							addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
							centerName = mRefionList_fz.get(0).getRegionName();
						}
					}
				}
				// rightName may be "", giving "RegionA,", which the submit split sends as an empty
				// cycle.
				et_buy_area_name.setText(centerName + "," + rightName);
				tv_buy_area_select.setVisibility(View.GONE);
				isNotnull(0);
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * 创建popwindow 厦门
	 */
	public void setPopwindView_xm(View leftView){
		// Same flow as setPopwindView_fz, using the xm region list, so the list must not be empty.
		centerName = mRefionList_xm.get(0).getRegionName();
		rightName = "";
		addressLeft = "区域";
		addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
		addressRight = ""; 
		
		// 回显已选区域
		if (!TextUtils.isEmpty(et_buy_area_name.getText().toString())) {
			// Restores the last "region,cycle" choice from the field text, matched by name against
			// the xm regions.
			String mstr = et_buy_area_name.getText().toString();
			String tar[] = mstr.split(",");
			if (tar.length > 0) {
				for (int i = 0; i < mRefionList_xm.size(); i++) {
					if (mRefionList_xm.get(i).getRegionName().equals(tar[0])) {
						addressCenter = mRefionList_xm.get(i).getRegionNOWithEqual();
						centerName = mRefionList_xm.get(i).getRegionName();
						if (tar.length > 1) {
							for (int j = 0; j < mRefionList_xm.get(i).getCycle().size(); j++)
								if (mRefionList_xm.get(i).getCycle().get(j).getCycleName().equals(tar[1])) {
									addressRight = mRefionList_xm.get(i).getCycle().get(j).getCycleNOWithEqual();
									rightName = mRefionList_xm.get(i).getCycle().get(j).getCycleName();
								}
						}
						break;
					}
				}
			}
		} else {
			addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
			centerName = mRefionList_xm.get(0).getRegionName();
			addressRight ="";
			rightName = "";
		}
		
		address = this.context.getResources().getStringArray(R.array.select_address_fx);

		mLeftAdapter = new SelectAddressAdapter(this.context, address, addressLeft);
		mCenterAdapter = new SelectAddressCenterAdapter(this.context);
		mRightAdapter = new SelectCycleAdapter(this.context);

		mLeftLv = (ListView) leftView.findViewById(R.id.address_left_lv);
		mCenterLv = (ListView) leftView.findViewById(R.id.address_center_lv);
		mRightLv = (ListView) leftView.findViewById(R.id.address_right_lv);

		mLeftLv.setAdapter(mLeftAdapter);
		mCenterLv.setAdapter(mCenterAdapter);
		mRightLv.setAdapter(mRightAdapter);

		// The center column shows all xm regions; the right column shows the cycles of the region
		// matching addressCenter.
		mCenterAdapter.setList(mRefionList_xm);
		for (int i = 0; i < mRefionList_xm.size(); i++) {
			if (mRefionList_xm.get(i).getRegionNOWithEqual().equals(addressCenter)) {
				mRightAdapter.setList(mRefionList_xm.get(i).getCycle());
				break;
			}
		}
		mLeftAdapter.setSelect(addressLeft.trim());
		mCenterAdapter.setSelect(addressCenter);
		mRightAdapter.setSelect(addressRight);
		
		// A left-column tap reattaches the adapters and refills them from the first xm region if
		// the center column is empty.
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCenterLv.setAdapter(mCenterAdapter);
				mRightLv.setAdapter(mRightAdapter);
				if (mCenterAdapter.getCount() == 0) {
					mCenterAdapter.setList(mRefionList_xm);
					mRightAdapter.setList(mRefionList_xm.get(0).getCycle());
				}
				addressLeft = FX_B_BuyHouseEntrustActivity.this.context.getResources().getString(R.string.quyu);
				mLeftAdapter.setSelect(addressLeft);
			}
		});

		// Picking a region loads its cycles; 不限 fills the field and closes the popup at once.
		mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListRegionBean bean = (ListRegionBean) parent.getAdapter().getItem(position);
				mRightLv.setAdapter(mRightAdapter);
				mRightAdapter.setList(bean.getCycle());
				addressCenter = bean.getRegionNOWithEqual();
				centerName = bean.getRegionName();
				mCenterAdapter.setSelect(addressCenter);
				if ("不限".equals(centerName)) {
					et_buy_area_name.setText(centerName);
					tv_buy_area_select.setVisibility(View.GONE);
					isNotnull(0);
					popupWindow.dismiss();
				}
			}
		});

		// A cycle tap writes "region,cycle" to the area field, refreshes the buttons and closes
		// the popup.
		mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
					ListRegionBean.Cycle cycle = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);
					
					addressRight = cycle.getCycleNOWithEqual();
					rightName = cycle.getCycleName();
					mRightAdapter.setSelect(addressRight);
				}
				if (addressLeft == null) {
					addressLeft = FX_B_BuyHouseEntrustActivity.this.context.getResources().getString(R.string.quyu);
				}
				if (addressCenter == null) {
					addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
					centerName = mRefionList_xm.get(0).getRegionName();
				}
				if (addressRight.split("=")[0].equals("C")) {
					if (!addressCenter.split("=")[0].equals("R")) {
						if (StringUtils.isEmpty(addressCenter)) {
							addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
							centerName = mRefionList_xm.get(0).getRegionName();
						}
					}
				}
				// The same comma format is split at submit time, so region names must not contain
				// a comma.
				et_buy_area_name.setText(centerName + "," + rightName);
				tv_buy_area_select.setVisibility(View.GONE);
				isNotnull(0);
				popupWindow.dismiss();
			}
		});
	}
	
	/**
	 * Copies the chosen spinner row's name into the given text view; it is called with the city
	 * field.
	 */
	private void setIsisDeformity(int position,TextView mView) {
		if (position >= 0 && position <= isDeformity.size()) {
			String value = isDeformity.get(position);
			mView.setText(value);
		}
	}
	
	/**
	 * 
	 * 创建popwindow
	 */
	public void showPopwindowOptions(View layout,View root) {
		// Focusable is true, so the popup takes input while shown.
		popupWindow = new PopupWindow(root, layout.getWidth(), layout.getWidth(), true);
		popupWindow.setTouchable(true);
		// Returning false lets every touch go through the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// A background drawable is set on the popup before it is shown.
		popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_menu_more));
		// 显示在控件下方
		if(android.os.Build.VERSION.SDK_INT >= 24){
			// On API 24 and above the popup is placed by hand at the anchor's window position,
			// offset down by its height so it sits right below; any exception is only printed.
			try {
				int[] location=new int[2];
				layout.getLocationInWindow(location);
				// x and y are both taken in window coordinates.
				popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, location[0], location[1]+ layout.getHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else{
			// Below API 24 the popup is shown as a standard dropdown under the anchor.
			popupWindow.showAsDropDown(layout);
		}
	}
	
}

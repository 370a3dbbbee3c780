/*
 * Runs a first-launch questionnaire laid out as a chat: a splash panel, then pairs of question and
 * answer bubbles (buy or rent, district, price, room count, then house age when buying or
 * decoration when renting), ending in a result card with a map. Each option listener stores its
 * label through mp, sets flag and posts two delayed messages to mHandler, which show the answer
 * bubble and then the next question. When the question's animation ends, setAnimChat opens the
 * next option panel. After the last answer, initlistdata turns the stored labels into ids, saves a
 * local demand model for guests and posts the request. A successful post fills the card with a
 * house count and centres the map on the district; GongView rolls the chat back to an earlier
 * step.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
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
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListAgeBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.dao.FX_MyFindHouseDemondDao;
import com.galveto.maitian.dao.FX_MyRentHouseDemondDao;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectConstantDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.FX_MyFindHouseDemondModel;
import com.galveto.maitian.dao.model.FX_MyRentHouseDemondModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_AddOrUpdateBuyHouseResponse;
import com.galveto.maitian.http.net.FX_BJAddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.FX_BJ_AddMemberBuyHouseRequest;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * Question bubbles are chatNlayout views on the left and answer bubbles are userNlayout views on
 * the right. Answer N holds the reply to question N+1, so user1 answers chat2 and user2 answers
 * chat3. Option panels are layout2 to layout6, plus layout33 for rent prices.
 */
public class GuideActivity extends HFBaseActivity implements OnClickListener {

	/**
	 * Value of the FROM_WHERE extra for a launch from the home screen. It shows the title bar,
	 * hides the login and skip links, and lets Back behave normally.
	 */
	public static int FROM_HOME = 1;
	/**
	 * Never assigned, so it holds 0. It is the default used when the FROM_WHERE extra is absent,
	 * which counts as a launch from the welcome flow.
	 */
	public static int FROM_WELCOME;
	/**
	 * Intent extra key that onKeyDown and initView read to pick between the home and welcome
	 * behaviours.
	 */
	public static String FROM_WHERE = "from_where";

	/**
	 * Set to the current instance in onCreate. It is static, so it keeps pointing at the last
	 * created instance even after that activity finishes.
	 */
	public static GuideActivity guideact;

	/**
	 * 【1】聊天框部分的id初始化
	 */
	public Animation onfinish_animation;// 引导页欢迎页结束时动画
	private RelativeLayout Guide_one;
	private RelativeLayout wenhao;
	private ImageView guide_one_image;
	private TextView guide_one_text1;
	private TextView guide_one_text2;
	public LinearLayout guide_two_layout;
	/**
	 * Text fields on the result card: district, room count, price, and house age or decoration.
	 * They are filled by the offline branch of mHandler and by the two score callbacks.
	 */
	public TextView chat8content_map_jushi, chat8content_map_quyu,
			chat8content_jiage, chat8content_fangling;
	private ScrollView scrollView;
	private TextView lookText;

	// 整体聊天椒布局(包括头)
	public LinearLayout chatlayout, chat2layout, chat3layout, chat4layout,
			chat5layout, chat6layout, chat7layout, chat8layout;
	public RelativeLayout user1layout, user2layout, user3layout, user4layout,
			user5layout, user6layout;

	// 头像
	public ImageView chathead, chat2head, chat3head, chat4head, chat5head,
			chat6head, chat7head, chat8head;
	public ImageView user1head, user2head, user3head, user4head, user5head,
			user6head;
	// 右边重选图标
	public ImageView user1ChongXuan, user2ChongXuan, user3ChongXuan,
			user4ChongXuan, user5ChongXuan, user6ChongXuan;
	// 聊天小方框【内容】
	public ImageView chatcontent, chat2content, chat3content, chat4content,
			chat5content, chat6content, chat7content;
	public LinearLayout chat8content;
	public TextView user1content, user2content, user3content, user4content,
			user5content, user6content;

	// 聊天【2】买房还是租房内容区
	private TextView buyAndRent_buy;
	private TextView buyAndRent_rent;
	private LinearLayout buyAndRent_Layout;

	// 聊天【3】选择区域的内容区域
	private TextView layout2_text1, layout2_text2, layout2_text3, layout2_text4,
			layout2_text5, layout2_text6, layout2_text7, layout2_text8;
	private LinearLayout layout2;

	// 聊天【4】选择房子价格区域（购房）
	private TextView layout3_text1, layout3_text2, layout3_text3, layout3_text4,
			layout3_text5, layout3_text6;
	private LinearLayout layout3;

	// 聊天【4】选择房子价格区域（租房）
	private TextView layout33_text1, layout33_text2, layout33_text3,
			layout33_text4, layout33_text5;
	private LinearLayout layout33;

	// 居室选择区域
	private TextView layout4_text1, layout4_text2, layout4_text3, layout4_text4,
			layout4_text5;
	private LinearLayout layout4;

	// 房龄选择区域
	private TextView layout5_text1, layout5_text2, layout5_text3, layout5_text4;
	private LinearLayout layout5;
	// 装修选择区域
	private TextView layout6_text1, layout6_text2, layout6_text3, layout6_text4;
	private LinearLayout layout6;
	// 【2】，【3】，【4】，【5】，【6】，中底部的小图片
	private ImageView bottomImage;

	// 引导页的，登录，跳过功能
	private TextView Title_login;
	private TextView Title_pass;

	// 动画设置
	public Animation imag_animation;
	public Animation text_animation;
	public Animation guide_two_anim;

	// 百度地图
	BaiduMap mBaiduMap = null;
	/**
	 * Found by the same view id as chat8content_map, so both fields point at the map inside the
	 * result card. initMap takes mBaiduMap from it, and the geocode callbacks move that map.
	 */
	TextureMapView mMapView = null;
	private UiSettings mUiSettings;// 控制地图编辑部分
	/**
	 * Same view as mMapView. Its click listener only shows a toast, and its zoom buttons are
	 * hidden in initlayout8.
	 */
	public TextureMapView chat8content_map;

	/**
	 * District list for the chosen mode. It is loaded from dao or rentDao when buy or rent is
	 * tapped and reloaded in initlistdata. onclicklisoner2 and toFindAddress scan it, so the
	 * buy/rent step must come first.
	 */
	private List<ListRegionBean> mRefionList = null;
	/**
	 * District number that onclicklisoner2 parses from the region entry. The buy request and the
	 * buy demand model send it as AreaID; the rent path sends addressID instead.
	 */
	private int RegionID = 0;
	/**
	 * areaInterval and turnTowards are not assigned anywhere in this class, so the buy request and
	 * model send 0 for both.
	 */
	private int areaInterval = 0;
	private int turnTowards = 0;

	/**
	 * Holds the answers as strings under the keys "buyAndRent", "address", "money", "jushi",
	 * "houseyear" and "zhuangxiu". The summary card and initlistdata read them back.
	 */
	private MyPerference mp;
	SelectSecondDao dao;
	/**
	 * true for buying and false for renting. It picks the price panel (layout3 or layout33), the
	 * fourth follow-up question (house age or decoration), and the extras passed to
	 * LookHouseActivity.
	 */
	private boolean isType = true; // 判断是购房还是租房

	SelectRentDao rentDao;
	SelectConfirmDaoN confirmDao;

	/**
	 * Geocoder for the result map. A new one is made for each score response after destroying the
	 * previous one, and onDestroy releases it.
	 */
	protected GeoCoder mSearch;

	FX_MyFindHouseDemondDao myFindHouseDemondDao;
	/**
	 * Ids looked up from the DAO lists in initlistdata. These are the values sent to the server
	 * and passed to setGuiDeSave.
	 */
	private int addressID;
	private int moneyID;
	private int jushiID;
	private int fanglingID;
	private int zhuangxiuID;

	/**
	 * Zero-based position of the tapped option within its panel, set by the option listeners.
	 */
	private int addressId;
	private int moneyId;
	private int jushiId;
	private int fanglingId;
	private int zhuangxiuId;

	// 封装的模型实体
	FX_MyFindHouseDemondModel myFindHouseDemondModel;
	/**
	 * Local store for a guest's rent demand. initView loads any saved model; initlistdata deletes
	 * it and inserts a fresh one on later runs.
	 */
	private FX_MyRentHouseDemondDao fx_MyRentHouseDemondDao;
	private FX_MyRentHouseDemondModel fx_MyRentHouseDemondModel;
	/**
	 * House count from the last score response, kept as a string for the card text.
	 */
	protected String secondCound;

	/**
	 * Clears the double-back-to-exit flag when the message 10 that exit() posts arrives two
	 * seconds later.
	 */
	private Handler mHandler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				isExit = false;
				break;
			}
		}

	};

	/**
	 * true for the two seconds after a first Back press, so a second press within that window
	 * finishes the activity.
	 */
	private boolean isExit = false;

	/**
	 * The DAOs are created before initView, because the buy/rent listeners and initlistdata read
	 * lists from them.
	 */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guideact = this;
		// 存储“进入应用是第一次进入”这个状态
		MyPerference.setFirstIn(true);
		mp = new MyPerference(context);
		dao = new SelectSecondDao(context);
		rentDao = new SelectRentDao(context);
		confirmDao = new SelectConfirmDaoN(context);

		// Calls the overridden initView, which loads saved demand models, binds every view and
		// sets the title mode.
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The splash image and text animations are reloaded and reattached on every resume, so they
	 * replay whenever the activity comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		imag_animation = AnimationUtils.loadAnimation(this,
				R.anim.guide_one_image);
		imag_animation.setFillAfter(false);
		guide_one_image.setAnimation(imag_animation);
		setTextAnim(guide_one_text1);
		setTextAnim(guide_one_text2);
	}

	/**
	 * Releases the geocoder before the superclass teardown and clears the field, so it is not
	 * destroyed twice.
	 */
	@Override
	protected void onDestroy() {
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
		super.onDestroy();
	}

	/**
	 * Back is caught only when the launch was not from home. The default of FROM_WELCOME (0) means
	 * a launch with no extra also gets the double-press exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getIntExtra(FROM_WHERE, FROM_WELCOME) != FROM_HOME) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The first press shows a toast and arms isExit. A second press before mHandler2 clears it
	 * finishes the activity and stores "isFirst" as true.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getBaseContext(), getString(R.string.msg_back_to_logout),
					Toast.LENGTH_SHORT).show();
			// The 2000 ms delay sets the window for the second press.
			mHandler2.sendEmptyMessageDelayed(10, 2000);
		} else {
			finish();
			// This runs after finish() has been called, so the flag is written as the activity
			// closes.
			MyPerference.getInstance(context).saveBoolean("isFirst", true);
		}
	}

	/**
	 * Loads a new animation on each call, so the two splash texts do not share one Animation
	 * object. text_animation keeps only the last one loaded.
	 */
	public void setTextAnim(View view) {
		text_animation = AnimationUtils.loadAnimation(this,
				R.anim.guide_one_text);
		text_animation.setFillAfter(false);
		view.setAnimation(text_animation);
	}

	/**
	 * Binding order matters: initlayout8 must run before the map click listener is set, and
	 * initrestartbotton must run after the initviewN calls that find the userNChongXuan icons.
	 */
	private void initView_old() {
		lookText = (TextView) findViewById(R.id.guide_textview1);
		lookText.setOnClickListener(this);

		wenhao = (RelativeLayout) findViewById(R.id.guide_two_chat_wenhao);// 问号
		Title_login = (TextView) findViewById(R.id.guide_to_login);
		Title_pass = (TextView) findViewById(R.id.guide_to_pass);
		Title_login.setOnClickListener(this);
		Title_pass.setOnClickListener(this);

		Guide_one = (RelativeLayout) findViewById(R.id.guide_one);
		Guide_one.setOnClickListener(this);
		guide_one_image = (ImageView) findViewById(R.id.guide_one_img);
		guide_one_text1 = (TextView) findViewById(R.id.guide_one_text);
		guide_one_text2 = (TextView) findViewById(R.id.guide_one_text2);

		// 聊天框的ID初始化
		guide_two_layout = (LinearLayout) findViewById(R.id.guide_two);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		// Binds the result card views, including chat8content_map, which is used a few lines
		// below.
		initlayout8();// 聊天【8】结果展示的大布局（比较复杂）

		initview6();// 聊天【7】,【8】初始化以及点击事件
		initview5();// 聊天【6】,【7】初始化以及点击事件
		initview4();// 聊天【5】,【6】初始化以及点击事件
		initview3();// 聊天【4】,【5】初始化以及点击事件
		initview33();// 租房价格选择区初始化以及点击事件
		initview2();
		initBuyAndRent();// 聊天【2】,【3】初始化以及点击事件
		// Every re-select icon found by the initviewN calls gets the shared handler, so those
		// calls have to come first.
		initrestartbotton();// 重选的点击事件（通用）

		bottomImage = (ImageView) findViewById(R.id.guide_two_changed_leftImg);// 中底部的小图片

		// The result map's click only shows a tip toast; zoom gestures are turned off in initMap.
		chat8content_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast(getString(R.string.tip_map_clicked));
				return;
			}
		});
		// Called last, after initlayout8 has set up the same map view.
		initMap();// 地图的初始化
	}

	/**
	 * Turns off the zoom buttons, the compass and zoom gestures, and keeps mBaiduMap so the
	 * geocode callbacks can centre the map later.
	 */
	private void initMap() {
		mMapView = (TextureMapView) findViewById(R.id.guide_two_chat_left_layout8_content_bmapView);
		mMapView.showZoomControls(false);// 设置隐藏地图上缩放按钮
		mBaiduMap = mMapView.getMap();
		mUiSettings = mBaiduMap.getUiSettings();// 控制原图属性
		mUiSettings.setCompassEnabled(false);
		mUiSettings.setZoomGesturesEnabled(false);
	}

	/**
	 * Binds the result card: the avatar, the content container, the map and the text fields for
	 * district, rooms, price, house age or decoration, and the house count.
	 */
	public void initlayout8() {
		chat8layout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout8);
		chat8head = (ImageView) findViewById(R.id.guide_two_chat_left_layout8_head);
		chat8content = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout8_content);

		// The map is found by the same id that initMap uses.
		chat8content_map = (TextureMapView) findViewById(R.id.guide_two_chat_left_layout8_content_bmapView);
		chat8content_map_quyu = (TextView) findViewById(R.id.guide_two_chat_left_layout8_content_bmapView_text1);
		chat8content_fangling_text = (TextView) findViewById(R.id.guide_two_chat_left_layout8_content_fangling_text);
		chat8content_map_jushi = (TextView) findViewById(R.id.guide_two_chat_left_layout8_content_bmapView_text2);
		chat8content_jiage = (TextView) findViewById(R.id.guide_two_chat_left_layout8_content_jiage);
		chat8content_fangling = (TextView) findViewById(R.id.guide_two_chat_left_layout8_content_fangling);
		chat8content_houseNum = (TextView) findViewById(R.id.guide_two_chat_left_layout8_content_huseNumb);
		chat8content_map.showZoomControls(false);
		return;
	}

	/**
	 * Maps each answer bubble's re-select icon to a step number for GongView: 1 for buy or rent, 2
	 * for district, 3 for price, 4 for rooms, 5 for house age, 6 for decoration.
	 */
	public class restartOnclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guide_two_chat_right_layout1_chongxuan:// 最一开始的（买房，还是租房）
				GongView(1);
				break;
			case R.id.guide_two_chat_right_layout2_chongxuan:// 区域选择
				GongView(2);
				break;
			case R.id.guide_two_chat_right_layout3_chongxuan:// 价格选择
				GongView(3);
				break;
			case R.id.guide_two_chat_right_layout4_chongxuan:// 【购房时：】几居室选择
				GongView(4);
				break;
			case R.id.guide_two_chat_right_layout5_chongxuan:// 【购房】房龄
				GongView(5);
				break;
			case R.id.guide_two_chat_right_layout6_chongxuan:// 【租房】装修
				GongView(6);
				break;
			}
		}
	}

	/**
	 * Each icon gets its own listener instance; all of them route through the id switch in
	 * restartOnclick.
	 */
	private void initrestartbotton() {
		user1ChongXuan.setOnClickListener(new restartOnclick());
		user2ChongXuan.setOnClickListener(new restartOnclick());
		user3ChongXuan.setOnClickListener(new restartOnclick());
		user4ChongXuan.setOnClickListener(new restartOnclick());
		user5ChongXuan.setOnClickListener(new restartOnclick());
		user6ChongXuan.setOnClickListener(new restartOnclick());

	}

	// 重选功能
	public void GongView(int from) {
		// Rolls the chat back to step `from`. The first chain hides every answer and question
		// bubble from that step onward; the second reopens that step's option panel. For example,
		// from == 3 hides user3 through chat8 and reopens layout3 or layout33 depending on isType.
		// flag is not reset here; the next option tap sets it again.
		if (from == 1) {
			user1layout.setVisibility(View.GONE);
			user1head.setVisibility(View.GONE);
			user1content.setVisibility(View.GONE);

			chat3layout.setVisibility(View.GONE);
			chat3head.setVisibility(View.GONE);
			chat3content.setVisibility(View.GONE);

			user2layout.setVisibility(View.GONE);
			user2head.setVisibility(View.GONE);
			user2content.setVisibility(View.GONE);

			chat4layout.setVisibility(View.GONE);
			chat4head.setVisibility(View.GONE);
			chat4content.setVisibility(View.GONE);

			user3layout.setVisibility(View.GONE);
			user3head.setVisibility(View.GONE);
			user3content.setVisibility(View.GONE);

			chat5layout.setVisibility(View.GONE);
			chat5head.setVisibility(View.GONE);
			chat5content.setVisibility(View.GONE);

			user4layout.setVisibility(View.GONE);
			user4head.setVisibility(View.GONE);
			user4content.setVisibility(View.GONE);

			chat6layout.setVisibility(View.GONE);
			chat6head.setVisibility(View.GONE);
			chat6content.setVisibility(View.GONE);

			user5layout.setVisibility(View.GONE);
			user5head.setVisibility(View.GONE);
			user5content.setVisibility(View.GONE);

			chat7layout.setVisibility(View.GONE);
			chat7head.setVisibility(View.GONE);
			chat7content.setVisibility(View.GONE);

			chat8layout.setVisibility(View.GONE);
			chat8head.setVisibility(View.GONE);
			chat8content.setVisibility(View.GONE);
		} else if (from == 2) {
			user2layout.setVisibility(View.GONE);
			user2head.setVisibility(View.GONE);
			user2content.setVisibility(View.GONE);

			chat4layout.setVisibility(View.GONE);
			chat4head.setVisibility(View.GONE);
			chat4content.setVisibility(View.GONE);

			user3layout.setVisibility(View.GONE);
			user3head.setVisibility(View.GONE);
			user3content.setVisibility(View.GONE);

			chat5layout.setVisibility(View.GONE);
			chat5head.setVisibility(View.GONE);
			chat5content.setVisibility(View.GONE);

			user4layout.setVisibility(View.GONE);
			user4head.setVisibility(View.GONE);
			user4content.setVisibility(View.GONE);

			chat6layout.setVisibility(View.GONE);
			chat6head.setVisibility(View.GONE);
			chat6content.setVisibility(View.GONE);

			user5layout.setVisibility(View.GONE);
			user5head.setVisibility(View.GONE);
			user5content.setVisibility(View.GONE);

			chat7layout.setVisibility(View.GONE);
			chat7head.setVisibility(View.GONE);
			chat7content.setVisibility(View.GONE);

			chat8layout.setVisibility(View.GONE);
			chat8head.setVisibility(View.GONE);
			chat8content.setVisibility(View.GONE);
		} else if (from == 3) {
			user3layout.setVisibility(View.GONE);
			user3head.setVisibility(View.GONE);
			user3content.setVisibility(View.GONE);

			chat5layout.setVisibility(View.GONE);
			chat5head.setVisibility(View.GONE);
			chat5content.setVisibility(View.GONE);

			user4layout.setVisibility(View.GONE);
			user4head.setVisibility(View.GONE);
			user4content.setVisibility(View.GONE);

			chat6layout.setVisibility(View.GONE);
			chat6head.setVisibility(View.GONE);
			chat6content.setVisibility(View.GONE);

			user5layout.setVisibility(View.GONE);
			user5head.setVisibility(View.GONE);
			user5content.setVisibility(View.GONE);

			chat7layout.setVisibility(View.GONE);
			chat7head.setVisibility(View.GONE);
			chat7content.setVisibility(View.GONE);

			chat8layout.setVisibility(View.GONE);
			chat8head.setVisibility(View.GONE);
			chat8content.setVisibility(View.GONE);
		} else if (from == 4) {
			user4layout.setVisibility(View.GONE);
			user4head.setVisibility(View.GONE);
			user4content.setVisibility(View.GONE);

			chat6layout.setVisibility(View.GONE);
			chat6head.setVisibility(View.GONE);
			chat6content.setVisibility(View.GONE);

			user5layout.setVisibility(View.GONE);
			user5head.setVisibility(View.GONE);
			user5content.setVisibility(View.GONE);

			chat7layout.setVisibility(View.GONE);
			chat7head.setVisibility(View.GONE);
			chat7content.setVisibility(View.GONE);

			chat8layout.setVisibility(View.GONE);
			chat8head.setVisibility(View.GONE);
			chat8content.setVisibility(View.GONE);
		} else if (from == 5) {
			user5layout.setVisibility(View.GONE);
			user5head.setVisibility(View.GONE);
			user5content.setVisibility(View.GONE);

			chat7layout.setVisibility(View.GONE);
			chat7head.setVisibility(View.GONE);
			chat7content.setVisibility(View.GONE);

			chat8layout.setVisibility(View.GONE);
			chat8head.setVisibility(View.GONE);
			chat8content.setVisibility(View.GONE);
		} else if (from == 6) {
			user5layout.setVisibility(View.GONE);
			user5head.setVisibility(View.GONE);
			user5content.setVisibility(View.GONE);

			chat8layout.setVisibility(View.GONE);
			chat8head.setVisibility(View.GONE);
			chat8content.setVisibility(View.GONE);
		}

		// 显示正确的那个
		if (from == 1) {
			// setVisibles hides the other panels and shows bottomImage again, since it was hidden
			// when the answer was first given.
			setVisibles(buyAndRent_Layout);
			bottomImage.setImageResource(R.drawable.img_guide_chat_maizu);
		} else if (from == 2) {
			setVisibles(layout2);
			bottomImage.setImageResource(R.drawable.img_request_two_tab);
		} else if (from == 3) {
			if (isType) {
				setVisibles(layout3);
			} else {
				setVisibles(layout33);
			}
			bottomImage.setImageResource(R.drawable.layout_san_left_img);
		} else if (from == 4) {
			setVisibles(layout4);
			bottomImage.setImageResource(R.drawable.layout_si_left_img);
		} else if (from == 5) {
			setVisibles(layout5);
			bottomImage.setImageResource(R.drawable.layout_wu_left_img);
		} else if (from == 6) {
			setVisibles(layout6);
			bottomImage.setImageResource(R.drawable.layout_liu_left_img);
		}

		// user6 (the decoration answer) is hidden for every step, so rolling back to any step also
		// removes it.
		user6layout.setVisibility(View.GONE);
		user6head.setVisibility(View.GONE);
		user6content.setVisibility(View.GONE);
	}

	/* 买房还是租房 */
	public void initBuyAndRent() {

		// Binds the greeting bubble (chat), the buy-or-rent question (chat2), answer 1 and the
		// buy-or-rent option panel.
		chatlayout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout1);
		chathead = (ImageView) findViewById(R.id.guide_two_chat_left_layout1_head);
		chatcontent = (ImageView) findViewById(R.id.guide_two_chat_left_layout1_content);

		chat2layout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout2);
		chat2head = (ImageView) findViewById(R.id.guide_two_chat_left_layout2_head);
		chat2content = (ImageView) findViewById(R.id.guide_two_chat_left_layout2_content);

		user1layout = (RelativeLayout) findViewById(R.id.guide_two_chat_right_layout1);
		user1head = (ImageView) findViewById(R.id.guide_two_chat_right_layout1_head);
		user1content = (TextView) findViewById(R.id.guide_two_chat_right_layout1_content);
		user1ChongXuan = (ImageView) findViewById(R.id.guide_two_chat_right_layout1_chongxuan);

		buyAndRent_Layout = (LinearLayout) findViewById(R.id.guide_two_buyandrent_layout);
		buyAndRent_buy = (TextView) findViewById(R.id.guide_two_buyAndRent_text1);
		buyAndRent_rent = (TextView) findViewById(R.id.guide_two_buyAndRent_text2);

		// Buy choice: sets flag to 1 so the handler shows answer 1 and then question 3 (district),
		// and loads the district list from the second-hand DAO.
		buyAndRent_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isType = true; // 此处代表购房
				flag = 1;
				mp.saveString("buyAndRent", "我要买房");
				user1content.setText(mp.getString("buyAndRent", "我要买房"));
				bottomImage.setVisibility(View.GONE);
				buyAndRent_Layout.setVisibility(View.GONE);
				// The answer bubble appears 300 ms later and the next question 1300 ms later. Both
				// read flag when their message arrives.
				mHandler.sendEmptyMessageDelayed(1, 300);
				mHandler.sendEmptyMessageDelayed(2, 1300);
				// The district list has to be loaded here, because onclicklisoner2 scans it on the
				// very next step.
				mRefionList = dao.getListRegionBean(); // 取得地址列表
			}
		});

		// Rent choice: the same chat flow as buy, but it clears isType and loads the district and
		// decoration lists from rentDao.
		buyAndRent_rent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isType = false; // 此处代表租房
				mp.saveString("buyAndRent", "我要租房");
				flag = 1;
				user1content.setText(mp.getString("buyAndRent", "我要租房"));
				bottomImage.setVisibility(View.GONE);
				buyAndRent_Layout.setVisibility(View.GONE);
				mHandler.sendEmptyMessageDelayed(1, 300);
				mHandler.sendEmptyMessageDelayed(2, 1300);
				mRefionList = rentDao.getListRegionBean(); // 取得地址列表
				// listDecorate is loaded early for the rent path; initlistdata reloads it before
				// toFindDecorate uses it.
				listDecorate = rentDao.getListDecorateBean();

			}
		});

	}

	/**
	 * Binds question 3 (district), answer 2 and the eight district options. All options share the
	 * onclicklisoner2 logic.
	 */
	public void initview2() {
		// 1) 问题头像以及聊天框
		chat3layout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout3);
		chat3head = (ImageView) findViewById(R.id.guide_two_chat_left_layout3_head);
		chat3content = (ImageView) findViewById(R.id.guide_two_chat_left_layout3_content);

		user2layout = (RelativeLayout) findViewById(R.id.guide_two_chat_right_layout2);
		user2head = (ImageView) findViewById(R.id.guide_two_chat_right_layout2_head);
		user2content = (TextView) findViewById(R.id.guide_two_chat_right_layout2_content);
		user2ChongXuan = (ImageView) findViewById(R.id.guide_two_chat_right_layout2_chongxuan);

		// 2)区域选择的整体布局
		layout2 = (LinearLayout) findViewById(R.id.guide_two_requset2_layout);

		// 3) 第一行的文字点击事件,分别是（朝阳、海淀、东城、西城）
		layout2_text1 = (TextView) findViewById(R.id.guide_two_requset2_top_text1);
		layout2_text2 = (TextView) findViewById(R.id.guide_two_requset2_top_text2);
		layout2_text3 = (TextView) findViewById(R.id.guide_two_requset2_top_text3);
		layout2_text4 = (TextView) findViewById(R.id.guide_two_requset2_top_text4);

		// 4) 第二行的文字点击事件,分别是（大兴、丰台、昌平、石景山）
		layout2_text5 = (TextView) findViewById(R.id.guide_two_requset2_bottom_text1);
		layout2_text6 = (TextView) findViewById(R.id.guide_two_requset2_bottom_text2);
		layout2_text7 = (TextView) findViewById(R.id.guide_two_requset2_bottom_text3);
		layout2_text8 = (TextView) findViewById(R.id.guide_two_requset2_bottom_text4);

		// A new listener instance per option; they behave the same because the choice is made by
		// the view id.
		layout2_text1.setOnClickListener(new onclicklisoner2());
		layout2_text2.setOnClickListener(new onclicklisoner2());
		layout2_text3.setOnClickListener(new onclicklisoner2());
		layout2_text4.setOnClickListener(new onclicklisoner2());
		layout2_text5.setOnClickListener(new onclicklisoner2());
		layout2_text6.setOnClickListener(new onclicklisoner2());
		layout2_text7.setOnClickListener(new onclicklisoner2());
		layout2_text8.setOnClickListener(new onclicklisoner2());

	}

	/**
	 * Binds question 4 (price), answer 3 and the six purchase price options (layout3).
	 */
	public void initview3() {
		// 1.1)相应的头像点击事件
		chat4layout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout4);
		chat4head = (ImageView) findViewById(R.id.guide_two_chat_left_layout4_head);
		chat4content = (ImageView) findViewById(R.id.guide_two_chat_left_layout4_content);

		user3layout = (RelativeLayout) findViewById(R.id.guide_two_chat_right_layout3);
		user3head = (ImageView) findViewById(R.id.guide_two_chat_right_layout3_head);
		user3content = (TextView) findViewById(R.id.guide_two_chat_right_layout3_content);
		user3ChongXuan = (ImageView) findViewById(R.id.guide_two_chat_right_layout3_chongxuan);

		// 2.1)total
		layout3 = (LinearLayout) findViewById(R.id.guide_two_requset3_layout);
		// 2.1)第一行的文字点击事件：分别是（200w以下，200-300w,300-400w）

		layout3_text1 = (TextView) findViewById(R.id.guide_two_requset3_top_text1);
		layout3_text2 = (TextView) findViewById(R.id.guide_two_requset3_top_text2);
		layout3_text3 = (TextView) findViewById(R.id.guide_two_requset3_top_text3);
		// 2.2)第二行的文字点击事件：分别是（400-600w, 600-800w, 800w以上）

		layout3_text4 = (TextView) findViewById(R.id.guide_two_requset3_bottom_text1);
		layout3_text5 = (TextView) findViewById(R.id.guide_two_requset3_bottom_text2);
		layout3_text6 = (TextView) findViewById(R.id.guide_two_requset3_bottom_text3);

		layout3_text1.setOnClickListener(new onclicklisoner3());
		layout3_text2.setOnClickListener(new onclicklisoner3());
		layout3_text3.setOnClickListener(new onclicklisoner3());
		layout3_text4.setOnClickListener(new onclicklisoner3());
		layout3_text5.setOnClickListener(new onclicklisoner3());
		layout3_text6.setOnClickListener(new onclicklisoner3());
		return;
	}

	/**
	 * Binds the five rent price options (layout33). They share answer 3 and question 4 with the
	 * purchase prices; GongView and setAnimChat pick between the two panels by isType.
	 */
	public void initview33() {
		// 2.1)total
		layout33 = (LinearLayout) findViewById(R.id.guide_two_requset33_layout);
		// 2.1)第一行的文字点击事件：分别是（2000元以下，2000-3000元,3000-5000元）

		layout33_text1 = (TextView) findViewById(R.id.guide_two_requset33_top_text1);
		layout33_text2 = (TextView) findViewById(R.id.guide_two_requset33_top_text2);
		layout33_text3 = (TextView) findViewById(R.id.guide_two_requset33_top_text3);
		// 2.2)第二行的文字点击事件：分别是（5000-8000元, 8000以上）

		layout33_text4 = (TextView) findViewById(R.id.guide_two_requset33_bottom_text1);
		layout33_text5 = (TextView) findViewById(R.id.guide_two_requset33_bottom_text2);

		layout33_text1.setOnClickListener(new onclicklisoner33());
		layout33_text2.setOnClickListener(new onclicklisoner33());
		layout33_text3.setOnClickListener(new onclicklisoner33());
		layout33_text4.setOnClickListener(new onclicklisoner33());
		layout33_text5.setOnClickListener(new onclicklisoner33());
		return;
	}

	/**
	 * Binds question 5 (rooms), answer 4 and the five room options.
	 */
	public void initview4() {
		// 1.1)相应的头像点击事件
		chat5layout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout5);
		chat5head = (ImageView) findViewById(R.id.guide_two_chat_left_layout5_head);
		chat5content = (ImageView) findViewById(R.id.guide_two_chat_left_layout5_content);

		user4layout = (RelativeLayout) findViewById(R.id.guide_two_chat_right_layout4);
		user4head = (ImageView) findViewById(R.id.guide_two_chat_right_layout4_head);
		user4content = (TextView) findViewById(R.id.guide_two_chat_right_layout4_content);
		user4ChongXuan = (ImageView) findViewById(R.id.guide_two_chat_right_layout4_chongxuan);

		// 2.1)total
		layout4 = (LinearLayout) findViewById(R.id.guide_two_requset4_layout);

		// 2.1)第一行的文字点击事件：分别是（一室，二室，三室）

		layout4_text1 = (TextView) findViewById(R.id.guide_two_requset4_top_text1);
		layout4_text2 = (TextView) findViewById(R.id.guide_two_requset4_top_text2);
		layout4_text3 = (TextView) findViewById(R.id.guide_two_requset4_top_text3);
		// 2.2)第二行的文字点击事件：分别是（四室，五室及以上）

		layout4_text4 = (TextView) findViewById(R.id.guide_two_requset4_bottom_text1);
		layout4_text5 = (TextView) findViewById(R.id.guide_two_requset4_bottom_text2);

		layout4_text1.setOnClickListener(new onclicklisoner4());
		layout4_text2.setOnClickListener(new onclicklisoner4());
		layout4_text3.setOnClickListener(new onclicklisoner4());
		layout4_text4.setOnClickListener(new onclicklisoner4());
		layout4_text5.setOnClickListener(new onclicklisoner4());
		return;
	}

	/**
	 * Binds question 6 (house age, asked only when buying), answer 5 and the four age options.
	 */
	public void initview5() {
		// 1.1)相应的头像点击事件
		chat6layout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout6);
		chat6head = (ImageView) findViewById(R.id.guide_two_chat_left_layout6_head);
		chat6content = (ImageView) findViewById(R.id.guide_two_chat_left_layout6_content);

		user5layout = (RelativeLayout) findViewById(R.id.guide_two_chat_right_layout5);
		user5head = (ImageView) findViewById(R.id.guide_two_chat_right_layout5_head);
		user5content = (TextView) findViewById(R.id.guide_two_chat_right_layout5_content);
		user5ChongXuan = (ImageView) findViewById(R.id.guide_two_chat_right_layout5_chongxuan);

		// 2.1)total--房龄
		layout5 = (LinearLayout) findViewById(R.id.guide_two_requset5_layout);

		// 2.1)第一行的文字点击事件：分别是（5年以内，5-10年）

		layout5_text1 = (TextView) findViewById(R.id.guide_two_requset5_top_text1);
		layout5_text2 = (TextView) findViewById(R.id.guide_two_requset5_top_text2);
		// 2.2)第二行的文字点击事件：分别是（10-15年，15年以上）

		layout5_text3 = (TextView) findViewById(R.id.guide_two_requset5_bottom_text1);
		layout5_text4 = (TextView) findViewById(R.id.guide_two_requset5_bottom_text2);

		layout5_text1.setOnClickListener(new onclicklisoner5());
		layout5_text2.setOnClickListener(new onclicklisoner5());
		layout5_text3.setOnClickListener(new onclicklisoner5());
		layout5_text4.setOnClickListener(new onclicklisoner5());
		return;
	}

	/**
	 * Binds question 7 (decoration, asked only when renting), answer 6 and the four decoration
	 * options.
	 */
	public void initview6() {
		// 1.1)相应的头像点击事件
		chat7layout = (LinearLayout) findViewById(R.id.guide_two_chat_left_layout7);
		chat7head = (ImageView) findViewById(R.id.guide_two_chat_left_layout7_head);
		chat7content = (ImageView) findViewById(R.id.guide_two_chat_left_layout7_content);

		user6layout = (RelativeLayout) findViewById(R.id.guide_two_chat_right_layout6);
		user6head = (ImageView) findViewById(R.id.guide_two_chat_right_layout6_head);
		user6content = (TextView) findViewById(R.id.guide_two_chat_right_layout6_content);
		user6ChongXuan = (ImageView) findViewById(R.id.guide_two_chat_right_layout6_chongxuan);

		layout6 = (LinearLayout) findViewById(R.id.guide_two_requset6_layout);

		// 2.1)第一行的文字点击事件：装修档次选项

		layout6_text1 = (TextView) findViewById(R.id.guide_two_requset6_top_text1);
		layout6_text2 = (TextView) findViewById(R.id.guide_two_requset6_top_text2);
		// 2.2)第二行的文字点击事件：装修档次选项

		layout6_text3 = (TextView) findViewById(R.id.guide_two_requset6_bottom_text1);
		layout6_text4 = (TextView) findViewById(R.id.guide_two_requset6_bottom_text2);

		layout6_text1.setOnClickListener(new onclicklisoner6());
		layout6_text2.setOnClickListener(new onclicklisoner6());
		layout6_text3.setOnClickListener(new onclicklisoner6());
		layout6_text4.setOnClickListener(new onclicklisoner6());
	}

	/** 注册聊天设置点击事件，每当点击完一个则执行，showNext方法来显示下一页 */
	public class onclicklisoner6 implements OnClickListener {
		/**
		 * Decoration answer: showNext(6) makes the handler show answer 6 and then move to the
		 * result step for flag 6.
		 */
		@Override
		public void onClick(View v) {
			// The panel is hidden before showNext; setVisibles reopens a panel only on a later
			// step or a roll-back.
			layout6.setVisibility(View.GONE);
			// Messages are posted with a delay, so the label set in the switch below is already on
			// user6content when the bubble appears.
			showNext(6);
			// Each option saves its own decoration text. The fourth takes its label from the
			// tapped view.
			switch (v.getId()) {
			case R.id.guide_two_requset6_top_text1:
				zhuangxiuId = 0;
				mp.saveString("zhuangxiu", getString(R.string.zhuagnxiu_h));
				user6content.setText(mp.getString("zhuangxiu", getString(R.string.zhuagnxiu_h)));
				break;
			case R.id.guide_two_requset6_top_text2:
				zhuangxiuId = 1;
				mp.saveString("zhuangxiu", getString(R.string.zhuagnxiu_m));
				user6content.setText(mp.getString("zhuangxiu", getString(R.string.zhuagnxiu_m)));
				break;
			case R.id.guide_two_requset6_bottom_text1:
				zhuangxiuId = 2;
				mp.saveString("zhuangxiu", getString(R.string.zhuagnxiu_l));
				user6content.setText(mp.getString("zhuangxiu", getString(R.string.zhuagnxiu_l)));
				break;
			// The text saved here is looked up by name in listDecorate by toFindDecorate, so the
			// label has to match a DAO entry for a non-zero id.
			case R.id.guide_two_requset6_bottom_text2:
				zhuangxiuId = 3;
				mp.saveString("zhuangxiu", ((TextView) v).getText().toString());
				user6content.setText(mp.getString("zhuangxiu", ((TextView) v).getText().toString()));
				break;
			}

		}

	}

	/**
	 * House age answer: saves one of four fixed labels, which toFindFangling later matches against
	 * listAge display names. showNext(5) leads to the buy result step.
	 */
	public class onclicklisoner5 implements OnClickListener {
		@Override
		public void onClick(View v) {
			layout5.setVisibility(View.GONE);
			showNext(5);
			switch (v.getId()) {
			case R.id.guide_two_requset5_top_text1:
				fanglingId = 0;
				mp.saveString("houseyear", "5年以内");
				user5content.setText(mp.getString("houseyear", "5年以内"));
				break;
			case R.id.guide_two_requset5_top_text2:
				fanglingId = 1;
				mp.saveString("houseyear", "5-10年");
				user5content.setText(mp.getString("houseyear", "5-10年"));
				break;
			case R.id.guide_two_requset5_bottom_text1:
				fanglingId = 2;
				mp.saveString("houseyear", "10-15年");
				user5content.setText(mp.getString("houseyear", "10-15年"));
				break;
			case R.id.guide_two_requset5_bottom_text2:
				fanglingId = 3;
				mp.saveString("houseyear", "15年以上");
				user5content.setText(mp.getString("houseyear", "15年以上"));
				break;
			}

		}

	}

	/**
	 * Room answer: showNext(4) leads to question 6 when buying or question 7 when renting. The
	 * saved label is what toFindType matches against listHouseType.
	 */
	public class onclicklisoner4 implements OnClickListener {
		@Override
		public void onClick(View v) {
			layout4.setVisibility(View.GONE);
			showNext(4);
			switch (v.getId()) {
			case R.id.guide_two_requset4_top_text1:
				jushiId = 0;
				mp.saveString("jushi", "一室");
				user4content.setText(mp.getString("jushi", "一室"));
				break;
			// The saved value "二室" differs from the displayed "两室", so the bubble and the result
			// card, which reads the saved value, show different text for this option.
			case R.id.guide_two_requset4_top_text2:
				jushiId = 1;
				mp.saveString("jushi", "二室");
				user4content.setText("两室");
				break;
			case R.id.guide_two_requset4_top_text3:
				jushiId = 2;
				mp.saveString("jushi", "三室");
				user4content.setText(mp.getString("jushi", "三室"));
				break;
			case R.id.guide_two_requset4_bottom_text1:
				jushiId = 3;
				mp.saveString("jushi", "四室");
				user4content.setText(mp.getString("jushi", "四室"));
				break;
			// The bubble text is set directly here, while most other options read the value back
			// through mp with the same default.
			case R.id.guide_two_requset4_bottom_text2:
				jushiId = 4;
				mp.saveString("jushi", "五室及以上");
				user4content.setText("五室及以上");
				break;
			}

		}

	}

	/**
	 * Rent price answer: shares answer 3 and step 3 with onclicklisoner3, but saves monthly rent
	 * labels.
	 */
	public class onclicklisoner33 implements OnClickListener {
		@Override
		public void onClick(View v) {
			layout33.setVisibility(View.GONE);
			showNext(3);
			switch (v.getId()) {
			case R.id.guide_two_requset33_top_text1:
				moneyId = 0;
				mp.saveString("money", "2000元以下");
				user3content.setText(mp.getString("money", "2000元以下"));
				break;
			case R.id.guide_two_requset33_top_text2:
				moneyId = 1;
				mp.saveString("money", "2000-3000元");
				user3content.setText(mp.getString("money", "2000-3000元"));
				break;
			case R.id.guide_two_requset33_top_text3:
				moneyId = 2;
				mp.saveString("money", "3000-5000元");
				user3content.setText(mp.getString("money", "3000-5000元"));
				break;
			case R.id.guide_two_requset33_bottom_text1:
				moneyId = 3;
				mp.saveString("money", "5000-8000元");
				user3content.setText(mp.getString("money", "5000-8000元"));
				break;
			// The saved label "8000以上" differs from the shown "8000元以上"; toFindPrice and the
			// result card use the saved one.
			case R.id.guide_two_requset33_bottom_text2:
				moneyId = 4;
				mp.saveString("money", "8000以上");
				user3content.setText("8000元以上");
				break;
			}

		}

	}

	/**
	 * Purchase price answer: saves one of six labels under "money". showNext(3) leads to the room
	 * question.
	 */
	public class onclicklisoner3 implements OnClickListener {
		@Override
		public void onClick(View v) {
			layout3.setVisibility(View.GONE);
			showNext(3);
			switch (v.getId()) {
			case R.id.guide_two_requset3_top_text1:
				moneyId = 0;
				mp.saveString("money", "200万以下");
				user3content.setText(mp.getString("money", "200万以下"));
				break;
			case R.id.guide_two_requset3_top_text2:
				moneyId = 1;
				mp.saveString("money", "200-300万");
				user3content.setText(mp.getString("money", "200-300万"));
				break;
			case R.id.guide_two_requset3_top_text3:
				moneyId = 2;
				mp.saveString("money", "300-400万");
				user3content.setText(mp.getString("money", "300-400万"));
				break;
			// The 400-600 and 600-800 options set the bubble text directly; the result card has
			// matching literal branches for these two values.
			case R.id.guide_two_requset3_bottom_text1:
				moneyId = 3;
				mp.saveString("money", "400-600万");
				user3content.setText("400-600万");
				break;
			case R.id.guide_two_requset3_bottom_text2:
				moneyId = 4;
				mp.saveString("money", "600-800万");
				user3content.setText("600-800万");
				break;
			case R.id.guide_two_requset3_bottom_text3:
				moneyId = 5;
				mp.saveString("money", "800万以上");
				user3content.setText(mp.getString("money", "800万以上"));
				break;
			}

		}

	}

	/**
	 * District answer: saves the district label, then scans mRefionList for an entry with that
	 * name and parses its number into RegionID.
	 */
	public class onclicklisoner2 implements OnClickListener {
		@Override
		public void onClick(View v) {
			// showNext runs before the scan below, but RegionID is set in the same click, well
			// before initlistdata reads it.
			layout2.setVisibility(View.GONE);
			showNext(2);
			switch (v.getId()) {
			case R.id.guide_two_requset2_top_text1:
				addressId = 0;
				mp.saveString("address", "朝阳");
				user2content.setText(mp.getString("address", "朝阳"));
				// When several entries share a name, the last one wins; when none matches,
				// RegionID keeps its previous value.
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("朝阳")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			case R.id.guide_two_requset2_top_text2:
				addressId = 1;
				mp.saveString("address", "海淀");
				user2content.setText(mp.getString("address", "海淀"));
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("海淀")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			case R.id.guide_two_requset2_top_text3:
				addressId = 2;
				mp.saveString("address", "东城");
				user2content.setText(mp.getString("address", "东城"));
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("东城")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			case R.id.guide_two_requset2_top_text4:
				addressId = 3;
				mp.saveString("address", "西城");
				user2content.setText(mp.getString("address", "西城"));
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("西城")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			case R.id.guide_two_requset2_bottom_text1:
				addressId = 4;
				mp.saveString("address", "大兴");
				user2content.setText(mp.getString("address", "大兴"));
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("大兴")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			case R.id.guide_two_requset2_bottom_text2:
				addressId = 5;
				mp.saveString("address", "丰台");
				user2content.setText(mp.getString("address", "丰台"));
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("丰台")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			case R.id.guide_two_requset2_bottom_text3:
				addressId = 6;
				mp.saveString("address", "昌平");
				user2content.setText(mp.getString("address", "昌平"));
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("昌平")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			case R.id.guide_two_requset2_bottom_text4:
				addressId = 7;
				mp.saveString("address", "石景山");
				user2content.setText(mp.getString("address", "石景山"));
				for (int i = 0; i < mRefionList.size(); i++) {
					if (mRefionList.get(i).getRegionName().equals("石景山")) {
						String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
						RegionID = toSplitString_fx(regionNOWithEqual);// 得到RegionID
					}
				}
				break;
			}

		}

	}

	/**
	 * Sets flag to the step just answered, hides the bottom image while the bubbles animate, and
	 * posts the answer message (1, at 300 ms) and the next-step message (2, at 1300 ms).
	 */
	public void showNext(int flag2) {
		flag = flag2;
		bottomImage.setVisibility(View.GONE);
		mHandler.sendEmptyMessageDelayed(1, 300);
		mHandler.sendEmptyMessageDelayed(2, 1300);
	}

	/**
	 * Handles the splash panel, the login and skip links, and the "look at houses" link that
	 * appears on the result card.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the splash fades it out and starts the chat. flag is still 0, so the handler
		// shows the greeting and then the buy-or-rent question.
		case R.id.guide_one:
			// setFillAfter(true) holds the last frame of the fade while the panel is set to GONE.
			onfinish_animation = AnimationUtils.loadAnimation(this, R.anim.anim_guide_on_finish);
			onfinish_animation.setFillAfter(true);// 动画结束后保持结束时的状态
			Guide_one.setAnimation(onfinish_animation);
			Guide_one.setVisibility(View.GONE);
			mHandler.sendEmptyMessageDelayed(1, 300);
			mHandler.sendEmptyMessageDelayed(2, 1300);
			break;
		// The login screen is told it was opened from this guide; this activity stays open.
		case R.id.guide_to_login:
			startActivity(new Intent(this, FX_LoginActivity.class).putExtra("loginFlag", 0x01).putExtra(FX_LoginActivity.FROMWHERE, FX_LoginActivity.FROM_GUIDE));
			break;
		// Skip opens MainActivity and closes the guide.
		case R.id.guide_to_pass:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		// isType picks the entry code and tab passed to LookHouseActivity: 241 and tab 1 for
		// buying, 242 and tab 2 for renting.
		case R.id.guide_textview1:
			if (isType) {
				startActivity(new Intent(this, LookHouseActivity.class).putExtra("arg_entry", 241).putExtra("arg_guide", true).putExtra("selectTab", 1));
			} else {
				startActivity(new Intent(this, LookHouseActivity.class).putExtra("arg_entry", 242).putExtra("arg_guide", true).putExtra("selectTab", 2));
			}
			finish();
			break;
		}
	}

	/**
	 * The step last answered: 0 before the chat starts, 1 after buy or rent, up to 5 (house age)
	 * or 6 (decoration). mHandler reads it when each delayed message arrives.
	 */
	private int flag = 0;
	/**
	 * Message 1 shows the answer bubble for flag, or the greeting when flag is 0. Message 2 shows
	 * the next question: question flag+2 opens panel flag+1 through setAnimChat. At the last step
	 * it shows the result card or starts the request.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every message makes the chat area visible and hides the question-mark view, so the
			// chat shows whichever step posted first.
			guide_two_layout.setVisibility(View.VISIBLE);
			wenhao.setVisibility(View.INVISIBLE);
			switch (msg.what) {
			// The third argument 0 matches no branch in setAnimChat, so answer bubbles open no
			// panel.
			case 1:
				if (flag == 0) {
					chatlayout.setVisibility(View.VISIBLE);
					setAnimChat(chathead, chatcontent, 0);
				} else if (flag == 1) {
					user1layout.setVisibility(View.VISIBLE);
					setAnimChat(user1head, user1content, 0);
				} else if (flag == 2) {
					user2layout.setVisibility(View.VISIBLE);
					setAnimChat(user2head, user2content, 0);
				} else if (flag == 3) {
					user3layout.setVisibility(View.VISIBLE);
					setAnimChat(user3head, user3content, 0);
				} else if (flag == 4) {
					user4layout.setVisibility(View.VISIBLE);
					setAnimChat(user4head, user4content, 0);
				} else if (flag == 5) {
					user5layout.setVisibility(View.VISIBLE);
					setAnimChat(user5head, user5content, 0);
				} else if (flag == 6) {
					user6layout.setVisibility(View.VISIBLE);
					setAnimChat(user6head, user6content, 0);
				}

				break;
			// For flag 0 to 3, question flag+2 is shown with flag2 = flag+1. For example, after
			// the district answer (flag 2), chat4 appears and panel 3 (price) opens when its
			// animation ends.
			case 2:
				if (flag == 0) { // 第一个问题，购房还是租房
					chat2layout.setVisibility(View.VISIBLE);
					setAnimChat(chat2head, chat2content, flag + 1);
				} else if (flag == 1) { // 第二个问题，意向区域是哪里
					chat3layout.setVisibility(View.VISIBLE);
					setAnimChat(chat3head, chat3content, flag + 1);
				} else if (flag == 2) { // 第三个问题，在什么价位范围内找
					chat4layout.setVisibility(View.VISIBLE);
					setAnimChat(chat4head, chat4content, flag + 1);
				} else if (flag == 3) {
					chat5layout.setVisibility(View.VISIBLE);
					// At flag 4 the path splits: buying goes to chat6 and panel 5 (house age);
					// renting skips to chat7 and panel 6 (decoration), which is why it passes
					// flag+2.
					setAnimChat(chat5head, chat5content, flag + 1);
				} else if (flag == 4) {
					// 购房问房龄，租房问装修
					if (isType) {
						chat6layout.setVisibility(View.VISIBLE);
						setAnimChat(chat6head, chat6content, flag + 1);
					} else {
						chat7layout.setVisibility(View.VISIBLE);
						setAnimChat(chat7head, chat7content, flag + 2);
					}
				} else if (flag == 5) {
					// When offline, or when any of the three static DAO responses is null, the
					// card is filled from the saved strings with a count of 0 and shown at once.
					// Otherwise initlistdata posts the request, and the score callback shows the
					// card.
					if (!MyNetUtils.isConnected(context) || SelectSecondDao.mResponse == null || SelectRentDao.mResponse == null
							|| SelectConstantDao.mResponse == null) {
						chat8content_map_quyu.setText(mp.getString("address", ""));
						if (mp.getString("jushi", "").equals("五室及以上")) {
							chat8content_map_jushi.setText("五室及以上");
						} else {
							chat8content_map_jushi.setText(mp.getString("jushi", ""));
						}
						if (mp.getString("money", "").equals("400-600万")) {
							chat8content_jiage.setText("400-600万");
						} else if (mp.getString("money", "").equals("600-800万")) {
							chat8content_jiage.setText("600-800万");
						} else {
							chat8content_jiage.setText(mp.getString("money", ""));
						}
						chat8content_fangling.setText(mp.getString("houseyear", ""));
						chat8content_fangling_text.setText("房龄");
						chat8content_houseNum.setText("小麦帮您找到了0套房子");
						chat8layout.setVisibility(View.VISIBLE);
						setAnimChat(chat8head, chat8content, 9);
					} else {
						// The network path: the card appears only if the post and the score
						// request both succeed.
						initlistdata();
					}
				} else if (flag == 6) {
					// Rent version of the result step: it shows the decoration label under "装修"
					// instead of the house age under "房龄".
					if (!MyNetUtils.isConnected(context) || SelectSecondDao.mResponse == null || SelectRentDao.mResponse == null
							|| SelectConstantDao.mResponse == null) {
						chat8content_map_quyu.setText(mp.getString("address", ""));
						if (mp.getString("jushi", "").equals("五室及以上")) {
							chat8content_map_jushi.setText("五室及以上");
						} else {
							chat8content_map_jushi.setText(mp.getString("jushi", ""));
						}
						chat8content_jiage.setText(mp.getString("money", ""));
						chat8content_fangling.setText(mp.getString("zhuangxiu", ""));
						chat8content_fangling_text.setText("装修");
						chat8content_houseNum.setText("小麦帮您找到了0套房子");
						chat8layout.setVisibility(View.VISIBLE);
						setAnimChat(chat8head, chat8content, 9);
					} else {
						initlistdata();
					}

				}
				break;
			default:
				break;
			}

		};
	};
	/**
	 * Result card text views, bound in initlayout8 even though they are declared here.
	 */
	public TextView chat8content_houseNum;
	public TextView chat8content_fangling_text;
	/**
	 * Lookup lists loaded from the buy or rent DAO in initlistdata; the toFind methods scan them.
	 */
	private List<ListHouseTypeBean> listHouseType = null;
	private List<ListPriceBean> listPrice = null;
	private List<ListAgeBean> listAge = null;
	private List<ListDecorateBean> listDecorate = null;

	/**
	 * A message with what == 1 refreshes the buy count; any other value refreshes the rent count.
	 */
	public Handler mhaHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				getNewHouseSecondScore();
			} else {
				getHouseRentScore();
			}
		};
	};

	/**
	 * 设置每个聊天框的进出动画
	 */
	public void setAnimChat(View view, final View view2, final int flag2) {
		// Runs the avatar animation first, then the bubble content animation when it ends. When
		// the content animation ends, it opens the option panel for flag2 (1 to 6), shows the
		// "look" link only when flag2 is 9, and scrolls to the bottom.
		guide_two_anim = AnimationUtils.loadAnimation(this, R.anim.anim_guide_two_start);// 头像
		final Animation guide_two_anim2 = AnimationUtils.loadAnimation(this, R.anim.anim_guide_two_start_t);// 聊天内容
		view.setAnimation(guide_two_anim);
		view.setVisibility(View.VISIBLE);
		// The content view is made visible only when the avatar animation ends, so the bubble
		// follows the avatar.
		guide_two_anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view2.setVisibility(View.VISIBLE);
				view2.setAnimation(guide_two_anim2);
			}
		});

		guide_two_anim2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// flag2 3 picks the purchase or rent price panel by isType. Values 0 and 9 open no
				// panel.
				if (flag2 == 1) {
					setVisibles(buyAndRent_Layout);
					bottomImage.setImageResource(R.drawable.img_guide_chat_maizu);
				} else if (flag2 == 2) {
					setVisibles(layout2);
					bottomImage.setImageResource(R.drawable.img_request_two_tab);
				} else if (flag2 == 3) {
					if (isType)
						setVisibles(layout3);
					else
						setVisibles(layout33);

					bottomImage.setImageResource(R.drawable.layout_san_left_img);
				} else if (flag2 == 4) {
					setVisibles(layout4);
					bottomImage.setImageResource(R.drawable.layout_si_left_img);
				} else if (flag2 == 5) {
					setVisibles(layout5);
					bottomImage.setImageResource(R.drawable.layout_wu_left_img);
				} else if (flag2 == 6) {
					setVisibles(layout6);
					bottomImage.setImageResource(R.drawable.layout_liu_left_img);
				}
				// The "look" link is hidden after every bubble and shown only for the result card,
				// which passes 9.
				lookText.setVisibility(View.GONE);
				if (flag2 == 9)
					lookText.setVisibility(View.VISIBLE);
				// The scroll is posted so it runs after the new views are laid out; scrolling
				// straight away would stop short of the new bubble.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
		});
	}

	/**
	 * Hides all seven option panels, then shows the given one together with bottomImage. With
	 * null, every panel stays hidden and bottomImage is left as it was.
	 */
	public void setVisibles(View view) {
		buyAndRent_Layout.setVisibility(View.GONE);
		layout2.setVisibility(View.GONE);
		layout3.setVisibility(View.GONE);
		layout33.setVisibility(View.GONE);
		layout4.setVisibility(View.GONE);
		layout5.setVisibility(View.GONE);
		layout6.setVisibility(View.GONE);
		// The null check lets callers hide all panels without opening a new one.
		if (view != null) {
			bottomImage.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds and sends the demand from the saved answers. Missing "buyAndRent" defaults to the
	 * rent label, so the rent branch is taken. Each branch reloads its DAO lists, turns labels
	 * into ids, records them with setGuiDeSave, stores a guest model locally when not logged in,
	 * and posts the request.
	 */
	public void initlistdata() {
		if (mp.getString("buyAndRent", "我要租房").equals("我要租房")) {
			listDecorate = rentDao.getListDecorateBean();
			mRefionList = rentDao.getListRegionBean();
			listHouseType = rentDao.getListHouseTypeBean();
			listPrice = rentDao.getListPriceBean();
			// These lookups need the lists loaded on the lines above. For example, a saved "money"
			// of "2000-3000元" matched to a display entry "2000-3000元=2" gives moneyID 2.
			addressID = toFindAddress(mp.getString("address", ""));
			moneyID = toFindPrice(mp.getString("money", ""));
			jushiID = toFindType(mp.getString("jushi", ""));
			zhuangxiuID = toFindDecorate(mp.getString("zhuangxiu", ""));
			// The first argument marks the mode: "2" for rent, "1" for buy. Rent leaves the house
			// age slot empty, and buy leaves the decoration slot empty.
			MyPerference.setGuiDeSave("2", addressID + "", moneyID + "", jushiID + "", "", zhuangxiuID + "");
			// The rent request sends addressID (looked up by name) as its area, while the buy
			// request below sends RegionID from the district click.
			FX_BJ_AddMemberBuyHouseRequest mResquestParams = new FX_BJ_AddMemberBuyHouseRequest(Constants.BJ_CODE, Constants.BJ_CODE_VALUE, addressID, 0, moneyID, 0, jushiID, zhuangxiuID,
					0, 0, 0, MyPerference.getDeviceID(), 0, 0);// 租房
			// A logged-in user is identified by the saved uid. A guest is sent an empty member id,
			// and the demand is kept locally instead.
			if (new IsLogin(context).isLogin()) {
				mResquestParams.setMemberID(mp.getString("uid", ""));
			} else {
				mResquestParams.setMemberID("");
				// A model loaded in initView, or inserted by an earlier call, means a saved row
				// exists, so that row is deleted before the new model is inserted.
				if (fx_MyRentHouseDemondModel == null) {
					fx_MyRentHouseDemondModel = new FX_MyRentHouseDemondModel();
					fx_MyRentHouseDemondModel.setUid(getUid());
					fx_MyRentHouseDemondModel.setAreaKey(Constants.BJ_CODE);
					fx_MyRentHouseDemondModel.setAreaValue(Constants.BJ_CODE_VALUE);
					fx_MyRentHouseDemondModel.setAreaID(addressID);
					fx_MyRentHouseDemondModel.setRegionID(0);
					fx_MyRentHouseDemondModel.setPriceInterval(moneyID);
					fx_MyRentHouseDemondModel.setAreaInterval(0);
					fx_MyRentHouseDemondModel.setHouseType(jushiID);
					fx_MyRentHouseDemondModel.setDecoration(zhuangxiuID);
					fx_MyRentHouseDemondModel.setTurnTowards(0);
					fx_MyRentHouseDemondModel.setTag("");
					fx_MyRentHouseDemondModel.setSubway(0);
					fx_MyRentHouseDemondModel.setSubwayStation(0);
					fx_MyRentHouseDemondModel.setMachineID(App.getDeviceId_2());
				} else {
					fx_MyRentHouseDemondDao.deletetDao();
					fx_MyRentHouseDemondModel = new FX_MyRentHouseDemondModel();
					fx_MyRentHouseDemondModel.setUid(getUid());
					fx_MyRentHouseDemondModel.setAreaKey(Constants.BJ_CODE);
					fx_MyRentHouseDemondModel.setAreaValue(Constants.BJ_CODE_VALUE);
					fx_MyRentHouseDemondModel.setAreaID(addressID);
					fx_MyRentHouseDemondModel.setRegionID(0);
					fx_MyRentHouseDemondModel.setPriceInterval(moneyID);
					fx_MyRentHouseDemondModel.setAreaInterval(0);
					fx_MyRentHouseDemondModel.setHouseType(jushiID);
					fx_MyRentHouseDemondModel.setDecoration(zhuangxiuID);
					fx_MyRentHouseDemondModel.setTurnTowards(0);
					fx_MyRentHouseDemondModel.setTag("");
					fx_MyRentHouseDemondModel.setSubway(0);
					fx_MyRentHouseDemondModel.setSubwayStation(0);
					fx_MyRentHouseDemondModel.setMachineID(App.getDeviceId_2());
				}
				// Only guests reach this insert, so a logged-in user's demand is not stored
				// locally here.
				fx_MyRentHouseDemondDao.insertDao(fx_MyRentHouseDemondModel);
			}
			mResquestParams.setTag("");
			// The post's success callback runs getHouseRentScore, which fills and shows the result
			// card.
			AddMemberRentHouse(mResquestParams);// 租房
		} else {
			// Buy branch: uses the second-hand DAO lists and looks up the house age instead of
			// decoration.
			listAge = dao.getListAgeBean();
			mRefionList = dao.getListRegionBean();
			listHouseType = dao.getListHouseTypeBean();
			listPrice = dao.getListPriceBean();
			addressID = toFindAddress(mp.getString("address", ""));
			moneyID = toFindPrice(mp.getString("money", ""));
			jushiID = toFindType(mp.getString("jushi", ""));
			fanglingID = toFindFangling(mp.getString("houseyear", ""));
			MyPerference.setGuiDeSave("1", addressID + "", moneyID + "", jushiID + "", fanglingID + "", "");
			FX_BJAddMemberBuyHouseRequest mResquestParams = new FX_BJAddMemberBuyHouseRequest();
			mResquestParams.setAreaKey(Constants.BJ_CODE);
			mResquestParams.setAreaValue(Constants.BJ_CODE_VALUE);
			// AreaID comes from RegionID, which onclicklisoner2 parsed from the district entry.
			mResquestParams.setAreaID(RegionID);
			mResquestParams.setRegionID(0);
			mResquestParams.setPriceInterval(moneyID);
			mResquestParams.setAreaInterval(areaInterval);
			mResquestParams.setHouseType(jushiID);
			mResquestParams.setHouseYear(fanglingID);
			mResquestParams.setTurnTowards(turnTowards);
			// The same guest-versus-member split as the rent branch; the buy model also stores the
			// uid under MemberID.
			if (new IsLogin(context).isLogin()) {
				mResquestParams.setMemberID(mp.getString("uid", ""));
			} else {
				mResquestParams.setMemberID("");
				if (myFindHouseDemondModel == null) {
					myFindHouseDemondModel = new FX_MyFindHouseDemondModel();
					myFindHouseDemondModel.setUid(getUid());
					myFindHouseDemondModel.setAreaKey(Constants.BJ_CODE);
					myFindHouseDemondModel.setAreaValue(Constants.BJ_CODE_VALUE);
					myFindHouseDemondModel.setAreaID(RegionID);
					myFindHouseDemondModel.setRegionID(0);
					myFindHouseDemondModel.setPriceInterval(moneyID);
					myFindHouseDemondModel.setAreaInterval(areaInterval);
					myFindHouseDemondModel.setHouseType(jushiID);
					myFindHouseDemondModel.setReFinishdate(0);
					myFindHouseDemondModel.setTag("");
					myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
					myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
					myFindHouseDemondModel.setTurnTowards(turnTowards + "");
					myFindHouseDemondModel.setHouseYear(fanglingID);
				} else {
					// Removes the stored buy demand before inserting its replacement.
					myFindHouseDemondDao.deletetDao();
					myFindHouseDemondModel = new FX_MyFindHouseDemondModel();
					myFindHouseDemondModel.setUid(getUid());
					myFindHouseDemondModel.setAreaKey(Constants.BJ_CODE);
					myFindHouseDemondModel.setAreaValue(Constants.BJ_CODE_VALUE);
					myFindHouseDemondModel.setAreaID(RegionID);
					myFindHouseDemondModel.setRegionID(0);
					myFindHouseDemondModel.setPriceInterval(moneyID);
					myFindHouseDemondModel.setAreaInterval(areaInterval);
					myFindHouseDemondModel.setHouseType(jushiID);
					myFindHouseDemondModel.setReFinishdate(0);
					myFindHouseDemondModel.setTag("");
					myFindHouseDemondModel.setMemberID(mp.getString("uid", ""));
					myFindHouseDemondModel.setMachineID(App.getDeviceId_2());
					myFindHouseDemondModel.setTurnTowards(turnTowards + "");
					myFindHouseDemondModel.setHouseYear(fanglingID);
				}

				myFindHouseDemondDao.insertDao(myFindHouseDemondModel);
			}
			// The machine id is set for both members and guests before the request is posted.
			mResquestParams.setMachineID(App.getDeviceId_2());
			AddMemberBuyHouse(mResquestParams);
		}
	}

	/**
	 * 取"名称=编号"格式字符串中"="后面的编号
	 */
	public String toSplitString(String str) {
		// Splits the trimmed string on '=' and returns the second piece. For example, "A=3" gives
		// "3" and "A=3=7" also gives "3".
		str = str.trim(); // 去掉两侧的空格
		final String[] strs = str.split("=");
		String number = "1";
		for (int i = 0; i < strs.length; i++) {
			number = strs[1];
		}
		return number;
	}

	/**
	 * An empty string gives 0. Otherwise the number between the first and second '=' is parsed;
	 * for example, "A=12" gives 12.
	 */
	public int toSplitString_fx(String str) {
		if (!StringUtils.isEmpty(str)) {
			final String[] strs = str.split("=");
			String number = "1";
			for (int i = 0; i < strs.length; i++) {
				number = strs[1];
			}
			return Integer.parseInt(number);
		}
		return 0;
	}

	/**
	 * Returns the number of the last entry in mRefionList whose name equals address, or 0 when
	 * none matches. Integer.parseInt throws if the text after '=' is not a number.
	 */
	public int toFindAddress(String address) {
		String UID = "0";
		for (int i = 0; i < mRefionList.size(); i++) {
			if (mRefionList.get(i).getRegionName().equals(address)) {
				String regionNOWithEqual = mRefionList.get(i).getRegionNOWithEqual();
				UID = toSplitString(regionNOWithEqual);// 得到RegionID

			}
		}
		return Integer.parseInt(UID);
	}

	/**
	 * The same lookup over listPrice by display name; 0 when no label matches.
	 */
	public int toFindPrice(String price) {
		String UID = "0";
		for (int i = 0; i < listPrice.size(); i++) {
			if (listPrice.get(i).getDisplayName().equals(price)) {
				String displayNOWithEqual = listPrice.get(i).getDisplayNOWithEqual();
				UID = toSplitString(displayNOWithEqual);// 得到价格编号

			}
		}
		return Integer.parseInt(UID);
	}

	/**
	 * The same lookup over listAge; initlistdata uses it only on the buy branch after loading
	 * listAge.
	 */
	public int toFindFangling(String fangling) {
		String UID = "0";
		for (int i = 0; i < listAge.size(); i++) {
			if (listAge.get(i).getDisplayName().equals(fangling)) {
				String displayNOWithEqual = listAge.get(i).getDisplayNOWithEqual();
				UID = toSplitString(displayNOWithEqual);// 得到房龄编号

			}
		}
		return Integer.parseInt(UID);
	}

	/**
	 * The label "普通装修" is renamed to "简单装修" before the lookup, so that option matches the DAO's
	 * entry name; anything else unmatched gives 0.
	 */
	public int toFindDecorate(String zhuangxiu) {
		if (zhuangxiu.equals("普通装修"))
			zhuangxiu = "简单装修";
		String UID = "0";
		for (int i = 0; i < listDecorate.size(); i++) {
			if (listDecorate.get(i).getName().equals(zhuangxiu)) {
				String displayNOWithEqual = listDecorate.get(i).getNoWithEqual();
				UID = toSplitString(displayNOWithEqual);// 得到装修编号

			}
		}
		return Integer.parseInt(UID);
	}

	/**
	 * Unlike the other lookups, no match gives 1 instead of 0, because the empty string is
	 * replaced before parsing.
	 */
	public int toFindType(String housetype) {
		String UID = "";
		for (int i = 0; i < listHouseType.size(); i++) {
			if (listHouseType.get(i).getDisplayName().equals(housetype)) {
				String displayNOWithEqual = listHouseType.get(i).getDisplayNOWithEqual();
				UID = toSplitString(displayNOWithEqual);// 得到居室编号

			}
		}
		if (TextUtils.isEmpty(UID))
			UID = "1";
		return Integer.parseInt(UID);
	}

	/**
	 * 购买
	 * 
	 * @param mResquestParams
	 */
	@SuppressWarnings("deprecation")
	public void AddMemberBuyHouse(FX_BJAddMemberBuyHouseRequest mResquestParams) {
		// Posts the buy demand. The reply is parsed as FX_AddOrUpdateBuyHouseResponse, and only a
		// successful reply whose data code is "1" goes on to the count request.
		APIClient.AddMemberBuyHouse(mResquestParams, new TextHttpResponseHandler() {
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String result) {
				FX_AddOrUpdateBuyHouseResponse mResponse = null;
				try {
					Gson gson = new Gson();
					mResponse = gson.fromJson(result, FX_AddOrUpdateBuyHouseResponse.class);
					// With a null data object, or a null code, the call throws and the catch below
					// swallows it, so the result card is not shown.
					if (mResponse.isSuccess()) {
						if (mResponse.getData().getCode().equals("1"))
							getNewHouseSecondScore();

					}
				} catch (Exception e) {
					// A parse error only prints the stack trace; the chat stays on the last
					// question.
					e.printStackTrace();

				}

			}

			// A failed request does nothing, so the result card stays hidden.
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
		});

	}

	/**
	 * 租房请求
	 * 
	 * @param mResquestParams
	 */
	@SuppressWarnings("deprecation")
	public void AddMemberRentHouse(FX_BJ_AddMemberBuyHouseRequest mResquestParams) {
		// Posts the rent demand. On success with data code "1" it requests the rent count;
		// "1".equals puts the literal first, so a null code skips the call instead of throwing.
		APIClient.AddMemberRentHouse(mResquestParams, new TextHttpResponseHandler() {
			public void onStart() {
				super.onStart();
			}

			public void onSuccess(int arg0, Header[] arg1, String result) {
				FX_AddOrUpdateBuyHouseResponse mResponse = null;
				try {
					Gson gson = new Gson();
					mResponse = gson.fromJson(result, FX_AddOrUpdateBuyHouseResponse.class);
					// Anything other than success with code "1" ends here without showing the
					// result card.
					if (mResponse.isSuccess()) {
						if ("1".equals(mResponse.getData().getCode()))
							getHouseRentScore();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
		});

	}

	@SuppressWarnings("deprecation")
	public void getNewHouseSecondScore() {
		// Asks for the count with argument 1. A successful response fills every field of the
		// result card, centres the map on the saved district and plays the card's entry animation.
		APIClient.getNewHouseSecondScore(1, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// No try block here, so malformed JSON or a null response throws inside the
				// callback.
				HouseSecondScoreResponse mResponse = new Gson().fromJson(arg2, HouseSecondScoreResponse.class);
				if (mResponse.isSuccess()) {
					// Prefixing "" turns the count into a string, so secondCound is never empty at
					// this point and the branch at the else below is not taken.
					secondCound = "" + mResponse.getData().getCount();
					chat8content_map_quyu.setText(mp.getString("address", ""));
					if (mp.getString("jushi", "").equals("五室及以上")) {
						chat8content_map_jushi.setText("五室及以上");
					} else {
						chat8content_map_jushi.setText(mp.getString("jushi", ""));
					}
					if (mp.getString("money", "").equals("400-600万")) {
						chat8content_jiage.setText("400-600万");
					} else if (mp.getString("money", "").equals("600-800万")) {
						chat8content_jiage.setText("600-800万");
					} else {
						chat8content_jiage.setText(mp.getString("money", ""));
					}
					chat8content_fangling.setText(mp.getString("houseyear", ""));
					chat8content_fangling_text.setText("房龄");
					if (!TextUtils.isEmpty(secondCound)) {
						chat8content_houseNum.setText("小麦帮您找到了" + secondCound + "套房子");
					} else
						chat8content_houseNum.setText("小麦帮您找到了" + 0 + "套房子");
					chat8layout.setVisibility(View.VISIBLE);
					// Each response replaces the geocoder, so an earlier search cannot move the
					// map after a newer one starts.
					if (mSearch != null)
						mSearch.destroy();
					mSearch = GeoCoder.newInstance();
					// The city is the beijing string resource, and the address is the saved
					// district, falling back to the same string.
					mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing)).address(mp.getString("address", getString(R.string.beijing))));
					// The listener is attached after the search request; the map moves only when a
					// result arrives without an error.
					mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

						@Override
						public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

						}

						@Override
						public void onGetGeoCodeResult(GeoCodeResult res) {
							if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {// 未搜索到
								return;
							} else {// 搜索到
								// Zoom 12.1 for buying; the rent callback uses 14.2.
								mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(res.getLocation(), 12.1f));
							}
						}
					});
					// Passing 9 makes setAnimChat show the "look at houses" link after the card
					// animates in.
					setAnimChat(chat8head, chat8content, 9);
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

			}
		});
	}

	/**
	 * Rent version of the count request. The card shows the price label unchanged and the
	 * decoration under "装修".
	 */
	@SuppressWarnings("deprecation")
	public void getHouseRentScore() {
		APIClient.getHouseRentScore(1, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// Parsed without a try block, like the buy callback.
				GetHouseRentResponse mResponse = new Gson().fromJson(arg2, GetHouseRentResponse.class);
				if (mResponse.isSuccess()) {
					secondCound = "" + mResponse.getData().getCount();
					chat8content_map_quyu.setText(mp.getString("address", ""));
					if (mp.getString("jushi", "").equals("五室及以上")) {
						chat8content_map_jushi.setText("五室及以上");
					} else {
						chat8content_map_jushi.setText(mp.getString("jushi", ""));
					}
					chat8content_jiage.setText(mp.getString("money", ""));
					chat8content_fangling.setText(mp.getString("zhuangxiu", ""));
					chat8content_fangling_text.setText("装修");
					// No empty check here; secondCound was just built from the count.
					chat8content_houseNum.setText("小麦帮您找到了" + secondCound + "套房子");
					chat8layout.setVisibility(View.VISIBLE);
					if (mSearch != null)
						mSearch.destroy();
					mSearch = GeoCoder.newInstance();
					mSearch.geocode(new GeoCodeOption().city(getString(R.string.beijing)).address(mp.getString("address", getString(R.string.beijing))));
					mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

						@Override
						public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

						}

						@Override
						public void onGetGeoCodeResult(GeoCodeResult res) {
							if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {// 未搜索到
								return;
							} else {// 搜索到
								// A closer zoom (14.2) than the buy result's 12.1.
								mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(res.getLocation(), 14.2f));
							}
						}
					});
					setAnimChat(chat8head, chat8content, 9);
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

			}
		});
	}

	/**
	 * Loads any stored rent and buy demand before binding the views. Whether a model is found
	 * decides if initlistdata deletes an old row first.
	 */
	@Override
	public void initView() {
		fx_MyRentHouseDemondDao = new FX_MyRentHouseDemondDao(context);
		// getConfirmDao may return null when nothing is stored, which sends initlistdata down the
		// insert-only branch.
		fx_MyRentHouseDemondModel = fx_MyRentHouseDemondDao.getConfirmDao();
		myFindHouseDemondDao = new FX_MyFindHouseDemondDao(context);
		myFindHouseDemondModel = myFindHouseDemondDao.getConfirmDao();
		initView_old();
		// A home launch shows the title bar with entry 6 of bj_home_entry as its text and hides
		// login and skip. Any other launch hides the title bar and shows both links.
		if (getIntent().getIntExtra(FROM_WHERE, FROM_WELCOME) == FROM_HOME) {
			title_rl.setVisibility(View.VISIBLE);
			initNavigationBar(getResources().getStringArray(R.array.bj_home_entry)[6]);
			Title_login.setVisibility(View.GONE);
			Title_pass.setVisibility(View.GONE);
		} else {
			title_rl.setVisibility(View.GONE);
			Title_login.setVisibility(View.VISIBLE);
			Title_pass.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns 1 when the current city code equals XM_CODE, otherwise 0. It is stored as the uid on
	 * both local demand models.
	 */
	public int getUid() {
		return Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE) ? 1 : 0;
	}

	/**
	 * Layout inflated for this activity.
	 */
	@Override
	public int layoutResID() {
		return R.layout.activity_guide;
	}

}

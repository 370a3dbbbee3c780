/*
 * Shows the detail screen for one new-house stage, whose id comes from the "stageId" intent extra.
 * initView binds every view, sets up a Baidu map that does not respond to gestures, and then
 * either requests the stage detail or, with no network or no id, shows an empty-data layout. A
 * successful response fills the shared state: stageDetailContent, baseInfo, the dynamic and market
 * lists, cityValue and the flattened picture list. It also caches that state as JSON in
 * preferences and runs the fill methods in a fixed order: text rows, then
 * pictures/tags/map/surroundings, then the VR pager, then the bottom buttons. Click, radio and
 * page callbacks read the same shared state to open follow-up screens or dialogs, or to swap text,
 * and cityValue decides which buttons, panels and analytics events apply.
 */
package com.galveto.maitian.activity.newhouse;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.PhotoNewhouseActivity;
import com.galveto.maitian.activity.WebPdfActivity;
import com.galveto.maitian.adapter.newhouse.HorizontalListViewAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.GardenMatchingBean;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.bean.newhouse.PictureCategory;
import com.galveto.maitian.bean.newhouse.PictureInfo;
import com.galveto.maitian.bean.newhouse.ReportInfoBean;
import com.galveto.maitian.bean.newhouse.StageDetailContent;
import com.galveto.maitian.bean.newhouse.pager.StageDetailBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.gyroscope.GyroscopeManager;
import com.galveto.maitian.handler.BaseVrHandler;
import com.galveto.maitian.handler.NewHouseShareHandler;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.http.net.newhouse.NHStageDetailRequest;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.HorizontalListView;
import com.galveto.maitian.view.NhSeekBrokerDialog;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.VrNHouseTypeDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class NewHouseInfoActivity extends HFBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	/**
	 * Formats prices, units and the market row into the given views from baseInfo; created in
	 * initView before any response can arrive.
	 */
	private NewHouseHandler handler;
	private NewHouseShareHandler shareHandler;
	/**
	 * Sentinel content value: in setTextBaseInfo, a row whose content equals this string is hidden
	 * instead of given text.
	 */
	public static final String DO_NOT_SHOW = "do not show";
	private RelativeLayout rl_bottom_functions, rlToVr, riskTipRl;
	private LinearLayout layoutApt, peripheralLl, ll_bottom_broker_functions;
	private Button btn_enroll_customer, btn_check_house, btn_order_look_house;
	private TextView tv_stage_name, tv_house_alias, tv_price_key;
	private TextView tv_address, tv_open_selling, tv_discount;
	private TextView tv_area_of_structure, tv_house_style_no;
	private TextView tv_market, tv_see_more_house_info, tv_property_developer;
	private TextView tv_build_type, tv_house_handover_time, tv_property_valid_years;
	private TextView referPriceKeyTv;
	private TextView priceValueTv;
	private TextView referPriceTv,riskTipTv;
	private View lineDiscountTop,line_market;
	private TextView tv_building_info,tv_building_description,tv_see_all_styles;
	private TextView tv_location_n_nearby;
	private VrNHouseTypeDialog houseTypeDialog;
	private TextureMapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	/**自定义控件*/
	private PredicateLayoutSSS ps_house_feature_tags;
	private HorizontalListView hlv_house_style;
	/**
	 * Horizontal start point of the current gesture on the layout list; written on ACTION_DOWN and
	 * read on ACTION_MOVE by the touch listener in initView.
	 */
	private float mLastX;
	public String stageId;
	private BitmapDescriptor map_red = BitmapDescriptorFactory.fromResource(R.drawable.map_red);
	private BitmapDescriptor map_green = BitmapDescriptorFactory.fromResource(R.drawable.map_green);
	private LinearLayout llVr;
	private RelativeLayout rl_new_house_root;
	private TextView tv_house_image_current_num;
	private ScrollView sv_root;
	private MyPerference myPerference;
	/**
	 * Starts as an empty object, so click handlers that read its fields before the response
	 * arrives find nulls instead of a null container; replaced by the first content item on
	 * success.
	 */
	private StageDetailContent stageDetailContent = new StageDetailContent();
	private ArrayList<StageDetailContent.DynInfoListBean> dynInfoList;
	private ArrayList<StageDetailContent.MarketActivityBean> marketList;
	private StageDetailContent.BaseInfoBean baseInfo;
	private ViewPager vp_house_images;
	private ImageView iv_building_pic,vrLookBt;
	private RadioGroup peripheralRg;
	private RadioButton trafficRb;
	private Button seekBrokerBt;
	private NhSeekBrokerDialog seekBrokerDialog;
	private String userType;
	/**
	 * Layout last passed to setVrClickLayout; startVrTakeLook does nothing while it is null.
	 */
	private Layout vrClickLayout;
	private List<PictureCategory> mListPic;
	/**
	 * Only the layouts that have a non-empty vrId, rebuilt by setVrLayoutData and handed to the VR
	 * dialog and the VR entry button.
	 */
	private List<Layout> vrLayoutList = new ArrayList<Layout>();
	/**
	 * Flattened pictures of all categories, in category order, that back the image pager;
	 * setOtherInfo appends to it and each entry gets its global index.
	 */
	private List<PictureInfo> infos = new ArrayList<PictureInfo>();
	/**
	 * Running offset used to give each picture a global index across categories; it grows by each
	 * category's full list size.
	 */
	private int totalSize = 0;
	private TextView tvVr, tvVrPic, peripheralTv;
	/**
	 * Maps a picture's global index to its category name; filled next to infos in setOtherInfo.
	 */
	private HashMap<Integer, String> types = new HashMap<Integer, String>();
	/**
	 * Empty until a response supplies a city code, so dealYMCustomEvent sends nothing before then
	 * and city checks fall to their else branches.
	 */
	private String cityValue = "";

	@Override
	public int layoutResID() {
		return R.layout.activity_new_house_info;
	}

	@Override
	public void initView() {
		// Binds all views and listeners, configures the map, then starts loading only when the
		// network check passes and a stage id exists. The preference key "nhStageDetailContent" is
		// cleared first, so a cached value from an earlier screen is never read as this stage's
		// data.
		setLoadingViewBackground();
		initNavigationBar(getString(R.string.new_house_info));

		myPerference = new MyPerference(context);
		handler = new NewHouseHandler(this);
		shareHandler = new NewHouseShareHandler();
		shareHandler.startWork(context, 1);
		//清除缓存
		myPerference.clear("nhStageDetailContent");

		btn_order_look_house = (Button) findViewById(R.id.btn_order_look_house);
		rl_bottom_functions = (RelativeLayout) findViewById(R.id.rl_bottom_functions);
		ll_bottom_broker_functions = (LinearLayout) findViewById(R.id.ll_bottom_broker_functions);
		btn_enroll_customer = (Button) findViewById(R.id.btn_enroll_customer);
		btn_check_house = (Button) findViewById(R.id.btn_check_house);
		sv_root = (ScrollView) findViewById(R.id.sv_root);
		rl_new_house_root = (RelativeLayout) findViewById(R.id.rl_new_house_root);
		tv_stage_name = (TextView) findViewById(R.id.tv_house_name);
		tv_house_alias = (TextView) findViewById(R.id.tv_house_alias);
		tv_price_key = (TextView) findViewById(R.id.tv_price_key);
		priceValueTv = (TextView) findViewById(R.id.tv_price_value);
		ps_house_feature_tags = (PredicateLayoutSSS) findViewById(R.id.ps_house_feature_tags);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_open_selling = (TextView) findViewById(R.id.tv_open_selling);
		tv_area_of_structure = (TextView) findViewById(R.id.tv_area_of_structure);
		tv_discount = (TextView) findViewById(R.id.tv_discount_info);
		lineDiscountTop = findViewById(R.id.line_discount_info_top);
		layoutApt = (LinearLayout) findViewById(R.id.layout_apt);
		tv_house_style_no = (TextView) findViewById(R.id.tv_house_style_no);
		tv_see_all_styles = (TextView) findViewById(R.id.tv_see_all_styles);
		tv_market = (TextView) findViewById(R.id.tv_market);
		line_market = findViewById(R.id.line_market);
		referPriceKeyTv= (TextView) findViewById(R.id.tv_referance_price_key);
		riskTipRl = (RelativeLayout) findViewById(R.id.rl_risk_tip);
		riskTipTv = (TextView) findViewById(R.id.tv_risk_tip);
		peripheralLl = (LinearLayout) findViewById(R.id.ll_peripheral);
		peripheralRg = (RadioGroup) findViewById(R.id.rg_peripheral);
		peripheralTv = (TextView) findViewById(R.id.tv_peripheral_content);
		trafficRb= (RadioButton) findViewById(R.id.rb_traffic);
		hlv_house_style = (HorizontalListView) findViewById(R.id.hlv_house_style);
		// Tapping a layout opens a photo viewer for that layout's pictures, passing its layout id,
		// VR url, VR id and the city VR switch.
		hlv_house_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against taps before data has loaded and against a position past the end
				// of the list or pointing at a null entry.
				if (baseInfo == null || stageDetailContent == null || ListUtils.isEmpty(stageDetailContent.layoutList) || position >= stageDetailContent.layoutList.size() || stageDetailContent.layoutList.get(position) == null) {
					return;
				}
				Layout layout = stageDetailContent.layoutList.get(position);
                List<String> layoutPicList = layout.layoutPicList;
				if (layoutPicList == null) {
					return;
				}
				PhotoListBean photoListBean = new PhotoListBean();
				photoListBean.setListNewHouse(layoutPicList);
				// The photo screen receives the picture count times 100; for example, 3 pictures
				// give totalNum 300.
				int totalNum = layoutPicList.size() * 100;
				PhotoNewhouseActivity.startPhotoNewActivity(NewHouseInfoActivity.this, totalNum, photoListBean,layout.layoutId,layout.vrUrl,layout.vrId,baseInfo.cityVrLookSwitch);
				dealYMCustomEvent("NewHouseDetailOfApartmentLayoutPictureClickedCount");
			}
		});
		// Lets the horizontal layout list scroll sideways inside the vertical ScrollView by
		// deciding, on each move, which view may handle the gesture.
		hlv_house_style.setOnTouchListener(new View.OnTouchListener() {
			private float mLastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					mLastX = event.getX();
					mLastY = event.getY();
				}

				if (action == MotionEvent.ACTION_MOVE) {
					final float x = event.getX();
					final float y = event.getY();
					final float xDiff = Math.abs(x - mLastX);
					final float yDiff = Math.abs(y - mLastY);
					// Displacement is measured from the ACTION_DOWN point: a move of 40 px in x
					// and 10 px in y counts as horizontal, so the ScrollView is told not to
					// intercept; 10 in x and 40 in y hands the gesture back to it.
					if (xDiff > yDiff) {
						//事件在水平滑动
						sv_root.requestDisallowInterceptTouchEvent(true);
					} else {
						sv_root.requestDisallowInterceptTouchEvent(false);
					}
				}

				if (action == MotionEvent.ACTION_UP) {
					//用户手指离开
					sv_root.requestDisallowInterceptTouchEvent(false);
				}
				// Returning false leaves the event unconsumed, so the list still gets it for item
				// clicks and its own scrolling.
				return false;
			}
		});
		getRightImg(R.drawable.share).setOnClickListener(this);
		tv_see_all_styles.setOnClickListener(this);
		btn_enroll_customer.setOnClickListener(this);
		btn_check_house.setOnClickListener(this);
		tv_open_selling.setOnClickListener(this);
		btn_order_look_house.setOnClickListener(this);
		tv_market.setOnClickListener(this);
		peripheralRg.setOnCheckedChangeListener(this);

		tv_see_more_house_info = (TextView) findViewById(R.id.tv_see_more_house_info);
		tv_see_more_house_info.setOnClickListener(this);
		tv_property_developer = (TextView) findViewById(R.id.tv_property_developer);
		tv_build_type = (TextView) findViewById(R.id.tv_build_type);
		tv_house_handover_time = (TextView) findViewById(R.id.tv_house_handover_time);
		tv_property_valid_years = (TextView) findViewById(R.id.tv_property_valid_years);
		referPriceTv = (TextView) findViewById(R.id.tv_price_referance);

		tv_building_info = (TextView) findViewById(R.id.tv_building_info);
		tv_building_info.setOnClickListener(this);
		iv_building_pic = (ImageView) findViewById(R.id.iv_building_pic);
		iv_building_pic.setOnClickListener(this);
		tv_building_description = (TextView) findViewById(R.id.tv_building_description);
		tv_building_description.setOnClickListener(this);
		tv_location_n_nearby = (TextView) findViewById(R.id.tv_location_n_nearby);
		tv_location_n_nearby.setOnClickListener(this);
		mMapView = (TextureMapView) findViewById(R.id.mv_bmapView);
		mMapView.setOnClickListener(this);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		UiSettings uis = mBaiduMap.getUiSettings();
		uis.setCompassEnabled(false);//设置指南针
		uis.setZoomGesturesEnabled(false);//手势放大缩小
		uis.setScrollGesturesEnabled(false);//地图滑动
		uis.setRotateGesturesEnabled(false);//地图旋转功能
		uis.setOverlookingGesturesEnabled(false);//俯视功能
		mBaiduMap.setMaxAndMinZoomLevel(20.0f,10.17f);
		// Sets the starting zoom to 14, which lies inside the 10.17 to 20 range allowed on the
		// line above.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
		mBaiduMap.setMyLocationEnabled(false);//禁止定位
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			int height;
			int bottom;
			@Override
			public void onTouch(MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					height = mMapView.getTop();
					bottom = mMapView.getBottom();
				} else if (motionEvent.getAction() == MotionEvent.ACTION_UP){}
				else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
					float my = motionEvent.getY();
					if (my < height){
						return;
					}
				}
			}
		});
		// A tap anywhere on the map opens the location screen with the stage name; latitude goes
		// into mapX and longitude into mapY.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				GardenMatchingBean gardens = new GardenMatchingBean();
				if(stageDetailContent == null || stageDetailContent.baseInfo == null){
					return;
				}
				gardens.setName(stageDetailContent.baseInfo.stageName);
				if(!StringUtils.isEmpty(stageDetailContent.baseInfo.latitude) && !StringUtils.isEmpty(stageDetailContent.baseInfo.longitude)) {
					// A coordinate that is not a number is only logged, and the location screen
					// still opens with the name and without coordinates.
					try {
						gardens.setMapX(Double.valueOf(stageDetailContent.baseInfo.latitude));
						gardens.setMapY(Double.valueOf(stageDetailContent.baseInfo.longitude));
					}catch (NumberFormatException e){
						e.printStackTrace();
					}
				}
				distributeData("location", gardens, HouseLoacationActivity.class);
			}

			@Override
			public void onMapPoiClick(MapPoi mapPoi) {

			}
		});

		// The id read here is used for the network check, the detail request and the seek-broker
		// dialog.
		stageId = getIntent().getStringExtra("stageId");

		vp_house_images = (ViewPager) findViewById(R.id.vp_house_images);
		ViewUtils.setViewPager(vp_house_images,4,3);
		tv_house_image_current_num = (TextView) findViewById(R.id.tv_house_image_current_num);

		// This must run after vp_house_images is assigned, because initTalraRia adds the page-change
		// listener to it.
		initTalraRia(view);

		// Both conditions must hold to load; either one failing shows the empty-data layout, and
		// no request is sent.
		if (MyNetUtils.isConnected(context,5) && !StringUtils.isEmpty(stageId)) {
			setRiskTipView();
			getStageDetail();
		} else {
			View nullView = LayoutInflater.from(context).inflate(R.layout.act_data_null, null);
			setNullView(nullView);
			setNullView();
		}

	}

	/**
	 * Sends an analytics event whose id is the matching city prefix plus the given suffix; when
	 * cityValue matches none of the three city values, nothing is sent.
	 */
	private void dealYMCustomEvent(String id){
		if(Constants.BJ_CODE_VALUE.equals(cityValue)){
			BaseActivity.toYMCustomEvent(context,Constants.BJ_CODE+id);
		}
		else if(Constants.FZ_CODE_VALUE.equals(cityValue)){
			BaseActivity.toYMCustomEvent(context,Constants.FZ_CODE+id);
		}
		else if(Constants.XM_CODE_VALUE.equals(cityValue)){
			BaseActivity.toYMCustomEvent(context,Constants.XM_CODE+id);
		}
	}

	/**
	 * Builds the risk tip as prefix + clickable text + suffix, where only the middle part is
	 * colored, underlined and opens the risk page.
	 */
	private void setRiskTipView() {
		ClickableSpan spanRisk = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint textPaint) {
				if (textPaint == null) {
					return;
				}
				textPaint.setColor(getResources().getColor(R.color.tab_red_80));
				textPaint.setUnderlineText(false);
			}

			@Override
			public void onClick(View view) {
				if (baseInfo != null && !TextUtils.isEmpty(baseInfo.riskTipURL)) {
					// The risk URL gets the query parameters isshare=1 and direct=1 appended
					// before it is opened in WebPdfActivity under the "targetUrl" extra.
					Uri.Builder builder = Uri.parse(baseInfo.riskTipURL).buildUpon();
					builder.appendQueryParameter("isshare","1");
					builder.appendQueryParameter("direct","1");
					Intent intent = new Intent(context, WebPdfActivity.class);
					intent.putExtra("targetUrl", builder.build().toString());
					startActivity(intent);

				}
			}
		};
		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
		String before = getString(R.string.tip_risk_before);
		String riskText = getString(R.string.tip_risk);
		String end = getString(R.string.tip_risk_end);
		spannableBuilder.append(before);
		spannableBuilder.append(riskText);
		spannableBuilder.append(end);
		// The span runs from the end of the prefix to the end of the risk text; for example, a
		// 5-character prefix and a 4-character risk text give the range [5, 9).
		spannableBuilder.setSpan(spanRisk, before.length(), before.length() + riskText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableBuilder.setSpan(new UnderlineSpan(), before.length(), before.length() + riskText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		riskTipTv.setText(spannableBuilder);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		riskTipTv.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Requests the stage detail for stageId; failure and an empty response both lead to the
	 * empty-data layout.
	 */
	private void getStageDetail() {
		NHStageDetailRequest dataRequest = new NHStageDetailRequest(stageId, null, null, "1");
		APIClient.getStageDetail(this, dataRequest, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				setNullView();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				String oldResponseString = responseString;
				// When the current city code equals BJ_CODE, the raw response is converted by
				// ModelUtil before parsing; every other city's response is parsed as received.
				if(Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					oldResponseString = ModelUtil.nHBeanToOldeBean(responseString);
				}
				StageDetailBean bean = new ResponseHandler().parseRes(
						NewHouseInfoActivity.this, "getStageDetail", oldResponseString,
						headers, StageDetailBean.class, false);
				// Only the first content item is used; a parsed bean with an empty content list is
				// treated like a failure.
				if (bean != null && !ListUtils.isEmpty(bean.content)) {
					stageDetailContent = bean.content.get(0);
					if (stageDetailContent != null && stageDetailContent.baseInfo != null) {
						// Cached under the same key that initView and onDestroy clear, so the
						// stored JSON only ever belongs to the stage shown here.
						myPerference.save("nhStageDetailContent",new Gson().toJson(stageDetailContent));
						shareHandler.setData();
						baseInfo = stageDetailContent.baseInfo;
						// cityValue is derived here, so it must be set before setOtherInfo and
						// setBottomButtonVisibility, which both branch on it.
						if(baseInfo.cityCode != null){
							cityValue = BaseVrHandler.getCityValue(String.valueOf(baseInfo.cityCode));
						}
						// The casts require the parsed lists to be ArrayList instances; they are
						// kept as ArrayList because they are later put into intents as
						// Serializable extras.
						dynInfoList = (ArrayList<StageDetailContent.DynInfoListBean>) stageDetailContent.dynInfoList;
						marketList = (ArrayList<StageDetailContent.MarketActivityBean>) stageDetailContent.marketActivityList;

						// Order matters: setTextBaseInfo reads dynInfoList, and setVrInfo hands
						// setOtherInfo's filled picture list to the pager adapter.
						setTextBaseInfo();
						setOtherInfo();
						setVrInfo();
						setBottomButtonVisibility();
					}
				} else {
					setNullView();
				}
			}
		});
	}

	/**
	 * Refreshes the VR layout list, then lets the VR handler show or hide the VR tab, attach the
	 * picture adapter and set up the VR entry button.
	 */
	private void setVrInfo() {
		if(stageDetailContent == null || baseInfo == null){
			return ;
		}
		setVrLayoutData();
		NewHouseVrHandler.get().setVrTabVisible(stageDetailContent.pictList,llVr);
		NewHouseVrHandler.get().setVpAdapter(context,infos, new PicAdapter(),vp_house_images, tv_house_image_current_num);
		// The VR entry button setup gets only the VR-capable layouts and the city's VR switch.
		NewHouseVrHandler.get().setOnLineVRTakeLook(rlToVr,vrLookBt,vrLayoutList, baseInfo.cityVrLookSwitch);
	}

	/**
	 * Keeps only non-null layouts with a vrId; the list is cleared first, so a repeated call does
	 * not duplicate entries.
	 */
	private void setVrLayoutData() {
		if(stageDetailContent == null || ListUtils.isEmpty(stageDetailContent.layoutList)){
			return;
		}
		vrLayoutList.clear();
		for(Layout layout: stageDetailContent.layoutList){
			if(layout == null || TextUtils.isEmpty(layout.vrId)){
				continue;
			}
			vrLayoutList.add(layout);
		}
	}


	/** 户型、标签、交通  */
	private void setOtherInfo() {
		//vr
		mListPic = stageDetailContent.pictList;
		// Flattens every category's pictures into infos and tags each one with its category, VR
		// url and layout id, so the pager can treat all pictures as one sequence.
		if (!ListUtils.isEmpty(mListPic)) {
			for (PictureCategory pData : mListPic) {
				if(pData == null || pData.pictureList == null){
					continue;
				}
				for (PictureInfo tempPic : pData.pictureList) {
					if(tempPic == null){
						continue;
					}
					// Global index = offset + position in the category: with categories of 3 and 2
					// pictures, the second category's pictures get 3 and 4.
					tempPic.index = totalSize + pData.pictureList.indexOf(tempPic);
					tempPic.pictureCategory = pData.pictureCategory;
					tempPic.vrUrl = pData.vrUrl;
					tempPic.layoutId = pData.layoutId;
					infos.add(tempPic);
					types.put(totalSize + pData.pictureList.indexOf(tempPic),pData.pictureCategory);
				}
				// The offset grows by the full list size, null entries included, so a skipped null
				// still uses up an index.
				totalSize += pData.pictureList.size();
			}
		}
		// 标签
		List<StageDetailContent.TagListBean> features = stageDetailContent.tagList;
		if (ps_house_feature_tags != null && features != null) {
			// Tags are added only while the layout holds fewer children than there are tags; each
			// child id is the tag's list position, and tags with empty names are skipped.
			if (ps_house_feature_tags.getChildCount() < features.size()) {
				for (int i = 0; i < features.size(); i++) {
					StageDetailContent.TagListBean tagBean = features.get(i);
					String tagType = tagBean.tagTypeValue;
					TextView tv = getTagTextView(i,tagBean.tagName, tagType);
					if (!StringUtils.isEmpty(tagBean.tagName)) {
						ps_house_feature_tags.addView(tv, new LinearLayout.LayoutParams(2, 0));
					}
				}
			}
		}

		// The horizontal list shows the same layoutList that the item-click listener indexes by
		// position.
		HorizontalListViewAdapter styleAdapter = new HorizontalListViewAdapter(this, stageDetailContent.layoutList);
		hlv_house_style.setAdapter(styleAdapter);

		/** 百度地图加载，是否有定位数据	 */
		if (!StringUtils.isEmpty(baseInfo.latitude)
				&& !StringUtils.isEmpty(baseInfo.longitude)
				&& mBaiduMap != null) {
			// Centers the map on the stage and puts a marker with its name there; it is skipped
			// when either coordinate string is empty.
			LatLng latLng = new LatLng(Double.valueOf(baseInfo.latitude), Double.valueOf(baseInfo.longitude));
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			displayInfoWindow(latLng, baseInfo.stageName);
		}

		/** 楼栋数据判断是否为空  */
		if (stageDetailContent.buildingList != null && stageDetailContent.buildingList.size() >0 ) {
			// Only the first building's picture is loaded into the building image.
			HttpClientConfig.finalBitmap(stageDetailContent.buildingList.get(0).buildingPicUrl, iv_building_pic);
		}
		// The surroundings panel is shown only for the BJ_CODE city, with traffic preselected;
		// every other city hides it.
		String cityCode = BaseVrHandler.getCityCode(cityValue);
		if(Constants.BJ_CODE.equals(cityCode)){
			// Checking the traffic button also fires onCheckedChanged, which sets the same traffic
			// text that the next lines set.
			peripheralLl.setVisibility(View.VISIBLE);
			//默认选中交通
			trafficRb.setChecked(true);
			if(stageDetailContent.baseInfo != null){
				peripheralTv.setText(stageDetailContent.baseInfo.traffic);
			}
		}else{
			peripheralLl.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the price, market, name, alias, info rows, discount and licence views from baseInfo
	 * and stageDetailContent.
	 */
	private void setTextBaseInfo() {
		if(baseInfo == null || stageDetailContent == null){
			return;
		}
		// The risk tip row is visible only when the response sets showRiskTip.
		if(baseInfo.showRiskTip){
			riskTipRl.setVisibility(View.VISIBLE);
		}else{
			riskTipRl.setVisibility(View.GONE);
		}
		//价格
		tv_price_key.setText(StringUtils.getCheckString(baseInfo.priceDescUnsure));
		// The price rows get their captions here and their values from the helper, which formats
		// the stage price and the reference price.
		referPriceKeyTv.setText(StringUtils.getCheckString(baseInfo.referencePrice));
		handler.appendStagePrice(priceValueTv, baseInfo);
		handler.appendReferancePrice(referPriceTv, baseInfo);
		//市场
		handler.setStageDetailMarket(baseInfo,tv_market,line_market);

		tv_stage_name.setText(StringUtils.getCheckString(baseInfo.stageName));

		// Aliases are joined with spaces: alias1 "A" and alias3 "C" give "A C"; all three empty
		// hides the alias view.
		StringBuffer tempStr = new StringBuffer();
		if(!TextUtils.isEmpty(baseInfo.stageAlias1)){
			tempStr.append(baseInfo.stageAlias1);
			tempStr.append(" ");
		}
		if(!TextUtils.isEmpty(baseInfo.stageAlias2)){
			tempStr.append(baseInfo.stageAlias2);
			tempStr.append(" ");
		}
		if(!TextUtils.isEmpty(baseInfo.stageAlias3)){
			tempStr.append(baseInfo.stageAlias3);
		}
		if(!TextUtils.isEmpty(tempStr.toString())){
			tv_house_alias.setVisibility(View.VISIBLE);
			tv_house_alias.setText(tempStr.toString());
		}else{
			tv_house_alias.setVisibility(View.GONE);
		}

		// 户型个数
		int houseLayoutCount = stageDetailContent.layoutList != null ? stageDetailContent.layoutList.size() : 0;
		// Joins position and address with "-" and drops the final dash: position "P" and address
		// "Q" build "P-Q-", which becomes "P-Q".
		StringBuffer location = new StringBuffer();
		if (!TextUtils.isEmpty(baseInfo.position)) {
			location.append(baseInfo.position);
			location.append("-");
		}
		if (!TextUtils.isEmpty(baseInfo.address)) {
			location.append(baseInfo.address);
			location.append("-");
		}
		String locationStr = "";
		if (!TextUtils.isEmpty(location.toString())) {
			locationStr = location.toString().substring(0, location.toString().length() - 1);
		}
		// Positions in contents must line up with this array: nine rows are always added, and the
		// tenth (discount) is added only when discount info exists.
		TextView[] views = {tv_address, tv_open_selling,tv_area_of_structure, tv_house_style_no,
				tv_property_developer, tv_build_type, tv_house_handover_time, tv_property_valid_years,
				tv_building_description,tv_discount};
		List<String> contents = new ArrayList<>();
		contents.add(locationStr);
		contents.add(
				dynInfoList != null && dynInfoList.size() > 0
				? getString(R.string.dyn_info,dynInfoList.get(0).openDate)
				:getString(R.string.dyn_info,getString(R.string.absent)));

		// With no dynamic info the open-selling row gets the open_selling icon on its left; its
		// bounds are set explicitly because setCompoundDrawables does not measure the drawable.
		if (dynInfoList == null || dynInfoList.size() < 1) {
			Drawable drawableLeft = getResources().getDrawable(R.drawable.open_selling);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			tv_open_selling.setCompoundDrawables(drawableLeft, null, null, null);
		}

		// Area text: both bounds empty shows the "absent" string, one bound empty shows whichever
		// one is present, equal bounds show a single value, and different bounds use the range
		// format.
		boolean isEmptyMinHouseArea = StringUtils.isEmpty(stageDetailContent.minHouseArea);
		boolean isEmptyMaxHouseArea =StringUtils.isEmpty(stageDetailContent.maxHouseArea);
		if(isEmptyMinHouseArea && isEmptyMaxHouseArea){
			contents.add(getString(R.string.building_area_single,getString(R.string.absent)));
		}else if(isEmptyMinHouseArea != isEmptyMaxHouseArea){
			contents.add(getString(R.string.building_area_single,StringUtils.getCheckString(stageDetailContent.minHouseArea) + StringUtils.getCheckString(stageDetailContent.maxHouseArea)));
		}else if(stageDetailContent.minHouseArea.equals(stageDetailContent.maxHouseArea)){
			contents.add(getString(R.string.building_area_single,stageDetailContent.maxHouseArea));
		}else{
			contents.add(getString(R.string.building_area,stageDetailContent.minHouseArea,stageDetailContent.maxHouseArea,getString(R.string.building_area_space)));
		}

		// The layout count comes from layoutList's size, or 0 when the list is null.
		contents.add(String.format(getResources().getString(R.string.house_type_list_title), String.valueOf(houseLayoutCount)));
		contents.add(baseInfo.developerName);
		contents.add(baseInfo.propertyType);
		contents.add(baseInfo.handoverDate);
		contents.add(handler.appendUnit(baseInfo.propertyAgeLimit,1));
		// Building description shows the number of buildings, with 0 for an empty or null list.
		contents.add(String.format(getResources().getString(R.string.building_description), ""+(ListUtils.isEmpty(stageDetailContent.buildingList) ? 0 : stageDetailContent.buildingList.size())));

		// The discount row and its divider are only made visible here; when there is no discount,
		// contents keeps nine entries and tv_discount is not filled.
		if(!TextUtils.isEmpty(baseInfo.discountInof)){
			lineDiscountTop.setVisibility(View.VISIBLE);
			tv_discount.setVisibility(View.VISIBLE);
			contents.add(baseInfo.discountInof);
		}

		// The loop stops at the shorter of the two lists; empty content shows the "absent" string,
		// and the DO_NOT_SHOW sentinel hides the row.
		for (int i = 0; i < contents.size() && i< views.length; i++) {
			if (DO_NOT_SHOW.equals(contents.get(i))) {
				views[i].setVisibility(View.GONE);
			} else {
				views[i].setText(TextUtils.isEmpty(contents.get(i)) ? getString(R.string.absent):contents.get(i));
			}
		}

		// Licence rows are rebuilt from scratch only when the response has licences, each shown as
		// "type：content".
		List<StageDetailContent.LicencesBean> licences = baseInfo.licences;
		if(licences != null && licences.size() > 0){
			layoutApt.removeAllViews();
			for(StageDetailContent.LicencesBean licence : licences){
				layoutApt.addView(getTextView(licence.licenceType+"："+licence.licenceContent));
			}
		}
	}

	/**
	 * Creates one licence row: full width, 50 dp tall, vertically centered black 15 sp text with
	 * an icon 10 dp to its left.
	 */
	private TextView getTextView(String text) {
		LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,50));
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(getResCoclor(R.color.black));
		textView.setTextSize(15f);
		textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.area_of_construction),null,null,null);
		textView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 10));
		textView.setLayoutParams(lp_ll);
		return textView;
	}

	/**
	 * Decides the bottom bar: broker users get the broker row; other users get the seek-broker
	 * button, the order-look button or no bar, depending on city and advisers.
	 */
	private void setBottomButtonVisibility() {
		// The user type is "2" only when the stored "user" preference equals "broker"; a missing
		// value defaults to "user", which gives "1".
		userType = new MyPerference(context).getString("user", "user").
				equals("broker") ? "2" : "1";
		rl_bottom_functions.setVisibility(View.VISIBLE);
		ll_bottom_broker_functions.setVisibility(View.GONE);
		seekBrokerBt.setVisibility(View.GONE);
		btn_order_look_house.setVisibility(View.GONE);
		// All bottom controls are reset to hidden first, so each branch only has to show what
		// applies.
		if("2".equals(userType)){
			ll_bottom_broker_functions.setVisibility(View.VISIBLE);
		}else{
			String cityCode = BaseVrHandler.getCityCode(cityValue);
			// For the BJ_CODE city with at least one adviser, only the seek-broker button is shown
			// and the bar stays visible; the early return skips the checks below.
			if(Constants.BJ_CODE.equals(cityCode) && stageDetailContent != null && !ListUtils.isEmpty(stageDetailContent.stageAdvisers)){
				seekBrokerBt.setVisibility(View.VISIBLE);
				return;
			}
			// For the FZ_CODE city the order-look button is shown; any other non-broker case hides
			// the whole bottom bar.
			if(Constants.FZ_CODE.equals(cityCode)){
				btn_order_look_house.setVisibility(View.VISIBLE);
			}else {
				rl_bottom_functions.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Used by the failure, empty-response and offline paths to hide the content and show the
	 * empty-data layout.
	 */
	private void setNullView() {
		hideOrShowHouseInfoView(false);
	}

	/**
	 * Builds one tag chip whose id is the tag's index and whose text color and bitmap background
	 * come from the tag type.
	 */
	private TextView getTagTextView(int id, String tagName, String tagType) {
		TextView view = new TextView(context);
		view.setId(id);
		view.setTextSize(10f);
		int horizontal_5 = (int) context.getResources().getDimension(R.dimen.horizontal_5);
		int vertical_2 = (int) context.getResources().getDimension(R.dimen.vertical_2);
		view.setPadding(horizontal_5, vertical_2, horizontal_5, vertical_2);
		view.setText(tagName);
		// The color starts at the type-1 value, so an empty tag type or a type outside 1 to 4
		// looks like type 1.
		String color = "#d9a8c6";
		if (!StringUtils.isEmpty(tagType)) {
			int type = Integer.valueOf(tagType);
			switch (type) {
				case 1:
					color = "#d9a8c6";
					break;
				case 2:
					color = "#ffc1ae";
					break;
				case 3:
					color = "#8383b7";
					break;
				case 4:
					color = "#9cc972";
					break;
				default:
					break;
			}
		}
		view.setTextColor(Color.parseColor(color));
		// The background bitmap is drawn for this already-padded view in the same color as its
		// text.
		Bitmap bitmap = CreateBitmapImage.getInstance().getBitmap(view, color);
		Drawable drawable = new BitmapDrawable(bitmap);
		view.setBackgroundDrawable(drawable);
		return view;
	}

	/**
	 * Adds a marker at the given point whose icon is a layout rendered with the stage name.
	 */
	private void displayInfoWindow(LatLng ll, String address) {
		View layout = inflater.inflate(R.layout.layout_map_text, null);
		TextView addresTv = (TextView) layout.findViewById(R.id.map_text);
		addresTv.setGravity(Gravity.CENTER);
		// Names of 20 or more characters are cut to 17 plus "...": a 25-character name is shown as
		// 20 characters.
		addresTv.setText(address.length() >= 20 ? address.substring(0,17) + "..." : address);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(layout);
		MarkerOptions overlay = new MarkerOptions().position(ll).icon(bitmapDescriptor).zIndex(5);
		mBaiduMap.addOverlay(overlay);
	}

	/**
	 * Dispatches every click registered in initView and initTalraRia; the share button is reached
	 * through the base class's right-button id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Opens the seek-broker dialog; showSeekBroker itself returns when there are no
			// advisers.
			case R.id.bt_seek_broker:
				showSeekBroker(getFragmentManager());
				break;
			// Broker action: opens the pre-see screen with the stage id under the "stage_Id"
			// extra.
			case R.id.btn_check_house:
				if (stageDetailContent != null && !StringUtils.isEmpty(stageDetailContent.stageId)) {
					Intent intent = new Intent(this, BrokerPreSeeHouseActivity.class);
					intent.putExtra("stage_Id", stageDetailContent.stageId);
					startActivity(intent);
				}
				break;
			// Broker action: needs both a stage id and a stage name to build the report bean
			// passed to the customer report screen.
			case R.id.btn_enroll_customer:
				if (!StringUtils.isEmpty(stageDetailContent.stageId) && stageDetailContent.baseInfo != null && !StringUtils.isEmpty(stageDetailContent.baseInfo.stageName)) {
					ReportInfoBean reportInfo = new ReportInfoBean(stageDetailContent.stageId, stageDetailContent.baseInfo.stageName);
					distributeData("ReportInfoBean", reportInfo, CustomerReportActivity.class);
				}
				break;
			// Opens the booking screen with the stage name under "intentionStage" and the stage id
			// from baseInfo.
			case R.id.btn_order_look_house:
				if (stageDetailContent == null || stageDetailContent.baseInfo == null) {
					return;
				}
				Intent intent = new Intent(this, OrderLookHouseActivity.class);
				intent.putExtra("intentionStage",stageDetailContent.baseInfo.stageName);
				intent.putExtra("stageId",stageDetailContent.baseInfo.stageId);
				startActivity(intent);
				break;
			// Shares using the activity's root view; shareHandler got its data in setData after
			// the response arrived.
			case R.id.hf_base_btn_right:
				shareHandler.shareHouseInfo(view,null);
				break;
			// Both building views open the building screen with the full building list; an empty
			// list does nothing.
			case R.id.tv_building_description:
			case R.id.tv_building_info:
				if (ListUtils.isEmpty(stageDetailContent.buildingList)) {
				} else {
					distributeData("key_building", (ArrayList<com.galveto.maitian.bean.newhouse.Building>) stageDetailContent.buildingList, HouseBuildingInfoActivity.class);
					dealYMCustomEvent("NewHouseDetailOfBuildingDetailClickedCount");
				}
				break;
			// Same hand-off as a map tap, but it also requires a non-null stage name.
			case R.id.tv_location_n_nearby:
				GardenMatchingBean gardens = new GardenMatchingBean();
				if(stageDetailContent.baseInfo == null || stageDetailContent.baseInfo.stageName == null){
					return;
				}
				gardens.setName(stageDetailContent.baseInfo.stageName);
				if(!StringUtils.isEmpty(stageDetailContent.baseInfo.latitude) && !StringUtils.isEmpty(stageDetailContent.baseInfo.longitude)) {
					gardens.setMapX(Double.valueOf(stageDetailContent.baseInfo.latitude));
					gardens.setMapY(Double.valueOf(stageDetailContent.baseInfo.longitude));
				}
				distributeData("location", gardens, HouseLoacationActivity.class);
				break;
			// Type 0 opens the dynamic screen from the open-selling row, and type 1 opens it from
			// the market row; each returns early when its own list is empty.
			case R.id.tv_open_selling:
				if (ListUtils.isEmpty(dynInfoList)) {
					return;
				}
				startStageDynamicActivity(0);
				dealYMCustomEvent("NewHouseDetailOfDynamicClickedCount");
				break;
			case R.id.tv_market:
				if (ListUtils.isEmpty(marketList)) {
					return;
				}
				startStageDynamicActivity(1);
				break;
			case R.id.tv_see_more_house_info: {
				if (stageDetailContent.baseInfo == null) {
					return;
				}
				StageDetailContent.BaseInfoBean baseInfo = stageDetailContent.baseInfo;
				distributeData(ProrertyDetailInfoActivity.FLAG_BASE_INFO, baseInfo, ProrertyDetailInfoActivity.class);
				dealYMCustomEvent("NewHouseDetailOfAllClickedCount");
				break;
			}
			// The VR house-type dialog needs RECORD_AUDIO; without it, permission is requested
			// with code 109, which onRequestPermissionsResult matches to show the dialog after a
			// grant.
			case R.id.rl_vr_look:
				if(EasyPermission.checkPermission(context,"android.permission.RECORD_AUDIO")){
					showHouseTypeDialog();
				}else{
					EasyPermission.requestPermissions(context, 109,
							"android.permission.RECORD_AUDIO");
				}
				break;
			// The VR and picture tabs move the pager through the VR handler, passing 1 and 2
			// respectively.
			case R.id.tv_vr:
				NewHouseVrHandler.get().setVpItem(context,infos, vp_house_images, 1);
				break;
			case R.id.tv_pic:
				NewHouseVrHandler.get().setVpItem(context,infos, vp_house_images, 2);
				break;
			// Passes all layouts and the city VR switch to the full layout list screen; the cast
			// needs layoutList to be an ArrayList.
			case R.id.tv_see_all_styles:
				if (stageDetailContent != null &&
						baseInfo != null && !ListUtils.isEmpty(stageDetailContent.layoutList)) {
					ArrayList<Layout> layouts=
							(ArrayList<Layout>) stageDetailContent.layoutList;
					Intent houseTypeListIntent = new Intent(context, HouseTypeListActivity.class);
					houseTypeListIntent.putExtra("cityVrLookSwitch",baseInfo.cityVrLookSwitch);
					houseTypeListIntent.putExtra("HouseType", layouts);
					startActivity(houseTypeListIntent);
					dealYMCustomEvent("NewHouseDetailOfAllApartmentLayoutClickedCount");
				}
				break;
		}
	}

	/**
	 * Each surroundings radio button shows the matching text field of baseInfo; nothing changes
	 * before data has loaded.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		if(stageDetailContent == null || stageDetailContent.baseInfo == null){
			return;
		}
		switch (checkId){
			case R.id.rb_comprehensive:
				peripheralTv.setText(stageDetailContent.baseInfo.overall);
				break;
			case R.id.rb_hospital:
				peripheralTv.setText(stageDetailContent.baseInfo.hospital);
				break;
			case R.id.rb_school:
				peripheralTv.setText(stageDetailContent.baseInfo.education);
				break;
			case R.id.rb_shopping:
				peripheralTv.setText(stageDetailContent.baseInfo.mall);
				break;
			case R.id.rb_traffic:
				peripheralTv.setText(stageDetailContent.baseInfo.traffic);
				break;
		}
	}

	/**
	 * Both lists are always passed; the type tells the dynamic screen which one was tapped.
	 */
	private void startStageDynamicActivity(int stageDynamicType) {
		Intent openSellingIntent = new Intent(NewHouseInfoActivity.this, StageDynamicActivity.class);
		openSellingIntent.putExtra("dynInfoList", dynInfoList);
		openSellingIntent.putExtra("marketActivityList", marketList);
		openSellingIntent.putExtra("stageDynamicType", stageDynamicType);
		startActivity(openSellingIntent);
	}

	/**
	 * Starts toClass with obj stored under the extra key flag, so the target must read the same
	 * key.
	 */
	private void distributeData(String flag, Serializable obj, Class toClass) {
		Intent intent = new Intent(NewHouseInfoActivity.this, toClass);
		intent.putExtra(flag, obj);
		startActivity(intent);
	}

	/**
	 * Gyroscope listening is registered in onResume and removed here, so it only runs while the
	 * screen is in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 停止监听设备方向
		GyroscopeManager.getInstance().unregister(this);
	}

	/**
	 * Re-registers the gyroscope and forwards the resume to the map view.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GyroscopeManager.getInstance().register(this);
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	/**
	 * Only result code 29 starts the VR viewing, using the layout stored by setVrClickLayout.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 29){
			startVrTakeLook();
		}
	}

	/**
	 * Stores the layout that a later result code 29 will open in VR.
	 */
	public void setVrClickLayout(Layout layout){
		vrClickLayout = layout;
	}

	/**
	 * Opens the web VR view for the stored layout's id and VR url; the trailing arguments are
	 * passed as fixed empty strings and "0".
	 */
	public void startVrTakeLook(){
		if(vrClickLayout != null){
			NewHouseVrHandler.get().startWebVrTakeLook(context,vrClickLayout.layoutId, vrClickLayout.vrUrl, "", "","","0");
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Pager adapter for the image gallery; its count and page views both come from the VR handler,
	 * based on the flattened picture list.
	 */
	public class PicAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count is whatever the VR handler derives from infos, so setOtherInfo must have
			// filled infos before the adapter is attached.
			return NewHouseVrHandler.get().getVpCount(infos);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Builds a page only after the stage data and baseInfo exist; the view comes from the VR
		 * handler for this position.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = null;
			if(stageDetailContent != null && baseInfo != null){
				v = NewHouseVrHandler.get().getVpItemView(context,stageDetailContent, vp_house_images,infos,position,baseInfo.cityVrLookSwitch);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Frees the map objects, recycles both marker descriptors, unregisters from EventBus and
	 * clears the cached stage JSON.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mBaiduMap = null;
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		// The descriptors are created with the activity's fields and recycled only here, at the
		// end of its life.
		map_red.recycle();
		map_green.recycle();
		EventBus.getDefault().unregister(this);
		if(myPerference != null) {
			//清除缓存
			myPerference.clear("nhStageDetailContent");
		}
	}

	/**
	 * With show false, it hides the bottom bar and the scroll view and adds a freshly inflated
	 * empty-data layout centered in the root.
	 */
	private void hideOrShowHouseInfoView(boolean show) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		View nullView = LayoutInflater.from(context).inflate(R.layout.act_new_house_data_null, null);
		if (show) {
			rl_bottom_functions.setVisibility(View.VISIBLE);
			sv_root.setVisibility(View.VISIBLE);
			rl_new_house_root.removeView(nullView);
		} else {
			rl_bottom_functions.setVisibility(View.GONE);
			sv_root.setVisibility(View.GONE);
			rl_new_house_root.addView(nullView, layoutParams);
		}
	}

	/**
	 * Finds the VR tab, picture tab, VR entry and seek-broker views under the given root and
	 * routes their clicks to onClick.
	 */
	private void initTalraRia(View view) {
		llVr = (LinearLayout) view.findViewById(R.id.ll_vr);
		tvVr = (TextView) view.findViewById(R.id.tv_vr);
		tvVrPic = (TextView) view.findViewById(R.id.tv_pic);
		rlToVr = (RelativeLayout) view.findViewById(R.id.rl_vr_look);
		vrLookBt = (ImageView) view.findViewById(R.id.iv_vr_look);
		seekBrokerBt = (Button) view.findViewById(R.id.bt_seek_broker);

		tvVr.setOnClickListener(this);
		tvVrPic.setOnClickListener(this);
		rlToVr.setOnClickListener(this);
		seekBrokerBt.setOnClickListener(this);
		vp_house_images.addOnPageChangeListener(this);
	}

	/**
	 * On each page change, updates the picture counter and switches the VR/picture tab highlight
	 * to match the position.
	 */
	@Override
	public void onPageSelected(int position) {
		NewHouseVrHandler.get().setCurrentPicNum(infos,vp_house_images,tv_house_image_current_num);
		NewHouseVrHandler.get().setVrTab(context,infos,tvVr,tvVrPic,position);
	}

	/**
	 * The dialog is created once, but its data is reset to the current VR layouts each time; show
	 * is skipped when it is already visible.
	 */
	private void showHouseTypeDialog(){
		if(houseTypeDialog == null){
			houseTypeDialog = new VrNHouseTypeDialog(context);
		}
		houseTypeDialog.setData(vrLayoutList);
		if(!houseTypeDialog.isShowing()){
			houseTypeDialog.show();
		}
	}

	/**
	 * The dialog is created and filled only on the first call, so later calls show the advisers,
	 * stage id, share content and city code captured then.
	 */
	private void showSeekBroker(FragmentManager fm){
		if(stageDetailContent == null || ListUtils.isEmpty(stageDetailContent.stageAdvisers)){
			return;
		}
		if(seekBrokerDialog == null){
			seekBrokerDialog = new NhSeekBrokerDialog();
			seekBrokerDialog.initData(context,stageDetailContent.stageAdvisers,
					stageId,shareHandler.getSendHouseContent(),BaseVrHandler.getCityCode(cityValue));
		}
		seekBrokerDialog.show(fm,"NhSeekBrokerDialog");
	}

	/**
	 * Handles the answer to the RECORD_AUDIO request made from the VR entry click.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 109 pairs with that request: a grant opens the house-type dialog, and a denial
		// shows a tip built from the audio-permission text.
		if(requestCode == 109){
			if(EasyPermission.isPermissionGranted(grantResults)){
				showHouseTypeDialog();
			}else{
				String text = getString(R.string.text_audio_permission);
				EasyPermission.showRequestPermissionsTip(context, text, permissions);
			}
		}
	}
}

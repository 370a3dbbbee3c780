package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AdaHouseAdapter;
import com.galveto.maitian.adapter.AttentionRentHouseAdapter;
import com.galveto.maitian.adapter.CommentsListAdapter;
import com.galveto.maitian.adapter.ExpressionAdapter;
import com.galveto.maitian.adapter.ExpressionPagerAdapter;
import com.galveto.maitian.adapter.HouseAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.ConsultCommentsBean;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.AttentionRentHouseResponse;
import com.galveto.maitian.http.net.CommentsRequest;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView.OnLoadMoreListener;
import com.galveto.maitian.view.MyListView.OnRefreshListener;
import com.galveto.maitian.view.RateBarView;
import com.galveto.maitian.view.RatingBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾问信息Activity
 *
 */
public class ConsultantInfoActivity extends HFBaseActivity implements OnClickListener {
	private ImageView headImageView;
	private TextView userName;
	private RatingBar ratingbar;
	private TextView tel;
	private TextView see;
	private TextView dealAndRent;
	private TextView years;
	private ImageView chat;
	private TextView service;
	private View service_tv;
	private int bmpW;// 动画图片宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private ImageView imageView, image, send, biaoqing,cardIv;

	private TextView textView1, textView2, textView3;

	private View view1, view2, view3, c_view;

	private List<View> views;

	private ViewPager viewPager;
	private TextView post;
	private MyListView lv_second_house, lv_rent_house;
	private AdaHouseAdapter adapter;
	private MyListView comments_listview;
	private CommentsListAdapter commentsListAdapter;
	private final int RC_CALL_PHONE_PERM = 123;
	private InputMethodManager manager;
	private List<String> reslist;
	private LinearLayout commentsEditextLayout, fx_act_data_null;

	private ViewPager expressionViewpager;

	private LinearLayout emjorLayout;
	private volatile PopupWindow mPopupWindow = null;
	private TextView attention, tvStarts;
	private TextView report;
	private EditText mEditTextContent;
	private String userID = "";
	private String hxUsername = "";
	private String brokerhxname = "";
	private String from;
	private TextView righttext, item_failute, bg_white;
	private List<SellHouseResponse.HouseInfo> dataInfo = new ArrayList<SellHouseResponse.HouseInfo>();
	private List<AttentionRentHouseResponse.ARentHouseInfo> dataInfoRent = new ArrayList<AttentionRentHouseResponse.ARentHouseInfo>();
	private int AllPage = 1;
	private HouseAdapter rentListAdapter;
	private AttentionRentHouseAdapter rentAdapter;
	public String jubaoText = "";

	private int RenthouseIndex = 1, houseIndex = 1, isguanzhu = 0;
	private double ishaveRent = 0.0; // 是否有发布房源

	private BrokerInfobean.Data.BrokerInfo brokerInfo; // 顾问信息

	private String brokerid;
	private int brokersLevel;
	private List<ConsultCommentsBean.Data> commentsData;
	private RateBarView barView;


	/**
	 * 右上角,关注
	 */
	public void initRightText(int index) {
		// righttext stays null when initView stops early without network.
		if (righttext == null)
			return;

		// Index 0 shows the follow button; any other value hides it.
		if (index == 0) {
			righttext.setVisibility(View.VISIBLE);
			righttext.setBackgroundResource(R.drawable.bg_edit_red_notis_solid);
			righttext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toYMCustomEvent(context, Constants.kBrokerDetailOfAttend);
					if (RepeatClickUtils.isFastDoubleClick())
						return;
					if (!new IsLogin(context).isLogin()) { // 未登录
						Intent intent = new Intent(ConsultantInfoActivity.this, FX_LoginActivity.class);
						intent.putExtra("where_from_login", 4);
						startActivityForResult(intent, 3);
					} else {
						addAttention();
					}
				}
			});
		} else {
			righttext.setVisibility(View.GONE);
		}

	}

	/**
	 * 右上角,更多图标
	 */
	public void show(View view) {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		// 获取PopupWindow实例

		View contentView = getLayoutInflater().inflate(R.layout.pop_consultant, null);
		attention = (TextView) contentView.findViewById(R.id.pop_consultant_guanzhu);
		report = (TextView) contentView.findViewById(R.id.pop_consultant_report);
		attention.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick( View v) {

				if (!new IsLogin(context).isLogin()) { // 未登录
					Intent intent = new Intent(ConsultantInfoActivity.this, FX_LoginActivity.class);
					intent.putExtra("where_from_login", 4);
					startActivityForResult(intent, 3);
				} else {
					addAttention();
				}
				hide();
			}
		});
		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick( View v) {

				hide();

				new AlertDialog(ConsultantInfoActivity.this).reportDialog("举报", "持续骚扰", "恶意欺骗", "其他", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog's views carry ids 1 to 3 for the three causes; any other id
						// keeps the previous jubaoText.
						if (v.getId() == 1) {
							jubaoText = "持续骚扰";
						} else if (v.getId() == 2) {
							jubaoText = "恶意欺骗";
						} else if (v.getId() == 3) {
							jubaoText = "其他";
						}
						if (new IsLogin(context).isLogin()) {
							report(brokerid, userID, jubaoText);
						} else {
							Intent intent = new Intent(ConsultantInfoActivity.this, FX_LoginActivity.class);
							intent.putExtra("where_from_login", 5);
							startActivityForResult(intent, 5);
						}
					}
				});
			}
		});
		// The last argument makes the window focusable, so it takes back presses and touches while
		// shown.
		mPopupWindow = new PopupWindow(contentView, (int) getResources().getDimension(R.dimen.base_more_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// A background drawable is set so touches outside reach the window and can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full opacity after the 0.8 dimming applied when the menu opens.
				backgroundAlpha(1.0f);
			}
		});

		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touches outside close the menu and are consumed.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					hide();

					return true;
				}

				return false;
			}
		});

	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	public void hide() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.consultant_info));
		fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
		item_failute = (TextView) findViewById(R.id.item_failute);
		// Without network the empty-state text shows, and the rest of setup, including the broker
		// request, never runs.
		if (!MyNetUtils.isConnected(context, 0)) {
			fx_act_data_null.setVisibility(View.VISIBLE);
			item_failute.setText(getString(R.string.net_failure));
			return;
		}
		fx_act_data_null.setVisibility(View.GONE);
		righttext = getRightTvLin2("关注");

		bg_white = (TextView) findViewById(R.id.bg_white_no);
		bg_white.setVisibility(View.GONE);
		hxUsername = MyPerference.getInstance(context).getString("hxusername", "");
		userID = MyPerference.getInstance(context).getString("uid", "");

		manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

		image = getRightImg();
		image.setVisibility(View.VISIBLE);
		// Builds the popup up front so the first tap can show it directly; the click handler
		// rebuilds it if it is still null.
		show(image);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow == null) {
					show(image);
					mPopupWindow.showAsDropDown(image);
				} else {
					mPopupWindow.showAsDropDown(image);
				}
				backgroundAlpha(0.8f);
			}
		});

		brokerid = getIntent().getStringExtra("BorkerID");

		// Removes any "I=" marker from the extra. The extra must be present, or replace throws.
		brokerid = brokerid.replace("I=", "");

		from = getIntent().getStringExtra("comefrom");

		post = (TextView) findViewById(R.id.tv_post);
		headImageView = (ImageView) findViewById(R.id.act_consultinfo_headimage);
		userName = (TextView) findViewById(R.id.act_consultinfo_username);
		ratingbar = (RatingBar) findViewById(R.id.act_consultinfo_ratingbar);
		tel = (TextView) findViewById(R.id.act_consultinfo_tel);
		see = (TextView) findViewById(R.id.act_consultinfo_see);
		dealAndRent = (TextView) findViewById(R.id.act_consultinfo_deal_sell);
		years = (TextView) findViewById(R.id.act_consultinfo_year);
		service = (TextView) findViewById(R.id.act_consultinfo_service);
		service_tv = findViewById(R.id.act_consultinfo_service_tv);
		chat = (ImageView) findViewById(R.id.act_consultinfo_chat);
		cardIv = (ImageView) findViewById(R.id.iv_card);
		tel.setOnClickListener(this);
		chat.setOnClickListener(this);
		cardIv.setOnClickListener(this);

		commentsEditextLayout = (LinearLayout) findViewById(R.id.act_consultinfo_comments_edittext);
		mEditTextContent = (EditText) findViewById(R.id.act_consult_commtents_et);
		expressionViewpager = (ViewPager) findViewById(R.id.act_consultinfo_emjor_vp);
		emjorLayout = (LinearLayout) findViewById(R.id.act_consultinfo_emjor_vp_layout);

		mEditTextContent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				emjorLayout.setVisibility(View.GONE);
			}
		});
		mEditTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides both the emoji panel and the keyboard.
				if (!hasFocus) {
					emjorLayout.setVisibility(View.GONE);
					KeyboardUtil.hideSoftInput(ConsultantInfoActivity.this);
				}
			}
		});

		InitTextView();
		InitImageView(0);
		initViewPager();

		// Builds the names ee_1 to ee_35, which the two emoji grids split 20 and 15.
		reslist = getExpressionRes(35);
		List<View> gv = new ArrayList<View>();
		View gv1 = getGridChildView(1);
		View gv2 = getGridChildView(2);
		gv.add(gv1);
		gv.add(gv2);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(gv));

		getBrokerInfo(brokerid);

		barView = (RateBarView) findViewById(R.id.rate_bar);
		// Starts the score at 5; the label below shows the current value as "N分".
		barView.setRate(5);
		tvStarts = (TextView) findViewById(R.id.tv_starts);
		barView.setCommentChangedListener(new RateBarView.ICommentChangedListener() {
			@Override
			public void onChangeCommentValue( int offset, int value) {
				tvStarts.setText(value + "分");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			userID = MyPerference.getInstance(context).getString("uid", "");
			if (!TextUtils.isEmpty(userID)) {
				// Only ordinary users can follow, so a consultant login hides the follow button
				// and the popup entry. Without a login the follow button still shows and leads to
				// login.
				if (MyPerference.getWhoLogin().equals("user")) {
					isAttention();
				} else { // 顾问
					initRightText(1);
					if (attention != null)
						attention.setVisibility(View.GONE);
				}

			} else {
				initRightText(0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initCommentsList( View v) {
		// biaoqing and send are looked up on the activity, not on the page view v.
		biaoqing = (ImageView) findViewById(R.id.vp_consult_comments_biaoqing);
		send = (ImageView) findViewById(R.id.vp_consult_comments_send);
		comments_listview = (MyListView) v.findViewById(R.id.vp_consult_comments_mylistview);
		biaoqing.setOnClickListener(this);
		send.setOnClickListener(this);
		// Comments load all at once, so load-more only closes its indicator and refresh stays off.
		comments_listview.setCanLoadMore(true);
		comments_listview.setCanRefresh(false);
		comments_listview.setAutoLoadMore(true);
		commentsListAdapter = new CommentsListAdapter(context);
		comments_listview.setAdapter(commentsListAdapter);

		comments_listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				getCommentsList(brokerid);
				comments_listview.onRefreshComplete();
			}
		});

		comments_listview.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				comments_listview.onLoadMoreComplete();
			}
		});

	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.act_consultinfo_vp);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		view2 = inflater.inflate(R.layout.vp_consultinfo_buy, null);
		view3 = inflater.inflate(R.layout.vp_consultinfo_rent, null);
		view1 = inflater.inflate(R.layout.vp_consultinfo_comments, null);
		c_view = findViewById(R.id.cursor_view1);

		// Page order is sale, rent, comments, and tab indexes 0, 1 and 2 follow this list rather
		// than the view names. Comments must stay last: initpagerlayout jumps to the last page for
		// "trade" and may drop the rent page from the middle.
		views.add(view2);
		views.add(view3);
		views.add(view1);

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		initCommentsList(view1);
		initOldHouse(view2);
		initRentHouse(view3);
	}

	private void initpagerlayout() {

		// With no rental listings the rent page and its tab are removed, leaving two pages.
		// Comments then sits at index 1, which getanimation handles by checking ishaveRent.
		if (ishaveRent <= 0) {
			views.remove(view3);
			c_view.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
			viewPager.setAdapter(new MyViewPagerAdapter(views));
			viewPager.setCurrentItem(0);

			textView1.setTextColor(getResCoclor( R.color.tab_red));
		} else {
			c_view.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.VISIBLE);
			viewPager.setAdapter(new MyViewPagerAdapter(views));
			viewPager.setCurrentItem(0);
			textView1.setTextColor(getResCoclor( R.color.tab_red));

		}
		if ("trade".equals(from)) {
			// Opens on the comments page, which is the last page in either layout.
			viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
		}
	}

	private void initRentHouse( View v) {

		lv_rent_house = (MyListView) v.findViewById(R.id.vp_consult_rent_mylistview);
		lv_rent_house.setCanLoadMore(true);
		lv_rent_house.setCanRefresh(true);
		lv_rent_house.setAutoLoadMore(true);
		rentAdapter = new AttentionRentHouseAdapter(context);
		lv_rent_house.setAdapter(rentAdapter);

		lv_rent_house.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				RenthouseIndex = 1;
				GetHouseRent(brokerid, RenthouseIndex, 20);

			}
		});

		lv_rent_house.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {

				RenthouseIndex++;
				GetHouseRent(brokerid, RenthouseIndex, 20);
			}
		});

		lv_rent_house.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toYMCustomEvent(context, "BrokerDetailOfLeaseHouseCardClicked");
				Intent intent = new Intent(context, RentInfoActivity.class);
				// List positions run one ahead of dataInfoRent: position 1 opens
				// dataInfoRent.get(0).
				intent.putExtra("stageId", dataInfoRent.get(position - 1).getHouseId());
				context.startActivity(intent);
			}
		});

	}

	private void initOldHouse( View v) {

		lv_second_house = (MyListView) v.findViewById(R.id.vp_consult_buy_mylistview);

		lv_second_house.setCanLoadMore(true);
		lv_second_house.setCanRefresh(true);
		lv_second_house.setAutoLoadMore(true);

		adapter = new AdaHouseAdapter(context);

		lv_second_house.setAdapter(adapter);

		lv_second_house.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				houseIndex = 1;
				GetHouseSecond(brokerid, houseIndex, 20);

			}
		});

		lv_second_house.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {

				houseIndex++;
				GetHouseSecond(brokerid, houseIndex, 20);

			}
		});

		lv_second_house.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				toYMCustomEvent(context, "BrokerDetailOfSecondHouseCardClicked");
				Intent intent = new Intent(context, HouseInfoActivity.class);
				// Same offset as the rent list: position 1 reads dataInfo.get(0).
				intent.putExtra("stageId", dataInfo.get(position - 1).getHouseCode());
				intent.putExtra("house_pic", dataInfo.get(position - 1).getHouseImg());
				context.startActivity(intent);

			}
		});

	}

	/**
	 * 初始化文本栏
	 */
	private void InitTextView() {
		textView1 = (TextView) findViewById(R.id.text1);
		textView2 = (TextView) findViewById(R.id.text2);
		textView3 = (TextView) findViewById(R.id.text3);

		textView1.setOnClickListener(new MyOnClickListener(0));
		textView2.setOnClickListener(new MyOnClickListener(1));
		textView3.setOnClickListener(new MyOnClickListener(2));
	}

	/*
	 * 初始化动画
	 */
	private void InitImageView(int flag) {
		imageView = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels - getDimens(R.dimen.activity_horizontal_margin) * 2;// 获取分辨率宽度

		// flag 1 is passed once broker data is known. With no rental listings there are only two
		// tabs, so each one takes half the width; flag 0 always assumes three.
		if (flag == 1) {
			if (ishaveRent > 0) {
				// Centres the cursor image inside one tab. A usable width of 1020 with bmpW 60
				// gives (1020 / 3 - 60) / 2 = 140.
				offset = (screenW / 3 - bmpW) / 2;
			} else {
				offset = (screenW / 2 - bmpW) / 2;
			}
		} else {
			offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		}

		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	public void getanimation(int index) {
		// One step is a full tab width: offset, then the image, then offset again. With offset 140
		// and bmpW 60, one is 340, so moving from tab 0 to tab 2 slides from 0 to 680 pixels.
		int one = offset * 2 + bmpW;

		// currIndex still holds the previous page here. It must be read before the update below,
		// or the animation would start from the target tab.
		Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
		currIndex = index;
		animation.setFillAfter(true);// 动画终止时停留在最后一帧~不然会回到没有执行前的状态
		animation.setDuration(300);// 动画持续时间0.3秒
		imageView.startAnimation(animation);// 是用ImageView来显示动画的

		if (index == 0) {
			commentsEditextLayout.setVisibility(View.GONE);
			textView1.setTextColor(getResCoclor( R.color.tab_red));
			textView2.setTextColor(getResCoclor( R.color.black_40));
			textView3.setTextColor(getResCoclor( R.color.black_40));
		} else if (index == 1) {
			commentsEditextLayout.setVisibility(View.GONE);
			textView1.setTextColor(getResCoclor( R.color.black_40));
			// Index 1 is the rent page only when rental listings exist. Otherwise it is the
			// comments page, so the comment input is shown.
			if (ishaveRent > 0) {
				textView2.setTextColor(getResCoclor( R.color.tab_red));
				textView3.setTextColor(getResCoclor( R.color.black_40));
			} else {
				commentsEditextLayout.setVisibility(View.VISIBLE);
				textView2.setTextColor(getResCoclor( R.color.black_40));
				textView3.setTextColor(getResCoclor( R.color.tab_red));

			}
		} else {
			commentsEditextLayout.setVisibility(View.VISIBLE);
			textView1.setTextColor(getResCoclor( R.color.black_40));
			textView2.setTextColor(getResCoclor( R.color.black_40));
			textView3.setTextColor(getResCoclor( R.color.tab_red));

		}
	}

	// 点击事件
	private class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener( int i) {
			super();
			index = i;
		}

		@Override
		public void onClick(View v) {
			if (index == 2) {
				toYMCustomEvent(context, Constants.kBrokerDetailMyJudge);
			}
			// Without rental listings only two pages exist, and ViewPager clamps index 2 to the
			// last page, which is comments.
			viewPager.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

			getanimation(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/**
	 * viewpager适配器
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter( List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem( ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem( ViewGroup container, int position) { // 这个方法用来实例化页卡
			// The page view itself is returned as the key, which is why isViewFromObject compares
			// by identity.
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.act_consultinfo_tel:
				if (RepeatClickUtils.isFastDoubleClick())
					return;
				toYMCustomEvent(context,"BrokerDetailOfPhoneClicked");
				// Until the broker request succeeds brokerInfo is null. getBrokerID then throws,
				// the exception is caught here, and no dialog opens.
				try {
					SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_CONSULTANTINFO, Constants.EVENT_TYPE_PHONE,
							brokerInfo.getBrokerID(), MyPerference.getUserId(), "", Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERINFO,
							Constants.EVENT_URL_BROKERINFO_BEHAVIOR));
					try {
						phoneTask();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.act_consultinfo_chat:
				try {
					if (RepeatClickUtils.isFastDoubleClick())
						return;
					SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_CONSULTANTINFO, Constants.EVENT_TYPE_SIXIN,
							brokerInfo.getBrokerID(), MyPerference.getUserId(), "", Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERINFO,
							Constants.EVENT_URL_BROKERINFO_BEHAVIOR));
					SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_CONSULTANTINFO, Constants.EVENT_TYPE_SIXIN,
							brokerInfo.getBrokerID(), MyPerference.getUserId(), "", Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERINFO,
							Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL_3));

					toYMCustomEvent(context,"BrokerDetailOfDirectMessageClicked");
				NimUserHelper.getInstance().isNimOnline(brokerInfo.getNimId(), new ContactOnlineCallback() {
					@Override
					public void onlineCallback(boolean isImOnline, boolean isLogin, boolean isSessionAbnormal) {
						// Chat needs the broker online and a known chat user name. An abnormal
						// session does nothing, and a logged-out user goes to login carrying
						// p2pUserInfo.
						if (isImOnline && !TextUtils.isEmpty(brokerhxname)) {
							if (isSessionAbnormal)
								return;
							P2PUserInfo p2pUserInfo = new P2PUserInfo();
							p2pUserInfo.setBorkerID(brokerInfo.getBrokerID());
							p2pUserInfo.setSecretaryName( brokerInfo.getBrokerName());
							p2pUserInfo.setUserId(brokerhxname);
							p2pUserInfo.setHeaderImg(brokerInfo.getBrokerPic());
							p2pUserInfo.setBrokersLevel(brokersLevel+"");
							p2pUserInfo.setSecretaryType("2");
							p2pUserInfo.setAccount(brokerInfo.getNimId());
							if (isLogin) {
								SessionHelper.startP2PSession(ConsultantInfoActivity.this, p2pUserInfo);
							} else {
								Intent mIntent= new Intent();
								mIntent.setClass(ConsultantInfoActivity.this, FX_LoginActivity.class);
								mIntent.putExtra("where_from_login", 1);
								mIntent.putExtra("p2pUserInfo", p2pUserInfo);
								startActivity(mIntent);
							}
						} else {
							Toast.makeText(context, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
						}

					}
				});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.iv_card: // 查看身份证图片
				if (brokerInfo != null && brokerInfo.getBrokerIDCardPic() != null) {
					PhotoListBean photoList = new PhotoListBean();
					List<PictureBean> pics = new ArrayList<PictureBean>();
					PictureBean p = new PictureBean();
					p.setPicFullUrl(brokerInfo.getBrokerIDCardPic());
					pics.add(p);
					photoList.setList(pics);
					Intent intent = new Intent(context, PhotoBJActivity.class);
					// 传到PhotoBJActivity
					intent.putExtra("list", photoList);
					// 设置当前是第几张
					intent.putExtra("count", 0);
					intent.putExtra("type", 2); // 区分没有水印相册类型
					context.startActivity(intent);
				}
				break;
			case R.id.vp_consult_comments_biaoqing:
				hideKeyboard();
				emjorLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.vp_consult_comments_send:

				if (RepeatClickUtils.isFastDoubleClick())
					return;

				String content = mEditTextContent.getText().toString().trim();
				// Empty or whitespace-only text is refused. A logged-out user logs in first, and
				// the send resumes under request 2.
				if (!TextUtils.isEmpty(content)) {
					if (new IsLogin(context).isLogin()) { // 已登录

						setComments(brokerid, MyPerference.getInstance(context).getString("hxusername", ""), content, String.valueOf(barView.getRate()));

					} else {
						startActivityForResult(new Intent(this, FX_LoginActivity.class).putExtra("where_from_login", 2), 2);
					}
				} else {
					showToast(getString(R.string.tip_comments_should_not_be_empty));
				}

				break;

		}

	}

	@Override
	public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		userID = MyPerference.getInstance(context).getString("uid", "");
		// Every branch below resumes an action that required login, so nothing runs if the user
		// backed out without logging in.
		if (!new IsLogin(context).isLogin()) {
			return;
		}
		switch (requestCode) {
			case 1:
				NimUserHelper.getInstance().isNimOnline(brokerInfo.getNimId(), new ContactOnlineCallback() {
					@Override
					public void onlineCallback(boolean isImOnline, boolean isLogin, boolean isSessionAbnormal) {
						if (isImOnline && !TextUtils.isEmpty(brokerhxname)) {
							P2PUserInfo p2pUserInfo = new P2PUserInfo();
							p2pUserInfo.setBorkerID(brokerInfo.getBrokerID());
							p2pUserInfo.setSecretaryName( brokerInfo.getBrokerName());
							p2pUserInfo.setUserId(brokerhxname);
							p2pUserInfo.setHeaderImg(brokerInfo.getBrokerPic());
							p2pUserInfo.setBrokersLevel(brokersLevel+"");
							p2pUserInfo.setSecretaryType("2");
							p2pUserInfo.setAccount(brokerInfo.getNimId());
							SessionHelper.startP2PSession(context, p2pUserInfo);
						} else {
							Toast.makeText(context,R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
						}
					}
				});
				break;
			case 2:
				// Request 2 resumes the comment send that triggered login, using the text still in
				// the box.
				String content = mEditTextContent.getText().toString().trim();
				setComments(brokerid, MyPerference.getInstance(context).getString("hxusername", ""), content, String.valueOf(barView.getRate()));
				break;

			case 3: // 关注
				// Marks that a follow was requested, so isattenton sends it if the broker is not
				// yet followed.
				isguanzhu = 1;
				if (MyPerference.getWhoLogin().equals("user")) {
					isAttention();
				} else { // 顾问
					show(image);
					initRightText(1);
					showToast(getString(R.string.tip_consultants_can_not_focus_each_other));
				}
				break;
	         case 5: //举报
				 // Sends the report with the cause chosen before login.
				 report(brokerid, userID, jubaoText);
				 if (!MyPerference.getWhoLogin().equals("user")) { // 顾问
					 show(image);
					 initRightText(1);
				 }

			break;
		}
	}

	private View getGridChildView( int i) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		final List<String> reslist = new ArrayList<String>();
		if (i == 1) {
			// The first grid takes names 0 to 19, so reslist must hold at least 20 entries or
			// subList throws. With 35 names the second grid gets the remaining 15.
			List<String> list1 = this.reslist.subList(0, 20);
			reslist.addAll(list1);
		} else if (i == 2) {
			List<String> list2 = this.reslist.subList(20, this.reslist.size());
			reslist.addAll(list2);
		}

		// Every grid ends with a delete cell, so grid 1 has 21 cells and grid 2 has 16.
		reslist.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, reslist);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new OnItemClickListener() {
			/**
			 * 表情的点击
			 */
			@Override
			public void onItemClick( AdapterView<?> parent,  View view,  int position,  long id) {
				String filename = expressionAdapter.getItem(position);

				try {
					// 添加到输入框中
					if (filename != "delete_expression") { // 不是删除键，显示表情

						// The cell name is read by reflection as a public static field of
						// SmileUtils. A name with no matching field throws, the exception is
						// caught below, and the text stays unchanged.
						Class<SmileUtils> cls = (Class<SmileUtils>) Class.forName("com.easemob.chatuidemo.utils.SmileUtils");
						Field field = cls.getField(filename);
						mEditTextContent.append(SmileUtils.getSmiledText(ConsultantInfoActivity.this, (String) field.get(null)));

					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(mEditTextContent.getText())) {

							int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
							// With the cursor at 0 there is nothing before it to delete.
							if (selectionStart > 0) {
								String body = mEditTextContent.getText().toString().substring(0, selectionStart);
								// Deletion is emoji-aware. With the text "ab[k]" and the cursor at
								// 5, "[" is found at 2. If "[k]" is a SmileUtils key, characters 2
								// to 5 are deleted together; otherwise only the one character
								// before the cursor goes.
								int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
								if (lastIndexOf != -1) {
									CharSequence cs = body.substring(lastIndexOf, selectionStart);
									if (SmileUtils.containsKey(cs.toString())) {
										mEditTextContent.getEditableText().delete(lastIndexOf, selectionStart);
									} else {
										mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
									}
								} else {
									mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return view;
	}

	/**
	 * 获取表情资源名列表
	 *
	 */
	public List<String> getExpressionRes( int getSum) {
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;

			reslist.add(filename);

		}
		return reslist;

	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		emjorLayout.setVisibility(View.GONE);
		// Hides the emoji panel first. The soft keyboard is hidden only when the input mode is not
		// already hidden and some view has focus.
		if ((ConsultantInfoActivity.this.getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
			if (ConsultantInfoActivity.this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(ConsultantInfoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取顾问信息
	 */
	private void getBrokerInfo( String brokerid) {
		APIClient.getBrokerInfo(brokerid, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			};

			@Override
			public void onFailure( int statusCode,  Header[] headers,  String responseString,  Throwable throwable) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {

							fx_act_data_null.setVisibility(View.VISIBLE);

							item_failute.setText(getString(R.string.net_failure));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			};

			@Override
			public void onSuccess( int statusCode,  Header[] headers,  String responseString) {
				try {
					Gson gson = new Gson();
					BrokerInfobean nbean = new BrokerInfobean();
					nbean = gson.fromJson( responseString, BrokerInfobean.class);

					// brokerhxname and brokerInfo are assigned before success is checked, so they
					// are kept even when the response reports failure.
					brokerhxname = nbean.getData().getEmobUserName();
					brokerInfo = nbean.getData().getBrokerInfo();


					if (nbean.isSuccess()) {

						// ishaveRent must be set before InitImageView(1) and initpagerlayout
						// below, because both choose the two- or three-tab layout from it.
						ishaveRent = nbean.getData().getBrokerSaleData().getWaitRentCount();

						double saleCount = nbean.getData().getBrokerSaleData().getWaitSellCount();

						// Counts arrive as doubles; Math.round shows 3.0 as 3.
						textView1.setText(getString( R.string.vp_oldhouse) + "(" + Math.round(saleCount) + ")");

						textView2.setText(getString( R.string.vp_renthouse) + "(" + Math.round(ishaveRent) + ")");

						post.setText(TextUtils.isEmpty(brokerInfo.PositionName) ? "" : brokerInfo.PositionName);

						HttpClientConfig.finalBitmap(brokerInfo.getBrokerPic(), headImageView, R.drawable.defalut_counselor_head);

						userName.setText(brokerInfo.getBrokerName());

						tel.setText(brokerInfo.getBrokerPhone());
						see.setText((int) nbean.getData().getBrokerSaleData().getFollowCount() + "");

						// 根据顾问级别返回相应分数
						brokersLevel = (int) nbean.getData().getBrokerSaleData().getBrokersLevel();
						ratingbar.setLeve(brokersLevel);

						// 二手成交/出租成交
						String saleCondition = "二手房(" + (int) nbean.getData().getBrokerSaleData().getCustomerTransactions() + ")" + " | " + "租房(" +
								(int) nbean.getData().getBrokerSaleData().getCustomerTransactionsRent() + ")";

						dealAndRent.setText(saleCondition);

						years.setText((int) brokerInfo.getBrokerSeniority() + "年");

						// 服务小区信息
						if (!ListUtil.isEmpty(brokerInfo.getServiceCycles())) {
							service.setVisibility(View.VISIBLE);
							service_tv.setVisibility(View.VISIBLE);
							String serviceTips = "";
							for (int i=0;i< brokerInfo.getServiceCycles().size();i++){
								String regionName = brokerInfo.getServiceCycles().get(i).getRegionName();
								String cycleName = brokerInfo.getServiceCycles().get(i).getCycleName();

								// A cycle whose region matches the previous cycle's region gets
								// appended after a comma at the end. Region A with
								// cycles x and y, then region B with z, gives "[A]x,y|[B]z".
								if (!TextUtils.isEmpty(regionName) && i > 0
										&& regionName.equals(brokerInfo.getServiceCycles().get(i - 1).getRegionName())) { // 包含了当前区域
									// 同一区域
									serviceTips = serviceTips + "," + cycleName;
								} else {
									// 新的区域
									if (i == 0) { // 第一个
										serviceTips = "[" + regionName + "]"
												+ cycleName;
									} else {
										serviceTips = serviceTips + "|["
												+ regionName + "]" + cycleName;
									}
								}

							}

							service.setText(serviceTips);
						}else
							service.setVisibility(View.GONE);

						// Tab geometry and pages are fixed only at this point. After that,
						// comments and the first 20 sale and rent listings are requested.
						InitImageView(1);
						initpagerlayout();
						getCommentsList(brokerid);
						GetHouseSecond(brokerid, 1, 20);
						GetHouseRent(brokerid, 1, 20);
						if (brokerInfo != null && brokerInfo.getBrokerIDCardPic()!=null)
							HttpClientConfig.finalBitmapNoDef(brokerInfo.getBrokerIDCardPic(), cardIv);
					}
				} catch (Exception e) {
					// Any parse or binding failure closes the screen.
					e.printStackTrace();
					finish();
				}
			}
		});

	}

	/**
	 * 设置关注按钮的state
	 */
	public void isattenton( int state) {
		// State 0 means the broker is not followed. isDestroy mirrors the follow state and is true
		// while followed; addAttention reads it to decide which way the toggle went.
		if (state == 0) {
			isDestroy = false;
			initRightText(0);

			attention.setText("关注");
			// isguanzhu 1 means the user logged in from the follow button. Since the broker is not
			// yet followed, the follow is sent now; if already followed, only the success toast
			// shows.
			if (isguanzhu == 1) {
				isguanzhu = 0;
				addAttention();
			}
		} else {
			if (isguanzhu == 1)
				showToast(getString(R.string.guan_zhu_succeed));
			isguanzhu = 0;
			isDestroy = true;
			initRightText(1);
			attention.setText("取消关注");
		}

	}

	/***
	 * 关注或取消关注该经纪人
	 */
	public void addAttention() {
		APIClient.addAttention(brokerid, userID, new TextHttpResponseHandler() {
			public void onFailure( int statusCode,  Header[] headers,  String responseString,  Throwable throwable) {

			}

			@Override
			public void onSuccess( int statusCode,  Header[] headers,  String responseString) {
				try {
					JSONObject json = new JSONObject(responseString);
					int success = json.getInt("status");
					// Only status 1000 updates the UI; any other status leaves it as it was.
					if (success == 1000) {

						// The server call toggles the follow. The local state flips to match, and
						// the button and popup text follow it.
						if (!isDestroy) {
							isDestroy = true;
							initRightText(1);
							attention.setText("取消关注");
							showToast(getString(R.string.guan_zhu_succeed));
						} else {
							isDestroy = false;
							initRightText(0);
							attention.setText("关注");
							showToast(getString(R.string.guan_zhu_cencle));
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/*****
	 * 判断是否已经关注
	 */
	public void isAttention() {
		APIClient.isAttention(brokerid, userID, new TextHttpResponseHandler() {

			@Override
			public void onFailure( int statusCode,  Header[] headers,  String responseString,  Throwable throwable) {

			}

			@Override
			public void onSuccess( int statusCode,  Header[] headers,  String responseString) {
				try {
					JSONObject json = new JSONObject(responseString);
					int success = json.getInt("status");
					if (success == 1000) {

						isattenton(json.getInt("data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void report( String BrokerID,  String MemberID,  String Cause) {
		APIClient.setReport(BrokerID, MemberID, Cause, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess( int statusCode,  Header[] headers,  byte[] arg2) {

				try {
					String tmpData = new String(arg2);
					JSONObject json = new JSONObject(tmpData);
					JSONObject jsonTmp = json.getJSONObject("data");
					int success = json.getInt("status");
					if (success == 1000) {
						String msg = jsonTmp.getString("msg");
						showToast(msg);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure( int arg0,  Header[] arg1,  byte[] arg2,  Throwable arg3) {

			}
		});
	}

	/**
	 * 设置评论
	 */
	public void setComments( String BROKERID,  String MEMBERID,  String content,String score) {
		CommentsRequest request = new CommentsRequest();
		request.setBROKERID(BROKERID);
		request.setMEMBERID(MEMBERID);
		request.setCOMMENTSCORE(score);
		request.setContent(content);
		APIClient.setComments(request, new TextHttpResponseHandler() {

			@Override
			public void onSuccess( int arg0,  Header[] arg1,  String arg2) {

				try {
					String tmpData = new String(arg2);
					JSONObject json = new JSONObject(tmpData);
					JSONObject jsonTmp = json.getJSONObject("data");
					int success = json.getInt("status");
					if (success == 1000) {
						String msg = jsonTmp.getString("msg");
						showToast(msg);
						int code = jsonTmp.getInt("code");
						// Only code 0 reloads the list, but the input is cleared and the keyboard
						// hidden for any result with status 1000.
						if (code == 0) {
							getCommentsList(BROKERID);
						}
						mEditTextContent.setText("");
						hideKeyboard();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure( int arg0,  Header[] arg1,  String arg2,  Throwable arg3) {
				try {
					showToast(getString(R.string.tip_comment_on_failure));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void getCommentsList( String brokerId) {
		APIClient.getComments(brokerId, new TextHttpResponseHandler() {
			@Override
			public void onFailure( int arg0,  Header[] arg1,  String arg2,  Throwable arg3) {
			}

			@Override
			public void onSuccess( int arg0,  Header[] arg1,  String arg2) {
				try {
					Gson gson = new Gson();
					ConsultCommentsBean msg = new ConsultCommentsBean();
					msg = gson.fromJson( arg2, ConsultCommentsBean.class);
					commentsData = msg.getData();
					if (msg.isSuccess() == true) {
						commentsListAdapter.setList(commentsData);
						commentsListAdapter.notifyDataSetChanged();
						comments_listview.setCanLoadMore(false);
						// Comments come in a single request, so load-more is switched off. The
						// footer shows the all-loaded marker only when there are more than 20
						// comments.
						if (msg.getCount() <= 20) {
							comments_listview.removeAllDataLoadView();
						} else {
							comments_listview.setDataAllLoad();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	public void GetHouseSecond( String BrokerId,  final int PG,  int PS) {

		APIClient.GetHouseSecond(BrokerId, PG, PS, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			public void onFinish() {
				super.onFinish();

				// PG 1 comes from a refresh or the initial load, and any other page from
				// load-more, so the matching indicator is closed.
				if (PG == 1) {
					lv_second_house.onRefreshComplete();
				} else {
					lv_second_house.onLoadMoreComplete();
				}

			}

			@Override
			public void onSuccess( int arg0,  Header[] arg1,  String arg2) {
				// A reply for a page that a refresh has since replaced is ignored.
				if (PG != houseIndex) return;

				try {
					Gson gson = new Gson();
					SellHouseResponse msg = new SellHouseResponse();
					msg = gson.fromJson( arg2, SellHouseResponse.class);

					if (msg.isSuccess()) {
						List<SellHouseResponse.HouseInfo> data = msg.getData();
						// An empty or missing page leaves every list unchanged; only onFinish
						// closes the refresh or load-more indicator.
						if (data != null && data.size() > 0) {
							// Page count is the ceiling of count over page size. A count of 45
							// with PS 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; a count of
							// 40 gives exactly 2.
							AllPage = msg.getCount() % PS == 0 ? (msg.getCount() / PS) : (msg.getCount() / PS) + 1;
							// A first page replaces everything: dataInfo is cleared and refilled,
							// and houseIndex is reset. A first page shorter than 20 means there
							// are no further pages, so load-more is switched off.
							if (PG == 1) {
								lv_second_house.removeAllDataLoadView();
								lv_second_house.setCanLoadMore(true);
								houseIndex = 1;
								dataInfo.clear();
								adapter.setList(data);
								// With tag 1, addlist reads only the first list; dataInfoRent is
								// passed just to fill the parameter.
								addlist(1, data, dataInfoRent);
								if (data.size() < 20) {
									lv_second_house.setCanLoadMore(false);
									lv_second_house.removeAllDataLoadView();

								}

								lv_second_house.onRefreshComplete();

							} else if (PG <= AllPage) {

								// Later pages up to AllPage are appended to dataInfo. A page past
								// AllPage adds nothing and only marks the list as fully loaded.
								addlist(1, data, dataInfoRent);
								adapter.setList(dataInfo);
								lv_second_house.onLoadMoreComplete();

							} else {
								lv_second_house.setCanLoadMore(false);
								lv_second_house.setDataAllLoad();
								lv_second_house.onLoadMoreComplete();
							}

						}

					}

					else {
						showToast(msg.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure( int arg0,  Header[] arg1,  String arg2,  Throwable arg3) {
				if (PG != 1) {
					houseIndex = PG - 1;
				}
			}
		});
	}

	public void GetHouseRent( String BrokerId,  final int PG,  int PS) {

		APIClient.GetHouseRent(BrokerId, PG, PS, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			public void onFinish() {
				super.onFinish();

				if (PG == 1) {
					lv_rent_house.onRefreshComplete();
				} else {
					lv_rent_house.onLoadMoreComplete();
				}
			}

			@Override
			public void onSuccess( int arg0,  Header[] arg1,  String arg2) {
				if (PG != RenthouseIndex) return;

				try {

					Gson gson = new Gson();
					AttentionRentHouseResponse msg = new AttentionRentHouseResponse();
					msg = gson.fromJson( arg2, AttentionRentHouseResponse.class);

					if (msg.isSuccess()) {
						List<AttentionRentHouseResponse.ARentHouseInfo> data = msg.getData();
						if (data != null && data.size() > 0) {
							// Same ceiling as the sale list: a count of 21 with PS 20 gives 2
							// pages. AllPage is one field shared by both lists, so whichever
							// response arrives last sets it.
							AllPage = msg.getCount() % PS == 0 ? (msg.getCount() / PS) : (msg.getCount() / PS) + 1;
							if (PG == 1) {
								lv_rent_house.removeAllDataLoadView();
								lv_rent_house.setCanLoadMore(true);
								dataInfoRent.clear();
								// With tag 2 only the second list is read, so dataInfo goes unused
								// here.
								addlist(2, dataInfo, data);
								rentAdapter.setList(dataInfoRent);
								// The adapter is set on the list again for every first page.
								lv_rent_house.setAdapter(rentAdapter);
								lv_rent_house.onRefreshComplete();

							} else if (PG <= AllPage) {
								addlist(2, dataInfo, data);
								rentAdapter.setList(dataInfoRent);
								lv_rent_house.onLoadMoreComplete();
							} else {
								lv_rent_house.setCanLoadMore(false);
								lv_rent_house.setDataAllLoad();
								lv_rent_house.onLoadMoreComplete();
							}

						}

					}

					else {
						showToast(msg.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure( int arg0,  Header[] arg1,  String responseString,  Throwable arg3) {
				// Failures close the indicator here as well as in onFinish.
				if (PG == 1) {
					lv_rent_house.onRefreshComplete();
				} else {
					RenthouseIndex = PG - 1;
					lv_rent_house.onLoadMoreComplete();
				}
			}
		});
	}

	/**
	 * tag 1 appends to dataInfo and tag 2 to dataInfoRent. The list for the other tag is ignored,
	 * any other tag adds nothing, and items are never deduplicated.
	 */
	public void addlist( int tag,  List<SellHouseResponse.HouseInfo> salelist,  List<AttentionRentHouseResponse.ARentHouseInfo> rentlist) {

		if (tag == 1) {
			for (int i = 0; i < salelist.size(); i++) {
				dataInfo.add(salelist.get(i));
			}
		} else if (tag == 2) {
			for (int i = 0; i < rentlist.size(); i++) {
				dataInfoRent.add(rentlist.get(i));
			}
		}
	}

	private void phoneTask() {
		toCallPhone();
	}

	private void toCallPhone() {
		if (brokerInfo != null)
			SystemUtils.showPhoneDialog(context,brokerInfo.getBrokerPhone(), brokerInfo.getBrokerPhone());
	}

	@Override
	public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
		// Forwarded only once broker info is loaded, since the phone number comes from it.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (brokerInfo != null)
			EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context,brokerInfo.getBrokerPhone());
	}



	@Override
	public int layoutResID() {
		return R.layout.activity_consultant_info;
	}
}

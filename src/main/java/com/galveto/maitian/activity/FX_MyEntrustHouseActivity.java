/*
 * Shows the signed-in user's house entrusts in three swipeable tabs, in page order buy, sell and
 * rent, each a paged list filled from its own server call. A tab's list loads from page 0 when the
 * activity resumes, when its tab is selected, and on pull-to-refresh, and reaches later pages
 * through load-more. All three tabs share the PG page counter, the PS page size and the AllPage
 * total, so the paging logic in each fetch method reads whatever the last action left there.
 * InitImageView must run before initViewPager, because the page-change listener reads offset and
 * bmpW when it is created.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_MyEntrustAdapter;
import com.galveto.maitian.adapter.FX_MyEntrustAdapter_Buy;
import com.galveto.maitian.adapter.FX_MyEntrustAdapter_Rent;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_MyEntrustHouseSecondResponse;
import com.galveto.maitian.http.net.FX_MyEntrustHouseSecondResponse.DataInfo;
import com.galveto.maitian.http.net.FX_MySellHouseEntrustRequest;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的委托房屋
 */
public class FX_MyEntrustHouseActivity extends HFBaseActivity {

	private TextView tv_sell_entrust, tv_rent_entrust, tv_buy_entrust; // 顶部标题
	
	/**
	 * Empty-state panels, one per tab, shown when there is no network or the tab's accumulated
	 * list is empty.
	 */
	private LinearLayout act_data_null_sell, act_data_null_rent, act_data_null_buy;
	
	/**
	 * Message text inside each empty-state panel, set to either the network-failure text or the
	 * no-entrust text.
	 */
	private TextView item_failute_buy, item_failute_sell, item_failute_rent;
	
	private ViewPager viewpager_entrust; // 滑动的控件
	private List<View> listViews; // tab页面列表
	private ImageView cursor; // 动画图片

	/**
	 * Paging list views for the three tabs, each found inside its own inflated copy of the same
	 * page layout.
	 */
	private MyListView lv_buy_entrust, lv_sell_entrust, lv_rent_entrust;
	
	/**
	 * Adapters for the sell, rent and buy tabs, created in initViewPager before the list views
	 * they are attached to.
	 */
	private FX_MyEntrustAdapter adapter;
	private FX_MyEntrustAdapter_Rent adapter_rent;
	private FX_MyEntrustAdapter_Buy adapter_buy;
	
	/**
	 * Assigned in initView but the requests below build a fresh MyPerference each time to read
	 * "uid".
	 */
	MyPerference mp = null;
	private View view1, view2, view3;

	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0; // 当前页卡编号
	private int bmpW;// 动画图片宽度
	/**
	 * Zero-based page number of the next request, shared by all three tabs; load-more raises it,
	 * and refresh, tab change and resume reset it to 0.
	 */
	private int PG = 0;
	/**
	 * Page size sent with every request and used as the divisor when AllPage is computed.
	 */
	private int PS = 20;
	private int AllPage = 1; // 总页数

	private List<DataInfo> dataInfo = new ArrayList<DataInfo>(); // 存储出售数据
	private List<DataInfo> dataInfo_rent = new ArrayList<DataInfo>(); // 存储出租数据
	private List<DataInfo> dataInfo_buy = new ArrayList<DataInfo>(); // 存储求购数据
	
	private View c_view;

	private View cursor_view1;

	@Override
	public int layoutResID() {
		return R.layout.fx_activity_my_entrusthouse;
	}

	@Override
	public void initView() {
		App.getInstance();
		App.addDestoryActivity(this, "FX_MyEntrustHouseActivity");
		// The right-hand title-bar image opens the screen for choosing a new entrust type.
		View img_fabu = getRightImg(R.drawable.img_xinzeng);
		img_fabu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FX_MyEntrustHouseActivity.this ,FX_MyHouseEntrustChooseActivity.class);
				startActivity(i);
			}
		});
		initNavigationBar(getString(R.string.text_my_online_entrust));
		mp = new MyPerference(context);

		tv_buy_entrust = (TextView) findViewById(R.id.tv_buy_entrust);
		tv_sell_entrust = (TextView) findViewById(R.id.tv_sell_entrust);
		tv_rent_entrust = (TextView) findViewById(R.id.tv_rent_entrust);

		cursor = (ImageView) findViewById(R.id.cursor);
		
		cursor_view1 = findViewById(R.id.cursor_view1);

		viewpager_entrust = (ViewPager) findViewById(R.id.viewpager_entrust);

		// Header index matches pager position: 0 is buy, 1 is sell, 2 is rent.
		tv_buy_entrust.setOnClickListener(new MyOnClickListener(0));
		tv_sell_entrust.setOnClickListener(new MyOnClickListener(1));
		tv_rent_entrust.setOnClickListener(new MyOnClickListener(2));

		// Must come first: it sets offset and bmpW, which MyOnPageChangeListener copies into its
		// fields when initViewPager constructs it.
		InitImageView();
		initViewPager();
		

	}

	/*****
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// The three pages inflate the same layout, so each init method below looks up the same ids
		// inside its own page view.
		view1 = mInflater.inflate(R.layout.vp_house_with_me, null);
		view2 = mInflater.inflate(R.layout.vp_house_with_me, null);
		view3 = mInflater.inflate(R.layout.vp_house_with_me, null);
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		// Page 0 is the default tab, so its header starts highlighted.
		tv_buy_entrust.setTextColor(getResCoclor(R.color.tab_red));
		viewpager_entrust.setAdapter(new MyViewPagerAdapter(listViews));
		viewpager_entrust.setOnPageChangeListener(new MyOnPageChangeListener());
		// Adapters must exist before the init methods attach them to the list views.
		adapter = new FX_MyEntrustAdapter(context);
		adapter_rent = new FX_MyEntrustAdapter_Rent(context);
		adapter_buy = new FX_MyEntrustAdapter_Buy(context);
		initBuyEntrust(view1);
		initSellEntrust(view2);
		initRentEntrust(view3);
		// Callers may open a given tab with the "pageIndex" extra; without it the buy tab at 0 is
		// shown.
		int pageIndex = getIntent().getIntExtra("pageIndex", 0);

		viewpager_entrust.setCurrentItem(pageIndex);
	}
	
	
	@Override
	protected void onResume() {
		// Every return to the foreground, including coming back from the screen opened by the
		// right image, reloads page 0 of all three tabs.
		super.onResume();
		PG = 0;
		PS = 20;
		FX_MySellHouseEntrustRequest request_buy = new FX_MySellHouseEntrustRequest(
			     new MyPerference(context).getString("uid", null), 
				"" + PG, "" + PS, "1");
		getBuyHouseSecond(request_buy);
		FX_MySellHouseEntrustRequest request_sell = new FX_MySellHouseEntrustRequest(
			     new MyPerference(context).getString("uid", null), 
				"" + PG, "" + PS, "1");
		getSellHouseSecond(request_sell);
		FX_MySellHouseEntrustRequest request_rent = new FX_MySellHouseEntrustRequest(
			     new MyPerference(context).getString("uid", null), 
				"" + PG, "" + PS, "1");
		getRentHouse(request_rent);
	}
	
	
	/**** 第一个求购页面 ****/
	private void initBuyEntrust(View buyEntrust) {
		// Wires the buy tab: finds its views, turns on refresh and automatic load-more, and routes
		// both gestures to getBuyHouseSecond.
		lv_buy_entrust = (MyListView) buyEntrust
				.findViewById(R.id.lv_house_with_me);
		act_data_null_buy = (LinearLayout) buyEntrust.findViewById(R.id.act_data_null);
		item_failute_buy = (TextView) buyEntrust.findViewById(R.id.item_failute);
		
		lv_buy_entrust.setCanRefresh(true);
		lv_buy_entrust.setCanLoadMore(true);
		lv_buy_entrust.setAutoLoadMore(true);
		lv_buy_entrust.setAdapter(adapter_buy);
		// Item taps are received but do nothing.
		lv_buy_entrust.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		lv_buy_entrust.setOnRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at page 0 so the fetch replaces the list instead of appending
				// to it.
				PG = 0;
				lv_buy_entrust.removeAllDataLoadView();
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getBuyHouseSecond(request);
			}
		});
		lv_buy_entrust.setOnLoadListener(new MyListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Load-more asks for the next page; the fetch lowers PG again if the request
				// cannot be made or fails, so the same page is retried next time.
				PG++;
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getBuyHouseSecond(request);
			}
		});
	}
	
	
	
	/**** 第二个出售页面 ****/
	private void initSellEntrust(View sellEntrust) {
		// Same wiring as the buy tab, but for the sell list, its adapter and getSellHouseSecond.
		lv_sell_entrust = (MyListView) sellEntrust.findViewById(R.id.lv_house_with_me);
		act_data_null_sell = (LinearLayout) sellEntrust.findViewById(R.id.act_data_null);
		item_failute_sell = (TextView) sellEntrust.findViewById(R.id.item_failute);
		
		lv_sell_entrust.setCanRefresh(true);
		lv_sell_entrust.setCanLoadMore(true);
		lv_sell_entrust.setAutoLoadMore(true);
		lv_sell_entrust.setAdapter(adapter);
		lv_sell_entrust.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		lv_sell_entrust.setOnRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				PG = 0;
				lv_sell_entrust.removeAllDataLoadView();
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getSellHouseSecond(request);
			}
		});
		lv_sell_entrust.setOnLoadListener(new MyListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				PG++;
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getSellHouseSecond(request);
			}
		});
	}

	
	
	/**** 第三个出租页面 ****/
	private void initRentEntrust(View rentEntrust) {
		// Same wiring as the buy tab, but for the rent list, its adapter and getRentHouse.
		lv_rent_entrust = (MyListView) rentEntrust
				.findViewById(R.id.lv_house_with_me);
		act_data_null_rent = (LinearLayout) rentEntrust.findViewById(R.id.act_data_null);
		item_failute_rent = (TextView) rentEntrust.findViewById(R.id.item_failute);
		
		lv_rent_entrust.setCanLoadMore(true);
		lv_rent_entrust.setAutoLoadMore(true);
		lv_rent_entrust.setCanRefresh(true);
		lv_rent_entrust.setAdapter(adapter_rent);
		lv_rent_entrust.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		lv_rent_entrust.setOnRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				PG = 0;
				lv_rent_entrust.removeAllDataLoadView();
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getRentHouse(request);
			}
		});
		lv_rent_entrust.setOnLoadListener(new MyListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				PG++;
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getRentHouse(request);
			}
		});
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
	 */
	private void InitImageView() {
		// Decodes the cursor drawable only to learn its width in pixels.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.vp_red_image).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics(); // 获取分辨率宽度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Usable width is the screen width minus the horizontal margin on both sides.
		int screenW = dm.widthPixels - getDimens(R.dimen.activity_horizontal_margin) * 2; // 获取该Activity下线的长度的真实长度为屏幕的宽度
		// Centres the cursor within one third of that width; for 1000 px usable and a 100 px
		// bitmap, 1000/3 is 333 and (333 - 100)/2 gives an offset of 116.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// Places the cursor under the first tab; later moves are done by TranslateAnimation in
		// onPageSelected.
		matrix.postTranslate(offset, 0); // 将动画图片平移到中间位置
		cursor.setImageMatrix(matrix);
	}

	/**** ViewPager归属的Adapter ****/
	public class MyViewPagerAdapter extends PagerAdapter {

		/**
		 * The page views passed in, indexed by pager position.
		 */
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是我们的页卡
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are pre-built and kept in the list, so destroying one only detaches it from
			// the container.
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			// Attaches the pre-built view and returns that same view as the page key, which
			// isViewFromObject then matches by identity.
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Lets a tab header switch the pager to its fixed position, which in turn fires
	 * onPageSelected.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewpager_entrust.setCurrentItem(index);
		}
	}

	/** 获取第一个求购页面数据 **/

	public void getBuyHouseSecond(
			final FX_MySellHouseEntrustRequest request) {
		// With no connection the tab shows its network-failure panel and stops the list's spinners
		// here, since no request will reach onFinish.
		if (!MyNetUtils.isConnected(context, 0)) {
			act_data_null_buy.setVisibility(View.VISIBLE);
			item_failute_buy.setText(R.string.net_failure);
			lv_buy_entrust.onRefreshComplete();
			lv_buy_entrust.onLoadMoreComplete();
			// Undoes the increment a load-more made, never going below 0.
			if (PG > 0) PG--;
			return;
		} else {
			// Hides the panel before requesting; onSuccess shows it again if the list is still
			// empty.
			act_data_null_buy.setVisibility(View.GONE);
		}
		APIClient.getMyBuyHouseEntrust_FX(request,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after success or failure, so the refresh and load-more
						// indicators always stop once a request ends.
						lv_buy_entrust.onRefreshComplete();
						lv_buy_entrust.onLoadMoreComplete();
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Rolls back a load-more increment so the failed page is requested again
						// on the next attempt.
						if (PG > 0) PG--;
						showToast(getString(R.string.net_failure));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String json) {
						try {
							// 解析Json
							Gson gson = new Gson();
							// Any parse error or null field thrown below lands in the catch, which
							// only prints the trace and leaves the list as it was.
							FX_MyEntrustHouseSecondResponse res = gson
									.fromJson(
											json,
											FX_MyEntrustHouseSecondResponse.class);
									// 判断返回对象是否成功
									if (res.isSuccess()) {
										// 总页数
										AllPage = res.getTotalCount() % PS == 0 ? res
												.getTotalCount() / PS : res
												.getTotalCount()
												/ PS + 1;
										// Page 0 replaces the list: the accumulated buy list is
										// cleared and refilled, and a first page shorter than 20
										// rows turns load-more off.
										if (PG == 0) {
											lv_buy_entrust.setCanLoadMore(true);
											dataInfo_buy.clear();
											adapter_buy.setList(res.getData());
											addlist_buy(res.getData());

											if (res.getData().size() < 20) {
												lv_buy_entrust.setCanLoadMore(false);
												lv_buy_entrust
														.removeAllDataLoadView();
											}
										} else if (PG < AllPage) {
											addlist_buy(res.getData());
											adapter_buy
													.setList(dataInfo_buy);

										} else {
											// Past the last page, for example PG 3 when AllPage is
											// 3, nothing is added and the list is marked fully
											// loaded.
											lv_buy_entrust.setCanLoadMore(false);
											lv_buy_entrust.setDataAllLoad();
										}

										// 判断数据是否为空
										if (ListUtils.isEmpty(dataInfo_buy)) {
											act_data_null_buy
													.setVisibility(View.VISIBLE);
											item_failute_buy
													.setText(R.string.tv_not_entrusted_fangyuan);
										} else {
											act_data_null_buy
													.setVisibility(View.GONE);
										}
									} else {
										showToast(res.getStatusDes());
									}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	}

	
	/** 获取第二个出售页面数据 **/

	public void getSellHouseSecond(
			final FX_MySellHouseEntrustRequest request) {
		// Mirrors getBuyHouseSecond for the sell tab, using the sell views, its adapter, the
		// dataInfo list and the sell API call.
		if (!MyNetUtils.isConnected(context, 0)) {
			act_data_null_sell.setVisibility(View.VISIBLE);
			item_failute_sell.setText(R.string.net_failure);
			lv_sell_entrust.onRefreshComplete();
			lv_sell_entrust.onLoadMoreComplete();
			if (PG > 0) PG--;
			return;
		} else {
			act_data_null_sell.setVisibility(View.GONE);
		}
		APIClient.getMySellHouseEntrust_FX(request,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						lv_sell_entrust.onRefreshComplete();
						lv_sell_entrust.onLoadMoreComplete();
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Rolls back a load-more increment so the next load-more asks for the same
						// page.
						if (PG > 0) PG--;
						showToast(getString(R.string.net_failure));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String json) {
						try {
							// 解析Json
							Gson gson = new Gson();
							FX_MyEntrustHouseSecondResponse res = gson
									.fromJson(
											json,
											FX_MyEntrustHouseSecondResponse.class);
									// 判断返回对象是否成功
									if (res.isSuccess()) {
										// 总页数
										AllPage = res.getTotalCount() % PS == 0 ? res
												.getTotalCount() / PS : res
												.getTotalCount()
												/ PS + 1;
										// Page 0 clears and refills dataInfo; a later page within
										// AllPage appends to it; beyond that the list is marked
										// fully loaded.
										if (PG == 0) {
											lv_sell_entrust.setCanLoadMore(true);
											dataInfo.clear();
											adapter.setList(res.getData());
											addlist(res.getData());

											if (res.getData().size() < 20) {
												lv_sell_entrust.setCanLoadMore(false);
												lv_sell_entrust
														.removeAllDataLoadView();
											}
										} else if (PG < AllPage) {
											addlist(res.getData());
											adapter
													.setList(dataInfo);

										} else {
											lv_sell_entrust.setCanLoadMore(false);
											lv_sell_entrust.setDataAllLoad();
										}

										// 判断数据是否为空
										if (ListUtils.isEmpty(dataInfo)) {
											act_data_null_sell
													.setVisibility(View.VISIBLE);
											item_failute_sell
													.setText(R.string.tv_not_entrusted_fangyuan);
										} else {
											act_data_null_sell
													.setVisibility(View.GONE);
										}
									} else {
										showToast(res.getStatusDes());
									}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	}
	
	
	

	/** 获取第三个出租页面数据 **/

	public void getRentHouse(
			final FX_MySellHouseEntrustRequest request) {
		// Mirrors getBuyHouseSecond for the rent tab, using the rent views, its adapter, the
		// dataInfo_rent list and the rent API call.
		if (!MyNetUtils.isConnected(context, 0)) {
			act_data_null_rent.setVisibility(View.VISIBLE);
			item_failute_rent.setText(R.string.net_failure);
			lv_rent_entrust.onRefreshComplete();
			lv_rent_entrust.onLoadMoreComplete();
			if (PG > 0) PG--;
			return;
		} else {
			act_data_null_rent.setVisibility(View.GONE);
		}
		APIClient.getMyRentHouseEntrust_FX(request,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						lv_rent_entrust.onRefreshComplete();
						lv_rent_entrust.onLoadMoreComplete();
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Rolls back a load-more increment so the failed page is retried.
						if (PG > 0) PG--;
						showToast(getString(R.string.net_failure));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String json) {
						try {
							// 解析Json
							Gson gson = new Gson();
							FX_MyEntrustHouseSecondResponse res = gson
									.fromJson(
											json,
											FX_MyEntrustHouseSecondResponse.class);
									// 判断返回对象是否成功
									if (res.isSuccess()) {
										// 总页数
										AllPage = res.getTotalCount() % PS == 0 ? res
												.getTotalCount() / PS : res
												.getTotalCount()
												/ PS + 1;
										// Page 0 clears and refills dataInfo_rent; later pages
										// within AllPage append; past the end load-more is
										// switched off.
										if (PG == 0) {
											lv_rent_entrust
													.setCanLoadMore(true);
											dataInfo_rent.clear();
											adapter_rent.setList(res.getData());
											addlist_rent(res.getData());

											if (res.getData().size() < 20) {
												lv_rent_entrust
														.setCanLoadMore(false);
												lv_rent_entrust
														.removeAllDataLoadView();
											}
										} else if (PG < AllPage) {
											addlist_rent(res.getData());
											adapter_rent
													.setList(dataInfo_rent);

										} else {
											lv_rent_entrust.setCanLoadMore(false);
											lv_rent_entrust.setDataAllLoad();
										}

										// 判断数据是否为空
										if (ListUtils.isEmpty(dataInfo_rent)) {
											act_data_null_rent
													.setVisibility(View.VISIBLE);
											item_failute_rent
													.setText(R.string.tv_not_entrusted_fangyuan);
										} else {
											act_data_null_rent
													.setVisibility(View.GONE);
										}
									} else {
										showToast(res.getStatusDes());
									}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	}
	
	

	
	/** 求购State */
	
	public void addlist_buy(List<DataInfo> s) {
		// Appends each element of the page to the buy tab's accumulated list in server order; an
		// empty page adds nothing.
		for (int i = 0; i < s.size(); i++) {
			dataInfo_buy.add(s.get(i));
		}
	}

	/** 出售State */
	
	public void addlist(List<DataInfo> s) {
		// Appends each element of the page to the sell tab's accumulated list in order.
		for (int i = 0; i < s.size(); i++) {
			dataInfo.add(s.get(i));
		}
	}

	/** 出租State */
	
	public void addlist_rent(List<DataInfo> s) {
		// Appends each element of the page to the rent tab's accumulated list in order.
		for (int i = 0; i < s.size(); i++) {
			dataInfo_rent.add(s.get(i));
		}
	}

	/** 页卡切换监听 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between neighbouring tab positions, one third of the usable width: with offset
		 * 116 and bmpW 100, one is 332. Read once, when the listener is built.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Slides from the old tab's position to the new one; with one = 332, going from tab 0
			// to tab 2 moves from 0 to 664 pixels.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			// Saved so the next animation starts where this one ends.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);

			cursor.startAnimation(animation);
			// Every tab change restarts paging, so the selected tab's list is refetched from page
			// 0 and replaced.
			PG = 0;
			AllPage = 1;
			// Highlights the chosen header, greys the other two and fetches that tab's first page.
			if (position == 0) {
				tv_buy_entrust.setTextColor(getResCoclor(R.color.tab_red));
				tv_sell_entrust.setTextColor(getResCoclor(R.color.black_60));
				tv_rent_entrust.setTextColor(getResCoclor(R.color.black_60));
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getBuyHouseSecond(request);
			} else if (position == 1) {
				tv_buy_entrust.setTextColor(getResCoclor(R.color.black_60));
				tv_sell_entrust.setTextColor(getResCoclor(R.color.tab_red));
				tv_rent_entrust.setTextColor(getResCoclor(R.color.black_60));
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getSellHouseSecond(request);
			} else if (position == 2) {
				tv_buy_entrust.setTextColor(getResCoclor(R.color.black_60));
				tv_sell_entrust.setTextColor(getResCoclor(R.color.black_60));
				tv_rent_entrust.setTextColor(getResCoclor(R.color.tab_red));
				FX_MySellHouseEntrustRequest request = new FX_MySellHouseEntrustRequest(
						new MyPerference(context).getString(
								"uid", ""), "" + PG, "" + PS, "1");
				getRentHouse(request);
			}
		}

	}

}

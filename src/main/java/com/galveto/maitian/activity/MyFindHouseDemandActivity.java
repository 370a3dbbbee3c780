/*
 * Shows the signed-in member's house-hunting demands on two ViewPager pages, second-hand purchase
 * first and rental second, with a red cursor image that slides under the two tab labels. onResume
 * reloads the filter lookup lists from SelectSecondDao and SelectRentDao, then fetches the demand
 * for the current page through APIClient. Switching pages in MyOnPageChangeListener sets flags,
 * recolours the tabs and fetches that page's demand. Each response is parsed with Gson and its
 * numeric codes are turned into display names by the toFind* lookups; the page then shows either
 * the filled-in demand or an empty hint, and its button opens MyAddOrUpdateHouseDemandActivity
 * with that page's state.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AddMemberBuyHouseResponse;
import com.galveto.maitian.http.net.AddMemberBuyHouseResponse.AddMemberBuyHouseData;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 找房需求
 * 
 */
public class MyFindHouseDemandActivity extends HFBaseActivity {

	private TextView tv_secord_houses;// 二手房
	private TextView tv_rent_houses;// 租房

	/**
	 * Cursor image under the tabs; InitImageView sets its start position and onPageSelected
	 * animates it between tabs.
	 */
	private ImageView img_house_demand;
	private ViewPager viewpager_house_demand;
	/**
	 * Page views handed to MyAdapter, in order second-hand then rent.
	 */
	private List<View> lists = null;
	private View view1, view2;

	private int bmpW;// 动画图片宽度
	private int offset = 1;// 动画图片偏移量
	/**
	 * Starts at 0 and is changed only in onPageSelected. Until a page is selected, onResume
	 * therefore fetches the second-hand demand.
	 */
	private int currIndex = 0;// 当前页卡编号

	// 没有数据的View
	private TextView tv_hint_null_second_house, tv_hint_null_second_house_se;
	// 有数据的View
	private LinearLayout layout_hint_notnull_second_house,
			layout_hint_notnull_second_house_se;
	// 区域 板块
	private TextView tv_house_dress, tv_house_dress_se;
	// 房型
	private TextView tv_house_type, tv_house_type_se;
	// 面积
	private TextView tv_house_size, tv_house_size_se;
	// 价格
	private TextView tv_house_prices, tv_house_prices_se;
	// 标签
	private TextView tv_house_style, tv_house_style_se;

	// 点击添加需求
	private Button btn_add_findhouse_demand, btn_add_findhouse_demand_se;
	// 提示点击添加需求
	private TextView hint_point_user_toadd, hint_point_user_toadd_se;
	private View c_view;
	// 查询二手房和租房的筛选数据
	SelectSecondDao dao;
	/**
	 * Source of the rental lookup lists; recreated together with dao on every onResume.
	 */
	SelectRentDao rentDao;
	// 存储所有的区域和板块数据
	private List<ListRegionBean> listRegion = new ArrayList<ListRegionBean>();
	// 存储所有的地铁数据
	private List<ListSubWayBean> listSubWay = new ArrayList<ListSubWayBean>();
	// 存储所有的面积数据
	private List<ListAreaBean> listArea = new ArrayList<ListAreaBean>();
	// 存储所有的类型数据
	private List<ListHouseTypeBean> listHouseType = new ArrayList<ListHouseTypeBean>();
	// 存储所有的出售数据
	private List<ListPriceBean> listPrice = new ArrayList<ListPriceBean>();
	// 存储所有的标签数据
	private List<ListTagBean> listTag = new ArrayList<ListTagBean>();
	// ---rent 存储所有的区域和板块数据
	private List<ListRegionBean> listRegionr = new ArrayList<ListRegionBean>();
	// 存储所有的地铁数据
	private List<ListSubWayBean> listSubWayr = new ArrayList<ListSubWayBean>();
	// 存储所有的面积数据
	private List<ListAreaBean> listArear = new ArrayList<ListAreaBean>();
	// 存储所有的租金数据
	private List<ListPriceBean> listPricer = new ArrayList<ListPriceBean>();
	// 存储所有的标签数据
	private List<ListTagBean> listTagr = new ArrayList<ListTagBean>();

	/**
	 * Either "secord" or "rent". onPageSelected sets it to match the page, and both add buttons
	 * send it as the "flags" extra; it starts as "secord" to match page 0.
	 */
	private String flags = "secord";

	// 二手房找房需求
	private AddMemberBuyHouseData houseData = null;

	@Override
	public int layoutResID() {
		return R.layout.activity_find_house_demand;
	}

	@Override
	protected void onResume() {
		// onResume runs on first show and again whenever the activity returns to the front, for
		// example after the edit screen closes, so the lookups and the current page's demand are
		// reloaded each time.
		super.onResume();

		dao = new SelectSecondDao(context);
		rentDao = new SelectRentDao(context);
		// Fresh empty demand objects, so a button pressed before the fetch answers sends an empty
		// object rather than null.
		houseData = new AddMemberBuyHouseData();
		houseDatarent = new AddMemberBuyHouseData();
		// 存储所有的区域和板块数据
		listRegion = dao.getListRegionBean();
		// 存储所有的地铁数据
		listSubWay = dao.getListSubWayBean();
		// 存储所有的面积数据
		listArea = dao.getListAreaBean();
		// 存储所有的房型数据
		listHouseType = dao.getListHouseTypeBean();
		// 存储所有的出售价格数据
		listPrice = dao.getListPriceBean();
		// 存储所有的标签数据
		listTag = dao.getListTagBean();
		// 存储所有的区域和板块数据
		listRegionr = rentDao.getListRegionBean();
		// 存储所有的地铁数据
		listSubWayr = rentDao.getListSubWayBean();
		// 存储所有的面积数据
		listArear = rentDao.getListAreaBean();
		// 存储所有的租金数据
		listPricer = rentDao.getListPriceBean();
		// 存储所有的标签数据
		listTagr = rentDao.getListTagBean();
		// 根据当前页卡获取对应的需求
		if (currIndex == 0) {
			// Both fetches read the member id stored under "uid"; if nothing is stored, null is
			// passed on to the request.
			GetMemberBuyHouse(new MyPerference(context).getString("uid", null));
		} else {
			GetMemberRentHouse(new MyPerference(context).getString("uid", null));
		}
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_find_house_demand));

		tv_secord_houses = (TextView) findViewById(R.id.tv_secord_houses);
		tv_rent_houses = (TextView) findViewById(R.id.tv_rent_houses);
		img_house_demand = (ImageView) findViewById(R.id.img_house_demand);
		viewpager_house_demand = (ViewPager) findViewById(R.id.viewpager_house_demand);

		// The tabs only move the pager and the fetch happens in onPageSelected, which ViewPager
		// calls only when the page actually changes, so tapping the current tab does not refetch.
		tv_secord_houses.setOnClickListener(new MyOnClickListener(0));
		tv_rent_houses.setOnClickListener(new MyOnClickListener(1));

		// InitImageView must run before initViewPager, because the MyOnPageChangeListener created
		// there computes its step width from offset and bmpW once, at construction.
		InitImageView();
		initViewPager();

		// The "index" extra picks the starting page, default 0. A value of 1 changes the page and
		// so runs onPageSelected, which switches flags to "rent" and fetches the rental demand.
		index = getIntent().getIntExtra("index", 0);
		viewpager_house_demand.setCurrentItem(index);

	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// Builds the two pages, installs the adapter and the page listener, then binds each page's
		// widgets.
		viewpager_house_demand = (ViewPager) findViewById(R.id.viewpager_house_demand);
		lists = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		// Both pages inflate the same layout and initViewForRentView later changes the rental
		// page's texts, so widget ids repeat and each page must be searched through its own view.
		view1 = inflater.inflate(R.layout.vp_house_demand_secord, null);
		view2 = inflater.inflate(R.layout.vp_house_demand_secord, null);
		c_view = findViewById(R.id.cursor_view1);

		// 加载两个view
		lists.add(view1);
		lists.add(view2);

		// 添加二手標題顏色
		tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));

		viewpager_house_demand.setAdapter(new MyAdapter(lists));
		// Set before the listener is attached, so no page callback fires here.
		viewpager_house_demand.setCurrentItem(0);

		viewpager_house_demand
				.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// view1 feeds the fields ending in _se (second-hand) and view2 the unsuffixed ones (rent);
		// GetMemberBuyHouse and GetMemberRentHouse write to these two sets respectively.
		initViewForView(view1);
		initViewForRentView(view2);
	}

	/**
	 * 添加二手房的view
	 * 
	 * @param view
	 */
	public void initViewForView(View view) {
		// Binds the second-hand page and starts it with the empty hint shown and the filled-in
		// layout hidden until GetMemberBuyHouse answers.
		tv_hint_null_second_house_se = (TextView) view
				.findViewById(R.id.tv_hint_null_second_house);
		layout_hint_notnull_second_house_se = (LinearLayout) view
				.findViewById(R.id.layout_hint_notnull_second_house);
		tv_house_dress_se = (TextView) view.findViewById(R.id.tv_house_dress);
		tv_house_prices_se = (TextView) view.findViewById(R.id.tv_house_prices);
		tv_house_size_se = (TextView) view.findViewById(R.id.tv_house_size);
		tv_house_style_se = (TextView) view.findViewById(R.id.tv_house_style);
		tv_house_type_se = (TextView) view.findViewById(R.id.tv_house_type);
		btn_add_findhouse_demand_se = (Button) view
				.findViewById(R.id.btn_add_findhouse_demand);
		hint_point_user_toadd_se = (TextView) view
				.findViewById(R.id.hint_point_user_toadd);
		tv_hint_null_second_house_se
				.setText(getString(R.string.hint_null_second_house));

		tv_hint_null_second_house_se.setVisibility(View.VISIBLE);
		layout_hint_notnull_second_house_se.setVisibility(View.GONE);

		btn_add_findhouse_demand_se.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Carries the second-hand state: flags, the shown location text, mainId, isAdd,
				// the last fetched houseData and an "indexs" value of 2. houseData goes into an
				// Intent extra, so its type has to be Serializable or Parcelable for this call to
				// compile.
				Intent intent = new Intent(MyFindHouseDemandActivity.this,
						MyAddOrUpdateHouseDemandActivity.class);
				intent.putExtra("flags", flags);
				intent.putExtra("dress", tv_house_dress_se.getText().toString());
				intent.putExtra("mainId", mainId);
				intent.putExtra("isAdd", isAdd);
				intent.putExtra("houseData", houseData);
				intent.putExtra("indexs", 2);
				startActivity(intent);
			}
		});
	}

	/**
	 * 添加租房的view
	 * 
	 * @param view
	 */
	public void initViewForRentView(View view) {
		// Binds the rental page; unlike the second-hand page, it leaves the empty hint's
		// visibility as the layout sets it, and it relabels the button for rentals.
		tv_hint_null_second_house = (TextView) view
				.findViewById(R.id.tv_hint_null_second_house);
		layout_hint_notnull_second_house = (LinearLayout) view
				.findViewById(R.id.layout_hint_notnull_second_house);
		tv_house_dress = (TextView) view.findViewById(R.id.tv_house_dress);
		tv_house_prices = (TextView) view.findViewById(R.id.tv_house_prices);
		tv_house_size = (TextView) view.findViewById(R.id.tv_house_size);
		tv_house_style = (TextView) view.findViewById(R.id.tv_house_style);
		tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
		btn_add_findhouse_demand = (Button) view
				.findViewById(R.id.btn_add_findhouse_demand);
		btn_add_findhouse_demand
				.setText(getString(R.string.tit_add_rent_house_demand));
		hint_point_user_toadd = (TextView) view
				.findViewById(R.id.hint_point_user_toadd);
		tv_hint_null_second_house
				.setText(getString(R.string.hint_null_rent_house));

		layout_hint_notnull_second_house.setVisibility(View.GONE);

		btn_add_findhouse_demand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same extras as the second-hand button, but with isAdds and houseDatarent. mainId
				// is written by both fetches, so it holds the id from whichever fetch last
				// returned data.
				Intent intent = new Intent(MyFindHouseDemandActivity.this,
						MyAddOrUpdateHouseDemandActivity.class);
				intent.putExtra("flags", flags);
				intent.putExtra("dress",
						tv_house_dress.getText().toString());
				intent.putExtra("isAdd", isAdds);
				intent.putExtra("houseData", houseDatarent);
				intent.putExtra("mainId", mainId);
				intent.putExtra("indexs", 2);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化头标动画
	 */
	private void InitImageView() {
		img_house_demand = (ImageView) findViewById(R.id.img_house_demand);
		// bmpW is the pixel width of the decoded vp_red_image bitmap.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.vp_red_image).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Available width is the screen width minus the horizontal margin on both sides, and each
		// tab takes half of it.
		int screenW = dm.widthPixels - (2 * getDimens(R.dimen.activity_horizontal_margin));
		// Centres the cursor in the first tab. Example: widthPixels 1080 and a margin of 32 give
		// screenW 1016; with bmpW 200, offset = (508 - 200) / 2 = 154.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_house_demand.setImageMatrix(matrix);
	}

	/**
	 * ViewPager适配器
	 */
	public class MyAdapter extends PagerAdapter {
		/**
		 * The list passed in is kept as the page store; pages are never recreated, only attached
		 * to and detached from the pager.
		 */
		List<View> viewLists;

		public MyAdapter(List<View> lists) {
			viewLists = lists;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(viewLists.get(position));
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(viewLists.get(position), 0);
			return viewLists.get(position);
		}
	}

	/**
	 * 头标点击监听
	 */
	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page number, 0 or 1, fixed at construction.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewpager_house_demand.setCurrentItem(index);
		}
	}

	/**
	 * 为选项卡绑定监听器
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between tab centres: one cursor width plus the gap on each side. With the
		 * numbers above, 154 * 2 + 200 = 508, which is half of the available width.
		 */
		int one = offset * 2 + bmpW;// 移动一页的偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// Slides from the old page's position to the new one, so currIndex must be read before
			// it is updated. Going from page 0 to 1 with one = 508 moves the cursor from 0 to 508.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* index, 0, 0);
			currIndex = index;
			// Keeps the cursor at its end position once the animation is over; without it the view
			// would jump back to where it started.
			animation.setFillAfter(true);
			animation.setDuration(300);
			img_house_demand.startAnimation(animation);

			// Only pages 0 and 1 exist, so one of the two branches runs on every selection.
			if (currIndex == 0) {
				flags = "secord";
				tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
				tv_rent_houses.setTextColor(getResCoclor(R.color.black_40));

				// 获取二手房需求
				GetMemberBuyHouse(new MyPerference(context).getString("uid",
						null));
			} else if (currIndex == 1) {

				flags = "rent";
				tv_secord_houses.setTextColor(getResCoclor(R.color.black_40));
				tv_rent_houses.setTextColor(getResCoclor(R.color.tab_red));

				GetMemberRentHouse(new MyPerference(context).getString("uid",
						null));
			}

		}
	}

	/**
	 * 是否添加过二手房需求
	 */
	private boolean isAdd = false;
	/**
	 * Id of the last demand returned with data by either fetch, sent as "mainId" by both buttons;
	 * empty until a fetch finds data.
	 */
	private String mainId = "";

	/**
	 * 获取对应的买房需求
	 * 
	 * @param memberID
	 */
	public void GetMemberBuyHouse(String memberID) {
		// The loading view is shown in onStart and hidden in onFinish, which runs after either
		// success or failure.
		APIClient.GetMemberBuyHouse(memberID,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
						Log.i("tlj", "start");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						// Any exception while parsing or filling the page is caught and dropped
						// with no message, including the one raised when Gson returns null for
						// empty content.
						try {
							Log.i("tlj", statusCode + content);
							Gson gson = new Gson();
							AddMemberBuyHouseResponse response = gson
									.fromJson(
											content,
											AddMemberBuyHouseResponse.class);
							// A failed business result shows the server's message and leaves the
							// page unchanged.
							if (response.isSuccess()) {
								// 获取的数据不为空
								if (response.getData() != null) {
									if (houseData != null) {
										houseData = null;
									}
									// Data present means a demand exists: isAdd and mainId are
									// recorded, houseData is replaced, and the button is
									// relabelled for update.
									isAdd = true;
									mainId = response.getData().getID();
									houseData = response.getData();
									btn_add_findhouse_demand_se
											.setText(getString(R.string.tv_update_findhouse_demand));
									hint_point_user_toadd_se
											.setVisibility(View.GONE);
									tv_hint_null_second_house_se
											.setVisibility(View.GONE);
									layout_hint_notnull_second_house_se
											.setVisibility(View.VISIBLE);
									// 添加数据
									if (response.getData().getAreaID() != 0) {
										// The location text uses the first non-zero source. An
										// area id gives region plus plate, otherwise a subway line
										// gives line plus station, otherwise it is two "不限".
										// Example: areaID 3 and regionID 0 give the R=3 region
										// name, a comma and the tv_not_rule text.
										tv_house_dress_se.setText(toFindAddres(response
												.getData()
												.getAreaID())
												+ ","
												+ toFindAddress(response.getData().getRegionID()));
									} else if (response.getData()
											.getSubway() != 0) {
										tv_house_dress_se.setText(toFindSubWays(response.getData().getSubway())
												+ ","
												+ toFindSubWay(response.getData().getSubwayStation()));
									} else {
										tv_house_dress_se.setText("不限"
												+ ","
												+ "不限");
									}
									
									// Each remaining field goes through its own lookup; a code
									// with no matching entry comes back as null.
									tv_house_prices_se
											.setText(toFindPrice(response.getData().getPriceInterval()));
									tv_house_size_se
											.setText(toFindArea(response
													.getData()
													.getAreaInterval()));
									tv_house_style_se.setText(toFindTag(response.getData().getTag()));
									tv_house_type_se
											.setText(toFindType(response
													.getData()
													.getHouseType()));

								} else {
									// No data means no demand yet: the empty hint and the add
									// prompt come back and the button reads as add.
									isAdd = false;
									layout_hint_notnull_second_house_se
											.setVisibility(View.GONE);
									hint_point_user_toadd_se
											.setVisibility(View.VISIBLE);
									tv_hint_null_second_house_se
											.setVisibility(View.VISIBLE);
									btn_add_findhouse_demand_se
											.setText(getString(R.string.tv_add_findhouse_demand));
								}
							} else {
								showToast(response.getMessage());
							}
						} catch (Exception e) {
						}
					}

					// Only a message is shown on failure. onFinish still hides the loading view.
					@Override
					public void onFailure(int statusCode, Header[] headers, String content,
							Throwable throwable) {
						showToast(R.string.net_failure);
					}

				});
	}

	/**
	 * Rental counterpart of isAdd, set only by GetMemberRentHouse.
	 */
	private boolean isAdds = false;

	/**
	 * Last rental demand from the server, or the empty object onResume creates.
	 */
	private AddMemberBuyHouseData houseDatarent = null;

	/**
	 * 获取对应的租房需求
	 * 
	 * @param memberID
	 */
	public void GetMemberRentHouse(String memberID) {
		// Mirrors GetMemberBuyHouse but writes the rental page widgets, isAdds, houseDatarent and
		// mainId, and resolves codes against the rental lists.
		APIClient.GetMemberRentHouse(memberID,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
						Log.i("tlj", "start");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						try {
							Log.i("tlj", statusCode + content);
							Gson gson = new Gson();
							AddMemberBuyHouseResponse response = gson.fromJson(
									content, AddMemberBuyHouseResponse.class);
							if (response.isSuccess()) {
								// 获取的数据不为空
								if (response.getData() != null) {
									if (houseDatarent != null) {
										houseDatarent = null;
									}
									isAdds = true;
									mainId = response.getData().getID();
									houseDatarent = response.getData();
									btn_add_findhouse_demand
											.setText(getString(R.string.tit_update_rent_house_demand));
									hint_point_user_toadd
											.setVisibility(View.GONE);
									tv_hint_null_second_house
											.setVisibility(View.GONE);
									layout_hint_notnull_second_house
											.setVisibility(View.VISIBLE);

									// 添加数据
									if (response.getData().getAreaID() != 0) {
										tv_house_dress.setText(toFindAddresr(response
												.getData()
												.getAreaID())
												+ ","
												+ toFindAddressr(response.getData().getRegionID()));
									} else if (response.getData()
											.getSubway() != 0) {
										tv_house_dress.setText(toFindSubWayr(response.getData().getSubway())
												+ ","
												+ toFindSubWayStationr(response.getData().getSubwayStation()));
									} else {
										tv_house_dress.setText("不限"
												+ ","
												+ "不限");
									}
									tv_house_prices
											.setText(toFindPricer(response.getData().getPriceInterval()));
									tv_house_size
											.setText(toFindArear(response
													.getData()
													.getAreaInterval()));
									tv_house_style.setText(toFindTagr(response.getData().getTag()));
									// House type is resolved with toFindType against the
									// second-hand listHouseType, because no rental type list is
									// loaded here.
									tv_house_type
											.setText(toFindType(response
													.getData()
													.getHouseType()));
								} else {
									isAdds = false;
									layout_hint_notnull_second_house
											.setVisibility(View.GONE);
									hint_point_user_toadd
											.setVisibility(View.VISIBLE);
									tv_hint_null_second_house
											.setVisibility(View.VISIBLE);
									btn_add_findhouse_demand
											.setText(getString(R.string.tit_add_rent_house_demand));
								}
							} else {
								showToast(response.getMessage());
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content,
							Throwable throwable) {
						showToast(R.string.net_failure);
					}

				});
	}

	/**
	 * 返回对应的区域
	 * 
	 * @param areas
	 * @return
	 */
	public String toFindAddres(int areas) {
		// An area of 0 is treated as region 1. Codes are compared as text, so areas 5 is looked up
		// as "R=5". The loop does not stop at a match, so the last matching entry wins, and no
		// match returns null.
		String  addresValue = null;
		if (areas == 0) {
			areas = 1;
		}
		for (int i = 0; i < listRegion.size(); i++) {
			if (listRegion.get(i).getRegionNOWithEqual().equals("R=" + areas)) {
				addresValue = listRegion.get(i).getRegionName();
			}
		}
		return addresValue;
	}

	/**
	 * 返回对应的板块
	 * 
	 * @param addresss
	 * @return
	 */
	public String toFindAddress(int addresss) {
		// Plate codes are searched across every region's cycle list, so a plate is found without
		// knowing its region; 0 means no limit and returns the tv_not_rule text.
		String  addressValue = null;
		if (addresss == 0) {
			addressValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listRegion.size(); i++) {
				for (int j = 0; j < listRegion.get(i).getCycle().size(); j++) {
					if (listRegion.get(i).getCycle().get(j).getCycleNOWithEqual()
							.equals("C=" + addresss)) {
						addressValue = listRegion.get(i).getCycle().get(j)
								.getCycleName();
					}
				}
			}
		}
		return addressValue;
	}
	
	/**
	 * 返回对应的地铁道站
	 * 
	 * @param subWayStation
	 * @return
	 */
	public String toFindSubWay(int subWayStation) {
		// Stations are searched across all lines by their "D=" code; 0 returns the tv_not_rule
		// text and no match returns null.
		String  addressValue = null;
		if (subWayStation == 0) {
			addressValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listSubWay.size(); i++) {
				for (int j = 0; j < listSubWay.get(i).getStation().size(); j++) {
					if (listSubWay.get(i).getStation().get(j).getStationNOWithEqual()
							.equals("D=" + subWayStation)) {
						addressValue = listSubWay.get(i).getStation().get(j)
								.getStationName();
					}
				}
			}
		}
		return addressValue;
	}
	
	/**
	 * 返回对应的地铁道
	 * 
	 * @param subWay
	 * @return
	 */
	public String toFindSubWays(int subWay) {
		// A line code of 0 first sets the tv_not_rule text but still looks up "B=1"; if that entry
		// exists, its name replaces the text.
		String  areasValue = null;
		if (subWay == 0) {
			areasValue = getString(R.string.tv_not_rule);
			subWay = 1;
		} 
			for (int j = 0; j < listSubWay.size(); j++) {
				if (listSubWay.get(j).getSubwayNOWithEqual()
						.equals("B=" + subWay)) {
					areasValue = listSubWay.get(j).getSubwayName();
				}
			}
		return areasValue;
	}

	/**
	 * 返回对应的房型
	 * 
	 * @param types
	 * @return
	 */
	public String toFindType(int types) {
		// Type 0 means no limit; otherwise the "H=" code is matched against listHouseType.
		String typeValue = null;
		if (types == 0) {
			typeValue = getString(R.string.tv_not_rule);
		}else{
			for (int i = 0; i < listHouseType.size(); i++) {
				if (listHouseType.get(i).getDisplayNOWithEqual().equals("H=" + types)) {
					typeValue = listHouseType.get(i).getDisplayName();
				}
			}
		}
		return typeValue;
	}

	/**
	 * 返回对应的面积段
	 * 
	 * @param area
	 * @return
	 */
	public String toFindArea(int area) {
		// Same pattern as toFindType, with "A=" codes matched against listArea.
		String areaValue = null;
		if (area == 0) {
			areaValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listArea.size(); i++) {
				if (listArea.get(i).getDisplayNOWithEqual().equals("A=" + area)) {
					areaValue = listArea.get(i).getDisplayName();
				}
			}
		}
		return areaValue;
	}

	/**
	 * 返回对应的价格段
	 * 
	 * @param price
	 * @return
	 */
	public String toFindPrice(int price) {
		// Same pattern, with "S=" codes matched against listPrice, which holds the sale price
		// bands.
		String priceValue = null;
		if (price == 0) {
			priceValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listPrice.size(); i++) {
				if (listPrice.get(i).getDisplayNOWithEqual()
						.equals("S=" + price)) {
					priceValue = listPrice.get(i).getDisplayName();
				}
			}
		}
		return priceValue;
	}

	/**
	 * 返回对应的标签
	 * 
	 * @param tag
	 * @return
	 */
	public String toFindTag(String tag) {
		// Returns empty text for a missing tag, including the literal "null" in any letter case.
		String tagValue = "";
		if (tag == null || tag.equals("") || tag.toLowerCase().equals("null")) {
			return "";
		} else {
			// Each comma-separated code is matched as "T=" plus the code with no trimming, so "3,
			// 7" looks up "T= 7" and finds nothing. Names are joined in the order of the tag
			// string, and unmatched codes are skipped.
			String[] tagList = toSplitString(tag);
			StringBuffer ss = new StringBuffer();
			// 遍历每一个标签集合
			for (int i = 0; i < tagList.length; i++) {
				// 遍历每标签集合中的每一个值
				for (int j = 0; j < listTag.size(); j++) {
					if (listTag.get(j).getDisplayNOWithEqual()
							.equals("T=" + tagList[i])) {
						ss.append(listTag.get(j).getDisplayName()).append(",")
								.toString();
					}
				}
			}
			// 去掉末尾的逗号
			if (ss.length() > 0) {
				// Drops the trailing comma. Example: codes "3,7" matching names X and Y build
				// "X,Y," and return "X,Y"; if no code matches, the result is "".
				tagValue = ss.toString().substring(0,
						ss.toString().length() - 1);
			}
			return tagValue;
		}
	}
	
//	------------------------租房的查询-------------------
	/**
	 * 返回对应的板块
	 * 
	 * @param addresss
	 * @return
	 */
	public String toFindAddressr(int addresss) {
		// Rental copy of toFindAddress that reads listRegionr.
		String  addressValue = null;
		if (addresss == 0) {
			addressValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listRegionr.size(); i++) {
				for (int j = 0; j < listRegionr.get(i).getCycle().size(); j++) {
					if (listRegionr.get(i).getCycle().get(j).getCycleNOWithEqual()
							.equals("C=" + addresss)) {
						addressValue = listRegionr.get(i).getCycle().get(j)
								.getCycleName();
					}
				}
			}
		}
		return addressValue;
	}
	
	/**
	 * 返回对应的区域
	 * 
	 * @param areas
	 * @return
	 */
	public String toFindAddresr(int areas) {
		// Rental copy of toFindAddres; 0 is likewise looked up as "R=1".
		String  addressValue = null;
		if (areas == 0) {
			areas = 1;
		}
		for (int i = 0; i < listRegionr.size(); i++) {
			if (listRegionr.get(i).getRegionNOWithEqual().equals("R=" + areas)) {
				addressValue = listRegionr.get(i).getRegionName();
			}
		}
		return addressValue;
	}
	
	/**
	 * 返回对应的地铁道站
	 * 
	 * @param subWayStation
	 * @return
	 */
	public String toFindSubWayStationr(int subWayStation) {
		// Rental copy of toFindSubWay that reads listSubWayr.
		String  addressValue = null;
		if (subWayStation == 0) {
			addressValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listSubWayr.size(); i++) {
				for (int j = 0; j < listSubWayr.get(i).getStation().size(); j++) {
					if (listSubWayr.get(i).getStation().get(j).getStationNOWithEqual()
							.equals("D=" + subWayStation)) {
						addressValue = listSubWayr.get(i).getStation().get(j)
								.getStationName();
					}
				}
			}
		}
		return addressValue;
	}
	
	/**
	 * 返回对应的地铁道
	 * 
	 * @param subWay
	 * @return
	 */
	public String toFindSubWayr(int subWay) {
		// Unlike toFindSubWays, a code of 0 sets no tv_not_rule text; it only looks up "B=1" and
		// returns null if that entry is absent.
		String  addressValue = null;
		if (subWay == 0) {
			subWay = 1;
		} 
			for (int j = 0; j < listSubWayr.size(); j++) {
				if (listSubWayr.get(j).getSubwayNOWithEqual()
						.equals("B=" + subWay)) {
					addressValue = listSubWayr.get(j).getSubwayName();
				}
			}
		return addressValue;
	}

	/**
	 * 返回对应的面积段
	 * 
	 * @param area
	 * @return
	 */
	public String toFindArear(int area) {
		// Rental area bands from listArear, matched by "A=" code; 0 gives the tv_not_rule text.
		String areaValue = null;
		if (area == 0) {
			areaValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listArear.size(); i++) {
				if (listArear.get(i).getDisplayNOWithEqual().equals("A=" + area)) {
					areaValue = listArear.get(i).getDisplayName();
				}
			}
		}
		return areaValue;
	}

	/**
	 * 返回对应的价格段
	 * 
	 * @param price
	 * @return
	 */
	public String toFindPricer(int price) {
		// Bands from listPricer, which holds rent amounts rather than sale prices.
		String priceValue = null;
		if (price == 0) {
			priceValue = getString(R.string.tv_not_rule);
		} else {
			for (int i = 0; i < listPricer.size(); i++) {
				if (listPricer.get(i).getDisplayNOWithEqual()
						.equals("S=" + price)) {
					priceValue = listPricer.get(i).getDisplayName();
				}
			}
		}
		return priceValue;
	}

	/**
	 * 返回对应的标签
	 * 
	 * @param tag
	 * @return
	 */
	public String toFindTagr(String tag) {
		// Same steps as toFindTag, but matched against listTagr.
		String tagValue = "";
		if (tag == null || tag.equals("") || tag.toLowerCase().equals("null")) {
			return "";
		} else {
			String[] tagList = toSplitString(tag);
			StringBuffer ss = new StringBuffer();
			// 遍历每一个标签集合
			for (int i = 0; i < tagList.length; i++) {
				// 遍历每标签集合中的每一个值
				for (int j = 0; j < listTagr.size(); j++) {
					if (listTagr.get(j).getDisplayNOWithEqual()
							.equals("T=" + tagList[i])) {
						ss.append(listTagr.get(j).getDisplayName()).append(",")
								.toString();
					}
				}
			}
			// 去掉末尾的逗号
			if (ss.length() > 0) {
				tagValue = ss.toString()
						.substring(0, ss.toString().length() - 1);
			}
			return tagValue;
		}
	}

	/**
	 * 以逗号进行字符分割
	 * 
	 * @param str
	 * @return
	 */
	public String[] toSplitString(String str) {
		// String.split drops trailing empty pieces, so "3,7," gives two codes; a leading comma
		// gives an empty first code, which matches no "T=" entry.
		return str.split(",");
	}

}

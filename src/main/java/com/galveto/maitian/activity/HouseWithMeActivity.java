/*
 * Shows the signed-in user's houses in three server-loaded lists: entrusted houses at the top, and
 * two followed-house lists (for sale and for rent) in a two-page ViewPager with a sliding cursor
 * under the tab labels. onResume reloads all three using the uid read from MyPerference, and
 * resets both followed lists to page 1 first. Each followed list keeps its own page counter (PG or
 * PGR). Load-more raises the counter, and a failed request lowers it again. scrollSuspend moves
 * the tab strip into a floating container once the scroll passes line_gray. The bottoms captured
 * in onWindowFocusChanged and the cursor geometry from InitImageView feed those checks.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AdaHouseAdapter;
import com.galveto.maitian.adapter.AttentionRentHouseAdapter;
import com.galveto.maitian.adapter.HouseWithMeAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AttentionRentHouseResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.ScrollViewExtend;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own click, item-click, scroll and scroll-bottom listener, so one instance serves
 * every control wired in initView.
 */
public class HouseWithMeActivity extends HFBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ScrollViewExtend.OnScrollListener,
		ScrollViewExtend.OnGetBottomListener {
	private RelativeLayout layout_entrusted_house;
	private LinearLayout layout_attention_house;
	private LinearLayout layout_entrusted_houses;
	private LinearLayout layout_attention_houses;
	private LinearLayout layout_suspends;
	private LinearLayout layout_suspend;
	private LinearLayout layout_first_entrusted;
	private Button btn_house_to_entrusted;
	private MyListView2 lv_entrusted_house;
	private TextView btn_next_entrusted;
	private ScrollViewExtend myScrollview;
	private HouseWithMeAdapter adapter;

	private MyListView lv_house_with_me;
	private List<SellHouseResponse.HouseInfo> houseSecondList;
	private AdaHouseAdapter houseAdapter;
	private List<AttentionRentHouseResponse.ARentHouseInfo> houseRentList;

	private AttentionRentHouseAdapter renthouseAdapter;

	private MyListView lv_house_withme_rent;

	private List<View> listViews = null; // Tab页面列表
	private ViewPager vp_attention_house;// 页卡内容
	private TextView tv_secord_houses;
	private TextView tv_rent_house;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private ImageView imageView;// 动画图片
	private View c_view, view1, view2;
	private TextView tv_weituo_seemore;
	String stringHouse = null;
	String stringSecord = null;
	String stringRent = null;
	MyPerference mp = null;
	private LinearLayout layout_view_top;
	/**
	 * Bottoms of line_top2 and line_gray, captured when the window gains focus. They stay 0 until
	 * then, so any threshold check before that compares against the top of the content.
	 */
	private int searchLayoutTop, searchLayoutTop2;
	private int screenHeight;
	View line_gray, line_top2;
	/**
	 * Page the ViewPager currently shows (0 = for sale, 1 = rent). onBottom uses it to decide
	 * which list gets the bottom flag.
	 */
	private int index = 0;
	/**
	 * Page number for the followed for-sale list. It starts at 0, and onResume sets it to 1 before
	 * the first request reads it.
	 */
	private int PG = 0;
	/**
	 * Page size sent with both followed-list requests and used to turn the server's total count
	 * into a page count.
	 */
	private int PS = 20;
	/**
	 * Total pages of the for-sale list, recomputed from each non-empty response. Load-more appends
	 * only while PG does not exceed it.
	 */
	private int AllPage = 1;
	/**
	 * Rent-list counterparts of PG and AllPage, kept separately so paging one tab never shifts the
	 * other.
	 */
	private int PGR = 0;
	private int AllPageR = 1;

	@Override
	public int layoutResID() {
		return R.layout.activity_house_withme;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The entrusted list is not paged, so it is fetched before the counters are reset.
		getSellHouse(mp.getString("uid", null));
		// Both counters go back to 1 before the requests are sent, because each request reads its
		// counter at call time. Page 1 is the case that clears and replaces the list.
		this.PG = 1;
		this.PGR = 1;
		getMyAttentionHouseWithMe(mp.getString("uid", null));
		AttentionRent(mp.getString("uid", null));
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_house_about_me));
		// onResume reads the uid through mp, so mp must exist before onResume runs.
		mp = new MyPerference(context);
		line_gray = findViewById(R.id.line_gray);
		line_top2 = findViewById(R.id.line_top2);
		houseSecondList = new ArrayList<SellHouseResponse.HouseInfo>();
		houseRentList = new ArrayList<AttentionRentHouseResponse.ARentHouseInfo>();
		myScrollview = (ScrollViewExtend) findViewById(R.id.scrollviews);
		layout_view_top = (LinearLayout) findViewById(R.id.layout_view_top);
		layout_entrusted_house = (RelativeLayout) findViewById(R.id.layout_entrusted_house);
		layout_attention_house = (LinearLayout) findViewById(R.id.layout_attention_house);
		layout_entrusted_houses = (LinearLayout) findViewById(R.id.layout_entrusted_houses);
		layout_attention_houses = (LinearLayout) findViewById(R.id.layout_attention_houses);
		layout_suspends = (LinearLayout) findViewById(R.id.layout_suspends);
		layout_suspend = (LinearLayout) findViewById(R.id.layout_suspend);
		layout_first_entrusted = (LinearLayout) findViewById(R.id.layout_first_entrusted);
		btn_house_to_entrusted = (Button) findViewById(R.id.btn_house_to_entrusted);
		lv_entrusted_house = (MyListView2) findViewById(R.id.lv_entrusted_house);
		btn_next_entrusted = (TextView) findViewById(R.id.btn_next_entrusted);
		vp_attention_house = (ViewPager) findViewById(R.id.vp_attention_house);
		tv_secord_houses = (TextView) findViewById(R.id.tv_secord_houses);
		tv_rent_house = (TextView) findViewById(R.id.tv_rent_house);
		tv_weituo_seemore = (TextView) findViewById(R.id.tv_weituo_seemore);

		adapter = new HouseWithMeAdapter(context);
		lv_entrusted_house.setAdapter(adapter);
		myScrollview.setOnScrollListener(this);
		myScrollview.setBottomListener(this);

		btn_house_to_entrusted.setOnClickListener(this);
		btn_next_entrusted.setOnClickListener(this);
		lv_entrusted_house.setOnItemClickListener(this);
		tv_weituo_seemore.setOnClickListener(this);
		tv_secord_houses.setOnClickListener(new MyOnClickListener(0));
		tv_rent_house.setOnClickListener(new MyOnClickListener(1));
		// InitImageView must run before initViewPager, because MyOnPageChangeListener reads offset
		// and bmpW in its field initializers when initViewPager constructs it.
		InitImageView();
		initViewPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_weituo_seemore:
			Intent wintent = new Intent(this, SeeMoreHouseActivity.class);
			// stringHouse holds the raw response JSON only after a load with more than three
			// entrusted houses; otherwise it stays null or keeps the previous value.
			wintent.putExtra("house", stringHouse);
			startActivity(wintent);
			break;
		case R.id.btn_next_entrusted:
		// Both buttons open the same entrust-choice screen.
		case R.id.btn_house_to_entrusted:
			startActivity(new Intent(this, MyHouseEntrustChooseActivity.class));
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View bottoms are only meaningful after layout, so they are captured when the window
		// gains focus rather than in initView.
		if (hasFocus) {
			searchLayoutTop = line_top2.getBottom();
			searchLayoutTop2 = line_gray.getBottom();
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// The tab strip floats once the scroll offset reaches the bottom of line_gray.
		if (scrollY >= searchLayoutTop2) {
			isScroll = true;
			scrollSuspend(isScroll);
		} else {
			isScroll = false;
			scrollSuspend(isScroll);
		}
	}

	private boolean isScroll = false;

	/**
	 * Moves layout_attention_house between its in-content parent and the floating layout_suspend.
	 * Checking the current parent first makes repeated calls harmless, since Android rejects
	 * adding a view that already has a parent. Re-running the cursor translation with zero
	 * duration keeps the cursor under the selected tab after the move. Example: offset 130, bmpW
	 * 100, currIndex 1 gives left = (130*2+100)*1 = 360.
	 */
	private void scrollSuspend(Boolean isSuspend) {
		if (isSuspend) {
			if (layout_attention_house.getParent() != layout_suspend) {
				layout_suspends.setVisibility(View.VISIBLE);
				layout_attention_houses.removeView(layout_attention_house);
				layout_suspend.addView(layout_attention_house);
				int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
				int left = one * currIndex;
				Animation animation = new TranslateAnimation(left, left, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(0);
				imageView.startAnimation(animation);

			}
		} else {
			if (layout_attention_house.getParent() != layout_attention_houses) {

				layout_suspends.setVisibility(View.GONE);
				layout_suspend.removeView(layout_attention_house);
				layout_attention_houses.addView(layout_attention_house);
				int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
				int left = one * currIndex;
				Animation animation = new TranslateAnimation(left, left, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(0);
				imageView.startAnimation(animation);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_entrusted_house:
			toYMCustomEvent(context, "MyHouseOfMyEntrustHouseCardClicked");
			Intent intent = new Intent(this, HouseInfoActivity.class);
			// The item is taken from the parent's adapter at the clicked position; its code and
			// image are passed to the detail screen.
			intent.putExtra(
					"houseCode",
					((SellHouseResponse.HouseInfo) parent.getAdapter().getItem(
							position)).getHouseCode());
			intent.putExtra(
					"house_pic",
					((SellHouseResponse.HouseInfo) parent.getAdapter().getItem(
							position)).getHouseImg());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initViewPager() {
		listViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// The same page layout is inflated twice, so each page has its own list with id
		// lv_house_withme. Each list is found inside its own page view, so the duplicate id does
		// not clash.
		view1 = inflater.inflate(R.layout.vp_house_withme, null);
		view2 = inflater.inflate(R.layout.vp_house_withme, null);
		c_view = findViewById(R.id.cursor_view1);
		listViews.add(view1);
		listViews.add(view2);

		tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
		// The page-change listener is created here, after InitImageView, so its step width is
		// based on the measured cursor.
		vp_attention_house.setAdapter(new MyViewPagerAdapter(listViews));
		vp_attention_house.setCurrentItem(0);
		vp_attention_house.setOnPageChangeListener(new MyOnPageChangeListener());

		houseAdapter = new AdaHouseAdapter(context);
		renthouseAdapter = new AttentionRentHouseAdapter(context);
		// The adapters must exist before these calls, because each list is bound to its adapter
		// when it is looked up.
		initCommentsList(view1);
		initRentHouseList(view2);
	}

	/**
	 * Tapping a tab label only changes the ViewPager page. Colors, cursor and list visibility then
	 * update in onPageSelected.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			vp_attention_house.setCurrentItem(index);
		}
	}

	private void initCommentsList(View view) {
		lv_house_with_me = (MyListView) view.findViewById(R.id.lv_house_withme);
		lv_house_with_me.setAdapter(houseAdapter);
		lv_house_with_me
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						BaseActivity.toYMCustomEvent(HouseWithMeActivity.this.context,
								"MyHouseOfMyAttentionHouseCardClicked");
						Intent aintent = new Intent(
								HouseWithMeActivity.this.context,
								HouseInfoActivity.class);
						// Subtracts one from the list position before indexing the adapter, so
						// list position 1 maps to item 0.
						aintent.putExtra(
								"houseCode",
								HouseWithMeActivity.this.houseAdapter
										.getItem(position - 1).getHouseCode());
						aintent.putExtra(
								"house_pic",
								HouseWithMeActivity.this.houseAdapter
										.getItem(position - 1).getHouseImg());
						startActivity(aintent);
					}
				});

		lv_house_with_me.setCanLoadMore(true);
		lv_house_with_me.setAutoLoadMore(true);
		lv_house_with_me
				.setOnLoadListener(new MyListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// The counter is raised before the request so the request asks for the
						// next page; getMyAttentionHouseWithMe lowers it again if the request
						// fails. The list is told loading is complete immediately, not when the
						// response arrives.
						++HouseWithMeActivity.this.PG;
						HouseWithMeActivity.this
								.getMyAttentionHouseWithMe(new MyPerference(
										HouseWithMeActivity.this.context)
										.getString("uid", null));
						lv_house_with_me.onLoadMoreComplete();
					}
				});

	}

	private void initRentHouseList(View view) {
		lv_house_withme_rent = (MyListView) view
				.findViewById(R.id.lv_house_withme);
		lv_house_withme_rent.setAdapter(renthouseAdapter);

		lv_house_withme_rent
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intentr = new Intent(
								HouseWithMeActivity.this.context,
								RentInfoActivity.class);
						intentr.putExtra(
								"houseCode",
								HouseWithMeActivity.this.renthouseAdapter.getItem(position - 1)
										.getHouseId());
						startActivity(intentr);
					}
				});

		lv_house_withme_rent.setCanLoadMore(true);
		lv_house_withme_rent.setAutoLoadMore(true);
		lv_house_withme_rent
				.setOnLoadListener(new MyListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// Same as the for-sale list: raise PGR, request, and let the failure
						// handler in AttentionRent roll it back.
						++HouseWithMeActivity.this.PGR;
						HouseWithMeActivity.this.AttentionRent(new MyPerference(
								HouseWithMeActivity.this.context).getString(
								"uid", null));
						lv_house_withme_rent.onLoadMoreComplete();
					}
				});

	}

	/**
	 * Serves a fixed list of prebuilt views. Each view is its own page key, so isViewFromObject is
	 * an identity comparison.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view is inserted at index 0 of the container and returned as the key that
			// destroyItem and isViewFromObject later receive.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once, when the listener is built. 2*offset+bmpW is roughly half of screenW,
		 * e.g. screenW 720 and bmpW 100 give offset 130 and one 360.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The cursor slides from the old tab's position to the new one, so currIndex must be
			// updated only after the animation is built.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);

			// index tells onBottom which list is showing. Each list keeps its own page counter.
			index = position;
			// Only two pages exist. The hidden page's list is set to GONE so height calculations
			// and bottom handling apply to the visible list.
			if (position == 0) {
				lv_house_withme_rent.setVisibility(View.GONE);
				lv_house_with_me.setVisibility(View.VISIBLE);
				tv_secord_houses.setTextColor(getResCoclor(R.color.tab_red));
				tv_rent_house.setTextColor(getResCoclor(R.color.black_60));
			} else if (position == 1) {
				lv_house_withme_rent.setVisibility(View.VISIBLE);
				lv_house_with_me.setVisibility(View.GONE);
				tv_secord_houses.setTextColor(getResCoclor(R.color.black_60));
				tv_rent_house.setTextColor(getResCoclor(R.color.tab_red));
			}

		}

	}

	/**
	 * 
	 * @Description: 配置动画图片
	 * 
	 * @return void
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		// The cursor bitmap is decoded only to learn its width, which sets the cursor's spacing.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.vp_red_image).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The usable width excludes the horizontal margin on both sides.
		int screenW = dm.widthPixels - 2 * getDimens(R.dimen.activity_horizontal_margin);// 获取分辨率宽度
		screenHeight = dm.heightPixels;
		// Centres the cursor within one half of the width. Example: screenW 720, bmpW 100 gives
		// offset (360-100)/2 = 130.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 获得用户委托的房源信息
	 * 
	 * @param MemberID
	 *            用户ID
	 */
	private void getSellHouse(String MemberID) {
		APIClient.getSellHouse(MemberID, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					Gson gson = new Gson();
					SellHouseResponse response = gson.fromJson(arg2,
							SellHouseResponse.class);
					if (response.isSuccess()) {
						if (response.getData() != null) {
							// A successful response with no data leaves the entrusted views
							// unchanged.
							if (response.getData().size() > 0) {
								layout_first_entrusted.setVisibility(View.GONE);
								btn_next_entrusted.setVisibility(View.VISIBLE);
								// At most three entrusted houses are shown here; the full JSON is
								// kept for the see-more screen.
								if (response.getData().size() > 3) {
									stringHouse = arg2;
									tv_weituo_seemore.setVisibility(View.VISIBLE);
									adapter.setList(response.getData().subList(
											0, 3));
								} else {
									tv_weituo_seemore.setVisibility(View.GONE);
									adapter.setList(response.getData());
								}
							}
						}
					} else {// 失败
						showToast(response.getMessage());
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 获得用户关注 "房源" 的数据
	 * 
	 * @param MemberID
	 *            用户ID
	 */
	public void getMyAttentionHouseWithMe(String MemberID) {
		// Snapshot of the page this request asks for. The failure handler lowers PG only if PG
		// still equals that page and it is above 1, so a reset to 1 in onResume is not undone by
		// an older failed request.
		final int page = this.PG;
		APIClient.getMyAttentionHouseWithMe(MemberID, this.PG, this.PS,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						if (page > 1 && PG == page) {
							PG--;
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {

							Gson gson = new Gson();
							SellHouseResponse response = gson.fromJson(arg2,
									SellHouseResponse.class);
							if (response.isSuccess()) {
								// An empty first page clears both the backing list and the
								// adapter.
								if (PG == 1
										&& (response.getData() == null || response
												.getData().size() == 0)) {
									houseSecondList.clear();
									houseAdapter.clearData();
								}
								if (response.getData() != null) {
									if (response.getData().size() > 0) {
										// Ceiling division of the total count by page size.
										// Example: count 45, PS 20 gives 45 % 20 = 5, so 45/20+1 =
										// 3 pages; count 40 gives exactly 2.
										AllPage = response.getCount() % PS == 0 ? response
												.getCount()
												/ PS
												: response.getCount() / PS + 1;
										// Page 1 replaces the list; later pages are appended to
										// houseSecondList, and the whole accumulated list is
										// handed to the adapter.
										if (PG == 1) {
											houseSecondList.clear();
											// 清除列表模采配置器
											houseAdapter.clearData();
											// 添加列表管理器
											addlist(response.getData());
											// 给模采配置器添加数据
											houseAdapter.setList(response
													.getData());
											lv_house_with_me.onRefreshComplete();
										} else if (PG <= AllPage) {// 加载更多
											// 添加列表管理器
											addlist(response.getData());
											// 给模采配置器添加数据
											houseAdapter.setList(houseSecondList);
											lv_house_with_me
													.onLoadMoreComplete();
										} else {
											showToast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86~");
										}

									}
								}
								// 计算高度
								int height = ViewUtils
										.setListViewHeightBasedOnChildren1(
												lv_house_with_me,
												vp_attention_house);
								int[] location = new int[2];
								line_gray.getLocationOnScreen(location);
								// The tab strip floats only when the list is taller than the
								// screen below line_top2 and line_gray has moved above that line
								// on screen; otherwise it returns to the content.
								if (height > screenHeight - searchLayoutTop
										&& location[1] < searchLayoutTop) {
									scrollSuspend(true);
								} else {
									scrollSuspend(false);
								}

							} else {// 失败
								showToast(response.getMessage());
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * 获得用户关注租房的信息
	 * 
	 * @param MemberID
	 */
	public void AttentionRent(String MemberID) {
		// Same page snapshot as in getMyAttentionHouseWithMe, here guarding PGR.
		final int page = this.PGR;
		APIClient.AttentionRent(MemberID, this.PGR, this.PS,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						if (page > 1 && PGR == page) {
							PGR--;
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							Gson gson = new Gson();
							AttentionRentHouseResponse response = gson.fromJson(
									arg2, AttentionRentHouseResponse.class);
							if (response.isSuccess()) {
								if (PGR == 1
										&& (response.getData() == null || response
												.getData().size() == 0)) {
									houseRentList.clear();
									renthouseAdapter.clearData();
								}
								if (response.getData() != null) {
									if (response.getData().size() > 0) {
										// Same ceiling division as AllPage, using the rent
										// response's count.
										AllPageR = response.getCount() % PS == 0 ? response
												.getCount() / PS
												: response.getCount() / PS + 1;

										// Page 1 replaces the rent list, later pages up to
										// AllPageR append, and anything beyond shows a toast.
										if (PGR == 1) {
											houseRentList.clear();
											// 清除列表模采配置器
											renthouseAdapter.clearData();

											// 添加列表管理器
											addlistRent(response.getData());
											// 给模采配置器添加数据
											renthouseAdapter.setList(response
													.getData());
											lv_house_withme_rent
													.onRefreshComplete();
										} else if (PGR <= AllPageR) {
											// 添加列表管理器
											addlistRent(response.getData());
											// 给模采配置器添加数据
											renthouseAdapter
													.setList(houseRentList);
											lv_house_withme_rent
													.onLoadMoreComplete();
										} else {
											showToast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9875\u4e86~");
										}
									}
								}
								// 计算高度
								int height = ViewUtils
										.setListViewHeightBasedOnChildren1(
												lv_house_withme_rent,
												vp_attention_house);
								int[] location = new int[2];
								line_gray.getLocationOnScreen(location);
								if (height > screenHeight - searchLayoutTop
										&& location[1] < searchLayoutTop) {
									scrollSuspend(true);
								} else {
									scrollSuspend(false);
								}
							} else {// 失败
								showToast(response.getMessage());
							}
						} catch (Exception e) {
						}
					}
				});
	}

	// 填加列表数据
	public void addlist(List<SellHouseResponse.HouseInfo> listInfo) {
		// Appends in response order, so houseSecondList holds every loaded page in sequence.
		for (int i = 0; i < listInfo.size(); i++) {

			houseSecondList.add(listInfo.get(i));

		}
	}

	public void addlistRent(
			List<AttentionRentHouseResponse.ARentHouseInfo> listInfo) {

		// Appends in response order to the accumulated rent list.
		for (int i = 0; i < listInfo.size(); i++) {

			houseRentList.add(listInfo.get(i));

		}
	}

	@Override
	public void onBottom(int state) {
		// The bottom flag goes only to the list on the selected tab, as recorded in index by
		// onPageSelected.
		if (index == 0) {
			lv_house_with_me.setBottomFlag(true);
		} else {
			lv_house_withme_rent.setBottomFlag(true);
		}
	}
}

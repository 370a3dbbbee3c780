/*
 * Shows the user's followed second-hand and rental houses as two pages of a ViewPager, with a red
 * cursor image that slides under the two tab labels. Each page has a MyListView that requests
 * pages of followed houses for the uid stored in MyPerference through APIClient, replacing or
 * appending items in a shared list that feeds its adapter. Tapping an item switches the global
 * city to the item's area key and opens a detail screen chosen by whether that key equals
 * Constants.BJ_CODE. onResume restores the city captured in initView and reloads both lists from
 * page 0. setAdapterData stores one item that toWebVr later opens in a VR viewer, after result
 * code 27 or a granted audio permission.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_AttentionFangYuanAdapter;
import com.galveto.maitian.adapter.FX_AttentionRentHouseAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GRZXXiaoQuRequest;
import com.galveto.maitian.http.net.FX_MyAttentionFangYuanResponse;
import com.galveto.maitian.http.net.FX_MyAttentionRentHouseResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Shows the user's followed second-hand and rental houses on two ViewPager pages, each a
 * refreshable list loaded page by page. PS is shared by both lists; PG/AllPage and
 * PG_rent/AllPage_rent are the page counters of the second-hand and rental lists.
 */
public class FX_AttentionFangYuanActivity extends HFBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener  {

	private TextView tv_secondhouse;
	private TextView tv_rent_house;
	private ViewPager viewpager_fangyuan;
	private List<View> lists = null;
	private View view1;
	private View view2;
	private ImageView imageView;//动画图片  
	private int offset = 0;//动画图片偏移量  
	private int currIndex = 0;//当前页卡编号  
	private int bmpW;//动画图片宽度  
	/**
	 * Set to the selected tab index (0 or 1) in onPageSelected; the page setup methods receive it
	 * as their flag argument.
	 */
	private int flags = 0;
	/**
	 * Page index sent as a string: reset to 0 on refresh and resume, raised by load more, lowered
	 * again when the device is offline.
	 */
	private int PG = 0;
	private int PG_rent = 0;
	/**
	 * Sent with every request and used as the divisor that turns the server's total count into a
	 * page total.
	 */
	private int PS = 20;
	/**
	 * Page total for the second-hand list, recomputed on each successful response.
	 */
	private int AllPage = 1;
	private int AllPage_rent = 1;
	private LinearLayout fx_act_data_null;
	private TextView item_failute;
	private LinearLayout fx_act_data_null_rent;
	private TextView item_failute_rent;
	private MyListView lv_attention_secondhouse;
	private MyListView lv_attention_renthouse;
	private FX_AttentionFangYuanAdapter adapter;
	/**
	 * Items gathered across pages; cleared only when a response for page 0 arrives, and handed to
	 * the adapter after each change.
	 */
	private List<FX_MyAttentionFangYuanResponse.DataInfo> dataInfo = new ArrayList<>();
	private FX_AttentionRentHouseAdapter rentAdapter;
	private List<FX_MyAttentionRentHouseResponse.DataInfo> dataInfo_rent = new ArrayList<FX_MyAttentionRentHouseResponse.DataInfo>();
	/**
	 * City code captured when the views are built, so onResume can undo the city switch made by an
	 * item click.
	 */
	String city_tmp;

	@Override
	protected void onResume() {
		super.onResume();
		/**恢复进入页面时的城市*/
		if (!Constants.CITY_CODE_CURRENT.equals(city_tmp)) {
			Constants.changeCityByAreaKey(city_tmp);
		}
		// Resetting both counters makes the next responses take the page 0 path, which replaces
		// the lists instead of appending to them.
		PG = 0;
		PG_rent = 0;
		PS = 20;
		// Request values are the stored uid, the page index, PS and the literal "1".
		getMyAttentionFangYuan(new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG, "" + PS, "1"));
		getMyAttentionRent(new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG_rent, "" + PS, "1"));
	}

	@Override
	public int layoutResID() {
		return R.layout.fx_activity_attention_fangyuan;
	}

	@Override
	public void initView() {
		//区域更换时重新设置区域Key
		city_tmp = Constants.CITY_CODE_CURRENT;

		initNavigationBar(getString(R.string.tv_attention_fangyuan));
		tv_secondhouse = (TextView) findViewById(R.id.tv_secondhouse);
		tv_rent_house = (TextView) findViewById(R.id.tv_rent_house);
		tv_secondhouse.setOnClickListener(new MyOnClickListener(0));
		tv_rent_house.setOnClickListener(new MyOnClickListener(1));

		// The cursor must be measured first: MyOnPageChangeListener, created in initViewPager,
		// reads offset and bmpW when it is constructed.
		InitImageView();
		initViewPager();
	}

	/**
	 * vp设置
	 */
	private void initViewPager() {
		viewpager_fangyuan = (ViewPager) findViewById(R.id.viewpager_fangyuan);
		lists = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// The same layout is inflated twice so each page gets its own list, empty view and label;
		// the setup methods look them up within their own view, so the shared ids don't clash.
		view1 = inflater.inflate(R.layout.fx_activity_myattention_fangyuan, null);
		view2 = inflater.inflate(R.layout.fx_activity_myattention_fangyuan, null);
		lists.add(view1);
		lists.add(view2);
		tv_secondhouse.setTextColor(getResCoclor(R.color.tab_red));
		viewpager_fangyuan.setAdapter(new MyAdapter(lists));
		viewpager_fangyuan.setCurrentItem(0);
		viewpager_fangyuan.setOnPageChangeListener(new MyOnPageChangeListener());
		// The setup methods assign the list and empty-view fields that the fetch methods use, so
		// they have to run before any fetch.
		initViewPagerSet(view1, flags);
		initViewPagerSetRent(view2, flags);
	}

	/**
	 * FXViewPager子项设置
	 */
	public void initViewPagerSet(View view, int flag) {
		lv_attention_secondhouse = (MyListView) view.findViewById(R.id.lv_my_concern_community);
		fx_act_data_null = (LinearLayout) view.findViewById(R.id.fx_act_data_null);
		item_failute = (TextView) view.findViewById(R.id.item_failute);
		lv_attention_secondhouse.setCanRefresh(true);
		lv_attention_secondhouse.setCanLoadMore(true);
		lv_attention_secondhouse.setAutoLoadMore(true);
		adapter = new FX_AttentionFangYuanAdapter(context);
		lv_attention_secondhouse.setAdapter(adapter);
		lv_attention_secondhouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseActivity.toYMCustomEvent(context, "MyHouseOfMyAttentionHouseCardClicked");
				// Position is shifted down by one, and the adapter item and dataInfo are read at
				// the same index, which holds because the adapter is given dataInfo itself.
				String areaKey = adapter.getItem(position - 1).getAreaKey();
				if (!TextUtils.isEmpty(areaKey)) {

					// Switches the global city before launching; onResume switches it back on
					// return. An empty area key makes the click do nothing.
					Constants.changeCityByAreaKey(areaKey);

					// Beijing items open HouseInfoActivity and all others open
					// FX_HouseInfoSecondActivity, both with the house id as stageId and the image
					// as house_pic.
					if (areaKey.equals(Constants.BJ_CODE)) {
						//北京的二手房进旧楼盘UI
						Intent intent = new Intent(FX_AttentionFangYuanActivity.this, HouseInfoActivity.class);
						intent.putExtra("stageId", dataInfo.get(position - 1).getHouseId());
						intent.putExtra("house_pic", dataInfo.get(position - 1).getHouseImg());
						startActivity(intent);
					} else {
						//非北京的二手房进新楼盘UI
						Intent intent = new Intent(FX_AttentionFangYuanActivity.this, FX_HouseInfoSecondActivity.class);
						intent.putExtra("stageId", dataInfo.get(position - 1).getHouseId());
						intent.putExtra("house_pic", dataInfo.get(position - 1).getHouseImg());
						startActivity(intent);
					}
				}
			}
		});
		// Listeners are registered before the first page is requested.
		onReferesh();
		getMyAttentionFangYuan(new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG, "" + PS, "1"));
	}

	public void onReferesh() {
		lv_attention_secondhouse.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh starts over from page 0 and removes the data-load footer before
				// requesting.
				PG = 0;
				lv_attention_secondhouse.removeAllDataLoadView();
				FX_GRZXXiaoQuRequest resf_attention = new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG, "" + PS, "1");
				getMyAttentionFangYuan(resf_attention);
			}
		});

		lv_attention_secondhouse.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// If the device is offline, getMyAttentionFangYuan lowers PG again, so the next
				// load more asks for the same page.
				PG++;
				FX_GRZXXiaoQuRequest resf_attention = new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG, "" + PS, "1");
				getMyAttentionFangYuan(resf_attention);
			}
		});

	}

	/**
	 * FXViewPager设置
	 */
	private void initViewPagerSetRent(View view, int flag) {
		lv_attention_renthouse = (MyListView) view.findViewById(R.id.lv_my_concern_community);
		fx_act_data_null_rent = (LinearLayout) view.findViewById(R.id.fx_act_data_null);
		item_failute_rent = (TextView) view.findViewById(R.id.item_failute);
		lv_attention_renthouse.setCanRefresh(true);
		lv_attention_renthouse.setCanLoadMore(true);
		lv_attention_renthouse.setAutoLoadMore(true);
		rentAdapter = new FX_AttentionRentHouseAdapter(context);
		lv_attention_renthouse.setAdapter(rentAdapter);
		lv_attention_renthouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String areaKey = rentAdapter.getItem(position - 1).getAreaKey();
				if (!TextUtils.isEmpty(areaKey)) {

					Constants.changeCityByAreaKey(areaKey);

					// A rental item without a house id shows a toast instead of opening a screen.
					if (TextUtils.isEmpty(dataInfo_rent.get(position - 1).getHouseId())) {
						showToast(getString(R.string.tip_housing_data_error));
					} else {
						// Beijing rentals open RentInfoActivity with stageId and houseTitle;
						// others open FXRentInfoActivity with the id as houseCode.
						if (areaKey.equals(Constants.BJ_CODE)) {
							//北京定位到租房旧楼盘详情页
							Intent intent = new Intent(context, RentInfoActivity.class);
							intent.putExtra("stageId", dataInfo_rent.get(position - 1).getHouseId());
							intent.putExtra("houseTitle", dataInfo_rent.get(position - 1).getTitle());
							startActivity(intent);
						} else {
							//非北京定位到租房新楼盘详情页面
							Intent intent = new Intent(context, FXRentInfoActivity.class);
							intent.putExtra("houseCode", dataInfo_rent.get(position - 1).getHouseId());
							startActivity(intent);
						}
					}
				}
			}
		});
		onReferesh_rent();
		getMyAttentionRent(new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG, "" + PS, "1"));
	}

	private void onReferesh_rent() {
		lv_attention_renthouse.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Same reset as the second-hand refresh, applied to the rental page counter.
				PG_rent = 0;
				FX_GRZXXiaoQuRequest resf_attention = new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG_rent, "" + PS, "1");
				getMyAttentionRent(resf_attention);
			}
		});
		lv_attention_renthouse.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Advances the rental page; undone in getMyAttentionRent when offline.
				PG_rent++;
				FX_GRZXXiaoQuRequest resf_attention = new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", null), "" + PG_rent, "" + PS, "1");
				getMyAttentionRent(resf_attention);
			}
		});
	}

	/**
	 * 初始化动画  
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		// Width of the cursor bitmap, decoded from the drawable only to measure it.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();//获取图片宽度  
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Usable width is the screen width minus a horizontal margin on each side.
		int screenW = dm.widthPixels - (getDimens(R.dimen.activity_horizontal_margin) * 2);

		// Centres the cursor within one tab's half of the width: usable width 1000 and bitmap 100
		// give (500 - 100) / 2 = 200.
		offset = (screenW / 2 - bmpW) / 2;//计算偏移量  
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);//设置动画初始位置  
	}

	/**
	 * 头标点击监听  
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			// Tab index this label selects: 0 for second-hand, 1 for rental.
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only changes the page; the cursor animation and label colours are handled by
			// onPageSelected.
			viewpager_fangyuan.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听 
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		//页卡滑动宽度  
		int itemWidth = offset * 2 + bmpW;
		//两倍页卡宽度  
		int doubleWidth = 2 * itemWidth;

		@Override
		public void onPageSelected(int arg0) {
			// One tab step is offset * 2 + bmpW; with offset 200 and bmpW 100 it is 500, so moving
			// from page 0 to 1 slides the cursor from x 0 to x 500.
			Animation animation = new TranslateAnimation(itemWidth * currIndex, itemWidth * arg0, 0, 0);
			currIndex = arg0;
			// A TranslateAnimation moves only the drawing, so fillAfter keeps the cursor at its
			// end position instead of letting it jump back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);

			/**
			 * 头部更换
			 */
			if (arg0 == 0) {
				flags = 0;
				tv_secondhouse.setTextColor(getResCoclor(R.color.tab_red));
				tv_rent_house.setTextColor(getResCoclor(R.color.black_40));
			} else if (arg0 == 1) {
				flags = 1;
				tv_secondhouse.setTextColor(getResCoclor(R.color.black_40));
				tv_rent_house.setTextColor(getResCoclor(R.color.tab_red));
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	@Override
	public void onClick(View v) {
	}

	public void getMyAttentionFangYuan(FX_GRZXXiaoQuRequest res) {
		// When offline, shows the network-failure text, ends any refresh or load-more state, and
		// steps PG back so that page is retried next time.
		if (!(MyNetUtils.isConnected(context, 0))) {
			fx_act_data_null.setVisibility(View.VISIBLE);
			item_failute.setText(R.string.net_failure);
			lv_attention_secondhouse.onRefreshComplete();
			lv_attention_secondhouse.onLoadMoreComplete();
			if (PG > 0) {
				PG--;
			}
			return;
		} else {
			fx_act_data_null.setVisibility(View.GONE);
		}
		APIClient.getMyAttentionHouseWithMe_FX(res, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the list never stays stuck in its
				// refresh or load-more state.
				lv_attention_secondhouse.onRefreshComplete();
				lv_attention_secondhouse.onLoadMoreComplete();
				hideLoadingView();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					FX_MyAttentionFangYuanResponse fangyuan = new Gson().fromJson(arg2, FX_MyAttentionFangYuanResponse.class);
					if (fangyuan.isSuccess()) {
						// Ceiling division: a total of 45 with PS 20 gives 45 / 20 + 1 = 3 pages,
						// and 40 gives exactly 2. A non-numeric total throws and is caught below.
						if (Integer.parseInt(fangyuan.getTotalCount()) % PS == 0) {
							AllPage = Integer.parseInt(fangyuan.getTotalCount()) / PS;
						} else {
							AllPage = Integer.parseInt(fangyuan.getTotalCount()) / PS + 1;
						}
						// Page 0 replaces the list; if it holds fewer than 20 items, load more is
						// turned off and the footer removed.
						if (PG == 0) {
							lv_attention_secondhouse.setCanLoadMore(true);
							dataInfo.clear();
							addlist(fangyuan.getData());
							adapter.setList(dataInfo);
							if (fangyuan.getData().size() < 20) {
								lv_attention_secondhouse.setCanLoadMore(false);
								lv_attention_secondhouse.removeAllDataLoadView();
							}
						} else {
							// Later pages are appended only while PG is below AllPage: with 3
							// pages, pages 1 and 2 append, and a request for page 3 turns off load
							// more and marks the list fully loaded, without adding that response's
							// data.
							if (PG < AllPage) {
								addlist(fangyuan.getData());
								adapter.setList(dataInfo);
							} else {
								lv_attention_secondhouse.setCanLoadMore(false);
								lv_attention_secondhouse.setDataAllLoad();
							}
						}
						// The empty view depends on the gathered list, not on the last response,
						// so an empty later page keeps earlier items visible.
						if (ListUtils.isEmpty(dataInfo)) {
							fx_act_data_null.setVisibility(View.VISIBLE);
							item_failute.setText(R.string.fx_att_secondhouse);
						} else {
							fx_act_data_null.setVisibility(View.GONE);
							item_failute.setText(R.string.fx_att_secondhouse);
						}
					} else {
						// A response that is not successful leaves the list unchanged and shows
						// the server's status text.
						showToast(fangyuan.getStatusDes());
					}

				} catch (Exception e) {
					// Parse errors and missing fields are only logged, leaving the list as it was.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Mirrors getMyAttentionFangYuan for the rental page, using PG_rent, AllPage_rent and
	 * dataInfo_rent.
	 */
	public void getMyAttentionRent(FX_GRZXXiaoQuRequest res) {
		if (!(MyNetUtils.isConnected(context, 0))) {
			fx_act_data_null_rent.setVisibility(View.VISIBLE);
			item_failute_rent.setText(R.string.net_failure);
			lv_attention_renthouse.onRefreshComplete();
			lv_attention_renthouse.onLoadMoreComplete();
			if (PG_rent > 0) {
				PG_rent--;
			}
			return;
		} else {
			fx_act_data_null_rent.setVisibility(View.GONE);
		}
		APIClient.getMyAttentionRenthouse_FX(res, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lv_attention_renthouse.onRefreshComplete();
				lv_attention_renthouse.onLoadMoreComplete();
				hideLoadingView();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					FX_MyAttentionRentHouseResponse rentResponse = new Gson().fromJson(arg2, FX_MyAttentionRentHouseResponse.class);
					if (rentResponse.isSuccess()) {
						// Same ceiling division as the second-hand list, stored in AllPage_rent.
						if (Integer.parseInt(rentResponse.getTotalCount()) % PS == 0) {
							AllPage_rent = Integer.parseInt(rentResponse.getTotalCount()) / PS;
						} else {
							AllPage_rent = Integer.parseInt(rentResponse.getTotalCount()) / PS + 1;
						}
						if (PG_rent == 0) {
							lv_attention_renthouse.setCanLoadMore(true);
							dataInfo_rent.clear();
							addlist_rent(rentResponse.getData());
							rentAdapter.setList(dataInfo_rent);
							if (rentResponse.getData().size() < 20) {
								lv_attention_renthouse.setCanLoadMore(false);
								lv_attention_renthouse.removeAllDataLoadView();
							}
						} else if (PG_rent < AllPage_rent) {
							addlist_rent(rentResponse.getData());
							rentAdapter.setList(dataInfo_rent);
						} else {
							lv_attention_renthouse.setCanLoadMore(false);
							lv_attention_renthouse.setDataAllLoad();
						}
						if (ListUtils.isEmpty(dataInfo_rent)) {
							fx_act_data_null_rent.setVisibility(View.VISIBLE);
							item_failute_rent.setText(R.string.fx_att_renthouse);
						} else {
							fx_act_data_null_rent.setVisibility(View.GONE);
							item_failute_rent.setText(R.string.fx_att_renthouse);
						}
					} else {
						showToast(rentResponse.getStatusDes());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Serves the two fixed page views; instantiateItem returns the view itself, so
	 * isViewFromObject can compare by identity.
	 */
	public class MyAdapter extends PagerAdapter {
		List<View> viewLists;

		public MyAdapter(List<View> lists) {
			viewLists = lists;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(viewLists.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewLists.get(arg1), 0);
			return viewLists.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Appends in server order after the items already held.
	 */
	public void addlist(List<FX_MyAttentionFangYuanResponse.DataInfo> d) {
		for (int i = 0; i < d.size(); i++) {
			dataInfo.add(d.get(i));
		}
	}

	public void addlist_rent(List<FX_MyAttentionRentHouseResponse.DataInfo> d) {
		for (int i = 0; i < d.size(); i++) {
			dataInfo_rent.add(d.get(i));
		}
	}

	/***********           VR看房           ***********/
	private FX_MyAttentionFangYuanResponse.DataInfo adapterData;

	/**
	 * Stores the item that toWebVr and clickStatistics read.
	 */
	public void setAdapterData(FX_MyAttentionFangYuanResponse.DataInfo adapterData) {
		this.adapterData = adapterData;
	}

	public void toWebVr() {
		// Nothing happens until an item has been stored.
		if (adapterData == null) {
			return;
		}
		clickStatistics();//统计点击事件
		// Passes the item's VR URL, house id, VR id, title and area key, with empty strings for
		// the two remaining arguments.
		VrHandler.get().startWebVrTakeLook(context, adapterData.VrHouseUrl, adapterData.getHouseId(), "",
				adapterData.VrId, adapterData.getTitle(), "", adapterData.getAreaKey());
	}

	private void clickStatistics() {
		// The click event is logged only when an area key is present, and its name is prefixed
		// with that key.
		if (adapterData != null && !TextUtils.isEmpty(adapterData.getAreaKey())) {
			BaseActivity.toYMCustomEvent(context, adapterData.getAreaKey() + "VRButtonOfFollowPageClicked");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 27 starts the VR viewer; other results are ignored.
		if (resultCode == 27) {
			toWebVr();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Once the audio permission is granted the VR viewer starts; if it is refused, a tip
		// explains why the permission is needed.
		if (requestCode == Constants.RC_RECORD_AUDIO_PERM) {
			if (EasyPermission.isPermissionGranted(grantResults)) {
				toWebVr();
			} else {
				EasyPermission.showRequestPermissionsTip(context, getString(R.string.text_audio_permission),
						permissions);
			}
		}
	}
}

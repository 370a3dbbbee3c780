/*
 * Runs the house search screen for buying, villa and renting listings. A keyword box, a search
 * history, hot region and tag chips, four filter tabs and a sort dialog each lead to a paged
 * request through APIClient, and the reply fills one shared pull-to-refresh list. The index field
 * picks the mode: isSecondOrVilla sends buy and villa to the sale request and
 * LookHouseScoreNewAdapter, while rent uses its own request and RentNewAdapter. Each search, chip,
 * history, filter, sort and refresh action resets page to 1 and rebuilds the query before
 * fetching; load-more raises page, and a failed or unreadable later page lowers it again. EventBus
 * delivers delete and filter events from registration in initView until onDestroy unregisters.
 */
package com.galveto.maitian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.RentNewAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BjHFBaseActivity;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.HotTagBean;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the click listener for the four filter tabs, the sort button and every option inside
 * the sort dialog, so all of them are dispatched by view id in onClick below.
 */
public class HouseSeekActivity extends BjHFBaseActivity implements View.OnClickListener{

	SelectSecondDao secondDao = null;
	SelectRentDao rentDao = null;
	/**
	 * Hot tags and hot regions are loaded once in initView, one pair of lists for sale or villa
	 * mode and one for rent, and the chip builders choose between them by mode.
	 */
	List<HotTagBean> listHotTagS = new ArrayList<HotTagBean>();// 热门标签
	List<HotTagBean> listHotTagRent = new ArrayList<HotTagBean>();// 热门标签

	List<HotRegionBean> listHotRegionS = new ArrayList<HotRegionBean>();// 热门区域
	List<HotRegionBean> listHotRegionRent = new ArrayList<HotRegionBean>();// 热门区域
	
	/** 智能列表adapter **/
	protected List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
	private LookHouseScoreNewAdapter mAdapter;
	
	/** 租房列表adapter **/
	protected List<RentHouseInfo> mRentList;
	private RentNewAdapter mRentAdapter;
	/**
	 * History is stored and read per index, so buy, villa and rent keep separate recent-search
	 * lists.
	 */
	private SelectSearchHistoryDaoN searchDao;// 搜索记录数据库
	/**
	 * Shown in place of the results whenever a first page fails, cannot be parsed or comes back
	 * empty.
	 */
	private ListNullGoCounselorAdapter mListNullAdapter;

	/** 最近搜索 **/
	private LinearLayout layout_history;// 搜索记录layout
	private MyListView2 listview_histrory;// 搜索历史listview
	private View img_deleteAll;// 删除全部历史搜索
	/**
	 * A second pair of DAOs used only to load the region, subway, nearby and price lists for both
	 * modes at the end of initView.
	 */
	SelectSecondDao addressDao;
	SelectRentDao addressDaoRent;
	
	private PredicateLayoutSSS pre_layout_hot_area;// 热门区域
	private PredicateLayoutSSS pre_layout_hot_tag;// 热门标签
	/**
	 * Stays 0 until the address tab is used: 1 when location permission is held and location
	 * service is on, 2 when the user declines turning on GPS or refuses the permission. The value
	 * is passed into the address filter bean.
	 */
	private int nearFlags = 0;
	
	@Override
	public void initView() {
		
		// The order below matters: setTopView must run before tvMoney and mSelectListView are
		// used, and initListview before seekListview gets an adapter at the end of this method.
		initNavigationBar("");
		getTitleSearchHouse();
		setTopView();
		
		secondDao = new SelectSecondDao(context);
		rentDao = new SelectRentDao(context);
		searchDao = new SelectSearchHistoryDaoN(context);
		listHotTagS = secondDao.getListHotTag();
		listHotRegionS = secondDao.getListHotRegion();
		
		listHotTagRent = rentDao.getListHotTag();
		listHotRegionRent = rentDao.getListHotRegion();
		contentLayout = (LinearLayout) findViewById(R.id.act_house_seek_layout_content);
		
		main_select_sort = (ImageView) findViewById(R.id.main_select_sort);// 排序选择
		main_select_sort.setOnClickListener(this);
		// 地址筛选
		lookhouseDao = new LookHouseDao(context);
		
		
		// Stored filter conditions are cleared before being read back. With no model a fresh one
		// is made and setSelectContent runs; otherwise both sort highlights go back to 1, the
		// default order.
		lookhouseDao.deleteDao();// 清楚数据库
		lookHouseModel = lookhouseDao.getLookHouseModel();// 获取筛选条件数据库
		if (lookHouseModel == null) {
			lookHouseModel = new LookHouseModel();
			setSelectContent();
		}else {
			selectHouseRedId = 1;//售房排序
			selectRentRedId = 1;// 租房智能排序
		}
		
		pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.act_send_house_tv_hot_area);// 热门区域
		pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.act_send_house_pre_layout_hot_tag);// 热门标签
		
		// Registration is paired with the unregister in onDestroy; the two onEventMainThread
		// handlers receive DeleteEvent and SelectEvent on the main thread.
		EventBus.getDefault().register(this);
		initListview();
		// Defaults to 1, buy mode, when the caller passes no "index" extra; the title text then
		// follows the mode.
		index = getIntent().getIntExtra("index", 1);
		if (index == 1) {
			this.search_house.setText(getString(R.string.title_search_buy));
		}else {
			if (isVilla()) {
				this.search_house.setText(getString(R.string.title_villa));
			}else {
				this.search_house.setText(getString(R.string.title_search_rent));
			}
		}
		
		mAdapter = new LookHouseScoreNewAdapter(context);
		
		// 智能列表adapter
		mAdapter.setVilla(isVilla());
		mAdapter.setShowMatching(false);
		mRentAdapter = new RentNewAdapter(context);
		mRentAdapter.setIndex(1);
		mListNullAdapter = new ListNullGoCounselorAdapter(context);
		seekListview.setAdapter(mAdapter);
		// The keyword callback fetches with request type 2, where the other paths use 1, after
		// refreshing history and clearing stored filters and sort order.
		this.setSearchResultListener(new CallBackSearchResult() {// 点击“搜索”响应
					@Override
					public void solve(String tempSearch) {
						page = 1;
						getSearchResult();// 获取搜索历史
						clearSearchDao();
						clearOrderParam();
						setTabsValue(index);
						// 根据条件查询房源
						if (isSecondOrVilla()) {
							getHouseSecondScore(2);// 获取智能搜房列表
						}else {
							getHouseRentSearch(2);
						}
					}
				});
		// 设置热门标签
		if (isSecondOrVilla()) {
			setTagnPredicateLayout(pre_layout_hot_tag,listHotTagS);
			setRegionPredicateLayout(pre_layout_hot_area,listHotRegionS);
			tvMoney.setText(getString(R.string.select_money));
		}else {
			setTagnPredicateLayout(pre_layout_hot_tag,listHotTagRent);
			setRegionPredicateLayout(pre_layout_hot_area,listHotRegionRent);
			tvMoney.setText(getString(R.string.select_rent_money));
		}
		// Switching mode in the menu empties both chip layouts first, because the chip builders
		// only add views while a layout holds fewer children than its list. For example, a layout
		// with 8 rent chips and a sale list of 6 would otherwise get nothing rebuilt.
		setListener(new MoreMenu.onItemClickListener() {
			@Override
			public void onItemClick(int index_temp) {
				//移除已经存在的热门搜索
				pre_layout_hot_tag.removeAllViews();
				pre_layout_hot_area.removeAllViews();
				
				index = index_temp;
				mListNullAdapter.setIndex(index);
				clearOrderParam();
				getTitleSearch().setText("");
				mAdapter.clearData();
				mAdapter.setVilla(isVilla());
				mRentAdapter.clearData();
				setVisible(contentLayout);
				getSearchResult();
				if (isSecondOrVilla()) {
					setTagnPredicateLayout(pre_layout_hot_tag,listHotTagS);
					setRegionPredicateLayout(pre_layout_hot_area,listHotRegionS);
					tvMoney.setText(getString(R.string.select_money));
					seekListview.setAdapter(mAdapter);
				}else if (index == 2) {
					setTagnPredicateLayout(pre_layout_hot_tag,listHotTagRent);
					setRegionPredicateLayout(pre_layout_hot_area,listHotRegionRent);
					tvMoney.setText(getString(R.string.select_rent_money));
					seekListview.setAdapter(mRentAdapter);
				}
				setTabsValue(index);
			}
		});
		this.setLeftImg(View.GONE);
		getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
		getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Coming from the home screen, the first tap only hides the soft keyboard,
						// and the activity finishes only when hideSoftInput returns false, that
						// is, when no keyboard was hidden.
						if (("comeFromHomeFragmentN").equals(getIntent()
								.getStringExtra("comefrom"))) {
							if (!KeyboardUtil.hideSoftInput(context)) {
								finish();
							}
						// 如果“取消”后软键盘隐藏，则返回的不应该是activity
						} else {
							// With the content layout hidden, results are on screen: this tap
							// clears the query, adapters, sort, search parameters and stored
							// filters and returns to the history and chip view instead of
							// finishing.
							if (contentLayout.getVisibility() == View.GONE) {
								getTitleSearch().setText("");
								mAdapter.clearData();
								mRentAdapter.clearData();
								seekListview.setAdapter(null);
								
								setVisible(contentLayout);
								clearRank();
								clearSearchParam();
								clearSearchDao();
								setTabsValue(index);
								if (mSelectListView != null) {
									mSelectListView.hideView();
								}
							} else {
								finish();
							}
						}
					}
				});
		// Always returns true, so every editor action is consumed; only the search action starts a
		// search.
		getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							searchClick();
						}
						return true;
					}
				});
		
		// 全部删除
		img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
		img_deleteAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the confirmation dialog is shown here; deletion happens when a DeleteEvent
				// arrives in onEventMainThread.
				SystemUtils
						.showDialog(
								context,
								getString(R.string.tv_del_search_history),
								getString(R.string.tv_sure),
								getString(R.string.tv_cancel));
			}
		});

		// These views must be found before getSearchResult runs on the next line, which fills
		// them.
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
		getSearchResult();
		addressDao = new SelectSecondDao(context);
		addressDaoRent = new SelectRentDao(context);
		mRefionListSecond = addressDao.getListRegionBean();
		mSubWayListSecond = addressDao.getListSubWayBean();
		mListNearSecond = addressDao.getListNear();
		mListPriceSecond = addressDao.getListPriceBean();
		
		mRefionListRent = addressDaoRent.getListRegionBean();
		mSubWayListRent = addressDaoRent.getListSubWayBean();
		mListNearRent = addressDaoRent.getListNear();
		mListPriceRent = addressDaoRent.getListPriceBean();
		
		// A home-screen entry starts a sale search at once; any other entry shows the history and
		// chip content first.
		if (("comeFromHomeFragmentN").equals(getIntent().getStringExtra("comefrom"))) {
			comeFromHomeDoIt();
		}else {
			setVisible(contentLayout);
		}
		setTabsValue(index);
	}
	
	// 进入搜索界面
	private void comeFromHomeDoIt() {
		getHouseSecondScore(1);
	}
	
	/**
	 * 响应“删除”搜索记录事件
	 */
	@SuppressWarnings("incomplete-switch")
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(DeleteEvent msg) {
		// Select 1 removes every history row of the current index and 2 removes the one row whose
		// text is the event message; both refresh the visible list afterwards.
		switch (msg.getSelect()) {
		case 1:// 删除全部
			if (searchDao != null) {
				searchDao.deleteAllDao(index);
			}
			getSearchResult();//通知更新搜索记录
			break;
		case 2:// 删除单个
			if (searchDao != null) {
				searchDao.deleteHistoryOneDao(new SearchHistoryModel(msg.getMessage(),"",Constants.CITY_CODE_CURRENT),index);
			}
			getSearchResult();
			break;
		}
	}
	
	/**
	 * 响应“搜索”事件
	 */
	public void searchClick() {
		// A blank or whitespace-only query only shows a toast; no history row is written and no
		// request is sent.
		if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim())) {
			showToast(getString(R.string.tip_input_search_content));
		} else {
			clearSearchParam();
			hideKeyboards();
			page = 1;
			hideSearchResult();
			setVisible(seekListview);
			
			// The trimmed text is stored under the current city code and index before the request,
			// so the history refreshed on the next line already contains it.
			searchDao.insertDao(new SearchHistoryModel(getTitleSearch().getText().toString().trim(),"",Constants.CITY_CODE_CURRENT),index);// 插入搜索记录		
			getSearchResult();// 刷新记录列表
			getHttpSearchContent();
			clearSearchDao();
			clearOrderParam();
			setTabsValue(index);
			// 根据条件查询房源
			if (isSecondOrVilla()) {
				getHouseSecondScore(1);// 获取智能搜房列表
				seekListview.setAdapter(mAdapter);
			}else {
				getHouseRentSearch(1);
				seekListview.setAdapter(mRentAdapter);
			}			
		}
	}
	
	/**
	 * 响应筛选事件
	 */
	@SuppressWarnings("incomplete-switch")
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent msg) {
		// Only select value 5 triggers a refetch; it matches the 5 passed to every filter bean
		// built in onClick and showAddress.
		switch (msg.getSelect()) {
		case 5:
			page = 1;
			getHttpSearchContent();// 遍历数据库设置httpcontent
			if (isSecondOrVilla()) {
				getHouseSecondScore(1);// 获取智能搜房列表
			}else {
				getHouseRentSearch(1);
			}
			setTabsValue(index);
			break;
		}
	}
	
	/**
	 * Builds the query from parameter and the sale sort string. With an empty parameter only the
	 * sort string is sent, with its leading "&" removed, so "&OR=12" becomes "OR=12". With a
	 * parameter of "A=1" the result is "A=1&OR=12".
	 */
	public void getHouseSecondScore(int requestType) {
		String rankTemp = "";
		if (TextUtils.isEmpty(parameter)) {
			rankTemp = getOrderParam();
			if (TextUtils.isEmpty(rankTemp)) {
				rankTemp = "";
			}
			rankTemp = rankTemp.replace("&", "");
		}else {
			rankTemp = parameter +  getOrderParam();
		}
		// The villa flag lets the same request serve both buy and villa modes.
		APIClient.getHouseSecondSearchNews_youke(isVilla(), context, requestType, rankTemp, page,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A failed first page shows the empty-result adapter and the sort button
						// is hidden. Index 5 is set on that adapter only when there is no
						// connection; otherwise it keeps its last index.
						seekListview.onLoadMoreComplete();
						// A failed load-more undoes the page++ from onLoadMore and leaves the
						// loaded rows in place.
						if (page > 1) {
							page--;
							return;
						}
						setVisible(seekListview);
						if (!MyNetUtils.isConnected(context, -1)) {
							mListNullAdapter.setIndex(5);
							seekListview.setAdapter(mListNullAdapter);
						} else {
							seekListview.setAdapter(mListNullAdapter);
						}
						main_select_sort.setVisibility(View.GONE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						seekListview.onRefreshComplete();
						seekListview.onLoadMoreComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							HouseSecondScoreResponse resposne = new Gson()
									.fromJson(responseString,
											HouseSecondScoreResponse.class);
							if (resposne.isSuccess()) {
								// A first page replaces the list and turns load-more back on;
								// later pages append to the list already held.
								if (page == 1) {
									seekListview.setAdapter(mAdapter);
									mHouseSecondList = resposne.getData().getList();
									seekListview.setCanLoadMore(true);
									if (!ListUtils
											.isEmpty(resposne.getData()
													.getListRecommendHouseSecond())) {
										if (ListUtils.isEmpty(resposne.getData()
												.getList())) {
											// The recommendation flag is false when the regular
											// list is empty, so the adapter can tell whether any
											// regular rows come before the separator.
											mAdapter.setRecommIndex(false);
										} else {
											mAdapter.setRecommIndex(true);
										}
										// A null row separates regular results from recommended
										// houses; the item click listener skips null items, so
										// tapping the separator opens nothing.
										mHouseSecondList.add(null);
										mHouseSecondList
												.addAll(resposne
														.getData()
														.getListRecommendHouseSecond());
									}

								} else {
									mHouseSecondList.addAll(resposne.getData()
											.getList());
								}
								// Total pages come from integer division of the count plus psAdd
								// by ps, so any remainder is dropped after the shift by psAdd.
								sumPage = (resposne.getData().getCount() + APIClient.psAdd)
										/ APIClient.ps;
								// On the last page load-more is turned off, and the all-loaded
								// footer appears only when the count exceeds 20.
								if (page >= sumPage) {
									seekListview.setCanLoadMore(false);
									if (resposne.getData().getCount() > 20) {
										seekListview.setDataAllLoad();
									}
								}
								mAdapter.setList(mHouseSecondList);
								setVisible(seekListview);
								if (ListUtil
										.isEmpty(mHouseSecondList)) {
									seekListview.setAdapter(mListNullAdapter);
									main_select_sort
											.setVisibility(View.GONE);
								} else {
									main_select_sort
											.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							onUnreadablePage();
						}
					}
				});
	}
	
	/**
	 * Same flow as getHouseSecondScore, but it uses the rent sort string, the rent request and the
	 * rent adapter, and it has no recommendation block.
	 */
	public void getHouseRentSearch(int requestType) {
		String rank = "";
		if (TextUtils.isEmpty(parameter)) {
			rank = getOrderParam();
			if (TextUtils.isEmpty(rank)) {
				rank = "";
			}
			rank = rank.replace("&", "");
		}else {
			rank = parameter +  getOrderParam();
		}
		APIClient.getHouseRentSearchNews(requestType, rank, page,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Load-more is closed before the early return, so a failed later page
						// still stops the footer spinner.
						seekListview.onLoadMoreComplete();
						if (page > 1) {
							page--;
							return;
						}
						setVisible(seekListview);
						// Index 5 is given to the empty-list adapter only when there is no
						// connection; otherwise the adapter keeps its last index.
						if (!MyNetUtils.isConnected(context, -1)) {
							mListNullAdapter.setIndex(5);
							seekListview.setAdapter(mListNullAdapter);
						} else {
							seekListview.setAdapter(mListNullAdapter);
						}
						main_select_sort.setVisibility(View.GONE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						seekListview.onRefreshComplete();
						seekListview.onLoadMoreComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
						GetHouseRentResponse resposne = new Gson().fromJson(
								responseString, GetHouseRentResponse.class);
						if (resposne.isSuccess()) {
							// The rent adapter is set again on the first page because an earlier
							// empty or failed reply may have swapped in the empty-list adapter.
							if (page == 1) {
								seekListview.setAdapter(mRentAdapter);
								mRentList = resposne.getData().getList();
								seekListview.setCanLoadMore(true);
							} else {
								mRentList.addAll(resposne.getData().getList());
							}
							// Uses the same page-count rule as the sale request: the count plus
							// psAdd, divided by ps with integer division.
							sumPage = (resposne.getData().getCount() + APIClient.psAdd)
									/ APIClient.ps;
							if (page >= sumPage) {
								seekListview.setCanLoadMore(false);
								if (resposne.getData().getCount() > 20) {
									seekListview.setDataAllLoad();
								}
							}
							// The list is handed to the adapter before the empty check, so an
							// empty reply also clears rows left from an earlier search.
							mRentAdapter.setList(mRentList);
							setVisible(seekListview);
							if (ListUtil
									.isEmpty(mRentList)) {// 无数据
								seekListview.setAdapter(mListNullAdapter);
								main_select_sort.setVisibility(View.GONE);
							} else {
								main_select_sort.setVisibility(View.VISIBLE);
							}
						}
						} catch (Exception e) {
							e.printStackTrace();
							onUnreadablePage();
						}
					}
				});
	}
	
	/**
	 * 设置热门区域
	 * 
	 * @param pre_layout
	 */
	private void setRegionPredicateLayout(PredicateLayoutSSS pre_layout,List<HotRegionBean> list) {
		// A null list adds no chips. Chips are built only while the layout holds fewer children
		// than the list has items, so calling this again on a filled layout adds no duplicates.
		if (list == null) {
			return;
		}
		if (pre_layout.getChildCount() < list.size()) {
			for (int i = 0; i < list.size(); i++) {
				final HotRegionBean regionBean = list.get(i);
				TextView textView = new TextView(context);
				// The view id is the list position, so ids repeat across the region and tag
				// layouts.
				textView.setId(i);// 用于区分
				textView.setText(list.get(i).getRegionName());
				// 计算padding
				int padding_Horizontal = (int) context.getResources().getDimension(R.dimen.horizontal_5);
				int padding_vertical = (int) context.getResources().getDimension(R.dimen.vertical_2);
				textView.setPadding(padding_Horizontal, padding_vertical,padding_Horizontal, padding_vertical);
				textView.setBackgroundColor(Color.rgb(255, 0, 0));
				textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, this.getResources().getString(R.string.white_color_value))));
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(2, 0);
				pre_layout.addView(textView, layout);
				
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						page = 1;
						clearSearchParam();
						clearSearchDao();
						clearOrderParam();
						getHttpSearchContent();
						// The region is stored as a filter after the old filters and sort are
						// cleared and getHttpSearchContent has run.
						insertRegionDao(regionBean.getPRegionWithEqual(), regionBean.getRegionName(),regionBean.getRegionNOWithEqual());	
						
						setVisible(seekListview);
						setTabsValue(index);
						// Buy mode and villa mode fetch sale listings and rent mode fetches
						// rentals; analytics events are sent for buy and rent only.
						if (index == 1) {
							BaseActivity.toYMCustomEvent(context, "SearchHouseOfHotRegionForBuyHouse");
							getHouseSecondScore(1);
						}else {
							if (isVilla()) {
								getHouseSecondScore(1);
							}else {
								BaseActivity.toYMCustomEvent(context, "SearchHouseOfHotRegionForRentHouse");
								getHouseRentSearch(1);
							}
						}
					}
				});
			}
		}
	}
	
	/**
	 * 设置热门标签
	 * 
	 * @param pre_layout
	 */
	private void setTagnPredicateLayout(PredicateLayoutSSS pre_layout,List<HotTagBean> list) {
		if (list != null) {
			if (pre_layout.getChildCount() < list.size()) {
				for (int i = 0; i < list.size(); i++) {
					// Tags with an empty colour get no chip, so view ids can skip list positions.
					// Color.parseColor throws IllegalArgumentException on a colour string it
					// cannot read.
					if (!TextUtils.isEmpty(list.get(i).getColor())) {
						final HotTagBean tagBean = list.get(i);
						TextView textView = new TextView(context);
						textView.setId(i);// 用于区分
						textView.setText(list.get(i).getDisplayName());
						// 计算padding
						int padding_Horizontal = (int) context.getResources().getDimension(R.dimen.horizontal_5);
						int padding_vertical = (int) context.getResources().getDimension(R.dimen.vertical_2);
						textView.setPadding(padding_Horizontal, padding_vertical,padding_Horizontal, padding_vertical);
						textView.setBackgroundColor(Color.rgb(255, 0, 0));
						if (!TextUtils.isEmpty(list.get(i).getColor())) {
							textView.setTextColor(Color.parseColor(list.get(i).getColor()));
						}
						textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, this.getResources().getString(R.string.white_color_value))));
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(2, 0);
						pre_layout.addView(textView, layout);
						
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A tag click replaces any stored filters with this single tag and
								// resets the sort before fetching page 1.
								page = 1;
								clearSearchDao();
								insertTagDao(tagBean.getDisplayNOWithEqual(), tagBean.getDisplayName());
								clearOrderParam();
								setTabsValue(index);
								if (index == 1) {
									BaseActivity.toYMCustomEvent(context, "SearchHouseOfHotLabelsForBuyHouse");
									getHouseSecondScore(1);
								}else {
									if (isVilla()) {
										getHouseSecondScore(1);
									}else {
										BaseActivity.toYMCustomEvent(context, "SearchHouseOfHotLabelsForRentHouse");
										getHouseRentSearch(1);
									}
								}
							}
						});
					}
				}
			}
		}

	}
	
	
	private TextView sortMoRen, sortNeed, sortChange, sortMoneyTallLow, sortMoneyLowTall,
			sortAreaTallLow, sortAreaLowTall;
	private RelativeLayout sort_need;
	private Dialog selectDialog; // 排序筛选

	public void setTopView() {
		mSelectListView = (SelectListView) findViewById(R.id.act_select_lv);// 选择控件
		// The tab tapped in the filter view gets the open arrow and red label; any other value
		// resets the tabs through setTabsValue. selectedFinish runs first for every value.
		mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {// 响应选择后的点击事件
			@Override
			public void onClick(int which) {
				selectedFinish(which);
				switch (which) {
				case 1:
					ivAddress.setImageResource(R.drawable.search_title_img_open);// 地址是否展开，箭头样式改变
					tvAddress.setTextColor(getResCoclor(R.color.tab_red));// 值为“区域”标签文字颜色变化
					break;
				case 2:
					ivMoney.setImageResource(R.drawable.search_title_img_open);// 同上
					tvMoney.setTextColor(getResCoclor(R.color.tab_red));// 同上
					break;
				case 3:
					ivHouseType.setImageResource(R.drawable.search_title_img_open);
					tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
					break;
				case 4:
					ivMore.setImageResource(R.drawable.search_title_img_open);
					tvMore.setTextColor(getResCoclor(R.color.tab_red));
					break;
				default:
					setTabsValue(index);
					break;
				}
			}
		});
		
		llAddress = (LinearLayout) findViewById(R.id.look_address);
		llMoney = (LinearLayout) findViewById(R.id.look_money);
		llHouseType = (LinearLayout) findViewById(R.id.look_house_type);
		llMore = (LinearLayout) findViewById(R.id.look_more);
		
		llAddress.setOnClickListener(this);
		llMoney.setOnClickListener(this);
		llHouseType.setOnClickListener(this);
		llMore.setOnClickListener(this);
		
		ivAddress = (ImageView) findViewById(R.id.look_iv_address);
		ivMoney = (ImageView) findViewById(R.id.look_iv_money);
		ivHouseType = (ImageView) findViewById(R.id.look_iv_house_type);
		ivMore = (ImageView) findViewById(R.id.look_iv_more);
		
		tvAddress = (TextView) findViewById(R.id.look_tv_address);
		tvMoney = (TextView) findViewById(R.id.look_tv_money);
		tvHouseType = (TextView) findViewById(R.id.look_tv_house_type);
		tvMore = (TextView) findViewById(R.id.look_tv_more);
	}

	/**
	 * 智能列表点击进入房源详情
	 */
	public void initListview() {
		// Item clicks only open a detail screen when the row's object has the type that fits the
		// mode, so empty-list rows and the null separator are ignored.
		seekListview = (MyListView) findViewById(R.id.act_house_seek_lv);
		seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (index == 1) {// 买房
					if (parent != null && parent.getAdapter() != null
							&& parent.getAdapter().getItem(position) != null) {
						if (parent.getAdapter().getItem(position) instanceof HouseSecondScoreResponse.HouseList) {
							BaseActivity.toYMCustomEvent(context, "SearchHouseOfSearchListItemClickedForBuyHouse");
							// A sale or villa row passes the house code as "stageId" and the cover
							// image as "house_pic".
							Intent intent = new Intent(context,HouseInfoActivity.class);
							intent.putExtra("stageId",
									((HouseSecondScoreResponse.HouseList) parent.getAdapter().getItem(position)).getHouseDetail().getHouseCode());
							// 封面图片
							intent.putExtra("house_pic",
									((HouseSecondScoreResponse.HouseList) parent.getAdapter().getItem(position)).getHouseDetail().getHouseImg());
							startActivity(intent);
						}
					}
				}else {
					if (isVilla()) {// 别墅
						if (parent != null && parent.getAdapter() != null
								&& parent.getAdapter().getItem(position) != null) {
							if (parent.getAdapter().getItem(position) instanceof HouseSecondScoreResponse.HouseList) {
								Intent intent = new Intent(context,HouseInfoActivity.class);
								intent.putExtra("stageId",
										((HouseSecondScoreResponse.HouseList) parent.getAdapter().getItem(position)).getHouseDetail().getHouseCode());
								// 封面图片
								intent.putExtra("house_pic",
										((HouseSecondScoreResponse.HouseList) parent.getAdapter().getItem(position)).getHouseDetail().getHouseImg());
								startActivity(intent);
							}
						}
					}else {
						if (parent != null && parent.getAdapter() != null
								&& parent.getAdapter().getItem(position) != null) {
							if (parent.getAdapter().getItem(position) instanceof RentHouseInfo) {
								BaseActivity.toYMCustomEvent(context, "SearchHouseOfSearchListItemClickedForRentHouse");
								// A rent row passes its house id as "stageId" to the rent detail
								// screen; no image is passed.
								Intent intent = new Intent(context,RentInfoActivity.class);
								intent.putExtra("stageId",
										((RentHouseInfo) parent.getAdapter().getItem(position)).getHouseId());// 房源编号
								startActivity(intent);
							}
						}
					}
				}
			}
		});
		seekListview.setCanLoadMore(true);
		seekListview.setCanRefresh(true);
		seekListview.setAutoLoadMore(true);
		seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			public void onLoadMore() {// 上拉加载数据
				// The page is raised before the request; both fetch methods lower it again if that
				// page fails or cannot be read.
				page++;
				if (isSecondOrVilla()) {
					getHouseSecondScore(1);// 获取智能搜房列表
				}else {
					getHouseRentSearch(1);
				}
			}
		});
		// 下拉刷新监听
		seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				// Pull-to-refresh reloads page 1 with the current query and sort without clearing
				// filters.
				page = 1;
				if (isSecondOrVilla()) {
					getHouseSecondScore(1);// 获取智能搜房列表
				}else {
					getHouseRentSearch(1);
				}
			}
		});
	}

	/**
	 * 响应顶部筛选的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.look_address:
			try {
				// A second tap on the address tab closes the open filter view. Otherwise the
				// address list opens only when requestPermissions returns true; a denial is
				// handled in onRequestPermissionsResult.
				if (mSelectListView.isShowing()) {
					mSelectListView.hideView();// 隐藏函数，selectList中定义
				} else {
					if (EasyPermission.requestPermissions(context, 104, Constants.LOCATION_PERM)) {// 权限
						if (!LocationUtil.isLocServiceEnable(context)) {// 开启GPS
							openGpsDialogForMap();
						} else {
							nearFlags = 1;
							showAddress(1);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.look_money:
			// Each tab makes a new filter bean on every open, always with select value 5, so
			// SelectEvent handling stays tied to this screen.
			if (isSecondOrVilla()) {
				mMoneyBean = new SelectMoneyBean(5);
				mSelectListView.showView(mMoneyBean);
			}else {
				mRentMoneyBean = new SelectRentMoneyBean(5);
				mSelectListView.showView(mRentMoneyBean);
			}
			break;
		case R.id.look_house_type:
			if (isSecondOrVilla()) {
				mHouseTypeBean = new SelectHouseTypeBean(5);
				mSelectListView.showView(mHouseTypeBean);
			}else {
				mRentHouseTypeBean = new SelectRentHouseTypeBean(5);
				mSelectListView.showView(mRentHouseTypeBean);
			}
			break;
		case R.id.look_more:// 更多
			// Villa uses the sale more-filter bean with the villa flag set; rent has its own bean.
			if (index == 1) {// 买房
				mMoreBean = new SelectMoreBean(5);// 更多----搜索
				mSelectListView.showView(mMoreBean);
			}else {
				if (isVilla()) {
					mMoreBean = new SelectMoreBean(5,isVilla());// 更多----搜索
					mSelectListView.showView(mMoreBean);
				}else {
					mRentMoreBean = new SelectRentMoreBean(5);
					mSelectListView.showView(mRentMoreBean);
				}
			}
			break;
		case R.id.main_select_sort:
			showSelectDialog();
			break;
		// Each sort option stores its order id, refetches page 1 through orderList, then closes
		// the dialog and stores the selection with setSelectContent.
		case R.id.sort_mo_ren:
			orderList(1);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_area_tall_low:// 面积从高到低
			orderList(5);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_area_low_tall:
			orderList(6);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_close:// 关闭弹出框
			selectDialog.dismiss();
			break;
		case R.id.sort_money_tall_low:
			orderList(3);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_money_low_tall:
			orderList(4);
			selectDialog.dismiss();
			setSelectContent();
			break;
		default:
			break;
		}
	}
	
	
	@SuppressWarnings("deprecation")
	public void getSearchResult() {
		// 展現所有的搜索历史数据
		final List<SearchHistoryModel> searchList = searchDao
				.getConfirmDao(15, 0,index);// 15 ：记录显示条数
		if (searchList != null && searchList.size() > 0) {
			layout_history.setVisibility(View.VISIBLE);
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < searchList.size(); i++) {
				list.add(searchList.get(i).getSearch());
			}
			// The adapter list is built in the same order as searchList, so a tapped position
			// indexes straight into searchList.
			DeleteAdapter adapter = new DeleteAdapter(this);
			listview_histrory.setAdapter(adapter);
			adapter.setList(list);
			listview_histrory
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Set before the search text is changed, which is the order the rest
							// of this handler depends on.
							isInterceptSearchKey = true;
							page = 1;
							
							getTitleSearch().setText(searchList.get(position).getSearch());
							clearSearchParam();
							clearSearchDao();
							clearOrderParam();
							setTabsValue(index);
							// The stored recommend value of the history row is restored before
							// getHttpSearchContent builds the request.
							recommend = searchList.get(position).getRecommend();
							// 遍历数据库设置httpContent
							getHttpSearchContent();
							
							setVisible(seekListview);
							if (index == 1) {
								BaseActivity.toYMCustomEvent(context, "SearchHouseOfHistoryForBuyHouse");
								getHouseSecondScore(1);
							}else {
								if (isVilla()) {
									getHouseSecondScore(1);
								}else {
									BaseActivity.toYMCustomEvent(context, "SearchHouseOfHistoryForRentHouse");
									getHouseRentSearch(1);
								}
							}
						}
					});
		} else {
			layout_history.setVisibility(View.GONE);
		}
	}
	
	// 排序功能
	private void showSelectDialog() {
		// The dialog and its views are built once and reused. Later opens only reset the label
		// colours and texts and mark the current choice.
		if (selectDialog == null) {
			selectDialog = new Dialog(context, R.style.dialog_20black);
			selectDialog.setContentView(R.layout.dialog_selelct);

			LinearLayout new_height = (LinearLayout) selectDialog
					.findViewById(R.id.sort_ll);// 实际显示的选项
			ImageView select_sort_close = (ImageView) selectDialog
					.findViewById(R.id.sort_close);// “收起”按钮
			sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);// “默认排序”文
			sort_need = (RelativeLayout) selectDialog
					.findViewById(R.id.sort_need);
			sortNeed = (TextView) selectDialog
					.findViewById(R.id.sort_need_tall_low);
			sortChange = (TextView) selectDialog
					.findViewById(R.id.sort_need_change);
			sortMoneyTallLow = (TextView) selectDialog
					.findViewById(R.id.sort_money_tall_low);
			sortMoneyLowTall = (TextView) selectDialog
					.findViewById(R.id.sort_money_low_tall);
			sortAreaTallLow = (TextView) selectDialog
					.findViewById(R.id.sort_area_tall_low);
			sortAreaLowTall = (TextView) selectDialog
					.findViewById(R.id.sort_area_low_tall);
			
			// The option panel width is the screen width minus twice the select_more_right
			// dimension, leaving equal margins on both sides.
			new_height.setLayoutParams(new FrameLayout.LayoutParams((int) (HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right).floatValue() * 2), FrameLayout.LayoutParams.WRAP_CONTENT));
			
			select_sort_close.setOnClickListener(this);
			sortMoRen.setOnClickListener(this);
			sortNeed.setOnClickListener(this);
			sortChange.setOnClickListener(this);
			sortMoneyTallLow.setOnClickListener(this);
			sortMoneyLowTall.setOnClickListener(this);
			sortAreaTallLow.setOnClickListener(this);
			sortAreaLowTall.setOnClickListener(this);
			selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					main_select_sort.setImageResource(R.drawable.main_select_sort);
				}
			});
		}
		sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
		sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
		sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
		sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
		sortNeed.setTextColor(getResCoclor(R.color.black_80));
		sortMoRen.setTextColor(getResCoclor(R.color.black_80));
		// The sort_need row is hidden on every open, so its two options never show.
		sort_need.setVisibility(View.GONE);
		if (index == 1) {
			BaseActivity.toYMCustomEvent(context, "SortingIconClickedForBuyHouse");
			sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
			sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
			// Buy and villa share selectHouseRedId and the sale price labels; rent uses
			// selectRentRedId and the rent price labels.
			setSelectRed(selectHouseRedId);
		}else {
			if (isVilla()) {
				sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
				sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
				setSelectRed(selectHouseRedId);
			}else {
				BaseActivity.toYMCustomEvent(context, "SortingIconClickedForRentHouse");
				sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
				sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));
				setSelectRed(selectRentRedId);
			}
		}
		
		selectDialog.show();
	}

	/**
	 * @param position
	 *            设置被“选择”字体为红色
	 */
	private void setSelectRed(int position) {
		// Positions 1 to 6 match the order ids used by orderList; any other value leaves every
		// label in the default colour.
		switch (position) {
		case 1:
			sortMoRen.setTextColor(getResCoclor(R.color.tab_red));
			break;
		case 2:
			sortNeed.setTextColor(getResCoclor(R.color.tab_red));
			break;
		case 3:
			sortMoneyTallLow.setTextColor(getResCoclor(R.color.tab_red));
			break;
		case 4:
			sortMoneyLowTall.setTextColor(getResCoclor(R.color.tab_red));
			break;
		case 5:
			sortAreaTallLow.setTextColor(getResCoclor(R.color.tab_red));
			break;
		case 6:
			sortAreaLowTall.setTextColor(getResCoclor(R.color.tab_red));
			break;
		}
	}
	
	/**
	 * Returns the sort string for the current mode. It is empty after default sort and may be null
	 * if never set, which the fetch methods turn into an empty string when parameter is empty.
	 */
	public String getOrderParam() {
		if (isSecondOrVilla()) {
			return rankSecond;
		}else {
			return rankRent;
		}
	}
	
	/**
	 * 选择排序后触发事件，为不同值的排序赋值，保存于rank后拼接到httpContent中
	 * 
	 */
	void orderList(int order) {
		// The highlight id is always stored, but an order id with no case below, such as 2, leaves
		// the sort string unchanged.
		if (isSecondOrVilla()) {
			selectHouseRedId = order;
		}else {
			selectRentRedId = order;
		}
		switch (order) {
		case 1:
			if (isSecondOrVilla()) {
				rankSecond = "";// 默认排序不用加这个标签
			}else {
				rankRent = "";// 默认排序不用加这个标签
			}
			break;
		case 3:
			if (isSecondOrVilla()) {
				rankSecond = "&OR=12"; // 价格高到低对应的排序值3
			}else {
				rankRent = "&OR=12"; // 价格高到低对应的排序值3
			}
			break;
		case 4:
			if (isSecondOrVilla()) {
				rankSecond = "&OR=11"; // 价格低到高对应的排序值4
			}else {
				rankRent = "&OR=11"; // 价格低到高对应的排序值4
			}
			break;
		// Area sorts send different values for sale and rent, while price sorts send the same
		// value in both modes; villa uses the sale values.
		case 6:
			if (isSecondOrVilla()) {
				rankSecond = "&OR=31"; // 面积低到高对应的排序值6
			}else {
				rankRent = "&OR=21"; // 面积低到高对应的排序值6
			}
			break;
		case 5:
			if (isSecondOrVilla()) {
				rankSecond = "&OR=32"; // 售房面积高到低对应的排序值5
			}else {
				rankRent = "&OR=22"; // 租房面积高到低赋值5
			}
			break;
		}
		// The request content is rebuilt and page reset to 1 before the fetch, so a new sort
		// always starts from the first page.
		getHttpSearchContent();
		page = 1;// 刷新
		if (index == 1) {
			BaseActivity.toYMCustomEvent(context, "SearchHouseOfHotRegionForBuyHouse");
			getHouseSecondScore(1);
		}else {
			if (isVilla()) {
				getHouseSecondScore(1);
			}else {
				BaseActivity.toYMCustomEvent(context, "SearchHouseOfHotRegionForRentHouse");
				getHouseRentSearch(1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, ending the subscription started in initView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private boolean isSecondOrVilla() {
		// Villa counts as a sale mode, so it shares the sale request, adapter, sort string and
		// filter beans.
		return index == 1 || index == Constants.INDEX_BJ_VILLA_VALUE;
	}
	
	private boolean isVilla() {
		return index == Constants.INDEX_BJ_VILLA_VALUE;
	}
	
	//启动索引界面
	private void showAddress(int nearFlags) {
		if (isSecondOrVilla()) {
			mAddressBean = new SelectAddressBean(5,nearFlags);//区域
			// The left-list flag is false for sale and villa and true for rent.
			mAddressBean.setLeftList(false);
			mSelectListView.showView(mAddressBean);
		}else {
			mRentAddressBean = new SelectRentAddressBean(5,nearFlags);//区域
			mRentAddressBean.setLeftList(true);
			mSelectListView.showView(mRentAddressBean);
		}
	}
	
	private void openGpsDialogForMap() {
		// Returns early without the location permission; the permission-result handler covers that
		// case.
		if (!EasyPermission.checkPermission(context, Constants.LOCATION_PERM)) return;//没有权限
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.tip_open_location_service_title));
		builder.setMessage(getString(R.string.tip_open_location_service_content));

		builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openGPS(context);
			}
		});
		builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Declining to open location settings still opens the address list, with nearFlags
				// 2 instead of 1.
				nearFlags = 2;
				showAddress(nearFlags);
			}
		});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		// The dialog cannot be cancelled, so only its two buttons close it and the empty cancel
		// listener never matters.
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * A search reply that can't be read: a load-more steps the page back and keeps the rows shown;
	 * the first page shows the empty-list adapter and hides the sort button.
	 */
	private void onUnreadablePage() {
		// Called from the catch blocks of both fetch methods, so a parse error on any page ends
		// here.
		if (page > 1) {
			page--;
		} else {
			setVisible(seekListview);
			seekListview.setAdapter(mListNullAdapter);
			main_select_sort.setVisibility(View.GONE);
		}
	}

	private void openGPS(Context context) {
		Intent gpsIntent = new Intent();
		// Opens the system location settings with request code 0.
		gpsIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		startActivityForResult(gpsIntent, 0);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a refusal of request 104, the address tab's location request, shows the tip;
		// choosing its left button still opens the address list with nearFlags 2.
		if (requestCode == 104 && !EasyPermission.isPermissionGranted(grantResults)) {
			EasyPermission.showRequestPermissionsTip(requestCode, new PermissionDialogClickListener() {
				@Override
				public void left() {
					nearFlags = 2;
					showAddress(nearFlags);
				}

				@Override
				public void right() {
				}
			}, context, context.getString(R.string.loc_permission), permissions);
		}
	}
	
	
	@Override
	public int layoutResID() {
		// The layout whose ids every findViewById call in this class looks up.
		return R.layout.act_house_seek;
	}
}

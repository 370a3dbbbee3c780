/*
 * Lets a user find a second-hand or rental house listing and open the comment-adding screen for
 * it. The index value picks the listing kind (1 for second-hand, anything else for rent) and
 * steers nearly every branch: which hot region and tag chips, search history, sort string, request
 * and adapter are used. Searches start from the keyboard search key, a history row, a hot chip, a
 * sort choice, a SelectEvent or a return from the comment screen. Each of these resets page to 1
 * and calls getHouseSecondScore or getHouseRentSearch, whose handlers fill houseSecondList or
 * houseRentList page by page. initView must run first, because it builds the DAOs, adapters and
 * lists those paths use and registers with EventBus, which onDestroy undoes.
 */
package com.galveto.maitian.activity;

import android.app.Dialog;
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
import com.galveto.maitian.adapter.AttentionRentHouseAdapter;
import com.galveto.maitian.adapter.CommentAdapter;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.base.BjHFBaseActivity;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.HotTagBean;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.dao.SelectConstantDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AttentionRentHouseResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own click listener for the four filter tabs, the sort icon and the rows of the sort
 * dialog, all dispatched by view id in onClick.
 */
public class SearchHouseForAddActivity extends BjHFBaseActivity implements
		View.OnClickListener {

	private LinearLayout layout_history;
	private MyListView2 listview_histrory;
	private PredicateLayoutSSS pre_layout_hot_area; //地区热搜
	private PredicateLayoutSSS pre_layout_hot_tag; //标签热搜

	/**
	 * Read once in initView for the "uid" value, which becomes broker_id and is sent with every
	 * search request.
	 */
	MyPerference mp = null;

	// 构建业务模块背后的业务
	SelectSecondDao secondDao = null;
	/**
	 * Supply the hot tag and hot region lists for the two tabs; they are only built after initView
	 * has checked the static responses, so they are null if the activity finished early.
	 */
	SelectRentDao rentDao = null;

	// 获取热门标签的集合
	List<HotTagBean> listHotTagS = new ArrayList<HotTagBean>();
	/**
	 * The S lists feed the chips when index is 1 and the Rent lists feed them otherwise; initView
	 * replaces these empty defaults with the DAO results.
	 */
	List<HotTagBean> listHotTagRent = new ArrayList<HotTagBean>();
	// 获取地区的热门搜索
	List<HotRegionBean> listHotRegionS = new ArrayList<HotRegionBean>();
	List<HotRegionBean> listHotRegionRent = new ArrayList<HotRegionBean>();

	private SelectSearchHistoryDaoN searchDao;//搜索历史

	private View img_deleteAll;//删除按钮

	//计算ListView中页面滚动的总页数 默认值为1
	private int AllPage=1;

	// 排序
	private Dialog selectDialog;// 排序用的Dialog
	/**
	 * Assigned the first time showSelectDialog runs and null before that, so setSelectRed and the
	 * dialog cases in onClick only work once the dialog has been opened.
	 */
	private TextView sortMoRen, sortNeed, sortChange, sortMoneyTallLow,
			sortMoneyLowTall, sortAreaTallLow, sortAreaLowTall;
	private RelativeLayout sort_need;

	/**
	 * Reused for every item click: both are cleared and refilled, so the extras carry only the
	 * clicked house's tag names and styles, in matching positions.
	 */
	List<String> tagName;
	List<String> tagStyle;

	/**
	 * Holds every page loaded so far for the current search; page 1 clears it, and the same
	 * instance is handed to the adapter with setList after each append.
	 */
	private List<SellHouseResponse.HouseInfo> houseSecondList = null;//二手房的数据集合
	private List<AttentionRentHouseResponse.ARentHouseInfo> houseRentList = null;//租房的数据集合



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public int layoutResID() {

		return R.layout.activity_searchhouse_for_addcomment;
	}

	@Override
	public void initView() {

		// Defaults to 1 (second-hand) when the starting intent has no "index" extra.
		index = getIntent().getIntExtra("index", 1);

		mp = new MyPerference(context);
		broker_id = mp.getString("uid", null);

		EventBus.getDefault().register(this);
		setSearchTitleType();// 标题头展示热搜
		getTitleSearchHouse();
		setTopView();

		setLeftImg(8);

		// If any of the three static responses is missing, the hot lists and filter data below
		// cannot be built, so the screen closes; the return skips the rest of setup, although the
		// EventBus registration above has already happened.
		if (SelectSecondDao.mResponse == null
				|| SelectRentDao.mResponse == null
				|| SelectConstantDao.mResponse == null) {
			finish();
			return;
		}

		secondDao = new SelectSecondDao(context);
		rentDao = new SelectRentDao(context);

		listHotTagS = secondDao.getListHotTag();
		listHotRegionS = secondDao.getListHotRegion();
		listHotTagRent = rentDao.getListHotTag();
		listHotRegionRent = rentDao.getListHotRegion();

		houseSecondList = new ArrayList<SellHouseResponse.HouseInfo>();
		houseRentList = new ArrayList<AttentionRentHouseResponse.ARentHouseInfo>();

		searchDao = new SelectSearchHistoryDaoN(context);

		seekListview = (MyListView) findViewById(R.id.lv_to_comment_house_sr);

		pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.tv_hot_area);
		pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.pre_layout_hot_tag);


		contentLayout = (LinearLayout) findViewById(R.id.layout_search);
		main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
		main_select_sort.setOnClickListener(this);

		// A saved model restores the sort strings and the highlighted sort ids for both tabs;
		// without one, a fresh model is made and setSelectContent is called instead.
		lookHouseModel = lookhouseDao.getLookHouseModel();
		if (lookHouseModel == null) {
			lookHouseModel = new LookHouseModel();
			setSelectContent();
		} else {
			rankRent = lookHouseModel.getRankRent();
			rankSecond = lookHouseModel.getRankSecond();
			selectHouseRedId = lookHouseModel.getSelectHouseRedId();
			selectRentRedId = lookHouseModel.getSelectRentRedId();
		}

		// 清空按钮
		img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
		// Only asks for confirmation here; the history is actually cleared in the DeleteEvent
		// handler with select 1.
		img_deleteAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.showDialog(context, getString(R.string.tv_del_search_history), getString(R.string.tv_sure), getString(R.string.tv_cancel));
			}
		});

		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);

		// Fills the chip rows for the starting tab; the tab switcher below rebuilds them when
		// index changes.
		if (index == 1) {
			setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
			setTagnPredicateLayout(pre_layout_hot_tag,listHotTagS);
		} else {
			setRegionPredicateLayout(pre_layout_hot_area, listHotRegionRent);
			setTagnPredicateLayout(pre_layout_hot_tag,listHotTagRent);
		}

		// Shows the stored search history for the current tab, or hides its block when there is
		// none.
		getSearchResult();


		//加载 和刷新
		seekListview.setCanRefresh(true);
		seekListview.setCanLoadMore(true);
		seekListview.setAutoLoadMore(true); // 设置显示底部is loading view

		tagName = new ArrayList<String>();
		tagStyle = new ArrayList<String>();

		// Starts on the history and hot-chip view rather than the result list.
		setVisible(contentLayout);

		// Returns true for every editor action, so the keyboard action is always consumed, but
		// only IME_ACTION_SEARCH starts a search.
		getTitleSearch().setOnEditorActionListener(
				new TextView.OnEditorActionListener() {
					// 此方法在软键盘Enter键按下时会调用
					@Override
					public boolean onEditorAction(TextView v, int actionid,
												  KeyEvent e) {
						if (actionid == EditorInfo.IME_ACTION_SEARCH) {// 点按键盘的搜索键
							searchClick();
						}
						return true;
					}
				});

		// One adapter per listing kind plus an empty-state adapter; the request handlers switch
		// seekListview between them depending on index and on whether the list came back empty.
		mAdapter = new CommentAdapter(context, 1);
		mRentAdapter = new AttentionRentHouseAdapter(context, 2);
		mListNullAdapter = new ListNullGoCounselorAdapter(context);
		mListNullAdapter.setIndex(index);
		setSearchResultListener(new CallBackSearchResult() {

			@Override
			public void solve(String txt) {
				page = 1;
				getSearchResult();
				clearSearchDao();
				clearOrderParam();
				setTabsValue(index);
				if (index == 1) {
					getHouseSecondScore(2);
				} else {
					getHouseRentSearch(2);
				}
			}
		});

		// While results are showing (contentLayout gone), this resets the query, adapters,
		// filters, sort and tabs and goes back to the history view; otherwise it closes the
		// screen.
		getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
		getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (contentLayout.getVisibility() == View.GONE) {
					getTitleSearch().setText("");
					mAdapter.clearData();
					mRentAdapter.clearData();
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
		});

		// Switching tabs clears both chip rows first, because the fill methods only add chips when
		// the row holds fewer children than the list has entries; without the clear, the old tab's
		// chips would stay.
		super.setListener(new MoreMenu.onItemClickListener() {

			@Override
			public void onItemClick(int arg2) {
				pre_layout_hot_tag.removeAllViews();
				pre_layout_hot_area.removeAllViews();
				index = arg2;
				mListNullAdapter.setIndex(index);
				getTitleSearch().setText("");
				mAdapter.clearData();
				mRentAdapter.clearData();
				setVisible(contentLayout);
				getSearchResult();
				switch (arg2) {
				case 1:// 二手房
					setTagnPredicateLayout(pre_layout_hot_tag,listHotTagS);
					setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
					tvMoney.setText(getString(R.string.select_money));
					seekListview.setAdapter(mAdapter);
					break;
				case 2:// 租房
					setTagnPredicateLayout(pre_layout_hot_tag,listHotTagRent);
					setRegionPredicateLayout(pre_layout_hot_area, listHotRegionRent);
					tvMoney.setText(getString(R.string.select_rent_money));
					seekListview.setAdapter(mRentAdapter);
					break;
				}
				setTabsValue(index);
			}
		});
		// Wires pull-to-refresh and load-more to the fetch methods for the current tab.
		onRefresh();

		// Subtracts one from the row position, so row 1 maps to adapter item 0 in itemClick.
		seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClick(2, position - 1);
			}
		});
		setSearchResultListener(new CallBackSearchResult() {

			@Override
			public void solve(String txt) {
				page = 1;
				getSearchResult();
				clearSearchDao();
				if (index == 1) {
					getHouseSecondScore(2);
				} else {
					getHouseRentSearch(2);
				}
			}
		});

		// These lists hold region, subway, nearby and price options for each tab's filter panels.
		addressDao = new SelectSecondDao(context);
		addressDaoRent = new SelectRentDao(context);
		// 二手
		mRefionListSecond = addressDao.getListRegionBean();
		mSubWayListSecond = addressDao.getListSubWayBean();
		mListNearSecond = addressDao.getListNear();
		mListPriceSecond = addressDao.getListPriceBean();
		// 租房
		mRefionListRent = addressDaoRent.getListRegionBean();
		mSubWayListRent = addressDaoRent.getListSubWayBean();
		mListNearRent = addressDaoRent.getListNear();
		mListPriceRent = addressDaoRent.getListPriceBean();

		// Syncs the four filter tab labels with the current index once setup is complete.
		setTabsValue(index);

	}

	/**
	 * Refresh restarts at page 1; load more advances page before fetching, so the handler appends
	 * rather than replaces because page is no longer 1.
	 */
	public void onRefresh() {
		seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				if (index == 1) {
					getHouseSecondScore(1);
				} else {
					getHouseRentSearch(1);
				}
			}
		});
		seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				if (index == 1) {
					getHouseSecondScore(1);
				} else {
					getHouseRentSearch(1);
				}
			}
		});
	}

	/**
	 * Only select value 3 reacts: it empties both adapters and reloads page 1 for the current tab.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent event) {
		if (event.getSelect() == 3) {
			mAdapter.clearData();
			mRentAdapter.clearData();
			page = 1;
			getHttpSearchContent();
			if (index == 1) {
				getHouseSecondScore(1);
			} else {
				getHouseRentSearch(1);
			}
			setTabsValue(index);
		}
	}

	/**
	 * With flag 2 the intent carries the chosen house's fields for the current tab; any other flag
	 * sends only the position. Any exception inside, such as an empty layout list failing at
	 * get(0), is caught and printed, so no screen opens.
	 */
	public void itemClick(int flag, int position) {
		try {
			Intent intent = new Intent(this, AddHouseCommentActivity.class);// 意图设置到点评页
			intent.putExtra("position", position);// 点击的第几条
			if (flag == 2) { // 搜索item点击调转
				// 只携带当前房源的标签
				tagName.clear();
				tagStyle.clear();
				if (index == 1) { // 二手房
					intent.putExtra("community", mAdapter.getItem(position).getCommunityName());
					intent.putExtra("flags", "broker");
					intent.putExtra("stageId", mAdapter.getItem(position).getHouseCode());// houseCode
					intent.putExtra("houseImg", mAdapter.getItem(position).getHouseImg());// houseImg图片
					intent.putExtra("title", mAdapter.getItem(position).getTitle());
					intent.putExtra("areaSize", StringUtils.getDoubleCast(mAdapter.getItem(position).getAreaSize())
							+ getString(R.string.ping));// 面积
					// Only the first layout entry is sent.
					intent.putExtra("layout", mAdapter.getItem(position).getLayout().get(0));// 户型

					intent.putExtra("priceTotal", StringUtils.getMoneyValue(context, mAdapter.getItem(position).getPriceTotalUnit(), mAdapter.getItem(position).getPriceTotal()));// 价格
					intent.putExtra("priceTotalUnit", mAdapter.getItem(position).getPriceTotalUnit());// 价格的单位

					for (int j = 0; j < mAdapter.getItem(position).getDisplayTag().size(); j++) {
						tagName.add(mAdapter.getItem(position).getDisplayTag().get(j).getTagName());
						tagStyle.add(mAdapter.getItem(position).getDisplayTag().get(j).getTagStyle());
					}
					intent.putExtra("tagName", (Serializable) tagName);
					intent.putExtra("tagStyle", (Serializable) tagStyle);
				} else {
					intent.putExtra("community", mRentAdapter.getItem(position).getCommunityName());
					intent.putExtra("flags", "rent");
					intent.putExtra("stageId", mRentAdapter.getItem(position).getHouseId());// houseId
					intent.putExtra("houseImg", mRentAdapter.getItem(position).getDefaultImg());// houseImg图片
					intent.putExtra("title", mRentAdapter.getItem(position).getTitle());
					intent.putExtra("areaSize", StringUtils.getDoubleCast(mRentAdapter.getItem(position).getAreaSize())
							+ getString(R.string.ping));// 面积
					intent.putExtra("layout", mRentAdapter.getItem(position).getLayout().get(0));// 户型
					// Rents under 10000 are sent formatted with yuan_yue; larger ones are divided
					// first, so 25000 becomes 25000 / 10000 before getDoubleCast0, paired with
					// wanyuan_yue.
					if (mRentAdapter.getItem(position).getPriceMonthlyRent() < 10000) { // 价格<1w
						intent.putExtra("priceTotal", StringUtils.getDoubleCast0(mRentAdapter.getItem(position).getPriceMonthlyRent()));
						intent.putExtra("priceTotalUnit", getString(R.string.yuan_yue));// 元/月
					} else { // 价格>1w
						intent.putExtra("priceTotal", StringUtils.getDoubleCast0(mRentAdapter.getItem(position).getPriceMonthlyRent() / 10000));
						intent.putExtra("priceTotalUnit", getString(R.string.wanyuan_yue));// 万元/月
					}
					for (int j = 0; j < mRentAdapter.getItem(position).getHouseRentTagList().size(); j++) {
						tagName.add(mRentAdapter.getItem(position).getHouseRentTagList().get(j).getTagName());
						tagStyle.add(mRentAdapter.getItem(position).getHouseRentTagList().get(j).getTagStyle());
					}
					intent.putExtra("tagName", (Serializable) tagName);
					intent.putExtra("tagStyle", (Serializable) tagStyle);
				}
			}
			// Request code 0 is the one onActivityResult checks to reload the list after the
			// comment screen returns.
			startActivityForResult(intent, 0);// 开启到点评页面时的跳转
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds a fresh DeleteAdapter each call from the stored history for the current index, so
	 * calling it after an insert or delete redraws the list.
	 */
	public void getSearchResult() {
		final List<SearchHistoryModel> searchList = searchDao.getConfirmDao(15, 0, index);
		if (searchList != null && searchList.size() > 0) {
			layout_history.setVisibility(View.VISIBLE);

			final List<String> list = new ArrayList<String>();
			for (int i = 0; i < searchList.size(); i++) {
				list.add(searchList.get(i).getSearch());
			}

			DeleteAdapter deleteAdapter = new DeleteAdapter(SearchHouseForAddActivity.this);

			listview_histrory.setAdapter(deleteAdapter);

			deleteAdapter.setList(list);

			// Tapping a history row puts its text back in the search box, resets filters and sort,
			// restores the row's recommend value, and fetches page 1 of the current tab.
			listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					isInterceptSearchKey = true;
					page = 1;

					getTitleSearch().setText(searchList.get(arg2).getSearch());
					clearSearchParam();
					clearSearchDao();
					clearOrderParam();
					setTabsValue(index);
					recommend = searchList.get(arg2).getRecommend();
					getHttpSearchContent();
					setVisible(seekListview);
					if (index == 1) {
						getHouseSecondScore(1);
					} else {
						getHouseRentSearch(1);
					}
				}
			});
		} else {
			layout_history.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the filter panel and the four tab headers; a panel selection of 1 to 4 highlights the
	 * matching tab in red with the open arrow, and any other value resets all tabs with
	 * setTabsValue.
	 */
	public void setTopView() {
		mSelectListView = (SelectListView) findViewById(R.id.look_select_lv);
		mSelectListView
				.setOnSelectListener(new SelectListView.OnSelectListener() {

					@Override
					public void onClick(int position) {
						selectedFinish(position);

						switch (position) {
							case 1:// 区域
								ivAddress
										.setImageResource(R.drawable.search_title_img_open);
								tvAddress
										.setTextColor(getResCoclor(R.color.tab_red));
								break;
							case 2:// 售价
								ivMoney.setImageResource(R.drawable.search_title_img_open);
								tvMoney.setTextColor(getResCoclor(R.color.tab_red));
								break;
							case 3:// 户型
								ivHouseType
										.setImageResource(R.drawable.search_title_img_open);
								tvHouseType
										.setTextColor(getResCoclor(R.color.tab_red));
								break;
							case 4:// 更多
								ivMore.setImageResource(R.drawable.search_title_img_open);
								tvMore.setTextColor(getResCoclor(R.color.tab_red));
								break;
							default:
								setTabsValue(index);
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
	 * The four tab ids open the filter panel with a new bean for the current tab each time; the
	 * sort ids store a sort code through orderList, close the dialog and call setSelectContent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.look_address:// 位置信息
				if (index == 1) {
					mAddressBean = new SelectAddressBean(3);
					mSelectListView.showView(mAddressBean);
				} else {
					mRentAddressBean = new SelectRentAddressBean(3);
					mSelectListView.showView(mRentAddressBean);
				}
				break;
			case R.id.look_house_type:
				if (index == 1) {
					mHouseTypeBean = new SelectHouseTypeBean(3);
					mSelectListView.showView(mHouseTypeBean);
				} else {
					mRentHouseTypeBean = new SelectRentHouseTypeBean(3);
					mSelectListView.showView(mRentHouseTypeBean);
				}
				break;
			case R.id.look_money:// 价格
				if (index == 1) {
					mMoneyBean = new SelectMoneyBean(3);
					mSelectListView.showView(mMoneyBean);
				} else {
					mRentMoneyBean = new SelectRentMoneyBean(3);
					mSelectListView.showView(mRentMoneyBean);
				}
				break;
			case R.id.look_more:// 更多
				if (index == 1) {
					mMoreBean = new SelectMoreBean(3);
					mSelectListView.showView(mMoreBean);
				} else {
					mRentMoreBean = new SelectRentMoreBean(3);
					mSelectListView.showView(mRentMoreBean);
				}
				break;
			// Codes passed to orderList: 1 default, 3 price high to low, 4 price low to high, 5
			// area high to low, 6 area low to high.
			case R.id.sort_area_low_tall: // 面积由低到高排序
				orderList(6);
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_area_tall_low: // 面积由高到低排序
				orderList(5);
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_close:
				selectDialog.dismiss();
				break;
			case R.id.sort_mo_ren:
				orderList(1);
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_money_low_tall: // 价格由低到高排序
				orderList(4);
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.sort_money_tall_low: // 价格由高到低排序
				orderList(3);
				selectDialog.dismiss();
				setSelectContent();
				break;
			case R.id.main_select_sort: // 排序
				showSelectDialog();
				break;

			default:
				break;
		}
	}

	/**
	 * Adds one chip per region only when the row has fewer children than the list has entries, so
	 * a second call with the same list adds nothing; a null list adds nothing.
	 */
	private void setRegionPredicateLayout(PredicateLayoutSSS predicateLayout, List<HotRegionBean> list) {

		if (list != null && predicateLayout.getChildCount() < list.size()) {
			int i = 0;
			for (i =0; i < list.size(); i++) {
				final HotRegionBean regionBean = list.get(i);
				TextView textView = new TextView(context);
				textView.setId(i);
				textView.setTextColor(Color.parseColor(getResources()
						.getString(R.string.black_80_color_value)));
				textView.setText(list.get(i).getRegionName());

				int leftRight = (int) context.getResources().getDimension(R.dimen.horizontal_5);
				int topBottom = (int) context.getResources().getDimension(R.dimen.vertical_2);
				textView.setPadding(leftRight, topBottom, leftRight, topBottom);
				textView.setBackgroundColor(-65536);
				textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, getResources().getString(R.string.white_color_value))));

				predicateLayout.addView(textView, new LinearLayout.LayoutParams(2, 0));

				final String regionNo = list.get(i).getRegionNOWithEqual();
				final String pregionNo = list.get(i).getPRegionWithEqual();
				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						// A region chip clears filters, sort and search DAO state, stores the
						// chip's region values with insertRegionDao, then loads page 1 of the
						// current tab.
						page = 1;
						clearSearchParam();
						clearSearchDao();
						clearOrderParam();
						getHttpSearchContent();
						insertRegionDao(regionBean.getPRegionWithEqual(), regionBean.getRegionName(), regionBean.getRegionNOWithEqual());
						setVisible(seekListview);
						setTabsValue(index);
						if (index == 1) {
							getHouseSecondScore(1);
						} else {
							getHouseRentSearch(1);
						}
					}
				});
				}

			}

	}

	/**
	 * Same fill rule as the region row, except entries with an empty color or an empty display
	 * name are skipped.
	 */
	private void setTagnPredicateLayout(PredicateLayoutSSS predicateLayout, List<HotTagBean> list) {

		if (list != null && predicateLayout.getChildCount() < list.size()) {
			int i = 0;
			for (i =0; i < list.size(); i++) {
				if(TextUtils.isEmpty(list.get(i).getColor()))
					continue;

				final HotTagBean tagBean = list.get(i);
				TextView textView = new TextView(context);
				// The id is the position in the full list, so skipped entries leave gaps in the
				// ids.
				textView.setId(i);
				if(!TextUtils.isEmpty(list.get(i).getDisplayName()))
					textView.setText(list.get(i).getDisplayName());
				else
					continue;


				int leftRight = (int) context.getResources().getDimension(R.dimen.horizontal_5);
				int topBottom = (int) context.getResources().getDimension(R.dimen.vertical_2);
				textView.setPadding(leftRight, topBottom, leftRight, topBottom);
				textView.setBackgroundColor(-65536);

				// Text color comes from the tag's own color value converted by
				// CreateBitmapImage.getColor.
				textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(list.get(i).getColor())));
				textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, getResources().getString(R.string.white_color_value))));


				predicateLayout.addView(textView, new LinearLayout.LayoutParams(2, 0));

				textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Unlike a region chip, a tag chip does not call clearSearchParam or
						// getHttpSearchContent; it clears the search DAO and sort, records the
						// tag, then loads page 1.
						page = 1;
						clearSearchDao();
						insertTagDao(tagBean.getDisplayNOWithEqual(), tagBean.getDisplayName());
						clearOrderParam();
						setVisible(seekListview);
						setTabsValue(index);
						if (index == 1) {
							getHouseSecondScore(1);
						} else {
							getHouseRentSearch(1);
						}
					}
				});
				}

			}

	}

	/*******************二手房搜索*********************/

	public void getHouseSecondScore(final int setAdapter) {

		// With no filter parameter, the sort string is sent alone with every '&' removed, so
		// "&OR=12" becomes "OR=12"; with a parameter, the sort string is appended as is; a null or
		// empty sort string yields "".
		String xiala="";
		if(TextUtils.isEmpty(parameter)){
			// 没有筛选参数时，排序参数去掉开头的&
			String orderParam = getOrderParam();
			xiala=(TextUtils.isEmpty(orderParam)?"":orderParam).replace("&", "");
		}else {
			xiala=parameter+getOrderParam();
		}
		// Asynchronous: the handler runs later and reads page and index as they are then, not as
		// they were when the request was sent.
		APIClient.SecondToCommentSearch(broker_id,xiala, page, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
				seekListview.onRefreshComplete();
				seekListview.onLoadMoreComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String s) {
				setVisible(seekListview);
				try {

					SellHouseResponse response = new Gson().fromJson(s, SellHouseResponse.class);
					// A response that is not successful only shows its message; the list keeps
					// whatever it held.
					if (response.isSuccess()) {
						if (!(response.getData() == null || response.getData().size() <= 0)) {

							// Integer division of the total count plus psAdd by ps; psAdd decides
							// whether a partly filled last page counts as a page.
							AllPage = (response.getCount()+ APIClient.psAdd)/ APIClient.ps;

							// The first page drops earlier results and puts the second-hand
							// adapter back, since an earlier empty result may have left the
							// empty-state adapter in place.
							if (page == 1) {
								seekListview.setCanLoadMore(true);
								houseSecondList.clear();
								seekListview.setAdapter(mAdapter);
							}

							// On the last page load more is switched off, and the "all loaded"
							// footer is shown only when the total exceeds one page.
							if (page >= AllPage) {
								seekListview.setCanLoadMore(false);
								if(response.getCount()>APIClient.ps)
									seekListview.setDataAllLoad();
							} else {
								seekListview.setCanLoadMore(true);
							}
							// New items are appended after earlier pages, so page 2 follows page 1
							// in the same list.
							houseSecondList.addAll(response.getData());
							mAdapter.setList(houseSecondList);
							mAdapter.notifyDataSetChanged();
						} else {
							// 如果没有数据且是第一页就给出提示
							if (page == 1) {
								// An empty first page empties the list so the check below shows
								// the empty state; an empty later page leaves loaded items alone.
								houseSecondList.clear();
							}
						}
					} else {
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (page == 1) {
						houseSecondList.clear();
					}
				}
				// This also runs after a response that failed to parse, so an unparsed first page
				// falls back to the empty-state view.
				if (ListUtil.isEmpty(houseSecondList)) {
					mListNullAdapter.setIndex(index);
					seekListview.setAdapter(mListNullAdapter);
					main_select_sort.setVisibility(View.GONE);
				} else {
					main_select_sort.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s,
					Throwable e) {
				hideLoadingView();
				seekListview.onRefreshComplete();
				seekListview.onLoadMoreComplete();
				// With no connection the empty-state adapter gets index 5 instead of the tab
				// index; the empty path in onSuccess sets it back to index before reuse.
				if (!MyNetUtils.isConnected(context, -1)) {
					mListNullAdapter.setIndex(5);
					seekListview.setAdapter(mListNullAdapter);
					main_select_sort.setVisibility(View.GONE);
				} else {
					seekListview.setAdapter(mListNullAdapter);
					main_select_sort.setVisibility(View.GONE);
				}
			}
		});
	}

	public void addlist(List<SellHouseResponse.HouseInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			houseSecondList.add(list.get(i));
		}
	}

	/**
	 * Appends each item of the page, in order, to houseRentList; the rent handler uses this where
	 * the second-hand handler uses addAll.
	 */
	public void addlistRent(List<AttentionRentHouseResponse.ARentHouseInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			houseRentList.add(list.get(i));
		}
	}

	/*******************租房搜索*********************/

	public void getHouseRentSearch(final int setAdapter) {

		// Builds the query the same way as getHouseSecondScore, from parameter and the rent sort
		// string.
		String xiala="";
		if(TextUtils.isEmpty(parameter)){
			// 没有筛选参数时，排序参数去掉开头的&
			String orderParam = getOrderParam();
			xiala=(TextUtils.isEmpty(orderParam)?"":orderParam).replace("&", "");
		}else {
			xiala=parameter+getOrderParam();
		}
		// Sends broker_id, the query and the current page; the handler mirrors the second-hand one
		// but fills houseRentList and mRentAdapter.
		APIClient.HouseRentToCommentSearch(broker_id,xiala,page, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
				seekListview.onRefreshComplete();
				seekListview.onLoadMoreComplete();
			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					AttentionRentHouseResponse response = new Gson().fromJson(s, AttentionRentHouseResponse.class);
					if (response.isSuccess()) {
						if (!(response.getData() == null || ListUtils.isEmpty(response.getData()))) {

							AllPage = (response.getCount()+ APIClient.psAdd)/ APIClient.ps;

							if (page == 1) {
								// On page 1 this clears the list footer and the old rent results
								// before the new first page is attached.
								seekListview.removeAllDataLoadView();
								houseRentList.clear();
								seekListview.setAdapter(mRentAdapter);
							}

							if (page >= AllPage) {
								seekListview.setCanLoadMore(false);
								if(response.getCount()>APIClient.ps)
									seekListview.setDataAllLoad();
							} else {
								seekListview.setCanLoadMore(true);
							}
							// mRentAdapter receives the same houseRentList instance each time,
							// then is told to redraw.
							addlistRent(response.getData());
							mRentAdapter.setList(houseRentList);

							mRentAdapter.notifyDataSetChanged();
							setVisible(seekListview);
						} else {
							// 如果没有数据且是第一页就给出提示
							if (page == 1) {
								houseRentList.clear();
							}
						}
					} else {
						showToast(response.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (page == 1) {
						houseRentList.clear();
					}
				}
				// Runs after parsing, whatever its outcome, so the result area is shown even when
				// the response failed to parse.
				setVisible(seekListview);
				if (ListUtil.isEmpty(houseRentList)) {
					mListNullAdapter.setIndex(index);
					seekListview.setAdapter(mListNullAdapter);
					main_select_sort.setVisibility(View.GONE);
				} else {
					main_select_sort.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				hideLoadingView();
				seekListview.onRefreshComplete();
				seekListview.onLoadMoreComplete();
				// Offline uses empty-state index 5; when connected, the sort icon is hidden as
				// well.
				if (!MyNetUtils.isConnected(context, -1)) {
					mListNullAdapter.setIndex(5);
					seekListview.setAdapter(mListNullAdapter);
				} else {
					seekListview.setAdapter(mListNullAdapter);
					main_select_sort.setVisibility(View.GONE);
				}
			}
		});
	}


	/**
	 * Returns the sort string of the current tab, "" after the default sort, or whatever value was
	 * restored from the saved model.
	 */
	public String getOrderParam() {
		if (index == 1) {
			return rankSecond;
		} else {
			return rankRent;
		}

	}

	/**
	 * 显示排序--------弹出框
	 */
	private void showSelectDialog() {
		// The dialog and its rows are built once and reused, so listeners are attached only on the
		// first call.
		if (selectDialog == null) {
			selectDialog = new Dialog(context, R.style.dialog_20black);
			selectDialog.setContentView(R.layout.dialog_selelct);// 加载view
			LinearLayout dialogLayout = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);// 排序弹出框布局
			final ImageView slClose = (ImageView) selectDialog.findViewById(R.id.sort_close);// 关闭按钮
			sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
			sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
			sortNeed = (TextView) selectDialog
					.findViewById(R.id.sort_need_tall_low);
			sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
			sortMoneyTallLow = (TextView) selectDialog
					.findViewById(R.id.sort_money_tall_low);
			sortMoneyLowTall = (TextView) selectDialog
					.findViewById(R.id.sort_money_low_tall);
			sortAreaTallLow = (TextView) selectDialog
					.findViewById(R.id.sort_area_tall_low);
			sortAreaLowTall = (TextView) selectDialog
					.findViewById(R.id.sort_area_low_tall);

			// Width is the screen width minus twice the select_more_right margin, leaving equal
			// gaps on both sides.
			int dialogW = HFUtil.getScreenResolutionWidth() - getDimens(
					R.dimen.select_more_right) * 2;
			dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(dialogW,
					FrameLayout.LayoutParams.WRAP_CONTENT));

			slClose.setOnClickListener(this);
			sortMoRen.setOnClickListener(this);
			sortNeed.setOnClickListener(this);
			sortChange.setOnClickListener(this);
			sortMoneyTallLow.setOnClickListener(this);
			sortMoneyLowTall.setOnClickListener(this);
			sortAreaTallLow.setOnClickListener(this);
			sortAreaLowTall.setOnClickListener(this);
			// Closing the dialog by any route puts back the normal sort icon.
			selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					main_select_sort
							.setImageResource(R.drawable.main_select_sort);
				}
			});
		}

		// All rows go back to the normal color before one is highlighted, so only the current
		// tab's stored choice shows red.
		sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
		sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
		sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
		sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
		sortNeed.setTextColor(getResCoclor(R.color.black_80));
		sortMoRen.setTextColor(getResCoclor(R.color.black_80));
		// Row 2 is always hidden, so code 2 has no visible row to pick.
		sort_need.setVisibility(View.GONE);// 排序里面需求不要了
		if (index == 1) {
			sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
			sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
			setSelectRed(selectHouseRedId);
		} else {
			// This analytics event fires only when the dialog opens on the rent tab.
			toYMCustomEvent(context, "SortingIconClickedForRentHouse");
			sortMoneyTallLow
					.setText(getString(R.string.sort_rent_money_tall_low));
			sortMoneyLowTall
					.setText(getString(R.string.sort_rent_money_low_tall));
			setSelectRed(selectRentRedId);
		}
		selectDialog.show();
	}

	/**
	 * Highlights the row for a stored sort code; any code outside 1 to 6, including 0, highlights
	 * nothing.
	 */
	private void setSelectRed(int id) {
		switch (id) {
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
			default:
				break;
		}
	}

	/**
	 * 排序
	 */
	void orderList(int positions) {

		// The code is stored per tab first so the dialog can highlight it when reopened, even for
		// codes the switch below does not handle.
		if (index == 1) {
			selectHouseRedId = positions;
		} else {
			selectRentRedId = positions;
		}
		// Second-hand and rent share the price sort values but use different area values; code 1
		// empties the string so no sort is sent, and other codes leave it unchanged.
		switch (positions) {
			case 1:
				if (index == 1) {// 二手房
					rankSecond = "";
				} else {
					rankRent = "";
				}
				break;
			case 3:
				if (index == 1) {// 二手房
					rankSecond = "&OR=12";
				} else {
					rankRent = "&OR=12";
				}
				break;
			case 4:
				if (index == 1) {// 二手房
					rankSecond = "&OR=11";
				} else {
					rankRent = "&OR=11";
				}
				break;
			case 5:
				if (index == 1) {// 二手房
					rankSecond = "&OR=32";
				} else {
					rankRent = "&OR=22";
				}
				break;
			case 6:
				if (index == 1) {// 二手房
					rankSecond = "&OR=31";
				} else {
					rankRent = "&OR=21";
				}
				break;
			default:
				break;
		}
		// page is reset before the fetch call, which reads it when building the request.
		getHttpSearchContent();
		page = 1;
		if (index == 1) {
			// The analytics event name depends on the tab.
			toYMCustomEvent(context,
					"SearchHouseOfHotRegionForBuyHouse");
			getHouseSecondScore(1);
		} else {
			toYMCustomEvent(context,
					"SearchHouseOfHotRegionForRentHouse");
			getHouseRentSearch(1);
		}

	}

	/**
	 * A blank or whitespace-only query only shows a tip; otherwise the trimmed text is searched.
	 */
	public void searchClick() {
		if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim())) {
			showToast(getString(R.string.tip_input_search_content));
		} else {
			clearSearchParam();// 清空筛选
			hideKeyboards();
			page = 1;

			hideSearchResult();
			setVisible(seekListview);

			// Saved with an empty second field and the current city code, under the current tab,
			// before the history list is redrawn.
			searchDao.insertDao(new SearchHistoryModel(getTitleSearch().getText().toString().trim(), "", Constants.CITY_CODE_CURRENT), index);
			getSearchResult();//搜索历史
			getHttpSearchContent();
			//清空所有参数
			clearSearchDao();
			// 清空排序
			clearOrderParam();
			setTabsValue(index);
			if (index == 1) {
				getHouseSecondScore(1);
				// The adapter is set right after the request is sent, so the list shows the
				// current tab's adapter while the response is pending.
				seekListview.setAdapter(mAdapter);
			} else {
				getHouseRentSearch(1);
				seekListview.setAdapter(mRentAdapter);
			}
		}

	}

	/**
	 * Select 1 deletes the whole history of the current tab; select 2 deletes the entry whose text
	 * equals the event message; other values are ignored. Both handled cases redraw the history.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(DeleteEvent event) {
		int type = event.getSelect();
		switch (type) {
			case 1:
				if (searchDao != null){
					searchDao.deleteAllDao(index);
				}
				getSearchResult();
				break;
			case 2:
				if (searchDao != null){
					searchDao.deleteHistoryOneDao(new SearchHistoryModel(event.getMessage(), "", Constants.CITY_CODE_CURRENT), index);
				}
				getSearchResult();
				break;
		}
	}

	/**
	 * Only request code 0, used by itemClick, triggers the reload, whatever the resultCode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			mAdapter.clearData();
			mRentAdapter.clearData();
			page = 1;
			getHttpSearchContent();
			if (index == 1) {
				getHouseSecondScore(1);
			} else {
				getHouseRentSearch(1);
			}
			setTabsValue(index);
		}
	}

	/**
	 * Supply the region, subway, nearby and price lists for the filter panels, separate from the
	 * DAOs used for hot chips.
	 */
	SelectSecondDao addressDao;
	SelectRentDao addressDaoRent;
	/**
	 * Taken from the "uid" preference in initView and passed unchanged with every search; null
	 * when no uid is stored.
	 */
	String broker_id;

	/**
	 * Shown for second-hand results; itemClick reads the clicked house from it when index is 1.
	 */
	private CommentAdapter mAdapter;

	private AttentionRentHouseAdapter mRentAdapter;

	/**
	 * Shown whenever a search ends with an empty list or fails; its index chooses what it
	 * displays.
	 */
	private ListNullGoCounselorAdapter mListNullAdapter;

	/**
	 * Unregisters from EventBus to match the registration in initView, so no more SelectEvent or
	 * DeleteEvent reach this instance after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}
}

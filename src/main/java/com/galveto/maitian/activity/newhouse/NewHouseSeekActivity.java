/*
 * Runs the new-house search screen, which has a keyword box with search history kept per index,
 * four filter tabs, a sort dialog and a paged result list. Filter choices live in static fields of
 * SelectHouseNewSearchBean. refreshSelectData copies them into this activity's request fields,
 * getCurrentParams packs those into an NHListStageRequest, and getStageList sends it and fills the
 * list. Filter panels report back with a SelectEvent carrying code 15, and history rows are
 * deleted through a DeleteEvent. Both arrive on the main thread through EventBus, which is
 * registered in initView and unregistered in onDestroy. Keyword searches and the search-result
 * callback reset the request fields before asking for the first page.
 */
package com.galveto.maitian.activity.newhouse;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.newhouse.NewHouseAdapter;
import com.galveto.maitian.adapter.newhouse.SelectSortAdapter;
import com.galveto.maitian.base.BjHFBaseActivity;
import com.galveto.maitian.bean.newhouse.StageListContent;
import com.galveto.maitian.bean.newhouse.SystemHouseNewResponse;
import com.galveto.maitian.bean.newhouse.pager.ListStageBean;
import com.galveto.maitian.bean.newhouse.selectbase.BaseSelectHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectAddressHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectHouseNewSearchBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectMoreHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectPriceHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectTypeHouseNewBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.dao.SelectHouseNewDao;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.http.net.newhouse.NHListStageRequest;
import com.galveto.maitian.http.net.newhouse.QueryParam;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Listens for clicks on the sort icon, the sort dialog's close button and the four filter tabs,
 * all routed through onClick below.
 */
public class NewHouseSeekActivity extends   BjHFBaseActivity implements View.OnClickListener {

	public  static final int SELECT_FROM_HOUSE_SEARCH = 1;// 搜索框
	public final String TAG = NewHouseSeekActivity.class.getSimpleName();
	private LinearLayout layout_history;// 搜索历史布局
	private View img_deleteAll;
	/**
	 * Rows shown by the result adapter. A first-page response replaces it and later pages are
	 * appended to it.
	 */
	protected List<StageListContent> newHouseList;
	private MyListView2 listview_histrory;//搜索历史
	private SelectSearchHistoryDaoN searchDao;
	private Dialog selectDialog;
	private SelectSortAdapter selectSortAdapter;
	private ListView listView;

	private NewHouseAdapter mNewHouseListAdapter;
	private ListNullGoCounselorAdapter mListNullAdapter;

	
	/**
	 * Request fields that getCurrentParams copies into the request. clearNewHouseSearchParams
	 * resets them to empty strings, and refreshSelectData refills most of them from the static
	 * selection bean.
	 */
	public String sortType="";
	public String cityCode=Constants.CITY_VALUE_CURRENT;
	public int pageSize=20;
	public long loadTime=3000;
	/**
	 * One QueryParam instance is reused, so each getCurrentParams call overwrites the object held
	 * by the previous request.
	 */
	public QueryParam queryParam= new QueryParam();
	public String districtCode="";
	public String totalPrice="";
	public String roomNum="";
	public String propertyType="";
	public String feature="";
	public String saleStatus="";
	public String openState="";
	public String stageId="";
	public String inputTxt="";


	@Override
	public int layoutResID() {
		return R.layout.act_new_house_seek;
	}

	@Override
	public void initView() {
		// index is set before the navigation bar and history are built, so the first history
		// lookup uses index 3.
		index=3;
		initNavigationBar("");
		getTitleSearchHouse();
		setTopView();
		search_Editext.setHint(getString(R.string.home_tv_hint_new_house));
		searchDao = new SelectSearchHistoryDaoN(context);
		contentLayout = (LinearLayout) findViewById(R.id.act_house_seek_layout_content);
		ll_hot_area_n_tag = (LinearLayout) findViewById(R.id.ll_hot_area_n_tag);
		main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
		main_select_sort.setOnClickListener(this);
		// Registration pairs with the unregister in onDestroy. Without it the SelectEvent and
		// DeleteEvent handlers never run.
		EventBus.getDefault().register(this);
		initListView();
		search_house.setVisibility(View.GONE);
		mListNullAdapter=new ListNullGoCounselorAdapter(context);

		seekListview.setAdapter(mNewHouseListAdapter);
		setSearchResultListener(new CallBackSearchResult() {

			@Override
			public void solve(String value) {
                   // The request fields are reset first, so whatever the switch below does not set
                   // stays empty.
                   clearNewHouseSearchParams();
                getSearchHistoryResult();
                setTabValue();
                inputTxt=getTitleSearch().getText().toString().trim();
				// The value's first character picks the case, so value must not be empty. For
				// example "1,D01,x,S9" splits into 4 parts and sets districtCode D01 and stageId
				// S9, while "1,D01,x" sets only the district. "2,D01" keeps the district and drops
				// the keyword, and "3,x,S9" sets stageId S9 and clears the district.
				String[] search =value.split(",");
				switch (value.charAt(0)) {
					case '1':
						districtCode=search[1];
						if(search.length==4){
							stageId=search[3];
						}
						break;
					case '2':
						districtCode=search[1];
						stageId="";
						inputTxt="";
						break;
					case '3':
						if(search.length==3){
							stageId=search[2];
						}
						districtCode="";
						break;
				}
				getStageList("refresh");

			}
		});

		setListener(new MoreMenu.onItemClickListener() {
			@Override
			public void onItemClick(int leftIndex) {
				// Switching the menu entry changes the history scope and the empty-state mode,
				// clears the keyword and results, and returns to the start layout.
				index = leftIndex;
				mListNullAdapter.setIndex(index);
				getTitleSearch().setText("");
				mNewHouseListAdapter.clearData();
				setVisible(contentLayout);
				getSearchHistoryResult();
				seekListview.setAdapter(mNewHouseListAdapter);
				setTabValue();
			}
		});

		setLeftImg(View.GONE);
		// 取消
		getRightTvLin(this.getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
		getRightTvLin(this.getString(R.string.tv_cancel)).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// When opened from the home fragment, cancel finishes only if
						// hideSoftInput returns false. Otherwise the tap only hides the keyboard.
						if ("comeFromHomeFragmentN".equals(getIntent().getStringExtra("comefrom"))) {
							if (!KeyboardUtil.hideSoftInput(context)) {
								finish();
							}

						}else{
							// A hidden content layout means results are showing, so cancel first
							// returns to the start screen and resets the keyword, the request
							// fields and the static filters. A second cancel then finishes.
							if (contentLayout.getVisibility() == View.GONE) {
								getTitleSearch().setText("");
								if (mNewHouseListAdapter != null) {
									mNewHouseListAdapter.clearData();
								}
								if (seekListview != null) {
									seekListview.setAdapter(null);
								}
								setVisible(contentLayout);
								clearSearchParam();
								SelectHouseNewSearchBean.setDefault();
								setTabValue();
								if (mSelectListView != null) {
									mSelectListView.hideView();
								}
							} else {
								finish();
							}
						}
					}
				});
		// 搜索监听
		getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Returning true consumes every editor action, and only IME_ACTION_SEARCH starts a
			// search.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchClick();
				}
				return true;
			}
		});

		img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
		img_deleteAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The confirmation dialog presumably posts the DeleteEvent handled below, but this
				// handler only shows it.
				SystemUtils.showDialog(context,
						getString(R.string.tv_del_search_history),
						getString(R.string.tv_sure),
						getString(R.string.tv_cancel));

			}
		});
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
		getSearchHistoryResult();
		// When opened from the home fragment the list loads at once. Otherwise the start content
		// with the history is shown.
		if ("comeFromHomeFragmentN".equals(getIntent().getStringExtra("comefrom"))) {
			getStageList("refresh");
		}else{
			setVisible(contentLayout);
		}
		// Filters start from their defaults, and the tabs are drawn from them.
		SelectHouseNewSearchBean.setDefault();
		setTabValue();

	}

	/**
	 * 重新设置数据
	 *
	 */
	private void refreshSelectData() {
		// Copies every static filter choice into the request fields. It clears stageId, takes the
		// keyword from the title box and returns paging to page 1.
		sortType=SelectHouseNewSearchBean.SELECTSORT_VALUE;
		districtCode= SelectHouseNewSearchBean.SELECTADDRESS_VALUE;
		totalPrice=SelectHouseNewSearchBean.SELECTMONEY_VALUE;
		roomNum=SelectHouseNewSearchBean.SELECTTYPE_VALUE;
		propertyType=SelectHouseNewSearchBean.SELECTMORETYPE_VALUE;
		feature= SelectHouseNewSearchBean.SELECTMOREFEATURE_VALUE;
		saleStatus= SelectHouseNewSearchBean.SELECTMORESTATE_VALUE;
		openState=SelectHouseNewSearchBean.SELECTMORETIME_VALUE;
		page=1;
		stageId="";
		inputTxt=getTitleSearch().getText().toString().trim();
	}

	NHListStageRequest  nhListStageRequest;

	/**
	 * 请求的参数对象
	 *
	 * @param loadType
	 * @return
	 */
	private NHListStageRequest getCurrentParams(String loadType) {

		// Only "refresh" forces page 1. "search" and "load_more" send the current page, so callers
		// must set page first, as searchClick does through clearNewHouseSearchParams.
		if (loadType.equals("refresh")) {
			page = 1;
		}
		nhListStageRequest = new NHListStageRequest();
		nhListStageRequest.sortType=sortType;
		nhListStageRequest.pageNo=page;
		// The city is read from Constants at request time, so the cityCode field above is not what
		// gets sent.
		nhListStageRequest.cityCode=Constants.CITY_VALUE_CURRENT;
		nhListStageRequest.pageSize=pageSize;

		queryParam.totalPrice=totalPrice;
		queryParam.districtCode=districtCode;
		queryParam.feature=feature;
		queryParam.saleStatus=saleStatus;
		queryParam.roomNum=roomNum;
		// propertyType is the only field trimmed, and empty or null becomes "".
		queryParam.propertyType=TextUtils.isEmpty(propertyType) ? "" : propertyType.trim();
		queryParam.inputTxt=inputTxt;
		queryParam.openState=openState;
		queryParam.stageId=stageId;

		nhListStageRequest.queryParam=queryParam;
		return nhListStageRequest;
	}

	/**
	 * 删除搜索历史（1：全部，2：单条）
	 *
	 * @param message
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(DeleteEvent message) {
		// Both deletions act only on the history of the current index, and the list is rebuilt
		// afterward. A single deletion matches on the message text together with the current city
		// code.
		switch (message.getSelect()) {

			case 1:
				if (searchDao != null) {
					searchDao.deleteAllDao(index);
				}
				getSearchHistoryResult();
				break;
			case 2:
				if (searchDao != null) {
					searchDao.deleteHistoryOneDao(new SearchHistoryModel(
							message.getMessage(), "", Constants.CITY_CODE_CURRENT), index);
				}
				getSearchHistoryResult();
				break;
			default:
				break;
		}
	}


	public void searchClick() {
		// An empty or blank keyword only shows a toast and sends no request.
		if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim())) {
			showToast(getString(R.string.search_no_text_toast));
		} else {
			// The reset runs before the history insert and the request, so the search uses the
			// keyword alone, with no filters or stageId.
			clearNewHouseSearchParams();
			hideKeyboards();
			hideSearchResult();
			setVisible(seekListview);
			// The keyword is stored in the history of the current index before the history list is
			// redrawn.
			searchDao.insertDao(new SearchHistoryModel(getTitleSearch()
					.getText().toString().trim(), "", Constants.CITY_CODE_CURRENT), index);
			getSearchHistoryResult();
			SelectHouseNewSearchBean.setDefault();
			setTabValue();
			inputTxt=getTitleSearch().getText().toString().trim();
			// clearNewHouseSearchParams already set page to 1, so "search" fetches the first page.
			getStageList("search");
			seekListview.setAdapter(mNewHouseListAdapter);
		}
	}
	/**
	 * 点击搜索时重置参数
	 */
	private void clearNewHouseSearchParams() {
		page=1;
		inputTxt="";
		sortType="";
		pageSize=20;
		loadTime=3000;
		districtCode="";
		totalPrice="";
		roomNum="";
		propertyType="";
		feature="";
		saleStatus="";
		openState="";
		stageId="";
		inputTxt="";
		SelectHouseNewSearchBean.setDefault();
	}

	/**
	 * 每次关闭弹窗将最新的值同步
	 *
	 * @param message
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent message) {
		switch (message.getSelect()) {
			// Code 15 is the one the filter-tab beans in onClick are built with. Closing a panel
			// copies its choices, redraws the tabs and reloads page 1.
			case 15:
				refreshSelectData();
				setTabValue();
				getStageList("refresh");

				break;
			default:
				break;
		}
	}

	/**
	 * 请求新房列表接口
	 * LoadType:search,load_more,refresh
	 */
	public void getStageList(final String loadType) {
		APIClient.getListStage(this, getCurrentParams(loadType),
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
						// A failed load-more keeps the rows already shown and steps the page back.
						// Otherwise the list shows the empty-state adapter instead, with mode 5
						// when there is no network. Sorting is hidden because there is nothing to
						// sort.
						seekListview.onLoadMoreComplete();
						if (loadType.equals("load_more")) {
							page--;
							return;
						}
						setVisible(seekListview);

						if(!MyNetUtils.isConnected(context,-1)){
							mListNullAdapter.setIndex(5);
							seekListview.setAdapter(mListNullAdapter);
						}else{
							seekListview.setAdapter(mListNullAdapter);
						}
						main_select_sort.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						// For the city matching BJ_CODE the raw response is converted by ModelUtil
						// before parsing. Other cities are parsed as received.
						String mytextString = response ;
						if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
							mytextString = ModelUtil.nHBeanToOldeBean(response);
						}
						ListStageBean result = new ResponseHandler().parseRes(NewHouseSeekActivity.this, "listStage",
								mytextString, headers, ListStageBean.class, false);

						if (result != null) {
							ListUtils.isEmpty(result.content);
						}
						// The result adapter and its list are created lazily on the first
						// successful response.
						if (mNewHouseListAdapter == null) {
							mNewHouseListAdapter = new NewHouseAdapter(context);
							newHouseList = new ArrayList<>();
							seekListview.setAdapter(mNewHouseListAdapter);
						}
						// Page 1 replaces the rows and re-enables load-more. Later pages append,
						// and a null result leaves the rows unchanged.
						if (page == 1) {
							if (result != null) {
								seekListview.setAdapter(mNewHouseListAdapter);
								newHouseList = result.content;
								seekListview.setCanLoadMore(true);
							}
						} else {
							if (result != null)
								newHouseList.addAll(result.content);
						}
						if (result != null) {
							// Integer division of the returned row count by APIClient.ps, after
							// adding APIClient.psAdd, gives the page count compared against page
							// below.
							sumPage = (result.content.size() + APIClient.psAdd) / APIClient.ps;
						}
						// When page reaches sumPage, load-more is switched off and marked
						// complete. A null result or fewer than 20 rows also removes the load
						// view, but a full page of 20 rows turns load-more back on.
						if (page >= sumPage) {//判断是否为最后一页
							seekListview.setCanLoadMore(false);
							seekListview.setDataAllLoad();
							if (result == null || result.content.size() < 20) {
								seekListview.removeAllDataLoadView();
							} else {
								seekListview.setCanLoadMore(true);
							}
						}
						mNewHouseListAdapter.setList(newHouseList);
						setVisible(seekListview);
						// With no rows, the empty-state adapter in mode 3 replaces the result
						// adapter and the sort icon is hidden.
						if (ListUtil.isEmpty(newHouseList)) {
							mListNullAdapter.setIndex(3);
							seekListview.setAdapter(mListNullAdapter);
							main_select_sort.setVisibility(View.GONE);
						} else {
							main_select_sort.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after either outcome, so both the refresh and the
						// load-more indicators stop even on failure.
						seekListview.onRefreshComplete();
						seekListview.onLoadMoreComplete();
					}
				});
	}

	public void setTopView() {
		mSelectListView = (SelectListView) findViewById(R.id.act_select_lv);
		mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {

			@Override
			public void onClick(int select) {
				// selectedFinish runs first. Then select 1 to 4 highlights the address, money,
				// house-type or more tab, and any other value redraws all tabs from the static
				// selections.
				selectedFinish(select);
				switch (select) {
					case 1:
						ivAddress.setImageResource(R.drawable.search_title_img_open);
						tvAddress.setTextColor(getResCoclor(R.color.tab_red));
						break;
					case 2:
						ivMoney.setImageResource(R.drawable.search_title_img_open);
						tvMoney.setTextColor(getResCoclor(R.color.tab_red));
						break;
					case 4:
						ivMore.setImageResource(R.drawable.search_title_img_open);
						tvMore.setTextColor(getResCoclor(R.color.tab_red));
						break;
					case 3:
						ivHouseType.setImageResource(R.drawable.search_title_img_open);
						tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
						break;

					default:
						setTabValue();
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

	public void initListView() {
		seekListview = (MyListView) findViewById(R.id.act_house_seek_lv);
		seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Each row opens the detail screen by stageId. Only index 1 also passes the row's
				// picture URL.
				if (index == 1){
					// Rows from the empty-state adapter may return null from getItem. The null
					// check skips opening a detail screen for them.
					if( adapterView.getAdapter().getItem(i)!=null){
						Intent intent = new Intent(context,NewHouseInfoActivity.class);
						intent.putExtra("stageId",((StageListContent)adapterView.getAdapter().getItem(i)).stageId);
						intent.putExtra("house_pic", ((StageListContent)adapterView.getAdapter().getItem(i)).pictureUrl);
						startActivity(intent);
					}
				} else {
					if( adapterView.getAdapter().getItem(i)!=null) {
						Intent intent = new Intent(context, NewHouseInfoActivity.class);
						intent.putExtra("stageId", ((StageListContent) adapterView.getAdapter().getItem(i)).stageId);
						startActivity(intent);
					}

				}

			}
		});
		seekListview.setCanLoadMore(true);
		seekListview.setCanRefresh(true);
		seekListview.setAutoLoadMore(true);
		seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// page is incremented before the request. A failed load-more steps it back.
				page++;
				getStageList("load_more");

			}
		});
		seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh resets to the first page.
				page = 1;
				getStageList("refresh");
			}
		});
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main_select_sort://排序
				showSortDialog();
				break;

			case R.id.sort_close://关闭
				selectDialog.dismiss();
				break;
			case R.id.look_address:
				// Constants.FINISH is a shared flag cleared before a panel opens, so further tab
				// taps are ignored while it stays false. Each bean carries 15, which comes back as
				// the SelectEvent code.
				if (Constants.FINISH) {
					Constants.FINISH = false;
					SelectAddressHouseNewBean add = new SelectAddressHouseNewBean(15, 1);
					mSelectListView.showView(add);
				}
				break;
			case R.id.look_money:
				if (Constants.FINISH) {
					Constants.FINISH = false;
					SelectPriceHouseNewBean add = new SelectPriceHouseNewBean(15, 1);
					mSelectListView.showView(add);
				}
				break;
			case R.id.look_more:
				if (Constants.FINISH) {
					Constants.FINISH = false;
					SelectMoreHouseNewBean add = new SelectMoreHouseNewBean(15, 1);
					mSelectListView.showView(add);
				}
				break;
			case R.id.look_house_type:
				if (Constants.FINISH) {
					Constants.FINISH = false;
					SelectTypeHouseNewBean add = new SelectTypeHouseNewBean(15, 1);
					mSelectListView.showView(add);
				}
				break;
		}
	}

	public void getSearchHistoryResult() {

		// History is read for the current index, and the adapter and click listener are rebuilt on
		// every call. An empty or null list hides the history layout.
		final List<? extends SearchHistoryModel> searchList = searchDao.getConfirmDao(
				0, 0, index);
		if (searchList != null && searchList.size() > 0) {
			layout_history.setVisibility(View.VISIBLE);
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < searchList.size(); i++) {
				list.add(searchList.get(i).getSearch());
			}
			final DeleteAdapter adapter = new DeleteAdapter(this);
			listview_histrory.setAdapter(adapter);
			adapter.setList(list);
			listview_histrory
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
							// A history tap restores the saved keyword and, when present, its
							// recommended stageId. It resets the static filters and page, but the
							// other request fields keep their current values.
							isInterceptSearchKey = true;
							page = 1;
							SelectHouseNewSearchBean.setDefault();
							if (!TextUtils.isEmpty(searchList.get(position).getRecommend())) {
								stageId = searchList.get(position).getRecommend();
							} else {
								stageId = "";
							}
							inputTxt = searchList.get(position).getSearch();
							getTitleSearch().setText(searchList.get(position).getSearch());
							setTabValue();
							recommend = searchList.get(position).getRecommend();
							setVisible(seekListview);
							getStageList("search");
						}
					});
		} else {
			layout_history.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示排序弹窗
	 */
	private void showSortDialog() {
		// The dialog is built once and reused. Later calls only mark the current sort choice
		// before showing it.
		if (selectDialog == null) {
			selectSortAdapter =new SelectSortAdapter<>(this);
			selectDialog = new Dialog(context, R.style.dialog_20black);
			selectDialog.setContentView(R.layout.dialog_selelct_house_new);
			LinearLayout mSort_ll = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
			ImageView mSort_close = (ImageView) selectDialog.findViewById(R.id.sort_close);
			mSort_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					selectDialog.dismiss();
				}
			});
			listView = (ListView) selectDialog.findViewById(R.id.sort_select_house_new);
			// 数据获取
			SelectHouseNewDao dao = new SelectHouseNewDao(context, Constants.CITY_VALUE_CURRENT);
			List<SystemHouseNewResponse.PagerBean.ContentBean.SortListBean> addressList = dao.getSortListBean();
			selectSortAdapter.setList(addressList);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The chosen sort goes into the static bean first, so refreshSelectData then
					// copies it into sortType together with every other filter and sets page 1
					// before the reload.
					SelectHouseNewSearchBean.SELECTSORT = ((BaseSelectHouseNewBean)parent.getAdapter().getItem(
							position)).getShowTxt();
					SelectHouseNewSearchBean.SELECTSORT_VALUE = ((BaseSelectHouseNewBean)parent.getAdapter().getItem(
							position)).getValue();
					((SelectSortAdapter)parent.getAdapter()).setSelect(SelectHouseNewSearchBean.SELECTSORT);
					refreshSelectData();
					getStageList("refresh");
					selectDialog.dismiss();
				}
			});
			listView.setAdapter(selectSortAdapter);
			
			// 设置宽度
			int screenWidth = (int) (HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right).floatValue() * 2.0F);
			mSort_ll.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,
					FrameLayout.LayoutParams.WRAP_CONTENT));

		}
		selectSortAdapter.setSelect(SelectHouseNewSearchBean.SELECTSORT);
		selectDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here balances the register call in initView, so the destroyed activity
		// stops receiving events.
		EventBus.getDefault().unregister(this);
	}



	/**
	 * Each tab turns red with the selected label when its static selection is neither empty nor
	 * 不限. Otherwise it shows its default label in grey, and its typeChange flag is true only in
	 * that default state.
	 */
	public void setTabValue() {

		if (!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTADDRESS) && !"不限".equals(SelectHouseNewSearchBean.SELECTADDRESS)) {
			tvAddress.setText(SelectHouseNewSearchBean.SELECTADDRESS);
			tvAddress.setTextColor(getResCoclor(R.color.tab_red));
			ivAddress.setImageResource(R.drawable.search_title_img);
			typeChange1 = false;
		} else {
			tvAddress.setText(getString(R.string.select_address));
			tvAddress.setTextColor(getResCoclor(R.color.black_40));
			ivAddress.setImageResource(R.drawable.select_screen);
			typeChange1 = true;
		}
		if (!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMONEYDEFAULT)
				&& !"不限".equals(SelectHouseNewSearchBean.SELECTMONEYDEFAULT)) {

			// Labels longer than three characters are cut to three plus "...", so a five-character
			// label "12345" shows as "123...".
			if (SelectHouseNewSearchBean.SELECTMONEYDEFAULT.length() > 3) {
				tvMoney.setText(SelectHouseNewSearchBean.SELECTMONEYDEFAULT.substring(0, 3) + "...");
			} else {
				tvMoney.setText(SelectHouseNewSearchBean.SELECTMONEYDEFAULT);
			}
			tvMoney.setTextColor(getResCoclor(R.color.tab_red));
			ivMoney.setImageResource(R.drawable.search_title_img);
			typeChange2 = false;
		} else {
			// The money tab prefers SELECTMONEYDEFAULT and falls back to SELECTMONEY only when
			// that is empty or 不限.
			if (!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMONEY)
					&& !"不限".equals(SelectHouseNewSearchBean.SELECTMONEY)) {

				if (SelectHouseNewSearchBean.SELECTMONEY.length() > 3) {
					tvMoney.setText(SelectHouseNewSearchBean.SELECTMONEY.substring(0, 3) + "...");
				} else {
					tvMoney.setText(SelectHouseNewSearchBean.SELECTMONEY);
				}
				tvMoney.setTextColor(getResCoclor(R.color.tab_red));
				ivMoney.setImageResource(R.drawable.search_title_img);
				typeChange2 = false;
			} else {
				tvMoney.setText(getString(R.string.select_money_total));
				tvMoney.setTextColor(getResCoclor(R.color.black_40));
				ivMoney.setImageResource(R.drawable.select_screen);
				typeChange2 = true;
			}

		}
		if (!TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTTYPE) && !"不限".equals(SelectHouseNewSearchBean.SELECTTYPE)) {

			if (SelectHouseNewSearchBean.SELECTTYPE.length() > 3) {
				tvHouseType.setText(SelectHouseNewSearchBean.SELECTTYPE.substring(0, 3) + "...");
			} else {
				tvHouseType.setText(SelectHouseNewSearchBean.SELECTTYPE);
			}
			tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
			ivHouseType.setImageResource(R.drawable.search_title_img);
			typeChange3 = false;
		} else {
			tvHouseType.setText(getString(R.string.select_house_type_new));
			tvHouseType.setTextColor(getResCoclor(R.color.black_40));
			ivHouseType.setImageResource(R.drawable.select_screen);
			typeChange3 = true;
		}

		// The more tab keeps the same label either way. It turns red when any of the four
		// more-filters is set and grey only when all four are empty.
		if (TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMORETYPE) && TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMOREFEATURE)
				&& TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMORESTATE) && TextUtils.isEmpty(SelectHouseNewSearchBean.SELECTMORETIME)) {
			tvMore.setText(getString(R.string.select_more_more));
			tvMore.setTextColor(getResCoclor(R.color.black_40));
			ivMore.setImageResource(R.drawable.select_screen);
			typeChange4 = true;
		} else {
			tvMore.setText(R.string.select_more_more);
			tvMore.setTextColor(getResCoclor(R.color.tab_red));
			ivMore.setImageResource(R.drawable.search_title_img);
			typeChange4 = false;
		}

	}

}

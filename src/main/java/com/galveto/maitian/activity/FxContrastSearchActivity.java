/*
 * Lets the user pick two listings to compare. The first listing may arrive through the intent, and
 * the second is chosen from a searchable, filterable, paged result list. Search text, history
 * taps, hot-region and hot-tag chips, filter tabs and sort choices all reset the page and call
 * getHouseSecondScore. That method fills the adapter or shows an empty-state adapter. Tapping a
 * row runs getItemClick, which fills or clears the two picture slots. It keeps houseCode,
 * houseCode2, ob1, ob2 and count in step. The compare button opens ContrastActivity only once two
 * listings are picked.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.FXSendHouseAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.base.FxHFBaseActivity;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.SelectAddressFXBean;
import com.galveto.maitian.bean.SelectHouseTypeFXBean;
import com.galveto.maitian.bean.SelectMoneyFXBean;
import com.galveto.maitian.bean.SelectMoreFXBean;
import com.galveto.maitian.bean.SelectVillaHouseTypeBean;
import com.galveto.maitian.dao.model.SearchHistoryFXModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.RoundImageViewNew;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @ClassName: FxContrastSearchActivity 
 * @Description: 对比页面
  */
public class FxContrastSearchActivity extends FxHFBaseActivity implements View.OnClickListener {
	private MyListView2 listview_histrory;// 立即搜索
	/**
	 * mHouseSecondList holds the rows shown by mAdapter. It is replaced on page 1 and appended to
	 * on later pages.
	 */
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mHouseSecondList, houseSecondList;
	private RoundImageViewNew pic1, pic2;
	private ImageView delete1, delete2;
	ImageView img_look_photo_2_bg, img_look_photo_bg;
	/**
	 * The row objects behind slot one and slot two, so that deleting a slot can clear the row's
	 * chosen flag. The adapter can also set them through FirstObjValue.
	 */
	private HouseSecondScoreFXResponse.Data.ListHouseSecond ob1, ob2;
	private FXSendHouseAdapter mAdapter;
	private MyPerference mp = null;
	private Button btn_recommend_house;// 立即生成对比记录按纽
	/**
	 * Starts at 1 because the listing passed in through the intent is shown in slot one from the
	 * start. jianCount keeps it from going below 0.
	 */
	private int count = 1;// 选择了几个楼盘
	/**
	 * houseCode is slot one's code and houseCode2 is slot two's. An empty value means the slot is
	 * free, which getItemClick relies on.
	 */
	private String houseCode, houseCode2;
	private int AllPage = 1;

	@Override
	protected void onResume() {
		super.onResume();
	}// end onResume

	@Override
	public int layoutResID() {
		return R.layout.act_contrast_search;
	}// end layoutResID

	private String housePic;

	/**
	 * Registers with EventBus here, paired with the unregister in onDestroy. It wires the picture
	 * slots, the result list and the search bar, and preloads slot one from the "stageId" and
	 * "house_pic" extras.
	 */
	@Override
	public void initView() {
		mp = new MyPerference(context);
		houseCode = getIntent().getStringExtra("stageId");
		housePic = getIntent().getStringExtra("house_pic");
		index = getIntent().getIntExtra("index", 0);
		EventBus.getDefault().register(this);

		initNavigationBar("");// 搜索对话框
		getTitleSearchHouse();// 头部搜索对话框
		setLeftImg(View.GONE);
		search_house.setVisibility(View.GONE);

		setTopView();
		contentLayout = (LinearLayout) findViewById(R.id.layout_search);
		main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
		main_select_sort.setOnClickListener(this);
		img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
		img_deleteAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SystemUtils.showDialog(context, getString(R.string.tv_del_search_history), getString(R.string.tv_sure), getString(R.string.tv_cancel));
			}
		});
		// 历史记录
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
		pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.tv_hot_area);
		pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.pre_layout_hot_tag);
		// 能点击下拉加载list
		seekListview = (MyListView) findViewById(R.id.act_house_seek_lv);
		seekListview.setCanLoadMore(true);
		seekListview.setCanRefresh(true);
		seekListview.setAutoLoadMore(true);

		// 立即生成对比记录按纽
		btn_recommend_house = (Button) findViewById(R.id.btn_recommend_house);
		btn_recommend_house.setOnClickListener(this);

		pic1 = (RoundImageViewNew) findViewById(R.id.img_look_photo);
		img_look_photo_bg = (ImageView) findViewById(R.id.img_look_photo_bg);
		delete1 = (ImageView) findViewById(R.id.img_delete_photo);
		pic1.setType(1);
		pic1.setVisibility(View.GONE);
		img_look_photo_bg.setVisibility(View.VISIBLE);
		delete1.setVisibility(View.GONE);

		pic2 = (RoundImageViewNew) findViewById(R.id.img_look_photo_2);
		img_look_photo_2_bg = (ImageView) findViewById(R.id.img_look_photo_2_bg);
		delete2 = (ImageView) findViewById(R.id.img_delete_photo_2);
		pic2.setType(1);
		pic2.setVisibility(View.GONE);
		img_look_photo_2_bg.setVisibility(View.VISIBLE);
		delete2.setVisibility(View.GONE);

		img_look_photo_bg.setOnClickListener(this);
		img_look_photo_2_bg.setOnClickListener(this);

		// 加载热门标签
		setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
		// 加载热门区域
		setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);

		delete1.setOnClickListener(this);
		delete2.setOnClickListener(this);

		// Shows the incoming listing's picture in slot one. If "house_pic" is empty, the
		// placeholder stays.
		showPic1(true, housePic);

		mAdapter = new FXSendHouseAdapter(context);
		// Tells the adapter which code is already in slot one, so that row can be drawn as chosen.
		mAdapter.setCodeFirst(houseCode);
		mAdapter.setCheckClick(new FXSendHouseAdapter.CheckBoxClick() {

			@Override
			public void click(int position) {
				getItemClick(mAdapter, null, position);
			}
		});

		seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The adapter index is the list position minus one, so row position 1 maps to item
				// 0.
				getItemClick(mAdapter, null, position - 1);
			}
		});
		mAdapter.setFirstObjValue(new FXSendHouseAdapter.FirstObjValue() {

			@Override
			public void setFistData(HouseSecondScoreFXResponse.Data.ListHouseSecond mListHouseSecond) {
				ob1 = mListHouseSecond;
			}

			@Override
			public void setSecondData(HouseSecondScoreFXResponse.Data.ListHouseSecond mListHouseSecond) {
				ob2 = mListHouseSecond;
			}
		});

		// 无数据时候列表展示
		mListNullAdapter = new ListNullGoCounselorAdapter(context);
		mListNullAdapter.setIndex(index);
		// onRefresh also installs an item click listener on seekListview. It takes the place of
		// the one set just above.
		onRefresh();

		setSearchResultListener(new FxHFBaseActivity.CallBackSearchResult() {

			@Override
			public void solve(String searchStr) {
				// Runs after a search from the base class. It goes back to page 1 and clears
				// stored filters and sort order before fetching with flag 2.
				page = 1;

				getSearchResult();// 查询历史记录
				clearSearchDao();// 清除本地数据库
				clearOrderParam();
				setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
				getHouseSecondScore(2);
			}
		});// 搜索后回调

		getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
		getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A GONE content layout means results are showing. Cancel then returns to the
				// history and hot-chip panel and clears filters, instead of closing the screen.
				if (contentLayout.getVisibility() == View.GONE) {
					hideView();
					getTitleSearch().setText("");
					mAdapter.clearData();
					setVisible(contentLayout);
					clearSearchParam();
					clearSearchDao();
					clearOrderParam();
					setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
				} else {
					finish();
				}
			}
		});

		// 设置监听
		getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchClick();
					return true;
				}
				// Every editor action is consumed, but only the search action runs a query.
				return true;
			}
		});
		getSearchResult();
		setListener(new MoreMenu.onItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// The chip layouts are emptied first. Otherwise the child-count guard in the two
				// layout builders would skip rebuilding them for the new category.
				pre_layout_hot_tag.removeAllViews();
				pre_layout_hot_area.removeAllViews();
				// index is the category from the menu. It feeds the empty-state adapter, the
				// filter beans and the request.
				index = position;
				mListNullAdapter.setIndex(index);
				getTitleSearch().setText("");
				mAdapter.clearData();
				setVisible(contentLayout);
				getSearchResult();// 查询历史记录
				setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);// 热门标签
				setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
				seekListview.setAdapter(mAdapter);
				setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
			}
		});

		setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
	}

	public void searchClick() {
		// An input of only spaces counts as empty after trim and only shows a toast.
		if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim()))
			showToast(getString(R.string.tip_input_search_content));
		else {
			clearSearchParam();
			hideKeyboards();

			page = 1;
			hideSearchResult();
			setVisible(seekListview);

			// The query is saved to history before getSearchResult, so the refreshed history list
			// already contains it.
			searchDao.insertDao(new SearchHistoryFXModel(getTitleSearch().getText().toString().trim(), ""));
			getSearchResult();// 查询历史记录
			getHttpSearchContent();
			clearSearchDao();
			clearOrderParam();
			getHouseSecondScore(1);// 查询房源
			seekListview.setAdapter(mAdapter);

			setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
		}
	}

	/** 显示第一个房源图片 */
	void showPic1(boolean isShow, String picUrl) {
		// When isShow is true but the URL is empty, nothing changes. The slot keeps whatever it
		// showed before.
		if (isShow) {
			if (!TextUtils.isEmpty(picUrl)) {
				HttpClientConfig.finalBitmap(picUrl, pic1);
				pic1.setVisibility(View.VISIBLE);
				img_look_photo_bg.setVisibility(View.GONE);
				delete1.setVisibility(View.VISIBLE);

			}
		} else {
			pic1.setVisibility(View.GONE);
			img_look_photo_bg.setVisibility(View.VISIBLE);
			delete1.setVisibility(View.GONE);
		}
	}

	/** 显示第二个房源图片 */
	void showPic2(boolean isShow, String picUrl) {
		if (isShow) {
			if (!TextUtils.isEmpty(picUrl)) {
				HttpClientConfig.finalBitmap(picUrl, pic2);
				pic2.setVisibility(View.VISIBLE);
				img_look_photo_2_bg.setVisibility(View.GONE);
				delete2.setVisibility(View.VISIBLE);
			}
		} else {
			pic2.setVisibility(View.GONE);
			img_look_photo_2_bg.setVisibility(View.VISIBLE);
			delete2.setVisibility(View.GONE);
		}
	}

	/**
	 * Pull-to-refresh restarts at page 1. Load-more increments page first, and the failure handler
	 * undoes that increment.
	 */
	public void onRefresh() {
		seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getHouseSecondScore(1);
			}
		});
		seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page++;
				getHouseSecondScore(1);
			}
		});
		seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getItemClick(mAdapter, view, position - 1);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent event) {
		int select = event.getSelect();
		switch (select) {
		// Event 13 closes this screen.
		case 13:// 对比中的搜索
			finish();
			break;

		// Event 6 comes after a filter choice. It reloads the first page with the new conditions.
		case 6:// 请求标签和地区
			page = 1;
			getHttpSearchContent();
			getHouseSecondScore(1);
			setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(DeleteEvent event) {
		// This local index shadows the category field. It only selects the delete action.
		int index = event.getSelect();
		switch (index) {
		case 1:
			// Case 1 wipes all history. Case 2 removes the single entry whose text is the event
			// message. Either way, the history list is rebuilt.
			if (searchDao != null)
				searchDao.deleteAllDao();
			getSearchResult();
			break;
		case 2:
			if (searchDao != null)
				searchDao.deleteHistoryOneDao(new SearchHistoryFXModel(event.getMessage(), ""));
			getSearchResult();
			break;
		}
	}

	/**
	 * @Description: 获取楼盘的请求
	 */

	public void getHouseSecondScore(final int flag) {
		String params = parameter;
		// With no search parameter, every '&' is removed from the order string, so "&a=1" becomes
		// "a=1". Otherwise the order string is appended unchanged.
		if (TextUtils.isEmpty(parameter)) {
			String order = getOrderParam();
			order = TextUtils.isEmpty(order) ? "" : order;
			params = order.replace("&", "");
		} else {
			params += getOrderParam();
		}
		APIClient.getHouseSecondFXScoreSearch(flag, params, page, 0, index, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				seekListview.onLoadMoreComplete();
				// A failed load-more steps page back, so the next attempt asks for the same page.
				// The rows already shown stay.
				if (page > 1) {
					page--;
					return;
				}
				setVisible(seekListview);
				// Offline, the empty-state adapter gets index 5. Otherwise it keeps the current
				// category index. In both cases the sort button is hidden.
				if (!MyNetUtils.isConnected(context, -1)) {
					mListNullAdapter.setIndex(5);
					seekListview.setAdapter(mListNullAdapter);
					main_select_sort.setVisibility(View.GONE);
				} else {
					seekListview.setAdapter(mListNullAdapter);
					main_select_sort.setVisibility(View.GONE);
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
				seekListview.onRefreshComplete();
				seekListview.onLoadMoreComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				HouseSecondScoreFXResponse mHouseSecondScoreFXResponse = new Gson().fromJson(response, HouseSecondScoreFXResponse.class);
				if (mHouseSecondScoreFXResponse.isSuccess()) {
					// Page 1 rebinds the adapter and replaces the list, which re-enables
					// load-more. Later pages append to the list already held.
					if (page == 1) {

						seekListview.setAdapter(mAdapter);
						mHouseSecondList = mHouseSecondScoreFXResponse.getData().getListHouseSecond();
						seekListview.setCanLoadMore(true);
					} else {
						mHouseSecondList.addAll(mHouseSecondScoreFXResponse.getData().getListHouseSecond());
					}
					// 总页数
					sumPage = (mHouseSecondScoreFXResponse.getData().getCount() + APIClient.psAdd) / 20;
					if (!(page < sumPage)) {
						seekListview.setCanLoadMore(false);
					}

					mAdapter.setList(mHouseSecondList);
					setVisible(seekListview);

					// An empty result swaps in the empty-state adapter and hides the sort button.
					if (!ListUtil.isEmpty(mHouseSecondList)) {
						main_select_sort.setVisibility(View.VISIBLE);
					} else {
						seekListview.setAdapter(mListNullAdapter);
						main_select_sort.setVisibility(View.GONE);
					}
				}
			}
		});
	}


	/** 增加listview数据 */
	public void addlist(List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mList) {
		// Appends to houseSecondList, which is a separate list from the one the adapter shows.
		houseSecondList.addAll(mList);
	}// end addlist

	private void setRegionPredicateLayout(PredicateLayoutSSS layout, List<HotRegionBean> listHotRegionS) {
		// Skips the rebuild when the layout already has at least as many chips as the list has
		// regions. Without this, repeated calls would add duplicates.
		if (listHotRegionS == null || layout.getChildCount() >= listHotRegionS.size())
			return;
		for (int i = 0; i < listHotRegionS.size(); i++) {
			// At most the first five regions, indices 0 to 4, become chips.
			if (i > 4)
				return;
			final HotRegionBean hotRegino = listHotRegionS.get(i);

			TextView mTextView = new TextView(context);
			mTextView.setId(i);

			mTextView.setText(listHotRegionS.get(i).getRegionName());
			int horizontal = (int) context.getResources().getDimension(R.dimen.horizontal_5);
			int vertital = (int) context.getResources().getDimension(R.dimen.vertical_2);
			mTextView.setPadding(horizontal, vertital, horizontal, vertital);
			mTextView.setBackgroundColor(Color.RED);

			mTextView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(mTextView, getResources().getString(R.string.white_color_value))));

			listHotRegionS.get(i).getRegionNOWithEqual();
			listHotRegionS.get(i).getPRegionWithEqual();
			mTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A region chip replaces the current search with that single region, then
					// loads page 1.
					page = 1;
					clearSearchParam();
					clearSearchDao();
					getHttpSearchContent();
					insertRegionDao(hotRegino.getPRegionWithEqual(), hotRegino.getRegionName(),
							hotRegino.getRegionNOWithEqual());
					clearOrderParam();
					setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore,
							ivMore);
					setVisible(seekListview);
					getHouseSecondScore(1);
				}
			});
			// 将这些属性添加进布局
			layout.addView(mTextView, new LinearLayout.LayoutParams(2, 0));
		}
	}

	private void setTagnPredicateLayout(PredicateLayoutSSS layout, List<ListTagBean> listHotTagS) {

		// The same duplicate guard as the region layout. Entries without a color or display name
		// are skipped but still count toward the five-index limit, so fewer than five chips may
		// appear.
		if (listHotTagS == null || layout.getChildCount() >= listHotTagS.size())
			return;
		for (int i = 0; i < listHotTagS.size(); i++) {
			if (i > 4)
				return;
			if (TextUtils.isEmpty(listHotTagS.get(i).getColor()))
				continue;
			final ListTagBean listTagBean = listHotTagS.get(i);
			TextView mTextView = new TextView(context);
			mTextView.setId(i);
			if (TextUtils.isEmpty(listHotTagS.get(i).getDisplayName()))
				continue;
			mTextView.setText(listHotTagS.get(i).getDisplayName());
			int horizontal = (int) context.getResources().getDimension(R.dimen.horizontal_5);
			int vertital = (int) context.getResources().getDimension(R.dimen.vertical_2);
			mTextView.setPadding(horizontal, vertital, horizontal, vertital);
			mTextView.setBackgroundColor(Color.RED);
			mTextView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(listHotTagS.get(i).getColor())));

			mTextView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(mTextView, getResources().getString(R.string.white_color_value))));

			// 将这些属性添加进布局
			layout.addView(mTextView, new LinearLayout.LayoutParams(2, 0));

			mTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tag chip clears the confirmed selection and stores only this tag before
					// reloading page 1.
					page = 1;
					clearSelectConfirmDao();
					insertTagDao(listTagBean.getDisplayNOWithEqual(), listTagBean.getDisplayName());
					clearOrderParam();
					setVisible(seekListview);
					setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore,
							ivMore);
					getHouseSecondScore(1);
				}
			});

		}
	}

	public void setTopView() {
		mSelectListView = (SelectListView) findViewById(R.id.act_select_lv);
		// selectedFinish runs first. Then positions 1 to 4 highlight the matching tab, and any
		// other position restores all tabs through setTabsValue.
		mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
			@Override
			public void onClick(int position) {
				selectedFinish(position);
				switch (position) {
				case 1:
					ivAddress.setImageResource(R.drawable.search_title_img_open);
					tvAddress.setTextColor(getResCoclor(R.color.tab_red));
					break;
				case 2:
					ivMoney.setImageResource(R.drawable.search_title_img_open);
					tvMoney.setTextColor(getResCoclor(R.color.tab_red));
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
					setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the comparison only when two listings are chosen, passing both codes and the
		// current category.
		case R.id.btn_recommend_house:
			if (count > 1) {
				Intent mIntent = new Intent(context, ContrastActivity.class);
				mIntent.putExtra("code1", houseCode);
				mIntent.putExtra("code2", houseCode2);
				mIntent.putExtra("index", index);
				startActivity(mIntent);
			}
			break;
		case R.id.img_delete_photo:
			// Empties slot one: it clears the row's chosen flag, tells the adapter no code is
			// first, greys the button and lowers count.
			showPic1(false, "");
			if (ob1 != null) {
				ob1.setChoose(false);
			}
			ob1 = null;
			mAdapter.setCodeFirst(null);
			mAdapter.notifyDataSetChanged();
			btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
			houseCode = "";
			jianCount();
			break;
		case R.id.img_delete_photo_2:// 删除第二张
			showPic2(false, "");
			if (null != ob2) {
				ob2.setChoose(false);
			}
			ob2 = null;
			mAdapter.setCodeSecond(null);
			mAdapter.notifyDataSetChanged();
			btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
			houseCode2 = "";
			jianCount();
			break;
		// Tapping either empty slot placeholder clears the order, stored filters, search and edit
		// parameters, then reloads the first page.
		case R.id.img_look_photo_2_bg:// 选择第二个
		case R.id.img_look_photo_bg:// 选择第一个楼盘
			page = 1;
			clearOrderParam();
			clearSearchDao();
			clearSearchParam();
			clearEditParam();
			getHouseSecondScore(1);
			setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
			break;
		case R.id.look_address:
			mAddressBean = new SelectAddressFXBean(6, index);
			mSelectListView.showView(mAddressBean);
			break;
		case R.id.look_money:
			mMoneyBean = new SelectMoneyFXBean(6, index);
			mSelectListView.showView(mMoneyBean);
			break;
		case R.id.look_house_type:
			// Category 0 uses the ordinary house-type filter. Every other category uses the villa
			// house-type filter.
			if (index == 0) {
				mHouseTypeBean = new SelectHouseTypeFXBean(6);
				mSelectListView.showView(mHouseTypeBean);
			} else {
				mVillaHouseTypeBean = new SelectVillaHouseTypeBean(6);
				mSelectListView.showView(mVillaHouseTypeBean);
			}
			break;
		case R.id.look_more:
			mMoreBean = new SelectMoreFXBean(6, index);
			mSelectListView.showView(mMoreBean);
			break;
		// Each sort option passes an order code to orderList: 1 for default, 3 to 8 for price,
		// area and the other ascending and descending pairs, and 9 for newest. It then closes the
		// dialog and updates the selection display.
		case R.id.sort_mo_ren:
			orderList(1);
			selectDialog.dismiss();
			setSelectContent();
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
		case R.id.sort_area_tall_low:
			orderList(5);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_area_low_tall:
			orderList(6);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_up_tall_low:
			orderList(7);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_up_low_tall:
			orderList(8);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_house_new:
			orderList(9);
			selectDialog.dismiss();
			setSelectContent();
			break;
		case R.id.sort_close:
			selectDialog.dismiss();
			break;
		case R.id.main_select_sort:
			showSelectDialog();
			break;
		default:
			break;
		}
	}

	/** 令变量count 自减 */
	private void jianCount() {
		count--;
		if (count < 0) {
			count = 0;
		}
	}

	/**
	 * Each call builds a new DeleteAdapter and item listener from the current history records, and
	 * hides the history block when there are none.
	 */
	public void getSearchResult() {
		List<SearchHistoryFXModel> searchList = searchDao.getConfirmDao(15, 0);
		if (searchList != null && searchList.size() > 0) {
			layout_history.setVisibility(View.VISIBLE);
			List<String> itemList = new ArrayList<String>();
			for (int i = 0; i < searchList.size(); i++)
				itemList.add(searchList.get(i).getSearch());
			DeleteAdapter adapter = new DeleteAdapter(this);
			listview_histrory.setAdapter(adapter);
			adapter.setList(itemList);
			listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A history tap fills the search box without going through the search action.
					// It restores the record's recommend value and loads page 1.
					isInterceptSearchKey = true;
					page = 1;
					getTitleSearch().setText(searchList.get(position).getSearch());
					clearSearchParam();
					clearSearchDao();
					clearOrderParam();
					setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore,
							ivMore);
					recommend = searchList.get(position).getRecommend();
					getHttpSearchContent();
					setVisible(seekListview);
					getHouseSecondScore(1);
				}
			});
		} else {
			layout_history.setVisibility(View.GONE);
		}
	}// end SearchRecord

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/** 每个条目的点击事件 */
	public void getItemClick(FXSendHouseAdapter adapter, View v, int position) {
		// When count is 1 and houseCode is set, an unchosen row goes to slot two and count becomes
		// 2, which turns the button red. A third pick only shows a toast. Tapping a chosen row
		// clears slot two if its code equals houseCode2, and otherwise clears slot one.
		HouseSecondScoreFXResponse.Data.ListHouseSecond mListHouseSecond = adapter.getItem(position);
		if (!mListHouseSecond.isChoose()) {
			if (count < 2) {
				mListHouseSecond.setChoose(true);
				// Slot one is filled first whenever it is free, even if slot two already holds a
				// listing.
				if (TextUtils.isEmpty(houseCode)) {// 为空代表 第一个楼盘未选择
					showPic1(true, mListHouseSecond.getTopImg());// 显示第一个楼盘图片
					houseCode = mListHouseSecond.getHouseCode();// 记录第一个code
					ob1 = mListHouseSecond;
					mAdapter.setCodeFirst(houseCode);
				} else {
					showPic2(true, mListHouseSecond.getTopImg());// 显示第二个楼盘图片
					houseCode2 = mListHouseSecond.getHouseCode();// 记录第二个code
					mAdapter.setCodeSecond(houseCode2);
					ob2 = mListHouseSecond;
				}
				count++;
			} else {// 当count>=2 时候选择为超过2个
				showToast(getString(R.string.contrast_search_toast));
			}
		} else {
			mListHouseSecond.setChoose(false);
			if (!TextUtils.isEmpty(houseCode2) && houseCode2.equals(mListHouseSecond.getHouseCode())) {// 为第二个楼盘的
				// 取消第二个楼盘的选择
				showPic2(false, "");
				houseCode2 = "";
				mAdapter.setCodeSecond(null);
				ob2 = null;
			} else {
				showPic1(false, "");
				houseCode = "";
				mAdapter.setCodeFirst(null);
				ob1 = null;
			}
			jianCount();
		}// end if else

		// The button background tracks count: red at two picks, grey otherwise.
		if (count > 1) {
			btn_recommend_house.setBackgroundResource(R.drawable.btn_red_selector);
		} else {
			btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
		}
		mAdapter.notifyDataSetChanged();
	}// end getItemClick

	/**
	 * Applies the new sort order and reloads from page 1.
	 */
	void orderList(int position) {
		changeOrderParam(position);
		getHttpSearchContent();
		page = 1;
		getHouseSecondScore(1);
	}

}

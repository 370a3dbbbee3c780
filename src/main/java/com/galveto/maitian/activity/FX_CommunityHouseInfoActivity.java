/*
 * Lists the second-hand houses of one community, fetched page by page with "GardenID=" plus the
 * "communityID" extra, with pull-to-refresh and automatic load-more. The price, house type and
 * more filter panels open in a SelectListView. A SelectEvent with code 10 reloads from page 1, and
 * every SelectEvent relabels the tab headers from the filter saved by SelectConfirmFXDao. That
 * saved filter is deleted when the screen opens and again when it is destroyed. isRequest allows
 * one request at a time, and each response is checked against the page it asked for.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.HouseSearchFXAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.base.CommBaseActivity;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.SelectHouseTypeFXBean;
import com.galveto.maitian.bean.SelectMoneyFXBean;
import com.galveto.maitian.bean.SelectMoreFXBean;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.apache.http.Header;

public class FX_CommunityHouseInfoActivity extends CommBaseActivity implements
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener, android.view.View.OnClickListener {

	private MyListView lvLookHouse;
	private HouseSearchFXAdapter mLookAdapter;
	private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mHouseSecondList;
	/**
	 * True while a getCommHouse call is running; getHouseSecond returns at once while it is set,
	 * and onFinish clears it.
	 */
	private boolean isRequest=false;
	private ListNullGoCounselorAdapter mListNullAdapter;
	private String houseId;
	//标签切换数据
	SelectSecondFXDao addressDao;

	List<ListRegionBean> mRefionList;
	List<ListPriceBean> mListPrice;
	SelectListView mSelectListView;
	private TextView tvAddress;
	private TextView tvMoney;
	private TextView tvHouseType;
	private TextView tvMore;
	private ImageView ivAddress;
	private ImageView ivMoney;
	private ImageView ivHouseType;
	private ImageView ivMore;

	@Override
	public int layoutResID() {
		return R.layout.act_comm_house;
	}

	@Override
	public void initView() {
		if(getIntent().getStringExtra("communityName")!=null){
			initNavigationBar(getIntent().getStringExtra("communityName"));
		}else{
			initNavigationBar("小区房源");
		}
		// Clears any saved filter so the tab labels start from their defaults on this screen.
		new SelectConfirmFXDao(context).deletetDao();
		findViewById(R.id.look_address).setOnClickListener(this);
		findViewById(R.id.look_money).setOnClickListener(this);
		findViewById(R.id.look_house_type).setOnClickListener(this);
		findViewById(R.id.look_more).setOnClickListener(this);
		ivAddress = (ImageView) findViewById(R.id.look_iv_address);
		ivMoney = (ImageView) findViewById(R.id.look_iv_money);
		ivHouseType = (ImageView) findViewById(R.id.look_iv_house_type);
		ivMore = (ImageView) findViewById(R.id.look_iv_more);

		tvAddress = (TextView) findViewById(R.id.look_tv_address);
		tvMoney = (TextView) findViewById(R.id.look_tv_money);
		tvHouseType = (TextView) findViewById(R.id.look_tv_house_type);
		tvMore = (TextView) findViewById(R.id.look_tv_more);
		// 区域标签显示小区所在区域
		ivAddress.setImageResource(R.drawable.search_title_img);
		tvAddress.setTextColor(getResCoclor(R.color.tab_red));
		tvAddress.setText(getIntent().getStringExtra("communityRegionName"));
		lvLookHouse = (MyListView) findViewById(R.id.look_house_second_list);
		lvLookHouse.setCanLoadMore(true);
		lvLookHouse.setAutoLoadMore(true);
		lvLookHouse.setCanRefresh(true);
		// 监听到滚动刷新数据
		lvLookHouse.setOnLoadListener(this);
		// 下拉刷新
		lvLookHouse.setOnRefreshListener(this);
		mLookAdapter = new HouseSearchFXAdapter(context);
		lvLookHouse.setAdapter(mLookAdapter);
		lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// Rows start at position 1 here, so position-1 indexes mHouseSecondList; position
				// 0 and positions past the end of the list do nothing.
				if (mHouseSecondList == null || position < 1 || position > mHouseSecondList.size()) {
					return;
				}
				Intent intent=new Intent(context,FX_HouseInfoSecondActivity.class);
				intent.putExtra("stageId", mHouseSecondList.get(position-1).getHouseCode());
				intent.putExtra("house_pic", mHouseSecondList.get(position-1).getTopImg());
				startActivity(intent);
			}
		});
		getLeftImg();

		// 通过EventBus获取选中值
		EventBus.getDefault().register(this);
		//******* 标签切换 ********
		mSelectListView = (SelectListView) findViewById(R.id.look_select_lv);
		mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
			@Override
			public void onClick(int select) {
				// selectedFinish restores the previously open tab first. Codes 2, 3 and 4 then
				// mark their own tab as open in red, and any other code relabels all tabs from the
				// saved filter.
				selectedFinish(select);
				switch (select) {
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
						setTabsValue();
						break;
				}
			}
		});
		//数据库
		final SelectSecondFXDao mDao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
		mRefionList = mDao.getRegionListBean();
		mListPrice = mDao.getPriceListBean();
		// houseId is the query string sent to getCommHouse for this community.
		houseId="GardenID="+getIntent().getStringExtra("communityID");
		getHouseSecond();
	}

	/**
	 * Acts only on a non-zero code that differs from selected. The tab that was open goes back to
	 * grey text with the plain icon if its typeChange flag is true, meaning it holds no value.
	 * Otherwise it keeps its red text and takes the closed red icon. Code 0, or the same code
	 * again, leaves selected unchanged.
	 */
	private void selectedFinish(int select) {
		if (select != 0 && select != selected) {
			switch (selected) {
				case 0:
					break;
				case 1:
					if (typeChange1) {
						ivAddress.setImageResource(R.drawable.select_screen);
						tvAddress.setTextColor(getResCoclor(R.color.black_40));
					} else {
						ivAddress.setImageResource(R.drawable.search_title_img);
					}
					break;
				case 2:
					if (typeChange2) {
						ivMoney.setImageResource(R.drawable.select_screen);
						tvMoney.setTextColor(getResCoclor(R.color.black_40));
					} else {
						ivMoney.setImageResource(R.drawable.search_title_img);
					}
					break;
				case 3:
					if (typeChange3) {
						ivHouseType.setImageResource(R.drawable.select_screen);
						tvHouseType.setTextColor(getResCoclor(R.color.black_40));
					} else {
						ivHouseType.setImageResource(R.drawable.search_title_img);
					}
					break;
				case 4:
					if (typeChange4) {
						ivMore.setImageResource(R.drawable.select_screen);
						tvMore.setTextColor(getResCoclor(R.color.black_40));
					} else {
						ivMore.setImageResource(R.drawable.search_title_img);
					}
					break;
			}
			selected = select;
		}
	}
	/**
	 * 获取房源列表
	 */
	public void getHouseSecond() {
		if (isRequest) {
			return;
		}
		isRequest = true;
		// The page is captured so the callbacks can tell whether onRefresh reset page while this
		// request was running.
		final int requestPage = page;
		APIClient.getCommHouse(houseId, page, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lvLookHouse.onRefreshComplete();
				lvLookHouse.onLoadMoreComplete();
				isRequest = false;
				// A refresh made while a later page was loading runs once that request ends.
				if (page == 1 && requestPage != 1) {
					// Example: page 3 is loading when onRefresh sets page to 1, and its
					// getHouseSecond returns early on isRequest. onSuccess then drops the page 3
					// reply, and this call fetches page 1.
					getHouseSecond();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
								  Throwable throwable) {
				// A failed request leaves the list and page unchanged, so the next load-more asks
				// for the same page again.
				lvLookHouse.setCanLoadMore(true);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try{
					HouseSecondScoreFXResponse response = new Gson().fromJson(
							responseString, HouseSecondScoreFXResponse.class);
					// A reply for any page other than the current one is ignored, so a late
					// load-more cannot append after a refresh.
					if (response.isSuccess() && requestPage == page) {
						if (page == 1) {
							// Page 1 puts the house adapter back, because an earlier empty result
							// may have swapped in mListNullAdapter.
							lvLookHouse.setAdapter(mLookAdapter);
							mHouseSecondList = response.getData().getListHouseSecond();
							lvLookHouse.setCanLoadMore(true);
						} else {
							mHouseSecondList.addAll(response.getData().getListHouseSecond());
						}
							// Loading stops once the list holds the server's count. With count 20
							// and 20 rows after page 2, load-more is switched off and the
							// all-loaded state is shown. With fewer rows, page advances for the
							// next call.
							if (mHouseSecondList.size() >= response.getData().getCount()) {
								lvLookHouse.setCanLoadMore(false);
								if (page != 1) {
									lvLookHouse.setDataAllLoad();
								}
							} else {
								page++;
							}
						mLookAdapter.setList(mHouseSecondList);
						//房源列表为空显示
						if (ListUtils.isEmpty(mHouseSecondList)) {
							if(mListNullAdapter==null){
								mListNullAdapter=new ListNullGoCounselorAdapter(context);
							}
							lvLookHouse.setAdapter(mListNullAdapter);
							mListNullAdapter.setIndex(index);
							lvLookHouse.removeAllDataLoadView();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 切换标题下要显示的内容
	 */
	void setTabsValue(){
		try {
			SelectConfirmFXModel mConDao = new SelectConfirmFXDao(context).getConfirmDao();
			// With no saved filter, every tab returns to its default grey label.
			if (mConDao == null) {
				tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
				ivMoney.setImageResource(R.drawable.select_screen);
				tvHouseType
						.setText(getString(R.string.hu_xing));
				tvHouseType.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivHouseType.setImageResource(R.drawable.select_screen);
				tvMore.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivMore.setImageResource(R.drawable.select_screen);
				tvMoney.setText(R.string.select_money);
			} else {
				// 价格
				String moneySearch = mConDao.getMoneySearch();
				String moneyIntervalSearch = mConDao.getMoneyIntervalSearch();
				String houseTypeNameSearch = mConDao.getHouseTypeNameSearch();
				String moreAreaSearch = mConDao.getMoreAreaSearch();
				String moreNormalSearch = mConDao.getMoreNormalSearch();
				String moreTagSearch = mConDao.getMoreTagSearch();
				String moreTimeSearch = mConDao.getMoreTimeSearch();
				if (!TextUtils.isEmpty(moneySearch)) {
					// A custom price shows its range first. The loop below still looks for a
					// preset with the same value and overwrites the label if one matches.
					if ("自定义价格".equals(moneySearch)) {
						initMoneyInterval(tvMoney, ivMoney, moneyIntervalSearch);
					}
					for (int i = 0; i < mListPrice.size(); i++) {
						if (moneySearch.equals(mListPrice.get(i).getDisplayNOWithEqual())) {
							String sMoney = mListPrice.get(i).getDisplayName();
							// Labels longer than three characters are cut to three plus "...",
							// e.g. "ABCDE" shows as "ABC...".
							if (sMoney.length() > 3) {
								sMoney = sMoney.substring(0, 3) + "...";
							}
							tvMoney.setText(sMoney);
							tvMoney.setTextColor(context.getResources().getColor(
									R.color.tab_red));
							ivMoney.setImageResource(R.drawable.search_title_img);
							typeChange2 = false;
							break;
						}
					}
				} else if (!TextUtils.isEmpty(moneyIntervalSearch)) {
					initMoneyInterval(tvMoney, ivMoney, moneyIntervalSearch);
				}

				else {
					tvMoney.setText(R.string.select_money);
					tvMoney.setTextColor(context.getResources().getColor(
							R.color.black_40));
					ivMoney.setImageResource(R.drawable.select_screen);
					typeChange2 = true;
				}
				// 户型
				if (!TextUtils.isEmpty(houseTypeNameSearch)) {
					// The bu_xian value means no house type restriction, so it is shown the same
					// way as an empty one.
					if (getString(R.string.bu_xian).equals(houseTypeNameSearch)) {
						tvHouseType
								.setText(getString(R.string.select_house_type));
						tvHouseType.setTextColor(context.getResources()
								.getColor(R.color.black_40));
						ivHouseType
								.setImageResource(R.drawable.select_screen);
						typeChange3 = true;
					} else {
						String sHouseType = houseTypeNameSearch;
						if (sHouseType.length() > 3) {
							sHouseType = sHouseType.substring(0, 3) + "...";
						}
						tvHouseType.setText(sHouseType);
						tvHouseType.setTextColor(context.getResources()
								.getColor(R.color.tab_red));
						ivHouseType
								.setImageResource(R.drawable.search_title_img);
						typeChange3 = false;
					}
				} else {
					tvHouseType.setText(getString(R.string.hu_xing));
					tvHouseType.setTextColor(context.getResources().getColor(
							R.color.black_40));
					ivHouseType.setImageResource(R.drawable.select_screen);
					typeChange3 = true;
				}
				// 更多-房源面积 房源类别 房源特色 发布时间任意一个不为空既变更
				if (TextUtils.isEmpty(moreAreaSearch)
						&& TextUtils.isEmpty(moreNormalSearch)
						&& TextUtils.isEmpty(moreTagSearch)
						&& TextUtils.isEmpty(moreTimeSearch)) {
					tvMore.setTextColor(context.getResources().getColor(
							R.color.black_40));
					ivMore.setImageResource(R.drawable.select_screen);
					// typeChange4 true marks the More tab as holding no value, which
					// selectedFinish uses to pick the grey look.
					typeChange4 = true;
				} else {
					tvMore.setTextColor(context.getResources().getColor(
							R.color.tab_red));
					ivMore.setImageResource(R.drawable.search_title_img);
					typeChange4 = false;
				}
			}
		} catch (Exception e) {
			// Any exception raised while relabelling, such as a malformed interval, is printed,
			// and the tabs set before it keep their new state.
			e.printStackTrace();
		}
	}

	/**
	 * 自定义价格显示
	 * @param tvM
	 * @param ivM
	 * @param monneys
	 */
	private void initMoneyInterval(TextView tvM, ImageView ivM, String monneys) {
		// monneys must hold at least two comma-separated parts; with fewer, ss[1] throws and the
		// catch in setTabsValue absorbs it.
		String[] ss = monneys.split(",");
		String sMoney = ss[0] + "-" + ss[1] + "2131690845";
		// The joined text is always longer than three characters, so only its first three show:
		// "50,80" gives "50-...".
		if (sMoney.length() > 3) {
			sMoney = sMoney.substring(0, 3) + "...";
		}
		tvM.setText(sMoney);
		tvM.setTextColor(context.getResources().getColor(
				R.color.tab_red));
		ivM.setImageResource(R.drawable.search_title_img);
		// false marks the price tab as holding a value, so selectedFinish keeps its red label.
		typeChange2 = false;
	}

	@Override
	public void onLoadMore() {
		getHouseSecond();
	}

	@Override
	public void onRefresh() {
		// Resetting page makes the next response replace the list instead of appending to it.
		page = 1;
		getHouseSecond();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.look_house_type:
				// 户型
				if (Constants.FINISH) {
					Constants.FINISH = false;
					// 10 is the same code onEventMainThread checks before reloading from page 1.
					SelectHouseTypeFXBean mSelect = new SelectHouseTypeFXBean(10);
					mSelectListView.showView(mSelect);
				}
				break;
			case R.id.look_money:
				// 价格
				if (Constants.FINISH) {
					Constants.FINISH = false;
					SelectMoneyFXBean mSelect = new SelectMoneyFXBean(10, 0);
					mSelectListView.showView(mSelect);
				}
				break;
			case R.id.look_more:
				// 更多
				if (Constants.FINISH) {
					Constants.FINISH = false;
					SelectMoreFXBean mSelect = new SelectMoreFXBean(10, 0);
					mSelectListView.showView(mSelect);
				}
				break;
		}
	}

	/**
	 * 监听EventBus
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SelectEvent event) {
		// Code 10 reloads from page 1, and every event then relabels the tabs.
		if (event.getSelect() == 10) {
			onRefresh();
		}
		setTabsValue();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deleting the saved filter stops it from carrying over to the next screen that reads it.
		new SelectConfirmFXDao(context).deletetDao();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

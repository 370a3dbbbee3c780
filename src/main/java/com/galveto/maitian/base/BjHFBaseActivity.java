/*
 * Base activity for house-listing screens. It puts the subclass layout into a shared shell with a
 * title bar and wires a title search box that queries a suggestion service as the user types.
 * Matches appear in an overlay list, and the four filter tabs (address, price, house type, more)
 * are repainted from a persisted filter record. The field `index` holds the mode: 1 for buy, 2 for
 * rent, 3 for new houses, or Constants.INDEX_BJ_VILLA_VALUE for villas. It picks the suggestion
 * adapter, the endpoint, the labels and which record fields are read. Search state lives in
 * `parameter` and `recommend`: a suggestion click or typed text fills them, getHttpSearchContent
 * hands them out and clearSearchParam empties them.
 */
package com.galveto.maitian.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.newhouse.NewHouseSeekActivity;
import com.galveto.maitian.adapter.SearchResultAdapter;
import com.galveto.maitian.adapter.newhouse.NewHouseSearchResultAdapter;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.bean.newhouse.SuggestListContent;
import com.galveto.maitian.bean.newhouse.pager.SuggestListBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.http.net.SearchResultResponse;
import com.galveto.maitian.http.net.newhouse.NHQueryAssociationRequest;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * Subclasses supply layoutResID and initView; initView runs only after the title views, the sub
 * layout and lookhouseDao exist. This class never looks up the filter tab views, contentLayout,
 * seekListview or main_select_sort, so a subclass must assign them before setTabsValue,
 * selectedFinish, setVisible or onKeyDown reach them.
 */
public abstract class BjHFBaseActivity extends BaseActivity {

	private static final String TAG = "BjHFBaseActivity";

	private ImageView imgLeft, imgRight;

	public View mViewTitle;

	protected LinearLayout mLinSub;
	private RelativeLayout mRelSliding;
	private LinearLayout mLinRight;
	private TextView mRightText;

	// 标题栏地址,价格
	protected SelectAddressBean mAddressBean;
	protected SelectMoneyBean mMoneyBean;

	protected SelectHouseTypeBean mHouseTypeBean;
	protected SelectMoreBean mMoreBean;
	// 租房
	protected SelectRentAddressBean mRentAddressBean;
	protected SelectRentMoneyBean mRentMoneyBean;
	protected SelectRentHouseTypeBean mRentHouseTypeBean;
	protected SelectRentMoreBean mRentMoreBean;

	// 筛选标签
	protected LinearLayout llAddress;
	protected LinearLayout llMoney;
	protected LinearLayout llHouseType;
	protected LinearLayout llMore;
	protected TextView tvAddress;
	protected TextView tvMoney;
	protected TextView tvHouseType;
	protected TextView tvMore;
	protected ImageView ivAddress;
	protected ImageView ivMoney;
	protected ImageView ivHouseType;
	protected ImageView ivMore;

	protected LinearLayout ll_hot_area_n_tag;
	protected View viewRecommend;

	/**
	 * Both dimensions MATCH_PARENT; built once in initSubView and reused by setNullView so a
	 * replacement view fills the same space.
	 */
	private LinearLayout.LayoutParams layoutParams = null;
	private TextView mTitleRightText;
	private LinearLayout mTitleRightTextlayout;

	private LinearLayout mTitleSearch, mTitleSearch02;// 搜索布局
	private LinearLayout layout_search;// 搜索结果布局
	private ListView listview_search_suggest;// 搜索结果列表

	protected TextView search_house;// 标题栏选择搜索条件
	protected EditText search_Editext;// 标题栏搜索框
	private EditText search_Editext_C;// 标题栏搜索框下面的
	/**
	 * Not created here; setSelectContent and clearOrderParam dereference it, so a subclass must
	 * assign it before calling either.
	 */
	protected LookHouseModel lookHouseModel;
	protected LookHouseDao lookhouseDao;
	/**
	 * 数据列表
	 */

	// 当前使用的 区域 地铁 特色 均价
	protected List<ListRegionBean> mRefionList;
	/**
	 * These four "current" lists are repointed by setTabsValue to the second-hand set in buy or
	 * villa mode and to the rent set in mode 2; in mode 3 they keep whatever they last held.
	 */
	protected List<ListSubWayBean> mSubWayList;
	protected List<ListNearBean> mListNear;
	protected List<ListPriceBean> mListPrice;

	// 二手房 的 区域 地铁 特色 均价
	protected List<ListRegionBean> mRefionListSecond;
	/**
	 * Neither the second-hand nor the rent lists are filled in this class; setTabsValue reads them
	 * only through the current lists above.
	 */
	protected List<ListSubWayBean> mSubWayListSecond;
	protected List<ListNearBean> mListNearSecond;
	protected List<ListPriceBean> mListPriceSecond;

	// 租房 的 区域 地铁 特色 均价
	protected List<ListRegionBean> mRefionListRent;
	protected List<ListSubWayBean> mSubWayListRent;
	protected List<ListNearBean> mListNearRent;
	protected List<ListPriceBean> mListPriceRent;

	/**
	 * Reset to 1 on every mode switch from the popup in show().
	 */
	protected int page = 1;
	protected int sumPage = 1;

	/**
	 * Sort keys for the two list kinds; empty string is the reset value used by clearRank and
	 * clearOrderParam, and setSelectContent persists them with the sort ids below.
	 */
	protected String rankSecond = "";
	protected String rankRent = "";

	protected int selectRentRedId = 1; // 租房：排序标识
	protected int selectHouseRedId = 1; // 二手房：排序标识

	/**
	 * Starts at 1; findView changes it only when the launching intent's "index" extra is 3, so any
	 * other extra value leaves it at 1 until the mode popup or a subclass sets it.
	 */
	protected int index = 1;
	public LayoutInflater inflater;

	/**
	 * Fetched at the end of onCreate; hideKeyboards is the only user.
	 */
	private InputMethodManager manager = null;

	/**
	 * Exactly one of these two adapters is created in findView, chosen by the intent flag; the
	 * other stays null, so code must branch on index before using one.
	 */
	SearchResultAdapter adapter;
	NewHouseSearchResultAdapter newHouseSuggestAdapter;

	protected SelectSearchHistoryDaoN searchDao = null;

	/**
	 * Order matters: persisted filters are cleared first, then views are found, the subclass
	 * layout is added and the sort record is wiped, and only then is the subclass initView run
	 * against ready views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchDao = new SelectSearchHistoryDaoN(context);
		clearSearchDao();
		findView();
		initSubView();
		initDao();
		initView();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Creates the sort-record DAO and empties it, so each new screen starts with no saved ranking.
	 */
	private void initDao() {
		lookhouseDao = new LookHouseDao(context);
		lookhouseDao.deleteDao();
	}

	/**
	 * One-shot flag: set after a suggestion is picked so the next text change does not fire
	 * another query; isInterceptKeySearch reads and clears it, while initSuggestList only reads
	 * it.
	 */
	protected boolean isInterceptSearchKey = false;

	/**
	 * Pairs with onPause to report this screen's visible time to the MobclickAgent analytics
	 * session.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * A layoutResID of 0 adds nothing to mLinSub; otherwise the view is inflated without a parent
	 * and given full-size params when added.
	 */
	private void initSubView() {
		inflater = LayoutInflater.from(this);
		View view = null;
		if (layoutResID() != 0) {
			view = inflater.inflate(layoutResID(), null);
		}
		mLinSub = (LinearLayout) findViewById(R.id.hf_base_lin_sub);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		if (view != null) {
			mLinSub.addView(view, layoutParams);
		}
	}

	/**
	 * Replaces the child at position 1 of mLinSub with the given view, so mLinSub must already
	 * hold at least two children or removeViewAt throws.
	 */
	public void setNullView(View view) {
		mLinSub.removeViewAt(1);
		mLinSub.addView(view, layoutParams);
	}

	/**
	 * Copies the four sort fields of both modes into lookHouseModel and stores it via
	 * lookhouseDao.
	 */
	protected void setSelectContent() {
		lookHouseModel.setRankRent(rankRent);
		lookHouseModel.setRankSecond(rankSecond);
		lookHouseModel.setSelectHouseRedId(selectHouseRedId);
		lookHouseModel.setSelectRentRedId(selectRentRedId);
		lookhouseDao.insertDao(lookHouseModel);
	}

	/**
	 * Resets the sort state of both modes and deletes the stored record, instead of writing
	 * defaults back as clearOrderParam does; the null check lets it run before initDao.
	 */
	protected void clearRank() {
		rankSecond = "";
		rankRent = "";
		selectHouseRedId = 1;
		selectRentRedId = 1;
		if (lookhouseDao != null) {
			lookhouseDao.deleteDao();
		}
	}

	/**
	 * Resets only the active mode's sort (buy/villa or rent), mirrors it into lookHouseModel, then
	 * saves the whole model.
	 */
	protected void clearOrderParam() {
		if (isSecondOrVilla()) {
			rankSecond = "";
			selectHouseRedId = 1;
			lookHouseModel.setRankSecond("");
			lookHouseModel.setSelectHouseRedId(selectHouseRedId);
		} else {
			rankRent = "";
			selectRentRedId = 1;
			lookHouseModel.setRankRent("");
			lookHouseModel.setSelectRentRedId(selectRentRedId);
		}
		lookhouseDao.insertDao(lookHouseModel);
	}

	/**
	 * 初始化视图
	 */
	public abstract void initView();

	/**
	 * layoutResID
	 */
	public abstract int layoutResID();

	protected RelativeLayout title_rl;

	/**
	 * Looks up the shell's title views and attaches all title-bar listeners; it also picks the
	 * suggestion adapter from the intent's "index" extra.
	 */
	private void findView() {
		title_rl = (RelativeLayout) findViewById(R.id.hf_base_title_lin);
		tvTitle = (TextView) findViewById(R.id.nav_title);

		imgLeft = (ImageView) findViewById(R.id.nav_back);
		imgRight = (ImageView) findViewById(R.id.hf_base_btn_right);
		mRightText = (TextView) findViewById(R.id.hf_base_text_right);
		mLinRight = (LinearLayout) findViewById(R.id.hf_base_right_lin);

		mRelSliding = (RelativeLayout) findViewById(R.id.hf_base_back_rel);
		title_search_magnifying = (ImageView) findViewById(R.id.title_search_magnifying);

		mTitleRightTextlayout = (LinearLayout) findViewById(R.id.hf_base_right_lin2);
		mTitleRightText = (TextView) findViewById(R.id.hf_base_text_right2);

		// The right icon always opens a new MoreMenu anchored to itself.
		imgRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreMenu moreMenu = new MoreMenu(context);
				moreMenu.show(imgRight);
			}
		});

		mTitleSearch = (LinearLayout) findViewById(R.id.title_search_layout);
		mTitleSearch02 = (LinearLayout) findViewById(R.id.title_search_layout02);
		/* 选择搜索条件 */
		search_house = (TextView) findViewById(R.id.title_search_house);
		// Tapping the mode label closes any open filter list, then drops down the buy/rent/villa
		// popup under the search layout.
		search_house.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSelectListView != null) {
					mSelectListView.hideView();
				}
				show(mTitleSearch);
			}
		});
		/* 输入文字可更改提示信息 */
		search_Editext = (EditText) findViewById(R.id.title_search_edittext);
		search_Editext.setHint(getString(R.string.home_tv_hint));
		search_Editext.setHintTextColor(getResCoclor(R.color.home_hint));
		// On ACTION_DOWN any open filter list is closed at once; returning false lets the EditText
		// still take focus and place the cursor.
		View.OnTouchListener touchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mSelectListView != null) {
						mSelectListView.hideViewNow();
					}
				}
				return false;
			}
		};
		search_Editext.setOnTouchListener(touchListener);
		/* 输入文本框(同样的内容输入框) */
		search_Editext_C = (EditText) findViewById(R.id.title_search_edittext2);
		// Starts grey; TextChange turns it red and enables it once the box holds text.
		mRightText.setTextColor(getResources().getColor(R.color.black_60));
		// Only the first search box drives suggestions; the second box shares the touch listener
		// but has no text watcher.
		search_Editext.addTextChangedListener(new TextChange());

		search_Editext_C.setOnTouchListener(touchListener);

		layout_search = (LinearLayout) findViewById(R.id.layout_search_result);
		listview_search_suggest = (ListView) findViewById(R.id.listview_search);

		// Defaults to 1 when the extra is absent; only the value 3 switches to the new-house
		// adapter.
		int flag = getIntent().getIntExtra("index", 1);

		if (flag==3){
			index = 3;
			newHouseSuggestAdapter = new NewHouseSearchResultAdapter(context);
			listview_search_suggest.setAdapter(newHouseSuggestAdapter);
		}
		else {
			adapter = new SearchResultAdapter(context);
			listview_search_suggest.setAdapter(adapter);
		}

		// Handles a tap on a suggestion row, with separate paths for new-house mode and the
		// buy/rent/villa modes.
		listview_search_suggest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// New-house path: builds a comma-joined result by suggestion type, e.g. type 2
				// with district code "D" gives "2,D". An unknown type leaves resultString "" and
				// nameString null, so the callback still gets "" and no history row is written.
				if(index==3){
					String resultString="";
					String nameString=null;
					SuggestListContent suggestListContent = newHouseSuggestAdapter.getItem(position);
					Log.e(TAG, "onItemClick: item.type "+suggestListContent.type );
					switch (suggestListContent.type) {
						case 1:
							resultString = "1," + suggestListContent.districtInfo.districtCode
									+ "," + suggestListContent.stageInfo.stageName
									+ "," + suggestListContent.stageInfo.stageId;
							nameString=suggestListContent.stageInfo.stageName;
							searchDao.insertDao(new SearchHistoryModel(suggestListContent.stageInfo.stageName,suggestListContent.stageInfo.stageId,Constants.CITY_CODE_CURRENT), index);
							break;
						case 2:
							resultString = "2," + suggestListContent.districtInfo.districtCode;
							nameString=suggestListContent.districtInfo.districtName;
							searchDao.insertDao(new SearchHistoryModel(suggestListContent.districtInfo.districtName,"",Constants.CITY_CODE_CURRENT), index);
							break;
						case 3:
							resultString = "3," + suggestListContent.stageInfo.stageName
									+ "," + suggestListContent.stageInfo.stageId;
							nameString=suggestListContent.stageInfo.stageName;
							searchDao.insertDao(new SearchHistoryModel(suggestListContent.stageInfo.stageName,suggestListContent.stageInfo.stageId,Constants.CITY_CODE_CURRENT), index);
							break;
					}
					// The listener is told before the box text changes; the box then shows the
					// stage or district name on the new-house seek screen, or else the item's
					// messageShow when it is not empty.
					setResultClick(resultString);
					if (context instanceof NewHouseSeekActivity && !TextUtils.isEmpty(nameString)) {
						search_Editext.setText(nameString);
					} else {
						if (!TextUtils.isEmpty(suggestListContent.messageShow)) {
							search_Editext.setText(suggestListContent.messageShow);
						}
					}
					layout_search.setVisibility(View.GONE);
					isInterceptSearchKey = true;
					return;
				}

				// Analytics events are only sent for buy (1) and rent (2); villa taps send none.
				if (index==1) {
					BaseActivity.toYMCustomEvent(context, "SearchHouseOfSearchSuggestionsForBuyHouse");
				} else if(index == 2){
					BaseActivity.toYMCustomEvent(context, "SearchHouseOfSearchSuggestionsForRentHouse");
				}
				// Clears old params first, then turns the item's KEYURL into query form by
				// replacing commas with '&', e.g. "A=1,B=2" becomes "A=1&B=2".
				if (index!=3){
					clearSearchParam();
					isInterceptSearchKey = true;
					KeyboardUtil.hideSoftInput(context);
					if (TextUtils.isEmpty(parameter)) {
						parameter = toSplitStrings(adapter.getItem(position).getKEYURL());
					} else {
						parameter = parameter
								+ "&"
								+ toSplitStrings(adapter.getItem(position).getKEYURL());
					}
					// Only the text before the first space is shown; " abc" splits to "" first, so
					// the box is emptied. If splitting throws, the full name is used.
					String disName = adapter.getItem(position).getDISNAME();
					try {
						StringBuilder stringBuilder = new StringBuilder();
						String[] nameParts = disName.split(" ");
						stringBuilder.append(nameParts[0]);
						search_Editext.setText(stringBuilder);
					} catch (Exception e) {
						e.printStackTrace();
						search_Editext.setText(disName);
					}
					// A KEYURL holding "RE=" stores its third comma field as recommend, e.g.
					// "a,b,RE=5,c" gives "RE=5"; fewer than three fields throws
					// ArrayIndexOutOfBoundsException, which is not caught here.
					if (adapter.getItem(position).getKEYURL().contains("RE=")) {
						recommend = adapter.getItem(position).getKEYURL().split(",")[2];
					}
					// The history title is the text after "RS=" in KEYURL, so a KEYURL without
					// "RS=" throws here before the listener is called.
					searchDao.insertDao(new SearchHistoryModel(returnSearchTitle(adapter.getItem(position).getKEYURL()),recommend,Constants.CITY_CODE_CURRENT), index);
					setResultClick(toSplitStrings(adapter.getItem(position)
							.getKEYURL()));
					layout_search.setVisibility(View.GONE);
				}

			}
		});

		// The sliding background hides itself when tapped; getRelSliding shows it again.
		if (mRelSliding != null) {
			mRelSliding.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mRelSliding.setVisibility(View.GONE);
				}
			});
		}

	}

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setSearchResultListener(CallBackSearchResult listener) {
		resultlistener = listener;
	}

	/**
	 * 回调接口
	 */
	public interface CallBackSearchResult {
		public void solve(String value);
	}

	CallBackSearchResult resultlistener = null;

	/**
	 * Silently does nothing when no listener has been set.
	 */
	private void setResultClick(String content) {
		if (resultlistener != null) {
			resultlistener.solve(content);
		}
	}

	/**
	 * Returns the piece between the first "RS=" and the next one: "A=1,RS=park" gives "park",
	 * "RS=a,RS=b" gives "a,". Input without "RS=" throws ArrayIndexOutOfBoundsException.
	 */
	public String returnSearchTitle(String string) {
		String[] split = string.split("RS=");

		return split[1];
	}

	/**
	 * Prefix joined to typed text in getHttpSearchContent.
	 */
	public String rs = "RS=";

	/**
	 * 隐藏搜索列表
	 * 
	 */
	public void hideSearchResult() {
		layout_search.setVisibility(View.GONE);
	}

	/**
	 * While the suggestion overlay is showing, finish only closes it, clears search text and
	 * params and hides the keyboard; a second call then really finishes.
	 */
	@Override
	public void finish() {
		if (layout_search.getVisibility() == View.VISIBLE) {
			clearSearchParam();
			clearEditParam();
			hideSearchResult();
			KeyboardUtil.hideSoftInput(context);
		} else {
			super.finish();
		}
	}

	/**
	 * 新房搜索
	 */
	private void initSuggestList(int type, String content) {
		// Missing uid falls back to "".
		String uid = new MyPerference(context).getString("uid", "");
		APIClient.getSuggestList(this, new NHQueryAssociationRequest(uid,type, content), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// When the current city code equals Constants.BJ_CODE, the raw response is
				// reshaped by ModelUtil before parsing.
				if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					responseString = ModelUtil.nHBeanToOldeBean(responseString);//关联搜索返回数据封装
				}
				SuggestListBean suggestListBean = new ResponseHandler().parseRes(context, "suggestList", responseString, headers, SuggestListBean.class, false);// 直接解析数据

				Log.e(TAG, "onSuccess: "+responseString );
				// A failed parse leaves the overlay as it was.
				if (suggestListBean==null){
					return;
				}
				// Shows matches only when the list is non-empty and no suggestion was just picked;
				// otherwise the overlay is hidden.
				if (!ListUtils.isEmpty(suggestListBean.content)&&!isInterceptSearchKey) {
					layout_search.setVisibility(View.VISIBLE);
					newHouseSuggestAdapter.setList(suggestListBean.content,index);
				} else {
					layout_search.setVisibility(View.GONE);
				}
			}

			// Failures are ignored, so the overlay keeps its current visibility.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}
		});

	}

	/**
	 * 搜索
	 */
	public void getSearchResult(String conntent) {
		// Rent mode appends "&PAGENAME=RENT" (e.g. "abc" becomes "abc&PAGENAME=RENT") and villa
		// mode "&PAGENAME=VALL". A non-numeric Constants.CITY_VALUE_CURRENT makes parseInt throw,
		// which the outer catch swallows, so no request is sent.
		try {
			if(index == 2){
				conntent = conntent + "&PAGENAME=RENT";
			}else if(isVilla()){
				conntent = conntent + "&PAGENAME=VALL";
			}
			if(index==3){
				int type = Integer.parseInt(Constants.CITY_VALUE_CURRENT);
				initSuggestList(type,conntent);
			}else{
				APIClient.getSearchResult(conntent, new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							// A null data list or bad JSON throws inside the try and lands in the
							// catch, which hides the overlay.
							SearchResultResponse response = new Gson().fromJson(responseString, SearchResultResponse.class);
							if (response.isSuccess() && response.getData().size() > 0) {
								layout_search.setVisibility(View.VISIBLE);
								// Old rows are cleared before the new list is set so results from
								// earlier keystrokes do not linger.
								adapter.clearData();
								adapter.setList(response.getData(), index);
							} else {
								layout_search.setVisibility(View.GONE);
							}

						} catch (Exception e) {
							e.printStackTrace();
							layout_search.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						layout_search.setVisibility(View.GONE);
					}
				});
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	// 分割字符串
	public String toSplitStrings(String content) {
		// Swaps every comma for '&', e.g. "a,b,c" becomes "a&b&c"; a null argument throws
		// NullPointerException.
		char[] arrString = content.toCharArray();
		for (int i = 0; i < arrString.length; i++) {
			if (arrString[i] == ',') {
				arrString[i] = '&';
			}
		}
		return new String(arrString);
	}

	/**
	 * 返回选择后的结果
	 */
	public String getHttpSearchContent() {

		// With no stored parameter and an empty box it clears state and returns "". With typed
		// text it stores the parameter but returns only "RS=" plus the text: recommend "RE=5" and
		// text "park" store "RE=5&RS=park" yet return "RS=park", and the next call returns
		// "RE=5&RS=park".
		if (TextUtils.isEmpty(parameter)) {
			if (TextUtils.isEmpty(search_Editext.getText().toString().trim())) {
				clearSearchParam();
				return "";
			} else {
				if (!TextUtils.isEmpty(recommend)) {
					parameter = recommend + "&" + rs
							+ search_Editext.getText().toString().trim();
				} else {
					parameter = rs + search_Editext.getText().toString().trim();
				}
				return rs + search_Editext.getText().toString().trim();
				
			}
		} else {
			return parameter;
		}
	}

	private TextView tvTitle;
	protected SelectListView mSelectListView;
	private ImageView title_search_magnifying;

	/**
	 * Calling this makes the search box visible; subclasses use it to opt into the title search.
	 */
	public EditText getTitleSearch() {
		mTitleSearch.setVisibility(View.VISIBLE);
		search_Editext.setVisibility(View.VISIBLE);
		return search_Editext;
	}

	public EditText getTitleSearch2() {
		mTitleSearch02.setVisibility(View.VISIBLE);
		search_Editext_C.setVisibility(View.VISIBLE);
		return search_Editext_C;
	}

	public LinearLayout getSearchList_layout() {
		return layout_search;
	}

	public ListView getSearchList() {
		return listview_search_suggest;
	}

	/**
	 * Also overwritten outright by insertTagDao and insertRegionDao with a hottag= or hotregion=
	 * pair.
	 */
	public String parameter = "";
	protected String recommend = "";

	/**
	 * 文字输改变监听器
	 * 
	 */
	public class TextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
			Log.e(TAG, "beforeTextChanged: "+arg0+" start:"+arg1+" berore:"+arg2+" count:"+arg3 );
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			Log.e(TAG, "onTextChanged: "+arg0+" start:"+arg1+" berore:"+arg2+" count"+arg3 );
			// Holds true when the box has at least one character.
			boolean empty = search_Editext.getText().length() > 0;
			if (empty) {
				// A pending intercept is consumed here, so only the first text change after a pick
				// skips the query; otherwise the overlay is shown before the request, which may
				// hide it again.
				if (!isInterceptKeySearch()) {
					layout_search.setVisibility(View.VISIBLE);
					getSearchResult(search_Editext.getText().toString());
				}
				// Red and enabled on text; the empty branch does not turn it back to grey.
				mRightText.setTextColor(getResources().getColor(R.color.tab_red));
				mRightText.setEnabled(true);
			} else {
				// Emptying the box drops parameter and recommend and closes the overlay.
				clearSearchParam();
				hideSearchResult();
				layout_search.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			Log.e(TAG, "afterTextChanged: "+arg0.toString() );
		}

	}

	/**
	 * Shows the search layout together with the mode label and box, and returns the label for the
	 * subclass to adjust.
	 */
	public TextView getTitleSearchHouse() {
		mTitleSearch.setVisibility(View.VISIBLE);
		search_house.setVisibility(View.VISIBLE);
		search_Editext.setVisibility(View.VISIBLE);
		return search_house;
	}

	/*
	 * 初始化搜索标题
	 */
	public void setSearchTitleType() {
		// Any index other than 1 and the villa value, including 2 and 3, gets the rent label.
		if (index == 1) {// 买房
			search_house.setText(getString(R.string.title_search_buy));
		} else if(isVilla()) {// 别墅
			search_house.setText(getString(R.string.title_villa));
		}else{
			search_house.setText(getString(R.string.title_search_rent));// 租房
		}
	}

	/**
	 * Shows the sliding background; its own click listener hides it again.
	 */
	public void getRelSliding() {
		mRelSliding.setVisibility(View.VISIBLE);
	}

	public RelativeLayout getRelBackground() {
		return mRelSliding;
	}

	public ImageView getLeftImg() {
		imgLeft.setVisibility(View.VISIBLE);
		return imgLeft;
	}

	/**
	 * Clickability follows visibility, so a hidden back icon cannot take taps.
	 */
	public ImageView setLeftImg(int visibility) {
		imgLeft.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			imgLeft.setClickable(true);
		} else {
			imgLeft.setClickable(false);
		}
		return imgLeft;
	}

	public TextView getRightTvLin(String text) {
		mLinRight.setVisibility(View.VISIBLE);
		mRightText.setText(text);
		return mRightText;
	}

	public void setTypeVisible() {
		search_house.setVisibility(View.GONE);// 搜索条件“房子”
		title_search_magnifying.setVisibility(View.VISIBLE);// 放大镜图标“Q”显示
	}

	public TextView getRightTvLin() {
		mLinRight.setVisibility(View.VISIBLE);
		return mRightText;
	}

	public TextView getRightTvLin2(String text) {
		mTitleRightTextlayout.setVisibility(View.VISIBLE);
		mTitleRightText.setText(text);
		return mTitleRightText;
	}

	public ImageView getRightImg() {
		imgRight.setVisibility(View.VISIBLE);
		return imgRight;
	}

	public ImageView getRightImg(int resID) {
		imgRight.setImageResource(resID);
		imgRight.setVisibility(View.VISIBLE);
		return imgRight;
	}

	public void setTitleText(String title) {
		tvTitle.setText(title);
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.hf_base_activity;
	}

	/*
	 * 筛选条件的按钮接口
	 */
	public interface onSelectItemClickListener {
		public void onItemClick(String tag);
	}

	/**
	 * Back from the home-fragment entry simply goes back. If the content layout is hidden, back
	 * instead clears the box (triggering TextChange), shows the content again, clears params and
	 * repaints the tabs. Any exception, such as an unset contentLayout, falls back to
	 * onBackPressed; every key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				if ("comeFromHomeFragmentN"
						.equals(getIntent().getStringExtra("comefrom"))) {
					onBackPressed();
				} else if (contentLayout.getVisibility() == View.GONE) {
					getTitleSearch().setText("");
					setVisible(contentLayout);
					clearSearchParam();
					setTabsValue(index);
				} else {
					onBackPressed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				onBackPressed();
			}
			break;
		case KeyEvent.KEYCODE_HOME:
			break;
		default:
			break;
		}

		return false;
	}

	protected LinearLayout contentLayout;
	protected MyListView seekListview;

	/**
	 * Hides both panes, then shows the given one; the sort icon shows and the keyboard hides only
	 * when seekListview is the pane passed in.
	 */
	public void setVisible(View visible) {
		contentLayout.setVisibility(View.GONE);
		seekListview.setVisibility(View.GONE);
		visible.setVisibility(View.VISIBLE);
        if (seekListview.getVisibility() == View.VISIBLE) {
            main_select_sort.setVisibility(View.VISIBLE);
            KeyboardUtil.hideSoftInput(context);
        } else {
            main_select_sort.setVisibility(View.GONE);
        }
    }
	protected ImageView main_select_sort;

	/**
	 * Built lazily in show() and set to null by hide(), so the next show rebuilds it with colours
	 * for the new index.
	 */
	private PopupWindow mPopupWindow;

	private MoreMenu.onItemClickListener listener = null;

	public void setListener(MoreMenu.onItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes the already-updated index, since each mode button sets index before calling this.
	 */
	private void setClick() {
		if (listener != null) {
			listener.onItemClick(index);
		}
	}

	/**
	 * Highlights the current mode in red. Each button closes the popup and calls typeChange with
	 * the old and new index before index changes, resets page, relabels, clears the persisted
	 * filters, notifies the listener and resets the tab flags.
	 */
	public void show(final View v){
		if (mPopupWindow == null) {
			View contentView = inflater.inflate(R.layout.fx_menu_select_house, null);
			TextView btnBuyHouse = (TextView) contentView.findViewById(R.id.menu_search_buy);
			TextView btnRent = (TextView) contentView.findViewById(R.id.menu_search_rent);
			TextView btnVilla = (TextView) contentView.findViewById(R.id.menu_search_villa);
			if(index == 1){
				btnBuyHouse.setTextColor(getResCoclor(R.color.tab_red));
				btnRent.setTextColor(getResCoclor(R.color.black_80));
				btnVilla.setTextColor(getResCoclor(R.color.black_80));
			}else{
				if(isVilla()){
					btnBuyHouse.setTextColor(getResCoclor(R.color.black_80));
					btnRent.setTextColor(getResCoclor(R.color.black_80));
					btnVilla.setTextColor(getResCoclor(R.color.tab_red));
				}else{
					btnBuyHouse.setTextColor(getResCoclor(R.color.black_80));
					btnRent.setTextColor(getResCoclor(R.color.tab_red));
					btnVilla.setTextColor(getResCoclor(R.color.black_80));
				}
			}
			btnBuyHouse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hide();
					typeChange(index, 1);
					index = 1;
					page = 1;
					search_house.setText(getString(R.string.title_search_buy));
					clearSearchDao();
					setClick();
					initChange();
				}

			});
			btnRent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hide();
					typeChange(index, 2);
					index = 2;
					page = 1;
					search_house.setText(getString(R.string.title_search_rent));
					clearSearchDao();
					setClick();
					initChange();
				}

			});

			btnVilla.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hide();
					typeChange(index, Constants.INDEX_BJ_VILLA_VALUE);
					index = Constants.INDEX_BJ_VILLA_VALUE;
					page = 1;
					search_house.setText(getString(R.string.title_villa));
					clearSearchDao();
					setClick();
					initChange();
				}

			});
			mPopupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);

			// A background plus outside-touchable lets taps outside reach the interceptor, which
			// calls hide() so the cached popup is dropped too.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);

			mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						hide();
						return true;
					}
					return false;
				}
			});
		}
		mPopupWindow.showAsDropDown(v);
	}

	/**
	 * Empty hook for subclasses; it receives the old mode first and the new one second, before
	 * index is updated.
	 */
	public void typeChange(int index, int NewIndex) {

	}

	/**
	 * Marks no tab open and all four tabs as showing defaults after a mode switch.
	 */
	private void initChange() {
		selected = 0;
		typeChange1 = true;
		typeChange2 = true;
		typeChange3 = true;
		typeChange4 = true;
	}

	/**
	 * Requires mSelectListView to be set whenever the popup exists, since it is dereferenced
	 * without a check.
	 */
	public void hide() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mSelectListView.hideView();
			mPopupWindow = null;
		}
	}

	/*
	 * 影藏键盘
	 */
	public void hideKeyboards() {
		try {
			// Skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing has
			// focus, as a window token is needed.
			if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (getCurrentFocus() != null) {
					manager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the argument unchanged on every path, whether or not SystemUtils.isMobileNO accepts
	 * it.
	 */
	public String getMobiles(String mobiles) {
		if (SystemUtils.isMobileNO(mobiles)) {
			String first = mobiles.substring(0, 3);
			String last = mobiles.substring(7, mobiles.length());
		}
		return mobiles;
	}

	/**
	 * Read-and-clear: returns true once per set of the flag, then false until it is set again.
	 */
	boolean isInterceptKeySearch() {
		if (isInterceptSearchKey) {
			isInterceptSearchKey = false;
			return true;
		}
		return false;
	}

	/**
	 * 删除保存的筛选记录
	 * 
	 */
	protected void clearSearchDao() {
		// Runs on create, on destroy and on every mode switch, so setTabsValue then finds no
		// record and shows default labels.
		SelectConfirmDaoN mDao = new SelectConfirmDaoN(this);
		mDao.deletetDao();
	}

	/**
	 * 
	 * 清除所有参数
	 */
	protected void clearSearchParam() {
		// Leaves the box text alone; clearEditParam clears that separately.
		parameter = "";
		recommend = "";
	}

	protected void clearEditParam() {
		search_Editext.setText("");
	}

	private SelectConfirmDaoN selectConfirmDao;

	/**
	 * The DAO is shared and created on first use. The tag goes into the second-hand or rent field
	 * by mode, and parameter is replaced rather than appended, e.g. tagId "7" gives "hottag=7".
	 */
	protected void insertTagDao(String tag, String tagId) {
		if (selectConfirmDao == null) {
			selectConfirmDao = new SelectConfirmDaoN(context);
		}
		SelectConfirmModel dao = new SelectConfirmModel();
		if (isSecondOrVilla()) {// 二手房
			dao.setMoreTagSearch(tag);
		} else {// 租房
			dao.setMoreTagRentSearch(tag);
		}
		parameter = "hottag=" + tagId;
		selectConfirmDao.insertDao(dao);
	}

	/**
	 * Writes the region choice into the active mode's fields with an empty center name; parameter
	 * becomes "hotregion=" plus rightName.
	 */
	protected void insertRegionDao(String addressCenter, String rightName,
			String addressRight) {
		if (selectConfirmDao == null) {
			selectConfirmDao = new SelectConfirmDaoN(context);
		}
		SelectConfirmModel dao = new SelectConfirmModel();
		/* 区域搜索 */
		if (isSecondOrVilla()) {// 二手房
			dao.setAddressLeftSearch(context.getResources().getString(R.string.quyu));
			dao.setAddressCenterSearch(addressCenter);
			dao.setAddressRightSearch(addressRight);
			dao.setRightNameSearch(rightName);
			dao.setCenterNameSearch("");
		} else {// 租房
			dao.setAddressLeftRentSearch(context.getResources().getString(R.string.quyu));
			dao.setAddressCenterRentSearch(addressCenter);
			dao.setAddressRightRentSearch(addressRight);
			dao.setRightNameRentSearch(rightName);
			dao.setCenterNameRentSearch("");
		}
		parameter = "hotregion=" + rightName;
		selectConfirmDao.insertDao(dao);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the persisted filter record after the activity is destroyed.
		clearSearchDao();
	}

	/*************************************************************
	 ********************************* 筛选条件开始 *****************************
	 *************************************************************/

	protected void hideView() {
		// Closes every filter dropdown that exists; an exception from one bean stops the rest, and
		// it is only logged.
		try {
			if (mAddressBean != null) {
				mAddressBean.hideViewNew();
			}
			if (mMoneyBean != null)
				mMoneyBean.hideViewNew();
			if (mHouseTypeBean != null)
				mHouseTypeBean.hideViewNew();
			if (mMoreBean != null) {
				mMoreBean.hideViewNew();
			}
			if (mRentMoneyBean != null) {
				mRentMoneyBean.hideViewNew();
			}
			if (mRentAddressBean != null) {
				mRentAddressBean.hideViewNew();
			}
			if (mRentMoreBean != null) {
				mRentMoreBean.hideViewNew();
			}
			if (mRentHouseTypeBean != null) {
				mRentHouseTypeBean.hideViewNew();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each flag is true while its tab shows the default grey look and false while the tab carries
	 * an active filter; selected is the open tab, 1 to 4, or 0 for none.
	 */
	protected boolean typeChange1 = true;
	protected boolean typeChange2 = true;
	protected boolean typeChange3 = true;
	protected boolean typeChange4 = true;
	protected int selected = 0;

	/**
	 * Repaints the previously open tab when another opens. For example, with tab 2 open,
	 * selectedFinish(3) gives tab 2 the grey icon and text if typeChange2 is true, or only the red
	 * icon if false, then records 3. Passing 0, or the same number, changes nothing.
	 */
	protected void selectedFinish(int selected) {
		if (selected == 0)
			return;
		if (selected != this.selected) {
			switch (this.selected) {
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
			default:
				break;
			}
			this.selected = selected;
		}
	}

	protected void setTabsValue(int tabIndex) {
		try {
			SelectConfirmDaoN dao = new SelectConfirmDaoN(context);
			// A missing record means no filter was saved, so every tab gets its default text, grey
			// colour and icon.
			SelectConfirmModel model = dao.getConfirmDao();
			// 保存的记录取空
			if (model == null) {
				tvAddress.setText(getString(R.string.select_address));
				tvAddress.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivAddress.setImageResource(R.drawable.select_screen);

				if (isSecondOrVilla()) {
					tvMoney.setText(R.string.select_money);
				} else {
					// New-house mode gets the total-price and "more" labels; mode 2 gets the rent
					// price label.
					if(index == 3){
						tvMoney.setText(R.string.select_money_total);
						tvMore.setText(R.string.select_more_more);
					}else{
						tvMoney.setText(R.string.select_rent_money);
					}

				}

				tvMoney.setTextColor(context.getResources().getColor(
						R.color.black_40));

				ivMoney.setImageResource(R.drawable.select_screen);

				tvHouseType.setText(getString(R.string.hu_xing));
				tvHouseType.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivHouseType.setImageResource(R.drawable.select_screen);

				tvMore.setTextColor(context.getResources().getColor(
						R.color.black_40));
				ivMore.setImageResource(R.drawable.select_screen);
			} else {
				// Entries 0, 1 and 2 of this array decide whether the saved address is matched
				// against the region, subway or nearby list.
				String[] address = context.getResources().getStringArray(R.array.select_address_add);
				String addressLeft = "";
				String addressCenter = "";
				String addressRight = "";
				String money = "";
				String moneyInterval = "";
				String houseType = "";
				String more_AreaDetail = "";
				String more_AreaInterval = "";
				String more_Normal = "";
				String more_TagSearch = "";
				String more_Item="";
				String more_Rent = "";
				// Buy and villa read the second-hand fields and switch the current lists to the
				// second-hand set.
				if (isSecondOrVilla()) {
					addressLeft = model.getAddressLeftSearch();
					addressCenter = model.getAddressCenterSearch();
					addressRight = model.getAddressRightSearch();
					money = model.getMoneySearch();
					moneyInterval = model.getMoneyIntervalSearch();
					houseType = model.getHouseTypeNameSearch();
					more_AreaDetail = model.getMoreAreaSearch();
					more_AreaInterval = model.getAreaIntervalSearch();
					more_Normal = model.getMoreNormalSearch();
					more_TagSearch = model.getMoreTagSearch();
					mRefionList = mRefionListSecond;
					mSubWayList = mSubWayListSecond;
					mListNear = mListNearSecond;
					mListPrice = mListPriceSecond;
				} else {
					// 租房的
					if(index == 3){
						addressLeft = model.getAddressLeftRentSearch();
						addressCenter = model.getAddressCenterRentSearch();
						addressRight = model.getAddressRightRentSearch();
						money = model.getMoneyRentSearch();
						moneyInterval = model.getMoneyIntervalRentSearch();
						houseType = model.getHouseTypeNameRentSearch();
						more_AreaDetail = model.getMoreAreaRentSearch();
						more_AreaInterval = model.getAreaIntervalRentSearch();
						more_Normal = model.getMoreNormalRentSearch();
						more_TagSearch = model.getMoreTagRentSearch();
						more_Item = model.getMoreItemRentSearch();
						more_Rent = model.getMoreRentTypeSearch();
					}else{
						addressLeft = model.getAddressLeftRentSearch();
						addressCenter = model.getAddressCenterRentSearch();
						addressRight = model.getAddressRightRentSearch();
						money = model.getMoneyRentSearch();
						moneyInterval = model.getMoneyIntervalRentSearch();
						houseType = model.getHouseTypeNameRentSearch();
						more_AreaDetail = model.getMoreAreaRentSearch();
						more_AreaInterval = model.getAreaIntervalRentSearch();
						more_Normal = model.getMoreNormalRentSearch();
						more_TagSearch = model.getMoreTagRentSearch();
						more_Item = model.getMoreItemRentSearch();
						more_Rent = model.getMoreRentTypeSearch();
						mRefionList = mRefionListRent;
						mSubWayList = mSubWayListRent;
						mListNear = mListNearRent;
						mListPrice = mListPriceRent;
					}

				}
				// Age and floor are read the same way in every mode.
				String more_Age = model.getMoreAge();
				String more_Floor = model.getMoreFloor();

				// Since && binds tighter than ||, the negation covers either the first region or
				// the first subway line being the saved center. A null or empty current list
				// throws here; the outer catch then leaves this and every later tab unrepainted.
				if (!TextUtils.isEmpty(addressLeft)
						&& !TextUtils.isEmpty(addressCenter)
						&& !(address[0].equals(addressLeft) && mRefionList.get(0).getRegionNOWithEqual().equals(addressCenter)
						|| address[1].equals(addressLeft) && mSubWayList.get(0).getSubwayNOWithEqual().equals(addressCenter))) {// 不限区域、不限地铁（商圈、站点列表已置空）走下面的默认
					// Finds the region by center id, then the cycle by right id; names over three
					// characters become the first three plus "...". The label is set only on a
					// cycle match, so without one the tab keeps its earlier text and flag, and
					// break leaves only the inner loop.
					if (address[0].equals(addressLeft)) {
						for (int i = 0; i < mRefionList.size(); i++) {
							if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
								List<ListRegionBean.Cycle> listCycle = mRefionList.get(i).getCycle();
								for (int j = 0; j < listCycle.size(); j++) {
									if (listCycle.get(j).getCycleNOWithEqual().equals(addressRight)) {
										String cycleName = listCycle.get(j).getCycleName();
										if (cycleName.length() > 3) {
											cycleName = cycleName.substring(0,3) + "...";
										}
										if (TextUtils.isEmpty(addressRight)) {
											if (!TextUtils.isEmpty(addressCenter)) {
												tvAddress.setText(mRefionList.get(i).getRegionName());
											}
										} else {
											tvAddress.setText(cycleName);
										}
										tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
										ivAddress.setImageResource(R.drawable.search_title_img);
										typeChange1 = false;
										break;
									}
								}
							}
						}
					} else if (address[1].equals(addressLeft)) {
						// Same matching and truncation as the region branch, over subway lines and
						// their stations.
						for (int i = 0; i < mSubWayList.size(); i++) {
							if (mSubWayList.get(i).getSubwayNOWithEqual() .equals(addressCenter)) {
								List<ListSubWayBean.Station> listStation = mSubWayList.get(i).getStation();
								for (int j = 0; j < listStation.size(); j++) {
									if (listStation.get(j).getStationNOWithEqual().equals(addressRight)) {
										String stationName = listStation.get(j).getStationName();
										if (stationName.length() > 3) {
											stationName = stationName.substring(0, 3) + "...";
										}
										if (TextUtils.isEmpty(addressRight)) {
											if (!TextUtils.isEmpty(addressCenter)) {
												tvAddress.setText(mSubWayList.get(i).getSubwayName());
											}
										} else {
											tvAddress.setText(stationName);
										}
										tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
										ivAddress.setImageResource(R.drawable.search_title_img);
										typeChange1 = false;
										break;
									}
								}
							}
						}
					} else if (address[2].equals(addressLeft)) {
						// Nearby choices match on the center id alone, with no second level.
						for (int i = 0; i < mListNear.size(); i++) {
							if (addressCenter.equals(mListNear.get(i).getDisplayNOWithEqual())) {
								String displayName = mListNear.get(i).getDisplayName();
								if (displayName.length() > 3) {
									displayName = displayName.substring(0, 3)
											+ "...";
								}
								tvAddress.setText(displayName);
								tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
								ivAddress.setImageResource(R.drawable.search_title_img);
								typeChange1 = false;
								break;
							}
						}
					}
				} else {
					// Taken when no address is saved or the saved one is the first region or first
					// subway line.
					tvAddress.setText(getString(R.string.select_address));
					tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
					ivAddress.setImageResource(R.drawable.select_screen);
					typeChange1 = true;
				}

				// The custom-price literal sends the saved interval to moneyInterval; any other
				// value is matched by display id against mListPrice.
				if (!TextUtils.isEmpty(money)) {
					if (!"自定义价格".equals(money)) {
						for (int i = 0; i < mListPrice.size(); i++) {
							if (money.equals(mListPrice.get(i).getDisplayNOWithEqual())) {
								String displayName = mListPrice.get(i).getDisplayName();
								if (displayName.length() > 3) {
									displayName = displayName.substring(0, 3) + "...";
								}
								tvMoney.setText(displayName);
								tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
								ivMoney.setImageResource(R.drawable.search_title_img);
								typeChange2 = false;
								break;
							}
						}
					} else {// 自定义价格
						moneyInterval(moneyInterval);
					}
				} else {
					// An interval with no named price still shows a custom range.
					if (!TextUtils.isEmpty(moneyInterval)) {
						moneyInterval(moneyInterval);
					} else {
						// Unlike the no-record path, mode 3 here falls to the rent price label.
						if (isSecondOrVilla()) {
							tvMoney.setText(R.string.select_money);
						} else {
							tvMoney.setText(R.string.select_rent_money);
						}
						tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
						ivMoney.setImageResource(R.drawable.select_screen);

						typeChange2 = true;
					}
				}

				if (!TextUtils.isEmpty(houseType)) {
					// The bu_xian string is treated like an empty house type and restores the
					// default label.
					if (!getString(R.string.bu_xian).equals(houseType)) {
						if (houseType.length() > 3) {
							houseType = houseType.substring(0, 3) + "...";
						}
						tvHouseType.setText(houseType);
						tvHouseType.setTextColor(context.getResources().getColor(R.color.tab_red));
						ivHouseType.setImageResource(R.drawable.search_title_img);
						typeChange3 = false;
					} else {
						tvHouseType.setText(getString(R.string.hu_xing));
						tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
						ivHouseType.setImageResource(R.drawable.select_screen);
						typeChange3 = true;
					}
				} else {
					tvHouseType.setText(getString(R.string.hu_xing));
					tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
					ivHouseType.setImageResource(R.drawable.select_screen);
					typeChange3 = true;
				}

				// The more tab turns red if any one of these eight saved fields is non-empty.
				if (TextUtils.isEmpty(more_AreaDetail)
						&& TextUtils.isEmpty(more_Normal)
						&& TextUtils.isEmpty(more_TagSearch)
						&& TextUtils.isEmpty(more_Item)
						&& TextUtils.isEmpty(more_Age)
						&& TextUtils.isEmpty(more_Floor)
						&& TextUtils.isEmpty(more_AreaInterval)
						&& TextUtils.isEmpty(more_Rent)) {
					tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
					ivMore.setImageResource(R.drawable.select_screen);
					typeChange4 = true;
				} else {
					tvMore.setTextColor(context.getResources().getColor(R.color.tab_red));
					ivMore.setImageResource(R.drawable.search_title_img);
					typeChange4 = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 自定义价格
	 */
	private void moneyInterval(String moneyInterval) {
		try{
			// Expects "small,large". With "100,200" the label starts "100-200" and is cut to its
			// first three characters plus "...", showing "100...". Fewer than two fields throws
			// inside the try and is swallowed, leaving the tab and typeChange2 unchanged.
			String[] split = moneyInterval.split(",");
			String small = split[0];
			String large = split[1];
			String money = small + "-" + large + "2131690845";
			if (money.length() > 3) {
				money = money.substring(0, 3) + "...";
			}
			tvMoney.setText(money);

			tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
			ivMoney.setImageResource(R.drawable.search_title_img);
			typeChange2 = false;
		}catch(Exception e){

		}
	}

	private boolean isSecondOrVilla(){
		// True for buy and villa, which share the second-hand record fields and lists; rent and
		// new-house modes use the rent side.
		return index == 1 || index == Constants.INDEX_BJ_VILLA_VALUE;
	}

	private boolean isVilla(){
		return index == Constants.INDEX_BJ_VILLA_VALUE;
	}
}

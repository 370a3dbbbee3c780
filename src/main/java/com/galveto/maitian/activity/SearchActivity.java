/*
 * Broker search screen: typed text is filtered and then used to fetch brokers 20 per page into a
 * list with refresh and load-more, while empty text shows stored search history instead.
 * setVisibleView switches among four panels: history, suggestions, results and no-data. Queries
 * are saved to a local history DAO on IME search, suggestion tap or result tap. EventBus events
 * from the delete dialogs clear all history or one entry. index, inputcontent and consultinfDatas
 * are shared by the listeners and the network callbacks; a page response is applied only if its
 * page number still equals index.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.ConsultantAdapter;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.base.BjHFBaseActivity;
import com.galveto.maitian.bean.ConsultantListInfoBean;
import com.galveto.maitian.bean.ConsultantListInfoBean.Data.Lists;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.model.SearchBrokerHistoryModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.DeleteSearchBrokerEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SearchContrastResponse;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.Header;

public class SearchActivity extends BjHFBaseActivity implements AdapterView.OnItemClickListener {
	private EditText input_edttext;
	/**
	 * The query sent with every page request; updated by the text watcher and by a suggestion tap.
	 */
	private String inputcontent = "";
	/**
	 * Total page count, recomputed from the count in each page response.
	 */
	private int dataZoomNum;
	/**
	 * Page responses whose requested page differs from this value are discarded.
	 */
	private int index = 1;// 当前页码
	private TextView right_search;
	private DeleteAdapter adapter;
	private LinearLayout layout_search, layout_searchList;
	private ListView searchList;
	private MyListView2 listview_histrory;
	private RelativeLayout notdatalayout;
	private TextView act_search_no_item;
	private View img_deleteAll;
	private List<SearchContrastResponse.SearchContrast> searchData = new ArrayList<>();
	private SelectSearchHistoryDaoN searchDao;
	private ConsultantAdapter consultAdapter;
	/**
	 * All brokers loaded so far across pages; this list backs consultAdapter.
	 */
	public List<Lists> consultinfDatas = new ArrayList<Lists>();
	/**
	 * Only the brokers from the latest page response, copied into consultinfDatas by addlist.
	 */
	public List<Lists> consultInfoData;
	private MyListView dataListView;
	SeachListAdapter seachlistAdapter;


	@Override
	public int layoutResID() {
		return R.layout.activity_search;
	}

	@Override
	public void initView() {
		// Registered here so the two onEventMainThread handlers below receive history-delete
		// events.
		EventBus.getDefault().register(this);
		searchDao = new SelectSearchHistoryDaoN(context);
		adapter = new DeleteAdapter(SearchActivity.this);
		// Type 3 matches the DeleteEvent select value handled below, which removes a single
		// history entry.
		adapter.setType(3);
		setLeftImg(View.GONE);
		input_edttext = getTitleSearch2();
		input_edttext.setHint(getString(R.string.search_consoult_hint));
		layout_searchList = getSearchList_layout();
		searchList = getSearchList();
		seachlistAdapter = new SeachListAdapter(context);
		right_search = getRightTvLin(getString(R.string.tv_cancel));
		right_search.setTextColor(getResources().getColor(R.color.tab_red));

		right_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dataListView = (MyListView) findViewById(R.id.acti_search_listview);
		img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
		img_deleteAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The DeleteSearchBrokerEvent with select 1 given to the dialog is the one the
				// delete-all handler below acts on.
				SystemUtils.showDialog(context,
						getString(R.string.tv_del_search_history),
						getString(R.string.tv_sure), getString(R.string.tv_cancel),
						new DeleteSearchBrokerEvent(1));
			}
		});
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
		notdatalayout = (RelativeLayout) findViewById(R.id.act_search_not_layout);
		act_search_no_item = (TextView) findViewById(R.id.act_search_no_item);
		dataListView.setCanRefresh(true);
		dataListView.setCanLoadMore(true);
		dataListView.setAutoLoadMore(true);
		dataListView.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh goes back to page 1, whose response clears and rebuilds the list.
				index = 1;
				getConsultInfo(inputcontent, index, 20);
			}
		});
		dataListView.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// index moves before the request so the response check in getConsultInfo accepts
				// this page; if the request fails, onFailure moves it back.
				index = index + 1;
				getConsultInfo(inputcontent, index, 20);
			}
		});
		dataListView.setOnItemClickListener(this);
		dataListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the list still scroll and handle clicks after the keyboard
				// is hidden.
				hideKeyboards();
				return false;
			}
		});
		consultAdapter = new ConsultantAdapter(context);
		dataListView.setAdapter(consultAdapter);
		setVisibleView(layout_search);
		input_edttext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String editable = input_edttext.getText().toString();
				// Setting the filtered text fires this watcher again, but the second pass finds
				// nothing to change, so it does not loop; for example "a b!" becomes "ab" with the
				// cursor at the end.
				editable = stringFilter(editable.toString());
				if (!editable.equals(input_edttext.getText().toString())) {
					input_edttext.setText(editable);
					// 设置新的光标所在位置
					input_edttext.setSelection(editable.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				inputcontent = input_edttext.getText().toString();
				if (!TextUtils.isEmpty(inputcontent)) {
					// A new query empties the accumulated results and restarts at page 1 with 20
					// per page.
					consultinfDatas.clear();
					setVisibleView(dataListView);
					index = 1;
					dataListView.setAdapter(consultAdapter);
					getConsultInfo(inputcontent, index, 20);
				} else {
					// Detaching the adapter hides the old results while the history panel is
					// rebuilt from the DAO.
					dataListView.setAdapter(null);
					setVisibleView(layout_search);
					getSearchResult();
				}
			}
		});
		input_edttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!TextUtils.isEmpty(input_edttext.getText()
							.toString().trim())) {
						// Only non-blank text is saved; returning false leaves the editor's
						// default action handling in place.
						searchDao.insertDao(new SearchBrokerHistoryModel(
								input_edttext.getText().toString().trim()));
					}
					KeyboardUtil.hideSoftInput(context);
				}
				return false;
			}
		});
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				index = 1;
				setVisibleView(dataListView);
				// The saved history entry is the typed text, while the search itself uses the
				// tapped suggestion's broker name; the edit text is not changed.
				searchDao.insertDao(new SearchBrokerHistoryModel(
						input_edttext.getText().toString().trim()));
				inputcontent = searchData.get(position).getBROKERNAME();
				getConsultInfo(inputcontent, index, 20);
			}
		});
		getSearchResult();
	}


	/**
	 * Asks the server for suggestions matching key; a successful response with entries shows the
	 * suggestion panel, anything else shows the history panel, and a network failure changes
	 * nothing.
	 */
	@Override
	public void getSearchResult(String key) {
		APIClient.getSearchConstrast(key, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				SearchContrastResponse res = new Gson().fromJson(responseString, SearchContrastResponse.class);
				if (res.isSuccess() && res.getData().size() > 0) {
					setVisibleView(layout_searchList);
					searchData = res.getData();
					seachlistAdapter.setList(searchData);
					searchList.setAdapter(seachlistAdapter);
				} else {
					setVisibleView(layout_search);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
			}
		});
	}


	/**
	 * Hides all four panels first so that exactly the given view stays visible, provided it is one
	 * of them.
	 */
	public void setVisibleView(View v) {
		layout_search.setVisibility(View.GONE);
		dataListView.setVisibility(View.GONE);
		notdatalayout.setVisibility(View.GONE);
		layout_searchList.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the history panel from the DAO, called with arguments 15 and 0, and hides the panel
	 * when nothing is stored.
	 */
	public void getSearchResult() {
		final List<SearchBrokerHistoryModel> searchList = searchDao
				.getBrokerConfirmDao(15, 0);
		if (searchList != null && searchList.size() > 0) {
			layout_search.setVisibility(View.VISIBLE);
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < searchList.size(); i++) {
				list.add(searchList.get(i).getSearch());
			}
			listview_histrory.setAdapter(adapter);
			adapter.setList(list);
			listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					toYMCustomEvent(context, "SearchBrokerOfSearchHistoryClicked");
					// Setting the text fires the text watcher, which starts a page-1 search for
					// that entry.
					getTitleSearch2().setText(
							searchList.get(position)
									.getSearch());
					// The entry is deleted and then inserted again as the same model, so it stays
					// in history once.
					searchDao.deleteItemDao(searchList.get(position));
					searchDao.insertDao(searchList.get(position));
				}
			});
		} else {
			layout_search.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取置业顾问列表接口
	 *
	 * @param ct
	 * @param strIndex
	 */
	public void getConsultInfo(String ct, final int strIndex, final int PS) {
		// Offline, the request is skipped, the no-data panel shows the network-failure text, and
		// index is left as it was.
		if (!MyNetUtils.isConnected(context, 0)) {
			notdatalayout.setVisibility(View.VISIBLE);
			dataListView.setVisibility(View.GONE);
			act_search_no_item.setText(R.string.net_failure);
			return;
		}
		notdatalayout.setVisibility(View.GONE);
		dataListView.setVisibility(View.VISIBLE);
		APIClient.getConsultantInfoPG(ct, strIndex, PS,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dataListView.onRefreshComplete();
						dataListView.onLoadMoreComplete();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// Drops stale responses: if the user moves on to page 2 and then types a
						// new query, which resets index to 1, the page-2 response no longer
						// matches and is ignored.
						if (strIndex != index)
							return;
						ConsultantListInfoBean bean = new ConsultantListInfoBean();
						Gson gson = new Gson();
						bean = gson.fromJson(new String(responseBody),
								ConsultantListInfoBean.class);
						consultInfoData = bean.getData().getList();
						// Rounds up: a count of 45 with PS 20 gives 45 / 20 = 2 plus 1 for the
						// remainder, 3 pages; a count of 40 gives exactly 2.
						dataZoomNum = bean.getData().getCount() % PS == 0 ? bean.getData().getCount() / PS
								: (bean.getData().getCount() / PS + 1);
						// 第一页重置列表，后续页在未超出总页数时追加
						if (index == 1) {
							dataListView.removeAllDataLoadView();
							dataListView.setCanLoadMore(true);
							consultinfDatas.clear();
							addlist();
							consultAdapter.setList(consultinfDatas);
							// Checks the total against 20 rather than PS; every caller passes 20,
							// so a total under one page turns load-more off at once.
							if (bean.getData().getCount() < 20) {
								dataListView.setCanLoadMore(false);
								dataListView.removeAllDataLoadView();
							}
						} else {
							// With 3 pages, requests for pages 2 and 3 append, while a request for
							// page 4 appends nothing and marks the list as fully loaded.
							if (index <= dataZoomNum) {
								addlist();
								consultAdapter.setList(consultinfDatas);
							} else {
								dataListView.setCanLoadMore(false);
								dataListView.setDataAllLoad();
							}
						}
						// Visibility follows the whole list built so far.
						if (ListUtils.isEmpty(consultinfDatas)) {
							notdatalayout.setVisibility(View.VISIBLE);
							dataListView.setVisibility(View.GONE);
							act_search_no_item
									.setText(R.string.search_no_pepole_item_text);
						} else {
							notdatalayout.setVisibility(View.GONE);
							dataListView.setVisibility(View.VISIBLE);
							act_search_no_item
									.setText(R.string.search_no_pepole_item_text);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						// Rolls index back one page only when the failed request is still the
						// current one, so the next load-more asks for the same page again; a
						// failed page 1 leaves index at 1.
						if (strIndex > 1 && strIndex == index)
							index = strIndex - 1;
					}
				});
	}

	/**
	 * Removes every character that is not an ASCII letter, an ASCII digit or in the CJK range
	 * U+4E00 to U+9FA5, including spaces, then trims.
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; // 清除掉所有特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	public void addlist() {
		// Appends, never replaces; the page-1 branch clears consultinfDatas before calling this.
		for (int i = 0; i < consultInfoData.size(); i++) {
			consultinfDatas.add(consultInfoData.get(i));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			toYMCustomEvent(context, "SearchBrokerOfBrokerCardClicked");
			// A result tap also saves the current query to history when the query is non-empty.
			if (!TextUtils.isEmpty(inputcontent)) {
				searchDao.insertDao(new SearchBrokerHistoryModel(inputcontent));
			}
			// Each list position maps to consultinfDatas at position - 1. Both counts are cast to
			// int, so 12.0 and 3.0 give "二手(12)|租房(3)". Any exception, such as an index out of
			// range, is caught and printed, and the screen is not opened.
			String dealinf = "二手("
					+ (int) consultinfDatas.get(position - 1).getBrokerSales().getCustomerTransactions()
					+ ")" + "|租房("
					+ (int) consultinfDatas.get(position - 1).getBrokerSales().getCustomerTransactionsRent()
					+ ")";
			Intent intent = new Intent(context, ConsultantInfoActivity.class);
			intent.putExtra("BorkerID", consultinfDatas.get(position - 1).getBrokerID());
			intent.putExtra("deal", dealinf);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(DeleteSearchBrokerEvent event) {
		// Only select value 1, the value given to the delete-all dialog, clears all broker history
		// before the panel is rebuilt.
		if (event.getSelect() == 1) {
			if (searchDao != null) {
				searchDao.deleteBrokerHistoryAllDao();
			}
			getSearchResult();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(DeleteEvent event) {
		// Deletes the entry whose text is carried in the event message, then rebuilds the panel;
		// any other select value is ignored.
		if (event.getSelect() == 3) {
			if (searchDao != null)
				searchDao
						.deleteItemDao(new SearchBrokerHistoryModel(event.getMessage()));
			getSearchResult();
		}
	}

	/**
	 * Suggestion rows: convertView is inflated only when none is recycled, and each row shows the
	 * suggestion's broker name.
	 */
	public class SeachListAdapter extends BaseAdapter<SearchContrastResponse.SearchContrast> {

		public SeachListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
			}
			TextView tv = (TextView)ViewHolder.get(convertView, R.id.textView);
			tv.setText(mList.get(position).getBROKERNAME());
			return convertView;
		}
	}
}

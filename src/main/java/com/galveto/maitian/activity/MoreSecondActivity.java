/*
 * Shows a paged, pull-to-refresh list of houses requested by score and a villa flag, and opens a
 * house detail screen when a row is tapped. initView sets up the list, reads the launching
 * intent's extras and loads the first page. onRefresh and onLoadMore both go through
 * getHouseSecond2, whose callback replaces or extends the list, removes the house this screen was
 * opened for, recomputes sumPage and advances page. The inherited page counter is the shared state
 * that decides which page is asked for next and whether a reply replaces or appends.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class MoreSecondActivity extends HFBaseActivity implements
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
	private MyListView lvLookHouse;
	private LookHouseScoreNewAdapter mLookAdapter;
	/**
	 * Replaced on page 1 and appended to on later pages; the click listener indexes into it
	 * directly.
	 */
	private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
	/**
	 * score is sent with each request; houseCode is the house this screen came from and is dropped
	 * from every result.
	 */
	private String score, houseCode;
	 private boolean isVilla = false;

	@Override
	public int layoutResID() {

		return R.layout.more_listview;
	}

	@Override
	public void initView() {
		initNavigationBar(R.string.xiang_si_home);
		lvLookHouse = (MyListView) findViewById(R.id.mylistview);
		lvLookHouse.setCanLoadMore(true);
		lvLookHouse.setAutoLoadMore(true);
		lvLookHouse.setCanRefresh(true);
		lvLookHouse.setOnLoadListener(this);
		lvLookHouse.setOnRefreshListener(this);
		mLookAdapter = new LookHouseScoreNewAdapter(context);
		lvLookHouse.setAdapter(mLookAdapter);
		lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BaseActivity.toYMCustomEvent(
						context,
						"HouseDetailOfTheChildSimilarHouseClickedForBuyHouse");
				Intent intent = new Intent(context, HouseInfoActivity.class);
				// The tap position is shifted down by one, so position 1 reads the first house in
				// the list.
				intent.putExtra("stageId",
						mHouseSecondList.get(position - 1).getHouseDetail()
								.getHouseCode());
				intent.putExtra("house_pic", mHouseSecondList.get(position - 1)
						.getHouseDetail().getHouseImg());
				startActivity(intent);
			}
		});
		// The extras must be read before getHouseSecond2 runs, because the request and the filter
		// both use them.
		score = getIntent().getStringExtra("score");
		houseCode = getIntent().getStringExtra("stageId");
		isVilla = getIntent().getBooleanExtra(Constants.KEY_FROM, false);// 判断是否是别墅类型
		getHouseSecond2();

	}

	public void getHouseSecond2() {

		APIClient.getHouseSecond4(isVilla, score, page,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Both indicators are closed whichever gesture started the request, and on
						// failure as well as success.
						lvLookHouse.onRefreshComplete();
						lvLookHouse.onLoadMoreComplete();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// page is left unchanged on failure, so the next load-more asks for the
						// same page again.
						lvLookHouse.setCanLoadMore(true);
					}

					@Override
					public void onSuccess(int code, Header[] head,
							String response) {
						HouseSecondScoreResponse resp = new Gson().fromJson(
								response, HouseSecondScoreResponse.class);
						if (resp.isSuccess()) {
							// On page 1 the list is replaced and load-more turned back on, which
							// undoes any earlier end-of-data state after a refresh.
							if (page == 1) {
								lvLookHouse
										.setAdapter(mLookAdapter);
								mHouseSecondList = resp
										.getData().getList();
								lvLookHouse
										.setCanLoadMore(true);
							} else {
								mHouseSecondList.addAll(
										resp.getData().getList());
							}
							// Drops any entry whose trimmed house code equals houseCode.
							for (int i = 0; i < mHouseSecondList.size(); i++) {
								final String houseCode2 = mHouseSecondList
										.get(i).getHouseDetail().getHouseCode()
										.trim();
								if (houseCode.equals(houseCode2)) {
									mHouseSecondList.remove(mHouseSecondList
											.get(i));
								}
							}

							// Integer division truncates; for example, if ps were 10 and psAdd 9,
							// a count of 25 would give 34 / 10 = 3 pages.
							sumPage = (resp.getData()
									.getCount() + APIClient.psAdd)
									/ APIClient.ps;
							// Compared before the increment, so load-more is turned off as soon as
							// the last page has arrived.
							if ((page >= sumPage))
								lvLookHouse
										.setCanLoadMore(false);
							page++;
							mLookAdapter.setList(mHouseSecondList);

						}

					}
				});

	}

	@Override
	public void onLoadMore() {
		getHouseSecond2();

	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the next reply replace the list instead of appending to it.
		page = 1;
		getHouseSecond2();

	}
}

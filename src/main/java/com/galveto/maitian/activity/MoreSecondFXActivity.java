/*
 * Lists houses recommended for one house code, in pages with pull-to-refresh, and opens a house
 * detail screen on tap. initView sets up the list, reads the stageId extra and loads the first
 * page. onRefresh resets page and reloads, while onLoadMore fetches the next page. Both reach
 * getHouseSecond2, whose callback replaces or extends the list, removes the source house,
 * recomputes sumPage and increments page only on success.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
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

/**
 * 二手房更多推荐
 * 
 */
public class MoreSecondFXActivity extends HFBaseActivity implements
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
	private MyListView lvLookHouse;
	private LookHouseScoreNewAdapter mLookAdapter;
	/**
	 * Replaced on page 1 and appended to on later pages; the click listener indexes into it
	 * directly.
	 */
	private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
	/**
	 * Both the request key and the code filtered out of every result.
	 */
	private String  houseCode;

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
				intent.putExtra("stageId",
						mHouseSecondList.get(position - 1).getHouseDetail()
								.getHouseCode());
				intent.putExtra("house_pic", mHouseSecondList.get(position - 1)
						.getHouseDetail().getHouseImg());
				startActivity(intent);
			}
		});
		// Read before getHouseSecond2, which needs it for both the request and the filter.
		houseCode = getIntent().getStringExtra("stageId");
		getHouseSecond2();

	}

	public void getHouseSecond2() {

		// page is sent with houseCode and is also used below to decide whether a response replaces
		// or extends the list.
		APIClient.getHouseSecondFX(
				houseCode, page, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Both indicators close whichever gesture started the request, on success
						// or failure alike.
						lvLookHouse.onRefreshComplete();
						lvLookHouse.onLoadMoreComplete();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// page stays the same on failure, so the next load-more retries that page.
						lvLookHouse.setCanLoadMore(true);
					}

					@Override
					public void onSuccess(int code, Header[] head,
							String response) {
						HouseSecondScoreResponse resp = new Gson().fromJson(
								response, HouseSecondScoreResponse.class);
						if (resp.isSuccess()) {
							// Page 1 replaces the list and turns load-more back on after a
							// refresh.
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
							// Removes any entry whose trimmed house code equals the source house
							// code.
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
		// Resetting to 1 makes the next reply replace the list rather than extend it.
		page = 1;
		getHouseSecond2();

	}
}

/*
 * Lists the houses for rent in one community, loading pages from the server as the user pulls to
 * refresh or scrolls to the end. initView and onNewIntent read the community id, and getHouseRent
 * fetches the current page; its success handler replaces or extends mRentList, derives the page
 * count and advances page, while tapping a row opens RentInfoActivity for that house.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.Rent2Adapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class GardenRentActivity extends HFBaseActivity implements
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

	private MyListView lvRenting;
	private Rent2Adapter mRentingAdapter;
	private List<RentHouseInfo> mRentList;
	private String gardenId;

	@Override
	public void initView() {
		gardenId = getIntent().getStringExtra("communityID");
		initNavigationBar("在租详情");

		lvRenting = (MyListView) findViewById(R.id.mylistview);
		lvRenting.setCanLoadMore(true);
		lvRenting.setAutoLoadMore(true);
		lvRenting.setCanRefresh(true);
		lvRenting.setOnLoadListener(this);
		lvRenting.setOnRefreshListener(this);

		mRentingAdapter = new Rent2Adapter(context);
		lvRenting.setAdapter(mRentingAdapter);
		lvRenting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, RentInfoActivity.class);
				// Row positions are one ahead of mRentList, so position 1 maps to element 0.
				intent.putExtra("stageId", mRentList.get(position - 1)
						.getHouseId());
				startActivity(intent);
			}
		});
		getHouseRent();
	}

	@Override
	public int layoutResID() {
		return R.layout.more_listview;
	}

	/**
	 * 获得在租房源
	 */
	public void getHouseRent() {
		APIClient.getHouseRentSearch2(gardenId, page,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success and failure alike, so both the refresh and load-more
						// indicators are cleared.
						lvRenting.onRefreshComplete();
						lvRenting.onLoadMoreComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Failure keeps load-more enabled so the next scroll retries the same
						// page, since page only advances on success.
						lvRenting.setCanLoadMore(true);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						GetHouseRentResponse mResponse = new Gson()
								.fromJson(responseString,
										GetHouseRentResponse.class);
						if (mResponse.isSuccess()) {
							// Page 1 replaces the list and re-enables load-more, which may have
							// been switched off when the previous listing ran out; later pages
							// append.
							if (page == 1) {
								lvRenting.setAdapter(mRentingAdapter);
								mRentList = mResponse.getData().getList();
								lvRenting.setCanLoadMore(true);
							} else {
								mRentList.addAll(mResponse.getData().getList());
							}

							// The page count is the total count plus APIClient.psAdd,
							// integer-divided by the page size; once the page just loaded reaches
							// it, load-more is switched off.
							sumPage = (mResponse.getData().getCount() + APIClient.psAdd)
									/ APIClient.ps;

							if (page >= sumPage) {
								lvRenting.setCanLoadMore(false);
							}
							page++;
							mRentingAdapter.setList(mRentList);
						}
					}
				});
	}

	@Override
	public void onLoadMore() {
		getHouseRent();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getHouseRent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		gardenId = intent.getStringExtra("communityID");
		// A new community id restarts paging from page 1, so the first response replaces the
		// previous community's list.
		page = 1;
		getHouseRent();
	}

}

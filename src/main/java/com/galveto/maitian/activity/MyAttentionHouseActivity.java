/*
 * Lists the communities the member follows, loaded from the server in pages of PS = 20. PG is the
 * page sent with the next request: onResume and pull-to-refresh reset it to 1, load-more
 * increments it, and a failed request steps it back. Page 1 replaces the adapter contents. Later
 * pages are appended to dataInfo, and the combined list is set on the adapter again. AllPage,
 * derived from the server's total count, stops appending past the last page, and tapping a row
 * opens that community's detail screen.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.MyAttentionVillageAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.MyAttentionHouseResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我关注的小区
 * 
 */
public class MyAttentionHouseActivity extends HFBaseActivity implements
		AdapterView.OnItemClickListener {
	private MyListView lv_my_concern_community;
	private MyAttentionVillageAdapter adapter;
	private List<MyAttentionHouseResponse.HouseData> dataInfo = new ArrayList<MyAttentionHouseResponse.HouseData>();
	/**
	 * 1-based page number sent with the next request.
	 */
	private int PG = 1;
	private int PS = 20;
	/**
	 * Total page count from the last successful response; see the ceiling calculation in
	 * onSuccess.
	 */
	private int AllPage = 1;

	@Override
	public int layoutResID() {
		return R.layout.activity_myconcern_community;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears both the local list and the adapter so a resumed screen shows no stale rows while
		// page 1 reloads.
		dataInfo.clear();
		adapter.clearData();
		PG = 1;
		getMyAttentionHouse(new MyPerference(context).getString("uid", null));
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_myconcern_community));
		lv_my_concern_community = (MyListView) findViewById(R.id.lv_my_concern_community);
		lv_my_concern_community.setCanRefresh(true);
		lv_my_concern_community.setCanLoadMore(true);
		lv_my_concern_community.setAutoLoadMore(true);
		adapter = new MyAttentionVillageAdapter(context);
		lv_my_concern_community.setAdapter(adapter);
		lv_my_concern_community.setOnItemClickListener(this);
		// Registers the pull-to-refresh and load-more listeners.
		onReferesh();
	
	}

	/**
	 * 刷新与加载更多
	 */
	public void onReferesh() {
		lv_my_concern_community
				.setOnRefreshListener(new MyListView.OnRefreshListener() {
					public void onRefresh() {
						PG = 1;
						getMyAttentionHouse(new MyPerference(context).getString(
								"uid", null));
						// The request is asynchronous, so this runs before the response arrives;
						// onSuccess calls it again for page 1.
						lv_my_concern_community.onRefreshComplete();
					}
				});
		lv_my_concern_community
				.setOnLoadListener(new MyListView.OnLoadMoreListener() {
					public void onLoadMore() {
						PG += 1;
						getMyAttentionHouse(new MyPerference(context).getString(
								"uid", null));
						// Also runs before the asynchronous response; onSuccess calls it again
						// when the page is within AllPage.
						lv_my_concern_community.onLoadMoreComplete();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position,
			long arg3) {
		Intent intent;
		toYMCustomEvent(context, "MyCommunityOfCommunityCardClicked");
		intent = new Intent(this, CommunityInfoActivity.class);
		// The community ID is read from the tapped item's nested community info, via the parent's
		// adapter at the clicked position.
		intent.putExtra("communityID", ((MyAttentionHouseResponse.HouseData) view.getAdapter().getItem(position)).getCommunityInfo().getCommunityID());
		startActivity(intent);
	}

	/**
	 * 
	 * 调用我关注小区的接口
	 */
	public void getMyAttentionHouse(String MemberID) {
		APIClient.getMyAttentionHouse(MemberID, PG, PS, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
						Log.i("tlj", "onStart");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						if (PG > 1) {
							// Undoes the load-more increment so the next load-more requests the
							// same page again; page 1 is left as is.
							PG -= 1;
						}
						showToast(R.string.load_server_failure);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String context) {
						try {
							Log.i("tlj", context);
							Gson gson = new Gson();
							MyAttentionHouseResponse response = gson
									.fromJson(context,
											MyAttentionHouseResponse.class);
							if (response.isSuccess()) {
								// Ceiling of count / PS: a count of 45 gives 45 % 20 = 5, so 2 + 1
								// = 3 pages; a count of 40 gives exactly 2.
								AllPage = response.getCount() % PS == 0 ? response.getCount() / PS : response.getCount() / PS + 1;
								if (PG == 1) {
									dataInfo.clear();
									// The adapter gets the response list while dataInfo is rebuilt
									// from it; later pages append to dataInfo and pass that
									// combined list instead.
									adapter.setList(response.getData());
									addlist(response.getData());
									lv_my_concern_community.onRefreshComplete();
								} else {
									if (PG <= AllPage) {
										addlist(response.getData());
										adapter.setList(dataInfo);
										lv_my_concern_community
												.onLoadMoreComplete();
									} else {
										// Past the last page, no rows change and PG keeps its
										// incremented value.
										showToast("已经是最后一页了~");
									}
								}

							} else {
								showToast(response.getMessage());
							}
						} catch (Exception e) {
							showToast("解析出错" + e);
						}
					}
				});
	}

	/**
	 * 更新数据
	 */
	public void addlist(List<MyAttentionHouseResponse.HouseData> listInfo) {
		// Appends in order without clearing, so callers clear dataInfo first when starting over.
		for (int i = 0; i < listInfo.size(); i++) {
			dataInfo.add(listInfo.get(i));
		}
	}

}

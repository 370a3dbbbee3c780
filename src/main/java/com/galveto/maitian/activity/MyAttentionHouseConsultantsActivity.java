/*
 * Shows the house consultants the member follows, requested page by page using PG with PS = 20.
 * onResume resets to page 1 and clears both the local list and the adapter. Pull-to-refresh resets
 * PG to 1, load-more increments it, and a failed request steps it back. Page 1 replaces the
 * adapter rows, and later pages up to AllPage are appended to dataInfo, with the combined list set
 * on the adapter. Tapping a row builds a sales summary and opens the consultant detail screen with
 * the broker ID.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.MyAttentionHouseConAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.AttentionHouseConsultantsResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我关注的顾问
 * 
 */
public class MyAttentionHouseConsultantsActivity extends HFBaseActivity {
	private MyListView lv_attention_house_con;
	private MyAttentionHouseConAdapter adapter;
	/**
	 * Accumulates every loaded page; it is set on the adapter after each later page.
	 */
	private List<AttentionHouseConsultantsResponse.Consultants> dataInfo = new ArrayList<AttentionHouseConsultantsResponse.Consultants>();
	private int PG = 1;
	private int PS = 20;
	private int AllPage = 1;

	@Override
	public int layoutResID() {
		return R.layout.activity_attention_house_consultant;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset before the request so the response takes the page-1 path that replaces the adapter
		// rows.
		PG = 1;
		dataInfo.clear();
		adapter.clearData();
		getMyAttentionBrokers(new MyPerference(context).getString("uid", null));
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_house_consultants));
		lv_attention_house_con = (MyListView) findViewById(R.id.lv_attention_house_con);
		lv_attention_house_con.setCanRefresh(true);
		lv_attention_house_con.setCanLoadMore(true);
		lv_attention_house_con.setAutoLoadMore(true);

		adapter = new MyAttentionHouseConAdapter(context);
		lv_attention_house_con.setAdapter(adapter);

		lv_attention_house_con.setOnRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				PG = 1;
				getMyAttentionBrokers(new MyPerference(context).getString("uid", null));
				// The request is asynchronous, so this runs before the response arrives; onSuccess
				// calls it again for page 1.
				lv_attention_house_con.onRefreshComplete();
			}
		});
		lv_attention_house_con.setOnLoadListener(new MyListView.OnLoadMoreListener() {
			public void onLoadMore() {
				PG += 1;
				getMyAttentionBrokers(new MyPerference(context).getString("uid", null));
				// Also runs before the asynchronous response; onSuccess repeats it when the page
				// is within AllPage.
				lv_attention_house_con.onLoadMoreComplete();
			}
		});
		lv_attention_house_con.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						BaseActivity.toYMCustomEvent(context,
								"MyBrokerOfBrokerCardClicked");
						// The clicked position is reduced by one before indexing the adapter. The
						// summary joins the second-hand and rental transaction counts, e.g. 12 and
						// 3 give "二手(12)|租房(3)".
						String sales = "二手(" + adapter.getItem(position-1).getBrokerSales().getCustomerTransactions() +
									")|租房("+adapter.getItem(position-1).getBrokerSales().getCustomerTransactionsRent()+")";
						Intent intent = new Intent(context,ConsultantInfoActivity.class);
						intent.putExtra("BorkerID", adapter.getItem(position-1).getBrokerID());
						intent.putExtra("deal", sales);
						startActivity(intent);
						// Clears only the local list; the adapter keeps its rows, and onResume
						// clears both when the screen returns.
						dataInfo.clear();
					}
				});
	}


	/**
	 * 
	 * 调用关注顾问的接口
	 */
	public void getMyAttentionBrokers(String MemberID) {
		APIClient.getMyAttentionBrokers(MemberID, PG, PS, new TextHttpResponseHandler() {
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
					public void onFailure(int arg0, Header[] arg1,String context, Throwable arg3) {
						if (PG > 1) {
							// Undoes the load-more increment so the next load-more asks for the
							// same page; page 1 stays 1.
							PG -= 1;
						}
						showToast(R.string.tip_network_request_failed);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String context) {
						try {
							Log.i("tlj", context);
							Gson gson = new Gson();
							AttentionHouseConsultantsResponse consultInfo = gson.fromJson(context,AttentionHouseConsultantsResponse.class);
							if (consultInfo.isSuccess()) {
								// Ceiling of count / PS: a count of 21 gives 21 % 20 = 1, so 1 + 1
								// = 2 pages; a count of 0 gives 0 pages.
								AllPage = consultInfo.getCount() % PS == 0 ? consultInfo.getCount() / PS : consultInfo.getCount() / PS + 1;
								if (PG == 1) {
									dataInfo.clear();
									adapter.setList(consultInfo.getData());
									addlist(consultInfo.getData());
									lv_attention_house_con.onRefreshComplete();
								} else {
									if (PG <= AllPage) {
										addlist(consultInfo.getData());
										adapter.setList(dataInfo);
										lv_attention_house_con.onLoadMoreComplete();
									} else {
										// PG stays above AllPage here, and no rows change.
										showToast("已经是最后一页了~");
									}
								}
							} else {
								showToast(consultInfo.getMessage());
							}
						} catch (Exception e) {
							// Parse errors, including a null result from Gson for an empty body,
							// show the exception text in the toast.
							showToast("解析出错" + e);
						}
					}
				});

	}

	/**
	 * 更新数据
	 * 
	 */
	public void addlist(List<AttentionHouseConsultantsResponse.Consultants> listInfo) {
		// Appends in order without clearing, so callers clear dataInfo first when starting over.
		for (int i = 0; i < listInfo.size(); i++) {
			dataInfo.add(listInfo.get(i));
		}
	}

}

/*
 * Shows a paged, pull-to-refresh list of reported customers for the logged-in broker, filtered by
 * a status chosen from a popup menu. initView builds the menu labels and a label-to-value map from
 * the status list passed in the intent, wires the list view, then calls onRefresh, which resets
 * pageNo to 1 before calling getData. getData requests 20 rows of the current page and status. On
 * success, page 1 replaces the rows, each nonempty page is appended and advances pageNo, and a
 * short page turns auto-load-more off. Tapping a row opens a detail screen with that row's data.
 */
package com.galveto.maitian.activity.newhouse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.NewCustomerManagerAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.pager.ReportCustomerListResponseBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CustomerManageListResponse;
import com.galveto.maitian.http.net.ReportCustomerListRequest;
import com.galveto.maitian.http.net.ReportCustomerListResponse;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

public class CustomerManagerListActivity extends HFBaseActivity implements
		View.OnClickListener, MyListView.OnLoadMoreListener, MyListView.OnRefreshListener,
		AdapterView.OnItemClickListener {
	public static final String KEY_TYPE = "type";
	private MoreMenu more;
	private String[] funs;
	/**
	 * Maps each menu label to the status value sent in the request; the unfiltered label maps to
	 * an empty string, which is also stateTemp's starting value.
	 */
	private Map<String, String> values = new HashMap<String, String>();
	private String stateTemp = "";
	/**请求哪一页
	 * 
	 */
	private AtomicInteger pageNo = new AtomicInteger(1);
	private ImageView rightImg;
	private MyListView datas;
	private View empty;
	private NewCustomerManagerAdapter adapter;
	private List<ReportCustomerListResponse> items = new ArrayList<ReportCustomerListResponse>();

	@Override
	public void initView() {
		initNavigationBar(R.string.customer_manager);
		rightImg = getRightImg();
		rightImg.setImageResource(R.drawable.map_listing);
		
		ArrayList<CustomerManageListResponse.StatusListBean> types = (ArrayList<CustomerManageListResponse.StatusListBean>) getIntent().getExtras()
				.getSerializable(KEY_TYPE);
		if(types!=null&&types.size()!=0){
			// One slot more than the status count so index 0 holds the unfiltered choice, e.g. 3
			// statuses give 4 menu entries.
			funs = new String[types.size() + 1];
			funs[0] = getResources().getString(R.string.customer_no_limit);
			values.put(funs[0], "");

			for (CustomerManageListResponse.StatusListBean type : types) {
				// Each status's display name goes at its list position plus one, and its value is
				// stored under that name for the menu callback.
				funs[types.indexOf(type) + 1] = type.dictName;
				values.put(funs[types.indexOf(type) + 1], type.dictValue);
			}
		}else{
			// With no statuses funs stays null, so the filter button is hidden instead of opening
			// an empty menu.
			rightImg.setVisibility(View.INVISIBLE);
		}
		datas = (MyListView) findViewById(R.id.listview);
		empty = findViewById(R.id.tv_empty);
		datas.setOnItemClickListener(this);

		datas.setOnRefreshListener(this);
		datas.setOnLoadListener(this);
		datas.setAutoLoadMore(true);
		datas.setCanLoadMore(true);
		datas.setCanRefresh(true);
		adapter = new NewCustomerManagerAdapter(this, items);
		datas.setAdapter(adapter);
		rightImg.setOnClickListener(this);
		onRefresh();
	}

	/**查询客户列表，pageNo为第1页还是下一页
	 */
	private void getData() {
		ReportCustomerListRequest request = new ReportCustomerListRequest();
		MyPerference pfe = new MyPerference(context);
		request.userId = pfe.getString("uid", "");
		String city = pfe.getString("broker_city", "");
		// Any stored city other than the two known codes, including the empty default, falls back
		// to BJ_CODE_VALUE.
		if (Constants.FZ_CODE.equals(city)) {
			request.cityCode = Constants.FZ_CODE_VALUE;
		} else if (Constants.XM_CODE.equals(city)) {
			request.cityCode =  Constants.XM_CODE_VALUE;
		} else {
			request.cityCode = Constants.BJ_CODE_VALUE;
		}
		request.pageNo = pageNo.get();
		request.customerStatus = stateTemp;
		// The page size of 20 must match the size check in onSuccess that decides when the last
		// page has arrived.
		request.pageSize = 20;

		APIClient.getCustomerList(this, request,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
						datas.onLoadMoreComplete();
						datas.onRefreshComplete();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						hideLoadingView();
						datas.onRefreshComplete();
						datas.onLoadMoreComplete();

						datas.setAutoLoadMore(false);
						datas.setEmptyView(empty);

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						ResponseHandler handler = new ResponseHandler();

						ReportCustomerListResponseBean response = handler
								.parseRes(CustomerManagerListActivity.this, "getPageReports", responseString,
										headers, ReportCustomerListResponseBean.class, false);
						
						// On page 1 the old rows are cleared first, so a refresh or filter change
						// replaces the list instead of adding to it.
						if(pageNo.get()==1){
							items.clear();
							adapter.notifyDataSetChanged();
						}
						
						if (response != null) {
							if(response.content!=null&&response.content.size()>0){
								items.addAll(response.content);
								adapter.notifyDataSetChanged();
								pageNo.getAndIncrement();
								// A page shorter than 20 rows is taken as the last one: 45 rows
								// arrive as 20, 20 and 5, and after the 5 auto-load stops.
								if(response.content.size()<20){
									datas.removeAllDataLoadView();
									// 不能自动加载
									datas.setAutoLoadMore(false);
								}else{
									datas.setDataAllLoad();
									datas.setAutoLoadMore(true);
								}
							}else{
								// 本页没有数据
								if (items.size() == 0) {
									// An empty first page shows the empty view; an empty later
									// page means the previous page was exactly full, so loading
									// just stops.
									datas.setEmptyView(empty);
								} else {// 上一页刚好满页，本页没有数据
									datas.removeAllDataLoadView();
									datas.setAutoLoadMore(false);
								}
							}
							
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hf_base_btn_right:// 显示菜单选择界面
			if (more == null) {
				more = new MoreMenu(this);
				more.setListener(new MoreMenu.onItemClickListener() {

					@Override
					public void onItemClick(int position) {
						// The menu position indexes funs, and values turns that label into the
						// status value; onRefresh then restarts from page 1 with the new filter.
						stateTemp = values.get(funs[position]);
						onRefresh();
					}
				});
			}
			more.showList(getRightImg(), funs, true);
			break;

		default:
			break;
		}
	}

	@Override
	public int layoutResID() {
		return R.layout.activity_new_customer_manager_list;
	}

	@Override
	public void onLoadMore() {
		getData();
	}

	@Override
	public void onRefresh() {
		pageNo.set(1);
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CustomerInfoActivity.class);
		// The adapter index is the click position minus one, so position 1 opens the adapter's
		// first item.
		intent.putExtra("reportInfo",adapter.getItem(position-1));

		startActivity(intent);		
	}

}

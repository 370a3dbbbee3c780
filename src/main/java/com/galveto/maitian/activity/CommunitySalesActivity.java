/*
 * Shows the past transactions of a community, identified by the communityID intent extra, as a
 * paged list with pull-to-refresh and load-more. Each reply either refills the list from page 1 or
 * appends to it, works out the page count from the total, and advances page by one. Entries whose
 * broker name matches the customer service string are left out of the list.
 */
package com.galveto.maitian.activity;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.CommunitySalesAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CommunitySalesResponse;
import com.galveto.maitian.http.net.GardenInfoResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CommunitySalesActivity extends HFBaseActivity {
    private CommunitySalesAdapter adapter;
    private List<GardenInfoResponse.CommunitySales> list = new ArrayList<>();
    private int sumPage = 1;
    private MyListView listview;

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.xiaoqu_li_shi_cheng_jiao));
        listview = (MyListView) findViewById(R.id.xiao_qu_cheng_jiao_lv);
        // Only wires up the refresh and load-more listeners; the first data request is the call
        // below.
        onRefresh();
        adapter = new CommunitySalesAdapter(context,2);
        listview.setAdapter(adapter);
        getGardenDetailHistory(getIntent().getStringExtra("communityID"));
    }


    //下拉刷新和上拉加载
    public void onRefresh() {
        listview.setCanLoadMore(true);
        listview.setCanRefresh(true);
        listview.setAutoLoadMore(true);
        listview.setOnRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the reply clears the list before adding
                // to it.
                page=1;
                getGardenDetailHistory(getIntent().getStringExtra("communityID"));
            }
        });
        listview.setOnLoadListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                getGardenDetailHistory(getIntent().getStringExtra("communityID"));
            }
        });
    }

    public  void getGardenDetailHistory(String gardenId){
        APIClient.getGardenDetailHistory(gardenId,page, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                listview.onRefreshComplete();
                listview.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String sg) {
                Gson gson = new Gson();
                CommunitySalesResponse response = gson.fromJson(sg, CommunitySalesResponse.class);
                if (response.isSuccess()) {
                   List<GardenInfoResponse.CommunitySales> currentList1 = response.getData();
                   if (page == 1) {
                       list.clear();
                   }
                    /*总页数*/
                    sumPage = (response.getCount() + APIClient.psAdd) / APIClient.ps;
                    if (page >= sumPage) {
                        listview.setCanLoadMore(false);
                    } else {
                        listview.setCanLoadMore(true);
                    }
                    // page advances after each successful reply, whether or not any entry survives
                    // the filter below.
                    page++;
                    for (int i = 0; i < currentList1.size(); i++) {
                        // Customer service entries are skipped, so a page can add fewer rows than
                        // the server returned.
                        if (getString(R.string.customer_service).
                                equals(currentList1.get(i).getBrokerInfo().getBrokerName())) {
                            continue;
                        }
                        list.add(currentList1.get(i));
                    }
                    adapter.setList(list);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh and load-more indicators after every request; onFailure does
                // the same.
                listview.onRefreshComplete();
                listview.onLoadMoreComplete();
            }
        });
    }

    @Override
    public int layoutResID() {
        return R.layout.act_community_sales;
    }
}

/*
 * Shows a paged list of similar rental listings for one community and house, loaded with
 * APIClient.getSimilarHouse and displayed through a lazily created FXRentInfoAdapter. Refresh and
 * load-more share httpGetData. The page counter PG decides whether a successful reply replaces or
 * extends datas, and it advances after each successful page. Tapping a row opens
 * FXRentInfoActivity for that listing's rent code.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FXRentInfoAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FXRentInfoRespone;
import com.galveto.maitian.http.net.MoreFXRentResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

public class MoreFXRentActivity extends HFBaseActivity implements MyListView.OnRefreshListener, MyListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    private MyListView lvRenting;
    /**
     * Only the first request shows and hides the full-screen loading view; later refresh and
     * load-more rely on the list's own indicators.
     */
    private boolean isFirst = true;
    /**
     * The 1-based page to request next; onRefresh resets it to 1.
     */
    private AtomicInteger PG = new AtomicInteger(1);
    private FXRentInfoAdapter adapter;
    private List<FXRentInfoRespone.HouseRentsBean> datas = new ArrayList<>();
    private String gardenId;
    private String houseCode;
    private String AreaKey;
    private String AreaValue;
    private String DelRentMinPrice;

    @Override
    public int layoutResID() {
        return R.layout.more_listview;
    }


    /**
     * Creates and attaches the adapter on the first successful reply; later calls only notify it,
     * and setList supplies the rows.
     */
    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new FXRentInfoAdapter(this);
            lvRenting.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        gardenId = getIntent().getStringExtra("communityID");
        houseCode = getIntent().getStringExtra("houseCode");
        DelRentMinPrice = getIntent().getStringExtra("fxHouseMinPrice");
        AreaKey = Constants.CITY_CODE_CURRENT;
        AreaValue = Constants.CITY_VALUE_CURRENT;
        httpGetData();
    }
    private void httpGetData() {
        APIClient.getSimilarHouse(gardenId, houseCode, AreaKey, AreaValue, DelRentMinPrice,PG.get(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (isFirst) showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFirst) hideLoadingView();
                lvRenting.onRefreshComplete();
                lvRenting.onLoadMoreComplete();
                isFirst = false;
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Load-more is re-enabled after a failure so the user can retry.
                lvRenting.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                MoreFXRentResponse response = new Gson().fromJson(s, MoreFXRentResponse.class);
                // An empty, unsuccessful or row-less reply leaves datas and PG untouched.
                if (response == null) return;
                if (!response.isSuccess()) return;
                if (response.data == null || response.data.HouseRents == null) return;
                notifyAdapter();
                // Page 1 replaces the accumulated rows; later pages append to them.
                if (PG.get() == 1) {
                    datas.clear();
                }
                datas.addAll(response.data.HouseRents);
                adapter.setList(datas);
                // After page n loads, PG becomes n+1, and load-more stops once PG exceeds sumPage.
                // For example, with sumPage 3, loading the third page turns load-more off.
                sumPage = (response.data.TotalCount + APIClient.psAdd) / APIClient.ps;
                PG.getAndIncrement();
                if (PG.get() > sumPage)
                    lvRenting.setCanLoadMore(false);
            }
        });
    }

    @Override
    public void initView() {
        initNavigationBar(R.string.xiang_si_home);
        lvRenting = (MyListView) findViewById(R.id.mylistview);
        lvRenting.setCanLoadMore(true);
        lvRenting.setAutoLoadMore(true);
        lvRenting.setCanRefresh(true);
        lvRenting.setOnLoadListener(this);
        lvRenting.setOnRefreshListener(this);
        lvRenting.setOnItemClickListener(this);
        initData();
    }

    @Override
    public void onRefresh() {
        PG.set(1);
        lvRenting.setCanLoadMore(true);
        httpGetData();
    }

    @Override
    public void onLoadMore() {
        httpGetData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent= new Intent(context,FXRentInfoActivity.class);
        // The adapter index is position-1, so list position 1 maps to the first row.
        intent.putExtra("houseCode",adapter.getItem(position-1).RentCode);
        startActivity(intent);
    }
}

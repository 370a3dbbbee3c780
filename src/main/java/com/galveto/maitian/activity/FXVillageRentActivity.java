/*
 * Shows a paged, refreshable list of rentals in one community, identified by the GardenID extra,
 * for the current city. httpGetData requests page PG. On success page 1 replaces the list, later
 * pages are appended, and PG advances. Load-more is switched off once PG passes the computed page
 * count. Pull-to-refresh resets PG to 1, and isFirst limits the full-screen loading view to the
 * first request.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FXVillageRentAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FXCommunityDetailResponse;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

public class FXVillageRentActivity extends HFBaseActivity implements MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
    private boolean isFirst = true;
    /**
     * Next page to request, starting at 1. It only advances after a successful, accepted response.
     */
    private AtomicInteger PG = new AtomicInteger(1);
    private String AreaKey;
    private String AreaValue;
    private String GardenID;
    private List<FXCommunityDetailResponse.HouseRentsBean> data = new ArrayList<>();
    private MyListView lvRenting;
    private FXVillageRentAdapter adapter;

    @Override
    public int layoutResID() {
        return R.layout.activity_fxvillage_rent;
    }

    private void notifyAdapter() {
        if (adapter == null) {
            adapter = new FXVillageRentAdapter(this);
            lvRenting.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        initNavigationBar(R.string.house_renting);
        // When offline, an empty view is shown and no list or request is set up.
        if (!MyNetUtils.isConnected(context, 5)) {
            setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
            return;
        }
        AreaKey = Constants.CITY_CODE_CURRENT;
        AreaValue = Constants.CITY_VALUE_CURRENT;
        GardenID = getIntent().getStringExtra("GardenID");
        lvRenting = (MyListView) this.findViewById(R.id.mylistview);
        lvRenting.setCanLoadMore(true);
        lvRenting.setAutoLoadMore(true);
        lvRenting.setCanRefresh(true);
        lvRenting.setOnLoadListener(this);
        lvRenting.setOnRefreshListener(this);
        lvRenting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FXRentInfoActivity.class);
                // The list position is one ahead of the data index, so position - 1 is used.
                intent.putExtra("houseCode", data.get(position - 1).RentCode);
                startActivity(intent);
            }
        });
        httpGetData();
    }

    private void httpGetData() {
        // The page is captured at request time so a late response can be checked against the
        // current PG.
        final int page = PG.get();
        APIClient.getCommunityDetail(AreaKey, AreaValue, GardenID, page, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (isFirst) {
                    showLoadingView();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFirst) {
                    hideLoadingView();
                }
                lvRenting.onRefreshComplete();
                lvRenting.onLoadMoreComplete();
                isFirst = false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure PG is left unchanged, so the next load-more asks for the same page
                // again.
                lvRenting.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                FXCommunityDetailResponse response;
                try {
                    response = gson.fromJson(responseString, FXCommunityDetailResponse.class);
                } catch (JsonSyntaxException e) {
                    response = null;
                }
                // Unparseable JSON becomes null and is ignored. onFinish still stops the refresh
                // and load-more indicators.
                if (response == null || !response.isSuccess() || response.data == null || response.data.HouseSecondAPP == null) {
                    return;
                }
                if (response.data.HouseSecondAPP.HouseRents == null) {
                    return;
                }
                // Ignore a response for a page that is no longer the one expected next.
                if (page != PG.get()) {
                    return;
                }
                notifyAdapter();
                // Example: a page-3 load is in flight when a refresh sets PG to 1, so the page-3
                // response is dropped above and the page-1 response clears the list here.
                if (PG.get() == 1) {
                    data.clear();
                }
                data.addAll(response.data.HouseSecondAPP.HouseRents);
                adapter.setList(data);
                // Integer division of TotalCount plus APIClient.psAdd by APIClient.ps.
                sumPage = (response.data.HouseSecondAPP.TotalCount + APIClient.psAdd) / APIClient.ps;
                PG.getAndIncrement();
                // Example: with sumPage 2, after page 2 loads PG becomes 3, 3 > 2, and load-more
                // is switched off.
                if (PG.get() > sumPage) {
                    lvRenting.setCanLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        PG.set(1);
        // A previous last page may have switched load-more off, so it is turned back on before
        // reloading page 1.
        lvRenting.setCanLoadMore(true);
        httpGetData();
    }

    @Override
    public void onLoadMore() {
        httpGetData();
    }
}

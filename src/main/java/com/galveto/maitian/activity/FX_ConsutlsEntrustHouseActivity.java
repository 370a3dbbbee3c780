/*
 * Loads a paged, pull-to-refresh list of second-hand house entries for the stored user id and
 * current city, and opens a house detail screen when a row is tapped. initView configures the
 * list, registers the refresh and load-more listeners through onReferesh, and then requests page
 * 1. GetHouseSecond captures the requested page and size as final parameters, so every callback
 * works on the page it asked for. The field PG is the cursor shared by the listeners. Failures
 * step it back only while it still points at the failed page.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FXLookHouseScoreSecondAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FX_ConsutlsEntrustHouseActivity extends HFBaseActivity implements AdapterView.OnItemClickListener {

    private MyListView lv_consoultEntrust;
    private FXLookHouseScoreSecondAdapter adapter;
    private TextView item_failute;
    private LinearLayout fx_act_data_null;

    /**
     * Page cursor starting at 1; PS is the page size and AllPage is the page total computed from
     * the last successful response.
     */
    private int PG = 1;
    private int PS = 20;
    private int AllPage = 1;
    /**
     * Rows fetched so far across pages; onItemClick indexes into it, so it has to match what the
     * adapter shows.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> dataInfo = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();

    @Override
    public int layoutResID() {
        return R.layout.fx_activity_consultscomments;
    }

    @Override
    public void initView() {

        initNavigationBar(getString(R.string.tit_consoult_entrust));

        fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
        item_failute = (TextView) findViewById(R.id.item_failute);

        lv_consoultEntrust = (MyListView) findViewById(R.id.lv_consultscomments);
        lv_consoultEntrust.setCanRefresh(true);
        lv_consoultEntrust.setCanLoadMore(true);
        lv_consoultEntrust.setAutoLoadMore(true);

        adapter = new FXLookHouseScoreSecondAdapter(context);
        lv_consoultEntrust.setAdapter(adapter);
        lv_consoultEntrust.setOnItemClickListener(this);

        onReferesh();
        // The first load requests page 1 with the uid read from MyPerference and the current city
        // values.
        GetHouseSecond(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new MyPerference(context).getString("uid", ""), PG, PS);
    }

    public void onReferesh() {
        lv_consoultEntrust.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PG = 1;
                // Refresh resets the cursor to 1 and removes the all-loaded footer so that
                // load-more can show again.
                lv_consoultEntrust.removeAllDataLoadView();

                GetHouseSecond(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new MyPerference(context).getString("uid", ""), PG, PS);

            }
        });
        lv_consoultEntrust.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor is advanced before the call; the failure paths step it back when it
                // still equals the requested page.
                PG++;

                GetHouseSecond(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new MyPerference(context).getString("uid", ""), PG, PS);

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows open only when a current city code is set. The list reports positions one above
        // dataInfo indices, so position 1 reads dataInfo[0].
        if (!TextUtils.isEmpty(Constants.CITY_CODE_CURRENT)) {
            Intent intent = new Intent(this, FX_HouseInfoSecondActivity.class);
            intent.putExtra("stageId", dataInfo.get(position - 1).getHouseCode());
            intent.putExtra("house_pic", dataInfo.get(position - 1).getTopImg());
            startActivity(intent);
        }
    }

    /**
     * 咨询托管
     *
     * @param cityCode  城市code
     * @param city_Name 城市名
     * @param uid       用户ID
     * @param curPage   页码
     * @param pageSize  每页大小
     */
    public void GetHouseSecond(String cityCode, String city_Name, String uid, final int curPage, final int pageSize) {

        // Offline: show the network-failure message and stop both list spinners before returning
        // without a request.
        if (!MyNetUtils.isConnected(context, 0)) {
            fx_act_data_null.setVisibility(View.VISIBLE);
            item_failute.setText(R.string.net_failure);
            lv_consoultEntrust.onRefreshComplete();
            lv_consoultEntrust.onLoadMoreComplete();
            // The cursor is stepped back only while it still equals the failed page, so a refresh
            // that has already reset it to 1 is not undone. Example: load-more moves PG to 3, the
            // call fails, and PG returns to 2.
            if (curPage > 1 && PG == curPage) {
                PG--;
            }
            return;
        }
        fx_act_data_null.setVisibility(View.GONE);
        APIClient.GetHouseSecond_FX(cityCode, city_Name, uid, curPage, pageSize, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lv_consoultEntrust.onRefreshComplete();
                lv_consoultEntrust.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoadingView();
                // Uses the same guarded rollback as the offline path, this time for HTTP failures.
                if (curPage > 1 && PG == curPage) {
                    PG--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    HouseSecondScoreFXResponse response = new Gson().fromJson(responseString, HouseSecondScoreFXResponse.class);
                    if (response.isSuccess()) {
                        // Ceiling division of the top-level count by the page size: 45 items give
                        // 45/20 + 1 = 3 pages, while 40 items give exactly 2.
                        if (response.getCount() % pageSize == 0) {
                            AllPage = response.getCount() / pageSize;
                        } else {
                            AllPage = response.getCount() / pageSize + 1;
                        }
                        // curPage is the page captured when the call was made, so this branch
                        // follows the request and not any later change to PG.
                        if (curPage == 1) {
                            lv_consoultEntrust.setCanLoadMore(true);
                            dataInfo.clear();
                            adapter.setList(response.getData().getListHouseSecond());
                            addlist(response.getData().getListHouseSecond());

                            // The count inside data, not the top-level count, decides whether
                            // load-more stays on: a value under 20, such as 12, turns it off after
                            // the first page.
                            if (response.getData().getCount() < 20) {
                                lv_consoultEntrust.setCanLoadMore(false);
                                lv_consoultEntrust.removeAllDataLoadView();
                            }

                        } else {
                            // A page beyond AllPage appends nothing and marks the list fully
                            // loaded; with 3 pages, the request for page 4 ends paging.
                            if (curPage <= AllPage) {
                                addlist(response.getData().getListHouseSecond());
                                adapter.setList(dataInfo);
                            } else {
                                lv_consoultEntrust.setCanLoadMore(false);
                                lv_consoultEntrust.setDataAllLoad();
                            }
                        }
                    } else {
                        showToast(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Appends each item in order to dataInfo; the adapter is refreshed separately by the caller.
     */
    public void addlist(List<HouseSecondScoreFXResponse.Data.ListHouseSecond> lists) {
        for (int i = 0; i < lists.size(); i++) {
            dataInfo.add(lists.get(i));
        }
    }
}

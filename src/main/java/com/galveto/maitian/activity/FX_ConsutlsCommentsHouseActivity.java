/*
 * Loads a paged, pull-to-refresh list of second-hand house entries for the stored user id and
 * current city, and opens a house detail screen when a row is tapped. initView sets up the list
 * and adapter, registers the refresh and load-more listeners through onReferesh, and then requests
 * page 1. getConsoultsConmments checks connectivity and sends the request. On success it either
 * replaces the rows (page 1) or appends them to dataInfo (later pages). The field PG is the shared
 * page cursor: the listeners reset or advance it, and failures step it back so the same page is
 * requested again.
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

public class FX_ConsutlsCommentsHouseActivity extends HFBaseActivity implements AdapterView.OnItemClickListener{

    private MyListView lv_consultscomments;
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
     * Rows fetched so far across pages; onItemClick indexes into it, so it has to stay in step
     * with the rows the adapter shows.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> dataInfo = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();


    @Override
    public int layoutResID() {
        return R.layout.fx_activity_consultscomments;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tit_consoult_comments));

        fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
        item_failute = (TextView) findViewById(R.id.item_failute);

        lv_consultscomments = (MyListView) findViewById(R.id.lv_consultscomments);
        adapter = new FXLookHouseScoreSecondAdapter(context);
        lv_consultscomments.setAdapter(adapter);
        lv_consultscomments.setCanRefresh(true);
        lv_consultscomments.setCanLoadMore(true);
        lv_consultscomments.setAutoLoadMore(true);
        lv_consultscomments.setOnItemClickListener(this);
        onReferesh();
        // Of these arguments only PG and PS reach the request; getConsoultsConmments reads the uid
        // and city values again from MyPerference and Constants.
        getConsoultsConmments(new MyPerference(context).getString("uid", ""), PG, PS, Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT);
    }
    //加载
    public void onReferesh(){
        lv_consultscomments.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PG = 1;
                // Refresh resets the cursor to 1 and removes the all-loaded footer so that
                // load-more can show again.
                lv_consultscomments.removeAllDataLoadView();
                getConsoultsConmments(new MyPerference(context).getString("uid", ""), PG, PS, Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT);

            }
        });
        lv_consultscomments.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor is advanced before the call; the failure paths step it back by one.
                PG++;
                getConsoultsConmments(new MyPerference(context).getString("uid", ""), PG, PS, Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT);

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows open only when a current city code is set. The list reports positions one above
        // dataInfo indices, so position 1 reads dataInfo[0].
        if(!TextUtils.isEmpty(Constants.CITY_CODE_CURRENT)){
            Intent intent = new Intent(this,FX_HouseInfoSecondActivity.class);
            intent.putExtra("stageId", dataInfo.get(position-1).getHouseCode());
            intent.putExtra("house_pic", dataInfo.get(position-1).getTopImg());
            startActivity(intent);
        }
    }

    public void getConsoultsConmments(String uid,int PG,int PS,String cityCode,String cityValue){

        // Offline: show the network-failure message, stop both list spinners, and undo a load-more
        // advance so the next attempt asks for the same page.
        if (!MyNetUtils.isConnected(context, 0)) {
            fx_act_data_null.setVisibility(View.VISIBLE);
            item_failute.setText(R.string.net_failure);
            lv_consultscomments.onRefreshComplete();
            lv_consultscomments.onLoadMoreComplete();
            if (PG > 1) this.PG = PG - 1;
            return;
        }
        fx_act_data_null.setVisibility(View.GONE);
        APIClient.getConsoultsConmments_FX(new MyPerference(context).getString("uid", ""), PG, PS, Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lv_consultscomments.onRefreshComplete();
                lv_consultscomments.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // PG here is the method parameter, which shadows the field; the field is set one
                // below the requested page, so a failed page 3 leaves the cursor at 2.
                if (PG > 1) FX_ConsutlsCommentsHouseActivity.this.PG = PG - 1;
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    HouseSecondScoreFXResponse response = new Gson().fromJson(responseString, HouseSecondScoreFXResponse.class);
                    if(response.isSuccess()){
                        // Ceiling division of the top-level count by the page size: 45 items give
                        // 45/20 + 1 = 3 pages, while 40 items give exactly 2.
                        if (response.getCount() % PS == 0) {
                            AllPage = response.getCount() / PS;
                        } else {
                            AllPage = response.getCount() / PS + 1;
                        }
                        // Page 1, reached on the first load and on refresh, replaces both dataInfo
                        // and the adapter rows.
                        if(PG == 1){
                            dataInfo.clear();
                            adapter.setList(response.getData().getListHouseSecond());
                            addlist(response.getData().getListHouseSecond());
                            lv_consultscomments.setCanLoadMore(true);
                            // The count inside data, not the top-level count, decides whether
                            // load-more stays on: a value under 20, such as 12, turns it off after
                            // the first page.
                            if(response.getData().getCount() < 20){
                                lv_consultscomments.setCanLoadMore(false);
                                lv_consultscomments.removeAllDataLoadView();
                            }
                        }else {
                            // A page beyond AllPage appends nothing and marks the list fully
                            // loaded; with 3 pages, the request for page 4 ends paging.
                            if(PG <= AllPage){
                                addlist(response.getData().getListHouseSecond());
                                adapter.setList(dataInfo);
                            }else {
                                lv_consultscomments.setCanLoadMore(false);
                                lv_consultscomments.setDataAllLoad();
                            }
                        }
                    }else {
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
    public void addlist(List<HouseSecondScoreFXResponse.Data.ListHouseSecond> lists){
        for (int i = 0; i <lists.size(); i++) {
            dataInfo.add(lists.get(i));
        }
    }
}

/*
 * Shows a paged list of the communities linked to the school whose code comes from the schoolId
 * intent extra, with pull-to-refresh and automatic load-more. pageSecond is the page the next
 * request asks for. Refresh resets it to 1, and each reply either advances it or turns load-more
 * off once every entry is in. Tapping a row opens the community detail screen with that entry's id
 * and name.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.SchoolCommAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.SchoolCommListResponse;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.SchoolInfoResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class CommunityActivity extends HFBaseActivity implements MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
    private MyListView lvLookHouse;
    private String schoolCode;
    /*学校的参数*/
    private List<SchoolInfoResponse.Data.SchoolSeatList> schoolSeatList;
    private SchoolCommAdapter schoolCommAdapter;
    protected int sumSecond;
    /**
     * The next page to request; a value of 1 makes the reply rebuild the adapter and the list.
     */
    private int pageSecond = 1;

    @Override
    public void initView() {
        initNavigationBar(R.string.community_scribing);
        lvLookHouse = (MyListView) findViewById(R.id.comment_listview);
        lvLookHouse.setCanLoadMore(true);
        lvLookHouse.setAutoLoadMore(true);
        lvLookHouse.setCanRefresh(true);
        lvLookHouse.setOnLoadListener(this);
        lvLookHouse.setOnRefreshListener(this);
        schoolCode = getIntent().getStringExtra("schoolId");

        lvLookHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, FX_CommunityHouseInfoActivity.class);
                // Row i reads entry i - 1, so list positions are one ahead of the data. The "I="
                // marker is stripped from the id, turning "I=123" into "123".
                intent.putExtra("communityID", schoolSeatList.get(i - 1).getReId().replace("I=", ""));
                intent.putExtra("communityName", schoolSeatList.get(i - 1).getRe_name());
                // The region name is passed on from this screen's own intent.
                intent.putExtra("communityRegionName", getIntent().getStringExtra("communityRegionName"));
                startActivity(intent);
            }
        });
        getCommSchool();

    }

    private void getCommSchool() {
        // The page is captured when the request is sent, so the reply can be matched against
        // pageSecond.
        final int page = pageSecond;
        APIClient.getSchoolCommunity(schoolCode, page, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String sg) {
                // A reply for a page that is no longer the one expected next is ignored.
                if (page != pageSecond) return;
                // Any parse or null error is reported to the user, and the list stays as it was.
                try {
                    Gson gson = new Gson();

                    SchoolCommListResponse response = gson.fromJson(sg, SchoolCommListResponse.class);
                    if (response.isSuccess()) {
                        if (1 == pageSecond) {//1为第一页
                            schoolCommAdapter = new SchoolCommAdapter(context);
                            lvLookHouse.setAdapter(schoolCommAdapter);

                            // Page 1 replaces the whole list and installs a new adapter.
                            schoolSeatList = response.getData().getListHouseSchoolSeat();
                            lvLookHouse.setCanLoadMore(true);
                        } else {
                            schoolSeatList.addAll(response.getData().getListHouseSchoolSeat());

                        }

                        // Loading stops once the list holds at least count entries. With count 25,
                        // a first page of 20 moves pageSecond to 2, and a second page of 5 reaches
                        // 25 and disables load-more.
                        if (schoolSeatList.size() >= response.getData().getCount()) {//后一页也没有数据
                            lvLookHouse.setCanLoadMore(false);
                            if (pageSecond != 1) //隐藏
                                lvLookHouse.setDataAllLoad();
                        } else {
                            pageSecond++;
                        }
                        schoolCommAdapter.setList(schoolSeatList);
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.load_server_failure));
                }
            }

            // A failed request changes nothing; onFinish still ends the indicators.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are ended after every request, whichever action started it.
                lvLookHouse.onRefreshComplete();
                lvLookHouse.onLoadMoreComplete();
            }
        });
    }


    @Override
    public void onLoadMore() {
        getCommSchool();

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes any reply still pending for a later page fail the page check, so it
        // is dropped.
        pageSecond = 1;
        getCommSchool();

    }
    @Override
    public int layoutResID() {
        return R.layout.act_school_list;
    }
}

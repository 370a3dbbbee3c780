/*
 * Lists more rental houses similar to one given house and shows them in a Rent2Adapter. Pages are
 * fetched with APIClient.getHouseRentSearch4 using the score extra. Refresh resets page to 1 and
 * reloads, and load-more fetches the next page; both go through getHouseRent. That method merges
 * the reply into mRentList, drops the house given by the stageId extra and decides whether more
 * pages remain. Tapping a row reports a custom event through BaseActivity.toYMCustomEvent and
 * opens RentInfoActivity for that house.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.Rent2Adapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

public class MoreRentActivity extends HFBaseActivity implements MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
    /**
     * 租房listview
     **/
    private MyListView lvRenting;

    private Rent2Adapter mRentingAdapter;

    /**
     * 租房列表
     **/
    private List<RentHouseInfo> mRentList;

    /**
     * 房间码
     **/
    private String houseCode, score;


    @Override
    public int layoutResID() {
        return R.layout.more_listview;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getHouseRent();
    }

    @Override
    public void onLoadMore() {
        getHouseRent();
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

        mRentingAdapter = new Rent2Adapter(context);
        lvRenting.setAdapter(mRentingAdapter);

        lvRenting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseActivity.toYMCustomEvent(context, "HouseDetailOfTheChildSimilarHouseClickedForRentHouse");
                Intent pricingMapAct = new Intent(context, RentInfoActivity.class);
                // Rows are offset by one from list positions, so position-1 indexes mRentList.
                pricingMapAct.putExtra("stageId", mRentList.get(position - 1).getHouseId());
                pricingMapAct.putExtra("houseTitle",mRentList.get(position - 1).getTitle());
                startActivity(pricingMapAct);
            }
        });

        // score drives the search, while stageId is kept as houseCode only to filter that house
        // out of the results.
        score = getIntent().getStringExtra("score");
        houseCode = getIntent().getStringExtra("stageId");
        getHouseRent();
    }

    /**
     * 获取更多租房详情
     */
    public void getHouseRent() {
        APIClient.getHouseRentSearch4(score, page, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lvRenting.onRefreshComplete();
                lvRenting.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                lvRenting.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                GetHouseRentResponse requestResponse = new Gson().fromJson(s, GetHouseRentResponse.class);

                if (requestResponse.isSuccess()) {
                    // The first page replaces mRentList with the server's list and re-attaches the
                    // adapter. Later pages append to it, so mRentList must already exist from a
                    // page-1 load.
                    if (page == 1) {
                        lvRenting.setAdapter(mRentingAdapter);
                        mRentList = requestResponse.getData().getList();
                        lvRenting.setCanLoadMore(true);
                    } else {
                        mRentList.addAll(requestResponse.getData().getList());

                    }
                    // Removes the entries whose trimmed house id equals houseCode, so the given
                    // house is not listed among its similar ones.
                    for (int index = 0; index < mRentList.size(); index++) {
                        if (houseCode.equals(mRentList.get(index).getHouseId().trim())) {
                            mRentList.remove(mRentList.get(index));
                        }
                    }
                    sumPage = (requestResponse.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                    // This is checked before page advances: after loading page 1 with sumPage 1,
                    // load-more is turned off and page becomes 2.
                    if (page >= sumPage) {
                        lvRenting.setCanLoadMore(false);
                    }
                    page++;
                    mRentingAdapter.setList(mRentList);

                }
            }
        });
    }
}

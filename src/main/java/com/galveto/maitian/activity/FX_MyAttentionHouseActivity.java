/*
 * Shows the signed-in user's followed communities in a paged list with pull-to-refresh and
 * load-more, and opens a community's detail screen when a row is tapped. The refresh and load-more
 * listeners set PG and call getMyAttentionHouse, which sends the stored uid, page and page size.
 * Its callbacks merge pages into dataInfo, feed the adapter and toggle the empty panel. PG is
 * shared by the listeners and callbacks, so each request records its page and a response for a
 * page that is no longer current is dropped. A tap switches the global city, and onResume switches
 * it back to city_tmp.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_MyAttentionVillageAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GRZXXiaoQuRequest;
import com.galveto.maitian.http.net.FX_MyAttentionHouseResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我关注的小区
 */
public class FX_MyAttentionHouseActivity extends HFBaseActivity implements AdapterView.OnItemClickListener {

    private MyListView lv_my_concern_community;
    private FX_MyAttentionVillageAdapter adapter;
    /**
     * Rows of every page loaded since the last page-0 response, in order; later pages are appended
     * here and the whole list is handed to the adapter.
     */
    private List<FX_MyAttentionHouseResponse.DataInfo> dataInfo = new ArrayList<FX_MyAttentionHouseResponse.DataInfo>();

    /**
     * Zero-based page being requested; load-more increments it before sending, and a failed
     * request rolls it back through undoPage.
     */
    private int PG = 0;   //页码从0开始
    private int PS = 20; //条数
    /**
     * Page count from the last successful response, rounded up from the total row count; it
     * decides whether a load-more page is still in range.
     */
    private int AllPage = 1; //总页数

    private TextView item_failute;
    private LinearLayout fx_act_data_null;
    /**
     * City code that was current when initView ran, kept so the global city can be restored after
     * a row tap changes it.
     */
    String city_tmp;

    @Override
    protected void onResume() {
        super.onResume();

        // onItemClick switches the global city to the tapped row's area, so coming back here
        // restores the city recorded in initView before page 0 is reloaded.
        if (!Constants.CITY_CODE_CURRENT.equals(city_tmp)) {
            Constants.changeCityByAreaKey(city_tmp);
        }

        PG = 0;   //页码从0开始
        PS = 20; //条数

        getMyAttentionHouse(new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", ""), "" + PG, "" + PS, "1"));
    }

    @Override
    public void initView() {
        city_tmp = Constants.CITY_CODE_CURRENT;

        fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
        item_failute = (TextView) findViewById(R.id.item_failute);

        adapter = new FX_MyAttentionVillageAdapter(context);
        initNavigationBar(getString(R.string.tit_myconcern_community));
        lv_my_concern_community = (MyListView) findViewById(R.id.lv_my_concern_community);
        lv_my_concern_community.setAdapter(adapter);
        lv_my_concern_community.setCanRefresh(true);
        lv_my_concern_community.setCanLoadMore(true);
        lv_my_concern_community.setAutoLoadMore(true);
        lv_my_concern_community.setOnItemClickListener(this);

        onReferesh();
        getMyAttentionHouse(new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", ""), "" + PG, "" + PS, "1"));
    }


    public void onReferesh() {
        lv_my_concern_community.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PG = 0;
                lv_my_concern_community.removeAllDataLoadView();
                FX_GRZXXiaoQuRequest bqr = new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", ""), "" + PG, "" + PS, "1");
                getMyAttentionHouse(bqr);
            }
        });

        lv_my_concern_community.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                PG++;
                FX_GRZXXiaoQuRequest bqr = new FX_GRZXXiaoQuRequest(new MyPerference(context).getString("uid", ""), "" + PG, "" + PS, "1");
                getMyAttentionHouse(bqr);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        toYMCustomEvent(context, "MyCommunityOfCommunityCardClicked");
        String areaValue = ((FX_MyAttentionHouseResponse.DataInfo) adapterView.getAdapter().getItem(i)).getAreaKey();
        //把当前城市切换到该小区的城市
        Constants.changeCityByAreaKey(areaValue);

        // For the area equal to Constants.BJ_CODE the id is sent with every "I=" removed, so
        // "I=88" becomes "88"; other areas receive the id unchanged.
        if (areaValue.equals(Constants.BJ_CODE)) {
            Intent intent = new Intent(this, BJ_CommunityInfoActivity.class);
            intent.putExtra("communityID", ((FX_MyAttentionHouseResponse.DataInfo) adapterView.getAdapter().getItem(i)).getCommunityId().replace("I=",""));
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, FX_CommunityInfoActivity.class);
            intent.putExtra("communityID", ((FX_MyAttentionHouseResponse.DataInfo) adapterView.getAdapter().getItem(i)).getCommunityId());
            startActivity(intent);
        }
    }

    //接口
    public void getMyAttentionHouse(FX_GRZXXiaoQuRequest bqr) {
        // Records the page this request is for, so the callbacks can compare it with PG after
        // another refresh or load-more may have changed it.
        final int page = PG;
        // With no connection nothing is sent: the empty panel shows the network failure text, both
        // list indicators stop and a load-more page is rolled back.
        if (!MyNetUtils.isConnected(context, 0)) {
            fx_act_data_null.setVisibility(View.VISIBLE);
            item_failute.setText(R.string.net_failure);
            lv_my_concern_community.onRefreshComplete();
            lv_my_concern_community.onLoadMoreComplete();
            undoPage(page);
            return;
        }
        fx_act_data_null.setVisibility(View.GONE);

        APIClient.getMyAttentionHouse_FX(bqr, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lv_my_concern_community.onRefreshComplete();
                lv_my_concern_community.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                hideLoadingView();
                undoPage(page);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // For example, if a refresh sets PG to 0 while page 2 is loading, the page-2
                // response is ignored instead of being merged into the fresh list.
                if (page != PG) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    FX_MyAttentionHouseResponse entity = gson.fromJson(s, FX_MyAttentionHouseResponse.class);
                    if (entity.isSuccess()) {

                        // Rounds the total up to whole pages: a total of 45 with PS 20 gives 45 /
                        // 20 + 1 = 3 pages (PG 0 to 2), and a total of 40 gives exactly 2. A
                        // non-numeric total throws, and the catch rolls the page back.
                        AllPage = Integer.parseInt(entity.getTotalCount()) % PS == 0 ? Integer.parseInt(entity.getTotalCount()) / PS : Integer.parseInt(entity.getTotalCount()) / PS + 1;

                        // Page 0 replaces the list; fewer than 20 rows means there is no further
                        // page, so load-more is switched off.
                        if (PG == 0) {
                            lv_my_concern_community.setCanLoadMore(true);
                            dataInfo.clear();
                            adapter.setList(entity.getData());
                            addlist(entity.getData());

                            if (entity.getData().size() < 20) {
                                lv_my_concern_community.setCanLoadMore(false);
                                lv_my_concern_community.removeAllDataLoadView();
                            }
                        } else {
                            // A page below AllPage is appended and the merged list is shown; a
                            // page at or beyond it adds nothing and marks the list fully loaded.
                            // With 3 pages, PG 2 appends and PG 3 stops.
                            if (PG < AllPage) {
                                addlist(entity.getData());
                                adapter.setList(dataInfo);
                            } else {
                                lv_my_concern_community.setCanLoadMore(false);
                                lv_my_concern_community.setDataAllLoad();
                            }
                        }

                        // The panel shows only when nothing is merged; its text is reset either
                        // way, so the network failure message does not remain.
                        if(ListUtils.isEmpty(dataInfo)) {
                            fx_act_data_null.setVisibility(View.VISIBLE);
                            item_failute.setText(R.string.fx_att_villiage);
                        }else{
                            fx_act_data_null.setVisibility(View.GONE);
                            item_failute.setText(R.string.fx_att_villiage);
                        }

                    } else {
                        // A failure status or an unparsable body rolls the page back, so the next
                        // load-more asks for the same page again.
                        showToast(entity.getStatusDes());
                        undoPage(page);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    undoPage(page);
                }
            }
        });
    }


    /**
     * Steps PG back only when the failed page is above 0 and still current. If load-more set PG to
     * 1 and the request failed, PG returns to 0; if a refresh already reset PG to 0, page 1 no
     * longer matches and PG is left alone.
     */
    private void undoPage(int page) {
        if (page > 0 && page == PG) {
            PG--;
        }
    }

    //合并方法
    public void addlist(List<FX_MyAttentionHouseResponse.DataInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            dataInfo.add(data.get(i));
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_myconcern_community;
    }

}

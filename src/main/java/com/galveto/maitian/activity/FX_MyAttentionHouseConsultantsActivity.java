/*
 * Lists the brokers the signed-in user follows, page by page, with pull-to-refresh and load-more,
 * and opens a broker's profile when a row is tapped. The refresh and load-more listeners set PG
 * and call getMyAttentionBrokers, whose callbacks merge pages into dataInfo and feed
 * consultantAdapter. Each request records PG, so a response for a page that is no longer current
 * is dropped. A tap switches the global city to the broker's area, and onResume restores the city
 * recorded in initView before reloading page 0.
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
import com.galveto.maitian.adapter.FX_AttentionConsultantAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_AttentionHouseConsultantsResponse;
import com.galveto.maitian.http.net.FX_GRZXAttentionConsultRequest;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的关注的经纪人
 */
public class FX_MyAttentionHouseConsultantsActivity extends HFBaseActivity {

    private MyListView lv_attention_house_con;
    /**
     * Merged rows of all pages since the last page-0 response; after each later page the adapter
     * is given this whole list.
     */
    private List<FX_AttentionHouseConsultantsResponse.DataInfo> dataInfo = new ArrayList<FX_AttentionHouseConsultantsResponse.DataInfo>();
    FX_AttentionConsultantAdapter consultantAdapter;

    /**
     * Zero-based page; load-more increments it first, and a failed request or a missing connection
     * steps it back when it is above 0.
     */
    private int PG = 0;   //页码从0开始
    private int PS = 20; //条数
    private int AllPage = 1; //总页数

    /**
     * City code recorded in initView and restored in onResume after a row tap has switched cities.
     */
    String city_tmp;

    private TextView item_failute;
    private LinearLayout fx_act_data_null;

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the city if a tap changed it, then restarts from page 0 so the list is rebuilt
        // on every return to this screen.
        if (!Constants.CITY_CODE_CURRENT.equals(city_tmp)) {
            Constants.changeCityByAreaKey(city_tmp);
        }
        PG = 0;   //页码从0开始
        PS = 20; //条数

        getMyAttentionBrokers(new FX_GRZXAttentionConsultRequest(new MyPerference(context).getString("uid", ""), "" + PG, "" + PS, "1"));
    }

    @Override
    public void initView() {
        city_tmp = Constants.CITY_CODE_CURRENT;

        fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
        item_failute = (TextView) findViewById(R.id.item_failute);

        initNavigationBar(getString(R.string.tit_house_consultants));
        lv_attention_house_con = (MyListView) findViewById(R.id.lv_attention_house_con);
        lv_attention_house_con.setCanRefresh(true);
        lv_attention_house_con.setCanLoadMore(true);
        lv_attention_house_con.setAutoLoadMore(true);
        consultantAdapter = new FX_AttentionConsultantAdapter(context);
        lv_attention_house_con.setAdapter(consultantAdapter);

        lv_attention_house_con.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 also makes any later-page response still in flight fail the
                // page check and be dropped.
                PG = 0;
                lv_attention_house_con.removeAllDataLoadView();
                FX_GRZXAttentionConsultRequest bqr = new FX_GRZXAttentionConsultRequest(new MyPerference(context).getString("uid", ""), "" + PG, "" + PS, "1");
                getMyAttentionBrokers(bqr);
            }
        });

        lv_attention_house_con.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                PG++;
                FX_GRZXAttentionConsultRequest bqr = new FX_GRZXAttentionConsultRequest(new MyPerference(context).getString("uid", ""), "" + PG, "" + PS, "1");
                getMyAttentionBrokers(bqr);
            }
        });

        lv_attention_house_con.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseActivity.toYMCustomEvent(context, "MyBrokerOfBrokerCardClicked");
                // The item is looked up at position minus one. An empty area key skips both the
                // city switch and the navigation, but the clear below still runs.
                String areaValue = consultantAdapter.getItem(position-1).getAreaKey();
                if(!TextUtils.isEmpty(areaValue)) {
                    Constants.changeCityByAreaKey(areaValue);
                    Intent intent = null;
                    if (areaValue.equals(Constants.BJ_CODE)) {
                        // The profile screen gets the segment after the first "=" in the broker
                        // id, so "k=57" gives "57".
                        String[] brokerID = consultantAdapter.getItem(position-1).getBrokerID().split("=");
                        intent = new Intent(context, ConsultantInfoActivity.class);  //北京
                        intent.putExtra("BorkerID", brokerID[1]);
                        startActivity(intent);
                    } else if (areaValue.equals(Constants.FZ_CODE)) {
                        String[] brokerID = consultantAdapter.getItem(position-1).getBrokerID().split("=");
                        intent = new Intent(context, FX_ConsultantInfoActivity.class);  //厦门+福州
                        intent.putExtra("BorkerID", brokerID[1]);
                        intent.putExtra("AreaKey", Constants.FZ_CODE);
                        intent.putExtra("AreaValue", Constants.FZ_CODE_VALUE);
                        startActivity(intent);

                    } else if (areaValue.equals(Constants.XM_CODE)) {
                        String[] brokerID = consultantAdapter.getItem(position-1).getBrokerID().split("=");
                        intent = new Intent(context, FX_ConsultantInfoActivity.class);  //厦门+福州
                        intent.putExtra("BorkerID", brokerID[1]);
                        intent.putExtra("AreaKey", Constants.XM_CODE);
                        intent.putExtra("AreaValue", Constants.XM_CODE_VALUE);
                        startActivity(intent);
                    }
                }

                dataInfo.clear();//跳转之后清空数据
            }
        });


    }

    @Override
    public int layoutResID() {
        return R.layout.activity_attention_house_consultant;
    }


    //接口
    public void getMyAttentionBrokers(FX_GRZXAttentionConsultRequest bqr) {
        // Records the requested page for the check at the top of onSuccess.
        final int page = PG;
        // With no connection nothing is sent: the empty panel shows the failure text, both
        // indicators stop and a page above 0 is stepped back.
        if (!MyNetUtils.isConnected(context, 0)) {
            fx_act_data_null.setVisibility(View.VISIBLE);
            item_failute.setText(R.string.net_failure);
            lv_attention_house_con.onRefreshComplete();
            lv_attention_house_con.onLoadMoreComplete();
            if (PG > 0) {
                PG--;
            }
            return;
        }
        fx_act_data_null.setVisibility(View.GONE);

        APIClient.getMyAttentionBrokers_FX(bqr, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lv_attention_house_con.onRefreshComplete();
                lv_attention_house_con.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Steps back any page above 0 and tells the user the request failed; onFinish
                // still stops the indicators.
                if (PG > 0) {
                    PG--;
                }
                showToast(getString(R.string.net_failure));
            }


            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (page != PG) {
                    return;
                }

                try {
                    Gson gson = new Gson();
                    FX_AttentionHouseConsultantsResponse entity = gson.fromJson(s, FX_AttentionHouseConsultantsResponse.class);
                    if (entity.isSuccess()) {

                        // Rounded-up page count: a total of 40 with PS 20 gives 2 pages, and a
                        // total of 41 gives 41 / 20 + 1 = 3.
                        AllPage = entity.getTotalCount() % PS == 0 ? entity.getTotalCount() / PS : entity.getTotalCount() / PS + 1;

                        // Page 0 replaces the merged list; fewer than 20 rows means there is only
                        // one page, so load-more is turned off.
                        if (PG == 0) {
                            lv_attention_house_con.setCanLoadMore(true);
                            dataInfo.clear();
                            consultantAdapter.setList(entity.getData());
                            addlist(entity.getData());
                            if (entity.getData().size() < 20) {
                                lv_attention_house_con.setCanLoadMore(false);
                                lv_attention_house_con.removeAllDataLoadView();
                            }

                        } else {
                            // Pages below AllPage are appended; reaching AllPage adds nothing and
                            // marks the list fully loaded. With 2 pages, PG 1 appends and PG 2
                            // stops.
                            if (PG < AllPage) {
                                addlist(entity.getData());
                                consultantAdapter.setList(dataInfo);
                            } else {
                                lv_attention_house_con.setCanLoadMore(false);
                                lv_attention_house_con.setDataAllLoad();
                            }
                        }

                        // The panel shows only when nothing is merged; its text is reset either
                        // way, so the network failure message does not remain.
                        if(ListUtils.isEmpty(dataInfo)) {
                            fx_act_data_null.setVisibility(View.VISIBLE);
                            item_failute.setText(R.string.fx_att_house_consoults);
                        }else{
                            fx_act_data_null.setVisibility(View.GONE);
                            item_failute.setText(R.string.fx_att_house_consoults);
                        }

                    } else {
                        // A failure status only shows the server's message; PG is not changed
                        // here.
                        showToast(entity.getStatusDes());
                    }

                } catch (Exception e) {
                    // A body Gson cannot map, or any error while applying it, is only logged.
                    e.printStackTrace();
                }
            }
        });
    }


    //合并方法
    public void addlist(List<FX_AttentionHouseConsultantsResponse.DataInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            dataInfo.add(data.get(i));
        }
    }


}

/*
 * Loads the signed-in member's viewed houses page by page into a pull-to-refresh MyListView and
 * fetches the first page as soon as the views are ready. Unlike the flag-based variant, getData
 * decides between replacing and appending from PG alone. It uses the server's total count to
 * compute AllPage, which stops appending past the last page. PG is moved by onRefresh and
 * onLoadMore before each request and stepped back when a request fails, is rejected or cannot be
 * parsed. Tapping a row switches the city by the row's area key and opens one of two detail
 * screens depending on that key.
 */
package com.galveto.maitian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.adapter.FX_AttentionFangYuanAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_MyAttentionFangYuanResponse;
import com.galveto.maitian.http.net.MyVrViewedHousesRequest;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VrSecondTrackFragment extends BaseFragment implements AdapterView.OnItemClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {


    private View mView;
    private LinearLayout llEmpty;
    private TextView tvTip;
    private MyListView listView;
    private FX_AttentionFangYuanAdapter adapter;
    private final int FIRST_PAGE = 1;
    private List<FX_MyAttentionFangYuanResponse.DataInfo> dataInfo = new ArrayList<>();
    /**
     * AllPage holds the page count derived from the last successful response's total count.
     */
    private int PS = 20, PG = 1, AllPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.act_my_vr_look_track, null);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The initial load goes through onRefresh, so it resets PG to the first page just as a
        // pull-to-refresh would.
        onRefresh();
    }

    private void initView() {
        llEmpty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        tvTip = (TextView) mView.findViewById(R.id.tv_tip);
        listView = (MyListView) mView.findViewById(R.id.lv);


        // 初始化listview
        adapter = new FX_AttentionFangYuanAdapter(getActivity());
        listView.setAdapter(adapter);
        //初始化各种属性
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

    }


    private void getData() {
//        "1."调用此方法首先判断手机网络
        if (!MyNetUtils.isConnected(context, 0)) {
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.net_failure);
            if (PG > FIRST_PAGE) PG--;
            return;
        } else {
            llEmpty.setVisibility(View.GONE);
        }

        MyVrViewedHousesRequest request = new MyVrViewedHousesRequest();
        // The member id comes from the "uid" preference, and pageSize and pageIndex are sent as
        // plain ints.
        request.memberId = new MyPerference(getActivity()).getString("uid", "");
        request.pageSize = PS;
        request.pageIndex = PG;
        APIClient.MyVrViewedHouses( request, new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A malformed body, a null result or a non-numeric total count throws here and
                    // ends in the catch below, which gives the page back.
                    FX_MyAttentionFangYuanResponse mResponse = new Gson().fromJson(responseString, FX_MyAttentionFangYuanResponse.class);
                    if (mResponse.isSuccess()) {
                        int TotalCount = Integer.parseInt(mResponse.getTotalCount());
                        // Ceiling division: a total of 45 with PS 20 leaves remainder 5, giving 2
                        // + 1 = 3 pages, while a total of 40 gives exactly 2.
                        if (TotalCount % PS == 0) {
                            AllPage = TotalCount / PS;
                        } else {
                            AllPage = TotalCount / PS + 1;
                        }

                        // Both the initial load and a refresh land here because onRefresh sets PG
                        // to FIRST_PAGE. The list is rebound and its contents replaced.
                        if (PG == FIRST_PAGE) {
                            listView.setAdapter(adapter);
                            listView.setCanLoadMore(true);
                            dataInfo.clear();
                            dataInfo.addAll(mResponse.getData());
                            adapter.setList(dataInfo);

                            // The literal 20 matches PS. A short first page holds everything, so
                            // load-more is turned off at once.
                            if (mResponse.getData().size() < 20) {
                                listView.setCanLoadMore(false);
                                listView.removeAllDataLoadView();
                            }
                        } else {
                            // With AllPage 3, pages 2 and 3 are appended. A response for page 4 is
                            // discarded, load-more is disabled and the list is marked fully
                            // loaded, and PG stays at 4 until the next refresh.
                            if (PG <= AllPage) {
                                dataInfo.addAll(mResponse.getData());
                                adapter.setList(dataInfo);
                            } else {
                                listView.setCanLoadMore(false);
                                listView.setDataAllLoad();
                            }
                        }
                        // The no-data tip reflects the whole merged list, not just the latest
                        // page.
                        if (ListUtils.isEmpty(dataInfo)) {
                            llEmpty.setVisibility(View.VISIBLE);
                            tvTip.setText(R.string.no_data);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            tvTip.setText(R.string.no_data);
                        }
                    } else {
                        // A response not marked successful shows the server's status text and
                        // gives the page back.
                        showToast(mResponse.getStatusDes());
                        if (PG > FIRST_PAGE) PG--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (PG > FIRST_PAGE) PG--;
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (PG > FIRST_PAGE) PG--;
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter row at position - 1 supplies the area key, and rows with an empty key do
        // nothing on tap.
        String areaKey = adapter.getItem(position - 1).getAreaKey();
        if (!TextUtils.isEmpty(areaKey)) {
            Constants.changeCityByAreaKey(areaKey);

            // Rows whose key equals BJ_CODE open HouseInfoActivity and all others open
            // FX_HouseInfoSecondActivity, both with the same stageId and house_pic extras.
            if (areaKey.equals(Constants.BJ_CODE)) {
                Intent i = new Intent(context, HouseInfoActivity.class);
                i.putExtra("stageId", dataInfo.get(position - 1).getHouseId());
                i.putExtra("house_pic", dataInfo.get(position - 1).getHouseImg());
                startActivity(i);
            } else {
                Intent i = new Intent(context, FX_HouseInfoSecondActivity.class);
                i.putExtra("stageId", dataInfo.get(position - 1).getHouseId());
                i.putExtra("house_pic", dataInfo.get(position - 1).getHouseImg());
                startActivity(i);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and clears the list's load-state view before fetching.
        PG = FIRST_PAGE;
        listView.removeAllDataLoadView();
        getData();
    }

    @Override
    public void onLoadMore() {
        // PG is advanced before the request; getData steps it back when that page cannot be shown.
        PG += 1;
        getData();
    }

}

/*
 * Loads the signed-in user's viewed new-house stages one page at a time and merges them into a
 * single list behind a pull-to-refresh MyListView. The list's refresh and load-more callbacks set
 * the page counter PG and call getData with a REFRESH or LOAD_MORE flag. The response handler then
 * replaces or appends to dataInfo, decides whether another page may load, and shows or hides the
 * empty panel. PG is shared state: it is moved before each request and stepped back on every path
 * that yields no new page. Tapping a row can switch the app's current city and then opens that
 * stage's detail screen.
 */
package com.galveto.maitian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.newhouse.NewHouseInfoActivity;
import com.galveto.maitian.adapter.newhouse.NewHouseAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.newhouse.StageListContent;
import com.galveto.maitian.bean.newhouse.pager.ListStageBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.handler.BaseVrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.newhouse.NHViewedLayoutTrackRequest;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VrNhTrackFragment extends BaseFragment implements AdapterView.OnItemClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {


    private View mView;
    private LinearLayout llEmpty;
    private TextView tvTip;
    private MyListView listView;
    private NewHouseAdapter adapter;
    private final int FIRST_PAGE=1;
    public static final String REFRESH = "refresh";
    public static final String LOAD_MORE = "load_more";
    private List<StageListContent> dataInfo = new ArrayList<>();
    /**
     * PS is the page size and PG the 1-based page being requested. onRefresh and onLoadMore change
     * PG before getData runs, and getData's failure paths step it back.
     */
    private int PS = 20, PG = 1;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. When it is reused it is detached from
        // its old parent first, because adding a View that already has a parent throws
        // IllegalStateException.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // Inflated with a null root so it is not attached here; the returned view is attached
            // by the fragment machinery.
            mView = inflater.inflate(R.layout.act_my_vr_look_track, null);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks up children of mView, so it must run after onCreateView has created or
        // reused it.
        initView();


    }

    private void initView() {
        llEmpty = (LinearLayout)mView.findViewById(R.id.ll_empty);
        tvTip = (TextView)mView.findViewById(R.id.tv_tip);
        listView = (MyListView)mView.findViewById(R.id.lv);


        // 初始化listview
        adapter = new NewHouseAdapter(getActivity());
        listView.setAdapter(adapter);
        //初始化各种属性
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        // The fragment itself handles taps, refresh and load-more, and those callbacks are the
        // only callers of getData.
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

    }

    /**
     * @param requestType 相当于flag
     */
    private void getData(final String requestType) {
        //        "1."调用此方法首先判断手机网络
        if (!MyNetUtils.isConnected(context,0)) {
            // When offline, no request is sent and the empty panel shows the network tip. A
            // load-more's page is given back, so the next one asks for it again.
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.net_failure);
            if (PG > FIRST_PAGE) PG--;
            return;
        } else {
            llEmpty.setVisibility(View.GONE);
        }


        // The customer id comes from the "uid" preference, or an empty string when it is absent.
        MyPerference perference=new MyPerference(context);

        NHViewedLayoutTrackRequest request = new NHViewedLayoutTrackRequest();
        request.customerId = perference.getString("uid","");
        // Paging values go out as strings, so PG=3 with PS=20 requests the third page of 20.
        request.pageNo = String.valueOf(PG);
        request.pageSize = String.valueOf(PS);
        APIClient.viewedLayoutTrack( context, request, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
                // onFinish follows both success and failure, so both the refresh and load-more
                // indicators are stopped whichever one started the request.
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ListStageBean res = new ResponseHandler().parseRes(context, "viewedLayoutTrack", responseString, headers, ListStageBean.class, false);
                    // A null parse result counts as a failed page, and the page number is given
                    // back.
                    if (res == null) {
                        if (PG > FIRST_PAGE) PG--;
                        return;
                    }

                    switch (requestType) {
                        case REFRESH:
                            // A refresh rebinds the adapter and re-enables load-more, then clears
                            // dataInfo even when the new page is empty, so stale rows never
                            // survive a refresh.
                            listView.setAdapter(adapter);
                            listView.setCanLoadMore(true);
                            dataInfo.clear();
                            if (!ListUtils.isEmpty(res.content)) {
                                dataInfo.addAll(res.content);
                            }
                            break;
                        case LOAD_MORE:
                            if (ListUtils.isEmpty(res.content)) {
                                // An empty load-more page steps PG back, so a later load-more asks
                                // for the same page again.
                                PG -= 1;
                            } else {
                                dataInfo.addAll(res.content);
                            }
                            break;
                    }


                    // A page shorter than PS is taken as the last one. For example, pages of 20
                    // and then 7 disable load-more after the second. An exactly full last page
                    // leaves load-more on until the next, empty page turns it off.
                    if (!ListUtils.isEmpty(res.content)){
                        if (res.content.size() < PS) {
                            listView.setCanLoadMore(false);
                        } else {
                            listView.setCanLoadMore(true);
                        }
                    }else {
                        listView.setCanLoadMore(false);
                    }

                    // The no-data tip depends on the merged list, not on this page, so an empty
                    // load-more keeps earlier rows visible.
                    if (ListUtils.isEmpty(dataInfo)) {
                        llEmpty.setVisibility(View.VISIBLE);
                        tvTip.setText(R.string.no_data);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        tvTip.setText(R.string.no_data);
                    }
                    // The adapter is handed the same dataInfo list on every response.
                    adapter.setList(dataInfo);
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

        // Taps flagged by RepeatClickUtils.isFastDoubleClick are dropped so one tap opens one
        // screen.
        if (RepeatClickUtils.isFastDoubleClick()){
            return;
        }
        // position is offset by one for the list header
        if (ListUtils.isEmpty(dataInfo)
                || position-1 < 0
                || position-1 >= dataInfo.size()
                || dataInfo.get(position-1) == null) {
            return;
        }

        StageListContent data = dataInfo.get(position-1);

        // The row's city code is normalised through BaseVrHandler.getCityCode, and the app's
        // current city is changed only when it differs, before the detail screen opens.
        if (!Constants.CITY_CODE_CURRENT.equals(BaseVrHandler.getCityCode(data.cityCode))){
            Constants.changeCityByAreaKey(BaseVrHandler.getCityCode(data.cityCode));
        }

        Intent intent = new Intent(context, NewHouseInfoActivity.class);
        intent.putExtra("stageId", data.stageId );
        intent.putExtra("house_pic", data.pictureUrl);
        startActivity(intent);

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and clears the list's load-state view before
        // fetching.
        PG = FIRST_PAGE;
        listView.removeAllDataLoadView();
        getData(REFRESH);
    }

    @Override
    public void onLoadMore() {
        // PG is advanced before the request; getData's offline, failure and empty-page paths undo
        // this.
        PG += 1;
        getData(LOAD_MORE);
    }

}

/*
 * Lists the broker's visit records page by page in a list that loads more as the user scrolls.
 * initView attaches the adapter and calls getData for the first page. Each onLoadMore from the
 * list calls getData again with the shared page counter, which advances only after a non-empty
 * response. The broker city stored in preferences chooses the city code sent with every request.
 * Each response decides whether automatic loading goes on.
 */
package com.galveto.maitian.activity.newhouse;

import android.view.View;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.newhouse.BrokerSeeAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.newhouse.pager.WsEmptyVisitBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;

public class BrokerSeeHouseListActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener {

    private MyListView datas;
    private BrokerSeeAdapter adapter;
    private View empty;
    /**
     * Next page to request, starting at 1. It is incremented only after a non-empty page, so a
     * failed or empty request does not skip a page.
     */
    private AtomicInteger page = new AtomicInteger(1);

    @Override
    public int layoutResID() {
        return R.layout.activity_broker_see_list;
    }

    @Override
    public void initView() {
        initNavigationBar(R.string.newhouse_broker_see_list);
        adapter = new BrokerSeeAdapter(this);
        empty = findViewById(R.id.tv_empty);
        datas = (MyListView) findViewById(R.id.lv_datas);
        datas.setCanLoadMore(true);
        datas.setAutoLoadMore(true);
        datas.setOnLoadListener(this);
        datas.setAdapter(adapter);
        getData();
    }

    private void getData() {
        String city = new MyPerference(this).getString("broker_city", "");

        // Any city other than the two checked codes, including a missing one, falls back to the BJ
        // value.
        String cityValue = Constants.BJ_CODE_VALUE;
        if (Constants.FZ_CODE.equals(city)) {
            cityValue = Constants.FZ_CODE_VALUE;
        } else if (Constants.XM_CODE.equals(city)) {
            cityValue = Constants.XM_CODE_VALUE;
        }
        APIClient.myEmptyVisitPager(this, cityValue, page.get(), new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                datas.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                WsEmptyVisitBean bean = new ResponseHandler().parseRes(BrokerSeeHouseListActivity.this, "myEmptyVisitPager", responseString, headers, WsEmptyVisitBean.class, false);
                if (bean != null) {
                    if (bean.content != null && bean.content.size() > 0) {
                        adapter.setList(bean.content);
                        adapter.notifyDataSetChanged();
                        // A page of fewer than 20 items is treated as the last one and turns auto
                        // load-more off. For example, 20 items keep loading, while 12 stop it.
                        if (bean.content.size() < 20) {
                            datas.removeAllDataLoadView();
                            datas.setAutoLoadMore(false);
                        } else {
                            datas.setDataAllLoad();
                            datas.setAutoLoadMore(true);
                        }
                        page.getAndIncrement();
                    } else {
                        // An empty page shows the empty view only if nothing has been loaded yet;
                        // otherwise the end of the list has been reached and loading stops.
                        if (adapter != null && adapter.getData().size() == 0) {
                            datas.setEmptyView(empty);
                        } else {
                            datas.removeAllDataLoadView();
                            datas.setAutoLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hideLoadingView();
                datas.onLoadMoreComplete();
                // Turning auto load-more off after a failure keeps scrolling from firing repeated
                // requests.
                datas.setAutoLoadMore(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        getData();
    }
}

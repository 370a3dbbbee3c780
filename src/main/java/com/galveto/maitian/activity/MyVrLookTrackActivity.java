/*
 * Shows a paged list of houses the member viewed in VR, fetched 20 at a time and reloaded from
 * page 1 each time the screen resumes. Pull-to-refresh resets PG to the first page and auto
 * load-more advances it. getData then either replaces or appends to dataInfo depending on PG, and
 * any failure steps PG back through restorePage. Tapping a row switches the global city to that
 * row's area key before opening a detail screen, and onResume switches it back to city_tmp.
 * toWebVr opens VR viewing for adapterData and is re-entered after an activity result or a
 * permission grant.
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
import com.galveto.maitian.adapter.FX_AttentionFangYuanAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_MyAttentionFangYuanResponse;
import com.galveto.maitian.http.net.MyVrViewedHousesRequest;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyVrLookTrackActivity extends HFBaseActivity implements AdapterView.OnItemClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
    private final int FIRST_PAGE = 1;
    private MyListView listView;
    private LinearLayout llEmpty;
    private TextView tvTip;
    private FX_AttentionFangYuanAdapter adapter;
    /**
     * Backing list for the adapter. It is replaced on page 1 and appended to on later pages, and
     * onItemClick indexes into it.
     */
    private List<FX_MyAttentionFangYuanResponse.DataInfo> dataInfo = new ArrayList<>();
    /**
     * Page size sent as pageSize and used to compute AllPage.
     */
    private int PS = 20;
    /**
     * Page index to request. onLoadMore increments it and restorePage steps it back when that page
     * fails.
     */
    private int PG = 1;
    /**
     * Page count from the last successful response: totalCount divided by PS, rounded up.
     */
    private int AllPage = 1;
    
    @Override
    protected void onResume() {
        super.onResume();
        // city_tmp holds the city that was current when initView ran. If a row tap switched the
        // global city, it is switched back here before reloading.
        if (!Constants.CITY_CODE_CURRENT.equals(city_tmp)) {
            Constants.changeCityByAreaKey(city_tmp);
        }
        // Every resume reloads from the first page, replacing whatever pages were already loaded.
        PG = FIRST_PAGE;
        getData();
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.vr_my_take_look_track));
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        listView = (MyListView) findViewById(R.id.lv);
        adapter = new FX_AttentionFangYuanAdapter(this);
        listView.setAdapter(adapter);
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);

        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        city_tmp = Constants.CITY_CODE_CURRENT;
    }
    private String city_tmp;

    private void getData() {
        // With no connection the empty view shows the network-failure tip and no request is sent.
        // restorePage undoes a load-more increment, so the same page is requested next time.
        if (!MyNetUtils.isConnected(context, 0)) {
            llEmpty.setVisibility(View.VISIBLE);
            tvTip.setText(R.string.net_failure);
            restorePage();
            return;
        } else {
            llEmpty.setVisibility(View.GONE);
        }

        MyVrViewedHousesRequest request = new MyVrViewedHousesRequest();
        request.memberId = new MyPerference(this).getString("uid", "");
        request.pageSize = PS;
        request.pageIndex = PG;
        
        APIClient.MyVrViewedHouses(request, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
                // Both indicators are cleared whatever the outcome, because the same request
                // serves both refresh and load-more.
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
            }
            
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    FX_MyAttentionFangYuanResponse response = new Gson().fromJson(s, FX_MyAttentionFangYuanResponse.class);
                    if (response.isSuccess()) {
                        // totalCount arrives as a string, and a non-numeric value throws into the
                        // catch, which steps PG back. Example: 45 items with PS 20 gives 45 % 20 =
                        // 5, so AllPage = 2 + 1 = 3, while 40 items gives exactly 2.
                        int ps = Integer.parseInt(response.getTotalCount());
                        AllPage = ps % PS == 0 ? (ps / PS) : (ps / PS + 1);
                        
                        
                        if (PG == FIRST_PAGE) {
                            listView.setCanLoadMore(true);
                            dataInfo.clear();
                            dataInfo.addAll(response.getData());
                            adapter.setList(dataInfo);
                            // A first page shorter than PS means there is nothing more to load, so
                            // load-more is switched off.
                            if (response.getData().size() < PS) {
                                listView.setCanLoadMore(false);
                                listView.removeAllDataLoadView();
                            }
                        } else {
                            
                            // A page beyond AllPage is not appended and load-more stops. PG keeps
                            // that value until the next refresh or resume.
                            if (PG <= AllPage) {
                                dataInfo.addAll(response.getData());
                                adapter.setList(dataInfo);
                            } else {
                                listView.setCanLoadMore(false);
                                listView.setDataAllLoad();
                            }
                        }
                        // The empty view depends on the accumulated list, not on the size of this
                        // page.
                        if (ListUtils.isEmpty(dataInfo)) {
                            llEmpty.setVisibility(View.VISIBLE);
                            tvTip.setText(R.string.no_data);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            tvTip.setText(R.string.no_data);
                        }
                    } else {
                        showToast(response.getStatusDes());
                        restorePage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    restorePage();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                restorePage();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before indexing both the adapter and dataInfo,
        // so position 0 of the list view is not a data row.
        String areaKey = adapter.getItem(position - 1).getAreaKey();
        if (TextUtils.isEmpty(areaKey)) {
            return;
        }
        // The global city is switched to the row's area before the detail screen opens, and
        // onResume restores it afterwards.
        Constants.changeCityByAreaKey(areaKey);
        // Rows whose area key equals BJ_CODE open HouseInfoActivity and all others open
        // FX_HouseInfoSecondActivity. Both receive the same two extras.
        if (areaKey.equals(Constants.BJ_CODE)) {
            Intent intent = new Intent(context, HouseInfoActivity.class);
            intent.putExtra("stageId", dataInfo.get(position - 1).getHouseId());
            intent.putExtra("house_pic", dataInfo.get(position - 1).getHouseImg());

            startActivity(intent);
        }else {
            Intent intent = new Intent(context, FX_HouseInfoSecondActivity.class);
            intent.putExtra("stageId", dataInfo.get(position - 1).getHouseId());
            intent.putExtra("house_pic", dataInfo.get(position - 1).getHouseImg());

            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        PG = FIRST_PAGE;
        // Removes any all-loaded footer left by an earlier last page before page 1 is requested
        // again.
        listView.removeAllDataLoadView();
        getData();
    }

    @Override
    public void onLoadMore() {
        // PG advances before the request is sent, and a failed request takes the step back through
        // restorePage.
        PG++;
        getData();
    }

    private void restorePage() {
        // PG never goes below FIRST_PAGE, so a failed first page leaves it at 1.
        if (PG > FIRST_PAGE) {
            PG--;
        }
    }

    /**
     * Item whose VR viewing toWebVr opens. It stays null until setAdapterData is called, and while
     * it is null toWebVr does nothing.
     */
    private FX_MyAttentionFangYuanResponse.DataInfo adapterData;

    public void setAdapterData(FX_MyAttentionFangYuanResponse.DataInfo adapterData) {
        this.adapterData = adapterData;
    }

    @Override
    public int layoutResID() {
        return R.layout.act_my_vr_look_track;
    }

    public void toWebVr() {
        if (adapterData == null) {
            return;
        }
        clickStatistics();
        VrHandler.get().startWebVrTakeLook(context, adapterData.VrHouseUrl, adapterData.getHouseId(), "",
                adapterData.VrId, adapterData.getTitle(), "", adapterData.getAreaKey());
    }

    /**
     * 友盟自定义埋点 点击了VR按钮
     */
    private void clickStatistics() {
        if (adapterData != null && !TextUtils.isEmpty(adapterData.getAreaKey())) {
            BaseActivity.toYMCustomEvent(context, adapterData.getAreaKey() + "VRButtonOfVRTripPageClicked");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回码为 27 时继续进入 VR 带看
        if (resultCode == 27) {
            toWebVr();
        }
    }

    /**
     * 请求权限的返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 109 is handled. A grant retries toWebVr, and a denial shows the
        // audio-permission tip for the requested permissions.
        if (requestCode == 109) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                //用户同意允许权限
                toWebVr();
            } else {
                EasyPermission.showRequestPermissionsTip(context, getString(R.string.text_audio_permission), permissions);
            }
        }
    }
}

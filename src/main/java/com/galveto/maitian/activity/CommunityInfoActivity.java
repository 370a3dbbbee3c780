/*
 * Loads one community's detail page from the id in the "communityID" extra by calling
 * APIClient.getGardenFXInfo and parsing the reply into CommInfoResponse with Gson. initData turns
 * that reply into an ordered list of section objects: intro, price chart, brokers, houses, photos,
 * side facilities and nearby life. Each section is added only when its data is present. The list
 * and the whole response go to a new FX_CommunityInfoAdapter. Later lifecycle events and the login
 * result are passed to that adapter as string messages, and only once a successful load has
 * created it.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_CommunityInfoAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BaseListBean;
import com.galveto.maitian.bean.CommSideMatchingBean;
import com.galveto.maitian.bean.CommunityListBean;
import com.galveto.maitian.bean.PhotoListCommBean;
import com.galveto.maitian.bean.communityinfofx.ChartsBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.MyVPListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 小区信息
 */
public class CommunityInfoActivity extends HFBaseActivity {
    /**
     * Section objects of mixed types, in the order they appear on screen; rebuilt from scratch on
     * every successful reply and handed to the adapter's setList.
     */
    private List<Object> baseBeanList;
    /**
     * Passed unchanged to the API call; it is null when the caller did not put a "communityID"
     * extra.
     */
    private String community;
    private MyVPListView list_communityinfo;
    private FX_CommunityInfoAdapter communityInfoAdapter;
    /**
     * Given to the list through setView only after the adapter and its sections are in place.
     */
    private View top_select;

    @Override
    public int layoutResID() {
        return R.layout.activity_communityinfo_bj;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.xiaoqu_info));


        community = getIntent().getStringExtra("communityID");
        list_communityinfo = (MyVPListView) findViewById(R.id.list_communityinfo);
        top_select = findViewById(R.id.top_select);
        // The layout's pinned 推荐 tabs belong to the Beijing detail; nothing here binds them.
        findViewById(R.id.xiao_qu_tui_jian).setVisibility(View.GONE);


        // Runs last in initView, so the list and header views are already looked up when the
        // network callback uses them.
        initData();


    }

    private void initData() {
        APIClient.getGardenFXInfo(community, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Paired with hideLoadingView in onFinish, so the loader is removed on both
                // success and failure.
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                // Any exception while parsing or building sections is logged and replaces the
                // content with the empty-data layout.
                try {
                    CommInfoResponse communityInfoResponse = new Gson().fromJson(s, CommInfoResponse.class);
                    // When the reply is not a success, no section is built and no adapter is set.
                    // The screen keeps its layout without content or the empty-data view.
                    if (communityInfoResponse.isSuccess()) {
                        baseBeanList = new ArrayList<>();
                        //添加小区简介
                        if (communityInfoResponse.getData().getCommunityInfo() != null)
                            baseBeanList.add(communityInfoResponse.getData().getCommunityInfo());
                        //经济指标
                        if (communityInfoResponse.getData().getCommunityInfo() != null && communityInfoResponse.getData().getCommunityInfo().getChartsPKDataList_HalfYear() != null) {
                            // The chart section also needs getSectionY from the data level. The
                            // second-hand average price is turned into a string by concatenation,
                            // and the community name comes from the same info object.
                            ChartsBean chartsBean = new ChartsBean(communityInfoResponse.getData().getCommunityInfo().getChartsPKDataList_HalfYear()
                                    , communityInfoResponse.getData().getSectionY(), communityInfoResponse.getData().getCommunityInfo().getSecondAveragePrice() + "", communityInfoResponse.getData().getCommunityInfo().getCommunityName());
                            baseBeanList.add(chartsBean);
                        }
                        //查看更多经纪人
                        if (communityInfoResponse.getData().getCommunityInfo() != null && !ListUtils.isEmpty(communityInfoResponse.getData().getCommunityInfo().getExcellentBrokerList())) {
                            BaseListBean<CommInfoResponse.Data.CommunityInfo.ExcellentBrokerList> listEl = new BaseListBean<>();
                            // At most four brokers are shown. For example, seven brokers give
                            // subList(0, 4), a view of the first four, while three brokers pass
                            // the original list unchanged.
                            listEl.setList(communityInfoResponse.getData().getCommunityInfo().getExcellentBrokerList().size() > 4 ? communityInfoResponse.getData().getCommunityInfo().getExcellentBrokerList().subList(0, 4) : communityInfoResponse.getData().getCommunityInfo().getExcellentBrokerList());
                            baseBeanList.add(listEl);
                        }
                        //相关房源
                        if (communityInfoResponse.getData().getCommunityInfo() != null && !ListUtils.isEmpty(communityInfoResponse.getData().getCommunityInfo().getYXFYHouseList())) {
                            BaseListBean<CommInfoResponse.Data.CommunityInfo.YXFYHouseList> listHo = new BaseListBean<>();
                            // Same four-item cap as the brokers. With nine houses only the first
                            // four become the section's list.
                            listHo.setList(communityInfoResponse.getData().getCommunityInfo().getYXFYHouseList().size() > 4 ? communityInfoResponse.getData().getCommunityInfo().getYXFYHouseList().subList(0, 4) : communityInfoResponse.getData().getCommunityInfo().getYXFYHouseList());
                            baseBeanList.add(listHo);
                        }
                        //小区图片信息
                        if (!ListUtils.isEmpty(communityInfoResponse.getData().getPicList())) {

                            PhotoListCommBean photoListCommBean = new PhotoListCommBean();
                            photoListCommBean.setList(communityInfoResponse.getData().getPicList());
                            baseBeanList.add(photoListCommBean);
                        }
                        //配套设施
                        if (communityInfoResponse.getData().getCommunityInfo() != null && !ListUtil.isEmpty(communityInfoResponse.getData().getSideMatchingList())) {
                            CommSideMatchingBean commSideMatchingBean = new CommSideMatchingBean();
                            commSideMatchingBean.setCommunitySideMatchingList(communityInfoResponse.getData().getSideMatchingList());
                            baseBeanList.add(commSideMatchingBean);
                        }
                        //周边生活
                        if (communityInfoResponse.getData().getCommunityInfo() != null && !ListUtils.isEmpty(communityInfoResponse.getData().getCommunityInfo().getCommunityList())) {
                            CommunityListBean communityListBean = new CommunityListBean(communityInfoResponse.getData().getCommunityInfo().getCommunityList());
                            baseBeanList.add(communityListBean);
                        }
                        // The adapter receives the full response besides the section list, and a
                        // new adapter replaces any earlier one on each success.
                        communityInfoAdapter = new FX_CommunityInfoAdapter(context, communityInfoResponse);
                        list_communityinfo.setAdapter(communityInfoAdapter);
                        communityInfoAdapter.setList(baseBeanList);
                        list_communityinfo.setView(top_select);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or section building, such as a null getData, ends
                    // here and swaps the content for the empty-data layout.
                    Log.e(e.getMessage());
                    e.printStackTrace();
                    setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed request shows the same empty-data layout as a parse error.
                setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the user is now logged in. Request code 3 tells the adapter to refresh
        // its follow state with "attentionToLogin".
        IsLogin isLogin = new IsLogin(context);
        if (isLogin.isLogin()) {
            switch (requestCode) {
                case 3:
                    // The adapter is null until the first successful load, so a result arriving
                    // earlier is ignored.
                    if (communityInfoAdapter != null) {
                        communityInfoAdapter.careMessageRefresh("attentionToLogin");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume as the message "mapView.Refresh"; skipped while no adapter exists.
        if (communityInfoAdapter != null)
            communityInfoAdapter.postMessage("mapView.Refresh");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends "mapView.Destroy" after the base class has finished its own teardown; skipped
        // while no adapter exists.
        if (communityInfoAdapter != null)
            communityInfoAdapter.postMessage("mapView.Destroy");
    }
}

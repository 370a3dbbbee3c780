/*
 * Shows a residential community's detail screen. initView reads the community ID from the
 * launching intent, finds the list and header views, and then requests the community's info from
 * the server. On success the response becomes an ordered list of section beans that one adapter
 * renders in the list view. A parse error or a failed request swaps in an empty-data layout
 * instead. The adapter is kept in a field so later lifecycle callbacks can forward messages to it,
 * and each callback checks it for null because the request may not have completed.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.BJ_CommunityInfoAdapter;
import com.galveto.maitian.base.BaseBean;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.CommSideMatchingBean;
import com.galveto.maitian.bean.CommunitySalesBean;
import com.galveto.maitian.bean.ExcellentBrokerListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.PictureTypeBean;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.GardenInfoResponse;
import com.galveto.maitian.http.net.HouseBottomBean;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.MyVPListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

//小区信息
public class BJ_CommunityInfoActivity extends HFBaseActivity {
    /**
     * Read from the "communityID" intent extra and used both as the request parameter and as an
     * adapter argument; it is null if the extra is absent.
     */
    private String community; //小区ID
    private MyVPListView list_communityinfo;
    private BJ_CommunityInfoAdapter communityInfoAdapter;
    private List<BaseBean> baseBeanList;
    /**
     * Not filled here; the container is passed as-is to the adapter's constructor.
     */
    private LinearLayout xiao_qu_tui_jian;//小区推荐列表布局
    /**
     * Attached to the list through setView only after the adapter and its data are set.
     */
    private View top_select;

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.xiaoqu_info)); //标题
        community = getIntent().getStringExtra("communityID");

        list_communityinfo = (MyVPListView) findViewById(R.id.list_communityinfo);

        top_select = this.findViewById(R.id.top_select);
        xiao_qu_tui_jian = (LinearLayout) findViewById(R.id.xiao_qu_tui_jian);

        // Called last so every view field is already assigned when the response callback uses
        // them.
        initData();
    }

    private void initData() {
        APIClient.getGardenInfo(community, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Paired with hideLoadingView in onFinish, which runs after either success or
                // failure.
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // All parsing and list building sits in this try, so any exception prints a stack
                // trace and replaces the content with the empty-data layout.
                try {
                    Gson gson = new Gson();
                    GardenInfoResponse response = gson.fromJson(responseString, GardenInfoResponse.class);
                    // If isSuccess is false, no list or adapter is built, so the screen gets no
                    // content and communityInfoAdapter stays null.
                    if (response.isSuccess()) {
                        // The order of the add calls below fixes the order of sections shown in
                        // the list.
                        baseBeanList = new ArrayList<BaseBean>();
                        //小区信息
                        if (response.getDate().getCommunityInfo() != null) {
                            baseBeanList.add(response.getDate().getCommunityInfo());
                        }
                        //专属经纪人
                        if (response.getDate().getBroker() != null && (response.getDate().getBroker().getBrokerInfo() != null
                                || response.getDate().getBroker().getBrokerSaleData() != null)) {
                            // The broker section is added only when the broker object carries
                            // broker info, sale data, or both.
                            baseBeanList.add(response.getDate().getBroker());
                        }

                        //图片列表
                        if (!ListUtil.isEmpty(response.getDate().getPicList())) {
                            List<PictureBean> list = new ArrayList<>();
                            PictureTypeBean pictureTypeBean;
                            for (int i = 0; i < response.getDate().getPicList().size(); i++) {
                                // Pictures whose type equals the is_hu_wai string are dropped. For
                                // example, four pictures with one of that type give a
                                // three-picture section; if all match, no picture section is
                                // added.
                                if (!context.getString(R.string.is_hu_wai).equals(response.getDate().getPicList().get(i).getPicType())) {
                                    list.add(response.getDate().getPicList().get(i));
                                }
                            }
                            if(!ListUtils.isEmpty(list)) {
                                pictureTypeBean = new PictureTypeBean();
                                pictureTypeBean.setPicList(list);
                                baseBeanList.add(pictureTypeBean);
                            }
                        }

                        //配套
                        if (response.getDate().getCommunityInfo() != null && !ListUtil.isEmpty(response.getDate().getCommunitySideMatchingList())) {
                            // This section needs community info as well as a non-empty facilities
                            // list.
                            CommSideMatchingBean sideMatchingBean = new CommSideMatchingBean();
                            sideMatchingBean.setCommunitySideMatchingList(response.getDate().getCommunitySideMatchingList());
                            baseBeanList.add(sideMatchingBean);
                        }


                        //同小区在售
                        if (!ListUtil.isEmpty(response.getDate().getCommunitySalesList())) {
                            CommunitySalesBean communitySalesBean = new CommunitySalesBean();
                            communitySalesBean.setCommunitySalesList(response.getDate().getCommunitySalesList());
                            baseBeanList.add(communitySalesBean);
                        }

                        //精英经纪人列表
                        if (response.getDate().getCommunityInfo() != null) {
                            // Added whenever community info exists, even if its excellent-broker
                            // list is null or empty.
                            ExcellentBrokerListBean brokerListBean = new ExcellentBrokerListBean();
                            brokerListBean.setExcellentBrokerList(response.getDate().getCommunityInfo().getExcellentBrokerList());
                            baseBeanList.add(brokerListBean);
                        }
                        //列表最后一行
                        HouseBottomBean houseBottomBean = new HouseBottomBean(getString(R.string.tip_community_bottom));
                        // The footer row is added unconditionally, so it is always the last
                        // section.
                        baseBeanList.add(houseBottomBean);

                        // The adapter receives the whole response and the community ID, not only
                        // the section list.
                        communityInfoAdapter = new BJ_CommunityInfoAdapter(context, response, community, xiao_qu_tui_jian);
                        list_communityinfo.setAdapter(communityInfoAdapter);
                        // Data is supplied after the adapter is attached to the list view.
                        communityInfoAdapter.setList(baseBeanList);
                        list_communityinfo.setView(top_select);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or building sections, including a null
                    // getDate(), lands here.
                    setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request shows the same empty-data layout as a parse error.
                setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
            }
        });
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_communityinfo_bj;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user is not logged in, every request code is ignored.
        if (!new IsLogin(context).isLogin()) {
            return;
        }
        switch (requestCode) {
            // Request code 3 passes "attentionToLogin" to the adapter's careMessageRefresh once
            // the user is logged in.
            case 3:
                if (communityInfoAdapter != null) {
                    communityInfoAdapter.careMessageRefresh("attentionToLogin");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (communityInfoAdapter != null) {
            // Forwards the "mapView.Refresh" key on every resume after the adapter exists. On the
            // first resume, before the request returns, nothing is sent.
            communityInfoAdapter.postMessage("mapView.Refresh");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (communityInfoAdapter != null) {
            // Forwards "mapView.Destroy" after the superclass teardown, only if the adapter was
            // ever created.
            communityInfoAdapter.postMessage("mapView.Destroy");
        }
    }
}

/*
 * Shows one community's detail screen as a single list of mixed sections. initView reads the
 * community id from the launching intent, hides the pinned tab view and calls initData. initData
 * fetches the data, builds an ordered list of section beans and hands that list, with the whole
 * response, to FX_CommunityInfoAdapter. The adapter exists only after a successful load, so the
 * lifecycle and result callbacks check it for null before forwarding map and login messages. The
 * phone number stored through setTelStr is passed to EasyPermission when a permission request
 * returns.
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
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.http.net.HouseBottomBean;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.MyVPListView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FX_CommunityInfoActivity extends HFBaseActivity {
    private MyVPListView list_communityinfo;

    /**
     * Community id from the "communityID" intent extra; it is the only argument sent with the
     * detail request and is null if the extra is absent.
     */
    private String community;

    /**
     * Ordered section beans for the adapter, created as a new list inside onSuccess, so the order
     * of the add calls there is the order the sections appear.
     */
    private List<Object> baseBeanList;
    private FX_CommunityInfoAdapter communityInfoAdapter;
    /**
     * Phone number kept for the permission callback; it stays null until setTelStr is called.
     */
    private String telStr;
    /**
     * Header view that is attached to the list with setView only after the adapter and its rows
     * are set.
     */
    private View top_select;

   /**
    * Used when the response has no community info: a message dialog whose positive button closes
    * this activity.
    */
   private void setNullViewUnshelve() {
        AlertDialog builder = new AlertDialog(context).builder()
                .setMsg(getString(R.string.data_no)).setButtonColor(R.color.black)
                .setPositiveButton(getString(R.string.tv_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setCancelable(true);
        builder.show();
       // Applied after show, so the dialog ends up non-cancelable despite the builder's
       // setCancelable(true); back presses do not dismiss it, and the positive button, which calls
       // finish, is its exit.
       builder.getDialog().setCancelable(false);
    }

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
        initData();
    }

    private void initData() {
        // The loading view is shown on start and hidden in onFinish, which runs after either
        // success or failure.
        APIClient.getGardenFXInfo(community, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    CommInfoResponse response = new Gson().fromJson(s, CommInfoResponse.class);
                    // When isSuccess is false nothing is built and the screen keeps its current
                    // content.
                    if (response.isSuccess()) {
                        baseBeanList = new ArrayList<>();
                        // 小区信息
                        if (response.getData().getCommunityInfo() != null) {
                            baseBeanList.add(response.getData().getCommunityInfo());
                        } else {
                            setNullViewUnshelve();
                            return;
                        }
                        // Lists are capped at four rows with subList, a view of the server list: 7
                        // houses give items 0 to 3, while 3 houses pass through unchanged. The
                        // broker list below uses the same cap.
                        if (!ListUtils.isEmpty(response.getData().getCommunityInfo().getYXFYHouseList())) {
                            BaseListBean schoolListDataBaseListBean = new BaseListBean();
                            schoolListDataBaseListBean.setList(response.getData().getCommunityInfo().getYXFYHouseList().size() > 4 ? response.getData().getCommunityInfo().getYXFYHouseList().subList(0,
                                    4) : response.getData().getCommunityInfo().getYXFYHouseList());
                            baseBeanList.add(schoolListDataBaseListBean);
                        }
                        // 房源经纪人
                        if (!ListUtils.isEmpty(response.getData().getCommunityInfo().getExcellentBrokerList())) {
                            BaseListBean agents = new BaseListBean();
                            agents.setList(response.getData().getCommunityInfo().getExcellentBrokerList().size() > 4 ? response.getData().getCommunityInfo().getExcellentBrokerList().subList(0, 4) : response.getData().getCommunityInfo().getExcellentBrokerList());
                            baseBeanList.add(agents);
                        }
                        // 图片列表
                        if (!ListUtils.isEmpty(response.getData().getPicList())) {
                            PhotoListCommBean pictures = new PhotoListCommBean();
                            pictures.setList(response.getData().getPicList());
                            baseBeanList.add(pictures);
                        }
                        if (!ListUtil.isEmpty(response.getData().getSideMatchingList())) {
                            CommSideMatchingBean attr = new CommSideMatchingBean();
                            attr.setCommunitySideMatchingList(response.getData().getSideMatchingList());
                            baseBeanList.add(attr);
                        }
                        // 区域推荐
                        if (!ListUtils.isEmpty(response.getData().getCommunityInfo().getCommunityList())) {
                            CommunityListBean communityListBean = new CommunityListBean(response.getData().getCommunityInfo().getCommunityList());
                            baseBeanList.add(communityListBean);
                        }
                        //添加底部
                        HouseBottomBean houseBottomBean = new HouseBottomBean(getString(R.string.tip_community_bottom));
                        baseBeanList.add(houseBottomBean);
                        // The adapter receives the full response as well as the section list;
                        // setList runs after setAdapter, and the header view is attached last.
                        communityInfoAdapter = new FX_CommunityInfoAdapter(context, response);
                        list_communityinfo.setAdapter(communityInfoAdapter);
                        communityInfoAdapter.setList(baseBeanList);
                        list_communityinfo.setView(top_select);
                    }
                } catch (Exception e) {
                    // Parse errors or missing data replace the content with the empty-data layout.
                    e.printStackTrace();
                    setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // HTTP failures show the same empty-data layout as parse errors.
                setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the user is logged out are ignored.
        if (!new IsLogin(context).isLogin()) {
            return;
        }
        // Request code 3 forwards the "attentionToLogin" message to the adapter; other request
        // codes are ignored here.
        if (requestCode == 3) {
            if (communityInfoAdapter != null) {
                communityInfoAdapter.careMessageRefresh("attentionToLogin");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the adapter's map view; this is skipped before the first successful
        // load, since the adapter is created only there.
        if (communityInfoAdapter != null)
            communityInfoAdapter.postMessage("mapView.Refresh");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the adapter's map view under the same null guard as onResume.
        if (communityInfoAdapter != null)
            communityInfoAdapter.postMessage("mapView.Destroy");
    }

    /**
     * Must be called before the permission result arrives, because onRequestPermissionsResult
     * reads telStr at that moment.
     */
    public void setTelStr(String telString) {
        this.telStr = telString;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result and the stored number to EasyPermission; if setTelStr was never called,
        // null is passed.
        EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context, telStr);
    }
}

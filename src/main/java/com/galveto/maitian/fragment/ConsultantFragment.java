/*
 * Shows a paged list of consultants, 20 per page, filtered by an area read from stored selections.
 * getAddress resolves the area ids and requests a page through getConsultInfo. Pull-to-refresh
 * restarts at page 1, and load-more advances index. Page 1 replaces the rows and caches the raw
 * response for use when a later request fails; later pages append to consultinfDatas. A
 * SelectEvent with code 8 marks the selection as changed and reloads. initview must run before
 * getAddress, because getAddress writes to address_tv and listView.
 */
package com.galveto.maitian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.SearchActivity;
import com.galveto.maitian.adapter.ConsultantAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.ConstantSelectAddressBean;
import com.galveto.maitian.bean.ConsultantListInfoBean;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.SelectConfirmDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 类描述：找顾问fragment
 * 包名：com.galveto.maitian.fragment
 */
public class ConsultantFragment extends BaseFragment implements View.OnClickListener{

    private View mView = null;
    ConsultantAdapter consultAdapter;
    /**
     * Rows of the most recently received page; addlist copies them into consultinfDatas.
     */
    public List<ConsultantListInfoBean.Data.Lists> consultInfoData;
    /**
     * Label shown in address_tv for the resolved area; an empty label is displayed as "不限".
     */
    private String Name = "";
    /**
     * Area ids used as request filters; an empty string means no filter at that level. centerName
     * is passed as the R argument and rightName as C.
     */
    private String rightName = "";
    private String centerName = "";
    /**
     * Total page count derived from the server's count, refreshed on every successful response.
     */
    private int dataZoomNum;
    /**
     * One-based number of the last requested page; load-more increments it before requesting, and
     * a failed load-more rolls it back.
     */
    private int index = 1;
    /**
     * Rows accumulated across all loaded pages; item clicks index into this list.
     */
    private List<ConsultantListInfoBean.Data.Lists> consultinfDatas = new ArrayList<>();
    SelectListView mSelectListView;
    private ConstantSelectAddressBean mAddressBean;
    private TextView address_tv;
    private TextView address_changed;
    private SelectConfirmDao selectConfirmDao;
    private LookHouseDao lookhouseDao;
    /**
     * Holds the raw JSON of the last non-empty first page, parsed again when a page-1 request
     * fails.
     */
    private LookHouseModel lookHouseModel;
    private RelativeLayout notdatalayout;
    private MyListView listView;

    /* 复用已创建的视图，先将其从原父容器中移除 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            if (mView.getParent() != null) {
                ViewGroup group = (ViewGroup) mView.getParent();
                group.removeView(mView);
            }
            return mView;
        }
        // When topContentView is non-null, inflate attaches the layout to it and returns that
        // container, so mView and later findViewById calls refer to the container.
        return mView = inflater.inflate(R.layout.fragment_consultant, topContentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unregistered in onDestroyView, so onEventMainThread receives events only while the view
        // exists.
        EventBus.getDefault().register(this);
        lookhouseDao = new LookHouseDao(this.context);
        lookHouseModel = lookhouseDao.getLookHouseModel();
        // Without a stored model, an empty one is created so that a successful first page can
        // still be cached.
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseModel();
        }
        getTitleText("找顾问");
        getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getRightSeek().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // Views must be bound first, because getAddress immediately sets address_tv and calls
        // listView.
        initview();
        getAddress();

    }

    private void initview() {
        mSelectListView = (SelectListView)mView.findViewById(R.id.look_select_lv);
        address_tv = (TextView) mView.findViewById(R.id.fragment_consult_address_tv);
        address_changed = (TextView) mView.findViewById(R.id.fragment_consult_address_changed);
        address_changed.setOnClickListener(this);
        listView = (MyListView) mView.findViewById(R.id.fragment_consult_mylistview);

        /**********************************下拉刷新************************************/
        listView.setCanRefresh(true);
        /**********************************上拉加载************************************/
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);

        consultAdapter = new ConsultantAdapter(context);
        listView.setAdapter(consultAdapter);
        notdatalayout = (RelativeLayout) mView.findViewById(R.id.act_search_not_layout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toYMCustomEvent(context, "FindBrokerOfBrokerCardClicked");
                Intent intent = new Intent(context, ConsultantInfoActivity.class);
                // The click position is shifted down by one before indexing consultinfDatas, so
                // position 1 maps to the first consultant.
                intent.putExtra("BorkerID", consultinfDatas.get(position-1).getBrokerID());
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response handler clear the accumulated rows
                // instead of appending.
                index = 1;
                getConsultInfo(index, 20, centerName, rightName);
                // The request is asynchronous, so completion is signalled at once rather than when
                // data arrives.
                listView.onRefreshComplete();
            }
        });
        listView.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // index is advanced before the request so that the response handler recognises
                // this page as the latest; onFailure decrements it again.
                index++;
                getConsultInfo(index, 20, centerName, rightName);
                listView.onLoadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers the visible period.
        MobclickAgent.onPageStart("ConsultantFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConsultantFragment");
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus
     *
     * @param event
     */
    public void onEventMainThread(SelectEvent event) {
        switch (event.getSelect()) {
            // Code 8 is the same value passed to ConstantSelectAddressBean in onClick. Setting
            // isChanged makes getAddress skip the fallback fields and restart paging at 1.
            case 8:
                MyPerference.getInstance(context).saveBoolean("isChanged", true);
                getAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_consult_address_changed://改变地点
                toYMCustomEvent(context, "FindBrokerOfScreeningBtnClicked");
                mAddressBean = new ConstantSelectAddressBean(8);
                mSelectListView.showView(mAddressBean);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves filters from the stored confirm record in priority order: the confirmed right id,
     * then the confirmed center id, and then, only while isChanged is false, the plain
     * right/center fields followed by the Rent right/center fields. A right id brings its center
     * id with it, while a center id alone leaves rightName empty. For example, an empty confirmed
     * right id with a confirmed center id of "12" gives centerName "12", rightName "" and the
     * center name as the label.
     */
    public void getAddress() {

        // Reset first, so a missing confirm record, or a changed selection with no confirmed ids,
        // leaves every filter empty and the request unfiltered.
        Name = "";
        centerName = "";
        rightName = "";
        selectConfirmDao = new SelectConfirmDao(context);
        if (selectConfirmDao.getConfirmDao() != null) {
                if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressConstantaddressRightid())) {
                    Name = selectConfirmDao.getConfirmDao().getAddressConstantrightName();
                    rightName = selectConfirmDao.getConfirmDao().getAddressConstantaddressRightid();
                    centerName = selectConfirmDao.getConfirmDao().getAddressConstantaddressCenterid();
                } else if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressConstantaddressCenterid()) && TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressConstantaddressRightid())) {
                    Name = selectConfirmDao.getConfirmDao().getAddressConstantcenterName();
                    centerName = 	selectConfirmDao.getConfirmDao().getAddressConstantaddressCenterid();
                    rightName ="";
                } else {
                    if (!MyPerference.getInstance(context).getBoolean("isChanged", false)) {
                        if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressRight())) {
                            Name = selectConfirmDao.getConfirmDao().getRightName();
                            rightName = selectConfirmDao.getConfirmDao().getAddressRight();
                            centerName = selectConfirmDao.getConfirmDao().getAddressCenter();
                        } else if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressCenter()) && TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressRight())) {
                            Name = selectConfirmDao.getConfirmDao().getCenterName();
                            centerName = selectConfirmDao.getConfirmDao().getAddressCenter();
                            rightName = "";
                        } else if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressRightRent())) {
                            Name = selectConfirmDao.getConfirmDao().getRightNameRent();
                            rightName = selectConfirmDao.getConfirmDao().getAddressRightRent();
                            centerName = selectConfirmDao.getConfirmDao().getAddressCenterRent();
                        } else if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressCenterRent()) && TextUtils.isEmpty(selectConfirmDao.getConfirmDao().getAddressRightRent())) {
                            Name = selectConfirmDao.getConfirmDao().getCenterNameRent();
                            centerName = selectConfirmDao.getConfirmDao().getAddressCenterRent();
                            rightName = "";
                        } else {
                            Name = "";
                            centerName = "";
                            rightName = "";
                        }
                    }
                }
        }

            address_tv.setText(Name);
            if (StringUtils.isEmpty(Name)) {
                address_tv.setText("不限");
            }

        // After a selection change the accumulated rows are dropped and paging restarts at 1;
        // otherwise the current index is requested again.
        if(MyPerference.getInstance(context).getBoolean("isChanged", false)){
            consultinfDatas.clear();
            index=1;
        }
        getConsultInfo(index,20,centerName,rightName);
        listView.Refresh();
    }

    /**
     * PG  第N页
     * PS  每页放N个
     * R   大区id
     * C   小区id
     */
    public void getConsultInfo(final int PG, int PS, String R, String C) {
        APIClient.getConsultantInfo(PG, PS, R, C, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown at request start and hidden in onFinish, which runs after either success
                // or failure.
                showActivityLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ConsultantListInfoBean consultantListInfoBean = new ConsultantListInfoBean();
                Gson gson = new Gson();
                consultantListInfoBean = gson.fromJson(responseString,ConsultantListInfoBean.class);
                consultInfoData = consultantListInfoBean.getData().getList();
                // Ceiling of count / 20; for example, a count of 45 gives 45 % 20 = 5, so 45 / 20
                // + 1 = 3 pages, while 40 gives exactly 2.
                dataZoomNum = (consultantListInfoBean.getData().getCount()%20 == 0) ? (consultantListInfoBean.getData().getCount() / 20) : (consultantListInfoBean.getData().getCount() / 20 + 1);
                // A first-page response replaces everything: the adapter receives the new page,
                // and addlist rebuilds consultinfDatas from it after the clear.
                if (PG == 1) {
                    consultinfDatas.clear();
                    consultAdapter.setList(consultInfoData);
                    addlist();
                    listView.onRefreshComplete();
					if(consultInfoData.size() == 0){
						notdatalayout.setVisibility(View.VISIBLE);//没有数据提示
					}else{
						notdatalayout.setVisibility(View.GONE);
					}
                    // Only a non-empty first page overwrites the cache, so an empty result keeps
                    // the previous fallback data.
                    if(!ListUtil.isEmpty(consultInfoData)){
                        lookHouseModel.setConstantsList(responseString);
                        lookhouseDao.insertDao(lookHouseModel);
                    }
                } else if (PG == index) {
                    // Pages up to the computed total are appended and the adapter is reset with
                    // the full accumulated list; beyond it, a last-page toast is shown instead.
                    if (index <= dataZoomNum) {
                        addlist();
                        consultAdapter.setList(consultinfDatas);
                        listView.onLoadMoreComplete();
                    } else {
                        showToast("已经是最后一页了~");
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                if (PG == 1) {
                    // The cache is used only when no page has been loaded yet and a stored model
                    // exists; it is parsed with the same bean type as a live response.
                    if(ListUtil.isEmpty(consultInfoData) && lookhouseDao.getLookHouseModel() != null){
                        Gson gson = new Gson();
                        consultInfoData = gson.fromJson(lookhouseDao.getLookHouseModel().getConstantsList(),ConsultantListInfoBean.class).getData().getList();
                        consultinfDatas.clear();
                        consultAdapter.setList(consultInfoData);
                        addlist();
                    }
                } else if (PG == index) {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    index--;
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideActivityLoadingView();
            }
        });
    }
/**
 * Appends the latest page to the accumulated rows without clearing them; page-1 handling clears
 * consultinfDatas first so that rows are not duplicated.
 */
public  void  addlist(){
    for(int i=0;i<consultInfoData.size();i++){
        consultinfDatas.add(consultInfoData.get(i));
    }

}
}

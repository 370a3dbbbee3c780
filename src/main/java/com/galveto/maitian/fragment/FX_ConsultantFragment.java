/*
 * Shows a paged list of consultants for the current city code. The BJ code uses one request type
 * and adapter, and the FZ and XM codes share another. Lifecycle callbacks build the views, start a
 * Baidu location client and call getAddress, which reads the confirmed area from the city's
 * selection DAO and asks getConsultInfo for page 1. The load-more and refresh listeners then step
 * per-city page counters. Unfiltered first pages are saved to per-city look-house DAOs, and cache
 * replays them when the network is down or a request fails. Location results set nearFlags and the
 * coordinates used by the area selector and later requests, and EventBus events 14 and 17 reload
 * the list.
 */
package com.galveto.maitian.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_SearchActivity;
import com.galveto.maitian.activity.SearchActivity;
import com.galveto.maitian.adapter.ConsultantAdapter;
import com.galveto.maitian.adapter.FX_ConsultantAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.base.LoadingView;
import com.galveto.maitian.bean.ConstantSelectAddressBean;
import com.galveto.maitian.bean.ConsultantListInfoBean;
import com.galveto.maitian.bean.FXMainBusinessSelectBean;
import com.galveto.maitian.bean.FX_ConstantSelectAddressBean_FZ;
import com.galveto.maitian.bean.FX_ConstantSelectAddressBean_XM;
import com.galveto.maitian.dao.LookHouseDao;
import com.galveto.maitian.dao.LookHouseFXDao_FZ;
import com.galveto.maitian.dao.LookHouseFXDao_XM;
import com.galveto.maitian.dao.SelectConfirmFXDao_BJ;
import com.galveto.maitian.dao.SelectConfirmFXDao_FZ;
import com.galveto.maitian.dao.SelectConfirmFXDao_XM;
import com.galveto.maitian.dao.SelectConstantDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.LookHouseFXModel_FZ;
import com.galveto.maitian.dao.model.LookHouseFXModel_XM;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_ConsultantListInfoResponse;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Most state is kept per city: three page counters, three page lists and three accumulated lists,
 * chosen by comparing defCity with the BJ, FZ and XM codes. For any other code, getAddress,
 * getConsultInfo, addlist and showAddress do nothing, and cache treats it as XM.
 */
public class FX_ConsultantFragment extends BaseFragment implements View.OnClickListener, PermissionDialogClickListener {
    /**
     * Static, so all instances share it and it outlives view recreation. It holds the city code
     * the views were last built for. onHiddenChanged rebuilds the screen when it differs from
     * Constants.CITY_CODE_CURRENT. The list, adapter and search branches read it, while
     * changeArea, toUMengEvent, onClick and the location listener read the constant instead.
     */
    private static String defCity = "";

    private MyListView listView;
    /**
     * Holds the page just parsed for the BJ code. consultinfDatas is different: it accumulates
     * every page since the last page 1, and addlist copies rows from this list into it.
     */
    public List<ConsultantListInfoBean.Data.Lists> consultInfoData;


    /**
     * Latest parsed page for FZ and XM respectively; each feeds its own accumulated list through
     * addlist.
     */
    public List<FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean> consultInfoData_FZ;
    public List<FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean> consultInfoData_XM;

    ConsultantAdapter consultAdapter;
    /**
     * One adapter serves both FZ and XM. initview attaches it for either code, and only the list
     * handed to it differs.
     */
    FX_ConsultantAdapter fx_ConsultantAdapter;
    /**
     * Per-city stores of the confirmed area choice. getAddress reads them through getConfirmDao,
     * and onActivityCreated, onHiddenChanged and cache call deletetDao on them.
     */
    private SelectConfirmFXDao_BJ selectConfirmDao;
    private SelectConfirmFXDao_FZ fz_selectConfirmFXDao;
    private SelectConfirmFXDao_XM xm_selectConfirmFXDao;
    private TextView act_search_no_item;
    private RelativeLayout notdatalayout;
    /**
     * Per-city caches. lookhouseDao and the two FX DAOs store the raw JSON of an unfiltered first
     * page through their models, and cache parses that JSON back into list rows.
     */
    private LookHouseDao lookhouseDao;
    private LookHouseFXDao_FZ lookHouseFXDao_FZ;
    private LookHouseFXDao_XM lookHouseFXDao_XM;
    private LookHouseModel lookHouseModel;
    private LookHouseFXModel_FZ lookHouseFXModel_FZ;
    private LookHouseFXModel_XM lookHouseFXModel_XM;
    /**
     * Name only feeds the address label. centerName and rightName are filled with the center and
     * right ids read from the confirm DAO and sent as centerId and rightId; both empty means no
     * area filter.
     */
    private String Name = "";//可用户传给服务的名称
    private String rightName = "";//可用户传给服务的二级名称
    private String centerName = "";//可用户传给服务的一级名称
    private TextView address_tv;
    SelectListView mSelectListView;
    /**
     * Set by MyLocationListenner: 1 when the fix's city contains CITY_NAME_CURRENT, 3 for a
     * successful fix elsewhere, 2 when the fix fails. showAddress passes it into the area select
     * beans.
     */
    private int nearFlags = 0;// 0:未知   1:在当前城市附近   2:定位服务未打开    3:不在当前城市
    private LocationClient mLocClient;
    /**
     * A single listener instance; every start path registers this same object with mLocClient.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    private View mView = null;
    /**
     * Rounded-up page count at 20 rows per page; the load-more branch of the success handler
     * compares the page counter with it.
     */
    private int dataZoomNum;//数据的总页数
    private int dataZoomNum_FZ;//数据的总页数
    private int dataZoomNum_XM;//数据的总页数
    /**
     * Set when the area selector should open once a location result arrives. The listener's UI
     * runnable reads it and clears it.
     */
    private boolean showAddress;
    private LoadingView loadingView;
    /**
     * Armed by changeArea(true) so that a failed fix opens the location-service dialog once. The
     * listener clears it before calling openGpsDialog.
     */
    private boolean isNeedShowGPSDialog;
    /**
     * Created lazily with select code 17 and then kept, so the chosen business persists between
     * openings of the picker. onHiddenChanged resets it through initSelect.
     */
    private FXMainBusinessSelectBean fxMainBusinessSelectBean;
    private FX_ConstantSelectAddressBean_FZ fz_ConstantSelectAddressBean;
    private FX_ConstantSelectAddressBean_XM xm_ConstantSelectAddressBean;

    /**
     * Expression of the chosen business, sent with FZ and XM requests. Null or empty means no
     * business filter, and getAddress then restores the default button label.
     */
    private String mainBusiness;
    /**
     * Tells the selector's close callback which arrow to reset: true for the business button,
     * false for the address label.
     */
    private boolean isBusiness;
    private TextView address_changed;
    /**
     * Swaps the right-hand arrow on a label between open and closed. For the BJ code it leaves the
     * drawable untouched, because that layout shows no arrows.
     */
    private void setFXDrableFilter(TextView tv, boolean expanded) {
        if (!defCity.equals(Constants.BJ_CODE)) {
            if (expanded) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.customer_report_see_more_stagelayout_open), null);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.customer_report_see_more_stagelayout_close), null);
            }
        }
    }

    /**
     * BJ area selector model, rebuilt on each showAddress so it carries the current nearFlags.
     */
    private ConstantSelectAddressBean mAddressBean;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and reused. On a later call it is first detached from its old
        // parent, because a view can be attached to only one parent.
        if(mView != null){
            ((ViewGroup)mView.getParent()).removeView(mView);
            return  mView;
        }
        // With a non-null root, inflate attaches the layout to topContentView and returns that
        // root, so mView is then topContentView itself.
        mView = inflater.inflate(R.layout.fragment_consultant, topContentView);
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Cleared on every visibility change, so a business filter never carries over after the
        // fragment is hidden or shown.
        mainBusiness=null;
        // On show, the business choice, each city's confirmed area and the selector and dialog
        // flags are reset before the reload. As a result the list starts again from page 1 without
        // a business filter.
        if (!hidden) {
            if (fxMainBusinessSelectBean!=null) {
                fxMainBusinessSelectBean.initSelect();
            }
            if (selectConfirmDao!=null) {
                selectConfirmDao.deletetDao();
            }

            if (fz_selectConfirmFXDao!=null) {
                fz_selectConfirmFXDao.deletetDao();
            }
            if (xm_selectConfirmFXDao!=null) {
                xm_selectConfirmFXDao.deletetDao();
            }
            showAddress = false;
            isNeedShowGPSDialog = false;

            // Asks for a fresh fix on each show; this does nothing until onActivityCreated has
            // created mLocClient.
            requestLocation();
            // The city changed while hidden, so views, caches and the search handler are rebuilt
            // for the new code, repeating much of onActivityCreated. loadView runs before the
            // client starts because the listener's UI runnable reads loadingView without a null
            // check.
            if (!defCity.equals(Constants.CITY_CODE_CURRENT)) {
                if (mSelectListView != null) {
                    mSelectListView.hideView();
                }
                loadView();
                nearFlags = 0;
                try {
                    if (mLocClient == null) {
                        mLocClient = new LocationClient(context);
                    }
                    mLocClient.registerLocationListener(myListener);
                    LocationClientOption option = new LocationClientOption();
                    option.setOpenGps(true);// 打开gps
                    option.setCoorType("bd09ll"); // 设置坐标类型
                    option.setIsNeedAddress(true);
                    option.setIsNeedLocationDescribe(true);
                    mLocClient.setLocOption(option);
                    mLocClient.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // defCity must be updated before initview, which picks the adapter and the button
                // layout by it.
                defCity = Constants.CITY_CODE_CURRENT;
                lookhouseDao = new LookHouseDao(context);
                lookHouseModel = lookhouseDao.getLookHouseModel();
                if (lookHouseModel == null) {
                    lookHouseModel = new LookHouseModel();
                }
                lookHouseFXDao_FZ = new LookHouseFXDao_FZ(context);
                lookHouseFXModel_FZ = lookHouseFXDao_FZ.getLookHouseModel();
                if (lookHouseFXModel_FZ == null) {
                    lookHouseFXModel_FZ = new LookHouseFXModel_FZ();
                }

                lookHouseFXDao_XM = new LookHouseFXDao_XM(context);
                lookHouseFXModel_XM = lookHouseFXDao_XM.getLookHouseModel();
                if (lookHouseFXModel_XM == null) {
                    lookHouseFXModel_XM = new LookHouseFXModel_XM();
                }
                getTitleText(getString(R.string.text_find_consultant));
                setRightImgGone();
                // The target is chosen by defCity at click time: SearchActivity for BJ,
                // FX_SearchActivity for FZ or XM. Any other code starts nothing.
                getRightSeek().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (defCity.equals(Constants.BJ_CODE)) {
                            Intent in = new Intent(getActivity(), SearchActivity.class);
                            startActivity(in);
                        } else if (defCity.equals(Constants.FZ_CODE)) {
                            Intent in = new Intent(getActivity(), FX_SearchActivity.class);
                            startActivity(in);
                        } else if (defCity.equals(Constants.XM_CODE)) {
                            Intent in = new Intent(getActivity(), FX_SearchActivity.class);
                            startActivity(in);
                        }
                    }
                });
                initview();
            }
            // Runs whether or not the city changed, reloading page 1 with whatever selection the
            // DAOs now hold.
            getAddress();
        } else {
            // On hide, an open selector is closed so it is not left open while hidden.
            if (mSelectListView != null) {
                mSelectListView.hideView();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadView comes before mLocClient.start for the same reason as in onHiddenChanged: a
        // location callback touches loadingView.
        loadView();
        try {
            if (mLocClient == null) {
                mLocClient = new LocationClient(context);
            }
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            mLocClient.setLocOption(option);
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selection DAOs are created only here, so getAddress and cache rely on
        // onActivityCreated having run first.
        selectConfirmDao = new SelectConfirmFXDao_BJ(context);
        fz_selectConfirmFXDao = new SelectConfirmFXDao_FZ(context);
        xm_selectConfirmFXDao = new SelectConfirmFXDao_XM(context);
        if (selectConfirmDao!=null) {
            selectConfirmDao.deletetDao();
        }
        if (fz_selectConfirmFXDao!=null) {
            fz_selectConfirmFXDao.deletetDao();
        }
        if (xm_selectConfirmFXDao!=null) {
            xm_selectConfirmFXDao.deletetDao();
        }
        // Recording the city before initview and getAddress makes both take the branch for it.
        defCity = Constants.CITY_CODE_CURRENT;
        // The guard keeps the fragment from being registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        lookhouseDao = new LookHouseDao(context);
        lookHouseModel = lookhouseDao.getLookHouseModel();
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseModel();
        }
        lookHouseFXDao_FZ = new LookHouseFXDao_FZ(context);
        lookHouseFXModel_FZ = lookHouseFXDao_FZ.getLookHouseModel();
        if (lookHouseFXModel_FZ == null) {
            lookHouseFXModel_FZ = new LookHouseFXModel_FZ();
        }

        lookHouseFXDao_XM = new LookHouseFXDao_XM(context);
        lookHouseFXModel_XM = lookHouseFXDao_XM.getLookHouseModel();
        if (lookHouseFXModel_XM == null) {
            lookHouseFXModel_XM = new LookHouseFXModel_XM();
        }
        getTitleText(getString(R.string.text_find_consultant));
        setRightImgGone();
        getRightSeek().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (defCity.equals(Constants.BJ_CODE)) {
                    Intent in = new Intent(getActivity(), SearchActivity.class);
                    startActivity(in);
                } else if (defCity.equals(Constants.FZ_CODE)) {
                    Intent in = new Intent(getActivity(), FX_SearchActivity.class);
                    startActivity(in);
                } else if (defCity.equals(Constants.XM_CODE)) {
                    Intent in = new Intent(getActivity(), FX_SearchActivity.class);
                    startActivity(in);
                }
            }
        });
        // initview must run before getAddress, which writes to address_tv, notdatalayout and
        // listView.
        initview();
        getAddress();
    }

    /**
     * Binds the views and sets them up per defCity. For FZ and XM, the address label opens the
     * area selector and address_changed becomes a centred main-business button. For BJ, the label
     * is plain text and address_changed is a right-aligned area button. It then attaches the
     * city's adapter and the click, load-more and refresh listeners.
     */
    private void initview() {
        act_search_no_item = (TextView) mView.findViewById(R.id.act_search_no_item);
        mSelectListView = (SelectListView) mView.findViewById(R.id.look_select_lv);
        address_tv = (TextView) mView.findViewById(R.id.fragment_consult_address_tv);
        address_changed = (TextView) mView.findViewById(R.id.fragment_consult_address_changed);
        address_changed.setOnClickListener(this);

        if (!defCity.equals(Constants.BJ_CODE)) {
            setFXDrableFilter(address_tv, false);
            address_tv.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
            address_tv.setTextColor(getResCoclor(R.color.black_60));
            address_tv.setOnClickListener(this);

            address_changed.setText(R.string.changed_main_business);
            // INVISIBLE rather than GONE keeps the button's space in the layout when
            // CITY_SHOW_RENT_HOUSE_CURRENT is false.
            if (!Constants.CITY_SHOW_RENT_HOUSE_CURRENT) {
                address_changed.setVisibility(View.INVISIBLE);
            }else{
                address_changed.setVisibility(View.VISIBLE);
            }

            setFXDrableFilter(address_changed, false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) address_changed.getLayoutParams();
            // addRule with 0 removes a rule, so ALIGN_PARENT_RIGHT left from the BJ layout is
            // dropped before centring; the BJ branch does the reverse.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            address_changed.setLayoutParams(layoutParams);

            mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
                @Override
                public void onClick(int flags) {
                    // On flags 0, the arrow of the button that opened the selector (chosen by
                    // isBusiness) goes back to closed; other flags are ignored.
                    if (flags == 0) {
                        if (isBusiness) {
                            setFXDrableFilter(address_changed, false);
                        } else {
                            setFXDrableFilter(address_tv, false);
                        }
                    }
                }
            });
        } else {
            Drawable top = getResources().getDrawable(R.drawable.changed_address);

            // Clearing the drawables and the click listener leaves the BJ label as plain text; for
            // BJ the area is chosen through address_changed.
            address_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            address_tv.setCompoundDrawablePadding(0);
            address_tv.setTextColor(getResCoclor(R.color.black_40));
            address_tv.setOnClickListener(null);

            address_changed.setText(R.string.changed_address);
            address_changed.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) address_changed.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            address_changed.setLayoutParams(layoutParams);
        }

        listView = (MyListView) mView.findViewById(R.id.fragment_consult_mylistview);

        // Pull-to-refresh and automatic load-more both reach getConsultInfo through the listeners
        // set below.
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        consultAdapter = new ConsultantAdapter(context);
        fx_ConsultantAdapter = new FX_ConsultantAdapter(context);
        // Only the current city's adapter is attached; for any other code the list gets no
        // adapter.
        if (defCity.equals(Constants.BJ_CODE)) {
            listView.setAdapter(consultAdapter);
        } else if (defCity.equals(Constants.FZ_CODE)) {
            listView.setAdapter(fx_ConsultantAdapter);
        } else if (defCity.equals(Constants.XM_CODE)) {
            listView.setAdapter(fx_ConsultantAdapter);
        }

        notdatalayout = (RelativeLayout) mView.findViewById(R.id.act_search_not_layout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Item positions are one ahead of adapter indexes, so position 1 maps to item 0.
                // Any exception during the lookup or launch is logged and the click is ignored.
                try {
                    if (defCity.equals(Constants.BJ_CODE)) {
                        toYMCustomEvent(context, "FindBrokerOfBrokerCardClicked");
                        Intent in = new Intent(context, ConsultantInfoActivity.class);
                        in.putExtra("BorkerID", consultAdapter.getItem(position - 1).getBrokerID());
                        startActivity(in);
                    } else if (defCity.equals(Constants.FZ_CODE)) {
                        Intent in = new Intent(context, FX_ConsultantInfoActivity.class);
                        // FZ and XM open the same detail screen and differ only in the area key
                        // and value extras.
                        in.putExtra("AreaKey", Constants.FZ_CODE);
                        in.putExtra("AreaValue", Constants.FZ_CODE_VALUE);
                        in.putExtra("BorkerID", fx_ConsultantAdapter.getItem(position - 1).getBrokerID());
                        startActivity(in);
                    } else if (defCity.equals(Constants.XM_CODE)) {
                        Intent in = new Intent(context, FX_ConsultantInfoActivity.class);
                        in.putExtra("AreaKey", Constants.XM_CODE);
                        in.putExtra("AreaValue", Constants.XM_CODE_VALUE);
                        in.putExtra("BorkerID", fx_ConsultantAdapter.getItem(position - 1).getBrokerID());
                        startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Offline, only the spinners are stopped and the page counter is left unchanged.
                // Online, the current city's counter is advanced before the request, so after page
                // 1 the next call asks for page 2 with 20 rows.
                if (!MyNetUtils.isConnected(context)) {
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                } else {
                    listView.setCanLoadMore(true);
                    if (defCity.equals(Constants.BJ_CODE)) {
                        index++;
                        getConsultInfo(index, 20, centerName, rightName);
                    } else if (defCity.equals(Constants.FZ_CODE)) {
                        index_fz++;
                        getConsultInfo(index_fz, 20, centerName, rightName);
                    } else if (defCity.equals(Constants.XM_CODE)) {
                        index_xm++;
                        getConsultInfo(index_xm, 20, centerName, rightName);
                    }
                }
            }
        });
        listView.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 判断网络
                if (MyNetUtils.isConnected(context, 0)) {
                    // When connected, the current city's counter restarts at 1 and the all-loaded
                    // footer is removed, so load-more works again after an earlier end of list.
                    listView.setCanLoadMore(true);
                    if (defCity.equals(Constants.BJ_CODE)) {
                        index = 1;
                        getConsultInfo(index, 20, centerName, rightName);
                    } else if (defCity.equals(Constants.FZ_CODE)) {
                        index_fz = 1;
                        getConsultInfo(index_fz, 20, centerName, rightName);
                    } else if (defCity.equals(Constants.XM_CODE)) {
                        index_xm = 1;
                        getConsultInfo(index_xm, 20, centerName, rightName);
                    }
                    listView.removeAllDataLoadView();
                } else {
                    showToast(R.string.load_server_failure);
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * 1-based page counters per city. getConsultInfo's success handlers test these fields, not the
     * page argument, to tell a first page from later ones.
     */
    private int index = 1;
    private int index_fz = 1;
    private int index_xm = 1;
    /**
     * Rows accumulated per city since the last page 1; on later pages the adapter receives the
     * whole accumulated list.
     */
    private List<ConsultantListInfoBean.Data.Lists> consultinfDatas = new ArrayList<>();
    private List<FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean> consultinfDatas_FZ = new ArrayList<>();
    private List<FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean> consultinfDatas_XM = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing starts here and ends in onPause. requestLocation also refreshes the
        // fix on every resume, for example after returning from the settings screen opened by
        // openGPS.
        MobclickAgent.onPageStart("ConsultantFragment");
        requestLocation();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConsultantFragment");
        if (mSelectListView != null) {
            mSelectListView.hideView();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent selectEvent) {
        int state = selectEvent.getSelect();
        switch (state){
            case 14:
                getAddress();
                break;
            case 17:
                setMainBusiness();
                break;
        }
    }

    /**
     * Does nothing before changeBusiness has created the bean. Otherwise it stores the bean's
     * expression as the request filter, shows its name on the button and reloads page 1 through
     * getAddress.
     */
    private void setMainBusiness() {
        if (fxMainBusinessSelectBean != null) {
            mainBusiness = fxMainBusinessSelectBean.getBean().getExpression();
            address_changed.setText(fxMainBusinessSelectBean.getBean().getName());
            getAddress();
        }
    }

    /**
     * Restarts location, then either waits for a fix or opens the area selector at once. When
     * showGpsDialog is true and the last fix failed (nearFlags 2), showAddress is set and a fix is
     * requested. The listener then either opens the selector after a good fix or shows the
     * location-service dialog after another failure.
     */
    private void changeArea(boolean showGpsDialog) {
        isNeedShowGPSDialog = showGpsDialog;
        // Compares the constant, not defCity, so the event is counted whenever the current city is
        // BJ.
        if(Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)){
            BaseActivity.toYMCustomEvent(context,"FindBrokerOfScreeningBtnClicked");
        }
        // A new overlay is added on each call; only openGpsDialog's settings button later makes it
        // visible.
        loadView();
        try {
            if (mLocClient == null) {
                mLocClient = new LocationClient(context);
            }
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            mLocClient.setLocOption(option);
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nearFlags == 2 && showGpsDialog) {
            showAddress = true;
            if (mLocClient != null) {
                mLocClient.requestLocation();
            }
        } else {
            showAddress();
        }
    }

    /**
     * Marks the business picker as active so the selector's close callback resets this button's
     * arrow. The bean is reused after its first creation, so the previous choice stays selected.
     */
    private void changeBusiness() {
        isBusiness = true;
        setFXDrableFilter(address_tv, false);
        setFXDrableFilter(address_changed, true);
        if (fxMainBusinessSelectBean == null) {
            fxMainBusinessSelectBean = new FXMainBusinessSelectBean(17);
        }
        mSelectListView.showView(fxMainBusinessSelectBean);
        toUMengEvent("BrokerlistMainBusinessClickedCount");
    }
    /**
     * Prefixes the event name with the city. For example, BrokerlistMainBusinessClickedCount in FZ
     * is sent as FZBrokerlistMainBusinessClickedCount. Other cities, BJ included, send nothing.
     */
    public void toUMengEvent(String name) {
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
            BaseActivity.toYMCustomEvent(context, "FZ" +name);
        }else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
            BaseActivity.toYMCustomEvent(context, "XM"+name);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For BJ this button toggles the area selector. It first requests location permission
            // with code 104: changeArea runs now when requestPermissions returns true, and
            // otherwise onRequestPermissionsResult handles it. For other cities the button opens
            // the business picker.
            case R.id.fragment_consult_address_changed:// 北京搜索无条件筛选
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    if (mSelectListView.isShowing()) {
                        mSelectListView.hideView();
                        return;
                    } else if (EasyPermission.requestPermissions(getActivity(),
                            104, Constants.LOCATION_PERM)) {
                        changeArea(true);
                    }
                } else {
                    changeBusiness();
                }

                break;
            // Only clickable for FZ and XM. Closes an open selector; otherwise it marks the area
            // as the active picker, closes the business arrow and goes through the same permission
            // step.
            case R.id.fragment_consult_address_tv:
                if (mSelectListView.isShowing()) {
                    mSelectListView.hideView();
                    return;
                } else {
                    isBusiness = false;
                    setFXDrableFilter(address_changed, false);
                    if (EasyPermission.requestPermissions(getActivity(),
                            104, Constants.LOCATION_PERM)) {
                        changeArea(true);
                    }
                }
            default:
                break;
        }
    }

    /**
     * 获取用户选择的最终区域
     */
    public void getAddress() {
        // Clearing the three values first means a selection that matches none of the branches
        // below sends an unfiltered request.
        Name = "";
        centerName = "";
        rightName = "";
        if (defCity.equals(Constants.BJ_CODE)) {
            try {
                // The branches run in order. A right id gives a second-level filter with both ids.
                // A center id alone gives a first-level filter. Center name R.string.fujin with
                // right name R.string.bu_xian gives the label R.string.fujin with no ids. Anything
                // else leaves Name empty.
                if (selectConfirmDao.getConfirmDao() != null) {

                    if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao()
                            .getAddressConstantaddressRightid())) {
                        Name = selectConfirmDao.getConfirmDao()
                                .getAddressConstantrightName();
                        rightName = selectConfirmDao.getConfirmDao()
                                .getAddressConstantaddressRightid();
                        centerName = selectConfirmDao.getConfirmDao()
                                .getAddressConstantaddressCenterid();
                    } else if (!TextUtils.isEmpty(selectConfirmDao.getConfirmDao()
                            .getAddressConstantaddressCenterid())
                            && TextUtils.isEmpty(selectConfirmDao.getConfirmDao()
                            .getAddressConstantaddressRightid())) {
                        Name = selectConfirmDao.getConfirmDao().getAddressConstantcenterName();
                        centerName = selectConfirmDao.getConfirmDao().getAddressConstantaddressCenterid();
                        rightName = "";
                    } else if (getString(R.string.fujin).equals(selectConfirmDao.getConfirmDao()
                            .getAddressConstantcenterName())
                            && getString(R.string.bu_xian).equals(selectConfirmDao.getConfirmDao().getAddressConstantrightName())) {
                        Name = getString(R.string.fujin);
                        centerName = "";
                        rightName = "";
                    }
                }

                address_tv.setText(Name);
                // An empty Name shows R.string.bu_xian for BJ. The success handler checks for that
                // same text before caching, so only unfiltered results are stored.
                if (StringUtils.isEmpty(Name)) {
                    address_tv.setText(getString(R.string.bu_xian));
                }
                // Offline, the cached first page is shown instead of a request. Online, the
                // no-data layout is hidden and page 1 is requested with 20 rows.
                if (!MyNetUtils.isConnected(context, 0)) {
                    cache(defCity);
                } else {
                    notdatalayout.setVisibility(View.GONE);
                    index = 1;
                    listView.setCanLoadMore(true);
                    getConsultInfo(index, 20, centerName, rightName);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (defCity.equals(Constants.FZ_CODE)) {
            // For FZ and XM, the business button label is reset when no business is chosen, so it
            // matches the request that follows.
            if (TextUtils.isEmpty(mainBusiness)) {
                address_changed.setText(R.string.changed_main_business);
            }
            try {
                if (fz_selectConfirmFXDao.getConfirmDao() != null) {

                    if (!TextUtils.isEmpty(fz_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressRightid())) {
                        Name = fz_selectConfirmFXDao.getConfirmDao().getAddressConstantrightName();
                        rightName = fz_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressRightid();
                        centerName = fz_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressCenterid();
                    } else if (!TextUtils.isEmpty(fz_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressCenterid())
                            && TextUtils.isEmpty(fz_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressRightid())) {
                        Name = fz_selectConfirmFXDao.getConfirmDao().getAddressConstantcenterName();
                        centerName = fz_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressCenterid();
                        rightName = "";
                    } else if (getString(R.string.fujin).equals(fz_selectConfirmFXDao.getConfirmDao().getAddressConstantcenterName())
                            && getString(R.string.bu_xian).equals(fz_selectConfirmFXDao.getConfirmDao().getAddressConstantrightName())) {
                        Name = getString(R.string.fujin);
                        centerName = "";
                        rightName = "";
                    }
                }

                address_tv.setText(Name);
                if (StringUtils.isEmpty(Name)) {
                    // FZ and XM fall back to R.string.tv_house_demand_area; the FX success
                    // handlers accept this text as well as R.string.bu_xian when deciding whether
                    // to cache.
                    address_tv.setText(getString(R.string.tv_house_demand_area));
                }
                if (!MyNetUtils.isConnected(context, 0)) {
                    cache(defCity);
                } else {
                    notdatalayout.setVisibility(View.GONE);
                    index_fz = 1;
                    listView.setCanLoadMore(true);
                    getConsultInfo(index_fz, 20, centerName, rightName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (defCity.equals(Constants.XM_CODE)) {
            if (TextUtils.isEmpty(mainBusiness)) {
                address_changed.setText(R.string.changed_main_business);
            }
            try {
                if (xm_selectConfirmFXDao.getConfirmDao() != null) {

                    if (!TextUtils.isEmpty(xm_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressRightid())) {
                        Name = xm_selectConfirmFXDao.getConfirmDao().getAddressConstantrightName();
                        rightName = xm_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressRightid();
                        centerName = xm_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressCenterid();
                    } else if (!TextUtils.isEmpty(xm_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressCenterid())
                            && TextUtils.isEmpty(xm_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressRightid())) {
                        Name = xm_selectConfirmFXDao.getConfirmDao().getAddressConstantcenterName();
                        centerName = xm_selectConfirmFXDao.getConfirmDao().getAddressConstantaddressCenterid();
                        rightName = "";
                    } else if (getString(R.string.fujin).equals(xm_selectConfirmFXDao.getConfirmDao().getAddressConstantcenterName())
                            && getString(R.string.bu_xian).equals(xm_selectConfirmFXDao.getConfirmDao().getAddressConstantrightName())) {
                        Name = getString(R.string.fujin);
                        centerName = "";
                        rightName = "";
                    }
                }

                address_tv.setText(Name);
                if (StringUtils.isEmpty(Name)) {
                    address_tv.setText(getString(R.string.tv_house_demand_area));
                }
                if (!MyNetUtils.isConnected(context, 0)) {
                    cache(defCity);
                } else {
                    notdatalayout.setVisibility(View.GONE);
                    index_xm = 1;
                    listView.setCanLoadMore(true);
                    getConsultInfo(index_xm, 20, centerName, rightName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Last coordinates from a successful fix inside the current city; they stay 0.0 until then.
     * They are sent as strings with every list request.
     */
    public double myLongitude, myLatitude;

    /**
     * Requests page i with page size j for defCity, sending the given area ids, the coordinates
     * and the stored uid (empty when none). FZ and XM also send mainBusiness, which may be null.
     * The handler fills the adapter, updates paging and the cache, and on failure falls back to
     * cache. onFinish then stops the list spinners and hides the activity loading view.
     */
    public void getConsultInfo(final int i, int j, String centerId, String rightId) {

        if (defCity.equals(Constants.BJ_CODE)) {

            APIClient.getConsultantInfo(i, j, centerId, rightId, myLongitude
                            + "", myLatitude + "",
                    new MyPerference(context).getString("uid", ""),
                    new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int arg0, Header[] arg1,
                                              String responseString) {
                            try {

                                ConsultantListInfoBean getConsultInfoResponse = new ConsultantListInfoBean();
                                Gson gson = new Gson();
                                getConsultInfoResponse = gson
                                        .fromJson(responseString,
                                                ConsultantListInfoBean.class);

                                consultInfoData = getConsultInfoResponse.getData()
                                        .getList();

                                // Ceiling division: count 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3
                                // pages; count 40 gives exactly 2.
                                dataZoomNum = getConsultInfoResponse.getData().getCount() % 20 == 0 ?
                                        getConsultInfoResponse.getData().getCount() / 20 :
                                                getConsultInfoResponse.getData().getCount() / 20 + 1;

                                // First page: the accumulated list is cleared and refilled from
                                // this page, while the adapter is given the page list itself; the
                                // list then scrolls to the top.
                                if (index == 1) {

                                    consultinfDatas.clear();
                                    consultAdapter.setList(consultInfoData);
                                    consultAdapter.notifyDataSetChanged();
                                    listView.setSelection(0);
                                    addlist();
                                    if (consultInfoData.size() == 0) {
                                        notdatalayout.setVisibility(View.VISIBLE);
                                        act_search_no_item.setText(getString(R.string.search_no_pepole_item_text));
                                    } else {
                                        notdatalayout.setVisibility(View.GONE);
                                    }
                                    //缓存全城的数据
                                    if (!TextUtils.isEmpty(address_tv.getText().toString()
                                            .trim())) {
                                        // Stored only when the label reads R.string.bu_xian, which
                                        // for BJ is the unfiltered list. The raw JSON is kept so
                                        // cache can parse it later.
                                        if (getString(R.string.bu_xian).equals(
                                                address_tv.getText().toString().trim())) {
                                            lookHouseModel
                                                    .setConstantsList(responseString);
                                            lookhouseDao.insertDao(lookHouseModel);
                                        }
                                    }
                                    //总数不足一页时不再显示加载更多布局
                                    if (getConsultInfoResponse.getData().getCount() < 20) {
                                        // A count under 20 fits on the first page, so load-more is
                                        // turned off; for example, count 12 never triggers a
                                        // request for page 2.
                                        listView.setCanLoadMore(false);
                                        listView.removeAllDataLoadView();
                                    }

                                } else {
                                    //页码超过总页数时表示已全部加载
                                    if (index > dataZoomNum) {
                                        listView.setCanLoadMore(false);
                                        listView.setDataAllLoad();
                                    } else {
                                        // Pages within range are appended and the whole
                                        // accumulated list is handed to the adapter. With count 45
                                        // (3 pages), pages 2 and 3 are appended, while page 4 only
                                        // marks the list as fully loaded and adds no rows.
                                        addlist();
                                        // 刷新数据
                                        consultAdapter.setList(consultinfDatas);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A response that can't be read falls back to the cache, as a
                                // failed request does.
                                onFailure(arg0, arg1, responseString, e);
                            }
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1,
                                              String arg2, Throwable arg3) {
                            //请求失败时显示缓存数据
                            try {
                                // cache also resets the label and the area ids, so after any
                                // failure the screen shows the unfiltered cached page.
                                cache(defCity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after success or failure, so the refresh and load-more spinners
                            // always stop.
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            hideActivityLoadingView();
                        }
                    }

            );
        } else if (defCity.equals(Constants.FZ_CODE)) {

            APIClient.getConsultantInfo_FX(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, i, j, centerId, rightId, myLongitude
                            + "", myLatitude + "", new MyPerference(context).getString("uid", ""), mainBusiness,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int arg0, Header[] arg1,
                                              String responseString) {
                            Log.e("tag", responseString);
                            try {

                                FX_ConsultantListInfoResponse getConsultInfoResponse = new FX_ConsultantListInfoResponse();
                                Gson gson = new Gson();
                                getConsultInfoResponse = gson
                                        .fromJson(responseString,
                                                FX_ConsultantListInfoResponse.class);

                                consultInfoData_FZ = getConsultInfoResponse.getData()
                                        .getList();

                                dataZoomNum_FZ = getConsultInfoResponse.getData().getCount() % 20 == 0 ?
                                        getConsultInfoResponse.getData().getCount() / 20 :
                                                getConsultInfoResponse.getData().getCount() / 20 + 1;

                                //缓存全城的数据:第一次请求预置数据，且地址栏显示不限
                                if (index_fz == 1) {

                                    // Same first-page handling as BJ, applied to the FZ lists and
                                    // the shared FX adapter.
                                    consultinfDatas_FZ.clear();
                                    fx_ConsultantAdapter.setList(consultInfoData_FZ);
                                    fx_ConsultantAdapter.notifyDataSetChanged();
                                    listView.setSelection(0);
                                    addlist();
                                    if (consultInfoData_FZ.size() == 0) {
                                        notdatalayout.setVisibility(View.VISIBLE);
                                        act_search_no_item.setText(getString(R.string.search_no_pepole_item_text));
                                    } else {
                                        notdatalayout.setVisibility(View.GONE);
                                    }
                                    //缓存全城的数据
                                    String address = address_tv.getText().toString().trim();
                                    // Caches when the label shows either default text, because
                                    // FZ's getAddress shows R.string.tv_house_demand_area when no
                                    // area is chosen.
                                    if (!TextUtils.isEmpty(address)) {
                                        if (getString(R.string.bu_xian).equals(address)
                                                || getString(R.string.tv_house_demand_area).equals(address)) {
                                            lookHouseFXModel_FZ
                                                    .setConstantsList(responseString);
                                            lookHouseFXDao_FZ.insertDao(lookHouseFXModel_FZ);
                                        }
                                    }
                                    //总数不足一页时不再显示加载更多布局
                                    if (getConsultInfoResponse.getData().getCount() < 20) {
                                        listView.setCanLoadMore(false);
                                        listView.removeAllDataLoadView();
                                    }

                                } else {
                                    //页码超过总页数时表示已全部加载
                                    if (index_fz > dataZoomNum_FZ) {
                                        listView.setCanLoadMore(false);
                                        listView.setDataAllLoad();
                                    } else {
                                        addlist();
                                        // 刷新数据
                                        fx_ConsultantAdapter.setList(consultinfDatas_FZ);

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A response that can't be read falls back to the cache, as a
                                // failed request does.
                                onFailure(arg0, arg1, responseString, e);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            hideActivityLoadingView();
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1,
                                              String arg2, Throwable arg3) {
                            //请求失败时显示缓存数据
                            try {
                                cache(defCity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } else if (defCity.equals(Constants.XM_CODE)) {

            // XM repeats the FZ request and handling with the XM code, value, counter, lists and
            // cache DAO.
            APIClient.getConsultantInfo_FX(Constants.XM_CODE, Constants.XM_CODE_VALUE, i, j, centerId, rightId, myLongitude
                            + "", myLatitude + "", new MyPerference(context).getString("uid", ""), mainBusiness,
                    new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int arg0, Header[] arg1,
                                              String responseString) {
                            try {

                                FX_ConsultantListInfoResponse getConsultInfoResponse = new FX_ConsultantListInfoResponse();
                                Gson gson = new Gson();
                                getConsultInfoResponse = gson
                                        .fromJson(responseString,
                                                FX_ConsultantListInfoResponse.class);

                                consultInfoData_XM = getConsultInfoResponse.getData()
                                        .getList();

                                dataZoomNum_XM = getConsultInfoResponse.getData().getCount() % 20 == 0 ?
                                        getConsultInfoResponse.getData().getCount() / 20 :
                                                getConsultInfoResponse.getData().getCount() / 20 + 1;

                                //缓存全城的数据:第一次请求预置数据，且地址栏显示不限
                                if (index_xm == 1) {

                                    consultinfDatas_XM.clear();
                                    fx_ConsultantAdapter.setList(consultInfoData_XM);
                                    fx_ConsultantAdapter.notifyDataSetChanged();
                                    listView.setSelection(0);
                                    addlist();
                                    if (consultInfoData_XM.size() == 0) {
                                        notdatalayout.setVisibility(View.VISIBLE);
                                        act_search_no_item.setText(getString(R.string.search_no_pepole_item_text));
                                    } else {
                                        notdatalayout.setVisibility(View.GONE);
                                    }
                                    //缓存全城的数据
                                    String address = address_tv.getText().toString().trim();
                                    if (!TextUtils.isEmpty(address)) {
                                        if (getString(R.string.bu_xian).equals(address)
                                                || getString(R.string.tv_house_demand_area).equals(address)) {
                                            lookHouseFXModel_XM
                                                    .setConstantsList(responseString);
                                            lookHouseFXDao_XM.insertDao(lookHouseFXModel_XM);
                                        }
                                    }
                                    //总数不足一页时不再显示加载更多布局
                                    if (getConsultInfoResponse.getData().getCount() < 20) {
                                        listView.setCanLoadMore(false);
                                        listView.removeAllDataLoadView();
                                    }

                                } else {
                                    //页码超过总页数时表示已全部加载
                                    if (index_xm > dataZoomNum_XM) {
                                        listView.setCanLoadMore(false);
                                        listView.setDataAllLoad();
                                    } else {
                                        addlist();
                                        // 刷新数据
                                        fx_ConsultantAdapter.setList(consultinfDatas_XM);

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A response that can't be read falls back to the cache, as a
                                // failed request does.
                                onFailure(arg0, arg1, responseString, e);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                            hideActivityLoadingView();
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1,
                                              String arg2, Throwable arg3) {
                            //请求失败时显示缓存数据
                            try {
                                cache(defCity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }

    }

    /**
     * Appends the current city's last parsed page to its accumulated list; the page list must
     * already be set, and for other codes nothing is added. After page 1 with 20 rows and page 2
     * with 5, consultinfDatas holds 25.
     */
    public void addlist() {
        if (defCity.equals(Constants.BJ_CODE)) {
            for (int i = 0; i < consultInfoData.size(); i++) {
                consultinfDatas.add(consultInfoData.get(i));
            }
        } else if (defCity.equals(Constants.FZ_CODE)) {
            for (int i = 0; i < consultInfoData_FZ.size(); i++) {
                consultinfDatas_FZ.add(consultInfoData_FZ.get(i));
            }
        } else if (defCity.equals(Constants.XM_CODE)) {
            for (int i = 0; i < consultInfoData_XM.size(); i++) {
                consultinfDatas_XM.add(consultInfoData_XM.get(i));
            }
        }

    }

    /**
     * 开启选择Listview
     */
    private void showAddress() {
        // Opens the area selector for defCity, but only when area data is available. BJ constructs
        // SelectConstantDao and checks its static mResponse. FZ and XM construct SelectSecondFXDao
        // for their code and check that instance's mResponse. A null response returns without
        // showing anything, and other codes show nothing.
        if (defCity.equals(Constants.BJ_CODE)) {
            new SelectConstantDao(context);
            if (SelectConstantDao.mResponse == null) {
                return;
            }
            // The bean is rebuilt each time so it carries the latest nearFlags. The value 14
            // matches the SelectEvent code on which onEventMainThread calls getAddress.
            mAddressBean = new ConstantSelectAddressBean(14, nearFlags);
            mSelectListView.showView(mAddressBean);
        } else if (defCity.equals(Constants.FZ_CODE)) {
            SelectSecondFXDao selectfzSecondFXDao = new SelectSecondFXDao(context, Constants.FZ_CODE);
            if (selectfzSecondFXDao.mResponse == null) {
                return;
            }
            fz_ConstantSelectAddressBean = new FX_ConstantSelectAddressBean_FZ(14, nearFlags);
            mSelectListView.showView(fz_ConstantSelectAddressBean);
            // FZ and XM show the open arrow on the address label while the selector is up.
            setFXDrableFilter(address_tv, true);
        } else if (defCity.equals(Constants.XM_CODE)) {
            SelectSecondFXDao selectxmSecondFXDao = new SelectSecondFXDao(context, Constants.XM_CODE);
            if (selectxmSecondFXDao.mResponse == null) {
                return;
            }
            xm_ConstantSelectAddressBean = new FX_ConstantSelectAddressBean_XM(14, nearFlags);
            mSelectListView.showView(xm_ConstantSelectAddressBean);
            setFXDrableFilter(address_tv, true);
        }

    }

    /**
     * Shows the stored unfiltered first page for the given code, or a failure message when nothing
     * is stored and the list is empty. It then clears the confirmed selection, resets the label to
     * R.string.bu_xian, clears the area ids and rewinds the list, so the screen matches the cached
     * data. The parameter shadows the static defCity.
     */
    private void cache(String defCity) {
        if (Constants.BJ_CODE.equals(defCity)) {
            // The counter goes back to 1, so the next load-more asks for page 2 after the cached
            // page.
            index = 1;
            if (lookhouseDao.getLookHouseModel() != null) {
                Gson gson = new Gson();
                consultInfoData = gson.fromJson(lookhouseDao.getLookHouseModel()
                        .getConstantsList(), ConsultantListInfoBean.class).getData().getList();
                consultinfDatas.clear();
                consultAdapter.setList(consultInfoData);
                addlist();
                notdatalayout.setVisibility(View.GONE);
                showToast(R.string.load_server_failure);
            } else if (listView.getChildCount() == 0) {
                notdatalayout.setVisibility(View.VISIBLE);
                act_search_no_item.setText(getString(R.string.load_server_failure));
            }
            if (selectConfirmDao.getConfirmDao() != null) {
                selectConfirmDao.deletetDao();
            }
        } else if (Constants.FZ_CODE.equals(defCity)) {
            index_fz = 1;
            if (lookHouseFXDao_FZ.getLookHouseModel() != null) {
                Gson gson = new Gson();
                consultInfoData_FZ = gson.fromJson(lookHouseFXDao_FZ.getLookHouseModel()
                                .getConstantsList(),
                        FX_ConsultantListInfoResponse.class).getData().getList();
                consultinfDatas_FZ.clear();
                fx_ConsultantAdapter.setList(consultInfoData_FZ);
                addlist();
                notdatalayout.setVisibility(View.GONE);
                showToast(R.string.load_server_failure);
            } else if (listView.getChildCount() == 0) {
                notdatalayout.setVisibility(View.VISIBLE);
                act_search_no_item.setText(getString(R.string.load_server_failure));
            }
            if (fz_selectConfirmFXDao.getConfirmDao() != null) {
                fz_selectConfirmFXDao.deletetDao();
            }
        } else {
            index_xm = 1;
            if (lookHouseFXDao_XM.getLookHouseModel() != null) {
                Gson gson = new Gson();
                consultInfoData_XM = gson.fromJson(lookHouseFXDao_XM.getLookHouseModel()
                                .getConstantsList(),
                        FX_ConsultantListInfoResponse.class).getData().getList();
                consultinfDatas_XM.clear();
                fx_ConsultantAdapter.setList(consultInfoData_XM);
                addlist();
                notdatalayout.setVisibility(View.GONE);
                showToast(R.string.load_server_failure);
            } else if (listView.getChildCount() == 0) {
                notdatalayout.setVisibility(View.VISIBLE);
                act_search_no_item.setText(getString(R.string.load_server_failure));
            }
            if (xm_selectConfirmFXDao.getConfirmDao() != null) {
                xm_selectConfirmFXDao.deletetDao();
            }
        }
        // The label is reset to R.string.bu_xian for every city, including FZ and XM, whose
        // getAddress otherwise uses a different default.
        address_tv.setText(getString(R.string.bu_xian));
        centerName = "";
        rightName = "";
        listView.Refresh();
        listView.setCanLoadMore(true);
        listView.removeAllDataLoadView();
        listView.setSelection(0);
    }

    /**
     * Shows a dialog only when location permission is held and the last fix failed (nearFlags 2).
     * It is posted to the UI thread because the location callback calls it. The settings button
     * shows the loading overlay and opens location settings; cancel opens the area selector with
     * nearFlags 2.
     */
    private void openGpsDialog() {
        if (!EasyPermission.checkPermission(context, Constants.LOCATION_PERM)) {
            return;
        }
        if (nearFlags != 2) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.tip_open_location_service_title));
                builder.setMessage(getString(R.string.tip_open_location_service_content));
                builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The visible overlay acts as the signal: the next location result hides
                        // it and opens the area selector.
                        loadingView.setVisibility(View.VISIBLE);
                        openGPS(context);
                    }
                });
                builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        nearFlags = 2;
                        showAddress();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * A new full-screen overlay replaces the previous one in the activity on each call, starting
     * hidden. It consumes every touch so nothing underneath responds while it is visible.
     */
    private void loadView() {
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = new LoadingView(context);
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        getActivity().addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added hidden; only openGpsDialog's settings button makes it visible.
        loadingView.setVisibility(View.GONE);
    }

    public void openGPS(Context context) {
        Intent GPSIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // Request code 0 returns to onActivityResult, which only calls super. The new location
        // state is therefore picked up by the requestLocation in onResume.
        startActivityForResult(GPSIntent, 0);
    }

    private void requestLocation() {
        // Does nothing before mLocClient exists. A stopped client is restarted first, because the
        // listener stops it after every fix.
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                mLocClient.start();
                mLocClient.requestLocation();
            }
        }
    }

    /**
     * Handles each fix. It stops the client so that every start gives one result, records
     * coordinates and nearFlags, and may open the GPS dialog. Then, on the UI thread, it decides
     * whether to open the area selector.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                boolean locationSuccess = false;
                if (location == null) {
                } else {
                    int type = location.getLocType();
                    // These three location types count as failure; any other type on a non-null
                    // location counts as success.
                    if (type == 167 || type == 63 || type == 62) {
                    } else {
                        locationSuccess = true;
                    }
                }
                if (mLocClient != null && mLocClient.isStarted()) {
                    mLocClient.stop();
                }
                double lon = 0.0;// 经度
                double lat = 0.0;// 纬度
                String city = null;
                if (location != null) {
                    lon = location.getLongitude();
                    lat = location.getLatitude();

                    city = location.getCity();
                }

                // Coordinates are kept only for a successful fix whose city contains
                // CITY_NAME_CURRENT; otherwise the previous values stay, which are 0.0 at first.
                if (!locationSuccess || TextUtils.isEmpty(city) || !city.contains(Constants.CITY_NAME_CURRENT)) {
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE) ||
                            Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE) ||
                            Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                    }
                } else {
                    myLongitude = lon;
                    myLatitude = lat;
                }
                if (locationSuccess) { // 定位获取成功
                    if (!TextUtils.isEmpty(city) && city.contains(Constants.CITY_NAME_CURRENT)) {// 定位到当前城市
                        // Reports the coordinates through APIClient.getAddMemberCoordinate only
                        // for a fix inside the current city.
                        APIClient.getAddMemberCoordinate(location.getLongitude() + "",
                                location.getLatitude() + "");
                        nearFlags = 1;
                    } else {
                        nearFlags = 3;
                    }
                } else {// 定位获取失败
                    nearFlags = 2;
                    // Clearing showAddress here means that, after a failure, the runnable below
                    // opens the selector only if the overlay was visible.
                    showAddress = false;
                    if (isNeedShowGPSDialog) {
                        isNeedShowGPSDialog = false;
                        openGpsDialog();
                    }
                }
                // 加载中就结束加载
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An overlay shown by the GPS dialog's settings button is hidden and the
                        // selector opened. Otherwise a pending showAddress request opens the
                        // selector, unless it is already showing.
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.setVisibility(View.GONE);
                            showAddress();
                        } else if (showAddress) {
                            showAddress = false;
                            if (mSelectListView != null && !mSelectListView.isShowing()) {
                                showAddress();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void left() {
        // Interface callback that runs changeArea(false), so a failed fix here shows no GPS
        // dialog.
        changeArea(false);
    }

    @Override
    public void right() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code 104 is the one passed in onClick. On grant, changeArea(true) runs, then
        // showAddress is set and a fix requested, so the selector opens when the result arrives.
        // On denial, a permission tip is shown.
        if (requestCode == 104) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                changeArea(true);
                showAddress = true;
                requestLocation();
            } else {
                EasyPermission.showRequestPermissionsTip(this, getActivity(), context.getString(R.string.loc_permission), permissions);
            }
        }
    }

}

/*
 * Runs the house search screen for second-hand, villa and rental listings: it shows hot region and
 * tag chips plus stored search history, then queries the server page by page and fills a loading
 * list with the results. The int index, read from the HOUSE_TYPE extra and changed by the type
 * menu, picks the branch everywhere: 3 goes to the rental request, DAO and adapter, and any other
 * value goes to the second-hand one. Typed searches, history picks, chips, filter dropdowns and
 * sort choices reset page to 1 and call getHouseSecondScore, which builds the query from the
 * shared parameter and order strings and then replaces or appends list data. When the screen is
 * opened to send or recommend listings, list taps instead toggle selections kept in parallel
 * lists, and the bottom button either returns them to the caller as JSON or opens a share popup. A
 * location client runs alongside and records in nearFlags whether the device was placed in the
 * current city, and the address dropdown receives that value.
 */
package com.galveto.maitian.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.Horizontal3Adapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.RentFXSearchAdapter;
import com.galveto.maitian.adapter.SecondFxSearchAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.FxHFBaseActivity;
import com.galveto.maitian.bean.CheckHouseBean;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.SelectAddressFXBean;
import com.galveto.maitian.bean.SelectHouseTypeFXBean;
import com.galveto.maitian.bean.SelectHouseTypeRentFXBean;
import com.galveto.maitian.bean.SelectMoneyFXBean;
import com.galveto.maitian.bean.SelectMoneyRentFXBean;
import com.galveto.maitian.bean.SelectMoreFXBean;
import com.galveto.maitian.bean.SelectMoreRentFXBean;
import com.galveto.maitian.bean.SelectVillaHouseTypeBean;
import com.galveto.maitian.dao.SelectSearchHistoryDaoFX;
import com.galveto.maitian.dao.SelectSearchHistoryRentDaoFX;
import com.galveto.maitian.dao.model.SearchHistoryFXModel;
import com.galveto.maitian.dao.model.SearchHistoryRentFXModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.FeatureListBean;
import com.galveto.maitian.http.net.HouseRentFxResponse;
import com.galveto.maitian.http.net.HouseRentsBean;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.HorizontalListView;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.SelectListView;
import com.galveto.maitian.view.SharePopupWindow;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.session.activity.NimRecentContactActivity;
import com.netease.nim.uikit.business.session.helper.P2PSessionHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FxHouseSeekActivity extends FxHFBaseActivity implements View.OnClickListener {
/**
 * Location client created in initLocation and stopped and set to null in onDestroy; it reports
 * each fix through myListener.
 */
private LocationClient mLocClient;
/**
 * One listener instance, so the object registered in initLocation is the same one unregistered in
 * onDestroy.
 */
private MyLocationListenner myListener = new MyLocationListenner();
/**
 * nearFlags starts at NORMAL, 0, until the location listener writes 1, 2 or 3 into it.
 */
private static final int NORMAL = 0, UNNORMAL = 1;
// 1: located in the current city, 3: located in another city, 2: location failed
private int nearFlags = NORMAL;
/**
 * Second-hand and villa rows for the current query. Page 1 replaces the list with the one from the
 * server and later pages append to it; on page 1 a null entry may sit between the plain results
 * and the recommended houses.
 */
protected List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mHouseSecondList;
/**
 * Rental rows for the current query, replaced on page 1 and appended on later pages by
 * getHouseRentScore.
 */
protected List<HouseRentsBean> mHouseRentList;

    /**
     * Intent extra; when it is true, initView calls setTypeVisible.
     */
    public static final String IS_SINGLE_SEARCH = "IS_SINGLE_SEARCH";

    /**
     * Intent extra holding FROM_SEND, FROM_RECOMMENT or FROM_SEARCH; initSelectList reads it and
     * falls back to FROM_SEARCH when it is absent.
     */
    public static final String FROM_WHERE = "FROM_WHERE";
    /**
     * Intent extra giving the starting index; 0 when absent.
     */
    public static final String HOUSE_TYPE = "HOUSE_TYPE";
    /**
     * Decides what a list tap does: FROM_SEARCH opens a detail screen, and any other value toggles
     * a selection through checkOnItemClickNew.
     */
    int from_where = FROM_SEARCH;// 2查房 1推荐 0发送意向
    public static final int FROM_SEND = 0;// 发送意向-出现临时条约
    public static final int FROM_RECOMMENT = 1;// 推荐房源-出现临时条约
    public static final int FROM_SEARCH = 2;// 查房（本页轮播图、点房客意向详情、查房）
    /**
     * Built on the first share and reused afterwards, with its text, image and URL replaced each
     * time.
     */
    private SharePopupWindow sharePopWindow;
    /**
     * Anchor view the share popup is shown against, at the bottom centre.
     */
    private View activity_recomment_house;

    /**
     * Adapter for non-rental results; the list shows it whenever index is not 3.
     */
    private SecondFxSearchAdapter mAdapter;
    /**
     * Adapter for rental results; the list shows it whenever index is 3.
     */
    private RentFXSearchAdapter mRentAdapter;

  /**
   * Read from IS_SINGLE_SEARCH in initView.
   */
  boolean isSingleSearch=false;

    /**
     * 发送意向有关
     */
    private Button btn_recommend_house;
    /**
     * Bottom bar that is visible while at least one house is checked and hidden when checkList is
     * empty.
     */
    private LinearLayout layout_choose;
    private HorizontalListView lv_horizontal;
    /**
     * Thumbnail strip of checked houses, kept in step with checkList by the toggle methods and by
     * clearSelectData.
     */
    private Horizontal3Adapter horAdapter;
    /**
     * Checked houses in the order they were picked. sendHouseList or rentHouseList gets the
     * matching rows in the same order, and updateCheck relies on this when it removes rows by
     * position.
     */
    public List<CheckHouseBean> checkList;
    /**
     * Selected second-hand or villa rows, serialised with Gson when the bottom button is pressed.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendHouseList = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();
    /**
     * Selected rental rows, converted by getSendRentJson before they are sent.
     */
    private List<HouseRentsBean> rentHouseList = new ArrayList<HouseRentsBean>();
    /**
     * Bracketed codes of all checked houses, for example "[A][B]" for codes A and B; rebuilt on
     * each button press and used in the returned message and the event log.
     */
    private StringBuffer houseCode;
    /**
     * JSON of the selected houses, handed back to the caller by sendIMDaikan or to the contacts
     * screen through the share popup.
     */
    private String sendlistJSON;

    /**
     * Code of the last checked house, or null when nothing is held. In recommend mode, a tap on
     * any other house is refused while this is set.
     */
    private String selectSingleHouse;

    /**
     * Position of the last checked row, or -1 after unchecking or clearing.
     */
    public int pos_select = -1;

    /**
     * Wires the screen: view lookups, history DAOs, event registration, list and location setup,
     * then the title and chip lists for the starting index. The order matters: initListview must
     * run before an adapter is set on seekListview, and initSelectList runs last because it
     * configures mAdapter and mRentAdapter, which are created only a few steps earlier, and
     * creates checkList, which the clearing callbacks need.
     */
    @Override
    public void initView() {

        initNavigationBar("");
        getTitleSearchHouse();
        setTopView();
        activity_recomment_house=findViewById(R.id.activity_recomment_house);
        // One history DAO per branch; every history call below picks searchRentDao when index is 3
        // and searchDao otherwise.
        searchDao = new SelectSearchHistoryDaoFX(context);
        searchRentDao = new SelectSearchHistoryRentDaoFX(context);
        contentLayout = (LinearLayout) findViewById(R.id.act_house_seek_layout_content);
        main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
        main_select_sort.setOnClickListener(this);
        pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.act_send_house_tv_hot_area);
        pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.act_send_house_pre_layout_hot_tag);
        // Registered before any list loads, so DeleteEvent and SelectEvent posts reach the two
        // onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initListview();
        initLocation();
        // From here on, index 3 selects the rental path throughout the class, and other values
        // take the second-hand path with index passed to the server.
        index=getIntent().getIntExtra(HOUSE_TYPE,0);
        isSingleSearch = getIntent().getBooleanExtra(IS_SINGLE_SEARCH, false);
        if (isSingleSearch) {
            setTypeVisible();
        }
        // The title text and hot chip lists follow index: 0 and 3 have their own lists, and any
        // other value gets the villa regions together with the second-hand tags.
        if (index == 0) {
            //二手房
            search_house.setText(getString(R.string.title_search_buy));
            listHotRegionS = secondDaoFx.getHotCycleListBean();
            listHotTagS = secondDaoFx.getHotTagListBean();
        } else if (index == 3) {
            //租房
            search_house.setText(getString(R.string.title_contact_right));
            listHotRegionS = secondDaoFx.getRentHotCyleList();
            listHotTagS = secondDaoFx.getRentHotTagsList();
        } else{
            //别墅
            search_house.setText(getString(R.string.title_villa));
            listHotRegionS = secondDaoFx.getVillaHotRegionListBean();
            listHotTagS = secondDaoFx.getHotTagListBean();
        }
        // Both result adapters exist from the start, so a type switch only changes which one the
        // list shows.
        mAdapter = new SecondFxSearchAdapter(context);
        mRentAdapter = new RentFXSearchAdapter(context);
        // Matching info is turned off for plain search results.
        mAdapter.setShowMatching(false);
        // Shown in place of results when a query returns nothing or fails; its own index chooses
        // which empty view it draws.
        mListNullAdapter = new ListNullGoCounselorAdapter(context);
        //适配器设定
        seekListview.setAdapter(mAdapter);


        // Callback for the base class's search step: it resets page, refreshes the history panel
        // for the current branch, clears stored filters and sort, redraws the tabs and reloads
        // page 1.
        setSearchResultListener(new CallBackSearchResult() {
            @Override
            public void solve(String msg) {
                page = 1;
                if (index == 3) {
                    getSearchRentResult(0);
                } else {
                    getSearchResult(0);
                }
                clearSearchDao();
                clearOrderParam();
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                        tvMore,
                        ivMore);
                // FROM_SEARCH is passed here only as the flush argument of the request.
                getHouseSecondScore(FROM_SEARCH);
            }
        });

        setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
        setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
        // Type menu callback. Both chip rows are emptied first because the chip builders add views
        // only while the layout has fewer children than the list has entries, so stale chips would
        // otherwise block the new ones.
        setListener(new MoreMenu.onItemClickListener() {
            @Override
            public void onItemClick(int select) {
                pre_layout_hot_tag.removeAllViews();
                pre_layout_hot_area.removeAllViews();
                index = select;
                if (index == 0) {
                    listHotRegionS = secondDaoFx.getHotCycleListBean();
                    listHotTagS = secondDaoFx.getHotTagListBean();
                } else if (index == 3) {
                    listHotRegionS = secondDaoFx.getRentHotCyleList();
                    listHotTagS = secondDaoFx.getRentHotTagsList();
                } else {
                    listHotRegionS = secondDaoFx.getVillaHotRegionListBean();
                    listHotTagS = secondDaoFx.getHotTagListBean();
                }
                // The empty-list adapter learns the new type before any request can fall back to
                // it.
                mListNullAdapter.setIndex(index);
                getTitleSearch().setText("");
                // Both adapters, the sort order and, at the end, every selection are cleared, so
                // rows from the old type never stay shown or checked under the new one.
                mAdapter.clearData();
                mRentAdapter.clearData();
                clearOrderParam();
                setVisible(contentLayout);
                if (index == 3) {
                    getSearchRentResult(0);
                } else {
                    getSearchResult(0);
                }
                setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
                setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                        tvMore,
                        ivMore);
                clearSelectData();
            }
        });
        setLeftImg(View.GONE);
        getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
        // Cancel behaves in three ways. Opened from the home screen, it first hides an open
        // keyboard and finishes only when no keyboard was open. Otherwise, while contentLayout is
        // hidden (results showing), it resets search text, results, filters, sort, tabs and
        // selection back to the start panel, and when the start panel is already showing it
        // finishes the screen.
        getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("comeFromHomeFragmentN".equals(getIntent().getStringExtra("comefrom"))){
                    if (!KeyboardUtil.hideSoftInput(context))
                        finish();
                }else{
                    if (contentLayout.getVisibility() == View.GONE) {
                        hideView();
                        getTitleSearch().setText("");
                        mAdapter.clearData();
                        mRentAdapter.clearData();
                        setVisible(contentLayout);
                        clearSearchParam();
                        clearSearchDao();
                        clearOrderParam();
                        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                                tvMore,
                                ivMore);
                        clearSelectData();
                    } else {
                        finish();
                    }
                }
            }
        });
        // Returns true for every editor action, so the field always consumes the key, but only the
        // search action runs searchClick.
        getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                }

                return true;
            }
        });
        img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
        // Only asks for confirmation here; clearing stored history happens in the DeleteEvent
        // handler, case 1.
        img_deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.showDialog(context, getString(R.string.tv_del_search_history),
                        getString(R.string.tv_sure),
                        getString(R.string.tv_cancel));
            }
        });
        // These two lookups must come before the history load just below, which writes to both
        // views.
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
        if (index == 3) {
            getSearchRentResult(0);
        } else {
            getSearchResult(0);
        }

        // Opened from the home screen, the page goes straight to a result load; otherwise the
        // start panel with chips and history is shown.
        if("comeFromHomeFragmentN".equals(getIntent().getStringExtra("comefrom"))){
            comeFromHomeDoIt();

        }else{
            setVisible(contentLayout);
        }
        // Tabs are painted from the current filter state once the starting type is known.
        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                tvMore,
                ivMore);
        initSelectList();
    }

    /**
     * Starts a repeating location request. Any exception from the location SDK is printed and
     * swallowed, which leaves nearFlags at its start value.
     */
    private void initLocation() {
        try {
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // The address is requested because the listener reads the city name from each fix.
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
            // Asks for a fix every 1000 ms, so onReceiveLocation keeps updating nearFlags for as
            // long as the client runs.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
            mLocClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads FROM_WHERE and sets up the selection bar. Only send and recommend modes get a button
     * label and checkboxes in both adapters; FROM_SEARCH keeps plain rows.
     */
    private void initSelectList() {
        checkList = new ArrayList<CheckHouseBean>();
        from_where = getIntent().getIntExtra(FROM_WHERE, FROM_SEARCH);
        layout_choose = (LinearLayout) findViewById(R.id.layout_choose);
        lv_horizontal = (HorizontalListView) findViewById(R.id.lv_horizontal);
        btn_recommend_house = (Button) findViewById(R.id.btn_recommend_house);
        horAdapter = new Horizontal3Adapter(context);
        lv_horizontal.setAdapter(horAdapter);
        switch (from_where) {
            case FROM_SEND:
                btn_recommend_house.setText(getString(R.string.button_send));
                mAdapter.setShowCheck(true);
                mRentAdapter.setShowCheck(true);
                break;
            case FROM_RECOMMENT:
                btn_recommend_house.setText(getString(R.string.tv_recommend_house));
                mAdapter.setShowCheck(true);
                mRentAdapter.setShowCheck(true);
                break;
        }
        btn_recommend_house.setOnClickListener(this);

    }

    /**
     * Loads results at once for a start from the home screen, passing FROM_RECOMMENT as flush.
     */
    private void comeFromHomeDoIt() {

        getHouseSecondScore(FROM_RECOMMENT);
    }

    /**
     * Case 1 wipes the stored history of the current branch and reloads the panel. Case 2 stores
     * the event's message and reloads history with type 1, which passes that message to the DAO.
     * Other values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent event) {
        switch (event.getSelect()) {
            case 1:
                if (index == 3) {
                    if (searchRentDao != null)
                        searchRentDao.deleteAllDao();
                    getSearchRentResult(0);
                } else {
                    if (searchDao != null)
                        searchDao.deleteAllDao();
                    getSearchResult(0);
                }

                break;
            case 2:
                if (index == 3) {
                    if (searchRentDao != null)
                        message = event.getMessage();
                    getSearchRentResult(1);
                } else {
                    if (searchDao != null)
                        message = event.getMessage();
                    getSearchResult(1);
                }
                break;
        }
    }

    /**
     * Runs a keyword search. Blank or whitespace-only text only shows a toast. Otherwise it stores
     * the trimmed text as history for the current branch, refreshes the history panel, resets
     * filters and sort, loads page 1 and puts the matching adapter on the list.
     */
    public void searchClick() {
        if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim())) {
            showToast(getString(R.string.tip_input_search_content));
        } else {
            clearSearchParam();
            hideKeyboards();
            page = 1;
            hideSearchResult();
            setVisible(seekListview);
            // The stored history entry has an empty recommend value, unlike entries re-stored from
            // a history pick.
            if (index == 3) {
                searchRentDao.insertDao(new SearchHistoryRentFXModel(getTitleSearch().getText().toString().trim(),
                        ""));
            } else {
                searchDao.insertDao(new SearchHistoryFXModel(getTitleSearch().getText().toString().trim(),
                        ""));
            }
            if (index == 3) {
                getSearchRentResult(0);
            } else {
                getSearchResult(0);
            }
            getHttpSearchContent();
            clearSearchDao();
            clearOrderParam();
            setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                    tvMore,
                    ivMore);
            // Page was set to 1 above, so this request replaces the list instead of appending.
            getHouseSecondScore(1);
            // The adapter is set right after the request is sent; the response handler sets it
            // again once page 1 arrives.
            if (index == 3) {
                seekListview.setAdapter(mRentAdapter);
            } else {
                seekListview.setAdapter(mAdapter);
            }

        }
    }

    /**
     * Case 5 reloads page 1 with the current filters and repaints the tabs; any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {
        switch (event.getSelect()) {
            case 5:
                page = 1;
                getHttpSearchContent();
                getHouseSecondScore(1);
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                        tvMore,
                        ivMore);
                break;
            default:
                break;
        }
    }

    /**
     * Filter text from the last DeleteEvent case 2, read by getSearchResult(1) and
     * getSearchRentResult(1).
     */
    private String message;

    /**
     * Loads one page for the current page number, filters and sort. Index 3 is handed to
     * getHouseRentScore, and any other value goes to the second-hand search with index sent as the
     * type.
     */
    public void getHouseSecondScore(int flush) {
        if (index == 3) {
            getHouseRentScore(flush);
        } else {
            String string = parameter;
            // With no filter in parameter, every '&' is stripped from the sort string because
            // nothing comes before it; with a filter, the sort string is appended as it is. A null
            // or empty sort string becomes "" first.
            if (TextUtils.isEmpty(parameter)) {
                String param = getOrderParam();
                if (TextUtils.isEmpty(param)) {
                    param = "";
                }
                string = param.replace("&", "");
            } else {
                string = parameter + getOrderParam();
            }
            APIClient.getHouseSecondFXScoreSearch_youke(context, flush, string, page, 0, index,
                    new TextHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int arg0, Header[] arg1, String arg2) {
                            try {
                                HouseSecondScoreFXResponse response =
                                        new Gson().fromJson(arg2, HouseSecondScoreFXResponse.class);
                                // Page 1 rebuilds the list, sets the adapter again and turns
                                // load-more back on; later pages append to the list already held.
                                if (response.isSuccess()) {
                                    if (page == 1) {
                                        seekListview.removeAllDataLoadView();
                                        mAdapter.setIndex(index);
                                        seekListview.setAdapter(mAdapter);
                                        // The list object comes from the response, and the
                                        // recommended-house block below is added to it in place.
                                        mHouseSecondList = response.getData().getListHouseSecond();
                                        seekListview.setCanLoadMore(true);
                                        //添加推荐信息
                                        if (!ListUtils.isEmpty(response.getData().getListRecommendHouseSecond())) {
                                            if (ListUtils.isEmpty(response.getData().getListHouseSecond())) {
                                                mAdapter.setRecommIndex(false);
                                            } else {
                                                mAdapter.setRecommIndex(true);
                                            }
                                            mHouseSecondList.add(null);
                                            mHouseSecondList.addAll(response.getData().getListRecommendHouseSecond());

                                        }
                                    } else {
                                        // Recommended houses are added only on page 1; later pages
                                        // append plain results.
                                        mHouseSecondList.addAll(response.getData().getListHouseSecond());
                                    }
                                    // Total page count by integer division. If psAdd is one less
                                    // than ps this rounds up: count 45 with ps 20 gives (45 + 19)
                                    // / 20 = 3.
                                    sumPage = (response.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                                    // On or past the last page, load-more is switched off, and the
                                    // all-loaded footer appears only when the results spanned more
                                    // than one page.
                                    if (page >= sumPage) {
                                        seekListview.setCanLoadMore(false);
                                        if (response.getData().getCount() > APIClient.ps) {
                                            seekListview.setDataAllLoad();
                                        }
                                    }

                                    mAdapter.setList(mHouseSecondList);

                                    setVisible(seekListview);
                                    // An empty result swaps in the empty-list adapter and hides
                                    // the sort button; otherwise the sort button is shown.
                                    if (ListUtil.isEmpty(mHouseSecondList)) {
                                        mListNullAdapter.setIndex(1);
                                        seekListview.setAdapter(mListNullAdapter);
                                        main_select_sort.setVisibility(View.GONE);
                                    } else {
                                        main_select_sort.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // A response marked as unsuccessful shows the empty adapter
                                    // but leaves the sort button as it was.
                                    seekListview.setAdapter(mListNullAdapter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onUnreadablePage();
                            }
                        }

                        @Override
                        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                            // A failed first page shows the empty-list adapter and hides sort.
                            // Index 5 is set only when there is no network connection.
                            seekListview.onLoadMoreComplete();
                            // A failed later page steps page back, so the next load-more asks for
                            // the same page again and the shown rows stay.
                            if (page > 1) {
                                page--;
                                return;
                            }
                            setVisible(seekListview);
                            if (!MyNetUtils.isConnected(context, -1)) {
                                mListNullAdapter.setIndex(5);
                                seekListview.setAdapter(mListNullAdapter);
                                main_select_sort.setVisibility(View.GONE);
                            } else {
                                seekListview.setAdapter(mListNullAdapter);
                                main_select_sort.setVisibility(View.GONE);
                            }
                        }

                        // Runs after both success and failure, ending the refresh and load-more
                        // spinners.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            seekListview.onRefreshComplete();
                            seekListview.onLoadMoreComplete();
                        }
                    });
        }
    }

    /**
     * Rental version of getHouseSecondScore. It uses the same query string rules and page
     * handling, but there is no recommended block and the page total comes from getTotalCount.
     */
    public void getHouseRentScore(int flush) {
        String string = parameter;
        if (TextUtils.isEmpty(parameter)) {
            String param = getOrderParam();
            if (TextUtils.isEmpty(param)) {
                param = "";
            }
            string = param.replace("&", "");
        } else {
            string = parameter + getOrderParam();
        }
        APIClient.getHouseRentFXScoreSearch(context, string, page,
                new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            HouseRentFxResponse response =
                                    new Gson().fromJson(arg2, HouseRentFxResponse.class);
                            if (response.isSuccess()) {
                                // Page 1 replaces the rental list and sets the rental adapter
                                // again; later pages append to it.
                                if (page == 1) {
                                    seekListview.removeAllDataLoadView();
                                    mRentAdapter.setIndex(index);
                                    seekListview.setAdapter(mRentAdapter);
                                    mHouseRentList = response.getData().getHouseRents();
                                    seekListview.setCanLoadMore(true);
                                } else {
                                    mHouseRentList.addAll(response.getData().getHouseRents());
                                }
                                // Same rounding as in the second-hand path: count 45 with ps 20
                                // gives 3 pages if psAdd is 19.
                                sumPage = (response.getData().getTotalCount() + APIClient.psAdd) / APIClient.ps;
                                if (page >= sumPage) {
                                    seekListview.setCanLoadMore(false);
                                    if (response.getData().getTotalCount() > APIClient.ps) {
                                        seekListview.setDataAllLoad();
                                    }
                                }

                                mRentAdapter.setList(mHouseRentList);

                                setVisible(seekListview);
                                if (ListUtil.isEmpty(mHouseRentList)) {
                                    mListNullAdapter.setIndex(1);
                                    seekListview.setAdapter(mListNullAdapter);
                                    main_select_sort.setVisibility(View.GONE);
                                } else {
                                    main_select_sort.setVisibility(View.VISIBLE);
                                }

                            } else {
                                seekListview.setAdapter(mListNullAdapter);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            onUnreadablePage();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        seekListview.onLoadMoreComplete();
                        // A failed later page steps page back so the same page is requested again
                        // on the next load-more.
                        if (page > 1) {
                            page--;
                            return;
                        }
                        setVisible(seekListview);

                        if (!MyNetUtils.isConnected(context, -1)) {
                            mListNullAdapter.setIndex(5);
                            seekListview.setAdapter(mListNullAdapter);
                            main_select_sort.setVisibility(View.GONE);
                        } else {
                            seekListview.setAdapter(mListNullAdapter);
                            main_select_sort.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        seekListview.onRefreshComplete();
                        seekListview.onLoadMoreComplete();
                    }
                });
    }

    /**
     * 设置热门区域
     */
    private void setRegionPredicateLayout(PredicateLayoutSSS layout, List<HotRegionBean> mList) {
        // Adds one chip per region, at most five (entries 0 to 4), and only when the layout has
        // fewer children than the list has entries. Callers empty the layout before refilling it
        // on a type change.
        if (mList == null)
            return;

        if (layout.getChildCount() < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                if (i > 4)
                    return;

                final HotRegionBean hotRegion = mList.get(i);
                TextView regionView = new TextView(context);
                // The view id is the entry's position in the list.
                regionView.setId(i);
                regionView.setText(mList.get(i).getRegionName());
                int resPadding = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int verPadding = (int) context.getResources().getDimension(R.dimen.vertical_2);
                regionView.setPadding(resPadding, verPadding, resPadding, verPadding);
                regionView.setBackgroundColor(Color.RED);

                // The red background set just above is replaced by a drawable built from the view
                // itself and a colour string from resources.
                regionView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance()
                        .getBitmap(
                                regionView,
                                getResources().getString(R.string.white_color_value))));

                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(2, 0);

                layout.addView(regionView, lps);

                // A region tap clears the keyword and stored filters, stores this region as the
                // address filter through insertRegionDao, resets the sort and loads page 1; rental
                // taps also log an analytics event.
                regionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index == 3) {
                            toUMengEvent("SearchHouseOfHotRegionForRentHouse");
                        }
                        page = 1;
                        clearSearchParam();
                        clearSearchDao();
                        getHttpSearchContent();
                        insertRegionDao(hotRegion.getPRegionWithEqual(), hotRegion.getRegionName(), hotRegion.getRegionNOWithEqual());
                        clearOrderParam();
                        setVisible(seekListview);
                        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                                tvMore, ivMore);
                        getHouseSecondScore(1);
                    }
                });
            }
        }
    }

    // 增加热门标签
    private void setTagnPredicateLayout(PredicateLayoutSSS layout, List<ListTagBean> mList) {
        // Builds up to five tag chips from entries 0 to 4. Entries without a colour are skipped
        // but still count toward the five, and entries without a display name add no view.
        if (mList == null) {
            return;
        }
        if (layout.getChildCount() < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                if (i > 4)
                    return;
                if (TextUtils.isEmpty(mList.get(i).getColor())) {
                    continue;
                }
                final ListTagBean tags = mList.get(i);
                TextView regionView = new TextView(context);
                regionView.setId(i);
                if (TextUtils.isEmpty(mList.get(i).getDisplayName())) {

                } else {
                    regionView.setText(mList.get(i).getDisplayName());
                    int resPadding = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                    int verPadding = (int) context.getResources().getDimension(R.dimen.vertical_2);
                    regionView.setPadding(resPadding, verPadding, resPadding, verPadding);
                    regionView.setBackgroundColor(Color.RED);
                    if (!TextUtils.isEmpty(mList.get(i).getColor())) {
                        // The tag's colour value is mapped by CreateBitmapImage.getColor to a
                        // string passed to Color.parseColor, which throws IllegalArgumentException
                        // for text it can't parse.
                        regionView.setTextColor(Color.parseColor(
                                CreateBitmapImage.getColor(mList.get(i).getColor())));
                    }
                    regionView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage
                            .getInstance()
                            .getBitmap(
                                    regionView,
                                    getResources().getString(R.string.white_color_value))));
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(2, 0);

                    layout.addView(regionView, lps);

                    // Unlike a region tap, this calls clearSelectConfirmDao and not
                    // clearSearchParam before storing the tag as a filter, then resets the sort
                    // and loads page 1.
                    regionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index == 3) {
                                toUMengEvent("SearchHouseOfHotLabelsForRentHouse");
                            }
                            page = 1;
                            clearSelectConfirmDao();
                            insertTagDao(tags.getDisplayNOWithEqual(),
                                    tags.getDisplayName());
                            clearOrderParam();
                            setVisible(seekListview);
                            setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney,
                                    tvHouseType, ivHouseType, tvMore, ivMore);
                            getHouseSecondScore(1);
                        }
                    });
                }
            }
        }
    }

    /**
     * Binds the four filter tabs and the dropdown. A choice from 1 to 4 marks its tab red with the
     * open arrow; any other value, sent when the dropdown animation starts or ends, repaints all
     * tabs from the current filter state.
     */
    public void setTopView() {
        mSelectListView = (SelectListView) findViewById(R.id.act_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {

            @Override
            public void onClick(int select) {
                // selectedFinish runs before the tab is recoloured.
                selectedFinish(select);
                switch (select) {
                    case 1:
                        ivAddress.setImageResource(R.drawable.search_title_img_open);
                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 2:
                        ivMoney.setImageResource(R.drawable.search_title_img_open);
                        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 3:
                        ivHouseType.setImageResource(R.drawable.search_title_img_open);
                        tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 4:
                        ivMore.setImageResource(R.drawable.search_title_img_open);
                        tvMore.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    default://动画刚刚显示完或者刚刚消失完
                        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                                ivHouseType, tvMore,
                                ivMore);
                        break;
                }
            }
        });
        // Each of the four tab containers routes its click to onClick in this class.
        llAddress = (LinearLayout) findViewById(R.id.look_address);
        llMoney = (LinearLayout) findViewById(R.id.look_money);
        llHouseType = (LinearLayout) findViewById(R.id.look_house_type);
        llMore = (LinearLayout) findViewById(R.id.look_more);
        llAddress.setOnClickListener(this);
        llMoney.setOnClickListener(this);
        llHouseType.setOnClickListener(this);
        llMore.setOnClickListener(this);


        ivAddress = (ImageView) findViewById(R.id.look_iv_address);
        ivMoney = (ImageView) findViewById(R.id.look_iv_money);
        ivHouseType = (ImageView) findViewById(R.id.look_iv_house_type);
        ivMore = (ImageView) findViewById(R.id.look_iv_more);


        tvAddress = (TextView) findViewById(R.id.look_tv_address);
        tvMoney = (TextView) findViewById(R.id.look_tv_money);
        tvHouseType = (TextView) findViewById(R.id.look_tv_house_type);
        tvMore = (TextView) findViewById(R.id.look_tv_more);

    }

    /**
     * Sets up the result list: in search mode a tap opens the matching detail screen, in other
     * modes it toggles a selection. Load-more increments page and pull-to-refresh resets it to 1,
     * and both reload through getHouseSecondScore.
     */
    public void initListview() {
        seekListview = (MyListView) findViewById(R.id.act_house_seek_lv);
        seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (from_where) {
                    case FROM_SEARCH:
                        if (index == 3) {
                            // getItem may return a null row, which is ignored.
                            HouseRentsBean rentBean = (HouseRentsBean) parent.getAdapter().getItem(position);
                            if (rentBean == null)
                                return;
                            Intent toRentDetail = new Intent(context, FXRentInfoActivity.class);
                            toRentDetail.putExtra("houseCode", rentBean.getRentCode());
                            startActivity(toRentDetail);
                        } else {
                            HouseSecondScoreFXResponse.Data.ListHouseSecond listHouseSecond =
                                    (HouseSecondScoreFXResponse.Data.ListHouseSecond) parent.getAdapter().getItem(position);
                            if (listHouseSecond == null)
                                return;
                            Intent toovRemoteHouse = new Intent(context, FX_HouseInfoSecondActivity.class);
                            // The house code goes in as stageId, and isVilla carries index as
                            // text, for example "0" or "1".
                            toovRemoteHouse.putExtra("stageId", listHouseSecond.getHouseCode());
                            toovRemoteHouse.putExtra("house_pic", listHouseSecond.getTopImg());
                            toovRemoteHouse.putExtra("isVilla", index + "");
                            startActivity(toovRemoteHouse);
                        }
                        break;
                    default:
                        // The list position is one ahead of the data index, so position 1 selects
                        // row 0.
                        checkOnItemClickNew(position - 1);
                        break;
                }
            }
        });
        seekListview.setCanLoadMore(true);
        seekListview.setCanRefresh(true);
        seekListview.setAutoLoadMore(true);
        seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request reads it; on failure the response handler
                // lowers it again.
                page++;
                getHouseSecondScore(1);
            }
        });
        seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getHouseSecondScore(1);
            }
        });

    }

    // 点击选中房源

    public void checkOnItemClickNew(int pos) {
        // Routes a tap in send or recommend mode. The null divider row in the second-hand list
        // cannot be checked.
        if (index != 3 && mHouseSecondList.get(pos) == null)
            return;
        switch (from_where) {
            // In recommend mode only one house may be held. A tap on the held house passes through
            // and, after the clear below, ends up unchecking it; a tap on any other house shows a
            // toast and stops. With nothing held, existing selections are cleared before the new
            // one is checked.
            case FROM_RECOMMENT://只能选1套房，其他清除
                if (!TextUtils.isEmpty(selectSingleHouse)) {
                    if (index == 3) {
                        if (selectSingleHouse.equals(mHouseRentList.get(pos).getRentCode())) {
                        } else {
                            showToast(getString(R.string.choose_only));
                            return;
                        }
                    } else {
                        if (selectSingleHouse.equals(mHouseSecondList.get(pos).getHouseCode())) {
                        } else {
                            showToast(getString(R.string.choose_only));
                            return;
                        }
                    }
                }
                clearSelectData();
                break;
        }
        if (index == 3) {
            checkOnRentItemClick(pos);
        } else {
            checkOnItemClick(pos);
        }
    }

    /**
     * Toggles one rental row. Checking adds it to checkList, rentHouseList and the thumbnail strip
     * and gives it a share URL; unchecking removes every checkList entry with its rent code. At
     * most seven houses can be checked, and an eighth attempt shows a toast and changes nothing.
     */
    private void checkOnRentItemClick(int pos) {
        if (!mRentAdapter.getItem(pos).isChoose()) {
            if (checkList.size() >= 7)// 选中超过规定数量
            {
                showToast(R.string.send_house_limit);
                return;
            }
            pos_select = pos;

            // mHouseRentList and mRentAdapter are expected to hold the same rows, since the
            // adapter was given this list by setList.
            mHouseRentList.get(pos).setChoose(true);
            selectSingleHouse = mHouseRentList.get(pos).getRentCode();
            checkList.add(new CheckHouseBean(2, mRentAdapter.getItem(pos).getDefaultImg(),
                    mRentAdapter.getItem(pos).getRentCode()));
            // The share URL is stored on the row before it is added, so the JSON built later
            // carries it.
            mRentAdapter.getItem(pos).setUrl(getFXRentUrlStr(mRentAdapter.getItem(pos).getRentCode()));
            rentHouseList.add(mRentAdapter.getItem(pos));

            horAdapter.addCheckInfo(new CheckHouseBean(2, mRentAdapter.getItem(pos).getDefaultImg(),
                    mRentAdapter.getItem(pos).getRentCode()));
        } else {
            mHouseRentList.get(pos).setChoose(false);
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i).getHouseId().equals(mRentAdapter.getItem(pos).getRentCode())) {
                    checkList.remove(i);
                    // Steps back after a removal so the entry that moved into slot i is also
                    // checked.
                    i--;
                    rentHouseList.remove(mRentAdapter.getItem(pos));
                    horAdapter.delectCheckInfo(new CheckHouseBean(2, mRentAdapter.getItem(pos).getDefaultImg(),
                            mRentAdapter.getItem(pos).getRentCode()));
                }
            }
            pos_select = -1;
            // Unchecking releases the single-house lock used by recommend mode.
            selectSingleHouse = null;
        }
        // 刷新界面
        horAdapter.notifyDataSetChanged();
        mRentAdapter.notifyDataSetChanged();
        // 设置发送布局是否显示
        if (checkList.size() <= 0) {
            layout_choose.setVisibility(View.GONE);
        } else {
            layout_choose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second-hand and villa version of checkOnRentItemClick, using the top image and house code
     * and filling sendHouseList; the same limit of seven applies.
     */
    private void checkOnItemClick(int pos) {
        if (!mAdapter.getItem(pos).isChoose()) {
            if (checkList.size() >= 7)// 选中超过规定数量
            {
                showToast(R.string.send_house_limit);
                return;
            }
            pos_select = pos;

            mHouseSecondList.get(pos).setChoose(true);
            selectSingleHouse = mHouseSecondList.get(pos).getHouseCode();
            checkList.add(new CheckHouseBean(2, mAdapter.getItem(pos).getTopImg(), mAdapter.getItem(pos).getHouseCode()));
            // The share URL is set on the row before it is added to sendHouseList, so the
            // serialised JSON includes it.
            mAdapter.getItem(pos).setUrl(getFXSecondUrlStr(mAdapter.getItem(pos).getHouseCode()));
            sendHouseList.add(mAdapter.getItem(pos));

            horAdapter.addCheckInfo(new CheckHouseBean(2, mAdapter.getItem(pos).getTopImg(), mAdapter.getItem(pos).getHouseCode()));
        } else {
            mHouseSecondList.get(pos).setChoose(false);
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i).getHouseId().equals(mAdapter.getItem(pos).getHouseCode())) {
                    checkList.remove(i);
                    // Steps back after a removal so the loop still tests the entry that moved into
                    // slot i.
                    i--;
                    sendHouseList.remove(mAdapter.getItem(pos));
                    horAdapter.delectCheckInfo(new CheckHouseBean(2, mAdapter.getItem(pos).getTopImg(), mAdapter.getItem(pos).getHouseCode()));
                }
            }
            pos_select = -1;
            selectSingleHouse = null;
        }
        // 刷新界面
        horAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // 设置发送布局是否显示
        if (checkList.size() <= 0) {
            layout_choose.setVisibility(View.GONE);
        } else {
            layout_choose.setVisibility(View.VISIBLE);
        }
    }

    // 清空数据
    public void clearSelectData() {
        // Drops every selection and hides the bar; the isChoose flag on list rows is left as it
        // is.
        checkList.clear();
        sendHouseList.clear();
        rentHouseList.clear();
        pos_select = -1;
        selectSingleHouse = null;
        horAdapter.delectAllCheckInfo();
        horAdapter.notifyDataSetChanged();
        layout_choose.setVisibility(View.GONE);
    }

    /**
     * Builds the detail share URL for one second-hand house. When the stored user type is "broker"
     * the stored uid is added as brokerid; any other user gets the same URL without it. The city
     * key and value come from the current city constants.
     */
    private String getFXSecondUrlStr(String housecode) {
        MyPerference perference = new MyPerference(context);
        String url = "";
        if (perference.getString("user", "").equals("broker"))
            url = HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + housecode + "&from=1&brokerid="
                    + perference.getString("uid", "") + "&AreaKey=" + Constants.CITY_CODE_CURRENT
                    + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        else
            url = HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + housecode + "&from=1&AreaKey="
                    + Constants.CITY_CODE_CURRENT + "&AreaValue="
                    + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        return url;
    }

    /**
     * Rental version of getFXSecondUrlStr, pointing at Share/RentDetails with the same broker
     * rule.
     */
    private String getFXRentUrlStr(String housecode) {
        MyPerference perference = new MyPerference(context);
        String url = "";
        if (perference.getString("user", "").equals("broker"))
            url = HttpClientConfig.SHARE_URL + "Share/RentDetails?housecode=" + housecode + "&from=1&brokerid="
                    + perference.getString("uid", "") + "&AreaKey=" + Constants.CITY_CODE_CURRENT
                    + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        else
            url = HttpClientConfig.SHARE_URL + "Share/RentDetails?housecode=" + housecode + "&from=1&AreaKey="
                    + Constants.CITY_CODE_CURRENT + "&AreaValue="
                    + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        return url;
    }

    /**
     * Joins the selected house codes with commas in pick order, for example A and B give "A,B"; an
     * empty selection gives "". The separator depends on the buffer being empty, so an empty first
     * code makes the next one start without a comma.
     */
    public String getSendHouseId() {
        StringBuffer houseIds = new StringBuffer();
        if (sendHouseList != null && sendHouseList.size() > 0) {
            for (int i = 0; i < sendHouseList.size(); i++) {
                if (StringUtils.isEmpty(houseIds.toString()))
                    houseIds.append(sendHouseList.get(i).getHouseCode());
                else {
                    houseIds.append(",");
                    houseIds.append(sendHouseList.get(i).getHouseCode());
                }
            }
        }
        return houseIds.toString();
    }

    /**
     * Same joining as getSendHouseId, using rent codes from rentHouseList.
     */
    public String getSendRentHouseId() {
        StringBuffer houseIds = new StringBuffer();
        if (rentHouseList != null && rentHouseList.size() > 0) {
            for (int i = 0; i < rentHouseList.size(); i++) {
                if (StringUtils.isEmpty(houseIds.toString()))
                    houseIds.append(rentHouseList.get(i).getRentCode());
                else {
                    houseIds.append(",");
                    houseIds.append(rentHouseList.get(i).getRentCode());
                }
            }
        }
        return houseIds.toString();
    }

    /**
     * Handles the four filter tabs, the sort button, the send button and the rows of the sort
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_address:
                // Location permission is requested with code 104. When the call returns true, a
                // failed last fix with location services off first offers the settings dialog, and
                // anything else opens the address dropdown; the outcome of a new request comes
                // back in onRequestPermissionsResult.
                if (EasyPermission.requestPermissions(context, 104,
                        Constants.LOCATION_PERM)) {
                    if (nearFlags == 2 && !LocationUtil.isLocServiceEnable(context))// 定位失败且定位服务未开启
                    {
                        openGpsDialogForMap();
                    } else {
                        showAddress();
                    }
                }
                if (index == 3)
                    toUMengEvent("AreaIconClickedForRentHouseSearchCount");
                break;
            case R.id.look_money:
                if (index == 3) {
                    toUMengEvent("PriceIconClickedForRentHouseSearchCount");
                    // Constants.FINISH is a global gate: a dropdown opens only while it is true,
                    // and it is cleared before showing, so repeated taps open nothing more until
                    // it is set true again.
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        mRentMoneyBean = new SelectMoneyRentFXBean(5);
                        mSelectListView.showView(mRentMoneyBean);
                    }
                } else {
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        mMoneyBean = new SelectMoneyFXBean(5, index);
                        mSelectListView.showView(mMoneyBean);
                    }
                }
                break;
            case R.id.look_house_type:
                if (index == 3) {
                    toUMengEvent("HouseTypeIconClickedForRentHouseSearchCount");
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        mHouseRentTypeBean = new SelectHouseTypeRentFXBean(5);
                        mSelectListView.showView(mHouseRentTypeBean);
                    }
                } else {
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        // Among non-rental types, index 0 gets the flat room bean and any other
                        // value the villa bean.
                        if (index == 0) {
                            mHouseTypeBean = new SelectHouseTypeFXBean(5);
                            mSelectListView.showView(mHouseTypeBean);
                        } else {
                            mVillaHouseTypeBean = new SelectVillaHouseTypeBean(5);
                            mSelectListView.showView(mVillaHouseTypeBean);
                        }
                    }
                }

                break;
            case R.id.look_more:
                if (index == 3) {
                    toUMengEvent("AnotherTypeIconClinkedForRentHouseSearchCount");
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        mMoreRentBean = new SelectMoreRentFXBean(5);
                        mSelectListView.showView(mMoreRentBean);
                    }
                } else {
                    if (Constants.FINISH) {
                        Constants.FINISH = false;
                        mMoreBean = new SelectMoreFXBean(5, index);
                        mSelectListView.showView(mMoreBean);
                    }
                }
                break;
            case R.id.main_select_sort:
                showSelectDialog();
                break;
            // Sends or recommends the checked houses; nothing happens when the current branch has
            // no selection.
            case R.id.btn_recommend_house: {
                if (index == 3) {
                    if (rentHouseList.size() > 0) {
                        // Rental rows are first converted into the second-hand JSON shape.
                        sendlistJSON = getSendRentJson();
                        houseCode = new StringBuffer();
                        // houseCode becomes "[A][B]" for checked codes A and B, in pick order.
                        for (int i = 0; i < checkList.size(); i++)
                            houseCode.append("[" + checkList.get(i).getHouseId() + "]");
                        switch (from_where) {
                            case FROM_SEND:
                                sendIMDaikan();
                                break;
                            case FROM_RECOMMENT:
                                String house_ids = getSendRentHouseId();
                                // The first selected house supplies the share image.
                                String houseImg = rentHouseList.get(0).getDefaultImg();
                                String shareTitle = getString(R.string.app_name);
                                String shareContent = setShareRentContent(index);
                                String shareUrl = HttpClientConfig.SHARE_URL;
                                new MyPerference(this);
                                // The recommend URL carries every selected code, comma-joined, in
                                // housecode, plus the user id as brokerid.
                                shareUrl += "Share/RentDetails?brokerid=" + MyPerference.getUserId() + "&housecode="
                                        + house_ids + "&AreaKey=" + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT;
                                shareHouseInfo(shareTitle, shareContent, shareUrl, houseImg, sendlistJSON);
                                // The event log records the bracketed codes with the rental event
                                // constants.
                                if (houseCode != null)
                                    SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_RECOMMEND_RENT,
                                            Constants.EVENT_TYPE_RECOMMEND,
                                            MyPerference.getUserId(),
                                            "", houseCode.toString(), Constants.CITY_CODE_CURRENT,
                                            Constants.EVENT_PAGE_RECOMMEND, Constants.EVENT_ACT_SHARE_RENT));
                                break;
                        }
                    }
                } else {
                    if (sendHouseList.size() > 0) {
                        for (HouseSecondScoreFXResponse.Data.ListHouseSecond rcrd : sendHouseList) {
                            if (rcrd == null)
                                continue;
                            // The VR flag is computed for each selected row before serialising so
                            // the JSON includes it; null entries are skipped.
                            rcrd.isShowVrLook = VrHandler.get().getIsShowVrLook(Constants.CITY_CODE_CURRENT, rcrd.VrLookFlag);
                        }
                        sendlistJSON = new Gson().toJson(sendHouseList);
                        houseCode = new StringBuffer();
                        for (int i = 0; i < checkList.size(); i++)
                            houseCode.append("[" + checkList.get(i).getHouseId() + "]");
                        switch (from_where) {
                            case FROM_SEND:
                                sendIMDaikan();
                                break;
                            case FROM_RECOMMENT:
                                String house_id = getSendHouseId();
                                String houseImg = sendHouseList.get(0).getTopImg();
                                String shareTitle = getString(R.string.app_name);
                                String shareContent = setShareContent(index);
                                String shareUrl = HttpClientConfig.SHARE_URL;
                                new MyPerference(this);
                                shareUrl += "Share/Details?brokerid=" + MyPerference.getUserId() + "&housecode=" +
                                        house_id + "&AreaKey=" + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT;
                                shareHouseInfo(shareTitle, shareContent, shareUrl, houseImg, sendlistJSON);
                                // Only index 0 and index 1 log an event, each with its own
                                // constants.
                                if (index == 0) {
                                    if (houseCode != null)
                                        SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_RECOMMEND_SECOND,
                                                Constants.EVENT_TYPE_RECOMMEND,
                                                MyPerference.getUserId(),
                                                "", houseCode.toString(), Constants.CITY_CODE_CURRENT,
                                                Constants.EVENT_PAGE_RECOMMEND, Constants.EVENT_ACT_SHARE_SECOND));
                                } else if (index == 1) {
                                    if (houseCode != null)
                                        SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_RECOMMEND_VILLA,
                                                Constants.EVENT_TYPE_RECOMMEND,
                                                MyPerference.getUserId(),
                                                "", houseCode.toString(), Constants.CITY_CODE_CURRENT,
                                                Constants.EVENT_PAGE_RECOMMEND, Constants.EVENT_ACT_SHARE_VILLA));
                                }
                                break;
                        }
                    }

                }
                break;
            }
            // Sort dialog rows: each applies its sort code through orderList, closes the dialog
            // and updates the shown choice.
            case R.id.sort_close:
                selectDialog.dismiss();
                break;
            case R.id.sort_mo_ren:
                orderList(1);
                selectDialog.dismiss();
                setSelectContent();//设置选择的排序条件
                break;
            case R.id.sort_money_tall_low:
                orderList(3);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_low_tall:
                orderList(4);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_tall_low:
                orderList(5);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_low_tall:
                orderList(6);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_tall_low:
                orderList(7);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_low_tall:
                orderList(8);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_house_new:
                orderList(9);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_time_tall_low:
                orderList(11);
                selectDialog.dismiss();
                setSelectContent();
                break;
        }
    }

    /**
     * Opens the address dropdown with the current nearFlags, under the same FINISH gate as the
     * other tabs.
     */
    private void showAddress() {
        if (Constants.FINISH) {
            Constants.FINISH = false;
            mAddressBean = new SelectAddressFXBean(5, index, nearFlags);
            mSelectListView.showView(mAddressBean);
        }
    }

    /**
     * Maps each selected rental row onto a second-hand row so the receiver always gets one JSON
     * shape: rent code as house code, the four layout parts, city, minimum price as total with a
     * per-month unit, a fixed "0" unit price, floor, estate name, image, villa type "1", features
     * as display tags, minimum area, title and share URL.
     */
    private String getSendRentJson() {
        // This local list shadows the field of the same name; only converted rows go into it.
        List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendHouseList = new ArrayList<>();
        for (HouseRentsBean mHouseSecond : rentHouseList) {
            HouseSecondScoreFXResponse.Data.ListHouseSecond mHouse = new HouseSecondScoreFXResponse.Data.ListHouseSecond();
            mHouse.setHouseCode(mHouseSecond.getRentCode());// 房源code
            List<String> layout = new ArrayList<>();
            // Each layout part is trimmed by rvZeroAndDot, so "2.0" becomes "2" and an empty part
            // becomes a null entry.
            layout.add(rvZeroAndDot(mHouseSecond.getHouPart1()));
            layout.add(rvZeroAndDot(mHouseSecond.getHouPart2()));
            layout.add(rvZeroAndDot(mHouseSecond.getHouPart3()));
            layout.add(rvZeroAndDot(mHouseSecond.getHouPart4()));
            mHouse.setLayout(layout);// 户型
            mHouse.setAreaValue(Constants.CITY_VALUE_CURRENT);// 城市名称
            // getMinPrice and getMinArea are parsed only when not empty, and must then be numeric
            // strings. Double.parseDouble throws NumberFormatException on non-numeric text, which
            // ends the whole conversion.
            if (!TextUtils.isEmpty(mHouseSecond.getMinPrice()))
                mHouse.setPriceTotal(Double.parseDouble((mHouseSecond.getMinPrice())));// 总价
            mHouse.setPriceSingle("0");// 单价
            mHouse.setFloorInfo(mHouseSecond.getRentFloor());// 房源楼层
            mHouse.setHou_Name(mHouseSecond.getReName());// 小区名称
            mHouse.setPriceTotalUnit(getResources().getString(R.string.yuan_yue));
            mHouse.setTopImg(mHouseSecond.getDefaultImg());// 房源图片
            mHouse.setVillaType("1");// LL 标识
            List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> DisplayTags =
                    new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag>();
            // A missing or empty feature list leaves an empty tag list, never null.
            if (mHouseSecond.getFeature() != null && mHouseSecond.getFeature().size() > 0) {
                for (FeatureListBean fl : mHouseSecond.getFeature()) {
                    HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag
                            mDisplayTag = new HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag();
                    mDisplayTag.setTagName(fl.getName());
                    mDisplayTag.setTagStyle(fl.getColor());
                    DisplayTags.add(mDisplayTag);
                }
            }
            mHouse.setDisplayTag(DisplayTags);
            if (!TextUtils.isEmpty(mHouseSecond.getMinArea()))
                mHouse.setAreaSize(Double.parseDouble(mHouseSecond.getMinArea()));
            mHouse.setTitle(mHouseSecond.getRentTitle());
            // Copies the share URL set when the row was checked.
            mHouse.setUrl(mHouseSecond.getUrl());
            sendHouseList.add(mHouse);
        }
        return new Gson().toJson(sendHouseList);
    }

    /**
     * Shows the share popup for the selected houses. The popup is built once and later only given
     * new text, image and URL; the listener is set on every call, so the direct-message path sends
     * the latest huanxinINfo JSON.
     */
    private void shareHouseInfo(String shareTitle, String shareContent, String shareurl,
                                String shareImgUrl, final String huanxinINfo) {
        if (sharePopWindow == null) {
            // shareContent fills both text slots of the popup.
            sharePopWindow = new SharePopupWindow(context, shareContent, shareContent, shareImgUrl, -1,
                    shareurl,
                    new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE,
                            SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN},
                    true);
        } else {
            sharePopWindow.setShareInfo(shareContent, shareContent, shareImgUrl, -1, shareurl);
        }
        sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
            @Override
            public void clickNoShareFunction() {
                BaseActivity.toYMCustomEvent(context, "ToolOfShareHouseToDMSClicked");
                // The direct-message option opens the recent contacts screen with the JSON and a
                // houseType code: "1" for index 0, "3" for index 1, "2" for index 3, and no code
                // for other values.
                Intent intent = new Intent(context, NimRecentContactActivity.class);
                intent.putExtra("sendlistJSON", huanxinINfo);
                if (index == 1)//别墅
                {
                    intent.putExtra("houseType", "3");
                } else if (index == 0)//二手房
                {
                    intent.putExtra("houseType", "1");

                } else if (index == 3) {
                    intent.putExtra("houseType", "2");

                }
                // Request code 0; onActivityResult finishes this screen when that screen returns
                // result 1.
                startActivityForResult(intent, 0);


            }

            @Override
            public void shareAnalysis(SHARE_PLATFORM type) {
                // Only the three listed platforms are logged here; the direct-message option is
                // logged in clickNoShareFunction.
                if (type == SHARE_PLATFORM.WEIXIN) {
                    BaseActivity.toYMCustomEvent(context,
                            "ToolOfShareHouseToWeChatWeChatCircleClicked");
                } else if (type == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                    BaseActivity.toYMCustomEvent(context,
                            "ToolOfShareHouseToWeChatContactsClicked");
                } else if (type == SHARE_PLATFORM.SINA) {
                    BaseActivity.toYMCustomEvent(context,
                            "ToolOfShareHouseToSinaClicked");
                }
            }
        });

        sharePopWindow.showAtLocation(activity_recomment_house, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    // 更新checkList
    public void updateCheck(CheckHouseBean checkHouseBean) {
        // Removes the house with the given id from the selection. Removal from sendHouseList or
        // rentHouseList uses position i, so it depends on those lists holding rows in the same
        // order as checkList.
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i).getHouseId().equals(checkHouseBean.getHouseId())) {
                if (index == 3) {
                    rentHouseList.remove(i);
                } else {
                    sendHouseList.remove(i);
                }
                // For entries whose getIsSearch() is 1, list rows are left alone; otherwise every
                // matching row in the current list has isChoose cleared and the adapter is
                // refreshed.
                if (checkList.get(i).getIsSearch() == 1) {

                } else {
                    if (index == 3) {
                        for (int j = 0; j < mHouseRentList.size(); j++) {
                            if (checkList.get(i).getHouseId().equals(mHouseRentList.get(j).getRentCode())) {
                                mHouseRentList.get(j).setChoose(false);
                            }
                        }
                        mRentAdapter.setList(mHouseRentList);
                        mRentAdapter.notifyDataSetChanged();
                    } else {
                        for (int j = 0; j < mHouseSecondList.size(); j++) {
                            if (checkList.get(i).getHouseId().equals(mHouseSecondList.get(j).getHouseCode())) {
                                mHouseSecondList.get(j).setChoose(false);
                            }
                        }
                        mAdapter.setList(mHouseSecondList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                checkList.remove(i);
                // Steps back so the loop tests the entry that moved into slot i.
                i--;
                // When the last selection goes, the single-house lock is released and the bar
                // hidden.
                if (checkList.size() <= 0) {
                    pos_select = -1;
                    selectSingleHouse = null;
                    layout_choose.setVisibility(View.GONE);
                } else {
                    layout_choose.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    // 分享主题内容
    private String setShareContent(int type) {
        // Builds the share text from the first selected house only: district, estate name, layout,
        // area, whole-number total price with its unit, then the share suffix.
        String content = "";
        String districtName = "";
        if (!TextUtils.isEmpty(sendHouseList.get(0).getDict_Name()))
            districtName = sendHouseList.get(0).getDict_Name();
        String juXin = "";
        List<String> layout = sendHouseList.get(0).getLayout();
        // Layout parts are read in the order 0, 3, 1, each with its unit string and each skipped
        // when blank or missing; for example ["3","2","","1"] gives 3 with the room unit, then 1
        // with the bathroom unit, then 2 with the hall unit.
        if (sendHouseList.get(0).getLayout() != null) {
            if (layout.size() > 0) {
                if (!StringUtils.isBlankNull(layout.get(0)))
                    juXin = layout.get(0) + getString(R.string.shi);
            }
            if (layout != null && layout.size() > 3) {
                if (!StringUtils.isBlankNull(layout.get(3)))
                    juXin += layout.get(3) + getString(R.string.wei);
            }
            if (layout != null && layout.size() > 1) {
                if (!StringUtils.isBlankNull(layout.get(1)))
                    juXin += layout.get(1) + getString(R.string.ting);
            }
        }
        // For villas the villa type is placed before the layout text.
        if (index == 1)
            juXin = sendHouseList.get(0).getVillaType() + juXin;
        String mMianJi = "";
        mMianJi = StringUtils.getDoubleCast(sendHouseList.get(0).getAreaSize()) + getString(R.string.ping);
        String mTotalTotal = "";
        // The total price is cast to int, so 350.8 becomes 350.
        mTotalTotal = (int) sendHouseList.get(0).getPriceTotal() + sendHouseList.get(0).getPriceTotalUnit();
        String name = "";
        name = sendHouseList.get(0).getHou_Name();
        content = districtName + name + juXin + (mMianJi) + mTotalTotal + getString(R.string.title_share);
        return content;
    }

    private String setShareRentContent(int type) {
        // Joins the first selected rental's title, rent type, trimmed area with its unit and
        // trimmed price with its per-month unit, skipping empty parts, then appends the share
        // suffix.
        String content = "";
        if (!TextUtils.isEmpty(rentHouseList.get(0).getRentTitle()))
            content += rentHouseList.get(0).getRentTitle();
        if (!TextUtils.isEmpty(rentHouseList.get(0).getHouseRentType()))
            content += rentHouseList.get(0).getHouseRentType();
        if (!TextUtils.isEmpty(rentHouseList.get(0).getMinArea()))
            content += rvZeroAndDot(rentHouseList.get(0).getMinArea()) + getString(R.string.ping);
        if (!TextUtils.isEmpty(rentHouseList.get(0).getMinPrice()))
            content += rvZeroAndDot(rentHouseList.get(0).getMinPrice()) + getString(R.string.yuan_yue);
        content += getString(R.string.title_share);
        return content;
    }

    // 去掉小数末尾无用的零，小数点后全是零时去掉小数点
    public String rvZeroAndDot(String s) {
        // Empty input returns null, and s must not be null. Only strings with a dot after the
        // first character are trimmed: "12.500" gives "12.5" and "12.00" gives "12", while "120"
        // and ".50" come back unchanged.
        if (s.isEmpty()) {
            return null;
        }
        return s.indexOf(".") > 0 ? s.replaceAll("0+?$", "").replaceAll("[.]$", "") : s;
    }


    /**
     * 发送给带看经纪人
     */
    private void sendIMDaikan() {
        // Returns the selection to the caller instead of sending it here. The result intent
        // carries a type code ("1", "2" or "3" for index 0, 3 or 1, empty otherwise), the houses
        // JSON and a message built from the city code and the bracketed house codes, and then the
        // screen finishes. houseCode and sendlistJSON must be set first, which the send button
        // handler does.
        P2PSessionHelper.getInstance().getP2PUserInfo().setSiXin(false);
        String contentMsg = String.format("发送房源%s%s", Constants.CITY_CODE_CURRENT, houseCode.toString());
        String houseListJSON = sendlistJSON;
        String houseType = "";
        if (index == 3) {
            houseType = "2";
        } else if (index == 1) {
            houseType = "3";
        } else if (index == 0) {
            houseType = "1";
        }
        Intent i = new Intent();
        i.putExtra("type", houseType);
        i.putExtra("data", houseListJSON);
        i.putExtra("msg", contentMsg);

        // The result is set before finish so the starting screen receives it.
        setResult(RESULT_OK, i);
        finish();

    }

    /**
     * Layout the base activity inflates for this screen.
     */
    @Override
    public int layoutResID() {
        return R.layout.act_house_seek;
    }

    /**
     * Fills the history panel for non-rental types. Type 0 loads stored entries, and any other
     * type also passes message to the DAO. With no entries the history block is hidden.
     */
    public void getSearchResult(int type) {
        List<SearchHistoryFXModel> searchList;
        if (type == 0) {
            searchList = searchDao.getConfirmDao(15, 0);

        } else {
            searchList = searchDao.getConfirmDao(15, 0, message);
        }
        if (searchList != null && searchList.size() > 0) {
            layout_history.setVisibility(View.VISIBLE);
            List<String> keyList = new ArrayList<String>();
            for (int i = 0; i < searchList.size(); i++) {
                keyList.add(searchList.get(i).getSearch());
            }
            // A new adapter and click listener are made on each call; the listener reads this
            // call's searchList, so positions match the list just shown.
            DeleteAdapter deleteAdapter = new DeleteAdapter(this);
            listview_histrory.setAdapter(deleteAdapter);
            deleteAdapter.setList(keyList);
            // Picking an entry raises isInterceptSearchKey, fills the search box, stores the entry
            // again with its recommend value, resets filters and sort, copies the recommend value
            // to the shared field and loads page 1.
            listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    isInterceptSearchKey = true;
                    page = 1;
                    getTitleSearch().setText(searchList.get(arg2).getSearch());
                    searchDao.insertDao(new SearchHistoryFXModel(searchList.get(arg2).getSearch(), searchList.get(arg2).getRecommend()));
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                            tvMore,
                            ivMore);
                    recommend = searchList.get(arg2).getRecommend();
                    getHttpSearchContent();
                    setVisible(seekListview);
                    getHouseSecondScore(1);

                    // History is rebuilt with type 0 after the pick is stored again.
                    getSearchResult(0);
                }
            });
        } else {
            layout_history.setVisibility(View.GONE);
        }
    }

    /**
     * Rental version of getSearchResult, using searchRentDao and its model type.
     */
    public void getSearchRentResult(int type) {
        List<SearchHistoryRentFXModel> searchList;
        if (type == 0) {
            searchList = searchRentDao.getConfirmDao(15, 0);

        } else {
            searchList = searchRentDao.getConfirmDao(15, 0, message);
        }
        if (searchList != null && searchList.size() > 0) {
            layout_history.setVisibility(View.VISIBLE);
            List<String> keyList = new ArrayList<>();
            for (int i = 0; i < searchList.size(); i++) {
                keyList.add(searchList.get(i).getSearch());
            }
            DeleteAdapter deleteAdapter = new DeleteAdapter(this);
            listview_histrory.setAdapter(deleteAdapter);
            deleteAdapter.setList(keyList);
            listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    isInterceptSearchKey = true;
                    page = 1;
                    getTitleSearch().setText(searchList.get(arg2).getSearch());
                    searchRentDao.insertDao(new SearchHistoryRentFXModel(searchList.get(arg2).getSearch(), searchList.get(arg2).getRecommend()));
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                            tvMore,
                            ivMore);
                    recommend = searchList.get(arg2).getRecommend();
                    getHttpSearchContent();
                    setVisible(seekListview);
                    getHouseSecondScore(1);
                    getSearchRentResult(0);
                }
            });
        } else {
            layout_history.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a sort code and reloads from page 1; page is reset before getHouseSecondScore reads
     * it.
     */
    void orderList(int code) {
        changeOrderParam(code);
        getHttpSearchContent();
        page = 1;
        getHouseSecondScore(1);

    }

    /**
     * Unregisters from EventBus and stops the location client, so no event or location callback
     * reaches this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocClient != null && myListener != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }

    }

    /**
     * Request code 0 is used both by the contacts screen and by the location settings screen; only
     * result code 1 finishes this one.
     */
    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg0 == 0 && arg1 == 1) {
            finish();
        }
    }

    /**
     * Analytics events are sent only for two cities, each with its own two-letter prefix, for
     * example "FZ" + event; for any other city nothing is sent.
     */
    @Override
    public void toUMengEvent(String event) {
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "FZ" + event);
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "XM" + event);
        }
    }

    /**
     * Offers the system location settings only when location permission is held and the last fix
     * failed (nearFlags 2). The dialog can't be cancelled by back or an outside touch; its Cancel
     * button opens the address dropdown without a location.
     */
    private void openGpsDialogForMap() {

        if (!EasyPermission.checkPermission(context, Constants.LOCATION_PERM)) {
            return;
        }
        if (nearFlags != 2)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.tip_open_location_service_title));
        builder.setMessage(getString(R.string.tip_open_location_service_content));
        builder.setPositiveButton(getString(R.string.tit_setting),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        openGPS(context);
                    }
                });
        builder.setNegativeButton(getString(R.string.btn_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        nearFlags = 2;
                        showAddress();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * 跳转到GPS定位页面
     *
     * @param context
     */
    private void openGPS(Context context) {
        // Opens the location source settings with request code 0.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0);
    }

    /**
     * Handles the location request from the address tab. If it is denied, a tip dialog is shown:
     * its left button marks location as failed and still opens the address dropdown, and its right
     * button does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 104) {
            if (!EasyPermission.isPermissionGranted(grantResults)) {
                EasyPermission.showRequestPermissionsTip(requestCode, new PermissionDialogClickListener() {
                    @Override
                    public void left() {
                        nearFlags = 2;
                        showAddress();
                    }

                    @Override
                    public void right() {
                        // no-op
                    }
                }, context, context.getString(R.string.loc_permission),
                        permissions);
            }
        }
    }

    /**
     * Turns each fix into nearFlags: 1 when the reported city contains the current city name (the
     * city is also saved to Constants.CITYLOCATION), 3 for another or unknown city, and 2 when no
     * location or a server, network or criteria error type comes back.
     */
    private class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            boolean show = true;
            if (location == null || location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                show = false;
            }
            // city is read only when show is true, so a null location is never dereferenced.
            String city = show ? location.getCity() : null;
            if (show) {
                if (!TextUtils.isEmpty(city) && city.contains(Constants.CITY_NAME_CURRENT)) {
                    // 定位到当前城市
                    Constants.CITYLOCATION = city;
                    nearFlags = 1;
                } else {
                    nearFlags = 3;//定位到其他城市 或没定到城市
                }
            } else//定位失败 可能没有开启定位
            {
                nearFlags = 2;
            }

        }
    }
}

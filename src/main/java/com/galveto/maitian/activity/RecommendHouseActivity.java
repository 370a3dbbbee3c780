/*
 * Drives a house-picking screen with two tabs, 1 for second-hand homes and 2 for rentals, held in
 * the inherited index field. The user finds houses through typed searches, search history, hot-tag
 * and hot-region chips, filter tabs and a sort dialog, and results load page by page into one
 * pull-to-refresh list. Every search path follows the same order: reset page to 1, clear or set
 * the query and sort state, then call getHouseSecondScore or getHouseRentSearch for the current
 * tab. Tapping a result marks one house, which is mirrored in checkList, sendHouseList or
 * sendRentList and the horizontal strip, and the recommend button turns that selection into share
 * text, a share URL and a JSON payload. EventBus events from other screens trigger reloads,
 * history deletes and a selection reset.
 */
package com.galveto.maitian.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.HorizontalAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.RecommendHouseAdapterNew;
import com.galveto.maitian.adapter.RecommendRentHouseAdapter;
import com.galveto.maitian.base.BjHFBaseActivity;
import com.galveto.maitian.bean.CheckHouseBean;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.HotTagBean;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.dao.SelectConstantDao;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Much of the state used here, including index, page, parameter, rankSecond, rankRent, searchDao,
 * lookhouseDao, seekListview, contentLayout and the filter beans and tab views, is inherited from
 * BjHFBaseActivity, and this class reads and writes it from clicks, events and network callbacks.
 */
public class RecommendHouseActivity extends BjHFBaseActivity implements View.OnClickListener {

    private LinearLayout layout_history;// 搜索历史布局
    private LinearLayout layout_choose;// 选择房源 布局
    /**
     * Both chip containers are filled by setTagnPredicateLayout and setRegionPredicateLayout, and
     * emptied on each tab switch so they can be rebuilt for the other tab.
     */
    private PredicateLayoutSSS pre_layout_hot_tag;// 热门标签
    private PredicateLayoutSSS pre_layout_hot_area;// 热门区域

    private View img_deleteAll;// 清空历史记录按钮

    /**
     * Shows the currently checked houses; checkOnItemClick adds and removes entries here in step
     * with checkList, and clearSelectData and typeChange empty it.
     */
    private HorizontalListView lv_horizontal;// 横向列表

    private HorizontalAdapter horAdapter;
    /**
     * Takes the place of the results adapter whenever a load ends with no houses; setIndex gets
     * the current tab normally and 5 when the failure handlers find no network connection.
     */
    private ListNullGoCounselorAdapter mListNullAdapter;
    // 搜索历史记录 Listview
    private MyListView2 listview_histrory;

    /**
     * Root view of the layout, used only as the anchor for the share popup in shareHouseInfo.
     */
    View activity_recomment_house;
    /**
     * 二手房。
     */
    private RecommendHouseAdapterNew mAdapter;

    /**
     * Only read by updateCheck, for checked entries whose getIsSearch() is 1; initView creates it
     * empty.
     */
    private List<com.galveto.maitian.http.net.HouseSecondScoreResponse.HouseList> mHouseSecondLista;
    /**
     * 租房。
     */

    private RecommendRentHouseAdapter mRentAdapter;
    private List<RentHouseInfo> mHouseRentLista;

    private Button btn_recommend_house;

    /**
     * Holds every loaded page of second-hand results in order: a successful page-1 response clears
     * it and each non-empty response appends to it, so positions in the list view map straight
     * onto it.
     */
    private List<com.galveto.maitian.http.net.HouseSecondScoreResponse.HouseList> houseSecondList;
    /**
     * Rental counterpart of houseSecondList, filled the same way by getHouseRentSearch and
     * addlistRent.
     */
    private List<RentHouseInfo> houseRentList;

    /**
     * These two DAOs are used once, at the end of initView, to read region, subway, nearby and
     * price option lists into the inherited filter fields.
     */
    SelectSecondDao addressDao;
    SelectRentDao addressDaoRent;

    SharePopupWindow sharePopWindow;
    /**
     * JSON array of the houses being shared; built in onClick and passed both to the share popup
     * and, through it, to the private-message screen.
     */
    String sendlistJSON;
    /**
     * Raw JSON of sendHouseList and sendRentList, used only in the mixed case where both lists
     * hold houses and their contents are spliced into sendlistJSON.
     */
    String ssendlistJSON;
    String rsendlistJSON;

    // 分享的房源编号
    private String sendHouseId = null;
    SelectSecondDao secondDao = null;
    SelectRentDao rentDao = null;
    List<HotTagBean> listHotTagS = new ArrayList<HotTagBean>();// 二手房热门标签
    List<HotTagBean> listHotTagRent = new ArrayList<HotTagBean>();// 租房热门标签
    List<HotRegionBean> listHotRegionS = new ArrayList<HotRegionBean>();// 二手房热门区域
    List<HotRegionBean> listHotRegionRent = new ArrayList<HotRegionBean>();// 租房热门区域
    private MyPerference mp = null; // 首选项配置信息类

    /**
     * Page count from the last successful response of either tab; loading more is disabled once
     * page reaches it. Starts at 1.
     */
    private int AllPage = 1;
    /**
     * Share text; setShareContent overwrites it each time the recommend button builds share data.
     */
    String textContent = null;

    /**
     * List position of the single house currently selected, or -1 when none; cleared on deselect
     * and by the "chooseReset" string event.
     */
    int pos_select = -1;




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call at the start of initView, which runs before the
        // early-finish check, so the subscription exists on both paths.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Registration comes first so that SelectEvent, DeleteEvent and String events reach the
        // @Subscribe handlers below.
        EventBus.getDefault().register(this);// 注册EventBus

        initNavigationBar("");
        getTitleSearchHouse();
        setTopView();
        setLeftImg(View.GONE);

        // 筛选配置数据未加载时关闭页面
        if (SelectSecondDao.mResponse == null || SelectRentDao.mResponse == null || SelectConstantDao.mResponse == null) {
            // finish() only schedules the close; none of the views, adapters, DAOs or listeners
            // below are created on this path, so code that runs afterwards must not assume they
            // exist.
            finish();
        } else {
            activity_recomment_house = findViewById(R.id.activity_recomment_house);
            mp = new MyPerference(context);

            // These DAOs supply the hot tags and hot regions for each tab, read once here and
            // reused whenever the tabs switch.
            secondDao = new SelectSecondDao(context);
            rentDao = new SelectRentDao(context);

            mHouseSecondLista = new ArrayList<com.galveto.maitian.http.net.HouseSecondScoreResponse.HouseList>();
            mHouseRentLista = new ArrayList<RentHouseInfo>();

            houseSecondList = new ArrayList<com.galveto.maitian.http.net.HouseSecondScoreResponse.HouseList>();
            houseRentList = new ArrayList<RentHouseInfo>();

            // 获取热门标签的数据 显示页面
            listHotTagS = secondDao.getListHotTag();//二手房
            listHotRegionS = secondDao.getListHotRegion();

            listHotTagRent = rentDao.getListHotTag();//租房
            listHotRegionRent = rentDao.getListHotRegion();

            // The selection lists must exist before any item click, share or updateCheck call,
            // since those methods index into them without null checks.
            checkList = new ArrayList<CheckHouseBean>();
            sendHouseList = new ArrayList<com.galveto.maitian.http.net.HouseSecondScoreResponse.HouseList>();// 要分享的二手房信息
            sendRentList = new ArrayList<RentHouseInfo>();// 要分享的租房信息

            searchDao = new SelectSearchHistoryDaoN(context);

            contentLayout = (LinearLayout) findViewById(R.id.layout_search);

            // 选择房源 排序
            main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
            main_select_sort.setOnClickListener(this);

            // Restores the saved sort state per tab: rankSecond and rankRent are the strings
            // getOrderParam appends to queries, and the two red ids pick the highlighted row in
            // the sort dialog. With nothing saved, a new model is used and setSelectContent
            // applies the defaults.
            lookHouseModel = lookhouseDao.getLookHouseModel();
            if (lookHouseModel == null) {
                lookHouseModel = new LookHouseModel();
                setSelectContent();
            } else {
                rankRent = lookHouseModel.getRankRent();
                rankSecond = lookHouseModel.getRankSecond();
                selectHouseRedId = lookHouseModel.getSelectHouseRedId();
                selectRentRedId = lookHouseModel.getSelectRentRedId();
            }

            // 搜索历史部分
            img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
            img_deleteAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only shows a confirmation dialog; this listener deletes nothing itself.
                    SystemUtils.showDialog(context, getString(R.string.tv_del_search_history),
                            getString(R.string.tv_sure), getString(R.string.tv_cancel));
                }
            });
            layout_history = (LinearLayout) findViewById(R.id.layout_history);
            listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);

            // 热门区域
            pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.tv_hot_area);
            pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.pre_layout_hot_tag);

            lv_horizontal = (HorizontalListView) findViewById(R.id.lv_horizontal);
            btn_recommend_house = (Button) findViewById(R.id.btn_recommend_house);
            layout_choose = (LinearLayout) findViewById(R.id.layout_choose);

            seekListview = (MyListView) findViewById(R.id.lv_attention_house_sr);// 查看房源

            // Pull-to-refresh and automatic load-more are both enabled here; getHouseSecondScore
            // and getHouseRentSearch later switch load-more off once the last page arrives.
            seekListview.setCanRefresh(true);// 设置是否可以下拉刷新
            seekListview.setCanLoadMore(true);// 设置是否可以加载更多
            seekListview.setAutoLoadMore(true);// 设置自动加载更多
            btn_recommend_house.setOnClickListener(this);

            // Installs the refresh and load-more listeners only; no request is made here.
            onRefresh();

            // The screen opens on the search panel with history and chips, not on the results
            // list.
            setVisible(contentLayout);

            // The second-hand chip lists are used here regardless of the current tab; the
            // tab-switch listener rebuilds the chips for whichever tab is picked.
            if (listHotRegionS != null && listHotRegionS.size() > 0) {
                setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
            }
            if (listHotTagS != null && listHotTagS.size() > 0) {
                setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
            }

            mAdapter = new RecommendHouseAdapterNew(context);
            mRentAdapter = new RecommendRentHouseAdapter(context);

            mListNullAdapter = new ListNullGoCounselorAdapter(context);
            // Keeps the empty-list adapter in step with the tab, so its content matches the active
            // list.
            mListNullAdapter.setIndex(index);

            getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
            // The cancel button has two roles, chosen by whether the search panel is hidden, which
            // means results are showing.
            getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Results showing: clear the search box, the selection, both result adapters,
                    // sort and query params, and the filter tab styles, then return to the search
                    // panel and close any open filter dropdown.
                    if (contentLayout.getVisibility() == View.GONE) {
                        getTitleSearch().setText("");
                        clearSelectData();
                        mAdapter.clearData();
                        mRentAdapter.clearData();
                        setVisible(contentLayout);

                        clearRank();
                        clearSearchParam();
                        clearSearchDao();
                        setTabsValue(index);

                        if (mSelectListView != null) {
                            mSelectListView.hideView();
                        }
                    } else {
                        // Search panel showing: the activity finishes only when hideSoftInput
                        // returns false, so with the keyboard open the first tap just closes it
                        // and a second tap leaves the screen.
                        hideSearchResult();
                        if (!KeyboardUtil.hideSoftInput(context)) {
                            finish();
                        }
                    }
                }
            });

            horAdapter = new HorizontalAdapter(context);
            lv_horizontal.setAdapter(horAdapter);

            setSearchResultListener(new BjHFBaseActivity.CallBackSearchResult() {

                @Override
                public void solve(String message) {
                    // Re-runs the current search from page 1 with cleared query and sort params,
                    // passing searchType 2 instead of the 1 used by every other caller.
                    page = 1;
                    getSearchResult();

                    clearSearchDao();// 清空地址，租金，户型的查询参数
                    clearOrderParam();// 清空地址，租金，户型的排序参数
                    setTabsValue(index);// 设置地址，租金，户型的默认值样式

                    if (index == 1) {
                        getHouseSecondScore(2);
                    } else {
                        getHouseRentSearch(2);
                    }
                }
            });

            getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action starts a search, but true is returned for every
                    // action, so the editor never gets its default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchClick();
                    }
                    return true;
                }

            });

            getSearchResult();

            /** 二手房推荐和租房推荐切换 */
            setListener(new MoreMenu.onItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // The chips must be removed first, because both set*PredicateLayout methods
                    // add views only while the container holds fewer children than the list has
                    // items.
                    pre_layout_hot_tag.removeAllViews();
                    pre_layout_hot_area.removeAllViews();
                    // index is written before anything else here, because getSearchResult,
                    // setTabsValue and every later fetch read the tab from it.
                    index = position;
                    mListNullAdapter.setIndex(index);
                    getTitleSearch().setText("");
                    mAdapter.clearData();
                    mRentAdapter.clearData();
                    setVisible(contentLayout);

                    getSearchResult();
                    switch (position) {
                        case 1:
                            // 二手房
                            setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
                            setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);

                            // The price filter tab takes a different label per tab, and the
                            // results list is switched to that tab's adapter.
                            tvMoney.setText(getString(R.string.select_money));
                            seekListview.setAdapter(mAdapter);

                            break;
                        case 2:
                            // 租房
                            setTagnPredicateLayout(pre_layout_hot_tag, listHotTagRent);
                            setRegionPredicateLayout(pre_layout_hot_area, listHotRegionRent);

                            tvMoney.setText(getString(R.string.select_rent_money));
                            seekListview.setAdapter(mRentAdapter);

                            break;
                    }
                    setTabsValue(index);
                }
            });

            seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    // Positions from the list view are one greater than adapter positions, so a
                    // click reported at position 1 selects adapter item 0.
                    checkOnItemClick(position-1);
                }

            });
            addressDao = new SelectSecondDao(context);
            addressDaoRent = new SelectRentDao(context);

            // Fills inherited filter option fields for both tabs; these are read by the filter
            // beans created in onClick for the look_* tabs.
            mRefionListSecond = addressDao.getListRegionBean();// 二手房地址
            mSubWayListSecond = addressDao.getListSubWayBean();// 二手房地址

            mListNearSecond = addressDao.getListNear();// 二手房附近
            mListPriceSecond = addressDao.getListPriceBean();// 二手房价格

            mRefionListRent = addressDaoRent.getListRegionBean();//租房地址
            mSubWayListRent = addressDaoRent.getListSubWayBean();//地址

            mListNearRent = addressDaoRent.getListNear();//租房附近
            mListPriceRent = addressDaoRent.getListPriceBean();//租房租金

            // Styles the address, price, house-type and more tabs for the current tab once setup
            // is complete.
            setTabsValue(index);
        }
    }

    /**
     * Wires pull-to-refresh to reload from page 1 and load-more to fetch the next page; both then
     * call the fetch method for the current tab with searchType 1.
     */
    public void onRefresh() {
        seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler clear the accumulated list and reattach
                // the adapter instead of appending.
                page = 1;
                if (index == 1) {// 二手房
                    getHouseSecondScore(1);
                } else {// 租房
                    getHouseRentSearch(1);
                }
            }
        });

        seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {// 加载更多
                // page is advanced before the request; a failed load steps it back.
                page++;
                // The same index check as pull-to-refresh, so each page goes to the list of the
                // tab that is showing.
                if (index == 1) {// 二手房
                    getHouseSecondScore(1);
                } else {// 租房
                    getHouseRentSearch(1);
                }
            }
        });
    }

    //维度推荐 搜索事件总线
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {

        // Only select value 4 triggers a reload here; any other value is ignored.
        if (event.getSelect() == 4) {
            //更新二手房推荐 或租房推荐
            mAdapter.clearData();
            mRentAdapter.clearData();
            page = 1;
            // Clears both adapters and restarts at page 1 after getHttpSearchContent, then shows
            // the results list and restyles the filter tabs.
            getHttpSearchContent();
            setVisible(seekListview);
            if (index == 1) {
                getHouseSecondScore(1);
            } else {
                getHouseRentSearch(1);
            }
            setTabsValue(index);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent event) {
        // Case 1 clears all history for the current tab and case 2 removes one entry; both then
        // rebuild the history list so the panel reflects the deletion.
        switch (event.getSelect()) {
            /** 1 全部删除 2 单个删除 */
            case 1:
                if (searchDao != null) {
                    searchDao.deleteAllDao(index);
                }
                getSearchResult();
                break;

            case 2:
                if (searchDao != null) {
                    // A single entry is matched by the event message as the search text together
                    // with the current city code, within the current tab's history.
                    searchDao.deleteHistoryOneDao(
                            new SearchHistoryModel(event.getMessage(), "", Constants.CITY_CODE_CURRENT), index);
                }
                getSearchResult();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String message) {
        // Any other string posted on the bus is ignored; this one makes the next item click act as
        // a fresh selection.
        if ("chooseReset".equals(message)) {
            pos_select = -1;
        }
    }

    /************************************** 初始化搜索历史记录 **********************************************************/

    public void getSearchResult() {
        // 获取 搜索结果
        final List<SearchHistoryModel> searchList = searchDao.getConfirmDao(15, 0, index);
        // 搜索历史

        if (searchList != null && searchList.size() > 0) {
            // History exists for this tab: the panel is shown and the entries' search texts are
            // listed in the order the DAO returned them.
            layout_history.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<String>();
            // 取出搜索的内容
            for (int i = 0; i < searchList.size(); i++) {
                list.add(searchList.get(i).getSearch());
            }

            // A new DeleteAdapter is created on every call, so the history list always shows the
            // latest query result.
            DeleteAdapter mAdapter = new DeleteAdapter(this);
            listview_histrory.setAdapter(mAdapter);
            mAdapter.setList(list);

            // The listener captures this call's searchList, so a clicked position is resolved
            // against the same entries the adapter was given.
            listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // 点击的搜索历史记录 进入此方法
                    isInterceptSearchKey = true;

                    page = 1;
                    // Replays the clicked history text as a fresh search: page 1, cleared query,
                    // filter and sort params, then a fetch with searchType 1.
                    getTitleSearch().setText(searchList.get(position).getSearch());
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index);

                    getHttpSearchContent();
                    setVisible(seekListview);

                    if (index == 1) {
                        getHouseSecondScore(1);
                    } else {
                        getHouseRentSearch(1);
                    }
                }
            });
        } else {
            // With no history the whole history panel is hidden, including the clear-all button
            // inside it.
            layout_history.setVisibility(View.GONE);
        }
    }

    /********************************************** 横向listview 分享房源内容 获取数据 ********************************/

    /**二手房搜索查看房源 获取二手房维度信息 */
    public void getHouseSecondScore(final int searchType) {

        // Builds the query tail. With no parameter the sort string alone is sent with its
        // ampersands removed, so "&OR=12" becomes "OR=12"; with a parameter it is appended as is,
        // so "x=1" becomes "x=1&OR=12". An empty or null sort string becomes "".
        String tpar = "";
        if (TextUtils.isEmpty(parameter)) {
            tpar = getOrderParam();
            if (TextUtils.isEmpty(tpar)) {
                tpar = "";
            }
            tpar = tpar.replace("&", "");
        } else {
            tpar = parameter + getOrderParam();
        }
        final String temp = tpar;

        // The callbacks below run in the order onStart, then onSuccess or onFailure, then
        // onFinish, so the loading view is shown once and hidden in onFinish.
        APIClient.getHouseSecondSearchNews(false, searchType, temp, page, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String arg0, Throwable arg1) {
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
                // page was raised before the request by load-more; stepping it back lets the next
                // load-more ask for the same page again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // When earlier pages are already listed, a failed request leaves them on screen
                // and changes nothing else.
                if (!ListUtil.isEmpty(houseSecondList)) {
                    return;
                }
                if (!MyNetUtils.isConnected(context, -1)) {// 查看房源显示列表为空 请于顾问联系
                    // Index 5 is handed to the empty-list adapter only when no connection is
                    // found; otherwise it keeps the tab index it was last given.
                    mListNullAdapter.setIndex(5);
                    seekListview.setAdapter(mListNullAdapter);
                } else {
                    if (mListNullAdapter != null) {// 查看房源显示列表为空 请于顾问联系
                        seekListview.setAdapter(mListNullAdapter);
                    }
                }
                main_select_sort.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int code, Header[] headers, String content) {

                HouseSecondScoreResponse mHouseSecondScoreResponse = new Gson().fromJson(content,
                        HouseSecondScoreResponse.class);
                // A response that does not report success leaves the list, adapter and sort icon
                // as they were.
                if (mHouseSecondScoreResponse.isSuccess()) {
                    if (!ListUtils.isEmpty(mHouseSecondScoreResponse.getData().getList())) {
                        // Integer division of the total count plus APIClient.psAdd by APIClient.ps
                        // gives the page count that later decides whether load-more stays on.
                        AllPage = (mHouseSecondScoreResponse.getCount() + APIClient.psAdd) / APIClient.ps;

                        // 判断一下 每一个房子是否被选中

                        for (int i = 0; i < mHouseSecondScoreResponse.getData().getList().size(); i++) {
                            // Restores the check mark on each incoming house whose code matches an
                            // entry in checkList, so a selected house still shows as chosen after
                            // a refresh or a new page.
                            for (int j = 0; j < checkList.size(); j++) {
                                if (mHouseSecondScoreResponse.getData().getList().get(i).getHouseDetail().getHouseCode()
                                        .equals(checkList.get(j).getHouseId())) {
                                    mHouseSecondScoreResponse.getData().getList().get(i).getHouseDetail().setChoose(true);
                                }
                            }
                        }

                        // A first page replaces what came before: the end-of-data footer is
                        // removed, the list cleared, and the real adapter put back in case the
                        // empty-list adapter was showing.
                        if (page == 1) {
                            seekListview.removeAllDataLoadView();
                            houseSecondList.clear();
                            seekListview.setAdapter(mAdapter);
                        }
                        // On the last page load-more is turned off, and the all-loaded footer
                        // appears only when the response's data count is above 20.
                        if (page >= AllPage) {
                            seekListview.setCanLoadMore(false);
                            if (mHouseSecondScoreResponse.getData().getCount() > 20) {
                                seekListview.setDataAllLoad();
                            }
                        } else {
                            seekListview.setCanLoadMore(true);
                        }

                        // New rows are appended to the accumulated list and the whole list is
                        // handed back to the adapter.
                        addlist(mHouseSecondScoreResponse.getData().getList());
                        mAdapter.setList(houseSecondList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page 1 clears the old results; an empty later page leaves them
                        // in place.
                        if (page == 1) {
                            houseSecondList.clear();
                        }
                    }
                    setVisible(seekListview);
                    // Whenever the accumulated list ends up empty, the empty-list adapter replaces
                    // the results and the sort button is hidden, since there is nothing to sort.
                    if (ListUtil.isEmpty(houseSecondList)) {
                        mListNullAdapter.setIndex(index);
                        seekListview.setAdapter(mListNullAdapter);
                        main_select_sort.setVisibility(View.GONE);
                    } else {
                        main_select_sort.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Appends each house in order; both callers pass only lists already checked to be non-empty.
     */
    public void addlist(List<com.galveto.maitian.http.net.HouseSecondScoreResponse.HouseList> list) {

        for (int i = 0; i < list.size(); i++) {
            houseSecondList.add(list.get(i));
        }
    }

    public void addlistRent(List<RentHouseInfo> list) {

        for (int i = 0; i < list.size(); i++) {
            houseRentList.add(list.get(i));
        }
    }

    /** 租房搜索查看房源 获取租房信息 */
    public void getHouseRentSearch(final int searchType) {

        // Same query-tail rule as getHouseSecondScore: the sort string alone loses its ampersands,
        // otherwise it follows parameter unchanged.
        String tpar = "";
        if (TextUtils.isEmpty(parameter)) {
            tpar = getOrderParam();
            if (TextUtils.isEmpty(tpar)) {
                tpar = "";
            }
            tpar = tpar.replace("&", "");
        } else {
            tpar = parameter + getOrderParam();
        }
        final String temp = tpar;
        APIClient.getHouseRentSearchNews(searchType, temp, page, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String arg0, Throwable arg1) {
                // Unlike the second-hand handler, this failure path also hides the loading view
                // itself; onFinish hides it again.
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
                if (page > 1) {
                    page--;
                }
                if (!ListUtil.isEmpty(houseRentList)) {
                    return;
                }
                if (!MyNetUtils.isConnected(context, -1)) {// 查看房源显示列表为空 请于顾问联系
                    mListNullAdapter.setIndex(5);
                    seekListview.setAdapter(mListNullAdapter);
                } else {
                    if (mListNullAdapter != null) {
                        seekListview.setAdapter(mListNullAdapter);
                    }
                }
                main_select_sort.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int code, Header[] headers, String content) {

                GetHouseRentResponse mGetHouseRentResponse = new Gson().fromJson(content, GetHouseRentResponse.class);
                if (mGetHouseRentResponse.isSuccess()) {
                    if (mGetHouseRentResponse.getData().getList() != null && mGetHouseRentResponse.getData().getList().size() > 0) {

                        // 判断一下每个房间是否被选中

                        for (int i = 0; i < mGetHouseRentResponse.getData().getList().size(); i++) {
                            for (int j = 0; j < checkList.size(); j++) {
                                // Rental houses are matched against checkList by house id, while
                                // second-hand houses are matched by house code.
                                if (mGetHouseRentResponse.getData().getList().get(i).getHouseId()
                                        .equals(checkList.get(j).getHouseId())) {
                                    mGetHouseRentResponse.getData().getList().get(i).setChoose(true);
                                }
                            }
                        }

                        // Page count computed the same way as for second-hand results, but only
                        // after the chosen flags are restored.
                        AllPage = (mGetHouseRentResponse.getCount() + APIClient.psAdd) / APIClient.ps;
                        if (page == 1) {
                            seekListview.removeAllDataLoadView();
                            houseRentList.clear();
                            seekListview.setAdapter(mRentAdapter);
                        }
                        if (page >= AllPage) {
                            // The all-loaded footer appears only when the data count exceeds one
                            // page size, APIClient.ps.
                            if (mGetHouseRentResponse.getData().getCount() > APIClient.ps) {
                                seekListview.setDataAllLoad();
                            }
                            seekListview.setCanLoadMore(false);
                        } else {
                            seekListview.setCanLoadMore(true);
                        }

                        addlistRent(mGetHouseRentResponse.getData().getList());
                        mRentAdapter.setList(houseRentList);
                        mRentAdapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            houseRentList.clear();
                        }
                    }
                    setVisible(seekListview);
                    // As on the second-hand side, an empty rental list shows the empty-list
                    // adapter and hides the sort button.
                    if (ListUtil.isEmpty(houseRentList)) {
                        mListNullAdapter.setIndex(index);
                        seekListview.setAdapter(mListNullAdapter);
                        main_select_sort.setVisibility(View.GONE);
                    } else {
                        main_select_sort.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Builds one tappable chip per hot region. The size guard skips the whole build when the
     * container already holds at least as many children as the list has items, so repeated calls
     * do not duplicate chips.
     */
    private void setRegionPredicateLayout(PredicateLayoutSSS pre, List<HotRegionBean> listHotRegion) {
        if (listHotRegion != null && pre.getChildCount() < listHotRegion.size()) {
            for (int i = 0; i < listHotRegion.size(); i++) {
                final HotRegionBean b = listHotRegion.get(i);

                TextView tv = new TextView(context);
                // The view id is the list index, and the chip text is the region name.
                tv.setId(i);// 设置标签ID
                tv.setText(listHotRegion.get(i).getRegionName());// 设置标签名称
                int paddingh = (int) (context.getResources().getDimension(R.dimen.horizontal_5));
                int paddingv = (int) (context.getResources().getDimension(R.dimen.vertical_2));
                tv.setPadding(paddingh, paddingv, paddingh, paddingv);
                tv.setBackgroundColor(Color.RED);

                // 设置标签背景
                BitmapDrawable bDraw = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv,
                        getResources().getString(R.string.white_color_value)));
                // The chip background is a bitmap drawn by CreateBitmapImage from the padded
                // TextView and a colour string resource; it replaces the red background set just
                // above.
                tv.setBackgroundDrawable(bDraw);

                pre.addView(tv, new LinearLayout.LayoutParams(2, 0));

                listHotRegion.get(i).getRegionNOWithEqual();
                listHotRegion.get(i).getPRegionWithEqual();
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View finalTv) {
                        // A region chip starts a fresh search: page 1, cleared query, filter and
                        // sort params, then the region is stored through insertRegionDao after
                        // getHttpSearchContent and before the fetch for the current tab.
                        page = 1;

                        clearSearchParam();
                        clearSearchDao();
                        clearOrderParam();

                        getHttpSearchContent();
                        insertRegionDao(b.getPRegionWithEqual(), b.getRegionName(), b.getRegionNOWithEqual());

                        setVisible(seekListview);
                        setTabsValue(index);

                        if (index == 1) {
                            getHouseSecondScore(1);
                        } else {
                            getHouseRentSearch(1);
                        }
                    }
                });
            }
        }

    }

    /**
     * Builds hot-tag chips with the same size guard as the region chips; tags with an empty colour
     * or an empty display name get no chip, so chip ids can skip indexes.
     */
    private void setTagnPredicateLayout(PredicateLayoutSSS pre, List<HotTagBean> listHotTag) {
        if (listHotTag != null && pre.getChildCount() < listHotTag.size()) {
            for (int i = 0; i < listHotTag.size(); i++) {
                if (!TextUtils.isEmpty(listHotTag.get(i).getColor())) {
                    final HotTagBean hb = listHotTag.get(i);
                    TextView tv = new TextView(context);
                    tv.setId(i);// 设置标签ID
                    if (!TextUtils.isEmpty(listHotTag.get(i).getDisplayName())) {
                        tv.setText(listHotTag.get(i).getDisplayName());// 设置标签名称
                        int paddingh = (int) (context.getResources().getDimension(R.dimen.horizontal_5));
                        int paddingv = (int) (context.getResources().getDimension(R.dimen.vertical_2));
                        tv.setPadding(paddingh, paddingv, paddingh, paddingv);
                        tv.setBackgroundColor(Color.RED);

                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so the value returned by CreateBitmapImage.getColor must be a
                        // valid colour string.
                        tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(listHotTag.get(i).getColor())));

                        // 设置标签背景
                        BitmapDrawable bDraw = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv,
                                getResources().getString(R.string.white_color_value)));

                        tv.setBackgroundDrawable(bDraw);

                        pre.addView(tv, new LinearLayout.LayoutParams(2, 0));

                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View finalTv) {
                                // A tag chip clears the filter and sort params and stores the tag
                                // through insertTagDao, but unlike a region chip it neither clears
                                // the search params nor calls getHttpSearchContent.
                                page = 1;

                                clearSearchDao();
                                insertTagDao(hb.getDisplayNOWithEqual(), hb.getDisplayName());

                                clearOrderParam();

                                setVisible(seekListview);
                                setTabsValue(index);

                                if (index == 1) {
                                    getHouseSecondScore(1);
                                } else {
                                    getHouseRentSearch(1);
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Binds the filter dropdown and the four filter tabs; each tab's container sends clicks to
     * onClick, and each tab has an icon and a label that the dropdown callback restyles.
     */
    public void setTopView() {
        mSelectListView = (SelectListView) findViewById(R.id.look_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {

            @Override
            public void onClick(int which) {
                // selectedFinish runs before any restyling; values 1 to 4 then mark the matching
                // tab red with the open icon, and any other value restores the default style for
                // all tabs.
                selectedFinish(which);
                switch (which) {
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
                    default:
                        setTabsValue(index);
                        break;
                }
            }
        });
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

    @Override
    public void onClick(View v) {
        // Handles the recommend button, the sort dialog rows and the four filter tabs; clicks from
        // views with other ids fall through with no action.
        switch (v.getId()) {
            // 维度推荐
            case R.id.btn_recommend_house:

                // Every step that builds share data sits in the try. If something throws, the
                // share is not opened. If neither list holds a house, the share still opens with
                // an empty image path and whatever sendlistJSON and textContent held before.
                String shareImagePath = "";
                try {

                    // Mixed case: the two JSON arrays are spliced by dropping their brackets, so
                    // "[a,b]" and "[c]" become "[a,b,c]".
                    if (sendHouseList.size() > 0 && sendRentList.size() > 0) {//包含二手房和租房
                        //生成json串
                        ssendlistJSON = new Gson().toJson(sendHouseList);
                        rsendlistJSON = new Gson().toJson(sendRentList);
                        sendlistJSON = "[" + ssendlistJSON.substring(1, ssendlistJSON.length() - 1) + "," + rsendlistJSON.substring(1, rsendlistJSON.length() - 1) + "]";

                        //分享标题
                        setShareContent(index);
                        //分享图片的路径
                        shareImagePath = HttpClientConfig.PIC_URL + sendHouseList.get(0).getHouseDetail().getHouseImg();
                    } else if (sendHouseList.size() > 0 && sendRentList.size() == 0) { //包含二手房
                        // Second-hand only: the share JSON is built from the inner HouseDetail
                        // objects, each tagged with house type "1"; setHouseTypes changes the same
                        // objects that sendHouseList holds.
                        List<HouseSecondScoreResponse.HouseDetail> newshareList = new ArrayList<>();
                        for (int i = 0; i < sendHouseList.size(); i++) {
                            HouseSecondScoreResponse.HouseDetail houseDetail = sendHouseList.get(i).getHouseDetail();
                            houseDetail.setHouseTypes("1");
                            newshareList.add(houseDetail);
                        }
                        //生成json串
                        sendlistJSON = new Gson().toJson(newshareList);
                        //分享标题
                        textContent = sendHouseList.get(0).getHouseDetail().getTitle();
                        // setShareContent sets textContent, so the title assigned just before it
                        // is replaced by the composed text.
                        setShareContent(index);

                        //分享图片的路径
                        shareImagePath = HttpClientConfig.PIC_URL + sendHouseList.get(0).getHouseDetail().getHouseImg();
                    } else if (sendRentList.size() > 0 && sendHouseList.size() == 0) { //包含租房
                        //生成json串
                        sendlistJSON = new Gson().toJson(sendRentList);
                        //分享标题
                        textContent = sendRentList.get(0).getTitle();
                        // setShareContent reads item 0 of the list chosen by index, not of the
                        // list that is non-empty; if that list is empty the exception ends in the
                        // catch below and no share opens.
                        setShareContent(index);
                        //分享图片的路径

                        shareImagePath = !TextUtils.isEmpty(sendRentList.get(0).getHouseImg()) ? HttpClientConfig.PIC_URL + sendRentList.get(0).getHouseImg() : HttpClientConfig.PIC_URL + sendRentList.get(0).getDefaultImg();
                    }
                    // Joins the selected house codes, or rental ids, for the housecode query
                    // parameter of the share URL.
                    sendHouseId = getSendHouseId();

                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                String url;
                // The share path depends on the tab, and the broker id comes from
                // MyPerference.getUserId().
                if (index == 1) {
                   url = HttpClientConfig.SHARE_URL + "Share/detail?brokerid=" + MyPerference.getUserId() + "&housecode=" + sendHouseId + "&from=1";
                } else {
                   url = HttpClientConfig.SHARE_URL + "share/rentdetail?brokerid=" + MyPerference.getUserId() + "&housecode=" + sendHouseId + "&from=1";
                }
                // The app name is passed as the title, but shareHouseInfo uses the content string
                // for both the title and the text of the popup.
                shareHouseInfo(getString(R.string.app_name), textContent, url, shareImagePath, sendlistJSON);

                break;

            case R.id.main_select_sort:
                // Opens the sort dialog; its rows send their clicks back here through the cases
                // that follow.
                showSelectDialog();
                break;

            case R.id.sort_close:
                selectDialog.dismiss();
                break;

            case R.id.sort_mo_ren:
                // Each sort row applies its order number through orderList, which refetches page
                // 1, then closes the dialog and calls setSelectContent.
                orderList(1);
                selectDialog.dismiss();
                setSelectContent();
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

            case R.id.look_address:
                // Each filter tab builds a new bean for the current tab, always with argument 4,
                // and shows it in the dropdown; its result comes back through the listener set in
                // setTopView.
                if (index == 1) {
                    mAddressBean = new SelectAddressBean(4);
                    mSelectListView.showView(mAddressBean);
                } else {
                    mRentAddressBean = new SelectRentAddressBean(4);
                    mSelectListView.showView(mRentAddressBean);
                }
                break;

            case R.id.look_money:
                if (index == 1) {
                    mMoneyBean = new SelectMoneyBean(4);
                    mSelectListView.showView(mMoneyBean);
                } else {
                    mRentMoneyBean = new SelectRentMoneyBean(4);
                    mSelectListView.showView(mRentMoneyBean);
                }
                break;

            case R.id.look_house_type:
                if (index == 1) {
                    mHouseTypeBean = new SelectHouseTypeBean(4);
                    mSelectListView.showView(mHouseTypeBean);
                } else {
                    mRentHouseTypeBean = new SelectRentHouseTypeBean(4);
                    mSelectListView.showView(mRentHouseTypeBean);
                }

                break;

            case R.id.look_more:
                if (index == 1) {
                    mMoreBean = new SelectMoreBean(4);
                    mSelectListView.showView(mMoreBean);
                } else {
                    mRentMoreBean = new SelectRentMoreBean(4);
                    mSelectListView.showView(mRentMoreBean);
                }
                break;

        }
    }

    //设置分享的内容
    private void setShareContent(int index) {
        // Composes the share text from item 0 of the list for the given tab: region plus cycle
        // name, community name, layout, area, price and a closing string resource.
        String houseTile = "";
        if (index == 1) {
            String address = "";//地址
            if (!TextUtils.isEmpty(sendHouseList.get(0).getHouseDetail().getRegionName())) {
                address += sendHouseList.get(0).getHouseDetail().getRegionName();
            }
            if (!TextUtils.isEmpty(sendHouseList.get(0).getHouseDetail().getCycleName())) {
                address += sendHouseList.get(0).getHouseDetail().getCycleName();
            }
            // Layout slots are read in the order 0, 3, 1 with their unit strings, so a layout of
            // ["3","2","x","1"] gives "3" + shi + "1" + wei + "2" + ting; blank or missing slots
            // are skipped.
            List<String> ls = sendHouseList.get(0).getHouseDetail().getLayout();
            String type = "";//户型
            if (sendHouseList.get(0).getHouseDetail().getLayout() != null && ls.size() > 0 && !StringUtils.isBlankNull(ls.get(0))) {
                type += ls.get(0) + getString(R.string.shi);
            }
            if (ls != null && ls.size() > 3 && !StringUtils.isBlankNull(ls.get(3))) {
                type += ls.get(3) + getString(R.string.wei);
            }
            if (ls != null && ls.size() > 1 && !StringUtils.isBlankNull(ls.get(1))) {
                type += ls.get(1) + getString(R.string.ting);
            }
            String area = StringUtils.getDoubleCast(sendHouseList.get(0).getHouseDetail().getAreaSize()) + getString(R.string.ping);//面积
            // Casting to int drops any fraction, so a total price of 350.8 reads as "350" followed
            // by the total-price unit.
            String money = (int) sendHouseList.get(0).getHouseDetail().getPriceTotal() + sendHouseList.get(0).getHouseDetail().getPriceTotalUnit();//价格
            houseTile = address + sendHouseList.get(0).getHouseDetail().getCommunityName() + type + area + money + getString(R.string.title_share);
        } else {
            String address = "";//地址
            if (!TextUtils.isEmpty(sendRentList.get(0).getRegionName())) {
                address += sendRentList.get(0).getRegionName();
            }
            if (!TextUtils.isEmpty(sendRentList.get(0).getCycleName())) {
                address += sendRentList.get(0).getCycleName();
            }
            List<String> ls = sendRentList.get(0).getLayout();
            String type = "";//户型
            if (sendRentList.get(0).getLayout() != null && ls.size() > 0 && !StringUtils.isBlankNull(ls.get(0))) {
                type += ls.get(0) + getString(R.string.shi);
            }
            if (ls != null && ls.size() > 3 && !StringUtils.isBlankNull(ls.get(3))) {
                type += ls.get(3) + getString(R.string.wei);
            }
            if (ls != null && ls.size() > 1 && !StringUtils.isBlankNull(ls.get(1))) {
                type += ls.get(1) + getString(R.string.ting);
            }
            String area = StringUtils.getDoubleCast(sendRentList.get(0).getAreaSize()) + getString(R.string.ping);//面积
            String money = "";
            // Below 10000 the rent is shown as whole units with the yuan_yue string, so 8500 gives
            // "8500"; from 10000 up it is divided by 10000.0, so 12500 passes 1.25 to
            // getDoubleCast0 with the wanyuan_yue string.
            if (sendRentList.get(0).getPriceMonthlyRent() < 10000) {
                money = (int) sendRentList.get(0).getPriceMonthlyRent() + getString(R.string.yuan_yue);//价格
            } else {
                money = StringUtils.getDoubleCast0(sendRentList.get(0).getPriceMonthlyRent() / 10000.0) + getString(R.string.wanyuan_yue);//价格
            }
            houseTile = address + sendRentList.get(0).getCommunityName() + type + area + money + getString(R.string.title_share);
        }
        textContent = houseTile;
    }

    /**
     * Joins the codes of every selected house for the current tab with commas, with no leading
     * comma, so codes "A" and "B" give "A,B"; an empty or null list gives "".
     */
    public String getSendHouseId() {
        StringBuffer sendHouseId = new StringBuffer();
        if (index == 1) {
            if (sendHouseList != null && sendHouseList.size() > 0) {
                for (int i = 0; i < sendHouseList.size(); i++) {
                    if (StringUtils.isEmpty(sendHouseId.toString())) {
                        sendHouseId.append(sendHouseList.get(i).getHouseDetail().getHouseCode());
                    } else {
                        sendHouseId.append(",");
                        sendHouseId.append(sendHouseList.get(i).getHouseDetail().getHouseCode());
                    }

                }
            }
        } else {
            if (sendRentList != null && sendRentList.size() > 0) {
                for (int i = 0; i < sendRentList.size(); i++) {
                    if (StringUtils.isEmpty(sendHouseId.toString())) {
                        sendHouseId.append(sendRentList.get(i).getHouseId());
                    } else {
                        sendHouseId.append(",");
                        sendHouseId.append(sendRentList.get(i).getHouseId());
                    }
                }
            }
        }

        return sendHouseId.toString();
    }

    /**
     * checkList, sendHouseList and sendRentList hold the current selection; checkOnItemClick and
     * updateCheck add and remove entries from them at matching positions.
     */
    private List<CheckHouseBean> checkList;// 存放已经选中的 房子
    private List<com.galveto.maitian.http.net.HouseSecondScoreResponse.HouseList> sendHouseList;
    private List<RentHouseInfo> sendRentList;

    /**
     * 根据 点击的checkbox 更新数据
     *
     * @param houseId
     */
    public void updateCheck(CheckHouseBean houseId) {
        // Removes every checkList entry whose house id matches, and the share entry at the same
        // position, so sendHouseList or sendRentList must stay in the same order as checkList.
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i).getHouseId().equals(houseId.getHouseId())) {
                if (index == 1) {
                    sendHouseList.remove(i);
                    // getIsSearch() decides which list loses the check mark: 1 clears it in the
                    // m*Lista list, and any other value clears it in the accumulated results and
                    // refreshes the adapter.
                    if (checkList.get(i).getIsSearch() == 1) {
                        // 是搜索出来的结果
                        for (int j = 0; j < mHouseSecondLista.size(); j++) {
                            if (checkList.get(i).getHouseId().equals(mHouseSecondLista.get(j).getHouseDetail().getHouseCode())) {
                                mHouseSecondLista.get(j).getHouseDetail().setChoose(false);
                            }
                        }
                    } else {
                        for (int j = 0; j < houseSecondList.size(); j++) {
                            if (checkList.get(i).getHouseId().equals(houseSecondList.get(j).getHouseDetail().getHouseCode())) {
                                houseSecondList.get(j).getHouseDetail().setChoose(false);
                            }
                        }
                        mAdapter.setList(houseSecondList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (index == 2) {
                    sendRentList.remove(i);
                    if (checkList.get(i).getIsSearch() == 1) {
                        // 是搜索出来的结果
                        for (int j = 0; j < mHouseRentLista.size(); j++) {
                            if (checkList.get(i).getHouseId().equals(mHouseRentLista.get(j).getHouseId())) {
                                mHouseRentLista.get(j).setChoose(false);
                            }
                        }
                    } else {
                        for (int j = 0; j < houseRentList.size(); j++) {
                            if (checkList.get(i).getHouseId().equals(houseRentList.get(j).getHouseId())) {
                                houseRentList.get(j).setChoose(false);
                            }
                        }
                        mRentAdapter.setList(houseRentList);
                        mRentAdapter.notifyDataSetChanged();
                    }
                }
                // Removing and then stepping i back keeps the scan on the entry that shifted into
                // this slot, so duplicate ids are all removed.
                checkList.remove(i);
                i--;
                // The selected-house strip stays visible only while at least one house is checked.
                if (checkList.size() <= 0) {
                    layout_choose.setVisibility(View.GONE);
                } else {
                    layout_choose.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /********************************************** 横向listview 分享房源内容 获取数据 end***************************/

    public String getOrderParam() {
        // Returns the stored sort string for the current tab, "" for the default order or a value
        // such as "&OR=12" after a sort is picked.
        if (index == 1) {
            return rankSecond;
        } else {
            return rankRent;
        }
    }

    /**
     * Refuses an empty or blank search with a toast; otherwise hides the keyboard and suggestions,
     * saves the text to the current tab's history, refreshes the history list, clears filters and
     * sort, and fetches page 1 with the tab's adapter attached.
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

            // History is stored with the trimmed search text, the current city code and the tab
            // index, the same key shape used for single deletes.
            searchDao.insertDao(new SearchHistoryModel(getTitleSearch().getText().toString().trim(), "", Constants.CITY_CODE_CURRENT), index);// /插入搜索数据的数据库
            // 需要刷新

            getSearchResult();// 设置搜索的历史记录
            getHttpSearchContent();

            clearSearchDao();// 清空地址，租金，户型的查询参数
            clearOrderParam();// 清空地址，租金，户型的排序参数

            setTabsValue(index);// 设置地址，租金，户型的默认值样式

            if (index == 1) {
                seekListview.setAdapter(mAdapter);
                getHouseSecondScore(1);
            } else{
                seekListview.setAdapter(mRentAdapter);
                getHouseRentSearch(1);
            }
        }
    }

    /**
     * The sort dialog is built once and its row views are kept in these fields, so
     * showSelectDialog can recolour them on each opening.
     */
    private Dialog selectDialog;
    private TextView sortMoRen;
    private RelativeLayout sort_need;
    private TextView sortNeed;
    private TextView sortChange;
    private TextView sortMoneyTallLow;
    private TextView sortMoneyLowTall;
    private TextView sortAreaTallLow;
    private TextView sortAreaLowTall;

    /**
     * Creates the dialog on first use and after that only restyles and shows it; every row sends
     * its clicks to this activity's onClick.
     */
    private void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct);
            LinearLayout ll = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
            ImageView close = (ImageView) selectDialog.findViewById(R.id.sort_close);

            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);

            /****** 设置行的宽度 ********/
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(HFUtil.getScreenResolutionWidth()
                    - 2 * (getDimens(R.dimen.select_more_right)), FrameLayout.LayoutParams.WRAP_CONTENT);
            // The dialog content is as wide as the screen minus twice the select_more_right
            // dimension, so it has the same margin on each side.
            ll.setLayoutParams(lp);
            /****** 设置行的宽度 end********/
            close.setOnClickListener(this);
            sortMoRen.setOnClickListener(this);
            sortNeed.setOnClickListener(this);
            sortChange.setOnClickListener(this);
            sortMoneyTallLow.setOnClickListener(this);
            sortMoneyLowTall.setOnClickListener(this);
            sortAreaTallLow.setOnClickListener(this);
            sortAreaLowTall.setOnClickListener(this);

            selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Whenever the dialog closes, by a row or by the close button, the sort button
                    // goes back to its normal icon.
                    main_select_sort.setImageResource(R.drawable.main_select_sort);
                }
            });
        }
        // All rows are reset to the default colour before setSelectRed marks one, so only the
        // stored choice appears red.
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));

        // The sort_need row is hidden on every opening, and the price rows take the wording for
        // the current tab.
        sort_need.setVisibility(View.GONE);
        if (index == 1) {
            toYMCustomEvent(context, "SortingIconClickedForBuyHouse");
            sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
            setSelectRed(selectHouseRedId);
        } else {
            toYMCustomEvent(context, "SortingIconClickedForRentHouse");
            sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));
            setSelectRed(selectRentRedId);
        }

        selectDialog.show();
    }

    /**
     * Highlights the row for order 1 to 6 as listed in orderList; any other id leaves every row in
     * the default colour.
     */
    private void setSelectRed(int selectRedId) {
        switch (selectRedId) {
            case 1:
                sortMoRen.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 2:
                sortNeed.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 3:
                sortMoneyTallLow.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 4:
                sortMoneyLowTall.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 5:
                sortAreaTallLow.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 6:
                sortAreaLowTall.setTextColor(getResCoclor(R.color.tab_red));
                break;
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_recommend_house;
    }

    /**
     * Stores the chosen order per tab for the dialog highlight, sets that tab's sort string, and
     * reloads page 1 of the current tab.
     */
    void orderList(int type) {
       	/** 1按最新排序（默认） 2离我最近 3总价最高 4总价最低 5面积最大 6面积最小 */

        if (index == 1) {// 二手房
            selectHouseRedId = type;
        } else {
            selectRentRedId = type;
        }

        // Orders 3 and 4 use the same codes on both tabs, while orders 5 and 6 use different codes
        // for second-hand and rental lists.
        switch (type) {
            case 1:
                if (index == 1) {// 二手房
                    rankSecond = "";
                } else {
                    rankRent = "";
                }
                break;
            case 3:
                if (index == 1) {// 二手房
                    rankSecond = "&OR=12";
                } else {
                    rankRent = "&OR=12";
                }
                break;
            case 4:
                if (index == 1) {// 二手房
                    rankSecond = "&OR=11";
                } else {
                    rankRent = "&OR=11";

                }
                break;
            case 5:
                if (index == 1) {// 二手房
                    rankSecond = "&OR=32";
                } else {
                    rankRent = "&OR=22";
                }
                break;
            case 6:
                if (index == 1) {// 二手房
                    rankSecond = "&OR=31";
                } else {
                    rankRent = "&OR=21";
                }
                break;
            // Any other order, including 2, leaves the sort string unchanged, although the
            // highlight id was already set above.
            default:
                break;
        }

        // page is reset before the fetch, so the response replaces the list rather than adding to
        // it.
        getHttpSearchContent();
        page = 1;
        if (index == 1) {// 二手房
            toYMCustomEvent(context, "SearchHouseOfHotRegionForBuyHouse");

            getHouseSecondScore(1);
        } else {
            toYMCustomEvent(context, "SearchHouseOfHotRegionForRentHouse");

            getHouseRentSearch(1);
        }
    }

    // 弹出分享窗口，私信时跳转到最近联系人
    private void shareHouseInfo(String title, String content, String url, String imageUrl, final String huanxinINfo) {
        // The popup is created once and reused; later calls only update its text, image and URL.
        // It offers four platforms, and the private-message option is handled by the ClickNoShare
        // callback below.
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopupWindow(context, content, content, imageUrl, -1, url, new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE, SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
        } else {
            sharePopWindow.setShareInfo(content, content, imageUrl, -1, url);
        }
        // A new callback is set on every call, so the private-message intent always carries this
        // call's JSON instead of an earlier one.
        sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
            @Override
            public void clickNoShareFunction() {
                toYMCustomEvent(context, "ToolOfShareHouseToDMSClicked");
                // The private-message path opens the recent-contacts screen with the tab as
                // houseType "1" or "2" and the share JSON under "sendlistJSON".
                Intent huanxin = new Intent(context, NimRecentContactActivity.class);
                if (index == 1) {
                    huanxin.putExtra("houseType", "1");
                } else {
                    huanxin.putExtra("houseType", "2");
                }
                huanxin.putExtra("sendlistJSON", huanxinINfo);
                startActivity(huanxin);
            }

            @Override
            public void shareAnalysis(SHARE_PLATFORM platform) {
                if (platform == SHARE_PLATFORM.WEIXIN) {
                    toYMCustomEvent(context, "ToolOfShareHouseToWeChatWeChatCircleClicked");
                } else if (platform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                    toYMCustomEvent(context, "ToolOfShareHouseToWeChatContactsClicked");
                } else if (platform == SHARE_PLATFORM.SINA) {
                    toYMCustomEvent(context, "ToolOfShareHouseToSinaClicked");
                }

            }
        });
        // Shown at the bottom centre of the root view.
        sharePopWindow.showAtLocation(activity_recomment_house, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void typeChange(int oldType, int newType) {
        // Switching between the second-hand and rental tabs clears the strip's checked entries;
        // choosing the same tab again keeps them.
        if (oldType != newType) {
            if (horAdapter != null) {
                horAdapter.delectAllCheckInfo();//切换租房或者二手房都去除选中框
            }
        }
    }

    /**
     * Empties all three selection lists and the strip, and hides the strip layout; check marks
     * already set on result items are not cleared here.
     */
    void clearSelectData() {
        checkList.clear();
        sendHouseList.clear();
        sendRentList.clear();
        horAdapter.delectAllCheckInfo();
        horAdapter.notifyDataSetChanged();
        layout_choose.setVisibility(View.GONE);
    }

    /**
     * Toggles one house in the current tab's results. Selecting is refused once checkList holds 7
     * or more, or while another position is selected; otherwise the previous selection is cleared
     * and this house becomes the only one. Tapping a selected house removes it and frees
     * pos_select.
     */
    private void checkOnItemClick(final int pos) {
        if (index == 1) {
            if (!mAdapter.getItem(pos).getHouseDetail().isChoose()) {
                if (checkList != null && checkList.size() >= 7) {
                    showToast(R.string.send_house_limit);
                    return;
                } else if (pos_select!=-1&& pos != pos_select){
                    showToast(getString(R.string.choose_only));
                    return;
                } else {
                    // Clearing first means checkList, the share list and the strip hold just this
                    // house once the steps below have run.
                    clearSelectData();
                    pos_select = pos;
                    houseSecondList.get(pos).getHouseDetail().setChoose(true);
                    // Before the house is stored for sharing, its share URL is set and its image
                    // is made absolute with PIC_URL.
                    mAdapter.getItem(pos).getHouseDetail().setUrl(getBJSecondUrlStr(mAdapter.getItem(pos).getHouseDetail().getHouseCode()));
                    mAdapter.getItem(pos).getHouseDetail().setHouseImg(getBJSecondHeadimg(mAdapter.getItem(pos).getHouseDetail().getHouseImg()));
                    checkList.add(new CheckHouseBean(2, mAdapter.getItem(pos).getHouseDetail().getHouseImg(), mAdapter.getItem(pos).getHouseDetail().getHouseCode()));
                    sendHouseList.add(mAdapter.getItem(pos));
                    horAdapter.addCheckInfo(new CheckHouseBean(2, mAdapter.getItem(pos).getHouseDetail().getHouseImg(), mAdapter.getItem(pos).getHouseDetail().getHouseCode()));
                }

            } else {
                // Deselect: the check mark is cleared and every checkList entry with this house
                // code is removed together with the house's share entry and strip item.
                houseSecondList.get(pos).getHouseDetail().setChoose(false);

                //点击的时候在选中列表中去除已经选择的房子
                for (int i = 0; i < checkList.size(); i++) {
                    if (checkList.get(i).getHouseId().equals(mAdapter.getItem(pos).getHouseDetail().getHouseCode())) {
                        checkList.remove(i);
                        i--;
                        // Removal from the share list goes by object, not by position, so it takes
                        // out the same item the adapter returned.
                        sendHouseList.remove(mAdapter.getItem(pos));
                        horAdapter.delectCheckInfo(new CheckHouseBean(2, mAdapter.getItem(pos).getHouseDetail().getHouseImg(), mAdapter.getItem(pos).getHouseDetail().getHouseCode()));
                    }
                }
                pos_select = -1;
            }

            mAdapter.notifyDataSetChanged();
            horAdapter.notifyDataSetChanged();

        } else {
            // Same flow as the second-hand branch, but keyed by house id and using the default
            // image for the strip and share data.
            if (!mRentAdapter.getItem(pos).isChoose()) {
                if (checkList != null && checkList.size() >= 7) {
                    showToast(R.string.send_house_limit);
                    return;
                }else if (pos_select!=-1&& pos != pos_select){
                    showToast(getString(R.string.choose_only));
                    return;
                } else {
                    clearSelectData();
                    if (pos_select!=-1&& pos != pos_select){
                        if (houseRentList.get(pos_select).isChoose()) {
                            houseRentList.get(pos_select).setChoose(false);
                            mRentAdapter.notifyDataSetChanged();
                        }
                    }
                    pos_select = pos;
                    houseRentList.get(pos).setChoose(true);
                    // Rental houses get the rental share URL, and their default image is made
                    // absolute the same way second-hand images are.
                    mRentAdapter.getItem(pos).setUrl(getBJRentUrl(mRentAdapter.getItem(pos).getHouseId()));
                    mRentAdapter.getItem(pos).setDefaultImg(getBJRentDefaultImg(mRentAdapter.getItem(pos).getDefaultImg()));

                    checkList.add(new CheckHouseBean(2, mRentAdapter.getItem(pos).getDefaultImg(), mRentAdapter.getItem(pos).getHouseId()));
                    sendRentList.add(mRentAdapter.getItem(pos));
                    horAdapter.addCheckInfo(new CheckHouseBean(2, mRentAdapter.getItem(pos).getDefaultImg(), mRentAdapter.getItem(pos).getHouseId()));
                }
            } else {
                houseRentList.get(pos).setChoose(false);

                for (int i = 0; i < checkList.size(); i++) {
                    if (checkList.get(i).getHouseId().equals(mRentAdapter.getItem(pos).getHouseId())) {
                        checkList.remove(i);
                        i--;
                        sendRentList.remove(mRentAdapter.getItem(pos));
                        horAdapter.delectCheckInfo(new CheckHouseBean(2, mRentAdapter.getItem(pos).getDefaultImg(), mRentAdapter.getItem(pos).getHouseId()));
                    }
                }
                pos_select = -1;
            }

            mRentAdapter.notifyDataSetChanged();
            horAdapter.notifyDataSetChanged();

        }

        // The selected-house strip layout is shown only while at least one house is checked.
        if (checkList.size() <= 0) {
            layout_choose.setVisibility(View.GONE);
        } else {
            layout_choose.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the second-hand detail link for a house code; the brokerid parameter is added only
     * when the stored "user" preference is "broker", and its value is the stored "uid".
     */
    private String getBJSecondUrlStr(String houseCode) {
        String urlStr = "";

        MyPerference mp = new MyPerference(context);
        if (mp.getString("user", "").equals("broker")) {
            urlStr = HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1&brokerid=" + mp.getString("uid", "") + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        } else {
            urlStr = HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1&v=2&downloadDisplay=0&sharereferrer=sixin";
        }
        return urlStr;
    }

    /**
     * Rental version of getBJSecondUrlStr, using the rentdetail path with the same broker rule.
     */
    private String getBJRentUrl(String houseCode) {
        String urlStr = "";
        MyPerference mp = new MyPerference(context);
        if (mp.getString("user", "").equals("broker")) {
            urlStr = HttpClientConfig.SHARE_URL + "share/rentdetail?housecode=" + houseCode + "&from=1&brokerid=" + mp.getString("uid", "") + "&v=2&downloadDisplay=0&sharereferrer=sixin";

        } else {
            urlStr = HttpClientConfig.SHARE_URL + "share/rentdetail?housecode=" + houseCode + "&from=1&v=2&downloadDisplay=0&sharereferrer=sixin";
        }
        return urlStr;
    }

    /**
     * Leaves empty or null values and values starting with "http" as they are, and prefixes
     * anything else with PIC_URL, so "a/b.jpg" becomes PIC_URL + "a/b.jpg".
     */
    private String getBJSecondHeadimg(String headImg) {
        String logoStr = headImg;
        if (!TextUtils.isEmpty(headImg)) {
            if (headImg.startsWith("http")) {
                logoStr = headImg;
            } else {
                logoStr = HttpClientConfig.PIC_URL + headImg;
            }
        }
        return logoStr;
    }

    /**
     * Same rule as getBJSecondHeadimg, applied to a rental house's default image.
     */
    private String getBJRentDefaultImg(String defaultImg) {
        String defaultimgStr = defaultImg;
        if (!TextUtils.isEmpty(defaultImg)) {
            if (defaultImg.startsWith("http")) {
                defaultimgStr = defaultImg;
            } else {
                defaultimgStr = HttpClientConfig.PIC_URL + defaultImg;
            }
        }
        return defaultimgStr;
    }
}

/*
 * Lets the user search and filter house listings, pick houses from the paged results, and then
 * either return the picks to the calling screen or share a single pick. Search text, history taps,
 * region and tag chips, the four filter tabs and the sort dialog each set page to 1 and call
 * getHouseSecondScore. Its response replaces or extends mHouseSecondList and re-marks houses
 * already in checkList. Row taps go through checkOnItemClickNew, which keeps checkList,
 * sendHouseList and the horizontal strip in step. Fields such as page, index, parameter, searchDao
 * and the tab views are used here but inherited from FxHFBaseActivity.
 */
package com.galveto.maitian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.FXSendHouseAdapter;
import com.galveto.maitian.adapter.Horizontal2Adapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.base.FxHFBaseActivity;
import com.galveto.maitian.bean.CheckHouseBean;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.SelectAddressFXBean;
import com.galveto.maitian.bean.SelectHouseTypeFXBean;
import com.galveto.maitian.bean.SelectMoneyFXBean;
import com.galveto.maitian.bean.SelectMoreFXBean;
import com.galveto.maitian.bean.SelectVillaHouseTypeBean;
import com.galveto.maitian.bean.SendRentListBean;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.model.SearchHistoryFXModel;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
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

/**
 * 推荐房源
 * 
 */
public class FxSendHouseActivity extends FxHFBaseActivity implements OnClickListener {

    /**
     * Opening mode in which the bottom button returns the picked houses to the caller through
     * setResult; it is also the default when the intent has no FROM_WHERE extra.
     */
    public static final int FROM_SEND = 0;//从发送房源过来

    /**
     * Opening mode in which only one house may be picked and the bottom button opens the share
     * window for it.
     */
    public static final int FROM_RECOMMENT = 1;//从房源推荐过来

    /**
     * Intent extra key read in getIntentdata to choose between FROM_SEND and FROM_RECOMMENT.
     */
    public static final String FROM_WHERE = "FROM_WHERE";

    /**
     * Holds FROM_SEND or FROM_RECOMMENT and must be set by getIntentdata before initView labels
     * the button. It is read again on every row tap and button press. Other values take the
     * FROM_SEND path in checkOnItemClickNew but make the button do nothing.
     */
    int from_where = 0;

    /**
     * Root view that the share window is anchored to at the bottom of the screen.
     */
    View activity_recomment_house;

    /**
     * Strip that shows the picked houses, fed by horAdapter.
     */
    private HorizontalListView lv_horizontal;

    // 选中的房源
    private Button btn_recommend_house;

    /**
     * Every house loaded so far across pages. It is emptied when a page-1 response arrives,
     * appended to by addlist, and handed to mAdapter, so a row position indexes straight into it.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> mHouseSecondList;

    /**
     * Picked houses as id-and-image beans, added and removed together with sendHouseList. It is
     * used to re-mark rows as chosen after each reload and to build houseCode.
     */
    private List<CheckHouseBean> checkList;

    // 布局可见性变化
    private LinearLayout layout_choose;

    /**
     * Full records of the picked houses, serialized to JSON when the button is pressed; initView
     * replaces this list with a fresh one.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendHouseList = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();

    /**
     * Bracketed house ids rebuilt from checkList on each button press, so ids A and B give
     * "[A][B]"; sendIMDaikan reads it.
     */
    private StringBuffer houseCode;

    private MyPerference mp = null;

    /**
     * Adapter of the horizontal strip; every pick and unpick is mirrored into it.
     */
    private Horizontal2Adapter horAdapter;

    private String deviceID;

    private String memberId;

    /**
     * Set by getUserInfo to "1" when the stored "user" value is "user", and to "2" otherwise.
     */
    private String userType = "";// 用户类型

    private String nickName;

    private String hxUserName;

    private String brokersLevel;

    /**
     * Filled from the "perId" extra; getStringExtra returns null when the extra is absent, which
     * replaces this empty default.
     */
    private String perId = "";

    private String secretaryType;

    private String brokerId;

    private String heandImg;

    private FXSendHouseAdapter mAdapter;

    /**
     * Last page number for the current query, recomputed from each non-empty response; once page
     * reaches it, load-more is switched off.
     */
    private int AllPage = 1;

    private String agentName;

    private SendRentListBean sendRentListBean;

    int counnt = 0;

    /**
     * sendlistJSON holds the JSON of sendHouseList made on the button press and is passed on by
     * both the send and the share paths.
     */
    String sendlistJSON, rsendlistJSON, ssendlistJSON;

    /**
     * Layout that the base activity inflates for this screen.
     */
    @Override
    public int layoutResID() {
        return R.layout.activity_recommend_house;
    }

    // 分享
    SharePopupWindow sharePopWindow;

    /**
     * Copy of the filter confirmation record, taken in onPause and written back in onResume.
     */
    private SelectConfirmFXModel confirmModel;


    /**
     * Registers for events again after onPause dropped them; the isRegistered check avoids
     * registering twice, since initView also registers. It then writes back the confirmation
     * record read at pause. On the first resume confirmModel is still null, so nothing is written.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (confirmModel != null) {
            new SelectConfirmFXDao(context).insertDao(confirmModel);
        }
    }

    /**
     * Unregisters so no events arrive while paused, and snapshots the current confirmation record
     * for onResume to restore.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        confirmModel = new SelectConfirmFXDao(context).getConfirmDao();
    }

    /**
     * Order matters here. getIntentdata must run before the from_where switch, setTopView must run
     * before any setTabsValue call because it assigns the tab views, and seekListview must be
     * found before onRefresh attaches its listeners.
     */
    @Override
    public void initView() {
    	EventBus.getDefault().register(this);
        initNavigationBar("");
        /**
         * 获取intent 获取页面传过来的参数
         */
        getIntentdata();
        /**
         * 获取登录信息
         */
        getUserInfo();
        // 获取首页搜索内容
        getTitleSearchHouse();
        //头部筛选
        setTopView();
        setLeftImg(View.GONE);
        mp = new MyPerference(context);
        mHouseSecondList = new ArrayList<>();
        checkList = new ArrayList<>();
        sendHouseList = new ArrayList<>();
        activity_recomment_house = findViewById(R.id.activity_recomment_house);
        contentLayout = (LinearLayout) findViewById(R.id.layout_search);
        main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
        main_select_sort.setOnClickListener(this);
        pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.tv_hot_area);
        pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.pre_layout_hot_tag);
        // 水平listview
        lv_horizontal = (HorizontalListView) findViewById(R.id.lv_horizontal);
        // 选中的房源
        btn_recommend_house = (Button) findViewById(R.id.btn_recommend_house);
        // The label follows the opening mode; an unknown mode keeps the layout's default text.
        switch (from_where) {
            case FROM_SEND:
                btn_recommend_house.setText(getString(R.string.button_send));
                break;
            case FROM_RECOMMENT:
                btn_recommend_house.setText(getString(R.string.tv_recommend_house));
                break;
        }

        // 布局可见性变化
        layout_choose = (LinearLayout) findViewById(R.id.layout_choose);

        // This control only shows a confirmation dialog; history is emptied by
        // onEventMainThread(DeleteEvent) when an event with select 1 arrives.
        img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
        img_deleteAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.showDialog(context,getString(R.string.tv_del_search_history),getString(R.string.tv_sure),getString(R.string.tv_cancel));
            }
        });

        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
        seekListview = (MyListView) findViewById(R.id.lv_attention_house_sr);
        // Refresh and automatic load-more are both enabled at the start; getHouseSecondScore later
        // turns load-more off once the last page is reached.
        seekListview.setCanRefresh(true);
        seekListview.setCanLoadMore(true);
        seekListview.setAutoLoadMore(true);
        btn_recommend_house.setOnClickListener(this);

        //下拉刷新
        onRefresh();
        // The screen starts on the search panel (history and hot chips) rather than on the results
        // list.
        setVisible(contentLayout);

        // Hot regions and tags are drawn here only if they are already available; the MoreMenu
        // listener redraws them after a type switch.
        if (listHotRegionS != null && listHotRegionS.size() > 0) {
            setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
        }

        if (listHotTagS != null && listHotTagS.size() > 0) {
            setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
        }

        // The results adapter is created now but only attached to the list when a page-1 response
        // arrives or a search is run.
        mAdapter = new FXSendHouseAdapter(context);
        seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is reduced by one before use, so list position 1 maps to item
                // 0 of both mAdapter and mHouseSecondList.
                checkOnItemClickNew(position - 1);
            }
        });

        // Placeholder adapter shown when a query returns nothing or fails. Its index follows the
        // current house type, except on a network failure, when it is set to 5.
        mListNullAdapter = new ListNullGoCounselorAdapter(context);
        mListNullAdapter.setIndex(index);

        getRightTvLin(context.getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
        getRightTvLin(context.getString(R.string.tv_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While results are showing (search panel gone), cancel resets the picks, query
                // text, parameters, filters, order and tabs, then returns to the search panel.
                // While the search panel is showing, cancel closes the screen.
                if (contentLayout.getVisibility() == View.GONE) {
                    hideView();
                    clearSelectData();

                    getTitleSearch().setText("");
                    mAdapter.clearData();
                    setVisible(contentLayout);
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);

                } else {
                    finish();
                }

            }
        });
        //水平listview的展示
        horAdapter = new Horizontal2Adapter(context);
        lv_horizontal.setAdapter(horAdapter);

        // Callback registered with the base activity. It restarts at page 1, rebuilds history,
        // resets filters and order, and loads with type 2 instead of the usual 1.
        setSearchResultListener(new CallBackSearchResult() {
            @Override
            public void solve(String recommendType) {
                page = 1;
                // 点击搜索
                getSearchResult();
                clearSearchDao();
                clearOrderParam();
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
                getHouseSecondScore(2);

            }
        });

        getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, but true is returned for every
                // action, so the editor never handles the action itself.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchClick();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // 获取搜索结果
        getSearchResult();

        // Switching house type from the menu empties both chip layouts first, so the childCount
        // guard in the chip builders lets them refill. index and the placeholder's index are
        // updated before the chips, history and tabs are rebuilt.
        setListener(new MoreMenu.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                pre_layout_hot_tag.removeAllViews();
                pre_layout_hot_area.removeAllViews();
                index = position;
                mListNullAdapter.setIndex(index);
                getTitleSearch().setText("");
                clearSelectData();

                mAdapter.clearData();
                setVisible(contentLayout);
                getSearchResult();
                setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
                setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
                seekListview.setAdapter(mAdapter);// 刷新adapter

                //清空options
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
            }
        });

        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1, so the response handler replaces the list instead of
                // appending to it.
                page = 1;
                getHouseSecondScore(1);
            }
        });
        seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more raises page before fetching, so the request asks for the next page and
                // the response is appended.
                ++page;
                getHouseSecondScore(1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent mEvent) {
        // Reacts only to select 4, the same first argument the four filter beans in onClick are
        // built with. It then reloads page 1 with the current filters and refreshes the tab
        // labels.
        if (mEvent.getSelect() == 4) {
            mAdapter.clearData();
            page = 1;
            getHttpSearchContent();
            getHouseSecondScore(1);
            setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
        }

    }

    // 获取搜索内容
    public void getSearchResult() {
        // History entries come from searchDao.getConfirmDao(15, 0). The list is captured by the
        // click listener below, so a tap reads the entry at the tapped position.
        final List<SearchHistoryFXModel> list = searchDao.getConfirmDao(15, 0);
        if (list != null && list.size() > 0) {
            layout_history.setVisibility(View.VISIBLE);
            List<String> resultList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String result = list.get(i).getSearch();
                resultList.add(result);
            }
            // 适配器适配
            DeleteAdapter deleteAdapter = new DeleteAdapter(this);
            listview_histrory.setAdapter(deleteAdapter);
            deleteAdapter.setList(resultList);
            // 适配点击进行搜索
            listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap replays the entry: its text and stored recommend value become the
                    // query, and parameters, filters and order are reset. Page 1 is loaded, and
                    // the entry is written again before getSearchResult rebuilds this panel.
                    isInterceptSearchKey = true;
                    page = 1;
                    getTitleSearch().setText(list.get(position).getSearch());
                    searchDao.insertDao(new SearchHistoryFXModel(list.get(position).getSearch(),list.get(position).getRecommend()));
                    //用户点击，条件重置
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
                    recommend = list.get(position).getRecommend();
                    getHttpSearchContent();
                    setVisible(seekListview);
                    getHouseSecondScore(1);
                    getSearchResult();
                }
            });
        } else {
            layout_history.setVisibility(View.GONE);
        }
    }

    /**
     * 获取二手房列表信息
     */

    public void getHouseSecondScore(final int loadType) {
        // Builds the query string. With no parameter, only the order part is sent with every
        // ampersand removed, so "&a=1" becomes "a=1"; a null order part becomes empty first, so
        // replace never runs on null. Otherwise the order part is appended to parameter unchanged.
        String searchParam = parameter;
        if (TextUtils.isEmpty(parameter)) {
            searchParam = getOrderParam();
            if(TextUtils.isEmpty(searchParam)){
                searchParam = "";
            }
            searchParam = searchParam.replace("&","");
        } else {
            searchParam += getOrderParam();
        }
        // loadType comes from the caller (1 for most reloads here, 2 from the search result
        // callback) and is passed through together with page and index.
        APIClient.getHouseSecondFXScoreSearch(loadType, searchParam, page, 0,index, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                // On failure the list shows the placeholder adapter, with index 5 when there is no
                // connection and its last index otherwise; the sort control is hidden.
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();

                setVisible(seekListview);
                if (!MyNetUtils.isConnected(context, -1)) {
                    mListNullAdapter.setIndex(5);
                    seekListview.setAdapter(mListNullAdapter);
                } else {
                    seekListview.setAdapter(mListNullAdapter);
                }
                main_select_sort.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Refresh and load-more indicators are stopped after every request, including
                // unsuccessful responses that change nothing else.
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                final HouseSecondScoreFXResponse response = gson.fromJson(responseString,
                        HouseSecondScoreFXResponse.class);
                // A response whose isSuccess is false leaves the list and views as they were.
                if (response.isSuccess()) {
                    if (response.getData().getListHouseSecond() != null && response.getData()
                            .getListHouseSecond().size() > 0) {
                        // Houses already picked are marked chosen by comparing each new row's
                        // house code with every checkList entry, so picks stay visible across
                        // refreshes and pages.
                        for (int i = 0; i < response.getData().getListHouseSecond().size(); i++) {
                            for (int j = 0; j < checkList.size(); j++) {
                                if (response.getData().getListHouseSecond().get(i).getHouseCode()
                                        .equals(checkList.get(j).getHouseId())) {
                                    response.getData().getListHouseSecond().get(i).setChoose(true);
                                }
                            }
                        }
                        // Page count derived from the total count using APIClient.ps and psAdd;
                        // integer division drops any remainder.
                        AllPage = (response.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                        // Page 1 starts a fresh result: the stored list is emptied and mAdapter is
                        // reattached, which also replaces the placeholder if it was showing.
                        if (page == 1) {
                            seekListview.removeAllDataLoadView();
                            mHouseSecondList.clear();
                            mAdapter.setIndex(index);
                            seekListview.setAdapter(mAdapter);
                        }
                        // At or past the last page, load-more is switched off; the all-loaded
                        // marker appears only when the total count is above 20.
                        if (page >= AllPage) {
                            seekListview.setCanLoadMore(false);
                            if (response.getData().getCount() > 20) {
                                seekListview.setDataAllLoad();
                            }
                        } else {
                            seekListview.setCanLoadMore(true);
                        }
                        // 获取list集合
                        addlist(response.getData().getListHouseSecond());
                        mAdapter.setList(mHouseSecondList);
                    } else {
                        // An empty page keeps earlier rows when page is above 1, so a load-more
                        // that returns nothing leaves the list unchanged.
                        seekListview.removeAllDataLoadView();
                        if (page == 1) {
                            mHouseSecondList.clear();
                        }
                    }
                    setVisible(seekListview);
                    // 当没有数据的时候
                    if (ListUtil.isEmpty(mHouseSecondList)) {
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
     * Appends one page of houses to mHouseSecondList; the caller passes the list to the adapter
     * again afterwards.
     */
    public void addlist(List<HouseSecondScoreFXResponse.Data.ListHouseSecond> listHouseSecond) {
        mHouseSecondList.addAll(listHouseSecond);
    }

    /**
     * 热门商圈
     *
     * @param predicateLayout
     * @param listHotRegion
     */
    private void setRegionPredicateLayout(PredicateLayoutSSS predicateLayout, List<HotRegionBean>
            listHotRegion) {
        // A null list leaves the layout untouched.
        if (listHotRegion == null) {
            return;
        }
        // Chips are drawn only while the layout holds fewer views than there are regions. At most
        // five are drawn (indices 0 to 4); the method returns on the sixth.
        if (predicateLayout.getChildCount() < listHotRegion.size()) {
            for (int i = 0; i < listHotRegion.size(); i++) {
                if(i>4){
                    return;
                }
                final HotRegionBean hotRegino = listHotRegion.get(i);
                TextView textView = new TextView(context);
                // Each chip's view id is its position in the region list.
                textView.setId(i);
                textView.setText(listHotRegion.get(i).getRegionName());
                int paddingH = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int paddingV = (int) context.getResources().getDimension(R.dimen.vertical_2);
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                textView.setBackgroundColor(Color.RED);
                textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, getResources().getString(R.string.white_color_value))));
                predicateLayout.addView(
                        textView, new LinearLayout.LayoutParams(2, 0));
                listHotRegion.get(i).getRegionNOWithEqual();
                listHotRegion.get(i).getPRegionWithEqual();

                // Tapping a region restarts at page 1, clears the search parameter and search DAO,
                // stores this region through insertRegionDao, resets the order and loads the
                // results list.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        clearSearchParam();
                        clearSearchDao();
                        getHttpSearchContent();
                        insertRegionDao(hotRegino.getPRegionWithEqual(), hotRegino.getRegionName(), hotRegino.getRegionNOWithEqual());
                        clearOrderParam();
                        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
                        setVisible(seekListview);
                        getHouseSecondScore(1);

                    }
                });
            }
        }
    }

    // 高级筛选
    private void setTagnPredicateLayout(PredicateLayoutSSS predicateLayout, List<ListTagBean>
            listHotRegion) {
        // A null list leaves the layout untouched.
        if (listHotRegion == null) {
            return;
        }
        // Tags with an empty colour or display name are skipped but still count toward the 0-to-4
        // limit. If the third of five tags has no colour, only four chips are drawn.
        if (predicateLayout.getChildCount() < listHotRegion.size()) {
            for (int i = 0; i < listHotRegion.size(); i++) {
                if(i>4){
                    return;
                }
                if (TextUtils.isEmpty(listHotRegion.get(i).getColor())) {
                    continue;
                }
                final ListTagBean listTagBean = listHotRegion.get(i);
                TextView textView = new TextView(context);
                textView.setId(i);
                if (TextUtils.isEmpty(listHotRegion.get(i).getDisplayName())) {
                    continue;
                }
                textView.setText(listHotRegion.get(i).getDisplayName());
                int paddingH = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int paddingV = (int) context.getResources().getDimension(R.dimen.vertical_2);
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                textView.setBackgroundColor(Color.RED);
                // The text colour is the tag's colour string as converted by
                // CreateBitmapImage.getColor and parsed by Color.parseColor.
                textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(listHotRegion.get(i).getColor())));
                textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, getResources().getString(R.string.white_color_value))));
                predicateLayout.addView(
                        textView, new LinearLayout.LayoutParams(2, 0));
                cntTagClick(textView, listTagBean);
            }
        }
    }

    /**
     * Tapping a tag clears the confirm DAO, stores this tag through insertTagDao, resets the order
     * and reloads page 1. Unlike a region tap, it does not clear the search parameter or the
     * search DAO.
     */
    private void cntTagClick(TextView textView, final ListTagBean listTagBean) {
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                clearSelectConfirmDao();
                insertTagDao(listTagBean.getDisplayNOWithEqual(), listTagBean.getDisplayName());
                clearOrderParam();
                setVisible(seekListview);
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
                getHouseSecondScore(1);
            }
        });
    }

    /**
     * Finds the filter dropdown and the four tabs; setTabsValue reads these views, so this must
     * run first. On a dropdown choice, selectedFinish runs first. Positions 1 to 4 then highlight
     * the matching tab's arrow and text, and any other position resets every tab from index.
     */
    public void setTopView() {
        mSelectListView = (SelectListView) findViewById(R.id.look_select_lv);
        // 点击回调
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
            @Override
            public void onClick(int selectPosition) {
                selectedFinish(selectPosition);
                switch (selectPosition) {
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
                        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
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
        switch (v.getId()) {
            // Each tab opens the dropdown with a freshly built filter bean for the current index.
            case R.id.look_address:
                mAddressBean = new SelectAddressFXBean(4, index);
                mSelectListView.showView(mAddressBean);
                break;
            case R.id.look_money:
                mMoneyBean = new SelectMoneyFXBean(4, index);
                mSelectListView.showView(mMoneyBean);
                break;
            // The house-type tab uses SelectHouseTypeFXBean only when index is 0, and the villa
            // bean for every other index.
            case R.id.look_house_type: {
                if (index == 0) {
                    mHouseTypeBean = new SelectHouseTypeFXBean(4);
                    mSelectListView.showView(mHouseTypeBean);
                } else {
                    mVillaHouseTypeBean = new SelectVillaHouseTypeBean(4);
                    mSelectListView.showView(mVillaHouseTypeBean);
                }
            }
            break;
            case R.id.look_more:
                mMoreBean = new SelectMoreFXBean(4, index);
                mSelectListView.showView(mMoreBean);
                break;
            case R.id.btn_recommend_house:
                // With no picks the button does nothing. Otherwise it serializes sendHouseList and
                // rebuilds houseCode from checkList, then either shares (FROM_RECOMMENT) or
                // returns the picks to the caller (FROM_SEND).
                if (sendHouseList.size() > 0) {
                    sendlistJSON = new Gson().toJson(sendHouseList);
                    houseCode = new StringBuffer();
                    for (int i = 0; i < checkList.size(); i++) {
                        houseCode.append("[" + checkList.get(i).getHouseId() + "]");
                    }
                    switch (from_where) {
                        case FROM_RECOMMENT:
                            String houseIds = getSendHouseId();
                            String topImage = sendHouseList.get(0).getTopImg();
                            // The share link carries the user id as brokerid, the comma-joined
                            // house codes, and the current city key and value; the first pick's
                            // top image is used as the picture.
                            shareHouseInfo(getString(R.string.app_name), setShareContent(index), HttpClientConfig.SHARE_URL + "Share/Details?brokerid=" + MyPerference.getUserId() + "&housecode=" + houseIds + "&AreaKey=" + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT, topImage, sendlistJSON);
                            break;
                        case FROM_SEND:
                            sendIMDaikan();
                            break;
                    }
                }
                break;
            case R.id.main_select_sort:
                // Opens the sort dialog, whose entries come back to this same handler.
                showSelectDialog();
                break;
            // Each sort entry passes its order code to orderList, which reloads page 1, then
            // closes the dialog and calls setSelectContent; the cancel entry only closes the
            // dialog.
            case R.id.sort_mo_ren:// 默认
                orderList(1);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_close:// 取消
                selectDialog.dismiss();
                break;
            case R.id.sort_area_low_tall:// 面积最低
                orderList(6);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_tall_low:// 面积最高
                orderList(5);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_tall_low:// 价格最高
                orderList(3);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_low_tall:// 价格最低
                orderList(4);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_tall_low:// 单价最高
                orderList(7);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_low_tall:// 单价最低
                orderList(8);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_house_new:// 最新
                orderList(9);
                selectDialog.dismiss();
                setSelectContent();
                break;
            default:
                break;
        }

    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // userType is "1" when the stored "user" value equals "user", and "2" for anything else,
        // including a missing value. The nickname then comes from "phoneNum" for "1" and from
        // "userName" otherwise.
        mp = new MyPerference(context);
        deviceID = mp.getString("deviceID", "");
        userType = mp.getString("user", "").equals("user") ? "1" : "2";

        if (userType.equals("1")) {
            nickName = MyPerference.getInstance(context).getString("phoneNum", "");
        } else {
            nickName = MyPerference.getInstance(context).getString("userName", "");
        }
        memberId = MyPerference.getInstance(context).getString("uid", "");
    }

    /**
     * 接收页面传过来的参数
     */
    public void getIntentdata() {
        perId = this.getIntent().getStringExtra("perId");
        agentName = this.getIntent().getStringExtra("name");
        brokerId = this.getIntent().getStringExtra("BorkerID");
        hxUserName = this.getIntent().getStringExtra("hxusername");
        heandImg = this.getIntent().getStringExtra("headimg");
        brokersLevel = getIntent().getStringExtra("brokersLevel");
        secretaryType = this.getIntent().getStringExtra("secretaryType");
        // FROM_WHERE defaults to FROM_SEND when the intent does not carry it.
        from_where = this.getIntent().getIntExtra(FROM_WHERE,FROM_SEND);
    }

    /**
     * 发送被带看消息
     */
    private void sendIMDaikan() {
        // Needs houseCode and sendlistJSON, which the button handler sets. The message is a fixed
        // prefix, the current city code and the bracketed ids. The type extra is "3" when index is
        // 1 and "1" otherwise. The result is returned with RESULT_OK and the screen closes.
        P2PSessionHelper.getInstance().getP2PUserInfo().setSiXin(false);
        String sendTxt = String.format("发送房源%s%s",
                Constants.CITY_CODE_CURRENT, houseCode.toString());

        String sendListTemp = sendlistJSON;
        String houseType = index == 1 ? "3" : "1";

        Intent intent = new Intent();
        intent.putExtra("type", houseType);
        intent.putExtra("data", sendListTemp);
        intent.putExtra("msg", sendTxt);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void searchClick() {
        // Blank or whitespace-only input only shows a toast. Otherwise the trimmed text is saved
        // to history with an empty recommend value, parameters, filters and order are reset, page
        // 1 is loaded, and mAdapter is attached straight away.
        String search = getTitleSearch().getText().toString().trim();
        if (StringUtils.isEmpty(search)) {
            showToast(getString(R.string.tip_input_search_content));
        } else {
            clearSearchParam();
            hideKeyboards();
            page = 1;
            hideSearchResult();
            setVisible(seekListview);
            searchDao.insertDao(new SearchHistoryFXModel(getTitleSearch().getText().toString().trim(), ""));
            getSearchResult();
            getHttpSearchContent();
            clearSearchDao();
            clearOrderParam();
            setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
            getHouseSecondScore(1);
            seekListview.setAdapter(mAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent event) {
        // Select 1 empties the search history and select 2 deletes the entry matching the event's
        // message; after either, the history panel is rebuilt.
        int position = event.getSelect();
        switch (position) {
            case 1:// 清空搜索记录
                if (searchDao != null) {
                    searchDao.deleteAllDao();
                }
                getSearchResult();
                break;
            case 2:// 删除搜索记录
                if (searchDao != null) {
                    String do_key_word = event.getMessage();
                    SearchHistoryFXModel mSearchHistoryFXModel = new SearchHistoryFXModel(do_key_word, "");
                    searchDao.deleteHistoryOneDao(mSearchHistoryFXModel);
                }
                getSearchResult();
                break;
        }
    }

    /**
     * Only an actual change of type clears the strip through horAdapter; a call with equal types
     * does nothing.
     */
    @Override
    public void typeChange(int oldType, int newType) {
        if (oldType != newType) {
            if (horAdapter != null) {
                horAdapter.delectAllCheckInfo();
            }
        }
    }

    /**
     * Applies order code tmpIndex, refreshes the search content, reports a custom event and
     * reloads from page 1.
     */
    void orderList(int tmpIndex) {
        changeOrderParam(tmpIndex);
        getHttpSearchContent();
        page = 1;
        toYMCustomEvent(context, "SearchHouseOfHotRegionForBuyHouse");
        getHouseSecondScore(1);
    }

    /**
     * Removes the pick whose id matches bean. For a pick whose isSearch is not 1, the matching
     * loaded rows are unmarked and the adapter refreshed. The index steps back after each removal
     * so the next entry is not skipped. Emptying checkList resets pos_select and hides the strip.
     */
    public void updateCheck(CheckHouseBean bean) {
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i).getHouseId().equals(bean.getHouseId())) {
                //更新sendHouseList数据
                sendHouseList.remove(i);
                if (checkList.get(i).getIsSearch() != 1) {
                    for (int j = 0; j < mHouseSecondList.size(); j++) {
                        if (checkList.get(i).getHouseId().equals(mHouseSecondList.get(j).getHouseCode())) {
                            mHouseSecondList.get(j).setChoose(false);
                        }
                    }
                    mAdapter.setList(mHouseSecondList);
                    mAdapter.notifyDataSetChanged();
                }
                checkList.remove(i);
                i--;

                if (checkList.size() <= 0) {
                    pos_select = -1;
                    layout_choose.setVisibility(View.GONE);
                } else {
                    layout_choose.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取房源推荐列表ID
     */
    public String getSendHouseId() {
        // Joins the codes in sendHouseList with commas and no trailing comma, so codes A and B
        // give "A,B"; an empty list gives an empty string.
        StringBuffer ids = new StringBuffer();
        if (sendHouseList != null && sendHouseList.size() > 0) {
            for (int i = 0; i < sendHouseList.size(); i++) {
                if (StringUtils.isEmpty(ids.toString())) {
                    ids.append(sendHouseList.get(i).getHouseCode());
                } else {
                    ids.append(",");
                    ids.append(sendHouseList.get(i).getHouseCode());
                }
            }
        }
        return ids.toString();
    }

    private void shareHouseInfo(String title, String huanxinINfo, String
            href, String url, final String sendlistJSON) {
        // The window is created once and later only has its content updated. The built text serves
        // as both title and body, with url as the image and href as the link.
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopupWindow(context, huanxinINfo, huanxinINfo, url, -1,
                    href,new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM
                    .WEIXIN_CIRCLE, SHARE_PLATFORM.SINA,SHARE_PLATFORM.SIXIN},true);
        } else {
            sharePopWindow.setShareInfo(huanxinINfo, huanxinINfo, url, -1, href);
        }
        // Choosing not to share opens the recent-contact screen with request code 0, passing house
        // type "3" for index 1 or "1" for index 0. onActivityResult watches for that request code.
        sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
            @Override
            public void clickNoShareFunction() {
                toYMCustomEvent(context, "ToolOfShareHouseToDMSClicked");
                Intent intent = new Intent(context,NimRecentContactActivity.class);
                intent.putExtra("sendlistJSON", sendlistJSON);
                if(index==1){
                    intent.putExtra("houseType","3");
                }else if(index==0){
                    intent.putExtra("houseType","1");
                }
                startActivityForResult(intent,0);
            }

            @Override
            public void shareAnalysis(SHARE_PLATFORM share_platform) {
                if (share_platform == SHARE_PLATFORM.WEIXIN) {
                    toYMCustomEvent(context, "ToolOfShareHouseToWeChatWeChatCircleClicked");
                } else if (share_platform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                    toYMCustomEvent(context, "ToolOfShareHouseToWeChatContactsClicked");
                } else if (share_platform == SHARE_PLATFORM.SINA) {
                    toYMCustomEvent(context, "ToolOfShareHouseToSinaClicked");
                }
            }
        });
        // Shown at the bottom centre of the root view.
        sharePopWindow.showAtLocation(activity_recomment_house, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 清空选中的数据
     */
    void clearSelectData() {
        // Drops every pick from both lists and the strip and hides the strip; rows in
        // mHouseSecondList keep their chosen flag, and pos_select is left as it was.
        checkList.clear();
        sendHouseList.clear();
        horAdapter.delectAllCheckInfo();
        horAdapter.notifyDataSetChanged();
        layout_choose.setVisibility(View.GONE);
    }

    /**
     * Position of the most recent pick, or -1 after an unpick or after updateCheck empties the
     * picks; FROM_RECOMMENT uses it to allow a single pick.
     */
    public int pos_select = -1;

    //根据不同的状态，选中时处理不同
    void checkOnItemClickNew(int position) {
        // In FROM_RECOMMENT a different row is refused while pos_select is set; otherwise all
        // picks are cleared and the row toggled. Tapping the picked row again clears the lists,
        // finds the row still marked chosen, unpicks it and resets pos_select to -1. Unknown modes
        // behave like FROM_SEND.
        switch (from_where) {
            case FROM_SEND:
            default:
                checkOnItemClick(position);
                break;
            case FROM_RECOMMENT:
                if (pos_select != -1 && position != pos_select) {
                    showToast(getString(R.string.choose_only));
                } else {
                    clearSelectData();
                    checkOnItemClick(position);
                }
                break;
        }
    }

    private void checkOnItemClick(int position) {
        // Picks are capped at seven, so an eighth attempt only shows a toast. The position indexes
        // both mAdapter and mHouseSecondList, which holds because the adapter is given that list.
        if (!mAdapter.getItem(position).isChoose()) {
            if (checkList.size() >= 7) {
                showToast(R.string.send_house_limit);
                return;
            }
            pos_select = position;
            mHouseSecondList.get(position).setChoose(true);
            checkList.add(new CheckHouseBean(2, mAdapter.getItem(position).getTopImg(), mAdapter.getItem(position).getHouseCode()));
            // The share URL is stored on the record before it joins sendHouseList, so it is
            // included when the list is serialized.
            mAdapter.getItem(position).setUrl(getFXSecondUrlStr(mAdapter.getItem(position).getHouseCode()));
            sendHouseList.add(mAdapter.getItem(position));
            horAdapter.addCheckInfo(new CheckHouseBean(2, mAdapter.getItem(position).getTopImg(), mAdapter.getItem(position).getHouseCode()));
        } else {
            mHouseSecondList.get(position).setChoose(false);
            // Unpicking removes every checkList entry with this house code, stepping the index
            // back after each removal, and removes the matching record and strip entry.
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i).getHouseId().equals(mAdapter.getItem(position).getHouseCode())) {
                    checkList.remove(i);
                    i--;
                    sendHouseList.remove(mAdapter.getItem(position));
                    horAdapter.delectCheckInfo(new CheckHouseBean(2, mAdapter.getItem(position).getTopImg(), mAdapter.getItem(position).getHouseCode()));
                }
            }
            pos_select = -1;
        }
        horAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // The strip shows only while at least one house is picked.
        if (checkList.size() <= 0) {
            layout_choose.setVisibility(View.GONE);
        } else {
            layout_choose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when request 0, the recent-contact screen, comes back with result code 1,
        // which is Activity.RESULT_FIRST_USER and not RESULT_OK (-1).
        if(requestCode==0&&resultCode==1){
            finish();
        }
    }

    /**
     * 拼接分享的内容：小区名、房源名、户型、面积、总价
     * @param houseType 为1时在户型前加别墅类型
     * @return
     */
    private String setShareContent(final int houseType){
        // Builds the text from the first pick only: Dict_Name, Hou_Name, layout, area, total price
        // and unit, then a fixed suffix. An empty Dict_Name leaves that part empty.
        String housetitle= "";
        String houseType_sec = "";
        String areaStr ="";
        String priceStr ="";
        String currencyStr ="";
        int price_temp =0;

        List<String> horList = null;
        if (!TextUtils.isEmpty(sendHouseList.get(0).getDict_Name())) {
            housetitle = sendHouseList.get(0).getDict_Name();
        }
        horList = sendHouseList.get(0).getLayout();
        // Layout entries 0, 3 and 1 are appended in that order, each with its unit string, so a
        // layout of ["3","2","1","1"] yields 3, 1 and 2. An entry that is blank or past the end of
        // the list is skipped.
        if (sendHouseList.get(0).getLayout() != null  && horList.size() > 0
                && !StringUtils.isBlankNull(horList.get(0)) ) {
            houseType_sec += horList.get(0) + getString(R.string.shi);
        }

        if (sendHouseList.get(0).getLayout() != null  && horList.size() > 3
                && !StringUtils.isBlankNull(horList.get(3)) ) {
            houseType_sec += horList.get(3) + getString(R.string.wei);
        }

        if (sendHouseList.get(0).getLayout() != null  && horList.size() > 1
                && !StringUtils.isBlankNull(horList.get(1)) ) {
            houseType_sec += horList.get(1) + getString(R.string.ting);
        }

        //别墅时在户型前加别墅类型
        if (houseType == 1){
            houseType_sec = sendHouseList.get(0).getVillaType() + houseType_sec;
        }

        areaStr += StringUtils.getDoubleCast(sendHouseList.get(0).getAreaSize()) + getString(R.string.ping);

        // The cast drops the fraction, so a total of 350.8 is shown as 350.
        price_temp = (int)sendHouseList.get(0).getPriceTotal();
        priceStr += price_temp;

        currencyStr += sendHouseList.get(0).getPriceTotalUnit();
        priceStr += currencyStr;

        return housetitle + sendHouseList.get(0).getHou_Name() + houseType_sec + areaStr + priceStr + getString(R.string.title_share);
    }





    /**
     * 拼接分享的URL
     *
     * @param houseCode
     * @return
     */
    private String getFXSecondUrlStr(String houseCode) {
        MyPerference mp = new MyPerference(context);
        // When the stored "user" value is "broker", the link also carries that user's uid as
        // brokerid; otherwise it is the same link without it.
        if (mp.getString("user", "").equals("broker")) {
            return HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + houseCode + "&from=1&brokerid=" + mp.getString("uid", "") + "&AreaKey=" + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        } else {
            return HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + houseCode + "&from=1&AreaKey=" + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus when the screen is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

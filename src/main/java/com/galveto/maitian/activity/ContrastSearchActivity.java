/*
 * Screen for picking two homes to compare. It runs paged keyword, region, tag and filter searches
 * for sale, villa or rental listings, shows saved search history and hot picks, and lets the user
 * tick up to two results into the photo slots. The int index chooses the mode: isSecondOrVilla
 * sends work to mAdapter and getHouseSecondScore, and every other index goes to mRentAdapter and
 * getHouseRentSearch. Both fetch paths read the shared page, parameter and rank fields and advance
 * page on each success, so every fresh search sets page to 1 before calling them. count tracks
 * filled slots and gates the compare button, which starts ContrastActivity with both house codes.
 */
package com.galveto.maitian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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
import com.galveto.maitian.abs.PermissionDialogClickListener;
import com.galveto.maitian.adapter.ContrastRentAdapter;
import com.galveto.maitian.adapter.ContrastSecondAdapterNew;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.base.BjHFBaseActivity;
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
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.LocationUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.RoundImageViewNew;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ContrastSearchActivity extends BjHFBaseActivity implements View.OnClickListener
{
    public final String TAG = ContrastSearchActivity.class.getSimpleName();
    private MyListView2 listview_histrory;
    private LinearLayout layout_history;
    private PredicateLayoutSSS pre_layout_hot_area;
    private PredicateLayoutSSS pre_layout_hot_tag;
    private List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
    private ListNullGoCounselorAdapter mListNullAdapter;
    private ContrastSecondAdapterNew mAdapter;
    private ContrastRentAdapter mRentAdapter;
    private List<RentHouseInfo> mHouseRentList;
    /**
     * Number of filled comparison slots. It starts at 1, so the house passed in the intent takes
     * one slot, and one more pick raises it to 2. At 2 the compare button turns red and onClick
     * may open the comparison. jianCount lowers it and stops at 0.
     */
    private int count = 1;
    private View img_deleteAll;
    /**
     * Accumulators filled only by addlist and addlistRent; the adapters are fed from
     * mHouseSecondList and mHouseRentList instead.
     */
    private List<HouseSecondScoreResponse.HouseList> houseSecondList;
    private List<RentHouseInfo> houseRentList;
    /**
     * houseCode and houseCode2 hold the codes of the first and second slot, and an empty string
     * marks a free slot, which getItemClick tests with TextUtils.isEmpty. housePic is the image
     * URL of the house passed in.
     */
    private String houseCode, houseCode2, housePic;
    private Button btn_recommend_house;
    private RoundImageViewNew pic1;
    ImageView img_look_photo_bg;
    private ImageView delete1;
    private RoundImageViewNew pic2;
    ImageView img_look_photo_2_bg;
    private ImageView delete2;
    /**
     * DAOs used in initView to load the hot tags and hot regions for the sale and rental modes;
     * the four lists below keep those results for the tag and region rows.
     */
    SelectSecondDao secondDao = null;
    SelectRentDao rentDao = null;
    List<HotTagBean> listHotTagS = new ArrayList<HotTagBean>();
    List<HotTagBean> listHotTagRent = new ArrayList<HotTagBean>();
    List<HotRegionBean> listHotRegionS = new ArrayList<HotRegionBean>();
    List<HotRegionBean> listHotRegionRent = new ArrayList<HotRegionBean>();

    private MyPerference mp = null;

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public int layoutResID()
    {
        return R.layout.act_contrast_search;
    }

    @Override
    public void initView()
    {
        mp = new MyPerference(context);
        // stageId from the intent pre-fills the first slot; index defaults to 1, the sale mode,
        // when the extra is absent.
        houseCode = getIntent().getStringExtra("stageId");
        housePic = getIntent().getStringExtra("house_pic");
        index = getIntent().getIntExtra("index", 1);

        // Registered here and unregistered in onDestroy, so SelectEvent and DeleteEvent reach this
        // screen while it exists.
        EventBus.getDefault().register(this);

        initNavigationBar("");

        getTitleSearchHouse();
        setLeftImg(View.GONE);
        search_house.setVisibility(View.GONE);
        // setTopView binds tvMoney and the other filter tab views, so it has to run before
        // tvMoney's text is set further down.
        setTopView();

        secondDao = new SelectSecondDao(context);
        rentDao = new SelectRentDao(context);
        searchDao = new SelectSearchHistoryDaoN(context);

        listHotTagS = secondDao.getListHotTag();
        listHotRegionS = secondDao.getListHotRegion();

        listHotTagRent = rentDao.getListHotTag();
        listHotRegionRent = rentDao.getListHotRegion();

        mHouseSecondList = new ArrayList<>();
        mHouseRentList = new ArrayList<>();
        houseSecondList = new ArrayList<>();
        houseRentList = new ArrayList<>();

        contentLayout = (LinearLayout) findViewById(R.id.layout_search);
        main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
        main_select_sort.setOnClickListener(this);
        // A saved look-house model restores the sort strings and highlighted sort ids for both
        // modes; with none saved, a fresh model is used and setSelectContent runs instead.
        lookHouseModel = lookhouseDao.getLookHouseModel();
        if (lookHouseModel == null)
        {
            lookHouseModel = new LookHouseModel();
            setSelectContent();
        }
        else
        {
            rankRent = lookHouseModel.getRankRent();
            rankSecond = lookHouseModel.getRankSecond();
            selectHouseRedId = lookHouseModel.getSelectHouseRedId();
            selectRentRedId = lookHouseModel.getSelectRentRedId();
        }

        img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
        img_deleteAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only shows a confirmation dialog; no history is removed inside this listener.
                SystemUtils.showDialog(context, getString(R.string.tv_del_search_history),
                        getString(R.string.tv_sure), getString(R.string.tv_cancel));

            }
        });

        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);

        pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.tv_hot_area);
        pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.pre_layout_hot_tag);
        // The result list supports pull to refresh and automatic load more; the listeners for both
        // are attached in onRefresh.
        seekListview = (MyListView) findViewById(R.id.act_house_seek_lv);
        seekListview.setCanLoadMore(true);//设置可以加载更多
        seekListview.setCanRefresh(true);//设置可以刷新
        seekListview.setAutoLoadMore(true);//设置自动加载更多
        /*
         *去推荐房源；
         */
        btn_recommend_house = (Button) findViewById(R.id.btn_recommend_house);
        btn_recommend_house.setOnClickListener(this);
        /*
         *Pic1；
         */
        pic1 = (RoundImageViewNew) findViewById(R.id.img_look_photo);
        img_look_photo_bg = (ImageView) findViewById(R.id.img_look_photo_bg);
        delete1 = (ImageView) findViewById(R.id.img_delete_photo);
        // Both photo slots start empty: the placeholder shows, and the image and its delete icon
        // stay hidden until showPic1 or showPic2 fill them.
        pic1.setType(1);
        pic1.setVisibility(View.GONE);
        img_look_photo_bg.setVisibility(View.VISIBLE);
        delete1.setVisibility(View.GONE);
        /*
         *Pic2；
         */
        pic2 = (RoundImageViewNew) findViewById(R.id.img_look_photo_2);
        img_look_photo_2_bg = (ImageView) findViewById(R.id.img_look_photo_2_bg);
        delete2 = (ImageView) findViewById(R.id.img_delete_photo_2);
        pic2.setType(1);
        pic2.setVisibility(View.GONE);
        img_look_photo_2_bg.setVisibility(View.VISIBLE);
        delete2.setVisibility(View.GONE);
        // Tapping either empty placeholder runs a fresh page-1 search; see the img_look_photo_bg
        // case in onClick.
        img_look_photo_bg.setOnClickListener(this);
        img_look_photo_2_bg.setOnClickListener(this);

        // Hot tags, hot regions and the price label follow the mode, using the lists loaded above
        // from the matching DAO.
        if (isSecondOrVilla())
        {
            setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
            setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
            tvMoney.setText(getString(R.string.select_money));

        }
        else
        {
            setTagnPredicateLayout(pre_layout_hot_tag, listHotTagRent);
            setRegionPredicateLayout(pre_layout_hot_area, listHotRegionRent);
            tvMoney.setText(getString(R.string.select_rent_money));
        }

        delete1.setOnClickListener(this);
        delete2.setOnClickListener(this);

        // Fills slot one with the intent's picture; if house_pic is empty or absent, showPic1
        // leaves the placeholder showing.
        showPic1(true, housePic);

        if (index == 1)
            search_house.setText(getString(R.string.title_search_buy));
        else if (isVilla())
        {
            search_house.setText(getString(R.string.title_villa));
        }
        else
        {
            search_house.setText(getString(R.string.title_search_rent));
        }

        seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3)
            {
                // List positions are one ahead of adapter positions here, so list position 1 maps
                // to adapter item 0; the adapters' own checkbox callbacks below pass their
                // position unchanged.
                getItemClick(null, null, arg2 - 1);
            }
        });

        // The sale adapter reports the houses it holds as first and second through FirstObjValue,
        // and the callbacks copy them into firstHouse and secondHouse.
        mAdapter = new ContrastSecondAdapterNew(context);
        if (isVilla())
            mAdapter.setVilla(isVilla());

        mAdapter.setCheckClick(new ContrastSecondAdapterNew.CheckBoxClick()
        {

            @Override
            public void click(int position)
            {
                getItemClick(null, null, position);
            }
        });

        mAdapter.setFirstObjValue(new ContrastSecondAdapterNew.FirstObjValue()

        {
            @Override
            public void setFistData(HouseSecondScoreResponse.HouseList list)
            {
                firstHouse = list;
            }

            @Override
            public void setSecondData(HouseSecondScoreResponse.HouseList list)
            {
                secondHouse = list;
            }
        });

        mRentAdapter = new ContrastRentAdapter(context);

        // Only the adapter for the current mode is told the pre-filled code as its first slot.
        if (isSecondOrVilla())
        {
            mAdapter.setCodeFirst(houseCode);
        }
        else
        {
            mRentAdapter.setCodeFirst(houseCode);
        }

        mRentAdapter.setCheckClick(new ContrastRentAdapter.CheckBoxClick()
        {

            @Override
            public void click(int position)
            {
                getItemClick(null, null, position);
            }
        });
        mRentAdapter.setFirstObjValue(new ContrastRentAdapter.FirstObjValue()
        {

            @Override
            public void setFistData(RentHouseInfo rentHouseInfo)
            {
                rent1 = rentHouseInfo;
            }

            @Override
            public void setSecondData(RentHouseInfo rentHouseInfo)
            {
                rent2 = rentHouseInfo;
            }
        });

        mListNullAdapter = new ListNullGoCounselorAdapter(context);
        mListNullAdapter.setIndex(index);

        // Attaches the refresh and load-more listeners; no request is sent by this call.
        onRefresh();

        // Runs when the inherited search box reports a result: history is reloaded, rank, search
        // DAO and order params are cleared, and a page-1 fetch is sent with request type 2 instead
        // of the 1 used by the other paths.
        setSearchResultListener(new CallBackSearchResult()
        {

            @Override
            public void solve(String s)
            {
                page = 1;
                getSearchResult();
                clearRank();
                clearSearchDao();
                clearOrderParam();
                setTabsValue(index);

                if (isSecondOrVilla())
                    getHouseSecondScore(2);
                else
                    getHouseRentSearch(2);

            }
        });

        getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
        getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The cancel text acts as back. While results are showing, the content layout is
                // gone, and this empties the box and both adapters and returns to the history and
                // hot lists; otherwise it closes the screen.
                if (contentLayout.getVisibility() == View.GONE) // 显示查找内容页面
                {
                    getTitleSearch().setText("");
                    mAdapter.clearData();
                    mRentAdapter.clearData();
                    setVisible(contentLayout);
                    clearSearchParam();
                    clearSearchDao();
                    setTabsValue(index);
                    if (mSelectListView != null)
                        mSelectListView.hideView();

                }
                else
                    finish();
            }
        });

        getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action starts a search, yet true is returned for
                // every action, so the editor consumes them all.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    searchClick();
                }
                return true;
            }
        });

        // Shows the saved history for the starting index.
        getSearchResult();

        setListener(new MoreMenu.onItemClickListener()
        {

            @Override
            public void onItemClick(int position)
            {
                // Tab switch: both hot rows are emptied first, because the fill methods skip a
                // layout that already has as many children as the list has items.
                pre_layout_hot_tag.removeAllViews();
                pre_layout_hot_area.removeAllViews();

                index = position;
                mListNullAdapter.setIndex(index);
                getTitleSearch().setText("");
                mAdapter.clearData();
                mRentAdapter.clearData();
                setVisible(contentLayout);
                getSearchResult();
                if (isSecondOrVilla())
                {
                    setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
                    setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
                    tvMoney.setText(getString(R.string.select_money));
                    seekListview.setAdapter(mAdapter);
                }
                else
                {

                    // Only index 2 gets the rental rows and adapter here; any other value outside
                    // the sale and villa modes leaves both hot rows empty and keeps the current
                    // adapter.
                    if (index == 2)
                    {
                        setTagnPredicateLayout(pre_layout_hot_tag, listHotTagRent);
                        setRegionPredicateLayout(pre_layout_hot_area, listHotRegionRent);
                        tvMoney.setText(getString(R.string.select_rent_money));
                        seekListview.setAdapter(mRentAdapter);
                    }
                }
                setTabsValue(index);

            }
        });

        // Separate DAO instances load the region, subway, nearby and price options for both modes
        // into inherited fields.
        addressDao = new SelectSecondDao(context);
        addressDaoRent = new SelectRentDao(context);

        mRefionListSecond = addressDao.getListRegionBean();
        mSubWayListSecond = addressDao.getListSubWayBean();
        mListNearSecond = addressDao.getListNear();
        mListPriceSecond = addressDao.getListPriceBean();

        mRefionListRent = addressDaoRent.getListRegionBean();
        mSubWayListRent = addressDaoRent.getListSubWayBean();
        mListNearRent = addressDaoRent.getListNear();
        mListPriceRent = addressDaoRent.getListPriceBean();

        setTabsValue(index);

    }

    /**
     * Starts a keyword search from the title box. A blank entry only shows a toast. Otherwise the
     * trimmed text is saved to history for the current city and index, the history list is
     * reloaded, filters and sort are cleared, and page 1 is fetched with the mode's adapter bound
     * to the list.
     */
    public void searchClick()
    {
        if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim()))
        {
            showToast(getString(R.string.tip_input_search_content));
            return;
        }
        clearSearchParam();
        hideKeyboards();
        // page must be 1 before the fetch, because the response handler treats page 1 as a
        // replacement of the list and later pages as appends.
        page = 1;
        hideSearchResult();
        setVisible(seekListview);

        searchDao.insertDao(new SearchHistoryModel(getTitleSearch().getText().toString().trim(), "",
                Constants.CITY_CODE_CURRENT), index);

        getSearchResult();
        getHttpSearchContent();
        clearSearchDao();
        clearOrderParam();
        setTabsValue(index);

        if (isSecondOrVilla())
        {
            getHouseSecondScore(1);
            seekListview.setAdapter(mAdapter);
        }
        else
        {
            getHouseRentSearch(1);
            seekListview.setAdapter(mRentAdapter);
        }

        setTabsValue(index);
    }

    /**
     * Fills or empties slot one. With show true and a non-empty url, the image is loaded and
     * replaces the placeholder; with show true and an empty url, nothing changes; with show false,
     * the slot returns to its placeholder whatever the url.
     */
    void showPic1(boolean show, String url)
    {
        if (show)
        {
            if (!TextUtils.isEmpty(url))
            {
                HttpClientConfig.finalBitmap(url, pic1);
                pic1.setVisibility(View.VISIBLE);
                img_look_photo_bg.setVisibility(View.GONE);
                delete1.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            pic1.setVisibility(View.GONE);
            img_look_photo_bg.setVisibility(View.VISIBLE);
            delete1.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showPic1, for slot two.
     */
    void showPic2(boolean show, String Url)
    {
        if (show)
        {
            if (!TextUtils.isEmpty(Url))
            {
                HttpClientConfig.finalBitmap(Url, pic2);
                pic2.setVisibility(View.VISIBLE);
                img_look_photo_2_bg.setVisibility(View.GONE);
                delete2.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            pic2.setVisibility(View.GONE);
            img_look_photo_2_bg.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the list's refresh and load-more listeners. Refresh resets page to 1 and refetches.
     * Load more sends the current page, which the previous success already advanced, so it asks
     * for the next page.
     */
    public void onRefresh()
    {
        seekListview.setOnRefreshListener(new MyListView.OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                page = 1;
                if (isSecondOrVilla())
                {
                    getHouseSecondScore(1);
                }
                else
                {
                    getHouseRentSearch(1);
                }

            }
        });

        seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener()
        {

            @Override
            public void onLoadMore()
            {
                if (isSecondOrVilla())
                {
                    getHouseSecondScore(1);
                }
                else
                {
                    getHouseRentSearch(1);
                }
            }
        });

    }

    /**
     * On the main thread, select 6 reruns the search from page 1 with the current inputs and
     * redraws the tabs, select 13 closes the screen, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event)// SelectEvent为事件类
    {
        int s = event.getSelect();
        switch (s)
        {
            case 6:
                page = 1;
                getHttpSearchContent();

                if (isSecondOrVilla())
                {
                    getHouseSecondScore(1);
                }
                else
                {
                    getHouseRentSearch(1);
                }
                setTabsValue(index);
                break;
            case 13:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Handles history deletions. Select 1 removes all saved searches for the current index. Select
     * 2 removes the one whose text equals the event message in the current city. The history view
     * is reloaded after either.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent event)// DeleteEvent为事件类
    {
        int s = event.getSelect();
        switch (s)
        {
            case 1:
                if (searchDao != null)
                {
                    searchDao.deleteAllDao(index);
                }
                getSearchResult();
                break;
            case 2:
                if (searchDao != null)
                {
                    searchDao.deleteHistoryOneDao(new SearchHistoryModel(event.getMessage(), "",
                            Constants.CITY_CODE_CURRENT), index);
                }
                getSearchResult();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one page of sale or villa results for the current page number. With no search
     * parameter, only the sort string is sent, with every & removed, so rankSecond "&OR=12" goes
     * out as "OR=12" and an empty rank as "". With a parameter, the sort string is appended as is,
     * for example parameter plus "&OR=12".
     */
    public void getHouseSecondScore(int type)
    {
        String param = parameter;
        String searchParam;

        if (TextUtils.isEmpty(parameter))
        {
            searchParam = getOrderParam();
            if (TextUtils.isEmpty(searchParam))
            {
                searchParam = "";
            }

            searchParam = searchParam.replace("&", "");
        }
        else
        {
            searchParam = parameter + getOrderParam();
        }

        // isVilla selects villa listings; type is passed through unchanged.
        APIClient.getHouseSecondSearchNews(isVilla(), type, searchParam, page, new TextHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // A failed load-more keeps the list. On the first page, offline failures swap in
                // the empty-state adapter with index 5; any failure also hides the sort button.
                seekListview.onLoadMoreComplete();
                if (page > 1)
                {
                    return;
                }
                if (!MyNetUtils.isConnected(context, -1))
                {
                    mListNullAdapter.setIndex(5);
                    seekListview.setAdapter(mListNullAdapter);
                }
                else
                {
                    seekListview.setAdapter(mListNullAdapter);
                }
                main_select_sort.setVisibility(View.GONE);
            }

            // Runs after both success and failure, so the refresh and load-more indicators and the
            // loading view are cleared either way.
            @Override
            public void onFinish()
            {
                super.onFinish();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                Gson gson = new Gson();
                HouseSecondScoreResponse topData = gson.fromJson(responseString, HouseSecondScoreResponse.class);
                // A response whose isSuccess is false leaves the list, page and indicators as they
                // were.
                if (topData.isSuccess())
                {
                    // Page 1 replaces the list with the response's list object and re-binds
                    // mAdapter, which also undoes any empty-state adapter an earlier search set;
                    // later pages append to that list.
                    if (page == 1)
                    {
                        seekListview.removeAllDataLoadView();
                        seekListview.setAdapter(mAdapter);
                        mHouseSecondList = topData.getData().getList();
                        seekListview.setCanLoadMore(true);

                    }
                    else
                    {
                        mHouseSecondList.addAll(topData.getData().getList());
                    }

                    // Total page count from the server's count: APIClient.psAdd is added and the
                    // sum is divided by APIClient.ps with integer division, so any remainder is
                    // dropped.
                    sumPage = (topData.getData().getCount() + APIClient.psAdd) / APIClient.ps;

                    // Once the page just received reaches sumPage, load more is turned off; the
                    // all-loaded footer appears only when the total is larger than one page of
                    // APIClient.ps items.
                    if (page >= sumPage)
                    {
                        seekListview.setCanLoadMore(false); // 加载完毕
                        if (topData.getData().getCount() > APIClient.ps)
                        {
                            seekListview.setDataAllLoad();
                        }

                    }
                    else
                    {
                        seekListview.setCanLoadMore(true);
                    }
                    // page now names the next page to request, which the load-more listener sends.
                    page++;

                    mAdapter.setList(mHouseSecondList);

                    setVisible(seekListview);

                    // An empty result swaps in the empty-state adapter and hides the sort button;
                    // a non-empty one shows the button.
                    if (ListUtil.isEmpty(mHouseSecondList))
                    {
                        seekListview.setAdapter(mListNullAdapter);
                        main_select_sort.setVisibility(View.GONE);
                    }
                    else
                    {
                        main_select_sort.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Appends each item of list to houseSecondList in order; a null list throws a
     * NullPointerException.
     */
    public void addlist(List<HouseSecondScoreResponse.HouseList> list)// 添加数据
    {
        for (int i = 0; i < list.size(); i++)
        {
            houseSecondList.add(list.get(i));
        }
    }

    /**
     * Appends each item of list to houseRentList in order; a null list throws a
     * NullPointerException.
     */
    public void addlistRent(List<RentHouseInfo> list)// 添加数据
    {
        for (int i = 0; i < list.size(); i++)
        {
            houseRentList.add(list.get(i));
        }
    }

    /**
     * Rental counterpart of getHouseSecondScore with the same parameter building: with no
     * parameter, rankRent "&OR=21" goes out as "OR=21".
     */
    public void getHouseRentSearch(int type)
    {
        String param = parameter;
        String searchParam;
        if (TextUtils.isEmpty(parameter))
        {
            searchParam = getOrderParam();
            if (TextUtils.isEmpty(searchParam))
            {
                searchParam = "";
            }

            searchParam = searchParam.replace("&", "");
        }
        else
        {
            searchParam = parameter + getOrderParam();
        }

        APIClient.getHouseRentSearchNews(type, searchParam, page, new TextHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                seekListview.onLoadMoreComplete();
                // Only offline failures of the first page replace the adapter; other failures
                // leave the current list showing.
                if (page == 1 && !MyNetUtils.isConnected(context, -1))
                {
                    mListNullAdapter.setIndex(5);
                    seekListview.setAdapter(mListNullAdapter);
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                Gson gson = new Gson();
                GetHouseRentResponse topData = gson.fromJson(responseString, GetHouseRentResponse.class);
                if (topData.isSuccess())
                {
                    // Page 1 replaces the list and binds mRentAdapter; later pages append.
                    if (page == 1)
                    {
                        seekListview.setAdapter(mRentAdapter);
                        mHouseRentList = topData.getData().getList();
                        seekListview.setCanLoadMore(true);
                    }
                    else
                    {
                        mHouseRentList.addAll(topData.getData().getList());
                    }

                    // The rental page count divides by a literal 20, not APIClient.ps. Unlike the
                    // sale path, this success sets no all-loaded footer and does not toggle the
                    // sort button.
                    sumPage = (topData.getData().getCount() + APIClient.psAdd) / 20;
                    if (page >= sumPage)
                    {
                        seekListview.setCanLoadMore(false); // 加载完毕
                    }
                    else
                    {
                        seekListview.setCanLoadMore(true);
                    }

                    page++;

                    mRentAdapter.setList(mHouseRentList);

                    setVisible(seekListview);

                    // An empty rental result shows the empty-state adapter with whatever index it
                    // last received.
                    if (ListUtil.isEmpty(mHouseRentList))
                    {
                        seekListview.setAdapter(mListNullAdapter);
                    }
                }
            }
        });
    }

    /**
     * Shows the saved searches for the current index in the history list, or hides the history
     * block when there are none. Each call binds a new DeleteAdapter, and the click listener
     * captures this call's list, so a tapped position maps to the entries shown.
     */
    public void getSearchResult()
    {
        final List<SearchHistoryModel> searchList = searchDao.getConfirmDao(15, 0, index);

        if (searchList != null && searchList.size() > 0)
        {
            layout_history.setVisibility(View.VISIBLE);

            List<String> list = new ArrayList<String>();
            for (int i = 0; i < searchList.size(); i++)
            {
                list.add(searchList.get(i).getSearch());
            }

            final DeleteAdapter adapter = new DeleteAdapter(this);
            listview_histrory.setAdapter(adapter);
            adapter.setList(list);

            listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {
                    // A history tap reruns that search. The text goes back into the box, filters
                    // and sort are cleared, the saved recommend value is restored, and page 1 is
                    // fetched. No new history entry is added, since searchClick is not called.
                    isInterceptSearchKey = true;
                    page = 1;
                    getTitleSearch().setText(searchList.get(position).getSearch());
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index);

                    recommend = searchList.get(position).getRecommend();
                    getHttpSearchContent();
                    setVisible(seekListview);

                    if (isSecondOrVilla())
                    {
                        getHouseSecondScore(1);
                    }
                    else
                    {
                        getHouseRentSearch(1);
                    }
                }
            });

        }
        else
        {
            layout_history.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before the base class tears down, matching the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Toggles one result in or out of the two comparison slots. An unchosen item fills the first
     * free slot while count is below 2; otherwise a toast reports the limit. A chosen item is
     * cleared from slot two if its code equals houseCode2, otherwise from slot one. position is an
     * adapter position.
     */
    private void getItemClick(AdapterView<?> parent, View view, int position)
    {
        if (isSecondOrVilla())
        {
            HouseSecondScoreResponse.HouseList topScoreHouse = mAdapter.getItem(position);
            if (!topScoreHouse.getHouseDetail().isChoose())
            {
                if (count < 2)
                {
                    topScoreHouse.getHouseDetail().setChoose(true);

                    // Slot one is taken when houseCode is empty, otherwise the pick goes to slot
                    // two. Example: with count 1 and the intent's house in slot one, the first tap
                    // fills slot two and count becomes 2.
                    if (TextUtils.isEmpty(houseCode))
                    {
                        showPic1(true, topScoreHouse.getHouseDetail().getHouseImg());
                        houseCode = topScoreHouse.getHouseDetail().getHouseCode();
                        firstHouse = topScoreHouse;
                        mAdapter.setCodeFirst(houseCode);
                    }
                    else
                    {
                        showPic2(true, topScoreHouse.getHouseDetail().getHouseImg());
                        houseCode2 = topScoreHouse.getHouseDetail().getHouseCode();
                        secondHouse = topScoreHouse;
                        mAdapter.setCodeSecond(houseCode2);
                    }

                    count++;
                }
                else
                {
                    showToast(getString(R.string.contrast_search_toast));
                }
            }
            else
            {
                topScoreHouse.getHouseDetail().setChoose(false);
                // Any chosen item whose code differs from houseCode2 is treated as the slot-one
                // house.
                if (TextUtils.equals(houseCode2, topScoreHouse.getHouseDetail().getHouseCode()))
                {
                    showPic2(false, "");
                    houseCode2 = "";
                    mAdapter.setCodeSecond(null);
                    secondHouse = null;
                }
                else
                {
                    showPic1(false, "");
                    houseCode = "";
                    mAdapter.setCodeFirst(null);
                    firstHouse = null;
                }
                jianCount();
            }

            // The compare button is red only while two slots are counted.
            if (count > 1)
            {
                btn_recommend_house.setBackgroundResource(R.drawable.btn_red_selector);
            }
            else
                btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);

            mAdapter.notifyDataSetChanged();
        }
        else
        {
            RentHouseInfo topScoreHouse = mRentAdapter.getItem(position);
            // Rental items mark selection with checkbox 1 and clear it with 0, mirroring isChoose
            // on the sale side.
            if (topScoreHouse.getCheckbox() == 0)
            {
                if (count < 2)
                {
                    topScoreHouse.setCheckbox(1);

                    if (TextUtils.isEmpty(houseCode))
                    {
                        showPic1(true, topScoreHouse.getDefaultImg());
                        houseCode = topScoreHouse.getHouseId();
                        mRentAdapter.setCodeFirst(houseCode);
                        rent1 = topScoreHouse;

                    }
                    else
                    {
                        showPic2(true, topScoreHouse.getDefaultImg());
                        houseCode2 = topScoreHouse.getHouseId();
                        mRentAdapter.setCodeSecond(houseCode2);
                        rent2 = topScoreHouse;
                    }
                    count++;
                }
                else
                {
                    showToast(getString(R.string.contrast_search_toast));
                }
            }
            else
            {
                topScoreHouse.setCheckbox(0);
                if (TextUtils.equals(houseCode2, topScoreHouse.getHouseId()))
                {
                    showPic2(false, "");
                    houseCode2 = "";
                    mRentAdapter.setCodeSecond(null);
                    rent2 = null;

                }
                else
                {
                    showPic1(false, "");
                    houseCode = "";
                    mRentAdapter.setCodeFirst(null);
                    rent1 = null;
                }
                jianCount();
            }
            if (count > 1)
            {
                btn_recommend_house.setBackgroundResource(R.drawable.btn_red_selector);
            }
            else
            {
                btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
            }
            mRentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Single click handler for the compare button, the slot delete icons, the placeholders, the
     * four filter tabs, the sort icon and the sort dialog entries.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_recommend_house:
                // Opens the comparison only when both slots are counted; otherwise the tap does
                // nothing.
                if (count > 1)
                {
                    Intent intent = new Intent(context, ContrastActivity.class);
                    intent.putExtra("code1", houseCode);
                    intent.putExtra("code2", houseCode2);
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
                break;

            case R.id.img_delete_photo:
                // Clearing slot one also unchecks its house in the adapter and empties houseCode,
                // so the next pick fills slot one again. An exception while unchecking is printed
                // and the clearing goes on.
                showPic1(false, "");
                if (isSecondOrVilla())
                {
                    try
                    {
                        if (firstHouse != null)
                            firstHouse.getHouseDetail().setChoose(false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    firstHouse = null;
                    mAdapter.setCodeFirst(null);
                }
                else
                {
                    try
                    {
                        if (rent1 != null)
                            rent1.setCheckbox(0);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    rent1 = null;
                    mRentAdapter.setCodeFirst(null);
                }

                if (isSecondOrVilla())
                {
                    mAdapter.notifyDataSetChanged();
                }
                else
                    mRentAdapter.notifyDataSetChanged();

                // count never exceeds 2, so after a removal at most one slot is counted and the
                // button goes gray without testing count.
                btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
                houseCode = "";
                jianCount();
                break;

            case R.id.img_delete_photo_2:
                // Same steps as the slot-one delete, applied to secondHouse or rent2 and
                // houseCode2.
                showPic2(false, "");
                if (isSecondOrVilla())
                {
                    try
                    {
                        if (secondHouse != null)
                            secondHouse.getHouseDetail().setChoose(false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    secondHouse = null;
                    mAdapter.setCodeSecond(null);
                }
                else
                {
                    try
                    {
                        if (rent2 != null)
                            rent2.setCheckbox(0);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    rent2 = null;
                    mRentAdapter.setCodeSecond(null);
                }

                if (isSecondOrVilla())
                {
                    mAdapter.notifyDataSetChanged();
                }
                else
                    mRentAdapter.notifyDataSetChanged();
                btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
                houseCode2 = "";
                jianCount();
                break;

            case R.id.img_look_photo_bg:
            case R.id.img_look_photo_2_bg:
                // A tap on either placeholder runs the inherited rank, search, edit and DAO clear
                // helpers, then fetches page 1 for the mode.
                page = 1;
                getHttpSearchContent();
                clearRank();
                clearSearchParam();
                clearEditParam();
                clearSearchDao();
                if (isSecondOrVilla())
                {
                    getHouseSecondScore(1);
                }
                else
                {
                    getHouseRentSearch(1);
                }
                setTabsValue(index);
                break;

            case R.id.look_address:
                // The address tab closes the filter menu if it is open. Otherwise it asks for the
                // location permission with request 104: with location services on, the menu opens
                // with nearFlags 1, and with them off a dialog offers the settings. Any exception
                // is printed and the tap is dropped.
                try
                {
                    if (mSelectListView.isShowing())
                    {
                        mSelectListView.hideView();
                    }
                    else
                    {
                        if (EasyPermission.requestPermissions(context, 104, Constants.LOCATION_PERM))
                        {
                            if (LocationUtil.isLocServiceEnable(context))
                            {
                                nearFlags = 1;
                                showAddress(nearFlags);
                            }
                            else
                            {
                                openGpsDialogForMap();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            case R.id.look_house_type:
                // Sale and villa use the sale house-type bean, every other mode the rental one;
                // the money tab below follows the same split.
                if (isSecondOrVilla())
                {
                    SelectHouseTypeBean mSelectBean = new SelectHouseTypeBean(6);
                    mSelectListView.showView(mSelectBean);
                }
                else
                {
                    SelectRentHouseTypeBean mSelectBean = new SelectRentHouseTypeBean(6);
                    mSelectListView.showView(mSelectBean);
                }
                break;

            case R.id.look_money:
                if (isSecondOrVilla())
                {
                    SelectMoneyBean mSelectBean = new SelectMoneyBean(6);
                    mSelectListView.showView(mSelectBean);
                }
                else
                {
                    SelectRentMoneyBean mSelectBean = new SelectRentMoneyBean(6);
                    mSelectListView.showView(mSelectBean);
                }

                break;
            case R.id.look_more:
                // The more tab uses SelectMoreBean for index 1, SelectMoreBean with the villa flag
                // for villa, and SelectRentMoreBean for every other index.
                if (index == 1)
                {
                    SelectMoreBean mSelectBean = new SelectMoreBean(6);
                    mSelectListView.showView(mSelectBean);
                }
                else
                {
                    if (isVilla())
                    {
                        SelectMoreBean mSelectBean = new SelectMoreBean(6, isVilla());
                        mSelectListView.showView(mSelectBean);
                    }
                    else
                    {
                        SelectRentMoreBean mSelectBean = new SelectRentMoreBean(6);
                        mSelectListView.showView(mSelectBean);
                    }
                }

                break;
            case R.id.main_select_sort:
                // The sort icon shows its close image while the dialog is open; the dialog's
                // dismiss listener restores it.
                main_select_sort.setImageResource(R.drawable.sort_close);
                showSelectDialog();
                break;

            // Sort entries map to order ids: sort_mo_ren 1, sort_money_tall_low 3,
            // sort_money_low_tall 4, sort_area_tall_low 5, sort_area_low_tall 6. orderList stores
            // the id and refetches, then the dialog closes and setSelectContent runs.
            case R.id.sort_area_low_tall:
                orderList(6);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_tall_low:
                orderList(5);
                selectDialog.dismiss();
                setSelectContent();
                break;

            case R.id.sort_close:
                selectDialog.dismiss();
                break;
            case R.id.sort_mo_ren:
                orderList(1);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_low_tall:
                orderList(4);
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_money_tall_low:
                orderList(3);
                selectDialog.dismiss();
                setSelectContent();
                break;

            default:
                break;
        }
    }

    /**
     * Builds one clickable label per hot region, each with its list index as view id. Nothing is
     * added when the list is null or the layout already has at least as many children as the list,
     * so repeated calls do not duplicate labels.
     */
    private void setRegionPredicateLayout(PredicateLayoutSSS layout, List<HotRegionBean> list)
    {
        if (list != null && layout.getChildCount() < list.size())
        {
            for (int i = 0; i < list.size(); i++)
            {

                final HotRegionBean bean = list.get(i);

                TextView txt_hot_name = new TextView(context);
                txt_hot_name.setId(i);
                txt_hot_name.setText(list.get(i).getRegionName());
                int h = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int v = (int) context.getResources().getDimension(R.dimen.vertical_2);
                txt_hot_name.setPadding(h, v, h, v);
                txt_hot_name.setBackgroundColor(Color.RED);
                // The label's final background is the bitmap drawable that CreateBitmapImage draws
                // for it with the white color value.
                txt_hot_name.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(
                        txt_hot_name, getResources().getString(R.string.white_color_value))));
                String regioNO = list.get(i).getRegionNOWithEqual();

                String sendRegionNo = list.get(i).getPRegionWithEqual();

                txt_hot_name.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A region tap replaces keyword and filter state with that region: search
                        // params, DAO and order are cleared, the region is stored through
                        // insertRegionDao, and page 1 is fetched.
                        page = 1;
                        clearSearchParam();
                        clearSearchDao();
                        clearOrderParam();
                        getHttpSearchContent();
                        insertRegionDao(bean.getPRegionWithEqual(), bean.getRegionName(),
                                bean.getRegionNOWithEqual());
                        setTabsValue(index);
                        setVisible(seekListview);

                        if (isSecondOrVilla())
                        {
                            getHouseSecondScore(1);
                        }
                        else
                        {
                            getHouseRentSearch(1);
                        }
                    }
                });
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(2, 0);
                layout.addView(txt_hot_name, param);
            }

        }
    }

    /**
     * Builds hot tag labels like the region row, but skips tags with an empty color or display
     * name. The text color comes from Color.parseColor on the string that
     * CreateBitmapImage.getColor returns for the tag's color, and parseColor throws
     * IllegalArgumentException on a string it cannot read.
     */
    private void setTagnPredicateLayout(PredicateLayoutSSS layout,
                                        List<HotTagBean> list)
    {

        if (list != null && layout.getChildCount() < list.size())
        {

            for (int i = 0; i < list.size(); i++)
            {
                if (!TextUtils.isEmpty(list.get(i).getColor()))
                {
                    final HotTagBean bean = list.get(i);
                    TextView txt_hot_name = new TextView(context);
                    txt_hot_name.setId(i);
                    if (!TextUtils.isEmpty(list.get(i).getDisplayName()))
                    {
                        txt_hot_name.setText(list.get(i).getDisplayName());
                        int h = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                        int v = (int) context.getResources().getDimension(R.dimen.vertical_2);
                        txt_hot_name.setPadding(h, v, h, v);
                        txt_hot_name.setBackgroundColor(Color.RED);
                        txt_hot_name.setTextColor(Color.parseColor(CreateBitmapImage.getColor(list.get(i).getColor())));
                        txt_hot_name.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(
                                txt_hot_name, getResources().getString(R.string.white_color_value))));

                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(2, 0);
                        layout.addView(txt_hot_name, param);

                        txt_hot_name.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {

                                // Unlike a region tap, a tag tap keeps the current search params
                                // and does not call getHttpSearchContent; it clears the DAO and
                                // order, stores the tag and fetches page 1.
                                page = 1;
                                clearSearchDao();
                                insertTagDao(bean.getDisplayNOWithEqual(), bean.getDisplayName());
                                clearOrderParam();
                                setTabsValue(index);
                                setVisible(seekListview);

                                if (isSecondOrVilla())
                                {
                                    getHouseSecondScore(1);
                                }
                                else
                                {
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
     * Binds the filter menu and the four filter tabs. tvMoney and the other tab views are assigned
     * here, which is why initView calls this before setting tvMoney's text.
     */
    public void setTopView()
    {
        mSelectListView = (SelectListView) findViewById(R.id.act_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener()
        {

            @Override
            public void onClick(int which)
            {
                // selectedFinish runs first. which 1 to 4 then marks the address, money, house
                // type or more tab red with the open arrow, and any other value redraws all tabs
                // through setTabsValue.
                selectedFinish(which);
                switch (which)
                {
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

    /**
     * Houses in the sale slots, set by getItemClick and by mAdapter's FirstObjValue callbacks; set
     * to null when their slot is cleared.
     */
    private HouseSecondScoreResponse.HouseList firstHouse, secondHouse;

    /**
     * Rental counterparts of firstHouse and secondHouse, set by getItemClick and mRentAdapter's
     * callbacks.
     */
    private RentHouseInfo rent1, rent2;

    SelectSecondDao addressDao;
    SelectRentDao addressDaoRent;

    /**
     * 排序框；
     */
    private Dialog selectDialog;
    private RelativeLayout sort_need;

    private TextView sortMoRen, sortNeed, sortChange, sortMoneyTallLow, sortMoneyLowTall,
            sortAreaTallLow, sortAreaLowTall;


    /**
     * Builds the sort dialog on first use and reuses it afterwards. Each show resets every entry
     * to black, hides sort_need, sets the price labels for sale or rental, highlights the saved
     * sort id for the mode, and logs a custom event for sale and rental but not for villa.
     */
    private void showSelectDialog()
    {
        if (selectDialog == null)
        {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct);
            LinearLayout sort_ll = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
            ImageView sort_close = (ImageView) selectDialog.findViewById(R.id.sort_close);
            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);

            // The panel width is the screen width minus twice the select_more_right dimension; for
            // example, 1080 px minus 2 x 30 px gives 1020 px.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    (int) (HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right).floatValue() * 2.0F),
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            sort_ll.setLayoutParams(lp);

            sort_close.setOnClickListener(this);

            sortMoRen.setOnClickListener(this);

            sortNeed.setOnClickListener(this);

            sortChange.setOnClickListener(this);
            sortMoneyTallLow.setOnClickListener(this);
            sortMoneyLowTall.setOnClickListener(this);
            sortAreaTallLow.setOnClickListener(this);
            sortAreaLowTall.setOnClickListener(this);
            selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {

                @Override
                public void onDismiss(DialogInterface arg0)
                {
                    main_select_sort.setImageResource(R.drawable.main_select_sort);
                }
            });
        }
        // Entries are reset to black on every show, so only the current sort id ends up red.
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));
        sort_need.setVisibility(View.GONE);
        if (index == 1)
        {
            toYMCustomEvent(context, "SortingIconClickedForBuyHouse");
            sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
            setSelectRed(selectHouseRedId);
        }
        else if (isVilla())
        {
            sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
            setSelectRed(selectHouseRedId);
        }
        else
        {
            toYMCustomEvent(context, "SortingIconClickedForRentHouse");
            sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));
            setSelectRed(selectRentRedId);
        }

        selectDialog.show();
    }

    /**
     * Colors the entry for a sort id red; ids outside 1 to 6 leave every entry black, as
     * showSelectDialog set them just before.
     */
    private void setSelectRed(int selectRedId)
    {
        switch (selectRedId)
        {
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

    /**
     * Stores orderId as the highlighted sort for the mode, maps it to the rank string sent with
     * searches, and refetches page 1. Id 2 keeps the previous rank. Example: id 5 gives rankSecond
     * "&OR=32" in sale or villa and rankRent "&OR=22" in rental.
     */
    void orderList(int orderId)
    {
        if (isSecondOrVilla())
        {
            selectHouseRedId = orderId;
        }
        else
        {
            selectRentRedId = orderId;
        }


        switch (orderId)
        {
            case 1:
                if (isSecondOrVilla())
                    rankSecond = "";
                else
                    rankRent = "";
                break;
            case 2:
                break;
            case 3:
                if (isSecondOrVilla())
                    rankSecond = "&OR=12";
                else
                    rankRent = "&OR=12";
                break;
            case 4:
                if (isSecondOrVilla())
                    rankSecond = "&OR=11";
                else
                    rankRent = "&OR=11";
                break;
            case 5:
                if (isSecondOrVilla())
                    rankSecond = "&OR=32";
                else
                    rankRent = "&OR=22";
                break;
            case 6:
                if (isSecondOrVilla())
                    rankSecond = "&OR=31";
                else
                    rankRent = "&OR=21";
                break;
        }

        // page is reset after getHttpSearchContent but before the fetch, so the request goes out
        // as page 1.
        getHttpSearchContent();
        page = 1;
        // Sale and rental log a custom event before fetching; villa fetches without one.
        if (index == 1)
        {
            toYMCustomEvent(context, "SearchHouseOfHotRegionForBuyHouse");
            getHouseSecondScore(1);
        }
        else if (isVilla())
            getHouseSecondScore(1);
        else
        {
            toYMCustomEvent(context, "SearchHouseOfHotRegionForRentHouse");
            getHouseRentSearch(1);
        }
    }

    /**
     * Returns the rank string for the current mode, for example "&OR=11"; the fetch methods treat
     * null and empty alike through TextUtils.isEmpty when no parameter is set.
     */
    public String getOrderParam()
    {
        if (isSecondOrVilla())
        {
            return rankSecond;
        }
        else
        {
            return rankRent;
        }
    }

    /**
     * Lowers count by one and clamps it at 0, so repeated removals never leave it negative.
     */
    private void jianCount()
    {
        count--;
        if (count < 0)
        {
            count = 0;
        }
    }

    /**
     * True for sale index 1 and the villa index; every other index is handled as rental.
     */
    private boolean isSecondOrVilla()
    {
        return (index == 1 || index == Constants.INDEX_BJ_VILLA_VALUE);
    }

    private boolean isVilla()
    {
        return (index == Constants.INDEX_BJ_VILLA_VALUE);
    }

    /**
     * Flag passed to the address bean: 1 when the location permission is held and services are on,
     * 2 when the user declines the settings dialog or the permission tip.
     */
    private int nearFlags = 0;

    /**
     * Opens the address filter for the mode with flag passed into the bean.
     */
    private void showAddress(int flag)
    {
        if (isSecondOrVilla())
        {
            SelectAddressBean mSelectBean = new SelectAddressBean(6, flag);
            mSelectListView.showView(mSelectBean);
        }
        else
        {
            SelectRentAddressBean mSelectBean = new SelectRentAddressBean(6, flag);
            mSelectListView.showView(mSelectBean);
        }
    }

    /**
     * Offers to open location settings, and returns at once if the location permission is not
     * held. The dialog is not cancelable, so the user must choose: Settings dismisses it and opens
     * the system screen, and Cancel opens the address menu with nearFlags 2.
     */
    private void openGpsDialogForMap()
    {
        if (!EasyPermission.checkPermission(context, Constants.LOCATION_PERM))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.tip_open_location_service_title));
        builder.setMessage(getString(R.string.tip_open_location_service_content));
        builder.setPositiveButton(getString(R.string.tit_setting), new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                arg0.dismiss();
                openGPS(context);
            }
        });
        builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                nearFlags = 2;
                showAddress(nearFlags);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
            }
        });

        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Opens the system location settings screen through its action string, with request code 0.
     */
    private void openGPS(Context context)
    {
        Intent gpsIntent = new Intent();
        gpsIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        startActivityForResult(gpsIntent, 0);
    }

    /**
     * Handles request 104 from the address tab. When it is denied, a tip dialog appears whose left
     * button opens the address menu with nearFlags 2 and whose right button does nothing here. A
     * grant does not open the menu from this method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 104)
        {
            if (!EasyPermission.isPermissionGranted(grantResults))
            {
                EasyPermission.showRequestPermissionsTip(requestCode, new PermissionDialogClickListener()
                {

                    @Override
                    public void right()
                    {

                    }

                    @Override
                    public void left()
                    {
                        nearFlags = 2;
                        showAddress(nearFlags);
                    }
                }, context, context.getString(R.string.loc_permission), permissions);
            }
        }
    }
}

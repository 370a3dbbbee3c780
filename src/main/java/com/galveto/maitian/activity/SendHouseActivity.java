/*
 * Lets the user search second-hand, villa or rental listings, pick up to seven of them, and hand
 * the picks back to the launching screen as JSON plus a text message. initView builds the screen,
 * loads hot regions, tags and filter options from the DAOs, and wires every search trigger. Those
 * triggers are keyboard search, history rows, hot chips, filter tabs, the sort dialog and
 * SelectEvent; each resets page and calls getHouseSecondScore or getHouseRentSearch, which append
 * parsed pages to houseSecondList or houseRentList. Selections live in checkList, mirrored in
 * sendHouseList or sendRentList and the horAdapter strip, and the send button serializes them and
 * finishes with RESULT_OK. EventBus is registered at the start of initView and unregistered in
 * onDestroy.
 */
package com.galveto.maitian.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.Horizontal2Adapter;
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
import com.galveto.maitian.bean.SendRentListBean;
import com.galveto.maitian.dao.SelectRentDao;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.model.LookHouseModel;
import com.galveto.maitian.dao.model.SearchHistoryModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.share.MTShareAPI;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.HorizontalListView;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView.OnRefreshListener;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.business.session.helper.P2PSessionHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SendHouseActivity extends BjHFBaseActivity implements OnClickListener
{
    /**
     * Second-hand items the user picked to send. Item clicks append to it in the same order as
     * checkList, and the send button serializes it.
     */
    private List<HouseSecondScoreResponse.HouseList> sendHouseList;
    /**
     * Every second-hand page loaded so far, in arrival order. It is cleared when page 1 returns
     * and handed to mAdapter after each successful load.
     */
    private List<HouseSecondScoreResponse.HouseList> houseSecondList;
    /**
     * Only consulted by updateCheck, for check entries whose isSearch is 1.
     */
    private List<HouseSecondScoreResponse.HouseList> mHouseSecondLista;
    /**
     * Rental counterpart of houseSecondList, filled by getHouseRentSearch and shown through
     * mRentAdapter.
     */
    private List<RentHouseInfo> houseRentList;
    private List<RentHouseInfo> sendRentList;
    private List<RentHouseInfo> mHouseRentLista;
    private SendRentListBean sendRentListBean;
    /**
     * The shared selection, holding at most 7 entries because the item listener refuses an 8th.
     * Each entry's houseId is the house code or rental id. After every page load it is used to
     * re-mark results as chosen, and at send time it builds HouseCode.
     */
    private List<CheckHouseBean> checkList;

    private LinearLayout layout_history;
    private MyListView2 listview_histrory;
    private LinearLayout layout_choose;
    private HorizontalListView lv_horizontal;
    /**
     * Backs the horizontal strip of chosen houses inside layout_choose. The item listener adds and
     * removes entries in step with checkList.
     */
    private Horizontal2Adapter horAdapter;
    private SelectSearchHistoryDaoN searchDao;
    private View img_deleteAll;
    private TextView sortMoRen, sortNeed, sortChange, sortMoneyTallLow, sortMoneyLowTall, sortAreaTallLow,
            sortAreaLowTall;
    private RelativeLayout sort_need;
    private Button btn_recommend_house;
    private Dialog selectDialog;

    SelectSecondDao addressDao;
    SelectRentDao addressDaoRent;
    SelectSecondDao secondDao = null;
    SelectRentDao rentDao = null;
    /**
     * Hot tag and region lists: the S lists are for second-hand and villa, the Rent lists for
     * rental. initView replaces them with the DAO results.
     */
    List<HotTagBean> listHotTagS = new ArrayList<HotTagBean>();
    List<HotTagBean> listHotTagRent = new ArrayList<HotTagBean>();
    List<HotRegionBean> listHotRegionS = new ArrayList<HotRegionBean>();
    List<HotRegionBean> listHotRegionRent = new ArrayList<HotRegionBean>();
    private PredicateLayoutSSS pre_layout_hot_area, pre_layout_hot_tag;

    private RecommendHouseAdapterNew mAdapter;
    private RecommendRentHouseAdapter mRentAdapter;
    /**
     * Shown in place of the result list when no results exist. setIndex(5) is used when the device
     * is offline; otherwise the current index is used.
     */
    private ListNullGoCounselorAdapter mListNullAdapter;

    private MyPerference mp = null;
    private String memberId;
    /**
     * Total page count, recomputed from the count in each successful response. When page reaches
     * it, load-more is switched off.
     */
    private int AllPage = 1;

    /**
     * Only userType starts as an empty string here; deviceID and nickName stay null until
     * getUserInfo reads preferences.
     */
    private String deviceID, nickName, userType = "";
    /**
     * Rebuilt at send time as one bracketed code per checkList entry; for example, picks A1 then
     * B2 give "[A1][B2]".
     */
    private StringBuffer HouseCode;
    /**
     * Final payload put into the result intent as "data". rsendlistJSON and ssendlistJSON hold the
     * rental and second-hand arrays only while the two are merged.
     */
    String sendlistJSON;
    String rsendlistJSON;
    String ssendlistJSON;
    int counnt = 0;


    /**
     * These fields are copied from the launching intent's extras by getIntentdata.
     */
    private String perId = "";
    private String hxUserName;
    private String heandImg;
    private String brokerId;
    private String agentName;
    private String brokersLevel;
    private String secretaryType;

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void initView()
    {
        // Registers before the DAO check below, so the SelectEvent and DeleteEvent handlers can
        // run even when this method finishes the activity early.
        EventBus.getDefault().register(this);
        initNavigationBar("");
        // Intent extras and preference values are read first, before anything depends on them.
        getIntentdata();
        getUserInfo();
        getTitleSearchHouse();
        // Binds the filter bar and its dropdown. The menu listener and setTabsValue write to
        // tvMoney and the other views it sets.
        setTopView();
        setLeftImg(View.GONE);
        secondDao = new SelectSecondDao(context);
        rentDao = new SelectRentDao(context);
        // Both DAOs' static mResponse must already be loaded. If either is null, nothing is built
        // and the else branch finishes the activity at once.
        if (SelectSecondDao.mResponse != null && SelectRentDao.mResponse != null)
        {
            listHotTagS = secondDao.getListHotTag();
            listHotRegionS = secondDao.getListHotRegion();
            listHotTagRent = rentDao.getListHotTag();
            listHotRegionRent = rentDao.getListHotRegion();
            mp = new MyPerference(context);
            mHouseSecondLista = new ArrayList<HouseSecondScoreResponse.HouseList>();
            mHouseRentLista = new ArrayList<RentHouseInfo>();
            houseSecondList = new ArrayList<HouseSecondScoreResponse.HouseList>();
            houseRentList = new ArrayList<RentHouseInfo>();
            checkList = new ArrayList<CheckHouseBean>();
            sendHouseList = new ArrayList<HouseSecondScoreResponse.HouseList>();
            sendRentList = new ArrayList<RentHouseInfo>();
            searchDao = new SelectSearchHistoryDaoN(context);

            contentLayout = (LinearLayout) findViewById(R.id.layout_search);
            main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
            main_select_sort.setOnClickListener(this);
            // Restores the saved sort state. Without a saved model a fresh one is created and
            // setSelectContent runs. Otherwise rankRent and rankSecond feed getOrderParam, and the
            // two red ids decide which row showSelectDialog highlights.
            lookHouseModel = lookhouseDao.getLookHouseModel();
            if (lookHouseModel == null)
            {
                lookHouseModel = new LookHouseModel();
                setSelectContent();
            } else
            {
                rankRent = lookHouseModel.getRankRent();
                rankSecond = lookHouseModel.getRankSecond();
                selectHouseRedId = lookHouseModel.getSelectHouseRedId();
                selectRentRedId = lookHouseModel.getSelectRentRedId();
            }
            pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.tv_hot_area);
            pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.pre_layout_hot_tag);
            lv_horizontal = (HorizontalListView) findViewById(R.id.lv_horizontal);
            btn_recommend_house = (Button) findViewById(R.id.btn_recommend_house);
            btn_recommend_house.setText(getString(R.string.button_send));
            layout_choose = (LinearLayout) findViewById(R.id.layout_choose);
            img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
            // Only shows the confirmation dialog. History is actually removed in the DeleteEvent
            // handler's case 1.
            img_deleteAll.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SystemUtils.showDialog(SendHouseActivity.this.context, getString(R.string.tv_del_search_history),
                            getString(R.string.tv_sure), getString(R.string.tv_cancel));
                }
            });

            layout_history = (LinearLayout) findViewById(R.id.layout_history);
            listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
            seekListview = (MyListView) findViewById(R.id.lv_attention_house_sr);
            // The list supports pull-to-refresh and automatic load-more. The listeners that act on
            // these are attached by onRefresh() below.
            seekListview.setCanRefresh(true);
            seekListview.setCanLoadMore(true);
            seekListview.setAutoLoadMore(true);

            btn_recommend_house.setOnClickListener(this);

            // Attaches the refresh and load-more listeners only; no request is sent here.
            onRefresh();

            setVisible(contentLayout);
            // The second-hand hot lists are laid out here whatever index is. The type menu
            // listener swaps in the rental lists when index becomes 2.
            if (listHotRegionS != null && listHotRegionS.size() > 0)
            {
                setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
            }

            if (listHotTagS != null && listHotTagS.size() > 0)
            {
                setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
            }
            mAdapter = new RecommendHouseAdapterNew(context);
            mRentAdapter = new RecommendRentHouseAdapter(context);
            mListNullAdapter = new ListNullGoCounselorAdapter(context);
            mListNullAdapter.setIndex(index);

            // While results are showing (contentLayout GONE), Cancel returns to the search home
            // instead of closing. It clears the text, the selection, both adapters, the sort, the
            // search parameters and the stored filters, then closes the filter dropdown. On the
            // search home it finishes the activity.
            getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
            getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (contentLayout.getVisibility() == View.GONE)
                    {
                        getTitleSearch().setText("");
                        clearSelectData();
                        mAdapter.clearData();
                        mRentAdapter.clearData();
                        setVisible(contentLayout);
                        clearRank();
                        clearSearchParam();
                        clearSearchDao();
                        setTabsValue(index);
                        if (mSelectListView != null)
                        {
                            mSelectListView.hideView();
                        }
                    } else
                    {
                        finish();
                    }
                }
            });


            horAdapter = new Horizontal2Adapter(context);
            lv_horizontal.setAdapter(horAdapter);
            // Result-suggestion callback. Unlike the other search paths, it requests with
            // movingState 2. Before the request it refreshes history and clears stored filters and
            // sort.
            setSearchResultListener(new CallBackSearchResult()
            {
                @Override
                public void solve(String str)
                {
                    page = 1;
                    getSearchResult();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index);
                    if (isSecondOrVilla())
                    {
                        getHouseSecondScore(2);
                    } else
                    {
                        getHouseRentSearch(2);
                    }
                }
            });

            // Returns true for every action, so the editor event is always consumed; only
            // IME_ACTION_SEARCH runs a search.
            getTitleSearch().setOnEditorActionListener(new OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        searchClick();
                    }
                    return true;
                }
            });
            getSearchResult();

            // Type menu switch. The hot chip layouts are emptied first because the
            // set*PredicateLayout methods add nothing once a layout already holds at least as many
            // children as the list. Index 2 switches to rental lists and mRentAdapter. A position
            // that is neither second/villa nor 2 leaves the labels, chips and adapter untouched.
            setListener(new MoreMenu.onItemClickListener()
            {
                @Override
                public void onItemClick(int position)
                {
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
                    } else if (index == 2)
                    {
                        setTagnPredicateLayout(pre_layout_hot_tag, listHotTagRent);
                        setRegionPredicateLayout(pre_layout_hot_area, listHotRegionRent);
                        tvMoney.setText(getString(R.string.select_rent_money));
                        seekListview.setAdapter(mRentAdapter);
                    }
                    setTabsValue(index);
                }
            });
            // Toggles one result row in or out of the selection. List positions are one ahead of
            // adapter positions, so position - 1 indexes both the adapter and the backing list;
            // tapping the first row gives position 1, which is item 0.
            seekListview.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if (isSecondOrVilla())
                    {
                        if (!mAdapter.getItem(position - 1).getHouseDetail().isChoose())
                        {
                            // With 7 entries already chosen, a new pick only shows a toast.
                            // Deselecting is never limited.
                            if (checkList != null && checkList.size() >= 7)
                            {
                                showToast(R.string.send_house_limit);
                                return;
                            }
                            houseSecondList.get(position - 1).getHouseDetail().setChoose(true);
                            // The checkList entry takes the image path before the next lines make
                            // it absolute, while the strip entry below is built afterwards and so
                            // gets the absolute image.
                            checkList.add(new CheckHouseBean(2, mAdapter.getItem(position - 1).getHouseDetail()
                                    .getHouseImg(), mAdapter.getItem(position - 1).getHouseDetail().getHouseCode()));
                            // The share link and absolute image are set on the item itself, and
                            // that same item is what sendHouseList receives and later serializes.
                            mAdapter.getItem(position - 1).getHouseDetail()
                                    .setUrl(getBJSecondUrlStr(mAdapter.getItem(position - 1).getHouseDetail().getHouseCode()));
                            mAdapter.getItem(position - 1).getHouseDetail()
                                    .setHouseImg(getBJSecondHeadimg(mAdapter.getItem(position - 1).getHouseDetail().getHouseImg()));
                            sendHouseList.add(mAdapter.getItem(position - 1));
                            horAdapter.addCheckInfo(new CheckHouseBean(2, mAdapter.getItem(position - 1)
                                    .getHouseDetail().getHouseImg(), mAdapter.getItem(position - 1).getHouseDetail()
                                    .getHouseCode()));
                        } else
                        {
                            // Deselect path. Every checkList entry with the matching code is
                            // removed; i-- keeps the loop on the element that shifted into slot i.
                            // The item is removed from sendHouseList by equality, and the matching
                            // strip entry is dropped as well.
                            houseSecondList.get(position - 1).getHouseDetail().setChoose(false);
                            for (int i = 0; i < checkList.size(); i++)
                            {
                                if ((checkList.get(i).getHouseId())
                                        .equals(mAdapter.getItem(position - 1).getHouseDetail().getHouseCode()))
                                {
                                    checkList.remove(i);
                                    i--;
                                    sendHouseList.remove(mAdapter.getItem(position - 1));
                                    horAdapter.delectCheckInfo(new CheckHouseBean(2, mAdapter.getItem(position - 1)
                                            .getHouseDetail().getHouseImg(), mAdapter.getItem(position - 1)
                                            .getHouseDetail().getHouseCode()));
                                }
                            }
                        }
                        horAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    } else
                    {
                        // Rental version of the same toggle. It uses the rental id, the default
                        // image and getBJRentUrl in place of the house code, house image and share
                        // detail link.
                        if (!mRentAdapter.getItem(position - 1).isChoose())
                        {
                            if (checkList != null && checkList.size() >= 7)
                            {
                                showToast(R.string.send_house_limit);
                                return;
                            }
                            houseRentList.get(position - 1).setChoose(true);
                            checkList.add(new CheckHouseBean(2, mRentAdapter.getItem(position - 1).getDefaultImg(),
                                    mRentAdapter.getItem(position - 1).getHouseId()));
                            mRentAdapter.getItem(position - 1).setUrl(getBJRentUrl(mRentAdapter.getItem(position - 1).getHouseId()));
                            mRentAdapter.getItem(position - 1).setDefaultImg(getBJRentDefaultImg(mRentAdapter.getItem(position - 1).getDefaultImg()));
                            sendRentList.add(mRentAdapter.getItem(position - 1));
                            horAdapter.addCheckInfo(new CheckHouseBean(2, mRentAdapter.getItem(position - 1)
                                    .getDefaultImg(), mRentAdapter.getItem(position - 1).getHouseId()));
                        } else
                        {
                            houseRentList.get(position - 1).setChoose(false);
                            for (int i = 0; i < checkList.size(); i++)
                            {
                                if ((checkList.get(i).getHouseId()).equals(mRentAdapter.getItem(position - 1)
                                        .getHouseId()))
                                {
                                    checkList.remove(i);
                                    i--;
                                    sendRentList.remove(mRentAdapter.getItem(position - 1));
                                    horAdapter.delectCheckInfo(new CheckHouseBean(2, mRentAdapter.getItem(position - 1)
                                            .getDefaultImg(), mRentAdapter.getItem(position - 1).getHouseId()));
                                }
                            }
                        }
                        mRentAdapter.notifyDataSetChanged();
                        horAdapter.notifyDataSetChanged();
                    }
                    // The strip is visible only while at least one house is chosen.
                    if (checkList.size() <= 0)
                    {
                        layout_choose.setVisibility(View.GONE);
                    } else
                    {
                        layout_choose.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Filter option lists for both types are loaded once here, so later tab switches only
            // choose between the Second and Rent sets.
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

            // Refreshes the filter bar labels for the current index.
            setTabsValue(index);
        } else
        {
            finish();
        }
    }

    /**
     * Empties the whole selection and hides the strip. It does not clear the isChoose flags on
     * loaded items; callers clear the adapters right after.
     */
    private void clearSelectData()
    {
        checkList.clear();
        sendHouseList.clear();
        sendRentList.clear();
        horAdapter.delectAllCheckInfo();
        horAdapter.notifyDataSetChanged();
        layout_choose.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh restarts at page 1, while load-more advances page before requesting. If the
     * request fails, the request methods step page back, so the same page is asked for again next
     * time.
     */
    public void onRefresh()
    {
        seekListview.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                page = 1;
                if (isSecondOrVilla())
                {
                    getHouseSecondScore(1);
                } else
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
                page++;
                if (isSecondOrVilla())
                {
                    getHouseSecondScore(1);
                } else
                {
                    getHouseRentSearch(1);
                }
            }
        });
    }

    /**
     * Only select value 4 is handled. It drops the shown results, rebuilds the search content and
     * requests page 1 for the current type.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent selectEvent)
    {
        int function = selectEvent.getSelect();
        switch (function)
        {
            case 4:
                mAdapter.clearData();
                mRentAdapter.clearData();
                page = 1;
                getHttpSearchContent();
                if (isSecondOrVilla())
                {
                    getHouseSecondScore(1);
                } else
                {
                    getHouseRentSearch(1);
                }
                setTabsValue(index);
                break;

            default:
                break;
        }
    }

    /**
     * Cached history rows. The history click listener looks up the tapped row here by position, so
     * the list must match what the adapter shows.
     */
    List<SearchHistoryModel> searchList;

    /**
     * Rebuilds the history list for the current index with a new DeleteAdapter on every call. The
     * section is hidden when there are no rows.
     */
    public void getSearchResult()
    {
        searchList = searchDao.getConfirmDao(15, 0, index);
        if (searchList != null && searchList.size() > 0)
        {
            layout_history.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < searchList.size(); i++)
            {
                list.add(searchList.get(i).getSearch());
            }
            DeleteAdapter adapter = new DeleteAdapter(this);
            listview_histrory.setAdapter(adapter);
            adapter.setList(list);
            listview_histrory.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The flag is set before the text is filled in. The stored recommend value of
                    // that row is restored, and the search content is built before the request.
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
                    } else
                    {
                        getHouseRentSearch(1);
                    }

                }
            });

        } else
        {
            layout_history.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the query from parameter plus the sort string. With a parameter of "a=1" and
     * rankSecond "&OR=12" it sends "a=1&OR=12". With no parameter, "&OR=12" becomes "OR=12". A
     * null or empty sort sends an empty string.
     */
    public void getHouseSecondScore(final int movingState)
    {
        String params = "";
        if (!TextUtils.isEmpty(parameter))
        {
            params = parameter + getOrderParam();
        } else
        {
            String oderStr = getOrderParam();
            if (TextUtils.isEmpty(oderStr))
            {
                oderStr = "";
            }
            oderStr = oderStr.replace("&", "");
            params = oderStr;
        }
        // onStart and onFinish bracket the request with the loading view. onFinish also ends both
        // list spinners, so a failure passes through that cleanup twice.
        APIClient.getHouseSecondSearchNews(isVilla(), movingState, params, page, new TextHttpResponseHandler()
        {

            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error)
            {
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
                // A failed load-more steps page back, so the next scroll asks for the same page
                // again.
                if (page > 1)
                {
                    page--;
                }
                // When earlier pages are already shown, they stay on screen. Otherwise the empty
                // adapter is shown, with index 5 when there is no network connection.
                if (!ListUtil.isEmpty(houseSecondList))
                {
                    return;
                }
                if (!MyNetUtils.isConnected(context, -1))
                {
                    mListNullAdapter.setIndex(5);
                    seekListview.setAdapter(mListNullAdapter);
                } else
                {
                    seekListview.setAdapter(mListNullAdapter);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody)
            {
                Gson gson = new Gson();
                HouseSecondScoreResponse entity = gson.fromJson(responseBody, HouseSecondScoreResponse.class);
                // An unsuccessful entity changes nothing; only onFinish's cleanup runs.
                if (entity.isSuccess())
                {
                    if (entity.getData().getList() != null && entity.getData().getList().size() > 0)
                    {
                        // Integer division after adding psAdd. If ps were 20 and psAdd 19, a count
                        // of 45 would give 64 / 20 = 3 pages.
                        AllPage = (entity.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                        // Marks new items already in checkList as chosen, so picks survive refresh
                        // and paging.
                        for (int i = 0; i < entity.getData().getList().size(); i++)
                        {
                            for (int j = 0; j < checkList.size(); j++)
                            {
                                if (entity.getData().getList().get(i).getHouseDetail().getHouseCode()
                                        .equals(checkList.get(j).getHouseId()))
                                {
                                    entity.getData().getList().get(i).getHouseDetail().setChoose(true);
                                }
                            }
                        }
                        // Page 1 replaces the list: it drops the all-loaded footer, clears old
                        // results and reattaches mAdapter in case the empty adapter was showing.
                        if (page == 1)
                        {
                            seekListview.removeAllDataLoadView();
                            houseSecondList.clear();
                            seekListview.setAdapter(mAdapter);
                        }
                        // The all-loaded footer appears only when the total exceeds one page, so a
                        // single-page result shows no footer.
                        if (page >= AllPage)
                        {
                            seekListview.setCanLoadMore(false);
                            if (entity.getCount() > APIClient.ps)
                                seekListview.setDataAllLoad();
                        } else
                        {
                            seekListview.setCanLoadMore(true);
                        }

                        addlist(entity.getData().getList());
                        mAdapter.setList(houseSecondList);
                        mAdapter.notifyDataSetChanged();
                    } else
                    {
                        // An empty page 1 clears old results. An empty later page keeps what is
                        // shown, and load-more stays in its previous state.
                        if (page == 1)
                        {
                            houseSecondList.clear();
                        }
                    }
                    setVisible(seekListview);
                    // Any empty result after a successful response swaps in the empty adapter,
                    // using the current index rather than 5.
                    if (ListUtil.isEmpty(houseSecondList))
                    {
                        mListNullAdapter.setIndex(index);
                        seekListview.setAdapter(mListNullAdapter);
                    }
                }
            }
        });
    }


    /**
     * Appends in arrival order without removing duplicates; houseSecondList is the list mAdapter
     * is given.
     */
    public void addlist(List<HouseSecondScoreResponse.HouseList> dataList)
    {
        for (int i = 0; i < dataList.size(); i++)
        {
            houseSecondList.add(dataList.get(i));
        }
    }

    public void addlistRent(List<RentHouseInfo> dataList)
    {
        for (int i = 0; i < dataList.size(); i++)
        {
            houseRentList.add(dataList.get(i));
        }
    }

    /**
     * Same flow as getHouseSecondScore for rentals. AllPage comes from the top-level count after
     * the chosen marks are set. A failure with nothing shown swaps in the empty adapter only when
     * the device is offline.
     */
    public void getHouseRentSearch(final int movingState)
    {
        String params = "";
        if (!TextUtils.isEmpty(parameter))
        {
            params = parameter + getOrderParam();
        } else
        {
            String oderStr = getOrderParam();
            if (TextUtils.isEmpty(oderStr))
            {
                oderStr = "";
            }
            oderStr = oderStr.replace("&", "");
            params = oderStr;
        }
        APIClient.getHouseRentSearchNews(movingState, params, page, new TextHttpResponseHandler()
        {

            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                hideLoadingView();
                seekListview.onRefreshComplete();
                seekListview.onLoadMoreComplete();
                if (page > 1)
                {
                    page--;
                }
                if (!ListUtil.isEmpty(houseRentList))
                {
                    return;
                }
                if (!MyNetUtils.isConnected(context, -1))
                {
                    mListNullAdapter.setIndex(5);
                    seekListview.setAdapter(mListNullAdapter);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s)
            {
                Gson gson = new Gson();
                GetHouseRentResponse entity = gson.fromJson(s, GetHouseRentResponse.class);
                if (entity.isSuccess())
                {
                    if (entity.getData().getList() != null && entity.getData().getList().size() > 0)
                    {
                        for (int i1 = 0; i1 < entity.getData().getList().size(); i1++)
                        {
                            for (int j = 0; j < checkList.size(); j++)
                            {
                                if (entity.getData().getList().get(i1).getHouseId()
                                        .equals(checkList.get(j).getHouseId()))
                                {
                                    entity.getData().getList().get(i1).setChoose(true);
                                }
                            }
                        }
                        AllPage = (entity.getCount() + APIClient.psAdd) / APIClient.ps;
                        if (page == 1)
                        {
                            seekListview.removeAllDataLoadView();
                            houseRentList.clear();
                            seekListview.setAdapter(mRentAdapter);
                        }
                        if (page >= AllPage)
                        {
                            seekListview.setCanLoadMore(false);
                            if (entity.getCount() > APIClient.ps)
                                seekListview.setDataAllLoad();
                        } else
                        {
                            seekListview.setCanLoadMore(true);
                        }

                        addlistRent(entity.getData().getList());
                        mRentAdapter.setList(houseRentList);
                        mRentAdapter.notifyDataSetChanged();
                    } else
                    {
                        if (page == 1)
                        {
                            houseRentList.clear();
                        }
                    }

                    setVisible(seekListview);
                    if (ListUtil.isEmpty(houseRentList))
                    {
                        mListNullAdapter.setIndex(index);
                        seekListview.setAdapter(mListNullAdapter);
                    }
                }
            }
        });
    }

    /**
     * Adds one clickable chip per hot region. The guard skips the build once the layout holds at
     * least as many children as the list, so repeated calls with the same list add nothing. Each
     * chip's view id is its list index.
     */
    private void setRegionPredicateLayout(PredicateLayoutSSS layout, List<HotRegionBean> regionList)
    {
        if (regionList != null && layout.getChildCount() < regionList.size())
        {
            for (int i = 0; i < regionList.size(); i++)
            {
                final HotRegionBean regionBean = regionList.get(i);
                TextView textView = new TextView(context);
                textView.setId(i);
                textView.setText(regionList.get(i).getRegionName());
                int x = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                int y = (int) context.getResources().getDimension(R.dimen.vertical_2);
                textView.setPadding(x, y, x, y);
                textView.setBackgroundColor(Color.RED);
                textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView,
                        getResources().getString(R.string.white_color_value))));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
                layout.addView(textView, params);
                regionList.get(i).getRegionNOWithEqual();
                regionList.get(i).getPRegionWithEqual();
                textView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A region chip starts a new search: parameters, stored filters and sort
                        // are cleared. The search content is rebuilt before the region is stored,
                        // and then page 1 is requested for the current type.
                        page = 1;
                        clearSearchParam();
                        clearSearchDao();
                        clearOrderParam();
                        getHttpSearchContent();
                        insertRegionDao(regionBean.getPRegionWithEqual(), regionBean.getRegionName(),
                                regionBean.getRegionNOWithEqual());
                        setVisible(seekListview);
                        setTabsValue(index);

                        if (isSecondOrVilla())
                        {
                            getHouseSecondScore(1);
                        } else
                        {
                            getHouseRentSearch(1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adds one clickable chip per hot tag. Entries with an empty display name get no chip, and the
     * view id keeps the original list index, so ids can have gaps.
     */
    private void setTagnPredicateLayout(PredicateLayoutSSS layout, List<HotTagBean> tagBeanList)
    {
        if (tagBeanList != null && layout.getChildCount() < tagBeanList.size())
        {
            for (int i = 0; i < tagBeanList.size(); i++)
            {
                // 对数据进行过虑
                if (TextUtils.isEmpty(tagBeanList.get(i).getColor()))
                {
                    continue;
                }
                final HotTagBean tagBean = tagBeanList.get(i);

                TextView textView = new TextView(context);
                textView.setId(i);
                if (!TextUtils.isEmpty(tagBeanList.get(i).getDisplayName()))
                {
                    textView.setText(tagBeanList.get(i).getDisplayName());
                    int x = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                    int y = (int) context.getResources().getDimension(R.dimen.vertical_2);
                    textView.setPadding(x, y, x, y);
                    textView.setBackgroundColor(Color.RED);
                    // Color.parseColor throws IllegalArgumentException if the converted tag color
                    // is not a parseable color string.
                    textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(tagBeanList.get(i).getColor())));
                    textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView,
                            getResources().getString(R.string.white_color_value))));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
                    layout.addView(textView, params);

                    textView.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Unlike a region chip, a tag chip keeps the current search parameters
                            // and search content. It only resets stored filters and sort and adds
                            // the tag before requesting page 1.
                            page = 1;
                            clearSearchDao();
                            insertTagDao(tagBean.getDisplayNOWithEqual(), tagBean.getDisplayName());
                            clearOrderParam();
                            setVisible(seekListview);
                            setTabsValue(index);
                            if (isSecondOrVilla())
                            {
                                getHouseSecondScore(1);
                            } else
                            {
                                getHouseRentSearch(1);
                            }
                        }
                    });

                }


            }
        }
    }

    /**
     * Binds the four filter tabs and the dropdown. Picking in the dropdown first calls
     * selectedFinish, then turns tabs 1 to 4 red. Any other position resets the labels through
     * setTabsValue.
     */
    public void setTopView()
    {
        mSelectListView = (SelectListView) findViewById(R.id.look_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener()
        {
            @Override
            public void onClick(int position)
            {
                SendHouseActivity.this.selectedFinish(position);
                switch (position)
                {
                    case 1:
                        ivAddress.setImageResource(R.drawable.search_title_img);
                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 2:
                        ivMoney.setImageResource(R.drawable.search_title_img);
                        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 3:
                        ivHouseType.setImageResource(R.drawable.search_title_img);
                        tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    case 4:
                        ivMore.setImageResource(R.drawable.search_title_img);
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
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_recommend_house:
                // Both lists non-empty: the two JSON arrays are merged by stripping their
                // brackets, so "[a]" and "[b]" become "[a,b]". In this case whole HouseList
                // objects are sent, and houseTypes is not set.
                if (sendHouseList.size() > 0 && sendRentList.size() > 0)
                {
                    ssendlistJSON = new Gson().toJson(sendHouseList);
                    rsendlistJSON = new Gson().toJson(sendRentList);
                    String s1 = ssendlistJSON.substring(1, ssendlistJSON.length() - 1);
                    String s2 = rsendlistJSON.substring(1, rsendlistJSON.length() - 1);
                    sendlistJSON = "[" + s1 + "," + s2 + "]";
                } else if (sendHouseList.size() > 0 && sendRentList.size() == 0)
                {
                    // Second-hand only: just the HouseDetail of each pick is sent, stamped in
                    // place with houseTypes "1" and the VR flag for the current city.
                    List<HouseSecondScoreResponse.HouseDetail> saveNaege_house_list = new ArrayList<HouseSecondScoreResponse.HouseDetail>();
                    for (int i = 0; i < sendHouseList.size(); i++)
                    {
                        HouseSecondScoreResponse.HouseDetail detail = sendHouseList.get(i).getHouseDetail();
                        detail.setHouseTypes("1");
                        String isShowVrLook = VrHandler.get().getIsShowVrLook(Constants.CITY_CODE_CURRENT, detail.VrLookFlag);
                        detail.isShowVrLook = isShowVrLook;
                        saveNaege_house_list.add(detail);
                    }
                    sendlistJSON = new Gson().toJson(saveNaege_house_list);
                } else if (sendRentList.size() > 0 && sendHouseList.size() == 0)
                {
                    // With nothing chosen, no branch runs and sendlistJSON keeps its previous
                    // value, null before any send.
                    sendlistJSON = new Gson().toJson(sendRentList);
                }
                // HouseCode follows checkList order, which is also the order in which houses were
                // picked.
                HouseCode = new StringBuffer();
                for (int i = 0; i < checkList.size(); i++)
                {
                    HouseCode.append("[" + checkList.get(i).getHouseId() + "]");
                }
                sendIMDaikan();
                break;


            // Each filter tab builds a fresh bean with argument 4 and opens it in the dropdown.
            // Second/villa and rental use different bean classes.
            case R.id.look_address:
                if (isSecondOrVilla())
                {
                    mAddressBean = new SelectAddressBean(4);
                    mSelectListView.showView(mAddressBean);
                } else
                {
                    mRentAddressBean = new SelectRentAddressBean(4);
                    mSelectListView.showView(mRentAddressBean);
                }
                break;
            case R.id.look_money:
                if (isSecondOrVilla())
                {
                    mMoneyBean = new SelectMoneyBean(4);
                    mSelectListView.showView(mMoneyBean);
                } else
                {
                    mRentMoneyBean = new SelectRentMoneyBean(4);
                    mSelectListView.showView(mRentMoneyBean);
                }
                break;
            case R.id.look_house_type:
                if (isSecondOrVilla())
                {
                    mHouseTypeBean = new SelectHouseTypeBean(4);
                    mSelectListView.showView(mHouseTypeBean);
                } else
                {
                    mRentHouseTypeBean = new SelectRentHouseTypeBean(4);
                    mSelectListView.showView(mRentHouseTypeBean);
                }
                break;
            case R.id.look_more:
                // Index 1 gets the plain second-hand More options. A villa index gets the villa
                // variant, and every other index gets the rental one.
                if (index == 1)
                {
                    mMoreBean = new SelectMoreBean(4);
                    mSelectListView.showView(mMoreBean);
                } else
                {
                    if (isVilla())
                    {
                        mMoreBean = new SelectMoreBean(4, isVilla());
                        mSelectListView.showView(mMoreBean);
                    } else
                    {
                        mRentMoreBean = new SelectRentMoreBean(4);
                        mSelectListView.showView(mRentMoreBean);
                    }
                }
                break;
            case R.id.main_select_sort:
                showSelectDialog();
                break;

            // Sort rows map to orderList codes 1, 3, 4, 5 and 6. These ids exist only inside
            // selectDialog, so it is already built when dismiss runs.
            case R.id.sort_mo_ren:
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
            case R.id.sort_close:
                selectDialog.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK after the base class handles them.
        MTShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the pick whose houseId matches bean. sendHouseList or sendRentList is trimmed at the
     * same position i, which relies on the item listener always appending to both lists together.
     * The chosen flag is cleared in mHouseSecondLista or mHouseRentLista when isSearch is 1,
     * otherwise in the loaded results, which are then redrawn. The rental branch acts only when
     * index is 2.
     */
    public void updateCheck(CheckHouseBean bean)
    {
        for (int i = 0; i < checkList.size(); i++)
        {
            if ((checkList.get(i).getHouseId()).equals(bean.getHouseId()))
            {
                if (isSecondOrVilla())
                {
                    sendHouseList.remove(i);
                    if (checkList.get(i).getIsSearch() == 1)
                    {
                        for (int j = 0; j < mHouseSecondLista.size(); j++)
                        {
                            if (checkList.get(i).getHouseId()
                                    .equals(mHouseSecondLista.get(j).getHouseDetail().getHouseCode()))
                            {
                                mHouseSecondLista.get(j).getHouseDetail().setChoose(false);
                            }
                        }
                    } else
                    {
                        for (int j = 0; j < houseSecondList.size(); j++)
                        {
                            if (checkList.get(i).getHouseId()
                                    .equals(houseSecondList.get(j).getHouseDetail().getHouseCode()))
                            {
                                houseSecondList.get(j).getHouseDetail().setChoose(false);
                            }
                        }
                        mAdapter.setList(houseSecondList);
                        mAdapter.notifyDataSetChanged();
                    }

                } else
                {
                    if (index == 2)
                    {
                        sendRentList.remove(i);
                        if (checkList.get(i).getIsSearch() == 1)
                        {
                            for (int j = 0; j < mHouseRentLista.size(); j++)
                            {
                                if (checkList.get(i).getHouseId().equals(mHouseRentLista.get(j).getHouseId()))
                                {
                                    mHouseRentLista.get(j).setChoose(false);
                                }
                            }
                        } else
                        {
                            for (int j = 0; j < houseRentList.size(); j++)
                            {
                                if (checkList.get(i).getHouseId().equals(houseRentList.get(j).getHouseId()))
                                {
                                    houseRentList.get(j).setChoose(false);
                                }
                            }
                            mRentAdapter.setList(houseRentList);
                            mRentAdapter.notifyDataSetChanged();
                        }
                    }
                }
                checkList.remove(i);
                // Keeps the loop on the element that shifted into slot i after the removal.
                i--;
                if (checkList.size() <= 0)
                {
                    layout_choose.setVisibility(View.GONE);
                } else
                {
                    layout_choose.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An account value of "user" gives userType "1" and uses the stored phone number as nickName;
     * any other value gives "2" and uses the stored user name. memberId is the stored uid.
     */
    public void getUserInfo()
    {
        mp = new MyPerference(context);
        deviceID = mp.getString("deviceID", "");

        String caccount = mp.getString("user", "");
        if (caccount.equals("user"))
        {
            userType = "1";
        } else
        {
            userType = "2";
        }
        if (userType.equals("1"))
        {
            nickName = MyPerference.getInstance(context).getString("phoneNum", "");
        } else
        {
            nickName = MyPerference.getInstance(context).getString("userName", "");
        }
        memberId = MyPerference.getInstance(context).getString("uid", "");
    }

    public void getIntentdata()
    {
        // getStringExtra returns null for any extra the caller did not put.
        perId = getIntent().getStringExtra("perId");
        agentName = getIntent().getStringExtra("name");
        brokerId = getIntent().getStringExtra("BorkerID");
        hxUserName = getIntent().getStringExtra("hxusername");
        heandImg = getIntent().getStringExtra("headimg");
        brokersLevel = getIntent().getStringExtra("brokersLevel");
        secretaryType = getIntent().getStringExtra("secretaryType");
    }

    /**
     * Hands the picks back to the caller. msg is a fixed prefix, then the city code, then
     * HouseCode. type is "1" for second/villa and "2" otherwise, and it follows the current index,
     * not which lists hold picks. The SiXin flag on the IM helper is turned off first.
     */
    private void sendIMDaikan()
    {
        P2PSessionHelper.getInstance().getP2PUserInfo().setSiXin(false);
        String msg = String.format("发送房源%s%s", Constants.CITY_CODE_CURRENT, HouseCode.toString());
        String houses = sendlistJSON;
        if (isSecondOrVilla()){houses = "1";}else {houses = "2";}
        Intent intent = new Intent();
        intent.putExtra("type",houses);
        intent.putExtra("data",sendlistJSON);
        intent.putExtra("msg",msg);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Blank or whitespace-only input only shows a toast. Otherwise the trimmed text is saved to
     * history with an empty recommend and the current city, the history list is refreshed, and
     * page 1 is requested. The adapter is attached right after the request is sent.
     */
    public void searchClick()
    {
        if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim()))
        {
            showToast(getString(R.string.tip_input_search_content));
        } else
        {
            clearSearchParam();
            hideKeyboards();
            page = 1;
            hideSearchResult();
            setVisible(seekListview);
            searchDao.insertDao(new SearchHistoryModel(getTitleSearch().getText().toString().trim(), "", Constants.CITY_CODE_CURRENT), index);
            getSearchResult();
            getHttpSearchContent();
            clearSearchDao();
            clearOrderParam();
            setTabsValue(index);

            if (isSecondOrVilla())
            {
                getHouseSecondScore(1);
                seekListview.setAdapter(mAdapter);
            } else
            {
                getHouseRentSearch(1);
                seekListview.setAdapter(mRentAdapter);
            }
        }
    }

    /**
     * searchDao stays null when initView finishes early, yet events can still arrive because
     * registration happens first. Case 1 removes all history for the current index, case 2 removes
     * the row whose text is in the event message, and both reload the list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent delete)
    {
        int select = delete.getSelect();
        switch (select)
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
                    searchDao.deleteHistoryOneDao(new SearchHistoryModel(delete.getMessage(), "", Constants.CITY_CODE_CURRENT), index);
                }
                getSearchResult();
                break;
            default:
                break;
        }
    }

    private void showSelectDialog()
    {
        // Built once and reused. Its rows route clicks to this activity's onClick, and dismissing
        // it restores the sort icon.
        if (selectDialog == null)
        {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct);
            LinearLayout llLayout = (LinearLayout) selectDialog.findViewById(R.id.sort_ll);
            ImageView ivClose = (ImageView) selectDialog.findViewById(R.id.sort_close);
            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);

            // Width is the screen width minus twice the side margin; a 1080 px screen with a 40 px
            // margin gives 1000 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right)
                    * 2, FrameLayout.LayoutParams.WRAP_CONTENT);
            llLayout.setLayoutParams(layoutParams);

            ivClose.setOnClickListener(this);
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
                public void onDismiss(DialogInterface dialog)
                {
                    main_select_sort.setImageResource(R.drawable.main_select_sort);
                }
            });
        }

        // Every show resets all rows to black before highlighting the stored choice. The sort_need
        // row is always hidden.
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));

        sort_need.setVisibility(View.GONE);

        // Index 1 and villa use sale-price labels and selectHouseRedId. Rental uses rent-price
        // labels and selectRentRedId, and only buy and rent log an analytics event.
        if (index == 1)
        {
            toYMCustomEvent(context, "SortingIconClickedForBuyHouse");
            sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
            setSelectRed(selectHouseRedId);
        } else
        {
            if (isVilla())
            {
                sortMoneyTallLow.setText(getString(R.string.sort_money_tall_low));
                sortMoneyLowTall.setText(getString(R.string.sort_money_low_tall));
                setSelectRed(selectHouseRedId);
            } else
            {
                toYMCustomEvent(context, "SortingIconClickedForRentHouse");
                sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
                sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));
                setSelectRed(selectRentRedId);
            }
        }

        selectDialog.show();
    }

    /**
     * Ids 1 to 6 match the row order used by orderList. Any other id, such as a 0 never set,
     * leaves every row black.
     */
    private void setSelectRed(int id)
    {
        switch (id)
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
     * Records the chosen row for the current type, sets the matching sort string and re-requests
     * page 1. Code 1 clears the sort and code 2 leaves it unchanged. Area sorts differ by type:
     * code 5 gives "&OR=32" for second/villa but "&OR=22" for rental.
     */
    void orderList(int position)
    {
        if (isSecondOrVilla())
        {
            selectHouseRedId = position;
        } else
        {
            selectRentRedId = position;
        }
        switch (position)
        {
            case 1:
                if (isSecondOrVilla())
                {
                    rankSecond = "";
                } else
                {
                    rankRent = "";
                }
                break;
            case 2:
                break;
            case 3:
                if (isSecondOrVilla())
                {
                    rankSecond = "&OR=12";
                } else
                {
                    rankRent = "&OR=12";
                }
                break;
            case 4:
                if (isSecondOrVilla())
                {
                    rankSecond = "&OR=11";
                } else
                {
                    rankRent = "&OR=11";
                }
                break;
            case 5:
                if (isSecondOrVilla())
                {
                    rankSecond = "&OR=32";
                } else
                {
                    rankRent = "&OR=22";
                }
                break;
            case 6:
                if (isSecondOrVilla())
                {
                    rankSecond = "&OR=31";
                } else
                {
                    rankRent = "&OR=21";
                }
                break;
        }
        getHttpSearchContent();
        page = 1;
        if (index == 1)
        {
            toYMCustomEvent(context, "SearchHouseOfHotRegionForBuyHouse");
            getHouseSecondScore(1);
        } else
        {
            if (isVilla())
            {
                getHouseSecondScore(1);
            } else
            {
                toYMCustomEvent(context, "SearchHouseOfHotRegionForRentHouse");
                getHouseRentSearch(1);
            }
        }
    }

    /**
     * Each type keeps its own sort string, so switching tabs does not carry one type's sort into
     * the other's query.
     */
    public String getOrderParam()
    {
        if (isSecondOrVilla())
        {
            return rankSecond;
        } else
        {
            return rankRent;
        }
    }

    /**
     * On a real type change only the strip is emptied; checkList and the send lists are left
     * unchanged here.
     */
    @Override
    public void typeChange(int newType, int oldType)
    {
        if (newType != oldType)
        {
            if (null != horAdapter)
            {
                horAdapter.delectAllCheckInfo();
            }
        }
    }

    /**
     * A relative path gets PIC_URL in front, so "a.jpg" becomes PIC_URL + "a.jpg". Empty, null and
     * anything starting with "http", which includes https, are returned unchanged.
     */
    private String getBJSecondHeadimg(String url)
    {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http"))
        {
            url = HttpClientConfig.PIC_URL + url;
        }
        return url;
    }

    /**
     * Broker accounts get their uid added as brokerid. For code H1 and a non-broker the result is
     * SHARE_URL + "share/detail?housecode=H1&from=1&v=2&downloadDisplay=0&sharereferrer=sixin".
     */
    private String getBJSecondUrlStr(String houseCode)
    {

        MyPerference mp = new MyPerference(context);
        String caccount = mp.getString("user", "");
        String url;
        if (caccount.equals("broker"))
        {
            url = HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1" + "&brokerid="
                    + mp.getString("uid", "")
                    + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        } else
        {
            url = HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1"
                    + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        }
        return url;
    }

    /**
     * Same rule as getBJSecondHeadimg, applied to a rental default image.
     */
    private String getBJRentDefaultImg(String url)
    {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http"))
        {
            url = HttpClientConfig.PIC_URL + url;
        }
        return url;
    }

    /**
     * Rental version of the share link, using the rentdetail path with the same broker rule.
     */
    private String getBJRentUrl(String houseCode)
    {
        String url;
        MyPerference mp = new MyPerference(context);
        String caccount = mp.getString("user", "");
        if (caccount.equals("broker"))
        {
            url = HttpClientConfig.SHARE_URL + "share/rentdetail?housecode=" + houseCode + "&from=1" + "&brokerid="
                    + mp.getString("uid", "")
                    + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        } else
        {
            url = HttpClientConfig.SHARE_URL + "share/rentdetail?housecode=" + houseCode + "&from=1"
                    + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        }
        return url;
    }

    @Override
    public int layoutResID()
    {
        return R.layout.activity_recommend_house;
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration at the start of initView; the base class is torn down
        // afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 是否是二手房或独栋
     */
    private boolean isSecondOrVilla()
    {
        // Callers treat every index outside these two values as rental.
        return (index == 1 || index == Constants.INDEX_BJ_VILLA_VALUE);
    }

    /**
     * 是否是纯独栋
     */
    private boolean isVilla()
    {
        return index == Constants.INDEX_BJ_VILLA_VALUE;
    }
}

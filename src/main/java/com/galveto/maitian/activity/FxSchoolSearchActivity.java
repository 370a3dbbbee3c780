/*
 * Runs the school search screen. It switches between a history pane and a paged result list, and
 * adds address and school-type filter tabs on top. A query from the keyboard, a history tap or a
 * filter change resets page to 1, records or reloads the history list, and calls
 * getHouseSecondScore. That method fetches one page, appends it to mHouseSecondList and works out
 * sumPage. The inherited page, parameter and sumPage fields are shared by every request path.
 * EventBus delivers DeleteEvent and SelectEvent to the handlers, so initView must register before
 * those events can reach this screen.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseSchoolListAdapter;
import com.galveto.maitian.base.FxHFBaseActivity;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.SelectAddressSchoolFXBean;
import com.galveto.maitian.bean.SelectTypeSchoolBean;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSchoolSearchHistoryDaoN;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.SearchSchoolHistoryModel;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HouseSchoolInfoResponse;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 新分销-搜索学校
 **/
public class FxSchoolSearchActivity extends FxHFBaseActivity implements View.OnClickListener {
    /**
     * History pane: setVisible swaps it with seekListview, and the Cancel button reads its
     * visibility to decide between resetting the search and closing the screen.
     */
    private LinearLayout contentLayout;
    private LookHouseSchoolListAdapter mAdapter;
    /**
     * Created in initView before the first getSearchResult call; getSearchResult and searchClick
     * use it without a null check, so they rely on that order.
     */
    SelectSchoolSearchHistoryDaoN searchDao = null;

    private MyListView seekListview;
    private MyListView2 listview_histrory;
    private LinearLayout layout_search;

    /**
     * Page 1 replaces this list with the response list and later pages append to it; the same list
     * object is handed to mAdapter after each success.
     */
    protected List<HouseSchoolInfoResponse.Data.ListHouseSchool> mHouseSecondList;
    private ListNullGoCounselorAdapter mListNullAdapter;
    SelectSecondFXDao addressDao;
    private SelectAddressSchoolFXBean mAddressBean;
    List<ListRegionBean> mRefionList;
    int i = 0;
    @Override
    public void initView() {
        initNavigationBar("");
        getTitleSearchHouse();
        setTopView();
        searchDao = new SelectSchoolSearchHistoryDaoN(context);
        contentLayout = (LinearLayout) findViewById(R.id.act_house_seek_layout_content);
        main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
        main_select_sort.setOnClickListener(this);
        main_select_sort.setVisibility(View.GONE);
        // Registering here lets the two onEventMainThread handlers receive DeleteEvent and
        // SelectEvent on the main thread.
        EventBus.getDefault().register(this);

        initListview();
        // Defaults to 1 when the launching intent carries no "index" extra.
        index = getIntent().getIntExtra("index", 1);
        mAdapter = new LookHouseSchoolListAdapter(context);
        mListNullAdapter = new ListNullGoCounselorAdapter(context);
        seekListview.setAdapter(mAdapter);

        // Callback path for a search result: it restarts at page 1, reloads history and the filter
        // tabs, then fetches with select 2.
        setSearchResultListener(new CallBackSearchResult() {
            @Override
            public void solve(String searchContent) {
                page = 1;
                getSearchResult();
                clearSearchDao();
                clearOrderParam();
                setTabsValue(index);
                getHouseSecondScore(2);
            }
        });
        // The screen opens on the history pane, with the result list hidden.
        setVisible(contentLayout);
        setLeftImg(View.GONE);
        getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
        setTypeVisible();
        search_Editext.setHint(getString(R.string.school_search_put));
        getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE history pane means results are showing, so Cancel clears the text,
                // results and filters and returns to history; pressing it again on the history
                // pane finishes the activity.
                if (contentLayout.getVisibility() == View.GONE) {
                    getTitleSearch().setText("");
                    mAdapter.clearData();
                    setVisible(contentLayout);
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index);
                } else {
                    finish();
                }
            }
        });

        // Returning true consumes every editor action; only the IME search action starts a search.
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
        img_deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a confirmation dialog here; in the shown code, stored history is
                // wiped in the DeleteEvent handler's case 1.
                SystemUtils.showDialog(context, getString(R.string.tv_del_search_history),
                        getString(R.string.tv_sure),
                        getString(R.string.tv_cancel));
            }
        });

        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
        // Renders any stored history as soon as the screen opens.
        getSearchResult();

        // Region data is read once, for the city code current at creation time.
        addressDao = new SelectSecondFXDao(context, Constants.CITY_CODE_CURRENT);
        mRefionList = addressDao.getRegionListBean();
        setTabsValue(index);

    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent event) {
        // Select 1 clears all history and select 2 deletes the single entry whose text equals the
        // event message; both re-render the list, and other values are ignored.
        switch (event.getSelect()) {
            case 1:
                if (searchDao != null) {
                    searchDao.deleteAllDao();
                }
                getSearchResult();
                break;
            case 2:
                if (searchDao != null) {
                    SearchSchoolHistoryModel search = new SearchSchoolHistoryModel(event.getMessage());
                    searchDao.deleteHistoryOneDao(search);
                }
                getSearchResult();
                break;

            default:
                break;
        }
    }

    public void searchClick() {
        // The text is trimmed first, so input of only spaces counts as empty and shows a toast
        // instead of searching.
        if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim())) {
            showToast(getString(R.string.tip_input_search_content));
        } else {
            clearSearchParam();
            hideKeyboards();
            page = 1;
            hideSearchResult();
            setVisible(seekListview);
            // The term is stored before getSearchResult runs so that it appears at once in the
            // re-rendered history list.
            searchDao.insertDao(new SearchSchoolHistoryModel(getTitleSearch().getText().toString().trim()));
            getSearchResult();
            getHttpSearchContent();
            clearSearchDao();
            clearOrderParam();
            setTabsValue(index);
            getHouseSecondScore(1);
            // The adapter is reattached because a failed or empty earlier search may have left
            // mListNullAdapter on the list.
            seekListview.setAdapter(mAdapter);
        }
    }

    @Override
    public void setVisible(View view) {
        // Hiding both panes and then showing the argument leaves exactly one pane visible when
        // either pane is passed; the keyboard is hidden each time.
        contentLayout.setVisibility(View.GONE);
        seekListview.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        KeyboardUtil.hideSoftInput(context);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {
        // Only select 5 (a changed search condition) is handled: it restarts at page 1 and
        // refetches; other values do nothing.
        switch (event.getSelect()) {
            case 5://搜索条件
                page = 1;
                getHttpSearchContent();
                getHouseSecondScore(1);
                setTabsValue(index);
                break;
        }
    }

    public void getHouseSecondScore(int select) {
        // The page is captured per request so late responses can be dropped: if page 2 is in
        // flight and a refresh sets page to 1, the page-2 reply sees requestPage 2 != page 1 and
        // returns.
        final int requestPage = page;
        APIClient.getHouseSchoolScoreSearch(requestPage, parameter,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // Load-more is completed before the stale check so the footer never stays
                        // in its loading state.
                        seekListview.onLoadMoreComplete();
                        if (requestPage != page) {
                            return;
                        }
                        // A failed later page is rolled back so the next load-more asks for the
                        // same page: a failure on page 3 sets page to 2, and the next onLoadMore
                        // raises it back to 3.
                        if (page > 1) {
                            page--;
                            return;
                        }
                        // A first-page failure shows the empty-state adapter, using index 5 when
                        // there is no connection and index 6 otherwise; index 6 is also used for
                        // an empty result.
                        if (!MyNetUtils.isConnected(context, -1)) {
                            mListNullAdapter.setIndex(5);
                            seekListview.setAdapter(mListNullAdapter);
                        } else {
                            mListNullAdapter.setIndex(6);
                            seekListview.setAdapter(mListNullAdapter);
                        }
                        main_select_sort.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and failure, so the refresh and
                        // load-more indicators always end.
                        seekListview.onRefreshComplete();
                        seekListview.onLoadMoreComplete();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        if (requestPage != page) {
                            return;
                        }
                        HouseSchoolInfoResponse response = new Gson().fromJson(responseString, HouseSchoolInfoResponse.class);
                        if (response.isSuccess()) {
                            // Page 1 removes the all-loaded footer, restores the result adapter
                            // and re-enables load-more; later pages only append.
                            if (page == 1) {
                                seekListview.removeAllDataLoadView();
                                seekListview.setAdapter(mAdapter);
                                mHouseSecondList = response.getData().getListHouseSchool();
                                seekListview.setCanLoadMore(true);
                            } else {
                                mHouseSecondList.addAll(response.getData().getListHouseSchool());
                            }
                            // Integer division: when psAdd is one less than ps this rounds up, so
                            // any partial last page still counts as a page.
                            sumPage = (response.getData().getCount() + APIClient.psAdd) / APIClient.ps;
                            if (page >= sumPage) {
                                seekListview.setCanLoadMore(false);//不可加载更多
                                // The all-loaded footer is shown only when the total exceeds 20,
                                // so short lists just stop loading without it.
                                if (response.getData().getCount() > 20) {
                                    seekListview.setDataAllLoad();
                                }
                            }
                            mAdapter.setList(mHouseSecondList);
                            setVisible(seekListview);
                            // A successful but empty result swaps in the empty-state adapter after
                            // setVisible has shown the list.
                            if (ListUtil.isEmpty(mHouseSecondList)) {
                                mListNullAdapter.setIndex(6);
                                seekListview.setAdapter(mListNullAdapter);
                            }
                        }
                    }
                });
    }


    public void setTopView() {
        mSelectListView = (SelectListView) findViewById(R.id.act_select_lv);
        // selectedFinish runs first; select 1 highlights the address tab, select 4 highlights the
        // type tab, and any other value rebuilds both tabs from the stored selection.
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
            @Override
            public void onClick(int select) {
                selectedFinish(select);
                switch (select) {
                    case 1:
                        ivAddress.setImageResource(R.drawable.search_title_img);
                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                        break;
                    //类型选择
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
        llMore = (LinearLayout) findViewById(R.id.look_more);
        llMoney = (LinearLayout) findViewById(R.id.look_money);
        llHouseType = (LinearLayout) findViewById(R.id.look_house_type);
        llAddress.setOnClickListener(this);
        llMore.setOnClickListener(this);
        // Only the address and type tabs are used on this screen; the price and house-type tabs
        // stay hidden.
        llMoney.setVisibility(View.GONE);
        llHouseType.setVisibility(View.GONE);
        ivAddress = (ImageView) findViewById(R.id.look_iv_address);
        ivMore = (ImageView) findViewById(R.id.look_iv_more);
        tvAddress = (TextView) findViewById(R.id.look_tv_address);
        tvMore = (TextView) findViewById(R.id.look_tv_more);
    }

    public void initListview() {
        seekListview = (MyListView) findViewById(R.id.act_house_seek_lv);
        seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A null item is the trailing "more" row, which opens nothing.
                if (parent.getAdapter().getItem(position) == null) {//点击最后更多
                    return;
                }
                // An entry with no school has no school page to open.
                if (((HouseSchoolInfoResponse.Data.ListHouseSchool) parent.getAdapter().getItem(position)).getHouseSchool() == null) {
                    return;
                }
                Intent intent = new Intent(context, FX_HouseInfoSchoolActivity.class);
                // The school id is passed under the key "stageId".
                intent.putExtra("stageId", ((HouseSchoolInfoResponse.Data.ListHouseSchool) parent.getAdapter().getItem
                        (position)).getHouseSchool().getSchoolId());
                startActivity(intent);
            }
        });
        // 可以加载更多
        seekListview.setCanLoadMore(true);
        seekListview.setCanRefresh(true);
        // 自动加载更多
        seekListview.setAutoLoadMore(true);
        // Load-more raises page before fetching; a failure rolls it back in onFailure.
        seekListview
                .setOnLoadListener(new MyListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        page++;
                        getHouseSecondScore(1);
                    }
                });

        seekListview
                .setOnRefreshListener(new MyListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh restarts at page 1, which also makes any in-flight later
                        // page stale.
                        page = 1;
                        getHouseSecondScore(1);
                    }
                });
    }

    @Override
    public int layoutResID() {
        return R.layout.act_school_seek;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_address:
                // The shared FINISH flag gates the pickers: a tap opens one only when the flag is
                // true and clears it, so repeated taps cannot open a second picker until something
                // sets it true again.
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    mAddressBean = new SelectAddressSchoolFXBean(5);
                    // The address picker is shown in its non-map form.
                    mAddressBean.setMap(false);
                    mSelectListView.showView(mAddressBean);
                }
                break;
            case R.id.look_more:
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    SelectTypeSchoolBean o = new SelectTypeSchoolBean(5);
                    mSelectListView.showView(o);
                }
                break;
        }
    }

    public void getSearchResult() {
        // When the DAO returns null or an empty list, the whole history section is hidden.
        List<SearchSchoolHistoryModel> list = searchDao.getConfirmDao(10, 0);
        if (list != null && list.size() > 0) {
            layout_search.setVisibility(View.VISIBLE);
            List<String> name = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                name.add(list.get(i).getSearch());
            }
            // A new adapter and click listener are bound on each call, so the rows always match
            // the list just read.
            DeleteAdapter adapter = new DeleteAdapter(this);
            listview_histrory.setAdapter(adapter);
            adapter.setList(name);
            listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap reruns the search for that term: it re-inserts the term,
                    // re-renders history, resets filters and fetches page 1.
                    isInterceptSearchKey = true;
                    page = 1;
                    // list is the local read at bind time, so positions match the rows the adapter
                    // shows.
                    getTitleSearch().setText(list.get(position).getSearch());
                    searchDao.insertDao(new SearchSchoolHistoryModel(list.get(position).getSearch()));
                    getSearchResult();
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index);
                    getHttpSearchContent();
                    setVisible(seekListview);
                    getHouseSecondScore(1);
                }
            });
        } else {
            layout_search.setVisibility(View.GONE);
        }
    }

    void setTabsValue(int index) {
        try {
            // The confirmed selection is read fresh on each call; when none is stored, both tabs
            // fall back to their grey default labels and icons.
            SelectConfirmFXModel selectAddress = new SelectConfirmFXDao(context).getConfirmDao();
            if (selectAddress == null) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);

                tvMore.setText(getString(R.string.select_type_school_high));
                tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                return;
            }
            String centerSchoolName = selectAddress.getCenterNameSchoolSearch();
            String typeSchool = selectAddress.getTypeSchoolSearch();

            // An empty address or the 不限 value counts as no address filter, shown as the grey
            // default.
            if (TextUtils.isEmpty(centerSchoolName) || "不限".equals(centerSchoolName)) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
            } else {
                // Names longer than three characters are cut with an ellipsis: "abcdef" shows as
                // "abc...", while "abc" is shown in full.
                if (centerSchoolName.length() > 3) {
                    tvAddress.setText(centerSchoolName.substring(0, 3) + "...");
                } else {
                    tvAddress.setText(centerSchoolName);
                }
                ivAddress.setImageResource(R.drawable.search_title_img);
                tvAddress.setTextColor(getResCoclor(R.color.tab_red));
            }

            if (!TextUtils.isEmpty(typeSchool)) {
                // Unlike the address tab, a stored type of 不限 shows the default label but keeps
                // the red highlight, because any non-empty type takes the highlighted branch.
                if ("不限".equals(typeSchool)) {
                    tvMore.setText(R.string.select_type_school_high);
                } else if (typeSchool.length() > 3) {
                    tvMore.setText(typeSchool.substring(0, 3) + "...");
                } else {
                    tvMore.setText(typeSchool);
                }
                tvMore.setTextColor(context.getResources().getColor(R.color.tab_red));
                ivMore.setImageResource(R.drawable.search_title_img);
            } else {
                tvMore.setText(R.string.select_type_school_high);
                tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
            }
        } catch (Exception e) {
            // Any exception is printed and ignored, which can leave the tabs partly updated.
            e.printStackTrace();
        }
    }
}

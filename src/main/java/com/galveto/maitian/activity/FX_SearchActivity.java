/*
 * Searches brokers by keyword and shows saved search history while the keyword is empty. Typing
 * filters the text, then a non-empty keyword starts page 1 of a broker search through
 * getConsultInfo, while an empty keyword shows the history list again. getConsultInfo stamps each
 * request with requestSeq so that only the newest response fills the list. Each successful page is
 * appended to consultinfData_s, which consultAdapter displays. History is stored through
 * searchDao. EventBus events clear all of it or delete one entry, and after either change
 * getSearchResult rebuilds the list; initView must run first because it creates every view and the
 * DAO.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.DeleteAdapter;
import com.galveto.maitian.adapter.FX_ConsultantAdapter;
import com.galveto.maitian.base.FxHFBaseActivity;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.model.SearchBrokerHistoryModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.DeleteSearchBrokerEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_ConsultantListInfoResponse;
import com.galveto.maitian.http.net.SearchContrastResponse;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.Header;

/**
 * The activity itself listens for clicks on the broker result list (dataListView) and opens the
 * detail page for the broker that was tapped.
 */
public class FX_SearchActivity extends FxHFBaseActivity implements OnItemClickListener {

    private EditText input_edttext;
    private LinearLayout layout_searchList;
    private ListView searchList;
    private TextView right_search;

    /**
     * Result list with pull-to-refresh and automatic load-more, both wired in initView.
     */
    private MyListView dataListView;
    private View img_deleteAll;
    private RelativeLayout notdatalayout;
    private LinearLayout layout_search;
    private MyListView2 listview_histrory;
    private TextView act_search_no_item;
    /**
     * Stays null until initView runs, which is why both event handlers check it before use.
     */
    private SelectSearchHistoryDaoN searchDao = null;
    private DeleteAdapter adapter;
    private FX_ConsultantAdapter consultAdapter;

    /**
     * Last filtered keyword from the input box; refresh, load-more and result clicks all reuse it.
     */
    private String inputcontent = "";

    /**
     * One-based page number of the broker search: new searches reset it to 1, load-more raises it,
     * and onFailure lowers it again after a failed later page.
     */
    private int index = 1;
    /**
     * Read by position when an item of searchList is clicked; the entry's broker name becomes the
     * search keyword.
     */
    private List<SearchContrastResponse.SearchContrast> searchData = new ArrayList<>();

    /**
     * Holds only the most recent page, replaced on each successful response before it is appended
     * to the displayed list.
     */
    public List<FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean> consultInfoData = new ArrayList<>();
    /**
     * Every page loaded so far for the current keyword; this is the list given to consultAdapter
     * and indexed by result clicks.
     */
    public List<FX_ConsultantListInfoResponse.DataDomain.ConsultantListBean> consultinfData_s = new ArrayList<>();//显示的所有经纪人信息列表

    //总页数
    private int dataZoomNum = 0;

    /**
     * Number of the latest broker request. Responses of earlier requests are ignored.
     */
    private int requestSeq = 0;

    @Override
    public int layoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Registration lets the two onEventMainThread handlers receive the history-deletion
        // events.
        EventBus.getDefault().register(this);
        searchDao = new SelectSearchHistoryDaoN(context);
        adapter = new DeleteAdapter(this);
        adapter.setType(3);

        setLeftImg(8);

        input_edttext = getTitleSearch2();
        input_edttext.setHint(this.getString(R.string.search_consoult_hint));
        layout_searchList = getSearchList_layout();
        searchList = getSearchList();
        right_search = getRightTvLin(this.getString(R.string.tv_cancel));
        right_search.setTextColor(this.getResources().getColor(R.color.tab_red));
        //取消并关闭页面
        right_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FX_SearchActivity.this.finish();
            }

        });


        dataListView = (MyListView) findViewById(R.id.acti_search_listview);

        img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
        img_deleteAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The event passed carries select 1, which is the value the
                // DeleteSearchBrokerEvent handler treats as "delete all history".
                SystemUtils.showDialog(context, getString(R.string.tv_del_search_history), getString(R.string.tv_sure), getString(R.string.tv_cancel), new DeleteSearchBrokerEvent(1));

            }
        });
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
        notdatalayout = (RelativeLayout) findViewById(R.id.act_search_not_layout);
        act_search_no_item = (TextView) findViewById(R.id.act_search_no_item);

        dataListView.setCanRefresh(true);
        dataListView.setCanLoadMore(true);
        dataListView.setAutoLoadMore(true);
        dataListView.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1. A request is sent only when the current city code
                // equals FZ_CODE or XM_CODE; for any other code nothing is sent.
                index = 1;
                if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                    getConsultInfo(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, inputcontent, index, 20);
                } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                    getConsultInfo(Constants.XM_CODE, Constants.XM_CODE_VALUE, inputcontent, index, 20);
                }
            }
        });
        dataListView.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request; if that request fails, onFailure
                // lowers it again so the next load-more asks for the same page.
                index++;
                if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                    getConsultInfo(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, inputcontent, index, 20);
                } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                    getConsultInfo(Constants.XM_CODE, Constants.XM_CODE_VALUE, inputcontent, index, 20);
                }
            }
        });
        dataListView.setOnItemClickListener(this);

        dataListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // receives item clicks after the keyboard is hidden.
                FX_SearchActivity.this.hideKeyboards();
                return false;
            }
        });
        consultAdapter = new FX_ConsultantAdapter(context);
        dataListView.setAdapter(consultAdapter);

        // History is shown first, since the input starts empty.
        setVisibleView(layout_search);
        input_edttext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence mCharSequence, int mI, int mI1, int mI2) {

                //实时计算输入内容,如果不符合标准，重新赋值，并设置光标的位置
                String editable = input_edttext.getText().toString();
                // Unwanted characters are removed on every change. Example: "ab c!" becomes "abc".
                // setText fires this watcher again, but the second pass finds the text already
                // filtered, so the recursion stops there. setSelection moves the cursor to the end
                // of the shortened text.
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    input_edttext.setText(str);
                    input_edttext.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence mCharSequence, int mI, int mI1, int mI2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //将修改后的进行赋值
                inputcontent = input_edttext.getText().toString();
                //搜搜顾问列表
                if (!TextUtils.isEmpty(inputcontent)) {
                    // Clearing first keeps the results of the previous keyword from mixing with
                    // the new ones.
                    consultinfData_s.clear();
                    setVisibleView(dataListView);
                    index = 1;
                    // The adapter is attached again because the empty-input branch below detaches
                    // it.
                    dataListView.setAdapter(consultAdapter);
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                        getConsultInfo(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, inputcontent, index, 20);
                    } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                        getConsultInfo(Constants.XM_CODE, Constants.XM_CODE_VALUE, inputcontent, index, 20);
                    }
                } else {
                    dataListView.setAdapter(null);
                    setVisibleView(layout_search);
                    getSearchResult();
                }

            }
        });
        input_edttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The search key only saves the trimmed non-empty text to history; the search
                // itself is already started by the text watcher. Both branches return false, so
                // the IME still does its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(input_edttext.getText().toString().trim())) {
                        //添加到数据库
                        searchDao.insertDao(new SearchBrokerHistoryModel(input_edttext.getText().toString().trim()));
                    }

                    KeyboardUtil.hideSoftInput(context);
                    return false;
                }
                return false;
            }
        });

        searchList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text from the input box is saved to history, but the request uses the
                // clicked entry's broker name; later refresh and load-more still use inputcontent.
                index = 1;
                setVisibleView(dataListView);
                searchDao.insertDao(new SearchBrokerHistoryModel(input_edttext.getText().toString().trim()));
                if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                    getConsultInfo(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, searchData.get(position).getBROKERNAME(), index, 20);
                } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                    getConsultInfo(Constants.XM_CODE, Constants.XM_CODE_VALUE, searchData.get(position).getBROKERNAME(), index, 20);
                }
            }

        });

        // Fills the history list when the screen first opens.
        getSearchResult();

    }

    /**
     * [^a-zA-Z0-9\u4e00-\u9fa5] 匹配数字、字母、中文以外的所有字符，replaceAll 将其全部清除。
     *
     * @param str 输入内容
     * @return 过滤并去除首尾空白后的内容
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Matches any character that is not an ASCII letter, a digit or a CJK ideograph in the
        // range 4E00–9FA5. Example: "张三 #12" becomes "张三12".
        String regEx = "[^a-zA-Z0-9\u4e00-\u9fa5]";//清除掉所有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 控制页面显示内容
     */
    public void setVisibleView(View view) {
        // Hides all four content areas and then shows only the one passed in.
        layout_search.setVisibility(View.GONE);
        dataListView.setVisibility(View.GONE);
        notdatalayout.setVisibility(View.GONE);
        layout_searchList.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 获取历史搜索
     */
    public void getSearchResult() {
        // Each model is turned into its search string for the adapter. The click listener captures
        // this list, so it stays tied to the records read in this call.
        final List<SearchBrokerHistoryModel> searchList = searchDao.getBrokerConfirmDao(15, 0);
        if (searchList != null && searchList.size() > 0) {
            layout_search.setVisibility(View.VISIBLE);
            List<String> tempList = new ArrayList<String>();
            for (int i = 0; i < searchList.size(); i++) {
                tempList.add(searchList.get(i).getSearch());
            }
            listview_histrory.setAdapter(adapter);
            adapter.setList(tempList);
            listview_histrory.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Setting the text fires the text watcher, which starts a broker search for
                    // that history entry.
                    getTitleSearch2().setText(searchList.get(position).getSearch());
                    // The record is deleted and then inserted again, so it is stored once more
                    // rather than duplicated.
                    searchDao.deleteItemDao(searchList.get(position));
                    searchDao.insertDao(searchList.get(position));
                }
            });
        } else {
            // With no saved history the history area is hidden, so an empty input shows no content
            // at all.
            layout_search.setVisibility(View.GONE);
        }

    }

    /**
     * 经纪人搜索
     *
     * @param areaKey   区域代号
     * @param areaValue 区域名称
     * @param brokerKey 经纪人查询关键字
     * @param index     页码
     * @param pageSize  页面大小
     */
    public void getConsultInfo(String areaKey, String areaValue, String brokerKey, final int index, final int pageSize) {
        // The sequence number is raised even when offline, which also makes any response still
        // pending be ignored. Example: typing "a" then "ab" gives seq 1 and 2; if the reply for 1
        // arrives last, it is dropped.
        final int seq = ++requestSeq;
        if (!MyNetUtils.isConnected(context, 0)) {
            notdatalayout.setVisibility(View.VISIBLE);
            dataListView.setVisibility(View.GONE);
            act_search_no_item.setText(R.string.net_failure);
            return;
        }
        notdatalayout.setVisibility(View.GONE);
        dataListView.setVisibility(View.VISIBLE);
        APIClient.getConsultantInfoPG_FX(areaKey, areaValue, index, pageSize, brokerKey, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] header, String responseString) {
                // Only onSuccess compares seq; onFailure and onFinish run for every response.
                if (seq != requestSeq) {
                    return;
                }
                try {

                    FX_ConsultantListInfoResponse res = new FX_ConsultantListInfoResponse();
                    Gson gson = new Gson();
                    res = gson.fromJson(responseString, FX_ConsultantListInfoResponse.class);
                    consultInfoData = res.getData().getList();

                    //计算page总数
                    dataZoomNum = res.getData().getCount() % pageSize == 0 ? res.getData().getCount() / pageSize : res.getData().getCount() / pageSize + 1;


                    // This reads the activity's current page field, not the index parameter of the
                    // request.
                    if (FX_SearchActivity.this.index == 1) {
                        dataListView.removeAllDataLoadView();
                        dataListView.setCanLoadMore(true);
                        consultinfData_s.clear();
                        addlist();
                        consultAdapter.setList(consultinfData_s);
                        // A total below the literal 20, which equals the pageSize every caller
                        // passes, fits on one page, so load-more is switched off.
                        if (res.getData().getCount() < 20) {
                            dataListView.setCanLoadMore(false);
                            dataListView.removeAllDataLoadView();
                        }
                    } else {
                        // With a count of 45, page 3 is appended, while a request for page 4
                        // instead marks the list as fully loaded.
                        if (FX_SearchActivity.this.index <= dataZoomNum) {
                            addlist();
                            consultAdapter.setList(consultinfData_s);
                        } else {
                            dataListView.setCanLoadMore(false);
                            dataListView.setDataAllLoad();
                        }
                    }
                    // This tests the accumulated consultinfData_s, not only the page just
                    // received.
                    if (ListUtils.isEmpty(consultinfData_s)) {
                        notdatalayout.setVisibility(View.VISIBLE);
                        dataListView.setVisibility(View.GONE);
                        act_search_no_item.setText(R.string.search_no_pepole_item_text);
                    } else {
                        notdatalayout.setVisibility(View.GONE);
                        dataListView.setVisibility(View.VISIBLE);
                        act_search_no_item.setText(R.string.search_no_pepole_item_text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Only a failed load-more page that is still the current page is rolled back.
                // Example: page 3 fails, index drops to 2, and the next load-more asks for page 3
                // again; a failure on page 1 changes nothing.
                if (index > 1 && FX_SearchActivity.this.index == index) {
                    FX_SearchActivity.this.index = index - 1;
                }
                FX_SearchActivity.this.hideLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both completion calls are made because the response may belong to either a
                // refresh or a load-more.
                dataListView.onRefreshComplete();
                dataListView.onLoadMoreComplete();
                FX_SearchActivity.this.hideLoadingView();
            }
        });
    }

    public void addlist() {
        // Adds the latest page to the end of the displayed list; entries repeated across pages are
        // not filtered out.
        for (int i = 0; i < consultInfoData.size(); i++) {
            consultinfData_s.add(consultInfoData.get(i));
        }
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {

            Intent intent = new Intent(this, FX_ConsultantInfoActivity.class);
            // 搜索关键字添加历史
            if (!TextUtils.isEmpty(inputcontent)) {
                searchDao.insertDao(new SearchBrokerHistoryModel(inputcontent));

            }
            // Area extras are added only for the two known city codes; for any other code they are
            // omitted.
            if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                intent.putExtra("AreaKey", Constants.FZ_CODE);
                intent.putExtra("AreaValue", Constants.FZ_CODE_VALUE);
            } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                intent.putExtra("AreaKey", Constants.XM_CODE);
                intent.putExtra("AreaValue", Constants.XM_CODE_VALUE);
            }
            // The position is shifted down by one to index consultinfData_s. An out-of-range
            // position throws inside the try and is only printed.
            intent.putExtra("BorkerID", consultinfData_s.get(position - 1).getBrokerID());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteSearchBrokerEvent event) {
        // Select value 1 comes from the "delete all history" dialog set up in initView.
        if (event.getSelect() == 1) {// 删除所有历史记录
            if (searchDao != null) {
                searchDao.deleteBrokerHistoryAllDao();
            }
            getSearchResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent event) {
        // Select value 3 marks a single-entry deletion; the entry is matched by the search text
        // carried in the event message.
        if (event.getSelect() == 3) {// 删除单条历史记录
            if (searchDao != null) {
                searchDao.deleteItemDao(new SearchBrokerHistoryModel(event.getMessage()));
            }
            getSearchResult();
        }
    }

}

/*
 * Base activity for the house-search screens: it owns the title bar, the search box with its live
 * suggestion list, the house-type popup, the sort dialog and the four filter tabs, and leaves the
 * page body to subclasses through layoutResID and initView. The field index holds the current
 * house type and steers most branches, such as which suggestion request runs, which history table
 * a pick goes to, and which rank string and tab fields are used. Typed text goes through
 * TextChange to a suggestion request that fills the adapter. A picked row sets parameter, is saved
 * to history and is handed to the CallBackSearchResult listener. Sort choices are kept per type
 * and saved with LookHouseFXDao, while setTabsValue reads filter choices back from
 * SelectConfirmFXDao.
 */
package com.galveto.maitian.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.adapter.FxSearchResultAdapter;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListRegionBean.Cycle;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.SelectAddressFXBean;
import com.galveto.maitian.bean.SelectHouseTypeFXBean;
import com.galveto.maitian.bean.SelectHouseTypeRentFXBean;
import com.galveto.maitian.bean.SelectMoneyFXBean;
import com.galveto.maitian.bean.SelectMoneyRentFXBean;
import com.galveto.maitian.bean.SelectMoreFXBean;
import com.galveto.maitian.bean.SelectMoreRentFXBean;
import com.galveto.maitian.bean.SelectVillaHouseTypeBean;
import com.galveto.maitian.dao.LookHouseFXDao;
import com.galveto.maitian.dao.SelectConfirmFXDao;
import com.galveto.maitian.dao.SelectSchoolSearchHistoryDaoN;
import com.galveto.maitian.dao.SelectSearchHistoryDaoFX;
import com.galveto.maitian.dao.SelectSearchHistoryRentDaoFX;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.dao.model.LookHouseFXModel;
import com.galveto.maitian.dao.model.SearchHistoryFXModel;
import com.galveto.maitian.dao.model.SearchHistoryRentFXModel;
import com.galveto.maitian.dao.model.SearchSchoolHistoryModel;
import com.galveto.maitian.dao.model.SelectConfirmFXModel;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FxSearchResultResponse;
import com.galveto.maitian.http.net.FxSearchResultResponse.FxSearchResult;
import com.galveto.maitian.http.net.FxSearchResultResponse.FxSearchResultData;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.MyListView2;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 通用父class
 */
public abstract class FxHFBaseActivity extends BaseActivity implements
        OnClickListener {
    /**
     * Values stored in index. The sort and tab code tests for SECOND and RENT explicitly and sends
     * every other value (VILLA, SCHOOL, NEW) down its villa path, as getOrderParam,
     * clearOrderParam, changeOrderParam and setTabsValue do.
     */
    public final static int HOUSE_TYPE_SECOND = 0;
    public final static int HOUSE_TYPE_VILLA = 1;// 别墅
    public final static int HOUSE_TYPE_SCHOOL = 2;
    public final static int HOUSE_TYPE_RENT = 3;
    public final static int HOUSE_TYPE_NEW = 4;

    private TextView tvTitle;
    private ImageView imgLeft, imgRight;
    private TextView mRightText;
    private TextView mTitleRightText;
    private LinearLayout mLinRight;
    private LinearLayout mTitleRightTextlayout;
    public View mViewTitle;

    /**
     * Container inside hf_base_activity that receives the subclass layout in initSubView.
     */
    protected LinearLayout mLinSub;
    /**
     * Not assigned in this class, so a subclass has to set it before onKeyDown or setVisible runs.
     * Its visibility tells onKeyDown whether the result list or the normal content is in front.
     */
    protected LinearLayout contentLayout;
    private RelativeLayout mRelSliding;
    private LinearLayout mTitleSearch;
    private LinearLayout mTitleSearch02;
    /**
     * Main search box. Only this box has TextChange attached, so only its text triggers suggestion
     * requests, and getHttpSearchContent builds a query from it.
     */
    protected EditText search_Editext;
    /**
     * Second search box. It shares the touch listener with the main box but has no TextChange, so
     * typing in it fetches no suggestions.
     */
    private EditText search_Editext_C;
    private ImageView title_search_magnifying;// 放大镜
    /**
     * Label showing the current house type. Clicking it opens the type popup, and each popup
     * choice rewrites its text.
     */
    protected TextView search_house;

    public LayoutInflater inflater;
    /**
     * Holds the suggestion rows. getSearchResult and getSearchRentResult replace its list, and
     * onItemClick reads the row the user picked.
     */
    FxSearchResultAdapter adapter;
    /**
     * Panel that wraps listview_search. finish checks whether it is visible to decide between
     * closing the panel and closing the activity.
     */
    private LinearLayout layout_search;
    private ListView listview_search;

    protected View viewRecommend;
    /**
     * When true, an ACTION_DOWN on either search box also sends an analytics event through
     * toUMengEvent.
     */
    public boolean isMatch = false;// 是否是匹配房源

    /**
     * Result list. setVisible swaps it with contentLayout, and onUnreadablePage may give it
     * mListNullAdapter.
     */
    protected MyListView seekListview;
    protected ImageView main_select_sort;
    protected PredicateLayoutSSS pre_layout_hot_tag;
    protected PredicateLayoutSSS pre_layout_hot_area;
    protected RelativeLayout sort_need;// 筛选排序
    protected TextView sortMoRen;// 默认
    protected TextView sortNew;// 最新新增
    protected TextView sortTime;// 时间倒序
    protected TextView sortNeed;// 高需求
    protected TextView sortChange;// 高变价
    protected TextView sortPriceTallLow;
    protected TextView sortPriceLowTall;
    protected TextView sortMoneyTallLow;
    protected TextView sortMoneyLowTall;
    protected TextView sortAreaTallLow;
    protected TextView sortAreaLowTall;
    protected RelativeLayout title_rl;

    protected Dialog selectDialog;

    protected LinearLayout llAddress, llMoney, llHouseType, llMore;// 下拉框的layout

    /**
     * Tab label and arrow views. setTabsValue restyles them from saved filters, and selectedFinish
     * restyles them when another tab is opened.
     */
    protected TextView tvAddress, tvMoney, tvHouseType, tvMore;// 下拉框的TV
    protected ImageView ivAddress, ivMoney, ivHouseType, ivMore;// 下拉框的iv
    protected SelectListView mSelectListView;

    protected LinearLayout layout_history;
    protected MyListView2 listview_histrory;
    /**
     * Adapter for the empty-result view, shown by onUnreadablePage when the first page of results
     * cannot be read.
     */
    protected ListNullGoCounselorAdapter mListNullAdapter;
    protected View img_deleteAll;

    /**
     * 根据下标点击选择的
     */
    protected SelectAddressFXBean mAddressBean;
    /**
     * Drop-down panels for each filter and type. hideView closes every one that is not null.
     */
    protected SelectMoneyFXBean mMoneyBean;
    protected SelectMoneyRentFXBean mRentMoneyBean;
    protected SelectHouseTypeFXBean mHouseTypeBean;
    protected SelectHouseTypeRentFXBean mHouseRentTypeBean;
    protected SelectVillaHouseTypeBean mVillaHouseTypeBean;

    protected SelectMoreFXBean mMoreBean;
    protected SelectMoreRentFXBean mMoreRentBean;
    /**
     * Persisted sort state. onCreate loads it, and setSelectContent and clearOrderParam write it
     * back with insertDao.
     */
    protected LookHouseFXDao lookhouseDao;
    protected LookHouseFXModel lookHouseModel;// 搜索结果的
    /**
     * Collator for Locale.CHINA. schoolOrder uses it so that school names follow Chinese collation
     * rules rather than raw char code order.
     */
    Collator collator = Collator.getInstance(Locale.CHINA);

    /**
     * Orders school results with the Chinese collator, by each item's DISNAME, or by its KEYNAME
     * when it has none.
     */
    private final Comparator<FxSearchResult> schoolOrder = new Comparator<FxSearchResult>() {
        // sortName never returns null, so the collator always compares two strings.
        // Collections.sort is stable, so items whose names compare equal keep their server order.
        @Override
        public int compare(FxSearchResult o1, FxSearchResult o2) {
            return collator.compare(sortName(o1), sortName(o2));
        }
    };

    /**
     * Id of the highlighted sort option for each house type. 1 is the default sort, and the ids
     * match the cases in changeOrderParam and setSelectRed.
     */
    protected int selectVillaRedId = 1;
    protected int selectHouseRedId = 1;
    protected int selectRentRedId = 1;// 排序的对应关系默认为1
    /**
     * Sort suffix appended to each type's query, for example "&OR=12". It is empty for the default
     * sort.
     */
    protected String rankSecond = "";
    protected String rankVilla = "";
    protected String rankRent = "";
    /**
     * Filled with MATCH_PARENT in both directions by initSubView, so the subclass layout fills
     * mLinSub.
     */
    private LayoutParams layoutParams = null;
    /**
     * page is reset to 1 when the popup switches type. onUnreadablePage treats page > 1 as a
     * load-more request.
     */
    protected int page = 1;
    protected int sumPage = 1;
    /**
     * Current house type, one of the HOUSE_TYPE values. It starts at 0, which is
     * HOUSE_TYPE_SECOND.
     */
    public int index = 0;
    /**
     * Built lazily by show and set to null by hide, so every show after a hide rebuilds the popup
     * with colours for the current index.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set at the end of onCreate and used by hideKeyboards.
     */
    private InputMethodManager manager = null;
    /**
     * History tables for picked suggestions: second-hand and villa picks go to searchDao, rent
     * picks to searchRentDao, and other types with a KEYURL go to searchDaoSchool.
     */
    protected SelectSearchHistoryDaoFX searchDao = null;
    protected SelectSearchHistoryRentDaoFX searchRentDao = null;
    protected SelectSchoolSearchHistoryDaoN searchDaoSchool = null;

    /**
     * One-shot flag set just before code writes into the search box. isInterceptKeySearch consumes
     * it so that the write does not start a new suggestion request.
     */
    protected boolean isInterceptSearchKey = false;// 选择点击的title 是否拦截输入框的key事件
    /**
     * Hot tags and hot regions. onCreate loads the second-hand lists, and each type switch in the
     * popup reloads them for the new type.
     */
    protected List<ListTagBean> listHotTagS = new ArrayList<ListTagBean>();
    protected List<HotRegionBean> listHotRegionS = new ArrayList<HotRegionBean>();
    /**
     * Created once in onCreate with the city code current at that moment. Type switches reuse this
     * instance.
     */
    protected SelectSecondFXDao secondDaoFx = null;

    @Override
    protected int getContentViewResId() {
        return R.layout.hf_base_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deletes saved filter choices first, so a new screen does not start with filters left
        // over from an earlier one.
        clearSearchDao();
        // Hot lists are loaded for the second-hand type here because index starts at 0.
        secondDaoFx = new SelectSecondFXDao(context,
                Constants.CITY_CODE_CURRENT);
        listHotTagS = secondDaoFx.getHotTagListBean();
        listHotRegionS = secondDaoFx.getHotCycleListBean();
        searchDao = new SelectSearchHistoryDaoFX(context);
        searchRentDao = new SelectSearchHistoryRentDaoFX(context);
        searchDaoSchool = new SelectSchoolSearchHistoryDaoN(context);
        lookhouseDao = new LookHouseFXDao(context);
        lookHouseModel = lookhouseDao.getLookHouseModel();
        // With no stored model, a new one is saved with the field defaults (empty ranks, red ids
        // of 1). Otherwise the saved ranks and highlighted ids for all three types are restored.
        if (lookHouseModel == null) {
            lookHouseModel = new LookHouseFXModel();
            setSelectContent();
        } else {
            rankVilla = lookHouseModel.getRankVilla();
            rankSecond = lookHouseModel.getRankSecond();
            rankRent = lookHouseModel.getRankRent();
            selectHouseRedId = lookHouseModel.getSelectHouseRedId();
            selectVillaRedId = lookHouseModel.getSelectVillaRedId();
            selectRentRedId = lookHouseModel.getSelectHouseRentRedId();
        }
        // Resets only the current type's rank and red id, which is the second-hand one unless
        // index was changed earlier, and saves the model. The other types keep what was restored
        // above.
        clearOrderParam();// 页面重新启动的时候重置
        // findView runs first because it wires the title views; initSubView creates inflater,
        // which initRecView and the subclass's initView rely on.
        findView();
        initSubView();
        initView();
        initRecView();
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    private void initRecView() {
        // Inflated with a null parent, so the root's layout_ attributes take effect only once some
        // parent adds the view.
        viewRecommend = inflater.inflate(R.layout.item_house_recommend, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below bracket each activity's time on screen for
        // analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initSubView() {
        // This is the only place inflater is set; initRecView, show and subclasses read it later.
        inflater = LayoutInflater.from(this);
        View view = null;
        // 子类提供了布局时才加载
        if (layoutResID() != 0) {
            view = inflater.inflate(layoutResID(), null);
        }
        // 找到加载子view的容器，并将子view加入
        mLinSub = (LinearLayout) findViewById(R.id.hf_base_lin_sub);
        // A layoutResID of 0 means no subclass view, and the container stays empty.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (view != null) {
            mLinSub.addView(view, layoutParams);
        }
    }

    /**
     * 需被子类实现，加载subView布局
     */
    public abstract int layoutResID();

    /**
     * 需被子类实现, 初始化子类View
     */
    public abstract void initView();

    /**
     * Hook called by the type popup with the old index and then the new type, before index is
     * updated. It does nothing here.
     */
    public void typeChange(int index, int index2) {
    }

    private void findView() {
        title_rl = (RelativeLayout) findViewById(R.id.hf_base_title_lin);
        tvTitle = (TextView) findViewById(R.id.nav_title);
        imgLeft = (ImageView) findViewById(R.id.nav_back);
        imgRight = (ImageView) findViewById(R.id.hf_base_btn_right);
        mRightText = (TextView) findViewById(R.id.hf_base_text_right);
        mLinRight = (LinearLayout) findViewById(R.id.hf_base_right_lin);
        mRelSliding = (RelativeLayout) findViewById(R.id.hf_base_back_rel);
        title_search_magnifying = (ImageView) findViewById(R.id.title_search_magnifying);
        mTitleRightTextlayout = (LinearLayout) findViewById(R.id.hf_base_right_lin2);
        mTitleRightText = (TextView) findViewById(R.id.hf_base_text_right2);
        // The right-hand image opens a MoreMenu anchored to itself.
        imgRight.setOnClickListener(new OnClickListener() {
            // 更多选项
            @Override
            public void onClick(View v) {
                MoreMenu menu = new MoreMenu(context);
                menu.show(imgRight);
            }

        });
        mTitleSearch = (LinearLayout) findViewById(R.id.title_search_layout);
        mTitleSearch02 = (LinearLayout) findViewById(R.id.title_search_layout02);
        search_house = (TextView) findViewById(R.id.title_search_house);
        // Closes any open drop-down with hideView, then opens the type popup below the title
        // search layout.
        search_house.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSelectListView) {
                    mSelectListView.hideView();
                }
                show(mTitleSearch);
            }
        });
        search_Editext = (EditText) findViewById(R.id.title_search_edittext);
        // Touch listener shared by both search boxes. It closes the drop-down at once with
        // hideViewNow on ACTION_DOWN and returns false, so the EditText still handles the touch
        // for focus and cursor.
        OnTouchListener onTouchListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isMatch) {
                    // The check for ACTION_DOWN counts one analytics event per touch rather than
                    // one per move event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        toUMengEvent("RentHouseDetailSetupComparisonListofSearchClickedCount");
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (null != mSelectListView) {
                        mSelectListView.hideViewNow();
                    }
                }
                return false;
            }

        };
        search_Editext.setOnTouchListener(onTouchListener);
        search_Editext.setHint(getString(R.string.home_tv_hint));
        search_Editext.setHintTextColor(getResCoclor(R.color.home_hint));
        search_Editext_C = (EditText) findViewById(R.id.title_search_edittext2);
        search_Editext_C.setOnTouchListener(onTouchListener);

        // The right text starts grey (black_60). TextChange turns it red and enables it once the
        // box has text.
        mRightText.setTextColor(getResources().getColor(R.color.black_60));
        search_Editext.addTextChangedListener(new TextChange());
        layout_search = (LinearLayout) findViewById(R.id.layout_search_result);
        listview_search = (ListView) findViewById(R.id.listview_search);
        adapter = new FxSearchResultAdapter(context);
        listview_search.setAdapter(adapter);
        // A picked suggestion becomes the query, its display name is written into the box, it is
        // saved to history, and the listener receives its query string.
        listview_search.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // The keyboard is hidden, and parameter and recommend are cleared so that nothing
                // from an earlier search carries into this one.
                KeyboardUtil.hideSoftInput(context);
                clearSearchParam();
                String itemPara = adapter.getItem(pos).getKEYURL();
                // A null KEYURL becomes "", so the replace and contains calls below cannot throw.
                if (itemPara == null) {
                    itemPara = "";
                }
                // KEYURL "A=1,B=2" becomes "A=1&B=2".
                String itemQuery = toSplitStrings(itemPara);
                // An empty parameter starts fresh; otherwise the new item is appended with "&".
                if (TextUtils.isEmpty(parameter)) {
                    parameter = itemQuery;
                } else {
                    parameter = parameter
                            + "&"
                            + itemQuery;
                }
                // When KEYURL holds GID, the third comma field becomes recommend. For example,
                // "A=1,B=2,GID=9" gives "GID=9". This needs at least three fields.
                if (itemPara.contains("GID")) {
                    recommend = itemPara.split(",")[2];
                }
                // The flag is set before setText, so TextChange skips the suggestion request that
                // setText would otherwise start.
                isInterceptSearchKey = true;
                try {
                    // A DISNAME of "name,area" shows as "name[area]", and a single part shows as
                    // it is. A null DISNAME throws, which falls back to KEYNAME.
                    String[] name = adapter.getItem(pos).getDISNAME().split(",");
                    int len = name.length;
                    if (len > 1) {
                        search_Editext.setText(name[0] + "[" + name[1] + "]");
                    } else {
                        search_Editext.setText(name[0]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    search_Editext.setText(adapter.getItem(pos).getKEYNAME());
                }
                // With a KEYURL, the history title comes from returnSearchTitle(KEYURL) and the
                // table is chosen by index. Without one, KEYNAME is used: rent goes to its own
                // table and every other type goes to searchDao.
                if (!TextUtils.isEmpty(adapter.getItem(pos).getKEYURL())) {
                    if (index == 0 || index == 1) {
                        searchDao.insertDao(new SearchHistoryFXModel(
                                returnSearchTitle(adapter.getItem(pos)
                                        .getKEYURL()), recommend));
                    } else if (index == 3) {
                        searchRentDao.insertDao(new SearchHistoryRentFXModel(
                                returnSearchTitle(adapter.getItem(pos)
                                        .getKEYURL()), recommend));
                    } else {
                        searchDaoSchool.insertDao(new SearchSchoolHistoryModel(returnSearchTitle(adapter.getItem(pos).getKEYURL())));
                    }
                } else {
                    if (index == 3) {
                        searchRentDao.insertDao(new SearchHistoryRentFXModel(
                                returnSearchTitle(adapter.getItem(pos)
                                        .getKEYNAME()), recommend));
                    } else {
                        searchDao
                                .insertDao(new SearchHistoryFXModel(returnSearchTitle(adapter.getItem(pos).getKEYNAME()), recommend));
                    }
                }
                // The listener gets this item's "&" query, not the combined parameter, and the
                // suggestion panel is hidden afterwards.
                setResultClick(itemQuery);
                layout_search.setVisibility(View.GONE);


            }

        });
        // The layout may lack this view, hence the null check. Clicking it hides it again, and
        // getRelSliding shows it.
        if (mRelSliding != null) {
            mRelSliding.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mRelSliding.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Receives the query string of a picked suggestion, for example "A=1&B=2".
     */
    public interface CallBackSearchResult {
        public void solve(String result);
    }

    CallBackSearchResult resultlistener = null;

    /**
     * Only one listener is kept: a later call replaces it, and null turns the callback off.
     */
    public void setSearchResultListener(CallBackSearchResult solve) {
        resultlistener = solve;
    }

    private void setResultClick(String result) {
        if (resultlistener != null) {
            resultlistener.solve(result);
        }
    }

    /**
     * Returns the text between the first and second "RS=". For example, "A=1,RS=Park" gives
     * "Park". Without "RS=", or with "RS=" only at the end, split drops the trailing empty part
     * and the whole string comes back, as in "A=1,RS=" giving "A=1,".
     */
    public String returnSearchTitle(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        String[] strings = result.split("RS=");
        int len = strings.length;
        if (len > 1) {
            return strings[1];
        } else {
            return strings[0];
        }
    }

    /**
     * Replaces every comma with "&". A null argument throws.
     */
    public String toSplitStrings(String result) {
        return result.replace(',', '&');
    }

    /**
     * Falls back to KEYNAME when DISNAME is null or empty, and to "" when both are missing.
     */
    private String sortName(FxSearchResult r) {
        String name = TextUtils.isEmpty(r.getDISNAME()) ? r.getKEYNAME() : r.getDISNAME();
        return name == null ? "" : name;
    }

    public void hideSearchResult() {
        layout_search.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // While the suggestion panel is open, finish only closes it and clears the search, so a
        // second call is needed to end the activity.
        if (layout_search.getVisibility() == View.VISIBLE) {
            clearSearchParam();
            clearEditParam();
            hideSearchResult();
            KeyboardUtil.hideSoftInput(context);
        } else {
            super.finish();
        }
    }

    /**
     * 自动搜索
     */
    public void getSearchResult(String param) {
        // Only the part before the first comma is sent, so "lake,east" is looked up as "lake". A
        // null param throws here, and the error is caught and printed.
        try {
            if (param.contains(",")) {
                param = param.split(",")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // index goes with the request. The reply replaces the adapter rows in onSuccess on the
            // response handler.
            APIClient.getSecondSearchResultFx(param, index,
                    new TextHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @SuppressWarnings("rawtypes")
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                            try {
                                // Gson returns null for an empty body, which makes
                                // resp.isSuccess() throw and sends control to the catch that
                                // clears the list. When isSuccess is false, the current rows are
                                // left in place.
                                FxSearchResultResponse resp = new Gson().fromJson(responseString, FxSearchResultResponse.class);
                                if (resp.isSuccess()) {
                                    FxSearchResultData data = resp.getData();
                                    if (null != data) {
                                        final List<FxSearchResult> addList = data
                                                .getSearchList();
                                        if (addList != null) {
                                            // School results are sorted with the Chinese collator,
                                            // by each item's DISNAME, or by its KEYNAME when it
                                            // has none.
                                            if (index == HOUSE_TYPE_SCHOOL) {
                                                Collections.sort(addList, schoolOrder);
                                            }
                                            // 截取长度的列表
                                            if (index == HOUSE_TYPE_SCHOOL) {// 如果是学区
                                                // The list is capped at 8 rows; for example, 12
                                                // results show the first 8. subList is a view backed
                                                // by addList, and for school results it is taken
                                                // after sorting, so the first 8 in collation order
                                                // are kept.
                                                if (addList.size() > SIZE_SCHOOL) {
                                                    adapter.setList(addList
                                                            .subList(0,
                                                                    SIZE_SCHOOL));
                                                } else {
                                                    adapter.setList(addList);
                                                }

                                            } else {
                                                if (addList.size() > SIZE) {
                                                    adapter.setList(addList
                                                            .subList(0, SIZE));
                                                } else {
                                                    adapter.setList(addList);
                                                }
                                            }

                                        } else {
                                            // A missing list or missing data passes null to the
                                            // adapter.
                                            adapter.setList(null);
                                        }
                                    } else {
                                        adapter.setList(null);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parse or list failure passes null to the adapter. The inner
                                // try keeps a failure there from escaping the handler.
                                try {
                                    adapter.setList(null);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        // A failed request leaves the current suggestions as they are.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动搜索
     */
    public void getSearchRentResult(String param) {
        // Same flow as getSearchResult, but the rent request is sent without index. TextChange
        // calls it only when index is HOUSE_TYPE_RENT.
        try {
            if (param.contains(",")) {
                param = param.split(",")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            APIClient.getRentSearchResultFx(param, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @SuppressWarnings("rawtypes")
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    try {
                        FxSearchResultResponse resp = new Gson().fromJson(responseString, FxSearchResultResponse.class);
                        if (resp.isSuccess()) {
                            FxSearchResultData data = resp.getData();
                            if (null != data) {
                                final List<FxSearchResult> addList = data
                                        .getSearchList();
                                if (addList != null) {
                                    if (index == HOUSE_TYPE_SCHOOL) {
                                        Collections.sort(addList, schoolOrder);
                                    }
                                    // 截取长度的列表
                                    if (index == HOUSE_TYPE_SCHOOL) {
                                        if (addList.size() > SIZE_SCHOOL) {
                                            adapter.setList(addList
                                                    .subList(0, SIZE_SCHOOL));
                                        } else {
                                            adapter.setList(addList);
                                        }

                                    } else {
                                        if (addList.size() > SIZE) {
                                            adapter.setList(addList.subList(0,
                                                    SIZE));
                                        } else {
                                            adapter.setList(addList);
                                        }
                                    }

                                } else {
                                    adapter.setList(null);
                                }
                            } else {
                                adapter.setList(null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            adapter.setList(null);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(int i, Header[] headers,
                                      String response, Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maximum number of suggestion rows shown for ordinary and school searches.
     */
    int SIZE = 8;
    int SIZE_SCHOOL = 8;

    /**
     * Makes the title search row and the main box visible before returning the box, so callers can
     * use it right away.
     */
    public EditText getTitleSearch() {
        mTitleSearch.setVisibility(View.VISIBLE);
        search_Editext.setVisibility(View.VISIBLE);
        return search_Editext;
    }

    public EditText getTitleSearch2() {
        mTitleSearch02.setVisibility(View.VISIBLE);
        search_Editext_C.setVisibility(View.VISIBLE);
        return search_Editext_C;
    }

    public LinearLayout getSearchList_layout() {
        return layout_search;
    }

    public ListView getSearchList() {
        return listview_search;
    }

    /**
     * Third KEYURL field of a GID suggestion. getHttpSearchContent puts it in front of the typed
     * text.
     */
    public String recommend = "";//房源推荐
    public String rs = "RS=";
    /**
     * Query string for the result search. A suggestion pick, insertTagDao, insertRegionDao or
     * getHttpSearchContent sets it, and clearSearchParam empties it.
     */
    public String parameter = "";//参数

    /**
     * Once parameter is set, it is returned unchanged whatever the box now holds. Otherwise it is
     * built from the trimmed box text: recommend "G=7" with text " lake " gives "G=7&RS=lake". An
     * empty box clears the state and returns "".
     */
    public String getHttpSearchContent() {
        if (TextUtils.isEmpty(parameter)) {
            if (!TextUtils.isEmpty(search_Editext.getText().toString().trim())) {
                if (!TextUtils.isEmpty(recommend)) {
                    parameter = recommend + "&" + rs + search_Editext.getText().toString().trim();
                } else {
                    parameter = rs + search_Editext.getText().toString().trim();
                }
            } else {
                clearSearchParam();
                return "";
            }
        }
        return parameter;
    }

    public TextView getTitleSearchHouse() {
        mTitleSearch.setVisibility(View.VISIBLE);
        search_house.setVisibility(View.VISIBLE);
        search_Editext.setVisibility(View.VISIBLE);
        return search_house;
    }

    public void setSearchTitleType() {
        // Index 0 shows the buy label. Every other index shows the rent label.
        if (index == 0) {
            search_house.setText(getString(R.string.title_search_buy));
        } else {
            search_house.setText(getString(R.string.title_search_rent));
        }
    }

    public void getRelSliding() {
        mRelSliding.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getRelBackground() {
        return mRelSliding;
    }

    public ImageView getLeftImg() {
        imgLeft.setVisibility(View.VISIBLE);
        return imgLeft;
    }

    /**
     * res is a View visibility constant. The image is clickable only when it is VISIBLE.
     */
    public ImageView setLeftImg(int res) {
        imgLeft.setVisibility(res);
        if (res == View.VISIBLE) {
            imgLeft.setClickable(true);
        } else {
            imgLeft.setClickable(false);
        }
        return imgLeft;
    }

    /**
     * Shows the right text area and sets its text.
     */
    public TextView getRightTvLin(String res) {
        mLinRight.setVisibility(View.VISIBLE);
        mRightText.setText(res);
        return mRightText;
    }

    public void setTypeVisible() {
        search_house.setVisibility(View.GONE);
        title_search_magnifying.setVisibility(View.VISIBLE);
    }

    public TextView getRightTvLin() {
        mLinRight.setVisibility(View.VISIBLE);
        return mRightText;
    }

    public TextView getRightTvLin2(String res) {
        mTitleRightTextlayout.setVisibility(View.VISIBLE);
        mTitleRightText.setText(res);
        return mTitleRightText;
    }

    public ImageView getRightImg() {
        imgRight.setVisibility(View.VISIBLE);
        return imgRight;
    }

    public ImageView getRightImg(int res) {
        imgRight.setImageResource(res);
        imgRight.setVisibility(View.VISIBLE);
        return imgRight;
    }

    public void setTitleText(String res) {
        tvTitle.setText(res);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Intent intent = getIntent();
                String intentKey = intent.getStringExtra("comefrom");
                // When opened with the "comeFromHomeFragmentN" extra, back leaves at once without
                // resetting the search.
                if ("comeFromHomeFragmentN".equals(intentKey)) {
                    onBackPressed();
                } else {
                    // With contentLayout gone the result list is in front, so back returns to the
                    // content page and resets the search instead of leaving.
                    if (contentLayout.getVisibility() == View.GONE) {
                        hideView();
                        // getTitleSearch also makes the box visible. Setting "" runs TextChange's
                        // empty branch, which clears parameter and hides the panel.
                        getTitleSearch().setText("");
                        setVisible(contentLayout);
                        clearSearchParam();
                        clearSearchDao();
                        clearOrderParam();
                        // Runs after clearSearchDao, so the tabs are redrawn from the just-emptied
                        // filter store.
                        setTabsValue(index, tvAddress, ivAddress, tvMoney,
                                ivMoney, tvHouseType, ivHouseType, tvMore, ivMore);
                        // FxHouseSeekActivity also has its own selection data to drop.
                        if (this instanceof FxHouseSeekActivity) {
                            FxHouseSeekActivity s = (FxHouseSeekActivity) this;
                            s.clearSelectData();
                        }
                    } else {
                        onBackPressed();
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as contentLayout not being assigned, falls back to a
                // plain onBackPressed.
                e.printStackTrace();
                onBackPressed();
            }

        }
        // Returns false for every key. Back is handled above by calling onBackPressed directly.
        return false;
    }

    public void setVisible(View v) {
        // Both pages are hidden first and then v is shown. The sort button and keyboard hiding
        // apply only when v is seekListview.
        contentLayout.setVisibility(View.GONE);
        seekListview.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
        if (seekListview.getVisibility() == View.VISIBLE) {
            main_select_sort.setVisibility(View.VISIBLE);
            KeyboardUtil.hideSoftInput(context);
        } else {
            main_select_sort.setVisibility(View.GONE);
        }
    }

    /**
     * A search reply that can't be read: a load-more steps the page back and keeps the rows shown;
     * the first page shows the empty-list adapter and hides the sort button.
     */
    protected void onUnreadablePage() {
        // On a later page the counter steps back one and the rows already shown stay. Page 1 is
        // never decremented, so page stays at least 1 here.
        if (page > 1) {
            page--;
        } else {
            setVisible(seekListview);
            seekListview.setAdapter(mListNullAdapter);
            main_select_sort.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the new index after each type switch in the popup, through setClick.
     */
    private MoreMenu.onItemClickListener listener = null;

    public void setListener(MoreMenu.onItemClickListener listen) {
        listener = listen;
    }

    public interface onSelectItemClickListener {
        public void onItemClick(String str);
    }

    private void setClick() {
        // Passes the house type just chosen, because the popup handlers update index before
        // calling this.
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    /**
     * 显示切换房源类型的popwindow
     */
    public void show(View view) {
        // The popup is built here only when hide has cleared it, so the highlight below reflects
        // the index at that moment.
        if (null == mPopupWindow) {
            View contentView = inflater.inflate(R.layout.fx_menu_select_house,
                    null);
            TextView tvBuy = (TextView) contentView
                    .findViewById(R.id.menu_search_buy);
            TextView tvVilla = (TextView) contentView
                    .findViewById(R.id.menu_search_villa);
            TextView tvRent = (TextView) contentView
                    .findViewById(R.id.menu_search_rent);

            View view_line = contentView.findViewById(R.id.view_line);

            // SECOND highlights buy and RENT highlights rent. Every other index, including school
            // and new, highlights villa.
            if (index == HOUSE_TYPE_SECOND) {
                tvBuy.setTextColor(getResCoclor(R.color.tab_red));
                tvVilla.setTextColor(getResCoclor(R.color.black_80));
                tvRent.setTextColor(getResCoclor(R.color.black_80));
            } else if (index == HOUSE_TYPE_RENT) {
                tvBuy.setTextColor(getResCoclor(R.color.black_80));
                tvVilla.setTextColor(getResCoclor(R.color.black_80));
                tvRent.setTextColor(getResCoclor(R.color.tab_red));
            } else {
                tvVilla.setTextColor(getResCoclor(R.color.tab_red));
                tvBuy.setTextColor(getResCoclor(R.color.black_80));
                tvRent.setTextColor(getResCoclor(R.color.black_80));
            }
            // Cities without rent listings hide the rent option and its divider.
            if (Constants.CITY_SHOW_RENT_HOUSE_CURRENT == false) {
                view_line.setVisibility(View.GONE);
                tvRent.setVisibility(View.GONE);
            }
            tvBuy.setOnClickListener(new OnClickListener() {
                // Each type handler closes the popup and calls typeChange with the old and new
                // types, then sets index and resets page to 1. It also clears saved filters,
                // reloads hot lists for the new type, notifies the listener and resets tab
                // tracking.
                @Override
                public void onClick(View v) {
                    hide();
                    typeChange(index, HOUSE_TYPE_SECOND);
                    index = HOUSE_TYPE_SECOND;
                    page = 1;
                    search_house.setText(getString(R.string.title_search_buy));
                    mSelectListView.hideView();
                    clearSearchDao();
                    listHotRegionS = secondDaoFx.getHotCycleListBean();
                    listHotTagS = secondDaoFx.getHotTagListBean();
                    setClick();// 设置选择之后的检索
                    initChange();
                }
            });
            tvVilla.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    typeChange(index, HOUSE_TYPE_VILLA);
                    index = HOUSE_TYPE_VILLA;
                    page = 1;
                    search_house.setText(getString(R.string.title_villa));
                    mSelectListView.hideView();
                    clearSearchDao();
                    // Villa reloads only its hot regions and keeps the general hot tags.
                    listHotRegionS = secondDaoFx.getVillaHotRegionListBean();
                    listHotTagS = secondDaoFx.getHotTagListBean();
                    setClick();// 设置选择之后的检索
                    initChange();
                }
            });
            tvRent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    typeChange(index, HOUSE_TYPE_RENT);
                    index = HOUSE_TYPE_RENT;
                    page = 1;
                    search_house.setText(getString(R.string.title_contact_right));
                    mSelectListView.hideView();
                    clearSearchDao();
                    // Rent swaps both lists for its own region and tag lists.
                    listHotRegionS = secondDaoFx.getRentHotCyleList();
                    listHotTagS = secondDaoFx.getRentHotTagsList();
                    setClick();// 设置选择之后的检索
                    initChange();
                }
            });

            mPopupWindow = new PopupWindow(contentView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

            // Setting a background drawable lets outside touches and the back key dismiss the
            // popup on older Android versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // An outside touch goes through hide rather than dismiss alone, which also clears
            // mPopupWindow so the next show rebuilds it.
            mPopupWindow.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        hide();
                        return true;
                    }
                    return false;
                }
            });
        }
        // Opens below the given view each time, whether the popup was just built or reused.
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * 改变选中状态(编辑属性)
     */
    private void initChange() {
        // Marks no tab as open and every tab as unedited, so selectedFinish treats the next tab as
        // a fresh pick after a type switch.
        selected = 0;
        typeChange1 = true;
        typeChange2 = true;
        typeChange3 = true;
        typeChange4 = true;
    }

    /**
     * Clears the reference after dismissing, so show builds a fresh popup next time.
     */
    public void hide() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Watcher on the main search box. It starts suggestion requests and clears the search state
     * when the box is emptied.
     */
    public class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Despite its name, isEmpty is true when the box has text.
            boolean isEmpty = search_Editext.getText().length() > 0;
            if (isEmpty) {
                // Text written by code (flag set) skips the request once. Otherwise the panel
                // opens and a rent or general suggestion request is sent for the whole text.
                if (!isInterceptKeySearch()) {
                    layout_search.setVisibility(View.VISIBLE);
                    if (index == HOUSE_TYPE_RENT) {
                        getSearchRentResult(search_Editext.getText().toString());
                    } else {
                        getSearchResult(search_Editext.getText().toString());
                    }
                }
                mRightText.setTextColor(getResources()
                        .getColor(R.color.tab_red));
                mRightText.setEnabled(true);
            } else {
                // An emptied box clears parameter and recommend and closes the suggestion panel.
                clearSearchParam();
                hideSearchResult();
                layout_search.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void hideKeyboards() {
        try {
            // Does nothing while the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or
            // nothing has focus. Errors, including a call before onCreate has set manager, are
            // caught and printed.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getMobiles(String mobile) {

        // For a number SystemUtils.isMobileNO accepts, the first 3 characters and everything from
        // index 7 on are kept, with "****" in between. An 11-character input keeps 3 + 4
        // characters around the mask. Other input is returned unchanged.
        if (SystemUtils.isMobileNO(mobile)) {
            mobile = mobile.substring(0, 3) + "****"
                    + mobile.substring(7, mobile.length());
        }
        return mobile;

    }

    boolean isInterceptKeySearch() {
        // Reports the flag and resets it, so a single code-driven write suppresses exactly one
        // suggestion request.
        if (isInterceptSearchKey) {
            isInterceptSearchKey = false;
            return true;
        }
        return false;
    }

    /**
     * Tab that is currently open: 1 address, 2 money, 3 house type, 4 more, 0 none. selectedFinish
     * reads it and initChange resets it.
     */
    protected int selected = 0;// 下拉框选择了哪个（0，1，2，3，4）
    /**
     * true means the tab has no active filter and is drawn grey. setTabsValue sets these flags,
     * and selectedFinish reads them when restyling a tab.
     */
    protected boolean typeChange1 = true;// 地址是否编辑过
    protected boolean typeChange2 = true;// 总价是否编辑过
    protected boolean typeChange3 = true;// 户型是否编辑过
    protected boolean typeChange4 = true;// 更多是否编辑过

    protected void clearSearchDao() {
        // Deletes every saved filter choice. onCreate, type switches, back-key reset and onDestroy
        // call it.
        SelectConfirmFXDao searchDataDao = new SelectConfirmFXDao(this);
        searchDataDao.deletetDao();
    }


    protected void clearSearchParam() {
        parameter = "";
        recommend = "";

    }

    /**
     * Setting "" also fires TextChange, which clears parameter and hides the suggestion panel.
     */
    protected void clearEditParam() {
        search_Editext.setText("");
    }

    @Override
    protected void onDestroy() {
        // On destroy, the search, filters and current sort are cleared, and SelectEvent 11 is
        // posted on the default EventBus for any subscriber.
        super.onDestroy();
        clearSearchParam();
        clearSearchDao();
        clearOrderParam();
        SelectEvent event = new SelectEvent(11);
        EventBus.getDefault().post(event);
    }

    /**
     * Redraws the four tabs from the saved filter model. Active filters get red text and the
     * search_title_img icon, and a cleared filter gets the grey default and sets its typeChange
     * flag to true. Any exception is caught and printed, leaving whatever was drawn so far.
     */
    public void setTabsValue(int index, TextView tvAddress, ImageView ivAddress,
                             TextView tvMoney, ImageView ivMoney, TextView tvHouseType,
                             ImageView ivHouseType, TextView tvMore, ImageView ivMore) {
        try {
            // Region and price lists for the current city are used to turn saved ids back into
            // display names.
            SelectSecondFXDao secondDao = new SelectSecondFXDao(context,
                    Constants.CITY_CODE_CURRENT);
            List<ListRegionBean> mRegionBeans = secondDao.getRegionListBean();
            secondDao.getNearListBean();
            List<ListPriceBean> mPriceBeans = secondDao.getPriceListBean();
            SelectConfirmFXDao confirmDao = new SelectConfirmFXDao(context);
            SelectConfirmFXModel confirm = confirmDao.getConfirmDao();
            // With nothing saved, every tab shows its grey default. The money label depends on the
            // type, and school and new keep their current money text.
            if (confirm == null) {
                // 地址
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(
                        R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                // 总价
                tvMoney.setTextColor(context.getResources().getColor(
                        R.color.black_40));
                ivMoney.setImageResource(R.drawable.select_screen);
                // 户型
                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(context.getResources().getColor(
                        R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);
                // 更多
                tvMore.setTextColor(context.getResources().getColor(
                        R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                // 总价
                if (index == HOUSE_TYPE_SECOND || index == HOUSE_TYPE_VILLA) {
                    tvMoney.setText(R.string.select_money);
                } else if (index == HOUSE_TYPE_RENT) {
                    tvMoney.setText(R.string.select_rent_money);
                }
            } else {
                // strings[0] marks the region address mode and strings[1] the nearby mode. Saved
                // addressLeft values are compared with these.
                String[] strings = context.getResources().getStringArray(
                        R.array.select_address_add_fx);

                if (index == 0) {// 二手房
                    // Second-hand branch, which reads the general (non-villa) fields of the model.
                    String addressLeft = confirm.getAddressLeftSearch();// 区域,附近,地铁
                    String addressCenter = confirm.getAddressCenterSearch();// 区域,附近,地铁的id
                    String addressRight = confirm.getAddressRightSearch();// 区域,附近,地铁的第二id
                    String moneyOrLeft = confirm.getMoneySearch();// 总价
                    String moneyOrRight = confirm.getMoneyIntervalSearch();// 自定义价格区间
                    String houseType = confirm.getHouseTypeNameSearch();
                    String moreArea = confirm.getMoreAreaSearch();// 选择面积
                    String moreAreaCenter = confirm.getMoreAreaIntervalSearch();// 面积

                    String moreBeds = confirm.getMoreNormalSearch();
                    String moreLables = confirm.getMoreTagSearch();
                    String moreYears = confirm.getMoreTimeSearch();
                    String moreRight = confirm.getMoreLevelSearch();
                    String moreLift = confirm.getMoreLift();
                    String houseStyle = confirm.getMoreSearchStyle();// 风格

                    // 判断地址
                    if (TextUtils.isEmpty(addressLeft)
                            || TextUtils.isEmpty(addressCenter)) {// 无地址限制
                        // A missing address mode or id means no address filter.
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                        typeChange1 = true;
                    } else if (strings[0].equals(addressLeft)) {// 区域搜索
                        // The first region's id stands for "any region", so matching it keeps the
                        // grey default.
                        if (mRegionBeans.get(0).getRegionNOWithEqual()
                                .equals(addressCenter)) {// 不限区域
                            tvAddress.setText(getString(R.string.select_address));
                            tvAddress.setTextColor(context.getResources().getColor(
                                    R.color.black_40));
                            ivAddress.setImageResource(R.drawable.select_screen);
                        } else {
                            // Finds the region whose id equals addressCenter, then the cycle whose
                            // id equals addressRight, and shows that cycle's name.
                            for (int i = 0; i < mRegionBeans.size(); i++) {
                                if (mRegionBeans.get(i).getRegionNOWithEqual()
                                        .equals(addressCenter)) {// 找到区域
                                    List<Cycle> cycles = mRegionBeans.get(i)
                                            .getCycle();
                                    for (int j = 0; j < cycles.size(); j++) {// 查询商圈
                                        if (cycles.get(j).getCycleNOWithEqual()
                                                .equals(addressRight)) {// 找到商圈
                                            String cycleName = cycles.get(j)
                                                    .getCycleName();
                                            // Long names are cut to three characters plus "...",
                                            // so "abcde" shows as "abc...".
                                            if (cycleName.length() > 3) {
                                                cycleName = cycleName.substring(0, 3)
                                                        + "...";
                                            }
                                            // Reached only when a cycle's id equals an empty
                                            // addressRight. The region name is shown then, unless
                                            // addressCenter is "R=0", which keeps the default.
                                            if (TextUtils.isEmpty(addressRight)) {
                                                if (!TextUtils.isEmpty(addressCenter)) {
                                                    if ("R=0"
                                                            .equals(addressCenter)) {
                                                        tvAddress
                                                                .setText(R.string.select_address);
                                                        tvAddress.setTextColor(context
                                                                .getResources()
                                                                .getColor(
                                                                        R.color.black_40));
                                                        ivAddress
                                                                .setImageResource(R.drawable.select_screen);
                                                        typeChange1 = true;
                                                        // This break leaves the cycle loop before the red
                                                        // styling below, so the tab stays grey.
                                                        break;
                                                    } else {
                                                        tvAddress.setText(mRegionBeans
                                                                .get(i)
                                                                .getRegionName());
                                                    }
                                                }
                                            } else {
                                                tvAddress.setText(cycleName);
                                            }
                                            tvAddress.setTextColor(context
                                                    .getResources().getColor(
                                                            R.color.tab_red));
                                            ivAddress
                                                    .setImageResource(R.drawable.search_title_img);
                                            typeChange1 = false;
                                            // Breaks only the cycle loop; the outer loop keeps
                                            // checking the remaining regions.
                                            break;
                                        }
                                    }
                                }
                            }

                        }

                    } else if (strings.length > 1
                            && strings[1].equals(addressLeft)) {
                        // The nearby mode always shows the fujin label in red. Any other mode
                        // leaves the address tab as it was.
                        tvAddress.setText(getString(R.string.fujin));
                        tvAddress.setTextColor(context.getResources().getColor(
                                R.color.tab_red));
                        ivAddress.setImageResource(R.drawable.search_title_img);
                        typeChange1 = false;
                    }
                    // 判断总价
                    if (TextUtils.isEmpty(moneyOrLeft)) {// 无总价限制
                        // With no preset price, a saved custom range is still shown through
                        // initMoneyInterval.
                        if (!TextUtils.isEmpty(moneyOrRight)) {
                            initMoneyInterval(tvMoney, ivMoney, moneyOrRight);
                        } else {
                            if (index == 0 || index == 1) {// 二手房和别墅
                                tvMoney.setText(R.string.select_money);
                            } else if (index == 3) {
                                tvMoney.setText(R.string.select_rent_money);
                            }
                            tvMoney.setTextColor(context.getResources().getColor(
                                    R.color.black_40));
                            ivMoney.setImageResource(R.drawable.select_screen);

                            typeChange2 = true;
                        }

                    } else {
                        // The literal custom-price marker means the range in moneyOrRight is
                        // shown.
                        if ("自定义价格".equals(moneyOrLeft)) {
                            initMoneyInterval(tvMoney, ivMoney, moneyOrRight);

                        } else {
                            // 无自定义价格
                            for (int k = 0; k < mPriceBeans.size(); k++) {// 查询价格
                                // 添加二手房
                                if (moneyOrLeft.equals(mPriceBeans.get(k)
                                        .getDisplayNOWithEqual())) {
                                    // A preset price is shown by the display name of the price
                                    // bean with the matching id. With no match, the money tab is
                                    // left unchanged.
                                    String moneyStr = mPriceBeans.get(k)
                                            .getDisplayName();
                                    if (moneyStr.length() > 3) {
                                        moneyStr = moneyStr.substring(0, 3)
                                                + "...";
                                    }
                                    tvMoney.setText(moneyStr);
                                    tvMoney.setTextColor(context.getResources()
                                            .getColor(R.color.tab_red));
                                    ivMoney.setImageResource(R.drawable.search_title_img);
                                    typeChange2 = false;
                                    break;// 跳出循环
                                }

                            }

                        }

                    }

                    // 判断户型
                    if (!TextUtils.isEmpty(houseType)) {// 有户型限制
                        // The bu_xian value counts as no house-type filter and shows the
                        // select_house_type default.
                        if (getString(R.string.bu_xian).equals(houseType)) {// 不限
                            tvHouseType.setText(getString(R.string.select_house_type));
                            tvHouseType.setTextColor(context.getResources()
                                    .getColor(R.color.black_40));
                            ivHouseType
                                    .setImageResource(R.drawable.select_screen);
                            typeChange3 = true;
                        } else {
                            if (houseType.length() > 3) {
                                houseType = houseType.substring(0, 3) + "...";
                            }
                            tvHouseType.setText(houseType);
                            tvHouseType.setTextColor(context.getResources()
                                    .getColor(R.color.tab_red));
                            ivHouseType
                                    .setImageResource(R.drawable.search_title_img);
                            typeChange3 = false;
                        }
                    } else {
                        tvHouseType.setText(getString(R.string.hu_xing));
                        tvHouseType.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivHouseType.setImageResource(R.drawable.select_screen);
                        typeChange3 = true;
                    }

                    // 判断更多
                    if (TextUtils.isEmpty(moreArea)
                            && TextUtils.isEmpty(moreBeds)
                            && TextUtils.isEmpty(moreLables)
                            && TextUtils.isEmpty(moreYears)
                            && TextUtils.isEmpty(moreLift)
                            && TextUtils.isEmpty(moreAreaCenter)
                            && TextUtils.isEmpty(moreRight)
                            && TextUtils.isEmpty(houseStyle)) {
                        // The more tab turns red when any one of its eight saved fields is
                        // non-empty.
                        tvMore.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivMore.setImageResource(R.drawable.select_screen);
                        typeChange4 = true;
                    } else {
                        tvMore.setTextColor(context.getResources().getColor(
                                R.color.tab_red));
                        ivMore.setImageResource(R.drawable.search_title_img);
                        typeChange4 = false;
                    }
                } else if (index == 3) {// 租房
                    // Rent branch. It uses the same general fields as second-hand, except that
                    // lift comes from getMoreSearchLift and style from getMoreSearchStyle.
                    String addressLeft = confirm.getAddressLeftSearch();// 区域,附近,地铁
                    String addressCenter = confirm.getAddressCenterSearch();// 区域,附近,地铁的id
                    String addressRight = confirm.getAddressRightSearch();// 区域,附近,地铁的第二id
                    String moneyOrLeft = confirm.getMoneySearch();// 总价
                    String moneyOrRight = confirm.getMoneyIntervalSearch();// 自定义价格区间
                    String houseType = confirm.getHouseTypeNameSearch();
                    String moreArea = confirm.getMoreAreaSearch();// 选择面积
                    String moreAreaCenter = confirm.getMoreAreaIntervalSearch();// 面积

                    String moreBeds = confirm.getMoreNormalSearch();
                    String moreLables = confirm.getMoreTagSearch();
                    String moreYears = confirm.getMoreTimeSearch();
                    String moreRight = confirm.getMoreLevelSearch();
                    String moreFites = confirm.getMoreSearchStyle();

                    String moreLift = confirm.getMoreSearchLift();

                    // 判断地址
                    if (TextUtils.isEmpty(addressLeft)
                            || TextUtils.isEmpty(addressCenter)) {// 无地址限制
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                        typeChange1 = true;
                    } else if (strings[0].equals(addressLeft)) {// 区域搜索
                        if (mRegionBeans.get(0).getRegionNOWithEqual()
                                .equals(addressCenter)) {// 不限区域
                            tvAddress.setText(getString(R.string.select_address));
                            tvAddress.setTextColor(context.getResources().getColor(
                                    R.color.black_40));
                            ivAddress.setImageResource(R.drawable.select_screen);
                        } else {
                            for (int i = 0; i < mRegionBeans.size(); i++) {
                                if (mRegionBeans.get(i).getRegionNOWithEqual()
                                        .equals(addressCenter)) {// 找到区域
                                    List<Cycle> cycles = mRegionBeans.get(i)
                                            .getCycle();
                                    for (int j = 0; j < cycles.size(); j++) {// 查询商圈
                                        if (cycles.get(j).getCycleNOWithEqual()
                                                .equals(addressRight)) {// 找到商圈
                                            String cycleName = cycles.get(j)
                                                    .getCycleName();
                                            if (cycleName.length() > 3) {
                                                cycleName = cycleName.substring(0, 3)
                                                        + "...";
                                            }
                                            if (TextUtils.isEmpty(addressRight)) {
                                                if (!TextUtils.isEmpty(addressCenter)) {
                                                    if ("R=0"
                                                            .equals(addressCenter)) {
                                                        tvAddress
                                                                .setText(R.string.select_address);
                                                        tvAddress.setTextColor(context
                                                                .getResources()
                                                                .getColor(
                                                                        R.color.black_40));
                                                        ivAddress
                                                                .setImageResource(R.drawable.select_screen);
                                                        typeChange1 = true;
                                                        break;
                                                    } else {
                                                        tvAddress.setText(mRegionBeans
                                                                .get(i)
                                                                .getRegionName());
                                                    }
                                                }
                                            } else {
                                                tvAddress.setText(cycleName);
                                            }
                                            tvAddress.setTextColor(context
                                                    .getResources().getColor(
                                                            R.color.tab_red));
                                            ivAddress
                                                    .setImageResource(R.drawable.search_title_img);
                                            typeChange1 = false;
                                            break;
                                        }
                                    }
                                }
                            }

                        }

                    } else if (strings.length > 1
                            && strings[1].equals(addressLeft)) {
                        tvAddress.setText(getString(R.string.fujin));
                        tvAddress.setTextColor(context.getResources().getColor(
                                R.color.tab_red));
                        ivAddress.setImageResource(R.drawable.search_title_img);
                        typeChange1 = false;
                    }
                    // 判断总价
                    if (TextUtils.isEmpty(moneyOrLeft)) {// 无总价限制
                        if (!TextUtils.isEmpty(moneyOrRight)) {
                            initMoneyInterval(tvMoney, ivMoney, moneyOrRight);
                        } else {
                            if (index == 0 || index == 1) {// 二手房和别墅
                                tvMoney.setText(R.string.select_money);
                            } else if (index == 3) {
                                tvMoney.setText(R.string.select_rent_money);
                            }
                            tvMoney.setTextColor(context.getResources().getColor(
                                    R.color.black_40));
                            ivMoney.setImageResource(R.drawable.select_screen);

                            typeChange2 = true;
                        }

                    } else {
                        if ("自定义价格".equals(moneyOrLeft)) {
                            initMoneyInterval(tvMoney, ivMoney, moneyOrRight);

                        } else {
                            // 租房直接显示所选价格
                            if (moneyOrLeft.length() > 3) {
                                // Rent shows the saved price text itself, without a bean lookup.
                                // The text is shortened first, so the comparison below sees the
                                // shortened text.
                                moneyOrLeft = moneyOrLeft.substring(0, 3)
                                        + "...";
                            }

                            // The tv_not_rule text counts as no rent filter and resets the tab to
                            // the grey rent default.
                            if (moneyOrLeft.equals(getString(R.string.tv_not_rule))) {
                                tvMoney.setText(R.string.select_rent_money);
                                tvMoney.setTextColor(context.getResources()
                                        .getColor(R.color.black_40));
                                ivMoney.setImageResource(R.drawable.select_screen);
                                typeChange2 = true;
                            } else {
                                tvMoney.setText(moneyOrLeft);
                                tvMoney.setTextColor(context.getResources()
                                        .getColor(R.color.tab_red));
                                ivMoney.setImageResource(R.drawable.search_title_img);
                                typeChange2 = false;
                            }

                        }

                    }

                    // 判断户型
                    if (!TextUtils.isEmpty(houseType)) {// 有户型限制
                        if (getString(R.string.bu_xian).equals(houseType)) {// 不限
                            tvHouseType.setText(getString(R.string.select_house_type));
                            tvHouseType.setTextColor(context.getResources()
                                    .getColor(R.color.black_40));
                            ivHouseType
                                    .setImageResource(R.drawable.select_screen);
                            typeChange3 = true;
                        } else {
                            if (houseType.length() > 3) {
                                houseType = houseType.substring(0, 3) + "...";
                            }
                            tvHouseType.setText(houseType);
                            tvHouseType.setTextColor(context.getResources()
                                    .getColor(R.color.tab_red));
                            ivHouseType
                                    .setImageResource(R.drawable.search_title_img);
                            typeChange3 = false;
                        }
                    } else {
                        tvHouseType.setText(getString(R.string.hu_xing));
                        tvHouseType.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivHouseType.setImageResource(R.drawable.select_screen);
                        typeChange3 = true;
                    }

                    // 判断更多
                    if (TextUtils.isEmpty(moreArea)
                            && TextUtils.isEmpty(moreBeds)
                            && TextUtils.isEmpty(moreLables)
                            && TextUtils.isEmpty(moreYears)
                            && TextUtils.isEmpty(moreLift)
                            && TextUtils.isEmpty(moreAreaCenter)
                            && TextUtils.isEmpty(moreRight)
                            && TextUtils.isEmpty(moreFites)) {
                        tvMore.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivMore.setImageResource(R.drawable.select_screen);
                        typeChange4 = true;
                    } else {
                        tvMore.setTextColor(context.getResources().getColor(
                                R.color.tab_red));
                        ivMore.setImageResource(R.drawable.search_title_img);
                        typeChange4 = false;
                    }
                } else {// 别墅
                    // Reached for every index other than 0 and 3. Address, money, house type,
                    // area, beds, tags and level come from the villa getters; time, lift and style
                    // come from the shared ones.
                    String addressLeft = confirm.getAddressLeftVillaSearch();// 区域,附近,地铁
                    String addressCenter = confirm
                            .getAddressCenterVillaSearch();// 区域,附近,地铁的id
                    String addressRight = confirm.getAddressRightVillaSearch();// 区域,附近,地铁的第二id
                    String moneyOrLeft = confirm.getMoneyVillaSearch();// 总价
                    String moneyOrRight = confirm.getMoneyIntervalVillaSearch();// 自定义价格区间
                    String houseType = confirm.getHouseTypeNameVillaSearch();
                    String moreArea = confirm.getMoreAreaVillaSearch();// 选择面积
                    String moreAreaCenter = confirm
                            .getMoreAreaIntervalVillaSearch();// 面积

                    String moreBeds = confirm.getMoreNormalVillaSearch();
                    String moreLables = confirm.getMoreTagVillaSearch();
                    String moreYears = confirm.getMoreTimeSearch();
                    String moreRight = confirm.getMoreLevelVillaSearch();
                    String moreLift = confirm.getMoreLift();
                    String houseStyle = confirm.getMoreSearchStyle();// 风格

                    // 判断地址
                    if (TextUtils.isEmpty(addressLeft)
                            || TextUtils.isEmpty(addressCenter)) {// 无地址限制
                        tvAddress.setText(getString(R.string.select_address));
                        tvAddress.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivAddress.setImageResource(R.drawable.select_screen);
                        typeChange1 = true;
                    } else if (strings[0].equals(addressLeft)) {// 区域搜索
                        if (mRegionBeans.get(0).getRegionNOWithEqual()
                                .equals(addressCenter)) {// 不限区域
                            tvAddress.setText(getString(R.string.select_address));
                            tvAddress.setTextColor(context.getResources().getColor(
                                    R.color.black_40));
                            ivAddress.setImageResource(R.drawable.select_screen);
                        } else {
                            for (int i = 0; i < mRegionBeans.size(); i++) {
                                if (mRegionBeans.get(i).getRegionNOWithEqual()
                                        .equals(addressCenter)) {// 找到区域
                                    List<Cycle> cycles = mRegionBeans.get(i)
                                            .getCycle();
                                    for (int j = 0; j < cycles.size(); j++) {// 查询商圈
                                        if (cycles.get(j).getCycleNOWithEqual()
                                                .equals(addressRight)) {// 找到商圈
                                            String cycleName = cycles.get(j)
                                                    .getCycleName();
                                            if (cycleName.length() > 3) {
                                                cycleName = cycleName.substring(0, 3)
                                                        + "...";
                                            }
                                            if (TextUtils.isEmpty(addressRight)) {
                                                if (!TextUtils.isEmpty(addressCenter)) {
                                                    if ("R=0"
                                                            .equals(addressCenter)) {
                                                        tvAddress
                                                                .setText(R.string.select_address);
                                                        tvAddress.setTextColor(context
                                                                .getResources()
                                                                .getColor(
                                                                        R.color.black_40));
                                                        ivAddress
                                                                .setImageResource(R.drawable.select_screen);
                                                        typeChange1 = true;
                                                        break;
                                                    } else {
                                                        tvAddress.setText(mRegionBeans
                                                                .get(i)
                                                                .getRegionName());
                                                    }
                                                }
                                            } else {
                                                tvAddress.setText(cycleName);
                                            }
                                            tvAddress.setTextColor(context
                                                    .getResources().getColor(
                                                            R.color.tab_red));
                                            ivAddress
                                                    .setImageResource(R.drawable.search_title_img);
                                            typeChange1 = false;
                                            break;
                                        }
                                    }
                                }
                            }

                        }

                    } else if (strings.length > 1
                            && strings[1].equals(addressLeft)) {
                        tvAddress.setText(getString(R.string.fujin));
                        tvAddress.setTextColor(context.getResources().getColor(
                                R.color.tab_red));
                        ivAddress.setImageResource(R.drawable.search_title_img);
                        typeChange1 = false;
                    }

                    // 判断总价
                    if (TextUtils.isEmpty(moneyOrLeft)) {// 无总价限制
                        if (!TextUtils.isEmpty(moneyOrRight)) {
                            initMoneyInterval(tvMoney, ivMoney, moneyOrRight);
                        } else {
                            if (index == 0 || index == 1) {// 二手房和别墅
                                tvMoney.setText(R.string.select_money);
                            } else if (index == 3) {
                                tvMoney.setText(R.string.select_rent_money);
                            }
                            tvMoney.setTextColor(context.getResources().getColor(
                                    R.color.black_40));
                            ivMoney.setImageResource(R.drawable.select_screen);

                            typeChange2 = true;
                        }

                    } else {
                        if ("自定义价格".equals(moneyOrLeft)) {
                            initMoneyInterval(tvMoney, ivMoney, moneyOrRight);

                        } else {
                            // 无自定义价格
                            for (int k = 0; k < mPriceBeans.size(); k++) {// 查询价格
                                if (moneyOrLeft.equals(mPriceBeans
                                        .get(k).getDisplayNOWithEqual())) {
                                    String moneyStr = mPriceBeans.get(k)
                                            .getDisplayName();
                                    if (moneyStr.length() > 3) {
                                        moneyStr = moneyStr.substring(0, 3)
                                                + "...";
                                    }
                                    tvMoney.setText(moneyStr);
                                    tvMoney.setTextColor(context
                                            .getResources().getColor(
                                                    R.color.tab_red));
                                    ivMoney
                                            .setImageResource(R.drawable.search_title_img);
                                    typeChange2 = false;
                                    break;// 跳出循环
                                }

                            }

                        }

                    }

                    // 判断户型
                    if (!TextUtils.isEmpty(houseType)) {// 有户型限制
                        if (getString(R.string.bu_xian).equals(houseType)) {// 不限
                            tvHouseType.setText(getString(R.string.select_house_type));
                            tvHouseType.setTextColor(context.getResources()
                                    .getColor(R.color.black_40));
                            ivHouseType
                                    .setImageResource(R.drawable.select_screen);
                            typeChange3 = true;
                        } else {
                            if (houseType.length() > 3) {
                                houseType = houseType.substring(0, 3) + "...";
                            }
                            tvHouseType.setText(houseType);
                            tvHouseType.setTextColor(context.getResources()
                                    .getColor(R.color.tab_red));
                            ivHouseType
                                    .setImageResource(R.drawable.search_title_img);
                            typeChange3 = false;
                        }
                    } else {
                        tvHouseType.setText(getString(R.string.hu_xing));
                        tvHouseType.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivHouseType.setImageResource(R.drawable.select_screen);
                        typeChange3 = true;
                    }

                    // 判断更多
                    if (TextUtils.isEmpty(moreArea)
                            && TextUtils.isEmpty(moreBeds)
                            && TextUtils.isEmpty(moreLables)
                            && TextUtils.isEmpty(moreYears)
                            && TextUtils.isEmpty(moreLift)
                            && TextUtils.isEmpty(moreAreaCenter)
                            && TextUtils.isEmpty(moreRight)
                            && TextUtils.isEmpty(houseStyle)) {
                        tvMore.setTextColor(context.getResources().getColor(
                                R.color.black_40));
                        ivMore.setImageResource(R.drawable.select_screen);
                        typeChange4 = true;
                    } else {
                        tvMore.setTextColor(context.getResources().getColor(
                                R.color.tab_red));
                        ivMore.setImageResource(R.drawable.search_title_img);
                        typeChange4 = false;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initMoneyInterval(TextView tvMoney, ImageView ivMoney,
                                   String moneyOrRight) {
        // moneyOrRight must hold at least one comma, or ima[1] throws; setTabsValue catches that.
        // For example, "100,200" becomes "100-200" plus a fixed suffix, and it is then shown as
        // "100...".
        String[] ima = moneyOrRight.split(",");
        moneyOrRight = ima[0] + "-" + ima[1] + "2131690845";
        if (moneyOrRight.length() > 3) {
            moneyOrRight = moneyOrRight.substring(0, 3) + "...";
        }
        tvMoney.setText(moneyOrRight);
        tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
        ivMoney.setImageResource(R.drawable.search_title_img);
        // Marks the money filter as active, so selectedFinish keeps its red icon.
        typeChange2 = false;
    }

    protected void setSelectContent() {
        // Copies all three ranks and highlighted ids into the model and saves it.
        lookHouseModel.setRankVilla(rankVilla);
        lookHouseModel.setRankSecond(rankSecond);
        lookHouseModel.setRankRent(rankRent);
        lookHouseModel.setSelectHouseRedId(selectHouseRedId);
        lookHouseModel.setSelectVillaRedId(selectVillaRedId);
        lookHouseModel.setSelectHouseRentRedId(selectRentRedId);
        lookhouseDao.insertDao(lookHouseModel);
    }

    /**
     * 当前房源类型的排序参数
     */
    protected String getOrderParam() {
        // Villa's rank also serves school, new and any other type that is not second-hand or rent.
        if (index == HOUSE_TYPE_SECOND) {
            return rankSecond;
        } else if (index == HOUSE_TYPE_RENT) {
            return rankRent;
        } else {
            return rankVilla;
        }

    }

    protected void clearOrderParam() {
        // Resets only the current type's rank and highlighted id to the defaults, then saves the
        // model. The villa path also writes its red id into the model.
        if (index == HOUSE_TYPE_SECOND) {
            rankSecond = "";
            selectHouseRedId = 1;
            lookHouseModel.setRankSecond("");
        } else if (index == HOUSE_TYPE_RENT) {
            rankRent = "";
            selectRentRedId = 1;
            lookHouseModel.setRankRent("");
        } else {
            rankVilla = "";
            selectVillaRedId = 1;
            lookHouseModel.setRankVilla("");
            lookHouseModel.setSelectVillaRedId(selectVillaRedId);
        }
        lookhouseDao.insertDao(lookHouseModel);
    }

    /**
     * Created on first use by insertTagDao or insertRegionDao.
     */
    private SelectConfirmFXDao selectConfirmFXDao;

    protected void clearSelectConfirmDao() {
    }

    /**
     * 热门标签
     */
    protected void insertTagDao(String ids, String names) {
        // Saves a fresh model holding only the tag ids with a trailing comma, so "12" is stored as
        // "12,". School and new types set no field. parameter is replaced by "hottag=" plus the
        // names.
        if (null == selectConfirmFXDao) {
            selectConfirmFXDao = new SelectConfirmFXDao(context);
        }
        SelectConfirmFXModel m = new SelectConfirmFXModel();
        if (index == HOUSE_TYPE_SECOND) {
            m.setMoreTagSearch(ids + ",");
        } else if (index == HOUSE_TYPE_RENT) {
            m.setMoreTagSearch(ids + ",");
        } else if (index == HOUSE_TYPE_VILLA) {
            m.setMoreTagVillaSearch(ids + ",");
        }
        parameter = "hottag=" + names;
        selectConfirmFXDao.insertDao(m);
    }

    /**
     * 热门板块
     */
    protected void insertRegionDao(String leftId, String names, String ids) {
        // Saves a fresh model in region mode, with leftId as the region and ids as the cycle.
        // Second-hand and rent use the general fields, and villa uses its own. parameter becomes
        // "hotregion=" plus the names.
        if (null == selectConfirmFXDao) {
            selectConfirmFXDao = new SelectConfirmFXDao(context);
        }
        SelectConfirmFXModel m = new SelectConfirmFXModel();
        if (index == HOUSE_TYPE_SECOND) {
            m.setAddressLeftSearch(context.getResources().getString(
                    R.string.quyu));
            m.setAddressCenterSearch(leftId);
            m.setAddressRightSearch(ids);
            m.setRightNameSearch(names);
            m.setCenterNameSearch("");
        } else if (index == HOUSE_TYPE_VILLA) {
            m.setAddressLeftVillaSearch(context.getResources().getString(
                    R.string.quyu));
            m.setAddressCenterVillaSearch(leftId);
            m.setAddressRightVillaSearch(ids);
            m.setRightNameVillaSearch(names);
            m.setCenterNameVillaSearch("");
        } else if (index == HOUSE_TYPE_RENT) {
            m.setAddressLeftSearch(context.getResources().getString(
                    R.string.quyu));
            m.setAddressCenterSearch(leftId);
            m.setAddressRightSearch(ids);
            m.setRightNameSearch(names);
            m.setCenterNameSearch("");
        }
        parameter = "hotregion=" + names;
        selectConfirmFXDao.insertDao(m);
    }

    /**
     * 排序参数
     */
    protected void changeOrderParam(int selectId) {
        // Records the chosen id for the current type first, so ids with no case below (such as 2
        // or 10) only change the highlight.
        if (index == HOUSE_TYPE_SECOND) {
            selectHouseRedId = selectId;
        } else if (index == HOUSE_TYPE_RENT) {
            selectRentRedId = selectId;
        } else {
            selectVillaRedId = selectId;
        }
        // Maps the id to an "&OR=" suffix for the current type. For example, id 5 in rent sets
        // selectRentRedId to 5 and rankRent to "&OR=22".
        switch (selectId) {
            // case 默认排序
            case 1:
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "";
                } else if (index == HOUSE_TYPE_RENT) {
                    rankRent = "";
                } else {
                    rankVilla = "";
                }
                break;
            // case 价格从高到低
            case 3:
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "&OR=12";
                } else if (index == HOUSE_TYPE_RENT) {
                    rankRent = "&OR=12";
                } else {
                    rankVilla = "&OR=12";
                }
                break;
            // case 价格从低到高
            case 4:
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "&OR=11";
                } else if (index == HOUSE_TYPE_RENT) {
                    rankRent = "&OR=11";
                } else {
                    rankVilla = "&OR=11";
                }
                break;
            // case 面积从大到小
            case 5:
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "&OR=32";
                } else if (index == HOUSE_TYPE_RENT) {
                    // Rent uses different area codes (22 and 21) from second-hand and villa (32
                    // and 31).
                    rankRent = "&OR=22";
                } else {
                    rankVilla = "&OR=32";
                }
                break;
            // case 面积从小到大
            case 6:
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "&OR=31";
                } else if (index == HOUSE_TYPE_RENT) {
                    rankRent = "&OR=21";
                } else {
                    rankVilla = "&OR=31";
                }
                break;
            // case 单价从高到低
            case 7:
                // Ids 7 to 9 write rankSecond for second-hand and rankVilla for every other type.
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "&OR=22";
                } else {
                    rankVilla = "&OR=22";
                }
                break;
            // case 单价从低到高
            case 8:
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "&OR=21";
                } else {
                    rankVilla = "&OR=21";
                }
                break;
            // case 最新新增
            case 9:
                if (index == HOUSE_TYPE_SECOND) {
                    rankSecond = "&OR=34";
                } else {
                    rankVilla = "&OR=34";
                }
                break;
            // case 时间倒序
            case 11:
                // Id 11 always writes rankRent, whatever the current type.
                rankRent = "&OR=31";
                break;

            default:
                break;
        }
    }

    /**
     * 排序dialog
     */
    protected void showSelectDialog() {
        // The dialog and its views are built once. The styling below runs again on every show.
        if (null == selectDialog) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct_fx);

            LinearLayout lnDialog = (LinearLayout) selectDialog
                    .findViewById(R.id.sort_ll);
            ImageView imgClose = (ImageView) selectDialog
                    .findViewById(R.id.sort_close);

            sortMoRen = (TextView) selectDialog.findViewById(R.id.sort_mo_ren);
            sort_need = (RelativeLayout) selectDialog.findViewById(R.id.sort_need);
            sortTime = (TextView) selectDialog
                    .findViewById(R.id.sort_time_tall_low);
            sortNeed = (TextView) selectDialog.findViewById(R.id.sort_need_tall_low);
            sortChange = (TextView) selectDialog.findViewById(R.id.sort_need_change);
            sortMoneyTallLow = (TextView) selectDialog.findViewById(R.id.sort_money_tall_low);
            sortMoneyLowTall = (TextView) selectDialog.findViewById(R.id.sort_money_low_tall);
            sortPriceTallLow = (TextView) selectDialog
                    .findViewById(R.id.sort_up_tall_low);
            sortPriceLowTall = (TextView) selectDialog
                    .findViewById(R.id.sort_up_low_tall);
            sortAreaTallLow = (TextView) selectDialog.findViewById(R.id.sort_area_tall_low);
            sortAreaLowTall = (TextView) selectDialog.findViewById(R.id.sort_area_low_tall);
            sortNew = (TextView) selectDialog.findViewById(R.id.sort_house_new);

            // 屏幕宽度减去两侧边距
            int w = (int) (HFUtil.getScreenResolutionWidth() - getDimens(R.dimen.select_more_right) * 2.0F);
            // Width is the screen width minus the select_more_right margin on both sides; for
            // example, 1080 - 2 * 30 = 1020 pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    w, LayoutParams.WRAP_CONTENT);
            lnDialog.setLayoutParams(layoutParams);

            // Clicks go to this activity's onClick, which is not defined in this class.
            imgClose.setOnClickListener(this);
            sortMoRen.setOnClickListener(this);
            sortTime.setOnClickListener(this);
            sortNeed.setOnClickListener(this);
            sortChange.setOnClickListener(this);
            sortMoneyTallLow.setOnClickListener(this);
            sortMoneyLowTall.setOnClickListener(this);
            sortAreaTallLow.setOnClickListener(this);
            sortAreaLowTall.setOnClickListener(this);
            sortPriceTallLow.setOnClickListener(this);
            sortPriceLowTall.setOnClickListener(this);
            sortNew.setOnClickListener(this);
        }
        // Every option is reset to black first, so only the current type's choice ends up red.
        sortMoneyTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortMoneyLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortPriceTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortPriceLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortAreaTallLow.setTextColor(getResCoclor(R.color.black_80));
        sortAreaLowTall.setTextColor(getResCoclor(R.color.black_80));
        sortNeed.setTextColor(getResCoclor(R.color.black_80));
        sortMoRen.setTextColor(getResCoclor(R.color.black_80));
        sortNew.setTextColor(getResCoclor(R.color.black_80));
        sortTime.setTextColor(getResCoclor(R.color.black_80));
        sort_need.setVisibility(View.GONE);
        // Rent relabels the total-price rows as rent and shows the time option, while
        // price-per-area and newest are shown only for the other types.
        if (index == HOUSE_TYPE_RENT) {
            sortMoneyTallLow.setText(getString(R.string.sort_rent_money_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_rent_money_low_tall));
            sortTime.setVisibility(View.VISIBLE);
            sortPriceTallLow.setVisibility(View.GONE);
            sortPriceLowTall.setVisibility(View.GONE);
            sortNew.setVisibility(View.GONE);
        } else {
            sortMoneyTallLow.setText(getString(R.string.sort_tp_tall_low));
            sortMoneyLowTall.setText(getString(R.string.sort_tp_low_tall));
            sortTime.setVisibility(View.GONE);
            sortPriceTallLow.setVisibility(View.VISIBLE);
            sortPriceLowTall.setVisibility(View.VISIBLE);
            sortNew.setVisibility(View.VISIBLE);
        }
        // 改变颜色
        if (index == HOUSE_TYPE_RENT) {
            // Highlights the saved choice for the current type. Types other than second-hand and
            // rent use the villa id.
            setSelectRed(selectRentRedId);
        } else if (index == HOUSE_TYPE_SECOND) {
            setSelectRed(selectHouseRedId);
        } else {
            setSelectRed(selectVillaRedId);
        }
        selectDialog.show();
    }

    /**
     * 根据id选择颜色
     */
    private void setSelectRed(int selectRedId) {
        // Uses the same ids as changeOrderParam. An id with no view here, such as 2 or 10, leaves
        // every option black.
        switch (selectRedId) {
            case 1:
                sortMoRen.setTextColor(getResCoclor(R.color.tab_red));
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
            case 7:
                sortPriceTallLow.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 8:
                sortPriceLowTall.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 9:
                sortNew.setTextColor(getResCoclor(R.color.tab_red));
                break;
            case 11:
                sortTime.setTextColor(getResCoclor(R.color.tab_red));
                break;

            default:
                break;
        }
    }

    /**
     * 点击完成后判断更改颜色
     */
    protected void selectedFinish(int clickselected) {
        // Zero and a repeat click on the open tab are ignored. Otherwise the previously open tab
        // is restyled and the new one is recorded.
        if (clickselected == 0) {
            return;
        } else {
            if (clickselected == selected) {// 重复点击
                return;
            }
        }
        // A tab with no filter (flag true) returns to the grey icon and text. An edited one keeps
        // the red icon, and its text colour is not touched. For example, with money open and
        // typeChange2 false, opening house type leaves money with the red icon and sets selected
        // to 3.
        switch (selected) {// 上次点击的view
            case 1:
                if (typeChange1) {
                    ivAddress.setImageResource(R.drawable.select_screen);
                    tvAddress.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivAddress.setImageResource(R.drawable.search_title_img);

                }
                break;
            case 2:
                if (typeChange2) {
                    ivMoney.setImageResource(R.drawable.select_screen);
                    tvMoney.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivMoney.setImageResource(R.drawable.search_title_img);

                }
                break;
            case 3:
                if (typeChange3) {
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    tvHouseType.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivHouseType.setImageResource(R.drawable.search_title_img);

                }
                break;
            case 4:
                if (typeChange4) {
                    ivMore.setImageResource(R.drawable.select_screen);
                    tvMore.setTextColor(getResCoclor(R.color.black_40));
                } else {
                    ivMore.setImageResource(R.drawable.search_title_img);

                }
                break;

            default:
                break;
        }
        selected = clickselected;

    }

    /**
     * 隐藏view
     */
    protected void hideView() {
        // Closes every filter panel that exists. A failure in one is caught and printed, and the
        // panels after it stay open.
        try {
            if (mAddressBean != null) {
                mAddressBean.hideViewNew();
            }
            if (mMoneyBean != null) {
                mMoneyBean.hideViewNew();
            }
            if (mHouseTypeBean != null) {
                mHouseTypeBean.hideViewNew();
            }
            if (mVillaHouseTypeBean != null) {
                mVillaHouseTypeBean.hideViewNew();
            }
            if (mMoreBean != null) {
                mMoreBean.hideViewNew();
            }
            if (mRentMoneyBean != null) {
                mRentMoneyBean.hideViewNew();
            }
            if (mHouseRentTypeBean != null) {
                mHouseRentTypeBean.hideViewNew();
            }
            if (mMoreRentBean != null) {
                mMoreRentBean.hideViewNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void toUMengEvent(String str) {
        // The event name gets a city prefix for the two known city codes only. Other cities send
        // no event.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "FZ" + str);
        } else if (Constants.XM_CODE
                .equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "XM" + str);
        }
    }

}

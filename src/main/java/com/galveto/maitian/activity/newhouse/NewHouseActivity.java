/*
 * Shows new-house projects in a paged list with pull-to-refresh and load-more, four filter tabs
 * (area, price, layout, more), a sort dialog, and a banner carousel above the list. Filter choices
 * live in static fields of SelectHouseNewBean. refreshSelectData copies their values into this
 * activity's query fields, getCurrentParams packs those fields and pageNo into an
 * NHListStageRequest, and getStageList merges the reply into listStage according to a flag. Filter
 * panels report back through an EventBus SelectEvent with index 16, while the sort dialog reloads
 * directly. Banners are fetched once in initView and drive a Handler-posted runnable that advances
 * the pager every TIME ms until a touch pauses it; onDestroy stops that runnable and unregisters
 * from EventBus.
 */
package com.galveto.maitian.activity.newhouse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.newhouse.NewHouseAdapter;
import com.galveto.maitian.adapter.newhouse.SelectSortAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.newhouse.StageListContent;
import com.galveto.maitian.bean.newhouse.pager.ListStageBean;
import com.galveto.maitian.bean.newhouse.pager.NewHouseBannerImgResponseBean;
import com.galveto.maitian.bean.newhouse.selectbase.BaseSelectHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectAddressHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectMoreHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectPriceHouseNewBean;
import com.galveto.maitian.bean.newhouse.selectbase.SelectTypeHouseNewBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.dao.SelectHouseNewDao;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.ModelUtil;
import com.galveto.maitian.http.net.NewHouseBannerImgRequest;
import com.galveto.maitian.http.net.NewHouseBannerImgResponse;
import com.galveto.maitian.http.net.newhouse.NHListStageRequest;
import com.galveto.maitian.http.net.newhouse.QueryParam;
import com.galveto.maitian.rotator.NewHouseRollImageAdapter;
import com.galveto.maitian.rotator.ViewPagerScroller;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.RollViewPager;
import com.galveto.maitian.view.SelectListView;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the list's refresh and load-more listeners and the click listener, so list gestures
 * and tab or sort clicks all arrive at methods of this activity.
 */
public class NewHouseActivity extends BaseActivity implements MyListView.OnRefreshListener,
        MyListView.OnLoadMoreListener, View.OnClickListener {

    /**
     * Passed with 16 as the second constructor argument of every filter bean built in onClick.
     */
    public static final int SELECT_FROM_HOUSE_LIST = 0;
    public static final String TAG = "NewHouseActivity";

    private TextView tvAddress, tvMoney, tvHouseType, tvMore;
    private ImageView ivAddress, ivMoney, ivHouseType, iv_Sort;
    private ImageView ivMore;
    private NewHouseAdapter newHouseAdapter;
    SelectListView mSelectListView;

    private MyListView lvNewHouse;
    /**
     * Created together with newHouseAdapter on the first successful list reply and null before
     * then, which is why the item click handler checks it for null.
     */
    private List<StageListContent> listStage;
    private Dialog selectDialog;

    public String sortType = "";// 排序选择 1
    /**
     * Incremented before a load-more request and decremented again when that page fails or comes
     * back empty, so a later request asks for the same page again.
     */
    public int pageNo = 1;// 第几页 2
    /**
     * The "last page" checks in getStageList compare against a literal 20, not this field, so
     * changing the page size here alone leaves those checks on 20.
     */
    public int pageSize = 20;// 每页数据条数 2

    /**
     * A single instance reused by every request; getCurrentParams overwrites its fields each time
     * rather than creating a new one.
     */
    public QueryParam queryParam = new QueryParam();// 3
    public String districtCode = "";// 商圈code 3
    public String totalPrice = "";// 总价范围 3
    public String roomNum = "";// 居室 3
    public String propertyType = "";// 物业类型 3
    public String feature = "";// 特色 3
    public String saleStatus = "";// 销售状态 3
    public String openState = "";// 开盘状态 3
    public String inputTxt = "";// 输入框内容3

    /**
     * Number of the tab (1 to 4) currently shown as open, or 0 when none has been opened yet;
     * selectedFinish reads it to restyle the tab being left.
     */
    protected int selected = 0;
    /**
     * Each flag is true when its tab has no active filter (set by setTabValue) and tells
     * selectedFinish whether to restore the grey default style or the red "filtered" arrow.
     */
    protected boolean typeChange1 = true;
    protected boolean typeChange2 = true;
    protected boolean typeChange3 = true;
    protected boolean typeChange4 = true;
    /**
     * Replaced by a new request object on every getCurrentParams call.
     */
    NHListStageRequest nhListStageRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar(getString(R.string.house_new));
        // initView also starts the first list request and the banner request, so both are in
        // flight before onCreate returns.
        initView();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_new_house;
    }

    /**
     * Wires the tabs, list, pager and filter view, then, in this order, loads page 1, fetches
     * banners, resets the shared filter state and paints the tab labels from it.
     */
    private void initView() {
        findViewById(R.id.look_address).setOnClickListener(this);
        findViewById(R.id.look_money).setOnClickListener(this);
        findViewById(R.id.look_house_type).setOnClickListener(this);
        findViewById(R.id.look_more).setOnClickListener(this);

        ivAddress = (ImageView) findViewById(R.id.look_iv_address);
        ivMoney = (ImageView) findViewById(R.id.look_iv_money);
        ivHouseType = (ImageView) findViewById(R.id.look_iv_house_type);
        ivMore = (ImageView) findViewById(R.id.look_iv_more);

        tvAddress = (TextView) findViewById(R.id.look_tv_address);
        tvMoney = (TextView) findViewById(R.id.look_tv_money);
        tvHouseType = (TextView) findViewById(R.id.look_tv_house_type);
        tvMore = (TextView) findViewById(R.id.look_tv_more);

        // These labels are placeholders: setTabValue at the end of initView rewrites all four tab
        // texts.
        tvMoney.setText(getString(R.string.select_money_total));
        tvHouseType.setText(getString(R.string.select_house_type_new));
        tvMore.setText(getString(R.string.select_more_more));

        iv_Sort = (ImageView) findViewById(R.id.main_select_sort);
        iv_Sort.setOnClickListener(this);

        // Empty-state adapter that getStageList swaps onto the list whenever a reply leaves
        // listStage empty.
        mListNullAdapter = new ListNullGoCounselorAdapter(context);

        mRollLayout = (RelativeLayout) findViewById(R.id.roll_layout);
        mViewPager = (RollViewPager) findViewById(R.id.viewPager);
        // Only attaches touch and page listeners; the carousel itself starts in initViewP once
        // banner data has arrived.
        setViewPager();


        RelativeLayout rl_go_to_seek = (RelativeLayout) findViewById(R.id.rl_go_to_seek);
        rl_go_to_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewHouseActivity.this, NewHouseSeekActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
                // Sends a city-specific event name through BaseActivity.toYMCustomEvent; a city
                // code other than these three sends nothing.
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    BaseActivity.toYMCustomEvent(context, "BJSearchNewHouseCount");
                } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    BaseActivity.toYMCustomEvent(context, "FZSearchNewHouseCount");
                } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    BaseActivity.toYMCustomEvent(context, "XMSearchNewHouseCount");
                }
            }
        });

        lvNewHouse = (MyListView) findViewById(R.id.new_house_list);

        // Both gestures are enabled, but getStageList turns load-more off as soon as a page
        // returns fewer than 20 items.
        lvNewHouse.setCanLoadMore(true);
        lvNewHouse.setAutoLoadMore(true);
        lvNewHouse.setCanRefresh(true);
        lvNewHouse.setOnLoadListener(this);
        lvNewHouse.setOnRefreshListener(this);

        // 点击新盘
        lvNewHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Data rows start at position 1, so position 3 opens listStage.get(2), and
                // position 0 has no entry.
                if (position < 1) {
                    return;
                }
                // While the empty-state adapter is attached, listStage is empty, so clicks open
                // nothing.
                if (listStage != null && listStage.size() >= 1) {
                    Intent intent = new Intent(context, NewHouseInfoActivity.class);// 新盘详情
                    intent.putExtra("stageId", listStage.get(position - 1).stageId);
                    intent.putExtra("house_pic", listStage.get(position - 1).pictureUrl);
                    startActivity(intent);
                    if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        BaseActivity.toYMCustomEvent(context, "BJNewHouseListItemClickedCount");
                    } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        BaseActivity.toYMCustomEvent(context, "FZNewHouseListItemClickedCount");
                    } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        BaseActivity.toYMCustomEvent(context, "XMNewHouseListItemClickedCount");
                    }
                }
            }
        });

        // Required for onEventMainThread to receive SelectEvent; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        mSelectListView = (SelectListView) findViewById(R.id.look_select_lv);
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
            @Override
            public void onClick(int type) {
                // selectedFinish restyles the previously open tab first, then the case below marks
                // the new tab as open in red.
                selectedFinish(type);
                switch (type) {
                    case 1:
                        ivAddress.setImageResource(R.drawable.search_title_img_open);
                        tvAddress.setTextColor(getResCoclor(R.color.tab_red));
                        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "BJAreaIconClickedForNewHouseCount");
                        } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "FZAreaIconClickedForNewHouseCount");
                        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "XMAreaIconClickedForNewHouseCount");
                        }
                        break;
                    case 2:
                        ivMoney.setImageResource(R.drawable.search_title_img_open);
                        tvMoney.setTextColor(getResCoclor(R.color.tab_red));
                        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "BJAveragePriceIconClickedForNewHouseCount");
                        } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "FZAveragePriceIconClickedForNewHouseCount");
                        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "XMAveragePriceIconClickedForNewHouseCount");
                        }
                        break;
                    case 3:
                        ivHouseType.setImageResource(R.drawable.search_title_img_open);
                        tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
                        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "BJApartmentLayoutIconClickedForNewHouseCount");
                        } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "FZApartmentLayoutIconClickedForNewHouseCount");
                        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "XMApartmentLayoutIconClickedForNewHouseCount");
                        }
                        break;
                    case 4:
                        ivMore.setImageResource(R.drawable.search_title_img_open);
                        tvMore.setTextColor(getResCoclor(R.color.tab_red));
                        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "BJMoreIconClickedForNewHouseCount");
                        } else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "FZMoreIconClickedForNewHouseCount");
                        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            BaseActivity.toYMCustomEvent(context, "XMMoreIconClickedForNewHouseCount");
                        }
                        break;
                    // Any type other than 1 to 4, such as 0, repaints all tabs from the current
                    // filter state instead of opening one.
                    default:
                        setTabValue();
                        break;
                }
            }
        });

        // This first request uses the empty default query fields, because refreshSelectData has
        // not run yet.
        onRefresh();
        getCityBannerInfo();
        // Resets the static filter state shared with the filter panels before setTabValue reads
        // it.
        SelectHouseNewBean.setDefault();
        setTabValue();

    }

    /**
     * Pauses auto-scrolling while a finger is on the pager and resumes it on lift; the page
     * listener keeps itemPosition in step with manual swipes.
     */
    public void setViewPager(){
        // 给viewpager加个点击和滑动事件，控制轮播定时器
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Resuming only makes sense with more than one banner, and the first
                        // auto-advance comes TIME ms after the finger lifts.
                        if (adBannar.size() > 1) {
                            mHandler.postDelayed(runnableForViewPager, TIME);
                            startRoll = true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // startRoll keeps repeated MOVE events from clearing the handler again
                        // once it is already paused.
                        if (startRoll) {
                            mHandler.removeCallbacks(runnableForViewPager);
                            // Clears every pending message on mHandler, not only the carousel
                            // runnable.
                            mHandler.removeCallbacksAndMessages(null);
                            startRoll = false;
                        }
                        break;
                }
                // Returning false leaves the touch for the pager, so swiping still works while
                // auto-scroll is paused.
                return false;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The runnable increments this value, so after a manual swipe auto-scroll
                // continues from the page the user left on.
                itemPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Requests banners for the current city with the stored uid. On success it refills adBannar
     * and rebuilds the pager on the UI thread; on failure nothing changes and initViewP is not
     * called.
     */
    private void getCityBannerInfo() {
        final MyPerference mPerference = new MyPerference(context);

        String uid = mPerference.getString("uid", "");
        NewHouseBannerImgRequest imgRequest = new NewHouseBannerImgRequest(Constants.CITY_VALUE_CURRENT, uid);
        imgRequest.cityCode = Constants.CITY_VALUE_CURRENT;
        APIClient.getCityBannerInfo(NewHouseActivity.this, imgRequest, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Beijing replies are passed through ModelUtil.nHBeanToOldeBean before parsing;
                // replies for other cities are parsed as received.
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    responseString = ModelUtil.nHBeanToOldeBean(responseString);
                }
                NewHouseBannerImgResponseBean responseBean = new ResponseHandler().parseRes(NewHouseActivity.this, "getCityBannerInfo", responseString, headers, NewHouseBannerImgResponseBean.class, false);
                // Cleared before refilling, so a null or content-less reply leaves an empty list,
                // which initViewP turns into a hidden banner area.
                adBannar.clear();
                if (responseBean != null && responseBean.content != null) {
                    adBannar.addAll(responseBean.content);

                }
                // Adapter and visibility changes are posted to the UI thread through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initViewP();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request so getCurrentParams asks for the next page; for example,
        // page 2 becomes 3, and if page 3 fails or is empty getStageList sets it back to 2.
        pageNo += 1;
        getStageList("load_more");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Keeps the current filter and sort fields and only restarts from the first page.
        pageNo = 1;
        getStageList("refresh");
    }

    /**
     * Receives filter results on the main thread. Only index 16, the value every filter bean gets
     * in onClick, triggers a reload: tabs are repainted, the new values are copied with pageNo
     * reset to 1, then page 1 is requested.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {
        int index = event.getSelect();
        if (index == 16) {
            setTabValue();
            refreshSelectData();
            getStageList("select");
        }
    }

    /**
     * True while the empty-state adapter is attached, so the next non-empty reply puts
     * newHouseAdapter back on the list.
     */
    private boolean toTop;

    private ListNullGoCounselorAdapter mListNullAdapter;

    /**
     * flag decides how the reply is merged: "select" and "sort" replace the list and reattach the
     * adapter, "refresh" replaces it, and "load_more" appends. The shared checks after that choose
     * between the data adapter and the empty state, and onFinish always ends both loading
     * indicators.
     */
    private void getStageList(final String flag) {

        APIClient.getListStage(NewHouseActivity.this, getCurrentParams(),
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                            responseString = ModelUtil.nHBeanToOldeBean(responseString);
                        }
                        ListStageBean listStages = new ResponseHandler().parseRes(
                                NewHouseActivity.this, "listStage", responseString, headers,
                                ListStageBean.class, false);


                        // The adapter and listStage are created only here, so every branch below
                        // can assume listStage is non-null.
                        if (newHouseAdapter == null) {
                            newHouseAdapter = new NewHouseAdapter(context);
                            listStage = new ArrayList<StageListContent>();

                            lvNewHouse.setAdapter(newHouseAdapter);
                        }
                        switch (flag) {
                            case "select":
                                listStage.clear();
                                if (listStages != null) {
                                    if (!ListUtils.isEmpty(listStages.content)) {
                                        listStage.addAll(listStages.content);
                                        // A short page means the last page: 13 items turns
                                        // load-more off, while exactly 20 keeps it on. If the
                                        // reply is empty, the flag keeps its previous value.
                                        if (listStages.content.size() < 20) {
                                            lvNewHouse.setCanLoadMore(false);
                                        } else {
                                            lvNewHouse.setCanLoadMore(true);
                                        }

                                    }
                                    lvNewHouse.setAdapter(newHouseAdapter);
                                }
                                break;
                            case "sort":
                                listStage.clear();
                                if (listStages != null) {
                                    if (!ListUtils.isEmpty(listStages.content)) {
                                        listStage.addAll(listStages.content);
                                        if (listStages.content.size() < 20) {
                                            lvNewHouse.setCanLoadMore(false);
                                        } else {
                                            lvNewHouse.setCanLoadMore(true);
                                        }
                                    }
                                    lvNewHouse.setAdapter(newHouseAdapter);
                                }
                                break;

                            case "load_more":
                                if (listStages != null) {
                                    // The size check repeats the isEmpty test; an empty or missing
                                    // page goes to the else branch.
                                    if (!ListUtils.isEmpty(listStages.content) && listStages.content.size() >= 1) {
                                        listStage.addAll(listStages.content);
                                        if (listStages.content.size() < 20) {
                                            lvNewHouse.setCanLoadMore(false);
                                        } else {
                                            lvNewHouse.setCanLoadMore(true);
                                        }
                                    } else {
                                        // Nothing new came back, so the page number is rolled back
                                        // and further load-more is turned off.
                                        pageNo -= 1;
                                        lvNewHouse.setCanLoadMore(false);// 没有数据不可以向上
                                    }
                                } else {
                                    // An unparseable reply rolls back the page number but leaves
                                    // load-more enabled, so the next pull retries the same page.
                                    pageNo -= 1;
                                }
                                break;

                            case "refresh":

                                listStage.clear();

                                // Resets the page again so a refresh answered late still leaves
                                // the counter at the first page.
                                pageNo = 1;

                                if (listStages != null) {
                                    if (!ListUtils.isEmpty(listStages.content)) {
                                        listStage.addAll(listStages.content);
                                        if (listStages.content.size() < 20) {
                                            lvNewHouse.setCanLoadMore(false);
                                        } else {
                                            lvNewHouse.setCanLoadMore(true);
                                        }
                                    }
                                }
                                break;
                        }

                        // When there is nothing to show, list index 3 on the empty-state adapter
                        // is shown instead, the footer loading view is removed and the sort button
                        // is hidden until data returns.
                        if (ListUtil.isEmpty(listStage)) {
                            toTop = true;
                            mListNullAdapter.setIndex(3);
                            lvNewHouse.setAdapter(mListNullAdapter);
                            lvNewHouse.removeAllDataLoadView();
                            iv_Sort.setVisibility(View.GONE);
                        } else {
                            if (toTop) {
                                lvNewHouse.setAdapter(newHouseAdapter);
                                toTop = false;
                            }
                            iv_Sort.setVisibility(View.VISIBLE);
                        }

                        // Runs even in the empty case, so newHouseAdapter always holds the current
                        // listStage.
                        newHouseAdapter.setList(listStage);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Only load_more raised pageNo before the request; the other flags already
                        // run with page 1, so there is nothing to undo for them.
                        if ("load_more".equals(flag)) {
                            pageNo -= 1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both are called because this handler does not record whether a refresh
                        // or a load-more started it.
                        lvNewHouse.onRefreshComplete();
                        lvNewHouse.onLoadMoreComplete();
                    }
                }
        );
    }

    /**
     * Paints each tab from the static display strings in SelectHouseNewBean. An empty value or
     * "不限" counts as no filter (default label, grey, select_screen icon, flag true); anything else
     * shows red with search_title_img and sets the flag false.
     */
    private void setTabValue() {
        if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTADDRESS) && !"不限".equals(SelectHouseNewBean.SELECTADDRESS)) {
            tvAddress.setText(SelectHouseNewBean.SELECTADDRESS);
            tvAddress.setTextColor(getResCoclor(R.color.tab_red));
            ivAddress.setImageResource(R.drawable.search_title_img);
            typeChange1 = false;
        } else {
            tvAddress.setText(getString(R.string.select_address));
            tvAddress.setTextColor(getResCoclor(R.color.black_40));
            ivAddress.setImageResource(R.drawable.select_screen);
            typeChange1 = true;
        }

        // SELECTMONEYDEFAULT takes priority over SELECTMONEY. Labels longer than three characters
        // are cut; for example, "200-300万" is shown as "200...".
        if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTMONEYDEFAULT) && !"不限".equals(SelectHouseNewBean.SELECTMONEYDEFAULT)) {

            if (SelectHouseNewBean.SELECTMONEYDEFAULT.length() > 3) {
                tvMoney.setText(SelectHouseNewBean.SELECTMONEYDEFAULT.substring(0, 3) + "...");
            } else {
                tvMoney.setText(SelectHouseNewBean.SELECTMONEYDEFAULT);
            }
            tvMoney.setTextColor(getResCoclor(R.color.tab_red));
            ivMoney.setImageResource(R.drawable.search_title_img);
            typeChange2 = false;

        } else if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTMONEY) && !"不限".equals(SelectHouseNewBean.SELECTMONEY)) {
            if (SelectHouseNewBean.SELECTMONEY.length() > 3) {
                tvMoney.setText(SelectHouseNewBean.SELECTMONEY.substring(0, 3) + "...");
            } else {
                tvMoney.setText(SelectHouseNewBean.SELECTMONEY);
            }
            tvMoney.setTextColor(getResCoclor(R.color.tab_red));
            ivMoney.setImageResource(R.drawable.search_title_img);
            typeChange2 = false;
        } else {
            tvMoney.setText(getString(R.string.select_money_total));
            tvMoney.setTextColor(getResCoclor(R.color.black_40));
            ivMoney.setImageResource(R.drawable.select_screen);
            typeChange2 = true;
        }

        if (!TextUtils.isEmpty(SelectHouseNewBean.SELECTTYPE) && !"不限".equals(SelectHouseNewBean.SELECTTYPE)) {
            if (SelectHouseNewBean.SELECTTYPE.length() > 3) {
                tvHouseType.setText(SelectHouseNewBean.SELECTTYPE.substring(0, 3) + "...");
            } else {
                tvHouseType.setText(SelectHouseNewBean.SELECTTYPE);
            }
            tvHouseType.setTextColor(getResCoclor(R.color.tab_red));
            ivHouseType.setImageResource(R.drawable.search_title_img);
            typeChange3 = false;
        } else {
            tvHouseType.setText(getString(R.string.select_house_type_new));
            tvHouseType.setTextColor(getResCoclor(R.color.black_40));
            ivHouseType.setImageResource(R.drawable.select_screen);
            typeChange3 = true;
        }

        // The More tab never shows the chosen values: it turns red when any of its four fields is
        // non-empty, and here "不限" is not treated as empty.
        if (TextUtils.isEmpty(SelectHouseNewBean.SELECTMORETYPE) && TextUtils.isEmpty(SelectHouseNewBean.SELECTMOREFEATURE)
                && TextUtils.isEmpty(SelectHouseNewBean.SELECTMORESTATE) && TextUtils.isEmpty(SelectHouseNewBean.SELECTMORETIME)) {
            tvMore.setText(getString(R.string.select_more_more));
            tvMore.setTextColor(getResCoclor(R.color.black_40));
            ivMore.setImageResource(R.drawable.select_screen);
            typeChange4 = true;
        } else {
            tvMore.setText(R.string.select_more_more);
            tvMore.setTextColor(getResCoclor(R.color.tab_red));
            ivMore.setImageResource(R.drawable.search_title_img);
            typeChange4 = false;
        }
    }

    /**
     * Constants.FINISH acts as a gate shared by the four filter tabs: a click is ignored while it
     * is false, and each accepted click sets it false before opening the panel. It must become
     * true again before another tab can open.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.look_address:
                if (!Constants.FINISH)
                    return;
                Constants.FINISH = false;
                // 16 is the SelectEvent index that onEventMainThread waits for when this panel
                // reports a choice.
                SelectAddressHouseNewBean tag = new SelectAddressHouseNewBean(16, SELECT_FROM_HOUSE_LIST);
                mSelectListView.showView(tag);
                break;

            case R.id.look_money:
                if (!Constants.FINISH)
                    return;
                Constants.FINISH = false;
                SelectPriceHouseNewBean selectMoney = new SelectPriceHouseNewBean(16, SELECT_FROM_HOUSE_LIST);
                mSelectListView.showView(selectMoney);
                break;

            case R.id.look_house_type:
                if (!Constants.FINISH)
                    return;
                Constants.FINISH = false;
                SelectTypeHouseNewBean selectType = new SelectTypeHouseNewBean(16, SELECT_FROM_HOUSE_LIST);
                mSelectListView.showView(selectType);
                break;

            case R.id.look_more:
                if (!Constants.FINISH)
                    return;
                Constants.FINISH = false;
                SelectMoreHouseNewBean selectMore = new SelectMoreHouseNewBean(16, SELECT_FROM_HOUSE_LIST);
                mSelectListView.showView(selectMore);
                break;

            case R.id.main_select_sort:
                // Sorting does not check or change the FINISH gate.
                showSortDialog();
                break;
        }
    }

    /**
     * Restores the style of the previously open tab when another tab opens. Item 0, or the same
     * tab again, changes nothing. For example, with selected 2 and typeChange2 false, opening tab
     * 3 gives the price tab its search_title_img icon, leaves its text colour unchanged, and sets
     * selected to 3.
     */
    private void selectedFinish(int item) {
        if (item == 0) {
            return;
        }
        if (item == selected) {
            return;
        }
        switch (selected) {
            case 0:

                break;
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
        selected = item;
    }

    /**
     * 创建排序的dialog
     */
    private void showSortDialog() {
        // The dialog is built once and reused, so the sort list is read from SelectHouseNewDao for
        // the current city only on the first open.
        if (selectDialog == null) {
            selectDialog = new Dialog(context, R.style.dialog_20black);
            selectDialog.setContentView(R.layout.dialog_selelct_house_new);
            LinearLayout ll = (LinearLayout) selectDialog
                    .findViewById(R.id.sort_ll);

            ImageView closeImageView = (ImageView) selectDialog
                    .findViewById(R.id.sort_close);
            closeImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                }
            });

            ListView lv = (ListView) selectDialog.findViewById(R.id.sort_select_house_new);
            SelectSortAdapter adapter = new SelectSortAdapter(this);

            SelectHouseNewDao dao = new SelectHouseNewDao(context, Constants.CITY_VALUE_CURRENT);
            adapter.setList(dao.getSortListBean());

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int i, long l) {
                    // Stores both the display text and the value in the shared static bean and
                    // marks the chosen row.
                    SelectHouseNewBean.SELECTSORT = ((BaseSelectHouseNewBean) adapterView.getAdapter().getItem(i)).getShowTxt();
                    ((SelectSortAdapter) adapterView.getAdapter())
                            .setSelect(SelectHouseNewBean.SELECTSORT);
                    SelectHouseNewBean.SELECTSORT_VALUE = ((BaseSelectHouseNewBean) adapterView.getAdapter().getItem(i)).getValue();
                    // refreshSelectData copies every filter value and resets pageNo to 1 before
                    // the "sort" reload, so a sort always starts from page 1 with the current
                    // filters.
                    refreshSelectData();
                    selectDialog.dismiss();
                    getStageList("sort");

                }
            });
            lv.setAdapter(adapter);
            // The dialog width is the screen width less twice select_more_right; for example, 1080
            // − 2 × 30 gives 1020.
            ll.setLayoutParams(new FrameLayout.LayoutParams(
                    HFUtil.getScreenResolutionWidth() - 2 * getDimens(R.dimen.select_more_right), FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        selectDialog.show();
    }

    /**
     * Must run before getStageList for a new filter or sort to reach the request. It copies the
     * static bean values into the query fields and restarts paging at page 1; inputTxt is not
     * copied.
     */
    private void refreshSelectData() {
        sortType = SelectHouseNewBean.SELECTSORT_VALUE;
        districtCode = SelectHouseNewBean.SELECTADDRESS_VALUE;
        totalPrice = SelectHouseNewBean.SELECTMONEY_VALUE;
        roomNum = SelectHouseNewBean.SELECTTYPE_VALUE;
        propertyType = SelectHouseNewBean.SELECTMORETYPE_VALUE;
        feature = SelectHouseNewBean.SELECTMOREFEATURE_VALUE;
        saleStatus = SelectHouseNewBean.SELECTMORESTATE_VALUE;
        openState = SelectHouseNewBean.SELECTMORETIME_VALUE;
        pageNo = 1;
    }

    /**
     * Used both as the delay between automatic page changes and as the scroll animation duration
     * set in initViewP.
     */
    private static final int TIME = 3000;
    public RollViewPager mViewPager;
    private RelativeLayout mRollLayout;
    private int itemPosition = 0;
    /**
     * The runnable below reposts itself only while this is true; touch and onDestroy set it to
     * false, which ends the chain.
     */
    private boolean startRoll = true;
    private Handler mHandler = new Handler();
    /**
     * Moves the pager one page forward and schedules itself again TIME ms later, so a single post
     * keeps the carousel running.
     */
    Runnable runnableForViewPager = new Runnable() {
        public void run() {
            try {
                if (startRoll) {
                    itemPosition++;
                    mViewPager.setCurrentItem(itemPosition);
                    mHandler.postDelayed(this, TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private LinearLayout circIndicator;
    private int img1 = R.drawable.circleindecitor, img2 = R.drawable.circleindicator_bac;
    private List<ImageView> dotViewLists = new ArrayList<ImageView>();
    private int imgSize = 15;
    /**
     * Filled by getCityBannerInfo and read by initViewP and the touch listener to decide whether
     * auto-scrolling applies.
     */
    private ArrayList<NewHouseBannerImgResponse> adBannar = new ArrayList<>();


    /**
     * 轮播图
     */
    private void initViewP() {

        NewHouseRollImageAdapter adapter = new NewHouseRollImageAdapter(context, adBannar);
        mViewPager.setAdapter(adapter);
        if (adBannar.size() > 1) {
            startRoll = true;
            itemPosition = adBannar.size() * 1000;
            mViewPager.setCurrentItem(itemPosition);
            mViewPager.setCanScrolled(true);
            // Clearing the handler before posting leaves only one runnable chain, even if banners
            // load more than once.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacks(runnableForViewPager);
            mHandler.postDelayed(runnableForViewPager, TIME);

            ViewPagerScroller scroller = new ViewPagerScroller(context);
            scroller.setScrollDuration(TIME);
            scroller.initViewPagerScroll(mViewPager);
        } else {
            // With zero or one banner, auto-scroll and swiping are switched off; the banner area
            // is hidden only when there are no banners at all.
            mHandler.removeCallbacks(runnableForViewPager);
            startRoll = false;
            mViewPager.setCanScrolled(false);
        }
        if (ListUtils.isEmpty(adBannar)) {
            mRollLayout.setVisibility(View.GONE);
        } else {
            mRollLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds a new request for each call but reuses and overwrites the shared queryParam.
     * propertyType is trimmed, so a value padded with spaces is sent without them.
     */
    private NHListStageRequest getCurrentParams() {
        nhListStageRequest = new NHListStageRequest();
        nhListStageRequest.sortType = sortType;
        nhListStageRequest.pageNo = pageNo;
        nhListStageRequest.cityCode = Constants.CITY_VALUE_CURRENT;
        nhListStageRequest.pageSize = pageSize;

        queryParam.totalPrice = totalPrice;
        queryParam.districtCode = districtCode;
        queryParam.feature = feature;
        queryParam.saleStatus = saleStatus;
        queryParam.roomNum = roomNum;
        queryParam.propertyType = TextUtils.isEmpty(propertyType) ? "" : propertyType.trim();
        queryParam.inputTxt = inputTxt;
        queryParam.openState = openState;

        nhListStageRequest.queryParam = queryParam;
        return nhListStageRequest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing startRoll and the handler stops the carousel runnable from posting to a
        // finished activity.
        startRoll = false;
        mHandler.removeCallbacksAndMessages(null);

        try {
            // The unregister call is wrapped in try/catch, so an exception from EventBus here is
            // only printed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

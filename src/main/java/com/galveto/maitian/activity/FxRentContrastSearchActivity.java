/*
 * Lets the user choose two rental listings to compare, starting with one house whose code and
 * picture arrive in the launching intent. getHouseRentScore fetches a paged result list, which can
 * be searched, filtered and sorted, and parses it with Gson. Tapping a row or its check box runs
 * getItemClick, which fills two photo slots and keeps houseCode, houseCode2, firstHouse,
 * secondHouse and count in step with the codes the adapter marks. Search text, history entries,
 * hot tags, hot regions, filter dropdowns and sort choices all reset page to 1 before calling
 * getHouseRentScore again. Filter and history-delete results arrive as EventBus events, so the
 * activity registers in initView and unregisters in onDestroy.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.RentFXContrastSearchAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.FxHFBaseActivity;
import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.SelectAddressFXBean;
import com.galveto.maitian.bean.SelectHouseTypeRentFXBean;
import com.galveto.maitian.bean.SelectMoneyRentFXBean;
import com.galveto.maitian.bean.SelectMoreRentFXBean;
import com.galveto.maitian.dao.model.SearchHistoryRentFXModel;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.event.SelectEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseRentFxResponse;
import com.galveto.maitian.http.net.HouseRentsBean;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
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

/**
 * describe：租房---对比，选择两个房源
 */
public class FxRentContrastSearchActivity extends FxHFBaseActivity implements View.OnClickListener {
    private RoundImageViewNew pic1, pic2;
    private ImageView delete1, delete2, img_look_photo_bg, img_look_photo_2_bg;
    private Button btn_recommend_house;
    private RentFXContrastSearchAdapter adapter;
    /**
     * Holds the loaded rows across pages: page 1 replaces it with the response list, and later
     * pages append to it before it is handed to the adapter again.
     */
    private List<HouseRentsBean> mHouseRentList;
    /**
     * Number of chosen houses; it starts at 1 because the intent's house already fills slot one.
     * getItemClick refuses a new pick once it reaches 2, and jianCount keeps it from dropping
     * below 0.
     */
    private int count = 1;
    /**
     * houseCode is slot one's rent code, seeded from the intent extra "stageId"; an empty string
     * marks the slot free, and getItemClick uses that to decide where a new pick goes.
     */
    private String houseCode,housePic;
    /**
     * Slot two's rent code; null or empty means free, and getItemClick compares it with an
     * unpicked row's code to decide which slot to clear.
     */
    private String houseCode2;
    /**
     * Row objects behind the two slots, kept so the delete icons can reset their chosen flag; the
     * adapter can also set them through FirstObjValue.
     */
    private HouseRentsBean firstHouse,secondHouse;
    @Override
    public int layoutResID() {
        return R.layout.act_contrast_search;
    }

    /**
     * Order matters: initViews looks up the views before setTopView and initData attach listeners
     * to them, and the list's refresh and load-more listeners are installed last.
     */
    @Override
    public void initView() {
        initNavigationBar("");
        // Pairs with the unregister in onDestroy; the two onEventMainThread handlers receive
        // filter and history-delete events only while registered.
        EventBus.getDefault().register(this);
        getTitleSearchHouse();
        setLeftImg(View.GONE);
        search_house.setVisibility(View.GONE);
        getRightTvLin(getString(R.string.tv_cancel)).setTextColor(getResCoclor(R.color.tab_red));
        // Starting index 3 is passed on to the empty-state adapter, the tab state and the result
        // adapter; the more-menu listener can replace it later.
        index = 3;

        // The house that opened this page fills slot one, which is why count starts at 1.
        houseCode = getIntent().getStringExtra("stageId");
        housePic = getIntent().getStringExtra("house_pic");

        initViews();
        setTopView();
        initData();
        onRefresh();
        isMatch = true;
    }

    /**
     * Loads hot tags and regions from the local store, builds both adapters, fills the history
     * list and hot rows, shows the incoming house's picture, and wires each listener that restarts
     * a search.
     */
    private void initData() {
        listHotTagS = secondDaoFx.getRentHotTagsList();
        listHotRegionS = secondDaoFx.getRentHotCyleList();
        adapter = new RentFXContrastSearchAdapter(this);
        mListNullAdapter = new ListNullGoCounselorAdapter(context);
        mListNullAdapter.setIndex(index);
        getSearchRentResult();
        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                tvMore, ivMore);

        setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
        setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);

        // When the house_pic extra is empty, showPic1 leaves the placeholder showing even though
        // houseCode is set.
        showPic1(true,housePic);//展示小图片房源
        // Gives the adapter the incoming house's code so it can mark that row as chosen.
        adapter.setCodeFirst(houseCode);
        // The check box inside a row reports the row's own adapter position, while the list item
        // click below subtracts one first.
        adapter.setCheckClick(new RentFXContrastSearchAdapter.CheckBoxClick() {
            @Override
            public void click(int position) {
                getItemClick(adapter,null,position);
            }
        });
        // position-1 converts the list position into an adapter index; onRefresh later installs
        // another item listener that does the same.
        seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getItemClick(adapter,null,position-1);
            }
        });
        // Lets the adapter hand back the row objects for the codes it marks, so the delete icons
        // can reach firstHouse and secondHouse.
        adapter.setFirstObjValue(new RentFXContrastSearchAdapter.FirstObjValue() {
            @Override
            public void setFistData(HouseRentsBean objBean) {
                firstHouse = objBean;
            }

            @Override
            public void setSecondData(HouseRentsBean objBean) {
                secondHouse = objBean;
            }
        });

        // A search from the base class's search flow restarts at page 1, with sort and stored
        // filters cleared before the list is fetched.
        setSearchResultListener(new FxHFBaseActivity.CallBackSearchResult() {

            @Override
            public void solve(String content) {
                page = 1;
                getSearchRentResult();
                clearSearchDao();
                clearOrderParam();
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                        ivHouseType, tvMore, ivMore);
                getHouseRentScore();
            }
        });
        // The cancel text has two roles: while the search panel is hidden it restores the panel
        // and clears text, results, filters and sort; otherwise it closes the page.
        getRightTvLin(getString(R.string.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentLayout.getVisibility() == View.GONE) {
                    hideView();// 搜索界面就隐藏
                    getTitleSearch().setText("");
                    adapter.clearData();
                    setVisible(contentLayout);
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                            ivHouseType, tvMore, ivMore);
                } else {
                    finish();
                }
            }
        });
        // Switching to another menu index empties both hot rows before rebuilding them, because
        // the builders return early while a row already holds as many views as its list has
        // entries.
        setListener(new MoreMenu.onItemClickListener() {
            @Override
            public void onItemClick(int index) {
                pre_layout_hot_tag.removeAllViews();
                pre_layout_hot_area.removeAllViews();
                FxRentContrastSearchActivity.this.index = index;
                mListNullAdapter.setIndex(FxRentContrastSearchActivity.this.index);
                getTitleSearch().setText("");
                adapter.clearData();
                setVisible(contentLayout);
                getSearchRentResult();
                setTagnPredicateLayout(pre_layout_hot_tag, listHotTagS);
                setRegionPredicateLayout(pre_layout_hot_area, listHotRegionS);
                // Re-attaching the result adapter replaces any empty-state adapter left by an
                // earlier failed or empty fetch.
                seekListview.setAdapter(adapter);
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                        ivHouseType, tvMore, ivMore);
            }
        });
    }

    /**
     * Toggles one row in or out of the two comparison slots. A new pick goes to slot one when
     * houseCode is empty, otherwise to slot two, and only while count is below 2; a third pick
     * only shows a toast. Unpicking clears slot two when the row's code equals houseCode2,
     * otherwise slot one. Example: with the intent house chosen (count 1), picking row A fills
     * slot two and count becomes 2; unpicking A clears slot two and count returns to 1.
     */
    public void getItemClick(RentFXContrastSearchAdapter adapter,View view,int position) {
        toUMengEvent("RentHouseDetailSetupComparisonListofChoiceClickedCount");

        HouseRentsBean house = adapter.getItem(position);
        if (!house.isChoose()) {
            if (count < 2) {
                house.setChoose(true);
                // An empty houseCode means slot one was freed earlier, so refilling it takes
                // priority over slot two.
                if (TextUtils.isEmpty(houseCode)) {
                    showPic1(true,house.getDefaultImg());
                    houseCode = house.getRentCode();
                    firstHouse = house;
                    this.adapter.setCodeFirst(houseCode);
                } else {
                    showPic2(true,house.getDefaultImg());
                    houseCode2 = house.getRentCode();
                    this.adapter.setCodeSecond(houseCode2);
                    secondHouse = house;
                }
                count = count + 1;
            } else {
                showToast(getString(R.string.contrast_search_toast));
            }
        } else {
            house.setChoose(false);
            // With no second code stored, the row being unpicked can only belong to slot one.
            if (!TextUtils.isEmpty(houseCode2)) {
                if (houseCode2.equals(house.getRentCode())) {
                    showPic2(false,"");
                    houseCode2 = "";
                    this.adapter.setCodeSecond(null);
                    secondHouse = null;
                } else {
                    showPic1(false,"");
                    houseCode = "";
                    this.adapter.setCodeFirst(null);
                    firstHouse = null;
                }
            } else {
                showPic1(false,"");
                houseCode = "";
                this.adapter.setCodeFirst(null);
                firstHouse = null;
            }
            jianCount();
        }
        // The button turns red only with both slots filled (count 2); at 0 or 1 it is gray, which
        // matches the count>1 check in onClick.
        if (count > 1) {
            btn_recommend_house.setBackgroundResource(R.drawable.btn_red_selector);
        } else {
            btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
        }
        // Redraws the rows so check boxes follow the changed choose flags and slot codes.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Lowers count by one, floored at 0, so deleting an already empty slot cannot push it
     * negative.
     */
    private void jianCount() {
        count = count - 1;
        if (count < 0) {
            count = 0;
        }
    }

    /**
     * When a dropdown item is chosen, positions 1 to 4 highlight the address, price, type or more
     * tab with the open arrow and red text; any other position restores all four tabs through
     * setTabsValue.
     */
    private void setTopView() {
        mSelectListView.setOnSelectListener(new SelectListView.OnSelectListener() {
            @Override
            public void onClick(final int position) {
                selectedFinish(position);
                switch (position) {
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
                        setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                                ivHouseType, tvMore, ivMore);
                        break;
                }
            }
        });
    }

    /**
     * Binds the views, starts both photo slots in their empty placeholder state, and routes most
     * clicks to this activity's onClick.
     */
    private void initViews() {
        llAddress = (LinearLayout) findViewById(R.id.look_address);
        llMoney = (LinearLayout) findViewById(R.id.look_money);
        llHouseType = (LinearLayout) findViewById(R.id.look_house_type);
        llMore = (LinearLayout) findViewById(R.id.look_more);

        ivAddress = (ImageView) findViewById(R.id.look_iv_address);
        ivMoney = (ImageView) findViewById(R.id.look_iv_money);
        ivHouseType = (ImageView) findViewById(R.id.look_iv_house_type);
        ivMore = (ImageView) findViewById(R.id.look_iv_more);

        tvAddress = (TextView) findViewById(R.id.look_tv_address);
        tvMoney = (TextView) findViewById(R.id.look_tv_money);
        tvHouseType = (TextView) findViewById(R.id.look_tv_house_type);
        tvMore = (TextView) findViewById(R.id.look_tv_more);

        pre_layout_hot_area = (PredicateLayoutSSS) findViewById(R.id.tv_hot_area);
        pre_layout_hot_tag = (PredicateLayoutSSS) findViewById(R.id.pre_layout_hot_tag);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);

        img_deleteAll = findViewById(R.id.img_search_deleteHistrory_rl);
        listview_histrory = (MyListView2) findViewById(R.id.listview_search_histrory);
        seekListview = (MyListView) findViewById(R.id.act_house_seek_lv);

        pic1 = (RoundImageViewNew) findViewById(R.id.img_look_photo);
        delete1 = (ImageView) findViewById(R.id.img_delete_photo);
        pic2 = (RoundImageViewNew) findViewById(R.id.img_look_photo_2);
        delete2 = (ImageView) findViewById(R.id.img_delete_photo_2);
        img_look_photo_bg = (ImageView) findViewById(R.id.img_look_photo_bg);
        img_look_photo_2_bg = (ImageView) findViewById(R.id.img_look_photo_2_bg);
        btn_recommend_house =  (Button) findViewById(R.id.btn_recommend_house);
        main_select_sort = (ImageView) findViewById(R.id.main_select_sort);
        mSelectListView = (SelectListView) findViewById(R.id.act_select_lv);
        contentLayout = (LinearLayout) findViewById(R.id.layout_search);
        pic1.setType(1);
        // Each slot begins with its picture and delete icon hidden and its placeholder shown;
        // showPic1 and showPic2 toggle the same three views.
        pic1.setVisibility(View.GONE);
        img_look_photo_bg.setVisibility(View.VISIBLE);
        delete1.setVisibility(View.GONE);
        pic2.setType(1);
        pic2.setVisibility(View.GONE);
        img_look_photo_2_bg.setVisibility(View.VISIBLE);
        delete2.setVisibility(View.GONE);

        img_look_photo_bg.setOnClickListener(this);
        img_look_photo_2_bg.setOnClickListener(this);
        delete1.setOnClickListener(this);
        delete2.setOnClickListener(this);

        llAddress.setOnClickListener(this);
        llMoney.setOnClickListener(this);
        llHouseType.setOnClickListener(this);
        llMore.setOnClickListener(this);
        btn_recommend_house.setOnClickListener(this);

        // Paging starts enabled; onSuccess turns load-more off once the last page is reached and
        // back on for each new page 1.
        seekListview.setCanLoadMore(true);
        seekListview.setCanRefresh(true);
        seekListview.setAutoLoadMore(true);

        main_select_sort.setOnClickListener(this);

        // This only opens a confirmation dialog; no history is removed in this handler.
        img_deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.showDialog(context, getString(R.string.tv_del_search_history),
                        getString(R.string.tv_sure), getString(R.string.tv_cancel));
            }
        });
        // Only the keyboard's search action starts a search, but the handler returns true for
        // every action, so other editor actions are consumed as well.
        getTitleSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recommend_house://对比
                // The compare page opens only with both slots filled; otherwise the tap does
                // nothing.
                if (count>1){
                    toUMengEvent("RentHouseDetailSetupComparisonListofComparisonClickedCount");
                    Intent intent = new Intent(context,FXHouseContrastActivity.class);
                    // The extras "houseCode" and "contrastHouseCode" carry the rent codes of slot
                    // one and slot two.
                    intent.putExtra("houseCode",houseCode);
                    intent.putExtra("contrastHouseCode",houseCode2);
                    startActivity(intent);
                }
                break;
            case R.id.img_delete_photo://第一个图片删除
                // Clearing slot one resets the row's flag, the adapter's first code and houseCode,
                // and grays the button, since at most one slot can remain filled.
                showPic1(false,"");
                if (firstHouse != null){
                    firstHouse.setChoose(false);
                }
                firstHouse = null;
                adapter.setCodeFirst(null);
                adapter.notifyDataSetChanged();
                btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
                houseCode = "";
                jianCount();
                break;
            case R.id.img_delete_photo_2://第二个图片删除
                showPic2(false,"");
                if (secondHouse != null){
                    secondHouse.setChoose(false);
                }
                secondHouse = null;
                adapter.setCodeSecond(null);
                adapter.notifyDataSetChanged();
                btn_recommend_house.setBackgroundResource(R.drawable.bg_button_gray_contrast);
                houseCode2 = "";
                jianCount();
                break;
            // Tapping either empty placeholder resets sort, stored filters, search parameters and
            // edit text, then reloads page 1.
            case R.id.img_look_photo_bg:
            case R.id.img_look_photo_2_bg:
                page = 1;
                // 重置排序的参数
                clearOrderParam();
                clearSearchDao();
                clearSearchParam();
                clearEditParam();
                getHouseRentScore();
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                        tvMore, ivMore);// 设置筛选条件点击时的最上面的四个TabTV的状态值
                break;
            case R.id.look_address:// 地区
                toUMengEvent("RentHouseDetailSetupComparisonListofAreaIconClickedCount");
                // Constants.FINISH is a shared flag that is set false before a dropdown opens, so
                // taps on any of the four tabs are ignored while it stays false.
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    // The 5 given to each filter bean matches case 5 of the SelectEvent handler,
                    // which reruns the search.
                    mAddressBean = new SelectAddressFXBean(5, index);
                    mSelectListView.showView(mAddressBean);
                }
                break;
            case R.id.look_money:// 租金售价
                toUMengEvent("RentHouseDetailSetupComparisonListofPriceIconClickedCount");
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    mRentMoneyBean = new SelectMoneyRentFXBean(5);
                    mSelectListView.showView(mRentMoneyBean);
                }
                break;
            case R.id.look_house_type:// 房屋类型
                toUMengEvent("RentHouseDetailSetupComparisonListofTypeIconClickedCount");
                if (Constants.FINISH){
                    Constants.FINISH = false;
                    mHouseRentTypeBean = new SelectHouseTypeRentFXBean(5);
                    mSelectListView.showView(mHouseRentTypeBean);
                }
                break;
            case R.id.look_more:// 更多
                toUMengEvent("RentHouseDetailSetupComparisonListofAnotherTypeIconClickedCount");
                if (Constants.FINISH) {
                    Constants.FINISH = false;
                    mMoreRentBean = new SelectMoreRentFXBean(5);
                    mSelectListView.showView(mMoreRentBean);
                }
                break;
            case R.id.main_select_sort:
                showSelectDialog();
                break;
            case R.id.sort_close:
                selectDialog.dismiss();
                break;
            //默认排序
            case R.id.sort_mo_ren:
                orderList(1);// 1.默认排序
                selectDialog.dismiss();
                setSelectContent();
                break;
            // 租金由高到低
            case R.id.sort_money_tall_low:
                orderList(3);// 3,租金由高到低
                selectDialog.dismiss();
                setSelectContent();
                break;
            // 租金由低到高
            case R.id.sort_money_low_tall:
                orderList(4);// 4,租金由低到高
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_tall_low:
                orderList(5);//5，面积由大到小
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_area_low_tall:
                orderList(6);//6，面积由小到大
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_tall_low:
                orderList(7);//7：楼层由高到低
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_up_low_tall:
                orderList(8);//8,楼层由低到高
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_house_new:
                orderList(9);//9，新房源
                selectDialog.dismiss();
                setSelectContent();
                break;
            case R.id.sort_time_tall_low:
                orderList(11);//11，时间由高到低
                selectDialog.dismiss();
                setSelectContent();
                break;
            default:
                break;
        }
    }

    /**
     * Unregistering from EventBus here means filter and delete events no longer reach this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh reloads page 1, and load-more fetches the next page. This item listener is
     * set after the one in initData and also shifts the position by one.
     */
    public void onRefresh(){
        seekListview.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getHouseRentScore();
            }
        });
        seekListview.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailure steps it back when that later
                // page fails, so the next load-more asks for the same page again.
                page ++;
                getHouseRentScore();
            }
        });
        seekListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getItemClick(adapter,view,position-1);
            }
        });
    }

    /**
     * 方案-租房,对比,选择房源
     */
    public void getHouseRentScore(){
        // Builds the query. With no search parameter, the sort parameter is used alone with every
        // '&' removed; otherwise the sort parameter is appended to parameter as is. Example: an
        // empty parameter with sort "&x" gives "x", while parameter "p" with sort "&x" gives
        // "p&x".
        String pareSort;
        if (TextUtils.isEmpty(parameter)) {
            pareSort = getOrderParam();
            if (TextUtils.isEmpty(pareSort))
                pareSort = "";
            pareSort = pareSort.replace("&", "");
        } else {
            pareSort = parameter + getOrderParam();
        }
        // android-async-http calls these handler methods; onFinish runs after both success and
        // failure and stops both list spinners.
        APIClient.getHouseRentFXScoreSearch(context, pareSort, page,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String arg2,
                                          Throwable arg3) {
                        // A failed first page ends in the empty-state adapter with sorting hidden.
                        // Index 5 is used only when the device has no network.
                        seekListview.onLoadMoreComplete();
                        // Rolling page back keeps the rows already shown and lets the next
                        // load-more retry the same page.
                        if (page > 1) {
                            page--;
                            return;
                        }
                        setVisible(seekListview);
                        if (!MyNetUtils.isConnected(context, -1)) {// 无网络
                            mListNullAdapter.setIndex(5);
                            seekListview.setAdapter(mListNullAdapter);
                            main_select_sort.setVisibility(View.GONE);
                        } else {
                            seekListview.setAdapter(mListNullAdapter);// 没数据
                            main_select_sort.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        seekListview.onRefreshComplete();
                        seekListview.onLoadMoreComplete();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        try {
                            // Gson maps the body onto HouseRentFxResponse; a malformed body or a
                            // missing data object ends in the catch block.
                            HouseRentFxResponse response = new Gson().fromJson(arg2,
                                    HouseRentFxResponse.class);
                            if (response.isSuccess()) {
                                // Page 1 puts the result adapter back, replacing any empty-state
                                // adapter, and starts a new list; later pages append to the same
                                // list.
                                if (page == 1) {
                                    seekListview.removeAllDataLoadView();
                                    adapter.setIndex(index);
                                    seekListview.setAdapter(adapter);
                                    mHouseRentList = response.getData().getHouseRents();
                                    seekListview.setCanLoadMore(true);
                                } else {
                                    mHouseRentList.addAll(response.getData().getHouseRents());
                                }
                                // Integer division; when psAdd is ps minus one this rounds up, so
                                // 45 results at 20 per page give (45 + 19) / 20 = 3 pages.
                                sumPage = (response.getData().getTotalCount() + APIClient.psAdd)
                                        / APIClient.ps;
                                // On the last page load-more stops; the all-loaded footer appears
                                // only when the results span more than one page.
                                if (page >= sumPage) {// 是否完全加载完
                                    seekListview.setCanLoadMore(false);
                                    if (response.getData().getTotalCount() > APIClient.ps) {
                                        seekListview.setDataAllLoad();
                                    }
                                }
                                adapter.setList(mHouseRentList);
                                setVisible(seekListview);
                                // An empty first page switches to the empty-state adapter at index
                                // 1 and hides the sort button.
                                if (ListUtil.isEmpty(mHouseRentList)) {
                                    mListNullAdapter.setIndex(1);
                                    seekListview.setAdapter(mListNullAdapter);
                                    main_select_sort.setVisibility(View.GONE);
                                } else {
                                    main_select_sort.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A response that is not a success shows the empty-state adapter
                                // with whatever index it last held.
                                seekListview.setAdapter(mListNullAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onUnreadablePage();
                        }
                    }
                });
    }

    /**
     * Select 5 comes from the filter dropdowns and reruns the search from page 1; select 13 closes
     * the page; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SelectEvent event) {
        switch (event.getSelect()){
            case 5:
                page = 1;
                getHttpSearchContent();
                getHouseRentScore();
                setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                        ivHouseType, tvMore, ivMore);
                break;
            case 13:
                finish();
                break;
        }
    }

    /**
     * Select 1 wipes all stored history, and select 2 deletes the entry whose text equals the
     * event message; both then rebuild the history list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(DeleteEvent event) {
        switch (event.getSelect()) {
            case 1:// 清除全部
                if (searchRentDao != null) {
                    searchRentDao.deleteAllDao();
                }
                getSearchRentResult();
                break;
            case 2:// 清除一个
                if (searchRentDao != null) {
                    searchRentDao.deleteHistoryOneDao(new SearchHistoryRentFXModel(event.getMessage(), ""));
                }
                getSearchRentResult();
                break;
        }
    }

    /**
     * With true and a non-empty URL, loads the picture into slot one and shows its delete icon;
     * with true and an empty URL, nothing changes; with false, the slot returns to its
     * placeholder.
     */
    void showPic1(boolean isPicOrBg,String picUrl){
        if (isPicOrBg){
            if (!TextUtils.isEmpty(picUrl)){
                HttpClientConfig.finalBitmap(picUrl,pic1);
                pic1.setVisibility(View.VISIBLE);
                img_look_photo_bg.setVisibility(View.GONE);
                delete1.setVisibility(View.VISIBLE);
            }
        }else {
            pic1.setVisibility(View.GONE);
            img_look_photo_bg.setVisibility(View.VISIBLE);
            delete1.setVisibility(View.GONE);
        }
    }
    /**
     * Same rules as showPic1, applied to slot two's picture, placeholder and delete icon.
     */
    void showPic2(boolean isPicOrBg,String picUrl){
        if (isPicOrBg){
            if (!TextUtils.isEmpty(picUrl)){
                HttpClientConfig.finalBitmap(picUrl,pic2);
                pic2.setVisibility(View.VISIBLE);
                img_look_photo_2_bg.setVisibility(View.GONE);
                delete2.setVisibility(View.VISIBLE);
            }
        }else {
            pic2.setVisibility(View.GONE);
            img_look_photo_2_bg.setVisibility(View.VISIBLE);
            delete2.setVisibility(View.GONE);
        }
    }

    /**
     * Blank text only shows a toast. Otherwise the trimmed text is saved to history before the
     * history list is rebuilt, so it appears at once; then filters and sort are cleared and page 1
     * is fetched.
     */
    public void searchClick() {
        if (StringUtils.isEmpty(getTitleSearch().getText().toString().trim())) {
            showToast(getString(R.string.tip_input_search_content));
        } else {
            clearSearchParam();
            hideKeyboards();// 隐藏键盘
            page = 1;// 表示页数从第一页开始加载
            hideSearchResult();
            setVisible(seekListview);
            SearchHistoryRentFXModel model = new SearchHistoryRentFXModel(getTitleSearch().getText()
                    .toString().trim(), "");
            searchRentDao.insertDao(model);
            getSearchRentResult();
            getHttpSearchContent();
            clearSearchDao();
            clearOrderParam();
            getHouseRentScore();
            // Re-attaching replaces any empty-state adapter right away; onSuccess attaches the
            // result adapter again for page 1.
            seekListview.setAdapter(adapter);
            setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType, ivHouseType,
                    tvMore, ivMore);
        }
    }

    /**
     * 设置顶部标签集合事件
     *
     * @param pre
     * @param list
     */
    private void setTagnPredicateLayout(PredicateLayoutSSS pre, List<ListTagBean> list) {
        if (list == null)
            return;
        // Returns when the row already holds at least as many views as the list has entries.
        if (pre.getChildCount() >= list.size())
            return;
        final int horizontal = (int) context.getResources().getDimension(R.dimen.horizontal_5);
        final int vertical = (int) context.getResources().getDimension(R.dimen.vertical_2);
        for (int i = 0; i < list.size(); i++) {
            // Only indices 0 to 4 are examined, so at most five tags are added; entries without a
            // color or a display name are skipped, which can make it fewer.
            if (i > 4) {
                return;
            }
            if (TextUtils.isEmpty(list.get(i).getColor()))
                continue;
            final ListTagBean bean = list.get(i);
            TextView text = new TextView(context);
            text.setId(i);
            if (TextUtils.isEmpty(list.get(i).getDisplayName()))
                continue;
            text.setText(list.get(i).getDisplayName());
            text.setPadding(horizontal, vertical, horizontal, vertical);
            text.setBackgroundColor(Color.RED);
            text.setTextColor(Color.parseColor(CreateBitmapImage.getColor(list.get(i).getColor())));
            // The background becomes a bitmap built from the text view, which replaces the plain
            // red color set on the line before.
            text.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(text,
                    getResources().getString(R.string.white_color_value))));
            pre.addView(text, new LinearLayout.LayoutParams(2, 0));
            // A tag tap clears stored selections, stores this tag's code and name, clears sort,
            // and reloads page 1.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toUMengEvent("RentHouseDetailSetupComparisonListofHotLabelsClickedCount");
                    page = 1;
                    clearSelectConfirmDao();
                    insertTagDao(bean.getDisplayNOWithEqual(), bean.getDisplayName());
                    clearOrderParam();
                    setVisible(seekListview);
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                            ivHouseType, tvMore, ivMore);
                    getHouseRentScore();
                }
            });
        }
    }

    /**
     * 设置热门板块集合事件
     *
     * @param pre
     * @param list
     */
    private void setRegionPredicateLayout(PredicateLayoutSSS pre, List<HotRegionBean> list) {
        if (list == null)
            return;
        if (pre.getChildCount() >= list.size())
            return;
        final int horizontal = (int) context.getResources().getDimension(R.dimen.horizontal_5);
        final int vertical = (int) context.getResources().getDimension(R.dimen.vertical_2);
        for (int i = 0; i < list.size(); i++) {
            // Same five-entry limit as the tag row, but regions are not skipped for an empty name.
            if (i > 4) {
                return;
            }
            final HotRegionBean hotRegino = list.get(i);
            TextView text = new TextView(context);
            text.setId(i);
            text.setText(list.get(i).getRegionName());
            text.setPadding(horizontal, vertical, horizontal, vertical);
            text.setBackgroundColor(Color.RED);
            text.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(
                    text, getResources().getString(R.string.white_color_value))));
            list.get(i).getRegionNOWithEqual();
            list.get(i).getPRegionWithEqual();
            // A region tap clears search parameters and stored filters, stores this region's
            // parent code, name and code, clears sort, and reloads page 1.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toUMengEvent("RentHouseDetailSetupComparisonListofHotRegionClickedCount");
                    page = 1;
                    clearSearchParam();// 清除参数
                    clearSearchDao();
                    getHttpSearchContent();
                    insertRegionDao(hotRegino.getPRegionWithEqual(), hotRegino.getRegionName(),
                            hotRegino.getRegionNOWithEqual());
                    clearOrderParam();
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                            ivHouseType, tvMore, ivMore);
                    setVisible(seekListview);
                    getHouseRentScore();
                }
            });
            pre.addView(text, new LinearLayout.LayoutParams(2, 0));
        }
    }

    /**
     * 设置删除搜索记录
     */
    public void getSearchRentResult() {
        // Reads stored history through getConfirmDao(15, 0); a null or empty result hides the
        // whole history block.
        final List<SearchHistoryRentFXModel> searchList = searchRentDao
                .getConfirmDao(15, 0);
        if (searchList != null && searchList.size() > 0) {
            layout_history.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < searchList.size(); i++) {
                list.add(searchList.get(i).getSearch());
            }
            // A new DeleteAdapter is built on each call, so the list reflects the store after
            // every insert or delete.
            DeleteAdapter adapter = new DeleteAdapter(FxRentContrastSearchActivity.this);
            listview_histrory.setAdapter(adapter);
            adapter.setList(list);
            // Tapping an entry refills the search box, stores the entry again with its recommend
            // value, clears filters and sort, restores recommend, reloads page 1, and rebuilds
            // this history list.
            listview_histrory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    isInterceptSearchKey = true;
                    page = 1;
                    // searchList is captured as final, so positions index the list as it was when
                    // this adapter was built.
                    getTitleSearch().setText(searchList.get(position).getSearch());
                    searchRentDao.insertDao(new SearchHistoryRentFXModel(searchList.get(position).getSearch(),
                            searchList.get(position).getRecommend()));
                    clearSearchParam();
                    clearSearchDao();
                    clearOrderParam();
                    setTabsValue(index, tvAddress, ivAddress, tvMoney, ivMoney, tvHouseType,
                            ivHouseType, tvMore, ivMore);
                    // 推荐标签
                    recommend = searchList.get(position).getRecommend();
                    getHttpSearchContent();
                    setVisible(seekListview);
                    getHouseRentScore();
                    getSearchRentResult();
                }
            });
        } else {
            layout_history.setVisibility(View.GONE);
        }

    }

    /**
     * 设置排序参数
     *
     * @param orderKey
     */
    void orderList(int orderKey) {
        // Changes only the sort part and keeps the filters, then reloads from page 1; the keys
        // come from onClick's sort options (1, 3 to 9, and 11).
        changeOrderParam(orderKey);
        getHttpSearchContent();
        page = 1;
        getHouseRentScore();
    }

    @Override
    public void toUMengEvent(String mob) {
        // Event names get a city prefix, "FZ" or "XM", chosen by the current city code; for any
        // other city no event is sent.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "FZ" + mob);
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "XM" + mob);
        }
    }
}

/*
 * Wraps each subclass screen in a shared title bar, message badge and content container, and keeps
 * the state of four filter tabs (address, money, house type, more) for two modes chosen by index.
 * onCreate looks up the title views, then inflates the subclass layout from layoutResID into the
 * container, then calls the subclass initView, so initView can already use the title helpers and
 * its own inflated views. setTabsValue reads the saved filter from SelectConfirmDaoN and matches
 * it against the region, subway, nearby and price lists the subclass supplies. It then rewrites
 * each tab's label, colour and icon and sets that tab's typeChange flag. selectedFinish uses those
 * flags to restore a tab's look when another tab is chosen, and hideView calls hideViewNew on
 * every filter bean that is set.
 */
package com.galveto.maitian.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.SelectAddressBean;
import com.galveto.maitian.bean.SelectHouseTypeBean;
import com.galveto.maitian.bean.SelectMoneyBean;
import com.galveto.maitian.bean.SelectMoreBean;
import com.galveto.maitian.bean.SelectRentAddressBean;
import com.galveto.maitian.bean.SelectRentHouseTypeBean;
import com.galveto.maitian.bean.SelectRentMoneyBean;
import com.galveto.maitian.bean.SelectRentMoreBean;
import com.galveto.maitian.dao.SelectConfirmDaoN;
import com.galveto.maitian.dao.SelectSearchHistoryDaoN;
import com.galveto.maitian.dao.model.SelectConfirmModel;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.SelectListView;
import com.netease.nim.session.activity.NimRecentContactActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Subclasses supply layoutResID and initView; everything else in the screen setup is done here in
 * onCreate.
 */
public abstract class HFBaseActivity extends BaseActivity {
    protected LinearLayout mLinSub;
    protected RelativeLayout title_rl;
    private TextView tvTitle;
    private ImageView imgLeft;
    private ImageView imgRight;
    private TextView mRightText;
    private LinearLayout mLinRight;
    /**
     * Built once in initSubView and reused by setNullView, so a replacement view fills the
     * container the same way as the original sub layout.
     */
    private LinearLayout.LayoutParams layoutParams = null;
    protected int page = 1;
    protected int sumPage = 1;
    protected View view;


    // 模块切换 默认选中二手房
    protected int index = 1;

    /**
     * contentLayout, main_select_sort and seekListview are never assigned in this class; a
     * subclass must set all three before calling setVisible, which dereferences each of them.
     */
    protected LinearLayout contentLayout;
    protected ImageView main_select_sort;
    protected MyListView seekListview;
    /**
     * Stays null until the last step of onCreate; hideKeyboards reads it.
     */
    private InputMethodManager manager = null;

    public LayoutInflater inflater;

    /**
     * Left null unless the isPower2 preference is false, so subclasses must check for null before
     * using it.
     */
    protected SelectSearchHistoryDaoN searchDao = null;

    protected ImageView ivAddress, ivMoney, ivHouseType, ivMore;
    protected TextView tvAddress, tvMoney, tvHouseType, tvMore;
    protected LinearLayout llAddress, llMoney, llHouseType, llMore;

    /**
     * One-shot flag: isInterceptKeySearch returns true once for each time this is set and clears
     * it as it does so.
     */
    protected boolean isInterceptSearchKey = false;
    /**
     * Number of the tab that is currently open, as read by selectedFinish: 1 address, 2 money, 3
     * house type, 4 more. Any other value, including the starting 0, matches no tab to restore.
     */
    protected int selected = 0;

    /**
     * True means that tab currently shows its default grey label with no saved filter; false means
     * setTabsValue or moneyInterval found a saved value and highlighted it.
     */
    protected boolean typeChange1 = true, typeChange2 = true, typeChange3 = true, typeChange4 = true;

    /**
     * 区域
     */
    protected List<ListRegionBean> mRefionList, mRefionListRent, mRefionListSecond;

    /**
     * 地铁
     */
    protected List<ListSubWayBean> mSubWayList, mSubWayListRent, mSubWayListSecond;

    /**
     * The plain lists (mRefionList, mSubWayList, mListNear, mListPrice) are overwritten by
     * setTabsValue with either the Second or the Rent list, depending on index, so subclasses fill
     * the Second and Rent variants.
     */
    protected List<ListNearBean> mListNear, mListNearRent, mListNearSecond;

    /**
     * 价格
     */
    protected List<ListPriceBean> mListPrice, mListPriceRent, mListPriceSecond;

    /**
     * Filter beans for index 1; hideView skips any that are still null.
     */
    protected SelectAddressBean mAddressBean;
    protected SelectMoneyBean mMoneyBean;
    protected SelectHouseTypeBean mHouseTypeBean;
    protected SelectMoreBean mMoreBean;

    /**
     * Rent-mode filter beans, closed by hideView together with the index 1 beans.
     */
    protected SelectRentAddressBean mRentAddressBean;
    protected SelectRentMoneyBean mRentMoneyBean;
    protected SelectRentMoreBean mRentMoreBean;
    protected SelectRentHouseTypeBean mRentHouseTypeBean;
    private LinearLayout mTitleRightTextlayout;
    private TextView mTitleRightText;
    private RelativeLayout hf_base_message_tick;
    private TextView babyLayout_image_icon;
    private ImageView hf_base_message_count;

    /**
     * Called once from onCreate after the title views are found and the sub layout is added, and
     * before manager is set.
     */
    public abstract void initView();

    /**
     * Returning 0 means no sub layout is inflated and the container stays as the base layout
     * defines it.
     */
    public abstract int layoutResID();

    protected SelectListView mSelectListView;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_base_hf;
    }

    public View mViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the preference or building the DAO is printed, and searchDao
        // is left null.
        try {
            // The default of true means that a missing preference also leaves searchDao null.
            if (!MyPerference.getInstance(this).getBoolean("isPower2",true)){
                searchDao = new SelectSearchHistoryDaoN(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: findView must run before initSubView and initView so that the title
        // fields are set when subclasses use getLeftImg, setTitleText and the other title helpers.
        findView();
        initSubView();
        initView();
        // Because this runs after initView, a hideKeyboards call made inside initView finds
        // manager null, throws inside its try, and hides nothing.
        manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics library can record this
        // screen's visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initSubView() {
        inflater = LayoutInflater.from(this);
        view = null;
        // layoutResID is called again at inflate time, so it must return the same id on both
        // calls.
        if (layoutResID() != 0) {
            // The view is inflated with no parent, so its root gets no layout params from the XML;
            // it is added below with the shared fill-parent layoutParams instead.
            view = inflater.inflate(layoutResID(), null);
        }

        mLinSub = (LinearLayout) findViewById(R.id.hf_base_lin_sub);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        if (view != null)
            mLinSub.addView(view, layoutParams);
    }

    /**
     * Replaces the container's second child with view. The new view is appended at the end, so it
     * takes index 1 only when the container had exactly two children.
     */
    public void setNullView(View view) {
        // Throws if mLinSub has fewer than two children, for example when layoutResID returned 0
        // and the base layout gives the container a single child.
        mLinSub.removeViewAt(1);
        mLinSub.addView(view, layoutParams);
    }

    private void findView() {
        babyLayout_image_icon = (TextView) findViewById(R.id.babyLayout_image_icon);
        hf_base_message_tick = (RelativeLayout) findViewById(R.id.hf_base_message_tick);
        hf_base_message_count = (ImageView) findViewById(R.id.hf_base_message_count);
        title_rl = (RelativeLayout) findViewById(R.id.hf_base_title_lin);

        tvTitle = (TextView) findViewById(R.id.nav_title);
        imgLeft = (ImageView) findViewById(R.id.nav_back);
        imgRight = (ImageView) findViewById(R.id.hf_base_btn_right);
        mRightText = (TextView) findViewById(R.id.hf_base_text_right);
        mLinRight = (LinearLayout) findViewById(R.id.hf_base_right_lin);

        mTitleRightTextlayout = (LinearLayout) findViewById(R.id.hf_base_right_lin2);
        mTitleRightText = (TextView) findViewById(R.id.hf_base_text_right2);
        // The right icon opens a MoreMenu anchored to itself. Subclasses calling getRightImg get
        // this listener unless they replace it.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MoreMenu(context).show(imgRight);
            }
        });

        mRightText.setTextColor(getResources().getColor(R.color.black_60));
        // The message badge first reports an analytics event, then opens the recent-contacts
        // screen with extra FROM = 1 when logged in, or the login screen with where_from_login =
        // 22 otherwise.
        hf_base_message_tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toUMengEvent("RentHouseDetailSadviserBrokerMessageCount");
                if (new IsLogin(context).isLogin()) {
                    Intent intens = new Intent(context, NimRecentContactActivity.class);
                    intens.putExtra("FROM",1);
                    startActivity(intens);
                } else {
                    Intent canIntent = new Intent(context, FX_LoginActivity.class);
                    canIntent.putExtra("where_from_login", 22);
                    startActivity(canIntent);
                }
            }
        });

    }

    /**
     * Safe to call from any thread because the view update is posted with runOnUiThread.
     */
    public void setGuiJiUpdateCount(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                babyLayout_image_icon.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 150 shows "99+", 5 shows "5", and 0 or a negative
                // count hides the badge with INVISIBLE, so it keeps its layout space.
                if (count > 0) {
                    if (count > 99) {
                        babyLayout_image_icon.setText("99+");
                    } else {
                        babyLayout_image_icon.setText(String.valueOf(count));
                    }
                    babyLayout_image_icon.setVisibility(View.VISIBLE);
                } else {
                    babyLayout_image_icon.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /**
     * Always shows the message tick. The small count icon inside it is only a dot: it is shown
     * when there is any unread message and hidden otherwise, without showing the number.
     */
    public void setMessageCount() {
        hf_base_message_tick.setVisibility(View.VISIBLE);
        // Reads the total unread count from the NIM MsgService at call time, so callers must call
        // again to refresh the dot.
        int totalUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (totalUnreadCount > 0) {
            hf_base_message_count.setVisibility(View.VISIBLE);
        } else {
            hf_base_message_count.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Calling this getter also makes the back icon visible.
     */
    public ImageView getLeftImg() {
        imgLeft.setVisibility(View.VISIBLE);
        return imgLeft;
    }

    /**
     * 设置左边
     *
     * @param icon
     * @return
     */
    public ImageView setLeftImg(int icon) {
        // icon is a View visibility constant, not a drawable id. Only VISIBLE keeps the icon
        // clickable; INVISIBLE or GONE also turns clicks off.
        imgLeft.setVisibility(icon);
        if (icon == View.VISIBLE) {
            imgLeft.setClickable(true);
        } else
            imgLeft.setClickable(false);

        return imgLeft;
    }

    /**
     * Both overloads show the right text container; this one also sets its text. The returned view
     * lets the caller attach its own listener.
     */
    public TextView getRightTvLin(String text) {
        mLinRight.setVisibility(View.VISIBLE);
        mRightText.setText(text);
        return mRightText;
    }

    public TextView getRightTvLin() {
        mLinRight.setVisibility(View.VISIBLE);
        return mRightText;
    }

    /**
     * A second, separate right-side text slot with its own container, shown independently of the
     * first.
     */
    public TextView getRightTvLin2(String text) {
        mTitleRightTextlayout.setVisibility(View.VISIBLE);
        mTitleRightText.setText(text);
        return mTitleRightText;
    }

    public ImageView getRightImg() {
        imgRight.setVisibility(View.VISIBLE);
        return imgRight;
    }

    /**
     * Sets the drawable before showing the icon; the MoreMenu click listener set in findView still
     * applies.
     */
    public ImageView getRightImg(int resId) {
        imgRight.setImageResource(resId);
        imgRight.setVisibility(View.VISIBLE);
        return imgRight;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * The back key always goes through onBackPressed. If that throws, the error is printed and
     * onBackPressed is called a second time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                onBackPressed();
            }

        }
        // Returns false for every key, including back after it has been handled, so the event is
        // reported as not consumed.
        return false;
    }

    /**
     * 处理显示内容
     *
     * @param view
     */
    public void setVisible(View view) {
        // Hides both content areas first and then shows the given view, so exactly one of them is
        // visible when view is one of the two.
        contentLayout.setVisibility(View.GONE);
        seekListview.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        // This is true only when the view passed in is seekListview itself. In that case the sort
        // control is shown and the keyboard hidden; for any other view the sort control is hidden.
        if (seekListview.getVisibility() == View.VISIBLE) {
            main_select_sort.setVisibility(View.VISIBLE);
            KeyboardUtil.hideSoftInput(context);
        } else {
            main_select_sort.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboards() {
        try {
            // Skipped when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. A null
            // manager throws here and is caught, so nothing is hidden.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {// 隐藏键盘
                // With no focused view there is no window token to pass, so nothing is hidden.
                if (getCurrentFocus() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理132****1234
     *
     * @param str
     * @return
     */
    public String getMobiles(String str) {

        // Masks characters 3 to 6 only when SystemUtils.isMobileNO accepts the string; for example
        // "13812345678" becomes "138****5678". Any other string is returned unchanged.
        if (SystemUtils.isMobileNO(str)) {
            str = str.substring(0, 3) + "****" + str.substring(7, str.length());
        }
        return str;


    }


    /**
     * 判断是否需要拦截键盘事件
     *
     * @return 需要拦截则返回true，否则返回false
     */
    boolean isInterceptKeySearch() {
        if (isInterceptSearchKey) {            // 被拦截则返回true，重置后再返回false
            isInterceptSearchKey = false;
            return true;
        }
        return false;
    }


    /**
     * 清除搜索记录
     */
    protected void clearSearchDao() {
        // Builds a fresh DAO and calls deletetDao, exactly the same call as clearSelectConfirmDao.
        SelectConfirmDaoN selectConfirmDao = new SelectConfirmDaoN(this);
        selectConfirmDao.deletetDao();
    }

    /**
     * 清除筛选记录
     */
    protected void clearSelectConfirmDao() {
        // Same body as clearSearchDao: both methods end in SelectConfirmDaoN.deletetDao.
        SelectConfirmDaoN selectConfirmDao = new SelectConfirmDaoN(this);
        selectConfirmDao.deletetDao();
    }

    /**
     * 隐藏筛选界面
     */
    protected void hideView() {
        // Beans are closed in the order listed. An exception from one is printed, and the beans
        // after it are not closed.
        try {
            if (mAddressBean != null)
                mAddressBean.hideViewNew();
            if (mMoneyBean != null)
                mMoneyBean.hideViewNew();
            if (mHouseTypeBean != null)
                mHouseTypeBean.hideViewNew();
            if (mMoreBean != null)
                mMoreBean.hideViewNew();

            // 租房
            if (mRentMoneyBean != null)
                mRentMoneyBean.hideViewNew();
            if (mRentAddressBean != null)
                mRentAddressBean.hideViewNew();
            if (mRentMoreBean != null)
                mRentMoreBean.hideViewNew();
            if (mRentHouseTypeBean != null)
                mRentHouseTypeBean.hideViewNew();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换选中项时恢复上一个标签的样式
     *
     * @param i
     */
    protected void selectedFinish(int i) {
        // Nothing happens when i is 0 or equals the open tab. Example: with selected = 2 and i =
        // 3, the money tab is restored and selected becomes 3.
        if (i != 0 && i != selected) {
            switch (selected) {
                case 1:
                    // With no saved filter, the tab goes back to the grey colour and the default
                    // icon. With a saved filter, only the icon is swapped and the red text colour
                    // set by setTabsValue stays.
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

            // selected changes only inside the guard, so a call with 0 leaves the current tab
            // recorded.
            selected = i;
        }

    }

    /**
     * 设置筛选文字
     */
    protected void setTabsValue(int pos) {
        try {
            // The saved selection is read from storage on every call, so the tabs always reflect
            // what SelectConfirmDaoN holds at that moment.
            SelectConfirmModel ok = new SelectConfirmDaoN(context).getConfirmDao();
            // With no saved selection, every tab goes back to its default label and colour. The
            // typeChange flags are all reset to true on this path.
            if (ok == null) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);

                // The default money label differs by mode: select_money when index is 1,
                // select_rent_money otherwise.
                if (index == 1) {
                    tvMoney.setText(R.string.select_money);
                } else {
                    tvMoney.setText(R.string.select_rent_money);
                }
                tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMoney.setImageResource(R.drawable.select_screen);

                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);

                tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                typeChange1 = typeChange2 = typeChange3 = typeChange4 = true;
                return;
            }

            // The first three entries of this array are compared with the saved left flag to
            // choose the lookup list: entry 0 uses the region list, entry 1 the subway list, and
            // entry 2 the nearby list.
            String[] add = context.getResources().getStringArray(R.array.select_address_add);

            String left_flag, center_flag, right_flag, money_flag, money_input_flag, type_center_flag,
                    more_isArea, more_tuijian, more_tag, more_tag_item;
            // index 1 reads the plain getters of the saved model and the Second lists; any other
            // index reads the Rent getters and the Rent lists.
            if (index == 1) {
                left_flag = ok.getAddressLeftSearch();
                center_flag = ok.getAddressCenterSearch();
                right_flag = ok.getAddressRightSearch();
                money_flag = ok.getMoneySearch();

                money_input_flag = ok.getMoneyIntervalSearch();
                type_center_flag = ok.getHouseTypeNameSearch();

                more_isArea = ok.getMoreAreaSearch();
                more_tuijian = ok.getMoreNormalSearch();
                more_tag = ok.getMoreTagSearch();
                // Only rent mode has a saved more-item value, so in index 1 mode only three values
                // can turn the more tab red.
                more_tag_item = "";

                // These assignments replace the shared plain lists as a side effect, and later
                // code in subclasses sees the lists of the last mode shown.
                mRefionList = mRefionListSecond;
                mSubWayList = mSubWayListSecond;
                mListNear = mListNearSecond;
                mListPrice = mListPriceSecond;
            } else {
                left_flag = ok.getAddressLeftRentSearch();
                center_flag = ok.getAddressCenterRentSearch();
                right_flag = ok.getAddressRightRentSearch();
                money_flag = ok.getMoneyRentSearch();

                money_input_flag = ok.getMoneyIntervalRentSearch();
                type_center_flag = ok.getHouseTypeNameRentSearch();

                more_isArea = ok.getMoreAreaRentSearch();
                more_tuijian = ok.getMoreNormalRentSearch();
                more_tag = ok.getMoreTagRentSearch();
                more_tag_item = ok.getMoreItemRentSearch();

                mRefionList = mRefionListRent;
                mSubWayList = mSubWayListRent;
                mListNear = mListNearRent;
                mListPrice = mListPriceRent;
            }

            // A saved address needs both a left and a centre flag; if either is empty the address
            // tab is reset to its default.
            if (TextUtils.isEmpty(left_flag) || TextUtils.isEmpty(center_flag)) {
                tvAddress.setText(getString(R.string.select_address));
                tvAddress.setTextColor(context.getResources().getColor(R.color.black_40));
                ivAddress.setImageResource(R.drawable.select_screen);
                typeChange1 = true;
            } else {
                if (add[0].equals(left_flag)) {
                    // An outer region matches on its id compared with center_flag. Inside it, a
                    // cycle matches on its id compared with right_flag; the break leaves only the
                    // inner loop, and the outer loop keeps scanning.
                    for (int i = 0; i < mRefionList.size(); i++) {
                        if (mRefionList.get(i).getRegionNOWithEqual().equals(center_flag)) {
                            List<ListRegionBean.Cycle> c = mRefionList.get(i).getCycle();
                            for (int j = 0; j < c.size(); j++) {
                                String cycleNOWithEqual = c.get(j).getCycleNOWithEqual();
                                if (cycleNOWithEqual.equals(right_flag)) {
                                    String cycle = c.get(j).getCycleName();
                                    // Names longer than 3 characters are cut to 3 and followed by
                                    // "...", so "ABCDE" shows as "ABC...". This same rule is used
                                    // for every tab label below.
                                    if (cycle.length() > 3) {
                                        cycle = cycle.substring(0, 3) + "...";
                                    }

                                    // When right_flag is empty, the region name is shown instead
                                    // of the cycle name. This branch is reached only if some
                                    // cycle's id equals that empty flag; if no cycle matches, the
                                    // tab text is left as it was.
                                    if (TextUtils.isEmpty(right_flag)) {
                                        if (!TextUtils.isEmpty(center_flag)) {
                                            tvAddress.setText(mRefionList.get(i).getRegionName());
                                        }
                                    } else {
                                        tvAddress.setText(cycle);
                                    }

                                    tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
                                    ivAddress.setImageResource(R.drawable.search_title_img);
                                    typeChange1 = false;
                                    break;
                                }
                            }
                        }
                    }

                } else if (add[1].equals(left_flag)) {
                    // Same two-level lookup as the region branch, with subway lines matched on
                    // center_flag and stations matched on right_flag.
                    for (int i = 0; i < mSubWayList.size(); i++) {
                        if (mSubWayList.get(i).getSubwayNOWithEqual().equals(center_flag)) {
                            List<ListSubWayBean.Station> cycle = mSubWayList.get(i).getStation();
                            for (int j = 0; j < cycle.size(); j++) {
                                String cycleNOWithEqual = cycle.get(j).getStationNOWithEqual();
                                if (cycleNOWithEqual.equals(right_flag)) {
                                    String cycle2 = cycle.get(j).getStationName();
                                    if (cycle2.length() > 3) {
                                        cycle2 = cycle2.substring(0, 3) + "...";
                                    }

                                    if (TextUtils.isEmpty(right_flag)) {
                                        if (!TextUtils.isEmpty(center_flag)) {
                                            tvAddress.setText(mSubWayList.get(i).getSubwayName());
                                        }
                                    } else {
                                        tvAddress.setText(cycle2);
                                    }
                                    tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
                                    ivAddress.setImageResource(R.drawable.search_title_img);
                                    typeChange1 = false;
                                    break;
                                }
                            }
                        }
                    }

                } else if (add[2].equals(left_flag)) {
                    // The nearby list is one level deep: only center_flag is matched, and the
                    // first match sets the label and ends the loop.
                    for (int i = 0; i < mListNear.size(); i++) {
                        if (center_flag.equals(mListNear.get(i).getDisplayNOWithEqual())) {
                            String name = mListNear.get(i).getDisplayName();
                            if (name.length() > 3) {
                                name = name.substring(0, 3) + "...";
                            }
                            tvAddress.setText(name);
                            tvAddress.setTextColor(context.getResources().getColor(R.color.tab_red));
                            ivAddress.setImageResource(R.drawable.search_title_img);
                            typeChange1 = false;
                            break;
                        }

                    }
                }
            }

            // The price tab has three cases: a preset price id looked up in mListPrice, a custom
            // interval handled by moneyInterval, or no saved price, which resets the tab to its
            // default.
            if (!TextUtils.isEmpty(money_flag)) {
                // The literal compared here marks a custom price; in that case the saved interval
                // string is shown instead of a preset entry.
                if (!"自定义价格".equals(money_flag)) {
                    for (int i = 0; i < mListPrice.size(); i++) {
                        if (money_flag.equals(mListPrice.get(i).getDisplayNOWithEqual())) {
                            String number = mListPrice.get(i).getDisplayName();
                            if (number.length() > 3) {
                                number = number.substring(0, 3) + "...";
                            }
                            tvMoney.setText(number);
                            tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
                            ivMoney.setImageResource(R.drawable.search_title_img);
                            typeChange2 = false;
                            break;
                        }
                    }
                } else {
                    moneyInterval(money_input_flag);
                }
            } else if (!TextUtils.isEmpty(money_input_flag)) {
                // An interval can also be saved without a money flag, and it is then shown the
                // same way.
                moneyInterval(money_input_flag);
            } else                 {
                if (index == 1) {
                    tvMoney.setText(R.string.select_money);
                } else {
                    tvMoney.setText(R.string.select_rent_money);
                }
                tvMoney.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMoney.setImageResource(R.drawable.select_screen);
                typeChange2 = true;
            }

            // A saved house type is shown as its own text, truncated, unless it equals the bu_xian
            // string; that value, or an empty one, resets the tab to hu_xing in grey.
            if (!TextUtils.isEmpty(type_center_flag)) {
                if (!getString(R.string.bu_xian).equals(type_center_flag)) {
                    String room = type_center_flag;
                    if (room.length() > 3) {
                        room = room.substring(0, 3) + "...";
                    }
                    tvHouseType.setText(room);
                    tvHouseType.setTextColor(context.getResources().getColor(R.color.tab_red));
                    ivHouseType.setImageResource(R.drawable.search_title_img);
                    typeChange3 = false;
                } else {
                    tvHouseType.setText(getString(R.string.hu_xing));
                    tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
                    ivHouseType.setImageResource(R.drawable.select_screen);
                    typeChange3 = true;
                }
            } else {
                tvHouseType.setText(getString(R.string.hu_xing));
                tvHouseType.setTextColor(context.getResources().getColor(R.color.black_40));
                ivHouseType.setImageResource(R.drawable.select_screen);
                typeChange3 = true;
            }

            // The more tab has no text of its own here; only its colour, icon and flag change. Any
            // non-empty saved value turns it red.
            if (TextUtils.isEmpty(more_isArea) && TextUtils.isEmpty(more_tuijian) && TextUtils.isEmpty(more_tag)
                    && TextUtils.isEmpty(more_tag_item)) {
                tvMore.setTextColor(context.getResources().getColor(R.color.black_40));
                ivMore.setImageResource(R.drawable.select_screen);
                typeChange4 = true;
            } else {
                tvMore.setTextColor(context.getResources().getColor(R.color.tab_red));
                ivMore.setImageResource(R.drawable.search_title_img);
                typeChange4 = false;
            }

        } catch (Exception e) {
            // An exception part way through leaves the tabs already updated in their new state and
            // the rest unchanged.
            e.printStackTrace();

        }

    }

    /**
     * Expects a string of the form "low,high". Any failure, such as a null string or one without a
     * comma, is silently ignored, leaving the money tab and typeChange2 untouched.
     */
    private void moneyInterval(String money_input_flag) {
        try {
            String[] money = money_input_flag.split(",");
            // A fixed suffix is appended, so the joined text is always longer than 3 characters.
            // The label is therefore always its first 3 characters followed by "...": "1,20"
            // becomes "1-2...".
            String money_interval = money[0] + "-" + money[1] + "2131690845";
            if (money_interval.length() > 3) {
                money_interval = money_interval.substring(0, 3) + "...";
            }
            tvMoney.setText(money_interval);
            tvMoney.setTextColor(context.getResources().getColor(R.color.tab_red));
            ivMoney.setImageResource(R.drawable.search_title_img);
            typeChange2 = false;
        } catch (Exception e) {
        }

    }

    /**
     * Prefixes the event id with FZ or XM according to the current city code; for any other city
     * no event is sent.
     */
    public void toUMengEvent(String eventId) {
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            toYMCustomEvent(context, "FZ" + eventId);
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            toYMCustomEvent(context, "XM" + eventId);
        }
    }

}

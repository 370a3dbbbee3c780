/*
 * Runs a loan calculator screen with three swipeable pages: two single-loan pages built from one
 * layout and a combined page with two amounts and two rates. On start it fetches reference rates
 * into parallel name and value lists, then attaches a TextChange watcher to each input, whose
 * numeric flag, routed by the page in view, picks a branch of setFistPage, setSecondPage or
 * setThreePage. Those branches derive the loan total, split or cap amounts and set fixed rates by
 * term, while the same watchers enable each page's calculate button once its fields are filled.
 * Pressing calculate builds a request from the page's fields and posts it through APIClient; the
 * response fills the repayment, interest and monthly views and keeps a per-month list for the
 * detail screen. Shared state such as currIndex, isBusinessOrPay, isOpen and moreMonth is reset on
 * each page change.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CalculateInterestRateCombinationRequest;
import com.galveto.maitian.http.net.CalculateInterestRateRequest;
import com.galveto.maitian.http.net.CalculateInterestRateResponse;
import com.galveto.maitian.http.net.HouseLoanLiXiResponse;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.wheel.ActionSheetDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements OnClickListener so one onClick switch serves the buttons of all three pages; because
 * the first two pages inflate the same layout and share view IDs, that switch tells them apart by
 * currIndex.
 */
public class HouseLoanActivity extends HFBaseActivity implements View.OnClickListener {
    public String TAG = "HouseLoanActivity";
    // 装载各页卡layout的List
    private List<View> lists = null;
    private View view1, view2, view3;// 各个页卡
    private ViewPager viewpager_loan;// 页卡内容
    private ImageView imageView;// 动画图片
    /**
     * Left shift in pixels that centers the cursor image inside one third of the usable width; set
     * by InitImageView and read by the page-change listener.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Index of the page in view, updated in onPageSelected; onClick uses it to choose between the
     * first two pages' views, which share IDs.
     */
    private int currIndex = 0;// 当前页卡编号
    private TextView tv_loan_pay, tv_loan_business, tv_loan_group;
    private View c_view;
    private int bmpW;// 动画图片宽度
    /**
     * Mirrors the selected page index; onPageSelected keeps it in step with the pager.
     */
    private int flags = 0;// 当前页面标记：0，1，2
    /**
     * Holds the whole rate list from the last successful getInterestRate response.
     */
    private List<HouseLoanLiXiResponse.LoanData> listData = null;
    private TextView tv_loan_interest_rates;//公积金贷款利率
    /**
     * Parallel with listNumb and filled from entries of type 0: index i of the name list labels
     * the rate at the same index, and the rate sheet relies on that pairing.
     */
    private List<String> listNameb = new ArrayList<>();//商业贷款 参考倍率 名称
    private List<Double> listNumb = new ArrayList<>();//商业贷款 参考倍率 数值
    /**
     * Parallel with listNum, filled from entries of any type other than 0.
     */
    private List<String> listName = new ArrayList<>();//参考倍率 名称
    private List<Double> listNum = new ArrayList<>();//参考倍率 数值
    private double interestBusiness = 0;//商业贷款利率
    /**
     * Mirrors the fixed rate that setFistPage or setThreePage writes into a rate field when the
     * term changes; the calculate request reads the field's text instead.
     */
    private double interestPay = 0;//公积金贷款利率
    /**
     * Sent as the mode in each calculate request; 1 also reveals the monthly-detail link after
     * calculation. Reset to 0 in onPageSelected.
     */
    private int isBusinessOrPay = 0;// 0:等额本息,1:等额本金,默认为等额本息
    /**
     * Re-entry guard for the set*Page methods: they set it before writing into fields whose
     * watchers call back into them, so a nested call finds it set and skips its guarded branch.
     * Each branch clears it again when done.
     */
    private boolean isOpen = false;
    /**
     * Per-month payment lines from the last calculation; replaced by each successful response,
     * handed to LoanMoreActivity and emptied on page change.
     */
    private List<String> moreMonth = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.activity_house_loan;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tv_loan_compute));
        // Needed by setEditText to raise the soft keyboard, so it is set before any row can be
        // tapped.
        imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Starts the asynchronous reference-rate request; its lists stay empty until the response
        // arrives, so opening the rate sheet earlier only shows a toast.
        getInterestRate();
        listData = new ArrayList<>();
        imageView = (ImageView) findViewById(R.id.cursor);
        tv_loan_pay = (TextView) findViewById(R.id.tv_loan_pay);
        tv_loan_business = (TextView) findViewById(R.id.tv_loan_business);
        tv_loan_group = (TextView) findViewById(R.id.tv_loan_group);
        tv_loan_pay.setOnClickListener(new MyOnClickListener(0));
        tv_loan_business.setOnClickListener(new MyOnClickListener(1));
        tv_loan_group.setOnClickListener(new MyOnClickListener(2));
        // InitImageView must run before initViewPager, because the page-change listener created
        // there captures offset and bmpW into its tab width when it is constructed.
        InitImageView();
        initViewPager();

        // Prefills all three price fields from the launching intent's money extra. This runs after
        // initViewPager because those fields are only bound there, and every watcher reads views
        // from all three pages, so all of them must exist before the first text change.
        tv_house_price.setText(getIntent().getStringExtra("money"));
        tv_house_price_b.setText(getIntent().getStringExtra("money"));
        tv_house_price_g.setText(getIntent().getStringExtra("money"));
    }

    private void initViewPager() {
        viewpager_loan = (ViewPager) findViewById(R.id.viewpager_loan);
        lists = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // The first two pages inflate the same layout, so their views share IDs; each is looked up
        // through its own page root, never through the activity.
        view1 = inflater.inflate(R.layout.vp_loan_pay, null);
        view2 = inflater.inflate(R.layout.vp_loan_pay, null);
        view3 = inflater.inflate(R.layout.vp_loan_pay_group, null);
        c_view = findViewById(R.id.cursor_view1);
        lists.add(view1);
        lists.add(view2);
        lists.add(view3);
        // Highlights the first tab to match the starting page; onPageSelected recolors the tabs on
        // later changes.
        tv_loan_pay.setTextColor(getResCoclor(R.color.tab_red));
        viewpager_loan.setAdapter(new MyAdapter(lists));
        viewpager_loan.setCurrentItem(0);
        viewpager_loan.setOnPageChangeListener(new MyOnPageChangeListener());
        // Each init method stores its page's views in fields and attaches watchers and listeners;
        // the order matters in that tv_loan_interest_textview1 ends up pointing at the second
        // page's view.
        initViewPagerSet(view1, flags);
        initViewPagerSets(view2, flags);
        initViewPagerSetGroup(view3, flags);
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        // Decodes the cursor bitmap only to learn its width in pixels.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Usable width leaves out the horizontal margin on both sides.
        int screenW = dm.widthPixels - 2 * getDimens(R.dimen.activity_horizontal_margin);// 获取分辨率宽度
        // Centers the cursor inside the first of three equal tabs. For example a 1080-pixel screen
        // with 32-pixel margins gives 1016, a tab of 338, and with a 60-pixel image an offset of
        // (338 - 60) / 2 = 139.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        // The start position is set through the image matrix, so later TranslateAnimations move
        // relative to it.
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    private LinearLayout layout_payments, layout_house_prices, layout_years;
    private Button btn_to_loan, btn_interest, btn_principal;
    private EditText tv_house_price;//房屋总价
    private EditText tv_payment;//首付
    private TextView tv_loan_total;//贷款总额
    private EditText tv_loan_yeaes;//贷款年限
    private TextView tv_house_huan_dian;//贷款还款总额
    private TextView tv_pay_month_count;//贷款月数
    private TextView tv_pay_interest;//贷款利息总额
    private TextView tv_pay_every_month;//每月月供
    private TextView tv_pay_months;
    private TextView tv_see_look_more;

    /**
     * Binds the first page. Its rate is not picked from the reference list: the rate field starts
     * at 3.25 and setFistPage rewrites it when the term changes. Each input gets a TextChange
     * whose flag picks a branch in setFistPage: 1 price, 2 down payment, 3 loan total, 4 term, 5
     * rate; flags 3 and 5 have no branch there and only refresh the calculate button.
     */
    public void initViewPagerSet(View view, int flag) {
        layout_payments = (LinearLayout) view.findViewById(R.id.layout_payment);
        layout_house_prices = (LinearLayout) view.findViewById(R.id.layout_house_price);
        layout_years = (LinearLayout) view.findViewById(R.id.layout_year);
        tv_pay_months = (TextView) view.findViewById(R.id.tv_pay_months);
        btn_to_loan = (Button) view.findViewById(R.id.btn_to_loan);
        btn_interest = (Button) view.findViewById(R.id.btn_interest);
        btn_principal = (Button) view.findViewById(R.id.btn_principal);
        tv_house_price = (EditText) view.findViewById(R.id.tv_house_price);
        tv_payment = (EditText) view.findViewById(R.id.tv_payment);
        tv_loan_total = (TextView) view.findViewById(R.id.tv_loan_total);
        tv_loan_yeaes = (EditText) view.findViewById(R.id.tv_loan_yeaes);
        tv_loan_interest_rates = (TextView) view.findViewById(R.id.tv_loan_interest_rates);
        tv_loan_interest_textview1 = (TextView) view.findViewById(R.id.tv_loan_interest_textview2);
        // This page shows the numeric rate and hides the reference-rate label.
        tv_loan_interest_rates.setVisibility(View.VISIBLE);
        tv_loan_interest_textview1.setVisibility(View.GONE);
        tv_house_huan_dian = (TextView) view.findViewById(R.id.tv_house_huan_dian);
        tv_pay_month_count = (TextView) view.findViewById(R.id.tv_pay_month_count);
        tv_pay_interest = (TextView) view.findViewById(R.id.tv_pay_interest);
        tv_pay_every_month = (TextView) view.findViewById(R.id.tv_pay_every_month);
        tv_see_look_more = (TextView) view.findViewById(R.id.tv_see_look_more);
        // Written before the watchers below are attached, so it triggers no recalculation.
        tv_loan_interest_rates.setText("3.25");
        interestPay = 3.25;
        // Rows open their field for editing through OnClickList; flag 1 routes the shared row IDs
        // to this page's fields.
        layout_payments.setOnClickListener(new OnClickList(1));
        layout_house_prices.setOnClickListener(new OnClickList(1));
        layout_years.setOnClickListener(new OnClickList(1));
        tv_house_price.addTextChangedListener(new TextChange(1));
        tv_payment.addTextChangedListener(new TextChange(2));
        tv_loan_total.addTextChangedListener(new TextChange(3));
        tv_loan_yeaes.addTextChangedListener(new TextChange(4));
        tv_loan_interest_rates.addTextChangedListener(new TextChange(5));
        tv_loan_interest_textview1.addTextChangedListener(new TextChange(5));
        btn_interest.setOnClickListener(this);
        btn_principal.setOnClickListener(this);
        btn_to_loan.setOnClickListener(this);
        tv_see_look_more.setOnClickListener(this);
    }

    private LinearLayout layout_paymentss, layout_house_pricess, layout_yearss,
            layout_loan_interest_textview2;// 商业贷款利率参考选择
    private Button btn_to_loan_b, btn_interest_b, btn_principal_b;
    private EditText tv_house_price_b;
    private EditText tv_payment_b;
    private TextView tv_loan_total_b;
    private EditText tv_loan_yeaes_b;
    private TextView tv_loan_interest_rate_b;
    private TextView tv_pay_months_b;

    /**
     * Binds the second page from the same layout as the first. Here the rate comes from the
     * reference sheet, opened by clicking the rate, its label or the label's row. Watcher flags
     * route to setSecondPage, where 5 (price, rate and label) recomputes the loan total, 6 applies
     * the down payment, 7 does nothing and 8 caps the term.
     */
    public void initViewPagerSets(View view, int flag) {
        layout_loan_interest_textview2 = (LinearLayout) view.findViewById(R.id.layout_loan_interest_textview2);
        layout_paymentss = (LinearLayout) view.findViewById(R.id.layout_payment);
        layout_house_pricess = (LinearLayout) view.findViewById(R.id.layout_house_price);
        layout_yearss = (LinearLayout) view.findViewById(R.id.layout_year);
        tv_pay_months_b = (TextView) view.findViewById(R.id.tv_pay_months);
        btn_to_loan_b = (Button) view.findViewById(R.id.btn_to_loan);
        btn_interest_b = (Button) view.findViewById(R.id.btn_interest);
        btn_principal_b = (Button) view.findViewById(R.id.btn_principal);
        tv_house_price_b = (EditText) view.findViewById(R.id.tv_house_price);
        tv_payment_b = (EditText) view.findViewById(R.id.tv_payment);
        tv_loan_total_b = (TextView) view.findViewById(R.id.tv_loan_total);
        tv_loan_yeaes_b = (EditText) view.findViewById(R.id.tv_loan_yeaes);
        tv_loan_interest_rate_b = (TextView) view.findViewById(R.id.tv_loan_interest_rates);
        // Reassigns the field shared with the first page, so after setup it refers to this page's
        // label, which the rate sheet writes into.
        tv_loan_interest_textview1 = (TextView) view.findViewById(R.id.tv_loan_interest_textview2);
        // Replaces the rate view's layout params with zero width and full height and colors it
        // white, changing how the numeric rate sits beside the visible label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        tv_loan_interest_rate_b.setTextColor(Color.WHITE);
        tv_loan_interest_rate_b.setLayoutParams(params);
        tv_loan_interest_textview1.setVisibility(View.VISIBLE);
        tv_house_huan_dian_b = (TextView) view.findViewById(R.id.tv_house_huan_dian);
        tv_pay_month_count_b = (TextView) view.findViewById(R.id.tv_pay_month_count);
        tv_pay_interest_b = (TextView) view.findViewById(R.id.tv_pay_interest);
        tv_pay_every_month_b = (TextView) view.findViewById(R.id.tv_pay_every_month);
        tv_see_look_more_b = (TextView) view.findViewById(R.id.tv_see_look_more);
        // Flag 2 makes OnClickList route the shared row IDs to this page's fields.
        layout_paymentss.setOnClickListener(new OnClickList(2));
        layout_house_pricess.setOnClickListener(new OnClickList(2));
        layout_yearss.setOnClickListener(new OnClickList(2));
        tv_house_price_b.addTextChangedListener(new TextChange(5));
        tv_payment_b.addTextChangedListener(new TextChange(6));
        tv_loan_total_b.addTextChangedListener(new TextChange(7));
        tv_loan_yeaes_b.addTextChangedListener(new TextChange(8));
        tv_loan_interest_rate_b.addTextChangedListener(new TextChange(5));
        tv_loan_interest_textview1.addTextChangedListener(new TextChange(5));
        tv_loan_interest_rate_b.setOnClickListener(this);
        btn_interest_b.setOnClickListener(this);
        btn_principal_b.setOnClickListener(this);
        btn_to_loan_b.setOnClickListener(this);
        tv_see_look_more_b.setOnClickListener(this);
        tv_loan_interest_textview1.setOnClickListener(this);
        layout_loan_interest_textview2.setOnClickListener(this);
    }

    private LinearLayout layout_house_price_g, layout_payment_g, layout_loan_yeaes_g,
            layout_loan_pay_g, layout_loan_business_g;//商业贷款、公积金贷款布局
    private Button btn_to_loan_g, btn_interest_g, btn_principal_g;//按钮
    private EditText tv_house_price_g;//房屋总价
    private EditText tv_payment_g;//首付
    private TextView tv_loan_total_g;//贷款总额
    private EditText tv_loan_yeaes_g;//贷款年限

    private TextView tv_loan_interest_pay_g, tv_loan_interest_business_g, tv_loan_interest_textview2;//商业贷款和公积金贷款利率
    private TextView tv_house_huan_dian_g;//贷款还款总额
    private TextView tv_pay_month_count_g;//贷款月数
    private TextView tv_pay_interest_g;//贷款利息总额
    private TextView tv_pay_every_month_g;//每月月供
    private TextView tv_pay_month_g, tv_see_look_more_g;

    private LinearLayout layout_loan_interest_rate_g;// 商业贷款利率参考选择
    private EditText et_loan_pay_g, et_loan_business_g;//商业贷款、公积金贷款

    /**
     * Binds the combined page, whose views have their own IDs. Two amount fields split the loan
     * total and two rate fields feed one request. Watcher flags route to setThreePage: 9 price and
     * the rate views, 10 down payment, 11 loan total, 12 term, 13 and 14 the two amounts, each
     * rebalancing the other.
     */
    public void initViewPagerSetGroup(View view, int flag) {
        layout_house_price_g = (LinearLayout) view
                .findViewById(R.id.layout_house_price_g);
        layout_payment_g = (LinearLayout) view.findViewById(R.id.layout_payment_g);
        layout_loan_yeaes_g = (LinearLayout) view.findViewById(R.id.layout_loan_yeaes_g);
        layout_loan_pay_g = (LinearLayout) view.findViewById(R.id.layout_loan_pay_g);
        layout_loan_business_g = (LinearLayout) view.findViewById(R.id.layout_loan_business_g);
        btn_to_loan_g = (Button) view.findViewById(R.id.btn_to_loan_g);
        btn_interest_g = (Button) view.findViewById(R.id.btn_interest_g);
        btn_principal_g = (Button) view.findViewById(R.id.btn_principal_g);
        tv_house_price_g = (EditText) view.findViewById(R.id.tv_house_price_g);
        tv_payment_g = (EditText) view.findViewById(R.id.tv_payment_g);
        tv_loan_total_g = (TextView) view.findViewById(R.id.tv_loan_total_g);
        tv_loan_yeaes_g = (EditText) view.findViewById(R.id.tv_loan_yeaes_g);
        layout_loan_interest_rate_g = (LinearLayout) view.findViewById(R.id.layout_loan_interest_rate_g);
        tv_loan_interest_pay_g = (TextView) view.findViewById(R.id.tv_loan_interest_pay_g);
        tv_loan_interest_business_g = (TextView) view.findViewById(R.id.tv_loan_interest_business_g);
        tv_loan_interest_textview2 = (TextView) view.findViewById(R.id.tv_loan_interest_textview);
        tv_house_huan_dian_g = (TextView) view.findViewById(R.id.tv_house_huan_dian_g);
        tv_pay_month_count_g = (TextView) view.findViewById(R.id.tv_pay_month_count_g);
        tv_pay_interest_g = (TextView) view.findViewById(R.id.tv_pay_interest_g);
        tv_pay_every_month_g = (TextView) view.findViewById(R.id.tv_pay_every_month_g);
        tv_pay_month_g = (TextView) view.findViewById(R.id.tv_pay_month_g);
        et_loan_pay_g = (EditText) view.findViewById(R.id.et_loan_pay_g);
        et_loan_business_g = (EditText) view.findViewById(R.id.et_loan_business_g);
        tv_see_look_more_g = (TextView) view.findViewById(R.id.tv_see_look_more_g);

        // Starting fixed rate, written before its watcher is attached; setThreePage updates it
        // from the term.
        tv_loan_interest_pay_g.setText("3.25");
        tv_house_price_g.addTextChangedListener(new TextChange(9));
        tv_payment_g.addTextChangedListener(new TextChange(10));
        tv_loan_total_g.addTextChangedListener(new TextChange(11));
        tv_loan_yeaes_g.addTextChangedListener(new TextChange(12));
        et_loan_pay_g.addTextChangedListener(new TextChange(13));
        et_loan_business_g.addTextChangedListener(new TextChange(14));
        // No-argument OnClickList: this page's row IDs are unique, so the switch needs no page
        // flag for them.
        layout_house_price_g.setOnClickListener(new OnClickList());
        layout_payment_g.setOnClickListener(new OnClickList());
        layout_loan_yeaes_g.setOnClickListener(new OnClickList());
        layout_loan_pay_g.setOnClickListener(new OnClickList());
        layout_loan_business_g.setOnClickListener(new OnClickList());
        tv_house_price.addTextChangedListener(new TextChange(1));
        tv_loan_interest_pay_g.addTextChangedListener(new TextChange(9));
        tv_loan_interest_business_g.addTextChangedListener(new TextChange(9));
        tv_loan_interest_textview2.addTextChangedListener(new TextChange(9));
        layout_loan_interest_rate_g.setOnClickListener(this);
        btn_interest_g.setOnClickListener(this);
        btn_principal_g.setOnClickListener(this);
        btn_to_loan_g.setOnClickListener(this);
        tv_see_look_more_g.setOnClickListener(this);
    }

    /**
     * Reference-rate label, assigned on both of the first two pages, so after setup it holds the
     * second page's view.
     */
    private TextView tv_loan_interest_textview1;// 商业贷款利率参考选择

    /**
     * Dispatches clicks for the three pages. The first two pages share IDs, so their branches
     * check currIndex; the combined page has its own IDs and its own branches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selects mode 0 and restyles the toggle of the page in view; currIndex 0 means the
            // first page, any other value the second.
            case R.id.btn_interest:
                isBusinessOrPay = 0;
                if (currIndex == 0) {
                    btn_interest.setBackgroundResource(R.drawable.contact_top_left_pressed);
                    btn_principal.setBackgroundResource(R.drawable.contact_top_right);
                    btn_interest.setTextColor(getResCoclor(R.color.white_90));
                    btn_principal.setTextColor(getResCoclor(R.color.tab_red_80));
                    tv_pay_months.setText(getString(R.string.tv_pay_every_month));
                } else {
                    btn_interest_b.setBackgroundResource(R.drawable.contact_top_left_pressed);
                    btn_principal_b.setBackgroundResource(R.drawable.contact_top_right);
                    btn_interest_b.setTextColor(getResCoclor(R.color.white_90));
                    btn_principal_b.setTextColor(getResCoclor(R.color.tab_red_80));
                    tv_pay_months_b.setText(getString(R.string.tv_pay_every_month));
                }
                break;
            case R.id.btn_principal:
                // Selects mode 1 and restyles the same toggle the other way round.
                isBusinessOrPay = 1;
                if (currIndex == 0) {
                    btn_interest.setBackgroundResource(R.drawable.contact_top_left);
                    btn_principal.setBackgroundResource(R.drawable.contact_top_right_pressed);
                    btn_interest.setTextColor(getResCoclor(R.color.tab_red_80));
                    btn_principal.setTextColor(getResCoclor(R.color.white_90));
                    // Mode 1 switches the result label to the first-month string.
                    tv_pay_months.setText(getString(R.string.tv_pay_first_month));
                } else {
                    btn_interest_b.setBackgroundResource(R.drawable.contact_top_left);
                    btn_principal_b.setBackgroundResource(R.drawable.contact_top_right_pressed);
                    btn_interest_b.setTextColor(getResCoclor(R.color.tab_red_80));
                    btn_principal_b.setTextColor(getResCoclor(R.color.white_90));
                    tv_pay_months_b.setText(getString(R.string.tv_pay_first_month));
                }
                break;
            case R.id.btn_to_loan:
                // The button is enabled only while the term field has text, so parseInt reads
                // typed digits here; a term of 0 is refused with a toast.
                if (currIndex == 0 && Integer.parseInt(tv_loan_yeaes.getText()
                        .toString()) == 0) {
                    showToast("贷款年限最低为1年哦");
                } else if (currIndex == 1
                        && Integer.parseInt(tv_loan_yeaes_b.getText().toString()) == 0) {
                    showToast("贷款年限最低为1年哦");
                } else {
                    // Records an analytics event before building the request.
                    toYMCustomEvent(context,"ToolOfCalculateClicked");
                    int business_years = 0;
                    double price = 0;
                    int Period;
                    double interestRate = 0;
                    if (currIndex == 0) {
                        if (!(tv_loan_total.getText().toString().trim() == null) && !(tv_loan_total.getText().toString().trim().equals(""))) {
                            // The loan total was written with DecimalFormat grouping, so commas
                            // are stripped before parsing, e.g. 1,400.00 becomes 1400.00.
                            price = Double.parseDouble(tv_loan_total.getText().toString().trim().replaceAll(",", ""));
                        }
                        if (!(tv_loan_yeaes.getText().toString().trim() == null) && !(tv_loan_yeaes.getText().toString().trim().equals(""))) {
                            // Converts years to months, e.g. 20 years gives 240; an empty field
                            // falls back to the number in the hint.
                            business_years = Integer.parseInt(tv_loan_yeaes.getText().toString().trim(), 10);
                            business_years = business_years * 12;
                        } else if (!(tv_loan_yeaes.getHint().toString().trim() == null) && !(tv_loan_yeaes.getHint().toString().trim().equals(""))) {
                            business_years = Integer.parseInt(tv_loan_yeaes.getHint().toString().trim(), 10);
                            business_years = business_years * 12;
                        }

                        // Only mode 1 offers the monthly-detail link; it is shown now, before the
                        // response arrives.
                        if (isBusinessOrPay == 1) {
                            tv_see_look_more.setVisibility(View.VISIBLE);
                        } else {
                            tv_see_look_more.setVisibility(View.GONE);
                        }

                        // The rate field holds a percentage; it is divided by 100 when the request
                        // is built.
                        interestRate = Double
                                .parseDouble(
                                        tv_loan_interest_rates.getText().toString()
                                                .trim());
                    } else if (currIndex == 1) {
                        // Same reading as above, from the second page's fields.
                        if (!StringUtils.isEmpty(tv_loan_total_b.getText().toString().trim())) {
                            Log.i(TAG, tv_loan_total_b.getText().toString().trim());
                            price = Double.parseDouble(tv_loan_total_b.getText()
                                    .toString().trim().replaceAll(",", ""));
                        }
                        if (!(tv_loan_yeaes_b.getText().toString().trim() == null) && !(tv_loan_yeaes_b.getText().toString().trim().equals(""))) {
                            business_years = Integer.parseInt(tv_loan_yeaes_b.getText().toString().trim(), 10);
                            business_years = business_years * 12;
                        } else if (!(tv_loan_yeaes_b.getHint().toString().trim() == null) && !(tv_loan_yeaes_b.getHint().toString().trim().equals(""))) {
                            business_years = Integer.parseInt(tv_loan_yeaes_b.getHint().toString().trim(), 10);
                            business_years = business_years * 12;
                        }

                        interestRate = Double
                                .parseDouble(tv_loan_interest_rate_b.getText().toString()
                                        .trim());

                        if (isBusinessOrPay == 1) {
                            tv_see_look_more_b.setVisibility(View.VISIBLE);
                        } else {
                            tv_see_look_more_b.setVisibility(View.GONE);
                        }
                    }
                    // The request takes the amount scaled by 10,000, the term in months and the
                    // rate as a fraction: a total of 140 over 240 months at 3.25 becomes
                    // 1,400,000, 240 and 0.0325.
                    Period = business_years;
                    CalculateInterestRateRequest request = new CalculateInterestRateRequest(
                            price * 10000, Period, interestRate / 100,
                            isBusinessOrPay);
                    // currIndex is passed so the response fills the page that was in view when the
                    // request was sent.
                    calculateInterestRate(currIndex, request);
                }
                break;
            // Both detail links open the same screen with the last calculation's per-month list.
            case R.id.tv_see_look_more://贷款月供明细
            case R.id.tv_see_look_more_g://贷款月供明细
                Intent intent = new Intent(this, LoanMoreActivity.class);
                // The list travels as an extra through the Serializable cast; after a page change
                // it is empty until the next calculation.
                intent.putExtra("moreInfo", (Serializable) moreMonth);
                startActivity(intent);
                break;
            case R.id.layout_loan_interest_textview2:
            case R.id.tv_loan_interest_rates:
            case R.id.tv_loan_interest_textview2://商业贷款利率参考选择
            case R.id.layout_loan_interest_rate_g:
                // The rate sheet is offered only on the second and combined pages; on the first
                // page the rate follows the term.
                if (currIndex != 0) {
                    // An empty list means the reference rates have not arrived or held no type-0
                    // entries.
                    if (listNameb.size() > 0) {
                        new ActionSheetDialog(this).builder().setTitle("请选择操作")
                                .setCancelable(false).setCanceledOnTouchOutside(false)
                                .addSheetItem(listNameb, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        if (currIndex == 1) {
                                            // The chosen index reads both parallel lists; the
                                            // stored fraction is multiplied by 100 to show a
                                            // percentage, e.g. 0.049 shows about 4.9. Writing the
                                            // rate field fires its watcher, which recomputes and
                                            // refreshes the button.
                                            tv_loan_interest_textview1.setText("" + listNameb.get(which));
                                            tv_loan_interest_rate_b.setText("" + listNumb.get(which) * 100);
                                        } else if (currIndex == 2) {
                                            tv_loan_interest_textview2.setText("" + listNameb.get(which));
                                            tv_loan_interest_business_g.setText("" + listNumb.get(which) * 100);
                                        }
                                    }
                                }).setCanceledOnTouchOutside(true).show();
                    } else {
                        showToast(getString(R.string.tv_toast_not_rule));
                    }
                }
                break;
            //======================================商业贷款、公积金贷款
            case R.id.btn_interest_g:
                // Combined-page mode toggle; its views are separate, so no currIndex check is
                // needed.
                isBusinessOrPay = 0;
                btn_interest_g.setBackgroundResource(R.drawable.contact_top_left_pressed);
                btn_principal_g.setBackgroundResource(R.drawable.contact_top_right);
                btn_interest_g.setTextColor(getResCoclor(R.color.white_90));
                btn_principal_g.setTextColor(getResCoclor(R.color.tab_red_80));
                tv_pay_month_g.setText(getString(R.string.tv_pay_every_month));
                break;
            case R.id.btn_principal_g:
                isBusinessOrPay = 1;
                btn_interest_g.setBackgroundResource(R.drawable.contact_top_left);
                btn_principal_g.setBackgroundResource(R.drawable.contact_top_right_pressed);
                btn_interest_g.setTextColor(getResCoclor(R.color.tab_red_80));
                btn_principal_g.setTextColor(getResCoclor(R.color.white_90));
                tv_pay_month_g.setText(getString(R.string.tv_pay_first_month));
                break;
            case R.id.btn_to_loan_g:
                // As on the single pages, the button's enable rule ensures the term has text, and
                // 0 years is refused.
                if (Integer.parseInt(tv_loan_yeaes_g.getText().toString()) == 0) {
                    showToast("贷款年限最低为1年哦");
                } else {
                    toYMCustomEvent(context,"ToolOfCalculateClicked");
                    int Period;
                    double price_business_g = 0;
                    double price_pay_g = 0;
                    // 金额可能带有千分位逗号
                    if (!(et_loan_business_g.getText().toString().trim() == null) && !(et_loan_business_g.getText().toString().trim().equals(""))) {
                        // Both amounts are written by setThreePage with thousands separators, so
                        // commas are removed before parsing.
                        price_business_g = Double.parseDouble("" + et_loan_business_g.getText().toString().trim().replace(",", ""));
                    }
                    if (!(et_loan_pay_g.getText().toString().trim() == null) && !(et_loan_pay_g.getText().toString().trim().equals(""))) {
                        price_pay_g = Double.parseDouble("" + et_loan_pay_g.getText().toString().trim().replace(",", ""));
                    }
                    if (!(tv_loan_yeaes_g.getText().toString().trim() == null) && !(tv_loan_yeaes_g.getText().toString().trim().equals(""))) {
                        // Years to months, as on the single pages; with neither text nor hint the
                        // period is 0.
                        Period = Integer.parseInt(tv_loan_yeaes_g.getText().toString().trim(), 10);
                        Period = Period * 12;
                    } else if (!(tv_loan_yeaes_g.getHint().toString().trim() == null) && !(tv_loan_yeaes_g.getHint().toString().trim().equals(""))) {
                        Period = Integer.parseInt(tv_loan_yeaes_b.getHint().toString().trim(), 10);
                        Period = Period * 12;
                    } else {
                        Period = 0;
                    }

                    // Only mode 1 reveals the monthly-detail link, before the response arrives.
                    if (isBusinessOrPay == 1) {
                        tv_see_look_more_g.setVisibility(View.VISIBLE);
                    } else {
                        tv_see_look_more_g.setVisibility(View.GONE);
                    }

                    // interestRate0 is the rate set from the reference sheet for the business
                    // amount, interestRate1 the fixed rate that follows the term; both are
                    // percentages and divided by 100 below.
                    double interestRate0 = Double.parseDouble(""
                            + tv_loan_interest_business_g.getText().toString().trim());
                    double interestRate1 = Double
                            .parseDouble(""
                                    + tv_loan_interest_pay_g.getText().toString()
                                    .trim());

                    // Amounts are scaled by 10,000 as in the single-loan request, and the argument
                    // order pairs the first amount with the first rate.
                    CalculateInterestRateCombinationRequest loanRequest = new CalculateInterestRateCombinationRequest(
                            price_business_g * 10000, price_pay_g * 10000,
                            Period, interestRate0 / 100, interestRate1 / 100,
                            isBusinessOrPay);
                    groupLoan(loanRequest);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取贷款参考利率
     */
    public void getInterestRate() {
        // A failed request is ignored, leaving both rate lists empty; the loading view is hidden
        // in onFinish either way.
        APIClient.getInterestRate(new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
                Log.i("tlj", "Start");
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, String responseString,
                                  Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String content) {
                // Any parse error or missing field in the body is caught and dropped, leaving the
                // lists as they were.
                try {
                    Log.i("tlj", content);
                    Gson gson = new Gson();
                    HouseLoanLiXiResponse response = gson
                            .fromJson(content, HouseLoanLiXiResponse.class);
                    // Splits entries by type into two pairs of parallel lists, appending rather
                    // than replacing, so the lists grow if this runs again.
                    if (response.isSuccess()) {
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (response.getData().get(i).getType() == 0) {
                                listNameb.add(response.getData().get(i).getReleaseTime());
                                listNumb.add(response.getData().get(i).getInterestRate());
                            } else {
                                listName.add(response.getData().get(i).getReleaseTime());
                                listNum.add(response.getData().get(i).getInterestRate());
                            }
                        }
                        // Keeps the full list, replacing the empty one made in initView.
                        listData = response.getData();
                        Log.i("tljtlj", "listData.size()==" + listData.size());
                    } else {
                        showToast(response.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 等额本金/等额本息 月供以及贷款总额
     *
     * @param request
     */
    public void calculateInterestRate(final int currIndex,
                                      final CalculateInterestRateRequest request) {
        // Failure shows a network toast; a successful body fills the result views of the page
        // given by currIndex, not the page now in view.
        APIClient.calculateInterestRate(request, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
                Log.i("tlj", "Start");
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, String responseString,
                                  Throwable throwable) {
                showToast(getString(R.string.net_failure));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String content) {
                try {
                    Log.i("tlj", content);
                    Gson gson = new Gson();
                    CalculateInterestRateResponse response = gson
                            .fromJson(content, CalculateInterestRateResponse.class);
                    if (response.isSuccess()) {
                        if (currIndex == 0) {
                            // Total repayment is the request amount plus the returned total
                            // interest, with grouping and two decimals, e.g. 1400000 plus 500000
                            // shows 1,900,000.00元.
                            tv_house_huan_dian.setText(new DecimalFormat(
                                    ",##0.00").format(request.getPrice()
                                    + response.getData().getAllInterest())
                                    + "元");
                            // Month count comes from the request's period, e.g. 240月.
                            tv_pay_month_count.setText(request.getPeriod() + "月");
                            tv_pay_interest.setText(new DecimalFormat(",##0.00")
                                    .format(response.getData().getAllInterest())
                                    + "元");
                            tv_pay_every_month.setText(new DecimalFormat(",##0.00")
                                    .format(response.getData().getMonthPrice()) + "元");
                        } else if (currIndex == 1) {
                            tv_house_huan_dian_b.setText(new DecimalFormat(",##0.00")
                                    .format(request.getPrice()
                                            + response.getData().getAllInterest()) + "元");
                            tv_pay_month_count_b.setText(request.getPeriod() + "月");
                            tv_pay_interest_b.setText(new DecimalFormat(",##0.00")
                                    .format(response.getData().getAllInterest())
                                    + "元");
                            tv_pay_every_month_b.setText(new DecimalFormat(
                                    ",##0.00").format(response.getData()
                                    .getMonthPrice()) + "元");
                        }
                        // Kept for the detail screen; replaced by each successful calculation from
                        // either single page.
                        moreMonth = response.getData().getMonthlyPay();
                    } else {
                        showToast(response.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 组合贷款 月供以及贷款总额
     *
     * @param request
     */
    public void groupLoan(final CalculateInterestRateCombinationRequest request) {
        // Same flow as calculateInterestRate for the combined request; a failed request shows
        // nothing.
        APIClient.groupLoan(request, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
                Log.i("tlj", "Start");
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, String responseString,
                                  Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String content) {
                try {
                    Log.i("tlj", content);
                    Gson gson = new Gson();
                    CalculateInterestRateResponse response = gson
                            .fromJson(content, CalculateInterestRateResponse.class);
                    if (response.isSuccess()) {
                        // Total repayment adds both amounts and the total interest.
                        tv_house_huan_dian_g.setText(new DecimalFormat(",##0.00")
                                .format(request.getPrice0() + request.getPrice1()
                                        + response.getData().getAllInterest()) + "元");
                        tv_pay_month_count_g.setText(request.getPeriod() + "月");
                        tv_pay_interest_g.setText(new DecimalFormat(",##0.00")
                                .format(response.getData().getAllInterest()) + "元");
                        tv_pay_every_month_g.setText(new DecimalFormat(",##0.00")
                                .format(response.getData().getMonthPrice()) + "元");
                        // Replaces the per-month list, as the single-loan handler does.
                        moreMonth = response.getData().getMonthlyPay();
                    } else {
                        showToast(response.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Recomputes first-page fields after an edit. It reads price, down payment and term, each from
     * text or, when blank, the hint; then the flag picks what to update. The down payment digit d
     * becomes the fraction 0.d, e.g. 3 gives 0.3, so a price of 200 leaves a loan total of 200 -
     * 60 = 140, shown as 140.00.
     */
    public void setFistPage(int flag) {
        double price = 0;
        int payment = 0;
        int years = 0;
        double payments = 0;

        if (!(tv_house_price.getText().toString().trim() == null)
                && !(tv_house_price.getText().toString().trim().equals(""))) {
            // The price field is parsed as typed, without comma removal.
            price = Double.parseDouble(tv_house_price.getText().toString().trim());
        }
        if (!(tv_payment.getText().toString().trim() == null)
                && !(tv_payment.getText().toString().trim().equals(""))) {
            payment = Integer.parseInt(tv_payment.getText().toString().trim(), 10);
            // The fraction is built as text: 0 gives 0.0 and 10 gives 0.10, which is why the
            // branches below map 10 to 1 explicitly.
            payments = Double.parseDouble("0." + payment);
        } else if (!(tv_payment.getHint().toString().trim() == null)
                && !(tv_payment.getHint().toString().trim().equals(""))) {
            payment = Integer.parseInt(tv_payment.getHint().toString().trim(), 10);
            payments = Double.parseDouble("0." + payment);
        }
        if (!(tv_loan_total.getText().toString().trim() == null)
                && !(tv_loan_total.getText().toString().trim().equals(""))) {
        }
        if (!(tv_loan_yeaes.getText().toString().trim() == null)
                && !(tv_loan_yeaes.getText().toString().trim().equals(""))) {
            years = Integer.parseInt(tv_loan_yeaes.getText().toString().trim(), 10);
        } else if (!(tv_loan_yeaes.getHint().toString().trim() == null)
                && !(tv_loan_yeaes.getHint().toString().trim().equals(""))) {
            years = Integer.parseInt(tv_loan_yeaes.getHint().toString().trim(), 10);
        }

        // Price changed: recompute the loan total. Writing it fires the total's flag-3 watcher,
        // which has no branch here.
        if (flag == 1) {
            if (!isOpen) {
                isOpen = true;
                if (payment == 10) {
                    payments = Double.parseDouble("1");
                }
                tv_loan_total
                        .setText(""
                                + new DecimalFormat(",##0.00").format(price
                                - price * payments));
            }
            // Cleared after the branch whether or not its guarded part ran.
            isOpen = false;
        } else if (flag == 2) {
            if (!isOpen) {
                isOpen = true;
                // A down payment over 10 shows a toast and is reset to 10, meaning no loan: 200 -
                // 200 * 1 = 0.00. Writing 10 re-enters with flag 2, which finds isOpen set and
                // skips.
                if (payment > 10) {
                    showToast(getString(R.string.tv_toast_max_payment));
                    tv_payment.setText("10");
                    payments = Double.parseDouble("1");
                } else if (payment == 10) {
                    payments = Double.parseDouble("1");
                } else {
                    payments = Double.parseDouble("0." + payment);
                }
                tv_loan_total
                        .setText(""
                                + new DecimalFormat(",##0.00").format(price
                                - price * payments));
            }
            isOpen = false;
        } else if (flag == 4) {
            if (!isOpen) {
                isOpen = true;
                // Term sets the fixed rate: up to 5 years 2.75, 6 to 30 years 3.25, over 30 a
                // toast and the term reset to 30 at 3.25. Writing the rate fires its flag-5
                // watcher, which has no branch here.
                if (years <= 5) {
                    tv_loan_interest_rates.setText("2.75");
                    interestPay = 2.75;
                } else if (years > 5 && years <= 30) {
                    tv_loan_interest_rates.setText("3.25");
                    interestPay = 3.25;
                } else {
                    showToast(getString(R.string.tv_toast_max_years));
                    tv_loan_yeaes.setText("30");
                    tv_loan_interest_rates.setText("3.25");
                    interestPay = 3.25;
                }
            }
            isOpen = false;
        }
    }

    /**
     * Same reading as setFistPage for the second page. Flags 5 and 6 run whether or not isOpen is
     * set; the term only gets a 30-year cap, because this page's rate comes from the reference
     * sheet.
     */
    public void setSecondPage(int flag) {
        double price = 0;
        int payment = 0;
        int years = 0;
        double payments = 0;

        if (!(tv_house_price_b.getText().toString().trim() == null)
                && !(tv_house_price_b.getText().toString().trim().equals(""))) {
            price = Double
                    .parseDouble(tv_house_price_b.getText().toString().trim());
        }
        if (!(tv_payment_b.getText().toString().trim() == null)
                && !(tv_payment_b.getText().toString().trim().equals(""))) {
            payment = Integer.parseInt(tv_payment_b.getText().toString()
                    .trim(), 10);
            payments = Double.parseDouble("0." + payment);
        } else if (!(tv_payment_b.getHint().toString().trim() == null)
                && !(tv_payment_b.getHint().toString().trim().equals(""))) {
            payment = Integer.parseInt(tv_payment_b.getHint().toString()
                    .trim(), 10);
            payments = Double.parseDouble("0." + payment);
        }
        if (!(tv_loan_total_b.getText().toString().trim() == null)
                && !(tv_loan_total_b.getText().toString().trim().equals(""))) {
        }
        if (!(tv_loan_yeaes_b.getText().toString().trim() == null)
                && !(tv_loan_yeaes_b.getText().toString().trim().equals(""))) {
            years = Integer.parseInt(tv_loan_yeaes_b.getText().toString().trim(), 10);
        } else if (!(tv_loan_yeaes_b.getHint().toString().trim() == null)
                && !(tv_loan_yeaes_b.getHint().toString().trim().equals(""))) {
            years = Integer.parseInt(tv_loan_yeaes_b.getHint().toString().trim(), 10);
        }

        if (flag == 5) {
            isOpen = true;
            if (payment == 10) {
                payments = Double.parseDouble("1");
            }
            // Loan total from price and down payment, e.g. 200 and 3 give 140.00; the write fires
            // flag 7, which does nothing here.
            tv_loan_total_b.setText(""
                    + new DecimalFormat(",##0.00").format(price - price
                    * payments));
            isOpen = false;
        } else if (flag == 6) {
            isOpen = true;
            // Over 10 is reset to 10 with a toast, leaving a total of 0.00.
            if (payment > 10) {
                showToast(getString(R.string.tv_toast_max_payment));
                tv_payment_b.setText("10");
                payments = Double.parseDouble("1");
            } else if (payment == 10) {
                payments = Double.parseDouble("1");
            } else {
                payments = Double.parseDouble("0." + payment);
            }
            tv_loan_total_b.setText(""
                    + new DecimalFormat(",##0.00").format(price - price
                    * payments));
            isOpen = false;
        } else if (flag == 8) {
            if (!isOpen) {
                isOpen = true;
                // Caps the term at 30 years with a toast; the rate is left as chosen.
                if (years > 30) {
                    showToast(getString(R.string.tv_toast_max_years));
                    tv_loan_yeaes_b.setText("30");
                }
            }
            isOpen = false;
        }

    }

    /**
     * Combined-page recalculation. Besides price, down payment and term it reads both amounts,
     * stripping the commas left by its own formatting. The available loan is price - price *
     * fraction; flag 10 splits it evenly between the two amounts and flags 13 and 14 keep their
     * sum equal to it.
     */
    public void setThreePage(int flag) {
        double price = 0;
        int payment = 0;
        int years = 0;
        double payments = 0;
        double pay_g = 0;
        double business_g = 0;

        if (!(tv_house_price_g.getText().toString().trim() == null)
                && !(tv_house_price_g.getText().toString().trim().equals(""))) {
            price = Double.parseDouble(tv_house_price_g.getText().toString()
                    .trim());
        }
        if (!(tv_payment_g.getText().toString().trim() == null)
                && !(tv_payment_g.getText().toString().trim().equals(""))) {
            payment = Integer.parseInt(tv_payment_g.getText().toString().trim(),
                    10);
            payments = Double.parseDouble("0." + payment);
        } else if (!(tv_payment_g.getHint().toString().trim() == null)
                && !(tv_payment_g.getHint().toString().trim().equals(""))) {
            payment = Integer.parseInt(tv_payment_g.getHint().toString().trim(),
                    10);
            payments = Double.parseDouble("0." + payment);
        }
        if (!(tv_loan_total_g.getText().toString().trim() == null)
                && !(tv_loan_total_g.getText().toString().trim().equals(""))) {
        }
        if (!(tv_loan_yeaes_g.getText().toString().trim() == null)
                && !(tv_loan_yeaes_g.getText().toString().trim().equals(""))) {
            years = Integer.parseInt(tv_loan_yeaes_g.getText().toString().trim(),
                    10);
        } else if (!(tv_loan_yeaes_g.getHint().toString().trim() == null)
                && !(tv_loan_yeaes_g.getHint().toString().trim().equals(""))) {
            years = Integer.parseInt(tv_loan_yeaes_g.getHint().toString().trim(),
                    10);
        }

        if (!(et_loan_pay_g.getText().toString() == null)
                && !(et_loan_pay_g.getText().toString().equals(""))) {
            pay_g = Double.parseDouble(et_loan_pay_g.getText().toString()
                    .trim().replace(",", ""));
        }
        if (!(et_loan_business_g.getText().toString() == null)
                && !(et_loan_business_g.getText().toString().equals(""))) {
            business_g = Double.parseDouble(et_loan_business_g.getText()
                    .toString().trim().replace(",", ""));
        }

        // Price or a rate changed: recompute the total only; the two amounts keep their values.
        if (flag == 9) {
            isOpen = true;
            if (payment == 10) {
                payments = Double.parseDouble("1");
            }
            tv_loan_total_g
                    .setText(""
                            + new DecimalFormat(",##0.00").format(price - price
                            * payments));
            isOpen = false;
        } else if (flag == 10) {
            isOpen = true;
            // Over 10 is reset to 10 with a toast, leaving nothing to borrow.
            if (payment > 10) {
                showToast(getString(R.string.tv_toast_max_payment));
                tv_payment_g.setText("10");
                payments = Double.parseDouble("1");
            } else if (payment == 10) {
                payments = Double.parseDouble("1");
            } else {
                payments = Double.parseDouble("0." + payment);
            }

            tv_loan_total_g
                    .setText(""
                            + new DecimalFormat(",##0.00").format(price - price
                            * payments));
            // Splits the loan evenly: price 200 with down payment 3 gives 140.00 total and 70.00
            // in each amount. These writes fire the amount watchers (flags 13 and 14), which
            // rebalance against the same total, so the split stays even.
            et_loan_pay_g
                    .setText(""
                            + new DecimalFormat(",##0.00")
                            .format((price - price * payments) / 2));
            et_loan_business_g
                    .setText(""
                            + new DecimalFormat(",##0.00")
                            .format((price - price * payments) / 2));
            isOpen = false;

        } else if (flag == 13) {
            if (!isOpen) {
                isOpen = true;
                // Pay amount edited: cap it at the available loan and give the rest to the other
                // amount, e.g. total 140 and 100 entered leaves 40.00; entering 160 resets it to
                // 140.00 and the other to 0.00.
                if (pay_g > (price - price * payments)) {
                    pay_g = (price - price * payments);
                    et_loan_pay_g.setText(""
                            + new DecimalFormat(",##0.00").format(price - price
                            * payments));
                }
                et_loan_business_g.setText(""
                        + new DecimalFormat(",##0.00").format(price - price
                        * payments - pay_g));
            }
            isOpen = false;
        } else if (flag == 14) {
            if (!isOpen) {
                isOpen = true;
                // Mirror of flag 13: the business amount is capped and the pay amount gets the
                // rest.
                if (business_g > (price - price * payments)) {
                    business_g = (price - price * payments);
                    et_loan_business_g.setText("" + new DecimalFormat(",##0.00").format(price - price * payments));
                }
                et_loan_pay_g.setText("" +
                        new DecimalFormat(",##0.00").format(price - price
                                * payments - business_g));
            }
            isOpen = false;
        } else if (flag == 12) {
            if (!isOpen) {
                isOpen = true;
                // Same term thresholds as the first page: up to 5 years 2.75, 6 to 30 years 3.25,
                // over 30 reset to 30 with a toast.
                if (years <= 5) {
                    tv_loan_interest_pay_g.setText("2.75");
                    interestPay = 2.75;
                } else if (years > 5 && years <= 30) {
                    tv_loan_interest_pay_g.setText("3.25");
                    interestPay = 3.25;
                } else if (years > 30) {
                    showToast(getString(R.string.tv_toast_max_years));
                    tv_loan_yeaes_g.setText("30");
                    tv_loan_interest_pay_g.setText("3.25");
                    interestPay = 3.25;
                }
            }
            isOpen = false;
        }
    }


    /**
     * Tab header click: moves the pager to its fixed index; highlight and cursor are updated by
     * MyOnPageChangeListener.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewpager_loan.setCurrentItem(index);
        }
    }

    /**
     * Opens the tapped row's field for editing. The first two pages share row IDs, so flag 1 picks
     * the first page's fields and any other value the second; combined-page IDs are unique and
     * ignore the flag. The second setEditText argument 1 means whole numbers, 2 allows decimals.
     */
    public class OnClickList implements View.OnClickListener {
        int flag = 0;//0：组合贷款，1：公积金贷款，2：商业贷款

        public OnClickList() {
        }

        public OnClickList(int flag) {
            this.flag = flag;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_house_price:
                    if (flag == 1) {
                        setEditText(tv_house_price, 2);
                    } else {
                        setEditText(tv_house_price_b, 2);
                    }
                    break;
                case R.id.layout_payment:
                    if (flag == 1) {
                        setEditText(tv_payment, 1);
                    } else {
                        setEditText(tv_payment_b, 1);
                    }
                    break;
                case R.id.layout_year:
                    if (flag == 1) {
                        setEditText(tv_loan_yeaes, 1);
                    } else {
                        setEditText(tv_loan_yeaes_b, 1);
                    }
                    break;

                case R.id.layout_house_price_g:
                    setEditText(tv_house_price_g, 2);
                    break;
                case R.id.layout_payment_g:
                    setEditText(tv_payment_g, 1);
                    break;
                case R.id.layout_loan_pay_g:
                    setEditText(et_loan_pay_g, 2);
                    break;
                case R.id.layout_loan_business_g:
                    setEditText(et_loan_business_g, 2);
                    break;
                case R.id.layout_loan_yeaes_g:
                    setEditText(tv_loan_yeaes_g, 1);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Serves the three prebuilt page views; each page object is its own view, which is why
     * isViewFromObject compares by identity.
     */
    public class MyAdapter extends PagerAdapter {
        // 界面列表
        List<View> viewLists;// 占时在本类中使用的数据

        public MyAdapter(List<View> lists) {
            viewLists = lists;
        }

        @Override
        public int getCount() {
            return viewLists.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Removes the view when the pager drops the page; instantiateItem adds the same view back,
         * so the page's fields and listeners persist.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(viewLists.get(position));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(viewLists.get(arg1), 0);
            return viewLists.get(arg1);
        }

    }

    /**
     * Moves the cursor, recolors the tabs and resets shared state on each page change.
     */
    public class MyOnPageChangeListener implements

            ViewPager.OnPageChangeListener {
        /**
         * Distance between adjacent tab positions, one tab width: with the numbers above, 139 * 2
         * + 60 = 338. Computed when the listener is constructed, so offset and bmpW must already
         * be set.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Animates from the old tab position to the new one, e.g. page 0 to 2 moves from 0 to
            // 676 pixels, on top of the matrix offset.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);// 平移动画
            currIndex = arg0;
            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            animation.setDuration(300);// 动画持续时间
            imageView.startAnimation(animation);// 是用ImageView来显示动画的
            // Resets the mode to 0, clears the guard and empties the last per-month list, so the
            // detail screen does not show another page's result.
            isBusinessOrPay = 0;
            isOpen = false;
            if (moreMonth != null) {
                moreMonth.clear();
            }
            if (arg0 == 0) {
                flags = 0;
                tv_loan_pay.setTextColor(getResCoclor(R.color.tab_red));
                tv_loan_business.setTextColor(getResCoclor(R.color.black_40));
                tv_loan_group.setTextColor(getResCoclor(R.color.black_40));
            } else if (arg0 == 1) {
                flags = 1;
                tv_loan_pay.setTextColor(getResCoclor(R.color.black_40));
                tv_loan_business.setTextColor(getResCoclor(R.color.tab_red));
                tv_loan_group.setTextColor(getResCoclor(R.color.black_40));
            } else {
                flags = 2;
                tv_loan_pay.setTextColor(getResCoclor(R.color.black_40));
                tv_loan_business.setTextColor(getResCoclor(R.color.black_40));
                tv_loan_group.setTextColor(getResCoclor(R.color.tab_red));
            }
        }
    }

    private TextView tv_house_huan_dian_b;//贷款还款总额
    private TextView tv_pay_month_count_b;//贷款月数
    private TextView tv_pay_interest_b;//贷款利息总额
    private TextView tv_pay_every_month_b;//每月月供
    private TextView tv_see_look_more_b;//查看月供明细

    /**
     * Set in initView; setEditText uses it to show the keyboard.
     */
    InputMethodManager imm;

    /**
     * One watcher class for every input; its flag is meaningful only to the set*Page method of the
     * page in view.
     */
    public class TextChange implements TextWatcher {
        private int flag = 0;

        public TextChange(int flag) {
            super();
            this.flag = flag;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Routes by the page now in view, not by the page the watcher's field belongs to, so a
            // write to another page's field runs the current page's method with that flag.
            if (viewpager_loan.getCurrentItem() == 0) {
                setFistPage(flag);
            } else if (viewpager_loan.getCurrentItem() == 1) {
                setSecondPage(flag);
            } else if (viewpager_loan.getCurrentItem() == 2) {
                setThreePage(flag);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before,
                                  int count) {
            // Recomputes all three calculate buttons on every change anywhere, so it needs every
            // page's views already bound.
            boolean Sign1 = tv_house_price.getText().length() > 0;
            boolean Sign2 = tv_payment.getText().length() > 0;
            boolean Sign3 = tv_loan_total.getText().length() > 0;
            boolean Sign4 = tv_loan_yeaes.getText().length() > 0;
            boolean Sign5 = tv_loan_interest_rates.getText().length() > 0;

            boolean Sign6 = tv_house_price_b.getText().length() > 0;
            boolean Sign7 = tv_payment_b.getText().length() > 0;
            boolean Sign8 = tv_loan_total_b.getText().length() > 0;
            boolean Sign9 = tv_loan_yeaes_b.getText().length() > 0;
            boolean Sign10 = tv_loan_interest_rate_b.getText().length() > 0;

            //商业贷款+公积金贷款
            boolean Sign11 = tv_house_price_g.getText().length() > 0;
            boolean Sign12 = tv_payment_g.getText().length() > 0;
            boolean Sign13 = tv_loan_total_g.getText().length() > 0;
            boolean Sign14 = tv_loan_yeaes_g.getText().length() > 0;
            boolean Sign15 = tv_loan_interest_pay_g.getText().length() > 0;
            boolean Sign16 = et_loan_pay_g.getText().length() > 0;
            boolean Sign17 = et_loan_business_g.getText().length() > 0;
            boolean Sign18 = tv_loan_interest_business_g.getText().length() > 0;

            // A button is enabled only when all its page's listed fields are non-empty; the
            // onClick handlers parse the term text directly because of this.
            if (Sign1 & Sign2 & Sign3 & Sign4 & Sign5) {
                btn_to_loan.setBackgroundResource(R.drawable.btn_red_selector);
                btn_to_loan.setEnabled(true);
            } else {
                btn_to_loan.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                btn_to_loan.setEnabled(false);
            }

            if (Sign6 & Sign7 & Sign8 & Sign9 & Sign10) {
                btn_to_loan_b.setBackgroundResource(R.drawable.btn_red_selector);
                btn_to_loan_b.setEnabled(true);
            } else {
                btn_to_loan_b.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                btn_to_loan_b.setEnabled(false);
            }

            // The combined button needs eight fields, both amounts and both rates included.
            if (Sign11 & Sign12 & Sign13 & Sign14 & Sign15 & Sign16 & Sign17 & Sign18) {
                btn_to_loan_g.setBackgroundResource(R.drawable.btn_red_selector);
                btn_to_loan_g.setEnabled(true);
            } else {
                btn_to_loan_g.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                btn_to_loan_g.setEnabled(false);
            }

        }

    }

    //开启编辑模式
    public void setEditText(EditText editText, int flag) {
        // Makes the field editable, focuses it, moves the caret to the end of any existing text
        // and raises the keyboard; flag 1 allows digits only, any other value adds a decimal
        // point.
        editText.setEnabled(true);
        editText.requestFocus();
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Caret at the end so typing appends to the current value.
            Selection.setSelection(spanText, text.length());
        }
        if (flag == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Relies on imm having been set in initView.
        imm.showSoftInput(editText, 0);
    }

}

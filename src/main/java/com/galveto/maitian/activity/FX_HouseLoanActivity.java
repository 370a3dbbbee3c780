/*
 * Runs a three-page mortgage calculator screen: page 0 handles a provident-fund loan, page 1 a
 * business loan, and page 2 a combination of both, shown in a ViewPager under a tab strip with a
 * sliding cursor. On start it loads the city's rate table from the server. It sorts the table into
 * business rates and into provident rates for terms above or up to 60 months, then fills the
 * default rate labels; tapping a rate row opens a picker that also accepts a custom rate. Text
 * watchers normalize the typed numbers and derive the loan amount from the house price and the
 * down payment in tenths, and each start button turns the page's fields into a request whose reply
 * fills the totals and the monthly detail list. Pages 0 and 1 inflate one layout, so the shared
 * handlers choose the page from currIndex, and the isOpen flag stops some watcher paths from
 * re-running while they write to watched fields.
 */
package com.galveto.maitian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CalculateInterestRateCombinationRequest;
import com.galveto.maitian.http.net.CalculateInterestRateRequest;
import com.galveto.maitian.http.net.CalculateInterestRateResponse;
import com.galveto.maitian.http.net.HouseLoanLiXiResponse;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MathUtils;
import com.galveto.maitian.util.NumberDecimalUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.wheel.ActionSheetDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Field suffixes mark the page: unsuffixed names belong to page 0, names ending in _b (or with a
 * doubled trailing s) to page 1, and names ending in _g or _group to page 2. Most view fields are
 * assigned while their page is set up, so they point at views inside that page's inflated layout
 * rather than at the activity layout.
 */
public class FX_HouseLoanActivity extends HFBaseActivity implements View.OnClickListener {
    /**
     * Tag strings stored on the rate rows with setTag and compared with equals in onClick and
     * setDefineLoan to tell a business-rate row from a provident-rate row; only equality between
     * them matters.
     */
    private final String PROVIDENT_LOAN = "0x1001";
    private final String BUSINESS_LOAN = "0x1002";
    private LinearLayout layout_loan;// 第一页贷款总额layout
    private LinearLayout layout_payments;// 首付比例
    private LinearLayout layout_house_prices;// 房屋总价
    private LinearLayout layout_loan_interest_textview2, layout_loan_interest_rate_g;// 贷款利率
    private LinearLayout layout_years;// 贷款年数
    /**
     * Labels above the payment result; the repayment-mode buttons switch them between
     * tv_pay_every_month and tv_pay_first_month.
     */
    private TextView tv_pay_months, tv_pay_months_b;// 每月还款
    private Button btn_to_loan, btn_to_loan_b,btn_to_loan_g;// 开始计算
    private Button btn_interest, btn_interest_b,btn_interest_g;// 每月还款
    private Button btn_principal, btn_principal_b,btn_principal_g;// 每月递减
    private EditText tv_house_price, tv_house_price_b,tv_house_price_g;// 房屋总价
    private EditText tv_payment, tv_payment_b,tv_payment_g;// 首付比例
    private TextView tv_loan_total, tv_loan_total_b,tv_loan_total_g;// 贷款总额
    private EditText tv_loan_yeaes, tv_loan_yeaes_b,tv_loan_yeaes_g;// 贷款年数
    private TextView tv_loan_interest_rates, tv_loan_interest_rate_b,tv_loan_interest_business_g;// 贷款利率
    /**
     * Visible rate labels: textview1 belongs to page 1's business row and textview2 to page 2's
     * business row.
     */
    private TextView tv_loan_interest_textview1, tv_loan_interest_textview2;// 贷款利率显示的文字
    /**
     * Visible provident rate label of page 0; the numeric percentage sits in the hidden
     * tv_loan_interest_rates beside it.
     */
    private TextView tv_loan_interest_textview;
    /**
     * Page 2's provident rate pair: the hidden percentage read at calculation time and the label
     * the user sees.
     */
    private TextView tv_provident_loan_rate, tv_provident_loan_rate_value;

    // 计算结果
    private TextView tv_house_huan_dian, tv_house_huan_dian_b,tv_house_huan_dian_g;
    /**
     * Result views per page: month count, total interest, monthly or first-month payment, and the
     * link that opens the full monthly list.
     */
    private TextView tv_pay_month_count, tv_pay_month_count_b,tv_pay_month_count_g;
    private TextView tv_pay_interest, tv_pay_interest_b,tv_pay_interest_g;
    private TextView tv_pay_every_month, tv_pay_every_month_b,tv_pay_every_month_g,tv_pay_month_g;
    private TextView tv_see_look_more, tv_see_look_more_b,tv_see_look_more_g;

    /**
     * Loan amount fields: tv_loan_sum for page 0, tv_loan_sumb for page 1, and for page 2 the
     * group sum plus the separate provident and business amounts.
     */
    private EditText tv_loan_sumb, tv_loan_sum,tv_loan_sum_group,et_loan_pay_g,et_loan_business_g;
    private ViewPager viewpager_loan;
    /**
     * City code read once when the activity is constructed; it picks the rate endpoint, the
     * business-rate lists and the calculate endpoint. The 25- or 30-year caps and default terms
     * compare Constants.CITY_CODE_CURRENT directly instead.
     */
    public String defCity = Constants.CITY_CODE_CURRENT;// 城市
    private List<View> lists = null;
    private ImageView imageView;// 动画图片
    private int offset = 0;// 动画图片多对应的横坐标
    private int bmpW;// 动画图片宽度
    /**
     * Also decides which page's views the shared click and text handlers touch, because pages 0
     * and 1 reuse the same view ids; onPageSelected replaces it only after building the cursor
     * animation from the old value.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Set to 0, 1 or 2 by onPageSelected to match the selected page; its starting value 1 is what
     * initViewPager passes to the three page setup methods.
     */
    private int flags = 1;
    /**
     * Holds the data list of the last successful rate reply; a later success replaces the
     * reference rather than adding to it.
     */
    private List<HouseLoanLiXiResponse.LoanData> listData = null;// 利率列表
    /**
     * Business-rate labels from the Beijing rate reply (entries whose type is 0), index-aligned
     * with listNumb so one picker position selects both a label and its rate.
     */
    private List<String> listNameb = new ArrayList<String>();
    /**
     * Business rates as fractions in listNameb's order; a picked entry is displayed through
     * MathUtils.doubleCheng with 100 and later divided by 100 again before a request is built.
     */
    private List<Double> listNumb = new ArrayList<Double>();
    // 公积金利率
    private List<HouseLoanLiXiResponse.LoanData> list_gongjijin = new ArrayList<HouseLoanLiXiResponse.LoanData>();
    /**
     * Provident entries are split by beginPeriod: those starting above 60 months go to the _high
     * lists, the rest to the _low lists, each label list index-aligned with its rate list. A term
     * above 5 years reads the _high lists, so a 6-year term uses entry 0 of
     * list_gongjijin_value_high and list_gongjijin_rate_high.
     */
    private List<Double> list_gongjijin_rate_low = new ArrayList<Double>();
    private List<Double> list_gongjijin_rate_high = new ArrayList<Double>();
    private List<String> list_gongjijin_value_low = new ArrayList<String>();
    private List<String> list_gongjijin_value_high = new ArrayList<String>();

    // 福州商业贷款利率
    private List<String> listNameb_fuzhou = new ArrayList<String>();
    /**
     * Fuzhou business-rate fractions, index-aligned with listNameb_fuzhou and filled from type-0
     * entries when defCity is the Fuzhou code.
     */
    private List<Double> listNumb_fuzhou = new ArrayList<Double>();
    // 厦门商业贷款利率
    private List<String> listNameb_xiamen = new ArrayList<String>();
    /**
     * Xiamen counterparts of the Fuzhou lists, used by the business-rate picker when defCity is
     * the Xiamen code.
     */
    private List<Double> listNumb_xiamen = new ArrayList<Double>();

    /**
     * Root views of pages 0, 1 and 2, inflated in initViewPager and handed to MyAdapter in that
     * order.
     */
    private View view1, view2, view3;

    /**
     * Sets up the tabs, cursor and pages, starts the rate request, then pre-fills the house price
     * on all three pages from the intent's "money" extra. InitImageView has to run before
     * initViewPager, because the page listener and the Fuzhou/Xiamen cursor shift read offset and
     * bmpW when they are created.
     */
    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tv_loan_compute));
        listData = new ArrayList<HouseLoanLiXiResponse.LoanData>();
        imageView = (ImageView) findViewById(R.id.cursor);
        tv_loan_pay = (TextView) findViewById(R.id.tv_loan_pay);
        tv_loan_business = (TextView) findViewById(R.id.tv_loan_business);
        tv_loan_group = (TextView) findViewById(R.id.tv_loan_group);
        // Each tab label switches the ViewPager to its own index; the page listener then moves the
        // cursor and recolors the labels.
        tv_loan_pay.setOnClickListener(new MyOnClickListener(0));
        tv_loan_business.setOnClickListener(new MyOnClickListener(1));
        tv_loan_group.setOnClickListener(new MyOnClickListener(2));
        InitImageView();
        initViewPager();
        // The request is asynchronous: the picker lists and rate labels stay empty until its
        // onSuccess fills them, so a business rate row tapped earlier shows the tv_toast_not_rule
        // toast and a provident row shows nothing.
        getInterestRate();
        loanPriceTotalUnit = getIntent().getStringExtra("loanPriceTotalUnit");
        // Without a "money" extra the three house-price fields receive the initial empty money
        // value. A unit string containing the yi_uint resource text makes the figure get
        // multiplied by 10000 before formatting, so "1.2" becomes 12000.0 and is then passed to
        // StringUtils.getStringCase.
        if (!TextUtils.isEmpty(loanPriceTotal = getIntent().getStringExtra("money"))) {
            if (!TextUtils.isEmpty(loanPriceTotalUnit) && loanPriceTotalUnit.contains(getString(R.string.yi_uint))) {
                try {
                    money = StringUtils.getStringCase(String.valueOf(Double.parseDouble(loanPriceTotal) * 10000));
                } catch (Exception e) {
                    // A non-numeric amount leaves money unchanged, so the house-price fields get
                    // the empty initial value.
                    e.printStackTrace();
                }
            } else {
                money = StringUtils.getStringCase(loanPriceTotal);
            }
        }
        // Writing the house prices fires each page's price watcher, which derives that page's loan
        // total from the down-payment tenths or their hint.
        tv_house_price.setText(money);
        tv_house_price_b.setText(money);
        tv_house_price_g.setText(money);
        // Requests page 1 as the starting page; the page listener registered in initViewPager is
        // already in place.
        viewpager_loan.setCurrentItem(1);
    }

    /**
     * Tab labels above the pager; the red color marks the selected page and the others use
     * black_40.
     */
    private TextView tv_loan_pay;
    private TextView tv_loan_business;
    private TextView tv_loan_group;
    /**
     * Tappable rows of page 2 that move focus into their field through the no-flag OnClickList.
     */
    private LinearLayout layout_house_price_g, layout_payment_g, layout_loan_yeaes_g, layout_loan_pay_g, layout_loan_business_g;

    /**
     * Inflates the three pages, installs the adapter and page listener, highlights the city's
     * default tab and wires each page's views. Wiring has to follow inflation, since the setup
     * methods look up views inside view1 to view3.
     */
    private void initViewPager() {
        viewpager_loan = (ViewPager) findViewById(R.id.viewpager_loan);
        lists = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        // Pages 0 and 1 inflate the same layout, so their views share ids; that is why onClick and
        // OnClickList branch on currIndex or a page flag instead of on the id alone.
        view1 = mInflater.inflate(R.layout.fx_vp_loan_pay, null);
        view2 = mInflater.inflate(R.layout.fx_vp_loan_pay, null);
        view3 = mInflater.inflate(R.layout.fx_vp_loan_pay_group, null);
        lists.add(view1);
        lists.add(view2);
        lists.add(view3);
        // Default highlight, overwritten below for the three known city codes.
        tv_loan_pay.setTextColor(getResCoclor(R.color.tab_red));
        viewpager_loan.setAdapter(new MyAdapter(lists));
        // Beijing keeps page 0 highlighted; Fuzhou and Xiamen highlight the business tab, set
        // currIndex to 1 and shift the cursor one slot right with a zero-duration animation that
        // stays at its end point.
        if (defCity.equals(Constants.BJ_CODE)) {
            tv_loan_pay.setTextColor(getResCoclor(R.color.tab_red));
            tv_loan_business.setTextColor(getResCoclor(R.color.black_40));
            tv_loan_group.setTextColor(getResCoclor(R.color.black_40));
        } else if (defCity.equals(Constants.FZ_CODE)) {
            tv_loan_pay.setTextColor(getResCoclor(R.color.black_40));
            tv_loan_business.setTextColor(getResCoclor(R.color.tab_red));
            tv_loan_group.setTextColor(getResCoclor(R.color.black_40));
            // One slot is the cursor width plus the gap on both sides, for example 2 × 120 + 100 =
            // 340 pixels, which equals screenW / 3 when screenW / 3 - bmpW is even.
            int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
            Animation animation = new TranslateAnimation(0, one * 1, 0, 0);
            animation.setFillAfter(true);
            currIndex = 1;
            imageView.startAnimation(animation);
        } else if (defCity.equals(Constants.XM_CODE)) {
            tv_loan_pay.setTextColor(getResCoclor(R.color.black_40));
            tv_loan_business.setTextColor(getResCoclor(R.color.tab_red));
            tv_loan_group.setTextColor(getResCoclor(R.color.black_40));

            int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
            Animation animation = new TranslateAnimation(0, one * 1, 0, 0);
            animation.setFillAfter(true);
            currIndex = 1;
            imageView.startAnimation(animation);
        }
        // Later page changes, from swipes or tab taps, reach this listener, which updates
        // currIndex, the cursor and the tab colors.
        viewpager_loan.setOnPageChangeListener(new MyOnPageChangeListener());
        // The shared flags value is passed as each setup method's flag argument; the page-specific
        // listeners and tags are created inside these methods.
        initViewPagerSet(view1, flags);
        initViewPagerSets(view2, flags);
        initViewPagerSetGroup(view3, flags);
    }

    /**
     * Places the tab cursor centred in the first third of the width inside the horizontal margins;
     * the image matrix sets the starting position and the page listener animates from there.
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        // The cursor bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Usable width leaves out activity_horizontal_margin on both sides; with a 1080-pixel
        // screen and 30-pixel margins this gives 1020.
        int screenW = dm.widthPixels - getDimens(R.dimen.activity_horizontal_margin) * 2;// 获取分辨率宽度
        // Centres the cursor in one third: (1020 / 3 - 100) / 2 = 120 pixels for a 100-pixel
        // bitmap. Integer division drops any odd pixel.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 贷款年数判断
     */
    private void judgeYears(String years, EditText tv_loan_yeaes) {
        // Keeps a term field within 1..25 years when the current city is Beijing and 1..30
        // elsewhere. Empty text does nothing, a zero only toasts and stays in the field, and text
        // that does not parse is dropped by the empty catch.
        if (!TextUtils.isEmpty(years)) {
            try {
                // Drops one leading zero, so "05" becomes "5"; the setText runs the field's
                // watcher again, and that pass validates the new text.
                if (!TextUtils.isEmpty(years) && years.length() > 1 && years.indexOf("0") == 0) {
                    tv_loan_yeaes.setText(years.replaceFirst("0", ""));
                } else {
                    int lTime = Integer.parseInt(years);
                    // A term above the cap is replaced by the cap, for example 40 becomes 30
                    // outside Beijing, and the rewrite fires the watcher again with the capped
                    // value.
                    if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        if (lTime > 25) {
                            tv_loan_yeaes.setText(String.valueOf(25));
                            showToast(getString(R.string.tv_toast_max_years_25));
                        } else if (lTime == 0) {
                            showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
                        }
                    } else {
                        if (lTime > 30) {
                            tv_loan_yeaes.setText(String.valueOf(30));
                            showToast(getString(R.string.tv_toast_max_years));
                        } else if (lTime == 0) {
                            showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds page 0's views into the unsuffixed fields, sets the default term, and installs the
     * watchers that derive the loan total, switch the provident rate with the term and enable the
     * start button.
     */
    public void initViewPagerSet(View view, int flag) {
        layout_loan = (LinearLayout) view.findViewById(R.id.layout_loan);
        layout_payments = (LinearLayout) view.findViewById(R.id.layout_payment);
        layout_house_prices = (LinearLayout) view.findViewById(R.id.layout_house_price);
        layout_loan_interest_textview2 = (LinearLayout) view.findViewById(R.id.layout_loan_interest_textview2);
        layout_years = (LinearLayout) view.findViewById(R.id.layout_year);
        tv_pay_months = (TextView) view.findViewById(R.id.tv_pay_months);
        btn_to_loan = (Button) view.findViewById(R.id.btn_to_loan);
        btn_interest = (Button) view.findViewById(R.id.btn_interest);
        btn_principal = (Button) view.findViewById(R.id.btn_principal);
        tv_house_price = (EditText) view.findViewById(R.id.tv_house_price);
        tv_payment = (EditText) view.findViewById(R.id.tv_payment);
        tv_loan_total = (TextView) view.findViewById(R.id.tv_loan_total);
        tv_loan_yeaes = (EditText) view.findViewById(R.id.tv_loan_yeaes);
        // The default term goes into both text and hint, because the calculation and the rate
        // lookup fall back to the hint when the text is cleared.
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            tv_loan_yeaes.setText("25");
            tv_loan_yeaes.setHint("25");
        } else {
            tv_loan_yeaes.setText("30");
            tv_loan_yeaes.setHint("30");
        }
        tv_loan_interest_rates = (TextView) view.findViewById(R.id.tv_loan_interest_rates);
        tv_loan_interest_textview = (TextView) view.findViewById(R.id.tv_loan_interest_textview2);
        // The percentage view is hidden and the label shown; the hidden view still carries the
        // numeric rate that the start button reads.
        tv_loan_interest_rates.setVisibility(View.GONE);
        tv_loan_interest_textview.setVisibility(View.VISIBLE);
        tv_house_huan_dian = (TextView) view.findViewById(R.id.tv_house_huan_dian);
        tv_pay_month_count = (TextView) view.findViewById(R.id.tv_pay_month_count);
        tv_pay_interest = (TextView) view.findViewById(R.id.tv_pay_interest);
        tv_pay_every_month = (TextView) view.findViewById(R.id.tv_pay_every_month);
        tv_see_look_more = (TextView) view.findViewById(R.id.tv_see_look_more);
        tv_loan_sum = (EditText) view.findViewById(R.id.tv_loan_sum);
        // Flag 1 tells OnClickList to focus page 0's fields for the row ids that page 1 shares.
        layout_payments.setOnClickListener(new OnClickList(1));
        layout_house_prices.setOnClickListener(new OnClickList(1));
        layout_years.setOnClickListener(new OnClickList(1));
        // TextChange1 flags: 1 for the house price and 2 for the down-payment tenths, which both
        // recompute tv_loan_total in setFistPage, and 3 for the total itself, which matches no
        // branch there and is only normalized.
        tv_house_price.addTextChangedListener(new TextChange1(1));
        tv_payment.addTextChangedListener(new TextChange1(2));
        tv_loan_total.addTextChangedListener(new TextChange1(3));
        NumberDecimalUtil.setMaxLength(tv_loan_yeaes, 3);
        // Page 0 term watcher: picks the provident rate bracket for the term, checks the term
        // range, and enables the start button when both the term and the loan amount are positive.
        tv_loan_yeaes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    NumberDecimalUtil.setDoubleDecimal(s, 3, 0);
                    // A term above 5 years is more than 60 months, so entry 0 of the _high lists
                    // applies; 5 years or less, or empty text, use entry 0 of the _low lists. An
                    // empty list leaves the current rate in place.
                    if (!TextUtils.isEmpty(s.toString()) && Integer.parseInt(s.toString()) > 5) {
                        if (list_gongjijin_value_high.size() > 0) {
                            tv_loan_interest_textview.setText(list_gongjijin_value_high.get(0));
                        }
                        if (list_gongjijin_rate_high.size() > 0) {
                            tv_loan_interest_rates.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                        }
                    } else {
                        if (list_gongjijin_value_low.size() > 0) {
                            tv_loan_interest_textview.setText(list_gongjijin_value_low.get(0));
                        }
                        if (list_gongjijin_rate_low.size() > 0) {
                            tv_loan_interest_rates.setText(MathUtils.doubleCheng(list_gongjijin_rate_low.get(0), 100));
                        }
                    }
                } catch (Exception e) {
                    // Text that fails to parse as an int is wiped; the replace fires this watcher
                    // again with empty text, which then grays the start button.
                    s.replace(0, s.toString().length(), "");
                }
                // Runs after the rate choice, so a capped term fires a second pass that chooses
                // the rate for the capped value.
                judgeYears(s.toString(), tv_loan_yeaes);
                // Example: term "25" with amount "80" turns the button red and enables it; term
                // "0" or amount "0" grays and disables it. A parse failure leaves the button as it
                // was.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(tv_loan_sum.getText().toString())) {
                    try {
                        int years = Integer.parseInt(s.toString());
                        double loan_price_sum = Double.parseDouble(tv_loan_sum.getText().toString());
                        if (years > 0 && loan_price_sum > 0) {
                            btn_to_loan.setBackgroundResource(R.drawable.btn_red_selector);
                            btn_to_loan.setEnabled(true);
                        } else {
                            btn_to_loan.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                            btn_to_loan.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    btn_to_loan.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                    btn_to_loan.setEnabled(false);
                }
            }
        });
        // NewTextChange picks the button to update from currIndex rather than from which field
        // changed.
        tv_loan_sum.addTextChangedListener(new NewTextChange());
        tv_loan_interest_rates.addTextChangedListener(new TextChange1(6));
        btn_interest.setOnClickListener(this);
        btn_principal.setOnClickListener(this);
        btn_to_loan.setOnClickListener(this);
        tv_see_look_more.setOnClickListener(this);
        layout_loan_interest_textview2.setOnClickListener(this);
        // Tags this page's rate row so onClick treats a tap on it as a provident-rate request.
        layout_loan_interest_textview2.setTag(PROVIDENT_LOAN);
        layout_loan.setOnClickListener(this);
        // These fields switch their hint color with focus.
        setFocusDelZero(tv_house_price);
        setFocusDelZero(tv_loan_sum);
        View view11 = view.findViewById(R.id.tv_house_price_view1);
        View view12 = view.findViewById(R.id.tv_house_price_view2);
        // Two views inside the house-price row are hidden on this page.
        view11.setVisibility(View.GONE);
        view12.setVisibility(View.GONE);
    }

    /**
     * Binds page 1's views into the _b fields. Unlike page 0, its term watcher does not switch
     * rates, because the business rate changes only through the picker or a custom value.
     */
    public void initViewPagerSets(View view, int flag) {
        layout_loanb = (LinearLayout) view.findViewById(R.id.layout_loan);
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
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            tv_loan_yeaes_b.setText("25");
            tv_loan_yeaes_b.setHint("25");
        } else {
            tv_loan_yeaes_b.setText("30");
            tv_loan_yeaes_b.setHint("30");
        }
        tv_loan_interest_rate_b = (TextView) view.findViewById(R.id.tv_loan_interest_rates);
        tv_loan_interest_textview1 = (TextView) view.findViewById(R.id.tv_loan_interest_textview2);
        // A zero-width layout and white text keep the percentage view out of sight, while its text
        // still feeds getLoanRate when the calculation starts.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        tv_loan_interest_rate_b.setTextColor(Color.WHITE);
        tv_loan_interest_rate_b.setLayoutParams(params);
        tv_loan_interest_textview1.setVisibility(View.VISIBLE);
        tv_house_huan_dian_b = (TextView) view.findViewById(R.id.tv_house_huan_dian);
        tv_pay_month_count_b = (TextView) view.findViewById(R.id.tv_pay_month_count);
        tv_pay_interest_b = (TextView) view.findViewById(R.id.tv_pay_interest);
        tv_pay_every_month_b = (TextView) view.findViewById(R.id.tv_pay_every_month);
        tv_see_look_more_b = (TextView) view.findViewById(R.id.tv_see_look_more);
        // Flag 2 makes OnClickList focus the _b fields for the row ids page 0 also uses.
        layout_paymentss.setOnClickListener(new OnClickList(2));
        layout_house_pricess.setOnClickListener(new OnClickList(2));
        layout_yearss.setOnClickListener(new OnClickList(2));
        tv_loan_sumb = (EditText) view.findViewById(R.id.tv_loan_sum);
        tv_loan_sumb.addTextChangedListener(new NewTextChange());
        // TextChange2 flags: 5 for the price and 6 for the tenths recompute tv_loan_total_b in
        // setSecondPage; flag 7 on the total is only normalized.
        tv_house_price_b.addTextChangedListener(new TextChange2(5));
        tv_payment_b.addTextChangedListener(new TextChange2(6));
        tv_loan_total_b.addTextChangedListener(new TextChange2(7));
        NumberDecimalUtil.setMaxLength(tv_loan_yeaes_b, 3);
        tv_loan_yeaes_b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trimming and range check as page 0, without the provident rate switch.
                NumberDecimalUtil.setDoubleDecimal(s, 3, 0);
                judgeYears(s.toString(), tv_loan_yeaes_b);
                // Example: term "20" with amount "50" enables btn_to_loan_b; an empty term or
                // amount, or a zero in either, disables it.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(tv_loan_sumb.getText().toString())) {
                    try {
                        int years = Integer.parseInt(s.toString());
                        double loan_price_sum = Double.parseDouble(tv_loan_sumb.getText().toString());
                        if (years > 0 && loan_price_sum > 0) {
                            btn_to_loan_b.setBackgroundResource(R.drawable.btn_red_selector);
                            btn_to_loan_b.setEnabled(true);
                        } else {
                            btn_to_loan_b.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                            btn_to_loan_b.setEnabled(false);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    btn_to_loan_b.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                    btn_to_loan_b.setEnabled(false);
                }
            }
        });
        tv_loan_interest_rate_b.setOnClickListener(this);
        btn_interest_b.setOnClickListener(this);
        btn_principal_b.setOnClickListener(this);
        btn_to_loan_b.setOnClickListener(this);
        tv_see_look_more_b.setOnClickListener(this);
        layout_loan_interest_textview2.setOnClickListener(this);
        // Tags page 1's rate row as business, so onClick opens the city's business-rate picker for
        // it.
        layout_loan_interest_textview2.setTag(BUSINESS_LOAN);
        layout_loanb.setOnClickListener(this);
        setFocusDelZero(tv_house_price_b);
        setFocusDelZero(tv_loan_sumb);
        View view11 = view.findViewById(R.id.tv_house_price_view1);
        View view12 = view.findViewById(R.id.tv_house_price_view2);
        view11.setVisibility(View.GONE);
        view12.setVisibility(View.GONE);
    }

    /**
     * Binds page 2's views, where the provident and business amounts are typed separately and each
     * has its own rate row. The start button is enabled while at least one of the two amounts has
     * text.
     */
    public void initViewPagerSetGroup(View view, int flag) {
        tv_loan_sum_group = (EditText) view.findViewById(R.id.tv_loan_sum_group);
        layout_loan_sum_group = (LinearLayout) view.findViewById(R.id.layout_loan_sum_group);
        layout_provident_loan_rate = (LinearLayout) view.findViewById(R.id.layout_provident_loan_rate);// 公积金利率
        layout_house_price_g = (LinearLayout) view.findViewById(R.id.layout_house_price_g);// 房屋总价
        layout_payment_g = (LinearLayout) view.findViewById(R.id.layout_payment_g);// 首付比例
        layout_loan_yeaes_g = (LinearLayout) view.findViewById(R.id.layout_loan_yeaes_g);// 贷款年限
        layout_loan_pay_g = (LinearLayout) view.findViewById(R.id.layout_loan_pay_g);// 公积金贷款
        layout_loan_business_g = (LinearLayout) view.findViewById(R.id.layout_loan_business_g);// 商业贷款
        btn_to_loan_g = (Button) view.findViewById(R.id.btn_to_loan_g);// 开始计算
        btn_interest_g = (Button) view.findViewById(R.id.btn_interest_g);// 每月还款
        btn_principal_g = (Button) view.findViewById(R.id.btn_principal_g);// 每月递减
        tv_house_price_g = (EditText) view.findViewById(R.id.tv_house_price_g);// 房屋总价
        tv_payment_g = (EditText) view.findViewById(R.id.tv_payment_g);// 首付比例
        tv_loan_total_g = (TextView) view.findViewById(R.id.tv_loan_total_g);// 贷款总额
        tv_loan_yeaes_g = (EditText) view.findViewById(R.id.tv_loan_yeaes_g);// 贷款年数
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            tv_loan_yeaes_g.setText("25");
            tv_loan_yeaes_g.setHint("25");
        } else {
            tv_loan_yeaes_g.setText("30");
            tv_loan_yeaes_g.setHint("30");
        }
        layout_loan_interest_rate_g = (LinearLayout) view.findViewById(R.id.layout_loan_interest_rate_g);// 商业贷款利率
        tv_loan_interest_business_g = (TextView) view.findViewById(R.id.tv_loan_interest_business_g);// 商业贷款利率textview值
        tv_loan_interest_textview2 = (TextView) view.findViewById(R.id.tv_loan_interest_textview);// 商业的文字
        tv_provident_loan_rate = (TextView) view.findViewById(R.id.tv_provident_loan_rate);// 公积金利率textview
        // The provident percentage view is hidden; its text still supplies interestRate1 when the
        // combination is calculated.
        tv_provident_loan_rate.setVisibility(View.GONE);
        tv_provident_loan_rate_value = (TextView) view.findViewById(R.id.tv_provident_loan_rate_value);// 公积金利率的文字
        tv_house_huan_dian_g = (TextView) view.findViewById(R.id.tv_house_huan_dian_g);// 需还款
        tv_pay_month_count_g = (TextView) view.findViewById(R.id.tv_pay_month_count_g);// 月份
        tv_pay_interest_g = (TextView) view.findViewById(R.id.tv_pay_interest_g);// 利息
        tv_pay_every_month_g = (TextView) view.findViewById(R.id.tv_pay_every_month_g);// 金额
        tv_pay_month_g = (TextView) view.findViewById(R.id.tv_pay_month_g);// 每月还款
        et_loan_pay_g = (EditText) view.findViewById(R.id.et_loan_pay_g);// 公积金贷款
        et_loan_business_g = (EditText) view.findViewById(R.id.et_loan_business_g);// 商业贷款
        tv_see_look_more_g = (TextView) view.findViewById(R.id.tv_see_look_more_g);
        // TextChange3 flags: 11 for the loan total, 19 for the house price and 10 for the
        // down-payment tenths; setThreePage recomputes the total for 19 and 10 and has no branch
        // for 11.
        tv_loan_total_g.addTextChangedListener(new TextChange3(11));
        tv_house_price_g.addTextChangedListener(new TextChange3(19));
        tv_payment_g.addTextChangedListener(new TextChange3(10));
        NumberDecimalUtil.setMaxLength(tv_loan_yeaes_g, 3);
        tv_loan_yeaes_g.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    NumberDecimalUtil.setDoubleDecimal(s, 3, 0);
                    // Same rule as page 0: more than 5 years reads entry 0 of the _high provident
                    // lists, otherwise the _low lists, writing into page 2's provident views.
                    if (!TextUtils.isEmpty(s.toString()) && Integer.parseInt(s.toString()) > 5) {
                        if (list_gongjijin_value_high.size() > 0) {
                            tv_provident_loan_rate_value.setText(list_gongjijin_value_high.get(0));
                        }
                        if (list_gongjijin_rate_high.size() > 0) {
                            tv_provident_loan_rate.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                        }
                    } else {
                        if (list_gongjijin_value_low.size() > 0) {
                            tv_provident_loan_rate_value.setText(list_gongjijin_value_low.get(0));
                        }
                        if (list_gongjijin_rate_low.size() > 0) {
                            tv_provident_loan_rate.setText(MathUtils.doubleCheng(list_gongjijin_rate_low.get(0), 100));
                        }
                    }
                } catch (Exception e) {
                    s.replace(0, s.toString().length(), "");
                }
                judgeYears(s.toString(), tv_loan_yeaes_g);
            }
        });
        NumberDecimalUtil.setMaxLength(et_loan_pay_g, 10);
        et_loan_pay_g.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                NumberDecimalUtil.setDoubleDecimal(s, 10, 2);
                try {
                    // Only emptiness is checked, so "0" in one field with the other empty still
                    // enables the button; both empty gray it out.
                    if (TextUtils.isEmpty(s.toString()) && TextUtils.isEmpty(et_loan_business_g.getText())) {
                        btn_to_loan_g.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                        btn_to_loan_g.setEnabled(false);
                    } else {
                        btn_to_loan_g.setBackgroundResource(R.drawable.btn_red_selector);
                        btn_to_loan_g.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        NumberDecimalUtil.setMaxLength(et_loan_business_g, 10);
        et_loan_business_g.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                NumberDecimalUtil.setDoubleDecimal(s, 10, 2);
                // Mirrors the provident watcher, so clearing both amount fields in either order
                // disables the button.
                if (TextUtils.isEmpty(s.toString()) && TextUtils.isEmpty(et_loan_pay_g.getText())) {
                    btn_to_loan_g.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                    btn_to_loan_g.setEnabled(false);
                } else {
                    btn_to_loan_g.setBackgroundResource(R.drawable.btn_red_selector);
                    btn_to_loan_g.setEnabled(true);
                }
            }
        });
        // No flag is needed because page 2's rows have ids of their own.
        layout_house_price_g.setOnClickListener(new OnClickList());
        layout_payment_g.setOnClickListener(new OnClickList());
        layout_loan_yeaes_g.setOnClickListener(new OnClickList());
        layout_loan_pay_g.setOnClickListener(new OnClickList());
        layout_loan_business_g.setOnClickListener(new OnClickList());
        // These watchers reach setThreePage with flags 1, 16 and 17, which match no branch there,
        // so on pages 0 and 1 they add TextChange3's trimming; flag 15 on the group sum copies it
        // into the business amount.
        tv_house_price.addTextChangedListener(new TextChange3(1));
        tv_loan_sum_group.addTextChangedListener(new TextChange3(15));
        tv_loan_sumb.addTextChangedListener(new TextChange3(16));
        tv_loan_sum.addTextChangedListener(new TextChange3(17));
        // Page 2 has two rate rows, tagged business and provident, which reuse the picker code of
        // pages 0 and 1.
        layout_loan_interest_rate_g.setOnClickListener(this);
        layout_loan_interest_rate_g.setTag(BUSINESS_LOAN);
        layout_provident_loan_rate.setOnClickListener(this);
        layout_provident_loan_rate.setTag(PROVIDENT_LOAN);
        btn_interest_g.setOnClickListener(this);
        btn_principal_g.setOnClickListener(this);
        btn_to_loan_g.setOnClickListener(this);
        tv_see_look_more_g.setOnClickListener(this);
        layout_loan_sum_group.setOnClickListener(this);
        // Focus-driven hint colors for page 2's editable amount fields.
        setFocusDelZero(tv_house_price_g);
        setFocusDelZero(et_loan_pay_g);
        setFocusDelZero(et_loan_business_g);
        setFocusDelZero(tv_loan_sum_group);
    }

    /**
     * Validates a custom rate typed in the picker and writes it to the page that is showing.
     * Out-of-range values and a trailing dot toast; text that does not parse is swallowed by the
     * catch without a toast; in all these cases the dialog stays open.
     */
    private void setDefineLoan(Dialog dialog, String tag, String loan) {
        try {
            // Example: "4.9" passes, "0" and "100" fail the range, and "abc" throws into the empty
            // catch.
            if (TextUtils.isEmpty(loan) || Double.valueOf(loan) <= 0 || Double.valueOf(loan) >= 100) {
                showToast(R.string.define_loan_num_range);
            } else {
                // Double.valueOf accepts "4." as 4.0, so the trailing dot needs this separate
                // check after the range check.
                if (loan.endsWith(".")) {
                    showToast(R.string.please_input_correct_num);
                    return;
                }
                // The accepted string is remembered per page so the next picker prefills it; for
                // "4.9" the label is built from standard_loan with "4.9" and "%)".
                if (PROVIDENT_LOAN.equals(tag)) {
                    if (currIndex == 0) {
                        providentLoan = loan;
                        tv_loan_interest_rates.setText(String.format("%s", loan));
                        tv_loan_interest_textview.setText(String.format(getString(R.string.standard_loan), loan, "%)"));
                    } else if (currIndex == 2) {
                        groupProvidentLoan = loan;
                        tv_provident_loan_rate.setText(String.format("%s", loan));
                        tv_provident_loan_rate_value.setText(String.format(getString(R.string.standard_loan), loan, "%)"));
                    }
                } else if (BUSINESS_LOAN.equals(tag)) {
                    if (currIndex == 1) {
                        businessLoan = loan;
                        tv_loan_interest_rate_b.setText(String.format("%s", loan));
                        tv_loan_interest_textview1.setText(String.format(getString(R.string.standard_loan), loan, "%)"));
                    } else if (currIndex == 2) {
                        groupBusinessLoan = loan;
                        tv_loan_interest_business_g.setText(String.format("%s", loan));
                        tv_loan_interest_textview2.setText(String.format(getString(R.string.standard_loan), loan, "%)"));
                    }
                }
                // Dismissed only after a value has passed both checks.
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置公积金贷款利率
     */
    private void setProvidentLoan(final List<String> list_gongjijin_value, final List<Double> list_gongjijin_rate) {
        // Shows the provident-rate picker from the given label list; a picked position writes the
        // matching label and rate to page 0 or page 2 by currIndex. The custom-rate field is
        // prefilled with that page's last accepted custom value.
        if (list_gongjijin_value.size() > 0) {
            new ActionSheetDialog(this).builder()
                    .setTitle("请选择操作").setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem(list_gongjijin_value, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // currIndex is read when an item is picked; on page 1 a pick changes
                            // nothing.
                            if (currIndex == 0) {
                                tv_loan_interest_textview.setText("" + list_gongjijin_value.get(which));
                                tv_loan_interest_rates.setText(MathUtils.doubleCheng(list_gongjijin_rate.get(which), 100));
                            } else if (currIndex == 2) {
                                tv_provident_loan_rate.setText(MathUtils.doubleCheng(list_gongjijin_rate.get(which), 100));
                                tv_provident_loan_rate_value.setText("" + list_gongjijin_value.get(which));
                            }
                        }
                    }).setCanceledOnTouchOutside(true)
                    .setOnSureLoanCilckListener(new ActionSheetDialog.OnSureLoanCilckListener() {
                        @Override
                        public void onClick(Dialog dialog, String loan) {
                            setDefineLoan(dialog, PROVIDENT_LOAN, loan);
                        }
                    }).setDefineLoan(currIndex == 0 ? providentLoan : groupProvidentLoan).show();
        } else {
            // Reached when the label list is empty.
            showToast(getString(R.string.tv_toast_not_rule));
        }
    }

    /**
     * Chooses the provident bracket from the showing page's term and opens the picker: 6 years or
     * more read the _high lists, an empty term or 5 years and under the _low lists. Page 1 does
     * nothing here, and an unparsable term is swallowed by the empty catch.
     */
    private void setProvidentLoan() {
        int cityIndex = currIndex;
        try {
            if (cityIndex == 0) {
                if (!TextUtils.isEmpty(tv_loan_yeaes.getText()) && Integer.parseInt(tv_loan_yeaes.getText().toString()) > 5) {
                    // Both lists are checked non-empty first, so an empty bracket shows nothing
                    // rather than the not-rule toast.
                    if (list_gongjijin_value_high.size() > 0 && list_gongjijin_rate_high.size() > 0) {
                        setProvidentLoan(list_gongjijin_value_high, list_gongjijin_rate_high);
                    }
                } else {
                    if (list_gongjijin_value_low.size() > 0 && list_gongjijin_rate_low.size() > 0) {
                        setProvidentLoan(list_gongjijin_value_low, list_gongjijin_rate_low);
                    }
                }
            } else if (cityIndex == 2) {
                if (!TextUtils.isEmpty(tv_loan_yeaes_g.getText()) && Integer.parseInt(tv_loan_yeaes_g.getText().toString()) > 5) {
                    if (list_gongjijin_value_high.size() > 0 && list_gongjijin_rate_high.size() > 0) {
                        setProvidentLoan(list_gongjijin_value_high, list_gongjijin_rate_high);
                    }
                } else {
                    if (list_gongjijin_value_low.size() > 0 && list_gongjijin_rate_low.size() > 0) {
                        setProvidentLoan(list_gongjijin_value_low, list_gongjijin_rate_low);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // One listener for the buttons and rows of all three pages. Ids shared by pages 0 and 1
        // are told apart by currIndex, page 2's ids are unique, and rate rows are told apart by
        // their tags.
        switch (v.getId()) {
            case R.id.btn_interest_g://房贷组合-每月还款
                // Results are cleared only when the mode actually changes, so tapping the active
                // mode keeps them; the detail list is emptied too, so the monthly list cannot show
                // figures from the other mode.
                if (isBusinessOrPay_group != 0) {
                    tv_house_huan_dian_g.setText("");
                    tv_pay_month_count_g.setText("");
                    tv_pay_interest_g.setText("");
                    tv_pay_every_month_g.setText("");
                    moreMonth_pg3.clear();
                    tv_see_look_more_g.setVisibility(View.GONE);
                }

                // Mode 0, labelled tv_pay_every_month, is the value sent as the repayment mode in
                // the combination request.
                isBusinessOrPay_group = 0;
                btn_interest_g.setBackgroundResource(R.drawable.contact_top_left_pressed);
                btn_principal_g.setBackgroundResource(R.drawable.contact_top_right);
                btn_interest_g.setTextColor(getResCoclor(R.color.white_90));
                btn_principal_g.setTextColor(getResCoclor(R.color.tab_red_80));
                tv_pay_month_g.setText(getString(R.string.tv_pay_every_month));
                break;
            case R.id.btn_interest:// 每月返款
                // btn_interest exists on pages 0 and 1 under one id; currIndex 0 updates page 0
                // and any other value updates page 1.
                if (currIndex == 0) {
                    if (isBusinessOrPay != 0) {
                        tv_house_huan_dian.setText("");
                        tv_pay_month_count.setText("");
                        tv_pay_interest.setText("");
                        tv_pay_every_month.setText("");
                        moreMonth_pg1.clear();
                        tv_see_look_more.setVisibility(View.GONE);
                    }
                    isBusinessOrPay = 0;
                    btn_interest.setBackgroundResource(R.drawable.contact_top_left_pressed);
                    btn_principal.setBackgroundResource(R.drawable.contact_top_right);
                    btn_interest.setTextColor(getResCoclor(R.color.white_90));
                    btn_principal.setTextColor(getResCoclor(R.color.tab_red_80));
                    tv_pay_months.setText(getString(R.string.tv_pay_every_month));
                } else {
                    if (isBusinessOrPay_b != 0) {
                        tv_house_huan_dian_b.setText("");
                        tv_pay_month_count_b.setText("");
                        tv_pay_interest_b.setText("");
                        tv_pay_every_month_b.setText("");
                        moreMonth_pg2.clear();
                        tv_see_look_more_b.setVisibility(View.GONE);
                    }
                    isBusinessOrPay_b = 0;
                    btn_interest_b.setBackgroundResource(R.drawable.contact_top_left_pressed);
                    btn_principal_b.setBackgroundResource(R.drawable.contact_top_right);
                    btn_interest_b.setTextColor(getResCoclor(R.color.white_90));
                    btn_principal_b.setTextColor(getResCoclor(R.color.tab_red_80));
                    tv_pay_months_b.setText(getString(R.string.tv_pay_every_month));
                }
                break;
            case R.id.btn_principal_g://房贷组合-每月递减
                if (isBusinessOrPay_group != 1) {
                    tv_house_huan_dian_g.setText("");
                    tv_pay_month_count_g.setText("");
                    tv_pay_interest_g.setText("");
                    tv_pay_every_month_g.setText("");
                    moreMonth_pg3.clear();
                    tv_see_look_more_g.setVisibility(View.GONE);
                }

                // Mode 1, labelled tv_pay_first_month; otherwise this case mirrors the mode 0
                // case.
                isBusinessOrPay_group = 1;
                btn_interest_g.setBackgroundResource(R.drawable.contact_top_left);
                btn_principal_g.setBackgroundResource(R.drawable.contact_top_right_pressed);
                btn_interest_g.setTextColor(getResCoclor(R.color.tab_red_80));
                btn_principal_g.setTextColor(getResCoclor(R.color.white_90));
                tv_pay_month_g.setText(getString(R.string.tv_pay_first_month));
                break;
            case R.id.btn_principal:// 每月递减
                // Same page split as btn_interest, setting isBusinessOrPay or isBusinessOrPay_b to
                // 1.
                if (currIndex == 0) {
                    if (isBusinessOrPay != 1) {
                        tv_house_huan_dian.setText("");
                        tv_pay_month_count.setText("");
                        tv_pay_interest.setText("");
                        tv_pay_every_month.setText("");
                        moreMonth_pg1.clear();
                        tv_see_look_more.setVisibility(View.GONE);
                    }
                    isBusinessOrPay = 1;
                    btn_interest.setBackgroundResource(R.drawable.contact_top_left);
                    btn_principal.setBackgroundResource(R.drawable.contact_top_right_pressed);
                    btn_interest.setTextColor(getResCoclor(R.color.tab_red_80));
                    btn_principal.setTextColor(getResCoclor(R.color.white_90));
                    tv_pay_months.setText(getString(R.string.tv_pay_first_month));
                } else {
                    if (isBusinessOrPay_b != 1) {
                        tv_house_huan_dian_b.setText("");
                        tv_pay_month_count_b.setText("");
                        tv_pay_interest_b.setText("");
                        tv_pay_every_month_b.setText("");
                        moreMonth_pg2.clear();
                        tv_see_look_more_b.setVisibility(View.GONE);
                    }
                    isBusinessOrPay_b = 1;
                    btn_interest_b.setBackgroundResource(R.drawable.contact_top_left);
                    btn_principal_b.setBackgroundResource(R.drawable.contact_top_right_pressed);
                    btn_interest_b.setTextColor(getResCoclor(R.color.tab_red_80));
                    btn_principal_b.setTextColor(getResCoclor(R.color.white_90));
                    tv_pay_months_b.setText(getString(R.string.tv_pay_first_month));
                }
                break;
            case R.id.btn_to_loan:
                KeyboardUtil.hideSoftInput(context);
                try {
                    // An empty or zero term stops here with a toast. A term that does not parse as
                    // an int passes through the empty catch, and the parse below then fails into
                    // the not-rule toast.
                    if (currIndex == 0 && (TextUtils.isEmpty(tv_loan_yeaes.getText().toString()) || Integer.parseInt(tv_loan_yeaes.getText().toString()) == 0)) {
                        showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
                        return;
                    } else if (currIndex == 1 && (TextUtils.isEmpty(tv_loan_yeaes_b.getText().toString()) || Integer.parseInt(tv_loan_yeaes_b.getText().toString()) == 0)) {
                        showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
                        return;
                    }
                } catch (Exception e) {
                }
                // Records the click under the event name ToolOfCalculateClicked before any request
                // is built.
                toYMCustomEvent(context, "ToolOfCalculateClicked");
                if (currIndex == 0) {// 公积金的计算点击事件
                    double LoanTotal = 0;
                    int period = 0;
                    double providentLoanRate = 0;
                    try {
                        DecimalFormat df1 = new DecimalFormat("##0.00");
                        // The amount is rounded to two decimals as text and multiplied by 10000,
                        // so "85.5" becomes "85.50" and then 855000.0. The term in months is years
                        // × 12, taken from the hint when the field is empty, so 25 years gives
                        // 300. The rate text has "%" removed and is divided by 100, so "4.90%"
                        // gives 0.049. If any step throws, a toast is shown and no request is
                        // sent.
                        LoanTotal = MathUtils.multiply(df1.format(Double.parseDouble(tv_loan_sum.getText().toString().trim())), 10000).doubleValue();
                        if (tv_loan_yeaes.getText().toString().trim() != null && !tv_loan_yeaes.getText().toString().trim().equals("")) {
                            period = Integer.parseInt(tv_loan_yeaes.getText().toString().trim(), 10);
                            period = period * 12;
                        } else {
                            if (tv_loan_yeaes.getHint().toString().trim() != null && !tv_loan_yeaes.getHint().toString().trim().equals("")) {
                                period = Integer.parseInt(tv_loan_yeaes.getHint().toString().trim(), 10);
                                period = period * 12;
                            }
                        }
                        providentLoanRate = MathUtils.divide(getLoanRate(tv_loan_interest_rates), 100).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.tv_toast_not_rule));
                        return;
                    }
                    // The detail link appears before the reply arrives; until a reply stores new
                    // details it opens whatever list is stored for this page.
                    tv_see_look_more.setVisibility(View.VISIBLE);
                    // The three city branches build the same request; calculateInterestRate
                    // chooses the endpoint from defCity again. For any other city code no request
                    // is sent.
                    if (defCity.equals(Constants.BJ_CODE)) {// 如果北京就通过北京方式进行计算
                        CalculateInterestRateRequest request = new CalculateInterestRateRequest(LoanTotal, period, providentLoanRate,
                                isBusinessOrPay);
                        calculateInterestRate(currIndex, request);
                    } else if (defCity.equals(Constants.FZ_CODE)) {
                        calculateInterestRate(currIndex, new CalculateInterestRateRequest(LoanTotal, period, providentLoanRate,
                                isBusinessOrPay));
                    } else if (defCity.equals(Constants.XM_CODE)) {
                        calculateInterestRate(currIndex, new CalculateInterestRateRequest(LoanTotal, period, providentLoanRate,
                                isBusinessOrPay));
                    }
                } else if (currIndex == 1) {// 商业计算点击事件
                    // Page 1 repeats the page 0 steps with the _b fields and isBusinessOrPay_b.
                    double LoanTotal = 0;
                    int period = 0;
                    double providentLoanRate = 0;
                    try {
                        DecimalFormat df1 = new DecimalFormat("##0.00");// 格式化小数
                        LoanTotal = MathUtils.multiply(df1.format(Double.parseDouble(tv_loan_sumb.getText().toString().trim())), 10000)
                                .doubleValue();
                        if (tv_loan_yeaes_b.getText().toString().trim() != null && !tv_loan_yeaes_b.getText().toString().trim().equals("")) {
                            period = Integer.parseInt(tv_loan_yeaes_b.getText().toString().trim(), 10);
                            period = period * 12;
                        } else {
                            if (tv_loan_yeaes_b.getHint().toString().trim() != null
                                    && !tv_loan_yeaes_b.getHint().toString().trim().equals("")) {
                                period = Integer.parseInt(tv_loan_yeaes_b.getHint().toString().trim(), 10);
                                period = period * 12;
                            }
                        }
                        // Reads the business rate held in the hidden tv_loan_interest_rate_b,
                        // which the picker and setDefineLoan keep in step with the visible label.
                        providentLoanRate = MathUtils.divide(getLoanRate(tv_loan_interest_rate_b), 100).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.tv_toast_not_rule));
                        return;
                    }
                    tv_see_look_more_b.setVisibility(View.VISIBLE);
                    if (defCity.equals(Constants.BJ_CODE)) {
                        CalculateInterestRateRequest request = new CalculateInterestRateRequest(LoanTotal, period, providentLoanRate,
                                isBusinessOrPay_b);
                        calculateInterestRate(currIndex, request);
                    } else if (defCity.equals(Constants.FZ_CODE)) {
                        calculateInterestRate(currIndex, new CalculateInterestRateRequest(LoanTotal, period, providentLoanRate,
                                isBusinessOrPay_b));
                    } else if (defCity.equals(Constants.XM_CODE)) {
                        calculateInterestRate(currIndex, new CalculateInterestRateRequest(LoanTotal, period, providentLoanRate,
                                isBusinessOrPay_b));
                    }
                }
                break;
            case R.id.btn_to_loan_g:// 组合计算
                KeyboardUtil.hideSoftInput(context);
                try {
                    // Only page 2's term is checked here; the amounts may be empty because price0
                    // or price1 then stays 0.
                    if (TextUtils.isEmpty(tv_loan_yeaes_g.getText().toString()) || Integer.parseInt(tv_loan_yeaes_g.getText().toString()) == 0) {
                        showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
                        return;
                    }
                } catch (Exception e) {
                }
                toYMCustomEvent(context, "ToolOfCalculateClicked");
                try {
                    double price0 = 0;
                    double price1 = 0;
                    int period = 0;
                    double interestRate0 = 0;
                    double interestRate1 = 0;
                    // price0 is the business amount and price1 the provident amount. Each is 0
                    // when empty and is scaled like the single-loan amounts. interestRate0 and
                    // interestRate1 follow the same order. As on pages 0 and 1, any exception in
                    // this block skips the request.
                    if (!TextUtils.isEmpty(et_loan_business_g.getText().toString().trim())) {
                        price0 = MathUtils.multiply(
                                new DecimalFormat("##0.00").format(Double.parseDouble(et_loan_business_g.getText().toString().trim()))
                                , 10000).doubleValue();
                    }
                    if (!TextUtils.isEmpty(et_loan_pay_g.getText().toString().trim())) {
                        price1 = MathUtils.multiply(
                                new DecimalFormat("##0.00").format(Double.parseDouble(et_loan_pay_g.getText().toString().trim()))
                                , 10000).doubleValue();
                    }
                    if (tv_loan_yeaes_g.getText().toString().trim() != null && !tv_loan_yeaes_g.getText().toString().trim().equals("")) {
                        period = Integer.parseInt(tv_loan_yeaes_g.getText().toString().trim(), 10);
                        period = period * 12;
                    } else {
                        if (tv_loan_yeaes_g.getHint().toString().trim() != null && !tv_loan_yeaes_g.getHint().toString().trim().equals("")) {
                            period = Integer.parseInt(tv_loan_yeaes_g.getHint().toString().trim(), 10);
                            period = period * 12;
                        }
                    }
                    // The link is shown before the rates are parsed, so a bad rate leaves it
                    // visible with the previous details.
                    tv_see_look_more_g.setVisibility(View.VISIBLE);
                    // interestRate0 is the business rate and interestRate1 the provident rate, for
                    // example "4.90" gives 0.049.
                    interestRate0 = MathUtils.divide(getLoanRate(tv_loan_interest_business_g), 100).doubleValue();
                    interestRate1 = MathUtils.divide(getLoanRate(tv_provident_loan_rate), 100).doubleValue();
                    // As on pages 0 and 1, each city builds the same combination request and
                    // groupLoan chooses the endpoint.
                    if (defCity.equals(Constants.BJ_CODE)) {
                        CalculateInterestRateCombinationRequest request = new CalculateInterestRateCombinationRequest(price0, price1, period,
                                interestRate0, interestRate1, isBusinessOrPay_group);
                        groupLoan(request);
                    } else if (defCity.equals(Constants.FZ_CODE)) {
                        CalculateInterestRateCombinationRequest request = new CalculateInterestRateCombinationRequest(price0, price1, period,
                                interestRate0, interestRate1, isBusinessOrPay_group);
                        groupLoan(request);
                    } else if (defCity.equals(Constants.XM_CODE)) {
                        CalculateInterestRateCombinationRequest request = new CalculateInterestRateCombinationRequest(price0, price1, period,
                                interestRate0, interestRate1, isBusinessOrPay_group);
                        groupLoan(request);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_see_look_more:
            case R.id.tv_see_look_more_g:
                // tv_see_look_more is shared by pages 0 and 1; currIndex picks which stored
                // monthly list is put under the "moreInfo" extra for LoanMoreActivity.
                Intent intent = new Intent(this, LoanMoreActivity.class);
                if (currIndex == 0) {
                    if (moreMonth_pg1 != null) {
                        intent.putExtra("moreInfo", (Serializable) moreMonth_pg1);
                        startActivity((intent));
                    }
                } else if (currIndex == 1) {
                    if (moreMonth_pg2 != null) {
                        intent.putExtra("moreInfo", (Serializable) moreMonth_pg2);
                        startActivity((intent));
                    }
                } else if (currIndex == 2) {
                    if (moreMonth_pg3 != null) {
                        intent.putExtra("moreInfo", (Serializable) moreMonth_pg3);
                        startActivity((intent));
                    }
                }

                break;
            case R.id.layout_loan:
                // The loan amount row focuses the visible amount field of the showing page with a
                // decimal keyboard.
                if (currIndex == 0 && tv_loan_sum.getVisibility() == View.VISIBLE) {
                    setEditText(tv_loan_sum, 2);
                } else if (currIndex == 1 && tv_loan_sumb.getVisibility() == View.VISIBLE) {
                    setEditText(tv_loan_sumb, 2);
                }
                break;
            case R.id.layout_loan_interest_textview2:
            case R.id.layout_loan_interest_rate_g:
            case R.id.layout_provident_loan_rate:
                // The tag set during page setup decides business or provident; the city decides
                // which business lists fill the picker.
                String tagLoan = (String) v.getTag();
                if (defCity.equals(Constants.BJ_CODE)) {
                    if (BUSINESS_LOAN.equals(tagLoan)) {
                        // Beijing business picker: a picked label and its rate go to page 1 or
                        // page 2 by currIndex; a custom rate goes through setDefineLoan with the
                        // business tag, prefilled with the page's last accepted value.
                        if (listNameb.size() > 0) {
                            new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false).setCanceledOnTouchOutside(false)
                                    .addSheetItem(listNameb, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (currIndex == 1) {
                                                tv_loan_interest_textview1.setText("" + listNameb.get(which));
                                                tv_loan_interest_rate_b.setText(MathUtils.doubleCheng(listNumb.get(which), 100));
                                            } else if (currIndex == 2) {
                                                tv_loan_interest_textview2.setText("" + listNameb.get(which));
                                                tv_loan_interest_business_g.setText(MathUtils.doubleCheng(listNumb.get(which), 100));
                                            }
                                        }
                                    }).setCanceledOnTouchOutside(true).setOnSureLoanCilckListener(new ActionSheetDialog.OnSureLoanCilckListener() {
                                @Override
                                public void onClick(Dialog dialog, String loan) {
                                    setDefineLoan(dialog, BUSINESS_LOAN, loan);
                                }
                            }).setDefineLoan(currIndex == 1 ? businessLoan : groupBusinessLoan).show();

                        } else {
                            showToast(getString(R.string.tv_toast_not_rule));
                        }
                    } else {
                        // Any tag other than the business one opens the provident picker for the
                        // showing page.
                        setProvidentLoan();
                    }
                } else if (defCity.equals(Constants.FZ_CODE)) {
                    if (BUSINESS_LOAN.equals(tagLoan)) {
                        // Fuzhou uses its own business lists and otherwise matches the Beijing
                        // branch.
                        if (listNameb_fuzhou.size() > 0) {
                            new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false).setCanceledOnTouchOutside(false)
                                    .addSheetItem(listNameb_fuzhou, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (currIndex == 1) {
                                                tv_loan_interest_textview1.setText("" + listNameb_fuzhou.get(which));
                                                tv_loan_interest_rate_b.setText(MathUtils.doubleCheng(listNumb_fuzhou.get(which), 100));
                                            } else if (currIndex == 2) {
                                                tv_loan_interest_textview2.setText("" + listNameb_fuzhou.get(which));
                                                tv_loan_interest_business_g.setText(MathUtils.doubleCheng(listNumb_fuzhou.get(which), 100));
                                            }
                                        }
                                    }).setCanceledOnTouchOutside(true).setOnSureLoanCilckListener(new ActionSheetDialog.OnSureLoanCilckListener() {
                                @Override
                                public void onClick(Dialog dialog, String loan) {
                                    setDefineLoan(dialog, BUSINESS_LOAN, loan);
                                }
                            }).setDefineLoan(currIndex == 1 ? businessLoan : groupBusinessLoan).show();

                        } else {
                            showToast(getString(R.string.tv_toast_not_rule));
                        }
                    } else {
                        setProvidentLoan();
                    }

                } else if (defCity.equals(Constants.XM_CODE)) {
                    if (BUSINESS_LOAN.equals(tagLoan)) {
                        // Xiamen variant of the same picker, reading the Xiamen lists.
                        if (listNameb_xiamen.size() > 0) {
                            new ActionSheetDialog(this).builder().setTitle("请选择操作").setCancelable(false).setCanceledOnTouchOutside(false)
                                    .addSheetItem(listNameb_xiamen, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (currIndex == 1) {
                                                tv_loan_interest_textview1.setText("" + listNameb_xiamen.get(which));
                                                tv_loan_interest_rate_b.setText(MathUtils.doubleCheng(listNumb_xiamen.get(which), 100));
                                            } else if (currIndex == 2) {
                                                tv_loan_interest_textview2.setText("" + listNameb_xiamen.get(which));
                                                tv_loan_interest_business_g.setText(MathUtils.doubleCheng(listNumb_xiamen.get(which), 100));
                                            }
                                        }
                                    }).setCanceledOnTouchOutside(true).setOnSureLoanCilckListener(new ActionSheetDialog.OnSureLoanCilckListener() {

                                @Override
                                public void onClick(Dialog dialog, String loan) {
                                    setDefineLoan(dialog, BUSINESS_LOAN, loan);
                                }
                            }).setDefineLoan(currIndex == 1 ? businessLoan : groupBusinessLoan).show();

                        } else {
                            showToast(getString(R.string.tv_toast_not_rule));
                        }
                    } else {
                        setProvidentLoan();
                    }
                }

                break;
            case R.id.layout_loan_sum_group:
                // Focuses the group loan sum only when it is visible.
                if (tv_loan_sum_group.getVisibility() == View.VISIBLE) {
                    setEditText(tv_loan_sum_group, 2);
                }
                break;
        }

    }

    /**
     * Writes the house price scaled by 10000 and the down payment in tenths into a combination
     * request, for example "150" and "3" give 1500000.0 and 0.3. Nothing is written when either
     * field is empty.
     */
    private void setTotalMoneyAndPamentpercent_Group(EditText tv_house_price, EditText tv_payment, CalculateInterestRateCombinationRequest request) {
        if (!TextUtils.isEmpty(tv_house_price.getText().toString().trim())
                && !TextUtils.isEmpty(tv_payment.getText().toString().trim())) {
            double totalMoney = Double.parseDouble(tv_house_price.getText().toString().trim()) * 10000;
            double downPaymentPercent = Double.parseDouble(tv_payment.getText().toString().trim()) / 10;
            request.setTotalMoney(totalMoney);
            request.setDownPaymentPercent(downPaymentPercent);
        }
    }


    /**
     * Single-loan version of the same conversion into a CalculateInterestRateRequest.
     */
    private void setTotalMoneyAndPamentpercent(EditText tv_house_price, EditText tv_payment, CalculateInterestRateRequest request) {
        if (!TextUtils.isEmpty(tv_house_price.getText().toString().trim())
                && !TextUtils.isEmpty(tv_payment.getText().toString().trim())) {
            double totalMoney = Double.parseDouble(tv_house_price.getText().toString().trim()) * 10000;
            double downPaymentPercent = Double.parseDouble(tv_payment.getText().toString().trim()) / 10;
            request.setTotalMoney(totalMoney);
            request.setDownPaymentPercent(downPaymentPercent);
        }
    }

    private void setSefaultxLoanRate(TextView tv, String val) {
        tv.setText(val);
    }

    /**
     * 获取贷款利率
     */
    public void getInterestRate() {
        // Fetches the rate table for defCity and fills the picker lists and default labels. The
        // three branches differ only in the endpoint and in which business lists receive the
        // type-0 entries; another city code sends nothing.
        if (defCity.equals(Constants.BJ_CODE)) {
            APIClient.getInterestRate(new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The loading view stays until onFinish, which follows either success or
                    // failure.
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, String responseString) {
                    try {
                        Gson gson = new Gson();
                        HouseLoanLiXiResponse result = gson.fromJson(responseString, HouseLoanLiXiResponse.class);
                        // The provident lists are emptied before parsing, so a repeated reply does
                        // not duplicate brackets.
                        list_gongjijin.clear();
                        list_gongjijin_rate_low.clear();
                        list_gongjijin_rate_high.clear();
                        list_gongjijin_value_low.clear();
                        list_gongjijin_value_high.clear();
                        // An unsuccessful result toasts the server message and leaves labels as
                        // they were, apart from the provident lists already cleared.
                        if (result.isSuccess()) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Type 0 marks a business rate; every other type is treated as
                                // provident and sorted by its starting month.
                                if (result.getData().get(i).getType() == 0) {
                                    listNameb.add(result.getData().get(i).getReleaseTime());
                                    listNumb.add(result.getData().get(i).getInterestRate());
                                } else {
                                    list_gongjijin.add(result.getData().get(i));
                                    // A starting month above 60 means terms longer than 5 years;
                                    // an entry starting at exactly 60 goes to the _low lists.
                                    if (result.getData().get(i).getBeginPeriod() > 60) {
                                        list_gongjijin_value_high.add(result.getData().get(i).getReleaseTime());
                                        list_gongjijin_rate_high.add(result.getData().get(i).getInterestRate());
                                    } else {
                                        list_gongjijin_value_low.add(result.getData().get(i).getReleaseTime());
                                        list_gongjijin_rate_low.add(result.getData().get(i).getInterestRate());
                                    }
                                }
                            }
                            // Sets page 0's percentage from the bracket containing its current
                            // term; the block below then overwrites it with the _high entry when
                            // one exists.
                            getGongjijinLv(tv_loan_yeaes, tv_loan_interest_rates, list_gongjijin);
                            listData = result.getData();
                            // Defaults come from entry 0 of the _high lists, consistent with the
                            // 25- or 30-year default term, for both page 0 and page 2.
                            if (list_gongjijin_value_high.size() > 0 && list_gongjijin_rate_high.size() > 0) {
                                tv_loan_interest_textview.setText(list_gongjijin_value_high.get(0));
                                tv_provident_loan_rate_value.setText(list_gongjijin_value_high.get(0));
                                tv_loan_interest_rates.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                                tv_provident_loan_rate.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                            }
                            // Business defaults use entry 0 of the Beijing lists on pages 1 and 2.
                            if (listNameb.size() > 0 && listNumb.size() > 0) {
                                tv_loan_interest_textview1.setText(listNameb.get(0));
                                tv_loan_interest_textview2.setText(listNameb.get(0));
                                tv_loan_interest_rate_b.setText(MathUtils.doubleCheng(listNumb.get(0), 100));
                                tv_loan_interest_business_g.setText(MathUtils.doubleCheng(listNumb.get(0), 100));
                            }
                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        // A malformed body or a missing data list lands here and leaves the screen
                        // as it was.
                        e.printStackTrace();
                    }
                }

                // Network failures show nothing; onFinish still hides the loading view.
                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                }
            });
        } else if (defCity.equals(Constants.FZ_CODE)) {
            // Fuzhou request, passing the city code and its value to the shared _FX endpoint.
            APIClient.getInterestRate_FX(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, String responseString) {
                    try {
                        Gson gson = new Gson();
                        HouseLoanLiXiResponse result = gson.fromJson(responseString, HouseLoanLiXiResponse.class);
                        list_gongjijin.clear();
                        list_gongjijin_rate_low.clear();
                        list_gongjijin_value_low.clear();
                        list_gongjijin_rate_high.clear();
                        list_gongjijin_value_high.clear();
                        if (result.isSuccess()) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (result.getData().get(i).getType() == 0) {
                                    listNameb_fuzhou.add(result.getData().get(i).getReleaseTime());
                                    listNumb_fuzhou.add(result.getData().get(i).getInterestRate());
                                } else {
                                    list_gongjijin.add(result.getData().get(i));
                                    if (result.getData().get(i).getBeginPeriod() > 60) {
                                        list_gongjijin_value_high.add(result.getData().get(i).getReleaseTime());
                                        list_gongjijin_rate_high.add(result.getData().get(i).getInterestRate());
                                    } else {
                                        list_gongjijin_value_low.add(result.getData().get(i).getReleaseTime());
                                        list_gongjijin_rate_low.add(result.getData().get(i).getInterestRate());
                                    }
                                }
                            }
                            getGongjijinLv(tv_loan_yeaes, tv_loan_interest_rates, list_gongjijin);
                            listData = result.getData();
                            if (list_gongjijin_value_high.size() > 0 && list_gongjijin_rate_high.size() > 0) {
                                tv_loan_interest_textview.setText(list_gongjijin_value_high.get(0));
                                tv_provident_loan_rate_value.setText(list_gongjijin_value_high.get(0));
                                tv_loan_interest_rates.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                                tv_provident_loan_rate.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                            }
                            if (listNameb_fuzhou.size() > 0 && listNumb_fuzhou.size() > 0) {
                                tv_loan_interest_textview2.setText(listNameb_fuzhou.get(0));
                                tv_loan_interest_textview1.setText(listNameb_fuzhou.get(0));
                                tv_loan_interest_rate_b.setText(MathUtils.doubleCheng(listNumb_fuzhou.get(0), 100));
                                tv_loan_interest_business_g.setText(MathUtils.doubleCheng(listNumb_fuzhou.get(0), 100));
                            }
                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                }
            });
        } else if (defCity.equals(Constants.XM_CODE)) {
            // Xiamen request through the same _FX endpoint, filling the Xiamen business lists.
            APIClient.getInterestRate_FX(Constants.XM_CODE, Constants.XM_CODE_VALUE, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, String responseString) {
                    try {
                        Gson gson = new Gson();
                        HouseLoanLiXiResponse result = gson.fromJson(responseString, HouseLoanLiXiResponse.class);
                        list_gongjijin.clear();
                        list_gongjijin_rate_low.clear();
                        list_gongjijin_value_low.clear();
                        list_gongjijin_rate_high.clear();
                        list_gongjijin_value_high.clear();
                        if (result.isSuccess()) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (result.getData().get(i).getType() == 0) {
                                    listNameb_xiamen.add(result.getData().get(i).getReleaseTime());
                                    listNumb_xiamen.add(result.getData().get(i).getInterestRate());
                                } else {
                                    list_gongjijin.add(result.getData().get(i));
                                    if (result.getData().get(i).getBeginPeriod() > 60) {
                                        list_gongjijin_value_high.add(result.getData().get(i).getReleaseTime());
                                        list_gongjijin_rate_high.add(result.getData().get(i).getInterestRate());
                                    } else {
                                        list_gongjijin_value_low.add(result.getData().get(i).getReleaseTime());
                                        list_gongjijin_rate_low.add(result.getData().get(i).getInterestRate());
                                    }
                                }
                            }
                            getGongjijinLv(tv_loan_yeaes, tv_loan_interest_rates, list_gongjijin);
                            listData = result.getData();
                            if (list_gongjijin_value_high.size() > 0 && list_gongjijin_rate_high.size() > 0) {
                                tv_loan_interest_textview.setText(list_gongjijin_value_high.get(0));
                                tv_provident_loan_rate_value.setText(list_gongjijin_value_high.get(0));
                                tv_loan_interest_rates.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                                tv_provident_loan_rate.setText(MathUtils.doubleCheng(list_gongjijin_rate_high.get(0), 100));
                            }
                            if (listNameb_xiamen.size() > 0 && listNumb_xiamen.size() > 0) {
                                tv_loan_interest_textview2.setText(listNameb_xiamen.get(0));
                                tv_loan_interest_textview1.setText(listNameb_xiamen.get(0));
                                tv_loan_interest_rate_b.setText(MathUtils.doubleCheng(listNumb_xiamen.get(0), 100));
                                tv_loan_interest_business_g.setText(MathUtils.doubleCheng(listNumb_xiamen.get(0), 100));
                            }
                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                }
            });
        }
    }

    /**
     * 根据贷款年数显示公积金利率
     */
    protected void getGongjijinLv(EditText tv_loan_yeaes, TextView tv_loan_interest_rates,
                                  List<HouseLoanLiXiResponse.LoanData> list_gongjijin) {
        // Writes the rate of the provident bracket whose month range holds the term, using the
        // hint when the text is empty. Every matching bracket writes in turn, so the last match in
        // list order wins; no match or an unparsable term leaves the text alone.
        String Founds_string = "";
        if (TextUtils.isEmpty(tv_loan_yeaes.getText().toString().trim())) {
            Founds_string = tv_loan_yeaes.getHint().toString();
        } else {
            Founds_string = tv_loan_yeaes.getText().toString();
        }
        Founds_string = Founds_string.trim();
        if (!TextUtils.isEmpty(Founds_string)) {
            try {
                int Founds_int = Integer.parseInt(Founds_string);
                if (!ListUtils.isEmpty(list_gongjijin)) {
                    for (int i = 0; i < list_gongjijin.size(); i++) {
                        int beginPeriod = list_gongjijin.get(i).getBeginPeriod();
                        int endPeriod = list_gongjijin.get(i).getEndPeriod();
                        // Both ends are inclusive: 5 years is 60 months and matches a bracket
                        // ending at 60 as well as one starting at 60.
                        if (Founds_int * 12 >= beginPeriod && Founds_int * 12 <= endPeriod) {
                            // The fraction becomes a two-decimal percentage, for example 0.0325
                            // gives "3.25%".
                            String left = new DecimalFormat("######0.00").format((list_gongjijin.get(i).getInterestRate() * 100));
                            tv_loan_interest_rates.setText(left + "%");
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 计算贷款利息
     */
    public void calculateInterestRate(final int index, final CalculateInterestRateRequest request) {
        // Sends a single-loan request and writes the reply into page 0 or page 1 by index, which
        // is fixed when the button is tapped, so a reply arriving after a swipe still fills the
        // page that asked. Beijing has its own endpoint; Fuzhou and Xiamen share
        // calculateInterestRate_FX.
        if (defCity.equals(Constants.BJ_CODE)) {
            APIClient.calculateInterestRate(request, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, String responseString) {
                    try {
                        Gson gson = new Gson();
                        CalculateInterestRateResponse result = gson.fromJson(responseString, CalculateInterestRateResponse.class);
                        if (result.isSuccess()) {
                            // Index 0 fills page 0 and index 1 fills page 1; any other index
                            // writes nothing.
                            if (index == 0) {
                                // Total repayment is the request's principal plus the reply's
                                // total interest, grouped with commas: 1000000 + 500000.5 gives
                                // "1,500,000.50元".
                                tv_house_huan_dian.setText(new DecimalFormat(",##0.00").format(request.getPrice()
                                        + result.getData().getAllInterest())
                                        + "元");
                                // The month count comes from the request, not from the reply.
                                tv_pay_month_count.setText(request.getPeriod() + "个月");
                                tv_pay_interest.setText(new DecimalFormat(",##0.00").format(result.getData().getAllInterest())
                                        + "元");
                                tv_pay_every_month.setText(new DecimalFormat(",##0.00").format(result.getData()
                                        .getMonthPrice())
                                        + "元");
                                // Stored for page 0's detail link.
                                moreMonth_pg1 = result.getData().getMonthlyPay();
                            } else if (index == 1) {
                                tv_house_huan_dian_b.setText(new DecimalFormat(",##0.00").format(request.getPrice()
                                        + result.getData().getAllInterest())
                                        + "元");
                                tv_pay_month_count_b.setText(request.getPeriod() + "个月");
                                tv_pay_interest_b.setText(new DecimalFormat(",##0.00").format(result.getData().getAllInterest())
                                        + "元");
                                tv_pay_every_month_b
                                        .setText(new DecimalFormat(",##0.00").format(result.getData().getMonthPrice()) + "元");
                                moreMonth_pg2 = result.getData().getMonthlyPay();
                            }

                        } else {
                            // An unsuccessful result toasts its message and keeps the previous
                            // figures.
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                }
            });
        } else if (defCity.equals(Constants.FZ_CODE)) {
            // Fuzhou endpoint; the reply is parsed exactly as in the Beijing branch.
            APIClient.calculateInterestRate_FX(request, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String content) {
                    try {
                        Gson gson = new Gson();
                        CalculateInterestRateResponse result = gson.fromJson(content, CalculateInterestRateResponse.class);

                        if (result.isSuccess()) {
                            if (index == 0) {
                                tv_house_huan_dian.setText(new DecimalFormat(",##0.00").format(request.getPrice() + result.getData().getAllInterest()) + "元");
                                tv_pay_month_count.setText(request.getPeriod() + "个月");
                                tv_pay_interest.setText(new DecimalFormat(",##0.00").format(result.getData().getAllInterest()) + "元");
                                tv_pay_every_month.setText(new DecimalFormat(",##0.00").format(result.getData().getMonthPrice()) + "元");
                                moreMonth_pg1 = result.getData().getMonthlyPay();
                            } else if (index == 1) {
                                tv_house_huan_dian_b.setText(new DecimalFormat(",##0.00").format(request.getPrice() + result.getData().getAllInterest()) + "元");
                                tv_pay_month_count_b.setText(request.getPeriod() + "个月");
                                tv_pay_interest_b.setText(new DecimalFormat(",##0.00").format(result.getData().getAllInterest()) + "元");
                                tv_pay_every_month_b.setText(new DecimalFormat(",##0.00").format(result.getData().getMonthPrice()) + "元");
                                moreMonth_pg2 = result.getData().getMonthlyPay();
                            }

                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                }
            });
        } else if (defCity.equals(Constants.XM_CODE)) {
            // Xiamen uses the same _FX endpoint as Fuzhou.
            APIClient.calculateInterestRate_FX(request, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1,
                                      String content) {
                    try {
                        Gson gson = new Gson();
                        CalculateInterestRateResponse result = gson.fromJson(
                                content, CalculateInterestRateResponse.class);

                        if (result.isSuccess()) {
                            if (index == 0) {

                                tv_house_huan_dian
                                        .setText(new DecimalFormat(",##0.00").format(request.getPrice()
                                                + result.getData().getAllInterest())
                                                + "元");
                                tv_pay_month_count.setText(request.getPeriod()
                                        + "个月");
                                tv_pay_interest.setText(new DecimalFormat(
                                        ",##0.00").format(
                                        result.getData().getAllInterest())
                                        + "元");
                                tv_pay_every_month
                                        .setText(new DecimalFormat(",##0.00")
                                                .format(result.getData()
                                                        .getMonthPrice())
                                                + "元");
                                moreMonth_pg1 = result.getData().getMonthlyPay();
                            } else if (index == 1) {

                                tv_house_huan_dian_b
                                        .setText(new DecimalFormat(",##0.00").format(request.getPrice()
                                                + result.getData().getAllInterest())
                                                + "元");
                                tv_pay_month_count_b.setText(request.getPeriod()
                                        + "个月");
                                tv_pay_interest_b.setText(new DecimalFormat(
                                        ",##0.00").format(
                                        result.getData().getAllInterest())
                                        + "元");
                                tv_pay_every_month_b.setText(new DecimalFormat(",##0.00").format(result.getData().getMonthPrice())+ "元");
                                moreMonth_pg2 = result.getData().getMonthlyPay();
                            }

                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                }
            });
        }
    }

    /**
     * Sends a combination request and fills page 2; the total adds both principals to the total
     * interest, so 600000 + 400000 + 300000 gives "1,300,000.00元".
     */
    public void groupLoan(final CalculateInterestRateCombinationRequest request) {
        if (defCity.equals(Constants.BJ_CODE)) {
            APIClient.groupLoan(request, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, String responseString) {
                    try {
                        Gson gson = new Gson();
                        CalculateInterestRateResponse result = gson.fromJson(responseString, CalculateInterestRateResponse.class);
                        if (result.isSuccess()) {
                            tv_house_huan_dian_g.setText(new DecimalFormat(",##0.00").format(request.getPrice0() + request.getPrice1() + result.getData().getAllInterest()) + "元");
                            tv_pay_month_count_g.setText(request.getPeriod() + "个月");
                            tv_pay_interest_g.setText(new DecimalFormat(",##0.00").format(result.getData().getAllInterest()) + "元");
                            tv_pay_every_month_g.setText(new DecimalFormat(",##0.00").format(result.getData().getMonthPrice()) + "元");
                            // Stored for page 2's detail link.
                            moreMonth_pg3 = result.getData().getMonthlyPay();
                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                }
            });
        } else if (defCity.equals(Constants.FZ_CODE)) {
            // Fuzhou and Xiamen share groupLoan_fx.
            APIClient.groupLoan_fx(request, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, String responseString) {
                    try {
                        Gson gson = new Gson();
                        CalculateInterestRateResponse result = gson.fromJson(responseString, CalculateInterestRateResponse.class);
                        if (result.isSuccess()) {
                            tv_house_huan_dian_g.setText(new DecimalFormat(",##0.00").format(request.getPrice0() + request.getPrice1() + result.getData().getAllInterest()) + "元");
                            tv_pay_month_count_g.setText(request.getPeriod() + "个月");
                            tv_pay_interest_g.setText(new DecimalFormat(",##0.00").format(result.getData().getAllInterest()) + "元");
                            tv_pay_every_month_g.setText(new DecimalFormat(",##0.00").format(result.getData().getMonthPrice()) + "元");
                            moreMonth_pg3 = result.getData().getMonthlyPay();
                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                }
            });
        } else if (defCity.equals(Constants.XM_CODE)) {
            APIClient.groupLoan_fx(request, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, String responseString) {
                    try {
                        Gson gson = new Gson();
                        CalculateInterestRateResponse result = gson.fromJson(responseString, CalculateInterestRateResponse.class);
                        if (result.isSuccess()) {
                            tv_house_huan_dian_g.setText(new DecimalFormat(",##0.00").format(request.getPrice0() + request.getPrice1() + result.getData().getAllInterest()) + "元");
                            tv_pay_month_count_g.setText(request.getPeriod() + "个月");
                            tv_pay_interest_g.setText(new DecimalFormat(",##0.00").format(result.getData().getAllInterest()) + "元");
                            tv_pay_every_month_g.setText(new DecimalFormat(",##0.00").format(result.getData().getMonthPrice()) + "元");
                            moreMonth_pg3 = result.getData().getMonthlyPay();
                        } else {
                            showToast(result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                }
            });
        }
    }

    /**
     * Recomputes page 0's loan total from house price and down-payment tenths, or caps the term,
     * depending on flags. An empty price counts as 0, and empty tenths fall back to the hint.
     */
    public void setFistPage(int flags) {
        double price = 0;
        double payment_b = 0;
        double payment_current = 0;
        int years_b = 0;
        if (tv_house_price.getText().toString().trim() != null && !tv_house_price.getText().toString().trim().equals("")) {
            price = Double.parseDouble(tv_house_price.getText().toString().trim());
        }
        // Tenths are read from the field or its hint; 3 means 30 percent and gives 0.3.
        if (tv_payment.getText().toString().trim() != null && !tv_payment.getText().toString().trim().equals("")) {
            payment_b = Double.parseDouble(tv_payment.getText().toString().trim());
            payment_current = payment_b / 10;
        } else {
            if (tv_payment.getHint().toString().trim() != null && !tv_payment.getHint().toString().trim().equals("")) {
                payment_b = Double.parseDouble(tv_payment.getHint().toString().trim());
                payment_current = payment_b / 10;
            }
        }
        if (tv_loan_total.getText().toString().trim() != null) {
            if (tv_loan_total.getText().toString().trim().equals("")) {
            }
        }
        try {
            // The term falls back to the hint; a bad value leaves 0 through the empty catch.
            if (tv_loan_yeaes.getText().toString().trim() != null && !tv_loan_yeaes.getText().toString().trim().equals("")) {
                years_b = Integer.parseInt(tv_loan_yeaes.getText().toString().trim(), 10);
            } else {
                if (tv_loan_yeaes.getHint().toString().trim() != null && !tv_loan_yeaes.getHint().toString().trim().equals("")) {
                    years_b = Integer.parseInt(tv_loan_yeaes.getHint().toString().trim(), 10);
                }
            }
        } catch (Exception e) {
        }
        // Flag 1, house price: loan = price - tenths / 10 × price.
        if (flags == 1)// 房屋总价
        {
            // isOpen is true while this method writes to a watched field, so a nested call coming
            // back through that field's watcher skips its branch.
            if (!isOpen) {
                isOpen = true;
                // 10 tenths gives 1, so a full down payment yields a loan of "0.00".
                if (payment_b == 10) {
                    payment_current = Double.parseDouble("1");
                }
                // Example: price 200 and tenths 3 give 200 - 0.3 × 200 = "140.00".
                tv_loan_total.setText("" + new DecimalFormat("##0.00").format(price - payment_current * price));
            }
            isOpen = false;
        } else if (flags == 2)// 首付
        {
            if (!isOpen) {
                isOpen = true;
                // More than 10 tenths toasts and rewrites the field to "10", treating the payment
                // as the whole price; exactly 10 toasts without rewriting.
                if (payment_b > 10) {
                    showToast(getString(R.string.tv_toast_max_payment));
                    tv_payment.setText("10");
                    payment_current = Double.parseDouble("1");
                } else if (payment_b == 10) {
                    showToast(getString(R.string.tv_toast_max_payment));
                    payment_current = Double.parseDouble("1");
                } else {
                    payment_current = payment_b / 10;
                }
                tv_loan_total.setText("" + new DecimalFormat("##0.00").format(price - payment_current * price));
            }
            isOpen = false;
        } else if (flags == 4)// 贷款年数
        {
            // Flag 4 caps the term at 25 in Beijing or 30 elsewhere and refreshes the provident
            // rate for the term.
            if (!isOpen) {
                isOpen = true;
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    if (years_b > 25) {
                        tv_loan_yeaes.setText(String.valueOf(25));
                        showToast(getString(R.string.tv_toast_max_years_25));
                    }
                } else {
                    if (years_b > 30) {
                        tv_loan_yeaes.setText(String.valueOf(30));
                        showToast(getString(R.string.tv_toast_max_years));
                    }
                }
                getGongjijinLv(tv_loan_yeaes, tv_loan_interest_rates, list_gongjijin);
            }
            isOpen = false;
        }
    }

    /**
     * Page 1 version of setFistPage over the _b fields with flags 5 (price), 6 (tenths) and 8
     * (term).
     */
    public void setSecondPage(int flags) {
        double house_price_b = 0;
        double payment_b = 0;
        int year_b = 0;
        if (tv_house_price_b.getText().toString().trim() != null && !tv_house_price_b.getText().toString().trim().equals("")) {
            house_price_b = Double.parseDouble(tv_house_price_b.getText().toString().trim());
        }
        if (tv_payment_b.getText().toString().trim() != null && !tv_payment_b.getText().toString().trim().equals("")) {
            payment_b = Double.parseDouble(tv_payment_b.getText().toString().trim());
        } else {
            if (tv_payment_b.getHint().toString().trim() != null && !tv_payment_b.getHint().toString().trim().equals("")) {
                payment_b = Double.parseDouble(tv_payment_b.getHint().toString().trim());
            }
        }
        if (tv_loan_total_b.getText().toString().trim() != null) {
            if (tv_loan_total_b.getText().toString().trim().equals("")) {
            }
        }
        try {
            if (tv_loan_yeaes_b.getText().toString().trim() != null
                    && !tv_loan_yeaes_b.getText().toString().trim().equals(
                    "")) {
                year_b = Integer.parseInt(tv_loan_yeaes_b.getText()
                        .toString().trim(), 10);
            } else {
                if (tv_loan_yeaes_b.getHint().toString().trim() != null
                        && !tv_loan_yeaes_b.getHint().toString()
                        .trim().equals("")) {
                    year_b = Integer.parseInt(tv_loan_yeaes_b.getHint().toString()
                            .trim(), 10);
                }
            }
        } catch (Exception e) {
        }
        // Flag 5 runs without the isOpen guard; writing tv_loan_total_b reaches setSecondPage(7),
        // which has no branch.
        if (flags == 5)// 房屋总价
        {
            // Example: price 300 with tenths 3 gives 300 - 0.3 × 300 = "210.00".
            double payment_current = payment_b / 10;
            if (payment_b == 10) {
                payment_current = Double.parseDouble("1");
            }
            tv_loan_total_b.setText("" + new DecimalFormat("##0.00").format(house_price_b - payment_current * house_price_b));
        } else if (flags == 6)// 首付
        {
            double payment_current = 0;
            // Tenths above 10 toast and are rewritten to "10"; the rewrite fires this watcher
            // again with 10, which toasts once more.
            if (payment_b > 10) {
                showToast(getString(R.string.tv_toast_max_payment));
                tv_payment_b.setText("10");
                payment_current = Double.parseDouble("1");
            } else if (payment_b == 10) {
                showToast(getString(R.string.tv_toast_max_payment));
                payment_current = Double.parseDouble("1");
            } else {
                payment_current = payment_b / 10;
            }

            tv_loan_total_b.setText("" + new DecimalFormat("##0.00").format(house_price_b - payment_current * house_price_b));
        } else if (flags == 8)// 贷款年数
        {
            // Flag 8 caps page 1's term; no provident rate is refreshed because page 1 uses
            // business rates.
            if (!isOpen) {
                isOpen = true;
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    if (year_b > 25) {
                        tv_loan_yeaes_b.setText(String.valueOf(25));
                        showToast(getString(R.string.tv_toast_max_years_25));
                    }
                } else {
                    if (year_b > 30) {
                        tv_loan_yeaes_b.setText(String.valueOf(30));
                        showToast(getString(R.string.tv_toast_max_years));
                    }
                }
            }
            isOpen = false;
        }
    }

    /**
     * Page 2 rules by flag: 15 copies the loan sum into the business amount, 19 and 10 recompute
     * the loan total, 14 caps the business amount, 13 sets the business amount to what the
     * provident amount leaves, and 12 caps the term.
     */
    public void setThreePage(int flags) {
        double houseLoanPrice_group = 0;
        // The group sum counts only while its field is visible, with commas stripped and rounded
        // to two decimals; otherwise it stays 0, which makes the Fuzhou and Xiamen caps for flags
        // 13 and 14 equal to 0.
        if (tv_loan_sum_group.getVisibility() == View.VISIBLE && tv_loan_sum_group.getText().toString().trim() != null
                && !tv_loan_sum_group.getText().toString().trim().equals("")) {
            houseLoanPrice_group = Double.parseDouble(new DecimalFormat("##0.00")
                    .format(Double.parseDouble(tv_loan_sum_group.getText().toString().trim().replaceAll(",", ""))));

        }
        double houseTotalPrice_group = 0;
        if (tv_house_price_g.getText().toString().trim() != null && !tv_house_price_g.getText().toString().trim().equals("")) {
            houseTotalPrice_group = Double.parseDouble(tv_house_price_g.getText().toString().trim());
        }
        double house_pay_money_g = 0;
        double house_pay_money_current_g = 0;
        // Down payment in tenths from the field or its hint; house_pay_money_current_g is the
        // fraction used by flags 13 and 14.
        if (tv_payment_g.getText().toString().trim() != null && !tv_payment_g.getText().toString().trim().equals("")) {
            house_pay_money_g = Double.parseDouble(tv_payment_g.getText().toString().trim());
            house_pay_money_current_g = house_pay_money_g / 10;
        } else {
            if (tv_payment_g.getHint().toString().trim() != null && !tv_payment_g.getHint().toString().trim().equals("")) {
                house_pay_money_g = Double.parseDouble(tv_payment_g.getHint().toString().trim());
                house_pay_money_current_g = house_pay_money_g / 10;
            }
        }
        if (tv_loan_total_g.getText().toString().trim() != null) {
            if (tv_loan_total_g.getText().toString().trim().equals("")) {
            }
        }
        int year_group = 0;
        try {
            if (tv_loan_yeaes_g.getText().toString().trim() != null && !tv_loan_yeaes_g.getText().toString().trim().equals("")) {
                year_group = Integer.parseInt(tv_loan_yeaes_g.getText().toString().trim(), 10);
            } else {
                if (tv_loan_yeaes_g.getHint().toString().trim() != null && !tv_loan_yeaes_g.getHint().toString().trim().equals("")) {
                    year_group = Integer.parseInt(tv_loan_yeaes_g.getHint().toString().trim(), 10);
                }
            }
        } catch (Exception e) {
        }
        // 公积金
        double providentLoan = 0;
        // The amounts may contain commas, which are removed before parsing.
        if (et_loan_pay_g.getText().toString() != null && !et_loan_pay_g.getText().toString().equals("")) {
            providentLoan = Double.parseDouble(et_loan_pay_g.getText().toString().trim().replace(",", ""));
        }
        // 商业贷款
        double businesLoan = 0;
        if (et_loan_business_g.getText().toString() != null && !et_loan_business_g.getText().toString().equals("")) {
            businesLoan = Double.parseDouble(et_loan_business_g.getText().toString().trim().replace(",", ""));
        }
        // Copying the sum fires the business field's own watcher.
        if (flags == 15)// 贷款总额输入入框
        {
            // 贷款总额的值传递给商业贷款
            et_loan_business_g.setText(tv_loan_sum_group.getText().toString().trim());
        }
        // Same total as on page 0, for example 300 with tenths 3 gives "210.00".
        if (flags == 19)// 房屋总价
        {
            double payment_current = house_pay_money_current_g;
            if (house_pay_money_g == 10) {
                payment_current = Double.parseDouble("1");
            }

            tv_loan_total_g.setText("" + new DecimalFormat("##0.00").format((houseTotalPrice_group - payment_current * houseTotalPrice_group)));
        } else if (flags == 10)// 首付
        {
            // Flag 10 clamps the tenths like page 0 before recomputing the total.
            double payment_current = 0;
            if (house_pay_money_g > 10) {
                showToast(getString(R.string.tv_toast_max_payment));
                tv_payment_g.setText("10");
                payment_current = Double.parseDouble("1");
            } else if (house_pay_money_g == 10) {
                showToast(getString(R.string.tv_toast_max_payment));
                payment_current = Double.parseDouble("1");
            } else {
                payment_current = house_pay_money_g / 10;
            }

            tv_loan_total_g.setText("" + new DecimalFormat("##0.00").format((houseTotalPrice_group - payment_current * houseTotalPrice_group)));
        } else if (flags == 14)// 商业贷款
        {
            // Flag 14: in Beijing the cap is price minus down payment, in Fuzhou and Xiamen it is
            // the group loan sum. A business amount above the cap is replaced by it, or by "0"
            // when the cap is 0.
            if (!isOpen) {
                isOpen = true;
                if (defCity.equals(Constants.BJ_CODE)) {
                    // Example: price 300 and tenths 3 give a cap of 210; typing 250 rewrites the
                    // field to "210.00".
                    double Loan_total = houseTotalPrice_group - house_pay_money_current_g * houseTotalPrice_group;
                    if (businesLoan > Loan_total) {
                        if (Loan_total == 0) {
                            et_loan_business_g.setText("0");
                        } else {
                            et_loan_business_g.setText("" + new DecimalFormat("##0.00").format(Loan_total));
                        }
                        businesLoan = Loan_total;
                    }
                } else if (defCity.equals(Constants.FZ_CODE)) {
                    if (businesLoan > houseLoanPrice_group) {
                        if (houseLoanPrice_group == 0) {
                            et_loan_business_g.setText("0");
                        } else {
                            et_loan_business_g.setText("" + new DecimalFormat("##0.00").format(houseLoanPrice_group));
                        }
                    }
                } else if (defCity.equals(Constants.XM_CODE)) {
                    if (businesLoan > houseLoanPrice_group) {
                        if (houseLoanPrice_group == 0) {
                            et_loan_business_g.setText("0");
                        } else {
                            et_loan_business_g.setText("" + new DecimalFormat("##0.00").format(houseLoanPrice_group));
                        }
                    }
                }
            }
            isOpen = false;
        } else if (flags == 13) {
            // Flag 13 splits the loan: business = cap - provident, with the provident amount first
            // limited to the cap.
            if (!isOpen) {
                isOpen = true;
                if (defCity.equals(Constants.BJ_CODE)) {
                    // Example: cap 210 and provident 100 write "110.00"; provident 250 is limited
                    // to 210 and writes "0".
                    double Loan_total = houseTotalPrice_group - house_pay_money_current_g * houseTotalPrice_group;
                    if (providentLoan > Loan_total) {
                        providentLoan = Loan_total;
                    }
                    double Loan_group = Loan_total - providentLoan;
                    if (Loan_group == 0) {
                        et_loan_business_g.setText("0");
                    } else {
                        et_loan_business_g.setText("" + new DecimalFormat("##0.00").format(Loan_group));
                    }
                } else if (defCity.equals(Constants.FZ_CODE)) {
                    // Fuzhou and Xiamen use the group loan sum as the cap: sum 200 and provident
                    // 80 write "120.00".
                    if (providentLoan > houseLoanPrice_group) {
                        providentLoan = houseLoanPrice_group;
                    }
                    double Loan_group = houseLoanPrice_group - providentLoan;
                    if (Loan_group == 0) {
                        et_loan_business_g.setText("0");
                    } else {
                        et_loan_business_g.setText("" + new DecimalFormat("##0.00").format(Loan_group));
                    }
                } else if (defCity.equals(Constants.XM_CODE)) {
                    if (providentLoan > houseLoanPrice_group) {
                        providentLoan = houseLoanPrice_group;
                    }
                    double Loan_group = houseLoanPrice_group - providentLoan;
                    if (Loan_group == 0) {
                        et_loan_business_g.setText("0");
                    } else {
                        et_loan_business_g.setText("" + new DecimalFormat("##0.00").format(Loan_group));
                    }
                }
            }
            isOpen = false;
        } else if (flags == 12)// 贷款年数
        {
            // Flag 12 caps page 2's term at the same limits as the other pages.
            if (!isOpen) {
                isOpen = true;
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    if (year_group > 25) {
                        tv_loan_yeaes_g.setText(String.valueOf(25));
                        showToast(getString(R.string.tv_toast_max_years_25));
                    }
                } else {
                    if (year_group > 30) {
                        tv_loan_yeaes_g.setText(String.valueOf(30));
                        showToast(getString(R.string.tv_toast_max_years));
                    }
                }
            }
            isOpen = false;
        }
    }

    /**
     * Makes a field editable and focused with the caret at the end; flag 1 gives a digits-only
     * keyboard and any other flag allows decimals.
     */
    public void setEditText(EditText mEditText, int flag) {
        mEditText.setEnabled(true);
        mEditText.requestFocus();
        // 光标定位到文字末尾
        CharSequence text = mEditText.getText();
        // An EditText's text is normally a Spannable, so the selection is moved after its last
        // character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        if (flag == 1) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * 去掉利率文字中的百分号
     */
    String getLoanRate(TextView txtRate) {
        // Example: "4.90%" becomes "4.90"; text without a percent sign comes back trimmed.
        return txtRate.getText().toString().trim().replace("%", "");
    }

    /**
     * Sets the hint color to white while the field has focus and black_40 otherwise; the same hint
     * supplies the default value when the field is empty.
     */
    public void setFocusDelZero(EditText et) {
        final EditText finalEt = et;
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    finalEt.setHintTextColor(getResources().getColor(R.color.white));
                } else {
                    finalEt.setHintTextColor(getResources().getColor(R.color.black_40));
                }
            }
        });
    }

    /**
     * Moves the tab cursor and recolors the tabs when a page is selected. The slot offsets are
     * read once, when the listener is created after InitImageView has set offset and bmpW.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Example: offset 120 and bmpW 100 give 340 pixels per slot.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            KeyboardUtil.hideSoftInput(context);
            // Starts from the old page's slot; going from page 0 to page 2 with a 340-pixel slot
            // moves the cursor from 0 to 680 pixels.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            // Updated only after the animation is built, because the start point needs the old
            // index.
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
            // Clears the reentry guard when the page changes.
            isOpen = false;
            // The flags field records the new page index alongside the tab colors.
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

    /**
     * 切换页卡的点击监听
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index that this tab opens.
         */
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
     * Serves the three prebuilt page views; nothing is recreated, so field contents survive
     * swipes.
     */
    public class MyAdapter extends PagerAdapter {
        List<View> viewLists;

        public MyAdapter(List<View> lists) {
            viewLists = lists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        /**
         * Removes the cached view from the pager without discarding it, so re-adding it keeps its
         * text and listeners.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewLists.get(position));

        }

        /**
         * Adds the cached view and returns it as the page key, which isViewFromObject compares by
         * identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewLists.get(position), 0);
            return viewLists.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Focuses the field behind a tapped row. Page 2 rows are told apart by id; rows of pages 0 and
     * 1 share ids, so flags 1 selects page 0's field and any other value page 1's.
     */
    public class OnClickList implements View.OnClickListener {
        int flags = 0;

        public OnClickList() {
        }

        public OnClickList(int flags) {
            this.flags = flags;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_house_price_g)// 房屋总价
            {
                setEditText(tv_house_price_g, 2);
            } else if (v.getId() == R.id.layout_payment_g) {//首付
                setEditText(tv_payment_g, 2);
            } else if (v.getId() == R.id.layout_loan_yeaes_g) {//组合贷款年数
                // Terms get the digits-only keyboard (flag 1); amounts and tenths get the decimal
                // one.
                setEditText(tv_loan_yeaes_g, 1);
            } else if (v.getId() == R.id.layout_loan_pay_g)//公积金
            {
                setEditText(et_loan_pay_g, 2);
            } else if (v.getId() == R.id.layout_loan_business_g)//商业
            {
                setEditText(et_loan_business_g, 2);
            } else if (v.getId() == R.id.layout_house_price)// 房屋总价
            {
                // OnClickList(1) from page 0 focuses the unsuffixed field, OnClickList(2) from
                // page 1 the _b field.
                if (flags == 1)
                    setEditText(tv_house_price, 2);
                else
                    setEditText(tv_house_price_b, 2);
            } else if (v.getId() == R.id.layout_payment) {
                if (flags == 1)
                    setEditText(tv_payment, 2);
                else
                    setEditText(tv_payment_b, 2);
            } else if (v.getId() == R.id.layout_year) {
                if (flags == 1)
                    setEditText(tv_loan_yeaes, 1);
                else
                    setEditText(tv_loan_yeaes_b, 1);
            }
        }
    }

    /**
     * Normalizes page 0 input as it is typed, then passes its flag to setFistPage. Each edit to s
     * fires the watcher again, so one character is trimmed per pass until the text settles.
     */
    public class TextChange1 implements TextWatcher {
        private int flag = 0;

        public TextChange1(int i) {
            flag = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            double loan_price_b = 0;
            double years_b = 0;
            double loan_price_sum_b = 0;
            String value = s.toString();
            int len = s.toString().length();
            // A lone "." is cleared.
            if (len == 1 && value.equals(".")) {
                s.clear();
            }
            // One leading zero is dropped unless it starts a decimal: "05" becomes "5", "0.5"
            // stays.
            if (len > 1 && value.startsWith("0") && !value.startsWith("0.")) {
                s.delete(0, 1);
            }
            String value1 = s.toString();
            int idx2 = value1.indexOf(".");
            // Keeps two decimals by removing the third: "12.345" has idx2 = 2 and three decimals,
            // so delete(5, 6) gives "12.34". Flag 6, used on the rate text, skips this rule.
            if (idx2 > 0 && (value1.length() - idx2 - 1) > 2 && flag != 5 && flag != 6) {
                s.delete(idx2 + 3, idx2 + 4);
            }
            // Down-payment tenths keep one decimal: "3.25" becomes "3.2".
            if (flag == 2) {
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 1) {
                    s.delete(idx2 + 2, idx2 + 3);
                }
            }
            int len2 = s.toString().length();
            // The price is held to 10 digits, or 11 characters with a dot, so "12345678901" loses
            // its last digit.
            if (flag == 1 || flag == 5) {
                if (value1.contains(".")) {
                    if (len2 > 11) {
                        s.delete(11, 12);
                    }
                } else {
                    if (len2 > 10) {
                        s.delete(10, 11);
                    }
                }
            }
            int price_len = tv_house_price.getText().length();
            int payment_len = tv_payment.getText().length();
            if (tv_loan_total.getText().length() > 0) {
                loan_price_b = Double.parseDouble(tv_loan_total.getText()
                        .toString().trim());
            }
            if (tv_loan_yeaes.getText().length() > 0) {
                years_b = Double.parseDouble(tv_loan_yeaes.getText()
                        .toString().trim());
            }
            int loan_yeaes_p = tv_loan_interest_rates.getText().length();
            // Derived values are recomputed from the trimmed text.
            setFistPage(flag);
            if (!defCity.equals(Constants.BJ_CODE)) {
                if (tv_loan_sum.getVisibility() == View.VISIBLE) {
                    if (tv_loan_sum.getText().toString().trim() != null
                            && !tv_loan_sum.getText().toString().trim().equals("")) {
                        loan_price_sum_b = Double.parseDouble(tv_loan_sum
                                .getText().toString().trim());
                    }
                }
            }
            // A single "0" toasts the minimum-term tip when the flag is 4.
            if ((flag == 4) && (len == 1) && value.equals("0")) {
                showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
            }
        }
    }

    /**
     * Page 1 copy of TextChange1 feeding setSecondPage; flag 6 keeps one decimal for the tenths
     * and flag 5 caps the price length.
     */
    public class TextChange2 implements TextWatcher {
        private int flag = 0;

        public TextChange2(int i) {
            flag = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            int len = s.toString().length();
            if (len == 1 && value.equals(".")) {
                s.clear();
            }
            if (len > 1 && value.startsWith("0") && !value.startsWith("0.")) {
                s.delete(0, 1);
            }
            String value1 = s.toString();
            int idx2 = value1.indexOf(".");
            // Two decimals are kept for every flag except 9.
            if (idx2 > 0 && (value1.length() - idx2 - 1) > 2 && flag != 9) {
                s.delete(idx2 + 3, idx2 + 4);
            }
            // Flag 6 keeps one decimal for page 1's tenths.
            if (flag == 6) {
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 1) {
                    s.delete(idx2 + 2, idx2 + 3);
                }
            }
            int len2 = s.toString().length();

            // Flag 5 holds page 1's price to 10 digits, or 11 characters with a dot.
            if (flag == 5) {
                if (value1.contains(".")) {
                    if (len2 > 11) {
                        s.delete(11, 12);
                    }
                } else {
                    if (len2 > 10) {
                        s.delete(10, 11);
                    }
                }
            }

            int price_len = tv_house_price_b.getText().length();
            int payment_len = tv_payment_b.getText().length();
            if (tv_loan_total_b.getText().length() > 0) {
                double loan_price_b = Double.parseDouble(tv_loan_total_b
                        .getText().toString().trim());
            }
            if (tv_loan_yeaes_b.getText().length() > 0) {
                double years_b = Double.parseDouble(tv_loan_yeaes_b.getText()
                        .toString().trim());
            }
            int loan_yeaes_p = tv_loan_interest_rate_b.getText().length();
            // Page 1's derived values are refreshed from the trimmed text.
            setSecondPage(flag);
            if (!defCity.equals(Constants.BJ_CODE)) {
                if (tv_loan_sumb.getVisibility() == View.VISIBLE) {
                    if (tv_loan_sumb.getText().toString().trim() != null
                            && !tv_loan_sumb.getText().toString().trim().equals(
                            "")) {
                        double loan_price_sum_b = Double.parseDouble(tv_loan_sumb
                                .getText().toString().trim());
                    }
                }
            }
            if ((flag == 8) && (len == 1) && value.equals("0")) {
                showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
            }

        }
    }

    /**
     * Page 2 copy feeding setThreePage, plus extra steps for flags 13 to 17: two-decimal trimming
     * after the page rules run, and hint colors for the two amount fields.
     */
    public class TextChange3 implements TextWatcher {
        private int flag = 0;

        public TextChange3(int i) {
            flag = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            int len = s.toString().length();
            if (len == 1 && value.equals(".")) {
                s.clear();
            }
            if (len > 1 && value.startsWith("0") && !value.startsWith("0.")) {
                s.delete(0, 1);
            }
            String value1 = s.toString();
            int idx2 = value1.indexOf(".");
            // Two decimals are kept for every flag except 18.
            if (idx2 > 0 && (value1.length() - idx2 - 1) > 2 && flag != 18) {
                s.delete(idx2 + 3, idx2 + 4);
            }
            //首付比例只保留一位小数
            if (flag == 10) {
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 1) {
                    s.delete(idx2 + 2, idx2 + 3);
                }
            }
            int len2 = s.toString().length();

            // Loan sum (15) and house price (19) are held to 10 digits, or 11 characters with a
            // dot.
            if (flag == 15 || flag == 19) {
                if (value1.contains(".")) {
                    if (len2 > 11) {
                        s.delete(11, 12);
                    }
                } else {
                    if (len2 > 10) {
                        s.delete(10, 11);
                    }
                }
            }
            int price_len = tv_house_price_g.getText().length();
            int payment_len = tv_payment_g.getText().length();
            if (tv_loan_total_g.getText().length() > 0) {
                double loan_price_b = Double.parseDouble(tv_loan_total_g
                        .getText().toString().trim());
            }
            if (tv_loan_yeaes_g.getText().length() > 0) {
                double years_b = Double.parseDouble(tv_loan_yeaes_g.getText()
                        .toString().trim());
            }
            int loan_yeaes_p = et_loan_pay_g.getText().length();
            loan_yeaes_p = et_loan_business_g.getText().length();
            loan_yeaes_p = tv_loan_interest_business_g.getText().length();
            // Runs the page 2 rule for this flag after trimming.
            setThreePage(flag);
            if (!defCity.equals(Constants.BJ_CODE)) {
                if (tv_loan_sum_group.getVisibility() == View.VISIBLE) {
                    if (tv_loan_sum_group.getText().toString().trim() != null
                            && !tv_loan_sum_group.getText().toString().trim().equals("")) {
                        double loan_price_sum_b = Double.parseDouble(tv_loan_sum_group
                                .getText().toString().trim());
                    }
                }
            }
            //金额
            if (flag == 17) {
                // Re-reads s because setThreePage may have rewritten fields and the earlier steps
                // may have trimmed this one.
                value1 = s.toString();
                idx2 = value1.indexOf(".");
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 2) {
                    s.delete(idx2 + 3, idx2 + 4);
                }
            }

            //贷款年数
            if (flag == 12 && len == 1 && value.equals("0")) {
                showToast(getString(R.string.tip_minimum_loan_term_is_one_year));
            }

            // Flag 13 also sets the provident field's hint color: white when empty, black_40
            // otherwise.
            if (flag == 13) {
                value1 = s.toString();
                idx2 = value1.indexOf(".");
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 2) {
                    s.delete(idx2 + 3, idx2 + 4);
                }
                //如果值为空，表示没有输入值
                if (TextUtils.isEmpty(value1)) {
                    et_loan_pay_g.setHintTextColor(getResources().getColor(R.color.white));
                } else {
                    et_loan_pay_g.setHintTextColor(getResources().getColor(R.color.black_40));
                }
            }
            // Flag 14 does the same for the business field.
            if (flag == 14) {
                //商业贷款
                value1 = s.toString();
                idx2 = value1.indexOf(".");
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 2) {
                    s.delete(idx2 + 3, idx2 + 4);
                }
                if (TextUtils.isEmpty(value1)) {
                    et_loan_business_g.setHintTextColor(getResources().getColor(R.color.white));
                } else {
                    et_loan_business_g.setHintTextColor(getResources().getColor(R.color.black_40));
                }
            }
            // Flags 16 and 15 re-trim to two decimals after setThreePage has run.
            if (flag == 16) {
                //金额
                value1 = s.toString();
                idx2 = value1.indexOf(".");
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 2) {
                    s.delete(idx2 + 3, idx2 + 4);
                }
            }
            if (flag == 15) {
                //金额
                value1 = s.toString();
                idx2 = value1.indexOf(".");
                if (idx2 > 0 && (value1.length() - idx2 - 1) > 2) {
                    s.delete(idx2 + 3, idx2 + 4);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the content layout that holds the views looked up in initView.
     */
    @Override
    public int layoutResID() {
        return R.layout.fx_activity_house_loan;
    }


    /**
     * Enables the start button of the showing page when the amount is positive and its term is a
     * positive int; an empty amount disables it, and unparsable text leaves it as it was.
     */
    public class NewTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                try {
                    double loan_price_sum_b = Double.parseDouble(s.toString());
                    // currIndex picks the button, so the page 0 and page 1 amount fields both
                    // update the button of whichever page is showing.
                    if (currIndex == 0) {
                        if (loan_price_sum_b > 0 && !TextUtils.isEmpty(tv_loan_yeaes.getText().toString()) && Integer.parseInt(tv_loan_yeaes.getText().toString()) > 0) {
                            btn_to_loan.setBackgroundResource(R.drawable.btn_red_selector);
                            btn_to_loan.setEnabled(true);
                        } else {
                            btn_to_loan.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                            btn_to_loan.setEnabled(false);
                        }
                    } else if (currIndex == 1) {
                        if (loan_price_sum_b > 0 && !TextUtils.isEmpty(tv_loan_yeaes_b.getText().toString()) && Integer.parseInt(tv_loan_yeaes_b.getText().toString()) > 0) {
                            btn_to_loan_b.setBackgroundResource(R.drawable.btn_red_selector);
                            btn_to_loan_b.setEnabled(true);
                        } else {
                            btn_to_loan_b.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                            btn_to_loan_b.setEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Empty text grays the showing page's button; page 2 is not touched here.
                if (currIndex == 0) {
                    btn_to_loan.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                    btn_to_loan.setEnabled(false);
                } else if (currIndex == 1) {
                    btn_to_loan_b.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                    btn_to_loan_b.setEnabled(false);
                }
            }
        }
    }


    /**
     * Page 1 rows that focus its fields through OnClickList(2).
     */
    private LinearLayout layout_loanb, layout_paymentss, layout_house_pricess, layout_yearss;
    /**
     * Page 2 rows for the provident rate picker and the loan sum field.
     */
    private LinearLayout layout_provident_loan_rate, layout_loan_sum_group;
    // 自定义利率
    private String providentLoan;
    /**
     * Custom rates accepted by setDefineLoan, kept as typed, one per page and loan type, and used
     * to prefill the next picker; null until a value is accepted.
     */
    private String businessLoan;
    private String groupProvidentLoan;
    private String groupBusinessLoan;
    // 还款方式
    private int isBusinessOrPay = 0;
    /**
     * Repayment mode per page, 0 or 1, set by the mode buttons and sent in the request; changing
     * it clears that page's results.
     */
    private int isBusinessOrPay_b = 0;
    private int isBusinessOrPay_group = 0;
    /**
     * Reentry guard for the set*Page methods; onPageSelected also clears it.
     */
    private boolean isOpen = false;
    // 每月还款明细
    private List<String> moreMonth_pg1 = new ArrayList<String>();
    /**
     * Monthly detail lists from the last reply, one per page, sent to LoanMoreActivity; replaced
     * by the reply's list and emptied when the mode changes.
     */
    private List<String> moreMonth_pg2 = new ArrayList<String>();
    private List<String> moreMonth_pg3 = new ArrayList<String>();
    /**
     * Unit text from the intent; containing the yi_uint text makes initView scale the amount by
     * 10000.
     */
    private String loanPriceTotalUnit = null;
    private String loanPriceTotal = null;//获取详情页贷款总额，若传进来的贷款总额的单位带有“亿”，则需要转换一下
    /**
     * Formatted house price written to all three pages; it stays empty when there is no usable
     * extra.
     */
    private String money = "";
}

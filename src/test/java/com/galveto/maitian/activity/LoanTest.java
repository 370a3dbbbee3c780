/*
 * Opens the loan calculator from the mine tab's tools and checks its results. It covers a term of
 * zero being rejected and the monthly payment for equal installments and for equal principal,
 * recomputed here from the rate on screen. It also checks the repayment detail pages, where 300
 * months fill 25 pages of 12 rows, and the business loan page, which is found by its rate row's
 * tag.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

/**
 * 房贷计算器（“我的”-工具）：等额本息、等额本金的月供与还款明细（每一页都翻得到）；期限为 0 年不计算
 */
public class LoanTest extends LoggedInTestBase {

    @Test
    public void aTermOfZeroYearsIsNotCalculated() throws Exception {
        FX_HouseLoanActivity loan = openLoan();
        loan.findViewById(R.id.tv_loan_pay).performClick();
        ((EditText) loan.findViewById(R.id.tv_loan_sum)).setText("100");
        ((EditText) loan.findViewById(R.id.tv_loan_yeaes)).setText("0");
        loan.findViewById(R.id.btn_to_loan).performClick();
        waitFor(() -> loan.getString(R.string.tip_minimum_loan_term_is_one_year).equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal, the monthly field stays empty.
        assertEquals("", ((TextView) loan.findViewById(R.id.tv_pay_every_month)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loanCalculatorShowsMonthlyPayment() throws Exception {
        FX_HouseLoanActivity loan = openLoan();
        // 公积金贷款页（首页卡；北京默认 25 年）
        loan.findViewById(R.id.tv_loan_pay).performClick();
        TextView rate = (TextView) loan.findViewById(R.id.tv_loan_interest_rates);
        // The rate loads after the page opens. It is needed to recompute the expected payment.
        waitFor(() -> rate.getText().length() > 0);

        ((EditText) loan.findViewById(R.id.tv_loan_sum)).setText("100");
        loan.findViewById(R.id.btn_to_loan).performClick();
        TextView monthly = (TextView) loan.findViewById(R.id.tv_pay_every_month);
        waitFor(() -> monthly.getText().length() > 0);

        // 等额本息：100 万、300 期、页面上的年利率
        double r = Double.parseDouble(rate.getText().toString().replace("%", "")) / 1200;
        double f = Math.pow(1 + r, 300);
        // Equal installments are P·r·f/(f−1) with f=(1+r)^300. The ",##0.00" pattern groups
        // thousands and keeps two decimals before 元 is added.
        assertEquals(new DecimalFormat(",##0.00").format(1000000 * r * f / (f - 1)) + "元", monthly.getText().toString());
        assertEquals("300个月", ((TextView) loan.findViewById(R.id.tv_pay_month_count)).getText().toString());

        // 每月还款明细：300 期，每页 12 期
        loan.findViewById(R.id.tv_see_look_more).performClick();
        LoanMoreActivity more = next(loan, LoanMoreActivity.class);
        // 300 months at 12 per page gives 25 pages.
        assertEquals("共25页", ((TextView) more.findViewById(R.id.tv_all_count)).getText().toString());
        assertEquals(12, ((ListView) more.findViewById(R.id.lv_loan_more)).getAdapter().getCount());
        // 24 taps on the next-page button move from page 1 to page 25.
        for (int i = 1; i < 25; i++) {
            tap(more.findViewById(R.id.tv_after_page));
        }
        assertEquals("25", ((TextView) more.findViewById(R.id.tv_pages)).getText().toString());

        // 等额本金（每月递减）：首月 = 本金/300 + 100 万 × 月利率
        loan.findViewById(R.id.btn_principal).performClick();
        loan.findViewById(R.id.btn_to_loan).performClick();
        waitFor(() -> monthly.getText().length() > 0);
        // With equal principal, the first month is 1000000/300 = 3333.33 of principal plus a full
        // month's interest on 1,000,000.
        assertEquals(new DecimalFormat(",##0.00").format(1000000 / 300.0 + 1000000 * r) + "元", monthly.getText().toString());
    }

    /** 还款明细翻到第 2 页，期数接着第 1 页往下数（13 起） */
    @Test
    public void repaymentMonthsGoOnOnTheNextPage() throws Exception {
        FX_HouseLoanActivity loan = openLoan();
        loan.findViewById(R.id.tv_loan_pay).performClick();
        TextView rate = (TextView) loan.findViewById(R.id.tv_loan_interest_rates);
        waitFor(() -> rate.getText().length() > 0);
        ((EditText) loan.findViewById(R.id.tv_loan_sum)).setText("100");
        loan.findViewById(R.id.btn_to_loan).performClick();
        waitFor(() -> ((TextView) loan.findViewById(R.id.tv_pay_every_month)).getText().length() > 0);
        loan.findViewById(R.id.tv_see_look_more).performClick();
        LoanMoreActivity more = next(loan, LoanMoreActivity.class);
        tap(more.findViewById(R.id.tv_after_page));
        ListView months = (ListView) more.findViewById(R.id.lv_loan_more);
        String rows = rows(months);
        // Page 2 must start at month 13 and hold month 24 on its own line. The rows text is
        // expected to separate rows with newlines.
        assertTrue(rows, rows.startsWith("13 ") && rows.contains("\n24 "));
    }

    /** 商业贷款页（打开时的页）：默认利率是五年以上的那档，23 年按它计算；利率的选项各有其名 */
    @Test
    public void aBusinessLoanIsFiguredAtTheRateOfItsTerm() throws Exception {
        FX_HouseLoanActivity loan = openLoan();
        View business = null;
        ViewGroup pages = (ViewGroup) loan.findViewById(R.id.viewpager_loan);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View row = pages.getChildAt(i).findViewById(R.id.layout_loan_interest_textview2);
            // The business page is the pager child whose rate row is tagged 0x1002. A later match
            // replaces an earlier one.
            business = row != null && "0x1002".equals(row.getTag()) ? pages.getChildAt(i) : business;
        }
        TextView name = (TextView) business.findViewById(R.id.tv_loan_interest_textview2);
        waitFor(() -> name.length() > 0);
        // The page opens on the rate band for terms over five years.
        assertEquals("2024-05-20 五年以上", name.getText().toString());
        ((EditText) business.findViewById(R.id.tv_loan_sum)).setText("100");
        ((EditText) business.findViewById(R.id.tv_loan_yeaes)).setText("23");
        business.findViewById(R.id.btn_to_loan).performClick();
        TextView monthly = (TextView) business.findViewById(R.id.tv_pay_every_month);
        waitFor(() -> monthly.getText().length() > 0);
        // 等额本息：100 万、276 期、年利率 3.90%（五年以上）
        double r = 0.039 / 12;
        // 23 years is 23 × 12 = 276 months.
        double f = Math.pow(1 + r, 276);
        assertEquals(new DecimalFormat(",##0.00").format(1000000 * r * f / (f - 1)) + "元", monthly.getText().toString());

        business.findViewById(R.id.layout_loan_interest_textview2).performClick();
        String choices = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The rate dialog must list each band by its own name, including both the over-five-years
        // band and the one-to-five-years band.
        assertTrue(choices, choices.contains("2024-05-20 五年以上") && choices.contains("2024-05-20 一至五年"));
    }

    /** “我的”-工具-房贷计算 */
    private static FX_HouseLoanActivity openLoan() {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        // The loan calculator is reached from the tools entry on the main screen.
        main.findViewById(R.id.layout_mine_tools).performClick();
        ToolsActivity tools = next(main, ToolsActivity.class);
        tools.findViewById(R.id.layout_loan_compute).performClick();
        return next(tools, FX_HouseLoanActivity.class);
    }
}

/*
 * Pages a list of monthly repayment amounts, passed as strings in the moreInfo extra, twelve to a
 * page. initView works out the page count and wires the first, previous and next links. Each click
 * updates nowPage and calls setListCount, which copies the current page's slice into thisList and
 * hands it to LoanMoreAdapter. The adapter reads amounts from thisList and numbers rows from
 * nowPage, so the two must agree whenever the list draws.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.MyListView2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanMoreActivity extends HFBaseActivity implements View.OnClickListener {

    private List<String> moreList = new ArrayList<>();
    /**
     * Holds only the entries of the page being shown; setListCount clears and refills it.
     */
    private List<String> thisList = new ArrayList<>();

    private LoanMoreAdapter adapter;
    private TextView tv_after_page;

    private TextView tv_first_page;

    private TextView tv_before_page;

    private TextView tv_now_page;

    private MyListView2 lv_loan_more;

    private TextView tv_all_count;
    /**
     * Zero-based index of the shown page; the page label shows nowPage + 1.
     */
    private int nowPage = 0; // 当前页面
    private int allPage = 1; // 总页面数

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.tit_every_month_money));
        moreList=  getIntent().getStringArrayListExtra("moreInfo");
       if (moreList.size()>0) {
           // Rounds size / 12 up: 30 entries give 2 full pages plus a remainder of 6, so 3 pages;
           // an empty list keeps the default of 1.
           allPage = moreList.size() / 12;
           if (moreList.size() % 12 > 0 && moreList.size() % 12 < 12) {
               allPage++;
           }
       }
        lv_loan_more = (MyListView2) findViewById(R.id.lv_loan_more);
        tv_now_page = (TextView) findViewById(R.id.tv_pages);
        tv_first_page = (TextView) findViewById(R.id.tv_first_page);
        tv_before_page = (TextView) findViewById(R.id.tv_before_page);
        tv_after_page = (TextView) findViewById(R.id.tv_after_page);
        tv_all_count = (TextView) findViewById(R.id.tv_all_count);
        tv_all_count.setText("共" + allPage + "页");
        tv_now_page.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_first_page.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_before_page.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_after_page.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_first_page.setOnClickListener(this);
        tv_before_page.setOnClickListener(this);
        tv_after_page.setOnClickListener(this);
        adapter = new LoanMoreAdapter(context);
        lv_loan_more.setAdapter(adapter);
        setListCount(moreList);
    }
    public void setListCount(List<String> list) {
        thisList.clear();
        adapter.clearData();
        // Lists of up to 12 entries are shown whole. For 30 entries on nowPage 2 the loop copies
        // indices 24 to 29, six items.
        if (list.size() > 12) {
            // 最后一页可能不满12条
            for (int i = nowPage * 12; i < nowPage * 12 + 12 && i < list.size(); i++) {
                thisList.add(list.get(i));
            }
        } else
            thisList.addAll(list);
        adapter.setList(thisList);
    }
    public class LoanMoreAdapter extends BaseAdapter<String> {


        public LoanMoreAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_loan_more_everymonth, null);
            }




            TextView tv_repay_months = ViewHolder.get(convertView, R.id.tv_repay_months);
            TextView tv_repay_moneys = ViewHolder.get(convertView, R.id.tv_repay_moneys);
            // Numbering follows the position within the whole list, so it continues across pages.
            tv_repay_months.setText(""+(nowPage * 12 + position+1));
            // The pattern groups thousands and keeps two decimals, so "1234.5" shows as 1,234.50元;
            // an entry that is not a number makes parseDouble throw.
            DecimalFormat decimalFormat=new DecimalFormat(",##0.00");
            tv_repay_moneys.setText(decimalFormat.format(Double.parseDouble(thisList.get(position)))+"元");
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_first_page:
                nowPage = 0;
                break;

            case R.id.tv_after_page:
                // Moving past the last or before the first page is refused with a toast, keeping
                // nowPage within 0 to allPage - 1.
                if (nowPage < allPage-1) {
                    nowPage++;
                } else {
                    showToast(getString(R.string.tip_on_the_last_page));
                }
                break;

            case R.id.tv_before_page:
                if (nowPage > 0) {
                    nowPage--;
                } else {
                    showToast(getString(R.string.tip_on_the_home_page));
                }
                break;
        }
        // The label and slice are rebuilt after every click, including the first-page link and
        // refused moves.
        if (nowPage < allPage) {
            tv_now_page.setText((nowPage + 1) + "");
            setListCount(moreList);
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_loanmore;
    }
}

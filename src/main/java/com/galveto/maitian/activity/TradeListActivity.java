/*
 * Shows the signed-in user's trade records as a paged list fetched from the server, and offers a
 * button that logs the user out and opens the login screen. initView picks a city code from the
 * current global city, connects the list's refresh and load-more callbacks to searchSignInfo, and
 * fetches page 1. searchSignInfo sends the user phone with page and pageSize, and on success
 * upDateUi merges the rows into lists and switches between the list and the empty view. The shared
 * page counter is moved before each request and stepped back when the request cannot start or
 * fails. The tip text below the list turns two phone numbers into tappable spans.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.TradeListAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.TradeBean;
import com.galveto.maitian.bean.TradeListBean;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.LoginAndRegisterResponse;
import com.galveto.maitian.http.net.LoginOutRequest;
import com.galveto.maitian.http.net.SignInfoRequest;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.MyListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 签约交易列表
 */
public class TradeListActivity extends HFBaseActivity implements
        View.OnClickListener {

    /**
     * 当前城市
     */
    private String currentCityCode;
    /**
     * Rows from every page loaded so far; a non-empty first page replaces them, and later pages
     * append.
     */
    private List<TradeListBean> lists = new ArrayList<TradeListBean>();
    /**
     * 页数
     */
    private int page = 1;
    /**
     * 每页的条数
     */
    private int pageSize = 20;

    private LinearLayout ll_empty;
    private Button btn_change;
    private TextView tv_tip;
    private TradeListAdapter tradeListAdapter;
    private MyListView lv_trade;
    /**
     * Public flag: when it is true at onResume the list reloads from page 1, and it is reset to
     * false on every resume.
     */
    public boolean refresh;

    @Override
    public int layoutResID() {
        return R.layout.activity_trade_list;
    }

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.trade_list_title));
        // Only FZ and BJ are kept as they are; any other current city falls back to XM.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            currentCityCode = Constants.FZ_CODE;
        } else if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            currentCityCode = Constants.BJ_CODE;
        } else {
            currentCityCode = Constants.XM_CODE;
        }
        lv_trade = (MyListView) findViewById(R.id.lv_trade);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        btn_change = (Button) findViewById(R.id.btn_change);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        setTv_tip(tv_tip);
        btn_change.setOnClickListener(this);

        // Pull refresh is turned off here, so page-1 loads come from initView and onResume, while
        // further pages load automatically through the load-more listener.
        lv_trade.setCanRefresh(false);
        lv_trade.setAutoLoadMore(true);
        tradeListAdapter = new TradeListAdapter(context);
        lv_trade.setAdapter(tradeListAdapter);
        lv_trade.setOnRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                searchSignInfo();
            }
        });
        lv_trade.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; searchSignInfo steps it back on no network or on
                // failure, so the next load-more asks for the same page again.
                page++;
                searchSignInfo();
            }
        });
        page = 1;
        searchSignInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Puts the global city back to the one chosen in initView each time this screen returns.
        if (!TextUtils.isEmpty(currentCityCode)) {
            Constants.changeCityByAreaKey(currentCityCode);
        }
        if (refresh) {
            page = 1;
            searchSignInfo();
        }
        refresh = false;
    }

    /**
     * 提示文字中的电话号码可点击拨打
     */
    private void setTv_tip(TextView tv_disturb) {
        // The built text is pre, the BJ number, mid and the FZ number, and the span offsets come
        // from these lengths. mid is measured after HTML parsing because the parsed text is what
        // gets appended. With lengths 10, 12, 5 and 12, the first span covers 10 to 22 and the
        // second covers 27 to 39.
        String pre = getString(R.string.trade_list_tip_pre);
        String num = Constants.BJ_PHONE;
        Spanned mid = Html.fromHtml(context.getString(R.string.trade_list_tip_mid));
        String num2 = Constants.FZ_PHONE;
        SpannableStringBuilder sb = new SpannableStringBuilder(pre);
        sb.append(num);
        sb.append(mid);
        sb.append(num2);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                // The first number opens the dialog with BJ_PHONE and CITY_PHONE_CURRENT; the
                // second span passes FZ_PHONE for both.
                SystemUtils.unusualShowPhoneDialog(
                        TradeListActivity.this.context, Constants.BJ_PHONE,
                        Constants.CITY_PHONE_CURRENT,
                        Constants.YM_HOME_FREGMENT_TEL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TradeListActivity.this.getResources().getColor(
                        R.color.color_f56140)); // 字体颜色
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                SystemUtils.unusualShowPhoneDialog(
                        TradeListActivity.this.context, Constants.FZ_PHONE,
                        Constants.FZ_PHONE, Constants.YM_HOME_FREGMENT_TEL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TradeListActivity.this.getResources().getColor(
                        R.color.color_f56140)); // 字体颜色
                ds.setUnderlineText(false); // 去掉下划线
            }
        };

        BackgroundColorSpan bgcp = new BackgroundColorSpan(getResources()
                .getColor(R.color.white));
        BackgroundColorSpan bgcp2 = new BackgroundColorSpan(getResources()
                .getColor(R.color.white));
        // EXCLUSIVE_INCLUSIVE means text inserted at the end of a number would join its span, and
        // text inserted at the start would not.
        sb.setSpan(span, pre.length(), pre.length() + num.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(bgcp, pre.length(), pre.length() + num.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(span2, pre.length() + num.length() + mid.length(),
                pre.length() + num.length() + mid.length() + num2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(bgcp2, pre.length() + num.length() + mid.length(), pre.length()
                + num.length() + mid.length() + num2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_disturb.setText(sb);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_disturb.setMovementMethod(LinkMovementMethod.getInstance());
    }
       /**
     * 分页查询签约信息
     */
    private void searchSignInfo() {
        // When offline there is no response callback, so this branch undoes the load-more
        // increment itself (the page > 1 guard keeps page at 1 or above) and ends both list
        // indicators.
        if (!MyNetUtils.isConnected(context, 0)) {
            ToastUtil.show(context, context.getString(R.string.net_failure));
            if (page > 1) {
                page--;
            }
            lv_trade.onRefreshComplete();
            lv_trade.onLoadMoreComplete();
            return;
        }

        APIClient.searchSignInfo(this, new SignInfoRequest(MyPerference.getUserPhone(), page, pageSize),
                new TextHttpResponseHandler() {

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure, so the refresh and load-more
                        // indicators are ended either way.
                        super.onFinish();
                        lv_trade.onRefreshComplete();
                        lv_trade.onLoadMoreComplete();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {

                        // Steps back so the next load-more requests the page that failed.
                        page--;
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {

                        Log.d("http", arg2);
                        // A null result or null content leaves the list and its load-more state
                        // unchanged.
                        TradeBean listBean = new ResponseHandler().parseRes(TradeListActivity.this, "getTradeList", arg2,
                                arg1, TradeBean.class, false);
                        if (listBean != null && listBean.content != null) {
                            upDateUi(listBean);
                        }
                    }
                });

    }

    private void upDateUi(TradeBean listBean) {
        // An empty page 1 shows the empty view. An empty later page keeps the current rows and
        // only updates the load-more state.
        int length = listBean.content.size();
        if (length > 0) {
            lv_trade.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            if (page == 1) {
                lists.clear();
            }
            lists.addAll(listBean.content);
        } else {
            if (page == 1) {
                lv_trade.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
        tradeListAdapter.setList(lists);
        boolean canLoadMore = false;
        // More can load while the server's totalCount exceeds the rows held. Example with pageSize
        // 20 and totalCount 45: after page 2 there are 40 rows, so load-more stays on. Page 3
        // brings 5 rows, giving 45, so it turns off.
        if (listBean.totalCount > lists.size()) {
            canLoadMore = true;
        }
        lv_trade.setCanLoadMore(canLoadMore);
        // The all-loaded marker appears only when the total spans more than one page. A total of
        // 15 never shows it, while 45 shows it once all 45 rows are held.
        if (listBean.totalCount > pageSize && listBean.totalCount <= lists.size()) {
            lv_trade.setDataAllLoad();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                // Records the relogin analytics event before logging out.
                toYMCustomEvent(this, "BJTradeReloginCount");
                toLogOut();
                break;
        }

    }

    /**
     * 退出登陆
     */
    private void toLogOut() {
        MobclickAgent.onProfileSignOff();
        // Signs the analytics profile off, then sends the logout request with the stored user id
        // and device id.
        toLoginOut(new LoginOutRequest(MyPerference.getUserId(), MyPerference.getDeviceID()));
    }

    /**
     * 退出网络请求
     */
    public void toLoginOut(LoginOutRequest request) {
        // The response is not waited for: navigation below runs at once, and onSuccess parses the
        // reply without acting on it.
        APIClient.toLoginOut(request, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LoginAndRegisterResponse loginAndRegisterResponse = new Gson()
                        .fromJson(arg2, LoginAndRegisterResponse.class);
                loginAndRegisterResponse.isSuccess();
            }
        });
        // Opens the login screen marked with where_from_login 24. loginFlag is 0 when the stored
        // "user" value is "user" (also the default when the key is absent), and 1 otherwise.
        Intent intent = new Intent(TradeListActivity.this, FX_LoginActivity.class);
        intent.putExtra("where_from_login", 24);
        String userFlag = MyPerference.getInstance(context).getString("user", "user");
        if (userFlag.equals("user")) {
            intent.putExtra("loginFlag", 0);
        } else {
            intent.putExtra("loginFlag", 1);
        }
        startActivity(intent);
        MyPerference.getInstance(context);
        // User data is cleared only after the flag above has been read, and then LookHouseEvent(2)
        // is posted on the default EventBus before this screen closes.
        MyPerference.clearUserInfo();
        EventBus.getDefault().post(new LookHouseEvent(2));
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes EasyPermission the same CITY_PHONE_CURRENT and YM_HOME_FREGMENT_TEL values that
        // the first phone span hands to the dialog.
        EasyPermission.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this
                , Constants.CITY_PHONE_CURRENT, new int[]{
                        Constants.YM_HOME_FREGMENT_TEL});
    }
}

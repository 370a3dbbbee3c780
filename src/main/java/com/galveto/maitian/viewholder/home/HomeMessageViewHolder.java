/*
 * Shows a rotating news headline strip and a city contact phone row on the home screen.
 * setCityType refreshes the phone text and then requests news through APIClient; a successful
 * reply is cached as raw JSON per city code, and a failed request falls back to that cache. doIt
 * resets the index and starts a self-reposting runnable on mHandler that swaps the headline every
 * 5000 ms. The fields homeNews and number are shared by that runnable, the callbacks and the click
 * handler, which opens the article at index number % homeNews.size().
 */
package com.galveto.maitian.viewholder.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.HomeNewsInfoActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.bean.homenews.HomeNewsBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.AutoVerticalScrollTextView;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 首页消息ViewHolder
 */
public class HomeMessageViewHolder extends BaseViewHolder implements View.OnClickListener {
    private HomeFragment homeFragment;
    private AutoVerticalScrollTextView verticalScrollTV;//新闻切换
    private List<HomeNewsBean.DataBean> homeNews;//首页新闻
    private TextView home_tel_tv;
    private LinearLayout home_news;
    private View home_base_line;
    //时间切换
    private int number = 0;
    /**
     * Delay in milliseconds between headline switches, passed to postDelayed, so one switch every
     * five seconds.
     */
    private static final int TIME = 5000;
    //时间切换
    private Handler mHandler = new Handler();
    /**
     * Rotation step: it advances the view and then reposts itself, so it keeps running until doIt
     * removes it. If anything throws before postDelayed, the stack trace is printed and the
     * rotation stops, because the repost is skipped.
     */
    Runnable runnableForViewPager = new Runnable() {

        @Override
        public void run() {
            try {
                verticalScrollTV.next();
                number++;
                // The modulo wraps the ever-growing counter onto the list. For example, number 7
                // with 3 items selects index 1. The text is only replaced when that item's title
                // is non-empty.
                if (!TextUtils.isEmpty(homeNews.get(number % homeNews.size()).getTitleLevel1())) {
                    verticalScrollTV.setText(homeNews.get(number % homeNews.size()).getTitleLevel1());
                }
                mHandler.postDelayed(this, TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    public HomeMessageViewHolder(View view, Context context) {
        this.view = view;
        this.context = context;
        initView();
    }

    /**
     * Same as the two-argument constructor, but also keeps the owning HomeFragment.
     */
    public HomeMessageViewHolder(View view, Context context, HomeFragment homeFragment) {
        this.view = view;
        this.context = context;
        this.homeFragment = homeFragment;
        initView();
    }

    /**
     * Looks up the headline view, the phone row, the news container and its divider line, and
     * makes both the headline and the phone row report clicks to onClick.
     */
    private void initView() {
        verticalScrollTV = (AutoVerticalScrollTextView) getView(R.id.textview_auto_roll);
        verticalScrollTV.setOnClickListener(this);
        RelativeLayout home_tel_rl = (RelativeLayout) getView(R.id.home_tel_rl);
        home_tel_rl.setOnClickListener(this);
        home_news = (LinearLayout) getView(R.id.home_news);
        home_tel_tv = (TextView) getView(R.id.home_tel_tv);
        home_base_line=getView(R.id.home_base_line);

    }

    /**
     * 城市切换修改电话号码
     */
    public void setCityType() {
        SelectCityDao selectCityDao = new SelectCityDao(context);
        // The phone text changes only when the current city code resolves to a stored city;
        // otherwise the previous text stays.
        if (selectCityDao.getCityByAreaKey(Constants.CITY_CODE_CURRENT) != null) {
            home_tel_tv.setText(Constants.CITY_PHONE_CURRENT);
        }
        // The news is requested again on every city switch, so the headlines follow the selected
        // city.
        getFineHouses();//首页新闻
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tel_rl:
                // The analytics event name depends on the current city code: one event for FZ, one
                // for XM, and the generic constant for any other city.
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfConnectionfCallPhoneCount");
                }else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfConnectionfCallPhoneCount");
                }else{
                    toYMCustomEvent(context, Constants.kMainPageOfConnectionfCallPhone);
                }
                SelectCityDao selectCityDao = new SelectCityDao(context);
                // The dial dialog is shown only when the current city has a stored record, the
                // same condition that setCityType uses to display the number.
                if (selectCityDao.getCityByAreaKey(Constants.CITY_CODE_CURRENT) != null) {
                    //打开电话拨打界面
                    SystemUtils.showPhoneDialog(context, Constants.CITY_PHONE_CURRENT, Constants.CITY_PHONE_CURRENT, Constants.YM_HOME_FREGMENT_TEL);
                }
                break;
            case R.id.textview_auto_roll:
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    toYMCustomEvent(context, "BJMainPageHeadline");
                }
                // Tapping the headline does nothing until a non-empty news list has been loaded.
                if (!ListUtils.isEmpty(homeNews)) {
                    intentAction();
                }
                break;
            default:
                break;

        }
    }


    /**
     * 文章详情
     */
    private void intentAction() {
        // Opens the article currently shown, at index number % size. It returns silently when
        // there is no network, and it skips items whose URL is empty. The URL, title and
        // description are handed over as extras.
        boolean isNetConnected = MyNetUtils.isConnected(context, 0);
        if (!isNetConnected) {
            return;
        }
        if (!TextUtils.isEmpty(homeNews.get(number % homeNews.size()).getUrl())) {
            Intent intent = new Intent(context, HomeNewsInfoActivity.class);
            intent.putExtra(Constants.HOME_NEWS_INFO, homeNews.get(number % homeNews.size()).getUrl());
            intent.putExtra(Constants.HOME_NEWS_TITLE, homeNews.get(number % homeNews.size()).getTitleLevel1());
            intent.putExtra(Constants.HOME_NEWS_DESCRIPTION, homeNews.get(number % homeNews.size()).getDescription());
            context.startActivity(intent);
        }
    }


    private void getFineHouses() {
        APIClient.homeFineHousesOrNews(Constants.CITY_VALUE_CURRENT,
                "2",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                        try {
                            MyPerference perference = new MyPerference(context);
                            // The cache key is the fixed prefix plus the current city code, so
                            // each city reads back only its own last successful reply.
                            String cacheHomeNews = perference.getString("home_news_cache" + Constants.CITY_CODE_CURRENT, "");
                            // With no cached reply, the news row and its divider are hidden. A
                            // cached reply that parses but is not marked successful leaves the
                            // visibility unchanged.
                            if (!TextUtils.isEmpty(cacheHomeNews)) {
                                HomeNewsBean homeNewsBean = new Gson().fromJson(cacheHomeNews, HomeNewsBean.class);
                                if (homeNewsBean.isSuccess()) {
                                    homeNews = homeNewsBean.getData();
                                    doIt();
                                }
                            } else {
                                home_news.setVisibility(View.GONE);
                                home_base_line.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String responseString) {
                        try {
                            HomeNewsBean homeNewsBean = new Gson().fromJson(responseString, HomeNewsBean.class);
                            if (homeNewsBean.isSuccess()) {
                                // The raw reply is stored only after isSuccess, so the failure
                                // path can reparse a known-good body later.
                                new MyPerference(context).saveString("home_news_cache" + Constants.CITY_CODE_CURRENT, responseString);
                                homeNews = homeNewsBean.getData();
                                doIt();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Shows the first title immediately and restarts the counter at 0.
                    // removeCallbacks runs before postDelayed so that repeated loads never leave
                    // two rotations running. An empty result stops the rotation and hides the row.
                    private void doIt() {
                        if (!ListUtils.isEmpty(homeNews)) {
                            home_news.setVisibility(View.VISIBLE);
                            home_base_line.setVisibility(View.VISIBLE);
                            verticalScrollTV.setCurrentText(homeNews.get(0).getTitleLevel1());
                            number = 0;
                            mHandler.removeCallbacks(runnableForViewPager);
                            mHandler.postDelayed(runnableForViewPager, TIME);
                        } else {
                            number = 0;
                            mHandler.removeCallbacks(runnableForViewPager);
                            home_news.setVisibility(View.GONE);
                            home_base_line.setVisibility(View.GONE);
                        }

                    }
                }
        );
    }


}

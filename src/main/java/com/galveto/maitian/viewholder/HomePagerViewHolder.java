/*
 * Drives the home page header: a looping, auto-advancing banner pager with dot indicators, a
 * header background image, a city hotline row and a second-hand market summary. setCityType reacts
 * to a change of Constants.CITY_CODE_CURRENT by requesting banners. The response, or on failure
 * the per-city cached JSON, is split into carousel and header lists, which rebuild the pager and
 * load the header image. Auto-scroll is one Runnable that reposts itself on mHandler every TIME
 * ms; touch or window detach stops it, and release or reattach starts it again. initQuotation
 * fills the market panel from the network or its cache, and shows the panel only when the parse
 * succeeds.
 */
package com.galveto.maitian.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.http.net.HomeHouseScondQuotationResponse;
import com.galveto.maitian.rotator.FocusImageAdapter;
import com.galveto.maitian.rotator.ViewPagerScroller;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.RollViewPager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomePagerViewHolder   extends  BaseViewHolder  implements View.OnClickListener {
    private LinearLayout circIndicator;
    /**
     * img1 marks the dot of the current banner and img2 every other dot; initViewP and
     * onPageSelected switch between them.
     */
    private int img1 = R.drawable.circleindecitor;
    private int img2 = R.drawable.circleindicator_bac;
    private List<ImageView> dotViewLists = new ArrayList<>();
    /**
     * Used as raw pixels for both width and height of each dot, and initViewP adds 10 px margins
     * on each side.
     */
    private int imgSize = 15; //指示小圆点大小
    public RollViewPager mViewPager;
    /**
     * Holds an absolute page index that keeps growing, not a banner index; onPageSelected reduces
     * the page modulo the banner count to pick a dot.
     */
    private int itemPosition = 0; //记录当前ViewPager位置
    private final static int TIME = 10000; //自动滚动时间
    /**
     * Only runnableForViewPager is posted to this Handler, so removeCallbacksAndMessages(null) on
     * it cancels just the auto-scroll timer.
     */
    private Handler mHandler = new Handler();
    /**
     * initViewP clears this when there are fewer than two carousel banners; the runnable then
     * returns without reposting, which ends the loop.
     */
    private boolean startRoll = true; //是否开启自动滚动

    // 以下为市场行情数据
    private LinearLayout market_ll;// 市场分析容器
    private TextView market_month_tv;
    private ImageView market_soldunitprice_title_iv; // 成交均价是否上涨标识
    private TextView market_soldunitprice_tv;
    private ImageView market_saleunitprice_title_iv;// 挂牌均价上涨标识
    private TextView market_saleunitprice_tv;
    private LinearLayout market_saleunitprice_ll;// 挂牌均价容器
    private View mark_line02;// 分割线02
    private TextView market_soldnum_tv;
    /**
     * Last successfully parsed market data, replaced by each successful initmarket.
     */
    private HomeHouseScondQuotationResponse.HouseScondQuotation houseScondQuotation;
    private HomeFragment homeFragment;
    /**
     * City code for which banners were last requested; it stays null until the first setCityType
     * call, so that first call always fetches.
     */
    private String currentCity;

    private TextView home_tel_tv,home_more;

    private TextView data_from;
    /**
     * Each run advances one page and reposts itself after TIME ms (10 s), so a single post starts
     * an endless chain. If setCurrentItem throws, the exception is printed and the repost is
     * skipped, so the chain stops until something posts it again.
     */
    Runnable runnableForViewPager = new Runnable() {

        @Override
        public void run() {
            try {
                if (startRoll) {
                    itemPosition++;
                    mViewPager.setCurrentItem(itemPosition);
                    mHandler.postDelayed(runnableForViewPager, TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private String tagFX;
    private long start = 0;
    /**
     * Replaced as a whole by each banner response and then split by inintBannerData, which also
     * handles a null value from getData.
     */
    private List<HomeBannerResponse.HomeBannar> listBannar = new ArrayList<>();// 暂存所有的轮播图与头Banner图
    private List<HomeBannerResponse.HomeBannar> headBannar = new ArrayList<>();//头Banner图
    private List<HomeBannerResponse.HomeBannar> adBannar = new ArrayList<>();//轮播图
    private ImageView iv_header_bg;


    /**
     * initView reads context, so view and context are assigned before it runs; the header image
     * view is passed in and is written only by inintheadImage.
     */
    public HomePagerViewHolder(View view, Context context, ImageView iv_header_bg) {
        this.view = view;
        this.context = context;
        this.iv_header_bg = iv_header_bg;
        initView();
    }

    /**
     * Same setup as the other constructor, and it also keeps a HomeFragment reference.
     */
    public HomePagerViewHolder(View view, Context context, ImageView iv_header_bg, HomeFragment homeFragment) {
        this.view = view;
        this.context = context;
        this.iv_header_bg = iv_header_bg;
        this.homeFragment = homeFragment;
        initView();
    }
    /**
     * Call this whenever the current city may have changed. Banners are fetched again only on the
     * first call or when Constants.CITY_CODE_CURRENT differs from the code seen last time, so
     * repeat calls for the same city send no request. The hotline text and the hidden market panel
     * are reset on every call.
     */
    public void   setCityType(){
        if (currentCity==null||!Constants.CITY_CODE_CURRENT.equals(currentCity)) {
            getHomeBanner();
            currentCity = Constants.CITY_CODE_CURRENT;
        }

        // The phone number is appended only when SelectCityDao knows the current area key, the
        // same condition onClick checks before offering the phone dialog.
        if(new SelectCityDao(context).getCityByAreaKey(Constants.CITY_CODE_CURRENT)!=null){
            home_tel_tv.setText(context.getResources().getString(R.string.home_tel_title) + Constants.CITY_PHONE_CURRENT);
        }else{
            home_tel_tv.setText(context.getResources().getString(R.string.home_tel_title));
        }
        //默认先隐藏市场行情
        market_ll.setVisibility(View.GONE);
        // The panel and its source line stay hidden until initQuotation parses a successful
        // response.
        data_from.setVisibility(View.GONE);
    }
    /**
     * Rebuilds the pager from adBannar with a new adapter, one dot per banner and a reset
     * auto-scroll chain. With 0 or 1 banner the dots are hidden, swiping is disabled and startRoll
     * is cleared, so any pending runnable exits without advancing.
     */
    private void initViewP() {
        FocusImageAdapter adapter = new FocusImageAdapter(context, adBannar);
        mViewPager.setAdapter(adapter);
        if(adBannar.size() > 1){//如果滚动图大于1，则显示小圆点并且自动滚动
            // Old dots are removed and the list is cleared, so a city change with a different
            // banner count leaves exactly adBannar.size() dots. This keeps dotViewLists aligned by
            // index with adBannar, as onPageSelected expects.
            circIndicator.removeAllViews();
            dotViewLists.clear();
            //添加指示小圆点和设置第一次进如显示的图片
            for(int i = 0; i < adBannar.size(); i++){
                ImageView iconView = new ImageView(context);
                LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iconLp.leftMargin = 10;
                iconLp.rightMargin = 10;
                iconLp.height = imgSize;
                iconLp.width = imgSize;
                // Dot 0 starts active because the start page below is a multiple of the banner
                // count: 3 banners give page 3000, and 3000 % 3 = 0.
                if(i == 0){
                    iconView.setBackgroundResource(img1);
                }else{
                    iconView.setBackgroundResource(img2);
                }
                circIndicator.addView(iconView, iconLp);
                dotViewLists.add(iconView);
            }
            //启动自动滚动
            startRoll = true;
            //从中间位置开始，实现可循环滚动
            itemPosition = adBannar.size() * 1000;
            mViewPager.setCurrentItem(itemPosition);
            mViewPager.setCanScrolled(true);
            // Cleared first so that a second initViewP call, for example after a city change, does
            // not leave two reposting chains that would advance the pager twice per period.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(runnableForViewPager, TIME);
            // Attaches a ViewPagerScroller set up with setScrollDuration(1500) to the pager.
            ViewPagerScroller scroller = new ViewPagerScroller(context);
            scroller.setScrollDuration(1500);
            scroller.initViewPagerScroll(mViewPager);
            circIndicator.setVisibility(View.VISIBLE);
        }else{//滚动图只有一张或者没有滚动图时隐藏小圆点且停止自动滚动，禁止触摸滚动
            circIndicator.setVisibility(View.GONE);
            mViewPager.setCanScrolled(false);
            startRoll = false;
        }
    }

    /**
     * Looks up each widget once and installs the listeners; together, the pager's touch,
     * attach-state and page-change listeners control the auto-scroll chain and the dots.
     */
    private void initView() {
        home_tel_tv = (TextView) getView(R.id.home_tel_tv);
        home_tel_tv.setText(context.getResources().getString(R.string.home_tel_title) + Constants.CITY_PHONE_CURRENT);
        market_ll = (LinearLayout) getView(R.id.market_ll);
        mViewPager = (RollViewPager) getView(R.id.viewPager);
        home_more = (TextView) getView(R.id.home_more);
        home_more.setOnClickListener(this);
        circIndicator = (LinearLayout) getView(R.id.circIndicator);

        // Pressing stops the timer, and releasing or cancelling posts it again with a full TIME
        // delay, so the pager does not auto-advance while a finger is down.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN :
                        //停止自动滚动
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_CANCEL :
                    case MotionEvent.ACTION_UP :
                        //开启自动滚动
                        itemPosition = mViewPager.getCurrentItem();
                        itemPosition++;
                        mHandler.postDelayed(runnableForViewPager, TIME);
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });
        // Stops auto-scroll while the pager is detached from the window. On reattach it restarts
        // only if initViewP enabled rolling for two or more banners, and it removes pending posts
        // first so a second chain is not stacked.
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (startRoll && adBannar.size() > 1) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(runnableForViewPager, TIME);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacksAndMessages(null);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot is chosen by position modulo banner count: with 3 banners, page 3002
                // lights dot 2 and page 3003 lights dot 0. The size check stops a pager with one
                // banner, which has no dots, from indexing dotViewLists.
                if(adBannar.size() > 1){//如果滚动图多于一张，则改变小圆点状态
                    for(int i = 0; i < adBannar.size(); i++){
                        if(position%adBannar.size() == i){
                            dotViewLists.get(i).setBackgroundResource(img1);
                        }else{
                            dotViewLists.get(i).setBackgroundResource(img2);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        data_from = (TextView) getView(R.id.data_from);
        market_month_tv = (TextView) getView(R.id.market_month_tv);
        market_soldunitprice_title_iv = (ImageView) getView(R.id.market_soldunitprice_title_iv);
        market_soldunitprice_tv = (TextView) getView(R.id.market_soldunitprice_tv);
        market_saleunitprice_title_iv = (ImageView) getView(R.id.market_saleunitprice_title_iv);
        market_saleunitprice_tv = (TextView) getView(R.id.market_saleunitprice_tv);

        market_saleunitprice_ll = (LinearLayout) getView(R.id.market_saleunitprice_ll);

        mark_line02 = getView(R.id.mark_line02);
        market_soldnum_tv = (TextView) getView(R.id.market_soldnum_tv);
        ((RelativeLayout) getView(R.id.home_tel_rl)).setOnClickListener(this);

    }


    /**
     * The hotline logs a per-city analytics event: FZ_CODE and XM_CODE each have their own literal
     * event name, and any other city uses Constants.kMainPageOfConnectionfCallPhone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_tel_rl:
                if(Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)){
                    BaseActivity.toYMCustomEvent(context, "FZMainPageOfConnectionfCallPhoneCount");
                }else
                if(Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)){
                    BaseActivity.toYMCustomEvent(context, "XMMainPageOfConnectionfCallPhoneCount");
                }else{
                    toYMCustomEvent(context, Constants.kMainPageOfConnectionfCallPhone);
                }
                // The dialog is offered only for a city that SelectCityDao knows; otherwise the
                // tap only records the event.
                if(new SelectCityDao(context).getCityByAreaKey(Constants.CITY_CODE_CURRENT)!=null) {
                    SystemUtils.showPhoneDialog(context, Constants.CITY_PHONE_CURRENT, Constants.CITY_PHONE_CURRENT, Constants.YM_HOME_FREGMENT_TEL);
                }
                break;
            case R.id.home_more:
                // BJ_CODE opens HouseSeekActivity and every other city opens FxHouseSeekActivity;
                // both receive the same index and comefrom extras.
                if(Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)){
                    Intent intent = new Intent(context, HouseSeekActivity.class);
                    intent.putExtra("index",1);
                    intent.putExtra("comefrom", "comeFromHomeFragmentN");
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, FxHouseSeekActivity.class);
                    intent.putExtra("index",1);
                    intent.putExtra("comefrom", "comeFromHomeFragmentN");
                    context.startActivity(intent);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Requests market data for the current city. A successful response is shown and cached under
     * home_market_cache plus the city code. On a network failure the cached string for the same
     * city is shown instead; with no cache the panel stays as it was.
     */
    void initQuotation(){
        APIClient.houseSecondQuotation(Constants.CITY_CODE_CURRENT,Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                String cache = new MyPerference(context).getString("home_market_cache" + Constants.CITY_CODE_CURRENT,"");
                if (!TextUtils.isEmpty(cache)) {
                    initmarket(cache);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    initmarket(responseString);
                }
            }

            private void initmarket(String responseString) {
                try {
                    // A JSON parse error is printed, and this call then changes nothing.
                    HomeHouseScondQuotationResponse Response = new Gson().fromJson(responseString, HomeHouseScondQuotationResponse.class);
                    // Only a response that reports success is cached and shown, so an error reply
                    // never overwrites a good cache; any other reply hides the panel.
                    if (Response.isSuccess())  {
                        new MyPerference(context).saveString("home_market_cache" + Constants.CITY_CODE_CURRENT, responseString);
                        market_ll.setVisibility(View.VISIBLE);
                        data_from.setVisibility(View.VISIBLE);
                        houseScondQuotation = Response.getData();
                        market_month_tv.setText(houseScondQuotation.getStatisticMonth() + "月二手房行情");
                        // ------------计算均价-------------------
                        market_soldunitprice_title_iv.setVisibility(View.VISIBLE);
                        // A direction of 1 shows the up icon and -1 the down icon; anything else,
                        // including null, hides the icon with INVISIBLE, which keeps its space in
                        // the layout.
                        if ("1".equals(houseScondQuotation.getSoldUnitPriceDirection())) {
                            market_soldunitprice_title_iv.setImageResource(R.drawable.up);
                        } else if ("-1".equals(houseScondQuotation.getSoldUnitPriceDirection())) {
                            market_soldunitprice_title_iv.setImageResource(R.drawable.down);
                        } else {
                            market_soldunitprice_title_iv.setVisibility(View.INVISIBLE);
                        }
                        market_soldunitprice_tv.setText(houseScondQuotation.getSoldUnitPrice() + context.getResources().getString(R.string.yuan_ping));
                        market_saleunitprice_title_iv.setVisibility(View.VISIBLE);
                        if ("1".equals(houseScondQuotation.getSaleUnitPriceDirection())) {
                            market_saleunitprice_title_iv.setImageResource(R.drawable.up);
                        } else if ("-1".equals(houseScondQuotation.getSaleUnitPriceDirection())) {
                            market_saleunitprice_title_iv.setImageResource(R.drawable.down);
                        } else {
                            market_saleunitprice_title_iv.setVisibility(View.INVISIBLE);
                        }
                        market_saleunitprice_tv.setText(houseScondQuotation.getSaleUnitPrice() + context.getResources().getString(R.string.yuan_ping));
                        market_soldnum_tv.setText( houseScondQuotation.getSoldNum() + context.getResources().getString(R.string.tao));
                    } else {
                        market_ll.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 首页banner
    private void getHomeBanner() {
        // Captured so that a late success for a city selected earlier is dropped instead of
        // replacing the banners of the city now shown.
        final String requestCity = Constants.CITY_CODE_CURRENT;
        APIClient.systemBannersNew(Constants.CITY_CODE_CURRENT,Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    String cache = new MyPerference(context).getString("home_banner_cache" + Constants.CITY_CODE_CURRENT,"");
                    if (!TextUtils.isEmpty(cache)) {
                        HomeBannerResponse Response = new Gson().fromJson(cache, HomeBannerResponse.class);
                        if (Response.isSuccess()){
                            listBannar = Response.getData();
                            inintBannerData();
                            inintheadImage();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.equals(requestCity, Constants.CITY_CODE_CURRENT)) {
                    return;
                }
                try {
                    HomeBannerResponse Response = new Gson().fromJson(responseString, HomeBannerResponse.class);
                    if (Response.isSuccess()){
                        // The raw JSON is cached per city only after isSuccess, so the failure
                        // path always replays a successful response.
                        new MyPerference(context).saveString("home_banner_cache" + Constants.CITY_CODE_CURRENT,responseString);
                        listBannar = Response.getData();
                        inintBannerData();//banner轮播图
                        inintheadImage();//banner头图
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits listBannar by image type into carousel (AD_IMAGE_AD_TYPE) and header
     * (AD_IMAGE_HEAD_TYPE) lists, and drops any other type. Both lists are cleared first so that
     * repeated responses do not pile up. With a null or empty listBannar the pager is not rebuilt.
     */
    private void inintBannerData() {
        try{
            adBannar.clear();
            headBannar.clear();
            if (listBannar != null && listBannar.size() > 0) {
                for (int i = 0; i < listBannar.size(); i++) {
                    if (listBannar.get(i).getImageType() == Constants.AD_IMAGE_AD_TYPE) {
                        adBannar.add(listBannar.get(i));
                    } else if (listBannar.get(i).getImageType() == Constants.AD_IMAGE_HEAD_TYPE) {
                        headBannar.add(listBannar.get(i));
                    }
                }
                initViewP();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads only the first header banner into iv_header_bg, so it must run after inintBannerData
     * has filled headBannar. With no header banner, or a failed or cancelled load, the current
     * header image stays.
     */
    private void inintheadImage() {
        try{
            if(headBannar!=null&&headBannar.size()>0){
                ImageLoader.getInstance().displayImage(headBannar.get(0).getImageUrl(), iv_header_bg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if(bitmap!=null){
                            iv_header_bg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Builds the home screen header: two city labels, search and city entries whose clicks go to the
 * fragment, and an auto-rolling banner pager with dot indicators. getHomeBanner fetches banners,
 * or reads the per-city cache on failure. inintBannerData keeps those whose image type equals
 * Constants.AD_IMAGE_HEAD_TYPE in adBannar, and initViewP rebuilds the adapter and dots and starts
 * rolling when there is more than one banner. Rolling is a self-reposting runnable on mHandler.
 * The touch, attach-state and page-change listeners share itemPosition, startRoll and the
 * handler's queue with it to pause, resume and keep the dots in sync.
 */
package com.galveto.maitian.viewholder.home;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.rotator.FocusImageAdapter;
import com.galveto.maitian.rotator.ViewPagerScroller;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.RollViewPager;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeHeaderViewHolder extends BaseViewHolder {

    private TextView home_city_tv, home_city;
    public RollViewPager mViewPager;
    private LinearLayout circIndicator;
    private ImageView home_header_background;

    /*** 自动轮播时间间隔 **/
    private static final int TIME = 5000;
    /**
     * listBannar holds every banner from the last reply or cache. adBannar is the filtered subset
     * that backs the adapter and the dots.
     */
    private List<HomeBannerResponse.HomeBannar> listBannar = new ArrayList<HomeBannerResponse.HomeBannar>();
    private List<HomeBannerResponse.HomeBannar> adBannar = new ArrayList<HomeBannerResponse.HomeBannar>();

    /**
     * Pager index the roll advances from. It is set at load time, incremented by the runnable and
     * overwritten on each page selection.
     */
    private int itemPosition = 0;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built this
     * holder. removeCallbacksAndMessages(null) clears every pending roll at once.
     */
    private Handler mHandler = new Handler();
    /**
     * This gates the rolling loop. When it is false, or the pager is off the window, the runnable
     * neither advances nor reposts itself, so the loop ends; attaching the pager starts it again.
     */
    private boolean startRoll = true;
    private HomeFragment fragment;

    /**
     * 首页图片滚动
     */
    Runnable runnableForViewPager = new Runnable() {
        @Override
        public void run() {
            try {
                // Each run moves one page and reposts itself, so a single post becomes a loop
                // every TIME ms.
                if (startRoll && mViewPager.isAttachedToWindow()) {
                    itemPosition++;
                    mViewPager.setCurrentItem(itemPosition);
                    mHandler.postDelayed(this, TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * img1 marks the selected dot and img2 marks the others.
     */
    private int img1 = R.drawable.bg_dot_ffffffff, img2 = R.drawable.bg_dot_b2ffffff;
    private List<ImageView> dotViewLists = new ArrayList<ImageView>();
    private RelativeLayout layoutRoot;
    /**
     * Width and height of each dot, in pixels, since they go straight into LayoutParams.
     */
    private int imgSize = 15;

    public HomeHeaderViewHolder(HomeFragment fragment, View view, Context context, TextView home_city) {
        this.view = view;
        this.context = context;
        this.fragment = fragment;
        this.home_city = home_city;
        initView();
    }

    private void initView() {
        // The search icon, search field and city row all report clicks to the fragment, which acts
        // as their View.OnClickListener.
        getView(R.id.image_search).setOnClickListener(fragment);
        getView(R.id.tv_search_field).setOnClickListener(fragment);
        getView(R.id.home_city_ll).setOnClickListener(fragment);
        home_header_background = (ImageView) getView(R.id.home_header_background);

        layoutRoot = (RelativeLayout) getView(R.id.rl_root);

        ViewGroup.LayoutParams layoutParams = layoutRoot.getLayoutParams();
        // The banner area is 0.56 of the screen width, truncated to int, e.g. a 1080-pixel width
        // gives 604.
        layoutParams.height = (int) (getScreenWidth(context) * 0.56);

        home_city_tv = (TextView) getView(R.id.home_city_tv);
        mViewPager = (RollViewPager) getView(R.id.viewPager);
        circIndicator = (LinearLayout) getView(R.id.circIndicator);
        // Touching pauses rolling: the first DOWN or MOVE drops the pending posts, and UP or
        // CANCEL reposts after TIME. Returning false still lets the pager handle the swipe.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The startRoll check makes only the first DOWN or MOVE of a gesture clear
                        // the queue, not every move event.
                        if (startRoll) {
                            mHandler.removeCallbacks(runnableForViewPager);
                            mHandler.removeCallbacksAndMessages(null);
                            startRoll = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        // Release posts the runnable and sets the flag again, so rolling resumes
                        // TIME ms after the finger lifts.
                        mHandler.postDelayed(runnableForViewPager, TIME);
                        startRoll = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-attaching restarts rolling only when it is allowed and there is more than one
                // banner. The queue is cleared first so only one roll is pending.
                if (startRoll && adBannar.size() > 1) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(runnableForViewPager, TIME);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching drops all pending posts, and the runnable itself also stops while
                // detached, so an off-screen pager never rolls.
                mHandler.removeCallbacksAndMessages(null);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot i is highlighted when position % size == i, e.g. with 3 banners, position
                // 3004 lights the second dot (3004 % 3 = 1).
                if (adBannar.size() > 1) {
                    for (int i = 0; i < adBannar.size(); i++) {
                        if (position % adBannar.size() == i) {
                            dotViewLists.get(i).setBackgroundResource(img1);
                        } else {
                            dotViewLists.get(i).setBackgroundResource(img2);
                        }
                    }
                }
                // Keeps the roll in step with manual swipes so the next automatic move starts from
                // the page shown.
                itemPosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Loads banners once at construction. setCityType loads them again after a city change.
        getHomeBanner();
    }

    /**
     * Shows Constants.CITY_NAME_CURRENT on both the header label and the label passed in, then
     * reloads banners for the new city.
     */
    public void setCityType() {
        home_city_tv.setText(Constants.CITY_NAME_CURRENT);
        home_city.setText(Constants.CITY_NAME_CURRENT);
        getHomeBanner();
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return int 屏幕宽度
     */
    public int getScreenWidth(Context context) {
        // Reads the default display's metrics and returns widthPixels.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    private void getHomeBanner() {
        // The city code is captured at request time so onSuccess can drop a reply that arrives
        // after the user switched cities.
        final String requestCity = Constants.CITY_CODE_CURRENT;
        APIClient.systemBannersNew(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Reads the reply that onSuccess cached under "home_banner_cache" plus the
                    // current city code.
                    String cache = new MyPerference(context).getString("home_banner_cache" + Constants.CITY_CODE_CURRENT, "");
                    if (!TextUtils.isEmpty(cache)) {
                        HomeBannerResponse response = new Gson().fromJson(cache, HomeBannerResponse.class);
                        if (response.isSuccess()) {
                            listBannar = response.getData();
                            inintBannerData();
                        }
                    } else {
                        // With no cache, the banners are emptied so the pager clears and the
                        // fallback background shows. A new list, as an earlier reply may have left null.
                        listBannar = new ArrayList<HomeBannerResponse.HomeBannar>();
                        inintBannerData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A reply for a city that is no longer current is ignored and leaves the pager
                // unchanged.
                if (!TextUtils.equals(requestCity, Constants.CITY_CODE_CURRENT)) {
                    return;
                }
                try {
                    HomeBannerResponse response = new Gson().fromJson(responseString, HomeBannerResponse.class);
                    if (response.isSuccess()) {
                        // Only a reply whose success flag is set is cached and shown.
                        new MyPerference(context).saveString("home_banner_cache" + Constants.CITY_CODE_CURRENT, responseString);
                        listBannar = response.getData();
                        inintBannerData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void inintBannerData() {
        try {
            // adBannar is cleared and refilled on each load. A null or empty listBannar leaves it
            // empty, which hides the dots and shows the fallback background.
            adBannar.clear();
            if (listBannar != null && listBannar.size() > 0) {
                for (int i = 0; i < listBannar.size(); i++) {
                    if (listBannar.get(i).getImageType() == Constants.AD_IMAGE_HEAD_TYPE) {
                        adBannar.add(listBannar.get(i));
                    }
                }

            }
            // Runs even with no banners, so the pager always gets a fresh adapter for the current
            // list.
            initViewP();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViewP() {
        // A new adapter is built on every load rather than updating the old one.
        FocusImageAdapter adapter = new FocusImageAdapter(context, adBannar);
        mViewPager.setAdapter(adapter);

        // With two or more banners, dots and auto-rolling are set up. With one or none, the pager
        // is static.
        if (adBannar.size() > 1) {
            // The old dots are removed so that a reload with a different count leaves exactly one
            // dot per banner.
            circIndicator.removeAllViews();
            dotViewLists.clear();
            for (int i = 0; i < adBannar.size(); i++) {
                ImageView dotItem = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 10;
                lp.rightMargin = 10;
                lp.height = imgSize;
                lp.width = imgSize;
                if (i == 0) {
                    // 默认选中第一张图片
                    dotItem.setBackgroundResource(img1);
                } else {
                    dotItem.setBackgroundResource(img2);
                }
                circIndicator.addView(dotItem, lp);
                dotViewLists.add(dotItem);
            }
            startRoll = true;
            // The start is a multiple of the banner count, e.g. 3 banners start at 3000. That
            // makes position % size equal 0, matching the first dot set to img1 above.
            itemPosition = adBannar.size() * 1000;
            mViewPager.setCurrentItem(itemPosition);
            mViewPager.setCanScrolled(true);
            // The queue is cleared before posting, so repeated loads leave only one pending roll.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacks(runnableForViewPager);
            mHandler.postDelayed(runnableForViewPager, TIME);
            // A scroller built with 1500 as its scroll duration is applied to the pager.
            ViewPagerScroller scroller = new ViewPagerScroller(context);
            scroller.setScrollDuration(1500);
            scroller.initViewPagerScroll(mViewPager);
            circIndicator.setVisibility(View.VISIBLE);
        } else {
            // Setting startRoll to false also stops the attach listener from restarting the roll
            // for a single banner.
            mHandler.removeCallbacks(runnableForViewPager);
            circIndicator.setVisibility(View.GONE);
            mViewPager.setCanScrolled(false);
            startRoll = false;
        }


        // The background image shows only when there are no head-type banners to display.
        if (ListUtils.isEmpty(adBannar)) {
            home_header_background.setVisibility(View.VISIBLE);
        } else {
            home_header_background.setVisibility(View.GONE);
        }
    }
}

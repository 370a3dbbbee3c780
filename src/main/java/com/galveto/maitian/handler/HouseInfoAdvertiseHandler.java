/*
 * Runs an auto-rolling image banner. It reads cached banner JSON for the current city from
 * preferences, keeps only ad-type entries, binds them to a pager adapter and builds a matching row
 * of indicator dots. startWork must run before initView, because initView and getBannars read the
 * stored context. A self-reposting Handler message advances one page every TIME ms while startRoll
 * is set, and onResume, onPause and touch events start or stop that loop. Tapping a banner either
 * opens an in-app activity or opens a browser with user parameters appended to the link.
 */
package com.galveto.maitian.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.CommunityServiceActivity;
import com.galveto.maitian.adapter.HouseAdvertiseAdapter;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.rotator.ViewPagerScroller;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.RollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HouseInfoAdvertiseHandler implements HouseAdvertiseAdapter.OnItemClickListene, ViewPager.OnPageChangeListener, Handler.Callback, View.OnTouchListener {

    /**
     * Delay in milliseconds between automatic page advances; it also applies after a touch is
     * released.
     */
    private final int TIME = 5000;
    /**
     * Only message code used by the roll loop, so removeMessages(WHAT) cancels every pending
     * advance.
     */
    private final int WHAT = 1;
    private HouseAdvertiseAdapter adapter;
    private Context context;
    private RollViewPager viewPager;
    private LinearLayout circIndicator;
    private boolean startRoll;
    /**
     * Adapter position of the current page; it runs far past the banner count, and the banner
     * index is this value modulo the dot count.
     */
    private int itemPosition;
    private int dotSelectedRes = R.drawable.bg_dot_ffffffff;
    private int dotNormalRes = R.drawable.bg_dot_b2ffffff;
    private List<ImageView> dotViewLists = new ArrayList<ImageView>();
    /**
     * Dot width and height, assigned straight to the layout params as pixels.
     */
    private int imgSize = 15;

    private Handler mHandler;

    public HouseInfoAdvertiseHandler() {
        // Handler(Callback) binds to the constructing thread's Looper and routes every message to
        // handleMessage below.
        mHandler = new Handler(this);
    }

    /**
     * Clears old dots first so repeated calls don't append to them. A null list leaves the
     * indicator empty. A list of one or zero items hides the indicator and leaves dotViewLists
     * empty, which makes onPageSelected skip highlighting.
     */
    private void initDot(List<HomeBannerResponse.HomeBannar> listDatas) {
        circIndicator.removeAllViews();
        dotViewLists.clear();
        if (listDatas == null)
            return;
        if (listDatas.size() > 1) {
            circIndicator.setVisibility(View.VISIBLE);
        } else {
            circIndicator.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < listDatas.size(); i++) {
            ImageView circImg = new ImageView(context);
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lay.leftMargin = 10;
            lay.rightMargin = 10;
            lay.height = imgSize;
            lay.width = imgSize;
            // The first dot starts selected because initView's start page, 1000 * size, is always
            // 0 modulo size.
            if (i == 0) {
                circImg.setBackgroundResource(dotSelectedRes);

            } else {
                circImg.setBackgroundResource(dotNormalRes);
            }
            circIndicator.addView(circImg, lay);
            dotViewLists.add(circImg);
        }
    }

    /**
     * 设置banner高度
     *
     * @param mActivity
     * @param pager
     */
    public static void setAdvertisHeight(Context mActivity, ViewPager pager) {
        // Sets the pager height to 39% of (screen width minus DensityUtil.dp2px(15)) by writing
        // into the existing layout params. For example, width 1080 and an inset of 45 give (1080 -
        // 45) * 0.39 = 403.65, truncated to 403.
        try {

            WindowManager wm = (WindowManager) mActivity
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            int imgheightPadding = DensityUtil.dp2px(mActivity, 15);
            int imgHeight = (int) ((width - imgheightPadding) * 0.39);
            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();

            layoutParams.height = imgHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache keys include Constants.CITY_CODE_CURRENT, so each city has its own stored banners. A
     * null context, an empty cache, a parse exception or an unsuccessful response all yield an
     * empty list. Only entries whose image type equals AD_IMAGE_AD_TYPE are kept.
     */
    public List<HomeBannerResponse.HomeBannar> getBannars() {
        List<HomeBannerResponse.HomeBannar> advertisement = new ArrayList<HomeBannerResponse.HomeBannar>();
        if (context == null) {
            return advertisement;
        }
        try {
            String advertiseStr = new MyPerference(context).getString("home_banner_cache" + Constants.CITY_CODE_CURRENT, "");
            if (!TextUtils.isEmpty(advertiseStr)) {
                Gson gson = new Gson();
                HomeBannerResponse homeBannerResponse = gson.fromJson(advertiseStr, HomeBannerResponse.class);
                if (homeBannerResponse != null && homeBannerResponse.isSuccess()) {
                    List<HomeBannerResponse.HomeBannar> list = homeBannerResponse.getData();
                    if (list != null && list.size() > 0) {
                        for (HomeBannerResponse.HomeBannar banner : list) {
                            if (banner.getImageType() == Constants.AD_IMAGE_AD_TYPE) {
                                advertisement.add(banner);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertisement;
    }

    /**
     * Only stores the context that getBannars, the adapter, the dot views and the click intents
     * use.
     */
    public void startWork(Context context) {
        this.context = context;
    }

    /**
     * Binds the adapter, page listener and dots. Rolling, the slower scroller and the touch
     * listener are only set up when there are at least two banners.
     */
    public void initView(RollViewPager viewPager, LinearLayout circIndicator) {
        this.circIndicator = circIndicator;
        this.viewPager = viewPager;
        try {
            List<HomeBannerResponse.HomeBannar> banner = getBannars();
            adapter = new HouseAdvertiseAdapter(context, banner);
            adapter.setOnItemClickListene(this);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            initDot(banner);
            if (banner.size() > 1) {
                startRoll = true;
                // With 3 banners this starts at page 3000. 3000 % 3 = 0, so the first banner and
                // the first dot line up.
                itemPosition = 1000 * banner.size();
                viewPager.setCurrentItem(itemPosition);
                viewPager.setCanScrolled(true);
                ViewPagerScroller scroller = new ViewPagerScroller(context);
                // Each animated page change, automatic or not, takes 1500 ms through the custom
                // scroller.
                scroller.setScrollDuration(1500);
                scroller.initViewPagerScroll(viewPager);
                // Removing before sending keeps at most one pending advance when initView runs
                // again.
                mHandler.removeMessages(WHAT);
                mHandler.sendEmptyMessageDelayed(WHAT, TIME);
                viewPager.setOnTouchListener(this);
            } else {
                // With startRoll false, onResume and handleMessage never post, so a single banner
                // stays still.
                startRoll = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the loop only when rolling was enabled, with a full TIME delay before the first
     * advance.
     */
    public void onResume() {
        try {
            if (startRoll) {
                mHandler.removeMessages(WHAT);
                mHandler.sendEmptyMessageDelayed(WHAT, TIME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending advance but leaves startRoll as it is, so onResume can resume rolling.
     */
    public void onPause() {
        try {
            mHandler.removeMessages(WHAT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopWork() {
    }

    /**
     * A banner with an empty link does nothing. An inner target opens CommunityServiceActivity
     * with the whole banner as an extra. An outer target opens the browser, and any other target
     * is ignored.
     */
    @Override
    public void onItemClick(HomeBannerResponse.HomeBannar advertiseBean, int position, View v) {
        try {
            if (!TextUtils.isEmpty(advertiseBean.getLinkTo())) {
                if (Constants.AD_INFO_TYPE_INNER_URL.equals(advertiseBean.getTarget())) {
                    Intent commonIntent = new Intent(context, CommunityServiceActivity.class);
                    commonIntent.putExtra(CommunityServiceActivity.AD_INFO, advertiseBean);
                    context.startActivity(commonIntent);
                } else if (Constants.AD_INFO_TYPE_OUT_URL.equals(advertiseBean.getTarget())) {
                    try {
                        String mUrl;
                        mUrl = advertiseBean.getLinkTo();
                        IsLogin isLogin = new IsLogin(context);
                        boolean isLog = isLogin.isLogin();
                        // A logged-in broker gets brokerid=uid and other logged-in users get
                        // memberid=uid. A logged-out user gets memberid=0000. The city code is
                        // appended as areakey in every case.
                        String params = "";
                        if (isLog) {
                            if (new MyPerference(context).getString("user", null).equals("broker"))
                                params = "brokerid=" + new MyPerference(context).getString("uid", null);
                            else
                                params = "memberid=" + new MyPerference(context).getString("uid", null);
                        } else
                            params = "memberid=0000";
                        params = params + "&areakey=" + Constants.CITY_CODE_CURRENT;
                        // Adds the parameters with & if the link already has a query. For example,
                        // "a?b=1" becomes "a?b=1&memberid=42&areakey=..." and "a" becomes
                        // "a?memberid=42&areakey=...".
                        if (mUrl.contains("?"))
                            mUrl = mUrl + "&" + params;
                        else
                            mUrl = mUrl + "?" + params;
                        SystemUtils.openBrowser(context, mUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Highlights the dot at position modulo the dot count; for example, page 3001 with 3 dots
     * selects index 1. Saving the position lets the next automatic advance continue from a page
     * the user swiped to.
     */
    @Override
    public void onPageSelected(int position) {
        if (dotViewLists.size() > 1) {
            for (int i = 0; i < dotViewLists.size(); i++) {
                if (position % dotViewLists.size() == i) {
                    dotViewLists.get(i).setBackgroundResource(dotSelectedRes);
                } else {
                    dotViewLists.get(i).setBackgroundResource(dotNormalRes);
                }
            }
        }
        this.itemPosition = position;
    }

    /**
     * Each message moves one page forward and posts the next one. Once startRoll is false, nothing
     * is re-posted and the loop ends.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (startRoll) {
            viewPager.setCurrentItem(++itemPosition);
            mHandler.removeMessages(WHAT);
            mHandler.sendEmptyMessageDelayed(WHAT, TIME);
        }
        return false;
    }

    /**
     * Down or move stops rolling, and up or cancel resumes it after a full TIME delay.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (startRoll) {
                    mHandler.removeMessages(WHAT);
                    startRoll = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.sendEmptyMessageDelayed(WHAT, TIME);
                startRoll = true;
                break;
        }
        // Returning false lets the pager still receive the touch, so swiping works while rolling
        // is paused.
        return false;
    }
}

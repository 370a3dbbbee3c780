/*
 * Shows advertising banners in a full-screen popup with an auto-advancing pager and one dot per
 * banner. show tears down any earlier popup, then builds the layout, the popup and the pager, and
 * displays the popup 100 ms later. A Handler drives runnableForViewPager, which moves one page
 * every TIME ms. Touching the pager pauses that loop and releasing restarts it. startRoll,
 * itemPosition and the pending Handler callbacks are shared by the runnable, the touch listener
 * and hide. hide, an outside touch, the exit icon or the background all stop the loop and dismiss
 * the popup.
 */
package com.galveto.maitian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.rotator.AdvertisingPagerAdapter;
import com.galveto.maitian.rotator.ViewPagerScroller;
import com.galveto.maitian.util.MyPerference;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingWindow implements View.OnClickListener{
    private MyPerference mp;
    public AdvertisingWindow(List<HomeBannerResponse.HomeBannar> adverList, Context mContext){
        this.adverList =adverList;
        this.mContext=mContext;
        this.mp = new MyPerference(mContext);
    }
    private List<HomeBannerResponse.HomeBannar> adverList;
    private RelativeLayout re_adv_window;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private RollViewPager rollViewPager;
    private LinearLayout circIndicator;
    private AdvertisingPagerAdapter pagerAdapter;
    /**
     * The page index the auto-roll advances from; it is kept in step with the selected page by
     * onPageSelected.
     */
    private int itemPosition =0;
    private Handler mHandler = new Handler();
    private final int TIME = 2000;
    private ImageView iv_exit;
    /**
     * Gate checked by the auto-roll runnable; clearing it stops the loop at its next run.
     */
    private boolean startRoll=true;

    /**
     * mPopupWindow is created only inside show, and each show makes a new one, so this must be
     * called after each show.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 使view变灰
     * @param v
     */
    public  void setViewGray(View v){
        // A saturation of 0 removes all colour; setting it on a hardware layer paint draws the
        // whole view tree through the filter.
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0); //饱和度为0即灰色
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        v.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
    public PopupWindow show(final View v){
        // Clears any earlier popup and its pending roll callbacks before a new one replaces the
        // fields.
        hide();
        Constants.CAN_SHOW_SUSPENSION_PIC = false;
        final View  layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.advertising_window, null);
        rollViewPager = (RollViewPager)layout.findViewById(R.id.roll_vp);
        circIndicator = (LinearLayout)layout.findViewById(R.id.circIndicator);
       iv_exit = (ImageView)layout.findViewById(R.id.iv_exit);
        re_adv_window = (RelativeLayout)layout.findViewById(R.id.re_adv_window);

        re_adv_window.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
        if(Constants.CITY_IS_COLORLESS){
            setViewGray(layout);
        }
            initPopWindow(layout);
            initViewPager();
            setHeightWidth(rollViewPager,mContext);
            // Showing is deferred by 100 ms and posted through v, so the method returns the popup
            // before it is on screen.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mPopupWindow != null ) {
                            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
            return mPopupWindow;
    }

    private void initPopWindow(View layout) {
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);


        // A background drawable is set so that outside touches and the back key reach the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup close it through hide, which also stops the auto-roll.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hide();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化轮播图
     */
    private void initViewPager() {
        pagerAdapter = new AdvertisingPagerAdapter(mContext,adverList );
        rollViewPager.setAdapter(pagerAdapter);
        // Rolling, dots and the custom scroller are set up only for two or more banners. Starting
        // at size × 1000 leaves room to swipe backwards from the first banner: with 3 banners the
        // pager starts at 3000, which maps to banner 0.
        if (adverList.size()>1) {
            circIndicator.removeAllViews();
            dotViewLists.clear();
            initDotView();
            startRoll =true;
            itemPosition =adverList.size()*1000;
            rollViewPager.setCurrentItem(itemPosition);
            rollViewPager.setCanScrolled(true);
            // Drops any roll already queued, so that only one loop runs after a rebuild.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(runnableForViewPager, TIME);

            // The scroller is given a duration of 1500 before initViewPagerScroll attaches it to
            // the pager.
            ViewPagerScroller scroller = new ViewPagerScroller(mContext);
            scroller.setScrollDuration(1500);
            scroller.initViewPagerScroll(rollViewPager);
            circIndicator.setVisibility(View.VISIBLE);
        }else{
            circIndicator.setVisibility(View.GONE);
            rollViewPager.setCanScrolled(false);
            startRoll =false;
        }


        rollViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Pauses the loop once per gesture; later MOVE events find startRoll
                        // already false and skip this.
                        if (startRoll)
                        {
                            mHandler.removeCallbacks(runnableForViewPager);
                            mHandler.removeCallbacksAndMessages(null);
                            startRoll =false;
                        }
                        break;
                    // Releasing always re-arms the loop with a fresh TIME delay.
                    case MotionEvent.ACTION_UP:
                        startRoll =true;
                        mHandler.postDelayed(runnableForViewPager, TIME);

                        break;
                }
                // Returns false so the pager still receives the touch and can be swiped.
                return false;
            }
        });

        rollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
            }

            @Override
            public void onPageSelected(int position) {
                if (adverList.size()>1) {
                    for (int i = 0; i < adverList.size(); i++) {
                        // position modulo the banner count picks the dot to highlight: position
                        // 3001 with 3 banners lights dot 1.
                        if(position%adverList.size()==i){
                            dotViewLists.get(i).setBackgroundResource(img1);
                        }else{
                            dotViewLists.get(i).setBackgroundResource(img2);
                        }
                    }
                }
                // Storing the selected page makes the next auto step continue from a page the user
                // swiped to.
                itemPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    private final int img1 = R.drawable.circleindecitor;
    private final int img2 = R.drawable.circleindicator_bac;

    private List<ImageView> dotViewLists = new ArrayList<ImageView>();
    /**
     * Dot size in pixels; each dot also gets a 10 px margin on both sides.
     */
    private int imgSize =15;
    /**
     * Builds one dot per banner with the first one highlighted; initViewPager clears both the
     * layout and dotViewLists before each call, so dots are not added twice.
     */
    private void initDotView() {
        for (int i = 0; i < adverList.size(); i++) {
            ImageView circleIndicatorView = new ImageView(mContext);
            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = 10;
            layParams.leftMargin = margin;
            layParams.rightMargin = margin;
            layParams.height =imgSize;
            layParams.width =imgSize;
            if(i==0){
                circleIndicatorView.setBackgroundResource(img1);
            }else{
                circleIndicatorView.setBackgroundResource(img2);
            }
            circIndicator.addView(circleIndicatorView, layParams);

            dotViewLists.add(circleIndicatorView);
        }
    }


    public static void setHeightWidth(RollViewPager vp,Context context){
        // 获取Android设备的分辨率
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight= dm.heightPixels;
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        params.width = screenWidth*3/4;
        // Width is 3/4 of the screen and height keeps a 281:414 ratio: a 1080 px screen gives 810
        // px wide and 810 × 414 / 281, so 1193 px high.
        params.height =params.width*414/281;
        vp.setLayoutParams(params);
    }
    public void hide(){
        startRoll = false;
        // Removing every Handler callback stops the auto-roll even if a step is already queued.
        mHandler.removeCallbacksAndMessages(null);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
    /**
     * Moves one page forward and reschedules itself every TIME ms while startRoll is true and the
     * popup is showing. Once startRoll is cleared or the popup is dismissed (also by the back key)
     * the loop stops until a restart is posted.
     */
    private Runnable runnableForViewPager = new Runnable() {
        @Override
        public void run() {
            try {
                // Each step posts the next step only while all of these hold, so the loop ends by
                // itself once the popup is gone.
                if (startRoll && mPopupWindow != null && mPopupWindow.isShowing()) {
                    itemPosition++;
                    rollViewPager.setCurrentItem(itemPosition);
                    mHandler.postDelayed(this, TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both the background layout and the exit icon close the popup.
            case R.id.re_adv_window:
            case R.id.iv_exit:
                hide();
                break;
        }

    }
}

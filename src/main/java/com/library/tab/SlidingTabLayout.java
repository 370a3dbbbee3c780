/*
 * A tab strip for a ViewPager that builds one equal-width TextView tab per adapter page, titled by
 * getPageTitle, inside a LinearLayout that also draws the indicator. Tabs are built when
 * setViewPager runs, from the adapter as it is then, so a pager with no adapter yet gets none. A
 * page-change listener forwards swipe progress to the strip's moveIndicator and selection to
 * selectTab, which colours the tabs and scrolls the chosen one toward the middle.
 */
package com.library.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip for a ViewPager: one tab per page, titled by the pager adapter's getPageTitle,
 * sharing the width evenly. Tapping a tab shows its page; the indicator under the tabs follows the
 * pager as it is swiped, and the selected tab's title is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The indicator is painted in this colour too, so it matches the selected title.
     */
    private static final int SELECTED_COLOR = Color.rgb(0xE8, 0x38, 0x28);
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to this view's width so the weighted tabs can share it when they
        // fit.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer drives this strip.
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        // With no pager the strip stays empty and no listener is added.
        if (viewPager == null) return;
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 toward 1 as the pager moves from page position to the
                // next.
                tabStrip.moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gets no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            tabStrip.addView(createTab(adapter.getPageTitle(i), i),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Puts indicator and colours on the current page at once, without waiting for a page
        // event.
        int current = viewPager.getCurrentItem();
        tabStrip.moveIndicator(current, 0f);
        selectTab(current);
    }

    private TextView createTab(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(12);
        tab.setPadding(padding, padding, padding, padding);
        tab.setText(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index captured when the tab was made; the pager's onPageSelected then
                // highlights it.
                viewPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Aims to centre the tab: in a 1080 px view, a 270 px tab at left 540 gives 540 - 405
            // = 135.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private int dp(float value) {
        // Rounds half up, e.g. 2 dp at density 2.625 is 5.25 + 0.5 = 5.75, cast to 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 页签行，底部画指示条 */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Page index and fraction from the last moveIndicator call.
         */
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // A LinearLayout skips onDraw unless this flag is cleared, so the indicator would
            // never appear.
            setWillNotDraw(false);
            paint.setColor(SELECTED_COLOR);
        }

        void moveIndicator(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            // No tab at the position (e.g. an empty strip) means no indicator.
            if (tab == null) return;
            float left = tab.getLeft(), right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0f && next != null) {
                // Example: tab spanning 0-270, next tab 270-540, offset 0.5 gives a bar from 135
                // to 405.
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // A 2 dp bar along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), paint);
        }
    }
}

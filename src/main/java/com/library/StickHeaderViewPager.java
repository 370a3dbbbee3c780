/*
 * Stacks the views given in the layout as a header over a ViewPager that fills the whole view, and
 * slides them up by translation as the current page scrolls. The slide is clamped so the last
 * header view stays on screen. Pages report their scrolling through the ScrollHolder callbacks,
 * and only reports from the current page move the header. The shared header height and offset are
 * pushed back to pages through adjustScroll in several cases: when layout changes the header size,
 * when pages are attached or restored, and when a swipe starts or a page is selected. This makes a
 * newly shown page meet the header where it is. Pages arrive only through the builder's
 * notifyData, which installs a FragmentPagerAdapter over the page list.
 */
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.library.scroll.ScrollFragment;
import com.library.scroll.ScrollHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ViewPager of ScrollFragment pages under a header. The views put inside this one in the
 * layout are the header, stacked top to bottom; the pager is made here and fills the whole view
 * behind them. When the current page scrolls, the header scrolls up with it until only its last
 * view (e.g. the tab strip) is left, which then sticks at the top. Pages are added with
 * StickHeaderViewPagerBuilder.
 */
public class StickHeaderViewPager extends ViewGroup implements ScrollHolder {
    private final ViewPager viewPager;
    /**
     * Pager order: an index here is both the adapter position and the position each page was given
     * through setScrollHolder; instantiateItem may swap in a restored instance at the same index.
     */
    private final List<ScrollFragment> fragments = new ArrayList<>();
    /** 头部总高度、可滚走的最大高度、当前滚走的高度 */
    private int headerHeight;
    /**
     * Example: visible header views of 200 and 48 px give headerHeight 248 and maxHeaderScroll
     * 200, so at most the first view scrolls away.
     */
    private int maxHeaderScroll;
    private int headerScroll;

    public StickHeaderViewPager(Context context) {
        this(context, null);
    }

    public StickHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // FragmentPagerAdapter needs its container to have an id, and uses it in the tags of the
        // fragments it adds.
        viewPager.setId(View.generateViewId());
        // 布局里的子View（头部）随后加在它之上
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // 开始切页时，让其它页对齐头部当前的位置
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    // This is the class's own adjustScroll, which skips the current page, so
                    // during a drag or settle only the other pages are repositioned.
                    adjustScroll(headerScroll, headerHeight);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Skips positions with no page in the list, e.g. any position while the list is
                // still empty.
                if (position < fragments.size()) {
                    // The newly current page is lined up as well, since the drag-time call above
                    // skipped whichever page was current then.
                    fragments.get(position).adjustScroll(headerScroll, headerHeight);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Reached only from the builder's notifyData. Each page gets its index and the current header
     * geometry, which the page keeps until its view exists, and then a new adapter replaces any
     * old one.
     */
    private void setFragments(FragmentManager fragmentManager, List<ScrollFragment> pages) {
        fragments.clear();
        fragments.addAll(pages);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setScrollHolder(this, i);
            fragments.get(i).adjustScroll(headerScroll, headerHeight);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The superclass first looks for a fragment the FragmentManager already holds
                // under this position's tag and calls getItem only when none is found.
                ScrollFragment fragment = (ScrollFragment) super.instantiateItem(container, position);
                // 恢复的页面实例：替换列表中的页并接上滚动回调
                if (fragment != fragments.get(position)) {
                    fragments.set(position, fragment);
                    fragment.setScrollHolder(StickHeaderViewPager.this, position);
                    fragment.adjustScroll(headerScroll, headerHeight);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragments.get(position).getTitle();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the offered size whatever the spec mode, and gives the pager all of it, so pages
        // lie under the header rather than below it.
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        viewPager.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == viewPager || child.getVisibility() == GONE) continue;
            int childHeight = child.getLayoutParams().height;
            // A fixed pixel height is used exactly; MATCH_PARENT and WRAP_CONTENT (negative
            // values) are measured with no limit, so such header views take their content height.
            child.measure(exactWidth, childHeight >= 0
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        viewPager.layout(0, 0, r - l, b - t);
        int top = 0;
        View last = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == viewPager || child.getVisibility() == GONE) continue;
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
            last = child;
        }
        // Example: views of 200 and 48 px end with top 248 and max 200; with no visible header
        // views both are 0.
        int max = last == null ? 0 : top - last.getMeasuredHeight();
        // Runs only on a change, because adjustScroll also scrolls the pages to the header offset.
        if (top != headerHeight || max != maxHeaderScroll) {
            headerHeight = top;
            maxHeaderScroll = max;
            // Re-clamps the kept offset against the new maximum, e.g. an offset of 200 becomes 150
            // if the maximum shrinks to 150.
            moveHeader(headerScroll);
            // 头部高度变了：所有页重新留出头部的位置
            for (ScrollFragment fragment : fragments) {
                fragment.adjustScroll(headerScroll, headerHeight);
            }
        }
    }

    private void moveHeader(int scroll) {
        // Example with max 200: y of -30 gives 0, y of 500 gives 200, and Integer.MAX_VALUE from
        // the list callback also gives 200.
        headerScroll = Math.max(0, Math.min(maxHeaderScroll, scroll));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != viewPager) child.setTranslationY(-headerScroll);
        }
    }

    @Override
    public void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int pagePosition) {
        // Reports from other pages are ignored, so scrolling done to them by adjustScroll does not
        // move the header.
        if (pagePosition == viewPager.getCurrentItem()) {
            // The page's top padding equals headerHeight, so y is how far its header room has
            // scrolled away.
            moveHeader(y);
        }
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        // A list with no child views has no first row to measure.
        if (pagePosition != viewPager.getCurrentItem() || view.getChildCount() == 0) return;
        // 第一行（头部占位）还在时，它滚出屏幕的部分就是页面滚动的距离
        moveHeader(firstVisibleItem == 0 ? -view.getChildAt(0).getTop() : Integer.MAX_VALUE);
    }

    /**
     * Lines every page but the current one up with the header.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        for (int i = 0; i < fragments.size(); i++) {
            // The current page is the one the header follows, so it is left where the user put it.
            if (i != viewPager.getCurrentItem()) {
                fragments.get(i).adjustScroll(scrollHeight, headerHeight);
            }
        }
    }

    /**
     * Gives a StickHeaderViewPager its pages: stickTo(pager).setFragmentManager(fm)
     * .addScrollFragments(pages...).notifyData().
     */
    public static class StickHeaderViewPagerBuilder {
        private final StickHeaderViewPager stickHeaderViewPager;
        private FragmentManager fragmentManager;
        private final List<ScrollFragment> fragments = new ArrayList<>();

        private StickHeaderViewPagerBuilder(StickHeaderViewPager stickHeaderViewPager) {
            this.stickHeaderViewPager = stickHeaderViewPager;
        }

        public static StickHeaderViewPagerBuilder stickTo(StickHeaderViewPager stickHeaderViewPager) {
            return new StickHeaderViewPagerBuilder(stickHeaderViewPager);
        }

        public StickHeaderViewPagerBuilder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        /**
         * Pages are appended in call order, which becomes their pager position.
         */
        public StickHeaderViewPagerBuilder addScrollFragments(ScrollFragment... fragments) {
            this.fragments.addAll(Arrays.asList(fragments));
            return this;
        }

        /** 把页面交给 ViewPager */
        public void notifyData() {
            // setFragments copies this list into the pager, so pages added afterwards show only
            // after another notifyData.
            stickHeaderViewPager.setFragments(fragmentManager, fragments);
        }
    }
}

package com.library;

import android.widget.ScrollView;

import com.library.scroll.ScrollFragment;

/**
 * A StickHeaderViewPager page whose scrolling view is a ScrollView.
 */
public abstract class StickHeaderScrollViewFragment extends ScrollFragment<ScrollView> {

    public StickHeaderScrollViewFragment() {
    }
}

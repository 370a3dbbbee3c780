/*
 * Callback contract for scroll events in a paged sticky-header layout. Scroll-view and list-view
 * scrolls arrive tagged with their page position, and adjustScroll passes a scroll height together
 * with the header height.
 */
package com.library.scroll;

import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollHolder {
    void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int pagePosition);

    void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    void adjustScroll(int scrollHeight, int headerHeight);
}

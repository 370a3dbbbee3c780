package com.library.scroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

/**
 * A page of a StickHeaderViewPager: its scrolling view (list or ScrollView) starts with room for
 * the header above it, reports its scrolling to the pager (its ScrollHolder) so the header moves
 * with it, and lines its scroll up with the header when the pager asks (adjustScroll).
 * A ListView gets that room as a header row, so its data rows start at position 1.
 */
public abstract class ScrollFragment<T extends View> extends Fragment implements ScrollHolder {
    private String title;
    private T scrollView;
    private View placeholder;
    private ScrollHolder scrollHolder;
    private int position;
    /** 最近一次 adjustScroll 的参数；页面视图创建后补上 */
    private int scrollHeight;
    private int headerHeight;

    public ScrollFragment() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 页签标题 */
    public String getTitle() {
        return title;
    }

    /**
     * The pager this page reports its scrolling to, and the page's position in it.
     */
    public void setScrollHolder(ScrollHolder scrollHolder, int position) {
        this.scrollHolder = scrollHolder;
        this.position = position;
    }

    /** null until the page's view is created */
    public T getScrollView() {
        return scrollView;
    }

    public abstract T createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 页面视图建好后填充数据（每次创建视图都会调用） */
    public abstract void bindData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = createView(inflater, container, savedInstanceState);
        if (scrollView instanceof ListView) {
            placeholder = new View(scrollView.getContext());
            placeholder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
            ((ListView) scrollView).addHeaderView(placeholder, null, false);
        } else {
            scrollView.setPadding(scrollView.getPaddingLeft(), headerHeight, scrollView.getPaddingRight(), scrollView.getPaddingBottom());
            if (scrollView instanceof ViewGroup) ((ViewGroup) scrollView).setClipToPadding(false);
        }
        if (scrollView instanceof AbsListView) {
            ((AbsListView) scrollView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
                }
            });
        } else if (scrollView instanceof ScrollView) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    onScrollViewScroll((ScrollView) v, x, y, oldX, oldY, position);
                }
            });
        }
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
        if (headerHeight > 0) adjustScroll(scrollHeight, headerHeight);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView = null;
        placeholder = null;
    }

    @Override
    public void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldX, int oldY, int pagePosition) {
        if (scrollHolder != null) scrollHolder.onScrollViewScroll(scrollView, x, y, oldX, oldY, pagePosition);
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        if (scrollHolder != null) scrollHolder.onListViewScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pagePosition);
    }

    /**
     * Makes room for a header of headerHeight px and scrolls the page so that scrollHeight px of
     * that room are scrolled away, as much as the header is. Kept for later when the page has no
     * view yet.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        this.scrollHeight = scrollHeight;
        this.headerHeight = headerHeight;
        if (scrollView == null) return;
        if (placeholder != null) {
            ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
            if (lp.height != headerHeight) {
                lp.height = headerHeight;
                placeholder.setLayoutParams(lp);
            }
            // 第一条数据行紧接在头部占位之下
            ((ListView) scrollView).setSelectionFromTop(1, headerHeight - scrollHeight);
        } else {
            if (scrollView.getPaddingTop() != headerHeight) {
                scrollView.setPadding(scrollView.getPaddingLeft(), headerHeight, scrollView.getPaddingRight(), scrollView.getPaddingBottom());
            }
            scrollView.scrollTo(0, scrollHeight);
        }
    }
}

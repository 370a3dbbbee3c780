/*
 * Requests the next page through RefreshListener when the user scrolls to the last row, showing an
 * optional footer while the load runs. mLoading blocks further requests until the adapter reports
 * a data change or setLoadingRoutineFinished is called. The list is its own scroll listener and
 * forwards both callbacks to the listener given to setOnScrollListener. Setting an adapter
 * restarts page counting.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 滑到底部自动加载下一页的ListView（用于吸顶页面里的列表）。
 * 滑到最后一行时显示setLoadMoreView设的底部并回调RefreshListener.refresh；
 * 适配器数据变化或setLoadingRoutineFinished()时结束加载、收起底部。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/** 加载下一页 */
	public interface RefreshListener {
		void refresh(int pageNumber, int sampleSize, LoadMoreListView listView, ListAdapter adapter);
	}

	private static final int SAMPLE_SIZE = 20;// 每页条数

	private View mLoadMoreView;
	private boolean mLoading;
	/**
	 * The page last requested. Starting at 1 means the first request asks for page 2.
	 */
	private int mPageNumber = 1;
	private RefreshListener mRefreshListener;
	private ListAdapter mAdapter;
	private OnScrollListener mOuterScrollListener;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any data change ends the load state, even one not caused by a page load.
			setLoadingRoutineFinished();
		}
	};

	public LoadMoreListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/** 加载中显示在列表底部的View */
	public void setLoadMoreView(View view) {
		if (mLoadMoreView != null) {
			removeFooterView(mLoadMoreView);
		}
		mLoadMoreView = view;
		if (view != null) {
			// Added as a non-selectable footer and hidden until a load starts.
			addFooterView(view, null, false);
			view.setVisibility(View.GONE);
		}
	}

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}

	/** 一次加载结束：收起底部，可再次加载 */
	public void setLoadingRoutineFinished() {
		mLoading = false;
		if (mLoadMoreView != null) {
			mLoadMoreView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		// Resetting to 1 makes the next request ask for page 2 again.
		mPageNumber = 1;
		super.setAdapter(adapter);
	}

	/** 外部的滚动监听（吸顶头部用）照常收到回调 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stored instead of passed to ListView, which keeps this list as its listener; both
		// callbacks are forwarded.
		mOuterScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOuterScrollListener != null) {
			mOuterScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOuterScrollListener != null) {
			mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Fires when the last visible row reaches the end and the list does not fit on one screen,
		// so a short list never pages. totalItemCount includes the hidden footer: with 20 rows
		// plus the footer, first 14 + visible 7 = 21 triggers.
		if (!mLoading && mRefreshListener != null && mAdapter != null && mAdapter.getCount() > 0
				&& visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& visibleItemCount < totalItemCount) {
			mLoading = true;
			if (mLoadMoreView != null) {
				mLoadMoreView.setVisibility(View.VISIBLE);
			}
			// The counter increments before the call and is not rolled back if the load fails;
			// only setAdapter returns it to 1.
			mRefreshListener.refresh(++mPageNumber, SAMPLE_SIZE, this, mAdapter);
		}
	}
}

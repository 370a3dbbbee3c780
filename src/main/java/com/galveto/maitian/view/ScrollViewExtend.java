/*
 * A ScrollView that reports every scroll change with the new vertical offset. Only while scrolling
 * downward, it also reports reaching the bottom, with percent always 100.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动位置和滚到底部的ScrollView。
 */
public class ScrollViewExtend extends ScrollView {

	/** 滚动时回调当前的纵向滚动距离 */
	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	/** 滚到底部时回调，percent为滚动进度（到底为100） */
	public interface OnGetBottomListener {
		void onBottom(int percent);
	}

	private OnScrollListener mScrollListener;
	private OnGetBottomListener mBottomListener;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	public void setBottomListener(OnGetBottomListener listener) {
		mBottomListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener != null) {
			mScrollListener.onScroll(t);
		}
		View child = getChildAt(0);
		// The bottom counts as reached when t plus the view height reaches the child's height plus
		// vertical padding. With a view height of 800, a child of 2000 and no padding, it fires on
		// a downward move once t is at least 1200.
		if (mBottomListener != null && child != null && t > oldt
				&& t + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
			mBottomListener.onBottom(100);
		}
	}
}

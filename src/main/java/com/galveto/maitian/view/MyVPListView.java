/*
 * Shows a top bar only after the first row has scrolled out of view. The bar is updated on every
 * onScroll and again when it is set. Hidden means INVISIBLE, not GONE.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 小区详情的分段列表：
 * 横向滑动不拦截（MyListViewP），行里的图片ViewPager可以左右滑；
 * setView传入的顶部栏在第一段（小区信息）滚出屏幕后显示，回到顶部时隐藏。
 */
public class MyVPListView extends MyListViewP implements AbsListView.OnScrollListener {

	private View mTopView;

	public MyVPListView(Context context) {
		super(context);
		init();
	}

	public MyVPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyVPListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setDisAllow(true);
		super.setOnScrollListener(this);
	}

	/** 设置随滚动显示/隐藏的顶部栏 */
	public void setView(View topView) {
		mTopView = topView;
		// Applied at once so the bar matches the current position before any scroll happens.
		updateTopView(getFirstVisiblePosition());
	}

	private void updateTopView(int firstVisibleItem) {
		if (mTopView != null) {
			// onScroll在列表布局时回调，GONE的顶部栏此时改为VISIBLE会按未测量的高度0布局，之后不再重排；
			// 用INVISIBLE隐藏，它一直是量好的大小。
			mTopView.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Every scroll callback re-applies visibility, so the bar follows position in both
		// directions.
		updateTopView(firstVisibleItem);
	}
}

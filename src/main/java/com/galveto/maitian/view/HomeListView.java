/*
 * Fades a floating view in as the list's first row scrolls up. The list registers itself as its
 * own scroll listener, and each onScroll callback recomputes the alpha from how far row 0 has
 * moved above the top. The view is set to GONE whenever the alpha is not positive. A later
 * setOnScrollListener call from outside would replace this listener.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 首页列表：第一行（头部轮播）往上滚时，浮在上方的搜索栏（setParallaxHeader传入）逐渐显现，
 * 头部完全滚出后完全显示，回到顶部时隐藏。
 */
public class HomeListView extends ListView implements AbsListView.OnScrollListener {

	private View mFloatView;

	public HomeListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public HomeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/** 浮在列表上方、随滚动显现的搜索栏 */
	public void setParallaxHeader(View floatView) {
		mFloatView = floatView;
		updateFloat();
	}

	private void updateFloat() {
		if (mFloatView == null) {
			return;
		}
		float alpha = 1f;
		// Once row 0 is off screen the alpha stays at 1.
		if (getFirstVisiblePosition() == 0) {
			View first = getChildAt(0);
			// With no laid-out first child (an empty list, or before layout), the list counts as
			// unscrolled and the view is hidden.
			if (first == null || first.getHeight() == 0) {
				alpha = 0f;
			} else {
				// Fraction of row 0 above the top: a 300 px header with top -150 gives 0.5. A
				// positive top gives a negative value, which the GONE check below still hides.
				alpha = Math.min(1f, -first.getTop() / (float) first.getHeight());
			}
		}
		mFloatView.setAlpha(alpha);
		mFloatView.setVisibility(alpha > 0f ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateFloat();
	}
}

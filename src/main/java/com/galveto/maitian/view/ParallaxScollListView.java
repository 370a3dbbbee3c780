/*
 * Adds a header holding a stretchable background and a search box, and drives two effects from it.
 * When a touch drag pulls down past the top, overScrollBy grows the background's layout height
 * instead of over-scrolling, up to twice its first measured height; onTouchEvent restores that
 * height on release. onScroll shows the floating search bar once the header's search box is above
 * the top.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 带视差头部的首页列表：setParallaxHeader把头部加为第0行；
 * 在顶部继续下拉时头部背景图被拉高，松手后回到原高度；
 * 头部里的搜索框滚出屏幕后，显示浮在上方的搜索栏，否则隐藏。
 */
public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {

	private View mHeader;
	private View mFloatSearch;
	private View mHeaderBg;
	private View mSearchBox;
	/**
	 * Resting height of the background, captured at the first stretch; -1 until then.
	 */
	private int mBgHeight = -1;
	/**
	 * Stretch cap, twice the resting height.
	 */
	private int mMaxBgHeight;

	public ParallaxScollListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/**
	 * @param header      列表头部
	 * @param floatSearch 浮在列表上方的搜索栏
	 * @param bgId        头部里可被拉高的背景图id
	 * @param searchBoxId 头部里的搜索框id
	 */
	public void setParallaxHeader(View header, View floatSearch, int bgId, int searchBoxId) {
		mHeader = header;
		mFloatSearch = floatSearch;
		mHeaderBg = header.findViewById(bgId);
		mSearchBox = header.findViewById(searchBoxId);
		addHeaderView(header);
		updateFloat();
	}

	private void updateFloat() {
		if (mFloatSearch == null) {
			return;
		}
		boolean show;
		// When row 0 is gone or the header is not attached, position alone decides, and the bar
		// shows only if row 0 is off screen.
		if (getFirstVisiblePosition() > 0 || mHeader == null || mHeader.getParent() == null) {
			show = getFirstVisiblePosition() > 0;
		} else {
			// Bottom of the search box relative to the list: header top -120 with box bottom 100
			// gives -20, so the box is hidden and the bar shows.
			int bottom = mHeader.getTop() + (mSearchBox != null ? mSearchBox.getBottom() : mHeader.getHeight());
			show = bottom < 0;
		}
		mFloatSearch.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
								   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only finger drags past the top (negative deltaY) stretch the image; flings fall through
		// to the default overscroll.
		if (isTouchEvent && deltaY < 0 && mHeaderBg != null && mHeaderBg.getHeight() > 0) {
			if (mBgHeight < 0) {
				mBgHeight = mHeaderBg.getHeight();
				mMaxBgHeight = mBgHeight * 2;
			}
			ViewGroup.LayoutParams lp = mHeaderBg.getLayoutParams();
			// Grows by half the overscroll: deltaY -40 on a 200 px image gives 220, capped at 400.
			int h = Math.min(mMaxBgHeight, mHeaderBg.getHeight() - deltaY / 2);
			// Consumes the event only when the height actually changes; at the cap it falls
			// through to the default behaviour.
			if (lp != null && h != lp.height) {
				lp.height = h;
				mHeaderBg.setLayoutParams(lp);
				return true;
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// On release the height snaps back to its resting value at once, with no animation.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mHeaderBg != null && mBgHeight > 0) {
			ViewGroup.LayoutParams lp = mHeaderBg.getLayoutParams();
			if (lp != null && lp.height != mBgHeight) {
				lp.height = mBgHeight;
				mHeaderBg.setLayoutParams(lp);
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateFloat();
	}
}

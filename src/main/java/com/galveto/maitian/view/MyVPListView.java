package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 小区详情的分段列表：
 * 横向滑动不拦截，行里的图片ViewPager可以左右滑；
 * setView传入的顶部栏在第一段（小区信息）滚出屏幕后显示，回到顶部时隐藏。
 */
public class MyVPListView extends ListView implements AbsListView.OnScrollListener {

	private float xDistance, yDistance, xLast, yLast;
	private View mTopView;

	public MyVPListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public MyVPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public MyVPListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/** 设置随滚动显示/隐藏的顶部栏 */
	public void setView(View topView) {
		mTopView = topView;
		updateTopView(getFirstVisiblePosition());
	}

	private void updateTopView(int firstVisibleItem) {
		if (mTopView != null) {
			mTopView.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
				if (xDistance > yDistance) {
					return false;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateTopView(firstVisibleItem);
	}
}

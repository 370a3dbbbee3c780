/*
 * Both touch handlers return false, so the pager never intercepts a move from its pages and never
 * handles a swipe itself; pages change through code such as setCurrentItem rather than by
 * dragging.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 找房页的列表/地图切换：页面只由顶部按钮切换，手指左右滑动不翻页（地图页需要拖动手势）。
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}

/*
 * Replaces a ViewPager's internal scroller with one whose page-turn animation always lasts a set
 * number of milliseconds. setScrollDuration changes that time, and both startScroll overloads
 * ignore any duration the caller passes. initViewPagerScroll installs this instance into the pager
 * through reflection.
 */
package com.galveto.maitian.rotator;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 控制ViewPager翻页动画时长的Scroller：setScrollDuration设定时长，initViewPagerScroll换到ViewPager上。
 */
public class ViewPagerScroller extends Scroller {

	private int mScrollDuration = 1000;// 翻页时长（毫秒）

	public ViewPagerScroller(Context context) {
		super(context);
	}

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScrollDuration(int duration) {
		mScrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The passed duration is dropped, so every scroll lasts mScrollDuration, 1000 ms unless
		// changed.
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	/** 把本Scroller设给viewPager，之后的翻页都用设定的时长 */
	public void initViewPagerScroll(ViewPager viewPager) {
		try {
			// Reaches ViewPager's private mScroller field; if that lookup throws, the exception is
			// printed and the pager keeps its own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * A ViewPager whose finger swiping can be switched off. While mCanScrolled is false, both touch
 * hooks return false, so the pager neither steals drags from its pages nor handles touches itself.
 * Page changes made in code still work.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图的ViewPager：由页面定时翻页；setCanScrolled(false)时（只有一张图）手指不能滑动翻页。
 */
public class RollViewPager extends ViewPager {

	private boolean mCanScrolled = true;

	public RollViewPager(Context context) {
		super(context);
	}

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScrolled(boolean canScrolled) {
		mCanScrolled = canScrolled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mCanScrolled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mCanScrolled && super.onTouchEvent(ev);
	}
}

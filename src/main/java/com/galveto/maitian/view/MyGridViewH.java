/*
 * Sizes itself to the full height of every row, so the enclosing list does all the scrolling. The
 * height spec passed to GridView is always a huge AT_MOST bound.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页精品等嵌在列表里的GridView：按全部行的高度测量，随外层列表滚动。
 */
public class MyGridViewH extends GridView {

	public MyGridViewH(Context context) {
		super(context);
	}

	public MyGridViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridViewH(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 stays clear of the two mode bits in a measure spec while leaving the
		// bound effectively unlimited.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

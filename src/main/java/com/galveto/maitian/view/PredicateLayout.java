/*
 * Arranges children as wrapping rows of tags. onMeasure walks the visible children in order and
 * measures each at its content size, capped to the available width. It starts a new row when the
 * next child would overflow, summing row heights and row gaps. onLayout repeats that walk with the
 * measured sizes to place the children, so both passes must wrap the same way. GONE children take
 * no space.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签排版：子View按自身内容大小从左到右排列，一行放不下时换到下一行。
 * 子View的LayoutParams不参与测量；标签横向间隔固定，行间距由setmTop设置。
 */
public class PredicateLayout extends ViewGroup {

	private int mTop;// 行与行之间的距离
	private final int mSpace;// 同一行标签之间的距离

	public PredicateLayout(Context context) {
		this(context, null);
	}

	public PredicateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 5dp to pixels, rounded to the nearest pixel: at density 3, 15 + 0.5 truncates
		// to 15.
		mSpace = (int) (5 * density + 0.5f);
		mTop = mSpace;
	}

	/** 设置行间距（px） */
	public void setmTop(int top) {
		mTop = top;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
		boolean firstLine = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST), childSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// x > 0 keeps a row's first child on that row even when it is wider than maxWidth.
			// With a gap of 10 and maxWidth 100, widths 40 and 50 share a row because 50 + 50 is
			// not over 100. A third child of width 60 wraps because 110 + 60 is over 100.
			if (x > 0 && x + w > maxWidth) {
				// Only rows after the first add the row gap, so n rows add n - 1 gaps.
				height += lineHeight + (firstLine ? 0 : mTop);
				firstLine = false;
				x = 0;
				lineHeight = 0;
			}
			x += w + mSpace;
			usedWidth = Math.max(usedWidth, x - mSpace);
			lineHeight = Math.max(lineHeight, h);
		}
		if (lineHeight > 0) {
			height += lineHeight + (firstLine ? 0 : mTop);
		}
		// EXACTLY keeps the given width. AT_MOST shrinks to the widest row plus padding, capped at
		// the given size. UNSPECIFIED uses that content width.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
				widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mTop;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpace;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}

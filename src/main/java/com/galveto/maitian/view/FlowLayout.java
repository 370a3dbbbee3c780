/*
 * Measures and places children from left to right with a 5 dp gap, starting a new row when the
 * next child would cross the content width. onMeasure and onLayout apply the same wrap test, so
 * sizes and positions agree. In single-row mode, measuring stops at the first child that does not
 * fit, and onLayout gives that child and every later one an empty frame.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View按各自的LayoutParams测量，从左到右排列，一行放不下时换行。
 * setNumWrap(true)时只排一行，放不下的子View不显示（用于列表行里的标签）。
 */
public class FlowLayout extends ViewGroup {

	private boolean mNumWrap;
	private final int mSpace;// 子View之间的横向、纵向距离

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mSpace = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setNumWrap(boolean numWrap) {
		mNumWrap = numWrap;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width means no limit, so every child stays on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The first child of a row is never wrapped, even when it alone is wider than the row.
			// With maxWidth 100 and children of 40 px, x reaches 45 and then 90, and the third
			// child (90 + 40 > 100) starts a new row.
			if (x > 0 && x + w > maxWidth) {
				if (mNumWrap) {
					break;
				}
				height += lineHeight + mSpace;
				x = 0;
				lineHeight = 0;
			}
			x += w + mSpace;
			// x carries a trailing gap after each child, which is removed here to get the used
			// width.
			usedWidth = Math.max(usedWidth, x - mSpace);
			lineHeight = Math.max(lineHeight, h);
		}
		height += lineHeight;
		// EXACTLY takes the offered width as it is, and AT_MOST caps the content width at it.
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
		boolean full = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				if (mNumWrap) {
					full = true;
				} else {
					x = getPaddingLeft();
					y += lineHeight + mSpace;
					lineHeight = 0;
				}
			}
			if (full) {
				// 只排一行时，放不下的不显示
				child.layout(0, 0, 0, 0);
				continue;
			}
			child.layout(x, y, x + w, y + h);
			x += w + mSpace;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}

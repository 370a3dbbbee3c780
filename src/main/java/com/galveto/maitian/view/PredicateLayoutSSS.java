/*
 * Adds no behaviour of its own: it reuses PredicateLayout's wrapping measure and layout with the
 * same spacing.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情、对比、搜索页的标签排版，与PredicateLayout相同：按内容大小从左到右排列，放不下时换行。
 */
public class PredicateLayoutSSS extends PredicateLayout {

	public PredicateLayoutSSS(Context context) {
		super(context);
	}

	public PredicateLayoutSSS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

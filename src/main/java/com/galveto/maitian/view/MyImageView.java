/*
 * Square image view: onMeasure passes the width spec as the height spec too, so the height gets
 * the same constraint as the width.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 选图网格里的图片：高度等于宽度（正方形）。
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With both axes under one spec, an EXACTLY width of 300 px yields a 300 by 300 view.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}

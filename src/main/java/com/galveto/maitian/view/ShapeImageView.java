/*
 * Adds nothing to RoundImageView: it draws the image clipped to a centred circle exactly as its
 * parent does.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 关注顾问列表的头像：裁成圆形显示。
 */
public class ShapeImageView extends RoundImageView {

	public ShapeImageView(Context context) {
		super(context);
	}

	public ShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

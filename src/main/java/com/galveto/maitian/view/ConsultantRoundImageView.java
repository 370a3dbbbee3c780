/*
 * Adds no behaviour of its own: each of the three constructors passes its arguments straight to
 * RoundImageView, so this head image looks and acts exactly like its parent.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 顾问（经纪人）头像：圆形显示。
 */
public class ConsultantRoundImageView extends RoundImageView {

	public ConsultantRoundImageView(Context context) {
		super(context);
	}

	public ConsultantRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConsultantRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

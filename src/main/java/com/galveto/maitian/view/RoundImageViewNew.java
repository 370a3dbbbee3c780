package com.galveto.maitian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 对比页选中房源的图片：与HeadImageView一样裁成圆角。
 */
public class RoundImageViewNew extends HeadImageView {

	public RoundImageViewNew(Context context) {
		super(context);
	}

	public RoundImageViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

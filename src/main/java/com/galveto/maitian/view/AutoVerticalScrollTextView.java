/*
 * Holds two single-line, end-ellipsized TextViews made by makeView through the factory set in the
 * constructor, and two 500 ms slide animations built once. next only attaches those animations, so
 * the switching behaviour changes from the first setText after it.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 竖直滚动切换的单行文字（首页新闻）：next()之后的setText，新文字从下方滚入、旧文字向上滚出；
 * setCurrentText直接显示，不滚动。
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private static final long DURATION = 500;
	private final Context mContext;
	private final Animation mInUp;
	private final Animation mOutUp;

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInUp = slide(1f, 0f);
		mOutUp = slide(0f, -1f);
		setFactory(this);
	}

	private Animation slide(float fromY, float toY) {
		// Offsets are fractions of the view's own height: 1 is one full height below, and -1 is
		// one full height above.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		// Keeps each view at its end position once the animation finishes.
		animation.setFillAfter(true);
		return animation;
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(14);
		textView.setTextColor(0xff333333);
		return textView;
	}

	/** 下一次setText时向上滚动切换 */
	public void next() {
		// The reference checks avoid resetting animations that are already attached.
		if (getInAnimation() != mInUp) {
			setInAnimation(mInUp);
		}
		if (getOutAnimation() != mOutUp) {
			setOutAnimation(mOutUp);
		}
	}
}

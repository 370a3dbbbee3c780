/*
 * Builds a row of CheckBox stars from styled attributes and keeps a numeric rating in step with
 * which stars are checked. init reads the star count, size, spacing, drawable and checkable flag,
 * then creates and lays out one CheckBox per star. Tapping a star runs checkRateView, which checks
 * that star and every star before it, then reports the value to the listener. setRate applies the
 * same fill from code without notifying anyone.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galveto.maitian.R;

import java.util.ArrayList;
import java.util.List;

public class RateBarView extends LinearLayout {
	private int mStarNum = 0;
	private int mStarDrawable = 0;
	private int mStarWidth = 0;
	private int mStarMargin = 0;
	private boolean mIsCheckable = false;
	private List<CheckBox> mCheckBoxList = new ArrayList<CheckBox>();
	private int mCheckedValue = 0;
	private int mLastCheckedPosition;
	private ICommentChangedListener listener;

	public RateBarView(Context context) {
		super(context);
	}

	public RateBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RateBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public void setCommentChangedListener(ICommentChangedListener listener) {
		this.listener = listener;
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RateBarView, 0, 0);

		// indices into R.styleable.RateBarView
		mStarNum = a.getInt(3, 5);
		mStarWidth = a.getDimensionPixelSize(4,
				0);
		mStarMargin = a.getDimensionPixelSize(
				2, 0);
		mStarDrawable = a.getResourceId(1,
				0);
		mIsCheckable = a.getBoolean(0, false);
		a.recycle();
		mCheckBoxList.clear();
		for (int i = 0; i < mStarNum; i++) {
			final CheckBox tempView = new CheckBox(context);
			tempView.setButtonDrawable(getResources().getDrawable(
					mStarDrawable));
			final int position = i;
			tempView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkRateView(tempView.isChecked(), position);
				}
			});
			// A non-checkable bar clears and disables each star so it never gets clicks; only
			// setRate changes it then.
			if (!mIsCheckable) {
				tempView.setChecked(false);
				tempView.setClickable(false);
				tempView.setEnabled(false);
				tempView.setFocusable(false);
			}
			mCheckBoxList.add(tempView);
			this.addView(tempView);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tempView
					.getLayoutParams();
			// Stars are square, with width and height both set to this size. Every star except the
			// last gets the right margin.
			param.width = mStarWidth;
			param.height = mStarWidth;
			if (i != mStarNum - 1) {
				param.rightMargin = mStarMargin;
			}
			tempView.setLayoutParams(param);
		}
	}

	private void checkRateView(boolean isChecked, int position) {
		// Every path leaves isChecked true, so a tap always fills stars 0..position, and tapping
		// the top checked star again does not clear it. For example, with 5 stars, tapping
		// position 2 checks stars 0-2, clears 3-4 and reports value 3.
		if (isChecked) {
			mLastCheckedPosition = position;
		} else {
			if (mLastCheckedPosition != position) {
				isChecked = true;
				mLastCheckedPosition = position;
			} else if (!isChecked && mLastCheckedPosition == position) {
				isChecked = true;
			}
		}
		for (int i = 0; i <= position; i++) {
			if (i < mCheckBoxList.size()) {
				mCheckBoxList.get(i).setChecked(isChecked);
			} else {
				break;
			}
		}
		for (int j = (position + 1); j < mCheckBoxList.size(); j++) {
			mCheckBoxList.get(j).setChecked(false);
		}
		mCheckedValue = isChecked ? position + 1 : 0;
		if (listener != null) {
			listener.onChangeCommentValue(getId(), mCheckedValue);
		}
	}

	/**
	 * Stores rate as given and checks the first rate stars. A rate above the star count checks all
	 * of them, yet that larger value is still stored and returned by getRate. The listener is not
	 * called.
	 */
	public void setRate(int rate) {
		this.mCheckedValue = rate;
		for (int i = 0; i < rate; i++) {
			if (i < mCheckBoxList.size()) {
				mCheckBoxList.get(i).setChecked(true);
			} else {
				break;
			}
		}
		for (int j = rate; j < mCheckBoxList.size(); j++) {
			mCheckBoxList.get(j).setChecked(false);
		}
	}

	public int getRate() {
		return mCheckedValue;
	}

	public interface ICommentChangedListener {
		public void onChangeCommentValue(int id, int commentValue);
	}
}

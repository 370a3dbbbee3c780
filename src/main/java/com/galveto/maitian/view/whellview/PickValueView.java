/*
 * Wraps one NumberPicker whose raw values 0..n-1 index the array given to setValueData, and labels
 * each position with String.valueOf of its element. A wheel change reports the element at the new
 * index together with that index.
 */
package com.galveto.maitian.view.whellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 滚轮选择一组值中的一个（如上午/下午）：setValueData给出可选值和默认值，滚动选中时回调。
 */
public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {

	/** 选中值变化：value为选中的值，index为它的序号，extra未用（为null） */
	public interface onSelectedChangeListener {
		void onSelected(PickValueView pickValueView, Object value, Object index, Object extra);
	}

	private final NumberPicker mPicker;
	private Object[] mValues;
	private onSelectedChangeListener mListener;

	public PickValueView(Context context) {
		this(context, null);
	}

	public PickValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mPicker = new NumberPicker(context);
		mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mPicker.setOnValueChangedListener(this);
		addView(mPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
		mListener = listener;
	}

	/** values为可选值，defaultValue为初始选中的值（不在values里时选第一个） */
	public void setValueData(Object[] values, Object defaultValue) {
		mValues = values;
		String[] labels = new String[values.length];
		int index = 0;
		for (int i = 0; i < values.length; i++) {
			labels[i] = String.valueOf(values[i]);
			// If defaultValue appears more than once, the last match wins. Null elements never
			// match and are shown as "null".
			if (values[i] != null && values[i].equals(defaultValue)) {
				index = i;
			}
		}
		// Clearing the old labels first stops the picker from indexing them with the new range.
		// The new labels are set once the range matches their count.
		mPicker.setDisplayedValues(null);
		mPicker.setMinValue(0);
		mPicker.setMaxValue(Math.max(0, values.length - 1));
		mPicker.setDisplayedValues(labels);
		mPicker.setValue(index);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// The checks skip changes that arrive before setValueData or beyond the array's end.
		if (mListener != null && mValues != null && newVal < mValues.length) {
			mListener.onSelected(this, mValues[newVal], newVal, null);
		}
	}
}

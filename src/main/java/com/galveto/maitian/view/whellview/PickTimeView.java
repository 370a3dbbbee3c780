/*
 * Three NumberPicker columns for year, month and day share one Calendar. setTimeMillis loads a
 * date into the calendar and the wheels, recentring the year range ten years either side of it.
 * Any wheel change rebuilds the calendar from all three wheels, clamps the day to the new month's
 * length and reports the resulting millis.
 */
package com.galveto.maitian.view.whellview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的日期选择：setTimeMillis设初始日期，滚动后回调选中日期的毫秒值（时分秒不变）。
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

	public interface onSelectedChangeListener {
		void onSelected(PickTimeView pickTimeView, long timeMillis);
	}

	private final NumberPicker mYear, mMonth, mDay;
	private final Calendar mCalendar = Calendar.getInstance();
	private onSelectedChangeListener mListener;

	public PickTimeView(Context context) {
		this(context, null);
	}

	public PickTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mYear = newPicker(context);
		mMonth = newPicker(context);
		mDay = newPicker(context);
		mMonth.setMinValue(1);
		mMonth.setMaxValue(12);
		// Starts at the current time, so the wheels are filled before any caller sets a date.
		setTimeMillis(System.currentTimeMillis());
	}

	private NumberPicker newPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(this);
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
		mListener = listener;
	}

	public void setTimeMillis(long timeMillis) {
		mCalendar.setTimeInMillis(timeMillis);
		int year = mCalendar.get(Calendar.YEAR);
		mYear.setMinValue(year - 10);
		mYear.setMaxValue(year + 10);
		mYear.setValue(year);
		mMonth.setValue(mCalendar.get(Calendar.MONTH) + 1);
		// updateDays runs after the year and month are loaded, so the day wheel's range fits that
		// month before the day value is set.
		updateDays();
		mDay.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
	}

	public long getTimeMillis() {
		return mCalendar.getTimeInMillis();
	}

	private void updateDays() {
		mDay.setMinValue(1);
		mDay.setMaxValue(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		int day = mDay.getValue();
		// Setting the day to 1 before changing the year and month stops the lenient calendar from
		// rolling into the next month. Otherwise, moving 31 January to February would land in
		// early March. The saved day is then clamped to the month's length, so 31 becomes 28 or
		// 29.
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(Calendar.YEAR, mYear.getValue());
		mCalendar.set(Calendar.MONTH, mMonth.getValue() - 1);
		updateDays();
		mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		mDay.setValue(mCalendar.get(Calendar.DAY_OF_MONTH));
		if (mListener != null) {
			mListener.onSelected(this, mCalendar.getTimeInMillis());
		}
	}
}

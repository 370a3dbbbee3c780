/*
 * Marker popup for the chart that shows the selected entry's value and its month label, and moves
 * to the left of the point for later x positions. refreshContent fills the two text views and
 * records a side in type; getXOffset then reads that type to pick the background and the
 * horizontal shift.
 */
package com.galveto.maitian.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.galveto.maitian.R;

import java.util.List;

public class MyMarkView extends MarkerView {

	private TextView textView, text_month;
	private List<String> month;
	private int type = 0;
	private int heightValue;

	public int getHeightValue() {
		return heightValue;
	}

	public void setHeightValue(int heightValue) {
		this.heightValue = heightValue;
	}

	/**
	 * The month list is indexed by the entry's x index, so it needs an element for every x index
	 * the chart can highlight.
	 */
	public MyMarkView(Context context, int layoutResource, List<String> month) {
		super(context, layoutResource);
		this.month = month;
		text_month = (TextView) findViewById(R.id.comm_month);
		textView = (TextView) findViewById(R.id.comm_fir);
	}

	@Override
	public int getXOffset(float xpos) {
		if (type == -1) {
			setBackgroundResource(R.drawable.bg_r);// 设置气泡背景图片
			return -(getWidth()); // x轴上的偏移量，是个负值
		} else {
			setBackgroundResource(R.drawable.bg_l);
			return 0;
		}
	}

	@Override
	public int getYOffset(float ypos) {
		// vertically center the marker-view on the selected value
		return -(getHeight() / 2);
	}
	
	
	/**
	 * 设置显示内容
	 * @param e
	 * @param dataSet
	 */
	@Override
	public void refreshContent(Entry e, Highlight dataSet) {
		// Casting to long drops the fractional part, e.g. 1234.5f
		// shows as "1234".
		String vale = (long) e.getVal() +  "";
		textView.setText(vale);
		text_month.setText(month.get(e.getXIndex()));
		// Example: highlight x index 2 gives type 0, so the popup sits right of the point with
		// bg_l and offset 0; x index 3 gives type -1, so it shifts left by its full width with
		// bg_r.
		if (dataSet.getXIndex() <= 2) {
			type = 0;
		} else {
			type = -1;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}

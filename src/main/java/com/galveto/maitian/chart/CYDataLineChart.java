/*
 * Extends the chart library's line chart only to expose the protected marker-position lookup; the
 * three constructors pass straight to the superclass.
 */
package com.galveto.maitian.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class CYDataLineChart extends LineChart{
	private final static String TAG = "DEBUG-WCL: " + CYDataLineChart.class.getSimpleName();

	   public CYDataLineChart(Context context) {
	        super(context);
	    }

	    public CYDataLineChart(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public CYDataLineChart(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    /**
	     * Returns the screen coordinates that getMarkerPosition computes for this entry and
	     * highlight, so code outside the chart class can read where a marker would be drawn.
	     */
	    public float[] getHighLightPos(Entry e, Highlight highlight){
	        return getMarkerPosition(e, highlight);
	    }
}

package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (not served by a registry): a value axis at the left or the
 * right of the chart, its range (from zero or from the smallest value, up to a fixed or the
 * largest value) and how many labels it shows.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean startAtZero = true;
    private float axisMaxValue = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    /** NaN: 由数据决定 */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    /**
     * count labels (2 to 25). With force, they sit exactly at equal steps from the axis minimum to
     * its maximum; without, the steps are rounded to plain numbers.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}

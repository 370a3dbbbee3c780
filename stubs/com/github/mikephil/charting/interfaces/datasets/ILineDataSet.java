package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's ILineDataSet: what LineChart reads of a line's entries and looks.
 * Sizes are in dp.
 */
public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** 该 x 位置上的点，没有则为 null */
    Entry getEntryForXIndex(int xIndex);

    float getYMin();

    float getYMax();

    int getColor();

    float getLineWidth();

    float getCircleSize();

    int getCircleColor();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawValuesEnabled();

    int getHighLightColor();

    boolean isHorizontalHighlightIndicatorEnabled();

    boolean isVerticalHighlightIndicatorEnabled();
}

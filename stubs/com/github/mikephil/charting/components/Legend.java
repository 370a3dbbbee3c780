package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (not served by a registry): one entry per line, its form in
 * the line's color followed by the line's label, centred above the chart.
 */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        ABOVE_CHART_CENTER
    }

    public enum LegendForm {
        LINE
    }

    private LegendPosition position = LegendPosition.ABOVE_CHART_CENTER;
    private LegendForm form = LegendForm.LINE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** dp */
    public void setFormSize(float size) {
        this.formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** 图例项之间的水平间距（dp） */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}

/*
 * Each onDraw pass calls computeLayout to recompute the plot rectangle and y range, then paints
 * the background, axes, border, lines, highlight, legend and description in that order.
 * getMarkerPosition and highlightNearest call computeLayout again, so their pixel positions match
 * what was drawn. Unlike MPAndroidChart's LineChart, which is a ViewGroup drawn through renderers,
 * this class is a plain View that holds all its painting itself. It acts on a touch only when it
 * is a tap within the touch slop, and it handles no drag gesture.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by a registry): a small
 * line chart that draws the LineData it is given with onDraw: legend above, left/right value axes
 * with grid lines, x labels below, each data set as a line through its points, and the optional
 * description text. A tap highlights the nearest point and draws the MarkerView there; a second
 * tap on it clears the highlight. It does not zoom or scroll: all the data always shows, so the
 * zoom switches have nothing to switch.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();

    private LineData data;
    private MarkerView markerView;
    private Highlight highlight;

    private boolean drawGridBackground = true;
    private boolean drawBorders = false;
    private int borderColor = Color.BLACK;
    private String description = "";
    private float descriptionX = Float.NaN;
    private float descriptionY = Float.NaN;
    private float phaseY = 1f;

    private final RectF content = new RectF();
    private float yMin, yMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,###,##0");

    private float downX, downY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    /** 描述文字右下角的位置（px）；不设时在图表右下角 */
    public void setDescriptionPosition(float x, float y) {
        this.descriptionX = x;
        this.descriptionY = y;
        invalidate();
    }

    /**
     * These are ignored here: MPAndroidChart's LineChart zooms on pinch and double tap by default
     * and these switches turn that off, but this chart never zooms.
     */
    public void setScaleEnabled(boolean enabled) {
        // 不缩放：始终显示全部数据
    }

    public void setPinchZoom(boolean enabled) {
        // 不缩放：始终显示全部数据
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // 不缩放：始终显示全部数据
    }

    /**
     * This is ignored: in MPAndroidChart it rescales the y axis to the entries in view while
     * zoomed or scrolled, which never happens in this chart.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        // 不缩放：y 轴范围始终按全部数据计算
    }

    /**
     * Lets the lines grow from the x axis to their values in durationMillis; 0 or less draws them
     * at once.
     */
    public void animateY(int durationMillis) {
        if (durationMillis <= 0) {
            phaseY = 1f;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The pixel position {x, y} of entry e in this chart, where the marker for highlight is
     * placed.
     */
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        computeLayout();
        return new float[]{xPixel(highlight.getXIndex()), yPixel(e.getVal() * phaseY)};
    }

    // ---------------------------------------------------------------- layout

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private void computeLayout() {
        float top = dp(5), bottom = dp(5), left = dp(5), right = dp(5);
        if (hasData()) {
            // Only the left axis's start-at-zero and max settings set the range, and the right
            // axis reuses it for its labels. In MPAndroidChart, each axis is scaled from the data
            // sets that depend on it.
            yMin = axisLeft.isStartAtZeroEnabled() ? 0f : data.getYMin();
            float max = axisLeft.getAxisMaxValue();
            if (Float.isNaN(max)) {
                max = data.getYMax();
                max += Math.abs(max - yMin) * 0.1f;
            }
            yMax = max > yMin ? max : yMin + 1f;
        } else {
            yMin = 0f;
            yMax = 1f;
        }
        if (legend.isEnabled() && hasData()) {
            textPaint.setTextSize(dp(legend.getTextSize()));
            top += Math.max(textHeight(), dp(legend.getFormSize())) + dp(10);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += maxYLabelWidth(axisLeft) + dp(5);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += maxYLabelWidth(axisRight) + dp(5);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            bottom += textHeight() + dp(4);
        }
        content.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxYLabelWidth(YAxis axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : yLabels(axis)) width = Math.max(width, textPaint.measureText(valueFormat.format(v)));
        return width;
    }

    /** y 轴标签的值 */
    private float[] yLabels(YAxis axis) {
        int count = axis.getLabelCount();
        float range = yMax - yMin;
        if (axis.isForceLabelsEnabled()) {
            float[] labels = new float[count];
            for (int i = 0; i < count; i++) labels[i] = yMin + range * i / (count - 1);
            return labels;
        }
        // 取整的步长：1、2、5 × 10^n
        double raw = range / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude
                : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        double first = Math.ceil(yMin / step) * step;
        int n = (int) Math.floor((yMax - first) / step) + 1;
        float[] labels = new float[Math.max(n, 0)];
        for (int i = 0; i < labels.length; i++) labels[i] = (float) (first + i * step);
        return labels;
    }

    private float xPixel(int xIndex) {
        int count = data == null ? 0 : data.getXValCount();
        if (count <= 1) return content.centerX();
        return content.left + content.width() * xIndex / (count - 1);
    }

    private float yPixel(float value) {
        return content.bottom - content.height() * (value - yMin) / (yMax - yMin);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeLayout();
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
        if (hasData()) {
            drawLines(canvas);
            drawHighlight(canvas);
            drawLegend(canvas);
        }
        drawDescription(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        float[] labels = yLabels(axis);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            for (float v : labels) canvas.drawLine(content.left, yPixel(v), content.right, yPixel(v), paint);
        }
        float x = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(axis.getTextSize()));
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float offset = textHeight() / 2 - textPaint.getFontMetrics().descent;
            for (float v : labels) {
                canvas.drawText(valueFormat.format(v), left ? x - dp(5) : x + dp(5), yPixel(v) + offset, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled() || data == null) return;
        List<String> xVals = data.getXVals();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (int i = 0; i < xVals.size(); i++) canvas.drawLine(xPixel(i), content.top, xPixel(i), content.bottom, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (xAxis.isDrawLabelsEnabled() && !xVals.isEmpty()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            // 标签放不下时隔几个画一个
            float widest = 0;
            for (String s : xVals) widest = Math.max(widest, textPaint.measureText(String.valueOf(s)));
            float spacing = xVals.size() > 1 ? content.width() / (xVals.size() - 1) : content.width();
            int skip = Math.max(1, (int) Math.ceil((widest + dp(4)) / Math.max(spacing, 1)));
            float baseline = content.bottom + dp(4) - textPaint.getFontMetrics().ascent;
            for (int i = 0; i < xVals.size(); i += skip) {
                String label = String.valueOf(xVals.get(i));
                float w = textPaint.measureText(label);
                float x = xPixel(i) - w / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(0, Math.min(getWidth() - w, x));
                }
                canvas.drawText(label, x, baseline, textPaint);
            }
        }
    }

    private void drawLines(Canvas canvas) {
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPixel(e.getXIndex()), y = yPixel(e.getVal() * phaseY);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(dp(9));
            textPaint.setColor(set.getColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float radius = dp(set.getCircleSize());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPixel(e.getXIndex()), y = yPixel(e.getVal() * phaseY);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(valueFormat.format(e.getVal()), x, y - radius - dp(3), textPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSetCount()) return;
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        Entry e = set.getEntryForXIndex(highlight.getXIndex());
        if (e == null) return;
        float[] pos = getMarkerPosition(e, highlight);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(pos[0], content.top, pos[0], content.bottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, pos[1], content.right, pos[1], paint);
        }
        if (markerView != null) {
            markerView.refreshContent(e, highlight);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            markerView.draw(canvas, pos[0], pos[1]);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) return;
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(legend.getFormSize());
        float formToText = dp(5);
        float space = dp(legend.getXEntrySpace());
        float total = 0;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            total += formSize + formToText + textPaint.measureText(String.valueOf(sets.get(i).getLabel()));
            if (i > 0) total += space;
        }
        float x = (getWidth() - total) / 2;
        float lineHeight = Math.max(textHeight(), formSize);
        float centerY = dp(5) + lineHeight / 2;
        float baseline = centerY + textHeight() / 2 - textPaint.getFontMetrics().descent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(3));
        for (ILineDataSet set : sets) {
            paint.setColor(set.getColor());
            canvas.drawLine(x, centerY, x + formSize, centerY, paint);
            x += formSize + formToText;
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + space;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description.isEmpty()) return;
        textPaint.setTextSize(dp(9));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        if (Float.isNaN(descriptionX)) {
            canvas.drawText(description, getWidth() - dp(5), getHeight() - dp(5), textPaint);
        } else {
            canvas.drawText(description, descriptionX, descriptionY, textPaint);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    highlightNearest(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** 选中离触点最近的点；再点同一个点则取消选中 */
    private void highlightNearest(float x, float y) {
        computeLayout();
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = xPixel(e.getXIndex()) - x, dy = yPixel(e.getVal() * phaseY) - y;
                float d = dx * dx + dy * dy;
                if (d < best) {
                    best = d;
                    nearest = new Highlight(e.getXIndex(), s);
                }
            }
        }
        if (nearest != null && highlight != null && highlight.getXIndex() == nearest.getXIndex()
                && highlight.getDataSetIndex() == nearest.getDataSetIndex()) {
            highlight = null;
        } else {
            highlight = nearest;
        }
        invalidate();
    }
}

// Stand-in for MPAndroidChart 3.x (not served): a chart on x and y axes. It works out the axis
// ranges (fixed ones first, else from the data), draws the grid background, border, grid lines,
// axis lines, labels and limit lines, and leaves the data to LineChart or BarChart. It has no zoom
// or drag gestures, so their switches only keep their flags.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** In dp. */
    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** Shows at most this many x units, the latest ones. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Extra room the data needs on each side of x (bars are wider than their x). */
    protected float xSpace() {
        return 0f;
    }

    /** The y value the data rises from (bars start at zero). */
    protected Float yBase() {
        return null;
    }

    private void computeRanges() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (DataSet<?> set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (dxMin > dxMax) {
            dxMin = 0;
            dxMax = 1;
            dyMin = 0;
            dyMax = 1;
        }
        Float base = yBase();
        if (base != null) {
            dyMin = Math.min(dyMin, base);
            dyMax = Math.max(dyMax, base);
        }
        xMin = xAxis.getAxisMinimum(dxMin - xSpace());
        xMax = xAxis.getAxisMaximum(dxMax + xSpace());
        if (xMax - xMin > visibleXRangeMaximum) {
            xMin = xMax - visibleXRangeMaximum;
        }
        float range = Math.max(dyMax - dyMin, 1e-6f);
        float spaceBottom = base != null && dyMin >= base ? 0 : range * axisLeft.getSpaceBottom() / 100f;
        yMin = axisLeft.getAxisMinimum(dyMin - spaceBottom);
        yMax = axisLeft.getAxisMaximum(dyMax + range * axisLeft.getSpaceTop() / 100f);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
    }

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawNoData(canvas)) {
            return;
        }
        computeRanges();
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean legendTop = legend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP;
        float xLabelHeight = xLabels ? dp(xAxis.getTextSize()) + dp(xAxis.getYOffset()) : 0;
        content.set(dp(extraLeft) + (leftLabels ? dp(axisLeft.getTextSize()) * 3 + dp(axisLeft.getXOffset()) : dp(5)),
                dp(extraTop) + dp(5) + (legendTop ? legendHeight() : 0)
                        + (xLabels && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0),
                getWidth() - dp(extraRight) - (rightLabels ? dp(axisRight.getTextSize()) * 3 : dp(5)),
                getHeight() - dp(extraBottom) - dp(5) - (legendTop ? 0 : legendHeight())
                        - (xLabels && xAxis.getPosition() != XAxis.XAxisPosition.TOP ? xLabelHeight : 0));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        if (axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        int saved = canvas.save();
        canvas.clipRect(content.left, content.top - dp(40), content.right, content.bottom);
        drawData(canvas);
        canvas.restoreToCount(saved);
        if (!axisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(dp(borderWidth));
            canvas.drawRect(content, paint);
        }
        drawLegend(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** Label values: from the minimum by step (at least the granularity), or exactly count when forced. */
    private float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + (max - min) * i / (count - 1);
            }
            return values;
        }
        float step = Math.max((max - min) / count, axis.getGranularity());
        if (step <= 0) {
            step = (max - min) / count;
        }
        float first = axis.hasFixedRange() ? min : (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-4) + 1;
        n = Math.max(1, Math.min(n, 50));
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = first + i * step + (axis.isCenterAxisLabelsEnabled() ? step / 2 : 0);
        }
        return values;
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float[] values = labelValues(xAxis, xMin, xMax);
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? content.top : content.bottom;
        paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
        paint.setColor(xAxis.getGridColor());
        for (float v : values) {
            if (xAxis.isDrawGridLinesEnabled() && v <= xMax) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = top ? content.top - dp(xAxis.getYOffset()) : content.bottom + dp(xAxis.getYOffset()) + dp(xAxis.getTextSize());
        for (float v : values) {
            if (v > xMax + 1e-4f) {
                continue;
            }
            String label = xAxis.getFormattedLabel(v);
            float x = px(v);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = paint.measureText(label) / 2;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            canvas.drawText(label, x, textY, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = labelValues(axis, yMin, yMax);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(axis.getGridLineWidth()));
        if (axis.isDrawGridLinesEnabled()) {
            for (float v : values) {
                canvas.drawLine(content.left, py(v), content.right, py(v), paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
            paint.setColor(axis.getZeroLineColor());
            paint.setStrokeWidth(dp(axis.getZeroLineWidth()));
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
        float axisX = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(axisX, content.top, axisX, content.bottom, paint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        paint.setTextAlign(left != inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (inside ? axisX + dp(axis.getXOffset()) : axisX - dp(axis.getXOffset()))
                : (inside ? axisX - dp(axis.getXOffset()) : axisX + dp(axis.getXOffset()));
        for (int i = 0; i < values.length; i++) {
            if (i == values.length - 1 && !axis.isDrawTopYLabelEntryEnabled()) {
                break;
            }
            canvas.drawText(axis.getFormattedLabel(values[i]), x, py(values[i]) - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLimitLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            float y = py(line.getLimit());
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    /** Draws a value's text (through the set's formatter) centred above x, y. */
    protected void drawValue(Canvas canvas, DataSet<?> set, int setIndex, Entry e, float x, float y) {
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, viewPortHandler)
                : String.format("%.1f", e.getY());
        if (text == null || text.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = text.split("\n");
        float lineHeight = paint.descent() - paint.ascent();
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], x, y - (lines.length - 1 - i) * lineHeight, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}

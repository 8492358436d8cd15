// Stand-in for MPAndroidChart 3.x (not served): draws each bar from zero up to its value, in the
// set's colours (two colours make a top-to-bottom gradient), with the value text above (or inside)
// the bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Draws a light full-height column behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Keeps the outer bars wholly inside an x range taken from the data. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float xSpace() {
        return fitBars && data != null ? data.getBarWidth() / 2 : 0f;
    }

    @Override
    protected Float yBase() {
        return 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<DataSet<?>> sets = data.getDataSets();
        float half = data.getBarWidth() / 2;
        for (int s = 0; s < sets.size(); s++) {
            DataSet<?> set = sets.get(s);
            List<Integer> colors = set.getColors();
            for (Entry e : set.getEntries()) {
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                float base = py(0);
                float top = py(e.getY() * phaseY);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setShader(null);
                    paint.setColor(0x22000000);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                if (colors.size() >= 2) {
                    paint.setShader(new LinearGradient(0, top, 0, base, colors.get(0), colors.get(1), Shader.TileMode.CLAMP));
                } else {
                    paint.setShader(null);
                    paint.setColor(colors.get(0));
                }
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                paint.setShader(null);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, s, e, (left + right) / 2, drawValueAboveBar ? top - dp(4) : top + dp(set.getValueTextSize()) + dp(2));
                }
            }
        }
    }
}

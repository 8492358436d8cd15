// Stand-in for MPAndroidChart 3.x (not served): the chart's zoom limits (this stand-in draws the
// whole range and has no zoom gesture, so the limit is only kept).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale;
    }
}

// Stand-in for MPAndroidChart 3.x (not served): the bar groups of a bar chart and the bar width
// (in x-axis units).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData extends ChartData {
    private final List<DataSet<?>> dataSets = new ArrayList<>();
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        for (IBarDataSet set : dataSets) {
            this.dataSets.add(set.asDataSet());
        }
    }

    @Override
    public List<DataSet<?>> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}

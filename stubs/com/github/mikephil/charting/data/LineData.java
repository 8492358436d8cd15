// Stand-in for MPAndroidChart 3.x (not served): the lines of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = listOf(dataSets);
    }

    @Override
    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}

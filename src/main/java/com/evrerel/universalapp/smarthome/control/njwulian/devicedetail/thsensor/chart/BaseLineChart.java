/*
 * Configures an MPAndroidChart LineChart as a single-line chart with fixed axis bounds and one
 * horizontal limit line, taking every number, color and label from a ChartDataSource. setup must
 * run first: it stores the context, chart and source in fields, styles the chart, then turns each
 * data item into an Entry whose x comes from getEntryPosition and whose y comes from
 * getEntryValue. refresh only redraws and caps the visible x range, so it depends on setup having
 * stored the chart.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart;

import android.content.Context;

import app.core.base.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLineChart<T> {

    /**
     * Set by setup; resolveColor reads it and yields 0 while it is still null.
     */
    private Context context;
    /**
     * Raw-typed copy of the source given to setup; buildEntries reads this field, not a parameter,
     * so setup assigns it before building entries.
     */
    private ChartDataSource dataSource;
    private LineChart chart;

    public enum INTERVALTYPE {
        HOUR, DAY
    }

    /**
     * Supplies the axis bounds, the limit line, the line style, the label text and, for each item,
     * its x position and y value. getLimitColor and getLineColor go through resolveColor, so they
     * must return color resource ids, not color ints.
     */
    public interface ChartDataSource<T> {

        float getXMin();

        float getXMax();

        float getYMin();

        float getYMax();

        float getLimitValue(); //报警线

        int getLimitColor();

        float getLimitWidth();

        int getLineColor();

        float getEntryPosition(T t);

        float getEntryValue(T t);

        String formatXLabel(float value);

        String formatYLabel(float value);

    }

    public void setup(Context context, LineChart chart, List<T> data, final ChartDataSource source) {

        this.context = context;
        this.chart = chart;
        this.dataSource = source;

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        Description description = chart.getDescription();
        description.setEnabled(false);

        chart.setScaleEnabled(false); //关闭缩放

        XAxis xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();
        YAxis axisRight = chart.getAxisRight();

        //背景
        chart.setDrawBorders(true);
        chart.setBorderWidth(1f);
        chart.setBorderColor(resolveColor(R.color.line_color1));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Both axes get a fixed minimum and maximum from the source, so the shown range does not
        // follow the data.
        xAxis.setAxisMinimum(source.getXMin());
        xAxis.setAxisMaximum(source.getXMax());
        axisLeft.setAxisMinimum(source.getYMin());
        axisLeft.setAxisMaximum(source.getYMax());
        axisRight.setEnabled(false);  //删除右边XY轴线

        xAxis.setDrawAxisLine(false);     //XY轴线
        axisLeft.setDrawAxisLine(false);

        xAxis.setGridLineWidth(0.5f);
        xAxis.setGridColor((resolveColor(R.color.line_color1)));
        xAxis.setTextSize(12);
        xAxis.setTextColor(resolveColor(R.color.text_color8));
        chart.setExtraBottomOffset(2);
        xAxis.setCenterAxisLabels(true);

        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor((resolveColor(R.color.line_color1)));
        axisLeft.setTextSize(12);
        axisLeft.setTextColor(resolveColor(R.color.text_color8));

        // Labels delegate to the source, which receives the raw axis float and returns the text to
        // draw.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return source.formatXLabel(value);
            }
        });
        axisLeft.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return source.formatYLabel(value);
            }
        });

        LimitLine line = new LimitLine(source.getLimitValue(), "");
        line.setLineColor(resolveColor(source.getLimitColor()));
        line.setLineWidth(source.getLimitWidth());

        // Existing limit lines are cleared first, so calling setup again on the same chart leaves
        // just one.
        chart.getAxisLeft().removeAllLimitLines();
        chart.getAxisLeft().addLimitLine(line);
        chart.getAxisLeft().setDrawLimitLinesBehindData(true);

        // This runs after dataSource is assigned above, because buildEntries reads the field.
        List<Entry> entries = buildEntries(data);

        LineDataSet bloodSet = new LineDataSet(entries, "");
        bloodSet.setDrawValues(false); //设置不显示数值
        bloodSet.setDrawCircles(false); //设置不显示圆点
        bloodSet.setLineWidth(2);
        bloodSet.setColor(resolveColor(source.getLineColor()));


        LineData lineData = null;
        // With no entries the chart gets a LineData holding no data set, rather than one holding
        // an empty LineDataSet.
        if(entries.size() == 0) {
            lineData = new LineData();
        }else {
            lineData = new LineData(bloodSet);
        }
        lineData.setHighlightEnabled(false);
        chart.setData(lineData);

    }


    /**
     * Turns a color resource id into a color int through the context's resources; before setup
     * stores a context it returns 0.
     */
    private int resolveColor(int id) {
        if (context != null) {
            return context.getResources().getColor(id);
        }
        return 0;
    }

    /**
     * Keeps input order, one Entry per item; an empty list gives an empty result.
     */
    private List<Entry> buildEntries(List<T> data) {

        List<Entry> entries = new ArrayList<>();

        for (T t : data) {
            Entry entry = new Entry(dataSource.getEntryPosition(t),dataSource.getEntryValue(t));
            entries.add(entry);
        }
        return entries;
    }


    /**
     * Needs setup to have run, since chart is only assigned there; caps the visible x span at 7
     * units, so a wider x range is shown 7 units at a time while scaling stays off.
     */
    public void refresh() {
        chart.invalidate();
        chart.setVisibleXRangeMaximum(7);
    }

}

/*
 * Humidity line chart that acts as its own data source and hands axis math and label text to
 * ChartUtils for the chosen interval type. The y range is fixed at 0 to 100 percent, with a limit
 * derived from 45 and 60.
 */
package chart;

import android.content.Context;

import app.speaker.AppResources;
import sample.HumidityEntry;

import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart.BaseLineChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public class HumidityChart extends BaseLineChart<HumidityEntry> implements BaseLineChart.ChartDataSource<HumidityEntry> {

    private INTERVALTYPE intervalType;
    /**
     * Captured once at construction, so the x range does not follow the clock until a new chart is
     * built.
     */
    private float currentPosition;

    public HumidityChart(Context pageContext, LineChart chart, List<HumidityEntry> sample, INTERVALTYPE type) {
        // Fields are set before setup and refresh run, so any call they make back into the getters
        // sees them.
        this.intervalType = type;
        this.currentPosition = ChartUtils.currentPosition(type);
        setup(pageContext, chart, sample, this);
        refresh();
    }

    @Override
    public float getXMin() {
        return ChartUtils.axisMinimum(intervalType, getCurrentPosition());
    }

    @Override
    public String formatXLabel(float value) {
        return ChartUtils.formatLabel(intervalType, value);
    }

    public float getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLineColor() {
        return AppResources.ColorRes.text_color9;
    }

    @Override
    public String formatYLabel(float value) {
        return ChartUtils.formatPercent((int) value);
    }

    @Override
    public float getLimitWidth() {
        // Returns 30, twice the 45 to 60 span; getLimitValue returns its midpoint, 52.5.
        return ChartUtils.scaleRange(60.0F, 45.0F);
    }

    @Override
    public float getYMax() {
        return 100.0f;
    }

    @Override
    public int getLimitColor() {
        return AppResources.ColorRes.chart_humidity_comfort_zone_bgcolor;
    }

    @Override
    public float getXMax() {
        return ChartUtils.roundToInterval(intervalType, getCurrentPosition());
    }

    @Override
    public float getYMin() {
        return 0.0f;
    }

    @Override
    public float getLimitValue() {
        return ChartUtils.midpoint(60.0F, 45.0F);
    }

    @Override
    public float getEntryPosition(HumidityEntry sample) {
        return ChartUtils.entryPosition(intervalType, sample);
    }

    @Override
    public float getEntryValue(HumidityEntry sample) {
        // The y value is the raw reading, which formatYLabel truncates to a whole percent.
        return sample.getValue();
    }
}

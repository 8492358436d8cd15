/*
 * Temperature line chart that serves as its own data source and passes axis math and label text to
 * ChartUtils for the chosen interval type. The y range is fixed at -40 to 60 degrees Celsius, with
 * a limit derived from 17 and 28.
 */
package chart;

import android.content.Context;

import app.speaker.AppResources;
import sample.TemperatureEntry;

import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart.BaseLineChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public class TemperatureChart extends BaseLineChart<TemperatureEntry> implements BaseLineChart.ChartDataSource<TemperatureEntry> {

    private INTERVALTYPE intervalType;
    /**
     * Set once in the constructor and read only through getCurrentPosition, so both x bounds stay
     * anchored to creation time.
     */
    private float currentPosition;

    public TemperatureChart(Context pageContext, LineChart chart, List<TemperatureEntry> sample, INTERVALTYPE type) {
        // Assigned before setup receives this as its data source, so the getters are ready for any
        // calls that setup or refresh make.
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
        return AppResources.ColorRes.brand_color1;
    }

    @Override
    public String formatYLabel(float value) {
        // Labels are truncated toward zero, e.g. -3.7 prints -3℃.
        return ChartUtils.formatCelsius((int) value);
    }

    @Override
    public float getLimitWidth() {
        // Returns 22, twice the 17 to 28 span; getLimitValue returns its midpoint, 22.5.
        return ChartUtils.scaleRange(28.0F, 17.0F);
    }

    @Override
    public float getYMax() {
        return 60.0f;
    }

    @Override
    public int getLimitColor() {
        return AppResources.ColorRes.chart_temperature_comfort_zone_bgcolor;
    }

    @Override
    public float getXMax() {
        return ChartUtils.roundToInterval(intervalType, getCurrentPosition());
    }

    @Override
    public float getYMin() {
        return -40.0f;
    }

    @Override
    public float getLimitValue() {
        return ChartUtils.midpoint(28.0F, 17.0F);
    }

    @Override
    public float getEntryPosition(TemperatureEntry sample) {
        return ChartUtils.entryPosition(intervalType, sample);
    }

    @Override
    public float getEntryValue(TemperatureEntry sample) {
        return sample.getValue();
    }
}

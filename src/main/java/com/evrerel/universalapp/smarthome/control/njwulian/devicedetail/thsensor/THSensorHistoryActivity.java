/*
 * Displays a sensor's temperature and humidity history as four line charts, a 24-hour and a 30-day
 * chart for each reading. onCreate reads the device id, sets the title and back button, and asks a
 * ThSensorHistoryPresenter to load both ranges for that id. It then looks up the four LineChart
 * views. The presenter returns data through the four show methods. Each one wraps the matching
 * chart, using hour intervals for 24-hour data and day intervals for 30-day data. onStart and
 * onStop are forwarded to the presenter.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.thsensor.presenter.ThSensorHistoryPresenter;
import chart.HumidityChart;
import chart.TemperatureChart;
import sample.HumidityEntry;
import sample.TemperatureEntry;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.chart.BaseLineChart;
import com.github.mikephil.charting.charts.LineChart;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 历史温度的Activity
 */
public class THSensorHistoryActivity extends ZBaseActivity implements THSensorHistoryView {

    private THSensorHistoryPresenter presenter;

    private String deviceId;

    private LineChart temperature30dChart;
    private LineChart temperature24hChart;
    private LineChart humidity30dChart;
    private LineChart humidity24hChart;

    /**
     * The id goes under the same key that onCreate reads; the detail screen passes itself as the
     * launching Activity.
     */
    public static void launch(Activity context, String deviceId) {
        Intent intent = new Intent(context, THSensorHistoryActivity.class);
        intent.putExtra("device.id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_njwl_thsensor_history;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view, while the device id is given to each load
        // call instead.
        presenter = new ThSensorHistoryPresenter(this);
        deviceId = getIntent().getStringExtra("device.id");

        ((TextView)findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setText(AppResources.StringRes.hardware_njwl_thsensor_history_title);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both ranges are requested for the same id, and each result comes back through its own
        // pair of show methods.
        presenter.loadHistory24h(deviceId);
        presenter.loadHistory30d(deviceId);

        temperature24hChart = (LineChart) findViewById(AppResources.IdRes.line_chart_temperature_in_24h);
        temperature30dChart = (LineChart) findViewById(AppResources.IdRes.line_chart_temperature_in_30d);
        humidity24hChart = (LineChart) findViewById(AppResources.IdRes.line_chart_humidity_in_24h);
        humidity30dChart = (LineChart) findViewById(AppResources.IdRes.line_chart_humidity_in_30d);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showTemperature30d(List<TemperatureEntry> temperatures) {
        // Each call builds a new chart object that is not stored; the 30-day charts use DAY
        // intervals.
        new TemperatureChart(this, temperature30dChart, temperatures, BaseLineChart.INTERVALTYPE.DAY);
    }

    @Override
    public void showHumidity30d(List<HumidityEntry> humidities) {
        new HumidityChart(this, humidity30dChart, humidities, BaseLineChart.INTERVALTYPE.DAY);
    }

    @Override
    public void showTemperature24h(List<TemperatureEntry> temperatures) {
        // The 24-hour charts differ from the 30-day ones only in using HOUR intervals.
        new TemperatureChart(this, temperature24hChart, temperatures, BaseLineChart.INTERVALTYPE.HOUR);
    }

    @Override
    public void showHumidity24h(List<HumidityEntry> humidities) {
        new HumidityChart(this, humidity24hChart, humidities, BaseLineChart.INTERVALTYPE.HOUR);
    }
}

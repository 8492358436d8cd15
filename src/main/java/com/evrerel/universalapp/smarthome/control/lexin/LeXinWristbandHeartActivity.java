package com.evrerel.universalapp.smarthome.control.lexin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.wristband.lexin.HeartRateSample;
import app.wristband.lexin.WristbandPresenter;
import core.app.main.R;

import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Heart-rate screen of one wristband: today's readings as a line over the hours of the day, and
 * the latest reading.
 */
public class LeXinWristbandHeartActivity extends ZBaseActivity implements View.OnClickListener, LeXinWristbandView {

    private WristbandPresenter presenter;
    private TextView heartRateText;
    private LineChart lineChart;

    public static void start(Activity context, String deviceId) {
        Intent starter = new Intent(context, LeXinWristbandHeartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lexin_wristband_heart;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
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
    public void initViewsAndEvents() {
        String deviceId = getIntent().getStringExtra("device.id");
        findViewById(R.id.iv_back).setOnClickListener(this);
        heartRateText = (TextView) findViewById(R.id.tv_heart_count);
        lineChart = (LineChart) findViewById(R.id.lc_chart);
        presenter = new WristbandPresenter(deviceId, this, this);
        presenter.loadHistory(deviceId, Calendar.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /** Each reading is drawn at its hour of the day (e.g. 13:30 at 13.5). */
    @Override
    public void onStepData(List<HeartRateSample> heartRateHour, ArrayList<HeartRateSample> heartRateRaw, List<Integer> steps, Calendar calendar) {
        if (heartRateRaw.isEmpty()) {
            heartRateText.setText("--");
            return;
        }
        List<Entry> entries = new ArrayList<>();
        Calendar at = Calendar.getInstance();
        for (HeartRateSample sample : heartRateRaw) {
            at.setTimeInMillis(sample.getTimeMs());
            entries.add(new Entry(at.get(Calendar.HOUR_OF_DAY) + at.get(Calendar.MINUTE) / 60f, sample.getValue()));
        }
        lineChart.setData(new LineData(new LineDataSet(entries, "")));
        lineChart.invalidate();
        heartRateText.setText(String.valueOf(heartRateRaw.get(heartRateRaw.size() - 1).getValue()));
    }

    @Override
    public void onBatteryInfo(BatteryInfo batteryInfo) {
    }

    @Override
    public void onSyncState(boolean isSyncing) {
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onDeviceHistory(List<DeviceHistoryInfo> historyInfoList) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}

/*
 * Shows the last seven days of step counts for one wristband as a bar chart, with today's count in
 * a text field. On start it reads the device id, fills the thresholds, sets up the axes, draws
 * empty bars and asks a WristbandPresenter for seven days of history. onDeviceHistory groups the
 * records by calendar days before now and keeps each day's largest parsed step value in weekSteps,
 * where index 0 is today. It then rebuilds the axes and the bars. The y labels and the bar heights
 * share one scale, stepUnit, derived from weekSteps and levelThresholds, so both must be rebuilt
 * together whenever weekSteps changes.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.app.main.R;
import app.wristband.lexin.HeartRateSample;
import app.wristband.lexin.WristbandPresenter;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.PublicDeviceHistoryInfoGroupEntity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.calrovia.android.ble.core.application.model.BatteryInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LeXinWristbandStepActivity extends ZBaseActivity implements View.OnClickListener, LeXinWristbandView {

    private TagLogger logger = TagLogger.getLogger("LeXinWristbandStepActivity");

    private ImageView backButton;
    private TextView stepRateText;

    private WristbandPresenter presenter;

    private String deviceId;

    private BarChart barChart;
    private XAxis xAxis;

    /**
     * Ascending scale values set by initLevelThresholds: 100, then 500 to 50000 in steps of 500.
     * searchCeiling relies on this sorted order.
     */
    private int[] levelThresholds = new int[101]; // 阈值线
    /**
     * Largest step value per day, indexed by days before today (0 is today, 6 is six days ago).
     * Groups outside 0..6 are never written.
     */
    private int[] weekSteps = new int[7]; // 历史7天数据

    /**
     * The step page ignores the battery, live step, sync and empty-data callbacks; weekSteps is
     * written only in onDeviceHistory.
     */
    @Override
    public void onBatteryInfo(BatteryInfo batteryInfo) {

    }

    @Override
    public void onStepData(List<HeartRateSample> heartRateSamples, ArrayList<HeartRateSample> tempHeartRateSamples, List<Integer> stepList, Calendar calendar) {

    }

    @Override
    public void onSyncState(boolean syncState) {

    }

    // 计算两个日期相隔的天数
    private int daysBetween(Date smdate, Date bdate) {
        // Counts calendar-day boundaries from smdate to bdate rather than whole 24-hour spans.
        // Whole days are truncated, then bdate is moved back by that many days plus one, and if it
        // lands on smdate's day of month one more day is counted. Example: smdate yesterday 23:00
        // and bdate today 01:00 give 0 whole days; bdate minus one day is yesterday, so the result
        // is 1. Two times on the same day give 0.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTime().getTime();
        cal.setTime(bdate);
        long time2 = cal.getTime().getTime();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        cal.add(Calendar.DAY_OF_MONTH, -(int) between_days);
        cal.add(Calendar.DAY_OF_MONTH, -1);

        if (smdate.getDate() == cal.get(Calendar.DAY_OF_MONTH)) {
            return (int) between_days + 1;
        }
        return (int) between_days + 0;
    }

    /**
     * Returns the largest element. arr must be non-empty or Collections.max throws
     * NoSuchElementException; here it is always weekSteps, which has seven slots.
     */
    private int findMax(int[] arr) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        Integer max = Collections.max(list);
        return max;
    }

    // 在有序数组中查找不小于i的最接近值，超出范围时取边界值
    private int searchCeiling(int[] arr, int i) {
        // arr must be sorted ascending and non-empty, since arr[0] is read before any length
        // check. When the binary search misses, begin stops at the first element greater than i.
        // Examples with levelThresholds: 1234 returns 1500, 0 is below 100 and returns 100, 60000
        // returns 50000.
        int begin = 0;
        int last = arr.length - 1;
        int mid = 0;
        if (i < arr[0]) {
            return arr[0];
        } else if (i > arr[last]) {
            return arr[last];
        }

        if (last >= 0) {
            while (begin <= last) {
                mid = (begin + last) / 2;
                if (arr[mid] > i) {
                    last = mid - 1;
                } else if (arr[mid] < i) {
                    begin = mid + 1;
                } else if (arr[mid] == i) {
                    return arr[mid];
                }
            }
            if (begin >= 0 && begin < arr.length) {
                return arr[begin];
            }
        }
        return 0;
    }

    private void setupChart() {
        // now and calendar are captured once per setupChart call and shared by every x-label call,
        // so the labels reflect the time the chart was last set up.
        final long now = System.currentTimeMillis();
        final Calendar calendar = Calendar.getInstance();

        barChart.setDrawBorders(false);   //不画边界
        barChart.setNoDataText(getResources().getString(R.string.hardware_health_empth_no_data));
        barChart.setBackgroundColor(getResources().getColor(R.color.colorWhite));  //背景色

        barChart.setPinchZoom(false);    //不按比例缩放
        barChart.setScaleYEnabled(false); //y轴不能缩放
        barChart.setScaleXEnabled(false); //x轴不能缩放
        barChart.setDoubleTapToZoomEnabled(false);  //双击不缩放
        barChart.getViewPortHandler().setMaximumScaleX(24);  //X轴最大缩放24倍
        barChart.getDescription().setEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);

        barChart.setExtraBottomOffset(19);

        // x 轴
        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴的显示位置
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7, false);
        // Bars sit at x = 1..7; the half-unit margins keep the first and last bars fully inside
        // the axis.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(7.5f);
        xAxis.setEnabled(true);
        xAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        xAxis.setTextSize(12f);
        xAxis.setYOffset(10);
        xAxis.setAxisLineWidth(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(true);  //绘制坐标轴
        xAxis.setDrawLabels(true);    //绘制标签
        xAxis.setDrawGridLines(false); //去除网格线
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.black_10_transparent1));//x轴颜色
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The label for x = value is that many slots before today. x = 7 gives day 0,
                // shown as today, and x = 1 gives day 6. This matches setupBarData, which puts
                // weekSteps[7 - i] at x = i.
                int count = weekSteps.length;
                int day = count - (int) value;
                logger.debug("....#getFormattedValue = " + day);

                // Steps back from now by day periods of TimePeriod.TIME_PERIOD_DAY and shows only
                // the day of month.
                calendar.setTimeInMillis(now - day * TimePeriod.TIME_PERIOD_DAY);

                if (day == 0) {
                    return "今天";
                }

                return calendar.get(Calendar.DAY_OF_MONTH) + "日";
            }
        });


        final YAxis yAxis = barChart.getAxisLeft();
        yAxis.setEnabled(true);

        final YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setEnabled(false);

        //y轴固定7个标签
        yAxis.setLabelCount(7, true);

        yAxisRight.setAxisMinimum(0f); // 最小的数字

        yAxisRight.setAxisMaximum(6); // 设置最大显示的数字
        // The axis runs in scale units from 0 to 6, not in steps. With seven forced labels each
        // label falls on a whole unit, which the formatter below multiplies by stepUnit.
        yAxis.setAxisMinimum(0f);   // 最小的数字
        yAxis.setAxisMaximum(6);   // 最大的数字

        yAxis.setGranularityEnabled(true);
        yAxis.setEnabled(true);
        yAxis.setTextSize(12f);
        yAxis.setXOffset(10);
        yAxis.setDrawAxisLine(false);  //不绘制y坐标轴
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        // stepUnit is a fifth of the threshold at or above the week's maximum, so for maxima up to
        // 50000 the tallest bar reaches at most 5 of the 6 units. Example: a maximum of 1234 gives
        // ceiling 1500 and stepUnit 300, with labels 0, 300 up to 1800. An all-zero week gives 100
        // / 5 = 20. The value is fixed when this method runs, so setupChart must run again after
        // weekSteps changes.
        final int stepUnit = searchCeiling(levelThresholds, findMax(weekSteps)) / 5;
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast applies to value before the multiplication, so each whole-unit label
                // becomes a step count.
                return "" + (int) value * stepUnit;
            }
        });

        yAxis.setSpaceBottom(0);
        barChart.invalidate();
    }

    public static void start(Activity context, String deviceId) {
        // The extra's key must match the one initViewsAndEvents reads back from the intent.
        Intent starter = new Intent(context, LeXinWristbandStepActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    private void initLevelThresholds() {
        // Index 0 sets a floor of 100, so a week of zero or tiny counts still yields a nonzero
        // stepUnit of 20.
        levelThresholds[0] = 100;
        for (int i = 1; i <= 100; i++) {
            levelThresholds[i] = i * 500;
        }
    }

    private int parseStep(DeviceHistoryInfo deviceHistoryInfo) {
        // Reads the "step" entry of the record's params. Any exception while reading or parsing it
        // is logged and the record counts as 0, so callers never see a parse exception.
        int value = 0;
        try {
            value = Integer.parseInt(deviceHistoryInfo.getInfoParams().get("step"));
        } catch (Exception e) {
            logger.error("#getStepValueByDeviceHistoryInfo error => " + e.getMessage());
        }
        return value;
    }


    /**
     * 按距今天数对历史记录分组
     */
    private List<PublicDeviceHistoryInfoGroupEntity> groupHistoryByDay(List<DeviceHistoryInfo> list) {
        // Sorts the caller's list in place, newest first, so day distances only grow along the
        // walk.
        Collections.sort(list, new Comparator<DeviceHistoryInfo>() {
            @Override
            public int compare(DeviceHistoryInfo t0, DeviceHistoryInfo t1) {
                return Long.compare(t1.getTimeStampMs(), t0.getTimeStampMs());
            }
        });

        long nowTime = System.currentTimeMillis();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<DeviceHistoryInfo> tempList = new ArrayList<DeviceHistoryInfo>();
        List<PublicDeviceHistoryInfoGroupEntity> groupEntityList = new ArrayList<PublicDeviceHistoryInfoGroupEntity>();

        // apart is the day distance of the group being filled. A group closes when the next
        // record's distance differs or the list ends, and it is labelled with its distance and
        // with the date and timestamp of its last, oldest record. Example: records at 0, 0 and 2
        // days give group 0 with two records and group 2 with one; days with no records get no
        // group.
        int apart = 0;
        for (int i = 0; i < list.size(); i++) {
            DeviceHistoryInfo deviceHistoryInfo = list.get(i);
            int currentApart = this.daysBetween(new Date(deviceHistoryInfo.getTimeStampMs()), new Date(nowTime));
            if (currentApart > apart) {
                apart = currentApart;
            }
            if (currentApart == apart) {
                tempList.add(deviceHistoryInfo);
            }

            if (i + 1 < list.size()) {
                int nextApart = this.daysBetween(new Date(list.get(i + 1).getTimeStampMs()), new Date(nowTime));
                if (nextApart != apart) {
                    PublicDeviceHistoryInfoGroupEntity groupEntity = new PublicDeviceHistoryInfoGroupEntity(apart, simpleDateFormat.format(new Date(deviceHistoryInfo.getTimeStampMs())), tempList, deviceHistoryInfo.getTimeStampMs());
                    groupEntityList.add(groupEntity);
                    tempList = new ArrayList<DeviceHistoryInfo>();
                    // This only moves past the closed day; the next record's own distance then
                    // raises apart to its real value.
                    apart += 1;
                }
            } else {
                PublicDeviceHistoryInfoGroupEntity groupEntity = new PublicDeviceHistoryInfoGroupEntity(apart, simpleDateFormat.format(new Date(deviceHistoryInfo.getTimeStampMs())), tempList, deviceHistoryInfo.getTimeStampMs());
                groupEntityList.add(groupEntity);
                tempList = new ArrayList<DeviceHistoryInfo>();
            }
        }

        return groupEntityList;
    }


    @Override
    public void onDataEmpty() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_lexin_wristband_step;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void initViewsAndEvents() {
        // Must match the key that start puts into the intent.
        deviceId = getIntent().getStringExtra("device.id");

        backButton = (ImageView) findViewById(R.id.iv_back);
        stepRateText = (TextView) findViewById(R.id.tv_step_rate);

        barChart = (BarChart) findViewById(R.id.lc_chart);

        backButton.setOnClickListener(this);

        // Thresholds must be filled before setupChart, whose stepUnit comes from searchCeiling
        // over them; an all-zero array would make the unit 0.
        initLevelThresholds();
        setupChart();

        // 延时加载
        ThreadUtil.postOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                // Draws the all-zero week shortly after setup, so the chart shows bars before any
                // history arrives.
                setupBarData();
            }
        }, 20L);

        presenter = new WristbandPresenter(deviceId, this, this);
        Calendar calendar = Calendar.getInstance();
        presenter.loadHistoryDays(deviceId,calendar, -7); // 取历史7天数据

        // onDeviceHistory hides this indicator.
        showProgress("正在加载");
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
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDeviceHistory(List<DeviceHistoryInfo> list) {

        // Progress is hidden before any check, so an empty answer also ends the loading state.
        hideProgress();

        // Empty results, or a first record without params, leave weekSteps and the chart
        // unchanged.
        if (list == null || list.size() <= 0 || list.get(0).getParams() == null
                || list.get(0).getParams().size() < 1) {
            return; // 没有历史数据
        }

        List<PublicDeviceHistoryInfoGroupEntity> groupEntities = groupHistoryByDay(list);
        for (PublicDeviceHistoryInfoGroupEntity groupEntity : groupEntities) {
            // 只取最近7天数据
            if(groupEntity.getApart() > 6){
                continue;
            }

            try {
                List<DeviceHistoryInfo> deviceHistoryInfoList = groupEntity.getDeviceHistoryInfoList();
                // Sorting by parsed step, highest first, puts the day's largest reading at index
                // 0, and that single value becomes the day's count. Example: readings of 3200,
                // 4100 and 3900 store 4100.
                Collections.sort(deviceHistoryInfoList, new Comparator<DeviceHistoryInfo>() {
                    @Override
                    public int compare(DeviceHistoryInfo d1, DeviceHistoryInfo d2) {
                        return parseStep(d2) - parseStep(d1); // 降序
                    }
                });

                DeviceHistoryInfo historyInfo = deviceHistoryInfoList.get(0);

                weekSteps[groupEntity.getApart()] = parseStep(historyInfo); // 属于第几天 数据

            } catch (Exception e) {
                logger.error("get step error => " + e.getMessage());
                // A failure in a group zeroes that day rather than keeping an older value.
                weekSteps[groupEntity.getApart()] = 0;
            }
        }

        logger.debug("steps = " + Arrays.toString(weekSteps));

        try {
            // Shows slot 0, today's largest reading.
            stepRateText.setText(weekSteps[0] + "");
        }  catch (NumberFormatException e) {
            logger.error("step page step NumberFormatException -> " + e.getMessage());
            stepRateText.setText("--");
        } catch (Exception e) {
            logger.error("step page step Exception -> " + e.getMessage());
            stepRateText.setText("--");
        }

        // 设置值
        this.setupChart();
        this.setupBarData();
    }


    public void setupBarData() {

        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            xValues.add(1 + "月");
        }

        ArrayList<BarEntry> yValues = new ArrayList<>();

        // Computed from the same inputs as in setupChart, so bar heights and y labels agree.
        int stepUnit = searchCeiling(levelThresholds, findMax(weekSteps)) / 5;
        // The bar at x = i shows weekSteps[7 - i], so x = 1 is six days ago and x = 7 is today.
        // Heights are in scale units: 1234 steps with stepUnit 300 is about 4.1.
        for (int i = 1; i <= 7; i++) {
            // 高度值
            yValues.add(new BarEntry(i, (weekSteps[7-i] * 1.0f / stepUnit) ));
        }

        BarDataSet barDataSet = new BarDataSet(yValues, "xValues");
        barDataSet.setColor(getResources().getColor(R.color.hardware_control_bg_device_open_blue));
        barDataSet.setDrawValues(true);
        barDataSet.setHighLightAlpha(0);
        barDataSet.setValueTextSize(12);
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Days with zero steps get no label. Other labels turn the height back into steps
                // by multiplying by stepUnit.
                if (value <= 0) {
                    return "";
                }

                return String.valueOf((int) (value * stepUnit));
            }
        });

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);

        // 宽度
        data.setBarWidth(0.3f);
        data.setHighlightEnabled(true);

        barChart.setData(data);
        barChart.animateY(1000);
        barChart.invalidate();
    }
}

/*
 * Callbacks through which a wristband screen receives results: battery info, step and heart-rate
 * samples with a reference Calendar, sync state, an empty-data signal and device history records,
 * on top of the BaseView contract.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.calrovia.android.ble.core.application.model.BatteryInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.wristband.lexin.HeartRateSample;

public interface LeXinWristbandView extends BaseView {

    void onBatteryInfo(BatteryInfo batteryInfo);

    void onStepData(List<HeartRateSample> list, ArrayList<HeartRateSample> tempList, List<Integer> stepList, Calendar now);

    void onSyncState(boolean isSyncing);

    void onDataEmpty();

    void onDeviceHistory(List<DeviceHistoryInfo> historyInfoList);

}

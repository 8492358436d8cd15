package com.evrerel.universalapp.smarthome.alarmlock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;

import java.util.List;

/**
 * View callbacks for the alarm and lock record screen, with loading and error display inherited
 * from BaseView. Alarm IDs are long in removeAlarm.
 */
public interface AlarmLockView extends BaseView {

    /**
     * 设置告警信息列表
     */
    void showAlarmList(List<AlarmAndLockModel> listData, boolean loadMore);

    /**
     * 移除告警信息
     */
    void removeAlarm(long alarmId);

    /**
     * 告警列表加载失败
     */
    void showAlarmListError(String message, boolean loadMore);

    /**
     * 设置设备信息
     */
    void showDeviceInfo(DeviceSimpleInfoEntity deviceInfo);

    /**
     * 云存储可查看的天数
     */
    void showCloudEnableDate(int[] enableDays);

    /**
     *  标记指定的告警信息
     *
     * @param alarmIds 待标记的告警信息ID集合
     * @param isMark 是否标记
     */
    void markAlarmsRead(long[] alarmIds, boolean isMark);

    /**
     * 更新告警信息
     */
    void showAlarmItem(AlarmAndLockModel model);

    /**
     * 显示设备列表
     */
    void showDeviceSnList(List<String> deviceSns);
}

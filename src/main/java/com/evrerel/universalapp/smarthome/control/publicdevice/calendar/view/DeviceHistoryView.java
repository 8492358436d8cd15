/*
 * Callback contract for a view that receives a device's history records, first when they are
 * loaded and again whenever they are updated.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.calendar.view;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

/**
 * 设备历史记录View
 */
public interface DeviceHistoryView extends BaseView{
    public void onHistoryInfosLoaded(List<DeviceHistoryInfo> infos);
    public void onHistoryInfosUpdated(List<DeviceHistoryInfo> infos);
}

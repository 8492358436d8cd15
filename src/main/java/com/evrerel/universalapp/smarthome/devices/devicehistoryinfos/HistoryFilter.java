/*
 * Contract for turning a loaded list of history records into the list to keep.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public interface HistoryFilter {

    List<DeviceHistoryInfo> filterHistoryInfos(List<DeviceHistoryInfo> originalInfos);
}

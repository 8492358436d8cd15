/*
 * Implemented by the history fragment: takes loaded records with a long value, and switches the
 * refresh indicator on or off.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public interface HistoryView extends BaseView{

    void onHistoryInfosLoaded(List<DeviceHistoryInfo> infos, long times);

    void setRefreshing(boolean refreshing);
}

/*
 * Contract between the device history screen and its presenter: online state and status text, the
 * current index, paging and reload, plus start and stop from StartStopListener.
 */
package com.evrerel.universalapp.smarthome.control.devicehistory;

import com.evrerel.universalapp.smarthome.base.StartStopListener;

public interface DeviceHistoryPresenter extends StartStopListener {
    //设备是否在线
    boolean isDeviceOnline();
    //获取设备在线状态
    String getOnlineStatusText();
    //获取lastIndex
    String getLastIndex();
    //加载更多
    void loadMore();
    //reload
    void reloadData();
}

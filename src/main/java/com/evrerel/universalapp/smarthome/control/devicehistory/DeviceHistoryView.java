/*
 * Output side of the history screen. The presenter uses it to deliver the rows, the header record
 * with its index, online and control state, load progress, and the empty or error states. Its
 * calls come from main-thread callbacks and event handlers.
 */
package com.evrerel.universalapp.smarthome.control.devicehistory;

import c.n.b.s.h.device.Flags;

import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;

import java.util.List;

public interface DeviceHistoryView {
    //显示加载进度
    void showProgress(int progress);

    //更新头部
    void updateHeader(DeviceHistoryListItemWrapper listItemWrapper,String lastIndex);

    //更新控制状态
    void updateControlState(boolean enable, Flags deviceEvent);

    //设置是否在线
    void setOnlineState(boolean online);

    //设置当前ListIndex
    void setLastIndex(String lastIndex);

    //显示空状态
    void showEmptyState();
    //显示Item
    void showItems(List<DeviceHistoryListItemWrapper> listItemWrappers);

    //显示错误
    void showControlError();

    //刷新数据
    void onDataChanged();
}

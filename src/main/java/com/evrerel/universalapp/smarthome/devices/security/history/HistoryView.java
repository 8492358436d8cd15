/*
 * Callbacks that a history presenter drives: showHistory takes a list of DeviceHistoryInfo entries
 * plus a loadMore flag, and showEmpty covers the no-data case.
 */
package com.evrerel.universalapp.smarthome.devices.security.history;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public interface HistoryView extends BaseView {

    void showHistory(List<DeviceHistoryInfo> list, boolean loadMore);

    void showEmpty();

}

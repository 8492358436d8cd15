/*
 * Contract for a presenter that loads a device's history between two dates, follows start and
 * stop, switches devices and exposes the loaded items.
 */
package com.evrerel.universalapp.smarthome.control.history;

import control.switchbutton.model.SwitchButton2;

import java.util.ArrayList;

public interface HistoryPresenter {

    void loadHistory(String deviceId, String startDate, String endDate);

    void onStart();

    void onStop();

    void selectDevice(String deviceId);

    ArrayList<SwitchButton2> getHistoryList();
}

/*
 * Contract for a history screen's presenter: start and stop hooks, a start date, and an update
 * interval.
 */
package com.evrerel.universalapp.smarthome.devices.security.history;

import java.util.Calendar;

public interface HistoryPresenter {
    void onStart();

    void onStop();

    void setStartDate(Calendar cal);

    void setUpdateInterval(int type, long interval);

}

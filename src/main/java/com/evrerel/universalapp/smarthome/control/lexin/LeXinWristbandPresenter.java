/*
 * Operations a wristband screen can ask of its presenter: connect and release, toggle loading,
 * load history for one day or a span of days, accept measurement data, and tear down.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

import java.util.Calendar;

public interface LeXinWristbandPresenter {
    void connect();

    void release();

    void setLoading(boolean loading);

    void loadHistory(String deviceId, Calendar calendar);

    void onMeasureData(AbstractMeasureData abstractMeasureData);

    void loadHistoryDays(String deviceId, Calendar time,int apartDay);

    void onDestroy();
}

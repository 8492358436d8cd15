/*
 * Holds the two alarm counters of a statistics reply, the total and the unconfirmed count.
 * parseFrom reads them and toJson writes them back under the same keys, so a response round-trips
 * through JSON.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.json.ApiResponse;
import app.fileutil.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * alarm statistics response
 *
 */
public class AlarmStatisticsResponse extends ApiResponse {

    // 全部的告警总个数
    private int alarmTotal;

    // 未确认的告警总个数
    private int alarmUnconfirmed;

    public int getAlarmTotal() {
        return alarmTotal;
    }

    public int getAlarmUnconfirmed() {
        return alarmUnconfirmed;
    }

    @Override
    public void parseFrom(JSONObject object) {
        super.parseFrom(object);

        // With a null object only the parent parse runs. A missing or non-numeric count becomes 0
        // through optInt; for example, {"alarmTotal":5} gives a total of 5 and an unconfirmed
        // count of 0.
        if (object != null) {
            setAlarmTotal(object.optInt("alarmTotal"));
            setAlarmUnconfirmed(object.optInt("alarmUnconfirmed"));
        }
    }

    public void setAlarmTotal(int alarmTotal) {
        this.alarmTotal = alarmTotal;
    }

    public void setAlarmUnconfirmed(int alarmUnconfirmed) {
        this.alarmUnconfirmed = alarmUnconfirmed;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        // Both counts are always written, even when they are 0.
        try {
            json.put("alarmTotal", getAlarmTotal());
            json.put("alarmUnconfirmed", getAlarmUnconfirmed());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}

/*
 * Pairs a numeric response code with the AlarmEntity list it carries. Neither field has an
 * initializer, so alarms stays null and code stays 0 until they are set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class AlarmListResult {
    private int code;
    private List<AlarmEntity> alarms;

    public List<AlarmEntity> getAlarms() {
        return alarms;
    }

    public int getCode() {
        return code;
    }

    public void setAlarms(List<AlarmEntity> alarms) {
        this.alarms = alarms;
    }

    public void setCode(int code) {
        this.code = code;
    }

}

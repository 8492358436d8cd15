/*
 * Holds a response code and a list of AlarmAndLockModel entries; unlike those entries it is not
 * Parcelable.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * 事件结果  .不支持 Parcelable
 */

public class AlarmAndLockResult {

    private int code;

    /**
     * The list is stored in a field named data, but its accessors are named getAlarms and
     * setAlarms, and toString labels it alarms.
     */
    private List<AlarmAndLockModel> data;

    public List<AlarmAndLockModel> getAlarms() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setAlarms(List<AlarmAndLockModel> alarms) {
        this.data = alarms;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AlarmAndLockResult{" +
                "code=" + code +
                ", alarms=" + data +
                '}';
    }
}

/*
 * Gson maps the JSON key "type" onto alarmType through @SerializedName. person and time use their
 * own names as keys, and getType/setType wrap alarmType.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.google.gson.annotations.SerializedName;

public class RecentAlarmEntity {


    @SerializedName("type")
    public String alarmType;
    public String person;

    /**
     * Raw long; the shown code does no conversion of units.
     */
    public long time;

    public String getPerson() {
        return person;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return alarmType;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.alarmType = type;
    }
}

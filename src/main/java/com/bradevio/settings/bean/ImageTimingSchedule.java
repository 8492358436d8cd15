package com.bradevio.settings.bean;

import java.io.Serializable;

/**
 * The schedule setting ImageTimingSchedule: its time spans, status (value: On/Off) and support flag.
 */
public class ImageTimingSchedule implements Serializable {

    public String support;
    public String status;
    public String value;
    public ScheduleValues schedules;

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ScheduleValues getSchedules() {
        return schedules;
    }

    public void setSchedules(ScheduleValues schedules) {
        this.schedules = schedules;
    }
}

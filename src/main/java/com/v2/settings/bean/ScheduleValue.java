package com.v2.settings.bean;

import java.io.Serializable;

/**
 * One time span of a schedule: start and end (seconds), the repeat days' bit mask with its repeat type, and the status ("On"/"Off").
 */
public class ScheduleValue implements Serializable {

    public String start;
    public String end;
    public String repeat;
    public String repeatType;
    public String status;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

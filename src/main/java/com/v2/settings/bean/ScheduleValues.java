package com.v2.settings.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The time spans of a schedule setting.
 */
public class ScheduleValues implements Serializable {

    public List<ScheduleValue> values = new ArrayList<>();

    public List<ScheduleValue> getValues() {
        return values;
    }

    public void setValues(List<ScheduleValue> values) {
        this.values = values;
    }
}

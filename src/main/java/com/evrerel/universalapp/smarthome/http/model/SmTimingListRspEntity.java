/*
 * Pairs an int resultCode with a list of SmTimingEntity tasks under timeTasks; it does not extend
 * SmBaseEntity, so it declares its own resultCode field.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.util.List;

public class SmTimingListRspEntity {
    public int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public List<SmTimingEntity> getTimeTasks() {
        return timeTasks;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTimeTasks(List<SmTimingEntity> timeTasks) {
        this.timeTasks = timeTasks;
    }

    public List<SmTimingEntity> timeTasks;
}

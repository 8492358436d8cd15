/*
 * Holds one named device state: the state name, its value and the time of its last update. All
 * three are kept as strings without parsing, so any numeric or time handling is left to the
 * caller.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

/**
 * Function:设备当前状态
 */
public class DeviceState implements Serializable {

    private static final long serialVersionUID = 1L;

    private String stateName;
    private String stateValue;
    /**
     * Kept as a string, so sorting these values compares text, not time, unless the caller
     * converts them first.
     */
    private String updateTimeStamp;

    public String getStateName() {
        return stateName;
    }

    public String getStateValue() {
        return stateValue;
    }

    public String getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    public void setUpdateTimeStamp(String updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }
}

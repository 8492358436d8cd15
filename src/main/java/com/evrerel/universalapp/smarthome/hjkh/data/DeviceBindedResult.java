/*
 * Top-level reply holding a String code, a message, a list of DeviceBinded entries and a list of
 * AppConfigEntity items.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class DeviceBindedResult {

    /**
     * code is a String here, so compare it with equals, not as a number.
     */
    private String code;
    private String message;
    private List<DeviceBinded> data;
    private List<AppConfigEntity> configArray;

    public String getCode() {
        return code;
    }

    public List<AppConfigEntity> getConfigArray() {
        return configArray;
    }

    /**
     * Returns the stored list without copying; it is null if the list was never set.
     */
    public List<DeviceBinded> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfigArray(List<AppConfigEntity> configArray) {
        this.configArray = configArray;
    }

    public void setData(List<DeviceBinded> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

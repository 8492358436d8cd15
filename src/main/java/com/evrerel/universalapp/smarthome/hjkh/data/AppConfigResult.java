/*
 * Adds a list of AppConfigEntity items to InnerBaseResult. The list stays null until
 * setConfigArray is called.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class AppConfigResult extends InnerBaseResult {

    private List<AppConfigEntity> configArray;

    public List<AppConfigEntity> getConfigArray() {
        return configArray;
    }

    public void setConfigArray(List<AppConfigEntity> configArray) {
        this.configArray = configArray;
    }
}

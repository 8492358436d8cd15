package com.evrerel.universalapp.smarthome.http.model;

import java.util.List;

/**
 * The device makers' app entries the server lists.
 */
public class SmPluginListEntity implements java.io.Serializable {
    private List<AppInfo> appData;

    public List<AppInfo> getAppData() {
        return appData;
    }

    public void setAppData(List<AppInfo> appData) {
        this.appData = appData;
    }
}

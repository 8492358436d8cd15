package com.evrerel.universalapp.config.model;

/**
 * The configuration the server holds: its JSON text and when it was last changed.
 */
public class AppConfigResultModel {
    private String data;
    private String updateTime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

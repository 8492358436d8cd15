/*
 * Serializable value with three string fields, each exposed by a plain getter and setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class AllowedValue implements Serializable {
    /**
     * All three fields start as empty strings, so the getters return "" rather than null unless a
     * setter is given null.
     */
    private String content = "";
    private String desc = "";
    private String genDeviceIdByAddPref = "";

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getGenDeviceIdByAddPref() {
        return genDeviceIdByAddPref;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGenDeviceIdByAddPref(String genDeviceIdByAddPref) {
        this.genDeviceIdByAddPref = genDeviceIdByAddPref;
    }
}

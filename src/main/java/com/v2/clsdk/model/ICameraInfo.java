/*
 * Serializable camera record holding online state, a status code, a display name, and source and
 * share ids, with plain getters and setters.
 */
package com.v2.clsdk.model;

import java.io.Serializable;

public class ICameraInfo implements Serializable {
    public boolean online = true;
    public int deviceStatus = 1;
    public String name = "";
    public String srcId;
    public String shareId;

    /**
     * Never returns null or empty: a null or empty name yields a single space.
     */
    public String getName() {
        if (name == null || name.isEmpty()) {
            return " ";

        } else {

            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return this.online;
    }

    public String getShareId() {
        return this.shareId;
    }

    public String getSrcId() {
        return this.srcId;
    }

    public void setOnline(boolean isOnline) {
        this.online = isOnline;
    }

    /**
     * Only status 1 counts as on. The field starts at 1, so a new record reports the schedule as
     * on until setDeviceStatus changes it.
     */
    public boolean isScheduleOn() {
        return this.deviceStatus == 1;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public boolean isHaveUpdate() {
        return false;
    }

    public boolean isForceUpdate() {
        return false;
    }

    public boolean isPublicCamera() {
        return false;
    }
}

/*
 * Holds a device id, a download server string and that device's list of CameraEventInfo entries,
 * with plain accessors and a one-line toString for logging.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

public class RecentDeviceList {

    public String                       deviceId;

    public String                       downloadServer;

    public List<CameraEventInfo>        events;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public List<CameraEventInfo> getEvents() {
        return events;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setEvents(List<CameraEventInfo> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        // The events list is printed under the label devices, and a null list prints as null.
        return "RecentDeviceList{" +
                "deviceId='" + deviceId + '\'' +
                ", downloadServer='" + downloadServer + '\'' +
                ", devices=" + (events == null ? null : events.toString()) +
                '}';
    }
}

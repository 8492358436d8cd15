package com.v3.clsdk.model;

import java.io.Serializable;

/** A doorbell ring tone of a camera: its id, where the tone file is, its volume and the device that rings. */
public class CLXDeviceRingInfo implements Serializable {
    private String id;
    private String url;
    private int volume;
    private String device;

    public CLXDeviceRingInfo() {
    }

    public CLXDeviceRingInfo(String id, String url, int volume, String device) {
        this.id = id;
        this.url = url;
        this.volume = volume;
        this.device = device;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}

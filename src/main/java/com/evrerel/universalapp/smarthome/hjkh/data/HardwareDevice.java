/*
 * Describes one hardware model: a name, a CameraType, a picture URL string and a stop-production
 * flag. The fields are public and also have getters and setters, so reading or writing them either
 * way has the same effect.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class HardwareDevice {
    public String name;
    public CameraType cameraType;
    public String picUrl;
    public boolean isStopProduction;

    public CameraType getCameraType() {
        return cameraType;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isStopProduction() {
        return isStopProduction;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStopProduction(boolean stopProduction) {
        isStopProduction = stopProduction;
    }
}

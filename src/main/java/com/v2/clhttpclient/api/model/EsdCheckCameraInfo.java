/*
 * Pairs an integer iType with a string sCameraId, both public and also exposed through getters and
 * setters.
 */
package com.v2.clhttpclient.api.model;

public class EsdCheckCameraInfo {
    public int iType;
    public String sCameraId;

    public int getiType() {
        return iType;
    }

    public String getsCameraId() {
        return sCameraId;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setsCameraId(String sCameraId) {
        this.sCameraId = sCameraId;
    }
}

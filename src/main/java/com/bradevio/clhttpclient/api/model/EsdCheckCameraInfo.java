/*
 * Pairs a camera id with an integer type. EsdCheckCompatibilityRet.parseCameraInfo builds one of
 * these for each requested device.
 */
package com.bradevio.clhttpclient.api.model;

public class EsdCheckCameraInfo {
    public String sCameraId;
    public int iType;

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setsCameraId(String sCameraId) {
        this.sCameraId = sCameraId;
    }

    public int getiType() {
        return iType;
    }

    public String getsCameraId() {
        return sCameraId;
    }
}

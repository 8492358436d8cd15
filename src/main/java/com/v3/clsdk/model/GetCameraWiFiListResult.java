package com.v3.clsdk.model;

import java.util.List;

/** The Wi-Fi networks that a camera scanned, with the result code of the request (0 on success). */
public class GetCameraWiFiListResult {
    private int code;
    private List<CLXDeviceWifiInfo> wifiList;

    public GetCameraWiFiListResult(int code, List<CLXDeviceWifiInfo> wifiList) {
        this.code = code;
        this.wifiList = wifiList;
    }

    public int getCode() {
        return code;
    }

    public List<CLXDeviceWifiInfo> getWifiList() {
        return wifiList;
    }
}

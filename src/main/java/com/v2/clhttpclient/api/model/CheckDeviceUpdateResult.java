package com.v2.clhttpclient.api.model;

import java.util.List;

/** The cloud's answer to a firmware check of cameras: the news for each camera. */
public class CheckDeviceUpdateResult {
    public int failflag = -1;
    public String failmsg;
    public List<DeviceUpdateInfo> deviceUpdateInfos;

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public List<DeviceUpdateInfo> getDeviceUpdateInfos() {
        return deviceUpdateInfos;
    }
}

package com.galdarix.uhome.base.api;

/**
 * What a BLE config returned: the device id, its type id and its bind info.
 */
public class ConfigResult {
    private String devId;
    private String uplusId;
    private String bindInfo;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public String getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String bindInfo) {
        this.bindInfo = bindInfo;
    }
}

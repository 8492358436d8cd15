package com.galdarix.uhome.ble.user.protocol.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicResp;

/**
 * Reply to a BLE config: the configured device's id, type id and bind info.
 */
public class BleUserResponse extends BasicResp {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "uplusId")
    private String uplusId;
    @JSONField(name = "bindInfo")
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

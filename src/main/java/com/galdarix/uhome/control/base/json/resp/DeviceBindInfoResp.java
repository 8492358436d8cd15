package com.galdarix.uhome.control.base.json.resp;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The bind info a local device answers with.
 */
public class DeviceBindInfoResp extends BasicDeviceResp {
    @JSONField(name = "info")
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

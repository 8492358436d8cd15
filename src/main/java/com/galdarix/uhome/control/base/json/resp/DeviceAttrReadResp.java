package com.galdarix.uhome.control.base.json.resp;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The value of an attribute read.
 */
public class DeviceAttrReadResp extends BasicDeviceResp {
    @JSONField(name = "value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

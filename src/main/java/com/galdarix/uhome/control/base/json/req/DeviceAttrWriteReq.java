package com.galdarix.uhome.control.base.json.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;

/**
 * Writes one attribute of a device.
 */
public class DeviceAttrWriteReq extends DeviceAttrReadReq {
    @JSONField(name = "value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("device_attr_write_req", JSON.toJSONString(this)).build();
    }
}

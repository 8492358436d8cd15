package com.galdarix.uhome.control.base.json.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;

import java.util.ArrayList;

/**
 * Reads one attribute of a device (of its sub-devices, where a list is given).
 */
public class DeviceAttrReadReq extends BasicDeviceReq {
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "timeout")
    private int timeout;
    @JSONField(name = "traceId")
    private String traceId;
    @JSONField(name = "subdeviceList")
    private ArrayList<Integer> subdeviceList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public ArrayList<Integer> getSubdeviceList() {
        return subdeviceList;
    }

    public void setSubdeviceList(ArrayList<Integer> subdeviceList) {
        this.subdeviceList = subdeviceList;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("device_attr_read_req", JSON.toJSONString(this)).build();
    }
}

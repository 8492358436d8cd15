package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.WriteNotifyHandler;

/**
 * A write request for one attribute of a device.
 */
public class WriteNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "sn")
    private int sn;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "value")
    private String value;
    @JSONField(name = "from")
    private int from;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return WriteNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "WriteNotify{" + "devId=" + devId + ", " + "sn=" + sn + ", " + "name=" + name + ", " + "value=" + value + ", " + "from=" + from + "}";
    }
}

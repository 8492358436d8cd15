package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.ReadNotifyHandler;

/**
 * A read request for one attribute of a device.
 */
public class ReadNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "sn")
    private int sn;
    @JSONField(name = "name")
    private String name;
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

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return ReadNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "ReadNotify{" + "devId=" + devId + ", " + "sn=" + sn + ", " + "name=" + name + ", " + "from=" + from + "}";
    }
}

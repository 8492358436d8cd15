package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.CloudNotifyHandler;

/**
 * A cloud message for a device.
 */
public class CloudNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "err")
    private int err;
    @JSONField(name = "sn")
    private int sn;
    @JSONField(name = "from")
    private int from;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return CloudNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "CloudNotify{" + "devId=" + devId + ", " + "err=" + err + ", " + "sn=" + sn + ", " + "from=" + from + "}";
    }
}

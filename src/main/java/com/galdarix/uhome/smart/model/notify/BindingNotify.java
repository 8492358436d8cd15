package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.BindingNotifyHandler;

/**
 * The result of a device bind window, keyed by the request sn.
 */
public class BindingNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "sn")
    private String sn;
    @JSONField(name = "err")
    private int err;
    @JSONField(name = "from")
    private int from;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return BindingNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "BindingNotify{" + "devId=" + devId + ", " + "sn=" + sn + ", " + "err=" + err + ", " + "from=" + from + "}";
    }
}

package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.LocalKeyNotifyHandler;

/**
 * The result of a device local key request.
 */
public class LocalKeyNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "key")
    private String key;
    @JSONField(name = "len")
    private int len;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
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
        return LocalKeyNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "LocalKeyNotify{" + "devId=" + devId + ", " + "key=" + key + ", " + "len=" + len + ", " + "err=" + err + ", " + "sn=" + sn + ", " + "from=" + from + "}";
    }
}

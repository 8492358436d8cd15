package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.UsdkRequestNotifyHandler;

/**
 * A request of the uSDK for a device.
 */
public class UsdkRequestNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "sn")
    private int sn;
    @JSONField(name = "type")
    private int type;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return UsdkRequestNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "UsdkRequestNotify{" + "devId=" + devId + ", " + "sn=" + sn + ", " + "type=" + type + ", " + "from=" + from + "}";
    }
}

package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.BusinessNotifyHandler;

/**
 * Business data for a device, Base64 text in data.
 */
public class BusinessNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "data")
    private String data;
    @JSONField(name = "from")
    private int from;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return BusinessNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "BusinessNotify{" + "devId=" + devId + ", " + "type=" + type + ", " + "data=" + data + ", " + "from=" + from + "}";
    }
}

package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.DeviceStateNotifyHandler;

/**
 * The cloud connection state of the smart device service.
 */
public class DeviceStateNotify extends BasicNotify {
    @JSONField(name = "state")
    private int state;
    @JSONField(name = "from")
    private int from;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return DeviceStateNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "DeviceStateNotify{" + "state=" + state + ", " + "from=" + from + "}";
    }
}

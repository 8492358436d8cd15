package com.galdarix.uhome.search.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.search.callback.NativeEventDispatcher;

/**
 * A device the native search no longer sees; type tells why.
 */
public class DeviceDeleteNotify extends BasicNotify {
    private static final NotifyHandler HANDLER = new NotifyHandler() {
        @Override
        public void handleNotify(BasicNotify notify) {
            DeviceDeleteNotify delete = (DeviceDeleteNotify) notify;
            NativeEventDispatcher.getInstance().dispatchDeviceDelete(delete.getDevId(), delete.getType());
        }
    };

    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "type")
    private int type;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return HANDLER;
    }

    @Override
    public String toString() {
        return "DeviceDeleteNotify{devId=" + devId + ", type=" + type + "}";
    }
}

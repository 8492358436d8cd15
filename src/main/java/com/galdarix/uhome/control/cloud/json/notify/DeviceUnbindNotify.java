package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.control.cloud.notify.DeviceUnbindHandler;

/**
 * The cloud unbound a device from the user with the token.
 */
public class DeviceUnbindNotify extends BasicNotify {
    @JSONField(name = "token")
    private String token;

    @JSONField(name = "devId")
    private String devId;

    @Override
    public NotifyHandler getNotifyHandler() {
        return DeviceUnbindHandler.getInstance();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}

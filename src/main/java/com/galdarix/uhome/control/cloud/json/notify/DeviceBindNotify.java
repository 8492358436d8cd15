/*
 * Extends BasicDeviceNotify, which supplies the device id, and adds a token and a type id before
 * routing to the DeviceBindHandler singleton.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.base.json.notify.BasicDeviceNotify;
import com.galdarix.uhome.control.cloud.notify.DeviceBindHandler;

public class DeviceBindNotify extends BasicDeviceNotify {

    /**
     * Stored without any check, unlike typeId.
     */
    @JSONField(name = "token")
    private String token;

    @JSONField(name = "typeId")
    private String typeId;

    @Override
    public NotifyHandler getNotifyHandler() {
        return DeviceBindHandler.getInstance();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        // TextUtils.isEmpty treats both null and the empty string as missing, and either one
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(typeId)) {
            throw new IllegalArgumentException("typeId should not be null");
        }
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Prints devId and typeId only, so the token never appears in this string.
        StringBuilder stringBuilder = new StringBuilder("DeviceBindNotify{");
        stringBuilder.append("devId=").append(getDevId());
        stringBuilder.append(", typeId=").append(typeId);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

}

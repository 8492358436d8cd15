package com.galdarix.uhome.ble.user.protocol.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.base.json.BasicReq;

/**
 * Configures a BLE device onto a router: its address, the router and the bind token. BleUserService2
 * hands it to the native BLE module.
 */
public class BleUserRequest extends BasicReq {
    @JSONField(name = "bleMac")
    private String bleMac;
    @JSONField(name = "ssid")
    private String ssid;
    @JSONField(name = "bssid")
    private String bssid;
    @JSONField(name = "password")
    private String password;
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "traceId")
    private String traceId;

    public String getBleMac() {
        return bleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("ble_user_config_req", JSON.toJSONString(this)).build();
    }
}

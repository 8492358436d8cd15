package com.galdarix.uhome.control.base.json.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;

/**
 * Asks a local device for its bind info.
 */
public class DeviceBindInfoReq extends BasicDeviceReq {
    @JSONField(name = "ip4hostaddress")
    private String ip4hostaddress;
    @JSONField(name = "port")
    private int port;
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "security")
    private int security;
    @JSONField(name = "devProtocolType")
    private String devProtocolType;

    public String getIp4hostaddress() {
        return ip4hostaddress;
    }

    public void setIp4hostaddress(String ip4hostaddress) {
        this.ip4hostaddress = ip4hostaddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public String getDevProtocolType() {
        return devProtocolType;
    }

    public void setDevProtocolType(String devProtocolType) {
        this.devProtocolType = devProtocolType;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("device_bind_info_req", JSON.toJSONString(this)).build();
    }
}

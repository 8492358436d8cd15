package com.galdarix.uhome.control.base.json.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;

/**
 * Tells a local device the gateway address and port to connect to.
 */
public class DeviceSetGatewayReq extends BasicDeviceReq {
    @JSONField(name = "ip4hostaddress")
    private String ip4hostaddress;
    @JSONField(name = "port")
    private int port;
    @JSONField(name = "gateway")
    private String gateway;
    @JSONField(name = "gatewayport")
    private int gatewayport;
    @JSONField(name = "security")
    private int security;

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

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getGatewayport() {
        return gatewayport;
    }

    public void setGatewayport(int gatewayport) {
        this.gatewayport = gatewayport;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("device_set_gateway_req", JSON.toJSONString(this)).build();
    }
}

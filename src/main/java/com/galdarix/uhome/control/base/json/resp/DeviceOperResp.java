package com.galdarix.uhome.control.base.json.resp;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer to a device operation; for a resource (getResInfo) it names the channel to open: its
 * address, port, channel id and password.
 */
public class DeviceOperResp extends BasicDeviceResp {
    @JSONField(name = "addr")
    private String addr;
    @JSONField(name = "port")
    private int port;
    @JSONField(name = "channelId")
    private String channelId;
    @JSONField(name = "password")
    private String password;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

package com.galdarix.uhome.config.json.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.config.exception.ConfigException2;
import com.galdarix.uhome.base.api.ErrorConst;

import java.util.ArrayList;

/**
 * Starts a SmartLink config: the router's SSID (1 to 32 chars) and password, the device id and
 * type ids to wait for, the timeout in seconds and whether the exchange is encrypted (1) or not.
 */
public class SmartLinkConfigReq extends BasicReq {
    @JSONField(name = "apSsid")
    private String apSsid;
    @JSONField(name = "apPassword")
    private String apPassword;
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "typeId")
    private ArrayList<String> typeId;
    @JSONField(name = "timeout")
    private int timeout;
    @JSONField(name = "security")
    private int security;

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        if (apSsid == null || apSsid.isEmpty() || apSsid.length() > 32) {
            throw new ConfigException2(ErrorConst.ERR_USDK_INVALID_PARAM, "invalid ssid:" + apSsid);
        }
        this.apSsid = apSsid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        if (apPassword.length() != 0 && (apPassword.length() < 8 || apPassword.length() > 64)) {
            throw new ConfigException2(ErrorConst.ERR_USDK_PASSWORD_LENGTH_INVALID, "invalid password length");
        }
        this.apPassword = apPassword;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public ArrayList<String> getTypeId() {
        return typeId;
    }

    public void setTypeId(ArrayList<String> typeId) {
        this.typeId = typeId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("smartlink_config_req", JSON.toJSONString(this)).build();
    }
}

package com.galdarix.uhome.config.json.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.base.json.BasicReq;

/**
 * Waits for the acknowledgement of a device configured without password: its id and type id,
 * at most timeout seconds.
 */
public class NoPasswordRxAckReq extends BasicReq {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "typeId")
    private String typeId;
    @JSONField(name = "timeout")
    private int timeout;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("nopwd_rxack_req", JSON.toJSONString(this)).build();
    }
}

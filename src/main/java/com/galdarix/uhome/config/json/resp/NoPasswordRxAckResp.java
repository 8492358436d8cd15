/*
 * Holds the reply to a no-password receive-ack request: fastjson maps the JSON keys devId and scm
 * onto these fields, which sit beside whatever BasicResp carries, and toString prints both fields
 * quoted.
 */
package com.galdarix.uhome.config.json.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicResp;

public class NoPasswordRxAckResp extends BasicResp {

    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "scm")
    private String scm;

    public String getDevId() {
        return devId;
    }

    public String getScm() {
        return scm;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    @Override
    public String toString() {
        return "NoPasswordRxAckResp{" +
                "devId='" + devId + '\'' +
                ", scm='" + scm + '\'' +
                '}';
    }
}

/*
 * Base for device requests mapped by fastjson, adding a devId key to BasicReq and a toString that
 * wraps the parent's text.
 */
package com.galdarix.uhome.control.base.json.req;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicReq;

public abstract class BasicDeviceReq extends BasicReq {
    @JSONField(name = "devId")
    private String devId;

    public String getDevId() {
        return this.devId;
    }

    /**
     * A null or empty id throws IllegalArgumentException, and the earlier devId is kept.
     */
    public void setDevId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            throw new IllegalArgumentException("BasicDeviceReq devId is empty");
        }
        this.devId = devId;
    }

    @Override
    public String toString() {
        return "BasicDeviceReq{" + super.toString() + "devId=" + devId + "}";
    }
}

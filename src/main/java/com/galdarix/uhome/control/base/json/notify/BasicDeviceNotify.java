/*
 * Base for device notifications parsed by fastjson: it adds the devId key to BasicNotify and
 * leaves the payload and handler choice to subclasses.
 */
package com.galdarix.uhome.control.base.json.notify;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;

public abstract class BasicDeviceNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;

    public String getDevId() {
        return this.devId;
    }

    /**
     * Null and empty ids throw IllegalArgumentException before assignment, so an id stored through
     * this setter is never empty and a failed call keeps the old value.
     */
    public void setDevId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            throw new IllegalArgumentException("devId should not be null");
        }
        this.devId = devId;
    }
}

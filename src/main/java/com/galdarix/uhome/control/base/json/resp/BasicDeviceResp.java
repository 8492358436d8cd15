package com.galdarix.uhome.control.base.json.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicResp;

/**
 * Answer of a control module to a device request: besides sn and errNo, the device's own code,
 * the reason of a refused command and the time the module spent (span).
 */
public class BasicDeviceResp extends BasicResp {
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "reason")
    private int reason;
    @JSONField(name = "span")
    private long span;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public long getSpan() {
        return span;
    }

    public void setSpan(long span) {
        this.span = span;
    }
}

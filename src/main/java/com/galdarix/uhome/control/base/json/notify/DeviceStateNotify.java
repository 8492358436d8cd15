/*
 * Carries a device online-state notification made of devId, an error number and a state string,
 * and routes itself to StateNotifyHandler. The state setter checks the raw value against
 * ProtocolConst.ONLINE_STATE_PATTERN. It then stores the value in a normalized form with a STATUS_
 * prefix, and getState and toString return that form rather than the raw text.
 */
package com.galdarix.uhome.control.base.json.notify;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.base.json.ProtocolConst;
import com.galdarix.uhome.control.base.notify.StateNotifyHandler;

public class DeviceStateNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "errNo")
    private int errNo;
    @JSONField(name = "state")
    private String state;

    public String getDevId() {
        return this.devId;
    }

    public int getErrNo() {
        return this.errNo;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return StateNotifyHandler.getInstance();
    }

    public String getState() {
        return this.state;
    }

    public void setDevId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            throw new IllegalArgumentException("devId should not be null");
        }
        this.devId = devId;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    /**
     * Empty or non-matching values throw IllegalArgumentException before anything is stored, so
     * the previous state survives a failed call. CONNECT_FAILED is folded into OFFLINE, and every
     * stored value gets the STATUS_ prefix. For example, CONNECT_FAILED, if the pattern accepts
     * it, ends up as STATUS_OFFLINE.
     */
    public void setState(String onlineState) {
        if (TextUtils.isEmpty(onlineState) || (!onlineState.matches(ProtocolConst.ONLINE_STATE_PATTERN))) {
            throw new IllegalArgumentException("Invalid device onlineState:" + onlineState);
        }

        if (onlineState.equals("CONNECT_FAILED")) {
            onlineState = "OFFLINE";
        }

        this.state = onlineState;
        this.state = "STATUS_" + this.state;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceStateNotify{");
        sb.append("devId=").append(this.devId);
        sb.append(", state=").append(this.state);
        sb.append(", errNo=").append(this.errNo);
        sb.append('}');
        return sb.toString();
    }
}

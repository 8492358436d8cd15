/*
 * Carries a cloud connection state and an error number to the CloudStateHandler singleton.
 * setState both validates the incoming text and rewrites it, so getState never returns the raw
 * JSON value.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.notify.CloudStateHandler;
import com.galdarix.uhome.control.cloud.json.ProtocolConst;

public class CloudStateNotify extends BasicNotify {

    @JSONField(name = "state")
    private String state;

    @JSONField(name = "errNo")
    private int errNo;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        // Null or empty text, or text not matching ProtocolConst.CLOUD_STATE_PATTERN, throws
        // IllegalArgumentException before anything is stored.
        if (TextUtils.isEmpty(state) || !state.matches(ProtocolConst.CLOUD_STATE_PATTERN)) {
            throw new IllegalArgumentException("Invalid cloud state:" + state);
        }
        // The stored value gains the CLOUD_CONNECTION_STATE_ prefix, so an accepted input X reads
        // back as CLOUD_CONNECTION_STATE_X. Passing getState's result back in would be checked
        // against the pattern with the prefix included.
        this.state = "CLOUD_CONNECTION_STATE_" + state;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return CloudStateHandler.getInstance();
    }

    @Override
    public String toString() {
        return "CloudStateNotify{" +
                "state=" + state +
                ", errNo=" + errNo +
                '}';
    }

}

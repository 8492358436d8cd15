/*
 * JSON-mapped notification carrying three integers, sn, state and error, for one step of a
 * configuration run. getNotifyHandler routes it to ConfigProcessNotifyHandler, which passes the
 * values to ConfigProcessDispatcher and from there to the listener in BleUserService.
 */
package com.galdarix.uhome.ble.user.protocol.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.ble.user.handler.ConfigProcessNotifyHandler;

public class ConfigProcessNotify extends BasicNotify {
    @JSONField(name = "sn")
    private int sn;
    @JSONField(name = "state")
    private int state;
    /**
     * BleUserService keeps the latest value. If that value is still 0 when the run fails, the
     * failure is reported as a timeout.
     */
    @JSONField(name = "error")
    private int error;

    public int getError() {
        return error;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return ConfigProcessNotifyHandler.getInstance();
    }

    public int getSn() {
        return sn;
    }

    public int getState() {
        return state;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BleConfigProcessNotify{" +
                "sn=" + sn +
                ", state=" + state +
                ", error=" + error +
                '}';
    }
}

/*
 * Carries a device alarm notification: the inherited devId plus a list of Alarm entries.
 * getNotifyHandler routes it to AlarmNotifyHandler, and toString prints both fields for logs.
 */
package com.galdarix.uhome.control.base.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.base.json.Alarm;

import java.util.List;

public class DeviceAlarmNotify extends BasicDeviceNotify {
    @JSONField(name = "alarms")
    private List<Alarm> alarms;

    public List<Alarm> getAlarms() {
        return this.alarms;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return com.galdarix.uhome.control.base.notify.AlarmNotifyHandler.getInstance();
    }

    /**
     * Null throws IllegalArgumentException and leaves the field untouched; an empty list is
     * accepted as is.
     */
    public void setAlarms(List<Alarm> alarms) {
        if (alarms == null) {
            throw new IllegalArgumentException("alarms should not be null");
        }
        this.alarms = alarms;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceAlarmNotify{devId=");
        sb.append(getDevId());
        sb.append(", alarms=");
        // Prints [] when the list was never set, so logging a partly filled notify never prints
        // null here.
        sb.append(this.alarms == null ? "[]" : this.alarms.toString());
        sb.append('}');
        return sb.toString();
    }
}

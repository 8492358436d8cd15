package com.galdarix.uhome.control.base.notify;

import com.galdarix.uhome.control.base.device.DeviceAlarm;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.model.DeviceState;

import java.util.List;

/**
 * Device reports of a control module (by its channel id): alarms, attributes, state.
 */
public interface DeviceEventListener {
    void onDevAlarmChange(int channelId, String devId, List<DeviceAlarm> alarms);

    void onDevAttrChange(int channelId, String devId, List<DeviceAttr> attrs);

    void onDevStateChange(int channelId, String devId, DeviceState state, int errorId);
}

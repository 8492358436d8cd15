package com.galdarix.uhome.control.base.device;

import java.util.HashMap;
import java.util.List;

/**
 * Changes of a device's attributes (by name) and alarms.
 */
public interface DeviceDataListener {
    void onAttrChanged(HashMap<String, DeviceAttr> attributes);

    void onAlarmChanged(List<DeviceAlarm> alarms);
}

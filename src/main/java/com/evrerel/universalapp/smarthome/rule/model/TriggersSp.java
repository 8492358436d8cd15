/*
 * A trigger that adds lists of devices and modes to TriggerSp. clone first runs TriggerSp.clone,
 * which clones the single device, then rebuilds the devices list with a clone of each element. The
 * modes list is shared with the original.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TriggersSp extends TriggerSp implements Serializable, Cloneable {
    private List<DevicesBeanSp> devices;
    private List<String> modes;

    @Override
    public Object clone() throws CloneNotSupportedException {
        TriggersSp clone = (TriggersSp) super.clone();
        List<DevicesBeanSp> devices = new ArrayList<>();
        final List<DevicesBeanSp> cloneDevices = clone.getDevices();
        // A null list stays null in the copy instead of becoming empty.
        if (cloneDevices != null) {
            for (DevicesBeanSp device : cloneDevices) {
                devices.add((DevicesBeanSp) device.clone());
            }
        } else {
            devices = null;
        }
        clone.setDevices(devices);

        return clone;
    }

    public List<DevicesBeanSp> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBeanSp> devices) {
        this.devices = devices;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }


}

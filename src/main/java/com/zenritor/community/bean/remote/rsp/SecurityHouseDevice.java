/*
 * Models a space with its parent space and the security devices in it, each device paired with
 * parameter and state lists. The static transform flattens a list of such spaces into one
 * MyHomeDevice list, tagging each device with the name of the space it was found in.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecurityHouseDevice implements Serializable {
    private static final long serialVersionUID = 1L;
    private Space space;
    private List<Devices> devices;
    private Space parentSpace;

    /**
     * Carries only the space name. It is used both for the space itself and for its parent.
     */
    public static class Space implements Serializable {
        private String spaceName;

        public String getSpaceName() {
            return spaceName;
        }

        public void setSpaceName(String spaceName) {
            this.spaceName = spaceName;
        }
    }

    /**
     * Wraps a SecurityDevice together with its DeviceParam and DeviceState lists. transform reads
     * only the device.
     */
    public static class Devices implements Serializable {
        private static final long serialVersionUID = 1L;
        private SecurityDevice device;
        private List<DeviceParam> param;
        private List<DeviceState> state;

        public SecurityDevice getDevice() {
            return device;
        }

        public void setDevice(SecurityDevice device) {
            this.device = device;
        }

        public List<DeviceParam> getParam() {
            return param;
        }

        public void setParam(List<DeviceParam> param) {
            this.param = param;
        }

        public List<DeviceState> getState() {
            return state;
        }

        public void setState(List<DeviceState> state) {
            this.state = state;
        }
    }

    /**
     * Returns a new list, which is empty when the input is null or empty. Spaces without devices
     * are skipped. Example: a "Kitchen" space with two devices and a second space with none yield
     * two entries, both with space "Kitchen". parentSpace is never read.
     */
    public static List<MyHomeDeviceRsp.MyHomeDevice> transform(List<SecurityHouseDevice> devices) {
        List<MyHomeDeviceRsp.MyHomeDevice> list = new ArrayList<>();
        if (devices == null || devices.isEmpty()) {
            return list;
        }
        for (SecurityHouseDevice securityHouseDevice : devices) {
            List<Devices> childDevices = securityHouseDevice.getDevices();
            // Falls back to an empty string when the name is null or empty, so every result gets a
            // non-null space. getSpace() itself must be non-null.
            String spaceName = "";
            if (!TextUtils.isEmpty(securityHouseDevice.getSpace().getSpaceName())) {
                spaceName = securityHouseDevice.getSpace().getSpaceName();
            }
            // The name lookup runs before this check, so a space with no devices still needs a
            // non-null Space object.
            if (childDevices == null || childDevices.isEmpty()) {
                continue;
            }
            for (Devices d : childDevices) {
                // Each Devices entry must hold a non-null device, because SecurityDevice.transform
                // dereferences it immediately.
                MyHomeDeviceRsp.MyHomeDevice myHomeDevice = SecurityDevice.transform(d.getDevice());
                myHomeDevice.setSpace(spaceName);
                list.add(myHomeDevice);
            }
        }
        return list;
    }

    public Space getSpace() {
        return space;
    }

    public void setSpace(Space space) {
        this.space = space;
    }

    public List<Devices> getDevices() {
        return devices;
    }

    public void setDevices(List<Devices> devices) {
        this.devices = devices;
    }

    public Space getParentSpace() {
        return parentSpace;
    }

    public void setParentSpace(Space parentSpace) {
        this.parentSpace = parentSpace;
    }
}

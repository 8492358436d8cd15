/*
 * Picks siren devices out of the device manager's full list by type id, keeping the manager's
 * order.
 */
package app.devices.filter;

import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceFilter {
    public static List<SmartHomeDevice> getSirenDevices() {
        List<SmartHomeDevice> devices = new ArrayList<>();

        for (SmartHomeDevice device : SmartHomeDeviceManager.getInstance().getDeviceList()) {
            if (isSirenDevice(device)) {
                devices.add(device);
            }
        }

        return devices;
    }

    public static boolean isSirenDevice(SmartHomeDevice device) {
        // A device counts only when its type id equals 501402; a null device throws.
        return 501402 == device.getDeviceTypeId();
    }
}

/*
 * Filters the shared device manager's list down to the devices whose type id matches any of the
 * requested types. A lazily created singleton holds the manager. parseDevices walks each requested
 * type against the whole device list, putting connected matches at the front and appending the
 * others.
 */
package app.guide.section.device;

import android.text.TextUtils;

import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.guide.devicecallback.DeviceParser;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelector implements DeviceParser {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DeviceParser instance;
    private SmartHomeDeviceManager deviceManager;

    private DeviceSelector() {
        // A DeviceManagerImpl is constructed before the manager is fetched, but the reference to
        // it is not kept.
        new DeviceManagerImpl();
        deviceManager = SmartHomeDeviceManager.getInstance();
    }

    public static DeviceParser getInstance() {
        if (instance == null) {
            synchronized (DeviceSelector.class) {
                if (instance == null) {
                    instance = new DeviceSelector();
                }
            }
        }
        return instance;
    }

    @Override
    public List<SmartHomeDevice> parseDevices(String[] deviceTypes) {
        List<SmartHomeDevice> list = new ArrayList<>();
        for (String type : deviceTypes) {
            for (SmartHomeDevice d : deviceManager.getDeviceList()) {
                // Empty type strings never match. Type ids are compared as decimal strings, e.g.
                // "12" matches id 12.
                if (!TextUtils.isEmpty(type) && type.equals(String.valueOf(d.getDeviceTypeId()))) {
                    if (d.isConnected()) {
                        // Connected devices are inserted at index 0, so types ["12"] with A (12,
                        // offline) then B (12, connected) give [B, A]. A type listed twice adds
                        // its matches twice.
                        list.add(0, d);
                    } else {
                        list.add(d);
                    }
                }
            }
        }

        return list;
    }
}

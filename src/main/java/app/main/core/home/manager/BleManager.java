package app.main.core.home.manager;

import app.core.common.smarthome.bluetooth.GattLink;

import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * Which BLE devices the app holds a GATT connection to (services discovered), by device or address.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public boolean containsDevice(BleDevice device) {
        return containsAddress(device.getMac());
    }

    public boolean containsAddress(String address) {
        return GattLink.connected(address) != null;
    }
}

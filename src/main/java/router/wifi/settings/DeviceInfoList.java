/*
 * Holds a list of router devices that getDevices returns directly, so callers add to and read the
 * same list.
 */
package router.wifi.settings;

import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoList {

    private List<RouterDeviceInfo> devices = new ArrayList<>();

    public List<RouterDeviceInfo> getDevices() {
        return devices;
    }

    public void setDevicesLoaded(boolean value) {
    }
}

/*
 * Lazily takes the device type repository from the SmartHomeDeviceTypeData singleton on the first
 * getStore call. It also exposes a shared logger tagged with the DeviceTypeCache class's simple
 * name.
 */
package devicetype.cache;

import app.log2.TagLogger;
import smarthome.devicetype.data.SmartHomeDeviceTypeData;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.DeviceTypeRepository;

public class DeviceCacheStore {
    public static final TagLogger logger = TagLogger.getLogger(app.hardware.check.DeviceTypeCache.class.getSimpleName());

    private DeviceTypeRepository store;

    public DeviceTypeRepository getStore() {
        if(store == null) {
            store = SmartHomeDeviceTypeData.getInstance();
        }
        return store;
    }
}

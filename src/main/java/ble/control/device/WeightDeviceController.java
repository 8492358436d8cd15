/*
 * Controller that only overrides init, chaining to the base init; it holds no Bluetooth, sync or
 * history logic of its own.
 */
package ble.control.device;

import com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter.ActivityHost;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class WeightDeviceController extends BaseDeviceController {
    public WeightDeviceController(ActivityHost view, String deviceType, SmartHomeDevice device) {
        super(view, deviceType, device);
    }


    @Override
    public void init() {
        super.init();

        "TYPE_WEIGHT_BODY_FAT_MACHINE".equals(deviceType);
    }
}

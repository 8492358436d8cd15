package app.main.speaker.smarthome.bluetooth.listener;

import app.core.common.smarthome.bluetooth.GattLink;

import com.evrerel.universalapp.smarthome.ble.callback.BleDeviceCallback;
import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * A scan that connects to the first device found: the device (null when none was found), then the
 * events of the connection to it.
 */
public interface SingleScanListener extends BleDeviceCallback, GattLink.ConnectListener {
    void onScanFinished(BleDevice device);
}

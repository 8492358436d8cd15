package app.main.speaker.smarthome.bluetooth.listener;

import com.evrerel.universalapp.smarthome.ble.callback.BleDeviceCallback;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.List;

/**
 * A plain LE scan: each device as it is seen, then every device found when the scan ends.
 */
public interface MultiScanListener extends BleDeviceCallback {
    void onScanFinished(List<BleDevice> devices);
}

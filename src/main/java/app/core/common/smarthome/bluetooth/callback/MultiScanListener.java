package app.core.common.smarthome.bluetooth.callback;

import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.List;

/**
 * Results of a BLE scan: each new device, each repeated sighting, the list at the end of a scan
 * window, and the scanning state.
 */
public interface MultiScanListener {
    void onDeviceFound(BleDevice device);

    void onDeviceUpdated(BleDevice device);

    void onScanResult(List<BleDevice> results);

    void onScanStateChanged(boolean scanning);
}

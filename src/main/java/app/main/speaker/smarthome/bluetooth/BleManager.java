package app.main.speaker.smarthome.bluetooth;

import android.bluetooth.BluetoothAdapter;

import app.core.common.smarthome.bluetooth.GattLink;
import app.host.AppHost;
import app.main.speaker.smarthome.bluetooth.listener.SingleScanListener;

import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * The phone's Bluetooth adapter for the LE scanner (BleScanner), and the connection it opens to the
 * device a scan-and-connect found.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** The default adapter; null on a phone without Bluetooth. */
    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void connect(BleDevice device, SingleScanListener listener) {
        new GattLink(device, listener).connect(AppHost.getInstance().getContext());
    }
}

package app.common.base.smarthome.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.session2.AppSession;

/**
 * The phone's Bluetooth LE connections.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Devices connected over GATT now; none when Bluetooth can't be reached. */
    public List<BluetoothDevice> getConnectedDevices() {
        Context context = AppSession.getInstance().getContext();
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return new ArrayList<>();
        }
        try {
            return manager.getConnectedDevices(BluetoothProfile.GATT);
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }
}

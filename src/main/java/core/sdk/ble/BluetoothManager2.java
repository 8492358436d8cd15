package core.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import app.session2.AppSession;

/**
 * The phone's Bluetooth adapter: whether it is on and supports LE, and switching it on or off.
 */
public class BluetoothManager2 {
    private static final BluetoothManager2 INSTANCE = new BluetoothManager2();

    public static BluetoothManager2 getInstance() {
        return INSTANCE;
    }

    private BluetoothAdapter adapter() {
        Context context = AppSession.getInstance().getContext();
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isSupportBle() {
        Context context = AppSession.getInstance().getContext();
        return context != null && adapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            try {
                adapter.enable();
            } catch (SecurityException e) {
                // without the connect permission the adapter stays as it is
            }
        }
    }

    public void closeBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) {
            try {
                adapter.disable();
            } catch (SecurityException e) {
                // without the connect permission the adapter stays as it is
            }
        }
    }
}

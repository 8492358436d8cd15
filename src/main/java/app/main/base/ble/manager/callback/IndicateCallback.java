package app.main.base.ble.manager.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Indication subscription result and the data that then arrives.
 */
public abstract class IndicateCallback {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailed(BleException exception);

    public abstract void onDataReceived(byte[] data);
}

package app.main.base.ble.manager.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Progress of a chunked BLE write: onWritten after each packet (sent counts from 1).
 */
public abstract class WriteCallback {
    public abstract void onWritten(int sent, int total, byte[] written);

    public abstract void onWriteFailed(BleException exception);
}

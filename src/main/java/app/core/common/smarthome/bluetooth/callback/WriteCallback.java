package app.core.common.smarthome.bluetooth.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Progress of a chunked BLE write: onWrite after each chunk (current counts from 1 to total).
 */
public abstract class WriteCallback {
    public abstract void onWrite(int current, int total, byte[] justWrite);

    public abstract void onWriteFailed(BleException exception);
}

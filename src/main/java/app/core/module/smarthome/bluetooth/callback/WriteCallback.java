package app.core.module.smarthome.bluetooth.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Progress of a chunked BLE write: onWriteSuccess after each chunk (current counts from 1).
 */
public abstract class WriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}

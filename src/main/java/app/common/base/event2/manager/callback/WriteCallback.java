package app.common.base.event2.manager.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Progress of a chunked BLE write: onWriteProgress after each chunk (current counts from 1).
 */
public abstract class WriteCallback {
    public abstract void onWriteProgress(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}

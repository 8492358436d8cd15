package app.main.base.ble.manager.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Notification subscription result and the data that then arrives.
 */
public abstract class NotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailed(BleException exception);

    public abstract void onDataReceived(byte[] data);
}

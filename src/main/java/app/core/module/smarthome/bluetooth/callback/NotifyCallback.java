package app.core.module.smarthome.bluetooth.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Notification subscription result and the data that then arrives.
 */
public abstract class NotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}

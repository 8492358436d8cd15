package app.common.base.event2.manager.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Notification subscription result and the data that then arrives.
 */
public abstract class NotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onNotifyData(byte[] data);
}

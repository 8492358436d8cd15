package app.core.module.smarthome.bluetooth.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Indication subscription result and the data that then arrives.
 */
public abstract class IndicateCallback {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}

package app.common.base.event2.manager.callback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;

/**
 * Result of an MTU change.
 */
public abstract class BleMtuCallback {
    public abstract void onMtuChanged(int mtu);

    public abstract void onMtuFailure(BleException exception);
}

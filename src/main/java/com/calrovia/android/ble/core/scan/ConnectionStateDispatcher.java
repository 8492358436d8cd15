/*
 * Fans connection-state changes, keyed by a device tag, out to registered receivers on the Android
 * main thread. A CONNECTED state first asks BleDeviceManager to save the binding for that tag.
 * CONNECTING states are never delivered.
 */
package com.calrovia.android.ble.core.scan;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.ConnectionStateReceiver;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConnectionStateDispatcher {

    /**
     * A set, so registering the same receiver twice keeps one entry.
     */
    private Set<ConnectionStateReceiver> receivers = new CopyOnWriteArraySet<>();

    public void register(ConnectionStateReceiver receiver) {
        if (receiver == null) {
            return;
        }

        receivers.add(receiver);
    }

    public void unRegister(ConnectionStateReceiver receiver) {
        if (receiver == null) {
            return;
        }

        receivers.remove(receiver);
    }

    private static void notifyReceiver(String tag,
                                      ConnectionState state,
                                      ConnectionStateReceiver receiver) throws Exception {
        receiver.onConnectionStateChange(tag, state);
    }

    public void updateConnectStatus(String tag, ConnectionState state) {
        // The save runs synchronously on the caller's thread, before any receiver is told.
        if (state == ConnectionState.CONNECTED) {
            BleDeviceManager.getDefaultManager().saveBindIfNecessary(tag);
        }

        if (state == ConnectionState.CONNECTING) {
            return;
        }
        // Delivery is posted to the main thread, so receivers run after this method returns. The
        // set's snapshot is taken when the subscription runs, so changes made during delivery are
        // not seen. No error consumer is given, so a receiver that throws ends delivery to the
        // receivers after it.
        Observable.fromIterable(receivers)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiver -> {
                    notifyReceiver(tag, state, receiver);
                });
    }
}

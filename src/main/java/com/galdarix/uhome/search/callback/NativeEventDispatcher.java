package com.galdarix.uhome.search.callback;

import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.base.handler.BaseDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the native search's device notifies to the registered callbacks, on the main thread.
 */
public class NativeEventDispatcher extends BaseDispatcher {
    private static final NativeEventDispatcher INSTANCE = new NativeEventDispatcher();

    private final CopyOnWriteArrayList<NativeDeviceCallback> callbacks = new CopyOnWriteArrayList<>();

    public static NativeEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerCallback(NativeDeviceCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void dispatchDeviceUpdate(final DeviceInfo2 device) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NativeDeviceCallback callback : callbacks) {
                    callback.onDeviceUpdate(device);
                }
            }
        });
    }

    public void dispatchDeviceDelete(final String devId, final int type) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NativeDeviceCallback callback : callbacks) {
                    callback.onDeviceDelete(devId, type);
                }
            }
        });
    }
}

package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tells the app's device manager listener, on the main thread, what the cloud reports: binds,
 * unbinds, the connection state and devices added (those of the given types, or all when no type
 * is given). Cloud messages and invalid tokens are only logged.
 */
public class CloudEventDispatcher {
    private static final CloudEventDispatcher INSTANCE = new CloudEventDispatcher();

    public static CloudEventDispatcher getInstance() {
        return INSTANCE;
    }

    private void post(final ListenerCall call) {
        final IuSDKDeviceManagerListener listener = uSDKDeviceManager.getSingleInstance().getDeviceManagerListener();
        if (listener == null) {
            return;
        }
        MainThreadExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                call.run(listener);
            }
        });
    }

    private interface ListenerCall {
        void run(IuSDKDeviceManagerListener listener);
    }

    public void notifyDeviceBind(String token, final String deviceId) {
        post(new ListenerCall() {
            @Override
            public void run(IuSDKDeviceManagerListener listener) {
                listener.onDeviceBind(deviceId);
            }
        });
    }

    public void notifyDeviceUnbind(String token, final String deviceId) {
        post(new ListenerCall() {
            @Override
            public void run(IuSDKDeviceManagerListener listener) {
                listener.onDeviceUnBind(deviceId);
            }
        });
    }

    public void notifyCloudConnectionStateChange(final uSDKCloudConnectionState state) {
        post(new ListenerCall() {
            @Override
            public void run(IuSDKDeviceManagerListener listener) {
                listener.onCloudConnectionStateChange(state);
            }
        });
    }

    public void notifyDevicesAdded(List<uSDKDevice> devices, uSDKDeviceTypeConst[] types) {
        final List<uSDKDevice> added = new ArrayList<>();
        List<uSDKDeviceTypeConst> wanted = types == null ? new ArrayList<uSDKDeviceTypeConst>() : Arrays.asList(types);
        for (uSDKDevice device : devices) {
            if (wanted.isEmpty() || wanted.contains(device.getType())) {
                added.add(device);
            }
        }
        if (added.isEmpty()) {
            return;
        }
        post(new ListenerCall() {
            @Override
            public void run(IuSDKDeviceManagerListener listener) {
                listener.onDevicesAdd(added);
            }
        });
    }

    public void notifyCloudMessage(String message) {
        Logger2.debug("cloud message %s", message);
    }

    public void notifyInvalidToken(String token) {
        Logger2.warn("cloud token is invalid");
    }
}

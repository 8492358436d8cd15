/*
 * Sends BLE scan events to registered BleScanCallback listeners. Each dispatch method captures its
 * arguments in a Runnable handed to BaseDispatcher.dispatch, and that Runnable calls the listeners
 * in registration order. Device data goes to onDeviceUpdate, while dispatchMacUpdate reports the
 * MAC through onDeviceRemoved.
 */
package com.galdarix.uhome.ble.user.handler;

import com.galdarix.uhome.base.handler.BaseDispatcher;

import java.util.ArrayList;

public class DeviceUpdateDispatcher extends BaseDispatcher {
    private ArrayList<BleScanCallback> listeners = new ArrayList<>();

    private DeviceUpdateDispatcher() {
    }

    public static DeviceUpdateDispatcher getInstance() {
        return Holder.getInstance();
    }

    public void addListener(BleScanCallback listener) {
        // Null is ignored; registering the same callback twice makes it receive each event twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void dispatchDeviceUpdate(final String bleMac, final String bleName, final String devId, final int typeMain, final int typeMinor, final boolean isConfigurable, final boolean isApConnected, final boolean isSelfBound) {
        super.dispatch(new Runnable() {
            @Override
            public void run() {
                for (BleScanCallback listener:listeners){
                    listener.onDeviceUpdate(bleMac, bleName, devId, typeMain, typeMinor, isConfigurable, isApConnected, isSelfBound);
                }
            }
        });
    }

    /**
     * The MAC is reported as removed, not as changed.
     */
    public void dispatchMacUpdate(final String bleMac) {
        super.dispatch(new Runnable() {
            @Override
            public void run() {
                for (BleScanCallback listener:listeners){
                    listener.onDeviceRemoved(bleMac);
                }
            }
        });
    }

    public static class Holder {
        private static DeviceUpdateDispatcher instance = new DeviceUpdateDispatcher();

        private Holder() {
        }

        public static DeviceUpdateDispatcher getInstance() {
            return Holder.instance;
        }
    }
}

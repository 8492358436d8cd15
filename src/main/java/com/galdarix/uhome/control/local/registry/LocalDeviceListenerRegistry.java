/*
 * Singleton list of local device listeners, created when its holder class loads. addListener drops
 * null and keeps duplicates, appending in call order; LocalControlService adds its own listener
 * while it is being constructed.
 */
package com.galdarix.uhome.control.local.registry;

import com.galdarix.uhome.base.registry.BaseRegistry;

import java.util.ArrayList;

public class LocalDeviceListenerRegistry extends BaseRegistry {

    /**
     * Plain ArrayList with no locking, so adds are not guarded against concurrent callers.
     */
    private ArrayList<LocalDeviceListener> listeners;

    private LocalDeviceListenerRegistry() {
        listeners = new ArrayList<>();
    }

    public static LocalDeviceListenerRegistry getInstance() {
        return LocalDeviceListenerRegistryHolder.getInstance();
    }


    public void addListener(final LocalDeviceListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static class LocalDeviceListenerRegistryHolder {
        private static LocalDeviceListenerRegistry instance = new LocalDeviceListenerRegistry();

        private LocalDeviceListenerRegistryHolder() {
        }

        public static LocalDeviceListenerRegistry getInstance() {
            return instance;
        }
    }
}

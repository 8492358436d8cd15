package com.galdarix.uhome.control.local.registry;

/**
 * Listener of local devices, kept by LocalDeviceListenerRegistry.
 */
public interface LocalDeviceListener {
}

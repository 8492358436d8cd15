package com.galdarix.uhome.search.json;

import com.galdarix.uhome.base.json.ProtocolProcessor;

/**
 * Registers the notifies of the native search module.
 */
public class SearchProtocol {

    public static void register() {
        ProtocolProcessor.registerProtocol("search_device_update_notify", DeviceUpdateNotify.class);
        ProtocolProcessor.registerProtocol("search_device_delete_notify", DeviceDeleteNotify.class);
    }
}

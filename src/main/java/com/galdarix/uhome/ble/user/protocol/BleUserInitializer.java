package com.galdarix.uhome.ble.user.protocol;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.ble.user.protocol.notify.BleScannerNotify;
import com.galdarix.uhome.ble.user.protocol.notify.ConfigProcessNotify;
import com.galdarix.uhome.ble.user.protocol.request.BleUserRequest;
import com.galdarix.uhome.ble.user.protocol.response.BleUserResponse;

/**
 * Registers the messages of the native BLE module.
 */
public class BleUserInitializer {

    public static void init() {
        ProtocolProcessor.registerProtocol("ble_scanner_notify", BleScannerNotify.class);
        ProtocolProcessor.registerProtocol("ble_config_process_notify", ConfigProcessNotify.class);
        ProtocolProcessor.registerProtocol("ble_user_config_resp", BleUserResponse.class);
        ProtocolProcessor.registerProtocolChecker(BleUserRequest.class, BleUserResponse.class);
    }
}

/*
 * Thin public wrapper over the BleUserScanner singleton for BLE device search: it logs each call,
 * then hands start, stop and the listener to the scanner, which does the work and reports through
 * the callbacks it is given.
 */
package com.galdarix.uhome.ble.user.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.ble.user.service.BleUserScanner;

public class BleScanManager {
    private BleUserScanner scanner = BleUserScanner.getInstance();

    public static BleScanManager getInstance() {
        return Holder.getInstance();
    }

    public void stopSearch(OperationCallback operationCallback) {
        Logger2.info("BLE", "USER","stopSearch");
        scanner.stopSearch(operationCallback);
    }

    private BleScanManager() {
    }

    public void setBleScannerListener(BleDeviceListener sensorDeviceListener) {
        Logger2.info("BLE", "USER","setBleScannerListener");
        scanner.setListener(sensorDeviceListener);
    }

    public void startSearch(OperationCallback operationCallback) {
        Logger2.info("BLE", "USER","startSearch");
        scanner.startSearch(operationCallback);
    }

    public static class Holder {
        /**
         * Built on first use of Holder, so the scanner is looked up during the first getInstance
         * call.
         */
        private static BleScanManager instance = new BleScanManager();

        private Holder() {
        }

        public static BleScanManager getInstance() {
            return Holder.instance;
        }
    }
}

/*
 * Empty scan lifecycle hooks that BluetoothScanner calls on start, on each found device, on a
 * timed stop and on cancel.
 */
package ble.callback;

import ble.model.BleDevice2;

public class ScanListener {
    public void onScanStart(){
    }

    public  void onDeviceFound(BleDevice2 bleDevice2){
    }

    public void onScanStopped(){
    }

    public void onScanCanceled(){
    }
}

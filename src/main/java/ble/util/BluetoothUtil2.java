/*
 * Static shortcuts to the BluetoothManager2 singleton for opening and closing Bluetooth and for
 * checking its state and LE support. close asks for a close only when Bluetooth reads as open.
 */
package ble.util;

import core.sdk.ble.BluetoothManager2;

public class BluetoothUtil2 {
    public static void close(){
        if(BluetoothUtil2.isOpened()){
            BluetoothManager2.getInstance().closeBluetooth();
        }
    }

    public static boolean isOpened(){
        return  BluetoothManager2.getInstance().isBluetoothOpened();
    }

    public static boolean isBleSupported(){
        return BluetoothManager2.getInstance().isSupportBle();
    }

    public static void open(){
        BluetoothManager2.getInstance().openBluetooth();
    }
}

/*
 * Callback pair, called once per found device and on each boolean operation state change.
 */
package com.evrerel.universalapp.smarthome.ble.callback;

import com.evrerel.universalapp.smarthome.model.BleDevice;

public interface BleDeviceCallback {
   /**设备搜索回调*/
   void onDeviceFound(BleDevice bleDevice);
   /**操作状态回调*/
   void onStateChanged(boolean state);
}

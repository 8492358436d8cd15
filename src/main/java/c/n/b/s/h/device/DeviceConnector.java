/*
 * Built from a BLE device and a base message; the class declares no other members.
 */
package c.n.b.s.h.device;

import ble.protocol.message.BaseMessage;

import com.evrerel.universalapp.smarthome.model.BleDevice;

public class DeviceConnector {

    public DeviceConnector(BleDevice device, BaseMessage message) {
    }
}

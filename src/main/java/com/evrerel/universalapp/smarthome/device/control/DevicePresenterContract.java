/*
 * Empty interface in the device control package; it declares no members.
 */
package com.evrerel.universalapp.smarthome.device.control;

public interface DevicePresenterContract {
}

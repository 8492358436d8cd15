package com.evrerel.universalapp.smarthome.model;

/**
 * Marks a device object that a control page can be opened for.
 */
public interface DeviceControlBehavior {
}

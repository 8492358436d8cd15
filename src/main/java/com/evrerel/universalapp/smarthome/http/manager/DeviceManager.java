package com.evrerel.universalapp.smarthome.http.manager;

/**
 * The device requests (properties, commands, history, passwords) under the name the control
 * pages hold them by.
 */
public interface DeviceManager extends DeviceApi {
}

/*
 * Names the five states a device can take.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public enum DeviceStatus {
    online, offline, monitoring, deviceUpdating, sleep
}

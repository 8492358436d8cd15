package com.evrerel.universalapp.smarthome.model;

/**
 * What can be asked of a device object: power on, power off, or any control command.
 */
public interface DeviceControlBehavior {

    void powerOn();

    void powerOff();

    void sendControlCommand(String command);
}

package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

/**
 * Keys of an infrared air-conditioner remote.
 */
public class InfraredManager {

    public enum AirConditionerKey {
        TempPlus, TempMinus
    }
}

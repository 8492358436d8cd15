package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

public class AddFlowInfraredConstant {
}

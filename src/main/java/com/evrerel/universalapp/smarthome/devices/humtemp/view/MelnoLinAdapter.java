package com.evrerel.universalapp.smarthome.devices.humtemp.view;

public class MelnoLinAdapter {
}

package com.evrerel.universalapp.smarthome.widget;

public class HardwareADBanner {
}

package com.evrerel.universalapp.smarthome.bluetooth.exception;

public class BleException {
}

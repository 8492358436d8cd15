package com.evrerel.universalapp.smarthome.http.api;

public class DeviceServiceAPI {
}

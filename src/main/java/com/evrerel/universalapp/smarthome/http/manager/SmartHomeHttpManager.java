package com.evrerel.universalapp.smarthome.http.manager;

public class SmartHomeHttpManager {
}

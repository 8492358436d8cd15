package com.evrerel.universalapp.smarthome.remote.api;

public class SmartHomeApi {
}

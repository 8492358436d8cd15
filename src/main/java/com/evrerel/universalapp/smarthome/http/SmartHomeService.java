package com.evrerel.universalapp.smarthome.http;

public class SmartHomeService {
}

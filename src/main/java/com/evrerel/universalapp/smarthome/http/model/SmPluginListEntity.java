package com.evrerel.universalapp.smarthome.http.model;

public class SmPluginListEntity {
}

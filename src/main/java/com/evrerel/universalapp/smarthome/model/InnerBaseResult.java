package com.evrerel.universalapp.smarthome.model;

public class InnerBaseResult {
}

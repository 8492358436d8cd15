package com.evrerel.universalapp.smarthome.view.pickerview.lib;

public class WheelView {
}

package com.evrerel.universalapp.smarthome.view.flowlayout;

public class TagAdapter {
}

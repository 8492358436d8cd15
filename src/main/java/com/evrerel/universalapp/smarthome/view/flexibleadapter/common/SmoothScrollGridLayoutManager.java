package com.evrerel.universalapp.smarthome.view.flexibleadapter.common;

public class SmoothScrollGridLayoutManager {
}

package com.evrerel.universalapp.smarthome.view;

public class CustomViewPager {
}

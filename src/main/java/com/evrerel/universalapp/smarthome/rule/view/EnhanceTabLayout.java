package com.evrerel.universalapp.smarthome.rule.view;

public class EnhanceTabLayout {
}

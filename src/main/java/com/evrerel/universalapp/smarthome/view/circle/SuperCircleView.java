package com.evrerel.universalapp.smarthome.view.circle;

public class SuperCircleView {
}

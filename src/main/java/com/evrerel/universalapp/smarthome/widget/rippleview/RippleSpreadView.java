package com.evrerel.universalapp.smarthome.widget.rippleview;

public class RippleSpreadView {
}

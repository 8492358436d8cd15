package com.evrerel.universalapp.smarthome.view.wheel.listener;

/**
 * Told which item a wheel stopped on.
 */
public interface WheelItemSelectedListener {

    void onItemSelected(int index);
}

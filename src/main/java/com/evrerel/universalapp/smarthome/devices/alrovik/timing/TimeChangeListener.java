/*
 * Callback receiving a changed time as an hour and minute.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

public interface TimeChangeListener {

    void onTimeChanged(int hour, int minute);
}

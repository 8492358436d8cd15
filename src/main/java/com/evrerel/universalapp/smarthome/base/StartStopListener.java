/*
 * Listener with paired start and stop notifications that take no arguments.
 */
package com.evrerel.universalapp.smarthome.base;

public interface StartStopListener {
    public void onStart();
    public void onStop();
}

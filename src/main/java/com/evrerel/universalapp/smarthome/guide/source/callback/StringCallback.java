/*
 * A callback whose single method receives a String message.
 */
package com.evrerel.universalapp.smarthome.guide.source.callback;

public interface StringCallback {
    void onMessage(String message);
}

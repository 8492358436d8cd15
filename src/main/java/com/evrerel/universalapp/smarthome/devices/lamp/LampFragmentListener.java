/*
 * Callback through which a lamp control page reports a named numeric value.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

public interface LampFragmentListener {
    void onFragmentMessage(String tag, long value);
}

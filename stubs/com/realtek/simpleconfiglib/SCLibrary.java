// Stand-in for the Realtek SimpleConfig library (Wi-Fi provisioning, not served). The code calls
// the library's obfuscated member names, kept here as written. Nothing is sent and no device is
// found, so no message ever reaches the handler h.
package com.realtek.simpleconfiglib;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;

public class SCLibrary {
    public static short b;
    public static short c_4;
    public static byte d;
    public static int e;
    public static byte f;
    public static byte g;

    public Handler h;

    /** Initialises the library. */
    public void R() {
    }

    /** Binds the library to the application context. */
    public void n(Context context) {
    }

    /** Releases the library. */
    public void N() {
    }

    /** Clears the previous configuration. */
    public void S() {
    }

    /** Sets the device PIN. */
    public void b0(String pin) {
    }

    /** Sets the network name. */
    public void c0(String ssid) {
    }

    /** Sets the network password. */
    public void a0(String password) {
    }

    /** Builds the configuration from what was set. */
    public void M() {
    }

    /** Starts sending the configuration. */
    public void d0() {
    }

    /** Stops sending. */
    public void f0() {
    }

    /** Sends a control packet to the given address; nothing is sent here. */
    public void V(byte[] packet, String address) {
    }

    /** Adds the devices that took the configuration to the list; none ever does. */
    public void O(List<HashMap<String, Object>> devices) {
    }
}

package com.galdarix.uhome.base.channel;

/**
 * Receives the messages a native module sends up: the module id and the JSON text.
 */
public interface PackageReceiver {
    void onReceive(int to, String json);
}

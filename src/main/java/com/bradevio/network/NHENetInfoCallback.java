package com.bradevio.network;

/**
 * Receives the network checks' result: a JSON object text, each check's answer under its title.
 */
public interface NHENetInfoCallback {

    void onResult(String result);
}

package com.bradevio.network;

/**
 * One network check: its title in the result, and the check run against a URL or host.
 */
public interface INHENetInfo {

    String getTitle();

    /** Runs the check on the calling thread; "" when it gives nothing. */
    String startCheck(String url);
}

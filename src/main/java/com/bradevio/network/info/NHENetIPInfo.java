package com.bradevio.network.info;

/**
 * The address that the region's IP service sees this phone at.
 */
public class NHENetIPInfo extends NHENetHttpInfo {

    @Override
    public String getTitle() {
        return "IP";
    }
}

package com.bradevio.network.info;

/**
 * The version that the region's purchase server reports, showing that it can be reached.
 */
public class NHENetVersionInfo extends NHENetHttpInfo {

    @Override
    public String getTitle() {
        return "VERSION";
    }
}

package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A camera's new snapshot.
 */
public class SnapShotResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

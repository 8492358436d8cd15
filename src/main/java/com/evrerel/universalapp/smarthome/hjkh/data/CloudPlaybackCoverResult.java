package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The cover image of a cloud video.
 */
public class CloudPlaybackCoverResult extends InnerBaseResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

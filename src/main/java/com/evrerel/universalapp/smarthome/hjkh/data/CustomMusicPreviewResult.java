package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Extends InnerBaseResult with a single CustomMusicEntity payload, null until set.
 */
public class CustomMusicPreviewResult extends InnerBaseResult {

    private CustomMusicEntity data;

    public CustomMusicEntity getData() {
        return data;
    }

    public void setData(CustomMusicEntity data) {
        this.data = data;
    }
}

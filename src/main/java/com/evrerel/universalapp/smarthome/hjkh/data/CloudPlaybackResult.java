package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The cloud video sections of a period.
 */
public class CloudPlaybackResult extends YooCamBaseResult {
    private List<com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePartEntity> data;

    public List<com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePartEntity> getData() {
        return data;
    }

    public void setData(List<com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePartEntity> data) {
        this.data = data;
    }
}

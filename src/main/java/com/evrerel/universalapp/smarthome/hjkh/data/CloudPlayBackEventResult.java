package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The alarm events of a cloud video period.
 */
public class CloudPlayBackEventResult extends YooCamBaseResult {
    private List<CloudPlaybackEventEntity> data;

    public List<CloudPlaybackEventEntity> getData() {
        return data;
    }

    public void setData(List<CloudPlaybackEventEntity> data) {
        this.data = data;
    }
}

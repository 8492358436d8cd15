package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The cloud video sections as the time rule shows them.
 */
public class CloudPlaybackModel {
    private List<com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart> times;

    public List<com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart> getTimes() {
        return times;
    }

    public void setTimes(List<com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart> times) {
        this.times = times;
    }
}

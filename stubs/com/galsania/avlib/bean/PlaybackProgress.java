// Stand-in for the camera SDK's playback progress (com.galsania.avlib, not served), in ms.
package com.galsania.avlib.bean;

public class PlaybackProgress {
    private final long playTime;
    private final long duration;

    public PlaybackProgress(long playTime, long duration) {
        this.playTime = playTime;
        this.duration = duration;
    }

    public long getPlayTime() {
        return playTime;
    }

    public long getDuration() {
        return duration;
    }
}

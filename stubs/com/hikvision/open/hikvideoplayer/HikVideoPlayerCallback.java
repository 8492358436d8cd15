// Stand-in for the Hikvision HikVideoPlayer SDK's player callback (not served).
package com.hikvision.open.hikvideoplayer;

public interface HikVideoPlayerCallback {
    enum Status {
        SUCCESS,
        FAILED,
        EXCEPTION,
        FINISH
    }

    void onPlayerStatus(Status status, int errorCode);
}

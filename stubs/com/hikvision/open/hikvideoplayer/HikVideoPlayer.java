// Stand-in for the Hikvision HikVideoPlayer SDK's player (not served). There is no decoder and no
// camera connection: every play request fails at once with NOT_CONNECTED as the last error, and
// the capture, record, sound and pause calls fail as there is nothing playing.
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

public class HikVideoPlayer {
    public static final int NOT_CONNECTED = -1;
    private int lastError;

    HikVideoPlayer() {
    }

    public void setHardDecodePlay(boolean hardDecode) {
    }

    public void setSmartDetect(boolean smartDetect) {
    }

    public void setSurfaceTexture(SurfaceTexture surface) {
    }

    public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        lastError = NOT_CONNECTED;
        return false;
    }

    public boolean startPlayback(String url, String startTime, String endTime, HikVideoPlayerCallback callback) {
        lastError = NOT_CONNECTED;
        return false;
    }

    public int getLastError() {
        return lastError;
    }

    public boolean pause() {
        return false;
    }

    public boolean stopPlay() {
        return false;
    }

    public boolean enableSound(boolean enable) {
        return false;
    }

    public boolean capturePicture(String path) {
        return false;
    }

    public boolean startRecord(String path) {
        return false;
    }

    public boolean stopRecord() {
        return false;
    }

    public boolean stopVoiceTalk() {
        return false;
    }
}

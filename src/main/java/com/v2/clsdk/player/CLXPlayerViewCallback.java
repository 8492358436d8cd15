package com.v2.clsdk.player;

/** What a player view asks the screen that shows it. */
public interface CLXPlayerViewCallback {
    /** The handle of the recording that the stream is written to, 0 for none. */
    long getRecordingHandler();

    /** Whether the view plays the camera's SD card rather than the cloud. */
    default boolean isPlaySdCard() {
        return false;
    }

    boolean enableRetry();

    /** The start times of the recordings that follow, to play on. */
    long[] getNextTimeList();
}

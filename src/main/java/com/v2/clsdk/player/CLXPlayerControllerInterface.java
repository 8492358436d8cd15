package com.v2.clsdk.player;

import android.graphics.Bitmap;

/** Controls a player: what it plays (live, or recordings by time), playback, sound and snapshots. */
public interface CLXPlayerControllerInterface {

    /** How recordings are played back: all of them, or the highlights (AI, fast, key events). */
    enum PLAYBACK_TYPE {
        TYPE_NORMAL,
        TYPE_AI,
        TYPE_FAST,
        TYPE_KEY
    }

    void setPlayerStateDelegate(CLXPlayerDelegate delegate);

    /** Prepares the live stream. */
    void preparePlayer();

    /** Prepares the recordings of the time range at server (or of the camera) in the given way. */
    void preparePlayer(String server, long[] timeRange, PLAYBACK_TYPE type, CLXPlayerParam param);

    void start();

    void pause();

    void releasePlayer();

    void seek(long position, long[] timeRange);

    void seek(long position, long[] timeRange, String server);

    void seek(long position, long[] timeRange, String server, PLAYBACK_TYPE type, CLXPlayerParam param);

    void switchVCODEC();

    /** The picture on show, or null when there is none. */
    Bitmap captureFrame();

    void setVolume(int volume);

    boolean setPlaybackSpeed(double speed);

    long getCurrentTime();

    long getAudioOutputPointer();

    void setMP4MuxHandle(long handle);
}

package com.v2.clsdk.player;

import android.graphics.Bitmap;

/**
 * Stand-in for the camera SDK's video player (a native decoder and renderer fed by the camera's
 * stream). No camera streams here and nothing is decoded: the controller keeps what it was asked
 * to play, its position, volume and fish-eye settings, but no picture or sound comes, so no state
 * change is reported, a snapshot is null and the speed cannot be changed.
 */
public class CLXPlayerController implements CLXPlayerControllerInterface, CLXFishEyePlayerInterface, CLXPlayerInterface {
    private CLXPlayerDelegate delegate;
    private String server;
    private long[] timeRange;
    private PLAYBACK_TYPE playbackType = PLAYBACK_TYPE.TYPE_NORMAL;
    private CLXPlayerParam param;
    private boolean prepared;
    private boolean playing;
    private long position;
    private int volume;
    private int fishEyeMode;
    private boolean cruising;
    private long mp4MuxHandle;

    @Override
    public void setPlayerStateDelegate(CLXPlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public CLXPlayerDelegate getPlayerStateDelegate() {
        return delegate;
    }

    @Override
    public void preparePlayer() {
        preparePlayer(null, null, PLAYBACK_TYPE.TYPE_NORMAL, null);
    }

    @Override
    public void preparePlayer(String server, long[] timeRange, PLAYBACK_TYPE type, CLXPlayerParam param) {
        this.server = server;
        this.timeRange = timeRange;
        this.playbackType = type == null ? PLAYBACK_TYPE.TYPE_NORMAL : type;
        this.param = param;
        this.position = timeRange != null && timeRange.length > 0 ? timeRange[0] : 0;
        this.prepared = true;
        this.playing = false;
    }

    @Override
    public void start() {
        playing = prepared;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void releasePlayer() {
        prepared = false;
        playing = false;
    }

    @Override
    public void seek(long position, long[] timeRange) {
        seek(position, timeRange, server, playbackType, param);
    }

    @Override
    public void seek(long position, long[] timeRange, String server) {
        seek(position, timeRange, server, playbackType, param);
    }

    /** Plays the time range from its start plus position. */
    @Override
    public void seek(long position, long[] timeRange, String server, PLAYBACK_TYPE type, CLXPlayerParam param) {
        preparePlayer(server, timeRange, type == null ? playbackType : type, param == null ? this.param : param);
        this.position += position;
        playing = true;
    }

    @Override
    public void switchVCODEC() {
    }

    @Override
    public Bitmap captureFrame() {
        return null;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public boolean setPlaybackSpeed(double speed) {
        return false;
    }

    /** The time that playback stands at; it does not move, as nothing plays. */
    @Override
    public long getCurrentTime() {
        return position;
    }

    @Override
    public long getAudioOutputPointer() {
        return 0;
    }

    @Override
    public void setMP4MuxHandle(long handle) {
        this.mp4MuxHandle = handle;
    }

    @Override
    public void setFishEyeMode(int mode) {
        this.fishEyeMode = mode;
    }

    @Override
    public void setFishEyeCruiseStatus(boolean enabled, float speed) {
        this.cruising = enabled;
    }

    public boolean isPlaying() {
        return playing;
    }
}

package com.v2.clsdk.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.v2.nhe.fullrelay.Mp4MuxProxy;
import com.v3.clsdk.protocol.CLStreamSession;
import com.v3.clsdk.session.P2PSession;

import standin.camera.StandInCamera;

/**
 * Stand-in for the camera SDK's video player (a native decoder and renderer fed by the camera's
 * stream). It plays what the view's stream session (a stand-in P2PSession) sends from the
 * stand-in camera: prepared on a session that reaches an online camera it reports
 * STATE_PREPARED_TO_START, started it asks the session for the live stream (or for the recordings
 * from the time range's start), and with the first frame reports the video's size and
 * STATE_PLAYING; getCurrentTime is the time of the frame on show and captureFrame that frame (a
 * plain picture). Started, it asks the view's callback for the recording handle (getRecordingHandler)
 * and hands each frame it shows to that recorder (com.v2.nhe.fullrelay.Mp4MuxProxy). No session (the view is asked for it again on each prepare while there is none),
 * or a camera that is not reached, reports STATE_ERROR (after a connection time-out, so that a
 * delegate that prepares again on it is not looped); a playback
 * past its recordings STATE_COMPLETED. pause and releasePlayer stop the stream. The delegate is
 * told on the main thread. Volume and fish-eye settings are only kept; the speed cannot be changed.
 */
public class CLXPlayerController implements CLXPlayerControllerInterface, CLXFishEyePlayerInterface, CLXPlayerInterface {
    /** The states that the delegate is told, named as the app's handlers log them. */
    public static final int STATE_ERROR = 2;
    public static final int STATE_PREPARED_TO_START = 6;
    public static final int STATE_PLAYING = 9;
    public static final int STATE_COMPLETED = 11;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CLXPlayerDelegate delegate;
    private CLStreamSession session;
    private volatile StandInCamera.FrameListener listening;
    private volatile StandInCamera.Frame frame;
    private String server;
    private long[] timeRange;
    private PLAYBACK_TYPE playbackType = PLAYBACK_TYPE.TYPE_NORMAL;
    private CLXPlayerParam param;
    private boolean prepared;
    private volatile boolean playing;
    private volatile long position;
    private int volume;
    private int fishEyeMode;
    private boolean cruising;
    private volatile long mp4MuxHandle;
    /** The view that shows this player, asked for the camera's session when it has none yet. */
    CLXPlayerView view;

    /** The stream session of the view that shows this player. */
    void setStreamSession(CLStreamSession session) {
        this.session = session;
    }

    /** Tells the delegate a state change (on the main thread). */
    protected void notifyState(int state, int code) {
        if (delegate != null) {
            delegate.onPlayStateChanged(state, code);
        }
    }

    protected void notifyVideoSize(int width, int height) {
        if (delegate != null) {
            delegate.onPlayerVideoSize(this, width, height);
        }
    }

    /** A failure is told when the connection attempt times out, ERROR_DELAY_MS later, as a real player's. */
    private static final long ERROR_DELAY_MS = 3000;
    private final Runnable reportError = () -> notifyState(STATE_ERROR, 0);

    private void report(int state) {
        if (state == STATE_ERROR) {
            mainHandler.postDelayed(reportError, ERROR_DELAY_MS);
        } else {
            mainHandler.post(() -> notifyState(state, 0));
        }
    }

    private P2PSession reachable() {
        return session instanceof P2PSession && session.isValid() ? (P2PSession) session : null;
    }

    private void stopStream() {
        listening = null;
        mainHandler.removeCallbacks(reportError);
        if (session != null) {
            session.stopLiveStream();
        }
    }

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
        stopStream();
        if (session == null && view != null) {
            session = view.findStreamSession();
        }
        this.server = server;
        this.timeRange = timeRange;
        this.playbackType = type == null ? PLAYBACK_TYPE.TYPE_NORMAL : type;
        this.param = param;
        // the app's ranges are {type, start, end}
        this.position = timeRange != null && timeRange.length > 1 ? timeRange[1] : 0;
        this.frame = null;
        this.prepared = true;
        this.playing = false;
        report(reachable() != null ? STATE_PREPARED_TO_START : STATE_ERROR);
    }

    @Override
    public void start() {
        playing = prepared;
        P2PSession stream = prepared ? reachable() : null;
        if (stream == null) {
            return;
        }
        if (view != null && view.getPlayerViewCallback() != null) {
            mp4MuxHandle = view.getPlayerViewCallback().getRecordingHandler();
        }
        StandInCamera.FrameListener listener = new StandInCamera.FrameListener() {
            @Override
            public void onFrame(StandInCamera.Frame next) {
                if (listening != this) {
                    return;
                }
                boolean first = frame == null;
                frame = next;
                position = next.time;
                Mp4MuxProxy.writeVideoFrame(mp4MuxHandle, next.time, next.width, next.height, next.color);
                if (first) {
                    mainHandler.post(() -> notifyVideoSize(next.width, next.height));
                    report(STATE_PLAYING);
                }
            }

            @Override
            public void onEnd() {
                if (listening == this) {
                    playing = false;
                    report(frame == null ? STATE_ERROR : STATE_COMPLETED);
                }
            }
        };
        listening = listener;
        stream.setFrameListener(listener);
        if (timeRange != null && timeRange.length > 1) {
            // an end not past the start (the app's seeks give start twice) plays on through the recordings
            long end = timeRange[timeRange.length - 1];
            stream.startPlayback(position, end > position ? end : Long.MAX_VALUE);
        } else {
            stream.startLiveStream(0, 0, null, null);
        }
    }

    @Override
    public void pause() {
        playing = false;
        stopStream();
    }

    @Override
    public void releasePlayer() {
        prepared = false;
        playing = false;
        stopStream();
    }

    @Override
    public void seek(long position, long[] timeRange) {
        seek(position, timeRange, server, playbackType, param);
    }

    @Override
    public void seek(long position, long[] timeRange, String server) {
        seek(position, timeRange, server, playbackType, param);
    }

    /** Plays the time range ({type, start, end}) from its start plus position. */
    @Override
    public void seek(long position, long[] timeRange, String server, PLAYBACK_TYPE type, CLXPlayerParam param) {
        preparePlayer(server, timeRange, type == null ? playbackType : type, param == null ? this.param : param);
        this.position += position;
        start();
    }

    @Override
    public void switchVCODEC() {
    }

    @Override
    public Bitmap captureFrame() {
        StandInCamera.Frame shown = frame;
        if (shown == null || !playing) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(shown.width, shown.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(shown.color);
        return bitmap;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public boolean setPlaybackSpeed(double speed) {
        return false;
    }

    /** The time of the frame on show (of the range's start before the first). */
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

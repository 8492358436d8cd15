// Stand-in for the camera SDK's video player view (com.galsania.avlib, not served): the real one
// plays a camera's live or recorded stream through the media engine. Playing shows loading; a
// camera the stand-in camera (standin.camera.AvCamera) finds reachable then plays: loading ends,
// the view shows its plain picture, which is also its snapshot, and a recording (REPLAY_TYPE)
// reports its progress (330, PlaybackProgress in ms) each second until the clip ends. Any other
// stream reports the connection lost (code 8201) and ends; it draws nothing and its snapshot is empty.
package com.galsania.avlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.listener.OnVideoViewListener;

import standin.camera.AvCamera;

public class VideoPlayView extends FrameLayout {
    public static final int CONNECTION_LOST = 8201;
    private static long nextPlayerId = 1;
    private final long playerId = nextPlayerId++;
    private OnVideoViewListener listener;
    private OnVideoPlayViewClick clickListener;
    private OnZoomChangeListener zoomListener;
    private boolean muted;
    private java.util.Timer progress;
    private boolean replay;
    private boolean paused;
    private long playedMs;

    public interface OnVideoPlayViewClick {
        void onViewClick();

        void onCustomTouchEvent(MotionEvent motionEvent);
    }

    public interface OnZoomChangeListener {
        void onZoomChange(float scale);
    }

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoPlayViewListener(OnVideoViewListener listener) {
        this.listener = listener;
    }

    public void setOnVideoPlayViewClick(OnVideoPlayViewClick listener) {
        clickListener = listener;
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onViewClick();
            }
        });
    }

    public void setOnZoomChangeListener(OnZoomChangeListener listener) {
        zoomListener = listener;
    }

    public void playVideoByRTMP(String url, int offset, MediaControl.PlayType type, String password, String deviceId,
                                String appDeviceId, String key) {
        if (listener == null) {
            return;
        }
        listener.onLoading();
        playVideoStop();
        boolean reachable = AvCamera.play(playerId, deviceId);
        post(() -> {
            if (listener != null && reachable && AvCamera.playing(playerId)) {
                listener.onHideLoading();
                setBackgroundColor(AvCamera.COLOR);
                playedMs = offset * 1000L;
                replay = type == MediaControl.PlayType.REPLAY_TYPE;
                playVideoContinue();
            } else if (listener != null) {
                listener.onHideLoading();
                listener.onVideoMessage(new EventMessage(CONNECTION_LOST, url));
                listener.onPlayComplete();
            }
        });
    }

    public void playVideoStop() {
        playVideoPause();
        AvCamera.play(playerId, null);
    }

    public void playVideoPause() {
        paused = true;
        if (progress != null) {
            progress.cancel();
            progress = null;
        }
    }

    public void playVideoContinue() {
        paused = false;
        if (progress != null || !replay || !AvCamera.playing(playerId)) {
            return;
        }
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        progress = new java.util.Timer(true);
        progress.scheduleAtFixedRate(new java.util.TimerTask() {
            @Override
            public void run() {
                main.post(() -> {
                    if (listener == null || !isPlaying()) {
                        return;
                    }
                    playedMs = Math.min(playedMs + 1000, AvCamera.CLIP_MS);
                    listener.onVideoMessage(new EventMessage(330, new PlaybackProgress(playedMs, AvCamera.CLIP_MS)));
                    if (playedMs >= AvCamera.CLIP_MS) {
                        playVideoStop();
                        listener.onPlayComplete();
                    }
                });
            }
        }, 1000, 1000);
    }

    public void changePlayPosition(int seconds) {
        playedMs = seconds * 1000L;
    }

    public boolean isPlaying() {
        return AvCamera.playing(playerId) && !paused;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void resetZoomState() {
        if (zoomListener != null) {
            zoomListener.onZoomChange(1f);
        }
    }

    public long getPlayerId() {
        return playerId;
    }

    public Bitmap getBitmap() {
        return AvCamera.playing(playerId) ? AvCamera.frame() : null;
    }

    public Matrix getCurrentMatrix() {
        return new Matrix();
    }
}

// Stand-in for the camera SDK's video player view (com.galsania.avlib, not served): the real one
// plays a camera's live or recorded stream through the media engine. No stream can be reached
// here, so playing shows loading, then reports the connection lost (code 8201) and ends; it draws
// nothing, is never playing, and its snapshot is empty.
package com.galsania.avlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.listener.OnVideoViewListener;

public class VideoPlayView extends FrameLayout {
    public static final int CONNECTION_LOST = 8201;
    private static long nextPlayerId = 1;
    private final long playerId = nextPlayerId++;
    private OnVideoViewListener listener;
    private OnVideoPlayViewClick clickListener;
    private OnZoomChangeListener zoomListener;
    private boolean muted;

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
        post(() -> {
            if (listener != null) {
                listener.onHideLoading();
                listener.onVideoMessage(new EventMessage(CONNECTION_LOST, url));
                listener.onPlayComplete();
            }
        });
    }

    public void playVideoStop() {
    }

    public void playVideoPause() {
    }

    public void playVideoContinue() {
    }

    public void changePlayPosition(int seconds) {
    }

    public boolean isPlaying() {
        return false;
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
        return null;
    }

    public Matrix getCurrentMatrix() {
        return new Matrix();
    }
}

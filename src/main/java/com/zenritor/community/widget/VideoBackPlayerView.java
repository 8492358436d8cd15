package com.zenritor.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the camera video screens; the view models place the player of the camera's vendor
 * SDK in it.
 */
public class VideoBackPlayerView extends FrameLayout {

    public VideoBackPlayerView(Context context) {
        super(context);
    }

    public VideoBackPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean playing;
    private boolean hkPlayer;

    /** Whether a record is playing in this container. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** True when the camera plays through the Hik player rather than the surveillance SDK's. */
    public boolean isHKPlayer() {
        return hkPlayer;
    }
}

/*
 * Gives every MediaEventNotify callback an empty body, so a listener can extend it and override
 * only the events it needs.
 */
package app.player;

import com.belvilor.app.media.VideoPlayController;

/**
 * 媒体状态监听基类
 */
public class NoOpMediaEventListener implements VideoPlayController.MediaEventNotify {

    /**
     * Empty on purpose: BasePlayer reports 0.0 here when a prepare arrives outside PREPARED.
     */
    @Override
    public void onMediaBuffering(float percent) {

    }

    @Override
    public void onMediaPlayError(int errorCode) {

    }

    @Override
    public void onMediaPlaying() {

    }

    @Override
    public void onMediaPaused() {

    }

    @Override
    public void onMediaStopped() {

    }

    @Override
    public void onEndReached() {

    }

    @Override
    public void onMediaPositionChanged() {

    }
}

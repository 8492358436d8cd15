package com.v2.clsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.v2.clsdk.model.ICameraInfo;
import com.v3.clsdk.protocol.CLStreamSession;
import com.v3.clsdk.session.CLSessionRouter;

/**
 * Stand-in for the camera SDK's video view (the native renderer's surface). It shows no picture:
 * it holds the player controller, the camera that it plays and that camera's stream session from
 * the session router (null while the camera has not come online; while there is none, it is looked
 * up again each time the controller prepares), which the controller plays.
 */
public class CLXPlayerView extends FrameLayout {
    private final CLXPlayerController playerController = new CLXPlayerController();
    private CLXPlayerViewCallback playerViewCallback;
    private ICameraInfo cameraInfo;
    private boolean fishEye;
    private boolean playback;
    private String shareToken;
    private CLStreamSession streamSession;

    public CLXPlayerView(Context context) {
        super(context);
    }

    public CLXPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(boolean fishEye, boolean playback, ICameraInfo cameraInfo, boolean multiView) {
        init(fishEye, playback, cameraInfo, multiView, null);
    }

    public void init(boolean fishEye, boolean playback, ICameraInfo cameraInfo, boolean multiView, CLXPlayerParam param) {
        this.fishEye = fishEye;
        this.playback = playback;
        this.cameraInfo = cameraInfo;
        this.streamSession = cameraInfo == null ? null
                : CLSessionRouter.getInstance().getP2PSession(cameraInfo.getSrcId());
        getPlayerController().setStreamSession(streamSession);
        getPlayerController().view = this;
    }

    /** The camera's stream session, looked up again while there is none (a camera that came online since has one). */
    CLStreamSession findStreamSession() {
        if (streamSession == null && cameraInfo != null) {
            streamSession = CLSessionRouter.getInstance().getP2PSession(cameraInfo.getSrcId());
        }
        return streamSession;
    }

    public void setPlayerViewCallback(CLXPlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    CLXPlayerViewCallback getPlayerViewCallback() {
        return playerViewCallback;
    }

    public CLXPlayerController getPlayerController() {
        return playerController;
    }

    public CLStreamSession getStreamSession() {
        return streamSession;
    }

    /** The token of a shared camera, which the stream of that camera is asked for with. */
    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public void closeStream() {
        playerController.releasePlayer();
        if (streamSession != null) {
            streamSession.stopLiveStream();
        }
    }
}

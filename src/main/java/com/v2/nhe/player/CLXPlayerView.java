package com.v2.nhe.player;

import android.content.Context;
import android.util.AttributeSet;

import com.bradevio.clsdk.protocol.CLStreamSession;

/**
 * Stand-in for the camera SDK's video view under this package's name; it shows no picture (see
 * com.v2.clsdk.player.CLXPlayerView).
 */
public class CLXPlayerView extends com.v2.clsdk.player.CLXPlayerView {
    private final CLXPlayerController playerController = new CLXPlayerController();

    public CLXPlayerView(Context context) {
        super(context);
    }

    public CLXPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CLXPlayerController getPlayerController() {
        return playerController;
    }

    /** The camera's stream session, when it is one of this package's sessions. */
    @Override
    public CLStreamSession getStreamSession() {
        com.v3.clsdk.protocol.CLStreamSession session = super.getStreamSession();
        return session instanceof CLStreamSession ? (CLStreamSession) session : null;
    }

    @Override
    public void closeStream() {
        playerController.releasePlayer();
        super.closeStream();
    }
}

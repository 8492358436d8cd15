package com.v2.nhe.player;

/**
 * Stand-in for the camera SDK's video player under this package's name; it plays as the other
 * (see com.v2.clsdk.player.CLXPlayerController) and tells this package's delegate too.
 */
public class CLXPlayerController extends com.v2.clsdk.player.CLXPlayerController
        implements CLXPlayerControllerInterface, CLXPlayerInterface {
    private CLXPlayerDelegate delegate;

    public void setPlayerStateDelegate(CLXPlayerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void notifyState(int state, int code) {
        super.notifyState(state, code);
        if (delegate != null) {
            delegate.onPlayStateChanged(state, code);
        }
    }

    @Override
    protected void notifyVideoSize(int width, int height) {
        super.notifyVideoSize(width, height);
        if (delegate != null) {
            delegate.onPlayerVideoSize(this, width, height);
        }
    }
}

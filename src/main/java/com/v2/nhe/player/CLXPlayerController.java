package com.v2.nhe.player;

/**
 * Stand-in for the camera SDK's video player under this package's name; as the other, nothing is
 * decoded and no state change is reported (see com.v2.clsdk.player.CLXPlayerController).
 */
public class CLXPlayerController extends com.v2.clsdk.player.CLXPlayerController
        implements CLXPlayerControllerInterface, CLXPlayerInterface {
    private CLXPlayerDelegate delegate;

    public void setPlayerStateDelegate(CLXPlayerDelegate delegate) {
        this.delegate = delegate;
    }
}

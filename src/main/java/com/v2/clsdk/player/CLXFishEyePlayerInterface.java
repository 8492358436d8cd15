package com.v2.clsdk.player;

/** The fish-eye view of a player: how the round picture is unrolled, and its slow turning. */
public interface CLXFishEyePlayerInterface {
    void setFishEyeMode(int mode);

    void setFishEyeCruiseStatus(boolean enabled, float speed);
}

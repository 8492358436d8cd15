package com.v2.nhe.player;

/** The player's controls (and its PLAYBACK_TYPE), under this SDK package's name. */
public interface CLXPlayerControllerInterface extends com.v2.clsdk.player.CLXPlayerControllerInterface {
}

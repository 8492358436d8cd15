package com.v2.nhe.player;

/** A camera video player, under this SDK package's name. */
public interface CLXPlayerInterface extends com.v2.clsdk.player.CLXPlayerInterface {
}

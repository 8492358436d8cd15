package com.v2.clsdk.player;

/** A camera video player, as the player's delegate is told which player an event comes from. */
public interface CLXPlayerInterface {
}

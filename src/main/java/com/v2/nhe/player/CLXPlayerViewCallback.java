package com.v2.nhe.player;

/** What a player view asks the screen that shows it, under this SDK package's name. */
public interface CLXPlayerViewCallback extends com.v2.clsdk.player.CLXPlayerViewCallback {
}

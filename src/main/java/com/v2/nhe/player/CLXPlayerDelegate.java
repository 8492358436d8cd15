package com.v2.nhe.player;

import com.nmmf.MediaPlayer.CMMFMediaPlayer;

/** Hears a player: its state changes and messages, the video's size and the data it used. */
public interface CLXPlayerDelegate {
    void onPlayStateChanged(int state, int code);

    void onPlayMessage(int message, int extra);

    void onPlayerVideoSize(CLXPlayerInterface player, int width, int height);

    void onPlayerDataCollection(CMMFMediaPlayer player, String dataUsage, String dataRate);
}

/*
 * Result subclass wrapping a single SpecialTopic in a field named playlist, reached only through
 * its getter and setter.
 */
package com.rich.czlylibary.bean;

import app.model.SpecialTopic;

public class MiguSheetMusicInfo extends Result {
    private SpecialTopic playlist;

    public SpecialTopic getPlaylist() {
        return playlist;
    }

    public void setPlaylist(SpecialTopic playlist) {
        this.playlist = playlist;
    }
}

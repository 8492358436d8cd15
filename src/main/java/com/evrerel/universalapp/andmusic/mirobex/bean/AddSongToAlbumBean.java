/*
 * Plain mutable holder pairing a MusicModel with an added flag; the flag starts false and the
 * model null until set, and toString prints both.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import com.evrerel.universalapp.andmusic.music.bean.MusicModel;

public class AddSongToAlbumBean {
    private boolean isAdded;
    private MusicModel musicModel;

    public MusicModel getMusicModel() {
        return musicModel;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setMusicModel(MusicModel musicModel) {
        this.musicModel = musicModel;
    }

    @Override
    public String toString() {
        return "AddSongToAlbumBean{" +
                "isAdded=" + isAdded +
                ", musicModel=" + musicModel +
                '}';
    }
}

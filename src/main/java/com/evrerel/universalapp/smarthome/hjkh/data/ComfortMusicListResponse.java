package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * The soothing tracks of a camera.
 */
public class ComfortMusicListResponse extends InnerBaseResult {
    private List<ComfortMusicEntity> musicList;
    private int count;

    public List<ComfortMusicEntity> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<ComfortMusicEntity> musicList) {
        this.musicList = musicList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

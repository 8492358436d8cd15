package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Extends InnerBaseResult with one CustomMusicDataEntity payload that carries the music list.
 */
public class CustomMusicsResult extends InnerBaseResult {

    private CustomMusicDataEntity data;

    public CustomMusicDataEntity getData() {
        return data;
    }

    public void setData(CustomMusicDataEntity data) {
        this.data = data;
    }
}

package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * What a camera is playing ("playing" or not) and which track.
 */
public class ComfortMusicStatusResponse extends InnerBaseResult {
    private String status;
    private String content;
    private String musicId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}

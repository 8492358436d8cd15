/*
 * Serializable record of one play-log entry: music id and name, source, play-log id, an attached
 * ContentInfo, and the play time. Every field is set through its setter, and no defaults exist
 * beyond Java's null and zero. Nothing here validates or converts values, so callers get exactly
 * what was stored.
 */
package com.evrerel.universalapp.andmusic.music.bean;

import com.evrerel.universalapp.andmusic.mirobex.bean.ContentInfo;

import java.io.Serializable;

/**
 * 播放记录实体
 *
 */
public class PlayHistory implements Serializable{
    private String musicId;//服务器返回的musicId是String类型
    private String musicName;
    private int musicSource;//音乐来源
    private int playLogId;//播放记录id
    private ContentInfo contentInfo;//内容信息
    /**
     * The play time is kept as text and never parsed here, so any comparison or formatting is up
     * to callers.
     */
    private String playTime;//播放时间

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public int getMusicSource() {
        return musicSource;
    }

    public int getPlayLogId() {
        return playLogId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicSource(int musicSource) {
        this.musicSource = musicSource;
    }

    public void setPlayLogId(int playLogId) {
        this.playLogId = playLogId;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}

/*
 * Mutable holder for one speaker's playback snapshot: the song now playing and its id, its
 * position and the list totals, play mode, a play/pause flag, volume, the song list, a message
 * index, a source type and several id strings. Setters store values as given with no range or null
 * checks, so every int field reads 0 and every reference null until it is set, apart from the two
 * derived reads below. toString prints only the song, position, totals, mode, flag, volume, list
 * and the two user strings; id, did, contentId, msgIndex, playListSize and sourceType do not
 * appear in it.
 */
package com.evrerel.universalapp.andmusic.music.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前音箱状态信息
 * 包含1.当前播放模式；2.当前播放序列；3.列表总共包含歌曲数目；3.当前播放状态；4音箱id，用户
 */
public class SoundBoxStateInfo {
    /** 当前播放状态信息ID*/
    private long id;
    /** 当前播放歌曲*/
    private MusicModel nowPlaying = null;
    /** 当前播放歌曲ID*/
    private String playid;
    /** 总共播放歌曲数目*/
    private int total;
    /** 当前播放歌曲序列*/
    private int current;
    /** 当前播放模式*/
    private int playMode;
    /** 当前播放/暂停状态*/
    private int playing;
    /** 当前音量*/
    private int volume;
    /** 当前播放列表*/
    private List<MusicModel> musicList;
    /** 消息序列*/
    private int msgIndex;
    /** 当前总共播放列表大小*/
    private int playListSize;
    private String did;
    private String contentId;
    private String owner;
    private String opUser;
    /** 当前播放源*/
    private int sourceType;

    public String getContentId() {
        return contentId;
    }

    public int getCurrent() {
        return current;
    }

    public String getDid() {
        return did;
    }

    public long getId() {
        return id;
    }

    public int getMsgIndex() {
        return msgIndex;
    }

    public List<MusicModel> getMusicList() {
        // Never returns null: when no list has been set it hands back a fresh empty ArrayList that
        // is not stored, so items added to that result are lost and the next call returns another
        // empty list.
        return musicList == null ? new ArrayList<MusicModel>() : musicList;
    }

    public MusicModel getNowPlaying() {
        return nowPlaying;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getOwner() {
        return owner;
    }

    public int getPlayListSize() {
        return playListSize;
    }

    public int getPlayMode() {
        return playMode;
    }

    public String getPlayid() {
        return playid;
    }

    public int getPlaying() {
        return playing;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getTotal() {
        return total;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Only the value 1 counts as playing; 0, 2 or any other stored value gives false, while
     * getPlaying returns the raw int.
     */
    public boolean isPlaying() {
        return 1 == playing;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgIndex(int msgIndex) {
        this.msgIndex = msgIndex;
    }

    public void setMusicList(List<MusicModel> musicList) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // through getMusicList.
        this.musicList = musicList;
    }

    public void setNowPlaying(MusicModel nowPlaying) {
        this.nowPlaying = nowPlaying;
    }

    public void setOpUser(String opUser) {
        this.opUser = opUser;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPlayListSize(int playListSize) {
        this.playListSize = playListSize;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setPlayid(String playid) {
        this.playid = playid;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "SoundBoxStateInfo{" +
                "nowPlaying=" + nowPlaying +
                ",playId=" + playid +
                ",current=" + current +
                "total=" + total +
                ", playMode=" + playMode +
                ", playing=" + playing +
                ", volume=" + volume +
                ", musicList=" + musicList +
                "opUser=" + opUser +
                "owner=" + owner +
                "}";
    }

}

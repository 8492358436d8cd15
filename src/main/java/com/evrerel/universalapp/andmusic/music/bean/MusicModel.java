/*
 * Holds one track's metadata as a serializable bean whose identity is the pair of music id and
 * source. equals compares that pair, while compareTo orders by music id alone. The collected state
 * is stored as an int with 1 meaning collected, and it can be set from either an int or a boolean.
 */
package com.evrerel.universalapp.andmusic.music.bean;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 音乐实体类
 */
public class MusicModel implements Serializable, Comparable<MusicModel> {

    private String musicId;//查询唯一音乐
    private String albumName;//专辑名称
    private String albumId;//专辑id
    private String singer;//歌手名称
    private String musicUrl;//音乐播放地址
    private int collectFlag;//收藏标记
    private String musicPic;//歌曲图片
    private String musicName;//歌曲名称
    private int playLogId;//播放记录id
    private int memberId;//用户id
    private int musicSource;//音乐来源

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        // Only an object of exactly this class can match, so a subclass instance is never equal.
        // musicId on this side must be set, or the call throws NullPointerException.
        if (null != obj && MusicModel.class == obj.getClass()) {
            MusicModel temp = (MusicModel) obj;
            // The same id from two sources gives unequal tracks, e.g. id "12" with source 1
            // against id "12" with source 2.
            return musicId.equals(temp.getMusicId()) && musicSource == temp.getMusicSource();
        }
        return false;
    }

    @Override
    public int compareTo(@NonNull MusicModel o) {
        // On API 19 and up, ids compare as strings, lexicographically, so "10" sorts before "9".
        // Below that, both ids are parsed as ints and compared by value, so they must be numeric
        // or parseInt throws NumberFormatException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return musicId.compareTo(o.musicId);
        } else {
            int thisMusicId = Integer.parseInt(musicId);
            int musicId = Integer.parseInt(o.musicId);
            if (thisMusicId < musicId) {
                return -1;
            } else if (this.musicId.equals(o.musicId)) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public MusicModel() {
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal objects at equal hashes, but it puts every instance in one
        // bucket, so hashed collections fall back on equals for each lookup.
        return 0;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicPic() {
        return musicPic;
    }

    public int getMusicSource() {
        return musicSource;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public int getPlayLogId() {
        return playLogId;
    }

    /**
     * 获取音乐播放的URL
     *
     * @return 音乐播放的URL
     */
    public String getRelativeMusicUrl() {
        // Returns the musicUrl field unchanged, the same value getMusicUrl gives.
        return musicUrl;
    }

    public String getSinger() {
        return singer;
    }

    public boolean isCollected() {
        // Only exactly 1 counts as collected; any other value, 2 included, reads as not collected.
        return 1 == collectFlag;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setCollectFlag(boolean collected) {
        // true stores 1 and false stores 0, matching the test in isCollected.
        collectFlag = collected ? 1 : 0;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPic(String musicPic) {
        this.musicPic = musicPic;
    }

    public void setMusicSource(int musicSource) {
        this.musicSource = musicSource;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setPlayLogId(int playLogId) {
        this.playLogId = playLogId;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    @Override
    public String toString() {
        // Ids are printed without quotes and text fields inside single quotes.
        return "MusicModel{" +
                "musicId=" + musicId +
                ", albumName='" + albumName + '\'' +
                ", albumId=" + albumId +
                ", singer='" + singer + '\'' +
                ", musicUrl='" + musicUrl + '\'' +
                ", collectFlag=" + collectFlag +
                ", musicPic='" + musicPic + '\'' +
                ", musicName='" + musicName + '\'' +
                ", playLogId=" + playLogId +
                ", memberId=" + memberId +
                ", musicSource=" + musicSource +
                '}';
    }
}

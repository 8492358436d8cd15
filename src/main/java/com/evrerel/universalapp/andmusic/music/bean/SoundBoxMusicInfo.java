/*
 * Parcelable carrier for a music item pushed to a device, with track metadata plus message index,
 * operating user, owner and device id, all held as strings. writeToParcel writes the eleven fields
 * in one fixed order, and the Parcel constructor reads them back in that same order. CREATOR hands
 * incoming Parcel data to that constructor. Both lists must change together, because Parcel
 * strings carry no field names and any mismatch silently shifts values into the wrong fields.
 */
package com.evrerel.universalapp.andmusic.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音乐推送结构体
 *
 */
public class SoundBoxMusicInfo implements Parcelable {

    private String albumName;
    private String musicId;
    private String musicName;
    private String musicPic;
    /**
     * The source is a String here while MusicModel keeps it as an int, so values copied between
     * the two need a conversion.
     */
    private String musicSource;
    private String musicUrl;
    private String singer;
    private String msgIndex;
    private String opUser;
    private String owner;
    private String did;
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel.
     */
    public static final Creator<SoundBoxMusicInfo> CREATOR = new Creator<SoundBoxMusicInfo>() {
        @Override
        public SoundBoxMusicInfo createFromParcel(Parcel source) {
            return new SoundBoxMusicInfo(source);
        }

        @Override
        public SoundBoxMusicInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new SoundBoxMusicInfo[size];
        }
    };

    /**
     * This is the only constructor, so instances are built from a Parcel; the setters then change
     * fields afterwards.
     */
    public SoundBoxMusicInfo(Parcel source) {
        this.albumName = source.readString();
        this.musicId = source.readString();
        this.musicName = source.readString();
        this.musicPic = source.readString();
        this.musicSource = source.readString();
        this.musicUrl = source.readString();
        this.singer = source.readString();
        this.msgIndex = source.readString();
        this.opUser = source.readString();
        this.owner = source.readString();
        this.did = source.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parceled contents hold no file descriptors.
        return 0;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getDid() {
        return did;
    }

    public String getMsgIndex() {
        return msgIndex;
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

    public String getMusicSource() {
        return musicSource;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getOwner() {
        return owner;
    }

    public String getSinger() {
        return singer;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setMsgIndex(String msgIndex) {
        this.msgIndex = msgIndex;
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

    public void setMusicSource(String musicSource) {
        this.musicSource = musicSource;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setOpUser(String opUser) {
        this.opUser = opUser;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns it as null, so unset fields survive the
        // round trip as null.
        dest.writeString(albumName);
        dest.writeString(musicId);
        dest.writeString(musicName);
        dest.writeString(musicPic);
        dest.writeString(musicSource);
        dest.writeString(musicUrl);
        dest.writeString(singer);
        dest.writeString(msgIndex);
        dest.writeString(opUser);
        dest.writeString(owner);
        dest.writeString(did);
    }
}

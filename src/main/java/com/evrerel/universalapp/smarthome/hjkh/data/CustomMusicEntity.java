/*
 * Holds one custom audio entry, with a duration, ids, a name and several format strings, and lets
 * it be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order and types: one int, then nine strings.
 * CREATOR rebuilds instances through that constructor.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomMusicEntity implements Parcelable {

    private int duration;
    private String musicId;
    private String mp3;
    private String amr;
    private String appkey;
    private String pcm;
    private String userId;
    private String musicName;
    private String wave;
    private String g711;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later value into the wrong
     * field.
     */
    public CustomMusicEntity(Parcel in) {
        duration = in.readInt();
        musicId = in.readString();
        mp3 = in.readString();
        amr = in.readString();
        appkey = in.readString();
        pcm = in.readString();
        userId = in.readString();
        musicName = in.readString();
        wave = in.readString();
        g711 = in.readString();
    }

    /**
     * Null strings are allowed: Parcel.writeString accepts null, and readString returns it as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeString(musicId);
        dest.writeString(mp3);
        dest.writeString(amr);
        dest.writeString(appkey);
        dest.writeString(pcm);
        dest.writeString(userId);
        dest.writeString(musicName);
        dest.writeString(wave);
        dest.writeString(g711);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<CustomMusicEntity> CREATOR = new Creator<CustomMusicEntity>() {
        @Override
        public CustomMusicEntity createFromParcel(Parcel in) {
            return new CustomMusicEntity(in);
        }

        @Override
        public CustomMusicEntity[] newArray(int size) {
            return new CustomMusicEntity[size];
        }
    };

    public String getAmr() {
        return amr;
    }

    public String getAppkey() {
        return appkey;
    }

    public int getDuration() {
        return duration;
    }

    public String getG711() {
        return g711;
    }

    public String getMp3() {
        return mp3;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getPcm() {
        return pcm;
    }

    public String getUserId() {
        return userId;
    }

    public String getWave() {
        return wave;
    }

    public void setAmr(String amr) {
        this.amr = amr;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setG711(String g711) {
        this.g711 = g711;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setPcm(String pcm) {
        this.pcm = pcm;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWave(String wave) {
        this.wave = wave;
    }
}

/*
 * Holds one custom sound clip: an integer duration, an id, a name and three strings named mp3, amr
 * and wave. It travels between Android components as a Parcelable. writeToParcel writes the six
 * fields in a fixed order and the Parcel constructor reads them back in that same order, so any
 * added or reordered field must change in both places.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleCustomMusicEntity implements Parcelable {

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild an instance, and
     * newArray to allocate an array whose slots start null.
     */
    public static final Creator<SimpleCustomMusicEntity> CREATOR = new Creator<SimpleCustomMusicEntity>() {
        @Override
        public SimpleCustomMusicEntity createFromParcel(final Parcel in) {
            return new SimpleCustomMusicEntity(in);
        }

        @Override
        public SimpleCustomMusicEntity[] newArray(final int size) {
            return new SimpleCustomMusicEntity[size];
        }
    };

    private int duration;
    private String musicId;
    private String mp3;
    private String amr;
    private String name;
    private String wave;

    /**
     * Leaves every string null and duration 0 until setters run.
     */
    public SimpleCustomMusicEntity() {
    }

    /**
     * Reads the int first, then the five strings; swapping any two reads would put values into the
     * wrong fields without any error.
     */
    public SimpleCustomMusicEntity(final Parcel in) {
        duration = in.readInt();
        musicId = in.readString();
        mp3 = in.readString();
        amr = in.readString();
        name = in.readString();
        wave = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmr() {
        return amr;
    }

    public int getDuration() {
        return duration;
    }

    public String getMp3() {
        return mp3;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getName() {
        return name;
    }

    public String getWave() {
        return wave;
    }

    public void setAmr(final String amr) {
        this.amr = amr;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setMp3(final String mp3) {
        this.mp3 = mp3;
    }

    public void setMusicId(final String musicId) {
        this.musicId = musicId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setWave(final String wave) {
        this.wave = wave;
    }

    /**
     * Write order must match the Parcel constructor's read order exactly.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(duration);
        dest.writeString(musicId);
        dest.writeString(mp3);
        dest.writeString(amr);
        dest.writeString(name);
        dest.writeString(wave);
    }
}
